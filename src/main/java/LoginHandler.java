/*
 * Drives the client's login handshake as a polled state machine, and also holds three small script
 * helpers that act on the current cursor of a ScriptState. processLoginState is called repeatedly.
 * Each call reads loginState, checks the connection timeout, then tests state blocks in source
 * order: it writes request packets, or waits for a fixed number of reply bytes and parses them.
 * State lives in shared static fields of LoginManager, client and the connection objects, so the
 * blocks talk to each other only through those fields. Every read of loginState and of the other
 * counters multiplies the stored field by a fixed constant, so assigned literals are not the
 * numbers the comparisons test.
 */
import java.io.IOException;
import java.math.BigInteger;
import java.net.URL;

/**
 * Holds only static members. The constructor always throws, so the class is never instantiated.
 */
public class LoginHandler {

    // RSA key parts; modulus and exponent encrypt the login block
    static final BigInteger modulus =
                    new BigInteger("96f10e4f836ec56bd06800d2d609c427e2b892d8d3a6f3a7c9aa94506289c542e7135a34f8c719fdd9bb671d7ccb1ad26fef000c3607831999ae26f0984b61cd8cf72c886fedd0fb7043349695661cad635c821d3f61fb4de65b2c627ca9f3e2e3f1eab9b8aaad9fc83b151c86bab26c05c997299f760c5145ea9322d07295c7", 16);
    /**
     * Public exponent used with modulus when writeRsaAlt encrypts the block built in the reconnect
     * branch of state 14.
     */
    static final BigInteger exponent = new BigInteger("10001", 16);
    public static final BigInteger publicExponent = new BigInteger("10001", 16);
    public static final BigInteger secondaryModulus =
                    new BigInteger("893cdcbdc08f13113202579ef8a9263585a4b95687c398957c8d5fe3d6a8ea40ac54c3802240543333f08e3844f62b4da83f2dee710565cfef5595395a81b15f4926075d8a98c808ffb0d4e6ed49243933e8e6ef34b081a53e617ab3f7a37a8ea90539396f759e974299e04a4f95cac7e618b4593bcd07f05ff5dca9a271789c2ef9ed974d0eff7dc1fbe439f861cfda3543397217fbb741ff556cce34589816f6a253cd87a51e04aef103e4d51cafd12e713b281e305819a19b0d6b21dd50d92c61f559e88607f6025ab815566958e5e0e0ecc196d97856b623514e8f56af9581b848f80b32358acb80d97a8763e0c8bfda616b4951f00f98b7c2d4f443c73374cdd9bb8260f298f030cffa29cff0d52e3b8bc9ebe8560e92bef9a35c83de0bb11ea47232dfa485cf36f6499d77920f8b7a649ea30420116047831895f849679af691b7432ac17d0b560f70e4d8e5043b3d91159af5c4997cb7a2d4d5e7b5c2b9c47e31524ffb456f8d86cd1a6e1201e1211decd8b9db5eb2371d70dcbfb495707ffbb79ce065bf7e245ac7184d8e9d606f9241c242c2015498b810e1944312ddc7fecbf592cfd55881839c518c75e34cd4894ec566304e7a0743d7619fbfaa6007704ed5de3eca4d2fdde1fba82f3ceb360e995b6957fd2aec7653cc2903c7a6ac7b30320e658756ae0dec1395b54af589d42dc7c6780ce85b0ce6b3f5df09", 16);

    static {
        new BigInteger("10001", 16);
        new BigInteger("ec30577062970b87aed975b080eedad5f3fba064c04ad87841b0b7a8d5861c8c483a23be957e940f2514b449b0536aa6e2d37d1c75b882e58d38beeafd945f8f", 16);
    }

    /**
     * Reads the current object of whichever cursor is active and pushes one int onto the script's
     * int stack. The check argument is not read.
     */
    static final void updateSlotState(ScriptState state, byte check) {
        while (true) {
            try {
                // A paused state reads altCursor instead of cursor. Each of the three script
                // helpers chooses the cursor this way.
                ObjectDef component = (state.paused ? state.altCursor : state.cursor).currentObject;
                // Moves intStackPointer and writes into the slot just below the new pointer. The
                // value is modelId when modelType reads as 1, otherwise -1.
                state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1 == component.modelType * 2090878241 ? component.modelId * -284821247 : -1;
                break;
            } catch (RuntimeException e) {
                // Every path of the loop body breaks or throws, so it runs once. A
                // RuntimeException is rethrown wrapped with a label that names the method.
                throw GameThread.wrap(e, "a.qi(" + ')');
            }
        }
    }

    /**
     * Returns true only when the shared registry exists and its offset reads exactly 1007 after
     * the adjustment below. The check argument is not read.
     */
    static boolean isTimerComplete(int check) {
        while (true) {
            try {
                // If no registry has been set yet, the answer is false and nothing is changed.
                if (ValueTable.sharedRegistry == null) {
                    return false;
                }
                // Once offset reads 2000 or more, it is changed in place before the comparison, so
                // this call has a side effect as well as a result.
                if (90863237 * ValueTable.sharedRegistry.offset >= 2000) {
                    ValueTable.sharedRegistry.offset -= -94439024;
                }
                if (90863237 * ValueTable.sharedRegistry.offset == 1007) {
                    return true;
                }

                return false;
            } catch (RuntimeException e) {
                throw GameThread.wrap(e, "a.p(" + ')');
            }
        }
    }

    /**
     * Always throws an Error, so no instance can exist and every member is reached statically.
     */
    LoginHandler() throws Throwable {
        while (true) {
            try {
                throw new Error();
            } catch (RuntimeException e) {
                throw GameThread.wrap(e, "a.<init>(" + ')');
            }
        }
    }

    /**
     * Applies one of two list operations to the active cursor's current object within that
     * cursor's frameSet. The check argument is not read.
     */
    static final void dispatchSend(boolean dispatch, ScriptState state, int check) {
        while (true) {
            try {
                // The cursor, its object and its frame set are read once, so both branches act on
                // the same pair.
                FrameCursor target = state.paused ? state.altCursor : state.cursor;
                ObjectDef component = target.currentObject;
                FrameSet flags = target.frameSet;
                // When dispatch is true the pair goes to ItemIterator.unlinkNode, otherwise to
                // AmbientSoundAction.bringToFront.
                if (dispatch) {
                    ItemIterator.unlinkNode(flags, component, (byte) -45);
                } else {
                    AmbientSoundAction.bringToFront(flags, component, 700300087);
                }

                break;
            } catch (RuntimeException e) {
                throw GameThread.wrap(e, "a.bk(" + ')');
            }
        }
    }

