/**
 * Builds and holds the textures for stacked terrain layers: 16 slices of 128x128 height data and
 * 16 of noise data. The constructor checks the toolkit's capabilities once and uploads these
 * either as one volume texture per source or as 16 separate 2D textures per source. The raw source
 * data lives in static fields shared by every instance and is generated only when first needed. A
 * normal-map volume texture is derived on demand from a separate noise source by central
 * differences and cached per instance. The readiness queries report whether the height textures
 * for the chosen mode exist.
 */
public class TerrainLayerCache
{
	TerrainLayerCache(NativeToolkit toolkit)
	{
		this.normalMap = null;
		this.context = toolkit;
		// Volume mode needs all three checks to pass in turn: support, the enabled flag, and
		// support for the LEFT unsigned-byte volume format; failing any one drops to per-slice 2D
		// textures.
		this.useSingleTexture = this.context.volumeTexturesSupported;
		if (this.useSingleTexture && !this.context.volumeTexturesEnabled) {
			this.useSingleTexture = false;
		}
		if (this.useSingleTexture && !this.context.isVolumeFormatSupported(Pivot.LEFT, PacketType.UNSIGNED_BYTE)) {
			this.useSingleTexture = false;
		}
		// If neither a volume nor a 2D LEFT unsigned-byte texture is possible, nothing is
		// uploaded, every texture field stays null and the readiness checks return false.
		if ((this.useSingleTexture) || (this.context.supportsFormat(Pivot.LEFT, PacketType.UNSIGNED_BYTE)))
		{
			// Both static sources must exist before either branch reads them.
			ensureLayerDataFallback();
			if (!this.useSingleTexture)
			{
				this.layerTextures = new Texture[16];
				for (int i = 0; i < 16; i++)
				{
					// Each slice is a 128*128*2 = 32768-byte window of the shared source, so slice
					// 3 starts at byte 98304 and the 16 windows cover 524288 bytes in order.
					byte[] bytes = MinimapRenderer.asByteArray(heightSource, i * 128 * 128 * 2, 128 * 128 * 2, -1690995712);
					this.layerTextures[i] = this.context.createByteTexture(Pivot.LEFT, 128, 128, true, bytes);
				}
				this.noiseTextures = new Texture[16];
				for (int i  = 0; i < 16; i++)
				{
					// Noise slices use the same window size and offsets as the height slices.
					byte[] bytes = MinimapRenderer.asByteArray(noiseSource, i * 128 * 128 * 2, 128 * 128 * 2, -1690995712);
					this.noiseTextures[i] = this.context.createByteTexture(Pivot.LEFT, 128, 128, true, bytes);
				}
			}
			else
			{
				// The whole source goes up as one 128x128x16 volume, so no slicing is needed in
				// this branch.
				byte[] bytes = ScriptUtil3.toByteArray(heightSource, false, -352860914);
				this.heightTexture = this.context.createVolumeTexture(Pivot.LEFT, 128, 128, 16, true, bytes);
				bytes = ScriptUtil3.toByteArray(noiseSource, false, 622760910);
				this.noiseTexture = this.context.createVolumeTexture(Pivot.LEFT, 128, 128, 16, true, bytes);
			}
		}
	}

	public boolean isAvailable()
	{
		// Only the height textures are tested; the noise textures are not checked, though the
		// constructor creates both in the same branch.
		return (this.useSingleTexture) ? (this.heightTexture != null) : (this.layerTextures != null);
	}

	public boolean isLoaded()
	{
		// Nothing in this class assigns heightTexture or layerTextures after the constructor, so
		// this answer is fixed once construction ends.
		return (this.useSingleTexture) ? (this.heightTexture != null) : (this.layerTextures != null);
	}

	public boolean isPrepared()
	{
		return (this.useSingleTexture) ? (this.heightTexture != null) : (this.layerTextures != null);
	}

	public boolean isReady()
	{
		return (this.useSingleTexture) ? (this.heightTexture != null) : (this.layerTextures != null);
	}

