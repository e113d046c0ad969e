/*
 * Runs the client's login handshake as a polled state machine, and also holds two small script
 * helpers and a timer check. Each call to processLoginState reads the shared step in
 * ClientState3.loginStep and handles every stage that matches it. A stage either waits until
 * SpriteFactory.loginConnection has enough bytes, returning early so a later call can retry, or it
 * writes a packet, then sets the next step. Early stages send the opening handshake, with an
 * RSA-encrypted block on reconnect, and read server keys. The login packet is then sent and the
 * key ints seed the connection's ciphers. Later stages decode the response code and session data,
 * and timeouts or IOExceptions lead to retries or failure.
 */
import java.io.IOException;
import java.math.BigInteger;
import java.net.URL;
import java.security.SecureRandom;

/**
 * Holds only static members; the constructor throws, so the class is never instantiated and every
 * method is called through the class name.
 */
public class LoginHandler {

    LoginHandler() throws Throwable {
        // Throwing here means any attempt to construct the class fails at once, whatever the
        // caller passes.
        throw new Error();
    }

    /**
     * Chooses cursor A or B by state.useCursorA and pushes one int for that cursor's objectDef.
     * The int is the object's scaled configValue when modelType reads as 1, and -1 for any other
     * model type, so scripts can tell the two apart by the sign.
     */
    static final void pushConfigValue(ScriptState state, byte b) {
        ObjectDef obj = (state.useCursorA ? state.cursorA : state.cursorB).objectDef;

        // The stack pointer is adjusted first, and the value is then written to the slot just
        // below the new pointer. That places it at the top of the int stack for the next script
        // instruction.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] =
            obj.modelType * 2090878241 == 1 ? (-284821247 * obj.configValue) : -1;
    }

    /**
     * Uses the same cursor choice as pushConfigValue and takes the cursor's object and frame set
     * together. When discard is true the pair goes to ItemIterator.unlinkNode, otherwise to
     * EffectVariant.moveToFront. The two branches never both run.
     */
    static final void invokeConfigAction(boolean discard, ScriptState state, int unused) {
        FrameCursor cursor = state.useCursorA ? state.cursorA : state.cursorB;
        ObjectDef obj = cursor.objectDef;
        FrameSet fs = cursor.frameSet;

        if (discard) {
            ItemIterator.unlinkNode(fs, obj, (byte) -45);
        } else {
            EffectVariant.moveToFront(fs, obj, 700300087);
        }
    }

    /**
     * Exponent paired with otherModulus; both are set in the static initializer below, and neither
     * is read inside this class.
     */
    public static BigInteger publicKeyExponent;
    /**
     * Modulus used with exponent by writeRsa when the reconnect handshake encrypts its block of
     * random values and session data.
     */
    static BigInteger modulus;
    /**
     * Public exponent for the handshake RSA block, paired with modulus.
     */
    static BigInteger exponent;
    public static BigInteger otherModulus;
    /**
     * One shared SecureRandom supplies the random filler values written into the RSA block.
     * Keeping it static means it is seeded once per class load rather than on every login.
     */
    private static final SecureRandom loginRandom = new SecureRandom();

    static {
        // Each key part is parsed from a hexadecimal string (radix 16), so the text must hold only
        // hex digits or class loading fails with NumberFormatException.
        exponent = new BigInteger("10001", 16);
        // The modulus has to match the server's private key; if it does not, the server cannot
        // decrypt the block built in the reconnect handshake.
        modulus = new BigInteger("96f10e4f836ec56bd06800d2d609c427e2b892d8d3a6f3a7c9aa94506289c542e7135a34f8c719fdd9bb671d7ccb1ad26fef000c3607831999ae26f0984b61cd8cf72c886fedd0fb7043349695661cad635c821d3f61fb4de65b2c627ca9f3e2e3f1eab9b8aaad9fc83b151c86bab26c05c997299f760c5145ea9322d07295c7", 16);
        publicKeyExponent = new BigInteger("10001", 16);
        otherModulus = new BigInteger("893cdcbdc08f13113202579ef8a9263585a4b95687c398957c8d5fe3d6a8ea40ac54c3802240543333f08e3844f62b4da83f2dee710565cfef5595395a81b15f4926075d8a98c808ffb0d4e6ed49243933e8e6ef34b081a53e617ab3f7a37a8ea90539396f759e974299e04a4f95cac7e618b4593bcd07f05ff5dca9a271789c2ef9ed974d0eff7dc1fbe439f861cfda3543397217fbb741ff556cce34589816f6a253cd87a51e04aef103e4d51cafd12e713b281e305819a19b0d6b21dd50d92c61f559e88607f6025ab815566958e5e0e0ecc196d97856b623514e8f56af9581b848f80b32358acb80d97a8763e0c8bfda616b4951f00f98b7c2d4f443c73374cdd9bb8260f298f030cffa29cff0d52e3b8bc9ebe8560e92bef9a35c83de0bb11ea47232dfa485cf36f6499d77920f8b7a649ea30420116047831895f849679af691b7432ac17d0b560f70e4d8e5043b3d91159af5c4997cb7a2d4d5e7b5c2b9c47e31524ffb456f8d86cd1a6e1201e1211decd8b9db5eb2371d70dcbfb495707ffbb79ce065bf7e245ac7184d8e9d606f9241c242c2015498b810e1944312ddc7fecbf592cfd55881839c518c75e34cd4894ec566304e7a0743d7619fbfaa6007704ed5de3eca4d2fdde1fba82f3ceb360e995b6957fd2aec7653cc2903c7a6ac7b30320e658756ae0dec1395b54af589d42dc7c6780ce85b0ce6b3f5df09", 16);
        new BigInteger("10001", 16);
        new BigInteger("ec30577062970b87aed975b080eedad5f3fba064c04ad87841b0b7a8d5861c8c483a23be957e940f2514b449b0536aa6e2d37d1c75b882e58d38beeafd945f8f", 16);
    }

