/**
 * Scenery definitions are built from opcode-tagged byte records read out of an archive, turned
 * into derived values, and kept in a shared cache keyed by id. On a cache miss, getDefinition and
 * its two twins fetch the record through the static loader and create an instance with constructor
 * defaults. They then run decodeAll, which feeds each opcode to decodeOpcode until a zero byte,
 * and call finishLoad to compute derived fields from the decoded ones before caching the result.
 * The loader must be set through setLoader before the first miss, and the reset methods clear the
 * cache that every lookup consults first. Each int field is written and read through fixed
 * multipliers used consistently throughout the class, so new code touching a field must reuse that
 * field's existing pair. Two unrelated static helpers also live here: a script operation that
 * dispatches to a widget handler, and a factory for a fixed array of mode constants.
 */
public class SceneryDefinition {

   public int blendTotal;
   public static final int FLAG_PRIMARY = 1;
   public static final int FLAG_SECONDARY = 2;
   /**
    * Shared archive source for every lookup method. It stays null until setLoader runs, so a cache
    * miss before that throws a NullPointerException.
    */
   static ArchiveCache loader;
   /**
    * Shared by all instances and all lookup methods; it is created with the argument 64 and is
    * keyed by definition id.
    */
   static LinkedCache cache = new LinkedCache(64);
   int scaledHeight;
   public int sizeX;
   public short boundsY;
   public short boundsW;
   public int attrMask;
   public int anchorY;
   public int heightOffset;
   public int stateSum;
   /**
    * Set to true by the derived-value methods when either threshold passes its check, and never
    * set back to false by them. A definition that was marked stays marked even after a recompute.
    */
   public boolean dirty;
   int radius;
   public int heightLimit;
   public int anchorX;
   public int bumpLimit;
   int maxTilt;
   int colorPacked;
   int colorPacked2;
   public int adjustX;
   public int heightMax;
   public int cacheScaleA;
   int heightScale;
   public boolean hasExtra;
   public int sizeSpan;
   public int scale;
   public int minHeight;
   public boolean solid;
   public boolean hidden;
   /**
    * Stays null unless opcode 25 appears in the record; when the opcode is present, a count of
    * zero yields an empty array instead.
    */
   public int[] textureIds;
   /**
    * Stays null unless opcode 10 appears; each occurrence of the opcode replaces the array instead
    * of appending to it.
    */
   public int[] secondaryIds;
   public int cacheValueB;
   public static final int NONE = -1;
   public int thresholdA;
   public int cacheScaleB;
   public int tintA;
   public boolean castsShadow;
   public int[] extraIds;
   public int shadowAlpha;
   public int shadowColor;
   public int lightIntensity;
   static final int DEFAULT_INDEX = 0;
   public int maxHeight;
   public int headY;
   int headX;
   public int extraFlag;
   public int spanA;
   int spanB;
   public int thresholdB;
   public boolean collidable;
   int lightRadius;
   public short offsetZ;
   public int opacity;
   public boolean interactive;
   public int shiftedOne;
   public short boundsX;
   public int scaledTotal;
   public int scaledB;
   int scaledC;
   public int sortPriority;
   public int scaledD;
   int scaledE;
   public int scaledF;
   public int scaledG;
   int scaledH;
   public int scaledI;
   public int scaledJ;
   public int cacheScaleC;
   public int weight;
   public int adjustY;
   public int adjustZ;
   public int adjustW;
   public boolean blocking;
   public int cacheValueA;
   /**
    * Stays null unless opcode 9 appears, so readers must handle a record that carries no model
    * list.
    */
   public int[] modelIds;
   public boolean selectable;
   public boolean tangible;
   public int stateDiff;
   static int instanceCount;

   /**
    * Recomputes every derived field from the decoded ones, doing the same work as finishLoad
    * without the exception wrapper. Call it after changing any decoded field, because nothing else
    * refreshes the derived values.
    */
   void computeDerived() {
      // A threshold passes when its read value is -2 or higher, so -1 and above mark the
      // definition.
      if (this.thresholdA * -358345761 > -2 || -1601195863 * this.thresholdB > -2) {
         this.dirty = true;
      }
      // Takes bits 16 to 23 of the first packed word; for 0x11223344 that byte is 0x22. The lines
      // below take bits 8 to 15, then the low byte, then bits 24 to 31 from both words in the same
      // way.
      this.shiftedOne = -1361465891 * (-687165401 * this.colorPacked >> 16 & 0xFF);
      this.scaledHeight = (this.colorPacked2 * 423708305 >> 16 & 0xFF) * 1572751427;
      // Each channel produces a byte from each packed word and a combined value from the pair. The
      // adjust block below reads those combined values, so they must be computed first.
      this.scaledTotal = this.scaledHeight * 1820969953 - 2117065919 * this.shiftedOne;
      this.scaledB = (this.colorPacked * -687165401 >> 8 & 0xFF) * 140457147;
      this.scaledC = (this.colorPacked2 * 423708305 >> 8 & 0xFF) * -977523099;
      this.blendTotal = this.scaledC * 538474747 - this.scaledB * -516275675;
      this.scaledD = -874224545 * (this.colorPacked * -687165401 & 0xFF);
      this.scaledE = (this.colorPacked2 * 423708305 & 0xFF) * 1106314273;
      this.scaledF = this.scaledE * -1992998399 - 89728383 * this.scaledD;
      this.scaledG = 464294457 * (this.colorPacked * -687165401 >> 24 & 0xFF);
      this.scaledH = -135709485 * (this.colorPacked2 * 423708305 >> 24 & 0xFF);
      this.scaledI = this.scaledH * -1276303675 - 1146873687 * this.scaledG;
      // The four adjust values and the two scale values are only recomputed when the attribute
      // mask is nonzero. Otherwise they keep whatever they held before.
      if (0 != 1116923613 * this.attrMask) {
         // The product is divided by 100, so scale acts as a percentage: a light radius of 10 at
         // scale 150 gives 10 * 150 / 100 = 15, with the fraction truncated.
         this.scaledJ = this.lightRadius * 159090569 * (this.scale * 1923090037) / 100 * 1528479577;
         this.cacheScaleC = this.scale * 1923090037 * (this.heightScale * 213338525) / 100 * -1516076163;
         // A zero result here would be a divisor in the three lines below, and Java throws
         // ArithmeticException on int division by zero. It is therefore replaced by a fixed
         // constant first.
         if (0 == this.scaledJ * -50095895) {
            this.scaledJ = 1528479577;
         }
         // Subtraction binds tighter than the shift, so the byte-minus-base difference is
         // multiplied by 256 before the division. For example, a difference of 3 with a divisor of
         // 16 gives 768 / 16 = 48.
         this.adjustX = -284757923 * (((this.attrMask * 1116923613 >> 16 & 0xFF) - (1185462731 * this.scaledTotal / 2 + -1110306187 * this.shiftedOne) << 8) / (this.scaledJ * -50095895));
         this.adjustY = ((1116923613 * this.attrMask >> 8 & 0xFF) - (-1733523273 * this.blendTotal / 2 + this.scaledB * 1554313331) << 8) / (-50095895 * this.scaledJ) * -1341660541;
         this.adjustZ = 181979561 * (((1116923613 * this.attrMask & 0xFF) - (this.scaledD * 1920137119 + 825654753 * this.scaledF / 2) << 8) / (-50095895 * this.scaledJ));
         // This is the same division guard as for scaledJ, here for the divisor of the fourth
         // channel (bits 24 to 31 of the mask).
         if (0 == this.cacheScaleC * 602688981) {
            this.cacheScaleC = -1516076163;
         }
         this.adjustW = -778304539 * (((1116923613 * this.attrMask >> 24 & 0xFF) - (this.scaledI * 1777351583 / 2 + 871742473 * this.scaledG) << 8) / (602688981 * this.cacheScaleC));
         // Each adjust value then moves by 4: it goes down when its read value is positive and up
         // otherwise, so a zero result ends as 4 rather than staying at zero.
         this.adjustX += -284757923 * ((this.adjustX * 1988649973 > 0 ? -4 : 4));
         this.adjustY += -1341660541 * ((this.adjustY * 121437227 > 0 ? -4 : 4));
         this.adjustZ += 181979561 * ((this.adjustZ * -1172051303 > 0 ? -4 : 4));
         this.adjustW += -778304539 * ((this.adjustW * -325942803 > 0 ? -4 : 4));
      }
      // A read value of -1 for sizeSpan means the property is absent, and both values in this
      // block are then left unchanged.
      if (-1 != 508385785 * this.sizeSpan) {
         this.cacheValueB = this.radius * -1465330909 * (this.scale * 1923090037) / 100 * -1802065739;
         if (0 == -1317861987 * this.cacheValueB) {
            this.cacheValueB = -1802065739;
         }
         // The inner term is the midpoint of anchorX and anchorY with truncating division: anchorX
         // 10 and anchorY 15 give 10 + 5 / 2 = 12. That midpoint is subtracted from sizeSpan
         // before the scaled radius divides the result.
         this.cacheValueA = (this.sizeSpan * 508385785 - (this.anchorX * 966445905 + (-2002747195 * this.anchorY - 966445905 * this.anchorX) / 2)) / (this.cacheValueB * -1317861987) * -1404469689;
      }
      // A read value of -1 for bumpLimit skips this block, the same way the sizeSpan sentinel
      // skips the one above.
      if (-1 != 398511127 * this.bumpLimit) {
         this.cacheScaleA = -1609674625 * (this.scale * 1923090037 * (-2022584307 * this.maxTilt) / 100);
         if (746680191 * this.cacheScaleA == 0) {
            this.cacheScaleA = -1609674625;
         }
         // The base subtracted from bumpLimit is the truncated midpoint of heightLimit and
         // heightMax, taken the same way as the anchor midpoint above.
         this.cacheScaleB = 900907129 * ((this.bumpLimit * 398511127 - (-2024158307 * this.heightLimit + (1595051979 * this.heightMax - -2024158307 * this.heightLimit) / 2)) / (746680191 * this.cacheScaleA));
      }
      // These two combinations are computed on every call, whatever the gates above decided, so
      // head and span values changed by opcodes 29 and 35 always take effect here.
      this.stateSum = 902714583 * this.headX - 898011543 * this.headY;
      this.stateDiff = 55646811 * this.spanB - -136208209 * this.spanA;
   }

