/**
 * Quick sorts over pairs of parallel arrays. The first array holds the keys; every swap
 * is mirrored in the second array. Equal keys are spread over both partitions by index parity.
 */
public class ArraySorter {

   static final void scriptOp99(ScriptState state, byte dummy) {
      throw new IllegalStateException("ArraySorter.scriptOp99: script op 99 is not in the tree");
   }

   static final void scriptOp396(ScriptState state, byte dummy) {
      throw new IllegalStateException("ArraySorter.scriptOp396: script op 396 is not in the tree");
   }

   static final void scriptOp556(ScriptState state, byte dummy) {
      throw new IllegalStateException("ArraySorter.scriptOp556: script op 556 is not in the tree");
   }

   static final void scriptOp719(ScriptState state, int dummy) {
      throw new IllegalStateException("ArraySorter.scriptOp719: script op 719 is not in the tree");
   }

   static final void scriptOp801(ScriptState state, byte dummy) {
      throw new IllegalStateException("ArraySorter.scriptOp801: script op 801 is not in the tree");
   }

   static final void scriptOp988(ScriptState state, int dummy) {
      throw new IllegalStateException("ArraySorter.scriptOp988: script op 988 is not in the tree");
   }

   public static void sortStringsWithInts(String[] names, int[] values) {
      SceneNode.sortStringsWithIndex(names, values, 0, names.length - 1, (short)-5334);
   }

   /**
    * Middle-pivot quick sort of keys[low..high] inclusive, with every key move copied to the same
    * index of values so pairs stay together. A range with fewer than two elements returns at once,
    * so low greater than high, as an empty array gives with high = -1, is harmless. values must
    * reach at least index high. The subranges on either side of the pivot's final slot are passed
    * on to SystemInfo.sortByKey.
    */
   static void sortLongsWithObjects(long[] keys, Object[] values, int low, int high) {
      if(low < high) {
         int mid = (high + low) / 2;
         int store = low;
         // The middle key is parked at high so the scan over low..high-1 never moves it. It is
         // swapped into the slot store only after the scan.
         long pivot = keys[mid];
         keys[mid] = keys[high];
         keys[high] = pivot;
         Object pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;
         int tieBreak;
         // When the pivot is Long.MAX_VALUE, pivot + 1 would wrap to Long.MIN_VALUE and make every
         // comparison false. Using 0 there keeps the test a plain keys[i] < pivot.
         if(Long.MAX_VALUE == pivot) {
            tieBreak = 0;
         } else {
            tieBreak = 1;
         }

         for(int i = low; i < high; ++i) {
            // With tieBreak 1, an odd index tests keys[i] <= pivot and an even index tests keys[i]
            // < pivot, so keys equal to the pivot split between both sides. Example with keys
            // 5,5,5,5 over 0..3: the pivot is 5, only i = 1 qualifies, store ends at 1, and the
            // next ranges are 0..0 and 2..3. Equal keys therefore do not keep their input order.
            if(keys[i] < pivot + (i & tieBreak)) {
               long key = keys[i];
               keys[i] = keys[store];
               keys[store] = key;
               Object value = values[i];
               values[i] = values[store];
               // store counts the elements moved left so far; every slot in low..store-1 has
               // passed the test.
               values[store++] = value;
            }
         }

         // Whatever sits at store moves to high and the pivot drops into store, its final sorted
         // slot, so both later calls leave it out.
         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         SystemInfo.sortByKey(keys, values, low, store - 1, 305383363);
         SystemInfo.sortByKey(keys, values, store + 1, high, 305383363);
      }
   }

