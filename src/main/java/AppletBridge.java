import java.applet.Applet;

import netscape.javascript.JSObject;

/**
 * Calls into the JavaScript of the page that holds the applet: named functions such as
 * "loggedout", "zap" or the numbered "_N" ones, and plain expressions such as a cookie write.
 * Whatever the browser or the plug-in throws reaches the caller. The int arguments are not read.
 * JSObject.getWindow(Applet) exists only in the browser plug-in's copy of JSObject, so it is looked
 * up at run time; without the plug-in every call throws.
 */
public class AppletBridge {

	AppletBridge() throws Throwable {
		throw new Error();
	}

	static JSObject getWindow(Applet applet) throws Throwable {
		return (JSObject) JSObject.class.getMethod("getWindow", Applet.class).invoke(null, applet);
	}

	public static Object call(Applet applet, String function, int unused) throws Throwable {
		return getWindow(applet).call(function, (Object[]) null);
	}

	public static Object callWithArgs(Applet applet, String function, Object[] args, int unused) throws Throwable {
		return getWindow(applet).call(function, args);
	}

	public static Object evaluateScript(Applet applet, String script, int unused) throws Throwable {
		return getWindow(applet).eval(script);
	}
}