   /**
    * Performs the same computation as computeDerived and follows the same rules about when each
    * block runs.
    */
   void recomputeDerived() {
      if (this.thresholdA * -358345761 > -2 || -1601195863 * this.thresholdB > -2) {
         this.dirty = true;
      }
      this.shiftedOne = -1361465891 * (-687165401 * this.colorPacked >> 16 & 0xFF);
      this.scaledHeight = (this.colorPacked2 * 423708305 >> 16 & 0xFF) * 1572751427;
      this.scaledTotal = this.scaledHeight * 1820969953 - 2117065919 * this.shiftedOne;
      this.scaledB = (this.colorPacked * -687165401 >> 8 & 0xFF) * 140457147;
      this.scaledC = (this.colorPacked2 * 423708305 >> 8 & 0xFF) * -977523099;
      this.blendTotal = this.scaledC * 538474747 - this.scaledB * -516275675;
      this.scaledD = -874224545 * (this.colorPacked * -687165401 & 0xFF);
      this.scaledE = (this.colorPacked2 * 423708305 & 0xFF) * 1106314273;
      this.scaledF = this.scaledE * -1992998399 - 89728383 * this.scaledD;
      this.scaledG = 464294457 * (this.colorPacked * -687165401 >> 24 & 0xFF);
      this.scaledH = -135709485 * (this.colorPacked2 * 423708305 >> 24 & 0xFF);
      this.scaledI = this.scaledH * -1276303675 - 1146873687 * this.scaledG;
      if (0 != 1116923613 * this.attrMask) {
         this.scaledJ = this.lightRadius * 159090569 * (this.scale * 1923090037) / 100 * 1528479577;
         this.cacheScaleC = this.scale * 1923090037 * (this.heightScale * 213338525) / 100 * -1516076163;
         if (0 == this.scaledJ * -50095895) {
            this.scaledJ = 1528479577;
         }
         this.adjustX = -284757923 * (((this.attrMask * 1116923613 >> 16 & 0xFF) - (1185462731 * this.scaledTotal / 2 + -1110306187 * this.shiftedOne) << 8) / (this.scaledJ * -50095895));
         this.adjustY = ((1116923613 * this.attrMask >> 8 & 0xFF) - (-1733523273 * this.blendTotal / 2 + this.scaledB * 1554313331) << 8) / (-50095895 * this.scaledJ) * -1341660541;
         this.adjustZ = 181979561 * (((1116923613 * this.attrMask & 0xFF) - (this.scaledD * 1920137119 + 825654753 * this.scaledF / 2) << 8) / (-50095895 * this.scaledJ));
         if (0 == this.cacheScaleC * 602688981) {
            this.cacheScaleC = -1516076163;
         }
         this.adjustW = -778304539 * (((1116923613 * this.attrMask >> 24 & 0xFF) - (this.scaledI * 1777351583 / 2 + 871742473 * this.scaledG) << 8) / (602688981 * this.cacheScaleC));
         this.adjustX += -284757923 * ((this.adjustX * 1988649973 > 0 ? -4 : 4));
         this.adjustY += -1341660541 * ((this.adjustY * 121437227 > 0 ? -4 : 4));
         this.adjustZ += 181979561 * ((this.adjustZ * -1172051303 > 0 ? -4 : 4));
         this.adjustW += -778304539 * ((this.adjustW * -325942803 > 0 ? -4 : 4));
      }
      if (-1 != 508385785 * this.sizeSpan) {
         this.cacheValueB = this.radius * -1465330909 * (this.scale * 1923090037) / 100 * -1802065739;
         if (0 == -1317861987 * this.cacheValueB) {
            this.cacheValueB = -1802065739;
         }
         this.cacheValueA = (this.sizeSpan * 508385785 - (this.anchorX * 966445905 + (-2002747195 * this.anchorY - 966445905 * this.anchorX) / 2)) / (this.cacheValueB * -1317861987) * -1404469689;
      }
      if (-1 != 398511127 * this.bumpLimit) {
         this.cacheScaleA = -1609674625 * (this.scale * 1923090037 * (-2022584307 * this.maxTilt) / 100);
         if (746680191 * this.cacheScaleA == 0) {
            this.cacheScaleA = -1609674625;
         }
         this.cacheScaleB = 900907129 * ((this.bumpLimit * 398511127 - (-2024158307 * this.heightLimit + (1595051979 * this.heightMax - -2024158307 * this.heightLimit) / 2)) / (746680191 * this.cacheScaleA));
      }
      this.stateSum = 902714583 * this.headX - 898011543 * this.headY;
      this.stateDiff = 55646811 * this.spanB - -136208209 * this.spanA;
   }

