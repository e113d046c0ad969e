/*
 * Keeps LinkedNode objects in a fixed array of buckets and chains them by a long key. Each bucket
 * is a circular doubly linked list whose head node is a sentinel. Insert methods pick a bucket by
 * masking the key with the bucket count minus one, then append the node just before the head.
 * Lookups scan only that bucket and leave cursor and lastKey set, so a follow-up call can return
 * further nodes with the same key. A separate walk, driven by iterIndex and nextCursor, visits
 * every node bucket by bucket. Counts, keys and positions are stored multiplied by constants and
 * are multiplied again wherever they are read.
 */
import java.util.Iterator;

public final class NodeTable implements Iterable {
   /**
    * Key of the latest findNode-style lookup, kept scaled; findNextWithKey and getNextMatch
    * rebuild the bucket index and the match key from it.
    */
   long lastKey;
   LinkedNode[] buckets;
   /**
    * Position of the bucket walk; getFirst and getHead set it to 0 to restart the walk.
    */
   int iterIndex = 0;
   /**
    * Node after the last match of a keyed lookup, or null once that lookup has run out; a null
    * cursor ends follow-up searches at once.
    */
   LinkedNode cursor;
   /**
    * Successor saved by the bucket walk, read when the walk resumes inside the same bucket.
    */
   LinkedNode nextCursor;
   int bucketCount;

   /**
    * Restarts the bucket walk from the first bucket and returns its first node, or null when the
    * table holds no nodes.
    */
   public LinkedNode getFirst(int dummy) {
      this.iterIndex = 0;
      return this.getNextNode(-94834927);
   }

   /**
    * Scans only the key's bucket, starting from its first node. On a hit, cursor moves past the
    * hit so findNextWithKey can resume after it; on a miss, cursor becomes null. Inserts never
    * check for an existing key, so one key can own several nodes, and this returns the one nearest
    * the head.
    */
   public LinkedNode findNode(long key) {
      this.lastKey = 5246119671039214141L * key;
      // The mask is the bucket count minus one, so with 8 buckets key 13 lands in 13 & 7 = 5 and
      // key -3 also lands in 5; the result is never above the mask.
      int bucketIndex = (int)(key & -924471625 * this.bucketCount - 1);
      LinkedNode bucket = this.buckets[bucketIndex];

      for(this.cursor = bucket.next; bucket != this.cursor; this.cursor = this.cursor.next) {
         // The stored key is multiplied by this constant before it is compared with the plain key
         // passed in.
         if(-1335069911031386367L * this.cursor.key == key) {
            LinkedNode found = this.cursor;
            this.cursor = this.cursor.next;
            return found;
         }
      }

      this.cursor = null;
      return null;
   }

   /**
    * Continues a search started by findNode, lookupNode or findEntry, moving from cursor toward
    * the bucket head and returning the next node whose key matches lastKey. Any lookup or clear
    * made in between replaces or drops the position this resumes from.
    */
   public LinkedNode findNextWithKey(int dummy) {
      if(this.cursor == null) {
         return null;
      } else {
         int bucketIndex = (int)(this.lastKey * 3730843114129057045L & this.bucketCount * -924471625 - 1);
         LinkedNode bucket = this.buckets[bucketIndex];

         while(this.cursor != bucket) {
            if(this.lastKey * 3730843114129057045L == this.cursor.key * -1335069911031386367L) {
               LinkedNode found = this.cursor;
               this.cursor = this.cursor.next;
               return found;
            }

            this.cursor = this.cursor.next;
         }

         this.cursor = null;
         return null;
      }
   }

   /**
    * Copies every node into nodes, bucket by bucket and head to tail within each bucket, and
    * returns how many were written. The array must hold at least countNodes() entries, or the copy
    * throws ArrayIndexOutOfBoundsException partway through.
    */
   public int collectNodes(LinkedNode[] nodes, int dummy) {
      int count = 0;

      for(int i = 0; i < -924471625 * this.bucketCount; ++i) {
         LinkedNode bucket = this.buckets[i];

         for(LinkedNode node = bucket.next; node != bucket; node = node.next) {
            nodes[count++] = node;
         }
      }

      return count;
   }

