/*
 * Holds one actor animation set definition, decoded from a stream of opcode bytes. Each opcode
 * carries its own payload, and the stream ends with opcode 0. The payloads fill ids for standing,
 * walking, running, crawling and turning, plus turn and tilt motion values, per-index transforms,
 * slots, turn speeds and offsets, and a weighted list of random ids. The four read loops all hand
 * each opcode to decodeOpcode, and decodeOpcodeAlt decodes the same way. The constructor sets
 * defaults first, so any field the stream never names keeps its default. Transforms are built from
 * the raw parameters on first request and cached; the containsId methods and collectIds query the
 * ids.
 */
import java.util.Iterator;

public class ActorAnimationSet {
   public int crawlLeftAnimId;
   public int crawlTurnRightAnimId;
   public int crawlBackAnimId;
   /**
    * Weights that pair index by index with randomIds. Both arrays are replaced together by opcode
    * 52.
    */
   public int[] randomWeights;
   public int crawlTurnLeftAnimId;
   public int moveAcceleration;
   public int tiltZAcceleration;

   /**
    * Must be set before opcodes 27, 55 or 56 are decoded, because those opcodes size their arrays
    * from context.configLoader.values.length.
    */
   ActorAnimationSetLoader context;
   public int standAnimId;
   public int walkAnimId;
   /**
    * Running sum of the opcode 52 weights, kept in the same multiplied form as the id fields.
    * getRandomId reads it back through its own factor to size the random roll.
    */
   int totalWeight;
   public int[] randomIds;
   public int runRightAnimId;
   public int[] partTurnSpeeds;
   public int runLeftAnimId;
   public int runBackAnimId;

   public int turnMaxSpeed;
   public int tiltXAcceleration;

   public int tiltXMaxSpeed;

   public int turnTiltX;
   public int tiltZMaxSpeed;
   public int turnTiltZ;

   public int maxTiltRoll;
   public int standTurnRightAnimId;
   public int standTurnLeftAnimId;
   public int walkBackAnimId;
   public int walkTurnLeftAnimId;
   public int runAnimId;
   public int runTurnRightAnimId;
   public int turnAcceleration;
   public int runTurnLeftAnimId;
   public int walkTurnRightAnimId;
   public int maxTiltPitch;
   /**
    * One unsigned byte per entry from opcode 28. The byte 255 is stored as -1.
    */
   public int[] partSlots;
   /**
    * Six signed values per index, set by opcode 27: x, y and z offsets, then the x, y and z
    * angles. A row stays null where the stream gave no entry for that index.
    */
   public int[][] transformParams;
   public int walkRightAnimId;
   public int walkLeftAnimId;
   public int crawlRightAnimId;
   public int crawlAnimId;
   public int tiltWidth;
   public int tiltLength;
   public static FirstDefinitionLoader store;
   public int heightOverride;
   public int[][] offsets;

   /**
    * Cache that getTransforms, getTransformsWithShort and getTransformsAlt fill on their first
    * call and return from then on.
    */
   Matrix[] transforms;
   /**
    * Starts true in the constructor. Only opcode 53 sets it to false.
    */
   public boolean drawsShadow;

   /**
    * The loop ends only when it reads a 0 opcode. An opcode that decodeOpcode does not handle
    * consumes no payload, so the byte after it is read as the next opcode.
    */
   void readAllOpcodes(PacketBuffer buffer) {
      while (true) {
         int opcode = buffer.readUnsignedByte((byte) -23);
         if (opcode == 0) {
            return;
         }
         this.decodeOpcode(buffer, opcode, 1627283723);
      }
   }

   /**
    * Same loop as readAllOpcodes. The flag argument is not read.
    */
   void readAllOpcodesWithFlag(PacketBuffer buffer, byte flag) {
      while (true) {
         int opcode = buffer.readUnsignedByte((byte) -36);
         if (opcode == 0) {
            return;
         }
         this.decodeOpcode(buffer, opcode, 1317903523);
      }
   }

