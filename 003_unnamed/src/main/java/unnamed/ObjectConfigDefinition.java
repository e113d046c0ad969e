/**
 * Decodes one object config record from an opcode stream: decode and readAll read unsigned-byte
 * opcodes until 0, passing each to readOpcode, which fills that opcode's fields. Most int fields
 * are stored multiplied by one constant and read through another. Model getters key the shared
 * context's cachedModel by model id and provider contextId, loading from its archive on a miss, so
 * context must be set first. The test methods check one or two varbit or varp values against
 * inclusive ranges; the bounds methods fold vertexBounds pairs into minX, maxX, minY and maxY;
 * params holds opcode 249's keyed int or string values.
 */
public class ObjectConfigDefinition {
	public int maxX;
	public int sizeX;
	public int defaultId;
	public int alternateId;
	public boolean castsShadow;
	public int minY;
	public int contrast;
	public static final int KIND_ONE = 1;
	public int brightness;
	public byte[] vertexAlphas;
	public static final int KIND_TWO = 2;
	public int specularLevel;
	public int ambientX;
	public boolean solid;
	public String name;
	public String[] actions;
	public int modelScaleX;
	int modelIdAlt;
	public String description;
	int maxBoundZ;
	int clipTypeA;
	int clipTypeB;
	int minBoundX;
	int maxBoundX;
	int minBoundY;
	int maxBoundY;
	/**
	 * Interleaved pairs from opcode 15, even index x and odd index y as the bounds methods read
	 * them; null until opcode 15 is decoded.
	 */
	public int[] vertexBounds;
	public int minX;
	/**
	 * Created on the first opcode 249 and null until then; every param getter returns the caller's
	 * default while it is null.
	 */
	HashTable params;
	public int modelScaleZ;
	public boolean interactive;
	public int modelOffsetX;
	public int mapIcon;
	public static final int KIND_ZERO = 0;
	public int modelScaleY;
	public int reserved;
	public int ambientY;
	public int[] textureIds;
	int minBoundZ;
	/**
	 * Must be non-null before any model getter runs, since each one reads its cachedModel and
	 * archive.
	 */
	ObjectStore context;
	public int rotation;
	public int maxY;

	/**
	 * Picks alternateId when alternate is set, else defaultId, and returns the cached model for
	 * that id and provider if present. On a miss it returns null while the archive cannot yet
	 * supply the file, caching nothing so a later call tries again; otherwise it loads the
	 * definition, builds a model through the provider and caches it. A null definition gives null
	 * with no cache entry.
	 */
	public Model getModel(RenderContext2 provider, boolean alternate) {
		int id = alternate ? -1729016075 * this.alternateId : 81280579 * this.defaultId;
		// Multiplication binds before <<, and the shift by 29 keeps only the low three bits of the
		// scaled contextId in bits 29 to 31: id 1234 with a scaled context of 1 gives 1234 |
		// 536870912 = 536872146. Ids must stay below 2^29 for keys of different contexts not to
		// meet.
		int key = id | 2136987825 * provider.contextId << 29;
		Model model = (Model) this.context.cachedModel.get(key);
		if (model != null) {
			return model;
		}
		if (!this.context.archive.tryLoadFile(id, 743592294)) {
			return null;
		}
		Definition data = ModelLoader.load(this.context.archive, id, 0);
		if (null != data) {
			model = provider.createModel(data, true);
			// put takes the value first and the key second.
			this.context.cachedModel.put(model, key);
		}
		return model;
	}

	/**
	 * Reads opcodes until a 0 byte; any other value goes to readOpcode, which reads nothing for an
	 * opcode it does not list, so the next byte is then read as the next opcode. Running past the
	 * buffer's end throws and is wrapped.
	 */
	void decode(PacketBuffer buffer, int dummy) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte((byte) -91);
				if (0 == opcode) {
					return;
				}

