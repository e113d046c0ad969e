/**
 * A placed scene location holding one model and an optional effect, both built in the constructor
 * from the location definition, the render context and the neighbouring tile layers.
 */
public class LocEntity extends AreaEntity implements SceneLoc {
	byte type;
	byte subType;
	int locId;
	boolean interactive;
	boolean hasEffect;
	boolean highlighted;
	boolean flipped;
	boolean usePooled;
		
	Model model;
	SceneEffect effect;	
	CylinderRegion cachedRegion;
	
	LocDefinitionLoader locLoader;
	
	public LocEntity(SceneRegion sceneRegion, RenderContext3 renderContext, LocDefinitionLoader locLoader, ObjectDefinition def, int plane, int layer, int minX, int minY, int maxX, boolean flipped, int maxY, int sizeX, int sizeY, int width, int offsetX, int tileX, boolean highlighted, boolean interactive) {
		// The shape comes from the same offsetX and tileX values that are stored below as type and
		// subType.
		super(sceneRegion, plane, layer, minX, minY, maxX, maxY, sizeX, sizeY, width, (def.sizeFlag * -1860769801 == 1), LocShapes.getShape(offsetX, tileX, (byte) 10));
		this.locLoader = locLoader;

		// locId is stored scaled by 1778186699, and every read multiplies by -1115989889. Any new
		// read or write of this field must keep the same pair of factors.
		this.locId = def.definitionId * 1778186699;
		this.layer = (byte)layer;
		this.flipped = flipped;
		// type and subType are truncated to byte, so only the low eight bits of offsetX and tileX
		// are kept.
		this.type = (byte)offsetX;
		this.subType = (byte)tileX;
		
		// usePooled is set only for unflipped definitions with a nonzero mapIconId product. It is
		// read on every render call to pick the pooled checker.
		this.usePooled = def.mapIconId * -1533557733 != 0 && !flipped;
		this.highlighted = highlighted;
		// hasEffect needs all four conditions: render support, the definition flag, not flipped,
		// and a nonzero effects setting. While it is false, playEffect never builds an effect.
		this.hasEffect = renderContext.supportsEffects() && def.effectsEnabled && !this.flipped && ClientState.preferences.effectsSetting.getValue(946065337) != 0;	
		this.interactive = interactive;
		
		// 0x800 is always requested. 0x10000 marks highlighting and is the bit clearHighlight
		// later removes from the model. 0x80000 is added for custom lighting.
		int flags = 0x800;
		if (this.highlighted) {
			flags |= 0x10000;
		}

		if (def.customLighting) {
			flags |= 0x80000;
		}

		ObjectPair pair = buildModelLoad(renderContext, flags, this.hasEffect, (byte)-22);
		// If the load fails, model and effect stay null. Render calls then return null, hit tests
		// return false, and height quarters fall back to 15.
		if (pair != null) {
			this.model = (Model)pair.second;
			this.effect = (SceneEffect)pair.first;
			
			if (this.highlighted || def.customLighting) {
				// The model is replaced by copy() with the full flag set before lighting is
				// applied, so applyLighting works on that copy.
				this.model = this.model.copy((byte) 0, flags, false);
				if (def.customLighting) {
					ArchiveIndex archive = client.lightingSettings.getCurrent(-1108722063);
					this.model.applyLighting(archive.ambient * 1387849853, archive.contrast * 110343327, archive.lightX * 1947961431, archive.lightZ * -176282861);
				}
			}
		}
		
		// Runs last, after model and effect have been assigned.
		setState(1, 693109476);
		
	}

	@Override
	boolean isModelBusy(byte ignored) {
		// Busy when there is no model at all, or while the model is not yet loaded.
		return !(null == this.model) ? !this.model.isLoaded() : true;
	}

	@Override
	boolean isFlagged(int ignored) {
		return this.highlighted;
	}

	@Override
	PathCollisionChecker computeRenderState(RenderContext3 rc, int ignored) {
		if (this.model == null) {
			return null;
		} else {
			Matrix matrix = this.getMatrix();
			PathCollisionChecker checker = RendererType.obtainPooledObject(this.usePooled, -356663857);
			BoundsVisibility bounds = this.locLoader.getDefinitionE(this.locId * -1115989889, (byte) 1).bounds;
			if (null != bounds) {
				this.model.render(matrix, null, 0);
				rc.drawBounds(matrix, modelBounds[0], bounds);
			} else {
				this.model.render(matrix, modelBounds[0], 0);
			}
			return checker;
		}
	}
	
