/**
 * The stat list that a stat update tells which stat changed (client and TileCoord call
 * list.load(stat) before setting the stat's levels). Nothing in the tree builds the list or shows
 * what load does, so load throws.
 */
public class StatTypes {
   static StatTypes list;

   void load(int statId, int dummy) {
      throw new IllegalStateException("StatTypes.load: what a stat update does to the stat list is not in the tree");
   }
}
