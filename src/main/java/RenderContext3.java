/**
 * Static helper the reflection check (LanguageConfigList) resolves class names through.
 * NOT IN THE TREE: how a name becomes a class; lookupClass throws.
 */
public class RenderContext3 {
    static Class lookupClass(String name, int dummy) throws ClassNotFoundException {
        throw new IllegalStateException("RenderContext3.lookupClass: how a class name is resolved is not in the tree");
    }

    RenderContext3() throws Throwable {
        throw new Error();
    }
}
