/**
 * Holds four directional sprite ids and a few scalar properties, decoded from an opcode stream,
 * and turns those ids into renderer sprites on demand, storing them in the loader's secondary
 * cache. Decoding reads one unsigned-byte opcode at a time until a 0 byte, and each opcode either
 * fills one field or skips its payload. On a cache miss, the sprite getters run a loader that
 * fills every missing slot from the loader's archive, then look the sprite up again. The loader
 * field must be assigned before any getter or loader runs, because every one of them dereferences
 * it. The static methods work on a script state's int and object stacks, not on an instance.
 */
public class SpriteSlotDecoder {
	// Integer fields are stored multiplied by an odd constant; reads multiply by its inverse.
	public int		scaleX		= 1147161899;
	/**
	 * Supplies the secondary cache and the archive to every getter and loader; if it is left null,
	 * those methods throw NullPointerException.
	 */
	DefinitionLoader5 loader;
	public int		scaleY		= -1200437045;
	public int		flags			= -2056225583;
	public int		baseOffset	= 1110203879;
	public int		opacity		= 1401724010;
	/**
	 * In each of the four sprite ids, a negative decoded value means no sprite. Getters then
	 * return null or fall back to another direction, and the loaders skip that slot.
	 */
	int		frontSpriteId	= -1884703221;
	int		backSpriteId	= 235830181;
	int		leftSpriteId	= -1346647065;
	int		rightSpriteId	= 714404749;
	static final int	SLOT_LIMIT		= 70;

	/**
	 * Returns null when no back sprite is set. A cache miss runs loadSprites, which may fill the
	 * other three slots too. If the archive has no file for this id, the second lookup still
	 * misses and null is returned.
	 */
	public SpriteRenderer getBackSprite(RenderToolkit renderer, int dummy) {
		if (-1547695149 * this.backSpriteId < 0) {
			return null;
		}
		// The key is the decoded id, which is the same key loadSprites stores under, so a sprite
		// loaded there is found here.
		SpriteRenderer sprite = (SpriteRenderer) this.loader.secondaryCache.get(-1547695149 * this.backSpriteId);
		if (sprite == null) {
			this.loadSprites(renderer, 1048382711);
			sprite = (SpriteRenderer) this.loader.secondaryCache.get(-1547695149 * this.backSpriteId);
		}
		return sprite;
	}

	/**
	 * Opcodes 1 and 6 read a short and a byte and discard them, which keeps the stream aligned for
	 * the next opcode. Opcode 4 sets flags to 0, which reads back as 0 whatever the multiplier is;
	 * opcode 11 sets flags from a short. An opcode outside 1 to 11 reads nothing and changes
	 * nothing.
	 */
	void decodeOpcode(PacketBuffer stream, int opcode, int dummy) {
		if (opcode == 1) {
			stream.readUnsignedShort(-994419939);
		} else if (2 == opcode) {
			this.scaleX = stream.readUnsignedByte((byte) -69) * -483948587;
		} else if (opcode == 3) {
			this.scaleY = stream.readUnsignedByte((byte) -128) * 1090087989;
		} else if (4 == opcode) {
			this.flags = 0;
		} else if (opcode == 5) {
			this.opacity = stream.readUnsignedShort(-1628892193) * -1820675641;
		} else if (opcode == 6) {
			stream.readUnsignedByte((byte) -9);
		} else if (7 == opcode) {
			this.frontSpriteId = stream.readBigSmart(792644750) * 1884703221;
		} else if (opcode == 8) {
			this.backSpriteId = stream.readBigSmart(530717403) * -235830181;
		} else if (9 == opcode) {
			this.leftSpriteId = stream.readBigSmart(-509739033) * 1346647065;
		} else if (opcode == 10) {
			this.rightSpriteId = stream.readBigSmart(-1564487468) * -714404749;
		} else if (11 == opcode) {
			this.flags = stream.readUnsignedShort(-1920372918) * 2056225583;
		}
	}