   /**
    * No size is kept, so this counts by walking every ring, costing time proportional to buckets
    * plus nodes.
    */
   public int countNodes(byte dummy) {
      int count = 0;

      for(int i = 0; i < -924471625 * this.bucketCount; ++i) {
         LinkedNode bucket = this.buckets[i];

         for(LinkedNode node = bucket.next; node != bucket; node = node.next) {
            ++count;
         }
      }

      return count;
   }

   /**
    * A node that is still linked (non-null prev) is unlinked first, so a second call moves it to
    * the new key's bucket instead of splicing it into two rings. The node goes at the tail, just
    * before the head.
    */
   public void putNode(LinkedNode node, long key) {
      if(node.prev != null) {
         node.unlink((byte)-83);
      }

      int bucketIndex = (int)(key & this.bucketCount * -924471625 - 1);
      LinkedNode bucket = this.buckets[bucketIndex];
      node.prev = bucket.prev;
      node.next = bucket;
      // These two writes rely on the node's own prev and next set just above; doing them first
      // would splice through stale links.
      node.prev.next = node;
      node.next.prev = node;
      // The key is written scaled, matching the multiply the lookups apply before comparing.
      node.key = 3274707754001338625L * key;
   }

   /**
    * Detaches every node and drops both cursors, so no later follow-up search or walk resumes from
    * a detached node. The inner loop ends only when the head's next is the head again, so it
    * depends on unlink taking the node out of this ring.
    */
   public void clearAll() {
      for(int i = 0; i < this.bucketCount * -924471625; ++i) {
         LinkedNode bucket = this.buckets[i];

         while(true) {
            LinkedNode node = bucket.next;
            if(node == bucket) {
               break;
            }

            node.unlink((byte)-22);
         }
      }

      this.cursor = null;
      this.nextCursor = null;
   }

   public void reset() {
      for(int i = 0; i < this.bucketCount * -924471625; ++i) {
         LinkedNode bucket = this.buckets[i];

         while(true) {
            LinkedNode node = bucket.next;
            if(node == bucket) {
               break;
            }

            node.unlink((byte)-46);
         }
      }

      this.cursor = null;
      this.nextCursor = null;
   }

   /**
    * size is the bucket array length, and bucketCount keeps a scaled copy of it.
    */
   public NodeTable(int size) {
      this.bucketCount = 1407225607 * size;
      this.buckets = new LinkedNode[size];

      // Each bucket starts as an empty circular list whose head points to itself
      for(int i = 0; i < size; ++i) {
         LinkedNode head = this.buckets[i] = new LinkedNode();
         head.next = head;
         head.prev = head;
      }

   }

   /**
    * Same restart as getFirst.
    */
   public LinkedNode getHead() {
      this.iterIndex = 0;
      return this.getNextNode(-1961482247);
   }

   /**
    * Each call returns a fresh HashTableIterator over this table, as nodeIterator and iterator
    * also do.
    */
   public Iterator iterateNodes() {
      return new HashTableIterator(this);
   }

   public Iterator nodeIterator() {
      return new HashTableIterator(this);
   }

   /**
    * Same scan as findNode, writing the same lastKey and cursor, so mixing it with findNode or
    * findEntry redirects any pending findNextWithKey or getNextMatch.
    */
   public LinkedNode lookupNode(long key) {
      this.lastKey = 5246119671039214141L * key;
      int bucketIndex = (int)(key & -924471625 * this.bucketCount - 1);
      LinkedNode bucket = this.buckets[bucketIndex];

      for(this.cursor = bucket.next; bucket != this.cursor; this.cursor = this.cursor.next) {
         if(-1335069911031386367L * this.cursor.key == key) {
            LinkedNode found = this.cursor;
            this.cursor = this.cursor.next;
            return found;
         }
      }

      this.cursor = null;
      return null;
   }

