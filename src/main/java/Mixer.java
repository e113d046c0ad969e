/**
 * A ModelLoader that also takes int speed, volume, balance and pan.
 */
public interface Mixer extends ModelLoader {
	void setSpeed(int speed);

	void setVolume(int volume);

	void setBalance(int balance);

	void setPan(int pan);
}
