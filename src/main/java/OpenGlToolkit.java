/*
 * Runs the toolkit's drawing on the fixed-function OpenGL pipeline with ARB extensions. The
 * constructor probes the driver strings and extensions, rejects contexts that lack required
 * features, and records capability flags that getCapabilities and getRendererInfo later report.
 * The apply* methods turn cached toolkit state (blend, fog, lighting, texture combiners, viewport
 * and scissor) into GL calls. Drawing goes through bindVertexLayout, which points the client
 * arrays at the buffers placed in vertexBufferSlots, and then drawArrays or drawIndexed, which
 * turn primitive counts into vertex or index counts. GL names handed to the queue* methods wait in
 * linked lists until flushPendingDeletes deletes them in batches and lowers the matching memory
 * counters.
 */
import belrebex.memory.Buffer;
import belrebex.memory.Stream;

import prinevio.MapBuffer;
import prinevio.OpenGL;

import java.awt.Canvas;

/**
 * Runs the toolkit on a prinevio OpenGL context. GL object deletion is deferred: the synchronized
 * queue* methods may be called from any thread, and flushPendingDeletes makes the context current
 * before deleting anything. Many members repeat under *Alt names with identical bodies, so editing
 * one leaves its twins unchanged.
 */
public final class OpenGlToolkit extends NativeToolkit {
   /**
    * Stored as major × 10 + minor from GL_VERSION, so "2.1" becomes 21. After construction it is
    * at least 12.
    */
   int glVersion;
   /**
    * Display-list deletions. flushPendingDeletes reads the first list name from each node's key
    * and the number of consecutive lists from its value, and passes both to one glDeleteLists call
    * per node.
    */
   LinkedNodeList displayListDeleteQueue = new LinkedNodeList();
   /**
    * Read from GL_ARB_fragment_shader and returned by hasFragmentShaders. Together with
    * vertexShaderSupported it decides at construction whether multitexture and texture_env_combine
    * must also be present.
    */
   boolean fragmentShaderSupported;
   /**
    * Texture names from queueTextureDelete, each with the size that the flush subtracts from
    * textureMemory. Like three other queues it is created in the constructor rather than at its
    * declaration.
    */
   LinkedNodeList textureDeleteQueue;
   /**
    * Framebuffer names from queueFramebufferDelete. Here the name is the node's value, the key
    * stays unset, and no memory counter is involved.
    */
   LinkedNodeList framebufferDeleteQueue;
   /**
    * Shader handles from queueShaderDelete. The flush drains this queue after the program queue,
    * one glDeleteShader call per node.
    */
   LinkedNodeList shaderDeleteQueue;
   /**
    * Number of client texture-coordinate arrays currently enabled, counting up from unit 0.
    * bindVertexLayout changes only the difference.
    */
   int activeClientTextureUnits;
   /**
    * Cached client-array state. GL calls are skipped whenever the wanted state equals the cache.
    */
   boolean colorArrayEnabled;
   /**
    * The context wrapper. It is set before any GL query in the constructor, and releaseResources
    * sets it back to null. After that, makeCurrent throws NullPointerException, which the flush
    * methods catch as an Exception before returning.
    */
   OpenGL openGl;
   /**
    * Shared by every delete loop in flushPendingDeletes and its twins. All of them are
    * synchronized on this toolkit, so two flushes never fill the array at the same time.
    */
   int[] deleteNames;
   /**
    * Buffer-object deletions. This queue is drained first in every flush, and each node's value is
    * the amount taken off bufferMemory.
    */
   LinkedNodeList bufferDeleteQueue = new LinkedNodeList();
   /**
    * Clock.now at the last forced System.gc(), starting at 0.
    */
   long lastGcTime;
   /**
    * The shader pass current in GL: program for GLSL passes (GlShaderProgram), activeTarget for ARB
    * passes (ArbShaderProgram); null when none.
    */
   ShaderPass program;
   ShaderPass activeTarget;
   /**
    * Scratch matrices of the billboard quad batcher (QuadBatchRenderer): billboardMatrix holds the
    * model-view copy, quadMatrix each quad's rotation and scale times it.
    */
   Matrix4x4 quadMatrix = new Matrix4x4();
   Matrix4x4 billboardMatrix = new Matrix4x4();
   /**
    * Mirrors GL_VERTEX_ARRAY. It starts false, as GL's client arrays start disabled, so the first
    * layout with positions enables the array.
    */
   boolean vertexArrayEnabled;
   /**
    * Read from GL_ARB_texture_non_power_of_two. No driver check clears it, and getCapabilities
    * reports it.
    */
   boolean npotSupported;
   /**
    * Chosen once by host byte order. readPixels passes it with GL_BGRA, and getCapabilities
    * reports the raw number as its second field.
    */
   int readPixelType;
   /**
    * Recorded by setIndexBuffer and read by drawIndexed. It is null until the first setIndexBuffer
    * call, so an indexed draw before then throws NullPointerException.
    */
   GlIndexBuffer boundIndexBuffer;
   /**
    * The GL target bound on each texture unit, or 0 when none is, indexed by activeTextureUnit.
    */
   int[] boundTextureTargets;
   /**
    * Becomes true only when the renderer-matched branch of the constructor's model scan runs to
    * its end. The vendor-matched branch and every other driver leave it false.
    */
   boolean gpuQuirksApplied;
   /**
    * The lowercased GL_VENDOR string. The constructor and getRendererInfo test it by substring,
    * which is why it is lowercased.
    */
   String vendorString;
   /**
    * The lowercased GL_RENDERER string. Its tokens supply the model number in the constructor, and
    * getRendererInfo passes it on unchanged.
    */
   String rendererString;
   /**
    * Program handles from queueProgramDelete. The flush drains this queue before the shader queue.
    */
   LinkedNodeList programDeleteQueue;
   /**
    * Must be true after construction: the model scan may clear it, and the check that follows
    * throws if it is false.
    */
   boolean vboSupported;
   /**
    * For renderer-matched drivers it also needs GL_ARB_half_float_pixel. Elsewhere it is the
    * extension result alone.
    */
   boolean rectangleTextureSupported;
   /**
    * Filled by setVertexBuffer and its twins, which cast each argument to GlVertexBuffer.
    */
   GlVertexBuffer[] vertexBufferSlots;
   /**
    * Read from GL_ARB_vertex_shader and returned by hasVertexShaders.
    */
   boolean vertexShaderSupported;
   /**
    * Read from GL_ARB_vertex_program. getCapabilities reports it right after the multisample flag.
    */
   boolean vertexProgramSupported;
   /**
    * Renderbuffer names with the size that the flush subtracts from renderbufferMemory.
    */
   LinkedNodeList renderbufferDeleteQueue;
   /**
    * Read from GL_ARB_fragment_program and reported in getCapabilities after the vertex-program
    * flag.
    */
   boolean fragmentProgramSupported;
   /**
    * Mirrors GL_NORMAL_ARRAY, kept in step by bindVertexLayout and its twins.
    */
   boolean normalArrayEnabled;
   /**
    * While set, applyPolygonMode leaves the polygon mode untouched.
    */
   boolean polygonModeLocked;
   /**
    * Scratch arrays shared by the apply* methods. Their contents are overwritten by the next call
    * that uses them.
    */
   float[] scratchFloats4;
   /**
    * Sixteen floats, the count glLoadMatrixf reads. applyTextureMatrix passes it to toArray when
    * loading a texture matrix.
    */
   float[] scratchMatrix16;
   /**
    * Terrain shadow sprites (TerrainSpriteFrame): world units are shifted right by shiftBits into
    * sprite pixels, and a position at height y moves by y × cameraOffsetX / 256 (and Y) along
    * the light before the shift.
    */
   int shiftBits;
   /**
    * True on a big-endian machine: the vertex and index writers pick their byte order by it
    * (the same test as readPixelType).
    */
   boolean bigEndian;
   int cameraOffsetX;
   int cameraOffsetY;
   /**
    * Scratch arrays TerrainSpriteFrame grows as it needs them (projected X and Y, picked tiles).
    */
   int[] tempX = new int[0];
   int[] tempY = new int[0];
   int[] pickIndices = new int[0];
   /**
    * Shared 16-bit index scratch (TerrainSpriteFrame and TerrainGrid rewind it and grow it to two
    * bytes per index); written in the byte order bigEndian picks.
    */
   PacketBuffer indexBuffer = new PacketBuffer(0);

   /**
    * Puts the fixed-function state back to the toolkit's baseline, then calls the base class.
    */
   @Override
   void applyDefaultState() {
      // 515 is GL_LEQUAL, so a surface drawn again at the same depth still passes.
      OpenGL.glDepthFunc(515);
      // 2884 is GL_CULL_FACE. Together with glCullFace(GL_BACK) on the next line, back-facing
      // polygons are dropped.
      OpenGL.glEnable(2884);
      OpenGL.glCullFace(1029);
      // 1.0 is the far end of the depth range, so with GL_LEQUAL the first surface drawn after a
      // depth clear always passes.
      OpenGL.glClearDepth(1.0F);
      // GL_GREATER with 0 means that, once alpha testing is on, only fully transparent fragments
      // are discarded.
      OpenGL.glAlphaFunc(516, 0.0F);
      // 1028 is GL_FRONT and 6914 is GL_FILL. Only front faces get a mode, since back faces are
      // culled by the lines above.
      OpenGL.glPolygonMode(1028, 6914);
      // Multisampling is on only when it is supported and a sample count was chosen.
      // Alpha-to-coverage (32926) is always switched off.
      this.setMultisample(this.multisampleSupported && this.antialiasingMode != 0);
      // 32926 is touched only when the multisample extension was found, so contexts without it
      // never receive that enum.
      if(this.multisampleSupported) {
         OpenGL.glDisable(32926);
      }

      // Counts down so unit 0 ends up active. The line after the loop then changes unit 0 only.
      for(int unit = this.maxTextureUnits - 1; unit >= 0; unit--) {
         // 33984 is GL_TEXTURE0, so unit n is selected as 33984 + n. With four units the loop
         // visits 3, 2, 1, 0.
         OpenGL.glActiveTexture(33984 + unit);
         // Every unit gets GL_COMBINE with MODULATE for both RGB and alpha, and source 2 points at
         // the constant colour.
         OpenGL.glTexEnvi(8960, 8704, 34160);
         OpenGL.glTexEnvi(8960, 34161, 8448);
         OpenGL.glTexEnvi(8960, 34178, 34166);
         OpenGL.glTexEnvi(8960, 34162, 8448);
         OpenGL.glTexEnvi(8960, 34186, 34166);
      }

      // On unit 0 alone, alpha source 2 becomes GL_PREVIOUS.
      OpenGL.glTexEnvi(8960, 34186, 34168);
      // 7425 is GL_SMOOTH, so vertex colours are interpolated across each primitive.
      OpenGL.glShadeModel(7425);
      // 5888 is GL_MODELVIEW. It is cleared to identity and left as the current matrix mode.
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadIdentity();
      // With GL_COLOR_MATERIAL enabled, vertex colours drive the front ambient and diffuse.
      OpenGL.glColorMaterial(1028, 5634);
      OpenGL.glEnable(2903);
      // Shared by all eight lights. glLightfv copies the values at the call, so a local array is
      // enough.
      float[] black = {0.0F, 0.0F, 0.0F, 1.0F};

      // Lights 0 to 7 get black ambient and zero constant and linear attenuation (4615, 4616).
      // Point lights are therefore attenuated only by the quadratic term set in applyPointLights.
      for(int index = 0; index < 8; index++) {
         // 16384 is GL_LIGHT0, and 4608 below is GL_AMBIENT.
         int light = 16384 + index;
         OpenGL.glLightfv(light, 4608, black, 0);
         OpenGL.glLightf(light, 4615, 0.0F);
         OpenGL.glLightf(light, 4616, 0.0F);
      }

      // Fog is linear (9729). The 0.95 density matters only in the exponential modes.
      OpenGL.glFogf(2914, 0.95F);
      // 2917 is GL_FOG_MODE. applyFog later sends start and end only while fogActive is set.
      OpenGL.glFogi(2917, 9729);
      // 3156 is GL_FOG_HINT and 4353 is GL_NICEST.
      OpenGL.glHint(3156, 4353);
      // Swap interval 0 means buffer swaps do not wait for vertical sync.
      this.openGl.setSwapInterval(0);
      // The base class runs last, so its defaults apply on top of the GL state set here.
      super.applyDefaultState();
   }

   @Override
   Texture createTexture(int width, int height, boolean mipmap, int[] pixels, int offset, int scanline) {
      // Every texture made from pixel data is a GlHandleTexture2D. This overload takes int pixels,
      // and the others take float or byte data.
      return new GlHandleTexture2D(this, width, height, mipmap, pixels, offset, scanline);
   }

   @Override
   public boolean hasVertexShaders() {
      // Returns the extension flag read at construction. The constructor calls this and
      // hasFragmentShaders to decide whether the fixed-function combining extensions are required.
      return this.vertexShaderSupported;
   }

   @Override
   public boolean hasFragmentShaders() {
      // Returns the flag read from GL_ARB_fragment_shader.
      return this.fragmentShaderSupported;
   }

   /**
    * Construction fails unless the context is a non-rejected driver at OpenGL 1.2 or later, with
    * at least two texture units and working buffer objects. When either shader kind is missing, it
    * also needs multitexture and texture_env_combine.
    */
   OpenGlToolkit(OpenGL openGl, Canvas canvas, long surfaceHandle, ConfigCache context, FrameCallback callback, ArchiveCache resources, int options) {
      // The base class is set up before any GL work. If a later step fails, the catch below calls
      // close on this partly built object.
      super(context, callback, resources, options, 1);
      // Five of the seven delete queues are created here. The buffer and display-list queues come
      // from field initialisers, so all seven exist before any queue* call.
      this.textureDeleteQueue = new LinkedNodeList();
      this.framebufferDeleteQueue = new LinkedNodeList();
      this.renderbufferDeleteQueue = new LinkedNodeList();
      this.programDeleteQueue = new LinkedNodeList();
      this.shaderDeleteQueue = new LinkedNodeList();
      // Capacity 1000 matches the batch size in flushPendingDeletes. Each loop there deletes and
      // resets the count once 1000 names are gathered, so the array never overflows.
      this.deleteNames = new int[1000];
      // Sixteen slots. bindVertexLayout reads slot i for stream i, so a layout may have at most 16
      // streams, and each slot it reads must be filled first.
      this.vertexBufferSlots = new GlVertexBuffer[16];
      new MapBuffer();
      new MapBuffer();
      // Four floats serve colours and vectors, and sixteen serve a 4x4 matrix. Every apply* call
      // that needs them reuses the same two arrays.
      this.scratchFloats4 = new float[4];
      this.scratchMatrix16 = new float[16];
      // One-element output array for glGetIntegerv.
      int[] values = new int[1];

      // Every failure inside this try ends in the catch below, including the empty
      // RuntimeExceptions thrown for rejected drivers. A null string returned by glGetString fails
      // here too, through NullPointerException.
      try {
         this.openGl = openGl;
         // The boolean result of method3590 is ignored here, whereas makeCurrent retries until it
         // returns true.
         this.openGl.method3590();
         // Vendor and renderer are lowercased so the substring tests here and in getDeviceInfo can
         // use lower-case literals.
         this.vendorString = OpenGL.glGetString(7936).toLowerCase();
         // With both strings lowercased, every later substring test can use lower-case literals.
         this.rendererString = OpenGL.glGetString(7937).toLowerCase();
         // software renderers are rejected
         if(this.vendorString.indexOf("microsoft") != -1 || this.vendorString.indexOf("brian paul") != -1 || this.vendorString.indexOf("mesa") != -1) {
            // The message is empty because the catch below replaces this exception with another
            // empty RuntimeException anyway.
            throw new RuntimeException("");
         }

         // 7938 is GL_VERSION. Dots become spaces, so "2.1.2 NVIDIA" splits into "2", "1", "2",
         // "NVIDIA", and only the first two tokens are used.
         String[] versionParts = CacheProgressEntry.splitString(OpenGL.glGetString(7938).replace('.', ' '), ' ', 56810910);
         // A single token, as from a version string with no dot, fails here. Two tokens that are
         // not both numbers fail in parseDecimal below.
         if(versionParts.length < 2) {
            throw new RuntimeException("");
         }

         try {
            // The version is stored as major * 10 + minor: "2.1" gives 21 and "1.2" gives 12.
            this.glVersion = SpawnEntry.parseDecimal(versionParts[0], (byte)5) * 10 + SpawnEntry.parseDecimal(versionParts[1], (byte)5);
         } catch (NumberFormatException e) {
            // A NumberFormatException from either token, for example a minor token made of
            // letters, rejects the context the same way as a low version.
            throw new RuntimeException("");
         }

         // In this encoding, 12 means version 1.2.
         if(this.glVersion < 12) {
            throw new RuntimeException("");
         }

         // 34018 is GL_MAX_TEXTURE_UNITS. Fewer than two units rejects the context.
         OpenGL.glGetIntegerv(34018, values, 0);
         // maxTextureUnits later sizes boundTextureTargets and bounds the per-unit loop in
         // applyDefaultState.
         this.maxTextureUnits = values[0];
         if(this.maxTextureUnits < 2) {
            throw new RuntimeException("");
         }

         // Fixed at eight. applyDefaultState resets lights 0 to 7, and point lights start at light
         // 2.
         this.maxLights = 8;
         // Each flag is the boolean method3589 returns for the named extension string. The model
         // scan below may clear vboSupported, extendedFormatsSupported, rectangleTextureSupported
         // and framebufferObjectSupported.
         this.vboSupported = this.openGl.method3589("GL_ARB_vertex_buffer_object");
         // In applyDefaultState, multisampleSupported decides whether GL_MULTISAMPLE may be
         // enabled and whether alpha-to-coverage is switched off.
         this.multisampleSupported = this.openGl.method3589("GL_ARB_multisample");
         // blendFuncSeparateSupported selects between glBlendFuncSeparate and plain glBlendFunc in
         // applyBlendMode.
         this.blendFuncSeparateSupported = this.openGl.method3589("GL_EXT_blend_func_separate");
         this.rectangleTextureSupported = this.openGl.method3589("GL_ARB_texture_rectangle");
         // Reported in getCapabilities between the rectangle and non-power-of-two flags.
         this.cubeMapsSupported = this.openGl.method3589("GL_ARB_texture_cube_map");
         this.npotSupported = this.openGl.method3589("GL_ARB_texture_non_power_of_two");
         // Starts true for every driver. Only the Radeon model check below clears it.
         this.extendedFormatsSupported = true;
         this.vertexShaderSupported = this.openGl.method3589("GL_ARB_vertex_shader");
         this.vertexProgramSupported = this.openGl.method3589("GL_ARB_vertex_program");
         this.fragmentShaderSupported = this.openGl.method3589("GL_ARB_fragment_shader");
         this.fragmentProgramSupported = this.openGl.method3589("GL_ARB_fragment_program");
         this.framebufferObjectSupported = this.openGl.method3589("GL_EXT_framebuffer_object");
         // Copied before the Intel check below. If that check later clears
         // framebufferObjectSupported, this keeps the value first reported.
         this.renderTargetsSupported = this.framebufferObjectSupported;
         // No driver check changes the blit or framebuffer-multisample flags. Both are only
         // reported.
         this.framebufferBlitSupported = this.openGl.method3589("GL_EXT_framebuffer_blit");
         this.framebufferMultisampleSupported = this.openGl.method3589("GL_EXT_framebuffer_multisample");
         // One entry per texture unit, with 0 meaning nothing is bound. It is sized only now, once
         // maxTextureUnits is known.
         this.boundTextureTargets = new int[this.maxTextureUnits];
         // Without both shader kinds, drawing relies on fixed-function texture combining
         // (applyDefaultState sets GL_COMBINE on every unit). Multitexture and texture_env_combine
         // then become mandatory.
         if(!this.hasVertexShaders() || !this.hasFragmentShaders()) {
            // Checked only when a shader kind is missing. A context with both vertex and fragment
            // shaders skips both tests.
            if(!this.openGl.method3589("GL_ARB_multitexture")) {
               throw new RuntimeException("");
            }

            if(!this.openGl.method3589("GL_ARB_texture_env_combine")) {
               throw new RuntimeException("");
            }
         }

         // startsWith is case-sensitive, so isMac depends on the exact case of the text in
         // ClientReset.osName.
         this.isMac = ClientReset.osName.startsWith("mac");
         // This pixel type is used with GL_BGRA in readPixels. 33639 is
         // GL_UNSIGNED_INT_8_8_8_8_REV and 5121 is GL_UNSIGNED_BYTE; the choice depends only on
         // Stream.isLittleEndian().
         this.readPixelType = Stream.isLittleEndian()?33639:5121;
         // The opposite of the test above. On a little-endian host, readPixelType is 33639 and
         // bigEndian is false.
         this.bigEndian = !Stream.isLittleEndian();
         // Only Radeon renderers or Intel vendors are parsed. The loop leaves at the first token
         // that starts with four digits; if none does, modelNumber stays 0.
         if(this.rendererString.indexOf("radeon") != -1 || this.vendorString.indexOf("intel") != -1) {
            // read the GPU model number from the renderer string to work around driver limits
            int modelNumber = 0;
            // isIntel, isHd and hasXPrefix are 0/1 flags. Tokens set them while the loop walks
            // from left to right.
            int isIntel = this.vendorString.indexOf("intel") != -1?1:0;
            int isHd = 0;
            int hasXPrefix = 0;
            // Slashes become spaces, so a renderer ending in "9600/agp" splits into "9600" and
            // "agp".
            String[] rendererParts = CacheProgressEntry.splitString(this.rendererString.replace('/', ' '), ' ', 56810910);
            int partIndex = 0;
            while(true) {
               if(partIndex < rendererParts.length) {
                  String part = rendererParts[partIndex];
                  // Empty tokens, which neighbouring separators can produce, are passed over
                  // without touching any flag.
                  if(part.length() <= 0) {
                     partIndex++;
                     continue;
                  }

                  // An 'x' followed by two digits, as in "x1600", is stripped and remembered. Such
                  // models skip the Radeon limits below.
                  if(part.charAt(0) == 'x' && part.length() >= 3 && GameThread.matchesPattern(part.substring(1, 3), 1192069386)) {
                     // After the strip, a token "x1600" continues as "1600" and is parsed as model
                     // 1600 below.
                     part = part.substring(1);
                     hasXPrefix = 1;
                  }

                  // A bare "hd" token only sets the flag. A token like "hd4000" sets the flag and
                  // continues with "4000".
                  if(part.equals("hd")) {
                     isHd = 1;
                     partIndex++;
                     continue;
                  }

                  if(part.startsWith("hd")) {
                     part = part.substring(2);
                     isHd = 1;
                  }

                  // Tokens without four leading digits are skipped. "9600xt" yields 9600, since
                  // only the first four characters are parsed.
                  if(part.length() < 4 || !GameThread.matchesPattern(part.substring(0, 4), 1337241555)) {
                     partIndex++;
                     continue;
                  }

                  // A matching token ends the scan without advancing partIndex, so control falls
                  // to the vendor checks with this model number. For example, tokens "hd" and
                  // "4850" set isHd and then stop at 4850.
                  modelNumber = SpawnEntry.parseDecimal(part.substring(0, 4), (byte)5);
               }

               // Intel stops here. Without an "hd" token, framebuffer objects are turned off, and
               // gpuQuirksApplied stays false.
               if(isIntel != 0) {
                  // In the vendor-matched branch only isHd decides anything. A token list with
                  // "hd" keeps framebuffer objects, while one like "945g" (not four digits) leaves
                  // isHd 0 and turns them off.
                  if(isHd == 0) {
                     this.framebufferObjectSupported = false;
                  }
                  break;
               }

               // These limits apply only to plain Radeon numbers. Models 7000 to 7999 lose buffer
               // objects, which makes the check after this block throw. Models 7000 to 9250 lose
               // extendedFormatsSupported. For example, "radeon 9200" keeps buffers but loses the
               // formats, while "radeon 9600" keeps both.
               if(hasXPrefix == 0 && isHd == 0) {
                  // Example: model 7500 with no prefix clears both vboSupported and
                  // extendedFormatsSupported, so the buffer check after this block rejects the
                  // context.
                  if(modelNumber >= 7000 && modelNumber <= 7999) {
                     this.vboSupported = false;
                  }

                  if(modelNumber >= 7000 && modelNumber <= 9250) {
                     this.extendedFormatsSupported = false;
                  }
               }

               // For Radeon renderers, rectangle textures also require GL_ARB_half_float_pixel.
               this.rectangleTextureSupported &= this.openGl.method3589("GL_ARB_half_float_pixel");
               // Reached only in the renderer-matched branch. The break that follows leaves the
               // loop, which never iterates back.
               this.gpuQuirksApplied = true;
               break;
            }
         }

         // Buffer objects are mandatory. This also rejects the Radeon 7000 series cut off above.
         if(!this.vboSupported) {
            throw new RuntimeException("");
         }

         // A trial glGenBuffersARB call. If the entry point throws, construction fails.
         try {
            // The name written to the throwaway array is not kept. The call only shows that the
            // entry point works.
            OpenGL.glGenBuffersARB(1, new int[1], 0);
         } catch (Throwable e) {
            throw new RuntimeException("");
         }

         // A context rejected by any check above never reaches this point, so only an accepted
         // context registers its canvas surface.
         this.registerSurface(canvas, new CanvasSurfaceDrawable(this, canvas, surfaceHandle), 988286242);
         this.setActiveCanvas(canvas, 2075530478);
         this.setCapability(32768, false);
         this.setCapability(32768, false);
         return;
      } catch (Throwable e) {
         e.printStackTrace();
         this.close(-1268928138);
         // OutOfMemoryError is rethrown as itself. Every other throwable, errors included, becomes
         // an empty RuntimeException after close has run.
         if(e instanceof OutOfMemoryError) {
            throw (OutOfMemoryError)e;
         }

         throw new RuntimeException("");
      }
   }

