/**
 * An energy-gated mode setting that reads the owner's energy tracker. The normalize methods apply
 * two rules in order. Below 245 energy, the mode becomes the MODE_EXHAUSTED code. A stored
 * MODE_TIRED with less than 500 energy becomes MODE_RECOVERING. Finally, any mode outside the
 * MODE_EXHAUSTED..MODE_FULL code range resets to the default. The check methods return 3 for the
 * same two energy conditions and 1 otherwise, and hasSufficientEnergy and canRunWithEnergy report
 * only the 245 threshold. ModeType codes are compared through the -1299970869 multiplier and
 * written through -70038495. The class also holds a script helper that pushes the client size.
 */
public class EnergyModeSetting extends Setting {


	public EnergyModeSetting(int weightClass, SettingsOwner player) {
		super(weightClass, player);
	}

	public EnergyModeSetting(SettingsOwner player) {
		super(player);
	}

	public boolean canRunWithEnergy(byte unused) {
		if (owner.getEnergyTracker((byte) -102).getEnergy(1434183949) < 245)
			return false;
		return true;
	}
	
	public void normalizeEnergyMode (int phy) {
		// With 300 energy the first rule does not fire, but a stored MODE_TIRED still drops to
		// MODE_RECOVERING because 300 is below 500. The tired rule tests the value as the first
		// rule left it.
		int energy = owner.getEnergyTracker((byte) -118).getEnergy(606613463);
		if (energy < 245) {
			value = -70038495 * ModeType.MODE_EXHAUSTED.code;
		} 
		if ((-1299970869 * ModeType.MODE_TIRED.code) == 2062865259 * value && energy < 500) {
			value = -70038495 * ModeType.MODE_RECOVERING.code;
		}
		// Runs last, so it only sees modes the energy rules did not already replace.
		if (value * 2062865259 < -1299970869 * ModeType.MODE_EXHAUSTED.code || value * 2062865259 > -1299970869 * ModeType.MODE_FULL.code) {
			value = getDefaultValue((byte) 4) * -1495547581;  //set to default
		}
	}

	@Override
	void applyValue(int mode, byte unused) {
		value = mode * -1495547581;
	}
	
	@Override
	public int checkAccess(int level) {
		// The requested level is compared with the MODE_TIRED code. With 400 energy a tired
		// request gets 3; with 600 it gets 1. Below 245, every level gets 3.
		int energy = owner.getEnergyTracker((byte) -124).getEnergy(-1499624531);
		if (energy < 245) { 
			return 3;
		}
		if (-1299970869 * ModeType.MODE_TIRED.code == level && energy < 500) {// if tired and no energy for tired.
			return 3;
		}
		return 1;
	}

	@Override
	int getDefaultValue(byte useBase) {
		// The default, getMaxState and getStateCount all return the MODE_EXHAUSTED code.
		return -1299970869 * ModeType.MODE_EXHAUSTED.code;
	}

	@Override
	void setValueDirect(int mode) {
		value = mode * -1495547581;
	}

	@Override
	void setValueRaw(int mode) {
		value = mode * -1495547581;
	}

	@Override
	int getMaxState() {
		return -1299970869 * ModeType.MODE_EXHAUSTED.code;
	}

	@Override
	int getStateCount() {
		return -1299970869 * ModeType.MODE_EXHAUSTED.code;
	}	
	
	/**
	 * The phy argument is ignored.
	 */
	public int getModeFor(int phy) {
		return value * 2062865259;
	}	
	
	@Override
	public int checkPermission(int level) {
		int energy = owner.getEnergyTracker((byte) -112).getEnergy(-1247208948);
		if (energy < 245) { 
			return 3;
		}
		if (-1299970869 * ModeType.MODE_TIRED.code == level && energy < 500) {// if tired and no energy for tired.
			return 3;
		}
		return 1;
	}

	@Override
	public int checkState(int level, short unused) {
		int energy = owner.getEnergyTracker((byte) -70).getEnergy(-497243670);
		if (energy < 245) { 
			return 3;
		}
		if (-1299970869 * ModeType.MODE_TIRED.code == level && energy < 500) {// if tired and no energy for tired.
			return 3;
		}
		return 1;
	}

	@Override
	void setValue(int mode) {
		value = mode * -1495547581;
	}

	public void normalizeEnergyModeAlt() {
		// Same rules and order as normalizeEnergyMode.
		int energy = owner.getEnergyTracker((byte) -128).getEnergy(-1173451667);
		if (energy < 245) {
			value = -70038495 * ModeType.MODE_EXHAUSTED.code;
		}
		if ((-1299970869 * ModeType.MODE_TIRED.code) == 2062865259 * value && energy < 500) {
			value = -70038495 * ModeType.MODE_RECOVERING.code;
		}
		if (value * 2062865259 < -1299970869 * ModeType.MODE_EXHAUSTED.code || value * 2062865259 > -1299970869 * ModeType.MODE_FULL.code) {
			value = getDefaultValue((byte) 4) * -1495547581;  //set to default
		}
	}

	public void normalizeEnergyModeSecond() {
		int energy = owner.getEnergyTracker((byte) -93).getEnergy(140134762);
		if (energy < 245) {
			value = -70038495 * ModeType.MODE_EXHAUSTED.code;
		}
		if ((-1299970869 * ModeType.MODE_TIRED.code) == 2062865259 * value && energy < 500) {
			value = -70038495 * ModeType.MODE_RECOVERING.code;
		}
		if (value * 2062865259 < -1299970869 * ModeType.MODE_EXHAUSTED.code || value * 2062865259 > -1299970869 * ModeType.MODE_FULL.code) {
			value = getDefaultValue((byte) 4) * -1495547581;  //set to default
		}
	}

	public boolean hasSufficientEnergy() {
		if (owner.getEnergyTracker((byte) -11).getEnergy(473378511) < 245)
			return false;
		return true;
	}

	public int getMode() {
		return value * 2062865259;
	}

	public int getStoredMode() {
		return value * 2062865259;
	}

	public int getActiveMode() {
		return value * 2062865259;
	}
	
	/**
	 * Two pushes in order, width first, then height. Each push moves intStackPointer by the same
	 * step before storing into the slot just below it.
	 */
	static final void pushClientDimensions(ScriptState scriptState, byte b) {
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = client.clientWidth;
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = client.clientHeight;
	}
}
