/*
 * Chooses and applies graphics quality presets for the client, and loads and saves the client's
 * preference file. The two probe builders enable up to three renderer probes according to platform
 * and skip flags. Each probe writes a mode into ClientState.settings.variables and runs a
 * benchmark, and the builder records outcome bits and scores in a ComponentSync. The best score
 * then goes to applyQualityLevel, which maps it onto one of the preset methods; each preset writes
 * a fixed set of values into ClientState.settings and sets client.connectionLost. The loaders
 * rebuild a GameStateStore from the whole preference file and fall back to a default store on any
 * error, while the savers write the serialized settings through openPreferenceFile with the same
 * name arguments.
 */
import java.io.IOException;

public class ClientStateSync
{

	/**
	 * Same value as the lowest driver version the probe builders accept for vendor kind 4098 in
	 * their switch.
	 */
	static final long minVersion4098 = 60129613779L;
	static final int reservedId = 104;
	/**
	 * Same value as the lowest driver version the probe builders accept for vendor kind 4318 in
	 * their switch.
	 */
	static final long minVersion4318 = 64425238954L;
	static final int widgetId = 1003;
	/**
	 * Same value as the lowest bound in applyQualityLevel: a score must exceed 10000 to get more
	 * than quality level 1.
	 */
	static final int lowThreshold = 10000;
	/**
	 * Same value as the bound above which applyQualityLevel gives quality level 3.
	 */
	static final int mediumThreshold = 50000;
	/**
	 * When set, the probe builders never run probe one and record bit 16 in the result instead.
	 */
	public static boolean skipProbeOne = false;
	/**
	 * Same value as the bound above which applyQualityLevel gives level 4; the probe builders also
	 * use it as the cap in their choice between probe three and probe one.
	 */
	static final int highThreshold = 100000;
	/**
	 * Same factor the probe builders apply to probe three's score before comparing it with probe
	 * one's, so 1000 becomes 1300.
	 */
	static final float probeThreeWeight = 1.3F;
	static final int entryCapacity = 501;
	/**
	 * When set, probe five is skipped and bit 16384 is recorded.
	 */
	static boolean skipProbeFive = false;
	/**
	 * When set, probe three is skipped and bit 32, recorded; probe one then also escapes probe
	 * three's driver check.
	 */
	public static boolean skipProbeThree = false;
	public static int pendingCount;
	public static InputDevice sessionHandle;

	
	/**
	 * Stores levelId as the sync's position, applies one of four presets chosen by configId,
	 * records the level in settings, and stores the resulting quality level 1 to 4 as the sync's
	 * height. The bounds are strict, so configId 100000 applies applyDefaultLayout (level 3) and
	 * 10000 applies applyPresetOne (level 1). For example, 60000 exceeds 50000 but not 100000, so
	 * applyDefaultLayout runs and the height becomes 3.
	 */
	static void applyQualityLevel(ComponentSync sync, int levelId, int configId) {
		sync.setPosition(levelId, -1643538109);
		int qualityLevel;
		if(configId > 100000) {
			applyPresetFour();
			qualityLevel = 4;
		} else if(configId > 50000) {
			applyDefaultLayout();
			qualityLevel = 3;
		} else if(configId > 10000) {
			applyPresetThree();
			qualityLevel = 2;
		} else {
			applyPresetOne(true);
			qualityLevel = 1;
		}

		// The preset has just rewritten settings, so the copy is checked against levelId. A
		// different value writes levelId into variables and triggers ActionMode.applyStateChange,
		// while a matching value only refreshes the copy through updateVariable.
		if(ClientState.settings.variablesCopy.getRawValue((byte) -95) != levelId) {
			ClientState.settings.readPacketData(ClientState.settings.variables, levelId,
					(byte) 14);
			ActionMode.applyStateChange(levelId, false, -284409463);
		} else {
			ClientState.settings.updateVariable(ClientState.settings.variablesCopy, true, 1766563004);
		}

		IntHashTable.writeCacheFile((byte) 76);
		// The height is set last, after the preset and the variable update have both run.
		sync.setHeight(qualityLevel, (byte) 125);
	}

	
	/**
	 * Sets the achievements entry to 4 when the product of CacheFileHolder.processorCount and the
	 * multiplier exceeds 1, and to 2 otherwise.
	 */
	static void refreshMusicState() {
		if(623007607 * CacheFileHolder.processorCount > 1) {
			ClientState.settings.readPacketData(ClientState.settings.achievements, 4,
					(byte) 14);
		} else {
			ClientState.settings.readPacketData(ClientState.settings.achievements, 2,
					(byte) 14);
		}

	}

	
	/**
	 * Returns a store built from the whole preference file, or the default store created first if
	 * opening, sizing or reading fails. The store is replaced only after every byte has been read,
	 * so a partial read never produces a partly filled store.
	 */
	static GameStateStore loadArchive() {
		AccessFile file = null;
		GameStateStore store = new GameStateStore(client.currentProduct, 0);

		try {
			file = AwtKeyboard.openPreferenceFile("", client.currentProduct.name, false, -731235374);
			// The buffer is sized to the file's length, so the loop below must fill it exactly; an
			// empty file skips the loop and the store is built from an empty buffer.
			byte[] bytes = new byte[(int) file.length(-1411620004)];

			int read;
			// read may return fewer bytes than asked, so the offset advances by each count until
			// the buffer is full. A result of -1 means the file ended early; it becomes an
			// IOException so that the default store is kept.
			for (int offset = 0; offset < bytes.length; offset += read) {
				read = file.read(bytes, offset, bytes.length - offset, -1701711223);
				if (read == -1) {
					throw new IOException();
				}
			}

			store = new GameStateStore(new PacketBuffer(bytes), client.currentProduct, 0);
		} catch (Exception e) {
			;
		}

		// Closing sits in its own try so a close failure cannot discard a store that has already
		// been built; file is still null when opening failed.
		try {
			if (null != file) {
				file.close(-1345658008);
			}
		} catch (Exception e) {
			;
		}

		return store;
	}

	
	/**
	 * Opens the preference file for writing (true, where the loaders pass false), serializes
	 * ClientState.settings and writes its data from offset 0. The byte count comes from the
	 * buffer's position field scaled by the multiplier. Failures are caught and dropped, and the
	 * file is closed afterward if it was opened.
	 */
	public static void saveSnapshot() {
		AccessFile file = null;

		try {
			file = AwtKeyboard.openPreferenceFile("", client.currentProduct.name, true, -731235374);
			PacketBuffer buffer = ClientState.settings.serializeForClient(-1363053931);
			file.write(buffer.data, 0, -1122588973 * buffer.position, 1277518365);
		} catch (Exception e) {
		}

		try {
			if (null != file) {
				file.close(-1345658008);
			}
		} catch (Exception e) {
		}

	}

	
	/**
	 * Same steps and fallbacks as loadArchive: the default store is returned unless every byte of
	 * the file is read.
	 */
	static GameStateStore loadPreferencesCopy() {
		AccessFile file = null;
		GameStateStore store = new GameStateStore(client.currentProduct, 0);

		try {
			file = AwtKeyboard.openPreferenceFile("", client.currentProduct.name, false, -731235374);
			byte[] bytes = new byte[(int) file.length(841672769)];

			int read;
			for (int offset = 0; offset < bytes.length; offset += read) {
				read = file.read(bytes, offset, bytes.length - offset, -2101253557);
				if (read == -1) {
					throw new IOException();
				}
			}

			store = new GameStateStore(new PacketBuffer(bytes), client.currentProduct, 0);
		} catch (Exception e) {
			;
		}

		try {
			if (null != file) {
				file.close(-1345658008);
			}
		} catch (Exception e) {
			;
		}

		return store;
	}

	
	/**
	 * Same steps as saveSnapshot: serialize settings, write the data, and close in a separate try.
	 */
	public static void saveState() {
		AccessFile file = null;

		try {
			file = AwtKeyboard.openPreferenceFile("", client.currentProduct.name, true, -731235374);
			PacketBuffer buffer = ClientState.settings.serializeForClient(-1363053931);
			file.write(buffer.data, 0, buffer.position * -1122588973, -1736152953);
		} catch (Exception e) {
		}

		try {
			if (null != file) {
				file.close(-1345658008);
			}
		} catch (Exception e) {
		}

	}

	
	/**
	 * Same steps and fallbacks as loadArchive.
	 */
	static GameStateStore loadPreferencesAlt() {
		AccessFile file = null;
		GameStateStore store = new GameStateStore(client.currentProduct, 0);

		try {
			file = AwtKeyboard.openPreferenceFile("", client.currentProduct.name, false, -731235374);
			byte[] bytes = new byte[(int) file.length(2140296101)];

			int read;
			for (int offset = 0; offset < bytes.length; offset += read) {
				read = file.read(bytes, offset, bytes.length - offset, -1857177095);
				if (read == -1) {
					throw new IOException();
				}
			}

			store = new GameStateStore(new PacketBuffer(bytes), client.currentProduct, 0);
		} catch (Exception e) {
			;
		}

		try {
			if (null != file) {
				file.close(-1345658008);
			}
		} catch (Exception e) {
			;
		}

		return store;
	}

	
	/**
	 * Runs up to three renderer probes and then picks a quality level from their scores. Each
	 * probe writes a mode into settings.variables, saves the cache file and runs
	 * LinkedNodeList.runRenderBenchmark. An osName starting with "win" also enables probe three,
	 * while probes one and five are enabled on any platform unless their skip flag is set.
	 */
	static ComponentSync applyPresetFourBuild() {
		ComponentSync result = new ComponentSync();
		boolean probeThree = false;
		boolean probeOne = false;
		boolean probeFive = false;
		if (ClientReset.osName.startsWith("win")) {
			probeThree = true;
			probeOne = true;
			probeFive = true;
		} else {
			probeOne = true;
			probeFive = true;
		}

		// Each skip flag records its own bit (16, 32, 16384), so the result tells a probe skipped
		// by flag apart from one that failed.
		if (skipProbeOne) {
			result.addFlags(16, -265610338);
			probeOne = false;
		}

		if (skipProbeThree) {
			result.addFlags(32, -970966111);
			probeThree = false;
		}

		if (skipProbeFive) {
			result.addFlags(16384, -433327182);
			probeFive = false;
		}

		// Probe five alone cannot set a level, so with neither probe one nor probe three enabled,
		// no probe runs and the result goes straight to CacheLoadTask.applyQualityPreset.
		if (!probeOne && !probeThree) {
			CacheLoadTask.applyQualityPreset(result, (byte) 1);
			return result;
		} else {
			// -1 marks a probe that did not run or that threw before its benchmark returned; the
			// scoring below relies on this value.
			int scoreOne = -1;
			int scoreThree = -1;
			int scoreFive = -1;
			// Probe three runs first because its driver check can clear probeOne before probe one
			// is reached.
			if (probeThree) {
				try {
					ClientState.settings.readPacketData(ClientState.settings.variables, 3,
							(byte) 14);
					IntHashTable.writeCacheFile((byte) 8);
					scoreThree = LinkedNodeList.runRenderBenchmark(3, 1000, -10227786);
					// Bit 4 is set only when the copied variable reads back 3 after the benchmark,
					// and only then is the driver version checked.
					if (ClientState.settings.variablesCopy.getRawValue((byte) 2) == 3) {
						result.addFlags(4, -1937684078);
						// A null renderContext throws here. The catch then adds 4096, but scoreThree
						// keeps the value fetch already returned.
						RendererInfo record = LinkList.dataFile.getRendererInfo();
						// version keeps the low 48 bits of the scaled driverVersion field.
						long version = record.driverVersion * -4550552219027649663L & 281474976710655L;
						// Too old a version for these kinds rules out probe one
						switch (record.vendorId * 713754737) {
							case 4098: {
								// probeOne &= supported can only clear the flag, so a probe one
								// that was already skipped stays off. An unsupported version also
								// records bit 512 for kind 4098 or bit 256 for kind 4318, and any
								// other kind leaves probeOne as it was.
								boolean supported = version >= 60129613779L;
								probeOne &= supported;
								if (!supported) {
									result.addFlags(512, -1478367885);
								}
								break;
							}
							case 4318: {
								boolean supported = version >= 64425238954L;
								probeOne &= supported;
								if (!supported) {
									result.addFlags(256, -666471755);
								}
								break;
							}
							default:
								break;
						}
					}
				} catch (Exception e) {
					// Bit 4096 marks a probe-three failure; if the benchmark itself threw,
					// scoreThree stays -1.
					result.addFlags(4096, 400937954);
				}
			}

			// Probe five writes mode 5, sets bit 8192 when the copy reads back 5 and bit 32768 on
			// failure. Its score is stored, but only scoreOne and scoreThree decide the level.
			if (probeFive) {
				try {
					ClientState.settings.readPacketData(ClientState.settings.variables, 5,
							(byte) 14);
					IntHashTable.writeCacheFile((byte) 40);
					scoreFive = LinkedNodeList.runRenderBenchmark(5, 1000, -10227786);
					if (ClientState.settings.variablesCopy.getRawValue((byte) -89) == 5) {
						result.addFlags(8192, -1126105360);
					}
				} catch (Exception e) {
					result.addFlags(32768, 1955277820);
				}
			}

			// Probe one writes mode 4 to variables, runs benchmark 1, and sets bit 2 when the copy
			// reads 1; a failure sets bit 2048.
			if (probeOne) {
				try {
					ClientState.settings.readPacketData(ClientState.settings.variables, 4,
							(byte) 14);
					IntHashTable.writeCacheFile((byte) 38);
					scoreOne = LinkedNodeList.runRenderBenchmark(1, 1000, -10227786);
					if (ClientState.settings.variablesCopy.getRawValue((byte) 41) == 1) {
						result.addFlags(2, 914906530);
					}
				} catch (Exception e) {
					result.addFlags(2048, -438931715);
				}
			}

			// Variables go back to 0 once the probes finish, whatever their outcome and before the
			// level is chosen.
			ClientState.settings.readPacketData(ClientState.settings.variables, 0, (byte) 14);
			// If neither deciding probe produced a score, the same fallback preset as the early
			// return is applied.
			if (-1 == scoreOne && scoreThree == -1) {
				CacheLoadTask.applyQualityPreset(result, (byte) 1);
				return result;
			} else {
				// Each score, -1 included, is stored under its probe number so the result carries
				// every outcome.
				result.setValue(3, scoreThree, -1992615470);
				result.setValue(1, scoreOne, -1799985830);
				result.setValue(5, scoreFive, -1808928660);
				// The int cast truncates toward zero, so a missing score of -1 becomes -1.3 and
				// then -1 again, and the value that marks a missing score survives the weighting.
				int weightedThree = (int) ((float) scoreThree * 1.3F);
				// The first branch gives level 1 with weightedThree when that weighted score is no
				// greater than scoreOne and either score is at most 100000. Example: scoreThree
				// 80000 weighs to 104000 and scoreOne is 90000. Since 104000 exceeds 90000, the
				// else branch applies level 3 with 90000, which selects applyDefaultLayout.
				if ((weightedThree <= 100000 || scoreOne <= 100000) && weightedThree <= scoreOne) {
					// With scoreThree missing, weightedThree is -1 and this branch passes scoreOne
					// instead. For example, scoreOne 20000 gives position 1, applyPresetThree and
					// height 2.
					applyQualityLevel(result, 1, weightedThree == -1 ? scoreOne : weightedThree);
				} else {
					// A missing scoreOne lands here whenever weightedThree is non-negative,
					// because it then exceeds -1. For example, scoreThree 50000 weighs to 65000,
					// giving position 3, applyDefaultLayout and height 3.
					applyQualityLevel(result, 3, -1 == scoreOne ? weightedThree : scoreOne);
				}

				return result;
			}
		}
	}

	
	/**
	 * Writes the set for quality level 2 (scores above 10000 up to 50000). Wardrobe entries,
	 * equipment and clan are set to 1, most other entries to 0, and social and bounties to 2;
	 * applyPresetSix writes the same values.
	 */
	public static void applyPresetThree() {
		ClientState.settings.readPacketData(ClientState.settings.wardrobeCopy, 1, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.wardrobe, 1, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.equipment, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.clan, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.stats, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.inventory, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.music, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.reputation, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.sounds, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.tutorial, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.prayers, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.hints, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.skills, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.backupSkills, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.spells, 0,
				(byte) 14);
		// The render scale always comes from ModeType.MODE_0, so applying any preset replaces
		// the current scale.
		ClientState.settings.readPacketData(ClientState.settings.friends,
				ModeType.MODE_0.code * -1299970869, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.settings, 0,
				(byte) 14);
		// dataFile is deactivated only when it is present, ready and active; the null test comes
		// first so a missing dataFile is skipped.
		if (null != LinkList.dataFile && LinkList.dataFile.isReady()
				&& LinkList.dataFile.isActive()) {
			LinkList.dataFile.deactivate();
		}

		ClientState.settings.readPacketData(ClientState.settings.seasons, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.appearance, 0,
				(byte) 14);
		// Each preset ends in the same order: the display mode is sent, social and bounties are
		// written, SpotAnimation settings are refreshed, the world map animator is told to reset,
		// and client.connectionLost is set.
		ArchiveLoader.sendDisplayMode((byte) 1);
		ClientState.settings.readPacketData(ClientState.settings.social, 2,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.bounties, 2,
				(byte) 14);
		SpotAnimation.refreshSettings((byte) -49);
		client.worldMap.getAnimator(-1994922146).enableReset((byte) 31);
		client.connectionLost = true;
	}

	
	/**
	 * Lowest preset, used by applyQualityLevel for scores up to 10000. Compared with
	 * applyPresetThree, equipment and clan drop to 0 and bounties to 1; every other entry matches.
	 */
	public static void applyPresetOne(boolean flag) {
		ClientState.settings.readPacketData(ClientState.settings.wardrobeCopy, 1, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.wardrobe, 1, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.equipment, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.hints, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.clan, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.stats, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.inventory, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.music, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.reputation, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.sounds, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.tutorial, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.prayers, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.skills, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.backupSkills, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.spells, 0,
				(byte) 14);
		// The friends entry takes the same ModeType.MODE_0 code here as in every other preset.
		ClientState.settings.readPacketData(ClientState.settings.friends,
				-1299970869 * ModeType.MODE_0.code, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.settings, 0,
				(byte) 14);
		if (LinkList.dataFile != null && LinkList.dataFile.isReady()
				&& LinkList.dataFile.isActive()) {
			LinkList.dataFile.deactivate();
		}

		ClientState.settings.readPacketData(ClientState.settings.seasons, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.appearance, 0,
				(byte) 14);
		ArchiveLoader.sendDisplayMode((byte) 1);
		ClientState.settings.readPacketData(ClientState.settings.social, 2,
				(byte) 14);
		// Bounties 1 is the one place where this preset's tail differs from applyPresetThree's.
		ClientState.settings.readPacketData(ClientState.settings.bounties, 1,
				(byte) 14);
		SpotAnimation.refreshSettings((byte) -105);
		client.worldMap.getAnimator(-558640164).enableReset((byte) 75);
		client.connectionLost = true;
	}

	
	/**
	 * Writes exactly the values applyPresetOne writes, in the same order.
	 */
	public static void applyPresetSeven(boolean flag) {
		ClientState.settings.readPacketData(ClientState.settings.wardrobeCopy, 1, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.wardrobe, 1, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.equipment, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.hints, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.clan, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.stats, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.inventory, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.music, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.reputation, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.sounds, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.tutorial, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.prayers, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.skills, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.backupSkills, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.spells, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.friends,
				-1299970869 * ModeType.MODE_0.code, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.settings, 0,
				(byte) 14);
		if (LinkList.dataFile != null && LinkList.dataFile.isReady()
				&& LinkList.dataFile.isActive()) {
			LinkList.dataFile.deactivate();
		}

		ClientState.settings.readPacketData(ClientState.settings.seasons, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.appearance, 0,
				(byte) 14);
		ArchiveLoader.sendDisplayMode((byte) 1);
		ClientState.settings.readPacketData(ClientState.settings.social, 2,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.bounties, 1,
				(byte) 14);
		SpotAnimation.refreshSettings((byte) -128);
		client.worldMap.getAnimator(-1538307919).enableReset((byte) 100);
		client.connectionLost = true;
	}

