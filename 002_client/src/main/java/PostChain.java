/*
 * Runs a chain of post-processing effects over a rendered frame. beginPass or beginPassWithDepth
 * allocates offscreen targets the first time and rebuilds them when the frame changes, then
 * redirects drawing into texC, through a multisample framebuffer when one exists. One of the end
 * methods resolves the multisample copy and calls renderLayers. renderLayers draws each
 * non-identity effect as full-screen passes, alternating between frameA and frameB. Layers are
 * held in a Vector and added through insert methods that also raise maxLayerIndex, which sets the
 * texture precision. passActive pairs a successful begin with exactly one end, and an end without
 * it does nothing.
 */
import java.nio.ByteBuffer;
import java.util.Vector;

public class PostChain
{
    /**
     * Created only when antialiasingMode is above 1 and the context reports both multisample and
     * blit support. A non-null value makes the begin methods draw here and the end methods blit
     * into drawTarget.
     */
    FrameBuffer multisampleTarget;
    RenderSurface multisampleTexture;
    DepthSurface multisampleDepth;
    FrameBuffer drawTarget;
    Texture2D frameA;
    Texture2D frameB;
    /**
     * Holds the scene drawn during the pass, and after each non-final layer it holds that layer's
     * output for the next layer to read.
     */
    Texture2D frameC;
    /**
     * texA, texB and texC are level-0 surfaces of frameA, frameB and frameC. renderLayers swaps
     * texA and texB together with their frames so each surface stays paired with its texture.
     */
    RenderSurface texA;
    RenderSurface texB;
    RenderSurface texC;
    DepthSurface depthBuffer;
    Vector layers;
    NativeToolkit context;
    int width;
    int height;
    /**
     * Highest getBorder value among inserted layers. The values 0, 1 and 2 select BYTE, HALF_FLOAT
     * and FLOAT targets, and any other value makes allocation throw. Removing a layer does not
     * lower it.
     */
    int maxLayerIndex;
    PacketType packetType;
    /**
     * Set by a successful begin and cleared by an end, so a second end call does nothing.
     */
    boolean passActive;
    int lastLayerCount;
    /**
     * Built once by initQuad. A non-null value means the buffer and quadLayout already exist.
     */
    VertexBufferResource quadBuffer;
    InputLayout quadLayout;

    /**
     * True when no layer needs drawing, which includes an empty list. The begin methods use this
     * to skip the chain entirely.
     */
    boolean allLayersReady()
    {
        int n = layers.size();
        for (int i = 0; i < n; i++)
            if (!((PostEffect) layers.elementAt(i)).isIdentity())
                return false;
        return true;
    }

    /**
     * Pops the multisample framebuffer, pushes drawTarget and blits the full width by height area
     * into it, including depth when a depth buffer exists. It then runs the filters. Clearing
     * passActive afterwards makes a repeated call do nothing.
     */
    void finishPass()
    {
        if (passActive)
        {
            if (multisampleTarget != null)
            {
                context.popFramebuffer(multisampleTarget, (byte) 43);
                context.pushFramebuffer(drawTarget, 995191895);
                multisampleTarget.blit(0, 0, width, height, 0, 0, true, depthBuffer != null);
            }
            renderLayers();
            passActive = false;
        }
    }

    /**
     * Binds the buffer and layout made by initQuad, so initQuad must already have run.
     * allocateTargets makes sure it has.
     */
    void drawQuad()
    {
        context.setVertexBuffer(0, quadBuffer);
        context.setVertexLayout(quadLayout);
        context.drawArrays(DrawMode.TRIANGLES, 0, 1);
    }