   /**
    * Performs the same computation as computeDerived; the three gated blocks depend on the
    * attribute mask, sizeSpan and bumpLimit in the same way.
    */
   void updateDerived() {
      if (this.thresholdA * -358345761 > -2 || -1601195863 * this.thresholdB > -2) {
         this.dirty = true;
      }
      this.shiftedOne = -1361465891 * (-687165401 * this.colorPacked >> 16 & 0xFF);
      this.scaledHeight = (this.colorPacked2 * 423708305 >> 16 & 0xFF) * 1572751427;
      this.scaledTotal = this.scaledHeight * 1820969953 - 2117065919 * this.shiftedOne;
      this.scaledB = (this.colorPacked * -687165401 >> 8 & 0xFF) * 140457147;
      this.scaledC = (this.colorPacked2 * 423708305 >> 8 & 0xFF) * -977523099;
      this.blendTotal = this.scaledC * 538474747 - this.scaledB * -516275675;
      this.scaledD = -874224545 * (this.colorPacked * -687165401 & 0xFF);
      this.scaledE = (this.colorPacked2 * 423708305 & 0xFF) * 1106314273;
      this.scaledF = this.scaledE * -1992998399 - 89728383 * this.scaledD;
      this.scaledG = 464294457 * (this.colorPacked * -687165401 >> 24 & 0xFF);
      this.scaledH = -135709485 * (this.colorPacked2 * 423708305 >> 24 & 0xFF);
      this.scaledI = this.scaledH * -1276303675 - 1146873687 * this.scaledG;
      if (0 != 1116923613 * this.attrMask) {
         this.scaledJ = this.lightRadius * 159090569 * (this.scale * 1923090037) / 100 * 1528479577;
         this.cacheScaleC = this.scale * 1923090037 * (this.heightScale * 213338525) / 100 * -1516076163;
         if (0 == this.scaledJ * -50095895) {
            this.scaledJ = 1528479577;
         }
         this.adjustX = -284757923 * (((this.attrMask * 1116923613 >> 16 & 0xFF) - (1185462731 * this.scaledTotal / 2 + -1110306187 * this.shiftedOne) << 8) / (this.scaledJ * -50095895));
         this.adjustY = ((1116923613 * this.attrMask >> 8 & 0xFF) - (-1733523273 * this.blendTotal / 2 + this.scaledB * 1554313331) << 8) / (-50095895 * this.scaledJ) * -1341660541;
         this.adjustZ = 181979561 * (((1116923613 * this.attrMask & 0xFF) - (this.scaledD * 1920137119 + 825654753 * this.scaledF / 2) << 8) / (-50095895 * this.scaledJ));
         if (0 == this.cacheScaleC * 602688981) {
            this.cacheScaleC = -1516076163;
         }
         this.adjustW = -778304539 * (((1116923613 * this.attrMask >> 24 & 0xFF) - (this.scaledI * 1777351583 / 2 + 871742473 * this.scaledG) << 8) / (602688981 * this.cacheScaleC));
         this.adjustX += -284757923 * ((this.adjustX * 1988649973 > 0 ? -4 : 4));
         this.adjustY += -1341660541 * ((this.adjustY * 121437227 > 0 ? -4 : 4));
         this.adjustZ += 181979561 * ((this.adjustZ * -1172051303 > 0 ? -4 : 4));
         this.adjustW += -778304539 * ((this.adjustW * -325942803 > 0 ? -4 : 4));
      }
      if (-1 != 508385785 * this.sizeSpan) {
         this.cacheValueB = this.radius * -1465330909 * (this.scale * 1923090037) / 100 * -1802065739;
         if (0 == -1317861987 * this.cacheValueB) {
            this.cacheValueB = -1802065739;
         }
         this.cacheValueA = (this.sizeSpan * 508385785 - (this.anchorX * 966445905 + (-2002747195 * this.anchorY - 966445905 * this.anchorX) / 2)) / (this.cacheValueB * -1317861987) * -1404469689;
      }
      if (-1 != 398511127 * this.bumpLimit) {
         this.cacheScaleA = -1609674625 * (this.scale * 1923090037 * (-2022584307 * this.maxTilt) / 100);
         if (746680191 * this.cacheScaleA == 0) {
            this.cacheScaleA = -1609674625;
         }
         this.cacheScaleB = 900907129 * ((this.bumpLimit * 398511127 - (-2024158307 * this.heightLimit + (1595051979 * this.heightMax - -2024158307 * this.heightLimit) / 2)) / (746680191 * this.cacheScaleA));
      }
      this.stateSum = 902714583 * this.headX - 898011543 * this.headY;
      this.stateDiff = 55646811 * this.spanB - -136208209 * this.spanA;
   }