   /**
    * Same partition scheme as the numeric sorts, but it orders Strings by compareTo and carries
    * short values along. The two sides go to ClientEventSync.sortPairs.
    */
   static void quickSortStringsWithShortsRange(String[] names, short[] values, int low, int high) {
      if(low < high) {
         int mid = (high + low) / 2;
         int store = low;
         String pivot = names[mid];
         names[mid] = names[high];
         names[high] = pivot;
         short pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;

         for(int i = low; i < high; ++i) {
            // compareTo(pivot) < (i & 1) lets odd indices accept a string equal to the pivot and
            // makes even indices reject it. A null pivot sends every scanned element left, and a
            // null name never goes left of a non-null pivot, so nulls gather after all non-null
            // strings. Example: a null pivot over 0..3 moves all three scanned elements left,
            // store becomes 3 and the pivot stays at high.
            if(pivot == null || names[i] != null && names[i].compareTo(pivot) < (i & 1)) {
               String name = names[i];
               names[i] = names[store];
               names[store] = name;
               short value = values[i];
               values[i] = values[store];
               values[store++] = value;
            }
         }

         names[high] = names[store];
         names[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         // The pivot at store is excluded from both ranges passed here.
         ClientEventSync.sortPairs(names, values, low, store - 1, 542934031);
         ClientEventSync.sortPairs(names, values, 1 + store, high, 589468044);
      }
   }

   /**
    * Sorts keys[low..high] ascending with values carried along, and recurses into itself on both
    * sides of the pivot. An empty or one-element range returns without touching either array.
    */
   public static void sortIntsWithObjects(int[] keys, Object[] values, int low, int high) {
      if(low < high) {
         int mid = (low + high) / 2;
         int store = low;
         int pivot = keys[mid];
         keys[mid] = keys[high];
         keys[high] = pivot;
         Object pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;
         int tieBreak;
         // For Integer.MAX_VALUE, pivot + 1 overflows to Integer.MIN_VALUE, which would keep every
         // key right of the pivot; tieBreak 0 adds nothing in that case.
         if(pivot == Integer.MAX_VALUE) {
            tieBreak = 0;
         } else {
            tieBreak = 1;
         }

         for(int i = low; i < high; ++i) {
            if(keys[i] < pivot + (i & tieBreak)) {
               int key = keys[i];
               keys[i] = keys[store];
               keys[store] = key;
               Object value = values[i];
               values[i] = values[store];
               values[store++] = value;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         sortIntsWithObjects(keys, values, low, store - 1);
         sortIntsWithObjects(keys, values, store + 1, high);
      }
   }

   /**
    * Partitions exactly as quickSortStringsWithShortsRange does, including the null and parity
    * rules; only the last argument given to ClientEventSync.sortPairs differs.
    */
   static void quickSortStringsWithShortValues(String[] names, short[] values, int low, int high) {
      if(low < high) {
         int mid = (high + low) / 2;
         int store = low;
         String pivot = names[mid];
         names[mid] = names[high];
         names[high] = pivot;
         short pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;

         for(int i = low; i < high; ++i) {
            if(pivot == null || names[i] != null && names[i].compareTo(pivot) < (i & 1)) {
               String name = names[i];
               names[i] = names[store];
               names[store] = name;
               short value = values[i];
               values[i] = values[store];
               values[store++] = value;
            }
         }

         names[high] = names[store];
         names[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         ClientEventSync.sortPairs(names, values, low, store - 1, -252557048);
         ClientEventSync.sortPairs(names, values, 1 + store, high, -1096374439);
      }
   }

   /**
    * Another copy of the String and short partition; subranges go to ClientEventSync.sortPairs.
    */
   static void quickSortStringsWithShortPayload(String[] names, short[] values, int low, int high) {
      if(low < high) {
         int mid = (high + low) / 2;
         int store = low;
         String pivot = names[mid];
         names[mid] = names[high];
         names[high] = pivot;
         short pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;

         for(int i = low; i < high; ++i) {
            if(pivot == null || names[i] != null && names[i].compareTo(pivot) < (i & 1)) {
               String name = names[i];
               names[i] = names[store];
               names[store] = name;
               short value = values[i];
               values[i] = values[store];
               values[store++] = value;
            }
         }

         names[high] = names[store];
         names[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         ClientEventSync.sortPairs(names, values, low, store - 1, 622861255);
         ClientEventSync.sortPairs(names, values, 1 + store, high, -842028071);
      }
   }

   /**
    * Every construction throws Error, so the class can be used only through its static methods.
    */
   ArraySorter() throws Throwable {
      throw new Error();
   }

   /**
    * Int keys with int values, partitioned with the same parity tie split and Integer.MAX_VALUE
    * guard as the other integer sorts. Both sides are then passed to IntHashTable.quickSortPairs.
    */
   public static void quickSortIntsWithInts(int[] keys, int[] values, int low, int high) {
      if(low < high) {
         int mid = (high + low) / 2;
         int store = low;
         int pivot = keys[mid];
         keys[mid] = keys[high];
         keys[high] = pivot;
         int pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;
         int tieBreak;
         if(Integer.MAX_VALUE == pivot) {
            tieBreak = 0;
         } else {
            tieBreak = 1;
         }

         for(int i = low; i < high; ++i) {
            // Example with keys 3,1,2 over 0..2: pivot 1 is parked at index 2, giving 3,2,1. i = 0
            // tests 3 < 1 and i = 1 tests 2 < 2, so store stays 0. The pivot then swaps to index
            // 0, giving 1,2,3 and the ranges 0..-1 and 1..2.
            if(keys[i] < (i & tieBreak) + pivot) {
               int key = keys[i];
               keys[i] = keys[store];
               keys[store] = key;
               int value = values[i];
               values[i] = values[store];
               values[store++] = value;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         IntHashTable.quickSortPairs(keys, values, low, store - 1, 1980359963);
         IntHashTable.quickSortPairs(keys, values, store + 1, high, 2031091820);
      }
   }

   /**
    * String keys with int values. The subranges go to SceneNode.sortStringsWithIndex, the method
    * the whole-array String and int entries call.
    */
   static void quickSortStringsWithIntsPayload(String[] names, int[] values, int low, int high) {
      if(low < high) {
         int mid = (high + low) / 2;
         int store = low;
         String pivot = names[mid];
         names[mid] = names[high];
         names[high] = pivot;
         int pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;

         for(int i = low; i < high; ++i) {
            // The null and parity rules are the same as in the String and short sorts: a null
            // pivot takes everything left, and a null name stays right of a non-null pivot.
            if(pivot == null || null != names[i] && names[i].compareTo(pivot) < (i & 1)) {
               String name = names[i];
               names[i] = names[store];
               names[store] = name;
               int value = values[i];
               values[i] = values[store];
               values[store++] = value;
            }
         }

         names[high] = names[store];
         names[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         SceneNode.sortStringsWithIndex(names, values, low, store - 1, (short)15541);
         SceneNode.sortStringsWithIndex(names, values, 1 + store, high, (short)14419);
      }
   }

   /**
    * Same String and short partition again; only the arguments passed on to
    * ClientEventSync.sortPairs differ.
    */
   static void quickSortStringsWithShortKeys(String[] names, short[] values, int low, int high) {
      if(low < high) {
         int mid = (high + low) / 2;
         int store = low;
         String pivot = names[mid];
         names[mid] = names[high];
         names[high] = pivot;
         short pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;

         for(int i = low; i < high; ++i) {
            if(pivot == null || names[i] != null && names[i].compareTo(pivot) < (i & 1)) {
               String name = names[i];
               names[i] = names[store];
               names[store] = name;
               short value = values[i];
               values[i] = values[store];
               values[store++] = value;
            }
         }

         names[high] = names[store];
         names[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         ClientEventSync.sortPairs(names, values, low, store - 1, 242149715);
         ClientEventSync.sortPairs(names, values, 1 + store, high, -1936376647);
      }
   }

   /**
    * Whole-array entry for String and short pairs: passes 0..names.length-1 to
    * ClientEventSync.sortPairs. values must be at least as long as names.
    */
   public static void sortStringsWithShorts(String[] names, short[] values) {
      ClientEventSync.sortPairs(names, values, 0, names.length - 1, -220362708);
   }

   /**
    * Whole-array entry for long and int pairs through TileCoord.sortPairs, the method the long and
    * int range sorts also recurse through.
    */
   public static void sortLongsWithInts(long[] keys, int[] values) {
      TileCoord.sortPairs(keys, values, 0, keys.length - 1, 1254584531);
   }

   /**
    * Same call as sortStringsWithInts apart from its final short argument.
    */
   public static void sortStringsWithIntsAlt(String[] names, int[] values) {
      SceneNode.sortStringsWithIndex(names, values, 0, names.length - 1, (short)-184);
   }

   /**
    * Long keys with int values. After the partition, the two sides go to TileCoord.sortPairs with
    * the same argument the whole-array entries pass.
    */
   static void quickSortLongsWithIntsRange(long[] keys, int[] values, int low, int high) {
      if(low < high) {
         int mid = (high + low) / 2;
         int store = low;
         long pivot = keys[mid];
         keys[mid] = keys[high];
         keys[high] = pivot;
         int pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;
         int tieBreak;
         // Guards against pivot + 1 wrapping when the pivot is Long.MAX_VALUE.
         if(Long.MAX_VALUE == pivot) {
            tieBreak = 0;
         } else {
            tieBreak = 1;
         }

         for(int i = low; i < high; ++i) {
            if(keys[i] < pivot + (i & tieBreak)) {
               long key = keys[i];
               keys[i] = keys[store];
               keys[store] = key;
               int value = values[i];
               values[i] = values[store];
               values[store++] = value;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         TileCoord.sortPairs(keys, values, low, store - 1, 1254584531);
         TileCoord.sortPairs(keys, values, 1 + store, high, 1254584531);
      }
   }

   /**
    * Line-for-line the same as quickSortLongsWithIntsRange, including the calls it makes.
    */
   static void quickSortLongsWithIntsRangeAlt(long[] keys, int[] values, int low, int high) {
      if(low < high) {
         int mid = (high + low) / 2;
         int store = low;
         long pivot = keys[mid];
         keys[mid] = keys[high];
         keys[high] = pivot;
         int pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;
         int tieBreak;
         if(Long.MAX_VALUE == pivot) {
            tieBreak = 0;
         } else {
            tieBreak = 1;
         }

         for(int i = low; i < high; ++i) {
            if(keys[i] < pivot + (i & tieBreak)) {
               long key = keys[i];
               keys[i] = keys[store];
               keys[store] = key;
               int value = values[i];
               values[i] = values[store];
               values[store++] = value;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         TileCoord.sortPairs(keys, values, low, store - 1, 1254584531);
         TileCoord.sortPairs(keys, values, 1 + store, high, 1254584531);
      }
   }

   // Sorts in descending order of the float keys.
   public static void quickSortFloatsWithInts(float[] keys, int[] values, int low, int high) {
      // Unlike the integer sorts there is no parity split here, so a key equal to the pivot always
      // stays on the right side.
      if(low < high) {
         int mid = (low + high) / 2;
         int store = low;
         float pivot = keys[mid];
         keys[mid] = keys[high];
         keys[high] = pivot;
         int pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;

         for(int i = low; i < high; ++i) {
            // Larger keys move left, which gives the descending order. NaN compares false with
            // everything, so a NaN key never moves left. A NaN pivot moves nothing, so it lands at
            // low with ranges low..low-1 and low+1..high.
            if(keys[i] > pivot) {
               float key = keys[i];
               keys[i] = keys[store];
               keys[store] = key;
               int value = values[i];
               values[i] = values[store];
               values[store++] = value;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         // Both sides continue through ActorMotionState.quickSortParallel, with the pivot at store
         // left in place.
         ActorMotionState.quickSortParallel(keys, values, low, store - 1, -1368561204);
         ActorMotionState.quickSortParallel(keys, values, 1 + store, high, -899322721);
      }
   }

   // Sorts in descending order of the float keys.
   public static void quickSortFloatsWithIntsCopy(float[] keys, int[] values, int low, int high) {
      // Same partition as quickSortFloatsWithInts; only the extra arguments passed to
      // ActorMotionState.quickSortParallel differ.
      if(low < high) {
         int mid = (low + high) / 2;
         int store = low;
         float pivot = keys[mid];
         keys[mid] = keys[high];
         keys[high] = pivot;
         int pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;

         for(int i = low; i < high; ++i) {
            if(keys[i] > pivot) {
               float key = keys[i];
               keys[i] = keys[store];
               keys[store] = key;
               int value = values[i];
               values[i] = values[store];
               values[store++] = value;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         ActorMotionState.quickSortParallel(keys, values, low, store - 1, 1440322145);
         ActorMotionState.quickSortParallel(keys, values, 1 + store, high, -659379650);
      }
   }

   /**
    * Whole-array form. An empty keys array gives high = -1, so the range method returns without
    * reading values.
    */
   public static void sortIntsWithObjects(int[] keys, Object[] values) {
      sortIntsWithObjects(keys, values, 0, keys.length - 1);
   }

   /**
    * Makes the same call as sortIntsWithObjects(int[], Object[]).
    */
   public static void sortIntsWithObjectsAlt(int[] keys, Object[] values) {
      sortIntsWithObjects(keys, values, 0, keys.length - 1);
   }

   /**
    * Self-recursive copy of sortIntsWithObjects(int[], Object[], int, int), with the same tie
    * split and overflow guard.
    */
   public static void quickSortIntsWithObjectsRange(int[] keys, Object[] values, int low, int high) {
      if(low < high) {
         int mid = (low + high) / 2;
         int store = low;
         int pivot = keys[mid];
         keys[mid] = keys[high];
         keys[high] = pivot;
         Object pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;
         int tieBreak;
         // Integer.MAX_VALUE guard: it keeps pivot + (i & tieBreak) from wrapping to a negative
         // value.
         if(pivot == Integer.MAX_VALUE) {
            tieBreak = 0;
         } else {
            tieBreak = 1;
         }

         for(int i = low; i < high; ++i) {
            if(keys[i] < pivot + (i & tieBreak)) {
               int key = keys[i];
               keys[i] = keys[store];
               keys[store] = key;
               Object value = values[i];
               values[i] = values[store];
               values[store++] = value;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         quickSortIntsWithObjectsRange(keys, values, low, store - 1);
         quickSortIntsWithObjectsRange(keys, values, store + 1, high);
      }
   }

   /**
    * Makes the same call as sortLongsWithInts.
    */
   public static void sortLongsWithIntsAlt(long[] keys, int[] values) {
      TileCoord.sortPairs(keys, values, 0, keys.length - 1, 1254584531);
   }

   /**
    * A further self-recursive copy of the int and Object range sort.
    */
   public static void quickSortIntsWithObjectsRangeAlt(int[] keys, Object[] values, int low, int high) {
      if(low < high) {
         int mid = (low + high) / 2;
         int store = low;
         int pivot = keys[mid];
         keys[mid] = keys[high];
         keys[high] = pivot;
         Object pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;
         int tieBreak;
         if(pivot == Integer.MAX_VALUE) {
            tieBreak = 0;
         } else {
            tieBreak = 1;
         }

         for(int i = low; i < high; ++i) {
            if(keys[i] < pivot + (i & tieBreak)) {
               int key = keys[i];
               keys[i] = keys[store];
               keys[store] = key;
               Object value = values[i];
               values[i] = values[store];
               values[store++] = value;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         quickSortIntsWithObjectsRangeAlt(keys, values, low, store - 1);
         quickSortIntsWithObjectsRangeAlt(keys, values, store + 1, high);
      }
   }

   /**
    * Whole-array entry for long and Object pairs through SystemInfo.sortByKey, which
    * sortLongsWithObjects also recurses through.
    */
   public static void sortLongsWithObjects(long[] keys, Object[] values) {
      SystemInfo.sortByKey(keys, values, 0, keys.length - 1, 305383363);
   }

   /**
    * Makes the same call as sortLongsWithObjects(long[], Object[]).
    */
   public static void sortLongsWithObjectsAlt(long[] keys, Object[] values) {
      SystemInfo.sortByKey(keys, values, 0, keys.length - 1, 305383363);
   }

   /**
    * Copy of sortLongsWithObjects(long[], Object[], int, int), down to the recursive calls.
    */
   static void quickSortLongsWithObjectsRange(long[] keys, Object[] values, int low, int high) {
      if(low < high) {
         int mid = (high + low) / 2;
         int store = low;
         long pivot = keys[mid];
         keys[mid] = keys[high];
         keys[high] = pivot;
         Object pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;
         int tieBreak;
         if(Long.MAX_VALUE == pivot) {
            tieBreak = 0;
         } else {
            tieBreak = 1;
         }

         for(int i = low; i < high; ++i) {
            if(keys[i] < pivot + (i & tieBreak)) {
               long key = keys[i];
               keys[i] = keys[store];
               keys[store] = key;
               Object value = values[i];
               values[i] = values[store];
               values[store++] = value;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         SystemInfo.sortByKey(keys, values, low, store - 1, 305383363);
         SystemInfo.sortByKey(keys, values, store + 1, high, 305383363);
      }
   }

   /**
    * Copy of quickSortStringsWithIntsPayload; the two sides go to SceneNode.sortStringsWithIndex.
    */
   static void quickSortStringsWithIntsRange(String[] names, int[] values, int low, int high) {
      if(low < high) {
         int mid = (high + low) / 2;
         int store = low;
         String pivot = names[mid];
         names[mid] = names[high];
         names[high] = pivot;
         int pivotValue = values[mid];
         values[mid] = values[high];
         values[high] = pivotValue;

         for(int i = low; i < high; ++i) {
            if(pivot == null || null != names[i] && names[i].compareTo(pivot) < (i & 1)) {
               String name = names[i];
               names[i] = names[store];
               names[store] = name;
               int value = values[i];
               values[i] = values[store];
               values[store++] = value;
            }
         }

         names[high] = names[store];
         names[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         SceneNode.sortStringsWithIndex(names, values, low, store - 1, (short)-7349);
         SceneNode.sortStringsWithIndex(names, values, 1 + store, high, (short)8968);
      }
   }

   // Reads a character code from the int stack and writes 1 or 0 for the check result.
   static final void pushCharCheckResult(ScriptState state, short check) {
      // The character code arrives as a full int, and it is not range-checked before the narrowing
      // below.
      int charCode = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // The (char) cast keeps only the low 16 bits, so 65601 (0x10041) is tested as 0x41. The
      // boolean result is stored as 1 for true and 0 for false.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = SoftwareShapeMask.isAlphanumeric((char)charCode, (byte)-8)?1:0;
   }

   /**
    * Takes a string from the object stack and may drop its last character. Script arguments built
    * from that string are then stored on target, and target is flagged as having event handlers.
    */
   static final void setPendingStringCommand(ObjectDef target, FrameSet frameSet, ScriptState state, int check) {
      String command = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
      // When Counter.popIntArgs returns non-null, the final character is removed. An empty command
      // at that point makes substring(0, -1) throw StringIndexOutOfBoundsException.
      if(Counter.popIntArgs(command, state, (byte)16) != null) {
         command = command.substring(0, command.length() - 1);
      }

      // hasEventHandlers is set only after ClientStateController.buildScriptArgs has returned and
      // its result has been stored.
      target.pressRepeatHandler = ClientStateController.buildScriptArgs(command, state, -1099424296);
      target.hasEventHandlers = true;
   }

   static final void openInterfaceFromStack(ScriptState state, byte check) {
      // The pointer is moved once before any read, and all three reads below index relative to
      // that new value.
      state.intStackPointer -= 1573674925;
      // The first slot supplies the high 16 bits and the second the low 16 bits, joined by OR. For
      // example, 5 and 12 give 327692. The second value must lie in 0..65535, or its bits mix into
      // the upper half.
      int widgetId = state.intStack[state.intStackPointer * 699208815] << 16 | state.intStack[state.intStackPointer * 699208815 + 1];
      int childId = state.intStack[2 + state.intStackPointer * 699208815];
      ObjectDef widget = ComponentLookup.getWidgetChild(widgetId, childId, (byte)77);
      // The dialog is closed after the widget is looked up and before its render info is fetched.
      DialogState.closeDialog(948675131);
      FlagSettings renderInfo = client.lookupObjectDef(widget);
      // The height from renderInfo and its sortKey, multiplied by the shown factor, are passed
      // with the widget to ParticleEmitter.applyViewConfig.
      ParticleEmitter.applyViewConfig(widget, renderInfo.getHeight((byte)-5), renderInfo.sortKey * 369002211, (byte)110);
   }

   /**
    * Sets twelve MinimapHints fields to null, which drops these references so the objects can be
    * collected if nothing else holds them. Code that reads the fields afterwards sees null until
    * they are assigned again.
    */
   static void clearCachedSprites(int check) {
      MinimapHints.p11Font = null;
      MinimapHints.p12Font = null;
      MinimapHints.b12Font = null;
      MinimapHints.headIconModels = null;
      MinimapHints.mapMarkerModels = null;
      MinimapHints.mapFlagModels = null;
      MinimapHints.crossModels = null;
      MinimapHints.mapDotModels = null;
      MinimapHints.nameIconModels = null;
      MinimapHints.compassModel = null;
      MinimapHints.otherLevelModel = null;
      MinimapHints.mapEdgeModels = null;
   }
}
