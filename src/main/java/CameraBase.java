/*
 * Holds the state of a scene camera and turns it into render calls, alongside a set of static
 * client helpers. Configuration setters succeed only when stateFlag and cameraMode form a valid
 * pair, and most also depend on sizeMode.enabled. That flag splits the fields into those used by
 * the two collision paths of applyCamera and those used by its look-at path. createRenderer and
 * createController build the RenderableBase and Movement objects that tick, render and the yaw and
 * pitch getters read from; until both exist, are loaded and are visible, render draws nothing and
 * the angle getters fall back to fixed values. The static members work on a ScriptState stack,
 * send an interface-targeting packet, find a widget's parent, and draw and run the developer
 * console.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Iterator;

/**
 * Camera settings holder. Every setter that throws EmptyException first checks
 * isValidModeChecked(), so a camera in an invalid flag/mode combination refuses all configuration
 * changes but can still be read, ticked and rendered.
 */
public abstract class CameraBase {
   float zoomStep;
   /**
    * ON or OFF. Together with stateFlag it decides validity, and while it is OFF, createRenderer
    * and createController refuse unless forced.
    */
   ToggleState cameraMode;
   /**
    * reset sets levelZero, which makes render build a perspective projection; any other value
    * switches render to the orthographic form built from viewRange.
    */
   RunLevel runLevel;
   /**
    * The ScreenMode2 last passed to createRenderer; reset clears it to null.
    */
   ScreenMode2 screenMode;
   /**
    * Look-at point used by the TYPE_2 path of applyCamera when secondary is true, paired with
    * lookAtTargetSpeed; lookAtPosition and lookAtSpeed serve the false case.
    */
   Vector3 lookAtTarget;
   /**
    * The CameraControllerType last passed to createController; null after reset.
    */
   CameraControllerType controllerType;
   /**
    * Movement built by createController. It supplies the model position, angles and draw height
    * that the getters and render read, and tick advances it each frame.
    */
   Movement sceneRenderer;
   float moveSpeed;
   /**
    * Chooses the applyCamera path (TYPE_0, TYPE_1 or TYPE_2). Through its enabled flag it also
    * decides which setters accept writes: the position, offset and effect setters need enabled,
    * and the look-at setters need it off.
    */
   ResizeOption sizeMode;
   /**
    * render multiplies this by a constant before passing it to setOrthoScaled; reset writes a
    * fixed value.
    */
   int viewRange;
   float lookAtTargetSpeed;
   /**
    * Offset passed to the collision paths of applyCamera when secondary is false; lookOffset takes
    * its place when it is true. reset sets both to (100, 100, 100).
    */
   Vector3 positionOffset = new Vector3();
   Vector3 lookOffset = new Vector3();
   /**
    * Positive infinity as a float constant, the same value reset writes into minPosition and
    * maxPosition through Float.POSITIVE_INFINITY.
    */
   public static final float INFINITY = 1.0F / 0.0F;
   /**
    * Bound vectors for the collision paths of applyCamera: minPosition for the primary call and
    * maxPosition for the secondary one. reset fills every component of both with positive
    * infinity.
    */
   Vector3 minPosition = new Vector3();
   Vector3 maxPosition = new Vector3();
   float defaultHeight = 5120.0F;
   float anchorX;
   /**
    * Allocated in the constructor before reset runs, because reset writes into it with set.
    */
   Vector3 lookAtPosition;
   float anchorY;
   /**
    * RenderableBase built by createRenderer. It supplies the cached position read by
    * getRendererPosition and draws the model in render.
    */
   RenderableBase renderable;
   float anchorZ;
   /**
    * Matches the fallback setDistanceRange uses when min is below 1; MAX_DISTANCE matches the
    * fallback for max.
    */
   static final int MIN_DISTANCE = 50;
   float minDistance;
   float lookAtSpeed;
   /**
    * Set by the constructor and returned unchanged by getWorld and its variants.
    */
   TargetResolver target;
   /**
    * Kept in a scaled form: setEffect multiplies the caller's index by one constant, and
    * applyCamera multiplies it by another before handing it on, so it should be written only
    * through those setters. Zero stays zero in either form, which is why reset can write 0
    * directly.
    */
   int effectIndex;
   float maxDistance;
   /**
    * Set once by the constructor. reset reads it to decide whether cameraMode may come up ON, and
    * the validity checks compare it with ScriptAction.first and ScriptAction.second.
    */
   ScriptAction stateFlag;
   float zoomDefault;
   /**
    * Passed with pitchLimitB to setPerspective in render; reset sets both to π/2 as a float.
    */
   float pitchLimitA;
   float pitchLimitB;
   boolean panEnabled;
   boolean rotateEnabled;
   static final int MAX_DISTANCE = 10000;
   float effectScale;
   /**
    * TransformEffect nodes keyed by slot. The constructor creates the table with size 8; tick
    * steps each effect and render applies each one after the projection is set.
    */
   CacheTable effects;