	/**
	 * Lazily builds the normal-map volume texture and reports whether one exists. It checks
	 * volumeTexturesSupported but not useSingleTexture, so it can build a volume texture even when
	 * the layers use 2D slices. Once normalMap is set, later calls return true at once; if
	 * creation produced null, the next call rebuilds it.
	 */
	public boolean ensureNormalMap()
	{
		if (!this.context.volumeTexturesSupported) {
			return false;
		}
		if (normalMap == null)
		{
			// normalSource is static, so the noise volume is generated once and reused by every
			// instance and by every ensureNormalMap method.
			if (normalSource == null) {
				normalSource = ByteBufferUtils.wrapBytes(NoiseGenerator.createNoiseBytes(128, 128, 16, 8, new PerlinNoiseGenerator(419684), 4.0F, 4.0F, 16.0F, 0.5F, 0.6F), false);
			}
			byte[] inputBytes = ScriptUtil3.toByteArray(normalSource, false, 378809308);
			// Each input texel becomes four output bytes (RGBA); the loops read 16*128*128 =
			// 262144 input bytes, so the source must hold at least that many.
			byte[] outputBytes = new byte[inputBytes.length * 4];
			
			// normals come from the differences of neighbouring texels, wrapping at the edges
			int outputIndex = 0;
			for (int i = 0; i < 16; i++)
			{
				int sourceIndex = i * 128 * 128;
				int layerOffset = sourceIndex;
				for (int y = 0; y < 128; y++)
				{
					int row = layerOffset + y * 128;
					// Masking with 0x7F wraps the row index inside the current 128-row slice: y =
					// 0 uses row 127 as previous and y = 127 uses row 0 as next, so no slice reads
					// from its neighbours.
					int prevRow = layerOffset + (y - 1 & 0x7F) * 128;
					int nextRow = layerOffset + (y + 1 & 0x7F) * 128;
					for (int x = 0; x < 128; x++)
					{
						float dy = (inputBytes[prevRow + x] & 0xFF) - (inputBytes[nextRow + x] & 0xFF);
						float dx = (inputBytes[row + (x - 1 & 0x7F)] & 0xFF) - (inputBytes[row + (x + 1 & 0x7F)] & 0xFF);
						// Scales the vector (dx, 128, dy) to length 128, since 16384 is 128
						// squared. A flat texel with dx = dy = 0 gives scale 1 and RGB (127, 255,
						// 127); with dx = 128 and dy = 0, scale is about 0.7071, giving R =
						// (int)(90.5 + 127) = 217, G = 217 and B = 127.
						float scale = (float) (128.0D / Math.sqrt(dx * dx + 16384.0F + dy * dy));
						outputBytes[outputIndex++] = (byte) (int) (dx * scale + 127.0F); // R
						outputBytes[outputIndex++] = (byte) (int) (128.0F * scale + 127.0F); // G
						outputBytes[outputIndex++] = (byte) (int) (dy * scale + 127.0F); // B
						// Alpha keeps the original height byte; sourceIndex walks the same texel
						// order as outputIndex / 4.
						outputBytes[outputIndex++] = inputBytes[sourceIndex++]; // A
					}
				}
			}
			
			// Uploaded with Pivot.TOP rather than the LEFT format used for the layer textures,
			// matching the four bytes written per texel.
			normalMap = this.context.createVolumeTexture(Pivot.TOP, 128, 128, 16, true, outputBytes);
		}
		return normalMap != null;
	}
	
	/**
	 * Same computation and caching as ensureNormalMap, sharing its normalMap field and static
	 * source, so whichever of these methods runs first builds the texture and later calls return
	 * true.
	 */
	public boolean ensureNormalMapRetry()
	{
		if (!this.context.volumeTexturesSupported) {
			return false;
		}
		if (normalMap == null)
		{
			if (normalSource == null) {
				normalSource = ByteBufferUtils.wrapBytes(NoiseGenerator.createNoiseBytes(128, 128, 16, 8, new PerlinNoiseGenerator(419684), 4.0F, 4.0F, 16.0F, 0.5F, 0.6F), false);
			}
			byte[] inputBytes = ScriptUtil3.toByteArray(normalSource, false, 2077219957);
			byte[] outputBytes = new byte[inputBytes.length * 4];
			
			int outputIndex = 0;
			for (int i = 0; i < 16; i++)
			{
				int sourceIndex = i * 128 * 128;
				int layerOffset = sourceIndex;
				for (int y = 0; y < 128; y++)
				{
					int row = layerOffset + y * 128;
					int prevRow = layerOffset + (y - 1 & 0x7F) * 128;
					int nextRow = layerOffset + (y + 1 & 0x7F) * 128;
					for (int x = 0; x < 128; x++)
					{
						float dy = (inputBytes[prevRow + x] & 0xFF) - (inputBytes[nextRow + x] & 0xFF);
						float dx = (inputBytes[row + (x - 1 & 0x7F)] & 0xFF) - (inputBytes[row + (x + 1 & 0x7F)] & 0xFF);
						float scale = (float) (128.0D / Math.sqrt(dx * dx + 16384.0F + dy * dy));
						outputBytes[outputIndex++] = (byte) (int) (dx * scale + 127.0F); // R
						outputBytes[outputIndex++] = (byte) (int) (128.0F * scale + 127.0F); // G
						outputBytes[outputIndex++] = (byte) (int) (dy * scale + 127.0F); // B
						outputBytes[outputIndex++] = inputBytes[sourceIndex++]; // A
					}
				}
			}
			
			normalMap = this.context.createVolumeTexture(Pivot.TOP, 128, 128, 16, true, outputBytes);
		}
		return normalMap != null;
	}
	
