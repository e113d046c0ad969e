/*
 * Adapts an ArchiveCache to LoadProgressSource and hosts a few static script helpers. Each
 * progress method returns 100 once the archive reports a full load and otherwise passes through
 * the archive's scaled percentage. Both state methods return DialogState.DEFAULT. The static
 * methods reset shared entity-tracking state and resolve an item id on the script int stack.
 */
import java.util.Iterator;

public class ScriptHandlers implements LoadProgressSource {
  
  
  /**
   * Set once by the constructor and consulted on every progress call.
   */
  ArchiveCache archive;
  
  
  // Reports 100 once every group is ready, otherwise the archive's completion percentage.
  @Override
  public int getProgress() {
    if(this.archive.isFullyLoaded((short) -24866)) {
      return 100;
    } else {
      return this.archive.getLoadPercentScaled(-1195688722);
    }
  }

  
  /**
   * Gives the same result as getProgress, so all four progress methods report the same value for
   * the same archive state.
   */
  @Override
  public int getPercentage(byte flags) {
    if(this.archive.isFullyLoaded((short) -24219)) {
      return 100;
    } else {
      return this.archive.getLoadPercentScaled(-123400706);
    }
  }

  
  @Override
  public int getPercentLoaded() {
    if(this.archive.isFullyLoaded((short) -10299)) {
      return 100;
    } else {
      return this.archive.getLoadPercentScaled(-773763845);
    }
  }

  
  @Override
  public int getCompletion() {
    if(this.archive.isFullyLoaded((short) -3312)) {
      return 100;
    } else {
      return this.archive.getLoadPercentScaled(228295806);
    }
  }

  
  @Override
  public DialogState getDialogState() {
    return DialogState.DEFAULT;
  }

  
  ScriptHandlers(ArchiveCache archive) {
    this.archive = archive;
  }


  
  public static AudioMixerState audioMixerState;
  
    
  @Override
  public DialogState getState(int key) {
    return DialogState.DEFAULT;
  }

  
  /**
   * Replaces the shared cache table with a fresh CacheTable(8), zeroes the pending total, then
   * clears every tracker in entityList; the trackers themselves stay in the list.
   */
  public static void resetSharedState(int key) {
    LocalEntityRegistry.cacheTable = new CacheTable(8);
    LocalEntityRegistry.pendingTotal = 0;
    Iterator iterator = LocalEntityRegistry.entityList.iterator();

    while(iterator.hasNext()) {
      EntityTracker tracker = (EntityTracker)iterator.next();
      tracker.clearAll();
    }

  }


  

  

  
  // Pops an id and pushes its resolved value, or the id itself when the entry has none.
  static final void resolveLookupValue(ScriptState state, int key) {
    int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
    ItemDef entry = ArchiveCache.sharedPool.getItemDefinition(id, (byte)-63);
    // modelIdB replaces the id only when both model fields are non-negative; a negative value in
    // either keeps the popped id.
    if(entry.modelIdA * 380491053 >= 0 && -1247034425 * entry.modelIdB >= 0) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1247034425 * entry.modelIdB;
    } else {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = id;
    }
  }

  static final void noOp(ScriptState state, int key) {
  }
}
