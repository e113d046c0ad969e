/**
 * A packet-built effect whose three action hooks each call applyPositionWith on the screen region
 * at widgetSlot. It holds a single unsigned-short field. The static layoutWidget places a widget
 * inside a parent of the given width and height.
 */
public class WidgetSlotTask extends ClientEffect {
	final int widgetSlot;

	@Override
	public void onActionA() {
		ScriptOps2.screenRegions[652248613 * widgetSlot].applyPositionWith(1001434838);
	}

	@Override
	public void onActionC(int unused) {
		try {
			ScriptOps2.screenRegions[652248613 * widgetSlot].applyPositionWith(1685327384);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acy.c(" + ')');
		}
	}

	@Override
	public void onActionB() {
		ScriptOps2.screenRegions[652248613 * widgetSlot].applyPositionWith(1963223310);
	}

	WidgetSlotTask(PacketBuffer buffer) {
		super(buffer);
		try {
			widgetSlot = buffer.readUnsignedShort(-1934340385) * -1866848851;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acy.<init>(" + ')');
		}
	}

	// Resolves the widget's position from its alignment modes, then keeps it inside the parent area when clamping applies.
	static void layoutWidget(ObjectDef widget, int width, int height, int unused) {
		try {
			// Modes are 0 absolute, 1 centred plus offset, 2 right-aligned minus offset, 3
			// proportional, 4 centred plus proportional offset, and any other value right-aligned
			// minus proportional offset. For example, mode 1 with width 800, layoutWidth 100 and
			// base 10 gives 10 + 350 = 360.
			if (widget.xPositionMode == 0) {
				widget.x = -1770611863 * widget.baseX;
			} else if (widget.xPositionMode == 1) {
				widget.x = 1706998545 * (1191537369 * widget.baseX + (width - 1520272877 * widget.layoutWidth) / 2);
			} else if (widget.xPositionMode == 2) {
				widget.x = 1706998545 * (width - 1520272877 * widget.layoutWidth - widget.baseX * 1191537369);
			} else if (3 == widget.xPositionMode) {
				// Proportional modes treat the base value as a fraction of 16384 via >> 14; for
				// example, width 800 with base 8192 gives 400.
				widget.x = 1706998545 * (width * (1191537369 * widget.baseX) >> 14);
			} else if (4 == widget.xPositionMode) {
				widget.x = ((1191537369 * widget.baseX * width >> 14) + (width - 1520272877 * widget.layoutWidth) / 2)
						* 1706998545;
			} else {
				widget.x = (width - 1520272877 * widget.layoutWidth - (width * (widget.baseX * 1191537369) >> 14))
						* 1706998545;
			}

			// The vertical position follows the same six modes, using height and layoutHeight.
			if (0 == widget.yPositionMode) {
				widget.y = widget.baseY * 657442481;
			} else if (widget.yPositionMode == 1) {
				widget.y = (1782109831 * widget.baseY + (height - 1524635299 * widget.layoutHeight) / 2) * 1886392071;
			} else if (widget.yPositionMode == 2) {
				widget.y = 1886392071 * (height - 1524635299 * widget.layoutHeight - widget.baseY * 1782109831);
			} else if (3 == widget.yPositionMode) {
				widget.y = (widget.baseY * 1782109831 * height >> 14) * 1886392071;
			} else if (4 == widget.yPositionMode) {
				widget.y = ((height - widget.layoutHeight * 1524635299) / 2 + (height * (widget.baseY * 1782109831) >> 14))
						* 1886392071;
			} else {
				widget.y = (height - widget.layoutHeight * 1524635299 - (height * (widget.baseY * 1782109831) >> 14))
						* 1886392071;
			}

			// Clamping applies only when clampEnabled is set and either the looked-up definition
			// has non-zero flagBits or the widget type is 0.
			if (client.clampEnabled && (client.lookupObjectDef(widget).flagBits * 808248393 != 0
					|| 0 == widget.widgetType * -235397643)) {
				if (widget.x * -511601167 < 0) {
					widget.x = 0;
				} else if (-511601167 * widget.x + 1520272877 * widget.layoutWidth > width) {
					widget.x = (width - 1520272877 * widget.layoutWidth) * 1706998545;
				}

				if (2059284151 * widget.y < 0) {
					widget.y = 0;
				} else if (widget.layoutHeight * 1524635299 + 2059284151 * widget.y > height) {
					widget.y = 1886392071 * (height - widget.layoutHeight * 1524635299);
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acy.le(" + ')');
		}
	}
}