    /**
     * Builds every target at the current width and height without destroying the old ones, so
     * callers release first, as the begin methods do. For example, a layer with border 1 makes
     * maxLayerIndex 1, and all three textures become HALF_FLOAT.
     */
    void allocateTargets()
    {
        initQuad();
        switch (maxLayerIndex)
        {
        case 0:
            packetType = PacketType.BYTE;
            break;
        case 1:
            packetType = PacketType.HALF_FLOAT;
            break;
        case 2:
            packetType = PacketType.FLOAT;
            break;
        default:
            throw new RuntimeException();
        }
        // The single-sample framebuffer whose color attachment renderLayers switches between texB
        // and texC.
        drawTarget = context.createFramebuffer();
        if (context.antialiasingMode > 1 && context.multisampleSupported && context.framebufferBlitSupported)
        {
            multisampleTarget = context.createFramebuffer();
            multisampleTexture = context.createColorBuffer(width, height, Pivot.TOP, packetType, context.antialiasingMode);
            multisampleDepth = context.createMultisampleDepthBuffer(width, height, context.antialiasingMode);
        }
        frameA = context.createTexture(Pivot.TOP, packetType, width, height);
        texA = frameA.getSurface(0);
        frameB = context.createTexture(Pivot.TOP, packetType, width, height);
        texB = frameB.getSurface(0);
        frameC = context.createTexture(Pivot.TOP, packetType, width, height);
        texC = frameC.getSurface(0);
        // The depth buffer is sized from frameC, the texture the scene is drawn into.
        depthBuffer = context.createDepthBuffer(frameC.getWidth(), frameC.getHeight());
        int n = layers.size();
        // Each layer resizes so its own resources follow the new frame size.
        for (int i = 0; i < n; i++)
            ((PostEffect) layers.elementAt(i)).resize(width, height);
    }

    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException when i is outside 0 to size minus 1.
     */
    PostEffect getLayer(int i)
    {
        return (PostEffect) layers.elementAt(i);
    }

    /**
     * No GPU targets are created here. The first beginPass allocates them, and later ones when the
     * size or sample count differs.
     */
    PostChain(NativeToolkit renderContext, int width, int height)
    {
        layers = new Vector();
        maxLayerIndex = 0;
        lastLayerCount = 0;
        context = renderContext;
        // BYTE matches the starting maxLayerIndex of 0.
        packetType = PacketType.BYTE;
        this.width = width;
        this.height = height;
    }

    /**
     * Resets the layer and marks it detached before removing it. removeElement drops only the
     * first match and does nothing when the layer is absent.
     */
    void removeLayer(PostEffect layer)
    {
        layer.reset();
        layer.attached = false;
        layers.removeElement(layer);
    }

    PostEffect layerAt(int i)
    {
        return (PostEffect) layers.elementAt(i);
    }

    /**
     * Same test as allLayersReady.
     */
    boolean hasAllLayersReady()
    {
        int n = layers.size();
        for (int i = 0; i < n; i++)
            if (!((PostEffect) layers.elementAt(i)).isIdentity())
                return false;
        return true;
    }

    /**
     * Same test as allLayersReady.
     */
    boolean checkAllLayersReady()
    {
        int n = layers.size();
        for (int i = 0; i < n; i++)
            if (!((PostEffect) layers.elementAt(i)).isIdentity())
                return false;
        return true;
    }

    /**
     * Same steps as finishPass. Only the constant arguments to pop and push differ.
     */
    void endPass()
    {
        if (passActive)
        {
            if (multisampleTarget != null)
            {
                context.popFramebuffer(multisampleTarget, (byte) 4);
                context.pushFramebuffer(drawTarget, -271274227);
                multisampleTarget.blit(0, 0, width, height, 0, 0, true, depthBuffer != null);
            }
            renderLayers();
            passActive = false;
        }
    }

