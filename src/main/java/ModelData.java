/**
 * Holds one 3D model as parallel arrays: vertex coordinates and labels, faces that each name three
 * vertices along with colour, alpha, priority, texture and label data, and triangles that faces
 * can point to for texture mapping. The byte-array constructor uses the first byte to pick a
 * decoder. Each decoder reads many separate streams out of the same array, using several
 * PacketBuffer cursors placed at offsets worked out from a header. A second constructor merges
 * several models and shares vertices that have identical coordinates. A third allocates fixed
 * capacity for the add methods. The remaining methods move, rotate, scale, recolour or group the
 * data in place, and treat vertexCount and faceCount as the live sizes.
 */
public class ModelData {
	// The var store 003 PlayerNpc hands its ActorBase (which does not keep it); nothing in the tree sets it.
	static DefinitionStore standard;
	/**
	 * First corner of each face. Together with faceVertexB and faceVertexC it gives three indices
	 * into vertexX, vertexY and vertexZ, each below vertexCount.
	 */
	public short[] faceVertexA;
	static final int HEADER_SIZE_NEW = 26;
	/**
	 * Extra value that only type-2 triangles carry. The decoders read it from the info-C stream
	 * right after that triangle's triangleInfoC byte.
	 */
	public int[] triangleAuxA;
	/**
	 * Bit 0 of the format-one flags byte, tested to decide whether per-face alpha is stored.
	 */
	static final int DEFAULT_FLAG = 1;
	/**
	 * Starts at 12 and is replaced by the third byte of format-one data. It picks the read widths
	 * for U, V and W, and version 16 and up switches the reader used for face texture indices.
	 */
	public int modelVersion = 12;
	/**
	 * Second type-2 extra value, read from the info-C stream right after triangleAuxA.
	 */
	public int[] triangleAuxB;
	/**
	 * One past the highest vertex index that any face uses after decoding. After merging it is the
	 * vertex count before triangles are appended. getVertexGroups with false stops here, so
	 * vertices past it are left out of the groups.
	 */
	public int labelVertexLimit;
	/**
	 * X coordinate of each vertex. With vertexY and vertexZ it is rebuilt from per-axis deltas
	 * when decoding.
	 */
	public int[] vertexX;
	public short[] faceVertexC;
	/**
	 * Per-vertex bit set filled only by merging: bit i is set when input model i uses that vertex.
	 */
	public short[] vertexLabelMask;
	/**
	 * Region records from the last block of format-one data. Merging shifts their face offsets,
	 * and the getFaceGroupsByTexture methods bucket them.
	 */
	public RegionBounds[] boxes;
	/**
	 * Per-triangle byte read from the info-B stream for types 1 to 3.
	 */
	public byte[] triangleInfoB;
	/**
	 * Group label of each vertex, -1 when it has none. The getVertexGroups methods bucket vertex
	 * indices by this value.
	 */
	public int[] vertexLabel;
	/**
	 * Number of vertices in use. Arrays can be longer when built with the capacity constructor, so
	 * loops stop here rather than at the array length.
	 */
	public int vertexCount = 0;
	/**
	 * Number of faces in use, which is also the next free slot for the addFace methods.
	 */
	public int faceCount;
	/**
	 * Highest triangle type counted as complex when sizing format-one streams. Types 1 to 3 each
	 * take space in the complex, UVW and info streams.
	 */
	static final int TRIANGLE_TYPE_LIMIT = 3;
	/**
	 * Per-face alpha. Format-zero data only ever sets 0 or 1, and the array is null when no face
	 * uses alpha.
	 */
	public byte[] faceAlpha;
	/**
	 * Per-face info byte. When it is null, every face takes defaultFaceInfo instead.
	 */
	public byte[] faceInfo;
	/**
	 * Per-face priority byte, null when the data stores none.
	 */
	public byte[] facePriority;
	/**
	 * For each face, the index of the triangle used for texture mapping, or -1 for none.
	 */
	public short[] faceTextureIndex;
	/**
	 * Colour of each face. Format-zero decoding sets it to 127 on textured faces after moving the
	 * stored value into faceTexture.
	 */
	public short[] faceColor;
	/**
	 * Texture id of each face, -1 for an untextured face. Format-zero decoding sets it to null
	 * when no face ends up textured.
	 */
	public short[] faceTexture;
	/**
	 * Group label of each face, -1 for none. The getFaceGroupsByLabel methods bucket face indices
	 * by it.
	 */
	public int[] faceLabel;
	/**
	 * Info value shared by every face when faceInfo is null. It is taken from the header's
	 * face-info mode byte.
	 */
	byte defaultFaceInfo;
	/**
	 * Set only by merging: for each face, the group bit of the input model it came from.
	 */
	public short[] faceGroupMask;
	/**
	 * Number of triangles in use, and the next free slot for the add-triangle methods.
	 */
	int triangleCount;
	/**
	 * Kind of each triangle. Type 0 holds only three vertex indices, types 1 to 3 also carry U, V,
	 * W and three info values, and type 2 carries two aux values as well.
	 */
	public byte[] triangleType;
	/**
	 * Corner vertex indices of each triangle, read from the simple stream for type 0 and from the
	 * complex stream for types 1 to 3.
	 */
	public short[] triangleVertexA;
	public short[] triangleVertexB;
	public short[] triangleVertexC;
	/**
	 * U value of type 1 to 3 triangles. The shift and scale methods change U, V and W together
	 * with the vertices.
	 */
	public int[] triangleU;
	/**
	 * First info byte of each type 1 to 3 triangle, read from its own stream.
	 */
	byte[] triangleInfoA;
	public short[] faceVertexB;
	/**
	 * Third info value of each type 1 to 3 triangle. It is read as a byte and widened to int.
	 */
	public int[] triangleInfoC;
	public int[] triangleV;
	public int[] vertexY;
	public int[] vertexZ;
	static final int NO_LABEL = 0;
	/**
	 * Records from the first part of the effects block. Each is tied to one face and copies that
	 * face's three corners and info byte.
	 */
	public BoundingBox[] boundingBoxes;
	/**
	 * Id and target pairs from the second part of the effects block. Merging remaps each one
	 * through mergeVertex.
	 */
	public KeyedSlotRef[] effects;
	public int[] triangleW;

