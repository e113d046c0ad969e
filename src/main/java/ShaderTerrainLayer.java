/**
 * Binds a terrain layer to a shader program and keeps that program's transform, lighting and
 * object-space uniforms in step with the renderer's state. loadShader or loadProgram looks up each
 * uniform by name, lets a subclass reject the program through checkShader, and sizes dirtyFlags to
 * the program's entry count. Several methods after that use shader and dirtyFlags without a null
 * check, so a load must have succeeded first. dirtyFlags holds one bitmask per entry, chosen with
 * shader.getIndex, and a set bit means that uniform still has to be sent. Most lifecycle overrides
 * either mark the current entry fully dirty and run applyAllUniforms, or upload an identity model
 * transform with updateMatrices, which clears the bits it covers; release, render and dispose
 * reset the program instead.
 */
public abstract class ShaderTerrainLayer extends TerrainLayer {
	/**
	 * Set by loadShader or loadProgram and put back to null when checkShader rejects the program;
	 * the upload methods that test it for null send nothing until a program is bound.
	 */
	protected ShaderProgram shader;
	// per-entry bitmask of uniforms that still have to be uploaded
	int[] dirtyFlags;
	/**
	 * Scratch space for the world eye position; each dirty pass overwrites all three elements
	 * before it reads them.
	 */
	float[] eyeBuffer = new float[3];
	/**
	 * The constructor fills this with renderer.matrixPoolSize matrices; resetMatrices only ever
	 * resets element 0, so a pool size of zero would make it throw.
	 */
	Matrix4x4[] matrixPool;
	/**
	 * Static, so one buffer serves every instance: each product written into it is uploaded
	 * straight away, and its value holds only until the next multiplyOf.
	 */
	static Matrix4x4 scratchMatrix = new Matrix4x4();

	/**
	 * Uniform handles filled in by loadShader or loadProgram; a null handle means the program
	 * lacks that uniform and its upload is skipped. cameraMatrixUniform is not looked up by either
	 * loader here.
	 */
	ShaderUniform textureMatrixUniform;
	ShaderUniform modelMatrixUniform;
	ShaderUniform viewMatrixUniform;
	ShaderUniform projectionMatrixUniform;
	ShaderUniform modelViewMatrixUniform;
	ShaderUniform modelViewProjectionMatrixUniform;
	ShaderUniform viewProjectionMatrixUniform;
	ShaderUniform cameraMatrixUniform;
	ShaderUniform ambientColourUniform;
	ShaderUniform sunDirectionUniform;
	ShaderUniform sunColourUniform;
	ShaderUniform antiSunColourUniform;
	ShaderUniform sunExponentUniform;
	ShaderUniform eyePositionUniform;
	ShaderUniform eyePositionOSUniform;
	ShaderUniform sunDirectionOSUniform;
	/**
	 * Number of dirtyFlags entries, taken from shader.getCount; markDirty loops over exactly this
	 * many.
	 */
	int entryCount;

	/**
	 * Bits of one dirtyFlags entry. Go by what each bit gates in the dirty passes rather than by
	 * its name: 0x10 gates modelViewMatrix, 0x20 gates modelViewProjectionMatrix, 0x40 gates
	 * viewProjectionMatrix and 0x80 gates the texture matrix, which is sent only on render pass 0.
	 */
	static final int FLAG_TEXTURE = 0x80;
	static final int FLAG_MODEL = 0x1;
	static final int FLAG_VIEW = 0x2;
	static final int FLAG_PROJECTION = 0x4;
	static final int FLAG_CAMERA = 0x8;
	static final int FLAG_MODEL_VIEW_PROJECTION = 0x10;
	static final int FLAG_VIEW_PROJECTION = 0x20;
	static final int FLAG_CAMERA_MODEL = 0x40;

	/**
	 * Allocates one Matrix4x4 per pool slot. renderer must be set by the time super returns, since
	 * its matrixPoolSize is read here.
	 */
	ShaderTerrainLayer(NativeToolkit owner) {
		super(owner);
		new Matrix();
		matrixPool = new Matrix4x4[renderer.matrixPoolSize];
		for (int i = 0; i < renderer.matrixPoolSize; i++) {
			matrixPool[i] = new Matrix4x4();
		}
	}

	/**
	 * Subclass check that both loaders run after every handle is looked up; returning false makes
	 * the loader drop the program and all handles and return false.
	 */
	abstract boolean checkShader() throws ShaderException;

	/**
	 * Sends the sun direction, rotated by the model matrix, to sunDirectionOS. The direction is
	 * copied into a fresh array first, so rotateVector leaves renderer.sunDirection unchanged.
	 */
	void updateSunDirection(int entryIndex, Matrix matrix) {
		if (sunDirectionOSUniform != null) {
			float[] osDirection = { renderer.sunDirection[0], renderer.sunDirection[1], renderer.sunDirection[2] };
			matrix.rotateVector(osDirection);
			shader.setVec3(sunDirectionOSUniform, osDirection[0], osDirection[1], osDirection[2], -1248739847);
		}
	}

