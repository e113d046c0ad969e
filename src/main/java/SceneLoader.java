/**
 * Drives a free-flying scene camera and also holds a few stream-decoding and script-stack helpers.
 * Any of the five setup methods builds a fresh DefaultCameraController at a given coordinate,
 * records a pointer baseline and raises sceneReady. After that, updateCamera or updateFreeCamera
 * (identical per-frame routines) turn pointer drags into pitch and yaw, move the position by fixed
 * steps for four keys, write it back and tick the renderer with the local tile grid. The static
 * pointer fields carry state from one frame to the next, so a setup method must run before the
 * first update. The other helpers read variable-width sizes and extended update masks from a bit
 * buffer, adjust a shared counter and write values onto a script frame's integer stack; each
 * rethrows runtime failures wrapped with a short method tag.
 */
public class SceneLoader {
    /**
     * Set true at the end of every setup method, even when that setup threw EmptyException part
     * way through. Nothing in this class sets it back to false.
     */
    static boolean sceneReady = false;
    /**
     * Replaced by every setup method; both update methods dereference it straight away, so calling
     * them before any setup throws a NullPointerException.
     */
    static DefaultCameraController renderer;
    /** The camera that takes over while a cutscene runs (CutsceneState.isActive); nothing in the tree sets it. */
    static CameraBase cameraHandler;
    /**
     * Both pointer fields are stored as scaled products; the update methods combine each one with
     * the current reading to get that frame's drag amount.
     */
    static int lastMouseY;
    static int lastMouseX;
    static int frameCounter;

    static void updateCamera() {
        // Fetches the position controller and rotation renderer created during setup; the casts
        // assume those concrete types.
        TargetSceneRenderer viewState = (TargetSceneRenderer) renderer.getControllerAlt(765278332);
        RotationRenderer modelView = (RotationRenderer) renderer.getRenderer(888250036);
        // pos is changed in place by the key steps below and then passed back through applyUpdate
        // at the end.
        Vector3 pos = viewState.getTileTable(-1908050409);
        Quaternion mat = modelView.getRotationByte((byte) -53);

        if(null != client.gameViewWidget) {
            int width = 1520272877 * client.gameViewWidget.layoutWidth;
            int height = 1524635299 * client.gameViewWidget.layoutHeight;
            // Fixed focal length of 1000, so a view 1000 wide gives fovX = 2*atan(0.5), about
            // 0.927 radians or 53 degrees.
            float focal = 1000f;
            float fovX = (float)(2.0 * Math.atan(width / 2.0f / focal));
            float fovY = (float)(2.0 * Math.atan(height / 2.0f / focal));
            try {
               // If the range is rejected with EmptyException the frame carries on and the
               // previous range stays in force.
               renderer.setPitchRangeChecked(fovX, fovY, (byte)36);
            } catch(EmptyException ex) {
            }
         }

         // Rotation changes only while the session reports an event; key movement below runs
         // either way.
         if(ClientStateSync.sessionHandle.hasEvent(-499049545)) {
            Quaternion pitch = Quaternion.borrowIdentity();
            // Pitch about the X axis is the vertical drag over 200, so a drag of 100 turns the
            // view 0.5 radians.
            pitch.setAxisAngle(1.0f, 0.0f, 0.0f, (ClientStateSync.sessionHandle.getCode(960417395) - -519427443 * lastMouseY)/200.0f);
            mat.multiply(pitch);
            // Yaw turns about world up after it has been rotated by the already-pitched mat, so it
            // follows the camera's own up axis.
            Vector3 axis = Vector3.obtainFromComponents(0.0f, 1.0f, 0.0f);
            axis.rotateByQuaternion(mat);
             
            Quaternion yaw = Quaternion.borrowIdentity();
            // The horizontal term takes the stored value minus the current reading, so yaw runs
            // opposite in sign to the pitch formula.
            yaw.setRotationFromVector(axis, (lastMouseX * 848594435 - ClientStateSync.sessionHandle.getState((byte) -120))/200.0f);
            mat.multiply(yaw);        
            modelView.setTargetRotationSync(mat, (byte)81);
         }
         // The baseline is refreshed every frame, even without an event, so a later drag measures
         // only its own movement and not what happened in between.
         lastMouseX = ClientStateSync.sessionHandle.getState((byte) -31) * -2014260053;
         lastMouseY = ClientStateSync.sessionHandle.getCode(960417395) * -483481531;

         // From here mat is the inverse of the view rotation, so each key step moves along the
         // viewing direction.
         mat.conjugate();
         // Each pressed key adds a step of 25 units along a local axis turned by the inverse
         // rotation.
         if(InputHandler.keyboard.isPressedWith(98, -1102021431)) {
            Vector3 dir = Vector3.obtainFromComponents(0.0f, 0.0f, 25.0f);
            dir.rotateByQuaternion(mat);
            // The vertical part of the rotated step is flipped before it is added to the position.
            dir.y *= -1.0f;
            pos.add(dir);
         }
         // The forward and back steps are equal and opposite, so holding both keys leaves the
         // position unchanged; the same holds for the two sideways keys.
         if(InputHandler.keyboard.isPressedWith(99, -34683561)) {
            Vector3 dir = Vector3.obtainFromComponents(0.0f, 0.0f, -25.0f);
            dir.rotateByQuaternion(mat);
            dir.y *= -1.0f;
            pos.add(dir);
         }          

         if (InputHandler.keyboard.isPressedWith(96, 40047205)) {
            Vector3 dir = Vector3.obtainFromComponents(-25.0f, 0.0f, 0.0f);
            dir.rotateByQuaternion(mat);
            dir.y *= -1.0f;
            pos.add(dir);
        }
        if (InputHandler.keyboard.isPressedWith(97, 1302557942)) {
            Vector3 dir = Vector3.obtainFromComponents(25.0f, 0.0f, 0.0f);
            dir.rotateByQuaternion(mat);
            dir.y *= -1.0f;
            pos.add(dir);
        }
        
        // The float position is cast to int, which truncates toward zero (12.7 becomes 12, -12.7
        // becomes -12), and written back at level 0.
        viewState.applyUpdate(new PackedCoord(0, (int)pos.x, (int)pos.y, (int)pos.z), (byte)-40);

        TileCoord tile = client.worldMap.getPosition((byte) -92);
        // Shifting left by 9 multiplies by 512, so a local tile value of 3 gives a world offset of
        // 1536.
        int ox = (1288271395 * tile.localX) << 9;
        int nz = (tile.localY * -1358567155) << 9;
        // Each call advances the controller by a fixed step of 0.02, whatever the real frame time.
        renderer.tick(0.02f, client.worldMap.getScene((byte) 110).tiles,
                client.worldMap.getTileFlagMap(1868663653), ox, nz, 1541837640);
        }