   /**
    * Converts primitiveCount into an index count. LINES take 2n, LINE_STRIP n + 1, TRIANGLES 3n,
    * TRIANGLE_FAN and TRIANGLE_STRIP n + 2, and any other type is drawn as n points. For example,
    * 10 strip triangles use 12 indices. Draws from the buffer last passed to setIndexBuffer, so
    * that call must come first.
    */
   @Override
   public final void drawIndexed(DrawMode primitive, int firstVertex, int vertexCount, int indexOffset, int primitiveCount) {
      // mode and count are set together in each branch from primitiveCount alone. firstVertex and
      // vertexCount take no part in the call.
      int mode;
      int count;
      // GL draw modes are used as raw numbers: 1 LINES, 3 LINE_STRIP, 4 TRIANGLES, 6 TRIANGLE_FAN,
      // 5 TRIANGLE_STRIP, and 0 POINTS in the fallback.
      if(primitive == DrawMode.LINES) {
         mode = 1;
         count = primitiveCount * 2;
      } else if(primitive == DrawMode.LINE_STRIP) {
         mode = 3;
         count = primitiveCount + 1;
      } else if(primitive == DrawMode.TRIANGLES) {
         mode = 4;
         count = primitiveCount * 3;
      } else if(primitive == DrawMode.TRIANGLE_FAN) {
         mode = 6;
         count = primitiveCount + 2;
      } else if(primitive == DrawMode.TRIANGLE_STRIP) {
         mode = 5;
         count = primitiveCount + 2;
      } else {
         // Any other DrawMode, or null, reaches this branch, since null fails every == test. It
         // draws one index per primitive as points.
         mode = 0;
         count = primitiveCount;
      }

      // boundIndexBuffer must be non-null here. An index buffer bound only through the overload
      // that takes a buffer does not change what this reads.
      PacketType indexType = this.boundIndexBuffer.getFormat();
      // indexOffset counts indices. glDrawElements takes a byte position, so the offset is scaled
      // by the per-index size derived from indexType.size and added to the buffer address.
      OpenGL.glDrawElements(mode, count, toGlDataType(indexType), this.boundIndexBuffer.getNativeAddress() + indexOffset * (indexType.size * -1603840939));
   }

   /**
    * Reports PCI vendor ids 0x10DE, 0x8086 and 0x1002, or -1 when the vendor is not recognised.
    */
   @Override
   public RendererInfo getRendererInfo() {
      int vendorId = -1;
      // The vendor substrings are tested in source order, so a vendor string containing two of
      // them takes the first match. 4318, 32902 and 4098 are the decimal forms of the three ids.
      if(this.vendorString.indexOf("nvidia") != -1) {
         vendorId = 4318;
      } else if(this.vendorString.indexOf("intel") != -1) {
         vendorId = 32902;
      } else if(this.vendorString.indexOf("ati") != -1) {
         vendorId = 4098;
      }

      // The API label and the final flag both come from isFixedFunction. glVersion is passed in
      // its encoded form, for example 21 for version 2.1.
      return new RendererInfo(vendorId, this.isFixedFunction()?"OpenGL FF":"OpenGL", this.glVersion, this.rendererString, 0L, this.isFixedFunction());
   }

   @Override
   void present(int x, int y) throws CounterException {
      // The canvas surface swaps its buffers first. The frame callback, when one is set, runs
      // after the swap.
      this.canvasSurface.swapBuffers();
      if(this.frameCallback != null) {
         this.frameCallback.onFrame((byte)87);
      }
   }

   @Override
   public void finish() {
      // glFinish blocks until every GL command issued so far has completed, unlike glFlush, which
      // only submits them.
      OpenGL.glFinish();
   }

   @Override
   Texture createFloatTexture(Pivot format, int width, int height, boolean mipmap, float[] data, int offset, int scanline) {
      // Float data overload. The format, mipmap flag and layout arguments go to GlHandleTexture2D
      // unchanged.
      return new GlHandleTexture2D(this, format, width, height, mipmap, data, offset, scanline);
   }

   @Override
   public float getPixelOffset() {
      return 0.0F;
   }

   @Override
   SurfaceDrawable createSurface(Canvas canvas, int width, int height) {
      // width and height are not passed on. The surface is built from the canvas alone.
      return new CanvasSurfaceDrawable(this, canvas);
   }

   /**
    * Twin of setMultisample. GL_MULTISAMPLE (32925) only changes output on a surface that has
    * sample buffers.
    */
   void setMultisampleAlt(boolean enabled) {
      if(enabled) {
         OpenGL.glEnable(32925);
      } else {
         OpenGL.glDisable(32925);
      }
   }

   @Override
   public RenderTargetResource createColorBuffer(int width, int height, Pivot format, PacketType type, int samples) {
      // samples goes to RenderBuffer as given. The depth-buffer creators use the same class with a
      // fixed 24-bit type.
      return new RenderBuffer(this, format, type, width, height, samples);
   }

   @Override
   public void setVertexBuffer(int slot, VertexBufferResource buffer) {
      // slot must be 0 to 15 to fit vertexBufferSlots, and an argument of another class fails the
      // cast with ClassCastException.
      this.vertexBufferSlots[slot] = (GlVertexBuffer)buffer;
   }

   /**
    * Sets SOURCEn_ALPHA and OPERANDn_ALPHA for n = index. Alpha operands come only in the plain
    * and one-minus alpha forms.
    */
   @Override
   final void setAlphaSource(int index, StateCode source, boolean inverted) {
      // 34184 + index is SOURCEn_ALPHA and 34200 + index is OPERANDn_ALPHA. 770 and 771 are
      // GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA.
      OpenGL.glTexEnvi(8960, 34184 + index, toGlCombineSource(source));
      OpenGL.glTexEnvi(8960, 34200 + index, inverted?771:770);
   }

   /**
    * The destination-alpha blend case 0 to 3 that applyBlendMode reads.
    */
   final void setAlphaBlendModeIndex(int mode) {
      // The field is written before applyBlendMode runs, so the GL call sees the new value.
      // Without separate blend functions, the value changes nothing in GL.
      this.alphaBlendMode = mode;
      this.applyBlendMode();
   }

   /**
    * The RGB combine function of sprite texture mode mode, as ShaderComponent.resize applies the
    * modes to the colour: 1 keeps the texture, 3 and 4 add the colour, the others multiply by it.
    */
   final int mapTintMode(int mode) {
      // 7681, 260 and 8448 are GL_REPLACE, GL_ADD and GL_MODULATE, the same values
      // toGlCombineFunction gives for ONE, THREE and TWO. For example, mode 2 gives 8448 and mode
      // 4 gives 260.
      return mode == 1?7681:(mode != 3 && mode != 4?8448:260);
   }

   /**
    * Sets the active unit's combine functions for sprite texture mode mode (mapTintMode); the
    * alpha keeps the texture's in mode 1, adds the colour's in mode 4 and multiplies otherwise.
    */
   final void setTextureMode(int mode) {
      // Mode 1 gives (ONE, ONE), mode 3 gives (THREE, TWO), mode 4 gives (THREE, THREE), and every
      // other mode gives (TWO, TWO). Through toGlCombineFunction these are GL_REPLACE, GL_ADD and
      // GL_MODULATE.
      this.setCombineModes(mode == 1?CombineFunc.ONE:(mode != 3 && mode != 4?CombineFunc.TWO:CombineFunc.THREE), mode == 1?CombineFunc.ONE:(mode == 4?CombineFunc.THREE:CombineFunc.TWO));
   }

   /**
    * Sets the active unit's combine functions from raw GL values, for functions CombineFunc does
    * not list (34479, GL_DOT3_RGB, in the masked sprite draw). The cached CombineFunc state is not
    * updated.
    */
   final void setCombineModes(int rgb, int alpha) {
      // 34161 and 34162 are GL_COMBINE_RGB and GL_COMBINE_ALPHA of the active unit. The cached
      // functions are untouched, so a later applyRgbCombine or applyAlphaCombine puts the cached
      // function back.
      OpenGL.glTexEnvi(8960, 34161, rgb);
      OpenGL.glTexEnvi(8960, 34162, alpha);
   }

   /**
    * Sets RGB combine argument index of the active unit from raw GL values (source, e.g. 34168
    * GL_PREVIOUS, and operand, e.g. 770 GL_SRC_ALPHA).
    */
   final void setCombineSource(int index, int source, int operand) {
      // 34176 + index is SOURCEn_RGB and 34192 + index is OPERANDn_RGB. Index 0 to 2 stays within
      // these consecutive enums.
      OpenGL.glTexEnvi(8960, 34176 + index, source);
      OpenGL.glTexEnvi(8960, 34192 + index, operand);
   }

   /**
    * Sets alpha combine argument index of the active unit from raw GL values.
    */
   final void setCombineOperand(int index, int source, int operand) {
      // Writes the same two enums as setAlphaSource, but with raw GL values and no StateCode
      // mapping.
      OpenGL.glTexEnvi(8960, 34184 + index, source);
      OpenGL.glTexEnvi(8960, 34200 + index, operand);
   }

   /**
    * Sets the fog start distance; GL receives it only when fogActive is set.
    */
   final void setFogStart(float start) {
      // fogEnd is not sent. applyFog also recomputes fogStart from the planes, so this value lasts
      // only until the next applyFog.
      this.fogStart = start;
      if(this.fogActive) {
         OpenGL.glFogf(2915, this.fogStart);
      }
   }

   /**
    * Binds ARB vertex program handle (34336, GL_VERTEX_PROGRAM_ARB); 0 disables the target.
    */
   final void setHandleLow(long handle) {
      // The 64-bit handle is cast to int for glBindProgramARB. The program is bound before the
      // target is switched on, and 0 turns the target off but leaves the last program bound.
      if(handle == 0L) {
         OpenGL.glDisable(34336);
      } else {
         OpenGL.glBindProgramARB(34336, (int)handle);
         OpenGL.glEnable(34336);
      }
   }

   /**
    * Binds ARB fragment program handle (34820, GL_FRAGMENT_PROGRAM_ARB); 0 disables the target.
    */
   final void setHandleHigh(long handle) {
      // Same pattern for the fragment target: the int-cast handle is bound, then the target is
      // enabled. A zero handle only disables the target.
      if(handle == 0L) {
         OpenGL.glDisable(34820);
      } else {
         OpenGL.glBindProgramARB(34820, (int)handle);
         OpenGL.glEnable(34820);
      }
   }

   /**
    * Sets the texture environment colour (GL_TEXTURE_ENV_COLOR) from four floats.
    */
   final void setTexEnvColor(float red, float green, float blue, float alpha) {
      // Overwrites the shared scratch array, so values an earlier apply* call left there are gone.
      // GL copies the four floats during glTexEnvfv.
      this.scratchFloats4[0] = red;
      this.scratchFloats4[1] = green;
      this.scratchFloats4[2] = blue;
      this.scratchFloats4[3] = alpha;
      OpenGL.glTexEnvfv(8960, 8705, this.scratchFloats4, 0);
   }

   final void setBlendEnabled(boolean enabled) {
      // Caches the flag and applies it at once. On the non-separate path, applyBlendMode also
      // enables or disables GL_BLEND and can override this.
      this.blendEnabled = enabled;
      this.applyBlendEnabled();
   }

   /**
    * The alpha-test reference, 0 to 255.
    */
   final void setAlphaRef(int reference) {
      // The byte cast keeps the low eight bits, so 200 is stored as -56 and applyAlphaTest masks
      // it back to 200, a threshold of about 0.784. A value of 256 wraps to 0.
      this.alphaReference = (byte)reference;
      this.applyAlphaTest();
   }

   /**
    * The viewport covers the whole current target again (copyFrontToBack saves and restores it).
    */
   final void resetViewport() {
      // currentTarget must be set, since its width and height fill the viewport.
      this.viewportX = 0;
      this.viewportY = 0;
      this.viewportWidth = this.currentTarget.getWidth();
      this.viewportHeight = this.currentTarget.getHeight();
      this.applyViewport();
   }

   /**
    * The viewport and scissor are flipped by the current target's height, so they are sent again
    * whenever the target or its size changes: when a target's attachments were rebound
    * (GlFramebufferDrawable), when an attachment changed the active target's size, and when a
    * window surface was made current or resized (GLSurface).
    */
   final void applyTargetState() {
      // Neither call reads state the other writes, so the two may run in either order.
      this.applyViewport();
      this.applyScissor();
   }

   final void refreshTargetSize() {
      this.applyViewport();
      this.applyScissor();
   }

   final void onSurfaceBound() {
      this.applyViewport();
      this.applyScissor();
   }

   final void onSurfaceResized() {
      this.applyViewport();
      this.applyScissor();
   }

   /**
    * The 2D state the sprite and font renderers draw in: a pixel-unit orthographic projection over
    * the current target with y growing downwards, an identity modelview, and no depth test,
    * lighting or fog.
    */
   final void beginDraw() {
      // 5889 is GL_PROJECTION. With bottom = height and top = 0, y grows downwards, so on an 800 ×
      // 600 target (0, 0) is the top-left corner and (800, 600) the bottom-right.
      OpenGL.glMatrixMode(5889);
      OpenGL.glLoadIdentity();
      OpenGL.glOrtho(0.0, (double)this.currentTarget.getWidth(), (double)this.currentTarget.getHeight(), 0.0, -1.0, 1.0);
      // GL_MODELVIEW is left current with an identity matrix, so sprite code drawing in pixel
      // coordinates needs no further matrix setup.
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadIdentity();
      // Depth test, lighting and fog are switched off through the toolkit setters rather than raw
      // GL calls.
      this.setDepthTest(false);
      this.setLighting(false);
      this.setFogEnabled(false);
   }

   /**
    * Lighting is on only when it is enabled and not suppressed.
    */
   @Override
   void applyLighting() {
      // 2896 is GL_LIGHTING. lightingSuppressed forces lighting off without changing
      // lightingEnabled, so lifting it brings back the earlier setting.
      if(this.lightingEnabled && !this.lightingSuppressed) {
         OpenGL.glEnable(2896);
      } else {
         OpenGL.glDisable(2896);
      }
   }

   /**
    * Copies the front buffer over the back buffer with glCopyPixels, then restores the clip, the
    * viewport, and the back buffer for both reading and drawing. Depth, lighting, fog, texture and
    * blend settings forced below are not restored.
    */
   @Override
   public void copyFrontToBack() {
      // Without a current target there is no size to copy, and the method returns with no state
      // changed.
      if(this.currentTarget == null) {
         return;
      }

      int width = this.currentTarget.getWidth();
      int height = this.currentTarget.getHeight();
      if(width <= 0 && height <= 0) {
         return;
      }

      // Saved before resetViewport and resetClip overwrite them.
      int savedViewportX = this.viewportX;
      // The viewport is saved field by field and put back at the end through setViewport.
      int savedViewportY = this.viewportY;
      int savedViewportWidth = this.viewportWidth;
      int savedViewportHeight = this.viewportHeight;
      this.resetViewport();
      // The clip is read after resetViewport and saved before resetClip replaces it.
      int savedClipLeft = this.clipLeft;
      int savedClipRight = this.clipRight;
      int savedClipTop = this.clipTop;
      int savedClipBottom = this.clipBottom;
      this.resetClip();
      // 1028 is GL_FRONT and 1029 is GL_BACK: pixels are read from the front buffer and written
      // into the back buffer.
      OpenGL.glReadBuffer(1028);
      OpenGL.glDrawBuffer(1029);
      this.resetDrawState();
      this.setDepthTest(false);
      this.setLighting(false);
      this.setFogEnabled(false);
      this.setDepthWrite(false);
      // No texture is bound, and alpha-blend index 0 maps to (ZERO, ZERO) in applyBlendMode when
      // separate blending is supported.
      this.bindTexture(null);
      this.setBlendModeIndex(1);
      this.setAlphaBlendModeIndex(0);
      // A unit orthographic projection with an identity modelview puts raster position (0, 0) at
      // the bottom-left corner, where glCopyPixels writes.
      OpenGL.glMatrixMode(5889);
      // The projection spans 0 to 1 on both axes, so integer raster position (0, 0) is the
      // lower-left corner of the viewport.
      OpenGL.glLoadIdentity();
      OpenGL.glOrtho(0.0, 1.0, 0.0, 1.0, -1.0, 1.0);
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadIdentity();
      OpenGL.glRasterPos2i(0, 0);
      // GL_TEXTURE_2D is turned off for the copy and re-enabled afterwards, whatever its earlier
      // state was. 6144 is GL_COLOR.
      OpenGL.glDisable(3553);
      // Copies a width × height block from the read buffer at (0, 0) to the current raster
      // position.
      OpenGL.glCopyPixels(0, 0, width, height, 6144);
      // Re-enabled afterwards even if it was off before the call.
      OpenGL.glEnable(3553);
      // glFlush submits the copy before the buffers are switched back.
      OpenGL.glFlush();
      // Read and draw buffers both end at GL_BACK, whatever they were before this call.
      OpenGL.glReadBuffer(1029);
      OpenGL.glDrawBuffer(1029);
      // The clip goes back in left, top, right, bottom order and the viewport in x, y, width,
      // height order, the orders the two setters take.
      this.setClip(savedClipLeft, savedClipTop, savedClipRight, savedClipBottom);
      this.setViewport(savedViewportX, savedViewportY, savedViewportWidth, savedViewportHeight);
   }

   /**
    * Returns from when progress is below 0.5 and to otherwise, so exactly 0.5 gives to. result is
    * left untouched.
    */
   @Override
   public InterpolatedValue interpolate(InterpolatedValue from, InterpolatedValue to, float progress, InterpolatedValue result) {
      // result is not written, so callers must use the returned reference. A NaN progress fails
      // the < test and returns to.
      return progress < 0.5F?from:to;
   }

   /**
    * Synchronized with flushPendingDeletes so other threads can queue. The IntValueNode value holds the
    * size later subtracted from renderbufferMemory. The id goes into handle through a multiplier
    * that flushPendingDeletes pairs with its own, so the two constants belong together.
    */
   final synchronized void queueRenderbufferDelete(int id, int size) {
      // Nodes are linked at the tail, so names are deleted in the order they were queued. The call
      // waits while a flush holds the lock.
      IntValueNode node = new IntValueNode(size);
      node.key = id * 3274707754001338625L;
      this.renderbufferDeleteQueue.linkLast(node, -1879670460);
   }

   /**
    * GL places the viewport origin at the bottom-left, so the top-down viewportY is flipped
    * against the target height. With target height 600, viewportY 100 and height 200, the GL y is
    * 300. Without a current target, only the depth range is applied.
    */
   @Override
   void applyViewport() {
      if(this.currentTarget != null) {
         // The target offsets are added after the flip. With both offsets 0, the worked example in
         // the comment above holds exactly.
         OpenGL.glViewport(this.targetOffsetX + this.viewportX, this.targetOffsetY + this.currentTarget.getHeight() - this.viewportY - this.viewportHeight, this.viewportWidth, this.viewportHeight);
      }

      OpenGL.glDepthRange(this.depthRangeNear, this.depthRangeFar);
   }

   /**
    * The clip rectangle gets the same flip: y = targetOffsetY + targetHeight - clipBottom.
    */
   @Override
   void applyScissor() {
      if(this.currentTarget != null) {
         // Example: with target height 600, clip left 50, top 100, right 250, bottom 300 and zero
         // offsets, the call is glScissor(50, 300, 200, 200).
         int x = this.targetOffsetX + this.clipLeft;
         int y = this.targetOffsetY + this.currentTarget.getHeight() - this.clipBottom;
         int width = this.clipRight - this.clipLeft;
         int height = this.clipBottom - this.clipTop;
         // glScissor rejects negative sizes, so an inverted clip is clamped to an empty rectangle
         // that scissors everything away.
         if(width < 0) {
            width = 0;
         }

         if(height < 0) {
            height = 0;
         }

         // Sent even while scissor testing is off. applyScissorEnabled switches GL_SCISSOR_TEST
         // separately.
         OpenGL.glScissor(x, y, width, height);
      }
   }

   /**
    * Stream i is read from vertexBufferSlots[i], which must be set through setVertexBuffer
    * beforehand. Texture-coordinate elements take client texture units 0, 1, 2 and so on in order
    * of appearance, whichever stream they come from.
    */
   @Override
   public void bindVertexLayout(VertexBufferBase layout) {
      // One SlotPacker per stream. Stream i pairs with vertexBufferSlots[i], so the layout and the
      // slots must be filled in the same order.
      SlotPacker[] streams = layout.elements;
      // Counts texture-coordinate elements across all streams. It ends as the number of client
      // texture arrays the layout needs.
      int textureUnit = 0;
      boolean colorArray = false;
      boolean normalArray = false;
      boolean vertexArray = false;

      for(int streamIndex = 0; streamIndex < streams.length; streamIndex++) {
         SlotPacker stream = streams[streamIndex];
         // A null slot for a stream the layout uses throws NullPointerException at getStoredByte
         // below.
         GlVertexBuffer buffer = this.vertexBufferSlots[streamIndex];
         int offset = 0;
         // Every element in a stream shares this stride. It is read from the buffer, not summed
         // from the packedWidth values.
         int stride = buffer.getStoredByte();
         long address = buffer.getNativeAddress();
         // Bound before the pointer calls, which capture the buffer bound at the moment they are
         // made.
         buffer.bindBuffer();

         // Elements are visited in slot order. offset only grows, so the pointers of one stream
         // are increasing byte positions.
         for(int elementIndex = 0; elementIndex < stream.getCount(); elementIndex++) {
            VertexElementKind element = stream.getSlot(elementIndex);
            // Element kinds 0, 2, 5 and 11 are float texture coordinates of 4, 2, 1 and 3
            // components. Kind 1 is float normals, 6 is four unsigned-byte colours, and 10 is
            // three-float positions. Unknown kinds still advance the offset.
            switch(element.typeId) {
            case 0:
               // The client-active unit is switched first because glTexCoordPointer sets the
               // pointer of the client-active unit only.
               OpenGL.glClientActiveTexture(33984 + textureUnit++);
               OpenGL.glTexCoordPointer(4, 5126, stride, address + offset);
               break;
            case 1:
               // Normals are always three floats, so glNormalPointer takes no component count.
               OpenGL.glNormalPointer(5126, stride, address + offset);
               normalArray = true;
               break;
            case 2:
               OpenGL.glClientActiveTexture(33984 + textureUnit++);
               OpenGL.glTexCoordPointer(2, 5126, stride, address + offset);
               break;
            case 5:
               OpenGL.glClientActiveTexture(33984 + textureUnit++);
               OpenGL.glTexCoordPointer(1, 5126, stride, address + offset);
               break;
            case 6:
               // 5121 is GL_UNSIGNED_BYTE with four components. The other pointers use 5126,
               // GL_FLOAT.
               OpenGL.glColorPointer(4, 5121, stride, address + offset);
               colorArray = true;
               break;
            case 10:
               OpenGL.glVertexPointer(3, 5126, stride, address + offset);
               vertexArray = true;
               break;
            case 11:
               OpenGL.glClientActiveTexture(33984 + textureUnit++);
               OpenGL.glTexCoordPointer(3, 5126, stride, address + offset);
               break;
            default:
               break;
            }

            // Each element sits at the sum of the packedWidth values before it in the same stream.
            // For example, widths 12 and 12 put a third element at byte 24.
            offset += element.packedWidth;
         }
      }

      // A client array state changes only when it differs from the cached flag. Code that toggles
      // these arrays elsewhere must keep the flags in step, or the state will be wrong.
      if(this.vertexArrayEnabled != vertexArray) {
         // 32884 is GL_VERTEX_ARRAY. A layout without a position element turns it off.
         if(vertexArray) {
            OpenGL.glEnableClientState(32884);
         } else {
            OpenGL.glDisableClientState(32884);
         }

         this.vertexArrayEnabled = vertexArray;
      }

      // 32885 is GL_NORMAL_ARRAY.
      if(this.normalArrayEnabled != normalArray) {
         if(normalArray) {
            OpenGL.glEnableClientState(32885);
         } else {
            OpenGL.glDisableClientState(32885);
         }

         this.normalArrayEnabled = normalArray;
      }

      // 32886 is GL_COLOR_ARRAY.
      if(this.colorArrayEnabled != colorArray) {
         if(colorArray) {
            OpenGL.glEnableClientState(32886);
         } else {
            OpenGL.glDisableClientState(32886);
         }

         this.colorArrayEnabled = colorArray;
      }

      // Enables only the newly needed units, or disables only those no longer needed. Going from 3
      // to 1, for example, disables units 1 and 2. The client-active unit is left at the last one
      // touched.
      if(this.activeClientTextureUnits < textureUnit) {
         // 32888 below is GL_TEXTURE_COORD_ARRAY, an enable that belongs to each client unit, so
         // the unit is selected before each enable.
         for(int unit = this.activeClientTextureUnits; unit < textureUnit; unit++) {
            OpenGL.glClientActiveTexture(33984 + unit);
            OpenGL.glEnableClientState(32888);
         }

         this.activeClientTextureUnits = textureUnit;
      } else if(this.activeClientTextureUnits > textureUnit) {
         // Going from 3 units to 0, units 0, 1 and 2 are all disabled and the counter drops to 0.
         for(int unit = textureUnit; unit < this.activeClientTextureUnits; unit++) {
            OpenGL.glClientActiveTexture(33984 + unit);
            OpenGL.glDisableClientState(32888);
         }

         this.activeClientTextureUnits = textureUnit;
      }
   }

