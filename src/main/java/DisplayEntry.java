/**
 * The name entry Category.formatDisplayName joins (name, then secondary and tertiary names with the
 * locale separator). NOT IN THE TREE: what builds one (nothing calls formatDisplayName).
 */
public class DisplayEntry {
	String name;
	String secondaryName;
	String tertiaryName;
}
