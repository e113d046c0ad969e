/**
 * Decodes option-coded records from a PacketBuffer into a table of flags, and also holds script
 * handlers, a character-to-byte encoder, a printable-character test and a floating-text queuer.
 * Each readUntilEnd variant reads option codes until a zero code and passes each one to
 * readOption, while readOptionTwo and readOptionThree decode the same options directly. Only
 * option 2 changes this object, by replacing enabledArray, so a second option 2 in one stream
 * discards the flags set by the first. The static handlers read and write slots on a ScriptState's
 * stacks and touch shared client state.
 */
public class ClientUtils2 extends QueueNode {

    /**
     * Holds 400 flags once option 2 has been read; it stays null until then, so readers must check
     * for null.
     */
    public boolean[] enabledArray;

    void readUntilEnd(PacketBuffer buffer) {
        // A zero option code ends the record, so an empty record is a single zero byte and leaves
        // enabledArray unchanged.
        while (true) {
            int option = buffer.readByte((byte) -107);
            if (option == 0) {
                break;
            }
            this.readOption(buffer, option, -1559722881);
        }
    }

    void readUntilEndTagged(PacketBuffer buffer, int tag) {
        while (true) {
            int option = buffer.readByte((byte) -100);
            if (option == 0) {
                break;
            }
            this.readOption(buffer, option, 799637201);
        }
    }

    /**
     * Option 2 reads a count and then that many ids and sets the flag for each id; option 3 reads
     * a flag byte, a count and count key/byte pairs. Any other code reads nothing further, so its
     * payload would be taken as the next option codes.
     */
    void readOption(PacketBuffer buffer, int option, int context) {
        if (option == 2) {
            // A fresh array replaces any earlier one, and every id is placed in it; an id of 400
            // or more throws ArrayIndexOutOfBoundsException.
            this.enabledArray = new boolean[400];
            int subCount = buffer.readSmartUnsignedC(1482609975);
            for (int j = 0; j < subCount; j++) {
                int subId = buffer.readSmartUnsignedC(2051751654);
                this.enabledArray[subId] = true;
            }
        } else if (option == 3) {
            int flag = buffer.readByte((byte) -3);
            int count = buffer.readSmartUnsignedC(1430123943);
            // The pairs are read only to move the buffer past them, which keeps the next option
            // code aligned.
            for (int j = 0; j < count; j++) {
                int key = buffer.readSmartUnsignedC(520511818);
                int val = buffer.readByte((byte) -78);
            }
        }
    }

    void readUntilEndB(PacketBuffer buffer) {
        while (true) {
            int option = buffer.readByte((byte) -105);
            if (option == 0) {
                break;
            }
            this.readOption(buffer, option, 620401283);
        }
    }

    void readUntilEndC(PacketBuffer buffer) {
        while (true) {
            int option = buffer.readByte((byte) -84);
            if (option == 0) {
                break;
            }
            this.readOption(buffer, option, -2031756430);
        }
    }

    void readOptionTwo(PacketBuffer buffer, int option) {
        if (option == 2) {
            this.enabledArray = new boolean[400];
            int subCount = buffer.readSmartUnsignedC(188001999);
            for (int j = 0; j < subCount; j++) {
                int subId = buffer.readSmartUnsignedC(1887736543);
                this.enabledArray[subId] = true;
            }
        } else if (option == 3) {
            int flag = buffer.readByte((byte) -17);
            int count = buffer.readSmartUnsignedC(599194414);
            for (int j = 0; j < count; j++) {
                int key = buffer.readSmartUnsignedC(-212230189);
                int val = buffer.readByte((byte) -42);
            }
        }
    }

    void readOptionThree(PacketBuffer buffer, int option) {
        if (option == 2) {
            this.enabledArray = new boolean[400];
            int subCount = buffer.readSmartUnsignedC(-918895335);
            for (int j = 0; j < subCount; j++) {
                int subId = buffer.readSmartUnsignedC(242805755);
                this.enabledArray[subId] = true;
            }
        } else if (option == 3) {
            int flag = buffer.readByte((byte) -36);
            int count = buffer.readSmartUnsignedC(838923548);
            for (int j = 0; j < count; j++) {
                int key = buffer.readSmartUnsignedC(-155145604);
                int val = buffer.readByte((byte) -102);
            }
        }
    }

    ClientUtils2() {
    }

    static final void applyBooleanState(ScriptState script, int ignored) {
        // Any nonzero stack value counts as true. The stack pointer is adjusted before the handler
        // check, so the value is consumed even when no handler is set.
        boolean stateValue = script.intStack[(script.intStackPointer -= -907097457) * 699208815] != 0;
        if (SessionState.decoderHolder.handler == null) {
            return;
        }
        SessionState.decoderHolder.handler.onSettingChanged(stateValue, 768518627);
    }

    static final void getStoredValue(ScriptState script, int ignored) {
        // While the script is paused the alternate cursor supplies the current object, otherwise
        // the normal cursor does.
        FrameCursor cursor = script.paused ? script.altCursor : script.cursor;
        ObjectDef objectDef = cursor.currentObject;
        // The looked-up definition's height is stored in the int-stack slot selected by the
        // adjusted pointer.
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = client.lookupObjectDef(objectDef).getHeight((byte) -12);
    }

