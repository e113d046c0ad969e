/**
 * Thrown by a toolkit when a frame cannot be shown (RenderContext2.swapBuffers). The caller reports
 * it and falls back to another toolkit mode.
 */
public class RenderException extends Exception {
}
