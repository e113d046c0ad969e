/**
 * Holds a plane, an origin and a size together with the SceneTile cells they cover; the fields are
 * final, but the cells array is kept as passed.
 */
public class TileGroup {

   final int plane;
   final int originX;
   final int originY;
   final int sizeX;
   final int sizeY;
   final SceneTile[] cells;


   TileGroup(int plane, int originX, int originY, int sizeX, int sizeY, SceneTile[] cells) {
      this.plane = plane;
      this.originX = originX;
      this.originY = originY;
      this.sizeX = sizeX;
      this.sizeY = sizeY;
      this.cells = cells;
   }

}