   /**
    * Returns the next node of the bucket walk, or null once every bucket has been passed. While
    * the walk has started and nextCursor is not the current bucket's head, it returns nextCursor.
    * Otherwise it advances iterIndex over buckets until it finds one that is not empty. The
    * successor is saved before a node is returned, so the caller may unlink that node and the walk
    * still carries on from the saved successor.
    */
   public LinkedNode getNextNode(int dummy) {
      if(-248252217 * this.iterIndex > 0 && this.buckets[-248252217 * this.iterIndex - 1] != this.nextCursor) {
         LinkedNode node = this.nextCursor;
         this.nextCursor = node.next;
         return node;
      } else {
         // Advance to the next non-empty bucket
         LinkedNode node;
         do {
            // Past the last bucket the walk returns null, and keeps returning null until getFirst
            // or getHead resets iterIndex.
            if(this.iterIndex * -248252217 >= -924471625 * this.bucketCount) {
               return null;
            }

            // The position is advanced before it is read, and the loop repeats while the bucket's
            // first node is its own head, which is how empty buckets are skipped.
            node = this.buckets[(this.iterIndex -= 888846089) * -248252217 - 1].next;
         } while(node == this.buckets[this.iterIndex * -248252217 - 1]);

         this.nextCursor = node.next;
         return node;
      }
   }

   /**
    * Same follow-up search as findNextWithKey, sharing cursor and lastKey with it.
    */
   public LinkedNode getNextMatch() {
      if(this.cursor == null) {
         return null;
      } else {
         int bucketIndex = (int)(this.lastKey * 3730843114129057045L & this.bucketCount * -924471625 - 1);
         LinkedNode bucket = this.buckets[bucketIndex];

         while(this.cursor != bucket) {
            if(this.lastKey * 3730843114129057045L == this.cursor.key * -1335069911031386367L) {
               LinkedNode found = this.cursor;
               this.cursor = this.cursor.next;
               return found;
            }

            this.cursor = this.cursor.next;
         }

         this.cursor = null;
         return null;
      }
   }

   /**
    * Same copy as collectNodes, with the same array-size requirement.
    */
   public int fillNodeArray(LinkedNode[] nodes) {
      int count = 0;

      for(int i = 0; i < -924471625 * this.bucketCount; ++i) {
         LinkedNode bucket = this.buckets[i];

         for(LinkedNode node = bucket.next; node != bucket; node = node.next) {
            nodes[count++] = node;
         }
      }

      return count;
   }

   public int dumpNodes(LinkedNode[] nodes) {
      int count = 0;

      for(int i = 0; i < -924471625 * this.bucketCount; ++i) {
         LinkedNode bucket = this.buckets[i];

         for(LinkedNode node = bucket.next; node != bucket; node = node.next) {
            nodes[count++] = node;
         }
      }

      return count;
   }

   /**
    * Same step as getNextNode, sharing iterIndex and nextCursor with it, so the two advance one
    * common walk.
    */
   public LinkedNode nextFromBucket() {
      if(-248252217 * this.iterIndex > 0 && this.buckets[-248252217 * this.iterIndex - 1] != this.nextCursor) {
         LinkedNode node = this.nextCursor;
         this.nextCursor = node.next;
         return node;
      } else {
         LinkedNode node;
         do {
            if(this.iterIndex * -248252217 >= -924471625 * this.bucketCount) {
               return null;
            }

            node = this.buckets[(this.iterIndex -= 888846089) * -248252217 - 1].next;
         } while(node == this.buckets[this.iterIndex * -248252217 - 1]);

         this.nextCursor = node.next;
         return node;
      }
   }

   /**
    * Same tail insert as putNode, including the unlink of a node that is already linked.
    */
   public void insertNode(LinkedNode node, long key) {
      if(node.prev != null) {
         node.unlink((byte)-29);
      }

      int bucketIndex = (int)(key & this.bucketCount * -924471625 - 1);
      LinkedNode bucket = this.buckets[bucketIndex];
      node.prev = bucket.prev;
      node.next = bucket;
      node.prev.next = node;
      node.next.prev = node;
      node.key = 3274707754001338625L * key;
   }

   /**
    * Same tail insert as putNode.
    */
   public void addNode(LinkedNode node, long key) {
      if(node.prev != null) {
         node.unlink((byte)-88);
      }

      int bucketIndex = (int)(key & this.bucketCount * -924471625 - 1);
      LinkedNode bucket = this.buckets[bucketIndex];
      node.prev = bucket.prev;
      node.next = bucket;
      node.prev.next = node;
      node.next.prev = node;
      node.key = 3274707754001338625L * key;
   }

