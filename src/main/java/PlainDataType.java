/**
 * A DataType whose raw reads, with or without the flag, give -1 for the ENTRY_4507 lookup and that
 * lookup's default value otherwise.
 */
final class PlainDataType extends DataType {
   @Override
   Object readRawValue(AbstractStreamDecoder node) {
      return (node.lookup == ComponentLookup.ENTRY_4507)?-1:node.lookup.getDefaultValue(957193254);
   }

   @Override
   Object readRawValueWithFlag(AbstractStreamDecoder node, int flag) {
      return (node.lookup == ComponentLookup.ENTRY_4507)?-1:node.lookup.getDefaultValue(957193254);
   }

   PlainDataType(BitMask mask, int id, boolean flagA, boolean flagB) {
      super(mask, id, flagA, flagB, null);
   }
}
