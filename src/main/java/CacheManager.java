/**
 * Holds a light source's position or direction, strength and colour, and caches a square sprite
 * that draws it on screen. A direction method (computeDirection or one of its twins) runs first:
 * it finds the on-screen radius and render size, stores pitch and yaw, and drops the cached
 * sprite. ensureSprite then rebuilds the sprite by mode: from loaded pixels, from a lit copy of a
 * shared sphere with blob and falloff passes, or from an archived model. Each rendered mode draws
 * into a clipped renderSize square and captures it. drawBlob projects the light and draws the
 * sprite scaled to projectedRadius. The sphere model, the two falloff sprites and the saved clip
 * array are static, built lazily, and shared by all instances.
 */
public class CacheManager {
	// The scene viewport's frame buffer and its depth attachment, bound by ScriptTaskUtil.drawViewport when set; nothing in the tree sets them.
	static RenderTarget viewportFrameBuffer;
	static DepthBufferResource viewportAttachment;
	/**
	 * Side in pixels of the square the sprite is rendered into; it stays 0 until a direction
	 * method returns true, and those methods keep it at or below MAX_SIZE.
	 */
	int renderSize;
	static final int MODE_SPRITE = 0;
	static final int MODE_MODEL = 1;
	/**
	 * Straight-line distance from the last origin to the light, at least 1; for a directional
	 * light it is set to a large constant that the radius formula does not read, because that
	 * formula divides by 1024 instead.
	 */
	int distance;
	/**
	 * ensureSprite dispatches on the raw number: 0 loads pixels through ConditionPair.handler, 1
	 * renders the shared sphere with its blob and falloff passes, and 2 renders the archived model
	 * modelId; any other value leaves the sprite null.
	 */
	int mode;
	/**
	 * Upper bound on renderSize, applied after the nextPowerOfTwo rounding and the spriteSize cap.
	 */
	static final int MAX_SIZE = 512;
	/**
	 * Light position, or for a directional light the direction vector itself, in the same units as
	 * the origin passed to the direction methods.
	 */
	int lightX;
	int lightY;
	/**
	 * Yaw and pitch are angles in 14-bit table units (0..16383), set from the normalized direction
	 * and used to rotate the light vector before the sprite is rendered.
	 */
	int yaw;
	int roll;
	/**
	 * Passed to ConditionPair.handler in mode 0 and to ModelData.loadB in mode 2; in mode 1 it is
	 * the retexture target on the sphere copy.
	 */
	int modelId;
	/**
	 * Scales projectedRadius: intensity times spriteSize, divided by the distance, or by 1024 when
	 * directional.
	 */
	int intensity;
	int pitch;
	static final int MODE_SCENE = 2;
	/**
	 * Side of the two falloff sprites in pixels (128 × 128 = 16384 entries); half of it, 64, is
	 * the quadrant size the sprite builders loop over.
	 */
	static final int RADIUS_THRESHOLD = 128;
	int lightZ;
	/**
	 * Width and height on screen, in pixels, of the drawn sprite; below 8 the direction methods
	 * discard the sprite.
	 */
	int projectedRadius;
	/**
	 * Cached rendered image; null means ensureSprite must rebuild it, and every direction method
	 * nulls it.
	 */
	SpriteRenderer sprite;
	int rotX;
	/**
	 * Sphere mesh built once by a buildSharedModel method and copied for each render, so each
	 * instance can retexture its own copy.
	 */
	static Model sharedModel;
	/**
	 * Light colour: in the sphere path it is the background fill at full alpha and the blob tint;
	 * in the model path it is the light's colour. Any nonzero value also shrinks the sphere to
	 * 13/16.
	 */
	int colour;
	int rotY;
	static final int ARC_SEGMENTS = 24;
	static final int ARC_SPAN = 192;
	/**
	 * When true, the light vector is a direction rather than a position, so the radius skips the
	 * distance falloff.
	 */
	boolean directional;
	/**
	 * Numerator and denominator of the 13/16 shrink applied to the sphere scale and the blob size.
	 */
	static final int SCALE_NUM = 13;
	static final int SCALE_DEN = 16;
	/**
	 * Number of longitude and latitude steps of the shared sphere; each ring gets RING_SEGMENTS −
	 * 1 = 23 vertices.
	 */
	static final int RING_SEGMENTS = 24;
	/**
	 * Built together with shadowSprite, but only shadowSprite is tested and cleared, so clearing
	 * that one forces this one to be rebuilt too.
	 */
	static SpriteRenderer blobSprite;
	static SpriteRenderer shadowSprite;
	/**
	 * Clip rectangle saved by getClip before a render pass and restored at its end; being static,
	 * it is shared by all instances, so one pass must finish before another starts.
	 */
	static int[] savedViewport = new int[4];

