/*
 * Builds and draws a mesh of terrain lit by one light. The constructor takes the tiles within the
 * light's reach and computes a normal at each tile corner from neighbouring tile heights. It
 * writes lit vertices and 16-bit indices into native memory at gpu.bufferAddress, with vertices
 * from offset 0 and indices from offset 2097152. createBuffers then copies both regions into GPU
 * buffers owned by the patch. Each frame, drawIfVisible culls the patch against a square window of
 * tiles around the camera and draws either the prebuilt index buffer or a temporary one gathered
 * per tile, in both cases through submitDraw. The staging addresses come from gpu and are shared
 * by every patch, so one construction must reach createBuffers before another begins writing
 * there.
 */
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

/**
 * After construction the patch keeps only its tile bounds, its counts, its two GPU buffers and its
 * gpu, terrain and light references; the normal arrays and the vertex cache are set to null at the
 * end of the constructor.
 */
public class LitTerrainPatch extends LinkedNode {
	/**
	 * Inclusive tile bound. It is derived from the light's position plus or minus its reach and
	 * shifted down to tile numbers; minX, minZ and maxZ follow the same rule.
	 */
	int maxX;
	/**
	 * Holds every triangle of the patch. It stays null when the constructor counts no triangles,
	 * which makes both draw methods return at once.
	 */
	IndexBuffer indexBuffer;
	/**
	 * Its position, size and colour are read while vertices are built, and its weight is read on
	 * every draw in submitDraw.
	 */
	PositionedNode light;
	int minX;
	TerrainSpriteFrame terrain;
	int minZ;
	int maxZ;
	/**
	 * Number of vertices written so far. It is also the slot of the next vertex, at byte offset
	 * vertexCount * 16 from gpu.bufferAddress.
	 */
	int vertexCount = 0;
	/**
	 * Number of indices written so far, two bytes each, from gpu.bufferAddress + 2097152. The fast
	 * draw path draws indexCount / 3 triangles.
	 */
	int indexCount;
	/**
	 * Per-corner normal components indexed [x - minX][z - minZ]. Each array has one more entry per
	 * axis than the patch has tiles, so the x+1 and z+1 corners of the last tile exist. They are
	 * only filled and read during construction.
	 */
	float[][] normalZ;
	VertexBuffer vertexBuffer;
	/**
	 * Grows by three per accepted triangle, so it is really an index count; for example, two
	 * accepted faces give 6. The constructor uses it to decide whether to build and to size
	 * vertexCache.
	 */
	int triangleCount = 0;
	float[][] normalX;
	float[][] normalY;
	GpuContext gpu;
	/**
	 * Maps a packed edge coordinate to the index of a vertex already written, so that triangles
	 * sharing an edge point reuse one vertex.
	 */
	CacheTable vertexCache;
	/**
	 * Set to gpu.scratchBuffer during construction and left with position 0 and limit 2097152.
	 */
	ByteBuffer byteBuffer;

	/**
	 * Draws the patch if any of its tiles lies within visibilityRadius tiles of the camera tile
	 * and is flagged in visibleTiles. visibleTiles is indexed by the offset from the camera plus
	 * the radius, so each axis needs at least 2 * radius + 1 entries. For example, with radius 25
	 * and camera tile 100, tile 90 maps to index 15.
	 */
	void drawIfVisible(RenderContext renderContext, int cameraTileX, int cameraTileZ, int visibilityRadius, boolean[][] visibleTiles, boolean fastPath) {
		// No buffers exist because the constructor counted no triangles.
		if (indexBuffer == null) {
			return;
		}
		// Bounding-box rejection: the patch's tile range must overlap camera - radius to camera +
		// radius on both axes. With camera X 100 and radius 25, a patch whose minX is 130 is
		// skipped here.
		if (minX > cameraTileX + visibilityRadius) {
			return;
		}
		if (maxX < cameraTileX - visibilityRadius) {
			return;
		}
		if (minZ > cameraTileZ + visibilityRadius) {
			return;
		}
		if (maxZ < cameraTileZ - visibilityRadius) {
			return;
		}
		// The fast path stops at the first visible tile and draws the full prebuilt index buffer,
		// so the hidden tiles of a partly visible patch are drawn as well.
		if (fastPath) {
			for (int x = minX; x <= maxX; x++) {
				if (x - cameraTileX < -visibilityRadius || x - cameraTileX > visibilityRadius) {
					continue;
				}
				for (int z = minZ; z <= maxZ; z++) {
					if (z - cameraTileZ < -visibilityRadius || z - cameraTileZ > visibilityRadius) {
						continue;
					}
					if (visibleTiles[x - cameraTileX + visibilityRadius][z - cameraTileZ + visibilityRadius]) {
						submitDraw(renderContext, indexBuffer, indexCount / 3);
						return;
					}
				}
			}
		} else {
			// The slow path copies the index lists of visible cells from terrain.cellIndices into
			// the scratch buffer and draws them as a temporary index buffer. Here triangleCount
			// counts indices, which is why it is divided by 3 when passed on.
			int triangleCount = 0;
			ByteBuffer buffer = gpu.scratchBuffer;
			// clear resets the position to 0, so putShort starts at the front. Afterwards the
			// position equals the byte size of the gathered indices.
			buffer.clear();
			for (int z = minZ; z <= maxZ; z++) {
				if (z - cameraTileZ < -visibilityRadius || z - cameraTileZ > visibilityRadius) {
					continue;
				}
				// Row-major cell number of (minX, z). It is incremented for every x, visible or
				// not, so it stays aligned with x across the row.
				int tileOffset = z * (terrain.gridWidth * 2011077325) + minX;
				for (int x = minX; x <= maxX; x++) {
					if (x - cameraTileX >= -visibilityRadius && x - cameraTileX <= visibilityRadius) {
						if (visibleTiles[x - cameraTileX + visibilityRadius][z - cameraTileZ + visibilityRadius]) {
							short[] tileIndices = terrain.cellIndices[tileOffset];
							// A cell without an index list adds nothing.
							if (tileIndices != null) {
								for (int i = 0; i < tileIndices.length; i++) {
									buffer.putShort(tileIndices[i]);
									triangleCount++;
								}
							}
						}
					}
					tileOffset++;
				}
			}
			// No visible cell produced indices, so no temporary buffer is created.
			if (buffer.position() == 0 || triangleCount == 0) {
				return;
			}
			int size = buffer.position();
			// Each index takes two bytes, so size / 2 is the index count; for example, 36 bytes
			// give 18 indices, which are drawn as 6 triangles.
			IndexBuffer indexBuffer = gpu.createTempIndexBuffer(size / 2);
			// Copies size bytes starting at gpu.bufferAddress into the temporary buffer.
			indexBuffer.upload(0, size, gpu.bufferAddress);
			submitDraw(renderContext, indexBuffer, triangleCount / 3);
		}
	}

	/**
	 * Copies the staged data into new GPU buffers: vertexCount * 16 bytes of vertices with a
	 * 16-byte stride, and indexCount * 2 bytes of indices. It must run after the last vertex is
	 * added and before anything else overwrites the staging area.
	 */
	void createBuffers() {
		indexBuffer = gpu.createIndexBuffer(false);
		indexBuffer.setCount(indexCount);
		vertexBuffer = gpu.createVertexBuffer(false);
		vertexBuffer.allocate(vertexCount * 16, 16);
		vertexBuffer.upload(0, vertexCount * 16, gpu.bufferAddress);
		// indices are staged 2 MiB past the start of the vertex data
		indexBuffer.upload(0, indexCount * 2, gpu.bufferAddress + 2097152L);
	}

