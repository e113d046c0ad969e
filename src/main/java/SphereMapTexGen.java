/*
 * Adds a second texture stage on unit 1 with generated coordinates, using the texture that is
 * currently bound, when the renderer reports sphere-map support. The constructor records display
 * list 0 to set up unit 1's combine stage and coordinate generation, and list 1 to undo it. The
 * three enable methods replay list 0, copy the bound texture to unit 1, load the renderer's matrix
 * into the texture matrix and set sphereMapEnabled. The four reset methods replay list 1 only when
 * that flag is set and always clear it. Without support, enabling changes only a combine source.
 */
import prinevio.OpenGL;

public class SphereMapTexGen
  extends MaterialShader
{
  DisplayList stateBlock;
  final static char SLOT_ZERO = '\000';
  final static char SLOT_ONE = '\001';
  boolean sphereMapEnabled;

  @Override
  boolean supportsMultitexture()
  {
    return true;
  }
  
  @Override
  void setTexEnvOffset(int ticks, int mode) {}
  
  /**
   * All three mode setters pass the same pair regardless of the flag.
   */
  @Override
  void setModulateMode(boolean isTrue)
  {
    renderer.setCombineModes(8448, 7681);
  }
  
  @Override
  void setCombineMode(boolean isTrue)
  {
    renderer.setCombineModes(8448, 7681);
  }
  
  @Override
  void setReplaceMode(boolean isTrue)
  {
    renderer.setCombineModes(8448, 7681);
  }
  
  @Override
  void bindTexture(Texture texture, int level)
  {
    renderer.bindTexture(texture);
    renderer.setTextureMode(level);
  }
  
  @Override
  void bindTextureUnit(Texture texture, int level)
  {
    renderer.bindTexture(texture);
    renderer.setTextureMode(level);
  }
  
  @Override
  void setTexEnvScale(int ticks, int mode) {}
  
  @Override
  void enableTexture(boolean isTrue)
  {
    // The texture bound on the active unit is reused on unit 1. If no list was built, nothing is
    // bound or the flag is false, only stage 0's combine source changes and sphereMapEnabled keeps
    // its value.
    Texture sphereTexture = renderer.getBoundTexture();
    if ((stateBlock != null) && (sphereTexture != null) && isTrue)
    {
      stateBlock.callList('\000');
      renderer.setActiveTexture(1);
      renderer.bindTexture(sphereTexture);
      // glScalef after glLoadMatrixf multiplies on the right, so the sign flip of the second and
      // third components reaches the generated coordinates before the renderer's matrix does.
      OpenGL.glMatrixMode(5890);
      OpenGL.glLoadMatrixf(renderer.matrixStack.toArray(renderer.scratchMatrix16), 0);
      OpenGL.glScalef(1.0F, -1.0F, -1.0F);
      OpenGL.glMatrixMode(5888);
      renderer.setActiveTexture(0);
      // Set only on this path, where stateBlock is non-null, so the reset methods can replay list
      // 1 without a null check.
      sphereMapEnabled = true;
      return;
    }
    renderer.setCombineSource(0, 34168, 770);
  }
  
  @Override
  void enableEnvMap(boolean isTrue)
  {
    Texture sphereTexture = renderer.getBoundTexture();
    if ((stateBlock != null) && (sphereTexture != null) && isTrue)
    {
      stateBlock.callList('\000');
      renderer.setActiveTexture(1);
      renderer.bindTexture(sphereTexture);
      OpenGL.glMatrixMode(5890);
      OpenGL.glLoadMatrixf(renderer.matrixStack.toArray(renderer.scratchMatrix16), 0);
      OpenGL.glScalef(1.0F, -1.0F, -1.0F);
      OpenGL.glMatrixMode(5888);
      renderer.setActiveTexture(0);
      sphereMapEnabled = true;
      return;
    }
    renderer.setCombineSource(0, 34168, 770);
  }
  
  @Override
  void enableBumpMap(boolean isTrue)
  {
    Texture sphereTexture = renderer.getBoundTexture();
    if ((stateBlock != null) && (sphereTexture != null) && isTrue)
    {
      stateBlock.callList('\000');
      renderer.setActiveTexture(1);
      renderer.bindTexture(sphereTexture);
      OpenGL.glMatrixMode(5890);
      OpenGL.glLoadMatrixf(renderer.matrixStack.toArray(renderer.scratchMatrix16), 0);
      OpenGL.glScalef(1.0F, -1.0F, -1.0F);
      OpenGL.glMatrixMode(5888);
      renderer.setActiveTexture(0);
      sphereMapEnabled = true;
      return;
    }
    renderer.setCombineSource(0, 34168, 770);
  }
  
  @Override
  void resetTextureState()
  {
    // Undoes whichever path the last enable took. After a successful enable it replays list 1 and
    // clears unit 1; otherwise it restores stage 0's combine source. Combine modes are reset and
    // the flag cleared either way, so a repeated call takes the else path.
    if (sphereMapEnabled)
    {
      stateBlock.callList('\001');
      renderer.setActiveTexture(1);
      renderer.bindTexture(null);
      renderer.setActiveTexture(0);
    }
    else
    {
      renderer.setCombineSource(0, 5890, 770);
    }
    renderer.setCombineModes(8448, 8448);
    sphereMapEnabled = false;
  }
  
  @Override
  void restoreTexState()
  {
    if (sphereMapEnabled)
    {
      stateBlock.callList('\001');
      renderer.setActiveTexture(1);
      renderer.bindTexture(null);
      renderer.setActiveTexture(0);
    }
    else
    {
      renderer.setCombineSource(0, 5890, 770);
    }
    renderer.setCombineModes(8448, 8448);
    sphereMapEnabled = false;
  }
  
  @Override
  void endPass()
  {
    // Same steps as resetTextureState; restoreTexState and endPassAlt repeat them too.
    if (sphereMapEnabled)
    {
      stateBlock.callList('\001');
      renderer.setActiveTexture(1);
      renderer.bindTexture(null);
      renderer.setActiveTexture(0);
    }
    else
    {
      renderer.setCombineSource(0, 5890, 770);
    }
    renderer.setCombineModes(8448, 8448);
    sphereMapEnabled = false;
  }
  
  @Override
  void endPassAlt()
  {
    if (sphereMapEnabled)
    {
      stateBlock.callList('\001');
      renderer.setActiveTexture(1);
      renderer.bindTexture(null);
      renderer.setActiveTexture(0);
    }
    else
    {
      renderer.setCombineSource(0, 5890, 770);
    }
    renderer.setCombineModes(8448, 8448);
    sphereMapEnabled = false;
  }
  
  @Override
  boolean supportsCombine()
  {
    return true;
  }
  
  SphereMapTexGen(OpenGlToolkit context)
  {
    super(context);
    sphereMapEnabled = false;
    // Without sphere-map support stateBlock stays null, and every enable method falls back to the
    // combine source change.
    if (renderer.supportsSphereMap)
    {
      // Block 0 enables sphere-map texgen on unit 1, block 1 restores the defaults
      stateBlock = new DisplayList(context, 2);
      stateBlock.beginList(0);
      renderer.setActiveTexture(1);
      // List 0 configures unit 1's combine stage and turns on generation of all three coordinates
      // in a single mode.
      renderer.setCombineModes(34165, 7681);
      renderer.setCombineOperand(2, 34168, 770);
      renderer.setCombineSource(0, 34167, 770);
      OpenGL.glTexGeni(8192, 9472, 34066);
      OpenGL.glTexGeni(8193, 9472, 34066);
      OpenGL.glTexGeni(8194, 9472, 34066);
      OpenGL.glEnable(3168);
      OpenGL.glEnable(3169);
      OpenGL.glEnable(3170);
      renderer.setActiveTexture(0);
      stateBlock.endList();
      stateBlock.beginList(1);
      // List 1 mirrors list 0 and also reloads identity into unit 1's texture matrix, undoing the
      // matrix that the enable methods load outside any list.
      renderer.setActiveTexture(1);
      renderer.setCombineModes(8448, 8448);
      renderer.setCombineOperand(2, 34166, 770);
      renderer.setCombineSource(0, 5890, 770);
      OpenGL.glDisable(3168);
      OpenGL.glDisable(3169);
      OpenGL.glDisable(3170);
      OpenGL.glMatrixMode(5890);
      OpenGL.glLoadIdentity();
      OpenGL.glMatrixMode(5888);
      renderer.setActiveTexture(0);
      stateBlock.endList();
    }
  }
}