   /**
    * Performs the same computation as computeDerived and must likewise run only after all decoded
    * fields are in place.
    */
   void refreshDerived() {
      if (this.thresholdA * -358345761 > -2 || -1601195863 * this.thresholdB > -2) {
         this.dirty = true;
      }
      this.shiftedOne = -1361465891 * (-687165401 * this.colorPacked >> 16 & 0xFF);
      this.scaledHeight = (this.colorPacked2 * 423708305 >> 16 & 0xFF) * 1572751427;
      this.scaledTotal = this.scaledHeight * 1820969953 - 2117065919 * this.shiftedOne;
      this.scaledB = (this.colorPacked * -687165401 >> 8 & 0xFF) * 140457147;
      this.scaledC = (this.colorPacked2 * 423708305 >> 8 & 0xFF) * -977523099;
      this.blendTotal = this.scaledC * 538474747 - this.scaledB * -516275675;
      this.scaledD = -874224545 * (this.colorPacked * -687165401 & 0xFF);
      this.scaledE = (this.colorPacked2 * 423708305 & 0xFF) * 1106314273;
      this.scaledF = this.scaledE * -1992998399 - 89728383 * this.scaledD;
      this.scaledG = 464294457 * (this.colorPacked * -687165401 >> 24 & 0xFF);
      this.scaledH = -135709485 * (this.colorPacked2 * 423708305 >> 24 & 0xFF);
      this.scaledI = this.scaledH * -1276303675 - 1146873687 * this.scaledG;
      if (0 != 1116923613 * this.attrMask) {
         this.scaledJ = this.lightRadius * 159090569 * (this.scale * 1923090037) / 100 * 1528479577;
         this.cacheScaleC = this.scale * 1923090037 * (this.heightScale * 213338525) / 100 * -1516076163;
         if (0 == this.scaledJ * -50095895) {
            this.scaledJ = 1528479577;
         }
         this.adjustX = -284757923 * (((this.attrMask * 1116923613 >> 16 & 0xFF) - (1185462731 * this.scaledTotal / 2 + -1110306187 * this.shiftedOne) << 8) / (this.scaledJ * -50095895));
         this.adjustY = ((1116923613 * this.attrMask >> 8 & 0xFF) - (-1733523273 * this.blendTotal / 2 + this.scaledB * 1554313331) << 8) / (-50095895 * this.scaledJ) * -1341660541;
         this.adjustZ = 181979561 * (((1116923613 * this.attrMask & 0xFF) - (this.scaledD * 1920137119 + 825654753 * this.scaledF / 2) << 8) / (-50095895 * this.scaledJ));
         if (0 == this.cacheScaleC * 602688981) {
            this.cacheScaleC = -1516076163;
         }
         this.adjustW = -778304539 * (((1116923613 * this.attrMask >> 24 & 0xFF) - (this.scaledI * 1777351583 / 2 + 871742473 * this.scaledG) << 8) / (602688981 * this.cacheScaleC));
         this.adjustX += -284757923 * ((this.adjustX * 1988649973 > 0 ? -4 : 4));
         this.adjustY += -1341660541 * ((this.adjustY * 121437227 > 0 ? -4 : 4));
         this.adjustZ += 181979561 * ((this.adjustZ * -1172051303 > 0 ? -4 : 4));
         this.adjustW += -778304539 * ((this.adjustW * -325942803 > 0 ? -4 : 4));
      }
      if (-1 != 508385785 * this.sizeSpan) {
         this.cacheValueB = this.radius * -1465330909 * (this.scale * 1923090037) / 100 * -1802065739;
         if (0 == -1317861987 * this.cacheValueB) {
            this.cacheValueB = -1802065739;
         }
         this.cacheValueA = (this.sizeSpan * 508385785 - (this.anchorX * 966445905 + (-2002747195 * this.anchorY - 966445905 * this.anchorX) / 2)) / (this.cacheValueB * -1317861987) * -1404469689;
      }
      if (-1 != 398511127 * this.bumpLimit) {
         this.cacheScaleA = -1609674625 * (this.scale * 1923090037 * (-2022584307 * this.maxTilt) / 100);
         if (746680191 * this.cacheScaleA == 0) {
            this.cacheScaleA = -1609674625;
         }
         this.cacheScaleB = 900907129 * ((this.bumpLimit * 398511127 - (-2024158307 * this.heightLimit + (1595051979 * this.heightMax - -2024158307 * this.heightLimit) / 2)) / (746680191 * this.cacheScaleA));
      }
      this.stateSum = 902714583 * this.headX - 898011543 * this.headY;
      this.stateDiff = 55646811 * this.spanB - -136208209 * this.spanA;
   }

   /**
    * Sets the defaults that a record's opcodes later override; a definition whose record is
    * missing keeps exactly these values. Fields not assigned here start at Java's defaults of
    * zero, false and null.
    */
   SceneryDefinition(){
      try {
         this.heightOffset = 0;
         this.sizeSpan = -135403593;
         this.radius = 2071955020;
         this.bumpLimit = -25504679;
         this.maxTilt = -897874700;
         // Six flags start true (solid, castsShadow, hasExtra, selectable, collidable, tangible)
         // and are cleared by the payload-less opcodes 24, 26, 32 and 34 or by opcode 16's bytes.
         // The false flags are only turned on by opcodes 30, 33 and 36.
         this.solid = true;
         this.lightRadius = -1515192252;
         this.heightScale = 1237571252;
         this.sortPriority = -256110143;
         this.thresholdA = 677195714;
         this.thresholdB = -2024793906;
         this.tintA = 0;
         this.castsShadow = true;
         this.hasExtra = true;
         this.shadowAlpha = -1866126659;
         this.shadowColor = 2025280273;
         this.lightIntensity = 0;
         this.selectable = true;
         this.opacity = 1908926425;
         this.headY = 0;
         this.headX = 0;
         this.extraFlag = 0;
         this.spanA = 0;
         this.spanB = 0;
         this.hidden = false;
         this.collidable = true;
         this.interactive = false;
         this.tangible = true;
         this.blocking = false;
         this.dirty = false;
      } catch (RuntimeException e) {
         // Rethrows any runtime failure wrapped through GameThread.wrap, with a tag naming the
         // method, so the origin survives in the report.
         throw GameThread.wrap(e, "ky.<init>(" + ')');
      }
   }

   /**
    * Consumes a whole record: each opcode byte is followed by that opcode's payload, and a zero
    * byte ends the record. The zero byte is consumed as well.
    */
   void decodeAll(PacketBuffer stream, int unusedArg) {
      try {
         while (true) {
            int opcode = stream.readUnsignedByte((byte) -24);
            if (opcode == 0) {
               return;
            }
            // decodeOpcode reads nothing for an opcode it has no branch for. The bytes after such
            // an opcode would then be read as the next opcode, so the table must cover every
            // opcode a record can contain.
            this.decodeOpcode(stream, opcode, -1901015466);
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "ky.b(" + ')');
      }
   }

   /**
    * Runs the same zero-terminated loop as decodeAll but lets exceptions pass unwrapped.
    */
   void decodeFields(PacketBuffer stream) {
      while (true) {
         int opcode = stream.readUnsignedByte((byte) -97);
         if (opcode == 0) {
            return;
         }
         this.decodeOpcode(stream, opcode, -708261194);
      }
   }

   /**
    * Runs the same zero-terminated loop as decodeAll, without exception wrapping.
    */
   void decodeStream(PacketBuffer stream) {
      while (true) {
         int opcode = stream.readUnsignedByte((byte) -63);
         if (opcode == 0) {
            return;
         }
         this.decodeOpcode(stream, opcode, -1125480462);
      }
   }

