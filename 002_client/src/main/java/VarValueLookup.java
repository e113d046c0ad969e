/**
 * Answers integer variable reads for VarValueSource by looking each id up in
 * ScenePreloader.storedVars and using TimingUtils.fallback when no node is stored. Varc-style
 * reads build the key by setting bit 32 over a scaled BitConfig value; varp-style reads use a
 * StreamedNode's scaled priority. Static script handlers sit alongside and pop and push
 * ScriptState stacks. One routine walks a tile line between a start and a target point on the
 * collision map and flood-fills the tile map at the first flagged tile. A base-37 decoder turns a
 * long back into a capitalized name.
 */
final class VarValueLookup implements VarValueSource {
    @Override
    public int getVarcValue(final BitConfig varcType) {
        // The key ORs bit 32 onto the scaled config value; the varp getters below use the scaled
        // priority without ORing in that bit.
        final IntValueNode storedVar = (IntValueNode) ScenePreloader.storedVars.get(0x100000000L | varcType.value * 590926871);
        if (null == storedVar) {
            // When no node is stored, the fallback's default for this config is returned instead
            // of zero.
            return TimingUtils.fallback.getDefault(varcType, (byte)92);
        }
        // Every getter here multiplies the stored field by this same constant before returning it.
        return -1305247723 * storedVar.storedValue;
    }
    
    @Override
    public int getVarcValueAlt(final BitConfig varcType) {
        // Same as getVarcValue except for the byte passed to the fallback.
        final IntValueNode storedVar = (IntValueNode) ScenePreloader.storedVars.get(0x100000000L | varcType.value * 590926871);
        if (null == storedVar) {
            return TimingUtils.fallback.getDefault(varcType, (byte)37);
        }
        return -1305247723 * storedVar.storedValue;
    }
    
    @Override
    public int getVarcValueBytes(final BitConfig varcType, final byte b) {
        // The byte parameter b is not used; the lookup matches getVarcValue.
        final IntValueNode storedVar = (IntValueNode)ScenePreloader.storedVars.get(0x100000000L | varcType.value*590926871);
        if (null == storedVar) {
            return TimingUtils.fallback.getDefault(varcType, (byte)101);
        }
        return -1305247723*storedVar.storedValue;
    }
    
    @Override
    public int getVarpValue(final StreamedNode varp) {
        // The key is the node's priority multiplied by a constant, with no bit-32 marker.
        final IntValueNode storedVar = (IntValueNode) ScenePreloader.storedVars.get(varp.priority * 449577531);
        if (null == storedVar) {
            // The StreamedNode overload of getDefault takes an int as its second argument instead
            // of a byte.
            return TimingUtils.fallback.getDefault(varp, 1192095391);
        }
        return storedVar.storedValue * -1305247723;
    }
    
    @Override
    public int getVarpValueAlt(final StreamedNode varp, final int dummy) {
        // dummy is ignored; the result matches getVarpValue.
        final IntValueNode storedVar = (IntValueNode) ScenePreloader.storedVars.get(varp.priority * 449577531);
        if (null == storedVar) {
            return TimingUtils.fallback.getDefault(varp, -947408767);
        }
        return storedVar.storedValue * -1305247723;
    }
    
    @Override
    public int getVarcValueCopy(final BitConfig varcType) {
        // Same lookup and fallback as getVarcValue.
        final IntValueNode storedVar = (IntValueNode) ScenePreloader.storedVars.get(0x100000000L | varcType.value * 590926871);
        if (null == storedVar) {
            return TimingUtils.fallback.getDefault(varcType, (byte)86);
        }
        return -1305247723 * storedVar.storedValue;
    }
    
    @Override
    public int getVarcValueOther(final BitConfig varcType) {
        final IntValueNode storedVar = (IntValueNode) ScenePreloader.storedVars.get(0x100000000L | varcType.value * 590926871);
        if (null == storedVar) {
            return TimingUtils.fallback.getDefault(varcType, (byte)62);
        }
        return -1305247723 * storedVar.storedValue;
    }
    
    @Override
    public int getVarcValueFlag(final BitConfig varcType) {
        // Same lookup and fallback as getVarcValue.
        final IntValueNode storedVar = (IntValueNode) ScenePreloader.storedVars.get(0x100000000L | varcType.value * 590926871);
        if (null == storedVar) {
            return TimingUtils.fallback.getDefault(varcType, (byte)91);
        }
        return -1305247723 * storedVar.storedValue;
    }
    
