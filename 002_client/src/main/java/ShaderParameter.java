/**
 * Holds one shader parameter's declared type, fallback type, name, optional title and a stored
 * integer, all copied from a ParameterDefinition when it is built. The many type and name getters
 * return those fields unchanged and ignore any index they take. Subclasses supply location lookup
 * through the abstract methods. Integer reads are allowed only for INTEGER parameters, and a
 * static helper notifies the map's scene objects once.
 */
public abstract class ShaderParameter extends NamedNode {
	Opcode2 type;
	Opcode2 fallbackType;
	String name;
	String title;
	int slotIndex;

	ShaderParameter(ParameterDefinition argument) {
		this.type = argument.type;
		this.name = argument.name;
		this.title = argument.title;
		// The field stores argument.value multiplied by a constant, so it does not equal the
		// definition's value; getIntValue and getIntValueAt apply their own factor when reading
		// it.
		this.slotIndex = argument.value * -757117541;
		this.fallbackType = argument.fallbackType;
	}

	public Opcode2 getTypeAt(int i) {
		return this.type;
	}

	public Opcode2 getType() {
		return this.type;
	}

	public Opcode2 getFallbackType() {
		return this.fallbackType;
	}

	public Opcode2 getBaseType() {
		return this.type;
	}

	@Override
	public String toString() {
		String string = this.type.toString() + " " + this.name;
		// The suffix is added only for a non-null, non-empty title: name x with title Count gives
		// the type text, then x : Count, while an empty title gives just the type text and x.
		if (null != this.title && !"".equals(this.title)) {
			string += " : " + this.title;
		}

		return string;
	}

	public String toDisplayString() {
		// Builds the same string as toString; describe and toDescription do too.
		String string = this.type.toString() + " " + this.name;
		if (null != this.title && !"".equals(this.title)) {
			string += " : " + this.title;
		}

		return string;
	}

	public abstract boolean loadLocation(int i);

	public Opcode2 getFallbackTypeAt(byte i) {
		return this.fallbackType;
	}

	public Opcode2 getDeclaredType() {
		return this.type;
	}

	public Opcode2 getRawType() {
		return this.type;
	}

	public Opcode2 getPrimaryType() {
		return this.type;
	}

	String getLabel() {
		return this.name;
	}

	abstract public boolean resolveLocation(int i);

	String getIdentifier() {
		return this.name;
	}

	abstract public int getSlot(int i);

	abstract public int getIndex(int i);

	public String describe() {
		String string = this.type.toString() + " " + this.name;
		if (null != this.title && !"".equals(this.title)) {
			string += " : " + this.title;
		}

		return string;
	}

	abstract public boolean findLocation(int i);

	String getShortName() {
		return this.name;
	}

	public String toDescription() {
		String string = this.type.toString() + " " + this.name;
		if (null != this.title && !"".equals(this.title)) {
			string += " : " + this.title;
		}

		return string;
	}

	public int getIntValue() {
		// Any type other than Opcode2.INTEGER throws ParameterTypeException with this parameter
		// and the lower-cased type text.
		if (this.type != Opcode2.INTEGER) {
			throw new ParameterTypeException(this, this.type.toString()
					.toLowerCase());
		}
		return this.slotIndex * 614172777;
	}

	String getName(int i) {
		return this.name;
	}

	String getParameterName() {
		return this.name;
	}

	public int getIntValueAt(int i) {
		if (this.type != Opcode2.INTEGER) {
			throw new ParameterTypeException(this, this.type.toString()
					.toLowerCase());
		}
		return this.slotIndex * 614172777;
	}

	public static void reloadMapRegions(int i) {
		// Once the flag is set, every later call returns at once.
		if (MapRegionState.mapRegionsReloaded) {
			return;
		}
		SceneNotifier.notifyAllSceneObjects(client.mapHolder.getMapData((byte) -1).sceneObjects, 297856920);
		// The secondary list is notified only when non-null; the primary list is passed without a
		// check.
		if (client.mapHolder.getMapData((byte) -1).secondarySceneObjects != null) {
			SceneNotifier.notifyAllSceneObjects(
					client.mapHolder.getMapData((byte) -1).secondarySceneObjects,
					297856920);
		}
		MapRegionState.mapRegionsReloaded = true;
	}
}
