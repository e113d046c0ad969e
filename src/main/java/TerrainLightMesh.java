/**
 * Builds a lit triangle mesh of the terrain tiles around a light and redraws it on demand. The
 * constructor takes the tile rectangle the light's size covers and computes a normal at each tile
 * corner from neighbouring heights. A first pass over the per-tile shape codes counts indices so
 * the writers can be sized. A second pass emits each triangle's corners through addLitVertex,
 * which shares vertices by position, colours them from the light, and appends 16-bit indices.
 * Scratch state is then dropped, leaving only GPU buffers, bounds and indexCount for drawLightMask
 * to use.
 */
public class TerrainLightMesh extends LinkedNode {

	/**
	 * Writes one 16-bit index in the renderer's byte order; it works only while indexWriter is
	 * non-null, which is during construction.
	 */
	void emitIndex(short index) {
		if (renderer.bigEndian) {
			indexWriter.writeShortBE(index);
		} else {
			indexWriter.writeShortLE(index, (byte) 99);
		}
	}

	/**
	 * Same byte-order-aware index write as emitIndex.
	 */
	void appendIndex(short index) {
		if (renderer.bigEndian) {
			indexWriter.writeShortBE(index);
		} else {
			indexWriter.writeShortLE(index, (byte) 43);
		}
	}

