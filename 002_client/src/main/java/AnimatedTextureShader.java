import prinevio.OpenGL;

public class AnimatedTextureShader extends MaterialShader {
    static final char ZERO = '\u0000';
    static final char ONE = '\u0001';
    GlStateBlock glState;
    TexGenConfig config;
    GlTexture1D ramp;
    static float[] coords = { 0.0F, 0.0F, 0.0F, 0.0F };

    @Override
    void bindStage(int flags, int i) {
        if ((flags & 0x1) == 1) {
            if (config.sharedMode) {
                renderer.bindTexture(config.sharedTexture);
                coords[0] = 0.0F;
                coords[2] = 0.0F;
                coords[1] = 0.0F;
                // animation phase over a 4000-tick cycle
                coords[3] = renderer.frameCounter % 4000 / 4000.0F;
                OpenGL.glTexGenfv(8194, 9473, coords, 0);
            } else {
                // pick one of 16 frames over a 4000-tick cycle
                int frame = renderer.frameCounter % 4000 * 16 / 4000;
                renderer.bindTexture(config.stageTextures[frame]);
            }
        } else if (config.sharedMode) {
            renderer.bindTexture(config.sharedTexture);
            coords[0] = 0.0F;
            coords[2] = 0.0F;
            coords[1] = 0.0F;
            coords[3] = 0.0F;
            OpenGL.glTexGenfv(8194, 9473, coords, 0);
        } else
            renderer.bindTexture(config.stageTextures[0]);
    }

    @Override
    void prepare(GlTexture texture, int layer) {
        /* empty */
    }

    @Override
    void beginPass(boolean nobump) {
        if (renderer.passCount > 0) {
            float amount = -0.5F / renderer.passCount;
            renderer.selectUnit(1);
            coords[0] = 0.0F;
            coords[2] = amount;
            coords[1] = 0.0F;
            coords[3] = renderer.scale * amount + 0.25F;
            OpenGL.glPushMatrix();
            OpenGL.glLoadIdentity();
            OpenGL.glTexGenfv(8192, 9474, coords, 0);
            OpenGL.glPopMatrix();
            renderer.setTextureFactor(0.5F, renderer.passCount);
            renderer.bindTexture(ramp);
            renderer.selectUnit(0);
        }
        glState.setMode('\u0000');
        OpenGL.glMatrixMode(5890);
        OpenGL.glPushMatrix();
        OpenGL.glScalef(0.25F, 0.25F, 1.0F);
        OpenGL.glMatrixMode(5888);
    }

    @Override
    void beginPassAlt(boolean nobump) {
        if (renderer.passCount > 0) {
            float amount = -0.5F / renderer.passCount;
            renderer.selectUnit(1);
            coords[0] = 0.0F;
            coords[2] = amount;
            coords[1] = 0.0F;
            coords[3] = renderer.scale * amount + 0.25F;
            OpenGL.glPushMatrix();
            OpenGL.glLoadIdentity();
            OpenGL.glTexGenfv(8192, 9474, coords, 0);
            OpenGL.glPopMatrix();
            renderer.setTextureFactor(0.5F, renderer.passCount);
            renderer.bindTexture(ramp);
            renderer.selectUnit(0);
        }
        glState.setMode('\u0000');
        OpenGL.glMatrixMode(5890);
        OpenGL.glPushMatrix();
        OpenGL.glScalef(0.25F, 0.25F, 1.0F);
        OpenGL.glMatrixMode(5888);
    }

    @Override
    void restoreDepthFunc(boolean nobump) {
        renderer.setCombine(260, 8448);
    }

    @Override
    void endPass() {
        glState.setMode('\u0001');
        if (renderer.passCount > 0) {
            renderer.selectUnit(1);
            renderer.bindTexture(null);
            renderer.setTextureFactor(1.0F, 0.0F);
            renderer.selectUnit(0);
        }
        renderer.setCombine(8448, 8448);
        OpenGL.glMatrixMode(5890);
        OpenGL.glPopMatrix();
        OpenGL.glMatrixMode(5888);
    }

    @Override
    void endPassAlt() {
        glState.setMode('\u0001');
        if (renderer.passCount > 0) {
            renderer.selectUnit(1);
            renderer.bindTexture(null);
            renderer.setTextureFactor(1.0F, 0.0F);
            renderer.selectUnit(0);
        }
        renderer.setCombine(8448, 8448);
        OpenGL.glMatrixMode(5890);
        OpenGL.glPopMatrix();
        OpenGL.glMatrixMode(5888);
    }

