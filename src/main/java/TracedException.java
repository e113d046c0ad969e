/**
 * Unchecked wrapper that carries a throwable together with the trace of the methods it passed
 * through, innermost first (GameThread.wrap adds one entry per layer).
 */
public class TracedException extends RuntimeException {
  public Throwable wrappedThrowable;
  public String trace;

  TracedException(Throwable cause, String trace) {
    this.wrappedThrowable = cause;
    this.trace = trace;
  }
}
