/*
 * Collects the triangles of one texture across a terrain grid, turns them into a 16-bit index
 * list, and builds a four-byte-per-entry colour block that is copied into a vertex buffer. The
 * setFaceBit variants mark triangles per cell in faceBits; computeVertexBounds then walks chosen
 * cells, writes the marked triangles' indices into the context's scratch buffer and records their
 * count and range. Colour data takes a separate order: allocate native memory, fill entries with a
 * writeTintedPixel variant and setOpaqueAlpha, then a releaseColourBuffer variant uploads the
 * block and frees it. All of these share the native block at memoryAddress through context.unsafe.
 */
import java.nio.ByteBuffer;

public class TerrainTextureBatch extends LinkedNode {
	/**
	 * Taken from model.renderContext in the constructor; it supplies texture info, the channel
	 * order, the native memory accessor, the scratch buffer and new vertex buffers.
	 */
	NativeToolkit context;
	/**
	 * Together with maxVertex, the smallest and largest index emitted by the last
	 * computeVertexBounds; both are 0 until it runs.
	 */
	int minVertex;
	int textureId;
	float scale;
	SortArray sorter;
	/**
	 * Incremented by every setFaceBit call, including calls for a bit that is already set, so it
	 * can exceed the number of distinct marked triangles.
	 */
	int faceCount = 0;
	TerrainSpriteFrame model;
	/**
	 * One mask per grid cell; bit i selects the i-th index triple of that cell's list in
	 * model.cellIndices.
	 */
	int[] faceBits;
	/**
	 * Number of indices, three per triangle, emitted by the last computeVertexBounds.
	 */
	int vertexCount = 0;
	VertexBufferResource buffer;
	int maxVertex;
	/**
	 * Start of the native colour block, four bytes per entry; it is valid from an allocate call
	 * until a releaseColourBuffer variant frees it.
	 */
	long memoryAddress;
	