	/**
	 * Sends the camera position to eyePositionOS: the position is read from the translation of the
	 * camera transform, then mapped back through the model matrix with inverseTransformPoint.
	 */
	void updateEyePosition(int entryIndex, Matrix matrix) {
		if (eyePositionOSUniform != null) {
			Matrix4x4 cameraMatrix = renderer.getCameraTransform();
			// Elements 12 to 14 hold the translation. They are copied out before setTranslation
			// zeroes them in the matrix that getCameraTransform returned.
			float[] eyePos = { cameraMatrix.values[12], cameraMatrix.values[13],
					cameraMatrix.values[14] };
			cameraMatrix.setTranslation(new float[] { 0.0F, 0.0F, 0.0F });
			float[] osPosition = { 0.0F, 0.0F, 0.0F };
			renderer.getInverseViewMatrix().transformPointInto(0.0F, 0.0F, 0.0F, osPosition);
			// inverseTransformPoint writes into eyePos in place, so the array uploaded next
			// already holds the object-space result.
			matrix.inverseTransformPoint(eyePos);
			shader.setVec3(eyePositionOSUniform, eyePos[0], eyePos[1], eyePos[2], 2103047684);
		}
	}

	/**
	 * Sends the same uploads as setLightingUniforms, which is the variant the refresh sequences
	 * call.
	 */
	void applyLightingParams(boolean fallback) {
		if (shader != null && shader.isTargetActive()) {
			if (ambientColourUniform != null) {
				shader.setVec3(ambientColourUniform, renderer.lightRed * renderer.ambientIntensity,
						renderer.lightGreen * renderer.ambientIntensity, renderer.lightBlue * renderer.ambientIntensity,
						-912305440);
			}
			if (sunDirectionUniform != null) {
				shader.setVec3(sunDirectionUniform, renderer.sunDirection[0], renderer.sunDirection[1],
						renderer.sunDirection[2], 188336705);
			}
			if (sunColourUniform != null) {
				shader.setVec3(sunColourUniform, renderer.lightRed * renderer.diffuseIntensity,
						renderer.lightGreen * renderer.diffuseIntensity, renderer.lightBlue * renderer.diffuseIntensity, 637667579);
			}
			if (antiSunColourUniform != null) {
				shader.setVec3(antiSunColourUniform, -renderer.lightRed * renderer.backLightIntensity,
						-renderer.lightGreen * renderer.backLightIntensity, -renderer.lightBlue * renderer.backLightIntensity,
						-203249990);
			}
			if (sunExponentUniform != null) {
				shader.setFloat(sunExponentUniform, 64.0F + Math.abs(renderer.sunDirection[1]) * 928.0F, (byte) -119);
			}
		}
	}

	/**
	 * Same dirty pass as applyDirtyUniforms: for the current entry it uploads each uniform whose
	 * bit is set and whose handle exists, then clears that entry's whole mask.
	 */
	void flushPendingUniforms() {
		if (shader != null && shader.isTargetActive()) {
			int entryIndex = shader.getIndex(444249506);
			int flags = dirtyFlags[entryIndex];

			if ((flags & FLAG_MODEL) != 0 && modelMatrixUniform != null) {
				shader.setMatrix(modelMatrixUniform, renderer.getModelMatrix(), (byte) -37);
			}

			// The eye position comes from the inverse view, so it is refreshed
			// together with the view matrix.
			if ((flags & FLAG_VIEW) != 0) {
				if (viewMatrixUniform != null) {
					shader.setMatrix(viewMatrixUniform, renderer.getViewMatrix(), (byte) -70);
				}
				if (eyePositionUniform != null) {
					eyeBuffer[0] = 0.0F;
					eyeBuffer[1] = 0.0F;
					eyeBuffer[2] = 0.0F;
					renderer.getInverseViewMatrix().transformPointInto(eyeBuffer[0], eyeBuffer[1], eyeBuffer[2],
							eyeBuffer);
					shader.setVec3(eyePositionUniform, eyeBuffer[0], eyeBuffer[1], eyeBuffer[2], 1651790867);
				}
			}

			if ((flags & FLAG_MODEL_VIEW_PROJECTION) != 0 && modelViewMatrixUniform != null) {
				shader.setMatrix(modelViewMatrixUniform, renderer.getModelViewMatrix(), (byte) -128);
			}

			if ((flags & FLAG_CAMERA) != 0 && cameraMatrixUniform != null) {
				shader.setMatrix(cameraMatrixUniform, renderer.getCameraTransform(), (byte) -18);
			}

			if ((flags & FLAG_PROJECTION) != 0 && projectionMatrixUniform != null) {
				shader.setMatrix(projectionMatrixUniform, renderer.getProjection(), (byte) -103);
			}

			if ((flags & FLAG_VIEW_PROJECTION) != 0 && modelViewProjectionMatrixUniform != null) {
				scratchMatrix.multiplyOf(renderer.getModelViewMatrix(), renderer.getProjection());
				shader.setMatrix(modelViewProjectionMatrixUniform, scratchMatrix, (byte) -57);
			}

			if ((flags & FLAG_CAMERA_MODEL) != 0 && viewProjectionMatrixUniform != null) {
				scratchMatrix.multiplyOf(renderer.getViewMatrix(), renderer.getProjection());
				shader.setMatrix(viewProjectionMatrixUniform, scratchMatrix, (byte) -5);
			}

			if (renderer.getRenderPass() == 0 && (dirtyFlags[entryIndex] & FLAG_TEXTURE) != 0
					&& textureMatrixUniform != null) {
				shader.setTexMatrix(textureMatrixUniform, renderer.getTextureMatrix(), (byte) -15);
				dirtyFlags[entryIndex] &= ~FLAG_TEXTURE;
			}

			dirtyFlags[entryIndex] = 0;
		}
	}

