/**
 * Creates four StatusCode instances when the class loads, three by field initializers and the last
 * in the static block, and keeps a BitmapFont slot; the two static helpers don't use them. One
 * adds a hover entry for an ObjectDef whose scaled widgetType is 5 and whose scaled modelNumber is
 * not -1. The other reads a length-prefixed, compressed string from a PacketBuffer.
 */
public class StatusCode {

    static StatusCode statusCode8074 = new StatusCode();
    static StatusCode statusCode8075 = new StatusCode();
    static BitmapFont bitmapFont8076;
    static StatusCode statusCode8077;
    static StatusCode statusCode8078 = new StatusCode();

    static {
        StatusCode completeCode = new StatusCode();
        statusCode8077 = completeCode;
    }
    StatusCode() {
    }


    static void notifyIfReady( ObjectDef objectDef, int second) {
        if (objectDef.widgetType * -235397643 == 5 && -1 != 1717968391 * objectDef.modelNumber)
            MenuRenderer.addWidgetHoverEntry(LinkList.dataFile, objectDef, 524288);
    }


    static String readStringFromBuffer(PacketBuffer buffer, int maxLength, int flag) {
        try {
            int string = buffer.readSmartUnsignedC(-740424144);
            // Lengths above maxLength are cut down to it, and any exception during the read
            // returns the fixed fallback text instead.
            if (string > maxLength)
                string = maxLength;
            byte[] bytes = new byte[string];
            buffer.position += (StringCodec.byteEncoder.decompress(buffer.data
                    , buffer.position * -1122588973, bytes, 0
                    , string, (short) 13309)) * 416850267;
            return (Windows1252Codec.decodeRange(bytes, 0, string));
        } catch (Exception exception) {
            return "Cabbage";

        }

    }
}
