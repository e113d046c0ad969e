package belrebex.ping;

public class Ping {
}
