/**
 * Reads a route from a packet into parallel arrays of per-point type codes and packed coordinates,
 * and copies it into an actor's walking path. The constructor reads a point count, then a type
 * byte and two unsigned shorts for each point. Both apply methods move the spot to the first
 * point. They then fill the actor's path arrays from the last point back to the first, turning
 * each type code into a movement speed. The static helpers take operands from a ScriptState's int
 * stack for widget, component and region lookups. Others sort entries, start a login, classify a
 * slot or queue a position event.
 */
public class PathRoute {
   /**
    * Each entry holds the first coordinate in its high 16 bits and the second in its low 16 bits,
    * at the same index as its code in types.
    */
   int[] packedPoints;
   /**
    * TYPE_CORNER selects RUN and TYPE_NONE selects CRAWL; any other code selects WALK.
    */
   static final int TYPE_CORNER = 2;
   static final int TYPE_NONE = 0;
   int[] types;

   void applyRoute(SpotAnimation spot, int plane, byte dummy) {
      // The route needs at least one point: an empty route fails here on packedPoints[0].
      int packed = this.packedPoints[0];
      // The first point is split with an unsigned shift, while the loop uses a signed one. The two
      // agree only for high values below 32768.
      spot.moveTo(plane, packed >>> 16, packed & 65535, 113013051);
      ActorBase entity = spot.getActiveEntity((short)-24643);
      entity.pathLength = 0;

      // Points are taken from last to first, and each is written at the slot given by the current
      // pathLength, which is updated after every point.
      for (int index = this.types.length - 1; index >= 0; index--) {
         int type = this.types[index];
         int pointPacked = this.packedPoints[index];
         entity.pathTileX[-1338638973 * entity.pathLength] = pointPacked >> 16;
         entity.pathTileZ[-1338638973 * entity.pathLength] = pointPacked & 65535;
         // Example: type 0 gives CRAWL, type 2 gives RUN, and type 1 or any other code gives WALK.
         byte direction = MoveSpeed.WALK.id;
         if (type == PathRoute.TYPE_NONE) {
            direction = MoveSpeed.CRAWL.id;
         } else if (PathRoute.TYPE_CORNER == type) {
            direction = MoveSpeed.RUN.id;
         }

         entity.pathStepSpeeds[-1338638973 * entity.pathLength] = direction;
         entity.pathLength -= 1172375253;
      }
   }

   PathRoute(PacketBuffer packet) {
      // A count of zero yields empty arrays, which the apply methods cannot use.
      int pointCount = packet.readUnsignedShort(1502032695);
      this.types = new int[pointCount];
      this.packedPoints = new int[pointCount];

      for (int index = 0; index < pointCount; index++) {
         int type = packet.readUnsignedByte((byte)-10);
         this.types[index] = type;
         // each point keeps its first coordinate in the high 16 bits and the second in the low 16 bits
         int high = packet.readUnsignedShort(-1936338640);
         int low = packet.readUnsignedShort(-977972707);
         // Example: high 3200 and low 3100 pack to 3200 * 65536 + 3100 = 209718300.
         this.packedPoints[index] = (high << 16) + low;
      }
   }

   /**
    * Does the same work as applyRoute step for step; only the constant passed to getActiveEntity
    * differs.
    */
   void applyRouteAt(SpotAnimation spot, int plane) {
      int packed = this.packedPoints[0];
      spot.moveTo(plane, packed >>> 16, packed & 65535, 113013051);
      ActorBase entity = spot.getActiveEntity((short)-24260);
      entity.pathLength = 0;

      for (int index = this.types.length - 1; index >= 0; index--) {
         int type = this.types[index];
         int pointPacked = this.packedPoints[index];
         entity.pathTileX[-1338638973 * entity.pathLength] = pointPacked >> 16;
         entity.pathTileZ[-1338638973 * entity.pathLength] = pointPacked & 65535;
         byte direction = MoveSpeed.WALK.id;
         if (type == PathRoute.TYPE_NONE) {
            direction = MoveSpeed.CRAWL.id;
         } else if (PathRoute.TYPE_CORNER == type) {
            direction = MoveSpeed.RUN.id;
         }

         entity.pathStepSpeeds[-1338638973 * entity.pathLength] = direction;
         entity.pathLength -= 1172375253;
      }
   }

   static final void openWidgetFromStack(ScriptState spot, int dummy) {
      // The high 16 bits of the widget id select the script context: for example, 327683 >> 16 is
      // 5.
      int widgetPacked = spot.intStack[(spot.intStackPointer -= -907097457) * 699208815];
      LocDefinitionLoader.handleStringCommand(
         AbstractInterfaceOverlay.getWidgetForId(widgetPacked, -992500961), PackedBitsChange.scriptContexts[widgetPacked >> 16], spot, (byte)-39
      );
   }

   static final void toggleFromStack(ScriptState spot, byte dummy) {
      int component = spot.intStack[(spot.intStackPointer -= -907097457) * 699208815];
      // The first argument is true only when the state's currentNode is the same object as
      // DebugCommand.entryList.
      LocShape.sendComponentAction(spot.currentNode == DebugCommand.entryList, component, (short)4140);
   }

   static final void pushLinkedIndex(ScriptState spot, int dummy) {
      GroundOverlay overlay = MinimapController.findRegionById(spot.intStack[(spot.intStackPointer -= -907097457) * 699208815]);
      // An unknown region id writes -1 where the overlay type would go.
      if (null == overlay) {
         spot.intStack[(spot.intStackPointer -= 907097457) * 699208815 - 1] = -1;
      } else {
         spot.intStack[(spot.intStackPointer -= 907097457) * 699208815 - 1] = -1171283675 * overlay.overlayType;
      }
   }

   public static void resetCacheEntries(int first, boolean firstFlag, int second, boolean secondFlag, int dummy) {
      // Sorts the whole entries array by two keys and their flags, then resets loadIndex and drops
      // nameLookup.
      SortedEntryList.quickSortEntries(0, SortedEntryList.entries.length - 1, first, firstFlag, second, secondFlag);
      SortedEntryList.loadIndex = 0;
      SortedEntryList.nameLookup = null;
   }

   static boolean tryLogin(String username, String password, int dummy) {
      // The connection mode and active connection are set before the credentials call, which runs
      // with both flags false and -1L.
      LoginManager.connectionMode = -1020400939;
      LoginManager.activeConnection = client.connection;
      return TimeConstants.applyLoginCredentials(false, false, username, password, -1L);
   }

   static byte getSlotState(int typeId, int value, byte dummy) {
      // Only TYPE_11 gives a nonzero state: value 6 has bit 0 clear and gives 1, value 7 has it
      // set and gives 2, and any other type gives 0.
      if (-1466713983 * LocShape.TYPE_11.typeId != typeId) {
         return 0;
      } else if ((value & 1) == 0) {
         return 1;
      } else {
         return 2;
      }
   }

   public static void queueSceneUpdate(int x, int y, int z, byte dummy) {
      // Captures the update worker's counters, backlog flag and request flag at call time, so the
      // queued event reflects the moment it was created.
      PositionEvent request = new PositionEvent(
         x,
         y,
         z,
         -940943807 * client.connectStage,
         client.updateWorker.volatileCountA * 1750638243,
         -2101064555 * client.updateWorker.volatileCountB,
         client.updateWorker.isBacklogFull(1504087757),
         client.updateWorker.hasActiveRequests(-1811103305),
         ScriptFlags.table.getState(454161875)
      );
      CallbackQueue.enqueueCallback(request);
   }
}