   /**
    * Loads model × view as the modelview and loads the projection on its own. GL_PROJECTION is
    * left as the current matrix mode, so later matrix loads must select their mode first.
    */
   @Override
   public void setMatrices(Matrix4x4 model, Matrix4x4 view, Matrix4x4 projection) {
      // 5888 is GL_MODELVIEW.
      OpenGL.glMatrixMode(5888);
      // modelViewMatrix is overwritten on every call, so an earlier product held in it is lost.
      this.modelViewMatrix.multiplyOf(model, view);
      OpenGL.glLoadMatrixf(this.modelViewMatrix.values, 0);
      OpenGL.glMatrixMode(5889);
      OpenGL.glLoadMatrixf(projection.values, 0);
   }

   @Override
   void applyRgbCombine() {
      // 34161 is GL_COMBINE_RGB. The function for the active unit comes from the cache, and
      // toGlCombineFunction throws for values it does not list.
      OpenGL.glTexEnvi(8960, 34161, toGlCombineFunction(this.rgbCombineFunctions[this.activeTextureUnit]));
   }

   @Override
   void applyDepthTest() {
      // 2929 is GL_DEPTH_TEST.
      if(this.depthTestEnabled) {
         OpenGL.glEnable(2929);
      } else {
         OpenGL.glDisable(2929);
      }
   }

   /**
    * Depth writes happen only when both depthWriteEnabled and depthWriteAllowed are set.
    */
   @Override
   void applyDepthWrite() {
      // Example: depthWriteEnabled true with depthWriteAllowed false still sends
      // glDepthMask(false).
      OpenGL.glDepthMask(this.depthWriteEnabled && this.depthWriteAllowed);
   }

   void applyLightingAlt() {
      // Twin of applyLighting.
      if(this.lightingEnabled && !this.lightingSuppressed) {
         OpenGL.glEnable(2896);
      } else {
         OpenGL.glDisable(2896);
      }
   }

   @Override
   void applyAmbient() {
      // Example: ambient 0.5 with light colour (1.0, 0.8, 0.6) gives (0.5, 0.4, 0.3, 1.0). 2899 is
      // GL_LIGHT_MODEL_AMBIENT, the ambient term added to every lit vertex.
      this.scratchFloats4[0] = this.ambientIntensity * this.lightRed;
      this.scratchFloats4[1] = this.ambientIntensity * this.lightGreen;
      this.scratchFloats4[2] = this.ambientIntensity * this.lightBlue;
      this.scratchFloats4[3] = 1.0F;
      OpenGL.glLightModelfv(2899, this.scratchFloats4, 0);
   }

   /**
    * Light 0 gets diffuseIntensity × the light colour. Light 1 gets the negated backLightIntensity
    * × the colour, so it darkens the faces it reaches. Alpha is 1 for both.
    */
   @Override
   void applyLightColours() {
      // 16384 and 16385 are GL_LIGHT0 and GL_LIGHT1, and 4609 is GL_DIFFUSE. For example, diffuse
      // 0.8 with white light gives 0.8 per channel on light 0.
      this.scratchFloats4[0] = this.diffuseIntensity * this.lightRed;
      this.scratchFloats4[1] = this.diffuseIntensity * this.lightGreen;
      this.scratchFloats4[2] = this.diffuseIntensity * this.lightBlue;
      this.scratchFloats4[3] = 1.0F;
      OpenGL.glLightfv(16384, 4609, this.scratchFloats4, 0);
      // With backLightIntensity 0.25 and white light, light 1 gets -0.25 per channel, so GL
      // subtracts it from the colour of lit faces.
      this.scratchFloats4[0] = -this.backLightIntensity * this.lightRed;
      this.scratchFloats4[1] = -this.backLightIntensity * this.lightGreen;
      this.scratchFloats4[2] = -this.backLightIntensity * this.lightBlue;
      this.scratchFloats4[3] = 1.0F;
      OpenGL.glLightfv(16385, 4609, this.scratchFloats4, 0);
   }

   /**
    * The view matrix is loaded first so the directions are transformed into eye space and stay
    * fixed in the world. The modelview is left holding only the view matrix.
    */
   @Override
   void applyLightDirections() {
      // 5888 is GL_MODELVIEW.
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadMatrixf(this.viewMatrix.values, 0);
      // sunDirection and fillDirection must hold at least four floats, since glLightfv reads four
      // for GL_POSITION (4611).
      OpenGL.glLightfv(16384, 4611, this.sunDirection, 0);
      OpenGL.glLightfv(16385, 4611, this.fillDirection, 0);
   }

   /**
    * Twin of toGlCombineSource: 5890 is GL_TEXTURE, 34167 GL_PRIMARY_COLOR, 34168 GL_PREVIOUS and
    * 34166 GL_CONSTANT.
    */
   static final int toGlCombineSourceAlt(StateCode source) {
      if(source == StateCode.TEXTURE) {
         return 5890;
      }
      if(source == StateCode.PRIMARY_COLOUR) {
         return 34167;
      }
      if(source == StateCode.PREVIOUS) {
         return 34168;
      }
      if(source == StateCode.CONSTANT) {
         return 34166;
      }
      throw new IllegalArgumentException();
   }

   /**
    * Does nothing in this back end. The lights are switched on and off by applyDirectionalLights
    * and applyPointLights.
    */
   @Override
   void enableLights() {}

   /**
    * Point lights use GL lights from 2 upward (16386 + index). The view matrix is loaded first
    * because GL transforms light positions by the modelview current at the glLightfv call. A w of
    * 1 makes each light positional.
    */
   @Override
   void applyPointLights() {
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadMatrixf(this.viewMatrix.values, 0);
      int index;
      for(index = 0; index < this.pointLightCount; index++) {
         PositionedNode light = this.pointLights[index];
         // The colour is packed as 0xRRGGBB. For example, 0x8040ff with weight 51 (intensity 0.2)
         // gives diffuse (25.6, 12.8, 51.0).
         int colour = light.getIndex(-316983313);
         // GL lights 0 and 1 are the directional pair, so point light n uses GL light n + 2.
         int lightId = 16386 + index;
         // Each colour channel is a 0 to 255 value multiplied by getIntensity / 255.
         float intensity = light.getWeight(13135141) / 255.0F;
         // The position is world-space x, y and z with w = 1. The view matrix loaded above moves
         // it into eye space.
         this.scratchFloats4[0] = light.getX((byte)3);
         this.scratchFloats4[1] = light.getYAlt2(1790984259);
         this.scratchFloats4[2] = light.getZAlt3(-2135856214);
         this.scratchFloats4[3] = 1.0F;
         // 4611 is GL_POSITION.
         OpenGL.glLightfv(lightId, 4611, this.scratchFloats4, 0);
         this.scratchFloats4[0] = (colour >> 16 & 0xff) * intensity;
         this.scratchFloats4[1] = (colour >> 8 & 0xff) * intensity;
         this.scratchFloats4[2] = (colour & 0xff) * intensity;
         this.scratchFloats4[3] = 1.0F;
         // 4609 is GL_DIFFUSE. Point lights get no specular term, and their ambient stays black
         // from applyDefaultState.
         OpenGL.glLightfv(lightId, 4609, this.scratchFloats4, 0);
         // Quadratic attenuation is 1 / range². Because applyDefaultState zeroes the constant and
         // linear terms, a light at distance d is scaled by range² / d². For example, range 8 at
         // distance 16 gives 64 / 256 = 0.25, and full strength is reached at d equal to range.
         OpenGL.glLightf(lightId, 4617, 1.0F / (light.getSize((byte)-25) * light.getSize((byte)-97)));
         // Each light used this frame is enabled here, and the loop below switches off the ones
         // left over.
         OpenGL.glEnable(lightId);
      }

      // Lights from pointLightCount up to maxPointLights are disabled, so lights from a previous
      // frame do not stay lit.
      for(; index < this.maxPointLights; index++) {
         OpenGL.glDisable(16386 + index);
      }
   }

   @Override
   public RenderTarget createFramebuffer() {
      // Each call returns a new GlFramebufferDrawable bound to this toolkit.
      return new GlFramebufferDrawable(this);
   }

   /**
    * Gives the same answer for every format and type.
    */
   @Override
   boolean supportsFormat(Pivot format, PacketType type) {
      // Example: when the model scan has cleared extendedFormatsSupported, every query returns
      // false, including the float check in supportsFloatTextures.
      return this.extendedFormatsSupported;
   }

   @Override
   Texture createEmptyTexture(Pivot format, PacketType type, int width, int height) {
      // Goes through createTargetTexture, so empty textures and render-target textures are the
      // same GlHandleTexture2D kind.
      return this.createTargetTexture(format, type, width, height);
   }

   Texture createTextureAlt(int width, int height, boolean mipmap, int[] pixels, int offset, int scanline) {
      return new GlHandleTexture2D(this, width, height, mipmap, pixels, offset, scanline);
   }

   /**
    * The framebuffer id is stored as the node value, and no size is recorded.
    */
   final synchronized void queueFramebufferDelete(int id) {
      // flushPendingDeletes reads the name back from storedValue rather than key, so the key is
      // never set for these nodes.
      IntValueNode node = new IntValueNode(id);
      this.framebufferDeleteQueue.linkLast(node, -1948067295);
   }

   @Override
   final VertexBufferResource createVertexBuffer(boolean dynamic) {
      // dynamic is passed through to GlVertexBuffer unchanged.
      return new GlVertexBuffer(this, dynamic);
   }

   @Override
   RenderTextureResource createTargetTexture(Pivot format, PacketType type, int width, int height) {
      return new GlHandleTexture2D(this, format, type, width, height);
   }

