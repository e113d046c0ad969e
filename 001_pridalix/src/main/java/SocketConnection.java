/*
 * Implements the connection over a TCP socket by handing reads to a ReadAheadStream and writes to
 * a BufferedStreamWriter, both built from the socket's streams in the constructor. Several methods
 * share one body: all write variants call the same writeBytes, all read variants call readInto,
 * and close, closeQuietly and disconnect run the same three-step teardown. pushLoginFlag is a
 * static script helper that pushes a status bit onto the int stack.
 */
import java.io.IOException;
import java.net.Socket;

public class SocketConnection extends Connection2 {
    ReadAheadStream readBuffer;
    Socket socket;
    BufferedStreamWriter writer;

    @Override
    public void writeBytesChecked(byte[] buffer, int offset, int length)
            throws IOException {
        writer.writeBytes(buffer, offset, length, (byte) 14);
    }

    @Override
    public boolean canWrite(int i) throws IOException {
        // Same as canRead: both ask the read buffer whether i bytes are available.
        return readBuffer.hasAvailable(i, 1994481057);
    }

    @Override
    public int readUnsignedByte(int i) throws IOException {
        // Returns the count from readBuffer.available, as readSignedByte and readByte do; the
        // argument is not used.
        return readBuffer.available(1303962872);
    }

    @Override
    public void clearWithTimeout(int i) {
        // Detaches the reader's input before resetting the writer; reset and resetWriter do the
        // same with a different argument.
        readBuffer.detachInput(-1860251225);
        writer.resetStreamAlt((byte) -40);
    }

    @Override
    public void writeBytesOffset(byte[] buffer, int offset, int length, int i)
            throws IOException {
        writer.writeBytes(buffer, offset, length, (byte) 14);
    }

    @Override
    public boolean canRead(int i) throws IOException {
        return readBuffer.hasAvailable(i, 1789379840);
    }

    void disconnectDeferred() {
        disconnect(-533129509);
    }

    @Override
    public void finalize() {
        // Runs the full disconnect when the object is finalized, so an unclosed connection still
        // shuts its writer and socket.
        disconnect(-1693492721);
    }

    @Override
    public void disconnect(int i) {
        // Shuts the writer first so buffered output stops before the socket closes; an IOException
        // from close is swallowed, so the reader is still stopped.
        writer.shutdownAlt(1873793871);
        try {
            socket.close();
        } catch (IOException ioexception) {
        }
        readBuffer.stopFill(1789315158);
    }

    void disconnectQuietly() {
        disconnect(-1558890592);
    }

    @Override
    public void reset() {
        readBuffer.detachInput(-1860251225);
        writer.resetStreamAlt((byte) -1);
    }

    @Override
    public int readSignedByte() throws IOException {
        return readBuffer.available(1543206378);
    }

    @Override
    public int readByte() throws IOException {
        return readBuffer.available(1851524116);
    }

    @Override
    public int readBytes(byte[] buffer, int offset, int length) throws IOException {
        return readBuffer.readInto(buffer, offset, length, -1671610831);
    }

    @Override
    public int readBytesChecked(byte[] buffer, int offset, int length)
            throws IOException {
        return readBuffer.readInto(buffer, offset, length, -74773636);
    }

    @Override
    public void writeBytes(byte[] buffer, int offset, int length) throws IOException {
        writer.writeBytes(buffer, offset, length, (byte) 14);
    }

    SocketConnection(Socket socket, int i) throws IOException {
        this.socket = socket;
        // Reads block for at most 30000 ms, and Nagle's algorithm is disabled so small writes go
        // out at once.
        socket.setSoTimeout(30000);
        socket.setTcpNoDelay(true);
        readBuffer =
                new ReadAheadStream
                        (socket.getInputStream(), i);
        writer = new BufferedStreamWriter(socket.getOutputStream(), i);
    }

    @Override
    public void resetWriter() {
        readBuffer.detachInput(-1860251225);
        writer.resetStreamAlt((byte) -70);
    }

    @Override
    public void closeQuietly() {
        writer.shutdownAlt(1726903535);
        try {
            socket.close();
        } catch (IOException ioexception) {
        }
        readBuffer.stopFill(1969294324);
    }

    @Override
    public void close() {
        writer.shutdownAlt(1596961404);
        try {
            socket.close();
        } catch (IOException ioexception) {
        }
        readBuffer.stopFill(2100133060);
    }

    @Override
    public int readBytesNonBlocking(byte[] buffer, int offset, int length)
            throws IOException {
        return readBuffer.readInto(buffer, offset, length, -637791440);
    }

    @Override
    public int readBytesFully(byte[] buffer, int offset, int length)
            throws IOException {
        return readBuffer.readInto(buffer, offset, length, -199500141);
    }

    static final void pushLoginFlag(ScriptState state, byte i) {
        // Lowers the int stack pointer and stores into the slot derived from it: 1 when the
        // settings status equals 1, otherwise 0.
        state.intStack[((state.intStackPointer -= 907097457)
                * 699208815 - 1)]
                = (ClientState.settings.statusField.getStatus(-395423753) == 1
                ? 1 : 0);
    }
}