	/**
	 * Takes the same null check, lookup, load and second lookup steps as getBackSprite.
	 */
	public SpriteRenderer getBackSpriteOrLoad(RenderToolkit renderer) {
		if (-1547695149 * this.backSpriteId < 0)
			return null;
		SpriteRenderer sprite = (SpriteRenderer) this.loader.secondaryCache.get(-1547695149 * this.backSpriteId);
		if (sprite == null) {
			this.loadSprites(renderer, 45417120);
			sprite = (SpriteRenderer) this.loader.secondaryCache.get(-1547695149 * this.backSpriteId);
		}
		return sprite;
	}

	/**
	 * Uses the same opcode table as decodeOpcode. The decode loops in this class call
	 * decodeOpcode, so a change to one table has to be copied to the other to keep them in step.
	 */
	void readOpcode(PacketBuffer stream, int opcode) {
		if (opcode == 1) {
			stream.readUnsignedShort(-1813988302);
		} else if (2 == opcode) {
			this.scaleX = stream.readUnsignedByte((byte) -77) * -483948587;
		} else if (opcode == 3) {
			this.scaleY = stream.readUnsignedByte((byte) -10) * 1090087989;
		} else if (4 == opcode) {
			this.flags = 0;
		} else if (opcode == 5) {
			this.opacity = stream.readUnsignedShort(-1774634280) * -1820675641;
		} else if (opcode == 6) {
			stream.readUnsignedByte((byte) -63);
		} else if (7 == opcode) {
			this.frontSpriteId = stream.readBigSmart(-871230562) * 1884703221;
		} else if (opcode == 8) {
			this.backSpriteId = stream.readBigSmart(-110521296) * -235830181;
		} else if (9 == opcode) {
			this.leftSpriteId = stream.readBigSmart(573520654) * 1346647065;
		} else if (opcode == 10) {
			this.rightSpriteId = stream.readBigSmart(106597080) * -714404749;
		} else if (11 == opcode) {
			this.flags = stream.readUnsignedShort(-1556694678) * 2056225583;
		}
	}

	/**
	 * With no left sprite set, this falls back to the front sprite, which may itself be null. If
	 * the left id is valid but its file is missing, the result is null rather than the front
	 * sprite, because the fallback applies only to a negative id.
	 */
	public SpriteRenderer getLeftSprite(RenderToolkit renderer, byte dummy) {
		if (140896297 * this.leftSpriteId < 0) {
			return this.getFrontSpriteOrLoad(renderer, (byte) -21);
		}
		SpriteRenderer sprite = (SpriteRenderer) this.loader.secondaryCache.get(140896297 * this.leftSpriteId);
		if (sprite == null) {
			this.loadSprites(renderer, 1090213100);
			sprite = (SpriteRenderer) this.loader.secondaryCache.get(140896297 * this.leftSpriteId);
		}
		return sprite;
	}

	/**
	 * Leaves every field at its encoded default and loader unassigned, so the caller has to set
	 * loader before fetching any sprite.
	 */
	SpriteSlotDecoder() {
	}

