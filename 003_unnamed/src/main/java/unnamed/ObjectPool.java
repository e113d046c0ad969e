/**
 * Caches definitions decoded from an index archive, and the models rendered from them, behind
 * three caches keyed by definition id or by a composite lookup key. A definition is read through
 * definitionCache; on a miss it is decoded, up to four link pairs are resolved by loading further
 * definitions recursively, restricted entries are stripped while the pool is disabled, and the
 * result is cached. The build methods first probe resultCache with the fields of a LookupKey. On a
 * miss they load the definition, switch to a count variant, render pixels, wrap them via
 * createSprite and store the model unless asked not to. Changing the enabled flag clears all three
 * caches, because that flag is applied to definitions at decode time. Each cache is locked on its
 * own object, and the class also holds static script-stack helpers and a renderer reload routine.
 */
public class ObjectPool implements DefinitionSource {

	/**
	 * Written only by the setEpoch methods, as the given epoch times a fixed multiplier.
	 */
	int pendingState;

	final ConfigSource configSource;

	boolean enabled;

	/**
	 * Holds decoded definitions keyed by their plain id. Only a load on a miss fills it; the clear
	 * methods and removeDefinition/removeEntry empty it.
	 */
	final LinkedCache definitionCache = new LinkedCache(64);

	final ArchiveCache spriteArchive;

	/**
	 * In the constructor this is the count of files below the last file of the archive, times a
	 * fixed multiplier. With 3 groups, a filesPerGroup of 256 and 10 files in the last group, the
	 * raw value is 2*256+10 = 522 before scaling. It is zero when there is no index archive.
	 */
	public int highestIndex;

	/**
	 * Per-slot default names copied into each new definition. Slot 2 is always set; slot 5 is set
	 * only for the primary loader type; the other slots stay null.
	 */
	final String[] defaultNames;

	final LinkedCache modelCache = new LinkedCache(50);

	/**
	 * Built models keyed by LookupKey. The build methods fill it only when uncached is false, and
	 * each entry gets its own key object.
	 */
	public final ResultCache resultCache = new ResultCache(250);

	/**
	 * One reusable probe key, overwritten by every lookup or peek call. It is never stored in the
	 * cache, so reusing it does not disturb stored entries.
	 */
	final LookupKey lookupKey = new LookupKey();

	final ConfigLoader loader;

	final ClientHandle loaderType;

	final ArchiveCache indexArchive;

	/**
	 * Five slots with only slot 4 set. It is copied into new definitions the same way as
	 * defaultNames.
	 */
	final String[] fallbackNames;

	public static SharedSource sharedSource;

	static int sharedValue;

	/**
	 * Returns a cached model for these inputs when one exists; otherwise it renders and caches
	 * one. Palette, tileDefinition and extraFlag are not part of the key, and modelRef counts only
	 * as present or absent. Two requests that differ only in those share one cached model.
	 */
	public Model buildModel(RenderContext2 directContext, RenderContext2 context, int definitionId,
			int count, int primaryStyle, int secondaryStyle, boolean extraFlag, boolean uncached, int displayMode,
			Palette palette, ModelRef modelRef, TileDefinition tileDefinition, short dummy) {
		try {
			Model model = null;
			// With uncached set, the cache is neither read nor written, and rendering goes to
			// directContext instead of context.
			if (!uncached) {
				model = this.lookupResult(context, definitionId, count, primaryStyle, secondaryStyle, displayMode,
						modelRef, 186360492);
                if (null != model) {
                    return model;
                }
			}

			ModelDefinition definition = this.loadDefinitionFull(definitionId,
					(byte) -94);
			// Switch to the last variant whose threshold the count reaches.
			if (count > 1 && definition.variantIds != null) {
				int variantId = -1;
				// Scans all ten slots, so a later match overrides an earlier one, and zero
				// thresholds are skipped. For thresholds {2, 5, 10, 0, ...} and count 7, slots 0
				// and 1 match and slot 2 does not, so variantIds[1] is used. variantThresholds
				// must hold at least ten entries whenever variantIds is non-null.
				for (int index = 0; index < 10; ++index) {
                    if (count >= definition.variantThresholds[index]
							&& definition.variantThresholds[index] != 0) {
                        variantId = definition.variantIds[index];
                    }
                }

                if (-1 != variantId) {
                    definition = this.loadDefinitionFull(variantId, (byte) -6);
                }
			}

			// A null result ends the call before anything is cached, so a later call with the same
			// inputs tries rendering again.
			int[] pixels = definition.render(directContext, context, count, primaryStyle, secondaryStyle, extraFlag,
					displayMode, palette, modelRef, tileDefinition, 1081202051);
            if (pixels == null) {
                return null;
            }

            if (uncached) {
                model = directContext.createSprite(pixels, 0, 36, 36, 32, -1573076575);
            }
            else {
                model = context.createSprite(pixels, 0, 36, 36, 32, -1573076575);
            }

			if (!uncached) {
				// A fresh key is built here instead of reusing lookupKey, because that shared
				// instance is overwritten by the next lookup. The key carries the requested
				// definitionId, not the variant id, and the same multipliers as lookupResult, so a
				// repeat request with the same count finds this entry.
				LookupKey key = new LookupKey();
				key.contextId = -416164879 * context.id;
				key.definitionId = -1264637279 * definitionId;
				key.count = 904119767 * count;
				key.primaryStyle = -312820907 * primaryStyle;
				key.secondaryStyle = secondaryStyle * 983235461;
				key.displayMode = displayMode * 12276085;
				key.hasModelRef = modelRef != null;
				this.resultCache.put(model, key);
			}

			return model;
		} catch (RuntimeException error) {
			// Any RuntimeException is rethrown through GameThread.wrap with a tag string naming
			// this method.
			throw GameThread.wrap(error, "ye.b(" + ')');
		}
	}

