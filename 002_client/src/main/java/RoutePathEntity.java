/**
 * Fixed scene entity that draws a route path's model. It never blocks, places, reaches or moves,
 * and it exposes no interaction regions. The render hooks below all do the same work and always
 * return null, so they report no collision checker.
 */
public class RoutePathEntity extends BoundedEntity {
   /**
    * May hold a null model. Every render and size method checks for that first.
    */
   RoutePath routePath;

   @Override
   boolean isBlockingAt(int i) {
      return false;
   }

   @Override
   boolean canPlaceAt(RenderContext2 context, int x, int y, short z) {
      return false;
   }

   @Override
   public CylinderRegion getActions(RenderContext2 context) {
      return null;
   }

   /**
    * Walkable is true while passable is false. Callers that test one of these get a different
    * answer from callers that test the other.
    */
   @Override
   boolean isWalkable(byte b) {
      return true;
   }

   @Override
   boolean isPassable(byte b) {
      return false;
   }

   @Override
   void onEnter(RenderContext2 context, SceneEntityBase entity, int x, int y, int z, boolean flag, int index) {
   }

   @Override
   boolean isClearAt(RenderContext2 context, int x, int y) {
      return false;
   }

   /**
    * With no model this returns before touching the context matrix, so the shared matrix stays
    * unchanged.
    */
   @Override
   PathCollisionChecker moveModel(RenderContext2 context, int i) {
      if (this.routePath.model == null) {
         return null;
      }
      Matrix matrix = context.getMatrix();
      Matrix entityMatrix = this.getMatrix();
      Transform transform = this.getTransform();
      // Composes the entity transform into the context's matrix in place. It must come before the
      // tile offset so the offset lands on top of the entity placement.
      matrix.multiply(entityMatrix);
      // Shifting by 9 gives the tile index, for example x = 1536 gives 1536 >> 9 = 3. The position
      // must fall inside this region's node grid for the plane, or the lookup throws.
      LinkedNode node = this.region.sceneNodes[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
      // Offset by the height of the model standing on this tile
      if (node != null && node.model != null) {
         matrix.translate(0.0F, -node.model.height, 0.0F);
      }

      this.routePath.model.draw(matrix, null, 0);
      return null;
   }

   @Override
   void prepare(RenderContext2 context, byte b) {
   }

   @Override
   void onSpawn(int i) {
   }

   /**
    * Returns 0 when there is no model. Size and depth below use the same height value.
    */
   @Override
   public int getModelHeight(int i) {
      if (null == this.routePath.model) {
         return 0;
      }
      return this.routePath.model.getHeight();
   }

   @Override
   boolean isFixed() {
      return true;
   }

   @Override
   void reset() {
   }

   @Override
   PathCollisionChecker updateModel(RenderContext2 context) {
      if (this.routePath.model == null) {
         return null;
      }
      Matrix matrix = context.getMatrix();
      Matrix entityMatrix = this.getMatrix();
      Transform transform = this.getTransform();
      matrix.multiply(entityMatrix);
      LinkedNode node = this.region.sceneNodes[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
      if (node != null && node.model != null) {
         matrix.translate(0.0F, -node.model.height, 0.0F);
      }

      this.routePath.model.draw(matrix, null, 0);
      return null;
   }

   @Override
   boolean isMoving() {
      return false;
   }

   @Override
   PathCollisionChecker renderModel(RenderContext2 context) {
      if (this.routePath.model == null) {
         return null;
      }
      Matrix matrix = context.getMatrix();
      Matrix entityMatrix = this.getMatrix();
      Transform transform = this.getTransform();
      matrix.multiply(entityMatrix);
      LinkedNode node = this.region.sceneNodes[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
      if (node != null && node.model != null) {
         matrix.translate(0.0F, -node.model.height, 0.0F);
      }

      this.routePath.model.draw(matrix, null, 0);
      return null;
   }

   @Override
   public int getModelSize() {
      if (null == this.routePath.model) {
         return 0;
      }
      return this.routePath.model.getHeight();
   }

   /**
    * Each bound is converted to a tile index and passed twice, for example boundX = 1000 gives
    * 1000 >> 9 = 1 in both slots. The route path is stored after super runs, so super must not
    * read it.
    */
   RoutePathEntity(SceneRegion region, RoutePath routePath, int x, int y, int boundX, int level, int boundZ) {
      super(region, x, y, boundX, level, boundZ, boundX >> 9, boundX >> 9, boundZ >> 9, boundZ >> 9, false, (byte)0);
      this.routePath = routePath;
   }

   @Override
   public CylinderRegion getInteractionAt(RenderContext2 context) {
      return null;
   }

   @Override
   public CylinderRegion getOptions(RenderContext2 context) {
      return null;
   }

   @Override
   boolean isSolidSurface() {
      return true;
   }

   @Override
   void onExit(RenderContext2 context, SceneEntityBase entity, int x, int y, int z, boolean flag) {
   }

   @Override
   PathCollisionChecker applyModel(RenderContext2 context) {
      if (this.routePath.model == null) {
         return null;
      }
      Matrix matrix = context.getMatrix();
      Matrix entityMatrix = this.getMatrix();
      Transform transform = this.getTransform();
      matrix.multiply(entityMatrix);
      LinkedNode node = this.region.sceneNodes[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
      if (node != null && node.model != null) {
         matrix.translate(0.0F, -node.model.height, 0.0F);
      }

      this.routePath.model.draw(matrix, null, 0);
      return null;
   }

   @Override
   PathCollisionChecker syncModel(RenderContext2 context) {
      if (this.routePath.model == null) {
         return null;
      }
      Matrix matrix = context.getMatrix();
      Matrix entityMatrix = this.getMatrix();
      Transform transform = this.getTransform();
      matrix.multiply(entityMatrix);
      LinkedNode node = this.region.sceneNodes[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
      if (node != null && node.model != null) {
         matrix.translate(0.0F, -node.model.height, 0.0F);
      }

      this.routePath.model.draw(matrix, null, 0);
      return null;
   }

   @Override
   PathCollisionChecker refreshModel(RenderContext2 context) {
      if (this.routePath.model == null) {
         return null;
      }
      Matrix matrix = context.getMatrix();
      Matrix entityMatrix = this.getMatrix();
      Transform transform = this.getTransform();
      matrix.multiply(entityMatrix);
      LinkedNode node = this.region.sceneNodes[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
      if (node != null && node.model != null) {
         matrix.translate(0.0F, -node.model.height, 0.0F);
      }

      this.routePath.model.draw(matrix, null, 0);
      return null;
   }

   @Override
   PathCollisionChecker positionModel(RenderContext2 context) {
      if (this.routePath.model == null) {
         return null;
      }
      Matrix matrix = context.getMatrix();
      Matrix entityMatrix = this.getMatrix();
      Transform transform = this.getTransform();
      matrix.multiply(entityMatrix);
      LinkedNode node = this.region.sceneNodes[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
      if (node != null && node.model != null) {
         matrix.translate(0.0F, -node.model.height, 0.0F);
      }

      this.routePath.model.draw(matrix, null, 0);
      return null;
   }

   @Override
   void onAttach(RenderContext2 context, SceneEntityBase entity, int x, int y, int z, boolean flag) {
   }

   @Override
   PathCollisionChecker drawModel(RenderContext2 context) {
      if (this.routePath.model == null) {
         return null;
      }
      Matrix matrix = context.getMatrix();
      Matrix entityMatrix = this.getMatrix();
      Transform transform = this.getTransform();
      matrix.multiply(entityMatrix);
      LinkedNode node = this.region.sceneNodes[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
      if (node != null && node.model != null) {
         matrix.translate(0.0F, -node.model.height, 0.0F);
      }

      this.routePath.model.draw(matrix, null, 0);
      return null;
   }

   @Override
   void onLoad(RenderContext2 context) {
   }

   @Override
   boolean canMoveTo(RenderContext2 context, int x, int y) {
      return false;
   }

   @Override
   void onUnload(RenderContext2 context, SceneEntityBase entity, int x, int y, int z, boolean flag) {
   }

   @Override
   boolean canReach(RenderContext2 context, int x, int y) {
      return false;
   }

   @Override
   boolean isBlocked() {
      return false;
   }

   @Override
   boolean isDestroyed() {
      return false;
   }

   @Override
   public CylinderRegion getAction(RenderContext2 context) {
      return null;
   }

   @Override
   public CylinderRegion getTarget(RenderContext2 context, byte b) {
      return null;
   }

   @Override
   void onCollide(RenderContext2 context, SceneEntityBase entity, int x, int y, int z, boolean flag) {
   }

   @Override
   public int getModelDepth() {
      if (null == this.routePath.model) {
         return 0;
      }
      return this.routePath.model.getHeight();
   }

   @Override
   void onHover(RenderContext2 context, SceneEntityBase entity, int x, int y, int z, boolean flag) {
   }

   @Override
   void clearState() {
   }

   @Override
   boolean isHidden() {
      return false;
   }

   @Override
   void release() {
   }
}
