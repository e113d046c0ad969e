/*
 * Sends client state to the server and routes queued input. Pointer events are drained from a
 * locked queue, shifted into canvas coordinates, bounds-checked and handed to one encoder; other
 * queued events go to a second encoder while the game state is active. Each send pass flushes both
 * encoders, then builds timing, camera, focus and settings packets from shared client fields and
 * queues them on the connection. The last sent timestamp and focus flag persist between passes so
 * that only deltas and changes are sent, and the reset methods restore them along with the
 * encoders' tracking state. Several methods are near-identical variants that differ only in their
 * extra integer arguments.
 */
import java.awt.Point;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Many int and long fields are stored multiplied by a constant; reads multiply
 * by the inverse and writes add or assign the encoded value.
 */
public class ClientUpdateSync {
   /**
    * Receives pointer events that pass the canvas bounds check in the dispatch methods.
    */
   static ScreenEventEncoder encoderA;
   /**
    * Held in encoded form. The send passes decrement it while its decoded value is positive and
    * reload it after each camera packet, throttling camera packets.
    */
   static int updateCooldown = 0;
   /**
    * Encoded timestamp of the last timing entry sent. The start value here is also the value every
    * reset method restores.
    */
   static long lastTimestamp = 1974047018513102335L;
   /**
    * Receives the events accepted by handleEventA and handleEventB.
    */
   static GeneralEventEncoder encoderB;
   /**
    * Raw queue whose entries are cast to RawPointerEvent. LinkedList is not synchronized, so the
    * methods here touch it only while holding its own monitor.
    */
   static Queue pendingQueue;
   /**
    * Focus state last reported to the server. Starting at true means an unfocused canvas triggers
    * a focus packet on the first send pass.
    */
   static boolean lastFlag = true;

   static {
      // Built at class load, so the encoders and queue exist before any static method runs.
      encoderB = new GeneralEventEncoder();
      encoderA = new ScreenEventEncoder();
      pendingQueue = new LinkedList<>();
   }

   /**
    * Empties the queue in one locked pass. Events that meet the visibility, focus and bounds rules
    * are forwarded to encoderA; events arriving while the canvas is hidden or unfocused are
    * released.
    */
   static void dispatchPendingEvents() {
      // Locking the queue for the whole loop keeps other threads from adding or polling mid-drain.
      synchronized(pendingQueue) {
         Point origin;
         // The screen origin is read once per pass, because getLocationOnScreen throws if the
         // component is not showing.
         if(ClientDisplay.canvas.isShowing()) {
            origin = ClientDisplay.canvas.getLocationOnScreen();
         } else {
            origin = null;
         }

         // Ends only when poll returns null, so every entry queued before the lock was taken gets
         // handled.
         while(true) {
            RawPointerEvent entry = (RawPointerEvent)pendingQueue.poll();
            if(entry == null) {
               return;
            }

            // isShowing is checked again for each entry, because the canvas can be hidden after
            // the origin was read.
            if(origin != null && ClientDisplay.canvas.isShowing() && CacheFileHolder.hasFocus) {
               // Converts the event from screen coordinates to canvas coordinates using the origin
               // captured above.
               entry.shiftOffset(origin, -1196005387);
               // Accepts x in [0, decoded width) and y in [0, decoded height). With a width of
               // 765, for example, x = 765 fails and x = 764 passes.
               if(!entry.isKnownTypeFor((byte)0) && entry.getOffsetX(-934034603) < CacheFileHolder.canvasPreferredWidth * 390643331 && entry.getOffsetY(-1151628027) < 1311449751 * CacheFileHolder.canvasHeight && entry.getOffsetX(-934034603) >= 0 && entry.getOffsetY(-1153877603) >= 0) {
                  // The code and currentCode values come from identical calls.
                  int code = entry.getWeightFor(-971305238);
                  int currentCode = entry.getWeightFor(-971305238);
                  // A code of -1 takes the timed path; other codes are forwarded only if
                  // isValidMode accepts them.
                  if(currentCode == -1) {
                     encoderA.queueUpdateTimed(entry, 1940452749);
                  } else if(CodeConstants.isValidMode(code, (byte)-4)) {
                     encoderA.queueRequest(entry, (byte)31);
                  }
               }
            } else {
               // Events that cannot be placed on a visible, focused canvas are released here
               // rather than forwarded.
               entry.release(1942308189);
            }
         }
      }
   }