	/**
	 * Identical to ensureNormalMap apart from the last argument passed to toByteArray.
	 */
	public boolean ensureNormalMapFallback()
	{
		if (!this.context.volumeTexturesSupported) {
			return false;
		}
		if (normalMap == null)
		{
			if (normalSource == null) {
				normalSource = ByteBufferUtils.wrapBytes(NoiseGenerator.createNoiseBytes(128, 128, 16, 8, new PerlinNoiseGenerator(419684), 4.0F, 4.0F, 16.0F, 0.5F, 0.6F), false);
			}
			byte[] inputBytes = ScriptUtil3.toByteArray(normalSource, false, 1329227203);
			byte[] outputBytes = new byte[inputBytes.length * 4];
			
			int outputIndex = 0;
			for (int i = 0; i < 16; i++)
			{
				int sourceIndex = i * 128 * 128;
				int layerOffset = sourceIndex;
				for (int y = 0; y < 128; y++)
				{
					int row = layerOffset + y * 128;
					int prevRow = layerOffset + (y - 1 & 0x7F) * 128;
					int nextRow = layerOffset + (y + 1 & 0x7F) * 128;
					for (int x = 0; x < 128; x++)
					{
						float dy = (inputBytes[prevRow + x] & 0xFF) - (inputBytes[nextRow + x] & 0xFF);
						float dx = (inputBytes[row + (x - 1 & 0x7F)] & 0xFF) - (inputBytes[row + (x + 1 & 0x7F)] & 0xFF);
						float scale = (float) (128.0D / Math.sqrt(dx * dx + 16384.0F + dy * dy));
						outputBytes[outputIndex++] = (byte) (int) (dx * scale + 127.0F); // R
						outputBytes[outputIndex++] = (byte) (int) (128.0F * scale + 127.0F); // G
						outputBytes[outputIndex++] = (byte) (int) (dy * scale + 127.0F); // B
						outputBytes[outputIndex++] = inputBytes[sourceIndex++]; // A
					}
				}
			}
			
			normalMap = this.context.createVolumeTexture(Pivot.TOP, 128, 128, 16, true, outputBytes);
		}
		return normalMap != null;
	}
	
	/**
	 * Identical to ensureNormalMap apart from the last argument passed to toByteArray.
	 */
	public boolean ensureNormalMapDeferred()
	{
		if (!this.context.volumeTexturesSupported) {
			return false;
		}
		if (normalMap == null)
		{
			if (normalSource == null) {
				normalSource = ByteBufferUtils.wrapBytes(NoiseGenerator.createNoiseBytes(128, 128, 16, 8, new PerlinNoiseGenerator(419684), 4.0F, 4.0F, 16.0F, 0.5F, 0.6F), false);
			}
			byte[] inputBytes = ScriptUtil3.toByteArray(normalSource, false, 71344981);
			byte[] outputBytes = new byte[inputBytes.length * 4];
			
			int outputIndex = 0;
			for (int i = 0; i < 16; i++)
			{
				int sourceIndex = i * 128 * 128;
				int layerOffset = sourceIndex;
				for (int y = 0; y < 128; y++)
				{
					int row = layerOffset + y * 128;
					int prevRow = layerOffset + (y - 1 & 0x7F) * 128;
					int nextRow = layerOffset + (y + 1 & 0x7F) * 128;
					for (int x = 0; x < 128; x++)
					{
						float dy = (inputBytes[prevRow + x] & 0xFF) - (inputBytes[nextRow + x] & 0xFF);
						float dx = (inputBytes[row + (x - 1 & 0x7F)] & 0xFF) - (inputBytes[row + (x + 1 & 0x7F)] & 0xFF);
						float scale = (float) (128.0D / Math.sqrt(dx * dx + 16384.0F + dy * dy));
						outputBytes[outputIndex++] = (byte) (int) (dx * scale + 127.0F); // R
						outputBytes[outputIndex++] = (byte) (int) (128.0F * scale + 127.0F); // G
						outputBytes[outputIndex++] = (byte) (int) (dy * scale + 127.0F); // B
						outputBytes[outputIndex++] = inputBytes[sourceIndex++]; // A
					}
				}
			}
			
			normalMap = this.context.createVolumeTexture(Pivot.TOP, 128, 128, 16, true, outputBytes);
		}
		return normalMap != null;
	}
	