   /**
    * Reads the payload for one opcode and overwrites the matching field. Most id and motion fields
    * are kept multiplied by a fixed constant, and every reader in this class multiplies by a
    * matching constant to get the value back. Any new read or write must reuse the same pair of
    * constants as the existing code for that field.
    */
   void decodeOpcode(PacketBuffer buffer, int opcode, int unused) {
      if (opcode == 1) {
         // Opcode 1 is the only opcode that carries two values: the stand id, then the walk id,
         // both unsigned shorts.
         this.standAnimId = buffer.readUnsignedShort(-816138073) * -1801540661;
         this.walkAnimId = buffer.readUnsignedShort(-919717580) * -960957179;
      } else if (opcode == 2) {
         this.crawlAnimId = buffer.readUnsignedShort(-502813747) * 99540537;
      } else if (opcode == 3) {
         this.crawlBackAnimId = buffer.readUnsignedShort(491195290) * 2053711437;
      } else if (4 == opcode) {
         this.crawlRightAnimId = buffer.readUnsignedShort(-262628706) * 418667467;
      } else if (opcode == 5) {
         this.crawlLeftAnimId = buffer.readUnsignedShort(-85595176) * -919599359;
      } else if (opcode == 6) {
         this.runAnimId = buffer.readUnsignedShort(-2107286230) * 874971129;
      } else if (7 == opcode) {
         this.runBackAnimId = buffer.readUnsignedShort(-11691987) * -1972587189;
      } else if (opcode == 8) {
         this.runRightAnimId = buffer.readUnsignedShort(-283062026) * -1086935123;
      } else if (9 == opcode) {
         this.runLeftAnimId = buffer.readUnsignedShort(844851755) * 89193807;
      } else if (26 == opcode) {
         // Each byte is multiplied by 4 and cut to a short before scaling. For example, a byte of
         // 200 gives 800.
         this.tiltWidth = (short) (buffer.readUnsignedByte((byte) -29) * 4) * 21295737;
         this.tiltLength = (short) (buffer.readUnsignedByte((byte) -91) * 4) * 676778231;
      } else if (27 == opcode) {
         // The array is created on the first opcode 27 only. The index byte that follows must be
         // below context.configLoader.values.length.
         if (this.transformParams == null) {
            this.transformParams = new int[this.context.configLoader.values.length][];
         }

         int index = buffer.readUnsignedByte((byte) -19);
         this.transformParams[index] = new int[6];

         for (int j = 0; j < 6; ++j) {
            // Unlike the id fields, these six values are stored as read, signed and without a
            // multiplier.
            this.transformParams[index][j] = buffer.readShortSignedE(-398189042);
         }
      } else if (28 == opcode) {
         int count = buffer.readUnsignedByte((byte) -59);
         // Each opcode 28 replaces the previous array. A count of 0 leaves an empty array rather
         // than null.
         this.partSlots = new int[count];

         for (int j = 0; j < count; ++j) {
            this.partSlots[j] = buffer.readUnsignedByte((byte) -61);
            // 255 is the largest value an unsigned byte can hold, and here it is turned into -1.
            if (this.partSlots[j] == 255) {
               this.partSlots[j] = -1;
            }
         }
      } else if (opcode == 29) {
         this.turnAcceleration = buffer.readUnsignedByte((byte) -59) * 1251083069;
      } else if (30 == opcode) {
         this.turnMaxSpeed = buffer.readUnsignedShort(-1564281589) * -72467263;
      } else if (31 == opcode) {
         this.tiltXAcceleration = buffer.readUnsignedByte((byte) -102) * -2119560607;
      } else if (32 == opcode) {
         this.tiltXMaxSpeed = buffer.readUnsignedShort(-1272359561) * 1598633921;
      } else if (opcode == 33) {
         this.turnTiltX = buffer.readShortSignedE(-398189042) * 694909815;
      } else if (34 == opcode) {
         this.tiltZAcceleration = buffer.readUnsignedByte((byte) -78) * 1671207257;
      } else if (opcode == 35) {
         this.tiltZMaxSpeed = buffer.readUnsignedShort(-1448360955) * -908812649;
      } else if (36 == opcode) {
         this.turnTiltZ = buffer.readShortSignedE(-398189042) * 431365365;
      } else if (37 == opcode) {
         this.moveAcceleration = buffer.readUnsignedByte((byte) -116) * 2086477715;
      } else if (opcode == 38) {
         this.standTurnRightAnimId = buffer.readUnsignedShort(-1666606338) * -2036229925;
      } else if (opcode == 39) {
         this.standTurnLeftAnimId = buffer.readUnsignedShort(-2125431227) * -1178111465;
      } else if (40 == opcode) {
         this.walkBackAnimId = buffer.readUnsignedShort(279772603) * -193941867;
      } else if (41 == opcode) {
         this.walkRightAnimId = buffer.readUnsignedShort(250889355) * 531005855;
      } else if (42 == opcode) {
         this.walkLeftAnimId = buffer.readUnsignedShort(-1106319201) * -1903351711;
      } else if (opcode == 43) {
         // Opcodes 43 and 44 read a short and discard it. The read keeps the stream aligned for
         // the next opcode byte.
         buffer.readUnsignedShort(-1464946877);
      } else if (opcode == 44) {
         buffer.readUnsignedShort(-882632338);
      } else if (45 == opcode) {
         this.heightOverride = buffer.readUnsignedShort(-1745851165) * 1912449829;
      } else if (46 == opcode) {
         this.crawlTurnRightAnimId = buffer.readUnsignedShort(-1934177610) * -896013983;
      } else if (47 == opcode) {
         this.crawlTurnLeftAnimId = buffer.readUnsignedShort(-1983142663) * -997845719;
      } else if (48 == opcode) {
         this.runTurnRightAnimId = buffer.readUnsignedShort(-1091860895) * 1195832341;
      } else if (49 == opcode) {
         this.runTurnLeftAnimId = buffer.readUnsignedShort(308619421) * 1874821899;
      } else if (50 == opcode) {
         this.walkTurnRightAnimId = buffer.readUnsignedShort(-1679157669) * 1224487341;
      } else if (51 == opcode) {
         this.walkTurnLeftAnimId = buffer.readUnsignedShort(-1525222777) * 1165115419;
      } else if (52 == opcode) {
         // Each entry is an unsigned short id followed by a one-byte weight. The weights are added
         // onto totalWeight in its stored form; for example, weights 3 and 5 add 8 in total.
         int count = buffer.readUnsignedByte((byte) -99);
         this.randomIds = new int[count];
         this.randomWeights = new int[count];

         for (int j = 0; j < count; ++j) {
            // The random ids are stored as read, with no multiplier, which is why containsId
            // compares them directly.
            this.randomIds[j] = buffer.readUnsignedShort(72629798);
            int weight = buffer.readUnsignedByte((byte) -123);
            this.randomWeights[j] = weight;
            this.totalWeight += 2125223637 * weight;
         }
      } else if (53 == opcode) {
         // Opcode 53 has no payload.
         this.drawsShadow = false;
      } else if (54 == opcode) {
         // Each byte is shifted left by 6. For example, a byte of 2 gives 128 before scaling.
         this.maxTiltPitch = (buffer.readUnsignedByte((byte) -4) << 6) * 963198051;
         this.maxTiltRoll = (buffer.readUnsignedByte((byte) -31) << 6) * 1548366487;
      } else if (55 == opcode) {
         if (this.partTurnSpeeds == null) {
            // Sized lazily from context like transformParams. The speed values are stored
            // unscaled, one per index.
            this.partTurnSpeeds = new int[this.context.configLoader.values.length];
         }

         int index = buffer.readUnsignedByte((byte) -91);
         this.partTurnSpeeds[index] = buffer.readUnsignedShort(-1280571968);
      } else if (56 == opcode) {
         if (this.offsets == null) {
            // Opcode 56 stores three signed shorts per index, created lazily like the other
            // per-index arrays.
            this.offsets = new int[this.context.configLoader.values.length][];
         }

         int index = buffer.readUnsignedByte((byte) -77);
         this.offsets[index] = new int[3];

         for (int j = 0; j < 3; ++j) {
            this.offsets[index][j] = buffer.readShortSignedE(-398189042);
         }
      }
   }