   /**
    * Creates a fresh UpdateTask for each schedule call, and only when UpdateConditions reports the
    * feature enabled.
    */
   public static void scheduleUpdateIfEnabled() {
      if(UpdateConditions.isEnabled((byte)-110)) {
         TaskScheduler.schedule(new UpdateTask(), 1031688718);
      }

   }

   /**
    * Same drain as dispatchPendingEvents; only the extra arguments passed to shiftOffset,
    * isValidMode and release differ.
    */
   static void dispatchPendingEventsWithFocus() {
      synchronized(pendingQueue) {
         Point origin;
         if(ClientDisplay.canvas.isShowing()) {
            origin = ClientDisplay.canvas.getLocationOnScreen();
         } else {
            origin = null;
         }

         while(true) {
            RawPointerEvent entry = (RawPointerEvent)pendingQueue.poll();
            if(entry == null) {
               return;
            }

            if(origin != null && ClientDisplay.canvas.isShowing() && CacheFileHolder.hasFocus) {
               entry.shiftOffset(origin, -1927922070);
               if(!entry.isKnownTypeFor((byte)0) && entry.getOffsetX(-934034603) < CacheFileHolder.canvasPreferredWidth * 390643331 && entry.getOffsetY(-1524796845) < 1311449751 * CacheFileHolder.canvasHeight && entry.getOffsetX(-934034603) >= 0 && entry.getOffsetY(-2058241144) >= 0) {
                  int code = entry.getWeightFor(-971305238);
                  int currentCode = entry.getWeightFor(-971305238);
                  if(currentCode == -1) {
                     encoderA.queueUpdateTimed(entry, 1940452749);
                  } else if(CodeConstants.isValidMode(code, (byte)9)) {
                     encoderA.queueRequest(entry, (byte)31);
                  }
               }
            } else {
               entry.release(1977597540);
            }
         }
      }
   }

   /**
    * Each of the three resetSubsystem methods only forwards to VariantSetting.shutdownIcmpService,
    * each with a different int argument.
    */
   public static void resetSubsystemA() {
      VariantSetting.shutdownIcmpService(1960688767);
   }

   /**
    * Always throws, so the class cannot be instantiated and all of its state is static.
    */
   ClientUpdateSync() throws Throwable {
      throw new Error();
   }

   public static void resetSubsystemB() {
      VariantSetting.shutdownIcmpService(1763876977);
   }

   public static void resetSubsystemC() {
      VariantSetting.shutdownIcmpService(1477075266);
   }

   /**
    * Clears both encoders and restores the timestamp and focus baselines, so the next pass sends a
    * timing delta from the start value and re-reports focus if the canvas is unfocused.
    */
   public static void resetStateA() {
      encoderB.clearTrackingState(81102156);
      encoderA.clearTrackingState(119238345);
      lastTimestamp = 1974047018513102335L;
      lastFlag = true;
   }

   public static void resetStateB() {
      encoderB.clearTrackingState(224770100);
      encoderA.clearTrackingState(-230182999);
      lastTimestamp = 1974047018513102335L;
      lastFlag = true;
   }