   /**
    * Handles the same opcode table as decodeOpcode, reading the same payload for each opcode, and
    * lets exceptions pass unwrapped.
    */
   void decodeProperty(PacketBuffer buffer, int opcode) {
      if (1 == opcode) {
         this.boundsX = (short) buffer.readUnsignedShort(-1120843561);
         this.boundsY = (short) buffer.readUnsignedShort(-1444309810);
         this.offsetZ = (short) buffer.readUnsignedShort(-1039319526);
         this.boundsW = (short) buffer.readUnsignedShort(-1186153937);
         int shift = 3;
         this.boundsX <<= shift;
         this.boundsY <<= shift;
         this.offsetZ <<= shift;
         this.boundsW <<= shift;
      } else if (2 == opcode) {
         buffer.readUnsignedByte((byte) -116);
      } else if (3 == opcode) {
         this.anchorX = buffer.readInt(1739884432) * -1928503887;
         this.anchorY = 1696529933 * buffer.readInt(769661753);
      } else if (4 == opcode) {
         this.heightOffset = -1249991285 * buffer.readUnsignedByte((byte) -42);
         this.weight = 1521302313 * buffer.readSmart((byte) -1774885506);
      } else if (opcode == 5) {
         this.heightLimit = (this.heightMax = (buffer.readUnsignedShort(-2122010040) << 12 << 2) * 263298531) * -342232953;
      } else if (6 == opcode) {
         this.colorPacked = 1555283863 * buffer.readInt(338320068);
         this.colorPacked2 = buffer.readInt(1416237655) * -1266468239;
      } else if (opcode == 7) {
         this.sizeX = buffer.readUnsignedShort(-1583247712) * 1227814061;
         this.scale = 557128157 * buffer.readUnsignedShort(-1105065168);
      } else if (8 == opcode) {
         this.minHeight = -1837830879 * buffer.readUnsignedShort(-1981094227);
         this.maxHeight = -325083799 * buffer.readUnsignedShort(-1025165879);
      } else if (opcode == 9) {
         int count = buffer.readUnsignedByte((byte) -98);
         this.modelIds = new int[count];
         for (int i = 0; i < count; i++) {
            this.modelIds[i] = buffer.readUnsignedShort(-1289815723);
         }
      } else if (opcode == 10) {
         int count = buffer.readUnsignedByte((byte) -69);
         this.secondaryIds = new int[count];
         for (int i = 0; i < count; i++) {
            this.secondaryIds[i] = buffer.readUnsignedShort(-1215841664);
         }
      } else if (12 == opcode) {
         this.thresholdA = buffer.readSmart((byte) 1837724079) * -338597857;
      } else if (opcode == 13) {
         this.thresholdB = 1012396953 * buffer.readSmart((byte) -1070431149);
      } else if (14 == opcode) {
         this.tintA = 1679914249 * buffer.readUnsignedShort(-1060500896);
      } else if (15 == opcode) {
         this.sortPriority = buffer.readUnsignedShort(-1751240736) * 256110143;
      } else if (opcode == 16) {
         this.castsShadow = buffer.readUnsignedByte((byte) -18) == 1;
         this.shadowAlpha = buffer.readUnsignedShort(-1860355555) * 1866126659;
         this.shadowColor = buffer.readUnsignedShort(-1076444599) * -2025280273;
         this.hasExtra = 1 == buffer.readUnsignedByte((byte) -19);
      } else if (opcode == 17) {
         this.opacity = -1908926425 * buffer.readUnsignedShort(-908396424);
      } else if (opcode == 18) {
         this.attrMask = -454942347 * buffer.readInt(2119187489);
      } else if (opcode == 19) {
         this.lightIntensity = -550750261 * buffer.readUnsignedByte((byte) -11);
      } else if (opcode == 20) {
         this.lightRadius = buffer.readUnsignedByte((byte) -77) * -1647239495;
      } else if (21 == opcode) {
         this.heightScale = buffer.readUnsignedByte((byte) -118) * -1576762187;
      } else if (22 == opcode) {
         this.sizeSpan = buffer.readInt(142981249) * 135403593;
      } else if (opcode == 23) {
         this.radius = buffer.readUnsignedByte((byte) -101) * 235467915;
      } else if (opcode == 24) {
         this.solid = false;
      } else if (25 == opcode) {
         int count = buffer.readUnsignedByte((byte) -126);
         this.textureIds = new int[count];
         for (int i = 0; i < count; i++) {
            this.textureIds[i] = buffer.readUnsignedShort(-2128814305);
         }
      } else if (26 == opcode) {
         this.selectable = false;
      } else if (opcode == 27) {
         this.bumpLimit = (buffer.readUnsignedShort(-1110240816) << 12 << 2) * 25504679;
      } else if (opcode == 28) {
         this.maxTilt = -8978747 * buffer.readUnsignedByte((byte) -23);
      } else if (29 == opcode) {
         if (buffer.readUnsignedByte((byte) -1) == 0) {
            this.spanB = -748746040 * buffer.readSignedSmart(-398189042);
            this.spanA = this.spanB * -1163733995;
         } else {
            this.spanA = 776569448 * buffer.readSignedSmart(-398189042);
            this.spanB = -748746040 * buffer.readSignedSmart(-398189042);
         }
      } else if (30 == opcode) {
         this.hidden = true;
      } else if (31 == opcode) {
         this.heightLimit = -2007362891 * (buffer.readUnsignedShort(-1545990071) << 12 << 2);
         this.heightMax = (buffer.readUnsignedShort(-963949081) << 12 << 2) * 263298531;
      } else if (32 == opcode) {
         this.collidable = false;
      } else if (opcode == 33) {
         this.interactive = true;
      } else if (opcode == 34) {
         this.tangible = false;
      } else if (35 == opcode) {
         if (buffer.readUnsignedByte((byte) -81) == 0) {
            this.headX = 2803880 * buffer.readSignedSmart(-398189042);
            this.headY = this.headX * 799555265;
         } else {
            this.headY = 52033192 * buffer.readSignedSmart(-398189042);
            this.headX = 2803880 * buffer.readSignedSmart(-398189042);
            this.extraFlag = buffer.readUnsignedByte((byte) -12) * -619244223;
         }
      } else if (opcode == 36) {
         this.blocking = true;
      }
   }