	/**
	 * Reuses the held model only when the context reports no missing flags for the requested set.
	 * Otherwise it builds a model that is returned but never stored, so repeated calls can rebuild
	 * each time. Returns null if the load fails.
	 */
	Model findModelCached(RenderContext3 rc, int ignored1, int ignored2) {
		if (null != this.model && rc.getMissingFlags(this.model.getFlags(), ignored1) == 0) {
			return this.model;
		}
		ObjectPair pair = buildModelLoad(rc, ignored1, false, (byte)-25);
		if (null != pair) {
			return (Model)pair.second;
		}

		return null;
	}
	
	ObjectPair buildModelLoad(RenderContext3 rc, int flags, boolean animate, byte ignored2) {
		ObjectDefinition def = this.locLoader.getDefinitionE(-1115989889 * this.locId, (byte)1);

		TileLayer tileLayer_2;
		TileLayer tileLayer_3;
				
		if (this.flipped) {
			tileLayer_2 = this.region.alternateTileLayers[this.layer];
			tileLayer_3 = this.region.tileLayers[0];
		} else {
			tileLayer_2 = this.region.tileLayers[this.layer];
			// Layer 3 has no layer above it, so tileLayers is never read past index 3 and the
			// second layer is null.
			if (this.layer < 3) {
				tileLayer_3 = this.region.tileLayers[1 + this.layer];
			} else {
				tileLayer_3 = null;
			}
		}
		
		// For example, with type equal to the offset type id and subType 2, the definition is
		// asked for the offset base type with sub type 6. Any other type is passed through with
		// its subType unchanged.
		Vector3 position = this.getTransform().position;
		// the offset type is loaded as its base type with the sub type shifted by four
		return def.getRenderModelC(rc, flags, -1466713983 * ComponentType3.offsetType.typeId != this.type ? (int) this.type : 
			ComponentType3.offsetBaseType.typeId * -1466713983, this.type == -1466713983 * ComponentType3.offsetType.typeId ? 4 + this.subType : (int) this.subType, tileLayer_2, tileLayer_3, (int) position.x, (int) position.y, (int) position.z, animate,
				null, 103309743);
	}

	@Override
	boolean isPointInside(RenderContext3 rc, int sceneX, int sceneY, short ignored) {
		BoundsVisibility bounds = this.locLoader.getDefinitionE(this.locId * -1115989889, (byte)1).bounds;
		if (null != bounds) {
			return rc.containsPoint(sceneX, sceneY, this.getMatrix(), bounds, -1053286510);
		} else {
			Model model = this.findModelCached(rc, 131072, 1921198766);
			return null != model ? model.containsPoint(sceneX, sceneY, this.getMatrix(), false, 0) : false;
		}
	}

	@Override
	boolean hasModelAnimating() {
		return this.model != null ? this.model.isAnimating() : false;
	}

	@Override
	public void releaseModel(int ignored) {
		if (null != this.model) {
			this.model.release();
		}
	}

	@Override
	public CylinderRegion getCachedRenderable(RenderContext3 rc, byte ignored) {
		// The region is built once, from the position at the first call. Later moves or model
		// changes do not refresh it. If no model can be found, null is passed as the model.
		Vector3 position = this.getTransform().position;
		if (this.cachedRegion == null) {
			this.cachedRegion = Drawable.createRegion((int) position.x, (int) position.y, (int) position.z, this.findModelCached(rc, 0, 1825889955),
					1309680538);
		}
		return this.cachedRegion;
	}

	@Override
	void onUpdateEmpty(RenderContext3 rc, byte arg1) {
	}

	@Override
	void onRenderEmpty(RenderContext3 rc) {
	}

	@Override
	public int getLocId(byte ignored) {
		return this.locId * -1115989889;
	}

	@Override
	public int getType(int ignored) {
		return this.type;
	}

	@Override
	public int getSubType(byte ignored) {
		return this.subType;
	}

	@Override
	public boolean isInteractive(int ignored) {
		return this.interactive;
	}

	@Override
	public boolean hasAnimationFlag(int ignored) {
		return this.hasEffect;
	}