	/**
	 * Fills each slot whose id is non-negative and not yet cached, in the order front, back, left,
	 * right. A slot whose file the archive does not report is skipped, so later lookups for it
	 * still return null. The call to put takes the sprite first and the key second. Example: if
	 * back id 12 is already cached and front id 5 is absent but present in the archive, only the
	 * front sprite is built.
	 */
	void loadSprites(RenderToolkit renderer, int dummy) {
		ArchiveCache archive = this.loader.secondaryArchive;
		// Checking the cache before the archive means a sprite created by an earlier getter call
		// is not built again.
		if (615209565 * this.frontSpriteId >= 0 && this.loader.secondaryCache.get(615209565 * this.frontSpriteId) == null) {
			if (archive.hasFileStrict(615209565 * this.frontSpriteId, 765929664)) {
				SpriteBase sprite = SpriteLoader.loadSpriteById(archive, 615209565 * this.frontSpriteId);
				this.loader.secondaryCache.put(renderer.createSprite(sprite, true), this.frontSpriteId * 615209565);
			}
		}
		if (-1547695149 * this.backSpriteId >= 0 && this.loader.secondaryCache.get(-1547695149 * this.backSpriteId) == null) {
			if (archive.hasFileStrict(-1547695149 * this.backSpriteId, 1778290833)) {
				SpriteBase sprite = SpriteLoader.loadSpriteById(archive, -1547695149 * this.backSpriteId);
				this.loader.secondaryCache.put(renderer.createSprite(sprite, true), -1547695149 * this.backSpriteId);
			}
		}
		if (140896297 * this.leftSpriteId >= 0 && this.loader.secondaryCache.get(140896297 * this.leftSpriteId) == null) {
			if (archive.hasFileStrict(140896297 * this.leftSpriteId, 2134196460)) {
				SpriteBase sprite = SpriteLoader.loadSpriteById(archive, 140896297 * this.leftSpriteId);
				this.loader.secondaryCache.put(renderer.createSprite(sprite, true), 140896297 * this.leftSpriteId);
			}
		}
		if (1495824571 * this.rightSpriteId >= 0 && this.loader.secondaryCache.get(1495824571 * this.rightSpriteId) == null) {
			if (archive.hasFileStrict(1495824571 * this.rightSpriteId, -268977344)) {
				SpriteBase sprite = SpriteLoader.loadSpriteById(archive, 1495824571 * this.rightSpriteId);
				this.loader.secondaryCache.put(renderer.createSprite(sprite, true), 1495824571 * this.rightSpriteId);
			}
		}
	}

	// Reads opcodes until the terminating 0.
	void decodeAllFromStream(PacketBuffer stream) {
		// The loop ends only at a 0 opcode, and any opcode outside the table consumes no payload,
		// so the byte after it is read as the next opcode.
		for (;;) {
			int opcode = stream.readUnsignedByte((byte) -4);
			if (opcode == 0) {
				break;
			}
			this.decodeOpcode(stream, opcode, -1668297205);
		}
	}

	/**
	 * Runs the same loop as decodeAllFromStream and likewise stops only at the first 0 opcode.
	 */
	void decodeAll(PacketBuffer stream, int dummy) {
		for (;;) {
			int opcode = stream.readUnsignedByte((byte) -61);
			if (opcode == 0) {
				break;
			}
			this.decodeOpcode(stream, opcode, -1409712393);
		}
	}

	/**
	 * Takes the same steps as getBackSprite; null means either no back id or no file in the
	 * archive.
	 */
	public SpriteRenderer getBackSpriteCached(RenderToolkit renderer) {
		if (-1547695149 * this.backSpriteId < 0) {
			return null;
		}
		SpriteRenderer sprite = (SpriteRenderer) this.loader.secondaryCache.get(-1547695149 * this.backSpriteId);
		if (sprite == null) {
			this.loadSprites(renderer, -157946237);
			sprite = (SpriteRenderer) this.loader.secondaryCache.get(-1547695149 * this.backSpriteId);
		}
		return sprite;
	}

	/**
	 * When no right id is set, this falls back to the back sprite, not the front one. That back
	 * lookup may itself load all slots or return null.
	 */
	public SpriteRenderer getRightSprite(RenderToolkit renderer, int dummy) {
		if (1495824571 * this.rightSpriteId < 0) {
			return this.getBackSprite(renderer, 1527453737);
		}
		SpriteRenderer sprite = (SpriteRenderer) this.loader.secondaryCache.get(1495824571 * this.rightSpriteId);
		if (sprite == null) {
			this.loadSprites(renderer, -1913467650);
			sprite = (SpriteRenderer) this.loader.secondaryCache.get(1495824571 * this.rightSpriteId);
		}
		return sprite;
	}

