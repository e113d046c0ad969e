package pridalix.theora;

public class TheoraInfo {
}
