/**
 * Builds a toolkit sprite from ARGB pixels (SpriteFactory); the video decoders hand their decoded
 * frames to it (001 TheoraVideoDecoder and 002 TheoraStream call it ImageFactory).
 */
public interface SpriteCreator {
	Object createSprite(int[] pixels, int x, int y, int width, int height, boolean flag);

	Object createSpriteAlt(int[] pixels, int x, int y, int width, int height, boolean flag);

	Object createSpriteScaled(int[] pixels, int x, int y, int width, int height, boolean flag, int unused);

	Object createSpriteCopy(int[] pixels, int x, int y, int width, int height, boolean flag);

	Object createSpritePadded(int[] pixels, int x, int y, int width, int height, boolean flag);
}