	/**
	 * Has no fallback: a negative front id gives null, and a missing file also gives null after
	 * the load attempt.
	 */
	public SpriteRenderer getFrontSprite(RenderToolkit renderer) {
		if (615209565 * this.frontSpriteId < 0)
			return null;
		SpriteRenderer sprite = (SpriteRenderer) this.loader.secondaryCache.get(615209565 * this.frontSpriteId);
		if (sprite == null) {
			this.loadSprites(renderer, 1141900496);
			sprite = (SpriteRenderer) this.loader.secondaryCache.get(615209565 * this.frontSpriteId);
		}
		return sprite;
	}

	/**
	 * Serves as the left-sprite fallback and takes the same steps as getFrontSprite.
	 */
	public SpriteRenderer getFrontSpriteOrLoad(RenderToolkit renderer, byte dummy) {
		if (615209565 * this.frontSpriteId < 0) {
			return null;
		}
		SpriteRenderer sprite = (SpriteRenderer) this.loader.secondaryCache.get(615209565 * this.frontSpriteId);
		if (sprite == null) {
			this.loadSprites(renderer, 613300200);
			sprite = (SpriteRenderer) this.loader.secondaryCache.get(615209565 * this.frontSpriteId);
		}
		return sprite;
	}

	/**
	 * Fills slots the same way loadSprites does. The getters call loadSprites, not this method, so
	 * a change here does not affect what they load.
	 */
	void loadAllSprites(RenderToolkit renderer) {
		ArchiveCache archive = this.loader.secondaryArchive;
		if (615209565 * this.frontSpriteId >= 0 && this.loader.secondaryCache.get(615209565 * this.frontSpriteId) == null) {
			if (archive.hasFileStrict(615209565 * this.frontSpriteId, -678185336)) {
				SpriteBase sprite = SpriteLoader.loadSpriteById(archive, 615209565 * this.frontSpriteId);
				this.loader.secondaryCache.put(renderer.createSprite(sprite, true), this.frontSpriteId * 615209565);
			}
		}
		if (-1547695149 * this.backSpriteId >= 0 && this.loader.secondaryCache.get(-1547695149 * this.backSpriteId) == null) {
			if (archive.hasFileStrict(-1547695149 * this.backSpriteId, 675883041)) {
				SpriteBase sprite = SpriteLoader.loadSpriteById(archive, -1547695149 * this.backSpriteId);
				this.loader.secondaryCache.put(renderer.createSprite(sprite, true), -1547695149 * this.backSpriteId);
			}
		}
		if (140896297 * this.leftSpriteId >= 0 && this.loader.secondaryCache.get(140896297 * this.leftSpriteId) == null) {
			if (archive.hasFileStrict(140896297 * this.leftSpriteId, 1100093793)) {
				SpriteBase sprite = SpriteLoader.loadSpriteById(archive, 140896297 * this.leftSpriteId);
				this.loader.secondaryCache.put(renderer.createSprite(sprite, true), 140896297 * this.leftSpriteId);
			}
		}
		if (1495824571 * this.rightSpriteId >= 0 && this.loader.secondaryCache.get(1495824571 * this.rightSpriteId) == null) {
			if (archive.hasFileStrict(1495824571 * this.rightSpriteId, -694033460)) {
				SpriteBase sprite = SpriteLoader.loadSpriteById(archive, 1495824571 * this.rightSpriteId);
				this.loader.secondaryCache.put(renderer.createSprite(sprite, true), 1495824571 * this.rightSpriteId);
			}
		}
	}

	/**
	 * Takes the same steps as getBackSprite.
	 */
	public SpriteRenderer getBackSpriteFetch(RenderToolkit renderer) {
		if (-1547695149 * this.backSpriteId < 0) {
			return null;
		}
		SpriteRenderer sprite = (SpriteRenderer) this.loader.secondaryCache.get(-1547695149 * this.backSpriteId);
		if (sprite == null) {
			this.loadSprites(renderer, -585128113);
			sprite = (SpriteRenderer) this.loader.secondaryCache.get(-1547695149 * this.backSpriteId);
		}
		return sprite;
	}

