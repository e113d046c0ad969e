// Integer fields are kept multiplied by fixed constants; the products below decode them.
public class SpanTable {
   /**
    * Number of usable entries, encoded; it can end below the array lengths when flagged entries
    * are skipped.
    */
   public int count;
   /**
    * Start and length of each entry, as parallel arrays filled from index 0 up to count - 1.
    */
   public int[] starts;
   public int[] lengths;
   static ObjectDef objectDef;

   /**
    * Builds a table from the files in the named group, each file giving a 4-byte start, a 2-byte
    * unsigned length and a flag byte. An unknown name gives an empty table. Skipping a flagged
    * entry lowers count, so the loop stops once index reaches the lowered count: with 3 files and
    * the second flagged, count drops to 2, all 3 files are read, and the third array slot stays 0.
    */
   public static SpanTable loadByName(ArchiveCache archive, String name, boolean includeFlagged) {
      int groupId = archive.findNamedFile(name, -1439608890);
      if(-1 == groupId) {
         return new SpanTable(0);
      } else {
         int[] fileIds = archive.getFileIds(groupId, 1943337863);
         SpanTable table = new SpanTable(fileIds.length);
         int index = 0;

         // Entries flagged with 1 are dropped unless includeFlagged is set.
         for(int fileIndex = 0; index < -709255331 * table.count; ++fileIndex) {
            PacketBuffer buffer = new PacketBuffer(archive.readFileSimple(groupId, fileIds[fileIndex], (byte)1));
            int start = buffer.readInt(1397485269);
            int length = buffer.readUnsignedShort(-1494331398);
            int flag = buffer.readByte((byte)-71);
            if(!includeFlagged && 1 == flag) {
               table.count -= 2062068981;
            } else {
               table.starts[index] = start;
               table.lengths[index] = length;
               ++index;
            }
         }

         return table;
      }
   }

   /**
    * Loads and filters entries the same way as loadByName.
    */
   public static SpanTable loadFiltered(ArchiveCache archive, String name, boolean includeFlagged) {
      int groupId = archive.findNamedFile(name, 1334579505);
      if(-1 == groupId) {
         return new SpanTable(0);
      } else {
         int[] fileIds = archive.getFileIds(groupId, 1668126307);
         SpanTable table = new SpanTable(fileIds.length);
         int index = 0;

         for(int fileIndex = 0; index < -709255331 * table.count; ++fileIndex) {
            PacketBuffer buffer = new PacketBuffer(archive.readFileSimple(groupId, fileIds[fileIndex], (byte)1));
            int start = buffer.readInt(1695211388);
            int length = buffer.readUnsignedShort(-1498253853);
            int flag = buffer.readByte((byte)-126);
            if(!includeFlagged && 1 == flag) {
               table.count -= 2062068981;
            } else {
               table.starts[index] = start;
               table.lengths[index] = length;
               ++index;
            }
         }

         return table;
      }
   }

   /**
    * The arrays are sized to size and keep that length even if count is lowered later.
    */
   public SpanTable(int size) {
      this.count = size * 2062068981;
      this.starts = new int[this.count * -709255331];
      this.lengths = new int[-709255331 * this.count];
   }

   /**
    * Returns null when the archive gives no data for the file, otherwise parses the bytes as a
    * BitmapFont.
    */
   public static BitmapFont loadFile(ArchiveCache archive, int groupId, int fileId, byte dummy) {
      byte[] data = archive.readFileSimple(groupId, fileId, (byte)1);
      return data == null?null:new BitmapFont(data);
   }

   /**
    * Reads the current object from altCursor while the state is paused and from cursor otherwise,
    * moves the encoded int stack pointer, and stores the object's decoded x in the slot just below
    * the new pointer.
    */
   static final void pushCacheSize(ScriptState state, int dummy) {
      ObjectDef def = (state.paused?state.altCursor:state.cursor).currentObject;
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = def.x * -511601167;
   }

   /**
    * Clears the tracking state on both encoders, then sets the timestamp to a fixed encoded value.
    */
   public static void resetState(int dummy) {
      ClientEventSync.directEncoder.clearTrackingState(854449333);
      ClientEventSync.queuedEncoder.clearTrackingState(-48606054);
      ClientEventSync.lastTimestamp = 1974047018513102335L;
      // lastFocus is set only after both encoders are reset.
      ClientEventSync.lastFocus = true;
   }
}
