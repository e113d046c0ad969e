/*
 * Represents a placed scene object built from a LocDefinition. The constructor resolves the
 * definition and builds a model and an optional effect through buildModelData, then stores both.
 * Render methods place that model with the renderer's scratch matrix at the node's orientation and
 * x/z position. Picking methods test a point against the definition's pick shape or, if it has
 * none, against a pick model. Effect methods hand over the effect built at construction once and
 * rebuild later ones on demand, while snapshot getters create and cache a single preview. Two
 * static helpers handle a script character test and a settings byte stream.
 */
import java.awt.Frame;

/**
 * Every read of lookId in this class multiplies it by the same constant as getLookId, so a new
 * read must use that factor to match what the constructor stored.
 */
public class SceneLoc extends SceneNode implements LocEntity
{
	  
	  /**
	   * Reports false when no model was built, the opposite of isModelStopped for that case.
	   * isModelActive and isModelReady give the same answer as this method.
	   */
	  @Override
	    boolean isModelLoaded(byte unused) {
		  return this.model != null ? this.model.isLoaded() : false;
	    }
	  
	  
	  /**
	   * A missing model counts as stopped; otherwise the model counts as stopped when it is not
	   * pending. isModelFinished and isModelPaused use the same test.
	   */
	  @Override
	    boolean isModelStopped(byte unused) {
	        return null != this.model ? !this.model.isPending() : true;
	    }
	  
	  
	/**
	 * Set only by the constructor. It stays null when buildModelData returned null, and each
	 * reader below checks for that. Models built later by loadModel or getModelCached are returned
	 * to the caller but not stored here.
	 */
	Model model;
	byte sizeY;
	/**
	 * Effect built together with the model in the constructor. The first play method to run takes
	 * it and sets this field to null, so it is used at most once.
	 */
	SceneEffect effect;
	/**
	 * Created lazily by the snapshot getters. No method here sets it back to null, so it keeps the
	 * translation and model from its first creation.
	 */
	ModelSnapshot preview;
	int lookId;
	byte sizeX;
	/**
	 * When true, buildModelData uses the alternate tile layers, and the constructor turns off both
	 * the map icon and effects.
	 */
	boolean mirrored;
	LocDefinitionLoader locDefinitionLoader;
	boolean hasMapIcon;
	/**
	 * Fixed in the constructor. When true, play methods build a new effect after the stored one
	 * has been consumed.
	 */
	boolean effectPending;
	public static Frame frame;

	/**
	 * On first use, builds the preview from the current translation and a model loaded with flags
	 * 0, then returns the cached copy. getTexture, getRenderedImage, getRenderedTexture and
	 * getPreview share this cache, so whichever of them runs first decides its contents.
	 */
	@Override
	public ModelSnapshot getSnapshot(RenderContext2 renderer) {
		Vector3 translation = this.getTransform().translation;
		if (null == this.preview) {
			this.preview = SnapshotFactory.create((int) translation.x, (int) translation.y, (int) translation.z,
					this.loadModel(renderer, 0, -103745752), 1309680538);
		}
		return this.preview;
	}

	  
	@Override
	public ModelSnapshot getTexture(RenderContext2 renderer) {
		Vector3 translation = this.getTransform().translation;
		if (null == this.preview) {
			this.preview = SnapshotFactory.create((int) translation.x, (int) translation.y, (int) translation.z,
					this.loadModel(renderer, 0, 280631066), 1309680538);
		}
		return this.preview;
	}
	
	
	@Override
	  public ModelSnapshot getRenderedImage(RenderContext2 renderer, byte unused) {
		Vector3 translation = this.getTransform().translation;
        if (null == this.preview) {
            this.preview = SnapshotFactory.create((int) translation.x, (int) translation.y, (int) translation.z, this.loadModel(renderer, 0, -1503334291), 1309680538);
        }
        return this.preview;
	  }


	@Override
	public ModelSnapshot getRenderedTexture(RenderContext2 renderer) {
		Vector3 translation = this.getTransform().translation;
		if (null == this.preview) {
			this.preview = SnapshotFactory.create((int) translation.x, (int) translation.y, (int) translation.z,
					this.loadModel(renderer, 0, -450472630), 1309680538);
		}
		return this.preview;
	}
	
	
	@Override
	public boolean isVisible(int unused) {
		return true;
	}

