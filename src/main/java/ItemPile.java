/**
 * The ground items lying on one tile, kept in client.locCache under plane << 28 | worldY << 14 |
 * worldX. items holds CounterNode entries (count = item id, delay = amount) ordered by score,
 * highest first; the first three distinct ids are the ones drawn on the tile.
 */
public class ItemPile extends LinkedNode {
	LinkedNodeList items = new LinkedNodeList();
}
