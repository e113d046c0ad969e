/**
 * Draws an indexed triangle mesh through the "Sprite" shader program, whose per-pass uniform slots
 * are looked up and cached in slots. The constructor allocates the 3×7 slot table and neutral
 * colours, then fills it from seven uniforms and three passes (Normal, Masked, AlphaTex). Each
 * render entry point selects and applies a pass, copies that pass's row into activeSlots, binds
 * mask inputs for masked passes, and calls drawSpritePass to upload texture, matrices and the
 * multiply and add colours before drawing. The mode setters turn a mode and ARGB colour into those
 * two colours. storeSettingsCookie separately writes settings to a browser cookie.
 */
public final class SpriteDrawCommand extends DrawCommand {
   /**
    * One row per pass, seven slots per row: 0 WVP matrix, 1 sprite sampler, 2 mask sampler, 3
    * sprite texture-coordinate matrix, 4 mask texture-coordinate matrix, 5 multiply colour, 6 add
    * colour.
    */
   int[][] slots;
   ColorPalette[] passes = new ColorPalette[3];
   static final int PASS_INDEX_DEFAULT = 0;
   /**
    * Row chosen by the last render entry point; drawSpritePass and the drawSpriteBatch methods
    * read it, so it is null until a render entry point has run.
    */
   int[] activeSlots;
   ShaderProgram program;
   /**
    * Uploaded on every draw together with addColour; set by the mode setters, starting as opaque
    * white multiply and zero add.
    */
   Vector4 mulColour;
   static final int MODE_NORMAL = 0;
   static final int MODE_MASKED = 1;
   static final int MODE_ALPHA = 2;
   static final int MODE_BLEND = 3;
   static final int MODE_ALPHA_TEX = 4;
   static final int MODE_MAX_SLOT = 5;
   Vector4 addColour;
   static final int UNIFORM_MASK_SAMPLER = 1;
   static final int UNIFORM_SPRITE_SAMPLER = 2;
   static final int UNIFORM_TEX_COORD = 7;
   static final int UNIFORM_ADD_COLOUR = 6;
   static final int PASS_NORMAL_SLOT = 3;

   boolean loadSpriteUniforms() throws ShaderException {
      // Looks up the program and its uniforms by name, then for each of the three passes stores
      // each uniform's pass-specific slot. Rows are indexed by the pass index the program reports,
      // so that index must be 0, 1 or 2.
      this.program = this.renderer.getProgram("Sprite");
      ShaderUniform wvpUniform = this.program.getUniform("WVPMatrix", -1175062221);
      ShaderUniform spriteSamplerUniform = this.program.getUniform("SpriteSampler", 1974183843);
      ShaderUniform maskSamplerUniform = this.program.getUniform("MaskSampler", -514328670);
      ShaderUniform mulColourUniform = this.program.getUniform("MulColour", 1356486684);
      ShaderUniform addColourUniform = this.program.getUniform("AddColour", 1101219945);
      ShaderUniform spriteTexCoordUniform = this.program.getUniform("SpriteTexCoordMatrix", 470097967);
      ShaderUniform maskTexCoordUniform = this.program.getUniform("MaskTexCoordMatrix", 374678214);
      this.passes[0] = this.program.getPass("Normal", 1957833771);
      this.passes[1] = this.program.getPass("Masked", 1885872310);
      this.passes[2] = this.program.getPass("AlphaTex", 2121696426);

      for(int p = 0; p < 3; ++p) {
         int pred = this.program.getPassIndex(this.passes[p], 734765419);
         this.slots[pred][0] = wvpUniform.getSlot(pred);
         this.slots[pred][1] = spriteSamplerUniform.getSlot(pred);
         this.slots[pred][2] = maskSamplerUniform.getSlot(pred);
         this.slots[pred][5] = mulColourUniform.getSlot(pred);
         this.slots[pred][6] = addColourUniform.getSlot(pred);
         this.slots[pred][3] = spriteTexCoordUniform.getSlot(pred);
         this.slots[pred][4] = maskTexCoordUniform.getSlot(pred);
      }

      // Leaves the Normal pass selected; true is the only value returned, and any exception from
      // the lookups propagates.
      this.program.usePass(this.passes[0]);
      return true;
   }