	/**
	 * Takes the same steps as getLeftSprite, including the fallback to the front sprite for a
	 * negative left id.
	 */
	public SpriteRenderer getLeftSpriteFetch(RenderToolkit renderer) {
		if (140896297 * this.leftSpriteId < 0) {
			return this.getFrontSpriteOrLoad(renderer, (byte) -47);
		}
		SpriteRenderer sprite = (SpriteRenderer) this.loader.secondaryCache.get(140896297 * this.leftSpriteId);
		if (sprite == null) {
			this.loadSprites(renderer, 719397796);
			sprite = (SpriteRenderer) this.loader.secondaryCache.get(140896297 * this.leftSpriteId);
		}
		return sprite;
	}

	/**
	 * Takes the same steps as getRightSprite, including the fallback to the back sprite for a
	 * negative right id.
	 */
	public SpriteRenderer getRightSpriteFetch(RenderToolkit renderer) {
		if (1495824571 * this.rightSpriteId < 0) {
			return this.getBackSprite(renderer, 1408194824);
		}
		SpriteRenderer sprite = (SpriteRenderer) this.loader.secondaryCache.get(1495824571 * this.rightSpriteId);
		if (sprite == null) {
			this.loadSprites(renderer, 595077256);
			sprite = (SpriteRenderer) this.loader.secondaryCache.get(1495824571 * this.rightSpriteId);
		}
		return sprite;
	}

	/**
	 * Takes the same steps as getRightSprite.
	 */
	public SpriteRenderer getRightSpriteAlt(RenderToolkit renderer) {
		if (1495824571 * this.rightSpriteId < 0) {
			return this.getBackSprite(renderer, 1675247203);
		}
		SpriteRenderer sprite = (SpriteRenderer) this.loader.secondaryCache.get(1495824571 * this.rightSpriteId);
		if (sprite == null) {
			this.loadSprites(renderer, 285352424);
			sprite = (SpriteRenderer) this.loader.secondaryCache.get(1495824571 * this.rightSpriteId);
		}
		return sprite;
	}

	/**
	 * Performs the same four-slot fill as loadSprites, in the same order and with the same skip
	 * rules.
	 */
	void loadSpritesAlt(RenderToolkit renderer) {
		ArchiveCache archive = this.loader.secondaryArchive;
		if (615209565 * this.frontSpriteId >= 0 && this.loader.secondaryCache.get(615209565 * this.frontSpriteId) == null) {
			if (archive.hasFileStrict(615209565 * this.frontSpriteId, -330935684)) {
				SpriteBase sprite = SpriteLoader.loadSpriteById(archive, 615209565 * this.frontSpriteId);
				this.loader.secondaryCache.put(renderer.createSprite(sprite, true), this.frontSpriteId * 615209565);
			}
		}
		if (-1547695149 * this.backSpriteId >= 0 && this.loader.secondaryCache.get(-1547695149 * this.backSpriteId) == null) {
			if (archive.hasFileStrict(-1547695149 * this.backSpriteId, -660073891)) {
				SpriteBase sprite = SpriteLoader.loadSpriteById(archive, -1547695149 * this.backSpriteId);
				this.loader.secondaryCache.put(renderer.createSprite(sprite, true), -1547695149 * this.backSpriteId);
			}
		}
		if (140896297 * this.leftSpriteId >= 0 && this.loader.secondaryCache.get(140896297 * this.leftSpriteId) == null) {
			if (archive.hasFileStrict(140896297 * this.leftSpriteId, -285881876)) {
				SpriteBase sprite = SpriteLoader.loadSpriteById(archive, 140896297 * this.leftSpriteId);
				this.loader.secondaryCache.put(renderer.createSprite(sprite, true), 140896297 * this.leftSpriteId);
			}
		}
		if (1495824571 * this.rightSpriteId >= 0 && this.loader.secondaryCache.get(1495824571 * this.rightSpriteId) == null) {
			if (archive.hasFileStrict(1495824571 * this.rightSpriteId, 76565203)) {
				SpriteBase sprite = SpriteLoader.loadSpriteById(archive, 1495824571 * this.rightSpriteId);
				this.loader.secondaryCache.put(renderer.createSprite(sprite, true), 1495824571 * this.rightSpriteId);
			}
		}
	}

