/**
 * Abstract LinkedNode subtype with no members; its package-private constructor limits which
 * classes can subclass it.
 */
public abstract class AbstractNode extends LinkedNode {

   AbstractNode() {
   }
}
