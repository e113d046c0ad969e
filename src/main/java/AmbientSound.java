// A positioned sound tied to a loc, an npc or a player. Int fields are kept
// multiplied by fixed constants and are decoded by the matching factor on read.
public class AmbientSound extends LinkedNode {
	/**
	 * Low Y edge of the covered area in world units, stored through its encode factor. spawn sets
	 * it to tile << 9, and the per-call updaters set it to the actor transform's z for npc and
	 * player effects.
	 */
	int         startY;
	/**
	 * Effects spawned from a LocationDefinition. Only this list and npcList are walked by
	 * refreshAnimated and refreshAnimatedAlt; keyed player effects are skipped there.
	 */
	static LinkedNodeList locList = new LinkedNodeList();
	/**
	 * Effects bound to a PlayerNpc. removeForNpc, detachNpc and detachNpcEffect search it linearly
	 * by identity and stop at the first match.
	 */
	static LinkedNodeList npcList = new LinkedNodeList();
	/**
	 * Player-bound effects, keyed by the decoded serverIndex, so each lookup goes straight to one
	 * entry instead of scanning. 16 is the argument passed to the CacheTable constructor.
	 */
	static CacheTable keyedEffects = new CacheTable(16);
	/**
	 * Non-null only for effects in locList. When it is set, updateSequence and its twins take
	 * their first branch.
	 */
	LocationDefinition locDefinition;
	/**
	 * Low X edge of the covered area. It is filled the same way as startY, from tileX at spawn or
	 * from the transform's x each call.
	 */
	int         startX;
	/**
	 * Main looping sound id, read through its decode factor. A decoded -1 together with null
	 * soundIds makes updateEffects return at once, and any negative decoded value keeps a primary
	 * channel from being created.
	 */
	int         sequenceId;
	/**
	 * Countdown, in the same units as the elapsed argument, before the next random sound from
	 * soundIds plays. It only runs down while no secondary channel is active.
	 */
	int         secondaryDelay;
	/**
	 * Compared with the plane argument of updateEffects. On a mismatch, updateEffects releases the
	 * primary channel and plays nothing.
	 */
	int         plane;
	/**
	 * Lower bound of the height range handed to createSpriteFull. It is a tile count << 9 for
	 * definition and npc sources and 0 for players.
	 */
	int         startHeight;
	/**
	 * Separate vector for the secondary channel, so the primary and secondary channels are never
	 * handed the same position object.
	 */
	Vector3     secondaryPosition;
	/**
	 * High Y edge of the area. updateEffects places sounds at startY plus half the span to here.
	 */
	int         endY;
	/**
	 * Equals 1 << 9, the factor behind each shift by 9 in this class that turns tile counts into
	 * world units.
	 */
	static final int TILE_SIZE = 512;
	/**
	 * Serves two purposes. updateEffects reads it as volume, divided by 255 for the primary
	 * channel. The per-call updaters step it down while a pending sequence switch waits for the
	 * old channel to fade to zero or below.
	 */
	int         timeLeft;
	/**
	 * Height extent in world units (tiles << 9). When it decodes to 0, updateEffects plays nothing
	 * and releases any primary channel.
	 */
	int         height;
	/**
	 * Set only in the npc branch of spawn. updateAndRender and its twins read this npc's animator
	 * and transform on every call for each npcList entry.
	 */
	PlayerNpc npc;
	/**
	 * Set only by the player branch of spawn; effects that hold it live in keyedEffects, not
	 * locList.
	 */
	Player loc;
	/**
	 * State values as read after decoding. The per-call updaters set STATE_NONE when the actor has
	 * no running or unfinished sequence, STATE_RUN or STATE_ATTACK when the frame matches a run or
	 * crawl animation id, and 1 otherwise.
	 */
	static final int    STATE_NONE   = 0;
	static final int    STATE_WALK   = 1;
	static final int    STATE_RUN    = 2;
	static final int    STATE_ATTACK = 3;
	/**
	 * Last animation class accepted, stored encoded. It is compared each call with the freshly
	 * computed class and only overwritten once a sequence switch is committed.
	 */
	int         state;
	/**
	 * Reused for each primary channel. updateEffects rewrites its x and z to the area centre on
	 * every playing call; y stays at the 0 set here.
	 */
	Vector3     position     = new Vector3(0.0F, 0.0F, 0.0F);
	/**
	 * Bounds for the random scale of each secondary sound. When both decode to 256, the scale is
	 * exactly 256 with no random draw.
	 */
	int         minScale;
	int         maxScale;
	/**
	 * Set when the loc definition has childIds or the npc definition has multiLocIds. Only such
	 * effects are re-read by refreshAnimated and refreshAnimatedAlt.
	 */
	boolean     animated;
	/**
	 * Looping channel for sequenceId. A null value lets updateEffects build a new one on its next
	 * call, so each release path here clears it after registering it back.
	 */
	Mover    primaryChannel;
	/**
	 * One-shot channel for a random entry of soundIds. It is only released by the locList pass of
	 * releaseAll and by updateEffects once it reads STOPPED or FINISHED.
	 */
	Mover    secondaryChannel;
	/**
	 * Bounds for secondaryDelay, filled only from loc definitions and their variants. npc and
	 * player effects leave them at 0 and have no soundIds.
	 */
	int         minDelay;
	int         maxDelay;
	/**
	 * Pool of secondary sound ids, taken from the definition's transformChildren array. A null
	 * value disables secondary sounds and skips the delay countdown.
	 */
	int[]       soundIds;
	/**
	 * High X edge. updateEffects computes the sound's x as startX plus half of (endX - startX).
	 */
	int         endX;

	/**
	 * Tears down effects in bulk. Loc effects are always removed, and both of their channels are
	 * released. npc and keyed player effects are removed only when includeNpcs is true, and for
	 * those only the primary channel is released. Each channel goes to beginMove with 150 and then
	 * to curveOwner.registerSprite before its field is cleared, and the effect is unlinked last.
	 */
	public static void releaseAll(boolean includeNpcs) {
		// The next effect comes from the list's own cursor via advanceCursorPrev, not from the
		// effect just unlinked inside the body.
		for (AmbientSound effect = (AmbientSound) locList.getPrevious(-739597389); effect != null; effect = (AmbientSound) locList.advanceCursorPrev(-1438821259)) {
			if (null != effect.primaryChannel) {
				effect.primaryChannel.beginMove(150, -1516325787);
				IndexedCache.curveOwner.registerSprite(effect.primaryChannel, (byte) 5);
				effect.primaryChannel = null;
			}
			if (effect.secondaryChannel != null) {
				effect.secondaryChannel.beginMove(150, -1516325787);
				IndexedCache.curveOwner.registerSprite(effect.secondaryChannel, (byte) 11);
				effect.secondaryChannel = null;
			}
			effect.unlink((byte) -97);
		}

		// With includeNpcs false, npcList and keyedEffects keep their effects and channels
		// untouched.
		if (includeNpcs) {
			for (AmbientSound effect = (AmbientSound) npcList.getPrevious(-739597389); effect != null; effect = (AmbientSound) npcList.advanceCursorPrev(368187612)) {
				if (null != effect.primaryChannel) {
					effect.primaryChannel.beginMove(150, -1516325787);
					IndexedCache.curveOwner.registerSprite(effect.primaryChannel, (byte) 15);
					effect.primaryChannel = null;
				}
				effect.unlink((byte) -18);
			}

			// The table is walked with firstNode and nextNode. Each effect is unlinked after its
			// primary channel is handed back.
			for (AmbientSound effect = (AmbientSound) keyedEffects.firstNode(-430048472); null != effect; effect = (AmbientSound) keyedEffects.nextNode(-874014719)) {
				if (null != effect.primaryChannel) {
					effect.primaryChannel.beginMove(150, -1516325787);
					IndexedCache.curveOwner.registerSprite(effect.primaryChannel, (byte) 79);
					effect.primaryChannel = null;
				}

				effect.unlink((byte) -46);
			}
		}
	}

