/**
 * Base type for a named shader uniform built from a ScriptInstruction, copying its type, name,
 * description, flags and raw op into fields. The describe family (toString, describe,
 * getDescription, toDisplayString) formats the type and name and appends " : detail" when the
 * detail is non-empty. The int getters return a value only for the Opcode.opcode91 type. Per-pass
 * location lookup is left to subclasses such as GlShaderUniform, and a static helper fires the
 * world map's tile listeners once, guarded by MapUtils.mapsLoaded.
 */
public abstract class ShaderUniform extends NamedNode {
   Opcode type;
   String name;
   String detail;
   int intValue;
   Opcode rawType;

   ShaderUniform(ScriptInstruction data) {
      this.type = data.opcodeRef;
      this.name = data.name;
      this.detail = data.description;
      this.intValue = data.flags * -757117541;
      this.rawType = data.op;
   }

   @Override
   public String toString() {
      String description = this.type.toString() + " " + this.name;
      // Null and empty detail both leave just the type and name. For example, name "tint" with
      // detail "scale" gives "<type> tint : scale", while detail "" gives "<type> tint". A null
      // type throws NullPointerException above.
      if(this.detail != null && !"".equals(this.detail)) {
         description = description + " : " + this.detail;
      }

      return description;
   }

   /**
    * In GlShaderUniform, resolveLocation, findLocation and queryLocation do the same GL lookup and
    * store the result, while getLocation and locationAt only read what was stored.
    */
   public abstract boolean resolveLocation(int pass);

   public String describe() {
      String description = this.type.toString() + " " + this.name;
      if(this.detail != null && !"".equals(this.detail)) {
         description = description + " : " + this.detail;
      }

      return description;
   }

   String getName(int dummy) {
      return this.name;
   }

   String getUniformName() {
      return this.name;
   }

   String uniformName() {
      return this.name;
   }

   public abstract boolean findLocation(int pass);

   public abstract int getLocation(int pass);

   public abstract boolean queryLocation(int pass);

   public Opcode getType() {
      return this.type;
   }

   public String getDescription() {
      String description = this.type.toString() + " " + this.name;
      if(this.detail != null && !"".equals(this.detail)) {
         description = description + " : " + this.detail;
      }

      return description;
   }

   public String toDisplayString() {
      String description = this.type.toString() + " " + this.name;
      if(this.detail != null && !"".equals(this.detail)) {
         description = description + " : " + this.detail;
      }

      return description;
   }

   /**
    * Only INT_TYPE uniforms yield an int. Any other type throws SubTaskArgumentException (the
    * lowercase type name it is given is not kept).
    */
   public int getIntValue() {
      // The type check comes first, so intValue is never read for any other type.
      if(this.type != Opcode.opcode91) {
         throw new SubTaskArgumentException(this, this.type.toString().toLowerCase());
      } else {
         return 614172777 * this.intValue;
      }
   }

   String nameString() {
      return this.name;
   }

   public Opcode getValueType(int dummy) {
      return this.type;
   }

   String getIdentifier() {
      return this.name;
   }

   public Opcode valueType() {
      return this.type;
   }

   public Opcode getUniformType() {
      return this.type;
   }

   public Opcode uniformType() {
      return this.type;
   }

   public Opcode typeOf() {
      return this.type;
   }

   /**
    * Same check and result as getIntValue; the dummy argument is not read.
    */
   public int getInteger(int dummy) {
      if(this.type != Opcode.opcode91) {
         throw new SubTaskArgumentException(this, this.type.toString().toLowerCase());
      } else {
         return 614172777 * this.intValue;
      }
   }

   public Opcode getRawType() {
      return this.rawType;
   }

   public Opcode fetchRawType(byte dummy) {
      return this.rawType;
   }

   public abstract int locationAt(int pass);

   /**
    * Runs the tile listeners once until arraysLoaded is cleared. The extra tile set is
    * optional and skipped when null.
    */
   public static void initSceneTiles(int dummy) {
      // Once mapsLoaded is set, later calls do nothing. It is set only after both tile sets were
      // fired, so a listener that throws leaves it false, and the next call fires the listeners
      // again.
      if(!MapUtils.mapsLoaded) {
         ToggleState3.fireTileListeners(client.worldMap.getRenderer((byte)-1).tiles, 297856920);
         // getRenderer is asked afresh on each access, and the main tiles are fired before the
         // secondary ones.
         if(client.worldMap.getRenderer((byte)-1).secondaryTiles != null) {
            ToggleState3.fireTileListeners(client.worldMap.getRenderer((byte)-1).secondaryTiles, 297856920);
         }

         MapUtils.mapsLoaded = true;
      }

   }
}
