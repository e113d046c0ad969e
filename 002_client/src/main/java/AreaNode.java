public class AreaNode extends LinkedNode {

	int offsetX;
	int offsetY;
	int sizeZ;
	int sizeX;
	
	boolean flag;
	int index;
	
	// Field values are stored multiplied by fixed encoding constants.
	AreaNode(int index, int offsetX, int offsetY, int sizeX, int sizeZ, boolean flag) {
		this.index = index * 1865785479;
		this.offsetX = offsetX * -1295813903;
		this.offsetY = offsetY * -3337681;
		this.sizeX = sizeX * 404627791;
		this.sizeZ = sizeZ * -908907647;
		this.flag = flag;
	}
	
	// Returns the first entry whose id equals the given value, or null if none matches.
	public static Identifiable findById(Identifiable[] args, int val, byte dummy) {
		Identifiable[] entries = args;
		// Scans in array order, so with duplicate ids the earliest entry wins; an empty array
		// yields null.
		for (int i = 0; i < entries.length; i++) {
			Identifiable entry = entries[i];
			// A null array slot throws NullPointerException here.
			if (val == entry.getId((byte)-23)) return entry;
		}
		return null;
	}
	
}