    /**
     * Runs every non-identity layer in list order. Each layer runs getBufferCount passes, and each
     * pass draws one quad.
     */
    void renderLayers()
    {
        // Sets a fixed state for the filter passes and detaches depth from drawTarget. The state
        // is restored at the end of this method.
        context.setPostProcessMode(true);
        context.resetState();
        context.setDepthMode(0);
        context.setBlendMode(1);
        context.resetClip();
        drawTarget.attachDepth(null);
        context.setOffset(0, 0);
        int numLayers = layers.size();
        Vector activeLayers = layers;
        // If any layer is a pass-through, render only the remaining ones
        for (int i = 0; i < numLayers; i++)
        {
            // The filtered copy is built at most once, on the first identity layer found. For
            // example, [L0 identity, L1, L2] becomes [L1, L2] with numLayers 2. When no layer is
            // an identity, the original vector is used without copying.
            if (((PostEffect) layers.elementAt(i)).isIdentity())
            {
                activeLayers = new Vector();
                for (int j = 0; j < numLayers; j++)
                    if (!((PostEffect) layers.elementAt(j)).isIdentity())
                        activeLayers.addElement(layers.elementAt(j));
                numLayers = activeLayers.size();
                break;
            }
        }
        // Refreshes frameC before the first layer samples it as its source.
        frameC.update();
        for (int i = 0; i < numLayers; i++)
        {
            PostEffect layer = (PostEffect) activeLayers.elementAt(i);
            // A layer reporting 0 passes draws nothing, and no swap happens for it.
            int passes = layer.getBufferCount();
            boolean lastLayer = i == numLayers - 1;
            boolean needsRebind = false;
            for (int j = 0; j < passes; j++)
            {
                // Intermediate passes write to texB. The last pass of a non-final layer writes to
                // texC so the next layer's first pass reads it. The last pass of the final layer
                // pops drawTarget, so that pass is not written into drawTarget.
                if (j == passes - 1)
                {
                    if (lastLayer)
                        context.popFramebuffer(drawTarget, (byte) 20);
                    else
                    {
                        needsRebind = true;
                        drawTarget.attachColor(0, texC);
                    }
                }
                else
                    drawTarget.attachColor(0, texB);
                // The first pass reads frameC, and later passes read frameA. After each swap,
                // frameA is the texture just written through texB. With three passes, pass 0 reads
                // C and writes B, pass 1 reads that output as A, and pass 2 reads pass 1's output.
                Texture2D src = frameA;
                if (j == 0)
                    src = frameC;
                // The final argument is true only for the last pass of the last layer.
                layer.applyFilter(j, drawTarget, src, depthBuffer, frameC, lastLayer && j == passes - 1);
                drawQuad();
                layer.cleanupPass(j);
                // Refreshes frameC after it was written so the next layer reads this layer's
                // result.
                if (needsRebind)
                    frameC.update();
                // Ping-pong between the two intermediate targets
                Texture2D tmpFrame = frameA;
                frameA = frameB;
                frameB = tmpFrame;
                RenderSurface tmpTex = texA;
                texA = texB;
                texB = tmpTex;
            }
        }
        // Restores depth mode 1 and blend mode 0 and turns post-process mode off.
        context.setDepthMode(1);
        context.setBlendMode(0);
        context.setPostProcessMode(false);
        Object o = null;
    }

    /**
     * Destroys each target that exists, surfaces before their textures, then resets every layer.
     * Only the three multisample fields are nulled here.
     */
    void releaseTargets()
    {
        if (multisampleTarget != null)
        {
            multisampleTarget.destroy();
            multisampleTarget = null;
        }
        if (multisampleTexture != null)
        {
            multisampleTexture.destroy();
            multisampleTexture = null;
        }
        if (multisampleDepth != null)
        {
            multisampleDepth.destroy();
            multisampleDepth = null;
        }
        if (drawTarget != null)
            drawTarget.destroy();
        if (texA != null)
            texA.destroy();
        if (texB != null)
            texB.destroy();
        if (texC != null)
            texC.destroy();
        if (frameA != null)
            frameA.destroy();
        if (frameB != null)
            frameB.destroy();
        if (frameC != null)
            frameC.destroy();
        if (depthBuffer != null)
            depthBuffer.destroy();
        int n = layers.size();
        for (int i = 0; i < n; i++)
            ((PostEffect) layers.elementAt(i)).reset();
    }

    /**
     * The early return means the buffer is created once and reused across reallocations.
     */
    void initQuad()
    {
        if (quadBuffer != null)
            return;
        quadBuffer = context.createVertexBuffer(false);
        // Three floats written from a cleared scratch buffer give position 12, and that value is
        // passed as the upload length.
        quadBuffer.allocate(12, 4);
        ByteBuffer buffer = context.scratchBuffer;
        buffer.clear();
        buffer.putFloat(0.0F);
        buffer.putFloat(1.0F);
        buffer.putFloat(2.0F);
        quadBuffer.upload(0, buffer.position(), context.scratchBufferAddress);
        quadLayout = context.createVertexLayout(new SlotPacker[] {
            new SlotPacker(VertexElementKind.KIND_3)
        });
    }

