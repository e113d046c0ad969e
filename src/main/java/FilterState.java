import java.util.HashMap;

/**
 * The world-map filters LookupEnum.isAvailable applies to a map element (001 CodeEnum copy: the same
 * tests). NOT IN THE TREE: who fills the two maps and sets the three flags.
 */
public class FilterState {
	static HashMap excludedGroups;
	static HashMap excludedCategories;
	static boolean hideClipType0;
	static boolean hideClipType1;
	static boolean hideClipType2;
}
