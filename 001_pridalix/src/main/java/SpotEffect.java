/**
 * Tracks spot effects tied to one of three sources: an object definition placed on tiles, a loc
 * entity or an npc. Each kind lives in its own static collection, and motion objects are driven
 * for them. addEffect builds an effect with tile coordinates shifted into fine units and files it
 * into definitionEffects, locEffects or npcEffects, the last keyed by the npc's hashKey. updateAll
 * walks all three collections; for loc and npc effects it first derives a movement state, switches
 * sprites and moves the bounds to the entity's render position, then hands each effect to
 * SoundMixer.updateSpotAnimation. updateEffect creates, repositions and releases the primary
 * motion, and spawns secondary motions from ambientSoundIds on a random countdown. The remove and
 * clear methods fade a motion, release it to SpriteDrawer.motionEngine and null the field before
 * unlinking the effect.
 */
public class SpotEffect extends LinkedNode {

	int startY;
	/**
	 * Effects created from an object definition; clearEffects empties this list whatever its
	 * argument.
	 */
	static NodeList2 definitionEffects = new NodeList2();
	/**
	 * Effects following a loc entity; the remove methods find an entry by a linear identity scan,
	 * since this list has no key.
	 */
	static NodeList2 locEffects = new NodeList2();
	/**
	 * Effects following an npc, keyed by the npc's hashKey so lookup and removal need no scan.
	 */
	static CacheTable npcEffects = new CacheTable(16);
	/**
	 * Set only by addEffect's first branch; when non-null it takes priority over loc and npc in
	 * every refresh method.
	 */
	ObjectDefinition4 definition;
	/**
	 * Left edge in fine units: addEffect shifts the tile coordinate left by 9, so tile 10 gives
	 * 5120, and updateAll later overwrites it from the entity's render position.
	 */
	int startX;
	int spriteId;
	/**
	 * Amount left before updateEffect starts another secondary motion; it drops by the viewC
	 * argument on each call and is re-rolled between minDelay and maxDelay.
	 */
	int spawnCountdown;
	int plane;
	int elevation;
	/**
	 * Position handed to each secondary motion; updateEffect rewrites only its x and z, to the
	 * footprint midpoint.
	 */
	Vector3 secondaryPosition;
	int endY;
	final static int TILE_SIZE = 512;
	int delay;
	int size;
	LocEntity loc;
	NpcEntity npc;
	/**
	 * Movement states that updateAll derives from the source's current sequence; only loc and npc
	 * effects use them.
	 */
	final static int STATE_NONE = 0;
	final static int STATE_WALK = 1;
	final static int STATE_RUN = 2;
	final static int STATE_BUSY = 3;
	/**
	 * Last movement state adopted by updateAll; a newly derived state that differs from it starts
	 * the sprite-switch logic.
	 */
	int state;
	/**
	 * Position handed to the primary motion; only x and z are rewritten, to the footprint
	 * midpoint, by updateEffect.
	 */
	Vector3 primaryPosition = new Vector3(0F, 0.0F, 0F);
	int minColor;
	int maxColor;
	/**
	 * True when the source can change its look: the definition has an animationSet, or the loc's
	 * model has variantIds. refreshAnimated re-reads only these effects.
	 */
	boolean animated;
	/**
	 * Motion created from spriteId; every path in this class that drops it first releases it to
	 * the motion engine.
	 */
	ActorMotionController primaryMotion;
	/**
	 * Motion created from a random entry of ambientSoundIds; only definition effects set
	 * ambientSoundIds, so only they get one.
	 */
	ActorMotionController secondaryMotion;
	/**
	 * Bounds of the spawnCountdown roll; they are read only when ambientSoundIds is non-null.
	 */
	int minDelay;
	int maxDelay;
	int[] ambientSoundIds;
	int endX;

	/**
	 * Drops every definition effect, fading both of its motions over 150 before release. Loc and
	 * npc effects, which carry only a primary motion, are dropped too when clearAll is true;
	 * passing false keeps entity-bound effects linked.
	 */
	public static void clearEffects(boolean clearAll) {
		for (SpotEffect effect = (SpotEffect) definitionEffects.getPrevious(-739597389);
		     null != effect;
		     effect = (SpotEffect) definitionEffects.advanceCursorPrev(-1438821259)) {
			if (null != effect.primaryMotion) {
				// The fade here is 150, longer than the 100 used by the single-effect removals.
				effect.primaryMotion.beginFadeOut(150, -1516325787);
				SpriteDrawer.motionEngine.releaseMotion(effect.primaryMotion, (byte) 5);
				effect.primaryMotion = null;
			}

			if (null != effect.secondaryMotion) {
				effect.secondaryMotion.beginFadeOut(150, -1516325787);
				SpriteDrawer.motionEngine.releaseMotion(effect.secondaryMotion, (byte) 11);
				effect.secondaryMotion = null;
			}

			// Unlinked only once both motion fields are null.
			effect.unlink((byte) -97);
		}

		if (clearAll) {
			for (SpotEffect locEffect = (SpotEffect) locEffects.getPrevious(-739597389);
			     null != locEffect;
			     locEffect = (SpotEffect) locEffects.advanceCursorPrev(368187612)) {
				if (null != locEffect.primaryMotion) {
					locEffect.primaryMotion.beginFadeOut(150, -1516325787);
					SpriteDrawer.motionEngine.releaseMotion(locEffect.primaryMotion, (byte) 15);
					locEffect.primaryMotion = null;
				}

				locEffect.unlink((byte) -18);
			}

			// The npc table is walked with firstNode and nextNode rather than the list cursor the
			// two lists use.
			for (SpotEffect npcEffect = (SpotEffect) npcEffects.firstNode(-430048472);
			     null != npcEffect;
			     npcEffect = (SpotEffect) npcEffects.nextNode(-874014719)) {
				if (null != npcEffect.primaryMotion) {
					npcEffect.primaryMotion.beginFadeOut(150, -1516325787);
					SpriteDrawer.motionEngine.releaseMotion(npcEffect.primaryMotion, (byte) 79);
					npcEffect.primaryMotion = null;
				}

				npcEffect.unlink((byte) -46);
			}
		}

	}

