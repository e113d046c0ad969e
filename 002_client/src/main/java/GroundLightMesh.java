/**
 * Builds and draws a vertex-lit ground overlay for one point light. The constructor finds the
 * block of tiles that the light's size reaches and computes a ground normal at each grid point. It
 * then counts the indices it needs and walks the tiles again, writing each triangle through
 * addShadedVertex. That method lights each new vertex and reuses vertices shared on tile edges
 * through a temporary cache. The index and vertex bytes are uploaded once and every temporary
 * builder is dropped, so only the buffers, attribute slots, tile bounds and index count remain.
 * drawMaskedLight later draws the whole mesh once if any covered tile passes a caller's visibility
 * mask.
 */
public class GroundLightMesh extends LinkedNode {

   /**
    * Inclusive tile bounds of the light's reach. They may lie outside the region, so every use
    * checks them against the region's tile counts.
    */
   int minChunkX, maxChunkX, minChunkZ, maxChunkZ;
   /**
    * vertexCounter numbers unique vertices as they are written. vertexCount is the number of
    * indices, three per triangle, and is also the count passed to the draw call.
    */
   int vertexCounter, vertexCount;

   IndexBuffer indexBuffer;
   VertexBuffer vertexBuffer;
   /**
    * Views into vertexBuffer: three position components at byte 0 and four colour bytes at byte 12
    * of each 16-byte vertex.
    */
   BufferSlot positionAttribute, colorAttribute;

   OpenGlToolkit graphics;

   GlGround region;
   PositionedNode light;
   /**
    * Builders used only during construction. The constructor sets them to null once the buffers
    * exist, so addShadedVertex and the index writers must not run afterwards.
    */
   DataBuffer indexWriter;
   PacketBuffer vertexWriter;
   CacheTable vertexCache;

   /**
    * Unit ground normals per grid point, indexed by offset from minChunkX and minChunkZ. Each axis
    * is one larger than the tile range so a tile's far corners have samples. Points on or beyond
    * the region border stay zero.
    */
   float[][] normalX, normalY, normalZ;

