/**
 * Thrown by ArchiveLoader (the shader config) when the config's format version is not the one it
 * reads (4). Callers pass the loader, the version found and the version expected; what the
 * exception keeps of them, and its message, are not in the tree, so it carries none.
 */
public final class VersionException extends Exception {

	VersionException(ArchiveLoader source, int version, int expected) {
		super();
	}
}
