/**
 * The component whose box ActorPriorityQueue.drawLoginStatus draws the hover text in (its size, colours
 * and alignment are the ObjectDef fields of those multipliers); no file sets it.
 */
public class HoverState {
	static ObjectDef hoverBox;
}