    /**
     * Same steps as allocateTargets.
     */
    void reallocateTargets()
    {
        initQuad();
        switch (maxLayerIndex)
        {
        case 0:
            packetType = PacketType.BYTE;
            break;
        case 1:
            packetType = PacketType.HALF_FLOAT;
            break;
        case 2:
            packetType = PacketType.FLOAT;
            break;
        default:
            throw new RuntimeException();
        }
        drawTarget = context.createFramebuffer();
        if (context.antialiasingMode > 1 && context.multisampleSupported && context.framebufferBlitSupported)
        {
            multisampleTarget = context.createFramebuffer();
            multisampleTexture = context.createColorBuffer(width, height, Pivot.TOP, packetType, context.antialiasingMode);
            multisampleDepth = context.createMultisampleDepthBuffer(width, height, context.antialiasingMode);
        }
        frameA = context.createTexture(Pivot.TOP, packetType, width, height);
        texA = frameA.getSurface(0);
        frameB = context.createTexture(Pivot.TOP, packetType, width, height);
        texB = frameB.getSurface(0);
        frameC = context.createTexture(Pivot.TOP, packetType, width, height);
        texC = frameC.getSurface(0);
        depthBuffer = context.createDepthBuffer(frameC.getWidth(), frameC.getHeight());
        int n = layers.size();
        for (int i = 0; i < n; i++)
            ((PostEffect) layers.elementAt(i)).resize(width, height);
    }

    /**
     * Same lookup as getLayer.
     */
    PostEffect fetchLayer(int i)
    {
        return (PostEffect) layers.elementAt(i);
    }

    /**
     * Inserts into the given vector at i, which is not necessarily layers. A layer is accepted
     * when isRendered is true, which skips loadShaderParams, or when loadShaderParams succeeds. On
     * failure nothing changes.
     */
    boolean insertLayer(Vector vector, int i, PostEffect layer)
    {
        if (!layer.isRendered() && !layer.loadShaderParams())
            return false;
        vector.insertElementAt(layer, i);
        // Resizing here lets the new layer match targets that already exist.
        layer.resize(width, height);
        int border = layer.getBorder();
        // For example, with maxLayerIndex at 0, a layer with border 2 raises it to 2. Existing
        // targets keep their format until a begin method rebuilds them.
        if (border > maxLayerIndex)
            maxLayerIndex = border;
        layer.attached = true;
        return true;
    }

    /**
     * Same steps as insertLayer.
     */
    boolean addLayer(Vector vector, int i, PostEffect layer)
    {
        if (!layer.isRendered() && !layer.loadShaderParams())
            return false;
        vector.insertElementAt(layer, i);
        layer.resize(width, height);
        int border = layer.getBorder();
        if (border > maxLayerIndex)
            maxLayerIndex = border;
        layer.attached = true;
        return true;
    }

    /**
     * Same steps as insertLayer.
     */
    boolean placeLayer(Vector vector, int i, PostEffect layer)
    {
        if (!layer.isRendered() && !layer.loadShaderParams())
            return false;
        vector.insertElementAt(layer, i);
        layer.resize(width, height);
        int border = layer.getBorder();
        if (border > maxLayerIndex)
            maxLayerIndex = border;
        layer.attached = true;
        return true;
    }

    /**
     * Same steps as insertLayer.
     */
    boolean attachLayer(Vector vector, int i, PostEffect layer)
    {
        if (!layer.isRendered() && !layer.loadShaderParams())
            return false;
        vector.insertElementAt(layer, i);
        layer.resize(width, height);
        int border = layer.getBorder();
        if (border > maxLayerIndex)
            maxLayerIndex = border;
        layer.attached = true;
        return true;
    }

    /**
     * Same steps as removeLayer.
     */
    void disposeLayer(PostEffect layer)
    {
        layer.reset();
        layer.attached = false;
        layers.removeElement(layer);
    }

    /**
     * Same steps as removeLayer.
     */
    void dropLayer(PostEffect layer)
    {
        layer.reset();
        layer.attached = false;
        layers.removeElement(layer);
    }

    /**
     * Same lookup as getLayer.
     */
    PostEffect layerAtIndex(int i)
    {
        return (PostEffect) layers.elementAt(i);
    }

    /**
     * Same steps as initQuad, and it shares the same once-only guard.
     */
    void initQuadBuffer()
    {
        if (quadBuffer != null)
            return;
        quadBuffer = context.createVertexBuffer(false);
        quadBuffer.allocate(12, 4);
        ByteBuffer buffer = context.scratchBuffer;
        buffer.clear();
        buffer.putFloat(0.0F);
        buffer.putFloat(1.0F);
        buffer.putFloat(2.0F);
        quadBuffer.upload(0, buffer.position(), context.scratchBufferAddress);
        quadLayout = context.createVertexLayout(new SlotPacker[] {
            new SlotPacker(VertexElementKind.KIND_3)
        });
    }

