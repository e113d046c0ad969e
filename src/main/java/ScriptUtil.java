/**
 * Holds two shared ScriptUtil instances, a static cache field, and static script handlers that
 * take arguments from a ScriptState's int or object stack, act on client, scene or definition
 * state, and push results back. pushBounds merges segment extents into one box, and
 * pushAngleToTarget intersects a line with a sphere to produce a heading. setClientLimits clamps
 * four view and camera limits. Other helpers look up a toggle state, read the map clock, send a
 * one-byte packet, or push single values.
 */
public class ScriptUtil {
   public static ScriptUtil LITTLE_ENDIAN = new ScriptUtil();
   public static ScriptUtil BIG_ENDIAN = new ScriptUtil();
   public static IndexedCache cache;

   ScriptUtil() {
   }

   /**
    * Merges every active segment into one axis-aligned box; each segment's extent is widened by
    * its own padding on both sides.
    */
   static final void pushBounds(Entity entity, ScriptState state, byte dummy) {
      int hasBounds = 0;
      int minX = 0;
      int minY = 0;
      int maxX = 0;
      int maxY = 0;
      if (null != entity.segments) {
         for (int index = 0; index < entity.segments.length; index++) {
            BoundsSegment segment = entity.segments[index];
            if (segment.active) {
               int lowX;
               int highX;
               // Endpoints may run in either direction, so the smaller one becomes the low edge.
               // Example: startX 10, endX 4 and padding 2 give the range 2 to 12.
               if (segment.endX < segment.startX) {
                  lowX = segment.endX - segment.padding;
                  highX = segment.padding + segment.startX;
               } else {
                  lowX = segment.startX - segment.padding;
                  highX = segment.padding + segment.endX;
               }

               int lowY;
               int highY;
               if (segment.endY < segment.startY) {
                  lowY = segment.endY - segment.padding;
                  highY = segment.startY + segment.padding;
               } else {
                  lowY = segment.startY - segment.padding;
                  highY = segment.endY + segment.padding;
               }

               // While hasBounds is 0 no active segment has been seen, so the first one sets all
               // four edges outright instead of comparing against the zero starting values.
               if (hasBounds == 0 || lowX < minX) {
                  minX = lowX;
               }

               if (hasBounds == 0 || lowY < minY) {
                  minY = lowY;
               }

               if (hasBounds == 0 || highX > maxX) {
                  maxX = highX;
               }

               if (hasBounds == 0 || highY > maxY) {
                  maxY = highY;
               }

               hasBounds = 1;
            }
         }
      }

      // Five ints are pushed in order: 1 or 0 for whether any active segment existed, then minX,
      // minY, maxX and maxY. With no segments or none active, all five are 0.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = hasBounds != 0 ? 1 : 0;
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = minX;
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = minY;
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = maxX;
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = maxY;
   }

