/*
 * Holds display fields and a shared canvas, plus static helpers. One helper reads a type byte from
 * a PacketBuffer and builds the matching ClientEffect, and another picks the item id for a
 * component handler. The other two serve script operations that clear the menu or pass a widget to
 * string-operand handling.
 */
import java.awt.Canvas;

public class ClientDisplay {
    boolean ready;
    int width;
    int height;
    boolean fullscreen;
    int frameCount;
    static BitmapFont font;
    public static Canvas canvas;

    ClientDisplay() {
    }

    /**
     * Reads one unsigned byte, maps it to a SlotCode and builds the matching effect, whose
     * constructor reads the rest of its fields from the same buffer. The buffer must therefore be
     * positioned at the type byte. Codes with no case return null.
     */
    static ClientEffect createHandler(PacketBuffer sub, int unused) {
        SlotCode type = SlotCode.findById(sub.readUnsignedByte((byte) -100));
        ClientEffect effect = null;
        switch (1460375525 * type.code) {
            case 0:
                effect = new AttachSoundAction(sub);
                break;
            default:
                break;
            case 7:
                effect = new ResourceLoadTask(sub);
                break;
            case 9:
                effect = new TurnEntityAction(sub);
                break;
            case 4:
                effect = new ObjectModelEffect(sub);
                break;
            case 16:
                effect = new TileSpotAnimationEffect(sub);
                break;
            case 17:
                effect = new ActionHandler(sub);
                break;
            case 14:
                effect = new SlotEffect(sub);
                break;
            case 12:
                effect = new TargetedEffect(sub);
                break;
            case 15:
                effect = new StoredValueEffect(sub, true);
                break;
            case 28:
                effect = new StoredValueEffect(sub, false);
                break;
            case 23:
                effect = new InterfaceTextEffect(sub);
                break;
            case 29:
                effect = new TimedEffectTask(sub);
                break;
            case 1:
                effect = new TileTextEffect(sub);
                break;
            case 19:
                effect = new AnimatedEffect(sub);
                break;
            case 3:
                effect = new ViewportEffect(sub);
                break;
            case 20:
                effect = new ResetStateAction(sub);
                break;
            case 27:
                effect = new AmbientSoundAction(sub);
                break;
            case 5:
                effect = new WidgetSlotTask(sub);
                break;
            case 22:
                effect = new EntityAreaAction(sub);
                break;
            case 25:
                effect = new OverlayTask(sub);
                break;
            case 18:
                effect = new MoveEntityAction(sub);
                break;
            case 26:
                effect = new PackedSettingEffect(sub);
                break;
            case 11:
                effect = new SlotActionTask(sub);
                break;
            case 13:
                effect = new ClientResetTask(sub);
                break;
            // Four codes share ObjectSpriteEffect and differ only in the two flag arguments: 6
            // gives 1,0, 24 gives 1,1, 10 gives 0,0 and 21 gives 0,1.
            case 6:
                effect = new ObjectSpriteEffect(sub, 1, 0);
                break;
            case 24:
                effect = new ObjectSpriteEffect(sub, 1, 1);
                break;
            case 10:
                effect = new ObjectSpriteEffect(sub, 0, 0);
                break;
            case 21:
                effect = new ObjectSpriteEffect(sub, 0, 1);
                break;
        }
        return effect;
    }

    /**
     * Picks an id in priority order. An override other than -1 wins. Next, a texture reference
     * whose info is not dynamic supplies its resolved id. Otherwise the default id is used,
     * including when the referenced texture is dynamic.
     */
    static final int resolveItemId(NativeToolkit context, ComponentHandler handler, int unused) {
        if (handler.overrideId * 713089571 != -1) {
            return 713089571 * handler.overrideId;
        }
        if (558040223 * handler.itemRef != -1) {
            TextureInfo info = context.textureSource.getTextureInfo(handler.itemRef * 558040223, -34633120);
            if (!info.dynamic) {
                return info.resolvedId;
            }
        }
        return -1612272993 * handler.defaultId;
    }

    /**
     * Clears the menu cache before marking the menu closed; the state argument is not read.
     */
    static final void resetMenu(ScriptState state, int unused) {
        ChatEntry.clearMenuCache(1548083878);
        client.menuOpen = false;
    }

    /**
     * Decodes a packed widget handle as the other script ops do, with the bits from 16 up indexing
     * scriptContexts. It passes the widget, frame set and state to readStringOperand.
     */
    static final void runDisplayOp(ScriptState state, byte unused) {
        int packedHandle = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef def = AbstractInterfaceOverlay.getWidgetForId(packedHandle, 1749982268);
        FrameSet frameSet = PackedBitsChange.scriptContexts[packedHandle >> 16];
        TwoStateSetting.readStringOperand(def, frameSet, state, (short) -405);
    }
}
