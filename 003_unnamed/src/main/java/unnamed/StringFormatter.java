/**
 * Each method renders value as text for a context, with extra integer arguments passed in args.
 */
public interface StringFormatter {

	String formatDuration(ConstantTable context, int[] args, long value);

	String formatNumber(ConstantTable context, int[] args, long value);

	String formatDate(ConstantTable context, int[] args, long value);

	String formatName(ConstantTable context, int[] args, long value);
}
