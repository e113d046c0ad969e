/**
 * Six shared instances are built with the values 0 through 5. Each stores its value times one
 * constant and returns it times another from getId, getValue and getIntValue. The three values
 * methods each build a fresh array in the order 2, 4, 1, 0, 3, 5, not sorted by value. A separate
 * static helper trims, limits and filters text before display.
 */
public class IndexedEnum implements Identifiable {

   static IndexedEnum indexOne;
   static IndexedEnum indexTwo;
   /**
    * indexZero is set in its field initializer, which comes before the static block, so it exists
    * before the other five.
    */
   static IndexedEnum indexZero = new IndexedEnum(0);
   static IndexedEnum indexThree;
   static IndexedEnum indexFive;
   static IndexedEnum indexFour;
   int value;


   public static IndexedEnum[] valuesOrdered() {
      // A new array is built on each call, so changing it does not affect the shared instances.
      return new IndexedEnum[]{indexTwo, indexFour, indexOne, indexZero, indexThree, indexFive};
   }

   @Override
   public int getId(byte mode) {
      return value * -2137789971;
   }

   IndexedEnum(int value) {
      this.value = 1654316005 * value;
   }

   public int getValue() {
      return value * -2137789971;
   }

   public int getIntValue() {
      return value * -2137789971;
   }

   static {
      indexOne = new IndexedEnum(1);
      indexTwo = new IndexedEnum(2);
      indexThree = new IndexedEnum(3);
      indexFour = new IndexedEnum(4);
      indexFive = new IndexedEnum(5);
   }

   public static IndexedEnum[] valuesCopy() {
      return new IndexedEnum[]{indexTwo, indexFour, indexOne, indexZero, indexThree, indexFive};
   }

   public static IndexedEnum[] valuesAll() {
      return new IndexedEnum[]{indexTwo, indexFour, indexOne, indexZero, indexThree, indexFive};
   }

   /**
    * It returns null for null input, for a trimmed length outside 1 to the limit for type, or when
    * filtering removes every character.
    */
   public static String sanitizeText(CharSequence text, OptionType type, byte mode) {
      if(text == null) {
         return null;
      } else {
         int start = 0;

         int end;
         // Leading characters that Mode.isSpaceChar accepts are skipped. All-space text leaves
         // start equal to end, so length is 0.
         for(end = text.length(); start < end && Mode.isSpaceChar(text.charAt(start), -656522971); ++start) {
            ;
         }

         while(end > start && Mode.isSpaceChar(text.charAt(end - 1), 1929401515)) {
            --end;
         }

         int length = end - start;
         // The limit comes from CapabilityToggleSetting.mapStateToCode(type). For example, "  ab "
         // trims to length 2 and is kept only if the limit is at least 2.
         if(length >= 1 && length <= CapabilityToggleSetting.mapStateToCode(type, 1960209408)) {
            StringBuilder builder = new StringBuilder(length);

            for(int i = start; i < end; ++i) {
               char c = text.charAt(i);
               if(SpriteDrawer.isAllowedChar(c, 977636401)) {
                  char mapped = CharMapper2.toDisplayChar(c, 2034633933);
                  // A mapped value of 0 drops the character instead of appending it.
                  if(mapped != 0) {
                     builder.append(mapped);
                  }
               }
            }

            if(builder.length() == 0) {
               return null;
            } else {
               return builder.toString();
            }
         } else {
            return null;
         }
      }
   }
}