	/**
	 * Another copy of the dirty pass in applyDirtyUniforms. The same bits gate the same uploads,
	 * and the entry's mask ends at 0.
	 */
	void flushDirtyUniforms() {
		if (shader != null && shader.isTargetActive()) {
			int entryIndex = shader.getIndex(444249506);
			int flags = dirtyFlags[entryIndex];

			if ((flags & FLAG_MODEL) != 0 && modelMatrixUniform != null) {
				shader.setMatrix(modelMatrixUniform, renderer.getModelMatrix(), (byte) -33);
			}

			if ((flags & FLAG_VIEW) != 0) {
				if (viewMatrixUniform != null) {
					shader.setMatrix(viewMatrixUniform, renderer.getViewMatrix(), (byte) -100);
				}
				if (eyePositionUniform != null) {
					eyeBuffer[0] = 0.0F;
					eyeBuffer[1] = 0.0F;
					eyeBuffer[2] = 0.0F;
					renderer.getInverseViewMatrix().transformPointInto(eyeBuffer[0], eyeBuffer[1], eyeBuffer[2],
							eyeBuffer);
					shader.setVec3(eyePositionUniform, eyeBuffer[0], eyeBuffer[1], eyeBuffer[2], 565310834);
				}
			}

			if ((flags & FLAG_MODEL_VIEW_PROJECTION) != 0 && modelViewMatrixUniform != null) {
				shader.setMatrix(modelViewMatrixUniform, renderer.getModelViewMatrix(), (byte) -10);
			}

			if ((flags & FLAG_CAMERA) != 0 && cameraMatrixUniform != null) {
				shader.setMatrix(cameraMatrixUniform, renderer.getCameraTransform(), (byte) -89);
			}

			if ((flags & FLAG_PROJECTION) != 0 && projectionMatrixUniform != null) {
				shader.setMatrix(projectionMatrixUniform, renderer.getProjection(), (byte) -77);
			}

			if ((flags & FLAG_VIEW_PROJECTION) != 0 && modelViewProjectionMatrixUniform != null) {
				scratchMatrix.multiplyOf(renderer.getModelViewMatrix(), renderer.getProjection());
				shader.setMatrix(modelViewProjectionMatrixUniform, scratchMatrix, (byte) -27);
			}

			if ((flags & FLAG_CAMERA_MODEL) != 0 && viewProjectionMatrixUniform != null) {
				scratchMatrix.multiplyOf(renderer.getViewMatrix(), renderer.getProjection());
				shader.setMatrix(viewProjectionMatrixUniform, scratchMatrix, (byte) -97);
			}

			if (renderer.getRenderPass() == 0 && (dirtyFlags[entryIndex] & FLAG_TEXTURE) != 0
					&& textureMatrixUniform != null) {
				shader.setTexMatrix(textureMatrixUniform, renderer.getTextureMatrix(), (byte) -74);
				dirtyFlags[entryIndex] &= ~FLAG_TEXTURE;
			}

			dirtyFlags[entryIndex] = 0;
		}
	}

	/**
	 * Abstract hook declared next to checkShader; neither loader calls it directly.
	 */
	abstract boolean checkUniforms() throws ShaderException;

	abstract boolean checkAttributes() throws ShaderException;

	/**
	 * Uploads the given matrix to textureMatrix only on render pass 0 and only while the current
	 * entry still has bit 0x80 set. Clearing the bit afterwards stops the dirty pass from sending
	 * renderer.getTextureMatrix() over it.
	 */
	void applyNormalMatrix(Matrix4x4 matrix) {
		if (shader != null && shader.isTargetActive() && renderer.getRenderPass() == 0) {
			int entryIndex = shader.getIndex(444249506);
			if ((dirtyFlags[entryIndex] & FLAG_TEXTURE) != 0 && textureMatrixUniform != null) {
				shader.setTexMatrix(textureMatrixUniform, matrix, (byte) -9);
				dirtyFlags[entryIndex] &= ~FLAG_TEXTURE;
			}
		}
	}

	/**
	 * Binds the named program from the renderer and resolves every uniform handle. It returns
	 * false if checkShader rejects the program, and throws ShaderException if the renderer gives
	 * no program or no binary can be loaded.
	 */
	boolean loadShader(String name) throws ShaderException {
		shader = renderer.loadShader(name);
		if (shader == null) {
			// A missing program throws, while a rejected program only returns false.
			throw new ShaderException("");
		}

		// Handles are resolved before checkShader runs, so the check sees the filled-in fields.
		textureMatrixUniform = shader.getUniform("textureMatrix", -1346853176);
		modelMatrixUniform = shader.getUniform("modelMatrix", 2118893713);
		viewMatrixUniform = shader.getUniform("viewMatrix", 188970368);
		projectionMatrixUniform = shader.getUniform("projectionMatrix", -107296460);
		modelViewMatrixUniform = shader.getUniform("modelViewMatrix", -768924117);
		modelViewProjectionMatrixUniform = shader.getUniform("modelViewProjectionMatrix", 1406721125);
		viewProjectionMatrixUniform = shader.getUniform("viewProjectionMatrix", 980778972);
		ambientColourUniform = shader.getUniform("ambientColour", -797352713);
		sunDirectionUniform = shader.getUniform("sunDirection", -447711741);
		sunColourUniform = shader.getUniform("sunColour", 1057325545);
		antiSunColourUniform = shader.getUniform("antiSunColour", 1426551099);
		sunExponentUniform = shader.getUniform("sunExponent", 2140099500);
		eyePositionUniform = shader.getUniform("eyePosition", -65907424);
		eyePositionOSUniform = shader.getUniform("eyePositionOS", -1273680266);
		sunDirectionOSUniform = shader.getUniform("sunDirectionOS", 2147291929);

		// On rejection the program and every handle are nulled, which turns the null-checking
		// upload methods into no-ops; dirtyFlags and entryCount keep their earlier values.
		if (!checkShader()) {
			shader = null;
			textureMatrixUniform = null;
			modelMatrixUniform = null;
			viewMatrixUniform = null;
			projectionMatrixUniform = null;
			modelViewMatrixUniform = null;
			modelViewProjectionMatrixUniform = null;
			viewProjectionMatrixUniform = null;
			ambientColourUniform = null;
			sunDirectionUniform = null;
			sunColourUniform = null;
			antiSunColourUniform = null;
			sunExponentUniform = null;
			eyePositionUniform = null;
			eyePositionOSUniform = null;
			sunDirectionOSUniform = null;
			return false;
		}

		// A binary is loaded only when the program has none yet. If loadBinary yields null, the
		// program's log text becomes the exception message.
		if (shader.getBinary((byte) 9) == null) {
			ColorPalette binary = shader.loadBinary(772922325);
			if (binary == null) {
				throw new ShaderException(shader.getLog((byte) 0) + "");
			}
			shader.setBinary(binary);
		}

		// The new dirtyFlags array starts with every entry at 0, so nothing is pending until a
		// lifecycle call writes -1 or markDirty adds bits.
		entryCount = shader.getCount((byte) 124);
		dirtyFlags = new int[entryCount];

		return true;
	}