	@Override
	public void playEffect(RenderContext3 rc, int arg0) {
		SceneEffect effect = null;
		
		if (this.effect == null && this.hasEffect) {
			ObjectPair load = this.buildModelLoad(rc, 262144, true, (byte)-37);
			if (load != null) {
				effect = (SceneEffect) load.first;
			}
		} else {
			effect = this.effect;
			this.effect = null;
		}
		
		Vector3 position = this.getTransform().position;
		if (null != effect) {
			this.region.drawTileLayers(effect, this.layer, (int) position.x, (int) position.z, null, 176673414);
		}
		
	}
	
	@Override
	public int getFrameCount(int ignored) {
		return this.model != null ? this.model.getFrameCount() : 0;
	}

	@Override
	void clearHighlight(int ignored) {
		this.highlighted = false;
		if (null != this.model) {
			this.model.setFlags(this.model.getFlags() & ~0x10000);
		}
	}

	public int getModelHeightQuarter() {
		// Integer quarter of the model height, for example 100 gives 25 and 7 gives 1. With no
		// model the result is 15.
		return null != this.model ? this.model.getHeight() / 4 : 15;
	}

	public int getModelHeightQuarterB() {
		return null != this.model ? this.model.getHeight() / 4 : 15;
	}

	Model findModelCachedC(RenderContext3 rc, int ignored) {
		if (null != this.model && rc.getMissingFlags(this.model.getFlags(), ignored) == 0) {
			return this.model;
		}
		ObjectPair pair = buildModelLoad(rc, ignored, false, (byte)-2);
		if (null != pair) {
			return (Model)pair.second;
		}

		return null;
	}
	
	Model findModelCachedD(RenderContext3 rc, int ignored) {
		if (null != this.model && rc.getMissingFlags(this.model.getFlags(), ignored) == 0) {
			return this.model;
		}
		ObjectPair pair = buildModelLoad(rc, ignored, false, (byte)-64);
		if (null != pair) {
			return (Model)pair.second;
		}

		return null;
	}

	@Override
	PathCollisionChecker renderToSceneD(RenderContext3 rc) {

		if (this.model == null) {
			return null;
		} else {
			Matrix matrix = this.getMatrix();
			PathCollisionChecker checker = RendererType.obtainPooledObject(this.usePooled, 76008052);
			BoundsVisibility bounds = this.locLoader.getDefinitionE(this.locId * -1115989889, (byte) 1).bounds;
			if (null != bounds) {
				this.model.render(matrix, null, 0);
				rc.drawBounds(matrix, modelBounds[0], bounds);
			} else {
				this.model.render(matrix, modelBounds[0], 0);
			}
			return checker;
		}
	}

	@Override
	PathCollisionChecker renderToSceneE(RenderContext3 rc) {
		if (this.model == null) {
			return null;
		} else {
			Matrix matrix = this.getMatrix();
			PathCollisionChecker checker = RendererType.obtainPooledObject(this.usePooled, -409346518);
			BoundsVisibility bounds = this.locLoader.getDefinitionE(this.locId * -1115989889, (byte) 1).bounds;
			if (null != bounds) {
				this.model.render(matrix, null, 0);
				rc.drawBounds(matrix, modelBounds[0], bounds);
			} else {
				this.model.render(matrix, modelBounds[0], 0);
			}
			return checker;
		}
	}

	@Override
	PathCollisionChecker renderToSceneF(RenderContext3 rc) {
		if (this.model == null) {
			return null;
		} else {
			Matrix matrix = this.getMatrix();
			PathCollisionChecker checker = RendererType.obtainPooledObject(this.usePooled, -685767153);
			BoundsVisibility bounds = this.locLoader.getDefinitionE(this.locId * -1115989889, (byte) 1).bounds;
			if (null != bounds) {
				this.model.render(matrix, null, 0);
				rc.drawBounds(matrix, modelBounds[0], bounds);
			} else {
				this.model.render(matrix, modelBounds[0], 0);
			}
			return checker;
		}
	}

	@Override
	PathCollisionChecker renderToSceneG(RenderContext3 rc) {
		if (this.model == null) {
			return null;
		} else {
			Matrix matrix = this.getMatrix();
			PathCollisionChecker checker = RendererType.obtainPooledObject(this.usePooled, 86397691);
			BoundsVisibility bounds = this.locLoader.getDefinitionE(this.locId * -1115989889, (byte) 1).bounds;
			if (null != bounds) {
				this.model.render(matrix, null, 0);
				rc.drawBounds(matrix, modelBounds[0], bounds);
			} else {
				this.model.render(matrix, modelBounds[0], 0);
			}
			return checker;
		}
	}

