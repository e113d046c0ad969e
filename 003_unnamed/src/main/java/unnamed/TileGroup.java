public class TileGroup {

   final int plane;
   final int originX;
   final int originY;
   final int sizeX;
   final int sizeY;
   final TileCell[] cells;


   TileGroup(int plane, int originX, int originY, int sizeX, int sizeY, TileCell[] cells) {
      this.plane = plane;
      this.originX = originX;
      this.originY = originY;
      this.sizeX = sizeX;
      this.sizeY = sizeY;
      this.cells = cells;
   }

}
