package belrebex.nanotime;

public class QueryPerformanceCounter {
}
