/**
 * Holds script event state as plain fields with no methods, so callers set and read them directly.
 */
public class ScriptEvent extends LinkedNode {

   public boolean isActive;
   public int slot;
   public ObjectDef objectDef;
   public Object[] arguments;
   public int programCounter;
   public int startIndex;
   public ObjectDef targetDef;
   public int depth;
   public int delay;
   public String label;
   int counter;
}