   boolean loadSpriteUniformsFor(int unused) throws ShaderException {
      // Same lookups as loadSpriteUniforms, rows again keyed by the reported pass index; the
      // constructor calls this one.
      this.program = this.renderer.getProgram("Sprite");
      ShaderUniform wvpUniform = this.program.getUniform("WVPMatrix", -1365898135);
      ShaderUniform spriteSamplerUniform = this.program.getUniform("SpriteSampler", 1595225201);
      ShaderUniform maskSamplerUniform = this.program.getUniform("MaskSampler", 408029983);
      ShaderUniform mulColourUniform = this.program.getUniform("MulColour", 553365434);
      ShaderUniform addColourUniform = this.program.getUniform("AddColour", 719420365);
      ShaderUniform spriteTexCoordUniform = this.program.getUniform("SpriteTexCoordMatrix", 1693413087);
      ShaderUniform maskTexCoordUniform = this.program.getUniform("MaskTexCoordMatrix", 874200781);
      this.passes[0] = this.program.getPass("Normal", 2002584393);
      this.passes[1] = this.program.getPass("Masked", 1893859472);
      this.passes[2] = this.program.getPass("AlphaTex", 2084011350);

      for(int p = 0; p < 3; ++p) {
         int pred = this.program.getPassIndex(this.passes[p], 556069297);
         this.slots[pred][0] = wvpUniform.getSlot(pred);
         this.slots[pred][1] = spriteSamplerUniform.getSlot(pred);
         this.slots[pred][2] = maskSamplerUniform.getSlot(pred);
         this.slots[pred][5] = mulColourUniform.getSlot(pred);
         this.slots[pred][6] = addColourUniform.getSlot(pred);
         this.slots[pred][3] = spriteTexCoordUniform.getSlot(pred);
         this.slots[pred][4] = maskTexCoordUniform.getSlot(pred);
      }

      this.program.usePass(this.passes[0]);
      return true;
   }

   void drawSpriteBatch() {
      // The world matrix goes both to the renderer and to the WVP slot of the active row.
      this.program.bindTexture(this.activeSlots[1], 0, this.spriteTexture, -1908183705);
      this.renderer.setWorldMatrix(this.worldMatrix);
      this.program.setMatrix(this.activeSlots[0], this.worldMatrix, -414994011);
      this.program.setTexMatrix(this.activeSlots[3], this.spriteTexMatrix, -434054712);
      this.program.setVector4(this.activeSlots[5], this.mulColour.x, this.mulColour.y, this.mulColour.z, this.mulColour.w, 2025000818);
      this.program.setVector4(this.activeSlots[6], this.addColour.x, this.addColour.y, this.addColour.z, this.addColour.w, 2025000818);
      this.renderer.bindVertexArray(0, this.vertexArray);
      this.renderer.bindIndexBuffer(this.indexBuffer);
      this.renderer.drawElements(DrawMode.TRIANGLES, this.indexCount, 2);
   }

   void drawSpritePass(int unused) {
      // Works on the caller's activeSlots row: binds the sprite with unit argument 0, uploads WVP,
      // sprite texture matrix and both colour vectors component by component, then draws triangles
      // from the bound vertex array and index buffer using indexCount.
      this.program.bindTexture(this.activeSlots[1], 0, this.spriteTexture, -684730082);
      this.renderer.setWorldMatrix(this.worldMatrix);
      this.program.setMatrix(this.activeSlots[0], this.worldMatrix, 615720456);
      this.program.setTexMatrix(this.activeSlots[3], this.spriteTexMatrix, -434054712);
      this.program.setVector4(this.activeSlots[5], this.mulColour.x, this.mulColour.y, this.mulColour.z, this.mulColour.w, 2025000818);
      this.program.setVector4(this.activeSlots[6], this.addColour.x, this.addColour.y, this.addColour.z, this.addColour.w, 2025000818);
      this.renderer.bindVertexArray(0, this.vertexArray);
      this.renderer.bindIndexBuffer(this.indexBuffer);
      this.renderer.drawElements(DrawMode.TRIANGLES, this.indexCount, 2);
   }

