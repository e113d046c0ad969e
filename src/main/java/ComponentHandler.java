/**
 * The item reference ClientDisplay.resolveItemId resolves: an override id, a texture item
 * reference and a default id, stored multiplied like every int field.
 */
public class ComponentHandler {
	int overrideId;
	int itemRef;
	int defaultId;
}