	/**
	 * Sends the lighting uniforms from renderer state, each colour being the light RGB scaled by
	 * one intensity. For example, light (1, 0.8, 0.6) with ambientIntensity 0.5 gives
	 * ambientColour (0.5, 0.4, 0.3). antiSunColour is negated, so lightRed 1 with
	 * backLightIntensity 0.25 gives -0.25.
	 */
	void setLightingUniforms(boolean fallback) {
		if (shader != null && shader.isTargetActive()) {
			if (ambientColourUniform != null) {
				shader.setVec3(ambientColourUniform, renderer.lightRed * renderer.ambientIntensity,
						renderer.lightGreen * renderer.ambientIntensity, renderer.lightBlue * renderer.ambientIntensity,
						698725698);
			}
			if (sunDirectionUniform != null) {
				shader.setVec3(sunDirectionUniform, renderer.sunDirection[0], renderer.sunDirection[1],
						renderer.sunDirection[2], 1846756222);
			}
			if (sunColourUniform != null) {
				shader.setVec3(sunColourUniform, renderer.lightRed * renderer.diffuseIntensity,
						renderer.lightGreen * renderer.diffuseIntensity, renderer.lightBlue * renderer.diffuseIntensity, 701870714);
			}
			if (antiSunColourUniform != null) {
				shader.setVec3(antiSunColourUniform, -renderer.lightRed * renderer.backLightIntensity,
						-renderer.lightGreen * renderer.backLightIntensity, -renderer.lightBlue * renderer.backLightIntensity,
						75635054);
			}
			// The exponent grows with the sun's vertical component as 64 + |y| * 928: y = 0 gives
			// 64, y = 0.5 gives 528, and y = 1 or -1 gives 992.
			if (sunExponentUniform != null) {
				shader.setFloat(sunExponentUniform, 64.0F + Math.abs(renderer.sunDirection[1]) * 928.0F, (byte) -95);
			}
		}
	}

	/**
	 * Resets pool matrix 0 to identity whatever slot is passed, then marks every entry with
	 * FLAG_TEXTURE shifted left by slot. Slot 0 sets 0x80 in each entry; slot 1 would set 0x100, a
	 * bit none of the dirty passes test.
	 */
	void resetMatrices(int slot) {
		matrixPool[0].setIdentity();
		markDirty(slot);
	}

	/**
	 * Requires a successful loadShader or loadProgram, since shader and dirtyFlags are used
	 * without a null check. activate() comes first so getIndex and the uploads apply to this
	 * program. -1 forces a full upload for the current entry.
	 */
	@Override
	void flush() {
		shader.activate();
		dirtyFlags[shader.getIndex(444249506)] = -1;
		// resetMatrices adds 0x80 to every entry, not only to the current one, so other entries
		// will resend their texture matrix on pass 0.
		resetMatrices(0);
		applyAllUniforms();
	}

	/**
	 * Resets the program if one is bound; the handles and dirtyFlags keep their values.
	 */
	@Override
	void release() {
		if (shader != null) {
			shader.reset();
		}
	}

	/**
	 * Sends an identity model transform through updateMatrices. shader must already be loaded,
	 * because updateMatrices calls getIndex without a null check.
	 */
	@Override
	void load() {
		updateMatrices(Matrix.IDENTITY);
	}

	/**
	 * Same identity upload as load.
	 */
	@Override
	void prepare() {
		updateMatrices(Matrix.IDENTITY);
	}

	/**
	 * Same four steps as flush: activate, mark the current entry fully pending, reset pool matrix
	 * 0, then applyAllUniforms.
	 */
	@Override
	void update() {
		shader.activate();
		dirtyFlags[shader.getIndex(444249506)] = -1;
		resetMatrices(0);
		applyAllUniforms();
	}

	/**
	 * Same four steps as flush.
	 */
	@Override
	void draw() {
		shader.activate();
		dirtyFlags[shader.getIndex(444249506)] = -1;
		resetMatrices(0);
		applyAllUniforms();
	}

