/**
 * Link node that owns one LinkList, created empty with each instance.
 */
public class ListHolder extends LinkNode {

    public LinkList list = new LinkList();

    ListHolder() {
    }
}