   /**
    * Changing sizeMode needs only the flag/mode check and not sizeMode.enabled, so this is how a
    * caller moves between the groups of setters that enabled gates.
    */
   public void setKind(ResizeOption mode, int unused) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.sizeMode = mode;
      }
   }

   /**
    * Returns the camera to its starting configuration: it drops the renderer and controller,
    * recomputes cameraMode, restores every tunable except the anchor and zoom values, and empties
    * the effect table. The constructor calls it, so every field it touches must already exist at
    * that point.
    */
   public void reset(boolean allowOn, byte unused) {
      this.runLevel = RunLevel.levelZero;
      this.screenMode = null;
      this.renderable = null;
      this.controllerType = null;
      this.sceneRenderer = null;
      // The result is ON only when allowOn is true and stateFlag is not ScriptAction.first. With
      // stateFlag first the result is OFF, the valid pair for first. With second and allowOn false
      // it is also OFF, which is an invalid pair, so the checked setters throw until the mode is
      // set ON.
      if(ScriptAction.first != this.stateFlag && allowOn) {
         this.cameraMode = ToggleState.ON;
      } else {
         this.cameraMode = ToggleState.OFF;
      }

      this.sizeMode = ResizeOption.TYPE_1;
      this.positionOffset.set(100.0F, 100.0F, 100.0F);
      this.lookOffset.set(100.0F, 100.0F, 100.0F);
      this.moveSpeed = 0.05F;
      // Infinite bounds on every axis of both vectors.
      this.minPosition.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.maxPosition.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.lookAtPosition.set(1.0F, 1.0F, 1.0F);
      this.lookAtTarget.set(1.0F, 1.0F, 1.0F);
      this.lookAtSpeed = 1.1F;
      this.lookAtTargetSpeed = 1.1F;
      this.minDistance = 50.0F;
      this.maxDistance = 10000.0F;
      // π/2 for both pitch limits.
      this.pitchLimitB = 1.5707964F;
      this.pitchLimitA = 1.5707964F;
      this.viewRange = -2062203767;
      this.panEnabled = true;
      this.rotateEnabled = true;
      this.effectIndex = 0;
      this.effectScale = 1.0F;
      // Effects do not survive a reset.
      this.effects.emptyCache(-929481554);
   }

   /**
    * Advances one frame by delta. The renderable takes its brightness step first, then the
    * controller takes its terrain step with the height and collision data around x, y, then every
    * stored effect steps. A missing renderable or controller is skipped while the effects still
    * step.
    */
   public void tick(float delta, int[][][] heights, TileFlagMap collision, int x, int y, int unused) {
      if(null != this.renderable) {
         this.renderable.setBrightness(delta, 1107982170);
      }

      if(null != this.sceneRenderer) {
         this.sceneRenderer.drawTerrain(delta, heights, collision, x, y, (byte)20);
      }

      // Every effect steps each frame, in the table's iteration order.
      Iterator iterator = this.effects.iterator();

      while(iterator.hasNext()) {
         TransformEffect effect = (TransformEffect)iterator.next();
         effect.stepFloat(delta, -1571135042);
      }

   }

   public ToggleState getCameraMode(int unused) {
      return this.cameraMode;
   }

   /**
    * Writes cameraMode without any check. Switching it can turn a valid flag/mode pair invalid and
    * lock the checked setters, or the reverse.
    */
   public void setCameraMode(ToggleState mode, int unused) {
      this.cameraMode = mode;
   }

   /**
    * Builds the renderable for the given mode, stores it and returns it.
    */
   public RenderableBase createRenderer(ScreenMode2 mode, boolean force, int unused) throws EmptyException {
      // Only cameraMode is checked here, not stateFlag; force lets a caller build a renderer while
      // the camera is OFF.
      if(this.cameraMode == ToggleState.OFF && !force) {
         throw new EmptyException();
      } else {
         // screenMode is recorded before the branch. A mode that matches none of the branches,
         // including null, therefore updates screenMode but keeps the previous renderable.
         this.screenMode = mode;
         // Each listed ScreenMode2 value maps to one RenderableBase subclass, which is constructed
         // with this camera.
         if(ScreenMode2.FULLSCREEN == mode) {
            this.renderable = new RenderableSpline(this);
         } else if(mode == ScreenMode2.WINDOWED) {
            this.renderable = new RotationRenderer(this);
         } else if(ScreenMode2.BORDERLESS == mode) {
            this.renderable = new AnimationCameraFocus(this);
         } else if(ScreenMode2.SOFTWARE == mode) {
            this.renderable = new AcceleratingPathCameraTarget(this);
         } else if(ScreenMode2.NATIVE == mode) {
            this.renderable = new InterpolatedPathCameraTarget(this);
         } else if(ScreenMode2.HARDWARE == mode) {
            this.renderable = new PointCameraTarget(this);
         } else if(mode == ScreenMode2.HYBRID) {
            this.renderable = new ValueSegmentedRenderable(this);
         }

         // Returns whatever renderable is now stored, which can be null right after reset.
         return this.renderable;
      }
   }

   /**
    * True for exactly two pairs: stateFlag first with OFF, or stateFlag second with ON. Any other
    * stateFlag value is invalid in either mode.
    */
   boolean isValidMode() {
      if(this.stateFlag == ScriptAction.first && ToggleState.OFF == this.cameraMode) {
         return true;
      } else {
         return this.stateFlag == ScriptAction.second && ToggleState.ON == this.cameraMode;
      }
   }

   /**
    * Same test as isValidMode; every checked setter in this class calls this form.
    */
   boolean isValidModeChecked(int unused) {
      if(this.stateFlag == ScriptAction.first && ToggleState.OFF == this.cameraMode) {
         return true;
      } else {
         return this.stateFlag == ScriptAction.second && ToggleState.ON == this.cameraMode;
      }
   }

   /**
    * Stores both limits as given, with no ordering or range check; render feeds them to
    * setPerspective.
    */
   public void setPitchLimits(float limitA, float limitB) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.pitchLimitA = limitA;
         this.pitchLimitB = limitB;
      }
   }

   /**
    * moveSpeed is not tied to sizeMode; only the flag/mode pair is checked.
    */
   public void setMoveSpeed(float speed, int unused) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.moveSpeed = speed;
      }
   }

   /**
    * Passes the key to takeByKey on the effect table and casts the result to TransformEffect.
    */
   public TransformEffect getEffect(int key) {
      return (TransformEffect)this.effects.takeByKey(key);
   }

   /**
    * Needs both a valid flag/mode pair and sizeMode.enabled. If either fails, it throws
    * EmptyException and leaves minPosition as it was.
    */
   public void setMinPosition(Vector3 position, byte unused) throws EmptyException {
      if(this.isValidModeChecked(684624429) && this.sizeMode.enabled) {
         this.minPosition.setFrom(position);
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Sets the bound used by the collision paths of applyCamera when secondary is true, under the
    * same gate as setMinPosition.
    */
   public void setMaxPosition(Vector3 position, int unused) throws EmptyException {
      if(this.isValidModeChecked(684624429) && this.sizeMode.enabled) {
         this.maxPosition.setFrom(position);
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Stores both flags; isPanEnabled and isRotateEnabled read them back.
    */
   public void setPanZoomFlags(boolean pan, boolean rotate, byte unused) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.panEnabled = pan;
         this.rotateEnabled = rotate;
      }
   }

   /**
    * Builds a new quaternion from getYaw, getPitch and getRoll. Roll is 0, and when either
    * position is missing, yaw comes out as π and pitch as 0.
    */
   public Quaternion getOrientation(int unused) {
      Quaternion orientation = Quaternion.acquireNew();
      orientation.setEulerAngles(this.getYaw((byte)92), this.getPitch(2092125292), this.getRoll(1354588715));
      return orientation;
   }

   /**
    * Sets the offset for the primary collision call of applyCamera, under the same gate as
    * setMinPosition.
    */
   public void setPositionOffset(Vector3 offset, int unused) throws EmptyException {
      if(this.isValidModeChecked(684624429) && this.sizeMode.enabled) {
         this.positionOffset.setFrom(offset);
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Sets the offset for the secondary collision call of applyCamera.
    */
   public void setLookOffset(Vector3 offset, int unused) throws EmptyException {
      if(this.isValidModeChecked(684624429) && this.sizeMode.enabled) {
         this.lookOffset.setFrom(offset);
      } else {
         throw new EmptyException();
      }
   }

   public float getMaxDistance() {
      return this.maxDistance;
   }

   /**
    * Uses the opposite gate to the offset setters: sizeMode.enabled must be false. It sets only
    * the primary look-at point and its speed.
    */
   public void setLookAtPosition(Vector3 position, float speed, short unused) throws EmptyException {
      if(this.isValidModeChecked(684624429) && !this.sizeMode.enabled) {
         this.lookAtPosition.setFrom(position);
         this.lookAtSpeed = speed;
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Sets the secondary look-at point and speed, which the TYPE_2 path of applyCamera uses when
    * secondary is true.
    */
   public void setLookAtTarget(Vector3 position, float speed, byte unused) throws EmptyException {
      if(this.isValidModeChecked(684624429) && !this.sizeMode.enabled) {
         this.lookAtTarget.setFrom(position);
         this.lookAtTargetSpeed = speed;
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Inputs below 1 fall back before the comparison. (0, 0) becomes (50, 10000) and is stored;
    * (200, 100) throws; (20000, 0) becomes (20000, 10000) and throws, because min must stay
    * strictly below max.
    */
   public void setDistanceRange(float min, float max, int unused) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         if(min < 1.0F) {
            min = 50.0F;
         }

         if(max < 1.0F) {
            max = 10000.0F;
         }

         // Equal values are rejected as well. A NaN argument fails every comparison here, so it
         // passes through and is stored.
         if(min >= max) {
            throw new EmptyException();
         } else {
            this.minDistance = min;
            this.maxDistance = max;
         }
      }
   }

   /**
    * Same effect as setPitchLimits.
    */
   public void setPitchRangeChecked(float limitA, float limitB, byte unused) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.pitchLimitA = limitA;
         this.pitchLimitB = limitB;
      }
   }

   /**
    * Gives the angle of the line from the model position to the renderer position against the
    * horizontal plane. Example: model (0, 10, 0) and renderer (10, 0, 0) give delta (10, -10, 0),
    * horizontal 10, and atan2(10, 10) = π/4.
    */
   public float getPitch(int unused) {
      Vector3 modelPosition = this.getModelPosition(32852);
      Vector3 rendererPosition = this.getRendererPosition((byte)0);
      float pitch = 0.0F;
      if(modelPosition != null && null != rendererPosition) {
         // delta points from model to renderer; negating its y makes a renderer below the model
         // give a positive pitch.
         Vector3 delta = Vector3.difference(rendererPosition, modelPosition);
         float horizontal = (float)Math.sqrt((double)(delta.x * delta.x + delta.z * delta.z));
         pitch = (float)Math.atan2((double)(-delta.y), (double)horizontal);
         // Both vectors are recycled after use, inside the branch where both were obtained.
         modelPosition.recycle();
         rendererPosition.recycle();
      }

      return pitch;
   }

   /**
    * Sets the primary and secondary look-at points and speeds to the same values in one gated
    * call.
    */
   public void setLookAt(Vector3 position, float speed, int unused) throws EmptyException {
      if(this.isValidModeChecked(684624429) && !this.sizeMode.enabled) {
         this.lookAtPosition.setFrom(position);
         this.lookAtTarget.setFrom(position);
         this.lookAtSpeed = speed;
         this.lookAtTargetSpeed = speed;
      } else {
         throw new EmptyException();
      }
   }

   /**
    * The key is derived from effect.slot by a fixed multiplication, so effects with equal slots
    * get equal keys.
    */
   public void addEffect(TransformEffect effect, int unused) {
      this.effects.putNode(effect, 70663285 * effect.slot);
   }

   /**
    * The slot id for an effect a script adds (002 ActorRenderer.pushNewFloatObject keys its
    * RotationEffect with it and pushes it back to the script).
    */
   public int createHandle(int unused) {
      throw new IllegalStateException("CameraBase.createHandle: how a free effect slot is chosen is not in the tree");
   }

   /**
    * Looks the effect up by key and unlinks it when found; a key with no effect does nothing.
    */
   public void stopEffect(int key, byte unused) {
      TransformEffect effect = (TransformEffect)this.effects.takeByKey(key);
      if(effect != null) {
         effect.unlink((byte)-100);
      }

   }

   /**
    * The anchor values feed applyCamera: x and y go to the collision paths, and x and z go to the
    * look-at path.
    */
   public void setAnchor(float x, float y, float z) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.anchorX = x;
         this.anchorY = y;
         this.anchorZ = z;
      }
   }

   public boolean isRotateEnabled(int unused) {
      return this.rotateEnabled;
   }

   /**
    * True only when both renderable and controller exist, the renderable reports loaded and the
    * controller reports visible. The null checks come first, so neither call runs on a missing
    * object.
    */
   public boolean isReady(int unused) {
      if(this.renderable != null && this.sceneRenderer != null) {
         if(!this.renderable.isLoaded(2147189728)) {
            return false;
         } else if(!this.sceneRenderer.isVisible((byte)16)) {
            return false;
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Does nothing until isReady is true. Then it draws the model, places the controller, sets the
    * projection and lets each effect adjust the transforms.
    */
   public void render(Coordinate coordinate, Matrix matrix, Matrix4x4 projection, int x, int y, byte unused) {
      if(this.isReady(56782300)) {
         // The draw height comes from the controller, which is why isReady also requires
         // sceneRenderer.
         this.renderable.drawModel(coordinate, matrix, x, y, this.sceneRenderer.getHeightAt(1685269830), -2128831957);
         this.sceneRenderer.applyLocation(coordinate, x, y, -879018044);
         // levelZero gives a perspective projection from the distance and pitch limits; any other
         // run level uses an orthographic one built from viewRange.
         if(this.runLevel == RunLevel.levelZero) {
            projection.setPerspective(this.minDistance, this.maxDistance, this.pitchLimitA, this.pitchLimitB);
         } else {
            projection.setOrthoScaled(this.minDistance, this.maxDistance, this.viewRange * 595540125);
         }

         // Effects run last, after the projection has been set for this frame.
         Iterator iterator = this.effects.iterator();

         while(iterator.hasNext()) {
            TransformEffect effect = (TransformEffect)iterator.next();
            effect.applyTransformFlagged(coordinate, matrix, projection, (byte)-82);
         }

      }
   }

   /**
    * Gated like the offset setters: it needs a valid pair and sizeMode.enabled.
    */
   public void setEffect(int index, float scale, byte unused) throws EmptyException {
      if(this.isValidModeChecked(684624429) && this.sizeMode.enabled) {
         // Stored in scaled form; see effectIndex.
         this.effectIndex = index * 1069556687;
         this.effectScale = scale;
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Same test as isValidMode.
    */
   boolean isValidModeAlt() {
      if(this.stateFlag == ScriptAction.first && ToggleState.OFF == this.cameraMode) {
         return true;
      } else {
         return this.stateFlag == ScriptAction.second && ToggleState.ON == this.cameraMode;
      }
   }

   public RenderableBase getRenderer(int unused) {
      return this.renderable;
   }

   /**
    * Returns the TargetResolver passed to the constructor.
    */
   public TargetResolver getWorld(int unused) {
      return this.target;
   }

   public ScreenMode2 getRendererType(short unused) {
      return this.screenMode;
   }

   public CameraControllerType getSceneType(int unused) {
      return this.controllerType;
   }

   /**
    * Returns the position from the controller, or null when there is no controller or it is not
    * visible; getPitch and getYaw treat null as no angle.
    */
   public Vector3 getModelPosition(int unused) {
      return null != this.sceneRenderer && this.sceneRenderer.isVisible((byte)74)?this.sceneRenderer.getTileTable(754960700):null;
   }

   /**
    * Returns angle values from the controller under the same visibility rule as getModelPosition.
    */
   public double[] getModelAngles(int unused) {
      return null != this.sceneRenderer && this.sceneRenderer.isVisible((byte)47)?this.sceneRenderer.getVertexColors((short)-1803):null;
   }

   /**
    * Builds the Movement controller for the given type, stores it in sceneRenderer and returns it.
    */
   public Movement createController(CameraControllerType type, boolean force, int unused) throws EmptyException {
      // Same OFF-unless-forced gate as createRenderer.
      if(ToggleState.OFF == this.cameraMode && !force) {
         throw new EmptyException();
      } else {
         this.controllerType = type;
         // Each listed CameraControllerType maps to one Movement subclass, which is constructed
         // with this camera.
         if(CameraControllerType.DEFAULT == type) {
            this.sceneRenderer = new TargetSceneRenderer(this);
         } else if(CameraControllerType.routeMode == type) {
            this.sceneRenderer = new PathRenderer(this);
         } else if(CameraControllerType.FREE == type) {
            this.sceneRenderer = new TangentCurve(this);
         } else if(CameraControllerType.STATIC == type) {
            this.sceneRenderer = new EasedSplineMovement(this);
         } else if(CameraControllerType.TRACK == type) {
            this.sceneRenderer = new SceneRendererTrack(this);
         }

         // A type that matches none of the branches leaves the previous controller in place, while
         // controllerType records the new type.
         return this.sceneRenderer;
      }
   }

   public float getMinDistance() {
      return this.minDistance;
   }

   /**
    * Gives the horizontal heading from the renderer position toward the model position. Example:
    * model (1, 0, 0) and renderer at the origin give atan2(0, 1) = 0 and a result of π; model (0,
    * 0, 1) gives atan2(1, 0) = π/2 and a result of π/2.
    */
   public float getYaw(byte unused) {
      Vector3 modelPosition = this.getModelPosition(32852);
      Vector3 rendererPosition = this.getRendererPosition((byte)0);
      float angle = 0.0F;
      if(modelPosition != null && null != rendererPosition) {
         Vector3 delta = Vector3.difference(modelPosition, rendererPosition);
         // Height is dropped so that only the x-z heading counts.
         delta.y = 0.0F;
         angle = (float)Math.atan2((double)delta.z, (double)delta.x);
         modelPosition.recycle();
         rendererPosition.recycle();
      }

      // Without both positions the angle stays 0, so the result is π rather than 0.
      return (float)(3.141592653589793D - (double)angle);
   }

   /**
    * Roll is fixed at 0, so orientations built here never roll.
    */
   float getRoll(int unused) {
      return 0.0F;
   }

   /**
    * Writes moveSpeed, the same field setMoveSpeed sets, under the same check.
    */
   public void setRotationSpeed(float speed) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.moveSpeed = speed;
      }
   }

   /**
    * Returns the field's own vector object, not a new one; getMaxPositionValue does the same for
    * maxPosition.
    */
   public Vector3 getMinPositionValue(int unused) {
      return this.minPosition;
   }

   public Vector3 getMaxPositionValue(int unused) {
      return this.maxPosition;
   }

   /**
    * Writes positionOffset, like setPositionOffset, under the same gate.
    */
   public void setCameraPosition(Vector3 offset) throws EmptyException {
      if(this.isValidModeChecked(684624429) && this.sizeMode.enabled) {
         this.positionOffset.setFrom(offset);
      } else {
         throw new EmptyException();
      }
   }

   public Vector3 getPositionOffset(int unused) {
      return this.positionOffset;
   }

   /**
    * Same lookup as getModelPosition.
    */
   public Vector3 getPositionFromModel() {
      return null != this.sceneRenderer && this.sceneRenderer.isVisible((byte)16)?this.sceneRenderer.getTileTable(247377256):null;
   }

   public float getMinDistanceValue(byte unused) {
      return this.minDistance;
   }

   public float getMaxDistanceValue(byte unused) {
      return this.maxDistance;
   }

   /**
    * Returns pitchLimitA, as getPitchMax and its variants also do.
    */
   public float getPitchMin(short unused) {
      return this.pitchLimitA;
   }

   public boolean isPanEnabled(int unused) {
      return this.panEnabled;
   }

   /**
    * Runs only the flag/mode check: it throws EmptyException on an invalid pair and otherwise
    * returns with no state changed.
    */
   public void checkAccess(float value, byte unused) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      }
   }

   public float getMinDistanceAlt() {
      return this.minDistance;
   }

   /**
    * Same steps as reset, including recomputing cameraMode from allowOn and stateFlag and emptying
    * the effects.
    */
   public void resetToDefaults(boolean allowOn) {
      this.runLevel = RunLevel.levelZero;
      this.screenMode = null;
      this.renderable = null;
      this.controllerType = null;
      this.sceneRenderer = null;
      if(ScriptAction.first != this.stateFlag && allowOn) {
         this.cameraMode = ToggleState.ON;
      } else {
         this.cameraMode = ToggleState.OFF;
      }

      this.sizeMode = ResizeOption.TYPE_1;
      this.positionOffset.set(100.0F, 100.0F, 100.0F);
      this.lookOffset.set(100.0F, 100.0F, 100.0F);
      this.moveSpeed = 0.05F;
      this.minPosition.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.maxPosition.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.lookAtPosition.set(1.0F, 1.0F, 1.0F);
      this.lookAtTarget.set(1.0F, 1.0F, 1.0F);
      this.lookAtSpeed = 1.1F;
      this.lookAtTargetSpeed = 1.1F;
      this.minDistance = 50.0F;
      this.maxDistance = 10000.0F;
      this.pitchLimitB = 1.5707964F;
      this.pitchLimitA = 1.5707964F;
      this.viewRange = -2062203767;
      this.panEnabled = true;
      this.rotateEnabled = true;
      this.effectIndex = 0;
      this.effectScale = 1.0F;
      this.effects.emptyCache(1621543318);
   }

   /**
    * Same steps as reset.
    */
   public void resetToDefaultsAlt(boolean allowOn) {
      this.runLevel = RunLevel.levelZero;
      this.screenMode = null;
      this.renderable = null;
      this.controllerType = null;
      this.sceneRenderer = null;
      if(ScriptAction.first != this.stateFlag && allowOn) {
         this.cameraMode = ToggleState.ON;
      } else {
         this.cameraMode = ToggleState.OFF;
      }

      this.sizeMode = ResizeOption.TYPE_1;
      this.positionOffset.set(100.0F, 100.0F, 100.0F);
      this.lookOffset.set(100.0F, 100.0F, 100.0F);
      this.moveSpeed = 0.05F;
      this.minPosition.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.maxPosition.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.lookAtPosition.set(1.0F, 1.0F, 1.0F);
      this.lookAtTarget.set(1.0F, 1.0F, 1.0F);
      this.lookAtSpeed = 1.1F;
      this.lookAtTargetSpeed = 1.1F;
      this.minDistance = 50.0F;
      this.maxDistance = 10000.0F;
      this.pitchLimitB = 1.5707964F;
      this.pitchLimitA = 1.5707964F;
      this.viewRange = -2062203767;
      this.panEnabled = true;
      this.rotateEnabled = true;
      this.effectIndex = 0;
      this.effectScale = 1.0F;
      this.effects.emptyCache(897437052);
   }

   /**
    * Same steps as reset.
    */
   public void resetToDefaultsOther(boolean allowOn) {
      this.runLevel = RunLevel.levelZero;
      this.screenMode = null;
      this.renderable = null;
      this.controllerType = null;
      this.sceneRenderer = null;
      if(ScriptAction.first != this.stateFlag && allowOn) {
         this.cameraMode = ToggleState.ON;
      } else {
         this.cameraMode = ToggleState.OFF;
      }

      this.sizeMode = ResizeOption.TYPE_1;
      this.positionOffset.set(100.0F, 100.0F, 100.0F);
      this.lookOffset.set(100.0F, 100.0F, 100.0F);
      this.moveSpeed = 0.05F;
      this.minPosition.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.maxPosition.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.lookAtPosition.set(1.0F, 1.0F, 1.0F);
      this.lookAtTarget.set(1.0F, 1.0F, 1.0F);
      this.lookAtSpeed = 1.1F;
      this.lookAtTargetSpeed = 1.1F;
      this.minDistance = 50.0F;
      this.maxDistance = 10000.0F;
      this.pitchLimitB = 1.5707964F;
      this.pitchLimitA = 1.5707964F;
      this.viewRange = -2062203767;
      this.panEnabled = true;
      this.rotateEnabled = true;
      this.effectIndex = 0;
      this.effectScale = 1.0F;
      this.effects.emptyCache(-1650613414);
   }

   /**
    * Same per-frame steps as tick: the renderable, then the controller, then each effect.
    */
   public void updateScene(float delta, int[][][] heights, TileFlagMap collision, int x, int y) {
      if(null != this.renderable) {
         this.renderable.setBrightness(delta, 861018295);
      }

      if(null != this.sceneRenderer) {
         this.sceneRenderer.drawTerrain(delta, heights, collision, x, y, (byte)20);
      }

      Iterator iterator = this.effects.iterator();

      while(iterator.hasNext()) {
         TransformEffect effect = (TransformEffect)iterator.next();
         effect.stepFloat(delta, -687727598);
      }

   }

   /**
    * Returns pitchLimitA, the same value as getPitchMin.
    */
   public float getPitchMax() {
      return this.pitchLimitA;
   }

   /**
    * Same lookup as getModelAngles.
    */
   public double[] getModelAnglesCopy() {
      return null != this.sceneRenderer && this.sceneRenderer.isVisible((byte)48)?this.sceneRenderer.getVertexColors((short)-11477):null;
   }

   /**
    * Hands the camera's parameters to one of three solvers, chosen by sizeMode, which write into
    * result. For the collision solvers, secondary picks maxPosition and lookOffset over
    * minPosition and positionOffset; for the look-at solver it picks lookAtTarget and its speed
    * over lookAtPosition and lookAtSpeed. Any other sizeMode leaves result untouched.
    */
   public void applyCamera(boolean secondary, float delta, Vector3 position, Quaternion rotation, Vector3 focus, Vector3 result) {
      // The TYPE_0 solver receives no rotation argument.
      if(this.sizeMode == ResizeOption.TYPE_0) {
         FadeInterpolator.applyCollisionResponse(delta, position, focus, result, secondary?this.maxPosition:this.minPosition, secondary?this.lookOffset:this.positionOffset, this.effectIndex * -44956881, this.effectScale, this.anchorX, this.anchorY, 1745436510);
      } else if(this.sizeMode == ResizeOption.TYPE_1) {
         // TYPE_1 passes the same values as TYPE_0 plus the rotation.
         ScriptHelper.resolveCollision(delta, position, rotation, focus, result, secondary?this.maxPosition:this.minPosition, secondary?this.lookOffset:this.positionOffset, this.effectIndex * -44956881, this.effectScale, this.anchorX, this.anchorY, 2060598160);
      } else if(ResizeOption.TYPE_2 == this.sizeMode) {
         // TYPE_2 uses a look-at point and speed with anchorX and anchorZ, in place of bounds,
         // offsets and the effect values.
         CollisionMath.reflectVelocity(delta, position, rotation, focus, result, secondary?this.lookAtTarget:this.lookAtPosition, secondary?this.lookAtTargetSpeed:this.lookAtSpeed, this.anchorX, this.anchorZ);
      }

   }

   /**
    * Unchecked write of cameraMode, like setCameraMode; setModeB and setModeC do the same.
    */
   public void setModeA(ToggleState mode) {
      this.cameraMode = mode;
   }

   public void setModeB(ToggleState mode) {
      this.cameraMode = mode;
   }

   public void setModeC(ToggleState mode) {
      this.cameraMode = mode;
   }

   /**
    * Same behavior as createRenderer, including the OFF-unless-forced gate.
    */
   public RenderableBase createRendererAlt(ScreenMode2 mode, boolean force) throws EmptyException {
      if(this.cameraMode == ToggleState.OFF && !force) {
         throw new EmptyException();
      } else {
         this.screenMode = mode;
         if(ScreenMode2.FULLSCREEN == mode) {
            this.renderable = new RenderableSpline(this);
         } else if(mode == ScreenMode2.WINDOWED) {
            this.renderable = new RotationRenderer(this);
         } else if(ScreenMode2.BORDERLESS == mode) {
            this.renderable = new AnimationCameraFocus(this);
         } else if(ScreenMode2.SOFTWARE == mode) {
            this.renderable = new AcceleratingPathCameraTarget(this);
         } else if(ScreenMode2.NATIVE == mode) {
            this.renderable = new InterpolatedPathCameraTarget(this);
         } else if(ScreenMode2.HARDWARE == mode) {
            this.renderable = new PointCameraTarget(this);
         } else if(mode == ScreenMode2.HYBRID) {
            this.renderable = new ValueSegmentedRenderable(this);
         }

         return this.renderable;
      }
   }

   /**
    * Same as setPanZoomFlags.
    */
   public void setPanZoomFlagsChecked(boolean pan, boolean rotate) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.panEnabled = pan;
         this.rotateEnabled = rotate;
      }
   }

   /**
    * Returns the renderable's cached position, or null when there is no renderable or it is not
    * loaded.
    */
   public Vector3 getRendererPosition(byte unused) {
      return null != this.renderable && this.renderable.isLoaded(2146174601)?this.renderable.getCachedModel((byte)110):null;
   }

   /**
    * Same gate and writes as setLookAtPosition.
    */
   public void setLookAtPositionChecked(Vector3 position, float speed) throws EmptyException {
      if(this.isValidModeChecked(684624429) && !this.sizeMode.enabled) {
         this.lookAtPosition.setFrom(position);
         this.lookAtSpeed = speed;
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Same as checkAccess.
    */
   public void checkSpeed(float value) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      }
   }

   /**
    * Same as setMinPosition.
    */
   public void setMinPositionAlt(Vector3 position) throws EmptyException {
      if(this.isValidModeChecked(684624429) && this.sizeMode.enabled) {
         this.minPosition.setFrom(position);
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Same as setKind.
    */
   public void setKindChecked(ResizeOption mode) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.sizeMode = mode;
      }
   }

   /**
    * Same lookup as getEffect.
    */
   public TransformEffect getEffectAlt(int key) {
      return (TransformEffect)this.effects.takeByKey(key);
   }

   /**
    * Same as setMinPosition.
    */
   public void setMinPositionChecked(Vector3 position) throws EmptyException {
      if(this.isValidModeChecked(684624429) && this.sizeMode.enabled) {
         this.minPosition.setFrom(position);
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Same as setMaxPosition.
    */
   public void setMaxPositionChecked(Vector3 position) throws EmptyException {
      if(this.isValidModeChecked(684624429) && this.sizeMode.enabled) {
         this.maxPosition.setFrom(position);
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Same as setAnchor.
    */
   public void setAnchorChecked(float x, float y, float z) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.anchorX = x;
         this.anchorY = y;
         this.anchorZ = z;
      }
   }

   /**
    * Same as setPitchLimits.
    */
   public void setPitchRangeAlt(float limitA, float limitB) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.pitchLimitA = limitA;
         this.pitchLimitB = limitB;
      }
   }

   /**
    * Empties the effect table without touching any other state, unlike reset.
    */
   public void clearEffects(byte unused) {
      this.effects.emptyCache(789791798);
   }

   /**
    * Same as setAnchor.
    */
   public void setAnchorAlt(float x, float y, float z) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.anchorX = x;
         this.anchorY = y;
         this.anchorZ = z;
      }
   }

   /**
    * Restores the anchor to the constructor's values (5120, 10, 1). reset leaves the anchor alone,
    * so this is the way to get those values back.
    */
   public void resetAnchor() throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.anchorX = 5120.0F;
         this.anchorY = 10.0F;
         this.anchorZ = 1.0F;
      }
   }

   /**
    * Same as resetAnchor.
    */
   public void resetAnchorAlt() throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.anchorX = 5120.0F;
         this.anchorY = 10.0F;
         this.anchorZ = 1.0F;
      }
   }

   /**
    * Same solver choice and arguments as applyCamera.
    */
   public void applyCameraAlt(boolean secondary, float delta, Vector3 position, Quaternion rotation, Vector3 focus, Vector3 result, byte unused) {
      if(this.sizeMode == ResizeOption.TYPE_0) {
         FadeInterpolator.applyCollisionResponse(delta, position, focus, result, secondary?this.maxPosition:this.minPosition, secondary?this.lookOffset:this.positionOffset, this.effectIndex * -44956881, this.effectScale, this.anchorX, this.anchorY, 1568850067);
      } else if(this.sizeMode == ResizeOption.TYPE_1) {
         ScriptHelper.resolveCollision(delta, position, rotation, focus, result, secondary?this.maxPosition:this.minPosition, secondary?this.lookOffset:this.positionOffset, this.effectIndex * -44956881, this.effectScale, this.anchorX, this.anchorY, 1499516761);
      } else if(ResizeOption.TYPE_2 == this.sizeMode) {
         CollisionMath.reflectVelocity(delta, position, rotation, focus, result, secondary?this.lookAtTarget:this.lookAtPosition, secondary?this.lookAtTargetSpeed:this.lookAtSpeed, this.anchorX, this.anchorZ);
      }

   }

   /**
    * Same sequence as render: draw, place, project, then effects.
    */
   public void renderAlt(Coordinate coordinate, Matrix matrix, Matrix4x4 projection, int x, int y) {
      if(this.isReady(56782300)) {
         this.renderable.drawModel(coordinate, matrix, x, y, this.sceneRenderer.getHeightAt(2006063986), -2147371140);
         this.sceneRenderer.applyLocation(coordinate, x, y, -1845987505);
         if(this.runLevel == RunLevel.levelZero) {
            projection.setPerspective(this.minDistance, this.maxDistance, this.pitchLimitA, this.pitchLimitB);
         } else {
            projection.setOrthoScaled(this.minDistance, this.maxDistance, this.viewRange * 595540125);
         }

         Iterator iterator = this.effects.iterator();

         while(iterator.hasNext()) {
            TransformEffect effect = (TransformEffect)iterator.next();
            effect.applyTransformFlagged(coordinate, matrix, projection, (byte)0);
         }

      }
   }

   /**
    * Same as setPositionOffset.
    */
   public void setPositionOffsetChecked(Vector3 offset) throws EmptyException {
      if(this.isValidModeChecked(684624429) && this.sizeMode.enabled) {
         this.positionOffset.setFrom(offset);
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Returns 0, like getRoll.
    */
   float getZeroRoll() {
      return 0.0F;
   }

   public RenderableBase getRendererAlt() {
      return this.renderable;
   }

   /**
    * Returns the controller built by createController, or null.
    */
   public Movement getController() {
      return this.sceneRenderer;
   }

   /**
    * Same as setLookAt.
    */
   public void setLookAtBoth(Vector3 position, float speed) throws EmptyException {
      if(this.isValidModeChecked(684624429) && !this.sizeMode.enabled) {
         this.lookAtPosition.setFrom(position);
         this.lookAtTarget.setFrom(position);
         this.lookAtSpeed = speed;
         this.lookAtTargetSpeed = speed;
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Same as setLookAtPosition.
    */
   public void setLookAtPositionOnly(Vector3 position, float speed) throws EmptyException {
      if(this.isValidModeChecked(684624429) && !this.sizeMode.enabled) {
         this.lookAtPosition.setFrom(position);
         this.lookAtSpeed = speed;
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Same per-frame steps as tick.
    */
   public void updateSceneAlt(float delta, int[][][] heights, TileFlagMap collision, int x, int y) {
      if(null != this.renderable) {
         this.renderable.setBrightness(delta, 1912279133);
      }

      if(null != this.sceneRenderer) {
         this.sceneRenderer.drawTerrain(delta, heights, collision, x, y, (byte)20);
      }

      Iterator iterator = this.effects.iterator();

      while(iterator.hasNext()) {
         TransformEffect effect = (TransformEffect)iterator.next();
         effect.stepFloat(delta, 1858781040);
      }

   }

   /**
    * Same as setLookAtTarget.
    */
   public void setLookAtTargetOnly(Vector3 position, float speed) throws EmptyException {
      if(this.isValidModeChecked(684624429) && !this.sizeMode.enabled) {
         this.lookAtTarget.setFrom(position);
         this.lookAtTargetSpeed = speed;
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Same conditions as isReady.
    */
   public boolean isReadyAlt() {
      if(this.renderable != null && this.sceneRenderer != null) {
         if(!this.renderable.isLoaded(2145867996)) {
            return false;
         } else if(!this.sceneRenderer.isVisible((byte)120)) {
            return false;
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Same as setLookAtTarget.
    */
   public void setLookAtTargetAlt(Vector3 position, float speed) throws EmptyException {
      if(this.isValidModeChecked(684624429) && !this.sizeMode.enabled) {
         this.lookAtTarget.setFrom(position);
         this.lookAtTargetSpeed = speed;
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Same fallbacks and ordering rule as setDistanceRange.
    */
   public void setDistanceRangeChecked(float min, float max) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         if(min < 1.0F) {
            min = 50.0F;
         }

         if(max < 1.0F) {
            max = 10000.0F;
         }

         if(min >= max) {
            throw new EmptyException();
         } else {
            this.minDistance = min;
            this.maxDistance = max;
         }
      }
   }

   /**
    * Same as setPitchLimits.
    */
   public void setPitchRangeB(float limitA, float limitB) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.pitchLimitA = limitA;
         this.pitchLimitB = limitB;
      }
   }

   /**
    * Same lookup as getModelPosition.
    */
   public Vector3 getModelPositionAlt() {
      return null != this.sceneRenderer && this.sceneRenderer.isVisible((byte)22)?this.sceneRenderer.getTileTable(-2037106717):null;
   }

   /**
    * Same as setAnchor.
    */
   public void setAnchorB(float x, float y, float z) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.anchorX = x;
         this.anchorY = y;
         this.anchorZ = z;
      }
   }

   /**
    * Same lookup as getModelAngles.
    */
   public double[] getModelAnglesAlt() {
      return null != this.sceneRenderer && this.sceneRenderer.isVisible((byte)82)?this.sceneRenderer.getVertexColors((short)10546):null;
   }

   public float getMoveSpeed(int unused) {
      return this.moveSpeed;
   }

   /**
    * Same lookup as getEffect.
    */
   public TransformEffect getEffectB(int key, byte unused) {
      return (TransformEffect)this.effects.takeByKey(key);
   }

   /**
    * Same as setEffect, storing the index in scaled form.
    */
   public void setEffectChecked(int index, float scale) throws EmptyException {
      if(this.isValidModeChecked(684624429) && this.sizeMode.enabled) {
         this.effectIndex = index * 1069556687;
         this.effectScale = scale;
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Same as setEffect.
    */
   public void setEffectAlt(int index, float scale) throws EmptyException {
      if(this.isValidModeChecked(684624429) && this.sizeMode.enabled) {
         this.effectIndex = index * 1069556687;
         this.effectScale = scale;
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Same keying as addEffect.
    */
   public void addEffectAlt(TransformEffect effect) {
      this.effects.putNode(effect, 70663285 * effect.slot);
   }

   /**
    * Same as setLookAtTarget.
    */
   public void setLookAtTargetChecked(Vector3 position, float speed) throws EmptyException {
      if(this.isValidModeChecked(684624429) && !this.sizeMode.enabled) {
         this.lookAtTarget.setFrom(position);
         this.lookAtTargetSpeed = speed;
      } else {
         throw new EmptyException();
      }
   }

   public RenderableBase getRendererC() {
      return this.renderable;
   }

   /**
    * Same as resetAnchor.
    */
   public void resetAnchorChecked(int unused) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.anchorX = 5120.0F;
         this.anchorY = 10.0F;
         this.anchorZ = 1.0F;
      }
   }

   /**
    * Same as applyCamera.
    */
   public void applyCameraB(boolean secondary, float delta, Vector3 position, Quaternion rotation, Vector3 focus, Vector3 result) {
      if(this.sizeMode == ResizeOption.TYPE_0) {
         FadeInterpolator.applyCollisionResponse(delta, position, focus, result, secondary?this.maxPosition:this.minPosition, secondary?this.lookOffset:this.positionOffset, this.effectIndex * -44956881, this.effectScale, this.anchorX, this.anchorY, 1455443935);
      } else if(this.sizeMode == ResizeOption.TYPE_1) {
         ScriptHelper.resolveCollision(delta, position, rotation, focus, result, secondary?this.maxPosition:this.minPosition, secondary?this.lookOffset:this.positionOffset, this.effectIndex * -44956881, this.effectScale, this.anchorX, this.anchorY, 1517601206);
      } else if(ResizeOption.TYPE_2 == this.sizeMode) {
         CollisionMath.reflectVelocity(delta, position, rotation, focus, result, secondary?this.lookAtTarget:this.lookAtPosition, secondary?this.lookAtTargetSpeed:this.lookAtSpeed, this.anchorX, this.anchorZ);
      }

   }

   /**
    * Same steps as reset.
    */
   public void resetToDefaultsB(boolean allowOn) {
      this.runLevel = RunLevel.levelZero;
      this.screenMode = null;
      this.renderable = null;
      this.controllerType = null;
      this.sceneRenderer = null;
      if(ScriptAction.first != this.stateFlag && allowOn) {
         this.cameraMode = ToggleState.ON;
      } else {
         this.cameraMode = ToggleState.OFF;
      }

      this.sizeMode = ResizeOption.TYPE_1;
      this.positionOffset.set(100.0F, 100.0F, 100.0F);
      this.lookOffset.set(100.0F, 100.0F, 100.0F);
      this.moveSpeed = 0.05F;
      this.minPosition.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.maxPosition.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.lookAtPosition.set(1.0F, 1.0F, 1.0F);
      this.lookAtTarget.set(1.0F, 1.0F, 1.0F);
      this.lookAtSpeed = 1.1F;
      this.lookAtTargetSpeed = 1.1F;
      this.minDistance = 50.0F;
      this.maxDistance = 10000.0F;
      this.pitchLimitB = 1.5707964F;
      this.pitchLimitA = 1.5707964F;
      this.viewRange = -2062203767;
      this.panEnabled = true;
      this.rotateEnabled = true;
      this.effectIndex = 0;
      this.effectScale = 1.0F;
      this.effects.emptyCache(-1180981985);
   }

   /**
    * Same conditions as isReady.
    */
   public boolean isReadyB() {
      if(this.renderable != null && this.sceneRenderer != null) {
         if(!this.renderable.isLoaded(2145015847)) {
            return false;
         } else if(!this.sceneRenderer.isVisible((byte)49)) {
            return false;
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Same conditions as isReady.
    */
   public boolean isReadyC() {
      if(this.renderable != null && this.sceneRenderer != null) {
         if(!this.renderable.isLoaded(2147078679)) {
            return false;
         } else if(!this.sceneRenderer.isVisible((byte)85)) {
            return false;
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Same sequence as render.
    */
   public void renderB(Coordinate coordinate, Matrix matrix, Matrix4x4 projection, int x, int y) {
      if(this.isReady(56782300)) {
         this.renderable.drawModel(coordinate, matrix, x, y, this.sceneRenderer.getHeightAt(1532190216), -2126965692);
         this.sceneRenderer.applyLocation(coordinate, x, y, -765771477);
         if(this.runLevel == RunLevel.levelZero) {
            projection.setPerspective(this.minDistance, this.maxDistance, this.pitchLimitA, this.pitchLimitB);
         } else {
            projection.setOrthoScaled(this.minDistance, this.maxDistance, this.viewRange * 595540125);
         }

         Iterator iterator = this.effects.iterator();

         while(iterator.hasNext()) {
            TransformEffect effect = (TransformEffect)iterator.next();
            effect.applyTransformFlagged(coordinate, matrix, projection, (byte)-16);
         }

      }
   }

   /**
    * Same computation as getYaw, including the π result when a position is missing.
    */
   public float getYawAlt() {
      Vector3 modelPosition = this.getModelPosition(32852);
      Vector3 rendererPosition = this.getRendererPosition((byte)0);
      float angle = 0.0F;
      if(modelPosition != null && null != rendererPosition) {
         Vector3 delta = Vector3.difference(modelPosition, rendererPosition);
         delta.y = 0.0F;
         angle = (float)Math.atan2((double)delta.z, (double)delta.x);
         modelPosition.recycle();
         rendererPosition.recycle();
      }

      return (float)(3.141592653589793D - (double)angle);
   }

   public ToggleState getCameraModeAlt() {
      return this.cameraMode;
   }

   public Movement getControllerAlt(int unused) {
      return this.sceneRenderer;
   }

   public Movement getControllerB() {
      return this.sceneRenderer;
   }

   /**
    * Same as setPanZoomFlags.
    */
   public void setPanZoomFlagsB(boolean pan, boolean rotate) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.panEnabled = pan;
         this.rotateEnabled = rotate;
      }
   }

   /**
    * Same as setEffect.
    */
   public void setEffectB(int index, float scale) throws EmptyException {
      if(this.isValidModeChecked(684624429) && this.sizeMode.enabled) {
         this.effectIndex = index * 1069556687;
         this.effectScale = scale;
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Same as setAnchor.
    */
   public void setAnchorC(float x, float y, float z, int unused) throws EmptyException {
      if(!this.isValidModeChecked(684624429)) {
         throw new EmptyException();
      } else {
         this.anchorX = x;
         this.anchorY = y;
         this.anchorZ = z;
      }
   }

   public TargetResolver getWorldAlt() {
      return this.target;
   }

   public TargetResolver getWorldB() {
      return this.target;
   }

   public ScreenMode2 getRendererTypeAlt() {
      return this.screenMode;
   }

   /**
    * Same test as isValidMode.
    */
   boolean isValidModeAgain() {
      if(this.stateFlag == ScriptAction.first && ToggleState.OFF == this.cameraMode) {
         return true;
      } else {
         return this.stateFlag == ScriptAction.second && ToggleState.ON == this.cameraMode;
      }
   }

   /**
    * Same keying as addEffect.
    */
   public void addEffectB(TransformEffect effect) {
      this.effects.putNode(effect, 70663285 * effect.slot);
   }

   /**
    * Same lookup as getModelPosition.
    */
   public Vector3 getModelPositionB() {
      return null != this.sceneRenderer && this.sceneRenderer.isVisible((byte)10)?this.sceneRenderer.getTileTable(-1504130394):null;
   }

   /**
    * Same lookup as getModelPosition.
    */
   public Vector3 getModelPositionC() {
      return null != this.sceneRenderer && this.sceneRenderer.isVisible((byte)124)?this.sceneRenderer.getTileTable(790490044):null;
   }

   /**
    * Same lookup as getModelAngles.
    */
   public double[] getModelAnglesB() {
      return null != this.sceneRenderer && this.sceneRenderer.isVisible((byte)95)?this.sceneRenderer.getVertexColors((short)19784):null;
   }

   /**
    * Same as setLookOffset.
    */
   public void setLookOffsetChecked(Vector3 offset) throws EmptyException {
      if(this.isValidModeChecked(684624429) && this.sizeMode.enabled) {
         this.lookOffset.setFrom(offset);
      } else {
         throw new EmptyException();
      }
   }

   public Movement getControllerC() {
      return this.sceneRenderer;
   }

   /**
    * Same lookup as getRendererPosition.
    */
   public Vector3 getRendererPositionAlt() {
      return null != this.renderable && this.renderable.isLoaded(2145793222)?this.renderable.getCachedModel((byte)67):null;
   }

   /**
    * Same lookup as getRendererPosition.
    */
   public Vector3 getRendererPositionB() {
      return null != this.renderable && this.renderable.isLoaded(2146230514)?this.renderable.getCachedModel((byte)92):null;
   }

   /**
    * Same computation as getPitch.
    */
   public float getPitchAlt() {
      Vector3 modelPosition = this.getModelPosition(32852);
      Vector3 rendererPosition = this.getRendererPosition((byte)0);
      float pitch = 0.0F;
      if(modelPosition != null && null != rendererPosition) {
         Vector3 delta = Vector3.difference(rendererPosition, modelPosition);
         float horizontal = (float)Math.sqrt((double)(delta.x * delta.x + delta.z * delta.z));
         pitch = (float)Math.atan2((double)(-delta.y), (double)horizontal);
         modelPosition.recycle();
         rendererPosition.recycle();
      }

      return pitch;
   }

   /**
    * Same computation as getPitch.
    */
   public float getPitchB() {
      Vector3 modelPosition = this.getModelPosition(32852);
      Vector3 rendererPosition = this.getRendererPosition((byte)0);
      float pitch = 0.0F;
      if(modelPosition != null && null != rendererPosition) {
         Vector3 delta = Vector3.difference(rendererPosition, modelPosition);
         float horizontal = (float)Math.sqrt((double)(delta.x * delta.x + delta.z * delta.z));
         pitch = (float)Math.atan2((double)(-delta.y), (double)horizontal);
         modelPosition.recycle();
         rendererPosition.recycle();
      }

      return pitch;
   }

   public Vector3 getLookOffsetValue(int unused) {
      return this.lookOffset;
   }

   /**
    * Same computation as getYaw.
    */
   public float getYawB() {
      Vector3 modelPosition = this.getModelPosition(32852);
      Vector3 rendererPosition = this.getRendererPosition((byte)0);
      float angle = 0.0F;
      if(modelPosition != null && null != rendererPosition) {
         Vector3 delta = Vector3.difference(modelPosition, rendererPosition);
         delta.y = 0.0F;
         angle = (float)Math.atan2((double)delta.z, (double)delta.x);
         modelPosition.recycle();
         rendererPosition.recycle();
      }

      return (float)(3.141592653589793D - (double)angle);
   }

   public Vector3 getMaxPositionAlt() {
      return this.maxPosition;
   }

   float getZeroRollA() {
      return 0.0F;
   }

   float getZeroRollB() {
      return 0.0F;
   }

   /**
    * Same computation as getPitch.
    */
   public float getPitchC() {
      Vector3 modelPosition = this.getModelPosition(32852);
      Vector3 rendererPosition = this.getRendererPosition((byte)0);
      float pitch = 0.0F;
      if(modelPosition != null && null != rendererPosition) {
         Vector3 delta = Vector3.difference(rendererPosition, modelPosition);
         float horizontal = (float)Math.sqrt((double)(delta.x * delta.x + delta.z * delta.z));
         pitch = (float)Math.atan2((double)(-delta.y), (double)horizontal);
         modelPosition.recycle();
         rendererPosition.recycle();
      }

      return pitch;
   }

   /**
    * Same construction as getOrientation.
    */
   public Quaternion getOrientationAlt() {
      Quaternion orientation = Quaternion.acquireNew();
      orientation.setEulerAngles(this.getYaw((byte)40), this.getPitch(1956457827), this.getRoll(25590781));
      return orientation;
   }

   /**
    * Sets the fields reset does not cover (the zoom values and anchor), then allocates the look-at
    * vectors and the effect table before calling reset, which writes into all of them. stateFlag
    * is stored before that call because reset reads it, so a new camera starts ON unless stateFlag
    * is ScriptAction.first.
    */
   CameraBase(ScriptAction flag, TargetResolver cameraTarget) {
      this.zoomStep = 10.0F;
      this.zoomDefault = 1.0F;
      this.anchorX = 5120.0F;
      this.anchorY = 10.0F;
      this.anchorZ = 1.0F;
      this.lookAtPosition = new Vector3();
      this.lookAtTarget = new Vector3();
      this.effectIndex = 0;
      this.effectScale = 1.0F;
      this.effects = new CacheTable(8);
      this.stateFlag = flag;
      this.target = cameraTarget;
      this.reset(true, (byte)-57);
   }

   public Vector3 getMaxPositionB() {
      return this.maxPosition;
   }

   public float getMoveSpeedAlt() {
      return this.moveSpeed;
   }

   public Vector3 getPositionOffsetAlt() {
      return this.positionOffset;
   }

   public Vector3 getLookOffsetAlt() {
      return this.lookOffset;
   }

   /**
    * Same as setLookOffset.
    */
   public void setLookOffsetB(Vector3 offset) throws EmptyException {
      if(this.isValidModeChecked(684624429) && this.sizeMode.enabled) {
         this.lookOffset.setFrom(offset);
      } else {
         throw new EmptyException();
      }
   }

   /**
    * Same as setLookAt.
    */
   public void setLookAtBothAlt(Vector3 position, float speed) throws EmptyException {
      if(this.isValidModeChecked(684624429) && !this.sizeMode.enabled) {
         this.lookAtPosition.setFrom(position);
         this.lookAtTarget.setFrom(position);
         this.lookAtSpeed = speed;
         this.lookAtTargetSpeed = speed;
      } else {
         throw new EmptyException();
      }
   }

   public float getMinDistanceC() {
      return this.minDistance;
   }

   /**
    * Same as setPositionOffset.
    */
   public void setPositionOffsetC(Vector3 offset) throws EmptyException {
      if(this.isValidModeChecked(684624429) && this.sizeMode.enabled) {
         this.positionOffset.setFrom(offset);
      } else {
         throw new EmptyException();
      }
   }

   public float getMaxDistanceC() {
      return this.maxDistance;
   }

   /**
    * Same as stopEffect.
    */
   public void stopEffectAlt(int key) {
      TransformEffect effect = (TransformEffect)this.effects.takeByKey(key);
      if(effect != null) {
         effect.unlink((byte)-57);
      }

   }

   /**
    * Returns pitchLimitA, like the other pitch getters.
    */
   public float getPitchMaxA() {
      return this.pitchLimitA;
   }

   public float getPitchMaxB() {
      return this.pitchLimitA;
   }

   public float getPitchMaxC() {
      return this.pitchLimitA;
   }

   public boolean isPanEnabledAlt() {
      return this.panEnabled;
   }

   public boolean isRotateEnabledAlt() {
      return this.rotateEnabled;
   }

   /**
    * Writes fixed starting values into four MinimapRenderer statics, with mapState set to 0.
    */
   static void resetSharedCounters(byte unused) {
      MinimapRenderer.mapState = 0;
      MinimapRenderer.selectedMarkerType = 803911139;
      MinimapRenderer.flagX = 32269325;
      MinimapRenderer.flagY = -1619147927;
   }

   // Replaces the top of the script int stack with the player's value.
   static final void pushClientValue(ScriptState state, short unused) {
      int[] stack = state.intStack;
      int pointer = state.intStackPointer - 907097457;
      state.intStackPointer = pointer;
      stack[pointer * 699208815 - 1] = ComponentLoader.localPlayer.combatLevel * 1004673827;
   }

   /**
    * Runs only while client.targetingMode is set. When the object has a targetUseHandler and the
    * targeted widget resolves, a ComponentSlot event is queued; the packet is sent whether or not
    * that event was built.
    */
   static void sendInterfaceEvent(ObjectDef object, int unused) {
      if(client.targetingMode) {
         if(object.targetUseHandler != null) {
            // The target is looked up from the shared count and targetingChildIndex, the same two
            // values the packet carries.
            ObjectDef target = ComponentLookup.getWidgetChild(ClientTimer.sharedCount * 1316084265, client.targetingChildIndex * -1748971109, (byte)88);
            if(null != target) {
               ComponentSlot event = new ComponentSlot();
               event.owner = object;
               event.target = target;
               event.slots = object.targetUseHandler;
               // The event carries the source object as owner, the resolved widget as target and
               // the handler as slots.
               LabelBounds.flushRequests(event, -880825640);
            }
         }

         // Packet type24 is created with the game connection's cipher.
         OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type24, client.gameConnection.cipher, 1570241343);
         // The write order and byte order form the packet layout: short child index, int shared
         // count, little-endian short model number, little-endian int object id, little-endian
         // short object child index, then short object model number. Reordering these changes what
         // the receiver reads.
         packet.buffer.writeShort(client.targetingChildIndex * -1748971109, 1196598069);
         packet.buffer.writeInt(ClientTimer.sharedCount * 1316084265, (byte)5);
         packet.buffer.writeShortLEB(client.targetingModelNumber * -448716309, -2071225555);
         packet.buffer.writeIntLE(object.id * 766496395, (byte)76);
         packet.buffer.writeShortLEB(object.childIndex * -851493573, -1699682562);
         packet.buffer.writeShort(object.modelNumber * 1717968391, 1751880057);
         client.gameConnection.pushSegment(packet, 1389508427);
      }

   }

   /**
    * Returns the parent widget of object. It uses the explicit parentId when one is set;
    * otherwise, unless frames.flag is set, it looks for a sub-interface whose x matches the high
    * 16 bits of the object's id.
    */
   public static final ObjectDef findChildWidget(FrameSet frames, ObjectDef object, int unused) {
      if(-1 != object.parentId * -758478775) {
         return frames.getFrame(object.parentId * -758478775, 780891043);
      } else {
         if(!frames.flag) {
            // The unsigned shift keeps the top 16 bits, so an id of 0x00A30005 gives 0xA3, which
            // is 163.
            int parentId = object.id * 766496395 >>> 16;
            NodeIterator iterator = new NodeIterator(client.subInterfaces);

            // The first matching node wins, and its key is turned into a widget by getWidgetForId.
            for(LinkedNodeWithPosition node = (LinkedNodeWithPosition)iterator.peekNode((short)436); node != null; node = (LinkedNodeWithPosition)iterator.next()) {
               if(parentId == node.x * -1927888807) {
                  return AbstractInterfaceOverlay.getWidgetForId((int)(node.key * -1335069911031386367L), -641052432);
               }
            }
         }

         // Null when frames.flag is set or when no sub-interface matches.
         return null;
      }
   }

   /**
    * Draws the console panel, 350 pixels tall across the canvas width. It draws the background,
    * then the scroll thumb and text lines when any lines exist, a fixed label, the separator above
    * the input line, the input text and a blinking caret.
    */
   static void drawConsole(RenderToolkit context, int unused) {
      context.setClip(0, 0, CacheFileHolder.canvasPreferredWidth * 390643331, 350);
      context.fillRect(0, 0, CacheFileHolder.canvasPreferredWidth * 390643331, 350, ConsoleState.backgroundAlpha * 970037685 << 24 | 0x332277, 1);
      // Counts the whole lines that fit in the 350-pixel panel; a line height of 14 gives 25.
      int visibleLines = 350 / (ConsoleState.lineHeight * 13581057);
      if(ConsoleState.lineCount * -1574480225 > 0) {
         // Scroll bar thumb size and position
         int trackHeight = 346 - ConsoleState.lineHeight * 13581057 - 4;
         // Thumb size is proportional to visible lines over total lines. With a line height of 14
         // the track is 346 - 14 - 4 = 328, and with 100 lines, thumbHeight = 328 * 25 / (24 +
         // 100) = 66.
         int thumbHeight = trackHeight * visibleLines / (visibleLines - 1 + ConsoleState.lineCount * -1574480225);
         int thumbY = 4;
         // Skipped for a single line, where the divisor lineCount - 1 would be 0, so the thumb
         // stays at 4. With 100 lines and scrollLine 0 it moves to 4 + 262 * 99 / 99 = 266, the
         // bottom of the track.
         if(ConsoleState.lineCount * -1574480225 > 1) {
            thumbY += (trackHeight - thumbHeight) * (ConsoleState.lineCount * -1574480225 - 1 - ConsoleState.scrollLine * -369442057) / (-1 + ConsoleState.lineCount * -1574480225);
         }

         context.fillRect(CacheFileHolder.canvasPreferredWidth * 390643331 - 16, thumbY, 12, thumbHeight, ConsoleState.backgroundAlpha * 970037685 << 24 | 0x332277, 2);

         // Draws from scrollLine up to one screenful or the last line. Line scrollLine sits just
         // above the input area and each later index is one line height higher, so lower indices
         // sit nearer the input.
         for(int line = ConsoleState.scrollLine * -369442057; line < visibleLines + ConsoleState.scrollLine * -369442057 && line < ConsoleState.lineCount * -1574480225; ++line) {
            // A line may hold several columns separated by backspace characters; each column gets
            // an equal share of the width left after the 8-pixel left margin and the 16 pixels
            // kept for the scroll bar.
            String[] columns = CacheProgressEntry.splitString(ConsoleState.lines[line], '\b', 56810910);
            int columnWidth = (CacheFileHolder.canvasPreferredWidth * 390643331 - 8 - 16) / columns.length;

            for(int column = 0; column < columns.length; ++column) {
               int columnX = 8 + column * columnWidth;
               // The clip narrows to the column so that long text does not spill into the next
               // column.
               context.setClip(columnX, 0, columnX + columnWidth - 8, 350);
               // The baseline is the panel bottom minus the input height, 2 pixels and the font
               // descent, raised one line height for each line above scrollLine.
               MinimapHints.p12Font.drawLeftText(ProgressLabelController.escapeAngleBrackets(columns[column], (byte)-98), columnX, 350 - ConsoleState.inputHeight * 404377801 - 2 - 392776641 * MinimapHints.p12Metrics.descent - (line - ConsoleState.scrollLine * -369442057) * (ConsoleState.lineHeight * 13581057), -1, -16777216, -2144671424);
            }
         }
      }

      MinimapHints.p11Font.drawRightAlignedColoured("798 1", CacheFileHolder.canvasPreferredWidth * 390643331 - 25, 330, -1, -16777216, (byte)48);
      // The clip is reset to the full panel because the column loop narrowed it.
      context.setClip(0, 0, CacheFileHolder.canvasPreferredWidth * 390643331, 350);
      // Draws the separator at the top of the input area.
      context.drawHorizontalLine(0, 350 - ConsoleState.inputHeight * 404377801, CacheFileHolder.canvasPreferredWidth * 390643331, -1, (byte)1);
      MinimapHints.b12Font.drawLeftText("--> " + ProgressLabelController.escapeAngleBrackets(ConsoleState.inputText, (byte)-73), 10, 350 - MinimapHints.b12Metrics.descent * 392776641 - 1, -1, -16777216, -2069954503);
      if(LookupEnum.caretVisible) {
         int caretColor = -1;
         // In the 30-frame cycle, frames 16 to 29 use the second colour and frames 0 to 15 the
         // first, so the caret blinks.
         if(client.frameCounter % 30 > 15) {
            caretColor = 16777215;
         }

         // The caret's x is 10 plus the measured width of the prompt and the escaped input up to
         // caretPos.
         context.drawVerticalLine(10 + MinimapHints.b12Metrics.measureWidthNoImages("--> " + ProgressLabelController.escapeAngleBrackets(ConsoleState.inputText, (byte)-36).substring(0, ConsoleState.caretPos * 417818359), (byte)0), 350 - MinimapHints.b12Metrics.descent * 392776641 - 11, 12, caretColor, -2115866762);
      }

      context.flush();
      ParticleDefinition.noOp((byte)61);
   }

   /**
    * Handles one console command line. Basic commands (help, cls, displayfps, renderer, heap,
    * getcamerapos) run in any environment, and the rest run only past the rights gate. Anything
    * left over is sent to the server in states 6 and 2, or reported as unknown in other states.
    * Any exception inside either command block is reported as a command error and ends the call.
    */
   public static void handleConsoleCommand(String command, boolean firstFlag, boolean secondFlag, int unused) {
      try {
         // help and commands print the same list.
         if(command.equalsIgnoreCase("commands") || command.equalsIgnoreCase("help")) {
            LocationDefinition.addChatLogLine("commands - This command", -2033650013);
            LocationDefinition.addChatLogLine("cls - Clear console", -2086740570);
            LocationDefinition.addChatLogLine("displayfps - Toggle FPS and other information", -2089423952);
            LocationDefinition.addChatLogLine("renderer - Print graphics renderer information", -2081470044);
            LocationDefinition.addChatLogLine("heap - Print java memory information", -2022166567);
            LocationDefinition.addChatLogLine("getcamerapos - Print location and direction of camera for use in bug reports", -2016234835);
            return;
         }

         // Clearing resets only the count and the scroll position; the line array is left as it
         // is.
         if(command.equalsIgnoreCase("cls")) {
            ConsoleState.lineCount = 0;
            ConsoleState.scrollLine = 0;
            return;
         }

         // Flips the debug overlay and reports the new state.
         if(command.equalsIgnoreCase("displayfps")) {
            client.showDebugOverlay = !client.showDebugOverlay;
            if(client.showDebugOverlay) {
               LocationDefinition.addChatLogLine("FPS on", -2020253234);
            } else {
               LocationDefinition.addChatLogLine("FPS off", -2010551200);
            }

            return;
         }

         // renderer and heap are matched case-sensitively, unlike the commands around them.
         if(command.equals("renderer")) {
            RendererInfo info = LinkList.dataFile.getRendererInfo();
            LocationDefinition.addChatLogLine("Toolkit ID: " + ClientState.settings.variablesCopy.getRawValue((byte)-90), -1996756828);
            LocationDefinition.addChatLogLine("Vendor: " + info.vendorId * 713754737, -2063698827);
            LocationDefinition.addChatLogLine("Name: " + info.name, -2129250186);
            LocationDefinition.addChatLogLine("Version: " + info.version * -86056911, -2128128780);
            LocationDefinition.addChatLogLine("Device: " + info.device, -2004550120);
            LocationDefinition.addChatLogLine("Driver Version: " + info.driverVersion * -4550552219027649663L, -2085083133);
            String rendererName = LinkList.dataFile.getRendererName();
            // The extra renderer name line is printed only when it is non-empty.
            if(rendererName.length() > 0) {
               LocationDefinition.addChatLogLine(rendererName, -2146493167);
            }

            return;
         }

         if(command.equals("heap")) {
            LocationDefinition.addChatLogLine("Heap: " + CacheFileHolder.maxMemoryMb * -411084671 + "MB", -2050246563);
            return;
         }

         if(command.equalsIgnoreCase("getcamerapos")) {
            TileCoord base = client.worldMap.getPosition((byte)-33);
            // Mode 6 reads world positions from SceneLoader.renderer; other modes use the client's
            // camera fields.
            if(client.cameraModeSetting * 1415091209 == 6) {
               Vector3 cameraPosition = SceneLoader.renderer.getModelPosition(32852);
               Vector3 lookPosition = SceneLoader.renderer.getRendererPosition((byte)0);
               // Shifting right by 9 divides world units by 512 to get a tile, so x = 1536 gives
               // tile 3. The height adds the camera's y to the value
               // MapRegionUtil.getCollisionFlags returns for the position relative to the map
               // base.
               LocationDefinition.addChatLogLine("Pos: " + new TileCoord(ComponentLoader.localPlayer.level, (int)cameraPosition.x >> 9, (int)cameraPosition.z >> 9).toString() + " Height: " + (MapRegionUtil.getCollisionFlags((int)cameraPosition.x - (base.localX * 1288271395 << 9), (int)cameraPosition.z - (-1358567155 * base.localY << 9), ComponentLoader.localPlayer.level, -1428577990) + (int)cameraPosition.y), -2117593439);
               LocationDefinition.addChatLogLine("Look: " + new TileCoord(ComponentLoader.localPlayer.level, (int)lookPosition.x >> 9, (int)lookPosition.z >> 9).toString() + " Height: " + (MapRegionUtil.getCollisionFlags((int)lookPosition.x - (base.localX * 1288271395 << 9), (int)lookPosition.z - (-1358567155 * base.localY << 9), ComponentLoader.localPlayer.level, -1762771768) + (int)lookPosition.y), -2068422373);
            } else {
               // Prints the level, then x and y each split into a 64-tile block and the offset
               // inside it: tile 3210 gives 3210 >> 6 = 50 and 3210 & 63 = 10.
               LocationDefinition.addChatLogLine("Pos: " + ComponentLoader.localPlayer.level + "," + ((client.cameraPosX * 1939794263 >> 9) + 1288271395 * base.localX >> 6) + "," + (base.localY * -1358567155 + (ScriptHandler.counter * -2054503343 >> 9) >> 6) + "," + (base.localX * 1288271395 + (1939794263 * client.cameraPosX >> 9) & 63) + "," + (-1358567155 * base.localY + (ScriptHandler.counter * -2054503343 >> 9) & 63) + " Height: " + (MapRegionUtil.getCollisionFlags(client.cameraPosX * 1939794263, ScriptHandler.counter * -2054503343, ComponentLoader.localPlayer.level, -401764098) - RegionBounds.cachedValue * 2138259669), -2121604062);
               LocationDefinition.addChatLogLine("Look: " + ComponentLoader.localPlayer.level + "," + (-238861175 * client.cameraLookX + base.localX * 1288271395 >> 6) + "," + (-1211765335 * client.cameraLookY + -1358567155 * base.localY >> 6) + "," + (1288271395 * base.localX + client.cameraLookX * -238861175 & 63) + "," + (client.cameraLookY * -1211765335 + base.localY * -1358567155 & 63) + " Height: " + (MapRegionUtil.getCollisionFlags(client.cameraLookX * -238861175, -1211765335 * client.cameraLookY, ComponentLoader.localPlayer.level, -1833822909) - 153895051 * OutgoingPacketType.instanceCount), -2012147437);
            }

            return;
         }
      } catch (Exception e) {
         // Any exception in the basic commands prints the localized error instead of propagating.
         LocationDefinition.addChatLogLine(LocalizedText.COMMAND_ERROR.get(TextUtil.language, -1146889551), -2045176526);
         return;
      }

      // Debug commands are allowed outside the live environment or with enough rights.
      if(FlagEnum.VALUE_4 != ConditionPair.flagEnum || -1390382739 * client.attackTier >= 2) {
         try {
            // wm1 and wm2 request display modes 1 and 2, and report Success only if WindowMode
            // then reads back the same mode.
            if(command.equalsIgnoreCase("wm1")) {
               client.applyDisplayMode(1, -1, -1, false);
               if(WindowMode.getDisplayMode((byte)1) == 1) {
                  LocationDefinition.addChatLogLine("Success", -2047143218);
               } else {
                  LocationDefinition.addChatLogLine("Failure", -2019149076);
               }

               return;
            }

            if(command.equalsIgnoreCase("wm2")) {
               client.applyDisplayMode(2, -1, -1, false);
               if(WindowMode.getDisplayMode((byte)1) == 2) {
                  LocationDefinition.addChatLogLine("Success", -2125115425);
               } else {
                  LocationDefinition.addChatLogLine("Failure", -2020095648);
               }

               return;
            }

            // wm3 is matched only when full screen is supported and requests a 1024 by 768 size;
            // otherwise the command falls through to the remaining checks.
            if(CacheFileHolder.fullScreenSupported && command.equalsIgnoreCase("wm3")) {
               client.applyDisplayMode(3, 1024, 768, false);
               if(WindowMode.getDisplayMode((byte)1) == 3) {
                  LocationDefinition.addChatLogLine("Success", -2087726323);
               } else {
                  LocationDefinition.addChatLogLine("Failure", -2017861012);
               }

               return;
            }

            // Allowed only in game state 11; the expected form is setlobby followed by a port and
            // a host.
            if(command.startsWith("setlobby ")) {
               if(client.gameState * -990390625 != 11) {
                  LocationDefinition.addChatLogLine("Failure", -2127056191);
                  return;
               }

               int port = -1;
               Object value = null;
               // 9 is the length of "setlobby " including the space.
               String args = command.substring(9);
               // 32 is the space character; without a space after the port, the command fails.
               int spaceIndex = args.indexOf(32);
               if(-1 == spaceIndex) {
                  LocationDefinition.addChatLogLine("Failure", -2122396347);
                  return;
               }

               // A non-numeric port leaves port at -1, which the next check rejects; an explicit
               // -1 is rejected the same way.
               try {
                  port = Integer.parseInt(args.substring(0, spaceIndex));
               } catch (NumberFormatException e) {
                  ;
               }

               if(-1 == port) {
                  LocationDefinition.addChatLogLine("Failure", -2109681611);
                  return;
               }

               // The trimmed host gets a fixed domain suffix before it is stored together with the
               // port.
               Pivot.storeRequest(args.substring(spaceIndex + 1).trim() + ".game.example", port, -1912546879);
               LocationDefinition.addChatLogLine("Success", -2044804739);
               return;
            }

            // Takes the same argument form as setlobby, after a 15-character prefix, and also
            // needs state 11.
            if(command.startsWith("setmediastream ")) {
               if(11 != client.gameState * -990390625) {
                  LocationDefinition.addChatLogLine("Failure", -2015923379);
                  return;
               }

               int port = -1;
               Object value = null;
               String args = command.substring(15);
               int spaceIndex = args.indexOf(32);
               if(spaceIndex == -1) {
                  LocationDefinition.addChatLogLine("Failure", -2013704114);
                  return;
               }

               try {
                  port = Integer.parseInt(args.substring(0, spaceIndex));
               } catch (NumberFormatException e) {
                  ;
               }

               if(-1 == port) {
                  LocationDefinition.addChatLogLine("Failure", -2102420060);
                  return;
               }

               ResourceLoader.setPendingRequest(args.substring(spaceIndex + 1).trim() + ".game.example", port, (byte)78);
               // After the request is stored, the remote loader is pointed at the default target's
               // host and port and the update worker is reset.
               client.remoteLoader.setServer(SortedEntryList.defaultTarget.host, SortedEntryList.defaultTarget.getPortForIndex(1364914005));
               client.updateWorker.reset();
               LocationDefinition.addChatLogLine("Success", -2065069026);
               return;
            }

            // The tk commands switch the toolkit through applyStateChange. Only when the new value
            // reads back correctly do they save it to settings, write the cache file and clear
            // settingsDirty.
            if(command.equalsIgnoreCase("tk0")) {
               ActionMode.applyStateChange(0, false, -2005654773);
               if(ClientState.settings.variablesCopy.getRawValue((byte)17) == 0) {
                  LocationDefinition.addChatLogLine("Success", -2012198394);
                  ClientState.settings.readPacketData(ClientState.settings.variables, 0, (byte)14);
                  IntHashTable.writeCacheFile((byte)90);
                  client.settingsDirty = false;
               } else {
                  LocationDefinition.addChatLogLine("Failure", -2035314179);
               }

               return;
            }

            // Same steps as tk0 with toolkit value 1.
            if(command.equalsIgnoreCase("tk1")) {
               ActionMode.applyStateChange(1, false, -1340944735);
               if(ClientState.settings.variablesCopy.getRawValue((byte)-47) == 1) {
                  LocationDefinition.addChatLogLine("Success", -2039695622);
                  ClientState.settings.readPacketData(ClientState.settings.variables, 1, (byte)14);
                  IntHashTable.writeCacheFile((byte)90);
                  client.settingsDirty = false;
               } else {
                  LocationDefinition.addChatLogLine("Failure", -2055367354);
               }

               return;
            }

            // Same steps as tk0 with toolkit value 3.
            if(command.equalsIgnoreCase("tk3")) {
               ActionMode.applyStateChange(3, false, -2138181957);
               if(ClientState.settings.variablesCopy.getRawValue((byte)-78) == 3) {
                  LocationDefinition.addChatLogLine("Success", -1983618729);
                  ClientState.settings.readPacketData(ClientState.settings.variables, 3, (byte)14);
                  IntHashTable.writeCacheFile((byte)49);
                  client.settingsDirty = false;
               } else {
                  LocationDefinition.addChatLogLine("Failure", -2086981715);
               }

               return;
            }

            // Same steps as tk0 with toolkit value 5.
            if(command.equalsIgnoreCase("tk5")) {
               ActionMode.applyStateChange(5, false, -1579330430);
               if(ClientState.settings.variablesCopy.getRawValue((byte)-71) == 5) {
                  LocationDefinition.addChatLogLine("Success", -2084276602);
                  ClientState.settings.readPacketData(ClientState.settings.variables, 5, (byte)14);
                  IntHashTable.writeCacheFile((byte)70);
                  client.settingsDirty = false;
               } else {
                  LocationDefinition.addChatLogLine("Failure", -1999383992);
               }

               return;
            }

            // State 6 restarts the login flow, state 19 marks the connection busy, and other
            // states do nothing.
            if(command.equalsIgnoreCase("clientdrop")) {
               if(client.gameState * -990390625 == 6) {
                  client.startLoginFlow();
               } else if(19 == client.gameState * -990390625) {
                  client.gameConnection.busy = true;
               }

               return;
            }

            // Resets each writer's pending request, then disconnects the connection manager.
            if(command.equalsIgnoreCase("breakcon")) {
               OutgoingPacketQueue[] queues = client.writers;

               for(int i = 0; i < queues.length; ++i) {
                  OutgoingPacketQueue queue = queues[i];
                  if(queue.getRequest((byte)37) != null) {
                     queue.getRequest((byte)117).reset(1521411849);
                  }
               }

               IntOptionDecoder.connectionManager.disconnect((byte)29);
               return;
            }

            // Must be tested before getclientvarp, because every getclientvarpbit command also
            // starts with getclientvarp. 17 skips "getclientvarpbit " with its space; a missing or
            // non-numeric id throws and is reported as a command error.
            if(command.startsWith("getclientvarpbit")) {
               int id = Integer.parseInt(command.substring(17));
               LocationDefinition.addChatLogLine("varpbit=" + TimingUtils.crypto.readFrameLength(TimingUtils.crypto.getConfigB(id, (byte)121), (byte)86), -2147174285);
               return;
            }

            // 14 skips "getclientvarp " with its space.
            if(command.startsWith("getclientvarp")) {
               int id = Integer.parseInt(command.substring(14));
               LocationDefinition.addChatLogLine("varp=" + TimingUtils.crypto.readSlot(TimingUtils.crypto.getNodeWithSub(DataType.dataType1, id, 1480578926), -473325572), -2017183458);
               return;
            }

            // Needs exactly two space-separated words after "directlogin "; any other count is
            // ignored without a message.
            if(command.startsWith("directlogin")) {
               String[] parts = CacheProgressEntry.splitString(command.substring(12), ' ', 56810910);
               if(parts.length == 2) {
                  OutgoingPacketType.openTextPrompt(parts[0], parts[1], 1249383909);
               }

               return;
            }

            // Only the first word after "snlogin " is used, parsed as an integer.
            if(command.startsWith("snlogin ")) {
               GroupCache.setCurrentIndex(Integer.parseInt(CacheProgressEntry.splitString(command.substring(8), ' ', 56810910)[0]), (byte)-86);
               return;
            }

            // Redirects output to the named file. When that file exists, a name with the time and
            // .log appended is tried, and if that also exists nothing changes.
            if(command.startsWith("setoutput ")) {
               File file = new File(command.substring(10));
               if(file.exists()) {
                  file = new File(command.substring(10) + "." + Clock.currentTimeAdjusted() + ".log");
                  if(file.exists()) {
                     LocationDefinition.addChatLogLine("file already exists!", -2070810199);
                     return;
                  }
               }

               // The old stream is closed and cleared before the new one is opened, so if opening
               // fails, no output stream remains.
               if(FileDataType.outputStream != null) {
                  FileDataType.outputStream.close();
                  FileDataType.outputStream = null;
               }

               try {
                  FileDataType.outputStream = new FileOutputStream(file);
                  return;
               } catch (FileNotFoundException e) {
                  LocationDefinition.addChatLogLine("Could not create " + file.getName(), -2036003111);
                  return;
               } catch (SecurityException e) {
                  LocationDefinition.addChatLogLine("Cannot write to " + file.getName(), -2096097903);
                  return;
               }
            }

            // Closes and clears any output stream; matched case-sensitively.
            if(command.equals("closeoutput")) {
               if(FileDataType.outputStream != null) {
                  FileDataType.outputStream.close();
               }

               FileDataType.outputStream = null;
               return;
            }

            // CR characters are stripped and the file is split on LF before the lines are handed
            // on.
            if(command.startsWith("runscript ")) {
               // A missing file and an unreadable file each print their own message and stop.
               File file = new File(command.substring(10));
               if(!file.exists()) {
                  LocationDefinition.addChatLogLine("No such file", -2130761332);
                  return;
               }

               byte[] data = ToggleState2.readFileBytes(file, -695406028);
               if(null == data) {
                  LocationDefinition.addChatLogLine("Failed to read file", -2023569023);
                  return;
               }

               // The text is decoded with TextCodec before the carriage returns are removed, and
               // the resulting lines go to MinimapRenderer.handleStartupArgs.
               MinimapRenderer.handleStartupArgs(CacheProgressEntry.splitString(EntityDefinition.replaceChar(TextCodec.decodeBytes(data, (byte)83), '\r', "", (byte)-16), '\n', 56810910), 1285677100);
               return;
            }

            // Reached by any command not handled above inside the gate; in states 6 and 2 it goes
            // to the server as packet type29.
            if(6 == client.gameState * -990390625 || -990390625 * client.gameState == 2) {
               OutgoingPacketQueue queue = SceneMarkers.getActiveInterfaceSet(-1340732017);
               OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type29, queue.cipher, 2043557487);
               // The first byte is command.length() + 3, so a four-character command writes 7; it
               // is followed by the two flag bytes and the command string.
               packet.buffer.writeByte(command.length() + 3, (byte)-100);
               packet.buffer.writeByte(firstFlag?1:0, (byte)-32);
               packet.buffer.writeByte(secondFlag?1:0, (byte)117);
               packet.buffer.writeCString(command, (byte)16);
               queue.pushSegment(packet, 1636994329);
            }
         } catch (Exception e) {
            LocationDefinition.addChatLogLine(LocalizedText.COMMAND_ERROR.get(TextUtil.language, 635423488), -2060086223);
            return;
         }
      }

      // Reached only by unhandled commands. In states other than 6 and 2 the user is told the
      // command was not recognised.
      if(client.gameState * -990390625 != 6 && client.gameState * -990390625 != 2) {
         // In states 6 and 2 nothing is printed here, whether or not the command was sent.
         LocationDefinition.addChatLogLine(LocalizedText.UNKNOWN_COMMAND.get(TextUtil.language, -1215489330) + command, -1993190981);
      }

   }

   // Pops two strings and a start index, pushes the result of indexOf.
   static final void indexOfString(ScriptState state, int unused) {
      // Two object slots are released; text sits in the lower slot and search in the upper one.
      state.objectStackPointer -= -1811494574;
      String text = (String)state.objectStack[state.objectStackPointer * 157384601];
      String search = (String)state.objectStack[state.objectStackPointer * 157384601 + 1];
      int start = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // String.indexOf returns -1 when search is absent, treats a negative start as 0, and finds
      // no match for a start past the end; a null search throws, and the exception reaches the
      // caller.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = text.indexOf(search, start);
   }
}
