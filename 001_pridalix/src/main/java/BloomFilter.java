/**
 * Implements a four-pass bloom effect on top of Filter, drawing from one shader bundle that holds
 * the bright-pass, blur, composite and other programs. loadShader or loadResources looks up the
 * uniforms and programs, and sets ready only when all five stored programs report loaded;
 * isPrepared and isLoaded report that flag. Each render method binds the program for its pass and
 * draws a scaled fullscreen triangle. Pass 0 extracts bright areas into a 256x256 corner, and
 * passes 1 and 2 blur that corner along x and then along y. Pass 3 composites the blurred corner,
 * read from target, over the scene read from secondaryTarget. The static tuning values are shared
 * by every instance and read again on every pass.
 */
public class BloomFilter extends Filter {
   /**
    * Side of the square corner that passes 0 to 2 draw into; the render methods write the same
    * size as the literal 256.
    */
   static final int bloomTextureSize = 256;
   /**
    * Static, so it is shared by all instances; it is sent as the first component of params on
    * every pass, so a change applies from the next draw.
    */
   public static float bloomExposure = 1.0F;
   /**
    * Sent as the third component of params, after the threshold.
    */
   public static float bloomIntensity = 1.0F;
   /**
    * Sent as the second component of params, between exposure and intensity.
    */
   public static float bloomThreshold = 0.25F;
   /**
    * Bundle returned by context.loadTexture("FilterBloom"); every uniform and program below comes
    * from it, and it is released after each pass.
    */
   ShaderProgram shader;
   ShaderUniform fullscreenTriProgram;
   ShaderUniform defaultProgram;
   ShaderUniform brightpassProgram;
   ShaderUniform blurProgram;
   ShaderUniform compositeProgram;
   ShaderParameter posAndTexCoordsParam;
   ShaderParameter sceneTexParam;
   ShaderParameter bloomTex1Param;
   ShaderParameter pixelOffsetParam;
   ShaderParameter paramsParam;
   ShaderParameter sampleSizeParam;
   /**
    * Becomes true only when a load call finds all five stored programs loaded.
    */
   boolean ready;
   /**
    * Divided by the surface width in pass 1 and by its height in pass 2 to give the blur sample
    * step; for example, 1.0 on a 1024-pixel-wide surface gives an x step of about 0.00098.
    */
   public static float blurStrength = 1.0F;

   public BloomFilter(NativeToolkit context) {
      super(context);
   }

   @Override
   boolean isPrepared() {
      return this.ready;
   }

   /**
    * Both the shader flag and the extension check must hold; otherwise each load call returns
    * false before it assigns any field.
    */
   boolean isSupported() {
      return this.context.shaderSupported && this.context.hasExtensionSupport();
   }

   @Override
   boolean isNeutral() {
      return false;
   }

   @Override
   boolean isIdentity() {
      return false;
   }

   @Override
   boolean isLoaded() {
      return this.ready;
   }

   @Override
   void reset() {
   }

   @Override
   void onResize(int width, int height) {
   }

   @Override
   boolean loadShader() {
      if (!this.isSupported()) {
         return false;
      } else {
         // A null bundle ends the load with false and leaves ready unchanged.
         this.shader = this.context.loadTexture("FilterBloom");
         if (this.shader == null) {
            return false;
         } else {
            try {
               // Uniform handles are fetched before the programs. An exception from any lookup
               // returns false, and the fields assigned up to that point keep their new values.
               this.sceneTexParam = this.shader.getUniform("sceneTex", -293406305);
               this.bloomTex1Param = this.shader.getUniform("bloomTex1", -419733132);
               this.paramsParam = this.shader.getUniform("params", -1865775297);
               this.sampleSizeParam = this.shader.getUniform("sampleSize", 797077991);
               this.pixelOffsetParam = this.shader.getUniform("pixelOffsetAndBloomScale", -918834563);
               this.posAndTexCoordsParam = this.shader.getUniform("PosAndTexCoords", -1289668874);
               this.shader.getProgram("test", 2134374986);
               this.fullscreenTriProgram = this.shader.getProgram("techFullscreenTri", 1822386816);
               this.brightpassProgram = this.shader.getProgram("brightpass", 2027159824);
               this.blurProgram = this.shader.getProgram("blur", 1959993073);
               this.compositeProgram = this.shader.getProgram("composite", 2046895184);
               this.defaultProgram = this.shader.getProgram("techDefault", 1989245022);
            } catch (ShaderException e) {
               return false;
            } catch (ShaderLoadException e) {
               return false;
            }

            // The programs are checked in turn, and the first one that is not loaded makes the
            // load fail; ready is set only after all five checks pass.
            if (!this.fullscreenTriProgram.isLoaded()) {
               return false;
            } else if (!this.brightpassProgram.isLoaded()) {
               return false;
            } else if (!this.blurProgram.isLoaded()) {
               return false;
            } else if (!this.compositeProgram.isLoaded()) {
               return false;
            } else if (!this.defaultProgram.isLoaded()) {
               return false;
            } else {
               this.ready = true;
               return true;
            }
         }
      }
   }