	/**
	 * Re-reads sprite, size, delay and colour bounds from the effect's source, trying definition,
	 * then loc, then npc. The mode argument is not read. If the sprite id ends up different from
	 * the one held on entry, the primary motion is faded over 100 and released, so a later
	 * updateEffect creates one with the new sprite.
	 */
	void refreshState(byte mode) {
		// Sprite id on entry; it is compared at the end to decide whether the running motion is
		// stale.
		int oldSpriteId = spriteId * -2074105691;
		if (null != definition) {
			// The variant is picked with the sequence context, plus ScenePreloader.interfaceAlt in
			// place of a second copy of that context while client.gameState2 reads 3.
			ObjectDefinition4 def = definition.getVariantDefinition(TickUtils.sequenceContext,
					-940094867 * client.gameState2 == 3
							? ScenePreloader.interfaceAlt
							: TickUtils.sequenceContext, -248570029);
			if (null != def) {
				spriteId = def.ambientSoundId * 581145155;
				// The range is shifted left by 9, so a range of 4 tiles becomes 2048 fine units,
				// the same scale as startX and endX.
				size = (def.ambientSoundRange * 1802592643 << 9) * -756902739;
				delay = def.ambientSoundVolume * 1861048823;
				minDelay = def.randomizeMin * -468140749;
				maxDelay = def.randomizeMax * 1682841165;
				ambientSoundIds = def.ambientSoundIds;
				maxColor = def.contourY * -419010533;
				minColor = def.contourX * 1798194653;
			} else {
				spriteId = 537395411;
				size = 0;
				delay = 0;
				minDelay = 0;
				maxDelay = 0;
				ambientSoundIds = null;
				maxColor = 567591168;
				minColor = -790862592;
				elevation = 0;
			}
		} else if (null != loc) {
			// For a loc, the model data is re-read only when its sequence lookup gives a new id;
			// unchanged locs keep their current values.
			int newSpriteId = ClientState2.getSequenceDelay(loc, -144359880);
			if (newSpriteId != oldSpriteId) {
				spriteId = newSpriteId * -537395411;
				Widget modelSource = loc.modelSource;
				// Models with variantIds resolve to the current variant, which may be null; that
				// case is handled below.
				if (null != modelSource.variantIds) {
					modelSource = modelSource.getVariant(TickUtils.sequenceContext, TickUtils.sequenceContext, -1208145936);
				}

				if (null != modelSource) {
					size = -756902739 * (modelSource.ambientColor * -259841569 << 9);
					elevation = 1032894085 * (modelSource.soundRadius * -1608093095 << 9);
					delay = modelSource.ambientShadow * -178067941;
					maxColor = modelSource.tileY * -676014673;
					minColor = modelSource.tileX * -104596295;
				} else {
					elevation = 0;
					size = 0;
					delay = 0;
					maxColor = 567591168;
					minColor = -790862592;
				}
			}
		} else if (null != npc) {
			spriteId = NpcMotionSelector.selectMoveSpeed(npc, 1836626837) * -537395411;
			size = (npc.extendedFlags * 1276532587 << 9) * -756902739;
			elevation = 0;
			delay = npc.turnAnimAlt * -345723299;
			maxColor = 567591168;
			minColor = -790862592;
		}

		if (spriteId * -2074105691 != oldSpriteId) {
			if (null != primaryMotion) {
				if (null != primaryMotion) {
					primaryMotion.beginFadeOut(100, -1516325787);
					SpriteDrawer.motionEngine.releaseMotion(primaryMotion, (byte) 67);
					primaryMotion = null;
				}
			}
		}
	}

	/**
	 * Removes the first loc effect whose loc is the given one, matched by identity; any later
	 * match stays linked. Nothing happens when none matches.
	 */
	public static void removeLocEffect(LocEntity loc) {
		SpotEffect effect = (SpotEffect) locEffects.getPrevious(-739597389);
		while (null != effect) {
			if (loc != effect.loc) {
				// Not a match: step the cursor and test the next effect.
				effect = (SpotEffect) locEffects.advanceCursorPrev(-261579352);
				continue;
			}
			if (null != effect.primaryMotion) {
				effect.primaryMotion.beginFadeOut(100, -1516325787);
				SpriteDrawer.motionEngine.releaseMotion(effect.primaryMotion, (byte) 7);
				effect.primaryMotion = null;
			}

			// Stops after the first match.
			effect.unlink((byte) 89);
			break;
		}
	}

	/**
	 * Looks the effect up by the npc's hashKey, fades and releases its primary motion over 100,
	 * then unlinks it; with no effect under that key nothing happens.
	 */
	public static void removeNpcEffect(NpcEntity npc) {
		SpotEffect effect = (SpotEffect) npcEffects.takeByKey(npc.hashKey * 1695059859);
		if (null != effect) {
			if (null != effect.primaryMotion) {
				effect.primaryMotion.beginFadeOut(100, -1516325787);
				SpriteDrawer.motionEngine.releaseMotion(effect.primaryMotion, (byte) 66);
				effect.primaryMotion = null;
			}

			effect.unlink((byte) 82);
		}
	}

	/**
	 * Re-runs refreshState on animated definition and loc effects so a variant change shows up;
	 * npc effects are not visited here.
	 */
	public static void refreshAnimated() {
		for (SpotEffect effect = (SpotEffect) definitionEffects.getPrevious(-739597389);
		     null != effect;
		     effect = (SpotEffect) definitionEffects.advanceCursorPrev(-650197716)) {
			if (effect.animated) {
				effect.refreshState((byte) 102);
			}
		}

		for (SpotEffect effect = (SpotEffect) locEffects.getPrevious(-739597389);
		     null != effect;
		     effect = (SpotEffect) locEffects.advanceCursorPrev(9990110)) {
			if (effect.animated) {
				effect.refreshState((byte) 61);
			}
		}

	}

	/**
	 * Same steps as refreshState, in the same definition, loc, npc order despite the name; only
	 * the extra arguments passed to the helpers differ.
	 */
	void refreshStateFromLoc() {
		int oldSpriteId = spriteId * -2074105691;
		if (null != definition) {
			ObjectDefinition4 def = definition.getVariantDefinition(TickUtils.sequenceContext, -940094867 * client.gameState2 == 3
					? ScenePreloader.interfaceAlt : TickUtils.sequenceContext, -24369873);
			if (null != def) {
				spriteId = def.ambientSoundId * 581145155;
				size = (def.ambientSoundRange * 1802592643 << 9) * -756902739;
				delay = def.ambientSoundVolume * 1861048823;
				minDelay = def.randomizeMin * -468140749;
				maxDelay = def.randomizeMax * 1682841165;
				ambientSoundIds = def.ambientSoundIds;
				maxColor = def.contourY * -419010533;
				minColor = def.contourX * 1798194653;
			} else {
				spriteId = 537395411;
				size = 0;
				delay = 0;
				minDelay = 0;
				maxDelay = 0;
				ambientSoundIds = null;
				maxColor = 567591168;
				minColor = -790862592;
				elevation = 0;
			}
		} else if (null != loc) {
			int newSpriteId = ClientState2.getSequenceDelay(loc, 46515196);
			if (newSpriteId != oldSpriteId) {
				spriteId = newSpriteId * -537395411;
				Widget modelSource = loc.modelSource;
				if (null != modelSource.variantIds) {
					modelSource = modelSource.getVariant(TickUtils.sequenceContext, TickUtils.sequenceContext, -1208145936);
				}

				if (null != modelSource) {
					size = -756902739 * (modelSource.ambientColor * -259841569 << 9);
					elevation = 1032894085 * (modelSource.soundRadius * -1608093095 << 9);
					delay = modelSource.ambientShadow * -178067941;
					maxColor = modelSource.tileY * -676014673;
					minColor = modelSource.tileX * -104596295;
				} else {
					elevation = 0;
					size = 0;
					delay = 0;
					maxColor = 567591168;
					minColor = -790862592;
				}
			}
		} else if (null != npc) {
			spriteId = NpcMotionSelector.selectMoveSpeed(npc, 1046184757) * -537395411;
			size = (npc.extendedFlags * 1276532587 << 9) * -756902739;
			elevation = 0;
			delay = npc.turnAnimAlt * -345723299;
			maxColor = 567591168;
			minColor = -790862592;
		}

		if (spriteId * -2074105691 != oldSpriteId) {
			if (null != primaryMotion) {
				if (null != primaryMotion) {
					primaryMotion.beginFadeOut(100, -1516325787);
					SpriteDrawer.motionEngine.releaseMotion(primaryMotion, (byte) 69);
					primaryMotion = null;
				}
			}
		}
	}

