/**
 * Keeps a grid of Tile environment states and moves a live `current` tile toward a `target` picked
 * from that grid, then pushes the result to the renderer as brightness, light, fill, fog, view and
 * up to three floor-texture layers. A refresh resolves a tile from the active target's position or
 * from the camera fields, starts a transition with moveTo, advances it by elapsed clock time in
 * advanceMovement, and then runs the draw steps in a fixed order. `current`, `previous` and
 * `target` are shared state that every draw step reads. Three LinkedCache instances memoise
 * renderer models, factory sprites and 256x16 floor textures. Static helpers also serve script
 * frames and widgets, step a camera along two splines, and decode a packet by its mode byte.
 */
public class TileScene {
   /**
    * Read through its multiplier in the constructor. Unless the result is -1, each new scene loads
    * the model with that id into the static skyModel.
    */
   public static int skyModelId = 1965202649;
   final ArchiveCache archive;
   /**
    * Static, so it is shared by every scene; each construction that loads a sky model replaces it.
    * The drawSky variants render it.
    */
   static Model skyModel;
   static Sprite cachedModel;
   final RenderContext2 renderer;
   /**
    * Scratch copy of the resolved tile that the focus target adjusts through bindTo. It is created
    * on demand when a focus is set and set to null when the focus is cleared, so it exists
    * whenever `focus` is non-null.
    */
   Tile focusTile;
   /**
    * Returned by resolveTile when the chosen grid cell is null. clearTiles puts this one object
    * into every cell.
    */
   final Tile fallbackTile;
   /**
    * Live, interpolated state that every draw step reads; advanceMovement rewrites it each
    * refresh.
    */
   final Tile current;
   /**
    * Snapshot of `current` taken when a timed transition starts; it is the start point of the
    * interpolation.
    */
   final Tile previous;
   /**
    * End point of the transition. moveTo compares new tiles against it so that a repeated request
    * does not restart a move already in progress.
    */
   final Tile target;
   /**
    * Total length of the running transition; advanceMovement uses it as the denominator of the
    * blend fraction.
    */
   int tickCount = 0;
   /**
    * Remaining time of the transition. advanceMovement only works while this reads as
    * non-negative, and it restores this initial value when a transition finishes.
    */
   int timer = -405102621;
   /**
    * Clock reading of the last update, stored through its multiplier. Elapsed time is measured
    * against it.
    */
   long lastTime = 0L;
   /**
    * Indexed [x][y] in tile units. resolveTile reads it, and putTile, setTileAt and clearTiles
    * write it.
    */
   final Tile[][] tiles;
   /**
    * When set, the next moveTo ignores its duration and uses 0, so the change is not animated.
    */
   boolean resetPending = false;
   /**
    * Light position used by the drawViewport variants, which cast each axis to int and shift it
    * left by 2. For example, -50 becomes -200. clickTile overwrites it.
    */
   final Position origin = new Position(-50.0F, -60.0F, -50.0F);
   /**
    * Memoises renderer models by id for loadSprite.
    */
   final LinkedCache spriteCache = new LinkedCache(9);
   /**
    * Memoises factory sprites under the packed 64-bit key built in loadModel.
    */
   final LinkedCache modelCache = new LinkedCache(8);
   /**
    * Memoises floor textures by definition id. Only textures that passed the 256x16 check are
    * stored.
    */
   final LinkedCache floorCache = new LinkedCache(8);
   /**
    * When true, drawLayers takes textures and weights from layerIds and layerWeights instead of
    * from the current tile.
    */
   boolean layersActive = false;
   /**
    * An id of -1 marks an empty slot; drawLayers loads a texture only for ids above -1.
    */
   int[] layerIds = new int[]{-1, -1, -1};
   float[] layerWeights = new float[]{0.0F, 0.0F, 0.0F};
   FocusTarget focus;
   /**
    * When true, drawOverlay uses the scene-wide zoom, offset and scale fields below instead of the
    * current tile's values.
    */
   boolean flatMode = false;
   float zoom;
   float offsetA;
   float scaleB;
   float offsetB;
   float scaleC;
   /**
    * Read through its multiplier as the transition duration used when a refresh runs without a
    * focus target.
    */
   static int stateSeed = -632316253;
   public static SharedResource sharedResource;
   public static int sharedIndex;

   /**
    * Stores the reference as given. An index outside the grid throws
    * ArrayIndexOutOfBoundsException. A null cell is allowed, and resolveTile then returns
    * fallbackTile for it.
    */
   public void putTile(int x, int y, Tile tile) {
      this.tiles[x][y] = tile;
   }

   /**
    * Per-frame refresh. It resolves the tile to show, starts or keeps a transition toward it,
    * advances that transition, and then pushes every render setting. advanceMovement must run
    * before the draw steps so they read this frame's blended `current`. With a focus set, the
    * duration comes from the focus; otherwise it comes from stateSeed.
    */
   public void rebuild(RegionLoader loader, byte dummy) {
      try {
         Tile tile = this.resolveTile(loader, (byte) 125);
         if (this.focus != null) {
            // focusTile is non-null here because every method that sets a non-null focus also
            // creates it.
            this.focusTile.copyFrom(tile, (byte) 24);
            this.focusTile.bindTo(this, this.focus, (byte) -74);
            this.moveTo(this.focusTile, this.focus.getFocusIndex(1296929353), (byte) 70);
         } else {
            this.moveTo(tile, -2001192593 * TileScene.stateSeed, (byte) 29);
         }

         this.advanceMovement(-225193918);
         this.drawViewport((byte) 16);
         this.drawFogLayer(958628708);
         this.drawMinimapPass(424197737);
         this.drawOverlay(-996392264);
         this.drawLayers(550520442);
      } catch (RuntimeException ex) {
         // Runtime failures are rethrown through GameThread.wrap, tagged with a short method
         // label; the catch blocks in the other methods follow the same pattern.
         throw GameThread.wrap(ex, "tu.y(" + ')');
      }
   }

