/**
 * Base for a config entry decoded from a PacketBuffer as a run of one-byte opcodes that ends at 0.
 * readFlags, readOptions, readSettings and readSettingsAlt share one loop: each opcode is looked
 * up in the OpcodeRegistry.getDefaultTypes2 table, unregistered opcodes go to the subclass's
 * handleFallback, and registered ones act by kind, either setting mode, lookup or enabled, or
 * reading and dropping a value. A new entry starts enabled with ModeEnum.DEFAULT. The ready checks
 * need both dataType and a resolved lookup, and the value getters pass the entry to
 * dataType.resolveValue. The static helpers list the fifteen ItemType slots and test whether two
 * groups are linked through their parent chains.
 */
public abstract class StreamedNode implements ConfigEntry {
   public boolean enabled;
   public int priority;
   public ComponentLookup lookup;
   public ModeEnum mode;
   public DataType dataType;
   public static Cache2 cache;
   public static int instanceCount;

   /**
    * Reads opcodes until 0. Registered opcodes are handled by kind; any other opcode goes to
    * handleFallback, which must consume its own payload or the next readUnsignedByte reads payload bytes as
    * an opcode.
    */
   public void readFlags(PacketBuffer stream, int b) {
      while (true) {
         int opcode = stream.readUnsignedByte((byte)-22);
         if (0 == opcode) {
            break;
         }

         OpcodeDef def = (OpcodeDef)RectRegion.findById(OpcodeRegistry.getDefaultTypes2(-1332625143), opcode, (byte)28);
         if (def == null) {
            this.handleFallback(stream, opcode, 16711680);
         } else {
            // Kind 0 carries no payload; kind 2 is absent, so it falls to the default case and
            // throws.
            switch (11633871 * def.kind) {
               case 0:
                  break;
               case 1:
                  this.mode = (ModeEnum)RectRegion.findById(SpawnEntry.getDefaultDrawModes(132945437), stream.readUnsignedByte((byte)-105), (byte)-83);
                  break;
               case 3:
                  // The lookup result is discarded, but the byte is still consumed so later
                  // opcodes stay aligned.
                  RectRegion.findById(ContentTypes.getAll(2120612811), stream.readUnsignedByte((byte)-109), (byte)-12);
                  break;
               case 4:
                  // The field is read only to skip it; its value is not kept.
                  stream.readField((byte)66);
                  break;
               case 5:
                  int lookupId = stream.readUnsignedByte((byte)-34);
                  this.lookup = (ComponentLookup)RectRegion.findById(ComponentLookup.getAllTypes(-402659025), lookupId, (byte)-8);
                  if (this.lookup == null) {
                     // An unresolvable lookup id aborts the whole read with an empty message;
                     // fields set by earlier opcodes in the same run keep their new values.
                     throw new IllegalStateException("");
                  }
                  break;
               case 6:
                  // None of these readers sets enabled back to true; only the constructor does.
                  this.enabled = false;
                  break;
               default:
                  throw new IllegalStateException("");
            }
         }
      }
   }

   /**
    * Same opcode loop as readFlags with the same registry and kinds; only the pass-through
    * arguments differ.
    */
   public void readOptions(PacketBuffer stream) {
      while (true) {
         int opcode = stream.readUnsignedByte((byte)-72);
         if (0 == opcode) {
            break;
         }

         OpcodeDef def = (OpcodeDef)RectRegion.findById(OpcodeRegistry.getDefaultTypes2(-1332625143), opcode, (byte)58);
         if (def == null) {
            this.handleFallback(stream, opcode, 16711680);
         } else {
            switch (11633871 * def.kind) {
               case 0:
                  break;
               case 1:
                  this.mode = (ModeEnum)RectRegion.findById(SpawnEntry.getDefaultDrawModes(263053002), stream.readUnsignedByte((byte)-74), (byte)-1);
                  break;
               case 3:
                  RectRegion.findById(ContentTypes.getAll(1902229504), stream.readUnsignedByte((byte)-32), (byte)-34);
                  break;
               case 4:
                  stream.readField((byte)105);
                  break;
               case 5:
                  int lookupId = stream.readUnsignedByte((byte)-76);
                  this.lookup = (ComponentLookup)RectRegion.findById(ComponentLookup.getAllTypes(-1652015998), lookupId, (byte)-5);
                  if (this.lookup == null) {
                     throw new IllegalStateException("");
                  }
                  break;
               case 6:
                  this.enabled = false;
                  break;
               default:
                  throw new IllegalStateException("");
            }
         }
      }
   }

   /**
    * Called only for opcodes absent from the registry, with the stream positioned just after the
    * opcode byte.
    */
   abstract void handleFallback(PacketBuffer stream, int opcode, int n);

   StreamedNode(DataType type, int prio) {
      this.enabled = true;
      this.mode = ModeEnum.DEFAULT;
      this.dataType = type;
      // The priority is stored multiplied by -1415739661 with 32-bit wrap-around, not as passed.
      this.priority = prio * -1415739661;
   }

   public Object getValue(int i) {
      // Unlike the ready checks, this does not test dataType for null before calling it.
      return this.dataType.resolveValue(this, 1379378875);
   }