    /**
     * Called repeatedly. Every stage checks the current step value, and several stages can run in
     * one call when each sets a step that a later if-block matches. Integer fields are kept in a
     * scaled form: reads multiply by a fixed constant, while writes assign large literals instead
     * of plain step numbers. Any network failure that surfaces as an IOException is handled by the
     * catch at the end.
     */
    static final void processLoginState(short unused) {
        // Steps 6 and 100 skip the whole state machine, so no timeout, read or write happens while
        // the step holds either value.
        if (ClientState3.loginStep * 1123023865 != 6 && 100 != 1123023865 * ClientState3.loginStep) {
            try {
                int timeout;
                // Picks how long the retry timer may run before the connection is abandoned. For
                // example, a first attempt (retry count 0) at step 14 gets 500, while the same
                // step after one retry gets 2000.
                if (ClientState3.retryCount * -1162186937 == 0 && 1123023865 * ClientState3.loginStep < 93) {
                    timeout = 500;
                } else {
                    timeout = 2000;
                }

                // A reconnect that has reached step 62 or beyond gets the longest limit, 6000,
                // overriding both earlier choices.
                if (ClientState3.isReconnect && 1123023865 * ClientState3.loginStep >= 62) {
                    timeout = 6000;
                }

                // The timer only advances in these cases: the counter reads 281 with step not 215
                // and sessionCode not 42, or the counter reads 117 with errorCode neither 49 nor
                // 52. Because && binds tighter than ||, these are two separate groups. In any
                // other case the timer stays put, so the timeout below cannot fire.
                if (281 == -1851175135 * LoginState.unusedCounter
                        && 1123023865 * ClientState3.loginStep != 215
                        && ClientState3.sessionCode * 1364351529 != 42 || 117 == LoginState.unusedCounter * -1851175135
                        && -674336203 * ClientState3.errorCode != 49 && -674336203 * ClientState3.errorCode != 52) {
                    ClientState3.retryTimer -= 39788523;
                }

                // On timeout the connection is always dropped. With three or more retries already
                // used, the error is reported as -5 and the client mode is refreshed. Otherwise
                // the endpoint's connection mode is rotated, the timer is zeroed, the retry count
                // is advanced, and the step is reset so the handshake starts again.
                if (ClientState3.retryTimer * -665063619 > timeout) {
                    SpriteFactory.loginConnection.disconnect(-1077096665);
                    if (ClientState3.retryCount * -1162186937 >= 3) {
                        ClientState3.loginStep = 1559168438;
                        ErrorReporter.report(-5, (short) -16586);
                        VarpCache.refreshClientMode(-2058781833);
                        return;
                    }

                    // The counter value 281 selects the primary endpoint throughout this method;
                    // every other value uses the secondary endpoint. The rotation here must hit
                    // the same endpoint that step 14 connects to.
                    if (281 == -1851175135 * LoginState.unusedCounter) {
                        SortedEntryList.primaryEndpoint.rotateConnectionMode(819392565);
                    } else {
                        ContactSolver.secondaryEndpoint.rotateConnectionMode(2145080319);
                    }

                    ClientState3.retryTimer = 0;
                    ClientState3.retryCount -= 489256329;
                    ClientState3.loginStep = 774748158;
                }

                // Step 14 opens a fresh socket to the chosen endpoint, wraps it with 15000 as the
                // second argument, and hands it to the login connection together with that
                // endpoint's host name.
                if (14 == ClientState3.loginStep * 1123023865) {
                    if (-1851175135 * LoginState.unusedCounter == 281) {
                        SpriteFactory.loginConnection.connect(ConfigHolder.wrapSocket(SortedEntryList.primaryEndpoint.openSocket(-672793657), 15000, -284998982), SortedEntryList.primaryEndpoint.host, -1313741541);
                    } else {
                        SpriteFactory.loginConnection.connect(ConfigHolder.wrapSocket(ContactSolver.secondaryEndpoint.openSocket(-672793657), 15000, 265269839), ContactSolver.secondaryEndpoint.host, -1967002464);
                    }
                    // The output side must be prepared before a packet is built and sent on the
                    // new connection.
                    SpriteFactory.loginConnection.prepareOutput(379719596);
                    PacketHolder holder = Cp1252Codec.createPacketBuffer(-1394871596);
                    // Reconnect handshake layout: slot id byte, a two-byte placeholder, the ints
                    // 798 and 1, an optional game-state byte when the counter is 281, and finally
                    // the RSA block.
                    if (ClientState3.isReconnect) {
                        holder.packet.writeByte(SlotType.SECONDARY.id * 1954940645, (byte) -63);
                        holder.packet.writeShort(0, -1390053035);
                        // Start marks the first byte after the placeholder short; the length
                        // passed to truncate at the end is measured from here.
                        int start = -1122588973 * holder.packet.position;
                        holder.packet.writeInt(798, (byte) -76);
                        holder.packet.writeInt(1, (byte) -44);
                        if (281 == LoginState.unusedCounter * -1851175135) {
                            // Writes 1 only when the game state reads 16, otherwise 0.
                            holder.packet.writeByte(-990390625 * client.gameState == 16 ? 1 : 0, (byte) 21);
                        }

                        // The block holds the login slot, a random short, the platform index, the
                        // affiliate id, six random ints, the session seed, the settings version
                        // and a random byte. It is then RSA-encrypted as a unit with exponent and
                        // modulus.
                        Packet rsaBlock = PacketFactory.createPacket(-1064033731);
                        rsaBlock.writeByte(-890240939 * ClientState3.loginSlot, (byte) -96);
                        rsaBlock.writeShort(loginRandom.nextInt(99999999), -1084891467);
                        rsaBlock.writeByte(TextUtil.platform.getIndex((byte) -12), (byte) -63);
                        rsaBlock.writeInt(1426514705 * client.affiliateId, (byte) 35);

                        // Six ints from loginRandom make the encrypted block differ on every
                        // attempt, even when the session fields are unchanged.
                        for (int i = 0; i < 6; ++i) {
                            rsaBlock.writeInt(loginRandom.nextInt(99999999), (byte) 45);
                        }

                        rsaBlock.writeLong(client.sessionSeed * -5497074171515106865L);
                        rsaBlock.writeByte(client.loginSettings.settingsVersion * -630495941, (byte) 4);
                        rsaBlock.writeByte(loginRandom.nextInt(99999999), (byte) -10);
                        rsaBlock.writeRsa(exponent, modulus, 991003272);
                        // Only bytes up to rsaBlock.position are copied, so unused capacity in its
                        // data array never reaches the wire.
                        holder.packet.writeBytes(rsaBlock.data, 0, -1122588973 * rsaBlock.position, (byte) 0);
                        // Passes the count of bytes written since start. For example, if start is
                        // 3 and the position is 140, the value 137 is passed.
                        holder.packet.truncate(-1122588973 * holder.packet.position - start, (byte) 0);
                    } else {
                        // A fresh login sends only the primary slot id byte at this stage; no RSA
                        // block is needed.
                        holder.packet.writeByte(1954940645 * SlotType.PRIMARY.id, (byte) -8);
                    }

                    // The packet is flushed right away, because the next step waits for the
                    // server's one-byte reply.
                    SpriteFactory.loginConnection.sendPacket(holder, 1563740357);
                    SpriteFactory.loginConnection.flush((byte) 26);
                    ClientState3.loginStep = -14508183;
                }

                // Step 33 reads a single response byte. Zero means accepted; any other value is
                // registered, reported, the connection is dropped and the client mode is
                // refreshed.
                if (1123023865 * ClientState3.loginStep == 33) {
                    if (!SpriteFactory.loginConnection.getInput((byte) 115).hasData(1, -1298020003)) {
                        return;
                    }

                    SpriteFactory.loginConnection.getInput((byte) 115).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 1, 1801693270);
                    SpriteFactory.loginConnection.inBuffer.position = 0;
                    int response = SpriteFactory.loginConnection.inBuffer.readUnsignedByte((byte) -62);
                    if (0 != response) {
                        ClientState3.loginStep = 1559168438;
                        ClassRegistry.register(response, -35708483);
                        ErrorReporter.report(response, (short) -16308);
                        SpriteFactory.loginConnection.disconnect(-1077096665);
                        VarpCache.refreshClientMode(905765999);
                        return;
                    }

                    SpriteFactory.loginConnection.inBuffer.position = 0;
                    // After an accepted reply, a reconnect and a fresh login go to different next
                    // steps.
                    if (ClientState3.isReconnect) {
                        ClientState3.loginStep = -1970722822;
                    } else {
                        ClientState3.loginStep = -426062567;
                    }
                }

                // Step 42 reads a two-byte length and stores it directly in inBuffer.position.
                // Step 52 then reads that stored position back as the number of bytes to wait for.
                if (42 == 1123023865 * ClientState3.loginStep) {
                    if (!SpriteFactory.loginConnection.getInput((byte) 86).hasData(2, -2134362797)) {
                        return;
                    }

                    SpriteFactory.loginConnection.getInput((byte) 116).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 2, 1801693270);
                    SpriteFactory.loginConnection.inBuffer.position = 0;
                    // Position is reused here as a length holder; nothing is read from the buffer
                    // at this offset before step 52.
                    SpriteFactory.loginConnection.inBuffer.position = SpriteFactory.loginConnection.inBuffer.readUnsignedShort(-1268166461) * 416850267;
                    ClientState3.loginStep = -803764524;
                }

                // Step 52 waits for the length stored by step 42, pulls in that many bytes, and
                // fills isaacKeys with readIntsInto. After that, from offset 0, it reads a
                // null-terminated URL and opens it with the CALL_PLAYING method name.
                if (1123023865 * ClientState3.loginStep == 52) {
                    if (!SpriteFactory.loginConnection.getInput((byte) 51).hasData(-1122588973 * SpriteFactory.loginConnection.inBuffer.position, -1486206126)) {
                        return;
                    }

                    SpriteFactory.loginConnection.getInput((byte) 30).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, SpriteFactory.loginConnection.inBuffer.position * -1122588973, 1801693270);
                    SpriteFactory.loginConnection.inBuffer.readIntsInto(ClientState3.isaacKeys, (short) -16041);
                    // Position has to go back to 0 so the URL string is read from the start of the
                    // received bytes.
                    SpriteFactory.loginConnection.inBuffer.position = 0;
                    String url = SpriteFactory.loginConnection.inBuffer.readNullTerminatedString((byte) 2);
                    SpriteFactory.loginConnection.inBuffer.position = 0;
                    BrowserLauncher.openUrl(url, true, AppletCallType.CALL_PLAYING.getMethodName(-1273339808), client.isDebug, 16711935);
                    ClientState3.loginStep = 363193774;
                }

