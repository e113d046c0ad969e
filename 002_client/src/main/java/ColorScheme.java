/**
 * The name colours of ground items in the scene menu (SceneObjectInfo): members and default. Not in the tree:
 * the values and what sets the palette.
 */
public class ColorScheme {
	static ColorScheme palette;
	// read as membersColor * 2141064177
	int membersColor;
	// read as defaultColor * -1998343385
	int defaultColor;
}