	/**
	 * Returns the same value as getLookId.
	 */
	@Override
	public int getVariantId() {
		return this.lookId * -1294165889;
	}

	@Override
	public int getSizeX() {
		return this.sizeX;
	}

	@Override
	public int getSizeY() {
		return this.sizeY;
	}

	@Override
	public boolean isClickable() {
		return true;
	}

	@Override
	public int getLookId(byte unused) {
		return this.lookId * -1294165889;
	}

	@Override
	public boolean isEffectPending() {
		return this.effectPending;
	}

	/**
	 * Does nothing when no model was built; clearModelState behaves the same way.
	 */
	@Override
	public void resetModelState() {
		if (null != this.model)
			this.model.reset();
	}

	@Override
	public void clearModelState(int unused) {
		if (null != this.model)
			this.model.reset();
	}

	/**
	 * If the constructor's effect is still stored, it is taken and cleared. Once it is gone and
	 * effectPending is true, a new effect is built with flags 262144 and withEffect true, using
	 * the first half of the pair. So a first call draws the stored effect and a second call builds
	 * a fresh one. With effectPending false, the second call finds null and draws nothing.
	 */
	@Override
	public void playSoundEffect(RenderContext2 renderer) {
		SceneEffect sceneEffect;
		if (null == this.effect && this.effectPending) {
			ObjectPair pair = this.buildModelData(renderer, 262144, true, (byte) 91);
			sceneEffect = (SceneEffect) (pair != null ? pair.first : null);
		} else {
			sceneEffect = this.effect;
			this.effect = null;
		}
		// Only the x and z of the translation reach the region; y plays no part in placing the
		// effect.
		Vector3 translation = this.getTransform().translation;
		if (sceneEffect != null)
			this.sceneRegion.drawTileLayers(sceneEffect, this.plane, (int) translation.x, (int) translation.z,
					null, 176673414);
	}

	  
	/**
	 * Uses the definition's pick shape first, tested by the renderer against the current
	 * orientation. Only when there is no shape does it load a model with flags 131072 and test
	 * that instead. If neither exists, the point counts as outside. canPlaceAt, isBlockedAt and
	 * canMoveTo run this same test.
	 */
	@Override
	boolean isOccupiedAt(RenderContext2 renderer, int pointX, int pointY) {
		PickShape shape = this.locDefinitionLoader.getDefinition(this.lookId * -1294165889, (byte) 1).shape;
		if (shape != null) {
			return renderer.shapeContainsPoint(pointX, pointY, this.getOrientation(), shape,
					-2004085075);
		}
		// loadModel reuses this.model only when compareFlags returns 0; otherwise every call
		// builds a new pick model.
		Model pickModel = this.loadModel(renderer, 131072, 1744834541);
		if (null != pickModel)
			return pickModel.containsPoint(pointX, pointY, this.getOrientation(), false, 0);
		return false;
	}

	@Override
	boolean canPlaceAt(RenderContext2 renderer, int pointX, int pointY) {
		PickShape shape = this.locDefinitionLoader.getDefinition(this.lookId * -1294165889, (byte) 1).shape;
		if (shape != null) {
			return renderer.shapeContainsPoint(pointX, pointY, this.getOrientation(), shape,
					-265195356);
		}
		Model pickModel = this.loadModel(renderer, 131072, -724576868);
		if (null != pickModel)
			return pickModel.containsPoint(pointX, pointY, this.getOrientation(), false, 0);
		return false;
	}

	@Override
	boolean isBlockedAt(RenderContext2 renderer, int pointX, int pointY) {
		PickShape shape = this.locDefinitionLoader.getDefinition(this.lookId * -1294165889, (byte) 1).shape;
		if (shape != null) {
			return renderer.shapeContainsPoint(pointX, pointY, this.getOrientation(), shape,
					-21822945);
		}
		Model pickModel = this.loadModel(renderer, 131072, -292479985);
		if (null != pickModel)
			return pickModel.containsPoint(pointX, pointY, this.getOrientation(), false, 0);
		return false;
	}

