/**
 * Holds one int that five overridden handlers fill from a Buffer. Each handler looks up its
 * property or opcode number in the table from TypeTables.getAllShapeTypes and reads an int only
 * when the result is UpdateType.INT_VALUE. Any other id leaves both intValue and the stream
 * position untouched. The static helpers do not touch that field: a cosine-weighted blend, a uid
 * generator, a lookup from an index to ActionMode, and a builder for a gradient pixel array.
 */
public class IntStreamedNode extends AbstractStreamDecoder {
   public int intValue;

   @Override
   void handleEventA(Buffer stream, int prop) {
      UpdateType enumDef = (UpdateType)RectRegion.findById(TypeTables.getAllShapeTypes(1794386352), prop, (byte)78);
      if (UpdateType.INT_VALUE == enumDef) {
         // The int read is multiplied by 1305327015 with 32-bit wrap-around before it is stored;
         // all five handlers apply the same factor.
         this.intValue = stream.readInt(-1707770878) * 1305327015;
      }
   }

   @Override
   void handleOpcode(Buffer stream, int opcode, int n) {
      UpdateType enumDef = (UpdateType)RectRegion.findById(TypeTables.getAllShapeTypes(1950079295), opcode, (byte)26);
      if (UpdateType.INT_VALUE == enumDef) {
         this.intValue = stream.readInt(-1364670022) * 1305327015;
      }
   }

   @Override
   void handleEventC(Buffer stream, int prop) {
      UpdateType enumDef = (UpdateType)RectRegion.findById(TypeTables.getAllShapeTypes(900007707), prop, (byte)-73);
      if (UpdateType.INT_VALUE == enumDef) {
         this.intValue = stream.readInt(-1656587523) * 1305327015;
      }
   }

   @Override
   void handleEventD(Buffer stream, int prop) {
      UpdateType enumDef = (UpdateType)RectRegion.findById(TypeTables.getAllShapeTypes(1516926773), prop, (byte)51);
      if (UpdateType.INT_VALUE == enumDef) {
         this.intValue = stream.readInt(-1213213334) * 1305327015;
      }
   }

   @Override
   void handleEventB(Buffer stream, int prop) {
      UpdateType enumDef = (UpdateType)RectRegion.findById(TypeTables.getAllShapeTypes(1067056314), prop, (byte)-10);
      if (UpdateType.INT_VALUE == enumDef) {
         this.intValue = stream.readInt(-1519672652) * 1305327015;
      }
   }

   IntStreamedNode(DataType type, int prio) {
      super(type, prio);
   }

   // cosine-weighted blend between startY and endY, weights in 16.16 fixed point
   static final int interpolate(int startY, int endY, int segment, int totalSegments, int n) {
      // Subtraction binds tighter than the shift, so weight is (65536 - cosine) >> 1; the index
      // runs from 0 to 8192 as segment goes from 0 to totalSegments, and a totalSegments of 0
      // throws ArithmeticException.
      int weight = 65536 - AngleMath.cosine[8192 * segment / totalSegments] >> 1;
      int interpolatedY = weight * endY >> 16;
      // Worked case: a cosine of 0 gives weight 32768, so startY 100 and endY 300 yield 150 + 50 =
      // 200; the products are 32-bit ints, so large coordinates can wrap.
      int averagedEndY = startY * (65536 - weight) >> 16;
      return interpolatedY + averagedEndY;
   }

   static final long nextUid(byte b) {
      // Each call changes the shared Counters.uidCounter before using it, and the OR with
      // 0xffffffffL sets all 32 low bits of the result.
      return (long)((Counters.uidCounter -= 1503849303) * 2040188825 - 1) << 32 | 0xffffffffL;
   }

   public static ActionMode findByIndex(int index, int n) {
      // Candidates are tested in a fixed order: MODE_1, MODE_3, MODE_2, MODE_4, MODE_0, MODE_5.
      // The first match wins, and null is returned when none match.
      if (941958971 * ActionMode.MODE_1.value == index) {
         return ActionMode.MODE_1;
      } else if (941958971 * ActionMode.MODE_3.value == index) {
         return ActionMode.MODE_3;
      } else if (ActionMode.MODE_2.value * 941958971 == index) {
         return ActionMode.MODE_2;
      } else if (ActionMode.MODE_4.value * 941958971 == index) {
         return ActionMode.MODE_4;
      } else if (941958971 * ActionMode.MODE_0.value == index) {
         return ActionMode.MODE_0;
      } else {
         return index == ActionMode.MODE_5.value * 941958971 ? ActionMode.MODE_5 : null;
      }
   }

   public static int[] createGradientPixels(int length, int tableSize, int phaseStep, int pitch, int segmentCount, float decay, boolean wrapAround, byte b) {
      int[] pixels = new int[length];
      GradientNoiseGenerator synth = new GradientNoiseGenerator();
      synth.tableSize = 930285943 * tableSize;
      synth.wrapAround = wrapAround;
      synth.phaseStep = -1120456461 * phaseStep;
      synth.pitch = pitch * -898421969;
      synth.segmentCount = 1211720277 * segmentCount;
      // Worked case: a decay of 0.5 becomes (int)(4096 * 0.5) = 2048 before the constant factor is
      // applied.
      synth.decayRate = (int)((float)4096 * decay) * -988761295;
      // initSynth runs only after all six settings are assigned, and initScaleTablesTriple is
      // given the same length as the array before renderWithPhase writes into it from offset 0.
      synth.initSynth((byte)101);
      CameraHelper.initScaleTablesTriple(length, 1, -1801734773);
      synth.renderWithPhase(0, pixels, -1471419694);
      return pixels;
   }
}