    /**
     * Throws away any earlier controller and builds a new one at pos; reloadScene, rebuildScene,
     * setupScene and prepareScene run the same steps.
     */
    static void initScene(PackedCoord pos) {
        renderer = new DefaultCameraController(client.cameraTargetResolver);
        renderer.setCameraMode(ToggleState.ON, 632870218);
        try {
            // If any call in this block throws EmptyException, the calls after it are skipped and
            // the controller is left partly configured.
            TargetSceneRenderer viewState = (TargetSceneRenderer) renderer.createController(CameraControllerType.DEFAULT, false, -1913846653);
            RotationRenderer modelView = (RotationRenderer) renderer.createRenderer(ScreenMode2.WINDOWED, false, 79211569);
            viewState.applyUpdate(pos, (byte) -32);
            // The starting rotation is built from three zero components.
            modelView.setTargetRotationSync(new Quaternion(0.0f, 0.0f, 0.0f), (byte) 41);
            // Offsets are set to 99999 on each axis and both position limits to positive infinity.
            renderer.setLookOffset(Vector3.obtainFromComponents(99999.0f, 99999.0f, 99999.0f), -1270700203);
            renderer.setMaxPosition(Vector3.obtainFromComponents(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 1568289293);
            renderer.setPositionOffset(Vector3.obtainFromComponents(99999.0f, 99999.0f, 99999.0f), 772067144);
            renderer.setMinPosition(Vector3.obtainFromComponents(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 20);
        } catch(EmptyException ex) {
        }
        // Recording the pointer now keeps the first update from reading a large drag built up
        // before setup.
        lastMouseX = ClientStateSync.sessionHandle.getState((byte)-87) * -2014260053;
        lastMouseY = ClientStateSync.sessionHandle.getCode(960417395) * -483481531;
        sceneReady = true;
    }

      /**
       * Repeats updateCamera step for step, with only different tag arguments, so a change to one
       * needs the same change in the other.
       */
      static void updateFreeCamera() {
        TargetSceneRenderer viewState = (TargetSceneRenderer) renderer.getControllerAlt(765278332);
        RotationRenderer modelView = (RotationRenderer) renderer.getRenderer(-1377071804);
        Vector3 pos = viewState.getTileTable(954146865);
        Quaternion mat = modelView.getRotationByte((byte) 87);

        if(null != client.gameViewWidget) {
            int width = 1520272877 * client.gameViewWidget.layoutWidth;
            int height = 1524635299 * client.gameViewWidget.layoutHeight;
            float focal = 1000f;
            float fovX = (float)(2.0 * Math.atan(width / 2.0f / focal));
            float fovY = (float)(2.0 * Math.atan(height / 2.0f / focal));
            try {
               renderer.setPitchRangeChecked(fovX, fovY, (byte)21);
            } catch(EmptyException ex) {
            }
         }

         if(ClientStateSync.sessionHandle.hasEvent(-1422269306)) {
            Quaternion pitch = Quaternion.borrowIdentity();
            pitch.setAxisAngle(1.0f, 0.0f, 0.0f, (ClientStateSync.sessionHandle.getCode(960417395) - -519427443 * lastMouseY)/200.0f);
            mat.multiply(pitch);
            Vector3 axis = Vector3.obtainFromComponents(0.0f, 1.0f, 0.0f);
            axis.rotateByQuaternion(mat);
             
            Quaternion yaw = Quaternion.borrowIdentity();
            yaw.setRotationFromVector(axis, (lastMouseX * 848594435 - ClientStateSync.sessionHandle.getState((byte) -2))/200.0f);
            mat.multiply(yaw);        
            modelView.setTargetRotationSync(mat, (byte)104);
         }
         lastMouseX = ClientStateSync.sessionHandle.getState((byte) -33) * -2014260053;
         lastMouseY = ClientStateSync.sessionHandle.getCode(960417395) * -483481531;

         // Inverted only after the new rotation has been handed to setTargetRotationSync, so the
         // inverse is used just for the key steps that follow.
         mat.conjugate();
         if(InputHandler.keyboard.isPressedWith(98, 744109632)) {
            Vector3 dir = Vector3.obtainFromComponents(0.0f, 0.0f, 25.0f);
            dir.rotateByQuaternion(mat);
            dir.y *= -1.0f;
            pos.add(dir);
         }
         if(InputHandler.keyboard.isPressedWith(99, 1570349229)) {
            Vector3 dir = Vector3.obtainFromComponents(0.0f, 0.0f, -25.0f);
            dir.rotateByQuaternion(mat);
            dir.y *= -1.0f;
            pos.add(dir);
         }          

         if (InputHandler.keyboard.isPressedWith(96, 755378299)) {
            Vector3 dir = Vector3.obtainFromComponents(-25.0f, 0.0f, 0.0f);
            dir.rotateByQuaternion(mat);
            dir.y *= -1.0f;
            pos.add(dir);
        }
        if (InputHandler.keyboard.isPressedWith(97, 992068213)) {
            Vector3 dir = Vector3.obtainFromComponents(25.0f, 0.0f, 0.0f);
            dir.rotateByQuaternion(mat);
            dir.y *= -1.0f;
            pos.add(dir);
        }
        // Writes the truncated position back and then ticks the controller, as updateCamera does.
        viewState.applyUpdate(new PackedCoord(0, (int)pos.x, (int)pos.y, (int)pos.z), (byte)86);

        TileCoord tile = client.worldMap.getPosition((byte) -65);
        int ox = (1288271395 * tile.localX) << 9;
        int nz = (tile.localY * -1358567155) << 9;
        renderer.tick(0.02f, client.worldMap.getScene((byte) 107).tiles,
                client.worldMap.getTileFlagMap(1832762859), ox, nz, -725288923);
    }

    static boolean isSceneReady() {
        return sceneReady;
    }

    /**
     * Same construction as initScene: a new controller at pos, a pointer baseline, then sceneReady
     * raised.
     */
    static void reloadScene(PackedCoord pos) {
        renderer = new DefaultCameraController(client.cameraTargetResolver);
        renderer.setCameraMode(ToggleState.ON, -597686396);
        try {
            TargetSceneRenderer viewState = (TargetSceneRenderer) renderer.createController(CameraControllerType.DEFAULT, false, -1515400415);
            RotationRenderer modelView = (RotationRenderer) renderer.createRenderer(ScreenMode2.WINDOWED, false, 1984655919);
            viewState.applyUpdate(pos, (byte) 74);
            modelView.setTargetRotationSync(new Quaternion(0.0f, 0.0f, 0.0f), (byte) 50);
            renderer.setLookOffset(Vector3.obtainFromComponents(99999.0f, 99999.0f, 99999.0f), -1179481424);
            renderer.setMaxPosition(Vector3.obtainFromComponents(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 604093932);
            renderer.setPositionOffset(Vector3.obtainFromComponents(99999.0f, 99999.0f, 99999.0f), 937829153);
            renderer.setMinPosition(Vector3.obtainFromComponents(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 123);
        } catch(EmptyException ex) {
        }
        lastMouseX = ClientStateSync.sessionHandle.getState((byte) 3) * -2014260053;
        lastMouseY = ClientStateSync.sessionHandle.getCode(960417395) * -483481531;
        sceneReady = true;
    }

    /**
     * Same construction as initScene; any state held by the earlier controller is lost when the
     * field is replaced.
     */
    static void rebuildScene(PackedCoord pos) {
        renderer = new DefaultCameraController(client.cameraTargetResolver);
        renderer.setCameraMode(ToggleState.ON, -199150028);
        try {
            TargetSceneRenderer viewState = (TargetSceneRenderer) renderer.createController(CameraControllerType.DEFAULT, false, -2101036535);
            RotationRenderer modelView = (RotationRenderer) renderer.createRenderer(ScreenMode2.WINDOWED, false, -7177164);
            viewState.applyUpdate(pos, (byte) 2);
            modelView.setTargetRotationSync(new Quaternion(0.0f, 0.0f, 0.0f), (byte) 120);
            renderer.setLookOffset(Vector3.obtainFromComponents(99999.0f, 99999.0f, 99999.0f), -1809838264);
            renderer.setMaxPosition(Vector3.obtainFromComponents(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 2137967972);
            renderer.setPositionOffset(Vector3.obtainFromComponents(99999.0f, 99999.0f, 99999.0f), 2084556302);
            renderer.setMinPosition(Vector3.obtainFromComponents(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 65);
        } catch(EmptyException ex) {
        }
        lastMouseX = ClientStateSync.sessionHandle.getState((byte) -64) * -2014260053;
        lastMouseY = ClientStateSync.sessionHandle.getCode(960417395) * -483481531;
        sceneReady = true;
    }

    /**
     * Same construction as initScene.
     */
    static void setupScene(PackedCoord pos) {
        renderer = new DefaultCameraController(client.cameraTargetResolver);
        renderer.setCameraMode(ToggleState.ON, 511634120);
        try {
            TargetSceneRenderer viewState = (TargetSceneRenderer) renderer.createController(CameraControllerType.DEFAULT, false, -1562698020);
            RotationRenderer modelView = (RotationRenderer) renderer.createRenderer(ScreenMode2.WINDOWED, false, -2058763538);
            viewState.applyUpdate(pos, (byte) 42);
            modelView.setTargetRotationSync(new Quaternion(0.0f, 0.0f, 0.0f), (byte) 90);
            renderer.setLookOffset(Vector3.obtainFromComponents(99999.0f, 99999.0f, 99999.0f), -1584256472);
            renderer.setMaxPosition(Vector3.obtainFromComponents(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 443508794);
            renderer.setPositionOffset(Vector3.obtainFromComponents(99999.0f, 99999.0f, 99999.0f), 1507961424);
            renderer.setMinPosition(Vector3.obtainFromComponents(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 49);
        } catch(EmptyException ex) {
        }
        lastMouseX = ClientStateSync.sessionHandle.getState((byte) -30) * -2014260053;
        lastMouseY = ClientStateSync.sessionHandle.getCode(960417395) * -483481531;
        sceneReady = true;
    }

    SceneLoader() throws Throwable {
        try {
             throw new Error();
         } catch (RuntimeException re) {
             throw GameThread.wrap(re, "u.<init>(" + ')');
         }
        }

    /**
     * Same construction as initScene.
     */
    static void prepareScene(PackedCoord pos) {
        renderer = new DefaultCameraController(client.cameraTargetResolver);
        renderer.setCameraMode(ToggleState.ON, -479871556);
        try {
            TargetSceneRenderer viewState = (TargetSceneRenderer) renderer.createController(CameraControllerType.DEFAULT, false, -2078971931);
            RotationRenderer modelView = (RotationRenderer) renderer.createRenderer(ScreenMode2.WINDOWED, false, -1200053215);
            viewState.applyUpdate(pos, (byte) 10);
            modelView.setTargetRotationSync(new Quaternion(0.0f, 0.0f, 0.0f), (byte) 34);
            renderer.setLookOffset(Vector3.obtainFromComponents(99999.0f, 99999.0f, 99999.0f), -1147490036);
            renderer.setMaxPosition(Vector3.obtainFromComponents(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 1031284133);
            renderer.setPositionOffset(Vector3.obtainFromComponents(99999.0f, 99999.0f, 99999.0f), 1676683607);
            renderer.setMinPosition(Vector3.obtainFromComponents(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 21);
        } catch(EmptyException ex) {
        }
        lastMouseX = ClientStateSync.sessionHandle.getState((byte)-15) * -2014260053;
        lastMouseY = ClientStateSync.sessionHandle.getCode(960417395) * -483481531;
        sceneReady = true;
    }

    /**
     * Walks the pending index list and, for each listed slot, builds a mask of up to three bytes
     * before passing it on for decoding.
     */
    static final void readPlayerUpdates(CipheredBitBuffer buf, int count) {
        try {
           for (int n = 0; n < -1792898809 * MobSyncDecoder.pendingIndexCount; n++) {
              buf.beginBitAccessWithArg(-2088456374);
              int idx = MobSyncDecoder.pendingIndices[n];
              Player player = client.players[idx];
              // The first mask byte always comes first; further bytes are read only when an
              // extension bit asks for them.
              int mask = buf.readByte((byte) -94);
              // extension bits signal further mask bytes
              if (0 != (mask & 0x20)) {
                 // Bit 0x20 adds a second byte at bits 8 to 15.
                 mask += buf.readByte((byte) -24) << 8;
              }
              if ((mask & 0x2000) != 0) {
                 // 0x2000 is bit 0x20 in the second byte's position, so a third byte follows when
                 // the second byte sets that bit. For example, bytes 0x21 and 0x20 give 0x2021,
                 // and a third byte is then read into bits 16 to 23.
                 mask += buf.readByte((byte) -46) << 16;
              }
              // The player at this slot is read from client.players without a null check before
              // being handed over.
              UpdateMaskDecoder.decodeNpcUpdateMasks(buf, idx, player, mask, -108836421);
           }
        } catch (RuntimeException re) {
           throw GameThread.wrap(re, "u.n(" + ')');
        }
     }

     /**
      * Changes SceneObjectCache.counter in place before computing the result, so every call
      * updates shared state.
      */
     static int allocateSlot(int flag) {
        try {
           return (SceneObjectCache.counter -= 2006946189) * 2136794811 - 1;
        } catch (RuntimeException re) {
           throw GameThread.wrap(re, "u.y(" + ')');
        }
     }

     /**
      * The slot index comes from the pointer after it has been adjusted, so the adjustment has to
      * happen first; the value stored is the scaled count of the frame's typed values.
      */
     static final void pushLocalVarInt(ScriptState frame, byte count) {
        try {
           frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = -1707294409 * frame.typedValues.count;
        } catch (RuntimeException re) {
           throw GameThread.wrap(re, "u.zu(" + ')');
        }
     }

     /**
      * Stores 1 when the reputation setting reports enabled and 0 otherwise, through the same
      * pointer adjustment as pushLocalVarInt.
      */
     static final void pushFeatureFlag(ScriptState frame, int count) {
        try {
           frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] =
                   ClientState.settings.reputation.isEnabled(-1309873608) ? 1 : 0;
        } catch (RuntimeException re) {
           throw GameThread.wrap(re, "u.atf(" + ')');
        }
     }

    /**
     * A 2-bit mode chooses how many bits hold the size: 0 means size 0, 1 reads 5 bits (0 to 31),
     * 2 reads 8 bits (0 to 255), and 3 reads 11 bits (0 to 2047).
     */
    static int readVarSize(CipheredBitBuffer buf, byte idx) {
        try {
           // For example, mode bits 01 followed by the 5 bits 10001 give a size of 17.
           int mode = buf.readBitsA(2, -126216274);
           int size;
           if (mode == 0) {
              size = 0;
           } else if (mode == 1) {
              size = buf.readBitsA(5, -524717692);
           } else if (2 == mode) {
              size = buf.readBitsA(8, 736945202);
           } else {
              size = buf.readBitsA(11, -1398678464);
           }
           return size;
        } catch (RuntimeException re) {
           throw GameThread.wrap(re, "u.g(" + ')');
        }
     }
}
