import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

/**
 * Used for streams whose packets are ignored. It holds nothing, so releasing does nothing.
 */
public class NullStreamDecoder extends OggStreamDecoder {
   NullStreamDecoder(OggStreamState oggStreamState) {
      super(oggStreamState);
   }

   @Override
   void release(int dummy) {
   }

   @Override
   void dispose() {
   }

   @Override
   void consumePacket(OggPacket oggPacket, int dummy) {
   }

   @Override
   void processPacket(OggPacket oggPacket) {
   }

   @Override
   void handlePacket(OggPacket oggPacket) {
   }

   @Override
   void decodePacket(OggPacket oggPacket) {
   }

   @Override
   void readPacket(OggPacket oggPacket) {
   }

   @Override
   void destroy() {
   }
}