	/**
	 * Emits one triangle corner given its tile offset into the normal arrays, its tile coordinates
	 * and its position inside the tile. It either reuses a cached vertex or writes a new coloured
	 * vertex, and always ends by writing one index.
	 */
	void addLitVertex(int tileIX, int tileIZ, int wi, int wj, int fracX, int fracY) {
		short newId;
		long key = -1L;
		// World position is the tile coordinate shifted up by the grid's tile shift plus the
		// in-tile offset; with a shift of 7, wi=3 and fracX=64 give 3*128+64=448.
		int worldX = fracX + (wi << tileGrid.tileShift * 1844367393);
		int worldZ = fracY + (wj << tileGrid.tileShift * 1844367393);
		int worldY = tileGrid.getHeight(worldX, worldZ, (short) -6439);
		// Vertices on tile edges can be shared, so they are cached by packed world position
		if ((fracX & 0x7f) == 0 || (fracY & 0x7f) == 0) {
			// Packs the low 16 bits of Z and X into a key that is never negative, so -1 can mark a
			// vertex that is not cached.
			key = (worldZ & 0xffffL) << 16 | worldX & 0xffffL;
			// On a hit the earlier vertex's id is indexed again and no vertex bytes are written,
			// so vertex count can be below indexCount.
			ShortValueNode node = (ShortValueNode) nodeTable.takeByKey(key);
			if (node != null) {
				emitIndex(node.value);
				return;
			}
		}
		// Ids follow vertex write order, so each id is that vertex's slot in vertexWriter; the
		// cast keeps only the low 16 bits.
		newId = (short) nextNodeId++;
		if (key != -1L) {
			nodeTable.putNode(new ShortValueNode(newId), key);
		}
		float nx = 0.0f;
		float ny = 0.0f;
		float nz = 0.0f;
		// Offsets exactly on a tile corner read that corner's stored normal: (S,0) uses the next
		// column, (S,S) the next column and row, and (0,S) the next row, where S is the tile size.
		if (fracX == 0 && fracY == 0) {
			nx = normalX[tileIX][tileIZ];
			ny = normalY[tileIX][tileIZ];
			nz = normalZ[tileIX][tileIZ];
		} else if (fracX == tileGrid.tileSize * 733200569 && fracY == 0) {
			nx = normalX[tileIX + 1][tileIZ];
			ny = normalY[tileIX + 1][tileIZ];
			nz = normalZ[tileIX + 1][tileIZ];
		} else if (fracX == tileGrid.tileSize * 733200569 && fracY == tileGrid.tileSize * 733200569) {
			nx = normalX[tileIX + 1][tileIZ + 1];
			ny = normalY[tileIX + 1][tileIZ + 1];
			nz = normalZ[tileIX + 1][tileIZ + 1];
		} else if (fracX == 0 && fracY == tileGrid.tileSize * 733200569) {
			nx = normalX[tileIX][tileIZ + 1];
			ny = normalY[tileIX][tileIZ + 1];
			nz = normalZ[tileIX][tileIZ + 1];
		} else {
			// Bilinear interpolation of the corner normals
			float sx = fracX / (float) (tileGrid.tileSize * 733200569);
			float sy = fracY / (float) (tileGrid.tileSize * 733200569);
			// Blends along Z, then along X; with sx=0.5 and sy=0.25, each edge value moves a
			// quarter of the way toward the far row before the two edges are averaged.
			float x0 = normalX[tileIX][tileIZ];
			float y0 = normalY[tileIX][tileIZ];
			float z0 = normalZ[tileIX][tileIZ];
			float x1 = normalX[tileIX + 1][tileIZ];
			float y1 = normalY[tileIX + 1][tileIZ];
			float z1 = normalZ[tileIX + 1][tileIZ];
			x0 += (normalX[tileIX][tileIZ + 1] - x0) * sy;
			y0 += (normalY[tileIX][tileIZ + 1] - y0) * sy;
			z0 += (normalZ[tileIX][tileIZ + 1] - z0) * sy;
			x1 += (normalX[tileIX + 1][tileIZ + 1] - x1) * sy;
			y1 += (normalY[tileIX + 1][tileIZ + 1] - y1) * sy;
			z1 += (normalZ[tileIX + 1][tileIZ + 1] - z1) * sy;
			nx = x0 + (x1 - x0) * sx;
			ny = y0 + (y1 - y0) * sx;
			nz = z0 + (z1 - z0) * sx;
		}
		// Direction from the vertex to the light, normalised by the distance computed next.
		float dx = camera.getX((byte) 3) - worldX;
		float dy = camera.getYAlt2(-261269861) - worldY;
		float dz = camera.getZAlt3(-1438155276) - worldZ;
		float dist = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		float invDist = 1.0f / dist;
		dx *= invDist;
		dy *= invDist;
		dz *= invDist;
		// Falloff is 1 minus the squared fraction of the light's size; at half the size this gives
		// 1-0.25=0.75, and at or past the full size it clamps to 0.
		float fadeFactor = dist / camera.getSize((byte) -84);
		float attenuation = 1.0f - fadeFactor * fadeFactor;
		if (attenuation < 0.0f) {
			attenuation = 0.0f;
		}
		// Surfaces facing away from the light get 0 instead of a negative term.
		float dot = dx * nx + dy * ny + dz * nz;
		if (dot < 0.0f) {
			dot = 0.0f;
		}
		// The factor of 2 lets most facing vertices saturate; dot 0.8 with attenuation 0.75 gives
		// 1.2, clamped to 1.
		float intensity = dot * attenuation * 2.0f;
		if (intensity > 1.0f) {
			intensity = 1.0f;
		}
		// Channels are taken from bits 16–23, 8–15 and 0–7 and scaled by intensity; with intensity
		// 0.5, a red byte of 200 becomes 100.
		int lightColor = camera.getIndex(-229917840);
		int r = (int) (intensity * ((lightColor >> 16) & 0xff));
		if (r > 255) {
			r = 255;
		}
		int g = (int) (intensity * ((lightColor >> 8) & 0xff));
		if (g > 255) {
			g = 255;
		}
		int b = (int) (intensity * (lightColor & 0xff));
		if (b > 255) {
			b = 255;
		}
		// Each vertex is 16 bytes: three floats for position at offsets 0–11, then four colour
		// bytes, matching the two bindings made in the constructor.
		if (renderer.bigEndian) {
			vertexWriter.writeFloatBigEndian(worldX);
			vertexWriter.writeFloatBigEndian(worldY);
			vertexWriter.writeFloatBigEndian(worldZ);
		} else {
			vertexWriter.writeFloatLittleEndian(worldX);
			vertexWriter.writeFloatLittleEndian(worldY);
			vertexWriter.writeFloatLittleEndian(worldZ);
		}
		vertexWriter.writeByte(r, (byte) 44);
		vertexWriter.writeByte(g, (byte) 54);
		vertexWriter.writeByte(b, (byte) -2);
		// Alpha is always written as 255.
		vertexWriter.writeByte(255, (byte) 64);
		emitIndex(newId);
	}

