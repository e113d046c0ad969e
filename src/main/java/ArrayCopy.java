/**
 * Copies a run of elements between two arrays of the same element type, or fills a run of an int
 * array with one value, using hand-unrolled loops. Every copy method follows one shape. When both
 * arguments are the same array and the target starts inside the source run after its first
 * element, it copies from the last element down, so no source slot is overwritten before it is
 * read; otherwise it copies upward. Each pass moves eight elements, or four for long and double,
 * and a single-step loop finishes the rest. Several methods per element type share one body and
 * differ only in name and visibility, so a change to the loop logic has to be made in each.
 * Nothing checks arguments up front: a bad offset surfaces as an index exception after earlier
 * elements may already be written, and the methods keep no state between calls.
 */
public class ArrayCopy {
  /**
   * Copies length booleans from sourceArray at sourceOffset into targetArray at targetOffset. The
   * result matches an upward element-by-element copy taken from a snapshot of the source run, even
   * when the runs overlap inside one array. A zero or negative length writes nothing and reads
   * neither array. An index outside either array throws ArrayIndexOutOfBoundsException at the
   * first bad access, and elements assigned before it stay written. A null array throws
   * NullPointerException once it is accessed.
   */
  static void copyBooleans(boolean sourceArray[], int sourceOffset, boolean targetArray[],
      int targetOffset, int length) {

    // Reference identity, not content, decides whether overlap is possible. Distinct array objects
    // never share storage, so only a copy within one array can overwrite source slots it has not
    // yet read.
    if (sourceArray == targetArray) {
      // Source and target are the very same slots, so each element would be copied onto itself.
      // The method returns before any index is touched, even if the offset is out of range.
      if (sourceOffset == targetOffset) {
        return;
      } else if ((targetOffset > sourceOffset) && (targetOffset < sourceOffset + length)) {
        // From here length is one less than the count, so s and d below name the last source and
        // target slots of the runs rather than one past them.
        length--;
        int s = sourceOffset + length;
        int d = targetOffset + length;
        // stop works out to sourceOffset, the lowest source index to copy. For sourceOffset 2 and
        // length 11, s is 12 and stop is 12 - 10 = 2.
        int stop = s - length;

        // Raising stop by 7 lets a pass run only while s is at least sourceOffset + 7. That means
        // eight or more elements remain, so none of the pass's eight reads drops below
        // sourceOffset. The copy runs downward because each target slot lies above its source
        // slot, and an upward copy would overwrite source elements before reading them. With
        // sourceOffset 2, targetOffset 4 and length 11, one pass moves 12..5 into 14..7 and leaves
        // s at 4.
        for (stop += 7; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
        }

        // Lowering stop back to sourceOffset lets this loop move the remaining zero to seven
        // elements one at a time. Continuing the example, it moves 4, 3 and 2 into 6, 5 and 4, and
        // stops with s at 1.
        for (stop -= 7; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
        }

        // This return keeps the overlapping case from also running the upward copy below, which
        // would read source slots the descending pass has already overwritten.
        return;
      }
    }

    // The upward path serves three cases: distinct arrays, a target starting at or past the end of
    // the source run, and a target starting before the source in the same array. In that last case
    // each write goes to a slot below the current read position, so no unread source element is
    // lost.
    int stop = sourceOffset + length;

    // stop is seven below the end index, so the eight-step body runs only while more than seven
    // elements remain and its writes never pass the end of the run. For sourceOffset 0 and length
    // 19, stop is 12: passes start at 0 and 8, leaving sourceOffset at 16.
    for (stop -= 7; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }

    // Adding 7 restores the end index, and this loop copies the zero to seven leftovers, here 16,
    // 17 and 18. With a zero or negative length, stop starts at or below sourceOffset, so neither
    // loop runs.
    for (stop += 7; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }
  }

