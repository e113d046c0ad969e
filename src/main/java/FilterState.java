import java.util.HashMap;

/**
 * The world-map filters LookupEnum.isAvailable applies to a map element (001 CodeEnum copy: the same
 * tests). NOT IN THE TREE: who fills the two maps and sets the three flags.
 */
public class FilterState {
	static HashMap excludedGroups;
	static HashMap excludedCategories;
	static boolean hideFontSize0;
	static boolean hideFontSize1;
	static boolean hideFontSize2;
}