                // Step 62 consumes one byte per call and advances only when that byte is 1. Any
                // other value is discarded, and the next call waits for another byte.
                if (62 == 1123023865 * ClientState3.loginStep) {
                    if (!SpriteFactory.loginConnection.getInput((byte) 113).hasData(1, -1084433727)) {
                        return;
                    }

                    SpriteFactory.loginConnection.getInput((byte) 96).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 1, 1801693270);
                    if ((SpriteFactory.loginConnection.inBuffer.data[0] & 255) == 1) {
                        ClientState3.loginStep = 358357713;
                    }
                }

                // Step 73 reads 16 bytes and sets the position to a fixed value before calling
                // readIntsInto for the keys. It then rewinds to 0 and reads two longs, accountId
                // and accountTime, from the same bytes.
                if (ClientState3.loginStep * 1123023865 == 73) {
                    if (!SpriteFactory.loginConnection.getInput((byte) 59).hasData(16, -964390757)) {
                        return;
                    }

                    SpriteFactory.loginConnection.getInput((byte) 125).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 16, 1801693270);
                    SpriteFactory.loginConnection.inBuffer.position = -1920330320;
                    SpriteFactory.loginConnection.inBuffer.readIntsInto(ClientState3.isaacKeys, (short) -5496);
                    SpriteFactory.loginConnection.inBuffer.position = 0;
                    ClientState3.accountId = SpriteFactory.loginConnection.inBuffer.readLong((byte) -23) * -4619491366376231185L;
                    ClientState3.accountTime = SpriteFactory.loginConnection.inBuffer.readLong((byte) -97) * 2393606332861834889L;
                    ClientState3.loginStep = -426062567;
                }

                // Step 81 builds and sends the main login packet. The layout is chosen by the
                // counter: value 281 uses the first format, any other value uses the second. Both
                // formats begin with an opcode byte and a placeholder short, and both end with the
                // key-range call and truncate.
                if (81 == ClientState3.loginStep * 1123023865) {
                    SpriteFactory.loginConnection.inBuffer.position = 0;
                    SpriteFactory.loginConnection.prepareOutput(379719596);
                    PacketHolder holder = Cp1252Codec.createPacketBuffer(-451601452);
                    CipherPacket packet = holder.packet;
                    // In this format the opcode is RECONNECT on reconnect and LOGIN otherwise.
                    if (281 == LoginState.unusedCounter * -1851175135) {
                        SlotType opcode;
                        if (ClientState3.isReconnect) {
                            opcode = SlotType.RECONNECT;
                        } else {
                            opcode = SlotType.LOGIN;
                        }

                        packet.writeByte(opcode.id * 1954940645, (byte) -57);
                        packet.writeShort(0, -738449061);
                        int start = packet.position * -1122588973;
                        // On reconnect, encryptStart stays equal to start, so the key range covers
                        // the whole body after the placeholder short.
                        int encryptStart = packet.position * -1122588973;
                        if (!ClientState3.isReconnect) {
                            packet.writeInt(798, (byte) 45);
                            packet.writeInt(1, (byte) 36);
                            packet.writeByte(-990390625 * client.gameState == 16 ? 1 : 0, (byte) -86);
                            // For a fresh login, the version ints, the game-state byte and the
                            // login block come before encryptStart. They are written in the clear,
                            // and the key range only starts after the login block.
                            int loginBlockStart = packet.position * -1122588973;
                            Packet loginBlock = ComponentType3.buildLoginPacket((byte) 57);
                            packet.writeBytes(loginBlock.data, 0, loginBlock.position * -1122588973, (byte) 0);
                            encryptStart = packet.position * -1122588973;
                            // Flag byte 1 means accountId reads as -1, and the player name string
                            // follows. Otherwise the flag is 0 and the eight-byte account id
                            // follows instead.
                            packet.writeByte(-1L == ClientState3.accountId * 7657550758800113679L ? 1 : 0, (byte) -12);
                            if (-1L == ClientState3.accountId * 7657550758800113679L) {
                                packet.writeString(ClientState3.playerName, (byte) 16);
                            } else {
                                packet.writeLong(ClientState3.accountId * 7657550758800113679L);
                            }
                        }

                        packet.writeByte(DisplayUtil.getDisplayMode((byte) 1), (byte) 40);
                        packet.writeShort(390643331 * CacheFileHolder.canvasPreferredWidth, -736912965);
                        packet.writeShort(1311449751 * CacheFileHolder.canvasHeight, -1718737129);
                        packet.writeByte(ClientState.settings.revisionSource.getRevision(547173109), (byte) 41);
                        ActionKind.readHardwareIdentifier(packet, 1937380823);
                        packet.writeString(client.userAgent, (byte) 16);
                        packet.writeInt(1426514705 * client.affiliateId, (byte) 51);
                        Packet buffer = ClientState.settings.getBuffer(-1363053931);
                        // The settings buffer is written as a one-byte length followed by exactly
                        // that many bytes. The receiver therefore expects the byte count to fit in
                        // a single byte.
                        packet.writeByte(-1122588973 * buffer.position, (byte) 79);
                        packet.writeBytes(buffer.data, 0, buffer.position * -1122588973, (byte) 0);
                        // Marks the login as sent before the rest of the packet is appended.
                        client.loginSent = true;
                        // A buffer is acquired from the shared cache, released again, and then its
                        // entire data array (not just up to a position) is appended.
                        Packet cacheBuffer = new Packet(BufferCacheHolder.bufferCache.acquire(16711935));
                        BufferCacheHolder.bufferCache.release(cacheBuffer, 321782199);
                        packet.writeBytes(cacheBuffer.data, 0, cacheBuffer.data.length, (byte) 0);
                        packet.writeInt(-1469450421 * client.activeMenu, (byte) 12);
                        packet.writeInt(client.screenHeight * 1109000701, (byte) -10);
                        packet.writeInt(client.screenDepth * -241150079, (byte) -6);
                        packet.writeString(LoaderConfig.loginVersionTag, (byte) 16);
                        // Flag byte 0 when subDomain is null, otherwise 1 followed by the
                        // subDomain string. The reader must check the flag before expecting the
                        // string.
                        packet.writeByte(null == client.subDomain ? 0 : 1, (byte) 61);
                        if (client.subDomain != null) {
                            packet.writeString(client.subDomain, (byte) 16);
                        }

                        // One byte records whether the native loader reports the named feature.
                        packet.writeByte(NativeLibraryLoader.instance.hasFeature("pridalix", 1062025994) ? 1 : 0, (byte) -21);
                        packet.writeByte(client.isSecure ? 1 : 0, (byte) -56);
                        packet.writeByte(client.isMobile ? 1 : 0, (byte) -105);
                        packet.writeByte(SubNodeIterator.counter * -1873359275, (byte) -9);
                        packet.writeInt(client.clientFlags * 689556629, (byte) -21);
                        packet.writeString(client.hostPath, (byte) 16);
                        // Writes 0 when the endpoint remembered from the previous session has the
                        // same world id as the primary endpoint. It writes 1 when they differ or
                        // when no endpoint is remembered; the null check keeps the comparison from
                        // failing on the first login.
                        packet.writeByte(null != CurveFadeEvaluator.endpoint && CurveFadeEvaluator.endpoint.worldId * 319091691 == SortedEntryList.primaryEndpoint.worldId * 319091691 ? 0 : 1, (byte) -19);
                        packet.writeShort(ContactSolver.secondaryEndpoint.worldId * 319091691, -1572391430);
                        packet.writeShort(SortedEntryList.endpointC.worldId * 319091691, -1335163998);
                        // The key data is appended last, before the range call, so it falls inside
                        // the span that writeIntsRange processes.
                        ConsoleUpdater.sendAllKeys(packet, (byte) -105);
                        // Applies isaacKeys over the bytes from encryptStart to the current end.
                        // These keys must already be filled, which happens in step 52 or 73.
                        packet.writeIntsRange(ClientState3.isaacKeys, encryptStart, packet.position * -1122588973, 2073960519);
                        // The same length rule as the handshake: the count of bytes written after
                        // the placeholder short.
                        packet.truncate(packet.position * -1122588973 - start, (byte) 0);
                    } else {
                        // The second format uses LOGIN_ALTERNATE for a fresh login and still uses
                        // RECONNECT on reconnect.
                        SlotType opcode;
                        if (ClientState3.isReconnect) {
                            opcode = SlotType.RECONNECT;
                        } else {
                            opcode = SlotType.LOGIN_ALTERNATE;
                        }

                        packet.writeByte(1954940645 * opcode.id, (byte) 18);
                        packet.writeShort(0, -919755901);
                        int start = packet.position * -1122588973;
                        int encryptStart = packet.position * -1122588973;
                        if (!ClientState3.isReconnect) {
                            packet.writeInt(798, (byte) -33);
                            packet.writeInt(1, (byte) -41);
                            // Unlike the first format, no game-state byte is written before the
                            // login block.
                            Packet loginBlock = ComponentType3.buildLoginPacket((byte) 99);
                            packet.writeBytes(loginBlock.data, 0, loginBlock.position * -1122588973, (byte) 0);
                            encryptStart = -1122588973 * packet.position;
                            packet.writeByte(-1L == ClientState3.accountId * 7657550758800113679L ? 1 : 0, (byte) 21);
                            if (ClientState3.accountId * 7657550758800113679L == -1L) {
                                packet.writeString(ClientState3.playerName, (byte) 16);
                            } else {
                                packet.writeLong(7657550758800113679L * ClientState3.accountId);
                            }
                        }

                        // From here the field order differs from the first format: settings
                        // version and platform index come first, and affiliate id, flags and host
                        // path follow the version tag. The server must parse the two formats
                        // differently.
                        packet.writeByte(client.loginSettings.settingsVersion * -630495941, (byte) -35);
                        packet.writeByte(TextUtil.platform.getIndex((byte) -17), (byte) 90);
                        packet.writeByte(DisplayUtil.getDisplayMode((byte) 1), (byte) 50);
                        packet.writeShort(390643331 * CacheFileHolder.canvasPreferredWidth, -1061312903);
                        packet.writeShort(1311449751 * CacheFileHolder.canvasHeight, -1493841299);
                        packet.writeByte(ClientState.settings.revisionSource.getRevision(697280123), (byte) -19);
                        ActionKind.readHardwareIdentifier(packet, 1937380823);
                        packet.writeString(client.userAgent, (byte) 16);
                        Packet buffer = ClientState.settings.getBuffer(-1363053931);
                        packet.writeByte(-1122588973 * buffer.position, (byte) 63);
                        packet.writeBytes(buffer.data, 0, -1122588973 * buffer.position, (byte) 0);
                        Packet cacheBuffer = new Packet(BufferCacheHolder.bufferCache.acquire(16711935));
                        BufferCacheHolder.bufferCache.release(cacheBuffer, 321782199);
                        packet.writeBytes(cacheBuffer.data, 0, cacheBuffer.data.length, (byte) 0);
                        packet.writeInt(-1469450421 * client.activeMenu, (byte) -34);
                        packet.writeString(LoaderConfig.loginVersionTag, (byte) 16);
                        packet.writeInt(1426514705 * client.affiliateId, (byte) -94);
                        packet.writeInt(client.clientFlags * 689556629, (byte) 21);
                        packet.writeString(client.hostPath, (byte) 16);
                        packet.writeByte(SubNodeIterator.counter * -1873359275, (byte) -98);
                        ConsoleUpdater.sendAllKeys(packet, (byte) -84);
                        packet.writeIntsRange(ClientState3.isaacKeys, encryptStart, -1122588973 * packet.position, 1994588668);
                        packet.truncate(packet.position * -1122588973 - start, (byte) 0);
                    }

                    SpriteFactory.loginConnection.sendPacket(holder, 1362603761);
                    SpriteFactory.loginConnection.flush((byte) -1);
                    // Both ciphers come from the same key array. The output archive is seeded with
                    // the keys as received, then every key is raised by 50 and the second archive
                    // is seeded from the shifted values. For example, keys {10, 20, 30, 40} become
                    // {60, 70, 80, 90}.
                    SpriteFactory.loginConnection.outArchiveA = new ArchiveSource(ClientState3.isaacKeys);

                    // The loop count of four matches the four key ints that seed each archive.
                    for (int i = 0; i < 4; ++i) {
                        ClientState3.isaacKeys[i] += 50;
                    }

                    SpriteFactory.loginConnection.outArchiveB = new ArchiveSource(ClientState3.isaacKeys);
                    new ArchiveSource(ClientState3.isaacKeys);
                    // The shifted-key archive becomes the cipher of inBuffer, so later reads
                    // through it are processed with those keys.
                    SpriteFactory.loginConnection.inBuffer.setCipher(SpriteFactory.loginConnection.outArchiveB, -890232888);
                    // Clearing the keys means another pass through step 81 needs fresh keys from
                    // step 52 or 73 first; otherwise writeIntsRange gets null.
                    ClientState3.isaacKeys = null;
                    ClientState3.loginStep = -1602692987;
                }

                // Step 93 reads the login response code. Codes 21, 52, 2, 15 and 53 each move to a
                // follow-up step. Code 1 and code 42 are reported at once, and 23 with fewer than
                // three retries restarts the attempt. Any other code ends the login as a failure.
                if (ClientState3.loginStep * 1123023865 == 93) {
                    if (!SpriteFactory.loginConnection.getInput((byte) 100).hasData(1, -1424006308)) {
                        return;
                    }

                    SpriteFactory.loginConnection.getInput((byte) 21).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 1, 1801693270);
                    int response = SpriteFactory.loginConnection.inBuffer.readUnsignedByte((byte) -97);
                    SpriteFactory.loginConnection.inBuffer.position = 0;
                    if (21 == response) {
                        ClientState3.loginStep = 1898181907;
                    } else if (1 == response) {
                        ClientState3.loginStep = -1215318908;
                        ErrorReporter.report(response, (short) -900);
                        return;
                    } else if (52 == response) {
                        ConsoleUpdater.threadCounter = -667121539 * response;
                        ClientState3.loginStep = 1854657358;
                    } else if (2 == response) {
                        if (ClientState3.pendingRetry) {
                            ClientState3.pendingRetry = false;
                            ClientState3.loginStep = 774748158;
                            return;
                        }

                        if (-1851175135 * LoginState.unusedCounter == 281) {
                            ObjectDefinition4.actionHandler.clear(1751330507);
                            ClientState3.loginStep = -503439543;
                        } else {
                            ClientState3.loginStep = -2014247371;
                        }
                    } else if (15 == response) {
                        // Code 15 presets pendingLength before the next step. Step 206 checks for
                        // -2 to decide whether a two-byte length must be read first.
                        SpriteFactory.loginConnection.pendingLength = -22460734;
                        ClientState3.loginStep = -871469378;
                    } else if (23 != response || -1162186937 * ClientState3.retryCount >= 3) {
                        if (response == 42) {
                            ClientState3.loginStep = 1467283279;
                            ErrorReporter.report(response, (short) -9416);
                            return;
                        }

                        // With the counter at 117 and code 49, this returns without changing the
                        // step, unless the game state reads 14. The step stays at 93 and the next
                        // call reads another byte. The code is reported only when errorCode is not
                        // 52.
                        if (LoginState.unusedCounter * -1851175135 == 117 && 49 == response && -990390625 * client.gameState != 14) {
                            if (52 != ClientState3.errorCode * -674336203) {
                                ErrorReporter.report(response, (short) -32120);
                            }

                            return;
                        }

                        // Code 35 switches the client to reconnect mode, but only when skipping is
                        // allowed, the client is not already reconnecting and a login slot is set
                        // (not -1). The timer is zeroed, the step is reset and the connection
                        // dropped, so the next attempt sends the reconnect handshake.
                        if (ClientState3.allowSkip && !ClientState3.isReconnect && -1 != -890240939 * ClientState3.loginSlot && 35 == response) {
                            ClientState3.isReconnect = true;
                            ClientState3.retryTimer = 0;
                            ClientState3.loginStep = 774748158;
                            SpriteFactory.loginConnection.disconnect(-1077096665);
                            return;
                        }

                        // Every code that reaches this point other than 53 is final: reported,
                        // disconnected, and the client mode refreshed. Code 53 alone moves on to
                        // read a session id.
                        if (response != 53) {
                            ClientState3.loginStep = 1559168438;
                            ErrorReporter.report(response, (short) -2564);
                            SpriteFactory.loginConnection.disconnect(-1077096665);
                            VarpCache.refreshClientMode(2041036867);
                            return;
                        }

                        ClientState3.loginStep = -1278187701;
                    } else {
                        // Code 23 with fewer than three retries: a fresh attempt with the timer
                        // zeroed and the retry count advanced.
                        ClientState3.retryTimer = 0;
                        ClientState3.retryCount -= 489256329;
                        ClientState3.loginStep = 774748158;
                        SpriteFactory.loginConnection.disconnect(-1077096665);
                        return;
                    }
                }

                // Step 123 reads one flag byte into serverFlag, then always reports 21 and
                // disconnects.
                if (123 == ClientState3.loginStep * 1123023865) {
                    if (!SpriteFactory.loginConnection.getInput((byte) 32).hasData(1, -1004233627)) {
                        return;
                    }

                    SpriteFactory.loginConnection.getInput((byte) 33).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 1, 1801693270);
                    ClientState3.serverFlag = (SpriteFactory.loginConnection.inBuffer.data[0] & 255) * -283880266;
                    ClientState3.loginStep = 1559168438;
                    ErrorReporter.report(21, (short) -9098);
                    SpriteFactory.loginConnection.disconnect(-1077096665);
                    VarpCache.refreshClientMode(1557869935);
                    return;
                }

                // Step 215 reads a two-byte big-endian value. For example, bytes 0x01 and 0x2C
                // give (1 << 8) + 44 = 300, which is stored in loginArgument before the step
                // changes.
                if (1123023865 * ClientState3.loginStep == 215) {
                    if (!SpriteFactory.loginConnection.getInput((byte) 98).hasData(2, -1188143635)) {
                        return;
                    }

                    SpriteFactory.loginConnection.getInput((byte) 69).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 2, 1801693270);
                    ClientState3.loginArgument = (((SpriteFactory.loginConnection.inBuffer.data[0] & 255) << 8) + (SpriteFactory.loginConnection.inBuffer.data[1] & 255)) * 1538221653;
                    ClientState3.loginStep = -1602692987;
                    return;
                }

                // Step 243 reads a four-byte session id, then reports 53 and disconnects; the id
                // is kept in ClientState3 for a later attempt.
                if (ClientState3.loginStep * 1123023865 == 243) {
                    if (!SpriteFactory.loginConnection.getInput((byte) 92).hasData(4, -1796453374)) {
                        return;
                    }

                    SpriteFactory.loginConnection.getInput((byte) 39).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 4, 1801693270);
                    ClientState3.sessionId = SpriteFactory.loginConnection.inBuffer.readInt(632212461) * -485471559;
                    SpriteFactory.loginConnection.inBuffer.position = 0;
                    ClientState3.loginStep = 1559168438;
                    ErrorReporter.report(53, (short) -620);
                    SpriteFactory.loginConnection.disconnect(-1077096665);
                    VarpCache.refreshClientMode(-1095726623);
                    return;
                }

                // Step 196 dispatches on the code stored in threadCounter. With 29 it reads one
                // byte, the client type. With 45 it reads three bytes, the type plus a connection
                // id built as (data[1] << 8) + data[2]. Any other code throws
                // IllegalStateException, which the IOException handler does not catch.
                if (196 == ClientState3.loginStep * 1123023865) {
                    if (ConsoleUpdater.threadCounter * -2061029163 == 29) {
                        if (!SpriteFactory.loginConnection.getInput((byte) 20).hasData(1, -1199073547)) {
                            return;
                        }

                        SpriteFactory.loginConnection.getInput((byte) 27).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 1, 1801693270);
                        ClientState3.clientType = (SpriteFactory.loginConnection.inBuffer.data[0] & 255) * -1501309619;
                    } else {
                        if (45 != ConsoleUpdater.threadCounter * -2061029163) {
                            throw new IllegalStateException();
                        }

                        if (!SpriteFactory.loginConnection.getInput((byte) 47).hasData(3, -1713893372)) {
                            return;
                        }

                        SpriteFactory.loginConnection.getInput((byte) 15).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 3, 1801693270);
                        ClientState3.clientType = (SpriteFactory.loginConnection.inBuffer.data[0] & 255) * -1501309619;
                        ClientState3.connectionId = (((SpriteFactory.loginConnection.inBuffer.data[2] & 255) + ((SpriteFactory.loginConnection.inBuffer.data[1] & 255) << 8)) * 1295698905);
                    }

                    // Both branches end the login by reporting the stored code and disconnecting.
                    ClientState3.loginStep = 1559168438;
                    ErrorReporter.report(-2061029163 * ConsoleUpdater.threadCounter, (short) -23509);
                    SpriteFactory.loginConnection.disconnect(-1077096665);
                    VarpCache.refreshClientMode(-1388932608);
                    return;
                }

                // Step 222 reads a two-byte length into ConnectionEndpoint.pendingCount for step
                // 238 to wait on.
                if (222 == ClientState3.loginStep * 1123023865) {
                    if (!SpriteFactory.loginConnection.getInput((byte) 15).hasData(2, -2037658203)) {
                        return;
                    }

                    SpriteFactory.loginConnection.getInput((byte) 111).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 2, 1801693270);
                    SpriteFactory.loginConnection.inBuffer.position = 0;
                    ConnectionEndpoint.pendingCount = SpriteFactory.loginConnection.inBuffer.readUnsignedShort(-1277859064)
                            * -1453090419;
                    SpriteFactory.loginConnection.inBuffer.position = 0;
                    ClientState3.loginStep = 285816798;
                    return;
                }

                // Step 238 reads pendingCount bytes into an array one byte longer than the data.
                // Java zero-fills arrays, so the spare last byte stays zero and ends the string
                // that readString extracts.
                if (238 == ClientState3.loginStep * 1123023865) {
                    if (!SpriteFactory.loginConnection.getInput((byte) 116).hasData(ConnectionEndpoint.pendingCount * 2103071045, -1498897385)) {
                        return;
                    }

                    SpriteFactory.loginConnection.getInput((byte) 122).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, ConnectionEndpoint.pendingCount * 2103071045, 1801693270);
                    SpriteFactory.loginConnection.inBuffer.position = 0;
                    byte[] bytes = new byte[ConnectionEndpoint.pendingCount * 2103071045 + 1];
                    SpriteFactory.loginConnection.inBuffer.readCipheredBytesFlagged(bytes, 0, 2103071045 * ConnectionEndpoint.pendingCount, (byte) -13);
                    SpriteFactory.loginConnection.inBuffer.position = 0;
                    Packet scriptPacket = new Packet(bytes);
                    CircularStreamBuffer.openJs(scriptPacket.readString(-217825197), true, client.openUrlFlag, 1902725159);
                    ErrorReporter.report(-2061029163 * ConsoleUpdater.threadCounter, (short) -14566);
                    // With the counter at 117 and a game state other than 14, the connection stays
                    // open and a further step is taken. Otherwise the login ends with a
                    // disconnect.
                    if (117 == -1851175135 * LoginState.unusedCounter && client.gameState * -990390625 != 14) {
                        ClientState3.loginStep = -1602692987;
                    } else {
                        ClientState3.loginStep = 1559168438;
                        SpriteFactory.loginConnection.disconnect(-1077096665);
                        VarpCache.refreshClientMode(639248395);
                    }

                    return;
                }

                // Step 257 reads a two-byte length into pendingLength for the next stage.
                if (257 == 1123023865 * ClientState3.loginStep) {
                    if (!SpriteFactory.loginConnection.getInput((byte) 45).hasData(2, -923985560)) {
                        return;
                    }

                    SpriteFactory.loginConnection.getInput((byte) 127).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 2, 1801693270);
                    SpriteFactory.loginConnection.inBuffer.position = 0;
                    SpriteFactory.loginConnection.pendingLength = SpriteFactory.loginConnection.inBuffer.readUnsignedShort(-1484261510)
                            * -2136253281;
                    ClientState3.loginStep = 1055728895;
                }

                // Step 263 reads pendingLength bytes. The first byte is a flag, read as true only
                // when it equals 1. The rest are decoded entries, stored in the action handler's
                // key map one after another until the position reaches the length.
                if (ClientState3.loginStep * 1123023865 == 263) {
                    if (!SpriteFactory.loginConnection.getInput((byte) 37).hasData(SpriteFactory.loginConnection.pendingLength * 686997343, -907615998)) {
                        return;
                    }

                    SpriteFactory.loginConnection.getInput((byte) 45).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 686997343 * SpriteFactory.loginConnection.pendingLength, 1801693270);
                    SpriteFactory.loginConnection.inBuffer.position = 0;
                    boolean poolFull = SpriteFactory.loginConnection.inBuffer.readUnsignedByte((byte) -59) == 1;

                    // The loop stops once position is no longer below pendingLength. An empty body
                    // (length 1) stores no entries.
                    while (-1122588973 * SpriteFactory.loginConnection.inBuffer.position < 686997343 * SpriteFactory.loginConnection.pendingLength) {
                        KeyedEntry entry = EntryDecoder.reader.readEntry(SpriteFactory.loginConnection.inBuffer, 1633173911);
                        ObjectDefinition4.actionHandler.keyMap.put(1338230141 * entry.slot, entry.value, -1652060178);
                    }

                    // A set flag sends a one-byte FOLLOW_UP packet and waits in another step; a
                    // clear flag moves on directly.
                    if (poolFull) {
                        PacketHolder holder = Cp1252Codec.createPacketBuffer(-1957019609);
                        holder.packet.writeByte(SlotType.FOLLOW_UP.id * 1954940645, (byte) -16);
                        SpriteFactory.loginConnection.sendPacket(holder, 613873621);
                        SpriteFactory.loginConnection.flush((byte) 40);
                        ClientState3.loginStep = -450242872;
                    } else {
                        ClientState3.loginStep = -503439543;
                    }
                }

                // Step 136 reads one code. 2 continues to the next stage. 29 or 45 is saved in
                // threadCounter, which the step 196 branch dispatches on. Any other value ends the
                // login as a reported failure.
                if (1123023865 * ClientState3.loginStep == 136) {
                    if (!SpriteFactory.loginConnection.getInput((byte) 33).hasData(1, -1088126402)) {
                        return;
                    }

                    SpriteFactory.loginConnection.getInput((byte) 42).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 1, 1801693270);
                    int response = SpriteFactory.loginConnection.inBuffer.data[0] & 255;
                    if (response != 2) {
                        if (29 != response && response != 45) {
                            ClientState3.loginStep = 1559168438;
                            ErrorReporter.report(response, (short) -18810);
                            SpriteFactory.loginConnection.disconnect(-1077096665);
                            VarpCache.refreshClientMode(-1218904963);
                            return;
                        }

                        ConsoleUpdater.threadCounter = -667121539 * response;
                        ClientState3.loginStep = -2038427676;
                        return;
                    }

                    ClientState3.loginStep = -2014247371;
                }

                // Step 141 reads a one-byte size into DisplayMode3.pendingSize, so the block read
                // in step 158 is at most 255 bytes.
                if (141 == 1123023865 * ClientState3.loginStep) {
                    if (!SpriteFactory.loginConnection.getInput((byte) 114).hasData(1, -1302588367)) {
                        return;
                    }

                    SpriteFactory.loginConnection.getInput((byte) 57).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 1, 1801693270);
                    DisplayMode3.pendingSize = -741418513 * (SpriteFactory.loginConnection.inBuffer.data[0] & 255);
                    ClientState3.loginStep = -459914994;
                }

                // Step 158 waits for pendingSize bytes and decodes the session block, whose layout
                // depends on the counter. The fields must be read in exactly this order, because
                // each read advances the shared buffer position.
                if (ClientState3.loginStep * 1123023865 == 158) {
                    CipherPacket buffer = SpriteFactory.loginConnection.inBuffer;
                    if (LoginState.unusedCounter * -1851175135 == 281) {
                        if (!SpriteFactory.loginConnection.getInput((byte) 100).hasData(975795471 * DisplayMode3.pendingSize, -1842618542)) {
                            return;
                        }

                        SpriteFactory.loginConnection.getInput((byte) 24).readFully(buffer.data, 0, 975795471 * DisplayMode3.pendingSize, 1801693270);
                        buffer.position = 0;
                        client.loginPhase = buffer.readUnsignedByte((byte) -70) * 507002981;
                        client.cachedIndex = buffer.readUnsignedByte((byte) -84) * -198605173;
                        client.useProxy = buffer.readUnsignedByte((byte) -118) == 1;
                        client.useAltLogin = buffer.readUnsignedByte((byte) -65) == 1;
                        client.skipCompression = buffer.readUnsignedByte((byte) -69) == 1;
                        client.disableChat = buffer.readUnsignedByte((byte) -43) == 1;
                        client.screenLayout = buffer.readUnsignedShort(-1274560417) * 104217637;
                        client.enableLogs = buffer.readUnsignedByte((byte) -28) == 1;
                        SessionInfo.varIntValue = buffer.readVarInt(1482507134) * 473283327;
                        client.useAnimations = buffer.readUnsignedByte((byte) -95) == 1;
                        ResourceLoader.sessionName = buffer.readString(-217825197);
                        // useAnimations turns on or off the output queue channel, the component
                        // cache channel, the cache boundary and the animation loader together, so
                        // all four follow the same setting.
                        client.outQueue.getChannel(854898954).enable(client.useAnimations, -264788954);
                        InterfaceHolder.componentCache.get(-1431790005).getChannel(985099535).enable(client.useAnimations, -264788954);
                        IndexedArchive.cacheBoundary.setEnabled(client.useAnimations, 16777472);
                        AnimationTable2.loader.setEnabled(client.useAnimations, 317141593);
                    } else {
                        if (!SpriteFactory.loginConnection.getInput((byte) 102).hasData(975795471 * DisplayMode3.pendingSize, -1843496412)) {
                            return;
                        }

                        SpriteFactory.loginConnection.getInput((byte) 23).readFully(buffer.data, 0, 975795471 * DisplayMode3.pendingSize, 1801693270);
                        buffer.position = 0;
                        client.loginPhase = buffer.readUnsignedByte((byte) -6) * 507002981;
                        client.cachedIndex = buffer.readUnsignedByte((byte) -95) * -198605173;
                        client.useProxy = buffer.readUnsignedByte((byte) -98) == 1;
                        SessionInfo.varIntValue = buffer.readVarInt(834344583) * 473283327;
                        DecoderUtil.playerSettings.flagByte = (byte) buffer.readUnsignedByte((byte) -108);
                        client.useAltLogin = buffer.readUnsignedByte((byte) -75) == 1;
                        client.skipCompression = buffer.readUnsignedByte((byte) -110) == 1;
                        ClockState.clockTime = buffer.readLong((byte) -85) * -6509864848015476083L;
                        // frameStart is the server clock value minus the current local time minus
                        // an unsigned int from the packet. It is stored scaled like the other
                        // fields.
                        FrameState.frameStart = (-4296358722476500923L * ClockState.clockTime - Clock.now(797784268) - buffer.readUnsignedInt(248303954)) * 740818249181230923L;
                        // One flags byte holds two settings: bit 0 sets enableLogs and bit 1 sets
                        // isPumping. For example, 3 turns both on and 2 turns only isPumping on.
                        int flags = buffer.readUnsignedByte((byte) -23);
                        client.enableLogs = (flags & 1) != 0;
                        RequestPump.isPumping = (flags & 2) != 0;
                        UrlCodec.cachedCount = buffer.readInt(913033291) * 661194003;
                        ViewportController.counter = buffer.readInt(853235211) * 1760152543;
                        ErrorReport.reportCount = buffer.readUnsignedShort(-2101004048) * 23783551;
                        MinimapRenderer2.minimapState = buffer.readUnsignedShort(-1247158319) * -1202357135;
                        TimerService.timerInterval = buffer.readUnsignedShort(-2042714582) * -1025349327;
                        ShaderProgram.shaderId = buffer.readInt(747804322) * -664031101;
                        // A resolver is built from the value just read and runs on its own new
                        // thread, so the decoding here does not wait for it.
                        ConditionSet.resolver = new HostNameResolver(ShaderProgram.shaderId * 46013995);
                        new Thread(ConditionSet.resolver).start();
                        Counters.counterValue = buffer.readUnsignedByte((byte) -124) * -1539579259;
                        TypeConstant.typeCounter = buffer.readUnsignedShort(-1531410806) * 712696709;
                        ScriptOpReset.counter = buffer.readUnsignedShort(-1319537202) * 443660031;
                        ScriptRunner.isCompressed = buffer.readUnsignedByte((byte) -27) == 1;
                        PlayerSettings player = DecoderUtil.playerSettings;
                        PlayerSettings playerAlias = DecoderUtil.playerSettings;
                        // One name string is stored in three places: SessionException.sessionName,
                        // the loginName field and the displayName field of the shared player
                        // settings.
                        String name = buffer.readNullTerminatedString((byte) 46);
                        SessionException.sessionName = name;
                        playerAlias.loginName = name;
                        player.displayName = name;
                        ConnectionState.flags = buffer.readUnsignedByte((byte) -28) * -1953353185;
                        RegionHolder.regionCount = buffer.readInt(480586515) * 1791283139;
                        CurveFadeEvaluator.endpoint = new ConnectionEndpoint();
                        CurveFadeEvaluator.endpoint.worldId = buffer.readUnsignedShort(-1826216812) * 1896193219;
                        // The world id 65535 from the packet is replaced with a fixed stored value
                        // instead of being kept as read.
                        if (CurveFadeEvaluator.endpoint.worldId * 319091691 == 65535) {
                            CurveFadeEvaluator.endpoint.worldId = -1896193219;
                        }

                        CurveFadeEvaluator.endpoint.host = buffer.readNullTerminatedString((byte) 77);
                        // Ports are derived from the world id only when stateA is not FLAG_B; in
                        // that case they keep whatever the new endpoint was created with.
                        if (ConditionPair.stateA != FlagEnum.FLAG_B) {
                            CurveFadeEvaluator.endpoint.secondaryPort = CurveFadeEvaluator.endpoint.worldId * 1509940959 - 2034982080;
                            CurveFadeEvaluator.endpoint.primaryPort = CurveFadeEvaluator.endpoint.worldId * -1938136131 + 2043916848;
                        }

                        // A pending action runs only when stateA is not FLAG_A, the primary
                        // endpoint matches endpointD with the flag, and either stateA is not
                        // FLAG_C or attackTier reads at least 2.
                        if (FlagEnum.FLAG_A != ConditionPair.stateA && (FlagEnum.FLAG_C != ConditionPair.stateA || -1390382739 * client.attackTier < 2) && SortedEntryList.primaryEndpoint.isSameEndpointWithFlag(SortedEntryList.endpointD, (byte) -29)) {
                            ScriptState.handlePendingAction(-1341192642);
                        }
                    }

                    // Calls the applet's "zap" method when (useProxy and not skipCompression) or
                    // enableLogs holds; && binds tighter than ||. For example, useProxy true,
                    // skipCompression true and enableLogs false gives "unzap". If zap throws, the
                    // blank page may be shown, and any errors from that or from unzap are ignored.
                    if (client.useProxy && !client.skipCompression || client.enableLogs) {
                        try {
                            AppletBridge.callApplet(AppletHolder2.applet, "zap", 168166191);
                        } catch (Throwable e) {
                            if (client.showBlankPage) {
                                try {
                                    AppletHolder2.applet.getAppletContext().showDocument(new URL(AppletHolder2.applet.getCodeBase(), "blank.ws"), "tbi");
                                } catch (Exception e1) {
                                }
                            }
                        }
                    } else {
                        try {
                            AppletBridge.callApplet(AppletHolder2.applet, "unzap", 168166191);
                        } catch (Throwable e) {
                        }
                    }

                    // When stateA is FLAG_B, the reset applet call is made silently.
                    if (FlagEnum.FLAG_B == ConditionPair.stateA) {
                        AppletCallType.CALL_RESET.invokeSilently(-1222282237);
                    }

                    // For any counter other than 281, login completes here: success is reported as
                    // 2, the tile layer is reset, the game state is set to 2 and the current
                    // packet type is cleared. Counter 281 goes on to read one more packet.
                    if (281 != -1851175135 * LoginState.unusedCounter) {
                        ClientState3.loginStep = 1559168438;
                        ErrorReporter.report(2, (short) -12076);
                        TileLayer.reset(-415981396);
                        ConnectionBase.setGameState(2, 814217816);
                        SpriteFactory.loginConnection.currentType = null;
                        return;
                    }

                    ClientState3.loginStep = 1094417383;
                }

                // Step 175 waits for three header bytes and only stores them; step 187 parses them
                // from offset 0.
                if (175 == 1123023865 * ClientState3.loginStep) {
                    if (!SpriteFactory.loginConnection.getInput((byte) 63).hasData(3, -1349823218)) {
                        return;
                    }

                    SpriteFactory.loginConnection.getInput((byte) 21).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 3, 1801693270);
                    ClientState3.loginStep = -82213037;
                }

                // Step 187 parses the packet header. When isLargeValueNext reports a longer
                // leading value, one extra byte is read into index 3, making the header four
                // bytes. The type index and a two-byte length then follow.
                if (187 == 1123023865 * ClientState3.loginStep) {
                    CipherPacket buffer = SpriteFactory.loginConnection.inBuffer;
                    buffer.position = 0;
                    if (buffer.isLargeValueNext(744920358)) {
                        if (!SpriteFactory.loginConnection.getInput((byte) 127).hasData(1, -1625541327)) {
                            return;
                        }

                        SpriteFactory.loginConnection.getInput((byte) 85).readFully(buffer.data, 3, 1, 1801693270);
                    }

                    // The packet type comes from the value table at the index given by the leading
                    // smart value; an index outside the table throws.
                    SpriteFactory.loginConnection.currentType = TypeConstantTable.values(65535)[buffer.readUnsignedSmartWithArg(-692658167)];
                    SpriteFactory.loginConnection.pendingLength = buffer.readUnsignedShort(-2111609105) * -2136253281;
                    ClientState3.loginStep = 1491463584;
                }

                // Step 160 reads pendingLength bytes, reports success as 2, resets client state
                // and lets updateLocalPlayers consume the first part. The remaining bytes are
                // copied into a new packet and queued, typed by whether currentType is typeTarget.
                if (1123023865 * ClientState3.loginStep == 160) {
                    if (!SpriteFactory.loginConnection.getInput((byte) 99).hasData(SpriteFactory.loginConnection.pendingLength * 686997343, -1421222554)) {
                        return;
                    }

                    SpriteFactory.loginConnection.getInput((byte) 102).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 686997343 * SpriteFactory.loginConnection.pendingLength, 1801693270);
                    SpriteFactory.loginConnection.inBuffer.position = 0;
                    int expected = 686997343 * SpriteFactory.loginConnection.pendingLength;
                    ClientState3.loginStep = 1559168438;
                    ErrorReporter.report(2, (short) -29719);
                    ClientConfigBlock.resetClientState(-379461501);
                    RequirementCondition.updateLocalPlayers(SpriteFactory.loginConnection.inBuffer, (byte) 72);
                    // remaining is the part left after player decoding. For example, with expected
                    // 120 and position 80 after decoding, 40 bytes are copied and position becomes
                    // 120.
                    int remaining = expected - -1122588973 * SpriteFactory.loginConnection.inBuffer.position;
                    CipherPacket payload = new CipherPacket(remaining);
                    System.arraycopy(SpriteFactory.loginConnection.inBuffer.data, -1122588973 * SpriteFactory.loginConnection.inBuffer.position, payload.data, 0, remaining);
                    SpriteFactory.loginConnection.inBuffer.position += 416850267 * remaining;
                    if (TypeConstant.typeTarget == SpriteFactory.loginConnection.currentType) {
                        client.outQueue.enqueue(new OutgoingPacket(ClassLookup.typeOne, payload), -1577567521);
                    } else {
                        client.outQueue.enqueue(new OutgoingPacket(ClassLookup.typeTwo, payload), -856317997);
                    }

                    // The whole body must be consumed exactly. Any mismatch throws a
                    // RuntimeException with both numbers, and the IOException handler does not
                    // catch it.
                    if (-1122588973 * SpriteFactory.loginConnection.inBuffer.position != expected) {
                        throw new RuntimeException(-1122588973 * SpriteFactory.loginConnection.inBuffer.position + " " + expected);
                    }

                    SpriteFactory.loginConnection.currentType = null;
                    return;
                }

                // Step 206 is the last stage; any other step value leaves the method here with
                // nothing more to do.
                if (ClientState3.loginStep * 1123023865 != 206) {
                    return;
                }

                // A pendingLength of -2 means the length was not known in advance, so a two-byte
                // length is read first. The packet body is then awaited with that length.
                if (686997343 * SpriteFactory.loginConnection.pendingLength == -2) {
                    if (!SpriteFactory.loginConnection.getInput((byte) 92).hasData(2, -2087059786)) {
                        return;
                    }

                    SpriteFactory.loginConnection.getInput((byte) 43).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 2, 1801693270);
                    SpriteFactory.loginConnection.inBuffer.position = 0;
                    SpriteFactory.loginConnection.pendingLength = SpriteFactory.loginConnection.inBuffer.readUnsignedShort(-1549219182)
                            * -2136253281;
                }

                if (!SpriteFactory.loginConnection.getInput((byte) 90).hasData(686997343 * SpriteFactory.loginConnection.pendingLength, -1303139221)) {
                    return;
                }

                SpriteFactory.loginConnection.getInput((byte) 94).readFully(SpriteFactory.loginConnection.inBuffer.data, 0, 686997343 * SpriteFactory.loginConnection.pendingLength, 1801693270);
                SpriteFactory.loginConnection.inBuffer.position = 0;
                int expected = SpriteFactory.loginConnection.pendingLength * 686997343;
                // This path reports 15, resets client state, sets the client flag to true and then
                // decodes local players from the body, which has to be used up completely.
                ClientState3.loginStep = 1559168438;
                ErrorReporter.report(15, (short) -2715);
                ClientResetter.resetClientState(798964439);
                ClientFlagHolder.setClientFlag(true, (byte) -78);
                RequirementCondition.updateLocalPlayers(SpriteFactory.loginConnection.inBuffer, (byte) 113);
                if (expected != -1122588973 * SpriteFactory.loginConnection.inBuffer.position) {
                    throw new RuntimeException(-1122588973 * SpriteFactory.loginConnection.inBuffer.position + " " + expected);
                }

                SpriteFactory.loginConnection.currentType = null;
            } catch (IOException e) {
                // Any IOException drops the connection. While fewer than three retries are used,
                // it rotates the endpoint mode, zeroes the timer, advances the count and restarts;
                // after that it reports -4 and refreshes the client mode.
                SpriteFactory.loginConnection.disconnect(-1077096665);
                if (ClientState3.retryCount * -1162186937 < 3) {
                    if (LoginState.unusedCounter * -1851175135 == 281) {
                        SortedEntryList.primaryEndpoint.rotateConnectionMode(1291917909);
                    } else {
                        ContactSolver.secondaryEndpoint.rotateConnectionMode(1986598405);
                    }

                    ClientState3.retryTimer = 0;
                    ClientState3.retryCount -= 489256329;
                    ClientState3.loginStep = 774748158;
                } else {
                    ClientState3.loginStep = 1559168438;
                    ErrorReporter.report(-4, (short) -24907);
                    VarpCache.refreshClientMode(-1657990883);
                }
            }

        }
    }

    /**
     * Returns false when no login timer exists. Once the timer's frame count reaches 2000 it is
     * adjusted, and the method returns true only when frames reads exactly 1007; any other value
     * gives false.
     */
    static boolean isLoginTimerElapsed(int unused) {
        if (CameraUtil.loginTimer == null) {
            return false;
        } else {
            if (90863237 * CameraUtil.loginTimer.frames >= 2000) {
                CameraUtil.loginTimer.frames -= -94439024;
            }

            return 90863237 * CameraUtil.loginTimer.frames == 1007 ? true : false;
        }
    }

}