  /**
   * Package-private boolean copy whose statements match copyBooleans one for one, so it gives the
   * same results for the same arguments. A change to the copy logic in one of these methods must
   * be repeated in the others.
   */
  static void copyBooleanBlock(boolean sourceArray[], int sourceOffset, boolean targetArray[],
      int targetOffset, int length) {
    if (sourceArray == targetArray) {
      if (sourceOffset == targetOffset) {
        return;
      } else if ((targetOffset > sourceOffset) && (targetOffset < sourceOffset + length)) {
        // For sourceOffset 0, targetOffset 3 and length 5, length becomes 4, s is 4, d is 7 and
        // stop is 0. Then stop + 7 exceeds s, so the eight-step loop is skipped and the
        // single-step loop copies 4..0 into 7..3.
        length--;
        int s = sourceOffset + length;
        int d = targetOffset + length;
        int stop = s - length;

        for (stop += 7; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
        }

        for (stop -= 7; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
        }

        return;
      }
    }

    int stop = sourceOffset + length;

    // Exactly eight elements, as with sourceOffset 0 and length 8, give stop 1. One pass copies
    // 0..7 and leaves sourceOffset at 8, so the tail loop finds nothing left.
    for (stop -= 7; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }

    for (stop += 7; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }
  }

  /**
   * Boolean copy with the copyBooleans body, package-private like the other boolean copies.
   */
  static void copyBooleanRange(boolean sourceArray[], int sourceOffset, boolean targetArray[],
      int targetOffset, int length) {
    // Two null arrays also pass this identity test, and with equal offsets the call then returns
    // without touching either array.
    if (sourceArray == targetArray) {
      if (sourceOffset == targetOffset) {
        return;
      } else if ((targetOffset > sourceOffset) && (targetOffset < sourceOffset + length)) {
        length--;
        int s = sourceOffset + length;
        int d = targetOffset + length;
        int stop = s - length;

        for (stop += 7; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
        }

        for (stop -= 7; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
        }

        return;
      }
    }

    int stop = sourceOffset + length;

    // A target before the source in one array lands here. For example, sourceOffset 5,
    // targetOffset 2 and length 4 give stop 2, so the unrolled loop is skipped. The tail then
    // moves 5..8 into 2..5, reading slot 5 before the last step overwrites it.
    for (stop -= 7; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }

    for (stop += 7; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }
  }

  /**
   * Boolean copy with the copyBooleans body and the same overlap handling.
   */
  static void copyBooleanSpan(boolean sourceArray[], int sourceOffset, boolean targetArray[],
      int targetOffset, int length) {
    if (sourceArray == targetArray) {
      if (sourceOffset == targetOffset) {
        return;
      } else if ((targetOffset > sourceOffset) && (targetOffset < sourceOffset + length)) {
        length--;
        int s = sourceOffset + length;
        int d = targetOffset + length;
        int stop = s - length;

        for (stop += 7; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
        }

        for (stop -= 7; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
        }

        return;
      }
    }

    // Runs that touch without overlapping, such as sourceOffset 0, targetOffset 4 and length 4 in
    // one array, fail the strict less-than test on targetOffset. They are copied upward here,
    // which works because no target slot is also a source slot.
    int stop = sourceOffset + length;

    for (stop -= 7; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }

    for (stop += 7; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }
  }

  /**
   * Copies bytes with the copyBooleans steps: eight elements per unrolled pass, and a descending
   * path when the target overlaps further along the same array.
   */
  static void copyBytes(byte sourceArray[], int sourceOffset, byte targetArray[], int targetOffset,
      int length) {
    if (sourceArray == targetArray) {
      if (sourceOffset == targetOffset) {
        return;
      } else if ((targetOffset > sourceOffset) && (targetOffset < sourceOffset + length)) {
        length--;
        int s = sourceOffset + length;
        int d = targetOffset + length;
        int stop = s - length;

        // For sourceOffset 0, targetOffset 1 and length 20, s starts at 19 and this test compares
        // it against 7. Passes move 19..12 and 11..4 one slot up, and the tail loop then moves
        // 3..0.
        for (stop += 7; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
        }

        for (stop -= 7; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
        }

        return;
      }
    }

    int stop = sourceOffset + length;

    for (stop -= 7; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }

    for (stop += 7; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }
  }