	@Override
	boolean canMoveTo(RenderContext2 renderer, int pointX, int pointY, short unused) {
		PickShape shape = this.locDefinitionLoader.getDefinition(this.lookId * -1294165889, (byte) 1).shape;
		if (shape != null) {
			return renderer.shapeContainsPoint(pointX, pointY, this.getOrientation(), shape,
					1182856495);
		}
		Model pickModel = this.loadModel(renderer, 131072, 2147241853);
		if (null != pickModel)
			return pickModel.containsPoint(pointX, pointY, this.getOrientation(), false, 0);
		return false;
	}

	@Override
	public ModelSnapshot getPreview(RenderContext2 renderer) {
		Vector3 translation = this.getTransform().translation;
		if (null == this.preview) {
			this.preview = SnapshotFactory.create((int) translation.x, (int) translation.y, (int) translation.z,
					this.loadModel(renderer, 0, 2023262834), 1309680538);
		}
		return this.preview;
	}

	@Override
	public int getModelWidth() {
		return null != this.model ? this.model.getSize() : 0;
	}

	@Override
	public int getModelDepth() {
		return null != this.model ? this.model.getSize() : 0;
	}

	@Override
	public int getModelSize(int unused) {
		return null != this.model ? this.model.getSize() : 0;
	}

	/**
	 * Uses the same take-or-rebuild sequence as playSoundEffect and draws through drawTileLayers.
	 */
	@Override
	public void playSecondaryEffect(RenderContext2 renderer) {
		SceneEffect sceneEffect;
		if (null == this.effect && this.effectPending) {
			ObjectPair pair = this.buildModelData(renderer, 262144, true, (byte) 37);
			sceneEffect = (SceneEffect) (pair != null ? pair.first : null);
		} else {
			sceneEffect = this.effect;
			this.effect = null;
		}
		Vector3 translation = this.getTransform().translation;
		if (sceneEffect != null)
			this.sceneRegion.drawTileLayers(sceneEffect, this.plane, (int) translation.x, (int) translation.z,
					null, 176673414);
	}

	@Override
	public void playLoopEffect(RenderContext2 renderer, int unused) {
		SceneEffect sceneEffect;
		if (null == this.effect && this.effectPending) {
			ObjectPair pair = this.buildModelData(renderer, 262144, true, (byte) 16);
			sceneEffect = (SceneEffect) (pair != null ? pair.first : null);
		} else {
			sceneEffect = this.effect;
			this.effect = null;
		}
		Vector3 translation = this.getTransform().translation;
		if (sceneEffect != null)
			this.sceneRegion.drawTileLayers(sceneEffect, this.plane, (int) translation.x, (int) translation.z,
					null, 176673414);
	}

	@Override
	public boolean isInteractive() {
		return true;
	}

	@Override
	public int getRotation(int unused) {
		return this.sizeX;
	}

	@Override
	public boolean isSolid() {
		return true;
	}

	@Override
	public boolean hasEffectPending(int unused) {
		return this.effectPending;
	}

	  
	/**
	 * Uses the same take-or-rebuild sequence as playSoundEffect, but passes the effect to
	 * addActorBlocks instead of drawTileLayers. playBlockEffect does the same.
	 */
	@Override
	public void playAttachedEffect(RenderContext2 renderer, int unused) {
		SceneEffect sceneEffect;
		if (this.effect == null && this.effectPending) {
			ObjectPair pair = this.buildModelData(renderer, 262144, true, (byte) 11);
			sceneEffect = (SceneEffect) (pair != null ? pair.first : null);
		} else {
			sceneEffect = this.effect;
			this.effect = null;
		}
		Vector3 translation = this.getTransform().translation;
		if (sceneEffect != null)
			this.sceneRegion.addActorBlocks(sceneEffect, this.plane, (int) translation.x, (int) translation.z,
					null, -238438674);
	}

