/**
 * Decodes a setup block from a BitReader into reusable int arrays. A header flag sets count (1 to
 * 16). An optional table of paired values follows, then an optional per-position mapping, then a
 * skipped byte, a gain byte and a prefixB byte for each of the count entries. readSetup and
 * readSetupAlt read the same layout, size the table values with bitLength of the reader's size
 * minus one, and reuse arrays whose length already matches, zeroing them instead of allocating.
 * The other helpers compute bit widths or clear arrays.
 */
public class AudioCodecSetup{
    int[] prefixA;
    int[] prefixB;
    int[] mapping=null;
    int[] gainValues;
    int count;
    BitReader reader;
    int entries_count_placeholder;
    int[] tableValues;
    
    /**
     * Counts significant bits, e.g. 5 (binary 101) gives 3; zero and any negative v give 0 because
     * the loop never runs.
     */
    int ilog(int v){
        int ret=0; 
        while(v>0){ret++;v>>=1;}
        return ret;
    }
    
    /**
     * A null array is ignored; otherwise each slot is zeroed in place, so every holder of the same
     * reference sees the cleared contents.
     */
    void clearArray(int[] a){
    	if(a == null) return;
    	for(int i=0; i<a.length; i++){
    		a[i]=0;
    	}
    }
    
    void readSetup(BitReader opb){
    	// The reader is kept in the field and each read below advances it, so the order of the
    	// reads is the stream layout.
    	reader=opb;
        // s is taken before any bits are consumed and sets both the width of the table values and
        // the length of mapping.
        int s = reader.getSize();
        reader.readBits(16);
         // With the flag set, 4 bits plus one give 1 to 16; without it count is 1, which later
         // leaves mapping null.
         count=(reader.readFlag()!=0) ? (reader.readBits(4)+1) : 1;
        if(reader.readFlag()!=0){
        	// 8 bits plus one give 1 to 256 table entries.
        	entries_count_placeholder=reader.readBits(8)+1;
            // 长度相同则清零复用，否则重新分配
            if(prefixA==null||prefixA.length!=entries_count_placeholder) {
            	prefixA=new int[entries_count_placeholder];
                }
            else {
            	clearArray(prefixA);
            }
            
            if(tableValues==null||tableValues.length!=entries_count_placeholder) {
            	tableValues=new int[entries_count_placeholder];
            }
            else {
            	clearArray(tableValues);
            }
            for(int i=0; i<entries_count_placeholder; i++){
            	// The width is bitLength(s-1): with s = 8 each value takes 3 bits, and with s = 1
            	// the width is 0.
            	prefixA[i]=reader.readBits(bitLength(s-1));
            	tableValues[i]=reader.readBits(bitLength(s-1));
            	
            }
        }
        else{
        	// With the flag clear, prefixA and tableValues keep their previous contents; only the
        	// entry count drops to 0.
        	entries_count_placeholder=0;
        }

        reader.readBits(2);
        if(count>1){
            // Unlike the other arrays, mapping is allocated fresh on every call that has count
            // above 1, with one 4-bit value per position.
            mapping = new int[s];
            for(int i=0; i<s; i++){
                mapping[i]=reader.readBits(4);
            }
        }
        else{
        	mapping=null;
        }
        if(gainValues==null||gainValues.length!=count) {
        	gainValues=new int[count];
        }
        else {
        	clearArray(gainValues);
        }
        
        if(prefixB==null||prefixB.length!=count) {
        	prefixB=new int[count];
        }
        else {
        	clearArray(prefixB);
        }
        // Each entry takes 24 bits: a skipped byte, then the gain and prefixB bytes, each 0 to
        // 255.
        for(int i=0; i<count; i++){
        	reader.readBits(8);
        	gainValues[i]=reader.readBits(8);
        	prefixB[i]=reader.readBits(8);
        }
    }
    
    
    /**
     * Reads the same layout in the same order as readSetup and leaves the fields in the same
     * state.
     */
    void readSetupAlt(BitReader opb){
    	reader=opb;
        int s = reader.getSize();
        reader.readBits(16);
         count=(reader.readFlag()!=0) ? (reader.readBits(4)+1) : 1;
        if(reader.readFlag()!=0){
        	entries_count_placeholder=reader.readBits(8)+1;
            // 长度相同则清零复用，否则重新分配
            if(prefixA==null||prefixA.length!=entries_count_placeholder) {
            	prefixA=new int[entries_count_placeholder];
                }
            else {
            	clearArray(prefixA);
            }
            
            if(tableValues==null||tableValues.length!=entries_count_placeholder) {
            	tableValues=new int[entries_count_placeholder];
            }
            else {
            	clearArray(tableValues);
            }
            for(int i=0; i<entries_count_placeholder; i++){
            	prefixA[i]=reader.readBits(bitLength(s-1));
            	tableValues[i]=reader.readBits(bitLength(s-1));
            }
        }
        else{
        	entries_count_placeholder=0;
        }
        
        reader.readBits(2);
        if(count>1){
            mapping = new int[s];
            for(int i=0; i<s; i++){
                mapping[i]=reader.readBits(4);
            }
        }
        else{
        	mapping=null;
        }
        if(gainValues==null||gainValues.length!=count) {
        	gainValues=new int[count];
        }
        else {
        	clearArray(gainValues);
        }
        
        if(prefixB==null||prefixB.length!=count) {
        	prefixB=new int[count];
        }
        else {
        	clearArray(prefixB);
        }
        for(int i=0; i<count; i++){
        	reader.readBits(8);
        	gainValues[i]=reader.readBits(8);
        	prefixB[i]=reader.readBits(8);
        }
    }
    
    /**
     * Same behaviour as clearArray.
     */
    void clearArrayAlt(int[] a){
    	if(a == null) return;
    	for(int i=0; i<a.length; i++){
    		a[i]=0;
    	}
    }
    
    AudioCodecSetup(){
    }
    
    /**
     * Same loop and results as ilog.
     */
    int bitLengthAlt(int v){
        int ret=0; 
        while(v>0){ret++;v>>=1;}
        return ret;
    }
    
    // 辅助方法：根据最大值计算所需位数
    int bitLength(int maxVal) {
        // Non-positive input returns 0 at once; otherwise it counts shifts until zero, so 7 gives
        // 3 and 8 gives 4, matching ilog for every input.
        if (maxVal <= 0) return 0;
        int bits = 0;
        int temp = maxVal;
        while (temp > 0) {
            bits++;
            temp >>= 1;
        }
        return bits;
    }

   /**
    * Same loop and results as ilog.
    */
   int bitLengthSecond(int v){
        int ret=0; 
        while(v>0){ret++;v>>=1;}
        return ret;
    }
    
}
