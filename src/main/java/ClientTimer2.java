/**
 * Holds the counter that the script op ObjectDefinition6.pushStaticInt pushes (read as
 * clientCycle * 2002924517); no line of the tree sets it.
 */
public class ClientTimer2 {
	static int clientCycle;
}
