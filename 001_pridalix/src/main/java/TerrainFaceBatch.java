/*
 * Builds one texture's share of a terrain model for drawing. setFaceBit marks chosen triangles of
 * each tile in faceBits. fillIndexBuffer then walks a tile list and writes the 16-bit vertex
 * indices of the marked triangles into the context's scratch buffer. Colours live in native
 * memory, 4 bytes per vertex: allocateColorMemory reserves it, writeTintedColor fills RGB,
 * setOpaqueAlpha fills alpha, and releaseColorMemory uploads it into a new vertex buffer and frees
 * it. Colour writes are only valid between an allocate call and the matching release call.
 */
import java.nio.ByteBuffer;

public class TerrainFaceBatch extends LinkedNode {
    /**
     * A value of -1 skips the texture lookup, so colours are only shaded.
     */
    int textureId;
    float scale;
    ArraySorter sorter;
    /**
     * Counts setFaceBit calls, not distinct bits. Setting the same bit twice adds two.
     */
    int faceBitCount = 0;
    TerrainModel model;
    /**
     * Holds one bitmask per tile. Bit n selects the tile's nth vertex triple in fillIndexBuffer.
     */
    int[] faceBits;
    /**
     * Number of indices written by the last fillIndexBuffer, three per selected face.
     */
    int vertexCount = 0;
    VertexBuffer buffer;
    int maxIndex;
    int minIndex;
    /**
     * Native address from allocateColorMemory. It still holds the old value after
     * releaseColorMemory frees the block.
     */
    long colorAddress;
    NativeToolkit renderContext;