   /**
    * Runs one outbound pass in a fixed order: mouse dispatch, encoder flushes, timing batch,
    * camera angles, focus change, then the one-time settings block.
    */
   public static void sendStateUpdatesA() {
      // Runs before the encoders flush, so any events it produces can go out in this pass.
      ScriptHelper.dispatchMouseEvents(-190350706);
      encoderB.encodeUpdates(-907969475);
      encoderA.encodeUpdates(-514280017);
      // The timing packet is built only when the decoded count is positive; the loop below
      // iterates over that same decoded count.
      if(860621405 * client.activeTab > 0) {
         OutgoingPacket timingPacket = PacketFactory.createChannel(ComponentType2.ENTRY_BATCH, client.connection.cipher, 245009621);
         timingPacket.buffer.writeShort(client.timingEntryCount * -852481676);

         for(int index = 0; index < client.activeTab * 860621405; ++index) {
            TimingEntry entry = client.timingEntries[index];
            // Each delta is measured from the previous entry's timestamp, not from the start of
            // the batch, so entries must be visited in array order.
            long delta = entry.getTimestamp(-298902978) - lastTimestamp * 9082445004794263041L;
            // the delta is written as a 24-bit value
            if(delta > 16777215L) {
               delta = 16777215L;
            }

            // Stored re-encoded, so the decode on the next read returns this entry's raw
            // timestamp.
            lastTimestamp = entry.getTimestamp(-216299431) * -1974047018513102335L;
            timingPacket.buffer.writeByte(entry.getKind(-871201249), (byte)45);
            // Only the upper bound is clamped before the 24-bit write: a delta of 20,000,000
            // becomes 16,777,215, which is 2^24 - 1.
            timingPacket.buffer.writeMedium((int)delta, 16777472);
         }

         client.connection.queuePacket(timingPacket, 1549458713);
      }

      // Counts down once per pass while the decoded cooldown is positive.
      if(-824775569 * updateCooldown > 0) {
         updateCooldown -= 1730146959;
      }

      // cameraMoved stays set until the cooldown runs out, so several moves during the cooldown
      // produce one packet with the angles current at that time.
      if(client.cameraMoved && -824775569 * updateCooldown <= 0) {
         updateCooldown = 243200812;
         client.cameraMoved = false;
         int angleX;
         int angleY;
         // When the decoded setting is 6, the angles come from the camera target in route mode, or
         // are zero in any other camera mode.
         if(client.cameraModeSetting * 1415091209 == 6) {
            int mapSize;
            if(CameraHolder.camera.getMode(157384601) == ModeType3.routeMode) {
               SceneEntityBase target = (SceneEntityBase)CameraHolder.camera.getTarget(765278332);
               angleX = LruCache.computeAngle(target.orientation, (byte)-20) >> 3;
               mapSize = 1024;
               // With mapSize 1024, this is (3072 - heading/8) mod 2048; a heading of 4096 gives
               // (3072 - 512) % 2048 = 512.
               angleY = (mapSize * 3 - (TextResolver.getHeadingAngle(target.orientation, -1306786836) >> 3)) % (2 * mapSize);
            } else {
               angleX = 0;
               angleY = 0;
            }
         } else {
            // Outside that mode, pitch and yaw are cast to int and shifted right by 3, so a pitch
            // of 400 is sent as 50.
            angleX = (int)client.cameraPitch >> 3;
            angleY = (int)client.cameraYaw >> 3;
         }

         // The two angles are written with different encodings: little-endian for x, and the
         // add-variant short for y.
         OutgoingPacket cameraPacket = PacketFactory.createChannel(ComponentType2.CAMERA_OFFSET, client.connection.cipher, 801374013);
         cameraPacket.buffer.writeShortLE(angleX, 1432306345);
         cameraPacket.buffer.writeShortAdd(angleY, -582933245);
         client.connection.queuePacket(cameraPacket, 834764464);
      }

      // Sent only when focus differs from the last reported value, and lastFlag is updated first
      // so the change is reported once.
      if(CacheFileHolder.hasFocus != lastFlag) {
         lastFlag = CacheFileHolder.hasFocus;
         OutgoingPacket focusPacket = PacketFactory.createChannel(ComponentType2.FOCUS_CHANGE, client.connection.cipher, 1513139746);
         focusPacket.buffer.writeByte(CacheFileHolder.hasFocus?1:0, (byte)-47);
         client.connection.queuePacket(focusPacket, 689788086);
      }

      // Done once until client.settingsSent is cleared elsewhere.
      if(!client.settingsSent) {
         OutgoingPacket settingsPacket = PacketFactory.createChannel(ComponentType2.CLIENT_STATE, client.connection.cipher, 1728941567);
         settingsPacket.buffer.writeByte(0, (byte)10);
         // The placeholder byte written above sits before this mark, and the start is taken in
         // decoded form.
         int start = settingsPacket.buffer.position * -1122588973;
         DataBuffer settingsData = ClientSettings.current.encode(-1363053931);
         settingsPacket.buffer.writeBytes(settingsData.data, 0, settingsData.position * -1122588973, (byte)0);
         // Passes the number of bytes written since start; for a settings blob 12 bytes long, that
         // is 12.
         settingsPacket.buffer.writeSize(settingsPacket.buffer.position * -1122588973 - start, -12269803);
         client.connection.queuePacket(settingsPacket, 1536042962);
         client.settingsSent = true;
      }

   }

