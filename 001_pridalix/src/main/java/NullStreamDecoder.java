/*
 * An Ogg stream node whose callbacks all do nothing, so every packet handed to it is dropped, and
 * preparing, resetting or finishing it has nothing to release.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

public class NullStreamDecoder extends OggStreamNode {
   NullStreamDecoder(OggStreamState oggStreamState) {
      super(oggStreamState);
   }

   @Override
   void prepare(int dummy) {
   }

   @Override
   void reset() {
   }

   @Override
   void processPacket(OggPacket oggPacket, int dummy) {
   }

   @Override
   void handleHeaderPacket(OggPacket oggPacket) {
   }

   @Override
   void handleDataPacket(OggPacket oggPacket) {
   }

   @Override
   void handleEndPacket(OggPacket oggPacket) {
   }

   @Override
   void handleGranule(OggPacket oggPacket) {
   }

   @Override
   void finish() {
   }
}
