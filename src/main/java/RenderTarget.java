/**
 * Abstract base for drawable targets that take int buffer resources by slot and a float depth
 * buffer, and that copy regions with flags for which buffers to copy. It also holds a static
 * factory, createPacket. That factory takes a packet from a pool, sizes its ciphered buffer from
 * the packet type, attaches the cipher and writes the opcode byte.
 */
public abstract class RenderTarget extends Drawable {
   protected static final int componentCount = 4;
   public static ArchiveCache indexedArchive;


   RenderTarget() {}

   public abstract void drawRegion(int x, int y, int width, int height, int destX, int destY, boolean copyInts, boolean copyFloats);

   public abstract boolean isReady();

   public abstract void setFloatBuffer(DepthBufferResource surface);

   public abstract void setIntBuffer(int slot, RenderTargetResource surface);

   public abstract void drawRegionClipped(int x, int y, int width, int height, int destX, int destY, boolean copyInts, boolean copyFloats);

   public abstract void setIntBufferForLayer(int slot, RenderTargetResource surface);

   public abstract void setIntBufferForSlot(int slot, RenderTargetResource surface);

   public abstract void setFloatBufferForSlot(DepthBufferResource surface);

   public abstract boolean isBlended();

   public abstract boolean isClipped();

   public abstract void drawRegionFlagged(int x, int y, int width, int height, int destX, int destY, boolean copyInts, boolean copyFloats);

   public abstract boolean isTransparent();

   public static OutgoingPacket createPacket(OutgoingPacketType packetType, StreamCipher cipher, int unused) {
      // A pooled packet may carry state from an earlier use, so the descriptor, type, buffer and
      // position are all set again below.
      OutgoingPacket packet = OutgoingPacket.takeFromPool();
      packet.descriptor = packetType;
      packet.type = 916408005 * packetType.typeValue;
      // buffer capacity depends on the declared packet size
      if(packet.type * 1931536215 == -1) {
         packet.buffer = new CipheredBitBuffer(260);
      } else if(-2 == packet.type * 1931536215) {
         packet.buffer = new CipheredBitBuffer(10000);
      } else if(packet.type * 1931536215 <= 18) {
         // Order matters here. The values -1 and -2 are also at most 18, so they must be tested
         // first or they would get the 20-byte buffer.
         packet.buffer = new CipheredBitBuffer(20);
      } else if(packet.type * 1931536215 <= 98) {
         packet.buffer = new CipheredBitBuffer(100);
      } else {
         packet.buffer = new CipheredBitBuffer(260);
      }

      // The cipher is attached before the opcode byte is written through writeCipheredByte.
      packet.buffer.setCipher(cipher, 624525174);
      packet.buffer.writeCipheredByte(packetType.typeId * 1904253997, (byte)10);
      // Reset after the opcode write, so a reused pooled packet always comes back with position 0.
      packet.position = 0;
      return packet;
   }
}