   /**
    * Drops the event by recycling it whenever the decoded game state is not active; otherwise it
    * goes to encoderB on the timed path.
    */
   public static void handleEventA(QueuedEvent event) {
      if(!GameStates.isActiveState(client.gameState * -990390625, (byte)73)) {
         event.recycleAt(1697024478);
      } else {
         encoderB.queueUpdateTimed(event, 1940452749);
      }

   }

   /**
    * Another copy of the locked pointer-event drain, differing only in its extra arguments.
    */
   static void dispatchPendingEventsB() {
      synchronized(pendingQueue) {
         Point origin;
         if(ClientDisplay.canvas.isShowing()) {
            origin = ClientDisplay.canvas.getLocationOnScreen();
         } else {
            origin = null;
         }

         while(true) {
            RawPointerEvent entry = (RawPointerEvent)pendingQueue.poll();
            if(entry == null) {
               return;
            }

            if(origin != null && ClientDisplay.canvas.isShowing() && CacheFileHolder.hasFocus) {
               entry.shiftOffset(origin, -1129044677);
               if(!entry.isKnownTypeFor((byte)0) && entry.getOffsetX(-934034603) < CacheFileHolder.canvasPreferredWidth * 390643331 && entry.getOffsetY(-2096669484) < 1311449751 * CacheFileHolder.canvasHeight && entry.getOffsetX(-934034603) >= 0 && entry.getOffsetY(-1448116063) >= 0) {
                  int code = entry.getWeightFor(-971305238);
                  int currentCode = entry.getWeightFor(-971305238);
                  if(currentCode == -1) {
                     encoderA.queueUpdateTimed(entry, 1940452749);
                  } else if(CodeConstants.isValidMode(code, (byte)-76)) {
                     encoderA.queueRequest(entry, (byte)31);
                  }
               }
            } else {
               entry.release(2035821623);
            }
         }
      }
   }

   /**
    * Same gate as handleEventA, with a different byte argument passed to isActiveState.
    */
   public static void handleEventB(QueuedEvent event) {
      if(!GameStates.isActiveState(client.gameState * -990390625, (byte)2)) {
         event.recycleAt(2076823836);
      } else {
         encoderB.queueUpdateTimed(event, 1940452749);
      }

   }

   /**
    * Releases every queued pointer event without bounds checks or forwarding, leaving the queue
    * empty.
    */
   public static void drainPendingEvents() {
      synchronized(pendingQueue) {
         while(true) {
            RawPointerEvent entry = (RawPointerEvent)pendingQueue.poll();
            if(entry == null) {
               return;
            }

            entry.release(2128219624);
         }
      }
   }

   /**
    * Same reset as resetStateA, with different arguments passed to clearTrackingState.
    */
   public static void resetStateC() {
      encoderB.clearTrackingState(974884036);
      encoderA.clearTrackingState(192674520);
      lastTimestamp = 1974047018513102335L;
      lastFlag = true;
   }

