/**
 * An opcode of the bit-config records that BitConfig reads (applyConfigOp, applyConfigOpTwo):
 * RectRegion.findById maps the opcode byte to one of the 13 constants (MotionState.copyDirections
 * lists them), and the constant's operation (read operation * 1014330753; 4 and 12 read more
 * bytes) picks what is read after it.
 * Not in the tree: the constants' values (which opcode has which operation), so MAPPER_1..MAPPER_13
 * are left unset.
 */
public class CharMapper implements Identifiable {
	static CharMapper MAPPER_1;
	static CharMapper MAPPER_2;
	static CharMapper MAPPER_3;
	static CharMapper MAPPER_4;
	static CharMapper MAPPER_5;
	static CharMapper MAPPER_6;
	static CharMapper MAPPER_7;
	static CharMapper MAPPER_8;
	static CharMapper MAPPER_9;
	static CharMapper MAPPER_10;
	static CharMapper MAPPER_11;
	static CharMapper MAPPER_12;
	static CharMapper MAPPER_13;
	int id;
	int operation;

	@Override
	public int getId(byte dummy) {
		return this.id;
	}
}
