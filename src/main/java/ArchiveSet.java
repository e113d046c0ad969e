/**
 * Holds the archive the scene preloader (ScenePreloader.loadData, SpinningSceneY) reads its scene
 * files from. Which of the opened archives it is, is not in the tree, so it stays unset.
 */
public class ArchiveSet {
	static ArchiveCache sceneArchive;
}
