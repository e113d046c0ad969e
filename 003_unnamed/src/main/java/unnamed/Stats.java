/**
 * The setting GameStateStore keeps in its field "stats" (read from and written to the preferences
 * file as one byte, created with a default when missing, and checked by refresh after loading).
 * NOT IN THE TREE: its default value, its range and the check refresh applies, and its permission
 * and access rules; those methods throw. Which of the client's setting names it is, is not shown.
 */
public class Stats extends ModeSetting {

	Stats(int value, GameStateStore context) {
		super(value, context);
	}

	Stats(GameStateStore context) {
		super(context);
	}

	public int getValue(byte dummy) {
		return this.value * 2062865259;
	}

	void refresh(int dummy) {
		throw new IllegalStateException("Stats.refresh: the setting's range check is not in the tree");
	}

	@Override
	void setValue(int value) {
		this.value = value * -1495547581;
	}

	@Override
	void setRawValue(int value, byte dummy) {
		this.value = value * -1495547581;
	}

	@Override
	void assignValue(int value) {
		this.value = value * -1495547581;
	}

	@Override
	void storeValue(int value) {
		this.value = value * -1495547581;
	}

	@Override
	int getDefaultValue(byte dummy) {
		throw new IllegalStateException("Stats.getDefaultValue: the setting's default is not in the tree");
	}

	@Override
	int getMaxValue() {
		throw new IllegalStateException("Stats.getMaxValue: the setting's range is not in the tree");
	}

	@Override
	int getLimit() {
		throw new IllegalStateException("Stats.getLimit: the setting's range is not in the tree");
	}

	@Override
	int checkPermission(int value, short dummy) {
		throw new IllegalStateException("Stats.checkPermission: the setting's rules are not in the tree");
	}

	@Override
	int resolveAccess(int dummy) {
		throw new IllegalStateException("Stats.resolveAccess: the setting's rules are not in the tree");
	}

	@Override
	int checkAccess(int dummy) {
		throw new IllegalStateException("Stats.checkAccess: the setting's rules are not in the tree");
	}
}