	/**
	 * Re-reads the sound settings from whichever source the effect was spawned from: loc
	 * definition first, then npc, then player. If the decoded sequence changed and a primary
	 * channel exists, it releases that channel, so the next updateEffects call starts a fresh one
	 * for the new id. getVarpChild gets ScenePreloader.stateProvider as its second argument only
	 * while the decoded client.scenePhase is 3.
	 */
	void updateSequence(byte flag) {
		// Decoded value before any change, compared at the end to decide whether the primary
		// channel must go.
		int previousSequence = sequenceId * -2074105691;
		if (locDefinition != null) {
			LocationDefinition variant = locDefinition.getVarpChild(TimingUtils.crypto, -940094867 * client.scenePhase == 3 ? ScenePreloader.stateProvider : TimingUtils.crypto, -248570029);
			if (variant != null) {
				// The variant's fields feed the same members spawn fills from the definition,
				// except startHeight, which keeps its spawn value in this branch.
				sequenceId = 581145155 * variant.transformVarp;
				// The shift is done before encoding: for example, 3 tiles give 3 << 9 = 1536
				// units.
				height = (variant.multiVarbitBits * 1802592643 << 9) * -756902739;
				timeLeft = 1861048823 * variant.wallBlockFlags;
				minDelay = -468140749 * variant.multiVarpIndex;
				maxDelay = variant.multiVarbitDefault * 1682841165;
				soundIds = variant.transformChildren;
				maxScale = -419010533 * variant.resizeZ;
				minScale = 1798194653 * variant.ambientLightRange;
			} else {
				sequenceId = 537395411;
				height = 0;
				timeLeft = 0;
				minDelay = 0;
				maxDelay = 0;
				soundIds = null;
				maxScale = 567591168;
				minScale = -790862592;
				startHeight = 0;
			}
		} else if (npc != null) {
			int newSequence = BrowserLauncher.getSequenceDelay(npc, -144359880);
			// This branch only reloads when getSequenceDelay returns a different id. An unchanged
			// id keeps the current values and channel.
			if (newSequence != previousSequence) {
				sequenceId = newSequence * -537395411;
				Widget def = npc.definition;
				// Multi-variant npc definitions are resolved to the current variant first. That
				// may yield null, which takes the reset path below.
				if (null != def.multiLocIds) {
					def = def.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
				}

				if (def != null) {
					height = -756902739 * (def.soundRange * -259841569 << 9);
					startHeight = 1032894085 * (def.soundRadius * -1608093095 << 9);
					timeLeft = def.soundVolume * -178067941;
					maxScale = def.soundMaxScale * -676014673;
					minScale = def.soundMinScale * -104596295;
				} else {
					startHeight = 0;
					height = 0;
					timeLeft = 0;
					maxScale = 567591168;
					minScale = -790862592;
				}
			}
		} else if (loc != null) {
			sequenceId = OpHandlers.selectCapacity(loc, 1836626837) * -537395411;
			height = (loc.soundRange * 1276532587 << 9) * -756902739;
			startHeight = 0;
			timeLeft = loc.soundVolume * -345723299;
			maxScale = 567591168;
			minScale = -790862592;
		}

		// Only the primary channel is released here; a secondary sound already playing runs to its
		// end.
		if (sequenceId * -2074105691 != previousSequence && primaryChannel != null && primaryChannel != null) {
			primaryChannel.beginMove(100, -1516325787);
			IndexedCache.curveOwner.registerSprite(primaryChannel, (byte) 67);
			primaryChannel = null;
		}
	}

	/**
	 * Finds the first npcList effect whose npc is this exact object (identity, not equals),
	 * releases its primary channel with beginMove(100), and unlinks it. It returns after one match
	 * and does nothing when none matches.
	 */
	public static void removeForNpc(PlayerNpc target) {
		for (AmbientSound other = (AmbientSound) npcList.getPrevious(-739597389); other != null; other = (AmbientSound) npcList.advanceCursorPrev(-261579352)) {
			if (target == other.npc) {
				if (null != other.primaryChannel) {
					other.primaryChannel.beginMove(100, -1516325787);
					IndexedCache.curveOwner.registerSprite(other.primaryChannel, (byte) 7);
					other.primaryChannel = null;
				}

				other.unlink((byte) 89);
				return;
			}
		}
	}

	/**
	 * Looks up the player's effect with takeByKey under the decoded serverIndex. When one is
	 * found, its primary channel is released and it is unlinked; a missing entry is a no-op.
	 */
	public static void removeForLoc(Player target) {
		// The key must be built the same way as in spawn, from the decoded moveSpeed, or no entry
		// is found.
		AmbientSound other = (AmbientSound) keyedEffects.takeByKey(target.serverIndex * 1695059859);
		if (null != other) {
			if (other.primaryChannel != null) {
				other.primaryChannel.beginMove(100, -1516325787);
				IndexedCache.curveOwner.registerSprite(other.primaryChannel, (byte) 66);
				other.primaryChannel = null;
			}

			other.unlink((byte) 82);
		}
	}

	/**
	 * Runs updateSequence on each animated effect in locList and npcList, so varp-driven loc
	 * variants and npc variants can change sound. Keyed player effects are not visited.
	 */
	public static void refreshAnimated() {
		for (AmbientSound effect = (AmbientSound) locList.getPrevious(-739597389); effect != null; effect = (AmbientSound) locList.advanceCursorPrev(-650197716)) {
			if (effect.animated) {
				effect.updateSequence((byte) 102);
			}
		}

		for (AmbientSound effect = (AmbientSound) npcList.getPrevious(-739597389); effect != null; effect = (AmbientSound) npcList.advanceCursorPrev(9990110)) {
			if (effect.animated) {
				effect.updateSequence((byte) 61);
			}
		}
	}

	/**
	 * Same steps and results as updateSequence, including the release of the primary channel on a
	 * sequence change. Only the extra call arguments differ.
	 */
	void reloadSequence() {
		int previousSequence = sequenceId * -2074105691;
		if (locDefinition != null) {
			LocationDefinition variant = locDefinition.getVarpChild(TimingUtils.crypto, -940094867 * client.scenePhase == 3 ? ScenePreloader.stateProvider : TimingUtils.crypto, -24369873);
			if (variant != null) {
				sequenceId = 581145155 * variant.transformVarp;
				height = (variant.multiVarbitBits * 1802592643 << 9) * -756902739;
				timeLeft = 1861048823 * variant.wallBlockFlags;
				minDelay = -468140749 * variant.multiVarpIndex;
				maxDelay = variant.multiVarbitDefault * 1682841165;
				soundIds = variant.transformChildren;
				maxScale = -419010533 * variant.resizeZ;
				minScale = 1798194653 * variant.ambientLightRange;
			} else {
				sequenceId = 537395411;
				height = 0;
				timeLeft = 0;
				minDelay = 0;
				maxDelay = 0;
				soundIds = null;
				maxScale = 567591168;
				minScale = -790862592;
				startHeight = 0;
			}
		} else if (npc != null) {
			int newSequence = BrowserLauncher.getSequenceDelay(npc, 46515196);
			if (newSequence != previousSequence) {
				sequenceId = newSequence * -537395411;
				Widget def = npc.definition;
				if (null != def.multiLocIds) {
					def = def.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
				}

				if (def != null) {
					height = -756902739 * (def.soundRange * -259841569 << 9);
					startHeight = 1032894085 * (def.soundRadius * -1608093095 << 9);
					timeLeft = def.soundVolume * -178067941;
					maxScale = def.soundMaxScale * -676014673;
					minScale = def.soundMinScale * -104596295;
				} else {
					startHeight = 0;
					height = 0;
					timeLeft = 0;
					maxScale = 567591168;
					minScale = -790862592;
				}
			}
		} else if (loc != null) {
			sequenceId = OpHandlers.selectCapacity(loc, 1046184757) * -537395411;
			height = (loc.soundRange * 1276532587 << 9) * -756902739;
			startHeight = 0;
			timeLeft = loc.soundVolume * -345723299;
			maxScale = 567591168;
			minScale = -790862592;
		}

		if (sequenceId * -2074105691 != previousSequence && primaryChannel != null && primaryChannel != null) {
			primaryChannel.beginMove(100, -1516325787);
			IndexedCache.curveOwner.registerSprite(primaryChannel, (byte) 69);
			primaryChannel = null;
		}
	}

