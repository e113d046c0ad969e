/*
 * Animates a scrolling texture on unit 1 by generating its coordinates from planes that change
 * with the toolkit's frame counter. The constructor records two state blocks: block 0 turns
 * coordinate generation on for unit 1 and block 1 turns it off. The enable methods replay block 0
 * and the disable methods replay block 1. Each animate call reads scroll speed, scale and
 * orientation from the bits of ticks and uploads fresh planes. A third generated coordinate picks
 * the frame when the config has a direct texture; otherwise one of 16 frame textures is bound.
 */
import prinevio.OpenGL;

public class ScrollTexGen
  extends TexGenEffect
{
  /**
   * Scratch array shared by all instances; every upload refills all four entries first, so nothing
   * carries over between calls.
   */
  static float[] texGenParams = new float[4];
  GlStateBlock stateBlock;
  TexGenConfig config;
  final static char SLOT_ZERO = '\000';
  final static char SLOT_ONE = '\001';
  
  @Override
  void setCombineReplaceFirst(boolean enabled) {}
  
  @Override
  void setCombineReplaceSecond(boolean enabled) {}
  
  @Override
  void setCombineReplaceThird(boolean enabled) {}
  
  @Override
  void enableTexGen(boolean enabled)
  {
    // After replaying block 0, unit 1 gets the fallback texture and unit 0 is made active again,
    // because the bind methods bind on whichever unit is active.
    stateBlock.select('\000');
    if (config.hasDirectTexture)
    {
      context.setActiveUnit(1);
      context.bindTexture(config.fallbackTexture);
      context.setActiveUnit(0);
    }
  }
  
  @Override
  void enableTexGenFirst(boolean enabled)
  {
    stateBlock.select('\000');
    if (config.hasDirectTexture)
    {
      context.setActiveUnit(1);
      context.bindTexture(config.fallbackTexture);
      context.setActiveUnit(0);
    }
  }
  
  @Override
  void enableTexGenSecond(boolean enabled)
  {
    stateBlock.select('\000');
    if (config.hasDirectTexture)
    {
      context.setActiveUnit(1);
      context.bindTexture(config.fallbackTexture);
      context.setActiveUnit(0);
    }
  }
  
  @Override
  void disableTexGen()
  {
    // Replays block 1 and clears unit 1's binding, leaving unit 0 active.
    stateBlock.select('\001');
    context.setActiveUnit(1);
    context.bindTexture(null);
    context.setActiveUnit(0);
  }
  
  @Override
  void disableTexGenFirst()
  {
    stateBlock.select('\001');
    context.setActiveUnit(1);
    context.bindTexture(null);
    context.setActiveUnit(0);
  }
  
  @Override
  void disableTexGenSecond()
  {
    stateBlock.select('\001');
    context.setActiveUnit(1);
    context.bindTexture(null);
    context.setActiveUnit(0);
  }
  
  @Override
  void animateTexGenFirst(int ticks, int mode)
  {
    // Bits 0-1 of ticks give a speed step of 1 to 4 for the scroll, and bits 3-4 give one for the
    // frame advance; ticks 0x49 gives steps of 2 and 2, so semiSecondTT is -0.001 and semiSecondTS
    // is 0.001.
    float semiSeconds = (ticks & 0x3) + 1;
    float semiSecondTT = -0.0005F * semiSeconds;
    semiSeconds = (ticks >> 3 & 0x3) + 1;
    float semiSecondTS = 0.0005F * semiSeconds;
    // Bit 6 picks the plane scale, 1/2048 when clear and 1/1024 when set, so 0x49 gives 1/1024;
    // bit 7 picks which vertex component drives the first coordinate.
    float subVSize = (ticks & 0x40) == 0 ? 0.00048828125F : 0.0009765625F;
    boolean swapAxes = (ticks & 0x80) != 0;
    // Plane uploads apply to the active unit, so unit 1 must be selected first.
    context.setActiveUnit(1);
    if (swapAxes)
    {
      texGenParams[0] = subVSize;
      texGenParams[1] = 0.0F;
      texGenParams[2] = 0.0F;
      texGenParams[3] = 0.0F;
    }
    else
    {
      texGenParams[0] = 0.0F;
      texGenParams[1] = 0.0F;
      texGenParams[2] = subVSize;
      texGenParams[3] = 0.0F;
    }
    OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
    // The second coordinate always follows the second component plus a scroll term; % 1.0F keeps
    // the fraction, so frameCounter 1500 with semiSecondTT -0.001 gives -1.5 % 1 = -0.5, which
    // lies within (-1, 0].
    texGenParams[0] = 0.0F;
    texGenParams[1] = subVSize;
    texGenParams[2] = 0.0F;
    texGenParams[3] = (context.frameCounter * semiSecondTT % 1.0F);
    OpenGL.glTexGenfv(8193, 9474, texGenParams, 0);
    if (!config.hasDirectTexture)
    {
      // Without a 3D texture, cycle through the 16 frame textures instead
      int frame = (int)(semiSecondTS * context.frameCounter * 16.0F);
      context.bindTexture(config.frameTextures[(frame % 16)]);
    }
    else
    {
      // Only the constant term is set, so the third coordinate is the same for every vertex; it
      // advances with the frame counter and wraps after 1.
      texGenParams[0] = 0.0F;
      texGenParams[1] = 0.0F;
      texGenParams[2] = 0.0F;
      texGenParams[3] = (context.frameCounter * semiSecondTS % 1.0F);
      OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
    }
    context.setActiveUnit(0);
  }
  
  @Override
  void animateTexGenSecond(int ticks, int mode)
  {
    float semiSeconds = (ticks & 0x3) + 1;
    // Repeats animateTexGenFirst step for step, so a change to the decoding belongs in both.
    float semiSecondTT = -0.0005F * semiSeconds;
    semiSeconds = (ticks >> 3 & 0x3) + 1;
    float semiSecondTS = 0.0005F * semiSeconds;
    float subVSize = (ticks & 0x40) == 0 ? 0.00048828125F : 0.0009765625F;
    boolean swapAxes = (ticks & 0x80) != 0;
    context.setActiveUnit(1);
    if (swapAxes)
    {
      texGenParams[0] = subVSize;
      texGenParams[1] = 0.0F;
      texGenParams[2] = 0.0F;
      texGenParams[3] = 0.0F;
    }
    else
    {
      texGenParams[0] = 0.0F;
      texGenParams[1] = 0.0F;
      texGenParams[2] = subVSize;
      texGenParams[3] = 0.0F;
    }
    OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
    texGenParams[0] = 0.0F;
    texGenParams[1] = subVSize;
    texGenParams[2] = 0.0F;
    texGenParams[3] = (context.frameCounter * semiSecondTT % 1.0F);
    OpenGL.glTexGenfv(8193, 9474, texGenParams, 0);
    if (!config.hasDirectTexture)
    {
      int frame = (int)(semiSecondTS * context.frameCounter * 16.0F);
      context.bindTexture(config.frameTextures[(frame % 16)]);
    }
    else
    {
      texGenParams[0] = 0.0F;
      texGenParams[1] = 0.0F;
      texGenParams[2] = 0.0F;
      texGenParams[3] = (context.frameCounter * semiSecondTS % 1.0F);
      OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
    }
    context.setActiveUnit(0);
  }
  
  @Override
  boolean isTexGenSupported()
  {
    return true;
  }
  
  @Override
  boolean isEffectSupported()
  {
    return true;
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
  void disableTexGenThird()
  {
    stateBlock.select('\001');
    context.setActiveUnit(1);
    context.bindTexture(null);
    context.setActiveUnit(0);
  }
  
  ScrollTexGen(OpenGlToolkit context, TexGenConfig config)
  {
    super(context);
    this.config = config;
    // Block 0 enables linear texgen on unit 1, block 1 disables it again
    stateBlock = new GlStateBlock(context, 2);
    // Each block's calls are bracketed by beginRecord and endRecord; the third coordinate is set
    // up only with a direct texture, in a different mode from the other two.
    stateBlock.beginRecord(0);
    context.setActiveUnit(1);
    if (this.config.hasDirectTexture)
    {
      OpenGL.glTexGeni(8194, 9472, 9217);
      OpenGL.glEnable(3170);
    }
    OpenGL.glTexGeni(8192, 9472, 9216);
    OpenGL.glTexGeni(8193, 9472, 9216);
    OpenGL.glEnable(3168);
    OpenGL.glEnable(3169);
    context.setActiveUnit(0);
    stateBlock.endRecord();
    // Block 1 disables exactly what block 0 enabled, keyed on the same config flag.
    stateBlock.beginRecord(1);
    context.setActiveUnit(1);
    if (this.config.hasDirectTexture) {
      OpenGL.glDisable(3170);
    }
    OpenGL.glDisable(3168);
    OpenGL.glDisable(3169);
    context.setActiveUnit(0);
    stateBlock.endRecord();
  }
}