	/**
	 * Makes the same choice as refreshMusicState: achievements becomes 4 when the scaled processor
	 * count exceeds 1, and 2 otherwise.
	 */
	static void updateMusicState() {
		if(623007607 * CacheFileHolder.processorCount > 1) {
			ClientState.settings.readPacketData(ClientState.settings.achievements, 4,
					(byte) 14);
		} else {
			ClientState.settings.readPacketData(ClientState.settings.achievements, 2,
					(byte) 14);
		}

	}

	/**
	 * Every construction ends in the thrown Error, because Error is not a RuntimeException and so
	 * it escapes the catch.
	 */
	ClientStateSync() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw GameThread.wrap(e,
					"ai.<init>(" + ')');
		}
	}

	/**
	 * Preset for quality level 3 (scores above 50000 up to 100000). The wardrobe entries are set
	 * to 2 and most others to 1, with prayers, skills, backupSkills and settings at 0, social at 1
	 * and bounties at 3.
	 */
	public static void applyDefaultLayout() {
		ClientState.settings.readPacketData(ClientState.settings.wardrobeCopy,
				2, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.wardrobe, 2, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.equipment, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.clan, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.stats, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.inventory, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.music, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.sounds, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.reputation, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.tutorial, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.prayers, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.hints, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.skills, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.backupSkills, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.spells, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.friends,
				ModeType.MODE_0.code * -1299970869, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.settings, 0,
				(byte) 14);
		if (LinkList.dataFile != null && LinkList.dataFile.isReady()
				&& LinkList.dataFile.isActive()) {
			LinkList.dataFile.deactivate();
		}

		// Seasons and appearance are set to 1 here, whereas the lower presets set them to 0.
		ClientState.settings.readPacketData(ClientState.settings.seasons, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.appearance, 1,
				(byte) 14);
		ArchiveLoader.sendDisplayMode((byte) 1);
		ClientState.settings.readPacketData(ClientState.settings.social, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.bounties, 3,
				(byte) 14);
		SpotAnimation.refreshSettings((byte) -76);
		client.worldMap.getAnimator(-915779413).enableReset((byte) 62);
		client.connectionLost = true;
	}

	static ComponentSync buildDisplayConfig() {
		ComponentSync result = new ComponentSync();
		boolean probeThree = false;
		boolean probeOne = false;
		boolean probeFive = false;
		if (ClientReset.osName.startsWith("win")) {
			probeThree = true;
			probeOne = true;
			probeFive = true;
		} else {
			probeOne = true;
			probeFive = true;
		}

		if (skipProbeOne) {
			result.addFlags(16, -1794979377);
			probeOne = false;
		}

		if (skipProbeThree) {
			result.addFlags(32, -2138596789);
			probeThree = false;
		}

		if (skipProbeFive) {
			result.addFlags(16384, 160759136);
			probeFive = false;
		}

		if (!probeOne && !probeThree) {
			CacheLoadTask.applyQualityPreset(result, (byte) 1);
			return result;
		} else {
			int scoreOne = -1;
			int scoreThree = -1;
			int scoreFive = -1;
			if (probeThree) {
				try {
					ClientState.settings.readPacketData(ClientState.settings.variables, 3,
							(byte) 14);
					IntHashTable.writeCacheFile((byte) 44);
					scoreThree = LinkedNodeList.runRenderBenchmark(3, 1000, -10227786);
					if (ClientState.settings.variablesCopy.getRawValue((byte) 12) == 3) {
						result.addFlags(4, -1058341209);
						RendererInfo record = LinkList.dataFile.getRendererInfo();
						long version = record.driverVersion * -4550552219027649663L & 281474976710655L;
						// Too old a version for these kinds rules out probe one
						switch (record.vendorId * 713754737) {
							case 4098: {
								boolean supported = version >= 60129613779L;
								probeOne &= supported;
								if (!supported) {
									result.addFlags(512, 515048072);
								}
								break;
							}
							case 4318: {
								boolean supported = version >= 64425238954L;
								probeOne &= supported;
								if (!supported) {
									result.addFlags(256, 739383300);
								}
								break;
							}
							default:
								break;
						}
					}
				} catch (Exception e) {
					result.addFlags(4096, -1693569203);
				}
			}

			if (probeFive) {
				try {
					ClientState.settings.readPacketData(ClientState.settings.variables, 5,
							(byte) 14);
					IntHashTable.writeCacheFile((byte) 55);
					scoreFive = LinkedNodeList.runRenderBenchmark(5, 1000, -10227786);
					if (ClientState.settings.variablesCopy.getRawValue((byte) -57) == 5) {
						result.addFlags(8192, 987984718);
					}
				} catch (Exception e) {
					result.addFlags(32768, 1664450899);
				}
			}

			if (probeOne) {
				try {
					ClientState.settings.readPacketData(ClientState.settings.variables, 4,
							(byte) 14);
					IntHashTable.writeCacheFile((byte) 15);
					scoreOne = LinkedNodeList.runRenderBenchmark(1, 1000, -10227786);
					if (ClientState.settings.variablesCopy.getRawValue((byte) -90) == 1) {
						result.addFlags(2, -1919189291);
					}
				} catch (Exception e) {
					result.addFlags(2048, 1654610602);
				}
			}

			ClientState.settings.readPacketData(ClientState.settings.variables, 0,
					(byte) 14);
			if (-1 == scoreOne && scoreThree == -1) {
				CacheLoadTask.applyQualityPreset(result, (byte) 1);
				return result;
			} else {
				result.setValue(3, scoreThree, -1841968834);
				result.setValue(1, scoreOne, -1478249429);
				result.setValue(5, scoreFive, -1979307814);
				int weightedThree = (int) ((float) scoreThree * 1.3F);
				if ((weightedThree <= 100000 || scoreOne <= 100000) && weightedThree <= scoreOne) {
					applyQualityLevel(result, 1, weightedThree == -1 ? scoreOne : weightedThree);
				} else {
					applyQualityLevel(result, 3, -1 == scoreOne ? weightedThree : scoreOne);
				}

				return result;
			}
		}
	}

	/**
	 * Same steps as saveSnapshot; any failure while writing is dropped, and closing is attempted
	 * whenever the file was opened.
	 */
	public static void persistState() {
		AccessFile file = null;

		try {
			file = AwtKeyboard.openPreferenceFile("", client.currentProduct.name, true, -731235374);
			PacketBuffer buffer = ClientState.settings.serializeForClient(-1363053931);
			file.write(buffer.data, 0, buffer.position * -1122588973, 1232040915);
		} catch (Exception e) {
		}

		try {
			if (null != file) {
				file.close(-1345658008);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Differs from applyDefaultLayout only in setting reputation, prayers and spells to 2, social
	 * to 0 and bounties to 4; applyPresetFour writes the same values.
	 */
	public static void applyPresetTwo() {
		ClientState.settings.readPacketData(ClientState.settings.wardrobeCopy, 2, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.wardrobe, 2, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.equipment, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.clan, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.stats, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.inventory, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.music, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.sounds, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.reputation, 2,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.tutorial, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.prayers, 2,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.hints, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.skills, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.backupSkills, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.spells, 2,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.friends,
				-1299970869 * ModeType.MODE_0.code, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.settings, 0,
				(byte) 14);
		if (null != LinkList.dataFile && LinkList.dataFile.isReady()
				&& LinkList.dataFile.isActive()) {
			LinkList.dataFile.deactivate();
		}

		ClientState.settings.readPacketData(ClientState.settings.seasons, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.appearance, 1,
				(byte) 14);
		ArchiveLoader.sendDisplayMode((byte) 1);
		ClientState.settings.readPacketData(ClientState.settings.social, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.bounties, 4,
				(byte) 14);
		SpotAnimation.refreshSettings((byte) -21);
		client.worldMap.getAnimator(-539659533).enableReset((byte) 102);
		client.connectionLost = true;
	}

	/**
	 * Highest preset, chosen by applyQualityLevel for scores above 100000; its values match
	 * applyPresetTwo entry for entry.
	 */
	public static void applyPresetFour() {
		ClientState.settings.readPacketData(ClientState.settings.wardrobeCopy, 2, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.wardrobe, 2, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.equipment, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.clan, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.stats, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.inventory, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.music, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.sounds, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.reputation, 2,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.tutorial, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.prayers, 2,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.hints, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.skills, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.backupSkills, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.spells, 2,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.friends,
				-1299970869 * ModeType.MODE_0.code, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.settings, 0,
				(byte) 14);
		if (null != LinkList.dataFile && LinkList.dataFile.isReady()
				&& LinkList.dataFile.isActive()) {
			LinkList.dataFile.deactivate();
		}

		ClientState.settings.readPacketData(ClientState.settings.seasons, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.appearance, 1,
				(byte) 14);
		ArchiveLoader.sendDisplayMode((byte) 1);
		// Social 0 and bounties 4 are the ends of the range these presets use for these two
		// entries.
		ClientState.settings.readPacketData(ClientState.settings.social, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.bounties, 4,
				(byte) 14);
		SpotAnimation.refreshSettings((byte) -84);
		client.worldMap.getAnimator(-1687593419).enableReset((byte) 38);
		client.connectionLost = true;
	}

	/**
	 * Writes the same values as applyPresetThree, in the same order, and ends with the same reset
	 * of the world map animator and the same connectionLost flag.
	 */
	public static void applyPresetSix() {
		ClientState.settings.readPacketData(ClientState.settings.wardrobeCopy, 1, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.wardrobe, 1, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.equipment, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.clan, 1,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.stats, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.inventory, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.music, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.reputation, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.sounds, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.tutorial, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.prayers, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.hints, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.skills, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.backupSkills, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.spells, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.friends,
				ModeType.MODE_0.code * -1299970869, (byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.settings, 0,
				(byte) 14);
		if (null != LinkList.dataFile && LinkList.dataFile.isReady()
				&& LinkList.dataFile.isActive()) {
			LinkList.dataFile.deactivate();
		}

		ClientState.settings.readPacketData(ClientState.settings.seasons, 0,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.appearance, 0,
				(byte) 14);
		ArchiveLoader.sendDisplayMode((byte) 1);
		ClientState.settings.readPacketData(ClientState.settings.social, 2,
				(byte) 14);
		ClientState.settings.readPacketData(ClientState.settings.bounties, 2,
				(byte) 14);
		SpotAnimation.refreshSettings((byte) -55);
		client.worldMap.getAnimator(-113496372).enableReset((byte) 41);
		client.connectionLost = true;
	}
}