	@Override
	public void playBlockEffect(RenderContext2 renderer) {
		SceneEffect sceneEffect;
		if (this.effect == null && this.effectPending) {
			ObjectPair pair = this.buildModelData(renderer, 262144, true, (byte) 22);
			sceneEffect = (SceneEffect) (pair != null ? pair.first : null);
		} else {
			sceneEffect = this.effect;
			this.effect = null;
		}
		Vector3 translation = this.getTransform().translation;
		if (sceneEffect != null)
			this.sceneRegion.addActorBlocks(sceneEffect, this.plane, (int) translation.x, (int) translation.z,
					null, -238438674);
	}

	/**
	 * Returns the stored model when compareFlags gives 0 for its flags against the requested ones.
	 * Otherwise it builds a fresh model without an effect and returns the second half of the pair,
	 * leaving this.model unchanged, so repeated mismatching calls rebuild each time. Returns null
	 * when the build yields no pair.
	 */
	Model getModelCached(RenderContext2 renderer, int flags) {
		if (null != this.model && renderer.compareFlags(this.model.getFlags(), flags) == 0)
			return this.model;
		ObjectPair pair = this.buildModelData(renderer, flags, false, (byte) 76);
		if (pair != null)
			return (Model) pair.second;
		else
			return null;
	}

	/**
	 * Same lookup as getModelCached; the picking and snapshot code in this class goes through this
	 * method.
	 */
	Model loadModel(RenderContext2 renderer, int flags, int unused) {
		if (null != this.model && renderer.compareFlags(this.model.getFlags(), flags) == 0)
			return this.model;
		ObjectPair pair = this.buildModelData(renderer, flags, false, (byte) 114);
		if (pair != null)
			return (Model) pair.second;
		else
			return null;
	}

	@Override
	boolean isModelFinished() {
		return null != this.model ? !this.model.isPending() : true;
	}

	@Override
	boolean isModelPaused() {
		return null != this.model ? !this.model.isPending() : true;
	}

	@Override
	boolean isModelActive() {
		return this.model != null ? this.model.isLoaded() : false;
	}

	@Override
	boolean isModelReady() {
		return this.model != null ? this.model.isLoaded() : false;
	}

	@Override
	void buildDrawState(RenderContext2 renderer) {
	}

	@Override
	void onEnter(RenderContext2 renderer, byte unused) {
	}

	/**
	 * Returns null when no model was built. The renderer's scratch matrix is shared, so it is
	 * first overwritten with the orientation and only then translated by x and z; reversing the
	 * two steps would lose the translation. With a pick shape, the model is drawn plainly and the
	 * shape is drawn with the first animation; without one, the model is rendered with that
	 * animation. The pooled entry, chosen by hasMapIcon, is returned as obtained.
	 */
	@Override
	RenderEntry buildRenderState(RenderContext2 renderer) {
		if (this.model == null)
			return null;
		Matrix matrix = renderer.getScratchMatrix();
		matrix.copyFrom(this.getOrientation());
		matrix.translate(this.x, 0.0F, this.z);
		RenderEntry entry = RenderEntryPool.obtain(this.hasMapIcon, -825751463);
		PickShape shape = this.locDefinitionLoader.getDefinition(-1294165889 * this.lookId, (byte) 1).shape;
		if (shape != null) {
			this.model.draw(matrix, null, 0);
			renderer.drawShape(matrix, this.animations[0], shape);
		} else
			this.model.render(matrix, this.animations[0], 0);
		return entry;
	}

	/**
	 * Repeats the steps of buildRenderState, as do the other build methods down to buildPickState.
	 */
	@Override
	RenderEntry prepareRenderState(RenderContext2 renderer, int unused) {
		if (this.model == null)
			return null;
		Matrix matrix = renderer.getScratchMatrix();
		matrix.copyFrom(this.getOrientation());
		matrix.translate(this.x, 0.0F, this.z);
		RenderEntry entry = RenderEntryPool.obtain(this.hasMapIcon, -1848630296);
		PickShape shape = this.locDefinitionLoader.getDefinition(-1294165889 * this.lookId, (byte) 1).shape;
		if (shape != null) {
			this.model.draw(matrix, null, 0);
			renderer.drawShape(matrix, this.animations[0], shape);
		} else
			this.model.render(matrix, this.animations[0], 0);
		return entry;

	}

