/**
 * Holds a definition read from one config file of an archive cache. The constructor sets defaults,
 * then decode reads opcode-tagged fields until opcode 0, so any field the stream omits keeps its
 * default. The values and offsets arrays are sized by opcode 3 or default to four entries, and
 * opcode 7 fills two ten-row grids. decodeFromStream repeats decode's handling. Static helpers run
 * widget actions and ops on a script frame's cursor, sync nodes in a shared object table from
 * stack arguments, and schedule an entry keyed by a decoder's priority.
 */
public class TileDefinition {

	public int minDelay;

	static final int LIMIT = 7;

	/**
	 * Column count of both grids that opcode 7 reads.
	 */
	static final int COUNT_A = 4;

	static final int COUNT_B = 4;

	static final int STEP = 4;

	public int groupId;

	public boolean enabled;

	public int limit;

	public boolean visible;

	/**
	 * Parallel to offsets: both arrays are always allocated together with one length, by opcode 3
	 * or by the four-entry default.
	 */
	public int[] values;

	public boolean hidden;

	public int priority;

	public int size;

	public int[] offsets;

	public int maxDelay;

	public int weight;

	public int range;

	public byte kind;

	public int maxValue;

	public int rate;

	public int duration;

	public boolean solid;

	public int startX;

	public int spawnDelay;

	public short variant;

	public int speed;

	/**
	 * Ten rows of COUNT_A group values, holding -1 where the stream had 65535.
	 */
	public short[][] shortGrid;

	/**
	 * Holds, for each grid cell, a variable-length list read right after that cell's group value.
	 */
	public short[][][] layeredGrid;

	// Reads opcodes until 0; without opcode 1 the value/offset arrays get their defaults.
	void decode(PacketBuffer buffer, int unused) {
		// Each handled opcode reads a fixed payload, except opcode 7, whose size depends on the
		// lengths it reads. An unrecognised opcode reads nothing, so the next byte is taken as an
		// opcode.
		try {
			boolean valuesRead = false;

			while(true) {
				int opcode = buffer.readUnsignedByte((byte)-63);
				if(0 == opcode) {
					if(!valuesRead) {
						if(this.values == null) {
							this.size = -944678020;
							this.values = new int[4];
							this.offsets = new int[4];
						}

						// Runs only if opcode 1 never appeared. Values are zeroed and offsets
						// become index * 20, so four slots give 0, 20, 40, 60; a length of six set
						// by opcode 3 would run to 100.
						for(int index = 0; index < this.values.length; ++index) {
							this.values[index] = 0;
							this.offsets[index] = index * 20;
						}
					}

					return;
				}

				if(opcode == 1) {
					// Without an earlier opcode 3, the arrays get the default four slots; after
					// it, opcode 1 reads as many pairs as opcode 3 sized.
					if(this.values == null) {
						this.size = -944678020;
						this.values = new int[4];
						this.offsets = new int[4];
					}

					for(int index = 0; index < this.values.length; ++index) {
						// The stream interleaves value then offset for each slot, two signed
						// shorts per slot.
						this.values[index] = buffer.readShortSignedE(-398189042);
						this.offsets[index] = buffer.readShortSignedE(-398189042);
					}

					valuesRead = true;
				} else if(2 == opcode) {
					this.duration = buffer.readUnsignedMedium(-562335171) * 2049602997;
				} else if(opcode == 3) {
					this.size = buffer.readUnsignedByte((byte)-120) * 1911314143;
					// Allocates fresh zeroed arrays. If opcode 3 follows opcode 1, the values read
					// earlier are dropped, and because valuesRead stays true the defaults are not
					// reapplied, so opcode 3 must come first.
					this.values = new int[this.size * 1725228319];
					this.offsets = new int[this.size * 1725228319];
				} else if(opcode == 4) {
					this.enabled = false;
				} else if(5 == opcode) {
					this.speed = buffer.readShortSignedE(1828502646) * -1306564631;
				} else if(6 == opcode) {
					this.rate = buffer.readShortSignedE(841695944) * 1266044373;
				} else if(opcode == 7) {
					this.shortGrid = new short[10][COUNT_A];
					this.layeredGrid = new short[10][COUNT_A][];

					for(int row = 0; row < 10; ++row) {
						for(int column = 0; column < COUNT_A; ++column) {
							int groupValue = buffer.readUnsignedShort(-1571752836);
							// 65535 becomes -1. The short cast keeps -1, but other values from
							// 32768 up turn negative, for example 40000 becomes -25536.
							if(65535 == groupValue) {
								groupValue = -1;
							}

							this.shortGrid[row][column] = (short)groupValue;
							int length = buffer.readUnsignedShort(-1226168435);
							// A length of zero leaves an empty list for that cell.
							this.layeredGrid[row][column] = new short[length];

							for(int entry = 0; entry < length; ++entry) {
								int value = buffer.readUnsignedShort(-1476699252);
								if(value == 65535) {
									value = -1;
								}

								this.layeredGrid[row][column][entry] = (short)value;
							}
						}
					}
				} else if(8 == opcode) {
					this.visible = false;
				} else if(9 == opcode) {
					this.priority = buffer.readUnsignedByte((byte)-86) * 1538682355;
				} else if(10 == opcode) {
					this.solid = false;
				} else if(opcode == 11) {
					this.weight = buffer.readUnsignedByte((byte)-73) * -855237291;
				} else if(12 == opcode) {
					this.startX = buffer.readUnsignedShort(-2069745730) * 1428821603;
					this.range = buffer.readUnsignedShort(-1824855307) * -990927937;
				} else if(13 == opcode) {
					this.limit = buffer.readUnsignedByte((byte)-115) * -450428731;
				} else if(opcode == 14) {
					this.groupId = buffer.readUnsignedByte((byte)-43) * -1746041107;
				} else if(opcode == 15) {
					this.maxValue = buffer.readUnsignedByte((byte)-6) * -961288661;
				} else if(16 == opcode) {
					this.hidden = true;
				} else if(17 == opcode) {
					this.spawnDelay = buffer.readInt(193013514) * -1232016117;
				} else if(18 == opcode) {
					this.minDelay = buffer.readInt(865891875) * -1344004975;
				} else if(opcode == 19) {
					this.maxDelay = buffer.readInt(1496458907) * -1407795145;
				} else if(opcode == 20) {
					// Opcode 20 carries a short followed by a byte.
					this.variant = (short)buffer.readUnsignedShort(-1849600001);
					this.kind = (byte)buffer.readUnsignedByte((byte)-61);
				}
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "tg.y(" + ')');
		}
	}

