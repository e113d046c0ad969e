/**
 * Binds a sprite texture to the BatchedSprite shader program. The constructor passes the native
 * toolkit up to the base class and then loads the program, its SpriteSampler uniform and its
 * Normal technique, so the three shader fields are assigned before any hook runs. Each of the five
 * drawing hooks activates that program and binds the inherited texture to the sampler at unit 0.
 * Two static helpers sit beside the renderer: one resolves a ClientScript through a shared cache
 * backed by an archive, trying three keys in turn, and one draws a location's map-scene sprite
 * rotated and sized to the location's footprint.
 */
public class BatchedSpriteRenderer extends SpriteRendererBase {
   /**
    * Program handle replaced by whichever loader ran last; every hook activates it, so it has to
    * be loaded first, which the constructor does.
    */
   ShaderProgram shader;
   /**
    * Uniform looked up on the current program during loading; the hooks bind the texture to it.
    */
   ShaderUniform sampler;
   /**
    * Technique looked up on the program and installed with setTarget during loading.
    */
   ShaderPass attribute;

   @Override
   public void draw() {
      // Activates the program before binding the texture, the order all five hooks share; the
      // texture goes to unit 0 with flag byte 1.
      this.shader.activate();
      this.shader.setTexture(this.sampler, 0, this.texture, (byte)1);
   }

   /**
    * Replaces all three shader fields in order: program, sampler uniform, Normal technique, then
    * makes that technique the target. The byte argument is not read, and the result is true
    * whenever no ShaderException escapes.
    */
   boolean loadShader(byte ignored) throws ShaderException {
      this.shader = this.renderContext.loadShader("BatchedSprite");
      this.sampler = this.shader.getUniform("SpriteSampler", -33225921);
      this.attribute = this.shader.getTechnique("Normal", 2055727410);
      this.shader.setTarget(this.attribute);
      return true;
   }

   @Override
   public void render() {
      // Same activate-then-bind sequence as draw.
      this.shader.activate();
      this.shader.setTexture(this.sampler, 0, this.texture, (byte)1);
   }

   public BatchedSpriteRenderer(NativeToolkit context) throws ShaderException {
      super(context);
      // Any ShaderException from loading propagates out of the constructor, so a constructed
      // renderer has its shader fields assigned.
      this.loadShader((byte)8);
   }

   /**
    * Same sequence as loadShader, differing only in the numeric arguments to getUniform and
    * getTechnique, and taking no parameter.
    */
   boolean loadShaderAlt() throws ShaderException {
      this.shader = this.renderContext.loadShader("BatchedSprite");
      this.sampler = this.shader.getUniform("SpriteSampler", -350962628);
      this.attribute = this.shader.getTechnique("Normal", 1860139895);
      this.shader.setTarget(this.attribute);
      return true;
   }

   @Override
   public void release() {
      this.shader.activate();
      this.shader.setTexture(this.sampler, 0, this.texture, (byte)1);
   }

   @Override
   public void flush() {
      this.shader.activate();
      this.shader.setTexture(this.sampler, 0, this.texture, (byte)1);
   }

   @Override
   public void end() {
      this.shader.activate();
      this.shader.setTexture(this.sampler, 0, this.texture, (byte)1);
   }

   /**
    * Same sequence as loadShader with other numeric lookup arguments.
    */
   boolean loadShaderAltB() throws ShaderException {
      this.shader = this.renderContext.loadShader("BatchedSprite");
      this.sampler = this.shader.getUniform("SpriteSampler", -807195309);
      this.attribute = this.shader.getTechnique("Normal", 2134209411);
      this.shader.setTarget(this.attribute);
      return true;
   }

   /**
    * Same sequence as loadShader with other numeric lookup arguments.
    */
   boolean loadShaderAltC() throws ShaderException {
      this.shader = this.renderContext.loadShader("BatchedSprite");
      this.sampler = this.shader.getUniform("SpriteSampler", 600498920);
      this.attribute = this.shader.getTechnique("Normal", 2020107683);
      this.shader.setTarget(this.attribute);
      return true;
   }

