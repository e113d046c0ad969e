/**
 * Reads a slot, a text, an x value and a height from a packet, and each of its three action hooks
 * puts a speech bubble with that text on the entity fetched from the ScenePreloader slot. The same
 * class carries unrelated static helpers. One maps an id to a RunLevel constant. Another draws
 * either a loading bar or the map view with an optional fps and memory overlay. A third builds a
 * fallback camera scene.
 */
public class SpeechBubbleEffect extends ClientEffect {
    String text;
    int height;
    int x;
    int sourceSlot;

    @Override
    public void onActionA() {
        // The third argument is always 0, and the x and height values are the same ones in every
        // hook.
        ScenePreloader.slots[-13180695 * this.sourceSlot].get((short) -19968).setSpeechBubble(this.text, 761295709 * this.x, 0, -521467267 * this.height, (byte) -96);
    }

    @Override
    public void onActionB() {
        ScenePreloader.slots[-13180695 * this.sourceSlot].get((short) -32312).setSpeechBubble(this.text, 761295709 * this.x, 0, -521467267 * this.height, (byte) -62);
    }

    SpeechBubbleEffect(Packet packet) {
        super(packet);
        // The reads must follow the packet layout exactly: a short slot, a string, packed shorts
        // for x, then a short height.
        this.sourceSlot = packet.readShort(-1571801548) * -1867253927;
        this.text = packet.readString(-217825197);
        this.x = packet.readPackedShorts(1427493789) * -1288275723;
        this.height = packet.readShort(-2138824280) * 1314799317;
    }

    @Override
    public void onActionC(int unused) {
        ScenePreloader.slots[-13180695 * this.sourceSlot].get((short) -22043).setSpeechBubble(this.text, 761295709 * this.x, 0, -521467267 * this.height, (byte) -30);
    }

    /**
     * The constants are tested in order, and null is returned when no decoded levelId matches, so
     * callers must handle null.
     */
    static RunLevel fromId(int id, int unused) {
        if (RunLevel.LEVEL_A.levelId * 1559185445 == id) {
            return RunLevel.LEVEL_A;
        } else if (RunLevel.LEVEL_B.levelId * 1559185445 == id) {
            return RunLevel.LEVEL_B;
        } else {
            return RunLevel.LEVEL_C.levelId * 1559185445 == id ? RunLevel.LEVEL_C : null;
        }
    }

