/**
 * A stored value type that encodes itself. DefinitionStore builds one with its no-argument
 * constructor and lets it read, write and size its own bytes.
 */
public interface Encodable {
   void decode(PacketBuffer buffer, byte dummy);

   void encode(PacketBuffer buffer, int dummy);

   int getEncodedSize(int dummy);
}