    void writeTintedColor(int index, int color, int lightness, float shade) {
	if (textureId != -1) {
	    // The texture's entry supplies the alpha, type and brightness used below.
	    EntityState2 entitystate = (renderContext.textureCache.lookup
			     (textureId, -34633120));
	    int alpha = entitystate.alpha & 0xff;
	    // Type 4 entries, and entries with alpha 0, skip the grey blend but still get the
	    // brightness step.
	    if (alpha != 0 && entitystate.type != 4) {
		// turn the 0..127 lightness into a grey RGB value
		if (lightness < 0)
		    lightness = 0;
		else if (lightness > 127)
		    lightness = 16777215;
		else
		    lightness = 131586 * lightness;
		if (alpha == 256)
		    color = lightness;
		else {
		    int weight = alpha;
		    int inverseWeight = 256 - alpha;
		    // Blends red and blue together under mask 0xff00ff and green on its own. Weights sum
		    // to 256, so the masks keep each channel's high byte and the final >> 8 moves it back.
		    // For example, alpha 128 with grey 0xFEFEFE over black gives 0x7F7F7F.
		    color = ((((lightness & 0xff00ff) * weight
			       + (color & 0xff00ff) * inverseWeight)
			      & ~0xff00ff) + (((lightness & 0xff00) * weight
					       + (color & 0xff00) * inverseWeight)
					      & 0xff0000)) >> 8;
		}
	    }
	    int brightness = entitystate.brightness & 0xff;
	    if (brightness != 0) {
		// Brightness 1..255 becomes a factor of 257..511, which is about 1.0 to 2.0 in 8.8 fixed
		// point.
		brightness += 256;
		int red = ((color & 0xff0000) >> 16) * brightness;
		// The cap at 65535 keeps the result's high byte at most 255. For example, 200 * 384 =
		// 76800 is capped, giving 255, while 100 * 384 = 38400 gives 150.
		if (red > 65535)
		    red = 65535;
		int green = ((color & 0xff00) >> 8) * brightness;
		if (green > 65535)
		    green = 65535;
		int blue = (color & 0xff) * brightness;
		if (blue > 65535)
		    blue = 65535;
		// Takes the high byte of each 16-bit product back to its channel position.
		color = ((red << 8 & 0xff0000)
			+ (green & 0xff00) + (blue >> 8));
	    }
	}
	// A shade of exactly 1 leaves the colour untouched. Otherwise each channel is scaled and
	// clamped to 0..255, so 200 at 0.5 becomes 100, and 200 at 1.5 clamps to 255.
	if (shade != 1.0F) {
	    int red = (color & 0xff0000) >> 16;
	    int green = (color & 0xff00) >> 8;
	    int blue = color & 0xff;
	    red = (int) ((float) red * shade);
	    if (red < 0)
		red = 0;
	    else if (red > 255)
		red = 255;
	    green = (int) ((float) green * shade);
	    if (green < 0)
		green = 0;
	    else if (green > 255)
		green = 255;
	    blue = (int) ((float) blue * shade);
	    if (blue < 0)
		blue = 0;
	    else if (blue > 255)
		blue = 255;
	    color = red << 16 | green << 8 | blue;
	}
	// colour mode 0 stores RGB, any other mode BGR
	if (renderContext.channelOrder == 0) {
	    // Only bytes 0 to 2 of the 4-byte slot are written here. Byte 3, the alpha, is left to
	    // setOpaqueAlpha or the clear done at allocation.
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 0),
					 (byte) (color >> 16));
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 1),
					 (byte) (color >> 8));
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 2),
					 (byte) color);
	} else {
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 0),
					 (byte) color);
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 1),
					 (byte) (color >> 8));
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 2),
					 (byte) (color >> 16));
	}
    }

    void allocateColorMemory(int count) {
	// Memory from allocateMemory is not zeroed, so RGB bytes stay undefined until writeTintedColor
	// fills each index.
	colorAddress = renderContext.unsafe.allocateMemory((long) (count * 4));
	// clear the alpha byte of every colour
	for (int offset = 3; offset < count * 4; offset += 4)
	    renderContext.unsafe.putByte(colorAddress + (long) offset,
					 (byte) 0);
    }

    /**
     * Same blending, brightness, shade and channel order as writeTintedColor, into the same
     * colorAddress slot.
     */
    void writeTintedColorB(int index, int color, int lightness, float shade) {
	if (textureId != -1) {
	    EntityState2 entitystate = (renderContext.textureCache.lookup
			     (textureId, -34633120));
	    // The alpha byte from the texture entry sets the blend weight.
	    int alpha = entitystate.alpha & 0xff;
	    if (alpha != 0 && entitystate.type != 4) {
		// turn the 0..127 lightness into a grey RGB value
		if (lightness < 0)
		    lightness = 0;
		else if (lightness > 127)
		    lightness = 16777215;
		else
		    lightness = 131586 * lightness;
		if (alpha == 256)
		    color = lightness;
		else {
		    int weight = alpha;
		    int inverseWeight = 256 - alpha;
		    // Same split-mask blend as in writeTintedColor, with weights summing to 256.
		    color = ((((lightness & 0xff00ff) * weight
			       + (color & 0xff00ff) * inverseWeight)
			      & ~0xff00ff) + (((lightness & 0xff00) * weight
					       + (color & 0xff00) * inverseWeight)
					      & 0xff0000)) >> 8;
		}
	    }
	    int brightness = entitystate.brightness & 0xff;
	    if (brightness != 0) {
		// Lifts brightness to a factor of 257..511, as in writeTintedColor.
		brightness += 256;
		int red = ((color & 0xff0000) >> 16) * brightness;
		if (red > 65535)
		    red = 65535;
		int green = ((color & 0xff00) >> 8) * brightness;
		if (green > 65535)
		    green = 65535;
		int blue = (color & 0xff) * brightness;
		if (blue > 65535)
		    blue = 65535;
		color = ((red << 8 & 0xff0000)
			 + (green & 0xff00) + (blue >> 8));
	    }
	}
	// Scales and clamps each channel to 0..255 only when shade is not 1.
	if (shade != 1.0F) {
	    int red = (color & 0xff0000) >> 16;
	    int green = (color & 0xff00) >> 8;
	    int blue = color & 0xff;
	    red = (int) ((float) red * shade);
	    if (red < 0)
		red = 0;
	    else if (red > 255)
		red = 255;
	    green = (int) ((float) green * shade);
	    if (green < 0)
		green = 0;
	    else if (green > 255)
		green = 255;
	    blue = (int) ((float) blue * shade);
	    if (blue < 0)
		blue = 0;
	    else if (blue > 255)
		blue = 255;
	    color = red << 16 | green << 8 | blue;
	}
	// colour mode 0 stores RGB, any other mode BGR
	if (renderContext.channelOrder == 0) {
	    // Byte 3 is not touched, so any alpha already set stays in place.
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 0),
					 (byte) (color >> 16));
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 1),
					 (byte) (color >> 8));
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 2),
					 (byte) color);
	} else {
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 0),
					 (byte) color);
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 1),
					 (byte) (color >> 8));
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 2),
					 (byte) (color >> 16));
	}
    }

    void setFaceBit(int x, int y, int face) {
	// The tile index is y times a factor computed from model.sizeX, plus x. It must fall inside
	// faceBits, which is sized in the constructor.
	faceBits[(y
		  * (model.sizeX * 2011077325)
		  + x)] |= 1 << face;
	// This increments even when the bit was already set.
	faceBitCount++;
    }

    /**
     * Same as allocateColorMemory: 4 bytes per colour with every alpha byte cleared to 0.
     */
    void allocateColorMemoryB(int count) {
	colorAddress = renderContext.unsafe.allocateMemory((long) (count * 4));
	// clear the alpha byte of every colour
	for (int offset = 3; offset < count * 4; offset += 4)
	    renderContext.unsafe.putByte(colorAddress + (long) offset,
					 (byte) 0);
    }

    void releaseColorMemory(int count) {
	// The buffer is replaced on each call, and the previous reference is dropped.
	buffer = renderContext.createVertexBuffer(false);
	buffer.setLayout(count * 4, 4);
	// The upload copies from colorAddress, so it must come before the free on the next line. After
	// the free, colorAddress must be allocated again before any colour write.
	buffer.upload(0, count * 4, colorAddress);
	renderContext.unsafe.freeMemory(colorAddress);
    }

    void fillIndexBuffer(int[] tiles, int count) {
	vertexCount = 0;
	// These start outside any real range so the first index sets both. If no face is written they
	// stay at 65536 and -32768.
	minIndex = 65536;
	maxIndex = -32768;
	// Indices go in at the scratch buffer's current position. This method neither resets nor flips
	// it, so the caller owns its position.
	ByteBuffer bytebuffer = renderContext.scratchBuffer;
	for (int t = 0; t < count; t++) {
	    int tile = tiles[t];
	    short[] vertices = model.faceVertices[tile];
	    int bits = faceBits[tile];
	    // Tiles with no marked faces, or with no vertex array, add nothing.
	    if (bits != 0 && vertices != null) {
		int face = 0;
		int offset = 0;
		// Vertices come in triples, one per face, and face counts the triples so that bit n
		// matches triple n. For example, bits 0b101 over three triples writes triples 0 and 2, and
		// vertexCount grows by 6.
		while (offset < vertices.length) {
		    if ((bits & 1 << face++) != 0) {
			for (int corner = 0; corner < 3; corner++) {
			    // The mask reads the stored short as an unsigned index in 0..65535.
			    int vertex = vertices[offset++] & 0xffff;
			    if (vertex > maxIndex)
				maxIndex = vertex;
			    if (vertex < minIndex)
				minIndex = vertex;
			    bytebuffer.putShort((short) vertex);
			}
			vertexCount += 3;
		    } else
			offset += 3;
		}
	    }
	}
    }

    TerrainFaceBatch(TerrainModel terrainmodel, int texture, int scaleValue,
		   ArraySorter arraysorter) {
	// Both are reset by fillIndexBuffer before use.
	minIndex = 0;
	maxIndex = 0;
	model = terrainmodel;
	// Later methods reach native memory, buffers and the texture cache through this shared
	// context.
	renderContext = model.renderContext;
	textureId = texture;
	scale = (float) scaleValue;
	sorter = arraysorter;
	// The array has one int bitmask per tile, sized from a product of factors computed from the
	// model's two sizes. setFaceBit indexes into it.
	faceBits = new int[(model.sizeX * 2011077325
			    * (model.sizeY * -858448345))];
    }

    void setOpaqueAlpha(int index) {
	// Writes 0xFF to the alpha byte of colour slot index, undoing the zero set at allocation.
	renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 3),
				     (byte) -1);
    }

    /**
     * Same write as setOpaqueAlpha: alpha byte of slot index set to 0xFF.
     */
    void setOpaqueAlphaB(int index) {
	renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 3),
				     (byte) -1);
    }

    /**
     * Same write as setOpaqueAlpha on the same slot layout.
     */
    void setOpaqueAlphaC(int index) {
	renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 3),
				     (byte) -1);
    }

    /**
     * Same blend, brightness, shade and byte order as writeTintedColor.
     */
    void writeTintedColorC(int index, int color, int lightness, float shade) {
	if (textureId != -1) {
	    EntityState2 entitystate = (renderContext.textureCache.lookup
			     (textureId, -34633120));
	    int alpha = entitystate.alpha & 0xff;
	    if (alpha != 0 && entitystate.type != 4) {
		// turn the 0..127 lightness into a grey RGB value
		if (lightness < 0)
		    lightness = 0;
		else if (lightness > 127)
		    lightness = 16777215;
		else
		    lightness = 131586 * lightness;
		if (alpha == 256)
		    color = lightness;
		else {
		    int weight = alpha;
		    int inverseWeight = 256 - alpha;
		    // The split-mask blend keeps the high byte of each weighted sum before the shift.
		    color = ((((lightness & 0xff00ff) * weight
			       + (color & 0xff00ff) * inverseWeight)
			      & ~0xff00ff) + (((lightness & 0xff00) * weight
					       + (color & 0xff00) * inverseWeight)
					      & 0xff0000)) >> 8;
		}
	    }
	    int brightness = entitystate.brightness & 0xff;
	    if (brightness != 0) {
		brightness += 256;
		int red = ((color & 0xff0000) >> 16) * brightness;
		if (red > 65535)
		    red = 65535;
		int green = ((color & 0xff00) >> 8) * brightness;
		if (green > 65535)
		    green = 65535;
		int blue = (color & 0xff) * brightness;
		if (blue > 65535)
		    blue = 65535;
		// Puts the capped high bytes back together into one RGB value.
		color = ((red << 8 & 0xff0000)
			 + (green & 0xff00) + (blue >> 8));
	    }
	}
	if (shade != 1.0F) {
	    int red = (color & 0xff0000) >> 16;
	    int green = (color & 0xff00) >> 8;
	    int blue = color & 0xff;
	    red = (int) ((float) red * shade);
	    if (red < 0)
		red = 0;
	    else if (red > 255)
		red = 255;
	    green = (int) ((float) green * shade);
	    if (green < 0)
		green = 0;
	    else if (green > 255)
		green = 255;
	    blue = (int) ((float) blue * shade);
	    if (blue < 0)
		blue = 0;
	    else if (blue > 255)
		blue = 255;
	    // Repacks the clamped channels as 0xRRGGBB before the bytes are stored.
	    color = red << 16 | green << 8 | blue;
	}
	// colour mode 0 stores RGB, any other mode BGR
	if (renderContext.channelOrder == 0) {
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 0),
					 (byte) (color >> 16));
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 1),
					 (byte) (color >> 8));
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 2),
					 (byte) color);
	} else {
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 0),
					 (byte) color);
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 1),
					 (byte) (color >> 8));
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 2),
					 (byte) (color >> 16));
	}
    }

    /**
     * Sets the alpha byte of slot index to 0xFF.
     */
    void setOpaqueAlphaD(int index) {
	renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 3),
				     (byte) -1);
    }

    /**
     * ORs in the face bit for tile (x, y), using the same indexing and counting as setFaceBit.
     */
    void setFaceBitB(int x, int y, int face) {
	faceBits[(y
		  * (model.sizeX * 2011077325)
		  + x)] |= 1 << face;
	faceBitCount++;
    }

    /**
     * Same as setFaceBit, so faceBitCount rises on every call, even for repeats.
     */
    void setFaceBitC(int x, int y, int face) {
	faceBits[(y
		  * (model.sizeX * 2011077325)
		  + x)] |= 1 << face;
	faceBitCount++;
    }

    /**
     * Sets the alpha byte of slot index to 0xFF, as setOpaqueAlpha does.
     */
    void setOpaqueAlphaE(int index) {
	renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 3),
				     (byte) -1);
    }

    void releaseColorMemoryB(int count) {
	// Same sequence as releaseColorMemory: new buffer, upload, then free.
	buffer = renderContext.createVertexBuffer(false);
	buffer.setLayout(count * 4, 4);
	buffer.upload(0, count * 4, colorAddress);
	renderContext.unsafe.freeMemory(colorAddress);
    }

    void releaseColorMemoryC(int count) {
	// Upload comes before free, as in releaseColorMemory, and colorAddress is left pointing at the
	// freed block.
	buffer = renderContext.createVertexBuffer(false);
	buffer.setLayout(count * 4, 4);
	buffer.upload(0, count * 4, colorAddress);
	renderContext.unsafe.freeMemory(colorAddress);
    }

    /**
     * Same colour pipeline as writeTintedColor, writing three bytes at index * 4.
     */
    void writeTintedColorD(int index, int color, int lightness, float shade) {
	if (textureId != -1) {
	    EntityState2 entitystate = (renderContext.textureCache.lookup
			     (textureId, -34633120));
	    int alpha = entitystate.alpha & 0xff;
	    if (alpha != 0 && entitystate.type != 4) {
		// turn the 0..127 lightness into a grey RGB value
		if (lightness < 0)
		    lightness = 0;
		else if (lightness > 127)
		    lightness = 16777215;
		else
		    lightness = 131586 * lightness;
		if (alpha == 256)
		    color = lightness;
		else {
		    int weight = alpha;
		    int inverseWeight = 256 - alpha;
		    // Mixes texture grey and input colour by alpha over 256.
		    color = ((((lightness & 0xff00ff) * weight
			       + (color & 0xff00ff) * inverseWeight)
			      & ~0xff00ff) + (((lightness & 0xff00) * weight
					       + (color & 0xff00) * inverseWeight)
					      & 0xff0000)) >> 8;
		}
	    }
	    int brightness = entitystate.brightness & 0xff;
	    if (brightness != 0) {
		brightness += 256;
		int red = ((color & 0xff0000) >> 16) * brightness;
		if (red > 65535)
		    red = 65535;
		int green = ((color & 0xff00) >> 8) * brightness;
		if (green > 65535)
		    green = 65535;
		int blue = (color & 0xff) * brightness;
		if (blue > 65535)
		    blue = 65535;
		// Each channel keeps the high byte of its product, capped at 255.
		color = ((red << 8 & 0xff0000)
			 + (green & 0xff00) + (blue >> 8));
	    }
	}
	if (shade != 1.0F) {
	    int red = (color & 0xff0000) >> 16;
	    int green = (color & 0xff00) >> 8;
	    int blue = color & 0xff;
	    red = (int) ((float) red * shade);
	    if (red < 0)
		red = 0;
	    else if (red > 255)
		red = 255;
	    green = (int) ((float) green * shade);
	    if (green < 0)
		green = 0;
	    else if (green > 255)
		green = 255;
	    blue = (int) ((float) blue * shade);
	    if (blue < 0)
		blue = 0;
	    else if (blue > 255)
		blue = 255;
	    color = red << 16 | green << 8 | blue;
	}
	// colour mode 0 stores RGB, any other mode BGR
	if (renderContext.channelOrder == 0) {
	    // Mode 0 stores red first, and any other mode stores blue first.
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 0),
					 (byte) (color >> 16));
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 1),
					 (byte) (color >> 8));
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 2),
					 (byte) color);
	} else {
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 0),
					 (byte) color);
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 1),
					 (byte) (color >> 8));
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 2),
					 (byte) (color >> 16));
	}
    }

    /**
     * Alpha byte of slot index set to 0xFF.
     */
    void setOpaqueAlphaF(int index) {
	renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 3),
				     (byte) -1);
    }

    /**
     * Same colour pipeline as writeTintedColor. Index must be below the count given at allocation.
     */
    void writeTintedColorE(int index, int color, int lightness, float shade) {
	if (textureId != -1) {
	    EntityState2 entitystate = (renderContext.textureCache.lookup
			     (textureId, -34633120));
	    int alpha = entitystate.alpha & 0xff;
	    if (alpha != 0 && entitystate.type != 4) {
		// turn the 0..127 lightness into a grey RGB value
		if (lightness < 0)
		    lightness = 0;
		else if (lightness > 127)
		    lightness = 16777215;
		else
		    lightness = 131586 * lightness;
		if (alpha == 256)
		    color = lightness;
		else {
		    int weight = alpha;
		    int inverseWeight = 256 - alpha;
		    // Same 256-weight blend as the other writeTintedColor variants.
		    color = ((((lightness & 0xff00ff) * weight
			       + (color & 0xff00ff) * inverseWeight)
			      & ~0xff00ff) + (((lightness & 0xff00) * weight
					       + (color & 0xff00) * inverseWeight)
					      & 0xff0000)) >> 8;
		}
	    }
	    int brightness = entitystate.brightness & 0xff;
	    if (brightness != 0) {
		brightness += 256;
		int red = ((color & 0xff0000) >> 16) * brightness;
		if (red > 65535)
		    red = 65535;
		int green = ((color & 0xff00) >> 8) * brightness;
		if (green > 65535)
		    green = 65535;
		int blue = (color & 0xff) * brightness;
		if (blue > 65535)
		    blue = 65535;
		color = ((red << 8 & 0xff0000)
			 + (green & 0xff00) + (blue >> 8));
	    }
	}
	// Skips the float scaling when shade is 1.
	if (shade != 1.0F) {
	    int red = (color & 0xff0000) >> 16;
	    int green = (color & 0xff00) >> 8;
	    int blue = color & 0xff;
	    red = (int) ((float) red * shade);
	    if (red < 0)
		red = 0;
	    else if (red > 255)
		red = 255;
	    green = (int) ((float) green * shade);
	    if (green < 0)
		green = 0;
	    else if (green > 255)
		green = 255;
	    blue = (int) ((float) blue * shade);
	    if (blue < 0)
		blue = 0;
	    else if (blue > 255)
		blue = 255;
	    color = red << 16 | green << 8 | blue;
	}
	// colour mode 0 stores RGB, any other mode BGR
	if (renderContext.channelOrder == 0) {
	    // Byte 3 is left for the alpha setters.
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 0),
					 (byte) (color >> 16));
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 1),
					 (byte) (color >> 8));
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 2),
					 (byte) color);
	} else {
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 0),
					 (byte) color);
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 1),
					 (byte) (color >> 8));
	    renderContext.unsafe.putByte(colorAddress + (long) (index * 4 + 2),
					 (byte) (color >> 16));
	}
    }

    void setFaceBitD(int x, int y, int face) {
	// ORs bit face into tile (x, y). Face must be below 32 to pick a distinct bit in an int.
	faceBits[(y
		  * (model.sizeX * 2011077325)
		  + x)] |= 1 << face;
	faceBitCount++;
    }

    /**
     * Uploads count * 4 bytes from colorAddress into a new vertex buffer, then frees the native
     * block.
     */
    void releaseColorMemoryD(int count) {
	buffer = renderContext.createVertexBuffer(false);
	buffer.setLayout(count * 4, 4);
	buffer.upload(0, count * 4, colorAddress);
	renderContext.unsafe.freeMemory(colorAddress);
    }
}