   /**
    * Same send pass as sendStateUpdatesA; only the extra integer and byte arguments differ.
    */
   public static void sendStateUpdatesB() {
      ScriptHelper.dispatchMouseEvents(-2122450631);
      encoderB.encodeUpdates(-1381568452);
      encoderA.encodeUpdates(-116128566);
      if(860621405 * client.activeTab > 0) {
         OutgoingPacket timingPacket = PacketFactory.createChannel(ComponentType2.ENTRY_BATCH, client.connection.cipher, -543393807);
         timingPacket.buffer.writeShort(client.timingEntryCount * -852481676);

         for(int index = 0; index < client.activeTab * 860621405; ++index) {
            TimingEntry entry = client.timingEntries[index];
            long delta = entry.getTimestamp(427494687) - lastTimestamp * 9082445004794263041L;
            // the delta is written as a 24-bit value
            if(delta > 16777215L) {
               delta = 16777215L;
            }

            lastTimestamp = entry.getTimestamp(-746581536) * -1974047018513102335L;
            timingPacket.buffer.writeByte(entry.getKind(-871201249), (byte)-19);
            timingPacket.buffer.writeMedium((int)delta, 16777472);
         }

         client.connection.queuePacket(timingPacket, 1665035376);
      }

      if(-824775569 * updateCooldown > 0) {
         updateCooldown -= 1730146959;
      }

      if(client.cameraMoved && -824775569 * updateCooldown <= 0) {
         updateCooldown = 243200812;
         client.cameraMoved = false;
         int angleX;
         int angleY;
         if(client.cameraModeSetting * 1415091209 == 6) {
            int mapSize;
            if(CameraHolder.camera.getMode(157384601) == ModeType3.routeMode) {
               SceneEntityBase target = (SceneEntityBase)CameraHolder.camera.getTarget(765278332);
               angleX = LruCache.computeAngle(target.orientation, (byte)-46) >> 3;
               mapSize = 1024;
               angleY = (mapSize * 3 - (TextResolver.getHeadingAngle(target.orientation, -1306786836) >> 3)) % (2 * mapSize);
            } else {
               angleX = 0;
               angleY = 0;
            }
         } else {
            angleX = (int)client.cameraPitch >> 3;
            angleY = (int)client.cameraYaw >> 3;
         }

         OutgoingPacket cameraPacket = PacketFactory.createChannel(ComponentType2.CAMERA_OFFSET, client.connection.cipher, 1254201229);
         cameraPacket.buffer.writeShortLE(angleX, 1198426829);
         cameraPacket.buffer.writeShortAdd(angleY, -582933245);
         client.connection.queuePacket(cameraPacket, 1626455709);
      }

      if(CacheFileHolder.hasFocus != lastFlag) {
         lastFlag = CacheFileHolder.hasFocus;
         OutgoingPacket focusPacket = PacketFactory.createChannel(ComponentType2.FOCUS_CHANGE, client.connection.cipher, -871212854);
         focusPacket.buffer.writeByte(CacheFileHolder.hasFocus?1:0, (byte)52);
         client.connection.queuePacket(focusPacket, 557073940);
      }

      if(!client.settingsSent) {
         OutgoingPacket settingsPacket = PacketFactory.createChannel(ComponentType2.CLIENT_STATE, client.connection.cipher, 1858583297);
         settingsPacket.buffer.writeByte(0, (byte)-47);
         int start = settingsPacket.buffer.position * -1122588973;
         DataBuffer settingsData = ClientSettings.current.encode(-1363053931);
         settingsPacket.buffer.writeBytes(settingsData.data, 0, settingsData.position * -1122588973, (byte)0);
         settingsPacket.buffer.writeSize(settingsPacket.buffer.position * -1122588973 - start, 297986334);
         client.connection.queuePacket(settingsPacket, 1954647141);
         client.settingsSent = true;
      }

   }

   /**
    * Same as scheduleUpdateIfEnabled, with different extra arguments.
    */
   public static void scheduleUpdateIfEnabledB() {
      if(UpdateConditions.isEnabled((byte)-97)) {
         TaskScheduler.schedule(new UpdateTask(), 397595869);
      }

   }