	void decodeFromStream(PacketBuffer buffer) {
		// Any RuntimeException here propagates unwrapped, unlike in decode.
		boolean valuesRead = false;

		while(true) {
			int opcode = buffer.readUnsignedByte((byte)-11);
			if(0 == opcode) {
				if(!valuesRead) {
					if(this.values == null) {
						this.size = -944678020;
						this.values = new int[4];
						this.offsets = new int[4];
					}

					for(int index = 0; index < this.values.length; ++index) {
						this.values[index] = 0;
						this.offsets[index] = index * 20;
					}
				}

				return;
			}

			if(opcode == 1) {
				if(this.values == null) {
					this.size = -944678020;
					this.values = new int[4];
					this.offsets = new int[4];
				}

				for(int index = 0; index < this.values.length; ++index) {
					this.values[index] = buffer.readShortSignedE(-398189042);
					this.offsets[index] = buffer.readShortSignedE(-398189042);
				}

				valuesRead = true;
			} else if(2 == opcode) {
				this.duration = buffer.readUnsignedMedium(-348320158) * 2049602997;
			} else if(opcode == 3) {
				this.size = buffer.readUnsignedByte((byte)-65) * 1911314143;
				this.values = new int[this.size * 1725228319];
				this.offsets = new int[this.size * 1725228319];
			} else if(opcode == 4) {
				this.enabled = false;
			} else if(5 == opcode) {
				this.speed = buffer.readShortSignedE(-648765614) * -1306564631;
			} else if(6 == opcode) {
				this.rate = buffer.readShortSignedE(623042089) * 1266044373;
			} else if(opcode == 7) {
				this.shortGrid = new short[10][COUNT_A];
				this.layeredGrid = new short[10][COUNT_A][];

				for(int row = 0; row < 10; ++row) {
					for(int column = 0; column < COUNT_A; ++column) {
						int groupValue = buffer.readUnsignedShort(-2034496608);
						if(65535 == groupValue) {
							groupValue = -1;
						}

						this.shortGrid[row][column] = (short)groupValue;
						int length = buffer.readUnsignedShort(-1399887539);
						this.layeredGrid[row][column] = new short[length];

						for(int entry = 0; entry < length; ++entry) {
							int value = buffer.readUnsignedShort(-2082746821);
							if(value == 65535) {
								value = -1;
							}

							this.layeredGrid[row][column][entry] = (short)value;
						}
					}
				}
			} else if(8 == opcode) {
				this.visible = false;
			} else if(9 == opcode) {
				this.priority = buffer.readUnsignedByte((byte)-101) * 1538682355;
			} else if(10 == opcode) {
				this.solid = false;
			} else if(opcode == 11) {
				this.weight = buffer.readUnsignedByte((byte)-83) * -855237291;
			} else if(12 == opcode) {
				this.startX = buffer.readUnsignedShort(-1618117802) * 1428821603;
				this.range = buffer.readUnsignedShort(-1908233418) * -990927937;
			} else if(13 == opcode) {
				this.limit = buffer.readUnsignedByte((byte)-96) * -450428731;
			} else if(opcode == 14) {
				this.groupId = buffer.readUnsignedByte((byte)-122) * -1746041107;
			} else if(opcode == 15) {
				this.maxValue = buffer.readUnsignedByte((byte)-60) * -961288661;
			} else if(16 == opcode) {
				this.hidden = true;
			} else if(17 == opcode) {
				this.spawnDelay = buffer.readInt(1145415762) * -1232016117;
			} else if(18 == opcode) {
				this.minDelay = buffer.readInt(1589424014) * -1344004975;
			} else if(opcode == 19) {
				this.maxDelay = buffer.readInt(1005018048) * -1407795145;
			} else if(opcode == 20) {
				this.variant = (short)buffer.readUnsignedShort(-1377989857);
				this.kind = (byte)buffer.readUnsignedByte((byte)-83);
			}
		}
	}

