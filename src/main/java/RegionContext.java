/**
 * The context of client.refreshRegion.
 */
public class RegionContext {
	Object region;
}
