/**
 * One stage of the start-up loading sequence. CacheFlag.updateLoadProgress takes the stages from
 * getStages in index order, keeps the one running in current and asks the worker for its progress
 * (0 to 100). While a stage runs, loadingText is shown; an interpolated stage moves the bar from
 * startPercent to endPercent with that progress, and showPercent appends the percent to the text.
 * When the stage is left, completeText is shown and the bar stands at endPercent.
 *
 * The percent ranges are not in the tree: they are plain contiguous ranges in stage order. The
 * interpolated stages are those whose worker step reports a partial progress.
 */
public class LoadStage {
	public static LoadStage CONNECT = new LoadStage(0, 0, 5, false, false, new LocalizedText("Connecting to update server"), new LocalizedText("Connected to update server"));
	public static LoadStage FETCH_LOADING_SCREEN = new LoadStage(1, 5, 11, true, true, new LocalizedText("Fetching loading screen"), new LocalizedText("Loading screen fetched"));
	public static LoadStage INIT_LOADING_SCREEN = new LoadStage(2, 11, 17, false, false, new LocalizedText("Preparing loading screen"), new LocalizedText("Loading screen prepared"));
	public static LoadStage LOAD_LOADING_SCREEN = new LoadStage(3, 17, 23, true, true, new LocalizedText("Loading loading screen"), new LocalizedText("Loading screen loaded"));
	public static LoadStage SHOW_LOADING_SCREEN = new LoadStage(4, 23, 29, false, false, new LocalizedText("Starting loading screen"), new LocalizedText("Loading screen started"));
	public static LoadStage OPEN_ARCHIVES = new LoadStage(5, 29, 35, false, false, new LocalizedText("Opening archives"), new LocalizedText("Archives opened"));
	public static LoadStage LOAD_ARCHIVE_INDICES = new LoadStage(6, 35, 41, true, true, new LocalizedText("Loading archive indices"), new LocalizedText("Archive indices loaded"));
	public static LoadStage LOAD_AUDIO_DEFAULTS = new LoadStage(7, 41, 47, false, false, new LocalizedText("Loading defaults"), new LocalizedText("Defaults loaded"));
	public static LoadStage INIT_NATIVE_LOADER = new LoadStage(8, 47, 52, false, false, new LocalizedText("Preparing native libraries"), new LocalizedText("Native libraries prepared"));
	public static LoadStage LOAD_NATIVE_LIBRARIES = new LoadStage(9, 52, 58, true, true, new LocalizedText("Loading native libraries"), new LocalizedText("Native libraries loaded"));
	public static LoadStage INIT_DEFINITIONS = new LoadStage(10, 58, 64, false, false, new LocalizedText("Loading definitions"), new LocalizedText("Definitions loaded"));
	public static LoadStage LOAD_RESOURCES = new LoadStage(11, 64, 70, true, true, new LocalizedText("Loading resources"), new LocalizedText("Resources loaded"));
	public static LoadStage INIT_SCRIPTS = new LoadStage(12, 70, 76, false, false, new LocalizedText("Preparing scripts"), new LocalizedText("Scripts prepared"));
	public static LoadStage FINALIZE_ARCHIVES = new LoadStage(13, 76, 82, false, false, new LocalizedText("Finishing archives"), new LocalizedText("Archives finished"));
	public static LoadStage LOAD_LOGIN_INTERFACE = new LoadStage(14, 82, 88, false, false, new LocalizedText("Loading login screen"), new LocalizedText("Login screen loaded"));
	public static LoadStage RESET_SCENE = new LoadStage(15, 88, 94, false, false, new LocalizedText("Resetting scene"), new LocalizedText("Scene reset"));
	public static LoadStage CLEANUP = new LoadStage(16, 94, 100, false, false, new LocalizedText("Cleaning up"), new LocalizedText("Cleaned up"));
	public static LoadStage DONE = new LoadStage(17, 100, 100, false, false, new LocalizedText("Done"), new LocalizedText("Done"));

	/**
	 * The stage that runs now; null until the driver builds the stage list.
	 */
	public static LoadStage current;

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