	/**
	 * Identical to ensureNormalMap apart from the last argument passed to toByteArray.
	 */
	public boolean ensureNormalMapCached()
	{
		if (!this.context.volumeTexturesSupported) {
			return false;
		}
		if (normalMap == null)
		{
			if (normalSource == null) {
				normalSource = ByteBufferUtils.wrapBytes(NoiseGenerator.createNoiseBytes(128, 128, 16, 8, new PerlinNoiseGenerator(419684), 4.0F, 4.0F, 16.0F, 0.5F, 0.6F), false);
			}
			byte[] inputBytes = ScriptUtil3.toByteArray(normalSource, false, 1149127364);
			byte[] outputBytes = new byte[inputBytes.length * 4];
			
			int outputIndex = 0;
			for (int i = 0; i < 16; i++)
			{
				int sourceIndex = i * 128 * 128;
				int layerOffset = sourceIndex;
				for (int y = 0; y < 128; y++)
				{
					int row = layerOffset + y * 128;
					int prevRow = layerOffset + (y - 1 & 0x7F) * 128;
					int nextRow = layerOffset + (y + 1 & 0x7F) * 128;
					for (int x = 0; x < 128; x++)
					{
						float dy = (inputBytes[prevRow + x] & 0xFF) - (inputBytes[nextRow + x] & 0xFF);
						float dx = (inputBytes[row + (x - 1 & 0x7F)] & 0xFF) - (inputBytes[row + (x + 1 & 0x7F)] & 0xFF);
						float scale = (float) (128.0D / Math.sqrt(dx * dx + 16384.0F + dy * dy));
						outputBytes[outputIndex++] = (byte) (int) (dx * scale + 127.0F); // R
						outputBytes[outputIndex++] = (byte) (int) (128.0F * scale + 127.0F); // G
						outputBytes[outputIndex++] = (byte) (int) (dy * scale + 127.0F); // B
						outputBytes[outputIndex++] = inputBytes[sourceIndex++]; // A
					}
				}
			}
			
			normalMap = this.context.createVolumeTexture(Pivot.TOP, 128, 128, 16, true, outputBytes);
		}
		return normalMap != null;
	}
	
	/**
	 * Creates each static source only if it is missing, so repeated calls and later instances
	 * reuse the first data generated. Both sources are sized 128x128x16, the height data from
	 * RidgedOpaqueGenerator and the noise data from PerlinNoiseStereoSampler.
	 */
	static void ensureLayerDataFallback()
	{
		if (heightSource == null) {
			heightSource = ByteBufferUtils.wrapBytes((new RidgedOpaqueGenerator()).allocateBufferAlt(128, 128, 16), false);
		}
		if (noiseSource == null) {
			noiseSource = ByteBufferUtils.wrapBytes((new PerlinNoiseStereoSampler()).renderStereo(128, 128, 16), false);
		}
	}
	
	/**
	 * Performs the same lazy creation of both static sources as ensureLayerDataFallback.
	 */
	static void ensureLayerData()
	{
		if (heightSource == null) {
			heightSource = ByteBufferUtils.wrapBytes((new RidgedOpaqueGenerator()).allocateBufferAlt(128, 128, 16), false);
		}
		if (noiseSource == null) {
			noiseSource = ByteBufferUtils.wrapBytes((new PerlinNoiseStereoSampler()).renderStereo(128, 128, 16), false);
		}
	}
	
	NativeToolkit context;

	Texture[] layerTextures = null;

	/**
	 * Set only in volume mode, while layerTextures is set only in 2D mode, so at most one of the
	 * two is non-null.
	 */
	VolumeTextureResource heightTexture = null;

	public Texture[] noiseTextures = null;

	public VolumeTextureResource noiseTexture = null;

	/**
	 * Per-instance texture built from the static normalSource; stays null until one of the
	 * ensureNormalMap methods creates it.
	 */
	public VolumeTextureResource normalMap = null;

	/**
	 * Fixed by the constructor; chooses whether the array fields or the volume fields hold the
	 * layer textures.
	 */
	public boolean useSingleTexture;

	public static final int layerCount = 16;

	static final int mapWidth = 128;

	static final int mapHeight = 128;

	/**
	 * Shared by all instances and created lazily: the constructor fills heightSource and
	 * noiseSource, and the normal-map builders fill normalSource.
	 */
	static Object heightSource;

	static Object noiseSource;

	static Object normalSource;
}
