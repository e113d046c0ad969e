import java.util.HashMap;

/**
 * Configuration handed to ThreadedSoundSystem when it is built: channelCounts maps each channel
 * priority (StateKind) to the number of channels (Integer) created for it.
 */
public class SoundPreset {
	public HashMap channelCounts;
}
