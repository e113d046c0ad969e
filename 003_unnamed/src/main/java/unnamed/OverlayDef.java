/**
 * Holds an immutable overlay record with a name, an Alignment and an ItemStyle picked by index,
 * and ten scaled integers, decoded by any of four readers that consume an identical byte layout;
 * both KindSource methods report OVERLAY. Static helpers sit beside it: saving camera offsets and
 * zoom limits before forcing a fixed zoom and an offset derived from ScenePreloader sums, a
 * lenient UTF-8 decoder, script ops that pop and push on ScriptState's int and object stacks, a
 * check whether an open menu holds an option aimed at a given widget, and an op that formats a
 * popped int through TimeRecord.formatDate. All methods except the readers and getKind wrap any
 * RuntimeException through GameThread.wrap.
 */
public class OverlayDef implements KindSource {

   public final String name;
   public final int zOffset;
   public final int yOffset;
   public final int rotationX;
   public final ItemStyle shape;
   public final int xOffset;
   public final int heightOffset;
   public final int sizeZ;
   public final int sizeX;
   public final int castsShadow;
   public final Alignment category;
   public final int opacity;
   public final int solid;


   /**
    * Each int field is stored as its argument times a field-specific constant with int wraparound;
    * name, category and shape are kept exactly as passed.
    */
   OverlayDef(String name, Alignment category, ItemStyle shape, int heightOffset, int sizeZ, int sizeX, int yOffset, int xOffset, int zOffset, int rotationX, int solid, int castsShadow, int opacity) {
      try {
         this.name = name;
         this.category = category;
         this.shape = shape;
         this.heightOffset = heightOffset * -1976244727;
         this.sizeZ = sizeZ * 459841547;
         this.sizeX = sizeX * -692764511;
         this.yOffset = yOffset * -1336154259;
         this.xOffset = 1768958707 * xOffset;
         this.zOffset = zOffset * 794336743;
         this.rotationX = -1394175013 * rotationX;
         this.solid = solid * 1691408491;
         this.castsShadow = castsShadow * -1877207285;
         this.opacity = opacity * -372781289;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kh.<init>(" + ')');
      }
   }

   /**
    * Stream order: a string via readStringBytes, an Alignment index byte, an ItemStyle index byte,
    * two readOffset values, three unsigned bytes, two unsigned shorts, one readExtended value,
    * then two ints. An index beyond either array throws ArrayIndexOutOfBoundsException without
    * wrapping.
    */
   public static OverlayDef readFrom(PacketBuffer buffer) {
      String name = buffer.readStringBytes(-217825197);
      Alignment category = AnimationTable.getAlignments(1843307843)[buffer.readUnsignedByte((byte) -18)];
      ItemStyle shape = Occluder.styleValues((byte) 110)[buffer.readUnsignedByte((byte) -23)];
      int heightOffset = buffer.readOffset(-398189042);
      int sizeZ = buffer.readOffset(-398189042);
      int sizeX = buffer.readUnsignedByte((byte) -95);
      int yOffset = buffer.readUnsignedByte((byte) -97);
      int xOffset = buffer.readUnsignedByte((byte) -13);
      int zOffset = buffer.readUnsignedShort(-1355395668);
      int rotationX = buffer.readUnsignedShort(-1185110858);
      int solid = buffer.readExtended(686693470);
      int castsShadow = buffer.readInt(1448788621);
      int opacity = buffer.readInt(533555613);
      return new OverlayDef(name, category, shape, heightOffset, sizeZ, sizeX, yOffset, xOffset, zOffset, rotationX, solid, castsShadow, opacity);
   }

   /**
    * Same layout and read order as readFrom.
    */
   public static OverlayDef readAlt(PacketBuffer buffer) {
      String name = buffer.readStringBytes(-217825197);
      Alignment category = AnimationTable.getAlignments(527435248)[buffer.readUnsignedByte((byte) -121)];
      ItemStyle shape = Occluder.styleValues((byte) -65)[buffer.readUnsignedByte((byte) -111)];
      int heightOffset = buffer.readOffset(-398189042);
      int sizeZ = buffer.readOffset(-398189042);
      int sizeX = buffer.readUnsignedByte((byte) -69);
      int yOffset = buffer.readUnsignedByte((byte) -99);
      int xOffset = buffer.readUnsignedByte((byte) -102);
      int zOffset = buffer.readUnsignedShort(-1538948633);
      int rotationX = buffer.readUnsignedShort(-988362833);
      int solid = buffer.readExtended(-288735046);
      int castsShadow = buffer.readInt(377711870);
      int opacity = buffer.readInt(1857433850);
      return new OverlayDef(name, category, shape, heightOffset, sizeZ, sizeX, yOffset, xOffset, zOffset, rotationX, solid, castsShadow, opacity);
   }

   /**
    * Same read sequence as readFrom and readAlt; a layout change has to be made in all four
    * readers.
    */
   public static OverlayDef readThird(PacketBuffer buffer) {
      String name = buffer.readStringBytes(-217825197);
      Alignment category = AnimationTable.getAlignments(1449600463)[buffer.readUnsignedByte((byte) -48)];
      ItemStyle shape = Occluder.styleValues((byte) -39)[buffer.readUnsignedByte((byte) -64)];
      int heightOffset = buffer.readOffset(-398189042);
      int sizeZ = buffer.readOffset(-398189042);
      int sizeX = buffer.readUnsignedByte((byte) -117);
      int yOffset = buffer.readUnsignedByte((byte) -24);
      int xOffset = buffer.readUnsignedByte((byte) -14);
      int zOffset = buffer.readUnsignedShort(-1317882108);
      int rotationX = buffer.readUnsignedShort(-1427800539);
      int solid = buffer.readExtended(-18875793);
      int castsShadow = buffer.readInt(526343184);
      int opacity = buffer.readInt(706805345);
      return new OverlayDef(name, category, shape, heightOffset, sizeZ, sizeX, yOffset, xOffset, zOffset, rotationX, solid, castsShadow, opacity);
   }

   public static OverlayDef readFourth(PacketBuffer buffer) {
      String name = buffer.readStringBytes(-217825197);
      Alignment category = AnimationTable.getAlignments(1130629915)[buffer.readUnsignedByte((byte) -40)];
      ItemStyle shape = Occluder.styleValues((byte) -15)[buffer.readUnsignedByte((byte) -28)];
      int heightOffset = buffer.readOffset(-398189042);
      int sizeZ = buffer.readOffset(-398189042);
      int sizeX = buffer.readUnsignedByte((byte) -67);
      int yOffset = buffer.readUnsignedByte((byte) -73);
      int xOffset = buffer.readUnsignedByte((byte) -28);
      int zOffset = buffer.readUnsignedShort(-2118632978);
      int rotationX = buffer.readUnsignedShort(-1648385118);
      int solid = buffer.readExtended(-883255502);
      int castsShadow = buffer.readInt(1811372162);
      int opacity = buffer.readInt(2007724760);
      return new OverlayDef(name, category, shape, heightOffset, sizeZ, sizeX, yOffset, xOffset, zOffset, rotationX, solid, castsShadow, opacity);
   }

   @Override
   public KindEnum getKind() {
      return KindEnum.OVERLAY;
   }

   @Override
   public KindEnum getKindFor(byte dummy) {
      try {
         return KindEnum.OVERLAY;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kh.c(" + ')');
      }
   }

   public static void restoreView(byte dummy) {
      try {
         // The current offsets and both zoom limits are copied into other classes' statics first,
         // because the branch below may overwrite them.
         CameraHelper.sequence = client.wrapOffset;
         ConfigTypes.savedOffset = client.secondaryOffset;
         ZoomState.savedMinZoom = client.minZoom;
         ScreenState.savedMaxZoom = client.maxZoom;
         EntityArray.enabled = true;
         // Enables EntityArray and stamps its start time from the shared cache clock, stored
         // scaled.
         EntityArray.startTime = ModelCache2.sharedCache.getCurrentTime(1754756414) * 2051708015;
         // The width term is also the divisor, so this test keeps the division from throwing
         // ArithmeticException; when either test fails, zoom and offsets are left unchanged.
         if(ScenePreloader.viewHeightSum * -52912635 != 0 && 1166213379 * ScenePreloader.viewWidthSum != 0) {
            client.minZoom = 334;
            client.maxZoom = 334;
            // Both offsets get the same quotient, truncated toward zero by integer division and
            // then cut to 16 bits by the short cast; for example a quotient of 70000 becomes 4464.
            client.secondaryOffset = client.wrapOffset = (short)(-1321465344 * ScenePreloader.viewHeightSum / (ScenePreloader.viewWidthSum * 1166213379));
         }

      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kh.g(" + ')');
      }
   }

   // malformed sequences, NUL and code points beyond one char become U+FFFD
   public static String decodeUtf8(byte[] bytes, int offset, int length, int dummy) {
      try {
         // Each loop pass consumes at least one byte and writes exactly one char, so length chars
         // always suffice and count marks the filled part.
         char[] chars = new char[length];
         int count = 0;
         int pos = offset;
         int end = length + offset;

         while(pos < end) {
            // Masking with 255 turns the signed byte into the range 0 to 255.
            int lead = bytes[pos++] & 255;
            int ch;
            if(lead < 128) {
               if(lead == 0) {
                  ch = 65533;
               } else {
                  ch = lead;
               }
            } else if(lead < 192) {
               ch = 65533;
            } else if(lead < 224) {
               // The follower must have top bits 10; for example bytes 0xC3 0xA9 give (3 << 6) |
               // 41 = 233.
               if(pos < end && 128 == (bytes[pos] & 192)) {
                  ch = (lead & 31) << 6 | bytes[pos++] & 63;
                  // Results under 128 are overlong encodings and are rejected.
                  if(ch < 128) {
                     ch = 65533;
                  }
               } else {
                  // Only the lead was consumed, so the byte after it is decoded on the next pass
                  // as its own sequence.
                  ch = 65533;
               }
            } else if(lead < 240) {
               if(pos + 1 < end && 128 == (bytes[pos] & 192) && 128 == (bytes[pos + 1] & 192)) {
                  ch = (lead & 15) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
                  // Results under 2048 are overlong three-byte encodings.
                  if(ch < 2048) {
                     ch = 65533;
                  }
               } else {
                  ch = 65533;
               }
            } else if(lead < 248) {
               if(2 + pos < end && (bytes[pos] & 192) == 128 && (bytes[pos + 1] & 192) == 128 && (bytes[pos + 2] & 192) == 128) {
                  // All three followers are consumed, so a well-formed four-byte sequence yields
                  // exactly one char.
                  int codePoint = (lead & 7) << 18 | (bytes[pos++] & 63) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
                  if(codePoint >= 65536 && codePoint <= 1114111) {
                     ch = 65533;
                  } else {
                     ch = 65533;
                  }
               } else {
                  ch = 65533;
               }
            } else {
               // Leads of 248 or more never begin a valid sequence; only the lead is consumed.
               ch = 65533;
            }

            chars[count++] = (char)ch;
         }

         // Only the first count chars are used; the rest of the array is dropped.
         return new String(chars, 0, count);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kh.b(" + ')');
      }
   }

   static final void opPushWidget(ScriptState state, byte dummy) {
      try {
         // The paused flag chooses which event target supplies the widget and group.
         EventTarget target = state.paused ? state.altCursor : state.cursor;
         ConstantTable.setStringSlot(target.widget, target.group, state, (short)382);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kh.iz(" + ')');
      }
   }

   static final void opSetVarp(ScriptState state, byte dummy) {
      try {
         // The popped id's high 16 bits index Interfaces.groups while WidgetLookup resolves the
         // full id; a negative id makes the group index negative and the array access throws,
         // wrapped below.
         int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
         WidgetRoutines.execute(WidgetLookup.getWidgetForId(widgetId, -782962149), Interfaces.groups[widgetId >> 16], state, (byte)0);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kh.jk(" + ')');
      }
   }

   static final void opCharSeqToString(ScriptState state, int dummy) {
      try {
         CharSequence sequence = (CharSequence)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
         // Subtracting and then adding the same step leaves the object pointer where it began; the
         // converted text is written one below the scaled pointer.
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = TextOps.convert(sequence, (short)711);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kh.ahy(" + ')');
      }
   }

   public static boolean hasPendingOption(int widgetId, int option, int dummy) {
      try {
         if(!MenuState.isOpen) {
            return false;
         } else {
            int groupId = widgetId >> 16;
            // Low 16 bits select the child; for example id 327683 splits into group 5, child 3.
            int childIndex = widgetId & '\uffff';
            // A missing group or child means no option can target it, so false is returned.
            if(Interfaces.groups[groupId] != null && null != Interfaces.groups[groupId].widgets[childIndex]) {
               Widget target = Interfaces.groups[groupId].widgets[childIndex];
               // With option -1 and a widget whose scaled type is 0, any menu entry whose widget
               // chain reaches the target counts, whatever its option.
               if(option == -1 && target.type * -235397643 == 0) {
                  for(TimeRange entry = (TimeRange)MenuState.entries.first(-739597389); null != entry; entry = (TimeRange)MenuState.entries.next(-2004687858)) {
                     // Both branches accept only entries whose scaled offset is one of the same
                     // five values.
                     if(entry.offset * 90863237 == 58 || 1007 == entry.offset * 90863237 || entry.offset * 90863237 == 25 || 57 == entry.offset * 90863237 || entry.offset * 90863237 == 30) {
                        // The walk starts at the entry's widget and steps with nextWidget, looking
                        // up each step's group from the current child's id.
                        for(Widget child = WidgetLookup.getWidgetForId(entry.limit * 414021507, -1999890122); null != child; child = EntityContext.nextWidget(Interfaces.groups[child.id * 766496395 >> 16], child, 979878138)) {
                           if(child.id * 766496395 == target.id * 766496395) {
                              return true;
                           }
                        }
                     }
                  }
               } else {
                  for(TimeRange entry = (TimeRange)MenuState.entries.first(-739597389); null != entry; entry = (TimeRange)MenuState.entries.next(-1263613449)) {
                     // Otherwise the entry must carry exactly this option and name the target's
                     // own id, with no chain walk.
                     if(-377822143 * entry.count == option && 414021507 * entry.limit == target.id * 766496395 && (58 == entry.offset * 90863237 || entry.offset * 90863237 == 1007 || entry.offset * 90863237 == 25 || 57 == entry.offset * 90863237 || 30 == entry.offset * 90863237)) {
                        return true;
                     }
                  }
               }

               return false;
            } else {
               return false;
            }
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kh.ai(" + ')');
      }
   }

   static final void opFormatCombined(ScriptState state, byte dummy) {
      try {
         // One int is popped, turned into a time by Utf8Codec.dayToMillis, formatted with
         // Settings.current's value and pushed onto the object stack; the two stacks keep separate
         // pointers, so Java evaluating the push index before the pop does not change the result.
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = TimeRecord.formatDate(Utf8Codec.dayToMillis(state.intStack[(state.intStackPointer -= -907097457) * 699208815], 16711935), Settings.current.getValue((byte) 20), 649063737);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kh.abc(" + ')');
      }
   }
}