	@Override
	RenderEntry buildLightState(RenderContext2 renderer) {
		if (this.model == null)
			return null;
		Matrix matrix = renderer.getScratchMatrix();
		matrix.copyFrom(this.getOrientation());
		matrix.translate(this.x, 0.0F, this.z);
		RenderEntry entry = RenderEntryPool.obtain(this.hasMapIcon, 1119190554);
		PickShape shape = this.locDefinitionLoader.getDefinition(-1294165889 * this.lookId, (byte) 1).shape;
		if (shape != null) {
			this.model.draw(matrix, null, 0);
			renderer.drawShape(matrix, this.animations[0], shape);
		} else
			this.model.render(matrix, this.animations[0], 0);
		return entry;
	}

	@Override
	RenderEntry buildShadowState(RenderContext2 renderer) {
		if (this.model == null)
			return null;
		Matrix matrix = renderer.getScratchMatrix();
		matrix.copyFrom(this.getOrientation());
		matrix.translate(this.x, 0.0F, this.z);
		RenderEntry entry = RenderEntryPool.obtain(this.hasMapIcon, -1407816740);
		PickShape shape = this.locDefinitionLoader.getDefinition(-1294165889 * this.lookId, (byte) 1).shape;
		if (shape != null) {
			this.model.draw(matrix, null, 0);
			renderer.drawShape(matrix, this.animations[0], shape);
		} else
			this.model.render(matrix, this.animations[0], 0);
		return entry;
	}

	@Override
	RenderEntry buildSpriteState(RenderContext2 renderer) {
		if (this.model == null)
			return null;
		Matrix matrix = renderer.getScratchMatrix();
		matrix.copyFrom(this.getOrientation());
		matrix.translate(this.x, 0.0F, this.z);
		RenderEntry entry = RenderEntryPool.obtain(this.hasMapIcon, 464004012);
		PickShape shape = this.locDefinitionLoader.getDefinition(-1294165889 * this.lookId, (byte) 1).shape;
		if (shape != null) {
			this.model.draw(matrix, null, 0);
			renderer.drawShape(matrix, this.animations[0], shape);
		} else
			this.model.render(matrix, this.animations[0], 0);
		return entry;

	}

	@Override
	RenderEntry buildMeshState(RenderContext2 renderer) {
		if (this.model == null)
			return null;
		Matrix matrix = renderer.getScratchMatrix();
		matrix.copyFrom(this.getOrientation());
		matrix.translate(this.x, 0.0F, this.z);
		RenderEntry entry = RenderEntryPool.obtain(this.hasMapIcon, -1713343259);
		PickShape shape = this.locDefinitionLoader.getDefinition(-1294165889 * this.lookId, (byte) 1).shape;
		if (shape != null) {
			this.model.draw(matrix, null, 0);
			renderer.drawShape(matrix, this.animations[0], shape);
		} else
			this.model.render(matrix, this.animations[0], 0);
		return entry;
	}

	@Override
	RenderEntry buildRenderInfo(RenderContext2 renderer) {
		if (this.model == null)
			return null;
		Matrix matrix = renderer.getScratchMatrix();
		matrix.copyFrom(this.getOrientation());
		matrix.translate(this.x, 0.0F, this.z);
		RenderEntry entry = RenderEntryPool.obtain(this.hasMapIcon, -2132960186);
		PickShape shape = this.locDefinitionLoader.getDefinition(-1294165889 * this.lookId, (byte) 1).shape;
		if (shape != null) {
			this.model.draw(matrix, null, 0);
			renderer.drawShape(matrix, this.animations[0], shape);
		} else
			this.model.render(matrix, this.animations[0], 0);
		return entry;
	}

	@Override
	RenderEntry buildPickState(RenderContext2 renderer) {
		if (this.model == null)
			return null;
		Matrix matrix = renderer.getScratchMatrix();
		matrix.copyFrom(this.getOrientation());
		matrix.translate(this.x, 0.0F, this.z);
		RenderEntry entry = RenderEntryPool.obtain(this.hasMapIcon, 1198544916);
		PickShape shape = this.locDefinitionLoader.getDefinition(-1294165889 * this.lookId, (byte) 1).shape;
		if (shape != null) {
			this.model.draw(matrix, null, 0);
			renderer.drawShape(matrix, this.animations[0], shape);
		} else
			this.model.render(matrix, this.animations[0], 0);
		return entry;
	}

