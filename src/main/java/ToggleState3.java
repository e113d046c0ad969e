/**
 * Keeps two fixed toggle instances whose value is their index times a constant, and maps an int
 * back to one of them by comparing it with that value times a second constant, returning null when
 * neither matches. The class also carries static helpers that work on a ScriptState: they read int
 * arguments from its int stack at slots taken from the updated stack pointer, then call into other
 * parts of the client or push results onto the int or object stack. One further helper walks a
 * three-level grid of scene tiles and asks each WorldObject it finds to refresh its model.
 */
public class ToggleState3 {
   int value;
   static ToggleState3 STATE_OFF = new ToggleState3(0);
   static ToggleState3 STATE_ON = new ToggleState3(1);
   public static int defaultValue;

   /**
    * value is index times a fixed constant, so STATE_OFF's value is 0.
    */
   ToggleState3(int index) {
      this.value = 334498041 * index;
   }

   /**
    * STATE_OFF is tested first, and its product is 0, so an identifier of 0 always gives
    * STATE_OFF.
    */
   public static ToggleState3 lookupById(int identifier) {
      if(identifier == 343816521 * STATE_OFF.value) {
         return STATE_OFF;
      } else {
         return STATE_ON.value * 343816521 == identifier?STATE_ON:null;
      }
   }

   /**
    * Same test as lookupById, applied to the argument named value.
    */
   public static ToggleState3 lookupByValue(int value) {
      if(343816521 * STATE_OFF.value == value) {
         return STATE_OFF;
      } else {
         return STATE_ON.value * 343816521 == value?STATE_ON:null;
      }
   }

   /**
    * Walks every key of a plane, x, y grid and skips null keys. Each row's own length bounds the
    * loop, so inner arrays may differ in length. Listeners that are not WorldObject are left alone.
    */
   static void fireTileListeners(SceneTile[][][] keys, int level) {
      for(int plane = 0; plane < keys.length; ++plane) {
         SceneTile[][] planeKeys = keys[plane];

         for(int x = 0; x < planeKeys.length; ++x) {
            SceneTile[] row = planeKeys[x];

            for(int y = 0; y < row.length; ++y) {
               SceneTile key = row[y];
               if(key != null) {
                  // The five fixed object slots are checked one by one, so one tile can refresh
                  // several objects; a null slot fails instanceof and is skipped.
                  if(key.groundObject instanceof WorldObject) {
                     ((WorldObject)key.groundObject).refreshModel(-1651411488);
                  }

                  if(key.wall instanceof WorldObject) {
                     ((WorldObject)key.wall).refreshModel(-993123073);
                  }

                  if(key.secondaryWall instanceof WorldObject) {
                     ((WorldObject)key.secondaryWall).refreshModel(-211560730);
                  }

                  if(key.wallDecoration instanceof WorldObject) {
                     ((WorldObject)key.wallDecoration).refreshModel(-82120287);
                  }

                  if(key.secondaryWallDecoration instanceof WorldObject) {
                     ((WorldObject)key.secondaryWallDecoration).refreshModel(188386661);
                  }

                  // Then every payload in the tile's node chain, following next until it is null.
                  for(PooledNode node = key.firstNode; node != null; node = node.next) {
                     AreaEntity value = node.payload;
                     if(value instanceof WorldObject) {
                        ((WorldObject)value).refreshModel(545549637);
                     }
                  }
               }
            }
         }
      }

   }

   static final void openInterfaceOp(ScriptState state, int dummy) {
      int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(widgetId, 1553037139);
      // widgetId >> 16 keeps the high 16 bits to choose the script context; e.g. 327683 >> 16 is
      // 5.
      FrameSet context = PackedBitsChange.scriptContexts[widgetId >> 16];
      SpriteSlotDecoder.scriptSetState(widget, context, state, (byte)8);
   }

   static final void setupProjectionFrustum(ScriptState state, byte dummy) throws EmptyException {
      state.intStackPointer -= 666577468;
      // Four ints are read from consecutive slots starting at the updated pointer: x, y, z, then
      // the duration.
      int posX = state.intStack[state.intStackPointer * 699208815];
      int posY = state.intStack[1 + state.intStackPointer * 699208815];
      int posZ = state.intStack[2 + state.intStackPointer * 699208815];
      int duration = state.intStack[state.intStackPointer * 699208815 + 3];
      Vector3 vector = Vector3.obtainFromComponentsAlt(posX, posY, posZ);
      // A -1 in x, y or z becomes positive infinity before the projector receives the
      // vector.
      if((float)-1 == vector.x) {
         vector.x = Float.POSITIVE_INFINITY;
      }

      if((float)-1 == vector.y) {
         vector.y = Float.POSITIVE_INFINITY;
      }

      if((float)-1 == vector.z) {
         vector.z = Float.POSITIVE_INFINITY;
      }

      SceneLoader.renderer.setMaxPosition(vector, 622076993);
      // Float division, so 2500 gives 2.5 and 250 gives 0.25 rather than 0.
      SceneLoader.renderer.setMoveSpeed(duration / 1000.0F, -1957848666);
      // The vector is recycled only after both renderer calls, so it must not be used past this
      // point.
      vector.recycle();
   }

   static final void lookupStringFromStack(ScriptState state, int dummy) {
      int lookupId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // The id is read before the second pointer update, and the valueTable result is then written
      // at the slot that update selects.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = TimingUtils.valueTable.lookup(lookupId, 778452842);
   }

   static void sendPlayerPacket(int dummy) {
      // The preferences file is opened under the name "2" and the current product's name, then
      // handed to the current PingState to load.
      AccessFile file = CacheFileHolder.openPreferencesFile("2", client.currentProduct.name, false);
      PingState.current.loadState(file, (byte)2);
   }

   /**
    * Always pushes exactly two strings, name then previous name (ignore list), so callers can pop two on every
    * path. Empty strings fill in when the list state is 0, when the index is at or past the ignore
    * count, or when there is no previous name.
    */
   static final void pushPlayerNames(ScriptState state, byte dummy) {
      int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // Both sides of each comparison are products with fixed constants, and the bound is checked
      // before client.ignores is indexed.
      if(-1521046053 * client.friendListState != 0 && index < client.idleTicks * -1191209937) {
         PlayerEntry info = client.ignores[index];
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = info.name;
         if(info.oldName != null) {
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = info.oldName;
         } else {
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
         }
      } else {
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
      }

   }
}
