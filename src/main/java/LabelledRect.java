/**
 * A linked node holding two coordinate pairs, a label, an index and a length.
 */
public class LabelledRect extends LinkNode {
    int x1;
    int y1;
    int x2;
    int y2;
    String label;
    int index;
    int length;

    LabelledRect() {
    }
}
