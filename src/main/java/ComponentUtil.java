import java.net.URL;

/**
 * Starts the download of a web image for an interface component (client.imageCache keeps the
 * ResourceLoader until its data arrives). NOT IN THE TREE: how the download is started, so
 * loadImage throws.
 */
public class ComponentUtil {

	ResourceLoader loadImage(URL url, int dummy) {
		throw new IllegalStateException("ComponentUtil.loadImage: starting the image download is not in the tree");
	}
}