	/**
	 * Same four steps as flush.
	 */
	@Override
	void refresh() {
		shader.activate();
		dirtyFlags[shader.getIndex(444249506)] = -1;
		resetMatrices(0);
		applyAllUniforms();
	}

	/**
	 * Same four steps as flush, so it uploads uniforms rather than releasing anything.
	 */
	@Override
	void unload() {
		shader.activate();
		dirtyFlags[shader.getIndex(444249506)] = -1;
		resetMatrices(0);
		applyAllUniforms();
	}

	/**
	 * Same identity model upload as load.
	 */
	@Override
	void tick() {
		updateMatrices(Matrix.IDENTITY);
	}

	/**
	 * Same as release: resets the program when one is bound.
	 */
	@Override
	void render() {
		if (shader != null) {
			shader.reset();
		}
	}

	/**
	 * Same as release: resets the program when one is bound.
	 */
	@Override
	void dispose() {
		if (shader != null) {
			shader.reset();
		}
	}

	/**
	 * Same load sequence as loadShader: bind the program, resolve handles, let checkShader accept
	 * or reject it, make sure a binary exists, then size dirtyFlags from getCount.
	 */
	boolean loadProgram(String name) throws ShaderException {
		shader = renderer.loadShader(name);
		if (shader == null) {
			throw new ShaderException("");
		}

		textureMatrixUniform = shader.getUniform("textureMatrix", 188291474);
		modelMatrixUniform = shader.getUniform("modelMatrix", 100899368);
		viewMatrixUniform = shader.getUniform("viewMatrix", 1905542065);
		projectionMatrixUniform = shader.getUniform("projectionMatrix", 254473151);
		modelViewMatrixUniform = shader.getUniform("modelViewMatrix", -517737416);
		modelViewProjectionMatrixUniform = shader.getUniform("modelViewProjectionMatrix", 190668171);
		viewProjectionMatrixUniform = shader.getUniform("viewProjectionMatrix", -1093516911);
		ambientColourUniform = shader.getUniform("ambientColour", -1415827385);
		sunDirectionUniform = shader.getUniform("sunDirection", 1374805115);
		sunColourUniform = shader.getUniform("sunColour", 934765452);
		antiSunColourUniform = shader.getUniform("antiSunColour", -978763684);
		sunExponentUniform = shader.getUniform("sunExponent", -1322811747);
		eyePositionUniform = shader.getUniform("eyePosition", -2051106676);
		eyePositionOSUniform = shader.getUniform("eyePositionOS", 396609086);
		sunDirectionOSUniform = shader.getUniform("sunDirectionOS", -1409635671);

		if (!checkShader()) {
			shader = null;
			textureMatrixUniform = null;
			modelMatrixUniform = null;
			viewMatrixUniform = null;
			projectionMatrixUniform = null;
			modelViewMatrixUniform = null;
			modelViewProjectionMatrixUniform = null;
			viewProjectionMatrixUniform = null;
			ambientColourUniform = null;
			sunDirectionUniform = null;
			sunColourUniform = null;
			antiSunColourUniform = null;
			sunExponentUniform = null;
			eyePositionUniform = null;
			eyePositionOSUniform = null;
			sunDirectionOSUniform = null;
			return false;
		}

		if (shader.getBinary((byte) 9) == null) {
			ColorPalette pal = shader.loadBinary(2086764520);
			if (pal == null) {
				throw new ShaderException(shader.getLog((byte) 0) + "");
			}
			shader.setBinary(pal);
		}

		entryCount = shader.getCount((byte) 82);
		dirtyFlags = new int[entryCount];

		return true;
	}

	/**
	 * Full refresh in a fixed order. Lighting goes first, then the texture matrix through
	 * applyNormalMatrix, which clears bit 0x80 so applyDirtyUniforms does not send it a second
	 * time. The remaining dirty uniforms follow, and the onHide hook, empty here, runs last.
	 */
	void applyAllUniforms() {
		setLightingUniforms(renderer.lightingEnabled);
		applyNormalMatrix(renderer.getTextureMatrix());
		applyDirtyUniforms();
		onHide();
	}

	/**
	 * Uploads a model transform built from an affine Matrix, plus its products with the view and
	 * view-projection matrices, and clears each matching bit so a later dirty pass does not
	 * replace them with the renderer's own matrices. It then sends the object-space eye position
	 * and sun direction for the same transform.
	 */
	void updateMatrices(Matrix matrix) {
		// renderer.workMatrix is overwritten here, so after the call it holds this transform.
		Matrix4x4 workMatrix = renderer.workMatrix;
		workMatrix.setFromAffine(matrix);
		int entryIndex = shader.getIndex(444249506);

		if (modelMatrixUniform != null) {
			shader.setMatrix(modelMatrixUniform, workMatrix, (byte) -103);
			dirtyFlags[entryIndex] &= ~FLAG_MODEL;
		}

		if (modelViewMatrixUniform != null) {
			// scratchMatrix is reused for both products; each is uploaded before the next
			// multiplyOf overwrites it.
			scratchMatrix.multiplyOf(workMatrix, renderer.getViewMatrix());
			shader.setMatrix(modelViewMatrixUniform, scratchMatrix, (byte) -121);
			dirtyFlags[entryIndex] &= ~FLAG_MODEL_VIEW_PROJECTION;
		}

		if (modelViewProjectionMatrixUniform != null) {
			scratchMatrix.multiplyOf(workMatrix, renderer.getViewProjectionMatrix());
			shader.setMatrix(modelViewProjectionMatrixUniform, scratchMatrix, (byte) -99);
			dirtyFlags[entryIndex] &= ~FLAG_VIEW_PROJECTION;
		}

		// The object-space values are computed from the affine input, not from workMatrix.
		updateEyePosition(entryIndex, matrix);
		updateSunDirection(entryIndex, matrix);
	}