   // Returns the fixed id, or a weighted random pick from randomIds when none is set.
   public int getRandomId(byte flag) {
      // The random list is used only when the stand id, after its read factor, is -1.
      if (-1 != 90808803 * this.standAnimId) {
         return 90808803 * this.standAnimId;
      } else if (this.randomIds != null) {
         // The roll falls in the range 0 up to totalWeight. The loop subtracts weights until the
         // remainder is smaller than the current weight. With weights 3 and 5, a roll of 4 passes
         // the first weight, leaving 1, and returns randomIds[1]. Rolls 0 to 2 pick the first id
         // and rolls 3 to 7 pick the second.
         int rand = (int) (Math.random() * (-2091634051 * this.totalWeight));
         int i = 0;
         while (rand >= this.randomWeights[i]) {
            rand -= this.randomWeights[i];
            i++;
         }
         return this.randomIds[i];
      } else {
         return -1;
      }
   }

   /**
    * Returns null when no opcode 27 was decoded. Otherwise it returns an array as long as
    * transformParams, where an entry stays null if its row is missing or all six values are zero.
    */
   public Matrix[] getTransforms() {
      if (this.transforms != null) {
         return this.transforms;
      } else if (this.transformParams == null) {
         return null;
      } else {
         this.transforms = new Matrix[this.transformParams.length];

         for (int i = 0; i < this.transformParams.length; ++i) {
            int offsetX = 0;
            int offsetY = 0;
            int angleX = 0;
            int offsetZ = 0;
            int angleY = 0;
            int angleZ = 0;
            if (this.transformParams[i] != null) {
               offsetX = this.transformParams[i][0];
               offsetY = this.transformParams[i][1];
               offsetZ = this.transformParams[i][2];
               // The three stored angles are shifted left by 3 before conversion; for example, 256
               // becomes 2048.
               angleX = this.transformParams[i][3] << 3;
               angleY = this.transformParams[i][4] << 3;
               angleZ = this.transformParams[i][5] << 3;
            }

            if (offsetX != 0 || offsetY != 0 || offsetZ != 0 || angleX != 0 || angleY != 0
                  || angleZ != 0) {
               // The new matrix is stored in the cache and kept in a local in the same step, so
               // the calls below build the cached entry in place.
               Matrix matrix = this.transforms[i] = new Matrix();
               // A rotation call is skipped when its angle is zero.
               if (angleZ != 0) {
                  matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F, AngleMath.angleToRadiansWrapped(angleZ));
               }

               if (angleX != 0) {
                  matrix.rotateAboutAxis(1.0F, 0.0F, 0.0F, AngleMath.angleToRadiansWrapped(angleX));
               }

               if (angleY != 0) {
                  matrix.rotateAboutAxis(0.0F, 1.0F, 0.0F, AngleMath.angleToRadiansWrapped(angleY));
               }

               // The rotations run in the order Z, then X, then Y, and the translation comes last.
               // Changing this order changes the resulting matrix.
               matrix.translate(offsetX, offsetY, offsetZ);
            }
         }

         return this.transforms;
      }
   }

   /**
    * Builds the same matrices as getTransforms and shares the same cache, so whichever of the
    * three transform methods runs first fills it for all of them. The flag argument is not read.
    */
   public Matrix[] getTransformsWithShort(short flag) {
      if (this.transforms != null) {
         return this.transforms;
      } else if (this.transformParams == null) {
         return null;
      } else {
         this.transforms = new Matrix[this.transformParams.length];

         for (int i = 0; i < this.transformParams.length; ++i) {
            int offsetX = 0;
            int offsetY = 0;
            int angleX = 0;
            int offsetZ = 0;
            int angleY = 0;
            int angleZ = 0;
            if (this.transformParams[i] != null) {
               offsetX = this.transformParams[i][0];
               offsetY = this.transformParams[i][1];
               offsetZ = this.transformParams[i][2];
               angleX = this.transformParams[i][3] << 3;
               angleY = this.transformParams[i][4] << 3;
               angleZ = this.transformParams[i][5] << 3;
            }

            if (offsetX != 0 || offsetY != 0 || offsetZ != 0 || angleX != 0 || angleY != 0
                  || angleZ != 0) {
               Matrix matrix = this.transforms[i] = new Matrix();
               if (angleZ != 0) {
                  matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F, AngleMath.angleToRadiansWrapped(angleZ));
               }

               if (angleX != 0) {
                  matrix.rotateAboutAxis(1.0F, 0.0F, 0.0F, AngleMath.angleToRadiansWrapped(angleX));
               }

               if (angleY != 0) {
                  matrix.rotateAboutAxis(0.0F, 1.0F, 0.0F, AngleMath.angleToRadiansWrapped(angleY));
               }

               matrix.translate(offsetX, offsetY, offsetZ);
            }
         }

         return this.transforms;
      }
   }

   /**
    * Every id-carrying field, along with the weighted ids, is passed through ensureSlotFilled into
    * a 16-bucket table. The node keys are then copied out.
    */
   public int[] collectIds(int flag) {
      // Only the stand id is read through its factor before the random ids are added unscaled.
      CacheTable set = new CacheTable(16);
      IndexArchive.ensureSlotFilled(90808803 * this.standAnimId, set, -342800067);
      if (this.randomIds != null) {
         int[] ids = this.randomIds;

         for (int j = 0; j < ids.length; ++j) {
            int id = ids[j];
            IndexArchive.ensureSlotFilled(id, set, 178881740);
         }
      }

      IndexArchive.ensureSlotFilled(this.standTurnRightAnimId * -564616365, set,
            -1530859078);
      IndexArchive.ensureSlotFilled(-593828441 * this.standTurnLeftAnimId, set,
            -1782148140);
      IndexArchive.ensureSlotFilled(1204719565 * this.walkAnimId, set,
            -1796387184);
      IndexArchive.ensureSlotFilled(733457597 * this.walkBackAnimId, set,
            -368420145);
      IndexArchive.ensureSlotFilled(-841196961 * this.walkRightAnimId, set,
            1556446924);
      IndexArchive.ensureSlotFilled(733182881 * this.walkLeftAnimId, set, 6008609);
      IndexArchive
            .ensureSlotFilled(1296929353 * this.runAnimId, set,
                  -2131684571);
      IndexArchive.ensureSlotFilled(this.runBackAnimId * -481874845,
            set, 299796903);
      IndexArchive.ensureSlotFilled(836668453 * this.runRightAnimId,
            set, 1451053673);
      IndexArchive.ensureSlotFilled(this.runLeftAnimId * -1636828753,
            set, 1288100494);
      IndexArchive.ensureSlotFilled(812363785 * this.crawlAnimId, set,
            851478967);
      IndexArchive.ensureSlotFilled(-677608827 * this.crawlBackAnimId,
            set, 271936130);
      IndexArchive.ensureSlotFilled(1789555171 * this.crawlRightAnimId, set,
            -591992224);
      IndexArchive.ensureSlotFilled(-2147419903 * this.crawlLeftAnimId,
            set, 109939115);
      IndexArchive.ensureSlotFilled(-2080474463 * this.crawlTurnRightAnimId, set,
            1508718445);
      IndexArchive
            .ensureSlotFilled(937383705 * this.crawlTurnLeftAnimId, set,
                  -387636611);
      IndexArchive.ensureSlotFilled(87767869 * this.runTurnRightAnimId,
            set, 1200473935);
      IndexArchive
            .ensureSlotFilled(1743302819 * this.runTurnLeftAnimId, set,
                  -1353541012);
      IndexArchive.ensureSlotFilled(-248620507 * this.walkTurnRightAnimId, set,
            -29289676);
      IndexArchive.ensureSlotFilled(-1691379181 * this.walkTurnLeftAnimId, set,
            1483546987);
      // The result is sized from the table's node count and then filled in the table's iteration
      // order. The output order therefore follows the table, not the order of the fields.
      int[] result = new int[set.countNodes((byte) 5)];
      int i = 0;
      Iterator iterator = set.iterator();
      while (iterator.hasNext()) {
         LinkedNode node = (LinkedNode) iterator.next();
         // The node key is a long. It is multiplied by a long constant and then narrowed to int.
         result[i++] = (int) (-1335069911031386367L * node.key);
      }
      return result;
   }

   /**
    * Same loop as readAllOpcodes, passing only a different third argument to decodeOpcode.
    */
   void readAllOpcodesFast(PacketBuffer buffer) {
      while (true) {
         int opcode = buffer.readUnsignedByte((byte) -5);
         if (opcode == 0) {
            return;
         }
         this.decodeOpcode(buffer, opcode, 899327496);
      }
   }

   /**
    * Same loop as readAllOpcodes.
    */
   void readAllOpcodesSlow(PacketBuffer buffer) {
      while (true) {
         int opcode = buffer.readUnsignedByte((byte) -118);
         if (opcode == 0) {
            return;
         }
         this.decodeOpcode(buffer, opcode, 1984356213);
      }
   }

   /**
    * Looks only at the stand id and the random ids; the walk, run, crawl and turn ids are not
    * checked. An id of -1 never matches, even when the stand id is -1 after its read factor.
    */
   public boolean containsId(int id) {
      if (-1 == id) {
         return false;
      } else if (id == this.standAnimId * 90808803) {
         return true;
      } else if (this.randomIds != null) {
         for (int j = 0; j < this.randomIds.length; ++j) {
            if (this.randomIds[j] == id) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Decodes each opcode with the same payload formats and the same constants as decodeOpcode. A
    * format change made in one of the two and not the other would make them read the same stream
    * differently.
    */
   void decodeOpcodeAlt(PacketBuffer buffer, int opcode) {
      if (opcode == 1) {
         this.standAnimId = buffer.readUnsignedShort(-1180099752) * -1801540661;
         this.walkAnimId = buffer.readUnsignedShort(-755619049) * -960957179;
      } else if (opcode == 2) {
         this.crawlAnimId = buffer.readUnsignedShort(383286089) * 99540537;
      } else if (opcode == 3) {
         this.crawlBackAnimId = buffer.readUnsignedShort(-1994121188) * 2053711437;
      } else if (4 == opcode) {
         this.crawlRightAnimId = buffer.readUnsignedShort(630420073) * 418667467;
      } else if (opcode == 5) {
         this.crawlLeftAnimId = buffer.readUnsignedShort(243412370) * -919599359;
      } else if (opcode == 6) {
         this.runAnimId = buffer.readUnsignedShort(-1648147683) * 874971129;
      } else if (7 == opcode) {
         this.runBackAnimId = buffer.readUnsignedShort(-1805990657) * -1972587189;
      } else if (opcode == 8) {
         this.runRightAnimId = buffer.readUnsignedShort(592196203) * -1086935123;
      } else if (9 == opcode) {
         this.runLeftAnimId = buffer.readUnsignedShort(405893261) * 89193807;
      } else if (26 == opcode) {
         this.tiltWidth = (short) (buffer.readUnsignedByte((byte) -11) * 4) * 21295737;
         this.tiltLength = (short) (buffer.readUnsignedByte((byte) -122) * 4) * 676778231;
      } else if (27 == opcode) {
         if (this.transformParams == null) {
            this.transformParams = new int[this.context.configLoader.values.length][];
         }

         int index = buffer.readUnsignedByte((byte) -45);
         this.transformParams[index] = new int[6];

         for (int j = 0; j < 6; ++j) {
            this.transformParams[index][j] = buffer.readShortSignedE(-398189042);
         }
      } else if (28 == opcode) {
         int count = buffer.readUnsignedByte((byte) -88);
         this.partSlots = new int[count];

         for (int j = 0; j < count; ++j) {
            this.partSlots[j] = buffer.readUnsignedByte((byte) -96);
            if (this.partSlots[j] == 255) {
               this.partSlots[j] = -1;
            }
         }
      } else if (opcode == 29) {
         this.turnAcceleration = buffer.readUnsignedByte((byte) -91) * 1251083069;
      } else if (30 == opcode) {
         this.turnMaxSpeed = buffer.readUnsignedShort(-2040661346) * -72467263;
      } else if (31 == opcode) {
         this.tiltXAcceleration = buffer.readUnsignedByte((byte) -69) * -2119560607;
      } else if (32 == opcode) {
         this.tiltXMaxSpeed = buffer.readUnsignedShort(-959867217) * 1598633921;
      } else if (opcode == 33) {
         this.turnTiltX = buffer.readShortSignedE(-398189042) * 694909815;
      } else if (34 == opcode) {
         this.tiltZAcceleration = buffer.readUnsignedByte((byte) -29) * 1671207257;
      } else if (opcode == 35) {
         this.tiltZMaxSpeed = buffer.readUnsignedShort(-1306215484) * -908812649;
      } else if (36 == opcode) {
         this.turnTiltZ = buffer.readShortSignedE(-398189042) * 431365365;
      } else if (37 == opcode) {
         this.moveAcceleration = buffer.readUnsignedByte((byte) -94) * 2086477715;
      } else if (opcode == 38) {
         this.standTurnRightAnimId = buffer.readUnsignedShort(568478738) * -2036229925;
      } else if (opcode == 39) {
         this.standTurnLeftAnimId = buffer.readUnsignedShort(-692488361) * -1178111465;
      } else if (40 == opcode) {
         this.walkBackAnimId = buffer.readUnsignedShort(-1310743914) * -193941867;
      } else if (41 == opcode) {
         this.walkRightAnimId = buffer.readUnsignedShort(-774567395) * 531005855;
      } else if (42 == opcode) {
         this.walkLeftAnimId = buffer.readUnsignedShort(-673742288) * -1903351711;
      } else if (opcode == 43) {
         buffer.readUnsignedShort(-1166410309);
      } else if (opcode == 44) {
         buffer.readUnsignedShort(-1241651996);
      } else if (45 == opcode) {
         this.heightOverride = buffer.readUnsignedShort(-1998276674) * 1912449829;
      } else if (46 == opcode) {
         this.crawlTurnRightAnimId = buffer.readUnsignedShort(-1570696660) * -896013983;
      } else if (47 == opcode) {
         this.crawlTurnLeftAnimId = buffer.readUnsignedShort(-1586552842) * -997845719;
      } else if (48 == opcode) {
         this.runTurnRightAnimId = buffer.readUnsignedShort(191361534) * 1195832341;
      } else if (49 == opcode) {
         this.runTurnLeftAnimId = buffer.readUnsignedShort(-748591490) * 1874821899;
      } else if (50 == opcode) {
         this.walkTurnRightAnimId = buffer.readUnsignedShort(-133703708) * 1224487341;
      } else if (51 == opcode) {
         this.walkTurnLeftAnimId = buffer.readUnsignedShort(-1352073143) * 1165115419;
      } else if (52 == opcode) {
         int count = buffer.readUnsignedByte((byte) -76);
         this.randomIds = new int[count];
         this.randomWeights = new int[count];

         for (int j = 0; j < count; ++j) {
            this.randomIds[j] = buffer.readUnsignedShort(-1078422025);
            int weight = buffer.readUnsignedByte((byte) -29);
            this.randomWeights[j] = weight;
            this.totalWeight += 2125223637 * weight;
         }
      } else if (53 == opcode) {
         this.drawsShadow = false;
      } else if (54 == opcode) {
         this.maxTiltPitch = (buffer.readUnsignedByte((byte) -14) << 6) * 963198051;
         this.maxTiltRoll = (buffer.readUnsignedByte((byte) -71) << 6) * 1548366487;
      } else if (55 == opcode) {
         if (this.partTurnSpeeds == null) {
            this.partTurnSpeeds = new int[this.context.configLoader.values.length];
         }

         int index = buffer.readUnsignedByte((byte) -12);
         this.partTurnSpeeds[index] = buffer.readUnsignedShort(-1557089871);
      } else if (56 == opcode) {
         if (this.offsets == null) {
            this.offsets = new int[this.context.configLoader.values.length][];
         }

         int index = buffer.readUnsignedByte((byte) -51);
         this.offsets[index] = new int[3];

         for (int j = 0; j < 3; ++j) {
            this.offsets[index][j] = buffer.readShortSignedE(-398189042);
         }
      }
   }

   /**
    * Same selection as getRandomId, including the weighted walk through randomWeights.
    */
   public int getRandomIdAlt() {
      if (-1 != 90808803 * this.standAnimId) {
         return 90808803 * this.standAnimId;
      } else if (this.randomIds != null) {
         int rand = (int) (Math.random() * (-2091634051 * this.totalWeight));
         int i = 0;
         while (rand >= this.randomWeights[i]) {
            rand -= this.randomWeights[i];
            i++;
         }
         return this.randomIds[i];
      } else {
         return -1;
      }
   }

   /**
    * Each id field starts at a constant already in the stored form that decodeOpcode writes, so
    * readers apply their usual factor to it. The random arrays start null, the tilt and turn
    * values start at 0, and drawsShadow starts true.
    */
   ActorAnimationSet() {
      this.standAnimId = 1801540661;
      this.randomIds = null;
      this.randomWeights = null;
      this.totalWeight = 0;
      this.standTurnRightAnimId = 2036229925;
      this.standTurnLeftAnimId = 1178111465;
      this.walkAnimId = 960957179;
      this.walkBackAnimId = 193941867;
      this.walkRightAnimId = -531005855;
      this.walkLeftAnimId = 1903351711;
      this.runAnimId = -874971129;
      this.runBackAnimId = 1972587189;
      this.runRightAnimId = 1086935123;
      this.runLeftAnimId = -89193807;
      this.crawlAnimId = -99540537;
      this.crawlBackAnimId = -2053711437;
      this.crawlRightAnimId = -418667467;
      this.crawlLeftAnimId = 919599359;
      this.crawlTurnRightAnimId = 896013983;
      this.crawlTurnLeftAnimId = 997845719;
      this.runTurnRightAnimId = -1195832341;
      this.runTurnLeftAnimId = -1874821899;
      this.walkTurnRightAnimId = -1224487341;
      this.walkTurnLeftAnimId = -1165115419;
      this.tiltWidth = 0;
      this.tiltLength = 0;
      this.maxTiltPitch = 0;
      this.maxTiltRoll = 0;
      this.turnAcceleration = 0;
      this.turnMaxSpeed = 0;
      this.tiltXAcceleration = 0;
      this.tiltXMaxSpeed = 0;
      this.turnTiltX = 0;
      this.tiltZAcceleration = 0;
      this.tiltZMaxSpeed = 0;
      this.turnTiltZ = 0;
      this.moveAcceleration = -2086477715;
      this.heightOverride = -1912449829;
      this.drawsShadow = true;
   }

   /**
    * Same check as containsId.
    */
   public boolean containsIdAlt(int id) {
      if (-1 == id) {
         return false;
      } else if (id == this.standAnimId * 90808803) {
         return true;
      } else if (this.randomIds != null) {
         for (int j = 0; j < this.randomIds.length; ++j) {
            if (this.randomIds[j] == id) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Same check as containsId.
    */
   public boolean containsIdB(int id) {
      if (-1 == id) {
         return false;
      } else if (id == this.standAnimId * 90808803) {
         return true;
      } else if (this.randomIds != null) {
         for (int j = 0; j < this.randomIds.length; ++j) {
            if (this.randomIds[j] == id) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Same check as containsId.
    */
   public boolean containsIdC(int id) {
      if (-1 == id) {
         return false;
      } else if (id == this.standAnimId * 90808803) {
         return true;
      } else if (this.randomIds != null) {
         for (int j = 0; j < this.randomIds.length; ++j) {
            if (this.randomIds[j] == id) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Builds the same matrices as getTransforms and shares the same cache.
    */
   public Matrix[] getTransformsAlt() {
      if (this.transforms != null) {
         return this.transforms;
      } else if (this.transformParams == null) {
         return null;
      } else {
         this.transforms = new Matrix[this.transformParams.length];

         for (int i = 0; i < this.transformParams.length; ++i) {
            int offsetX = 0;
            int offsetY = 0;
            int offsetZ = 0;
            int angleX = 0;
            int angleY = 0;
            int angleZ = 0;
            if (this.transformParams[i] != null) {
               offsetX = this.transformParams[i][0];
               offsetY = this.transformParams[i][1];
               offsetZ = this.transformParams[i][2];
               angleX = this.transformParams[i][3] << 3;
               angleY = this.transformParams[i][4] << 3;
               angleZ = this.transformParams[i][5] << 3;
            }

            if (offsetX != 0 || offsetY != 0 || offsetZ != 0 || angleX != 0 || angleY != 0
                  || angleZ != 0) {
               Matrix matrix = this.transforms[i] = new Matrix();
               if (angleZ != 0) {
                  matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F, AngleMath.angleToRadiansWrapped(angleZ));
               }

               if (angleX != 0) {
                  matrix.rotateAboutAxis(1.0F, 0.0F, 0.0F, AngleMath.angleToRadiansWrapped(angleX));
               }

               if (angleY != 0) {
                  matrix.rotateAboutAxis(0.0F, 1.0F, 0.0F, AngleMath.angleToRadiansWrapped(angleY));
               }

               matrix.translate(offsetX, offsetY, offsetZ);
            }
         }

         return this.transforms;
      }
   }

   /**
    * Same check as containsId. The flag argument is not read.
    */
   public boolean containsIdD(int id, byte flag) {
      if (-1 == id) {
         return false;
      } else if (id == this.standAnimId * 90808803) {
         return true;
      } else if (this.randomIds != null) {
         for (int j = 0; j < this.randomIds.length; ++j) {
            if (this.randomIds[j] == id) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Adds a new LinkedNode under id only when id is not -1 and takeByKey returns null for that id.
    */
   static final void ensureSlot(int id, CacheTable table) {
      if (id != -1) {
         if (null == table.takeByKey(id)) {
            LinkedNode node = new LinkedNode();
            table.putNode(node, id);
         }
      }
   }

   /**
    * Same insertion rule as ensureSlot.
    */
   static final void ensureSlotA(int id, CacheTable table) {
      if (id != -1) {
         if (null == table.takeByKey(id)) {
            LinkedNode node = new LinkedNode();
            table.putNode(node, id);
         }
      }
   }

   /**
    * Same insertion rule as ensureSlot.
    */
   static final void ensureSlotB(int id, CacheTable table) {
      if (id != -1) {
         if (null == table.takeByKey(id)) {
            LinkedNode node = new LinkedNode();
            table.putNode(node, id);
         }
      }
   }

   /**
    * Adjusts the stored stack pointer by a fixed step. It then writes the scaled client cycle into
    * the slot just below the decoded pointer. The flag argument is not read.
    */
   static final void pushStaticInt(ScriptState state, byte flag) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientTimer2.clientCycle * 2002924517;
   }

   /**
    * If the world map has no tile settings yet, a four-plane array is created at the map's width
    * and height and stored back before the fill. Every tile on all four planes is then set to
    * value. The flag argument is not read.
    */
   static final void fillRegionTiles(byte value, int flag) {
      byte[][][] tiles = client.worldMap.getTileSettingsAt(-416815779);
      if (tiles == null) {
         tiles = new byte[4][client.worldMap.getWidthTiles((byte) -87)][
               client.worldMap.getHeightTiles(1799879128)];
         client.worldMap.setTileSettingsAt(tiles, -1639761531);
      }

      int x;
      for (int plane = 0; plane < 4; ++plane) {
         for (x = 0; x < client.worldMap.getWidthTiles((byte) 28); ++x) {
            for (int y = 0; y < client.worldMap.getHeightTiles(-827141388); ++y) {
               tiles[plane][x][y] = value;
            }
         }
      }

   }

   static void loadSpriteAsync(int id, int value, int flag) {
      BitConfig bitConfig = SortOrder.regionObject.getOrLoadEntry(id, 201865707);
      // Looks up or creates an entry keyed by 1 and the config node's priority, taken through its
      // read factor. KindEntry.created reports whether this call made a new entry.
      KindEntry message = KindEntry
            .getOrCreate(1,
                  bitConfig.node.priority * 449577531);

      try {
         // When the entry was just created, xPos is first replaced by the measured sprite value.
         // Otherwise the existing xPos is the base that the new value is packed into.
         if (KindEntry.created) {
            message.xPos = TimingUtils.crypto.queue.readSlot(
                  bitConfig.node, 14966803) * 704441463;
         }

         // Packs value into the xPos read through its factor, stores the result back in scaled
         // form, and marks the entry dirty.
         message.xPos = bitConfig.insertBitsChecked(message.xPos * 1122151751, value,
                -1074141177) * 704441463;
         message.markDirty();
      } catch (PanelException exception) {
         // A PanelException is reported together with the id as a string and then not rethrown, so
         // the caller continues.
         DefinitionCache2.reportError("" + id, exception, -676136371);
      }
   }

   /**
    * Uses altCursor while the state is paused and cursor otherwise. It hands that frame's current
    * object and frame set to PlaneState.setInteractionTarget. The flag argument is not read.
    */
   static final void applyAnimation(ScriptState state, int flag) {
      FrameCursor scriptFrame = state.paused ? state.altCursor : state.cursor;
      ObjectDef object = scriptFrame.currentObject;
      FrameSet context = scriptFrame.frameSet;
      PlaneState.setInteractionTarget(object, context, state, (byte) 89);
   }

   /**
    * Picks the frame the same way as applyAnimation. It then writes the object's modelAngleZ,
    * through its factor, into the slot below the adjusted stack pointer, as pushStaticInt does.
    */
   static final void pushComponentValue(ScriptState state, short flag) {
      FrameCursor scriptFrame = state.paused ? state.altCursor : state.cursor;
      ObjectDef object = scriptFrame.currentObject;
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = object.modelAngleZ * -1676320941;
   }
}