	/**
	 * Same steps as addLitVertexSenary, except that blendX weights the [x][z] to [x][z+1] normal
	 * pairs and blendZ weights the two results.
	 */
	void addLitVertexPrimary(int tileIndexX, int tileIndexZ, int tileX, int tileZ, int tileOffsetX, int tileOffsetZ) {
		long cacheKey = -1L;
		// World position is the tile's origin, the tile number shifted left by the terrain shift,
		// plus the offset within the tile.
		int worldX = tileOffsetX + (tileX << terrain.tileShift * 1844367393);
		int worldZ = tileOffsetZ + (tileZ << terrain.tileShift * 1844367393);
		// The terrain height at this point becomes the vertex Y and also feeds the light
		// direction.
		int worldY = terrain.getHeight(worldX, worldZ, (short) -13990);
		// vertices on tile edges are shared through the cache
		if ((tileOffsetX & 0x7f) == 0 || (tileOffsetZ & 0x7f) == 0) {
			// The key packs the low 16 bits of worldZ above the low 16 bits of worldX; for
			// example, worldX 0x0180 and worldZ 0x0200 give 0x02000180. A packed key never exceeds
			// 32 bits, so it can never equal -1, which therefore marks "no key".
			cacheKey = ((long) worldZ & 0xffffL) << 16 | (long) worldX & 0xffffL;
			LinkedNode cacheEntry = vertexCache.takeByKey(cacheKey);
			// On a hit, only the existing vertex's index is appended and vertexCount does not
			// grow.
			if (cacheEntry != null) {
				int vertexIndex = ((ShortValueNode) cacheEntry).value;
				gpu.unsafe.putShort(gpu.bufferAddress + 2097152L + indexCount * 2, (short) vertexIndex);
				indexCount++;
				return;
			}
		}
		// The new index is the slot about to be written, truncated to a short to match the 16-bit
		// index format.
		short vertexIndex = (short) vertexCount;
		if (cacheKey != -1L) {
			vertexCache.putNode(new ShortValueNode(vertexIndex), cacheKey);
		}
		float normalX;
		float normalY;
		float normalZ;
		// At the four tile corners the stored corner normal is used directly: offset (0,0) reads
		// [x][z], a full tile in X reads [x+1][z], both full read [x+1][z+1], and a full tile in Z
		// reads [x][z+1].
		if (tileOffsetX == 0 && tileOffsetZ == 0) {
			normalX = this.normalX[tileIndexX][tileIndexZ];
			normalY = this.normalY[tileIndexX][tileIndexZ];
			normalZ = this.normalZ[tileIndexX][tileIndexZ];
		} else if (tileOffsetX == terrain.tileSize * 733200569 && tileOffsetZ == 0) {
			normalX = this.normalX[tileIndexX + 1][tileIndexZ];
			normalY = this.normalY[tileIndexX + 1][tileIndexZ];
			normalZ = this.normalZ[tileIndexX + 1][tileIndexZ];
		} else if (tileOffsetX == terrain.tileSize * 733200569 && tileOffsetZ == terrain.tileSize * 733200569) {
			normalX = this.normalX[tileIndexX + 1][tileIndexZ + 1];
			normalY = this.normalY[tileIndexX + 1][tileIndexZ + 1];
			normalZ = this.normalZ[tileIndexX + 1][tileIndexZ + 1];
		} else if (tileOffsetX == 0 && tileOffsetZ == terrain.tileSize * 733200569) {
			normalX = this.normalX[tileIndexX][tileIndexZ + 1];
			normalY = this.normalY[tileIndexX][tileIndexZ + 1];
			normalZ = this.normalZ[tileIndexX][tileIndexZ + 1];
		} else {
			// Inside the tile, the offset divided by the tile-size product gives blend factors
			// from 0 to 1 that mix the four corner normals. The mixed normal is not renormalised.
			float blendX = (float) tileOffsetX / (terrain.tileSize * 733200569);
			float blendZ = (float) tileOffsetZ / (terrain.tileSize * 733200569);
			float normalX0 = this.normalX[tileIndexX][tileIndexZ];
			float normalY0 = this.normalY[tileIndexX][tileIndexZ];
			float normalZ0 = this.normalZ[tileIndexX][tileIndexZ];
			float normalX1 = this.normalX[tileIndexX + 1][tileIndexZ];
			float normalY1 = this.normalY[tileIndexX + 1][tileIndexZ];
			float normalZ1 = this.normalZ[tileIndexX + 1][tileIndexZ];
			float normalX2 = normalX0 + (this.normalX[tileIndexX][tileIndexZ + 1] - normalX0) * blendX;
			float normalY2 = normalY0 + (this.normalY[tileIndexX][tileIndexZ + 1] - normalY0) * blendX;
			float normalZ2 = normalZ0 + (this.normalZ[tileIndexX][tileIndexZ + 1] - normalZ0) * blendX;
			float normalX3 = normalX1 + (this.normalX[tileIndexX + 1][tileIndexZ + 1] - normalX1) * blendX;
			float normalY3 = normalY1 + (this.normalY[tileIndexX + 1][tileIndexZ + 1] - normalY1) * blendX;
			float normalZ3 = normalZ1 + (this.normalZ[tileIndexX + 1][tileIndexZ + 1] - normalZ1) * blendX;
			normalX = normalX2 + (normalX3 - normalX2) * blendZ;
			normalY = normalY2 + (normalY3 - normalY2) * blendZ;
			normalZ = normalZ2 + (normalZ3 - normalZ2) * blendZ;
		}
		// Vector from the vertex to the light; dividing by its length below turns it into a unit
		// direction.
		float lightDirX = light.getX((byte) 3) - worldX;
		float lightDirY = light.getYAlt2(1898488625) - worldY;
		float lightDirZ = light.getZAlt3(-1532149538) - worldZ;
		// If the light sits exactly on the vertex, distance is 0 and invDistance is infinite, so
		// the direction becomes NaN. The later comparisons are false for NaN and the int casts
		// turn NaN into 0, so the vertex ends up black.
		float distance = (float) Math.sqrt(lightDirX * lightDirX + lightDirY * lightDirY + lightDirZ * lightDirZ);
		float invDistance = 1.0F / distance;
		lightDirX *= invDistance;
		lightDirY *= invDistance;
		lightDirZ *= invDistance;
		// Attenuation falls from 1 at the light to 0 at a distance equal to light.getSize and
		// stays at 0 beyond that. At half the size, ratio 0.5 gives 0.75.
		float ratio = distance / light.getSize((byte) -28);
		float attenuation = 1.0F - ratio * ratio;
		if (attenuation < 0.0F) {
			attenuation = 0.0F;
		}
		// Lambert term: the cosine between the normal and the light direction, clamped to 0 for
		// surfaces facing away from the light.
		float dot = lightDirX * normalX + lightDirY * normalY + lightDirZ * normalZ;
		if (dot < 0.0F) {
			dot = 0.0F;
		}
		// The product is doubled, then capped at 1. With dot 0.8 and attenuation 0.75 the product
		// 1.2 becomes 1, while dot 0.5 gives 0.75.
		float intensity = dot * attenuation * 2.0F;
		if (intensity > 1.0F) {
			intensity = 1.0F;
		}
		// Red is taken from bits 16 to 23, green from bits 8 to 15 and blue from the low byte.
		// Each is scaled by intensity and truncated; for example, red 200 at intensity 0.75
		// becomes 150.
		int lightColor = light.getIndex(-1118511224);
		int red = (int) ((lightColor >> 16 & 0xff) * intensity);
		if (red > 255) {
			red = 255;
		}
		int green = (int) ((lightColor >> 8 & 0xff) * intensity);
		if (green > 255) {
			green = 255;
		}
		int blue = (int) (intensity * (lightColor & 0xff));
		if (blue > 255) {
			blue = 255;
		}
		// 16-byte vertex: three position floats followed by four colour bytes
		Unsafe unsafe = gpu.unsafe;
		// Vertex slots start at vertexCount * 16 bytes. 2097152 / 16 = 131072 slots fit before the
		// index region at offset 2097152.
		unsafe.putFloat(gpu.bufferAddress + vertexCount * 16, worldX);
		unsafe.putFloat(gpu.bufferAddress + vertexCount * 16 + 4L, worldY);
		unsafe.putFloat(gpu.bufferAddress + vertexCount * 16 + 8L, worldZ);
		// colorOrder 0 stores the bytes as blue, green, red; any other value stores them as red,
		// green, blue.
		if (gpu.colorOrder == 0) {
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 12L, (byte) blue);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 13L, (byte) green);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 14L, (byte) red);
		} else {
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 12L, (byte) red);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 13L, (byte) green);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 14L, (byte) blue);
		}
		// The fourth colour byte is always 0xFF.
		unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 15L, (byte) -1);
		vertexCount++;
		// The new vertex's index is appended after its data, so every call adds exactly one index,
		// whether the vertex was cached or not.
		unsafe.putShort(gpu.bufferAddress + 2097152L + indexCount * 2, vertexIndex);
		indexCount++;
	}

	/**
	 * Same culling and drawing as drawIfVisible, step for step, ending in submitDraw.
	 */
	void drawIfVisibleAlt(RenderContext renderContext, int cameraTileX, int cameraTileZ, int visibilityRadius, boolean[][] visibleTiles, boolean fastPath) {
		if (indexBuffer == null) {
			return;
		}
		if (minX > cameraTileX + visibilityRadius) {
			return;
		}
		if (maxX < cameraTileX - visibilityRadius) {
			return;
		}
		if (minZ > cameraTileZ + visibilityRadius) {
			return;
		}
		if (maxZ < cameraTileZ - visibilityRadius) {
			return;
		}
		if (fastPath) {
			for (int x = minX; x <= maxX; x++) {
				if (x - cameraTileX < -visibilityRadius || x - cameraTileX > visibilityRadius) {
					continue;
				}
				for (int z = minZ; z <= maxZ; z++) {
					if (z - cameraTileZ < -visibilityRadius || z - cameraTileZ > visibilityRadius) {
						continue;
					}
					// As in drawIfVisible, the first flagged tile in range causes the whole
					// prebuilt buffer to be drawn.
					if (visibleTiles[x - cameraTileX + visibilityRadius][z - cameraTileZ + visibilityRadius]) {
						submitDraw(renderContext, indexBuffer, indexCount / 3);
						return;
					}
				}
			}
		} else {
			int triangleCount = 0;
			ByteBuffer buffer = gpu.scratchBuffer;
			buffer.clear();
			for (int z = minZ; z <= maxZ; z++) {
				if (z - cameraTileZ < -visibilityRadius || z - cameraTileZ > visibilityRadius) {
					continue;
				}
				int tileOffset = z * (terrain.gridWidth * 2011077325) + minX;
				for (int x = minX; x <= maxX; x++) {
					if (x - cameraTileX >= -visibilityRadius && x - cameraTileX <= visibilityRadius) {
						if (visibleTiles[x - cameraTileX + visibilityRadius][z - cameraTileZ + visibilityRadius]) {
							short[] tileIndices = terrain.cellIndices[tileOffset];
							if (tileIndices != null) {
								for (int i = 0; i < tileIndices.length; i++) {
									buffer.putShort(tileIndices[i]);
									triangleCount++;
								}
							}
						}
					}
					tileOffset++;
				}
			}
			// Nothing gathered means there is nothing to upload or draw.
			if (buffer.position() == 0 || triangleCount == 0) {
				return;
			}
			int size = buffer.position();
			IndexBuffer indexBuffer = gpu.createTempIndexBuffer(size / 2);
			indexBuffer.upload(0, size, gpu.bufferAddress);
			submitDraw(renderContext, indexBuffer, triangleCount / 3);
		}
	}

	/**
	 * Draws triangleCount triangles of the given index buffer from offset 0 over the patch's whole
	 * vertex buffer. The light's intensity is applied through the scale matrix instead of being
	 * baked into the vertex colours.
	 */
	void submitDraw(RenderContext renderContext, IndexBuffer indexBuffer, int triangleCount) {
		// The draw covers all vertexCount vertices from vertex 0 and reads indices from offset 0,
		// whichever index buffer is passed in.
		renderContext.vertexOffset = 0;
		renderContext.vertexCount = vertexCount;
		renderContext.indexOffset = 0;
		renderContext.primitiveCount = triangleCount;
		renderContext.vertexLayout = gpu.vertexLayout;
		// The light's weight is written into renderContext.scaleMatrix equally on all three axes,
		// on every draw.
		float intensity = light.getWeight(13135141);
		renderContext.scaleMatrix.setScale(intensity, intensity, intensity);
		// Vertex buffer on stream 0, then the default render state and the chosen index buffer,
		// are bound before draw(0) issues the call.
		gpu.setVertexBuffer(0, vertexBuffer);
		gpu.setRenderState(gpu.defaultState);
		gpu.setIndexBuffer(indexBuffer);
		renderContext.draw(0);
	}

	/**
	 * Same uploads as createBuffers: vertexCount * 16 vertex bytes from bufferAddress and
	 * indexCount * 2 index bytes from bufferAddress + 2097152.
	 */
	void createBuffersAlt() {
		indexBuffer = gpu.createIndexBuffer(false);
		indexBuffer.setCount(indexCount);
		vertexBuffer = gpu.createVertexBuffer(false);
		vertexBuffer.allocate(vertexCount * 16, 16);
		vertexBuffer.upload(0, vertexCount * 16, gpu.bufferAddress);
		indexBuffer.upload(0, indexCount * 2, gpu.bufferAddress + 2097152L);
	}

	/**
	 * Same steps as addLitVertexPrimary, including the edge cache, the normal blend order, the
	 * lighting and the 16-byte vertex layout.
	 */
	void addLitVertexSecondary(int tileIndexX, int tileIndexZ, int tileX, int tileZ, int tileOffsetX, int tileOffsetZ) {
		long cacheKey = -1L;
		int worldX = tileOffsetX + (tileX << terrain.tileShift * 1844367393);
		int worldZ = tileOffsetZ + (tileZ << terrain.tileShift * 1844367393);
		int worldY = terrain.getHeight(worldX, worldZ, (short) 11908);
		// Same edge test and packed key as addLitVertexPrimary.
		if ((tileOffsetX & 0x7f) == 0 || (tileOffsetZ & 0x7f) == 0) {
			cacheKey = ((long) worldZ & 0xffffL) << 16 | (long) worldX & 0xffffL;
			LinkedNode cacheEntry = vertexCache.takeByKey(cacheKey);
			if (cacheEntry != null) {
				int vertexIndex = ((ShortValueNode) cacheEntry).value;
				gpu.unsafe.putShort(gpu.bufferAddress + 2097152L + indexCount * 2, (short) vertexIndex);
				indexCount++;
				return;
			}
		}
		short vertexIndex = (short) vertexCount;
		if (cacheKey != -1L) {
			vertexCache.putNode(new ShortValueNode(vertexIndex), cacheKey);
		}
		float normalX;
		float normalY;
		float normalZ;
		if (tileOffsetX == 0 && tileOffsetZ == 0) {
			normalX = this.normalX[tileIndexX][tileIndexZ];
			normalY = this.normalY[tileIndexX][tileIndexZ];
			normalZ = this.normalZ[tileIndexX][tileIndexZ];
		} else if (tileOffsetX == terrain.tileSize * 733200569 && tileOffsetZ == 0) {
			normalX = this.normalX[tileIndexX + 1][tileIndexZ];
			normalY = this.normalY[tileIndexX + 1][tileIndexZ];
			normalZ = this.normalZ[tileIndexX + 1][tileIndexZ];
		} else if (tileOffsetX == terrain.tileSize * 733200569 && tileOffsetZ == terrain.tileSize * 733200569) {
			normalX = this.normalX[tileIndexX + 1][tileIndexZ + 1];
			normalY = this.normalY[tileIndexX + 1][tileIndexZ + 1];
			normalZ = this.normalZ[tileIndexX + 1][tileIndexZ + 1];
		} else if (tileOffsetX == 0 && tileOffsetZ == terrain.tileSize * 733200569) {
			normalX = this.normalX[tileIndexX][tileIndexZ + 1];
			normalY = this.normalY[tileIndexX][tileIndexZ + 1];
			normalZ = this.normalZ[tileIndexX][tileIndexZ + 1];
		} else {
			float blendX = (float) tileOffsetX / (terrain.tileSize * 733200569);
			float blendZ = (float) tileOffsetZ / (terrain.tileSize * 733200569);
			float normalX0 = this.normalX[tileIndexX][tileIndexZ];
			float normalY0 = this.normalY[tileIndexX][tileIndexZ];
			float normalZ0 = this.normalZ[tileIndexX][tileIndexZ];
			float normalX1 = this.normalX[tileIndexX + 1][tileIndexZ];
			float normalY1 = this.normalY[tileIndexX + 1][tileIndexZ];
			float normalZ1 = this.normalZ[tileIndexX + 1][tileIndexZ];
			float normalX2 = normalX0 + (this.normalX[tileIndexX][tileIndexZ + 1] - normalX0) * blendX;
			float normalY2 = normalY0 + (this.normalY[tileIndexX][tileIndexZ + 1] - normalY0) * blendX;
			float normalZ2 = normalZ0 + (this.normalZ[tileIndexX][tileIndexZ + 1] - normalZ0) * blendX;
			float normalX3 = normalX1 + (this.normalX[tileIndexX + 1][tileIndexZ + 1] - normalX1) * blendX;
			float normalY3 = normalY1 + (this.normalY[tileIndexX + 1][tileIndexZ + 1] - normalY1) * blendX;
			float normalZ3 = normalZ1 + (this.normalZ[tileIndexX + 1][tileIndexZ + 1] - normalZ1) * blendX;
			normalX = normalX2 + (normalX3 - normalX2) * blendZ;
			normalY = normalY2 + (normalY3 - normalY2) * blendZ;
			normalZ = normalZ2 + (normalZ3 - normalZ2) * blendZ;
		}
		float lightDirX = light.getX((byte) 3) - worldX;
		float lightDirY = light.getYAlt2(-275997198) - worldY;
		float lightDirZ = light.getZAlt3(-1788463054) - worldZ;
		float distance = (float) Math.sqrt(lightDirX * lightDirX + lightDirY * lightDirY + lightDirZ * lightDirZ);
		float invDistance = 1.0F / distance;
		lightDirX *= invDistance;
		lightDirY *= invDistance;
		lightDirZ *= invDistance;
		float ratio = distance / light.getSize((byte) -102);
		float attenuation = 1.0F - ratio * ratio;
		if (attenuation < 0.0F) {
			attenuation = 0.0F;
		}
		float dot = lightDirX * normalX + lightDirY * normalY + lightDirZ * normalZ;
		if (dot < 0.0F) {
			dot = 0.0F;
		}
		float intensity = dot * attenuation * 2.0F;
		if (intensity > 1.0F) {
			intensity = 1.0F;
		}
		int lightColor = light.getIndex(2022484246);
		int red = (int) ((lightColor >> 16 & 0xff) * intensity);
		if (red > 255) {
			red = 255;
		}
		int green = (int) ((lightColor >> 8 & 0xff) * intensity);
		if (green > 255) {
			green = 255;
		}
		int blue = (int) (intensity * (lightColor & 0xff));
		if (blue > 255) {
			blue = 255;
		}
		Unsafe unsafe = gpu.unsafe;
		unsafe.putFloat(gpu.bufferAddress + vertexCount * 16, worldX);
		unsafe.putFloat(gpu.bufferAddress + vertexCount * 16 + 4L, worldY);
		unsafe.putFloat(gpu.bufferAddress + vertexCount * 16 + 8L, worldZ);
		if (gpu.colorOrder == 0) {
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 12L, (byte) blue);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 13L, (byte) green);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 14L, (byte) red);
		} else {
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 12L, (byte) red);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 13L, (byte) green);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 14L, (byte) blue);
		}
		unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 15L, (byte) -1);
		vertexCount++;
		unsafe.putShort(gpu.bufferAddress + 2097152L + indexCount * 2, vertexIndex);
		indexCount++;
	}

	/**
	 * Same steps as addLitVertexPrimary, including the edge cache, the normal blend order, the
	 * lighting and the 16-byte vertex layout.
	 */
	void addLitVertexTertiary(int tileIndexX, int tileIndexZ, int tileX, int tileZ, int tileOffsetX, int tileOffsetZ) {
		long cacheKey = -1L;
		int worldX = tileOffsetX + (tileX << terrain.tileShift * 1844367393);
		int worldZ = tileOffsetZ + (tileZ << terrain.tileShift * 1844367393);
		int worldY = terrain.getHeight(worldX, worldZ, (short) 11909);
		// Same edge test and packed key as addLitVertexPrimary.
		if ((tileOffsetX & 0x7f) == 0 || (tileOffsetZ & 0x7f) == 0) {
			cacheKey = ((long) worldZ & 0xffffL) << 16 | (long) worldX & 0xffffL;
			LinkedNode cacheEntry = vertexCache.takeByKey(cacheKey);
			if (cacheEntry != null) {
				int vertexIndex = ((ShortValueNode) cacheEntry).value;
				gpu.unsafe.putShort(gpu.bufferAddress + 2097152L + indexCount * 2, (short) vertexIndex);
				indexCount++;
				return;
			}
		}
		short vertexIndex = (short) vertexCount;
		if (cacheKey != -1L) {
			vertexCache.putNode(new ShortValueNode(vertexIndex), cacheKey);
		}
		float normalX;
		float normalY;
		float normalZ;
		if (tileOffsetX == 0 && tileOffsetZ == 0) {
			normalX = this.normalX[tileIndexX][tileIndexZ];
			normalY = this.normalY[tileIndexX][tileIndexZ];
			normalZ = this.normalZ[tileIndexX][tileIndexZ];
		} else if (tileOffsetX == terrain.tileSize * 733200569 && tileOffsetZ == 0) {
			normalX = this.normalX[tileIndexX + 1][tileIndexZ];
			normalY = this.normalY[tileIndexX + 1][tileIndexZ];
			normalZ = this.normalZ[tileIndexX + 1][tileIndexZ];
		} else if (tileOffsetX == terrain.tileSize * 733200569 && tileOffsetZ == terrain.tileSize * 733200569) {
			normalX = this.normalX[tileIndexX + 1][tileIndexZ + 1];
			normalY = this.normalY[tileIndexX + 1][tileIndexZ + 1];
			normalZ = this.normalZ[tileIndexX + 1][tileIndexZ + 1];
		} else if (tileOffsetX == 0 && tileOffsetZ == terrain.tileSize * 733200569) {
			normalX = this.normalX[tileIndexX][tileIndexZ + 1];
			normalY = this.normalY[tileIndexX][tileIndexZ + 1];
			normalZ = this.normalZ[tileIndexX][tileIndexZ + 1];
		} else {
			float blendX = (float) tileOffsetX / (terrain.tileSize * 733200569);
			float blendZ = (float) tileOffsetZ / (terrain.tileSize * 733200569);
			float normalX0 = this.normalX[tileIndexX][tileIndexZ];
			float normalY0 = this.normalY[tileIndexX][tileIndexZ];
			float normalZ0 = this.normalZ[tileIndexX][tileIndexZ];
			float normalX1 = this.normalX[tileIndexX + 1][tileIndexZ];
			float normalY1 = this.normalY[tileIndexX + 1][tileIndexZ];
			float normalZ1 = this.normalZ[tileIndexX + 1][tileIndexZ];
			float normalX2 = normalX0 + (this.normalX[tileIndexX][tileIndexZ + 1] - normalX0) * blendX;
			float normalY2 = normalY0 + (this.normalY[tileIndexX][tileIndexZ + 1] - normalY0) * blendX;
			float normalZ2 = normalZ0 + (this.normalZ[tileIndexX][tileIndexZ + 1] - normalZ0) * blendX;
			float normalX3 = normalX1 + (this.normalX[tileIndexX + 1][tileIndexZ + 1] - normalX1) * blendX;
			float normalY3 = normalY1 + (this.normalY[tileIndexX + 1][tileIndexZ + 1] - normalY1) * blendX;
			float normalZ3 = normalZ1 + (this.normalZ[tileIndexX + 1][tileIndexZ + 1] - normalZ1) * blendX;
			normalX = normalX2 + (normalX3 - normalX2) * blendZ;
			normalY = normalY2 + (normalY3 - normalY2) * blendZ;
			normalZ = normalZ2 + (normalZ3 - normalZ2) * blendZ;
		}
		float lightDirX = light.getX((byte) 3) - worldX;
		float lightDirY = light.getYAlt2(244924058) - worldY;
		float lightDirZ = light.getZAlt3(-1558319573) - worldZ;
		float distance = (float) Math.sqrt(lightDirX * lightDirX + lightDirY * lightDirY + lightDirZ * lightDirZ);
		float invDistance = 1.0F / distance;
		lightDirX *= invDistance;
		lightDirY *= invDistance;
		lightDirZ *= invDistance;
		float ratio = distance / light.getSize((byte) -120);
		float attenuation = 1.0F - ratio * ratio;
		if (attenuation < 0.0F) {
			attenuation = 0.0F;
		}
		float dot = lightDirX * normalX + lightDirY * normalY + lightDirZ * normalZ;
		if (dot < 0.0F) {
			dot = 0.0F;
		}
		float intensity = dot * attenuation * 2.0F;
		if (intensity > 1.0F) {
			intensity = 1.0F;
		}
		int lightColor = light.getIndex(-211826485);
		int red = (int) ((lightColor >> 16 & 0xff) * intensity);
		if (red > 255) {
			red = 255;
		}
		int green = (int) ((lightColor >> 8 & 0xff) * intensity);
		if (green > 255) {
			green = 255;
		}
		int blue = (int) (intensity * (lightColor & 0xff));
		if (blue > 255) {
			blue = 255;
		}
		Unsafe unsafe = gpu.unsafe;
		unsafe.putFloat(gpu.bufferAddress + vertexCount * 16, worldX);
		unsafe.putFloat(gpu.bufferAddress + vertexCount * 16 + 4L, worldY);
		unsafe.putFloat(gpu.bufferAddress + vertexCount * 16 + 8L, worldZ);
		if (gpu.colorOrder == 0) {
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 12L, (byte) blue);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 13L, (byte) green);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 14L, (byte) red);
		} else {
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 12L, (byte) red);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 13L, (byte) green);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 14L, (byte) blue);
		}
		unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 15L, (byte) -1);
		vertexCount++;
		unsafe.putShort(gpu.bufferAddress + 2097152L + indexCount * 2, vertexIndex);
		indexCount++;
	}

	/**
	 * Same steps as addLitVertexPrimary, including the edge cache, the normal blend order, the
	 * lighting and the 16-byte vertex layout.
	 */
	void addLitVertexQuaternary(int tileIndexX, int tileIndexZ, int tileX, int tileZ, int tileOffsetX, int tileOffsetZ) {
		long cacheKey = -1L;
		int worldX = tileOffsetX + (tileX << terrain.tileShift * 1844367393);
		int worldZ = tileOffsetZ + (tileZ << terrain.tileShift * 1844367393);
		int worldY = terrain.getHeight(worldX, worldZ, (short) 9074);
		// Same edge test and packed key as addLitVertexPrimary.
		if ((tileOffsetX & 0x7f) == 0 || (tileOffsetZ & 0x7f) == 0) {
			cacheKey = ((long) worldZ & 0xffffL) << 16 | (long) worldX & 0xffffL;
			LinkedNode cacheEntry = vertexCache.takeByKey(cacheKey);
			if (cacheEntry != null) {
				int vertexIndex = ((ShortValueNode) cacheEntry).value;
				gpu.unsafe.putShort(gpu.bufferAddress + 2097152L + indexCount * 2, (short) vertexIndex);
				indexCount++;
				return;
			}
		}
		short vertexIndex = (short) vertexCount;
		if (cacheKey != -1L) {
			vertexCache.putNode(new ShortValueNode(vertexIndex), cacheKey);
		}
		float normalX;
		float normalY;
		float normalZ;
		if (tileOffsetX == 0 && tileOffsetZ == 0) {
			normalX = this.normalX[tileIndexX][tileIndexZ];
			normalY = this.normalY[tileIndexX][tileIndexZ];
			normalZ = this.normalZ[tileIndexX][tileIndexZ];
		} else if (tileOffsetX == terrain.tileSize * 733200569 && tileOffsetZ == 0) {
			normalX = this.normalX[tileIndexX + 1][tileIndexZ];
			normalY = this.normalY[tileIndexX + 1][tileIndexZ];
			normalZ = this.normalZ[tileIndexX + 1][tileIndexZ];
		} else if (tileOffsetX == terrain.tileSize * 733200569 && tileOffsetZ == terrain.tileSize * 733200569) {
			normalX = this.normalX[tileIndexX + 1][tileIndexZ + 1];
			normalY = this.normalY[tileIndexX + 1][tileIndexZ + 1];
			normalZ = this.normalZ[tileIndexX + 1][tileIndexZ + 1];
		} else if (tileOffsetX == 0 && tileOffsetZ == terrain.tileSize * 733200569) {
			normalX = this.normalX[tileIndexX][tileIndexZ + 1];
			normalY = this.normalY[tileIndexX][tileIndexZ + 1];
			normalZ = this.normalZ[tileIndexX][tileIndexZ + 1];
		} else {
			float blendX = (float) tileOffsetX / (terrain.tileSize * 733200569);
			float blendZ = (float) tileOffsetZ / (terrain.tileSize * 733200569);
			float normalX0 = this.normalX[tileIndexX][tileIndexZ];
			float normalY0 = this.normalY[tileIndexX][tileIndexZ];
			float normalZ0 = this.normalZ[tileIndexX][tileIndexZ];
			float normalX1 = this.normalX[tileIndexX + 1][tileIndexZ];
			float normalY1 = this.normalY[tileIndexX + 1][tileIndexZ];
			float normalZ1 = this.normalZ[tileIndexX + 1][tileIndexZ];
			float normalX2 = normalX0 + (this.normalX[tileIndexX][tileIndexZ + 1] - normalX0) * blendX;
			float normalY2 = normalY0 + (this.normalY[tileIndexX][tileIndexZ + 1] - normalY0) * blendX;
			float normalZ2 = normalZ0 + (this.normalZ[tileIndexX][tileIndexZ + 1] - normalZ0) * blendX;
			float normalX3 = normalX1 + (this.normalX[tileIndexX + 1][tileIndexZ + 1] - normalX1) * blendX;
			float normalY3 = normalY1 + (this.normalY[tileIndexX + 1][tileIndexZ + 1] - normalY1) * blendX;
			float normalZ3 = normalZ1 + (this.normalZ[tileIndexX + 1][tileIndexZ + 1] - normalZ1) * blendX;
			normalX = normalX2 + (normalX3 - normalX2) * blendZ;
			normalY = normalY2 + (normalY3 - normalY2) * blendZ;
			normalZ = normalZ2 + (normalZ3 - normalZ2) * blendZ;
		}
		float lightDirX = light.getX((byte) 3) - worldX;
		float lightDirY = light.getYAlt2(-1793908769) - worldY;
		float lightDirZ = light.getZAlt3(-1034093322) - worldZ;
		float distance = (float) Math.sqrt(lightDirX * lightDirX + lightDirY * lightDirY + lightDirZ * lightDirZ);
		float invDistance = 1.0F / distance;
		lightDirX *= invDistance;
		lightDirY *= invDistance;
		lightDirZ *= invDistance;
		float ratio = distance / light.getSize((byte) -3);
		float attenuation = 1.0F - ratio * ratio;
		if (attenuation < 0.0F) {
			attenuation = 0.0F;
		}
		float dot = lightDirX * normalX + lightDirY * normalY + lightDirZ * normalZ;
		if (dot < 0.0F) {
			dot = 0.0F;
		}
		float intensity = dot * attenuation * 2.0F;
		if (intensity > 1.0F) {
			intensity = 1.0F;
		}
		int lightColor = light.getIndex(-990747974);
		int red = (int) ((lightColor >> 16 & 0xff) * intensity);
		if (red > 255) {
			red = 255;
		}
		int green = (int) ((lightColor >> 8 & 0xff) * intensity);
		if (green > 255) {
			green = 255;
		}
		int blue = (int) (intensity * (lightColor & 0xff));
		if (blue > 255) {
			blue = 255;
		}
		Unsafe unsafe = gpu.unsafe;
		unsafe.putFloat(gpu.bufferAddress + vertexCount * 16, worldX);
		unsafe.putFloat(gpu.bufferAddress + vertexCount * 16 + 4L, worldY);
		unsafe.putFloat(gpu.bufferAddress + vertexCount * 16 + 8L, worldZ);
		if (gpu.colorOrder == 0) {
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 12L, (byte) blue);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 13L, (byte) green);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 14L, (byte) red);
		} else {
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 12L, (byte) red);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 13L, (byte) green);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 14L, (byte) blue);
		}
		unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 15L, (byte) -1);
		vertexCount++;
		unsafe.putShort(gpu.bufferAddress + 2097152L + indexCount * 2, vertexIndex);
		indexCount++;
	}

	/**
	 * Same binding and draw sequence as submitDraw.
	 */
	void submitDrawAlt(RenderContext renderContext, IndexBuffer indexBuffer, int triangleCount) {
		renderContext.vertexOffset = 0;
		renderContext.vertexCount = vertexCount;
		renderContext.indexOffset = 0;
		renderContext.primitiveCount = triangleCount;
		renderContext.vertexLayout = gpu.vertexLayout;
		float intensity = light.getWeight(13135141);
		renderContext.scaleMatrix.setScale(intensity, intensity, intensity);
		gpu.setVertexBuffer(0, vertexBuffer);
		gpu.setRenderState(gpu.defaultState);
		gpu.setIndexBuffer(indexBuffer);
		renderContext.draw(0);
	}

	/**
	 * Builds the whole mesh in two passes over the tile window. The first pass counts indices; the
	 * second writes vertices and indices through addLitVertexSenary, after which createBuffers
	 * uploads them. tileStates is read row by row, one entry per tile of the window with X varying
	 * fastest, so it needs (maxX - minX + 1) * (maxZ - minZ + 1) entries.
	 */
	LitTerrainPatch(GpuContext gpuContext, TerrainSpriteFrame terrain, PositionedNode light, int[] tileStates) {
		this.indexCount = 0;
		this.gpu = gpuContext;
		this.light = light;
		this.terrain = terrain;
		// Reach in world units: the light size minus half the tile-size product.
		int lightRadius = this.light.getSize((byte) -89) - (terrain.tileSize * 733200569 >> 1);
		// >> binds more loosely than + and -, so the whole sum is shifted. If the shift came to 7,
		// light X 1000 with reach 300 would give minX 700 >> 7 = 5 and maxX 1300 >> 7 = 10.
		minX = this.light.getX((byte) 3) - lightRadius >> terrain.tileShift * 1844367393;
		maxX = this.light.getX((byte) 3) + lightRadius >> terrain.tileShift * 1844367393;
		minZ = this.light.getZAlt3(-1318566688) - lightRadius >> terrain.tileShift * 1844367393;
		maxZ = this.light.getZAlt3(-1453820506) + lightRadius >> terrain.tileShift * 1844367393;
		// Tile counts per axis; the normal arrays get one extra entry on each axis for the far
		// corners.
		int width = maxX - minX + 1;
		int depth = maxZ - minZ + 1;
		normalX = new float[width + 1][depth + 1];
		normalY = new float[width + 1][depth + 1];
		normalZ = new float[width + 1][depth + 1];
		// Normals are computed only for corners strictly inside the grid, where all four
		// neighbours exist. Other entries keep Java's default of 0.
		for (int lz = 0; lz <= depth; ++lz) {
			int z = lz + minZ;
			if (z <= 0 || z >= terrain.gridHeight * -858448345 - 1) {
				continue;
			}
			for (int lx = 0; lx <= width; ++lx) {
				int x = lx + minX;
				if (x <= 0 || x >= terrain.gridWidth * 2011077325 - 1) {
					continue;
				}
				// Central differences of tile heights taken two tiles apart on each axis.
				int heightDeltaX = terrain.getTileHeight(x + 1, z, -1354154434) - terrain.getTileHeight(x - 1, z, -1264447697);
				int heightDeltaZ = terrain.getTileHeight(x, z + 1, -1005326992) - terrain.getTileHeight(x, z - 1, 1003045530);
				// The normal is (dx, -256, dz) scaled to unit length, with 65536 = 256 * 256. Flat
				// ground with dx = dz = 0 gives (0, -1, 0).
				float invMagnitude = (float) (1.0 / Math.sqrt(65536 + heightDeltaX * heightDeltaX + heightDeltaZ * heightDeltaZ));
				normalX[lx][lz] = heightDeltaX * invMagnitude;
				normalY[lx][lz] = -256.0F * invMagnitude;
				normalZ[lx][lz] = heightDeltaZ * invMagnitude;
			}
		}
		// Counting pass. Rows outside the grid advance tileIndex by a full row width so that it
		// stays aligned with tileStates.
		int tileIndex = 0;
		for (int z = minZ; z <= maxZ; ++z) {
			if (z < 0 || z >= terrain.gridHeight * -858448345) {
				tileIndex += maxX - minX + 1;
				continue;
			}
			for (int x = minX; x <= maxX; ++x) {
				if (x >= 0 && x < terrain.gridWidth * 2011077325) {
					int tileType = tileStates[tileIndex];
					int[] indices = terrain.faceColors[x][z];
					// Type 0, or a tile without faceColors, adds nothing.
					if (indices != null && tileType != 0) {
						// Type 1 counts three for each face whose three entries are all different
						// from -1. Any other non-zero type counts three, for one triangle.
						if (tileType == 1) {
							for (int i = 0; i < indices.length; i += 3) {
								if (indices[i] != -1 && indices[i + 1] != -1 && indices[i + 2] != -1) {
									triangleCount += 3;
								}
							}
						} else {
							triangleCount += 3;
						}
					}
				}
				++tileIndex;
			}
		}
		if (triangleCount > 0) {
			// The cache is sized from triangleCount through ModelDecoder.nextPowerOfTwo.
			vertexCache = new CacheTable(ModelDecoder.nextPowerOfTwo(triangleCount, 1868275244));
			// The scratch buffer ends up with position 0 and limit 2097152, the size of the vertex
			// region below the index region.
			byteBuffer = this.gpu.scratchBuffer;
			byteBuffer.clear();
			byteBuffer.position(2097152);
			byteBuffer.slice();
			byteBuffer.position(0);
			byteBuffer.limit(2097152);
			int lz = 0;
			tileIndex = 0;
			// Writing pass. lx and lz track x - minX and z - minZ and advance for skipped tiles
			// and rows too, so they always index the normal arrays correctly.
			for (int z = minZ; z <= maxZ; ++z) {
				if (z < 0 || z >= terrain.gridHeight * -858448345) {
					tileIndex += maxX - minX + 1;
					++lz;
					continue;
				}
				int lx = 0;
				for (int x = minX; x <= maxX; ++x) {
					if (x >= 0 && x < terrain.gridWidth * 2011077325) {
						int tileType = tileStates[tileIndex];
						int[] indices = terrain.faceColors[x][z];
						if (indices != null && tileType != 0) {
							// Type 1 tiles emit their own faces, taking per-face corner offsets
							// from terrain.xOffsets and terrain.yOffsets. They skip faces
							// containing -1, matching the counting pass.
							if (tileType == 1) {
								int[] offsetsX = terrain.xOffsets[x][z];
								int[] offsetsZ = terrain.yOffsets[x][z];
								for (int i = 0; i < indices.length; i += 3) {
									if (indices[i] != -1 && indices[i + 1] != -1 && indices[i + 2] != -1) {
										addLitVertexSenary(lx, lz, x, z, offsetsX[i], offsetsZ[i]);
										addLitVertexSenary(lx, lz, x, z, offsetsX[i + 1], offsetsZ[i + 1]);
										addLitVertexSenary(lx, lz, x, z, offsetsX[i + 2], offsetsZ[i + 2]);
									}
								}
							} else if (tileType == 3) {
								// Types 3, 2, 5 and 4 each emit one triangle on three corners of
								// the tile. Type 3 uses (0,0), (full,0), (0,full); type 2 uses
								// (full,0), (full,full), (0,0); type 5 uses (full,full), (0,full),
								// (full,0); type 4 uses (0,full), (0,0), (full,full).
								addLitVertexSenary(lx, lz, x, z, 0, 0);
								addLitVertexSenary(lx, lz, x, z, terrain.tileSize * 733200569, 0);
								addLitVertexSenary(lx, lz, x, z, 0, terrain.tileSize * 733200569);
							} else if (tileType == 2) {
								addLitVertexSenary(lx, lz, x, z, terrain.tileSize * 733200569, 0);
								addLitVertexSenary(lx, lz, x, z, terrain.tileSize * 733200569, terrain.tileSize * 733200569);
								addLitVertexSenary(lx, lz, x, z, 0, 0);
							} else if (tileType == 5) {
								addLitVertexSenary(lx, lz, x, z, terrain.tileSize * 733200569, terrain.tileSize * 733200569);
								addLitVertexSenary(lx, lz, x, z, 0, terrain.tileSize * 733200569);
								addLitVertexSenary(lx, lz, x, z, terrain.tileSize * 733200569, 0);
							} else if (tileType == 4) {
								addLitVertexSenary(lx, lz, x, z, 0, terrain.tileSize * 733200569);
								addLitVertexSenary(lx, lz, x, z, 0, 0);
								addLitVertexSenary(lx, lz, x, z, terrain.tileSize * 733200569, terrain.tileSize * 733200569);
							}
						}
					}
					++tileIndex;
					++lx;
				}
				++lz;
			}
			// Reached only when the counting pass found at least one triangle.
			createBuffers();
		} else {
			// No mesh: both buffers stay null, which the draw methods detect through indexBuffer.
			vertexBuffer = null;
			indexBuffer = null;
		}
		// Build-time data is released on both branches. Every addLitVertex method reads the normal
		// arrays, and edge vertices also read vertexCache, so calling them after construction
		// would throw a NullPointerException.
		vertexCache = null;
		normalX = normalY = normalZ = null;
	}

	/**
	 * Same binding and draw sequence as submitDraw.
	 */
	void submitDrawAltTwo(RenderContext renderContext, IndexBuffer indexBuffer, int triangleCount) {
		renderContext.vertexOffset = 0;
		renderContext.vertexCount = vertexCount;
		renderContext.indexOffset = 0;
		renderContext.primitiveCount = triangleCount;
		renderContext.vertexLayout = gpu.vertexLayout;
		float intensity = light.getWeight(13135141);
		renderContext.scaleMatrix.setScale(intensity, intensity, intensity);
		gpu.setVertexBuffer(0, vertexBuffer);
		gpu.setRenderState(gpu.defaultState);
		gpu.setIndexBuffer(indexBuffer);
		renderContext.draw(0);
	}

	/**
	 * Same steps as addLitVertexPrimary, including the edge cache, the normal blend order, the
	 * lighting and the 16-byte vertex layout.
	 */
	void addLitVertexQuinary(int tileIndexX, int tileIndexZ, int tileX, int tileZ, int tileOffsetX, int tileOffsetZ) {
		long cacheKey = -1L;
		int worldX = tileOffsetX + (tileX << terrain.tileShift * 1844367393);
		int worldZ = tileOffsetZ + (tileZ << terrain.tileShift * 1844367393);
		int worldY = terrain.getHeight(worldX, worldZ, (short) -1761);
		// Same edge test and packed key as addLitVertexPrimary.
		if ((tileOffsetX & 0x7f) == 0 || (tileOffsetZ & 0x7f) == 0) {
			cacheKey = ((long) worldZ & 0xffffL) << 16 | (long) worldX & 0xffffL;
			LinkedNode cacheEntry = vertexCache.takeByKey(cacheKey);
			if (cacheEntry != null) {
				int vertexIndex = ((ShortValueNode) cacheEntry).value;
				gpu.unsafe.putShort(gpu.bufferAddress + 2097152L + indexCount * 2, (short) vertexIndex);
				indexCount++;
				return;
			}
		}
		short vertexIndex = (short) vertexCount;
		if (cacheKey != -1L) {
			vertexCache.putNode(new ShortValueNode(vertexIndex), cacheKey);
		}
		float normalX;
		float normalY;
		float normalZ;
		if (tileOffsetX == 0 && tileOffsetZ == 0) {
			normalX = this.normalX[tileIndexX][tileIndexZ];
			normalY = this.normalY[tileIndexX][tileIndexZ];
			normalZ = this.normalZ[tileIndexX][tileIndexZ];
		} else if (tileOffsetX == terrain.tileSize * 733200569 && tileOffsetZ == 0) {
			normalX = this.normalX[tileIndexX + 1][tileIndexZ];
			normalY = this.normalY[tileIndexX + 1][tileIndexZ];
			normalZ = this.normalZ[tileIndexX + 1][tileIndexZ];
		} else if (tileOffsetX == terrain.tileSize * 733200569 && tileOffsetZ == terrain.tileSize * 733200569) {
			normalX = this.normalX[tileIndexX + 1][tileIndexZ + 1];
			normalY = this.normalY[tileIndexX + 1][tileIndexZ + 1];
			normalZ = this.normalZ[tileIndexX + 1][tileIndexZ + 1];
		} else if (tileOffsetX == 0 && tileOffsetZ == terrain.tileSize * 733200569) {
			normalX = this.normalX[tileIndexX][tileIndexZ + 1];
			normalY = this.normalY[tileIndexX][tileIndexZ + 1];
			normalZ = this.normalZ[tileIndexX][tileIndexZ + 1];
		} else {
			float blendX = (float) tileOffsetX / (terrain.tileSize * 733200569);
			float blendZ = (float) tileOffsetZ / (terrain.tileSize * 733200569);
			float normalX0 = this.normalX[tileIndexX][tileIndexZ];
			float normalY0 = this.normalY[tileIndexX][tileIndexZ];
			float normalZ0 = this.normalZ[tileIndexX][tileIndexZ];
			float normalX1 = this.normalX[tileIndexX + 1][tileIndexZ];
			float normalY1 = this.normalY[tileIndexX + 1][tileIndexZ];
			float normalZ1 = this.normalZ[tileIndexX + 1][tileIndexZ];
			float normalX2 = normalX0 + (this.normalX[tileIndexX][tileIndexZ + 1] - normalX0) * blendX;
			float normalY2 = normalY0 + (this.normalY[tileIndexX][tileIndexZ + 1] - normalY0) * blendX;
			float normalZ2 = normalZ0 + (this.normalZ[tileIndexX][tileIndexZ + 1] - normalZ0) * blendX;
			float normalX3 = normalX1 + (this.normalX[tileIndexX + 1][tileIndexZ + 1] - normalX1) * blendX;
			float normalY3 = normalY1 + (this.normalY[tileIndexX + 1][tileIndexZ + 1] - normalY1) * blendX;
			float normalZ3 = normalZ1 + (this.normalZ[tileIndexX + 1][tileIndexZ + 1] - normalZ1) * blendX;
			normalX = normalX2 + (normalX3 - normalX2) * blendZ;
			normalY = normalY2 + (normalY3 - normalY2) * blendZ;
			normalZ = normalZ2 + (normalZ3 - normalZ2) * blendZ;
		}
		float lightDirX = light.getX((byte) 3) - worldX;
		float lightDirY = light.getYAlt2(-1136150836) - worldY;
		float lightDirZ = light.getZAlt3(-1048154732) - worldZ;
		float distance = (float) Math.sqrt(lightDirX * lightDirX + lightDirY * lightDirY + lightDirZ * lightDirZ);
		float invDistance = 1.0F / distance;
		lightDirX *= invDistance;
		lightDirY *= invDistance;
		lightDirZ *= invDistance;
		float ratio = distance / light.getSize((byte) -100);
		float attenuation = 1.0F - ratio * ratio;
		if (attenuation < 0.0F) {
			attenuation = 0.0F;
		}
		float dot = lightDirX * normalX + lightDirY * normalY + lightDirZ * normalZ;
		if (dot < 0.0F) {
			dot = 0.0F;
		}
		float intensity = dot * attenuation * 2.0F;
		if (intensity > 1.0F) {
			intensity = 1.0F;
		}
		int lightColor = light.getIndex(-1213643726);
		int red = (int) ((lightColor >> 16 & 0xff) * intensity);
		if (red > 255) {
			red = 255;
		}
		int green = (int) ((lightColor >> 8 & 0xff) * intensity);
		if (green > 255) {
			green = 255;
		}
		int blue = (int) (intensity * (lightColor & 0xff));
		if (blue > 255) {
			blue = 255;
		}
		Unsafe unsafe = gpu.unsafe;
		unsafe.putFloat(gpu.bufferAddress + vertexCount * 16, worldX);
		unsafe.putFloat(gpu.bufferAddress + vertexCount * 16 + 4L, worldY);
		unsafe.putFloat(gpu.bufferAddress + vertexCount * 16 + 8L, worldZ);
		if (gpu.colorOrder == 0) {
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 12L, (byte) blue);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 13L, (byte) green);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 14L, (byte) red);
		} else {
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 12L, (byte) red);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 13L, (byte) green);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 14L, (byte) blue);
		}
		unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 15L, (byte) -1);
		vertexCount++;
		unsafe.putShort(gpu.bufferAddress + 2097152L + indexCount * 2, vertexIndex);
		indexCount++;
	}

	/**
	 * Same binding and draw sequence as submitDraw.
	 */
	void submitDrawAltThree(RenderContext renderContext, IndexBuffer indexBuffer, int triangleCount) {
		renderContext.vertexOffset = 0;
		renderContext.vertexCount = vertexCount;
		renderContext.indexOffset = 0;
		renderContext.primitiveCount = triangleCount;
		renderContext.vertexLayout = gpu.vertexLayout;
		float intensity = light.getWeight(13135141);
		renderContext.scaleMatrix.setScale(intensity, intensity, intensity);
		gpu.setVertexBuffer(0, vertexBuffer);
		gpu.setRenderState(gpu.defaultState);
		gpu.setIndexBuffer(indexBuffer);
		renderContext.draw(0);
	}

	/**
	 * Builds or reuses one vertex at offset (tileOffsetX, tileOffsetZ) inside tile (tileX, tileZ)
	 * and appends its index. The constructor calls it three times per triangle. tileIndexX and
	 * tileIndexZ are the tile's position within the patch and select the four corner normals.
	 */
	void addLitVertexSenary(int tileIndexX, int tileIndexZ, int tileX, int tileZ, int tileOffsetX, int tileOffsetZ) {
		long cacheKey = -1L;
		int worldX = tileOffsetX + (tileX << terrain.tileShift * 1844367393);
		int worldZ = tileOffsetZ + (tileZ << terrain.tileShift * 1844367393);
		int worldY = terrain.getHeight(worldX, worldZ, (short) -20301);
		// Same edge test and packed key as addLitVertexPrimary; a cache hit appends only the
		// stored index.
		if ((tileOffsetX & 0x7f) == 0 || (tileOffsetZ & 0x7f) == 0) {
			cacheKey = ((long) worldZ & 0xffffL) << 16 | (long) worldX & 0xffffL;
			LinkedNode cacheEntry = vertexCache.takeByKey(cacheKey);
			if (cacheEntry != null) {
				int vertexIndex = ((ShortValueNode) cacheEntry).value;
				gpu.unsafe.putShort(gpu.bufferAddress + 2097152L + indexCount * 2, (short) vertexIndex);
				indexCount++;
				return;
			}
		}
		short vertexIndex = (short) vertexCount;
		if (cacheKey != -1L) {
			vertexCache.putNode(new ShortValueNode(vertexIndex), cacheKey);
		}
		float normalX;
		float normalY;
		float normalZ;
		if (tileOffsetX == 0 && tileOffsetZ == 0) {
			normalX = this.normalX[tileIndexX][tileIndexZ];
			normalY = this.normalY[tileIndexX][tileIndexZ];
			normalZ = this.normalZ[tileIndexX][tileIndexZ];
		} else if (tileOffsetX == terrain.tileSize * 733200569 && tileOffsetZ == 0) {
			normalX = this.normalX[tileIndexX + 1][tileIndexZ];
			normalY = this.normalY[tileIndexX + 1][tileIndexZ];
			normalZ = this.normalZ[tileIndexX + 1][tileIndexZ];
		} else if (tileOffsetX == terrain.tileSize * 733200569 && tileOffsetZ == terrain.tileSize * 733200569) {
			normalX = this.normalX[tileIndexX + 1][tileIndexZ + 1];
			normalY = this.normalY[tileIndexX + 1][tileIndexZ + 1];
			normalZ = this.normalZ[tileIndexX + 1][tileIndexZ + 1];
		} else if (tileOffsetX == 0 && tileOffsetZ == terrain.tileSize * 733200569) {
			normalX = this.normalX[tileIndexX][tileIndexZ + 1];
			normalY = this.normalY[tileIndexX][tileIndexZ + 1];
			normalZ = this.normalZ[tileIndexX][tileIndexZ + 1];
		} else {
			// Bilinear blend: first along Z at x and at x+1 using blendZ, then between those two
			// results along X using blendX. With corner values 0, 1, 2, 3 at [x][z], [x][z+1],
			// [x+1][z], [x+1][z+1], blendZ 0.5 gives 0.5 and 2.5, and blendX 0.25 then gives 1.0.
			float blendX = (float) tileOffsetX / (terrain.tileSize * 733200569);
			float blendZ = (float) tileOffsetZ / (terrain.tileSize * 733200569);
			float normalX0 = this.normalX[tileIndexX][tileIndexZ];
			float normalY0 = this.normalY[tileIndexX][tileIndexZ];
			float normalZ0 = this.normalZ[tileIndexX][tileIndexZ];
			float normalX1 = this.normalX[tileIndexX + 1][tileIndexZ];
			float normalY1 = this.normalY[tileIndexX + 1][tileIndexZ];
			float normalZ1 = this.normalZ[tileIndexX + 1][tileIndexZ];
			float normalX2 = normalX0 + (this.normalX[tileIndexX][tileIndexZ + 1] - normalX0) * blendZ;
			float normalY2 = normalY0 + (this.normalY[tileIndexX][tileIndexZ + 1] - normalY0) * blendZ;
			float normalZ2 = normalZ0 + (this.normalZ[tileIndexX][tileIndexZ + 1] - normalZ0) * blendZ;
			float normalX3 = normalX1 + (this.normalX[tileIndexX + 1][tileIndexZ + 1] - normalX1) * blendZ;
			float normalY3 = normalY1 + (this.normalY[tileIndexX + 1][tileIndexZ + 1] - normalY1) * blendZ;
			float normalZ3 = normalZ1 + (this.normalZ[tileIndexX + 1][tileIndexZ + 1] - normalZ1) * blendZ;
			normalX = normalX2 + (normalX3 - normalX2) * blendX;
			normalY = normalY2 + (normalY3 - normalY2) * blendX;
			normalZ = normalZ2 + (normalZ3 - normalZ2) * blendX;
		}
		float lightDirX = light.getX((byte) 3) - worldX;
		float lightDirY = light.getYAlt2(-410442486) - worldY;
		float lightDirZ = light.getZAlt3(-1739685567) - worldZ;
		float distance = (float) Math.sqrt(lightDirX * lightDirX + lightDirY * lightDirY + lightDirZ * lightDirZ);
		float invDistance = 1.0F / distance;
		lightDirX *= invDistance;
		lightDirY *= invDistance;
		lightDirZ *= invDistance;
		// Attenuation, the clamped Lambert term and the doubled, capped intensity follow the same
		// formulas as addLitVertexPrimary.
		float ratio = distance / light.getSize((byte) -93);
		float attenuation = 1.0F - ratio * ratio;
		if (attenuation < 0.0F) {
			attenuation = 0.0F;
		}
		float dot = lightDirX * normalX + lightDirY * normalY + lightDirZ * normalZ;
		if (dot < 0.0F) {
			dot = 0.0F;
		}
		float intensity = dot * attenuation * 2.0F;
		if (intensity > 1.0F) {
			intensity = 1.0F;
		}
		// With colour 0xFF8040 at intensity 0.5, red 255 becomes 127, green 128 becomes 64 and
		// blue 64 becomes 32.
		int lightColor = light.getIndex(57381158);
		int red = (int) ((lightColor >> 16 & 0xff) * intensity);
		if (red > 255) {
			red = 255;
		}
		int green = (int) ((lightColor >> 8 & 0xff) * intensity);
		if (green > 255) {
			green = 255;
		}
		int blue = (int) (intensity * (lightColor & 0xff));
		if (blue > 255) {
			blue = 255;
		}
		Unsafe unsafe = gpu.unsafe;
		unsafe.putFloat(gpu.bufferAddress + vertexCount * 16, worldX);
		unsafe.putFloat(gpu.bufferAddress + vertexCount * 16 + 4L, worldY);
		unsafe.putFloat(gpu.bufferAddress + vertexCount * 16 + 8L, worldZ);
		// Byte order is chosen by gpu.colorOrder as in addLitVertexPrimary, and the fourth byte is
		// always 0xFF.
		if (gpu.colorOrder == 0) {
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 12L, (byte) blue);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 13L, (byte) green);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 14L, (byte) red);
		} else {
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 12L, (byte) red);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 13L, (byte) green);
			unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 14L, (byte) blue);
		}
		unsafe.putByte(gpu.bufferAddress + vertexCount * 16 + 15L, (byte) -1);
		vertexCount++;
		// Exactly one index per call, so three calls per triangle keep indexCount a multiple of
		// three.
		unsafe.putShort(gpu.bufferAddress + 2097152L + indexCount * 2, vertexIndex);
		indexCount++;
	}
}