	/**
	 * Sends every uniform whose bit is set in the current entry and whose handle exists, reading
	 * fresh matrices from the renderer each time, then zeroes that entry; other entries are left
	 * as they are. After a -1 mask, every present uniform is sent once.
	 */
	void applyDirtyUniforms() {
		if (shader != null && shader.isTargetActive()) {
			// getIndex selects the dirtyFlags slot and must be below entryCount, the length given
			// to dirtyFlags at load.
			int entryIndex = shader.getIndex(444249506);
			int flags = dirtyFlags[entryIndex];

			if ((flags & FLAG_MODEL) != 0 && modelMatrixUniform != null) {
				shader.setMatrix(modelMatrixUniform, renderer.getModelMatrix(), (byte) -32);
			}

			if ((flags & FLAG_VIEW) != 0) {
				if (viewMatrixUniform != null) {
					shader.setMatrix(viewMatrixUniform, renderer.getViewMatrix(), (byte) -60);
				}
				// eyeBuffer starts at the origin, which the inverse view matrix maps to the camera
				// position. The coordinates are passed as values, so writing the result back into
				// the same array does not disturb them.
				if (eyePositionUniform != null) {
					eyeBuffer[0] = 0.0F;
					eyeBuffer[1] = 0.0F;
					eyeBuffer[2] = 0.0F;
					renderer.getInverseViewMatrix().transformPointInto(eyeBuffer[0], eyeBuffer[1], eyeBuffer[2],
							eyeBuffer);
					shader.setVec3(eyePositionUniform, eyeBuffer[0], eyeBuffer[1], eyeBuffer[2], 1576289455);
				}
			}

			// Bit 0x10 gates the model-view matrix.
			if ((flags & FLAG_MODEL_VIEW_PROJECTION) != 0 && modelViewMatrixUniform != null) {
				shader.setMatrix(modelViewMatrixUniform, renderer.getModelViewMatrix(), (byte) -18);
			}

			if ((flags & FLAG_CAMERA) != 0 && cameraMatrixUniform != null) {
				shader.setMatrix(cameraMatrixUniform, renderer.getCameraTransform(), (byte) -126);
			}

			if ((flags & FLAG_PROJECTION) != 0 && projectionMatrixUniform != null) {
				shader.setMatrix(projectionMatrixUniform, renderer.getProjection(), (byte) -116);
			}

			// The model-view-projection uniform is the product of the renderer's model-view and
			// projection matrices, built in scratchMatrix under bit 0x20.
			if ((flags & FLAG_VIEW_PROJECTION) != 0 && modelViewProjectionMatrixUniform != null) {
				scratchMatrix.multiplyOf(renderer.getModelViewMatrix(), renderer.getProjection());
				shader.setMatrix(modelViewProjectionMatrixUniform, scratchMatrix, (byte) -114);
			}

			// The view-projection uniform is rebuilt from the view and projection matrices under
			// bit 0x40.
			if ((flags & FLAG_CAMERA_MODEL) != 0 && viewProjectionMatrixUniform != null) {
				scratchMatrix.multiplyOf(renderer.getViewMatrix(), renderer.getProjection());
				shader.setMatrix(viewProjectionMatrixUniform, scratchMatrix, (byte) -50);
			}

			// The texture matrix is sent only on render pass 0; on other passes its bit is still
			// dropped by the reset below.
			if (renderer.getRenderPass() == 0 && (dirtyFlags[entryIndex] & FLAG_TEXTURE) != 0
					&& textureMatrixUniform != null) {
				shader.setTexMatrix(textureMatrixUniform, renderer.getTextureMatrix(), (byte) -35);
				dirtyFlags[entryIndex] &= ~FLAG_TEXTURE;
			}

			// Zeroing the whole mask also drops bits whose uniform is absent, so those bits never
			// stay pending.
			dirtyFlags[entryIndex] = 0;
		}
	}

	/**
	 * Same sequence as applyAllUniforms.
	 */
	void applyFrameUniforms() {
		setLightingUniforms(renderer.lightingEnabled);
		applyNormalMatrix(renderer.getTextureMatrix());
		applyDirtyUniforms();
		onHide();
	}

	/**
	 * Same sequence as applyAllUniforms.
	 */
	void applyFrameState() {
		setLightingUniforms(renderer.lightingEnabled);
		applyNormalMatrix(renderer.getTextureMatrix());
		applyDirtyUniforms();
		onHide();
	}

	/**
	 * Copy of setLightingUniforms, with the same colour scaling and exponent formula.
	 */
	void setLightingParams(boolean fallback) {
		if (shader != null && shader.isTargetActive()) {
			if (ambientColourUniform != null) {
				shader.setVec3(ambientColourUniform, renderer.lightRed * renderer.ambientIntensity,
						renderer.lightGreen * renderer.ambientIntensity, renderer.lightBlue * renderer.ambientIntensity,
						-119452661);
			}
			if (sunDirectionUniform != null) {
				shader.setVec3(sunDirectionUniform, renderer.sunDirection[0], renderer.sunDirection[1],
						renderer.sunDirection[2], 225682904);
			}
			if (sunColourUniform != null) {
				shader.setVec3(sunColourUniform, renderer.lightRed * renderer.diffuseIntensity,
						renderer.lightGreen * renderer.diffuseIntensity, renderer.lightBlue * renderer.diffuseIntensity, 1959773175);
			}
			if (antiSunColourUniform != null) {
				shader.setVec3(antiSunColourUniform, -renderer.lightRed * renderer.backLightIntensity,
						-renderer.lightGreen * renderer.backLightIntensity, -renderer.lightBlue * renderer.backLightIntensity,
						1620717801);
			}
			if (sunExponentUniform != null) {
				shader.setFloat(sunExponentUniform, 64.0F + Math.abs(renderer.sunDirection[1]) * 928.0F, (byte) -35);
			}
		}
	}

