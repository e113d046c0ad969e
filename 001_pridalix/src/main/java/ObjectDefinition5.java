/**
 * Decodes one definition record from an opcode stream into fields, then answers queries on it:
 * sprite renderers for its model or map icon, a range test on one or two game variables, and keyed
 * int or string params. readValues pulls opcodes until a 0 byte and readValue routes each one to
 * the fields it fills; opcode 15 supplies the bounds points that expandBounds later folds into the
 * min/max fields, and opcode 249 fills the params table that the param getters read. Most int
 * fields are written with one multiplier and read back through another, so new code must reuse the
 * exact pair the existing reads and writes use. The sprite getters share the spriteIndex and
 * spriteCache of definitionCache and key each entry by sprite id combined with the render context.
 * The static helpers at the end work on script state instead: one sends two popped strings in a
 * packet, one writes a stored value to the int stack, and one sets script arguments on another
 * definition.
 */
public class ObjectDefinition5 {
   /**
    * Primary variable id from opcode 9, read through the multiplier 1311287863; it keeps the
    * constructor's marker when opcode 9 is absent or carries 65535, and meetsCondition consults it
    * only when varbitId is unset.
    */
   int varpId;
   /**
    * Primary varbit id from opcode 9, read through -242533321; when set, meetsCondition reads it
    * and ignores varpId.
    */
   int varbitId;
   /**
    * Inclusive lower bound of the primary value in meetsCondition, read as a smart by opcode 9
    * together with varpMax.
    */
   int varpMin;
   int varpMax;
   /**
    * Keyed params from opcode 249; stays null until that opcode appears, and until then every
    * param getter returns its default.
    */
   CacheTable params;
   /**
    * Starts true in the constructor; only opcode 7 with bit 0 clear turns it off, and nothing here
    * turns it back on.
    */
   public boolean interactive;
   public int ambientVolume;
   public int minY;
   /**
    * Starts as Integer.MIN_VALUE, which still reads as Integer.MIN_VALUE through the odd read
    * multiplier, so the first x value that is not a new minimum raises it.
    */
   public int maxX;
   public int maxY;
   /**
    * Starts false; only opcode 7 with bit 1 set turns it on.
    */
   public boolean blocksPath;
   public int morphId;
   int secondaryMin;
   /**
    * Five action slots filled by opcodes 10 to 14; a slot stays null when its opcode is absent.
    */
   public String[] actions;
   public boolean castsShadow;
   public int modelId;
   public String label;
   public int reserved;
   /**
    * Lower x edge grown by expandBounds; unlike maxX it starts from a stored constant, not from an
    * extreme value.
    */
   public int minX;
   /**
    * Secondary variable id from opcode 20, read through -2080827325; same 65535 rule and fallback
    * role as varpId.
    */
   int secondaryVarpId;
   /**
    * One signed byte per bounds point, read by opcode 15 after the points and sound ids, so
    * types.length equals bounds.length / 2.
    */
   public byte[] types;
   public int animationId;
   public int scale;
   public int rotation;
   public int altModelId;
   public int mapSize;
   /**
    * Sprite id for the map icon from opcode 18, read through -303002433 by getMapIconModel.
    */
   int mapIconSpriteId;
   /**
    * Supplies the spriteIndex and spriteCache that all the sprite getters share, so a renderer
    * cached by one definition is found by any other with the same key.
    */
   DefinitionCache2 definitionCache;
   /**
    * Flat x,y pairs from opcode 15: x at even indexes, y at the following odd index.
    */
   public int[] bounds;
   public static final int FLAG_ONE = 1;
   public static final int FLAG_TWO = 2;
   public int ambientSoundChance;
   public int[] ambientSoundIds;
   public int ambientSoundDistance;
   public static final int FLAG_NONE = 0;
   public String name;
   public int translateX;
   public int ambientMinDelay;
   int secondaryVarbitId;
   int secondaryMax;
   public int translateY;
   public int ambientMaxDelay;

   /**
    * Returns the renderer for altModelId when alternative is true, else for modelId. A cache hit
    * returns at once; on a miss the id must exist in spriteIndex, its first sprite is loaded and
    * wrapped through context, and the result is cached. Returns null when the index lacks the id
    * or no sprite loads, and since null is never cached, the next call tries again.
    */
   public SpriteRenderer getModel(RenderContext2 context, boolean alternative) {
      int id = alternative?this.altModelId * -1729016075:this.modelId * 81280579;
      // cache key: sprite id with the context type in the top bits
      int key = id | context.contextId * 2136987825 << 29;
      // The context value is shifted left 29 bits and ORed in, so only its low three bits survive.
      // Example: id 500 with a shifted value of 1 gives 500 | 536870912 = 536871412; an id
      // reaching bit 29 would overlap the context bits.
      SpriteRenderer renderer = (SpriteRenderer)this.definitionCache.spriteCache.get(key);
      if(renderer != null) {
         return renderer;
      } else if(!this.definitionCache.spriteIndex.exists(id, 743592294)) {
         return null;
      } else {
         // Only sprite 0 of the archive is loaded; later frames are not used here.
         Sprite sprite = SpriteLoader.loadSpriteFirst(this.definitionCache.spriteIndex, id, 0);
         if(sprite != null) {
            renderer = context.createSpriteRenderer(sprite, true);
            // Stored under the same key used for the lookup, so the next call with this id and
            // context is a hit.
            this.definitionCache.spriteCache.put(renderer, key);
         }

         return renderer;
      }
   }

