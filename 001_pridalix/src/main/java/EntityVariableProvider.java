public class EntityVariableProvider implements VariableProvider {
   ActorBase actor;

   EntityVariableProvider(ActorBase actor) {
      this.actor = actor;
   }

   @Override
   public int getInt(VarDefinition variable, int dummy) {
      return this.actor.variableStore.getIntValue(variable.id * 449577531, (byte)1);
   }

   @Override
   public long getLong(VarDefinition variable, byte dummy) {
      return this.actor.variableStore.getLongValue(variable.id * 449577531, 1571646602);
   }

   @Override
   public Object getObject(VarDefinition variable, int dummy) {
      return this.actor.variableStore.getObjectValue(449577531 * variable.id, (byte)29);
   }

   @Override
   public int getIntByRef(VarBitDefinition varBit) {
      return varBit.unpackBitField(this.getInt(varBit.baseVar, 574939730), 328309000);
   }

   @Override
   public void setInt(VarDefinition variable, int value, short dummy) {
      this.actor.variableStore.setIntValue(449577531 * variable.id, value, 1355544653);
   }

   @Override
   public void setIntByRef(VarBitDefinition varBit, int value) throws VarBitValueException {
      this.setInt(varBit.baseVar, varBit.packBitFieldC(this.getInt(varBit.baseVar, -1475599121), value, -1027409644), (short)-1210);
   }

   @Override
   public void setObject(VarDefinition variable, Object value, byte dummy) {
      this.actor.variableStore.setObjectValue(variable.id * 449577531, value, -1652060178);
   }

   @Override
   public void setIntByRefAlt(VarBitDefinition varBit, int value) throws VarBitValueException {
      this.setInt(varBit.baseVar, varBit.packBitFieldC(this.getInt(varBit.baseVar, 473280897), value, -1737722441), (short)-5302);
   }

   @Override
   public int getIntByRefAlt(VarBitDefinition varBit) {
      return varBit.unpackBitField(this.getInt(varBit.baseVar, -1167816893), 328309000);
   }

   @Override
   public int getIntAt(VarDefinition variable) {
      return this.actor.variableStore.getIntValue(variable.id * 449577531, (byte)1);
   }

   @Override
   public int getIntByRefB(VarBitDefinition varBit) {
      return varBit.unpackBitField(this.getInt(varBit.baseVar, 2141929152), 328309000);
   }

   @Override
   public int getIntByRefC(VarBitDefinition varBit) {
      return varBit.unpackBitField(this.getInt(varBit.baseVar, 1100000594), 328309000);
   }

   @Override
   public Object getObjectAt(VarDefinition variable) {
      return this.actor.variableStore.getObjectValue(449577531 * variable.id, (byte)54);
   }

   @Override
   public int getIntByRefD(VarBitDefinition varBit) {
      return varBit.unpackBitField(this.getInt(varBit.baseVar, 1529017608), 328309000);
   }

   @Override
   public int getIntAtB(VarDefinition variable) {
      return this.actor.variableStore.getIntValue(variable.id * 449577531, (byte)1);
   }

   @Override
   public void setIntByRefB(VarBitDefinition varBit, int value, int dummy) throws VarBitValueException {
      this.setInt(varBit.baseVar, varBit.packBitFieldC(this.getInt(varBit.baseVar, 978961705), value, -1670869737), (short)-10260);
   }

   @Override
   public void setIntAt(VarDefinition variable, int value) {
      this.actor.variableStore.setIntValue(449577531 * variable.id, value, 688286152);
   }

   @Override
   public long getLongAt(VarDefinition variable) {
      return this.actor.variableStore.getLongValue(variable.id * 449577531, 2132598309);
   }

   @Override
   public long getLongAtB(VarDefinition variable) {
      return this.actor.variableStore.getLongValue(variable.id * 449577531, -1411690068);
   }

   @Override
   public long getLongAtC(VarDefinition variable) {
      return this.actor.variableStore.getLongValue(variable.id * 449577531, -1129626976);
   }

   @Override
   public void setLongAt(VarDefinition variable, long value) {
      this.actor.variableStore.setLongValue(variable.id * 449577531, value);
   }

   @Override
   public void setLongAtB(VarDefinition variable, long value) {
      this.actor.variableStore.setLongValue(449577531 * variable.id, value);
   }

   @Override
   public int getIntByRefE(VarBitDefinition varBit, byte dummy) {
      return varBit.unpackBitField(this.getInt(varBit.baseVar, 1890044600), 328309000);
   }

   @Override
   public void setObjectAt(VarDefinition variable, Object value) {
      this.actor.variableStore.setObjectValue(449577531 * variable.id, value, -1652060178);
   }

   @Override
   public void setObjectAtB(VarDefinition variable, Object value) {
      this.actor.variableStore.setObjectValue(449577531 * variable.id, value, -1652060178);
   }

   @Override
   public void setLongAtC(VarDefinition variable, long value) {
      this.actor.variableStore.setLongValue(449577531 * variable.id, value);
   }

   @Override
   public void setIntAtB(VarDefinition variable, int value) {
      this.actor.variableStore.setIntValue(variable.id * 449577531, value, 198595733);
   }

   static final void applyStateToSlot(ScriptExecutionContext context, int dummy) {
      ComponentReference reference = context.useFirstReference?context.firstReference:context.secondReference;
      Widget widget = reference.component;
      SpriteResolver.runTwoArgOp(widget, context, 1990863221);
   }
}