	public SceneLoc(SceneRegion region, RenderContext2 renderer, LocDefinitionLoader locDefinitionLoader, LocDefinition definition, int level,
			int drawLevel, int XTile, int ZTile, int height, boolean mirrored, int spanX,
			int spanZ, int sizeX, int sizeY) {
		super(region, XTile, ZTile, height, level, drawLevel, spanX, spanZ);
		this.locDefinitionLoader = locDefinitionLoader;
		// Stores the id scaled by a constant; this class reads it back only through the factor
		// used in getLookId.
		this.lookId = 1580906955 * definition.definitionId;
		this.mirrored = mirrored;
		this.sizeY = (byte) sizeY;
		this.sizeX = (byte) sizeX;
		// A map icon requires a nonzero scaled icon id and an object that is not mirrored.
		this.hasMapIcon = definition.mapIconId * -1533557733 != 0 && !mirrored;
		// All four conditions must hold: renderer support, the definition's effect flag, no
		// mirroring and a nonzero effects setting.
		this.effectPending = renderer.supportsEffects() && definition.effectEnabled && !this.mirrored
				&& GameStateStore.preferences.effectsSetting.getValue(946065337) != 0;
		// Base flags are 2048; an animated definition adds 0x80000, giving 526336.
		int flags = 2048;
		if (definition.hasAnimation)
			flags |= 0x80000;
		// If the build returns null, model and effect stay null and setMode still runs.
		ObjectPair pair = this.buildModelData(renderer, flags, this.effectPending, (byte) 95);
		if (pair != null) {
			this.model = (Model) pair.second;
			this.effect = (SceneEffect) pair.first;
			if (definition.hasAnimation) {
				// An animated definition gets its own copy of the model under the same flags, and
				// the tint is applied to that copy.
				this.model = this.model.copy((byte) 0, flags, false);
				if (definition.hasAnimation) {
					// Tint values come from client.tintSource, and each component is scaled by its
					// own constant before applyTint.
					Tint tint = client.tintSource.getTint(1580426974);
					this.model.applyTint(1387849853 * tint.hue, 110343327 * tint.saturation, 1947961431 * tint.lightness,
							-176282861 * tint.amount);
				}
			}
		}
		this.setMode(1, 1061119855);
	}
	  
	/**
	 * Chooses the ground layers for the build. A mirrored object uses altTileLayers at its plane
	 * with tileLayers[0] above it. Otherwise it uses tileLayers at its plane with the next plane
	 * up, or null on plane 3. For example, plane 1 unmirrored gives layers 1 and 2, while plane 3
	 * gives layer 3 and null. Position comes from the current translation, so moving the object
	 * changes what a new build sees.
	 */
	ObjectPair buildModelData(RenderContext2 renderer, int flags, boolean withEffect, byte unused) {
	    LocDefinition definition = this.locDefinitionLoader.getDefinition(-1294165889 * this.lookId, (byte) 1);
	    TileLayer layer;
	    TileLayer upperLayer;
	    if(this.mirrored) {
	      layer = this.sceneRegion.altTileLayers[this.plane];
	      upperLayer = this.sceneRegion.tileLayers[0];
	    } else {
	      layer = this.sceneRegion.tileLayers[this.plane];
	      if(this.plane < 3) {
	        upperLayer = this.sceneRegion.tileLayers[1 + this.plane];
	      } else {
	        upperLayer = null;
	      }
	    }
	    Vector3 translation = this.getTransform().translation;
	    return definition.buildModel(renderer, flags, this.sizeX, this.sizeY, layer, upperLayer, (int) translation.x, (int) translation.y, (int) translation.z, withEffect, null, -1032977577);
	  }
	  
