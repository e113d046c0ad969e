/**
 * Thrown by LittleEndianReader's string readers when a stored string is longer than 256 bytes.
 */
public class StringLengthException extends RuntimeException {
}