	/**
	 * Same steps and results as updateSequence and reloadSequence; see updateSequence for the
	 * branch rules.
	 */
	void resetSequence() {
		int previousSequence = sequenceId * -2074105691;
		if (locDefinition != null) {
			LocationDefinition variant = locDefinition.getVarpChild(TimingUtils.crypto, -940094867 * client.scenePhase == 3 ? ScenePreloader.stateProvider : TimingUtils.crypto, 1805540602);
			if (variant != null) {
				sequenceId = 581145155 * variant.transformVarp;
				height = (variant.multiVarbitBits * 1802592643 << 9) * -756902739;
				timeLeft = 1861048823 * variant.wallBlockFlags;
				minDelay = -468140749 * variant.multiVarpIndex;
				maxDelay = variant.multiVarbitDefault * 1682841165;
				soundIds = variant.transformChildren;
				maxScale = -419010533 * variant.resizeZ;
				minScale = 1798194653 * variant.ambientLightRange;
			} else {
				sequenceId = 537395411;
				height = 0;
				timeLeft = 0;
				minDelay = 0;
				maxDelay = 0;
				soundIds = null;
				maxScale = 567591168;
				minScale = -790862592;
				startHeight = 0;
			}
		} else if (npc != null) {
			int newSequence = BrowserLauncher.getSequenceDelay(npc, 1362753889);
			if (newSequence != previousSequence) {
				sequenceId = newSequence * -537395411;
				Widget def = npc.definition;
				if (null != def.multiLocIds) {
					def = def.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
				}

				if (def != null) {
					height = -756902739 * (def.soundRange * -259841569 << 9);
					startHeight = 1032894085 * (def.soundRadius * -1608093095 << 9);
					timeLeft = def.soundVolume * -178067941;
					maxScale = def.soundMaxScale * -676014673;
					minScale = def.soundMinScale * -104596295;
				} else {
					startHeight = 0;
					height = 0;
					timeLeft = 0;
					maxScale = 567591168;
					minScale = -790862592;
				}
			}
		} else if (loc != null) {
			sequenceId = OpHandlers.selectCapacity(loc, 1315168640) * -537395411;
			height = (loc.soundRange * 1276532587 << 9) * -756902739;
			startHeight = 0;
			timeLeft = loc.soundVolume * -345723299;
			maxScale = 567591168;
			minScale = -790862592;
		}

		if (sequenceId * -2074105691 != previousSequence && primaryChannel != null && primaryChannel != null) {
			primaryChannel.beginMove(100, -1516325787);
			IndexedCache.curveOwner.registerSprite(primaryChannel, (byte) 113);
			primaryChannel = null;
		}
	}

	/**
	 * Exactly one source is used, in this order: definition, npc, player. With all three null the
	 * effect is built but never linked, so it is dropped.
	 */
	public static void spawn(int plane, int tileX, int tileY, int rotation, LocationDefinition definition, PlayerNpc npc, Player player) {
		// A new effect has no channels and a stored state of 0, which decodes to STATE_NONE.
		AmbientSound effect = new AmbientSound();
		// Positions are tile << 9 before encoding; for example, tileX 10 gives a startX of 5120.
		effect.plane = -1333390875 * plane;
		effect.startX = (tileX << 9) * -1627498165;
		effect.startY = (tileY << 9) * -1641216011;
		if (null != definition) {
			effect.locDefinition = definition;
			int width = definition.sizeX * -1086302661;
			int depth = definition.sizeY * -1929245781;
			// Rotations 1 and 3 swap width and depth. Example: a 2 by 1 loc at tile (10, 20) with
			// rotation 1 gets width 1 and depth 2, so its area runs from (5120, 10240) to (11 <<
			// 9, 22 << 9) = (5632, 11264).
			if (1 == rotation || rotation == 3) {
				width = definition.sizeY * -1929245781;
				depth = definition.sizeX * -1086302661;
			}

			// + binds tighter than <<, so this computes (tileX + width) << 9.
			effect.endX = (tileX + width << 9) * 139477995;
			effect.endY = 767969861 * (tileY + depth << 9);
			effect.sequenceId = definition.transformVarp * 581145155;
			effect.height = -756902739 * (1802592643 * definition.multiVarbitBits << 9);
			effect.timeLeft = definition.wallBlockFlags * 1861048823;
			effect.minDelay = -468140749 * definition.multiVarpIndex;
			effect.maxDelay = 1682841165 * definition.multiVarbitDefault;
			effect.soundIds = definition.transformChildren;
			effect.maxScale = -419010533 * definition.resizeZ;
			effect.minScale = definition.ambientLightRange * 1798194653;
			effect.startHeight = (definition.ambientSoundId * -1337658729 << 9) * 1032894085;
			// A loc with childIds is flagged and its current variant resolved at once, so the
			// sound matches varp state from the start instead of waiting for refreshAnimated.
			if (null != definition.childIds) {
				effect.animated = true;
				effect.updateSequence((byte) 19);
			}

			// The first delay is drawn from [minDelay, maxDelay) via Math.random. With 2000 and
			// 5000 it lands from 2000 up to 4999, and equal bounds give exactly minDelay.
			if (null != effect.soundIds) {
				effect.secondaryDelay = (effect.minDelay * -1139078545 + (int) (Math.random() * (effect.maxDelay * -1115229847 - effect.minDelay * -1139078545))) * 452758757;
			}

			// removeId gets the decoded sequence id, and removeIds gets the whole soundIds array,
			// which may be null when the variant lookup found none.
			locList.linkLast(effect, -2143340567);
			IndexedCache.curveOwner.removeId(-2074105691 * effect.sequenceId, 1090272296);
			IndexedCache.curveOwner.removeIds(effect.soundIds, (byte) 89);
		} else if (null != npc) {
			effect.npc = npc;
			Widget def = npc.definition;
			// For a multi-variant npc the effect is flagged animated and the variant resolved. If
			// that yields null, bounds, ids and sound values stay 0, but the effect is still
			// linked into npcList.
			if (def.multiLocIds != null) {
				effect.animated = true;
				def = def.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
			}

			if (def != null) {
				// The npc area is size tiles square from the spawn tile; for example, size 2 at
				// tileX 10 gives endX = 12 << 9 = 6144.
				effect.endX = (tileX + def.size * -1021167853 << 9) * 139477995;
				effect.endY = (tileY + def.size * -1021167853 << 9) * 767969861;
				effect.sequenceId = BrowserLauncher.getSequenceDelay(npc, 2001444327) * -537395411;
				effect.height = (def.soundRange * -259841569 << 9) * -756902739;
				effect.timeLeft = def.soundVolume * -178067941;
				effect.maxScale = -676014673 * def.soundMaxScale;
				effect.minScale = -104596295 * def.soundMinScale;
				effect.startHeight = 1032894085 * (def.soundRadius * -1608093095 << 9);
				// Each of the four movement sound ids of the resolved definition is passed to
				// curveOwner.removeId.
				IndexedCache.curveOwner.removeId(-330300763 * def.idleSoundId, 1113963306);
				IndexedCache.curveOwner.removeId(1144465567 * def.crawlSoundId, -775714391);
				IndexedCache.curveOwner.removeId(-991799687 * def.walkSoundId, 232852789);
				IndexedCache.curveOwner.removeId(def.runSoundId * 1733496377, 1508462901);
			}

			npcList.linkLast(effect, -1860413617);
		} else if (null != player) {
			// Player effects never set locDefinition or npc, so updateSequence always takes its
			// third branch for them.
			effect.loc = player;
			// The same getFootprintSizeB value is used for both axes, so the area is square.
			effect.endX = (tileX + player.getFootprintSizeB((byte) 64) << 9) * 139477995;
			effect.endY = (tileY + player.getFootprintSizeB((byte) 64) << 9) * 767969861;
			effect.sequenceId = OpHandlers.selectCapacity(player, 1002166906) * -537395411;
			effect.height = -756902739 * (1276532587 * player.soundRange << 9);
			effect.timeLeft = -345723299 * player.soundVolume;
			effect.maxScale = 567591168;
			effect.minScale = -790862592;
			effect.startHeight = 0;
			// Keyed by the decoded moveSpeed, which is the same key the remove and release methods
			// look up.
			keyedEffects.putNode(effect, player.serverIndex * 1695059859);
			// The player's idle, crawl, walk and run sound ids are each passed to
			// curveOwner.removeId.
			IndexedCache.curveOwner.removeId(player.idleSoundId * 21742207, 217758379);
			IndexedCache.curveOwner.removeId(player.crawlSoundId * -2026695721, -1611556235);
			IndexedCache.curveOwner.removeId(player.walkSoundId * 783476859, -1075542756);
			IndexedCache.curveOwner.removeId(player.runSoundId * 1071591323, 1187150935);
		}

	}