	/**
	 * Makes the same layer choice and build as buildModelData and differs only in the final
	 * argument to buildModel. buildModelDataShaded and buildModelDataGlowing match it as well.
	 */
	ObjectPair buildModelDataTinted(RenderContext2 renderer, int flags, boolean withEffect) {
	    LocDefinition definition = this.locDefinitionLoader.getDefinition(-1294165889 * this.lookId, (byte) 1);
	    TileLayer layer;
	    TileLayer upperLayer;
	    if(this.mirrored) {
	      layer = this.sceneRegion.altTileLayers[this.plane];
	      upperLayer = this.sceneRegion.tileLayers[0];
	    } else {
	      layer = this.sceneRegion.tileLayers[this.plane];
	      if(this.plane < 3) {
	        upperLayer = this.sceneRegion.tileLayers[1 + this.plane];
	      } else {
	        upperLayer = null;
	      }
	    }
	    Vector3 translation = this.getTransform().translation;
	    return definition.buildModel(renderer, flags, this.sizeX, this.sizeY, layer, upperLayer, (int) translation.x, (int) translation.y, (int) translation.z, withEffect, null, 248988829);
	  }

	ObjectPair buildModelDataShaded(RenderContext2 renderer, int flags, boolean withEffect) {
	    LocDefinition definition = this.locDefinitionLoader.getDefinition(-1294165889 * this.lookId, (byte) 1);
	    TileLayer layer;
	    TileLayer upperLayer;
	    if(this.mirrored) {
	      layer = this.sceneRegion.altTileLayers[this.plane];
	      upperLayer = this.sceneRegion.tileLayers[0];
	    } else {
	      layer = this.sceneRegion.tileLayers[this.plane];
	      if(this.plane < 3) {
	        upperLayer = this.sceneRegion.tileLayers[1 + this.plane];
	      } else {
	        upperLayer = null;
	      }
	    }
	    Vector3 translation = this.getTransform().translation;
	    return definition.buildModel(renderer, flags, this.sizeX, this.sizeY, layer, upperLayer, (int) translation.x, (int) translation.y, (int) translation.z, withEffect, null, 195068264);
	  }

	ObjectPair buildModelDataGlowing(RenderContext2 renderer, int flags, boolean withEffect) {
	    LocDefinition definition = this.locDefinitionLoader.getDefinition(-1294165889 * this.lookId, (byte) 1);
	    TileLayer layer;
	    TileLayer upperLayer;
	    if(this.mirrored) {
	      layer = this.sceneRegion.altTileLayers[this.plane];
	      upperLayer = this.sceneRegion.tileLayers[0];
	    } else {
	      layer = this.sceneRegion.tileLayers[this.plane];
	      if(this.plane < 3) {
	        upperLayer = this.sceneRegion.tileLayers[1 + this.plane];
	      } else {
	        upperLayer = null;
	      }
	    }
	    Vector3 translation = this.getTransform().translation;
	    return definition.buildModel(renderer, flags, this.sizeX, this.sizeY, layer, upperLayer, (int) translation.x, (int) translation.y, (int) translation.z, withEffect, null, -767587445);
	  }
	
	@Override
	public int getSizeZ(byte unused) {
		return this.sizeY;
	}
	  
	  /**
	   * Reads an int from the script state's int stack, casts it to a char (keeping only the low
	   * 16 bits) and writes back 1 if CharUtil.isPrintableCp1252 accepts it, or 0 if not. Both
	   * pointer updates belong to the operation, so neither can be removed on its own.
	   */
	  static final void executeCharCheck(ScriptState state, byte unused) {
		    int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		    state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = CharUtil.isPrintableCp1252((char) value, -713299810) ? 1 : 0;
		  }
	  
	  /**
	   * Reads one-byte opcodes in a loop that returns only on opcode 0. Opcode 1 carries an
	   * unsigned short, which is scaled and stored in TileScene.defaultCameraId, replacing any
	   * earlier value. Any other opcode carries no payload here, so the next byte is read as the
	   * following opcode.
	   */
	  static void readSettings(byte[] data, int unused) {

			Buffer buffer = new Buffer(data);
			// opcode 0 ends the stream
			while (true) {
				int opcode = buffer.readUnsignedByte((byte) -98);
				if (opcode == 0)
					return;
				if (1 == opcode)
					TileScene.defaultCameraId = buffer.readUnsignedShort(-1834625305) * -1965202649;
			}
	  }
	
}
