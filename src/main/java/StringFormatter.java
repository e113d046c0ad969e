/**
 * Declares four string lookups, each taking a context table, an int argument array and a long
 * value.
 */
public interface StringFormatter {

	String getName(ConstantTable context, int[] args, long value);

	String getLabel(ConstantTable context, int[] args, long value);

	String getDescription(ConstantTable context, int[] args, long value);

	String getText(ConstantTable context, int[] args, long value);
}