	/**
	 * ORs FLAG_TEXTURE shifted left by the argument into every entry, so the argument is a shift
	 * count rather than a mask: 0 adds 0x80 and 1 adds 0x100. Each entry keeps its other bits.
	 */
	void markDirty(int flags) {
		for (int i = 0; i < entryCount; i++) {
			dirtyFlags[i] |= FLAG_TEXTURE << flags;
		}
	}

	/**
	 * Behaves like applyNormalMatrix: the given matrix goes to textureMatrix only on pass 0 while
	 * bit 0x80 is pending, and the bit is then cleared.
	 */
	void applyInverseNormal(Matrix4x4 matrix) {
		if (shader != null && shader.isTargetActive() && renderer.getRenderPass() == 0) {
			int entryIndex = shader.getIndex(444249506);
			if ((dirtyFlags[entryIndex] & FLAG_TEXTURE) != 0 && textureMatrixUniform != null) {
				shader.setTexMatrix(textureMatrixUniform, matrix, (byte) -32);
				dirtyFlags[entryIndex] &= ~FLAG_TEXTURE;
			}
		}
	}

	/**
	 * Copy of updateSunDirection.
	 */
	void writeSunDirectionOS(int entryIndex, Matrix matrix) {
		if (sunDirectionOSUniform != null) {
			float[] osDirection = { renderer.sunDirection[0], renderer.sunDirection[1], renderer.sunDirection[2] };
			matrix.rotateVector(osDirection);
			shader.setVec3(sunDirectionOSUniform, osDirection[0], osDirection[1], osDirection[2], 1146195528);
		}
	}

	/**
	 * Copy of updateEyePosition, including zeroing the translation of the camera transform.
	 */
	void updateEyePositionOS(int entryIndex, Matrix matrix) {
		if (eyePositionOSUniform != null) {
			Matrix4x4 cameraMatrix = renderer.getCameraTransform();
			float[] eyePos = { cameraMatrix.values[12], cameraMatrix.values[13],
					cameraMatrix.values[14] };
			cameraMatrix.setTranslation(new float[] { 0.0F, 0.0F, 0.0F });
			float[] osPosition = { 0.0F, 0.0F, 0.0F };
			renderer.getInverseViewMatrix().transformPointInto(0.0F, 0.0F, 0.0F, osPosition);
			matrix.inverseTransformPoint(eyePos);
			shader.setVec3(eyePositionOSUniform, eyePos[0], eyePos[1], eyePos[2], -666965164);
		}
	}

	/**
	 * Copy of updateSunDirection.
	 */
	void setSunDirectionOS(int entryIndex, Matrix matrix) {
		if (sunDirectionOSUniform != null) {
			float[] osDirection = { renderer.sunDirection[0], renderer.sunDirection[1], renderer.sunDirection[2] };
			matrix.rotateVector(osDirection);
			shader.setVec3(sunDirectionOSUniform, osDirection[0], osDirection[1], osDirection[2], 983475128);
		}
	}

	/**
	 * Empty hooks here; onHide is the one that the refresh sequences call last.
	 */
	@Override
	void onAttach() {
	}

	@Override
	void onFinish() {
	}

	@Override
	void onHide() {
	}

	@Override
	void onDetach() {
	}

	/**
	 * Same uploads and bit clearing as updateMatrices.
	 */
	void applyModelTransform(Matrix matrix) {
		Matrix4x4 workMatrix = renderer.workMatrix;
		workMatrix.setFromAffine(matrix);
		int entryIndex = shader.getIndex(444249506);

		if (modelMatrixUniform != null) {
			shader.setMatrix(modelMatrixUniform, workMatrix, (byte) -2);
			dirtyFlags[entryIndex] &= ~FLAG_MODEL;
		}

		if (modelViewMatrixUniform != null) {
			scratchMatrix.multiplyOf(workMatrix, renderer.getViewMatrix());
			shader.setMatrix(modelViewMatrixUniform, scratchMatrix, (byte) -89);
			dirtyFlags[entryIndex] &= ~FLAG_MODEL_VIEW_PROJECTION;
		}

		if (modelViewProjectionMatrixUniform != null) {
			scratchMatrix.multiplyOf(workMatrix, renderer.getViewProjectionMatrix());
			shader.setMatrix(modelViewProjectionMatrixUniform, scratchMatrix, (byte) -44);
			dirtyFlags[entryIndex] &= ~FLAG_VIEW_PROJECTION;
		}

		updateEyePosition(entryIndex, matrix);
		updateSunDirection(entryIndex, matrix);
	}

