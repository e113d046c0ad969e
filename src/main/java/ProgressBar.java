/*
 * Draws a loading screen: a black background, a centred bar 304 by 34 pixels whose fill is 3
 * pixels per unit of progress, a caption centred in the bar, and optional status text above it. It
 * draws into an off-screen image cached in LocEntity.image and then copies that to the canvas; if
 * that fails it draws the same layout straight to the canvas, and if even that throws it asks the
 * canvas to repaint. The class also holds a scaled value and two script-stack helpers.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class ProgressBar {
	public int value;

	public ProgressBar(int value) {
		this.value = 1612448315 * value;
	}

	/**
	 * Pops one int, and only the value 1 sets hidden; getStatEntry is called only when childIndex
	 * reads back as -1 and frames.flag is false.
	 */
	static final void updateFlagState(ObjectDef object, FrameSet frames,
			ScriptState state, int dummy) {
		object.hidden = state.intStack[699208815
				* (state.intStackPointer -= -907097457)] == 1;
		SlotTable.markVisibleWidget(object, -56260449);
		if (-1 == object.childIndex * -851493573 && !frames.flag) {
			StringPair.getStatEntry(object.id * 766496395, -136326191);
		}
	}

	/**
	 * Pushes the read-back server port into the slot just below the adjusted pointer.
	 */
	static final void pushCycleCounter(ScriptState script, byte unused) {
		script.intStack[(script.intStackPointer -= 907097457)
				* 699208815 - 1] = LoginManager.serverPort * 1801086717;
	}

	/**
	 * Expects progress from 0 to 100: 40 gives 120 pixels of fill and 180 pixels of black; above
	 * 100 the remainder width goes negative and fillRect draws nothing for it.
	 */
	public final static void drawLoadingBar(int progress, String text,
			Color fillColor, Color borderColor, Color textColor, int dummy) {
		try {
			Graphics gfx = ClientDisplay.canvas.getGraphics();
			if (CacheFileHolder.cachedFont == null)
				CacheFileHolder.cachedFont = new Font("Helvetica", 1, 13);

			// Missing colours default to dark red for the fill and border and white for the text.
			if (null == fillColor)
				fillColor = new Color(140, 17, 17);
			if (null == borderColor)
				borderColor = new Color(140, 17, 17);
			if (textColor == null)
				textColor = new Color(255, 255, 255);

			try {
				// Created once at the canvas size at that moment and reused on later calls.
				if (LocEntity.image == null)
					LocEntity.image = ClientDisplay.canvas
							.createImage(
									390643331 * CacheFileHolder.canvasPreferredWidth,
									CacheFileHolder.canvasHeight * 1311449751);

				Graphics imageGfx = LocEntity.image.getGraphics();

				imageGfx.setColor(Color.black);
				imageGfx.fillRect(0, 0,
								CacheFileHolder.canvasPreferredWidth * 390643331,
								CacheFileHolder.canvasHeight * 1311449751);

				// Centres the 304-pixel bar: a read-back width of 765 gives 382 - 152 = 230, and a
				// height of 503 gives y = 251 - 18 = 233.
				int x = 390643331
						* CacheFileHolder.canvasPreferredWidth / 2 - 152;

				int y = 1311449751
						* CacheFileHolder.canvasHeight / 2 - 18;

				imageGfx.setColor(borderColor);
				imageGfx.drawRect(x, y, 303, 33);

				imageGfx.setColor(fillColor);
				imageGfx.fillRect(x + 2, y + 2, progress * 3, 30);

				imageGfx.setColor(Color.black);
				imageGfx.drawRect(x + 1, y + 1, 301, 31);

				imageGfx.fillRect(progress * 3 + (x + 2), 2 + y, 300 - progress * 3, 30);

				imageGfx.setFont(CacheFileHolder.cachedFont);
				imageGfx.setColor(textColor);

				// Centring assumes about 6 pixels per character: "Loading" offsets the text by
				// (304 - 42) / 2 = 131.
				imageGfx.drawString(text, x + (304 - text.length() * 6) / 2, 22 + y);

				if (null != CacheFileHolder.statusText) {

					imageGfx.setFont(CacheFileHolder.cachedFont);
					imageGfx.setColor(textColor);

					// Placed 26 pixels above the vertical centre, which is above the bar's top
					// edge at centre minus 18.
					imageGfx.drawString(
									CacheFileHolder.statusText,
									CacheFileHolder.canvasPreferredWidth
											* 390643331
											/ 2
											- CacheFileHolder.statusText
													.length() * 6 / 2,
									(CacheFileHolder.canvasHeight * 1311449751 / 2 - 26));
				}

				// Copies the finished frame to the canvas in one step.
				gfx.drawImage(LocEntity.image, 0, 0, null);
				imageGfx.dispose();
			}

			// falls back to drawing straight onto the canvas
			catch (Exception exception) {
				gfx.setColor(Color.black);
				gfx.fillRect(0,
								0,
								(CacheFileHolder.canvasPreferredWidth * 390643331),
								(CacheFileHolder.canvasHeight * 1311449751));

				int x = 390643331
						* CacheFileHolder.canvasPreferredWidth
						/ 2 - 152;

				int y = 1311449751
						* CacheFileHolder.canvasHeight / 2 - 18;
				gfx.setColor(borderColor);
				gfx.drawRect(x, y, 303, 33);
				gfx.setColor(fillColor);
				gfx.fillRect(2 + x, y + 2, progress * 3, 30);
				gfx.setColor(Color.black);
				gfx.drawRect(1 + x, 1 + y, 301, 31);
				gfx.fillRect(2 + x + 3 * progress, y + 2,
						300 - progress * 3, 30);
				gfx.setFont(CacheFileHolder.cachedFont);
				gfx.setColor(textColor);

				if (CacheFileHolder.statusText != null) {
					gfx.setFont(CacheFileHolder.cachedFont);
					gfx.setColor(textColor);

					gfx.drawString(
									CacheFileHolder.statusText,
									(((CacheFileHolder.canvasPreferredWidth * 390643331 / 2)
											- CacheFileHolder.statusText
													.length() * 6 / 2)),

									1311449751
											* CacheFileHolder.canvasHeight
											/ 2 - 26);
				}

				gfx.drawString(text, x + (304 - text.length() * 6) / 2,
						22 + y);
			}
			// A null canvas graphics or any other failure in this block ends in the outer catch,
			// which requests a repaint.
			gfx.dispose();
		} catch (Exception exception) {
			ClientDisplay.canvas.repaint();
		}
	}
}
