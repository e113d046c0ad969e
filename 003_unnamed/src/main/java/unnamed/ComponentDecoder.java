/*
 * Decodes a byte-counted list of typed components from a PacketBuffer, sending each kind to its
 * own static decoder, which yields a KindSource. decodeComponents reads the count, then for each
 * element reads a kind byte and lets that kind's decoder consume the bytes that follow. Each
 * decoder must therefore read exactly its own bytes, or the next kind byte will not line up. Two
 * static helpers write a coordinate triple into a request and run a widget operation taken from a
 * script's integer stack.
 */
import java.awt.EventQueue;

public class ComponentDecoder {
   public static Listener[] widgets;
   /**
    * Replaced as a whole by each call to decodeComponents; an entry is null when its kind matched
    * no dispatch branch.
    */
   public KindSource[] components;
   public static byte[][] chunkData;
   static int loadCount;
   static EventQueue eventQueue;

   ComponentDecoder() {
   }

   /**
    * Same dispatch as decodeComponentChecked, but a RuntimeException from a decoder propagates
    * here without being wrapped.
    */
   KindSource decodeComponent(PacketBuffer buffer, KindEnum componentType) {
      return KindEnum.DEFINITION == componentType?DefinitionLoader.decode(buffer, 1490041806):(KindEnum.BOUNDS == componentType?BoundsUtil.decode(buffer, (byte)31):(componentType == KindEnum.WIDGET?Widget.decode(buffer, (byte)-24):(KindEnum.PARSER_I == componentType?ComponentParserI.decode(buffer, -1389700954):(componentType == KindEnum.PARSER_C?ComponentParserC.decode(buffer, (byte)1):(KindEnum.PARSER_D == componentType?ComponentParserD.decode(buffer, 877625778):(componentType == KindEnum.PARSER_E?ComponentParserE.decode(buffer, (byte)-60):(KindEnum.PARSER_F == componentType?ComponentParserF.decode(buffer, 2058300744):(KindEnum.PARSER_G == componentType?ComponentParserG.decode(buffer, (byte)24):(KindEnum.SETTINGS == componentType?Settings3.decode(buffer, 1738388609):(KindEnum.CONTEXT == componentType?Context.decode(buffer, 1845569271):null))))))))));
   }

   KindSource decodeComponentChecked(PacketBuffer buffer, KindEnum kind, int extra) {
      try {
         if(KindEnum.DEFINITION == kind) {
            return DefinitionLoader.decode(buffer, -1908612427);
         } else if(KindEnum.BOUNDS == kind) {
            return BoundsUtil.decode(buffer, (byte)-47);
         } else if(kind == KindEnum.WIDGET) {
            return Widget.decode(buffer, (byte)-82);
         } else if(KindEnum.PARSER_I == kind) {
            return ComponentParserI.decode(buffer, -1042789354);
         } else if(kind == KindEnum.PARSER_C) {
            return ComponentParserC.decode(buffer, (byte)1);
         } else if(KindEnum.PARSER_D == kind) {
            return ComponentParserD.decode(buffer, 1450104145);
         } else if(kind == KindEnum.PARSER_E) {
            return ComponentParserE.decode(buffer, (byte)-97);
         } else if(KindEnum.PARSER_F == kind) {
            return ComponentParserF.decode(buffer, 1138396858);
         } else if(KindEnum.PARSER_G == kind) {
            return ComponentParserG.decode(buffer, (byte)24);
         } else if(KindEnum.SETTINGS == kind) {
            return Settings3.decode(buffer, 1738388609);
         } else if(KindEnum.CONTEXT == kind) {
            return Context.decode(buffer, 2048609281);
         } else {
            return null;
         }
      } catch (RuntimeException rte) {
         throw GameThread.wrap(rte, "zn.c(" + ')');
      }
   }

   void decodeComponents(PacketBuffer buffer, byte extra) {
      try {
         // The count is one unsigned byte, so a list holds 0 to 255 components; with 0 the loop
         // never runs and no kind bytes are read.
         this.components = new KindSource[buffer.readUnsignedByte((byte)-60)];
         KindEnum[] values = ComponentTypes.values((byte)52);
         for(int i = 0; i < this.components.length; ++i) {
            // A kind byte past the end of the array from ComponentTypes.values throws
            // ArrayIndexOutOfBoundsException, which the catch wraps. Example: count 2 followed by
            // k1, data1, k2, data2 fills two entries in that order.
            KindEnum kind = values[buffer.readUnsignedByte((byte)-22)];
            this.components[i] = this.decodeComponentChecked(buffer, kind, -1951163125);
         }

      } catch (RuntimeException rte) {
         throw GameThread.wrap(rte, "zn.y(" + ')');
      }
   }

   static void setPosition(NetRequest request, int x, int y, int z, byte extra) {
      try {
         // Writes x, then z, then y, so whatever reads this request must take the three values in
         // that order.
         request.buffer.writeX(x, -796973471);
         request.buffer.writeZ(z, -1520272070);
         request.buffer.writeY(y, -809513321);
      } catch (RuntimeException rte) {
         throw GameThread.wrap(rte, "zn.kh(" + ')');
      }
   }

   static final void executeWidgetOp(ScriptState state, int extra) {
      try {
         // The stack pointer field is updated before the index is formed, so the read uses the new
         // pointer and the operand is consumed rather than peeked.
         int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
         // packed >> 16 indexes Tables.ops, and BitMath.lowBits derives the other argument from
         // the same value. Example: packed 0x00030005 selects Tables.ops[3]; a negative packed
         // gives a negative index, whose exception the catch wraps.
         ServerPacket.applyWidgetOp(BitMath.lowBits(packed, 1616182935), Tables.ops[packed >> 16], state, 790773021);
      } catch (RuntimeException rte) {
         throw GameThread.wrap(rte, "zn.gr(" + ')');
      }
   }
}
