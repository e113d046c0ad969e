/**
 * Finds the actor a script target names: a player by index or an npc by its key in the npc table.
 * LoginState implements it; the four methods give the same answer.
 */
public interface TargetResolver {
	ClientSource findComponentObjectIndexed(ToggleMode objectType, int objectId, int scriptId);

	ClientSource findComponentObjectAt(ToggleMode objectType, int objectId);

	ClientSource findComponentObjectFor(ToggleMode objectType, int objectId);

	ClientSource findComponentObject(ToggleMode objectType, int objectId);
}
