package belrebex.ping;

public class IcmpService {
}