   /**
    * A third copy of the send pass, identical in order and effects to sendStateUpdatesA.
    */
   public static void sendStateUpdatesC() {
      ScriptHelper.dispatchMouseEvents(-1036059579);
      encoderB.encodeUpdates(-1312513155);
      encoderA.encodeUpdates(1986015627);
      if(860621405 * client.activeTab > 0) {
         OutgoingPacket timingPacket = PacketFactory.createChannel(ComponentType2.ENTRY_BATCH, client.connection.cipher, 163401175);
         timingPacket.buffer.writeShort(client.timingEntryCount * -852481676);

         for(int index = 0; index < client.activeTab * 860621405; ++index) {
            TimingEntry entry = client.timingEntries[index];
            long delta = entry.getTimestamp(969559547) - lastTimestamp * 9082445004794263041L;
            // the delta is written as a 24-bit value
            if(delta > 16777215L) {
               delta = 16777215L;
            }

            lastTimestamp = entry.getTimestamp(-445689676) * -1974047018513102335L;
            timingPacket.buffer.writeByte(entry.getKind(-871201249), (byte)-75);
            timingPacket.buffer.writeMedium((int)delta, 16777472);
         }

         client.connection.queuePacket(timingPacket, 1286544006);
      }

      if(-824775569 * updateCooldown > 0) {
         updateCooldown -= 1730146959;
      }

      if(client.cameraMoved && -824775569 * updateCooldown <= 0) {
         updateCooldown = 243200812;
         client.cameraMoved = false;
         int angleX;
         int angleY;
         if(client.cameraModeSetting * 1415091209 == 6) {
            int mapSize;
            if(CameraHolder.camera.getMode(157384601) == ModeType3.routeMode) {
               SceneEntityBase target = (SceneEntityBase)CameraHolder.camera.getTarget(765278332);
               angleX = LruCache.computeAngle(target.orientation, (byte)-117) >> 3;
               mapSize = 1024;
               angleY = (mapSize * 3 - (TextResolver.getHeadingAngle(target.orientation, -1306786836) >> 3)) % (2 * mapSize);
            } else {
               angleX = 0;
               angleY = 0;
            }
         } else {
            angleX = (int)client.cameraPitch >> 3;
            angleY = (int)client.cameraYaw >> 3;
         }

         OutgoingPacket cameraPacket = PacketFactory.createChannel(ComponentType2.CAMERA_OFFSET, client.connection.cipher, 1517000425);
         cameraPacket.buffer.writeShortLE(angleX, 1051923916);
         cameraPacket.buffer.writeShortAdd(angleY, -582933245);
         client.connection.queuePacket(cameraPacket, 474140310);
      }

      if(CacheFileHolder.hasFocus != lastFlag) {
         lastFlag = CacheFileHolder.hasFocus;
         OutgoingPacket focusPacket = PacketFactory.createChannel(ComponentType2.FOCUS_CHANGE, client.connection.cipher, 1539662576);
         focusPacket.buffer.writeByte(CacheFileHolder.hasFocus?1:0, (byte)-106);
         client.connection.queuePacket(focusPacket, 1980765153);
      }

      if(!client.settingsSent) {
         OutgoingPacket settingsPacket = PacketFactory.createChannel(ComponentType2.CLIENT_STATE, client.connection.cipher, 1938394429);
         settingsPacket.buffer.writeByte(0, (byte)-56);
         int start = settingsPacket.buffer.position * -1122588973;
         DataBuffer settingsData = ClientSettings.current.encode(-1363053931);
         settingsPacket.buffer.writeBytes(settingsData.data, 0, settingsData.position * -1122588973, (byte)0);
         settingsPacket.buffer.writeSize(settingsPacket.buffer.position * -1122588973 - start, 1235207880);
         client.connection.queuePacket(settingsPacket, 72120121);
         client.settingsSent = true;
      }

   }

