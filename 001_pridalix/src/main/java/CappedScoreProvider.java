/*
 * Reports an ArchiveCache's load progress as a percentage, returning 100 once the archive says it
 * is fully loaded and otherwise its scaled load percent, while both dialog-state methods return
 * DEFAULT. A static routine resets LocalEntityRegistry's shared table, pending count and every
 * tracked entity, and two script handlers work on a ScriptState int stack.
 */
import java.util.Iterator;

public class CappedScoreProvider implements Lookup2 {
	ArchiveCache archive;
	public static AudioMixerState configCache;

	@Override
	public int getProgress() {
		// The four progress methods differ only in the constant arguments passed to the archive.
		if (archive.isFullyLoaded((short) -24866))
			return 100;
		return archive.getLoadPercentScaled(-1195688722);
	}

	@Override
	public int getPercentage(byte b) {
		if (archive.isFullyLoaded((short) -24219))
			return 100;
		return archive.getLoadPercentScaled(-123400706);
	}

	@Override
	public int getPercentLoaded() {
		if (archive.isFullyLoaded((short) -10299))
			return 100;
		return archive.getLoadPercentScaled(-773763845);
	}

	@Override
	public int getCompletion() {
		if (archive.isFullyLoaded((short) -3312))
			return 100;
		return archive.getLoadPercentScaled(228295806);
	}

	@Override
	public DialogState getDialogState() {
		return DialogState.DEFAULT;
	}

	CappedScoreProvider(ArchiveCache archive) {
		this.archive = archive;
	}

	@Override
	public DialogState getState(int i) {
		return DialogState.DEFAULT;
	}

  public static void resetPendingQueues(int i) {
      // Resets the shared table and pending count before clearing each tracked entity, so no
      // earlier state is left behind.
      LocalEntityRegistry.cacheTable = new CacheTable(8);
      LocalEntityRegistry.pendingTotal = 0;
      Iterator iterator = LocalEntityRegistry.entityList.iterator();

      while(iterator.hasNext()) {
         EntityTracker entry = (EntityTracker)iterator.next();
         entry.clearAll();
      }

   }

   // Replaces the item id on the stack with its noted id when both noted fields are set.
   static final void pushLookupResult(ScriptState state, int i) {
      int itemId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      ItemDefinition3 definition = ArchiveCache.sharedPool.loadModelWithFlags(itemId, (byte)-63);
      // Only when both scaled fields are non-negative is the stack value replaced; otherwise the
      // original id is written back.
      if(380491053 * definition.modelIdA >= 0 && -1247034425 * definition.modelIdB >= 0) {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1247034425 * definition.modelIdB;
      } else {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = itemId;
      }

   }

   /**
    * Does nothing, leaving the script state unchanged.
    */
   static final void nop(ScriptState state, int i) {
   }
}
