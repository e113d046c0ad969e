/**
 * Holds one slot index read from a packet, and each of its three action hooks calls update on the
 * SceneSlotHolder slot at that index with a different argument. The static layoutWidget sets a
 * widget's x and y from a per-axis position mode and the screen size, then may clamp the widget
 * inside the screen.
 */
public class LayoutEffect extends ClientEffect {
    int index;

    @Override
    public void onActionA() {
        // The three hooks differ only in the argument passed to update on the same slot.
        SceneSlotHolder.slots[652248613 * this.index].update(1001434838);
    }

    @Override
    public void onActionB() {
        SceneSlotHolder.slots[652248613 * this.index].update(1963223310);
    }

    @Override
    public void onActionC(int unused) {
        SceneSlotHolder.slots[652248613 * this.index].update(1685327384);
    }

    LayoutEffect(Packet packet) {
        super(packet);
        // The index is read after the base constructor has taken the packet, so this short must
        // follow whatever ClientEffect consumes.
        this.index = packet.readShort(-1934340385) * -1866848851;
    }

    static void layoutWidget(ObjectDef root, int screenWidth, int screenHeight, int unused) {
        // Horizontal modes: 0 uses baseX as is, 1 centres the widget and adds the offset, 2 aligns
        // to the right edge minus the offset, 3 treats the offset as a fraction of the screen in
        // 1/16384 units, 4 centres plus that fraction, and any other mode aligns right minus that
        // fraction.
        if (root.positionMode == 0) {
            root.x = -1770611863 * root.baseX;
        } else if (root.positionMode == 1) {
            root.x = 1706998545 * (1191537369 * root.scaleX + (screenWidth - 1520272877 * root.lightTint) / 2);
        } else if (root.positionMode == 2) {
            root.x = 1706998545 * (screenWidth - 1520272877 * root.lightTint - root.scaleX * 1191537369);
        } else if (3 == root.positionMode) {
            // Shifting right by 14 divides by 16384; with screenWidth 800 and an offset of 8192
            // this gives 800*8192>>14 = 400.
            root.x = 1706998545 * (screenWidth * (1191537369 * root.scaleX) >> 14);
        } else if (4 == root.positionMode) {
            root.x = ((1191537369 * root.scaleX * screenWidth >> 14) + (screenWidth - 1520272877 * root.lightTint) / 2) * 1706998545;
        } else {
            root.x = (screenWidth - 1520272877 * root.lightTint - (screenWidth * (root.scaleX * 1191537369) >> 14)) * 1706998545;
        }

        // The vertical modes mirror the horizontal ones, with lodStepA as the widget's height.
        if (0 == root.anotherMode) {
            root.y = root.baseY * 657442481;
        } else if (root.anotherMode == 1) {
            root.y = (1782109831 * root.scaleY + (screenHeight - 1524635299 * root.lodStepA) / 2) * 1886392071;
        } else if (root.anotherMode == 2) {
            root.y = 1886392071 * (screenHeight - 1524635299 * root.lodStepA - root.scaleY * 1782109831);
        } else if (3 == root.anotherMode) {
            root.y = (root.scaleY * 1782109831 * screenHeight >> 14) * 1886392071;
        } else if (4 == root.anotherMode) {
            root.y = ((screenHeight - root.lodStepA * 1524635299) / 2 + (screenHeight * (root.scaleY * 1782109831) >> 14)) * 1886392071;
        } else {
            root.y = (screenHeight - root.lodStepA * 1524635299 - (screenHeight * (root.scaleY * 1782109831) >> 14)) * 1886392071;
        }

        // keep the widget inside the screen bounds
        if (client.clipEnabled && (client.lookupObjectDef(root).clampMode * 808248393 != 0 || 0 == root.opcodeState * -235397643)) {
            // Only one edge is corrected per axis: a negative position becomes 0, otherwise an
            // overflow pulls the far edge back to the screen edge, e.g. width 200 at x 700 on an
            // 800 screen moves to x 600.
            if (root.x * -511601167 < 0) {
                root.x = 0;
            } else if (-511601167 * root.x + 1520272877 * root.lightTint > screenWidth) {
                root.x = (screenWidth - 1520272877 * root.lightTint) * 1706998545;
            }

            if (2059284151 * root.y < 0) {
                root.y = 0;
            } else if (root.lodStepA * 1524635299 + 2059284151 * root.y > screenHeight) {
                root.y = 1886392071 * (screenHeight - root.lodStepA * 1524635299);
            }
        }

    }
}
