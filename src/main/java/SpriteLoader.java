/*
 * Decodes sprite files read from an ArchiveCache into SpriteBase arrays. Each loader fetches bytes
 * either by group and file or by a single id, returns null when the archive gives none, and
 * otherwise hands the bytes to decodeSprites, returning the whole array or only its first element.
 * decodeSprites first reads a frame count near the end of the data. Any count other than 65535
 * yields paletted frames: a shared header, per-frame geometry and a palette are read from the
 * tail, and pixel data is read from offset 0. A count of 65535 yields one full-color sprite,
 * stored either as raw RGB with optional alpha or as an image file decoded by ImageIO.
 */
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class SpriteLoader {

	/**
	 * Format byte value that makes the single-image branch decode the rest of the data with
	 * ImageIO.
	 */
	static final int FORMAT_IMAGE_FILE = 1;
	/**
	 * Has the same value as the frame count that decodeSprites compares against to choose the
	 * single-image branch.
	 */
	static final int SINGLE_FRAME_MARKER = 65535;

	// Format where pixels are stored as raw RGB data, optionally followed by one alpha byte per pixel.
	static final int FORMAT_RAW_PIXELS = 0;

	/**
	 * Reads the file at groupId/fileId and returns every decoded frame, or null if the archive
	 * returns no data.
	 */
	public static SpriteBase[] loadSpriteArray(ArchiveCache archive, int groupId, int fileId) {
		byte[] data = archive.readFileSimple(groupId, fileId, (byte) 1);
		if(data == null)
			return null;

		return decodeSprites(data);
	}
	
	/**
	 * Decodes the sprite data from the given archive at the given group and file item and returns its first frame.
	 */
	public static SpriteBase loadSpriteFirst(ArchiveCache archive, int groupId, int fileId) {
		byte[] data = archive.readFileSimple(groupId, fileId, (byte) 1);
		if(data == null) {
			return null;
		}
		return decodeSprites(data)[0];
	}

	/**
	 * Looks the data up by one index through readFirstFile rather than by group and file, and
	 * keeps only the first decoded frame.
	 */
	public static SpriteBase loadSpriteById(ArchiveCache archive, int spriteIndex) {
		byte[] data = archive.readFirstFile(spriteIndex, -2124922308);
		if(data == null)
			return null;

		return decodeSprites(data)[0];
	}

	/**
	 * Same lookup as loadSpriteById, but returns every decoded frame.
	 */
	public static SpriteBase[] loadSpriteArrayById(ArchiveCache archive, int spriteIndex) {
		byte[] data = archive.readFirstFile(spriteIndex, -1895444241);
		if(data == null)
			return null;

		return decodeSprites(data);
	}
	
	/**
	 * Same steps as loadSpriteArray: null when the archive has no data, otherwise all frames.
	 */
	public static SpriteBase[] loadSpriteArrayCopy(ArchiveCache archive, int archiveId, int spriteId) {
		byte[] data = archive.readFileSimple(archiveId, spriteId, (byte) 1);
		if (data == null) {
			return null;
		}
		return decodeSprites(data);
	}

	/**
	 * Parses the data in several passes and moves the stream position explicitly before each one,
	 * so a read cannot be moved to another section without also changing the offset expression for
	 * that section.
	 */
	public static SpriteBase[] decodeSprites(byte[] data) {
		PacketBuffer stream = new PacketBuffer(data);
		// The position is derived from data.length - 2, and the first value read there is the
		// frame count.
		stream.position = (data.length - 2) * 416850267;
		int spriteCount = stream.readUnsignedShort(-1445333835);
		// Any count except 65535 is a real frame count. A count of 0 gives an empty array, and the
		// callers that index [0] would then fail.
		if(spriteCount != 65535) {
			/* Frame data */
			PalettedSprite[] frames = new PalettedSprite[spriteCount];
			for(int i = 0; i < spriteCount; i++) {
				frames[i] = new PalettedSprite();

			}

			// The expression data.length - 7 - spriteCount * 8 steps back over the 2-byte count,
			// four 2-byte values per frame, and 5 header bytes. The header is the full width, the
			// full height and one palette-size byte.
			stream.position = (data.length - 7 - spriteCount * 8) * 416850267;
			int width = stream.readUnsignedShort(-1255420082);
			int height = stream.readUnsignedShort(-1522362189);
			// Values range from 1 to 256. For example, a stored 255 gives 256 entries, and 255 * 3
			// = 765 color bytes are read below.
			int paletteSize = (stream.readUnsignedByte((byte) -106) & 0xFF) + 1;


			for(int i = 0; i < spriteCount; i++) {
				frames[i].offsetX = stream.readUnsignedShort(-2020034446);
			}

			for(int i = 0; i < spriteCount; i++) {
				frames[i].offsetY = stream.readUnsignedShort(-832627406);
			}

			for(int i = 0; i < spriteCount; i++) {
				frames[i].width = stream.readUnsignedShort(-1834572978);
			}

			for(int i = 0; i < spriteCount; i++) {
				frames[i].height = stream.readUnsignedShort(-1600602880);
			}

			// Padding fills the rest of the shared canvas. For example, with a canvas width of 32,
			// a frame width of 20 and offsetX of 4, padRight becomes 8.
			for(int i = 0; i < spriteCount; i++) {
				PalettedSprite frame = frames[i];
				frame.padRight = width - frame.width - frame.offsetX;
				frame.padBottom = height - frame.height - frame.offsetY;
			}

			// The palette lies just before the header, as three bytes per entry. Entry 0 is never
			// read and stays 0.
			stream.position = (data.length - 7 - spriteCount * 8 - (paletteSize - 1) * 3) * 416850267;
			int[] palette = new int[paletteSize];
			for(int i = 1; i < paletteSize; i++) {
				palette[i] = stream.readUnsignedMedium(1092509838);
				// A stored color of 0 is changed to 1, so the value 0 occurs only at palette index
				// 0.
				if(palette[i] == 0) {
					palette[i] = 1;
				}
			}

			/* Share the palette between all frames */
			for(int i = 0; i < spriteCount; i++) {
				frames[i].palette = palette;
			}

			// Pixel data starts at offset 0, one block per frame in frame order. Each block begins
			// with a flag byte: bit 0x2 means an alpha plane follows the indices, and bit 0x1
			// means values are stored column by column.
			stream.position = 0;
			for(int i = 0; i < spriteCount; i++) {
				PalettedSprite frame = frames[i];
				int size = frame.width * frame.height;
				frame.pixelIndices = new byte[size];
				int flag = stream.readUnsignedByte((byte) -79);
				if((flag & 0x2) == 0) {
					if((flag & 0x1) == 0) {
						for(int index = 0; index < size; index++) {
							frame.pixelIndices[index] = stream.readByte(2126240855);
						}
					} else {
						// In column order, stream bytes fill index x + y * width with y changing
						// fastest. For a 2x2 frame, the stream order goes to indices 0, 2, 1, 3.
						for (int x = 0; x < frame.width; x++) {
							for (int y = 0; y < frame.height; y++) {
								frame.pixelIndices[(x + y * frame.width)] = stream.readByte(1172331231);
							}
						}
					}
				} else {
					boolean hasAlpha = false;
					frame.alpha = new byte[size];
					if((flag & 0x1) == 0) {
						for(int index = 0; index < size; index++) {
							frame.pixelIndices[index] = stream.readByte(-2027997336);
						}
						for(int index = 0; index < size; index++) {
							byte a = frame.alpha[index] = stream.readByte(1876507165);
							// A byte of -1 is 0xFF. hasAlpha becomes true as soon as any pixel is
							// not fully 0xFF.
							hasAlpha |= a != -1;
						}
					} else {
						for (int x = 0; x < frame.width; x++) {
							for (int y = 0; y < frame.height; y++) {
								frame.pixelIndices[(x + y * frame.width)] = stream.readByte(-839911578);
							}
						}
						for (int x = 0; x < frame.width; x++) {
							for (int y = 0; y < frame.height; y++) {
								byte a = frame.alpha[(x + y * frame.width)] = stream.readByte(-1012327496);
								hasAlpha |= a != -1;
							}
						}
					}
					// If every alpha byte is 0xFF, the plane is dropped, so frame.alpha is
					// non-null only when it actually varies.
					if(!hasAlpha) {
						frame.alpha = null;
					}
				}
			}

			return frames;
		} else {

			/* Single frame sprite instead */
			stream.position = 0;
			/* Format byte at the start of the data */
			int format = stream.readUnsignedByte((byte) -3);
			// Raw layout after the format byte: an alpha flag byte, width and height, then width *
			// height three-byte RGB values, each made opaque, then an optional alpha plane.
			if(format == FORMAT_RAW_PIXELS) {
				boolean hasAlpha = stream.readUnsignedByte((byte) -114) == 1;
				int width = stream.readUnsignedShort(-1983299881);
				int height = stream.readUnsignedShort(-1166073704);
				int[] pixels = new int[width * height];
				for(int index = 0; index < width * height; index++) {
					pixels[index] = 0xFF000000 | stream.readUnsignedMedium(1617856274);
				}
				if(hasAlpha) {
					// Each alpha byte replaces the forced 0xFF top byte. For example, RGB 0x102030
					// with alpha 0x80 becomes 0x80102030.
					for(int index = 0; index < width * height; index++) {
						pixels[index] &= 0xFFFFFF;
						pixels[index] |= stream.readUnsignedByte((byte) -123) << 24;
					}
				}

				PixelSprite sprite = new PixelSprite(width, height, pixels);
				return new SpriteBase[]{sprite};
			} else if(format == FORMAT_IMAGE_FILE) {
				try {
					// ImageIO decodes everything from the current stream position to the end of
					// the array, which here is just after the format byte.
					BufferedImage image = ImageIO.read(new ByteArrayInputStream(stream.data, stream.position * -1122588973, stream.data.length - (stream.position * -1122588973)));
					int width = image.getWidth();
					int height = image.getHeight();
					// getRGB returns packed ARGB ints in row order with a scan width equal to the
					// image width, the same layout as the raw branch.
					PixelSprite sprite = new PixelSprite(width, height, image.getRGB(0, 0, width, height, null, 0, width));
					return new SpriteBase[] {sprite};
				} catch(IOException ex) {
					// The checked IOException is rethrown as an unchecked RuntimeException, so
					// callers need no throws clause.
					throw new RuntimeException();
				}
			} else {
				// Any format byte other than 0 or 1 is rejected.
				throw new RuntimeException();
			}
		}
	}
	
	/**
	 * Same as loadSpriteFirst: null on missing data, otherwise the first decoded frame.
	 */
	public static SpriteBase loadSpriteFirstCopy(ArchiveCache archive, int archiveId, int spriteId) {
		byte[] data = archive.readFileSimple(archiveId, spriteId, (byte) 1);
		if (data == null) {
			return null;
		}
		return decodeSprites(data)[0];
	}
	
	public static SpriteBase loadSpriteFirstAlt(ArchiveCache archive, int archiveId, int spriteId) {
		byte[] data = archive.readFileSimple(archiveId, spriteId, (byte) 1);
		if (data == null) {
			return null;
		}
		return decodeSprites(data)[0];
	}

	/**
	 * Same as loadSpriteById: reads through readFirstFile and keeps only the first frame.
	 */
	public static SpriteBase loadSpriteByIdAlt(ArchiveCache archive, int spriteId) {
		byte[] data = archive.readFirstFile(spriteId, -1158224803);
		if (data == null) {
			return null;
		}
		return decodeSprites(data)[0];
	}
	
	public static SpriteBase[] loadSpriteArrayAlt(ArchiveCache archive, int group, int file) {
		byte[] data = archive.readFileSimple(group, file, (byte) 1);
		if (data == null) {
			return null;
		}
		return decodeSprites(data);
	}

	/**
	 * Same as loadSpriteArrayById: reads through readFirstFile and returns all frames.
	 */
	public static SpriteBase[] loadSpriteArrayByIdAlt(ArchiveCache archive, int groupId) {
		byte[] data = archive.readFirstFile(groupId, -1771038604);
		if (data == null) {
			return null;
		}
		return decodeSprites(data);
	}


	/**
	 * Constructing this class always throws, so it is used only through its static methods.
	 */
	SpriteLoader() throws Throwable {
		throw new Error();
	}


	/**
	 * Repeats decodeSprites step for step, so any change to the sprite format must be made in both
	 * methods.
	 */
	public static SpriteBase[] decodeSpritesCopy(byte[] data) {
		PacketBuffer stream = new PacketBuffer(data);
		stream.position = (data.length - 2) * 416850267;
		int spriteCount = stream.readUnsignedShort(-1014691929);
		if(spriteCount != 65535) {
			/* Frame data */
			PalettedSprite[] frames = new PalettedSprite[spriteCount];
			for(int i = 0; i < spriteCount; i++) {
				frames[i] = new PalettedSprite();

			}

			stream.position = (data.length - 7 - spriteCount * 8) * 416850267;
			int width = stream.readUnsignedShort(-1652771600);
			int height = stream.readUnsignedShort(-964427364);
			int paletteSize = (stream.readUnsignedByte((byte) -125) & 0xFF) + 1;


			for(int i = 0; i < spriteCount; i++) {
				frames[i].offsetX = stream.readUnsignedShort(-828201353);
			}

			for(int i = 0; i < spriteCount; i++) {
				frames[i].offsetY = stream.readUnsignedShort(-1470093246);
			}

			for(int i = 0; i < spriteCount; i++) {
				frames[i].width = stream.readUnsignedShort(-2052869556);
			}

			for(int i = 0; i < spriteCount; i++) {
				frames[i].height = stream.readUnsignedShort(-1791719311);
			}

			for(int i = 0; i < spriteCount; i++) {
				PalettedSprite frame = frames[i];
				frame.padRight = width - frame.width - frame.offsetX;
				frame.padBottom = height - frame.height - frame.offsetY;
			}

			// The palette sits just before the header, as in decodeSprites. Stored zeros become 1
			// below, keeping 0 only at index 0.
			stream.position = (data.length - 7 - spriteCount * 8 - (paletteSize - 1) * 3) * 416850267;
			int[] palette = new int[paletteSize];
			for(int i = 1; i < paletteSize; i++) {
				palette[i] = stream.readUnsignedMedium(1267952518);
				if(palette[i] == 0) {
					palette[i] = 1;
				}
			}

			/* Share the palette between all frames */
			for(int i = 0; i < spriteCount; i++) {
				frames[i].palette = palette;
			}

			// Pixel blocks start at offset 0 and use the same flag bits: 0x2 means an alpha plane
			// follows, and 0x1 means column order.
			stream.position = 0;
			for(int i = 0; i < spriteCount; i++) {
				PalettedSprite frame = frames[i];
				int size = frame.width * frame.height;
				frame.pixelIndices = new byte[size];
				int flag = stream.readUnsignedByte((byte) -80);
				if((flag & 0x2) == 0) {
					if((flag & 0x1) == 0) {
						for(int index = 0; index < size; index++) {
							frame.pixelIndices[index] = stream.readByte(-506544656);
						}
					} else {
						for (int x = 0; x < frame.width; x++) {
							for (int y = 0; y < frame.height; y++) {
								frame.pixelIndices[(x + y * frame.width)] = stream.readByte(-728201787);
							}
						}
					}
				} else {
					boolean hasAlpha = false;
					frame.alpha = new byte[size];
					if((flag & 0x1) == 0) {
						for(int index = 0; index < size; index++) {
							frame.pixelIndices[index] = stream.readByte(-88261361);
						}
						for(int index = 0; index < size; index++) {
							byte a = frame.alpha[index] = stream.readByte(1958990693);
							hasAlpha |= a != -1;
						}
					} else {
						for (int x = 0; x < frame.width; x++) {
							for (int y = 0; y < frame.height; y++) {
								frame.pixelIndices[(x + y * frame.width)] = stream.readByte(911357123);
							}
						}
						for (int x = 0; x < frame.width; x++) {
							for (int y = 0; y < frame.height; y++) {
								byte a = frame.alpha[(x + y * frame.width)] = stream.readByte(-1001007908);
								hasAlpha |= a != -1;
							}
						}
					}
					// The alpha plane is discarded when every byte is 0xFF.
					if(!hasAlpha) {
						frame.alpha = null;
					}
				}
			}

			return frames;
		} else {

			/* Single frame sprite instead */
			stream.position = 0;
			/* Format byte at the start of the data */
			int format = stream.readUnsignedByte((byte) -28);
			// Raw layout after the format byte: an alpha flag, width and height, then RGB triples,
			// then an optional alpha plane.
			if(format == FORMAT_RAW_PIXELS) {
				boolean hasAlpha = stream.readUnsignedByte((byte) -67) == 1;
				int width = stream.readUnsignedShort(-1358009736);
				int height = stream.readUnsignedShort(-2138556159);
				int[] pixels = new int[width * height];
				for(int index = 0; index < width * height; index++) {
					pixels[index] = 0xFF000000 | stream.readUnsignedMedium(345756567);
				}
				if(hasAlpha) {
					for(int index = 0; index < width * height; index++) {
						pixels[index] &= 0xFFFFFF;
						pixels[index] |= stream.readUnsignedByte((byte) -43) << 24;
					}
				}

				PixelSprite sprite = new PixelSprite(width, height, pixels);
				return new SpriteBase[]{sprite};
			} else if(format == FORMAT_IMAGE_FILE) {
				try {
					// Decodes the remaining bytes after the format byte as an image file through
					// ImageIO.
					BufferedImage image = ImageIO.read(new ByteArrayInputStream(stream.data, stream.position * -1122588973, stream.data.length - (stream.position * -1122588973)));
					int width = image.getWidth();
					int height = image.getHeight();
					PixelSprite sprite = new PixelSprite(width, height, image.getRGB(0, 0, width, height, null, 0, width));
					return new SpriteBase[] {sprite};
				} catch(IOException ex) {
					throw new RuntimeException();
				}
			} else {
				throw new RuntimeException();
			}
		}
	}
}