	/**
	 * Looks up the player's effect under the decoded serverIndex. With no entry, it spawns a
	 * player effect on the player's level at the first path tile (pathTileX[0], pathTileZ[0]) with
	 * rotation 0. With an entry, it re-reads that effect's settings through updateSequence.
	 */
	public static void spawnOrUpdateLoc(Player target) {
		AmbientSound other = (AmbientSound) keyedEffects.takeByKey(1695059859 * target.serverIndex);
		if (null == other) {
			spawn(target.level, target.pathTileX[0], target.pathTileZ[0], 0, null, null, target);
		} else {
			other.updateSequence((byte) 121);
		}
	}

	/**
	 * Same steps as removeForNpc: first identity match only, primary channel released with
	 * beginMove(100), then unlink.
	 */
	public static void detachNpc(PlayerNpc target) {
		for (AmbientSound other = (AmbientSound) npcList.getPrevious(-739597389); other != null; other = (AmbientSound) npcList.advanceCursorPrev(-1856772211)) {
			if (target == other.npc) {
				if (null != other.primaryChannel) {
					other.primaryChannel.beginMove(100, -1516325787);
					IndexedCache.curveOwner.registerSprite(other.primaryChannel, (byte) 5);
					other.primaryChannel = null;
				}

				other.unlink((byte) -74);
				return;
			}
		}
	}

	/**
	 * Same steps as removeForNpc and detachNpc; does nothing if the npc has no effect in npcList.
	 */
	public static void detachNpcEffect(PlayerNpc target) {
		for (AmbientSound other = (AmbientSound) npcList.getPrevious(-739597389); other != null; other = (AmbientSound) npcList.advanceCursorPrev(494787623)) {
			if (target == other.npc) {
				if (null != other.primaryChannel) {
					other.primaryChannel.beginMove(100, -1516325787);
					IndexedCache.curveOwner.registerSprite(other.primaryChannel, (byte) 121);
					other.primaryChannel = null;
				}

				other.unlink((byte) -30);
				return;
			}
		}
	}

	/**
	 * Same steps as removeForLoc: keyed lookup by the decoded serverIndex, primary channel
	 * released, then unlink.
	 */
	public static void releaseLoc(Player target) {
		AmbientSound other = (AmbientSound) keyedEffects.takeByKey(target.serverIndex * 1695059859);
		if (null != other) {
			if (other.primaryChannel != null) {
				other.primaryChannel.beginMove(100, -1516325787);
				IndexedCache.curveOwner.registerSprite(other.primaryChannel, (byte) 116);
				other.primaryChannel = null;
			}

			other.unlink((byte) 3);
		}
	}

	/**
	 * Same steps as removeForLoc and releaseLoc; the secondary channel, if any, is not touched.
	 */
	public static void releaseLocEffect(Player target) {
		AmbientSound other = (AmbientSound) keyedEffects.takeByKey(target.serverIndex * 1695059859);
		if (null != other) {
			if (other.primaryChannel != null) {
				other.primaryChannel.beginMove(100, -1516325787);
				IndexedCache.curveOwner.registerSprite(other.primaryChannel, (byte) 77);
				other.primaryChannel = null;
			}

			other.unlink((byte) 3);
		}
	}

	/**
	 * position is created by its field initializer and secondaryPosition here. state is stored as
	 * 0, which stays 0 under any factor.
	 */
	AmbientSound() {
		secondaryPosition = new Vector3(0.0F, 0.0F, 0.0F);
		state = STATE_NONE;
	}

	/**
	 * Same steps as removeForLoc; a player with no keyed effect is a no-op.
	 */
	public static void releaseLocSecondary(Player target) {
		AmbientSound other = (AmbientSound) keyedEffects.takeByKey(target.serverIndex * 1695059859);
		if (null != other) {
			if (other.primaryChannel != null) {
				other.primaryChannel.beginMove(100, -1516325787);
				IndexedCache.curveOwner.registerSprite(other.primaryChannel, (byte) 22);
				other.primaryChannel = null;
			}

			other.unlink((byte) 54);
		}
	}

