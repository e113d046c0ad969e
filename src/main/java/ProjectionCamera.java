/**
 * The value script op 937 (LocationFlags.refreshOverlay) hands to ConditionalLayer.setCycleLength.
 * Read as defaultZoom * -486801287; a writer stores value * 50489801. Nothing in the tree sets it.
 */
public class ProjectionCamera {
	static int defaultZoom;
}
