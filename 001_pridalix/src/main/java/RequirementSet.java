/**
 * Holds one requirement definition read from an opcode stream and tests a player's variable state
 * against it. decodeAll and the similar loops read opcode bytes until a zero and pass each one to
 * decodeProperty, which fills the fields. The full meets* checks pass only when every present part
 * passes, in a fixed order: a level floor, skill minimums, sub-requirements looked up by id, then
 * inclusive varp and varbit ranges. The threshold checks pass as soon as one varp or varbit
 * reaches its bound. Parameter getters read the params table that opcode 249 fills, and the static
 * helpers move values between the script stack, object definitions and an outgoing packet.
 */
public class RequirementSet {
    /**
     * Set by opcode 9 from one unsigned byte, which is multiplied by a fixed constant before it is
     * stored, so the raw field never equals the byte that was read.
     */
    public int category;
    /**
     * Starts false, and only opcode 8 sets it to true; that opcode carries no payload, so no bytes
     * are read for it.
     */
    public boolean hasFlag = false;
    /**
     * Opcode 17 replaces this initial value with the readIntAlt result multiplied by a constant.
     */
    public int defaultValue = 1639403435;
   
    /**
     * Opcodes 6 and 7 each read one unsigned byte into widthOffset and heightOffset and multiply
     * it by a different constant; both stay 0 when their opcode is absent.
     */
    public int widthOffset = 0;
    public int heightOffset = 0;
    /**
     * Opcode 15 writes an unsigned short times a constant here, and every level check multiplies
     * it by another constant before comparing it with the resolver's level; left undecoded it
     * stays 0, which gives a bound of 0.
     */
    public int minimumLevel;
  
    public String name;
    /**
     * Opcode 2 sets this field; when it is absent, initDisplayName or resolveDisplayName copies
     * name into it.
     */
    public String displayName;

    /**
     * Filled by opcode 10 as a one-byte count followed by that many four-byte ints, and replaced
     * whole each time that opcode appears.
     */
    int[] optionIds;
    /**
     * Parallel to varbitMinValues, varbitMaxValues and varbitLabels: opcode 19 allocates all four
     * with the same count, so index i in each array describes the same varbit check.
     */
    public int[] varbitIds;
  
    /**
     * Parallel to varpMinValues, varpMaxValues and varpLabels, all four allocated together by
     * opcode 18; the range checks index the bound arrays with the index into this array.
     */
    public int[] varpIds;
  
    /**
     * Each row is {varp id, first threshold, second threshold}, read by opcode 3; the
     * first-threshold scans compare against column 1 and the second-threshold scans against column
     * 2.
     */
    int[][] varpRequirements;
    /**
     * Same three-column layout as varpRequirements, but for varbit ids, read by opcode 4.
     */
    int[][] varbitRequirements;
    /**
     * Rows of {skill id, minimum level}, both read by opcode 14 as unsigned bytes, so each value
     * lies between 0 and 255.
     */
    public int[][] skillLevels;
  
    /**
     * Unsigned-short ids from opcode 13; each one is resolved through resolver.getRequirement, and
     * that set must pass meetsAnySecondThreshold for the full checks to succeed.
     */
    public int[] subRequirementIds;

  
    /**
     * Bounds are inclusive: a varbit value v passes index i when varbitMinValues[i] <= v <=
     * varbitMaxValues[i]; with min 2 and max 5, the values 2 through 5 pass and 6 fails.
     */
    int[] varbitMinValues;
    int[] varbitMaxValues;
    /**
     * One label per varbit range, read as a C string after that range's two bound ints.
     */
    public String[] varbitLabels;
  
    /**
     * Inclusive varp bounds that follow the same rule as the varbit ranges, so a value equal to
     * varpMaxValues[i] still passes.
     */
    int[] varpMinValues;
    int[] varpMaxValues;
    public String[] varpLabels;
  
    /**
     * Stays null until opcode 249 first appears, and every parameter getter returns its fallback
     * while it is null.
     */
    CacheTable params;

    /**
     * Returns fallback when no params table exists or the key has no entry; otherwise it returns
     * the stored int multiplied by a constant, with ordinary int wraparound on overflow.
     */
    public int getIntParamWithDefault(int key, int fallback, int dummy) {
        if (this.params == null) {
        return fallback;
        } else {

        // The cast expects an entry that opcode 249 stored as an integer, that is, one whose type
        // byte was not 1.
        IntValueNode node = (IntValueNode)this.params.takeByKey(key);
        if (node == null) {
            return fallback;
        } else {

      
            return node.storedValue * -1305247723;
        }
        }
    }
        
    
    /**
     * String lookup: returns the C string stored under key when opcode 249 marked the entry as a
     * string, and fallback when the table or the entry is missing.
     */
    public String getStringParam(int key, String fallback, int dummy) {
        if (this.params == null) {
         return fallback;
        } else {

        // Only keys decoded with type byte 1 become ObjectNode entries, which is the type this
        // cast expects.
        ObjectNode node = (ObjectNode)this.params.takeByKey(key);
        if (node == null) {
            return fallback;
        } else {

      
            // node.value holds the C string read when the entry was decoded, so the String cast
            // matches how it was stored.
            return (String)node.value;
        }
        }
    }

  /**
   * Same lookup and the same multiplier as getIntParamWithDefault, without the third argument; the
   * fallback is returned unchanged for a missing table or key.
   */
  public int getIntParam(int key, int fallback) {
    if (this.params == null) return fallback; 
    IntValueNode node = (IntValueNode)this.params.takeByKey(key);
    if (node == null) return fallback; 
    return node.storedValue * -1305247723;
  }
  /**
   * Same body as getIntParam, so it gives the same result for the same key and fallback.
   */
  public int getIntParamAlt(int key, int fallback) {
    if (this.params == null) return fallback; 
    IntValueNode node = (IntValueNode)this.params.takeByKey(key);
    if (node == null) return fallback; 
    return node.storedValue * -1305247723;
  }
  /**
   * Same steps as getStringParam; getStringParamDefault below has the same body again.
   */
  public String getStringParamAlt(int key, String fallback) {
    if (this.params == null) return fallback; 
    ObjectNode node = (ObjectNode)this.params.takeByKey(key);
    if (node == null) return fallback; 
    return (String)node.value;
  }
  public String getStringParamDefault(int key, String fallback) {
    if (this.params == null) return fallback; 
    ObjectNode node = (ObjectNode)this.params.takeByKey(key);
    if (node == null) return fallback; 
    return (String)node.value;
  }



    /**
     * Fills displayName from name only when opcode 2 never supplied one. It copies name as it
     * stands when called, so call it after the zero-terminated record has been read, or a later
     * opcode 1 will not reach displayName.
     */
    void initDisplayName() {
        if (this.displayName == null) {
          this.displayName = this.name;
        }
      }
      /**
       * Same fallback as initDisplayName: a displayName that is already set is never overwritten.
       */
      void resolveDisplayName(int dummy) {
        if (this.displayName == null) {
          this.displayName = this.name;
        }
      }

