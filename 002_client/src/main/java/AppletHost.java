import java.applet.Applet;
import java.awt.Graphics;

public interface AppletHost {
	void prepare();

	void init();

	void start();

	void stop();

	void beginLoad();

	void endLoad();

	void paint(Graphics graphics);

	/**
	 * attach, detach and supplyApplet receive the Applet, while paint, update and drawFrame
	 * receive an AWT Graphics.
	 */
	void attach(Applet applet);

	void detach(Applet applet);

	void update(Graphics graphics);

	void onEnter();

	void onExit();

	void onPause();

	void onResume();

	void supplyApplet(Applet applet);

	void onReady();

	void drawFrame(Graphics graphics);

	void onFocus();

	void onBlur();

	void onResize();

	void destroy();

	void onClose();

	void onDestroyed();
}