	/**
	 * Per-call update of all effects. Loc effects go straight to SoundMixer.updateSpriteEffect.
	 * npc and player effects first classify the actor's animation into a state, may switch their
	 * sequence, and move their area onto the actor's current transform before the same call. The
	 * view arguments and elapsed are only passed through.
	 */
	public static void updateAndRender(int viewX, int viewY, int viewZ, int elapsed) {
		for (AmbientSound effect = (AmbientSound) locList.getPrevious(-739597389); effect != null; effect = (AmbientSound) locList.advanceCursorPrev(266244205)) {
			SoundMixer.updateSpriteEffect(effect, viewX, viewY, viewZ, elapsed, -114765302);
		}

		for (AmbientSound effect = (AmbientSound) npcList.getPrevious(-739597389); null != effect; effect = (AmbientSound) npcList.advanceCursorPrev(613188524)) {
			// Starts at 1 (STATE_WALK) and is kept there when the frame matches neither the run
			// nor the crawl animation ids.
			int newState = 1;
			ActorAnimationSet anim = effect.npc.getAnimationFrameSet((byte) 8);
			int frame = effect.npc.animator.getSequenceIdChecked(-1648286785);
			// No running sequence (-1), or a finished one, counts as STATE_NONE.
			if (frame != -1 && !effect.npc.animator.finished) {
				// Any of the four run directions gives STATE_RUN; any of the four crawl directions
				// gives STATE_ATTACK.
				if (frame != anim.runAnimId * 1296929353 && frame != anim.runBackAnimId * -481874845 && frame != anim.runLeftAnimId * -1636828753 && anim.runRightAnimId * 836668453 != frame) {
					if (frame == anim.crawlAnimId * 812363785 || anim.crawlBackAnimId * -677608827 == frame || -2147419903 * anim.crawlLeftAnimId == frame || frame == 1789555171 * anim.crawlRightAnimId) {
						newState = STATE_ATTACK;
					}
				} else {
					newState = STATE_RUN;
				}
			} else {
				newState = STATE_NONE;
			}

			// Work happens only on a class change. Because state is stored only when a switch is
			// committed, a pending switch is retried on each call.
			if (1411857071 * effect.state != newState) {
				int newSequence = BrowserLauncher.getSequenceDelay(effect.npc, -408384905);
				Widget def = effect.npc.definition;
				if (null != def.multiLocIds) {
					def = def.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
				}

				// A null variant or a -1 sequence resets sequenceId to its fixed default and
				// accepts the new state at once.
				if (def != null && -1 != newSequence) {
					if (newSequence != -2074105691 * effect.sequenceId) {
						int done = 0;
						// While a channel plays, timeLeft drops by a fixed step on each call. The
						// channel is released and the new sequence, volume and state committed
						// only when the decoded timeLeft reaches 0 or below. With no channel, the
						// switch is immediate.
						if (effect.primaryChannel != null) {
							effect.timeLeft -= -850185728;
							if (-724264279 * effect.timeLeft <= 0) {
								effect.primaryChannel.beginMove(100, -1516325787);
								IndexedCache.curveOwner.registerSprite(effect.primaryChannel, (byte) 15);
								effect.primaryChannel = null;
								done = 1;
							}
						} else {
							done = 1;
						}

						if (done != 0) {
							effect.timeLeft = def.soundVolume * -178067941;
							effect.sequenceId = -537395411 * newSequence;
							effect.state = newState * -1181590449;
						}
					} else {
						effect.state = newState * -1181590449;
						effect.timeLeft = -178067941 * def.soundVolume;
					}
				} else {
					effect.sequenceId = 537395411;
					effect.state = -1181590449 * newState;
				}
			}

			// The area follows the actor: start is the transform's x and z, and end adds footprint
			// << 8, i.e. 256 per footprint unit. Footprint 1 at x 6400 gives 6400 to 6656, centred
			// at 6528 by updateEffects.
			Vector3 pos = effect.npc.getTransform().translation;
			effect.startX = (int) pos.x * -1627498165;
			effect.endX = ((int) pos.x + (effect.npc.getFootprintSizeB((byte) 64) << 8)) * 139477995;
			effect.startY = (int) pos.z * -1641216011;
			effect.endY = ((int) pos.z + (effect.npc.getFootprintSizeB((byte) 64) << 8)) * 767969861;
			effect.plane = effect.npc.level * -1333390875;
			SoundMixer.updateSpriteEffect(effect, viewX, viewY, viewZ, elapsed, -114765302);
		}

		// Same steps as the npc loop, but values come straight from the Player and there is no
		// variant or -1 check. The new sequence comes from OpHandlers.selectCapacity.
		for (AmbientSound effect = (AmbientSound) keyedEffects.firstNode(-940780588); null != effect; effect = (AmbientSound) keyedEffects.nextNode(-1821859412)) {
			int newState = 1;
			ActorAnimationSet anim = effect.loc.getAnimationFrameSet((byte) 8);
			int frame = effect.loc.animator.getSequenceIdChecked(-1478992357);
			if (frame != -1 && !effect.loc.animator.finished) {
				if (anim.runAnimId * 1296929353 != frame && anim.runBackAnimId * -481874845 != frame && frame != -1636828753 * anim.runLeftAnimId && 836668453 * anim.runRightAnimId != frame) {
					if (anim.crawlAnimId * 812363785 == frame || frame == -677608827 * anim.crawlBackAnimId || anim.crawlLeftAnimId * -2147419903 == frame || 1789555171 * anim.crawlRightAnimId == frame) {
						newState = STATE_ATTACK;
					}
				} else {
					newState = STATE_RUN;
				}
			} else {
				newState = STATE_NONE;
			}

			if (1411857071 * effect.state != newState) {
				int newSequence = OpHandlers.selectCapacity(effect.loc, 1508277269);
				if (newSequence != -2074105691 * effect.sequenceId) {
					int done = 0;
					if (null != effect.primaryChannel) {
						effect.timeLeft -= -850185728;
						if (effect.timeLeft * -724264279 <= 0) {
							effect.primaryChannel.beginMove(100, -1516325787);
							IndexedCache.curveOwner.registerSprite(effect.primaryChannel, (byte) 84);
							effect.primaryChannel = null;
							done = 1;
						}
					} else {
						done = 1;
					}

					if (done != 0) {
						// The player's soundVolume becomes the new volume only once the old
						// channel has been released or was absent.
						effect.timeLeft = -345723299 * effect.loc.soundVolume;
						effect.sequenceId = newSequence * -537395411;
						effect.state = newState * -1181590449;
					}
				} else {
					// An unchanged sequence restores the full volume and accepts the new state in
					// the same call.
					effect.timeLeft = effect.loc.soundVolume * -345723299;
					effect.state = -1181590449 * newState;
				}
			}

			// Same bounds rule as for npcs: footprint << 8 past the transform position, on the
			// player's level.
			Vector3 pos = effect.loc.getTransform().translation;
			effect.startX = -1627498165 * (int) pos.x;
			effect.endX = ((int) pos.x + (effect.loc.getFootprintSizeB((byte) 64) << 8)) * 139477995;
			effect.startY = (int) pos.z * -1641216011;
			effect.endY = ((int) pos.z + (effect.loc.getFootprintSizeB((byte) 64) << 8)) * 767969861;
			effect.plane = effect.loc.level * -1333390875;
			SoundMixer.updateSpriteEffect(effect, viewX, viewY, viewZ, elapsed, -114765302);
		}
	}

	/**
	 * Same lookup and spawn-or-update rule as spawnOrUpdateLoc.
	 */
	public static void spawnOrUpdateLocAlt(Player target) {
		AmbientSound other = (AmbientSound) keyedEffects.takeByKey(1695059859 * target.serverIndex);
		if (null == other) {
			spawn(target.level, target.pathTileX[0], target.pathTileZ[0], 0, null, null, target);
		} else {
			other.updateSequence((byte) 97);
		}
	}