  /**
   * Copies chars using the same two-direction unrolled scheme as the byte and boolean copies.
   */
  static void copyChars(char sourceArray[], int sourceOffset, char targetArray[], int targetOffset,
      int length) {
    if (sourceArray == targetArray) {
      if (sourceOffset == targetOffset) {
        return;
      } else if ((targetOffset > sourceOffset) && (targetOffset < sourceOffset + length)) {
        // Reaching this point needs a length of at least 2, since targetOffset must lie strictly
        // between sourceOffset and sourceOffset + length. A single-element copy therefore always
        // goes upward.
        length--;
        int s = sourceOffset + length;
        int d = targetOffset + length;
        int stop = s - length;

        for (stop += 7; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
        }

        for (stop -= 7; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
        }

        return;
      }
    }

    int stop = sourceOffset + length;

    for (stop -= 7; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }

    for (stop += 7; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }
  }

  /**
   * Second char copy, with a body that matches copyChars.
   */
  static void copyCharRange(char sourceArray[], int sourceOffset, char targetArray[],
      int targetOffset, int length) {
    if (sourceArray == targetArray) {
      if (sourceOffset == targetOffset) {
        return;
      } else if ((targetOffset > sourceOffset) && (targetOffset < sourceOffset + length)) {
        length--;
        int s = sourceOffset + length;
        int d = targetOffset + length;
        int stop = s - length;

        for (stop += 7; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
        }

        for (stop -= 7; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
        }

        return;
      }
    }

    int stop = sourceOffset + length;

    // With length 7, stop equals sourceOffset and the strict test fails at once, so the tail loop
    // copies all seven elements. The unrolled body needs at least eight.
    for (stop -= 7; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }

    for (stop += 7; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }
  }

  /**
   * Copies shorts with the eight-per-pass unrolling and overlap rule of the boolean, byte and char
   * copies.
   */
  static void copyShorts(short sourceArray[], int sourceOffset, short targetArray[],
      int targetOffset, int length) {
    if (sourceArray == targetArray) {
      if (sourceOffset == targetOffset) {
        return;
      } else if ((targetOffset > sourceOffset) && (targetOffset < sourceOffset + length)) {
        length--;
        int s = sourceOffset + length;
        int d = targetOffset + length;
        int stop = s - length;

        // Nine overlapping elements with sourceOffset 0 and targetOffset 2 give s 8 against stop
        // 7. One pass moves 8..1 into 10..3, and the tail then moves 0 into 2.
        for (stop += 7; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
        }

        for (stop -= 7; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
        }

        return;
      }
    }

    int stop = sourceOffset + length;

    for (stop -= 7; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }

    for (stop += 7; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }
  }

  /**
   * Public float copy. It names its arguments src and dst but takes the same steps as
   * copyBooleans, eight elements per unrolled pass.
   */
  public static void copyFloats(float srcArray[], int srcOffset, float dstArray[], int dstOffset,
      int length) {
    if (srcArray == dstArray) {
      if (srcOffset == dstOffset) {
        return;
      } else if ((dstOffset > srcOffset) && (dstOffset < srcOffset + length)) {
        length--;
        int s = srcOffset + length;
        int d = dstOffset + length;

        // Because length was already reduced by one, s minus length is the first element's index,
        // so stop equals srcOffset here.
        int stop = s - length;

        for (stop += 7; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
        }

        for (stop -= 7; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
        }
        return;
      }
    }

    int stop = srcOffset + length;

    // A negative length copies nothing and raises no exception. For srcOffset 3 and length -2,
    // stop is -6 here and 1 after restoring, and 3 is below neither.
    for (stop -= 7; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }

    for (stop += 7; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }
  }