   /**
    * Same opcode loop as readFlags with the same registry and kinds; only the pass-through
    * arguments differ.
    */
   public void readSettings(PacketBuffer stream) {
      while (true) {
         int opcode = stream.readUnsignedByte((byte)-26);
         if (0 == opcode) {
            break;
         }

         OpcodeDef def = (OpcodeDef)RectRegion.findById(OpcodeRegistry.getDefaultTypes2(-1332625143), opcode, (byte)10);
         if (def == null) {
            this.handleFallback(stream, opcode, 16711680);
         } else {
            switch (11633871 * def.kind) {
               case 0:
                  break;
               case 1:
                  this.mode = (ModeEnum)RectRegion.findById(SpawnEntry.getDefaultDrawModes(579990767), stream.readUnsignedByte((byte)-72), (byte)29);
                  break;
               case 3:
                  RectRegion.findById(ContentTypes.getAll(2004642732), stream.readUnsignedByte((byte)-48), (byte)-88);
                  break;
               case 4:
                  stream.readField((byte)-5);
                  break;
               case 5:
                  int lookupId = stream.readUnsignedByte((byte)-45);
                  this.lookup = (ComponentLookup)RectRegion.findById(ComponentLookup.getAllTypes(-2059964230), lookupId, (byte)-79);
                  if (this.lookup == null) {
                     throw new IllegalStateException("");
                  }
                  break;
               case 6:
                  this.enabled = false;
                  break;
               default:
                  throw new IllegalStateException("");
            }
         }
      }
   }

   boolean isReady() {
      // lookup is assigned only by kind 5, so an entry whose stream never carries that opcode
      // stays not ready.
      return null != this.dataType && this.lookup != null;
   }

   /**
    * Same opcode loop as readFlags with the same registry and kinds; only the pass-through
    * arguments differ.
    */
   public void readSettingsAlt(PacketBuffer stream) {
      while (true) {
         int opcode = stream.readUnsignedByte((byte)-77);
         if (0 == opcode) {
            break;
         }

         OpcodeDef def = (OpcodeDef)RectRegion.findById(OpcodeRegistry.getDefaultTypes2(-1332625143), opcode, (byte)37);
         if (def == null) {
            this.handleFallback(stream, opcode, 16711680);
         } else {
            switch (11633871 * def.kind) {
               case 0:
                  break;
               case 1:
                  this.mode = (ModeEnum)RectRegion.findById(SpawnEntry.getDefaultDrawModes(-1155343252), stream.readUnsignedByte((byte)-106), (byte)-19);
                  break;
               case 3:
                  RectRegion.findById(ContentTypes.getAll(1814871896), stream.readUnsignedByte((byte)-68), (byte)47);
                  break;
               case 4:
                  stream.readField((byte)-11);
                  break;
               case 5:
                  int lookupId = stream.readUnsignedByte((byte)-16);
                  this.lookup = (ComponentLookup)RectRegion.findById(ComponentLookup.getAllTypes(-956859470), lookupId, (byte)-88);
                  if (this.lookup == null) {
                     throw new IllegalStateException("");
                  }
                  break;
               case 6:
                  this.enabled = false;
                  break;
               default:
                  throw new IllegalStateException("");
            }
         }
      }
   }

   abstract void readPrimary(PacketBuffer stream, int prop);

   boolean isReadyFor(int n) {
      return null != this.dataType && this.lookup != null;
   }

   abstract void readSecondary(PacketBuffer stream, int prop);

   abstract void readTertiary(PacketBuffer stream, int prop);

   boolean isReadyAlt() {
      return null != this.dataType && this.lookup != null;
   }

   public Object getResolvedValue() {
      return this.dataType.resolveValue(this, 1379378875);
   }

   abstract void readQuaternary(PacketBuffer stream, int prop);

   public static ItemType[] allSlots(byte b) {
      // A new array is built on every call in the order SLOT_0 to SLOT_14, so a caller can change
      // it without affecting other callers.
      return new ItemType[]{
         ItemType.SLOT_0,
         ItemType.SLOT_1,
         ItemType.SLOT_2,
         ItemType.SLOT_3,
         ItemType.SLOT_4,
         ItemType.SLOT_5,
         ItemType.SLOT_6,
         ItemType.SLOT_7,
         ItemType.SLOT_8,
         ItemType.SLOT_9,
         ItemType.SLOT_10,
         ItemType.SLOT_11,
         ItemType.SLOT_12,
         ItemType.SLOT_13,
         ItemType.SLOT_14
      };
   }

   // walks each entry's parent ring until it either meets the other entry or comes back to itself
   public static boolean areLinked(int id1, int id2, int n) {
      // With no engine or no group registry, the result is false even when the two ids are equal.
      if (null != ClientState.engine && ClientState.engine.getGroupRegistry((byte)0) != null) {
         // Equal ids return true without looking up either group.
         if (id2 == id1) {
            return true;
         } else {
            AnimatedFloat def1 = ClientState.engine.getGroupRegistry((byte)0).getGroup(id1, -1890275976);
            AnimatedFloat def2 = ClientState.engine.getGroupRegistry((byte)0).getGroup(id2, -1712801321);
            // If either id has no group, the result is false.
            if (def1 == null || def2 == null) {
               return false;
            }
            AnimatedFloat def0 = def1;

            // Worked case: with A whose parent is B, areLinked(A, B) finds B in the first step.
            // areLinked(B, A) sees this loop end on null and then finds B in the second loop
            // starting from A.
            while (def0 != null) {
               def0 = def0.getParent(-1099833594);
               if (def0 == def2) {
                  return true;
               }

               if (def0 == def1) {
                  break;
               }
            }

            AnimatedFloat defN = def2;

            while (null != defN) {
               defN = defN.getParent(938089896);
               if (defN == def1) {
                  return true;
               }

               // Coming back to def2 means the ring was walked without meeting def1, so the answer
               // is false without further checks.
               if (defN == def2) {
                  return false;
               }
            }

            return false;
         }
      } else {
         return false;
      }
   }
}