	public TileDefinition(ArchiveCache cache) {
		try {
			// values and offsets start null, so the decode defaults allocate four slots each
			// unless opcode 3 runs. enabled, visible and solid start true and opcodes 4, 8 and 10
			// can only clear them, while hidden can only be set, by opcode 16.
			this.size = -944678020;
			this.values = null;
			this.offsets = null;
			this.groupId = 1605770164;
			this.limit = -1801714924;
			this.maxValue = 1860913965;
			this.duration = -2049602997;
			this.speed = 1306564631;
			this.rate = -1266044373;
			this.enabled = true;
			this.variant = -1;
			this.kind = 0;
			this.visible = true;
			this.priority = -1217602586;
			this.solid = true;
			this.weight = 1729255423;
			this.startX = -1428821603;
			this.range = 990927937;
			this.spawnDelay = 2048062720;
			this.minDelay = -518266001;
			this.maxDelay = -1260985216;
			// The defaults above must be set before this decode; setting them afterwards would
			// overwrite the decoded fields.
			byte[] data = cache.readFirstFile(ConfigType.type3.id * 205991091, -1779491374);
			this.decode(new PacketBuffer(data), 1329630382);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "tg.<init>(" + ')');
		}
	}

	static final void runAction(ScriptState frame, int unused) {
		try {
			FrameCursor target = frame.paused ? frame.altCursor : frame.cursor;
			// Passes the chosen cursor's current object and frame set, so a paused frame acts on
			// its alternate cursor.
			WidgetActions.runAction(target.currentObject, target.frameSet, frame, (byte)-47);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "tg.ca(" + ')');
		}
	}

	static final void runOp(ScriptState scriptFrame, int unused) {
		try {
			FrameCursor target = scriptFrame.paused ? scriptFrame.altCursor : scriptFrame.cursor;
			WidgetOps.runOp(target.currentObject, target.frameSet, scriptFrame, (byte)12);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "tg.gh(" + ')');
		}
	}

	static final void syncItemState(ScriptState frame, byte unused) {
		try {
			frame.intStackPointer -= -1814194914;
			// The key sits at the adjusted pointer and the flag in the next slot; only a flag of
			// exactly 1 means present.
			int key = frame.intStack[frame.intStackPointer * 699208815];
			boolean present = 1 == frame.intStack[1 + 699208815 * frame.intStackPointer];
			if(null != Display.objectTable) {
				LinkedNode existing = Display.objectTable.takeByKey(key);
				// A node that exists while the flag says absent is unlinked, and a missing key
				// with the flag set gets a new empty node; matching states and a null table change
				// nothing.
				if(existing != null && !present) {
					existing.unlink((byte)35);
				} else if(null == existing && present) {
					LinkedNode created = new LinkedNode();
					Display.objectTable.putNode(created, key);
				}
			}

		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "tg.agy(" + ')');
		}
	}

	public static void queueMessage(AbstractStreamDecoder target, int unused) {
		try {
			// Looks up or creates the kind-2 entry for the target's priority, read through its
			// multiplier, and schedules its expiry.
			KindEntry.getOrCreate(2, 449577531 * target.priority).scheduleExpiry(1385929177);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "tg.d(" + ')');
		}
	}
}