	@Override
	PathCollisionChecker renderToSceneH(RenderContext3 rc) {
		if (this.model == null) {
			return null;
		} else {
			Matrix matrix = this.getMatrix();
			PathCollisionChecker checker = RendererType.obtainPooledObject(this.usePooled, 1544629390);
			BoundsVisibility bounds = this.locLoader.getDefinitionE(this.locId * -1115989889, (byte) 1).bounds;
			if (null != bounds) {
				this.model.render(matrix, null, 0);
				rc.drawBounds(matrix, modelBounds[0], bounds);
			} else {
				this.model.render(matrix, modelBounds[0], 0);
			}
			return checker;
		}
	}

	@Override
	PathCollisionChecker renderToSceneC(RenderContext3 rc) {
		if (this.model == null) {
			return null;
		} else {
			Matrix matrix = this.getMatrix();
			PathCollisionChecker checker = RendererType.obtainPooledObject(this.usePooled, 1561093688);
			BoundsVisibility bounds = this.locLoader.getDefinitionE(this.locId * -1115989889, (byte) 1).bounds;
			if (null != bounds) {
				this.model.render(matrix, null, 0);
				rc.drawBounds(matrix, modelBounds[0], bounds);
			} else {
				this.model.render(matrix, modelBounds[0], 0);
			}
			return checker;
		}
	}

	@Override
	PathCollisionChecker renderToSceneB(RenderContext3 rc) {
		if (this.model == null) {
			return null;
		} else {
			Matrix matrix = this.getMatrix();
			PathCollisionChecker checker = RendererType.obtainPooledObject(this.usePooled, -1823906200);
			BoundsVisibility bounds = this.locLoader.getDefinitionE(this.locId * -1115989889, (byte) 1).bounds;
			if (null != bounds) {
				this.model.render(matrix, null, 0);
				rc.drawBounds(matrix, modelBounds[0], bounds);
			} else {
				this.model.render(matrix, modelBounds[0], 0);
			}
			return checker;
		}
	}

	@Override
	void clearHighlightB() {
		this.highlighted = false;
		if (null != this.model) {
			this.model.setFlags(this.model.getFlags() & ~0x10000);
		}
	}

	@Override
	void clearHighlightC() {
		this.highlighted = false;
		if (null != this.model) {
			this.model.setFlags(this.model.getFlags() & ~0x10000);
		}
	}

	@Override
	public boolean isInteractiveC() {
		return this.interactive;
	}

	public int getModelHeightQuarterC() {
		return null != this.model ? this.model.getHeight() / 4 : 15;
	}

	/**
	 * Returns 0 unless x equals the parity type id. Then an even y gives 1 and an odd y gives 2;
	 * for example y = 7 gives 2 and y = -3 gives 2, since -3 & 1 is 1.
	 */
	static byte handleScrollEvent(int x, int y) {
		if (-1466713983 * ComponentType3.parityType.typeId != x) {
			return 0;
		}
		return 0 == (y & 1) ? (byte) 1 : 2;
	}

	static byte handleScrollEventB(int x, int y) {
		if (-1466713983 * ComponentType3.parityType.typeId != x) {
			return 0;
		}
		return 0 == (y & 1) ? (byte) 1 : 2;
	}

	@Override
	void attachModelToC2(RenderContext3 rc, SceneEntity sub, int arg1, int arg2, int arg3, boolean arg4, int arg5) {
		if (sub instanceof TileModelEntity) {
			TileModelEntity part = (TileModelEntity)sub;
			if (this.model != null && null != part.model) {
				this.model.mergeNormals(part.model, arg1, arg2, arg3, arg4);
			}
		} else if (sub instanceof LocEntity) {
			LocEntity part = (LocEntity)sub;
			if (this.model != null && part.model != null) {
				this.model.mergeNormals(part.model, arg1, arg2, arg3, arg4);
			}
		}		
	}

