/**
 * Two ToggleState2 values of the sky box config (ClientConfigBlock opcode 4 decodes the others):
 * defaultPool is what a config starts with, SHARED the mode ModelInstance tiles horizontally only.
 * Which of ToggleState2's two constants each is, is not in the tree, so both stay unset.
 */
public class BufferPoolHolder {
	static ToggleState2 SHARED;
	static ToggleState2 defaultPool;
}