  /**
   * Copies longs with four elements per unrolled pass instead of eight, so stop is shifted by 3
   * rather than 7. The overlap rule and tail handling match the other copies.
   */
  static void copyLongs(long sourceArray[], int sourceOffset, long targetArray[], int targetOffset,
      int length) {
    if (sourceArray == targetArray) {
      if (sourceOffset == targetOffset) {
        return;
      } else if ((targetOffset > sourceOffset) && (targetOffset < sourceOffset + length)) {
        length--;
        int s = sourceOffset + length;
        int d = targetOffset + length;
        int stop = s - length;

        // A pass needs s to be at least sourceOffset + 3, meaning four elements are left. For
        // sourceOffset 0, targetOffset 1 and length 6, s starts at 5: one pass moves 5..2 into
        // 6..3, and the tail moves 1 and 0 into 2 and 1.
        for (stop += 3; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
        }

        for (stop -= 3; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
        }

        return;
      }
    }

    int stop = sourceOffset + length;

    // For sourceOffset 0 and length 10, stop is 7: passes copy 0..3 and 4..7, leaving sourceOffset
    // at 8 for the tail.
    for (stop -= 3; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }

    // Restoring stop to the end index lets this loop copy the zero to three leftovers, here 8 and
    // 9.
    for (stop += 3; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }
  }

  /**
   * Long copy whose body matches copyLongs, four elements per unrolled pass.
   */
  static void copyLongRange(long sourceArray[], int sourceOffset, long targetArray[], int targetOffset,
                            int length) {
    if (sourceArray == targetArray) {
      if (sourceOffset == targetOffset) {
        return;
      } else if ((targetOffset > sourceOffset) && (targetOffset < sourceOffset + length)) {
        length--;
        int s = sourceOffset + length;
        int d = targetOffset + length;
        int stop = s - length;

        for (stop += 3; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
        }

        for (stop -= 3; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
        }

        return;
      }
    }

    int stop = sourceOffset + length;

    // Four elements, as with length 4, give stop one above sourceOffset, so a single pass copies
    // them all and the tail has nothing to do.
    for (stop -= 3; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }

    for (stop += 3; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }
  }

  /**
   * Long copy with the copyLongs body.
   */
  static void copyLongSpan(long sourceArray[], int sourceOffset, long targetArray[], int targetOffset,
                           int length) {
    if (sourceArray == targetArray) {
      if (sourceOffset == targetOffset) {
        return;
      } else if ((targetOffset > sourceOffset) && (targetOffset < sourceOffset + length)) {
        length--;
        int s = sourceOffset + length;
        int d = targetOffset + length;
        int stop = s - length;

        // Fewer than four overlapping elements skip this loop. sourceOffset 0, targetOffset 2 and
        // length 3 give s 2 against stop 3, so the tail alone moves 2, 1 and 0 into 4, 3 and 2.
        for (stop += 3; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
        }

        for (stop -= 3; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
        }

        return;
      }
    }

    int stop = sourceOffset + length;

    for (stop -= 3; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }

    for (stop += 3; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }
  }

  /**
   * Copies doubles with the four-per-pass unrolling used for longs and the same overlap rule.
   */
  static void copyDoubles(double sourceArray[], int sourceOffset, double targetArray[],
      int targetOffset, int length) {
    if (sourceArray == targetArray) {
      if (sourceOffset == targetOffset) {
        return;
      } else if ((targetOffset > sourceOffset) && (targetOffset < sourceOffset + length)) {
        length--;
        int s = sourceOffset + length;
        int d = targetOffset + length;
        int stop = s - length;

        for (stop += 3; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
        }

        for (stop -= 3; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
        }

        return;
      }
    }

    int stop = sourceOffset + length;

    // Five elements from sourceOffset 10 give stop 12: one pass copies 10..13, then the tail
    // copies 14.
    for (stop -= 3; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }

    for (stop += 3; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }
  }

  /**
   * Double copy whose body matches copyDoubles.
   */
  static void copyDoubleRange(double sourceArray[], int sourceOffset, double targetArray[],
      int targetOffset, int length) {
    if (sourceArray == targetArray) {
      if (sourceOffset == targetOffset) {
        return;
      } else if ((targetOffset > sourceOffset) && (targetOffset < sourceOffset + length)) {
        length--;
        int s = sourceOffset + length;
        int d = targetOffset + length;
        int stop = s - length;

        for (stop += 3; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
        }

        for (stop -= 3; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
        }

        return;
      }
    }

    int stop = sourceOffset + length;

    for (stop -= 3; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }

    for (stop += 3; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }
  }

