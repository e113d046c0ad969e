/**
 * Archives named by callers under this holder.
 */
public class Effect {
	static ArchiveCache fl;
	static ArchiveCache fs;
}
