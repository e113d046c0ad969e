/**
 * Declares five named build constants, each holding its name and an index that the constructor
 * stores in encoded form.
 */
public class ServerBuild {

	public static ServerBuild live = new ServerBuild("LIVE", 0);
	public static ServerBuild buildLive = new ServerBuild("BUILDLIVE", 3);
	public static ServerBuild rc = new ServerBuild("RC", 1);
	public int index;
	public static ServerBuild wip = new ServerBuild("WIP", 2);
	public String name;
	static ServerBuild intBeta = new ServerBuild("INTBETA", 4);

	ServerBuild(String name, int index) {
		this.name = name;
		// stored multiplied by an encoding key
		this.index = index * -1758595167;
	}

	static ServerBuild[] all() {
		// The array follows no index order: INTBETA comes first and LIVE last.
		return (new ServerBuild[] { intBeta, wip, buildLive, rc, live });
	}

}
