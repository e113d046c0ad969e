// Stands in for the host's loader applet, which is not in the code: it creates client, hands the
// shell a java.applet.Applet that answers the applet parameters (AppletHost.supplyApplet), and
// forwards init, start, stop and destroy. The parameters, the numbered keys "1".."42" of CodeType,
// come from stubs/launcher.properties and then from key=value arguments on the command line. The
// document base and code base are http://127.0.0.1/ (key "codebase" overrides), a host that
// isHostAllowed accepts. The stub's AppletContext does the host page's part of showDocument (the
// error pages error_game_<code>.ws and the URLs sent with "_blank" or "_top"): it opens the page in
// the desktop's browser where java.awt.Desktop can BROWSE, else (or where that fails) prints one line
// "showDocument <url> <target>" on standard output. Otherwise it answers as a page that holds this
// applet and no other applets, images, sounds or streams.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Desktop;
import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

public class Launcher {

	public static void main(String[] args) throws Exception {
		final Properties parameters = new Properties();
		File file = new File("stubs/launcher.properties");
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				parameters.load(in);
			}
		}
		for (String arg : args) {
			int split = arg.indexOf('=');
			if (split > 0) {
				parameters.setProperty(arg.substring(0, split), arg.substring(split + 1));
			}
		}
		final URL base = new URL(parameters.getProperty("codebase", "http://127.0.0.1/"));

		final Applet applet = new Applet();
		final AppletContext context = new AppletContext() {
			public void showDocument(URL url) {
				showDocument(url, "_self");
			}

			public void showDocument(URL url, String target) {
				if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
					try {
						Desktop.getDesktop().browse(url.toURI());
						return;
					} catch (Exception e) {
					}
				}
				System.out.println("showDocument " + url + " " + target);
			}

			public Applet getApplet(String name) {
				return null;
			}

			public Enumeration<Applet> getApplets() {
				return Collections.enumeration(Collections.singletonList(applet));
			}

			public Image getImage(URL url) {
				return null;
			}

			public AudioClip getAudioClip(URL url) {
				return null;
			}

			public void setStream(String key, InputStream stream) {
			}

			public InputStream getStream(String key) {
				return null;
			}

			public Iterator<String> getStreamKeys() {
				return Collections.<String>emptyList().iterator();
			}

			public void showStatus(String status) {
			}
		};
		applet.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				return base;
			}

			public URL getCodeBase() {
				return base;
			}

			public String getParameter(String name) {
				return parameters.getProperty(name);
			}

			public AppletContext getAppletContext() {
				return context;
			}

			public void appletResize(int width, int height) {
			}
		});

		final client game = new client();
		game.supplyApplet(applet);
		game.init();
		game.start();
		// A browser stops and destroys the applet when the page goes; here that is the end of the VM.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				game.stop();
				game.destroy();
			}
		});
	}
}