	/**
	 * Same steps as refreshState again; the definition and loc branches are still tried before the
	 * npc one.
	 */
	void refreshStateFromNpc() {
		int oldSpriteId = spriteId * -2074105691;
		if (null != definition) {
			ObjectDefinition4 def = definition.getVariantDefinition(TickUtils.sequenceContext, -940094867 * client.gameState2 == 3
					? ScenePreloader.interfaceAlt : TickUtils.sequenceContext, 1805540602);
			if (null != def) {
				spriteId = def.ambientSoundId * 581145155;
				size = (def.ambientSoundRange * 1802592643 << 9) * -756902739;
				delay = def.ambientSoundVolume * 1861048823;
				minDelay = def.randomizeMin * -468140749;
				maxDelay = def.randomizeMax * 1682841165;
				ambientSoundIds = def.ambientSoundIds;
				maxColor = def.contourY * -419010533;
				minColor = def.contourX * 1798194653;
			} else {
				spriteId = 537395411;
				size = 0;
				delay = 0;
				minDelay = 0;
				maxDelay = 0;
				ambientSoundIds = null;
				maxColor = 567591168;
				minColor = -790862592;
				elevation = 0;
			}
		} else if (null != loc) {
			int newSpriteId = ClientState2.getSequenceDelay(loc, 1362753889);
			if (newSpriteId != oldSpriteId) {
				spriteId = newSpriteId * -537395411;
				Widget modelSource = loc.modelSource;
				if (null != modelSource.variantIds) {
					modelSource = modelSource.getVariant(TickUtils.sequenceContext, TickUtils.sequenceContext, -1208145936);
				}

				if (null != modelSource) {
					size = -756902739 * (modelSource.ambientColor * -259841569 << 9);
					elevation = 1032894085 * (modelSource.soundRadius * -1608093095 << 9);
					delay = modelSource.ambientShadow * -178067941;
					maxColor = modelSource.tileY * -676014673;
					minColor = modelSource.tileX * -104596295;
				} else {
					elevation = 0;
					size = 0;
					delay = 0;
					maxColor = 567591168;
					minColor = -790862592;
				}
			}
		} else if (null != npc) {
			spriteId = NpcMotionSelector.selectMoveSpeed(npc, 1315168640) * -537395411;
			size = (npc.extendedFlags * 1276532587 << 9) * -756902739;
			elevation = 0;
			delay = npc.turnAnimAlt * -345723299;
			maxColor = 567591168;
			minColor = -790862592;
		}

		if (spriteId * -2074105691 != oldSpriteId) {
			if (null != primaryMotion) {
				if (null != primaryMotion) {
					primaryMotion.beginFadeOut(100, -1516325787);
					SpriteDrawer.motionEngine.releaseMotion(primaryMotion, (byte) 113);
					primaryMotion = null;
				}
			}
		}
	}

	/**
	 * Builds one effect from the first non-null of definition, loc and npc, registers with the
	 * motion engine the sequences it may play, and files it in the matching collection.
	 * Coordinates arrive in tiles and are stored shifted left by 9. With all three null the effect
	 * is built but stored nowhere.
	 */
	public static void addEffect(int plane, int startX, int startY, int elevation, ObjectDefinition4 definition, LocEntity loc, NpcEntity npc) {
		SpotEffect effect = new SpotEffect();
		effect.plane = -1333390875 * plane;
		// Example: startX 10 becomes 10 << 9 = 5120.
		effect.startX = (startX << 9) * -1627498165;
		effect.startY = (startY << 9) * -1641216011;
		int width;
		int length;
		if (null != definition) {
			effect.definition = definition;
			width = definition.width * -1086302661;
			length = definition.length * -1929245781;
			// Elevation values 1 and 3 swap width and length, so a 2-by-3 definition placed with
			// elevation 1 spans 3 tiles in x and 2 in y.
			if (1 == elevation || elevation == 3) {
				width = definition.length * -1929245781;
				length = definition.width * -1086302661;
			}

			// The end edge lies one past the footprint: startX 10 with width 2 gives 12 << 9 =
			// 6144.
			effect.endX = (startX + width << 9) * 139477995;
			effect.endY = 767969861 * (startY + length << 9);
			effect.spriteId = definition.ambientSoundId * 581145155;
			effect.size = -756902739 * (1802592643 * definition.ambientSoundRange << 9);
			effect.delay = definition.ambientSoundVolume * 1861048823;
			effect.minDelay = -468140749 * definition.randomizeMin;
			effect.maxDelay = 1682841165 * definition.randomizeMax;
			effect.ambientSoundIds = definition.ambientSoundIds;
			effect.maxColor = -419010533 * definition.contourY;
			effect.minColor = definition.contourX * 1798194653;
			// Elevation comes from ambientLightLevel shifted by 9, so a level of 2 gives 1024.
			effect.elevation = (definition.ambientLightLevel * -1337658729 << 9) * 1032894085;
			// refreshState runs before linking, so the current variant's values replace the base
			// definition's; animated marks the effect for later refreshes.
			if (null != definition.animationSet) {
				effect.animated = true;
				effect.refreshState((byte) 19);
			}

			// Only effects with sound ids get a countdown; for example, minDelay 100 and maxDelay
			// 300 give a starting value from 100 up to 299.
			if (null != effect.ambientSoundIds) {
				effect.spawnCountdown = (effect.minDelay * -1139078545 + (int) (Math.random()
						* (effect.maxDelay * -1115229847 - effect.minDelay * -1139078545))) * 452758757;
			}

			// The sprite and every ambient sound id are registered with the motion engine before
			// any motion uses them.
			definitionEffects.linkLast(effect, -2143340567);
			SpriteDrawer.motionEngine.registerSeq(-2074105691 * effect.spriteId, 1090272296);
			SpriteDrawer.motionEngine.registerAmbientSounds(effect.ambientSoundIds, (byte) 89);
		} else if (null != loc) {
			effect.loc = loc;
			Widget modelSource = loc.modelSource;
			// A model with variants marks the effect animated, so refreshAnimated will resolve the
			// variant again later.
			if (null != modelSource.variantIds) {
				effect.animated = true;
				modelSource = modelSource.getVariant(TickUtils.sequenceContext, TickUtils.sequenceContext, -1208145936);
			}

			// With a null variant the loc effect keeps its default field values but is still
			// linked.
			if (null != modelSource) {
				// A loc footprint is square: both end edges add modelSource.size tiles.
				effect.endX = (startX + modelSource.size * -1021167853 << 9) * 139477995;
				effect.endY = (startY + modelSource.size * -1021167853 << 9) * 767969861;
				effect.spriteId = ClientState2.getSequenceDelay(loc, 2001444327) * -537395411;
				effect.size = (modelSource.ambientColor * -259841569 << 9) * -756902739;
				effect.delay = modelSource.ambientShadow * -178067941;
				effect.maxColor = -676014673 * modelSource.tileY;
				effect.minColor = -104596295 * modelSource.tileX;
				effect.elevation = 1032894085 * (modelSource.soundRadius * -1608093095 << 9);
				// All four clip sequence ids of the model are registered up front.
				SpriteDrawer.motionEngine.registerSeq(-330300763 * modelSource.clipLeft, 1113963306);
				SpriteDrawer.motionEngine.registerSeq(1144465567 * modelSource.clipBottom, -775714391);
				SpriteDrawer.motionEngine.registerSeq(-991799687 * modelSource.clipRight, 232852789);
				SpriteDrawer.motionEngine.registerSeq(modelSource.clipTop * 1733496377, 1508462901);
			}

			locEffects.linkLast(effect, -1860413617);
		} else if (null != npc) {
			effect.npc = npc;
			effect.endX = (startX + npc.getDefinitionSizeD((byte) 64) << 9) * 139477995;
			effect.endY = (startY + npc.getDefinitionSizeD((byte) 64) << 9) * 767969861;
			effect.spriteId = NpcMotionSelector.selectMoveSpeed(npc, 1002166906) * -537395411;
			effect.size = -756902739 * (1276532587 * npc.extendedFlags << 9);
			effect.delay = -345723299 * npc.turnAnimAlt;
			effect.maxColor = 567591168;
			effect.minColor = -790862592;
			effect.elevation = 0;
			// Filed under hashKey, the same key that removeNpcEffect and spawnOrRefreshNpc look
			// up.
			npcEffects.putNode(effect, npc.hashKey * 1695059859);
			SpriteDrawer.motionEngine.registerSeq(npc.turnAnimId * 21742207, 217758379);
			SpriteDrawer.motionEngine.registerSeq(npc.walkAnimId * -2026695721, -1611556235);
			SpriteDrawer.motionEngine.registerSeq(npc.idleAnimId * 783476859, -1075542756);
			SpriteDrawer.motionEngine.registerSeq(npc.runAnimId * 1071591323, 1187150935);
		}

	}

