/**
 * The Controller an ActorBase makes for itself (left-out twins: 002 ActorMovement, 001
 * DefaultEntityListener, each built with the actor); no member of it is used in the tree.
 */
public class ControllerImpl extends Controller {

	ControllerImpl(ActorBase actor) {
	}
}
