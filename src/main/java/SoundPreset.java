import java.util.HashMap;

/**
 * Configuration handed to ThreadedSoundSystem when it is built: channelCounts maps each channel
 * priority (StateKind) to the number of channels (Integer) created for it, and poolMode is the
 * stream mode (one of ScriptOpHandlers' two instances) that BoundedCache.initStreamImpl and
 * RendererFacade.setRenderMode choose the stream implementation by.
 * NOT IN THE TREE: which channel counts a mode gives; the sound system is built while loading, so the
 * map starts empty.
 */
public class SoundPreset {
	public HashMap channelCounts;
	public ScriptOpHandlers poolMode;

	public SoundPreset(ScriptOpHandlers poolMode) {
		this.poolMode = poolMode;
		// The counts per priority are not in the tree (start path: built while loading).
		this.channelCounts = new HashMap();
	}
}
