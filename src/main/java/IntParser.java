/**
 * Wraps one int read from a PacketBuffer, stores it scaled by a fixed constant and reports VALUE_1
 * on both channels. The class also carries static helpers that share nothing with the wrapper:
 * drawing a tile's location decorations onto the minimap, blinking hint sprites over tracked
 * positions, setting the minimap flag position, writing to a script's int stack, and parsing an
 * int in a given radix.
 */
public class IntParser implements ChannelSource {
    public int value;

    IntParser(int v) {
        // The field holds the argument multiplied by a constant, not the raw argument, so direct
        // reads of the public field see the scaled int.
        value = v * 1984555815;
    }

    @Override
    public ValueType getChannelA() {
        return ValueType.VALUE_1;
    }

    @Override
    public ValueType getChannelB(byte dummy) {
        return ValueType.VALUE_1;
    }

    /**
     * decodeA through decodeD differ only in the constant passed to readInt, and each builds a new
     * wrapper from the int it reads.
     */
    public static IntParser decodeA(PacketBuffer buffer) {
        int value = buffer.readInt(932753761);
        return new IntParser(value);
    }

    public static IntParser decodeB(PacketBuffer buffer) {
        int value = buffer.readInt(1836408201);
        return new IntParser(value);
    }

    public static IntParser decodeC(PacketBuffer buffer) {
        int value = buffer.readInt(2052641955);
        return new IntParser(value);
    }

    public static IntParser decodeD(PacketBuffer buffer) {
        int value = buffer.readInt(1030441324);
        return new IntParser(value);
    }

    /**
     * Draws up to three layers for one tile at the pixel origin drawX and drawY: the wall, then
     * the main game object, then the ground decoration. A definition with a priority other than -1
     * is drawn as a map-scene icon; otherwise lines are drawn inside a 4 by 4 pixel cell.
     */
    static void drawLocDecorations(RenderToolkit context, int plane, int tileX, int tileY, int drawX, int drawY, int wallColor, int interactiveWallColor, int dummy) {
        SceneData scene = client.worldMap.getRenderer((byte) -1);
        SceneObject decor = (SceneObject) scene.getWall(plane, tileX, tileY, 1148763490);
        LocationDefinition definition;
        int orientation;
        int color;
        if (decor != null) {
            definition = ArchiveLoader.sharedState.getDefinitionE(decor.getObjectId((byte) 6), (byte) 1);
            // Masking with 3 keeps the orientation in the range 0 to 3, so exactly one branch of
            // each orientation chain runs.
            orientation = decor.getMaxLevelB((byte) 11) & 3;
            int decorType = decor.getMinLevelIndex(41272433);
            if (-1333873905 * definition.priority != -1) {
                MinimapRenderer.drawMapScene(context, definition, orientation, drawX, drawY);
            } else {
                color = wallColor;
                // Definitions with a positive rotationSpeed use interactiveWallColor in place of
                // wallColor.
                if (-1533557733 * definition.mapIconId > 0) {
                    color = interactiveWallColor;
                }

                if (decorType == LocShape.TYPE_0.typeId * -1466713983 || -1466713983 * LocShape.TYPE_2.typeId == decorType) {
                    // Straight walls draw one 4-pixel edge of the cell: 0 on the left, 1 on the
                    // top, 2 on the right at x+3 and 3 on the bottom at y+3.
                    if (orientation == 0) {
                        context.drawVerticalLine(drawX, drawY, 4, color, -1862332979);
                    } else if (1 == orientation) {
                        context.drawHorizontalLine(drawX, drawY, 4, color, (byte) 1);
                    } else if (2 == orientation) {
                        context.drawVerticalLine(drawX + 3, drawY, 4, color, -1906201780);
                    } else if (orientation == 3) {
                        context.drawHorizontalLine(drawX, 3 + drawY, 4, color, (byte) 1);
                    }
                }

                // This shape draws a single pixel in a corner of the cell: 0 at top-left, 1 at
                // top-right, 2 at bottom-right and 3 at bottom-left.
                if (-1466713983 * LocShape.TYPE_3.typeId == decorType) {
                    if (orientation == 0) {
                        context.fillRectangle(drawX, drawY, 1, 1, color, 122020578);
                    } else if (orientation == 1) {
                        context.fillRectangle(drawX + 3, drawY, 1, 1, color, -1877858409);
                    } else if (2 == orientation) {
                        context.fillRectangle(drawX + 3, 3 + drawY, 1, 1, color, 1140880746);
                    } else if (3 == orientation) {
                        context.fillRectangle(drawX, drawY + 3, 1, 1, color, 240297455);
                    }
                }

                // TYPE_2 also passed the straight-wall block, so it adds the next edge clockwise
                // and forms a corner. For example, orientation 0 draws both the left and the top
                // edge.
                if (-1466713983 * LocShape.TYPE_2.typeId == decorType) {
                    if (orientation == 0) {
                        context.drawHorizontalLine(drawX, drawY, 4, color, (byte) 1);
                    } else if (orientation == 1) {
                        context.drawVerticalLine(3 + drawX, drawY, 4, color, -1628362114);
                    } else if (orientation == 2) {
                        context.drawHorizontalLine(drawX, 3 + drawY, 4, color, (byte) 1);
                    } else if (3 == orientation) {
                        context.drawVerticalLine(drawX, drawY, 4, color, -1815443416);
                    }
                }
            }
        }

        decor = (SceneObject) scene.getGameObject(plane, tileX, tileY, client.defaultLocFilter, -1743114992);
        if (decor != null) {
            definition = ArchiveLoader.sharedState.getDefinitionE(decor.getObjectId((byte) 6), (byte) 1);
            orientation = decor.getMaxLevelB((byte) 22) & 3;
            int decorType = decor.getMinLevelIndex(-89142257);
            if (-1 != definition.priority * -1333873905) {
                MinimapRenderer.drawMapScene(context, definition, orientation, drawX, drawY);
            } else if (-1466713983 * LocShape.TYPE_9.typeId == decorType) {
                color = -1118482;
                if (definition.mapIconId * -1533557733 > 0) {
                    color = -1179648;
                }

                // diagonal direction depends on orientation parity
                if (orientation == 0 || 2 == orientation) {
                    // Orientations 0 and 2 run from bottom-left to top-right; 1 and 3 run from
                    // top-left to bottom-right.
                    context.drawLine(drawX, 3 + drawY, drawX + 3, drawY, color, -403660949);
                } else {
                    context.drawLine(drawX, drawY, drawX + 3, 3 + drawY, color, -403660949);
                }
            }
        }

        decor = (SceneObject) scene.getGroundDecoration(plane, tileX, tileY, 1423275893);
        if (decor != null) {
            definition = ArchiveLoader.sharedState.getDefinitionE(decor.getObjectId((byte) 6), (byte) 1);
            orientation = decor.getMaxLevelB((byte) 9) & 3;
            // Ground decorations draw only map-scene icons and have no line fallback.
            if (-1 != -1333873905 * definition.priority) {
                MinimapRenderer.drawMapScene(context, definition, orientation, drawX, drawY);
            }
        }

    }

