/**
 * The kind passed to SkillLevelTracker's capped getters, compared by identity: EXPERIENCE applies
 * the experience table's cap. The other kinds, and where the getters are called from, are not in
 * the tree.
 */
public class StatCapMode {
	public static final StatCapMode EXPERIENCE = new StatCapMode();

	StatCapMode() {
	}
}