	/**
	 * Same byte-order-aware index write as emitIndex.
	 */
	void pushIndex(short index) {
		if (renderer.bigEndian) {
			indexWriter.writeShortBE(index);
		} else {
			indexWriter.writeShortLE(index, (byte) 20);
		}
	}

	/**
	 * Draws the whole mesh once if the light's rectangle overlaps the square of half-width radius
	 * around the centre and some covered tile is set in the mask. Otherwise it returns without
	 * drawing; nothing is drawn when indexBuffer is null.
	 */
	void drawLightMask(int centerX, int centerZ, int radius, boolean[][] mask) {
		if (indexBuffer != null && minX <= centerX + radius && maxX >= centerX - radius
				&& minZ <= centerZ + radius && maxZ >= centerZ - radius) {
			// Scans tile by tile and stops at the first masked tile inside the open square, so the
			// mask must cover at least 2*radius entries per axis.
			for (int z = minZ; z <= maxZ; z++) {
				for (int x = minX; x <= maxX; x++) {
					int maskX = x - centerX;
					int maskZ = z - centerZ;
					if (maskX > -radius && maskX < radius && maskZ > -radius && maskZ < radius
							&& mask[maskX + radius][maskZ + radius]) {
						// Puts the light weight, scaled to 0–255, in the top byte; a weight of 0.5
						// gives 127 there.
						int col = (int) (camera.getWeight(13135141) * 255.0f) << 24;
						renderer.setTextureEnvColour(col);
						renderer.bindBuffers(positionBinding, null, colorBinding, null);
						// Draws every index in one call; the mesh is never drawn per tile.
						renderer.drawIndexed(indexBuffer, 4, 0, indexCount);
						return;
					}
				}
			}
			return;
		}
	}

	/**
	 * Same byte-order-aware index write as emitIndex.
	 */
	void queueIndex(short index) {
		if (renderer.bigEndian) {
			indexWriter.writeShortBE(index);
		} else {
			indexWriter.writeShortLE(index, (byte) 24);
		}
	}

	/**
	 * minX, maxX, minZ and maxZ are inclusive tile bounds of the lit area and outlive construction
	 * for the overlap test in drawLightMask.
	 */
	int minX;

	TerrainSpriteFrame tileGrid;

	PositionedNode camera;

	OpenGlToolkit renderer;

	int maxX;

	int minZ;

	int maxZ;

	/**
	 * Next vertex id; starts at 0 and counts only vertices actually written.
	 */
	int nextNodeId;

	/**
	 * Total index count, three per triangle, set by the counting pass and used as the draw length.
	 */
	int indexCount;

	/**
	 * Null when no triangle was counted, which disables drawing.
	 */
	BufferAccess indexBuffer;

	NativeFloatBuffer vertexWriter;

	BufferBinding positionBinding;

	BufferBinding colorBinding;

	/**
	 * Per-corner normal components indexed by offset from minX and minZ; sized one larger than the
	 * tile rectangle so tileIX+1 and tileIZ+1 stay in range.
	 */
	float[][] normalX;

	float[][] normalY;

	float[][] normalZ;

	PacketBuffer indexWriter;

	ArrayBufferHandle vertexBuffer;

	/**
	 * Maps packed world positions to shared vertex ids during construction only.
	 */
	CacheTable nodeTable;