	@Override
	void attachModelToC(RenderContext3 rc, SceneEntity sub, int arg1, int arg2, int arg3, boolean arg4) {
		if (sub instanceof TileModelEntity) {
			TileModelEntity part = (TileModelEntity)sub;
			if (this.model != null && null != part.model) {
				this.model.mergeNormals(part.model, arg1, arg2, arg3, arg4);
			}
		} else if (sub instanceof LocEntity) {
			LocEntity part = (LocEntity)sub;
			if (this.model != null && part.model != null) {
				this.model.mergeNormals(part.model, arg1, arg2, arg3, arg4);
			}
		}		
	}

	@Override
	public boolean isInteractiveD() {		
		return this.interactive;
	}

	@Override
	public int getTypeB() {
		return this.type;
	}

	@Override
	public int getSubType() {
		return this.subType;
	}

	@Override
	boolean isFlaggedB() {
		return this.highlighted;
	}

	@Override
	boolean isFlaggedC() {
		return this.highlighted;
	}

	@Override
	public int getLocIdB() {
		return this.locId * -1115989889;
	}

	@Override
	void clearHighlightD() {
		this.highlighted = false;
		if (null != this.model) {
			this.model.setFlags(this.model.getFlags() & ~0x10000);
		}
	}

	@Override
	void attachModelToD(RenderContext3 rc, SceneEntity sub, int arg1, int arg2, int arg3, boolean arg4) {
		if (sub instanceof TileModelEntity) {
			TileModelEntity part = (TileModelEntity)sub;
			if (this.model != null && null != part.model) {
				this.model.mergeNormals(part.model, arg1, arg2, arg3, arg4);
			}
		} else if (sub instanceof LocEntity) {
			LocEntity part = (LocEntity)sub;
			if (this.model != null && part.model != null) {
				this.model.mergeNormals(part.model, arg1, arg2, arg3, arg4);
			}
		}	
	}

	@Override
	public boolean isInteractiveB() {
		return this.interactive;
	}

	@Override
	boolean isModelIdleC() {
		return !(null == this.model) ? !this.model.isLoaded() : true;
	}

	@Override
	public int getSubTypeB(byte ignored) {
		return this.subType;
	}

	@Override
	public void playEffectB(RenderContext3 rc) {
		SceneEffect effect = null;
		
		if (this.effect == null && this.hasEffect) {
			ObjectPair load = this.buildModelLoad(rc, 262144, true, (byte)1);
			if (load != null) {
				effect = (SceneEffect) load.first;
			}
		} else {
			effect = this.effect;
			this.effect = null;
		}
		
		Vector3 position = this.getTransform().position;
		if (effect != null) {
			// This variant hands the effect to addActorBlocks rather than drawTileLayers, using
			// the same layer and x/z position.
			this.region.addActorBlocks(effect, this.layer, (int) position.x, (int) position.z, null, -238438674);
		}
	}
	
	@Override
	public void releaseModelB() {
		if (null != this.model) {
			this.model.release();
		}	
	}

	@Override
	public boolean hasAnimationB() {
		return this.hasEffect;
	}

	public int getModelHeightQuarterD(byte ignored) {
		return null != this.model ? this.model.getHeight() / 4 : 15;
	}

	@Override
	public void playEffectC(RenderContext3 rc) {
		SceneEffect effect = null;
		
		if (this.effect == null && this.hasEffect) {
			ObjectPair load = this.buildModelLoad(rc, 262144, true, (byte)-72);
			if (load != null) {
				effect = (SceneEffect) load.first;
			}
		} else {
			effect = this.effect;
			this.effect = null;
		}
		
		Vector3 position = this.getTransform().position;
		if (null != effect) {
			this.region.drawTileLayers(effect, this.layer, (int) position.x, (int) position.z, null, 176673414);
		}
	}

	@Override
	public void playEffectE(RenderContext3 rc) {
		SceneEffect effect = null;
		
		if (this.effect == null && this.hasEffect) {
			ObjectPair load = this.buildModelLoad(rc, 262144, true, (byte)-94);
			if (load != null) {
				effect = (SceneEffect) load.first;
			}
		} else {
			effect = this.effect;
			this.effect = null;
		}
		
		Vector3 position = this.getTransform().position;
		if (null != effect) {
			this.region.drawTileLayers(effect, this.layer, (int) position.x, (int) position.z, null, 176673414);
		}
	}

