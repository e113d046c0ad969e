/**
 * An entry of an ActorPriorityQueue: the actor it stands for and the queue that holds it. (In the left-out
 * 003 SpriteEntity the same name is the pooled pick entry, declared as 002 PathCollisionChecker;
 * no field of that class is shown to be actor or queue.)
 */
public class StackHolder {
	QueuedActor actor;
	ActorPriorityQueue queue;
}
