/**
 * Static helper the reflection check (LanguageConfigList) resolves class names through.
 * NOT IN THE TREE: how a name becomes a class; lookupClass throws.
 */
public class ClassNameResolver {
    static Class lookupClass(String name, int dummy) throws ClassNotFoundException {
        throw new IllegalStateException("ClassNameResolver.lookupClass: how a class name is resolved is not in the tree");
    }

    ClassNameResolver() throws Throwable {
        throw new Error();
    }
}