    @Override
    public int getVarpValueFlag(final StreamedNode varp) {
        // Same lookup and fallback as getVarpValue.
        final IntValueNode storedVar = (IntValueNode) ScenePreloader.storedVars.get(varp.priority * 449577531);
        if (null == storedVar) {
            return TimingUtils.fallback.getDefault(varp, -28743939);
        }
        return storedVar.storedValue * -1305247723;
    }
    
    /**
     * Pops a string, trims its last character when Counter.popIntArgs returns non-null, parses it
     * into def.args and sets hasArgs; set and dummy are unused.
     */
    static final void storeScriptString(final ObjectDef def, final FrameSet set, final ScriptState script, final byte dummy) {
        String string = (String) script.objectStack[(script.objectStackPointer -= 1241736361) * 157384601];
        // popIntArgs receives the untrimmed string and runs before the args are built, so it sees
        // the text as it was popped.
        if (Counter.popIntArgs(string, script, (byte) 85) != null) {
            // Drops exactly one trailing character; for example, "abc" becomes "ab".
            string = string.substring(0, string.length() - 1);
        }
        def.args = ScriptArgParser.buildScriptArgs(string, script, 1098624034);
        def.hasArgs = true;
    }
    
    static final void pushComponentIndex(final ScriptState script, final byte dummy) {
        // The packed widget id is read after the pointer moves, then resolved to its widget.
        final ObjectDef widgetByPacked = AbstractInterfaceOverlay.getWidgetForId(script.intStack[(script.intStackPointer -= -907097457) * 699208815], -735393347);
        // This adjustment is the opposite of the first, so the pointer ends where it started; the
        // scaled spriteValue is written one slot below it.
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = widgetByPacked.spriteValue * 139596189;
    }
    
    static final void pushConvertedValue(final ScriptState script, final byte dummy) {
        final int value = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
        // Same stack pattern as pushComponentIndex: the pointer has no net change and the
        // fallback's conversion of the popped int goes one slot below it.
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = TimingUtils.fallback.convertValue(value, (byte)(-46));
    }
    