	/**
	 * Maps the player's animation to a sound id. It returns idleSoundId when no sequence runs or
	 * it finished, runSoundId for any of the four run animations, crawlSoundId for any of the four
	 * crawl animations, and walkSoundId otherwise. For example, a frame equal to runLeftAnimId
	 * yields runSoundId.
	 */
	static int pickLocSequence(Player target) {
		int result = target.walkSoundId * 783476859;
		ActorAnimationSet anim = target.getAnimationFrameSet((byte) 8);
		int frame = target.animator.getSequenceIdChecked(-1840999943);
		if (-1 != frame && !target.animator.finished) {
			if (frame != anim.runAnimId * 1296929353 && -481874845 * anim.runBackAnimId != frame && anim.runLeftAnimId * -1636828753 != frame && 836668453 * anim.runRightAnimId != frame) {
				if (frame == 812363785 * anim.crawlAnimId || -677608827 * anim.crawlBackAnimId == frame || -2147419903 * anim.crawlLeftAnimId == frame || anim.crawlRightAnimId * 1789555171 == frame) {
					result = -2026695721 * target.crawlSoundId;
				}
			} else {
				result = target.runSoundId * 1071591323;
			}
		} else {
			result = target.idleSoundId * 21742207;
		}

		return result;
	}

	/**
	 * Same mapping as pickLocSequence, from the player's animator and animation set.
	 */
	static int pickLocSequenceAlt(Player target) {
		int result = target.walkSoundId * 783476859;
		ActorAnimationSet anim = target.getAnimationFrameSet((byte) 8);
		int frame = target.animator.getSequenceIdChecked(-1617035515);
		if (-1 != frame && !target.animator.finished) {
			if (frame != anim.runAnimId * 1296929353 && -481874845 * anim.runBackAnimId != frame && anim.runLeftAnimId * -1636828753 != frame && 836668453 * anim.runRightAnimId != frame) {
				if (frame == 812363785 * anim.crawlAnimId || -677608827 * anim.crawlBackAnimId == frame || -2147419903 * anim.crawlLeftAnimId == frame || anim.crawlRightAnimId * 1789555171 == frame) {
					result = -2026695721 * target.crawlSoundId;
				}
			} else {
				result = target.runSoundId * 1071591323;
			}
		} else {
			result = target.idleSoundId * 21742207;
		}

		return result;
	}

	/**
	 * Drives the two channels of one effect for one call. Playback needs a nonzero height, a
	 * nonzero sounds setting in ClientState.settings and a matching plane. Channels that read
	 * STOPPED or FINISHED are registered back and cleared so replacements can be made.
	 */
	static void updateEffects(AmbientSound effect, int plane, int viewX, int viewY, int elapsed) {
		if (-1 == -2074105691 * effect.sequenceId && effect.soundIds == null) {
			return;
		} else {
			// timeLeft is read as volume. For example, 128 is applied to the primary channel as
			// 128 / 255.0, about 0.502, and handed unchanged to createSpriteFull for secondary
			// sounds.
			int volume = -724264279 * effect.timeLeft;
			if (-643829979 * effect.height != 0 && ClientState.settings.sounds.getState((byte) 31) != 0 && 1598079981 * effect.plane == plane) {
				// A finished primary channel is cleared before the creation check below, so a
				// looping sequence restarts in the same call.
				if (null != effect.primaryChannel && (effect.primaryChannel.getState((byte) -78) == PlaybackState.STOPPED || effect.primaryChannel.getState((byte) -36) == PlaybackState.FINISHED)) {
					IndexedCache.curveOwner.registerSprite(effect.primaryChannel, (byte) 122);
					effect.primaryChannel = null;
				}

				// Sounds are placed at the centre of the covered area.
				int scale;
				int px;
				int py;
				if (effect.primaryChannel == null) {
					// A negative decoded sequence means no primary channel is created, though
					// secondary sounds may still play.
					if (-2074105691 * effect.sequenceId >= 0) {
						scale = 256;
						px = (int) (418867299 * effect.startX + 0.5F * (1207422147 * effect.endX - effect.startX * 418867299));
						py = (int) ((1359100045 * effect.endY - 1030630493 * effect.startY) * 0.5F + effect.startY * 1030630493);
						effect.position.x = px;
						effect.position.z = py;
						// The primary channel gets the height range (startHeight, height) and a
						// fixed scale of 256.
						effect.primaryChannel = IndexedCache.curveOwner.createSpriteFull(CameraResetter.kind1600, effect, effect.sequenceId * -2074105691, -1, 0, SlotKind.KIND_FOUR.getMaskChecked(2012271912), TargetMode.NONE, effect.startHeight * -88026547, -643829979 * effect.height, effect.position, 0, scale, false, 1844759058);
						// createSpriteFull may return null. Then applyPosition and advance are
						// skipped, and the next call tries again because the field stays null.
						if (effect.primaryChannel != null) {
							effect.primaryChannel.applyPosition((float) volume / 255.0F, 150, (byte) -73);
							effect.primaryChannel.advance((byte) 120);
						}
					}
				} else {
					// A live primary channel only has its shared position moved to the current
					// area centre.
					px = (int) (effect.startX * 418867299 + (1207422147 * effect.endX - 418867299 * effect.startX) * 0.5F);
					py = (int) (effect.startY * 1030630493 + 0.5F * (effect.endY * 1359100045 - 1030630493 * effect.startY));
					effect.position.x = px;
					effect.position.z = py;
				}

				// Secondary sounds play one at a time, picked at random after a random delay.
				if (null == effect.secondaryChannel) {
					// && short-circuits, so the delay only counts down while soundIds exists and
					// no secondary plays. For example, a delay of 300 with elapsed 20 fires on the
					// 15th call.
					if (effect.soundIds != null && (effect.secondaryDelay -= 452758757 * elapsed) * 2128761069 <= 0) {
						// Scale is random in [minScale, maxScale) unless both are 256; for
						// example, 200 and 300 give 200 up to 299.
						scale = effect.maxScale * -1778336959 != 256 || effect.minScale * 1920497005 != 256 ? (int) (Math.random() * (effect.maxScale * -1778336959 - 1920497005 * effect.minScale)) + 1920497005 * effect.minScale : 256;
						// Each entry of soundIds is equally likely, and the same id may repeat
						// back to back.
						int soundIndex = (int) (Math.random() * effect.soundIds.length);
						px = (int) (effect.startX * 418867299 + 0.5F * (effect.endX * 1207422147 - 418867299 * effect.startX));
						py = (int) (1030630493 * effect.startY + (1359100045 * effect.endY - 1030630493 * effect.startY) * 0.5F);
						effect.secondaryPosition.x = px;
						effect.secondaryPosition.z = py;
						// The secondary height range runs from startHeight to startHeight +
						// height, unlike the primary's (startHeight, height).
						effect.secondaryChannel = IndexedCache.curveOwner.createSpriteFull(CameraResetter.kind1600, effect, effect.soundIds[soundIndex], 0, volume, SlotKind.KIND_THREE.getMaskChecked(1766856424), TargetMode.NONE, -88026547 * effect.startHeight, effect.height * -643829979 + -88026547 * effect.startHeight, effect.secondaryPosition, 0, scale, false, 708662568);
						if (null != effect.secondaryChannel) {
							effect.secondaryChannel.advance((byte) 113);
						}

						// The next delay is drawn right after this sound starts, but it only
						// counts down again once the secondary channel has been cleared.
						effect.secondaryDelay = (effect.minDelay * -1139078545 + (int) (Math.random() * (effect.maxDelay * -1115229847 - effect.minDelay * -1139078545))) * 452758757;
					}
				} else {
					// A playing secondary is kept centred on the area, which moves for npc and
					// player effects.
					px = (int) (418867299 * effect.startX + 0.5F * (effect.endX * 1207422147 - effect.startX * 418867299));
					py = (int) (0.5F * (1359100045 * effect.endY - effect.startY * 1030630493) + effect.startY * 1030630493);
					effect.secondaryPosition.x = px;
					effect.secondaryPosition.z = py;
					if (effect.secondaryChannel.getState((byte) -11) == PlaybackState.STOPPED || effect.secondaryChannel.getState((byte) -65) == PlaybackState.FINISHED) {
						IndexedCache.curveOwner.registerSprite(effect.secondaryChannel, (byte) 88);
						effect.secondaryChannel = null;
					}
				}

			} else {
				// Out of range, sounds off or wrong plane: only the primary is released with
				// beginMove(100). A secondary plays on, and its delay does not run meanwhile.
				if (null != effect.primaryChannel) {
					effect.primaryChannel.beginMove(100, -1516325787);
					IndexedCache.curveOwner.registerSprite(effect.primaryChannel, (byte) 34);
					effect.primaryChannel = null;
				}

			}
		}
	}

