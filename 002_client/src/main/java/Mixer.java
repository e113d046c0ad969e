/**
 * Has the same setters as AudioControl plus setBalance, yet does not extend AudioControl.
 */
public interface Mixer extends Timed {
	void setSpeed(int speed);

	void setVolume(int volume);

	void setBalance(int balance);

	void setPan(int pan);
}