	/**
	 * Recomputes the light direction and sprite size for a viewer at the given origin and returns
	 * whether the sprite is big enough to draw. Example: a light 500 units away with intensity 10
	 * and spriteSize 256 gives projectedRadius 2560 / 500 = 5, below 8, so the sprite is cleared
	 * and false is returned.
	 */
	boolean computeDirection(int originX, int originY, int originZ, int spriteSize) {
		int dirX;
		int dirY;
		int dirZ;
		if (!directional) {
			// The squared differences are summed in int, so each axis difference must stay below
			// about 26,700 for the sum to fit.
			int diffX = lightX - originX;
			int diffY = lightY - originY;
			int diffZ = lightZ - originZ;
			distance = (int) Math.sqrt(diffX * diffX + diffY * diffY + diffZ * diffZ);
			// Prevents a division by zero when the origin sits exactly on the light.
			if (distance == 0) {
				distance = 1;
			}
			// Scales the offset to a vector of length about 256. Example: offset (300, 0, 400) at
			// distance 500 gives (153, 0, 204).
			dirX = (diffX << 8) / distance;
			dirY = (diffY << 8) / distance;
			dirZ = (diffZ << 8) / distance;
		} else {
			// A directional light has no distance; its own vector is used as the direction.
			distance = 1073741823;
			dirX = lightX;
			dirY = lightY;
			dirZ = lightZ;
		}
		// The length is scaled by 256, so the divisions below leave a vector of length about 256
		// again: (153, 0, 204) has length 255 and magnitude 65280, and it stays (153, 0, 204).
		int magnitude = (int) (Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ) * 256.0);
		// A length of 0.5 or less, such as a zero directional vector, gives radius 0 and therefore
		// no sprite.
		if (magnitude > 128) {
			dirX = (dirX << 16) / magnitude;
			dirY = (dirY << 16) / magnitude;
			dirZ = (dirZ << 16) / magnitude;
			projectedRadius = intensity * spriteSize / (directional ? 1024 : distance);
		} else {
			projectedRadius = 0;
		}
		// Too small to draw: the sprite is dropped and false is returned so callers skip it.
		if (projectedRadius < 8) {
			sprite = null;
			return false;
		}
		// Rounds the radius with nextPowerOfTwo, then caps it when it exceeds spriteSize and caps
		// it again at MAX_SIZE.
		int newSize = ModelDecoder.nextPowerOfTwo(projectedRadius, -864766234);
		if (newSize > spriteSize) {
			newSize = OpHandlers.clearHighestBit(spriteSize, -1989067575);
		}
		if (newSize > MAX_SIZE) {
			newSize = MAX_SIZE;
		}
		if (newSize != renderSize) {
			renderSize = newSize;
		}
		// 2607.59... = 16384 / (2 * PI): radians to table angle units
		pitch = (int) (Math.asin(dirY / 256.0f) * 2607.5945876176133) & 0x3fff;
		// Yaw is the atan2 angle of (x, −z) in the same 14-bit units; the mask wraps negative
		// angles into 0..16383.
		yaw = (int) (Math.atan2(dirX, -dirZ) * 2607.5945876176133) & 0x3fff;
		// Any size or angle change invalidates the cached image; ensureSprite rebuilds it on next
		// use.
		sprite = null;
		return true;
	}

	/**
	 * Drops the shared sphere and falloff sprite so the next build call recreates them; blobSprite
	 * stays set but is rebuilt along with shadowSprite.
	 */
	static void clearSharedModel() {
		sharedModel = null;
		shadowSprite = null;
	}

	/**
	 * Same computation and outcome as computeDirection; only the extra arguments passed to the two
	 * helpers differ.
	 */
	boolean recomputeDirection(int originX, int originY, int originZ, int spriteSize) {
		int dirX;
		int dirY;
		int dirZ;
		if (!directional) {
			int diffX = lightX - originX;
			int diffY = lightY - originY;
			int diffZ = lightZ - originZ;
			distance = (int) Math.sqrt(diffX * diffX + diffY * diffY + diffZ * diffZ);
			if (distance == 0) {
				distance = 1;
			}
			dirX = (diffX << 8) / distance;
			dirY = (diffY << 8) / distance;
			dirZ = (diffZ << 8) / distance;
		} else {
			distance = 1073741823;
			dirX = lightX;
			dirY = lightY;
			dirZ = lightZ;
		}
		int magnitude = (int) (Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ) * 256.0);
		if (magnitude > 128) {
			dirX = (dirX << 16) / magnitude;
			dirY = (dirY << 16) / magnitude;
			dirZ = (dirZ << 16) / magnitude;
			projectedRadius = intensity * spriteSize / (directional ? 1024 : distance);
		} else {
			projectedRadius = 0;
		}
		if (projectedRadius < 8) {
			sprite = null;
			return false;
		}
		int newSize = ModelDecoder.nextPowerOfTwo(projectedRadius, 1800184004);
		if (newSize > spriteSize) {
			newSize = OpHandlers.clearHighestBit(spriteSize, 63199954);
		}
		if (newSize > MAX_SIZE) {
			newSize = MAX_SIZE;
		}
		if (newSize != renderSize) {
			renderSize = newSize;
		}
		pitch = (int) (Math.asin(dirY / 256.0f) * 2607.5945876176133) & 0x3fff;
		yaw = (int) (Math.atan2(dirX, -dirZ) * 2607.5945876176133) & 0x3fff;
		sprite = null;
		return true;
	}

	// Builds two 128x128 radial falloff sprites, mirrored over the four quadrants.
	static void buildShadowSprites(RenderToolkit renderer) {
		// Only shadowSprite is tested, so both sprites are built once and are rebuilt together
		// after a clear.
		if (shadowSprite == null) {
			int[] blobPixels = new int[16384];
			int[] shadowPixels = new int[16384];
			// Loops over the top-left 64×64 quadrant and writes each value to its mirror in the
			// other three, so dx and dy run from 64 down to 1.
			for (int y = 0; y < RADIUS_THRESHOLD / 2; y++) {
				int dy = RADIUS_THRESHOLD / 2 - y;
				int dy2 = dy * dy;
				int yBack = RADIUS_THRESHOLD - y - 1;
				int yBase = y * RADIUS_THRESHOLD;
				int yBackBase = yBack * RADIUS_THRESHOLD;
				for (int x = 0; x < RADIUS_THRESHOLD / 2; x++) {
					int dx = RADIUS_THRESHOLD / 2 - x;
					int dx2 = dx * dx;
					int xBack = RADIUS_THRESHOLD - x - 1;
					// The falloff is 256 − (dx² + dy²)/16, doubled by the next line and clamped.
					// Example: dx 48, dy 1 gives 590080 / 4096 = 144, attenuated 112 and intensity
					// 224; at dx = dy = 32 the value reaches 256 and clamps to 255; at the corner
					// (64, 64) it is −512 and clamps to 0.
					int distSq = (dx2 + dy2) * 256;
					int normalized = distSq / (RADIUS_THRESHOLD / 2 * (RADIUS_THRESHOLD / 2));
					int attenuated = 256 - normalized;
					// With RADIUS_THRESHOLD at 128, 256 × 3 / 384 reduces to a factor of 2.
					int intensity = attenuated * 256 * 3 / (RADIUS_THRESHOLD * 3);
					if (intensity < 0) {
						intensity = 0;
					} else if (intensity > 255) {
						intensity = 255;
					}
					// Blob alpha is 127 − intensity/2: 0 where the falloff is full and 127 where
					// it is zero, so the white blob is clear in the middle and about half opaque
					// at the rim.
					int alpha = intensity / 2;
					// Shadow pixels are fully opaque and carry the falloff in the red channel
					// only.
					shadowPixels[yBackBase + xBack] = (0xff << 24) | (intensity << 16);
					shadowPixels[yBackBase + x] = (0xff << 24) | (intensity << 16);
					shadowPixels[yBase + xBack] = (0xff << 24) | (intensity << 16);
					shadowPixels[yBase + x] = (0xff << 24) | (intensity << 16);
					blobPixels[yBackBase + xBack] = ((127 - alpha) << 24) | (255 << 16) | (255 << 8) | 255;
					blobPixels[yBackBase + x] = ((127 - alpha) << 24) | (255 << 16) | (255 << 8) | 255;
					blobPixels[yBase + xBack] = ((127 - alpha) << 24) | (255 << 16) | (255 << 8) | 255;
					blobPixels[yBase + x] = ((127 - alpha) << 24) | (255 << 16) | (255 << 8) | 255;
				}
			}
			shadowSprite = renderer.createSprite(shadowPixels, 0, RADIUS_THRESHOLD, RADIUS_THRESHOLD, RADIUS_THRESHOLD, -1573076575);
			blobSprite = renderer.createSprite(blobPixels, 0, RADIUS_THRESHOLD, RADIUS_THRESHOLD, RADIUS_THRESHOLD, -1573076575);
		}
	}

	/**
	 * Projects the light, offset from a reference point (x3, y3, centerX), to the screen and draws
	 * the cached sprite there as a projectedRadius square, with centerY as the alpha of a white
	 * tint. Nothing is drawn when there is no sprite, when the point is behind the view, or when
	 * the square lies fully outside 0..x2 by 0..y2.
	 */
	void drawBlob(RenderToolkit renderer, int updatePriority, int modelPriority, int x2, int y2,
			int x1, int y1, int x3, int y3, int centerX, int centerY) {
		if (sprite == null) {
			return;
		}
		float[] out = new float[3];
		// The subtraction happens before the shift: (lightX − x3) << 16, then negated. X and z are
		// scaled by 65536, but y only by 32768.
		float dx = -(lightX - x3 << 16);
		float dy = lightY - y3 << 15;
		float dz = -(lightZ - centerX << 16);
		float[] origin = new float[3];
		// The offset is added to the camera translation before projecting.
		renderer.getCameraMatrix().getTranslation(origin);
		renderer.project(dx + origin[0], dy + origin[1], dz + origin[2], out);
		// A negative third component means the point lies behind the view, so it is skipped.
		if (out[2] < 0.0f) {
			return;
		}
		// Shifts by half the size so the sprite is centred. Example: a projected point (100, 80)
		// with radius 32 gives the top-left corner (84, 64).
		int screenX = (int) (out[0] - projectedRadius / 2);
		int screenY = (int) (out[1] - projectedRadius / 2);
		// Rejects the square when it lies wholly at or past the clip size, or wholly before 0.
		if (screenY >= y2 || screenY + projectedRadius <= 0) {
			return;
		}
		if (screenX >= x2 || screenX + projectedRadius <= 0) {
			return;
		}
		sprite.drawSpriteScaled(screenX, screenY, projectedRadius, projectedRadius, 0,
				centerY << 24 | 0xffffff, 1);
	}

	/**
	 * Builds the sprite for the current mode only when none is cached, and returns whether one now
	 * exists; it needs renderSize from a successful direction call. A miss in mode 0 (pixels not
	 * loaded yet) or mode 2 (no model data) leaves the sprite null, so a later call tries again.
	 */
	boolean ensureSprite(RenderToolkit renderer, CacheManager other) {
		if (sprite == null) {
			if (mode == 0) {
				// Pixels are fetched only once the handler reports them loaded at renderSize ×
				// renderSize; otherwise nothing is cached this time.
				if (ConditionPair.handler.isLoaded(modelId, MessageMode.PRIMARY, 0.7f, renderSize, renderSize, false, (byte) -70)) {
					sprite = renderer.createSprite(ConditionPair.handler.getPixels(modelId, 0.7f, renderSize, renderSize, false, 560629840), 0, renderSize, renderSize, renderSize, -1573076575);
				}
			} else if (mode == 2) {
				renderModelSpriteAlt(renderer, other);
			} else if (mode == 1) {
				renderShadowSimple(renderer, other);
			}
		}
		return sprite != null;
	}

	/**
	 * Short-circuits, so ensureSprite runs only when no sprite is cached.
	 */
	boolean isReady(RenderToolkit renderer, CacheManager other) {
		return sprite != null || ensureSprite(renderer, other);
	}

	/**
	 * Renders the shared sphere, lit from the other light, into a renderSize square, adds the
	 * blob, and captures the result as this instance's sprite. It changes the renderer's clip,
	 * projection, camera and light, and restores only the clip and projection.
	 */
	void renderShadow(RenderToolkit renderer, CacheManager other) {
		// Both shared builders must run first, because the code below dereferences sharedModel,
		// blobSprite and shadowSprite.
		buildSharedModel(renderer);
		buildShadowSprites(renderer);
		// Saves the caller's clip into the static array; it is put back at the end.
		renderer.getClip(savedViewport);
		renderer.setClip(0, 0, renderSize, renderSize);
		renderer.clear(2, 0);
		renderer.fillRect(0, 0, renderSize, renderSize, (0xff << 24) | colour, 0);
		int dirX = 0;
		int dirY = 0;
		int dirZ = 256;
		// Light direction is along +z by default; with a directional other light it is that
		// light's negated vector; otherwise it is the vector from this light to the other.
		if (other != null) {
			if (other.directional) {
				dirX = -other.lightX;
				dirY = -other.lightY;
				dirZ = -other.lightZ;
			} else {
				dirX = other.lightX - lightX;
				dirY = other.lightY - lightY;
				dirZ = other.lightZ - lightZ;
			}
		}
		int sinPitch;
		int cosPitch;
		int newDy;
		// Rotates by pitch about the x axis, then by yaw about the y axis, in fixed point; each
		// product is shifted right by 14 to undo the table scale.
		if (pitch != 0) {
			sinPitch = AngleMath.sinTable[pitch];
			cosPitch = AngleMath.cosTable[pitch];
			newDy = ((dirY * cosPitch) - (dirZ * sinPitch)) >> 14;
			dirZ = (dirY * sinPitch + dirZ * cosPitch) >> 14;
			dirY = newDy;
		}
		if (yaw != 0) {
			sinPitch = AngleMath.sinTable[yaw];
			cosPitch = AngleMath.cosTable[yaw];
			newDy = (dirZ * sinPitch + dirX * cosPitch) >> 14;
			dirZ = (dirZ * cosPitch - dirX * sinPitch) >> 14;
			dirX = newDy;
		}
		// Works on a copy, so retexturing with modelId leaves the shared sphere unchanged.
		Model model = sharedModel.copy((byte) 0, 51200, true);
		model.retexture((short) 0, (short) modelId);
		renderer.setAmbientIntensity(1.0f);
		renderer.setLight(16777215, 1.0f, 1.0f, dirX, dirY, dirZ);
		int modelH = model.getMaxY() - model.getMinY();
		// The sphere's vertices span y from −128 to 128, a height of 256, so ppu = 4 × renderSize.
		// With renderSize 64 that is 256, or 208 after the 13/16 shrink when colour is nonzero.
		int ppu = (1024 * renderSize) / modelH;
		int blobSize;
		int blobOff;
		if (colour != 0) {
			ppu = (ppu * 13) / 16;
		}
		Matrix4x4 savedView = renderer.getProjection();
		Matrix4x4 proj = renderer.getScratchProjection();
		// The projection is centred in the square with ppu as both scales, near and far bounds of
		// 50 and 50000, and is sized against the current render target.
		proj.setOrthoSubregion(renderSize / 2, renderSize / 2, ppu, ppu, 50.0f, 50000.0f,
				renderer.getRenderTarget(587007540).getWidth(),
				renderer.getRenderTarget(975357498).getHeight(), 1024.0f);
		renderer.setProjection(proj);
		renderer.setCameraMatrix(new Matrix());
		Matrix viewMatrix = new Matrix();
		// Pushes the model so its lowest z sits at 50, the same value passed as the near bound
		// above.
		viewMatrix.setTranslation(0.0f, 0.0f, 50 - model.getMinZ());
		model.draw(viewMatrix, null, 1);
		// The blob is always drawn at 13/16 of the square and centred: renderSize 64 gives size 52
		// at offset 6.
		blobSize = (renderSize * 13) / SCALE_DEN;
		blobOff = (renderSize - blobSize) / 2;
		blobSprite.drawSpriteScaled(blobOff, blobOff, blobSize, blobSize, 0, (0xff << 24) | colour, 1);
		// Captures the sphere and blob before the target is cleared for the falloff pass.
		sprite = renderer.createSprite(0, 0, renderSize, renderSize, true);
		// Order matters: drawLineSegment on the captured sprite runs only after shadowSprite has
		// been drawn into the cleared square.
		renderer.clear(2, 0);
		renderer.fillRect(0, 0, renderSize, renderSize, 0, 0);
		shadowSprite.drawSpriteScaled(0, 0, renderSize, renderSize, 1, 0, 0);
		sprite.drawLineSegment(0, 0, 3);
		// Restores the projection and clip; the camera matrix set above is left as a fresh Matrix.
		renderer.setProjection(savedView);
		renderer.setClip(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
	}

	// Builds a sphere of radius 128 from latitude/longitude rings.
	static void buildSharedModel(RenderToolkit renderer) {
		// Built once and shared. The loops add 2 + 25 × 23 = 577 vertices and 24 × 46 = 1104
		// faces, which fit the first two constructor arguments.
		if (sharedModel == null) {
			ModelData md = new ModelData(580, 1104, 1);
			md.addTexturedTriangleB((short) 0, (short) 32767, (short) 0, (short) 1024, (short) 1024, (short) 1024, (byte) 0, (byte) 0, (byte) 0);
			// Vertex 0 is the top pole and vertex 1 the bottom pole; the 23 vertices of ring r
			// start at index 2 + 23r.
			md.addVertex(0, 128, 0);
			md.addVertex(0, -128, 0);
			// ring runs from 0 to 24 inclusive, so its angle index goes from 0 to 8192, half of
			// the 16384-unit turn the direction methods mask to.
			for (int ring = 0; ring <= RING_SEGMENTS; ring++) {
				int sinRing = AngleMath.sinTable[ring * 8192 / RING_SEGMENTS];
				int cosRing = AngleMath.cosTable[ring * 8192 / RING_SEGMENTS];
				for (int seg = 1; seg < RING_SEGMENTS; seg++) {
					int segIdx = seg * 8192 / RING_SEGMENTS;
					// With table values scaled to 16384, as the >> 14 rotations imply, the shifts
					// of 7 and 21 bring the coordinates to a radius of 128.
					int y = AngleMath.cosTable[segIdx] >> 7;
					int xzScale = (AngleMath.sinTable[segIdx] * sinRing) >> 21;
					int x = (AngleMath.sinTable[segIdx] * cosRing) >> 21;
					int z = -xzScale;
					md.addVertex(x, y, z);
				}
				// Joins this ring to the previous one with a cap triangle to the top pole, 22
				// pairs of triangles along the band, and a cap triangle to the bottom pole.
				// Example: ring 1 joins vertices 2..24 to 25..47.
				if (ring > 0) {
					int cur = 23 * ring + 2;
					int prev = cur - 23;
					md.addFace(0, prev, cur, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
					for (int k = 1; k < RING_SEGMENTS - 1; k++) {
						int prevNext = prev + 1;
						int curNext = cur + 1;
						md.addFace(prev, prevNext, cur, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
						md.addFace(prevNext, curNext, cur, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
						prev = prevNext;
						cur = curNext;
					}
					// After the loop, prev and cur point at the last vertex of each ring, the ones
					// next to the bottom pole.
					md.addFace(cur, prev, 1, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
				}
			}
			// The label and face-info arrays are cleared before the mesh is turned into a Model.
			md.labelVertexLimit = md.vertexCount;
			md.vertexLabel = null;
			md.faceLabel = null;
			md.faceInfo = null;
			sharedModel = renderer.createModel(md, 51200, 33, 64, 768);
		}
	}

	/**
	 * Same mesh as buildSharedModel, stored in the same shared field, so whichever build method
	 * runs first creates it.
	 */
	static void buildSharedModelAlt(RenderToolkit renderer) {
		if (sharedModel == null) {
			ModelData md = new ModelData(580, 1104, 1);
			md.addTexturedTriangleB((short) 0, (short) 32767, (short) 0, (short) 1024, (short) 1024, (short) 1024, (byte) 0, (byte) 0, (byte) 0);
			md.addVertex(0, 128, 0);
			md.addVertex(0, -128, 0);
			for (int ring = 0; ring <= RING_SEGMENTS; ring++) {
				int sinRing = AngleMath.sinTable[ring * 8192 / RING_SEGMENTS];
				int cosRing = AngleMath.cosTable[ring * 8192 / RING_SEGMENTS];
				for (int seg = 1; seg < RING_SEGMENTS; seg++) {
					int segIdx = seg * 8192 / RING_SEGMENTS;
					int y = AngleMath.cosTable[segIdx] >> 7;
					int xzScale = (AngleMath.sinTable[segIdx] * sinRing) >> 21;
					int x = (AngleMath.sinTable[segIdx] * cosRing) >> 21;
					int z = -xzScale;
					md.addVertex(x, y, z);
				}
				if (ring > 0) {
					int cur = 23 * ring + 2;
					int prev = cur - 23;
					md.addFace(0, prev, cur, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
					for (int k = 1; k < RING_SEGMENTS - 1; k++) {
						int prevNext = prev + 1;
						int curNext = cur + 1;
						md.addFace(prev, prevNext, cur, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
						md.addFace(prevNext, curNext, cur, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
						prev = prevNext;
						cur = curNext;
					}
					md.addFace(cur, prev, 1, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
				}
			}
			md.labelVertexLimit = md.vertexCount;
			md.vertexLabel = null;
			md.faceLabel = null;
			md.faceInfo = null;
			sharedModel = renderer.createModel(md, 51200, 33, 64, 768);
		}
	}

	/**
	 * Same steps as renderShadow, using SCALE_NUM and SCALE_DEN for the 13/16 shrink.
	 */
	void renderShadowCached(RenderToolkit renderer, CacheManager other) {
		buildSharedModel(renderer);
		buildShadowSprites(renderer);
		renderer.getClip(savedViewport);
		renderer.setClip(0, 0, renderSize, renderSize);
		renderer.clear(2, 0);
		renderer.fillRect(0, 0, renderSize, renderSize, (0xff << 24) | colour, 0);
		int dirX = 0;
		int dirY = 0;
		int dirZ = 256;
		if (other != null) {
			if (other.directional) {
				dirX = -other.lightX;
				dirY = -other.lightY;
				dirZ = -other.lightZ;
			} else {
				dirX = other.lightX - lightX;
				dirY = other.lightY - lightY;
				dirZ = other.lightZ - lightZ;
			}
		}
		int sinPitch;
		int cosPitch;
		int newDy;
		if (pitch != 0) {
			sinPitch = AngleMath.sinTable[pitch];
			cosPitch = AngleMath.cosTable[pitch];
			newDy = ((dirY * cosPitch) - (dirZ * sinPitch)) >> 14;
			dirZ = (dirY * sinPitch + dirZ * cosPitch) >> 14;
			dirY = newDy;
		}
		if (yaw != 0) {
			sinPitch = AngleMath.sinTable[yaw];
			cosPitch = AngleMath.cosTable[yaw];
			newDy = (dirZ * sinPitch + dirX * cosPitch) >> 14;
			dirZ = (dirZ * cosPitch - dirX * sinPitch) >> 14;
			dirX = newDy;
		}
		Model model = sharedModel.copy((byte) 0, 51200, true);
		model.retexture((short) 0, (short) modelId);
		renderer.setAmbientIntensity(1.0f);
		renderer.setLight(16777215, 1.0f, 1.0f, dirX, dirY, dirZ);
		int modelH = model.getMaxY() - model.getMinY();
		// Same height-based fit as renderShadow; a model of zero height would divide by zero here.
		int ppu = (1024 * renderSize) / modelH;
		int blobSize;
		int blobOff;
		if (colour != 0) {
			ppu = (ppu * SCALE_NUM) / SCALE_DEN;
		}
		Matrix4x4 savedView = renderer.getProjection();
		Matrix4x4 proj = renderer.getScratchProjection();
		proj.setOrthoSubregion(renderSize / 2, renderSize / 2, ppu, ppu, 50.0f, 50000.0f, renderer.getRenderTarget(2080747699).getWidth(), renderer.getRenderTarget(-687440657).getHeight(), 1024.0f);
		renderer.setProjection(proj);
		renderer.setCameraMatrix(new Matrix());
		Matrix viewMatrix = new Matrix();
		viewMatrix.setTranslation(0.0f, 0.0f, 50 - model.getMinZ());
		model.draw(viewMatrix, null, 1);
		blobSize = (renderSize * SCALE_NUM) / SCALE_DEN;
		blobOff = (renderSize - blobSize) / 2;
		blobSprite.drawSpriteScaled(blobOff, blobOff, blobSize, blobSize, 0, (0xff << 24) | colour, 1);
		sprite = renderer.createSprite(0, 0, renderSize, renderSize, true);
		renderer.clear(2, 0);
		renderer.fillRect(0, 0, renderSize, renderSize, 0, 0);
		shadowSprite.drawSpriteScaled(0, 0, renderSize, renderSize, 1, 0, 0);
		sprite.drawLineSegment(0, 0, 3);
		renderer.setProjection(savedView);
		renderer.setClip(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
	}

	/**
	 * Same steps as renderShadow; this is the variant that ensureSprite calls for mode 1.
	 */
	void renderShadowSimple(RenderToolkit renderer, CacheManager other) {
		buildSharedModel(renderer);
		buildShadowSprites(renderer);
		renderer.getClip(savedViewport);
		renderer.setClip(0, 0, renderSize, renderSize);
		renderer.clear(2, 0);
		renderer.fillRect(0, 0, renderSize, renderSize, (0xff << 24) | colour, 0);
		int dirX = 0;
		int dirY = 0;
		int dirZ = 256;
		if (other != null) {
			if (other.directional) {
				dirX = -other.lightX;
				dirY = -other.lightY;
				dirZ = -other.lightZ;
			} else {
				dirX = other.lightX - lightX;
				dirY = other.lightY - lightY;
				dirZ = other.lightZ - lightZ;
			}
		}
		int sinPitch;
		int cosPitch;
		int newDy;
		if (pitch != 0) {
			sinPitch = AngleMath.sinTable[pitch];
			cosPitch = AngleMath.cosTable[pitch];
			newDy = ((dirY * cosPitch) - (dirZ * sinPitch)) >> 14;
			dirZ = (dirY * sinPitch + dirZ * cosPitch) >> 14;
			dirY = newDy;
		}
		if (yaw != 0) {
			sinPitch = AngleMath.sinTable[yaw];
			cosPitch = AngleMath.cosTable[yaw];
			newDy = (dirZ * sinPitch + dirX * cosPitch) >> 14;
			dirZ = (dirZ * cosPitch - dirX * sinPitch) >> 14;
			dirX = newDy;
		}
		Model model = sharedModel.copy((byte) 0, 51200, true);
		model.retexture((short) 0, (short) modelId);
		renderer.setAmbientIntensity(1.0f);
		renderer.setLight(16777215, 1.0f, 1.0f, dirX, dirY, dirZ);
		int modelH = model.getMaxY() - model.getMinY();
		int ppu = (1024 * renderSize) / modelH;
		int blobSize;
		int blobOff;
		if (colour != 0) {
			ppu = (ppu * SCALE_NUM) / SCALE_DEN;
		}
		Matrix4x4 savedView = renderer.getProjection();
		Matrix4x4 proj = renderer.getScratchProjection();
		proj.setOrthoSubregion(renderSize / 2, renderSize / 2, ppu, ppu, 50.0f, 50000.0f,
				renderer.getRenderTarget(282262982).getWidth(),
				renderer.getRenderTarget(705670649).getHeight(), 1024.0f);
		renderer.setProjection(proj);
		renderer.setCameraMatrix(new Matrix());
		Matrix viewMatrix = new Matrix();
		viewMatrix.setTranslation(0.0f, 0.0f, 50 - model.getMinZ());
		model.draw(viewMatrix, null, 1);
		blobSize = (renderSize * SCALE_NUM) / SCALE_DEN;
		blobOff = (renderSize - blobSize) / 2;
		blobSprite.drawSpriteScaled(blobOff, blobOff, blobSize, blobSize, 0, (0xff << 24) | colour, 1);
		sprite = renderer.createSprite(0, 0, renderSize, renderSize, true);
		renderer.clear(2, 0);
		renderer.fillRect(0, 0, renderSize, renderSize, 0, 0);
		shadowSprite.drawSpriteScaled(0, 0, renderSize, renderSize, 1, 0, 0);
		sprite.drawLineSegment(0, 0, 3);
		renderer.setProjection(savedView);
		renderer.setClip(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
	}

	/**
	 * Same effect as clearSharedModel.
	 */
	static void clearSharedSprites() {
		sharedModel = null;
		shadowSprite = null;
	}

	/**
	 * Same effect as clearSharedModel and clearSharedSprites.
	 */
	static void clearSharedState() {
		sharedModel = null;
		shadowSprite = null;
	}

	/**
	 * Only stores the settings; renderSize, pitch, yaw and projectedRadius stay 0 and the sprite
	 * stays null until a direction method succeeds.
	 */
	public CacheManager(int mode, int modelId, int lightX, int lightY, int lightZ, int intensity, int colour, boolean directional, int rotX, int rotY, int roll) {
		this.lightX = lightX;
		this.lightY = lightY;
		this.lightZ = lightZ;
		this.directional = directional;
		this.modelId = modelId;
		this.colour = colour;
		this.intensity = intensity;
		this.mode = mode;
		this.rotX = rotX;
		this.rotY = rotY;
		this.roll = roll;
	}

	/**
	 * Same computation as computeDirection, written with multiplications instead of shifts; << 8
	 * and × 256 give equal int results, including for negative values.
	 */
	boolean refreshDirection(int originX, int originY, int originZ, int spriteSize) {
		int x;
		int y;
		int z;
		if (!this.directional) {
			int diffX = this.lightX - originX;
			int diffY = this.lightY - originY;
			int diffZ = this.lightZ - originZ;
			this.distance = (int)Math.sqrt((double)(diffX * diffX + diffY * diffY + diffZ * diffZ));
			if (this.distance == 0) {
				this.distance = 1;
			}

			x = diffX * 256 / this.distance;
			y = diffY * 256 / this.distance;
			z = diffZ * 256 / this.distance;
		} else {
			this.distance = 1073741823;
			x = this.lightX;
			y = this.lightY;
			z = this.lightZ;
		}

		int magnitude = (int)(Math.sqrt((double)(x * x + y * y + z * z)) * 256.0D);
		if (magnitude > 128) {
			x = x * 65536 / magnitude;
			y = y * 65536 / magnitude;
			z = z * 65536 / magnitude;
			this.projectedRadius = this.intensity * spriteSize / (this.directional ? 1024 : this.distance);
		} else {
			this.projectedRadius = 0;
		}

		if (this.projectedRadius < 8) {
			this.sprite = null;
			return false;
		} else {
			int newSize = ModelDecoder.nextPowerOfTwo(this.projectedRadius, 1197340595);
			if (newSize > spriteSize) {
				newSize = OpHandlers.clearHighestBit(spriteSize, 222884178);
			}

			if (newSize > 512) {
				newSize = 512;
			}

			if (newSize != this.renderSize) {
				this.renderSize = newSize;
			}

			this.pitch = (int)(Math.asin((double)((float)y / 256.0F)) * 2607.5945876176133D) & 16383;
			this.yaw = (int)(Math.atan2((double)x, (double)(-z)) * 2607.5945876176133D) & 16383;
			this.sprite = null;
			return true;
		}
	}

	/**
	 * Same short-circuit as isReady.
	 */
	boolean isReadyOrLoad(RenderToolkit renderer, CacheManager other) {
		return this.sprite != null || this.ensureSprite(renderer, other);
	}

	/**
	 * Same dispatch as ensureSprite; only the last argument to isLoaded differs.
	 */
	boolean ensureSpriteKeyed(RenderToolkit renderer, CacheManager other) {
		if (this.sprite == null) {
			if (this.mode == 0) {
				if (ConditionPair.handler.isLoaded(this.modelId, MessageMode.PRIMARY, 0.7F, this.renderSize, this.renderSize, false, (byte)-9)) {
					this.sprite = renderer.createSprite(ConditionPair.handler.getPixels(this.modelId, 0.7F, this.renderSize, this.renderSize, false, 560629840), 0, this.renderSize, this.renderSize, this.renderSize, -1573076575);
				}
			} else if (this.mode == 2) {
				this.renderModelSpriteAlt(renderer, other);
			} else if (this.mode == 1) {
				this.renderShadowSimple(renderer, other);
			}
		}

		return this.sprite != null;
	}

	/**
	 * Same dispatch as ensureSprite; only the last argument to isLoaded differs.
	 */
	boolean ensureSpriteAlt(RenderToolkit renderer, CacheManager other) {
		if (this.sprite == null) {
			if (this.mode == 0) {
				if (ConditionPair.handler.isLoaded(this.modelId, MessageMode.PRIMARY, 0.7F, this.renderSize, this.renderSize, false, (byte)-118)) {
					this.sprite = renderer.createSprite(ConditionPair.handler.getPixels(this.modelId, 0.7F, this.renderSize, this.renderSize, false, 560629840), 0, this.renderSize, this.renderSize, this.renderSize, -1573076575);
				}
			} else if (this.mode == 2) {
				this.renderModelSpriteAlt(renderer, other);
			} else if (this.mode == 1) {
				this.renderShadowSimple(renderer, other);
			}
		}

		return this.sprite != null;
	}

	/**
	 * Renders the archived model modelId, rotated and lit, into a renderSize square and captures
	 * it as the sprite. If loadB returns null, nothing changes and the sprite stays null, so a
	 * later ensure call retries.
	 */
	void renderModelSprite(RenderToolkit renderer, CacheManager other) {
		ModelData data = ModelData.loadB(OutgoingPacketQueue.indexedArchive, this.modelId, 0);
		if (data != null) {
			renderer.getClip(savedViewport);
			renderer.setClip(0, 0, this.renderSize, this.renderSize);
			renderer.clear(2, 0);
			// The background is transparent black, unlike the coloured fill of the sphere path.
			renderer.fillRect(0, 0, this.renderSize, this.renderSize, 0, 0);
			int dirX = 0;
			int dirY = 0;
			int dirZ = 256;
			// For a positional other light, the vector here runs from the other light to this one,
			// the reverse of the sphere path.
			if (other != null) {
				if (other.directional) {
					dirX = -other.lightX;
					dirY = -other.lightY;
					dirZ = -other.lightZ;
				} else {
					dirX = this.lightX - other.lightX;
					dirY = this.lightY - other.lightY;
					dirZ = this.lightZ - other.lightZ;
				}
			}

			if (this.pitch != 0) {
				// The negated angle, wrapped into 0..16383, rotates the opposite way to the sphere
				// path: pitch 1000 becomes 15384.
				int angle = -this.pitch & 16383;
				int sin = AngleMath.sinTable[angle];
				int cos = AngleMath.cosTable[angle];
				int rotatedY = dirY * cos - dirZ * sin >> 14;
				dirZ = dirY * sin + dirZ * cos >> 14;
				dirY = rotatedY;
			}

			if (this.yaw != 0) {
				int angle = -this.yaw & 16383;
				int sin = AngleMath.sinTable[angle];
				int cos = AngleMath.cosTable[angle];
				int rotatedX = dirZ * sin + dirX * cos >> 14;
				dirZ = dirZ * cos - dirX * sin >> 14;
				dirX = rotatedX;
			}

			renderer.setAmbientIntensity(1.0F);
			// The light itself carries this instance's colour, where the sphere path uses white.
			renderer.setLight(this.colour, 1.0F, 1.0F, dirX, dirY, dirZ);
			// The model's rotation angles are masked into the 14-bit range before use.
			data.rotateB(this.rotX & 16383, this.rotY & 16383, this.roll & 16383);
			Model model = renderer.createModel(data, 2048, 0, 64, 768);
			int height = model.getMaxY() - model.getMinY();
			int width = model.getMaxX() - model.getMinX();
			// Fits the larger of height and width into the square. Example: a model 300 high and
			// 200 wide at renderSize 128 gives 131072 / 300 = 436.
			int extent = height > width ? height : width;
			int scale = 1024 * this.renderSize / extent;
			Matrix4x4 savedView = renderer.getProjection();
			Matrix4x4 proj = renderer.getScratchProjection();
			proj.setOrthoSubregion(this.renderSize / 2, this.renderSize / 2, scale, scale, 50.0F, 50000.0F, renderer.getRenderTarget(-385600099).getWidth(), renderer.getRenderTarget(1461359829).getHeight(), 1024.0F);
			renderer.setProjection(proj);
			renderer.setCameraMatrix(new Matrix());
			// Uses the renderer's scratch matrix for the model transform instead of a new Matrix.
			Matrix viewMatrix = renderer.getScratchMatrix();
			viewMatrix.setTranslation(0.0F, 0.0F, 50 - model.getMinZ());
			model.draw(viewMatrix, null, 1);
			// There is no blob or falloff pass here; the capture is followed directly by
			// drawLineSegment.
			this.sprite = renderer.createSprite(0, 0, this.renderSize, this.renderSize, true);
			this.sprite.drawLineSegment(0, 0, 3);
			renderer.setProjection(savedView);
			renderer.setClip(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
		}
	}

	/**
	 * Same effect as clearSharedModel.
	 */
	static void resetSharedResources() {
		sharedModel = null;
		shadowSprite = null;
	}

	/**
	 * Same steps as renderShadow, with the full alpha written as 255 << 24.
	 */
	void renderShadowFull(RenderToolkit renderer, CacheManager other) {
		buildSharedModel(renderer);
		buildShadowSprites(renderer);
		renderer.getClip(savedViewport);
		renderer.setClip(0, 0, this.renderSize, this.renderSize);
		renderer.clear(2, 0);
		renderer.fillRect(0, 0, this.renderSize, this.renderSize, (255 << 24) | this.colour, 0);
		int dirX = 0;
		int dirY = 0;
		int dirZ = 256;
		if (other != null) {
			if (other.directional) {
				dirX = -other.lightX;
				dirY = -other.lightY;
				dirZ = -other.lightZ;
			} else {
				dirX = other.lightX - this.lightX;
				dirY = other.lightY - this.lightY;
				dirZ = other.lightZ - this.lightZ;
			}
		}

		int sin;
		int cos;
		int result;
		if (this.pitch != 0) {
			sin = AngleMath.sinTable[this.pitch];
			cos = AngleMath.cosTable[this.pitch];
			int rotatedY = dirY * cos - dirZ * sin >> 14;
			dirZ = dirY * sin + dirZ * cos >> 14;
			dirY = rotatedY;
		}

		if (this.yaw != 0) {
			sin = AngleMath.sinTable[this.yaw];
			cos = AngleMath.cosTable[this.yaw];
			result = dirZ * sin + dirX * cos >> 14;
			dirZ = dirZ * cos - dirX * sin >> 14;
			dirX = result;
		}

		Model model = sharedModel.copy((byte)0, 51200, true);
		model.retexture((short)0, (short)this.modelId);
		renderer.setAmbientIntensity(1.0F);
		renderer.setLight(16777215, 1.0F, 1.0F, dirX, dirY, dirZ);
		result = model.getMaxY() - model.getMinY();
		// Same height-based fit as renderShadow; for the sphere this is 4 × renderSize before any
		// shrink.
		int ppu = 1024 * this.renderSize / result;
		if (this.colour != 0) {
			ppu = ppu * 13 / 16;
		}

		Matrix4x4 savedView = renderer.getProjection();
		Matrix4x4 proj = renderer.getScratchProjection();
		proj.setOrthoSubregion(this.renderSize / 2, this.renderSize / 2, ppu, ppu, 50.0F, 50000.0F, renderer.getRenderTarget(81355239).getWidth(), renderer.getRenderTarget(1965367895).getHeight(), 1024.0F);
		renderer.setProjection(proj);
		renderer.setCameraMatrix(new Matrix());
		Matrix viewMatrix = new Matrix();
		viewMatrix.setTranslation(0.0F, 0.0F, 50 - model.getMinZ());
		model.draw(viewMatrix, null, 1);
		int blobSize = this.renderSize * 13 / 16;
		int blobOff = (this.renderSize - blobSize) / 2;
		blobSprite.drawSpriteScaled(blobOff, blobOff, blobSize, blobSize, 0, (255 << 24) | this.colour, 1);
		this.sprite = renderer.createSprite(0, 0, this.renderSize, this.renderSize, true);
		renderer.clear(2, 0);
		renderer.fillRect(0, 0, this.renderSize, this.renderSize, 0, 0);
		shadowSprite.drawSpriteScaled(0, 0, this.renderSize, this.renderSize, 1, 0, 0);
		this.sprite.drawLineSegment(0, 0, 3);
		renderer.setProjection(savedView);
		renderer.setClip(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
	}

	/**
	 * Same steps as renderModelSprite; this is the variant that ensureSprite calls for mode 2.
	 */
	void renderModelSpriteAlt(RenderToolkit renderer, CacheManager other) {
		ModelData data = ModelData.loadB(OutgoingPacketQueue.indexedArchive, this.modelId, 0);
		if (data != null) {
			renderer.getClip(savedViewport);
			renderer.setClip(0, 0, this.renderSize, this.renderSize);
			renderer.clear(2, 0);
			renderer.fillRect(0, 0, this.renderSize, this.renderSize, 0, 0);
			int dirX = 0;
			int dirY = 0;
			int dirZ = 256;
			if (other != null) {
				if (other.directional) {
					dirX = -other.lightX;
					dirY = -other.lightY;
					dirZ = -other.lightZ;
				} else {
					dirX = this.lightX - other.lightX;
					dirY = this.lightY - other.lightY;
					dirZ = this.lightZ - other.lightZ;
				}
			}

			if (this.pitch != 0) {
				int angle = -this.pitch & 16383;
				int sin = AngleMath.sinTable[angle];
				int cos = AngleMath.cosTable[angle];
				int rotatedY = dirY * cos - dirZ * sin >> 14;
				dirZ = dirY * sin + dirZ * cos >> 14;
				dirY = rotatedY;
			}

			if (this.yaw != 0) {
				int angle = -this.yaw & 16383;
				int sin = AngleMath.sinTable[angle];
				int cos = AngleMath.cosTable[angle];
				int rotatedX = dirZ * sin + dirX * cos >> 14;
				dirZ = dirZ * cos - dirX * sin >> 14;
				dirX = rotatedX;
			}

			renderer.setAmbientIntensity(1.0F);
			renderer.setLight(this.colour, 1.0F, 1.0F, dirX, dirY, dirZ);
			// data is rotated in place before the Model is created, so the rotation is baked into
			// the mesh that is measured below.
			data.rotateB(this.rotX & 16383, this.rotY & 16383, this.roll & 16383);
			Model model = renderer.createModel(data, 2048, 0, 64, 768);
			int height = model.getMaxY() - model.getMinY();
			int width = model.getMaxX() - model.getMinX();
			int extent = height > width ? height : width;
			int scale = 1024 * this.renderSize / extent;
			Matrix4x4 savedView = renderer.getProjection();
			Matrix4x4 proj = renderer.getScratchProjection();
			proj.setOrthoSubregion(this.renderSize / 2, this.renderSize / 2, scale, scale, 50.0F, 50000.0F, renderer.getRenderTarget(1277150674).getWidth(), renderer.getRenderTarget(1038265076).getHeight(), 1024.0F);
			renderer.setProjection(proj);
			renderer.setCameraMatrix(new Matrix());
			Matrix viewMatrix = renderer.getScratchMatrix();
			viewMatrix.setTranslation(0.0F, 0.0F, 50 - model.getMinZ());
			model.draw(viewMatrix, null, 1);
			this.sprite = renderer.createSprite(0, 0, this.renderSize, this.renderSize, true);
			this.sprite.drawLineSegment(0, 0, 3);
			renderer.setProjection(savedView);
			renderer.setClip(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
		}
	}

	/**
	 * Same mesh and shared field as buildSharedModel.
	 */
	static void buildSharedModelC(RenderToolkit renderer) {
		if (sharedModel == null) {
			ModelData md = new ModelData(580, 1104, 1);
			md.addTexturedTriangleB((short) 0, (short) 32767, (short) 0, (short) 1024, (short) 1024, (short) 1024, (byte) 0, (byte) 0, (byte) 0);
			md.addVertex(0, 128, 0);
			md.addVertex(0, -128, 0);
			for (int ring = 0; ring <= RING_SEGMENTS; ring++) {
				int sinRing = AngleMath.sinTable[ring * 8192 / RING_SEGMENTS];
				int cosRing = AngleMath.cosTable[ring * 8192 / RING_SEGMENTS];
				for (int seg = 1; seg < RING_SEGMENTS; seg++) {
					int segIdx = seg * 8192 / RING_SEGMENTS;
					int y = AngleMath.cosTable[segIdx] >> 7;
					int xzScale = (AngleMath.sinTable[segIdx] * sinRing) >> 21;
					int x = (AngleMath.sinTable[segIdx] * cosRing) >> 21;
					int z = -xzScale;
					md.addVertex(x, y, z);
				}
				if (ring > 0) {
					int cur = 23 * ring + 2;
					int prev = cur - 23;
					md.addFace(0, prev, cur, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
					for (int k = 1; k < RING_SEGMENTS - 1; k++) {
						int prevNext = prev + 1;
						int curNext = cur + 1;
						md.addFace(prev, prevNext, cur, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
						md.addFace(prevNext, curNext, cur, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
						prev = prevNext;
						cur = curNext;
					}
					md.addFace(cur, prev, 1, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
				}
			}
			md.labelVertexLimit = md.vertexCount;
			md.vertexLabel = null;
			md.faceLabel = null;
			md.faceInfo = null;
			sharedModel = renderer.createModel(md, 51200, 33, 64, 768);
		}
	}

	/**
	 * Same two sprites as buildShadowSprites, written into the same shared fields and guarded by
	 * the same shadowSprite test.
	 */
	static void buildShadowSpritesB(RenderToolkit renderer) {
		if (shadowSprite == null) {
			int[] blobPixels = new int[16384];
			int[] shadowPixels = new int[16384];
			for (int y = 0; y < RADIUS_THRESHOLD / 2; y++) {
				int dy = RADIUS_THRESHOLD / 2 - y;
				int dy2 = dy * dy;
				int yBack = RADIUS_THRESHOLD - y - 1;
				int yBase = y * RADIUS_THRESHOLD;
				int yBackBase = yBack * RADIUS_THRESHOLD;
				for (int x = 0; x < RADIUS_THRESHOLD / 2; x++) {
					int dx = RADIUS_THRESHOLD / 2 - x;
					int dx2 = dx * dx;
					int xBack = RADIUS_THRESHOLD - x - 1;
					int distSq = (dx2 + dy2) * 256;
					int normalized = distSq / (RADIUS_THRESHOLD / 2 * (RADIUS_THRESHOLD / 2));
					int attenuated = 256 - normalized;
					int intensity = attenuated * 256 * 3 / (RADIUS_THRESHOLD * 3);
					if (intensity < 0) {
						intensity = 0;
					} else if (intensity > 255) {
						intensity = 255;
					}
					int alpha = intensity / 2;
					shadowPixels[yBackBase + xBack] = (0xff << 24) | (intensity << 16);
					shadowPixels[yBackBase + x] = (0xff << 24) | (intensity << 16);
					shadowPixels[yBase + xBack] = (0xff << 24) | (intensity << 16);
					shadowPixels[yBase + x] = (0xff << 24) | (intensity << 16);
					blobPixels[yBackBase + xBack] = ((127 - alpha) << 24) | (255 << 16) | (255 << 8) | 255;
					blobPixels[yBackBase + x] = ((127 - alpha) << 24) | (255 << 16) | (255 << 8) | 255;
					blobPixels[yBase + xBack] = ((127 - alpha) << 24) | (255 << 16) | (255 << 8) | 255;
					blobPixels[yBase + x] = ((127 - alpha) << 24) | (255 << 16) | (255 << 8) | 255;
				}
			}
			shadowSprite = renderer.createSprite(shadowPixels, 0, RADIUS_THRESHOLD, RADIUS_THRESHOLD, RADIUS_THRESHOLD, -1573076575);
			blobSprite = renderer.createSprite(blobPixels, 0, RADIUS_THRESHOLD, RADIUS_THRESHOLD, RADIUS_THRESHOLD, -1573076575);
		}
	}

	/**
	 * Same two sprites as buildShadowSprites, written into the same shared fields and guarded by
	 * the same shadowSprite test.
	 */
	static void buildShadowSpritesC(RenderToolkit renderer) {
		if (shadowSprite == null) {
			int[] blobPixels = new int[16384];
			int[] shadowPixels = new int[16384];
			for (int y = 0; y < RADIUS_THRESHOLD / 2; y++) {
				int dy = RADIUS_THRESHOLD / 2 - y;
				int dy2 = dy * dy;
				int yBack = RADIUS_THRESHOLD - y - 1;
				int yBase = y * RADIUS_THRESHOLD;
				int yBackBase = yBack * RADIUS_THRESHOLD;
				for (int x = 0; x < RADIUS_THRESHOLD / 2; x++) {
					int dx = RADIUS_THRESHOLD / 2 - x;
					int dx2 = dx * dx;
					int xBack = RADIUS_THRESHOLD - x - 1;
					int distSq = (dx2 + dy2) * 256;
					int normalized = distSq / (RADIUS_THRESHOLD / 2 * (RADIUS_THRESHOLD / 2));
					int attenuated = 256 - normalized;
					int intensity = attenuated * 256 * 3 / (RADIUS_THRESHOLD * 3);
					if (intensity < 0) {
						intensity = 0;
					} else if (intensity > 255) {
						intensity = 255;
					}
					int alpha = intensity / 2;
					shadowPixels[yBackBase + xBack] = (0xff << 24) | (intensity << 16);
					shadowPixels[yBackBase + x] = (0xff << 24) | (intensity << 16);
					shadowPixels[yBase + xBack] = (0xff << 24) | (intensity << 16);
					shadowPixels[yBase + x] = (0xff << 24) | (intensity << 16);
					blobPixels[yBackBase + xBack] = ((127 - alpha) << 24) | (255 << 16) | (255 << 8) | 255;
					blobPixels[yBackBase + x] = ((127 - alpha) << 24) | (255 << 16) | (255 << 8) | 255;
					blobPixels[yBase + xBack] = ((127 - alpha) << 24) | (255 << 16) | (255 << 8) | 255;
					blobPixels[yBase + x] = ((127 - alpha) << 24) | (255 << 16) | (255 << 8) | 255;
				}
			}
			shadowSprite = renderer.createSprite(shadowPixels, 0, RADIUS_THRESHOLD, RADIUS_THRESHOLD, RADIUS_THRESHOLD, -1573076575);
			blobSprite = renderer.createSprite(blobPixels, 0, RADIUS_THRESHOLD, RADIUS_THRESHOLD, RADIUS_THRESHOLD, -1573076575);
		}
	}
}
