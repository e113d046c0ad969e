/**
 * Holds one setup entry's type, index, offset, count, flags and codebooks exactly as the
 * constructor receives them.
 */
public class VorbisSetupEntry {
 	int type;
 	
 	int count;
 	
 	int offset;
 	
	Codebook[] codebooks;
	 	
	int flags;
	
 	int index;
 	
	VorbisSetupEntry(int type, int index, int offset, int count, int flags, Codebook[] codebooks) {
		this.type = type;
		this.index = index;
		this.offset = offset;
		this.count = count;
		this.flags = flags;
		this.codebooks = codebooks;
	}
}