				this.readOpcode(buffer, opcode, 753299159);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sh.y(" + ')');
		}
	}

	/**
	 * Fills the fields of a single opcode; fields it does not name keep their constructor defaults
	 * or values from earlier opcodes.
	 */
	void readOpcode(PacketBuffer buffer, int opcode, int dummy) {
		try {
			if (1 == opcode) {
				// Opcodes 1 and 2 give the two model ids that the model getters choose between by
				// their alternate flag.
				this.defaultId = buffer.readLargeSmart(-1862615940) * -1542226325;
			} else if (2 == opcode) {
				this.alternateId = buffer.readLargeSmart(-1319062019) * -405246627;
			} else if (3 == opcode) {
				this.name = buffer.readString(-217825197);
			} else if (4 == opcode) {
				this.mapIcon = buffer.readUnsignedMedium(640751037) * 1786735217;
			} else if (opcode == 5) {
				this.contrast = buffer.readUnsignedMedium(874198153) * -933378975;
			} else if (6 == opcode) {
				this.sizeX = buffer.readUnsignedByte((byte) -62) * -2040972181;
			} else if (7 == opcode) {
				// Bit 0 clear makes the object non-solid and bit 1 set makes it interactive; a set
				// bit 0 never restores solid and a clear bit 1 never clears interactive. Flags 2
				// gives solid false and interactive true; flags 1 leaves solid true and
				// interactive false.
				int flags = buffer.readUnsignedByte((byte) -106);
				if (0 == (flags & 1)) {
					this.solid = false;
				}

				if ((flags & 2) == 2) {
					this.interactive = true;
				}
			} else if (8 == opcode) {
				// Opcode 8 carries one byte that is read and discarded, keeping the following
				// opcodes aligned.
				buffer.readUnsignedByte((byte) -45);
			} else if (9 == opcode) {
				// A read of 65535 resets the field to the constant the constructor assigns, so
				// 0xFFFF leaves clipTypeA as if never set.
				this.clipTypeA = buffer.readUnsignedShort(-1270411918) * 608250759;
				if (65535 == this.clipTypeA * 1311287863) {
					this.clipTypeA = -608250759;
				}

				// Same 65535 rule; testLocation treats clipTypeB as a varbit id and clipTypeA as a
				// varp id, preferring the varbit.
				this.clipTypeB = buffer.readUnsignedShort(-1713397826) * -2102576761;
				if (65535 == -242533321 * this.clipTypeB) {
					this.clipTypeB = 2102576761;
				}

				// The inclusive range testLocation applies to the first variable's value.
				this.minBoundZ = buffer.readInt(1547338141) * 530247479;
				this.maxBoundZ = buffer.readInt(92569687) * -902812659;
			} else if (opcode >= 10 && opcode <= 14) {
				// Opcodes 10 to 14 fill actions[0] to actions[4]: opcode 12 sets actions[2]. The
				// constructor makes actions five slots long, so every opcode in this range is in
				// bounds.
				this.actions[opcode - 10] = buffer.readString(-217825197);
			} else if (opcode == 15) {
				// One count drives two arrays: count pairs of signed shorts go into vertexBounds
				// and count alpha bytes come last. Count 3 reads 6 shorts, one int, a texture
				// count byte with that many ints, then 3 bytes.
				int count = buffer.readUnsignedByte((byte) -90);
				this.vertexBounds = new int[count * 2];
				for (int index = 0; index < count * 2; ++index) {
					this.vertexBounds[index] = buffer.readShortSignedE(-398189042);
				}

				this.modelOffsetX = buffer.readInt(1891889260) * 1624466815;
				this.textureIds = new int[buffer.readUnsignedByte((byte) -46)];

				for (int index = 0; index < this.textureIds.length; ++index) {
					this.textureIds[index] = buffer.readInt(92658216);
				}

				this.vertexAlphas = new byte[count];

				for (int index = 0; index < count; ++index) {
					this.vertexAlphas[index] = buffer.readByte(1422545956);
				}
			} else if (opcode == 16) {
				// No payload; opcode 16 only turns castsShadow off, and nothing decoded here turns
				// it back on.
				this.castsShadow = false;
			} else if (opcode == 17) {
				this.description = buffer.readString(-217825197);
			} else if (opcode == 18) {
				// modelIdAlt is the id getModelByUid loads.
				this.modelIdAlt = buffer.readLargeSmart(733318469) * 453043007;
			} else if (19 == opcode) {
				this.rotation = buffer.readUnsignedShort(-1523343797) * 467002485;
			} else if (20 == opcode) {
				// Same 65535 rule as opcode 9 for the second variable: minBoundY is used as a varp
				// id and maxBoundY as a varbit id, and minBoundX and maxBoundX form the inclusive
				// range for its value.
				this.minBoundY = buffer.readUnsignedShort(-2089010942) * -427690901;
				if (65535 == this.minBoundY * -2080827325) {
					this.minBoundY = 427690901;
				}

				this.maxBoundY = buffer.readUnsignedShort(-1565626436) * -1052771717;
				if (966972595 * this.maxBoundY == 65535) {
					this.maxBoundY = 1052771717;
				}

				this.minBoundX = buffer.readInt(1357713884) * 511855085;
				this.maxBoundX = buffer.readInt(987642067) * 1524434487;
			} else if (21 == opcode) {
				this.brightness = buffer.readInt(119544112) * -646266985;
			} else if (22 == opcode) {
				this.specularLevel = buffer.readInt(938876520) * 1535845331;
			} else if (23 == opcode) {
				// The three scale bytes arrive in X, Z, Y order.
				this.modelScaleX = buffer.readUnsignedByte((byte) -49) * -1296773969;
				this.modelScaleZ = buffer.readUnsignedByte((byte) -105) * -292293669;
				this.modelScaleY = buffer.readUnsignedByte((byte) -31) * 1704573797;
			} else if (opcode == 24) {
				this.ambientX = buffer.readShortSignedE(-398189042) * -202299883;
				this.ambientY = buffer.readShortSignedE(-398189042) * 1495849079;
			} else if (opcode == 249) {
				// Entry count comes first; params is made once, sized by
				// CharFilter.capacityFor(count), and later 249 records add to the same table.
				int count = buffer.readUnsignedByte((byte) -33);
				if (null == this.params) {
					int capacity = CharFilter.capacityFor(count, 1994884714);
					this.params = new HashTable(capacity);
				}

				for (int index = 0; index < count; ++index) {
					// A type byte of 1 marks a string value; any other type byte reads an int.
					boolean isString = buffer.readUnsignedByte((byte) -46) == 1;
					int key = buffer.readUnsignedMedium(896023907);
					CacheNode node;
					if (isString) {
						node = new LinkedNode(buffer.readString(-217825197));
					} else {
						node = new IntValueNode(buffer.readInt(546198411));
					}

					this.params.put(node, key);
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sh.c(" + ')');
		}

	}

	/**
	 * Walks vertexBounds two entries at a time, the even entry against minX and maxX and the odd
	 * one against minY and maxY. The else means one coordinate lowers a minimum or raises a
	 * maximum, not both in one step. Nothing changes while vertexBounds is null.
	 */
	void adjustBounds(int dummy) {
		try {
			if (this.vertexBounds != null) {
				for (int index = 0; index < this.vertexBounds.length; index += 2) {
					// With minX reading 10 and maxX reading 20, x = 5 lowers minX to 5, x = 25
					// raises maxX to 25, and x = 15 changes neither.
					if (this.vertexBounds[index] < this.minX * -441418775) {
						this.minX = -647623591 * this.vertexBounds[index];
					} else if (this.vertexBounds[index] > 179447655 * this.maxX) {
						this.maxX = this.vertexBounds[index] * -250543017;
					}

					if (this.vertexBounds[index + 1] < -2014390095 * this.minY) {
						this.minY = this.vertexBounds[index + 1] * 278949969;
					} else if (this.vertexBounds[index + 1] > -1577603107 * this.maxY) {
						this.maxY = this.vertexBounds[index + 1] * -561700747;
					}
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sh.b(" + ')');
		}
	}

	/**
	 * The first value comes from the varbit in clipTypeB when set, else the varp in clipTypeA;
	 * with neither set it returns true without any range check.
	 */
	public boolean testLocation(VarLookup lookup, VarValues values) {
		int value;
		if (-242533321 * this.clipTypeB != -1) {
			value = values.getVarbitValue(lookup.getDefinition(ConfigTypes.VARBIT, -242533321 * this.clipTypeB, 1330924085), -1678620996);
		} else {
			if (-1 == this.clipTypeA * 1311287863) {
				return true;
			}

			value = values.getVarpValue(lookup.getVarp(this.clipTypeA * 1311287863, (byte) 62), (byte) 116);
		}

		// Both ends are inclusive: with a range of 1 to 5, values 1 and 5 pass and 6 fails. Only a
		// passing first value leads to the second lookup, which again prefers the varbit
		// (maxBoundY) over the varp (minBoundY) and returns true when neither is set.
		if (value >= -1669597561 * this.minBoundZ && value <= this.maxBoundZ * -949091643) {
			int i = 0;
			int secondValue;
			if (-1 != this.maxBoundY * 966972595) {
				secondValue = values.getVarbitValue(lookup.getDefinition(ConfigTypes.VARBIT, this.maxBoundY * 966972595, 2032561338), -1626111345);
			} else {
				if (-2080827325 * this.minBoundY == -1) {
					return true;
				}

				secondValue = values.getVarpValue(lookup.getVarp(-2080827325 * this.minBoundY, (byte) 34), (byte) 103);
			}

			// The result is whether the second value lies in minBoundX to maxBoundX, inclusive.
			return secondValue >= this.minBoundX * -775193627 && secondValue <= this.maxBoundX * -330330233;
		} else {
			return false;
		}
	}

	/**
	 * Same lookup, load and cache steps as getModel, with failures wrapped through
	 * GameThread.wrap.
	 */
	public Model getModelChecked(RenderContext2 provider, boolean alternate, int dummy) {
		try {
			int id = alternate ? -1729016075 * this.alternateId : 81280579 * this.defaultId;
			int key = id | 2136987825 * provider.contextId << 29;
			Model model = (Model) this.context.cachedModel.get(key);
			if (model != null) {
				return model;
			}
			if (!this.context.archive.tryLoadFile(id, -658251618)) {
				return null;
			}
			Definition data = ModelLoader.load(this.context.archive, id, 0);
			if (null != data) {
				model = provider.createModel(data, true);
				this.context.cachedModel.put(model, key);
			}
			return model;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sh.d(" + ')');
		}
	}

	/**
	 * Uses modelIdAlt, and its key adds bit 17 (131072): id 5 with a scaled context of 0 gives key
	 * 131077 rather than 5, so for ids below 131072 it never meets getModel's key for the same id.
	 */
	public Model getModelByUid(RenderContext2 provider, byte dummy) {
		try {
			Model model = (Model) this.context.cachedModel.get(-303002433 * this.modelIdAlt | 131072 | provider.contextId * 2136987825 << 29);
			if (null != model) {
				return model;
			} else {
				// The tryLoadFile result is not checked here; ModelLoader.load runs either way,
				// and a null definition returns null with nothing cached.
				this.context.archive.tryLoadFile(-303002433 * this.modelIdAlt, -149415550);
				Definition data = ModelLoader.load(this.context.archive, -303002433 * this.modelIdAlt, 0);
				if (null != data) {
					model = provider.createModel(data, true);
					this.context.cachedModel.put(model, this.modelIdAlt * -303002433 | 131072 | 2136987825 * provider.contextId << 29);
				}

				return model;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sh.i(" + ')');
		}
	}

	/**
	 * Returns defaultValue when params was never created or has no entry for key. The entry is
	 * cast to IntValueNode, so a key that opcode 249 stored as a string throws ClassCastException,
	 * which is wrapped.
	 */
	public int getIntOr(int key, int defaultValue, int dummy) {
		try {
			if (null == this.params) {
				return defaultValue;
			} else {
				IntValueNode node = (IntValueNode) this.params.get(key);
				if (node == null) {
					return defaultValue;
				} else {
					return node.storedValue * -1305247723;
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sh.n(" + ')');
		}
	}

	/**
	 * String counterpart of getIntOr: an int entry under key fails the cast to LinkedNode and is
	 * wrapped.
	 */
	public String getStringOrDefault(int key, String defaultValue, int dummy) {
		try {
			if (this.params == null) {
				return defaultValue;
			} else {
				LinkedNode node = (LinkedNode) this.params.get(key);
				if (null == node) {
					return defaultValue;
				} else {
					return (String) node.value;
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sh.k(" + ')');
		}
	}

	/**
	 * Same pass as adjustBounds, without the exception wrapping.
	 */
	void refreshBounds() {
		if (this.vertexBounds != null) {
			for (int index = 0; index < this.vertexBounds.length; index += 2) {
				if (this.vertexBounds[index] < this.minX * -441418775) {
					this.minX = -647623591 * this.vertexBounds[index];
				} else if (this.vertexBounds[index] > 179447655 * this.maxX) {
					this.maxX = this.vertexBounds[index] * -250543017;
				}

				if (this.vertexBounds[index + 1] < -2014390095 * this.minY) {
					this.minY = this.vertexBounds[index + 1] * 278949969;
				} else if (this.vertexBounds[index + 1] > -1577603107 * this.maxY) {
					this.maxY = this.vertexBounds[index + 1] * -561700747;
				}
			}
		}

	}

	/**
	 * Reads the same bytes into the same fields as readOpcode, but lets exceptions through
	 * unwrapped.
	 */
	void decodeOpcode(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			this.defaultId = buffer.readLargeSmart(-1191318349) * -1542226325;
		} else if (2 == opcode) {
			this.alternateId = buffer.readLargeSmart(701307775) * -405246627;
		} else if (3 == opcode) {
			this.name = buffer.readString(-217825197);
		} else if (4 == opcode) {
			this.mapIcon = buffer.readUnsignedMedium(749914105) * 1786735217;
		} else if (opcode == 5) {
			this.contrast = buffer.readUnsignedMedium(-24214368) * -933378975;
		} else if (6 == opcode) {
			this.sizeX = buffer.readUnsignedByte((byte) -98) * -2040972181;
		} else if (7 == opcode) {
			int flags = buffer.readUnsignedByte((byte) -125);
			if (0 == (flags & 1)) {
				this.solid = false;
			}

			if ((flags & 2) == 2) {
				this.interactive = true;
			}
		} else if (8 == opcode) {
			buffer.readUnsignedByte((byte) -90);
		} else if (9 == opcode) {
			this.clipTypeA = buffer.readUnsignedShort(-2111180919) * 608250759;
			if (65535 == this.clipTypeA * 1311287863) {
				this.clipTypeA = -608250759;
			}

			this.clipTypeB = buffer.readUnsignedShort(-1016860212) * -2102576761;
			if (65535 == -242533321 * this.clipTypeB) {
				this.clipTypeB = 2102576761;
			}

			this.minBoundZ = buffer.readInt(797704538) * 530247479;
			this.maxBoundZ = buffer.readInt(1982826016) * -902812659;
		} else if (opcode >= 10 && opcode <= 14) {
			this.actions[opcode - 10] = buffer.readString(-217825197);
		} else if (opcode == 15) {
			// Count 0 leaves vertexBounds and vertexAlphas empty but the int and the texture list
			// are still read.
			int count = buffer.readUnsignedByte((byte) -107);
			this.vertexBounds = new int[count * 2];
			for (int index = 0; index < count * 2; ++index) {
				this.vertexBounds[index] = buffer.readShortSignedE(-398189042);
			}

			this.modelOffsetX = buffer.readInt(1788503917) * 1624466815;
			this.textureIds = new int[buffer.readUnsignedByte((byte) -69)];

			for (int index = 0; index < this.textureIds.length; ++index) {
				this.textureIds[index] = buffer.readInt(213010135);
			}

			this.vertexAlphas = new byte[count];

			for (int index = 0; index < count; ++index) {
				this.vertexAlphas[index] = buffer.readByte(1400125509);
			}
		} else if (opcode == 16) {
			this.castsShadow = false;
		} else if (opcode == 17) {
			this.description = buffer.readString(-217825197);
		} else if (opcode == 18) {
			this.modelIdAlt = buffer.readLargeSmart(195287849) * 453043007;
		} else if (19 == opcode) {
			this.rotation = buffer.readUnsignedShort(-1265645344) * 467002485;
		} else if (20 == opcode) {
			this.minBoundY = buffer.readUnsignedShort(-1091522459) * -427690901;
			if (65535 == this.minBoundY * -2080827325) {
				this.minBoundY = 427690901;
			}

			this.maxBoundY = buffer.readUnsignedShort(-1199890160) * -1052771717;
			if (966972595 * this.maxBoundY == 65535) {
				this.maxBoundY = 1052771717;
			}

			this.minBoundX = buffer.readInt(864799494) * 511855085;
			this.maxBoundX = buffer.readInt(2079248602) * 1524434487;
		} else if (21 == opcode) {
			this.brightness = buffer.readInt(70705386) * -646266985;
		} else if (22 == opcode) {
			this.specularLevel = buffer.readInt(2119144586) * 1535845331;
		} else if (23 == opcode) {
			this.modelScaleX = buffer.readUnsignedByte((byte) -49) * -1296773969;
			this.modelScaleZ = buffer.readUnsignedByte((byte) -71) * -292293669;
			this.modelScaleY = buffer.readUnsignedByte((byte) -65) * 1704573797;
		} else if (opcode == 24) {
			this.ambientX = buffer.readShortSignedE(-398189042) * -202299883;
			this.ambientY = buffer.readShortSignedE(-398189042) * 1495849079;
		} else if (opcode == 249) {
			// Entries from an earlier 249 record stay; capacityFor only runs while params is still
			// null.
			int count = buffer.readUnsignedByte((byte) -30);
			if (null == this.params) {
				int capacity = CharFilter.capacityFor(count, 1821639391);
				this.params = new HashTable(capacity);
			}

			for (int index = 0; index < count; ++index) {
				boolean isString = buffer.readUnsignedByte((byte) -80) == 1;
				int key = buffer.readUnsignedMedium(248676291);
				CacheNode node;
				if (isString) {
					node = new LinkedNode(buffer.readString(-217825197));
				} else {
					node = new IntValueNode(buffer.readInt(82081684));
				}

				this.params.put(node, key);
			}
		}
	}

	/**
	 * Keep this table in step with readOpcode, decodeOpcode and handleOpcode, which read the same
	 * byte layout.
	 */
	void parseOpcode(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			this.defaultId = buffer.readLargeSmart(-1062865456) * -1542226325;
		} else if (2 == opcode) {
			this.alternateId = buffer.readLargeSmart(-1242718485) * -405246627;
		} else if (3 == opcode) {
			this.name = buffer.readString(-217825197);
		} else if (4 == opcode) {
			this.mapIcon = buffer.readUnsignedMedium(567211756) * 1786735217;
		} else if (opcode == 5) {
			this.contrast = buffer.readUnsignedMedium(-81277386) * -933378975;
		} else if (6 == opcode) {
			this.sizeX = buffer.readUnsignedByte((byte) -39) * -2040972181;
		} else if (7 == opcode) {
			// Same flag handling as readOpcode: flags 3 leaves solid true and sets interactive.
			int flags = buffer.readUnsignedByte((byte) -5);
			if (0 == (flags & 1)) {
				this.solid = false;
			}

			if ((flags & 2) == 2) {
				this.interactive = true;
			}
		} else if (8 == opcode) {
			buffer.readUnsignedByte((byte) -97);
		} else if (9 == opcode) {
			this.clipTypeA = buffer.readUnsignedShort(-1539757945) * 608250759;
			if (65535 == this.clipTypeA * 1311287863) {
				this.clipTypeA = -608250759;
			}

			this.clipTypeB = buffer.readUnsignedShort(-1751035036) * -2102576761;
			if (65535 == -242533321 * this.clipTypeB) {
				this.clipTypeB = 2102576761;
			}

			this.minBoundZ = buffer.readInt(1011547558) * 530247479;
			this.maxBoundZ = buffer.readInt(1898590902) * -902812659;
		} else if (opcode >= 10 && opcode <= 14) {
			this.actions[opcode - 10] = buffer.readString(-217825197);
		} else if (opcode == 15) {
			int count = buffer.readUnsignedByte((byte) -5);
			this.vertexBounds = new int[count * 2];
			for (int index = 0; index < count * 2; ++index) {
				this.vertexBounds[index] = buffer.readShortSignedE(-398189042);
			}

			this.modelOffsetX = buffer.readInt(7723065) * 1624466815;
			this.textureIds = new int[buffer.readUnsignedByte((byte) -18)];

			for (int index = 0; index < this.textureIds.length; ++index) {
				this.textureIds[index] = buffer.readInt(1898749610);
			}

			this.vertexAlphas = new byte[count];

			for (int index = 0; index < count; ++index) {
				this.vertexAlphas[index] = buffer.readByte(393818358);
			}
		} else if (opcode == 16) {
			this.castsShadow = false;
		} else if (opcode == 17) {
			this.description = buffer.readString(-217825197);
		} else if (opcode == 18) {
			this.modelIdAlt = buffer.readLargeSmart(-591573681) * 453043007;
		} else if (19 == opcode) {
			this.rotation = buffer.readUnsignedShort(-993182523) * 467002485;
		} else if (20 == opcode) {
			// As in readOpcode, 65535 resets minBoundY and maxBoundY to their constructor
			// constants.
			this.minBoundY = buffer.readUnsignedShort(-1261687715) * -427690901;
			if (65535 == this.minBoundY * -2080827325) {
				this.minBoundY = 427690901;
			}

			this.maxBoundY = buffer.readUnsignedShort(-1573425654) * -1052771717;
			if (966972595 * this.maxBoundY == 65535) {
				this.maxBoundY = 1052771717;
			}

			this.minBoundX = buffer.readInt(2131943735) * 511855085;
			this.maxBoundX = buffer.readInt(1102156220) * 1524434487;
		} else if (21 == opcode) {
			this.brightness = buffer.readInt(86498183) * -646266985;
		} else if (22 == opcode) {
			this.specularLevel = buffer.readInt(1421566021) * 1535845331;
		} else if (23 == opcode) {
			this.modelScaleX = buffer.readUnsignedByte((byte) -43) * -1296773969;
			this.modelScaleZ = buffer.readUnsignedByte((byte) -55) * -292293669;
			this.modelScaleY = buffer.readUnsignedByte((byte) -6) * 1704573797;
		} else if (opcode == 24) {
			this.ambientX = buffer.readShortSignedE(-398189042) * -202299883;
			this.ambientY = buffer.readShortSignedE(-398189042) * 1495849079;
		} else if (opcode == 249) {
			int count = buffer.readUnsignedByte((byte) -120);
			if (null == this.params) {
				int capacity = CharFilter.capacityFor(count, -804716118);
				this.params = new HashTable(capacity);
			}

			for (int index = 0; index < count; ++index) {
				boolean isString = buffer.readUnsignedByte((byte) -30) == 1;
				int key = buffer.readUnsignedMedium(721877671);
				CacheNode node;
				if (isString) {
					node = new LinkedNode(buffer.readString(-217825197));
				} else {
					node = new IntValueNode(buffer.readInt(481177999));
				}

				this.params.put(node, key);
			}
		}
	}

	/**
	 * Same opcode table again, without exception wrapping.
	 */
	void handleOpcode(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			this.defaultId = buffer.readLargeSmart(-1002281750) * -1542226325;
		} else if (2 == opcode) {
			this.alternateId = buffer.readLargeSmart(-565109193) * -405246627;
		} else if (3 == opcode) {
			this.name = buffer.readString(-217825197);
		} else if (4 == opcode) {
			this.mapIcon = buffer.readUnsignedMedium(1128755932) * 1786735217;
		} else if (opcode == 5) {
			this.contrast = buffer.readUnsignedMedium(1832803778) * -933378975;
		} else if (6 == opcode) {
			this.sizeX = buffer.readUnsignedByte((byte) -53) * -2040972181;
		} else if (7 == opcode) {
			int flags = buffer.readUnsignedByte((byte) -47);
			if (0 == (flags & 1)) {
				this.solid = false;
			}

			if ((flags & 2) == 2) {
				this.interactive = true;
			}
		} else if (8 == opcode) {
			buffer.readUnsignedByte((byte) -36);
		} else if (9 == opcode) {
			this.clipTypeA = buffer.readUnsignedShort(-1719345648) * 608250759;
			if (65535 == this.clipTypeA * 1311287863) {
				this.clipTypeA = -608250759;
			}

			this.clipTypeB = buffer.readUnsignedShort(-1137580148) * -2102576761;
			if (65535 == -242533321 * this.clipTypeB) {
				this.clipTypeB = 2102576761;
			}

			this.minBoundZ = buffer.readInt(167678674) * 530247479;
			this.maxBoundZ = buffer.readInt(639853470) * -902812659;
		} else if (opcode >= 10 && opcode <= 14) {
			this.actions[opcode - 10] = buffer.readString(-217825197);
		} else if (opcode == 15) {
			int count = buffer.readUnsignedByte((byte) -124);
			this.vertexBounds = new int[count * 2];
			for (int index = 0; index < count * 2; ++index) {
				this.vertexBounds[index] = buffer.readShortSignedE(-398189042);
			}

			this.modelOffsetX = buffer.readInt(1874678134) * 1624466815;
			this.textureIds = new int[buffer.readUnsignedByte((byte) -70)];

			for (int index = 0; index < this.textureIds.length; ++index) {
				this.textureIds[index] = buffer.readInt(482491250);
			}

			this.vertexAlphas = new byte[count];

			for (int index = 0; index < count; ++index) {
				this.vertexAlphas[index] = buffer.readByte(-1271803344);
			}
		} else if (opcode == 16) {
			this.castsShadow = false;
		} else if (opcode == 17) {
			this.description = buffer.readString(-217825197);
		} else if (opcode == 18) {
			this.modelIdAlt = buffer.readLargeSmart(-35512565) * 453043007;
		} else if (19 == opcode) {
			this.rotation = buffer.readUnsignedShort(-2131439530) * 467002485;
		} else if (20 == opcode) {
			this.minBoundY = buffer.readUnsignedShort(-2085387966) * -427690901;
			if (65535 == this.minBoundY * -2080827325) {
				this.minBoundY = 427690901;
			}

			this.maxBoundY = buffer.readUnsignedShort(-1422636902) * -1052771717;
			if (966972595 * this.maxBoundY == 65535) {
				this.maxBoundY = 1052771717;
			}

			this.minBoundX = buffer.readInt(279030571) * 511855085;
			this.maxBoundX = buffer.readInt(1061081736) * 1524434487;
		} else if (21 == opcode) {
			this.brightness = buffer.readInt(1656349993) * -646266985;
		} else if (22 == opcode) {
			this.specularLevel = buffer.readInt(1480169448) * 1535845331;
		} else if (23 == opcode) {
			this.modelScaleX = buffer.readUnsignedByte((byte) -32) * -1296773969;
			this.modelScaleZ = buffer.readUnsignedByte((byte) -110) * -292293669;
			this.modelScaleY = buffer.readUnsignedByte((byte) -73) * 1704573797;
		} else if (opcode == 24) {
			this.ambientX = buffer.readShortSignedE(-398189042) * -202299883;
			this.ambientY = buffer.readShortSignedE(-398189042) * 1495849079;
		} else if (opcode == 249) {
			// Each entry is read as type byte, key, then value, in that order, as in readOpcode.
			int count = buffer.readUnsignedByte((byte) -59);
			if (null == this.params) {
				int capacity = CharFilter.capacityFor(count, -704574011);
				this.params = new HashTable(capacity);
			}

			for (int index = 0; index < count; ++index) {
				boolean isString = buffer.readUnsignedByte((byte) -126) == 1;
				int key = buffer.readUnsignedMedium(703372445);
				CacheNode node;
				if (isString) {
					node = new LinkedNode(buffer.readString(-217825197));
				} else {
					node = new IntValueNode(buffer.readInt(582462410));
				}

				this.params.put(node, key);
			}
		}
	}

	/**
	 * minX, maxX, minY and maxY are never reset here, so a run after a second opcode 15 folds the
	 * new points into the extremes already stored.
	 */
	void updateBounds() {
		if (this.vertexBounds != null) {
			for (int index = 0; index < this.vertexBounds.length; index += 2) {
				if (this.vertexBounds[index] < this.minX * -441418775) {
					this.minX = -647623591 * this.vertexBounds[index];
				} else if (this.vertexBounds[index] > 179447655 * this.maxX) {
					this.maxX = this.vertexBounds[index] * -250543017;
				}

				if (this.vertexBounds[index + 1] < -2014390095 * this.minY) {
					this.minY = this.vertexBounds[index + 1] * 278949969;
				} else if (this.vertexBounds[index + 1] > -1577603107 * this.maxY) {
					this.maxY = this.vertexBounds[index + 1] * -561700747;
				}
			}
		}

	}

	/**
	 * Identical pass to adjustBounds with no wrapping.
	 */
	void expandBounds() {
		if (this.vertexBounds != null) {
			for (int index = 0; index < this.vertexBounds.length; index += 2) {
				if (this.vertexBounds[index] < this.minX * -441418775) {
					this.minX = -647623591 * this.vertexBounds[index];
				} else if (this.vertexBounds[index] > 179447655 * this.maxX) {
					this.maxX = this.vertexBounds[index] * -250543017;
				}

				if (this.vertexBounds[index + 1] < -2014390095 * this.minY) {
					this.minY = this.vertexBounds[index + 1] * 278949969;
				} else if (this.vertexBounds[index + 1] > -1577603107 * this.maxY) {
					this.maxY = this.vertexBounds[index + 1] * -561700747;
				}
			}
		}

	}

	/**
	 * Starts from the current minX, maxX, minY and maxY, so its results depend on what earlier
	 * decoding and bounds calls stored.
	 */
	void computeBounds() {
		if (this.vertexBounds != null) {
			for (int index = 0; index < this.vertexBounds.length; index += 2) {
				if (this.vertexBounds[index] < this.minX * -441418775) {
					this.minX = -647623591 * this.vertexBounds[index];
				} else if (this.vertexBounds[index] > 179447655 * this.maxX) {
					this.maxX = this.vertexBounds[index] * -250543017;
				}

				if (this.vertexBounds[index + 1] < -2014390095 * this.minY) {
					this.minY = this.vertexBounds[index + 1] * 278949969;
				} else if (this.vertexBounds[index + 1] > -1577603107 * this.maxY) {
					this.maxY = this.vertexBounds[index + 1] * -561700747;
				}
			}
		}

	}

	/**
	 * Same two-stage range check as testLocation, with failures wrapped through GameThread.wrap.
	 */
	public boolean testLocationShort(VarLookup lookup, VarValues values, short dummy) {
		try {
			int value;
			if (-242533321 * this.clipTypeB != -1) {
				value = values.getVarbitValue(lookup.getDefinition(ConfigTypes.VARBIT, -242533321 * this.clipTypeB, 1066532936), 1634683597);
			} else {
				if (-1 == this.clipTypeA * 1311287863) {
					return true;
				}

				value = values.getVarpValue(lookup.getVarp(this.clipTypeA * 1311287863, (byte) 102), (byte) 113);
			}

			if (value >= -1669597561 * this.minBoundZ && value <= this.maxBoundZ * -949091643) {
				int i = 0;
				int secondValue;
				if (-1 != this.maxBoundY * 966972595) {
					secondValue = values.getVarbitValue(lookup.getDefinition(ConfigTypes.VARBIT, this.maxBoundY * 966972595, 1328203127), 1126275356);
				} else {
					if (-2080827325 * this.minBoundY == -1) {
						return true;
					}

					secondValue = values.getVarpValue(lookup.getVarp(-2080827325 * this.minBoundY, (byte) 79), (byte) 98);
				}

				return secondValue >= this.minBoundX * -775193627 && secondValue <= this.maxBoundX * -330330233;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sh.g(" + ')');
		}
	}

	/**
	 * Same check as testLocation: true when the first variable is unset, false when its value
	 * falls outside minBoundZ to maxBoundZ, otherwise the second range result.
	 */
	public boolean testLocationZ(VarLookup lookup, VarValues values) {
		int value;
		if (-242533321 * this.clipTypeB != -1) {
			value = values.getVarbitValue(lookup.getDefinition(ConfigTypes.VARBIT, -242533321 * this.clipTypeB, 2102910268), -518573978);
		} else {
			if (-1 == this.clipTypeA * 1311287863) {
				return true;
			}

			value = values.getVarpValue(lookup.getVarp(this.clipTypeA * 1311287863, (byte) 70), (byte) 11);
		}

		if (value >= -1669597561 * this.minBoundZ && value <= this.maxBoundZ * -949091643) {
			int i = 0;
			int secondValue;
			if (-1 != this.maxBoundY * 966972595) {
				secondValue = values.getVarbitValue(lookup.getDefinition(ConfigTypes.VARBIT, this.maxBoundY * 966972595, 1262135634), 329428202);
			} else {
				if (-2080827325 * this.minBoundY == -1) {
					return true;
				}

				secondValue = values.getVarpValue(lookup.getVarp(-2080827325 * this.minBoundY, (byte) 7), (byte) 108);
			}

			return secondValue >= this.minBoundX * -775193627 && secondValue <= this.maxBoundX * -330330233;
		} else {
			return false;
		}
	}

	/**
	 * Same loop as decode without the outer wrap; readOpcode still wraps failures per opcode.
	 * Fields are not reset first, so decoding into an already filled object keeps values the new
	 * stream does not set.
	 */
	void readAll(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -86);
			if (0 == opcode) {
				return;
			}

			this.readOpcode(buffer, opcode, -1723142003);
		}
	}

	/**
	 * Same lookup, load and cache steps as getModel.
	 */
	public Model fetchModel(RenderContext2 provider, boolean alternate) {
		int id = alternate ? -1729016075 * this.alternateId : 81280579 * this.defaultId;
		int key = id | 2136987825 * provider.contextId << 29;
		Model model = (Model) this.context.cachedModel.get(key);
		if (model != null) {
			return model;
		}
		if (!this.context.archive.tryLoadFile(id, 1349209141)) {
			return null;
		}
		Definition data = ModelLoader.load(this.context.archive, id, 0);
		if (null != data) {
			model = provider.createModel(data, true);
			this.context.cachedModel.put(model, key);
		}
		return model;
	}

	/**
	 * Sets the defaults decoding keeps for missing opcodes: solid and castsShadow on, interactive
	 * off, five empty action slots, and the same constants that the 65535 reads in opcodes 9 and
	 * 20 assign.
	 */
	ObjectConfigDefinition() {
		try {
			this.defaultId = 1542226325;
			this.alternateId = 405246627;
			this.contrast = 933378975;
			this.sizeX = 0;
			this.solid = true;
			this.interactive = false;
			this.actions = new String[5];
			this.modelIdAlt = -453043007;
			this.clipTypeA = -608250759;
			this.clipTypeB = 2102576761;
			this.minBoundY = 427690901;
			this.maxBoundY = 1052771717;
			this.minX = -1499860057;
			this.minY = 1868533679;
			// Integer.MIN_VALUE times any odd constant is still Integer.MIN_VALUE, so the bounds
			// pass reads maxX and maxY as the lowest int and a larger coordinate can replace them.
			this.maxX = Integer.MIN_VALUE;
			this.maxY = Integer.MIN_VALUE;
			this.modelScaleX = 1296773969;
			this.modelScaleZ = 292293669;
			this.modelScaleY = -1704573797;
			this.castsShadow = true;
			this.rotation = -467002485;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sh.<init>(" + ')');
		}
	}

	/**
	 * Same steps as getModel.
	 */
	public Model resolveModel(RenderContext2 provider, boolean alternate) {
		int id = alternate ? -1729016075 * this.alternateId : 81280579 * this.defaultId;
		int key = id | 2136987825 * provider.contextId << 29;
		Model model = (Model) this.context.cachedModel.get(key);
		if (model != null) {
			return model;
		}
		if (!this.context.archive.tryLoadFile(id, 680476725)) {
			return null;
		}
		Definition data = ModelLoader.load(this.context.archive, id, 0);
		if (null != data) {
			model = provider.createModel(data, true);
			this.context.cachedModel.put(model, key);
		}
		return model;
	}

	/**
	 * Same steps as getModel; the caching contract is identical.
	 */
	public Model lookupModel(RenderContext2 provider, boolean alternate) {
		int id = alternate ? -1729016075 * this.alternateId : 81280579 * this.defaultId;
		int key = id | 2136987825 * provider.contextId << 29;
		Model model = (Model) this.context.cachedModel.get(key);
		if (model != null) {
			return model;
		}
		if (!this.context.archive.tryLoadFile(id, 308720787)) {
			return null;
		}
		Definition data = ModelLoader.load(this.context.archive, id, 0);
		if (null != data) {
			model = provider.createModel(data, true);
			this.context.cachedModel.put(model, key);
		}
		return model;
	}

	/**
	 * Unwrapped twin of getIntOr, with the same cast on the stored node.
	 */
	public int getIntParam(int key, int defaultValue) {
		if (null == this.params) {
			return defaultValue;
		} else {
			IntValueNode node = (IntValueNode) this.params.get(key);
			if (node == null) {
				return defaultValue;
			} else {
				return node.storedValue * -1305247723;
			}
		}
	}

	/**
	 * Same lookup as getStringOrDefault without wrapping.
	 */
	public String getStringParam(int key, String defaultValue) {
		if (this.params == null) {
			return defaultValue;
		} else {
			LinkedNode node = (LinkedNode) this.params.get(key);
			if (null == node) {
				return defaultValue;
			} else {
				return (String) node.value;
			}
		}
	}

	/**
	 * Same lookup as getStringParam.
	 */
	public String getStringValue(int key, String defaultValue) {
		if (this.params == null) {
			return defaultValue;
		} else {
			LinkedNode node = (LinkedNode) this.params.get(key);
			if (null == node) {
				return defaultValue;
			} else {
				return (String) node.value;
			}
		}
	}

	/**
	 * Same lookup as getStringParam.
	 */
	public String getString(int key, String defaultValue) {
		if (this.params == null) {
			return defaultValue;
		} else {
			LinkedNode node = (LinkedNode) this.params.get(key);
			if (null == node) {
				return defaultValue;
			} else {
				return (String) node.value;
			}
		}
	}

	/**
	 * Same lookup as getStringParam.
	 */
	public String findString(int key, String defaultValue) {
		if (this.params == null) {
			return defaultValue;
		} else {
			LinkedNode node = (LinkedNode) this.params.get(key);
			if (null == node) {
				return defaultValue;
			} else {
				return (String) node.value;
			}
		}
	}

	static final void runSendMessage(ScriptState frame, int dummy) {
		try {
			// One pointer step covers both strings in consecutive slots; they are taken before the
			// early return, so the stack is consumed even when nothing is sent.
			frame.objectStackPointer -= -1811494574;
			String first = (String) frame.objectStack[frame.objectStackPointer * 157384601];
			String second = (String) frame.objectStack[1 + frame.objectStackPointer * 157384601];
			// && binds before ||, so once attackTier reads 0, either a ready scene with no open
			// menu or a set messageOverride alone skips sending.
			if (0 == client.attackTier * -1390382739 && (client.sceneReady && !client.menuOpen || client.messageOverride)) {
				return;
			}

			StreamWriter writer = SessionFactory.getWriter(1142278473);
			OutgoingPacket request = RenderTarget.createPacket(PacketType.SEND_MESSAGE, writer.encoder, -860167036);
			request.buffer.writeByte(0, -2017511584);
			// start is taken after the placeholder, so the length covers only the two strings.
			int start = request.buffer.offset * -1122588973;
			// first is written as a C string, then second through EffectHandlerB.writeEncoded, in
			// that order.
			request.buffer.writeCString(first, (byte) 16);
			EffectHandlerB.writeEncoded(request.buffer, second, 1852570770);
			// length of the variable-size payload, written into the placeholder byte
			request.buffer.writeLengthByte(-1122588973 * request.buffer.offset - start, (byte) 0);
			// The packet is queued only after its length is filled in.
			writer.enqueueThird(request, 175034854);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sh.adh(" + ')');
		}
	}

	static final void pushWorldId(ScriptState frame, int dummy) {
		try {
			// Writes the current world's id, scaled, to the int stack; nothing is read from the
			// stack.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = GameContext.worldManager.currentWorld(157384601).id * -585764257;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sh.akm(" + ')');
		}
	}

	static final void setHandlerFromString(Widget widget, WidgetGroup group, ScriptState frame, int dummy) {
		try {
			// When StringChecks.matchSuffix returns non-null the last character is dropped before
			// HandlerParser.parse; only the null test of that result is used.
			String text = (String) frame.objectStack[(frame.objectStackPointer -= 1241736361) * 157384601];
			if (StringChecks.matchSuffix(text, frame, (byte) 118) != null) {
				text = text.substring(0, text.length() - 1);
			}
			widget.handler = HandlerParser.parse(text, frame, 336289647);
			// hasHandler is set on every successful call, whatever parse returned.
			widget.hasHandler = true;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sh.ny(" + ')');
		}
	}
}
