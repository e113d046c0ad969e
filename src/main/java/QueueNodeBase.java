/**
 * Abstract QueueNode subtype that adds no fields or methods of its own.
 */
public abstract class QueueNodeBase extends QueueNode {
   QueueNodeBase() {
   }
}