	/**
	 * tileShapes holds one shape code per tile of the rectangle, row by row in Z, including tiles
	 * outside the grid.
	 */
	TerrainLightMesh(OpenGlToolkit renderer, TerrainSpriteFrame tileGrid, PositionedNode camera, int[] tileShapes) {
		this.renderer = renderer;
		this.camera = camera;
		this.tileGrid = tileGrid;
		// Shrinks the light's size by half a tile before converting it to tile bounds.
		int radius = camera.getSize((byte) -15) - (tileGrid.tileSize * 733200569 >> 1);
		// Arithmetic shifts turn world coordinates into tile indices; subtraction and addition
		// bind tighter than the shift, so the radius is applied before shifting.
		minX = (camera.getX((byte) 3) - radius >> tileGrid.tileShift * 1844367393);
		maxX = (camera.getX((byte) 3) + radius >> tileGrid.tileShift * 1844367393);
		minZ = (camera.getZAlt3(-1308824944) - radius >> tileGrid.tileShift * 1844367393);
		maxZ = (camera.getZAlt3(-1567342171) + radius >> tileGrid.tileShift * 1844367393);
		int width = maxX - minX + 1;
		int depth = maxZ - minZ + 1;
		normalX = new float[width + 1][depth + 1];
		normalY = new float[width + 1][depth + 1];
		normalZ = new float[width + 1][depth + 1];
		// Per-corner terrain normals from central height differences
		for (int gz = 0; gz <= depth; gz++) {
			int worldZ = gz + minZ;
			// Corners on or past the grid edge are skipped because they lack neighbours on both
			// sides, and their normals stay at 0.
			if (worldZ <= 0 || worldZ >= tileGrid.gridHeight * -858448345 - 1) {
				continue;
			}
			for (int gx = 0; gx <= width; gx++) {
				int worldX = gx + minX;
				if (worldX > 0 && worldX < tileGrid.gridWidth * 2011077325 - 1) {
					int dxH = tileGrid.getTileHeight(worldX + 1, worldZ, 1251814468)
							- tileGrid.getTileHeight(worldX - 1, worldZ, -2107345566);
					int dzH = tileGrid.getTileHeight(worldX, worldZ + 1, 318711730)
							- tileGrid.getTileHeight(worldX, worldZ - 1, -780640197);
					// Normalises (dxH, -256, dzH), where 65536 is 256 squared; flat ground
					// (dxH=dzH=0) gives invLen 1/256 and the normal (0,-1,0).
					float invLen = (float) (1.0 / Math.sqrt(dxH * dxH + 65536 + dzH * dzH));
					normalX[gx][gz] = dxH * invLen;
					normalY[gx][gz] = invLen * -256.0f;
					normalZ[gx][gz] = dzH * invLen;
				}
			}
		}
		// First pass: count the indices needed
		int shapeIndex = 0;
		// shapeIndex advances for every tile, including off-grid rows and columns, so it stays
		// aligned with tileShapes.
		for (int z = minZ; z <= maxZ; z++) {
			if (z < 0 || z >= tileGrid.gridHeight * -858448345) {
				shapeIndex += maxX - minX + 1;
			} else {
				for (int x = minX; x <= maxX; x++) {
					if (x < 0 || x >= tileGrid.gridWidth * 2011077325) {
						shapeIndex++;
					} else {
						int shape = tileShapes[shapeIndex];
						int[] faces = tileGrid.faceColors[x][z];
						// Shape 1 counts one triangle per group of three face entries with no -1;
						// any other nonzero shape counts a single triangle.
						if (faces != null && shape != 0) {
							if (shape == 1) {
								for (int faceIdx = 0; faceIdx < faces.length; faceIdx += 3) {
									if (faces[faceIdx] == -1 || faces[faceIdx + 1] == -1 || faces[faceIdx + 2] == -1) {
										continue;
									}
									indexCount += 3;
								}
							} else {
								indexCount += 3;
							}
						}
						shapeIndex++;
					}
				}
			}
		}
		// Buffers are sized for the worst case of one new vertex per index: 2 bytes per index and
		// 16 bytes per vertex.
		if (indexCount > 0) {
			indexWriter = new PacketBuffer(indexCount * 2);
			vertexWriter = new NativeFloatBuffer(indexCount * 16);
			nodeTable = new CacheTable(ModelDecoder.nextPowerOfTwo(indexCount, 1794914217));
			int rowIndex = 0;
			shapeIndex = 0;
			// Second pass: emit lit vertices and indices
			for (int z = minZ; z <= maxZ; z++) {
				// Walks tiles in the same order as the counting pass, and also tracks rowIndex and
				// columnIndex, which are the tile offsets used to read the normal arrays.
				if (z < 0 || z >= tileGrid.gridHeight * -858448345) {
					shapeIndex += maxX - minX + 1;
					rowIndex++;
				} else {
					int columnIndex = 0;
					for (int x = minX; x <= maxX; x++) {
						if (x < 0 || x >= tileGrid.gridWidth * 2011077325) {
							shapeIndex++;
							columnIndex++;
						} else {
							int shape = tileShapes[shapeIndex];
							int[] faces = tileGrid.faceColors[x][z];
							if (faces != null && shape != 0) {
								if (shape == 1) {
									// For shape 1, each face entry's in-tile X and Z offsets come
									// from these per-tile arrays at the same index.
									int[] tileArrayA = tileGrid.xOffsets[x][z];
									int[] tileArrayB = tileGrid.yOffsets[x][z];
									int faceIdx = 0;
									while (faceIdx < faces.length) {
										// Faces with a -1 entry are skipped whole, matching the
										// counting pass.
										if (faces[faceIdx] == -1 || faces[faceIdx + 1] == -1
												|| faces[faceIdx + 2] == -1) {
											faceIdx += 3;
										} else {
											addLitVertex(columnIndex, rowIndex, x, z, tileArrayA[faceIdx],
													tileArrayB[faceIdx]);
											faceIdx++;
											addLitVertex(columnIndex, rowIndex, x, z, tileArrayA[faceIdx],
													tileArrayB[faceIdx]);
											faceIdx++;
											addLitVertex(columnIndex, rowIndex, x, z, tileArrayA[faceIdx],
													tileArrayB[faceIdx]);
											faceIdx++;
										}
									}
								} else if (shape == 3) {
									// Shapes 2 to 5 each emit one triangle from three of the four
									// tile corners; shape 3 uses (0,0), (S,0) and (0,S).
									addLitVertex(columnIndex, rowIndex, x, z, 0, 0);
									addLitVertex(columnIndex, rowIndex, x, z, tileGrid.tileSize * 733200569, 0);
									addLitVertex(columnIndex, rowIndex, x, z, 0, tileGrid.tileSize * 733200569);
								} else if (shape == 2) {
									addLitVertex(columnIndex, rowIndex, x, z, tileGrid.tileSize * 733200569, 0);
									addLitVertex(columnIndex, rowIndex, x, z, tileGrid.tileSize * 733200569,
											tileGrid.tileSize * 733200569);
									addLitVertex(columnIndex, rowIndex, x, z, 0, 0);
								} else if (shape == 5) {
									addLitVertex(columnIndex, rowIndex, x, z, tileGrid.tileSize * 733200569,
											tileGrid.tileSize * 733200569);
									addLitVertex(columnIndex, rowIndex, x, z, 0, tileGrid.tileSize * 733200569);
									addLitVertex(columnIndex, rowIndex, x, z, tileGrid.tileSize * 733200569, 0);
								} else if (shape == 4) {
									addLitVertex(columnIndex, rowIndex, x, z, 0, tileGrid.tileSize * 733200569);
									addLitVertex(columnIndex, rowIndex, x, z, 0, 0);
									addLitVertex(columnIndex, rowIndex, x, z, tileGrid.tileSize * 733200569,
											tileGrid.tileSize * 733200569);
								}
							}
							shapeIndex++;
							columnIndex++;
						}
					}
					rowIndex++;
				}
			}
			// Uploads only the bytes actually written, which can be less than allocated when
			// vertices were shared.
			indexBuffer = renderer.createIndexBuffer(5123, indexWriter.data, indexWriter.position * -1122588973,
					false);
			vertexBuffer = renderer.createVertexBuffer(16, vertexWriter.data,
					vertexWriter.position * -1122588973, false);
			// Both bindings read the same interleaved buffer: three position components at offset
			// 0 and four colour bytes at offset 12.
			positionBinding = new BufferBinding(vertexBuffer, 5126, 3, 0);
			colorBinding = new BufferBinding(vertexBuffer, 5121, 4, 12);
		} else {
			indexBuffer = null;
			vertexBuffer = null;
			positionBinding = null;
			colorBinding = null;
		}
		// Scratch data is released once uploaded, so the emit methods cannot be called after
		// construction.
		vertexWriter = null;
		indexWriter = null;
		nodeTable = null;
		normalZ = null;
		normalY = null;
		normalX = null;
	}

