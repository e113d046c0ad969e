/**
 * A one-field record whose id is read as an int from a PacketBuffer, and which reports its kind as
 * KindEnum.DECODED_RECORD. The class also holds static helpers that share no state with the
 * record. One helper paints a tile's wall, object and ground-decoration shapes or icons into a 4
 * by 4 pixel minimap cell. Others run scripts, push values onto a script frame's int stack, draw
 * blinking markers above projected tiles, set a path target, and parse integers in any radix from
 * 2 to 36.
 */
public class DecodedRecord implements KindSource {

    @Override
    public KindEnum getKindFor(byte dummy) {
        try {
            return KindEnum.DECODED_RECORD;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kd.c(" + ')');
        }
    }

    /**
     * The four decoders each consume one int from the buffer's current position and differ only in
     * the argument passed to readInt.
     */
    public static DecodedRecord decodeFirst(PacketBuffer buf) {
        int value = buf.readInt(932753761);
        return new DecodedRecord(value);
    }

    public static DecodedRecord decodeSecond(PacketBuffer buf) {
        int value = buf.readInt(1836408201);
        return new DecodedRecord(value);
    }

    /**
     * Holds the decoded int after the constructor multiplies it by a constant factor, not the raw
     * value.
     */
    public final int id;
    public static DecodedRecord decodeThird(PacketBuffer buf) {
        int value = buf.readInt(2052641955);
        return new DecodedRecord(value);
    }

    public static DecodedRecord decodeFourth(PacketBuffer buf) {
        int value = buf.readInt(1030441324);
        return new DecodedRecord(value);
    }

    DecodedRecord(int id) {
        try {
            this.id = 1984555815 * id;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kd.<init>(" + ')');
        }
    }

    @Override
    public KindEnum getKind() {
        return KindEnum.DECODED_RECORD;
    }

    /**
     * Paints one tile into the cell whose top-left pixel is (x, y). It draws the wall first, then
     * the object, then the ground decoration, each looked up from the world-map registry. An
     * element whose definition has a map icon is drawn as that icon instead of as lines.
     */
    static final void drawLocObjects(RenderContext2 context, int level, int tileX, int tileY, int x, int y, int wallColor, int interactiveWallColor, int dummy) {
        try {
            WorldMapRegistry registry = client.worldMap.getRegistry((byte)-1);
            SceneObject wall = (SceneObject)registry.getWall(level, tileX, tileY, 1148763490);
            if (wall != null) {
                LocationDefinition wallDef = client.worldMap.getLocDefinitions(-256501095).get(wall.getId((byte)6), (byte)1);
                // The low two bits of the flags give the rotation, 0 to 3.
                int rotation = wall.getFlags((byte)11) & 3;
                int shape = wall.getShapeId(41272433);
                if (-1333873905 * wallDef.mapIconId != -1) {
                    MapIconPainter.drawIcon(context, wallDef, rotation, x, y, -490294377);
                } else {
                    int color = wallColor;
                    // The colour switches to interactiveWallColor when the mapIconId field, read
                    // through a second factor, is positive.
                    if (-1533557733 * wallDef.mapIconId > 0) {
                        color = interactiveWallColor;
                    }

                    // Straight and L walls share their first side, which is a 4-pixel line.
                    // Rotation 0 draws the left column, 1 the top row, 2 the right column at x+3,
                    // and 3 the bottom row at y+3.
                    if (shape == -1466713983 * LocShape.STRAIGHT_WALL.id || -1466713983 * LocShape.L_WALL.id == shape) {
                        if (rotation == 0) {
                            context.drawVerticalLine(x, y, 4, color, -1862332979);
                        } else if (1 == rotation) {
                            context.drawHorizontalLine(x, y, 4, color, (byte)1);
                        } else if (2 == rotation) {
                            context.drawVerticalLine(x + 3, y, 4, color, -1906201780);
                        } else if (rotation == 3) {
                            context.drawHorizontalLine(x, 3 + y, 4, color, (byte)1);
                        }
                    }

                    // A corner wall is a single pixel. Rotation 0 puts it top-left, 1 top-right, 2
                    // bottom-right and 3 bottom-left.
                    if (-1466713983 * LocShape.CORNER_WALL.id == shape) {
                        if (rotation == 0) {
                            context.fillRectangle(x, y, 1, 1, color, 122020578);
                        } else if (rotation == 1) {
                            context.fillRectangle(x + 3, y, 1, 1, color, -1877858409);
                        } else if (2 == rotation) {
                            context.fillRectangle(3 + x, 3 + y, 1, 1, color, 1140880746);
                        } else if (3 == rotation) {
                            context.fillRectangle(x, y + 3, 1, 1, color, 240297455);
                        }
                    }

                    // An L wall adds a second side one rotation step further on. Rotation 0 adds
                    // the top row, so together with the first side it draws the left column plus
                    // the top row.
                    if (-1466713983 * LocShape.L_WALL.id == shape) {
                        if (rotation == 0) {
                            context.drawHorizontalLine(x, y, 4, color, (byte)1);
                        } else if (rotation == 1) {
                            context.drawVerticalLine(3 + x, y, 4, color, -1628362114);
                        } else if (rotation == 2) {
                            context.drawHorizontalLine(x, 3 + y, 4, color, (byte)1);
                        } else if (3 == rotation) {
                            context.drawVerticalLine(x, y, 4, color, -1815443416);
                        }
                    }
                }
            }

            SceneObject object = (SceneObject)registry.getObject(level, tileX, tileY, client.defaultLocFilter, -1743114992);
            if (null != object) {
                LocationDefinition objectDef = client.worldMap.getLocDefinitions(457280839).get(object.getId((byte)6), (byte)1);
                int objectRotation = object.getFlags((byte)22) & 3;
                int objectShape = object.getShapeId(-89142257);
                int lineColor;
                // Objects without an icon are drawn only when they are diagonal walls; all other
                // shapes are skipped.
                if (-1 != objectDef.mapIconId * -1333873905) {
                    MapIconPainter.drawIcon(context, objectDef, objectRotation, x, y, -490294377);
                } else if (-1466713983 * LocShape.DIAGONAL_WALL.id == objectShape) {
                    // Fixed colours are used; the second replaces the first when the second read
                    // of mapIconId is positive.
                    lineColor = -1118482;
                    if (objectDef.mapIconId * -1533557733 > 0) {
                        lineColor = -1179648;
                    }

                    // Rotations 1 and 3 draw from the top-left to the bottom-right corner, while 0
                    // and 2 draw from the bottom-left to the top-right.
                    if (0 != objectRotation && 2 != objectRotation) {
                        context.drawLine(x, y, 3 + x, 3 + y, lineColor, -403660949);
                    } else {
                        context.drawLine(x, 3 + y, 3 + x, y, lineColor, -403660949);
                    }
                }
            }

            // Ground decorations appear only when they have a map icon.
            SceneObject groundDecoration = (SceneObject)registry.getGroundDecoration(level, tileX, tileY, 1423275893);
            if (groundDecoration != null) {
                LocationDefinition groundDef = client.worldMap.getLocDefinitions(-730846744).get(groundDecoration.getId((byte)6), (byte)1);
                int groundRotation = groundDecoration.getFlags((byte)9) & 3;
                if (-1 != -1333873905 * groundDef.mapIconId) {
                    MapIconPainter.drawIcon(context, groundDef, groundRotation, x, y, -490294377);
                }
            }

        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kd.s(" + ')');
        }
    }

    /**
     * Uses alternateTarget when the frame's alternate flag is set, otherwise target, and passes
     * its id to ScriptInvoker.
     */
    static final void runScript(ScriptState frame, int dummy) {
        try {
            CallTarget target = frame.alternate ? frame.alternateTarget : frame.target;
            ScriptInvoker.invoke(target.id, frame, -529249932);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kd.rg(" + ')');
        }
    }

    /**
     * Draws only those client.effects entries whose scaled originY is 2. Each is projected from
     * its tile, and the sprite is drawn 12 pixels left of and 28 pixels above the projected point.
     */
    static final void drawNpcMarkers(int offsetX, int offsetY, int areaX, int areaY, int areaWidth, int areaHeight, int dummy) {
        try {
            ModelCache[] markers = client.effects;

            for(int index = 0; index < markers.length; ++index) {
                ModelCache marker = markers[index];
                if (marker != null && 757792979 * marker.originY == 2) {
                    // The projection leaves its result in client.screenPos; an x of -1 or less
                    // means the point is not drawn.
                    CacheStore3.projectToScreen(marker.tileX * -111610311, marker.tileY * -855342625, marker.plane * 1787909613, 0, marker.height * 968842130, false, false, 825654753);
                    // blink: draw only during the first half of every 20 frames
                    if (client.screenPos[0] > -1.0F && client.frameCounter % 20 < 10) {
                        MarkerSprites.sprites[marker.offsetY * 187651275].draw((int)(client.screenPos[0] + (float)offsetX - 12.0F), (int)(client.screenPos[1] + (float)offsetY - 28.0F));
                    }
                }
            }

        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kd.jt(" + ')');
        }
    }

    /**
     * Stores the scaled target coordinates and clears PathRenderer.active before resetting the
     * MarkupText timer.
     */
    static final void setCameraPosition(int x, int y, int dummy) {
        try {
            PathRenderer.targetX = x * -32269325;
            PathRenderer.targetY = y * 1619147927;
            PathRenderer.active = false;
            MarkupText.resetTimer(-1071424929);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kd.jc(" + ')');
        }
    }

    /**
     * Moves the scaled int stack pointer, then writes 1 or 0 (whether the settings option is
     * enabled) into the slot just below the pointer's new position.
     */
    static final void pushBooleanResult(ScriptState frame, int dummy) {
        try {
            frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.option.isEnabled(544664410) ? 1 : 0;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kd.atd(" + ')');
        }
    }

    /**
     * Parses a signed integer in any radix from 2 to 36. A '-' is accepted only at index 0, and a
     * '+' only there and only when allowPlus is set. Letters of either case count from 10.
     * Example: "-7f" in radix 16 gives -7, then -7*16 - 15 = -127. An empty string, or one holding
     * only a sign, throws NumberFormatException. All exceptions leave through GameThread.wrap
     * rather than reaching the caller directly.
     */
    static int parseRadixInt(CharSequence sequence, int radix, boolean allowPlus, int dummy) {
        try {
            if (radix >= 2 && radix <= 36) {
                boolean negative = false;
                boolean hasDigits = false;
                int result = 0;
                int length = sequence.length();

                for(int index = 0; index < length; ++index) {
                    // Works on character codes: 45 is '-', 43 is '+', 48 to 57 are digits, and
                    // subtracting 55 or 87 maps 'A' to 'Z' or 'a' to 'z' onto 10 to 35.
                    int digit = sequence.charAt(index);
                    if (0 == index) {
                        if (digit == 45) {
                            negative = true;
                            continue;
                        }

                        if (43 == digit && allowPlus) {
                            continue;
                        }
                    }

                    if (digit >= 48 && digit <= 57) {
                        digit -= 48;
                    } else if (digit >= 65 && digit <= 90) {
                        digit -= 55;
                    } else {
                        if (digit < 97 || digit > 122) {
                            throw new NumberFormatException();
                        }

                        digit -= 87;
                    }

                    if (digit >= radix) {
                        throw new NumberFormatException();
                    }

                    // Negative numbers are built from negated digits, so the sum stays negative
                    // and Integer.MIN_VALUE still fits.
                    if (negative) {
                        digit = -digit;
                    }

                    // If radix times result plus digit wraps past the int range, dividing by the
                    // radix no longer gives back result, and the parse throws.
                    int next = radix * result + digit;
                    // overflow check
                    if (next / radix != result) {
                        throw new NumberFormatException();
                    }

                    result = next;
                    hasDigits = true;
                }

                if (!hasDigits) {
                    throw new NumberFormatException();
                } else {
                    return result;
                }
            } else {
                // A radix outside 2 to 36 is rejected with the radix as the message.
                throw new IllegalArgumentException("" + radix);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kd.n(" + ')');
        }
    }
}