    @Override
    void beginPassCopy(boolean nobump) {
        if (renderer.passCount > 0) {
            float amount = -0.5F / renderer.passCount;
            renderer.selectUnit(1);
            coords[0] = 0.0F;
            coords[2] = amount;
            coords[1] = 0.0F;
            coords[3] = renderer.scale * amount + 0.25F;
            OpenGL.glPushMatrix();
            OpenGL.glLoadIdentity();
            OpenGL.glTexGenfv(8192, 9474, coords, 0);
            OpenGL.glPopMatrix();
            renderer.setTextureFactor(0.5F, renderer.passCount);
            renderer.bindTexture(ramp);
            renderer.selectUnit(0);
        }
        glState.setMode('\u0000');
        OpenGL.glMatrixMode(5890);
        OpenGL.glPushMatrix();
        OpenGL.glScalef(0.25F, 0.25F, 1.0F);
        OpenGL.glMatrixMode(5888);
    }

    @Override
    void restoreDepthFuncAlt(boolean nobump) {
        renderer.setCombine(260, 8448);
    }

    @Override
    void restoreDepthFuncCopy(boolean nobump) {
        renderer.setCombine(260, 8448);
    }

    @Override
    void endPassOther() {
        glState.setMode('\u0001');
        if (renderer.passCount > 0) {
            renderer.selectUnit(1);
            renderer.bindTexture(null);
            renderer.setTextureFactor(1.0F, 0.0F);
            renderer.selectUnit(0);
        }
        renderer.setCombine(8448, 8448);
        OpenGL.glMatrixMode(5890);
        OpenGL.glPopMatrix();
        OpenGL.glMatrixMode(5888);
    }

    @Override
    void endPassCopy() {
        glState.setMode('\u0001');
        if (renderer.passCount > 0) {
            renderer.selectUnit(1);
            renderer.bindTexture(null);
            renderer.setTextureFactor(1.0F, 0.0F);
            renderer.selectUnit(0);
        }
        renderer.setCombine(8448, 8448);
        OpenGL.glMatrixMode(5890);
        OpenGL.glPopMatrix();
        OpenGL.glMatrixMode(5888);
    }

    void initTexGen() {
        glState = new GlStateBlock(renderer, 2);
        glState.selectBuffer(0);
        renderer.selectUnit(1);
        renderer.setCombine(7681, 260);
        renderer.setCombineOperand(0, 34168, 768);
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glEnable(3168);
        renderer.selectUnit(0);
        OpenGL.glTexEnvf(8960, 34163, 2.0F);
        if (config.sharedMode) {
            OpenGL.glTexGeni(8194, 9472, 9217);
            OpenGL.glTexGeni(8195, 9472, 9217);
            OpenGL.glTexGenfv(8195, 9473, new float[] { 0.0F, 0.0F, 0.0F, 1.0F }, 0);
            OpenGL.glEnable(3170);
            OpenGL.glEnable(3171);
        }
        glState.flush();
        glState.selectBuffer(1);
        renderer.selectUnit(1);
        renderer.setCombine(8448, 8448);
        renderer.setCombineOperand(0, 5890, 768);
        OpenGL.glDisable(3168);
        renderer.selectUnit(0);
        OpenGL.glTexEnvf(8960, 34163, 1.0F);
        if (config.sharedMode) {
            OpenGL.glDisable(3170);
            OpenGL.glDisable(3171);
        }
        glState.flush();
    }

    void initTexGenAlt() {
        glState = new GlStateBlock(renderer, 2);
        glState.selectBuffer(0);
        renderer.selectUnit(1);
        renderer.setCombine(7681, 260);
        renderer.setCombineOperand(0, 34168, 768);
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glEnable(3168);
        renderer.selectUnit(0);
        OpenGL.glTexEnvf(8960, 34163, 2.0F);
        if (config.sharedMode) {
            OpenGL.glTexGeni(8194, 9472, 9217);
            OpenGL.glTexGeni(8195, 9472, 9217);
            OpenGL.glTexGenfv(8195, 9473, new float[] { 0.0F, 0.0F, 0.0F, 1.0F }, 0);
            OpenGL.glEnable(3170);
            OpenGL.glEnable(3171);
        }
        glState.flush();
        glState.selectBuffer(1);
        renderer.selectUnit(1);
        renderer.setCombine(8448, 8448);
        renderer.setCombineOperand(0, 5890, 768);
        OpenGL.glDisable(3168);
        renderer.selectUnit(0);
        OpenGL.glTexEnvf(8960, 34163, 1.0F);
        if (config.sharedMode) {
            OpenGL.glDisable(3170);
            OpenGL.glDisable(3171);
        }
        glState.flush();
    }

