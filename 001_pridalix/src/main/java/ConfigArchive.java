/**
 * Decodes a binary config stream and also holds static helpers that act on shared client and
 * script state. The stream layout is a version, which must equal SUPPORTED_VERSION (4), then a
 * nullable name, then three unsigned-short counts, then that many type descriptors, value
 * descriptors and shader definitions, in that order. The constructor runs parseVersioned, and
 * parse reads the same layout. readWorldList fills CameraState handlers and LocVariants entries
 * from a ByteBuffer. The remaining helpers push values onto a ScriptState int stack, set host
 * modes, write a browser cookie through the applet, or move the game state forward.
 */
public class ConfigArchive {
	static final int SUPPORTED_VERSION = 4;
	static final int MAX_SIZE = 256;
	static final int MIN_SIZE = 2;
	public static ResourceHandle resourceHandle;
	DescriptorData[] typeDescriptors;
	DescriptorData[] valueDescriptors;
	String name;
	ShaderDefinition[] shaders;

	void parse(byte[] data) throws ConfigFormatException {
		Buffer2 buffer = new Buffer2(data);
		int version = buffer.readUnsignedShortValue(-731318551);
		// A version mismatch throws before any field is assigned, so a failed parse leaves name
		// and all three arrays as they were.
		if(SUPPORTED_VERSION != version) {
			throw new ConfigFormatException(this, version, SUPPORTED_VERSION);
		} else {
			this.name = buffer.readNullableString(-2047898210);
			// All three counts are read before any element so every array is sized first. The
			// elements must then be read in type, value, shader order. A count of zero gives an
			// empty array, and its loop is skipped.
			this.typeDescriptors = new DescriptorData[buffer.readUnsignedShortValue(-731318551)];
			this.valueDescriptors = new DescriptorData[buffer.readUnsignedShortValue(-731318551)];
			this.shaders = new ShaderDefinition[buffer.readUnsignedShortValue(-731318551)];

			int index;
			for(index = 0; index < this.typeDescriptors.length; ++index) {
				this.typeDescriptors[index] = new DescriptorData();
				this.typeDescriptors[index].read(buffer, -1940276754);
			}

			for(index = 0; index < this.valueDescriptors.length; ++index) {
				this.valueDescriptors[index] = new DescriptorData();
				this.valueDescriptors[index].read(buffer, -1247093571);
			}

			for(index = 0; index < this.shaders.length; ++index) {
				this.shaders[index] = new ShaderDefinition();
				this.shaders[index].read(buffer, 1879023890);
			}

		}
	}

	/**
	 * Reads the same layout as parse. The only difference is the decode arguments passed to the
	 * readers.
	 */
	void parseVersioned(byte[] data, byte version) throws ConfigFormatException {
		Buffer2 buffer = new Buffer2(data);
		int formatVersion = buffer.readUnsignedShortValue(-731318551);
		if(SUPPORTED_VERSION != formatVersion) {
			throw new ConfigFormatException(this, formatVersion, SUPPORTED_VERSION);
		} else {
			this.name = buffer.readNullableString(-1405536202);
			this.typeDescriptors = new DescriptorData[buffer.readUnsignedShortValue(-731318551)];
			this.valueDescriptors = new DescriptorData[buffer.readUnsignedShortValue(-731318551)];
			this.shaders = new ShaderDefinition[buffer.readUnsignedShortValue(-731318551)];

			int index;
			for(index = 0; index < this.typeDescriptors.length; ++index) {
				this.typeDescriptors[index] = new DescriptorData();
				this.typeDescriptors[index].read(buffer, -160740169);
			}

			for(index = 0; index < this.valueDescriptors.length; ++index) {
				this.valueDescriptors[index] = new DescriptorData();
				this.valueDescriptors[index].read(buffer, 777306944);
			}

			for(index = 0; index < this.shaders.length; ++index) {
				this.shaders[index] = new ShaderDefinition();
				this.shaders[index].read(buffer, 1295431090);
			}

		}
	}


	/**
	 * Parsing runs inside the constructor, so a wrong version aborts construction with
	 * ConfigFormatException.
	 */
	public ConfigArchive(byte[] data) throws ConfigFormatException {
		this.parseVersioned(data, (byte) 10);
	}

