/**
 * Places a RoutePath model in the scene as an area entity and draws it through several render
 * entry points. Each render method returns early when the model is null. Otherwise it combines the
 * entity's matrix into the context matrix, lowers it by the cost of any ground object on the
 * entity's tile, draws the model and returns null. The three height queries report the model's
 * height, or 0 without a model. Most other overrides are fixed answers or empty bodies: the entity
 * is solid but not passable, offers no renderables and does nothing per tick.
 */
public class RoutePathEntity extends AreaEntity {
   /**
    * Supplies the model to draw; every method that reads it checks model for null first, but
    * routePath itself must be non-null.
    */
   RoutePath routePath;

   @Override
   boolean isOccluder(int i) {
      return false;
   }

   @Override
   boolean testOverlap(RenderToolkit context, int x, int y, short z) {
      return false;
   }

   @Override
   public CylinderRegion getRenderable(RenderToolkit context) {
      return null;
   }

   @Override
   boolean isSolid(byte b) {
      return true;
   }

   @Override
   boolean isPassable(byte b) {
      return false;
   }

   @Override
   void addToScene(RenderToolkit context, SceneEntityBase entity, int x, int y, int z, boolean flag, int index) {
   }

   @Override
   boolean checkA(RenderToolkit context, int x, int y) {
      return false;
   }

   @Override
   PathCollisionChecker renderFrame(RenderToolkit context, int i) {
      if (this.routePath.model == null) {
         return null;
      }
      // Fetches the context matrix and multiplies the entity matrix into it before any
      // ground-object offset is added.
      Matrix matrix = context.getMatrix();
      Matrix entityMatrix = this.getMatrix();
      Transform transform = this.getTransform();
      matrix.multiply(entityMatrix);
      // Tile indices come from world units shifted right by 9, so a world x of 1536 selects tile
      // column 3 on this entity's level.
      SceneTile node = this.scene.tiles[this.level][(int)transform.translation.x >> 9][(int)transform.translation.z >> 9];
      // Offset by the height of the model standing on this tile
      if (node != null && node.groundObject != null) {
         // The ground object must be a TileSceneEntity, or the cast throws ClassCastException. Its
         // cost is subtracted on the vertical axis.
         matrix.translate(0.0F, -((TileSceneEntity) node.groundObject).cost, 0.0F);
      }

      this.routePath.model.draw(matrix, null, 0);
      return null;
   }

   @Override
   void prepareFrame(RenderToolkit context, byte b) {
   }

   @Override
   void setLevel(int i) {
   }

   @Override
   public int getAnimFrame(int i) {
      if (null == this.routePath.model) {
         return 0;
      }
      return this.routePath.model.getHeight();
   }

   @Override
   boolean isCached() {
      return true;
   }

   @Override
   void reset() {
   }

   @Override
   PathCollisionChecker renderOverlay(RenderToolkit context) {
      if (this.routePath.model == null) {
         return null;
      }
      Matrix matrix = context.getMatrix();
      Matrix entityMatrix = this.getMatrix();
      Transform transform = this.getTransform();
      matrix.multiply(entityMatrix);
      SceneTile node = this.scene.tiles[this.level][(int)transform.translation.x >> 9][(int)transform.translation.z >> 9];
      if (node != null && node.groundObject != null) {
         matrix.translate(0.0F, -((TileSceneEntity) node.groundObject).cost, 0.0F);
      }

      this.routePath.model.draw(matrix, null, 0);
      return null;
   }

   @Override
   boolean isAnimated() {
      return false;
   }

   @Override
   PathCollisionChecker renderShadow(RenderToolkit context) {
      if (this.routePath.model == null) {
         return null;
      }
      Matrix matrix = context.getMatrix();
      Matrix entityMatrix = this.getMatrix();
      Transform transform = this.getTransform();
      matrix.multiply(entityMatrix);
      SceneTile node = this.scene.tiles[this.level][(int)transform.translation.x >> 9][(int)transform.translation.z >> 9];
      if (node != null && node.groundObject != null) {
         matrix.translate(0.0F, -((TileSceneEntity) node.groundObject).cost, 0.0F);
      }

      this.routePath.model.draw(matrix, null, 0);
      return null;
   }

   @Override
   public int getFrameCount() {
      if (null == this.routePath.model) {
         return 0;
      }
      return this.routePath.model.getHeight();
   }

   RoutePathEntity(SceneData region, RoutePath routePath, int x, int y, int boundX, int level, int boundZ) {
      // The bounds pass boundX >> 9 and boundZ >> 9 twice each, so the area spans exactly one
      // tile. For example, boundX 1100 and boundZ 600 give tile x 2 to 2 and z 1 to 1.
      super(region, x, y, boundX, level, boundZ, boundX >> 9, boundX >> 9, boundZ >> 9, boundZ >> 9, false, (byte)0);
      this.routePath = routePath;
   }

   @Override
   public CylinderRegion getRenderableA(RenderToolkit context) {
      return null;
   }

