/**
 * Holds an immutable floor record decoded from a PacketBuffer by either of two readers that
 * consume the same field sequence, and reports its kind as FLOOR through both KindSource methods.
 * Alongside it sit unrelated static helpers: a script op that pushes the current entry's index,
 * decimal parsing, doubly linked list insertion, building and queueing a MESSAGE packet, recording
 * the menu context in MenuState, and listing the three Mode values. Every method except the two
 * readers and getKind wraps any RuntimeException through GameThread.wrap with a short label.
 */
public class FloorDef implements KindSource {

   public final int id;
   public final Alignment category;
   public final int colorB;
   public final int colorA;
   public final int widthCount;
   public final ItemStyle shape;
   public final int heightCount;
   public final int rotation;
   public final int offsetX;
   public final int offsetY;
   public final boolean solid;


   /**
    * Consumes, in order: an id byte, a byte indexing the Alignment array, a byte indexing the
    * ItemStyle array, two readOffset values, two unsigned shorts, three ints (rotation, colorA,
    * colorB) and a last byte where only 1 means solid, so 0 or 2 both give false. An index past
    * either array's end throws ArrayIndexOutOfBoundsException here, unwrapped.
    */
   public static FloorDef readFrom(PacketBuffer buffer) {
      int id = buffer.readUnsignedByte((byte) -60);
      Alignment category = AnimationTable.getAlignments(1286402912)[buffer.readUnsignedByte((byte) -19)];
      ItemStyle shape = Occluder.styleValues((byte) -69)[buffer.readUnsignedByte((byte) -81)];
      int offsetX = buffer.readOffset(-398189042);
      int offsetY = buffer.readOffset(-398189042);
      int widthCount = buffer.readUnsignedShort(-978493115);
      int heightCount = buffer.readUnsignedShort(-1594209214);
      int rotation = buffer.readInt(352796476);
      int colorA = buffer.readInt(605712587);
      int colorB = buffer.readInt(44897672);
      boolean solid = buffer.readUnsignedByte((byte) -14) == 1;
      return new FloorDef(id, category, shape, offsetX, offsetY, widthCount, heightCount, rotation, colorA, colorB, solid);
   }

   /**
    * Reads the same layout in the same order as readFrom.
    */
   public static FloorDef readAlt(PacketBuffer buffer) {
      int id = buffer.readUnsignedByte((byte) -123);
      Alignment category = AnimationTable.getAlignments(2039847279)[buffer.readUnsignedByte((byte) -102)];
      ItemStyle shape = Occluder.styleValues((byte) 36)[buffer.readUnsignedByte((byte) -22)];
      int offsetX = buffer.readOffset(-398189042);
      int offsetY = buffer.readOffset(-398189042);
      int widthCount = buffer.readUnsignedShort(-2063603868);
      int heightCount = buffer.readUnsignedShort(-1302454869);
      int rotation = buffer.readInt(122854823);
      int colorA = buffer.readInt(2072973371);
      int colorB = buffer.readInt(1267859351);
      boolean solid = buffer.readUnsignedByte((byte) -1) == 1;
      return new FloorDef(id, category, shape, offsetX, offsetY, widthCount, heightCount, rotation, colorA, colorB, solid);
   }

   /**
    * Parameter order differs from field declaration order. Each int field keeps its argument
    * multiplied by a per-field constant, wrapping on overflow, so reading a field directly does
    * not give the decoded number.
    */
   FloorDef(int id, Alignment category, ItemStyle shape, int offsetX, int offsetY, int widthCount, int heightCount, int rotation, int colorA, int colorB, boolean solid) {
      try {
         this.id = 144420305 * id;
         this.category = category;
         this.shape = shape;
         this.offsetX = -591871969 * offsetX;
         this.offsetY = 70440369 * offsetY;
         this.widthCount = -337045881 * widthCount;
         this.heightCount = 1357118317 * heightCount;
         this.rotation = -961158635 * rotation;
         this.colorA = -740324139 * colorA;
         this.colorB = -1550265555 * colorB;
         this.solid = solid;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kg.<init>(" + ')');
      }
   }

   @Override
   public KindEnum getKind() {
      return KindEnum.FLOOR;
   }

   @Override
   public KindEnum getKindFor(byte dummy) {
      try {
         return KindEnum.FLOOR;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kg.c(" + ')');
      }
   }

   static final void opPushFloor(ScriptState state, int dummy) {
      try {
         // Moves the stored stack pointer by a fixed step, then writes the current entry's index,
         // times a constant, into the slot one below the scaled pointer.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 2064734151 * state.currentEntry.index;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kg.auw(" + ')');
      }
   }

   public static int parseIntOrDefault(CharSequence sequence, byte dummy) {
      try {
         // Radix 10 with true as the flag; what happens on text that is not a number is decided
         // entirely by IntParser.parseIntRadix.
         return IntParser.parseIntRadix(sequence, 10, true, -1490635087);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kg.d(" + ')');
      }
   }

   // inserts node directly before target, detaching it from its old list first
   public static void linkNode(ListNode node, ListNode target, int dummy) {
      try {
         // A null next marks a node that is in no list, so unlinking is skipped for it.
         if(node.next != null) {
            node.unlink(-1367126673);
         }

         // Both of node's own links are set first so the next two lines reach the old neighbours
         // through them; target must already have a non-null previous, or the cast write throws a
         // NullPointerException that gets wrapped.
         node.next = target;
         node.previous = target.previous;
         ((ListNode)node.next).previous = node;
         ((ListNode)node.previous).next = node;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kg.i(" + ')');
      }
   }

   public static final void sendMessage(String message, int value, byte dummy) {
      try {
         StreamWriter writer = SceneMarkers.getActiveInterfaceSet(-1159473322);
         OutgoingPacket request = RenderTarget.createPacket(PacketType.MESSAGE, writer.encoder, 1475629658);
         // The size byte is one more than the message's encoded length and goes in before the
         // value and the string.
         request.buffer.writeByte(1 + QueuedInputListener.encodedStringLength(message, (byte) 29), (byte) 43);
         request.buffer.writeValue(value, -326557960);
         request.buffer.writeCString(message, (byte) 16);
         writer.enqueueThird(request, 1233846603);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kg.mz(" + ')');
      }
   }

   static void setContext(Widget widget, int x, int y, byte dummy) {
      try {
         // Overwrites the shared MenuState context, so only the latest call's widget and position
         // remain; coordinates are stored times per-field constants.
         MenuState.contextWidget = widget;
         MenuState.contextX = 432461055 * x;
         MenuState.contextY = -1930826637 * y;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kg.ac(" + ')');
      }
   }

   public static Mode[] getModes(int dummy) {
      try {
         // A fresh array on every call, so callers may change it freely; the order fixes each
         // mode's index.
         return new Mode[]{Mode.PRIMARY, Mode.SECONDARY, Mode.TERTIARY};
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kg.y(" + ')');
      }
   }
}
