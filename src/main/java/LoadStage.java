/**
 * One stage of the start-up loading sequence. CacheFlag.updateLoadProgress takes the stages from
 * getStages in index order, keeps the one running in current and asks the worker for its progress
 * (0 to 100). While a stage runs, loadingText is shown; an interpolated stage moves the bar from
 * startPercent to endPercent with that progress, and showPercent appends the percent to the text.
 * When the stage is left, completeText is shown and the bar stands at endPercent.
 *
 * The percent ranges and the texts are not in the tree: the ranges are plain contiguous ones in
 * stage order and the texts are left empty. The
 * interpolated stages are those whose worker step reports a partial progress.
 */
public class LoadStage {
	public static LoadStage CONNECT = new LoadStage(0, 0, 5, false, false, new LocalizedText(""), new LocalizedText(""));
	public static LoadStage FETCH_LOADING_SCREEN = new LoadStage(1, 5, 11, true, true, new LocalizedText(""), new LocalizedText(""));
	public static LoadStage INIT_LOADING_SCREEN = new LoadStage(2, 11, 17, false, false, new LocalizedText(""), new LocalizedText(""));
	public static LoadStage LOAD_LOADING_SCREEN = new LoadStage(3, 17, 23, true, true, new LocalizedText(""), new LocalizedText(""));
	public static LoadStage SHOW_LOADING_SCREEN = new LoadStage(4, 23, 29, false, false, new LocalizedText(""), new LocalizedText(""));
	public static LoadStage OPEN_ARCHIVES = new LoadStage(5, 29, 35, false, false, new LocalizedText(""), new LocalizedText(""));
	public static LoadStage LOAD_ARCHIVE_INDICES = new LoadStage(6, 35, 41, true, true, new LocalizedText(""), new LocalizedText(""));
	public static LoadStage LOAD_AUDIO_DEFAULTS = new LoadStage(7, 41, 47, false, false, new LocalizedText(""), new LocalizedText(""));
	public static LoadStage INIT_NATIVE_LOADER = new LoadStage(8, 47, 52, false, false, new LocalizedText(""), new LocalizedText(""));
	public static LoadStage LOAD_NATIVE_LIBRARIES = new LoadStage(9, 52, 58, true, true, new LocalizedText(""), new LocalizedText(""));
	public static LoadStage INIT_DEFINITIONS = new LoadStage(10, 58, 64, false, false, new LocalizedText(""), new LocalizedText(""));
	public static LoadStage LOAD_RESOURCES = new LoadStage(11, 64, 70, true, true, new LocalizedText(""), new LocalizedText(""));
	public static LoadStage INIT_SCRIPTS = new LoadStage(12, 70, 76, false, false, new LocalizedText(""), new LocalizedText(""));
	public static LoadStage FINALIZE_ARCHIVES = new LoadStage(13, 76, 82, false, false, new LocalizedText(""), new LocalizedText(""));
	public static LoadStage LOAD_LOGIN_INTERFACE = new LoadStage(14, 82, 88, false, false, new LocalizedText(""), new LocalizedText(""));
	public static LoadStage RESET_SCENE = new LoadStage(15, 88, 94, false, false, new LocalizedText(""), new LocalizedText(""));
	public static LoadStage CLEANUP = new LoadStage(16, 94, 100, false, false, new LocalizedText(""), new LocalizedText(""));
	public static LoadStage DONE = new LoadStage(17, 100, 100, false, false, new LocalizedText(""), new LocalizedText(""));

	/**
	 * The stage that runs now; null until the driver builds the stage list.
	 */
	public static LoadStage current;

	/**
	 * The text the driver last took from the current stage (its loadingText while it runs, the
	 * completeText of the stage just left on a change).
	 */
	public static String loadingTitle;

	/**
	 * When the current stage started (Clock time; written times -4239408232456956881L, read
	 * times 1373316385367159503L). The driver restarts it on a change that involves an
	 * interpolated stage.
	 */
	public static long startTime;

	int index;
	int startPercent;
	int endPercent;
	boolean interpolated;
	boolean showPercent;
	LocalizedText loadingText;
	LocalizedText completeText;

	LoadStage(int index, int startPercent, int endPercent, boolean interpolated, boolean showPercent, LocalizedText loadingText, LocalizedText completeText) {
		this.index = index * -1552416141;
		this.startPercent = startPercent * -2029268885;
		this.endPercent = endPercent * 1213371369;
		this.interpolated = interpolated;
		this.showPercent = showPercent;
		this.loadingText = loadingText;
		this.completeText = completeText;
	}

	/**
	 * All stages, in index order.
	 */
	public static LoadStage[] getStages(int dummy) {
		return new LoadStage[] { CONNECT, FETCH_LOADING_SCREEN, INIT_LOADING_SCREEN, LOAD_LOADING_SCREEN, SHOW_LOADING_SCREEN, OPEN_ARCHIVES, LOAD_ARCHIVE_INDICES, LOAD_AUDIO_DEFAULTS, INIT_NATIVE_LOADER, LOAD_NATIVE_LIBRARIES, INIT_DEFINITIONS, LOAD_RESOURCES, INIT_SCRIPTS, FINALIZE_ARCHIVES, LOAD_LOGIN_INTERFACE, RESET_SCENE, CLEANUP, DONE };
	}
}