   @Override
   int getMinPasses() {
      // Equals the four pass numbers, 0 to 3, that the render methods handle.
      return 4;
   }

   @Override
   int getMaxPasses() {
      return 4;
   }

   @Override
   int getChannelCount() {
      return 0;
   }

   @Override
   int getInputCount() {
      return 0;
   }

   @Override
   int getLayerCount() {
      return 0;
   }

   @Override
   int getOutputCount() {
      return 0;
   }

   @Override
   int getSlotCount() {
      return 0;
   }

   @Override
   int getBatchSize() {
      return 0;
   }

   @Override
   int getStageCount() {
      return 0;
   }

   @Override
   int getBorder() {
      return 1;
   }

   @Override
   int getOffset() {
      return 1;
   }

   @Override
   void prepare() {
   }

   @Override
   void setViewport(int width, int height) {
   }

   @Override
   void finishPass(int pass) {
      // Releases the shader bundle that the render method bound for this pass.
      this.shader.release();
   }

   @Override
   void endPass(int pass) {
      this.shader.release();
   }

   @Override
   void renderFilteredBase(int pass, Surface surface, RenderTarget target, RenderState state, RenderTarget secondaryTarget, boolean useSourceSize) {
      // Two clip units span the full width, so 2 * scale / width moves every vertex by scale
      // pixels. With scale 1 on a 1024x768 surface, offsetX is about 0.00195 (one pixel right) and
      // offsetY is about -0.0026 (one pixel down).
      float scale = this.context.getScaleFactor();
      float width = surface.getPosition();
      float height = surface.getLength();
      RenderTarget sceneTarget = target;
      float offsetX = 2.0F * scale / width;
      float offsetY = -2.0F * scale / height;
      // fullscreen triangle, x, y, u, v per vertex
      float[] vertices = new float[]{-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
      int viewportWidth = (int)width;
      int viewportHeight = (int)height;
      // With useSourceSize, the texture coordinates follow the source surface size instead of the
      // drawn size; a 512-wide source on a 1024-wide surface gives texScaleX 0.5. Only passes 0
      // and 3 keep this value.
      int texWidth = useSourceSize ? this.context.getSourceSurface(2020156406).getPosition() : viewportWidth;
      int texHeight = useSourceSize ? this.context.getSourceSurface(2074430876).getLength() : viewportHeight;
      // Pass 0 runs the bright pass on the scene in target and draws into the 256x256 corner.
      if (pass == 0) {
         viewportWidth = 256;
         viewportHeight = 256;
         this.shader.bind(this.brightpassProgram);
         this.shader.apply();
      } else if (pass == 1) {
         viewportWidth = 256;
         viewportHeight = 256;
         texWidth = viewportWidth;
         texHeight = viewportHeight;
         this.shader.bind(this.blurProgram);
         this.shader.apply();
         this.shader.setVector2(this.sampleSizeParam, blurStrength / width, 0.0F, -684892024);
      } else if (pass == 2) {
         viewportWidth = 256;
         viewportHeight = 256;
         texWidth = viewportWidth;
         texHeight = viewportHeight;
         this.shader.bind(this.blurProgram);
         this.shader.apply();
         this.shader.setVector2(this.sampleSizeParam, 0.0F, blurStrength / height, -1086781572);
      } else if (pass == 3) {
         this.shader.bind(this.compositeProgram);
         sceneTarget = secondaryTarget;
         this.shader.bindTexture(this.bloomTex1Param, 1, target, (byte)1);
         this.shader.apply();
      }

      // The triangle (-1,1), (-1,-3), (3,1) covers the whole clip square, and scaling it about the
      // top-left corner shrinks that coverage to the pass size. On a 1024x1024 surface at 256,
      // posScale is 0.25, so the right vertex moves from about 3.002 to about 0.0005 and the
      // bottom vertex from about -3.002 to about -0.0005. The covered area then spans -1 to -0.5
      // in x and 1 to 0.5 in y.
      float posScaleX = (float)viewportWidth / width;
      float posScaleY = (float)viewportHeight / height;
      float texScaleX = (float)texWidth / width;
      float texScaleY = (float)texHeight / height;
      vertices[8] = (vertices[8] + 1.0F) * posScaleX - 1.0F;
      vertices[5] = (vertices[5] - 1.0F) * posScaleY + 1.0F;
      // Only the u of the third vertex and the v of the second vertex are 2.0, so scaling them
      // scales the whole sampled range. At a texture scale of 0.25, the covered square samples u
      // and v from 0 to 0.25, which is the corner written by the previous pass.
      vertices[10] *= texScaleX;
      vertices[7] *= texScaleY;
      this.shader.setFloats(this.posAndTexCoordsParam, vertices, (byte)47);
      this.shader.bindTexture(this.sceneTexParam, 0, sceneTarget, (byte)1);
      // params carries exposure, threshold and intensity in that order, with 0 as the fourth
      // component.
      this.shader.setVector4(this.paramsParam, bloomExposure, bloomThreshold, bloomIntensity, 0.0F, 1101634881);
      // The second pair gives the corner size over the surface size, for example 0.25 on a
      // 1024-pixel surface, so the shader can relate full-size and corner coordinates.
      this.shader.setVector4(this.pixelOffsetParam, 0.0F, 0.0F, 256.0F / width, 256.0F / height, 1101634881);
      // The viewport covers the surface, since the triangle is already scaled to the pass size,
      // and the scissor uses the pass size, so passes 0 to 2 draw only into the 256x256 area.
      this.context.setViewport(0, 0, (int)width, (int)height);
      this.context.setScissor(0, 0, viewportWidth, viewportHeight);
   }

   @Override
   void renderFiltered(int pass, Surface surface, RenderTarget target, RenderState state, RenderTarget secondaryTarget, boolean useSourceSize) {
      // Runs the same pass setup, triangle scaling and uniform uploads as renderFilteredBase; only
      // the constant arguments passed to the shader and source-surface calls differ.
      float scale = this.context.getScaleFactor();
      float width = surface.getPosition();
      float height = surface.getLength();
      RenderTarget sceneTarget = target;
      float offsetX = 2.0F * scale / width;
      float offsetY = -2.0F * scale / height;
      // fullscreen triangle, x, y, u, v per vertex
      float[] vertices = new float[]{-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
      int viewportWidth = (int)width;
      int viewportHeight = (int)height;
      int texWidth = useSourceSize ? this.context.getSourceSurface(2008274435).getPosition() : viewportWidth;
      int texHeight = useSourceSize ? this.context.getSourceSurface(2052410066).getLength() : viewportHeight;
      if (pass == 0) {
         viewportWidth = 256;
         viewportHeight = 256;
         this.shader.bind(this.brightpassProgram);
         this.shader.apply();
      } else if (pass == 1) {
         viewportWidth = 256;
         viewportHeight = 256;
         texWidth = viewportWidth;
         texHeight = viewportHeight;
         this.shader.bind(this.blurProgram);
         this.shader.apply();
         this.shader.setVector2(this.sampleSizeParam, blurStrength / width, 0.0F, -575490173);
      } else if (pass == 2) {
         viewportWidth = 256;
         viewportHeight = 256;
         texWidth = viewportWidth;
         texHeight = viewportHeight;
         this.shader.bind(this.blurProgram);
         this.shader.apply();
         this.shader.setVector2(this.sampleSizeParam, 0.0F, blurStrength / height, -1505644427);
      } else if (pass == 3) {
         this.shader.bind(this.compositeProgram);
         sceneTarget = secondaryTarget;
         this.shader.bindTexture(this.bloomTex1Param, 1, target, (byte)1);
         this.shader.apply();
      }

      float posScaleX = (float)viewportWidth / width;
      float posScaleY = (float)viewportHeight / height;
      float texScaleX = (float)texWidth / width;
      float texScaleY = (float)texHeight / height;
      vertices[8] = (vertices[8] + 1.0F) * posScaleX - 1.0F;
      vertices[5] = (vertices[5] - 1.0F) * posScaleY + 1.0F;
      vertices[10] *= texScaleX;
      vertices[7] *= texScaleY;
      this.shader.setFloats(this.posAndTexCoordsParam, vertices, (byte)88);
      this.shader.bindTexture(this.sceneTexParam, 0, sceneTarget, (byte)1);
      this.shader.setVector4(this.paramsParam, bloomExposure, bloomThreshold, bloomIntensity, 0.0F, 1101634881);
      this.shader.setVector4(this.pixelOffsetParam, 0.0F, 0.0F, 256.0F / width, 256.0F / height, 1101634881);
      this.context.setViewport(0, 0, (int)width, (int)height);
      this.context.setScissor(0, 0, viewportWidth, viewportHeight);
   }

   @Override
   void renderFilteredAt(int pass, Surface surface, RenderTarget target, RenderState state, RenderTarget secondaryTarget, boolean useSourceSize) {
      // Follows the same steps as renderFilteredBase and renderFiltered, with its own constant
      // arguments.
      float scale = this.context.getScaleFactor();
      float width = surface.getPosition();
      float height = surface.getLength();
      RenderTarget sceneTarget = target;
      float offsetX = 2.0F * scale / width;
      float offsetY = -2.0F * scale / height;
      // fullscreen triangle, x, y, u, v per vertex
      float[] vertices = new float[]{-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
      int viewportWidth = (int)width;
      int viewportHeight = (int)height;
      int texWidth = useSourceSize ? this.context.getSourceSurface(1983603851).getPosition() : viewportWidth;
      int texHeight = useSourceSize ? this.context.getSourceSurface(2132913457).getLength() : viewportHeight;
      if (pass == 0) {
         viewportWidth = 256;
         viewportHeight = 256;
         this.shader.bind(this.brightpassProgram);
         this.shader.apply();
      } else if (pass == 1) {
         viewportWidth = 256;
         viewportHeight = 256;
         texWidth = viewportWidth;
         texHeight = viewportHeight;
         this.shader.bind(this.blurProgram);
         this.shader.apply();
         this.shader.setVector2(this.sampleSizeParam, blurStrength / width, 0.0F, -476313613);
      } else if (pass == 2) {
         viewportWidth = 256;
         viewportHeight = 256;
         texWidth = viewportWidth;
         texHeight = viewportHeight;
         this.shader.bind(this.blurProgram);
         this.shader.apply();
         this.shader.setVector2(this.sampleSizeParam, 0.0F, blurStrength / height, -1257492625);
      } else if (pass == 3) {
         this.shader.bind(this.compositeProgram);
         sceneTarget = secondaryTarget;
         this.shader.bindTexture(this.bloomTex1Param, 1, target, (byte)1);
         this.shader.apply();
      }

      float posScaleX = (float)viewportWidth / width;
      float posScaleY = (float)viewportHeight / height;
      float texScaleX = (float)texWidth / width;
      float texScaleY = (float)texHeight / height;
      vertices[8] = (vertices[8] + 1.0F) * posScaleX - 1.0F;
      vertices[5] = (vertices[5] - 1.0F) * posScaleY + 1.0F;
      vertices[10] *= texScaleX;
      vertices[7] *= texScaleY;
      this.shader.setFloats(this.posAndTexCoordsParam, vertices, (byte)101);
      this.shader.bindTexture(this.sceneTexParam, 0, sceneTarget, (byte)1);
      this.shader.setVector4(this.paramsParam, bloomExposure, bloomThreshold, bloomIntensity, 0.0F, 1101634881);
      this.shader.setVector4(this.pixelOffsetParam, 0.0F, 0.0F, 256.0F / width, 256.0F / height, 1101634881);
      this.context.setViewport(0, 0, (int)width, (int)height);
      this.context.setScissor(0, 0, viewportWidth, viewportHeight);
   }

   @Override
   boolean loadResources() {
      if (!this.isSupported()) {
         return false;
      } else {
         this.shader = this.context.loadTexture("FilterBloom");
         if (this.shader == null) {
            return false;
         } else {
            try {
               this.sceneTexParam = this.shader.getUniform("sceneTex", 1372365720);
               this.bloomTex1Param = this.shader.getUniform("bloomTex1", 223073641);
               this.paramsParam = this.shader.getUniform("params", -453630569);
               this.sampleSizeParam = this.shader.getUniform("sampleSize", -1851377788);
               this.pixelOffsetParam = this.shader.getUniform("pixelOffsetAndBloomScale", -1034568076);
               this.posAndTexCoordsParam = this.shader.getUniform("PosAndTexCoords", 708348451);
               this.shader.getProgram("test", 1992926972);
               this.fullscreenTriProgram = this.shader.getProgram("techFullscreenTri", 2138706726);
               this.brightpassProgram = this.shader.getProgram("brightpass", 2003239170);
               this.blurProgram = this.shader.getProgram("blur", 1873427722);
               this.compositeProgram = this.shader.getProgram("composite", 1996303374);
               this.defaultProgram = this.shader.getProgram("techDefault", 1816262374);
            } catch (ShaderException e) {
               return false;
            } catch (ShaderLoadException e) {
               return false;
            }

            if (!this.fullscreenTriProgram.isLoaded()) {
               return false;
            } else if (!this.brightpassProgram.isLoaded()) {
               return false;
            } else if (!this.blurProgram.isLoaded()) {
               return false;
            } else if (!this.compositeProgram.isLoaded()) {
               return false;
            } else if (!this.defaultProgram.isLoaded()) {
               return false;
            } else {
               this.ready = true;
               return true;
            }
         }
      }
   }
}
