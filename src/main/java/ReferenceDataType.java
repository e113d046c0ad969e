/**
 * Uses the same read rule as the other DataTypes: -1 when the decoder lookup is ENTRY_4507,
 * otherwise that lookup's default value. The flag is not read.
 */
final class ReferenceDataType extends DataType {
   @Override
   Object readRawValueWithFlag(AbstractStreamDecoder node, int flag) {
      return (ComponentLookup.ENTRY_4507 == node.lookup)?-1:node.lookup.getDefaultValue(957193254);
   }

   ReferenceDataType(BitMask mask, int id, boolean flagA, boolean flagB) {
      super(mask, id, flagA, flagB, null);
   }

   @Override
   Object readRawValue(AbstractStreamDecoder node) {
      return (ComponentLookup.ENTRY_4507 == node.lookup)?-1:node.lookup.getDefaultValue(957193254);
   }
}