	/**
	 * Stream order is a handler count, then each handler's index and label, then three header
	 * values, then one record per listed slot, and finally an instance count.
	 */
	static void readWorldList(ByteBuffer buffer, byte unused) {
		int count = buffer.readUnsignedShort(-523634294);
		CameraState.handlers = new ScriptOps4[count];

		int i;
		for(int opIndex = 0; opIndex < count; ++opIndex) {
			CameraState.handlers[opIndex] = new ScriptOps4();
			CameraState.handlers[opIndex].index = buffer.readUnsignedShort(1999471656) * 754920167;
			CameraState.handlers[opIndex].label = buffer.readString((byte) 103);
		}

		CameraState.baseIndex = buffer.readUnsignedShort(26860268) * -1767953641;
		LinkedNodeWithId.nextId = buffer.readUnsignedShort(1759111755) * -1662516109;
		SlotTable.entryCount = buffer.readUnsignedShort(52348340) * -403669297;
		// The entries array spans from the base index up to nextId, plus one, so both ends of the
		// range get a slot. Slots not listed in the stream stay null.
		LocVariants.entries = new FlaggedEntryOverride[1 + (653803707 * LinkedNodeWithId.nextId - -177554265 * CameraState.baseIndex)];

		for(i = 0; i < 1703528495 * SlotTable.entryCount; ++i) {
			// Each record names its own slot, so records may arrive in any order and only listed
			// slots are created.
			int slot = buffer.readUnsignedShort(-1596859998);
			FlaggedEntryOverride entry = LocVariants.entries[slot] = new FlaggedEntryOverride();
			entry.typeIndex = 56365615 * buffer.readShort((byte) -36);
			entry.flags = buffer.readInt(285022998) * 767817911;
			entry.overrideValue = buffer.readUnsignedShort(1164969216) * -1315374391;
			// The override text is in the stream only when the override value is nonzero;
			// otherwise the next string read is the name.
			if(entry.overrideValue * 606748537 != 0) {
				entry.overrideText = buffer.readString((byte) 20);
			}

			// sizeValue is not read from the stream; it is derived from the slot and the base
			// index.
			entry.sizeValue = (slot + (-177554265 * CameraState.baseIndex)) * -2078384819;
			entry.name = buffer.readString((byte) -16);
			entry.description = buffer.readString((byte) -100);
		}

		DefinitionLoader2.instanceCount = buffer.readInt(200670053) * -1065124751;
		// The loaded flag is set last, so it stays false if any read above throws partway.
		CameraState.loaded = true;
	}

	static final void pushIsAvailable(ScriptState state, byte unused) {
		// Writes 1 to the int stack when the host's ready flag reports ready, and 0 otherwise.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.host.readyFlag.isReady(1651329911)?1:0;
	}

	static void setThreadCount(byte unused) {
		// With more than one processor the thread setting gets mode 4; a single processor gets
		// mode 2.
		if(CacheFileHolder.processorCount * 623007607 > 1) {
			ClientState.host.setMode(ClientState.host.threadSetting, 4);
		} else {
			ClientState.host.setMode(ClientState.host.threadSetting, 2);
		}

	}

	public static void setCookie(int unused) {
		// The cookie is written only when the default settings are not NONE. Any failure while
		// building or sending it is swallowed.
		if(RegionBounds.getDefaultSettings(-1884995297) != WidgetMode.NONE) {
			try {
				String host = CameraState.applet.getParameter(CodeType.cookieType.parameter);
				// days since the epoch, shifted by a fixed offset
				int age = (int)(Clock.currentTimeAdjustedCopy() / 86400000L) - 11745;
				String cookie = "usrdob=" + age + "; version=1; path=/; domain=" + host;
				AppletBridge.evaluateScript(CameraState.applet, "document.cookie=\"" + cookie + "\"", -153024967);
			} catch (Throwable e) {
				;
			}

		}
	}

	public static void checkAndKick(int unused) {
		// Moves from game state 11 to 12 only when no login is pending and the native library is
		// not loaded.
		if(11 == -990390625 * client.gameState && !ScriptContext.isLoginPending((byte) 2) && !NativeLoader.isLoaded(694950182)) {
			ConnectionBase.setGameState(12, -613656774);
		}

	}

	static final void sendValue(ScriptState state, int unused) {
		// Pops one int, applies it to the host's value slot, then refreshes the display so the
		// change shows.
		ClientState.host.setMode(ClientState.host.valueSlot, state.intStack[(state.intStackPointer -= -907097457) * 699208815]);
		DisplayRefresher.refresh((byte) 83);
	}

}
