import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * One file on disk opened for random access and capped at a maximum length: the cache data and
 * index files, random.dat, the locator record and the preferences files. BufferedFile puts its
 * read and write buffers over it.
 */
public final class AccessFile {
    RandomAccessFile file;
    long maxLength;
    long position;

    /**
     * A file already longer than maxLength is deleted and opened anew. The int arguments of the
     * other members are not read.
     */
    public AccessFile(File path, String mode, long maxLength) throws IOException {
        if (-1L == maxLength) {
            maxLength = Long.MAX_VALUE;
        }

        if (path.length() > maxLength) {
            path.delete();
        }

        this.file = new RandomAccessFile(path, mode);
        this.maxLength = maxLength;
        this.position = 0L;
    }

    public void seek(long offset) throws IOException {
        this.file.seek(offset);
        this.position = offset;
    }

    /**
     * A write that would pass the maximum length writes nothing and throws EOFException.
     */
    public void write(byte[] data, int offset, int count, int unused) throws IOException {
        if (this.position + (long) count > this.maxLength) {
            throw new EOFException();
        }
        this.file.write(data, offset, count);
        this.position += (long) count;
    }

    /**
     * Returns the number of bytes read, or -1 at the end of the file.
     */
    public int read(byte[] buffer, int offset, int count, int unused) throws IOException {
        int bytesRead = this.file.read(buffer, offset, count);
        if (bytesRead > 0) {
            this.position += (long) bytesRead;
        }
        return bytesRead;
    }

    public long length(int unused) throws IOException {
        return this.file.length();
    }

    /**
     * Closing twice is harmless.
     */
    public void close(int unused) throws IOException {
        if (null != this.file) {
            this.file.close();
            this.file = null;
        }
    }
}
