/*
 * Holds a DefinitionRegistry and a stored x and y position for drawable elements whose two render
 * overloads subclasses supply. Two static helpers sit alongside it. runLookup reads an int from a
 * script state's int stack and writes back what the settings lookup gives for it. clearPending
 * silences track sounds: it walks the active track list and, when clearAll is set, the fading and
 * queued lists too, releasing sounds to SpriteDrawer.soundOutput and unlinking every visited
 * track.
 */
import java.awt.Graphics;

public abstract class MusicReset
{

    int x;
    DefinitionRegistry registry;
    int y;

    abstract void render(Graphics graphics, int unused);

    MusicReset(DefinitionRegistry registry, int x, int y)
    {
        this.registry = registry;
        this.x = x * 2074740605;
        this.y = y * 1462180103;
    }

    abstract void render(Graphics graphics);

    static final void runLookup(ScriptState state, int unused)
    {
        // The input and the result share the same int stack; the lookup result is written into a
        // slot of it rather than returned.
        int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.lookup.lookupValue(value, (short) 758);
    }

    public static void clearPending(boolean clearAll, int unused)
    {
        MusicTrack track;
        for (track = (MusicTrack) MusicTrack.activeTracks.getFirst(-739597389); track != null; track = (MusicTrack) MusicTrack.activeTracks.getNext(15048444))
        {
            // Each sound is faded out, then released, then its field is set to null, in that
            // order, so the null checks skip any sound that is already released.
            if (track.primarySound != null)
            {
                track.primarySound.fadeOut(150, -1516325787);
                SpriteDrawer.soundOutput.release(track.primarySound, (byte) 85);
                track.primarySound = null;
            }

            if (track.secondarySound != null)
            {
                track.secondarySound.fadeOut(150, -1516325787);
                SpriteDrawer.soundOutput.release(track.secondarySound, (byte) 48);
                track.secondarySound = null;
            }

            track.unlink((byte) 96);
        }

        if (clearAll)
        {
            // On the fading and queued lists only primarySound is faded and released;
            // secondarySound on those tracks is left as it is.
            for (track = (MusicTrack) MusicTrack.fadingTracks.getFirst(-739597389); track != null; track = (MusicTrack) MusicTrack.fadingTracks.getNext(-1671629802))
            {
                if (track.primarySound != null)
                {
                    track.primarySound.fadeOut(150, -1516325787);
                    SpriteDrawer.soundOutput.release(track.primarySound, (byte) 90);
                    track.primarySound = null;
                }

                track.unlink((byte) -15);
            }

            for (track = (MusicTrack) MusicTrack.queuedTracks.getFirst(-476846580); track != null; track = (MusicTrack) MusicTrack.queuedTracks.getNext(1000518849))
            {
                if (track.primarySound != null)
                {
                    track.primarySound.fadeOut(150, -1516325787);
                    SpriteDrawer.soundOutput.release(track.primarySound, (byte) 117);
                    track.primarySound = null;
                }

                track.unlink((byte) 61);
            }

        }
    }
}
