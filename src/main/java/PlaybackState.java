/**
 * Stage of a sound emitter (Mover, ActorMotionController): attached to a target, waiting for the
 * sound to load, loaded, playing, fading out, stopped, finished, released. order ranks the stages
 * so that a range such as "requested but not yet stopped" is two comparisons; it is read as
 * order * -1043989417. BLOCKED is only ever compared against, never entered.
 */
public class PlaybackState {
   public static final PlaybackState IDLE = new PlaybackState(0);
   public static final PlaybackState BLOCKED = new PlaybackState(1);
   public static final PlaybackState ATTACHED = new PlaybackState(2);
   public static final PlaybackState REQUESTED = new PlaybackState(3);
   public static final PlaybackState LOADED = new PlaybackState(4);
   public static final PlaybackState PLAYING = new PlaybackState(5);
   public static final PlaybackState FADING_OUT = new PlaybackState(6);
   public static final PlaybackState STOPPED = new PlaybackState(7);
   public static final PlaybackState FINISHED = new PlaybackState(8);
   public static final PlaybackState RELEASED = new PlaybackState(9);
   public int order;

   PlaybackState(int order) {
      this.order = order * 904441703;
   }
}
