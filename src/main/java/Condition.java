/**
 * A condition of an input binding: tested with the pointer event, the key events of this cycle
 * (the first count of them), and the keyboard whose held keys it may require. The five methods
 * are the same test under different names; the first takes a trailing dummy.
 */
public interface Condition {
	boolean isSatisfied(PointerEvent event, KeyState[] keys, int count, InputHandler keyboard, int dummy);

	boolean check(PointerEvent event, KeyState[] keys, int count, InputHandler keyboard);

	boolean accepts(PointerEvent event, KeyState[] keys, int count, InputHandler keyboard);

	boolean holds(PointerEvent event, KeyState[] keys, int count, InputHandler keyboard);

	boolean test(PointerEvent event, KeyState[] keys, int count, InputHandler keyboard);
}