   @Override
   public void renderNormalPass() {
      // usePass and apply must precede getCurrentPass so the slot row matches the pass now active.
      this.program.usePass(this.passes[0]);
      this.program.apply();
      this.activeSlots = this.slots[this.program.getCurrentPass(444249506)];
      this.drawSpritePass(1521964409);
   }

   @Override
   public void renderMaskedPass() {
      this.program.usePass(this.passes[1]);
      this.program.apply();
      this.activeSlots = this.slots[this.program.getCurrentPass(444249506)];
      // The mask is bound with unit argument 1, leaving unit 0 for the sprite bound in
      // drawSpritePass.
      this.program.bindTexture(this.activeSlots[2], 1, this.maskTexture, -1229026964);
      this.program.setTexMatrix(this.activeSlots[4], this.maskTexMatrix, -434054712);
      this.drawSpritePass(1177088226);
   }

   @Override
   public void setModeParams(int mode, int colour) {
      // Modes 0 and 2 multiply by colour with no add, mode 1 ignores colour and uses full-white
      // multiply; any mode outside 0-4 matches no case and leaves both colours unchanged.
      switch(mode) {
      case 0:
         this.mulColour.setFromArgb(colour);
         this.addColour.setFromArgb(0);
         break;
      case 1:
         this.mulColour.setFromArgb(-1);
         this.addColour.setFromArgb(0);
         break;
      case 2:
         this.mulColour.setFromArgb(colour);
         this.addColour.setFromArgb(0);
         break;
      case 3:
         // Keeps colour's alpha byte with all RGB multipliers at 0xFF and moves the RGB into the
         // add colour; for example 0x80FF0000 gives multiply 0x80FFFFFF and add 0x00FF0000.
         this.mulColour.setFromArgb(16777215 | colour & -16777216);
         this.addColour.setFromArgb(colour & 16777215);
         break;
      case 4:
         // Full-white multiply, with the add colour set to the negative of each of colour's
         // components.
         this.mulColour.setFromArgb(-1);
         this.addColour.setFromArgb(colour);
         this.addColour.negate();
      }

   }

   @Override
   public void renderNormalAlt() {
      this.program.usePass(this.passes[0]);
      this.program.apply();
      this.activeSlots = this.slots[this.program.getCurrentPass(444249506)];
      this.drawSpritePass(1882646296);
   }

   @Override
   public void setModeColour(int mode, int colour) {
      // Same mapping as setModeParams, case for case.
      switch(mode) {
      case 0:
         this.mulColour.setFromArgb(colour);
         this.addColour.setFromArgb(0);
         break;
      case 1:
         this.mulColour.setFromArgb(-1);
         this.addColour.setFromArgb(0);
         break;
      case 2:
         this.mulColour.setFromArgb(colour);
         this.addColour.setFromArgb(0);
         break;
      case 3:
         this.mulColour.setFromArgb(16777215 | colour & -16777216);
         this.addColour.setFromArgb(colour & 16777215);
         break;
      case 4:
         this.mulColour.setFromArgb(-1);
         this.addColour.setFromArgb(colour);
         this.addColour.negate();
      }

   }

   /**
    * slots must be allocated before loadSpriteUniformsFor writes into it; a ShaderException from
    * the lookups escapes the constructor.
    */
   public SpriteDrawCommand(NativeToolkit renderer) throws ShaderException {
      super(renderer);
      this.slots = new int[3][7];
      this.mulColour = new Vector4(1.0F, 1.0F, 1.0F, 1.0F);
      this.addColour = new Vector4(0.0F, 0.0F, 0.0F, 0.0F);
      this.loadSpriteUniformsFor(258008533);
   }