	/**
	 * Uses the same opcode table as decodeOpcode and readOpcode.
	 */
	void readOpcodeAlt(PacketBuffer stream, int opcode) {
		if (opcode == 1) {
			stream.readUnsignedShort(-2120317586);
		} else if (2 == opcode) {
			this.scaleX = stream.readUnsignedByte((byte) -5) * -483948587;
		} else if (opcode == 3) {
			this.scaleY = stream.readUnsignedByte((byte) -57) * 1090087989;
		} else if (4 == opcode) {
			this.flags = 0;
		} else if (opcode == 5) {
			this.opacity = stream.readUnsignedShort(-1871651744) * -1820675641;
		} else if (opcode == 6) {
			stream.readUnsignedByte((byte) -121);
		} else if (7 == opcode) {
			this.frontSpriteId = stream.readBigSmart(435056217) * 1884703221;
		} else if (opcode == 8) {
			this.backSpriteId = stream.readBigSmart(-1515726490) * -235830181;
		} else if (9 == opcode) {
			this.leftSpriteId = stream.readBigSmart(-1319713726) * 1346647065;
		} else if (opcode == 10) {
			this.rightSpriteId = stream.readBigSmart(186101788) * -714404749;
		} else if (11 == opcode) {
			this.flags = stream.readUnsignedShort(-1346697466) * 2056225583;
		}
	}

	/**
	 * Takes an object id from the int stack and overwrites a slot with the colour of the
	 * definition looked up for that id. The two pointer adjustments cancel, so the stack depth is
	 * unchanged and the result is written just below the pointer. A null definition throws
	 * NullPointerException at the colour read.
	 */
	static final void scriptGetObjectField(ScriptState state, int dummy) {
		int objectId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDef objectDefinition = AbstractInterfaceOverlay.getWidgetForId(objectId, -741831663);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = objectDefinition.colour * 1599304125;
	}

	/**
	 * Moves the int pointer back one step and writes the client flag as 1 or 0 just below it. It
	 * then pushes two strings onto the object stack, putting an empty string in place of either
	 * one that is null, so neither pushed entry is null.
	 */
	static final void scriptPushClientStrings(ScriptState state, int dummy) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.clientFlag ? 1 : 0;
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = client.clientTextPrimary == null ? ""
				: client.clientTextPrimary;
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = client.clientTextSecondary == null ? ""
				: client.clientTextSecondary;
	}

	/**
	 * Consumes two ints from the int stack, a param id and a value. The pointer moves by exactly
	 * twice the step scriptGetObjectField applies first, and the two ints are read at the new
	 * position and the slot above it. A value equal to the param's decoded default removes the
	 * param instead of storing it, so only non-default values remain on the definition.
	 */
	static final void scriptSetState(ObjectDef objectDefinition, FrameSet context, ScriptState state, byte dummy) {
		state.intStackPointer -= -1814194914;
		int id = state.intStack[699208815 * state.intStackPointer];
		int value = state.intStack[state.intStackPointer * 699208815 + 1];
		ParamEntry slot = ClientStateController.paramEntryLoader.getParamDefinition(id, -1120634351);
		if (slot.defaultValue * 365918219 != value) {
			objectDefinition.setParamInt(id, value, 199757861);
		} else {
			objectDefinition.removeParam2(id, -1499370747);
		}
	}
}