   /**
    * Consumes opcodes until a 0 byte, which ends the record and is consumed as well. An opcode
    * readValue does not list reads no payload, so the following byte is then taken as the next
    * opcode.
    */
   void readValues(PacketBuffer buffer, int unused) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte)-91);
         // An empty record is a single 0 byte and leaves every constructor default in place.
         if(opcode == 0) {
            return;
         }

         // Fields are filled in stream order; an opcode that repeats overwrites the earlier value,
         // except 249, which adds to the existing table.
         this.readValue(buffer, opcode, 753299159);
      }
   }

   // Reads a single definition attribute identified by its opcode.
   void readValue(PacketBuffer buffer, int opcode, int unused) {
      // Each branch reads exactly its own payload in a fixed order; changing a read width or order
      // here shifts every later field of the record.
      if(1 == opcode) {
         this.modelId = buffer.readInt(-1862615940) * -1542226325;
      } else if(2 == opcode) {
         this.altModelId = buffer.readInt(-1319062019) * -405246627;
      } else if(3 == opcode) {
         this.name = buffer.readString();
      } else if(4 == opcode) {
         // Scale and rotation are read as 3-byte medium values, not full ints.
         this.scale = buffer.readMedium(640751037) * 1786735217;
      } else if(opcode == 5) {
         this.rotation = buffer.readMedium(874198153) * -933378975;
      } else if(6 == opcode) {
         this.mapSize = buffer.readUnsignedByte((byte)-62) * -2040972181;
      } else if(7 == opcode) {
         // Bit 0 clear turns interactive off and bit 1 set turns blocksPath on; other bits are
         // ignored. Example: flags 2 gives interactive false and blocksPath true, while flags 1
         // leaves both defaults.
         int flags = buffer.readUnsignedByte((byte)-106);
         if((flags & 1) == 0) {
            this.interactive = false;
         }

         if((flags & 2) == 2) {
            this.blocksPath = true;
         }
      } else if(8 == opcode) {
         // The byte is read and discarded only to keep the stream aligned.
         buffer.readUnsignedByte((byte)-45);
      } else if(9 == opcode) {
         // 65535 is the wire marker for "none": the field is reset to the constructor's marker, so
         // opcode 9 with 65535 behaves as if no id were given.
         this.varpId = buffer.readUnsignedShort(-1270411918) * 608250759;
         if(65535 == this.varpId * 1311287863) {
            this.varpId = -608250759;
         }

         // Same 65535 rule for the varbit; both ids are always read, so the payload is two shorts
         // followed by two smarts.
         this.varbitId = buffer.readUnsignedShort(-1713397826) * -2102576761;
         if(65535 == this.varbitId * -242533321) {
            this.varbitId = 2102576761;
         }

         // Inclusive bounds tested in meetsCondition against whichever of varbit or varp is set.
         this.varpMin = buffer.readSmart(1547338141) * 530247479;
         this.varpMax = buffer.readSmart(92569687) * -902812659;
      } else if(opcode >= 10 && opcode <= 14) {
         // Opcode 10 fills slot 0 through opcode 14 filling slot 4; the range check keeps the
         // index within the five slots.
         this.actions[opcode - 10] = buffer.readString();
      } else if(opcode == 15) {
         // Point count is one unsigned byte, so at most 255 points. The layout is 2 * count shorts
         // of x,y, then the distance smart, a sound count byte, the sound smarts, and last one
         // type byte per point. Example: count 3 reads 6 shorts and later 3 type bytes.
         int pointCount = buffer.readUnsignedByte((byte)-90);
         this.bounds = new int[2 * pointCount];

         // Points are signed shorts, so coordinates range from -32768 to 32767.
         for(int index = 0; index < pointCount * 2; ++index) {
            this.bounds[index] = buffer.readShort(-398189042);
         }

         // Read between the points and the sound list; moving this read would misparse everything
         // after it.
         this.ambientSoundDistance = buffer.readSmart(1891889260) * 1624466815;
         // Zero sounds gives an empty array rather than null.
         int soundCount = buffer.readUnsignedByte((byte)-46);
         this.ambientSoundIds = new int[soundCount];

         for(int index = 0; index < this.ambientSoundIds.length; ++index) {
            this.ambientSoundIds[index] = buffer.readSmart(92658216);
         }

         // Sized by the point count read at the start of the opcode, not by the sound count.
         this.types = new byte[pointCount];

         for(int index = 0; index < pointCount; ++index) {
            this.types[index] = buffer.readByte(1422545956);
         }

      } else {
         if(opcode == 16) {
            // Opcode 16 has no payload and only clears the shadow flag set in the constructor.
            this.castsShadow = false;
         } else if(opcode == 17) {
            this.label = buffer.readString();
         } else if(opcode == 18) {
            // Read as a full int, unlike the model ids' smart-free scalar fields of opcodes 4 and
            // 5.
            this.mapIconSpriteId = buffer.readInt(733318469) * 453043007;
         } else if(19 == opcode) {
            this.ambientVolume = buffer.readUnsignedShort(-1523343797) * 467002485;
         } else if(20 == opcode) {
            // Opcode 20 mirrors opcode 9 for the secondary condition: two shorts with the 65535
            // rule, then two smarts for the inclusive range.
            this.secondaryVarpId = buffer.readUnsignedShort(-2089010942) * -427690901;
            if(65535 == this.secondaryVarpId * -2080827325) {
               this.secondaryVarpId = 427690901;
            }

            this.secondaryVarbitId = buffer.readUnsignedShort(-1565626436) * -1052771717;
            if(966972595 * this.secondaryVarbitId == 65535) {
               this.secondaryVarbitId = 1052771717;
            }

            // Bounds for the secondary value in meetsCondition, tested only after the primary
            // value passes.
            this.secondaryMin = buffer.readSmart(1357713884) * 511855085;
            this.secondaryMax = buffer.readSmart(987642067) * 1524434487;
         } else if(21 == opcode) {
            // Animation and morph ids are read as smarts, so small ids take fewer bytes on the
            // wire.
            this.animationId = buffer.readSmart(119544112) * -646266985;
         } else if(22 == opcode) {
            this.morphId = buffer.readSmart(938876520) * 1535845331;
         } else if(23 == opcode) {
            // Three single unsigned bytes, each in 0 to 255, for the min delay, max delay and
            // chance.
            this.ambientMinDelay = buffer.readUnsignedByte((byte)-49) * -1296773969;
            this.ambientMaxDelay = buffer.readUnsignedByte((byte)-105) * -292293669;
            this.ambientSoundChance = buffer.readUnsignedByte((byte)-31) * 1704573797;
         } else if(opcode == 24) {
            // Two signed shorts read in x then y order.
            this.translateX = buffer.readShort(-398189042) * -202299883;
            this.translateY = buffer.readShort(-398189042) * 1495849079;
         } else if(opcode == 249) {
            // keyed parameters, each either a string or an integer
            int paramCount = buffer.readUnsignedByte((byte)-33);
            // The table is created only by the first opcode 249, sized from that opcode's count; a
            // later 249 adds into the same table.
            if(this.params == null) {
               // The table size is derived from paramCount by MathUtil.getTableSize, so a count of
               // 0 still creates a table.
               int tableSize = MathUtil.getTableSize(paramCount, 1994884714);
               this.params = new CacheTable(tableSize);
            }

            for(int index = 0; index < paramCount; ++index) {
               // A type byte of 1 marks a string value; any other value means a smart-encoded int.
               boolean isString = buffer.readUnsignedByte((byte)-46) == 1;
               // Keys are 3-byte medium values, read before the value itself.
               int key = buffer.readMedium(896023907);
               LinkedNode node;
               if(isString) {
                  node = new StringNode(buffer.readString());
               } else {
                  node = new IntValueNode(buffer.readSmart(546198411));
               }

               // The node is stored under its key so getParamInt and getParamString can find it
               // later.
               this.params.putNode(node, key);
            }

         }
      }
   }

   /**
    * Widens minX, maxX, minY and maxY to cover each x,y pair in bounds; does nothing when opcode
    * 15 was never read. Because each maximum test sits in an else branch, a point that sets a new
    * minimum is not compared with the maximum in that step. Example: if minX reads 0 and a point
    * has x = -4, minX becomes -4 and maxX is left as it was.
    */
   void expandBounds(int unused) {
      if(this.bounds != null) {
         // Steps by 2 so index holds x and index + 1 holds y; bounds always has even length from
         // opcode 15.
         for(int index = 0; index < this.bounds.length; index += 2) {
            // Each comparison reads the field through its read multiplier and writes the new value
            // through the matching write multiplier.
            if(this.bounds[index] < this.minX * -441418775) {
               this.minX = -647623591 * this.bounds[index];
            } else if(this.bounds[index] > this.maxX * 179447655) {
               this.maxX = this.bounds[index] * -250543017;
            }

            // The y axis is handled independently of x, so one point can move both a minimum x and
            // a maximum y.
            if(this.bounds[index + 1] < this.minY * -2014390095) {
               this.minY = 278949969 * this.bounds[index + 1];
            } else if(this.bounds[index + 1] > this.maxY * -1577603107) {
               this.maxY = -561700747 * this.bounds[index + 1];
            }
         }

      }
   }

   // True when the primary and secondary variable values lie in their ranges; an unset variable counts as met.
   public boolean meetsCondition(VarResolver resolver, ValueReader reader) {
      int value;
      // The varbit takes priority: when it is set, its value comes from resolve and
      // readStreamValue and varpId is not looked at.
      if(-242533321 * this.varbitId != -1) {
         AbstractStreamDecoder decoder = resolver.resolve(ResolveMode.PRIMARY, -242533321 * this.varbitId, 1330924085);
         value = reader.readStreamValue(decoder, -1678620996);
      } else {
         // With neither primary variable set the test passes at once, without checking the
         // secondary condition.
         if(-1 == this.varpId * 1311287863) {
            return true;
         }

         // The varp value comes through getBitConfig and readBitValue, a separate path from the
         // varbit one.
         BitConfig config = resolver.getBitConfig(1311287863 * this.varpId, (byte)62);
         value = reader.readBitValue(config, (byte)116);
      }

      // Inclusive on both ends. Example: with varpMin 2 and varpMax 5, a value of 5 continues to
      // the secondary check and 6 returns false.
      if(value >= -1669597561 * this.varpMin && value <= this.varpMax * -949091643) {
         boolean result = false;
         int secondaryValue;
         // The secondary condition follows the same priority: varbit first, then varp.
         if(-1 != this.secondaryVarbitId * 966972595) {
            AbstractStreamDecoder decoder = resolver.resolve(ResolveMode.PRIMARY, 966972595 * this.secondaryVarbitId, 2032561338);
            secondaryValue = reader.readStreamValue(decoder, -1626111345);
         } else {
            // When no secondary variable is set, a passing primary value alone decides the result.
            if(-2080827325 * this.secondaryVarpId == -1) {
               return true;
            }

            BitConfig config = resolver.getBitConfig(-2080827325 * this.secondaryVarpId, (byte)34);
            secondaryValue = reader.readBitValue(config, (byte)103);
         }

         // Inclusive range again; both conditions must hold for true.
         return secondaryValue >= this.secondaryMin * -775193627 && secondaryValue <= this.secondaryMax * -330330233;
      } else {
         return false;
      }
   }

   /**
    * Same lookup, load and caching as getModel, with the same key, so both share cache entries;
    * the int argument does not take part.
    */
   public SpriteRenderer getModelAt(RenderContext2 context, boolean alternative, int unused) {
      int id = alternative?this.altModelId * -1729016075:this.modelId * 81280579;
      int key = id | context.contextId * 2136987825 << 29;
      SpriteRenderer renderer = (SpriteRenderer)this.definitionCache.spriteCache.get(key);
      if(renderer != null) {
         return renderer;
      } else if(!this.definitionCache.spriteIndex.exists(id, -658251618)) {
         return null;
      } else {
         Sprite sprite = SpriteLoader.loadSpriteFirst(this.definitionCache.spriteIndex, id, 0);
         if(sprite != null) {
            renderer = context.createSpriteRenderer(sprite, true);
            this.definitionCache.spriteCache.put(renderer, key);
         }

         return renderer;
      }
   }

   /**
    * Returns the map icon's renderer from the shared sprite cache, loading sprite 0 of
    * mapIconSpriteId and caching it on a miss; returns null when no sprite loads.
    */
   public SpriteRenderer getMapIconModel(RenderContext2 context, byte unused) {
      // The key sets bit 17 (131072) on top of the id and context bits, which keeps map icon
      // entries apart from model entries whose ids lack that bit. Example: id 10 with a context
      // value of 0 gives key 131082.
      SpriteRenderer renderer = (SpriteRenderer)this.definitionCache.spriteCache.get(this.mapIconSpriteId * -303002433 | 131072 | context.contextId * 2136987825 << 29);
      if(renderer != null) {
         return renderer;
      } else {
         this.definitionCache.spriteIndex.exists(-303002433 * this.mapIconSpriteId, -149415550);
         // Loading is attempted whatever the exists call above returned; a null sprite leaves the
         // renderer null and nothing is cached.
         Sprite sprite = SpriteLoader.loadSpriteFirst(this.definitionCache.spriteIndex, this.mapIconSpriteId * -303002433, 0);
         if(sprite != null) {
            renderer = context.createSpriteRenderer(sprite, true);
            // The key is rebuilt in the same form as the lookup so a later call finds this entry.
            this.definitionCache.spriteCache.put(renderer, this.mapIconSpriteId * -303002433 | 131072 | 2136987825 * context.contextId << 29);
         }

         return renderer;
      }
   }

   /**
    * Returns the int stored under key by opcode 249, or defaultValue when no params table exists
    * or the key has no entry.
    */
   public int getParamInt(int key, int defaultValue, int unused) {
      if(this.params == null) {
         return defaultValue;
      } else {
         // The found node is cast to IntValueNode, so the key must refer to an int param.
         IntValueNode node = (IntValueNode)this.params.takeByKey(key);
         // The stored value is read through the multiplier -1305247723 before being returned.
         return node == null?defaultValue:node.storedValue * -1305247723;
      }
   }

   /**
    * String counterpart of getParamInt: defaultValue when there is no table or no entry under key.
    */
   public String getParamString(int key, String defaultValue, int unused) {
      if(this.params == null) {
         return defaultValue;
      } else {
         StringNode node = (StringNode)this.params.takeByKey(key);
         // The node's value is cast to String, matching the StringNode built by opcode 249 for
         // type byte 1.
         return node == null?defaultValue:(String)node.value;
      }
   }

   /**
    * Sets the values a record keeps when its opcode is absent: interactive on, no path blocking,
    * shadow on, five empty action slots, and the variable ids at the markers that the 65535 checks
    * in readValue restore.
    */
   ObjectDefinition5() {
      this.modelId = 1542226325;
      this.altModelId = 405246627;
      this.rotation = 933378975;
      this.varpId = -608250759;
      this.varbitId = 2102576761;
      this.secondaryVarpId = 427690901;
      this.secondaryVarbitId = 1052771717;
      // A mapSize of 0 stays 0 through any multiplier, so an absent opcode 6 reads back as 0.
      this.mapSize = 0;
      this.minX = -1499860057;
      this.minY = 1868533679;
      // Both maximums start at Integer.MIN_VALUE, so expandBounds raises them from the first
      // qualifying point.
      this.maxX = Integer.MIN_VALUE;
      this.maxY = Integer.MIN_VALUE;
      this.ambientMinDelay = 1296773969;
      this.ambientMaxDelay = 292293669;
      this.ambientSoundChance = -1704573797;
      // Shadow is on unless opcode 16 appears.
      this.castsShadow = true;
      this.ambientVolume = -467002485;
      this.interactive = true;
      this.blocksPath = false;
      // Always five slots, matching opcodes 10 to 14; every slot starts null.
      this.actions = new String[5];
      this.mapIconSpriteId = -453043007;
   }

   /**
    * Folds bounds into the min/max fields exactly as expandBounds does, with the same else-branch
    * rule for maximums.
    */
   void expandBoundsAlt1() {
      if(this.bounds != null) {
         for(int index = 0; index < this.bounds.length; index += 2) {
            if(this.bounds[index] < this.minX * -441418775) {
               this.minX = -647623591 * this.bounds[index];
            } else if(this.bounds[index] > this.maxX * 179447655) {
               this.maxX = this.bounds[index] * -250543017;
            }

            if(this.bounds[index + 1] < this.minY * -2014390095) {
               this.minY = 278949969 * this.bounds[index + 1];
            } else if(this.bounds[index + 1] > this.maxY * -1577603107) {
               this.maxY = -561700747 * this.bounds[index + 1];
            }
         }

      }
   }

   /**
    * Decodes one opcode with the same layout and field effects as readValue, so a change to the
    * record format has to be mirrored here.
    */
   void readValueAlt1(PacketBuffer buffer, int opcode) {
      if(1 == opcode) {
         this.modelId = buffer.readInt(-1191318349) * -1542226325;
      } else if(2 == opcode) {
         this.altModelId = buffer.readInt(701307775) * -405246627;
      } else if(3 == opcode) {
         this.name = buffer.readString();
      } else if(4 == opcode) {
         this.scale = buffer.readMedium(749914105) * 1786735217;
      } else if(opcode == 5) {
         this.rotation = buffer.readMedium(-24214368) * -933378975;
      } else if(6 == opcode) {
         this.mapSize = buffer.readUnsignedByte((byte)-98) * -2040972181;
      } else if(7 == opcode) {
         int flags = buffer.readUnsignedByte((byte)-125);
         if((flags & 1) == 0) {
            this.interactive = false;
         }

         if((flags & 2) == 2) {
            this.blocksPath = true;
         }
      } else if(8 == opcode) {
         buffer.readUnsignedByte((byte)-90);
      } else if(9 == opcode) {
         this.varpId = buffer.readUnsignedShort(-2111180919) * 608250759;
         if(65535 == this.varpId * 1311287863) {
            this.varpId = -608250759;
         }

         this.varbitId = buffer.readUnsignedShort(-1016860212) * -2102576761;
         if(65535 == this.varbitId * -242533321) {
            this.varbitId = 2102576761;
         }

         this.varpMin = buffer.readSmart(797704538) * 530247479;
         this.varpMax = buffer.readSmart(1982826016) * -902812659;
      } else if(opcode >= 10 && opcode <= 14) {
         this.actions[opcode - 10] = buffer.readString();
      } else if(opcode == 15) {
         int pointCount = buffer.readUnsignedByte((byte)-107);
         // A point count of 0 yields empty bounds and types arrays, and the bounds folding then
         // changes nothing.
         this.bounds = new int[2 * pointCount];

         for(int index = 0; index < pointCount * 2; ++index) {
            this.bounds[index] = buffer.readShort(-398189042);
         }

         this.ambientSoundDistance = buffer.readSmart(1788503917) * 1624466815;
         // The sound count is read only after the distance, matching the layout in readValue.
         int soundCount = buffer.readUnsignedByte((byte)-69);
         this.ambientSoundIds = new int[soundCount];

         for(int index = 0; index < this.ambientSoundIds.length; ++index) {
            this.ambientSoundIds[index] = buffer.readSmart(213010135);
         }

         this.types = new byte[pointCount];

         for(int index = 0; index < pointCount; ++index) {
            this.types[index] = buffer.readByte(1400125509);
         }

      } else {
         if(opcode == 16) {
            this.castsShadow = false;
         } else if(opcode == 17) {
            this.label = buffer.readString();
         } else if(opcode == 18) {
            this.mapIconSpriteId = buffer.readInt(195287849) * 453043007;
         } else if(19 == opcode) {
            this.ambientVolume = buffer.readUnsignedShort(-1265645344) * 467002485;
         } else if(20 == opcode) {
            this.secondaryVarpId = buffer.readUnsignedShort(-1091522459) * -427690901;
            if(65535 == this.secondaryVarpId * -2080827325) {
               this.secondaryVarpId = 427690901;
            }

            this.secondaryVarbitId = buffer.readUnsignedShort(-1199890160) * -1052771717;
            if(966972595 * this.secondaryVarbitId == 65535) {
               this.secondaryVarbitId = 1052771717;
            }

            this.secondaryMin = buffer.readSmart(864799494) * 511855085;
            this.secondaryMax = buffer.readSmart(2079248602) * 1524434487;
         } else if(21 == opcode) {
            this.animationId = buffer.readSmart(70705386) * -646266985;
         } else if(22 == opcode) {
            this.morphId = buffer.readSmart(2119144586) * 1535845331;
         } else if(23 == opcode) {
            this.ambientMinDelay = buffer.readUnsignedByte((byte)-49) * -1296773969;
            this.ambientMaxDelay = buffer.readUnsignedByte((byte)-71) * -292293669;
            this.ambientSoundChance = buffer.readUnsignedByte((byte)-65) * 1704573797;
         } else if(opcode == 24) {
            this.translateX = buffer.readShort(-398189042) * -202299883;
            this.translateY = buffer.readShort(-398189042) * 1495849079;
         } else if(opcode == 249) {
            // As in readValue, only the first 249 creates the table; its size stays fixed by that
            // first count.
            int paramCount = buffer.readUnsignedByte((byte)-30);
            if(this.params == null) {
               int tableSize = MathUtil.getTableSize(paramCount, 1821639391);
               this.params = new CacheTable(tableSize);
            }

            for(int index = 0; index < paramCount; ++index) {
               boolean isString = buffer.readUnsignedByte((byte)-80) == 1;
               int key = buffer.readMedium(248676291);
               LinkedNode node;
               if(isString) {
                  node = new StringNode(buffer.readString());
               } else {
                  node = new IntValueNode(buffer.readSmart(82081684));
               }

               this.params.putNode(node, key);
            }

         }
      }
   }

   /**
    * Same primary-then-secondary range test as meetsCondition; the short argument does not take
    * part.
    */
   public boolean meetsConditionShort(VarResolver resolver, ValueReader reader, short unused) {
      int value;
      if(-242533321 * this.varbitId != -1) {
         AbstractStreamDecoder decoder = resolver.resolve(ResolveMode.PRIMARY, -242533321 * this.varbitId, 1066532936);
         value = reader.readStreamValue(decoder, 1634683597);
      } else {
         if(-1 == this.varpId * 1311287863) {
            return true;
         }

         BitConfig config = resolver.getBitConfig(this.varpId * 1311287863, (byte)102);
         value = reader.readBitValue(config, (byte)113);
      }

      // Failing the primary range returns false without reading the secondary variable.
      if(value >= -1669597561 * this.varpMin && value <= this.varpMax * -949091643) {
         boolean result = false;
         int secondaryValue;
         if(-1 != this.secondaryVarbitId * 966972595) {
            AbstractStreamDecoder decoder = resolver.resolve(ResolveMode.PRIMARY, this.secondaryVarbitId * 966972595, 1328203127);
            secondaryValue = reader.readStreamValue(decoder, 1126275356);
         } else {
            // An unset secondary condition means a passing primary value is enough.
            if(-2080827325 * this.secondaryVarpId == -1) {
               return true;
            }

            BitConfig config = resolver.getBitConfig(-2080827325 * this.secondaryVarpId, (byte)79);
            secondaryValue = reader.readBitValue(config, (byte)98);
         }

         return secondaryValue >= this.secondaryMin * -775193627 && secondaryValue <= this.secondaryMax * -330330233;
      } else {
         return false;
      }
   }

   /**
    * Another decoder with the same opcode layout and effects as readValue.
    */
   void readValueAlt2(PacketBuffer buffer, int opcode) {
      if(1 == opcode) {
         this.modelId = buffer.readInt(-1062865456) * -1542226325;
      } else if(2 == opcode) {
         this.altModelId = buffer.readInt(-1242718485) * -405246627;
      } else if(3 == opcode) {
         this.name = buffer.readString();
      } else if(4 == opcode) {
         this.scale = buffer.readMedium(567211756) * 1786735217;
      } else if(opcode == 5) {
         this.rotation = buffer.readMedium(-81277386) * -933378975;
      } else if(6 == opcode) {
         this.mapSize = buffer.readUnsignedByte((byte)-39) * -2040972181;
      } else if(7 == opcode) {
         int flags = buffer.readUnsignedByte((byte)-5);
         if((flags & 1) == 0) {
            this.interactive = false;
         }

         if((flags & 2) == 2) {
            this.blocksPath = true;
         }
      } else if(8 == opcode) {
         buffer.readUnsignedByte((byte)-97);
      } else if(9 == opcode) {
         this.varpId = buffer.readUnsignedShort(-1539757945) * 608250759;
         if(65535 == this.varpId * 1311287863) {
            this.varpId = -608250759;
         }

         this.varbitId = buffer.readUnsignedShort(-1751035036) * -2102576761;
         if(65535 == this.varbitId * -242533321) {
            this.varbitId = 2102576761;
         }

         this.varpMin = buffer.readSmart(1011547558) * 530247479;
         this.varpMax = buffer.readSmart(1898590902) * -902812659;
      } else if(opcode >= 10 && opcode <= 14) {
         this.actions[opcode - 10] = buffer.readString();
      } else if(opcode == 15) {
         // Points, distance, sounds and types are read in the same order as in readValue.
         int pointCount = buffer.readUnsignedByte((byte)-5);
         this.bounds = new int[2 * pointCount];

         for(int index = 0; index < pointCount * 2; ++index) {
            this.bounds[index] = buffer.readShort(-398189042);
         }

         this.ambientSoundDistance = buffer.readSmart(7723065) * 1624466815;
         int soundCount = buffer.readUnsignedByte((byte)-18);
         this.ambientSoundIds = new int[soundCount];

         for(int index = 0; index < this.ambientSoundIds.length; ++index) {
            this.ambientSoundIds[index] = buffer.readSmart(1898749610);
         }

         // One type byte per point, so types and bounds stay in step.
         this.types = new byte[pointCount];

         for(int index = 0; index < pointCount; ++index) {
            this.types[index] = buffer.readByte(393818358);
         }

      } else {
         if(opcode == 16) {
            this.castsShadow = false;
         } else if(opcode == 17) {
            this.label = buffer.readString();
         } else if(opcode == 18) {
            this.mapIconSpriteId = buffer.readInt(-591573681) * 453043007;
         } else if(19 == opcode) {
            this.ambientVolume = buffer.readUnsignedShort(-993182523) * 467002485;
         } else if(20 == opcode) {
            this.secondaryVarpId = buffer.readUnsignedShort(-1261687715) * -427690901;
            if(65535 == this.secondaryVarpId * -2080827325) {
               this.secondaryVarpId = 427690901;
            }

            this.secondaryVarbitId = buffer.readUnsignedShort(-1573425654) * -1052771717;
            if(966972595 * this.secondaryVarbitId == 65535) {
               this.secondaryVarbitId = 1052771717;
            }

            this.secondaryMin = buffer.readSmart(2131943735) * 511855085;
            this.secondaryMax = buffer.readSmart(1102156220) * 1524434487;
         } else if(21 == opcode) {
            this.animationId = buffer.readSmart(86498183) * -646266985;
         } else if(22 == opcode) {
            this.morphId = buffer.readSmart(1421566021) * 1535845331;
         } else if(23 == opcode) {
            this.ambientMinDelay = buffer.readUnsignedByte((byte)-43) * -1296773969;
            this.ambientMaxDelay = buffer.readUnsignedByte((byte)-55) * -292293669;
            this.ambientSoundChance = buffer.readUnsignedByte((byte)-6) * 1704573797;
         } else if(opcode == 24) {
            this.translateX = buffer.readShort(-398189042) * -202299883;
            this.translateY = buffer.readShort(-398189042) * 1495849079;
         } else if(opcode == 249) {
            int paramCount = buffer.readUnsignedByte((byte)-120);
            // A repeated 249 adds to the existing table rather than replacing it.
            if(this.params == null) {
               int tableSize = MathUtil.getTableSize(paramCount, -804716118);
               this.params = new CacheTable(tableSize);
            }

            for(int index = 0; index < paramCount; ++index) {
               boolean isString = buffer.readUnsignedByte((byte)-30) == 1;
               int key = buffer.readMedium(721877671);
               LinkedNode node;
               if(isString) {
                  node = new StringNode(buffer.readString());
               } else {
                  node = new IntValueNode(buffer.readSmart(481177999));
               }

               this.params.putNode(node, key);
            }

         }
      }
   }

   /**
    * Same bounds folding as expandBounds.
    */
   void expandBoundsAlt2() {
      if(this.bounds != null) {
         for(int index = 0; index < this.bounds.length; index += 2) {
            if(this.bounds[index] < this.minX * -441418775) {
               this.minX = -647623591 * this.bounds[index];
            } else if(this.bounds[index] > this.maxX * 179447655) {
               this.maxX = this.bounds[index] * -250543017;
            }

            if(this.bounds[index + 1] < this.minY * -2014390095) {
               this.minY = 278949969 * this.bounds[index + 1];
            } else if(this.bounds[index + 1] > this.maxY * -1577603107) {
               this.maxY = -561700747 * this.bounds[index + 1];
            }
         }

      }
   }

   /**
    * Another decoder with the same opcode layout and effects as readValue.
    */
   void readValueAlt3(PacketBuffer buffer, int opcode) {
      if(1 == opcode) {
         this.modelId = buffer.readInt(-1002281750) * -1542226325;
      } else if(2 == opcode) {
         this.altModelId = buffer.readInt(-565109193) * -405246627;
      } else if(3 == opcode) {
         this.name = buffer.readString();
      } else if(4 == opcode) {
         this.scale = buffer.readMedium(1128755932) * 1786735217;
      } else if(opcode == 5) {
         this.rotation = buffer.readMedium(1832803778) * -933378975;
      } else if(6 == opcode) {
         this.mapSize = buffer.readUnsignedByte((byte)-53) * -2040972181;
      } else if(7 == opcode) {
         int flags = buffer.readUnsignedByte((byte)-47);
         if((flags & 1) == 0) {
            this.interactive = false;
         }

         if((flags & 2) == 2) {
            this.blocksPath = true;
         }
      } else if(8 == opcode) {
         buffer.readUnsignedByte((byte)-36);
      } else if(9 == opcode) {
         this.varpId = buffer.readUnsignedShort(-1719345648) * 608250759;
         // 65535 resets the id to the constructor marker, as in readValue.
         if(65535 == this.varpId * 1311287863) {
            this.varpId = -608250759;
         }

         this.varbitId = buffer.readUnsignedShort(-1137580148) * -2102576761;
         if(65535 == this.varbitId * -242533321) {
            this.varbitId = 2102576761;
         }

         this.varpMin = buffer.readSmart(167678674) * 530247479;
         this.varpMax = buffer.readSmart(639853470) * -902812659;
      } else if(opcode >= 10 && opcode <= 14) {
         this.actions[opcode - 10] = buffer.readString();
      } else if(opcode == 15) {
         int pointCount = buffer.readUnsignedByte((byte)-124);
         this.bounds = new int[2 * pointCount];

         for(int index = 0; index < pointCount * 2; ++index) {
            this.bounds[index] = buffer.readShort(-398189042);
         }

         this.ambientSoundDistance = buffer.readSmart(1874678134) * 1624466815;
         int soundCount = buffer.readUnsignedByte((byte)-70);
         this.ambientSoundIds = new int[soundCount];

         for(int index = 0; index < this.ambientSoundIds.length; ++index) {
            this.ambientSoundIds[index] = buffer.readSmart(482491250);
         }

         this.types = new byte[pointCount];

         for(int index = 0; index < pointCount; ++index) {
            this.types[index] = buffer.readByte(-1271803344);
         }

      } else {
         if(opcode == 16) {
            this.castsShadow = false;
         } else if(opcode == 17) {
            this.label = buffer.readString();
         } else if(opcode == 18) {
            this.mapIconSpriteId = buffer.readInt(-35512565) * 453043007;
         } else if(19 == opcode) {
            this.ambientVolume = buffer.readUnsignedShort(-2131439530) * 467002485;
         } else if(20 == opcode) {
            this.secondaryVarpId = buffer.readUnsignedShort(-2085387966) * -427690901;
            if(65535 == this.secondaryVarpId * -2080827325) {
               this.secondaryVarpId = 427690901;
            }

            this.secondaryVarbitId = buffer.readUnsignedShort(-1422636902) * -1052771717;
            if(966972595 * this.secondaryVarbitId == 65535) {
               this.secondaryVarbitId = 1052771717;
            }

            this.secondaryMin = buffer.readSmart(279030571) * 511855085;
            this.secondaryMax = buffer.readSmart(1061081736) * 1524434487;
         } else if(21 == opcode) {
            this.animationId = buffer.readSmart(1656349993) * -646266985;
         } else if(22 == opcode) {
            this.morphId = buffer.readSmart(1480169448) * 1535845331;
         } else if(23 == opcode) {
            this.ambientMinDelay = buffer.readUnsignedByte((byte)-32) * -1296773969;
            this.ambientMaxDelay = buffer.readUnsignedByte((byte)-110) * -292293669;
            this.ambientSoundChance = buffer.readUnsignedByte((byte)-73) * 1704573797;
         } else if(opcode == 24) {
            this.translateX = buffer.readShort(-398189042) * -202299883;
            this.translateY = buffer.readShort(-398189042) * 1495849079;
         } else if(opcode == 249) {
            // Param entries come as a type byte, a medium key, then a string or smart value.
            int paramCount = buffer.readUnsignedByte((byte)-59);
            if(this.params == null) {
               int tableSize = MathUtil.getTableSize(paramCount, -704574011);
               this.params = new CacheTable(tableSize);
            }

            for(int index = 0; index < paramCount; ++index) {
               boolean isString = buffer.readUnsignedByte((byte)-126) == 1;
               int key = buffer.readMedium(703372445);
               LinkedNode node;
               if(isString) {
                  node = new StringNode(buffer.readString());
               } else {
                  node = new IntValueNode(buffer.readSmart(582462410));
               }

               this.params.putNode(node, key);
            }

         }
      }
   }

   /**
    * Same bounds folding as expandBounds.
    */
   void expandBoundsAlt3() {
      if(this.bounds != null) {
         for(int index = 0; index < this.bounds.length; index += 2) {
            if(this.bounds[index] < this.minX * -441418775) {
               this.minX = -647623591 * this.bounds[index];
            } else if(this.bounds[index] > this.maxX * 179447655) {
               this.maxX = this.bounds[index] * -250543017;
            }

            if(this.bounds[index + 1] < this.minY * -2014390095) {
               this.minY = 278949969 * this.bounds[index + 1];
            } else if(this.bounds[index + 1] > this.maxY * -1577603107) {
               this.maxY = -561700747 * this.bounds[index + 1];
            }
         }

      }
   }

   /**
    * Same bounds folding as expandBounds.
    */
   void expandBoundsAlt4() {
      if(this.bounds != null) {
         for(int index = 0; index < this.bounds.length; index += 2) {
            if(this.bounds[index] < this.minX * -441418775) {
               this.minX = -647623591 * this.bounds[index];
            } else if(this.bounds[index] > this.maxX * 179447655) {
               this.maxX = this.bounds[index] * -250543017;
            }

            if(this.bounds[index + 1] < this.minY * -2014390095) {
               this.minY = 278949969 * this.bounds[index + 1];
            } else if(this.bounds[index + 1] > this.maxY * -1577603107) {
               this.maxY = -561700747 * this.bounds[index + 1];
            }
         }

      }
   }

   /**
    * Same primary-then-secondary range test as meetsCondition, with the varbit taking priority
    * over the varp at each stage.
    */
   public boolean meetsConditionAlt(VarResolver resolver, ValueReader reader) {
      int value;
      if(-242533321 * this.varbitId != -1) {
         AbstractStreamDecoder decoder = resolver.resolve(ResolveMode.PRIMARY, -242533321 * this.varbitId, 2102910268);
         value = reader.readStreamValue(decoder, -518573978);
      } else {
         // No primary variable set means the test passes without any lookup.
         if(-1 == this.varpId * 1311287863) {
            return true;
         }

         BitConfig config = resolver.getBitConfig(1311287863 * this.varpId, (byte)70);
         value = reader.readBitValue(config, (byte)11);
      }

      if(value >= -1669597561 * this.varpMin && value <= this.varpMax * -949091643) {
         boolean result = false;
         int secondaryValue;
         if(-1 != this.secondaryVarbitId * 966972595) {
            AbstractStreamDecoder decoder = resolver.resolve(ResolveMode.PRIMARY, 966972595 * this.secondaryVarbitId, 1262135634);
            secondaryValue = reader.readStreamValue(decoder, 329428202);
         } else {
            if(-2080827325 * this.secondaryVarpId == -1) {
               return true;
            }

            BitConfig config = resolver.getBitConfig(-2080827325 * this.secondaryVarpId, (byte)7);
            secondaryValue = reader.readBitValue(config, (byte)108);
         }

         return secondaryValue >= this.secondaryMin * -775193627 && secondaryValue <= this.secondaryMax * -330330233;
      } else {
         return false;
      }
   }

   /**
    * Same 0-terminated loop as readValues, dispatching to readValue; stops on the first 0 byte.
    */
   void readAllValues(PacketBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte)-86);
         if(opcode == 0) {
            return;
         }

         // The terminating 0 is consumed before returning, so the buffer is left just past the
         // record.
         this.readValue(buffer, opcode, -1723142003);
      }
   }

   /**
    * Same lookup, load and caching as getModel, sharing its cache keys and its null result when
    * the id is missing.
    */
   public SpriteRenderer getModelCached(RenderContext2 context, boolean alternative) {
      int id = alternative?this.altModelId * -1729016075:this.modelId * 81280579;
      int key = id | context.contextId * 2136987825 << 29;
      SpriteRenderer renderer = (SpriteRenderer)this.definitionCache.spriteCache.get(key);
      if(renderer != null) {
         return renderer;
      } else if(!this.definitionCache.spriteIndex.exists(id, 1349209141)) {
         return null;
      } else {
         Sprite sprite = SpriteLoader.loadSpriteFirst(this.definitionCache.spriteIndex, id, 0);
         if(sprite != null) {
            renderer = context.createSpriteRenderer(sprite, true);
            this.definitionCache.spriteCache.put(renderer, key);
         }

         return renderer;
      }
   }

   /**
    * Same lookup, load and caching as getModel, sharing its cache keys.
    */
   public SpriteRenderer getModelLoaded(RenderContext2 context, boolean alternative) {
      int id = alternative?this.altModelId * -1729016075:this.modelId * 81280579;
      int key = id | context.contextId * 2136987825 << 29;
      SpriteRenderer renderer = (SpriteRenderer)this.definitionCache.spriteCache.get(key);
      if(renderer != null) {
         return renderer;
      } else if(!this.definitionCache.spriteIndex.exists(id, 680476725)) {
         return null;
      } else {
         Sprite sprite = SpriteLoader.loadSpriteFirst(this.definitionCache.spriteIndex, id, 0);
         if(sprite != null) {
            renderer = context.createSpriteRenderer(sprite, true);
            this.definitionCache.spriteCache.put(renderer, key);
         }

         return renderer;
      }
   }

   /**
    * Same lookup, load and caching as getModel, sharing its cache keys.
    */
   public SpriteRenderer getModelSelected(RenderContext2 context, boolean alternative) {
      int id = alternative?this.altModelId * -1729016075:this.modelId * 81280579;
      int key = id | context.contextId * 2136987825 << 29;
      SpriteRenderer renderer = (SpriteRenderer)this.definitionCache.spriteCache.get(key);
      if(renderer != null) {
         return renderer;
      } else if(!this.definitionCache.spriteIndex.exists(id, 308720787)) {
         return null;
      } else {
         Sprite sprite = SpriteLoader.loadSpriteFirst(this.definitionCache.spriteIndex, id, 0);
         if(sprite != null) {
            renderer = context.createSpriteRenderer(sprite, true);
            this.definitionCache.spriteCache.put(renderer, key);
         }

         return renderer;
      }
   }

   /**
    * Same as getParamInt: defaultValue when no table or no entry, otherwise the stored int.
    */
   public int getParamIntDefault(int key, int defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         IntValueNode node = (IntValueNode)this.params.takeByKey(key);
         return node == null?defaultValue:node.storedValue * -1305247723;
      }
   }

   /**
    * Same as getParamString: defaultValue when no table or no entry, otherwise the stored string.
    */
   public String getParamStringOr(int key, String defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         StringNode node = (StringNode)this.params.takeByKey(key);
         return node == null?defaultValue:(String)node.value;
      }
   }

   /**
    * Same as getParamString, falling back to defaultValue.
    */
   public String getParamStringOrAlt(int key, String defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         StringNode node = (StringNode)this.params.takeByKey(key);
         return node == null?defaultValue:(String)node.value;
      }
   }

   /**
    * Same as getParamString, falling back to defaultValue.
    */
   public String getParamStringOrOther(int key, String defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         StringNode node = (StringNode)this.params.takeByKey(key);
         return node == null?defaultValue:(String)node.value;
      }
   }

   /**
    * Same as getParamString, falling back to defaultValue.
    */
   public String getParamStringOrLast(int key, String defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         StringNode node = (StringNode)this.params.takeByKey(key);
         return node == null?defaultValue:(String)node.value;
      }
   }

   /**
    * Pops two strings from the script object stack and, when the client state allows it, writes
    * them into one variable-size packet on the active connection.
    */
   static final void sendStringPacket(ScriptState state, int unused) {
      // The pointer is moved back by two entries' worth before the reads, so the strings are
      // popped whether or not the packet is then sent, keeping the stack balanced.
      state.objectStackPointer -= -1811494574;
      String first = (String)state.objectStack[state.objectStackPointer * 157384601];
      String second = (String)state.objectStack[1 + state.objectStackPointer * 157384601];
      // && binds tighter than ||: the packet goes out when attackTier reads nonzero, or when the
      // client is not busy and is either logged out or still connecting.
      if(client.attackTier * -1390382739 != 0 || (!client.loggedIn || client.connecting) && !client.busy) {
         // The connection comes from ChatboxHelper; its session is used to create the outgoing
         // packet.
         Connection connection = ChatboxHelper.getActiveChatbox(1142278473);
         OutgoingPacket packet = OutgoingPacketFactory.createChannel(PacketSizeType.VARIABLE_SIZE, connection.session, -860167036);
         packet.buffer.writeOpcode(0);
         // The start position is taken after the opcode, so the length written below covers only
         // the two strings.
         int start = packet.buffer.position * -1122588973;
         packet.buffer.writeString(first, (byte)16);
         BufferWriter.writeText(packet.buffer, second, 1852570770);
         // The length is the bytes written since start. Example: if the two strings take 9 bytes,
         // position minus start is 9 and 9 is written as the prefix.
         packet.buffer.writeLengthPrefix(-1122588973 * packet.buffer.position - start, (byte)0);
         // The packet is handed to the connection only after the length prefix is filled in.
         connection.sendPacket(packet, 175034854);
      }

   }

   /**
    * Writes the value of the entry returned by DisplayModes.definitionStore.get onto the int
    * stack, read through the multiplier -585764257.
    */
   static final void pushDefinitionValue(ScriptState state, int unused) {
      // The stack pointer is updated first, then the slot one below the new top is written.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -585764257 * DisplayModes.definitionStore.get(157384601).value;
   }

   /**
    * Pops a string, drops its last character when Counter.popIntArgs returns non-null, then builds
    * the definition's script arguments from it and marks the definition as trimmed.
    */
   static final void setTrimmedString(ObjectDefinition definition, ScriptContext context, ScriptState state, int unused) {
      // The object stack pointer is moved first, and the string is read from the new position.
      String text = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
      // popIntArgs runs before buildScriptArgs, so whatever it takes from state is gone before the
      // arguments are built.
      if(Counter.popIntArgs(text, state, (byte)118) != null) {
         text = text.substring(0, text.length() - 1);
      }

      // buildScriptArgs receives the possibly shortened text and the same state, and its result
      // replaces any earlier scriptArgs.
      definition.scriptArgs = ClientStateController.buildScriptArgs(text, state, -227637675);
      definition.trimmed = true;
   }
}
