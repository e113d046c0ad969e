/**
 * This toggle is adjustable only under GameProduct.DEFAULT_PRODUCT; any other product pins it on.
 */
public class ProductToggleSetting extends Setting {

	public static final int ON_STATE = 1;
	public static final int OFF_STATE = 0;
			
	public ProductToggleSetting(SettingsOwner player) {
		super(player);
	}

	public boolean isInState(int unused) {
		// True only for the default product; the argument is ignored.
		if (owner.getProduct((byte) 0) == GameProduct.DEFAULT_PRODUCT)
			return true;
		return false;
	}

	public void normalizeMode(int phy) {
		if (owner.getProduct((byte) 0) != GameProduct.DEFAULT_PRODUCT)
		  value = -1495547581;
		// This runs after the product check, so the pinned mode 1 always passes. Only the default
		// product can reach the reset with an out-of-range mode.
		if (value * 2062865259 != 0 && 2062865259 * value != 1) 
			value = getDefaultValue((byte) 4) * -1495547581;
	}

	@Override
	int getDefaultValue(byte useBase) {
		return 1;
	}

	public void normalizeModeAlt() {
		if (owner.getProduct((byte) 0) != GameProduct.DEFAULT_PRODUCT)
			  value = -1495547581;
		if (value * 2062865259 != 0 && 2062865259 * value != 1) 
			value = getDefaultValue((byte) 4) * -1495547581;
	}

	@Override
	public int checkState(int level , short unused) {
		// Other products get 3 whatever the level. Under the default product, level 0 passes and
		// any other level needs the prerequisite in state 1.
		if (owner.getProduct((byte) 0) == GameProduct.DEFAULT_PRODUCT) {
			  if (level != 0 && owner.prerequisiteSetting.getState(1424618240) != 1)
					return 2;
				return 1;
		} else 
			return 3;
	}

	@Override
	void applyValue(int mode, byte unused) {
		value = mode * -1495547581;
	}

	public ProductToggleSetting(int weightClass, SettingsOwner player) {
		super(weightClass, player);
	}

	@Override
	int getStateCount() {
		return 1;
	}

	@Override
	public int checkAccess(int level) {
		// Same rule as checkState.
		if (owner.getProduct((byte) 0) == GameProduct.DEFAULT_PRODUCT) {
			  if (level != 0 && owner.prerequisiteSetting.getState(2044561020) != 1)
					return 2;
				return 1;
		} else 
			return 3;
	}

	@Override
	public int checkPermission(int weightClass) {
		if (owner.getProduct((byte) 0) == GameProduct.DEFAULT_PRODUCT) {
			  // Same rule as checkState, with weightClass in place of level.
			  if (weightClass != 0 && owner.prerequisiteSetting.getState(1605120603) != 1)
					return 2;
				return 1;
		} else 
		  return 3;
	}

	@Override
	void setValueRaw(int mode) {
		value = mode * -1495547581;
	}

	@Override
	void setValueDirect(int mode) {
		value = mode * -1495547581;
	}

	@Override
	void setValue(int mode) {
		value = mode * -1495547581;
	}

	@Override
	int getMaxState() {
		return 1;
	}

	public void normalizeModeSecond() {
	if (owner.getProduct((byte) 0) != GameProduct.DEFAULT_PRODUCT)
		  value = -1495547581;
	if (value * 2062865259 != 0 && 2062865259 * value != 1) 
		value = getDefaultValue((byte) 4) * -1495547581;
	}

	public void normalizeModeThird() {
	if (owner.getProduct((byte) 0) != GameProduct.DEFAULT_PRODUCT)
		  value = -1495547581;
	if (value * 2062865259 != 0 && 2062865259 * value != 1) 
	  value = getDefaultValue((byte) 4) * -1495547581;
		}

	public void normalizeModeFourth() {
	    if (owner.getProduct((byte) 0) != GameProduct.DEFAULT_PRODUCT)
		    value = -1495547581;
	    if (value * 2062865259 != 0 && 2062865259 * value != 1) 
		    value = getDefaultValue((byte) 4) * -1495547581;
	}

	public int getMode() {
		return value * 2062865259;
	}

	public int getModeFor(byte level) {
		return value * 2062865259;
	}	
}