    static void drawLoadingBar(RenderContext2 renderer, int x, int y, int width, int height, short unused) {
        // The clip is set to the panel rectangle before either branch draws, so nothing spills
        // outside it.
        renderer.setClip(x, y, x + width, y + height);
        final int padding = 20;
        // progress bar shown until loading has finished
        if (2059861179 * CameraOffsetSub.loadStage < 100) {
            int centerX = x + width / 2;
            int centerY = height / 2 + y - 18 - padding;
            renderer.fillRect(x, y, width, height, -16777216, 0);
            // The 304-pixel outline starts 152 left of centre, and the fill below starts 2 pixels
            // inside it with a width that grows with loadStage.
            renderer.drawRect(centerX - 152, centerY, 304, 34, client.colors[client.colorIndex * -1630892157].getRGB(), 0);
            renderer.fillRect(centerX - 150, centerY + 2, 1884616241 * CameraOffsetSub.loadStage, 30, client.colorsAlt[-1630892157 * client.colorIndex].getRGB(), 0);
            DefaultMenuSprite.font.drawCentered(ErrorFormatter.INSTANCE.format(TextUtil.key, -1038575623), centerX, centerY + padding, client.colorsText[client.colorIndex * -1630892157].getRGB(), -1, 2120549594);
        } else {
            // The view spans width/scale on each side of the centre (loadStatus, sharedCounter),
            // and the y axis is flipped, so offsetY adds and maxOffsetY subtracts. With width 400,
            // scale 2 and centre x 1000, x runs from 800 to 1200.
            int offsetX = -313088529 * RsaHandshakeReader.loadStatus - (int)(width / CameraOffsetSub.scale);
            int offsetY = -1888241149 * MapCenter.sharedCounter + (int)(height / CameraOffsetSub.scale);
            int maxOffsetX = (int)(width / CameraOffsetSub.scale) + -313088529 * RsaHandshakeReader.loadStatus;
            int maxOffsetY = -1888241149 * MapCenter.sharedCounter - (int)(height / CameraOffsetSub.scale);
            // Shared statics get the minimum corner and the full extent, which is twice the
            // half-span, e.g. 400 in the example above.
            ObjectModelCache.counter = 1675670315 * (-313088529 * RsaHandshakeReader.loadStatus - (int)(width / CameraOffsetSub.scale));
            MapViewY.minY = 2069566035 * (-1888241149 * MapCenter.sharedCounter - (int)(height / CameraOffsetSub.scale));
            MapViewWidth.width = 1006943087 * (int)(width * 2 / CameraOffsetSub.scale);
            MapViewHeight.height = -213123823 * (int)(2 * height / CameraOffsetSub.scale);
            CameraOffsetSub.activeCamera = CameraOffsetSub.defaultCamera;
            // The map bounds are shifted by the camera base, and the screen rectangle's bottom is
            // one pixel past y + height.
            CameraOffsetSub.setViewBounds(CameraOffsetSub.baseX + offsetX, offsetY + CameraOffsetSub.baseY, maxOffsetX + CameraOffsetSub.baseX, maxOffsetY + CameraOffsetSub.baseY, x, y, x + width, 1 + (y + height));
            CameraOffsetSub.render(renderer, !CameraOffsetSub.flagA, !CameraOffsetSub.flagB, client.flagC, false);
            SceneRenderer.updateEntities(renderer, CameraOffsetSub.getScene(renderer), 0, 0, 1036955558);
            if (client.flagD) {
                // Overlay lines are anchored at the bottom-right corner and each later line moves
                // 15 pixels up.
                int coordX = width + x - 5;
                int coordY = height + y - 8;

                FontRenderer.font.drawText("Fps: " + CacheFileHolder.framesPerSecond * -1303242431 + " (" + -1242009319 * CacheFileHolder.frameDuration + " ms)", coordX, coordY, 16776960, -1, (byte) -73);
                coordY -= 15;

                Runtime rt = Runtime.getRuntime();
                // Used heap is total minus free, in KiB; above 65536 KiB (64 MiB) it is drawn in a
                // second colour.
                int mem = (int)((rt.totalMemory() - rt.freeMemory()) / 1024L);
                int memColor = 16776960;
                if (mem > 65536) {
                    memColor = 16711680;
                }

                FontRenderer.font.drawText("Mem:" + mem + "k", coordX, coordY, memColor, -1, (byte) 80);
                coordY -= 15;
            }

            // The camera timer is reset only after the map has been rendered; the loading-bar
            // branch never touches it.
            CameraOffsetSub.defaultCamera.setTimer(5, -1750220519);
        }
    }

    /**
     * A CounterException during setup is swallowed, so the view size and flag are still set even if
     * controller setup failed.
     */
    static void initFallbackScene(SceneUpdate src, int unused) {
        // A new scene replaces any earlier one on every call, before any setup can fail.
        FallbackScene.scene = new CameraBaseImpl(client.renderer);
        FallbackScene.scene.setCameraMode(ToggleState.AUTO, -671646522);

        try {
            // The casts are outside the catch, so a controller or renderer of another type throws
            // rather than being swallowed.
            SceneRenderer controller = (SceneRenderer) FallbackScene.scene.createController(ModeType3.DEFAULT, false, -1826119376);
            RenderableEntity renderer = (RenderableEntity) FallbackScene.scene.createRenderer(ScreenMode2.WINDOWED, false, 198191558);
            controller.applyUpdate(src, (byte) -57);
            renderer.setRotation(new Quaternion(0.0F, 0.0F, 0.0F), (byte) 20);
            FallbackScene.scene.setLookOffset(Vector3.of(99999.0F, 99999.0F, 99999.0F), -1515998134);
            FallbackScene.scene.setMaxPosition(Vector3.of(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 1066733810);
            FallbackScene.scene.setPositionOffset(Vector3.of(99999.0F, 99999.0F, 99999.0F), 779755307);
            FallbackScene.scene.setMinPosition(Vector3.of(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 45);
        } catch (CounterException e) {
        }

        // The view size comes from the clock after the try, so it does not depend on the setup
        // having succeeded.
        FallbackScene.viewWidth = ClockService.clock.getWidth((byte) -46) * -2014260053;
        FallbackScene.viewHeight = ClockService.clock.getHeight(960417395) * -483481531;
        FallbackScene.flag = true;
    }
}
