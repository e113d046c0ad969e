/**
 * Holds two shared instances, OFF and ON, built from 0 and 1 with the value stored scaled. It also
 * holds static handlers that move values between a ScriptState's int and object stacks. fromValue
 * and lookupValue compare each instance's rescaled value with the given int and return the
 * matching instance, or null when neither matches.
 */
public class ToggleState {
   static ToggleState OFF = new ToggleState(0);
   public static ToggleState ON = new ToggleState(1);
   public int value;

   static ToggleState fromValue(int value) {
      return value == OFF.value * -490615323?OFF:(ON.value * -490615323 == value?ON:null);
   }

   ToggleState(int value) {
      this.value = value * 1542760429;
   }

   static ToggleState lookupValue(int value) {
      return value == OFF.value * -490615323?OFF:(ON.value * -490615323 == value?ON:null);
   }

   /**
    * Takes the condition id from the int stack and asks the primary or secondary frame, as
    * usePrimaryFrame selects. It leaves 1 in that slot for a match and 0 otherwise.
    */
   static final void checkCondition(ScriptState state, int dummy) {
      int conditionId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      ScriptFrame frame;
      if(state.usePrimaryFrame) {
         frame = state.primaryFrame;
      } else {
         frame = state.secondaryFrame;
      }

      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = frame.matchesCondition(conditionId, -1, -179466022)?1:0;
   }

   static final void pushIntConfig(ScriptState state, byte dummy) {
      int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      ObjectDefinition definition = DefinitionLoader.getDefinition(id, -165050630);
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 830757257 * definition.modelId;
   }

   static final void discardTop(ScriptState state, byte dummy) {
      state.intStackPointer -= -240519989;
   }

   static final void pushSettingValue(ScriptState state, byte dummy) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1523835469 * DisplayModes.currentMode.getMode((short)-23773).modeValue;
   }

   /**
    * The int taken from the stack is a 1-based index, so 1 selects stringParams[0]. A null array,
    * an index past the end, or a null entry all push the empty string.
    */
   static final void pushStringValue(ScriptState state, int dummy) {
      FrameCursor frame = state.paused?state.altCursor:state.cursor;
      ObjectDefinition definition = frame.currentObject;
      int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      --index;
      if(definition.stringParams != null && index < definition.stringParams.length && definition.stringParams[index] != null) {
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = definition.stringParams[index];
      } else {
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
      }

   }
}
