package pridalix.ogg;

public class OggPage {
}
