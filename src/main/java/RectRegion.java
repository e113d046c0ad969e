/**
 * Holds a rectangle from start to end coordinates, a layer and an enabled flag, storing the ints
 * multiplied by constants; findById looks up an item in an array by id.
 */
public class RectRegion extends LinkedNode {
	
	int startX;
	
	int startY;
	
	int endX;
	
	int endY;
	
	int layer;
	
	boolean enabled;
	
	RectRegion(int startX, int startY, int endX, int endY, int layer, boolean enabled) {
		this.startX = 1865785479 * startX;
		this.startY = startY * -1295813903;
		this.endX = endX * -3337681;
		this.endY = endY * 404627791;
		this.layer = -908907647 * layer;
		this.enabled = enabled;
	}
	
	/**
	 * Scans in array order and returns the first match; it returns null for an empty array or no
	 * match, and throws on a null element reached first.
	 */
	public static Identifiable findById(Identifiable[] items, int id, byte dummy) {
      Identifiable[] candidates = items;

      for (int i = 0; i < candidates.length; ++i) {
         Identifiable item = candidates[i];
         if (id == item.getId((byte)-23)) {
            return item;
         }
      }

      return null;
   }
}
