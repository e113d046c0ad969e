/**
 * What WidgetDefinition's level requirements read: the level of one stat (skill) by id. The
 * requirement checks cast their ValueReader (the player var domain) to it. Not in the tree: which
 * class implements it and which level (current or base) getStat gives.
 */
public interface StatSource {

	int getStat(int statId, byte unused);
}
