/**
 * Plain data holder on LinkedNode with no behaviour of its own; every field except index is
 * public.
 */
public class ComponentSlot extends LinkedNode {
	
	public boolean visible;
	
	public int sequence;
	
	public ObjectDef owner;
	
	public Object[] slots;
	
	public int startIndex;
	
	public int endIndex;
	
	public ObjectDef target;
	
	public int rowCount;
	
	public int columnCount;
	
	public String label;
	
	int index;
}
