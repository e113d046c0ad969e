/**
 * A text shown over a tile for a while, kept in client.floatingTexts (queued by client.sendMessage,
 * drawn and expired by client.drawFloatingTexts). Int fields are stored multiplied.
 */
public class FloatingText extends LinkNode {
	public int level;
	public int tileX;
	public int tileY;
	public int expiryCycle;
	public int height;
	public int color;
	public String message;
}