   static final void pushAngleToTarget(ScriptState state, int dummy) {
      int heightOffset = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // Only route mode with hardware rendering is handled; any other combination throws.
      if (SceneLoader.renderer.getSceneType(157384601) == CameraControllerType.routeMode && SceneLoader.renderer.getRendererType((short) -30130) == ScreenMode2.HARDWARE) {
         PathRenderer source = (PathRenderer) SceneLoader.renderer.getControllerAlt(765278332);
         PointCameraTarget target = (PointCameraTarget) SceneLoader.renderer.getRenderer(883138679);
         Vector3 origin = source.getCurrentPosition((byte) 104);
         Vector3 raised = Vector3.obtainCopy(origin);
         raised.y += heightOffset;
         Vector3 targetPoint = target.getCachedModel((byte) 24);
         // axis is the normalized difference between the target point and the origin raised by
         // heightOffset. maxDepth is the length of the source's local offset.
         Vector3 axis = Vector3.difference(targetPoint, raised);
         axis.normalize();
         float maxDepth = source.getLocalOffset(862622441).length();
         SphereMath.intersectLineSphere(target.getCachedModel((byte) 86), axis, origin, maxDepth, SphereMath.intersections);
         Vector3 nearest = null;
         // An empty first slot means the line misses the sphere, and the handler throws. A single
         // hit is used as is.
         if (SphereMath.intersections[0] == null) {
            throw new RuntimeException("");
         } else {
            // picks the intersection farther from the target point
            if (null == SphereMath.intersections[1]) {
               nearest = SphereMath.intersections[0];
            } else if (Vector3.difference(target.getCachedModel((byte) 84), SphereMath.intersections[0]).length() < Vector3.difference(target.getCachedModel((byte) 28), SphereMath.intersections[1]).length()) {
               nearest = SphereMath.intersections[1];
            } else {
               nearest = SphereMath.intersections[0];
            }

            float angle = SourceListDefinition.angleOf(origin.x - nearest.x, origin.z - nearest.z, 1924297974);
            // A 0 is pushed first and the angle second. The mask keeps the angle in 0 to 16383, so
            // negative angles wrap around instead of staying negative.
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
            // radians to 14-bit angle units (16384 / 2π)
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) (angle * 2607.5945876176133) & 16383;
         }
      } else {
         throw new RuntimeException();
      }
   }

   public static ToggleState3 getById(int id, int dummy) {
      // Any id other than the on or off value returns null, so callers must check for it.
      if (id == 343816521 * ToggleState3.STATE_OFF.value) {
         return ToggleState3.STATE_OFF;
      } else {
         return id == 343816521 * ToggleState3.STATE_ON.value ? ToggleState3.STATE_ON : null;
      }
   }

   static long getServerTime(byte b) {
      return CacheFileHolder.mapState.now(43387912);
   }

   public static final void sendPacketFromSlot(int slot) {
      OutgoingPacketQueue queue = SceneMarkers.getActiveInterfaceSet(1863735510);
      OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type37, queue.cipher, 2024655616);
      // The packet payload is a single zero byte; slot is not written into it.
      packet.buffer.writeByte(0, (byte) -65);
      queue.pushSegment(packet, 1431693661);
   }

   static final void setClientLimits(ScriptState state, byte b) {
      // Four ints are read in order: view min, view max, camera min and camera max. Each is
      // truncated to a short first, so 40000 wraps negative and is then treated as non-positive.
      state.intStackPointer -= 666577468;
      client.viewLimitMin = (short) state.intStack[state.intStackPointer * 699208815];
      // Non-positive minimums become 1. Non-positive maximums become 32767, and a maximum below
      // its minimum is raised to it. Example: inputs 0, 0, 50 and 20 give a view range of 1 to
      // 32767 and a camera range of 50 to 50.
      if (client.viewLimitMin <= 0) {
         client.viewLimitMin = 1;
      }

      client.viewLimitMax = (short) state.intStack[state.intStackPointer * 699208815 + 1];
      if (client.viewLimitMax <= 0) {
         client.viewLimitMax = 32767;
      } else if (client.viewLimitMax < client.viewLimitMin) {
         client.viewLimitMax = client.viewLimitMin;
      }

      client.cameraLimitMin = (short) state.intStack[state.intStackPointer * 699208815 + 2];
      if (client.cameraLimitMin <= 0) {
         client.cameraLimitMin = 1;
      }

      client.cameraLimit = (short) state.intStack[state.intStackPointer * 699208815 + 3];
      if (client.cameraLimit <= 0) {
         client.cameraLimit = 32767;
      } else if (client.cameraLimit < client.cameraLimitMin) {
         client.cameraLimit = client.cameraLimitMin;
      }

   }

   static void pushItemIndex(ScriptState state, int dummy) {
      // The top int is replaced in place: it is read as an index into languageConfigs and
      // overwritten with that entry's minimumScore, so the stack depth does not change.
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 123).minimumScore * -1960163309;
   }

   static final void pushNameString(ScriptState state, byte dummy) {
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = state.currentScript.name;
   }

   static final void pushFlagCheck(ScriptState state, int dummy) {
      // Pushes 1 when isSpecialType accepts the client's current game state, else 0.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ListenerAdapter.isSpecialType(-990390625 * client.gameState, (byte) 26) ? 1 : 0;
   }
}
