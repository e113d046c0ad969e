/**
 * Each method renders value as text for a context, with extra integer arguments passed in args.
 */
public interface StringFormatter {

	String formatDuration(FormatContext context, int[] args, long value);

	String formatNumber(FormatContext context, int[] args, long value);

	String formatDate(FormatContext context, int[] args, long value);

	String formatName(FormatContext context, int[] args, long value);
}
