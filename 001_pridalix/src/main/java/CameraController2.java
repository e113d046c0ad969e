/*
 * Keeps one camera's configuration and drives the objects that carry it out: a renderer and a
 * movement built by type-keyed factories, plus attachments held in a CacheTable. Each frame,
 * updateScene advances the renderer, the movement and every attachment by the time step. render
 * draws only when isReady finds both renderer and movement present and ready, then chooses a
 * perspective or orthographic projection from the clip range and pitch limits and draws the
 * attachments. applyCamera hands bounds, offsets or scale slots to one of three physics routines,
 * picked by state, while yaw and pitch are derived from the movement position and the renderer
 * position. Static helpers serve script stack operations, a widget link packet, and a text
 * console's drawing and command handling.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Iterator;

/**
 * Camera state for one source type and host, owning a renderer, a movement and a table of
 * attachments. Most setters run only while isValidPlatformModeChecked() holds and throw
 * EmptyException otherwise. The offset, bound and transition setters also need
 * state.flag, and the scale setters need it false, so set the state before those values.
 */
public abstract class CameraController2 {

    float defaultZoom = 1.0F;
    float defaultDistance = 5120.0F;
    boolean pitchEnabled;
    /**
     * Zero after construction and after each reset. The setTransition family is its other writer,
     * and applyCamera passes it to the state zero and state one routines but not to state two.
     */
    int animTick;
    /**
     * Records the type last passed to createMovement, even one that matched no factory branch; in
     * that case movement keeps whatever object it held before.
     */
    ChannelMode2 movementType;
    /**
     * Fixed at construction. Together with mode it decides isValidPlatformModeChecked, and the
     * resets read it to decide whether SECONDARY mode may be chosen.
     */
    ScriptAction sourceType;
    /**
     * The anchor starts at (5120, 10, 1) in the constructor and in the resetAnchor methods, and
     * the resets leave it alone. applyCamera passes anchorX with anchorY in states zero and one,
     * and anchorX with anchorZ in state two.
     */
    float anchorZ;
    float anchorX;
    float anchorY;
    /**
     * Built in the constructor with argument 8. Entries are filed under a key computed from each
     * attachment's flags; the table is iterated by every update and render and emptied by every
     * reset.
     */
    CacheTable attachments;
    /**
     * The type last passed to createRenderer. getSourceType and getSourceTypeValue return this
     * field, not sourceType.
     */
    ConnectionState2 rendererType;
    /**
     * True after each reset, changed by setRotationEnabled and the setRotationLocks methods, and
     * read back through the isYawEnabled and isPitchEnabled getters.
     */
    boolean yawEnabled;
    /**
     * Both limits reset to pi/2. When projection is DEFAULT, render passes them with the clip
     * range to setPerspective; the setters accept any pair, in either order.
     */
    float pitchMax;
    float pitchMin;
    /**
     * Supplied at construction and returned by the getHost methods; nothing in this class
     * reassigns it.
     */
    RenderableBase host;
    /**
     * PRIMARY or SECONDARY, set by a reset or by the unguarded setMode methods. While it is
     * PRIMARY, createRenderer and createMovement need platformFlag true.
     */
    ToggleState mode;
    /**
     * Null after each reset until createMovement builds one; isReady needs it non-null and
     * visible.
     */
    Movement movement;
    /**
     * Equal to the far and near defaults that setClipRange and the resets write as literals.
     */
    static final int MAX_RANGE = 10000;
    static final int DEFAULT_NEAR = 50;
    float baseScale = 10.0F;
    float nearClip;
    float farClip;
    float scaleBAltFactor;
    /**
     * Chooses the physics routine applyCamera runs. Zero, one and two have branches, and any other
     * value makes applyCamera do nothing. The resets set it to one.
     */
    SizeMode state;
    AbstractRenderer renderer;
    /**
     * Has no initializer; the constructor creates both scale vectors before its reset call, which
     * writes into them.
     */
    Vector3 scaleAAlt;
    Vector3 scaleBAlt;
    /**
     * applyCamera uses cameraOffset when usePrimary is false and lookOffset when it is true, and
     * both reset to (100, 100, 100). The setters copy into these objects rather than replacing
     * them.
     */
    Vector3 cameraOffset = new Vector3();
    float scaleAAltFactor;
    /**
     * Paired with lookOffset when usePrimary is true, while minBounds pairs with cameraOffset.
     * After a reset both bounds hold positive infinity in every component.
     */
    Vector3 maxBounds = new Vector3();
    /**
     * render multiplies it by a constant before passing it to setOrthoScaled, so the stored int is
     * not the value the projection receives.
     */
    int viewAngle;
    /**
     * RunLevel.DEFAULT, written by every reset, makes render use a perspective projection; any
     * other value selects the orthographic one.
     */
    CameraProjection projection;
    float moveRate;
    float transitionFactor;
    Vector3 minBounds = new Vector3();
    Vector3 lookOffset = new Vector3();
    /**
     * Float division by zero gives positive infinity instead of throwing, so this equals
     * Float.POSITIVE_INFINITY.
     */
    public static final float INFINITY = 1.0F / 0.0F;

    /**
     * Puts four MinimapRenderer statics back to fixed values, with minimapMode set to zero.
     */
    static void resetCounters(byte d) {
        MinimapRenderer.minimapMode = 0;
        MinimapRenderer.targetMarkerType = 803911139;
        MinimapRenderer.hintOffsetX = 32269325;
        MinimapRenderer.hintOffsetY = -1619147927;
    }