	/**
	 * Same uploads and bit clearing as updateMatrices.
	 */
	void uploadTransforms(Matrix matrix) {
		Matrix4x4 workMatrix = renderer.workMatrix;
		workMatrix.setFromAffine(matrix);
		int entryIndex = shader.getIndex(444249506);

		if (modelMatrixUniform != null) {
			shader.setMatrix(modelMatrixUniform, workMatrix, (byte) -119);
			dirtyFlags[entryIndex] &= ~FLAG_MODEL;
		}

		if (modelViewMatrixUniform != null) {
			scratchMatrix.multiplyOf(workMatrix, renderer.getViewMatrix());
			shader.setMatrix(modelViewMatrixUniform, scratchMatrix, (byte) 0);
			dirtyFlags[entryIndex] &= ~FLAG_MODEL_VIEW_PROJECTION;
		}

		if (modelViewProjectionMatrixUniform != null) {
			scratchMatrix.multiplyOf(workMatrix, renderer.getViewProjectionMatrix());
			shader.setMatrix(modelViewProjectionMatrixUniform, scratchMatrix, (byte) -38);
			dirtyFlags[entryIndex] &= ~FLAG_VIEW_PROJECTION;
		}

		updateEyePosition(entryIndex, matrix);
		updateSunDirection(entryIndex, matrix);
	}

	/**
	 * Same uploads and bit clearing as updateMatrices.
	 */
	void uploadTransformsB(Matrix matrix) {
		Matrix4x4 workMatrix = renderer.workMatrix;
		workMatrix.setFromAffine(matrix);
		int entryIndex = shader.getIndex(444249506);

		if (modelMatrixUniform != null) {
			shader.setMatrix(modelMatrixUniform, workMatrix, (byte) -81);
			dirtyFlags[entryIndex] &= ~FLAG_MODEL;
		}

		if (modelViewMatrixUniform != null) {
			scratchMatrix.multiplyOf(workMatrix, renderer.getViewMatrix());
			shader.setMatrix(modelViewMatrixUniform, scratchMatrix, (byte) -101);
			dirtyFlags[entryIndex] &= ~FLAG_MODEL_VIEW_PROJECTION;
		}

		if (modelViewProjectionMatrixUniform != null) {
			scratchMatrix.multiplyOf(workMatrix, renderer.getViewProjectionMatrix());
			shader.setMatrix(modelViewProjectionMatrixUniform, scratchMatrix, (byte) -45);
			dirtyFlags[entryIndex] &= ~FLAG_VIEW_PROJECTION;
		}

		updateEyePosition(entryIndex, matrix);
		updateSunDirection(entryIndex, matrix);
	}

	/**
	 * Same uploads and bit clearing as updateMatrices.
	 */
	void uploadTransformsC(Matrix matrix) {
		Matrix4x4 workMatrix = renderer.workMatrix;
		workMatrix.setFromAffine(matrix);
		int entryIndex = shader.getIndex(444249506);

		if (modelMatrixUniform != null) {
			shader.setMatrix(modelMatrixUniform, workMatrix, (byte) -82);
			dirtyFlags[entryIndex] &= ~FLAG_MODEL;
		}

		if (modelViewMatrixUniform != null) {
			scratchMatrix.multiplyOf(workMatrix, renderer.getViewMatrix());
			shader.setMatrix(modelViewMatrixUniform, scratchMatrix, (byte) -45);
			dirtyFlags[entryIndex] &= ~FLAG_MODEL_VIEW_PROJECTION;
		}

		if (modelViewProjectionMatrixUniform != null) {
			scratchMatrix.multiplyOf(workMatrix, renderer.getViewProjectionMatrix());
			shader.setMatrix(modelViewProjectionMatrixUniform, scratchMatrix, (byte) -27);
			dirtyFlags[entryIndex] &= ~FLAG_VIEW_PROJECTION;
		}

		updateEyePosition(entryIndex, matrix);
		updateSunDirection(entryIndex, matrix);
	}

	/**
	 * Same uploads and bit clearing as updateMatrices.
	 */
	void uploadTransformsD(Matrix matrix) {
		Matrix4x4 workMatrix = renderer.workMatrix;
		workMatrix.setFromAffine(matrix);
		int entryIndex = shader.getIndex(444249506);

		if (modelMatrixUniform != null) {
			shader.setMatrix(modelMatrixUniform, workMatrix, (byte) -18);
			dirtyFlags[entryIndex] &= ~FLAG_MODEL;
		}

		if (modelViewMatrixUniform != null) {
			scratchMatrix.multiplyOf(workMatrix, renderer.getViewMatrix());
			shader.setMatrix(modelViewMatrixUniform, scratchMatrix, (byte) -121);
			dirtyFlags[entryIndex] &= ~FLAG_MODEL_VIEW_PROJECTION;
		}

		if (modelViewProjectionMatrixUniform != null) {
			scratchMatrix.multiplyOf(workMatrix, renderer.getViewProjectionMatrix());
			shader.setMatrix(modelViewProjectionMatrixUniform, scratchMatrix, (byte) -5);
			dirtyFlags[entryIndex] &= ~FLAG_VIEW_PROJECTION;
		}

		updateEyePosition(entryIndex, matrix);
		updateSunDirection(entryIndex, matrix);
	}

	/**
	 * Copy of updateSunDirection.
	 */
	void uploadSunDirectionOS(int entryIndex, Matrix matrix) {
		if (sunDirectionOSUniform != null) {
			float[] osDirection = { renderer.sunDirection[0], renderer.sunDirection[1], renderer.sunDirection[2] };
			matrix.rotateVector(osDirection);
			shader.setVec3(sunDirectionOSUniform, osDirection[0], osDirection[1], osDirection[2], 857294154);
		}
	}

}
