/**
 * Holds decoded properties for one definition and fills them from an opcode stream. Each decode
 * loop reads an unsigned-byte opcode and stops at 0. Every other opcode goes to decodeProperty,
 * which reads that opcode's payload from the same buffer; decodeLegacyProperty and decodeOpcode
 * use the same layout. Each decoded number is multiplied by a per-field constant before it is
 * stored. The class also carries static script handlers and two string helpers: a Windows-1252
 * decoder and a single-character replacer.
 */
public class EntityDefinition {
    public int modelId;
    public int offsetX;
    public int   colorR;
    public int   rotation;
    public int   iconId;
    public int   colorG;
    public int    offsetY;
    public int   colorB;

    /**
     * Set only by opcode 2, and the decoders never reset it.
     */
    public boolean hasFlag;

    public int scale;
    public int   offsetZ;


    /**
     * Keeps reading until it meets a 0 opcode. An unknown opcode consumes no payload, so the next
     * byte is read as another opcode.
     */
    void decodeAllProperties(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -124);
            if (opcode == 0) {
                break;
            }
            this.decodeProperty(buffer, opcode, -1064217764);
        }

    }

    /**
     * Same opcode layout as decodeProperty and decodeOpcode: 1 unsigned short, 2 no payload, 3
     * three signed shorts, 4 unsigned byte, 5 unsigned short, 6 int, 7 three signed shorts.
     */
    void decodeLegacyProperty(PacketBuffer buffer, int opcode) {
        if (1 == opcode) {
            // The model id is an unsigned short, 0 to 65535 before it is multiplied.
            this.modelId = buffer.readUnsignedShort(-1685354409) * 843956701;
        } else if (opcode == 2) {
            this.hasFlag = true;
        } else if (opcode == 3) {
            // The three signed shorts are read in R, G, B order, which must match the stream.
            this.colorR = buffer.readShortSignedE(-398189042) * -69723367;
            this.colorG = buffer.readShortSignedE(-398189042) * -695375401;
            this.colorB = buffer.readShortSignedE(-398189042) * 319564583;
        } else if (opcode == 4) {
            // Rotation is a single unsigned byte, 0 to 255.
            this.rotation = buffer.readUnsignedByte((byte) -52) * 1200879999;
        } else if (5 == opcode) {
            this.iconId = buffer.readUnsignedShort(380121722) * 1569138901;
        } else if (opcode == 6) {
            // Scale is a full 4-byte int, and the multiplication wraps on overflow like any Java
            // int product.
            this.scale = buffer.readInt(1766859349) * -614703121;
        } else if (opcode == 7) {
            this.offsetX = buffer.readShortSignedE(-398189042) * -288849715;
            this.offsetY = buffer.readShortSignedE(-398189042) * -217406989;
            this.offsetZ = buffer.readShortSignedE(-398189042) * -501309599;
        }

    }

    /**
     * Opcodes outside 1 to 7 match no branch and leave the buffer position unchanged. The loops
     * never pass 0 here.
     */
    void decodeProperty(PacketBuffer buffer, int opcode, int dummy) {
        if (1 == opcode) {
            this.modelId = buffer.readUnsignedShort(-1713254829) * 843956701;
        } else if (opcode == 2) {
            this.hasFlag = true;
        } else if (opcode == 3) {
            this.colorR = buffer.readShortSignedE(-398189042) * -69723367;
            this.colorG = buffer.readShortSignedE(-398189042) * -695375401;
            this.colorB = buffer.readShortSignedE(-398189042) * 319564583;
        } else if (opcode == 4) {
            this.rotation = buffer.readUnsignedByte((byte) -91) * 1200879999;
        } else if (5 == opcode) {
            this.iconId = buffer.readUnsignedShort(-1012990761) * 1569138901;
        } else if (opcode == 6) {
            this.scale = buffer.readInt(-168341704) * -614703121;
        } else if (opcode == 7) {
            this.offsetX = buffer.readShortSignedE(-398189042) * -288849715;
            this.offsetY = buffer.readShortSignedE(-398189042) * -217406989;
            this.offsetZ = buffer.readShortSignedE(-398189042) * -501309599;
        }


    }

    /**
     * Uses the same loop as decodeAllProperties; only the constant arguments differ.
     */
    void decodeStream(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -9);
            if (opcode == 0) {
                break;
            }
            this.decodeProperty(buffer, opcode, 1520107294);
        }

    }

    /**
     * Uses the same loop as decodeStream apart from the constant arguments.
     */
    void decodeStreamAlt(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -104);
            if (opcode == 0) {
                break;
            }
            this.decodeProperty(buffer, opcode, 979734687);
        }

    }

    /**
     * Uses the same loop again. The trailing int is not passed on.
     */
    void decodeStreamWith(PacketBuffer buffer, int dummy) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -50);
            if (opcode == 0) {
                break;
            }
            this.decodeProperty(buffer, opcode, 668367029);
        }

    }

    /**
     * Uses the same loop again, with its own constant arguments.
     */
    void decodeStreamBase(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -41);
            if (opcode == 0) {
                break;
            }
            this.decodeProperty(buffer, opcode, -254732100);
        }

    }

    /**
     * modelId and scale start at fixed non-zero values and keep them unless opcode 1 or 6
     * overwrites them. Every other field starts at 0 or false.
     */
    EntityDefinition() {
        this.modelId = -1838280984;
        this.scale = 329490449;
    }

    /**
     * The body matches decodeProperty branch for branch, so either can read the same stream.
     */
    void decodeOpcode(PacketBuffer buffer, int opcode) {
        if (1 == opcode) {
            this.modelId = buffer.readUnsignedShort(-990949199) * 843956701;
        } else if (opcode == 2) {
            this.hasFlag = true;
        } else if (opcode == 3) {
            this.colorR = buffer.readShortSignedE(-398189042) * -69723367;
            this.colorG = buffer.readShortSignedE(-398189042) * -695375401;
            this.colorB = buffer.readShortSignedE(-398189042) * 319564583;
        } else if (opcode == 4) {
            this.rotation = buffer.readUnsignedByte((byte) -38) * 1200879999;
        } else if (5 == opcode) {
            this.iconId = buffer.readUnsignedShort(-758138433) * 1569138901;
        } else if (opcode == 6) {
            this.scale = buffer.readInt(676973719) * -614703121;
        } else if (opcode == 7) {
            this.offsetX = buffer.readShortSignedE(-398189042) * -288849715;
            this.offsetY = buffer.readShortSignedE(-398189042) * -217406989;
            this.offsetZ = buffer.readShortSignedE(-398189042) * -501309599;
        }

    }

    /**
     * Reads a key from the int stack and writes back 1 when client.subInterfaces (open sub-interfaces) holds an entry for
     * it, otherwise 0.
     */
    static final void pushHasEntry(ScriptState state, int dummy) {
        int key = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        LinkedNodeWithPosition entry = (LinkedNodeWithPosition) client.subInterfaces.takeByKey(key);
        if (entry != null) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
        }
    }

    static final void resetState(ScriptState state, int dummy) {
        ResetManager.reset(-1847704071);
    }


    /**
     * Does nothing until client.loaded is set.
     */
    static final void refreshIfReady(ScriptState state, int dummy) {
        if (client.loaded) {
            AppletMethod.METHOD_8.invokeQuietly(-1222282237);
        }

    }

    /**
     * Zero bytes are skipped rather than ending the string, so the result can be shorter than
     * length; for example, bytes 65, 0, 66 give "AB". Bytes below 128 and from 160 up keep the
     * same char value. A range past the array's end throws.
     */
    public static String decodeWindows1252String(byte[] data, int offset, int length, int dummy) {
        char[] chars = new char[length];
        int count = 0;

        for (int index = 0; index < length; ++index) {
            int value = data[index + offset] & 255;
            if (value != 0) {
                // bytes 128..159 map to the extended characters; unmapped ones become '?'
                if (value >= 128 && value < 160) {
                    int mapped = Windows1252Codec.EXTENDED_CHARS[value - 128];
                    if (mapped == 0) {
                        mapped = 63;
                    }

                    value = mapped;
                }

                chars[count++] = (char) value;
            }
        }

        return new String(chars, 0, count);
    }


    /**
     * Replaces every occurrence of target, and replacement may be empty. For example, replacing
     * '.' in "a.b.c" with "--" gives "a--b--c", with the builder sized at 5 + 2 × 1 = 7.
     */
    public static String replaceChar(String source, char target, String replacement, byte dummy) {
        int sourceLength = source.length();
        int replacementLength = replacement.length();
        int capacity = sourceLength;
        int growth = replacementLength - 1;
        // pre-size the builder by counting the occurrences of the target
        if (growth != 0) {
            int position = 0;
            while (true) {
                position = source.indexOf(target, position);
                if (position < 0) {
                    break;
                }

                ++position;
                capacity += growth;
            }
        }

        StringBuilder builder = new StringBuilder(capacity);
        int start = 0;

        while (true) {
            int found = source.indexOf(target, start);
            if (found < 0) {
                builder.append(source.substring(start));
                return builder.toString();
            }

            builder.append(source.substring(start, found));
            builder.append(replacement);
            // Scanning resumes one past each match in the source, so the inserted text is never
            // searched again.
            start = found + 1;
        }
    }

    public static final void sendStringPacket(String string, int dummy) {
        // Sends nothing while ClientSession.requirements is null.
        if (ClientSession.requirements != null) {
            OutgoingPacketQueue connection = SceneMarkers.getActiveInterfaceSet(-2075440436);
            OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type71, connection.cipher, -388357941);
            // The packet holds the value from encodedStringLength as one byte, then the string
            // written by writeCString. It is then queued on the active connection.
            packet.buffer.writeByte(QueuedInputListener.encodedStringLength(string, (byte) 72), (byte) -56);
            packet.buffer.writeCString(string, (byte) 16);
            connection.pushSegment(packet, 1954466722);
        }
    }

}