   /**
    * Maps a Pivot and PacketType pair to a GL internal format, and any unlisted pair throws
    * IllegalArgumentException. INT24 is accepted only for the case that maps to 33190, which is
    * GL_DEPTH_COMPONENT24. Unsigned-byte cases 3 and 4 map to the S3TC DXT1 and DXT5 compressed
    * formats.
    */
   static int toGlInternalFormat(Pivot format, PacketType type) {
      if(type == PacketType.UNSIGNED_BYTE) {
         // Returns 6408 GL_RGBA, 6410 GL_LUMINANCE_ALPHA, 6409 GL_LUMINANCE, 6406 GL_ALPHA and
         // 6407 GL_RGB. 33777 and 33779 are the compressed RGBA DXT1 and DXT5 formats.
         switch(format.kind * 760538957) {
         case 0:
            return 6408;
         case 1:
            return 6410;
         case 3:
            return 33777;
         case 4:
            return 33779;
         case 6:
            return 6409;
         case 7:
            return 6406;
         case 9:
            return 6407;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(type == PacketType.UNSIGNED_SHORT) {
         // The 16-bit forms: 32859 GL_RGBA16, 32834 GL_LUMINANCE16, 32830 GL_ALPHA16, 33189
         // GL_DEPTH_COMPONENT16 and 32852 GL_RGB16.
         switch(format.kind * 760538957) {
         case 0:
            return 32859;
         case 1:
            return 36219;
         case 6:
            return 32834;
         case 7:
            return 32830;
         case 8:
            return 33189;
         case 9:
            return 32852;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(type == PacketType.INT24) {
         // Only the depth case is accepted here. Any colour format with INT24 throws.
         switch(format.kind * 760538957) {
         case 8:
            return 33190;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(type == PacketType.HALF_FLOAT) {
         // The half-float forms from the ARB float-texture extension: 34842 RGBA16F, 34843 RGB16F,
         // 34844 ALPHA16F, 34846 LUMINANCE16F and 34847 LUMINANCE_ALPHA16F.
         switch(format.kind * 760538957) {
         case 0:
            return 34842;
         case 1:
            return 34847;
         case 6:
            return 34846;
         case 7:
            return 34844;
         case 9:
            return 34843;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(type == PacketType.FLOAT) {
         // The 32-bit float forms: 34836 RGBA32F, 34837 RGB32F, 34838 ALPHA32F, 34840 LUMINANCE32F
         // and 34841 LUMINANCE_ALPHA32F.
         switch(format.kind * 760538957) {
         case 0:
            return 34836;
         case 1:
            return 34841;
         case 6:
            return 34840;
         case 7:
            return 34838;
         case 9:
            return 34837;
         default:
            throw new IllegalArgumentException();
         }
      }
      // Any other PacketType, including null, ends here.
      throw new IllegalArgumentException();
   }

   /**
    * Bits 1, 2, 4 and 8 enable writes to red, green, blue and alpha, so mask 7 writes colour but
    * keeps alpha.
    */
   @Override
   void applyColorMask(int mask) {
      // Example: mask 8 writes alpha only, mask 15 writes all four channels, and mask 0 blocks
      // every colour write.
      OpenGL.glColorMask((mask & 1) != 0, (mask & 2) != 0, (mask & 4) != 0, (mask & 8) != 0);
   }

   /**
    * Unbinds and disables only the target recorded for the active unit. A unit with 0 recorded is
    * left alone.
    */
   @Override
   public void disableTextureTarget() {
      // Indexed by the cached activeTextureUnit, which must match the GL active unit that
      // applyActiveTexture selects.
      int target = this.boundTextureTargets[this.activeTextureUnit];
      if(target != 0) {
         // The record is cleared before the GL calls. Binding name 0 unbinds the target, and
         // glDisable turns it off for fixed-function texturing.
         this.boundTextureTargets[this.activeTextureUnit] = 0;
         OpenGL.glBindTexture(target, 0);
         OpenGL.glDisable(target);
      }
   }

   /**
    * Acts on the GL active texture unit, so applyActiveTexture must already match
    * activeTextureUnit. Switches back to GL_MODELVIEW afterwards.
    */
   @Override
   void applyTextureMatrix() {
      // 5890 is GL_TEXTURE, the matrix applied to the active unit's texture coordinates.
      OpenGL.glMatrixMode(5890);
      if(this.texCoordModes[this.activeTextureUnit] != Rank.RANK_0) {
         // glLoadMatrixf reads the array toArray returns, with scratchMatrix16 passed in for it to
         // fill.
         OpenGL.glLoadMatrixf(this.textureMatrices[this.activeTextureUnit].toArray(this.scratchMatrix16), 0);
      } else {
         OpenGL.glLoadIdentity();
      }

      OpenGL.glMatrixMode(5888);
   }

   @Override
   void applyActiveTexture() {
      // 33984 is GL_TEXTURE0, so unit 3 selects 33987.
      OpenGL.glActiveTexture(33984 + this.activeTextureUnit);
   }

   void applyAmbientAlt() {
      // Twin of applyAmbient. It writes scratchFloats4 and sends it as GL_LIGHT_MODEL_AMBIENT.
      this.scratchFloats4[0] = this.ambientIntensity * this.lightRed;
      this.scratchFloats4[1] = this.ambientIntensity * this.lightGreen;
      this.scratchFloats4[2] = this.ambientIntensity * this.lightBlue;
      this.scratchFloats4[3] = 1.0F;
      OpenGL.glLightModelfv(2899, this.scratchFloats4, 0);
   }

   /**
    * Negates entries 1, 5, 9 and 13, the second row in GL's column-major order, which flips the
    * sign of the y output.
    */
   @Override
   public void flipMatrixY(Matrix4x4 matrix) {
      // Example: with values[1] and values[9] at 0, values[5] = 2 and values[13] = 1, the point
      // (x, 1, z, 1) maps to y = 3 before the flip and -3 after.
      float[] values = matrix.values;
      values[1] = -values[1];
      values[5] = -values[5];
      values[9] = -values[9];
      values[13] = -values[13];
   }

   /**
    * Sets SOURCEn_RGB and OPERANDn_RGB with n = index, valid for 0 to 2 because those GL enums are
    * consecutive. useAlpha takes the source's alpha instead of its colour, and inverted selects
    * the one-minus operand.
    */
   @Override
   final void setRgbSource(int index, StateCode source, boolean useAlpha, boolean inverted) {
      // 768 and 769 are GL_SRC_COLOR and GL_ONE_MINUS_SRC_COLOR. 770 and 771 are their alpha
      // forms.
      OpenGL.glTexEnvi(8960, 34176 + index, toGlCombineSource(source));
      if(useAlpha) {
         OpenGL.glTexEnvi(8960, 34192 + index, inverted?771:770);
      } else {
         OpenGL.glTexEnvi(8960, 34192 + index, inverted?769:768);
      }
   }

   final VertexBufferResource createVertexBufferAlt(boolean dynamic) {
      // Twin of createVertexBuffer(boolean).
      return new GlVertexBuffer(this, dynamic);
   }

   /**
    * Unpacks ARGB into 0-to-1 floats without shifting. Red is (c & 0xff0000) / 16711680, where
    * 16711680 is 0xff0000; green divides by 0xff00, which is 65280. For 0x80402010 this gives red
    * 64/255, green 32/255, blue 16/255 and alpha 128/255. Applies to the GL active texture unit.
    */
   @Override
   final void applyTextureEnvColour() {
      this.scratchFloats4[0] = (this.textureEnvColour & 0xff0000) / 1.671168E07F;
      this.scratchFloats4[1] = (this.textureEnvColour & 0xff00) / 65280.0F;
      this.scratchFloats4[2] = (this.textureEnvColour & 0xff) / 255.0F;
      this.scratchFloats4[3] = (this.textureEnvColour >>> 24) / 255.0F;
      OpenGL.glTexEnvfv(8960, 8705, this.scratchFloats4, 0);
   }

   /**
    * Depth buffers are always 24-bit.
    */
   @Override
   public DepthBufferResource createDepthBuffer(int width, int height) {
      // Takes only a size, with no sample count, unlike createMultisampleDepthBuffer.
      return new RenderBuffer(this, Pivot.RIGHT, PacketType.INT24, width, height);
   }

   /**
    * TEXTURE, PRIMARY_COLOUR, PREVIOUS and CONSTANT map to their GL combine sources; anything else
    * throws.
    */
   static final int toGlCombineSource(StateCode source) {
      // The same mapping serves RGB and alpha sources, so setRgbSource and setAlphaSource share
      // it.
      if(source == StateCode.TEXTURE) {
         return 5890;
      }
      if(source == StateCode.PRIMARY_COLOUR) {
         return 34167;
      }
      if(source == StateCode.PREVIOUS) {
         return 34168;
      }
      if(source == StateCode.CONSTANT) {
         return 34166;
      }
      // A null source also reaches this throw.
      throw new IllegalArgumentException();
   }

   void applyColorMaskAlt(int mask) {
      // Twin of applyColorMask.
      OpenGL.glColorMask((mask & 1) != 0, (mask & 2) != 0, (mask & 4) != 0, (mask & 8) != 0);
   }

   void applyTextureMatrixAlt() {
      // Twin of applyTextureMatrix. It leaves GL_MODELVIEW current.
      OpenGL.glMatrixMode(5890);
      if(this.texCoordModes[this.activeTextureUnit] != Rank.RANK_0) {
         OpenGL.glLoadMatrixf(this.textureMatrices[this.activeTextureUnit].toArray(this.scratchMatrix16), 0);
      } else {
         OpenGL.glLoadIdentity();
      }

      OpenGL.glMatrixMode(5888);
   }

   /**
    * With separate blend functions, the alpha factors come from alphaBlendMode. Mode 0 gives
    * (ZERO, ZERO) and writes alpha 0; 1 gives (ONE, ZERO) and takes source alpha; 2 gives (ONE,
    * ONE) and adds; 3 gives (ZERO, ONE) and keeps the destination. Any other value behaves like 0.
    * This path leaves GL_BLEND itself to applyBlendEnabled.
    */
   @Override
   void applyBlendMode() {
      // The separate path never touches GL_BLEND. A blend mode outside the four listed issues no
      // call and leaves the earlier functions in place.
      if(this.blendFuncSeparateSupported) {
         int sourceAlpha = 0;
         int destAlpha = 0;
         if(this.alphaBlendMode == 0) {
            sourceAlpha = 0;
            destAlpha = 0;
         } else if(this.alphaBlendMode == 1) {
            sourceAlpha = 1;
            destAlpha = 0;
         } else if(this.alphaBlendMode == 2) {
            sourceAlpha = 1;
            destAlpha = 1;
         } else if(this.alphaBlendMode == 3) {
            sourceAlpha = 0;
            destAlpha = 1;
         }

         // 770/771 is standard alpha blending, and (1, 1) is additive. (774, 1) yields source ×
         // destination colour plus destination.
         if(this.blendMode == PhaseCode.ALPHA) {
            // 774 is GL_DST_COLOR. The alpha factors 0 and 1 are GL_ZERO and GL_ONE.
            OpenGL.glBlendFuncSeparate(770, 771, sourceAlpha, destAlpha);
         } else if(this.blendMode == PhaseCode.ADDITIVE) {
            OpenGL.glBlendFuncSeparate(1, 1, sourceAlpha, destAlpha);
         } else if(this.blendMode == PhaseCode.MULTIPLY) {
            OpenGL.glBlendFuncSeparate(774, 1, sourceAlpha, destAlpha);
         } else if(this.blendMode == PhaseCode.OPAQUE) {
            // (ONE, ZERO) makes the source colour replace the destination, while the alpha pair
            // still follows alphaBlendMode.
            OpenGL.glBlendFuncSeparate(1, 0, sourceAlpha, destAlpha);
         }
      } else if(this.blendMode == PhaseCode.ALPHA) {
         // Without separate blending, alphaBlendMode is ignored and the mode also switches
         // GL_BLEND. ALPHA, ADDITIVE and MULTIPLY enable it.
         OpenGL.glEnable(3042);
         OpenGL.glBlendFunc(770, 771);
      } else if(this.blendMode == PhaseCode.ADDITIVE) {
         OpenGL.glEnable(3042);
         OpenGL.glBlendFunc(1, 1);
      } else if(this.blendMode == PhaseCode.MULTIPLY) {
         OpenGL.glEnable(3042);
         OpenGL.glBlendFunc(774, 1);
      } else {
         // Every other mode, OPAQUE included, turns blending off on this path.
         OpenGL.glDisable(3042);
      }
   }

   @Override
   void applyBlendEnabled() {
      // 3042 is GL_BLEND.
      if(this.blendEnabled) {
         OpenGL.glEnable(3042);
      } else {
         OpenGL.glDisable(3042);
      }
   }

   @Override
   public void setDitherEnabled(boolean enabled) {}

   /**
    * fogEnd = farPlane - fogOffset, and fogStart = fogEnd - fogDepth, clamped up to nearPlane.
    * With far 3000, offset 200 and depth 800, fog runs from 2000 to 2800. The fields are updated
    * even when fog is inactive, but GL receives them only when fogActive is set.
    */
   @Override
   void applyFog() {
      // Example of the clamp: near 50, far 1000, offset 200 and depth 900 give end 800 and start
      // -100, which is raised to 50.
      this.fogEnd = this.farPlane - this.fogOffset;
      this.fogStart = this.fogEnd - this.fogDepth;
      if(this.fogStart < this.nearPlane) {
         this.fogStart = this.nearPlane;
      }

      // Both fog fields are kept up to date even while fog is off, so switching fog on later can
      // send current values.
      if(this.fogActive) {
         OpenGL.glFogf(2915, this.fogStart);
         OpenGL.glFogf(2916, this.fogEnd);
         // The colour comes from the low 24 bits of fogColour, unpacked by mask and divide as in
         // applyTextureEnvColour. 2918 is GL_FOG_COLOR.
         this.scratchFloats4[0] = (this.fogColour & 0xff0000) / 1.671168E07F;
         this.scratchFloats4[1] = (this.fogColour & 0xff00) / 65280.0F;
         this.scratchFloats4[2] = (this.fogColour & 0xff) / 255.0F;
         OpenGL.glFogfv(2918, this.scratchFloats4, 0);
      }
   }

   @Override
   void setMultisample(boolean enabled) {
      // 32925 is GL_MULTISAMPLE. applyDefaultState enables it only when the extension exists and
      // antialiasingMode is non-zero.
      if(enabled) {
         OpenGL.glEnable(32925);
      } else {
         OpenGL.glDisable(32925);
      }
   }

   public RendererInfo getDeviceInfoAlt() {
      // Twin of getRendererInfo.
      int vendorId = -1;
      if(this.vendorString.indexOf("nvidia") != -1) {
         vendorId = 4318;
      } else if(this.vendorString.indexOf("intel") != -1) {
         vendorId = 32902;
      } else if(this.vendorString.indexOf("ati") != -1) {
         vendorId = 4098;
      }

      return new RendererInfo(vendorId, this.isFixedFunction()?"OpenGL FF":"OpenGL", this.glVersion, this.rendererString, 0L, this.isFixedFunction());
   }

   /**
    * Index buffers are always 16-bit.
    */
   @Override
   final IndexBufferResource createIndexBuffer(boolean dynamic) {
      // dynamic is passed through. Only the index type is fixed.
      return new GlIndexBuffer(this, PacketType.UNSIGNED_SHORT, dynamic);
   }

   @Override
   VertexBufferBase createVertexLayout(SlotPacker[] streams) {
      // Each call wraps the given streams in a new GenericVertexDeclaration.
      return new GenericVertexDeclaration(streams);
   }

   public void setVertexBufferAlt(int slot, VertexBufferResource buffer) {
      // Twin of setVertexBuffer, with the same slot range and cast.
      this.vertexBufferSlots[slot] = (GlVertexBuffer)buffer;
   }

   /**
    * Binds at once and remembers the buffer for drawIndexed.
    */
   @Override
   void setIndexBuffer(IndexBufferResource buffer) {
      // The field is set before the bind, so a null argument leaves boundIndexBuffer null and then
      // throws NullPointerException at bindBuffer.
      this.boundIndexBuffer = (GlIndexBuffer)buffer;
      this.boundIndexBuffer.bindBuffer();
   }

   /**
    * Same body as bindVertexLayout, and it shares the same cached array flags.
    */
   public void bindVertexLayoutAlt(VertexBufferBase layout) {
      SlotPacker[] streams = layout.elements;
      int textureUnit = 0;
      boolean colorArray = false;
      boolean normalArray = false;
      boolean vertexArray = false;

      // Streams are handled in array order and each binds its own buffer, so GL ends with the last
      // stream's buffer bound.
      for(int streamIndex = 0; streamIndex < streams.length; streamIndex++) {
         SlotPacker stream = streams[streamIndex];
         GlVertexBuffer buffer = this.vertexBufferSlots[streamIndex];
         int offset = 0;
         int stride = buffer.getStoredByte();
         long address = buffer.getNativeAddress();
         buffer.bindBuffer();

         for(int elementIndex = 0; elementIndex < stream.getCount(); elementIndex++) {
            VertexElementKind element = stream.getSlot(elementIndex);
            switch(element.typeId) {
            case 0:
               OpenGL.glClientActiveTexture(33984 + textureUnit++);
               OpenGL.glTexCoordPointer(4, 5126, stride, address + offset);
               break;
            case 1:
               OpenGL.glNormalPointer(5126, stride, address + offset);
               normalArray = true;
               break;
            case 2:
               OpenGL.glClientActiveTexture(33984 + textureUnit++);
               OpenGL.glTexCoordPointer(2, 5126, stride, address + offset);
               break;
            case 5:
               OpenGL.glClientActiveTexture(33984 + textureUnit++);
               OpenGL.glTexCoordPointer(1, 5126, stride, address + offset);
               break;
            case 6:
               OpenGL.glColorPointer(4, 5121, stride, address + offset);
               colorArray = true;
               break;
            case 10:
               OpenGL.glVertexPointer(3, 5126, stride, address + offset);
               vertexArray = true;
               break;
            case 11:
               OpenGL.glClientActiveTexture(33984 + textureUnit++);
               OpenGL.glTexCoordPointer(3, 5126, stride, address + offset);
               break;
            default:
               break;
            }

            offset += element.packedWidth;
         }
      }

      if(this.vertexArrayEnabled != vertexArray) {
         if(vertexArray) {
            OpenGL.glEnableClientState(32884);
         } else {
            OpenGL.glDisableClientState(32884);
         }

         this.vertexArrayEnabled = vertexArray;
      }

      if(this.normalArrayEnabled != normalArray) {
         if(normalArray) {
            OpenGL.glEnableClientState(32885);
         } else {
            OpenGL.glDisableClientState(32885);
         }

         this.normalArrayEnabled = normalArray;
      }

      if(this.colorArrayEnabled != colorArray) {
         if(colorArray) {
            OpenGL.glEnableClientState(32886);
         } else {
            OpenGL.glDisableClientState(32886);
         }

         this.colorArrayEnabled = colorArray;
      }

      // When the layout has no texture coordinates, every unit enabled before is disabled and the
      // counter drops to 0.
      if(this.activeClientTextureUnits < textureUnit) {
         for(int unit = this.activeClientTextureUnits; unit < textureUnit; unit++) {
            OpenGL.glClientActiveTexture(33984 + unit);
            OpenGL.glEnableClientState(32888);
         }

         this.activeClientTextureUnits = textureUnit;
      } else if(this.activeClientTextureUnits > textureUnit) {
         for(int unit = textureUnit; unit < this.activeClientTextureUnits; unit++) {
            OpenGL.glClientActiveTexture(33984 + unit);
            OpenGL.glDisableClientState(32888);
         }

         this.activeClientTextureUnits = textureUnit;
      }
   }

   /**
    * Same count rule as drawIndexed, but draws straight from the bound vertex arrays starting at
    * vertex first.
    */
   @Override
   public final void drawArrays(DrawMode primitive, int first, int primitiveCount) {
      // Example: TRIANGLE_FAN with 8 primitives draws 10 vertices from first, and LINES with 8
      // draws 16.
      int mode;
      int count;
      if(primitive == DrawMode.LINES) {
         mode = 1;
         count = primitiveCount * 2;
      } else if(primitive == DrawMode.LINE_STRIP) {
         mode = 3;
         count = primitiveCount + 1;
      } else if(primitive == DrawMode.TRIANGLES) {
         mode = 4;
         count = primitiveCount * 3;
      } else if(primitive == DrawMode.TRIANGLE_FAN) {
         mode = 6;
         count = primitiveCount + 2;
      } else if(primitive == DrawMode.TRIANGLE_STRIP) {
         mode = 5;
         count = primitiveCount + 2;
      } else {
         mode = 0;
         count = primitiveCount;
      }

      // No index buffer takes part. The vertex arrays set by bindVertexLayout supply the data.
      OpenGL.glDrawArrays(mode, first, count);
   }

   public void setDitherEnabledAlt(boolean enabled) {}

   /**
    * Twin of drawIndexed. For example, TRIANGLES with 20 primitives uses 60 indices.
    */
   public final void drawIndexedAlt(DrawMode primitive, int firstVertex, int vertexCount, int indexOffset, int primitiveCount) {
      int mode;
      int count;
      if(primitive == DrawMode.LINES) {
         mode = 1;
         count = primitiveCount * 2;
      } else if(primitive == DrawMode.LINE_STRIP) {
         mode = 3;
         count = primitiveCount + 1;
      } else if(primitive == DrawMode.TRIANGLES) {
         mode = 4;
         count = primitiveCount * 3;
      } else if(primitive == DrawMode.TRIANGLE_FAN) {
         mode = 6;
         count = primitiveCount + 2;
      } else if(primitive == DrawMode.TRIANGLE_STRIP) {
         mode = 5;
         count = primitiveCount + 2;
      } else {
         mode = 0;
         count = primitiveCount;
      }

      PacketType indexType = this.boundIndexBuffer.getFormat();
      OpenGL.glDrawElements(mode, count, toGlDataType(indexType), this.boundIndexBuffer.getNativeAddress() + indexOffset * (indexType.size * -1603840939));
   }

   /**
    * Same scheme as queueRenderbufferDelete. The size is later subtracted from textureMemory.
    */
   final synchronized void queueTextureDelete(int id, int size) {
      // Synchronized like the other queue methods, so the call waits while a flush holds the lock.
      IntValueNode node = new IntValueNode(size);
      node.key = id * 3274707754001338625L;
      this.textureDeleteQueue.linkLast(node, -1675585459);
   }

   @Override
   Texture createByteTexture(Pivot format, int width, int height, boolean mipmap, byte[] data, int offset, int scanline) {
      // Byte data overload. The arguments go to GlHandleTexture2D unchanged.
      return new GlHandleTexture2D(this, format, width, height, mipmap, data, offset, scanline);
   }

   /**
    * Twin of toGlInternalFormat, with the same pairs and the same IllegalArgumentException for the
    * rest.
    */
   static int toGlInternalFormatAlt(Pivot format, PacketType type) {
      if(type == PacketType.UNSIGNED_BYTE) {
         switch(format.kind * 760538957) {
         case 0:
            return 6408;
         case 1:
            return 6410;
         case 3:
            return 33777;
         case 4:
            return 33779;
         case 6:
            return 6409;
         case 7:
            return 6406;
         case 9:
            return 6407;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(type == PacketType.UNSIGNED_SHORT) {
         switch(format.kind * 760538957) {
         case 0:
            return 32859;
         case 1:
            return 36219;
         case 6:
            return 32834;
         case 7:
            return 32830;
         case 8:
            return 33189;
         case 9:
            return 32852;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(type == PacketType.INT24) {
         switch(format.kind * 760538957) {
         case 8:
            return 33190;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(type == PacketType.HALF_FLOAT) {
         switch(format.kind * 760538957) {
         case 0:
            return 34842;
         case 1:
            return 34847;
         case 6:
            return 34846;
         case 7:
            return 34844;
         case 9:
            return 34843;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(type == PacketType.FLOAT) {
         switch(format.kind * 760538957) {
         case 0:
            return 34836;
         case 1:
            return 34841;
         case 6:
            return 34840;
         case 7:
            return 34838;
         case 9:
            return 34837;
         default:
            throw new IllegalArgumentException();
         }
      }
      throw new IllegalArgumentException();
   }

   /**
    * Unknown codes fall back to GL_UNSIGNED_BYTE instead of throwing.
    */
   static final int toGlDataType(PacketType type) {
      // Returns 5124 GL_INT, 5123 GL_UNSIGNED_SHORT, 5126 GL_FLOAT, 5122 GL_SHORT, 5121
      // GL_UNSIGNED_BYTE, 5125 GL_UNSIGNED_INT, 5131 GL_HALF_FLOAT and 5120 GL_BYTE.
      switch(type.code * 224754435) {
      case 0:
         return 5124;
      case 1:
         return 5123;
      case 2:
         return 5126;
      case 3:
         return 5122;
      case 4:
         return 5121;
      case 5:
         return 5125;
      case 6:
         return 5131;
      case 7:
         return 5120;
      default:
         return 5121;
      }
   }

   @Override
   void applyDirectionalLights() {
      // sunEnabled switches lights 0 and 1 together: the key light and the negative back light set
      // in applyLightColours.
      if(this.sunEnabled) {
         OpenGL.glEnable(16384);
         OpenGL.glEnable(16385);
      } else {
         OpenGL.glDisable(16384);
         OpenGL.glDisable(16385);
      }
   }

   /**
    * Shader and program nodes carry only the handle, with no size, so deleting them changes no
    * memory counter.
    */
   final synchronized void queueShaderDelete(long id) {
      // The id is a long here, while queueProgramDelete takes an int. The flush casts both back to
      // int for the GL delete calls.
      LinkedNode node = new LinkedNode();
      node.key = id * 3274707754001338625L;
      this.shaderDeleteQueue.linkLast(node, -1817196200);
   }

   final synchronized void queueProgramDelete(int id) {
      // Program nodes carry only the key. The flush deletes them one glDeleteProgram call at a
      // time.
      LinkedNode node = new LinkedNode();
      node.key = id * 3274707754001338625L;
      this.programDeleteQueue.linkLast(node, -1910013874);
   }

   public float getPixelCenterOffsetAlt() {
      return 0.0F;
   }

   /**
    * Unlisted formats, including the compressed ones, throw IllegalStateException rather than the
    * IllegalArgumentException used by toGlInternalFormat.
    */
   static int toGlPixelFormat(Pivot format) {
      // 6402 is GL_DEPTH_COMPONENT. The others are the base formats the unsigned-byte internal
      // formats also use.
      switch(format.kind * 760538957) {
      case 0:
         return 6408;
      case 1:
         return 6410;
      case 6:
         return 6409;
      case 7:
         return 6406;
      case 8:
         return 6402;
      case 9:
         return 6407;
      default:
         throw new IllegalStateException();
      }
   }

   SurfaceDrawable createSurfaceAlt(Canvas canvas, int width, int height) {
      // Twin of createSurface. width and height are not passed on.
      return new CanvasSurfaceDrawable(this, canvas);
   }

   void applyDirectionalLightsAlt() {
      // Twin of applyDirectionalLights.
      if(this.sunEnabled) {
         OpenGL.glEnable(16384);
         OpenGL.glEnable(16385);
      } else {
         OpenGL.glDisable(16384);
         OpenGL.glDisable(16385);
      }
   }

   // retries making the context current, giving up after a few seconds
   void makeCurrent() {
      // method3590 gets up to seven attempts, separated by six TimingUtils.sleepQuietly(1000L) pauses. The
      // seventh failure throws an empty RuntimeException, which flushPendingDeletes swallows.
      int attempts = 0;
      // Example: if method3590 fails twice and then succeeds, the call waits two seconds in all.
      while(!this.openGl.method3590()) {
         if(attempts++ > 5) {
            throw new RuntimeException("");
         }

         TimingUtils.sleepQuietly(1000L);
      }
   }

   @Override
   void applyAlphaCombine() {
      // 34162 is GL_COMBINE_ALPHA of the active unit. The function is read from the cache for that
      // unit.
      OpenGL.glTexEnvi(8960, 34162, toGlCombineFunction(this.alphaCombineFunctions[this.activeTextureUnit]));
   }

   void applyBlendEnabledAlt() {
      // Twin of applyBlendEnabled.
      if(this.blendEnabled) {
         OpenGL.glEnable(3042);
      } else {
         OpenGL.glDisable(3042);
      }
   }

   public RendererInfo getDeviceInfoAlt2() {
      // Twin of getRendererInfo.
      int vendorId = -1;
      if(this.vendorString.indexOf("nvidia") != -1) {
         vendorId = 4318;
      } else if(this.vendorString.indexOf("intel") != -1) {
         vendorId = 32902;
      } else if(this.vendorString.indexOf("ati") != -1) {
         vendorId = 4098;
      }

      return new RendererInfo(vendorId, this.isFixedFunction()?"OpenGL FF":"OpenGL", this.glVersion, this.rendererString, 0L, this.isFixedFunction());
   }

   Texture createByteTextureAlt(Pivot format, int width, int height, boolean mipmap, byte[] data, int offset, int scanline) {
      // Twin of createByteTexture.
      return new GlHandleTexture2D(this, format, width, height, mipmap, data, offset, scanline);
   }

   public void setDitherEnabledAlt2(boolean enabled) {}

   /**
    * Twin of finish.
    */
   public void finishAlt() {
      OpenGL.glFinish();
   }

   final synchronized void queueShaderDeleteAlt(long id) {
      // Twin of queueShaderDelete.
      LinkedNode node = new LinkedNode();
      node.key = id * 3274707754001338625L;
      this.shaderDeleteQueue.linkLast(node, -2084143542);
   }

   public void setVertexBufferAlt2(int slot, VertexBufferResource buffer) {
      // Twin of setVertexBuffer.
      this.vertexBufferSlots[slot] = (GlVertexBuffer)buffer;
   }

   /**
    * Same body as flushPendingDeletes. Changes to one are not carried to Alt2, Alt3 or Alt4.
    */
   public final synchronized void flushPendingDeletesAlt(int cycle) {
      int count;
      int maskedCycle;
      try {
         // A failed makeCurrent returns before any queue is touched, so nothing is lost and
         // nothing is deleted.
         this.makeCurrent();
         count = 0;
         maskedCycle = cycle & 0x7fffffff;
      } catch (Exception e) {
         return;
      }

      // Each queue is drained fully before the next. For example, 2500 queued textures give three
      // glDeleteTextures calls of 1000, 1000 and 500.
      while(!this.bufferDeleteQueue.isEmptyFlag((short)670)) {
         IntValueNode node = (IntValueNode)this.bufferDeleteQueue.pollHead(2121112534);
         this.deleteNames[count++] = (int)(node.key * -1335069911031386367L);
         this.bufferMemory -= node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteBuffersARB(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteBuffersARB(count, this.deleteNames, 0);
         count = 0;
      }

      while(!this.textureDeleteQueue.isEmptyFlag((short)20269)) {
         IntValueNode node = (IntValueNode)this.textureDeleteQueue.pollHead(479077910);
         this.deleteNames[count++] = (int)(node.key * -1335069911031386367L);
         this.textureMemory -= node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteTextures(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteTextures(count, this.deleteNames, 0);
         count = 0;
      }

      // Framebuffer names come from storedValue, since these nodes have no key.
      while(!this.framebufferDeleteQueue.isEmptyFlag((short)19721)) {
         IntValueNode node = (IntValueNode)this.framebufferDeleteQueue.pollHead(810159057);
         this.deleteNames[count++] = node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteFramebuffersEXT(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteFramebuffersEXT(count, this.deleteNames, 0);
         count = 0;
      }

      while(!this.renderbufferDeleteQueue.isEmptyFlag((short)21712)) {
         IntValueNode node = (IntValueNode)this.renderbufferDeleteQueue.pollHead(1586390416);
         this.deleteNames[count++] = (int)(node.key * -1335069911031386367L);
         this.renderbufferMemory -= node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteRenderbuffersEXT(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteRenderbuffersEXT(count, this.deleteNames, 0);
         int reset = 0;
      }

      while(!this.displayListDeleteQueue.isEmptyFlag((short)-2233)) {
         IntValueNode node = (IntValueNode)this.displayListDeleteQueue.pollHead(338812744);
         OpenGL.glDeleteLists((int)(node.key * -1335069911031386367L), node.storedValue * -1305247723);
      }

      while(!this.programDeleteQueue.isEmptyFlag((short)-7265)) {
         OpenGL.glDeleteProgram((int)(this.programDeleteQueue.pollHead(968566595).key * -1335069911031386367L));
      }

      while(!this.shaderDeleteQueue.isEmptyFlag((short)-10150)) {
         OpenGL.glDeleteShader((int)(this.shaderDeleteQueue.pollHead(408280545).key * -1335069911031386367L));
      }

      while(!this.displayListDeleteQueue.isEmptyFlag((short)13227)) {
         IntValueNode node = (IntValueNode)this.displayListDeleteQueue.pollHead(689024847);
         OpenGL.glDeleteLists((int)(node.key * -1335069911031386367L), node.storedValue * -1305247723);
      }

      // The forced collection depends on the combined usage getMemoryUsage reports after the
      // counters above were lowered.
      if(this.getMemoryUsage() > 100663296 && Clock.currentTimeAdjusted() > this.lastGcTime + 60000L) {
         System.gc();
         this.lastGcTime = Clock.currentTimeAdjusted();
      }

      super.flushPendingDeletes(maskedCycle);
   }

   /**
    * Same body as applyDefaultState and applyDefaultStateAlt2. A change to one is not carried to
    * the others.
    */
   void applyDefaultStateAlt() {
      OpenGL.glDepthFunc(515);
      OpenGL.glEnable(2884);
      OpenGL.glCullFace(1029);
      OpenGL.glClearDepth(1.0F);
      OpenGL.glAlphaFunc(516, 0.0F);
      OpenGL.glPolygonMode(1028, 6914);
      this.setMultisample(this.multisampleSupported && this.antialiasingMode != 0);
      if(this.multisampleSupported) {
         OpenGL.glDisable(32926);
      }

      // With two texture units the loop selects unit 1 and then unit 0, leaving unit 0 active.
      for(int unit = this.maxTextureUnits - 1; unit >= 0; unit--) {
         OpenGL.glActiveTexture(33984 + unit);
         OpenGL.glTexEnvi(8960, 8704, 34160);
         OpenGL.glTexEnvi(8960, 34161, 8448);
         OpenGL.glTexEnvi(8960, 34178, 34166);
         OpenGL.glTexEnvi(8960, 34162, 8448);
         OpenGL.glTexEnvi(8960, 34186, 34166);
      }

      OpenGL.glTexEnvi(8960, 34186, 34168);
      OpenGL.glShadeModel(7425);
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadIdentity();
      OpenGL.glColorMaterial(1028, 5634);
      OpenGL.glEnable(2903);
      float[] black = {0.0F, 0.0F, 0.0F, 1.0F};

      for(int index = 0; index < 8; index++) {
         int light = 16384 + index;
         OpenGL.glLightfv(light, 4608, black, 0);
         OpenGL.glLightf(light, 4615, 0.0F);
         OpenGL.glLightf(light, 4616, 0.0F);
      }

      OpenGL.glFogf(2914, 0.95F);
      OpenGL.glFogi(2917, 9729);
      OpenGL.glHint(3156, 4353);
      this.openGl.setSwapInterval(0);
      super.applyDefaultState();
   }

   /**
    * Same batching as flushPendingDeletes. count is reset between queue kinds, so a buffer batch
    * never holds texture names.
    */
   public final synchronized void flushPendingDeletesAlt2(int cycle) {
      int count;
      int maskedCycle;
      try {
         this.makeCurrent();
         count = 0;
         maskedCycle = cycle & 0x7fffffff;
      } catch (Exception e) {
         return;
      }

      while(!this.bufferDeleteQueue.isEmptyFlag((short)-26)) {
         IntValueNode node = (IntValueNode)this.bufferDeleteQueue.pollHead(1426246873);
         this.deleteNames[count++] = (int)(node.key * -1335069911031386367L);
         this.bufferMemory -= node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteBuffersARB(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteBuffersARB(count, this.deleteNames, 0);
         count = 0;
      }

      while(!this.textureDeleteQueue.isEmptyFlag((short)14016)) {
         IntValueNode node = (IntValueNode)this.textureDeleteQueue.pollHead(1578199990);
         this.deleteNames[count++] = (int)(node.key * -1335069911031386367L);
         this.textureMemory -= node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteTextures(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteTextures(count, this.deleteNames, 0);
         count = 0;
      }

      while(!this.framebufferDeleteQueue.isEmptyFlag((short)7190)) {
         IntValueNode node = (IntValueNode)this.framebufferDeleteQueue.pollHead(1215621350);
         this.deleteNames[count++] = node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteFramebuffersEXT(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteFramebuffersEXT(count, this.deleteNames, 0);
         count = 0;
      }

      while(!this.renderbufferDeleteQueue.isEmptyFlag((short)23942)) {
         IntValueNode node = (IntValueNode)this.renderbufferDeleteQueue.pollHead(870298703);
         this.deleteNames[count++] = (int)(node.key * -1335069911031386367L);
         this.renderbufferMemory -= node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteRenderbuffersEXT(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteRenderbuffersEXT(count, this.deleteNames, 0);
         int reset = 0;
      }

      while(!this.displayListDeleteQueue.isEmptyFlag((short)-2017)) {
         IntValueNode node = (IntValueNode)this.displayListDeleteQueue.pollHead(476559224);
         OpenGL.glDeleteLists((int)(node.key * -1335069911031386367L), node.storedValue * -1305247723);
      }

      while(!this.programDeleteQueue.isEmptyFlag((short)30575)) {
         OpenGL.glDeleteProgram((int)(this.programDeleteQueue.pollHead(403056692).key * -1335069911031386367L));
      }

      while(!this.shaderDeleteQueue.isEmptyFlag((short)-2131)) {
         OpenGL.glDeleteShader((int)(this.shaderDeleteQueue.pollHead(950836881).key * -1335069911031386367L));
      }

      while(!this.displayListDeleteQueue.isEmptyFlag((short)3379)) {
         IntValueNode node = (IntValueNode)this.displayListDeleteQueue.pollHead(1240534549);
         OpenGL.glDeleteLists((int)(node.key * -1335069911031386367L), node.storedValue * -1305247723);
      }

      if(this.getMemoryUsage() > 100663296 && Clock.currentTimeAdjusted() > this.lastGcTime + 60000L) {
         System.gc();
         this.lastGcTime = Clock.currentTimeAdjusted();
      }

      super.flushPendingDeletes(maskedCycle);
   }

   @Override
   CubeTextureResource createCubeMap(int size, boolean mipmap, int[][] faces) {
      // Each call builds a new GlCubeMapTexture from the int face arrays.
      return new GlCubeMapTexture(this, size, mipmap, faces);
   }

   /**
    * Binds the given buffer just for this draw and does not record it in boundIndexBuffer. Later
    * drawIndexed calls therefore still see the older buffer object, while GL has this one bound.
    */
   @Override
   final void drawIndexed(IndexBufferResource buffer, DrawMode primitive, int firstVertex, int vertexCount, int indexOffset, int primitiveCount) {
      int mode;
      int count;
      if(primitive == DrawMode.LINES) {
         mode = 1;
         count = primitiveCount * 2;
      } else if(primitive == DrawMode.LINE_STRIP) {
         mode = 3;
         count = primitiveCount + 1;
      } else if(primitive == DrawMode.TRIANGLES) {
         mode = 4;
         count = primitiveCount * 3;
      } else if(primitive == DrawMode.TRIANGLE_FAN) {
         mode = 6;
         count = primitiveCount + 2;
      } else if(primitive == DrawMode.TRIANGLE_STRIP) {
         mode = 5;
         count = primitiveCount + 2;
      } else {
         mode = 0;
         count = primitiveCount;
      }

      // The format comes from the argument, not from boundIndexBuffer.
      PacketType indexType = buffer.getFormat();
      GlIndexBuffer glBuffer = (GlIndexBuffer)buffer;
      // The buffer is bound before glDrawElements reads indices from it.
      glBuffer.bindBuffer();
      OpenGL.glDrawElements(mode, count, toGlDataType(indexType), glBuffer.getNativeAddress() + indexOffset * (indexType.size * -1603840939));
   }

   /**
    * Builds a colon-separated report. After "Caps: 4:" come the sample count, read pixel type,
    * texture units and lights, then 0/1 flags in a fixed order. It ends with the lowercased
    * GL_SHADING_LANGUAGE_VERSION (35724), or nothing when the driver reports none. Reordering the fields changes the meaning of every later
    * one.
    */
   @Override
   public String getCapabilities() {
      // Example: antialiasing 0, read type 33639, 4 units and 8 lights start the string as "Caps:
      // 4:0:33639:4:8:", followed by the buffer-object flag.
      String prefix = "Caps: 4:";
      String separator = ":";
      String withSamples = prefix + this.antialiasingMode + separator;
      String withPixelType = withSamples + this.readPixelType + separator;
      String withUnits = withPixelType + this.maxTextureUnits + separator;
      String withLights = withUnits + this.maxLights + separator;
      // The flags follow in this order: buffers, multisample, vertex program, fragment program,
      // vertex shader, fragment shader, extended formats, rectangle, cube map, non-power-of-two,
      // framebuffer object, blit, framebuffer multisample, separate blend.
      String withVbo = withLights + (this.vboSupported?1:0) + separator;
      String withMultisample = withVbo + (this.multisampleSupported?1:0) + separator;
      String withVertexProgram = withMultisample + (this.vertexProgramSupported?1:0) + separator;
      String withFragmentProgram = withVertexProgram + (this.fragmentProgramSupported?1:0) + separator;
      String withVertexShader = withFragmentProgram + (this.vertexShaderSupported?1:0) + separator;
      String withFragmentShader = withVertexShader + (this.fragmentShaderSupported?1:0) + separator;
      String withFormats = withFragmentShader + (this.extendedFormatsSupported?1:0) + separator;
      String withRectangle = withFormats + (this.rectangleTextureSupported?1:0) + separator;
      String withCubeMap = withRectangle + (this.cubeMapsSupported?1:0) + separator;
      String withNpot = withCubeMap + (this.npotSupported?1:0) + separator;
      String withFbo = withNpot + (this.framebufferObjectSupported?1:0) + separator;
      String withBlit = withFbo + (this.framebufferBlitSupported?1:0) + separator;
      String withFboMultisample = withBlit + (this.framebufferMultisampleSupported?1:0) + separator;
      String withBlendSeparate = withFboMultisample + (this.blendFuncSeparateSupported?1:0) + separator;
      // 35724 is read from GL on every call rather than cached at construction.
      String shadingVersion = OpenGL.glGetString(35724);
      return withBlendSeparate + (shadingVersion == null?"":shadingVersion.toLowerCase());
   }

   CubeTextureResource createCubeMapAlt(int size, boolean mipmap, int[][] faces) {
      // Twin of createCubeMap.
      return new GlCubeMapTexture(this, size, mipmap, faces);
   }

   public void setDitherEnabledAlt3(boolean enabled) {}

   /**
    * Twin of getCapabilities, giving the same field order.
    */
   public String getCapabilitiesAlt() {
      String prefix = "Caps: 4:";
      String separator = ":";
      String withSamples = prefix + this.antialiasingMode + separator;
      String withPixelType = withSamples + this.readPixelType + separator;
      String withUnits = withPixelType + this.maxTextureUnits + separator;
      String withLights = withUnits + this.maxLights + separator;
      String withVbo = withLights + (this.vboSupported?1:0) + separator;
      String withMultisample = withVbo + (this.multisampleSupported?1:0) + separator;
      String withVertexProgram = withMultisample + (this.vertexProgramSupported?1:0) + separator;
      String withFragmentProgram = withVertexProgram + (this.fragmentProgramSupported?1:0) + separator;
      String withVertexShader = withFragmentProgram + (this.vertexShaderSupported?1:0) + separator;
      String withFragmentShader = withVertexShader + (this.fragmentShaderSupported?1:0) + separator;
      String withFormats = withFragmentShader + (this.extendedFormatsSupported?1:0) + separator;
      String withRectangle = withFormats + (this.rectangleTextureSupported?1:0) + separator;
      String withCubeMap = withRectangle + (this.cubeMapsSupported?1:0) + separator;
      String withNpot = withCubeMap + (this.npotSupported?1:0) + separator;
      String withFbo = withNpot + (this.framebufferObjectSupported?1:0) + separator;
      String withBlit = withFbo + (this.framebufferBlitSupported?1:0) + separator;
      String withFboMultisample = withBlit + (this.framebufferMultisampleSupported?1:0) + separator;
      String withBlendSeparate = withFboMultisample + (this.blendFuncSeparateSupported?1:0) + separator;
      String shadingVersion = OpenGL.glGetString(35724);
      return withBlendSeparate + (shadingVersion == null?"":shadingVersion.toLowerCase());
   }

   /**
    * Flag bits 1, 2 and 4 select colour, depth and stencil. The colour is ARGB, and >>> keeps
    * alpha positive, so 0x80ff0000 clears with alpha 128/255. With flags 0, nothing is cleared.
    */
   @Override
   public void clear(int flags, int colour) {
      // Example: flags 3 with colour 0xff204080 clears colour to (32/255, 64/255, 128/255, 1) and
      // clears depth, giving mask 0x4100.
      int mask = 0;
      if((flags & 1) != 0) {
         OpenGL.glClearColor((colour & 0xff0000) / 1.671168E07F, (colour & 0xff00) / 65280.0F, (colour & 0xff) / 255.0F, (colour >>> 24) / 255.0F);
         // 16384 is GL_COLOR_BUFFER_BIT. Plain assignment works because the mask is still 0 at
         // this point.
         mask = 16384;
      }

      if((flags & 2) != 0) {
         // Depth writes are switched on first because glClear skips the depth buffer while the
         // depth mask is off. They stay on afterwards.
         this.setDepthWrite(true);
         // 0x100 is GL_DEPTH_BUFFER_BIT. The depth buffer is cleared to the 1.0 that
         // applyDefaultState set.
         mask |= 0x100;
      }

      if((flags & 4) != 0) {
         // 0x400 is GL_STENCIL_BUFFER_BIT. The clear value is whatever glClearStencil last set,
         // since this method does not set it.
         mask |= 0x400;
      }

      // glClear still honours the scissor test and the colour mask currently in force.
      OpenGL.glClear(mask);
   }

   /**
    * Reads one GL_BGRA row at a time into a top-down array. Output row r comes from GL row
    * targetHeight - y - r - 1, so with height 600 and y 0, row 0 is GL row 599. Needs a current
    * target.
    */
   @Override
   public int[] readPixels(int x, int y, int width, int height) {
      // width × height ints filled from the top, one glReadPixelsi call per row, each written at
      // offset row × width.
      int[] pixels = new int[width * height];
      // currentTarget must be set, since its height decides which GL rows are read.
      int targetHeight = this.currentTarget.getHeight();

      for(int row = 0; row < height; row++) {
         // 32993 is GL_BGRA.
         OpenGL.glReadPixelsi(x, targetHeight - y - row - 1, width, 1, 32993, this.readPixelType, pixels, row * width);
      }

      return pixels;
   }

   public int[] readPixelsAlt(int x, int y, int width, int height) {
      // Twin of readPixels.
      int[] pixels = new int[width * height];
      int targetHeight = this.currentTarget.getHeight();

      for(int row = 0; row < height; row++) {
         OpenGL.glReadPixelsi(x, targetHeight - y - row - 1, width, 1, 32993, this.readPixelType, pixels, row * width);
      }

      return pixels;
   }

   public void clearAlt(int flags, int colour) {
      // Twin of clear.
      int mask = 0;
      if((flags & 1) != 0) {
         OpenGL.glClearColor((colour & 0xff0000) / 1.671168E07F, (colour & 0xff00) / 65280.0F, (colour & 0xff) / 255.0F, (colour >>> 24) / 255.0F);
         mask = 16384;
      }

      if((flags & 2) != 0) {
         this.setDepthWrite(true);
         mask |= 0x100;
      }

      if((flags & 4) != 0) {
         mask |= 0x400;
      }

      OpenGL.glClear(mask);
   }

   /**
    * Returns null when no "gl" source exists for name. Parse failures are not caught here.
    */
   @Override
   public ShaderProgram loadShader(String name) {
      // Returns a new GlShaderProgram on each call. Nothing here caches programs by name.
      byte[] source = this.loadShaderSource(name);
      if(source == null) {
         return null;
      }

      // parseShaderConfig turns the raw bytes into the definition that GlShaderProgram builds
      // from.
      ArchiveLoader definition = this.parseShaderConfig(source);
      return new GlShaderProgram(this, definition);
   }

   public void clearAlt2(int flags, int colour) {
      // Twin of clear.
      int mask = 0;
      if((flags & 1) != 0) {
         OpenGL.glClearColor((colour & 0xff0000) / 1.671168E07F, (colour & 0xff00) / 65280.0F, (colour & 0xff) / 255.0F, (colour >>> 24) / 255.0F);
         mask = 16384;
      }

      if((flags & 2) != 0) {
         this.setDepthWrite(true);
         mask |= 0x100;
      }

      if((flags & 4) != 0) {
         mask |= 0x400;
      }

      OpenGL.glClear(mask);
   }

   public void setVertexBufferAlt3(int slot, VertexBufferResource buffer) {
      // Twin of setVertexBuffer.
      this.vertexBufferSlots[slot] = (GlVertexBuffer)buffer;
   }

   public RenderTargetResource createColorBufferAlt(int width, int height, Pivot format, PacketType type, int samples) {
      // Twin of createColorBuffer.
      return new RenderBuffer(this, format, type, width, height, samples);
   }

   public RenderTargetResource createColorBufferAlt2(int width, int height, Pivot format, PacketType type, int samples) {
      // Twin of createColorBuffer.
      return new RenderBuffer(this, format, type, width, height, samples);
   }

   final void setAlphaSourceAlt(int index, StateCode source, boolean inverted) {
      // Twin of setAlphaSource.
      OpenGL.glTexEnvi(8960, 34184 + index, toGlCombineSource(source));
      OpenGL.glTexEnvi(8960, 34200 + index, inverted?771:770);
   }

   @Override
   public DepthBufferResource createMultisampleDepthBuffer(int width, int height, int samples) {
      // Same 24-bit depth format as createDepthBuffer, with a sample count added.
      return new RenderBuffer(this, Pivot.RIGHT, PacketType.INT24, width, height, samples);
   }

   @Override
   boolean isVolumeFormatSupported(Pivot format, PacketType type) {
      // Reports every format and type as usable for volume textures.
      return true;
   }

   public DepthBufferResource createMultisampleDepthBufferAlt(int width, int height, int samples) {
      // Twin of createMultisampleDepthBuffer.
      return new RenderBuffer(this, Pivot.RIGHT, PacketType.INT24, width, height, samples);
   }

   public DepthBufferResource createMultisampleDepthBufferAlt2(int width, int height, int samples) {
      // Twin of createMultisampleDepthBuffer.
      return new RenderBuffer(this, Pivot.RIGHT, PacketType.INT24, width, height, samples);
   }

   void presentAlt(int x, int y) throws CounterException {
      // Twin of present.
      this.canvasSurface.swapBuffers();
      if(this.frameCallback != null) {
         this.frameCallback.onFrame((byte)-51);
      }
   }

   SurfaceDrawable createSurfaceAlt2(Canvas canvas, int width, int height) {
      // Twin of createSurface.
      return new CanvasSurfaceDrawable(this, canvas);
   }

   final void applyTextureEnvColourAlt() {
      // Twin of applyTextureEnvColour. For example, 0xff808080 gives (128/255, 128/255, 128/255,
      // 1) on the active unit.
      this.scratchFloats4[0] = (this.textureEnvColour & 0xff0000) / 1.671168E07F;
      this.scratchFloats4[1] = (this.textureEnvColour & 0xff00) / 65280.0F;
      this.scratchFloats4[2] = (this.textureEnvColour & 0xff) / 255.0F;
      this.scratchFloats4[3] = (this.textureEnvColour >>> 24) / 255.0F;
      OpenGL.glTexEnvfv(8960, 8705, this.scratchFloats4, 0);
   }

   SurfaceDrawable createSurfaceAlt3(Canvas canvas, int width, int height) {
      return new CanvasSurfaceDrawable(this, canvas);
   }

   SurfaceDrawable createSurfaceAlt4(Canvas canvas, int width, int height) {
      return new CanvasSurfaceDrawable(this, canvas);
   }

   public void setDitherEnabledAlt4(boolean enabled) {}

   public InterpolatedValue interpolateAlt(InterpolatedValue from, InterpolatedValue to, float progress, InterpolatedValue result) {
      // Twin of interpolate. Progress -1 returns from, and 2 returns to.
      return progress < 0.5F?from:to;
   }

   /**
    * Twin of copyFrontToBack, with the same save, copy and restore sequence.
    */
   public void copyFrontToBackAlt() {
      if(this.currentTarget == null) {
         return;
      }

      int width = this.currentTarget.getWidth();
      int height = this.currentTarget.getHeight();
      if(width <= 0 && height <= 0) {
         return;
      }

      int savedViewportX = this.viewportX;
      int savedViewportY = this.viewportY;
      int savedViewportWidth = this.viewportWidth;
      int savedViewportHeight = this.viewportHeight;
      this.resetViewport();
      int savedClipLeft = this.clipLeft;
      int savedClipRight = this.clipRight;
      int savedClipTop = this.clipTop;
      int savedClipBottom = this.clipBottom;
      this.resetClip();
      OpenGL.glReadBuffer(1028);
      OpenGL.glDrawBuffer(1029);
      this.resetDrawState();
      this.setDepthTest(false);
      this.setLighting(false);
      this.setFogEnabled(false);
      this.setDepthWrite(false);
      this.bindTexture(null);
      this.setBlendModeIndex(1);
      this.setAlphaBlendModeIndex(0);
      OpenGL.glMatrixMode(5889);
      OpenGL.glLoadIdentity();
      OpenGL.glOrtho(0.0, 1.0, 0.0, 1.0, -1.0, 1.0);
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadIdentity();
      OpenGL.glRasterPos2i(0, 0);
      OpenGL.glDisable(3553);
      OpenGL.glCopyPixels(0, 0, width, height, 6144);
      OpenGL.glEnable(3553);
      OpenGL.glFlush();
      OpenGL.glReadBuffer(1029);
      OpenGL.glDrawBuffer(1029);
      this.setClip(savedClipLeft, savedClipTop, savedClipRight, savedClipBottom);
      this.setViewport(savedViewportX, savedViewportY, savedViewportWidth, savedViewportHeight);
   }

   /**
    * Twin of copyFrontToBack.
    */
   public void copyFrontToBackAlt2() {
      if(this.currentTarget == null) {
         return;
      }

      int width = this.currentTarget.getWidth();
      int height = this.currentTarget.getHeight();
      if(width <= 0 && height <= 0) {
         return;
      }

      int savedViewportX = this.viewportX;
      int savedViewportY = this.viewportY;
      int savedViewportWidth = this.viewportWidth;
      int savedViewportHeight = this.viewportHeight;
      this.resetViewport();
      int savedClipLeft = this.clipLeft;
      int savedClipRight = this.clipRight;
      int savedClipTop = this.clipTop;
      int savedClipBottom = this.clipBottom;
      this.resetClip();
      OpenGL.glReadBuffer(1028);
      OpenGL.glDrawBuffer(1029);
      this.resetDrawState();
      this.setDepthTest(false);
      this.setLighting(false);
      this.setFogEnabled(false);
      this.setDepthWrite(false);
      this.bindTexture(null);
      this.setBlendModeIndex(1);
      this.setAlphaBlendModeIndex(0);
      OpenGL.glMatrixMode(5889);
      OpenGL.glLoadIdentity();
      OpenGL.glOrtho(0.0, 1.0, 0.0, 1.0, -1.0, 1.0);
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadIdentity();
      OpenGL.glRasterPos2i(0, 0);
      OpenGL.glDisable(3553);
      OpenGL.glCopyPixels(0, 0, width, height, 6144);
      OpenGL.glEnable(3553);
      OpenGL.glFlush();
      OpenGL.glReadBuffer(1029);
      OpenGL.glDrawBuffer(1029);
      this.setClip(savedClipLeft, savedClipTop, savedClipRight, savedClipBottom);
      this.setViewport(savedViewportX, savedViewportY, savedViewportWidth, savedViewportHeight);
   }

   /**
    * Twin of hasVertexShaders.
    */
   public boolean hasVertexShadersAlt() {
      return this.vertexShaderSupported;
   }

   /**
    * Twin of hasVertexShaders.
    */
   public boolean hasVertexShadersAlt2() {
      return this.vertexShaderSupported;
   }

   /**
    * Twin of hasFragmentShaders.
    */
   public boolean hasFragmentShadersAlt() {
      return this.fragmentShaderSupported;
   }

   /**
    * Same scheme as queueRenderbufferDelete. The size is later subtracted from bufferMemory.
    */
   final synchronized void queueBufferDelete(int id, int size) {
      // The flush drains this queue before every other one, and each node's value comes off
      // bufferMemory.
      IntValueNode node = new IntValueNode(size);
      node.key = id * 3274707754001338625L;
      this.bufferDeleteQueue.linkLast(node, -1579013534);
   }

   public void setMatricesAlt(Matrix4x4 model, Matrix4x4 view, Matrix4x4 projection) {
      // Twin of setMatrices. It leaves GL_PROJECTION current.
      OpenGL.glMatrixMode(5888);
      this.modelViewMatrix.multiplyOf(model, view);
      OpenGL.glLoadMatrixf(this.modelViewMatrix.values, 0);
      OpenGL.glMatrixMode(5889);
      OpenGL.glLoadMatrixf(projection.values, 0);
   }

   /**
    * Twin of applyDefaultState. It reaches the base class call with unit 0 active and GL_MODELVIEW
    * current.
    */
   void applyDefaultStateAlt2() {
      OpenGL.glDepthFunc(515);
      OpenGL.glEnable(2884);
      OpenGL.glCullFace(1029);
      OpenGL.glClearDepth(1.0F);
      OpenGL.glAlphaFunc(516, 0.0F);
      OpenGL.glPolygonMode(1028, 6914);
      this.setMultisample(this.multisampleSupported && this.antialiasingMode != 0);
      if(this.multisampleSupported) {
         OpenGL.glDisable(32926);
      }

      for(int unit = this.maxTextureUnits - 1; unit >= 0; unit--) {
         OpenGL.glActiveTexture(33984 + unit);
         OpenGL.glTexEnvi(8960, 8704, 34160);
         OpenGL.glTexEnvi(8960, 34161, 8448);
         OpenGL.glTexEnvi(8960, 34178, 34166);
         OpenGL.glTexEnvi(8960, 34162, 8448);
         OpenGL.glTexEnvi(8960, 34186, 34166);
      }

      OpenGL.glTexEnvi(8960, 34186, 34168);
      OpenGL.glShadeModel(7425);
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadIdentity();
      OpenGL.glColorMaterial(1028, 5634);
      OpenGL.glEnable(2903);
      float[] black = {0.0F, 0.0F, 0.0F, 1.0F};

      for(int index = 0; index < 8; index++) {
         int light = 16384 + index;
         OpenGL.glLightfv(light, 4608, black, 0);
         OpenGL.glLightf(light, 4615, 0.0F);
         OpenGL.glLightf(light, 4616, 0.0F);
      }

      OpenGL.glFogf(2914, 0.95F);
      OpenGL.glFogi(2917, 9729);
      OpenGL.glHint(3156, 4353);
      this.openGl.setSwapInterval(0);
      super.applyDefaultState();
   }

   Texture createEmptyTextureAlt(Pivot format, PacketType type, int width, int height) {
      // Twin of createEmptyTexture.
      return this.createTargetTexture(format, type, width, height);
   }

   /**
    * Twin of getCapabilities.
    */
   public String getCapabilitiesAlt2() {
      String prefix = "Caps: 4:";
      String separator = ":";
      String withSamples = prefix + this.antialiasingMode + separator;
      String withPixelType = withSamples + this.readPixelType + separator;
      String withUnits = withPixelType + this.maxTextureUnits + separator;
      String withLights = withUnits + this.maxLights + separator;
      String withVbo = withLights + (this.vboSupported?1:0) + separator;
      String withMultisample = withVbo + (this.multisampleSupported?1:0) + separator;
      String withVertexProgram = withMultisample + (this.vertexProgramSupported?1:0) + separator;
      String withFragmentProgram = withVertexProgram + (this.fragmentProgramSupported?1:0) + separator;
      String withVertexShader = withFragmentProgram + (this.vertexShaderSupported?1:0) + separator;
      String withFragmentShader = withVertexShader + (this.fragmentShaderSupported?1:0) + separator;
      String withFormats = withFragmentShader + (this.extendedFormatsSupported?1:0) + separator;
      String withRectangle = withFormats + (this.rectangleTextureSupported?1:0) + separator;
      String withCubeMap = withRectangle + (this.cubeMapsSupported?1:0) + separator;
      String withNpot = withCubeMap + (this.npotSupported?1:0) + separator;
      String withFbo = withNpot + (this.framebufferObjectSupported?1:0) + separator;
      String withBlit = withFbo + (this.framebufferBlitSupported?1:0) + separator;
      String withFboMultisample = withBlit + (this.framebufferMultisampleSupported?1:0) + separator;
      String withBlendSeparate = withFboMultisample + (this.blendFuncSeparateSupported?1:0) + separator;
      String shadingVersion = OpenGL.glGetString(35724);
      return withBlendSeparate + (shadingVersion == null?"":shadingVersion.toLowerCase());
   }

   /**
    * Twin of applyViewport. For example, target height 480, viewportY 0 and height 480 give GL y
    * 0.
    */
   void applyViewportAlt() {
      if(this.currentTarget != null) {
         OpenGL.glViewport(this.targetOffsetX + this.viewportX, this.targetOffsetY + this.currentTarget.getHeight() - this.viewportY - this.viewportHeight, this.viewportWidth, this.viewportHeight);
      }

      OpenGL.glDepthRange(this.depthRangeNear, this.depthRangeFar);
   }

   /**
    * Twin of applyViewport. For example, height 720, viewportY 20 and viewportHeight 100 give GL y
    * 600.
    */
   void applyViewportAlt2() {
      if(this.currentTarget != null) {
         OpenGL.glViewport(this.targetOffsetX + this.viewportX, this.targetOffsetY + this.currentTarget.getHeight() - this.viewportY - this.viewportHeight, this.viewportWidth, this.viewportHeight);
      }

      OpenGL.glDepthRange(this.depthRangeNear, this.depthRangeFar);
   }

   /**
    * Twin of applyScissor. For example, clipLeft 10 with clipRight 5 gives width -5, which is
    * clamped to 0.
    */
   void applyScissorAlt() {
      if(this.currentTarget != null) {
         int x = this.targetOffsetX + this.clipLeft;
         int y = this.targetOffsetY + this.currentTarget.getHeight() - this.clipBottom;
         int width = this.clipRight - this.clipLeft;
         int height = this.clipBottom - this.clipTop;
         if(width < 0) {
            width = 0;
         }

         if(height < 0) {
            height = 0;
         }

         OpenGL.glScissor(x, y, width, height);
      }
   }

   @Override
   void applyScissorEnabled() {
      // 3089 is GL_SCISSOR_TEST. The rectangle itself comes from applyScissor.
      if(this.scissorEnabled) {
         OpenGL.glEnable(3089);
      } else {
         OpenGL.glDisable(3089);
      }
   }

   /**
    * Twin of flipMatrixY. It changes the matrix in place and returns nothing.
    */
   public void flipMatrixYAlt(Matrix4x4 matrix) {
      float[] values = matrix.values;
      values[1] = -values[1];
      values[5] = -values[5];
      values[9] = -values[9];
      values[13] = -values[13];
   }

   /**
    * Twin of setIndexBuffer.
    */
   void setIndexBufferAlt(IndexBufferResource buffer) {
      this.boundIndexBuffer = (GlIndexBuffer)buffer;
      this.boundIndexBuffer.bindBuffer();
   }

   /**
    * Twin of applyDepthWrite.
    */
   void applyDepthWriteAlt() {
      OpenGL.glDepthMask(this.depthWriteEnabled && this.depthWriteAllowed);
   }

   /**
    * Twin of drawArrays. For example, LINE_STRIP with 5 primitives draws 6 vertices.
    */
   public final void drawArraysAlt(DrawMode primitive, int first, int primitiveCount) {
      int mode;
      int count;
      if(primitive == DrawMode.LINES) {
         mode = 1;
         count = primitiveCount * 2;
      } else if(primitive == DrawMode.LINE_STRIP) {
         mode = 3;
         count = primitiveCount + 1;
      } else if(primitive == DrawMode.TRIANGLES) {
         mode = 4;
         count = primitiveCount * 3;
      } else if(primitive == DrawMode.TRIANGLE_FAN) {
         mode = 6;
         count = primitiveCount + 2;
      } else if(primitive == DrawMode.TRIANGLE_STRIP) {
         mode = 5;
         count = primitiveCount + 2;
      } else {
         mode = 0;
         count = primitiveCount;
      }

      OpenGL.glDrawArrays(mode, first, count);
   }

   /**
    * Twin of interpolate.
    */
   public InterpolatedValue interpolateAlt2(InterpolatedValue from, InterpolatedValue to, float progress, InterpolatedValue result) {
      return progress < 0.5F?from:to;
   }

   /**
    * Twin of applyLightColours.
    */
   void applyLightColoursAlt() {
      this.scratchFloats4[0] = this.diffuseIntensity * this.lightRed;
      this.scratchFloats4[1] = this.diffuseIntensity * this.lightGreen;
      this.scratchFloats4[2] = this.diffuseIntensity * this.lightBlue;
      this.scratchFloats4[3] = 1.0F;
      OpenGL.glLightfv(16384, 4609, this.scratchFloats4, 0);
      this.scratchFloats4[0] = -this.backLightIntensity * this.lightRed;
      this.scratchFloats4[1] = -this.backLightIntensity * this.lightGreen;
      this.scratchFloats4[2] = -this.backLightIntensity * this.lightBlue;
      this.scratchFloats4[3] = 1.0F;
      OpenGL.glLightfv(16385, 4609, this.scratchFloats4, 0);
   }

   /**
    * Twin of applyLightColours.
    */
   void applyLightColoursAlt2() {
      this.scratchFloats4[0] = this.diffuseIntensity * this.lightRed;
      this.scratchFloats4[1] = this.diffuseIntensity * this.lightGreen;
      this.scratchFloats4[2] = this.diffuseIntensity * this.lightBlue;
      this.scratchFloats4[3] = 1.0F;
      OpenGL.glLightfv(16384, 4609, this.scratchFloats4, 0);
      this.scratchFloats4[0] = -this.backLightIntensity * this.lightRed;
      this.scratchFloats4[1] = -this.backLightIntensity * this.lightGreen;
      this.scratchFloats4[2] = -this.backLightIntensity * this.lightBlue;
      this.scratchFloats4[3] = 1.0F;
      OpenGL.glLightfv(16385, 4609, this.scratchFloats4, 0);
   }

   /**
    * Twin of applyLightDirections. It leaves the view matrix in the modelview.
    */
   void applyLightDirectionsAlt() {
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadMatrixf(this.viewMatrix.values, 0);
      OpenGL.glLightfv(16384, 4611, this.sunDirection, 0);
      OpenGL.glLightfv(16385, 4611, this.fillDirection, 0);
   }

   /**
    * Twin of applyLightDirections.
    */
   void applyLightDirectionsAlt2() {
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadMatrixf(this.viewMatrix.values, 0);
      OpenGL.glLightfv(16384, 4611, this.sunDirection, 0);
      OpenGL.glLightfv(16385, 4611, this.fillDirection, 0);
   }

   /**
    * Twin of applyLightDirections.
    */
   void applyLightDirectionsAlt3() {
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadMatrixf(this.viewMatrix.values, 0);
      OpenGL.glLightfv(16384, 4611, this.sunDirection, 0);
      OpenGL.glLightfv(16385, 4611, this.fillDirection, 0);
   }

   void applyExtraStateAlt() {}

   /**
    * Twin of applyDirectionalLights.
    */
   void applyDirectionalLightsAlt2() {
      if(this.sunEnabled) {
         OpenGL.glEnable(16384);
         OpenGL.glEnable(16385);
      } else {
         OpenGL.glDisable(16384);
         OpenGL.glDisable(16385);
      }
   }

   /**
    * Twin of flushPendingDeletes. For example, three queued framebuffers and nothing else give one
    * glDeleteFramebuffersEXT call with count 3.
    */
   public final synchronized void flushPendingDeletesAlt3(int cycle) {
      int count;
      int maskedCycle;
      try {
         this.makeCurrent();
         count = 0;
         maskedCycle = cycle & 0x7fffffff;
      } catch (Exception e) {
         return;
      }

      while(!this.bufferDeleteQueue.isEmptyFlag((short)17905)) {
         IntValueNode node = (IntValueNode)this.bufferDeleteQueue.pollHead(123975437);
         this.deleteNames[count++] = (int)(node.key * -1335069911031386367L);
         this.bufferMemory -= node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteBuffersARB(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteBuffersARB(count, this.deleteNames, 0);
         count = 0;
      }

      while(!this.textureDeleteQueue.isEmptyFlag((short)18263)) {
         IntValueNode node = (IntValueNode)this.textureDeleteQueue.pollHead(267654962);
         this.deleteNames[count++] = (int)(node.key * -1335069911031386367L);
         this.textureMemory -= node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteTextures(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteTextures(count, this.deleteNames, 0);
         count = 0;
      }

      while(!this.framebufferDeleteQueue.isEmptyFlag((short)-9257)) {
         IntValueNode node = (IntValueNode)this.framebufferDeleteQueue.pollHead(1922024910);
         this.deleteNames[count++] = node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteFramebuffersEXT(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteFramebuffersEXT(count, this.deleteNames, 0);
         count = 0;
      }

      while(!this.renderbufferDeleteQueue.isEmptyFlag((short)-22993)) {
         IntValueNode node = (IntValueNode)this.renderbufferDeleteQueue.pollHead(472159309);
         this.deleteNames[count++] = (int)(node.key * -1335069911031386367L);
         this.renderbufferMemory -= node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteRenderbuffersEXT(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteRenderbuffersEXT(count, this.deleteNames, 0);
         int reset = 0;
      }

      while(!this.displayListDeleteQueue.isEmptyFlag((short)7747)) {
         IntValueNode node = (IntValueNode)this.displayListDeleteQueue.pollHead(1621728623);
         OpenGL.glDeleteLists((int)(node.key * -1335069911031386367L), node.storedValue * -1305247723);
      }

      while(!this.programDeleteQueue.isEmptyFlag((short)12661)) {
         OpenGL.glDeleteProgram((int)(this.programDeleteQueue.pollHead(471644207).key * -1335069911031386367L));
      }

      while(!this.shaderDeleteQueue.isEmptyFlag((short)10141)) {
         OpenGL.glDeleteShader((int)(this.shaderDeleteQueue.pollHead(1393297543).key * -1335069911031386367L));
      }

      while(!this.displayListDeleteQueue.isEmptyFlag((short)-14910)) {
         IntValueNode node = (IntValueNode)this.displayListDeleteQueue.pollHead(1301626173);
         OpenGL.glDeleteLists((int)(node.key * -1335069911031386367L), node.storedValue * -1305247723);
      }

      if(this.getMemoryUsage() > 100663296 && Clock.currentTimeAdjusted() > this.lastGcTime + 60000L) {
         System.gc();
         this.lastGcTime = Clock.currentTimeAdjusted();
      }

      super.flushPendingDeletes(maskedCycle);
   }

   /**
    * Twin of applyDirectionalLights.
    */
   void applyDirectionalLightsAlt3() {
      if(this.sunEnabled) {
         OpenGL.glEnable(16384);
         OpenGL.glEnable(16385);
      } else {
         OpenGL.glDisable(16384);
         OpenGL.glDisable(16385);
      }
   }

   /**
    * Twin of applyDirectionalLights.
    */
   void applyDirectionalLightsAlt4() {
      if(this.sunEnabled) {
         OpenGL.glEnable(16384);
         OpenGL.glEnable(16385);
      } else {
         OpenGL.glDisable(16384);
         OpenGL.glDisable(16385);
      }
   }

   /**
    * Twin of clear. For example, flags 4 alone clears only stencil, with mask 0x400.
    */
   public void clearAlt3(int flags, int colour) {
      int mask = 0;
      if((flags & 1) != 0) {
         OpenGL.glClearColor((colour & 0xff0000) / 1.671168E07F, (colour & 0xff00) / 65280.0F, (colour & 0xff) / 255.0F, (colour >>> 24) / 255.0F);
         mask = 16384;
      }

      if((flags & 2) != 0) {
         this.setDepthWrite(true);
         mask |= 0x100;
      }

      if((flags & 4) != 0) {
         mask |= 0x400;
      }

      OpenGL.glClear(mask);
   }

   /**
    * Twin of applyPointLights. For example, a range of 10 gives a quadratic attenuation of 1/100.
    */
   void applyPointLightsAlt() {
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadMatrixf(this.viewMatrix.values, 0);
      int index;
      for(index = 0; index < this.pointLightCount; index++) {
         PositionedNode light = this.pointLights[index];
         int colour = light.getIndex(-559187398);
         int lightId = 16386 + index;
         float intensity = light.getWeight(13135141) / 255.0F;
         this.scratchFloats4[0] = light.getX((byte)3);
         this.scratchFloats4[1] = light.getYAlt2(-1260665665);
         this.scratchFloats4[2] = light.getZAlt3(-1806282106);
         this.scratchFloats4[3] = 1.0F;
         OpenGL.glLightfv(lightId, 4611, this.scratchFloats4, 0);
         this.scratchFloats4[0] = (colour >> 16 & 0xff) * intensity;
         this.scratchFloats4[1] = (colour >> 8 & 0xff) * intensity;
         this.scratchFloats4[2] = (colour & 0xff) * intensity;
         this.scratchFloats4[3] = 1.0F;
         OpenGL.glLightfv(lightId, 4609, this.scratchFloats4, 0);
         OpenGL.glLightf(lightId, 4617, 1.0F / (light.getSize((byte)-35) * light.getSize((byte)-58)));
         OpenGL.glEnable(lightId);
      }

      for(; index < this.maxPointLights; index++) {
         OpenGL.glDisable(16386 + index);
      }
   }

   /**
    * Twin of applyTextureMatrix.
    */
   void applyTextureMatrixAlt2() {
      OpenGL.glMatrixMode(5890);
      if(this.texCoordModes[this.activeTextureUnit] != Rank.RANK_0) {
         OpenGL.glLoadMatrixf(this.textureMatrices[this.activeTextureUnit].toArray(this.scratchMatrix16), 0);
      } else {
         OpenGL.glLoadIdentity();
      }

      OpenGL.glMatrixMode(5888);
   }

   /**
    * Twin of supportsFormat.
    */
   boolean supportsFormatAlt(Pivot format, PacketType type) {
      return this.extendedFormatsSupported;
   }

   /**
    * Twin of supportsFormat.
    */
   boolean supportsFormatAlt2(Pivot format, PacketType type) {
      return this.extendedFormatsSupported;
   }

   /**
    * Twin of createEmptyTexture.
    */
   Texture createEmptyTextureAlt2(Pivot format, PacketType type, int width, int height) {
      return this.createTargetTexture(format, type, width, height);
   }

   /**
    * Twin of queueTextureDelete.
    */
   final synchronized void queueTextureDeleteAlt(int id, int size) {
      IntValueNode node = new IntValueNode(size);
      node.key = id * 3274707754001338625L;
      this.textureDeleteQueue.linkLast(node, -2073841762);
   }

   /**
    * Unknown functions throw IllegalArgumentException.
    */
   static final int toGlCombineFunction(CombineFunc function) {
      // Returns 7681 GL_REPLACE, 8448 GL_MODULATE, 34165 GL_INTERPOLATE, 260 GL_ADD and 34023
      // GL_SUBTRACT.
      if(function == CombineFunc.ONE) {
         return 7681;
      }
      if(function == CombineFunc.TWO) {
         return 8448;
      }
      if(function == CombineFunc.ZERO) {
         return 34165;
      }
      if(function == CombineFunc.THREE) {
         return 260;
      }
      if(function == CombineFunc.FOUR) {
         return 34023;
      }
      throw new IllegalArgumentException();
   }

   /**
    * Twin of createFloatTexture.
    */
   Texture createFloatTextureAlt(Pivot format, int width, int height, boolean mipmap, float[] data, int offset, int scanline) {
      return new GlHandleTexture2D(this, format, width, height, mipmap, data, offset, scanline);
   }

   /**
    * Twin of flushPendingDeletes. With every queue empty it still calls makeCurrent and the base
    * flush.
    */
   public final synchronized void flushPendingDeletesAlt4(int cycle) {
      int count;
      int maskedCycle;
      try {
         this.makeCurrent();
         count = 0;
         maskedCycle = cycle & 0x7fffffff;
      } catch (Exception e) {
         return;
      }

      while(!this.bufferDeleteQueue.isEmptyFlag((short)-1676)) {
         IntValueNode node = (IntValueNode)this.bufferDeleteQueue.pollHead(120802426);
         this.deleteNames[count++] = (int)(node.key * -1335069911031386367L);
         this.bufferMemory -= node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteBuffersARB(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteBuffersARB(count, this.deleteNames, 0);
         count = 0;
      }

      while(!this.textureDeleteQueue.isEmptyFlag((short)12119)) {
         IntValueNode node = (IntValueNode)this.textureDeleteQueue.pollHead(449779110);
         this.deleteNames[count++] = (int)(node.key * -1335069911031386367L);
         this.textureMemory -= node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteTextures(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteTextures(count, this.deleteNames, 0);
         count = 0;
      }

      while(!this.framebufferDeleteQueue.isEmptyFlag((short)-24779)) {
         IntValueNode node = (IntValueNode)this.framebufferDeleteQueue.pollHead(1535839269);
         this.deleteNames[count++] = node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteFramebuffersEXT(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteFramebuffersEXT(count, this.deleteNames, 0);
         count = 0;
      }

      while(!this.renderbufferDeleteQueue.isEmptyFlag((short)-16111)) {
         IntValueNode node = (IntValueNode)this.renderbufferDeleteQueue.pollHead(113701272);
         this.deleteNames[count++] = (int)(node.key * -1335069911031386367L);
         this.renderbufferMemory -= node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteRenderbuffersEXT(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteRenderbuffersEXT(count, this.deleteNames, 0);
         int reset = 0;
      }

      while(!this.displayListDeleteQueue.isEmptyFlag((short)6972)) {
         IntValueNode node = (IntValueNode)this.displayListDeleteQueue.pollHead(1595735891);
         OpenGL.glDeleteLists((int)(node.key * -1335069911031386367L), node.storedValue * -1305247723);
      }

      while(!this.programDeleteQueue.isEmptyFlag((short)5187)) {
         OpenGL.glDeleteProgram((int)(this.programDeleteQueue.pollHead(977437047).key * -1335069911031386367L));
      }

      while(!this.shaderDeleteQueue.isEmptyFlag((short)-13280)) {
         OpenGL.glDeleteShader((int)(this.shaderDeleteQueue.pollHead(1865923338).key * -1335069911031386367L));
      }

      while(!this.displayListDeleteQueue.isEmptyFlag((short)6979)) {
         IntValueNode node = (IntValueNode)this.displayListDeleteQueue.pollHead(2137741640);
         OpenGL.glDeleteLists((int)(node.key * -1335069911031386367L), node.storedValue * -1305247723);
      }

      if(this.getMemoryUsage() > 100663296 && Clock.currentTimeAdjusted() > this.lastGcTime + 60000L) {
         System.gc();
         this.lastGcTime = Clock.currentTimeAdjusted();
      }

      super.flushPendingDeletes(maskedCycle);
   }

   /**
    * Twin of setIndexBuffer.
    */
   void setIndexBufferAlt2(IndexBufferResource buffer) {
      this.boundIndexBuffer = (GlIndexBuffer)buffer;
      this.boundIndexBuffer.bindBuffer();
   }

   /**
    * Twin of createTargetTexture.
    */
   RenderTextureResource createTargetTextureAlt(Pivot format, PacketType type, int width, int height) {
      return new GlHandleTexture2D(this, format, type, width, height);
   }

   /**
    * Twin of disableTextureTarget.
    */
   public void disableTextureTargetAlt() {
      int target = this.boundTextureTargets[this.activeTextureUnit];
      if(target != 0) {
         this.boundTextureTargets[this.activeTextureUnit] = 0;
         OpenGL.glBindTexture(target, 0);
         OpenGL.glDisable(target);
      }
   }

   /**
    * Twin of disableTextureTarget.
    */
   public void disableTextureTargetAlt2() {
      int target = this.boundTextureTargets[this.activeTextureUnit];
      if(target != 0) {
         this.boundTextureTargets[this.activeTextureUnit] = 0;
         OpenGL.glBindTexture(target, 0);
         OpenGL.glDisable(target);
      }
   }

   /**
    * Twin of setRgbSource.
    */
   final void setRgbSourceAlt(int index, StateCode source, boolean useAlpha, boolean inverted) {
      OpenGL.glTexEnvi(8960, 34176 + index, toGlCombineSource(source));
      if(useAlpha) {
         OpenGL.glTexEnvi(8960, 34192 + index, inverted?771:770);
      } else {
         OpenGL.glTexEnvi(8960, 34192 + index, inverted?769:768);
      }
   }

   /**
    * Runs the base class first, then releases the context. Because of the null check, a second
    * call repeats only super.releaseResources.
    */
   @Override
   void releaseResources() {
      // The base class releases its resources while the context still exists. method3591 and
      // release run before openGl is set to null.
      super.releaseResources();
      if(this.openGl != null) {
         this.openGl.method3591();
         this.openGl.release();
         // From here on, makeCurrent throws NullPointerException, which the flush methods catch as
         // an Exception and return from.
         this.openGl = null;
      }
   }

   /**
    * Twin of setAlphaSource.
    */
   final void setAlphaSourceAlt2(int index, StateCode source, boolean inverted) {
      OpenGL.glTexEnvi(8960, 34184 + index, toGlCombineSource(source));
      OpenGL.glTexEnvi(8960, 34200 + index, inverted?771:770);
   }

   /**
    * Twin of applyAlphaCombine.
    */
   void applyAlphaCombineAlt() {
      OpenGL.glTexEnvi(8960, 34162, toGlCombineFunction(this.alphaCombineFunctions[this.activeTextureUnit]));
   }

   /**
    * Twin of applyTextureEnvColour.
    */
   final void applyTextureEnvColourAlt2() {
      this.scratchFloats4[0] = (this.textureEnvColour & 0xff0000) / 1.671168E07F;
      this.scratchFloats4[1] = (this.textureEnvColour & 0xff00) / 65280.0F;
      this.scratchFloats4[2] = (this.textureEnvColour & 0xff) / 255.0F;
      this.scratchFloats4[3] = (this.textureEnvColour >>> 24) / 255.0F;
      OpenGL.glTexEnvfv(8960, 8705, this.scratchFloats4, 0);
   }

   /**
    * Bit 2 selects wireframe (GL_LINE). Nothing changes while polygonModeLocked is set.
    */
   @Override
   void applyPolygonMode(int flags) {
      if(!this.polygonModeLocked) {
         // 6913 is GL_LINE and 6914 GL_FILL, set for front faces only (1028). For example, flags 3
         // gives GL_LINE and flags 1 gives GL_FILL.
         OpenGL.glPolygonMode(1028, (flags & 2) != 0?6913:6914);
      }
   }

   /**
    * Twin of applyTextureEnvColour.
    */
   final void applyTextureEnvColourAlt3() {
      this.scratchFloats4[0] = (this.textureEnvColour & 0xff0000) / 1.671168E07F;
      this.scratchFloats4[1] = (this.textureEnvColour & 0xff00) / 65280.0F;
      this.scratchFloats4[2] = (this.textureEnvColour & 0xff) / 255.0F;
      this.scratchFloats4[3] = (this.textureEnvColour >>> 24) / 255.0F;
      OpenGL.glTexEnvfv(8960, 8705, this.scratchFloats4, 0);
   }

   /**
    * Twin of bindVertexLayout. A layout with one stream holding a position and two
    * texture-coordinate elements leaves units 0 and 1 enabled.
    */
   public void bindVertexLayoutAlt2(VertexBufferBase layout) {
      SlotPacker[] streams = layout.elements;
      int textureUnit = 0;
      boolean colorArray = false;
      boolean normalArray = false;
      boolean vertexArray = false;

      for(int streamIndex = 0; streamIndex < streams.length; streamIndex++) {
         SlotPacker stream = streams[streamIndex];
         GlVertexBuffer buffer = this.vertexBufferSlots[streamIndex];
         int offset = 0;
         int stride = buffer.getStoredByte();
         long address = buffer.getNativeAddress();
         buffer.bindBuffer();

         for(int elementIndex = 0; elementIndex < stream.getCount(); elementIndex++) {
            VertexElementKind element = stream.getSlot(elementIndex);
            switch(element.typeId) {
            case 0:
               OpenGL.glClientActiveTexture(33984 + textureUnit++);
               OpenGL.glTexCoordPointer(4, 5126, stride, address + offset);
               break;
            case 1:
               OpenGL.glNormalPointer(5126, stride, address + offset);
               normalArray = true;
               break;
            case 2:
               OpenGL.glClientActiveTexture(33984 + textureUnit++);
               OpenGL.glTexCoordPointer(2, 5126, stride, address + offset);
               break;
            case 5:
               OpenGL.glClientActiveTexture(33984 + textureUnit++);
               OpenGL.glTexCoordPointer(1, 5126, stride, address + offset);
               break;
            case 6:
               OpenGL.glColorPointer(4, 5121, stride, address + offset);
               colorArray = true;
               break;
            case 10:
               OpenGL.glVertexPointer(3, 5126, stride, address + offset);
               vertexArray = true;
               break;
            case 11:
               OpenGL.glClientActiveTexture(33984 + textureUnit++);
               OpenGL.glTexCoordPointer(3, 5126, stride, address + offset);
               break;
            default:
               break;
            }

            offset += element.packedWidth;
         }
      }

      if(this.vertexArrayEnabled != vertexArray) {
         if(vertexArray) {
            OpenGL.glEnableClientState(32884);
         } else {
            OpenGL.glDisableClientState(32884);
         }

         this.vertexArrayEnabled = vertexArray;
      }

      if(this.normalArrayEnabled != normalArray) {
         if(normalArray) {
            OpenGL.glEnableClientState(32885);
         } else {
            OpenGL.glDisableClientState(32885);
         }

         this.normalArrayEnabled = normalArray;
      }

      if(this.colorArrayEnabled != colorArray) {
         if(colorArray) {
            OpenGL.glEnableClientState(32886);
         } else {
            OpenGL.glDisableClientState(32886);
         }

         this.colorArrayEnabled = colorArray;
      }

      if(this.activeClientTextureUnits < textureUnit) {
         for(int unit = this.activeClientTextureUnits; unit < textureUnit; unit++) {
            OpenGL.glClientActiveTexture(33984 + unit);
            OpenGL.glEnableClientState(32888);
         }

         this.activeClientTextureUnits = textureUnit;
      } else if(this.activeClientTextureUnits > textureUnit) {
         for(int unit = textureUnit; unit < this.activeClientTextureUnits; unit++) {
            OpenGL.glClientActiveTexture(33984 + unit);
            OpenGL.glDisableClientState(32888);
         }

         this.activeClientTextureUnits = textureUnit;
      }
   }

   /**
    * Twin of queueRenderbufferDelete.
    */
   final synchronized void queueRenderbufferDeleteAlt(int id, int size) {
      IntValueNode node = new IntValueNode(size);
      node.key = id * 3274707754001338625L;
      this.renderbufferDeleteQueue.linkLast(node, -1988299702);
   }

   /**
    * Twin of applyActiveTexture.
    */
   void applyActiveTextureAlt() {
      OpenGL.glActiveTexture(33984 + this.activeTextureUnit);
   }

   /**
    * Twin of applyRgbCombine.
    */
   void applyRgbCombineAlt() {
      OpenGL.glTexEnvi(8960, 34161, toGlCombineFunction(this.rgbCombineFunctions[this.activeTextureUnit]));
   }

   /**
    * Twin of toGlCombineFunction.
    */
   static final int toGlCombineFunctionAlt(CombineFunc function) {
      if(function == CombineFunc.ONE) {
         return 7681;
      }
      if(function == CombineFunc.TWO) {
         return 8448;
      }
      if(function == CombineFunc.ZERO) {
         return 34165;
      }
      if(function == CombineFunc.THREE) {
         return 260;
      }
      if(function == CombineFunc.FOUR) {
         return 34023;
      }
      throw new IllegalArgumentException();
   }

   /**
    * Twin of createMultisampleDepthBuffer.
    */
   public DepthBufferResource createMultisampleDepthBufferAlt3(int width, int height, int samples) {
      return new RenderBuffer(this, Pivot.RIGHT, PacketType.INT24, width, height, samples);
   }

   /**
    * Twin of applyAlphaCombine.
    */
   void applyAlphaCombineAlt2() {
      OpenGL.glTexEnvi(8960, 34162, toGlCombineFunction(this.alphaCombineFunctions[this.activeTextureUnit]));
   }

   /**
    * Twin of createIndexBuffer.
    */
   final IndexBufferResource createIndexBufferAlt(boolean dynamic) {
      return new GlIndexBuffer(this, PacketType.UNSIGNED_SHORT, dynamic);
   }

   /**
    * Twin of applyColorMask.
    */
   void applyColorMaskAlt2(int mask) {
      OpenGL.glColorMask((mask & 1) != 0, (mask & 2) != 0, (mask & 4) != 0, (mask & 8) != 0);
   }

   /**
    * The threshold is the low byte over 255, so 128 gives about 0.502. The function is GL_GREATER,
    * so an alpha equal to the threshold fails. The reference is updated even while the test is
    * off.
    */
   @Override
   void applyAlphaTest() {
      // 3008 is GL_ALPHA_TEST and 516 is GL_GREATER. For example, reference 0 passes every alpha
      // above 0.
      if(this.alphaTestEnabled) {
         OpenGL.glEnable(3008);
      } else {
         OpenGL.glDisable(3008);
      }

      OpenGL.glAlphaFunc(516, (this.alphaReference & 0xff) / 255.0F);
   }

   /**
    * Twin of applyAlphaTest.
    */
   void applyAlphaTestAlt() {
      if(this.alphaTestEnabled) {
         OpenGL.glEnable(3008);
      } else {
         OpenGL.glDisable(3008);
      }

      OpenGL.glAlphaFunc(516, (this.alphaReference & 0xff) / 255.0F);
   }

   /**
    * Twin of applyAlphaTest.
    */
   void applyAlphaTestAlt2() {
      if(this.alphaTestEnabled) {
         OpenGL.glEnable(3008);
      } else {
         OpenGL.glDisable(3008);
      }

      OpenGL.glAlphaFunc(516, (this.alphaReference & 0xff) / 255.0F);
   }

   /**
    * Twin of applyBlendMode. For example, blend ALPHA with alphaBlendMode 2 sends (770, 771, 1,
    * 1).
    */
   void applyBlendModeAlt() {
      if(this.blendFuncSeparateSupported) {
         int sourceAlpha = 0;
         int destAlpha = 0;
         if(this.alphaBlendMode == 0) {
            sourceAlpha = 0;
            destAlpha = 0;
         } else if(this.alphaBlendMode == 1) {
            sourceAlpha = 1;
            destAlpha = 0;
         } else if(this.alphaBlendMode == 2) {
            sourceAlpha = 1;
            destAlpha = 1;
         } else if(this.alphaBlendMode == 3) {
            sourceAlpha = 0;
            destAlpha = 1;
         }

         if(this.blendMode == PhaseCode.ALPHA) {
            OpenGL.glBlendFuncSeparate(770, 771, sourceAlpha, destAlpha);
         } else if(this.blendMode == PhaseCode.ADDITIVE) {
            OpenGL.glBlendFuncSeparate(1, 1, sourceAlpha, destAlpha);
         } else if(this.blendMode == PhaseCode.MULTIPLY) {
            OpenGL.glBlendFuncSeparate(774, 1, sourceAlpha, destAlpha);
         } else if(this.blendMode == PhaseCode.OPAQUE) {
            OpenGL.glBlendFuncSeparate(1, 0, sourceAlpha, destAlpha);
         }
      } else if(this.blendMode == PhaseCode.ALPHA) {
         OpenGL.glEnable(3042);
         OpenGL.glBlendFunc(770, 771);
      } else if(this.blendMode == PhaseCode.ADDITIVE) {
         OpenGL.glEnable(3042);
         OpenGL.glBlendFunc(1, 1);
      } else if(this.blendMode == PhaseCode.MULTIPLY) {
         OpenGL.glEnable(3042);
         OpenGL.glBlendFunc(774, 1);
      } else {
         OpenGL.glDisable(3042);
      }
   }

   /**
    * Twin of applyBlendMode. For example, ADDITIVE with alphaBlendMode 3 sends (1, 1, 0, 1).
    */
   void applyBlendModeAlt2() {
      if(this.blendFuncSeparateSupported) {
         int sourceAlpha = 0;
         int destAlpha = 0;
         if(this.alphaBlendMode == 0) {
            sourceAlpha = 0;
            destAlpha = 0;
         } else if(this.alphaBlendMode == 1) {
            sourceAlpha = 1;
            destAlpha = 0;
         } else if(this.alphaBlendMode == 2) {
            sourceAlpha = 1;
            destAlpha = 1;
         } else if(this.alphaBlendMode == 3) {
            sourceAlpha = 0;
            destAlpha = 1;
         }

         if(this.blendMode == PhaseCode.ALPHA) {
            OpenGL.glBlendFuncSeparate(770, 771, sourceAlpha, destAlpha);
         } else if(this.blendMode == PhaseCode.ADDITIVE) {
            OpenGL.glBlendFuncSeparate(1, 1, sourceAlpha, destAlpha);
         } else if(this.blendMode == PhaseCode.MULTIPLY) {
            OpenGL.glBlendFuncSeparate(774, 1, sourceAlpha, destAlpha);
         } else if(this.blendMode == PhaseCode.OPAQUE) {
            OpenGL.glBlendFuncSeparate(1, 0, sourceAlpha, destAlpha);
         }
      } else if(this.blendMode == PhaseCode.ALPHA) {
         OpenGL.glEnable(3042);
         OpenGL.glBlendFunc(770, 771);
      } else if(this.blendMode == PhaseCode.ADDITIVE) {
         OpenGL.glEnable(3042);
         OpenGL.glBlendFunc(1, 1);
      } else if(this.blendMode == PhaseCode.MULTIPLY) {
         OpenGL.glEnable(3042);
         OpenGL.glBlendFunc(774, 1);
      } else {
         OpenGL.glDisable(3042);
      }
   }

   /**
    * Twin of the drawIndexed overload that takes a buffer. It binds that buffer and leaves
    * boundIndexBuffer as it was.
    */
   final void drawIndexedFromAlt(IndexBufferResource buffer, DrawMode primitive, int firstVertex, int vertexCount, int indexOffset, int primitiveCount) {
      int mode;
      int count;
      if(primitive == DrawMode.LINES) {
         mode = 1;
         count = primitiveCount * 2;
      } else if(primitive == DrawMode.LINE_STRIP) {
         mode = 3;
         count = primitiveCount + 1;
      } else if(primitive == DrawMode.TRIANGLES) {
         mode = 4;
         count = primitiveCount * 3;
      } else if(primitive == DrawMode.TRIANGLE_FAN) {
         mode = 6;
         count = primitiveCount + 2;
      } else if(primitive == DrawMode.TRIANGLE_STRIP) {
         mode = 5;
         count = primitiveCount + 2;
      } else {
         mode = 0;
         count = primitiveCount;
      }

      PacketType indexType = buffer.getFormat();
      GlIndexBuffer glBuffer = (GlIndexBuffer)buffer;
      glBuffer.bindBuffer();
      OpenGL.glDrawElements(mode, count, toGlDataType(indexType), glBuffer.getNativeAddress() + indexOffset * (indexType.size * -1603840939));
   }

   /**
    * Twin of releaseResources.
    */
   void destroyAlt() {
      super.releaseResources();
      if(this.openGl != null) {
         this.openGl.method3591();
         this.openGl.release();
         this.openGl = null;
      }
   }

   /**
    * Fog is on only when it is enabled, allowed, and fogDepth is non-negative.
    */
   @Override
   void applyFogEnabled() {
      // 2912 is GL_FOG. For example, fogEnabled and fogAllowed with fogDepth -1 keep fog off.
      if(this.fogEnabled && this.fogAllowed && this.fogDepth >= 0) {
         OpenGL.glEnable(2912);
      } else {
         OpenGL.glDisable(2912);
      }
   }

   /**
    * Twin of applyFogEnabled.
    */
   void applyFogEnabledAlt() {
      if(this.fogEnabled && this.fogAllowed && this.fogDepth >= 0) {
         OpenGL.glEnable(2912);
      } else {
         OpenGL.glDisable(2912);
      }
   }

   /**
    * Twin of createByteTexture.
    */
   Texture createByteTextureAlt2(Pivot format, int width, int height, boolean mipmap, byte[] data, int offset, int scanline) {
      return new GlHandleTexture2D(this, format, width, height, mipmap, data, offset, scanline);
   }

   /**
    * Twin of createIndexBuffer.
    */
   final IndexBufferResource createIndexBufferAlt2(boolean dynamic) {
      return new GlIndexBuffer(this, PacketType.UNSIGNED_SHORT, dynamic);
   }

   /**
    * Twin of createIndexBuffer.
    */
   final IndexBufferResource createIndexBufferAlt3(boolean dynamic) {
      return new GlIndexBuffer(this, PacketType.UNSIGNED_SHORT, dynamic);
   }

   /**
    * Twin of applyAlphaTest.
    */
   void applyAlphaTestAlt3() {
      if(this.alphaTestEnabled) {
         OpenGL.glEnable(3008);
      } else {
         OpenGL.glDisable(3008);
      }

      OpenGL.glAlphaFunc(516, (this.alphaReference & 0xff) / 255.0F);
   }

   /**
    * Twin of applyFogEnabled.
    */
   void applyFogEnabledAlt2() {
      if(this.fogEnabled && this.fogAllowed && this.fogDepth >= 0) {
         OpenGL.glEnable(2912);
      } else {
         OpenGL.glDisable(2912);
      }
   }

   /**
    * Twin of createVertexBuffer(boolean).
    */
   final VertexBufferResource createVertexBufferAlt2(boolean dynamic) {
      return new GlVertexBuffer(this, dynamic);
   }

   /**
    * Twin of createVertexLayout.
    */
   VertexBufferBase createVertexLayoutAlt(SlotPacker[] streams) {
      return new GenericVertexDeclaration(streams);
   }

   /**
    * Twin of createVertexLayout.
    */
   VertexBufferBase createVertexLayoutAlt2(SlotPacker[] streams) {
      return new GenericVertexDeclaration(streams);
   }

   /**
    * Twin of createVertexLayout.
    */
   VertexBufferBase createVertexLayoutAlt3(SlotPacker[] streams) {
      return new GenericVertexDeclaration(streams);
   }

   /**
    * Twin of bindVertexLayout.
    */
   public void bindVertexLayoutAlt3(VertexBufferBase layout) {
      SlotPacker[] streams = layout.elements;
      int textureUnit = 0;
      boolean colorArray = false;
      boolean normalArray = false;
      boolean vertexArray = false;

      for(int streamIndex = 0; streamIndex < streams.length; streamIndex++) {
         SlotPacker stream = streams[streamIndex];
         GlVertexBuffer buffer = this.vertexBufferSlots[streamIndex];
         int offset = 0;
         int stride = buffer.getStoredByte();
         long address = buffer.getNativeAddress();
         buffer.bindBuffer();

         for(int elementIndex = 0; elementIndex < stream.getCount(); elementIndex++) {
            VertexElementKind element = stream.getSlot(elementIndex);
            switch(element.typeId) {
            case 0:
               OpenGL.glClientActiveTexture(33984 + textureUnit++);
               OpenGL.glTexCoordPointer(4, 5126, stride, address + offset);
               break;
            case 1:
               OpenGL.glNormalPointer(5126, stride, address + offset);
               normalArray = true;
               break;
            case 2:
               OpenGL.glClientActiveTexture(33984 + textureUnit++);
               OpenGL.glTexCoordPointer(2, 5126, stride, address + offset);
               break;
            case 5:
               OpenGL.glClientActiveTexture(33984 + textureUnit++);
               OpenGL.glTexCoordPointer(1, 5126, stride, address + offset);
               break;
            case 6:
               OpenGL.glColorPointer(4, 5121, stride, address + offset);
               colorArray = true;
               break;
            case 10:
               OpenGL.glVertexPointer(3, 5126, stride, address + offset);
               vertexArray = true;
               break;
            case 11:
               OpenGL.glClientActiveTexture(33984 + textureUnit++);
               OpenGL.glTexCoordPointer(3, 5126, stride, address + offset);
               break;
            default:
               break;
            }

            offset += element.packedWidth;
         }
      }

      if(this.vertexArrayEnabled != vertexArray) {
         if(vertexArray) {
            OpenGL.glEnableClientState(32884);
         } else {
            OpenGL.glDisableClientState(32884);
         }

         this.vertexArrayEnabled = vertexArray;
      }

      if(this.normalArrayEnabled != normalArray) {
         if(normalArray) {
            OpenGL.glEnableClientState(32885);
         } else {
            OpenGL.glDisableClientState(32885);
         }

         this.normalArrayEnabled = normalArray;
      }

      if(this.colorArrayEnabled != colorArray) {
         if(colorArray) {
            OpenGL.glEnableClientState(32886);
         } else {
            OpenGL.glDisableClientState(32886);
         }

         this.colorArrayEnabled = colorArray;
      }

      if(this.activeClientTextureUnits < textureUnit) {
         for(int unit = this.activeClientTextureUnits; unit < textureUnit; unit++) {
            OpenGL.glClientActiveTexture(33984 + unit);
            OpenGL.glEnableClientState(32888);
         }

         this.activeClientTextureUnits = textureUnit;
      } else if(this.activeClientTextureUnits > textureUnit) {
         for(int unit = textureUnit; unit < this.activeClientTextureUnits; unit++) {
            OpenGL.glClientActiveTexture(33984 + unit);
            OpenGL.glDisableClientState(32888);
         }

         this.activeClientTextureUnits = textureUnit;
      }
   }

   /**
    * Shader sources are loaded from the "gl" resource group.
    */
   byte[] loadShaderSource(String name) {
      // Returns whatever loadResource gives for the "gl" group. loadShader treats null as "no such
      // shader".
      return this.loadResource("gl", name);
   }

   /**
    * Twin of drawIndexed.
    */
   public final void drawIndexedAlt2(DrawMode primitive, int firstVertex, int vertexCount, int indexOffset, int primitiveCount) {
      int mode;
      int count;
      if(primitive == DrawMode.LINES) {
         mode = 1;
         count = primitiveCount * 2;
      } else if(primitive == DrawMode.LINE_STRIP) {
         mode = 3;
         count = primitiveCount + 1;
      } else if(primitive == DrawMode.TRIANGLES) {
         mode = 4;
         count = primitiveCount * 3;
      } else if(primitive == DrawMode.TRIANGLE_FAN) {
         mode = 6;
         count = primitiveCount + 2;
      } else if(primitive == DrawMode.TRIANGLE_STRIP) {
         mode = 5;
         count = primitiveCount + 2;
      } else {
         mode = 0;
         count = primitiveCount;
      }

      PacketType indexType = this.boundIndexBuffer.getFormat();
      OpenGL.glDrawElements(mode, count, toGlDataType(indexType), this.boundIndexBuffer.getNativeAddress() + indexOffset * (indexType.size * -1603840939));
   }

   /**
    * Twin of releaseResources.
    */
   void destroyAlt2() {
      super.releaseResources();
      if(this.openGl != null) {
         this.openGl.method3591();
         this.openGl.release();
         this.openGl = null;
      }
   }

   /**
    * Twin of queueBufferDelete.
    */
   final synchronized void queueBufferDeleteAlt(int id, int size) {
      IntValueNode node = new IntValueNode(size);
      node.key = id * 3274707754001338625L;
      this.bufferDeleteQueue.linkLast(node, -1655392416);
   }

   /**
    * Twin of setVertexBuffer.
    */
   public void setVertexBufferAlt4(int slot, VertexBufferResource buffer) {
      this.vertexBufferSlots[slot] = (GlVertexBuffer)buffer;
   }

   /**
    * Twin of readPixels. For example, height 4 at y 10 on a 600-high target reads GL rows 589,
    * 588, 587 and 586.
    */
   public int[] readPixelsAlt2(int x, int y, int width, int height) {
      int[] pixels = new int[width * height];
      int targetHeight = this.currentTarget.getHeight();

      for(int row = 0; row < height; row++) {
         OpenGL.glReadPixelsi(x, targetHeight - y - row - 1, width, 1, 32993, this.readPixelType, pixels, row * width);
      }

      return pixels;
   }

   /**
    * Twin of setIndexBuffer.
    */
   void setIndexBufferAlt3(IndexBufferResource buffer) {
      this.boundIndexBuffer = (GlIndexBuffer)buffer;
      this.boundIndexBuffer.bindBuffer();
   }

   /**
    * Twin of createDepthBuffer.
    */
   public DepthBufferResource createDepthBufferAlt(int width, int height) {
      return new RenderBuffer(this, Pivot.RIGHT, PacketType.INT24, width, height);
   }

   /**
    * Twin of setIndexBuffer.
    */
   void setIndexBufferAlt4(IndexBufferResource buffer) {
      this.boundIndexBuffer = (GlIndexBuffer)buffer;
      this.boundIndexBuffer.bindBuffer();
   }

   /**
    * Twin of getRendererInfo.
    */
   public RendererInfo getDeviceInfoAlt3() {
      int vendorId = -1;
      if(this.vendorString.indexOf("nvidia") != -1) {
         vendorId = 4318;
      } else if(this.vendorString.indexOf("intel") != -1) {
         vendorId = 32902;
      } else if(this.vendorString.indexOf("ati") != -1) {
         vendorId = 4098;
      }

      return new RendererInfo(vendorId, this.isFixedFunction()?"OpenGL FF":"OpenGL", this.glVersion, this.rendererString, 0L, this.isFixedFunction());
   }

   /**
    * Twin of drawArrays.
    */
   public final void drawArraysAlt2(DrawMode primitive, int first, int primitiveCount) {
      int mode;
      int count;
      if(primitive == DrawMode.LINES) {
         mode = 1;
         count = primitiveCount * 2;
      } else if(primitive == DrawMode.LINE_STRIP) {
         mode = 3;
         count = primitiveCount + 1;
      } else if(primitive == DrawMode.TRIANGLES) {
         mode = 4;
         count = primitiveCount * 3;
      } else if(primitive == DrawMode.TRIANGLE_FAN) {
         mode = 6;
         count = primitiveCount + 2;
      } else if(primitive == DrawMode.TRIANGLE_STRIP) {
         mode = 5;
         count = primitiveCount + 2;
      } else {
         mode = 0;
         count = primitiveCount;
      }

      OpenGL.glDrawArrays(mode, first, count);
   }

   /**
    * Twin of drawArrays.
    */
   public final void drawArraysAlt3(DrawMode primitive, int first, int primitiveCount) {
      int mode;
      int count;
      if(primitive == DrawMode.LINES) {
         mode = 1;
         count = primitiveCount * 2;
      } else if(primitive == DrawMode.LINE_STRIP) {
         mode = 3;
         count = primitiveCount + 1;
      } else if(primitive == DrawMode.TRIANGLES) {
         mode = 4;
         count = primitiveCount * 3;
      } else if(primitive == DrawMode.TRIANGLE_FAN) {
         mode = 6;
         count = primitiveCount + 2;
      } else if(primitive == DrawMode.TRIANGLE_STRIP) {
         mode = 5;
         count = primitiveCount + 2;
      } else {
         mode = 0;
         count = primitiveCount;
      }

      OpenGL.glDrawArrays(mode, first, count);
   }

   /**
    * Twin of drawArrays.
    */
   public final void drawArraysAlt4(DrawMode primitive, int first, int primitiveCount) {
      int mode;
      int count;
      if(primitive == DrawMode.LINES) {
         mode = 1;
         count = primitiveCount * 2;
      } else if(primitive == DrawMode.LINE_STRIP) {
         mode = 3;
         count = primitiveCount + 1;
      } else if(primitive == DrawMode.TRIANGLES) {
         mode = 4;
         count = primitiveCount * 3;
      } else if(primitive == DrawMode.TRIANGLE_FAN) {
         mode = 6;
         count = primitiveCount + 2;
      } else if(primitive == DrawMode.TRIANGLE_STRIP) {
         mode = 5;
         count = primitiveCount + 2;
      } else {
         mode = 0;
         count = primitiveCount;
      }

      OpenGL.glDrawArrays(mode, first, count);
   }

   /**
    * Twin of drawArrays.
    */
   public final void drawArraysAlt5(DrawMode primitive, int first, int primitiveCount) {
      int mode;
      int count;
      if(primitive == DrawMode.LINES) {
         mode = 1;
         count = primitiveCount * 2;
      } else if(primitive == DrawMode.LINE_STRIP) {
         mode = 3;
         count = primitiveCount + 1;
      } else if(primitive == DrawMode.TRIANGLES) {
         mode = 4;
         count = primitiveCount * 3;
      } else if(primitive == DrawMode.TRIANGLE_FAN) {
         mode = 6;
         count = primitiveCount + 2;
      } else if(primitive == DrawMode.TRIANGLE_STRIP) {
         mode = 5;
         count = primitiveCount + 2;
      } else {
         mode = 0;
         count = primitiveCount;
      }

      OpenGL.glDrawArrays(mode, first, count);
   }

   /**
    * Twin of applyFog. For example, far 5000, offset 0 and depth 1000 give fog from 4000 to 5000.
    */
   void applyFogAlt() {
      this.fogEnd = this.farPlane - this.fogOffset;
      this.fogStart = this.fogEnd - this.fogDepth;
      if(this.fogStart < this.nearPlane) {
         this.fogStart = this.nearPlane;
      }

      if(this.fogActive) {
         OpenGL.glFogf(2915, this.fogStart);
         OpenGL.glFogf(2916, this.fogEnd);
         this.scratchFloats4[0] = (this.fogColour & 0xff0000) / 1.671168E07F;
         this.scratchFloats4[1] = (this.fogColour & 0xff00) / 65280.0F;
         this.scratchFloats4[2] = (this.fogColour & 0xff) / 255.0F;
         OpenGL.glFogfv(2918, this.scratchFloats4, 0);
      }
   }

   /**
    * Twin of applyPolygonMode.
    */
   void applyPolygonModeAlt(int flags) {
      if(!this.polygonModeLocked) {
         OpenGL.glPolygonMode(1028, (flags & 2) != 0?6913:6914);
      }
   }

   /**
    * Twin of applyDepthTest.
    */
   void applyDepthTestAlt() {
      if(this.depthTestEnabled) {
         OpenGL.glEnable(2929);
      } else {
         OpenGL.glDisable(2929);
      }
   }

   /**
    * Twin of applyDepthTest.
    */
   void applyDepthTestAlt2() {
      if(this.depthTestEnabled) {
         OpenGL.glEnable(2929);
      } else {
         OpenGL.glDisable(2929);
      }
   }

   /**
    * Twin of createCubeMap.
    */
   CubeTextureResource createCubeMapAlt2(int size, boolean mipmap, int[][] faces) {
      return new GlCubeMapTexture(this, size, mipmap, faces);
   }

   /**
    * Twin of toGlPixelFormat, throwing the same IllegalStateException.
    */
   static int toGlPixelFormatAlt(Pivot format) {
      switch(format.kind * 760538957) {
      case 0:
         return 6408;
      case 1:
         return 6410;
      case 6:
         return 6409;
      case 7:
         return 6406;
      case 8:
         return 6402;
      case 9:
         return 6407;
      default:
         throw new IllegalStateException();
      }
   }

   /**
    * Twin of applyRgbCombine.
    */
   void applyRgbCombineAlt2() {
      OpenGL.glTexEnvi(8960, 34161, toGlCombineFunction(this.rgbCombineFunctions[this.activeTextureUnit]));
   }

   @Override
   VolumeTextureResource createVolumeTexture(Pivot format, int width, int height, int depth, boolean mipmap, byte[] data) {
      // Byte data with width × height × depth texels in the given format, built as a
      // GlVolumeTexture.
      return new GlVolumeTexture(this, format, width, height, depth, mipmap, data);
   }

   /**
    * Twin of createVolumeTexture.
    */
   VolumeTextureResource createVolumeTextureAlt(Pivot format, int width, int height, int depth, boolean mipmap, byte[] data) {
      return new GlVolumeTexture(this, format, width, height, depth, mipmap, data);
   }

   /**
    * Twin of drawIndexed.
    */
   public final void drawIndexedAlt3(DrawMode primitive, int firstVertex, int vertexCount, int indexOffset, int primitiveCount) {
      int mode;
      int count;
      if(primitive == DrawMode.LINES) {
         mode = 1;
         count = primitiveCount * 2;
      } else if(primitive == DrawMode.LINE_STRIP) {
         mode = 3;
         count = primitiveCount + 1;
      } else if(primitive == DrawMode.TRIANGLES) {
         mode = 4;
         count = primitiveCount * 3;
      } else if(primitive == DrawMode.TRIANGLE_FAN) {
         mode = 6;
         count = primitiveCount + 2;
      } else if(primitive == DrawMode.TRIANGLE_STRIP) {
         mode = 5;
         count = primitiveCount + 2;
      } else {
         mode = 0;
         count = primitiveCount;
      }

      PacketType indexType = this.boundIndexBuffer.getFormat();
      OpenGL.glDrawElements(mode, count, toGlDataType(indexType), this.boundIndexBuffer.getNativeAddress() + indexOffset * (indexType.size * -1603840939));
   }

   /**
    * Answers true for every format and type.
    */
   boolean supportsTargetFormatAlt(Pivot format, PacketType type) {
      return true;
   }

   /**
    * Twin of drawIndexed.
    */
   public final void drawIndexedAlt4(DrawMode primitive, int firstVertex, int vertexCount, int indexOffset, int primitiveCount) {
      int mode;
      int count;
      if(primitive == DrawMode.LINES) {
         mode = 1;
         count = primitiveCount * 2;
      } else if(primitive == DrawMode.LINE_STRIP) {
         mode = 3;
         count = primitiveCount + 1;
      } else if(primitive == DrawMode.TRIANGLES) {
         mode = 4;
         count = primitiveCount * 3;
      } else if(primitive == DrawMode.TRIANGLE_FAN) {
         mode = 6;
         count = primitiveCount + 2;
      } else if(primitive == DrawMode.TRIANGLE_STRIP) {
         mode = 5;
         count = primitiveCount + 2;
      } else {
         mode = 0;
         count = primitiveCount;
      }

      PacketType indexType = this.boundIndexBuffer.getFormat();
      OpenGL.glDrawElements(mode, count, toGlDataType(indexType), this.boundIndexBuffer.getNativeAddress() + indexOffset * (indexType.size * -1603840939));
   }

   /**
    * Twin of applyDirectionalLights.
    */
   void applyDirectionalLightsAlt5() {
      if(this.sunEnabled) {
         OpenGL.glEnable(16384);
         OpenGL.glEnable(16385);
      } else {
         OpenGL.glDisable(16384);
         OpenGL.glDisable(16385);
      }
   }

   /**
    * Twin of loadShaderSource.
    */
   byte[] loadShaderSourceAlt(String name) {
      return this.loadResource("gl", name);
   }

   /**
    * Twin of loadShaderSource.
    */
   byte[] loadShaderSourceAlt2(String name) {
      return this.loadResource("gl", name);
   }

   /**
    * Twin of loadShaderSource.
    */
   byte[] loadShaderSourceAlt3(String name) {
      return this.loadResource("gl", name);
   }

   /**
    * Twin of createVolumeTexture.
    */
   VolumeTextureResource createVolumeTextureAlt2(Pivot format, int width, int height, int depth, boolean mipmap, byte[] data) {
      return new GlVolumeTexture(this, format, width, height, depth, mipmap, data);
   }

   /**
    * Twin of toGlCombineFunction.
    */
   static final int toGlCombineFunctionAlt2(CombineFunc function) {
      if(function == CombineFunc.ONE) {
         return 7681;
      }
      if(function == CombineFunc.TWO) {
         return 8448;
      }
      if(function == CombineFunc.ZERO) {
         return 34165;
      }
      if(function == CombineFunc.THREE) {
         return 260;
      }
      if(function == CombineFunc.FOUR) {
         return 34023;
      }
      throw new IllegalArgumentException();
   }

   /**
    * Twin of toGlCombineFunction.
    */
   static final int toGlCombineFunctionAlt3(CombineFunc function) {
      if(function == CombineFunc.ONE) {
         return 7681;
      }
      if(function == CombineFunc.TWO) {
         return 8448;
      }
      if(function == CombineFunc.ZERO) {
         return 34165;
      }
      if(function == CombineFunc.THREE) {
         return 260;
      }
      if(function == CombineFunc.FOUR) {
         return 34023;
      }
      throw new IllegalArgumentException();
   }

   /**
    * Twin of toGlCombineSource.
    */
   static final int toGlCombineSourceAlt2(StateCode source) {
      if(source == StateCode.TEXTURE) {
         return 5890;
      }
      if(source == StateCode.PRIMARY_COLOUR) {
         return 34167;
      }
      if(source == StateCode.PREVIOUS) {
         return 34168;
      }
      if(source == StateCode.CONSTANT) {
         return 34166;
      }
      throw new IllegalArgumentException();
   }

   /**
    * Twin of loadShader.
    */
   public ShaderProgram loadShaderAlt(String name) {
      byte[] source = this.loadShaderSource(name);
      if(source == null) {
         return null;
      }

      ArchiveLoader definition = this.parseShaderConfig(source);
      return new GlShaderProgram(this, definition);
   }

   /**
    * Twin of toGlCombineSource.
    */
   static final int toGlCombineSourceAlt3(StateCode source) {
      if(source == StateCode.TEXTURE) {
         return 5890;
      }
      if(source == StateCode.PRIMARY_COLOUR) {
         return 34167;
      }
      if(source == StateCode.PREVIOUS) {
         return 34168;
      }
      if(source == StateCode.CONSTANT) {
         return 34166;
      }
      throw new IllegalArgumentException();
   }

   /**
    * Twin of the drawIndexed overload that takes a buffer.
    */
   final void drawIndexedFromAlt2(IndexBufferResource buffer, DrawMode primitive, int firstVertex, int vertexCount, int indexOffset, int primitiveCount) {
      int mode;
      int count;
      if(primitive == DrawMode.LINES) {
         mode = 1;
         count = primitiveCount * 2;
      } else if(primitive == DrawMode.LINE_STRIP) {
         mode = 3;
         count = primitiveCount + 1;
      } else if(primitive == DrawMode.TRIANGLES) {
         mode = 4;
         count = primitiveCount * 3;
      } else if(primitive == DrawMode.TRIANGLE_FAN) {
         mode = 6;
         count = primitiveCount + 2;
      } else if(primitive == DrawMode.TRIANGLE_STRIP) {
         mode = 5;
         count = primitiveCount + 2;
      } else {
         mode = 0;
         count = primitiveCount;
      }

      PacketType indexType = buffer.getFormat();
      GlIndexBuffer glBuffer = (GlIndexBuffer)buffer;
      glBuffer.bindBuffer();
      OpenGL.glDrawElements(mode, count, toGlDataType(indexType), glBuffer.getNativeAddress() + indexOffset * (indexType.size * -1603840939));
   }

   /**
    * Twin of createFramebuffer.
    */
   public RenderTarget createFramebufferAlt() {
      return new GlFramebufferDrawable(this);
   }

   /**
    * Twin of queueBufferDelete.
    */
   final synchronized void queueBufferDeleteAlt2(int id, int size) {
      IntValueNode node = new IntValueNode(size);
      node.key = id * 3274707754001338625L;
      this.bufferDeleteQueue.linkLast(node, -1540263155);
   }

   /**
    * Twin of createMultisampleDepthBuffer.
    */
   public DepthBufferResource createMultisampleDepthBufferAlt4(int width, int height, int samples) {
      return new RenderBuffer(this, Pivot.RIGHT, PacketType.INT24, width, height, samples);
   }

   /**
    * Twin of setAlphaSource.
    */
   final void setAlphaSourceAlt3(int index, StateCode source, boolean inverted) {
      OpenGL.glTexEnvi(8960, 34184 + index, toGlCombineSource(source));
      OpenGL.glTexEnvi(8960, 34200 + index, inverted?771:770);
   }

   /**
    * Twin of queueTextureDelete.
    */
   final synchronized void queueTextureDeleteAlt2(int id, int size) {
      IntValueNode node = new IntValueNode(size);
      node.key = id * 3274707754001338625L;
      this.textureDeleteQueue.linkLast(node, -1990082671);
   }

   /**
    * Twin of queueFramebufferDelete.
    */
   final synchronized void queueFramebufferDeleteAlt(int id) {
      IntValueNode node = new IntValueNode(id);
      this.framebufferDeleteQueue.linkLast(node, -2092620000);
   }

   /**
    * Twin of queueFramebufferDelete.
    */
   final synchronized void queueFramebufferDeleteAlt2(int id) {
      IntValueNode node = new IntValueNode(id);
      this.framebufferDeleteQueue.linkLast(node, -1915869828);
   }

   /**
    * Twin of queueFramebufferDelete.
    */
   final synchronized void queueFramebufferDeleteAlt3(int id) {
      IntValueNode node = new IntValueNode(id);
      this.framebufferDeleteQueue.linkLast(node, -2003114428);
   }

   /**
    * Twin of queueRenderbufferDelete.
    */
   final synchronized void queueRenderbufferDeleteAlt2(int id, int size) {
      IntValueNode node = new IntValueNode(size);
      node.key = id * 3274707754001338625L;
      this.renderbufferDeleteQueue.linkLast(node, -1631107752);
   }

   /**
    * Twin of flipMatrixY.
    */
   public void flipMatrixYAlt2(Matrix4x4 matrix) {
      float[] values = matrix.values;
      values[1] = -values[1];
      values[5] = -values[5];
      values[9] = -values[9];
      values[13] = -values[13];
   }

   /**
    * Twin of createVolumeTexture.
    */
   VolumeTextureResource createVolumeTextureAlt3(Pivot format, int width, int height, int depth, boolean mipmap, byte[] data) {
      return new GlVolumeTexture(this, format, width, height, depth, mipmap, data);
   }

   /**
    * Twin of queueShaderDelete.
    */
   final synchronized void queueShaderDeleteAlt2(long id) {
      LinkedNode node = new LinkedNode();
      node.key = id * 3274707754001338625L;
      this.shaderDeleteQueue.linkLast(node, -2096545961);
   }

   /**
    * Twin of queueProgramDelete.
    */
   final synchronized void queueProgramDeleteAlt(int id) {
      LinkedNode node = new LinkedNode();
      node.key = id * 3274707754001338625L;
      this.programDeleteQueue.linkLast(node, -1851623765);
   }

   /**
    * Twin of queueProgramDelete.
    */
   final synchronized void queueProgramDeleteAlt2(int id) {
      LinkedNode node = new LinkedNode();
      node.key = id * 3274707754001338625L;
      this.programDeleteQueue.linkLast(node, -2044024357);
   }

   /**
    * Twin of queueProgramDelete.
    */
   final synchronized void queueProgramDeleteAlt3(int id) {
      LinkedNode node = new LinkedNode();
      node.key = id * 3274707754001338625L;
      this.programDeleteQueue.linkLast(node, -1572461147);
   }

   /**
    * Twin of queueProgramDelete.
    */
   final synchronized void queueProgramDeleteAlt4(int id) {
      LinkedNode node = new LinkedNode();
      node.key = id * 3274707754001338625L;
      this.programDeleteQueue.linkLast(node, -1968456552);
   }

   /**
    * Twin of toGlDataType, including the GL_UNSIGNED_BYTE fallback.
    */
   static final int toGlDataTypeAlt(PacketType type) {
      switch(type.code * 224754435) {
      case 0:
         return 5124;
      case 1:
         return 5123;
      case 2:
         return 5126;
      case 3:
         return 5122;
      case 4:
         return 5121;
      case 5:
         return 5125;
      case 6:
         return 5131;
      case 7:
         return 5120;
      default:
         return 5121;
      }
   }

   /**
    * Twin of toGlDataType.
    */
   static final int toGlDataTypeAlt2(PacketType type) {
      switch(type.code * 224754435) {
      case 0:
         return 5124;
      case 1:
         return 5123;
      case 2:
         return 5126;
      case 3:
         return 5122;
      case 4:
         return 5121;
      case 5:
         return 5125;
      case 6:
         return 5131;
      case 7:
         return 5120;
      default:
         return 5121;
      }
   }

   /**
    * Twin of toGlDataType.
    */
   static final int toGlDataTypeAlt3(PacketType type) {
      switch(type.code * 224754435) {
      case 0:
         return 5124;
      case 1:
         return 5123;
      case 2:
         return 5126;
      case 3:
         return 5122;
      case 4:
         return 5121;
      case 5:
         return 5125;
      case 6:
         return 5131;
      case 7:
         return 5120;
      default:
         return 5121;
      }
   }

   /**
    * Twin of applyScissorEnabled.
    */
   void applyScissorEnabledAlt() {
      if(this.scissorEnabled) {
         OpenGL.glEnable(3089);
      } else {
         OpenGL.glDisable(3089);
      }
   }

   /**
    * Twin of toGlInternalFormat.
    */
   static int toGlInternalFormatAlt2(Pivot format, PacketType type) {
      if(type == PacketType.UNSIGNED_BYTE) {
         switch(format.kind * 760538957) {
         case 0:
            return 6408;
         case 1:
            return 6410;
         case 3:
            return 33777;
         case 4:
            return 33779;
         case 6:
            return 6409;
         case 7:
            return 6406;
         case 9:
            return 6407;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(type == PacketType.UNSIGNED_SHORT) {
         switch(format.kind * 760538957) {
         case 0:
            return 32859;
         case 1:
            return 36219;
         case 6:
            return 32834;
         case 7:
            return 32830;
         case 8:
            return 33189;
         case 9:
            return 32852;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(type == PacketType.INT24) {
         switch(format.kind * 760538957) {
         case 8:
            return 33190;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(type == PacketType.HALF_FLOAT) {
         switch(format.kind * 760538957) {
         case 0:
            return 34842;
         case 1:
            return 34847;
         case 6:
            return 34846;
         case 7:
            return 34844;
         case 9:
            return 34843;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(type == PacketType.FLOAT) {
         switch(format.kind * 760538957) {
         case 0:
            return 34836;
         case 1:
            return 34841;
         case 6:
            return 34840;
         case 7:
            return 34838;
         case 9:
            return 34837;
         default:
            throw new IllegalArgumentException();
         }
      }
      throw new IllegalArgumentException();
   }

   /**
    * Twin of toGlInternalFormat.
    */
   static int toGlInternalFormatAlt3(Pivot format, PacketType type) {
      if(type == PacketType.UNSIGNED_BYTE) {
         switch(format.kind * 760538957) {
         case 0:
            return 6408;
         case 1:
            return 6410;
         case 3:
            return 33777;
         case 4:
            return 33779;
         case 6:
            return 6409;
         case 7:
            return 6406;
         case 9:
            return 6407;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(type == PacketType.UNSIGNED_SHORT) {
         switch(format.kind * 760538957) {
         case 0:
            return 32859;
         case 1:
            return 36219;
         case 6:
            return 32834;
         case 7:
            return 32830;
         case 8:
            return 33189;
         case 9:
            return 32852;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(type == PacketType.INT24) {
         switch(format.kind * 760538957) {
         case 8:
            return 33190;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(type == PacketType.HALF_FLOAT) {
         switch(format.kind * 760538957) {
         case 0:
            return 34842;
         case 1:
            return 34847;
         case 6:
            return 34846;
         case 7:
            return 34844;
         case 9:
            return 34843;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(type == PacketType.FLOAT) {
         switch(format.kind * 760538957) {
         case 0:
            return 34836;
         case 1:
            return 34841;
         case 6:
            return 34840;
         case 7:
            return 34838;
         case 9:
            return 34837;
         default:
            throw new IllegalArgumentException();
         }
      }
      throw new IllegalArgumentException();
   }

   // deletes GL objects queued from other threads, then hands over to the base class
   @Override
   public final synchronized void flushPendingDeletes(int cycle) {
      // If makeCurrent fails after its retries, the whole flush does nothing, and queued items
      // wait for the next call.
      int count;
      int maskedCycle;
      // Only the makeCurrent step is guarded. An exception thrown by a GL delete call below is not
      // caught here.
      try {
         this.makeCurrent();
         // One counter serves all batched queues and is brought back to 0 after each queue's final
         // partial batch.
         count = 0;
         // Clears the sign bit before the cycle goes to the base class, so -1 becomes 2147483647.
         maskedCycle = cycle & 0x7fffffff;
      } catch (Exception e) {
         // The plain return leaves every queue untouched, and the base-class flush is skipped for
         // this cycle too.
         return;
      }

      // Deletion order is buffers, textures, framebuffers, renderbuffers, display lists, programs,
      // then shaders. Names collect in deleteNames and are deleted 1000 at a time. For each node,
      // the matching memory counter drops by the node's stored size.
      while(!this.bufferDeleteQueue.isEmptyFlag((short)4522)) {
         // No node can arrive in the middle of a flush, because the queue methods wait for the
         // same lock.
         IntValueNode node = (IntValueNode)this.bufferDeleteQueue.pollHead(1312572499);
         // Ids are read back from node.key with a multiplier paired with the one in the queue*
         // methods; change the two constants together.
         this.deleteNames[count++] = (int)(node.key * -1335069911031386367L);
         // The memory counter drops as each node is taken, before the GL delete of its batch runs.
         this.bufferMemory -= node.storedValue * -1305247723;
         // A full array is flushed at once, so the thousandth name triggers the call and the next
         // name goes to slot 0.
         if(count == 1000) {
            OpenGL.glDeleteBuffersARB(count, this.deleteNames, 0);
            count = 0;
         }
      }

      // Leftover names from the last partial batch are deleted before the next queue kind reuses
      // the array.
      if(count > 0) {
         OpenGL.glDeleteBuffersARB(count, this.deleteNames, 0);
         count = 0;
      }

      // Textures follow buffers. Each node's value comes off textureMemory.
      while(!this.textureDeleteQueue.isEmptyFlag((short)-16126)) {
         IntValueNode node = (IntValueNode)this.textureDeleteQueue.pollHead(1149959239);
         this.deleteNames[count++] = (int)(node.key * -1335069911031386367L);
         this.textureMemory -= node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteTextures(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteTextures(count, this.deleteNames, 0);
         count = 0;
      }

      while(!this.framebufferDeleteQueue.isEmptyFlag((short)-17217)) {
         IntValueNode node = (IntValueNode)this.framebufferDeleteQueue.pollHead(1502236593);
         // Framebuffer nodes hold the id directly as their value and carry no size, so no memory
         // counter changes.
         this.deleteNames[count++] = node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteFramebuffersEXT(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteFramebuffersEXT(count, this.deleteNames, 0);
         count = 0;
      }

      // Renderbuffer sizes come off renderbufferMemory.
      while(!this.renderbufferDeleteQueue.isEmptyFlag((short)-30405)) {
         IntValueNode node = (IntValueNode)this.renderbufferDeleteQueue.pollHead(2050414691);
         this.deleteNames[count++] = (int)(node.key * -1335069911031386367L);
         this.renderbufferMemory -= node.storedValue * -1305247723;
         if(count == 1000) {
            OpenGL.glDeleteRenderbuffersEXT(count, this.deleteNames, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteRenderbuffersEXT(count, this.deleteNames, 0);
         int reset = 0;
      }

      // Each display-list node is one glDeleteLists call over a range, with no batching: the key
      // gives the first list and the value the count.
      while(!this.displayListDeleteQueue.isEmptyFlag((short)-2283)) {
         IntValueNode node = (IntValueNode)this.displayListDeleteQueue.pollHead(1682182538);
         OpenGL.glDeleteLists((int)(node.key * -1335069911031386367L), node.storedValue * -1305247723);
      }

      // Programs and shaders are deleted one call per node, with no size to subtract.
      while(!this.programDeleteQueue.isEmptyFlag((short)-15608)) {
         OpenGL.glDeleteProgram((int)(this.programDeleteQueue.pollHead(358166839).key * -1335069911031386367L));
      }

      while(!this.shaderDeleteQueue.isEmptyFlag((short)11646)) {
         OpenGL.glDeleteShader((int)(this.shaderDeleteQueue.pollHead(1710468719).key * -1335069911031386367L));
      }

      while(!this.displayListDeleteQueue.isEmptyFlag((short)-28347)) {
         IntValueNode node = (IntValueNode)this.displayListDeleteQueue.pollHead(1684864313);
         OpenGL.glDeleteLists((int)(node.key * -1335069911031386367L), node.storedValue * -1305247723);
      }

      // Calls System.gc() only while getMemoryUsage() exceeds 100663296 (96 × 2^20). Also,
      // Clock.now must be past lastGcTime + 60000, which limits forced collections to one per
      // interval.
      if(this.getMemoryUsage() > 100663296 && Clock.currentTimeAdjusted() > this.lastGcTime + 60000L) {
         System.gc();
         // lastGcTime is taken after System.gc returns, so the next forced collection waits at
         // least 60000 clock units from the end of this one.
         this.lastGcTime = Clock.currentTimeAdjusted();
      }

      // The base class runs after all GL deletes and receives the masked cycle.
      super.flushPendingDeletes(maskedCycle);
   }

   void makeCurrentAlt() {
      int attempts = 0;
      while(!this.openGl.method3590()) {
         if(attempts++ > 5) {
            throw new RuntimeException("");
         }

         TimingUtils.sleepQuietly(1000L);
      }
   }

   void makeCurrentAlt2() {
      int attempts = 0;
      while(!this.openGl.method3590()) {
         if(attempts++ > 5) {
            throw new RuntimeException("");
         }

         TimingUtils.sleepQuietly(1000L);
      }
   }

   /*
    * The members below are read by the fixed-function terrain, sprite and material classes (the
    * older GL path: TerrainSpriteFrame, TerrainLightMesh, TerrainGrid, QuadBatchRenderer,
    * SphereMapTexGen, the MaterialShader modes, PostProcessor). Where the tree shows a body it is
    * written; the rest throws, and the fields are set by nothing in the tree.
    */

   /** Whether drawRegion may read the frame buffer back (OpenGLSpriteRenderer). */
   boolean canReadPixels;
   /** The white texture the terrain light pass binds. */
   Texture defaultTexture;
   /** The environment map SpecularRenderMode binds on unit 2. */
   Texture environmentTexture;
   /** The transform SphereMapTexGen loads as the texture matrix of unit 1. */
   Matrix4x4 matrixStack;
   /** Whether sphere-map texture coordinate generation is available (SphereMapTexGen). */
   boolean supportsSphereMap;
   /** The clip state the terrain light pass saves and puts back (setClipState). */
   int savedUnit;
   int savedDepth;
   int savedMode;

   /**
    * A vertex array of the fixed-function path: a GL buffer object (VertexBuffer) when buffer
    * objects are supported. The native-heap array used without them (NativeBufferObject) is not in
    * the tree.
    */
   final ArrayBufferHandle createVertexBuffer(int stride, byte[] data, int size, boolean dynamic) {
      // The constructor rejects contexts without buffer objects, so on a constructed toolkit this
      // test passes while the flag keeps its constructed value.
      if(this.vboSupported) {
         return new VertexBuffer(this, stride, data, size, dynamic);
      }

      throw new IllegalStateException("OpenGlToolkit.createVertexBuffer: the vertex array without buffer objects is not in the tree");
   }

   /**
    * Same as the byte-array overload, with a Buffer as the data source.
    */
   final ArrayBufferHandle createVertexBuffer(int stride, Buffer data, int size, boolean dynamic) {
      if(this.vboSupported) {
         return new VertexBuffer(this, stride, data, size, dynamic);
      }

      throw new IllegalStateException("OpenGlToolkit.createVertexBuffer: the vertex array without buffer objects is not in the tree");
   }

   /**
    * An index buffer of the fixed-function path: a GL buffer object (ElementBufferObject) when
    * buffer objects are supported; the array used without them is not in the tree.
    */
   final BufferAccess createIndexBuffer(int type, byte[] data, int size, boolean dynamic) {
      // Passes the index type, data and size to ElementBufferObject when buffer objects are
      // available.
      if(this.vboSupported) {
         return new ElementBufferObject(this, type, data, size, dynamic);
      }

      throw new IllegalStateException("OpenGlToolkit.createIndexBuffer: the index array without buffer objects is not in the tree");
   }

   /**
    * Float textures are made as Pivot.TOP with PacketType.FLOAT (TextureLoader).
    */
   final boolean supportsFloatTextures() {
      // Through supportsFormat this returns extendedFormatsSupported, so it is false wherever the
      // model scan cleared that flag.
      return this.supportsFormat(Pivot.TOP, PacketType.FLOAT);
   }

   /**
    * Draws count vertices from first as GL primitive mode (7 is GL_QUADS), straight from the bound
    * arrays.
    */
   final void drawArrays(int mode, int first, int count) {
      // Unlike the DrawMode overload, mode and count go to GL as given, with no
      // primitive-to-vertex conversion.
      OpenGL.glDrawArrays(mode, first, count);
   }

   /**
    * Binds the texture of textureId (-1 binds none).
    */
   final void bindTexture(int textureId) {
      throw new IllegalStateException("OpenGlToolkit.bindTexture: binding a texture by id is not in the tree");
   }

   final void bindBuffers(BufferBinding normal, BufferBinding flags, BufferBinding colour, BufferBinding position) {
      throw new IllegalStateException("OpenGlToolkit.bindBuffers: binding the fixed-function vertex arrays is not in the tree");
   }

   final void bindElementArrayBuffer(ElementBufferObject buffer) {
      throw new IllegalStateException("OpenGlToolkit.bindElementArrayBuffer: the element array binding is not in the tree");
   }

   final void touchBuffer(VertexBuffer buffer) {
      throw new IllegalStateException("OpenGlToolkit.touchBuffer: the array buffer binding is not in the tree");
   }

   final void drawIndexed(BufferAccess indices, int mode, int first, int count) {
      throw new IllegalStateException("OpenGlToolkit.drawIndexed: the fixed-function indexed draw is not in the tree");
   }

   final void drawIndexed(IndexBufferView indices, int mode, int first, int count) {
      throw new IllegalStateException("OpenGlToolkit.drawIndexed: drawing indices from an array is not in the tree");
   }

   final void enableLighting() {
      throw new IllegalStateException("OpenGlToolkit.enableLighting: the terrain lighting switch is not in the tree");
   }

   final void flushState() {
      throw new IllegalStateException("OpenGlToolkit.flushState: the pending state flush is not in the tree");
   }

   final Texture getBoundTexture() {
      throw new IllegalStateException("OpenGlToolkit.getBoundTexture: the sphere-map texture lookup is not in the tree");
   }

   final void resetMatrices() {
      throw new IllegalStateException("OpenGlToolkit.resetMatrices: the matrix reset is not in the tree");
   }

   final void setClipState(int unit, int depth, int mode) {
      throw new IllegalStateException("OpenGlToolkit.setClipState: the terrain clip state is not in the tree");
   }

   final void setColorWrite(boolean enabled) {
      throw new IllegalStateException("OpenGlToolkit.setColorWrite: the colour write switch is not in the tree");
   }

   final void setFadeParams(float start, float depth) {
      throw new IllegalStateException("OpenGlToolkit.setFadeParams: the depth fade parameters are not in the tree");
   }

   final void setPolygonOffset(int offset) {
      throw new IllegalStateException("OpenGlToolkit.setPolygonOffset: the polygon offset is not in the tree");
   }

   final void setToggleState(boolean enabled) {
      throw new IllegalStateException("OpenGlToolkit.setToggleState: the render mode toggle is not in the tree");
   }

   final boolean supportsExtendedModes() {
      throw new IllegalStateException("OpenGlToolkit.supportsExtendedModes: the extended render mode test is not in the tree");
   }

   final void setCapability(int capability, boolean enabled) {
      throw new IllegalStateException("OpenGlToolkit.setCapability: this capability switch is not in the tree");
   }

   final void resetDrawState() {
      throw new IllegalStateException("OpenGlToolkit.resetDrawState: the draw state reset is not in the tree");
   }
}