    /**
     * Does nothing unless toggleB is in state 2. Otherwise it writes one column of tileFlags and,
     * unless the scaled level is 3, looks for a tile flagged 0x4 between a start and a target tile
     * and flood-fills the tile map there.
     */
    static final void queueWalkPath(final int dummy) {
        if (ClientState.settings.toggleB.getState(-469623286) != 2) {
            return;
        }
        final byte[][][] tileFlags = client.sceneMap.getTileFlags(740514912);
        // The byte is the scaled plane minus 4, masked to 8 bits. The column is the scaled plane
        // modulo the scene width, so it stays below the width when the scaled plane is
        // non-negative.
        final byte b = (byte) (-703818175 * client.plane - 4 & 0xFF);
        final int n = -703818175 * client.plane % client.sceneMap.getWidth((byte) 82);
        // All four layers get the same byte along the full height of that column.
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < client.sceneMap.getHeight(1296099275); ++j) {
                tileFlags[i][n][j] = b;
            }
        }
        // On level 3 the column write above still happens, but no search or fill follows.
        if (3 == -571219077 * client.currentLevel) {
            return;
        }
        // Two slots of each bound array are reset before any of the early returns below.
        for (int k = 0; k < 2; ++k) {
            client.minXs[k] = -1000000;
            client.minYs[k] = 1000000;
            client.maxXs[k] = 0;
            client.maxYs[k] = 1000000;
            client.counts[k] = 0;
        }
        final Vector3 position = ComponentLoader.localPlayer.getEntity().position;
        final CollisionMap2 collisionMap = client.sceneMap.getCollisionMap(-515165142);
        final SceneRegion planeTiles = client.sceneMap.getRegion((byte) (-1));
        // Outside camera modes 2 and 6, and with targetX at -1, only the camera's own tile is
        // tested.
        if (2 != 1415091209 * client.cameraModeSetting && 6 != client.cameraModeSetting * 1415091209 && -1 == -1682162457 * instanceCount.targetX) {
            // Shifting right by 9 turns a coordinate into a tile index, so each tile spans 512
            // units; for example, 5120 >> 9 = 10. The fill also requires the difference from
            // cachedValue to be under 3200.
            if (CollisionFlags.getCollisionFlags(client.cameraPosX * 1939794263, -2054503343 * ScriptHandler.counter, client.currentLevel * -571219077, -1979191368) - 2138259669 * RegionBounds.cachedValue < 3200
                    && (collisionMap.flags[client.currentLevel * -571219077][1939794263 * client.cameraPosX >> 9][ScriptHandler.counter * -2054503343 >> 9] & 0x4) != 0x0) {
                AmbientColorSource.floodFillTileMap(planeTiles.tileMap, 1, 1939794263 * client.cameraPosX >> 9, ScriptHandler.counter * -2054503343 >> 9, false, (byte)8);
            }
            // Returns whether or not the fill ran; this case never reaches the line walk.
            return;
        }
        final TileCoord position2 = client.sceneMap.getPosition((byte)(-93));
        int n2;
        int n3;
        int n6;
        int n7;
        // Picks the target point in full units: the camera position relative to the region origin
        // in mode 6, the player's position in mode 2, and otherwise the stored target.
        if (1415091209 * client.cameraModeSetting == 6) {
            final Vector3 cameraPosition = GameFlags.cameraManager.getCamera(-1091279158).getCameraPosition(-38006549);
            // A NaN x ends the call before any cast to int.
            if (Float.isNaN(cameraPosition.x)) {
                return;
            }
            // The region origin is in tiles, so it is shifted left by 9 to match the camera
            // coordinate before subtracting.
            n6 = (int)cameraPosition.x - (1288271395 * position2.localX << 9);
            n7 = (int)cameraPosition.z - (position2.localY * -1358567155 << 9);
            // A point below zero on either axis, or past the flag array's bounds, ends the call
            // before it is used as an index.
            if (n6 < 0 || n7 < 0 || n6 >> 9 >= collisionMap.flags[client.currentLevel * -571219077].length || n7 >> 9 >= collisionMap.flags[-571219077 * client.currentLevel][n6 >> 9].length) {
                return;
            }
        }
        else if (2 == 1415091209 * client.cameraModeSetting) {
            n6 = (int)position.x;
            n7 = (int)position.z;
        }
        else {
            n6 = -1682162457 * instanceCount.targetX;
            n7 = 863823971 * SceneRegion.sceneLevel;
        }
        // If the target tile is flagged 0x4, it is filled with 0 rather than 1 and no line is
        // walked.
        if ((collisionMap.flags[-571219077 * client.currentLevel][n6 >> 9][n7 >> 9] & 0x4) != 0x0) {
            AmbientColorSource.floodFillTileMap(planeTiles.tileMap, 0, n6 >> 9, n7 >> 9, false, (byte)8);
            return;
        }
        // Picks the start tile: in mode 6 the alternate camera position, converted to tiles and
        // made region-relative, and otherwise the camera's tile.
        if (client.cameraModeSetting * 1415091209 == 6) {
            final Vector3 cameraPositionAlt = GameFlags.cameraManager.getCameraAlt(765278332).getCameraPositionAlt(-1261310256);
            n2 = ((int)cameraPositionAlt.x >> 9) - position2.localX * 1288271395;
            n3 = ((int)cameraPositionAlt.z >> 9) - -1358567155 * position2.localY;
            // Same bounds rule as for the target, applied to tile indices directly.
            if (n2 < 0 || n3 < 0 || n2 >= collisionMap.flags[client.currentLevel * -571219077].length || n3 >= collisionMap.flags[-571219077 * client.currentLevel][n2].length) {
                return;
            }
        }
        else {
            n2 = client.cameraPosX * 1939794263 >> 9;
            n3 = -2054503343 * ScriptHandler.counter >> 9;
        }
        final int n4 = n6 >> 9;
        final int n5 = n7 >> 9;
        // An elevated start tile ends the call; it is filled with 1 only when cachedValue is at
        // least the collision value computed for level 3 at the camera position.
        if (collisionMap.isElevatedTile(n2, n3, (byte)59)) {
            if (2138259669 * RegionBounds.cachedValue >= CollisionFlags.getCollisionFlags(client.cameraPosX * 1939794263, -2054503343 * ScriptHandler.counter, 3, -2024207311)) {
                AmbientColorSource.floodFillTileMap(planeTiles.tileMap, 1, n2, n3, false, (byte)8);
            }
            return;
        }
        // A scaled pitch of 2560 or more skips the walk.
        if (client.cameraPitchAngle * 1470492405 >= 2560) {
            return;
        }
        // From here n6 and n7 hold the absolute tile distances, no longer coordinates.
        n6 = ((n4 > n2) ? (n4 - n2) : (n2 - n4));
        n7 = ((n5 > n3) ? (n5 - n3) : (n3 - n5));
        // A zero distance, or a distance at least the scene width or height, ends the call.
        // Outside mode 6 it is first reported with the start, target and region tiles. Passing
        // this check also keeps the divisors below nonzero, because the larger distance is then
        // positive.
        if ((n6 == 0 && n7 == 0) || n6 <= -client.sceneMap.getWidth((byte)64) || n6 >= client.sceneMap.getWidth((byte)(-16)) || n7 <= -client.sceneMap.getHeight(1035774422) || n7 >= client.sceneMap.getHeight(-861560932)) {
            if (6 != client.cameraModeSetting * 1415091209) {
                ReportErrorHolder.reportError(new StringBuilder().insert(0, n2).append(MarkupText.separator).append(n3).append(" ").append(n4).append(MarkupText.separator).append(n5).append(" ").append(position2.localX * 1288271395).append(MarkupText.separator).append(-1358567155 * position2.localY).toString(), new RuntimeException(), 1711502412);
            }
            return;
        }
        // Fixed-point accumulator where 65536 is one tile; it starts at half a tile so minor-axis
        // steps fall at midpoints.
        int n8 = 32768;
        if (n6 > n7) {
            // For example, dx 4 and dy 2 give a step of 65536*2/4 = 32768; the accumulator reaches
            // 65536 on the first and third x steps, so y moves twice in four x steps.
            final int n9 = 65536 * n7 / n6;
            // Each pass moves one tile along x toward the target, then tests that tile and, within
            // bounds, its y+1 and y-1 neighbours, filling the first flagged one with 1.
            while (n2 != n4) {
                if (n2 < n4) {
                    ++n2;
                }
                else if (n2 > n4) {
                    --n2;
                }
                if ((collisionMap.flags[client.currentLevel * -571219077][n2][n3] & 0x4) != 0x0) {
                    AmbientColorSource.floodFillTileMap(planeTiles.tileMap, 1, n2, n3, false, (byte)8);
                    return;
                }
                if (1 + n3 < collisionMap.flags[-571219077 * client.currentLevel][n2].length && (collisionMap.flags[client.currentLevel * -571219077][n2][n3 + 1] & 0x4) != 0x0) {
                    AmbientColorSource.floodFillTileMap(planeTiles.tileMap, 1, n2, n3 + 1, false, (byte)8);
                    return;
                }
                if (n3 > 0 && 0 != (collisionMap.flags[client.currentLevel * -571219077][n2][n3 - 1] & 0x4)) {
                    AmbientColorSource.floodFillTileMap(planeTiles.tileMap, 1, n2, n3 - 1, false, (byte)8);
                    return;
                }
                n8 += n9;
                // On overflow, y moves one tile toward the target and the next tile beyond it in
                // that direction is tested; when y already equals the target row, nothing moves.
                if (n8 >= 65536) {
                    n8 -= 65536;
                    if (n3 < n5) {
                        ++n3;
                        if (1 + n3 < collisionMap.flags[client.currentLevel * -571219077][n2].length && (collisionMap.flags[client.currentLevel * -571219077][n2][1 + n3] & 0x4) != 0x0) {
                            AmbientColorSource.floodFillTileMap(planeTiles.tileMap, 1, n2, n3 + 1, false, (byte)8);
                            return;
                        }
                    }
                    else if (n3 > n5 && --n3 > 0 && (collisionMap.flags[-571219077 * client.currentLevel][n2][n3 - 1] & 0x4) != 0x0) {
                        AmbientColorSource.floodFillTileMap(planeTiles.tileMap, 1, n2, n3 - 1, false, (byte)8);
                        return;
                    }
                }
            }
        }
        else {
            // Mirrors the branch above, with y as the major axis and x stepped by the accumulator.
            final int n10 = 65536 * n6 / n7;
            // If the walk reaches the target tile without finding a flagged tile, the method
            // returns without filling anything.
            while (n3 != n5) {
                if (n3 < n5) {
                    ++n3;
                }
                else if (n3 > n5) {
                    --n3;
                }
                if (0 != (collisionMap.flags[-571219077 * client.currentLevel][n2][n3] & 0x4)) {
                    AmbientColorSource.floodFillTileMap(planeTiles.tileMap, 1, n2, n3, false, (byte)8);
                    return;
                }
                if (n2 + 1 < collisionMap.flags[-571219077 * client.currentLevel].length && (collisionMap.flags[-571219077 * client.currentLevel][n2 + 1][n3] & 0x4) != 0x0) {
                    AmbientColorSource.floodFillTileMap(planeTiles.tileMap, 1, n2 + 1, n3, false, (byte)8);
                    return;
                }
                if (n2 > 0 && (collisionMap.flags[-571219077 * client.currentLevel][n2 - 1][n3] & 0x4) != 0x0) {
                    AmbientColorSource.floodFillTileMap(planeTiles.tileMap, 1, n2 - 1, n3, false, (byte)8);
                    return;
                }
                n8 += n10;
                if (n8 >= 65536) {
                    n8 -= 65536;
                    if (n2 < n4) {
                        ++n2;
                        if (1 + n2 < collisionMap.flags[client.currentLevel * -571219077].length && (collisionMap.flags[-571219077 * client.currentLevel][n2 + 1][n3] & 0x4) != 0x0) {
                            AmbientColorSource.floodFillTileMap(planeTiles.tileMap, 1, n2 + 1, n3, false, (byte)8);
                            return;
                        }
                    }
                    else if (n2 > n4 && --n2 > 0 && 0 != (collisionMap.flags[-571219077 * client.currentLevel][n2 - 1][n3] & 0x4)) {
                        AmbientColorSource.floodFillTileMap(planeTiles.tileMap, 1, n2 - 1, n3, false, (byte)8);
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Builds a new array of twelve SlotType constants in a fixed order on each call; the argument
     * is ignored.
     */
    static SlotType[] getDirectionValues(final int dummy) {
        return new SlotType[] { SlotType.type4171, SlotType.type4170, SlotType.type4173, SlotType.type4172, SlotType.type4175, SlotType.type4167, SlotType.type4174, SlotType.type4165, SlotType.type4163, SlotType.type4166, SlotType.type4169, SlotType.type4168 };
    }
    
    static void setPendingIndex(final int n, final int dummy) {
        // The index is stored scaled and set before the flush, so the flush runs with the new
        // index already in place.
        PendingStore.pendingIndex = n * -2119610611;
        PendingStore.pendingQueue.flush(1873171846);
    }
    
    static final void pushTrue(final ScriptState script, final int dummy) {
        // Moves the pointer by the step the handlers above use to restore it, then writes 1 one
        // slot below the new top.
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = 1;
    }
    
    /**
     * Emits one table character per base-37 digit, most significant first, and returns null for
     * values rejected by the two checks below.
     */
    static String decodeBase37Name(final long n) {
        // Non-positive values, and values at or above this upper limit, yield null.
        if (n <= 0L || n >= 6582952005840035281L) {
            return null;
        }
        // A remainder of 0 would make the last character table entry 0; such values yield null.
        if (n % 37L == 0L) {
            return null;
        }
        // Counts base-37 digits so the builder is sized once. For example, 38 has the two digits 1
        // and 1, so it decodes to table entry 1 twice with the first upper-cased.
        int n2 = 0;
        for (long n3 = n; 0L != n3; n3 /= 37L) {
            ++n2;
        }
        final StringBuilder sb = new StringBuilder(n2);
        long n4 = n;
        while (0L != n4) {
            final long n5 = n4;
            n4 /= 37L;
            // n5 - 37*n4 is the remainder of n5 by 37, found without a second division; digits
            // come out least significant first.
            char c = ActiveTarget.charTable[(int)(n5 - 37L * n4)];
            // An underscore upper-cases the character appended just before it, which follows it
            // once the text is reversed, and is itself replaced by a non-breaking space.
            if ('_' == c) {
                final int n6 = sb.length() - 1;
                sb.setCharAt(n6, Character.toUpperCase(sb.charAt(n6)));
                c = '\u00a0';
            }
            sb.append(c);
        }
        // Reversal puts the most significant digit first; the first character is then upper-cased.
        sb.reverse();
        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        return sb.toString();
    }
}