    /**
     * Encodes input characters from index inputLength up to, but not including, length into output
     * starting at outStart, one byte per character, and returns how many were written. With
     * inputLength 2 and length 5, input[2..4] go to output[outStart..outStart+2] and 3 is
     * returned.
     */
    public static int encodeWindows1252(CharSequence input, int inputLength, int length, byte[] output, int outStart, byte ignored) {
        int j = length - inputLength;
        for (int k = 0; k < j; ++k) {
            char current = input.charAt(inputLength + k);
            // Characters 1-127 and 160-255 keep their value as a byte. Character 0 and 128-159 are
            // not in this range, so they fall through to the listed cases or the default.
            if (current > 0 && current < 128 || current >= 160 && current <= 255) {
                output[outStart + k] = (byte) current;
            } else if (8364 == current) {
                output[k + outStart] = -128;
            } else if (8218 == current) {
                output[outStart + k] = -126;
            } else if (current == 402) {
                output[outStart + k] = -125;
            } else if (current == 8222) {
                output[outStart + k] = -124;
            } else if (8230 == current) {
                output[k + outStart] = -123;
            } else if (current == 8224) {
                output[outStart + k] = -122;
            } else if (current == 8225) {
                output[outStart + k] = -121;
            } else if (current == 710) {
                output[outStart + k] = -120;
            } else if (8240 == current) {
                output[k + outStart] = -119;
            } else if (current == 352) {
                output[k + outStart] = -118;
            } else if (current == 8249) {
                output[k + outStart] = -117;
            } else if (current == 338) {
                output[k + outStart] = -116;
            } else if (current == 381) {
                output[outStart + k] = -114;
            } else if (current == 8216) {
                output[k + outStart] = -111;
            } else if (current == 8217) {
                output[outStart + k] = -110;
            } else if (current == 8220) {
                output[k + outStart] = -109;
            } else if (8221 == current) {
                output[outStart + k] = -108;
            } else if (current == 8226) {
                output[k + outStart] = -107;
            } else if (current == 8211) {
                output[k + outStart] = -106;
            } else if (8212 == current) {
                output[outStart + k] = -105;
            } else if (732 == current) {
                output[outStart + k] = -104;
            } else if (current == 8482) {
                output[outStart + k] = -103;
            } else if (353 == current) {
                output[k + outStart] = -102;
            } else if (8250 == current) {
                output[k + outStart] = -101;
            } else if (current == 339) {
                output[k + outStart] = -100;
            } else if (382 == current) {
                output[outStart + k] = -98;
            } else if (376 == current) {
                output[k + outStart] = -97;
            } else {
                // A character with no case here, such as 1000 or 0, becomes 63, the code for '?'.
                output[outStart + k] = 63;
            }
        }
        return j;
    }

    /**
     * Returns true for the printable ASCII range 32-126, for 160-255 and for five listed
     * characters above 255; control characters and everything else return false.
     */
    public static boolean isPrintableCp1252(char input, int ignored) {
        if (input >= ' ' && input <= '~') {
            return true;
        } else if (input >= '\u00A0' && input <= '\u00FF') {
            return true;
        } else if (8364 == input
                || input == '\u0152'
                || input == '\u2014'
                || input == '\u0153'
                || '\u0178' == input) {
            return true;
        }
        return false;
    }


    static final void pushItemInfo(ScriptState script, byte ignored) {
        // The popped value is the component id used for the entry lookup.
        int componentId = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
        FlaggedEntryOverride info = CameraState.getEntryA(componentId);
        if (info != null) {
            // Four int slots and three object slots are written in a fixed alternating order that
            // the calling script reads back.
            script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = 429679879 * info.flags;
            script.objectStack[(script.objectStackPointer += 1241736361) * 157384601 - 1] = info.displayName;
            script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = info.getSizeOrDefault((short) -5808);
            script.objectStack[(script.objectStackPointer += 1241736361) * 157384601 - 1] = info.getNameOrDefault(2147266536);
            script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = 321340685 * info.stateIndex;
            script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = info.defaultLevel * -744001881;
            script.objectStack[(script.objectStackPointer += 1241736361) * 157384601 - 1] = info.altName;
        } else {
            // A missing entry writes defaults to the same seven slots in the same order (-1, "",
            // 0, "", 0, 0, ""), so the script sees the same layout whether or not the entry
            // exists.
            script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = -1;
            script.objectStack[(script.objectStackPointer += 1241736361) * 157384601 - 1] = "";
            script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = 0;
            script.objectStack[(script.objectStackPointer += 1241736361) * 157384601 - 1] = "";
            script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = 0;
            script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = 0;
            script.objectStack[(script.objectStackPointer += 1241736361) * 157384601 - 1] = "";
        }
    }

    public static void queueMessage(int x, int y, int maxWidth, int height, int lifeSpan, int style, String text, int ignored) {
        // Each field is stored multiplied by a constant; the expiry is taken from the current
        // frame counter plus lifeSpan.
        LabelledRect message = new LabelledRect();
        message.x2 = x * 264127917;
        message.y1 = y * 426567615;
        message.x1 = maxWidth * -1721487303;
        // The lifetime is counted from the frame at which the message is queued: with
        // client.frameCounter 1000 and lifeSpan 50, the value is derived from 1050.
        message.length = 498504407 * (client.frameCounter + lifeSpan);
        message.y2 = height * -1710551283;
        message.label = text;
        message.index = -1789627953 * style;
        // The message goes to the end of client.floatingTexts, so messages keep the order in which
        // they were queued.
        client.floatingTexts.addLastNode(message, 1674028627);
    }
}
