/*
 * Streams a file stored as a chain of archive pages: an index file in the archive lists the page
 * file ids, and the page contents are handed out in order as one continuous byte stream. The first
 * read parses the index into pageFileIds. After that, each read prefetches a window of up to ten
 * pages into pages, drains pages[0] through pageStream into the caller's buffer, and shifts the
 * window down as each page is used up. pageStream keeps its position between calls, so a page that
 * does not fit in one buffer is resumed on the next read. readSource, readData and readBytes carry
 * the same logic, and prefetchPages and fetchPages both fill the window.
 */
import java.io.IOException;

// Integer fields are kept multiplied by fixed constants; the products below decode them.
public class PagedMenuCache extends MenuCache {
   int archiveFileId;
   /**
    * Window of up to ten loaded pages; slot 0 holds the page being read and slot i the page i
    * places after it, or null while that page is not yet ready.
    */
   byte[][] pages = new byte[10][];
   IndexedArchive archive;
   /**
    * Page file ids from the index; null until the first read parses them, which makes each read
    * method load the index first and the prefetch methods do nothing.
    */
   int[] pageFileIds;
   static final int pageSize = 10;
   int pageIndex;
   /**
    * Wraps the page currently being drained; its position persists across reads so a partly read
    * page resumes where it stopped.
    */
   PacketBuffer pageStream = new PacketBuffer((byte[])null);
   /**
    * Reused first to parse the index and then to wrap the caller's buffer, so during a read its
    * position counts the bytes written so far.
    */
   PacketBuffer sourceStream = new PacketBuffer((byte[])null);
   public static int instances;

   @Override
   int readSource(byte[] buffer, byte dummy) throws IOException {
      if(this.pageFileIds == null) {
         // An index that is not ready yet gives 0 bytes with nothing consumed, so the caller can
         // simply retry later.
         if(!this.archive.isFileReady(this.archiveFileId * -1868952941, 0, (byte)-65)) {
            return 0;
         }

         byte[] indexData = this.archive.getFile(-1868952941 * this.archiveFileId, 0, (byte)1);
         if(null == indexData) {
            throw new IllegalStateException("");
         }

         // The index file lists the page file ids as two-byte entries.
         this.sourceStream.data = indexData;
         this.sourceStream.position = 0;
         // Each id takes two bytes, so an odd trailing byte is ignored: a 7-byte index gives 3
         // ids.
         int count = indexData.length >> 1;
         this.pageFileIds = new int[count];

         for(int i = 0; i < count; ++i) {
            this.pageFileIds[i] = this.sourceStream.readShort(-927612354);
         }
      }

      // Once the page index has passed every listed page, -1 marks the end of the stream.
      if(1762313883 * this.pageIndex >= this.pageFileIds.length) {
         return -1;
      } else {
         this.prefetchPages(733599062);
         // Clearing sourceStream.data before every return below drops the reference to the
         // caller's buffer.
         this.sourceStream.data = buffer;
         this.sourceStream.position = 0;

         // Copy the loaded pages into the buffer, shifting the page window as each page is used up.
         while(this.sourceStream.position * -1122588973 < this.sourceStream.data.length) {
            if(this.pageStream.data == null) {
               // If the next page has not arrived, return what was copied so far, possibly 0; the
               // rest follows on a later call once prefetching fills pages[0].
               if(this.pages[0] == null) {
                  this.sourceStream.data = null;
                  return this.sourceStream.position * -1122588973;
               }

               this.pageStream.data = this.pages[0];
            }

            int targetRemaining = this.sourceStream.data.length - -1122588973 * this.sourceStream.position;
            int pageRemaining = this.pageStream.data.length - -1122588973 * this.pageStream.position;
            // Partial page: fill the rest of the buffer and keep pageStream on the page, so its
            // position marks where the next read resumes. Example: with 40 bytes of buffer left
            // and 80 in the page, 40 are copied and the next call starts at byte 40 of that page.
            // An exact fit takes the path below instead and finishes the page.
            if(targetRemaining < pageRemaining) {
               this.pageStream.readBytes(this.sourceStream.data, -1122588973 * this.sourceStream.position, targetRemaining, (byte)-57);
               this.sourceStream.data = null;
               return buffer.length;
            }

            // The whole remainder of the page fits, so copy it, drop the page and shift the window
            // so pages[1] becomes the current page and slot 9 is freed for a later prefetch.
            this.sourceStream.writeBytes(this.pageStream.data, -1122588973 * this.pageStream.position, pageRemaining, (byte)0);
            this.pageStream.data = null;
            this.pageStream.position = 0;
            this.pageIndex -= 1109086317;

            for(int i = 0; i < 9; ++i) {
               this.pages[i] = this.pages[1 + i];
            }

            this.pages[9] = null;
            // After the last page, return the bytes written, which can be fewer than the buffer
            // length.
            if(this.pageIndex * 1762313883 >= this.pageFileIds.length) {
               this.sourceStream.data = null;
               return -1122588973 * this.sourceStream.position;
            }
         }

         // The buffer was filled exactly at a page boundary.
         this.sourceStream.data = null;
         return buffer.length;
      }
   }

   /**
    * Loads each of the next ten pages from pageIndex onward that is not already held and that the
    * archive reports ready, stopping early at the end of pageFileIds; pages not ready stay null
    * and are tried again on the next call.
    */
   public void prefetchPages(int dummy) {
      if(this.pageFileIds == null) {
         return;
      }

      for(int i = 0; i < 10 && 1762313883 * this.pageIndex + i < this.pageFileIds.length; ++i) {
         if(this.pages[i] == null && this.archive.isFileReady(this.pageFileIds[i + this.pageIndex * 1762313883], 0, (byte)-25)) {
            this.pages[i] = this.archive.getFile(this.pageFileIds[this.pageIndex * 1762313883 + i], 0, (byte)1);
         }
      }

   }

