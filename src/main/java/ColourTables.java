/**
 * The colours that kit and item models are recoloured from, one row per colour group. The loader
 * takes them from the client defaults (TileDefinition) together with the matching targets in
 * ModelBuilder.recolorTable.
 */
public class ColourTables {
	public static short[][] recolourSources;
}
