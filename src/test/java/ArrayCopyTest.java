import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** Array shifts within one array (the script stacks and child lists rest on them). */
public class ArrayCopyTest {

    @Test
    public void overlappingCopiesWithinOneArrayKeepEveryValue() {
        byte[] up = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
        ArrayCopy.copyBytes(up, 0, up, 1, 11);
        assertArrayEquals(new byte[] {0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, up);

        byte[] down = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
        ArrayCopy.copyBytes(down, 1, down, 0, 11);
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 11}, down);
    }
}
