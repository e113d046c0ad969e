/**
 * An entry whose name and size come from its own fields when the scaled overrideValue is non-zero.
 * Otherwise they come from the ScriptHandlers2 that CameraState.handlers holds at the scaled
 * typeIndex. Each getDefinition variant reads that same slot.
 */
public class FlaggedEntryOverride extends FlaggedDefinition {

   int overrideValue;
   public String displayName;
   public int sizeValue;
   String cachedName;
   public int defaultLevel = -1245403415;
   public String altName;


   ScriptHandlers2 getDefinition() {
      // An out-of-range scaled typeIndex throws instead of returning null.
      return CameraState.handlers[-256871217 * this.typeIndex];
   }

   ScriptHandlers2 getDefinitionChecked(int mode) {
      return CameraState.handlers[-256871217 * this.typeIndex];
   }

   public String getNameOrDefault(int mode) {
      // The choice depends only on overrideValue, so a non-zero override returns cachedName as is,
      // even if it is null.
      return 0 != overrideValue * 606748537?this.cachedName:this.getDefinitionChecked(-1519147883).label;
   }

   FlaggedEntryOverride() {
   }

   ScriptHandlers2 getDefinitionCached() {
      return CameraState.handlers[-256871217 * this.typeIndex];
   }

   ScriptHandlers2 getDefinitionLookup() {
      return CameraState.handlers[-256871217 * this.typeIndex];
   }

   public int getSizeOrDefault(short mode) {
      // For example, a scaled override of 3 returns 3, while 0 falls back to the definition's
      // scaled index. getWidth and getHeight compute the same value.
      return 0 != overrideValue * 606748537?overrideValue * 606748537:-15841065 * this.getDefinitionChecked(-1292100554).index;
   }

   public int getWidth() {
      return overrideValue * 606748537 != 0?overrideValue * 606748537:-15841065 * this.getDefinitionChecked(-1982703539).index;
   }

   public int getHeight() {
      return overrideValue * 606748537 != 0?overrideValue * 606748537:-15841065 * this.getDefinitionChecked(-1315739203).index;
   }
}