   // Tries the primary id, then the secondary id, then the default entry; each is cached once decoded.
   static ClientScript loadSprite(ControlEvent actionType, int primaryId, int secondaryId, int ignored) {
      // Shift binds tighter than OR, so the shifted primary id is ORed into the type term:
      // primaryId 5 contributes 5 << 10 = 5120, and any bits it shares with the type term merge
      // rather than add.
      int key = actionType.typeId * 344733081 | primaryId << 10;
      // Entries are stored under the int key widened to long and shifted left 16, the same form
      // putEntry uses below, so lookups and stores must keep this transform in step.
      ClientScript sprite = (ClientScript) RegionModelLoader.cache.getCached((long)key << 16);
      if (sprite != null) {
         return sprite;
      } else {
         // On a cache miss the archive slot for the key is read; a null result moves the search on
         // to the secondary key.
         byte[] data = RsaHandshakeReader.archive.readFirstFile(RsaHandshakeReader.archive.resolveSlot(key, 2029445812), -1455757432);
         if (data != null) {
            // A payload of at most one byte ends the whole search with null and is not cached, so
            // later calls read the archive again.
            if (data.length <= 1) {
               return null;
            } else {
               try {
                  sprite = CacheLoadTask.decodeClientScript(data, (byte)0);
               } catch (Exception exception) {
                  // Decode failures are rethrown unchecked with the key appended to the message,
                  // which stops the fallback chain.
                  throw new RuntimeException(exception.getMessage() + " " + key);
               }

               // The action type is stamped on the decoded script before caching, so later cache
               // hits carry it too.
               sprite.actionType = actionType;
               RegionModelLoader.cache.putEntry(sprite, (long)key << 16);
               return sprite;
            }
         } else {
            // The secondary key adds 65536 before shifting: secondaryId 3 gives (3 + 65536) << 10
            // = 67111936, ORed into the type term.
            key = actionType.typeId * 344733081 | secondaryId + 65536 << 10;
            sprite = (ClientScript) RegionModelLoader.cache.getCached((long)key << 16);
            if (sprite != null) {
               return sprite;
            } else {
               data = RsaHandshakeReader.archive.readFirstFile(RsaHandshakeReader.archive.resolveSlot(key, 1701222678), -2016436603);
               if (data != null) {
                  if (data.length <= 1) {
                     return null;
                  } else {
                     try {
                        sprite = CacheLoadTask.decodeClientScript(data, (byte)0);
                     } catch (Exception exception) {
                        throw new RuntimeException(exception.getMessage() + " " + key);
                     }

                     sprite.actionType = actionType;
                     RegionModelLoader.cache.putEntry(sprite, (long)key << 16);
                     return sprite;
                  }
               } else {
                  // The last key ORs a fixed constant in place of a shifted id and is tried only
                  // after both earlier keys found no archive data.
                  key = actionType.typeId * 344733081 | 67106816;
                  sprite = (ClientScript) RegionModelLoader.cache.getCached((long)key << 16);
                  if (sprite != null) {
                     return sprite;
                  } else {
                     data = RsaHandshakeReader.archive.readFirstFile(RsaHandshakeReader.archive.resolveSlot(key, 1884212629), -1670574660);
                     if (data != null) {
                        if (data.length <= 1) {
                           return null;
                        } else {
                           try {
                              sprite = CacheLoadTask.decodeClientScript(data, (byte)0);
                           } catch (Exception exception) {
                              throw new RuntimeException(exception.getMessage() + " " + key);
                           }

                           sprite.actionType = actionType;
                           RegionModelLoader.cache.putEntry(sprite, (long)key << 16);
                           return sprite;
                        }
                     } else {
                        // Null here means none of the three keys had a cached script or archive
                        // data.
                        return null;
                     }
                  }
               }
            }
         }
      }
   }

   static void drawSprite(RenderToolkit context, LocationDefinition definition, int rotation, int x, int y, int ignored) {
      // The definition's scaled priority picks the LocModelDef; nothing is drawn when its scaled
      // spriteId is -1.
      LocModelDef loader = ClientStateController.locModelDefLoader.loadResourceWithShort(-1333873905 * definition.priority, (short)-6631);
      if (loader.spriteId * -1831009693 != -1) {
         if (definition.rotateMapScene) {
            // The definition's scaled offset is added and the sum masked to 0..3: rotation 3 plus
            // offset 2 gives 5 & 3 = 1.
            rotation += 1905813021 * definition.ambientSoundRange;
            rotation &= 3;
         } else {
            // Without rotateMapScene the caller's rotation is discarded and the sprite is
            // requested with rotation 0.
            rotation = 0;
         }

         // The sprite is requested with the final rotation and the mirrored flag; a null result
         // draws nothing.
         SpriteRenderer sprite = loader.getCachedSprite(context, rotation, definition.mirrored, -1974899954);
         if (sprite != null) {
            int sizeX = -1086302661 * definition.sizeX;
            int sizeY = -1929245781 * definition.sizeY;
            // Odd rotations swap the footprint axes.
            if (1 == (rotation & 1)) {
               sizeX = -1929245781 * definition.sizeY;
               sizeY = definition.sizeX * -1086302661;
            }

            int drawWidth = sprite.getWidth();
            int drawHeight = sprite.getHeight();
            // With scaleToFootprint the sprite's own size is replaced by four times the footprint:
            // sizes 2 and 3 give 8 by 12.
            if (loader.scaleToFootprint) {
               drawWidth = sizeX * 4;
               drawHeight = sizeY * 4;
            }

            // A nonzero scaled tint selects the scaled draw, with the colour's top byte forced to
            // 0xFF by OR with -16777216; zero uses the fast draw. Both lift y by 4 * (sizeY - 1),
            // so sizeY 3 draws 8 above y.
            if (-1421002057 * loader.tintColour != 0) {
               sprite.drawSpriteScaled(x, y - 4 * (sizeY - 1), drawWidth, drawHeight, 0, -16777216 | loader.tintColour * -1421002057, 1);
            } else {
               sprite.drawSpriteFast(x, y - (sizeY - 1) * 4, drawWidth, drawHeight);
            }

         }
      }
   }
}
