/**
 * A dynamic device buffer of a hardware toolkit. lock maps a byte range and returns its address
 * (0 when it fails), unlock ends the mapping, upload copies length bytes from a native address.
 */
public interface GraphicsBuffer {
    long lock(int offset, int length);

    void unlock();

    boolean upload(int offset, int length, long source);

    int getSize();
}
