/*
 * Implements the connection over a TCP socket, sending reads to a CircularStreamBuffer and writes
 * to a CircularOutputBuffer built on the socket's streams. Many overrides are aliases: the four
 * buffer reads all call readBytesAt, the three single-value reads return getAvailableBytes, the
 * three writes call write, and flush, reset and resetStreams make the same two calls. Every close
 * variant closes the output buffer, then the socket, then stops the input buffer, and finalize
 * runs that same path.
 */
import java.io.IOException;
import java.net.Socket;

public class SocketConnection extends ConnectionBase {
	CircularStreamBuffer inputBuffer;

	Socket socket;

	CircularOutputBuffer outputBuffer;

	@Override
	public void writeFully(byte[] buffer, int offset, int length)
			throws IOException {
		this.outputBuffer.write(buffer, offset, length, (byte) 14);
	}

	/**
	 * The extra argument is not used.
	 */
	@Override
	public boolean hasData(int count, int extra) throws IOException {
		return this.inputBuffer.hasAtLeastWith(count, 1994481057);
	}

	/**
	 * Returns getAvailableBytes' result rather than a byte taken from the stream; the timeout
	 * argument is not used.
	 */
	@Override
	public int readByte(int timeout) throws IOException {
		return this.inputBuffer.getAvailableBytes(1303962872);
	}

	@Override
	public void reset(int mode) {
		this.inputBuffer.useEmptySource(-1860251225);
		this.outputBuffer.initOutputStream((byte) -40);
	}

	@Override
	public void write(byte[] buffer, int offset, int length, int flags)
			throws IOException {
		this.outputBuffer.write(buffer, offset, length, (byte) 14);
	}

	@Override
	public boolean isAvailable(int length) throws IOException {
		return this.inputBuffer.hasAtLeastWith(length, 1789379840);
	}

	void disconnectQuietly() {
		this.disconnect(-533129509);
	}

	@Override
	public void finalize() {
		this.disconnect(-1693492721);
	}

	@Override
	public void disconnect(int unused) {
		this.outputBuffer.close(1873793871);

		try {
			this.socket.close();
		} catch (IOException ignored) {
			;
		}

		this.inputBuffer.stopWithFlag(1789315158);
	}

	void disconnectSafely() {
		this.disconnect(-1558890592);
	}

	@Override
	public void flush() {
		this.inputBuffer.useEmptySource(-1860251225);
		this.outputBuffer.initOutputStream((byte) -1);
	}

	@Override
	public int readInt() throws IOException {
		return this.inputBuffer.getAvailableBytes(1543206378);
	}

	@Override
	public int readUnsignedByte() throws IOException {
		return this.inputBuffer.getAvailableBytes(1851524116);
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		return this.inputBuffer
				.readBytesAt(buffer, offset, length, -1671610831);
	}

	@Override
	public int readBytes(byte[] buffer, int offset, int length)
			throws IOException {
		return this.inputBuffer
				.readBytesAt(buffer, offset, length, -74773636);
	}

	@Override
	public void writeBytes(byte[] buffer, int offset, int length)
			throws IOException {
		this.outputBuffer.write(buffer, offset, length, (byte) 14);
	}

	/**
	 * Reads block for at most 30 seconds and Nagle's algorithm is turned off so small writes go
	 * out at once; both buffers get the same size.
	 */
	SocketConnection(Socket socket, int bufferSize) throws IOException {
		this.socket = socket;
		this.socket.setSoTimeout(30000);
		this.socket.setTcpNoDelay(true);
		this.inputBuffer = new CircularStreamBuffer(
				this.socket.getInputStream(), bufferSize);
		this.outputBuffer = new CircularOutputBuffer(
				this.socket.getOutputStream(), bufferSize);
	}

	@Override
	public void resetStreams() {
		this.inputBuffer.useEmptySource(-1860251225);
		this.outputBuffer.initOutputStream((byte) -70);
	}

	@Override
	public void close() {
		this.outputBuffer.close(1726903535);

		try {
			this.socket.close();
		} catch (IOException ignored) {
			;
		}

		this.inputBuffer.stopWithFlag(1969294324);
	}

	@Override
	public void closeConnection() {
		this.outputBuffer.close(1596961404);

		try {
			this.socket.close();
		} catch (IOException ignored) {
			;
		}

		this.inputBuffer.stopWithFlag(2100133060);
	}

	@Override
	public int readFully(byte[] buffer, int offset, int length, int flags)
			throws IOException {
		return this.inputBuffer.readBytesAt(buffer, offset, length, -637791440);
	}

	@Override
	public int readChunk(byte[] buffer, int offset, int length) throws IOException {
		return this.inputBuffer.readBytesAt(buffer, offset, length, -199500141);
	}

	/**
	 * Pushes 1 if the seasons setting reads 1, else 0, into the slot just below the adjusted stack
	 * pointer.
	 */
	static final void pushConnectedFlag(ScriptState state, byte unused) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] =
				ClientState.settings.seasons
						.getScaled(-395423753) == 1 ? 1 : 0;
	}
}