    /**
     * Unlike the offset and scale setters it ignores state.flag. That makes it the step that moves
     * the controller between the setters that need flag and the scale setters that need it false.
     */
    public void setState(SizeMode newState, int garbage) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.state = newState;
        }
    }

    boolean isValidPlatformModeCheck() { // identical to isValidPlatformModeAgain
        return sourceType == ScriptAction.KIND_A && ToggleState.PRIMARY == this.mode ? true : this.sourceType == ScriptAction.KIND_B && ToggleState.SECONDARY == this.mode;
    }

    public ToggleState getMode(int garbage) {
        return this.mode;
    }

    /**
     * Drops renderer and movement, so isReady stays false until both factories run again, and
     * returns every tunable value to its default. The anchor, host and sourceType are left
     * unchanged.
     */
    public void resetCamera(boolean platformFlag, byte garbage) { // identical to all other camera initium except for their int value
        this.projection = RunLevel.DEFAULT;
        this.rendererType = null;
        this.renderer = null;
        this.movementType = null;
        this.movement = null;
        // SECONDARY is chosen only for a source other than KIND_A with platformFlag set. For
        // example, KIND_B with true gives SECONDARY and passes the platform check; KIND_B with
        // false gives PRIMARY, the check then fails, and the guarded setters throw.
        if (ScriptAction.KIND_A != this.sourceType && platformFlag) {
            this.mode = ToggleState.SECONDARY;
        } else {
            this.mode = ToggleState.PRIMARY;
        }

        // State one routes applyCamera to the VectorPhysics branch until setState picks another
        // state.
        this.state = SizeMode.one;
        this.cameraOffset.set(100.0F, 100.0F, 100.0F);
        this.lookOffset.set(100.0F, 100.0F, 100.0F);
        this.moveRate = 0.05F;
        // The physics routines receive these infinite bounds until a bound setter copies in finite
        // values.
        this.minBounds.set(INFINITY, INFINITY, INFINITY);
        this.maxBounds.set(INFINITY, INFINITY, INFINITY);
        this.scaleAAlt.set(1.0F, 1.0F, 1.0F);
        this.scaleBAlt.set(1.0F, 1.0F, 1.0F);
        this.scaleAAltFactor = 1.1F;
        this.scaleBAltFactor = 1.1F;
        this.nearClip = 50.0F;
        this.farClip = 10000.0F;
        this.pitchMax = 1.5707964F;
        this.pitchMin = 1.5707964F;
        this.viewAngle = -2062203767;
        this.yawEnabled = true;
        this.pitchEnabled = true;
        this.animTick = 0;
        this.transitionFactor = 1.0F;
        this.attachments.emptyCache(-929481554);
    }

    /**
     * Advances the renderer, then the movement, then each attachment by deltaTime. A missing
     * renderer or movement is skipped, but the attachments are updated either way; only the
     * movement receives the tile data and the scene origin.
     */
    public void updateScene(float deltaTime, int[][][] tileData, TileFlags tileFlags, int sceneX, int sceneY, int garbage) {
        if (this.renderer != null) {
            this.renderer.setOpacity(deltaTime, 1107982170);
        }

        if (this.movement != null) {
            this.movement.drawTerrain(deltaTime, tileData, tileFlags, sceneX, sceneY, (byte)20);
        }

        Iterator iterator = this.attachments.iterator();

        while (iterator.hasNext()) {
            ClientResetTask attachment = (ClientResetTask)iterator.next();
            attachment.setVolume(deltaTime, -1571135042);
        }

    }

    /**
     * Has no guard. Because the platform check compares mode against sourceType, switching mode
     * can turn that check on or off.
     */
    public void setMode(ToggleState newMode, int garbage) {
        this.mode = newMode;
    }

    /**
     * Refused only when mode is PRIMARY and platformFlag is false; the platform check itself is
     * not consulted. It records the type, builds the matching renderer around this controller and
     * returns it.
     */
    public AbstractRenderer createRenderer(ConnectionState2 rendererType, boolean platformFlag, int garbage) throws EmptyException {
        if (this.mode == ToggleState.PRIMARY && !platformFlag) {
            throw new EmptyException();
        } else {
            this.rendererType = rendererType;
            // Seven types map to seven renderer classes. A type outside them, or null, still
            // overwrites rendererType but leaves renderer as it was (possibly null after a reset),
            // and that value is returned.
            if (ConnectionState2.TYPE_1 == rendererType) {
                this.renderer = new AbstractRenderer_Sub5(this);
            } else if (rendererType == ConnectionState2.TYPE_2) {
                this.renderer = new AbstractRenderer_Sub4(this);
            } else if (ConnectionState2.TYPE_3 == rendererType) {
                this.renderer = new AbstractRenderer_Sub2(this);
            } else if (ConnectionState2.TYPE_4 == rendererType) {
                this.renderer = new AbstractRenderer_Sub1_Sub3(this);
            } else if (ConnectionState2.TYPE_5 == rendererType) {
                this.renderer = new AbstractRenderer_Sub1_Sub1(this);
            } else if (ConnectionState2.TYPE_6 == rendererType) {
                this.renderer = new AbstractRenderer_Sub3(this);
            } else if (rendererType == ConnectionState2.TYPE_7) {
                this.renderer = new AbstractRenderer_Sub1_Sub2(this);
            }

            return this.renderer;
        }
    }

    /**
     * Same test as isValidPlatformModeChecked, without the int parameter.
     */
    boolean isValidPlatformMode() {
        return this.sourceType == ScriptAction.KIND_A && ToggleState.PRIMARY == this.mode ? true : this.sourceType == ScriptAction.KIND_B && ToggleState.SECONDARY == this.mode;
    }

    /**
     * True for KIND_A with PRIMARY or KIND_B with SECONDARY; every other pairing, including a null
     * sourceType, gives false. Right after construction it holds for KIND_A and KIND_B sources,
     * because the reset picks the matching mode.
     */
    boolean isValidPlatformModeChecked(int garbage) {
        return this.sourceType == ScriptAction.KIND_A && ToggleState.PRIMARY == this.mode ? true : this.sourceType == ScriptAction.KIND_B && ToggleState.SECONDARY == this.mode;
    }

    /**
     * Stores both limits as given, with no range or ordering check; render feeds them to
     * setPerspective.
     */
    public void setPitchLimits(float minPitch, float maxPitch) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.pitchMin = minPitch;
            this.pitchMax = maxPitch;
        }
    }

    /**
     * Stores the rate with no range check. It is read back through getMoveRate and getMoveRateB.
     */
    public void setMoveRate(float newMoveRate, int garbage) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.moveRate = newMoveRate;
        }
    }

    /**
     * The id must be the key that addAttachment computed from the attachment's flags.
     */
    public ClientResetTask getAttachment(int id) {
        return (ClientResetTask)this.attachments.takeByKey(id);
    }

    /**
     * The guard and the copy match setMinBoundsB and setMinBoundsC.
     */
    public void setMinBoundsChecked(Vector3 bounds, byte garbage) throws EmptyException {
        // Bounds can only be set in a state whose flag is true. The vector is copied into
        // the existing minBounds through setFrom.
        if (this.isValidPlatformModeChecked(684624429) && this.state.flag) {
            this.minBounds.setFrom(bounds);
        } else {
            throw new EmptyException();
        }
    }

    /**
     * Copies into the existing maxBounds, which applyCamera uses when usePrimary is true.
     */
    public void setMaxBoundsChecked(Vector3 value, int garbage) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && this.state.flag) {
            this.maxBounds.setFrom(value);
        } else {
            throw new EmptyException();
        }
    }

    /**
     * Sets both flags together; to keep one unchanged, pass its current value.
     */
    public void setRotationEnabled(boolean enableYaw, boolean enablePitch, byte garbage) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.yawEnabled = enableYaw;
            this.pitchEnabled = enablePitch;
        }
    }

    /**
     * Fills a quaternion taken from Quaternion.acquireNew with yaw, pitch and a roll of zero. When
     * the movement or renderer position is unavailable, yaw comes out as pi and pitch as 0, so the
     * result is not an all-zero rotation.
     */
    public Quaternion buildOrientation(int garbage) {
        Quaternion quat = Quaternion.acquireNew();
        quat.setEuler(this.getYaw((byte)92), this.getPitch(2092125292), this.getRoll(1354588715));
        return quat;
    }

    /**
     * Copies into cameraOffset, the offset applyCamera uses when usePrimary is false.
     */
    public void setCameraOffsetChecked(Vector3 offset, int garbage) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && this.state.flag) {
            this.cameraOffset.setFrom(offset);
        } else {
            throw new EmptyException();
        }
    }

    /**
     * Copies into lookOffset, the offset applyCamera uses when usePrimary is true.
     */
    public void setLookOffsetChecked(Vector3 offset, int garbage) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && this.state.flag) {
            this.lookOffset.setFrom(offset);
        } else {
            throw new EmptyException();
        }
    }

    public float getFarClipValue() {
        return this.farClip;
    }

    public void setScaleASecondary(Vector3 scale, float deltaScale, short garbage) throws EmptyException {
        // The scale pair is the opposite of the offset setters: it is accepted only when
        // flag is false.
        if (this.isValidPlatformModeChecked(684624429) && !this.state.flag) {
            this.scaleAAlt.setFrom(scale);
            this.scaleAAltFactor = deltaScale;
        } else {
            throw new EmptyException();
        }
    }

    public void setScaleBSecondary(Vector3 scale, float deltaScale, byte garbage) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && !this.state.flag) {
            this.scaleBAlt.setFrom(scale);
            this.scaleBAltFactor = deltaScale;
        } else {
            throw new EmptyException();
        }
    }

    /**
     * Values below 1 are replaced by the defaults before the ordering check. For example, (0.5, 0)
     * becomes (50, 10000) and is stored, while (20000, 0) becomes (20000, 10000) and throws
     * because near is not below far.
     */
    public void setClipRange(float near, float far, int garbage) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            if (near < 1.0F) {
                near = 50.0F;
            }

            if (far < 1.0F) {
                far = 10000.0F;
            }

            // Equal values throw as well, so near must end up strictly below far.
            if (near >= far) {
                throw new EmptyException();
            } else {
                this.nearClip = near;
                this.farClip = far;
            }
        }
    }

    /**
     * Same effect as setPitchLimits.
     */
    public void setPitchLimitsB(float minPitch, float maxPitch, byte garbage) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.pitchMin = minPitch;
            this.pitchMax = maxPitch;
        }
    }

    /**
     * Pitch is atan2 of the negated vertical difference over the horizontal length. That length is
     * never negative, so the result lies in [-pi/2, pi/2]; for a diff of (3, -4, 4) the length is
     * 5 and the pitch is atan2(4, 5), about 0.675. It returns 0 when either position is missing.
     */
    public float getPitch(int garbage) {
        Vector3 cameraPos = this.getMovementPosition(32852);
        Vector3 targetPos = this.getRendererPosition((byte)0);
        float slope = 0.0F;
        if (cameraPos != null && targetPos != null) {
            Vector3 diff = Vector3.difference(targetPos, cameraPos);
            float dist = (float)Math.sqrt((double)(diff.z * diff.z + diff.x * diff.x));
            slope = (float)Math.atan2((double)(-diff.y), (double)dist);
            // Both positions go to recycle once they are used. When only one of them was
            // available, neither is recycled.
            cameraPos.recycle();
            targetPos.recycle();
        }

        return slope;
    }

    float getPitchOffset() {
        return 0.0F;
    }

    /**
     * Writes the same vector and factor to both scale slots. Like the single-slot setters, it is
     * accepted only when flag is false.
     */
    public void setScaleBoth(Vector3 scale, float deltaScale, int garbage) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && !this.state.flag) {
            this.scaleAAlt.setFrom(scale);
            this.scaleBAlt.setFrom(scale);
            this.scaleAAltFactor = deltaScale;
            this.scaleBAltFactor = deltaScale;
        } else {
            throw new EmptyException();
        }
    }

    /**
     * The key is attachment.flags times a constant, computed at insertion. A null attachment
     * throws NullPointerException when flags is read.
     */
    public void addAttachment(ClientResetTask attachment, int garbage) {
        this.attachments.putNode(attachment, 70663285 * attachment.flags);
    }

    /**
     * Takes the entry by key and unlinks it; a key with no entry does nothing.
     */
    public void disposeAttachment(int id, byte garbage) {
        ClientResetTask attachment = (ClientResetTask)this.attachments.takeByKey(id);
        if (attachment != null) {
            attachment.unlink((byte)-100);
        }

    }

    /**
     * Stores all three coordinates; resetAnchor restores (5120, 10, 1).
     */
    public void setAnchor(float x, float y, float z) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.anchorX = x;
            this.anchorY = y;
            this.anchorZ = z;
        }
    }

    public boolean isPitchEnabled(int garbage) {
        return this.pitchEnabled;
    }

    /**
     * True only when renderer and movement both exist, the renderer reports ready and the movement
     * reports visible. The renderer is checked first, so isVisible is not called when the renderer
     * is not ready.
     */
    public boolean isReady(int garbage) {
        if (this.renderer != null && this.movement != null) {
            if (!this.renderer.isReady(2147189728)) {
                return false;
            } else if (!this.movement.isVisible((byte)16)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Inside this method the WorldState parameter named state hides the SizeMode field of the same
     * name.
     */
    public void render(WorldState state, Matrix transform, Matrix42 modelView, int sceneX, int sceneY, byte garbage) {
        // isReady guarantees that renderer and movement are non-null for the calls below.
        if (this.isReady(56782300)) {
            // The renderer draws first, using the movement's current height, and the movement
            // applies its location to the same WorldState afterwards.
            this.renderer.drawQuad(state, transform, sceneX, sceneY, this.movement.getHeightAt(1685269830), -2128831957);
            this.movement.applyLocation(state, sceneX, sceneY, -879018044);
            // DEFAULT builds a perspective from the clip range and pitch limits; any other value
            // builds an orthographic projection from the clip range and the scaled viewAngle.
            if (this.projection == RunLevel.DEFAULT) {
                modelView.setPerspective(this.nearClip, this.farClip, this.pitchMin, this.pitchMax);
            } else {
                modelView.setOrthoScaled(this.nearClip, this.farClip, 595540125 * this.viewAngle);
            }

            // Attachments are drawn only once the camera is ready, whereas updateScene updates
            // them regardless.
            Iterator iterator = this.attachments.iterator();

            while (iterator.hasNext()) {
                ClientResetTask attachment = (ClientResetTask)iterator.next();
                attachment.renderWithFlags(state, transform, modelView, (byte)-82);
            }

        }
    }

    /**
     * Needs flag. animTick is stored scaled, and applyCamera reads it back through its
     * own multiplier.
     */
    public void setTransition(int tickCount, float speed, byte garbage) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && this.state.flag) {
            this.animTick = tickCount * 1069556687;
            this.transitionFactor = speed;
        } else {
            throw new EmptyException();
        }
    }

    float getRoll(int garbage) {
        return 0.0F;
    }

    float getRollOffset() {
        return 0.0F;
    }

    boolean isValidPlatformModeAgain() {
        return this.sourceType == ScriptAction.KIND_A && ToggleState.PRIMARY == this.mode ? true : this.sourceType == ScriptAction.KIND_B && ToggleState.SECONDARY == this.mode;
    }

    /**
     * Script operation. It moves the object stack pointer, reads compareTo at the new position and
     * index in the slot after it, takes startIndex from the int stack, then moves the int stack
     * pointer again and writes compareTo.indexOf(index, startIndex) into an int slot.
     */
    static final void stringIndexOf(ScriptState state, int garbage) {
        state.objectStackPointer -= -1811494574;
        String compareTo = (String)state.objectStack[state.objectStackPointer * 157384601];
        String index = (String)state.objectStack[1 + 157384601 * state.objectStackPointer];
        int startIndex = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // String.indexOf gives -1 when index is absent or startIndex is past the end, and it
        // treats a negative startIndex as zero. For example, searching "abcabc" for "c" from 3
        // gives 5.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = compareTo.indexOf(index, startIndex);
    }

    /**
     * Moves the int stack pointer and writes the scene value, scaled by a constant, into an int
     * stack slot.
     */
    static final void pushSceneValue(ScriptState state, short garbage) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ComponentLoader.sceneState.sceneValue * 1004673827;
    }

    public AbstractRenderer getRenderer(int garbage) {
        return this.renderer;
    }

    public RenderableBase getHost(int garbage) {
        return this.host;
    }

    /**
     * Returns rendererType, the type given to createRenderer, not the sourceType passed to the
     * constructor.
     */
    public ConnectionState2 getSourceType(short garbage) {
        return this.rendererType;
    }

    public ChannelMode2 getMovementKind(int garbage) {
        return this.movementType;
    }

    /**
     * Null when there is no movement or it is not visible. getPitch and getYaw pass a non-null
     * result to recycle.
     */
    public Vector3 getMovementPosition(int garbage) {
        return this.movement != null && this.movement.isVisible((byte)74) ? this.movement.getTileTable(754960700) : null;
    }

    /**
     * The array from the movement's getVertexColors, or null under the same conditions as
     * getMovementPosition.
     */
    public double[] getMovementArray(int garbage) {
        return this.movement != null && this.movement.isVisible((byte)47) ? this.movement.getVertexColors((short)-1803) : null;
    }

    /**
     * Sends nothing unless client.widgetLinkEnabled is set. When src has params and a widget is
     * found at the current target ids, it first queues a LinkedNode_Sub17 action carrying source,
     * target and params; the packet is sent whether or not that action was queued.
     */
    static void sendWidgetPacket(ObjectDefinition src, int garbage) {
        if (client.widgetLinkEnabled) {
            if (src.params != null) {
                ObjectDefinition target = WidgetLookup.getWidgetChild(ClientTimer.sharedCount * 1316084265, client.actionTargetId * -1748971109, (byte)88);
                if (target != null) {
                    LinkedNode_Sub17 acc = new LinkedNode_Sub17();
                    acc.source = src;
                    acc.target = target;
                    acc.params = src.params;
                    ActionQueue.addAction(acc, -880825640);
                }
            }

            // Writes a fixed-size layout in this order: target id int, shared count short, last
            // map id byte, src hashId short through writeShortAlt, rawHash byte, hashB int.
            // Reordering or resizing any field changes the packet's byte layout.
            OutgoingPacket packet = SoundChannel_Sub1.createChannel(PacketSizeType.FIXED_SIZE, client.connection.outBuffer, 1570241343);
            packet.packet.writeInt(-1748971109 * client.actionTargetId, 1196598069);
            packet.packet.writeShort(1316084265 * ClientTimer.sharedCount, (byte)5);
            packet.packet.writeByte(-448716309 * client.lastMapId, -2071225555);
            packet.packet.writeShortAlt(766496395 * src.hashId, (byte)76);
            packet.packet.writeByte(src.rawHash * -851493573, -1699682562);
            packet.packet.writeInt(1717968391 * src.hashB, 1751880057);
            client.connection.sendPacket(packet, 1389508427);
        }

    }

    // Resolves the widget by its own parent id, or else by the interface node whose interface id matches the widget's.
    public static final ObjectDefinition findParentWidget(WidgetGroup group, ObjectDefinition widget, int garbage) {
        // A product other than -1 returns the group's widget for that id directly, even when the
        // lookup yields null, without searching the interface nodes.
        if (-1 != -758478775 * widget.ambientIntensity) {
            return group.getWidget(widget.ambientIntensity * -758478775, 780891043);
        }

        // With skipParentLookup set, null is returned without any search.
        if (!group.skipParentLookup) {
            // The unsigned shift keeps the top 16 bits, so the id is never negative; a hashId
            // product of 0x00050012 gives interface 5.
            int interfaceId = widget.hashId * 766496395 >>> 16;
            NodeTableIterator iterator = new NodeTableIterator(client.interfaceNodes);

            // The first node whose interface id matches decides the result; if none matches, the
            // result is null.
            for (InterfaceNode node = (InterfaceNode)iterator.first((short)436); node != null; node = (InterfaceNode)iterator.next()) {
                if (interfaceId == node.interfaceId * -1927888807) {
                    return WidgetCache.getWidget((int)(node.key * -1335069911031386367L), -641052432);
                }
            }

            return null;
        }

        return null;
    }

    /**
     * Refused only when mode is PRIMARY and platformFlag is false. Five types map to five movement
     * classes; any other value still updates movementType but keeps the previous movement, and
     * that object is returned.
     */
    public Movement createMovement(ChannelMode2 type, boolean platformFlag, int crap) throws EmptyException {
        if (ToggleState.PRIMARY == this.mode && !platformFlag) {
            throw new EmptyException();
        } else {
            this.movementType = type;
            if (ChannelMode2.TYPE_1 == type) {
                this.movement = new Movement_Sub1(this);
            } else if (ChannelMode2.TYPE_2 == type) {
                this.movement = new Movement_Sub3(this);
            } else if (ChannelMode2.TYPE_3 == type) {
                this.movement = new Movement_Sub2_Sub2(this);
            } else if (ChannelMode2.TYPE_0 == type) {
                this.movement = new Movement_Sub2_Sub1(this);
            } else if (type == ChannelMode2.TYPE_4) {
                this.movement = new Movement_Sub2_Sub3(this);
            }

            return this.movement;
        }
    }

    public float getNearClipValue() {
        return this.nearClip;
    }

    /**
     * Yaw is pi minus atan2(x, z) of the horizontal difference, which gives a value in [0, 2pi).
     * For a diff of (0, y, 1), atan2 is 0 and yaw is pi; for (1, y, 0), atan2 is pi/2 and yaw is
     * pi/2. Without both positions the angle stays 0 and pi is returned.
     */
    public float getYaw(byte drop) {
        Vector3 cameraPos = this.getMovementPosition(32852);
        Vector3 targetPos = this.getRendererPosition((byte)0);
        float angle = 0.0F;
        if (cameraPos != null && targetPos != null) {
            Vector3 diff = Vector3.difference(cameraPos, targetPos);
            diff.y = 0.0F;
            angle = (float)Math.atan2((double)diff.x, (double)diff.z);
            cameraPos.recycle();
            targetPos.recycle();
        }

        return (float)(Math.PI - (double)angle);
    }

    float getYawOffset() {
        return 0.0F;
    }

    /**
     * Same effect as setMoveRate.
     */
    public void setMoveRateB(float newMoveRate) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.moveRate = newMoveRate;
        }
    }

    /**
     * Returns the field itself, so any change a caller makes to the vector reaches applyCamera
     * without passing through the guarded setters.
     */
    public Vector3 getMinBounds(int garbage) {
        return this.minBounds;
    }

    public Vector3 getMaxBounds(int garbage) {
        return this.maxBounds;
    }

    public void setCameraOffsetB(Vector3 offset) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && this.state.flag) {
            this.cameraOffset.setFrom(offset);
        } else {
            throw new EmptyException();
        }
    }

    /**
     * Returns the live cameraOffset, not a copy.
     */
    public Vector3 getCameraOffset(int garbage) {
        return this.cameraOffset;
    }

    /**
     * Same result as getMovementPosition.
     */
    public Vector3 getMovementVector() {
        return this.movement != null && this.movement.isVisible((byte)16) ? this.movement.getTileTable(247377256) : null;
    }

    public float getNearClipByte(byte garbage) {
        return this.nearClip;
    }

    public float getFarClipByte(byte garbage) {
        return this.farClip;
    }

    public float getMinPitchShort(short garbage) {
        return this.pitchMin;
    }

    public boolean isYawEnabled(int garbage) {
        return this.yawEnabled;
    }

    /**
     * Only runs the platform check: it throws EmptyException when the check fails and otherwise
     * returns with nothing changed.
     */
    public void validateScale(float scale, byte garbage) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        }
    }

    public float getNearClipAlt() {
        return this.nearClip;
    }

    /**
     * Performs the same reset as resetCamera, including the choice of mode from sourceType and
     * platformFlag.
     */
    public void clearCamera(boolean platformFlag) {
        this.projection = RunLevel.DEFAULT;
        this.rendererType = null;
        this.renderer = null;
        this.movementType = null;
        this.movement = null;
        if (ScriptAction.KIND_A != this.sourceType && platformFlag) {
            this.mode = ToggleState.SECONDARY;
        } else {
            this.mode = ToggleState.PRIMARY;
        }

        this.state = SizeMode.one;
        this.cameraOffset.set(100.0F, 100.0F, 100.0F);
        this.lookOffset.set(100.0F, 100.0F, 100.0F);
        this.moveRate = 0.05F;
        this.minBounds.set(INFINITY, INFINITY, INFINITY);
        this.maxBounds.set(INFINITY, INFINITY, INFINITY);
        this.scaleAAlt.set(1.0F, 1.0F, 1.0F);
        this.scaleBAlt.set(1.0F, 1.0F, 1.0F);
        this.scaleAAltFactor = 1.1F;
        this.scaleBAltFactor = 1.1F;
        this.nearClip = 50.0F;
        this.farClip = 10000.0F;
        this.pitchMax = 1.5707964F;
        this.pitchMin = 1.5707964F;
        this.viewAngle = -2062203767;
        this.yawEnabled = true;
        this.pitchEnabled = true;
        this.animTick = 0;
        this.transitionFactor = 1.0F;
        this.attachments.emptyCache(1621543318);
    }

    /**
     * Performs the same reset as resetCamera, including the choice of mode.
     */
    public void restoreCamera(boolean platformFlag) {
        this.projection = RunLevel.DEFAULT;
        this.rendererType = null;
        this.renderer = null;
        this.movementType = null;
        this.movement = null;
        if (ScriptAction.KIND_A != this.sourceType && platformFlag) {
            this.mode = ToggleState.SECONDARY;
        } else {
            this.mode = ToggleState.PRIMARY;
        }

        this.state = SizeMode.one;
        this.cameraOffset.set(100.0F, 100.0F, 100.0F);
        this.lookOffset.set(100.0F, 100.0F, 100.0F);
        this.moveRate = 0.05F;
        this.minBounds.set(INFINITY, INFINITY, INFINITY);
        this.maxBounds.set(INFINITY, INFINITY, INFINITY);
        this.scaleAAlt.set(1.0F, 1.0F, 1.0F);
        this.scaleBAlt.set(1.0F, 1.0F, 1.0F);
        this.scaleAAltFactor = 1.1F;
        this.scaleBAltFactor = 1.1F;
        this.nearClip = 50.0F;
        this.farClip = 10000.0F;
        this.pitchMax = 1.5707964F;
        this.pitchMin = 1.5707964F;
        this.viewAngle = -2062203767;
        this.yawEnabled = true;
        this.pitchEnabled = true;
        this.animTick = 0;
        this.transitionFactor = 1.0F;
        this.attachments.emptyCache(897437052);
    }

    /**
     * Performs the same reset as resetCamera, including the choice of mode.
     */
    public void reinitCamera(boolean platformFlag) {
        this.projection = RunLevel.DEFAULT;
        this.rendererType = null;
        this.renderer = null;
        this.movementType = null;
        this.movement = null;
        if (ScriptAction.KIND_A != this.sourceType && platformFlag) {
            this.mode = ToggleState.SECONDARY;
        } else {
            this.mode = ToggleState.PRIMARY;
        }

        this.state = SizeMode.one;
        this.cameraOffset.set(100.0F, 100.0F, 100.0F);
        this.lookOffset.set(100.0F, 100.0F, 100.0F);
        this.moveRate = 0.05F;
        this.minBounds.set(INFINITY, INFINITY, INFINITY);
        this.maxBounds.set(INFINITY, INFINITY, INFINITY);
        this.scaleAAlt.set(1.0F, 1.0F, 1.0F);
        this.scaleBAlt.set(1.0F, 1.0F, 1.0F);
        this.scaleAAltFactor = 1.1F;
        this.scaleBAltFactor = 1.1F;
        this.nearClip = 50.0F;
        this.farClip = 10000.0F;
        this.pitchMax = 1.5707964F;
        this.pitchMin = 1.5707964F;
        this.viewAngle = -2062203767;
        this.yawEnabled = true;
        this.pitchEnabled = true;
        this.animTick = 0;
        this.transitionFactor = 1.0F;
        this.attachments.emptyCache(-1650613414);
    }

    /**
     * Same update order as updateScene: renderer, then movement, then attachments.
     */
    public void updateSceneB(float deltaTime, int[][][] tileData, TileFlags tileFlags, int sceneX, int sceneY) {
        if (this.renderer != null) {
            this.renderer.setOpacity(deltaTime, 861018295);
        }

        if (this.movement != null) {
            this.movement.drawTerrain(deltaTime, tileData, tileFlags, sceneX, sceneY, (byte)20);
        }

        Iterator iterator = this.attachments.iterator();

        while (iterator.hasNext()) {
            ClientResetTask attachment = (ClientResetTask)iterator.next();
            attachment.setVolume(deltaTime, -687727598);
        }

    }

    public float getMinPitch() {
        return this.pitchMin;
    }

    /**
     * Same result as getMovementArray.
     */
    public double[] getMovementArrayB() {
        return this.movement != null && this.movement.isVisible((byte)48) ? this.movement.getVertexColors((short)-11477) : null;
    }

    /**
     * In states zero and one, usePrimary picks maxBounds with lookOffset or minBounds with
     * cameraOffset; in state two it picks scaleBAlt with its factor or scaleAAlt with its factor.
     * For example, state one with usePrimary false sends minBounds and cameraOffset to
     * VectorPhysics.updateSpringPhysics.
     */
    public void applyCamera(boolean usePrimary, float deltaTime, Vector3 currentPos, Quaternion currentRot, Vector3 eyeVec, Vector3 chaseVec) {
        // The state zero routine takes no currentRot argument.
        if (this.state == SizeMode.zero) {
            FadeInterpolator.applyCollisionResponse(deltaTime, currentPos, eyeVec, chaseVec, usePrimary ? this.maxBounds : this.minBounds, usePrimary ? this.lookOffset : this.cameraOffset, -44956881 * this.animTick, this.transitionFactor, this.anchorX, this.anchorY, 1745436510);
        } else if (this.state == SizeMode.one) {
            VectorPhysics.updateSpringPhysics(deltaTime, currentPos, currentRot, eyeVec, chaseVec, usePrimary ? this.maxBounds : this.minBounds, usePrimary ? this.lookOffset : this.cameraOffset, -44956881 * this.animTick, this.transitionFactor, this.anchorX, this.anchorY, 2060598160);
        } else if (SizeMode.two == this.state) {
            CacheIndex.updateSpringPhysicsB(deltaTime, currentPos, currentRot, eyeVec, chaseVec, usePrimary ? this.scaleBAlt : this.scaleAAlt, usePrimary ? this.scaleBAltFactor : this.scaleAAltFactor, this.anchorX, this.anchorZ, (byte)1);
        }

    }

    /**
     * Unguarded, like setMode.
     */
    public void setModeB(ToggleState newMode) {
        this.mode = newMode;
    }

    /**
     * Unguarded, like setMode.
     */
    public void setModeC(ToggleState newMode) {
        this.mode = newMode;
    }

    /**
     * Unguarded, like setMode.
     */
    public void setModeD(ToggleState newMode) {
        this.mode = newMode;
    }

    /**
     * Same rule and type mapping as createRenderer.
     */
    public AbstractRenderer createRendererB(ConnectionState2 rendererType, boolean platformFlag) throws EmptyException {
        if (this.mode == ToggleState.PRIMARY && !platformFlag) {
            throw new EmptyException();
        } else {
            this.rendererType = rendererType;
            if (ConnectionState2.TYPE_1 == rendererType) {
                this.renderer = new AbstractRenderer_Sub5(this);
            } else if (rendererType == ConnectionState2.TYPE_2) {
                this.renderer = new AbstractRenderer_Sub4(this);
            } else if (ConnectionState2.TYPE_3 == rendererType) {
                this.renderer = new AbstractRenderer_Sub2(this);
            } else if (ConnectionState2.TYPE_4 == rendererType) {
                this.renderer = new AbstractRenderer_Sub1_Sub3(this);
            } else if (ConnectionState2.TYPE_5 == rendererType) {
                this.renderer = new AbstractRenderer_Sub1_Sub1(this);
            } else if (ConnectionState2.TYPE_6 == rendererType) {
                this.renderer = new AbstractRenderer_Sub3(this);
            } else if (rendererType == ConnectionState2.TYPE_7) {
                this.renderer = new AbstractRenderer_Sub1_Sub2(this);
            }

            return this.renderer;
        }
    }

    /**
     * Same effect as setRotationEnabled.
     */
    public void setRotationLocks(boolean enableYaw, boolean enablePitch) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.yawEnabled = enableYaw;
            this.pitchEnabled = enablePitch;
        }
    }

    /**
     * The renderer's getVertexBuffer result, or null when there is no renderer or it is not ready.
     * getPitch and getYaw recycle a non-null result.
     */
    public Vector3 getRendererPosition(byte garbage) {
        return this.renderer != null && this.renderer.isReady(2146174601) ? this.renderer.getVertexBuffer((byte)110) : null;
    }

    /**
     * Writes only the A slot, which applyCamera uses in state two when usePrimary is false.
     */
    public void setScaleAOnly(Vector3 scale, float deltaScale) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && !this.state.flag) {
            this.scaleAAlt.setFrom(scale);
            this.scaleAAltFactor = deltaScale;
        } else {
            throw new EmptyException();
        }
    }

    /**
     * Only runs the platform check, like validateScale.
     */
    public void checkZoom(float crap) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        }
    }

    public void setMinBoundsB(Vector3 bounds) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && this.state.flag) {
            this.minBounds.setFrom(bounds);
        } else {
            throw new EmptyException();
        }
    }

    /**
     * Same as the two-argument setState.
     */
    public void setState(SizeMode newState) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.state = newState;
        }
    }

    /**
     * Here the argument named garbage is the lookup key.
     */
    public ClientResetTask getAttachmentB(int garbage) {
        return (ClientResetTask)this.attachments.takeByKey(garbage);
    }

    /**
     * Same guard and copy as setMinBoundsChecked.
     */
    public void setMinBoundsC(Vector3 bounds) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && this.state.flag) {
            this.minBounds.setFrom(bounds);
        } else {
            throw new EmptyException();
        }
    }

    /**
     * Same guard and copy as setMaxBoundsChecked.
     */
    public void setMaxBoundsB(Vector3 value) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && this.state.flag) {
            this.maxBounds.setFrom(value);
        } else {
            throw new EmptyException();
        }
    }

    /**
     * Same effect as setAnchor.
     */
    public void setAnchorB(float x, float y, float z) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.anchorX = x;
            this.anchorY = y;
            this.anchorZ = z;
        }
    }

    /**
     * Same effect as setPitchLimits.
     */
    public void setPitchLimitsC(float minPitch, float maxPitch) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.pitchMin = minPitch;
            this.pitchMax = maxPitch;
        }
    }

    /**
     * Empties the table without touching renderer, movement or any setting.
     */
    public void clearAttachments(byte garbage) {
        this.attachments.emptyCache(789791798);
    }

    /**
     * Same effect as setAnchor.
     */
    public void setAnchorC(float x, float y, float z) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.anchorX = x;
            this.anchorY = y;
            this.anchorZ = z;
        }
    }

    /**
     * The resets leave the anchor alone, so this method and its copies are the way back to the
     * constructor's (5120, 10, 1). Unlike the constructor, it is guarded.
     */
    public void resetAnchor() throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.anchorX = 5120.0F;
            this.anchorY = 10.0F;
            this.anchorZ = 1.0F;
        }
    }

    /**
     * Same effect as resetAnchor.
     */
    public void resetAnchorB() throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.anchorX = 5120.0F;
            this.anchorY = 10.0F;
            this.anchorZ = 1.0F;
        }
    }

    /**
     * Same branching and slot choice as applyCamera.
     */
    public void applyCameraB(boolean usePrimary, float deltaTime, Vector3 currentPos, Quaternion currentRot, Vector3 eyeVec, Vector3 chaseVec, byte garbage) {
        if (this.state == SizeMode.zero) {
            FadeInterpolator.applyCollisionResponse(deltaTime, currentPos, eyeVec, chaseVec, usePrimary ? this.maxBounds : this.minBounds, usePrimary ? this.lookOffset : this.cameraOffset, -44956881 * this.animTick, this.transitionFactor, this.anchorX, this.anchorY, 1568850067);
        } else if (this.state == SizeMode.one) {
            VectorPhysics.updateSpringPhysics(deltaTime, currentPos, currentRot, eyeVec, chaseVec, usePrimary ? this.maxBounds : this.minBounds, usePrimary ? this.lookOffset : this.cameraOffset, -44956881 * this.animTick, this.transitionFactor, this.anchorX, this.anchorY, 1499516761);
        } else if (SizeMode.two == this.state) {
            CacheIndex.updateSpringPhysicsB(deltaTime, currentPos, currentRot, eyeVec, chaseVec, usePrimary ? this.scaleBAlt : this.scaleAAlt, usePrimary ? this.scaleBAltFactor : this.scaleAAltFactor, this.anchorX, this.anchorZ, (byte)1);
        }

    }

    /**
     * Same sequence as render; here too the state parameter hides the field.
     */
    public void renderScene(WorldState state, Matrix transform, Matrix42 modelView, int sceneX, int sceneY) {
        if (this.isReady(56782300)) {
            this.renderer.drawQuad(state, transform, sceneX, sceneY, this.movement.getHeightAt(2006063986), -2147371140);
            this.movement.applyLocation(state, sceneX, sceneY, -1845987505);
            if (this.projection == RunLevel.DEFAULT) {
                modelView.setPerspective(this.nearClip, this.farClip, this.pitchMin, this.pitchMax);
            } else {
                modelView.setOrthoScaled(this.nearClip, this.farClip, 595540125 * this.viewAngle);
            }

            Iterator iterator = this.attachments.iterator();

            while (iterator.hasNext()) {
                ClientResetTask attachment = (ClientResetTask)iterator.next();
                attachment.renderWithFlags(state, transform, modelView, (byte)0);
            }

        }
    }

    /**
     * Same guard and copy as setCameraOffsetChecked.
     */
    public void setCameraOffsetC(Vector3 offset) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && this.state.flag) {
            this.cameraOffset.setFrom(offset);
        } else {
            throw new EmptyException();
        }
    }

    public AbstractRenderer getSceneRenderer() {
        return this.renderer;
    }

    public Movement getMovement() {
        return this.movement;
    }

    /**
     * Same as setScaleBoth: both slots get the vector and the factor.
     */
    public void setScaleAll(Vector3 scale, float deltaScale) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && !this.state.flag) {
            this.scaleAAlt.setFrom(scale);
            this.scaleBAlt.setFrom(scale);
            this.scaleAAltFactor = deltaScale;
            this.scaleBAltFactor = deltaScale;
        } else {
            throw new EmptyException();
        }
    }

    /**
     * Same effect as setScaleAOnly.
     */
    public void setScaleAOnlyB(Vector3 scale, float deltaScale) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && !this.state.flag) {
            this.scaleAAlt.setFrom(scale);
            this.scaleAAltFactor = deltaScale;
        } else {
            throw new EmptyException();
        }
    }

    /**
     * Same update order as updateScene.
     */
    public void updateSceneC(float deltaTime, int[][][] tileData, TileFlags tileFlags, int sceneX, int sceneY) {
        if (this.renderer != null) {
            this.renderer.setOpacity(deltaTime, 1912279133);
        }

        if (this.movement != null) {
            this.movement.drawTerrain(deltaTime, tileData, tileFlags, sceneX, sceneY, (byte)20);
        }

        Iterator iterator = this.attachments.iterator();

        while (iterator.hasNext()) {
            ClientResetTask attachment = (ClientResetTask)iterator.next();
            attachment.setVolume(deltaTime, 1858781040);
        }

    }

    /**
     * Writes only the B slot, which applyCamera uses in state two when usePrimary is true.
     */
    public void setScaleBOnly(Vector3 scale, float deltaScale) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && !this.state.flag) {
            this.scaleBAlt.setFrom(scale);
            this.scaleBAltFactor = deltaScale;
        } else {
            throw new EmptyException();
        }
    }

    /**
     * Same conditions and order as isReady.
     */
    public boolean isReadyB() {
        if (this.renderer != null && this.movement != null) {
            if (!this.renderer.isReady(2145867996)) {
                return false;
            } else if (!this.movement.isVisible((byte)120)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Same effect as setScaleBOnly.
     */
    public void setScaleBOnlyB(Vector3 scale, float deltaScale) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && !this.state.flag) {
            this.scaleBAlt.setFrom(scale);
            this.scaleBAltFactor = deltaScale;
        } else {
            throw new EmptyException();
        }
    }

    /**
     * Same defaults and ordering rule as setClipRange.
     */
    public void setClipRangeB(float near, float far) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            if (near < 1.0F) {
                near = 50.0F;
            }

            if (far < 1.0F) {
                far = 10000.0F;
            }

            if (near >= far) {
                throw new EmptyException();
            } else {
                this.nearClip = near;
                this.farClip = far;
            }
        }
    }

    /**
     * Same effect as setPitchLimits.
     */
    public void setPitchLimitsD(float minPitch, float maxPitch) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.pitchMin = minPitch;
            this.pitchMax = maxPitch;
        }
    }

    /**
     * Same result as getMovementPosition.
     */
    public Vector3 getMovementPositionB() {
        return this.movement != null && this.movement.isVisible((byte)22) ? this.movement.getTileTable(-2037106717) : null;
    }

    /**
     * Same effect as setAnchor.
     */
    public void setAnchorD(float x, float y, float z) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.anchorX = x;
            this.anchorY = y;
            this.anchorZ = z;
        }
    }

    /**
     * Same result as getMovementArray.
     */
    public double[] getMovementArrayC() {
        return this.movement != null && this.movement.isVisible((byte)82) ? this.movement.getVertexColors((short)10546) : null;
    }

    public float getMoveRate(int garbage) {
        return this.moveRate;
    }

    /**
     * Same lookup as getAttachment.
     */
    public ClientResetTask getAttachmentC(int id, byte garbage) {
        return (ClientResetTask)this.attachments.takeByKey(id);
    }

    /**
     * Same guard and storage as setTransition.
     */
    public void setTransitionB(int tickCount, float speed) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && this.state.flag) {
            this.animTick = tickCount * 1069556687;
            this.transitionFactor = speed;
        } else {
            throw new EmptyException();
        }
    }

    /**
     * Same guard and storage as setTransition.
     */
    public void setTransitionC(int tickCount, float speed) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && this.state.flag) {
            this.animTick = tickCount * 1069556687;
            this.transitionFactor = speed;
        } else {
            throw new EmptyException();
        }
    }

    /**
     * Same keying as addAttachment.
     */
    public void addAttachmentB(ClientResetTask attachment) {
        this.attachments.putNode(attachment, 70663285 * attachment.flags);
    }

    /**
     * Same effect as setScaleBOnly.
     */
    public void setScaleBOnlyC(Vector3 scale, float deltaScale) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && !this.state.flag) {
            this.scaleBAlt.setFrom(scale);
            this.scaleBAltFactor = deltaScale;
        } else {
            throw new EmptyException();
        }
    }

    public AbstractRenderer getActiveRenderer() {
        return this.renderer;
    }

    /**
     * Same effect as resetAnchor.
     */
    public void resetAnchorC(int garbage) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.anchorX = 5120.0F;
            this.anchorY = 10.0F;
            this.anchorZ = 1.0F;
        }
    }

    /**
     * Same branching and slot choice as applyCamera.
     */
    public void applyCameraC(boolean usePrimary, float deltaTime, Vector3 currentPos, Quaternion currentRot, Vector3 eyeVec, Vector3 chaseVec) {
        if (this.state == SizeMode.zero) {
            FadeInterpolator.applyCollisionResponse(deltaTime, currentPos, eyeVec, chaseVec, usePrimary ? this.maxBounds : this.minBounds, usePrimary ? this.lookOffset : this.cameraOffset, -44956881 * this.animTick, this.transitionFactor, this.anchorX, this.anchorY, 1455443935);
        } else if (this.state == SizeMode.one) {
            VectorPhysics.updateSpringPhysics(deltaTime, currentPos, currentRot, eyeVec, chaseVec, usePrimary ? this.maxBounds : this.minBounds, usePrimary ? this.lookOffset : this.cameraOffset, -44956881 * this.animTick, this.transitionFactor, this.anchorX, this.anchorY, 1517601206);
        } else if (SizeMode.two == this.state) {
            CacheIndex.updateSpringPhysicsB(deltaTime, currentPos, currentRot, eyeVec, chaseVec, usePrimary ? this.scaleBAlt : this.scaleAAlt, usePrimary ? this.scaleBAltFactor : this.scaleAAltFactor, this.anchorX, this.anchorZ, (byte)1);
        }

    }

    /**
     * Performs the same reset as resetCamera, including the choice of mode.
     */
    public void initCamera(boolean platformFlag) {
        this.projection = RunLevel.DEFAULT;
        this.rendererType = null;
        this.renderer = null;
        this.movementType = null;
        this.movement = null;
        if (ScriptAction.KIND_A != this.sourceType && platformFlag) {
            this.mode = ToggleState.SECONDARY;
        } else {
            this.mode = ToggleState.PRIMARY;
        }

        this.state = SizeMode.one;
        this.cameraOffset.set(100.0F, 100.0F, 100.0F);
        this.lookOffset.set(100.0F, 100.0F, 100.0F);
        this.moveRate = 0.05F;
        this.minBounds.set(INFINITY, INFINITY, INFINITY);
        this.maxBounds.set(INFINITY, INFINITY, INFINITY);
        this.scaleAAlt.set(1.0F, 1.0F, 1.0F);
        this.scaleBAlt.set(1.0F, 1.0F, 1.0F);
        this.scaleAAltFactor = 1.1F;
        this.scaleBAltFactor = 1.1F;
        this.nearClip = 50.0F;
        this.farClip = 10000.0F;
        this.pitchMax = 1.5707964F;
        this.pitchMin = 1.5707964F;
        this.viewAngle = -2062203767;
        this.yawEnabled = true;
        this.pitchEnabled = true;
        this.animTick = 0;
        this.transitionFactor = 1.0F;
        this.attachments.emptyCache(-1180981985);
    }

    /**
     * Same conditions and order as isReady.
     */
    public boolean isReadyC() {
        if (this.renderer != null && this.movement != null) {
            if (!this.renderer.isReady(2145015847)) {
                return false;
            } else if (!this.movement.isVisible((byte)49)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Same conditions and order as isReady.
     */
    public boolean isReadyD() {
        if (this.renderer != null && this.movement != null) {
            if (!this.renderer.isReady(2147078679)) {
                return false;
            } else if (!this.movement.isVisible((byte)85)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Same sequence as render; here too the state parameter hides the field.
     */
    public void renderSceneB(WorldState state, Matrix transform, Matrix42 modelView, int sceneX, int sceneY) {
        if (this.isReady(56782300)) {
            this.renderer.drawQuad(state, transform, sceneX, sceneY, this.movement.getHeightAt(1532190216), -2126965692);
            this.movement.applyLocation(state, sceneX, sceneY, -765771477);
            if (this.projection == RunLevel.DEFAULT) {
                modelView.setPerspective(this.nearClip, this.farClip, this.pitchMin, this.pitchMax);
            } else {
                modelView.setOrthoScaled(this.nearClip, this.farClip, 595540125 * this.viewAngle);
            }

            Iterator iterator = this.attachments.iterator();

            while (iterator.hasNext()) {
                ClientResetTask attachment = (ClientResetTask)iterator.next();
                attachment.renderWithFlags(state, transform, modelView, (byte)-16);
            }

        }
    }

    /**
     * Same computation as getYaw, so pi is returned when a position is missing.
     */
    public float getYawAlt() {
        Vector3 cameraPos = this.getMovementPosition(32852);
        Vector3 targetPos = this.getRendererPosition((byte)0);
        float angle = 0.0F;
        if (cameraPos != null && targetPos != null) {
            Vector3 diff = Vector3.difference(cameraPos, targetPos);
            diff.y = 0.0F;
            angle = (float)Math.atan2((double)diff.x, (double)diff.z);
            cameraPos.recycle();
            targetPos.recycle();
        }

        return (float)(Math.PI - (double)angle);
    }

    public ToggleState getModeCopy() {
        return this.mode;
    }

    public Movement getMovementB(int garbage) {
        return this.movement;
    }

    public Movement getMovementC() {
        return this.movement;
    }

    /**
     * Same effect as setRotationEnabled.
     */
    public void setRotationLocksB(boolean enableYaw, boolean enablePitch) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.yawEnabled = enableYaw;
            this.pitchEnabled = enablePitch;
        }
    }

    /**
     * Same guard and storage as setTransition.
     */
    public void setTransitionD(int tickCount, float speed) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && this.state.flag) {
            this.animTick = tickCount * 1069556687;
            this.transitionFactor = speed;
        } else {
            throw new EmptyException();
        }
    }

    /**
     * Same effect as setAnchor.
     */
    public void setAnchorE(float x, float y, float z, int garbage) throws EmptyException {
        if (!this.isValidPlatformModeChecked(684624429)) {
            throw new EmptyException();
        } else {
            this.anchorX = x;
            this.anchorY = y;
            this.anchorZ = z;
        }
    }

    public RenderableBase getHost() {
        return this.host;
    }

    public RenderableBase getHostRef() {
        return this.host;
    }

    public ConnectionState2 getSourceTypeValue() {
        return this.rendererType;
    }

    /**
     * Same keying as addAttachment.
     */
    public void addAttachmentC(ClientResetTask attachment) {
        this.attachments.putNode(attachment, 70663285 * attachment.flags);
    }

    /**
     * Same result as getMovementPosition.
     */
    public Vector3 getMovementPositionC() {
        return this.movement != null && this.movement.isVisible((byte)10) ? this.movement.getTileTable(-1504130394) : null;
    }

    /**
     * Same result as getMovementPosition.
     */
    public Vector3 getMovementPositionD() {
        return this.movement != null && this.movement.isVisible((byte)124) ? this.movement.getTileTable(790490044) : null;
    }

    /**
     * Same result as getMovementArray.
     */
    public double[] getMovementArrayD() {
        return this.movement != null && this.movement.isVisible((byte)95) ? this.movement.getVertexColors((short)19784) : null;
    }

    /**
     * Same guard and copy as setLookOffsetChecked.
     */
    public void setLookOffsetB(Vector3 offset) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && this.state.flag) {
            this.lookOffset.setFrom(offset);
        } else {
            throw new EmptyException();
        }
    }

    public Movement getMovementD() {
        return this.movement;
    }

    /**
     * Same result as getRendererPosition.
     */
    public Vector3 getRendererTarget() {
        return this.renderer != null && this.renderer.isReady(2145793222) ? this.renderer.getVertexBuffer((byte)67) : null;
    }

    /**
     * Same result as getRendererPosition.
     */
    public Vector3 getRendererOffset() {
        return this.renderer != null && this.renderer.isReady(2146230514) ? this.renderer.getVertexBuffer((byte)92) : null;
    }

    /**
     * Same computation as getPitch.
     */
    public float getPitchB() {
        Vector3 cameraPos = this.getMovementPosition(32852);
        Vector3 targetPos = this.getRendererPosition((byte)0);
        float slope = 0.0F;
        if (cameraPos != null && targetPos != null) {
            Vector3 diff = Vector3.difference(targetPos, cameraPos);
            float dist = (float)Math.sqrt((double)(diff.z * diff.z + diff.x * diff.x));
            slope = (float)Math.atan2((double)(-diff.y), (double)dist);
            cameraPos.recycle();
            targetPos.recycle();
        }

        return slope;
    }

    /**
     * Computes the same value as getPitch: atan2 of the negated vertical difference over the
     * horizontal length, and 0 when a position is missing.
     */
    public float getYawB() {
        Vector3 cameraPos = this.getMovementPosition(32852);
        Vector3 targetPos = this.getRendererPosition((byte)0);
        float angle = 0.0F;
        if (cameraPos != null && targetPos != null) {
            Vector3 diff = Vector3.difference(targetPos, cameraPos);
            float dist = (float)Math.sqrt((double)(diff.z * diff.z + diff.x * diff.x));
            angle = (float)Math.atan2((double)(-diff.y), (double)dist);
            cameraPos.recycle();
            targetPos.recycle();
        }

        return angle;
    }

    public Vector3 getLookOffset(int garbage) {
        return this.lookOffset;
    }

    /**
     * Same computation as getYaw.
     */
    public float getYawC() {
        Vector3 cameraPos = this.getMovementPosition(32852);
        Vector3 targetPos = this.getRendererPosition((byte)0);
        float angle = 0.0F;
        if (cameraPos != null && targetPos != null) {
            Vector3 diff = Vector3.difference(cameraPos, targetPos);
            diff.y = 0.0F;
            angle = (float)Math.atan2((double)diff.x, (double)diff.z);
            cameraPos.recycle();
            targetPos.recycle();
        }

        return (float)(Math.PI - (double)angle);
    }

    public Vector3 getMaxBoundsB() {
        return this.maxBounds;
    }

    /**
     * Same computation as getPitch.
     */
    public float getPitchC() {
        Vector3 cameraPos = this.getMovementPosition(32852);
        Vector3 targetPos = this.getRendererPosition((byte)0);
        float slope = 0.0F;
        if (cameraPos != null && targetPos != null) {
            Vector3 diff = Vector3.difference(targetPos, cameraPos);
            float dist = (float)Math.sqrt((double)(diff.z * diff.z + diff.x * diff.x));
            slope = (float)Math.atan2((double)(-diff.y), (double)dist);
            cameraPos.recycle();
            targetPos.recycle();
        }

        return slope;
    }

    /**
     * Same construction as buildOrientation.
     */
    public Quaternion buildOrientationB() {
        Quaternion quat = Quaternion.acquireNew();
        quat.setEuler(this.getYaw((byte)40), this.getPitch(1956457827), this.getRoll(25590781));
        return quat;
    }

    CameraController2(ScriptAction sourceType, RenderableBase host) {
        this.baseScale = 10.0F;
        this.defaultZoom = 1.0F;
        this.anchorX = 5120.0F;
        this.anchorY = 10.0F;
        this.anchorZ = 1.0F;
        // The scale vectors and the attachment table must exist before resetCamera, which writes
        // into the vectors and empties the table.
        this.scaleAAlt = new Vector3();
        this.scaleBAlt = new Vector3();
        this.animTick = 0;
        this.transitionFactor = 1.0F;
        this.attachments = new CacheTable(8);
        // sourceType is stored before the reset because the reset reads it to choose mode. With
        // platformFlag true, a KIND_A source ends up PRIMARY and any other source SECONDARY.
        this.sourceType = sourceType;
        this.host = host;
        this.resetCamera(true, (byte)-57);
    }

    public Vector3 getMaxBoundsC() {
        return this.maxBounds;
    }

    public float getMoveRateB() {
        return this.moveRate;
    }

    public Vector3 getCameraOffsetB() {
        return this.cameraOffset;
    }

    public Vector3 getLookOffsetC() {
        return this.lookOffset;
    }

    /**
     * Same guard and copy as setLookOffsetChecked.
     */
    public void setLookOffsetD(Vector3 offset) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && this.state.flag) {
            this.lookOffset.setFrom(offset);
        } else {
            throw new EmptyException();
        }
    }

    /**
     * Same as setScaleBoth: both slots get the vector and the factor.
     */
    public void setScaleAllB(Vector3 scale, float deltaScale) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && !this.state.flag) {
            this.scaleAAlt.setFrom(scale);
            this.scaleBAlt.setFrom(scale);
            this.scaleAAltFactor = deltaScale;
            this.scaleBAltFactor = deltaScale;
        } else {
            throw new EmptyException();
        }
    }

    public float getNearClipValueB() {
        return this.nearClip;
    }

    /**
     * Same guard and copy as setCameraOffsetChecked.
     */
    public void setCameraOffsetD(Vector3 offset) throws EmptyException {
        if (this.isValidPlatformModeChecked(684624429) && this.state.flag) {
            this.cameraOffset.setFrom(offset);
        } else {
            throw new EmptyException();
        }
    }

    public float getFarClipValueB() {
        return this.farClip;
    }

    /**
     * Same behaviour as disposeAttachment.
     */
    public void disposeAttachmentB(int id) {
        ClientResetTask attachment = (ClientResetTask)this.attachments.takeByKey(id);
        if (attachment != null) {
            attachment.unlink((byte)-57);
        }

    }

    public float getMinPitchValue() {
        return this.pitchMin;
    }

    public float getMinPitchCopy() {
        return this.pitchMin;
    }

    public float getMinPitchRaw() {
        return this.pitchMin;
    }

    public boolean isYawEnabledB() {
        return this.yawEnabled;
    }

    public boolean isPitchEnabledB() {
        return this.pitchEnabled;
    }

    /**
     * Draws the console into a 350-pixel band at the top of the canvas: background, scrollbar
     * thumb, visible lines split into columns, a version label, the prompt line with the input
     * text, and a blinking caret, then flushes.
     */
    static void drawConsole(RenderContext2 ctx, int garbage) {
        ctx.setClip(0, 0, 390643331 * CacheFileHolder.canvasPreferredWidth, 350);
        // The alpha from ConsoleState fills the colour's top byte above a fixed RGB.
        ctx.fillRect(0, 0, 390643331 * CacheFileHolder.canvasPreferredWidth, 350, 970037685 * ConsoleState.backgroundAlpha << 24 | 0x332277, 1);
        // The number of lines that fit in 350 pixels; with a line height of 14 that is 25. A line
        // height of zero would throw ArithmeticException.
        int visibleLines = 350 / (13581057 * ConsoleState.lineHeight);
        if (ConsoleState.lineCount * -1574480225 > 0) {
            int trackHeight = 346 - 13581057 * ConsoleState.lineHeight - 4;
            // The thumb length is the visible share of the track. With 25 visible lines, a track
            // of 328 and 100 lines, 25 * 328 / 124 gives 66.
            int thumbHeight = visibleLines * trackHeight / (-1574480225 * ConsoleState.lineCount + visibleLines - 1);
            int thumbY = 4;
            if (ConsoleState.lineCount * -1574480225 > 1) {
                thumbY += (trackHeight - thumbHeight) * (ConsoleState.lineCount * -1574480225 - 1 - ConsoleState.scrollLine * -369442057) / (-1574480225 * ConsoleState.lineCount - 1);
            }

            ctx.fillRect(390643331 * CacheFileHolder.canvasPreferredWidth - 16, thumbY, 12, thumbHeight, 970037685 * ConsoleState.backgroundAlpha << 24 | 0x332277, 2);

            // Draws from scrollLine up the screen and stops at the visible count or at lineCount.
            // Line scrollLine sits just above the prompt, and each later line sits one line height
            // higher.
            for (int line = -369442057 * ConsoleState.scrollLine; line < -369442057 * ConsoleState.scrollLine + visibleLines && line < -1574480225 * ConsoleState.lineCount; ++line) {
                // Each line is split on backspace characters into columns of equal width across
                // the canvas minus 24 pixels of margin. Each column is clipped so its text stays
                // inside its own column.
                String[] columns = CacheProgressEntry.splitString(ConsoleBuffer.lines[line], '\b', 56810910);
                int columnWidth = (390643331 * CacheFileHolder.canvasPreferredWidth - 8 - 16) / columns.length;

                for (int column = 0; column < columns.length; ++column) {
                    int columnX = 8 + column * columnWidth;
                    ctx.setClip(columnX, 0, columnX + columnWidth - 8, 350);
                    ModeSetting_Sub1.consoleFont.drawString(ColorPalette.formatText(columns[column], (byte)-98), columnX, 350 - ConsoleState.promptOffset * 404377801 - 2 - 392776641 * ConsoleLineFont.metrics.lineHeight - (line - -369442057 * ConsoleState.scrollLine) * (13581057 * ConsoleState.lineHeight), -1, -16777216, -2144671424);
                }
            }
        }

        DisplayModes.versionFont.drawTextLine("798 1", 390643331 * CacheFileHolder.canvasPreferredWidth - 25, 330, -1, -16777216, (byte)48);
        ctx.setClip(0, 0, CacheFileHolder.canvasPreferredWidth * 390643331, 350);
        // The separator line above the prompt sits promptOffset above the bottom of the band.
        int promptY = 350 - ConsoleState.promptOffset * 404377801;
        ctx.drawHorizontalLine(0, promptY, 390643331 * CacheFileHolder.canvasPreferredWidth, -1, (byte)1);
        DefaultMenuSprite.font.drawString("--> " + AttributeHolder.formatText(ConsoleState.inputText, (byte)-73), 10, 350 - 392776641 * ConsoleFontHolder.metrics.lineHeight - 1, -1, -16777216, -2069954503);
        if (CodeEnum.cursorVisible) {
            int cursorColour = -1;
            // The caret colour alternates by frame: remainders 16 to 29 of frameCounter % 30 give
            // 16777215, and the rest give -1.
            if (client.frameCounter % 30 > 15) {
                cursorColour = 16777215;
            }

            // substring applies to the formatted input before the prompt is prepended, so the
            // caret x is the width of the prompt plus the first caretPos characters. A caretPos
            // beyond the formatted length makes substring throw.
            int cursorX = ConsoleFontHolder.metrics.stringWidth("--> " + AttributeHolder.formatText(ConsoleState.inputText, (byte)-36).substring(0, 417818359 * ConsoleState.caretPos), (byte)0);
            ctx.drawShadowText(10 + cursorX, 350 - 392776641 * ConsoleFontHolder.metrics.lineHeight - 11, 12, cursorColour, -2115866762);
        }

        ctx.flush();
        ParticleDefinition.noOp((byte)61);
    }

    /**
     * Commands in the first try work in any environment; the second group needs an unrestricted
     * environment or an attack tier of at least 2. An unmatched command reaches the server only
     * when that gate passes and the game state is 6 or 2; in any other state it is echoed after a
     * fallback message.
     */
    public static void handleConsoleCommand(String command, boolean platformFlag, boolean crap, int garbage) {
        try {
            // help, commands, cls, displayfps and getcamerapos ignore case, while renderer and
            // heap must match exactly.
            if (command.equalsIgnoreCase("commands") || command.equalsIgnoreCase("help")) {
                LocationDefinition.addChatLogLine("commands - This command", -2012890192);
                LocationDefinition.addChatLogLine("cls - Clear console", -2012890192);
                LocationDefinition.addChatLogLine("displayfps - Toggle FPS and other information", -2012890192);
                LocationDefinition.addChatLogLine("renderer - Print graphics renderer information", -2012890192);
                LocationDefinition.addChatLogLine("heap - Print java memory information", -2012890192);
                LocationDefinition.addChatLogLine("getcamerapos - Print location and direction of camera for use in bug reports", -2012890192);
                return;
            }

            // Resets the line count and the scroll position; the stored line texts are not
            // cleared, but drawConsole stops at lineCount.
            if (command.equalsIgnoreCase("cls")) {
                ConsoleState.lineCount = 0;
                ConsoleState.scrollLine = 0;
                return;
            }

            if (command.equalsIgnoreCase("displayfps")) {
                client.showFps = !client.showFps;
                if (client.showFps) {
                    LocationDefinition.addChatLogLine("FPS on", -2012890192);
                } else {
                    LocationDefinition.addChatLogLine("FPS off", -2012890192);
                }

                return;
            }

            if (command.equals("renderer")) {
                RendererInfo gpuInfo = Canvas2.renderContext.getRendererInfo();
                LocationDefinition.addChatLogLine("Toolkit ID: " + ClientState.toolkitHolder.activeToolkit.getToolkitId((byte)-90), -2012890192);
                LocationDefinition.addChatLogLine("Vendor: " + 713754737 * gpuInfo.vendorId, -2012890192);
                LocationDefinition.addChatLogLine("Name: " + gpuInfo.name, -2012890192);
                LocationDefinition.addChatLogLine("Version: " + -86056911 * gpuInfo.version, -2012890192);
                LocationDefinition.addChatLogLine("Device: " + gpuInfo.device, -2012890192);
                LocationDefinition.addChatLogLine("Driver Version: " + -4550552219027649663L * gpuInfo.driverVersion, -2012890192);
                String driverName = Canvas2.renderContext.getRendererName();
                // The driver name line is added only when the name is non-empty.
                if (driverName.length() > 0) {
                    LocationDefinition.addChatLogLine(driverName, -2012890192);
                }

                return;
            }

            if (command.equals("heap")) {
                LocationDefinition.addChatLogLine("Heap: " + CacheFileHolder.maxMemoryMb * -411084671 + "MB", -2012890192);
                return;
            }

            if (command.equalsIgnoreCase("getcamerapos")) {
                PackedLocation base = client.positionTracker.getPosition((byte)-33);
                // In camera mode setting 6 the positions come from the shared camera controller. A
                // missing position throws NullPointerException, which the catch below turns into
                // the error line.
                if (1415091209 * client.cameraModeSetting == 6) {
                    Vector3 cameraPos = DisplayModes.cameraController.getMovementPosition(32852);
                    Vector3 lookPos = DisplayModes.cameraController.getRendererPosition((byte)0);
                    // The world coordinates are shifted right by 9 bits (divided by 512) to build
                    // the PackedLocation. The height is the terrain sample at the point, taken
                    // relative to the base, plus the camera's own y.
                    LocationDefinition.addChatLogLine("Pos: " + new PackedLocation(ComponentLoader.sceneState.plane, (int)cameraPos.x >> 9, (int)cameraPos.z >> 9).toString() + " Height: " + (CharFilter.sampleHeight((int)cameraPos.x - (base.localX * 1288271395 << 9), (int)cameraPos.z - (-1358567155 * base.localY << 9), ComponentLoader.sceneState.plane, -1428577990) + (int)cameraPos.y), -2012890192);
                    LocationDefinition.addChatLogLine("Look: " + new PackedLocation(ComponentLoader.sceneState.plane, (int)lookPos.x >> 9, (int)lookPos.z >> 9).toString() + " Height: " + (CharFilter.sampleHeight((int)lookPos.x - (base.localX * 1288271395 << 9), (int)lookPos.z - (-1358567155 * base.localY << 9), ComponentLoader.sceneState.plane, -1762771768) + (int)lookPos.y), -2012890192);
                    return;
                }

                // Prints the plane, then the coarse coordinates (>> 6) and the fine ones (& 63);
                // an absolute x of 3222 gives 50 and 22.
                LocationDefinition.addChatLogLine("Pos: " + ComponentLoader.sceneState.plane + "," + ((client.cameraPosX * 1939794263 >> 9) + 1288271395 * base.localX >> 6) + "," + (base.localY * -1358567155 + (ScriptHandler.counter * -2054503343 >> 9) >> 6) + "," + (base.localX * 1288271395 + (1939794263 * client.cameraPosX >> 9) & 63) + "," + (-1358567155 * base.localY + (ScriptHandler.counter * -2054503343 >> 9) & 63) + " Height: " + (CharFilter.sampleHeight(1939794263 * client.cameraPosX, ScriptHandler.counter * -2054503343, ComponentLoader.sceneState.plane, -401764098) - RegionBounds.nextId * 2138259669), -2012890192);
                LocationDefinition.addChatLogLine("Look: " + ComponentLoader.sceneState.plane + "," + (CacheFile.cacheOffsetX * -238861175 + base.localX * 1288271395 >> 6) + "," + (-1211765335 * LinkNode_Sub5.linkCount + -1358567155 * base.localY >> 6) + "," + (1288271395 * base.localX + CacheFile.cacheOffsetX * -238861175 & 63) + "," + (LinkNode_Sub5.linkCount * -1211765335 + base.localY * -1358567155 & 63) + " Height: " + (CharFilter.sampleHeight(CacheFile.cacheOffsetX * -238861175, -1211765335 * LinkNode_Sub5.linkCount, ComponentLoader.sceneState.plane, -1833822909) - 153895051 * PacketSizeType.instanceCount), -2012890192);
                return;
            }
        } catch (Exception exception) {
            // Any exception in the commands above, such as a missing camera position, is reported
            // as a formatted error line instead of propagating.
            LocationDefinition.addChatLogLine(ErrorFormatter.formatter.format(TextUtil.language, -1146889551), -2012890192);
            return;
        }

        // The remaining commands are only available outside the restricted environment or with enough rights.
        if (ServerEnvironment.RESTRICTED != ClientSettings.environment || -1390382739 * client.attackTier >= 2) {
            // Every branch below returns after handling its command, so only unmatched commands
            // reach the server send at the end of this block.
            try {
                // Each window mode command requests the mode, reads the display mode back, and
                // reports Success only when the two match.
                if (command.equalsIgnoreCase("wm1")) {
                    ConnectionState2.setWindowMode(1, -1, -1, false, -84340549);
                    if (WidgetMode.getDisplayMode((byte)1) == 1) {
                        LocationDefinition.addChatLogLine("Success", -2012890192);
                    } else {
                        LocationDefinition.addChatLogLine("Failure", -2012890192);
                    }

                    return;
                }

                if (command.equalsIgnoreCase("wm2")) {
                    ConnectionState2.setWindowMode(2, -1, -1, false, -84340549);
                    if (WidgetMode.getDisplayMode((byte)1) == 2) {
                        LocationDefinition.addChatLogLine("Success", -2012890192);
                    } else {
                        LocationDefinition.addChatLogLine("Failure", -2012890192);
                    }

                    return;
                }

                // wm3 also needs windowModesAllowed and asks for 1024 by 768.
                if (DisplayModes.windowModesAllowed && command.equalsIgnoreCase("wm3")) {
                    ConnectionState2.setWindowMode(3, 1024, 768, false, -84340549);
                    if (WidgetMode.getDisplayMode((byte)1) == 3) {
                        LocationDefinition.addChatLogLine("Success", -2012890192);
                    } else {
                        LocationDefinition.addChatLogLine("Failure", -2012890192);
                    }

                    return;
                }

                // Accepted only in game state 11. After the 9-character prefix the text must hold
                // an id, a space and a host; for "setlobby 12 abc" the id is 12.
                if (command.startsWith("setlobby ")) {
                    if (client.gameState * -990390625 != 11) {
                        LocationDefinition.addChatLogLine("Failure", -2012890192);
                        return;
                    }

                    int lobbyId = -1;
                    String lobbyHost = null;
                    command = command.substring(9);
                    int separator = command.indexOf(32);
                    if (-1 == separator) {
                        LocationDefinition.addChatLogLine("Failure", -2012890192);
                        return;
                    }

                    try {
                        lobbyId = Integer.parseInt(command.substring(0, separator));
                    } catch (NumberFormatException e) {
                        // an unparsable id stays -1 and is rejected below
                    }

                    // A literal -1 id is rejected too, because it equals the failure marker.
                    if (-1 == lobbyId) {
                        LocationDefinition.addChatLogLine("Failure", -2012890192);
                        return;
                    }

                    lobbyHost = command.substring(1 + separator).trim() + ".game.example";
                    LocationDefinition.addChatLogLine("Success", -2012890192);
                    return;
                }

                // Parses the same way as setlobby, after a 15-character prefix. On success it sets
                // the server host and id, connects to the socket connection's address and port,
                // and then runs a reset.
                if (command.startsWith("setmediastream ")) {
                    if (11 != client.gameState * -990390625) {
                        LocationDefinition.addChatLogLine("Failure", -2012890192);
                        return;
                    }

                    int streamId = -1;
                    String streamHost = null;
                    command = command.substring(15);
                    int separator = command.indexOf(32);
                    if (separator == -1) {
                        LocationDefinition.addChatLogLine("Failure", -2012890192);
                        return;
                    }

                    try {
                        streamId = Integer.parseInt(command.substring(0, separator));
                    } catch (NumberFormatException e) {
                        // an unparsable id stays -1 and is rejected below
                    }

                    if (-1 == streamId) {
                        LocationDefinition.addChatLogLine("Failure", -2012890192);
                        return;
                    }

                    streamHost = command.substring(1 + separator).trim() + ".game.example";
                    UrlLoader.setServerHost(streamHost, streamId, (byte)78);
                    ClickInfo.connectionHandler.connect(Socket.socketConnection.serverIP, Socket.socketConnection.getPort());
                    ResetHandler.reset(-1538020369);
                    LocationDefinition.addChatLogLine("Success", -2012890192);
                    return;
                }

                // Each toolkit command applies the change, then reads back the active toolkit id.
                // On a match it records the pending toolkit under that id, writes the cache file
                // and clears displayPending.
                if (command.equalsIgnoreCase("tk0")) {
                    ActionMode.applyStateChange(0, false, -2005654773);
                    if (ClientState.toolkitHolder.activeToolkit.getToolkitId((byte)17) == 0) {
                        LocationDefinition.addChatLogLine("Success", -2012890192);
                        ClientState.toolkitHolder.setToolkit(ClientState.toolkitHolder.pendingToolkit, 0);
                        IntHashTable.writeCacheFile((byte)90);
                        client.displayPending = false;
                    } else {
                        LocationDefinition.addChatLogLine("Failure", -2012890192);
                    }

                    return;
                }

                if (command.equalsIgnoreCase("tk1")) {
                    ActionMode.applyStateChange(1, false, -1340944735);
                    if (ClientState.toolkitHolder.activeToolkit.getToolkitId((byte)-47) == 1) {
                        LocationDefinition.addChatLogLine("Success", -2012890192);
                        ClientState.toolkitHolder.setToolkit(ClientState.toolkitHolder.pendingToolkit, 1);
                        IntHashTable.writeCacheFile((byte)90);
                        client.displayPending = false;
                    } else {
                        LocationDefinition.addChatLogLine("Failure", -2012890192);
                    }

                    return;
                }

                if (command.equalsIgnoreCase("tk3")) {
                    ActionMode.applyStateChange(3, false, -2138181957);
                    if (ClientState.toolkitHolder.activeToolkit.getToolkitId((byte)-78) == 3) {
                        LocationDefinition.addChatLogLine("Success", -2012890192);
                        ClientState.toolkitHolder.setToolkit(ClientState.toolkitHolder.pendingToolkit, 3);
                        IntHashTable.writeCacheFile((byte)49);
                        client.displayPending = false;
                    } else {
                        LocationDefinition.addChatLogLine("Failure", -2012890192);
                    }

                    return;
                }

                if (command.equalsIgnoreCase("tk5")) {
                    ActionMode.applyStateChange(5, false, -1579330430);
                    if (ClientState.toolkitHolder.activeToolkit.getToolkitId((byte)-71) == 5) {
                        LocationDefinition.addChatLogLine("Success", -2012890192);
                        ClientState.toolkitHolder.setToolkit(ClientState.toolkitHolder.pendingToolkit, 5);
                        IntHashTable.writeCacheFile((byte)70);
                        client.displayPending = false;
                    } else {
                        LocationDefinition.addChatLogLine("Failure", -2012890192);
                    }

                    return;
                }

                // In state 6 the session is closed at once; in state 19 the connection is only
                // flagged; in any other state nothing happens.
                if (command.equalsIgnoreCase("clientdrop")) {
                    if (client.gameState * -990390625 == 6) {
                        SessionCloser.closeSession(-1537711248);
                    } else if (19 == client.gameState * -990390625) {
                        client.connection.dropRequested = true;
                    }

                    return;
                }

                // Flushes the socket of every connection that has one, then stops the shutdown
                // handler.
                if (command.equalsIgnoreCase("breakcon")) {
                    OutgoingPacketQueue[] connections = client.connections;

                    for (int index = 0; index < connections.length; ++index) {
                        OutgoingPacketQueue connection = connections[index];
                        if (connection.getSocket((byte)37) != null) {
                            connection.getSocket((byte)117).flush(1521411849);
                        }
                    }

                    CountDescriptor.shutdownHandler.stop((byte)29);
                    return;
                }

                // This test must come before getclientvarp, which is a prefix of this command; in
                // the other order, varpbit commands would reach substring(14) and fail to parse. A
                // bad number throws into the catch below.
                if (command.startsWith("getclientvarpbit")) {
                    int varpbitId = Integer.parseInt(command.substring(17));
                    LocationDefinition.addChatLogLine("varpbit=" + TickUtils.varStore.getVarpbitValue(TickUtils.varStore.getVarpbitIndex(varpbitId, (byte)121), (byte)86), -2012890192);
                    return;
                }

                // The id starts after the 13-character name and one separator character.
                if (command.startsWith("getclientvarp")) {
                    int varpId = Integer.parseInt(command.substring(14));
                    LocationDefinition.addChatLogLine("varp=" + TickUtils.varStore.getVarpValue(TickUtils.varStore.getVarpIndex(ResolveMode.VARP, varpId, 1480578926), -473325572), -2012890192);
                    return;
                }

                // The text after the name is split on spaces and used only when it yields exactly
                // two parts.
                if (command.startsWith("directlogin")) {
                    String[] credentials = CacheProgressEntry.splitString(command.substring(12), ' ', 56810910);
                    if (credentials.length == 2) {
                        PacketSizeType.requestLogin(credentials[0], credentials[1], 1249383909);
                    }

                    return;
                }

                // The first space-separated token is parsed as the new client state; a missing or
                // bad token throws into the catch.
                if (command.startsWith("snlogin ")) {
                    String[] parts = CacheProgressEntry.splitString(command.substring(8), ' ', 56810910);
                    int loginState = Integer.parseInt(parts[0]);
                    DefinitionCache2.setClientState(loginState, (byte)-86);
                    return;
                }

                // If the path already exists, it tries the path with a timestamp and .log
                // appended, and gives up if that file exists too.
                if (command.startsWith("setoutput ")) {
                    String path = command.substring(10);
                    File outputFile = new File(path);
                    if (outputFile.exists()) {
                        outputFile = new File(command.substring(10) + "." + Clock.currentTimeAdjustedCopy() + ".log");
                        if (outputFile.exists()) {
                            LocationDefinition.addChatLogLine("file already exists!", -2012890192);
                            return;
                        }
                    }

                    // Any open stream is closed before the new one is opened; a failure to close
                    // throws into the catch.
                    if (ResolveMode_Sub5.outputStream != null) {
                        ResolveMode_Sub5.outputStream.close();
                        ResolveMode_Sub5.outputStream = null;
                    }

                    // A failure to open is reported and leaves outputStream null, since the old
                    // stream was already dropped.
                    try {
                        ResolveMode_Sub5.outputStream = new FileOutputStream(outputFile);
                    } catch (FileNotFoundException fileNotFoundException) {
                        LocationDefinition.addChatLogLine("Could not create " + outputFile.getName(), -2012890192);
                    } catch (SecurityException securityException) {
                        LocationDefinition.addChatLogLine("Cannot write to " + outputFile.getName(), -2012890192);
                    }

                    return;
                }

                // Closes any open stream, and clears the field either way.
                if (command.equals("closeoutput")) {
                    if (ResolveMode_Sub5.outputStream != null) {
                        ResolveMode_Sub5.outputStream.close();
                    }

                    ResolveMode_Sub5.outputStream = null;
                    return;
                }

                // Reads the file as bytes, decodes it, drops carriage returns, splits on newlines
                // and hands the lines to processStartupArgs, so CRLF and LF files give the same
                // lines.
                if (command.startsWith("runscript ")) {
                    String path = command.substring(10);
                    File scriptFile = new File(path);
                    if (!scriptFile.exists()) {
                        LocationDefinition.addChatLogLine("No such file", -2012890192);
                        return;
                    }

                    byte[] scriptBytes = ToggleState2.readFileBytes(scriptFile, -695406028);
                    if (scriptBytes == null) {
                        LocationDefinition.addChatLogLine("Failed to read file", -2012890192);
                        return;
                    }

                    String scriptText = TextCodec.decodeBytes(scriptBytes, (byte)83);
                    scriptText = EntityDefinition.replaceChar(scriptText, '\r', "", (byte)-16);
                    String[] scriptLines = StringSplitter.split(scriptText, '\n', 56810910);
                    MinimapRenderer.processStartupArgs(scriptLines, 1285677100);
                    return;
                }

                // Commands that no branch handled are sent to the server in game states 6 and 2.
                if (6 == client.gameState * -990390625 || -990390625 * client.gameState == 2) {
                    OutgoingPacketQueue connection = ChannelMode.getActiveChatbox(-1340732017);
                    OutgoingPacket outgoing = SoundChannel_Sub1.createChannel(PacketSizeType.VARIABLE_SIZE, connection.outBuffer, 2043557487);
                    // The variable-size body is a length byte of the command length plus 3, the
                    // two boolean flags as 0 or 1, then the command string.
                    outgoing.packet.writeByteAlt(command.length() + 3, (byte)-100);
                    outgoing.packet.writeByteAlt(platformFlag ? 1 : 0, (byte)-32);
                    outgoing.packet.writeByteAlt(crap ? 1 : 0, (byte)117);
                    outgoing.packet.writeString(command, (byte)16);
                    connection.sendPacket(outgoing, 1636994329);
                }
            } catch (Exception exception) {
                LocationDefinition.addChatLogLine(ErrorFormatter.formatter.format(TextUtil.language, 635423488), -2012890192);
                return;
            }
        }

        // Reached by unmatched commands, and by every command that did not return early when the
        // gate fails; in states 6 and 2 nothing is printed.
        if (client.gameState * -990390625 != 6 && client.gameState * -990390625 != 2) {
            LocationDefinition.addChatLogLine(ErrorFormatter.fallbackFormatter.format(TextUtil.language, -1215489330) + command, -2012890192);
        }
    }

}