    void initTexGenCopy() {
        glState = new GlStateBlock(renderer, 2);
        glState.selectBuffer(0);
        renderer.selectUnit(1);
        renderer.setCombine(7681, 260);
        renderer.setCombineOperand(0, 34168, 768);
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glEnable(3168);
        renderer.selectUnit(0);
        OpenGL.glTexEnvf(8960, 34163, 2.0F);
        if (config.sharedMode) {
            OpenGL.glTexGeni(8194, 9472, 9217);
            OpenGL.glTexGeni(8195, 9472, 9217);
            OpenGL.glTexGenfv(8195, 9473, new float[] { 0.0F, 0.0F, 0.0F, 1.0F }, 0);
            OpenGL.glEnable(3170);
            OpenGL.glEnable(3171);
        }
        glState.flush();
        glState.selectBuffer(1);
        renderer.selectUnit(1);
        renderer.setCombine(8448, 8448);
        renderer.setCombineOperand(0, 5890, 768);
        OpenGL.glDisable(3168);
        renderer.selectUnit(0);
        OpenGL.glTexEnvf(8960, 34163, 1.0F);
        if (config.sharedMode) {
            OpenGL.glDisable(3170);
            OpenGL.glDisable(3171);
        }
        glState.flush();
    }

    void initTexGenOther() {
        glState = new GlStateBlock(renderer, 2);
        glState.selectBuffer(0);
        renderer.selectUnit(1);
        renderer.setCombine(7681, 260);
        renderer.setCombineOperand(0, 34168, 768);
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glEnable(3168);
        renderer.selectUnit(0);
        OpenGL.glTexEnvf(8960, 34163, 2.0F);
        if (config.sharedMode) {
            OpenGL.glTexGeni(8194, 9472, 9217);
            OpenGL.glTexGeni(8195, 9472, 9217);
            OpenGL.glTexGenfv(8195, 9473, new float[] { 0.0F, 0.0F, 0.0F, 1.0F }, 0);
            OpenGL.glEnable(3170);
            OpenGL.glEnable(3171);
        }
        glState.flush();
        glState.selectBuffer(1);
        renderer.selectUnit(1);
        renderer.setCombine(8448, 8448);
        renderer.setCombineOperand(0, 5890, 768);
        OpenGL.glDisable(3168);
        renderer.selectUnit(0);
        OpenGL.glTexEnvf(8960, 34163, 1.0F);
        if (config.sharedMode) {
            OpenGL.glDisable(3170);
            OpenGL.glDisable(3171);
        }
        glState.flush();
    }

    @Override
    boolean requiresTexGen() {
        return true;
    }

    @Override
    boolean requiresTexGenAlt() {
        return true;
    }

    @Override
    void bindStageAlt(int flags, int i) {
        if ((flags & 0x1) == 1) {
            if (config.sharedMode) {
                renderer.bindTexture(config.sharedTexture);
                coords[0] = 0.0F;
                coords[2] = 0.0F;
                coords[1] = 0.0F;
                coords[3] = renderer.frameCounter % 4000 / 4000.0F;
                OpenGL.glTexGenfv(8194, 9473, coords, 0);
            } else {
                int frame = renderer.frameCounter % 4000 * 16 / 4000;
                renderer.bindTexture(config.stageTextures[frame]);
            }
        } else if (config.sharedMode) {
            renderer.bindTexture(config.sharedTexture);
            coords[0] = 0.0F;
            coords[2] = 0.0F;
            coords[1] = 0.0F;
            coords[3] = 0.0F;
            OpenGL.glTexGenfv(8194, 9473, coords, 0);
        } else
            renderer.bindTexture(config.stageTextures[0]);
    }

    @Override
    void prepareAlt(GlTexture texture, int layer) {
        /* empty */
    }

    AnimatedTextureShader(OpenGlToolkit renderer, TexGenConfig config) {
        super(renderer);
        this.config = config;
        initTexGen();
        GlTexture1D rampTexture = new GlTexture1D(this.renderer,
                TextureFormat.FORMAT_BYTE, PacketType.DEFAULT, 2,
                new byte[] { 0, -1 }, TextureFormat.FORMAT_BYTE);
        ramp = rampTexture;
        ramp.setWrapS(false);
    }
}