   /**
    * Handles the same opcode table as decodeOpcode, field for field, with no exception wrapping.
    */
   void decodeOption(PacketBuffer buffer, int opcode) {
      if (1 == opcode) {
         this.boundsX = (short) buffer.readUnsignedShort(-1922186501);
         this.boundsY = (short) buffer.readUnsignedShort(-986487512);
         this.offsetZ = (short) buffer.readUnsignedShort(-1071031918);
         this.boundsW = (short) buffer.readUnsignedShort(-945580258);
         int shift = 3;
         this.boundsX <<= shift;
         this.boundsY <<= shift;
         this.offsetZ <<= shift;
         this.boundsW <<= shift;
      } else if (2 == opcode) {
         buffer.readUnsignedByte((byte) -56);
      } else if (3 == opcode) {
         this.anchorX = buffer.readInt(1159170067) * -1928503887;
         this.anchorY = 1696529933 * buffer.readInt(1414038537);
      } else if (4 == opcode) {
         this.heightOffset = -1249991285 * buffer.readUnsignedByte((byte) -35);
         this.weight = 1521302313 * buffer.readSmart((byte) -1037154665);
      } else if (opcode == 5) {
         this.heightLimit = (this.heightMax = (buffer.readUnsignedShort(-1557164971) << 12 << 2) * 263298531) * -342232953;
      } else if (6 == opcode) {
         this.colorPacked = 1555283863 * buffer.readInt(2038629842);
         this.colorPacked2 = buffer.readInt(1085802699) * -1266468239;
      } else if (opcode == 7) {
         this.sizeX = buffer.readUnsignedShort(-1137071897) * 1227814061;
         this.scale = 557128157 * buffer.readUnsignedShort(-2085021306);
      } else if (8 == opcode) {
         this.minHeight = -1837830879 * buffer.readUnsignedShort(-2027416955);
         this.maxHeight = -325083799 * buffer.readUnsignedShort(-1521648175);
      } else if (opcode == 9) {
         int count = buffer.readUnsignedByte((byte) -85);
         this.modelIds = new int[count];
         for (int i = 0; i < count; i++) {
            this.modelIds[i] = buffer.readUnsignedShort(-929556818);
         }
      } else if (opcode == 10) {
         int count = buffer.readUnsignedByte((byte) -89);
         this.secondaryIds = new int[count];
         for (int i = 0; i < count; i++) {
            this.secondaryIds[i] = buffer.readUnsignedShort(-1908784249);
         }
      } else if (12 == opcode) {
         this.thresholdA = buffer.readSmart((byte) -1784629984) * -338597857;
      } else if (opcode == 13) {
         this.thresholdB = 1012396953 * buffer.readSmart((byte) 373197462);
      } else if (14 == opcode) {
         this.tintA = 1679914249 * buffer.readUnsignedShort(-1429270158);
      } else if (15 == opcode) {
         this.sortPriority = buffer.readUnsignedShort(-1011969386) * 256110143;
      } else if (opcode == 16) {
         this.castsShadow = buffer.readUnsignedByte((byte) -4) == 1;
         this.shadowAlpha = buffer.readUnsignedShort(-903681438) * 1866126659;
         this.shadowColor = buffer.readUnsignedShort(-1786860922) * -2025280273;
         this.hasExtra = 1 == buffer.readUnsignedByte((byte) -48);
      } else if (opcode == 17) {
         this.opacity = -1908926425 * buffer.readUnsignedShort(-1585322045);
      } else if (opcode == 18) {
         this.attrMask = -454942347 * buffer.readInt(1729142139);
      } else if (opcode == 19) {
         this.lightIntensity = -550750261 * buffer.readUnsignedByte((byte) -10);
      } else if (opcode == 20) {
         this.lightRadius = buffer.readUnsignedByte((byte) -42) * -1647239495;
      } else if (21 == opcode) {
         this.heightScale = buffer.readUnsignedByte((byte) -55) * -1576762187;
      } else if (22 == opcode) {
         this.sizeSpan = buffer.readInt(1898604437) * 135403593;
      } else if (opcode == 23) {
         this.radius = buffer.readUnsignedByte((byte) -82) * 235467915;
      } else if (opcode == 24) {
         this.solid = false;
      } else if (25 == opcode) {
         int count = buffer.readUnsignedByte((byte) -92);
         this.textureIds = new int[count];
         for (int i = 0; i < count; i++) {
            this.textureIds[i] = buffer.readUnsignedShort(-1965160794);
         }
      } else if (26 == opcode) {
         this.selectable = false;
      } else if (opcode == 27) {
         this.bumpLimit = (buffer.readUnsignedShort(-1622660167) << 12 << 2) * 25504679;
      } else if (opcode == 28) {
         this.maxTilt = -8978747 * buffer.readUnsignedByte((byte) -43);
      } else if (29 == opcode) {
         if (buffer.readUnsignedByte((byte) -63) == 0) {
            this.spanB = -748746040 * buffer.readSignedSmart(-398189042);
            this.spanA = this.spanB * -1163733995;
         } else {
            this.spanA = 776569448 * buffer.readSignedSmart(-398189042);
            this.spanB = -748746040 * buffer.readSignedSmart(-398189042);
         }
      } else if (30 == opcode) {
         this.hidden = true;
      } else if (31 == opcode) {
         this.heightLimit = -2007362891 * (buffer.readUnsignedShort(-912794059) << 12 << 2);
         this.heightMax = (buffer.readUnsignedShort(-2072350999) << 12 << 2) * 263298531;
      } else if (32 == opcode) {
         this.collidable = false;
      } else if (opcode == 33) {
         this.interactive = true;
      } else if (opcode == 34) {
         this.tangible = false;
      } else if (35 == opcode) {
         if (buffer.readUnsignedByte((byte) -88) == 0) {
            this.headX = 2803880 * buffer.readSignedSmart(-398189042);
            this.headY = this.headX * 799555265;
         } else {
            this.headY = 52033192 * buffer.readSignedSmart(-398189042);
            this.headX = 2803880 * buffer.readSignedSmart(-398189042);
            this.extraFlag = buffer.readUnsignedByte((byte) -56) * -619244223;
         }
      } else if (opcode == 36) {
         this.blocking = true;
      }
   }

