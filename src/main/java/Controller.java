/**
 * The controller every ActorBase creates for itself (left-out twins: 002 Actor's MovementHandler,
 * 001 MobileEntity's EntityListener); no file calls a member of it.
 */
public abstract class Controller {
}