   boolean reloadSpriteUniforms() throws ShaderException {
      this.program = this.renderer.getProgram("Sprite");
      ShaderUniform wvpUniform = this.program.getUniform("WVPMatrix", 519306762);
      ShaderUniform spriteSamplerUniform = this.program.getUniform("SpriteSampler", 389774796);
      ShaderUniform maskSamplerUniform = this.program.getUniform("MaskSampler", -1034596538);
      ShaderUniform mulColourUniform = this.program.getUniform("MulColour", 1460325409);
      ShaderUniform addColourUniform = this.program.getUniform("AddColour", 1358371653);
      ShaderUniform spriteTexCoordUniform = this.program.getUniform("SpriteTexCoordMatrix", 87358483);
      ShaderUniform maskTexCoordUniform = this.program.getUniform("MaskTexCoordMatrix", 675774265);
      this.passes[0] = this.program.getPass("Normal", 2116282901);
      this.passes[1] = this.program.getPass("Masked", 2128565785);
      this.passes[2] = this.program.getPass("AlphaTex", 1954284057);

      // Here rows are indexed by loop position p (Normal, Masked, AlphaTex), while each slot value
      // still comes from the pass index pred.
      for(int p = 0; p < 3; ++p) {
         int pred = this.program.getPassIndex(this.passes[p], 102848609);
         this.slots[p][0] = wvpUniform.getSlot(pred);
         this.slots[p][1] = spriteSamplerUniform.getSlot(pred);
         this.slots[p][2] = maskSamplerUniform.getSlot(pred);
         this.slots[p][5] = mulColourUniform.getSlot(pred);
         this.slots[p][6] = addColourUniform.getSlot(pred);
         this.slots[p][3] = spriteTexCoordUniform.getSlot(pred);
         this.slots[p][4] = maskTexCoordUniform.getSlot(pred);
      }

      this.program.usePass(this.passes[0]);
      return true;
   }

   @Override
   public void renderAlphaPass() {
      // Uses the Masked pass, not AlphaTex, and binds the same mask inputs as renderMaskedPass.
      this.program.usePass(this.passes[1]);
      this.program.apply();
      this.activeSlots = this.slots[this.program.getCurrentPass(444249506)];
      this.program.bindTexture(this.activeSlots[2], 1, this.maskTexture, 1722122983);
      this.program.setTexMatrix(this.activeSlots[4], this.maskTexMatrix, -434054712);
      this.drawSpritePass(-1648606140);
   }

   boolean refreshSpriteUniforms() throws ShaderException {
      // Same lookups and p-indexed rows as reloadSpriteUniforms.
      this.program = this.renderer.getProgram("Sprite");
      ShaderUniform wvpUniform = this.program.getUniform("WVPMatrix", -185725663);
      ShaderUniform spriteSamplerUniform = this.program.getUniform("SpriteSampler", 955757178);
      ShaderUniform maskSamplerUniform = this.program.getUniform("MaskSampler", -2079020860);
      ShaderUniform mulColourUniform = this.program.getUniform("MulColour", -1433748706);
      ShaderUniform addColourUniform = this.program.getUniform("AddColour", -318630582);
      ShaderUniform spriteTexCoordUniform = this.program.getUniform("SpriteTexCoordMatrix", -909041555);
      ShaderUniform maskTexCoordUniform = this.program.getUniform("MaskTexCoordMatrix", 2036930062);
      this.passes[0] = this.program.getPass("Normal", 2145339527);
      this.passes[1] = this.program.getPass("Masked", 2034381278);
      this.passes[2] = this.program.getPass("AlphaTex", 1976952521);

      for(int p = 0; p < 3; ++p) {
         int pred = this.program.getPassIndex(this.passes[p], 1742674531);
         this.slots[p][0] = wvpUniform.getSlot(pred);
         this.slots[p][1] = spriteSamplerUniform.getSlot(pred);
         this.slots[p][2] = maskSamplerUniform.getSlot(pred);
         this.slots[p][5] = mulColourUniform.getSlot(pred);
         this.slots[p][6] = addColourUniform.getSlot(pred);
         this.slots[p][3] = spriteTexCoordUniform.getSlot(pred);
         this.slots[p][4] = maskTexCoordUniform.getSlot(pred);
      }

      this.program.usePass(this.passes[0]);
      return true;
   }