	/**
	 * Same per-call steps as updateAndRender, including the state classification, the step-down of
	 * timeLeft before a switch, and the footprint << 8 bounds.
	 */
	public static void updateAndRenderAlt(int viewX, int viewY, int viewZ, int elapsed) {
		for (AmbientSound effect = (AmbientSound) locList.getPrevious(-739597389); effect != null; effect = (AmbientSound) locList.advanceCursorPrev(143171094)) {
			SoundMixer.updateSpriteEffect(effect, viewX, viewY, viewZ, elapsed, -114765302);
		}

		for (AmbientSound effect = (AmbientSound) npcList.getPrevious(-739597389); null != effect; effect = (AmbientSound) npcList.advanceCursorPrev(227409536)) {
			int newState = 1;
			ActorAnimationSet anim = effect.npc.getAnimationFrameSet((byte) 8);
			int frame = effect.npc.animator.getSequenceIdChecked(-213115277);
			if (frame != -1 && !effect.npc.animator.finished) {
				if (frame != anim.runAnimId * 1296929353 && frame != anim.runBackAnimId * -481874845 && frame != anim.runLeftAnimId * -1636828753 && anim.runRightAnimId * 836668453 != frame) {
					if (frame == anim.crawlAnimId * 812363785 || anim.crawlBackAnimId * -677608827 == frame || -2147419903 * anim.crawlLeftAnimId == frame || frame == 1789555171 * anim.crawlRightAnimId) {
						newState = STATE_ATTACK;
					}
				} else {
					newState = STATE_RUN;
				}
			} else {
				newState = STATE_NONE;
			}

			if (1411857071 * effect.state != newState) {
				int newSequence = BrowserLauncher.getSequenceDelay(effect.npc, -76503751);
				Widget def = effect.npc.definition;
				if (null != def.multiLocIds) {
					def = def.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
				}

				if (def != null && -1 != newSequence) {
					if (newSequence != -2074105691 * effect.sequenceId) {
						int done = 0;
						if (effect.primaryChannel != null) {
							effect.timeLeft -= -850185728;
							if (-724264279 * effect.timeLeft <= 0) {
								effect.primaryChannel.beginMove(100, -1516325787);
								IndexedCache.curveOwner.registerSprite(effect.primaryChannel, (byte) 41);
								effect.primaryChannel = null;
								done = 1;
							}
						} else {
							done = 1;
						}

						if (done != 0) {
							effect.timeLeft = def.soundVolume * -178067941;
							effect.sequenceId = -537395411 * newSequence;
							effect.state = newState * -1181590449;
						}
					} else {
						effect.state = newState * -1181590449;
						effect.timeLeft = -178067941 * def.soundVolume;
					}
				} else {
					effect.sequenceId = 537395411;
					effect.state = -1181590449 * newState;
				}
			}

			Vector3 pos = effect.npc.getTransform().translation;
			effect.startX = (int) pos.x * -1627498165;
			effect.endX = ((int) pos.x + (effect.npc.getFootprintSizeB((byte) 64) << 8)) * 139477995;
			effect.startY = (int) pos.z * -1641216011;
			effect.endY = ((int) pos.z + (effect.npc.getFootprintSizeB((byte) 64) << 8)) * 767969861;
			effect.plane = effect.npc.level * -1333390875;
			SoundMixer.updateSpriteEffect(effect, viewX, viewY, viewZ, elapsed, -114765302);
		}

		for (AmbientSound effect = (AmbientSound) keyedEffects.firstNode(-1765376140); null != effect; effect = (AmbientSound) keyedEffects.nextNode(1737169104)) {
			int newState = 1;
			ActorAnimationSet anim = effect.loc.getAnimationFrameSet((byte) 8);
			int frame = effect.loc.animator.getSequenceIdChecked(-1685172245);
			if (frame != -1 && !effect.loc.animator.finished) {
				if (anim.runAnimId * 1296929353 != frame && anim.runBackAnimId * -481874845 != frame && frame != -1636828753 * anim.runLeftAnimId && 836668453 * anim.runRightAnimId != frame) {
					if (anim.crawlAnimId * 812363785 == frame || frame == -677608827 * anim.crawlBackAnimId || anim.crawlLeftAnimId * -2147419903 == frame || 1789555171 * anim.crawlRightAnimId == frame) {
						newState = STATE_ATTACK;
					}
				} else {
					newState = STATE_RUN;
				}
			} else {
				newState = STATE_NONE;
			}

			if (1411857071 * effect.state != newState) {
				int newSequence = OpHandlers.selectCapacity(effect.loc, 1551003678);
				if (newSequence != -2074105691 * effect.sequenceId) {
					int done = 0;
					if (null != effect.primaryChannel) {
						effect.timeLeft -= -850185728;
						if (effect.timeLeft * -724264279 <= 0) {
							effect.primaryChannel.beginMove(100, -1516325787);
							IndexedCache.curveOwner.registerSprite(effect.primaryChannel, (byte) 37);
							effect.primaryChannel = null;
							done = 1;
						}
					} else {
						done = 1;
					}

					if (done != 0) {
						effect.timeLeft = -345723299 * effect.loc.soundVolume;
						effect.sequenceId = newSequence * -537395411;
						effect.state = newState * -1181590449;
					}
				} else {
					effect.timeLeft = effect.loc.soundVolume * -345723299;
					effect.state = -1181590449 * newState;
				}
			}

			Vector3 pos = effect.loc.getTransform().translation;
			effect.startX = -1627498165 * (int) pos.x;
			effect.endX = ((int) pos.x + (effect.loc.getFootprintSizeB((byte) 64) << 8)) * 139477995;
			effect.startY = (int) pos.z * -1641216011;
			effect.endY = ((int) pos.z + (effect.loc.getFootprintSizeB((byte) 64) << 8)) * 767969861;
			effect.plane = effect.loc.level * -1333390875;
			SoundMixer.updateSpriteEffect(effect, viewX, viewY, viewZ, elapsed, -114765302);
		}

	}