	/**
	 * Looks up the npc's effect by hashKey. With none, DefinitionCache.spawnLocObject is called
	 * with the npc's level and first tile and only the npc as source; otherwise the existing
	 * effect re-reads its values.
	 */
	public static void spawnOrRefreshNpc(NpcEntity npc) {
		SpotEffect effect = (SpotEffect) npcEffects.takeByKey(1695059859 * npc.hashKey);
		if (null == effect) {
			DefinitionCache.spawnLocObject(npc.tileLevel, npc.tilesX[0], npc.tilesY[0], 0, null, null, npc, 1429032287);
		} else {
			effect.refreshState((byte) 121);
		}

	}

	/**
	 * Same behaviour as removeLocEffect.
	 */
	public static void removeLocEffectB(LocEntity loc) {
		SpotEffect effect = (SpotEffect) locEffects.getPrevious(-739597389);
		while (null != effect) {
			if (loc != effect.loc) {
				effect = (SpotEffect) locEffects.advanceCursorPrev(-1856772211);
				continue;
			}
			if (null != effect.primaryMotion) {
				effect.primaryMotion.beginFadeOut(100, -1516325787);
				SpriteDrawer.motionEngine.releaseMotion(effect.primaryMotion, (byte) 5);
				effect.primaryMotion = null;
			}

			effect.unlink((byte) -74);
			break;
		}
	}

	/**
	 * Same as removeLocEffect, written with if/else instead of continue; only the first matching
	 * effect is removed.
	 */
	public static void removeLocEffectC(LocEntity loc) {
		SpotEffect effect = (SpotEffect) locEffects.getPrevious(-739597389);
		while (null != effect) {
			if (loc != effect.loc) {
				effect = (SpotEffect) locEffects.advanceCursorPrev(494787623);
			} else {
				if (null != effect.primaryMotion) {
					effect.primaryMotion.beginFadeOut(100, -1516325787);
					SpriteDrawer.motionEngine.releaseMotion(effect.primaryMotion, (byte) 121);
					effect.primaryMotion = null;
				}

				effect.unlink((byte) -30);
				break;
			}
		}
	}

	/**
	 * Same behaviour as removeNpcEffect.
	 */
	public static void removeNpcEffectB(NpcEntity npc) {
		SpotEffect effect = (SpotEffect) npcEffects.takeByKey(npc.hashKey * 1695059859);
		if (null != effect) {
			if (null != effect.primaryMotion) {
				effect.primaryMotion.beginFadeOut(100, -1516325787);
				SpriteDrawer.motionEngine.releaseMotion(effect.primaryMotion, (byte) 116);
				effect.primaryMotion = null;
			}

			effect.unlink((byte) 3);
		}
	}

	/**
	 * Same behaviour as removeNpcEffect.
	 */
	public static void removeNpcEffectC(NpcEntity npc) {
		SpotEffect effect = (SpotEffect) npcEffects.takeByKey(npc.hashKey * 1695059859);
		if (null != effect) {
			if (null != effect.primaryMotion) {
				effect.primaryMotion.beginFadeOut(100, -1516325787);
				SpriteDrawer.motionEngine.releaseMotion(effect.primaryMotion, (byte) 77);
				effect.primaryMotion = null;
			}

			effect.unlink((byte) 3);
		}
	}

	/**
	 * primaryPosition is built by its field initializer and secondaryPosition here; both start at
	 * the origin. State starts as STATE_NONE, so the first updateAll pass sees a change unless the
	 * source is idle or paused.
	 */
	SpotEffect() {
		secondaryPosition = new Vector3(0F, 0F, 0F);
		state = STATE_NONE;
	}

	/**
	 * Same behaviour as removeNpcEffect.
	 */
	public static void removeNpcEffectD(NpcEntity npc) {
		SpotEffect effect = (SpotEffect) npcEffects.takeByKey(npc.hashKey * 1695059859);
		if (null != effect) {
			if (null != effect.primaryMotion) {
				effect.primaryMotion.beginFadeOut(100, -1516325787);
				SpriteDrawer.motionEngine.releaseMotion(effect.primaryMotion, (byte) 22);
				effect.primaryMotion = null;
			}

			effect.unlink((byte) 54);
		}
	}

