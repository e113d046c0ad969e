package pridalix.vorbis;

public class VorbisInfo {
}