   void drawSpriteBatchAlt() {
      this.program.bindTexture(this.activeSlots[1], 0, this.spriteTexture, -463892305);
      this.renderer.setWorldMatrix(this.worldMatrix);
      this.program.setMatrix(this.activeSlots[0], this.worldMatrix, 300699072);
      this.program.setTexMatrix(this.activeSlots[3], this.spriteTexMatrix, -434054712);
      this.program.setVector4(this.activeSlots[5], this.mulColour.x, this.mulColour.y, this.mulColour.z, this.mulColour.w, 2025000818);
      this.program.setVector4(this.activeSlots[6], this.addColour.x, this.addColour.y, this.addColour.z, this.addColour.w, 2025000818);
      this.renderer.bindVertexArray(0, this.vertexArray);
      this.renderer.bindIndexBuffer(this.indexBuffer);
      this.renderer.drawElements(DrawMode.TRIANGLES, this.indexCount, 2);
   }

   @Override
   public void renderMaskedAlphaPass() {
      this.program.usePass(this.passes[1]);
      this.program.apply();
      this.activeSlots = this.slots[this.program.getCurrentPass(444249506)];
      this.program.bindTexture(this.activeSlots[2], 1, this.maskTexture, -1598702943);
      this.program.setTexMatrix(this.activeSlots[4], this.maskTexMatrix, -434054712);
      this.drawSpritePass(202587550);
   }

   void drawSpriteBatchMasked() {
      this.program.bindTexture(this.activeSlots[1], 0, this.spriteTexture, 1523235220);
      this.renderer.setWorldMatrix(this.worldMatrix);
      this.program.setMatrix(this.activeSlots[0], this.worldMatrix, 609597677);
      this.program.setTexMatrix(this.activeSlots[3], this.spriteTexMatrix, -434054712);
      this.program.setVector4(this.activeSlots[5], this.mulColour.x, this.mulColour.y, this.mulColour.z, this.mulColour.w, 2025000818);
      this.program.setVector4(this.activeSlots[6], this.addColour.x, this.addColour.y, this.addColour.z, this.addColour.w, 2025000818);
      this.renderer.bindVertexArray(0, this.vertexArray);
      this.renderer.bindIndexBuffer(this.indexBuffer);
      this.renderer.drawElements(DrawMode.TRIANGLES, this.indexCount, 2);
   }

   static void storeSettingsCookie(String settings, int unused) {
      // The in-memory copy is updated even when the cookie is skipped or writing it fails.
      client.cookieSettings = settings;
      // The cookie is written only when the default settings mode isn't DISABLED.
      if(RegionBounds.getDefaultSettings(-225010947) != CacheMode.DISABLED) {
         try {
            String path = AppletHolder2.applet.getParameter(CodeType.COOKIE_PATH.key);
            String domain = AppletHolder2.applet.getParameter(CodeType.COOKIE_DOMAIN.key);
            // The COOKIE_PATH parameter value is placed directly before settings=, and the domain
            // parameter ends the attribute list.
            String cookie = path + "settings=" + settings + "; version=1; path=/; domain=" + domain;
            // Empty settings produce a cookie that expires at once with Max-Age=0, clearing the
            // stored value.
            if(settings.length() == 0) {
               cookie = cookie + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
            } else {
               // expires three years from now
               long expiry = Clock.currentTimeAdjusted() + 94608000000L;
               // Max-Age gives the same span in seconds: 94608000 s is 1095 days, matching the
               // 94608000000 ms added to the clock.
               cookie = cookie + "; Expires=" + ScreenMode.formatTimestamp(expiry) + "; Max-Age=" + 94608000L;
            }

            // escaped so the value cannot break out of the script string literal
            String escaped = cookie.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
            // The escaping above doubles backslashes before it escapes quotes and line breaks, so
            // the backslashes it adds are not doubled again.
            AppletBridge.evalScript(AppletHolder2.applet, "document.cookie=\"" + escaped + "\"", -1927977263);
         } catch (Throwable e) {
            // Any failure here is swallowed and the cookie is simply not written.
            ;
         }

      }
   }
}