   /**
    * shaped holds one code per tile of the bounding rectangle, row by row with Z outer, so it
    * needs at least rangeX * rangeZ entries. 0 skips the tile, 1 uses the tile's own face list,
    * and 2 to 5 each emit a single corner triangle.
    */
   GroundLightMesh(OpenGlToolkit graphics, GlGround region, PositionedNode light, int[] shaped) {
      this.graphics = graphics;
      this.light = light;
      this.region = region;

      // The reach is the light size less half a tile.
      int halfExtent = light.getSize((byte) -15) - (region.tileSize * 733200569 >> 1);

      // Subtraction binds before the shift, so each bound is the floored tile index of the light
      // position minus or plus the reach. For example, with a shift of 9, X 5000 and a reach of
      // 1000, the bounds are tiles 7 to 11.
      this.minChunkX = light.getX((byte) 3) - halfExtent >> region.tileShift * 1844367393;
      maxChunkX = light.getX((byte) 3) + halfExtent >> region.tileShift * 1844367393;

      this.minChunkZ = light.getZAlt3(-1308824944) - halfExtent >> region.tileShift * 1844367393;
      maxChunkZ = light.getZAlt3(-1567342171) + halfExtent >> region.tileShift * 1844367393;

      int rangeX = maxChunkX - minChunkX + 1;
      int rangeZ = maxChunkZ - minChunkZ + 1;

      normalX = new float[rangeX + 1][rangeZ + 1];
      normalY = new float[rangeX + 1][rangeZ + 1];
      normalZ = new float[rangeX + 1][rangeZ + 1];

      // Ground normals from central height differences of the neighbouring tiles
      for (int dz = 0; dz <= rangeZ; dz++) {
         int wz = dz + minChunkZ;

         // Only interior tiles have a neighbour on both sides in each axis, so border rows and
         // columns keep zero normals.
         if (wz > 0 && wz < region.tileCountZ * -858448345 - 1) {
            for (int dx = 0; dx <= rangeX; dx++) {
               int wx = dx + minChunkX;

               if (wx > 0 && wx < region.tileCountX * 2011077325 - 1) {
                  int dhx = region.getTileHeight(wx + 1, wz, 1251814468) - region.getTileHeight(wx - 1, wz, -2107345566);
                  int dhz = region.getTileHeight(wx, wz + 1, 318711730) - region.getTileHeight(wx, wz - 1, -780640197);

                  // The vector (dhx, -256, dhz) is normalised, 65536 being 256 squared. Flat
                  // ground, with both differences zero, gives (0, -1, 0).
                  float inv = (float) (1.0 / Math.sqrt(dhx * dhx + 65536 + dhz * dhz));

                  normalX[dx][dz] = dhx * inv;
                  normalY[dx][dz] = -256.0f * inv;
                  normalZ[dx][dz] = dhz * inv;
               }
            }
         }
      }

      int shapeIndex = 0;

      // First pass only counts the vertices needed
      for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
         if (chunkZ >= 0 && chunkZ < region.tileCountZ * -858448345) {
            for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
               if (chunkX >= 0 && chunkX < region.tileCountX * 2011077325) {
                  int shape = shaped[shapeIndex];
                  int[] flagsList = region.tileFaces[chunkX][chunkZ];

                  if (flagsList != null && shape != 0) {
                     if (shape == 1) {
                        for (int index = 0; index < flagsList.length; index += 3) {
                           // A face counts only if none of its three entries is -1, the same test
                           // the second pass applies.
                           if (flagsList[index] != -1 && flagsList[index + 1] != -1 && flagsList[index + 2] != -1) {
                              vertexCount += 3;
                           }
                        }
                     } else {
                        vertexCount += 3;
                     }
                  }
               }

               shapeIndex++;
            }
         } else {
            // A row outside the region still uses up one shaped entry per column, so later rows
            // stay aligned with their entries.
            shapeIndex += maxChunkX - minChunkX + 1;
         }
      }

      if (vertexCount > 0) {
         // Two bytes per 16-bit index and sixteen bytes per vertex. The vertex size is an upper
         // bound, since shared vertices are written only once.
         indexWriter = new DataBuffer(vertexCount * 2);
         vertexWriter = new PacketBuffer(vertexCount * 16);
         // The cache is sized to a power of two derived from the index count.
         vertexCache = new CacheTable(ModelDecoder.nextPowerOfTwo(vertexCount, 1794914217));

         int zi = 0;
         shapeIndex = 0;

         for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
            if (chunkZ >= 0 && chunkZ < region.tileCountZ * -858448345) {
               // xi and zi are offsets into the normal grid. zi advances for skipped rows too, so
               // it keeps equal to chunkZ - minChunkZ.
               int xi = 0;

               for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
                  if (chunkX >= 0 && chunkX < region.tileCountX * 2011077325) {
                     int shape = shaped[shapeIndex];
                     int[] flagsList = region.tileFaces[chunkX][chunkZ];

                     if (flagsList != null && shape != 0) {
                        if (shape == 1) {
                           int[] xPoints = region.tileVertexX[chunkX][chunkZ];
                           int[] zPoints = region.tileVertexZ[chunkX][chunkZ];

                           // Both branches advance index by three, so each face's three point
                           // entries are read together.
                           for (int index = 0; index < flagsList.length;) {
                              if (flagsList[index] != -1 && flagsList[index + 1] != -1 && flagsList[index + 2] != -1) {
                                 addShadedVertex(xi, zi, chunkX, chunkZ, xPoints[index], zPoints[index]);

                                 index++;

                                 addShadedVertex(xi, zi, chunkX, chunkZ, xPoints[index], zPoints[index]);

                                 index++;

                                 addShadedVertex(xi, zi, chunkX, chunkZ, xPoints[index], zPoints[index]);

                                 index++;

                                 continue;
                              }

                              index += 3;
                           }
                        } else if (shape == 3) {
                           // Each of shapes 2 to 5 emits one triangle from three corners of the
                           // tile, at offsets of 0 or the tile size.
                           addShadedVertex(xi, zi, chunkX, chunkZ, 0, 0);
                           addShadedVertex(xi, zi, chunkX, chunkZ, region.tileSize * 733200569, 0);
                           addShadedVertex(xi, zi, chunkX, chunkZ, 0, region.tileSize * 733200569);
                        } else if (shape == 2) {
                           addShadedVertex(xi, zi, chunkX, chunkZ, region.tileSize * 733200569, 0);
                           addShadedVertex(xi, zi, chunkX, chunkZ, region.tileSize * 733200569, region.tileSize * 733200569);
                           addShadedVertex(xi, zi, chunkX, chunkZ, 0, 0);
                        } else if (shape == 5) {
                           addShadedVertex(xi, zi, chunkX, chunkZ, region.tileSize * 733200569, region.tileSize * 733200569);
                           addShadedVertex(xi, zi, chunkX, chunkZ, 0, region.tileSize * 733200569);
                           addShadedVertex(xi, zi, chunkX, chunkZ, region.tileSize * 733200569, 0);
                        } else if (shape == 4) {
                           addShadedVertex(xi, zi, chunkX, chunkZ, 0, region.tileSize * 733200569);
                           addShadedVertex(xi, zi, chunkX, chunkZ, 0, 0);
                           addShadedVertex(xi, zi, chunkX, chunkZ, region.tileSize * 733200569, region.tileSize * 733200569);
                        }
                     }
                  }

                  shapeIndex++;
                  xi++;
               }
            } else {
               shapeIndex += maxChunkX - minChunkX + 1;
            }

            zi++;
         }

         // Only the bytes actually written, as given by each builder's position, are uploaded.
         indexBuffer = graphics.createIndexBuffer(5123, indexWriter.data, indexWriter.position * -1122588973, false);
         vertexBuffer = graphics.createVertexBuffer(16, vertexWriter.data, vertexWriter.position * -1122588973, false);

         positionAttribute = new BufferSlot(vertexBuffer, 5126, 3, 0);
         colorAttribute = new BufferSlot(vertexBuffer, 5121, 4, 12);
      } else {
         indexBuffer = null;
         vertexBuffer = null;

         positionAttribute = null;
         colorAttribute = null;
      }

      // The builders, cache and normal grids serve construction only and are dropped here.
      vertexWriter = null;
      indexWriter = null;
      vertexCache = null;
      normalZ = null;
      normalY = null;
      normalX = null;
   }

   /**
    * Writes one 16-bit index in the byte order the toolkit reports, so index data is laid out the
    * way the graphics side reads it.
    */
   void writeIndex(short index) {
      if (graphics.bigEndian) {
         indexWriter.writeShortBigEndian(index, -965140124);
      } else {
         indexWriter.writeShortLittleEndian(index, (byte) 99);
      }
   }

   /**
    * qx and qz are offsets into the normal grid, xi and zi are the tile coordinates, and px and pz
    * are the point's offset inside the tile.
    */
   void addShadedVertex(int qx, int qz, int xi, int zi, int px, int pz) {
      long key = -1L;

      // The world position is the in-tile offset plus the tile index shifted by the tile shift.
      // The height comes from the region at that point.
      int x = px + (xi << region.tileShift * 1844367393);
      int z = pz + (zi << region.tileShift * 1844367393);
      int y = region.getHeight(x, z, (short) -6439);

      // Vertices on a tile edge may be shared, so reuse an already written one
      if ((px & 0x7F) == 0 || (pz & 0x7F) == 0) {
         // The key packs the low 16 bits of Z above those of X, so it is never negative and never
         // equals the -1 marker. Points that share those bits share one vertex.
         key = (z & 0xFFFFL) << 16 | x & 0xFFFFL;

         IndexNode cached = (IndexNode) vertexCache.takeByKey(key);

         if (cached != null) {
            // A hit writes only the existing index and no vertex data, so the triangle still gets
            // its three indices.
            writeIndex(cached.index);

            return;
         }
      }

      // The cast keeps the low 16 bits, so counts up to 65535 still fit an unsigned 16-bit index.
      short index = (short) vertexCounter++;

      if (key != -1L) {
         vertexCache.putNode(new IndexNode(index), key);
      }

      float nx, ny, nz;

      // Tile corners take the matching grid sample directly.
      if (px == 0 && pz == 0) {
         nx = normalX[qx][qz];
         ny = normalY[qx][qz];
         nz = normalZ[qx][qz];
      } else if (px == region.tileSize * 733200569 && pz == 0) {
         nx = normalX[qx + 1][qz];
         ny = normalY[qx + 1][qz];
         nz = normalZ[qx + 1][qz];
      } else if (px == region.tileSize * 733200569 && pz == region.tileSize * 733200569) {
         nx = normalX[qx + 1][qz + 1];
         ny = normalY[qx + 1][qz + 1];
         nz = normalZ[qx + 1][qz + 1];
      } else if (px == 0 && pz == region.tileSize * 733200569) {
         nx = normalX[qx][qz + 1];
         ny = normalY[qx][qz + 1];
         nz = normalZ[qx][qz + 1];
      } else {
         // Other points blend the four corner normals bilinearly, first along Z on each X edge and
         // then along X. A point halfway along the near X edge (dx 0.5, dz 0) gets the average of
         // the samples at qx and qx + 1.
         float dx = px / (float) (region.tileSize * 733200569);
         float dz = pz / (float) (region.tileSize * 733200569);

         float a0 = normalX[qx][qz];
         float b0 = normalY[qx][qz];
         float c0 = normalZ[qx][qz];

         float a1 = normalX[qx + 1][qz];
         float b1 = normalY[qx + 1][qz];
         float c1 = normalZ[qx + 1][qz];

         float a2 = a0 + (normalX[qx][qz + 1] - a0) * dz;
         float b2 = b0 + (normalY[qx][qz + 1] - b0) * dz;
         float c2 = c0 + (normalZ[qx][qz + 1] - c0) * dz;

         float a3 = a1 + (normalX[qx + 1][qz + 1] - a1) * dz;
         float b3 = b1 + (normalY[qx + 1][qz + 1] - b1) * dz;
         float c3 = c1 + (normalZ[qx + 1][qz + 1] - c1) * dz;

         nx = a2 + (a3 - a2) * dx;
         ny = b2 + (b3 - b2) * dx;
         nz = c2 + (c3 - c2) * dx;
      }

      // Direction from the vertex to the light, normalised by its length.
      float dx = light.getX((byte) 3) - x;
      float dy = light.getYAlt2(-261269861) - y;
      float dz = light.getZAlt3(-1438155276) - z;

      float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
      float ilen = 1.0f / len;

      float rx = dx * ilen;
      float ry = dy * ilen;
      float rz = dz * ilen;

      float range = light.getSize((byte) -84);
      // Distance as a fraction of the light size. At half the size, atten is 1 - 0.25 = 0.75; at
      // or beyond the size, it clamps to 0.
      float low = len / range;

      // Quadratic falloff towards the light's range
      float atten = 1.0f - low * low;

      if (atten < 0.0f) {
         atten = 0.0f;
      }

      // Lambert term, with back-facing ground clamped to 0.
      float angle = rx * nx + ry * ny + rz * nz;

      if (angle < 0.0f) {
         angle = 0.0f;
      }

      // The product is doubled and capped at 1. For example, angle 0.6 and atten 0.75 give a
      // factor of 0.9.
      float factor = angle * atten * 2.0f;

      if (factor > 1.0f) {
         factor = 1.0f;
      }

      // The light value is read as packed 0xRRGGBB, and each channel is scaled by the factor.
      int col = light.getIndex(-229917840);

      int lr = (int) (factor * (col >> 16 & 0xFF));
      int lg = (int) (factor * (col >> 8 & 0xFF));
      int lb = (int) (factor * (col & 0xFF));

      if (lr > 255) {
         lr = 255;
      }

      if (lg > 255) {
         lg = 255;
      }

      if (lb > 255) {
         lb = 255;
      }

      // Twelve bytes of position, then four colour bytes with alpha fixed at 255, make the 16-byte
      // stride that the buffers and attribute slots expect.
      if (graphics.bigEndian) {
         vertexWriter.writeFloatBigEndian(x);
         vertexWriter.writeFloatBigEndian(y);
         vertexWriter.writeFloatBigEndian(z);
      } else {
         vertexWriter.writeFloatLittleEndian(x);
         vertexWriter.writeFloatLittleEndian(y);
         vertexWriter.writeFloatLittleEndian(z);
      }

      vertexWriter.writeByte(lr, (byte) 44);
      vertexWriter.writeByte(lg, (byte) 54);
      vertexWriter.writeByte(lb, (byte) -2);
      vertexWriter.writeByte(255, (byte) 64);

      // The new vertex's index is written after its data.
      writeIndex(index);
   }

   /**
    * Writes a 16-bit index in the toolkit's byte order, the same way writeIndex does.
    */
   void writeEdgeIndex(short index) {
      if (graphics.bigEndian) {
         indexWriter.writeShortBigEndian(index, -708736960);
      } else {
         indexWriter.writeShortLittleEndian(index, (byte) 20);
      }
   }

   /**
    * Draws the whole mesh at most once per call, blended by the light's weight. It draws when any
    * of its tiles lies strictly within radius of the reference tile and is set in regionMask. The
    * mask is indexed by offset plus radius, so it must span 2 * radius in each direction.
    */
   void drawMaskedLight(int referenceChunkX, int referenceChunkZ, int radius, boolean[][] regionMask) {
      // Nothing is drawn when construction produced no indices, or when the light's tile range
      // cannot reach the square around the reference tile.
      if (indexBuffer == null || minChunkX > referenceChunkX + radius || maxChunkX < referenceChunkX - radius) {
         return;
      }

      if (minChunkZ > referenceChunkZ + radius || maxChunkZ < referenceChunkZ - radius) {
         return;
      }

      for (int z = minChunkZ; z <= maxChunkZ; z++) {
         for (int x = minChunkX; x <= maxChunkX; x++) {
            int dx = x - referenceChunkX;
            int dz = z - referenceChunkZ;

            if (dx > -radius && dx < radius && dz > -radius && dz < radius && regionMask[dx + radius][dz + radius]) {
               // For a weight between 0 and 1, scaling by 255 gives the alpha byte of the blend
               // colour.
               int alpha = (int) (light.getWeight(13135141) * 255.0f);

               graphics.setBlendColor(alpha << 24);
               graphics.setVertexAttributes(positionAttribute, null, colorAttribute, null);

               // The draw covers all vertexCount indices from the start, then returns so the mesh
               // is not drawn once per visible tile.
               graphics.drawIndexed(indexBuffer, 4, 0, vertexCount);

               return;
            }
         }
      }
   }

   /**
    * Writes a 16-bit index in the toolkit's byte order, as writeIndex does.
    */
   void writeStripIndex(short index) {
      if (graphics.bigEndian) {
         indexWriter.writeShortBigEndian(index, -1718297956);
      } else {
         indexWriter.writeShortLittleEndian(index, (byte) 24);
      }
   }

   /**
    * Writes a 16-bit index in the toolkit's byte order, as writeIndex does.
    */
   void writeCornerIndex(short index) {
      if (graphics.bigEndian) {
         indexWriter.writeShortBigEndian(index, -977578961);
      } else {
         indexWriter.writeShortLittleEndian(index, (byte) 72);
      }
   }

   /**
    * Writes a 16-bit index in the toolkit's byte order, as writeIndex does.
    */
   void writeFanIndex(short index) {
      if (graphics.bigEndian) {
         indexWriter.writeShortBigEndian(index, -1765410714);
      } else {
         indexWriter.writeShortLittleEndian(index, (byte) -50);
      }
   }

   /**
    * Same steps and output as addShadedVertex: cache lookup, normal choice, lighting, and a
    * 16-byte vertex plus its index.
    */
   void addShadedVertexAlt(int qx, int qz, int xi, int zi, int px, int pz) {
      long key = -1L;

      int x = px + (xi << region.tileShift * 1844367393);
      int z = pz + (zi << region.tileShift * 1844367393);
      int y = region.getHeight(x, z, (short) -1146);

      if ((px & 0x7F) == 0 || (pz & 0x7F) == 0) {
         key = (z & 0xFFFFL) << 16 | x & 0xFFFFL;

         IndexNode cached = (IndexNode) vertexCache.takeByKey(key);

         if (cached != null) {
            writeIndex(cached.index);

            return;
         }
      }

      short index = (short) vertexCounter++;

      if (key != -1L) {
         vertexCache.putNode(new IndexNode(index), key);
      }

      float nx, ny, nz;

      if (px == 0 && pz == 0) {
         nx = normalX[qx][qz];
         ny = normalY[qx][qz];
         nz = normalZ[qx][qz];
      } else if (px == region.tileSize * 733200569 && pz == 0) {
         nx = normalX[qx + 1][qz];
         ny = normalY[qx + 1][qz];
         nz = normalZ[qx + 1][qz];
      } else if (px == region.tileSize * 733200569 && pz == region.tileSize * 733200569) {
         nx = normalX[qx + 1][qz + 1];
         ny = normalY[qx + 1][qz + 1];
         nz = normalZ[qx + 1][qz + 1];
      } else if (px == 0 && pz == region.tileSize * 733200569) {
         nx = normalX[qx][qz + 1];
         ny = normalY[qx][qz + 1];
         nz = normalZ[qx][qz + 1];
      } else {
         float dx = px / (float) (region.tileSize * 733200569);
         float dz = pz / (float) (region.tileSize * 733200569);

         float a0 = normalX[qx][qz];
         float b0 = normalY[qx][qz];
         float c0 = normalZ[qx][qz];

         float a1 = normalX[qx + 1][qz];
         float b1 = normalY[qx + 1][qz];
         float c1 = normalZ[qx + 1][qz];

         float a2 = a0 + (normalX[qx][qz + 1] - a0) * dz;
         float b2 = b0 + (normalY[qx][qz + 1] - b0) * dz;
         float c2 = c0 + (normalZ[qx][qz + 1] - c0) * dz;

         float a3 = a1 + (normalX[qx + 1][qz + 1] - a1) * dz;
         float b3 = b1 + (normalY[qx + 1][qz + 1] - b1) * dz;
         float c3 = c1 + (normalZ[qx + 1][qz + 1] - c1) * dz;

         nx = a2 + (a3 - a2) * dx;
         ny = b2 + (b3 - b2) * dx;
         nz = c2 + (c3 - c2) * dx;
      }

      float dx = light.getX((byte) 3) - x;
      float dy = light.getYAlt2(378149567) - y;
      float dz = light.getZAlt3(-1035251599) - z;

      float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
      float ilen = 1.0f / len;

      float rx = dx * ilen;
      float ry = dy * ilen;
      float rz = dz * ilen;

      float range = light.getSize((byte) -6);
      float low = len / range;

      float atten = 1.0f - low * low;

      if (atten < 0.0f) {
         atten = 0.0f;
      }

      float angle = rx * nx + ry * ny + rz * nz;

      if (angle < 0.0f) {
         angle = 0.0f;
      }

      float factor = angle * atten * 2.0f;

      if (factor > 1.0f) {
         factor = 1.0f;
      }

      int col = light.getIndex(668937340);

      int lr = (int) (factor * (col >> 16 & 0xFF));
      int lg = (int) (factor * (col >> 8 & 0xFF));
      int lb = (int) (factor * (col & 0xFF));

      if (lr > 255) {
         lr = 255;
      }

      if (lg > 255) {
         lg = 255;
      }

      if (lb > 255) {
         lb = 255;
      }

      if (graphics.bigEndian) {
         vertexWriter.writeFloatBigEndian(x);
         vertexWriter.writeFloatBigEndian(y);
         vertexWriter.writeFloatBigEndian(z);
      } else {
         vertexWriter.writeFloatLittleEndian(x);
         vertexWriter.writeFloatLittleEndian(y);
         vertexWriter.writeFloatLittleEndian(z);
      }

      vertexWriter.writeByte(lr, (byte) -45);
      vertexWriter.writeByte(lg, (byte) 32);
      vertexWriter.writeByte(lb, (byte) -47);
      vertexWriter.writeByte(255, (byte) -79);

      writeIndex(index);
   }

   /**
    * Same visibility test and single draw as drawMaskedLight.
    */
   void drawMaskedLightAlt(int referenceChunkX, int referenceChunkZ, int radius, boolean[][] regionMask) {
      if (indexBuffer == null || minChunkX > referenceChunkX + radius || maxChunkX < referenceChunkX - radius) {
         return;
      }

      if (minChunkZ > referenceChunkZ + radius || maxChunkZ < referenceChunkZ - radius) {
         return;
      }

      for (int z = minChunkZ; z <= maxChunkZ; z++) {
         for (int x = minChunkX; x <= maxChunkX; x++) {
            int dx = x - referenceChunkX;
            int dz = z - referenceChunkZ;

            if (dx > -radius && dx < radius && dz > -radius && dz < radius && regionMask[dx + radius][dz + radius]) {
               int alpha = (int) (light.getWeight(13135141) * 255.0f);

               graphics.setBlendColor(alpha << 24);
               graphics.setVertexAttributes(positionAttribute, null, colorAttribute, null);

               graphics.drawIndexed(indexBuffer, 4, 0, vertexCount);

               return;
            }
         }
      }
   }
}
