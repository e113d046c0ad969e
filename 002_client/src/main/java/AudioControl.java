/**
 * A ModelLoader that also accepts int speed, volume and pan settings.
 */
public interface AudioControl extends ModelLoader {
	void setSpeed(int speed);

	void setVolume(int volume);

	void setPan(int pan);
}
