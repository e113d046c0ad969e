/**
 * Holder of a counter that the region reset (ClientConfigBlock.resetClientState) sets to 0 with
 * the other per-region counters. No file reads it, so what it counts is not in the tree.
 */
public class ErrorFormatter {
	public static int errorCount;
}
