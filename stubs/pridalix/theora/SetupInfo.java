package pridalix.theora;

public class SetupInfo {
}