    /**
     * Writes the active count from the shared settings into the script's int stack. The pointer is
     * adjusted inside the same index expression, so the slot written depends on that update
     * happening first.
     */
    static final void pushActiveCount(ScriptState state, byte dummy) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.countSetting.getActiveCount((byte)23);
      }
      /**
       * Reads two ints from the script's int stack into def, multiplying each by a constant.
       * intStackPointer changes before each read, so the first read supplies offsetY and the
       * second supplies recolorCount; swapping the two lines swaps the values.
       */
      static final void popCoordinates(ObjectDefinition def, ScriptContext ctx, ScriptState state, int dummy) {
        def.offsetY = state.intStack[(state.intStackPointer -= -907097457) * 699208815] * 54271013;
        def.recolorCount = state.intStack[(state.intStackPointer -= -907097457) * 699208815] * 302295263;
      }
      /**
       * Forwards the current object of the chosen cursor, together with the script state, to
       * ObjectScriptOps.scriptSetLocationType, which does the actual work.
       */
      static final void executeScriptTarget(ScriptState scriptState, byte dummy) {
        // paused decides which frame's object definition the operation applies to.
        FrameCursor frame = scriptState.paused ? scriptState.altCursor : scriptState.cursor;
        ObjectDefinition def = frame.currentObject;
        ObjectScriptOps.scriptSetLocationType(def, scriptState, (byte)99);
      }

      /**
       * Builds a GAME_CYCLE packet, writes client.activeMenu multiplied by a constant into its
       * buffer, and queues it on the connection it was built for.
       */
      static void sendGameCycle(int dummy) {
        Connection connection = ConnectionManager.getConnection(1909032532);
        // The packet takes this connection's cipher, so it has to be queued on the same
        // connection, as the last line does.
        OutgoingPacket packet = PacketFactory.createPacket(PacketType.GAME_CYCLE, connection.cipher, 494792138);
        packet.buffer.writeValue(client.activeMenu * -1469450421, (byte)-104);
        connection.queuePacket(packet, 518434786);
      }

      /**
       * Checks only the level floor: true when resolver.getLevel(player) is at least minimumLevel
       * times the constant. With minimumLevel left at 0 the bound is 0, so any non-negative level
       * passes.
       */
      public boolean meetsRequirementsLevelOnly(VariableSource player) {
        if (this.resolver.getLevel(player, 950757120) < this.minimumLevel * -1960163309) {
          return false;
        } else {
          return true;
        }}
    /**
     * Supplies both the player's level and the RequirementSet behind each sub-requirement id.
     * Every level and sub-requirement check dereferences it, so it must be set before any of those
     * methods run, or they throw a NullPointerException.
     */
    RequirementResolver resolver;

    /**
     * Full check that fails fast in a fixed order: level floor, skill minimums, sub-requirements,
     * varp ranges, varbit ranges. A null list is skipped and an empty one passes, so a set decoded
     * from a lone zero byte passes whenever the level check does.
     */
    public boolean meetsRequirements(VariableSource source) {
        if (this.resolver.getLevel(source, 950757120) < this.minimumLevel * -1960163309) {
          return false;
        } else {
          int index;

          // source is cast to SkillSource only when skill rows exist, so a source without that
          // interface gets through here unless opcode 14 was decoded, in which case the cast
          // throws.
          if (this.skillLevels != null) {
            for (index = 0; index < this.skillLevels.length; ++index) {
              // Example: the row {3, 40} fails when the level for skill 3 is 39 and passes when it
              // is 40 or more.
              if (((SkillSource)source).getSkillLevel(this.skillLevels[index][0], (byte)38) < this.skillLevels[index][1]) {
                return false;
              }
            }
          }

          // Each id is looked up through the resolver and passes only if that set's
          // meetsAnySecondThreshold is true, so a sub-requirement with no varp or varbit rows
          // always fails here.
          if (this.subRequirementIds != null) {
            for (index = 0; index < this.subRequirementIds.length; ++index) {
              if (!this.resolver.getRequirement(this.subRequirementIds[index], (byte)111).meetsAnySecondThreshold(source, 1575208916)) {
                return false;
              }
            }
          }

          if (this.varpIds != null) {
            for (index = 0; index < this.varpIds.length; ++index) {
              // The raw id is first resolved to a varp type through the source, and only that
              // resolved type is read.
              AbstractStreamDecoder varp = ((VariableTypeResolver)source).resolveVarp(ResolveMode.DEFAULT, this.varpIds[index], 1102346146);
              int value = source.getVarpValue(varp, 1369566308);
              // Indexing varpMinValues with the varpIds index relies on opcode 18 having allocated
              // all the varp arrays with one count.
              if (value < this.varpMinValues[index] || value > this.varpMaxValues[index]) {
                return false;
              }
            }
          }

          if (this.varbitIds != null) {
            for (index = 0; index < this.varbitIds.length; ++index) {
              // Varbits follow the same resolve-then-read path as varps, checked against their own
              // parallel bounds.
              BitConfig varbit = ((VariableTypeResolver)source).resolveVarbit(this.varbitIds[index], (byte)9);
              int bitValue = source.getVarbitValue(varbit, (byte)6);
              if (bitValue < this.varbitMinValues[index] || bitValue > this.varbitMaxValues[index]) {
                return false;
              }
            }
          }

          // Reached only when the level floor and every present list have passed.
          return true;
        }
      }

      /**
       * Level-only check with the same result as meetsRequirementsLevelOnly; putting the constant
       * first does not change the product.
       */
      public boolean meetsMinimumLevel(VariableSource source) {
        if (this.resolver.getLevel(source, 950757120) < -1960163309 * this.minimumLevel) {
          return false;
        } else {
          return true;
        }
      }

      /**
       * Another level-only check, same body as meetsMinimumLevel.
       */
      public boolean meetsMinimumLevelCheck(VariableSource source) {
        if (this.resolver.getLevel(source, 950757120) < -1960163309 * this.minimumLevel) {
          return false;
        } else {
          return true;
        }
      }

      /**
       * OR scan over varp rows, then varbit rows: returns true at the first variable whose value
       * is at least its column-1 threshold. Returns false when neither table is set or none
       * reaches its bound. For example, the row {12, 5, 9} with a varp 12 value of 5 passes here
       * but fails the second-threshold scan.
       */
      public boolean meetsAnyFirstThreshold(VariableSource source, byte dummy) {
        int index;
        if (this.varpRequirements != null) {
          for (index = 0; index < this.varpRequirements.length; ++index) {
            AbstractStreamDecoder varp = ((VariableTypeResolver)source).resolveVarp(ResolveMode.DEFAULT, this.varpRequirements[index][0], 1920604791);
            // >= makes the threshold inclusive, so a value equal to column 1 is enough.
            if (source.getVarpValue(varp, -166688719) >= this.varpRequirements[index][1]) {
              return true;
            }
          }
        }

        // Varbit rows are only consulted after every varp row has failed, or when there are no
        // varp rows.
        if (this.varbitRequirements != null) {
          for (index = 0; index < this.varbitRequirements.length; ++index) {
            BitConfig varbit = ((VariableTypeResolver)source).resolveVarbit(this.varbitRequirements[index][0], (byte)102);
            if (source.getVarbitValue(varbit, (byte)108) >= this.varbitRequirements[index][1]) {
              return true;
            }
          }
          return false;
        } else {
          return false;
        }
      }

      /**
       * Same OR scan as meetsAnyFirstThreshold, but against column 2; the full checks apply this
       * test to each sub-requirement.
       */
      public boolean meetsAnySecondThreshold(VariableSource source, int dummy) {
        int index;
        if (this.varpRequirements != null) {
          for (index = 0; index < this.varpRequirements.length; ++index) {
            AbstractStreamDecoder varp = ((VariableTypeResolver)source).resolveVarp(ResolveMode.DEFAULT, this.varpRequirements[index][0], 1504433626);
            // Column 2 is the second int read for the row by opcode 3.
            if (source.getVarpValue(varp, 1401417218) >= this.varpRequirements[index][2]) {
              return true;
            }
          }
        }

        if (this.varbitRequirements != null) {
          for (index = 0; index < this.varbitRequirements.length; ++index) {
            BitConfig varbit = ((VariableTypeResolver)source).resolveVarbit(this.varbitRequirements[index][0], (byte)125);
            if (source.getVarbitValue(varbit, (byte)18) >= this.varbitRequirements[index][2]) {
              return true;
            }
          }
          return false;
        } else {
          return false;
        }
      }

      /**
       * Same ordered full check as meetsRequirements, with the same early returns and the same
       * result for a given source and resolver.
       */
      public boolean meetsRequirementsIndexed(VariableSource source, int dummy) {
        if (this.resolver.getLevel(source, 950757120) < this.minimumLevel * -1960163309) {
          return false;
        } else {
          int index;

          if (this.skillLevels != null) {
            for (index = 0; index < this.skillLevels.length; ++index) {
              if (((SkillSource)source).getSkillLevel(this.skillLevels[index][0], (byte)38) < this.skillLevels[index][1]) {
                return false;
              }
            }
          }

          if (this.subRequirementIds != null) {
            for (index = 0; index < this.subRequirementIds.length; ++index) {
              if (!this.resolver.getRequirement(this.subRequirementIds[index], (byte)16).meetsAnySecondThreshold(source, -1155219962)) {
                return false;
              }
            }
          }

          if (this.varpIds != null) {
            for (index = 0; index < this.varpIds.length; ++index) {
              AbstractStreamDecoder varp = ((VariableTypeResolver)source).resolveVarp(ResolveMode.DEFAULT, this.varpIds[index], 1655349267);
              int value = source.getVarpValue(varp, 1498554315);
              if (value < this.varpMinValues[index] || value > this.varpMaxValues[index]) {
                return false;
              }
            }
          }

          if (this.varbitIds != null) {
            for (index = 0; index < this.varbitIds.length; ++index) {
              BitConfig varbit = ((VariableTypeResolver)source).resolveVarbit(this.varbitIds[index], (byte)72);
              int bitValue = source.getVarbitValue(varbit, (byte)13);
              if (bitValue < this.varbitMinValues[index] || bitValue > this.varbitMaxValues[index]) {
                return false;
              }
            }
          }

          return true;
        }
      }

      /**
       * Level floor only, with the same result as meetsMinimumLevel.
       */
      public boolean meetsLevelOnly(VariableSource source, byte dummy) {
        if (this.resolver.getLevel(source, 950757120) < -1960163309 * this.minimumLevel) {
          return false;
        } else {
          return true;
        }
      }

      /**
       * Checks a single skill row: false when skillLevels is null or index is outside 0 to
       * length-1, otherwise true when that skill's level reaches the row minimum. An index out of
       * range returns false instead of throwing.
       */
      public boolean meetsSkillRangeAt(VariableSource source, int index, int dummy) {
        if (this.skillLevels != null && index >= 0 && index < this.skillLevels.length) {
          if (((SkillSource)source).getSkillLevel(this.skillLevels[index][0], (byte)38) < this.skillLevels[index][1]) {
            return false;
          } else {
            return true;
          }
        } else {
          return false;
        }
      }

      /**
       * Checks one sub-requirement by position: false for a missing list or an index out of range,
       * otherwise the resolved set's meetsAnySecondThreshold result.
       */
      public boolean meetsSubRequirementAt(VariableSource source, int index, byte dummy) {
        if (this.subRequirementIds != null && index >= 0 && index < this.subRequirementIds.length) {
          if (!this.resolver.getRequirement(this.subRequirementIds[index], (byte)120).meetsAnySecondThreshold(source, -129561501)) {
            return false;
          } else {
            return true;
          }
        } else {
          return false;
        }
      }

      /**
       * Package-private constructor: every field keeps its declared default until a decode method
       * fills it.
       */
      RequirementSet() {}

      /**
       * Inclusive varbit range test for one index; a bad index and a missing list both give false.
       */
      public boolean meetsVarbitRangeAt(VariableSource source, int index, int dummy) {
        if (this.varbitIds != null && index >= 0 && index < this.varbitIds.length) {
          BitConfig varbit = ((VariableTypeResolver)source).resolveVarbit(this.varbitIds[index], (byte)76);
          int bitValue = source.getVarbitValue(varbit, (byte)77);
          if (bitValue >= this.varbitMinValues[index] && bitValue <= this.varbitMaxValues[index]) {
            return true;
          } else {
            return false;
          }
        } else {
          return false;
        }
      } 

      // Reads opcodes until a zero terminator.
      void decodeAll(PacketBuffer buffer) {
        while (true) {
          int opcode = buffer.readUnsignedByte((byte)-79);
          if (opcode == 0) {
            return;
          }

          // Each non-zero opcode goes to decodeProperty, which consumes that opcode's payload, so
          // the next byte read is the following opcode.
          this.decodeProperty(buffer, opcode, -203933269);
        }
      }

      /**
       * Same loop as decodeAll: it stops at the first zero opcode and routes every other opcode to
       * decodeProperty.
       */
      void decodeAllAlt(PacketBuffer buffer) {
        while (true) {
          int opcode = buffer.readUnsignedByte((byte)-68);
          if (opcode == 0) {
            return;
          }

          this.decodeProperty(buffer, opcode, -115795617);
        }
      }

      /**
       * Same ordered full check as meetsRequirements: level, skills, sub-requirements, varp
       * ranges, varbit ranges.
       */
      public boolean meetsRequirementsFull(VariableSource source) {
        if (this.resolver.getLevel(source, 950757120) < this.minimumLevel * -1960163309) {
          return false;
        } else {
          int index;

          if (this.skillLevels != null) {
            for (index = 0; index < this.skillLevels.length; ++index) {
              if (((SkillSource)source).getSkillLevel(this.skillLevels[index][0], (byte)38) < this.skillLevels[index][1]) {
                return false;
              }
            }
          }

          if (this.subRequirementIds != null) {
            for (index = 0; index < this.subRequirementIds.length; ++index) {
              if (!this.resolver.getRequirement(this.subRequirementIds[index], (byte)69).meetsAnySecondThreshold(source, 813963788)) {
                return false;
              }
            }
          }

          if (this.varpIds != null) {
            for (index = 0; index < this.varpIds.length; ++index) {
              AbstractStreamDecoder varp = ((VariableTypeResolver)source).resolveVarp(ResolveMode.DEFAULT, this.varpIds[index], 879417440);
              int value = source.getVarpValue(varp, 212832103);
              if (value < this.varpMinValues[index] || value > this.varpMaxValues[index]) {
                return false;
              }
            }
          }

          if (this.varbitIds != null) {
            for (index = 0; index < this.varbitIds.length; ++index) {
              BitConfig varbit = ((VariableTypeResolver)source).resolveVarbit(this.varbitIds[index], (byte)102);
              int bitValue = source.getVarbitValue(varbit, (byte)77);
              if (bitValue < this.varbitMinValues[index] || bitValue > this.varbitMaxValues[index]) {
                return false;
              }
            }
          }

          return true;
        }
      }

      /**
       * Inclusive varbit range test at one index, with the same result as meetsVarbitRangeAt.
       */
      public boolean meetsVarbitRangeAtAlt(VariableSource source, int index) {
        if (this.varbitIds != null && index >= 0 && index < this.varbitIds.length) {
          BitConfig varbit = ((VariableTypeResolver)source).resolveVarbit(this.varbitIds[index], (byte)72);
          int bitValue = source.getVarbitValue(varbit, (byte)88);
          if (bitValue >= this.varbitMinValues[index] && bitValue <= this.varbitMaxValues[index]) {
            return true;
          } else {
            return false;
          }
        } else {
          return false;
        }
      }

      /**
       * First-threshold OR scan with the same body as meetsAnyFirstThreshold.
       */
      public boolean meetsAnyFirstThresholdAll(VariableSource source) {
        int index;
        if (this.varpRequirements != null) {
          for (index = 0; index < this.varpRequirements.length; ++index) {
            AbstractStreamDecoder varp = ((VariableTypeResolver)source).resolveVarp(ResolveMode.DEFAULT, this.varpRequirements[index][0], 1173506521);
            if (source.getVarpValue(varp, -830763114) >= this.varpRequirements[index][1]) {
              return true;
            }
          }
        }

        if (this.varbitRequirements != null) {
          for (index = 0; index < this.varbitRequirements.length; ++index) {
            BitConfig varbit = ((VariableTypeResolver)source).resolveVarbit(this.varbitRequirements[index][0], (byte)19);
            if (source.getVarbitValue(varbit, (byte)62) >= this.varbitRequirements[index][1]) {
              return true;
            }
          }
          return false;
        } else {
          return false;
        }
      }

      /**
       * Also the same first-threshold OR scan: any varp or varbit at or above its column-1 bound
       * returns true.
       */
      public boolean meetsAnyFirstThresholdAlt(VariableSource source) {
        int index;
        if (this.varpRequirements != null) {
          for (index = 0; index < this.varpRequirements.length; ++index) {
            AbstractStreamDecoder varp = ((VariableTypeResolver)source).resolveVarp(ResolveMode.DEFAULT, this.varpRequirements[index][0], 1337390895);
            if (source.getVarpValue(varp, -1862592518) >= this.varpRequirements[index][1]) {
              return true;
            }
          }
        }

        if (this.varbitRequirements != null) {
          for (index = 0; index < this.varbitRequirements.length; ++index) {
            BitConfig varbit = ((VariableTypeResolver)source).resolveVarbit(this.varbitRequirements[index][0], (byte)40);
            if (source.getVarbitValue(varbit, (byte)17) >= this.varbitRequirements[index][1]) {
              return true;
            }
          }
          return false;
        } else {
          return false;
        }
      }

      /**
       * Second-threshold OR scan with the same body as meetsAnySecondThreshold.
       */
      public boolean meetsAnySecondThresholdAll(VariableSource source) {
        int index;
        if (this.varpRequirements != null) {
          for (index = 0; index < this.varpRequirements.length; ++index) {
            AbstractStreamDecoder varp = ((VariableTypeResolver)source).resolveVarp(ResolveMode.DEFAULT, this.varpRequirements[index][0], 1278917090);
            if (source.getVarpValue(varp, 192352859) >= this.varpRequirements[index][2]) {
              return true;
            }
          }
        }

        if (this.varbitRequirements != null) {
          for (index = 0; index < this.varbitRequirements.length; ++index) {
            BitConfig varbit = ((VariableTypeResolver)source).resolveVarbit(this.varbitRequirements[index][0], (byte)120);
            if (source.getVarbitValue(varbit, (byte)49) >= this.varbitRequirements[index][2]) {
              return true;
            }
          }
          return false;
        } else {
          return false;
        }
      }

      /**
       * Inclusive varp range test at one index: false for a missing list or an index out of range,
       * otherwise min <= value <= max. With bounds 0 and 0, only a value of exactly 0 passes.
       */
      public boolean meetsVarpRangeAt(VariableSource source, int index) {
        if (this.varpIds != null && index >= 0 && index < this.varpIds.length) {
          AbstractStreamDecoder varp = ((VariableTypeResolver)source).resolveVarp(ResolveMode.DEFAULT, this.varpIds[index], 1346570165);
          int value = source.getVarpValue(varp, 464851533);
          if (value >= this.varpMinValues[index] && value <= this.varpMaxValues[index]) {
            return true;
          } else {
            return false;
          }
        } else {
          return false;
        }
      }

      /**
       * Same ordered full check as meetsRequirements, returning false at the first failing part.
       */
      public boolean meetsRequirementsStrict(VariableSource source) {
        if (this.resolver.getLevel(source, 950757120) < this.minimumLevel * -1960163309) {
          return false;
        } else {
          int index;

          if (this.skillLevels != null) {
            for (index = 0; index < this.skillLevels.length; ++index) {
              if (((SkillSource)source).getSkillLevel(this.skillLevels[index][0], (byte)38) < this.skillLevels[index][1]) {
                return false;
              }
            }
          }

          if (this.subRequirementIds != null) {
            for (index = 0; index < this.subRequirementIds.length; ++index) {
              if (!this.resolver.getRequirement(this.subRequirementIds[index], (byte)39).meetsAnySecondThreshold(source, 144201067)) {
                return false;
              }
            }
          }

          if (this.varpIds != null) {
            for (index = 0; index < this.varpIds.length; ++index) {
              AbstractStreamDecoder varp = ((VariableTypeResolver)source).resolveVarp(ResolveMode.DEFAULT, this.varpIds[index], 1882379172);
              int value = source.getVarpValue(varp, -1554786518);
              if (value < this.varpMinValues[index] || value > this.varpMaxValues[index]) {
                return false;
              }
            }
          }

          if (this.varbitIds != null) {
            for (index = 0; index < this.varbitIds.length; ++index) {
              BitConfig varbit = ((VariableTypeResolver)source).resolveVarbit(this.varbitIds[index], (byte)3);
              int bitValue = source.getVarbitValue(varbit, (byte)44);
              if (bitValue < this.varbitMinValues[index] || bitValue > this.varbitMaxValues[index]) {
                return false;
              }
            }
          }

          return true;
        }
      }

      /**
       * Same ordered full check again; null lists are skipped and an empty list passes.
       */
      public boolean meetsRequirementsBasic(VariableSource source) {
        if (this.resolver.getLevel(source, 950757120) < this.minimumLevel * -1960163309) {
          return false;
        } else {
          int index;

          if (this.skillLevels != null) {
            for (index = 0; index < this.skillLevels.length; ++index) {
              if (((SkillSource)source).getSkillLevel(this.skillLevels[index][0], (byte)38) < this.skillLevels[index][1]) {
                return false;
              }
            }
          }

          if (this.subRequirementIds != null) {
            for (index = 0; index < this.subRequirementIds.length; ++index) {
              if (!this.resolver.getRequirement(this.subRequirementIds[index], (byte)68).meetsAnySecondThreshold(source, 1986493332)) {
                return false;
              }
            }
          }

          if (this.varpIds != null) {
            for (index = 0; index < this.varpIds.length; ++index) {
              AbstractStreamDecoder varp = ((VariableTypeResolver)source).resolveVarp(ResolveMode.DEFAULT, this.varpIds[index], 1634524913);
              int value = source.getVarpValue(varp, 1857020555);
              if (value < this.varpMinValues[index] || value > this.varpMaxValues[index]) {
                return false;
              }
            }
          }

          if (this.varbitIds != null) {
            for (index = 0; index < this.varbitIds.length; ++index) {
              BitConfig varbit = ((VariableTypeResolver)source).resolveVarbit(this.varbitIds[index], (byte)4);
              int bitValue = source.getVarbitValue(varbit, (byte)50);
              if (bitValue < this.varbitMinValues[index] || bitValue > this.varbitMaxValues[index]) {
                return false;
              }
            }
          }

          return true;
        }
      }

      /**
       * Inclusive varbit range test at one index, same as meetsVarbitRangeAt.
       */
      public boolean meetsVarbitRangeAtBasic(VariableSource source, int index) {
        if (this.varbitIds != null && index >= 0 && index < this.varbitIds.length) {
          BitConfig varbit = ((VariableTypeResolver)source).resolveVarbit(this.varbitIds[index], (byte)37);
          int bitValue = source.getVarbitValue(varbit, (byte)9);
          if (bitValue >= this.varbitMinValues[index] && bitValue <= this.varbitMaxValues[index]) {
            return true;
          } else {
            return false;
          }
        } else {
          return false;
        }
      }

      /**
       * Applies one opcode's payload with the same table and byte layout as decodeProperty; see
       * that method for the format of each opcode.
       */
      void decodePropertyAlt(PacketBuffer buffer, int opcode) {
        int count;
        int index;
        int key;
        if (opcode == 1) {
          this.name = buffer.readCStringB((byte)12);
        } else if (2 == opcode) {
          this.displayName = buffer.readCStringB((byte)-36);
        } else {
          if (opcode == 3) {
            count = buffer.readUnsignedByte((byte)-59);
            this.varpRequirements = new int[count][3];

            for (index = 0; index < count; ++index) {
              this.varpRequirements[index][0] = buffer.readUnsignedShort(-1663981419);
              this.varpRequirements[index][1] = buffer.readInt(702575118);
              this.varpRequirements[index][2] = buffer.readInt(1075348359);
            }
          } else if (4 == opcode) {
            count = buffer.readUnsignedByte((byte)-15);
            this.varbitRequirements = new int[count][3];

            for (index = 0; index < count; ++index) {
              this.varbitRequirements[index][0] = buffer.readUnsignedShort(-2110616078);
              this.varbitRequirements[index][1] = buffer.readInt(1635624763);
              this.varbitRequirements[index][2] = buffer.readInt(1346837774);
            }
          } else if (5 == opcode) {
            // Opcode 5 carries a short that is read and discarded, so the buffer stays positioned
            // at the next opcode.
            buffer.readUnsignedShort(-1201383057);
          } else if (6 == opcode) {
            this.widthOffset = buffer.readUnsignedByte((byte)0) * 1104533527;
          } else if (opcode == 7) {
            this.heightOffset = buffer.readUnsignedByte((byte)-84) * 1244502099;
          } else if (opcode == 8) {
            this.hasFlag = true;
          } else if (opcode == 9) {
            this.category = buffer.readUnsignedByte((byte)-27) * 1850218749;
          } else if (opcode == 10) {
            count = buffer.readUnsignedByte((byte)-125);
            this.optionIds = new int[count];

            for (index = 0; index < count; ++index) {
              this.optionIds[index] = buffer.readInt(280107164);
            }
          } else if (12 == opcode) {
            // Opcode 12's int is likewise read only to skip past it.
            buffer.readInt(1337937941);
          } else if (opcode == 13) {
            count = buffer.readUnsignedByte((byte)-59);
            this.subRequirementIds = new int[count];

            for (index = 0; index < count; ++index) {
              this.subRequirementIds[index] = buffer.readUnsignedShort(-1623601568);
            }
          } else if (14 == opcode) {
            count = buffer.readUnsignedByte((byte)-37);
            this.skillLevels = new int[count][2];

            for (index = 0; index < count; ++index) {
              this.skillLevels[index][0] = buffer.readUnsignedByte((byte)-27);
              this.skillLevels[index][1] = buffer.readUnsignedByte((byte)-80);
            }
          } else if (opcode == 15) {
            this.minimumLevel = buffer.readUnsignedShort(-1028012422) * 1843708443;
          } else if (17 == opcode) {
            this.defaultValue = buffer.readIntAlt(-1255319763) * -1639403435;
          } else if (18 == opcode) {
            count = buffer.readUnsignedByte((byte)-86);
            this.varpIds = new int[count];
            this.varpMinValues = new int[count];
            this.varpMaxValues = new int[count];
            this.varpLabels = new String[count];

            for (index = 0; index < count; ++index) {
              this.varpIds[index] = buffer.readInt(1144194694);
              this.varpMinValues[index] = buffer.readInt(215419657);
              this.varpMaxValues[index] = buffer.readInt(854971810);
              this.varpLabels[index] = buffer.readCString();
            }
          } else if (19 == opcode) {
            count = buffer.readUnsignedByte((byte)-67);
            this.varbitIds = new int[count];
            this.varbitMinValues = new int[count];
            this.varbitMaxValues = new int[count];
            this.varbitLabels = new String[count];

            for (index = 0; index < count; ++index) {
              this.varbitIds[index] = buffer.readInt(112415058);
              this.varbitMinValues[index] = buffer.readInt(1043936106);
              this.varbitMaxValues[index] = buffer.readInt(1404219201);
              this.varbitLabels[index] = buffer.readCString();
            }
          } else if (opcode == 249) {
            count = buffer.readUnsignedByte((byte)-110);
            if (this.params == null) {
              // The table size comes from the first 249 count; later 249 blocks add to this same
              // table.
              index = HashUtils.tableSizeFor(count, 81436174);
              this.params = new CacheTable(index);
            }

            for (index = 0; index < count; ++index) {
              boolean isString = buffer.readUnsignedByte((byte)-79) == 1;
              key = buffer.readUnsignedMedium(1306734992);
              LinkedNode node;
              if (isString) {
                node = new ObjectNode(buffer.readCString());
              } else {
                node = new IntValueNode(buffer.readInt(1537045879));
              }

              this.params.putNode(node, key);
            }
          }
        }
      }

      /**
       * Inclusive varp range test at one index, same as meetsVarpRangeAt.
       */
      public boolean meetsVarpRangeAtAlt(VariableSource source, int index) {
        if (this.varpIds != null && index >= 0 && index < this.varpIds.length) {
          AbstractStreamDecoder varp = ((VariableTypeResolver)source).resolveVarp(ResolveMode.DEFAULT, this.varpIds[index], 1664461222);
          int value = source.getVarpValue(varp, -686838376);
          if (value >= this.varpMinValues[index] && value <= this.varpMaxValues[index]) {
            return true;
          } else {
            return false;
          }
        } else {
          return false;
        }
      }

      /**
       * Single skill row test, same as meetsSkillRangeAt: false for a missing list or a bad index.
       */
      public boolean meetsSkillRangeAtAlt(VariableSource source, int index) {
        if (this.skillLevels != null && index >= 0 && index < this.skillLevels.length) {
          if (((SkillSource)source).getSkillLevel(this.skillLevels[index][0], (byte)38) < this.skillLevels[index][1]) {
            return false;
          } else {
            return true;
          }
        } else {
          return false;
        }
      }

      /**
       * Same single skill row test as meetsSkillRangeAt.
       */
      public boolean meetsSkillRangeAtBasic(VariableSource source, int index) {
        if (this.skillLevels != null && index >= 0 && index < this.skillLevels.length) {
          if (((SkillSource)source).getSkillLevel(this.skillLevels[index][0], (byte)38) < this.skillLevels[index][1]) {
            return false;
          } else {
            return true;
          }
        } else {
          return false;
        }
      }

      /**
       * Same single skill row test again; the level must be at least the row minimum.
       */
      public boolean meetsSkillRangeAtChecked(VariableSource source, int index) {
        if (this.skillLevels != null && index >= 0 && index < this.skillLevels.length) {
          if (((SkillSource)source).getSkillLevel(this.skillLevels[index][0], (byte)38) < this.skillLevels[index][1]) {
            return false;
          } else {
            return true;
          }
        } else {
          return false;
        }
      }

      /**
       * Single sub-requirement test, same as meetsSubRequirementAt.
       */
      public boolean meetsSubRequirementAtAlt(VariableSource source, int index) {
        if (this.subRequirementIds != null && index >= 0 && index < this.subRequirementIds.length) {
          if (!this.resolver.getRequirement(this.subRequirementIds[index], (byte)8).meetsAnySecondThreshold(source, 1607685677)) {
            return false;
          } else {
            return true;
          }
        } else {
          return false;
        }
      }

      /**
       * Same zero-terminated loop as decodeAll, routing each opcode to decodeProperty.
       */
      void decodeLoop(PacketBuffer buffer, byte dummy) {
        while (true) {
          int opcode = buffer.readUnsignedByte((byte)-57);
          if (opcode == 0) {
            return;
          }

          this.decodeProperty(buffer, opcode, -1940681303);
        }
      }

      /**
       * Single sub-requirement test, same as meetsSubRequirementAt.
       */
      public boolean meetsSubRequirementAtBasic(VariableSource source, int index) {
        if (this.subRequirementIds != null && index >= 0 && index < this.subRequirementIds.length) {
          if (!this.resolver.getRequirement(this.subRequirementIds[index], (byte)86).meetsAnySecondThreshold(source, -1719167792)) {
            return false;
          } else {
            return true;
          }
        } else {
          return false;
        }
      }

      /**
       * Inclusive varp range test at one index, same as meetsVarpRangeAt.
       */
      public boolean meetsVarpRangeAtChecked(VariableSource source, int index, byte dummy) {
        if (this.varpIds != null && index >= 0 && index < this.varpIds.length) {
          AbstractStreamDecoder varp = ((VariableTypeResolver)source).resolveVarp(ResolveMode.DEFAULT, this.varpIds[index], 1451937802);
          int value = source.getVarpValue(varp, 222595552);
          if (value >= this.varpMinValues[index] && value <= this.varpMaxValues[index]) {
            return true;
          } else {
            return false;
          }
        } else {
          return false;
        }
      }

      /**
       * Same ordered full check as meetsRequirements.
       */
      public boolean meetsRequirementsChecked(VariableSource source) {
        if (this.resolver.getLevel(source, 950757120) < this.minimumLevel * -1960163309) {
          return false;
        } else {
          int index;

          if (this.skillLevels != null) {
            for (index = 0; index < this.skillLevels.length; ++index) {
              if (((SkillSource)source).getSkillLevel(this.skillLevels[index][0], (byte)38) < this.skillLevels[index][1]) {
                return false;
              }
            }
          }

          if (this.subRequirementIds != null) {
            for (index = 0; index < this.subRequirementIds.length; ++index) {
              if (!this.resolver.getRequirement(this.subRequirementIds[index], (byte)6).meetsAnySecondThreshold(source, -956538284)) {
                return false;
              }
            }
          }

          if (this.varpIds != null) {
            for (index = 0; index < this.varpIds.length; ++index) {
              AbstractStreamDecoder varp = ((VariableTypeResolver)source).resolveVarp(ResolveMode.DEFAULT, this.varpIds[index], 1552904946);
              int value = source.getVarpValue(varp, -1833288775);
              if (value < this.varpMinValues[index] || value > this.varpMaxValues[index]) {
                return false;
              }
            }
          }

          if (this.varbitIds != null) {
            for (index = 0; index < this.varbitIds.length; ++index) {
              BitConfig varbit = ((VariableTypeResolver)source).resolveVarbit(this.varbitIds[index], (byte)50);
              int bitValue = source.getVarbitValue(varbit, (byte)121);
              if (bitValue < this.varbitMinValues[index] || bitValue > this.varbitMaxValues[index]) {
                return false;
              }
            }
          }

          return true;
        }
      }

      /**
       * Inclusive varp range test at one index, same as meetsVarpRangeAt.
       */
      public boolean meetsVarpRangeAtBasic(VariableSource source, int index) {
        if (this.varpIds != null && index >= 0 && index < this.varpIds.length) {
          AbstractStreamDecoder varp = ((VariableTypeResolver)source).resolveVarp(ResolveMode.DEFAULT, this.varpIds[index], 828257071);
          int value = source.getVarpValue(varp, -2034550057);
          if (value >= this.varpMinValues[index] && value <= this.varpMaxValues[index]) {
            return true;
          } else {
            return false;
          }
        } else {
          return false;
        }
      }

      /**
       * Inclusive varbit range test at one index, same as meetsVarbitRangeAt.
       */
      public boolean meetsVarbitRangeAtAltAll(VariableSource source, int index) {
        if (this.varbitIds != null && index >= 0 && index < this.varbitIds.length) {
          BitConfig varbit = ((VariableTypeResolver)source).resolveVarbit(this.varbitIds[index], (byte)90);
          int bitValue = source.getVarbitValue(varbit, (byte)58);
          if (bitValue >= this.varbitMinValues[index] && bitValue <= this.varbitMaxValues[index]) {
            return true;
          } else {
            return false;
          }
        } else {
          return false;
        }
      }

      /**
       * Single sub-requirement test, same as meetsSubRequirementAt.
       */
      public boolean meetsSubRequirementAtChecked(VariableSource source, int index) {
        if (this.subRequirementIds != null && index >= 0 && index < this.subRequirementIds.length) {
          if (!this.resolver.getRequirement(this.subRequirementIds[index], (byte)101).meetsAnySecondThreshold(source, -1221876583)) {
            return false;
          } else {
            return true;
          }
        } else {
          return false;
        }
      }

      /**
       * Applies one opcode. 1 and 2 read strings; 3 and 4 read threshold rows; 6, 7, 9, 15 and 17
       * read scaled scalars; 8 sets a flag; 10, 13, 14, 18 and 19 read counted lists; 249 fills
       * the parameter table; 5 and 12 are read and dropped. Each list opcode replaces the earlier
       * arrays instead of appending. An opcode with no branch reads nothing, so the byte after it
       * is taken as the next opcode.
       */
      void decodeProperty(PacketBuffer buffer, int opcode, int dummy) {
        int count;
        int index;
        int key;
        if (opcode == 1) {
          this.name = buffer.readCStringB((byte)28);
        } else if (2 == opcode) {
          this.displayName = buffer.readCStringB((byte)42);
        } else {
          if (opcode == 3) {
            // The count is one unsigned byte, so there are at most 255 rows. Each row is a
            // two-byte id followed by two four-byte thresholds, 10 bytes per row; a count of 2
            // therefore consumes 1 + 20 bytes.
            count = buffer.readUnsignedByte((byte)-50);
            this.varpRequirements = new int[count][3];

            for (index = 0; index < count; ++index) {
              this.varpRequirements[index][0] = buffer.readUnsignedShort(-1237757262);
              this.varpRequirements[index][1] = buffer.readInt(1227554797);
              this.varpRequirements[index][2] = buffer.readInt(1019710367);
            }
          } else if (4 == opcode) {
            count = buffer.readUnsignedByte((byte)-66);
            this.varbitRequirements = new int[count][3];

            for (index = 0; index < count; ++index) {
              this.varbitRequirements[index][0] = buffer.readUnsignedShort(-1363310156);
              this.varbitRequirements[index][1] = buffer.readInt(351182981);
              this.varbitRequirements[index][2] = buffer.readInt(749448083);
            }
          } else if (5 == opcode) {
            buffer.readUnsignedShort(-1219269854);
          } else if (6 == opcode) {
            this.widthOffset = buffer.readUnsignedByte((byte)-113) * 1104533527;
          } else if (opcode == 7) {
            this.heightOffset = buffer.readUnsignedByte((byte)-34) * 1244502099;
          } else if (opcode == 8) {
            this.hasFlag = true;
          } else if (opcode == 9) {
            this.category = buffer.readUnsignedByte((byte)-66) * 1850218749;
          } else if (opcode == 10) {
            count = buffer.readUnsignedByte((byte)-96);
            this.optionIds = new int[count];

            for (index = 0; index < count; ++index) {
              this.optionIds[index] = buffer.readInt(262212048);
            }
          } else if (12 == opcode) {
            buffer.readInt(627660007);
          } else if (opcode == 13) {
            count = buffer.readUnsignedByte((byte)-90);
            this.subRequirementIds = new int[count];

            for (index = 0; index < count; ++index) {
              this.subRequirementIds[index] = buffer.readUnsignedShort(-1655951285);
            }
          } else if (14 == opcode) {
            // Each skill row is two unsigned bytes, skill id then minimum level, so the count byte
            // is followed by 2 * count bytes.
            count = buffer.readUnsignedByte((byte)-102);
            this.skillLevels = new int[count][2];

            for (index = 0; index < count; ++index) {
              this.skillLevels[index][0] = buffer.readUnsignedByte((byte)-82);
              this.skillLevels[index][1] = buffer.readUnsignedByte((byte)-25);
            }
          } else if (opcode == 15) {
            // The unsigned short is multiplied by a constant before it is stored; the level checks
            // multiply the stored field by another constant before comparing.
            this.minimumLevel = buffer.readUnsignedShort(-1839050279) * 1843708443;
          } else if (17 == opcode) {
            this.defaultValue = buffer.readIntAlt(169700435) * -1639403435;
          } else if (18 == opcode) {
            // All four arrays are allocated together so the range checks can index them in step.
            // Each entry reads id, min and max as ints, then a C string label.
            count = buffer.readUnsignedByte((byte)-127);
            this.varpIds = new int[count];
            this.varpMinValues = new int[count];
            this.varpMaxValues = new int[count];
            this.varpLabels = new String[count];

            for (index = 0; index < count; ++index) {
              this.varpIds[index] = buffer.readInt(941235501);
              this.varpMinValues[index] = buffer.readInt(1719630992);
              this.varpMaxValues[index] = buffer.readInt(1371434164);
              this.varpLabels[index] = buffer.readCString();
            }
          } else if (19 == opcode) {
            count = buffer.readUnsignedByte((byte)-11);
            this.varbitIds = new int[count];
            this.varbitMinValues = new int[count];
            this.varbitMaxValues = new int[count];
            this.varbitLabels = new String[count];

            for (index = 0; index < count; ++index) {
              this.varbitIds[index] = buffer.readInt(941168891);
              this.varbitMinValues[index] = buffer.readInt(1530968117);
              this.varbitMaxValues[index] = buffer.readInt(1539177359);
              this.varbitLabels[index] = buffer.readCString();
            }
          } else if (opcode == 249) {
            // Opcode 249 payload: a count byte, then for each entry a type byte, a three-byte key,
            // and either a C string (type 1) or an int.
            count = buffer.readUnsignedByte((byte)-66);
            // The table is created only once, sized from the first count; a later 249 block puts
            // its entries into the existing table.
            if (this.params == null) {
              index = HashUtils.tableSizeFor(count, -1664110346);
              this.params = new CacheTable(index);
            }

            for (index = 0; index < count; ++index) {
              // Any type byte other than 1 makes the entry an int, which is the entry type
              // getIntParam expects.
              boolean isString = buffer.readUnsignedByte((byte)-91) == 1;
              // Keys are unsigned 24-bit values, from 0 to 16777215, and they are the keys the
              // param getters look up.
              key = buffer.readUnsignedMedium(-5917270);
              LinkedNode node;
              if (isString) {
                node = new ObjectNode(buffer.readCString());
              } else {
                node = new IntValueNode(buffer.readInt(590528050));
              }

              this.params.putNode(node, key);
            }
          }
        }
      }

      /**
       * Another single-opcode decoder with the same table and byte layout as decodeProperty, so a
       * stream decodes the same way through either one.
       */
      void decodePropertyChecked(PacketBuffer buffer, int opcode) {
        int count;
        int index;
        int key;
        if (opcode == 1) {
          this.name = buffer.readCStringB((byte)-18);
        } else if (2 == opcode) {
          this.displayName = buffer.readCStringB((byte)-95);
        } else {
          if (opcode == 3) {
            count = buffer.readUnsignedByte((byte)-3);
            this.varpRequirements = new int[count][3];

            for (index = 0; index < count; ++index) {
              this.varpRequirements[index][0] = buffer.readUnsignedShort(-1435227677);
              this.varpRequirements[index][1] = buffer.readInt(215986658);
              this.varpRequirements[index][2] = buffer.readInt(375298660);
            }
          } else if (4 == opcode) {
            count = buffer.readUnsignedByte((byte)-67);
            this.varbitRequirements = new int[count][3];

            for (index = 0; index < count; ++index) {
              this.varbitRequirements[index][0] = buffer.readUnsignedShort(-1166423810);
              this.varbitRequirements[index][1] = buffer.readInt(865534965);
              this.varbitRequirements[index][2] = buffer.readInt(1756908668);
            }
          } else if (5 == opcode) {
            // As in decodeProperty, the short for opcode 5 is consumed only to keep the stream
            // aligned.
            buffer.readUnsignedShort(-1439938334);
          } else if (6 == opcode) {
            this.widthOffset = buffer.readUnsignedByte((byte)-97) * 1104533527;
          } else if (opcode == 7) {
            this.heightOffset = buffer.readUnsignedByte((byte)-102) * 1244502099;
          } else if (opcode == 8) {
            this.hasFlag = true;
          } else if (opcode == 9) {
            this.category = buffer.readUnsignedByte((byte)-3) * 1850218749;
          } else if (opcode == 10) {
            count = buffer.readUnsignedByte((byte)-56);
            this.optionIds = new int[count];

            for (index = 0; index < count; ++index) {
              this.optionIds[index] = buffer.readInt(1458396521);
            }
          } else if (12 == opcode) {
            buffer.readInt(1660353599);
          } else if (opcode == 13) {
            count = buffer.readUnsignedByte((byte)-43);
            this.subRequirementIds = new int[count];

            for (index = 0; index < count; ++index) {
              this.subRequirementIds[index] = buffer.readUnsignedShort(-851738221);
            }
          } else if (14 == opcode) {
            count = buffer.readUnsignedByte((byte)-124);
            this.skillLevels = new int[count][2];

            for (index = 0; index < count; ++index) {
              this.skillLevels[index][0] = buffer.readUnsignedByte((byte)-115);
              this.skillLevels[index][1] = buffer.readUnsignedByte((byte)-13);
            }
          } else if (opcode == 15) {
            this.minimumLevel = buffer.readUnsignedShort(-1810315436) * 1843708443;
          } else if (17 == opcode) {
            this.defaultValue = buffer.readIntAlt(-1943734677) * -1639403435;
          } else if (18 == opcode) {
            count = buffer.readUnsignedByte((byte)-65);
            this.varpIds = new int[count];
            this.varpMinValues = new int[count];
            this.varpMaxValues = new int[count];
            this.varpLabels = new String[count];

            for (index = 0; index < count; ++index) {
              this.varpIds[index] = buffer.readInt(2010125667);
              this.varpMinValues[index] = buffer.readInt(815929111);
              this.varpMaxValues[index] = buffer.readInt(1359806176);
              this.varpLabels[index] = buffer.readCString();
            }
          } else if (19 == opcode) {
            count = buffer.readUnsignedByte((byte)-13);
            this.varbitIds = new int[count];
            this.varbitMinValues = new int[count];
            this.varbitMaxValues = new int[count];
            this.varbitLabels = new String[count];

            for (index = 0; index < count; ++index) {
              this.varbitIds[index] = buffer.readInt(371679855);
              this.varbitMinValues[index] = buffer.readInt(1341328117);
              this.varbitMaxValues[index] = buffer.readInt(1677912058);
              this.varbitLabels[index] = buffer.readCString();
            }
          } else if (opcode == 249) {
            // Same parameter-table handling as decodeProperty: a lazily created table, a one-byte
            // type, a 24-bit key and an int or string value.
            count = buffer.readUnsignedByte((byte)-60);
            if (this.params == null) {
              index = HashUtils.tableSizeFor(count, -552591172);
              this.params = new CacheTable(index);
            }

            for (index = 0; index < count; ++index) {
              boolean isString = buffer.readUnsignedByte((byte)-97) == 1;
              key = buffer.readUnsignedMedium(1188982448);
              LinkedNode node;
              if (isString) {
                node = new ObjectNode(buffer.readCString());
              } else {
                node = new IntValueNode(buffer.readInt(2057069853));
              }

              this.params.putNode(node, key);
            }
          }
        }
      }

  }
