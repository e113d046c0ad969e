package pridalix.theora;

public class DecoderContext {
}
