/**
 * Holds the counter that the script op ActorAnimationSet.pushStaticInt pushes (read as
 * clientCycle * 2002924517); no line of the tree sets it.
 */
public class ClientTimer2 {
	static int clientCycle;
}
