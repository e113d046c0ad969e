import java.applet.Applet;
import java.awt.Graphics;

public interface AppletHost {
	void onGameStart();

	void init();

	void start();

	void stop();

	void clearExitDeadline();

	void clearExitDeadlineB();

	void paint(Graphics graphics);

	/**
	 * setApplet, setAppletB and supplyApplet receive the Applet, while paint, update and updateGraphics
	 * receive an AWT Graphics.
	 */
	void setApplet(Applet applet);

	void setAppletB(Applet applet);

	void update(Graphics graphics);

	void scheduleExit();

	void scheduleExitB();

	void onGamePause();

	void onGameResume();

	void supplyApplet(Applet applet);

	void scheduleExitC();

	void updateGraphics(Graphics graphics);

	void requestShutdown();

	void requestShutdownB();

	void requestShutdownC();

	void destroy();

	void onGameStop();

	void onGameTick();
}