   // Quicksort of strings with a parallel key array; the (index & 1) bound alternates tie placement.
   static void sortStringsWithKeys(String[] strings, short[] keys, int low, int high, int unused) {
      // Ranges holding zero or one element end the recursion.
      if(low < high) {
         // The middle element becomes the pivot and is swapped to high, with its key moved in step
         // so strings[i] and keys[i] stay paired.
         int mid = (high + low) / 2;
         int store = low;
         String pivot = strings[mid];
         strings[mid] = strings[high];
         strings[high] = pivot;
         short pivotKey = keys[mid];
         keys[mid] = keys[high];
         keys[high] = pivotKey;

         for(int index = low; index < high; ++index) {
            // A null pivot moves every element left of it, while null strings never move left of a
            // non-null pivot. At odd indices, ties with the pivot also move left, since compareTo
            // < 1 accepts 0.
            if(pivot == null || strings[index] != null && strings[index].compareTo(pivot) < (index & 1)) {
               String swap = strings[index];
               strings[index] = strings[store];
               strings[store] = swap;
               short swapKey = keys[index];
               keys[index] = keys[store];
               keys[store++] = swapKey;
            }
         }

         // Puts the pivot at store. For example, ["b","a","c"] becomes ["a","c","b"] with store 0,
         // and the recursion then sorts the range 1..2.
         strings[high] = strings[store];
         strings[store] = pivot;
         keys[high] = keys[store];
         keys[store] = pivotKey;
         // Recursion excludes store, where the pivot is already in its final place.
         sortStringsWithKeys(strings, keys, low, store - 1, -948908303);
         sortStringsWithKeys(strings, keys, 1 + store, high, -2094027411);
      }

   }

   /**
    * Handles a script operation that pops three ints: a slot, a from value and a to value.
    */
   static final void executeScriptOp(Widget widget, FrameSet group, ScriptState state, byte unused) {
      // Lowers the encoded stack pointer; the three reads that follow are at the decoded pointer
      // and the two positions above it.
      state.intStackPointer -= 1573674925;
      int slot = state.intStack[699208815 * state.intStackPointer];
      short from = (short)state.intStack[1 + state.intStackPointer * 699208815];
      short to = (short)state.intStack[2 + 699208815 * state.intStackPointer];
      // Slots outside 0..4 are ignored, but the three values have still been popped.
      if(slot >= 0 && slot < 5) {
         widget.setRetextureC(slot, from, to, (byte)-13);
         WidgetRefresh.markVisibleWidget(widget, 867459659);
         // The cache fetch runs only when the decoded rawHash is -1 and the group is not
         // suppressing updates.
         if(-851493573 * widget.rawHash == -1 && !group.suppressUpdates) {
            CacheTable.fetchCached(widget.hashId * 766496395, slot, 766496395);
         }
      }

   }

   /**
    * The useSecondary flag selects which context supplies the widget and group; the command itself
    * is handled by ScriptOps.handleStringCommand.
    */
   static final void executeScriptEntry(ScriptState state, int unused) {
      ScriptContext context = state.useSecondary?state.primaryContext:state.secondaryContext;
      Widget widget = context.widget;
      FrameSet group = context.group;
      ScriptOps.handleStringCommand(widget, group, state, -998671931);
   }

   /**
    * Only records the host and port on a new ProxyConnection.
    */
   public static ConnectionTarget createProxyConnection(String host, int port) {
      ProxyConnection proxy = new ProxyConnection();
      proxy.serverIP = host;
      proxy.serverPort = port;
      return proxy;
   }

   /**
    * Reuses the head of the PooledNode free list when there is one, and allocates a new node only
    * when the list is empty.
    */
   static PooledNode obtainPooledNode(EntityNode node, int unused) {
      PooledNode pooled;
      if(PooledNode.head == null) {
         pooled = new PooledNode();
      } else {
         pooled = PooledNode.head;
         // Unlinks the head and clears its next pointer, so the returned node holds no reference
         // into the free list.
         PooledNode.head = pooled.next;
         pooled.next = null;
         // The encoded free count is adjusted only on reuse, not when a new node is allocated.
         PooledNode.freeCount -= 1768456267;
      }

      pooled.entity = node;
      return pooled;
   }

}