   /**
    * Same tail insert as putNode.
    */
   public void attachNode(LinkedNode node, long key) {
      if(node.prev != null) {
         node.unlink((byte)58);
      }

      int bucketIndex = (int)(key & this.bucketCount * -924471625 - 1);
      LinkedNode bucket = this.buckets[bucketIndex];
      node.prev = bucket.prev;
      node.next = bucket;
      node.prev.next = node;
      node.next.prev = node;
      node.key = 3274707754001338625L * key;
   }

   /**
    * Same clear as clearAll.
    */
   public void flushAll() {
      for(int i = 0; i < this.bucketCount * -924471625; ++i) {
         LinkedNode bucket = this.buckets[i];

         while(true) {
            LinkedNode node = bucket.next;
            if(node == bucket) {
               break;
            }

            node.unlink((byte)-42);
         }
      }

      this.cursor = null;
      this.nextCursor = null;
   }

   /**
    * Same lookup as findNode, sharing its follow-up state.
    */
   public LinkedNode findEntry(long key) {
      this.lastKey = 5246119671039214141L * key;
      int bucketIndex = (int)(key & -924471625 * this.bucketCount - 1);
      LinkedNode bucket = this.buckets[bucketIndex];

      for(this.cursor = bucket.next; bucket != this.cursor; this.cursor = this.cursor.next) {
         if(-1335069911031386367L * this.cursor.key == key) {
            LinkedNode found = this.cursor;
            this.cursor = this.cursor.next;
            return found;
         }
      }

      this.cursor = null;
      return null;
   }

   @Override
   public Iterator iterator() {
      return new HashTableIterator(this);
   }

   public int copyAllNodes(LinkedNode[] nodes) {
      int count = 0;

      for(int i = 0; i < -924471625 * this.bucketCount; ++i) {
         LinkedNode bucket = this.buckets[i];

         for(LinkedNode node = bucket.next; node != bucket; node = node.next) {
            nodes[count++] = node;
         }
      }

      return count;
   }

   /**
    * Same clear as clearAll.
    */
   public void clearEntries() {
      for(int i = 0; i < this.bucketCount * -924471625; ++i) {
         LinkedNode bucket = this.buckets[i];

         while(true) {
            LinkedNode node = bucket.next;
            if(node == bucket) {
               break;
            }

            node.unlink((byte)41);
         }
      }

      this.cursor = null;
      this.nextCursor = null;
   }

   public void clearTable(int dummy) {
      for(int i = 0; i < this.bucketCount * -924471625; ++i) {
         LinkedNode bucket = this.buckets[i];

         while(true) {
            LinkedNode node = bucket.next;
            if(node == bucket) {
               break;
            }

            node.unlink((byte)91);
         }
      }

      this.cursor = null;
      this.nextCursor = null;
   }

   /**
    * Same step as getNextNode, on the shared walk state.
    */
   public LinkedNode nextInBucket() {
      if(-248252217 * this.iterIndex > 0 && this.buckets[-248252217 * this.iterIndex - 1] != this.nextCursor) {
         LinkedNode node = this.nextCursor;
         this.nextCursor = node.next;
         return node;
      } else {
         LinkedNode node;
         do {
            if(this.iterIndex * -248252217 >= -924471625 * this.bucketCount) {
               return null;
            }

            node = this.buckets[(this.iterIndex -= 888846089) * -248252217 - 1].next;
         } while(node == this.buckets[this.iterIndex * -248252217 - 1]);

         this.nextCursor = node.next;
         return node;
      }
   }

   public int countAll() {
      int count = 0;

      for(int i = 0; i < -924471625 * this.bucketCount; ++i) {
         LinkedNode bucket = this.buckets[i];

         for(LinkedNode node = bucket.next; node != bucket; node = node.next) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Packs high into the upper 32 bits and low into the lower 32 bits of one long key; for
    * example, high 2 and low 5 give 0x0000000200000005. It then gets or creates the cached node
    * for that key, passing 20 along with it, and schedules the node's expiry.
    */
   public static void spawnObject(int low, int high, int dummy) {
      ExpiringNode node = LinkedNodeCache.getOrCreateCached(20, (long)high << 32 | (long)low);
      node.scheduleExpiry(1427645511);
   }
}