	/**
	 * Per-tick pass. Definition effects go straight to SoundMixer.updateSpotAnimation; loc and npc
	 * effects first have their state, sprite and bounds updated from the entity, then are passed
	 * on with the same four view arguments.
	 */
	public static void updateAll(int viewA, int viewB, int viewC, int viewD) {
		for (SpotEffect effect = (SpotEffect) definitionEffects.getPrevious(-739597389);
		     null != effect;
		     effect = (SpotEffect) definitionEffects.advanceCursorPrev(266244205)) {
			SoundMixer.updateSpotAnimation(effect, viewA, viewB, viewC, viewD, -114765302);
		}

		int newState;
		for (SpotEffect effect = (SpotEffect) locEffects.getPrevious(-739597389);
		     null != effect;
		     effect = (SpotEffect) locEffects.advanceCursorPrev(613188524)) {
			// derive the movement state from the current sequence
			newState = STATE_WALK;
			ObjectDefinition6 objDef = effect.loc.getDefinition((byte) 8);
			int seqId = effect.loc.animState.getSeqId(-1648286785);
			// No sequence, or a paused one, means STATE_NONE. A match against the first four
			// definition fields gives STATE_RUN, a match against the next four gives STATE_BUSY,
			// and any other playing sequence stays STATE_WALK. The first group wins if an id
			// appears in both.
			if (-1 == seqId || effect.loc.animState.paused) {
				newState = STATE_NONE;
			} else if (seqId == 1296929353 * objDef.minimapIcon
					|| seqId == objDef.sizeOffsetX * -481874845
					|| seqId == objDef.nameOffset * -1636828753
					|| objDef.depthScale * 836668453 == seqId) {
				newState = STATE_RUN;
			} else if (seqId == objDef.headIconId * 812363785
					|| objDef.headIconOffset * -677608827 == seqId
					|| -2147419903 * objDef.animationId == seqId
					|| seqId == 1789555171 * objDef.widthScale) {
				newState = STATE_BUSY;
			}

			// Only a state change leads to a sprite re-read; while the state holds, the sprite is
			// left alone even if the sequence lookup would now differ.
			if (1411857071 * effect.state != newState) {
				int newSpriteId = ClientState2.getSequenceDelay(effect.loc, -408384905);
				Widget modelSource = effect.loc.modelSource;
				if (null != modelSource.variantIds) {
					modelSource = modelSource.getVariant(TickUtils.sequenceContext, TickUtils.sequenceContext, -1208145936);
				}

				// Without a model variant, or with a lookup of -1, the effect takes the no-sprite
				// value and adopts the new state at once, with no fade.
				if (null != modelSource && -1 != newSpriteId) {
					boolean changed;
					// A new sprite while a motion plays counts delay down by a fixed step on each
					// pass, and the switch happens only once delay reaches zero or below, after
					// the old motion is faded and released. Until then state is not stored, so the
					// next pass sees the mismatch again and keeps counting.
					if (newSpriteId != -2074105691 * effect.spriteId) {
						changed = false;
						if (null != effect.primaryMotion) {
							effect.delay -= -850185728;
							if (-724264279 * effect.delay <= 0) {
								effect.primaryMotion.beginFadeOut(100, -1516325787);
								SpriteDrawer.motionEngine.releaseMotion(effect.primaryMotion, (byte) 15);
								effect.primaryMotion = null;
								changed = true;
							}
						} else {
							changed = true;
						}

						if (changed) {
							effect.delay = modelSource.ambientShadow * -178067941;
							effect.spriteId = -537395411 * newSpriteId;
							effect.state = newState * -1181590449;
						}
					} else {
						effect.state = newState * -1181590449;
						effect.delay = -178067941 * modelSource.ambientShadow;
					}
				} else {
					effect.spriteId = 537395411;
					effect.state = -1181590449 * newState;
				}
			}


			// Bounds follow the render position on every pass, adding the size shifted by 8, which
			// is half a tile per size unit. Example: position x 3000 with size 2 gives startX 3000
			// and endX 3512.
			Vector3 pos = effect.loc.getRenderState().position;
			effect.startX = (int) pos.x * -1627498165;
			effect.endX = ((int) pos.x
					+ (effect.loc.getDefinitionSizeD((byte) 64) << 8)) * 139477995;
			effect.startY = (int) pos.z * -1641216011;
			effect.endY = ((int) pos.z
					+ (effect.loc.getDefinitionSizeD((byte) 64) << 8)) * 767969861;

			effect.plane = effect.loc.tileLevel * -1333390875;
			SoundMixer.updateSpotAnimation(effect, viewA, viewB, viewC, viewD, -114765302);
		}

		// Mirrors the loc loop, except that the sprite comes from
		// NpcMotionSelector.selectMoveSpeed, delay reloads from turnAnimAlt, and there is no
		// null-model or -1 fallback branch.
		for (SpotEffect effect = (SpotEffect) npcEffects.firstNode(-940780588);
		     null != effect;
		     effect = (SpotEffect) npcEffects.nextNode(-1821859412)) {
			newState = STATE_WALK;
			ObjectDefinition6 objDef = effect.npc.getDefinition((byte) 8);
			int seqId = effect.npc.animState.getSeqId(-1478992357);
			if (-1 == seqId || effect.npc.animState.paused) {
				newState = STATE_NONE;
			} else if (objDef.minimapIcon * 1296929353 == seqId
					|| objDef.sizeOffsetX * -481874845 == seqId
					|| seqId == -1636828753 * objDef.nameOffset
					|| 836668453 * objDef.depthScale == seqId) {
				newState = STATE_RUN;
			} else if (objDef.headIconId * 812363785 == seqId
					|| seqId == -677608827 * objDef.headIconOffset
					|| objDef.animationId * -2147419903 == seqId
					|| 1789555171 * objDef.widthScale == seqId) {
				newState = STATE_BUSY;
			}

			if (1411857071 * effect.state != newState) {
				int newSpriteId = NpcMotionSelector.selectMoveSpeed(effect.npc, 1508277269);
				if (newSpriteId != -2074105691 * effect.spriteId) {
					boolean changed = false;
					if (null != effect.primaryMotion) {
						effect.delay -= -850185728;
						if (effect.delay * -724264279 <= 0) {
							effect.primaryMotion.beginFadeOut(100, -1516325787);
							SpriteDrawer.motionEngine.releaseMotion(effect.primaryMotion, (byte) 84);
							effect.primaryMotion = null;
							changed = true;
						}
					} else {
						changed = true;
					}

					if (changed) {
						effect.delay = -345723299 * effect.npc.turnAnimAlt;
						effect.spriteId = newSpriteId * -537395411;
						effect.state = newState * -1181590449;
					}
				} else {
					effect.delay = effect.npc.turnAnimAlt * -345723299;
					effect.state = -1181590449 * newState;
				}
			}

			Vector3 pos = effect.npc.getRenderState().position;
			effect.startX = -1627498165 * (int) pos.x;
			effect.endX = ((int) pos.x
					+ (effect.npc.getDefinitionSizeD((byte) 64) << 8)) * 139477995;
			effect.startY = (int) pos.z * -1641216011;
			effect.endY = ((int) pos.z
					+ (effect.npc.getDefinitionSizeD((byte) 64) << 8)) * 767969861;
			effect.plane = effect.npc.tileLevel * -1333390875;
			SoundMixer.updateSpotAnimation(effect, viewA, viewB, viewC, viewD, -114765302);
		}

	}

	public static void spawnOrRefreshNpcB(NpcEntity npc) {
		SpotEffect effect = (SpotEffect) npcEffects.takeByKey(1695059859 * npc.hashKey);
		if (null == effect) {
			DefinitionCache.spawnLocObject(npc.tileLevel, npc.tilesX[0], npc.tilesY[0],
					0, null, null, npc, 1820063236);
		} else {
			effect.refreshState((byte) 97);
		}
	}

	/**
	 * Maps the npc's current sequence to one of its own animation ids. It returns turnAnimId when
	 * no sequence plays or it is paused, runAnimId for the first group of four definition fields,
	 * walkAnimId for the second group, and idleAnimId otherwise. The grouping is the same one
	 * updateAll uses for states.
	 */
	static int getNpcSequence(NpcEntity npc) {
		int seq = npc.idleAnimId * 783476859;
		ObjectDefinition6 objDef = npc.getDefinition((byte) 8);
		int seqId = npc.animState.getSeqId(-1840999943);
		if (-1 == seqId || npc.animState.paused) {
			seq = npc.turnAnimId * 21742207;
		} else if (seqId == 1296929353 * objDef.minimapIcon
				|| -481874845 * objDef.sizeOffsetX == seqId
				|| objDef.nameOffset * -1636828753 == seqId
				|| 836668453 * objDef.depthScale == seqId) {
			seq = npc.runAnimId * 1071591323;
		} else if (seqId == 812363785 * objDef.headIconId
				|| -677608827 * objDef.headIconOffset == seqId
				|| -2147419903 * objDef.animationId == seqId
				|| objDef.widthScale * 1789555171 == seqId) {
			seq = -2026695721 * npc.walkAnimId;
		}

		return seq;
	}