   /**
    * Sets or clears the focus target and begins a transition of the given duration. With a focus,
    * the resolved tile is copied into focusTile and adjusted through bindTo, so the grid tile
    * itself is not changed. Without a focus, the scene moves to the grid tile and focusTile is set
    * to null.
    */
   public void setTarget(RegionLoader loader, FocusTarget focus, int duration, int dummy) {
      try {
         this.focus = focus;
         Tile tile = this.resolveTile(loader, (byte) 127);
         if (null != this.focus) {
            if (null == this.focusTile) {
               this.focusTile = new Tile();
            }

            this.focusTile.copyFrom(tile, (byte) 24);
            this.focusTile.bindTo(this, this.focus, (byte) 9);
            this.moveTo(this.focusTile, duration, (byte) 33);
         } else {
            this.moveTo(tile, duration, (byte) 23);
            this.focusTile = null;
         }

      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.c(" + ')');
      }
   }

   /**
    * Returns the live `current` object itself, so a caller that changes it changes what the next
    * draw step renders.
    */
   public Tile getCurrentTile(byte dummy) {
      try {
         return this.current;
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.b(" + ')');
      }
   }

   /**
    * Brightness is (0.7 + brightness setting * 0.1 + ambient level) * scale; for example, setting
    * 3, ambient 0 and scale 2 give 2.0. The light coordinates are multiplied by 4 through the
    * shifts, so 10 becomes 40. The model comes from loadSprite's cache.
    */
   public void drawModelAt(float scale, float offsetX, float offsetY, int color, int lightX, int lightY, int lightZ, int modelId) {
      this.renderer.setBrightness((0.7F + ClientState.settings.brightness.getValue(630478344) * 0.1F + client.worldMap.getAmbientLevel((short) 13106)) * scale);
      this.renderer.setLight(color, offsetX, offsetY, lightX << 2, lightY << 2, lightZ << 2);
      this.renderer.setModel(this.loadSprite(modelId, -485485591));
   }

   /**
    * Clears all three caches; later loads recreate their entries from the renderer, the sprite
    * factory and the archive.
    */
   public void resetCaches(int dummy) {
      try {
         this.spriteCache.reset(1873171846);
         this.modelCache.reset(1873171846);
         this.floorCache.reset(1873171846);
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.d(" + ')');
      }
   }

   /**
    * On a cache miss it asks the renderer for the model and stores it under the same id, so later
    * calls for that id return the same object.
    */
   Model loadSprite(int id, int dummy) {
      try {
         Model cached = (Model) this.spriteCache.get(id);
         if (null != cached) {
            return cached;
         } else {
            Model created = this.renderer.createModel(id);
            this.spriteCache.put(created, id);
            return created;
         }
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.i(" + ')');
      }
   }

   /**
    * Key layout: second in bits 48-63, third in 32-47, fourth in 16-31 and first in 0-15. For
    * example, (1, 2, 3, 4) gives 0x0002000300040001. Only the low 16 bits of each argument count,
    * so 65536 and 0 produce the same key.
    */
   Sprite loadModel(int first, int second, int third, int fourth, byte dummy) {
      try {
         // the four 16-bit arguments packed into one cache key
         long key = (second & 65535L) << 48 | (third & 65535L) << 32
            | (fourth & 65535L) << 16
            | first & 65535L;
         Sprite sprite = (Sprite) this.modelCache.get(key);
         if (sprite == null) {
            // On a miss, the sprite is built by the default factory with the shared context and
            // cached under the packed key.
            sprite = SpriteFactories.defaultFactory.createSprite(first, second, third, fourth, ForwardingListener.sharedContext, (byte) 50);
            this.modelCache.put(sprite, key);
         }

         return sprite;
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.n(" + ')');
      }
   }

   /**
    * Returns the cached texture if there is one. Otherwise it loads the definition from the
    * archive and builds a texture from its pixels. A missing or wrongly sized definition yields
    * null and nothing is cached, so the next call for that id loads the definition again.
    */
   StackOpcodes loadFloorTexture(int id, int dummy) {
      try {
         StackOpcodes texture = (StackOpcodes) this.floorCache.get(id);
         if (texture != null) {
            return texture;
         } else {
            Definition definition = ModelCache.loadDefinition(this.archive, id);
            // only 256x16 images are accepted
            if (definition != null && definition.getWidth() == 256 && definition.getHeight() == 16) {
               int[] pixels = definition.getPixels(false);
               texture = this.renderer.createTexture(pixels);
               // A null texture from the renderer is returned but never put into the cache.
               if (texture != null) {
                  this.floorCache.put(texture, id);
               }
            }

            return texture;
         }
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.k(" + ')');
      }
   }

   /**
    * Same write as putTile, but a failure is wrapped.
    */
   public void setTileAt(int x, int y, Tile tile, int dummy) {
      try {
         this.tiles[x][y] = tile;
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.p(" + ')');
      }
   }

   /**
    * Does nothing until the renderer reports it is ready. Otherwise flatMode chooses between the
    * scene-wide transform and the one on the current tile.
    */
   void drawOverlay(int dummy) {
      try {
         if (!this.renderer.isReady()) {
            return;
         }

         if (this.flatMode) {
            this.renderer.setView(this.zoom, this.offsetA, this.scaleB, this.offsetB, this.scaleC);
         } else {
            this.renderer
               .setView(this.current.zoom, this.current.offsetA, this.current.scaleB, this.current.offsetB, this.current.scaleC);
         }
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.o(" + ')');
      }
   }

   /**
    * If the cell holds a tile, the light origin moves to that tile's position; an empty cell
    * leaves the origin unchanged. The viewport is redrawn in both cases, so a new origin takes
    * effect at once without waiting for the next refresh.
    */
   public void clickTile(int x, int y, byte dummy) {
      try {
         Tile tile = this.tiles[x][y];
         if (tile != null) {
            this.origin.setPosition(tile.position);
         }

         this.drawViewport((byte) 16);
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.l(" + ')');
      }
   }

   /**
    * Same steps as drawModelAt: the scaled brightness, the light with coordinates times 4, and the
    * model cached by id.
    */
   public void drawTileMarker(float scale, float offsetX, float offsetY, int color, int lightX, int lightY, int lightZ, int modelId, byte dummy) {
      try {
         this.renderer
            .setBrightness((0.7F + ClientState.settings.brightness.getValue(850800735) * 0.1F + client.worldMap.getAmbientLevel((short) 8046)) * scale);
         this.renderer.setLight(color, offsetX, offsetY, lightX << 2, lightY << 2, lightZ << 2);
         this.renderer.setModel(this.loadSprite(modelId, -1388044403));
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.z(" + ')');
      }
   }

   /**
    * Starts a transition toward the tile unless it already equals target. In that case any move in
    * progress keeps running untouched. A pending reset forces the duration to 0 and clears the
    * flag. A non-zero duration first snapshots `current` into `previous` so interpolation starts
    * from what is on screen now.
    */
   void moveTo(Tile tile, int duration, byte dummy) {
      try {
         if (this.resetPending) {
            this.resetPending = false;
            duration = 0;
         }

         // isSame decides whether this counts as a new destination; only a new one restamps the
         // clock and timers.
         if (!this.target.isSame(tile, 1719938604)) {
            this.target.copyFrom(tile, (byte) 24);
            this.lastTime = Clock.now(797784268) * -3746313396079389991L;
            this.timer = duration * 405102621;
            this.tickCount = this.timer * 433552155;
            if (0 != this.tickCount * 1048091887) {
               // With a zero duration, previous keeps its old contents, because no blend from it
               // is needed.
               this.previous.copyFrom(this.current, (byte) 24);
               if (null != this.current.nextTile) {
                  // When isDetached reports true, one copy of the next tile is shared by previous
                  // and current, so both refer to the same object from here on.
                  if (this.current.nextTile.isDetached(2063408672)) {
                     this.previous.nextTile = this.current.nextTile.copy(1404360220);
                     this.current.nextTile = this.previous.nextTile;
                  }

                  // Links the current next tile to the target's one only when they are different
                  // objects.
                  if (this.current.nextTile != null && this.target.nextTile != this.current.nextTile) {
                     this.current.nextTile.linkTo(this.target.nextTile, (short) 26192);
                  }
               }
            }
         }
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.q(" + ')');
      }
   }

   /**
    * Turns off the layer override: every id is set to -1 (empty) and every weight to 0, so
    * drawLayers falls back to the current tile's layers. The local variables alias the same two
    * arrays.
    */
   void resetLayers(int dummy) {
      try {
         this.layersActive = false;
         int[] ids = this.layerIds;
         int[] idsRef = this.layerIds;
         this.layerIds[2] = -1;
         idsRef[1] = -1;
         ids[0] = -1;
         float[] weights = this.layerWeights;
         float[] weightsRef = this.layerWeights;
         this.layerWeights[2] = 0.0F;
         weightsRef[1] = 0.0F;
         weights[0] = 0.0F;
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.a(" + ')');
      }
   }

   /**
    * The fill height is (tile height + 256) * 4; for example, a height of 100 gives 1424. It is
    * passed only when the minimap setting reads 1, and -1 is passed otherwise.
    */
   public void drawMinimapPass(int dummy) {
      try {
         int height = this.current.tileHeight * 66069729 + 256;
         int shifted = height << 2;
         int fillHeight = shifted + 0;
         this.renderer.setFill(this.current.fillColor * -532734689, ClientState.settings.minimapSetting.getValue(748167235) == 1 ? fillHeight : -1, 0);
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.u(" + ')');
      }
   }

   /**
    * Same steps as setTarget, without the exception wrapping.
    */
   public void focusOn(RegionLoader loader, FocusTarget focus, int duration) {
      this.focus = focus;
      Tile tile = this.resolveTile(loader, (byte) 126);
      if (null != this.focus) {
         if (null == this.focusTile) {
            this.focusTile = new Tile();
         }

         this.focusTile.copyFrom(tile, (byte) 24);
         this.focusTile.bindTo(this, this.focus, (byte) 3);
         this.moveTo(this.focusTile, duration, (byte) 15);
      } else {
         this.moveTo(tile, duration, (byte) -12);
         this.focusTile = null;
      }
   }

   /**
    * Same cache-or-create path as loadSprite.
    */
   Model loadSpriteAlt(int id) {
      Model cached = (Model) this.spriteCache.get(id);
      if (null != cached) {
         return cached;
      } else {
         Model created = this.renderer.createModel(id);
         this.spriteCache.put(created, id);
         return created;
      }
   }

   /**
    * Picks the tile for the current view. When neither game-state check holds, it takes the active
    * target's first position divided by 8; for example, (200, 96) gives (25, 12). If there is no
    * target, or the result lies outside the map width or height divided by 8, it uses half that
    * range. Otherwise it shifts the camera fields written by updateCameraSmoothing right by 12;
    * for example, 81920 becomes 20. A null cell yields fallbackTile.
    */
   Tile resolveTile(RegionLoader loader, byte dummy) {
      try {
         Object placeholder = null;
         int tileX = -1;
         int tileY = -1;
         if (!StateChecks.isBlocked(client.gameState * -990390625, 1080250574)
            && !CalendarDate.isMembershipType(client.gameState * -990390625, (byte) -40)) {
            if (ConstantNames.activeTarget != null) {
               tileX = ConstantNames.activeTarget.xPositions[0] >> 3;
               tileY = ConstantNames.activeTarget.yPositions[0] >> 3;
            }

            // out of the map: fall back to the map centre
            if (tileX < 0 || tileX >= loader.getMapWidth((byte) 75) >> 3 || tileY < 0 || tileY >= loader.getMapHeight(-634378517) >> 3) {
               // For example, a map width of 512 gives a bound of 64 tiles in the check above and
               // a centre of 32 here.
               tileX = loader.getMapWidth((byte) 1) >> 4;
               tileY = loader.getMapHeight(1496914760) >> 4;
            }
         } else {
            tileX = 1939794263 * ByteUtil.displayFlags >> 12;
            tileY = ScriptHandler.counter * -2054503343 >> 12;
         }

         Tile tile = this.tiles[tileX][tileY];
         if (tile == null) {
            tile = this.fallbackTile;
         }

         return tile;
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.s(" + ')');
      }
   }

   /**
    * Passes the current tile's three fog values straight to the renderer.
    */
   void drawFogLayer(int dummy) {
      try {
         this.renderer.setFog(this.current.fogX, this.current.fogY, this.current.fogZ, 1023676911);
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.v(" + ')');
      }
   }

   /**
    * Does nothing when the renderer is not enabled. Each of the three slots loads a texture only
    * for an id above -1. A slot with -1, or a texture rejected by the 256x16 check, is passed as
    * null next to its weight, so the renderer always receives all three pairs.
    */
   void drawLayers(int dummy) {
      try {
         if (!this.renderer.isEnabled()) {
            return;
         }

         StackOpcodes first = null;
         StackOpcodes second = null;
         StackOpcodes third = null;
         if (this.layersActive) {
            if (this.layerIds[0] > -1) {
               first = this.loadFloorTexture(this.layerIds[0], 1662116054);
            }

            if (this.layerIds[1] > -1) {
               second = this.loadFloorTexture(this.layerIds[1], -557403154);
            }

            if (this.layerIds[2] > -1) {
               third = this.loadFloorTexture(this.layerIds[2], 126338559);
            }

            // The override path, used after layersActive is set, takes ids and weights from the
            // scene arrays.
            this.renderer.setLayers(first, this.layerWeights[0], second, this.layerWeights[1], third, this.layerWeights[2]);
         } else {
            if (this.current.layerOps[0] > -1) {
               first = this.loadFloorTexture(this.current.layerOps[0], 1281979694);
            }

            if (this.current.layerOps[1] > -1) {
               second = this.loadFloorTexture(this.current.layerOps[1], -1792511281);
            }

            if (this.current.layerOps[2] > -1) {
               third = this.loadFloorTexture(this.current.layerOps[2], 314147267);
            }

            // The default path takes layerOps and layerValues from the interpolated current tile.
            this.renderer.setLayers(first, this.current.layerValues[0], second, this.current.layerValues[1], third, this.current.layerValues[2]);
         }
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.j(" + ')');
      }
   }

   /**
    * Restores the neutral transform: zoom and both scales 1, offsets 0, flatMode off.
    */
   void resetTransform(int dummy) {
      try {
         this.flatMode = false;
         this.zoom = 1.0F;
         this.offsetA = 0.0F;
         this.scaleB = 1.0F;
         this.offsetB = 0.0F;
         this.scaleC = 1.0F;
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.w(" + ')');
      }
   }

   /**
    * Builds a width x height grid with every cell null, so resolveTile returns fallbackTile until
    * tiles are stored. Field initialisers run before this body, so spriteCache already exists when
    * the sky model is loaded. markDirty makes the first moveTo immediate, and the two reset calls
    * set the default layers and transform.
    */
   public TileScene(RenderContext2 renderer, ArchiveCache archive, int width, int height) {
      try {
         this.renderer = renderer;
         this.archive = archive;
         this.tiles = new Tile[width][height];
         if (-1 != skyModelId * -448537449) {
            skyModel = this.loadSprite(skyModelId * -448537449, -1388138993);
         }

         cachedModel = null;
         this.fallbackTile = new Tile();
         this.current = new Tile();
         this.previous = new Tile();
         this.target = new Tile();
         this.markDirty((byte) 63);
         this.resetLayers(703164878);
         this.resetTransform(1687326195);
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.<init>(" + ')');
      }
   }

   /**
    * Fetches the current style from StyleTable and lets MiscUtil push its values onto the frame.
    */
   static final void runCommand(ScriptFrame frame, int dummy) {
      try {
         StyleHandle style = StyleTable.getStyle(833425330);
         MiscUtil.pushValues(style, frame, 19093471);
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.wh(" + ')');
      }
   }

   /**
    * Stores 1 when client.optionEnabled is set and 0 otherwise into the int-stack slot just below
    * the adjusted stack pointer.
    */
   static final void pushBoolFlag(ScriptFrame frame, byte dummy) {
      try {
         frame.intStack[(frame.intSp -= 907097457) * 699208815 - 1] = client.optionEnabled ? 1 : 0;
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.apx(" + ')');
      }
   }

   /**
    * Takes the top string from the frame. If TextUtil.endsWithMarker returns non-null, the last
    * character is dropped; for example, a 5-character string keeps its first 4. The widget text is
    * set to the resolved string and the widget is marked dirty so it is redrawn.
    */
   static final void popTextInto(Widget widget, Context context, ScriptFrame frame, int dummy) {
      try {
         String text = (String) frame.stringStack[(frame.stringSp -= 1241736361) * 157384601];
         String marker = TextUtil.endsWithMarker(text, frame, (byte) 124);
         if (marker != null) {
            text = text.substring(0, text.length() - 1);
         }

         widget.text = EffectHandlerD.resolveString(text, frame, 201523429);
         widget.dirty = true;
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.nm(" + ')');
      }
   }

   /**
    * Reads four ints from the int stack: x, y, horizontal alignment and vertical alignment. The
    * scroll offsets are reset to 0, and both alignments are clamped to 0..4, so 7 becomes 4 and -2
    * becomes 0. The widget is then laid out and its scene opened, and a widget with no children is
    * logged.
    */
   static final void setBounds(Widget widget, Context context, ScriptFrame frame, byte dummy) {
      try {
         frame.intSp -= 666577468;
         widget.posX = 1466129605 * frame.intStack[frame.intSp * 699208815];
         widget.posY = -814859777 * frame.intStack[frame.intSp * 699208815 + 1];
         widget.scrollX = 0;
         widget.scrollY = 0;
         int alignX = frame.intStack[frame.intSp * 699208815 + 2];
         if (alignX < 0) {
            alignX = 0;
         } else if (alignX > 4) {
            alignX = 4;
         }

         int alignY = frame.intStack[699208815 * frame.intSp + 3];
         if (alignY < 0) {
            alignY = 0;
         } else if (alignY > 4) {
            alignY = 4;
         }

         widget.alignX = (byte) alignX;
         widget.alignY = (byte) alignY;
         Layout.apply(widget, -1602736650);
         GzipDecompressor.openScene(context, widget, (byte) -61);
         if (widget.childCount * -235397643 == 0) {
            Logger.logWidget(context, widget, false, (byte) 4);
         }
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.bp(" + ')');
      }
   }

   /**
    * Returns without change when the feature gate is off. A plane that differs from the stored
    * seed replaces LoginManager.sessionKey with a fixed value before the new plane is stored. The
    * connection buffer is then flushed and the dialog state set to 3.
    */
   public static void setActivePlane(int plane, int dummy) {
      try {
         if (!FeatureGate.isEnabled(1054050128)) {
            return;
         }

         if (LoginManager.loginTokenSeed * -890240939 != plane) {
            LoginManager.sessionKey = 4619491366376231185L;
         }

         LoginManager.loginTokenSeed = -91423491 * plane;
         client.connection.flushBuffer(-1077096665);
         DialogUi.setState(3, -72293387);
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.l(" + ')');
      }
   }

   /**
    * Takes an index from the int stack and pushes the matching SymbolTable entry name. When
    * mapData is null or the index reaches the slot limit, it pushes an empty string, so exactly
    * one string is always pushed.
    */
   static final void pushEntryName(ScriptFrame frame, int dummy) {
      try {
         int index = frame.intStack[(frame.intSp -= -907097457) * 699208815];
         if (client.mapData != null && index < ConfigLimits.slotLimit * -933813925) {
            frame.stringStack[(frame.stringSp += 1241736361) * 157384601 - 1] = SymbolTable.entries[index].name;
         } else {
            frame.stringStack[(frame.stringSp += 1241736361) * 157384601 - 1] = "";
         }

      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.yf(" + ')');
      }
   }

   /**
    * Runs only while both curve indices are set, meaning neither reads -1. Each call advances
    * progress by a speed blended linearly from accelStart to accelEnd; for example, start 100, end
    * 300 and progress 32768 give 100 + (200 * 32768 >> 16) = 200. It then evaluates a cubic per
    * axis for the camera position on curve A and the look-at point on curve B, and derives pitch,
    * yaw and distance from them.
    */
   public static final void updateCameraSmoothing(int dummy) {
      try {
         if (-1 != client.curveIndexA * -815689987 && -1054485477 * client.curveIndexB != -1) {
            int step = (
                  58099207 * client.accelStart
                     + ((-533356609 * client.accelEnd - 58099207 * client.accelStart) * (-492678247 * client.segmentProgress) >> 16)
               )
               * 1;
            client.segmentProgress += step * -1865461591;
            // On reaching 65535 the progress restarts. hasFrameEvents is true only on the first
            // wrap after a call that did not wrap, and every call that does not wrap clears both
            // flags.
            if (-492678247 * client.segmentProgress >= 65535) {
               client.segmentProgress = -1076252841;
               if (!client.wasWrapped) {
                  client.hasFrameEvents = true;
               } else {
                  client.hasFrameEvents = false;
               }

               client.wasWrapped = true;
            } else {
               client.hasFrameEvents = false;
               client.wasWrapped = false;
            }

            float progress = -492678247 * client.segmentProgress / 65535.0F;
            // camera position on the first spline
            float[] position = new float[3];
            int sample = -1811810682 * client.sampleIndex;

            for (int axis = 0; axis < 3; axis++) {
               // Each axis uses four consecutive samples starting at `sample` as the cubic's
               // coefficients, evaluated at the fraction progress / 65535.
               int start = 3 * client.curveData[client.curveIndexA * -815689987][sample][axis];
               int next = 3 * client.curveData[-815689987 * client.curveIndexA][sample + 1][axis];
               int control = 3
                  * (client.curveData[client.curveIndexA * -815689987][sample + 2][axis] - client.curveData[client.curveIndexA * -815689987][sample + 3][axis]
                     + client.curveData[client.curveIndexA * -815689987][sample + 2][axis]);
               int base = client.curveData[client.curveIndexA * -815689987][sample][axis];
               position[axis] = base + progress * (next - start + progress * ((next + (client.curveData[client.curveIndexA * -815689987][sample + 2][axis] - base) - control) * progress + (control + (start - next * 2))));
            }

            WorldMapCoord cameraTile = client.worldMap.getCameraTile((byte) -101);
            // X and Z are stored relative to the camera tile's local coordinates; resolveTile
            // later shifts these same fields right by 12 to pick a grid cell.
            ByteUtil.displayFlags = ((int) position[0] - cameraTile.localX * -1830009344) * 1972900455;
            CameraPosition.height = (int) position[1] * -1136654461;
            ScriptHandler.counter = 1911358641 * ((int) position[2] - cameraTile.localY * 198318592);
            // look-at point on the second spline
            float[] lookAt = new float[3];
            int lookSample = client.plane * 105633350;

            for (int axis = 0; axis < 3; axis++) {
               int start = client.curveData[-1054485477 * client.curveIndexB][lookSample][axis] * 3;
               int next = 3 * client.curveData[client.curveIndexB * -1054485477][lookSample + 1][axis];
               int control = (client.curveData[-1054485477 * client.curveIndexB][lookSample + 2][axis]
                     - (client.curveData[client.curveIndexB * -1054485477][lookSample + 3][axis]
                        - client.curveData[-1054485477 * client.curveIndexB][lookSample + 2][axis]))
                  * 3;
               int base = client.curveData[client.curveIndexB * -1054485477][lookSample][axis];
               lookAt[axis] = base + (next - start + progress * (progress * (next + (client.curveData[client.curveIndexB * -1054485477][lookSample + 2][axis] - base) - control) + (start - next * 2 + control))) * progress;
            }

            float dx = lookAt[0] - position[0];
            float dy = -1.0F * (lookAt[1] - position[1]);
            float dz = lookAt[2] - position[2];
            // atan2 gives radians, and 2607.5945876176133 is 16384 / 2π, so a full turn maps to
            // 16384 units, masked to 0..16383. For example, a pitch of π/2 gives 4096.
            ScrollState.pitch = ((int)(Math.atan2(dy, Math.sqrt(dz * dz + dx * dx)) * 2607.5945876176133) & 16383) * -1876505251;
            CameraOffsets.yaw = ((int)(-Math.atan2(dx, dz) * 2607.5945876176133) & 16383) * 2014904691;
            // Distance blends linearly between the fourth component of samples `sample` and
            // `sample + 2`, using the raw progress shifted right by 16.
            ScrollCounter.distance = 1425216235 * (client.curveData[client.curveIndexA * -815689987][sample][3] + (client.segmentProgress * -492678247 * (client.curveData[-815689987 * client.curveIndexA][sample + 2][3] - client.curveData[-815689987 * client.curveIndexA][sample][3]) >> 16));
         }
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.hd(" + ')');
      }
   }

   /**
    * Reads one unsigned byte, maps it to a mode and hands the rest of the buffer to that mode's
    * reader. Any mode other than the three handled returns null, with only that one byte consumed
    * here.
    */
   public static SceneData decodeVariant(PacketBuffer buffer, byte dummy) {
      try {
         ModeType mode = ModeResolver.resolveMode(buffer.readUnsignedByte((byte) -84), 1426434989);
         if (mode == ModeType.OGG) {
            return OggMediaDecoder.readFrameHeader(buffer, (byte) 79);
         } else if (ModeType.SCENE == mode) {
            return SceneReader.read(buffer, 1873255209);
         } else {
            return ModeType.LOCATIONS == mode ? LocRenderable.readIdArray(buffer, (byte) 1) : null;
         }
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.y(" + ')');
      }
   }

   /**
    * Lights the current tile's model: brightness uses the same formula as drawModelAt scaled by
    * current.scale, and the light sits at the origin times 4. Refreshes call it right after
    * advanceMovement, so it shows the blended state.
    */
   void drawViewport(byte dummy) {
      try {
         this.renderer.setBrightness((0.7F + ClientState.settings.brightness.getValue(-1559870611) * 0.1F + client.worldMap.getAmbientLevel((short) 14139)) * this.current.scale);
         this.renderer
            .setLight(this.current.color * 1093089579, this.current.offsetX, this.current.offsetY, (int) this.origin.x << 2, (int) this.origin.y << 2, (int) this.origin.z << 2);
         this.renderer.setModel(this.current.model);
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.t(" + ')');
      }
   }

   /**
    * Same transition start as moveTo, without the exception wrapping.
    */
   void moveToTile(Tile tile, int duration) {
      if (this.resetPending) {
         this.resetPending = false;
         duration = 0;
      }

      if (!this.target.isSame(tile, 845499784)) {
         this.target.copyFrom(tile, (byte) 24);
         this.lastTime = Clock.now(797784268) * -3746313396079389991L;
         this.timer = duration * 405102621;
         this.tickCount = this.timer * 433552155;
         if (0 != this.tickCount * 1048091887) {
            this.previous.copyFrom(this.current, (byte) 24);
            if (null != this.current.nextTile) {
               if (this.current.nextTile.isDetached(2063408672)) {
                  this.previous.nextTile = this.current.nextTile.copy(-486806774);
                  this.current.nextTile = this.previous.nextTile;
               }

               if (this.current.nextTile != null && this.target.nextTile != this.current.nextTile) {
                  this.current.nextTile.linkTo(this.target.nextTile, (short) 10585);
               }
            }
         }
      }
   }

   /**
    * The next moveTo will apply its tile with zero duration.
    */
   public void markResetPending() {
      this.resetPending = true;
   }

   /**
    * Same as drawFogLayer.
    */
   void drawFogAlt() {
      this.renderer.setFog(this.current.fogX, this.current.fogY, this.current.fogZ, -330898102);
   }

   /**
    * Works only while the timer reads non-negative, so an idle scene costs one check. Elapsed
    * clock time since lastTime is subtracted from the timer. While time remains, `current` is
    * blended from previous to target by (total - remaining) / total; for example, total 500 and
    * remaining 200 give 0.6. Once time runs out, current snaps to target and the timer returns to
    * its idle value.
    */
   void advanceMovement(int dummy) {
      try {
         if (this.timer * -1378328011 >= 0) {
            long now = Clock.now(797784268);
            this.timer = (int)(this.timer - (now - -6380187143313633943L * this.lastTime) * 405102621L);
            if (-1378328011 * this.timer > 0) {
               float fraction = (float) (1048091887 * this.tickCount - this.timer * -1378328011) / (1048091887 * this.tickCount);
               this.current.interpolate(this.renderer, this.previous, this.target, fraction, -750838286);
            } else {
               this.current.copyFrom(this.target, (byte) 24);
               if (this.current.nextTile != null) {
                  this.current.nextTile.reset(-1311792496);
               }

               this.timer = -405102621;
            }

            // Reached only while a transition runs; when idle, lastTime is left alone because
            // moveTo restamps it when the next transition begins.
            this.lastTime = -3746313396079389991L * now;
         }
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.m(" + ')');
      }
   }

   /**
    * Returns the live current tile, as getCurrentTile does.
    */
   public Tile getTileA() {
      return this.current;
   }

   /**
    * Same sequence as rebuild: resolve, move, advance, then the five draw steps in the same order.
    */
   public void refreshView(RegionLoader loader) {
      Tile tile = this.resolveTile(loader, (byte) 125);
      if (this.focus != null) {
         this.focusTile.copyFrom(tile, (byte) 24);
         this.focusTile.bindTo(this, this.focus, (byte) -48);
         this.moveTo(this.focusTile, this.focus.getFocusIndex(1296929353), (byte) 8);
      } else {
         this.moveTo(tile, -2001192593 * TileScene.stateSeed, (byte) 97);
      }

      this.advanceMovement(-577622386);
      this.drawViewport((byte) 16);
      this.drawFogLayer(-143429661);
      this.drawMinimapPass(217359472);
      this.drawOverlay(-996392264);
      this.drawLayers(-1284907486);
   }

   /**
    * Same effect as markResetPending, with wrapping.
    */
   public void markDirty(byte dummy) {
      try {
         this.resetPending = true;
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.f(" + ')');
      }
   }

   /**
    * Same steps as setTarget.
    */
   public void setFocus(RegionLoader loader, FocusTarget focus, int duration) {
      this.focus = focus;
      Tile tile = this.resolveTile(loader, (byte) 125);
      if (null != this.focus) {
         if (null == this.focusTile) {
            this.focusTile = new Tile();
         }

         this.focusTile.copyFrom(tile, (byte) 24);
         this.focusTile.bindTo(this, this.focus, (byte) 11);
         this.moveTo(this.focusTile, duration, (byte) 71);
      } else {
         this.moveTo(tile, duration, (byte) -100);
         this.focusTile = null;
      }
   }

   /**
    * Same sequence as rebuild.
    */
   public void refreshPlayerView(RegionLoader loader) {
      Tile tile = this.resolveTile(loader, (byte) 127);
      if (this.focus != null) {
         this.focusTile.copyFrom(tile, (byte) 24);
         this.focusTile.bindTo(this, this.focus, (byte) 15);
         this.moveTo(this.focusTile, this.focus.getFocusIndex(1296929353), (byte) 47);
      } else {
         this.moveTo(tile, -2001192593 * TileScene.stateSeed, (byte) 36);
      }

      this.advanceMovement(-281993561);
      this.drawViewport((byte) 16);
      this.drawFogLayer(1840203095);
      this.drawMinimapPass(-503033991);
      this.drawOverlay(-996392264);
      this.drawLayers(847134606);
   }

   /**
    * Same steps as setTarget.
    */
   public void assignTarget(RegionLoader loader, FocusTarget focus, int duration) {
      this.focus = focus;
      Tile tile = this.resolveTile(loader, (byte) 124);
      if (null != this.focus) {
         if (null == this.focusTile) {
            this.focusTile = new Tile();
         }

         this.focusTile.copyFrom(tile, (byte) 24);
         this.focusTile.bindTo(this, this.focus, (byte) 82);
         this.moveTo(this.focusTile, duration, (byte) 12);
      } else {
         this.moveTo(tile, duration, (byte) -36);
         this.focusTile = null;
      }
   }

   /**
    * Same steps as setTarget.
    */
   public void assignFocus(RegionLoader loader, FocusTarget focus, int duration) {
      this.focus = focus;
      Tile tile = this.resolveTile(loader, (byte) 124);
      if (null != this.focus) {
         if (null == this.focusTile) {
            this.focusTile = new Tile();
         }

         this.focusTile.copyFrom(tile, (byte) 24);
         this.focusTile.bindTo(this, this.focus, (byte) 54);
         this.moveTo(this.focusTile, duration, (byte) 26);
      } else {
         this.moveTo(tile, duration, (byte) -41);
         this.focusTile = null;
      }
   }

   /**
    * Same fill calculation as drawMinimapPass.
    */
   public void drawMinimap() {
      int height = this.current.tileHeight * 66069729 + 256;
      int shifted = height << 2;
      int fillHeight = shifted + 0;
      this.renderer.setFill(this.current.fillColor * -532734689, ClientState.settings.minimapSetting.getValue(256877562) == 1 ? fillHeight : -1, 0);
   }

   /**
    * Returns the live current tile.
    */
   public Tile getTileB() {
      return this.current;
   }

   /**
    * Copies the contents of the other scene's three tiles, not the references, together with its
    * clock stamp and both timers. This scene then continues the other's transition from the same
    * point, with elapsed time measured from the other's last update.
    */
   public void copyState(TileScene other, byte dummy) {
      try {
         this.current.copyFrom(other.current, (byte) 24);
         this.previous.copyFrom(other.previous, (byte) 24);
         this.target.copyFrom(other.target, (byte) 24);
         this.lastTime = 1L * other.lastTime;
         this.tickCount = other.tickCount * 1;
         this.timer = other.timer * 1;
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.g(" + ')');
      }
   }

   /**
    * Returns the live current tile.
    */
   public Tile getTileC() {
      return this.current;
   }

   /**
    * Same copy as copyState.
    */
   public void copyStateFrom(TileScene other) {
      this.current.copyFrom(other.current, (byte) 24);
      this.previous.copyFrom(other.previous, (byte) 24);
      this.target.copyFrom(other.target, (byte) 24);
      this.lastTime = 1L * other.lastTime;
      this.tickCount = other.tickCount * 1;
      this.timer = other.timer * 1;
   }

   /**
    * Same copy as copyState.
    */
   public void adoptState(TileScene other) {
      this.current.copyFrom(other.current, (byte) 24);
      this.previous.copyFrom(other.previous, (byte) 24);
      this.target.copyFrom(other.target, (byte) 24);
      this.lastTime = 1L * other.lastTime;
      this.tickCount = other.tickCount * 1;
      this.timer = other.timer * 1;
   }

   /**
    * Same copy as copyState.
    */
   public void mirrorState(TileScene other) {
      this.current.copyFrom(other.current, (byte) 24);
      this.previous.copyFrom(other.previous, (byte) 24);
      this.target.copyFrom(other.target, (byte) 24);
      this.lastTime = 1L * other.lastTime;
      this.tickCount = other.tickCount * 1;
      this.timer = other.timer * 1;
   }

   /**
    * Same selection as resolveTile.
    */
   Tile resolveTileAlt(RegionLoader loader) {
      Object placeholder = null;
      int tileX = -1;
      int tileY = -1;
      if (!StateChecks.isBlocked(client.gameState * -990390625, 1080250574)
         && !CalendarDate.isMembershipType(client.gameState * -990390625, (byte) -11)) {
         if (ConstantNames.activeTarget != null) {
            tileX = ConstantNames.activeTarget.xPositions[0] >> 3;
            tileY = ConstantNames.activeTarget.yPositions[0] >> 3;
         }

         if (tileX < 0 || tileX >= loader.getMapWidth((byte) -25) >> 3 || tileY < 0 || tileY >= loader.getMapHeight(1482621943) >> 3) {
            tileX = loader.getMapWidth((byte) -3) >> 4;
            tileY = loader.getMapHeight(1601838047) >> 4;
         }
      } else {
         tileX = 1939794263 * ByteUtil.displayFlags >> 12;
         tileY = ScriptHandler.counter * -2054503343 >> 12;
      }

      Tile tile = this.tiles[tileX][tileY];
      if (tile == null) {
         tile = this.fallbackTile;
      }

      return tile;
   }

   /**
    * Same packed-key lookup as loadModel.
    */
   Sprite loadModelAlt(int first, int second, int third, int fourth) {
      long key = (second & 65535L) << 48 | (third & 65535L) << 32 | (fourth & 65535L) << 16 | first & 65535L;
      Sprite sprite = (Sprite) this.modelCache.get(key);
      if (sprite == null) {
         sprite = SpriteFactories.defaultFactory.createSprite(first, second, third, fourth, ForwardingListener.sharedContext, (byte) 46);
         this.modelCache.put(sprite, key);
      }

      return sprite;
   }

   /**
    * Same load and 256x16 check as loadFloorTexture; rejected ids are not cached.
    */
   StackOpcodes loadFloorAlt(int id) {
      StackOpcodes texture = (StackOpcodes) this.floorCache.get(id);
      if (texture != null) {
         return texture;
      } else {
         Definition definition = ModelCache.loadDefinition(this.archive, id);
         if (definition != null && definition.getWidth() == 256 && definition.getHeight() == 16) {
            int[] pixels = definition.getPixels(false);
            texture = this.renderer.createTexture(pixels);
            if (texture != null) {
               this.floorCache.put(texture, id);
            }
         }

         return texture;
      }
   }

   /**
    * Renders the shared sky model with fixed settings. The brightness factor is constant, so
    * setting 3 with ambient 0 gives 1.1523438. The light position (-200, -240, -200) equals the
    * default origin (-50, -60, -50) times 4, as drawViewport would compute it. The fill height -1
    * matches what drawMinimapPass passes when the minimap setting is not 1.
    */
   public void drawSkyB() {
      this.renderer.setBrightness((0.7F + ClientState.settings.brightness.getValue(406302476) * 0.1F + client.worldMap.getAmbientLevel((short) 24251)) * 1.1523438F);
      this.renderer.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
      this.renderer.setFill(13156520, -1, 0);
      this.renderer.setModel(skyModel);
   }

   /**
    * Same selection as resolveTile.
    */
   Tile resolveTileB(RegionLoader loader) {
      Object placeholder = null;
      int tileX = -1;
      int tileY = -1;
      if (!StateChecks.isBlocked(client.gameState * -990390625, 1080250574)
         && !CalendarDate.isMembershipType(client.gameState * -990390625, (byte) -31)) {
         if (ConstantNames.activeTarget != null) {
            tileX = ConstantNames.activeTarget.xPositions[0] >> 3;
            tileY = ConstantNames.activeTarget.yPositions[0] >> 3;
         }

         if (tileX < 0 || tileX >= loader.getMapWidth((byte) -17) >> 3 || tileY < 0 || tileY >= loader.getMapHeight(-934922816) >> 3) {
            tileX = loader.getMapWidth((byte) -113) >> 4;
            tileY = loader.getMapHeight(1566565389) >> 4;
         }
      } else {
         tileX = 1939794263 * ByteUtil.displayFlags >> 12;
         tileY = ScriptHandler.counter * -2054503343 >> 12;
      }

      Tile tile = this.tiles[tileX][tileY];
      if (tile == null) {
         tile = this.fallbackTile;
      }

      return tile;
   }

   /**
    * Same fixed sky lighting as drawSkyB.
    */
   public void drawSkyA() {
      this.renderer.setBrightness((0.7F + ClientState.settings.brightness.getValue(883797376) * 0.1F + client.worldMap.getAmbientLevel((short) 5925)) * 1.1523438F);
      this.renderer.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
      this.renderer.setFill(13156520, -1, 0);
      this.renderer.setModel(skyModel);
   }

   /**
    * Same layer selection as drawLayers.
    */
   void drawLayersA() {
      if (!this.renderer.isEnabled()) {
         return;
      }

      StackOpcodes first = null;
      StackOpcodes second = null;
      StackOpcodes third = null;
      if (this.layersActive) {
         if (this.layerIds[0] > -1) {
            first = this.loadFloorTexture(this.layerIds[0], -732027029);
         }

         if (this.layerIds[1] > -1) {
            second = this.loadFloorTexture(this.layerIds[1], 809149261);
         }

         if (this.layerIds[2] > -1) {
            third = this.loadFloorTexture(this.layerIds[2], 204795528);
         }

         this.renderer.setLayers(first, this.layerWeights[0], second, this.layerWeights[1], third, this.layerWeights[2]);
      } else {
         if (this.current.layerOps[0] > -1) {
            first = this.loadFloorTexture(this.current.layerOps[0], -23709371);
         }

         if (this.current.layerOps[1] > -1) {
            second = this.loadFloorTexture(this.current.layerOps[1], 1373477172);
         }

         if (this.current.layerOps[2] > -1) {
            third = this.loadFloorTexture(this.current.layerOps[2], -1691705018);
         }

         this.renderer.setLayers(first, this.current.layerValues[0], second, this.current.layerValues[1], third, this.current.layerValues[2]);
      }
   }

   /**
    * Same as drawFogLayer.
    */
   void drawFogSimple() {
      this.renderer.setFog(this.current.fogX, this.current.fogY, this.current.fogZ, 933224918);
   }

   /**
    * Same selection as resolveTile.
    */
   Tile resolveTileC(RegionLoader loader) {
      Object placeholder = null;
      int tileX = -1;
      int tileY = -1;
      if (!StateChecks.isBlocked(client.gameState * -990390625, 1080250574)
         && !CalendarDate.isMembershipType(client.gameState * -990390625, (byte) 15)) {
         if (ConstantNames.activeTarget != null) {
            tileX = ConstantNames.activeTarget.xPositions[0] >> 3;
            tileY = ConstantNames.activeTarget.yPositions[0] >> 3;
         }

         if (tileX < 0 || tileX >= loader.getMapWidth((byte) 54) >> 3 || tileY < 0 || tileY >= loader.getMapHeight(574019944) >> 3) {
            tileX = loader.getMapWidth((byte) 49) >> 4;
            tileY = loader.getMapHeight(1414193475) >> 4;
         }
      } else {
         tileX = 1939794263 * ByteUtil.displayFlags >> 12;
         tileY = ScriptHandler.counter * -2054503343 >> 12;
      }

      Tile tile = this.tiles[tileX][tileY];
      if (tile == null) {
         tile = this.fallbackTile;
      }

      return tile;
   }

   /**
    * Same fixed sky lighting as drawSkyB.
    */
   public void drawSkyC() {
      this.renderer.setBrightness((0.7F + ClientState.settings.brightness.getValue(-1659704956) * 0.1F + client.worldMap.getAmbientLevel((short) 30461)) * 1.1523438F);
      this.renderer.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
      this.renderer.setFill(13156520, -1, 0);
      this.renderer.setModel(skyModel);
   }

   /**
    * Same selection as resolveTile.
    */
   Tile resolveTileD(RegionLoader loader) {
      Object placeholder = null;
      int tileX = -1;
      int tileY = -1;
      if (!StateChecks.isBlocked(client.gameState * -990390625, 1080250574)
         && !CalendarDate.isMembershipType(client.gameState * -990390625, (byte) 70)) {
         if (ConstantNames.activeTarget != null) {
            tileX = ConstantNames.activeTarget.xPositions[0] >> 3;
            tileY = ConstantNames.activeTarget.yPositions[0] >> 3;
         }

         if (tileX < 0 || tileX >= loader.getMapWidth((byte) -36) >> 3 || tileY < 0 || tileY >= loader.getMapHeight(-110428900) >> 3) {
            tileX = loader.getMapWidth((byte) -55) >> 4;
            tileY = loader.getMapHeight(151947442) >> 4;
         }
      } else {
         tileX = 1939794263 * ByteUtil.displayFlags >> 12;
         tileY = ScriptHandler.counter * -2054503343 >> 12;
      }

      Tile tile = this.tiles[tileX][tileY];
      if (tile == null) {
         tile = this.fallbackTile;
      }

      return tile;
   }

   /**
    * Same fixed sky lighting as drawSkyB.
    */
   public void drawSkyD() {
      this.renderer.setBrightness((0.7F + ClientState.settings.brightness.getValue(1115142652) * 0.1F + client.worldMap.getAmbientLevel((short) 29920)) * 1.1523438F);
      this.renderer.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
      this.renderer.setFill(13156520, -1, 0);
      this.renderer.setModel(skyModel);
   }

   /**
    * Same fixed sky lighting as drawSkyB, with failures wrapped.
    */
   public void drawSky(int dummy) {
      try {
         this.renderer.setBrightness((0.7F + ClientState.settings.brightness.getValue(1350442592) * 0.1F + client.worldMap.getAmbientLevel((short) 17984)) * 1.1523438F);
         this.renderer.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
         this.renderer.setFill(13156520, -1, 0);
         this.renderer.setModel(skyModel);
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.r(" + ')');
      }
   }

   /**
    * Same lighting and model as drawViewport.
    */
   void drawViewportA() {
      this.renderer.setBrightness((0.7F + ClientState.settings.brightness.getValue(-1285190526) * 0.1F + client.worldMap.getAmbientLevel((short) 28259)) * this.current.scale);
      this.renderer
         .setLight(this.current.color * 1093089579, this.current.offsetX, this.current.offsetY, (int) this.origin.x << 2, (int) this.origin.y << 2, (int) this.origin.z << 2);
      this.renderer.setModel(this.current.model);
   }

   /**
    * Same lighting and model as drawViewport.
    */
   void drawViewportB() {
      this.renderer.setBrightness((0.7F + ClientState.settings.brightness.getValue(1974931417) * 0.1F + client.worldMap.getAmbientLevel((short) 1033)) * this.current.scale);
      this.renderer
         .setLight(this.current.color * 1093089579, this.current.offsetX, this.current.offsetY, (int) this.origin.x << 2, (int) this.origin.y << 2, (int) this.origin.z << 2);
      this.renderer.setModel(this.current.model);
   }

   /**
    * Returns the live current tile.
    */
   public Tile getTileD() {
      return this.current;
   }

   /**
    * Same packed-key lookup as loadModel.
    */
   Sprite loadModelB(int first, int second, int third, int fourth) {
      long key = (second & 65535L) << 48 | (third & 65535L) << 32 | (fourth & 65535L) << 16 | first & 65535L;
      Sprite sprite = (Sprite) this.modelCache.get(key);
      if (sprite == null) {
         sprite = SpriteFactories.defaultFactory.createSprite(first, second, third, fourth, ForwardingListener.sharedContext, (byte) 117);
         this.modelCache.put(sprite, key);
      }

      return sprite;
   }

   /**
    * Same readiness check and transform choice as drawOverlay.
    */
   void drawOverlayNow() {
      if (!this.renderer.isReady()) {
         return;
      }

      if (this.flatMode) {
         this.renderer.setView(this.zoom, this.offsetA, this.scaleB, this.offsetB, this.scaleC);
      } else {
         this.renderer
            .setView(this.current.zoom, this.current.offsetA, this.current.scaleB, this.current.offsetB, this.current.scaleC);
      }
   }

   /**
    * Same fill calculation as drawMinimapPass.
    */
   public void drawMinimapAlt() {
      int height = this.current.tileHeight * 66069729 + 256;
      int shifted = height << 2;
      int fillHeight = shifted + 0;
      this.renderer.setFill(this.current.fillColor * -532734689, ClientState.settings.minimapSetting.getValue(1048540696) == 1 ? fillHeight : -1, 0);
   }

   /**
    * Same lighting and model as drawViewport.
    */
   void drawViewportC() {
      this.renderer.setBrightness((0.7F + ClientState.settings.brightness.getValue(1894463253) * 0.1F + client.worldMap.getAmbientLevel((short) 17365)) * this.current.scale);
      this.renderer
         .setLight(this.current.color * 1093089579, this.current.offsetX, this.current.offsetY, (int) this.origin.x << 2, (int) this.origin.y << 2, (int) this.origin.z << 2);
      this.renderer.setModel(this.current.model);
   }

   /**
    * Same readiness check and transform choice as drawOverlay.
    */
   void drawOverlayPass() {
      if (!this.renderer.isReady()) {
         return;
      }

      if (this.flatMode) {
         this.renderer.setView(this.zoom, this.offsetA, this.scaleB, this.offsetB, this.scaleC);
      } else {
         this.renderer
            .setView(this.current.zoom, this.current.offsetA, this.current.scaleB, this.current.offsetB, this.current.scaleC);
      }
   }

   /**
    * Puts the single fallbackTile object into every cell, not copies, so a change made through any
    * cell is seen through all of them. After this call resolveTile returns fallbackTile wherever
    * no new tile has been stored.
    */
   public void clearTiles(int dummy) {
      try {
         for (int x = 0; x < this.tiles.length; x++) {
            for (int y = 0; y < this.tiles[x].length; y++) {
               this.tiles[x][y] = this.fallbackTile;
            }
         }
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, "tu.x(" + ')');
      }
   }

   /**
    * Same neutral transform as resetTransform.
    */
   void resetFloats() {
      this.flatMode = false;
      this.zoom = 1.0F;
      this.offsetA = 0.0F;
      this.scaleB = 1.0F;
      this.offsetB = 0.0F;
      this.scaleC = 1.0F;
   }

   /**
    * Same layer selection as drawLayers.
    */
   void drawLayersB() {
      if (!this.renderer.isEnabled()) {
         return;
      }

      StackOpcodes first = null;
      StackOpcodes second = null;
      StackOpcodes third = null;
      if (this.layersActive) {
         if (this.layerIds[0] > -1) {
            first = this.loadFloorTexture(this.layerIds[0], 1670555564);
         }

         if (this.layerIds[1] > -1) {
            second = this.loadFloorTexture(this.layerIds[1], 772199521);
         }

         if (this.layerIds[2] > -1) {
            third = this.loadFloorTexture(this.layerIds[2], -672075988);
         }

         this.renderer.setLayers(first, this.layerWeights[0], second, this.layerWeights[1], third, this.layerWeights[2]);
      } else {
         if (this.current.layerOps[0] > -1) {
            first = this.loadFloorTexture(this.current.layerOps[0], 968919405);
         }

         if (this.current.layerOps[1] > -1) {
            second = this.loadFloorTexture(this.current.layerOps[1], 1478675639);
         }

         if (this.current.layerOps[2] > -1) {
            third = this.loadFloorTexture(this.current.layerOps[2], 1965567063);
         }

         this.renderer.setLayers(first, this.current.layerValues[0], second, this.current.layerValues[1], third, this.current.layerValues[2]);
      }
   }

   /**
    * Same layer selection as drawLayers.
    */
   void drawLayersC() {
      if (!this.renderer.isEnabled()) {
         return;
      }

      StackOpcodes first = null;
      StackOpcodes second = null;
      StackOpcodes third = null;
      if (this.layersActive) {
         if (this.layerIds[0] > -1) {
            first = this.loadFloorTexture(this.layerIds[0], -262556428);
         }

         if (this.layerIds[1] > -1) {
            second = this.loadFloorTexture(this.layerIds[1], -1161627028);
         }

         if (this.layerIds[2] > -1) {
            third = this.loadFloorTexture(this.layerIds[2], -335613710);
         }

         this.renderer.setLayers(first, this.layerWeights[0], second, this.layerWeights[1], third, this.layerWeights[2]);
      } else {
         if (this.current.layerOps[0] > -1) {
            first = this.loadFloorTexture(this.current.layerOps[0], 1311282100);
         }

         if (this.current.layerOps[1] > -1) {
            second = this.loadFloorTexture(this.current.layerOps[1], -1363060736);
         }

         if (this.current.layerOps[2] > -1) {
            third = this.loadFloorTexture(this.current.layerOps[2], 1508266295);
         }

         this.renderer.setLayers(first, this.current.layerValues[0], second, this.current.layerValues[1], third, this.current.layerValues[2]);
      }
   }
}