    /**
     * Same lookup as getLayer.
     */
    PostEffect layerByIndex(int i)
    {
        return (PostEffect) layers.elementAt(i);
    }

    /**
     * Same steps as insertLayer. insertSorted calls this one.
     */
    boolean insertLayerAt(Vector vector, int i, PostEffect layer)
    {
        if (!layer.isRendered() && !layer.loadShaderParams())
            return false;
        vector.insertElementAt(layer, i);
        layer.resize(width, height);
        int border = layer.getBorder();
        if (border > maxLayerIndex)
            maxLayerIndex = border;
        layer.attached = true;
        return true;
    }

    /**
     * Same steps as insertLayer.
     */
    boolean addLayerAt(Vector vector, int i, PostEffect layer)
    {
        if (!layer.isRendered() && !layer.loadShaderParams())
            return false;
        vector.insertElementAt(layer, i);
        layer.resize(width, height);
        int border = layer.getBorder();
        if (border > maxLayerIndex)
            maxLayerIndex = border;
        layer.attached = true;
        return true;
    }

    /**
     * Same steps as releaseTargets.
     */
    void releaseAll()
    {
        if (multisampleTarget != null)
        {
            multisampleTarget.destroy();
            multisampleTarget = null;
        }
        if (multisampleTexture != null)
        {
            multisampleTexture.destroy();
            multisampleTexture = null;
        }
        if (multisampleDepth != null)
        {
            multisampleDepth.destroy();
            multisampleDepth = null;
        }
        if (drawTarget != null)
            drawTarget.destroy();
        if (texA != null)
            texA.destroy();
        if (texB != null)
            texB.destroy();
        if (texC != null)
            texC.destroy();
        if (frameA != null)
            frameA.destroy();
        if (frameB != null)
            frameB.destroy();
        if (frameC != null)
            frameC.destroy();
        if (depthBuffer != null)
            depthBuffer.destroy();
        int n = layers.size();
        for (int i = 0; i < n; i++)
            ((PostEffect) layers.elementAt(i)).reset();
    }

    /**
     * Same test as allLayersReady.
     */
    boolean isAllLayersDone()
    {
        int n = layers.size();
        for (int i = 0; i < n; i++)
            if (!((PostEffect) layers.elementAt(i)).isIdentity())
                return false;
        return true;
    }

    /**
     * Returns false without touching any state when there is nothing to filter, and the caller
     * then draws as usual. A true result obliges the caller to make exactly one end call.
     */
    boolean beginPass(int depthFlag, int format, int w, int h)
    {
        if (!layers.isEmpty() && !allLayersReady())
        {
            // Targets are built when none exist yet, and rebuilt when the size or sample count changes. lastLayerCount holds
            // the sample count of the current targets and starts at 0.
            if (drawTarget == null || width != w || height != h || context.antialiasingMode != lastLayerCount)
            {
                lastLayerCount = context.antialiasingMode;
                width = w;
                height = h;
                releaseTargets();
                allocateTargets();
            }
            // The scene is drawn into texC, with depth attached when a depth buffer exists.
            drawTarget.attachColor(0, texC);
            if (depthBuffer != null)
                drawTarget.attachDepth(depthBuffer);
            // With multisampling, the scene goes to the multisample target, and the end method
            // later blits it into drawTarget.
            if (multisampleTarget != null)
            {
                multisampleTarget.attachColor(0, multisampleTexture);
                multisampleTarget.attachDepth(multisampleDepth);
                context.pushFramebuffer(multisampleTarget, -535355395);
            }
            else
                context.pushFramebuffer(drawTarget, -960272867);
            context.clear(3, -16777216);
            context.setColorWriteMask(15);
            context.setStencilMode(0);
            // Throws when drawTarget is incomplete, after that target has already been pushed.
            if (!drawTarget.isComplete())
                throw new RuntimeException("");
            passActive = true;
            return true;
        }
        return false;
    }

    /**
     * Same steps as finishPass. Only the constant arguments to pop and push differ.
     */
    void endPassWithBlend()
    {
        if (passActive)
        {
            if (multisampleTarget != null)
            {
                context.popFramebuffer(multisampleTarget, (byte) 93);
                context.pushFramebuffer(drawTarget, -1204856031);
                multisampleTarget.blit(0, 0, width, height, 0, 0, true, depthBuffer != null);
            }
            renderLayers();
            passActive = false;
        }
    }