    static final void applyWidgetState(ScriptState state, int dummy) {
        // A paused state reads its object from altCursor instead of cursor.
        FrameCursor frame = state.paused ? state.altCursor : state.cursor;
        ObjectDef definition = frame.currentObject;
        LookupUpdate.storeIntValue(definition, state, -529249932);
    }

    static final void drawHintArrows(int offsetX, int offsetY, int areaX, int areaY, int areaWidth, int areaHeight, int dummy) {
        ModelCache[] caches = client.effects;

        for (int index = 0; index < caches.length; ++index) {
            ModelCache cache = caches[index];
            // Only non-null entries whose scaled originY equals 2 are considered.
            if (null != cache && cache.originY * 757792979 == 2) {
                LinkedNodeList.applyPositionOffset(cache.plane * -111610311, -855342625 * cache.targetX, cache.targetY * 1787909613, 0, cache.height * 968842130, false, false, 825654753);
                // blink: visible for 10 of every 20 frames
                if (client.screenPos[0] > -1.0F && client.frameCounter % 20 < 10) {
                    SpriteRenderer sprite = MinimapHints.headIconModels[187651275 * cache.offsetY];
                    // The sprite's top-left corner sits 12 pixels left of and 28 pixels above the
                    // projected point.
                    int screenX = (int) (offsetX + client.screenPos[0] - 12.0F);
                    int screenY = (int) (offsetY + client.screenPos[1] - 28.0F);
                    sprite.drawSpriteDefault(screenX, screenY);
                }
            }
        }

    }

    static final void setViewportOffset(int x, int y, int dummy) {
        // Both coordinates are stored scaled by constants. The alternate flag sprite is cleared
        // and the MarkupText timer is reset.
        MinimapRenderer.flagX = x * -32269325;
        MinimapRenderer.flagY = y * 1619147927;
        MinimapRenderer.flagAltSprite = false;
        MarkupText.resetTimer(-1071424929);
    }

    static final void pushCollisionFlag(ScriptState state, int dummy) {
        // The stack pointer field is adjusted first, then the slot below the scaled result
        // receives 1 if the equipment setting is active and 0 if not.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.equipment.isActive(544664410) ? 1 : 0;
    }

    /**
     * Accepts an optional sign only as the first character: '-' always, and '+' only when
     * allowPlus is set. Digits are 0-9, then A-Z or a-z for 10 to 35, each of which must be below
     * the radix. A radix outside 2 to 36 throws IllegalArgumentException with the radix as its
     * message. Any other character, a sign in a later position, or no digits at all (for example
     * "" or "-") throws NumberFormatException.
     */
    static int parseIntRadix(CharSequence text, int radix, boolean allowPlus, int dummy) {
        if (radix >= 2 && radix <= 36) {
            boolean negative = false;
            boolean hasDigits = false;
            int result = 0;
            int length = text.length();

            for (int index = 0; index < length; ++index) {
                int digit = text.charAt(index);
                if (index == 0) {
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
                    // Letters map case-insensitively. For example, 'B' is 66 - 55 = 11 and 'b' is
                    // 98 - 87 = 11, so in radix 16 "fF" parses to 15 × 16 + 15 = 255.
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

                if (negative) {
                    // Negative input is accumulated as a negative number, so the most negative int
                    // still fits. For example, "-2147483648" ends with -2147483640 - 8, which
                    // passes the check below.
                    digit = -digit;
                }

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
            throw new IllegalArgumentException("" + radix);
        }
    }
}
