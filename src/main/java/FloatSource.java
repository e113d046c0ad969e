/**
 * Supplies four float values; getValueD takes an int index.
 */
public interface FloatSource {
	float getValueA();

	float getValueB();

	float getValueC();

	float getValueD(int index);
}