	/**
	 * Computes the final RGB of entry offset and writes it to bytes 0 to 2, leaving alpha byte 3
	 * alone. With a texture set, its info may mix in a grey made from sourceAlpha and then
	 * brighten the result; afterwards faceBlend scales each channel. offset must lie within the
	 * allocated entry count, as nothing here checks it.
	 */
	void writeTintedPixel(int offset, int pixel, int sourceAlpha, float faceBlend) {
		if (this.textureId != -1) {
			TextureInfo textureInfo = this.context.textureSource.getTextureInfo(this.textureId, -34633120);
			int textureBlend = textureInfo.colourBlend & 0xff;
			if (textureBlend != 0 && textureInfo.effectType != 4) {
				// Multiplying by 131586 puts twice the value into each of the three byte channels,
				// so 100 gives 200 in red, green and blue and 127 gives 254; above 127 the grey is
				// full white 16777215, below 0 it is black.
				if (sourceAlpha < 0) {
					sourceAlpha = 0;
				} else if (sourceAlpha > 127) {
					sourceAlpha = 16777215;
				} else {
					sourceAlpha = 131586 * sourceAlpha;
				}
				if (textureBlend == 256) {
					pixel = sourceAlpha;
				} else {
					// The two weights always sum to 256, so the shift by 8 yields a weighted mean.
					// Example: pixel 0x000000, grey 0xFEFEFE, blend 128: red and blue give
					// 0xFE00FE * 128 = 0x7F007F00, green gives 0xFE00 * 128 = 0x7F0000, and the
					// sum shifted right by 8 is 0x7F7F7F.
					int blendSourceA = textureBlend;
					int blendDestA = 256 - textureBlend;
					// blend red/blue and green separately so the channels do not overflow into each other
					int cR0 = ((pixel & 0xff00ff) * blendDestA + (sourceAlpha & 0xff00ff) * blendSourceA & ~0xff00ff);
					int cR1 = ((pixel & 0xff00) * blendDestA + (sourceAlpha & 0xff00) * blendSourceA & 0xff0000);
					pixel = cR0 + cR1 >> 8;
				}
			}
			// Scales each channel by (256 + brightness) / 256, clamping the product before the
			// shift so each result stays within one byte. With brightness 128, red 100 gives 100 *
			// 384 = 38400, shifted to 150; red 200 gives 76800, clamped to 65535, shifted to 255.
			// A nonzero value can only raise a channel.
			int intensity = textureInfo.brightness & 0xff;
			if (intensity != 0) {
				intensity += 256;
				int red = ((pixel & 0xff0000) >> 16) * intensity;
				if (red > 65535) {
					red = 65535;
				}
				int green = ((pixel & 0xff00) >> 8) * intensity;
				if (green > 65535) {
					green = 65535;
				}
				int blue = (pixel & 0xff) * intensity;
				if (blue > 65535) {
					blue = 65535;
				}
				pixel = (red << 8 & 0xff0000) + (green & 0xff00) + (blue >> 8);
			}
		}
		// Each channel is multiplied by faceBlend and clamped to 0..255; exactly 1.0 skips the
		// work. With 0.5 a channel of 200 becomes 100, with 2.0 it becomes 255. sourceAlpha is
		// reused here to hold the red result.
		if (faceBlend != 1.0F) {
			int sourcePixelR = pixel >> 16 & 0xff;
			int sourcePixelG = pixel >> 8 & 0xff;
			int sourcePixelB = pixel & 0xff;
			sourceAlpha = (int) (sourcePixelR * faceBlend);
			if (sourceAlpha < 0) {
				sourceAlpha = 0;
			} else if (sourceAlpha > 255) {
				sourceAlpha = 255;
			}
			int blendColour0 = (int) (sourcePixelG * faceBlend);
			if (blendColour0 < 0) {
				blendColour0 = 0;
			} else if (blendColour0 > 255) {
				blendColour0 = 255;
			}
			int blendColour1 = (int) (sourcePixelB * faceBlend);
			if (blendColour1 < 0) {
				blendColour1 = 0;
			} else if (blendColour1 > 255) {
				blendColour1 = 255;
			}
			pixel = sourceAlpha << 16 | blendColour0 << 8 | blendColour1;
		}
		// colour order 0 stores RGB, otherwise BGR
		if (this.context.channelOrder == 0) {
			// Only bytes 0 to 2 are written; byte 3 keeps the 0 set at allocation until
			// setOpaqueAlpha changes it.
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 0, (byte) (pixel >> 16));
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 1, (byte) (pixel >> 8));
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 2, (byte) pixel);
		} else {
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 0, (byte) pixel);
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 1, (byte) (pixel >> 8));
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 2, (byte) (pixel >> 16));
		}
	}
	
	/**
	 * Reserves sizeOfArray * 4 bytes and zeroes only the alpha byte of each entry, so entries
	 * never passed to setOpaqueAlpha upload with alpha 0; colour bytes are left for
	 * writeTintedPixel. memoryAddress is overwritten, so each allocation has to be paired with one
	 * release before the next.
	 */
	void allocateColourBuffer(int sizeOfArray) {
		this.memoryAddress = this.context.unsafe.allocateMemory(sizeOfArray * 4);
		// clear the alpha byte of every pixel
		for (int addressOffset = 3; addressOffset < sizeOfArray * 4; addressOffset += 4) {
			this.context.unsafe.putByte(this.memoryAddress + addressOffset, (byte) 0);
		}
	}
	
	/**
	 * Same steps as writeTintedPixel; a change to the tint, brightness or blend steps has to be
	 * repeated in each copy to keep them in agreement.
	 */
	void writeTintedPixel2(int offset, int pixel, int sourceAlpha, float faceBlend) {
		if (this.textureId != -1) {
			TextureInfo textureInfo = this.context.textureSource.getTextureInfo(this.textureId, -34633120);
			int textureSourceA = textureInfo.colourBlend & 0xff;
			if (textureSourceA != 0 && textureInfo.effectType != 4) {
				if (sourceAlpha < 0) {
					sourceAlpha = 0;
				} else if (sourceAlpha > 127) {
					sourceAlpha = 16777215;
				} else {
					sourceAlpha = 131586 * sourceAlpha;
				}
				if (textureSourceA == 256) {
					pixel = sourceAlpha;
				} else {
					int texSourceA = textureSourceA;
					int blendDestA = 256 - textureSourceA;
					int cR0 = ((pixel & 0xff00ff) * blendDestA + (sourceAlpha & 0xff00ff) * texSourceA & ~0xff00ff);
					int cR1 = ((pixel & 0xff00) * blendDestA + (sourceAlpha & 0xff00) * texSourceA & 0xff0000);
					pixel = cR0 + cR1 >> 8;
				}
			}
			int texDarken = textureInfo.brightness & 0xff;
			if (texDarken != 0) {
				texDarken += 256;
				int cR0 = ((pixel & 0xff0000) >> 16) * texDarken;
				if (cR0 > 65535) {
					cR0 = 65535;
				}
				int cG = ((pixel & 0xff00) >> 8) * texDarken;
				if (cG > 65535) {
					cG = 65535;
				}
				int cB = (pixel & 0xff) * texDarken;
				if (cB > 65535) {
					cB = 65535;
				}
				pixel = (cR0 << 8 & 0xff0000) + (cG & 0xff00) + (cB >> 8);
			}
		}
		if (faceBlend != 1.0F) {
			int sourcePixelR = pixel >> 16 & 0xff;
			int sourcePixelG = pixel >> 8 & 0xff;
			int sourcePixelB = pixel & 0xff;
			sourceAlpha = (int) (sourcePixelR * faceBlend);
			if (sourceAlpha < 0) {
				sourceAlpha = 0;
			} else if (sourceAlpha > 255) {
				sourceAlpha = 255;
			}
			int blendColour0 = (int) (sourcePixelG * faceBlend);
			if (blendColour0 < 0) {
				blendColour0 = 0;
			} else if (blendColour0 > 255) {
				blendColour0 = 255;
			}
			int blendColour1 = (int) (sourcePixelB * faceBlend);
			if (blendColour1 < 0) {
				blendColour1 = 0;
			} else if (blendColour1 > 255) {
				blendColour1 = 255;
			}
			pixel = sourceAlpha << 16 | blendColour0 << 8 | blendColour1;
		}
		if (this.context.channelOrder == 0) {
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 0, (byte) (pixel >> 16));
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 1, (byte) (pixel >> 8));
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 2, (byte) pixel);
		} else {
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 0, (byte) pixel);
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 1, (byte) (pixel >> 8));
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 2, (byte) (pixel >> 16));
		}
	}
	
	/**
	 * Marks triangle z of cell (x, y); the row stride gridWidth * 2011077325 is the same product
	 * used to size faceBits. Java uses only the low five bits of a shift count, so z = 32 sets bit
	 * 0 again.
	 */
	void setFaceBit(int x, int y, int z) {
		this.faceBits[y * (this.model.gridWidth * 2011077325) + x] |= 1 << z;
		this.faceCount++;
	}
	
	/**
	 * Same as allocateColourBuffer, with the same rule that each allocation is paired with one
	 * release.
	 */
	void allocateAlphaBuffer(int sizeOfArray) {
		this.memoryAddress = this.context.unsafe.allocateMemory(sizeOfArray * 4);
		for (int addressOffset = 3; addressOffset < sizeOfArray * 4; addressOffset += 4) {
			this.context.unsafe.putByte(this.memoryAddress + addressOffset, (byte) 0);
		}
	}
	
	/**
	 * Creates a vertex buffer, resizes it for sizeOfArray * 4 bytes, copies the native block into
	 * it and frees the block. sizeOfArray should match the allocated count. memoryAddress still
	 * holds the freed address afterwards, so no write or further release may follow until a new
	 * allocation replaces it.
	 */
	void releaseColourBuffer(int sizeOfArray) {
		this.buffer = this.context.createVertexBuffer(false);
		this.buffer.resize(sizeOfArray * 4, 4);
		this.buffer.upload(0, sizeOfArray * 4, this.memoryAddress);
		this.context.unsafe.freeMemory(this.memoryAddress);
	}
	
	/**
	 * For the first numOfFaces cells listed in faceArray, appends the indices of each marked
	 * triangle as shorts to context.scratchBuffer at its current position; the buffer is neither
	 * reset nor flipped here, so the caller positions it and reads back vertexCount shorts. Cells
	 * with an empty mask or no index list are skipped.
	 */
	void computeVertexBounds(int[] faceArray, int numOfFaces) {
		this.vertexCount = 0;
		// The start values are inverted so the first index sets both. If nothing is selected, min
		// stays 65536 above max -32768 and vertexCount is 0.
		this.minVertex = 65536;
		this.maxVertex = -32768;
		ByteBuffer byteBuffer = this.context.scratchBuffer;
		for (int i = 0; i < numOfFaces; i++) {
			int faceIndex = faceArray[i];
			short[] faceVertices = this.model.cellIndices[faceIndex];
			int faceBits = this.faceBits[faceIndex];
			if (faceBits != 0 && faceVertices != null) {
				// bitIndex counts triangles while j walks the index list three at a time. Example:
				// mask 0b101 over nine indices emits triangles 0 and 2, adds 6 to vertexCount and
				// skips indices 3 to 5. Past 32 triangles the shift wraps, so triangle 32 follows
				// bit 0.
				int bitIndex = 0;
				int j = 0;
				while (j < faceVertices.length) {
					if ((faceBits & 1 << bitIndex++) != 0) {
						for (int k = 0; k < 3; k++) {
							// Masking reads the stored short as unsigned, so values from 32768 up
							// compare correctly; a stored -1 becomes 65535.
							int vertIndex = faceVertices[j++] & 0xffff;
							if (vertIndex > this.maxVertex) {
								this.maxVertex = vertIndex;
							}
							if (vertIndex < this.minVertex) {
								this.minVertex = vertIndex;
							}
							byteBuffer.putShort((short) vertIndex);
						}
						this.vertexCount += 3;
					} else {
						j += 3;
					}
				}
			}
		}
	}
	
	/**
	 * Stores the integer scale as a float and sizes faceBits from the same scaled width product
	 * that setFaceBit uses as its row stride. Counts and bounds start at 0; no native memory is
	 * reserved until an allocate call.
	 */
	TerrainTextureBatch(TerrainSpriteFrame model, int textureId, int scale, SortArray sorter) {
		this.minVertex = 0;
		this.maxVertex = 0;
		this.model = model;
		this.context = this.model.renderContext;
		this.textureId = textureId;
		this.scale = scale;
		this.sorter = sorter;
		this.faceBits = new int[this.model.gridWidth * 2011077325 * (this.model.gridHeight * -858448345)];
	}
	
	/**
	 * Sets alpha byte 3 of entry offset to 0xFF without touching colour; only valid between an
	 * allocate call and the release that frees the block.
	 */
	void setOpaqueAlpha(int offset) {
		this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 3, (byte) -1);
	}
	
	/**
	 * Identical to setOpaqueAlpha.
	 */
	void setOpaqueAlpha2(int offset) {
		this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 3, (byte) -1);
	}
	
	/**
	 * Identical to setOpaqueAlpha.
	 */
	void setOpaqueAlpha3(int offset) {
		this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 3, (byte) -1);
	}
	
	/**
	 * Same steps as writeTintedPixel; changes to one copy have to be mirrored in the others.
	 */
	void writeTintedPixel3(int offset, int pixel, int sourceAlpha, float faceBlend) {
		if (this.textureId != -1) {
			TextureInfo textureInfo = this.context.textureSource.getTextureInfo(this.textureId, -34633120);
			int textureSourceA = textureInfo.colourBlend & 0xff;
			if (textureSourceA != 0 && textureInfo.effectType != 4) {
				if (sourceAlpha < 0) {
					sourceAlpha = 0;
				} else if (sourceAlpha > 127) {
					sourceAlpha = 16777215;
				} else {
					sourceAlpha = 131586 * sourceAlpha;
				}
				if (textureSourceA == 256) {
					pixel = sourceAlpha;
				} else {
					int texSourceA = textureSourceA;
					int blendDestA = 256 - textureSourceA;
					int cR0 = ((pixel & 0xff00ff) * blendDestA + (sourceAlpha & 0xff00ff) * texSourceA & ~0xff00ff);
					int cR1 = ((pixel & 0xff00) * blendDestA + (sourceAlpha & 0xff00) * texSourceA & 0xff0000);
					pixel = cR0 + cR1 >> 8;
				}
			}
			int texDarken = textureInfo.brightness & 0xff;
			if (texDarken != 0) {
				texDarken += 256;
				int cR0 = ((pixel & 0xff0000) >> 16) * texDarken;
				if (cR0 > 65535) {
					cR0 = 65535;
				}
				int cG = ((pixel & 0xff00) >> 8) * texDarken;
				if (cG > 65535) {
					cG = 65535;
				}
				int cB = (pixel & 0xff) * texDarken;
				if (cB > 65535) {
					cB = 65535;
				}
				pixel = (cR0 << 8 & 0xff0000) + (cG & 0xff00) + (cB >> 8);
			}
		}
		if (faceBlend != 1.0F) {
			int sourcePixelR = pixel >> 16 & 0xff;
			int sourcePixelG = pixel >> 8 & 0xff;
			int sourcePixelB = pixel & 0xff;
			sourceAlpha = (int) (sourcePixelR * faceBlend);
			if (sourceAlpha < 0) {
				sourceAlpha = 0;
			} else if (sourceAlpha > 255) {
				sourceAlpha = 255;
			}
			int blendColour0 = (int) (sourcePixelG * faceBlend);
			if (blendColour0 < 0) {
				blendColour0 = 0;
			} else if (blendColour0 > 255) {
				blendColour0 = 255;
			}
			int blendColour1 = (int) (sourcePixelB * faceBlend);
			if (blendColour1 < 0) {
				blendColour1 = 0;
			} else if (blendColour1 > 255) {
				blendColour1 = 255;
			}
			pixel = sourceAlpha << 16 | blendColour0 << 8 | blendColour1;
		}
		if (this.context.channelOrder == 0) {
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 0, (byte) (pixel >> 16));
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 1, (byte) (pixel >> 8));
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 2, (byte) pixel);
		} else {
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 0, (byte) pixel);
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 1, (byte) (pixel >> 8));
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 2, (byte) (pixel >> 16));
		}
	}
	
	/**
	 * Identical to setOpaqueAlpha.
	 */
	void setOpaqueAlpha4(int offset) {
		this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 3, (byte) -1);
	}
	
	/**
	 * Identical to setFaceBit; all copies share faceBits and faceCount.
	 */
	void setFaceBit2(int x, int y, int z) {
		this.faceBits[y * (this.model.gridWidth * 2011077325) + x] |= 1 << z;
		this.faceCount++;
	}
	
	/**
	 * Identical to setFaceBit, including the faceCount increment on repeated bits.
	 */
	void setFaceBit3(int x, int y, int z) {
		this.faceBits[y * (this.model.gridWidth * 2011077325) + x] |= 1 << z;
		this.faceCount++;
	}
	
	/**
	 * Identical to setOpaqueAlpha.
	 */
	void setOpaqueAlpha5(int offset) {
		this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 3, (byte) -1);
	}
	
	/**
	 * Identical to releaseColourBuffer; whichever copy runs first frees the block, so only one may
	 * be called per allocation.
	 */
	void releaseColourBuffer2(int sizeOfArray) {
		this.buffer = this.context.createVertexBuffer(false);
		this.buffer.resize(sizeOfArray * 4, 4);
		this.buffer.upload(0, sizeOfArray * 4, this.memoryAddress);
		this.context.unsafe.freeMemory(this.memoryAddress);
	}
	
	/**
	 * Identical to releaseColourBuffer, with the same one-release-per-allocation rule.
	 */
	void releaseColourBuffer3(int sizeOfArray) {
		this.buffer = this.context.createVertexBuffer(false);
		this.buffer.resize(sizeOfArray * 4, 4);
		this.buffer.upload(0, sizeOfArray * 4, this.memoryAddress);
		this.context.unsafe.freeMemory(this.memoryAddress);
	}
	
	/**
	 * Same steps as writeTintedPixel, writing to the shared block at memoryAddress.
	 */
	void writeTintedPixel4(int offset, int pixel, int sourceAlpha, float faceBlend) {
		if (this.textureId != -1) {
			TextureInfo textureInfo = this.context.textureSource.getTextureInfo(this.textureId, -34633120);
			int textureSourceA = textureInfo.colourBlend & 0xff;
			if (textureSourceA != 0 && textureInfo.effectType != 4) {
				if (sourceAlpha < 0) {
					sourceAlpha = 0;
				} else if (sourceAlpha > 127) {
					sourceAlpha = 16777215;
				} else {
					sourceAlpha = 131586 * sourceAlpha;
				}
				if (textureSourceA == 256) {
					pixel = sourceAlpha;
				} else {
					int texSourceA = textureSourceA;
					int blendDestA = 256 - textureSourceA;
					int cR0 = ((pixel & 0xff00ff) * blendDestA + (sourceAlpha & 0xff00ff) * texSourceA & ~0xff00ff);
					int cR1 = ((pixel & 0xff00) * blendDestA + (sourceAlpha & 0xff00) * texSourceA & 0xff0000);
					pixel = cR0 + cR1 >> 8;
				}
			}
			int texDarken = textureInfo.brightness & 0xff;
			if (texDarken != 0) {
				texDarken += 256;
				int cR0 = ((pixel & 0xff0000) >> 16) * texDarken;
				if (cR0 > 65535) {
					cR0 = 65535;
				}
				int cG = ((pixel & 0xff00) >> 8) * texDarken;
				if (cG > 65535) {
					cG = 65535;
				}
				int cB = (pixel & 0xff) * texDarken;
				if (cB > 65535) {
					cB = 65535;
				}
				pixel = (cR0 << 8 & 0xff0000) + (cG & 0xff00) + (cB >> 8);
			}
		}
		if (faceBlend != 1.0F) {
			int sourcePixelR = pixel >> 16 & 0xff;
			int sourcePixelG = pixel >> 8 & 0xff;
			int sourcePixelB = pixel & 0xff;
			sourceAlpha = (int) (sourcePixelR * faceBlend);
			if (sourceAlpha < 0) {
				sourceAlpha = 0;
			} else if (sourceAlpha > 255) {
				sourceAlpha = 255;
			}
			int blendColour0 = (int) (sourcePixelG * faceBlend);
			if (blendColour0 < 0) {
				blendColour0 = 0;
			} else if (blendColour0 > 255) {
				blendColour0 = 255;
			}
			int blendColour1 = (int) (sourcePixelB * faceBlend);
			if (blendColour1 < 0) {
				blendColour1 = 0;
			} else if (blendColour1 > 255) {
				blendColour1 = 255;
			}
			pixel = sourceAlpha << 16 | blendColour0 << 8 | blendColour1;
		}
		if (this.context.channelOrder == 0) {
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 0, (byte) (pixel >> 16));
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 1, (byte) (pixel >> 8));
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 2, (byte) pixel);
		} else {
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 0, (byte) pixel);
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 1, (byte) (pixel >> 8));
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 2, (byte) (pixel >> 16));
		}
	}
	
	/**
	 * Identical to setOpaqueAlpha.
	 */
	void setOpaqueAlpha6(int offset) {
		this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 3, (byte) -1);
	}
	
	/**
	 * Same steps as writeTintedPixel, including the channel order switch.
	 */
	void writeTintedPixel5(int offset, int pixel, int sourceAlpha, float faceBlend) {
		if (this.textureId != -1) {
			TextureInfo textureInfo = this.context.textureSource.getTextureInfo(this.textureId, -34633120);
			int textureSourceA = textureInfo.colourBlend & 0xff;
			if (textureSourceA != 0 && textureInfo.effectType != 4) {
				if (sourceAlpha < 0) {
					sourceAlpha = 0;
				} else if (sourceAlpha > 127) {
					sourceAlpha = 16777215;
				} else {
					sourceAlpha = 131586 * sourceAlpha;
				}
				if (textureSourceA == 256) {
					pixel = sourceAlpha;
				} else {
					int texSourceA = textureSourceA;
					int blendDestA = 256 - textureSourceA;
					int cR0 = ((pixel & 0xff00ff) * blendDestA + (sourceAlpha & 0xff00ff) * texSourceA & ~0xff00ff);
					int cR1 = ((pixel & 0xff00) * blendDestA + (sourceAlpha & 0xff00) * texSourceA & 0xff0000);
					pixel = cR0 + cR1 >> 8;
				}
			}
			int texDarken = textureInfo.brightness & 0xff;
			if (texDarken != 0) {
				texDarken += 256;
				int cR0 = ((pixel & 0xff0000) >> 16) * texDarken;
				if (cR0 > 65535) {
					cR0 = 65535;
				}
				int cG = ((pixel & 0xff00) >> 8) * texDarken;
				if (cG > 65535) {
					cG = 65535;
				}
				int cB = (pixel & 0xff) * texDarken;
				if (cB > 65535) {
					cB = 65535;
				}
				pixel = (cR0 << 8 & 0xff0000) + (cG & 0xff00) + (cB >> 8);
			}
		}
		if (faceBlend != 1.0F) {
			int sourcePixelR = pixel >> 16 & 0xff;
			int sourcePixelG = pixel >> 8 & 0xff;
			int sourcePixelB = pixel & 0xff;
			sourceAlpha = (int) (sourcePixelR * faceBlend);
			if (sourceAlpha < 0) {
				sourceAlpha = 0;
			} else if (sourceAlpha > 255) {
				sourceAlpha = 255;
			}
			int blendColour0 = (int) (sourcePixelG * faceBlend);
			if (blendColour0 < 0) {
				blendColour0 = 0;
			} else if (blendColour0 > 255) {
				blendColour0 = 255;
			}
			int blendColour1 = (int) (sourcePixelB * faceBlend);
			if (blendColour1 < 0) {
				blendColour1 = 0;
			} else if (blendColour1 > 255) {
				blendColour1 = 255;
			}
			pixel = sourceAlpha << 16 | blendColour0 << 8 | blendColour1;
		}
		if (this.context.channelOrder == 0) {
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 0, (byte) (pixel >> 16));
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 1, (byte) (pixel >> 8));
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 2, (byte) pixel);
		} else {
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 0, (byte) pixel);
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 1, (byte) (pixel >> 8));
			this.context.unsafe.putByte(this.memoryAddress + offset * 4 + 2, (byte) (pixel >> 16));
		}
	}
	
	/**
	 * Identical to setFaceBit, marking the same shared masks.
	 */
	void setFaceBit4(int x, int y, int z) {
		this.faceBits[y * (this.model.gridWidth * 2011077325) + x] |= 1 << z;
		this.faceCount++;
	}
	
	/**
	 * Identical to releaseColourBuffer; it replaces buffer with a new vertex buffer and frees
	 * memoryAddress.
	 */
	void releaseColourBuffer4(int sizeOfArray) {
		this.buffer = this.context.createVertexBuffer(false);
		this.buffer.resize(sizeOfArray * 4, 4);
		this.buffer.upload(0, sizeOfArray * 4, this.memoryAddress);
		this.context.unsafe.freeMemory(this.memoryAddress);
	}
}
