/**
 * Static holder for a count and a 256 size; construction always throws Error.
 */
public class ConstantsHolder2 {
   public static int pendingCount;
   public static final int BUFFER_SIZE = 256;

   ConstantsHolder2() throws Throwable {
      throw new Error();
   }
}
