/**
 * The shared part layout whose part count sizes the per-part arrays of ActorBase (left-out twins:
 * 002 SkeletonInfo.skeletonInfo.boneGroups, 001 ResetHelper.partLayout.parts); no file sets it.
 */
public class SkeletonConfig {
	static SkeletonConfig instance;
	Object[] parts;
}
