/**
 * Draws an indexed triangle mesh by setting renderer state directly: world and texture matrices,
 * the sprite texture and two combine stages, with no shader program. The plain render entry points
 * go straight to drawQuad, which resets state, applies setupQuadState, binds the inherited vertex
 * array and index buffer and issues the draw. The masked and alpha passes first switch to pass
 * index 1 with the mask texture and its matrix, draw, then call restoreState. Colour settings go
 * unchanged to the renderer's source mode and constant colour.
 */
public final class QuadDrawCommand extends DrawCommand {
   @Override
   public void renderNormalAlt() {
      this.drawQuad();
   }

   void drawQuad() {
      // resetState comes first so the state applied next starts from a known base; the inherited
      // fields read here (worldMatrix, textures, buffers, indexCount) must be set before any
      // render call.
      this.renderer.resetState();
      this.setupQuadState();
      this.renderer.bindVertexArray(0, this.vertexArray);
      this.renderer.bindIndexBuffer(this.indexBuffer);
      this.renderer.drawElements(DrawMode.TRIANGLES, this.indexCount, 2);
   }

   void setupQuadState() {
      this.renderer.setWorldMatrix(this.worldMatrix);
      this.renderer.setTransform(Matrix42.IDENTITY, Matrix42.IDENTITY, this.worldMatrix);
      this.renderer.setPassIndex(0);
      this.renderer.bindTexture(this.spriteTexture);
      // Colour and alpha get the same rule in each stage, REPLACE in stage 0 and MODULATE in stage
      // 1, so both channels are combined alike.
      this.renderer.setColorCombine(0, StateCode.REPLACE);
      this.renderer.setAlphaCombine(0, StateCode.REPLACE);
      this.renderer.setColorCombine(1, StateCode.MODULATE);
      this.renderer.setAlphaCombine(1, StateCode.MODULATE);
      this.renderer.getMatrixStack().load(this.spriteTexMatrix);
      this.renderer.setBlendState(BlendState.DEFAULT);
   }

   @Override
   public void setModeColour(int mode, int colour) {
      this.renderer.setSourceMode(mode);
      this.renderer.setConstantColour(colour);
   }

   @Override
   public void renderNormalPass() {
      this.drawQuad();
   }

   @Override
   public void renderMaskedAlphaPass() {
      // Mask texture, its matrix, blend and combine settings are applied before drawQuad; after
      // the draw the pass index is set to 1 again and restoreState is called.
      this.renderer.setPassIndex(1);
      this.renderer.bindTexture(this.maskTexture);
      this.renderer.getMatrixStack().load(this.maskTexMatrix);
      this.renderer.setBlendState(BlendState.DEFAULT);
      this.renderer.setCombineFuncs(CombineFunc.PRIMARY, CombineFunc.SECONDARY);
      this.renderer.setColorCombine(0, StateCode.MASKED);
      this.drawQuad();
      this.renderer.setPassIndex(1);
      this.renderer.restoreState();
   }

   void drawQuadAlt() {
      this.renderer.resetState();
      this.setupQuadState();
      this.renderer.bindVertexArray(0, this.vertexArray);
      this.renderer.bindIndexBuffer(this.indexBuffer);
      this.renderer.drawElements(DrawMode.TRIANGLES, this.indexCount, 2);
   }

   @Override
   public void setModeParams(int mode, int colour) {
      this.renderer.setSourceMode(mode);
      this.renderer.setConstantColour(colour);
   }

   @Override
   public void renderAlphaPass() {
      this.renderer.setPassIndex(1);
      this.renderer.bindTexture(this.maskTexture);
      this.renderer.getMatrixStack().load(this.maskTexMatrix);
      this.renderer.setBlendState(BlendState.DEFAULT);
      this.renderer.setCombineFuncs(CombineFunc.PRIMARY, CombineFunc.SECONDARY);
      this.renderer.setColorCombine(0, StateCode.MASKED);
      this.drawQuad();
      this.renderer.setPassIndex(1);
      this.renderer.restoreState();
   }

   @Override
   public void renderMaskedPass() {
      this.renderer.setPassIndex(1);
      this.renderer.bindTexture(this.maskTexture);
      this.renderer.getMatrixStack().load(this.maskTexMatrix);
      this.renderer.setBlendState(BlendState.DEFAULT);
      this.renderer.setCombineFuncs(CombineFunc.PRIMARY, CombineFunc.SECONDARY);
      this.renderer.setColorCombine(0, StateCode.MASKED);
      this.drawQuad();
      this.renderer.setPassIndex(1);
      this.renderer.restoreState();
   }

   public QuadDrawCommand(NativeToolkit renderer) {
      super(renderer);
   }
}
