package pridalix.theora;

public class GranulePos {
}
