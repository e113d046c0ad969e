/**
 * Declares abstract accessors over a backing store: int reads and writes at an offset, byte
 * ranges, marker setting and clearing, sizes and counts, and four IndexArchive handles. It also
 * holds static script-op handlers. Each handler reads its operands from the int stack of a
 * ScriptState and writes one result back to the int or object stack.
 */
public abstract class DataStore {

   abstract int getIntAt(int offset);

   abstract IndexArchive getHandle(byte dummy);

   DataStore() {}

   abstract void setIntAt(int offset, int value);

   abstract int getIntOffset(int dummy);

   abstract IndexArchive getPrimaryHandle();

   abstract IndexArchive getSecondaryHandle();

   abstract IndexArchive getTertiaryHandle();

   abstract IndexArchive getQuaternaryHandle();

   abstract byte[] getBytesRange(int start, int end);

   abstract byte[] getBytes(int dummy);

   abstract void setMarker(int offset);

   abstract void clearMarker(int offset);

   abstract int getSizeAt(int offset);

   abstract byte[] getBytesAt(int offset);

   abstract int getCountAt(int offset);

   abstract int getPairAt(int offset, int length);

   static final void runOpPushLayerId(ScriptState state, int dummy) {
	      // Reads from altCursor while the script is paused and from cursor otherwise, then pushes
	      // that object's fontId.
	      ObjectDef def = (state.paused ? state.altCursor : state.cursor).currentObject;

	      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1869956369 * def.fontId;
	   }

   static final void runOpGetPlayerName(ScriptState state, int dummy) {
      int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // A name is pushed only when a friend chat owner exists and the index is below the bound
      // derived from LocDefinitionLoader.loadCount. Otherwise an empty string is pushed, so the
      // object stack gains one entry either way.
      if(client.friendChatOwner != null && index < LocDefinitionLoader.loadCount * -933813925)
      {
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ConditionSet.chatEntries[index].displayName;
      } else {
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
      }

   }

   // Drops the top value of the int stack
   static final void runOpPopStack(ScriptState state, int dummy) {
      state.intStackPointer -= -907097457;

   }

   static final void runOpGetItemField(ScriptState state, int dummy) {
      int runnerId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // Resolves the popped id through the enum lookup and pushes that runner's getResult value in
      // place of the id.
      ScriptRunner runner = LoadingScreen.objectDefinitionLoader.getEnumDefinition(runnerId, -570185595);
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = runner.getResult((byte) -10);
   }
}