	public void clearResults() {
		synchronized (this.resultCache) {
			this.resultCache.clear();
		}

	}

	/**
	 * Fills the shared key with the same scaled fields that the build methods store, so equal
	 * inputs produce equal keys. It returns null on a miss. The result cache is read here without
	 * taking its lock.
	 */
	public Model lookupResult(RenderContext2 context, int definitionId, int count, int primaryStyle,
			int secondaryStyle, int displayMode, ModelRef modelRef, int dummy) {
		try {
			this.lookupKey.contextId = context.id * -416164879;
			this.lookupKey.definitionId = definitionId * -1264637279;
			this.lookupKey.count = 904119767 * count;
			this.lookupKey.primaryStyle = primaryStyle * -312820907;
			this.lookupKey.secondaryStyle = secondaryStyle * 983235461;
			this.lookupKey.displayMode = displayMode * 12276085;
			this.lookupKey.hasModelRef = modelRef != null;
			return (Model) this.resultCache.get(this.lookupKey);
		} catch (RuntimeException error) {
			throw GameThread.wrap(error, "ye.c(" + ')');
		}
	}

	/**
	 * Only the model cache is reset; decoded definitions and built results stay cached.
	 */
	public void setEpoch(int epoch) {
		this.pendingState = epoch * -241847681;
		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}
	}

	/**
	 * Nothing happens when the flag is unchanged. Otherwise all caches are cleared, because cached
	 * definitions were stripped, or left unstripped, under the old flag value.
	 */
	public void setEnabled(boolean enabled, int dummy) {
		try {
			if (enabled != this.enabled) {
				this.enabled = enabled;
				this.clearAllCaches((byte) -126);
			}
		} catch (RuntimeException error) {
			throw GameThread.wrap(error, "ye.g(" + ')');
		}
	}

	/**
	 * Does the same as setEpoch, with RuntimeExceptions wrapped.
	 */
	public void setEpochChecked(int epoch, int dummy) {
		try {
			this.pendingState = epoch * -241847681;
			synchronized (this.modelCache) {
				this.modelCache.reset(1873171846);
			}
		} catch (RuntimeException error) {
			throw GameThread.wrap(error, "ye.d(" + ')');
		}
	}

	/**
	 * Takes each cache's lock separately and in turn, so no two of these locks are ever held at
	 * once.
	 */
	public void clearAllCaches(byte dummy) {
		try {
			synchronized (this.definitionCache) {
				this.definitionCache.reset(1873171846);
			}

			synchronized (this.modelCache) {
				this.modelCache.reset(1873171846);
			}

			synchronized (this.resultCache) {
				this.resultCache.clear();
			}
		} catch (RuntimeException error) {
			throw GameThread.wrap(error, "ye.i(" + ')');
		}
	}

	public void clearResultsFor(int dummy) {
		try {
			synchronized (this.resultCache) {
				this.resultCache.clear();
			}
		} catch (RuntimeException error) {
			throw GameThread.wrap(error, "ye.n(" + ')');
		}
	}

	/**
	 * The loader type decides whether defaultNames gets its extra slot-5 text. A null indexArchive
	 * leaves highestIndex at zero, but the load methods still lock on and read indexArchive.
	 */
	public ObjectPool(ClientHandle loaderType, ConfigSource configSource, boolean enabled,
			ConfigLoader loader, ArchiveCache indexArchive, ArchiveCache spriteArchive) {
		try {
			this.loaderType = loaderType;
			this.configSource = configSource;
			this.enabled = enabled;
			this.loader = loader;
			this.indexArchive = indexArchive;
			this.spriteArchive = spriteArchive;
			if (null != this.indexArchive) {
				// The index of the last group; the group count must be at least one for the
				// fileCount call to address a real group.
				int lastGroup = this.indexArchive.groupCount((byte) 49) - 1;
				this.highestIndex = -856652567
						* (lastGroup * Settings3.layout.filesPerGroup(-2144611517) + this.indexArchive
								.fileCount(lastGroup, -1978314784));
			} else {
				this.highestIndex = 0;
			}

			if (this.loaderType == ClientHandle.primary) {
				this.defaultNames = new String[] {
						null,
						null,
						UnitFormat.primaryText.resolve(this.configSource, 642182607),
						null,
						null,
						UnitFormat.extraText
								.resolve(this.configSource, -671509584) };
			} else {
				this.defaultNames = new String[] {
						null,
						null,
						UnitFormat.primaryText.resolve(this.configSource, 1656348890),
						null, null, null };
			}

			this.fallbackNames = new String[] {
					null,
					null,
					null,
					null,
					UnitFormat.fallbackText.resolve(this.configSource, 842117863) };
		} catch (RuntimeException error) {
			throw GameThread.wrap(error, "ye.<init>(" + ')');
		}
	}

	/**
	 * Like clearAllCaches, but calls reset rather than clear on resultCache, and passes other
	 * arguments to the two reset calls.
	 */
	public void clearModelCacheAll() {
		synchronized (this.definitionCache) {
			this.definitionCache.reset(-171186602);
		}

		synchronized (this.modelCache) {
			this.modelCache.reset(1569712895);
		}

		synchronized (this.resultCache) {
			this.resultCache.reset();
		}

	}

	public void clearSlot(int dummy) {
		try {
			synchronized (this.definitionCache) {
				this.definitionCache.reset(-1664661394);
			}

			synchronized (this.modelCache) {
				this.modelCache.reset(1049711010);
			}

			synchronized (this.resultCache) {
				this.resultCache.reset();
			}
		} catch (RuntimeException error) {
			throw GameThread.wrap(error, "ye.x(" + ')');
		}
	}

	/**
	 * Returns the cached definition when present. On a miss, the archive is locked only while the
	 * raw file is read, and the group and file numbers come from Settings3.layout for this id.
	 */
	public ModelDefinition loadDefinition(int id) {
        ModelDefinition cachedDef;
		synchronized (this.definitionCache) {
			cachedDef = (ModelDefinition) this.definitionCache
					.get(id);
		}

		if (cachedDef != null) {
			return cachedDef;
		} else {
            byte[] data;
			synchronized (this.indexArchive) {
				data = this.indexArchive.getFile(Settings3.layout.groupOf(id, -989304554),
						Settings3.layout.fileOf(id, (byte) 8), (byte) 1);
			}

            // Every new definition gets its own copy of the name arrays, so decode can change
            // entries without touching the pool's shared defaults.
            ModelDefinition newDef = new ModelDefinition();
			newDef.source = this;
			newDef.id = -1883108521 * id;
			newDef.names = (String[]) this.defaultNames.clone();
			newDef.fallbackNames = (String[]) this.fallbackNames.clone();
			// A missing file still yields a definition: it keeps the defaults, goes through
			// postDecode and link resolution, and is cached like any other.
			if (data != null) {
				newDef.decode(new PacketBuffer(data), -2047024998);
			}

			newDef.postDecode(1382105118);
			// Each link pair loads two more definitions through loadDefinitionFull, which reads
			// definitionCache first. The linked definitions are resolved and cached before this
			// one is.
			if (380491053 * newDef.firstLinkId != -1) {
				newDef.applyFirstLink(this.loadDefinitionFull(newDef.firstLinkId
						* 380491053, (byte) -75), this
						.loadDefinitionFull(-1247034425 * newDef.firstTemplateId,
								(byte) -37), 1116303911);
			}

			if (newDef.secondLinkId * -243904887 != -1) {
				newDef.applySecondLink(this.loadDefinitionFull(newDef.secondLinkId
						* -243904887, (byte) -49), this
						.loadDefinitionFull(newDef.secondTemplateId * 800949205,
								(byte) -76), 1020688571);
			}

			if (-2015194811 * newDef.thirdLinkId != -1) {
				newDef.applyThirdLink(this.loadDefinitionFull(newDef.thirdLinkId
						* -2015194811, (byte) -69), this
						.loadDefinitionFull(newDef.thirdTemplateId * -1672541897,
								(byte) -92), (byte) 72);
			}

			if (-1 != newDef.fourthLinkId * -1126274563) {
				newDef.applyFourthLink(this.loadDefinitionFull(newDef.fourthLinkId
						* -1126274563, (byte) -88), this
						.loadDefinitionFull(newDef.fourthTemplateId * 1147709477,
								(byte) -118), 13779731);
			}

			// While disabled, restricted definitions fall back to the shared defaults.
			if (!this.enabled && newDef.restricted) {
				// Here the shared arrays are assigned, not copies, so these definitions all point
				// at the pool's own defaultNames and fallbackNames.
				newDef.value = 0;
				newDef.names = this.defaultNames;
				newDef.fallbackNames = this.fallbackNames;
				newDef.marked = false;
				newDef.extraData = null;
				if (newDef.nodeMap != null) {
                    int hasLive = 0;
					// Unlinks each node whose key the loader marks as hidden. When no node
					// survives, the whole map is dropped to null rather than left empty.
					for (LinkedNode node = newDef.nodeMap.firstNode(-952652392); null != node; node = newDef.nodeMap
							.next(842779453)) {
						if (this.loader
								.lookup((int) (-1335069911031386367L * node.key),
										-1120634351).hidden) {
							node.unlink((byte) 17);
						} else {
                            hasLive = 1;
                        }
					}

					if (hasLive == 0) {
                        newDef.nodeMap = null;
                    }
				}
			}

			synchronized (this.definitionCache) {
				// The definition is cached only after decoding, linking and stripping are all
				// done, so cached entries already reflect the enabled flag.
				this.definitionCache.put(newDef, id);
			}

			return newDef;
		}
	}

	/**
	 * Drops the id from all three caches, each under its own lock. resultCache is asked to remove
	 * by the plain id, while its keys hold scaled fields.
	 */
	public void removeDefinition(int id) {
		synchronized (this.definitionCache) {
			this.definitionCache.remove(id, 252334762);
		}

		synchronized (this.modelCache) {
			this.modelCache.remove(id, -591370565);
		}

		synchronized (this.resultCache) {
			this.resultCache.remove(id);
		}

	}

	/**
	 * Does the same probe as lookupResult, without the exception wrapping.
	 */
	public Model peekResult(RenderContext2 context, int definitionId, int count, int primaryStyle,
			int secondaryStyle, int displayMode, ModelRef modelRef) {
		this.lookupKey.contextId = context.id * -416164879;
		this.lookupKey.definitionId = definitionId * -1264637279;
		this.lookupKey.count = 904119767 * count;
		this.lookupKey.primaryStyle = primaryStyle * -312820907;
		this.lookupKey.secondaryStyle = secondaryStyle * 983235461;
		this.lookupKey.displayMode = displayMode * 12276085;
		this.lookupKey.hasModelRef = modelRef != null;
		return (Model) this.resultCache.get(this.lookupKey);
	}

	/**
	 * Identical to peekResult.
	 */
	public Model peekResultAlt(RenderContext2 context, int definitionId, int count, int primaryStyle,
			int secondaryStyle, int displayMode, ModelRef modelRef) {
		this.lookupKey.contextId = context.id * -416164879;
		this.lookupKey.definitionId = definitionId * -1264637279;
		this.lookupKey.count = 904119767 * count;
		this.lookupKey.primaryStyle = primaryStyle * -312820907;
		this.lookupKey.secondaryStyle = secondaryStyle * 983235461;
		this.lookupKey.displayMode = displayMode * 12276085;
		this.lookupKey.hasModelRef = modelRef != null;
		return (Model) this.resultCache.get(this.lookupKey);
	}

	/**
	 * Does the same lookup, variant, render and cache steps as buildModel, without wrapping
	 * RuntimeExceptions.
	 */
	public Model buildModelAlt(RenderContext2 directContext, RenderContext2 context, int definitionId,
			int count, int primaryStyle, int secondaryStyle, boolean extraFlag, boolean uncached, int displayMode,
			Palette palette, ModelRef modelRef, TileDefinition tileDefinition) {
        Model model = null;
        if (!uncached) {
            model = this.lookupResult(context, definitionId, count, primaryStyle, secondaryStyle, displayMode,
                    modelRef, 974553040);
            if (null != model) {
                return model;
            }
        }

		ModelDefinition definition = this.loadDefinitionFull(definitionId,
				(byte) -128);
		if (count > 1 && definition.variantIds != null) {
            int variantId = -1;
			for (int index = 0; index < 10; ++index) {
                if (count >= definition.variantThresholds[index]
						&& definition.variantThresholds[index] != 0) {
                    variantId = definition.variantIds[index];
                }
            }

            if (-1 != variantId) {
                definition = this.loadDefinitionFull(variantId, (byte) -1);
            }
		}

		int[] pixels = definition.render(directContext, context, count, primaryStyle, secondaryStyle, extraFlag,
				displayMode, palette, modelRef, tileDefinition, -1008202670);
		if (pixels == null) {
			return null;
		} else {
            if (uncached) {
                model = directContext.createSprite(pixels, 0, 36, 36, 32, -1573076575);
            }
			else {
				model = context.createSprite(pixels, 0, 36, 36, 32, -1573076575);
			}

			if (!uncached) {
				LookupKey key = new LookupKey();
				key.contextId = -416164879 * context.id;
				key.definitionId = -1264637279 * definitionId;
				key.count = 904119767 * count;
				key.primaryStyle = -312820907 * primaryStyle;
				key.secondaryStyle = secondaryStyle * 983235461;
				key.displayMode = displayMode * 12276085;
				key.hasModelRef = modelRef != null;
				this.resultCache.put(model, key);
			}

			return model;
		}
	}

	/**
	 * Does the same as removeDefinition, with RuntimeExceptions wrapped.
	 */
	public void removeEntry(int id, int dummy) {
		try {
			synchronized (this.definitionCache) {
				this.definitionCache.remove(id, 183039071);
			}

			synchronized (this.modelCache) {
				this.modelCache.remove(id, -443050844);
			}

			synchronized (this.resultCache) {
				this.resultCache.remove(id);
			}
		} catch (RuntimeException error) {
			throw GameThread.wrap(error, "ye.p(" + ')');
		}
	}

	/**
	 * Another copy of the buildModelAlt steps.
	 */
	public Model buildModelB(RenderContext2 directContext, RenderContext2 context, int definitionId,
			int count, int primaryStyle, int secondaryStyle, boolean extraFlag, boolean uncached, int displayMode,
			Palette palette, ModelRef modelRef, TileDefinition tileDefinition) {
        Model model = null;
        if (!uncached) {
            model = this.lookupResult(context, definitionId, count, primaryStyle, secondaryStyle, displayMode,
                    modelRef, 2062720237);
            if (model != null) {
                return model;
            }
        }

		ModelDefinition definition = this.loadDefinitionFull(definitionId,
				(byte) -36);
		if (count > 1 && definition.variantIds != null) {
            int variantId = -1;
			for (int index = 0; index < 10; ++index) {
                if (count >= definition.variantThresholds[index]
						&& definition.variantThresholds[index] != 0) {
                    variantId = definition.variantIds[index];
                }
            }

            if (-1 != variantId) {
                definition = this.loadDefinitionFull(variantId,
						(byte) -84);
            }
		}

		int[] pixels = definition.render(directContext, context, count, primaryStyle, secondaryStyle, extraFlag,
				displayMode, palette, modelRef, tileDefinition, -89541941);
		if (pixels == null) {
			return null;
		} else {
            if (uncached) {
                model = directContext.createSprite(pixels, 0, 36, 36, 32, -1573076575);
            }
			else {
				model = context.createSprite(pixels, 0, 36, 36, 32, -1573076575);
			}

			if (!uncached) {
				LookupKey key = new LookupKey();
				key.contextId = -416164879 * context.id;
				key.definitionId = -1264637279 * definitionId;
				key.count = 904119767 * count;
				key.primaryStyle = -312820907 * primaryStyle;
				key.secondaryStyle = secondaryStyle * 983235461;
				key.displayMode = displayMode * 12276085;
				key.hasModelRef = modelRef != null;
				this.resultCache.put(model, key);
			}

			return model;
		}
	}

	/**
	 * Another copy of the buildModelAlt steps.
	 */
	public Model buildModelC(RenderContext2 directContext, RenderContext2 context, int definitionId,
			int count, int primaryStyle, int secondaryStyle, boolean extraFlag, boolean uncached, int displayMode,
			Palette palette, ModelRef modelRef, TileDefinition tileDefinition) {
        Model model = null;
        if (!uncached) {
            model = this.lookupResult(context, definitionId, count, primaryStyle, secondaryStyle, displayMode,
                    modelRef, -918428206);
            if (model != null) {
                return model;
            }
        }

		ModelDefinition definition = this.loadDefinitionFull(definitionId,
				(byte) -114);
		if (count > 1 && definition.variantIds != null) {
            int variantId = -1;
			for (int index = 0; index < 10; ++index) {
                if (count >= definition.variantThresholds[index]
						&& definition.variantThresholds[index] != 0) {
                    variantId = definition.variantIds[index];
                }
            }

            if (-1 != variantId) {
                definition = this.loadDefinitionFull(variantId,
						(byte) -76);
            }
		}

		int[] pixels = definition.render(directContext, context, count, primaryStyle, secondaryStyle, extraFlag,
				displayMode, palette, modelRef, tileDefinition, -806939948);
		if (pixels == null) {
			return null;
		} else {
            if (uncached) {
                model = directContext.createSprite(pixels, 0, 36, 36, 32, -1573076575);
            }
			else {
				model = context.createSprite(pixels, 0, 36, 36, 32, -1573076575);
			}

			if (!uncached) {
				LookupKey key = new LookupKey();
				key.contextId = -416164879 * context.id;
				key.definitionId = -1264637279 * definitionId;
				key.count = 904119767 * count;
				key.primaryStyle = -312820907 * primaryStyle;
				key.secondaryStyle = secondaryStyle * 983235461;
				key.displayMode = displayMode * 12276085;
				key.hasModelRef = modelRef != null;
				this.resultCache.put(model, key);
			}

			return model;
		}
	}

	/**
	 * Like setEnabled: caches are cleared only when the flag actually changes.
	 */
	public void setEnabledB(boolean enabled) {
		if (enabled != this.enabled) {
			this.enabled = enabled;
			this.clearAllCaches((byte) -55);
		}

	}

	public void setEnabledC(boolean enabled) {
		if (enabled != this.enabled) {
			this.enabled = enabled;
			this.clearAllCaches((byte) -29);
		}

	}

	public void setEnabledD(boolean enabled) {
		if (enabled != this.enabled) {
			this.enabled = enabled;
			this.clearAllCaches((byte) -37);
		}

	}

	/**
	 * Resets only the model cache, as setEpoch does.
	 */
	public void setEpochB(int epoch) {
		this.pendingState = epoch * -241847681;
		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}

	}

	/**
	 * This is the loader used by every build method and by every link step, including those inside
	 * loadDefinition and loadDefinitionAlt. The steps match loadDefinition, with RuntimeExceptions
	 * wrapped.
	 */
	public ModelDefinition loadDefinitionFull(int id, byte dummy) {
		try {
            ModelDefinition cachedDef;
			synchronized (this.definitionCache) {
				cachedDef = (ModelDefinition) this.definitionCache
						.get(id);
			}

			if (cachedDef != null) {
				return cachedDef;
			} else {
                byte[] data;
				synchronized (this.indexArchive) {
					data = this.indexArchive.getFile(Settings3.layout.groupOf(id, -1311729065),
							Settings3.layout.fileOf(id, (byte) 8), (byte) 1);
				}

                ModelDefinition newDef = new ModelDefinition();
				newDef.source = this;
				newDef.id = -1883108521 * id;
				newDef.names = (String[]) this.defaultNames.clone();
				newDef.fallbackNames = (String[]) this.fallbackNames.clone();
				if (data != null) {
					newDef.decode(new PacketBuffer(data), -1976112918);
				}

				newDef.postDecode(940324668);
				// Link resolution recurses through this method, so a linked definition is fully
				// prepared and cached before the one that refers to it.
				if (380491053 * newDef.firstLinkId != -1) {
					newDef.applyFirstLink(this.loadDefinitionFull(newDef.firstLinkId
							* 380491053, (byte) -76), this
							.loadDefinitionFull(-1247034425 * newDef.firstTemplateId,
									(byte) -124), 1116303911);
				}

				if (newDef.secondLinkId * -243904887 != -1) {
					newDef.applySecondLink(this.loadDefinitionFull(newDef.secondLinkId
							* -243904887, (byte) -51), this
							.loadDefinitionFull(newDef.secondTemplateId * 800949205,
									(byte) -73), 400988148);
				}

				if (-2015194811 * newDef.thirdLinkId != -1) {
					newDef.applyThirdLink(this.loadDefinitionFull(newDef.thirdLinkId
							* -2015194811, (byte) -85), this
							.loadDefinitionFull(newDef.thirdTemplateId * -1672541897,
									(byte) -42), (byte) 23);
				}

				if (-1 != newDef.fourthLinkId * -1126274563) {
					newDef.applyFourthLink(this.loadDefinitionFull(newDef.fourthLinkId
							* -1126274563, (byte) -29), this
							.loadDefinitionFull(newDef.fourthTemplateId * 1147709477,
									(byte) -34), 271201811);
				}

				// The stripping runs before caching, so toggling enabled needs a cache clear for
				// this to take effect on definitions already loaded.
				if (!this.enabled && newDef.restricted) {
					newDef.value = 0;
					newDef.names = this.defaultNames;
					newDef.fallbackNames = this.fallbackNames;
					newDef.marked = false;
					newDef.extraData = null;
					if (newDef.nodeMap != null) {
                        int hasLive = 0;
						for (LinkedNode node = newDef.nodeMap.firstNode(-518333138); null != node; node = newDef.nodeMap
								.next(-625003382)) {
							if (this.loader.lookup(
									(int) (-1335069911031386367L * node.key),
									-1120634351).hidden) {
								node.unlink((byte) 26);
							} else {
                                hasLive = 1;
                            }
						}

						if (hasLive == 0) {
                            newDef.nodeMap = null;
                        }
					}
				}

				synchronized (this.definitionCache) {
					this.definitionCache.put(newDef, id);
				}

				return newDef;
			}
		} catch (RuntimeException error) {
			throw GameThread.wrap(error, "ye.y(" + ')');
		}
	}

	public void setEpochC(int epoch) {
		this.pendingState = epoch * -241847681;
		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}

	}

	/**
	 * Does the same as clearAllCaches, without the exception wrapping.
	 */
	public void clearCaches() {
		synchronized (this.definitionCache) {
			this.definitionCache.reset(1873171846);
		}

		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}

		synchronized (this.resultCache) {
			this.resultCache.clear();
		}

	}

	public void clearCachesB() {
		synchronized (this.definitionCache) {
			this.definitionCache.reset(1873171846);
		}

		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}

		synchronized (this.resultCache) {
			this.resultCache.clear();
		}

	}

	public void clearCachesC() {
		synchronized (this.definitionCache) {
			this.definitionCache.reset(1873171846);
		}

		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}

		synchronized (this.resultCache) {
			this.resultCache.clear();
		}

	}

	/**
	 * Does the same steps as loadDefinition, and also resolves links through loadDefinitionFull.
	 */
	public ModelDefinition loadDefinitionAlt(int id) {
        ModelDefinition cachedDef;
		synchronized (this.definitionCache) {
			cachedDef = (ModelDefinition) this.definitionCache
					.get(id);
		}

		if (cachedDef != null) {
			return cachedDef;
		} else {
            byte[] data;
			synchronized (this.indexArchive) {
				data = this.indexArchive.getFile(Settings3.layout.groupOf(id, -1364363921),
						Settings3.layout.fileOf(id, (byte) 8), (byte) 1);
			}

            ModelDefinition newDef = new ModelDefinition();
			newDef.source = this;
			newDef.id = -1883108521 * id;
			newDef.names = (String[]) this.defaultNames.clone();
			newDef.fallbackNames = (String[]) this.fallbackNames.clone();
			if (data != null) {
				newDef.decode(new PacketBuffer(data), -769070294);
			}

			newDef.postDecode(1461619287);
			if (380491053 * newDef.firstLinkId != -1) {
				newDef.applyFirstLink(this.loadDefinitionFull(newDef.firstLinkId
						* 380491053, (byte) -19), this
						.loadDefinitionFull(-1247034425 * newDef.firstTemplateId,
								(byte) -22), 1116303911);
			}

			if (newDef.secondLinkId * -243904887 != -1) {
				newDef.applySecondLink(this.loadDefinitionFull(newDef.secondLinkId
						* -243904887, (byte) -119), this
						.loadDefinitionFull(newDef.secondTemplateId * 800949205,
								(byte) -127), -646058977);
			}

			if (-2015194811 * newDef.thirdLinkId != -1) {
				newDef.applyThirdLink(this.loadDefinitionFull(newDef.thirdLinkId
						* -2015194811, (byte) -95), this
						.loadDefinitionFull(newDef.thirdTemplateId * -1672541897,
								(byte) -22), (byte) -72);
			}

			if (-1 != newDef.fourthLinkId * -1126274563) {
				newDef.applyFourthLink(this.loadDefinitionFull(newDef.fourthLinkId
						* -1126274563, (byte) -124), this
						.loadDefinitionFull(newDef.fourthTemplateId * 1147709477,
								(byte) -71), 1523678528);
			}

			if (!this.enabled && newDef.restricted) {
				newDef.value = 0;
				newDef.names = this.defaultNames;
				newDef.fallbackNames = this.fallbackNames;
				newDef.marked = false;
				newDef.extraData = null;
				if (newDef.nodeMap != null) {
                    int hasLive = 0;
					for (LinkedNode node = newDef.nodeMap.firstNode(-1412899531); null != node; node = newDef.nodeMap
							.next(-13092466)) {
						if (this.loader.lookup(
								(int) (-1335069911031386367L * node.key),
								-1120634351).hidden) {
							node.unlink((byte) 55);
						} else {
                            hasLive = 1;
                        }
					}

					if (hasLive == 0) {
                        newDef.nodeMap = null;
                    }
				}
			}

			synchronized (this.definitionCache) {
				this.definitionCache.put(newDef, id);
			}

			return newDef;
		}
	}

	/**
	 * Leaves definitions and models cached and empties only the built results.
	 */
	public void clearResultsB() {
		synchronized (this.resultCache) {
			this.resultCache.clear();
		}

	}

	public void clearModelCache() {
		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}

	}

	public void clearModelCacheB() {
		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}

	}

	public void setEnabledE(boolean enabled) {
		if (enabled != this.enabled) {
			this.enabled = enabled;
			this.clearAllCaches((byte) -95);
		}

	}

	/**
	 * Resets the model cache alone, with RuntimeExceptions wrapped.
	 */
	public void clearModelCacheC(byte dummy) {
		try {
			synchronized (this.modelCache) {
				this.modelCache.reset(1873171846);
			}
		} catch (RuntimeException error) {
			throw GameThread.wrap(error, "ye.k(" + ')');
		}
	}

	/**
	 * Moves the int stack pointer by its fixed step, then writes 1 or 0 into the slot just below
	 * the new scaled position. Only when SceneState.selected is non-null does the frame get it as
	 * activeObject and a reference under ConfigTypes.activeKey; otherwise activeObject is left as
	 * it was.
	 */
	static final void pushSharedRef(ScriptState frame, int dummy) {
		try {
			if (SceneState.selected != null) {
				frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 1;
				frame.activeObject = SceneState.selected;
				frame.references.put(ConfigTypes.activeKey,
						RefFactory.create(frame.activeObject, -1979642939));
			} else {
				frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 0;
			}

		} catch (RuntimeException error) {
			throw GameThread.wrap(error, "ye.yy(" + ')');
		}
	}

	/**
	 * Takes the object-stack entry at the adjusted pointer as the widget's text. A non-String
	 * entry raises ClassCastException, which is rewrapped like any other RuntimeException.
	 */
	static final void setWidgetText(ObjectDef widget, FrameSet context, ScriptState frame,
			int dummy) {
		try {
			widget.text = (String) frame.objectStack[(frame.objectStackPointer -= 1241736361)
					* 157384601];
		} catch (RuntimeException error) {
			throw GameThread.wrap(error, "ye.jl(" + ')');
		}
	}

	/**
	 * Recreates the shared renderer in LinkList.dataFile for the given mode, then updates settings
	 * and client state to match. If creation fails, it falls back by calling itself with the
	 * previously stored mode.
	 */
	public static void reloadArchives(int mode, String message, boolean flagFirst, int dummy) {
		try {
			if (mode != 0) {
				RenderContext2 loadingContext = null;
				// With a message, a temporary mode-0 renderer draws it while the real renderer is
				// built. It is closed right away and nulled so the finally block does not close it
				// twice.
				if (null != message) {
					loadingContext = RequirementCondition.createRenderer(0, LoaderConfig.config, EventQueue2.events,
							ConditionPair.handler, ScriptHelper.archive, 0,
							-1513963388);
					loadingContext.clear(1, 0);
					LocationLink location = SpanTable.loadFile(
							Location.sceneFlags, Settings4.level
									* -1414627977, 0, (byte) 82);
					Palette palette = loadingContext.createPalette(
							location,
							(ModelArray[]) ModelCache
									.lookup(ValueCompare.entries, -1414627977
											* Settings4.level, 0),
							true);
					ActionHandler.reset((byte) -72);
					ScriptOpcodes.drawLabelBox(message, true, loadingContext, palette, location,
							9945660);

					try {
						loadingContext.close(-1268928138);
						loadingContext = null;
					} catch (Throwable ignored) {
						;
					}
				}

				try {
					// Caches are cleared and a collection is requested before the new renderer is
					// created, to free memory first.
					ClientScriptOps.clearClientCaches(-2115007932);
					System.gc();
					LinkList.dataFile = RequirementCondition.createRenderer(mode,
							LoaderConfig.config, EventQueue2.events,
							ConditionPair.handler, ScriptHelper.archive,
							ClientState.settings.sizeOption.getValue(2061727108) * 2,
							-99104046);
					if (LinkList.dataFile.isValid()) {
						boolean largeMemory = true;

						try {
							// If reading the memory figure throws, largeMemory stays true and the
							// larger of the two buffer sizes is used.
							largeMemory = -1297559227
									* MemoryConfig.current.memory > 256;
						} catch (Throwable ignored) {
							;
						}

						NativeHeapNode buffer;
						if (largeMemory) {
							buffer = LinkList.dataFile
									.createBuffer(146800640);
						} else {
							buffer = LinkList.dataFile
									.createBuffer(104857600);
						}

						LinkList.dataFile.setBuffer(buffer);
					}
				} catch (Throwable error) {
					// Only modes 1 and 3 log a failure; any other mode falls through silently.
					switch (mode) {
						case 1 :
							Logger.log(LogLevel.modeOneFailure, (byte) -66);
							break;
						case 3 :
							Logger.log(LogLevel.modeThreeFailure, (byte) -14);
					}

					// An out-of-memory failure also lowers the detail and size options to 0, so
					// the retry asks for a smaller renderer.
					if (error instanceof OutOfMemoryWrapper) {
						ClientState.settings.detailOption.set(0, (byte) 90);
						ClientState.settings.sizeOption.set(0, (byte) 88);
					}

					// Fall back to the previously configured mode and retry.
                    int previousMode = ClientState.settings.modeOption.current(
							(byte) 61);
					// The mode option is set to 0 before the retry. If the retry uses mode 0, it
					// takes the direct branch below with no fallback.
					ClientState.settings
							.setOption(ClientState.settings.modeOption, 0,
									(byte) 14);
					if (loadingContext != null) {
						try {
							loadingContext.close(-1268928138);
							loadingContext = null;
						} catch (Throwable ignored) {
							;
						}
					}

					ClientScriptOps.clearClientCaches(1750370384);
					System.gc();
					// The early return skips the settings updates below, leaving them to the
					// recursive call. The finally block still runs and closes any loading context
					// left open.
					reloadArchives(previousMode, message, flagFirst, -1276618082);
					return;
				} finally {
					if (null != loadingContext) {
						try {
							loadingContext.close(-1268928138);
						} catch (Throwable ignored) {
							;
						}
					}

				}
			} else {
				// Mode 0 builds the renderer directly into LinkList.dataFile and draws any message
				// on it, with no fallback path.
				LinkList.dataFile = RequirementCondition.createRenderer(0,
						LoaderConfig.config, EventQueue2.events,
						ConditionPair.handler, ScriptHelper.archive,
						ClientState.settings.sizeOption
								.getValue(1641553700) * 2, 1578978106);
				if (message != null) {
					LinkList.dataFile.clear(1, 0);
					LocationLink location = SpanTable.loadFile(
							Location.sceneFlags, -1414627977
									* Settings4.level, 0, (byte) 75);
					Palette palette = LinkList.dataFile.createPalette(location,
							(ModelArray[]) ModelCache
									.lookup(ValueCompare.entries, Settings4.level
											* -1414627977, 0),
							true);
					ActionHandler.reset((byte) 45);
					ScriptOpcodes.drawLabelBox(message, true,
							LinkList.dataFile, palette, location, 1802219882);
				}
			}

			// The mode's flag ends up as !flagFirst either way; flagFirst only decides whether it
			// is set before or after the mode option is stored.
			if (flagFirst) {
				ClientState.settings.setFlag(
						ClientState.settings.modeOption, !flagFirst,
						-1842742427);
			}

			ClientState.settings.setOption(
					ClientState.settings.modeOption, mode,
					(byte) 14);
			if (!flagFirst) {
				ClientState.settings.setFlag(
						ClientState.settings.modeOption, !flagFirst,
						-451348048);
			}

			// These steps run only after a renderer was created without falling back. Sync is
			// applied only when the new renderer reports active, and the closing lines reset the
			// world map view, client flags and cached entries.
			CacheEntry.refresh(-1672436231);
			LinkList.dataFile.setTimeout(20000);
			LinkList.dataFile.setBufferSize(32);
			client.worldMap.reset(806165251);
			if (LinkList.dataFile.isActive()) {
				Settings4
						.applySync((ClientState.settings.syncOption.current(
								(byte) -6) == 1), -1471536081);
			}

			client.worldMap.clear((byte) 0);
			client.worldMap.view(-1413511593).refresh(
					(byte) 37);
			GameLogic.allocateFlags(605076422);
			client.loading = false;
			client.connectionLost = true;
			ClientStateSync.cachedEntries = null;
			LinkList.dataFile.setZoomRange(0.0F, 1.0F);
		} catch (RuntimeException error) {
			throw GameThread.wrap(error, "ye.fz(" + ')');
		}
	}

}
