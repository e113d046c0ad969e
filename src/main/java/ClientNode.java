/**
 * Common base of 001's keyed node types that are declared as "client nodes" (GroupLoader, SceneHolder,
 * FriendEntry). None of them uses a member of its own base beyond what QueueNode (the kept dual node; 001 CacheNode is its left-out twin)
 * already offers, so this adds nothing: it exists so the three can sit in the node lists and caches.
 */
public class ClientNode extends QueueNode {
}