    /**
     * Same steps as finishPass. Only the constant arguments to pop and push differ.
     */
    void endPassWithDepth()
    {
        if (passActive)
        {
            if (multisampleTarget != null)
            {
                context.popFramebuffer(multisampleTarget, (byte) 54);
                context.pushFramebuffer(drawTarget, -1080039723);
                multisampleTarget.blit(0, 0, width, height, 0, 0, true, depthBuffer != null);
            }
            renderLayers();
            passActive = false;
        }
    }

    /**
     * Same steps as beginPass. Only the constant arguments to pushFramebuffer differ.
     */
    boolean beginPassWithDepth(int flags, int format, int w, int h)
    {
        if (!layers.isEmpty() && !allLayersReady())
        {
            if (drawTarget == null || width != w || height != h || context.antialiasingMode != lastLayerCount)
            {
                lastLayerCount = context.antialiasingMode;
                width = w;
                height = h;
                releaseTargets();
                allocateTargets();
            }
            drawTarget.attachColor(0, texC);
            if (depthBuffer != null)
                drawTarget.attachDepth(depthBuffer);
            if (multisampleTarget != null)
            {
                multisampleTarget.attachColor(0, multisampleTexture);
                multisampleTarget.attachDepth(multisampleDepth);
                context.pushFramebuffer(multisampleTarget, -316525212);
            }
            else
                context.pushFramebuffer(drawTarget, -709811861);
            context.clear(3, -16777216);
            context.setColorWriteMask(15);
            context.setStencilMode(0);
            if (!drawTarget.isComplete())
                throw new RuntimeException("");
            passActive = true;
            return true;
        }
        return false;
    }

    /**
     * Same steps as finishPass. Only the constant arguments to pop and push differ.
     */
    void endPassSimple()
    {
        if (passActive)
        {
            if (multisampleTarget != null)
            {
                context.popFramebuffer(multisampleTarget, (byte) 32);
                context.pushFramebuffer(drawTarget, 194213779);
                multisampleTarget.blit(0, 0, width, height, 0, 0, true, depthBuffer != null);
            }
            renderLayers();
            passActive = false;
        }
    }

    /**
     * Same steps as releaseTargets.
     */
    void releaseResources()
    {
        if (multisampleTarget != null)
        {
            multisampleTarget.destroy();
            multisampleTarget = null;
        }
        if (multisampleTexture != null)
        {
            multisampleTexture.destroy();
            multisampleTexture = null;
        }
        if (multisampleDepth != null)
        {
            multisampleDepth.destroy();
            multisampleDepth = null;
        }
        if (drawTarget != null)
            drawTarget.destroy();
        if (texA != null)
            texA.destroy();
        if (texB != null)
            texB.destroy();
        if (texC != null)
            texC.destroy();
        if (frameA != null)
            frameA.destroy();
        if (frameB != null)
            frameB.destroy();
        if (frameC != null)
            frameC.destroy();
        if (depthBuffer != null)
            depthBuffer.destroy();
        int n = layers.size();
        for (int i = 0; i < n; i++)
            ((PostEffect) layers.elementAt(i)).reset();
    }

    /**
     * Builds a new list ordered by getPassCount, placing the layer before the first existing layer
     * with a strictly greater count. For example, counts [1,2,2,3] with a new count of 2 give
     * [1,2,2,new,3].
     */
    boolean insertSorted(PostEffect layer)
    {
        Vector tempLayers = new Vector();
        boolean inserted = false;
        for (int i = 0; i < layers.size(); i++)
        {
            if (!inserted && layer.getPassCount() < layerAt(i).getPassCount())
            {
                inserted = true;
                if (!insertLayerAt(tempLayers, tempLayers.size(), layer))
                    return false;
            }
            tempLayers.addElement(layerAt(i));
        }
        // With no greater count found, the layer is appended at the end, which includes the
        // empty-list case.
        if (!inserted && !insertLayerAt(tempLayers, tempLayers.size(), layer))
            return false;
        // layers is replaced only on success. A failed insert returns false and leaves the old
        // list in place.
        layers = tempLayers;
        return true;
    }
}