	/**
	 * Same per-call steps as updateAndRender and updateAndRenderAlt; see updateAndRender for the
	 * switch rules.
	 */
	public static void updateAndRenderAlt2(int viewX, int viewY, int viewZ, int elapsed) {
		for (AmbientSound effect = (AmbientSound) locList.getPrevious(-739597389); effect != null; effect = (AmbientSound) locList.advanceCursorPrev(-1186855655)) {
			SoundMixer.updateSpriteEffect(effect, viewX, viewY, viewZ, elapsed, -114765302);
		}

		for (AmbientSound effect = (AmbientSound) npcList.getPrevious(-739597389); null != effect; effect = (AmbientSound) npcList.advanceCursorPrev(-1747165653)) {
			int newState = 1;
			ActorAnimationSet anim = effect.npc.getAnimationFrameSet((byte) 8);
			int frame = effect.npc.animator.getSequenceIdChecked(-1904164748);
			if (frame != -1 && !effect.npc.animator.finished) {
				if (frame != anim.runAnimId * 1296929353 && frame != anim.runBackAnimId * -481874845 && frame != anim.runLeftAnimId * -1636828753 && anim.runRightAnimId * 836668453 != frame) {
					if (frame == anim.crawlAnimId * 812363785 || anim.crawlBackAnimId * -677608827 == frame || -2147419903 * anim.crawlLeftAnimId == frame || frame == 1789555171 * anim.crawlRightAnimId) {
						newState = STATE_ATTACK;
					}
				} else {
					newState = STATE_RUN;
				}
			} else {
				newState = STATE_NONE;
			}

			if (1411857071 * effect.state != newState) {
				int newSequence = BrowserLauncher.getSequenceDelay(effect.npc, 186137831);
				Widget def = effect.npc.definition;
				if (null != def.multiLocIds) {
					def = def.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
				}

				if (def != null && -1 != newSequence) {
					if (newSequence != -2074105691 * effect.sequenceId) {
						int done = 0;
						if (effect.primaryChannel != null) {
							effect.timeLeft -= -850185728;
							if (-724264279 * effect.timeLeft <= 0) {
								effect.primaryChannel.beginMove(100, -1516325787);
								IndexedCache.curveOwner.registerSprite(effect.primaryChannel, (byte) 7);
								effect.primaryChannel = null;
								done = 1;
							}
						} else {
							done = 1;
						}

						if (done != 0) {
							effect.timeLeft = def.soundVolume * -178067941;
							effect.sequenceId = -537395411 * newSequence;
							effect.state = newState * -1181590449;
						}
					} else {
						effect.state = newState * -1181590449;
						effect.timeLeft = -178067941 * def.soundVolume;
					}
				} else {
					effect.sequenceId = 537395411;
					effect.state = -1181590449 * newState;
				}
			}

			Vector3 pos = effect.npc.getTransform().translation;
			effect.startX = (int) pos.x * -1627498165;
			effect.endX = ((int) pos.x + (effect.npc.getFootprintSizeB((byte) 64) << 8)) * 139477995;
			effect.startY = (int) pos.z * -1641216011;
			effect.endY = ((int) pos.z + (effect.npc.getFootprintSizeB((byte) 64) << 8)) * 767969861;
			effect.plane = effect.npc.level * -1333390875;
			SoundMixer.updateSpriteEffect(effect, viewX, viewY, viewZ, elapsed, -114765302);
		}

		for (AmbientSound effect = (AmbientSound) keyedEffects.firstNode(-815914843); null != effect; effect = (AmbientSound) keyedEffects.nextNode(-1255936281)) {
			int newState = 1;
			ActorAnimationSet anim = effect.loc.getAnimationFrameSet((byte) 8);
			int frame = effect.loc.animator.getSequenceIdChecked(-988406767);
			if (frame != -1 && !effect.loc.animator.finished) {
				if (anim.runAnimId * 1296929353 != frame && anim.runBackAnimId * -481874845 != frame && frame != -1636828753 * anim.runLeftAnimId && 836668453 * anim.runRightAnimId != frame) {
					if (anim.crawlAnimId * 812363785 == frame || frame == -677608827 * anim.crawlBackAnimId || anim.crawlLeftAnimId * -2147419903 == frame || 1789555171 * anim.crawlRightAnimId == frame) {
						newState = STATE_ATTACK;
					}
				} else {
					newState = STATE_RUN;
				}
			} else {
				newState = STATE_NONE;
			}

			if (1411857071 * effect.state != newState) {
				int newSequence = OpHandlers.selectCapacity(effect.loc, 1036667147);
				if (newSequence != -2074105691 * effect.sequenceId) {
					int done = 0;
					if (null != effect.primaryChannel) {
						effect.timeLeft -= -850185728;
						if (effect.timeLeft * -724264279 <= 0) {
							effect.primaryChannel.beginMove(100, -1516325787);
							IndexedCache.curveOwner.registerSprite(effect.primaryChannel, (byte) 62);
							effect.primaryChannel = null;
							done = 1;
						}
					} else {
						done = 1;
					}

					if (done != 0) {
						effect.timeLeft = -345723299 * effect.loc.soundVolume;
						effect.sequenceId = newSequence * -537395411;
						effect.state = newState * -1181590449;
					}
				} else {
					effect.timeLeft = effect.loc.soundVolume * -345723299;
					effect.state = -1181590449 * newState;
				}
			}

			Vector3 pos = effect.loc.getTransform().translation;
			effect.startX = -1627498165 * (int) pos.x;
			effect.endX = ((int) pos.x + (effect.loc.getFootprintSizeB((byte) 64) << 8)) * 139477995;
			effect.startY = (int) pos.z * -1641216011;
			effect.endY = ((int) pos.z + (effect.loc.getFootprintSizeB((byte) 64) << 8)) * 767969861;
			effect.plane = effect.loc.level * -1333390875;
			SoundMixer.updateSpriteEffect(effect, viewX, viewY, viewZ, elapsed, -114765302);
		}

	}

	/**
	 * Same mapping as pickLocSequence: idle, run, crawl or walk sound id, chosen from the player's
	 * current animation.
	 */
	static int pickLocSequenceB(Player target) {
		int result = target.walkSoundId * 783476859;
		ActorAnimationSet anim = target.getAnimationFrameSet((byte) 8);
		int frame = target.animator.getSequenceIdChecked(-714645627);
		if (-1 != frame && !target.animator.finished) {
			if (frame != anim.runAnimId * 1296929353 && -481874845 * anim.runBackAnimId != frame && anim.runLeftAnimId * -1636828753 != frame && 836668453 * anim.runRightAnimId != frame) {
				if (frame == 812363785 * anim.crawlAnimId || -677608827 * anim.crawlBackAnimId == frame || -2147419903 * anim.crawlLeftAnimId == frame || anim.crawlRightAnimId * 1789555171 == frame) {
					result = -2026695721 * target.crawlSoundId;
				}
			} else {
				result = target.runSoundId * 1071591323;
			}
		} else {
			result = target.idleSoundId * 21742207;
		}

		return result;
	}

	/**
	 * Same as refreshAnimated: only animated effects in locList and npcList are re-read through
	 * updateSequence.
	 */
	public static void refreshAnimatedAlt() {
		for (AmbientSound effect = (AmbientSound) locList.getPrevious(-739597389); effect != null; effect = (AmbientSound) locList.advanceCursorPrev(-1333933903)) {
			if (effect.animated) {
				effect.updateSequence((byte) 105);
			}
		}

		for (AmbientSound effect = (AmbientSound) npcList.getPrevious(-739597389); effect != null; effect = (AmbientSound) npcList.advanceCursorPrev(-1454977764)) {
			if (effect.animated) {
				effect.updateSequence((byte) 118);
			}
		}
	}

	/**
	 * Writes the three LoginManager values into the script's int stack, then sets those fields to
	 * fixed encoded values. After this call the old values exist only on the stack.
	 */
	static final void saveGlobals(ScriptState state, int unused) {
		// Each store first moves the encoded pointer by a fixed step, then writes at the decoded
		// pointer minus one.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = LoginManager.loginSequence * -1674384603;
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -605401129 * LoginManager.loginFlags;
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = LoginManager.loginMarker * -1426636021;
		// The resets happen only after all three values are stored, so the stack holds the values
		// from before the call.
		LoginManager.loginSequence  = 1330220710;
		LoginManager.loginFlags  = 1595730969;
		LoginManager.loginMarker = -853733539;
	}
}