    // Advances the login handshake by one step of its state machine per call
    static final void processLoginState(short check) {
        // Every path inside returns. A RuntimeException, including the IllegalStateException from
        // state 196, is not caught by the inner IOException handler and is rethrown wrapped by the
        // outer catch.
        try {
            // States 6 and 100 skip the whole machine, so a call in either state changes nothing.
            if (LoginManager.loginState * 1123023865 != 6 && 100 != 1123023865 * LoginManager.loginState) {
                try {
                    int timeout;
                    // The timeout limit depends on progress. On the first attempt (retryCount
                    // reads 0) and in a state below 93 it is 500. In any other case it is 2000.
                    if (LoginManager.retryCount * -1162186937 == 0 && 1123023865 * LoginManager.loginState < 93) {
                        timeout = 500;
                    } else {
                        timeout = 2000;
                    }
                    // A reconnect that has reached state 62 or beyond is given 6000. This override
                    // wins over both earlier choices.
                    if (LoginManager.reconnecting && 1123023865 * LoginManager.loginState >= 62) {
                        timeout = 6000;
                    }
                    // The timeout counter only moves when one of the two mode conditions holds.
                    // Mode 281 needs a state other than 215 and pendingParamA not reading 42. Mode
                    // 117 needs flagValue to read neither 49 nor 52. Otherwise the counter stays
                    // as it is and cannot trigger the timeout.
                    if (281 == -1851175135 * LoginManager.connectionMode && LoginManager.loginState * 1123023865 != 215
                            && LoginManager.pendingParamA * 1364351529 != 42
                            || 117 == LoginManager.connectionMode * -1851175135
                                    && -674336203 * LoginManager.flagValue != 49
                                    && -674336203 * LoginManager.flagValue != 52) {
                        LoginManager.timeoutTicks -= 39788523;
                    }
                    // When the counter passes the chosen limit, the open request is closed before
                    // the code decides whether to retry or give up.
                    if (LoginManager.timeoutTicks * -665063619 > timeout) {
                        LoginManager.activeConnection.closeRequest(-1077096665);
                        // After three attempts the login fails with code -5. It sets the failure
                        // state, notifies DisabledSetting.triggerEntry and
                        // VarpCache.checkLoginState, then stops.
                        if (LoginManager.retryCount * -1162186937 >= 3) {
                            LoginManager.loginState = 1559168438;
                            DisabledSetting.triggerEntry(-5, (short) -16586);
                            VarpCache.checkLoginState(-2058781833);
                            return;
                        }
                        // Before retrying, the endpoint for the current mode rotates its
                        // connection mode. Mode 281 uses SortedEntryList.lastTarget and every
                        // other mode uses VectorPhysics2.socketConnection.
                        if (281 == -1851175135 * LoginManager.connectionMode) {
                            SortedEntryList.lastTarget.rotateConnectionMode(819392565);
                        } else {
                            VectorPhysics2.socketConnection.rotateConnectionMode(2145080319);
                        }
                        // Clears the timeout counter and changes retryCount, which the
                        // three-attempt checks compare against, before the state is set back for
                        // another attempt.
                        LoginManager.timeoutTicks = 0;
                        LoginManager.retryCount -= 489256329;
                        LoginManager.loginState = 774748158;
                    }
                    // State 14 opens the socket and sends the first request. Host and socket come
                    // from the same endpoint chosen by connection mode as in the retry code above.
                    if (14 == LoginManager.loginState * 1123023865) {
                        if (-1851175135 * LoginManager.connectionMode == 281) {
                            LoginManager.activeConnection.setRequestWithTag(ConfigHolder.openConnection(SortedEntryList.lastTarget.openSocket(-672793657),
                                    15000, -284998982), SortedEntryList.lastTarget.host, -1313741541);
                        } else {
                            LoginManager.activeConnection.setRequestWithTag(ConfigHolder.openConnection(VectorPhysics2.socketConnection.openSocket(-672793657),
                                    15000, 265269839), VectorPhysics2.socketConnection.host, -1967002464);
                        }
                        // Clears the outgoing queue so the first segment of the new socket is this
                        // request.
                        LoginManager.activeConnection.resetQueue(379719596);
                        OutgoingPacket packet = OutgoingPacket.createEmpty();
                        // A reconnect sends an opcode, a size field, two fixed ints, an optional
                        // game-state byte and an RSA-encrypted block. A fresh login sends only a
                        // one-byte opcode.
                        if (LoginManager.reconnecting) {
                            packet.buffer.writeByte(SlotType.TYPE_16.id * 1954940645, (byte) -63);
                            // Writes 0 as a size placeholder. sizeStart records where the body
                            // begins so the real length can be written into the placeholder once
                            // the body is complete.
                            packet.buffer.writeShort(0, -1390053035);
                            int sizeStart = -1122588973 * packet.buffer.position;
                            packet.buffer.writeInt(798, (byte) -76);
                            packet.buffer.writeInt(1, (byte) -44);
                            if (281 == LoginManager.connectionMode * -1851175135) {
                                // Only mode 281 adds this byte. It is 1 when gameState reads 16,
                                // otherwise 0.
                                packet.buffer.writeByte(client.gameState * -990390625 == 16 ? 1 : 0, (byte) 21);
                            }
                            // The RSA block mixes the login index, random values, the language id,
                            // affiliateId, the start time and the product id. All of it is
                            // encrypted together below.
                            PacketBuffer rsaBlock = LoginManager.buildHandshakePacket();
                            rsaBlock.writeByte(-890240939 * LoginManager.loginIndex, (byte) -96);
                            rsaBlock.writeShort((int) (Math.random() * 99999999.0), -1084891467);
                            rsaBlock.writeByte(TextUtil.language.getId((byte) -12), (byte) -63);
                            rsaBlock.writeInt(1426514705 * client.affiliateId, (byte) 35);
                            // Writes six random ints, each drawn in the range 0 to 99999999 and
                            // cast to int.
                            for (int i = 0; i < 6; ++i) {
                                rsaBlock.writeInt((int) (Math.random() * 99999999.0), (byte) 45);
                            }
                            rsaBlock.writeLong(client.startTime * -5497074171515106865L);
                            rsaBlock.writeByte(client.currentProduct.id * -630495941, (byte) 4);
                            rsaBlock.writeByte((int) (Math.random() * 99999999.0), (byte) -10);
                            // Encrypts the block in place with the exponent/modulus pair declared
                            // at the top of the class. The bytes appended next are the encrypted
                            // form.
                            rsaBlock.writeRsaAlt(exponent, modulus, 991003272);
                            packet.buffer.writeBytes(rsaBlock.data, 0, -1122588973 * rsaBlock.position, (byte) 0);
                            // Back-fills the length of everything after the placeholder. For
                            // example, if sizeStart is 3 and the body ends at position 140, the
                            // short written is 137.
                            packet.buffer.writeShortAt(-1122588973 * packet.buffer.position - sizeStart, (byte) 0);
                        } else {
                            packet.buffer.writeByte(1954940645 * SlotType.TYPE_14.id, (byte) -8);
                        }
                        // The packet is queued and then flushed at once, so the request is on the
                        // wire before the state changes.
                        LoginManager.activeConnection.pushSegment(packet, 1563740357);
                        LoginManager.activeConnection.flushPendingData((byte) 26);
                        LoginManager.loginState = -14508183;
                    }
                    // State 33 waits for a single status byte. If hasData(1) is false, the call
                    // returns with loginState unchanged and the same block is tried again on the
                    // next call.
                    if (1123023865 * LoginManager.loginState == 33) {
                        if (!LoginManager.activeConnection.getRequest((byte) 115).hasData(1, -1298020003)) {
                            return;
                        }
                        LoginManager.activeConnection.getRequest((byte) 115)
                                        .readFully(LoginManager.activeConnection.inBuffer.data, 0, 1, 1801693270);
                        LoginManager.activeConnection.inBuffer.position = 0;
                        int response = LoginManager.activeConnection.inBuffer.readUnsignedByte((byte) -62);
                        // Any nonzero status is a failure. It is reported to ErrorReporter and
                        // triggerEntry with that code, the request is closed, and
                        // VarpCache.checkLoginState runs.
                        if (0 != response) {
                            LoginManager.loginState = 1559168438;
                            ErrorReporter.report(response, -35708483);
                            DisabledSetting.triggerEntry(response, (short) -16308);
                            LoginManager.activeConnection.closeRequest(-1077096665);
                            VarpCache.checkLoginState(905765999);
                            return;
                        }
                        // On status 0 the read position is cleared. The next state depends on
                        // whether this is a reconnect.
                        LoginManager.activeConnection.inBuffer.position = 0;
                        if (LoginManager.reconnecting) {
                            LoginManager.loginState = -1970722822;
                        } else {
                            LoginManager.loginState = -426062567;
                        }
                    }
                    // State 42 reads a two-byte length.
                    if (42 == LoginManager.loginState * 1123023865) {
                        if (!LoginManager.activeConnection.getRequest((byte) 86).hasData(2, -2134362797)) {
                            return;
                        }
                        LoginManager.activeConnection.getRequest((byte) 116)
                                        .readFully(LoginManager.activeConnection.inBuffer.data, 0, 2, 1801693270);
                        LoginManager.activeConnection.inBuffer.position = 0;
                        // inBuffer.position is reused to hold the length just read. State 52 takes
                        // that value as the number of bytes to wait for, so nothing may reset
                        // position between the two states.
                        LoginManager.activeConnection.inBuffer.position = LoginManager.activeConnection.inBuffer
                                        .readUnsignedShort(-1268166461) * 416850267;
                        LoginManager.loginState = -803764524;
                    }
                    // State 52 waits for the number of bytes left in inBuffer.position by state
                    // 42, then reads them into the start of inBuffer.data.
                    if (1123023865 * LoginManager.loginState == 52) {
                        if (!LoginManager.activeConnection.getRequest((byte) 51)
                                        .hasData(-1122588973 * LoginManager.activeConnection.inBuffer.position,
                                                        -1486206126)) {
                            return;
                        }
                        LoginManager.activeConnection.getRequest((byte) 30)
                                        .readFully(LoginManager.activeConnection.inBuffer.data, 0,
                                                        LoginManager.activeConnection.inBuffer.position * -1122588973,
                                                        1801693270);
                        // The body is deciphered with handshakeKeys. This has to happen before
                        // state 81 sets those keys to null.
                        LoginManager.activeConnection.inBuffer.decipherAll(LoginManager.handshakeKeys, (short) -16041);
                        LoginManager.activeConnection.inBuffer.position = 0;
                        // The deciphered body holds one string, which is passed to
                        // ProgressLabelController.openUrl together with the name built by
                        // METHOD_15 and client.openUrlFlag.
                        String message = LoginManager.activeConnection.inBuffer.readCStringB((byte) 2);
                        LoginManager.activeConnection.inBuffer.position = 0;
                        ProgressLabelController.openUrl(message, true, AppletMethod.METHOD_15.buildLookupName(-1273339808),
                                        client.openUrlFlag, 16711935);
                        LoginManager.loginState = 363193774;
                    }
                    // State 62 consumes one byte per call. Only a byte equal to 1 advances the
                    // state. Any other value leaves state 62 in place, so the next call reads
                    // another byte.
                    if (62 == 1123023865 * LoginManager.loginState) {
                        if (!LoginManager.activeConnection.getRequest((byte) 113).hasData(1, -1084433727)) {
                            return;
                        }
                        LoginManager.activeConnection.getRequest((byte) 96)
                                        .readFully(LoginManager.activeConnection.inBuffer.data, 0, 1, 1801693270);
                        if ((LoginManager.activeConnection.inBuffer.data[0] & 255) == 1) {
                            LoginManager.loginState = 358357713;
                        }
                    }
                    // State 73 reads 16 bytes and, after deciphering, splits them into two longs:
                    // sessionKey and then sessionKeyHigh.
                    if (LoginManager.loginState * 1123023865 == 73) {
                        if (!LoginManager.activeConnection.getRequest((byte) 59).hasData(16, -964390757)) {
                            return;
                        }
                        LoginManager.activeConnection.getRequest((byte) 125)
                                        .readFully(LoginManager.activeConnection.inBuffer.data, 0, 16, 1801693270);
                        // position is set before decipherAll and reset to 0 afterwards, so the two
                        // longs are read from the start of the deciphered bytes.
                        LoginManager.activeConnection.inBuffer.position = -1920330320;
                        LoginManager.activeConnection.inBuffer.decipherAll(LoginManager.handshakeKeys, (short) -5496);
                        LoginManager.activeConnection.inBuffer.position = 0;
                        LoginManager.sessionKey = LoginManager.activeConnection.inBuffer
                                        .readLong((byte) -23) * -4619491366376231185L;
                        LoginManager.sessionKeyHigh = LoginManager.activeConnection.inBuffer
                                        .readLong((byte) -97) * 2393606332861834889L;
                        LoginManager.loginState = -426062567;
                    }
                    // State 81 builds and sends the main login packet, then switches the
                    // connection to stream ciphers derived from handshakeKeys.
                    if (81 == LoginManager.loginState * 1123023865) {
                        LoginManager.activeConnection.inBuffer.position = 0;
                        LoginManager.activeConnection.resetQueue(379719596);
                        OutgoingPacket packet = OutgoingPacket.createEmpty();
                        PacketBuffer out = packet.buffer;
                        // Mode 281 and every other mode write different field sets in a different
                        // order. Each layout must stay exactly as the receiver parses it.
                        if (281 == LoginManager.connectionMode * -1851175135) {
                            SlotType profile;
                            if (LoginManager.reconnecting) {
                                profile = SlotType.TYPE_19;
                            } else {
                                profile = SlotType.TYPE_28;
                            }
                            out.writeByte(profile.id * 1954940645, (byte) -57);
                            // Same size placeholder as in state 14. Both sizeStart and
                            // encryptStart begin at the first byte after it.
                            out.writeShort(0, -738449061);
                            int sizeStart = -1122588973 * out.position;
                            int encryptStart = -1122588973 * out.position;
                            // A reconnect leaves out the fixed ints, the RSA block and the
                            // identity fields, so encryption then covers everything after the
                            // size.
                            if (!LoginManager.reconnecting) {
                                out.writeInt(798, (byte) 45);
                                out.writeInt(1, (byte) 36);
                                out.writeByte(client.gameState * -990390625 == 16 ? 1 : 0, (byte) -86);
                                int blockStart = -1122588973 * out.position;
                                // The RSA block from buildLoginPacket is copied in as it is.
                                // encryptStart is then moved past it, so decipher never touches
                                // the RSA bytes.
                                PacketBuffer rsaBlock = LoginManager.buildLoginPacket();
                                out.writeBytes(rsaBlock.data, 0, rsaBlock.position * -1122588973, (byte) 0);
                                encryptStart = out.position * -1122588973;
                                // A flag byte chooses the identity field. When sessionKey reads
                                // -1, the flag is 1 and the username follows as a C string.
                                // Otherwise the flag is 0 and the session key follows as a long.
                                out.writeByte(-1L == 7657550758800113679L * LoginManager.sessionKey ? 1 : 0, (byte) -12);
                                if (-1L == LoginManager.sessionKey * 7657550758800113679L) {
                                    out.writeCString(LoginManager.username, (byte) 16);
                                } else {
                                    out.writeLong(LoginManager.sessionKey * 7657550758800113679L);
                                }
                            }
                            // Display mode, canvas size and a settings value follow as one byte,
                            // two shorts and one byte.
                            out.writeByte(WindowMode.getDisplayMode((byte) 1), (byte) 40);
                            out.writeShort(390643331 * CacheFileHolder.canvasPreferredWidth, -736912965);
                            out.writeShort(CacheFileHolder.canvasHeight * 1311449751, -1718737129);
                            out.writeByte(ClientState.settings.skills.getValueFor(547173109), (byte) 41);
                            // readHardwareIdentifier is given the output buffer. The fields after
                            // it are written following whatever it adds.
                            ActionKind.readHardwareIdentifier(out, 1937380823);
                            out.writeCString(client.partnerId, (byte) 16);
                            out.writeInt(client.affiliateId * 1426514705, (byte) 51);
                            // Preferences are written as a one-byte length followed by the bytes.
                            // A serialized size above 255 would not fit that byte.
                            PacketBuffer preferences = ClientState.settings.serializeForClient(-1363053931);
                            out.writeByte(preferences.position * -1122588973, (byte) 79);
                            out.writeBytes(preferences.data, 0, preferences.position * -1122588973, (byte) 0);
                            // settingsDirty is set as soon as the preferences have been serialized
                            // into the packet.
                            client.settingsDirty = true;
                            // machineInfo is sized by estimateSize, and the whole backing array is
                            // copied, not just the bytes up to its position.
                            PacketBuffer machineInfo = new PacketBuffer(SystemInfoHolder.systemInfo.estimateSize(16711935));
                            SystemInfoHolder.systemInfo.writeExtended(machineInfo, 321782199);
                            out.writeBytes(machineInfo.data, 0, machineInfo.data.length, (byte) 0);
                            out.writeInt(-1469450421 * client.interfaceUpdateCount, (byte) 12);
                            out.writeInt(client.chunkCount * 1109000701, (byte) -10);
                            out.writeInt(client.cachedSize * -241150079, (byte) -6);
                            out.writeCString(client.sessionToken, (byte) 16);
                            // The referrer is optional. A 0 byte means absent. A 1 byte means the
                            // string follows.
                            out.writeByte(null == client.referrer ? 0 : 1, (byte) 61);
                            if (client.referrer != null) {
                                out.writeCString(client.referrer, (byte) 16);
                            }
                            out.writeByte(NativeLibraryLoader.instance.hasFeature("pridalix", 1062025994) ? 1 : 0, (byte) -21);
                            out.writeByte(client.members ? 1 : 0, (byte) -56);
                            out.writeByte(client.hasAdvertising ? 1 : 0, (byte) -105);
                            out.writeByte(client.clientMode * -1873359275, (byte) -9);
                            out.writeInt(client.cachedIndex * 689556629, (byte) -21);
                            out.writeCString(client.extraParameter, (byte) 16);
                            // The byte is 0 only when a previous game endpoint exists and its
                            // worldId matches lastTarget's. A null
                            // FadeInterpolator.socketConnection always gives 1.
                            out.writeByte(FadeInterpolator.socketConnection != null
                                            && FadeInterpolator.socketConnection.worldId * 319091691 == SortedEntryList.lastTarget.worldId
                                                            * 319091691 ? 0 : 1, (byte) -19);
                            out.writeShort(VectorPhysics2.socketConnection.worldId * 319091691, -1572391430);
                            out.writeShort(SortedEntryList.defaultTarget.worldId * 319091691, -1335163998);
                            ConsoleUpdater.sendAllKeys(out, (byte) -105);
                            // Everything from encryptStart to the current end is transformed with
                            // handshakeKeys. Any field written after this call would go out
                            // untransformed, and the length back-fill below does not count as such
                            // a field.
                            out.decipher(LoginManager.handshakeKeys, encryptStart, out.position * -1122588973,
                                            2073960519);
                            out.writeShortAt(out.position * -1122588973 - sizeStart, (byte) 0);
                        } else {
                            // The non-281 layout puts product id and language first, has no
                            // referrer, world or affiliate-count fields, and writes sessionToken
                            // before affiliateId.
                            SlotType profile;
                            if (LoginManager.reconnecting) {
                                profile = SlotType.TYPE_19;
                            } else {
                                profile = SlotType.TYPE_29;
                            }
                            out.writeByte(1954940645 * profile.id, (byte) 18);
                            out.writeShort(0, -919755901);
                            int sizeStart = -1122588973 * out.position;
                            int encryptStart = -1122588973 * out.position;
                            if (!LoginManager.reconnecting) {
                                out.writeInt(798, (byte) -33);
                                out.writeInt(1, (byte) -41);
                                PacketBuffer rsaBlock = LoginManager.buildLoginPacket();
                                out.writeBytes(rsaBlock.data, 0, rsaBlock.position * -1122588973, (byte) 0);
                                encryptStart = -1122588973 * out.position;
                                out.writeByte(-1L == LoginManager.sessionKey * 7657550758800113679L ? 1 : 0, (byte) 21);
                                if (LoginManager.sessionKey * 7657550758800113679L == -1L) {
                                    out.writeCString(LoginManager.username, (byte) 16);
                                } else {
                                    out.writeLong(7657550758800113679L * LoginManager.sessionKey);
                                }
                            }
                            out.writeByte(client.currentProduct.id * -630495941, (byte) -35);
                            out.writeByte(TextUtil.language.getId((byte) -17), (byte) 90);
                            out.writeByte(WindowMode.getDisplayMode((byte) 1), (byte) 50);
                            out.writeShort(390643331 * CacheFileHolder.canvasPreferredWidth, -1061312903);
                            out.writeShort(1311449751 * CacheFileHolder.canvasHeight, -1493841299);
                            out.writeByte(ClientState.settings.skills.getValueFor(697280123), (byte) -19);
                            ActionKind.readHardwareIdentifier(out, 1937380823);
                            out.writeCString(client.partnerId, (byte) 16);
                            PacketBuffer preferences = ClientState.settings.serializeForClient(-1363053931);
                            out.writeByte(preferences.position * -1122588973, (byte) 63);
                            out.writeBytes(preferences.data, 0, -1122588973 * preferences.position, (byte) 0);
                            PacketBuffer machineInfo = new PacketBuffer(SystemInfoHolder.systemInfo.estimateSize(16711935));
                            SystemInfoHolder.systemInfo.writeExtended(machineInfo, 321782199);
                            out.writeBytes(machineInfo.data, 0, machineInfo.data.length, (byte) 0);
                            out.writeInt(-1469450421 * client.interfaceUpdateCount, (byte) -34);
                            out.writeCString(client.sessionToken, (byte) 16);
                            out.writeInt(1426514705 * client.affiliateId, (byte) -94);
                            out.writeInt(client.cachedIndex * 689556629, (byte) 21);
                            out.writeCString(client.extraParameter, (byte) 16);
                            out.writeByte(client.clientMode * -1873359275, (byte) -98);
                            // The keys are appended last in both layouts, just before the body is
                            // transformed.
                            ConsoleUpdater.sendAllKeys(out, (byte) -84);
                            out.decipher(LoginManager.handshakeKeys, encryptStart, -1122588973 * out.position,
                                            1994588668);
                            out.writeShortAt(out.position * -1122588973 - sizeStart, (byte) 0);
                        }
                        // Flushed before the ciphers change, so this packet is not passed through
                        // the stream cipher.
                        LoginManager.activeConnection.pushSegment(packet, 1362603761);
                        LoginManager.activeConnection.flushPendingData((byte) -1);
                        // The outgoing cipher is built from the keys as received. Adding 50 to
                        // each of the four keys afterwards gives the incoming cipher a different
                        // seed. For example, a key of 10 seeds the outgoing side with 10 and the
                        // incoming side with 60.
                        LoginManager.activeConnection.cipher = new StreamCipher(LoginManager.handshakeKeys);
                        for (int i = 0; i < 4; ++i) {
                            LoginManager.handshakeKeys[i] += 50;
                        }
                        LoginManager.activeConnection.source = new StreamCipher(LoginManager.handshakeKeys);
                        // The third StreamCipher is created from the adjusted keys and discarded.
                        new StreamCipher(LoginManager.handshakeKeys);
                        LoginManager.activeConnection.inBuffer.setCipher(LoginManager.activeConnection.source, -890232888);
                        // handshakeKeys is cleared once both ciphers exist, so any later block
                        // that reads it before it is set again, such as state 52 or 73, would
                        // fail.
                        LoginManager.handshakeKeys = null;
                        LoginManager.loginState = -1602692987;
                    }
                    // State 93 reads the login response code and branches on it. Codes not listed
                    // below, other than 53, end in the failure sequence.
                    if (LoginManager.loginState * 1123023865 == 93) {
                        if (!LoginManager.activeConnection.getRequest((byte) 100).hasData(1, -1424006308)) {
                            return;
                        }
                        LoginManager.activeConnection.getRequest((byte) 21)
                                        .readFully(LoginManager.activeConnection.inBuffer.data, 0, 1, 1801693270);
                        int response = LoginManager.activeConnection.inBuffer.readUnsignedByte((byte) -97);
                        LoginManager.activeConnection.inBuffer.position = 0;
                        // Code 21 only changes the state. That state's block reads one more byte.
                        if (21 == response) {
                            LoginManager.loginState = 1898181907;
                        } else {
                            // Code 1 sets its state and notifies triggerEntry but keeps the
                            // connection open.
                            if (1 == response) {
                                LoginManager.loginState = -1215318908;
                                DisabledSetting.triggerEntry(response, (short) -900);
                                return;
                            }
                            // Code 52 is stored in threadCounter before the state changes.
                            if (52 == response) {
                                ConsoleUpdater.threadCounter = -667121539 * response;
                                LoginManager.loginState = 1854657358;
                            } else if (2 == response) {
                                // With pendingFlag set, code 2 clears the flag once and restarts
                                // the handshake from the top instead of finishing.
                                if (LoginManager.pendingFlag) {
                                    LoginManager.pendingFlag = false;
                                    LoginManager.loginState = 774748158;
                                    return;
                                }
                                // Mode 281 resets PingState sync state before its next state.
                                // Other modes go straight to theirs.
                                if (-1851175135 * LoginManager.connectionMode == 281) {
                                    PingState.current.resetSyncState(1751330507);
                                    LoginManager.loginState = -503439543;
                                } else {
                                    LoginManager.loginState = -2014247371;
                                }
                            } else if (15 == response) {
                                // Code 15 presets pendingOffset before the state changes.
                                LoginManager.activeConnection.pendingOffset = -22460734;
                                LoginManager.loginState = -871469378;
                            } else {
                                // Code 23 retries like a timeout, but only while fewer than three
                                // attempts have been made. On the third it falls through to the
                                // failure sequence below.
                                if (23 == response && -1162186937 * LoginManager.retryCount < 3) {
                                    LoginManager.timeoutTicks = 0;
                                    LoginManager.retryCount -= 489256329;
                                    LoginManager.loginState = 774748158;
                                    LoginManager.activeConnection.closeRequest(-1077096665);
                                    return;
                                }
                                if (response == 42) {
                                    LoginManager.loginState = 1467283279;
                                    DisabledSetting.triggerEntry(response, (short) -9416);
                                    return;
                                }
                                // In mode 117, outside gameState 14, code 49 returns with the
                                // state still 93, so the next call reads another code.
                                // triggerEntry is skipped when flagValue reads 52.
                                if (LoginManager.connectionMode * -1851175135 == 117 && 49 == response
                                                && -990390625 * client.gameState != 14) {
                                    if (52 != LoginManager.flagValue * -674336203) {
                                        DisabledSetting.triggerEntry(response, (short) -32120);
                                    }
                                    return;
                                }
                                // An anonymous login with a login index other than -1 that gets
                                // code 35 switches to reconnect mode and restarts. Because
                                // reconnecting is now true, this branch cannot repeat.
                                if (LoginManager.anonymous && !LoginManager.reconnecting
                                                && -1 != -890240939 * LoginManager.loginIndex && 35 == response) {
                                    LoginManager.reconnecting = true;
                                    LoginManager.timeoutTicks = 0;
                                    LoginManager.loginState = 774748158;
                                    LoginManager.activeConnection.closeRequest(-1077096665);
                                    return;
                                }
                                // Any remaining code except 53 closes the connection and reports
                                // that code.
                                if (response != 53) {
                                    LoginManager.loginState = 1559168438;
                                    DisabledSetting.triggerEntry(response, (short) -2564);
                                    LoginManager.activeConnection.closeRequest(-1077096665);
                                    VarpCache.checkLoginState(2041036867);
                                    return;
                                }
                                LoginManager.loginState = -1278187701;
                            }
                        }
                    }
                    // State 123 stores one status byte in lastStatus, then always ends with code
                    // 21 and closes.
                    if (123 == LoginManager.loginState * 1123023865) {
                        if (!LoginManager.activeConnection.getRequest((byte) 32).hasData(1, -1004233627)) {
                            return;
                        }
                        LoginManager.activeConnection.getRequest((byte) 33)
                                        .readFully(LoginManager.activeConnection.inBuffer.data, 0, 1, 1801693270);
                        LoginManager.lastStatus = (LoginManager.activeConnection.inBuffer.data[0] & 255) * -283880266;
                        LoginManager.loginState = 1559168438;
                        DisabledSetting.triggerEntry(21, (short) -9098);
                        LoginManager.activeConnection.closeRequest(-1077096665);
                        VarpCache.checkLoginState(1557869935);
                        return;
                    }
                    if (1123023865 * LoginManager.loginState == 215) {
                        if (!LoginManager.activeConnection.getRequest((byte) 98).hasData(2, -1188143635)) {
                            return;
                        }
                        LoginManager.activeConnection.getRequest((byte) 69)
                                        .readFully(LoginManager.activeConnection.inBuffer.data, 0, 2, 1801693270);
                        // Two bytes form a big-endian port. For example, bytes 0x1F and 0x90 give
                        // (31 << 8) + 144 = 8080.
                        LoginManager.serverPort = (((LoginManager.activeConnection.inBuffer.data[0] & 255) << 8)
                                        + (LoginManager.activeConnection.inBuffer.data[1] & 255)) * 1538221653;
                        LoginManager.loginState = -1602692987;
                        return;
                    }
                    // State 243 stores a four-byte int in extraValue and then always fails with
                    // code 53.
                    if (LoginManager.loginState * 1123023865 == 243) {
                        if (!LoginManager.activeConnection.getRequest((byte) 92).hasData(4, -1796453374)) {
                            return;
                        }
                        LoginManager.activeConnection.getRequest((byte) 39)
                                        .readFully(LoginManager.activeConnection.inBuffer.data, 0, 4, 1801693270);
                        LoginManager.extraValue = LoginManager.activeConnection.inBuffer.readInt(632212461) * -485471559;
                        LoginManager.activeConnection.inBuffer.position = 0;
                        LoginManager.loginState = 1559168438;
                        DisabledSetting.triggerEntry(53, (short) -620);
                        LoginManager.activeConnection.closeRequest(-1077096665);
                        VarpCache.checkLoginState(-1095726623);
                        return;
                    }
                    // State 196 accepts only threadCounter values 29 and 45. Code 29 reads one
                    // byte and code 45 reads three. Any other value throws IllegalStateException.
                    if (196 == LoginManager.loginState * 1123023865) {
                        if (ConsoleUpdater.threadCounter * -2061029163 == 29) {
                            if (!LoginManager.activeConnection.getRequest((byte) 20).hasData(1, -1199073547)) {
                                return;
                            }
                            LoginManager.activeConnection.getRequest((byte) 27)
                                            .readFully(LoginManager.activeConnection.inBuffer.data, 0, 1, 1801693270);
                            LoginManager.priorityLevel = (LoginManager.activeConnection.inBuffer.data[0] & 255) * -1501309619;
                        } else {
                            if (45 != ConsoleUpdater.threadCounter * -2061029163) {
                                throw new IllegalStateException();
                            }
                            if (!LoginManager.activeConnection.getRequest((byte) 47).hasData(3, -1713893372)) {
                                return;
                            }
                            LoginManager.activeConnection.getRequest((byte) 15)
                                            .readFully(LoginManager.activeConnection.inBuffer.data, 0, 3, 1801693270);
                            LoginManager.priorityLevel = (LoginManager.activeConnection.inBuffer.data[0] & 255) * -1501309619;
                            // pendingParamB is big-endian from bytes 1 and 2. For example, 0x01
                            // and 0x02 give 258.
                            LoginManager.pendingParamB = ((LoginManager.activeConnection.inBuffer.data[2] & 255)
                                            + ((LoginManager.activeConnection.inBuffer.data[1] & 255) << 8)) * 1295698905;
                        }
                        // Both branches end the same way: they fail with the threadCounter code
                        // and close.
                        LoginManager.loginState = 1559168438;
                        DisabledSetting.triggerEntry(ConsoleUpdater.threadCounter * -2061029163, (short) -23509);
                        LoginManager.activeConnection.closeRequest(-1077096665);
                        VarpCache.checkLoginState(-1388932608);
                        return;
                    }
                    // State 222 reads a two-byte length into ConnectionEndpoint.pendingCount for
                    // state 238.
                    if (222 == LoginManager.loginState * 1123023865) {
                        if (!LoginManager.activeConnection.getRequest((byte) 15).hasData(2, -2037658203)) {
                            return;
                        }
                        LoginManager.activeConnection.getRequest((byte) 111)
                                        .readFully(LoginManager.activeConnection.inBuffer.data, 0, 2, 1801693270);
                        LoginManager.activeConnection.inBuffer.position = 0;
                        ConnectionEndpoint.pendingCount = LoginManager.activeConnection.inBuffer.readUnsignedShort(-1277859064)
                                        * -1453090419;
                        LoginManager.activeConnection.inBuffer.position = 0;
                        LoginManager.loginState = 285816798;
                        return;
                    }
                    // State 238 waits for pendingCount bytes, deciphers them into a separate array
                    // and passes the resulting string to openJs.
                    if (238 == LoginManager.loginState * 1123023865) {
                        if (!LoginManager.activeConnection.getRequest((byte) 116)
                                        .hasData(ConnectionEndpoint.pendingCount * 2103071045, -1498897385)) {
                            return;
                        }
                        LoginManager.activeConnection.getRequest((byte) 122)
                                        .readFully(LoginManager.activeConnection.inBuffer.data, 0,
                                                        ConnectionEndpoint.pendingCount * 2103071045, 1801693270);
                        LoginManager.activeConnection.inBuffer.position = 0;
                        // The array is one byte longer than the data. Java fills new arrays with
                        // zeros, so the byte after the message is 0. For example, pendingCount 10
                        // gives 11 bytes with index 10 left at 0.
                        byte[] messageBytes = new byte[ConnectionEndpoint.pendingCount * 2103071045 + 1];
                        LoginManager.activeConnection.inBuffer.readCipheredBytesFlagged(messageBytes, 0,
                                        2103071045 * ConnectionEndpoint.pendingCount, (byte) -13);
                        LoginManager.activeConnection.inBuffer.position = 0;
                        CircularStreamBuffer.openJs(new PacketBuffer(messageBytes).readStringBytes(-217825197), true,
                                        client.openUrlFlag, 1902725159);
                        DisabledSetting.triggerEntry(-2061029163 * ConsoleUpdater.threadCounter, (short) -14566);
                        // Mode 117 outside gameState 14 keeps the connection and changes state.
                        // Every other case closes the connection.
                        if (117 == -1851175135 * LoginManager.connectionMode && client.gameState * -990390625 != 14) {
                            LoginManager.loginState = -1602692987;
                            return;
                        }
                        LoginManager.loginState = 1559168438;
                        LoginManager.activeConnection.closeRequest(-1077096665);
                        VarpCache.checkLoginState(639248395);
                        return;
                    }
                    // State 257 reads a two-byte body length into pendingOffset for state 263.
                    if (257 == 1123023865 * LoginManager.loginState) {
                        if (!LoginManager.activeConnection.getRequest((byte) 45).hasData(2, -923985560)) {
                            return;
                        }
                        LoginManager.activeConnection.getRequest((byte) 127)
                                        .readFully(LoginManager.activeConnection.inBuffer.data, 0, 2, 1801693270);
                        LoginManager.activeConnection.inBuffer.position = 0;
                        LoginManager.activeConnection.pendingOffset = LoginManager.activeConnection.inBuffer
                                        .readUnsignedShort(-1484261510) * -2136253281;
                        LoginManager.loginState = 1055728895;
                    }
                    // State 263 reads the full body. Its first byte asks for an acknowledgement
                    // and the rest is a run of indexed values.
                    if (LoginManager.loginState * 1123023865 == 263) {
                        if (!LoginManager.activeConnection.getRequest((byte) 37).hasData(
                                        LoginManager.activeConnection.pendingOffset * 686997343, -907615998)) {
                            return;
                        }
                        LoginManager.activeConnection.getRequest((byte) 45)
                                        .readFully(LoginManager.activeConnection.inBuffer.data, 0,
                                                        686997343 * LoginManager.activeConnection.pendingOffset, 1801693270);
                        LoginManager.activeConnection.inBuffer.position = 0;
                        int acknowledge = LoginManager.activeConnection.inBuffer.readUnsignedByte((byte) -59) == 1 ? 1 : 0;
                        // Entries are read until position reaches the body length. A final entry
                        // that runs past the length is not detected here.
                        while (-1122588973 * LoginManager.activeConnection.inBuffer.position < 686997343
                                        * LoginManager.activeConnection.pendingOffset) {
                            SlotKey entry = ClientStateController.varStoreA.readIndexedValue(LoginManager.activeConnection.inBuffer, 1633173911);
                            // Each entry is stored in PingState.current.store under its slot and
                            // key. Where an entry repeats, the store's own rules apply.
                            PingState.current.store.putObject(1338230141 * entry.slot, entry.key, -1652060178);
                        }
                        // With an acknowledgement requested, a one-byte TYPE_26 packet is flushed
                        // before the state changes.
                        if (acknowledge != 0) {
                            OutgoingPacket packet = OutgoingPacket.createEmpty();
                            packet.buffer.writeByte(SlotType.TYPE_26.id * 1954940645, (byte) -16);
                            LoginManager.activeConnection.pushSegment(packet, 613873621);
                            LoginManager.activeConnection.flushPendingData((byte) 40);
                            LoginManager.loginState = -450242872;
                        } else {
                            LoginManager.loginState = -503439543;
                        }
                    }
                    // State 136 reads one code. Code 2 continues. Codes 29 and 45 are stored in
                    // threadCounter, the values state 196 expects. Any other code fails and
                    // closes.
                    if (1123023865 * LoginManager.loginState == 136) {
                        if (!LoginManager.activeConnection.getRequest((byte) 33).hasData(1, -1088126402)) {
                            return;
                        }
                        LoginManager.activeConnection.getRequest((byte) 42)
                                        .readFully(LoginManager.activeConnection.inBuffer.data, 0, 1, 1801693270);
                        int response = LoginManager.activeConnection.inBuffer.data[0] & 255;
                        if (response != 2) {
                            if (29 != response && response != 45) {
                                LoginManager.loginState = 1559168438;
                                DisabledSetting.triggerEntry(response, (short) -18810);
                                LoginManager.activeConnection.closeRequest(-1077096665);
                                VarpCache.checkLoginState(-1218904963);
                                return;
                            }
                            ConsoleUpdater.threadCounter = -667121539 * response;
                            LoginManager.loginState = -2038427676;
                            return;
                        }
                        LoginManager.loginState = -2014247371;
                    }
                    // State 141 reads a one-byte length into expectedLength, so the account block
                    // parsed in state 158 is at most 255 bytes.
                    if (141 == 1123023865 * LoginManager.loginState) {
                        if (!LoginManager.activeConnection.getRequest((byte) 114).hasData(1, -1302588367)) {
                            return;
                        }
                        LoginManager.activeConnection.getRequest((byte) 57)
                                        .readFully(LoginManager.activeConnection.inBuffer.data, 0, 1, 1801693270);
                        LoginManager.expectedLength = -741418513 * (LoginManager.activeConnection.inBuffer.data[0] & 255);
                        LoginManager.loginState = -459914994;
                    }
                    // State 158 reads expectedLength bytes and parses them in a fixed order that
                    // differs by mode. Reordering any read misaligns every field after it.
                    if (LoginManager.loginState * 1123023865 == 158) {
                        CipheredBitBuffer in = LoginManager.activeConnection.inBuffer;
                        if (LoginManager.connectionMode * -1851175135 == 281) {
                            if (!LoginManager.activeConnection.getRequest((byte) 100).hasData(
                                            975795471 * LoginManager.expectedLength, -1842618542)) {
                                return;
                            }
                            LoginManager.activeConnection.getRequest((byte) 24)
                                            .readFully(in.data, 0, 975795471 * LoginManager.expectedLength, 1801693270);
                            in.position = 0;
                            client.attackTier = in.readUnsignedByte((byte) -70) * 507002981;
                            client.secondaryTier = in.readUnsignedByte((byte) -84) * -198605173;
                            // Each of these flags is true only when its byte is exactly 1. Any
                            // other value, including 2, reads as false.
                            client.sceneReady = in.readUnsignedByte((byte) -118) == 1;
                            client.chatFilterOverride = in.readUnsignedByte((byte) -65) == 1;
                            client.loaded = in.readUnsignedByte((byte) -69) == 1;
                            client.accountFlag = in.readUnsignedByte((byte) -43) == 1;
                            client.localPlayerIndex = in.readUnsignedShort(-1274560417) * 104217637;
                            client.zapEnabled = in.readUnsignedByte((byte) -28) == 1;
                            ResourceLoader.loaderCount = in.readMedium6(1482507134) * 473283327;
                            client.worldMembers = in.readUnsignedByte((byte) -95) == 1;
                            ResourceLoader.label = in.readStringBytes(-217825197);
                            // The worldMembers flag is pushed into the world map's collision, the
                            // scene's collision, the shared pool and the NPC types.
                            client.worldMap.getCollision(854898954).setMembersEnabled(client.worldMembers, -264788954);
                            GroupEntryCache.cacheInstance.getScene(-1431790005).getCollision(985099535)
                                            .setMembersEnabled(client.worldMembers, -264788954);
                            ArchiveCache.sharedPool.setHighDetail(client.worldMembers, 16777472);
                            AnimationLoader.npcTypes.setMembersEnabled(client.worldMembers, 317141593);
                        } else {
                            if (!LoginManager.activeConnection.getRequest((byte) 102).hasData(
                                            975795471 * LoginManager.expectedLength, -1843496412)) {
                                return;
                            }
                            LoginManager.activeConnection.getRequest((byte) 23)
                                            .readFully(in.data, 0, 975795471 * LoginManager.expectedLength, 1801693270);
                            in.position = 0;
                            client.attackTier = in.readUnsignedByte((byte) -6) * 507002981;
                            client.secondaryTier = in.readUnsignedByte((byte) -95) * -198605173;
                            client.sceneReady = in.readUnsignedByte((byte) -98) == 1;
                            ResourceLoader.loaderCount = in.readMedium6(834344583) * 473283327;
                            // The mode byte goes straight onto the local player, cast back to a
                            // byte.
                            ComponentLoader.localPlayer.mode = (byte) in.readUnsignedByte((byte) -108);
                            client.chatFilterOverride = in.readUnsignedByte((byte) -75) == 1;
                            client.loaded = in.readUnsignedByte((byte) -110) == 1;
                            LoginManager.serverTime = in.readLong((byte) -85) * -6509864848015476083L;
                            // clockOffset takes the server time, subtracts the adjusted local
                            // clock and then subtracts a further long read from the buffer. That
                            // read consumes eight more bytes of the block.
                            LoginManager.clockOffset = (-4296358722476500923L * LoginManager.serverTime
                                            - Clock.currentTimeAdjusted() - in.readLongAlt(248303954))
                                            * 740818249181230923L;
                            // One byte carries two flags. For example, a value of 3 enables both,
                            // and a value of 2 enables only optionEnabled.
                            int flags = in.readUnsignedByte((byte) -23);
                            client.zapEnabled = (flags & 1) != 0;
                            client.optionEnabled = (flags & 2) != 0;
                            LoginManager.accountFlags = in.readInt(913033291) * 661194003;
                            ViewportController.sharedCount = in.readInt(853235211) * 1760152543;
                            ErrorReport.reportCount = in.readUnsignedShort(-2101004048) * 23783551;
                            MinimapRenderer2.minimapState = in.readUnsignedShort(-1247158319) * -1202357135;
                            LoginManager.tickCount = in.readUnsignedShort(-2042714582) * -1025349327;
                            LoginManager.workerParam = in.readInt(747804322) * -664031101;
                            // A new HostNameResolver is created from workerParam and started on
                            // its own thread. The thread is not kept beyond the resolver
                            // reference.
                            ConditionSet.hostResolver = new HostNameResolver(LoginManager.workerParam * 46013995);
                            new Thread(ConditionSet.hostResolver).start();
                            LoginManager.counter = in.readUnsignedByte((byte) -124) * -1539579259;
                            TypeConstant.typeCounter = in.readUnsignedShort(-1531410806) * 712696709;
                            LoginManager.capacity = in.readUnsignedShort(-1319537202) * 443660031;
                            FlagStore.strictMode = in.readUnsignedByte((byte) -27) == 1;
                            // The single name string is shared by ClientException and by both name
                            // fields of the local player.
                            String localName = in.readCStringB((byte) 46);
                            ClientException.localPlayerName = localName;
                            ComponentLoader.localPlayer.displayName = localName;
                            ComponentLoader.localPlayer.name = localName;
                            ScriptOps2.counter = in.readUnsignedByte((byte) -28) * -1953353185;
                            LoginManager.frameCount = in.readInt(480586515) * 1791283139;
                            // A new endpoint replaces the previous one, so the world comparison in
                            // state 81 uses this world on the next login.
                            FadeInterpolator.socketConnection = new ConnectionEndpoint();
                            FadeInterpolator.socketConnection.worldId = in.readUnsignedShort(-1826216812) * 1896193219;
                            // A world id that reads 65535 is replaced with the field's stored form
                            // of -1.
                            if (FadeInterpolator.socketConnection.worldId * 319091691 == 65535) {
                                FadeInterpolator.socketConnection.worldId = -1896193219;
                            }
                            FadeInterpolator.socketConnection.host = in.readCStringB((byte) 77);
                            // Unless the environment is FlagEnum.VALUE_4, both ports are derived from worldId.
                            // With it they keep whatever values the new NetRequest holds.
                            if (ConditionPair.flagEnum != FlagEnum.VALUE_4) {
                                FadeInterpolator.socketConnection.secondaryPort = FadeInterpolator.socketConnection.worldId * 1509940959
                                                - 2034982080;
                                FadeInterpolator.socketConnection.primaryPort = FadeInterpolator.socketConnection.worldId
                                                * -1938136131 + 2043916848;
                            }
                            // handlePendingAction runs only if the environment is not VALUE_4, and
                            // if it is VALUE_0 then attackTier reads below 2, and lastTarget
                            // matches the fallback target.
                            if (FlagEnum.VALUE_4 != ConditionPair.flagEnum
                                            && (FlagEnum.VALUE_0 != ConditionPair.flagEnum
                                                            || -1390382739 * client.attackTier < 2)
                                            && SortedEntryList.lastTarget.isSameEndpointWithFlag(SortedEntryList.fallbackTarget, (byte) -29)) {
                                ScriptState.handlePendingAction(-1341192642);
                            }
                        }
                        // The applet gets zap when sceneReady is set without loaded, or when
                        // zapEnabled is set. Otherwise it gets unzap. Failures of either call are
                        // swallowed.
                        if (client.sceneReady && !client.loaded || client.zapEnabled) {
                            try {
                                AppletBridge.call(CameraState.applet, "zap", 168166191);
                            } catch (Throwable e) {
                                // Only when client.busy is set does a failed zap fall back to
                                // showDocument. Errors from that fallback are ignored too.
                                if (client.busy) {
                                    try {
                                        CameraState.applet.getAppletContext().showDocument(
                                                        new URL(CameraState.applet.getCodeBase(), "blank.ws"),
                                                        "tbi");
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        } else {
                            try {
                                AppletBridge.call(CameraState.applet, "unzap", 168166191);
                            } catch (Throwable ignored) {
                            }
                        }
                        // In the VALUE_4 environment, METHOD_13 is invoked quietly after the zap
                        // decision.
                        if (FlagEnum.VALUE_4 == ConditionPair.flagEnum) {
                            AppletMethod.METHOD_13.invokeQuietly(-1222282237);
                        }
                        // Modes other than 281 finish here. They report code 2, reset the terrain
                        // grid, pass 2 to setGameState and clear the current packet.
                        if (281 != -1851175135 * LoginManager.connectionMode) {
                            LoginManager.loginState = 1559168438;
                            DisabledSetting.triggerEntry(2, (short) -12076);
                            TerrainGrid2.reset(-415981396);
                            ConnectionBase.setGameState(2, 814217816);
                            LoginManager.activeConnection.currentPacket = null;
                            return;
                        }
                        LoginManager.loginState = 1094417383;
                    }
                    // State 175 reads three header bytes into the start of inBuffer.data. They are
                    // left there for state 187 to parse.
                    if (175 == LoginManager.loginState * 1123023865) {
                        if (!LoginManager.activeConnection.getRequest((byte) 63).hasData(3, -1349823218)) {
                            return;
                        }
                        LoginManager.activeConnection.getRequest((byte) 21)
                                        .readFully(LoginManager.activeConnection.inBuffer.data, 0, 3, 1801693270);
                        LoginManager.loginState = -82213037;
                    }
                    // State 187 parses the header already in inBuffer.data from position 0. It
                    // reads one more byte into index 3 only when isLargeValueNext reports that the
                    // opcode needs it.
                    if (LoginManager.loginState * 1123023865 == 187) {
                        CipheredBitBuffer in = LoginManager.activeConnection.inBuffer;
                        in.position = 0;
                        if (in.isLargeValueNext(744920358)) {
                            if (!LoginManager.activeConnection.getRequest((byte) 127).hasData(1, -1625541327)) {
                                return;
                            }
                            LoginManager.activeConnection.getRequest((byte) 85).readFully(in.data, 3, 1, 1801693270);
                        }
                        // The index comes from the header and selects from the full TypeConstant
                        // table. An index outside the table throws.
                        LoginManager.activeConnection.currentPacket = TypeConstant.getValues()[in.readUnsignedSmartWithArg(-692658167)];
                        // The two bytes after the opcode hold the body length for state 160.
                        LoginManager.activeConnection.pendingOffset = in.readUnsignedShort(-2111609105) * -2136253281;
                        LoginManager.loginState = 1491463584;
                    }
                    // State 160 reads the body. It runs the local-player update first and passes
                    // the remaining bytes to the world map as one region update.
                    if (1123023865 * LoginManager.loginState == 160) {
                        if (!LoginManager.activeConnection.getRequest((byte) 99).hasData(
                                        LoginManager.activeConnection.pendingOffset * 686997343, -1421222554)) {
                            return;
                        }
                        LoginManager.activeConnection.getRequest((byte) 102)
                                        .readFully(LoginManager.activeConnection.inBuffer.data, 0,
                                                        686997343 * LoginManager.activeConnection.pendingOffset, 1801693270);
                        LoginManager.activeConnection.inBuffer.position = 0;
                        // length is kept from before the update, so the consumption check below
                        // compares against the body size.
                        int length = 686997343 * LoginManager.activeConnection.pendingOffset;
                        LoginManager.loginState = 1559168438;
                        DisabledSetting.triggerEntry(2, (short) -29719);
                        // Client state is reset before the player update reads from the buffer.
                        ClientConfigBlock.resetClientState(-379461501);
                        RequirementCondition.updateLocalPlayers(LoginManager.activeConnection.inBuffer, (byte) 72);
                        // remaining is whatever the player update did not consume. For example,
                        // with length 500 and 120 bytes used, 380 bytes are copied and position
                        // ends at 500.
                        int remaining = length - -1122588973 * LoginManager.activeConnection.inBuffer.position;
                        CipheredBitBuffer payload = new CipheredBitBuffer(remaining);
                        System.arraycopy(LoginManager.activeConnection.inBuffer.data,
                                        -1122588973 * LoginManager.activeConnection.inBuffer.position, payload.data, 0, remaining);
                        LoginManager.activeConnection.inBuffer.position += 416850267 * remaining;
                        // TYPE_64 payloads are applied as DYNAMIC_CLEAR region updates and all others as NORMAL.
                        if (TypeConstant.TYPE_64 == LoginManager.activeConnection.currentPacket) {
                            client.worldMap.applyUpdate(new RegionUpdate(RegionState.DYNAMIC_CLEAR, payload), -1577567521);
                        } else {
                            client.worldMap.applyUpdate(new RegionUpdate(RegionState.NORMAL, payload), -856317997);
                        }
                        // If the update code did not consume exactly length bytes, a
                        // RuntimeException carrying both numbers is thrown and wrapped by the
                        // outer catch.
                        if (-1122588973 * LoginManager.activeConnection.inBuffer.position != length) {
                            throw new RuntimeException(-1122588973 * LoginManager.activeConnection.inBuffer.position + " "
                                            + length);
                        }
                        // Clearing currentPacket marks the header as handled.
                        LoginManager.activeConnection.currentPacket = null;
                        return;
                    }
                    // Any state not handled above ends the call here without changing anything.
                    if (LoginManager.loginState * 1123023865 != 206) {
                        return;
                    }
                    // In state 206, a pendingOffset that reads -2 means the body length is not yet
                    // known. It is read from two more bytes first.
                    if (686997343 * LoginManager.activeConnection.pendingOffset == -2) {
                        if (!LoginManager.activeConnection.getRequest((byte) 92).hasData(2, -2087059786)) {
                            return;
                        }
                        LoginManager.activeConnection.getRequest((byte) 43)
                                        .readFully(LoginManager.activeConnection.inBuffer.data, 0, 2, 1801693270);
                        LoginManager.activeConnection.inBuffer.position = 0;
                        LoginManager.activeConnection.pendingOffset = LoginManager.activeConnection.inBuffer
                                        .readUnsignedShort(-1549219182) * -2136253281;
                    }
                    // Reads the body once the full length is available. The update below must
                    // consume it exactly, as in state 160.
                    if (!LoginManager.activeConnection.getRequest((byte) 90).hasData(
                                    686997343 * LoginManager.activeConnection.pendingOffset, -1303139221)) {
                        return;
                    }
                    LoginManager.activeConnection.getRequest((byte) 94)
                                    .readFully(LoginManager.activeConnection.inBuffer.data, 0,
                                                    686997343 * LoginManager.activeConnection.pendingOffset, 1801693270);
                    LoginManager.activeConnection.inBuffer.position = 0;
                    int length = LoginManager.activeConnection.pendingOffset * 686997343;
                    // This path reports code 15, flushes the script queue and sets the client flag
                    // before the player update runs.
                    LoginManager.loginState = 1559168438;
                    DisabledSetting.triggerEntry(15, (short) -2715);
                    ScriptQueue.flush(798964439);
                    ScriptCommands.setClientFlag(true, (byte) -78);
                    RequirementCondition.updateLocalPlayers(LoginManager.activeConnection.inBuffer, (byte) 113);
                    if (length != -1122588973 * LoginManager.activeConnection.inBuffer.position) {
                        throw new RuntimeException(-1122588973 * LoginManager.activeConnection.inBuffer.position + " "
                                        + length);
                    }
                    LoginManager.activeConnection.currentPacket = null;
                    return;
                } catch (IOException e) {
                    // An I/O failure is handled like a timeout. The request is closed and the
                    // connection is retried while fewer than three attempts have been made.
                    LoginManager.activeConnection.closeRequest(-1077096665);
                    if (LoginManager.retryCount * -1162186937 < 3) {
                        if (-1851175135 * LoginManager.connectionMode == 281) {
                            SortedEntryList.lastTarget.rotateConnectionMode(1291917909);
                        } else {
                            VectorPhysics2.socketConnection.rotateConnectionMode(1986598405);
                        }
                        LoginManager.timeoutTicks = 0;
                        LoginManager.retryCount -= 489256329;
                        LoginManager.loginState = 774748158;
                        return;
                    }
                    // After three failed attempts, the login ends with code -4 and checkLoginState
                    // runs.
                    LoginManager.loginState = 1559168438;
                    DisabledSetting.triggerEntry(-4, (short) -24907);
                    VarpCache.checkLoginState(-1657990883);
                    return;
                }
            }
            // Reached only in states 6 and 100, where the inner block is skipped.
            return;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "a.w(" + ')');
        }
    }
}
