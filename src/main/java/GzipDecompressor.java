/*
 * Unpacks gzip data with a raw-deflate Inflater. The decompress methods read the expected output
 * size near the end of the input, bound it with checkedSize, allocate that many bytes and pass the
 * rewound buffer to inflateInto. The three inflate methods check the two magic bytes, skip a
 * fixed-size header and feed the bytes up to the trailer into one lazily created Inflater, which
 * they reset after every attempt; calls on one instance share it and must not overlap. Two static
 * helpers size a widget and hash a string.
 */
import java.util.zip.Inflater;

public class GzipDecompressor {
    
    Inflater inflater;
    
    // deflate cannot expand its input by more than this factor
    private static final long MAX_DEFLATE_RATIO = 1032L;
    
    private static int checkedSize(byte[] data, int size) {
        // Upper bound is the input length minus 18 bytes of header and trailer, times
        // MAX_DEFLATE_RATIO. Example: 118 input bytes allow up to 100 * 1032 = 103200; an input of
        // 18 bytes or fewer clamps to 0, so only a size of 0 passes.
        long maxSize = Math.max(0, data.length - (10 + 8)) * MAX_DEFLATE_RATIO;
        if (size < 0 || size > maxSize) {
            throw new RuntimeException("");
        }
        return size;
    }
    
    public void inflateInto(PacketBuffer buffer, byte[] targetArray, byte extra) {
        try {
            // gzip magic bytes 0x1f 0x8b
            if (buffer.data[buffer.position * -1122588973] != 31) {
                throw new RuntimeException("");
            }
            if (buffer.data[-1122588973 * buffer.position + 1] != -117) {
                throw new RuntimeException("");
            }
            if (null == inflater) {
                // Created with nowrap true, so it expects raw deflate data with no zlib header or
                // checksum, which matches the bytes that follow the gzip header.
                inflater = new Inflater(true);
            }
            try {
                // skip the 10-byte gzip header and leave out the 8-byte trailer
                inflater.setInput(buffer.data, 10 + buffer.position * -1122588973,
                        buffer.data.length - (-1122588973 * buffer.position + 10 + 8));
                // A DataFormatException here is a checked Exception, so the catch resets the
                // inflater and rethrows it as a RuntimeException for the outer wrapper.
                inflater.inflate(targetArray);
            } catch (Exception exception) {
                inflater.reset();
                throw new RuntimeException("");
            }
            // Reset after success as well, so the shared inflater starts clean on the next call.
            inflater.reset();
            return;
        } catch (RuntimeException rte) {
            throw GameThread.wrap(rte, "zl.c(" + ')');
        }
    }
    
    public byte[] decompressChecked(byte[] data, int extra) {
        try {
            PacketBuffer buffer = new PacketBuffer(data);
            // The declared size is read at offset data.length - 4 and passes checkedSize before
            // allocation, so a corrupt size fails before a huge array is allocated. The position
            // then goes back to 0 because inflateInto expects the magic bytes there.
            buffer.position = 416850267 * (data.length - 4);
            int decompressedSize = checkedSize(data, buffer.readIntAlt((byte) 57));
            byte[] targetArray = new byte[decompressedSize];
            buffer.position = 0;
            inflateInto(buffer, targetArray, (byte) 66);
            return targetArray;
        } catch (RuntimeException rte) {
            throw GameThread.wrap(rte, "zl.y(" + ')');
        }
    }
    
    public GzipDecompressor() {
        initDefaults();
    }
    
    GzipDecompressor(int extra1, int extra2, int extra3) {
        initSizes(extra1, extra2, extra3);
    }
    
    public byte[] decompressBytes(byte[] data) {
        PacketBuffer buffer = new PacketBuffer(data);
        buffer.position = 416850267 * (data.length - 4);
        int decompressedSize = checkedSize(data, buffer.readIntAlt((byte) -91));
        byte[] targetArray = new byte[decompressedSize];
        buffer.position = 0;
        inflateInto(buffer, targetArray, (byte) 112);
        return targetArray;
    }
    