	@Override
	public CylinderRegion getCachedRenderableB(RenderContext3 rc) {
		Vector3 position = this.getTransform().position;
		if (this.cachedRegion == null) {
			this.cachedRegion = Drawable.createRegion((int) position.x, (int) position.y, (int) position.z, this.findModelCached(rc, 0, 1857218863),
					1309680538);
		}
		return this.cachedRegion;
	}

	
	@Override
	boolean isPointInsideB(RenderContext3 rc, int sceneX, int sceneY) {
		BoundsVisibility bounds = this.locLoader.getDefinitionE(this.locId * -1115989889, (byte)1).bounds;
		if (null != bounds) {
			return rc.containsPoint(sceneX, sceneY, this.getMatrix(), bounds, -1088222915);
		} else {
			Model model = this.findModelCached(rc, 131072, 1931795283);
			return null != model ? model.containsPoint(sceneX, sceneY, this.getMatrix(), false, 0) : false;
		}
	}
	
	@Override
	boolean isPointInsideC(RenderContext3 rc, int sceneX, int sceneY) {
		BoundsVisibility bounds = this.locLoader.getDefinitionE(this.locId * -1115989889, (byte)1).bounds;
		if (null != bounds) {
			return rc.containsPoint(sceneX, sceneY, this.getMatrix(), bounds, 283508629);
		} else {
			Model model = this.findModelCached(rc, 131072, 1809319008);
			return null != model ? model.containsPoint(sceneX, sceneY, this.getMatrix(), false, 0) : false;
		}
	}

	@Override
	boolean isPointInsideD(RenderContext3 rc, int sceneX, int sceneY) {
		BoundsVisibility bounds = this.locLoader.getDefinitionE(this.locId * -1115989889, (byte)1).bounds;
		if (null != bounds) {
			return rc.containsPoint(sceneX, sceneY, this.getMatrix(), bounds, 1619522540);
		} else {
			Model model = this.findModelCached(rc, 131072, 1892828760);
			return null != model ? model.containsPoint(sceneX, sceneY, this.getMatrix(), false, 0) : false;
		}
	}

	@Override
	public CylinderRegion getCachedRenderableC(RenderContext3 rc) {
		Vector3 position = this.getTransform().position;
		if (this.cachedRegion == null) {
			this.cachedRegion = Drawable.createRegion((int) position.x, (int) position.y, (int) position.z, this.findModelCached(rc, 0, 1696827307),
					1309680538);
		}
		return this.cachedRegion;
	}

	@Override
	void attachModelToB(RenderContext3 rc, SceneEntity sub, int arg1, int arg2, int arg3, boolean arg4) {
		if (sub instanceof TileModelEntity) {
			TileModelEntity part = (TileModelEntity)sub;
			if (this.model != null && null != part.model) {
				this.model.mergeNormals(part.model, arg1, arg2, arg3, arg4);
			}
		} else if (sub instanceof LocEntity) {
			LocEntity part = (LocEntity)sub;
			if (this.model != null && part.model != null) {
				this.model.mergeNormals(part.model, arg1, arg2, arg3, arg4);
			}
		}		
	}
	
	@Override
	boolean isModelIdleB() {
		return !(null == this.model) ? !this.model.isLoaded() : true;
	}

	public int getModelHeightQuarterF() {
		return null != this.model ? this.model.getHeight() / 4 : 15;
	}

	@Override
	public void playEffectD(RenderContext3 rc, int arg0) {
		SceneEffect effect = null;
		
		if (this.effect == null && this.hasEffect) {
			ObjectPair load = this.buildModelLoad(rc, 262144, true, (byte)-54);
			if (load != null) {
				effect = (SceneEffect) load.first;
			}
		} else {
			effect = this.effect;
			this.effect = null;
		}
		
		Vector3 position = this.getTransform().position;
		if (effect != null) {
			this.region.addActorBlocks(effect, this.layer, (int) position.x, (int) position.z, null, -238438674);
		}	
	}

	public int getModelHeightQuarterE() {
		return null != this.model ? this.model.getHeight() / 4 : 15;
	}

	@Override
	public int getFrameCountB() {
		return this.model != null ? this.model.getFrameCount() : 0;
	}

	@Override
	public int getFrameCountC() {
		return this.model != null ? this.model.getFrameCount() : 0;
	}

	@Override
	boolean hasModelAnimatingC(byte ignored) {
		return this.model != null ? this.model.isAnimating() : false;
	}

	@Override
	public CylinderRegion getCachedRenderableD(RenderContext3 rc) {
		Vector3 position = this.getTransform().position;
		if (this.cachedRegion == null) {
			this.cachedRegion = Drawable.createRegion((int) position.x, (int) position.y, (int) position.z, this.findModelCached(rc, 0, 1718614679),
					1309680538);
		}
		return this.cachedRegion;
	}