  /**
   * Double copy with the copyDoubles body.
   */
  static void copyDoubleSpan(double sourceArray[], int sourceOffset, double targetArray[],
      int targetOffset, int length) {
    if (sourceArray == targetArray) {
      if (sourceOffset == targetOffset) {
        return;
      } else if ((targetOffset > sourceOffset) && (targetOffset < sourceOffset + length)) {
        length--;
        int s = sourceOffset + length;
        int d = targetOffset + length;
        int stop = s - length;

        for (stop += 3; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
          targetArray[d--] = sourceArray[s--];
        }

        // Lowering stop by 3 returns it to sourceOffset, so this loop finishes the zero to three
        // elements left below the last full pass.
        for (stop -= 3; s >= stop; ) {
          targetArray[d--] = sourceArray[s--];
        }

        return;
      }
    }

    int stop = sourceOffset + length;

    for (stop -= 3; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }

    for (stop += 3; sourceOffset < stop; ) {
      targetArray[targetOffset++] = sourceArray[sourceOffset++];
    }
  }

  /**
   * Public float copy whose body matches copyFloats, eight elements per unrolled pass.
   */
  public static void copyFloatSpan(float srcArray[], int srcOffset, float dstArray[], int dstOffset,
                                   int length) {
    if (srcArray == dstArray) {
      if (srcOffset == dstOffset) {
        return;
      } else if ((dstOffset > srcOffset) && (dstOffset < srcOffset + length)) {
        length--;
        int s = srcOffset + length;
        int d = dstOffset + length;

        int stop = s - length;

        for (stop += 7; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
        }

        for (stop -= 7; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
        }

        return;
      }
    }

    int stop = srcOffset + length;

    for (stop -= 7; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }

    for (stop += 7; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }
  }

  /**
   * Public float copy with the copyFloats body.
   */
  public static void copyFloatRange(float srcArray[], int srcOffset, float dstArray[], int dstOffset,
                                    int length) {
    if (srcArray == dstArray) {
      if (srcOffset == dstOffset) {
        return;
      } else if ((dstOffset > srcOffset) && (dstOffset < srcOffset + length)) {
        length--;
        int s = srcOffset + length;
        int d = dstOffset + length;

        int stop = s - length;

        for (stop += 7; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
        }

        for (stop -= 7; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
        }
        return;
      }
    }

    int stop = srcOffset + length;

    for (stop -= 7; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }

    for (stop += 7; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }
  }

  /**
   * Public float copy with the copyFloats body. For the same arguments it gives the same results
   * as the other float copies.
   */
  public static void copyFloatSection(float srcArray[], int srcOffset, float dstArray[], int dstOffset,
                                      int length) {
    if (srcArray == dstArray) {
      if (srcOffset == dstOffset) {
        return;
      } else if ((dstOffset > srcOffset) && (dstOffset < srcOffset + length)) {
        length--;
        int s = srcOffset + length;
        int d = dstOffset + length;

        int stop = s - length;

        for (stop += 7; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
        }

        for (stop -= 7; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
        }
        return;
      }
    }

    int stop = srcOffset + length;

    for (stop -= 7; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }

    for (stop += 7; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }
  }

  /**
   * Public float copy with the copyFloats body.
   */
  public static void copyFloatBlock(float srcArray[], int srcOffset, float dstArray[], int dstOffset,
                                    int length) {
    if (srcArray == dstArray) {
      if (srcOffset == dstOffset) {
        return;
      } else if ((dstOffset > srcOffset) && (dstOffset < srcOffset + length)) {
        length--;
        int s = srcOffset + length;
        int d = dstOffset + length;

        int stop = s - length;

        for (stop += 7; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
        }

        for (stop -= 7; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
        }
        return;
      }
    }

    int stop = srcOffset + length;

    for (stop -= 7; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }

    for (stop += 7; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }
  }