	/**
	 * Same mapping as getNpcSequence.
	 */
	static int getNpcSequenceB(NpcEntity npc) {
		int seq = npc.idleAnimId * 783476859;
		ObjectDefinition6 objDef = npc.getDefinition((byte) 8);
		int seqId = npc.animState.getSeqId(-1617035515);
		if (-1 == seqId || npc.animState.paused) {
			seq = npc.turnAnimId * 21742207;
		} else if (seqId == 1296929353 * objDef.minimapIcon
				|| -481874845 * objDef.sizeOffsetX == seqId
				|| objDef.nameOffset * -1636828753 == seqId
				|| 836668453 * objDef.depthScale == seqId) {
			seq = npc.runAnimId * 1071591323;
		} else if (seqId == 812363785 * objDef.headIconId
				|| -677608827 * objDef.headIconOffset == seqId
				|| -2147419903 * objDef.animationId == seqId
				|| objDef.widthScale * 1789555171 == seqId) {
			seq = -2026695721 * npc.walkAnimId;
		}

		return seq;
	}

	/**
	 * Keeps one effect's two motions in step with it. Nothing happens when the sprite id is -1 and
	 * there are no ambient sounds. Motions are created or kept only while size is non-zero, the
	 * local player's timer reads non-zero and the effect's plane equals the plane argument. viewA
	 * and viewB are not read; viewC is the amount taken off the spawn countdown.
	 */
	static void updateEffect(SpotEffect effect, int plane, int viewA, int viewB, int viewC) {
		if (-1 != -2074105691 * effect.spriteId || null != effect.ambientSoundIds) {
			// Read once here; it sets the new primary's target value and is passed when a
			// secondary motion is created.
			int delayLeft = -724264279 * effect.delay;
			if (-643829979 * effect.size != 0
					&& ClientState.localPlayerNode.localPlayerTimer.getTimerValue((byte) 31) != 0
					&& 1598079981 * effect.plane == plane) {
				// A primary motion that has finished fading is released first, so the code below
				// can create a fresh one in the same call.
				if (null != effect.primaryMotion
						&& (effect.primaryMotion.getState((byte) -78)
						== ActorState.FADE_DONE
						|| effect.primaryMotion.getState((byte) -36)
						== ActorState.FADE_DONE_ALT)) {
					SpriteDrawer.motionEngine.releaseMotion(effect.primaryMotion, (byte) 122);
					effect.primaryMotion = null;
				}

				if (null == effect.primaryMotion) {
					// A negative sprite id creates no primary motion; only the secondary path can
					// then run.
					if (-2074105691 * effect.spriteId >= 0) {
						int spriteSize = 256;
						// Midpoint of the footprint: startX 5120 and endX 6144 give 5120 + 0.5 *
						// 1024 = 5632. Every motion position in this method uses the same formula.
						int midX = (int) (418867299 * effect.startX + 0.5F
								* (1207422147 * effect.endX - effect.startX * 418867299));
						int midY = (int) ((1359100045 * effect.endY
								- 1030630493 * effect.startY) * 0.5F + effect.startY * 1030630493);
						effect.primaryPosition.x = midX;
						effect.primaryPosition.z = midY;
						effect.primaryMotion = SpriteDrawer.motionEngine.createMotion(SpotMotionType.SPOT_A, effect,
								effect.spriteId * -2074105691, -1, 0, ColorSet.colorSetA.getColor(2012271912),
								RenderTools.defaultTools, effect.elevation * -88026547, -643829979
										* effect.size, effect.primaryPosition, 0, spriteSize, false, 1844759058);
						if (null != effect.primaryMotion) {
							// The target is the delay over 255, so a delay of 128 gives about
							// 0.502, applied over 150.
							float alpha = delayLeft / 255.0F;
							effect.primaryMotion.applyTargetValue(alpha, 150, (byte) -73);
							effect.primaryMotion.updateTransition((byte) 120);
						}
					}
				} else {
					//position transition
					int midX = (int) (effect.startX * 418867299
							+ (1207422147 * effect.endX - 418867299 * effect.startX) * 0.5F);
					int midY = (int) (effect.startY * 1030630493
							+ 0.5F * (effect.endY * 1359100045 - 1030630493 * effect.startY));
					effect.primaryPosition.x = midX;
					effect.primaryPosition.z = midY;
				}

				if (null == effect.secondaryMotion) {
					// starts a random ambient sound once the countdown has run out
					if (null != effect.ambientSoundIds) {
						// The countdown drops by viewC on each call while no secondary motion
						// exists; for example, 120 with viewC 50 reaches zero or below on the
						// third call.
						if ((effect.spawnCountdown -= 452758757 * viewC) * 2128761069 <= 0) {
							// Both bounds at 256 give exactly 256; otherwise the result is a
							// random value from minColor up to just below maxColor, so 200 and 300
							// give 200 to 299. It is passed in the slot where the primary uses its
							// fixed 256.
							int randomColor = effect.maxColor * -1778336959 == 256
									&& effect.minColor * 1920497005 == 256 ? 256
									: (int) (Math.random() * (effect.maxColor * -1778336959
									- 1920497005 * effect.minColor))
									+ 1920497005 * effect.minColor;
							// Uniform pick over all entries of ambientSoundIds.
							int randomIndex = (int) (Math.random() * effect.ambientSoundIds.length);
							int midX = (int) (effect.startX * 418867299 + 0.5F
									* (effect.endX * 1207422147 - 418867299 * effect.startX));
							int midY = (int) (1030630493 * effect.startY + (1359100045
									* effect.endY - 1030630493 * effect.startY) * 0.5F);
							effect.secondaryPosition.x = midX;
							effect.secondaryPosition.z = midY;
							effect.secondaryMotion = SpriteDrawer.motionEngine.createMotion(SpotMotionType.SPOT_B, effect,
									effect.ambientSoundIds[randomIndex], 0, delayLeft, ColorSet.colorSetB.getColor(1766856424),
									RenderTools.defaultTools, -88026547 * effect.elevation,
									effect.size * -643829979 + -88026547 * effect.elevation,
									effect.secondaryPosition, 0, randomColor, false, 708662568);
							if (null != effect.secondaryMotion) {
								effect.secondaryMotion.updateTransition((byte) 113);
							}

							// Re-rolled even when createMotion returned null, so a spawn that
							// yields nothing waits a full new interval.
							effect.spawnCountdown = (effect.minDelay * -1139078545 + (int) (Math.random()
									* (effect.maxDelay * -1115229847 - effect.minDelay * -1139078545))) * 452758757;
						}
					}
				} else {
					int midX = (int) (418867299 * effect.startX
							+ 0.5F * (effect.endX * 1207422147 - effect.startX * 418867299));
					int midY = (int) (0.5F
							* (1359100045 * effect.endY - effect.startY * 1030630493)
							+ effect.startY * 1030630493);
					effect.secondaryPosition.x = midX;
					effect.secondaryPosition.z = midY;
					// A finished secondary motion is released here, which lets the countdown
					// branch spawn the next one on a later call.
					if (effect.secondaryMotion.getState((byte) -11) == ActorState.FADE_DONE
							|| effect.secondaryMotion.getState((byte) -65) == ActorState.FADE_DONE_ALT) {
						SpriteDrawer.motionEngine.releaseMotion(effect.secondaryMotion, (byte) 88);
						effect.secondaryMotion = null;
					}
				}
			} else if (null != effect.primaryMotion) {
				effect.primaryMotion.beginFadeOut(100, -1516325787);
				SpriteDrawer.motionEngine.releaseMotion(effect.primaryMotion, (byte) 34);
				effect.primaryMotion = null;
			}

		}
	}

