/**
 * Holds two names, several ints and flags, and two longs. The constructor stores each number
 * multiplied by a constant, and the getters multiply joinTime or lastLogin by a second constant to
 * read them back. executeScriptFriendInfo writes two ints to the script stack for the entry
 * returned by RecordDefinition.findActiveEntry, or -1 twice when there is none.
 */
public class FriendEntry extends ClientNode {

  String name;
  String displayName;
  int slot;
  int worldId;
  int level;
  long joinTime;
  int rank;
  int status;
  boolean isOnline;
  boolean isMuted;
  long lastLogin;
  boolean isLocked;
  String note;

  /**
   * Every joinTime getter below has this same body and returns the same value; the int arguments
   * of the At variants are not read.
   */
  public long getJoinTime() {
    return joinTime * -7476842972568334675L;
  }

  /**
   * All lastLogin getters share this one multiplier, which differs from the joinTime one.
   */
  public long getLastLogin() {
    return lastLogin * -6206983926156095341L;
  }

  public long getLastLoginAt(int dummy) {
    return lastLogin * -6206983926156095341L;
  }

  public long getJoinTimeRaw() {
    return joinTime * -7476842972568334675L;
  }

  public long getJoinTimeAt(int dummy) {
    return joinTime * -7476842972568334675L;
  }

  public long getJoinTimeCached() {
    return joinTime * -7476842972568334675L;
  }

  /**
   * The visible argument is stored in isMuted, and note is not set here.
   */
  FriendEntry(String name, String displayName, int slot, int worldId, int level, long joinTime, int rank,
      int status, boolean isOnline, boolean visible, long lastLogin, boolean isLocked) {
    this.displayName = displayName;
    this.name = name;
    this.slot = slot * -1465656205;
    this.worldId = -979299763 * worldId;
    this.level = -1033551919 * level;
    this.joinTime = joinTime * -889591445117188827L;
    this.rank = 1497574337 * rank;
    this.status = 1287573291 * status;
    this.isOnline = isOnline;
    this.isMuted = visible;
    this.lastLogin = -3305977876879274597L * lastLogin;
    this.isLocked = isLocked;
  }

  public long getJoinTimeUtc() {
    return joinTime * -7476842972568334675L;
  }

  public long getLastLoginRaw() {
    return lastLogin * -6206983926156095341L;
  }

  public long getJoinTimeMillis() {
    return joinTime * -7476842972568334675L;
  }

  public long getLastLoginMillis() {
    return lastLogin * -6206983926156095341L;
  }

  static final void executeScriptFriendInfo(ScriptState state, int dummy) {
    SeededNode entry = RecordDefinition.findActiveEntry(1080817458);
    // With no entry, both slots written get -1.
    if (entry == null) {
      state.intStackPointer -= 907097457;
      state.intStack[state.intStackPointer * 699208815 - 1] = -1;
      state.intStackPointer -= 907097457;
      state.intStack[state.intStackPointer * 699208815 - 1] = -1;
    } else {
      state.intStackPointer -= 907097457;
      state.intStack[state.intStackPointer * 699208815 - 1] = entry.seed * -1984453913;
      // packed as depth << 28 | x << 14 | y
      state.intStackPointer -= 907097457;
      // Shift binds looser than + and *, so baseX and baseY are added before shifting; with depth
      // 1 and both sums 3200 the result is 268435456 | 52428800 | 3200 = 320867456.
      state.intStack[state.intStackPointer * 699208815 - 1] = 1955710279 * entry.depth << 28
          | ClientState3.baseX + entry.columnCount * -1059101637 << 14
          | ClientState3.baseY + -1788275357 * entry.scale;
    }
  }

}
