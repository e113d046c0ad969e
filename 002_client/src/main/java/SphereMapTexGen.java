import prinevio.OpenGL;

/**
 * Applies a reflection-map texture on unit 1 when the context supports it. Otherwise the enable
 * and disable calls only change the combine source on unit 0.
 */
public class SphereMapTexGen
  extends TexGenEffect
{
  GlStateBlock stateBlock;
  final static char SLOT_ZERO = '\000';
  final static char SLOT_ONE = '\001';
  /**
   * True only between a successful enable and the next disable, and it picks which path the
   * disable undoes. It can only become true when stateBlock is non-null, so the disable path that
   * selects block 1 never sees a null stateBlock.
   */
  boolean sphereMapEnabled;

  @Override
  boolean isTexGenSupported()
  {
    return true;
  }
  
  @Override
  void animateTexGenSecond(int ticks, int mode) {}
  
  @Override
  void setCombineReplaceFirst(boolean isTrue)
  {
    context.setTexEnvMode(8448, 7681);
  }
  
  @Override
  void setCombineReplaceSecond(boolean isTrue)
  {
    context.setTexEnvMode(8448, 7681);
  }
  
  @Override
  void setCombineReplaceThird(boolean isTrue)
  {
    context.setTexEnvMode(8448, 7681);
  }
  
  @Override
  void bindTextureWithLevel(GlTexture texture, int level)
  {
    context.bindTexture(texture);
    context.setTextureLevel(level);
  }
  
  @Override
  void bindTextureLevel(GlTexture texture, int level)
  {
    context.bindTexture(texture);
    context.setTextureLevel(level);
  }
  
  @Override
  void animateTexGenFirst(int ticks, int mode) {}
  
  @Override
  void enableTexGen(boolean isTrue)
  {
    GlTextureImage sphereTexture = context.getBoundTexture();
    // All three enable variants share this body. It falls back to the combine-source change when
    // sphere mapping is unsupported, nothing is bound, or isTrue is false.
    if ((stateBlock != null) && (sphereTexture != null) && isTrue)
    {
      stateBlock.select('\000');
      context.setActiveUnit(1);
      context.bindTexture(sphereTexture);
      // The texture matrix is loaded while unit 1 is active, so it transforms unit 1's generated
      // coordinates. The scale negates Y and Z of the current matrix-stack transform. Switching
      // back to modelview keeps later matrix calls off the texture matrix.
      OpenGL.glMatrixMode(5890);
      OpenGL.glLoadMatrixf(context.matrixStack.toFloatArray(context.matrixBuffer), 0);
      OpenGL.glScalef(1.0F, -1.0F, -1.0F);
      OpenGL.glMatrixMode(5888);
      // Every path leaves unit 0 active for callers.
      context.setActiveUnit(0);
      sphereMapEnabled = true;
      return;
    }
    context.setCombineSource(0, 34168, 770);
  }
  
  @Override
  void enableTexGenFirst(boolean isTrue)
  {
    GlTextureImage sphereTexture = context.getBoundTexture();
    if ((stateBlock != null) && (sphereTexture != null) && isTrue)
    {
      stateBlock.select('\000');
      context.setActiveUnit(1);
      context.bindTexture(sphereTexture);
      OpenGL.glMatrixMode(5890);
      OpenGL.glLoadMatrixf(context.matrixStack.toFloatArray(context.matrixBuffer), 0);
      OpenGL.glScalef(1.0F, -1.0F, -1.0F);
      OpenGL.glMatrixMode(5888);
      context.setActiveUnit(0);
      sphereMapEnabled = true;
      return;
    }
    context.setCombineSource(0, 34168, 770);
  }
  
  @Override
  void enableTexGenSecond(boolean isTrue)
  {
    GlTextureImage sphereTexture = context.getBoundTexture();
    if ((stateBlock != null) && (sphereTexture != null) && isTrue)
    {
      stateBlock.select('\000');
      context.setActiveUnit(1);
      context.bindTexture(sphereTexture);
      OpenGL.glMatrixMode(5890);
      OpenGL.glLoadMatrixf(context.matrixStack.toFloatArray(context.matrixBuffer), 0);
      OpenGL.glScalef(1.0F, -1.0F, -1.0F);
      OpenGL.glMatrixMode(5888);
      context.setActiveUnit(0);
      sphereMapEnabled = true;
      return;
    }
    context.setCombineSource(0, 34168, 770);
  }
  
  @Override
  void disableTexGen()
  {
    if (sphereMapEnabled)
    {
      // Block 1 also reloads identity into unit 1's texture matrix, undoing the load made on
      // enable.
      stateBlock.select('\001');
      context.setActiveUnit(1);
      context.bindTexture(null);
      context.setActiveUnit(0);
    }
    else
    {
      context.setCombineSource(0, 5890, 770);
    }
    // This runs on both paths, so the env mode is reset even when enable took the fallback.
    context.setTexEnvMode(8448, 8448);
    sphereMapEnabled = false;
  }
  
  @Override
  void disableTexGenFirst()
  {
    if (sphereMapEnabled)
    {
      stateBlock.select('\001');
      context.setActiveUnit(1);
      context.bindTexture(null);
      context.setActiveUnit(0);
    }
    else
    {
      context.setCombineSource(0, 5890, 770);
    }
    context.setTexEnvMode(8448, 8448);
    sphereMapEnabled = false;
  }
  
  @Override
  void disableTexGenSecond()
  {
    if (sphereMapEnabled)
    {
      stateBlock.select('\001');
      context.setActiveUnit(1);
      context.bindTexture(null);
      context.setActiveUnit(0);
    }
    else
    {
      context.setCombineSource(0, 5890, 770);
    }
    context.setTexEnvMode(8448, 8448);
    sphereMapEnabled = false;
  }
  
  @Override
  void disableTexGenThird()
  {
    if (sphereMapEnabled)
    {
      stateBlock.select('\001');
      context.setActiveUnit(1);
      context.bindTexture(null);
      context.setActiveUnit(0);
    }
    else
    {
      context.setCombineSource(0, 5890, 770);
    }
    context.setTexEnvMode(8448, 8448);
    sphereMapEnabled = false;
  }
  
  @Override
  boolean isEffectSupported()
  {
    return true;
  }
  
  SphereMapTexGen(OpenGlToolkit context)
  {
    super(context);
    sphereMapEnabled = false;
    // Without support, stateBlock stays null and every enable takes the fallback path.
    if (context.supportsSphereMap)
    {
      // Block 0 enables sphere-map texgen on unit 1, block 1 restores the defaults
      stateBlock = new GlStateBlock(context, 2);
      stateBlock.beginRecord(0);
      context.setActiveUnit(1);
      context.setTexEnvMode(34165, 7681);
      context.setCombineOperand(2, 34168, 770);
      context.setCombineSource(0, 34167, 770);
      // GL_S, GL_T and GL_R all use GL_REFLECTION_MAP generation.
      OpenGL.glTexGeni(8192, 9472, 34066);
      OpenGL.glTexGeni(8193, 9472, 34066);
      OpenGL.glTexGeni(8194, 9472, 34066);
      OpenGL.glEnable(3168);
      OpenGL.glEnable(3169);
      OpenGL.glEnable(3170);
      // Each recorded block ends on unit 0, so selecting it leaves unit 0 active.
      context.setActiveUnit(0);
      stateBlock.endRecord();
      stateBlock.beginRecord(1);
      context.setActiveUnit(1);
      context.setTexEnvMode(8448, 8448);
      context.setCombineOperand(2, 34166, 770);
      context.setCombineSource(0, 5890, 770);
      OpenGL.glDisable(3168);
      OpenGL.glDisable(3169);
      OpenGL.glDisable(3170);
      OpenGL.glMatrixMode(5890);
      OpenGL.glLoadIdentity();
      OpenGL.glMatrixMode(5888);
      context.setActiveUnit(0);
      stateBlock.endRecord();
    }
  }
}