	/**
	 * Same per-tick pass as updateAll, step for step.
	 */
	public static void updateAllB(int viewA, int viewB, int viewC, int viewD) {
		for (SpotEffect effect = (SpotEffect) definitionEffects.getPrevious(-739597389);
		     null != effect;
		     effect = (SpotEffect) definitionEffects.advanceCursorPrev(143171094)) {
			SoundMixer.updateSpotAnimation(effect, viewA, viewB, viewC, viewD, -114765302);
		}

		int newState;
		for (SpotEffect effect = (SpotEffect) locEffects.getPrevious(-739597389);
		     null != effect;
		     effect = (SpotEffect) locEffects.advanceCursorPrev(227409536)) {
			// derive the movement state from the current sequence
			newState = STATE_WALK;
			ObjectDefinition6 objDef = effect.loc.getDefinition((byte) 8);
			int seqId = effect.loc.animState.getSeqId(-213115277);
			if (-1 == seqId || effect.loc.animState.paused) {
				newState = STATE_NONE;
			} else if (seqId == 1296929353 * objDef.minimapIcon
					|| seqId == objDef.sizeOffsetX * -481874845
					|| seqId == objDef.nameOffset * -1636828753
					|| objDef.depthScale * 836668453 == seqId) {
				newState = STATE_RUN;
			} else if (seqId == objDef.headIconId * 812363785
					|| objDef.headIconOffset * -677608827 == seqId
					|| -2147419903 * objDef.animationId == seqId
					|| seqId == 1789555171 * objDef.widthScale) {
				newState = STATE_BUSY;
			}

			if (1411857071 * effect.state != newState) {
				int newSpriteId = ClientState2.getSequenceDelay(effect.loc, -76503751);
				Widget modelSource = effect.loc.modelSource;
				if (null != modelSource.variantIds) {
					modelSource = modelSource.getVariant(TickUtils.sequenceContext,
							TickUtils.sequenceContext, -1208145936);
				}

				if (null != modelSource && -1 != newSpriteId) {
					boolean changed;
					if (newSpriteId != -2074105691 * effect.spriteId) {
						changed = false;
						if (null != effect.primaryMotion) {
							effect.delay -= -850185728;
							if (-724264279 * effect.delay <= 0) {
								effect.primaryMotion.beginFadeOut(100, -1516325787);
								SpriteDrawer.motionEngine.releaseMotion(effect.primaryMotion, (byte) 41);
								effect.primaryMotion = null;
								changed = true;
							}
						} else {
							changed = true;
						}

						if (changed) {
							effect.delay = modelSource.ambientShadow * -178067941;
							effect.spriteId = -537395411 * newSpriteId;
							effect.state = newState * -1181590449;
						}
					} else {
						effect.state = newState * -1181590449;
						effect.delay = -178067941 * modelSource.ambientShadow;
					}
				} else {
					effect.spriteId = 537395411;
					effect.state = -1181590449 * newState;
				}
			}


			Vector3 pos = effect.loc.getRenderState().position;
			effect.startX = (int) pos.x * -1627498165;
			effect.endX = ((int) pos.x
					+ (effect.loc.getDefinitionSizeD((byte) 64) << 8)) * 139477995;
			effect.startY = (int) pos.z * -1641216011;
			effect.endY = ((int) pos.z
					+ (effect.loc.getDefinitionSizeD((byte) 64) << 8)) * 767969861;

			effect.plane = effect.loc.tileLevel * -1333390875;
			SoundMixer.updateSpotAnimation(effect, viewA, viewB, viewC, viewD, -114765302);
		}

		for (SpotEffect effect = (SpotEffect) npcEffects.firstNode(-1765376140);
		     null != effect;
		     effect = (SpotEffect) npcEffects.nextNode(1737169104)) {
			newState = STATE_WALK;
			ObjectDefinition6 objDef = effect.npc.getDefinition((byte) 8);
			int seqId = effect.npc.animState.getSeqId(-1685172245);
			if (-1 == seqId || effect.npc.animState.paused) {
				newState = STATE_NONE;
			} else if (objDef.minimapIcon * 1296929353 == seqId
					|| objDef.sizeOffsetX * -481874845 == seqId
					|| seqId == -1636828753 * objDef.nameOffset
					|| 836668453 * objDef.depthScale == seqId) {
				newState = STATE_RUN;
			} else if (objDef.headIconId * 812363785 == seqId
					|| seqId == -677608827 * objDef.headIconOffset
					|| objDef.animationId * -2147419903 == seqId
					|| 1789555171 * objDef.widthScale == seqId) {
				newState = STATE_BUSY;
			}

			if (1411857071 * effect.state != newState) {
				int newSpriteId = NpcMotionSelector.selectMoveSpeed(effect.npc, 1551003678);
				if (newSpriteId != -2074105691 * effect.spriteId) {
					boolean changed = false;
					if (null != effect.primaryMotion) {
						effect.delay -= -850185728;
						if (effect.delay * -724264279 <= 0) {
							effect.primaryMotion.beginFadeOut(100, -1516325787);
							SpriteDrawer.motionEngine.releaseMotion(effect.primaryMotion, (byte) 37);
							effect.primaryMotion = null;
							changed = true;
						}
					} else {
						changed = true;
					}

					if (changed) {
						effect.delay = -345723299 * effect.npc.turnAnimAlt;
						effect.spriteId = newSpriteId * -537395411;
						effect.state = newState * -1181590449;
					}
				} else {
					effect.delay = effect.npc.turnAnimAlt * -345723299;
					effect.state = -1181590449 * newState;
				}
			}

			Vector3 pos = effect.npc.getRenderState().position;
			effect.startX = -1627498165 * (int) pos.x;
			effect.endX = ((int) pos.x
					+ (effect.npc.getDefinitionSizeD((byte) 64) << 8)) * 139477995;
			effect.startY = (int) pos.z * -1641216011;
			effect.endY = ((int) pos.z
					+ (effect.npc.getDefinitionSizeD((byte) 64) << 8)) * 767969861;
			effect.plane = effect.npc.tileLevel * -1333390875;
			SoundMixer.updateSpotAnimation(effect, viewA, viewB, viewC, viewD, -114765302);
		}

	}