  /**
   * Public int copy using the eight-per-pass unrolling and overlap rule of the other copies.
   */
  public static void copyIntRange(int srcArray[], int srcOffset, int dstArray[], int dstOffset,
                                  int length) {
    if (srcArray == dstArray) {
      if (srcOffset == dstOffset) {
        return;
      } else if ((dstOffset > srcOffset) && (dstOffset < srcOffset + length)) {
        length--;
        int s = srcOffset + length;
        int d = dstOffset + length;
        int stop = s - length;

        // sourceOffset 3, targetOffset 5 and length 16 give s 18 against stop 10. Passes move
        // 18..11 and 10..3, and s ends at 2, below sourceOffset, so the tail loop has nothing
        // left.
        for (stop += 7; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
        }

        for (stop -= 7; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
        }

        return;
      }
    }

    int stop = srcOffset + length;

    for (stop -= 7; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }

    for (stop += 7; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }
  }

  /**
   * Public int copy whose body matches copyIntRange.
   */
  public static void copyIntSpan(int srcArray[], int srcOffset, int dstArray[], int dstOffset,
                                 int length) {
    if (srcArray == dstArray) {
      if (srcOffset == dstOffset) {
        return;
      } else if ((dstOffset > srcOffset) && (dstOffset < srcOffset + length)) {
        length--;
        int s = srcOffset + length;
        int d = dstOffset + length;
        int stop = s - length;

        for (stop += 7; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
        }

        for (stop -= 7; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
        }

        return;
      }
    }

    int stop = srcOffset + length;

    // For srcOffset 4 and length 20, stop is 17: passes start at 4 and 12, and the tail copies 20
    // through 23.
    for (stop -= 7; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }

    for (stop += 7; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }
  }

  /**
   * Copies object references, not the objects, so afterwards both arrays point at the same element
   * instances. The loops use while and bare for, but the steps and the eight-per-pass unrolling
   * match copyBooleans. dstArray's runtime element type may be unable to hold a source element,
   * for example when a String[] is passed and the source holds another type. The store then throws
   * ArrayStoreException, with earlier elements already written.
   */
  public static void copyObjects(Object srcArray[], int srcOffset, Object dstArray[], int dstOffset,
                                 int length) {
    if (srcArray == dstArray) {
      if (srcOffset == dstOffset) {
        return;
      } else if ((dstOffset > srcOffset) && (dstOffset < srcOffset + length)) {
        // do it backwards
        length--;
        int s = srcOffset + length;
        int d = dstOffset + length;
        int stop = s - length;
        // stop starts at srcOffset and is raised by 7, so the loop below runs a pass only while
        // eight or more elements remain.
        stop += 7;

        while (s >= stop) {
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
        }

        // stop goes back to srcOffset for the one-at-a-time tail, which copies down to and
        // including that index.
        stop -= 7;

        for (; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
        }

        return;
      }
    }

    int stop = srcOffset + length;
    // For srcOffset 0 and length 9, stop becomes 2: one pass copies 0..7 and the tail copies 8.
    stop -= 7;

    while (srcOffset < stop) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }

    stop += 7; // restore stop
    for (; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }
  }

  /**
   * Public object copy whose body matches copyObjects, copying references only.
   */
  public static void copyObjectRange(Object srcArray[], int srcOffset, Object dstArray[], int dstOffset,
                                     int length) {
    if (srcArray == dstArray) {
      if (srcOffset == dstOffset) {
        return;
      } else if ((dstOffset > srcOffset) && (dstOffset < srcOffset + length)) {
        // do it backwards
        length--;
        int s = srcOffset + length;
        int d = dstOffset + length;
        int stop = s - length;
        stop += 7;

        while (s >= stop) {
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
        }

        stop -= 7;

        for (; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
        }

        return;
      }
    }

    int stop = srcOffset + length;
    stop -= 7;

    while (srcOffset < stop) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }

    stop += 7; // restore stop
    for (; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }
  }

  /**
   * Public object copy with the copyObjects body.
   */
  public static void copyObjectSpan(Object srcArray[], int srcOffset, Object dstArray[], int dstOffset,
                                    int length) {
    if (srcArray == dstArray) {
      if (srcOffset == dstOffset) {
        return;
      } else if ((dstOffset > srcOffset) && (dstOffset < srcOffset + length)) {
        // do it backwards
        length--;
        int s = srcOffset + length;
        int d = dstOffset + length;
        // After the decrement, s minus length is srcOffset, so the loops below read source indices
        // from s down to srcOffset.
        int stop = s - length;
        stop += 7;

        while (s >= stop) {
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
        }

        stop -= 7;

        for (; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
        }

        return;
      }
    }

    int stop = srcOffset + length;
    stop -= 7;

    while (srcOffset < stop) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }

    stop += 7; // restore stop
    for (; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }
  }

  /**
   * Public object copy with the copyObjects body.
   */
  public static void copyObjectBlock(Object srcArray[], int srcOffset, Object dstArray[], int dstOffset,
                                     int length) {
    if (srcArray == dstArray) {
      if (srcOffset == dstOffset) {
        return;
      } else if ((dstOffset > srcOffset) && (dstOffset < srcOffset + length)) {
        // do it backwards
        length--;
        int s = srcOffset + length;
        int d = dstOffset + length;
        int stop = s - length;
        stop += 7;

        while (s >= stop) {
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
        }

        stop -= 7;

        for (; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
        }

        return;
      }
    }

    int stop = srcOffset + length;
    stop -= 7;

    while (srcOffset < stop) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }

    stop += 7; // restore stop
    for (; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }
  }

  /**
   * Public object copy with the copyObjects body.
   */
  public static void copyObjectSection(Object srcArray[], int srcOffset, Object dstArray[],
                                       int dstOffset, int length) {
    if (srcArray == dstArray) {
      if (srcOffset == dstOffset) {
        return;
      } else if ((dstOffset > srcOffset) && (dstOffset < srcOffset + length)) {
        // do it backwards
        length--;
        int s = srcOffset + length;
        int d = dstOffset + length;
        int stop = s - length;
        stop += 7;

        while (s >= stop) {
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
          dstArray[d--] = srcArray[s--];
        }

        stop -= 7;

        for (; s >= stop; ) {
          dstArray[d--] = srcArray[s--];
        }

        return;
      }
    }

    int stop = srcOffset + length;
    stop -= 7;

    while (srcOffset < stop) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }

    stop += 7; // restore stop
    for (; srcOffset < stop; ) {
      dstArray[dstOffset++] = srcArray[srcOffset++];
    }
  }

  /**
   * Sets count slots of array, beginning at start, to value, with eight stores per unrolled pass
   * and single stores for the rest. For start 2 and count 10, stop is 5: one pass writes 2..9,
   * stop is restored to 12, and the tail writes 10 and 11. A zero or negative count writes
   * nothing. A slot past the array end throws ArrayIndexOutOfBoundsException after earlier slots
   * are already set.
   */
  public static void fillIntBlock(int array[], int start, int count, int value) {
    // Subtracting 7 means a pass runs only while at least eight slots remain before the end, so
    // its eight stores stay inside the run.
    int stop = start + count - 7;

    while (start < stop) {
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
    }

    stop += 7; // restore stop
    for (; start < stop; ) {
      array[start++] = value;
    }
  }

  /**
   * Int fill whose body matches fillIntBlock.
   */
  public static void fillIntRange(int array[], int start, int count, int value) {
    int stop = start + count - 7;

    while (start < stop) {
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
    }

    stop += 7; // restore stop
    for (; start < stop; ) {
      array[start++] = value;
    }
  }

  /**
   * Int fill with the fillIntBlock body.
   */
  public static void fillIntSpan(int array[], int start, int count, int value) {
    int stop = start + count - 7;

    while (start < stop) {
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
    }

    stop += 7; // restore stop
    for (; start < stop; ) {
      array[start++] = value;
    }
  }

  /**
   * Int fill with the fillIntBlock body. Exactly eight slots, such as start 0 and count 8, give
   * stop 1, so one pass sets them all and the tail does nothing.
   */
  public static void fillInts(int array[], int start, int count, int value) {
    int stop = start + count - 7;

    while (start < stop) {
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
      array[start++] = value;
    }

    stop += 7; // restore stop
    for (; start < stop; ) {
      array[start++] = value;
    }
  }

  // static helpers only; not meant to be instantiated
  ArrayCopy() throws Throwable {
    // Every attempt to construct the class, including from a same-package subclass, ends in this
    // Error, so no instance is ever finished.
    throw new Error();
  }
}