    public byte[] decompressBuffer(byte[] data) {
        PacketBuffer buffer = new PacketBuffer(data);
        buffer.position = 416850267 * (data.length - 4);
        int decompressedSize = checkedSize(data, buffer.readIntAlt((byte) 36));
        byte[] targetArray = new byte[decompressedSize];
        buffer.position = 0;
        inflateInto(buffer, targetArray, (byte) 104);
        return targetArray;
    }
    
    /**
     * Same steps as inflateInto, but a bad magic byte or an inflate failure surfaces as a bare
     * RuntimeException without GameThread.wrap.
     */
    public void inflateFrom(PacketBuffer buffer, byte[] targetArray) {
        if (buffer.data[buffer.position * -1122588973] != 31) {
            throw new RuntimeException("");
        }
        if (buffer.data[-1122588973 * buffer.position + 1] != -117) {
            throw new RuntimeException("");
        }
        if (null == inflater) {
            inflater = new Inflater(true);
        }
        try {
            inflater.setInput(buffer.data, 10 + buffer.position * -1122588973,
                    buffer.data.length - (-1122588973 * buffer.position + 10 + 8));
            inflater.inflate(targetArray);
        } catch (Exception exception) {
            inflater.reset();
            throw new RuntimeException("");
        }
        inflater.reset();
    }
    
    /**
     * Behaves exactly as inflateFrom, including the unwrapped exceptions.
     */
    public void inflateStream(PacketBuffer buffer, byte[] targetArray) {
        if (buffer.data[buffer.position * -1122588973] != 31) {
            throw new RuntimeException("");
        }
        if (buffer.data[-1122588973 * buffer.position + 1] != -117) {
            throw new RuntimeException("");
        }
        if (null == inflater) {
            inflater = new Inflater(true);
        }
        try {
            inflater.setInput(buffer.data, 10 + buffer.position * -1122588973,
                    buffer.data.length - (-1122588973 * buffer.position + 10 + 8));
            inflater.inflate(targetArray);
        } catch (Exception exception) {
            inflater.reset();
            throw new RuntimeException("");
        }
        inflater.reset();
    }
    
    public static void openScene(FrameSet node, ObjectDef source, byte extra) {
        try {
            ObjectDef viewport = CameraBase.findChildWidget(node, source, 979878138);
            int width;
            int height;
            // Without a viewport widget, the canvas preferred width and canvas height are used
            // instead. Either way, resizeWidget and then layoutWidget2 receive the same width and
            // height.
            if (null == viewport) {
                width = CacheFileHolder.canvasPreferredWidth * 390643331;
                height = 1311449751 * CacheFileHolder.canvasHeight;
            } else {
                width = viewport.layoutWidth * 1520272877;
                height = viewport.layoutHeight * 1524635299;
            }
            client.resizeWidget(source, width, height, false);
            client.layoutWidget2(source, width, height);
        } catch (RuntimeException rte) {
            throw GameThread.wrap(rte, "zl.ku(" + ')');
        }
    }
    
    public static int hashString(CharSequence s, int extra) {
        try {
            int hash = 0;
            int len = s.length();
            for (int i = 0; i < len; i++) {
                // (hash << 5) - hash equals 31 * hash, so each step is hash = 31 * hash + c with
                // int overflow wrapping, the same formula as String.hashCode. Example: "ab" gives
                // 97, then 31 * 97 + 98 = 3105; an empty sequence gives 0.
                hash = (hash << 5) - hash + s.charAt(i);
            }
            return hash;
        } catch (RuntimeException rte) {
            throw GameThread.wrap(rte, "zl.l(" + ')');
        }
    }
    
    private void initDefaults() {
        try {
            initSizes(-1, 1000000, 1000000);
        } catch (RuntimeException rte) {
            throw GameThread.wrap(rte, "zl.<init>(" + ')');
        }
    }
    
    private void initSizes(int extra1, int extra2, int extra3) {
        try {
        } catch (RuntimeException rte) {
            throw GameThread.wrap(rte, "zl.<init>(" + ')');
        }
    }
}