	/**
	 * Multiplies every coordinate by 2 to the power shift, so shift 2 turns (3, -5, 0) into (12,
	 * -20, 0). The triangle pass runs only when triangleCount is positive and triangleU exists. It
	 * shifts U and V for each triangleU entry, and W too unless triangleType at that index is 1.
	 */
	public void leftShiftPositions(int shift) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			vertexX[vertex] <<= shift;
			vertexY[vertex] <<= shift;
			vertexZ[vertex] <<= shift;
		}
		if (triangleCount > 0 && triangleU != null) {
			for (int triangle = 0; triangle < triangleU.length; triangle++) {
				triangleU[triangle] <<= shift;
				triangleV[triangle] <<= shift;
				if (triangleType[triangle] != 1)
					triangleW[triangle] <<= shift;
			}
		}
	}

	/**
	 * Decodes a model from raw bytes. The counters are reset first, then the first byte selects
	 * the reader: 1 calls decodeFormatOne and 0 calls decodeFormatZeroC. Any other first byte
	 * decodes nothing and leaves every count at zero. data must hold at least one byte.
	 */
	ModelData(byte[] data) {
		labelVertexLimit = 0;
		faceCount = 0;
		defaultFaceInfo = (byte) 0;
		triangleCount = 0;

		if (data[0] == 1)
			decodeFormatOne(data);
		else if (data[0] == 0)
			decodeFormatZeroC(data);
	}

	/**
	 * Shifts every coordinate left by shift bits; shift 1 turns (7, 0, -2) into (14, 0, -4). U and
	 * V follow for each triangleU entry, and W is skipped where triangleType at the same index is
	 * 1.
	 */
	public void leftShiftModel(int shift) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			vertexX[vertex] <<= shift;
			vertexY[vertex] <<= shift;
			vertexZ[vertex] <<= shift;
		}
		if (triangleCount > 0 && triangleU != null) {
			for (int triangle = 0; triangle < triangleU.length; triangle++) {
				triangleU[triangle] <<= shift;
				triangleV[triangle] <<= shift;
				if (triangleType[triangle] != 1)
					triangleW[triangle] <<= shift;
			}
		}
	}

	/**
	 * Builds one model from the first count entries of models, skipping nulls. A first pass sums
	 * the sizes and decides which optional arrays are needed. A second pass copies faces, regions,
	 * bounding boxes and effects, sharing vertices through mergeVertex. A third pass appends the
	 * triangles. Input i is tagged with bit 1 << i, so only the first 16 inputs get a nonzero
	 * short mask.
	 */
	public ModelData(ModelData[] models, int count) {
		labelVertexLimit = 0;
		faceCount = 0;
		defaultFaceInfo = (byte) 0;
		triangleCount = 0;

		// These counts are zeroed again because the first loop adds every input's sizes into them.
		vertexCount = 0;
		faceCount = 0;
		triangleCount = 0;
		// Totals for the optional record arrays. Each array is allocated only when its total is
		// positive, so it stays null when no input has any.
		int boundingBoxTotal = 0;
		int effectTotal = 0;
		int boxTotal = 0;
		// Presence flags, kept as ints and set with |=. A per-face array is built when any input
		// model has one.
		int hasAlpha = 0;
		int hasInfo = 0;
		int hasPriority = 0;
		int hasTextureIndex = 0;
		int hasTexture = 0;
		int hasLabel = 0;
		// -1 means no default has been seen yet, and the first model without faceInfo supplies it.
		// Example: two models without faceInfo whose defaults are 0 and 1 set hasInfo, so faceInfo
		// is built and each face keeps its own model's value.
		defaultFaceInfo = (byte) -1;
		for (int index = 0; index < count; index++) {
			ModelData model = models[index];
			if (model != null) {
				vertexCount += model.vertexCount;
				faceCount += model.faceCount;
				triangleCount += model.triangleCount;
				if (model.boundingBoxes != null)
					boundingBoxTotal += model.boundingBoxes.length;
				if (model.effects != null)
					effectTotal += model.effects.length;
				if (model.boxes != null)
					boxTotal += model.boxes.length;
				hasAlpha |= model.faceAlpha != null ? 1 : 0;
				// per-face info is needed when a model has it or the defaults differ
				if (model.faceInfo != null)
					hasInfo = 1;
				else {
					if (defaultFaceInfo == -1)
						defaultFaceInfo = model.defaultFaceInfo;
					if (defaultFaceInfo != model.defaultFaceInfo)
						hasInfo = 1;
				}
				hasPriority |= model.facePriority != null ? 1 : 0;
				hasTextureIndex |= model.faceTextureIndex != null ? 1 : 0;
				hasTexture |= model.faceTexture != null ? 1 : 0;
				hasLabel |= model.faceLabel != null ? 1 : 0;
			}
		}
		// Vertex arrays are sized to the sum over all inputs, the most needed when no vertex is
		// shared. vertexCount ends lower when mergeVertex reuses entries.
		vertexX = new int[vertexCount];
		vertexY = new int[vertexCount];
		vertexZ = new int[vertexCount];
		// vertexLabel and vertexLabelMask are created unconditionally here because mergeVertex
		// writes both for every new vertex.
		vertexLabel = new int[vertexCount];
		vertexLabelMask = new short[vertexCount];
		faceVertexA = new short[faceCount];
		faceVertexB = new short[faceCount];
		faceVertexC = new short[faceCount];
		if (hasAlpha != 0)
			faceAlpha = new byte[faceCount];
		if (hasInfo != 0)
			faceInfo = new byte[faceCount];
		if (hasPriority != 0)
			facePriority = new byte[faceCount];
		if (hasTextureIndex != 0)
			faceTextureIndex = new short[faceCount];
		// faceColor and faceGroupMask are unconditional because every copied face writes them.
		faceColor = new short[faceCount];
		if (hasTexture != 0)
			faceTexture = new short[faceCount];
		if (hasLabel != 0)
			faceLabel = new int[faceCount];
		faceGroupMask = new short[faceCount];
		// All triangle arrays, including U, V, W, info and aux, get one slot per merged triangle
		// so the third pass can copy by triangle number.
		if (triangleCount > 0) {
			triangleType = new byte[triangleCount];
			triangleVertexA = new short[triangleCount];
			triangleVertexB = new short[triangleCount];
			triangleVertexC = new short[triangleCount];
			triangleU = new int[triangleCount];
			triangleV = new int[triangleCount];
			triangleW = new int[triangleCount];
			triangleInfoA = new byte[triangleCount];
			triangleInfoB = new byte[triangleCount];
			triangleInfoC = new int[triangleCount];
			triangleAuxA = new int[triangleCount];
			triangleAuxB = new int[triangleCount];
		}
		// Region, bounding-box and effect arrays are sized to their totals, and their own cursors
		// are set up just below.
		if (boxTotal > 0)
			boxes = new RegionBounds[boxTotal];
		if (boundingBoxTotal > 0)
			boundingBoxes = new BoundingBox[boundingBoxTotal];
		if (effectTotal > 0)
			effects = new KeyedSlotRef[effectTotal];
		// The totals are reset so that vertexCount, faceCount and triangleCount now serve as write
		// cursors while the copy passes fill the arrays.
		vertexCount = 0;
		faceCount = 0;
		triangleCount = 0;
		int effectIndex = 0;
		int boundingBoxIndex = 0;
		int boxIndex = 0;
		for (int index = 0; index < count; index++) {
			// Group bit for this input; index 3 gives mask 8. It marks the vertices and faces this
			// model contributes.
			short groupMask = (short) (1 << index);
			ModelData model = models[index];
			// faceBase records where this model's faces start in the merged list, so its bounding
			// boxes can be moved to the merged face numbering.
			int faceBase = faceCount;
			if (model != null) {
				// Each region record is rebuilt through withOffsetPadded, using a value from its
				// own offset plus the number of faces merged so far.
				if (model.boxes != null) {
					for (int box = 0; box < model.boxes.length; box++) {
						RegionBounds source = model.boxes[box];
						boxes[boxIndex++] = (source.withOffsetPadded
								((1394876697 * source.offsetX + faceCount),
								 1751790540));
					}
				}
				// Faces are appended in input order. Values a model lacks stay at 0 for alpha and
				// priority, while texture and label are filled with -1.
				for (int face = 0; face < model.faceCount; face++) {
					if (hasAlpha != 0 && model.faceAlpha != null)
						faceAlpha[faceCount]
							= model.faceAlpha[face];
					// When faceInfo exists, a model without its own array gives each of its faces
					// that model's defaultFaceInfo.
					if (hasInfo != 0) {
						if (model.faceInfo != null)
							faceInfo[faceCount]
								= model.faceInfo[face];
						else
							faceInfo[faceCount]
								= model.defaultFaceInfo;
					}
					if (hasPriority != 0 && model.facePriority != null)
						facePriority[faceCount]
							= model.facePriority[face];
					// Models without textures fill -1 so their faces stay untextured next to
					// textured faces from other inputs.
					if (hasTexture != 0) {
						if (model.faceTexture != null)
							faceTexture[faceCount]
								= model.faceTexture[face];
						else
							faceTexture[faceCount] = (short) -1;
					}
					if (hasLabel != 0) {
						if (model.faceLabel != null)
							faceLabel[faceCount]
								= model.faceLabel[face];
						else
							faceLabel[faceCount] = -1;
					}
					// Each corner is looked up by its coordinates. A vertex at the same position
					// in two inputs gets one merged index and collects both group bits.
					faceVertexA[faceCount]
						= (short) mergeVertex(model,
								      (model
								       .faceVertexA[face]),
								      groupMask);
					faceVertexB[faceCount]
						= (short) mergeVertex(model,
								      (model
								       .faceVertexB[face]),
								      groupMask);
					faceVertexC[faceCount]
						= (short) mergeVertex(model,
								      (model
								       .faceVertexC[face]),
								      groupMask);
					faceGroupMask[faceCount] = groupMask;
					faceColor[faceCount] = model.faceColor[face];
					faceCount++;
				}
				// Bounding boxes are rebuilt with their three vertex references mapped through
				// mergeVertex and their face reference raised by faceBase.
				if (model.boundingBoxes != null) {
					for (int box = 0;
					     box < model.boundingBoxes.length; box++) {
						int mergedA
							= mergeVertex(model,
								      -254722065 * (model
										    .boundingBoxes
										    [box]
										    .originY),
								      groupMask);
						int mergedB
							= mergeVertex(model,
								      983465417 * (model
										    .boundingBoxes
										    [box].height),
								      groupMask);
						int mergedC
							= mergeVertex(model,
								      -893092651 * (model
										    .boundingBoxes
										    [box].depth),
								      groupMask);
						boundingBoxes[boundingBoxIndex]
							= (model
							       .boundingBoxes
							       [box].withBoundsAndFlag
							   (-1897028125 * (model
									   .boundingBoxes
									   [box].originX)
							    + faceBase,
							    mergedA, mergedB, mergedC,
							    (byte) -88));
						boundingBoxIndex++;
					}
				}
				// Effect records are rebuilt with their slot mapped through mergeVertex, so they
				// point into the merged vertex arrays.
				if (model.effects != null) {
					for (int effect = 0;
					     effect < model.effects.length; effect++) {
						int merged
							= mergeVertex(model,
								      1465459449 * (model
										    .effects
										    [effect].slotIndex),
								      groupMask);
						effects[effectIndex]
							= (model.effects[effect]
							       .withIndexAndSlot
							   (merged, -1695773376));
						effectIndex++;
					}
				}
			}
		}
		// textureIndexPosition walks the faces in the same order as the face pass, so it lines up
		// with the faces copied there.
		int textureIndexPosition = 0;
		// labelVertexLimit is frozen at the vertices used by faces, bounding boxes and effects.
		// Type-0 triangles below can still add vertices past it.
		labelVertexLimit = vertexCount;
		for (int index = 0; index < count; index++) {
			short groupMask = (short) (1 << index);
			ModelData model = models[index];
			if (model != null) {
				// Texture indices are written before this model's triangles are appended, so
				// triangleCount still holds the triangles of earlier inputs. Example: with 3
				// triangles in model 0, a model-1 face pointing at triangle 1 becomes 4. A -1 or a
				// missing array gives -1.
				for (int face = 0; face < model.faceCount; face++) {
					if (hasTextureIndex != 0)
						faceTextureIndex[textureIndexPosition++]
							= (short) ((model
								    .faceTextureIndex
								    != null)
								   && (model
								       .faceTextureIndex
								       [face]) != -1
								   ? (model.faceTextureIndex[face]
								      + triangleCount)
								   : -1);
				}
				for (int triangle = 0; triangle < model.triangleCount;
				     triangle++) {
					// The type is copied first, and it then decides which other fields follow.
					byte type
						= (triangleType[triangleCount]
						   = model.triangleType[triangle]);
					// Type-0 triangle corners go through mergeVertex, so they index the merged
					// vertex list and can add new vertices.
					if (type == 0) {
						triangleVertexA[triangleCount]
							= ((short)
							   mergeVertex(model,
								       (model
									.triangleVertexA[triangle]),
								       groupMask));
						triangleVertexB[triangleCount]
							= ((short)
							   mergeVertex(model,
								       (model
									.triangleVertexB[triangle]),
								       groupMask));
						triangleVertexC[triangleCount]
							= ((short)
							   mergeVertex(model,
								       (model
									.triangleVertexC[triangle]),
								       groupMask));
					}
					// Types 1 to 3 copy their vertex indices as they are, together with U, V, W
					// and the three info values.
					if (type >= 1 && type <= 3) {
						triangleVertexA[triangleCount]
							= (model
							   .triangleVertexA
							   [triangle]);
						triangleVertexB[triangleCount]
							= (model
							   .triangleVertexB
							   [triangle]);
						triangleVertexC[triangleCount]
							= (model
							   .triangleVertexC
							   [triangle]);
						triangleU[triangleCount]
							= (model
							   .triangleU[triangle]);
						triangleV[triangleCount]
							= (model
							   .triangleV[triangle]);
						triangleW[triangleCount]
							= (model
							   .triangleW[triangle]);
						triangleInfoA[triangleCount]
							= (model
							   .triangleInfoA
							   [triangle]);
						triangleInfoB[triangleCount]
							= (model
							   .triangleInfoB
							   [triangle]);
						triangleInfoC[triangleCount]
							= (model
							   .triangleInfoC
							   [triangle]);
					}
					// Only type 2 carries the two aux values.
					if (type == 2) {
						triangleAuxA[triangleCount]
							= (model
							   .triangleAuxA[triangle]);
						triangleAuxB[triangleCount]
							= (model
							   .triangleAuxB[triangle]);
					}
					triangleCount++;
				}
			}
		}
	}

	/**
	 * Adds the offsets to every vertex, so (1, 2, 3) moved by (10, 0, -5) becomes (11, 2, -2).
	 * Triangle U, V and W are not touched.
	 */
	public void translate(int dx, int dy, int dz) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			vertexX[vertex] += dx;
			vertexY[vertex] += dy;
			vertexZ[vertex] += dz;
		}
	}

	/**
	 * Decodes format-one data. The header gives counts, flags, mode bytes and stream sizes. From
	 * those the method works out where each stream starts and allocates the arrays the modes call
	 * for. It then reads vertices, face attributes, face corners and triangles, and finally the
	 * optional bounding-box, effect and region records. Each PacketBuffer is a separate cursor
	 * over the same bytes, so several streams advance side by side.
	 */
	void decodeFormatOne(byte[] data) {
		// the same buffers are reused for the face and triangle streams
		PacketBuffer buffer = new PacketBuffer(data);
		PacketBuffer xBuffer = new PacketBuffer(data);
		PacketBuffer yBuffer = new PacketBuffer(data);
		PacketBuffer zBuffer = new PacketBuffer(data);
		PacketBuffer labelBuffer = new PacketBuffer(data);
		PacketBuffer textureBuffer = new PacketBuffer(data);
		PacketBuffer textureIndexBuffer = new PacketBuffer(data);
		// A first byte other than 1 is printed, and the method returns with nothing decoded.
		int format = buffer.readUnsignedByte((byte) -114);
		if (format != 1) {
			System.out.println("" + format);
			return;
		}
		// The second byte is read and discarded, and the third becomes modelVersion.
		buffer.readUnsignedByte((byte) -25);
		modelVersion = buffer.readUnsignedByte((byte) -22);
		// The header is read starting from a position taken from data.length minus 26. It holds
		// three counts, a flags byte, five mode bytes and seven stream sizes, which is 26 bytes
		// when each short read takes two.
		buffer.position = (data.length - 26) * 416850267;
		vertexCount = buffer.readUnsignedShort(-1243441695);
		faceCount = buffer.readUnsignedShort(-1321614017);
		triangleCount = buffer.readUnsignedShort(-1271146041);
		// Flag bits: 0x1 is face alpha, 0x2 is the bounding-box and effect block, and 0x4 is the
		// region block. 0x10, 0x20 and 0x40 switch vertex, face and region labels from single
		// bytes to readBigSmart values.
		int flags = buffer.readUnsignedByte((byte) -127);
		boolean hasFaceAlpha = (flags & DEFAULT_FLAG) == DEFAULT_FLAG;
		boolean hasEffects = (flags & 0x2) == 2;
		boolean hasBoxes = (flags & 0x4) == 4;
		boolean largeVertexLabels = (flags & 0x10) == 16;
		boolean largeFaceLabels = (flags & 0x20) == 32;
		boolean largeBoxLabels = (flags & 0x40) == 64;
		// A face-info mode of 255 stores one info byte per face, and any other value becomes
		// defaultFaceInfo. Priority, label, texture and vertex-label modes store per-item data
		// only when they equal 1.
		int faceInfoMode = buffer.readUnsignedByte((byte) -116);
		int facePriorityMode = buffer.readUnsignedByte((byte) -33);
		int faceLabelMode = buffer.readUnsignedByte((byte) -84);
		int faceTextureMode = buffer.readUnsignedByte((byte) -70);
		int vertexLabelMode = buffer.readUnsignedByte((byte) -78);
		int xDataSize = buffer.readUnsignedShort(-1128627655);
		int yDataSize = buffer.readUnsignedShort(-869163741);
		int zDataSize = buffer.readUnsignedShort(-1374236174);
		int faceIndexDataSize = buffer.readUnsignedShort(-1253910345);
		int textureIndexDataSize = buffer.readUnsignedShort(-984148955);
		int vertexLabelDataSize = buffer.readUnsignedShort(-1207589819);
		int faceLabelDataSize = buffer.readUnsignedShort(-1750312778);
		// With byte-sized labels the header sizes are replaced by one byte per vertex or face when
		// labels are present, and zero otherwise. The sizes read from the header are used only for
		// big-smart labels.
		if (largeVertexLabels == false) {
			if (vertexLabelMode == 1)
				vertexLabelDataSize = vertexCount;
			else
				vertexLabelDataSize = 0;
		}
		if (largeFaceLabels == false) {
			if (faceLabelMode == 1)
				faceLabelDataSize = faceCount;
			else
				faceLabelDataSize = 0;
		}
		// Each triangle's type byte is stored and counted: 0 as simple, 1 to 3 as complex, and 2
		// once more for its aux pair. Example: types 0, 2, 1, 0 give simple 2, complex 2 and
		// typeTwo 1.
		int simpleCount = 0;
		int complexCount = 0;
		int typeTwoCount = 0;
		if (triangleCount > 0) {
			triangleType = new byte[triangleCount];
			buffer.position = 1250550801;
			for (int triangle = 0; triangle < triangleCount; triangle++) {
				byte type
					= (triangleType[triangle]
					   = buffer.readByte(1728428441));
				if (type == 0)
					simpleCount++;
				if (type >= 1 && type <= TRIANGLE_TYPE_LIMIT)
					complexCount++;
				if (type == 2)
					typeTwoCount++;
			}
		}
		// Streams are laid out back to back from 3 + triangleCount, and each block takes space
		// only when its mode or flag is set. Example with 10 vertices, 4 faces, 2 triangles and
		// only alpha set: vertex flags at 5, alpha at 15, face types at 19, face info at 23.
		int offset = 3 + triangleCount;
		int vertexFlagsOffset = offset;
		offset += vertexCount;
		int faceAlphaOffset = offset;
		if (hasFaceAlpha == true)
			offset += faceCount;
		int faceTypeOffset = offset;
		offset += faceCount;
		int faceInfoOffset = offset;
		if (faceInfoMode == 255)
			offset += faceCount;
		int faceLabelOffset = offset;
		offset += faceLabelDataSize;
		int vertexLabelOffset = offset;
		offset += vertexLabelDataSize;
		int facePriorityOffset = offset;
		if (facePriorityMode == 1)
			offset += faceCount;
		int faceIndexOffset = offset;
		offset += faceIndexDataSize;
		int faceTextureOffset = offset;
		// Face textures take two bytes per face, and only when faceTextureMode is 1.
		if (faceTextureMode == 1)
			offset += faceCount * 2;
		int textureIndexOffset = offset;
		offset += textureIndexDataSize;
		int faceColorOffset = offset;
		offset += faceCount * 2;
		int xOffset = offset;
		offset += xDataSize;
		int yOffset = offset;
		offset += yDataSize;
		int zOffset = offset;
		offset += zDataSize;
		int simpleTriangleOffset = offset;
		// Simple and complex triangles each take six bytes per triangle for their three vertex
		// indices.
		offset += simpleCount * 6;
		int complexTriangleOffset = offset;
		offset += complexCount * 6;
		// The UVW stride matches decodeTrianglesD. Below version 14 all three values use
		// readUnsignedShort, version 14 switches V to readUnsignedMedium, and 15 and up switch all
		// three.
		int uvwStride = 6;
		if (modelVersion == 14)
			uvwStride = 7;
		else if (modelVersion >= 15)
			uvwStride = 9;
		int uvwOffset = offset;
		offset += complexCount * uvwStride;
		int infoAOffset = offset;
		offset += complexCount;
		int infoBOffset = offset;
		offset += complexCount;
		int infoCOffset = offset;
		// The info-C block holds one byte per complex triangle plus two more for each type-2
		// triangle. After it, offset marks the start of the trailing record blocks.
		offset += complexCount + typeTwoCount * 2;
		vertexX = new int[vertexCount];
		vertexY = new int[vertexCount];
		vertexZ = new int[vertexCount];
		faceVertexA = new short[faceCount];
		faceVertexB = new short[faceCount];
		faceVertexC = new short[faceCount];
		// Optional arrays are created only when their mode or flag is set, so a null array means
		// the model has none of that data.
		if (vertexLabelMode == 1)
			vertexLabel = new int[vertexCount];
		if (hasFaceAlpha == true)
			faceAlpha = new byte[faceCount];
		if (faceInfoMode == 255)
			faceInfo = new byte[faceCount];
		else
			defaultFaceInfo = (byte) faceInfoMode;
		if (facePriorityMode == 1)
			facePriority = new byte[faceCount];
		if (faceLabelMode == 1)
			faceLabel = new int[faceCount];
		if (faceTextureMode == 1)
			faceTexture = new short[faceCount];
		// Texture indices need both per-face textures and at least one triangle to point at.
		if (faceTextureMode == 1 && triangleCount > 0)
			faceTextureIndex = new short[faceCount];
		faceColor = new short[faceCount];
		if (triangleCount > 0) {
			triangleVertexA = new short[triangleCount];
			triangleVertexB = new short[triangleCount];
			triangleVertexC = new short[triangleCount];
			// U, V, W and info arrays get complexCount entries, and aux arrays get typeTwoCount
			// entries.
			if (complexCount > 0) {
				triangleU = new int[complexCount];
				triangleV = new int[complexCount];
				triangleW = new int[complexCount];
				triangleInfoA = new byte[complexCount];
				triangleInfoB = new byte[complexCount];
				triangleInfoC = new int[complexCount];
			}
			if (typeTwoCount > 0) {
				triangleAuxA = new int[typeTwoCount];
				triangleAuxB = new int[typeTwoCount];
			}
		}
		// Each cursor is placed at one of the offsets worked out above: the flags, the three axis
		// streams and the vertex labels.
		buffer.position = vertexFlagsOffset * 416850267;
		xBuffer.position = xOffset * 416850267;
		yBuffer.position = yOffset * 416850267;
		zBuffer.position = zOffset * 416850267;
		labelBuffer.position = vertexLabelOffset * 416850267;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;
		// Coordinates are delta coded. Bits 0, 1 and 2 of a vertex's flag byte say whether an X, Y
		// or Z delta follows in that axis stream, and a missing delta repeats the previous value.
		// Example: from (5, 7, 2), flags 5 with deltas 10 and -3 give (15, 7, -1).
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int vertexFlags = buffer.readUnsignedByte((byte) -114);
			int deltaX = 0;
			if ((vertexFlags & 0x1) != 0)
				deltaX = xBuffer.readSmart((byte) 8);
			int deltaY = 0;
			if ((vertexFlags & 0x2) != 0)
				deltaY = yBuffer.readSmart((byte) -117);
			int deltaZ = 0;
			if ((vertexFlags & 0x4) != 0)
				deltaZ = zBuffer.readSmart((byte) 26);
			vertexX[vertex] = lastX + deltaX;
			vertexY[vertex] = lastY + deltaY;
			vertexZ[vertex] = lastZ + deltaZ;
			lastX = vertexX[vertex];
			lastY = vertexY[vertex];
			lastZ = vertexZ[vertex];
			// Byte labels use 255 to mean no label, and it is stored as -1. Big-smart labels are
			// stored as read.
			if (vertexLabelMode == 1) {
				if (largeVertexLabels == true)
					vertexLabel[vertex]
						= labelBuffer.readBigSmart(-1175628660);
				else {
					vertexLabel[vertex]
						= labelBuffer.readUnsignedByte((byte) -1);
					if (vertexLabel[vertex] == 255)
						vertexLabel[vertex] = -1;
				}
			}
		}
		// The cursors move to the face streams: buffer reads colour, xBuffer alpha, yBuffer info,
		// zBuffer priority, plus the label, texture and texture-index cursors.
		buffer.position = faceColorOffset * 416850267;
		xBuffer.position = faceAlphaOffset * 416850267;
		yBuffer.position = faceInfoOffset * 416850267;
		zBuffer.position = facePriorityOffset * 416850267;
		labelBuffer.position = faceLabelOffset * 416850267;
		textureBuffer.position = faceTextureOffset * 416850267;
		textureIndexBuffer.position = textureIndexOffset * 416850267;
		for (int face = 0; face < faceCount; face++) {
			faceColor[face]
				= (short) buffer.readUnsignedShort(-874189307);
			if (hasFaceAlpha == true)
				faceAlpha[face]
					= xBuffer.readByte(-393060193);
			if (faceInfoMode == 255)
				faceInfo[face]
					= yBuffer.readByte(925979700);
			if (facePriorityMode == 1)
				facePriority[face]
					= zBuffer.readByte(2115954021);
			if (faceLabelMode == 1) {
				if (largeFaceLabels == true)
					faceLabel[face]
						= labelBuffer.readBigSmart(-1261118706);
				else {
					faceLabel[face]
						= labelBuffer.readUnsignedByte((byte) -127);
					if (faceLabel[face] == 255)
						faceLabel[face] = -1;
				}
			}
			// Textures are stored plus one, so a stored 0 becomes -1, meaning no texture.
			if (faceTextureMode == 1)
				faceTexture[face] = (short) (textureBuffer
							     .readUnsignedShort(-1644769223) - 1);
			// A texture index is read only for a textured face, and it is also stored plus one.
			// Untextured faces take -1 without using a byte of the stream.
			if (faceTextureIndex != null) {
				if (faceTexture[face] != -1) {
					if (modelVersion >= 16)
						faceTextureIndex[face]
							= (short) ((textureIndexBuffer.readSmartUnsignedC
								    (-25759269))
								   - 1);
					else
						faceTextureIndex[face]
							= (short) ((textureIndexBuffer.readUnsignedByte
								    ((byte) -22))
								   - 1);
				} else
					faceTextureIndex[face] = (short) -1;
			}
		}
		// Starting from -1 lets decodeVertexPositionsB raise labelVertexLimit to the highest face
		// corner and then add one.
		labelVertexLimit = -1;
		// Face corners come from the index stream, guided by one type byte per face from the
		// face-type block.
		buffer.position = faceIndexOffset * 416850267;
		xBuffer.position = faceTypeOffset * 416850267;
		decodeVertexPositionsB(buffer, xBuffer);
		// The triangle cursors are handed over in the order simple, complex, UVW, info A, info B,
		// info C.
		buffer.position = simpleTriangleOffset * 416850267;
		xBuffer.position = complexTriangleOffset * 416850267;
		yBuffer.position = uvwOffset * 416850267;
		zBuffer.position = infoAOffset * 416850267;
		labelBuffer.position = infoBOffset * 416850267;
		textureBuffer.position = infoCOffset * 416850267;
		decodeTrianglesD(buffer, xBuffer, yBuffer, zBuffer,
				 labelBuffer, textureBuffer);
		// The trailing records are read one after another from offset, the end of the info-C
		// block.
		buffer.position = offset * 416850267;
		if (hasEffects == true) {
			// Each bounding box names an id and a face. That face's three corners and info byte,
			// per-face or the mode value, are copied in, so the face number must be below
			// faceCount.
			int boundingBoxTotal = buffer.readUnsignedByte((byte) -41);
			if (boundingBoxTotal > 0) {
				boundingBoxes = new BoundingBox[boundingBoxTotal];
				for (int box = 0; box < boundingBoxTotal; box++) {
					int boundingBoxId
						= buffer.readUnsignedShort(-1024017395);
					int face
						= buffer.readUnsignedShort(-1798821114);
					byte info;
					if (faceInfoMode == 255)
						info = faceInfo[face];
					else
						info = (byte) faceInfoMode;
					boundingBoxes[box]
						= (new BoundingBox
						   (boundingBoxId, face,
						    faceVertexA[face],
						    faceVertexB[face],
						    faceVertexC[face],
						    info));
				}
			}
			// Effects follow as id and target shorts, still inside the hasEffects block.
			int effectTotal = buffer.readUnsignedByte((byte) -34);
			if (effectTotal > 0) {
				effects = new KeyedSlotRef[effectTotal];
				for (int effect = 0; effect < effectTotal; effect++) {
					int effectId
						= buffer.readUnsignedShort(-1382622835);
					int effectTarget
						= buffer.readUnsignedShort(-1191805767);
					effects[effect]
						= (new KeyedSlotRef
						   (effectId, effectTarget));
				}
			}
		}
		// Regions come last: id, target, a label (big smart, or a byte with 255 meaning -1) and
		// one flag byte.
		if (hasBoxes == true) {
			int boxTotal = buffer.readUnsignedByte((byte) -32);
			if (boxTotal > 0) {
				boxes = new RegionBounds[boxTotal];
				for (int box = 0; box < boxTotal; box++) {
					int boxId
						= buffer.readUnsignedShort(-1026363269);
					int boxTarget
						= buffer.readUnsignedShort(-1042346643);
					int boxLabel;
					if (largeBoxLabels == true)
						boxLabel = (buffer.readBigSmart
							    (-1210635446));
					else {
						boxLabel
							= buffer.readUnsignedByte((byte) -57);
						if (boxLabel == 255)
							boxLabel = -1;
					}
					byte boxFlag = buffer.readByte(-460813857);
					boxes[box]
						= (new RegionBounds
						   (boxId, boxTarget, boxLabel,
						    boxFlag));
				}
			}
		}
	}

	/**
	 * Gives newColor to every face whose colour equals oldColor. With colours 500, 12, 500 and old
	 * 500, new 900, the result is 900, 12, 900.
	 */
	public void replaceFaceColor(short oldColor, short newColor) {
		for (int face = 0; face < faceCount; face++) {
			if (faceColor[face] == oldColor)
				faceColor[face] = newColor;
		}
	}

	/**
	 * Rotates every vertex about Z, then X, then Y, using sin and cos values indexed by angle, and
	 * skips any pass whose angle is 0. Each sum is shifted right 14 bits. The new first coordinate
	 * is held in rotated so the second formula still reads the old value. Each angle must be a
	 * valid index into AngleMath's tables.
	 */
	public void rotate(int xAngle, int yAngle, int zAngle) {
		if (zAngle != 0) {
			int sin = AngleMath.sinTable[zAngle];
			int cos = AngleMath.cosTable[zAngle];
			for (int vertex = 0; vertex < vertexCount; vertex++) {
				int rotated = (vertexY[vertex] * sin
					       + vertexX[vertex] * cos) >> 14;
				vertexY[vertex] = (vertexY[vertex] * cos
						   - vertexX[vertex] * sin) >> 14;
				vertexX[vertex] = rotated;
			}
		}
		if (xAngle != 0) {
			int sin = AngleMath.sinTable[xAngle];
			int cos = AngleMath.cosTable[xAngle];
			for (int vertex = 0; vertex < vertexCount; vertex++) {
				int rotated = (vertexY[vertex] * cos
					       - vertexZ[vertex] * sin) >> 14;
				vertexZ[vertex] = (vertexY[vertex] * sin
						   + vertexZ[vertex] * cos) >> 14;
				vertexY[vertex] = rotated;
			}
		}
		if (yAngle != 0) {
			int sin = AngleMath.sinTable[yAngle];
			int cos = AngleMath.cosTable[yAngle];
			for (int vertex = 0; vertex < vertexCount; vertex++) {
				int rotated = (vertexZ[vertex] * sin
					       + vertexX[vertex] * cos) >> 14;
				vertexZ[vertex] = (vertexZ[vertex] * cos
						   - vertexX[vertex] * sin) >> 14;
				vertexX[vertex] = rotated;
			}
		}
	}

	/**
	 * Appends a type-0 triangle and returns its index cast to byte, so indices 128 to 254 come
	 * back negative and & 0xff restores them. At 255 triangles it throws IllegalStateException.
	 * The triangle arrays must exist, which the capacity constructor provides only when
	 * maxTriangles is positive.
	 */
	public byte addTriangle(short vertexA, short vertexB, short vertexC) {
		if (triangleCount >= 255)
			throw new IllegalStateException();
		triangleType[triangleCount] = (byte) 0;
		triangleVertexA[triangleCount] = vertexA;
		triangleVertexB[triangleCount] = vertexB;
		triangleVertexC[triangleCount] = vertexC;
		return (byte) triangleCount++;
	}

	/**
	 * Returns the index of a stored vertex with exactly these coordinates, or appends the vertex
	 * and returns its new index. With (0, 0, 0) and (1, 0, 0) stored, adding (1, 0, 0) returns 1
	 * and adding (2, 0, 0) returns 2. A new vertex raises labelVertexLimit to the new count. The
	 * arrays must have room, and vertexLabel is not written.
	 */
	public int addVertex(int x, int y, int z) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			if (vertexX[vertex] == x && vertexY[vertex] == y
			    && vertexZ[vertex] == z)
				return vertex;
		}
		vertexX[vertexCount] = x;
		vertexY[vertexCount] = y;
		vertexZ[vertexCount] = z;
		labelVertexLimit = vertexCount + 1;
		return vertexCount++;
	}

	/**
	 * Appends a face at faceCount and returns its index. It writes the corners, narrowed to short,
	 * and alpha, texture index, colour, priority and texture. All of those arrays must exist, as
	 * the capacity constructor provides; faceInfo and faceLabel keep their defaults.
	 */
	public int addFace(int vertexA, int vertexB, int vertexC, byte alpha,
			   byte textureIndex, short color, byte priority, short texture) {
		faceVertexA[faceCount] = (short) vertexA;
		faceVertexB[faceCount] = (short) vertexB;
		faceVertexC[faceCount] = (short) vertexC;
		faceAlpha[faceCount] = alpha;
		faceTextureIndex[faceCount] = (short) textureIndex;
		faceColor[faceCount] = color;
		facePriority[faceCount] = priority;
		faceTexture[faceCount] = texture;
		return faceCount++;
	}

	/**
	 * Adds a plain type-0 triangle and returns its slot as a byte. A slot of 200 comes back as
	 * -56, and 200 again after & 0xff. Throws IllegalStateException once 255 triangles exist.
	 */
	public byte addTriangleB(short vertexA, short vertexB, short vertexC) {
		if (triangleCount >= 255)
			throw new IllegalStateException();
		triangleType[triangleCount] = (byte) 0;
		triangleVertexA[triangleCount] = vertexA;
		triangleVertexB[triangleCount] = vertexB;
		triangleVertexC[triangleCount] = vertexC;
		return (byte) triangleCount++;
	}

	/**
	 * Applies the Z, X and Y rotations in that order, each as fixed-point math shifted right 14
	 * bits. For a Z rotation the new X is (Y·sin + X·cos) >> 14 and the new Y is (Y·cos − X·sin)
	 * >> 14, both computed from the old X and Y. Zero angles skip their pass.
	 */
	public void rotateA(int xAngle, int yAngle, int zAngle) {
		if (zAngle != 0) {
			int sin = AngleMath.sinTable[zAngle];
			int cos = AngleMath.cosTable[zAngle];
			for (int vertex = 0; vertex < vertexCount; vertex++) {
				int rotated = (vertexY[vertex] * sin
					       + vertexX[vertex] * cos) >> 14;
				vertexY[vertex] = (vertexY[vertex] * cos
						   - vertexX[vertex] * sin) >> 14;
				vertexX[vertex] = rotated;
			}
		}
		if (xAngle != 0) {
			int sin = AngleMath.sinTable[xAngle];
			int cos = AngleMath.cosTable[xAngle];
			for (int vertex = 0; vertex < vertexCount; vertex++) {
				int rotated = (vertexY[vertex] * cos
					       - vertexZ[vertex] * sin) >> 14;
				vertexZ[vertex] = (vertexY[vertex] * sin
						   + vertexZ[vertex] * cos) >> 14;
				vertexY[vertex] = rotated;
			}
		}
		if (yAngle != 0) {
			int sin = AngleMath.sinTable[yAngle];
			int cos = AngleMath.cosTable[yAngle];
			for (int vertex = 0; vertex < vertexCount; vertex++) {
				int rotated = (vertexZ[vertex] * sin
					       + vertexX[vertex] * cos) >> 14;
				vertexZ[vertex] = (vertexZ[vertex] * cos
						   - vertexX[vertex] * sin) >> 14;
				vertexX[vertex] = rotated;
			}
		}
	}

	/**
	 * Buckets region indices by a group value taken from each region's sizeX, skipping negative
	 * values, using a counting sort. It counts per group, allocates one array per group up to the
	 * largest, resets the counts to reuse them as write cursors, then fills. Values must be below
	 * 256 and boxes must not be null. With no non-negative value the result is one empty group.
	 */
	public int[][] getFaceGroupsByTexture() {
		int[] counts = new int[256];
		int maxGroup = 0;
		for (int box = 0; box < boxes.length; box++) {
			int group = boxes[box].sizeX * 502676173;
			if (group >= 0) {
				counts[group]++;
				if (group > maxGroup)
					maxGroup = group;
			}
		}
		// One array per group from 0 to maxGroup, so groups in between with no members still get
		// an empty array.
		int[][] groups = new int[maxGroup + 1][];
		for (int group = 0; group <= maxGroup; group++) {
			groups[group] = new int[counts[group]];
			counts[group] = 0;
		}
		for (int box = 0; box < boxes.length; box++) {
			int group = boxes[box].sizeX * 502676173;
			if (group >= 0)
				groups[group][counts[group]++] = box;
		}
		return groups;
	}

	/**
	 * Buckets face indices by faceLabel, skipping negatives. Labels 2, -1, 0, 2 give groups[0] =
	 * {2}, groups[1] = {} and groups[2] = {0, 3}. faceLabel must not be null and labels must be
	 * below 256.
	 */
	public int[][] getFaceGroupsByLabel() {
		int[] counts = new int[256];
		int maxGroup = 0;
		for (int face = 0; face < faceCount; face++) {
			int group = faceLabel[face];
			if (group >= 0) {
				counts[group]++;
				if (group > maxGroup)
					maxGroup = group;
			}
		}
		int[][] groups = new int[maxGroup + 1][];
		for (int group = 0; group <= maxGroup; group++) {
			groups[group] = new int[counts[group]];
			counts[group] = 0;
		}
		for (int face = 0; face < faceCount; face++) {
			int group = faceLabel[face];
			if (group >= 0)
				groups[group][counts[group]++] = face;
		}
		return groups;
	}

	/**
	 * Groups region indices by the value taken from each region's sizeX. The first loop counts
	 * members and finds the largest value, the second sizes the arrays and clears the counts, and
	 * the third places each index. Negative values belong to no group, and values of 256 or more
	 * do not fit the counts array.
	 */
	public int[][] getFaceGroupsByTextureD() {
		int[] counts = new int[256];
		int maxGroup = 0;
		for (int box = 0; box < boxes.length; box++) {
			int group = boxes[box].sizeX * 502676173;
			if (group >= 0) {
				counts[group]++;
				if (group > maxGroup)
					maxGroup = group;
			}
		}
		int[][] groups = new int[maxGroup + 1][];
		for (int group = 0; group <= maxGroup; group++) {
			groups[group] = new int[counts[group]];
			counts[group] = 0;
		}
		for (int box = 0; box < boxes.length; box++) {
			int group = boxes[box].sizeX * 502676173;
			if (group >= 0)
				groups[group][counts[group]++] = box;
		}
		return groups;
	}

	/**
	 * Replaces one face colour with another across all faces in use. Faces past faceCount in a
	 * larger capacity array are not touched.
	 */
	public void replaceFaceColorB(short oldColor, short newColor) {
		for (int face = 0; face < faceCount; face++) {
			if (faceColor[face] == oldColor)
				faceColor[face] = newColor;
		}
	}

	/**
	 * Returns at once when the model has no texture array. Otherwise every face whose texture
	 * equals oldTexture takes newTexture, which also covers untextured faces when oldTexture is
	 * -1.
	 */
	public void replaceFaceTexture(short oldTexture, short newTexture) {
		if (faceTexture == null)
			return;
		for (int face = 0; face < faceCount; face++) {
			if (faceTexture[face] == oldTexture)
				faceTexture[face] = newTexture;
		}
	}

	/**
	 * Moves the whole model by the given offsets. For example, dx -4 on a vertex at X 10 leaves X
	 * at 6, and Y and Z change likewise.
	 */
	public void translateB(int dx, int dy, int dz) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			vertexX[vertex] += dx;
			vertexY[vertex] += dy;
			vertexZ[vertex] += dz;
		}
	}

	/**
	 * Rotates about Z, X and Y in that order. A zero angle leaves that axis pair unchanged, and
	 * the temporary keeps the first updated coordinate from feeding into the second formula.
	 */
	public void rotateB(int xAngle, int yAngle, int zAngle) {
		if (zAngle != 0) {
			int sin = AngleMath.sinTable[zAngle];
			int cos = AngleMath.cosTable[zAngle];
			for (int vertex = 0; vertex < vertexCount; vertex++) {
				int rotated = (vertexY[vertex] * sin
					       + vertexX[vertex] * cos) >> 14;
				vertexY[vertex] = (vertexY[vertex] * cos
						   - vertexX[vertex] * sin) >> 14;
				vertexX[vertex] = rotated;
			}
		}
		if (xAngle != 0) {
			int sin = AngleMath.sinTable[xAngle];
			int cos = AngleMath.cosTable[xAngle];
			for (int vertex = 0; vertex < vertexCount; vertex++) {
				int rotated = (vertexY[vertex] * cos
					       - vertexZ[vertex] * sin) >> 14;
				vertexZ[vertex] = (vertexY[vertex] * sin
						   + vertexZ[vertex] * cos) >> 14;
				vertexY[vertex] = rotated;
			}
		}
		if (yAngle != 0) {
			int sin = AngleMath.sinTable[yAngle];
			int cos = AngleMath.cosTable[yAngle];
			for (int vertex = 0; vertex < vertexCount; vertex++) {
				int rotated = (vertexZ[vertex] * sin
					       + vertexX[vertex] * cos) >> 14;
				vertexZ[vertex] = (vertexZ[vertex] * cos
						   - vertexX[vertex] * sin) >> 14;
				vertexX[vertex] = rotated;
			}
		}
	}

	/**
	 * Offsets every vertex in place. Large offsets can overflow int without any check.
	 */
	public void translateC(int dx, int dy, int dz) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			vertexX[vertex] += dx;
			vertexY[vertex] += dy;
			vertexZ[vertex] += dz;
		}
	}

	/**
	 * Multiplies coordinates by f. The compound assignment computes in float and narrows back to
	 * int, cutting toward zero, so 7 scaled by 0.5 gives 3 and -7 gives -3. U and V follow for
	 * each triangleU entry, and W unless triangleType at that index is 1.
	 */
	public void scale(float f) {
		for (int i = 0; i < vertexCount; i++) {
			vertexX[i] *= f;
			vertexY[i] *= f;
			vertexZ[i] *= f;
		}
		if (triangleCount > 0 && triangleU != null) {
			for (int i = 0; i < triangleU.length; i++) {
				triangleU[i] *= f;
				triangleV[i] *= f;
				if (triangleType[i] != 1)
					triangleW[i] *= f;
			}
		}
	}

	/**
	 * Reads file id, child from the archive and decodes it. Returns null when readFileSimple gives
	 * null.
	 */
	public static ModelData load(ArchiveCache index, int id, int child) {
		byte[] data = index.readFileSimple(id, child, (byte) 1);

		if (data == null)
			return null;
		return new ModelData(data);
	}

	/**
	 * Maps vertex number vertex of model face into this model. A stored vertex with the same
	 * coordinates is reused and gains groupMask. Otherwise the vertex is appended with groupMask
	 * and the source label, or -1 when the source has no labels. Merging (4, 0, 4) from inputs
	 * with masks 1 and 2 returns one index whose mask is 3.
	 */
	final int mergeVertexB(ModelData face, int vertex, short groupMask) {
		int x = face.vertexX[vertex];
		int y = face.vertexY[vertex];
		int z = face.vertexZ[vertex];
		for (int existing = 0; existing < vertexCount; existing++) {
			if (x == vertexX[existing] && y == vertexY[existing]
			    && z == vertexZ[existing]) {
				vertexLabelMask[existing] |= groupMask;
				return existing;
			}
		}
		vertexX[vertexCount] = x;
		vertexY[vertexCount] = y;
		vertexZ[vertexCount] = z;
		vertexLabelMask[vertexCount] = groupMask;
		vertexLabel[vertexCount]
			= face.vertexLabel != null ? face.vertexLabel[vertex] : -1;
		return vertexCount++;
	}

	/**
	 * Returns this model's index for a source vertex, matching by exact coordinates with a linear
	 * search over the vertices merged so far. A match ORs groupMask into vertexLabelMask; a miss
	 * appends the vertex, so vertexLabel and vertexLabelMask must have room. The merging
	 * constructor calls this for face corners, type-0 triangles, bounding boxes and effects.
	 */
	final int mergeVertex(ModelData face, int vertex, short groupMask) {
		int x = face.vertexX[vertex];
		int y = face.vertexY[vertex];
		int z = face.vertexZ[vertex];
		for (int existing = 0; existing < vertexCount; existing++) {
			if (x == vertexX[existing] && y == vertexY[existing]
			    && z == vertexZ[existing]) {
				vertexLabelMask[existing] |= groupMask;
				return existing;
			}
		}
		vertexX[vertexCount] = x;
		vertexY[vertexCount] = y;
		vertexZ[vertexCount] = z;
		vertexLabelMask[vertexCount] = groupMask;
		vertexLabel[vertexCount]
			= face.vertexLabel != null ? face.vertexLabel[vertex] : -1;
		return vertexCount++;
	}

	/**
	 * Buckets vertex indices by vertexLabel, skipping -1. Labels must be below 400 and vertexLabel
	 * must not be null. Labels 1, -1, 1, 0 give groups[0] = {3} and groups[1] = {0, 2}.
	 */
	public int[][] getVertexGroups(boolean allVertices) {
		int[] counts = new int[400];
		int maxGroup = 0;
		// true scans every vertex, while false stops at labelVertexLimit, the vertices used by
		// faces.
		int limit = allVertices ? vertexCount : labelVertexLimit;
		for (int vertex = 0; vertex < limit; vertex++) {
			int group = vertexLabel[vertex];
			if (group >= 0) {
				counts[group]++;
				if (group > maxGroup)
					maxGroup = group;
			}
		}
		int[][] groups = new int[maxGroup + 1][];
		for (int group = 0; group <= maxGroup; group++) {
			groups[group] = new int[counts[group]];
			counts[group] = 0;
		}
		for (int vertex = 0; vertex < limit; vertex++) {
			int group = vertexLabel[vertex];
			if (group >= 0)
				groups[group][counts[group]++] = vertex;
		}
		return groups;
	}

	/**
	 * Rebuilds face corners from a type stream and a delta stream, keeping a running triangle.
	 * Type 1 reads three corners, each a delta from the one before. Type 2 keeps A and moves C to
	 * B, type 3 moves C to A and keeps B, and type 4 swaps A and B. Types 2 to 4 then read a new
	 * C. Example: type 1 with 0, 1, 1 gives (0, 1, 2); type 2 with 1 gives (0, 2, 3); type 3 with
	 * 1 gives (3, 2, 4).
	 */
	void decodeVertexPositions(PacketBuffer indexBuffer, PacketBuffer typeBuffer) {
		short vertexA = 0;
		short vertexB = 0;
		short vertexC = 0;
		short previous = 0;
		for (int face = 0; face < faceCount; face++) {
			int type = typeBuffer.readUnsignedByte((byte) -46);
			if (type == 1) {
				vertexA = (short) ((indexBuffer.readSmart((byte) 18)
						    + previous));
				vertexB = (short) ((indexBuffer.readSmart((byte) 100)
						    + vertexA));
				vertexC = (short) ((indexBuffer.readSmart((byte) -31)
						    + vertexB));
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				// labelVertexLimit tracks the largest corner seen so far, and the increment after
				// the loop makes it one past that index.
				if (vertexA > labelVertexLimit)
					labelVertexLimit = vertexA;
				if (vertexB > labelVertexLimit)
					labelVertexLimit = vertexB;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 2) {
				vertexB = vertexC;
				vertexC = (short) ((indexBuffer.readSmart((byte) 35)
						    + previous));
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 3) {
				vertexA = vertexC;
				vertexC = (short) ((indexBuffer.readSmart((byte) 12)
						    + previous));
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 4) {
				short swap = vertexA;
				vertexA = vertexB;
				vertexB = swap;
				vertexC = (short) ((indexBuffer.readSmart((byte) 38)
						    + previous));
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
		}
		// A type byte outside 1 to 4 reads no delta and leaves that face's corners unwritten,
		// though the running triangle is kept for the next face.
		labelVertexLimit++;
	}

	/**
	 * Reads each triangle's fields from the stream that matches its type. Type 0 takes three
	 * indices from the simple stream. Types 1 to 3 take three from the complex stream, then U, V
	 * and W, then one byte from each info stream, and type 2 reads its two aux bytes from the
	 * info-C stream. U and W use readUnsignedShort below version 15; V does below 14 and uses
	 * readUnsignedMedium at 14, as do all three from 15.
	 */
	void decodeTrianglesA(PacketBuffer simpleBuffer, PacketBuffer complexBuffer,
			      PacketBuffer uvwBuffer,
			      PacketBuffer infoABuffer,
			      PacketBuffer infoBBuffer,
			      PacketBuffer infoCBuffer) {
		for (int i = 0; i < triangleCount; i++) {
			// The type is masked with 0xff, so a stored byte above 127 is compared as its unsigned
			// value and matches none of the branches.
			int type = triangleType[i] & 0xff;
			if (type == 0) {
				triangleVertexA[i]
					= ((short)
					   simpleBuffer.readUnsignedShort(-1552572416));
				triangleVertexB[i]
					= (short) simpleBuffer.readUnsignedShort(-852839559);
				triangleVertexC[i]
					= (short) simpleBuffer.readUnsignedShort(-1276265701);
			}
			if (type == 1) {
				triangleVertexA[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-882050668));
				triangleVertexB[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-911500932));
				triangleVertexC[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1077736529));
				if (modelVersion < 15) {
					triangleU[i]
						= uvwBuffer.readUnsignedShort(-1294036348);
					if (modelVersion < 14)
						triangleV[i]
							= uvwBuffer.readUnsignedShort(-1825122304);
					else
						triangleV[i]
							= uvwBuffer.readUnsignedMedium(731250387);
					triangleW[i]
						= uvwBuffer.readUnsignedShort(-826986210);
				} else {
					triangleU[i]
						= uvwBuffer.readUnsignedMedium(-557205801);
					triangleV[i]
						= uvwBuffer.readUnsignedMedium(1599495965);
					triangleW[i]
						= uvwBuffer.readUnsignedMedium(1567766192);
				}
				triangleInfoA[i]
					= infoABuffer.readByte(15385802);
				triangleInfoB[i]
					= infoBBuffer.readByte(-1683228642);
				triangleInfoC[i]
					= infoCBuffer.readByte(-1838482487);
			}
			if (type == 2) {
				triangleVertexA[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1126460779));
				triangleVertexB[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1451097419));
				triangleVertexC[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1625746557));
				if (modelVersion < 15) {
					triangleU[i]
						= uvwBuffer.readUnsignedShort(-1794422481);
					if (modelVersion < 14)
						triangleV[i]
							= uvwBuffer.readUnsignedShort(-1022586603);
					else
						triangleV[i]
							= uvwBuffer.readUnsignedMedium(59519149);
					triangleW[i]
						= uvwBuffer.readUnsignedShort(-1152241796);
				} else {
					triangleU[i]
						= uvwBuffer.readUnsignedMedium(335182658);
					triangleV[i]
						= uvwBuffer.readUnsignedMedium(1058709928);
					triangleW[i]
						= uvwBuffer.readUnsignedMedium(1025950906);
				}
				triangleInfoA[i]
					= infoABuffer.readByte(-422991842);
				triangleInfoB[i]
					= infoBBuffer.readByte(1355596770);
				triangleInfoC[i]
					= infoCBuffer.readByte(-1253885948);
				triangleAuxA[i]
					= infoCBuffer.readByte(395295175);
				triangleAuxB[i]
					= infoCBuffer.readByte(-1259017246);
			}
			if (type == 3) {
				triangleVertexA[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1025709960));
				triangleVertexB[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-2103520378));
				triangleVertexC[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1827246904));
				if (modelVersion < 15) {
					triangleU[i]
						= uvwBuffer.readUnsignedShort(-1697136820);
					if (modelVersion < 14)
						triangleV[i]
							= uvwBuffer.readUnsignedShort(-1711355786);
					else
						triangleV[i]
							= uvwBuffer.readUnsignedMedium(-260565970);
					triangleW[i]
						= uvwBuffer.readUnsignedShort(-850738108);
				} else {
					triangleU[i]
						= uvwBuffer.readUnsignedMedium(1096867143);
					triangleV[i]
						= uvwBuffer.readUnsignedMedium(-554990784);
					triangleW[i]
						= uvwBuffer.readUnsignedMedium(174322618);
				}
				triangleInfoA[i]
					= infoABuffer.readByte(-1333102515);
				triangleInfoB[i]
					= infoBBuffer.readByte(1001819473);
				triangleInfoC[i]
					= infoCBuffer.readByte(106215800);
			}
		}
	}

	/**
	 * Fills triangle fields stream by stream. Every triangle advances only the streams its type
	 * uses, so the simple and complex cursors each stay aligned with their own blocks. For a
	 * version-13 type-1 triangle, U, V and W come from three readUnsignedShort calls; at version
	 * 16 all three use readUnsignedMedium.
	 */
	void decodeTrianglesB(PacketBuffer simpleBuffer, PacketBuffer complexBuffer,
			      PacketBuffer uvwBuffer,
			      PacketBuffer infoABuffer,
			      PacketBuffer infoBBuffer,
			      PacketBuffer infoCBuffer) {
		for (int i = 0; i < triangleCount; i++) {
			int type = triangleType[i] & 0xff;
			if (type == 0) {
				triangleVertexA[i]
					= ((short)
					   simpleBuffer.readUnsignedShort(-1220179351));
				triangleVertexB[i]
					= (short) simpleBuffer.readUnsignedShort(-1650658241);
				triangleVertexC[i]
					= (short) simpleBuffer.readUnsignedShort(-1705208573);
			}
			if (type == 1) {
				triangleVertexA[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1784784736));
				triangleVertexB[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1302586185));
				triangleVertexC[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1558307758));
				if (modelVersion < 15) {
					triangleU[i]
						= uvwBuffer.readUnsignedShort(-1128999535);
					if (modelVersion < 14)
						triangleV[i]
							= uvwBuffer.readUnsignedShort(-1772399491);
					else
						triangleV[i]
							= uvwBuffer.readUnsignedMedium(279127958);
					triangleW[i]
						= uvwBuffer.readUnsignedShort(-879847323);
				} else {
					triangleU[i]
						= uvwBuffer.readUnsignedMedium(1894289981);
					triangleV[i]
						= uvwBuffer.readUnsignedMedium(1346302049);
					triangleW[i]
						= uvwBuffer.readUnsignedMedium(282177614);
				}
				triangleInfoA[i]
					= infoABuffer.readByte(-1070753020);
				triangleInfoB[i]
					= infoBBuffer.readByte(-27756402);
				triangleInfoC[i]
					= infoCBuffer.readByte(-64429734);
			}
			if (type == 2) {
				triangleVertexA[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1232591242));
				triangleVertexB[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1439624815));
				triangleVertexC[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1893595042));
				if (modelVersion < 15) {
					triangleU[i]
						= uvwBuffer.readUnsignedShort(-1587613333);
					if (modelVersion < 14)
						triangleV[i]
							= uvwBuffer.readUnsignedShort(-1985185923);
					else
						triangleV[i]
							= uvwBuffer.readUnsignedMedium(556184138);
					triangleW[i]
						= uvwBuffer.readUnsignedShort(-1200587751);
				} else {
					triangleU[i]
						= uvwBuffer.readUnsignedMedium(622541631);
					triangleV[i]
						= uvwBuffer.readUnsignedMedium(1194810875);
					triangleW[i]
						= uvwBuffer.readUnsignedMedium(1429395589);
				}
				triangleInfoA[i]
					= infoABuffer.readByte(-1705433817);
				triangleInfoB[i]
					= infoBBuffer.readByte(1527974888);
				triangleInfoC[i]
					= infoCBuffer.readByte(-1793001670);
				triangleAuxA[i]
					= infoCBuffer.readByte(-934100980);
				triangleAuxB[i]
					= infoCBuffer.readByte(-17468366);
			}
			if (type == 3) {
				triangleVertexA[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-901130443));
				triangleVertexB[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1346615002));
				triangleVertexC[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1544642844));
				if (modelVersion < 15) {
					triangleU[i]
						= uvwBuffer.readUnsignedShort(-953337307);
					if (modelVersion < 14)
						triangleV[i]
							= uvwBuffer.readUnsignedShort(-1785219287);
					else
						triangleV[i]
							= uvwBuffer.readUnsignedMedium(-465796205);
					triangleW[i]
						= uvwBuffer.readUnsignedShort(-2016365190);
				} else {
					triangleU[i]
						= uvwBuffer.readUnsignedMedium(-68472856);
					triangleV[i]
						= uvwBuffer.readUnsignedMedium(1348674184);
					triangleW[i]
						= uvwBuffer.readUnsignedMedium(-184198603);
				}
				triangleInfoA[i]
					= infoABuffer.readByte(-1907896195);
				triangleInfoB[i]
					= infoBBuffer.readByte(762655991);
				triangleInfoC[i]
					= infoCBuffer.readByte(-402777635);
			}
		}
	}

	/**
	 * Decodes triangle corners and texture data according to triangleType. Type 2 reads five
	 * values from the info-C stream in total: infoC, then the two aux values. Types 1 and 3 read
	 * one.
	 */
	void decodeTrianglesC(PacketBuffer simpleBuffer, PacketBuffer complexBuffer,
			      PacketBuffer uvwBuffer,
			      PacketBuffer infoABuffer,
			      PacketBuffer infoBBuffer,
			      PacketBuffer infoCBuffer) {
		for (int i = 0; i < triangleCount; i++) {
			int type = triangleType[i] & 0xff;
			if (type == 0) {
				triangleVertexA[i]
					= ((short)
					   simpleBuffer.readUnsignedShort(-2103608155));
				triangleVertexB[i]
					= (short) simpleBuffer.readUnsignedShort(-1014787429);
				triangleVertexC[i]
					= (short) simpleBuffer.readUnsignedShort(-2017208991);
			}
			if (type == 1) {
				triangleVertexA[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1164884836));
				triangleVertexB[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1756015503));
				triangleVertexC[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1651970978));
				if (modelVersion < 15) {
					triangleU[i]
						= uvwBuffer.readUnsignedShort(-2024318135);
					if (modelVersion < 14)
						triangleV[i]
							= uvwBuffer.readUnsignedShort(-2087644132);
					else
						triangleV[i]
							= uvwBuffer.readUnsignedMedium(331356766);
					triangleW[i]
						= uvwBuffer.readUnsignedShort(-979268986);
				} else {
					triangleU[i]
						= uvwBuffer.readUnsignedMedium(2044872039);
					triangleV[i]
						= uvwBuffer.readUnsignedMedium(1332275353);
					triangleW[i]
						= uvwBuffer.readUnsignedMedium(939021675);
				}
				triangleInfoA[i]
					= infoABuffer.readByte(1888615684);
				triangleInfoB[i]
					= infoBBuffer.readByte(-425224124);
				triangleInfoC[i]
					= infoCBuffer.readByte(1283142263);
			}
			if (type == 2) {
				triangleVertexA[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1146564096));
				triangleVertexB[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1898151050));
				triangleVertexC[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-983349606));
				if (modelVersion < 15) {
					triangleU[i]
						= uvwBuffer.readUnsignedShort(-1250807914);
					if (modelVersion < 14)
						triangleV[i]
							= uvwBuffer.readUnsignedShort(-1228657157);
					else
						triangleV[i]
							= uvwBuffer.readUnsignedMedium(1219017917);
					triangleW[i]
						= uvwBuffer.readUnsignedShort(-1384096317);
				} else {
					triangleU[i]
						= uvwBuffer.readUnsignedMedium(1884714532);
					triangleV[i]
						= uvwBuffer.readUnsignedMedium(143062345);
					triangleW[i]
						= uvwBuffer.readUnsignedMedium(-93982978);
				}
				triangleInfoA[i]
					= infoABuffer.readByte(-1585953323);
				triangleInfoB[i]
					= infoBBuffer.readByte(1736296219);
				triangleInfoC[i]
					= infoCBuffer.readByte(731337293);
				triangleAuxA[i]
					= infoCBuffer.readByte(-333471103);
				triangleAuxB[i]
					= infoCBuffer.readByte(-377338994);
			}
			if (type == 3) {
				triangleVertexA[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1116251624));
				triangleVertexB[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-2120077835));
				triangleVertexC[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1117104589));
				if (modelVersion < 15) {
					triangleU[i]
						= uvwBuffer.readUnsignedShort(-860237315);
					if (modelVersion < 14)
						triangleV[i]
							= uvwBuffer.readUnsignedShort(-1036292237);
					else
						triangleV[i]
							= uvwBuffer.readUnsignedMedium(1885223407);
					triangleW[i]
						= uvwBuffer.readUnsignedShort(-993780415);
				} else {
					triangleU[i]
						= uvwBuffer.readUnsignedMedium(467386109);
					triangleV[i]
						= uvwBuffer.readUnsignedMedium(-353753099);
					triangleW[i]
						= uvwBuffer.readUnsignedMedium(632229643);
				}
				triangleInfoA[i]
					= infoABuffer.readByte(-468869884);
				triangleInfoB[i]
					= infoBBuffer.readByte(-1904767176);
				triangleInfoC[i]
					= infoCBuffer.readByte(684989415);
			}
		}
	}

	/**
	 * Strip-decodes the face corners for decodeFormatOne. Each face reads a type byte. Type 1
	 * reads three fresh deltas, and types 2, 3 and 4 reuse two corners of the running triangle and
	 * read one delta for C. Example: after (0, 1, 2), type 4 with delta 2 swaps A and B and gives
	 * (1, 0, 4).
	 */
	void decodeVertexPositionsB(PacketBuffer indexBuffer, PacketBuffer typeBuffer) {
		short vertexA = 0;
		short vertexB = 0;
		short vertexC = 0;
		short previous = 0;
		for (int face = 0; face < faceCount; face++) {
			int type = typeBuffer.readUnsignedByte((byte) -53);
			if (type == 1) {
				vertexA = (short) ((indexBuffer.readSmart((byte) -69)
						    + previous));
				vertexB = (short) ((indexBuffer.readSmart((byte) 118)
						    + vertexA));
				vertexC = (short) ((indexBuffer.readSmart((byte) 68)
						    + vertexB));
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexA > labelVertexLimit)
					labelVertexLimit = vertexA;
				if (vertexB > labelVertexLimit)
					labelVertexLimit = vertexB;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 2) {
				vertexB = vertexC;
				vertexC = (short) ((indexBuffer.readSmart((byte) 82)
						    + previous));
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 3) {
				vertexA = vertexC;
				vertexC = (short) ((indexBuffer.readSmart((byte) -3)
						    + previous));
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 4) {
				short swap = vertexA;
				vertexA = vertexB;
				vertexB = swap;
				vertexC = (short) ((indexBuffer.readSmart((byte) -83)
						    + previous));
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
		}
		labelVertexLimit++;
	}

	/**
	 * Decodes format-zero data. The header is read from a position taken from data.length minus
	 * 18: two counts, a one-byte triangle count, five mode bytes and four sizes, which is 18 bytes
	 * when each short read takes two. Every triangle is type 0. Finally texture indices, textures
	 * and alpha become null when no face uses them.
	 */
	void decodeFormatZero(byte[] data) {
		boolean usedAlpha = false;
		boolean usedTexture = false;
		PacketBuffer buffer = new PacketBuffer(data);
		PacketBuffer xBuffer = new PacketBuffer(data);
		PacketBuffer yBuffer = new PacketBuffer(data);
		PacketBuffer zBuffer = new PacketBuffer(data);
		PacketBuffer labelBuffer = new PacketBuffer(data);
		int format = buffer.readUnsignedByte((byte) -74);
		if (format != 0) {
			System.out.println("" + format);
			return;
		}
		// Counts and modes come from the trailing header before any stream is read, because they
		// decide the layout.
		buffer.position = (data.length - 18) * 416850267;
		vertexCount = buffer.readUnsignedShort(-1316814586);
		faceCount = buffer.readUnsignedShort(-1139547867);
		triangleCount = buffer.readUnsignedByte((byte) -35);
		int faceFlagsMode = buffer.readUnsignedByte((byte) -17);
		int faceInfoMode = buffer.readUnsignedByte((byte) -60);
		int facePriorityMode = buffer.readUnsignedByte((byte) -102);
		int faceLabelMode = buffer.readUnsignedByte((byte) -44);
		int vertexLabelMode = buffer.readUnsignedByte((byte) -1);
		int xDataSize = buffer.readUnsignedShort(-1593582752);
		int yDataSize = buffer.readUnsignedShort(-1227983925);
		int zDataSize = buffer.readUnsignedShort(-1555693116);
		int faceIndexDataSize = buffer.readUnsignedShort(-1436339658);
		// Streams are laid out from 0. Example with 3 vertices, 2 faces, info mode 255 and flags
		// mode 1: face types at 3, face info at 5, face labels and face flags both at 7 since
		// labels are absent, and vertex labels at 9.
		int offset = 0;
		int vertexFlagsOffset = offset;
		offset += vertexCount;
		int faceTypeOffset = offset;
		offset += faceCount;
		int faceInfoOffset = offset;
		if (faceInfoMode == 255)
			offset += faceCount;
		int faceLabelOffset = offset;
		if (faceLabelMode == 1)
			offset += faceCount;
		int faceFlagsOffset = offset;
		if (faceFlagsMode == 1)
			offset += faceCount;
		int vertexLabelOffset = offset;
		if (vertexLabelMode == 1)
			offset += vertexCount;
		int facePriorityOffset = offset;
		if (facePriorityMode == 1)
			offset += faceCount;
		int faceIndexOffset = offset;
		offset += faceIndexDataSize;
		int faceColorOffset = offset;
		offset += faceCount * 2;
		int triangleOffset = offset;
		offset += triangleCount * 6;
		int xOffset = offset;
		offset += xDataSize;
		int yOffset = offset;
		offset += yDataSize;
		int zOffset = offset;
		offset += zDataSize;
		vertexX = new int[vertexCount];
		vertexY = new int[vertexCount];
		vertexZ = new int[vertexCount];
		faceVertexA = new short[faceCount];
		faceVertexB = new short[faceCount];
		faceVertexC = new short[faceCount];
		if (triangleCount > 0) {
			triangleType = new byte[triangleCount];
			triangleVertexA = new short[triangleCount];
			triangleVertexB = new short[triangleCount];
			triangleVertexC = new short[triangleCount];
		}
		if (vertexLabelMode == 1)
			vertexLabel = new int[vertexCount];
		// Face flags carry alpha, texture index and texture together, so all three arrays depend
		// on faceFlagsMode.
		if (faceFlagsMode == 1) {
			faceAlpha = new byte[faceCount];
			faceTextureIndex = new short[faceCount];
			faceTexture = new short[faceCount];
		}
		if (faceInfoMode == 255)
			faceInfo = new byte[faceCount];
		else
			defaultFaceInfo = (byte) faceInfoMode;
		if (facePriorityMode == 1)
			facePriority = new byte[faceCount];
		if (faceLabelMode == 1)
			faceLabel = new int[faceCount];
		faceColor = new short[faceCount];
		buffer.position = vertexFlagsOffset * 416850267;
		xBuffer.position = xOffset * 416850267;
		yBuffer.position = yOffset * 416850267;
		zBuffer.position = zOffset * 416850267;
		labelBuffer.position = vertexLabelOffset * 416850267;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int vertexFlags = buffer.readUnsignedByte((byte) -84);
			int deltaX = 0;
			if ((vertexFlags & 0x1) != 0)
				deltaX = xBuffer.readSmart((byte) 60);
			int deltaY = 0;
			if ((vertexFlags & 0x2) != 0)
				deltaY = yBuffer.readSmart((byte) -8);
			int deltaZ = 0;
			if ((vertexFlags & 0x4) != 0)
				deltaZ = zBuffer.readSmart((byte) -22);
			vertexX[vertex] = lastX + deltaX;
			vertexY[vertex] = lastY + deltaY;
			vertexZ[vertex] = lastZ + deltaZ;
			lastX = vertexX[vertex];
			lastY = vertexY[vertex];
			lastZ = vertexZ[vertex];
			// Format-zero labels are plain bytes with no 255-to--1 mapping, so 255 stays 255.
			if (vertexLabelMode == 1)
				vertexLabel[vertex] = labelBuffer.readUnsignedByte((byte) -70);
		}
		buffer.position = faceColorOffset * 416850267;
		xBuffer.position = faceFlagsOffset * 416850267;
		yBuffer.position = faceInfoOffset * 416850267;
		zBuffer.position = facePriorityOffset * 416850267;
		labelBuffer.position = faceLabelOffset * 416850267;
		for (int face = 0; face < faceCount; face++) {
			faceColor[face] = (short) buffer.readUnsignedShort(-1975907196);
			// Bit 0 sets alpha to 1. Bit 1 marks a textured face: its index is the flags shifted
			// right 2, its colour moves to faceTexture and the colour becomes 127. Flags 0x0A give
			// alpha 0, texture index 2 and a texture taken from the colour.
			if (faceFlagsMode == 1) {
				int faceFlags = xBuffer.readUnsignedByte((byte) -57);
				if ((faceFlags & 0x1) == 1) {
					faceAlpha[face] = (byte) 1;
					usedAlpha = true;
				} else
					faceAlpha[face] = (byte) 0;
				if ((faceFlags & 0x2) == 2) {
					faceTextureIndex[face] = (short) (byte) (faceFlags >> 2);
					faceTexture[face] = faceColor[face];
					faceColor[face] = (short) 127;
					if (faceTexture[face] != -1)
						usedTexture = true;
				} else {
					faceTextureIndex[face] = (short) -1;
					faceTexture[face] = (short) -1;
				}
			}
			if (faceInfoMode == 255)
				faceInfo[face] = yBuffer.readByte(-46062794);
			if (facePriorityMode == 1)
				facePriority[face] = zBuffer.readByte(35752848);
			if (faceLabelMode == 1)
				faceLabel[face] = labelBuffer.readUnsignedByte((byte) -53);
		}
		// Face corners use the same strip coding as decodeVertexPositions, done inline, with
		// labelVertexLimit ending one past the largest corner.
		labelVertexLimit = -1;
		buffer.position = faceIndexOffset * 416850267;
		xBuffer.position = faceTypeOffset * 416850267;
		short vertexA = 0;
		short vertexB = 0;
		short vertexC = 0;
		short previous = 0;
		for (int face = 0; face < faceCount; face++) {
			int type = xBuffer.readUnsignedByte((byte) -90);
			if (type == 1) {
				vertexA = (short) (buffer.readSmart((byte) -79) + previous);
				vertexB = (short) (buffer.readSmart((byte) -2) + vertexA);
				vertexC = (short) (buffer.readSmart((byte) -14) + vertexB);
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexA > labelVertexLimit)
					labelVertexLimit = vertexA;
				if (vertexB > labelVertexLimit)
					labelVertexLimit = vertexB;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 2) {
				vertexB = vertexC;
				vertexC = (short) (buffer.readSmart((byte) 76) + previous);
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 3) {
				vertexA = vertexC;
				vertexC = (short) (buffer.readSmart((byte) 34) + previous);
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 4) {
				short swap = vertexA;
				vertexA = vertexB;
				vertexB = swap;
				vertexC = (short) (buffer.readSmart((byte) -35) + previous);
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
		}
		labelVertexLimit++;
		buffer.position = triangleOffset * 416850267;
		// Triangles are three indices each and always type 0 in this format.
		for (int triangle = 0; triangle < triangleCount; triangle++) {
			triangleType[triangle] = (byte) 0;
			triangleVertexA[triangle] = (short) buffer.readUnsignedShort(-1795792053);
			triangleVertexB[triangle] = (short) buffer.readUnsignedShort(-1973340082);
			triangleVertexC[triangle] = (short) buffer.readUnsignedShort(-1407894185);
		}
		// Indices are masked to 0..255, with 255 standing for -1. If every textured face ends with
		// -1, the array is dropped.
		if (faceTextureIndex != null) {
			boolean usedTextureIndex = false;
			for (int face = 0; face < faceCount; face++) {
				int triangle = faceTextureIndex[face] & 0xff;
				if (triangle != 255) {
					// a texture triangle equal to the face itself is dropped
					if ((triangleVertexA[triangle] & 0xffff) == faceVertexA[face]
					    && (triangleVertexB[triangle] & 0xffff) == faceVertexB[face]
					    && (triangleVertexC[triangle] & 0xffff) == faceVertexC[face])
						faceTextureIndex[face] = (short) -1;
					else
						usedTextureIndex = true;
				}
			}
			if (usedTextureIndex == false)
				faceTextureIndex = null;
		}
		// faceTexture and faceAlpha are also set to null when no face set them, so a null array
		// means unused data.
		if (usedTexture == false)
			faceTexture = null;
		if (usedAlpha == false)
			faceAlpha = null;
	}

	/**
	 * Decodes format-zero bytes. It checks the first byte, reads the trailing header, lays out the
	 * streams, allocates arrays for the modes that are set, and then reads vertices, face
	 * attributes, face corners and triangles. Face texture data comes from the per-face flag byte
	 * rather than a separate texture stream.
	 */
	void decodeFormatZeroB(byte[] data) {
		boolean usedAlpha = false;
		boolean usedTexture = false;
		PacketBuffer buffer = new PacketBuffer(data);
		PacketBuffer xBuffer = new PacketBuffer(data);
		PacketBuffer yBuffer = new PacketBuffer(data);
		PacketBuffer zBuffer = new PacketBuffer(data);
		PacketBuffer labelBuffer = new PacketBuffer(data);
		int format = buffer.readUnsignedByte((byte) -27);
		if (format != 0) {
			System.out.println("" + format);
			return;
		}
		// The 18-byte header holds the vertex and face counts, the triangle count, five modes and
		// four stream sizes.
		buffer.position = (data.length - 18) * 416850267;
		vertexCount = buffer.readUnsignedShort(-1110464227);
		faceCount = buffer.readUnsignedShort(-1070674916);
		triangleCount = buffer.readUnsignedByte((byte) -118);
		int faceFlagsMode = buffer.readUnsignedByte((byte) -41);
		int faceInfoMode = buffer.readUnsignedByte((byte) -127);
		int facePriorityMode = buffer.readUnsignedByte((byte) -111);
		int faceLabelMode = buffer.readUnsignedByte((byte) -108);
		int vertexLabelMode = buffer.readUnsignedByte((byte) -51);
		int xDataSize = buffer.readUnsignedShort(-1127949770);
		int yDataSize = buffer.readUnsignedShort(-1203769282);
		int zDataSize = buffer.readUnsignedShort(-1189524193);
		int faceIndexDataSize = buffer.readUnsignedShort(-1557094851);
		int offset = 0;
		int vertexFlagsOffset = offset;
		offset += vertexCount;
		int faceTypeOffset = offset;
		offset += faceCount;
		int faceInfoOffset = offset;
		if (faceInfoMode == 255)
			offset += faceCount;
		int faceLabelOffset = offset;
		if (faceLabelMode == 1)
			offset += faceCount;
		int faceFlagsOffset = offset;
		if (faceFlagsMode == 1)
			offset += faceCount;
		int vertexLabelOffset = offset;
		if (vertexLabelMode == 1)
			offset += vertexCount;
		int facePriorityOffset = offset;
		if (facePriorityMode == 1)
			offset += faceCount;
		int faceIndexOffset = offset;
		offset += faceIndexDataSize;
		int faceColorOffset = offset;
		offset += faceCount * 2;
		int triangleOffset = offset;
		offset += triangleCount * 6;
		int xOffset = offset;
		offset += xDataSize;
		int yOffset = offset;
		offset += yDataSize;
		int zOffset = offset;
		offset += zDataSize;
		vertexX = new int[vertexCount];
		vertexY = new int[vertexCount];
		vertexZ = new int[vertexCount];
		faceVertexA = new short[faceCount];
		faceVertexB = new short[faceCount];
		faceVertexC = new short[faceCount];
		if (triangleCount > 0) {
			triangleType = new byte[triangleCount];
			triangleVertexA = new short[triangleCount];
			triangleVertexB = new short[triangleCount];
			triangleVertexC = new short[triangleCount];
		}
		if (vertexLabelMode == 1)
			vertexLabel = new int[vertexCount];
		// Alpha, texture index and texture arrays exist only when face flags are stored.
		if (faceFlagsMode == 1) {
			faceAlpha = new byte[faceCount];
			faceTextureIndex = new short[faceCount];
			faceTexture = new short[faceCount];
		}
		if (faceInfoMode == 255)
			faceInfo = new byte[faceCount];
		else
			defaultFaceInfo = (byte) faceInfoMode;
		if (facePriorityMode == 1)
			facePriority = new byte[faceCount];
		if (faceLabelMode == 1)
			faceLabel = new int[faceCount];
		faceColor = new short[faceCount];
		buffer.position = vertexFlagsOffset * 416850267;
		xBuffer.position = xOffset * 416850267;
		yBuffer.position = yOffset * 416850267;
		zBuffer.position = zOffset * 416850267;
		labelBuffer.position = vertexLabelOffset * 416850267;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;
		// Each vertex adds optional X, Y and Z deltas to the previous vertex. Flags 2 with delta 4
		// after (1, 1, 1) gives (1, 5, 1).
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int vertexFlags = buffer.readUnsignedByte((byte) -105);
			int deltaX = 0;
			if ((vertexFlags & 0x1) != 0)
				deltaX = xBuffer.readSmart((byte) 36);
			int deltaY = 0;
			if ((vertexFlags & 0x2) != 0)
				deltaY = yBuffer.readSmart((byte) 73);
			int deltaZ = 0;
			if ((vertexFlags & 0x4) != 0)
				deltaZ = zBuffer.readSmart((byte) 23);
			vertexX[vertex] = lastX + deltaX;
			vertexY[vertex] = lastY + deltaY;
			vertexZ[vertex] = lastZ + deltaZ;
			lastX = vertexX[vertex];
			lastY = vertexY[vertex];
			lastZ = vertexZ[vertex];
			if (vertexLabelMode == 1)
				vertexLabel[vertex] = labelBuffer.readUnsignedByte((byte) -91);
		}
		buffer.position = faceColorOffset * 416850267;
		xBuffer.position = faceFlagsOffset * 416850267;
		yBuffer.position = faceInfoOffset * 416850267;
		zBuffer.position = facePriorityOffset * 416850267;
		labelBuffer.position = faceLabelOffset * 416850267;
		for (int face = 0; face < faceCount; face++) {
			faceColor[face] = (short) buffer.readUnsignedShort(-2078028616);
			if (faceFlagsMode == 1) {
				int faceFlags = xBuffer.readUnsignedByte((byte) -124);
				if ((faceFlags & 0x1) == 1) {
					faceAlpha[face] = (byte) 1;
					usedAlpha = true;
				} else
					faceAlpha[face] = (byte) 0;
				// Textured faces swap their colour into faceTexture and take colour 127, and the
				// texture index comes from flag bits 2 and up.
				if ((faceFlags & 0x2) == 2) {
					faceTextureIndex[face] = (short) (byte) (faceFlags >> 2);
					faceTexture[face] = faceColor[face];
					faceColor[face] = (short) 127;
					if (faceTexture[face] != -1)
						usedTexture = true;
				} else {
					faceTextureIndex[face] = (short) -1;
					faceTexture[face] = (short) -1;
				}
			}
			if (faceInfoMode == 255)
				faceInfo[face] = yBuffer.readByte(165759347);
			if (facePriorityMode == 1)
				facePriority[face] = zBuffer.readByte(1618842058);
			if (faceLabelMode == 1)
				faceLabel[face] = labelBuffer.readUnsignedByte((byte) -119);
		}
		// The face corner loop starts labelVertexLimit at -1 so the final increment yields the
		// count of vertices faces use; with corners up to 9 it ends at 10.
		labelVertexLimit = -1;
		buffer.position = faceIndexOffset * 416850267;
		xBuffer.position = faceTypeOffset * 416850267;
		short vertexA = 0;
		short vertexB = 0;
		short vertexC = 0;
		short previous = 0;
		for (int face = 0; face < faceCount; face++) {
			int type = xBuffer.readUnsignedByte((byte) 0);
			if (type == 1) {
				vertexA = (short) (buffer.readSmart((byte) -54) + previous);
				vertexB = (short) (buffer.readSmart((byte) 49) + vertexA);
				vertexC = (short) (buffer.readSmart((byte) 75) + vertexB);
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexA > labelVertexLimit)
					labelVertexLimit = vertexA;
				if (vertexB > labelVertexLimit)
					labelVertexLimit = vertexB;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 2) {
				vertexB = vertexC;
				vertexC = (short) (buffer.readSmart((byte) 43) + previous);
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 3) {
				vertexA = vertexC;
				vertexC = (short) (buffer.readSmart((byte) -60) + previous);
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 4) {
				short swap = vertexA;
				vertexA = vertexB;
				vertexB = swap;
				vertexC = (short) (buffer.readSmart((byte) -57) + previous);
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
		}
		labelVertexLimit++;
		buffer.position = triangleOffset * 416850267;
		for (int triangle = 0; triangle < triangleCount; triangle++) {
			triangleType[triangle] = (byte) 0;
			triangleVertexA[triangle] = (short) buffer.readUnsignedShort(-1419620541);
			triangleVertexB[triangle] = (short) buffer.readUnsignedShort(-2092988064);
			triangleVertexC[triangle] = (short) buffer.readUnsignedShort(-1259496593);
		}
		// A texture triangle whose corners equal the face's own corners is turned into -1, and the
		// array is dropped when no real index is left.
		if (faceTextureIndex != null) {
			boolean usedTextureIndex = false;
			for (int face = 0; face < faceCount; face++) {
				int triangle = faceTextureIndex[face] & 0xff;
				if (triangle != 255) {
					if ((triangleVertexA[triangle] & 0xffff) == faceVertexA[face]
					    && (triangleVertexB[triangle] & 0xffff) == faceVertexB[face]
					    && (triangleVertexC[triangle] & 0xffff) == faceVertexC[face])
						faceTextureIndex[face] = (short) -1;
					else
						usedTextureIndex = true;
				}
			}
			if (usedTextureIndex == false)
				faceTextureIndex = null;
		}
		if (usedTexture == false)
			faceTexture = null;
		if (usedAlpha == false)
			faceAlpha = null;
	}

	/**
	 * Shifts positions and U, V, W left by shift bits, multiplying by 2 to that power. Shift 3
	 * turns X 5 into 40. Bits shifted past bit 31 are lost.
	 */
	public void leftShiftModelB(int shift) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			vertexX[vertex] <<= shift;
			vertexY[vertex] <<= shift;
			vertexZ[vertex] <<= shift;
		}
		if (triangleCount > 0 && triangleU != null) {
			for (int triangle = 0; triangle < triangleU.length; triangle++) {
				triangleU[triangle] <<= shift;
				triangleV[triangle] <<= shift;
				if (triangleType[triangle] != 1)
					triangleW[triangle] <<= shift;
			}
		}
	}

	/**
	 * Looks for an identical vertex before appending. A new vertex sets labelVertexLimit to the
	 * new count, so later groupings with false include it.
	 */
	public int addVertexB(int x, int y, int z) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			if (vertexX[vertex] == x && vertexY[vertex] == y
			    && vertexZ[vertex] == z)
				return vertex;
		}
		vertexX[vertexCount] = x;
		vertexY[vertexCount] = y;
		vertexZ[vertexCount] = z;
		labelVertexLimit = vertexCount + 1;
		return vertexCount++;
	}

	/**
	 * Adds a vertex only if no stored one has the same three coordinates, and returns the index of
	 * whichever vertex holds them. Adding (3, 3, 3) twice returns the same index both times.
	 */
	public int addVertexC(int x, int y, int z) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			if (vertexX[vertex] == x && vertexY[vertex] == y
			    && vertexZ[vertex] == z)
				return vertex;
		}
		vertexX[vertexCount] = x;
		vertexY[vertexCount] = y;
		vertexZ[vertexCount] = z;
		labelVertexLimit = vertexCount + 1;
		return vertexCount++;
	}

	/**
	 * Deduplicating append of a vertex by exact coordinates. The search runs over vertexCount
	 * entries, so each call costs time in proportion to the vertices already stored.
	 */
	public int addVertexD(int x, int y, int z) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			if (vertexX[vertex] == x && vertexY[vertex] == y
			    && vertexZ[vertex] == z)
				return vertex;
		}
		vertexX[vertexCount] = x;
		vertexY[vertexCount] = y;
		vertexZ[vertexCount] = z;
		labelVertexLimit = vertexCount + 1;
		return vertexCount++;
	}

	/**
	 * Writes a face into the next slot, filling corners, alpha, texture index, colour, priority
	 * and texture, and returns the slot number. The texture index is a byte widened to short, so
	 * -1 stays -1.
	 */
	public int addFaceB(int vertexA, int vertexB, int vertexC, byte alpha,
			    byte textureIndex, short color, byte priority, short texture) {
		faceVertexA[faceCount] = (short) vertexA;
		faceVertexB[faceCount] = (short) vertexB;
		faceVertexC[faceCount] = (short) vertexC;
		faceAlpha[faceCount] = alpha;
		faceTextureIndex[faceCount] = (short) textureIndex;
		faceColor[faceCount] = color;
		facePriority[faceCount] = priority;
		faceTexture[faceCount] = texture;
		return faceCount++;
	}

	/**
	 * Appends a face and returns its index. faceAlpha, faceTextureIndex, facePriority and
	 * faceTexture must exist, which holds for a model from the capacity constructor.
	 */
	public int addFaceC(int vertexA, int vertexB, int vertexC, byte alpha,
			    byte textureIndex, short color, byte priority, short texture) {
		faceVertexA[faceCount] = (short) vertexA;
		faceVertexB[faceCount] = (short) vertexB;
		faceVertexC[faceCount] = (short) vertexC;
		faceAlpha[faceCount] = alpha;
		faceTextureIndex[faceCount] = (short) textureIndex;
		faceColor[faceCount] = color;
		facePriority[faceCount] = priority;
		faceTexture[faceCount] = texture;
		return faceCount++;
	}

	/**
	 * Stores one face with all of its per-face attributes at faceCount and advances the count.
	 * There is no capacity check, so the face arrays must have room.
	 */
	public int addFaceD(int vertexA, int vertexB, int vertexC, byte alpha,
			    byte textureIndex, short color, byte priority, short texture) {
		faceVertexA[faceCount] = (short) vertexA;
		faceVertexB[faceCount] = (short) vertexB;
		faceVertexC[faceCount] = (short) vertexC;
		faceAlpha[faceCount] = alpha;
		faceTextureIndex[faceCount] = (short) textureIndex;
		faceColor[faceCount] = color;
		facePriority[faceCount] = priority;
		faceTexture[faceCount] = texture;
		return faceCount++;
	}

	/**
	 * Appends a face; vertex indices above 32767 do not fit the short corner arrays and wrap when
	 * narrowed.
	 */
	public int addFaceE(int vertexA, int vertexB, int vertexC, byte alpha,
			    byte textureIndex, short color, byte priority, short texture) {
		faceVertexA[faceCount] = (short) vertexA;
		faceVertexB[faceCount] = (short) vertexB;
		faceVertexC[faceCount] = (short) vertexC;
		faceAlpha[faceCount] = alpha;
		faceTextureIndex[faceCount] = (short) textureIndex;
		faceColor[faceCount] = color;
		facePriority[faceCount] = priority;
		faceTexture[faceCount] = texture;
		return faceCount++;
	}

	/**
	 * Adds a triangle of type 0 with only vertex indices. Its slot comes back as a byte, and the
	 * 255 cap keeps every slot below 255.
	 */
	public byte addTriangleC(short vertexA, short vertexB, short vertexC) {
		if (triangleCount >= 255)
			throw new IllegalStateException();
		triangleType[triangleCount] = (byte) 0;
		triangleVertexA[triangleCount] = vertexA;
		triangleVertexB[triangleCount] = vertexB;
		triangleVertexC[triangleCount] = vertexC;
		return (byte) triangleCount++;
	}

	/**
	 * Appends a simple triangle and returns its slot. The first call on an empty model returns 0,
	 * and the call after 254 triangles throws IllegalStateException.
	 */
	public byte addTriangleD(short vertexA, short vertexB, short vertexC) {
		if (triangleCount >= 255)
			throw new IllegalStateException();
		triangleType[triangleCount] = (byte) 0;
		triangleVertexA[triangleCount] = vertexA;
		triangleVertexB[triangleCount] = vertexB;
		triangleVertexC[triangleCount] = vertexC;
		return (byte) triangleCount++;
	}

	/**
	 * Doubles all positions and U, V, W once per bit of shift. Shift 0 leaves everything
	 * unchanged.
	 */
	public void leftShiftModelC(int shift) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			vertexX[vertex] <<= shift;
			vertexY[vertex] <<= shift;
			vertexZ[vertex] <<= shift;
		}
		if (triangleCount > 0 && triangleU != null) {
			for (int triangle = 0; triangle < triangleU.length; triangle++) {
				triangleU[triangle] <<= shift;
				triangleV[triangle] <<= shift;
				if (triangleType[triangle] != 1)
					triangleW[triangle] <<= shift;
			}
		}
	}

	/**
	 * Allocates empty arrays of the given capacities for building a model with the add methods.
	 * Counts start at zero, and every per-face optional array exists so addFace can write all of
	 * them. Triangle arrays, including U, V, W, info and aux, exist only when maxTriangles is
	 * positive. vertexLabelMask is not created here.
	 */
	public ModelData(int maxVertices, int maxFaces, int maxTriangles) {
		labelVertexLimit = 0;
		faceCount = 0;
		defaultFaceInfo = (byte) 0;
		triangleCount = 0;
		vertexX = new int[maxVertices];
		vertexY = new int[maxVertices];
		vertexZ = new int[maxVertices];
		vertexLabel = new int[maxVertices];
		faceVertexA = new short[maxFaces];
		faceVertexB = new short[maxFaces];
		faceVertexC = new short[maxFaces];
		faceAlpha = new byte[maxFaces];
		faceInfo = new byte[maxFaces];
		facePriority = new byte[maxFaces];
		faceTextureIndex = new short[maxFaces];
		faceColor = new short[maxFaces];
		faceTexture = new short[maxFaces];
		faceLabel = new int[maxFaces];
		if (maxTriangles > 0) {
			triangleType = new byte[maxTriangles];
			triangleVertexA = new short[maxTriangles];
			triangleVertexB = new short[maxTriangles];
			triangleVertexC = new short[maxTriangles];
			triangleU = new int[maxTriangles];
			triangleV = new int[maxTriangles];
			triangleW = new int[maxTriangles];
			triangleInfoA = new byte[maxTriangles];
			triangleInfoB = new byte[maxTriangles];
			triangleInfoC = new int[maxTriangles];
			triangleAuxA = new int[maxTriangles];
			triangleAuxB = new int[maxTriangles];
		}
	}

	/**
	 * Groups vertices by label using a counting sort into a jagged array. Labels must be under
	 * 400. Passing false limits the scan to labelVertexLimit, which after decoding covers only
	 * vertices that faces reference.
	 */
	public int[][] getVertexGroupsB(boolean allVertices) {
		int[] counts = new int[400];
		int maxGroup = 0;
		int limit = allVertices ? vertexCount : labelVertexLimit;
		for (int vertex = 0; vertex < limit; vertex++) {
			int group = vertexLabel[vertex];
			if (group >= 0) {
				counts[group]++;
				if (group > maxGroup)
					maxGroup = group;
			}
		}
		int[][] groups = new int[maxGroup + 1][];
		for (int group = 0; group <= maxGroup; group++) {
			groups[group] = new int[counts[group]];
			counts[group] = 0;
		}
		for (int vertex = 0; vertex < limit; vertex++) {
			int group = vertexLabel[vertex];
			if (group >= 0)
				groups[group][counts[group]++] = vertex;
		}
		return groups;
	}

	/**
	 * Appends a type-3 triangle with U, V, W and three info values, and returns its slot as a
	 * byte. The short and byte arguments widen with sign extension, so a U of -1 is stored as -1.
	 * Throws IllegalStateException at 255 triangles.
	 */
	public byte addTexturedTriangle(short vertexA, short vertexB, short vertexC,
					short u, short v, short w,
					byte infoA, byte infoB, byte infoC) {
		if (triangleCount >= 255)
			throw new IllegalStateException();
		triangleType[triangleCount] = (byte) 3;
		triangleVertexA[triangleCount] = vertexA;
		triangleVertexB[triangleCount] = vertexB;
		triangleVertexC[triangleCount] = vertexC;
		triangleU[triangleCount] = u;
		triangleV[triangleCount] = v;
		triangleW[triangleCount] = w;
		triangleInfoA[triangleCount] = infoA;
		triangleInfoB[triangleCount] = infoB;
		triangleInfoC[triangleCount] = infoC;
		return (byte) triangleCount++;
	}

	/**
	 * Buckets face indices by faceLabel, leaving out -1. Labels 0, 0, 1 give groups[0] = {0, 1}
	 * and groups[1] = {2}.
	 */
	public int[][] getFaceGroupsByLabelB() {
		int[] counts = new int[256];
		int maxGroup = 0;
		for (int face = 0; face < faceCount; face++) {
			int group = faceLabel[face];
			if (group >= 0) {
				counts[group]++;
				if (group > maxGroup)
					maxGroup = group;
			}
		}
		int[][] groups = new int[maxGroup + 1][];
		for (int group = 0; group <= maxGroup; group++) {
			groups[group] = new int[counts[group]];
			counts[group] = 0;
		}
		for (int face = 0; face < faceCount; face++) {
			int group = faceLabel[face];
			if (group >= 0)
				groups[group][counts[group]++] = face;
		}
		return groups;
	}

	/**
	 * Decodes format-one data into this model. The trailing header gives counts, flags, modes and
	 * sizes, and from these it derives each stream's start. It then reads vertices, face
	 * attributes, corners through decodeVertexPositionsB, triangles through decodeTrianglesD, and
	 * the trailing bounding-box, effect and region blocks.
	 */
	void decodeFormatOneB(byte[] data) {
		// the same buffers are reused for the face and triangle streams
		PacketBuffer buffer = new PacketBuffer(data);
		PacketBuffer xBuffer = new PacketBuffer(data);
		PacketBuffer yBuffer = new PacketBuffer(data);
		PacketBuffer zBuffer = new PacketBuffer(data);
		PacketBuffer labelBuffer = new PacketBuffer(data);
		PacketBuffer textureBuffer = new PacketBuffer(data);
		PacketBuffer textureIndexBuffer = new PacketBuffer(data);
		// Data whose first byte is not 1 is reported with a print and left undecoded.
		int format = buffer.readUnsignedByte((byte) -17);
		if (format != 1) {
			System.out.println("" + format);
			return;
		}
		buffer.readUnsignedByte((byte) -66);
		modelVersion = buffer.readUnsignedByte((byte) -11);
		buffer.position = (data.length - 26) * 416850267;
		vertexCount = buffer.readUnsignedShort(-1841476070);
		faceCount = buffer.readUnsignedShort(-1502690202);
		triangleCount = buffer.readUnsignedShort(-1050468013);
		// Each flag bit switches on an optional block or a wider label encoding: 0x1 alpha, 0x2
		// bounding boxes and effects, 0x4 regions, and 0x10, 0x20, 0x40 big-smart labels.
		int flags = buffer.readUnsignedByte((byte) -9);
		boolean hasFaceAlpha = (flags & DEFAULT_FLAG) == DEFAULT_FLAG;
		boolean hasEffects = (flags & 0x2) == 2;
		boolean hasBoxes = (flags & 0x4) == 4;
		boolean largeVertexLabels = (flags & 0x10) == 16;
		boolean largeFaceLabels = (flags & 0x20) == 32;
		boolean largeBoxLabels = (flags & 0x40) == 64;
		int faceInfoMode = buffer.readUnsignedByte((byte) -34);
		int facePriorityMode = buffer.readUnsignedByte((byte) -88);
		int faceLabelMode = buffer.readUnsignedByte((byte) -108);
		int faceTextureMode = buffer.readUnsignedByte((byte) -123);
		int vertexLabelMode = buffer.readUnsignedByte((byte) -103);
		int xDataSize = buffer.readUnsignedShort(-1637984411);
		int yDataSize = buffer.readUnsignedShort(-1396411997);
		int zDataSize = buffer.readUnsignedShort(-1964081413);
		int faceIndexDataSize = buffer.readUnsignedShort(-1893004354);
		int textureIndexDataSize = buffer.readUnsignedShort(-2054321419);
		int vertexLabelDataSize = buffer.readUnsignedShort(-1236229064);
		int faceLabelDataSize = buffer.readUnsignedShort(-1087796705);
		// Small labels take exactly one byte per vertex or face when present, so the header sizes
		// are not used for them.
		if (largeVertexLabels == false) {
			if (vertexLabelMode == 1)
				vertexLabelDataSize = vertexCount;
			else
				vertexLabelDataSize = 0;
		}
		if (largeFaceLabels == false) {
			if (faceLabelMode == 1)
				faceLabelDataSize = faceCount;
			else
				faceLabelDataSize = 0;
		}
		int simpleCount = 0;
		int complexCount = 0;
		int typeTwoCount = 0;
		// One type byte per triangle is read and tallied. Example: types 1, 1, 3 give complex 3
		// and simple 0.
		if (triangleCount > 0) {
			triangleType = new byte[triangleCount];
			buffer.position = 1250550801;
			for (int triangle = 0; triangle < triangleCount; triangle++) {
				byte type
					= (triangleType[triangle]
					   = buffer.readByte(-513628409));
				if (type == 0)
					simpleCount++;
				if (type >= 1 && type <= TRIANGLE_TYPE_LIMIT)
					complexCount++;
				if (type == 2)
					typeTwoCount++;
			}
		}
		// The running offset builds the layout block by block. Each start is the sum of the sizes
		// of the blocks before it, and any block whose mode is off adds nothing.
		int offset = 3 + triangleCount;
		int vertexFlagsOffset = offset;
		offset += vertexCount;
		int faceAlphaOffset = offset;
		if (hasFaceAlpha == true)
			offset += faceCount;
		int faceTypeOffset = offset;
		offset += faceCount;
		int faceInfoOffset = offset;
		if (faceInfoMode == 255)
			offset += faceCount;
		int faceLabelOffset = offset;
		offset += faceLabelDataSize;
		int vertexLabelOffset = offset;
		offset += vertexLabelDataSize;
		int facePriorityOffset = offset;
		if (facePriorityMode == 1)
			offset += faceCount;
		int faceIndexOffset = offset;
		offset += faceIndexDataSize;
		int faceTextureOffset = offset;
		if (faceTextureMode == 1)
			offset += faceCount * 2;
		int textureIndexOffset = offset;
		offset += textureIndexDataSize;
		int faceColorOffset = offset;
		offset += faceCount * 2;
		int xOffset = offset;
		offset += xDataSize;
		int yOffset = offset;
		offset += yDataSize;
		int zOffset = offset;
		offset += zDataSize;
		int simpleTriangleOffset = offset;
		offset += simpleCount * 6;
		int complexTriangleOffset = offset;
		offset += complexCount * 6;
		// UVW bytes per complex triangle rise with version, as the U, V and W reads in
		// decodeTrianglesD switch to readUnsignedMedium.
		int uvwStride = 6;
		if (modelVersion == 14)
			uvwStride = 7;
		else if (modelVersion >= 15)
			uvwStride = 9;
		int uvwOffset = offset;
		offset += complexCount * uvwStride;
		int infoAOffset = offset;
		offset += complexCount;
		int infoBOffset = offset;
		offset += complexCount;
		int infoCOffset = offset;
		// Type-2 triangles add two bytes each to the info-C block for their aux values.
		offset += complexCount + typeTwoCount * 2;
		vertexX = new int[vertexCount];
		vertexY = new int[vertexCount];
		vertexZ = new int[vertexCount];
		faceVertexA = new short[faceCount];
		faceVertexB = new short[faceCount];
		faceVertexC = new short[faceCount];
		if (vertexLabelMode == 1)
			vertexLabel = new int[vertexCount];
		if (hasFaceAlpha == true)
			faceAlpha = new byte[faceCount];
		if (faceInfoMode == 255)
			faceInfo = new byte[faceCount];
		else
			defaultFaceInfo = (byte) faceInfoMode;
		if (facePriorityMode == 1)
			facePriority = new byte[faceCount];
		if (faceLabelMode == 1)
			faceLabel = new int[faceCount];
		if (faceTextureMode == 1)
			faceTexture = new short[faceCount];
		if (faceTextureMode == 1 && triangleCount > 0)
			faceTextureIndex = new short[faceCount];
		faceColor = new short[faceCount];
		if (triangleCount > 0) {
			triangleVertexA = new short[triangleCount];
			triangleVertexB = new short[triangleCount];
			triangleVertexC = new short[triangleCount];
			if (complexCount > 0) {
				triangleU = new int[complexCount];
				triangleV = new int[complexCount];
				triangleW = new int[complexCount];
				triangleInfoA = new byte[complexCount];
				triangleInfoB = new byte[complexCount];
				triangleInfoC = new int[complexCount];
			}
			if (typeTwoCount > 0) {
				triangleAuxA = new int[typeTwoCount];
				triangleAuxB = new int[typeTwoCount];
			}
		}
		buffer.position = vertexFlagsOffset * 416850267;
		xBuffer.position = xOffset * 416850267;
		yBuffer.position = yOffset * 416850267;
		zBuffer.position = zOffset * 416850267;
		labelBuffer.position = vertexLabelOffset * 416850267;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;
		// Vertices are rebuilt as running sums of the optional deltas. With flags 1 and delta -6,
		// X goes from 10 to 4 while Y and Z repeat.
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int vertexFlags = buffer.readUnsignedByte((byte) -35);
			int deltaX = 0;
			if ((vertexFlags & 0x1) != 0)
				deltaX = xBuffer.readSmart((byte) -2);
			int deltaY = 0;
			if ((vertexFlags & 0x2) != 0)
				deltaY = yBuffer.readSmart((byte) -12);
			int deltaZ = 0;
			if ((vertexFlags & 0x4) != 0)
				deltaZ = zBuffer.readSmart((byte) -44);
			vertexX[vertex] = lastX + deltaX;
			vertexY[vertex] = lastY + deltaY;
			vertexZ[vertex] = lastZ + deltaZ;
			lastX = vertexX[vertex];
			lastY = vertexY[vertex];
			lastZ = vertexZ[vertex];
			// With big labels each vertex label is a readBigSmart value stored as read; otherwise
			// a byte of 255 means -1.
			if (vertexLabelMode == 1) {
				if (largeVertexLabels == true)
					vertexLabel[vertex]
						= labelBuffer.readBigSmart(502152398);
				else {
					vertexLabel[vertex]
						= labelBuffer.readUnsignedByte((byte) -93);
					if (vertexLabel[vertex] == 255)
						vertexLabel[vertex] = -1;
				}
			}
		}
		// Face streams are read in parallel, one cursor per attribute, with colour always present.
		buffer.position = faceColorOffset * 416850267;
		xBuffer.position = faceAlphaOffset * 416850267;
		yBuffer.position = faceInfoOffset * 416850267;
		zBuffer.position = facePriorityOffset * 416850267;
		labelBuffer.position = faceLabelOffset * 416850267;
		textureBuffer.position = faceTextureOffset * 416850267;
		textureIndexBuffer.position = textureIndexOffset * 416850267;
		for (int face = 0; face < faceCount; face++) {
			faceColor[face]
				= (short) buffer.readUnsignedShort(-1069096568);
			if (hasFaceAlpha == true)
				faceAlpha[face]
					= xBuffer.readByte(1646808719);
			if (faceInfoMode == 255)
				faceInfo[face]
					= yBuffer.readByte(609617110);
			if (facePriorityMode == 1)
				facePriority[face]
					= zBuffer.readByte(207769665);
			if (faceLabelMode == 1) {
				if (largeFaceLabels == true)
					faceLabel[face]
						= labelBuffer.readBigSmart(720995042);
				else {
					faceLabel[face]
						= labelBuffer.readUnsignedByte((byte) -69);
					if (faceLabel[face] == 255)
						faceLabel[face] = -1;
				}
			}
			// Texture ids and texture indices are stored plus one, so 0 decodes to -1. An index is
			// read only for a textured face, with readSmartUnsignedC from version 16 and a byte
			// before that.
			if (faceTextureMode == 1)
				faceTexture[face] = (short) (textureBuffer
							     .readUnsignedShort(-1056481968) - 1);
			if (faceTextureIndex != null) {
				if (faceTexture[face] != -1) {
					if (modelVersion >= 16)
						faceTextureIndex[face]
							= (short) ((textureIndexBuffer.readSmartUnsignedC
								    (-651698704))
								   - 1);
					else
						faceTextureIndex[face]
							= (short) ((textureIndexBuffer.readUnsignedByte
								    ((byte) -49))
								   - 1);
				} else
					faceTextureIndex[face] = (short) -1;
			}
		}
		// labelVertexLimit restarts at -1 so the corner decoder leaves it one past the largest
		// corner.
		labelVertexLimit = -1;
		buffer.position = faceIndexOffset * 416850267;
		xBuffer.position = faceTypeOffset * 416850267;
		decodeVertexPositionsB(buffer, xBuffer);
		buffer.position = simpleTriangleOffset * 416850267;
		xBuffer.position = complexTriangleOffset * 416850267;
		yBuffer.position = uvwOffset * 416850267;
		zBuffer.position = infoAOffset * 416850267;
		labelBuffer.position = infoBOffset * 416850267;
		textureBuffer.position = infoCOffset * 416850267;
		decodeTrianglesD(buffer, xBuffer, yBuffer, zBuffer,
				 labelBuffer, textureBuffer);
		// Trailing records start where the info-C block ends.
		buffer.position = offset * 416850267;
		// Bounding boxes copy the named face's corners and info. Effects follow as id and target
		// pairs.
		if (hasEffects == true) {
			int boundingBoxTotal = buffer.readUnsignedByte((byte) -60);
			if (boundingBoxTotal > 0) {
				boundingBoxes = new BoundingBox[boundingBoxTotal];
				for (int box = 0; box < boundingBoxTotal; box++) {
					int boundingBoxId
						= buffer.readUnsignedShort(-1284176361);
					int face
						= buffer.readUnsignedShort(-1072861747);
					byte info;
					if (faceInfoMode == 255)
						info = faceInfo[face];
					else
						info = (byte) faceInfoMode;
					boundingBoxes[box]
						= (new BoundingBox
						   (boundingBoxId, face,
						    faceVertexA[face],
						    faceVertexB[face],
						    faceVertexC[face],
						    info));
				}
			}
			int effectTotal = buffer.readUnsignedByte((byte) -33);
			if (effectTotal > 0) {
				effects = new KeyedSlotRef[effectTotal];
				for (int effect = 0; effect < effectTotal; effect++) {
					int effectId
						= buffer.readUnsignedShort(-1043497295);
					int effectTarget
						= buffer.readUnsignedShort(-1628322212);
					effects[effect]
						= (new KeyedSlotRef
						   (effectId, effectTarget));
				}
			}
		}
		// Region records: id, target, a label (wide or byte with 255 meaning -1) and a flag byte.
		if (hasBoxes == true) {
			int boxTotal = buffer.readUnsignedByte((byte) -118);
			if (boxTotal > 0) {
				boxes = new RegionBounds[boxTotal];
				for (int box = 0; box < boxTotal; box++) {
					int boxId
						= buffer.readUnsignedShort(-1154784121);
					int boxTarget
						= buffer.readUnsignedShort(-1767351221);
					int boxLabel;
					if (largeBoxLabels == true)
						boxLabel = (buffer.readBigSmart
							    (-347821439));
					else {
						boxLabel
							= buffer.readUnsignedByte((byte) -90);
						if (boxLabel == 255)
							boxLabel = -1;
					}
					byte boxFlag = buffer.readByte(988549868);
					boxes[box]
						= (new RegionBounds
						   (boxId, boxTarget, boxLabel,
						    boxFlag));
				}
			}
		}
	}

	/**
	 * Buckets region indices by a per-region value taken from sizeX, skipping negatives. boxes
	 * must not be null and values must be below 256. Regions with values 1, 1, 0 give groups[0] =
	 * {2} and groups[1] = {0, 1}.
	 */
	public int[][] getFaceGroupsByTextureB() {
		int[] counts = new int[256];
		int maxGroup = 0;
		for (int box = 0; box < boxes.length; box++) {
			int group = boxes[box].sizeX * 502676173;
			if (group >= 0) {
				counts[group]++;
				if (group > maxGroup)
					maxGroup = group;
			}
		}
		int[][] groups = new int[maxGroup + 1][];
		for (int group = 0; group <= maxGroup; group++) {
			groups[group] = new int[counts[group]];
			counts[group] = 0;
		}
		for (int box = 0; box < boxes.length; box++) {
			int group = boxes[box].sizeX * 502676173;
			if (group >= 0)
				groups[group][counts[group]++] = box;
		}
		return groups;
	}

	/**
	 * Appends a triangle of type 3 carrying U, V, W and three info values, and returns its slot as
	 * a byte. The U, V, W and info arrays exist only when the capacity constructor got a positive
	 * maxTriangles.
	 */
	public byte addTexturedTriangleB(short vertexA, short vertexB, short vertexC,
					 short u, short v, short w,
					 byte infoA, byte infoB, byte infoC) {
		if (triangleCount >= 255)
			throw new IllegalStateException();
		triangleType[triangleCount] = (byte) 3;
		triangleVertexA[triangleCount] = vertexA;
		triangleVertexB[triangleCount] = vertexB;
		triangleVertexC[triangleCount] = vertexC;
		triangleU[triangleCount] = u;
		triangleV[triangleCount] = v;
		triangleW[triangleCount] = w;
		triangleInfoA[triangleCount] = infoA;
		triangleInfoB[triangleCount] = infoB;
		triangleInfoC[triangleCount] = infoC;
		return (byte) triangleCount++;
	}

	/**
	 * Collects, for each vertex label, the indices of the vertices that carry it. The counts array
	 * is reused as a fill cursor after the sizing pass. Labels 0, 0, -1 give one group {0, 1}.
	 */
	public int[][] getVertexGroupsC(boolean allVertices) {
		int[] counts = new int[400];
		int maxGroup = 0;
		int limit = allVertices ? vertexCount : labelVertexLimit;
		for (int vertex = 0; vertex < limit; vertex++) {
			int group = vertexLabel[vertex];
			if (group >= 0) {
				counts[group]++;
				if (group > maxGroup)
					maxGroup = group;
			}
		}
		int[][] groups = new int[maxGroup + 1][];
		for (int group = 0; group <= maxGroup; group++) {
			groups[group] = new int[counts[group]];
			counts[group] = 0;
		}
		for (int vertex = 0; vertex < limit; vertex++) {
			int group = vertexLabel[vertex];
			if (group >= 0)
				groups[group][counts[group]++] = vertex;
		}
		return groups;
	}

	/**
	 * Swaps one texture id for another on every face that uses it. A model without a texture array
	 * is left unchanged.
	 */
	public void replaceFaceTextureB(short oldTexture, short newTexture) {
		if (faceTexture == null)
			return;
		for (int face = 0; face < faceCount; face++) {
			if (faceTexture[face] == oldTexture)
				faceTexture[face] = newTexture;
		}
	}

	/**
	 * Replaces matching face textures. Because untextured faces hold -1, passing -1 as oldTexture
	 * textures every previously untextured face.
	 */
	public void replaceFaceTextureC(short oldTexture, short newTexture) {
		if (faceTexture == null)
			return;
		for (int face = 0; face < faceCount; face++) {
			if (faceTexture[face] == oldTexture)
				faceTexture[face] = newTexture;
		}
	}

	/**
	 * Reads triangle data for decodeFormatOne, which hands it cursors for the simple, complex, UVW
	 * and three info streams. Type 0 reads three indices from the simple stream. Types 1 to 3 read
	 * three from the complex stream, then U, V, W and an info byte from each info stream, and type
	 * 2 also reads two aux bytes from info C. U and W use readUnsignedShort below version 15; V
	 * does below 14 and uses readUnsignedMedium at 14.
	 */
	void decodeTrianglesD(PacketBuffer simpleBuffer, PacketBuffer complexBuffer,
			      PacketBuffer uvwBuffer,
			      PacketBuffer infoABuffer,
			      PacketBuffer infoBBuffer,
			      PacketBuffer infoCBuffer) {
		for (int i = 0; i < triangleCount; i++) {
			// Masking with 0xff compares the type as unsigned, so negative bytes match no branch
			// and read nothing.
			int type = triangleType[i] & 0xff;
			if (type == 0) {
				triangleVertexA[i]
					= ((short)
					   simpleBuffer.readUnsignedShort(-1555374038));
				triangleVertexB[i]
					= (short) simpleBuffer.readUnsignedShort(-2128128133);
				triangleVertexC[i]
					= (short) simpleBuffer.readUnsignedShort(-1221941489);
			}
			if (type == 1) {
				triangleVertexA[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1483781353));
				triangleVertexB[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1593633475));
				triangleVertexC[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1039151293));
				if (modelVersion < 15) {
					triangleU[i]
						= uvwBuffer.readUnsignedShort(-847440625);
					if (modelVersion < 14)
						triangleV[i]
							= uvwBuffer.readUnsignedShort(-1654345780);
					else
						triangleV[i]
							= uvwBuffer.readUnsignedMedium(888575214);
					triangleW[i]
						= uvwBuffer.readUnsignedShort(-1398200977);
				} else {
					triangleU[i]
						= uvwBuffer.readUnsignedMedium(-348938318);
					triangleV[i]
						= uvwBuffer.readUnsignedMedium(-434694458);
					triangleW[i]
						= uvwBuffer.readUnsignedMedium(293950045);
				}
				triangleInfoA[i]
					= infoABuffer.readByte(-1463284428);
				triangleInfoB[i]
					= infoBBuffer.readByte(-695771616);
				triangleInfoC[i]
					= infoCBuffer.readByte(-303791755);
			}
			if (type == 2) {
				triangleVertexA[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1393348579));
				triangleVertexB[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-917438342));
				triangleVertexC[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1363827300));
				if (modelVersion < 15) {
					triangleU[i]
						= uvwBuffer.readUnsignedShort(-1234807368);
					if (modelVersion < 14)
						triangleV[i]
							= uvwBuffer.readUnsignedShort(-1457947205);
					else
						triangleV[i]
							= uvwBuffer.readUnsignedMedium(300545437);
					triangleW[i]
						= uvwBuffer.readUnsignedShort(-1596299488);
				} else {
					triangleU[i]
						= uvwBuffer.readUnsignedMedium(781681513);
					triangleV[i]
						= uvwBuffer.readUnsignedMedium(-659033112);
					triangleW[i]
						= uvwBuffer.readUnsignedMedium(763032410);
				}
				triangleInfoA[i]
					= infoABuffer.readByte(-761438906);
				triangleInfoB[i]
					= infoBBuffer.readByte(2120605697);
				triangleInfoC[i]
					= infoCBuffer.readByte(750043130);
				triangleAuxA[i]
					= infoCBuffer.readByte(-72748751);
				triangleAuxB[i]
					= infoCBuffer.readByte(857618379);
			}
			if (type == 3) {
				triangleVertexA[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1970521332));
				triangleVertexB[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1554754764));
				triangleVertexC[i]
					= ((short)
					   complexBuffer.readUnsignedShort(-1230021580));
				if (modelVersion < 15) {
					triangleU[i]
						= uvwBuffer.readUnsignedShort(-2032534811);
					if (modelVersion < 14)
						triangleV[i]
							= uvwBuffer.readUnsignedShort(-923999097);
					else
						triangleV[i]
							= uvwBuffer.readUnsignedMedium(-365963028);
					triangleW[i]
						= uvwBuffer.readUnsignedShort(-837362016);
				} else {
					triangleU[i]
						= uvwBuffer.readUnsignedMedium(1976495791);
					triangleV[i]
						= uvwBuffer.readUnsignedMedium(29886742);
					triangleW[i]
						= uvwBuffer.readUnsignedMedium(846870220);
				}
				triangleInfoA[i]
					= infoABuffer.readByte(-416338191);
				triangleInfoB[i]
					= infoBBuffer.readByte(-220007230);
				triangleInfoC[i]
					= infoCBuffer.readByte(-1301238579);
			}
		}
	}

	/**
	 * Translates all vertices by (dx, dy, dz). Moving (0, 0, 0) by (2, -2, 8) gives (2, -2, 8).
	 */
	public void translateD(int dx, int dy, int dz) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			vertexX[vertex] += dx;
			vertexY[vertex] += dy;
			vertexZ[vertex] += dz;
		}
	}

	/**
	 * Adds the same offset to every vertex in use. Texture U, V, W values and the bounding-box and
	 * effect records are not changed.
	 */
	public void translateE(int dx, int dy, int dz) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			vertexX[vertex] += dx;
			vertexY[vertex] += dy;
			vertexZ[vertex] += dz;
		}
	}

	/**
	 * Fetches id, child through readFileSimple and builds a ModelData from the bytes. Missing data
	 * gives null rather than an empty model.
	 */
	public static ModelData loadB(ArchiveCache index, int id, int child) {
		byte[] data = index.readFileSimple(id, child, (byte) 1);

		if (data == null)
			return null;
		return new ModelData(data);
	}

	/**
	 * Decodes face corners with the running-triangle coding. Type 1 refills all three corners from
	 * deltas, and types 2 to 4 reuse two corners and read one new C relative to the previous C.
	 * Example: from (0, 2, 3), type 3 with delta 2 gives (3, 2, 5).
	 */
	void decodeVertexPositionsC(PacketBuffer indexBuffer, PacketBuffer typeBuffer) {
		short vertexA = 0;
		short vertexB = 0;
		short vertexC = 0;
		short previous = 0;
		for (int face = 0; face < faceCount; face++) {
			int type = typeBuffer.readUnsignedByte((byte) -68);
			if (type == 1) {
				vertexA = (short) ((indexBuffer.readSmart((byte) -33)
						    + previous));
				vertexB = (short) ((indexBuffer.readSmart((byte) 67)
						    + vertexA));
				vertexC = (short) ((indexBuffer.readSmart((byte) -48)
						    + vertexB));
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexA > labelVertexLimit)
					labelVertexLimit = vertexA;
				if (vertexB > labelVertexLimit)
					labelVertexLimit = vertexB;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 2) {
				vertexB = vertexC;
				vertexC = (short) ((indexBuffer.readSmart((byte) -37)
						    + previous));
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 3) {
				vertexA = vertexC;
				vertexC = (short) ((indexBuffer.readSmart((byte) -10)
						    + previous));
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 4) {
				short swap = vertexA;
				vertexA = vertexB;
				vertexB = swap;
				vertexC = (short) ((indexBuffer.readSmart((byte) 9)
						    + previous));
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
		}
		labelVertexLimit++;
	}

	/**
	 * Rotates the vertex set about Z, X and Y in turn, each in 14-bit fixed point. Each pass
	 * updates two coordinates from their old values through the temporary, and a zero angle skips
	 * that pass.
	 */
	public void rotateC(int xAngle, int yAngle, int zAngle) {
		if (zAngle != 0) {
			int sin = AngleMath.sinTable[zAngle];
			int cos = AngleMath.cosTable[zAngle];
			for (int vertex = 0; vertex < vertexCount; vertex++) {
				int rotated = (vertexY[vertex] * sin
					       + vertexX[vertex] * cos) >> 14;
				vertexY[vertex] = (vertexY[vertex] * cos
						   - vertexX[vertex] * sin) >> 14;
				vertexX[vertex] = rotated;
			}
		}
		if (xAngle != 0) {
			int sin = AngleMath.sinTable[xAngle];
			int cos = AngleMath.cosTable[xAngle];
			for (int vertex = 0; vertex < vertexCount; vertex++) {
				int rotated = (vertexY[vertex] * cos
					       - vertexZ[vertex] * sin) >> 14;
				vertexZ[vertex] = (vertexY[vertex] * sin
						   + vertexZ[vertex] * cos) >> 14;
				vertexY[vertex] = rotated;
			}
		}
		if (yAngle != 0) {
			int sin = AngleMath.sinTable[yAngle];
			int cos = AngleMath.cosTable[yAngle];
			for (int vertex = 0; vertex < vertexCount; vertex++) {
				int rotated = (vertexZ[vertex] * sin
					       + vertexX[vertex] * cos) >> 14;
				vertexZ[vertex] = (vertexZ[vertex] * cos
						   - vertexX[vertex] * sin) >> 14;
				vertexX[vertex] = rotated;
			}
		}
	}

	/**
	 * Returns an existing index for matching coordinates or appends a new vertex. Each append sets
	 * labelVertexLimit one past the new vertex.
	 */
	public int addVertexE(int x, int y, int z) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			if (vertexX[vertex] == x && vertexY[vertex] == y
			    && vertexZ[vertex] == z)
				return vertex;
		}
		vertexX[vertexCount] = x;
		vertexY[vertexCount] = y;
		vertexZ[vertexCount] = z;
		labelVertexLimit = vertexCount + 1;
		return vertexCount++;
	}

	/**
	 * Three in-place rotations in Z, X, Y order. Each reads the sin and cos at its angle and
	 * shifts the products right 14 bits, which rounds toward negative infinity.
	 */
	public void rotateD(int xAngle, int yAngle, int zAngle) {
		if (zAngle != 0) {
			int sin = AngleMath.sinTable[zAngle];
			int cos = AngleMath.cosTable[zAngle];
			for (int vertex = 0; vertex < vertexCount; vertex++) {
				int rotated = (vertexY[vertex] * sin
					       + vertexX[vertex] * cos) >> 14;
				vertexY[vertex] = (vertexY[vertex] * cos
						   - vertexX[vertex] * sin) >> 14;
				vertexX[vertex] = rotated;
			}
		}
		if (xAngle != 0) {
			int sin = AngleMath.sinTable[xAngle];
			int cos = AngleMath.cosTable[xAngle];
			for (int vertex = 0; vertex < vertexCount; vertex++) {
				int rotated = (vertexY[vertex] * cos
					       - vertexZ[vertex] * sin) >> 14;
				vertexZ[vertex] = (vertexY[vertex] * sin
						   + vertexZ[vertex] * cos) >> 14;
				vertexY[vertex] = rotated;
			}
		}
		if (yAngle != 0) {
			int sin = AngleMath.sinTable[yAngle];
			int cos = AngleMath.cosTable[yAngle];
			for (int vertex = 0; vertex < vertexCount; vertex++) {
				int rotated = (vertexZ[vertex] * sin
					       + vertexX[vertex] * cos) >> 14;
				vertexZ[vertex] = (vertexZ[vertex] * cos
						   - vertexX[vertex] * sin) >> 14;
				vertexX[vertex] = rotated;
			}
		}
	}

	/**
	 * Collects region indices per group value read through sizeX. Values of 0 to 255 index the
	 * counts array, and negatives are left out.
	 */
	public int[][] getFaceGroupsByTextureC() {
		int[] counts = new int[256];
		int maxGroup = 0;
		for (int box = 0; box < boxes.length; box++) {
			int group = boxes[box].sizeX * 502676173;
			if (group >= 0) {
				counts[group]++;
				if (group > maxGroup)
					maxGroup = group;
			}
		}
		int[][] groups = new int[maxGroup + 1][];
		for (int group = 0; group <= maxGroup; group++) {
			groups[group] = new int[counts[group]];
			counts[group] = 0;
		}
		for (int box = 0; box < boxes.length; box++) {
			int group = boxes[box].sizeX * 502676173;
			if (group >= 0)
				groups[group][counts[group]++] = box;
		}
		return groups;
	}

	/**
	 * Decodes format-zero data for the byte-array constructor. It reads the trailing 18-byte
	 * header, lays out the streams from 0 and reads delta-coded vertices. Face colours, flags,
	 * info, priority and labels come next, then strip-coded corners and type-0 triangles. Unused
	 * texture index, texture and alpha arrays are set to null at the end.
	 */
	void decodeFormatZeroC(byte[] data) {
		boolean usedAlpha = false;
		boolean usedTexture = false;
		PacketBuffer buffer = new PacketBuffer(data);
		PacketBuffer xBuffer = new PacketBuffer(data);
		PacketBuffer yBuffer = new PacketBuffer(data);
		PacketBuffer zBuffer = new PacketBuffer(data);
		PacketBuffer labelBuffer = new PacketBuffer(data);
		int format = buffer.readUnsignedByte((byte) -15);
		if (format != 0) {
			System.out.println("" + format);
			return;
		}
		// Counts and modes are read before the layout because every offset depends on them.
		buffer.position = (data.length - 18) * 416850267;
		vertexCount = buffer.readUnsignedShort(-1284708482);
		faceCount = buffer.readUnsignedShort(-1379351786);
		triangleCount = buffer.readUnsignedByte((byte) -14);
		int faceFlagsMode = buffer.readUnsignedByte((byte) -11);
		int faceInfoMode = buffer.readUnsignedByte((byte) -116);
		int facePriorityMode = buffer.readUnsignedByte((byte) -57);
		int faceLabelMode = buffer.readUnsignedByte((byte) -7);
		int vertexLabelMode = buffer.readUnsignedByte((byte) -92);
		int xDataSize = buffer.readUnsignedShort(-1661587137);
		int yDataSize = buffer.readUnsignedShort(-1806909231);
		int zDataSize = buffer.readUnsignedShort(-1068841449);
		int faceIndexDataSize = buffer.readUnsignedShort(-855535515);
		// Each block's start is the sum of the sizes of the enabled blocks before it. Face-info,
		// face-label, face-flag, vertex-label and priority blocks take space only when their mode
		// is on.
		int offset = 0;
		int vertexFlagsOffset = offset;
		offset += vertexCount;
		int faceTypeOffset = offset;
		offset += faceCount;
		int faceInfoOffset = offset;
		if (faceInfoMode == 255)
			offset += faceCount;
		int faceLabelOffset = offset;
		if (faceLabelMode == 1)
			offset += faceCount;
		int faceFlagsOffset = offset;
		if (faceFlagsMode == 1)
			offset += faceCount;
		int vertexLabelOffset = offset;
		if (vertexLabelMode == 1)
			offset += vertexCount;
		int facePriorityOffset = offset;
		if (facePriorityMode == 1)
			offset += faceCount;
		int faceIndexOffset = offset;
		offset += faceIndexDataSize;
		int faceColorOffset = offset;
		offset += faceCount * 2;
		int triangleOffset = offset;
		offset += triangleCount * 6;
		int xOffset = offset;
		offset += xDataSize;
		int yOffset = offset;
		offset += yDataSize;
		int zOffset = offset;
		offset += zDataSize;
		vertexX = new int[vertexCount];
		vertexY = new int[vertexCount];
		vertexZ = new int[vertexCount];
		faceVertexA = new short[faceCount];
		faceVertexB = new short[faceCount];
		faceVertexC = new short[faceCount];
		if (triangleCount > 0) {
			triangleType = new byte[triangleCount];
			triangleVertexA = new short[triangleCount];
			triangleVertexB = new short[triangleCount];
			triangleVertexC = new short[triangleCount];
		}
		if (vertexLabelMode == 1)
			vertexLabel = new int[vertexCount];
		// One face-flags mode enables the alpha, texture index and texture arrays together.
		if (faceFlagsMode == 1) {
			faceAlpha = new byte[faceCount];
			faceTextureIndex = new short[faceCount];
			faceTexture = new short[faceCount];
		}
		if (faceInfoMode == 255)
			faceInfo = new byte[faceCount];
		else
			defaultFaceInfo = (byte) faceInfoMode;
		if (facePriorityMode == 1)
			facePriority = new byte[faceCount];
		if (faceLabelMode == 1)
			faceLabel = new int[faceCount];
		faceColor = new short[faceCount];
		buffer.position = vertexFlagsOffset * 416850267;
		xBuffer.position = xOffset * 416850267;
		yBuffer.position = yOffset * 416850267;
		zBuffer.position = zOffset * 416850267;
		labelBuffer.position = vertexLabelOffset * 416850267;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;
		// Each vertex is the previous vertex plus the deltas its flag bits select. Flags 7 with
		// deltas 1, 1, 1 from (0, 0, 0) give (1, 1, 1).
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int vertexFlags = buffer.readUnsignedByte((byte) -27);
			int deltaX = 0;
			if ((vertexFlags & 0x1) != 0)
				deltaX = xBuffer.readSmart((byte) -45);
			int deltaY = 0;
			if ((vertexFlags & 0x2) != 0)
				deltaY = yBuffer.readSmart((byte) -5);
			int deltaZ = 0;
			if ((vertexFlags & 0x4) != 0)
				deltaZ = zBuffer.readSmart((byte) 16);
			vertexX[vertex] = lastX + deltaX;
			vertexY[vertex] = lastY + deltaY;
			vertexZ[vertex] = lastZ + deltaZ;
			lastX = vertexX[vertex];
			lastY = vertexY[vertex];
			lastZ = vertexZ[vertex];
			if (vertexLabelMode == 1)
				vertexLabel[vertex] = labelBuffer.readUnsignedByte((byte) -51);
		}
		buffer.position = faceColorOffset * 416850267;
		xBuffer.position = faceFlagsOffset * 416850267;
		yBuffer.position = faceInfoOffset * 416850267;
		zBuffer.position = facePriorityOffset * 416850267;
		labelBuffer.position = faceLabelOffset * 416850267;
		for (int face = 0; face < faceCount; face++) {
			faceColor[face] = (short) buffer.readUnsignedShort(-2025234322);
			// A flag byte gives alpha in bit 0 and texturing in bit 1. A textured face takes its
			// texture from the colour value, and its colour becomes 127.
			if (faceFlagsMode == 1) {
				int faceFlags = xBuffer.readUnsignedByte((byte) -29);
				if ((faceFlags & 0x1) == 1) {
					faceAlpha[face] = (byte) 1;
					usedAlpha = true;
				} else
					faceAlpha[face] = (byte) 0;
				if ((faceFlags & 0x2) == 2) {
					faceTextureIndex[face] = (short) (byte) (faceFlags >> 2);
					faceTexture[face] = faceColor[face];
					faceColor[face] = (short) 127;
					if (faceTexture[face] != -1)
						usedTexture = true;
				} else {
					faceTextureIndex[face] = (short) -1;
					faceTexture[face] = (short) -1;
				}
			}
			if (faceInfoMode == 255)
				faceInfo[face] = yBuffer.readByte(-1777896462);
			if (facePriorityMode == 1)
				facePriority[face] = zBuffer.readByte(-1168215805);
			if (faceLabelMode == 1)
				faceLabel[face] = labelBuffer.readUnsignedByte((byte) -118);
		}
		// Corners are strip-decoded from the index stream, guided by the face-type block, and
		// labelVertexLimit ends one past the largest corner.
		labelVertexLimit = -1;
		buffer.position = faceIndexOffset * 416850267;
		xBuffer.position = faceTypeOffset * 416850267;
		short vertexA = 0;
		short vertexB = 0;
		short vertexC = 0;
		short previous = 0;
		for (int face = 0; face < faceCount; face++) {
			int type = xBuffer.readUnsignedByte((byte) -115);
			if (type == 1) {
				vertexA = (short) (buffer.readSmart((byte) -78) + previous);
				vertexB = (short) (buffer.readSmart((byte) 22) + vertexA);
				vertexC = (short) (buffer.readSmart((byte) 52) + vertexB);
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexA > labelVertexLimit)
					labelVertexLimit = vertexA;
				if (vertexB > labelVertexLimit)
					labelVertexLimit = vertexB;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 2) {
				vertexB = vertexC;
				vertexC = (short) (buffer.readSmart((byte) -20) + previous);
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 3) {
				vertexA = vertexC;
				vertexC = (short) (buffer.readSmart((byte) 3) + previous);
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 4) {
				short swap = vertexA;
				vertexA = vertexB;
				vertexB = swap;
				vertexC = (short) (buffer.readSmart((byte) 41) + previous);
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
		}
		labelVertexLimit++;
		// Triangle indices follow the colour block, three per triangle, each marked type 0.
		buffer.position = triangleOffset * 416850267;
		for (int triangle = 0; triangle < triangleCount; triangle++) {
			triangleType[triangle] = (byte) 0;
			triangleVertexA[triangle] = (short) buffer.readUnsignedShort(-1685610812);
			triangleVertexB[triangle] = (short) buffer.readUnsignedShort(-1547052345);
			triangleVertexC[triangle] = (short) buffer.readUnsignedShort(-2002186838);
		}
		// Texture indices equal to 255 after masking stand for none. An index whose triangle
		// matches the face's own corners is cleared, and the array is dropped when no index
		// survives.
		if (faceTextureIndex != null) {
			boolean usedTextureIndex = false;
			for (int face = 0; face < faceCount; face++) {
				int triangle = faceTextureIndex[face] & 0xff;
				if (triangle != 255) {
					if ((triangleVertexA[triangle] & 0xffff) == faceVertexA[face]
					    && (triangleVertexB[triangle] & 0xffff) == faceVertexB[face]
					    && (triangleVertexC[triangle] & 0xffff) == faceVertexC[face])
						faceTextureIndex[face] = (short) -1;
					else
						usedTextureIndex = true;
				}
			}
			if (usedTextureIndex == false)
				faceTextureIndex = null;
		}
		if (usedTexture == false)
			faceTexture = null;
		if (usedAlpha == false)
			faceAlpha = null;
	}

	/**
	 * Decodes format-zero bytes into the model. After the header and layout, vertices are rebuilt
	 * from deltas and faces get colours and flag-derived texture data. Corners are strip-decoded
	 * and triangles read as type 0, and texture, alpha and texture-index arrays are set to null
	 * when unused.
	 */
	void decodeFormatZeroD(byte[] data) {
		boolean usedAlpha = false;
		boolean usedTexture = false;
		PacketBuffer buffer = new PacketBuffer(data);
		PacketBuffer xBuffer = new PacketBuffer(data);
		PacketBuffer yBuffer = new PacketBuffer(data);
		PacketBuffer zBuffer = new PacketBuffer(data);
		PacketBuffer labelBuffer = new PacketBuffer(data);
		int format = buffer.readUnsignedByte((byte) -56);
		if (format != 0) {
			System.out.println("" + format);
			return;
		}
		// The 18-byte trailing header gives two counts, the triangle count byte, five modes and
		// four sizes, which size every stream below.
		buffer.position = (data.length - 18) * 416850267;
		vertexCount = buffer.readUnsignedShort(-2076411834);
		faceCount = buffer.readUnsignedShort(-1989781228);
		triangleCount = buffer.readUnsignedByte((byte) -120);
		int faceFlagsMode = buffer.readUnsignedByte((byte) -101);
		int faceInfoMode = buffer.readUnsignedByte((byte) -76);
		int facePriorityMode = buffer.readUnsignedByte((byte) -98);
		int faceLabelMode = buffer.readUnsignedByte((byte) -62);
		int vertexLabelMode = buffer.readUnsignedByte((byte) -10);
		int xDataSize = buffer.readUnsignedShort(-1712984633);
		int yDataSize = buffer.readUnsignedShort(-929664435);
		int zDataSize = buffer.readUnsignedShort(-1854248586);
		int faceIndexDataSize = buffer.readUnsignedShort(-885203469);
		int offset = 0;
		int vertexFlagsOffset = offset;
		offset += vertexCount;
		int faceTypeOffset = offset;
		offset += faceCount;
		int faceInfoOffset = offset;
		if (faceInfoMode == 255)
			offset += faceCount;
		int faceLabelOffset = offset;
		if (faceLabelMode == 1)
			offset += faceCount;
		int faceFlagsOffset = offset;
		if (faceFlagsMode == 1)
			offset += faceCount;
		int vertexLabelOffset = offset;
		if (vertexLabelMode == 1)
			offset += vertexCount;
		int facePriorityOffset = offset;
		if (facePriorityMode == 1)
			offset += faceCount;
		int faceIndexOffset = offset;
		offset += faceIndexDataSize;
		int faceColorOffset = offset;
		offset += faceCount * 2;
		int triangleOffset = offset;
		offset += triangleCount * 6;
		int xOffset = offset;
		offset += xDataSize;
		int yOffset = offset;
		offset += yDataSize;
		int zOffset = offset;
		offset += zDataSize;
		vertexX = new int[vertexCount];
		vertexY = new int[vertexCount];
		vertexZ = new int[vertexCount];
		faceVertexA = new short[faceCount];
		faceVertexB = new short[faceCount];
		faceVertexC = new short[faceCount];
		if (triangleCount > 0) {
			triangleType = new byte[triangleCount];
			triangleVertexA = new short[triangleCount];
			triangleVertexB = new short[triangleCount];
			triangleVertexC = new short[triangleCount];
		}
		if (vertexLabelMode == 1)
			vertexLabel = new int[vertexCount];
		// faceFlagsMode 1 creates the alpha, texture index and texture arrays that the face loop
		// fills.
		if (faceFlagsMode == 1) {
			faceAlpha = new byte[faceCount];
			faceTextureIndex = new short[faceCount];
			faceTexture = new short[faceCount];
		}
		if (faceInfoMode == 255)
			faceInfo = new byte[faceCount];
		else
			defaultFaceInfo = (byte) faceInfoMode;
		if (facePriorityMode == 1)
			facePriority = new byte[faceCount];
		if (faceLabelMode == 1)
			faceLabel = new int[faceCount];
		faceColor = new short[faceCount];
		buffer.position = vertexFlagsOffset * 416850267;
		xBuffer.position = xOffset * 416850267;
		yBuffer.position = yOffset * 416850267;
		zBuffer.position = zOffset * 416850267;
		labelBuffer.position = vertexLabelOffset * 416850267;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int vertexFlags = buffer.readUnsignedByte((byte) -15);
			int deltaX = 0;
			if ((vertexFlags & 0x1) != 0)
				deltaX = xBuffer.readSmart((byte) 74);
			int deltaY = 0;
			if ((vertexFlags & 0x2) != 0)
				deltaY = yBuffer.readSmart((byte) -25);
			int deltaZ = 0;
			if ((vertexFlags & 0x4) != 0)
				deltaZ = zBuffer.readSmart((byte) -12);
			vertexX[vertex] = lastX + deltaX;
			vertexY[vertex] = lastY + deltaY;
			vertexZ[vertex] = lastZ + deltaZ;
			lastX = vertexX[vertex];
			lastY = vertexY[vertex];
			lastZ = vertexZ[vertex];
			if (vertexLabelMode == 1)
				vertexLabel[vertex] = labelBuffer.readUnsignedByte((byte) -84);
		}
		buffer.position = faceColorOffset * 416850267;
		xBuffer.position = faceFlagsOffset * 416850267;
		yBuffer.position = faceInfoOffset * 416850267;
		zBuffer.position = facePriorityOffset * 416850267;
		labelBuffer.position = faceLabelOffset * 416850267;
		// Colours are read first because a textured face moves its colour into faceTexture before
		// setting it to 127.
		for (int face = 0; face < faceCount; face++) {
			faceColor[face] = (short) buffer.readUnsignedShort(-1386545723);
			if (faceFlagsMode == 1) {
				int faceFlags = xBuffer.readUnsignedByte((byte) -68);
				if ((faceFlags & 0x1) == 1) {
					faceAlpha[face] = (byte) 1;
					usedAlpha = true;
				} else
					faceAlpha[face] = (byte) 0;
				if ((faceFlags & 0x2) == 2) {
					faceTextureIndex[face] = (short) (byte) (faceFlags >> 2);
					faceTexture[face] = faceColor[face];
					faceColor[face] = (short) 127;
					if (faceTexture[face] != -1)
						usedTexture = true;
				} else {
					faceTextureIndex[face] = (short) -1;
					faceTexture[face] = (short) -1;
				}
			}
			if (faceInfoMode == 255)
				faceInfo[face] = yBuffer.readByte(-733528784);
			if (facePriorityMode == 1)
				facePriority[face] = zBuffer.readByte(617307738);
			if (faceLabelMode == 1)
				faceLabel[face] = labelBuffer.readUnsignedByte((byte) -85);
		}
		labelVertexLimit = -1;
		buffer.position = faceIndexOffset * 416850267;
		xBuffer.position = faceTypeOffset * 416850267;
		short vertexA = 0;
		short vertexB = 0;
		short vertexC = 0;
		short previous = 0;
		// Each face type byte chooses how many new corners to read: three for type 1, one for
		// types 2 to 4.
		for (int face = 0; face < faceCount; face++) {
			int type = xBuffer.readUnsignedByte((byte) -86);
			if (type == 1) {
				vertexA = (short) (buffer.readSmart((byte) 40) + previous);
				vertexB = (short) (buffer.readSmart((byte) 100) + vertexA);
				vertexC = (short) (buffer.readSmart((byte) -94) + vertexB);
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexA > labelVertexLimit)
					labelVertexLimit = vertexA;
				if (vertexB > labelVertexLimit)
					labelVertexLimit = vertexB;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 2) {
				vertexB = vertexC;
				vertexC = (short) (buffer.readSmart((byte) -22) + previous);
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 3) {
				vertexA = vertexC;
				vertexC = (short) (buffer.readSmart((byte) -106) + previous);
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
			if (type == 4) {
				short swap = vertexA;
				vertexA = vertexB;
				vertexB = swap;
				vertexC = (short) (buffer.readSmart((byte) -25) + previous);
				previous = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
				if (vertexC > labelVertexLimit)
					labelVertexLimit = vertexC;
			}
		}
		labelVertexLimit++;
		buffer.position = triangleOffset * 416850267;
		for (int triangle = 0; triangle < triangleCount; triangle++) {
			triangleType[triangle] = (byte) 0;
			triangleVertexA[triangle] = (short) buffer.readUnsignedShort(-1476725483);
			triangleVertexB[triangle] = (short) buffer.readUnsignedShort(-1930140696);
			triangleVertexC[triangle] = (short) buffer.readUnsignedShort(-1579600278);
		}
		// Texture references that only repeat the face's own corners are cleared to -1, and the
		// array goes to null if nothing else remains.
		if (faceTextureIndex != null) {
			boolean usedTextureIndex = false;
			for (int face = 0; face < faceCount; face++) {
				int triangle = faceTextureIndex[face] & 0xff;
				if (triangle != 255) {
					if ((triangleVertexA[triangle] & 0xffff) == faceVertexA[face]
					    && (triangleVertexB[triangle] & 0xffff) == faceVertexB[face]
					    && (triangleVertexC[triangle] & 0xffff) == faceVertexC[face])
						faceTextureIndex[face] = (short) -1;
					else
						usedTextureIndex = true;
				}
			}
			if (usedTextureIndex == false)
				faceTextureIndex = null;
		}
		if (usedTexture == false)
			faceTexture = null;
		if (usedAlpha == false)
			faceAlpha = null;
	}

	/**
	 * Scales all coordinates by f with truncation toward zero, so 5 times 1.5 gives 7. U and V
	 * follow for each triangleU entry, and W except where triangleType at that index is 1.
	 */
	public void scaleB(float f) {
		for (int i = 0; i < vertexCount; i++) {
			vertexX[i] *= f;
			vertexY[i] *= f;
			vertexZ[i] *= f;
		}
		if (triangleCount > 0 && triangleU != null) {
			for (int i = 0; i < triangleU.length; i++) {
				triangleU[i] *= f;
				triangleV[i] *= f;
				if (triangleType[i] != 1)
					triangleW[i] *= f;
			}
		}
	}

	/**
	 * Scales positions and texture U, V, W values in place by f. Each product is computed as a
	 * float and narrowed back to int, so f of 0.25 turns 10 into 2.
	 */
	public void scaleC(float f) {
		for (int i = 0; i < vertexCount; i++) {
			vertexX[i] *= f;
			vertexY[i] *= f;
			vertexZ[i] *= f;
		}
		if (triangleCount > 0 && triangleU != null) {
			for (int i = 0; i < triangleU.length; i++) {
				triangleU[i] *= f;
				triangleV[i] *= f;
				if (triangleType[i] != 1)
					triangleW[i] *= f;
			}
		}
	}
}