   /**
    * Must run after decoding has finished, because every derived value is built from decoded
    * fields. The lookup methods call it even when no record bytes exist, so defaults also get
    * derived values.
    */
   void finishLoad(byte padding) {
      try {
         // Only sets the flag and never clears it, so a definition marked here stays marked.
         if (this.thresholdA * -358345761 > -2 || -1601195863 * this.thresholdB > -2) {
            this.dirty = true;
         }
         this.shiftedOne = -1361465891 * (-687165401 * this.colorPacked >> 16 & 0xFF);
         this.scaledHeight = (this.colorPacked2 * 423708305 >> 16 & 0xFF) * 1572751427;
         this.scaledTotal = this.scaledHeight * 1820969953 - 2117065919 * this.shiftedOne;
         this.scaledB = (this.colorPacked * -687165401 >> 8 & 0xFF) * 140457147;
         this.scaledC = (this.colorPacked2 * 423708305 >> 8 & 0xFF) * -977523099;
         this.blendTotal = this.scaledC * 538474747 - this.scaledB * -516275675;
         this.scaledD = -874224545 * (this.colorPacked * -687165401 & 0xFF);
         this.scaledE = (this.colorPacked2 * 423708305 & 0xFF) * 1106314273;
         this.scaledF = this.scaledE * -1992998399 - 89728383 * this.scaledD;
         this.scaledG = 464294457 * (this.colorPacked * -687165401 >> 24 & 0xFF);
         this.scaledH = -135709485 * (this.colorPacked2 * 423708305 >> 24 & 0xFF);
         this.scaledI = this.scaledH * -1276303675 - 1146873687 * this.scaledG;
         if (0 != 1116923613 * this.attrMask) {
            this.scaledJ = this.lightRadius * 159090569 * (this.scale * 1923090037) / 100 * 1528479577;
            this.cacheScaleC = this.scale * 1923090037 * (this.heightScale * 213338525) / 100 * -1516076163;
            if (0 == this.scaledJ * -50095895) {
               this.scaledJ = 1528479577;
            }
            this.adjustX = -284757923 * (((this.attrMask * 1116923613 >> 16 & 0xFF) - (1185462731 * this.scaledTotal / 2 + -1110306187 * this.shiftedOne) << 8) / (this.scaledJ * -50095895));
            this.adjustY = ((1116923613 * this.attrMask >> 8 & 0xFF) - (-1733523273 * this.blendTotal / 2 + this.scaledB * 1554313331) << 8) / (-50095895 * this.scaledJ) * -1341660541;
            this.adjustZ = 181979561 * (((1116923613 * this.attrMask & 0xFF) - (this.scaledD * 1920137119 + 825654753 * this.scaledF / 2) << 8) / (-50095895 * this.scaledJ));
            if (0 == this.cacheScaleC * 602688981) {
               this.cacheScaleC = -1516076163;
            }
            this.adjustW = -778304539 * (((1116923613 * this.attrMask >> 24 & 0xFF) - (this.scaledI * 1777351583 / 2 + 871742473 * this.scaledG) << 8) / (602688981 * this.cacheScaleC));
            this.adjustX += -284757923 * ((this.adjustX * 1988649973 > 0 ? -4 : 4));
            this.adjustY += -1341660541 * ((this.adjustY * 121437227 > 0 ? -4 : 4));
            this.adjustZ += 181979561 * ((this.adjustZ * -1172051303 > 0 ? -4 : 4));
            this.adjustW += -778304539 * ((this.adjustW * -325942803 > 0 ? -4 : 4));
         }
         // Skipped when sizeSpan still reads as -1, which leaves cacheValueA and cacheValueB at
         // zero for a fresh definition.
         if (-1 != 508385785 * this.sizeSpan) {
            this.cacheValueB = this.radius * -1465330909 * (this.scale * 1923090037) / 100 * -1802065739;
            if (0 == -1317861987 * this.cacheValueB) {
               this.cacheValueB = -1802065739;
            }
            this.cacheValueA = (this.sizeSpan * 508385785 - (this.anchorX * 966445905 + (-2002747195 * this.anchorY - 966445905 * this.anchorX) / 2)) / (this.cacheValueB * -1317861987) * -1404469689;
         }
         if (-1 != this.bumpLimit * 398511127) {
            this.cacheScaleA = -1609674625 * (this.scale * 1923090037 * (-2022584307 * this.maxTilt) / 100);
            if (746680191 * this.cacheScaleA == 0) {
               this.cacheScaleA = -1609674625;
            }
            this.cacheScaleB = 900907129 * ((this.bumpLimit * 398511127 - (-2024158307 * this.heightLimit + (1595051979 * this.heightMax - -2024158307 * this.heightLimit) / 2)) / (746680191 * this.cacheScaleA));
         }
         this.stateSum = 902714583 * this.headX - 898011543 * this.headY;
         this.stateDiff = 55646811 * this.spanB - -136208209 * this.spanA;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "ky.d(" + ')');
      }
   }

   /**
    * Decodes the payload of one opcode into fields. The order of reads inside each branch is the
    * record's byte order, so reordering them misreads every later byte.
    */
   void decodeOpcode(PacketBuffer buffer, int opcode, int unusedArg) {
      try {
         if (1 == opcode) {
            // Each unsigned short can reach 65535, and the cast to short turns values of 32768 and
            // above into negatives.
            this.boundsX = (short) buffer.readUnsignedShort(-1783372279);
            this.boundsY = (short) buffer.readUnsignedShort(-1809831410);
            this.offsetZ = (short) buffer.readUnsignedShort(-1172027075);
            this.boundsW = (short) buffer.readUnsignedShort(-1707287865);
            // The compound shifts multiply by 8 and narrow the result back to short, so large
            // values wrap: 5000 << 3 = 40000 is stored as -25536.
            int shift = 3;
            this.boundsX <<= shift;
            this.boundsY <<= shift;
            this.offsetZ <<= shift;
            this.boundsW <<= shift;
         } else if (2 == opcode) {
            // The byte carries nothing this class keeps, but it must still be read so the stream
            // stays aligned for the next opcode.
            buffer.readUnsignedByte((byte) -40);
         } else if (3 == opcode) {
            this.anchorX = buffer.readInt(274490474) * -1928503887;
            this.anchorY = 1696529933 * buffer.readInt(777981954);
         } else if (4 == opcode) {
            this.heightOffset = -1249991285 * buffer.readUnsignedByte((byte) -45);
            this.weight = 1521302313 * buffer.readSmart((byte) -1408040340);
         } else if (opcode == 5) {
            // One short fills both height fields: it is shifted left by 12 and then by 2, that is
            // multiplied by 16384, so an input of 2 gives 32768 for both heightMax and
            // heightLimit.
            this.heightLimit = (this.heightMax = (buffer.readUnsignedShort(-931014411) << 12 << 2) * 263298531) * -342232953;
         } else if (6 == opcode) {
            // These two packed words are the sources that the derived-value methods split into
            // four byte channels each.
            this.colorPacked = 1555283863 * buffer.readInt(276474467);
            this.colorPacked2 = buffer.readInt(1660860604) * -1266468239;
         } else if (opcode == 7) {
            this.sizeX = buffer.readUnsignedShort(-1259959616) * 1227814061;
            this.scale = 557128157 * buffer.readUnsignedShort(-1893704784);
         } else if (8 == opcode) {
            this.minHeight = -1837830879 * buffer.readUnsignedShort(-1112094509);
            this.maxHeight = -325083799 * buffer.readUnsignedShort(-2127857417);
         } else if (opcode == 9) {
            // Each list is a count byte (0 to 255) followed by that many unsigned shorts. The
            // array is allocated fresh, so a repeated opcode replaces the earlier list.
            int count = buffer.readUnsignedByte((byte) -95);
            this.modelIds = new int[count];
            for (int i = 0; i < count; i++) {
               this.modelIds[i] = buffer.readUnsignedShort(-1900701925);
            }
         } else if (opcode == 10) {
            int count = buffer.readUnsignedByte((byte) -91);
            this.secondaryIds = new int[count];
            for (int i = 0; i < count; i++) {
               this.secondaryIds[i] = buffer.readUnsignedShort(-892421813);
            }
         } else if (12 == opcode) {
            this.thresholdA = buffer.readSmart((byte) 2026754337) * -338597857;
         } else if (opcode == 13) {
            this.thresholdB = 1012396953 * buffer.readSmart((byte) -1874557101);
         } else if (14 == opcode) {
            this.tintA = 1679914249 * buffer.readUnsignedShort(-1159293378);
         } else if (15 == opcode) {
            this.sortPriority = buffer.readUnsignedShort(-911944549) * 256110143;
         } else if (opcode == 16) {
            // Only a byte equal to 1 gives true; 0 and any other value give false. Both shorts are
            // read between the two flag bytes in that order.
            this.castsShadow = buffer.readUnsignedByte((byte) -18) == 1;
            this.shadowAlpha = buffer.readUnsignedShort(-892666125) * 1866126659;
            this.shadowColor = buffer.readUnsignedShort(-2104120685) * -2025280273;
            this.hasExtra = 1 == buffer.readUnsignedByte((byte) -53);
         } else if (opcode == 17) {
            this.opacity = -1908926425 * buffer.readUnsignedShort(-1905760495);
         } else if (opcode == 18) {
            this.attrMask = -454942347 * buffer.readInt(1947639896);
         } else if (opcode == 19) {
            this.lightIntensity = -550750261 * buffer.readUnsignedByte((byte) -85);
         } else if (opcode == 20) {
            this.lightRadius = buffer.readUnsignedByte((byte) -79) * -1647239495;
         } else if (21 == opcode) {
            this.heightScale = buffer.readUnsignedByte((byte) -69) * -1576762187;
         } else if (22 == opcode) {
            this.sizeSpan = buffer.readInt(728189800) * 135403593;
         } else if (opcode == 23) {
            this.radius = buffer.readUnsignedByte((byte) -32) * 235467915;
         } else if (opcode == 24) {
            // Opcodes 24, 26, 30, 32, 33, 34 and 36 carry no payload and only flip a boolean, so
            // they read nothing from the buffer.
            this.solid = false;
         } else if (25 == opcode) {
            int count = buffer.readUnsignedByte((byte) -98);
            this.textureIds = new int[count];
            for (int i = 0; i < count; i++) {
               this.textureIds[i] = buffer.readUnsignedShort(-1755982075);
            }
         } else if (26 == opcode) {
            this.selectable = false;
         } else if (opcode == 27) {
            // Multiplied by 16384 like the heights in opcode 5, which puts bumpLimit on the same
            // scale as heightLimit and heightMax that it is compared against in the derived block.
            this.bumpLimit = (buffer.readUnsignedShort(-1011941513) << 12 << 2) * 25504679;
         } else if (opcode == 28) {
            this.maxTilt = -8978747 * buffer.readUnsignedByte((byte) -94);
         } else if (29 == opcode) {
            // A mode byte of 0 means one signed value is shared: spanA is set from spanB. Any
            // other mode reads two values, spanA first, then spanB.
            if (buffer.readUnsignedByte((byte) -98) == 0) {
               this.spanB = -748746040 * buffer.readSignedSmart(-398189042);
               this.spanA = this.spanB * -1163733995;
            } else {
               this.spanA = 776569448 * buffer.readSignedSmart(-398189042);
               this.spanB = -748746040 * buffer.readSignedSmart(-398189042);
            }
         } else if (30 == opcode) {
            this.hidden = true;
         } else if (31 == opcode) {
            // Unlike opcode 5, this reads two separate shorts, heightLimit first and then
            // heightMax, each multiplied by 16384.
            this.heightLimit = -2007362891 * (buffer.readUnsignedShort(-1556270092) << 12 << 2);
            this.heightMax = (buffer.readUnsignedShort(-1057625572) << 12 << 2) * 263298531;
         } else if (32 == opcode) {
            this.collidable = false;
         } else if (opcode == 33) {
            this.interactive = true;
         } else if (opcode == 34) {
            this.tangible = false;
         } else if (35 == opcode) {
            // Mode 0 reads one value and uses it for both headX and headY. Otherwise it reads
            // headY, then headX, then an extra byte, and only this path sets extraFlag.
            if (buffer.readUnsignedByte((byte) -73) == 0) {
               this.headX = 2803880 * buffer.readSignedSmart(-398189042);
               this.headY = this.headX * 799555265;
            } else {
               this.headY = 52033192 * buffer.readSignedSmart(-398189042);
               this.headX = 2803880 * buffer.readSignedSmart(-398189042);
               this.extraFlag = buffer.readUnsignedByte((byte) -113) * -619244223;
            }
         } else if (opcode == 36) {
            this.blocking = true;
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "ky.g(" + ')');
      }
   }

   /**
    * Resets the shared cache, so later lookups fetch, decode and finish definitions again through
    * the loader.
    */
   public static void clearCache() {
      cache.reset(1873171846);
   }

   /**
    * Must be called before the first cache miss, and it replaces the source for all later misses
    * without touching definitions already cached.
    */
   public static void setLoader(ArchiveCache archive) {
      loader = archive;
   }

   /**
    * Returns the cached definition for id if there is one. Otherwise it builds one from the
    * archive, finishes it and caches it, so repeated calls return the same instance until the
    * cache is reset.
    */
   public static SceneryDefinition getDefinition(int id) {
      SceneryDefinition cached = (SceneryDefinition) cache.get(id);
      if (null != cached) {
         return cached;
      }
      // Reads entry id of group 0 from the archive.
      byte[] data = loader.readFileSimple(0, id, (byte) 1);
      SceneryDefinition definition = new SceneryDefinition();
      // With no bytes for the id, decoding is skipped and the definition keeps its constructor
      // defaults.
      if (null != data) {
         definition.decodeAll(new PacketBuffer(data), -2022038694);
      }
      definition.finishLoad((byte) -49);
      // A definition built from missing data is cached as well, so the archive is not asked again
      // for that id until a reset.
      cache.put(definition, id);
      return definition;
   }

   /**
    * Identical in behaviour to getDefinition: the same cache, the same archive read and the same
    * finishing step.
    */
   public static SceneryDefinition lookupDefinition(int id) {
      SceneryDefinition cached = (SceneryDefinition) cache.get(id);
      if (null != cached) {
         return cached;
      }
      byte[] data = loader.readFileSimple(0, id, (byte) 1);
      SceneryDefinition definition = new SceneryDefinition();
      if (null != data) {
         definition.decodeAll(new PacketBuffer(data), -1844226732);
      }
      definition.finishLoad((byte) -54);
      cache.put(definition, id);
      return definition;
   }

   /**
    * Identical in behaviour to getDefinition and returns the same shared instance for an id.
    */
   public static SceneryDefinition loadDefinition(int id) {
      SceneryDefinition cached = (SceneryDefinition) cache.get(id);
      if (null != cached) {
         return cached;
      }
      byte[] data = loader.readFileSimple(0, id, (byte) 1);
      SceneryDefinition definition = new SceneryDefinition();
      if (null != data) {
         definition.decodeAll(new PacketBuffer(data), -1541607360);
      }
      definition.finishLoad((byte) -40);
      cache.put(definition, id);
      return definition;
   }

   /**
    * Performs the same reset of the shared cache as clearCache.
    */
   public static void flushCache() {
      cache.reset(1873171846);
   }

   /**
    * Performs the same reset of the shared cache as clearCache.
    */
   public static void resetCache() {
      cache.reset(1873171846);
   }

   /**
    * Runs the same zero-terminated opcode loop as decodeAll, without wrapping exceptions.
    */
   void decodeBody(PacketBuffer stream) {
      while (true) {
         int opcode = stream.readUnsignedByte((byte) -79);
         if (opcode == 0) {
            return;
         }
         this.decodeOpcode(stream, opcode, -122938359);
      }
   }

   /**
    * Performs the same reset of the shared cache as clearCache.
    */
   public static void releaseCache() {
      cache.reset(1873171846);
   }

   /**
    * Pops one int from the script frame's int stack and uses it as a packed key. The whole value
    * selects the widget and its upper bits select the handler, and both are passed to the
    * dispatcher along with the frame.
    */
   static final void executeScriptOp(ScriptState frame, int padding) {
      try {
         // Decrements the stack pointer before the read, so the value read is the one on top of
         // the stack.
         frame.intStackPointer -= -907097457;
         int op = frame.intStack[frame.intStackPointer * 699208815];
         // The handler index is the value shifted right by 16: 0x00050003 selects handlers[5]. A
         // negative value gives a negative index, which throws and is then wrapped below.
         RenderContext2.dispatch(TimedWidgetOverlay.getWidgetByPacked(op, -1497261297), OpTable.handlers[op >> 16], frame, 1735507981);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "ky.ff(" + ')');
      }
   }

   /**
    * Builds a new array on every call with the five mode constants in a fixed order. A caller can
    * therefore change its copy without affecting other callers.
    */
   static ModeType[] defaultModes(byte padding) {
      try {
         return new ModeType[]{ModeType.NORMAL, ModeType.CUSTOM, ModeType.ADDITIVE, ModeType.MASKED, ModeType.FALLBACK};
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "ky.y(" + ')');
      }
   }
}