	/**
	 * Same per-tick pass as updateAll, step for step.
	 */
	public static void updateAllC(int viewA, int viewB, int viewC, int viewD) {
		for (SpotEffect effect = (SpotEffect) definitionEffects.getPrevious(-739597389);
		     null != effect;
		     effect = (SpotEffect) definitionEffects.advanceCursorPrev(-1186855655)) {
			SoundMixer.updateSpotAnimation(effect, viewA, viewB, viewC, viewD, -114765302);
		}

		int newState;
		for (SpotEffect effect = (SpotEffect) locEffects.getPrevious(-739597389);
		     null != effect;
		     effect = (SpotEffect) locEffects.advanceCursorPrev(-1747165653)) {
			// derive the movement state from the current sequence
			newState = STATE_WALK;
			ObjectDefinition6 objDef = effect.loc.getDefinition((byte) 8);
			int seqId = effect.loc.animState.getSeqId(-1904164748);
			if (-1 == seqId || effect.loc.animState.paused) {
				newState = STATE_NONE;
			} else if (seqId == 1296929353 * objDef.minimapIcon
					|| seqId == objDef.sizeOffsetX * -481874845
					|| seqId == objDef.nameOffset * -1636828753
					|| objDef.depthScale * 836668453 == seqId) {
				newState = STATE_RUN;
			} else if (seqId == objDef.headIconId * 812363785
					|| objDef.headIconOffset * -677608827 == seqId
					|| -2147419903 * objDef.animationId == seqId
					|| seqId == 1789555171 * objDef.widthScale) {
				newState = STATE_BUSY;
			}

			if (1411857071 * effect.state != newState) {
				int newSpriteId = ClientState2.getSequenceDelay(effect.loc, 186137831);
				Widget modelSource = effect.loc.modelSource;
				if (null != modelSource.variantIds) {
					modelSource = modelSource.getVariant(TickUtils.sequenceContext,
							TickUtils.sequenceContext, -1208145936);
				}

				if (null != modelSource && -1 != newSpriteId) {
					boolean changed;
					if (newSpriteId != -2074105691 * effect.spriteId) {
						changed = false;
						if (null != effect.primaryMotion) {
							effect.delay -= -850185728;
							if (-724264279 * effect.delay <= 0) {
								effect.primaryMotion.beginFadeOut(100, -1516325787);
								SpriteDrawer.motionEngine.releaseMotion(effect.primaryMotion, (byte) 7);
								effect.primaryMotion = null;
								changed = true;
							}
						} else {
							changed = true;
						}

						if (changed) {
							effect.delay = modelSource.ambientShadow * -178067941;
							effect.spriteId = -537395411 * newSpriteId;
							effect.state = newState * -1181590449;
						}
					} else {
						effect.state = newState * -1181590449;
						effect.delay = -178067941 * modelSource.ambientShadow;
					}
				} else {
					effect.spriteId = 537395411;
					effect.state = -1181590449 * newState;
				}
			}


			Vector3 pos = effect.loc.getRenderState().position;
			effect.startX = (int) pos.x * -1627498165;
			effect.endX = ((int) pos.x
					+ (effect.loc.getDefinitionSizeD((byte) 64) << 8)) * 139477995;
			effect.startY = (int) pos.z * -1641216011;
			effect.endY = ((int) pos.z
					+ (effect.loc.getDefinitionSizeD((byte) 64) << 8)) * 767969861;

			effect.plane = effect.loc.tileLevel * -1333390875;
			SoundMixer.updateSpotAnimation(effect, viewA, viewB, viewC, viewD, -114765302);
		}

		for (SpotEffect effect = (SpotEffect) npcEffects.firstNode(-815914843);
		     null != effect;
		     effect = (SpotEffect) npcEffects.nextNode(-1255936281)) {
			newState = STATE_WALK;
			ObjectDefinition6 objDef = effect.npc.getDefinition((byte) 8);
			int seqId = effect.npc.animState.getSeqId(-988406767);
			if (-1 == seqId || effect.npc.animState.paused) {
				newState = STATE_NONE;
			} else if (objDef.minimapIcon * 1296929353 == seqId
					|| objDef.sizeOffsetX * -481874845 == seqId
					|| seqId == -1636828753 * objDef.nameOffset
					|| 836668453 * objDef.depthScale == seqId) {
				newState = STATE_RUN;
			} else if (objDef.headIconId * 812363785 == seqId
					|| seqId == -677608827 * objDef.headIconOffset
					|| objDef.animationId * -2147419903 == seqId
					|| 1789555171 * objDef.widthScale == seqId) {
				newState = STATE_BUSY;
			}

			if (1411857071 * effect.state != newState) {
				int newSpriteId = NpcMotionSelector.selectMoveSpeed(effect.npc, 1036667147);
				if (newSpriteId != -2074105691 * effect.spriteId) {
					boolean changed = false;
					if (null != effect.primaryMotion) {
						effect.delay -= -850185728;
						if (effect.delay * -724264279 <= 0) {
							effect.primaryMotion.beginFadeOut(100, -1516325787);
							SpriteDrawer.motionEngine.releaseMotion(effect.primaryMotion, (byte) 62);
							effect.primaryMotion = null;
							changed = true;
						}
					} else {
						changed = true;
					}

					if (changed) {
						effect.delay = -345723299 * effect.npc.turnAnimAlt;
						effect.spriteId = newSpriteId * -537395411;
						effect.state = newState * -1181590449;
					}
				} else {
					effect.delay = effect.npc.turnAnimAlt * -345723299;
					effect.state = -1181590449 * newState;
				}
			}

			Vector3 pos = effect.npc.getRenderState().position;
			effect.startX = -1627498165 * (int) pos.x;
			effect.endX = ((int) pos.x
					+ (effect.npc.getDefinitionSizeD((byte) 64) << 8)) * 139477995;
			effect.startY = (int) pos.z * -1641216011;
			effect.endY = ((int) pos.z
					+ (effect.npc.getDefinitionSizeD((byte) 64) << 8)) * 767969861;
			effect.plane = effect.npc.tileLevel * -1333390875;
			SoundMixer.updateSpotAnimation(effect, viewA, viewB, viewC, viewD, -114765302);
		}

	}

	/**
	 * Same mapping as getNpcSequence.
	 */
	static int getNpcSequenceC(NpcEntity npc) {
		int seq = npc.idleAnimId * 783476859;
		ObjectDefinition6 objDef = npc.getDefinition((byte) 8);
		int seqId = npc.animState.getSeqId(-714645627);
		if (-1 == seqId || npc.animState.paused) {
			seq = npc.turnAnimId * 21742207;
		} else if (seqId == 1296929353 * objDef.minimapIcon
				|| -481874845 * objDef.sizeOffsetX == seqId
				|| objDef.nameOffset * -1636828753 == seqId
				|| 836668453 * objDef.depthScale == seqId) {
			seq = npc.runAnimId * 1071591323;
		} else if (seqId == 812363785 * objDef.headIconId
				|| -677608827 * objDef.headIconOffset == seqId
				|| -2147419903 * objDef.animationId == seqId
				|| objDef.widthScale * 1789555171 == seqId) {
			seq = -2026695721 * npc.walkAnimId;
		}

		return seq;
	}

	/**
	 * Same pass as refreshAnimated.
	 */
	public static void refreshAnimatedB() {
		for (SpotEffect effect = (SpotEffect) definitionEffects.getPrevious(-739597389);
		     null != effect;
		     effect = (SpotEffect) definitionEffects.advanceCursorPrev(-1333933903)) {
			if (effect.animated) {
				effect.refreshState((byte) 105);
			}
		}

		for (SpotEffect effect = (SpotEffect) locEffects.getPrevious(-739597389);
		     null != effect;
		     effect = (SpotEffect) locEffects.advanceCursorPrev(-1454977764)) {
			if (effect.animated) {
				effect.refreshState((byte) 118);
			}
		}

	}

	/**
	 * Writes three values onto the script's int stack and resets them.
	 */
	static final void pushCameraState(ScriptState state, int unused) {
		// Each line first moves intStackPointer and then writes at one less than the moved
		// pointer, so the values go onto the stack in the order A, C, B.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ActionHandler.loginParamA * -1674384603;
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ActionHandler.loginParamC * -605401129;
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ActionHandler.loginParamB * -1426636021;
		// The three fields are reset after being pushed, so a later call pushes the reset values
		// unless the fields are set again in between.
		ActionHandler.loginParamA = 1330220710;
		ActionHandler.loginParamC = 1595730969;
		ActionHandler.loginParamB = -853733539;
	}
}