   @Override
   public CylinderRegion getRenderableB(RenderToolkit context) {
      return null;
   }

   @Override
   boolean isDynamic() {
      return true;
   }

   @Override
   void emitA(RenderToolkit context, SceneEntityBase entity, int x, int y, int z, boolean flag) {
   }

   @Override
   PathCollisionChecker renderTop(RenderToolkit context) {
      if (this.routePath.model == null) {
         return null;
      }
      Matrix matrix = context.getMatrix();
      Matrix entityMatrix = this.getMatrix();
      Transform transform = this.getTransform();
      matrix.multiply(entityMatrix);
      SceneTile node = this.scene.tiles[this.level][(int)transform.translation.x >> 9][(int)transform.translation.z >> 9];
      if (node != null && node.groundObject != null) {
         matrix.translate(0.0F, -((TileSceneEntity) node.groundObject).cost, 0.0F);
      }

      this.routePath.model.draw(matrix, null, 0);
      return null;
   }

   @Override
   PathCollisionChecker renderBase(RenderToolkit context) {
      if (this.routePath.model == null) {
         return null;
      }
      Matrix matrix = context.getMatrix();
      Matrix entityMatrix = this.getMatrix();
      Transform transform = this.getTransform();
      matrix.multiply(entityMatrix);
      SceneTile node = this.scene.tiles[this.level][(int)transform.translation.x >> 9][(int)transform.translation.z >> 9];
      if (node != null && node.groundObject != null) {
         matrix.translate(0.0F, -((TileSceneEntity) node.groundObject).cost, 0.0F);
      }

      this.routePath.model.draw(matrix, null, 0);
      return null;
   }

   @Override
   PathCollisionChecker renderLabel(RenderToolkit context) {
      if (this.routePath.model == null) {
         return null;
      }
      Matrix matrix = context.getMatrix();
      Matrix entityMatrix = this.getMatrix();
      Transform transform = this.getTransform();
      matrix.multiply(entityMatrix);
      SceneTile node = this.scene.tiles[this.level][(int)transform.translation.x >> 9][(int)transform.translation.z >> 9];
      if (node != null && node.groundObject != null) {
         matrix.translate(0.0F, -((TileSceneEntity) node.groundObject).cost, 0.0F);
      }

      this.routePath.model.draw(matrix, null, 0);
      return null;
   }

   @Override
   PathCollisionChecker renderIcon(RenderToolkit context) {
      if (this.routePath.model == null) {
         return null;
      }
      Matrix matrix = context.getMatrix();
      Matrix entityMatrix = this.getMatrix();
      Transform transform = this.getTransform();
      matrix.multiply(entityMatrix);
      SceneTile node = this.scene.tiles[this.level][(int)transform.translation.x >> 9][(int)transform.translation.z >> 9];
      if (node != null && node.groundObject != null) {
         matrix.translate(0.0F, -((TileSceneEntity) node.groundObject).cost, 0.0F);
      }

      this.routePath.model.draw(matrix, null, 0);
      return null;
   }

   @Override
   void emitB(RenderToolkit context, SceneEntityBase entity, int x, int y, int z, boolean flag) {
   }

   @Override
   PathCollisionChecker renderSide(RenderToolkit context) {
      if (this.routePath.model == null) {
         return null;
      }
      Matrix matrix = context.getMatrix();
      Matrix entityMatrix = this.getMatrix();
      Transform transform = this.getTransform();
      matrix.multiply(entityMatrix);
      SceneTile node = this.scene.tiles[this.level][(int)transform.translation.x >> 9][(int)transform.translation.z >> 9];
      if (node != null && node.groundObject != null) {
         matrix.translate(0.0F, -((TileSceneEntity) node.groundObject).cost, 0.0F);
      }

      this.routePath.model.draw(matrix, null, 0);
      return null;
   }

   @Override
   void onTick(RenderToolkit context) {
   }

   @Override
   boolean checkB(RenderToolkit context, int x, int y) {
      return false;
   }

   @Override
   void emitC(RenderToolkit context, SceneEntityBase entity, int x, int y, int z, boolean flag) {
   }

   @Override
   boolean isVisible(RenderToolkit context, int x, int y) {
      return false;
   }

   @Override
   boolean checkC() {
      return false;
   }

   @Override
   boolean checkD() {
      return false;
   }

   @Override
   public CylinderRegion getRenderableC(RenderToolkit context) {
      return null;
   }

   @Override
   public CylinderRegion getRenderableD(RenderToolkit context, byte b) {
      return null;
   }

   @Override
   void emitD(RenderToolkit context, SceneEntityBase entity, int x, int y, int z, boolean flag) {
   }

   @Override
   public int getHeightOffset() {
      if (null == this.routePath.model) {
         return 0;
      }
      return this.routePath.model.getHeight();
   }

   @Override
   void emitE(RenderToolkit context, SceneEntityBase entity, int x, int y, int z, boolean flag) {
   }

   @Override
   void clearState() {
   }

   @Override
   boolean hasDecal() {
      return false;
   }

   @Override
   void update() {
   }
}
