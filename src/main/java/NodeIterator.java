/*
 * Walks every node stored in a CacheTable, bucket by bucket, where each bucket entry is a sentinel
 * whose next field leads to the first node and whose chain ends back at the sentinel. nextNode
 * holds the node to hand out next and index names its bucket. When nextNode reaches that bucket's
 * sentinel, the scan moves on to the next bucket whose sentinel's next is not itself. lastReturned
 * remembers the node last handed out, so a removal method can unlink it once. Several methods
 * share the same bodies, and the static search filter and cache clearing at the end do not touch
 * the iterator's state.
 */
import java.util.Iterator;

/**
 * Implements the raw Iterator type, so callers get nodes as Object and cast them to LinkedNode, as
 * firstNode does.
 */
public class NodeIterator implements Iterator {

   CacheTable cacheTable;
   /**
    * Null until a node is handed out, and null again after a removal, which is what makes a second
    * removal throw.
    */
   LinkedNode lastReturned = null;
   // bucket position, stored multiplied by an encoding constant
   int index;
   /**
    * Either the next unvisited node of the current bucket or that bucket's sentinel, which marks
    * the bucket as used up.
    */
   LinkedNode nextNode;


   @Override
   public void remove() {
      // Calling remove before any node has been returned, or twice for the same node, throws
      // IllegalStateException, as the Iterator contract requires.
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         // nextNode was read before this node was handed out, so unlinking it does not lose the
         // place in the walk.
         this.lastReturned.unlink((byte) 64);
         this.lastReturned = null;
      }
   }

   /**
    * Points at the first bucket's first node and sets index to that bucket; if the first bucket is
    * empty, nextNode is its sentinel and the next call scans onward. rewind and restart do the
    * same.
    */
   void reset(int ignored) {
      this.nextNode = this.cacheTable.buckets[0].next;
      this.index = 335812467;
      this.lastReturned = null;
   }

   void rewind() {
      this.nextNode = this.cacheTable.buckets[0].next;
      this.index = 335812467;
      this.lastReturned = null;
   }

   @Override
   public Object next() {
      LinkedNode node;
      // Fast path: the current bucket still has nodes left.
      if(this.nextNode != this.cacheTable.buckets[this.index * 2073290171 - 1]) {
         node = this.nextNode;
         this.nextNode = node.next;
         this.lastReturned = node;
         return node;
      } else {
         // Scans the buckets after the current one until one is non-empty; index moves before the
         // read, so after each step it names the bucket being examined.
         while(this.index * 2073290171 < -924471625 * this.cacheTable.bucketCount) {
            node = this.cacheTable.buckets[(this.index += 335812467) * 2073290171 - 1].next;
            if(node != this.cacheTable.buckets[2073290171 * this.index - 1]) {
               this.nextNode = node.next;
               this.lastReturned = node;
               return node;
            }
         }

         // Returns null once every remaining bucket has turned out empty.
         return null;
      }
   }

   @Override
   public boolean hasNext() {
      // Unlike next, this moves nextNode forward to the first node of the next non-empty bucket,
      // so a following next takes the fast path; lastReturned is left as it was, so remove still
      // applies to the node returned before.
      if(this.nextNode != this.cacheTable.buckets[2073290171 * this.index - 1]) {
         return true;
      } else {
         while(this.index * 2073290171 < this.cacheTable.bucketCount * -924471625) {
            if(this.cacheTable.buckets[(this.index += 335812467) * 2073290171 - 1].next != this.cacheTable.buckets[2073290171 * this.index - 1]) {
               this.nextNode = this.cacheTable.buckets[2073290171 * this.index - 1].next;
               return true;
            }

            // Leaves nextNode on each empty bucket's sentinel as it passes, so when the scan runs
            // out, nextNode and index both point at the last bucket and later calls stay at the
            // end.
            this.nextNode = this.cacheTable.buckets[this.index * 2073290171 - 1];
         }

         return false;
      }
   }

   /**
    * Same scan and side effects as hasNext; hasNextEntry repeats it too.
    */
   public boolean hasNextNode() {
      if(this.nextNode != this.cacheTable.buckets[2073290171 * this.index - 1]) {
         return true;
      } else {
         while(this.index * 2073290171 < this.cacheTable.bucketCount * -924471625) {
            if(this.cacheTable.buckets[(this.index += 335812467) * 2073290171 - 1].next != this.cacheTable.buckets[2073290171 * this.index - 1]) {
               this.nextNode = this.cacheTable.buckets[2073290171 * this.index - 1].next;
               return true;
            }

            this.nextNode = this.cacheTable.buckets[this.index * 2073290171 - 1];
         }

         return false;
      }
   }

   /**
    * Restarts the walk and returns the table's first node, or null when the table is empty;
    * headNode and peekNode do the same.
    */
   public LinkedNode firstNode() {
      this.reset(1085458501);
      return (LinkedNode)this.next();
   }

   public boolean hasNextEntry() {
      if(this.nextNode != this.cacheTable.buckets[2073290171 * this.index - 1]) {
         return true;
      } else {
         while(this.index * 2073290171 < this.cacheTable.bucketCount * -924471625) {
            if(this.cacheTable.buckets[(this.index += 335812467) * 2073290171 - 1].next != this.cacheTable.buckets[2073290171 * this.index - 1]) {
               this.nextNode = this.cacheTable.buckets[2073290171 * this.index - 1].next;
               return true;
            }

            this.nextNode = this.cacheTable.buckets[this.index * 2073290171 - 1];
         }

         return false;
      }
   }

   /**
    * nextEntry, nextItem, nextValue and nextObject each repeat next exactly.
    */
   public Object nextEntry() {
      LinkedNode node;
      if(this.nextNode != this.cacheTable.buckets[this.index * 2073290171 - 1]) {
         node = this.nextNode;
         this.nextNode = node.next;
         this.lastReturned = node;
         return node;
      } else {
         while(this.index * 2073290171 < -924471625 * this.cacheTable.bucketCount) {
            node = this.cacheTable.buckets[(this.index += 335812467) * 2073290171 - 1].next;
            if(node != this.cacheTable.buckets[2073290171 * this.index - 1]) {
               this.nextNode = node.next;
               this.lastReturned = node;
               return node;
            }
         }

         return null;
      }
   }

   public Object nextItem() {
      LinkedNode node;
      if(this.nextNode != this.cacheTable.buckets[this.index * 2073290171 - 1]) {
         node = this.nextNode;
         this.nextNode = node.next;
         this.lastReturned = node;
         return node;
      } else {
         while(this.index * 2073290171 < -924471625 * this.cacheTable.bucketCount) {
            node = this.cacheTable.buckets[(this.index += 335812467) * 2073290171 - 1].next;
            if(node != this.cacheTable.buckets[2073290171 * this.index - 1]) {
               this.nextNode = node.next;
               this.lastReturned = node;
               return node;
            }
         }

         return null;
      }
   }

   public Object nextValue() {
      LinkedNode node;
      if(this.nextNode != this.cacheTable.buckets[this.index * 2073290171 - 1]) {
         node = this.nextNode;
         this.nextNode = node.next;
         this.lastReturned = node;
         return node;
      } else {
         while(this.index * 2073290171 < -924471625 * this.cacheTable.bucketCount) {
            node = this.cacheTable.buckets[(this.index += 335812467) * 2073290171 - 1].next;
            if(node != this.cacheTable.buckets[2073290171 * this.index - 1]) {
               this.nextNode = node.next;
               this.lastReturned = node;
               return node;
            }
         }

         return null;
      }
   }

   void restart() {
      this.nextNode = this.cacheTable.buckets[0].next;
      this.index = 335812467;
      this.lastReturned = null;
   }

   public LinkedNode headNode() {
      this.reset(-789015521);
      return (LinkedNode)this.next();
   }

   public LinkedNode peekNode(short ignored) {
      this.reset(809834582);
      return (LinkedNode)this.next();
   }

   /**
    * removeNode, deleteNode, discardNode and unlinkNode repeat remove; only the value passed to
    * unlink differs.
    */
   public void removeNode() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.unlink((byte) -14);
         this.lastReturned = null;
      }
   }

   public void deleteNode() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.unlink((byte) 10);
         this.lastReturned = null;
      }
   }

   public void discardNode() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.unlink((byte) -59);
         this.lastReturned = null;
      }
   }

   public Object nextObject() {
      LinkedNode node;
      if(this.nextNode != this.cacheTable.buckets[this.index * 2073290171 - 1]) {
         node = this.nextNode;
         this.nextNode = node.next;
         this.lastReturned = node;
         return node;
      } else {
         while(this.index * 2073290171 < -924471625 * this.cacheTable.bucketCount) {
            node = this.cacheTable.buckets[(this.index += 335812467) * 2073290171 - 1].next;
            if(node != this.cacheTable.buckets[2073290171 * this.index - 1]) {
               this.nextNode = node.next;
               this.lastReturned = node;
               return node;
            }
         }

         return null;
      }
   }

   public void unlinkNode() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.unlink((byte) 118);
         this.lastReturned = null;
      }
   }

   /**
    * The table must be non-null and have at least one bucket, since reset reads buckets[0] right
    * away.
    */
   public NodeIterator(CacheTable cacheTable) {
      this.cacheTable = cacheTable;
      this.reset(1950700617);
   }

   /**
    * Collects, in LocDefinitionLoader.matchingIds, the ids of visible definitions whose dotted
    * name contains the text, ignoring case, and passes them with their names to the sort. When
    * dotted is set, ids start at 32768 and the high count sets the range; otherwise they start at
    * 0 and the low count is used.
    */
   public static void applySearchFilter(String text, boolean dotted, int ignored) {
      text = text.toLowerCase();
      FrameCursor.position = 0;
      // A repeat call with the same key, the same dotted flag and the same lowercased text keeps
      // the previous result; only FrameCursor.position has been reset.
      if(-1152722559 * client.lastFilterKey == client.searchBase * -1911430143 && client.filterMembersOnly == dotted && text.equals(Alignment.label)) {
         return;
      }

      Alignment.label = text;
      client.lastFilterKey = client.searchBase * -906278271;
      client.filterMembersOnly = dotted;
      short[] matches = new short[16];
      int matchCount = 0;
      int start = dotted?32768:0;
      int end = start + (dotted?ClientStateController.definitionLoader.highCount * -1803961319:ClientStateController.definitionLoader.lowCount * -821874549);

      for(int id = start; id < end; ++id) {
         StructDefinition entry = ClientStateController.definitionLoader.getDefinition(id, (byte) 95);
         if(entry.visible) {
            String name = entry.getDottedName((byte) 13).toLowerCase();
            if(name.indexOf(text) != -1) {
               // too many matches: drop the result list
               if(matchCount >= 50) {
                  // The limit is checked before adding, so the 51st match triggers it and
                  // matchingIds becomes null rather than a partial list.
                  FrameCursor.frameCount = 919645755;
                  LocDefinitionLoader.matchingIds = null;
                  return;
               }

               // The array starts at 16 slots and doubles when full, so under the 50-match limit
               // it grows at most to 32 and then 64.
               if(matchCount >= matches.length) {
                  short[] grown = new short[matches.length * 2];

                  for(int i = 0; i < matchCount; ++i) {
                     grown[i] = matches[i];
                  }

                  matches = grown;
               }

               matches[matchCount++] = (short)id;
            }
         }
      }

      LocDefinitionLoader.matchingIds = matches;
      FrameCursor.frameCount = matchCount * -919645755;
      // The names array is filled in the same order as matches, so the two arrays line up when
      // they are handed to the sort together.
      String[] names = new String[FrameCursor.frameCount * 738198797];

      for(int i = 0; i < FrameCursor.frameCount * 738198797; ++i) {
         names[i] = ClientStateController.definitionLoader.getDefinition(matches[i], (byte) 117).getDottedName((byte) 81);
      }

      ArraySorter.sortStringsWithShorts(names, LocDefinitionLoader.matchingIds);
   }

   /**
    * Empties both caches held in SearchCaches.
    */
   public static void clearCaches(int ignored) {
      SearchCaches.searchCacheA.clear();
      SearchCaches.searchCacheB.clear();
   }
}