   @Override
   int readData(byte[] buffer) throws IOException {
      if(this.pageFileIds == null) {
         if(!this.archive.isFileReady(this.archiveFileId * -1868952941, 0, (byte)-20)) {
            return 0;
         }

         byte[] indexData = this.archive.getFile(-1868952941 * this.archiveFileId, 0, (byte)1);
         if(null == indexData) {
            throw new IllegalStateException("");
         }

         this.sourceStream.data = indexData;
         this.sourceStream.position = 0;
         int count = indexData.length >> 1;
         this.pageFileIds = new int[count];

         for(int i = 0; i < count; ++i) {
            this.pageFileIds[i] = this.sourceStream.readShort(-1323470168);
         }
      }

      if(1762313883 * this.pageIndex >= this.pageFileIds.length) {
         return -1;
      } else {
         this.prefetchPages(-771641682);
         this.sourceStream.data = buffer;
         this.sourceStream.position = 0;

         while(this.sourceStream.position * -1122588973 < this.sourceStream.data.length) {
            if(this.pageStream.data == null) {
               if(this.pages[0] == null) {
                  this.sourceStream.data = null;
                  return this.sourceStream.position * -1122588973;
               }

               this.pageStream.data = this.pages[0];
            }

            int targetRemaining = this.sourceStream.data.length - -1122588973 * this.sourceStream.position;
            int pageRemaining = this.pageStream.data.length - -1122588973 * this.pageStream.position;
            if(targetRemaining < pageRemaining) {
               this.pageStream.readBytes(this.sourceStream.data, -1122588973 * this.sourceStream.position, targetRemaining, (byte)77);
               this.sourceStream.data = null;
               return buffer.length;
            }

            this.sourceStream.writeBytes(this.pageStream.data, -1122588973 * this.pageStream.position, pageRemaining, (byte)0);
            this.pageStream.data = null;
            this.pageStream.position = 0;
            this.pageIndex -= 1109086317;

            for(int i = 0; i < 9; ++i) {
               this.pages[i] = this.pages[1 + i];
            }

            this.pages[9] = null;
            if(this.pageIndex * 1762313883 >= this.pageFileIds.length) {
               this.sourceStream.data = null;
               return -1122588973 * this.sourceStream.position;
            }
         }

         this.sourceStream.data = null;
         return buffer.length;
      }
   }

   /**
    * Keeps the archive and the index file id, stored encoded; nothing is read until the first read
    * call.
    */
   public PagedMenuCache(int id, IndexedArchive archive, int fileId) {
      super(id);
      this.archive = archive;
      this.archiveFileId = -369056869 * fileId;
   }

   @Override
   int readBytes(byte[] buffer) throws IOException {
      if(this.pageFileIds == null) {
         if(!this.archive.isFileReady(this.archiveFileId * -1868952941, 0, (byte)-58)) {
            return 0;
         }

         byte[] indexData = this.archive.getFile(-1868952941 * this.archiveFileId, 0, (byte)1);
         if(null == indexData) {
            throw new IllegalStateException("");
         }

         this.sourceStream.data = indexData;
         this.sourceStream.position = 0;
         int count = indexData.length >> 1;
         this.pageFileIds = new int[count];

         for(int i = 0; i < count; ++i) {
            this.pageFileIds[i] = this.sourceStream.readShort(-1909321946);
         }
      }

      if(1762313883 * this.pageIndex >= this.pageFileIds.length) {
         return -1;
      } else {
         this.prefetchPages(381973549);
         this.sourceStream.data = buffer;
         this.sourceStream.position = 0;

         while(this.sourceStream.position * -1122588973 < this.sourceStream.data.length) {
            if(this.pageStream.data == null) {
               if(this.pages[0] == null) {
                  this.sourceStream.data = null;
                  return this.sourceStream.position * -1122588973;
               }

               this.pageStream.data = this.pages[0];
            }

            int targetRemaining = this.sourceStream.data.length - -1122588973 * this.sourceStream.position;
            int pageRemaining = this.pageStream.data.length - -1122588973 * this.pageStream.position;
            if(targetRemaining < pageRemaining) {
               this.pageStream.readBytes(this.sourceStream.data, -1122588973 * this.sourceStream.position, targetRemaining, (byte)-71);
               this.sourceStream.data = null;
               return buffer.length;
            }

            this.sourceStream.writeBytes(this.pageStream.data, -1122588973 * this.pageStream.position, pageRemaining, (byte)0);
            this.pageStream.data = null;
            this.pageStream.position = 0;
            this.pageIndex -= 1109086317;

            for(int i = 0; i < 9; ++i) {
               this.pages[i] = this.pages[1 + i];
            }

            this.pages[9] = null;
            if(this.pageIndex * 1762313883 >= this.pageFileIds.length) {
               this.sourceStream.data = null;
               return -1122588973 * this.sourceStream.position;
            }
         }

         this.sourceStream.data = null;
         return buffer.length;
      }
   }

   /**
    * Fills the page window the same way as prefetchPages.
    */
   public void fetchPages() {
      if(this.pageFileIds != null) {
         for(int i = 0; i < 10 && 1762313883 * this.pageIndex + i < this.pageFileIds.length; ++i) {
            if(this.pages[i] == null && this.archive.isFileReady(this.pageFileIds[i + this.pageIndex * 1762313883], 0, (byte)-5)) {
               this.pages[i] = this.archive.getFile(this.pageFileIds[this.pageIndex * 1762313883 + i], 0, (byte)1);
            }
         }

      }
   }
}