	/**
	 * Same byte-order-aware index write as emitIndex.
	 */
	void addIndex(short index) {
		if (renderer.bigEndian) {
			indexWriter.writeShortBE(index);
		} else {
			indexWriter.writeShortLE(index, (byte) 72);
		}
	}

	/**
	 * Same byte-order-aware index write as emitIndex.
	 */
	void storeIndex(short index) {
		if (renderer.bigEndian) {
			indexWriter.writeShortBE(index);
		} else {
			indexWriter.writeShortLE(index, (byte) -50);
		}
	}

	/**
	 * Follows the same steps as addLitVertex: cache lookup on edge offsets, corner or blended
	 * normal, light falloff and colour, then the vertex bytes and its index.
	 */
	void addLitVertexCached(int tileIX, int tileIZ, int wi, int wj, int fracX, int fracY) {
		short newId;
		long key = -1L;
		int worldX = fracX + (wi << tileGrid.tileShift * 1844367393);
		int worldZ = fracY + (wj << tileGrid.tileShift * 1844367393);
		int worldY = tileGrid.getHeight(worldX, worldZ, (short) -1146);
		// Vertices on tile edges can be shared, so they are cached by packed world position
		if ((fracX & 0x7f) == 0 || (fracY & 0x7f) == 0) {
			key = (worldZ & 0xffffL) << 16 | worldX & 0xffffL;
			ShortValueNode node = (ShortValueNode) nodeTable.takeByKey(key);
			if (node != null) {
				emitIndex(node.value);
				return;
			}
		}
		newId = (short) nextNodeId++;
		if (key != -1L) {
			nodeTable.putNode(new ShortValueNode(newId), key);
		}
		float nx = 0.0f;
		float ny = 0.0f;
		float nz = 0.0f;
		if (fracX == 0 && fracY == 0) {
			nx = normalX[tileIX][tileIZ];
			ny = normalY[tileIX][tileIZ];
			nz = normalZ[tileIX][tileIZ];
		} else if (fracX == tileGrid.tileSize * 733200569 && fracY == 0) {
			nx = normalX[tileIX + 1][tileIZ];
			ny = normalY[tileIX + 1][tileIZ];
			nz = normalZ[tileIX + 1][tileIZ];
		} else if (fracX == tileGrid.tileSize * 733200569 && fracY == tileGrid.tileSize * 733200569) {
			nx = normalX[tileIX + 1][tileIZ + 1];
			ny = normalY[tileIX + 1][tileIZ + 1];
			nz = normalZ[tileIX + 1][tileIZ + 1];
		} else if (fracX == 0 && fracY == tileGrid.tileSize * 733200569) {
			nx = normalX[tileIX][tileIZ + 1];
			ny = normalY[tileIX][tileIZ + 1];
			nz = normalZ[tileIX][tileIZ + 1];
		} else {
			// Bilinear interpolation of the corner normals
			float sx = fracX / (float) (tileGrid.tileSize * 733200569);
			float sy = fracY / (float) (tileGrid.tileSize * 733200569);
			float x0 = normalX[tileIX][tileIZ];
			float y0 = normalY[tileIX][tileIZ];
			float z0 = normalZ[tileIX][tileIZ];
			float x1 = normalX[tileIX + 1][tileIZ];
			float y1 = normalY[tileIX + 1][tileIZ];
			float z1 = normalZ[tileIX + 1][tileIZ];
			x0 += (normalX[tileIX][tileIZ + 1] - x0) * sy;
			y0 += (normalY[tileIX][tileIZ + 1] - y0) * sy;
			z0 += (normalZ[tileIX][tileIZ + 1] - z0) * sy;
			x1 += (normalX[tileIX + 1][tileIZ + 1] - x1) * sy;
			y1 += (normalY[tileIX + 1][tileIZ + 1] - y1) * sy;
			z1 += (normalZ[tileIX + 1][tileIZ + 1] - z1) * sy;
			nx = x0 + (x1 - x0) * sx;
			ny = y0 + (y1 - y0) * sx;
			nz = z0 + (z1 - z0) * sx;
		}
		float dx = camera.getX((byte) 3) - worldX;
		float dy = camera.getYAlt2(378149567) - worldY;
		float dz = camera.getZAlt3(-1035251599) - worldZ;
		float dist = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		float invDist = 1.0f / dist;
		dx *= invDist;
		dy *= invDist;
		dz *= invDist;
		float fadeFactor = dist / camera.getSize((byte) -6);
		float attenuation = 1.0f - fadeFactor * fadeFactor;
		if (attenuation < 0.0f) {
			attenuation = 0.0f;
		}
		float dot = dx * nx + dy * ny + dz * nz;
		if (dot < 0.0f) {
			dot = 0.0f;
		}
		float intensity = dot * attenuation * 2.0f;
		if (intensity > 1.0f) {
			intensity = 1.0f;
		}
		int lightColor = camera.getIndex(668937340);
		int r = (int) (intensity * ((lightColor >> 16) & 0xff));
		if (r > 255) {
			r = 255;
		}
		int g = (int) (intensity * ((lightColor >> 8) & 0xff));
		if (g > 255) {
			g = 255;
		}
		int b = (int) (intensity * (lightColor & 0xff));
		if (b > 255) {
			b = 255;
		}
		if (renderer.bigEndian) {
			vertexWriter.writeFloatBigEndian(worldX);
			vertexWriter.writeFloatBigEndian(worldY);
			vertexWriter.writeFloatBigEndian(worldZ);
		} else {
			vertexWriter.writeFloatLittleEndian(worldX);
			vertexWriter.writeFloatLittleEndian(worldY);
			vertexWriter.writeFloatLittleEndian(worldZ);
		}
		vertexWriter.writeByte(r, (byte) -45);
		vertexWriter.writeByte(g, (byte) 32);
		vertexWriter.writeByte(b, (byte) -47);
		vertexWriter.writeByte(255, (byte) -79);
		emitIndex(newId);
	}

	/**
	 * Identical test and draw to drawLightMask, drawing the full mesh at most once per call.
	 */
	void drawLightMaskCopy(int centerX, int centerZ, int radius, boolean[][] mask) {
		if (indexBuffer != null && minX <= centerX + radius && maxX >= centerX - radius
				&& minZ <= centerZ + radius && maxZ >= centerZ - radius) {
			for (int z = minZ; z <= maxZ; z++) {
				for (int x = minX; x <= maxX; x++) {
					int maskX = x - centerX;
					int maskZ = z - centerZ;
					if (maskX > -radius && maskX < radius && maskZ > -radius && maskZ < radius
							&& mask[maskX + radius][maskZ + radius]) {
						int col = (int) (camera.getWeight(13135141) * 255.0f) << 24;
						renderer.setTextureEnvColour(col);
						renderer.bindBuffers(positionBinding, null, colorBinding, null);
						renderer.drawIndexed(indexBuffer, 4, 0, indexCount);
						return;
					}
				}
			}
			return;
		}
	}
}
