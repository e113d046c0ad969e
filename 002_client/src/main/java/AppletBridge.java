import java.applet.Applet;

import netscape.javascript.JSObject;

/**
 * Calls into the JavaScript of the page that holds the applet: named functions such as
 * "loggedout", "zap" or the numbered "_N" ones, and plain expressions such as a cookie write.
 * Whatever the browser or the plug-in throws reaches the caller. The int arguments are not read.
 */
public class AppletBridge {

	AppletBridge() throws Throwable {
		throw new Error();
	}

	public static Object call(Applet applet, String function, int unused) throws Throwable {
		return JSObject.getWindow(applet).call(function, (Object[]) null);
	}

	public static Object callWithArgs(Applet applet, String function, Object[] args, int unused) throws Throwable {
		return JSObject.getWindow(applet).call(function, args);
	}

	public static Object evaluateScript(Applet applet, String script, int unused) throws Throwable {
		return JSObject.getWindow(applet).eval(script);
	}
}
