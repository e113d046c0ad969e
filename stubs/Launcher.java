// Stands in for the host's loader applet, which is not in the code: it creates client, hands the
// shell a java.applet.Applet that answers the applet parameters (AppletHost.supplyApplet), and
// forwards init, start, stop and destroy. The parameters, the numbered keys "1".."42" of CodeType,
// come from stubs/launcher.properties and then from key=value arguments on the command line. The
// document base and code base are http://127.0.0.1/ (key "codebase" overrides), a host that
// isHostAllowed accepts.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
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

		Applet applet = new Applet();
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

			// No browser: the shell's showDocument and script calls already catch the failure.
			public AppletContext getAppletContext() {
				return null;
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