	@Override
	public CylinderRegion getCachedRenderableE(RenderContext3 rc) {
		Vector3 position = this.getTransform().position;
		if (this.cachedRegion == null) {
			this.cachedRegion = Drawable.createRegion((int) position.x, (int) position.y, (int) position.z, this.findModelCached(rc, 0, 1947506418),
					1309680538);
		}
		return this.cachedRegion;
	}

	ObjectPair buildModelLoadB(RenderContext3 rc, int flags, boolean animate) {
		ObjectDefinition def = this.locLoader.getDefinitionE(-1115989889 * this.locId, (byte)1);

		TileLayer tileLayer_2;
		TileLayer tileLayer_3;
				
		if (this.flipped) {
			tileLayer_2 = this.region.alternateTileLayers[this.layer];
			tileLayer_3 = this.region.tileLayers[0];
		} else {
			tileLayer_2 = this.region.tileLayers[this.layer];
			if (this.layer < 3) {
				tileLayer_3 = this.region.tileLayers[1 + this.layer];
			} else {
				tileLayer_3 = null;
			}
		}
		
		Vector3 position = this.getTransform().position;
		return def.getRenderModelC(rc, flags, -1466713983 * ComponentType3.offsetType.typeId != this.type ? (int) this.type : 
			ComponentType3.offsetBaseType.typeId * -1466713983, this.type == -1466713983 * ComponentType3.offsetType.typeId ? 4 + this.subType : (int) this.subType, tileLayer_2, tileLayer_3, (int) position.x, (int) position.y, (int) position.z, animate,
				null, -335228090);
	}
	
	ObjectPair buildModelLoadC(RenderContext3 rc, int flags, boolean animate) {
		ObjectDefinition def = this.locLoader.getDefinitionE(-1115989889 * this.locId, (byte)1);

		TileLayer tileLayer_2;
		TileLayer tileLayer_3;
				
		if (this.flipped) {
			tileLayer_2 = this.region.alternateTileLayers[this.layer];
			tileLayer_3 = this.region.tileLayers[0];
		} else {
			tileLayer_2 = this.region.tileLayers[this.layer];
			if (this.layer < 3) {
				tileLayer_3 = this.region.tileLayers[1 + this.layer];
			} else {
				tileLayer_3 = null;
			}
		}
		
		Vector3 position = this.getTransform().position;
		return def.getRenderModelC(rc, flags, -1466713983 * ComponentType3.offsetType.typeId != this.type ? (int) this.type : 
			ComponentType3.offsetBaseType.typeId * -1466713983, this.type == -1466713983 * ComponentType3.offsetType.typeId ? 4 + this.subType : (int) this.subType, tileLayer_2, tileLayer_3, (int) position.x, (int) position.y, (int) position.z, animate,
				null, -1646914093);
	}

	@Override
	boolean hasModelAnimatingB() {
		return this.model != null ? this.model.isAnimating() : false;
	}

	@Override
	void attachModelToE(RenderContext3 rc, SceneEntity sub, int arg1, int arg2, int arg3, boolean arg4) {
		if (sub instanceof TileModelEntity) {
			TileModelEntity part = (TileModelEntity)sub;
			if (this.model != null && null != part.model) {
				this.model.mergeNormals(part.model, arg1, arg2, arg3, arg4);
			}
		} else if (sub instanceof LocEntity) {
			LocEntity part = (LocEntity)sub;
			if (this.model != null && part.model != null) {
				this.model.mergeNormals(part.model, arg1, arg2, arg3, arg4);
			}
		}
		
	}

	@Override
	void attachModelToF(RenderContext3 rc, SceneEntity sub, int arg1, int arg2, int arg3, boolean arg4) {
		if (sub instanceof TileModelEntity) {
			TileModelEntity part = (TileModelEntity)sub;
			if (this.model != null && null != part.model) {
				this.model.mergeNormals(part.model, arg1, arg2, arg3, arg4);
			}
		} else if (sub instanceof LocEntity) {
			LocEntity part = (LocEntity)sub;
			if (this.model != null && part.model != null) {
				this.model.mergeNormals(part.model, arg1, arg2, arg3, arg4);
			}
		}
	}

}
