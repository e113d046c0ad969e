/**
 * The selected target widget.
 */
public class TargetState {
	static ObjectDef selectedTarget;
}
