/**
 * One entry of the keyed state store the zone packet (client, ItemType.TYPE_5A) sets through the
 * world's loc loader: the left-out twins call it a loc state (001) or a varp of the scene (002).
 * The store and what setting an entry does are not in the tree, so setSlot throws.
 */
public class LocState {

	public void setSlot(int value, int dummy) {
		throw new IllegalStateException("LocState.setSlot: the keyed state store the zone packet sets is not in the tree");
	}
}
