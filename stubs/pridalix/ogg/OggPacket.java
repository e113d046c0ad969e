package pridalix.ogg;

public class OggPacket {
}
