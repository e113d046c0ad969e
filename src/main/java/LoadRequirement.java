/**
 * One thing the native-library load step waits for: a native library or an archive. Each has a
 * weight and, once registered, the source that reports its progress. The step (ClientReset
 * .loadNativeLibraries) keeps its state in the static fields below.
 */
public class LoadRequirement {
	public static LoadRequirement BELREBEX = new LoadRequirement(1);
	public static LoadRequirement DEFAULTS = new LoadRequirement(1);
	public static LoadRequirement PRINEVIO = new LoadRequirement(1);
	public static LoadRequirement JAGDX = new LoadRequirement(1);
	public static LoadRequirement SW3D = new LoadRequirement(1);
	public static LoadRequirement HW3D = new LoadRequirement(1);
	public static LoadRequirement PRIDALIX = new LoadRequirement(1);
	public static LoadRequirement TEXTURES = new LoadRequirement(1);
	public static LoadRequirement MODELS = new LoadRequirement(1);
	public static LoadRequirement CONFIGS = new LoadRequirement(1);
	public static LoadRequirement SPRITES = new LoadRequirement(1);
	public static LoadRequirement FONTS = new LoadRequirement(1);
	public static LoadRequirement INTERFACES = new LoadRequirement(1);
	public static LoadRequirement SCRIPTS = new LoadRequirement(1);
	public static LoadRequirement SOUNDS = new LoadRequirement(1);
	public static LoadRequirement MAPS = new LoadRequirement(1);
	public static LoadRequirement MATERIALS = new LoadRequirement(1);
	public static LoadRequirement PARTICLES = new LoadRequirement(1);
	public static LoadRequirement ANIMATIONS = new LoadRequirement(1);
	public static LoadRequirement ITEMS = new LoadRequirement(1);
	public static LoadRequirement NPCS = new LoadRequirement(1);
	public static LoadRequirement HUFFMAN = new LoadRequirement(1);
	public static LoadRequirement OBJECTS = new LoadRequirement(1);
	public static LoadRequirement ENUMS = new LoadRequirement(1);
	public static LoadRequirement STRUCTS = new LoadRequirement(1);
	public static LoadRequirement DETAILS = new LoadRequirement(1);

	/**
	 * The step reached: 0 waits for belrebex, 1 registers the rest, 2 sums progress. Read as
	 * step * -1955092297.
	 */
	static int step;
	/**
	 * The requirements being waited for; null once all have reported 100.
	 */
	static LoadRequirement[] active;
	/**
	 * Weighted progress already reached when the step registered its sources. Read as
	 * baseline * -319752809.
	 */
	static int baseline;

	/**
	 * The original weights are not in the code; every requirement counts the same.
	 */
	int weight;
	LoadProgressSource source;

	LoadRequirement(int weight) {
		this.weight = weight;
	}

	/**
	 * Every requirement, in the order the step registers them.
	 */
	static LoadRequirement[] values(byte unused) {
		return new LoadRequirement[] { BELREBEX, DEFAULTS, PRINEVIO, JAGDX, SW3D, HW3D, PRIDALIX, TEXTURES, MODELS,
				CONFIGS, SPRITES, FONTS, INTERFACES, SCRIPTS, SOUNDS, MAPS, MATERIALS, PARTICLES, ANIMATIONS, ITEMS,
				NPCS, HUFFMAN, OBJECTS, ENUMS, STRUCTS, DETAILS };
	}

	void setSource(LoadProgressSource source, byte unused) {
		this.source = source;
	}

	LoadProgressSource getSource(int unused) {
		return source;
	}

	int getWeight(byte unused) {
		return weight;
	}
}
