/*
 * Runs a client login handshake as a state machine that advances one step per call, and keeps the
 * session state it needs in static fields. An entry method such as connectWithName, loginWithToken
 * or connectIpLogin picks a connection mode and a connection; applyLoginParams then stores the
 * credentials and key and puts loginState at its starting value. processLoginPackets, or one of
 * its two near-identical siblings, is then called repeatedly. Each state waits until enough bytes
 * are buffered, reads them and sets the next state, while a tick count and a retry count bound the
 * whole attempt. buildHandshakePacket creates the four handshakeKeys seeds that later states use
 * to decode replies and to build both stream ciphers, and the array is then dropped. The class
 * also holds a session teardown, a cache fingerprint writer, a menu click dispatcher and a few
 * script stack helpers.
 */
import java.io.IOException;
import java.net.URL;
import java.security.SecureRandom;

/**
 * Plain state numbers for the login handshake. loginState, connectionMode and the other
 * counters are stored multiplied by a constant, and every read multiplies by the paired constant
 * before comparing with these.
 */
public class LoginManager {
   /**
    * Connection mode compared against -1851175135 * connectionMode. The handshake picks its
    * endpoint, packet layout and timeout rules by mode.
    */
   static final int MODE_281 = 281;
   /**
    * The second connection mode. In this mode setPendingValueA and its siblings write flagValue,
    * and applyLoginParams keeps lastStatus, priorityLevel and pendingParamB from the previous
    * attempt. A status of 49 outside gameState 14 keeps the handshake waiting instead of failing
    * it.
    */
   static final int MODE_117 = 117;
   /**
    * State numbers that processLoginPackets and its siblings compare against loginState *
    * 1123023865. The state blocks are separate if statements in a fixed order, not an else-if
    * chain. A block that sets a new state without returning therefore lets any later block for
    * that new state run during the same call.
    */
   static final int STATE_136 = 136;
   static final int STATE_158 = 158;
   static final int STATE_160 = 160;
   static final int STATE_175 = 175;
   static final int STATE_196 = 196;
   static final int STATE_187 = 187;
   static final int STATE_206 = 206;
   static final int STATE_222 = 222;
   static final int STATE_215 = 215;
   static final int STATE_238 = 238;
   static final int STATE_243 = 243;
   static final int STATE_257 = 257;
   static final int STATE_263 = 263;
   static final int STATE_33 = 33;
   static final int STATE_141 = 141;
   /**
    * Split point for the first-attempt timeout: while retryCount is still zero, states numbered
    * below this one give up after 500 ticks. This is also the state that reads the one-byte login
    * status after the main packet has been sent.
    */
   static final int STATE_93 = 93;
   /**
    * Checked in the same guard as STATE_6. While loginState reads this value, processLoginPackets
    * returns at once, counts no ticks and cannot time out.
    */
   static final int STATE_100 = 100;
   static final int STATE_123 = 123;
   static final int STATE_42 = 42;
   static final int STATE_52 = 52;
   /**
    * Also the state that consumes reply bytes one at a time until a 1 arrives, and the lower bound
    * of the long reconnect timeout.
    */
   static final int STATE_62 = 62;
   static final int STATE_73 = 73;
   /**
    * The idle state. While loginState reads it, processLoginPackets does nothing, the flush
    * methods and resetLoginSequence skip closing the connection, and isLoginIdle returns false.
    */
   static final int STATE_6 = 6;
   static final int STATE_81 = 81;
   /**
    * The opening state: it opens the socket for the current mode and sends the first request. Its
    * block is the first state block checked after the timeout step.
    */
   static final int STATE_14 = 14;
   /**
    * Not read by any method here.
    */
   static final int CONST_116 = 116;
   static final int CONST_4 = 4;
   // Source for the session key seeds sent in the handshake block.
   private static final SecureRandom KEY_RANDOM = new SecureRandom();
   /**
    * Not referenced by any method here.
    */
   public static GroupEntryCache loginConnection;
   /**
    * The connection a login runs on: client.gameConnection or client.connection, chosen when the
    * login starts.
    */
   public static OutgoingPacketQueue activeConnection;
   /**
    * MODE_281 or MODE_117, stored scaled: reads multiply by -1851175135.
    */
   static int connectionMode;
   /**
    * Length of the session block, stored scaled. STATE_141 fills it from one unsigned byte, so the
    * block is at most 255 bytes. STATE_158 reads it back through 975795471 to know how many bytes
    * to wait for.
    */
   static int expectedLength;
   /**
    * An int from the mode-117 session block, stored scaled. STATE_158 reads it back through
    * 46013995 and passes it to the HostNameResolver that it starts on a new thread.
    */
   static int workerParam;
   /**
    * One unsigned byte from the mode-117 session block, stored scaled, read right after the
    * resolver thread starts.
    */
   static int counter;
   /**
    * An unsigned short from the mode-117 session block, stored scaled, read just before
    * workerParam.
    */
   static int tickCount;
   /**
    * An int from the mode-117 session block, stored scaled, read after the player name and before
    * the world id.
    */
   static int frameCount;
   /**
    * An unsigned short from the mode-117 session block, stored scaled, read just before the
    * strict-mode byte.
    */
   static int capacity;
   /**
    * Set in STATE_158 as the server time minus Clock.currentTimeAdjusted() minus one more long
    * from the block, then stored scaled. For example, plain values of 5000, 3000 and 500 give 1500
    * before scaling.
    */
   static long clockOffset;
   /**
    * The 8-byte time from the mode-117 session block, stored scaled. clockOffset is computed from
    * it in the very next statement, so the two are set together.
    */
   static long serverTime;
   /**
    * An int from the mode-117 session block, stored scaled. It is read right after the flags byte
    * that sets client.zapEnabled and client.optionEnabled.
    */
   static int accountFlags;
   /**
    * Stored scaled; reads multiply by -890240939. Both reset methods and applyLoginParams restore
    * exactly this value, so keep them in step if it changes.
    */
   static int loginIndex = 91423491;
   /**
    * Stored scaled; reads multiply by 7657550758800113679L. A recovered value of -1 makes the
    * login packet carry the username instead of an 8-byte key, and a negative value makes the
    * token logins report status 35 and stop.
    */
   static long sessionKey = 4619491366376231185L;
   /**
    * Second half of the session key, stored scaled. The key logins load it from client.rsaKey, or
    * STATE_73 loads it from its 16 bytes. buildLoginPacket writes it as a long inside its block,
    * and resetSessionKeys sets it back to 0.
    */
   static long sessionKeyHigh = 0L;
   /**
    * Written into a fresh STATE_81 packet only when the session key recovers to -1; otherwise that
    * packet carries the 8-byte key instead. applyLoginParams, the submit methods and the clear
    * methods overwrite it.
    */
   public static String username = "";
   /**
    * Sent only inside buildLoginPacket's block, before writeRsaAlt runs over that block.
    * applyLoginParams requires it to be non-empty for a named login.
    */
   public static String password = "";
   /**
    * Counts up while a handshake state waits. processLoginPackets compares it with a 500, 2000 or
    * 6000 limit and zeroes it whenever a retry starts.
    */
   static int timeoutTicks = 0;
   /**
    * Retries of the whole handshake. A fourth attempt is never made: at three, a timeout reports
    * -5 and an I/O failure reports -4.
    */
   static int retryCount = 0;
   /**
    * Stored scaled. STATE_196 fills it from the first reply byte for both reply 29 and reply 45.
    * applyLoginParams puts it back to this value at each start outside mode 117.
    */
   public static int priorityLevel = 1501309619;
   /**
    * When set, login status 2 restarts the handshake once and clears this flag instead of
    * finishing.
    */
   static boolean pendingFlag = false;
   public static int loginFlags = 1595730969;
   /**
    * The mode-117 marker, stored scaled and read through -674336203. While it reads 49 or 52 the
    * timeout count stops, and 52 also silences the status-49 report. resetLoginState and the
    * setPendingValue methods write it.
    */
   public static int flagValue = 1886019526;
   /**
    * The mode-281 marker, stored scaled and read through 1364351529. While it reads 42 the timeout
    * count stops. resetLoginState and the setPendingValue methods write it.
    */
   public static int pendingParamA = -204194866;
   /**
    * Filled by STATE_196 for reply 45 from two big-endian bytes, stored scaled. applyLoginParams
    * resets it at each start outside mode 117, so in mode 117 it survives from one attempt to the
    * next.
    */
   public static int pendingParamB = -1295698905;
   /**
    * The 4-byte int that STATE_243 reads after status 53, stored scaled. Nothing here resets it,
    * so it keeps the last value received.
    */
   public static int extraValue = 0;
   /**
    * Four session key seeds from buildHandshakePacket. STATE_52 and STATE_73 use them to decode
    * server data, STATE_81 uses them for the ciphers, and it is then set to null. A new handshake
    * packet must be built before the next pass through those states.
    */
   static int[] handshakeKeys;
   /**
    * Copied from applyLoginParams' anonymousLogin argument. When true, an empty name and password
    * are accepted and loginIndex is left alone. It is also one of the conditions for the single
    * status-35 switch to a reconnect.
    */
   static boolean anonymous = false;
   /**
    * Stored scaled. STATE_123 saves the byte that follows status 21 here, and applyLoginParams
    * zeroes it at each start outside mode 117.
    */
   public static int lastStatus = 0;
   /**
    * Current handshake state, stored scaled; every comparison multiplies it by 1123023865. The
    * initializer value is the one that the reset methods and every ending branch of
    * processLoginPackets write back.
    */
   static int loginState = 1559168438;
   /**
    * Selects the reconnect path in several places. STATE_14 sends the seeded block instead of a
    * bare type byte, STATE_33 picks a different next state, STATE_81 leaves out the credential
    * section, and the timeout can rise to 6000 ticks.
    */
   static boolean reconnecting = false;
   static boolean loginActive = false;
   public static int loginSequence = 1330220710;
   public static int loginMarker = -853733539;
   /**
    * Filled from a big-endian 2-byte reply in STATE_215 and stored scaled.
    */
   public static int serverPort = 0;

   /**
    * Logs in with a name and secret over client.gameConnection in the mode stored as -945632519. The
    * trailing -1L means "no saved key", so the username is sent instead.
    */
   static boolean connectWithName(String name, String secret) {
      // The mode and connection are set before applyLoginParams runs. That method reads
      // connectionMode to decide what to reset, and it clears busy on whatever activeConnection
      // holds.
      connectionMode = -945632519;
      activeConnection = client.gameConnection;
      // The login is non-anonymous, so an empty name or secret is refused with status 3, and
      // loginIndex is put back to its initial value.
      return applyLoginParams(false, false, name, secret, -1L);
   }

   /**
    * Only modes 117 and 281 keep the value; any other mode ignores it. In mode 117, flagValue of
    * 49 or 52 stops the handshake tick count, and in mode 281, pendingParamA of 42 does the same.
    */
   static void setPendingValueA(int value) {
      // Checked in this order: mode 117 writes flagValue, mode 281 writes pendingParamA, and any
      // other mode leaves both fields as they are. The value is stored scaled, so readers must go
      // through the paired multiplier rather than compare the raw field.
      if (MODE_117 == -1851175135 * connectionMode) {
         flagValue = 1204473885 * value;
      } else if (MODE_281 == connectionMode * -1851175135) {
         pendingParamA = value * 102097433;
      }

   }

   /**
    * Picks the login path in a fixed order: key bytes first, then a set loginIndex, then the
    * stored username and password.
    */
   static boolean isLoginPending() {
      return null != client.rsaKey?loginWithToken():(-890240939 * loginIndex != -1?loginWithTokenNoCheck():connectWithName(username, password));
   }

   /**
    * Makes the same choice as isLoginPending. A non-null client.rsaKey comes first, then a
    * loginIndex that does not read -1, and only then the stored username and password. The boolean
    * returned is whatever the chosen login method returns.
    */
   static boolean isLoginBlocked() {
      // None of the three paths does any I/O. They only prepare loginState and the related fields,
      // so the handshake itself starts on the next processLoginPackets call.
      return null != client.rsaKey?loginWithToken():(-890240939 * loginIndex != -1?loginWithTokenNoCheck():connectWithName(username, password));
   }

   /**
    * Same selection as isLoginBlocked, with the loginIndex comparison written with -1 on the left.
    * The three branches and their order are unchanged.
    */
   static boolean isLoginWaiting() {
      return null != client.rsaKey?loginWithToken():(-1 != -890240939 * loginIndex?loginWithTokenNoCheck():connectWithName(username, password));
   }

   /**
    * Restores the values that mean "no login running" for loginState, pendingParamA and flagValue.
    * processLoginPackets does nothing while loginState reads STATE_6.
    */
   public static final void resetLoginState() {
      // Only these three fields are reset. The connection, both counters, the credentials and the
      // keys stay as they were, and no connection is closed here.
      loginState = 1559168438;
      pendingParamA = -204194866;
      flagValue = 1886019526;
   }

   /**
    * Writes the same three values as resetLoginState, so afterwards neither mode marker stops the
    * tick count.
    */
   public static final void resetLoginCounters() {
      loginState = 1559168438;
      pendingParamA = -204194866;
      flagValue = 1886019526;
   }

   /**
    * Same three assignments as resetLoginState and resetLoginCounters. The connection is not
    * closed here, unlike flushLoginBuffer, which closes it before calling resetLoginState.
    */
   public static final void resetLoginDefaults() {
      loginState = 1559168438;
      pendingParamA = -204194866;
      flagValue = 1886019526;
   }

   /**
    * Clears the stored credentials. A later applyLoginParams call without the anonymous flag then
    * fails with status 3 unless new ones are given.
    */
   static void clearCredentials() {
      // Empty strings are stored rather than null. A later isLoginPending call that falls back to
      // connectWithName(username, password) then reaches the empty-credential check and reports
      // status 3 instead of failing on null.
      password = "";
      username = "";
   }

   /**
    * Log in with a saved key. When key bytes exist they overwrite both session key halves (two
    * longs, low half first) before the sign check. A negative key reports status 35 and returns
    * false without connecting.
    */
   static boolean loginWithToken() {
      // The mode and connection are fixed first, so applyLoginParams clears busy on
      // client.gameConnection and STATE_14 later opens this mode's endpoint.
      connectionMode = -945632519;
      activeConnection = client.gameConnection;
      // Without key bytes, the sessionKey and sessionKeyHigh already stored are used as they are,
      // for example the halves that STATE_73 read during an earlier reconnect.
      if(client.rsaKey != null) {
         // The key bytes are read as two longs in order: the first becomes sessionKey and the
         // second becomes sessionKeyHigh.
         PacketBuffer keyBuffer = new PacketBuffer(client.rsaKey);
         // Each half is multiplied by its field's storing constant, so reads through the paired
         // constant give back the long that was read.
         sessionKey = keyBuffer.readLong((byte)-34) * -4619491366376231185L;
         sessionKeyHigh = keyBuffer.readLong((byte)-17) * 2393606332861834889L;
      }

      // The sign test is made on the recovered key, so the no-saved-key value -1 is refused here
      // like any other negative key. loginWithTokenNoCheck is the path that lets -1 through.
      if(7657550758800113679L * sessionKey < 0L) {
         DisabledSetting.triggerEntry(35, (short)-6198);
         return false;
      } else {
         // Anonymous, with an empty name and secret, so the empty-credential check is skipped and
         // loginIndex is kept. The recovered key is passed back for applyLoginParams to store
         // again.
         return applyLoginParams(false, true, "", "", 7657550758800113679L * sessionKey);
      }
   }

   /**
    * Same steps as loginWithToken on client.gameConnection: both halves come from client.rsaKey
    * when present, a negative key gives status 35 and false, and any other key starts an anonymous
    * login with that key.
    */
   static boolean loginWithTokenRetry() {
      connectionMode = -945632519;
      activeConnection = client.gameConnection;
      if(client.rsaKey != null) {
         PacketBuffer keyBuffer = new PacketBuffer(client.rsaKey);
         sessionKey = keyBuffer.readLong((byte)-97) * -4619491366376231185L;
         sessionKeyHigh = keyBuffer.readLong((byte)-95) * 2393606332861834889L;
      }

      if(7657550758800113679L * sessionKey < 0L) {
         DisabledSetting.triggerEntry(35, (short)-14660);
         return false;
      } else {
         return applyLoginParams(false, true, "", "", 7657550758800113679L * sessionKey);
      }
   }

   /**
    * Skips the sign check. A key of -1 is passed on with reconnect set to true.
    */
   static boolean loginWithTokenNoCheck() {
      // Does not read client.rsaKey. It works with whatever sessionKey already holds, for example
      // a key left by STATE_73 or by resetSessionKeys.
      connectionMode = -945632519;
      activeConnection = client.gameConnection;
      // The reconnect argument is true exactly when the stored key recovers to -1. No sign test is
      // made here, so any other key, including a negative one, starts a fresh anonymous login.
      return applyLoginParams(-1L == 7657550758800113679L * sessionKey, true, "", "", 7657550758800113679L * sessionKey);
   }

   /**
    * Only acts while a login is running (loginState not STATE_6). It then closes the connection,
    * runs resetLoginState, and lets VarpCache re-check the login state, in that order.
    */
   public static final void flushLoginBuffer() {
      // The guard relies on activeConnection having been set by a login start. Once loginState is
      // anything but STATE_6, the connection is closed before the state is reset.
      if(STATE_6 != loginState * 1123023865) {
         activeConnection.closeRequest(-1077096665);
         resetLoginState();
         // checkLoginState runs last, so it already sees the restored loginState and markers.
         VarpCache.checkLoginState(-2040277516);
      }

   }

   /**
    * Same guard as flushLoginBuffer, with the same three steps in the same order: close
    * activeConnection, call resetLoginState, then call VarpCache.checkLoginState.
    */
   public static final void flushLoginBufferRetry() {
      if(STATE_6 != loginState * 1123023865) {
         activeConnection.closeRequest(-1077096665);
         resetLoginState();
         VarpCache.checkLoginState(-1067411127);
      }

   }

   /**
    * True whenever loginState is anything but STATE_6, including while a handshake is in progress.
    */
   public static final boolean isLoginIdle() {
      return loginState * 1123023865 != STATE_6;
   }

   /**
    * Same effect as clearCredentials: both stored credentials become empty strings, not null.
    */
   static void clearCredentialsFields() {
      password = "";
      username = "";
   }

   /**
    * Same flow as loginWithToken: key halves come from client.rsaKey when present, a negative key
    * gives status 35 and false, and any other key starts an anonymous login on
    * client.gameConnection.
    */
   static boolean loginWithTokenAlt() {
      connectionMode = -945632519;
      activeConnection = client.gameConnection;
      if(client.rsaKey != null) {
         PacketBuffer keyBuffer = new PacketBuffer(client.rsaKey);
         sessionKey = keyBuffer.readLong((byte)-76) * -4619491366376231185L;
         sessionKeyHigh = keyBuffer.readLong((byte)-59) * 2393606332861834889L;
      }

      if(7657550758800113679L * sessionKey < 0L) {
         DisabledSetting.triggerEntry(35, (short)117);
         return false;
      } else {
         return applyLoginParams(false, true, "", "", 7657550758800113679L * sessionKey);
      }
   }

   /**
    * Names over 320 characters and a false canUseLoginFeature gate both return silently, leaving the stored
    * credentials untouched. Both credentials are stored before ConnectionBase.setGameState(3) runs, so code triggered by
    * that call sees the new values.
    */
   public static void submitCredentials(String name, String secret) {
      // A null name throws a NullPointerException here, before any state has changed. A name of
      // exactly 320 characters is still accepted.
      if(name.length() > 320) {
         return;
      }

      // canUseLoginFeature requires gameState 11 with both of its checks false. In any other case
      // the stored credentials stay as they were.
      if(!canUseLoginFeature()) {
         return;
      }

      // client.connection is closed first, then AnimatedFloat.resetClock runs, and only after that
      // are the credentials replaced.
      client.connection.closeRequest(-1077096665);
      AnimatedFloat.resetClock(-899428766);
      username = name;
      password = secret;
      // Game state 3 is one of the states that dispatchLoginStatus answers with 11.
      ConnectionBase.setGameState(3, -1234756081);
   }

   /**
    * Tears down the world state for a fresh session. The screenHandlerA connection is closed
    * first, so nothing arrives while the tables below are being emptied.
    */
   static void resetGameStateFull() {
      // StartupState.resetClientState runs only when the game state reads 0; every other state
      // goes straight to closing the connection.
      if(-990390625 * client.gameState == 0) {
         StartupState.resetClientState(-1430538722);
      }

      client.connection.closeRequest(-1077096665);
      ViewportController.resetSessionState(2112480108);
      LookupEnum.forceReload = true;
      SlotEffect.initPendingQueue(699208815);

      int index;
      // Clears every slot up to the array's own length, unlike the fixed-count loops further down,
      // which assume their array sizes.
      for(index = 0; index < client.effects.length; ++index) {
         client.effects[index] = null;
      }

      client.targetingMode = false;
      // Fresh random camera offsets per session. The plain ranges are -50..49, -55..54, -40..39,
      // -60..59 and -20..9.
      client.cameraDriftX = ((int)(Math.random() * 100.0D) - 50) * -547517375;
      client.cameraDriftY = ((int)(Math.random() * 110.0D) - 55) * 1727589169;
      client.angleBase = ((int)(Math.random() * 80.0D) - 40) * -2130122311;
      client.cameraYaw = ((int)(Math.random() * 120.0D) - 60) * -2121460921;
      client.cameraPitchOffset = ((int)(Math.random() * 30.0D) - 20) * 11247667;
      // Wraps into 0..16383. For example, a raw -80 becomes -80 & 16383 = 16304.
      client.cameraPitch = (int)(Math.random() * 160.0D) - 80 & 16383;
      CameraBase.resetSharedCounters((byte)4);

      // players is taken to hold 2048 entries. A smaller array would throw here.
      for(index = 0; index < 2048; ++index) {
         client.players[index] = null;
      }

      ComponentLoader.localPlayer = null;
      // Both entity counts are zeroed in the same pass that clears the lists and caches below.
      client.npcIndexCount = 0;
      client.entityCount2 = 0;
      client.npcList.clearAll();
      client.effectQueue.clearAll(-979312097);
      client.objectCache.clearAll();
      client.floatingTexts.clear((byte)-114);
      client.locCache.clearAll();
      // Fresh empty lists replace the old ones rather than clearing them in place, so code still
      // holding a reference to an old list keeps its contents.
      TemporaryLoc.temporaryLocs = new LinkedNodeList();
      TemporaryLoc.persistentLocs = new LinkedNodeList();
      // Ten static counters in other classes go back to zero here.
      ActionKind.sceneX = 0;
      ActionKind.sharedTick = 0;
      ErrorFormatter.errorCount = 0;
      ActivityTracker.activeCount = 0;
      PendingTracker.pendingCount = 0;
      ActionQueue.queueCount = 0;
      CountedLinkNode.count = 0;
      OutgoingPacketType.instanceCount = 0;
      Transform2D.nextId = 0;
      ModeType.sharedCounter = 0;
      // The root interface slot is cleared only when rootInterfaceId recovers to something other
      // than -1. The field itself is overwritten after the loop either way.
      if(560603547 * client.rootInterfaceId != -1) {
         Movement.clearSlot(client.rootInterfaceId * 560603547, -1903562902);
      }

      // When f() reports false, iteration restarts from the first node. The loop ends when p() or
      // x() returns null.
      for(LinkedNodeWithPosition node = (LinkedNodeWithPosition)client.subInterfaces.firstNode(-1205724261); null != node; node = (LinkedNodeWithPosition)client.subInterfaces.nextNode(-1128161657)) {
         // isLinked is checked on the node just reached. A node that is no longer linked sends the
         // walk back to firstNode, and an empty table ends it.
         if(!node.isLinked((short)-12067)) {
            node = (LinkedNodeWithPosition)client.subInterfaces.firstNode(177274932);
            if(null == node) {
               break;
            }
         }

         TypeConstant.unregisterIfEmpty(node, true, false, -2024689998);
      }

      client.rootInterfaceId = 182362989;
      // The old table is dropped after the loop, so anything lh.lv left in it is discarded.
      client.subInterfaces = new CacheTable(8);
      MapRegionUtil.initResourceArrays(-712338671);
      client.loadingWidget = null;

      // Three parallel arrays are reset together over eight entries, so each must hold at least 8:
      // names become null, hidden flags become false and cursor indexes become -1.
      for(index = 0; index < 8; ++index) {
         client.modeNames[index] = null;
         client.hiddenFlags[index] = false;
         client.cursorIndex[index] = -1;
      }

      RecordDefinition.clearResource(-502171789);
      client.cursorEnabled = true;

      // All 112 entries become true. dirtyFlags must hold at least 112 entries, or this loop
      // throws ArrayIndexOutOfBoundsException.
      for(index = 0; index < 112; ++index) {
         client.dirtyFlags[index] = true;
      }

      // Six new LocationFlags objects replace the old ones instead of being reset in place.
      for(index = 0; index < 6; ++index) {
         client.trackedSlots[index] = new LocationFlags();
      }

      client.worldMap.getAnimator(-1680099129).enableReset((byte)118);
      client.needsRedraw = true;
      // One 256-entry array is shared by four holders, so a write through any of them is seen by
      // all.
      short[] palette = new short[256];
      Widget.recolorPalette = palette;
      LocDefinitionLoader.shortArray = palette;
      LocationDefinition.colorLookup = palette;
      AudioResampler.sharedBuffer = palette;
      // The default text is looked up for the current TextUtil.language, so a language change
      // before this call changes the stored string.
      LittleEndianReader.sharedString = LocalizedText.DEFAULT_TEXT.get(TextUtil.language, 987544157);
      ClientState.settings.readPacketData(ClientState.settings.wardrobe, ClientState.settings.wardrobeCopy.getRawValueC(-514509765), (byte)14);
      client.interfaceUpdateCount = 0;
      CircularStreamBuffer.clearCaches(2024703971);
      MapState.pendingBlock = null;
      // The last update time goes back to 0L as the final step of the teardown.
      AnimatedFloat.lastUpdateTime = 0L;
   }

   /**
    * Always throws Error. Error is not a RuntimeException, so the wrap handler never runs and no
    * instance can be made.
    */
   LoginManager() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "b.<init>(" + ')');
      }
   }

   /**
    * Restores the same initial values as the field declarations for sessionKey, sessionKeyHigh and
    * loginIndex.
    */
   static final void resetSessionKeys() {
      // Does not touch loginState, so a handshake already running continues with the restored key
      // values.
      sessionKey = 4619491366376231185L;
      sessionKeyHigh = 0L;
      loginIndex = 91423491;
   }

   /**
    * Same guard, and the same close, reset and check sequence, as flushLoginBuffer.
    */
   public static final void flushLoginBufferFast() {
      if(STATE_6 != loginState * 1123023865) {
         activeConnection.closeRequest(-1077096665);
         resetLoginState();
         VarpCache.checkLoginState(-793827745);
      }

   }

   /**
    * Same as connectWithName, but uses the other mode (-1020400939) over client.connection.
    */
   static boolean connectIpLogin(String name, String secret) {
      // Sets the mode before the connection, then starts a non-anonymous login. The trailing -1L
      // makes STATE_81 send the username instead of 8 key bytes.
      connectionMode = -1020400939;
      activeConnection = client.connection;
      return applyLoginParams(false, false, name, secret, -1L);
   }

   /**
    * Same body as connectIpLogin: mode -1020400939 on client.connection, with a non-anonymous
    * login and no saved key.
    */
   static boolean connectIpLoginRetry(String name, String secret) {
      connectionMode = -1020400939;
      activeConnection = client.connection;
      return applyLoginParams(false, false, name, secret, -1L);
   }

   /**
    * Same guard, and the same close, reset and check sequence, as flushLoginBuffer. Nothing
    * happens while loginState reads STATE_6.
    */
   public static final void flushLoginBufferSafe() {
      if(STATE_6 != loginState * 1123023865) {
         activeConnection.closeRequest(-1077096665);
         resetLoginState();
         VarpCache.checkLoginState(-1662514393);
      }

   }

   /**
    * Uses the same mode and connection as connectWithName, not those of connectIpLogin, then
    * starts a non-anonymous login with no saved key.
    */
   static boolean connectIpLoginAlt(String name, String secret) {
      connectionMode = -945632519;
      activeConnection = client.gameConnection;
      return applyLoginParams(false, false, name, secret, -1L);
   }

   /**
    * Writes the same three values as resetSessionKeys and also leaves loginState untouched.
    */
   static final void resetSessionKeysAlt() {
      sessionKey = 4619491366376231185L;
      sessionKeyHigh = 0L;
      loginIndex = 91423491;
   }

   /**
    * With SortedEntryList.isSpecialType true, qa.fl gets 3 when screenHandlerA.k returns null and 2 otherwise. gameState
    * 3, 4 and 14 all send 11. Any other state sends nothing.
    */
   static void dispatchLoginStatus() {
      // The special-type test is made first, so a game state it accepts never reaches the checks
      // for 3, 4 and 14.
      if(SortedEntryList.isSpecialType(client.gameState * -990390625, (short)8448)) {
         // A null request on client.connection picks game state 3; an existing request picks 2.
         if(client.connection.getRequest((byte)88) == null) {
            ConnectionBase.setGameState(3, -153726950);
         } else {
            ConnectionBase.setGameState(2, 224653950);
         }
      } else if(3 != -990390625 * client.gameState && 4 != -990390625 * client.gameState) {
         if(client.gameState * -990390625 == 14) {
            ConnectionBase.setGameState(11, -479148708);
         }
      } else {
         ConnectionBase.setGameState(11, 1902331337);
      }

   }

   /**
    * Unlike submitCredentials, this does not close client.connection, and the new game state is 4
    * rather than 3.
    */
   public static void submitCredentialsRetry(String name, String secret) {
      // A null name throws here, before the feature check and before anything is stored.
      if(name.length() > 320) {
         return;
      }

      if(!canUseLoginFeature()) {
         return;
      }

      AnimatedFloat.resetClock(-613699179);
      username = name;
      password = secret;
      // dispatchLoginStatus answers game state 4 with 11, just as it does for 3.
      ConnectionBase.setGameState(4, -175771384);
   }

   /**
    * Prepares a handshake; it does not start any I/O. Without the anonymous flag, loginIndex is
    * reset. Username, password and key are stored even when the call then fails.
    */
   static boolean applyLoginParams(boolean reconnect, boolean anonymousLogin, String name, String secret, long key) {
      // reconnecting is assigned before the credential check, so a refused call still leaves the
      // new flag in place.
      reconnecting = reconnect;
      // Only named logins reset loginIndex. The anonymous key logins keep it, so the reconnect
      // block in STATE_14 can write it.
      if(!anonymousLogin) {
         loginIndex = 91423491;
      }

      anonymous = anonymousLogin;
      username = name;
      password = secret;
      // The key is stored scaled and read back through 7657550758800113679L. For example,
      // connectWithName passes -1, which STATE_81 later reads back as -1 and answers by writing
      // the username.
      sessionKey = -4619491366376231185L * key;
      // A non-anonymous login with an empty name or password reports status 3 and leaves
      // loginState as it was.
      if(!anonymous && (username.equals("") || password.equals(""))) {
         // Status 3 is reported before VarpCache.checkLoginState runs. activeConnection and both
         // counters are not touched on this path.
         DisabledSetting.triggerEntry(3, (short)-13339);
         VarpCache.checkLoginState(1817011747);
         return false;
      } else {
         // In mode 117, lastStatus, priorityLevel and pendingParamB keep their previous values
         // across attempts.
         if(MODE_117 != connectionMode * -1851175135) {
            lastStatus = 0;
            priorityLevel = 1501309619;
            pendingParamB = -1295698905;
         }

         // busy is cleared on the connection the caller chose, which is why each entry method
         // assigns activeConnection before calling this.
         activeConnection.busy = false;
         // Status -3 is reported on each successful start, before loginState changes.
         DisabledSetting.triggerEntry(-3, (short)-22679);
         // Moves to the first handshake state and zeroes both counters. Every retry path in
         // processLoginPackets sets this same value.
         loginState = 774748158;
         timeoutTicks = 0;
         retryCount = 0;
         return true;
      }
   }

   /**
    * Same steps as loginWithToken: client.rsaKey halves are used when present, a negative key
    * gives status 35 and false, and any other key starts an anonymous login on
    * client.gameConnection.
    */
   static boolean loginWithTokenFallback() {
      connectionMode = -945632519;
      activeConnection = client.gameConnection;
      if(client.rsaKey != null) {
         PacketBuffer keyBuffer = new PacketBuffer(client.rsaKey);
         sessionKey = keyBuffer.readLong((byte)-102) * -4619491366376231185L;
         sessionKeyHigh = keyBuffer.readLong((byte)-126) * 2393606332861834889L;
      }

      if(7657550758800113679L * sessionKey < 0L) {
         DisabledSetting.triggerEntry(35, (short)-12960);
         return false;
      } else {
         return applyLoginParams(false, true, "", "", 7657550758800113679L * sessionKey);
      }
   }

   /**
    * Same body as connectIpLogin: mode -1020400939 on client.connection, with no saved key.
    */
   static boolean connectIpLoginFallback(String name, String secret) {
      connectionMode = -1020400939;
      activeConnection = client.connection;
      return applyLoginParams(false, false, name, secret, -1L);
   }

   /**
    * Same steps as submitCredentials: size check, feature check, close client.connection, reset
    * the clock, store both credentials, then set game state 3.
    */
   public static void submitCredentialsNow(String name, String secret) {
      if(name.length() > 320) {
         return;
      }

      if(!canUseLoginFeature()) {
         return;
      }

      client.connection.closeRequest(-1077096665);
      AnimatedFloat.resetClock(-2016151654);
      username = name;
      password = secret;
      ConnectionBase.setGameState(3, -1722728864);
   }

   /**
    * Same steps as applyLoginParams, in the same order: flags, loginIndex for named logins,
    * credentials and key, the empty check, the mode-dependent resets, then the starting state with
    * zeroed counters.
    */
   static boolean applyLoginParamsRetry(boolean reconnect, boolean anonymousLogin, String name, String secret, long key) {
      reconnecting = reconnect;
      if(!anonymousLogin) {
         loginIndex = 91423491;
      }

      anonymous = anonymousLogin;
      username = name;
      password = secret;
      sessionKey = -4619491366376231185L * key;
      if(!anonymous && (username.equals("") || password.equals(""))) {
         DisabledSetting.triggerEntry(3, (short)-7834);
         VarpCache.checkLoginState(-704264782);
         return false;
      } else {
         if(MODE_117 != connectionMode * -1851175135) {
            lastStatus = 0;
            priorityLevel = 1501309619;
            pendingParamB = -1295698905;
         }

         activeConnection.busy = false;
         DisabledSetting.triggerEntry(-3, (short)-159);
         loginState = 774748158;
         timeoutTicks = 0;
         retryCount = 0;
         return true;
      }
   }

   /**
    * Same body as applyLoginParams. A refused call here also leaves the flags, credentials and key
    * stored, with loginState unchanged.
    */
   static boolean applyLoginParamsFast(boolean reconnect, boolean anonymousLogin, String name, String secret, long key) {
      reconnecting = reconnect;
      if(!anonymousLogin) {
         loginIndex = 91423491;
      }

      anonymous = anonymousLogin;
      username = name;
      password = secret;
      sessionKey = -4619491366376231185L * key;
      if(!anonymous && (username.equals("") || password.equals(""))) {
         DisabledSetting.triggerEntry(3, (short)-16046);
         VarpCache.checkLoginState(1722728759);
         return false;
      } else {
         if(MODE_117 != connectionMode * -1851175135) {
            lastStatus = 0;
            priorityLevel = 1501309619;
            pendingParamB = -1295698905;
         }

         activeConnection.busy = false;
         DisabledSetting.triggerEntry(-3, (short)-32692);
         loginState = 774748158;
         timeoutTicks = 0;
         retryCount = 0;
         return true;
      }
   }

   // Advances the login handshake by one step; each block handles one value of loginState.
   static final void processLoginPackets() {
      // STATE_6 and STATE_100 both mean "nothing to do".
      if(loginState * 1123023865 != STATE_6 && STATE_100 != loginState * 1123023865) {
         // Only IOException is caught below. A RuntimeException or Error from any state, such as
         // the length checks in STATE_160 and STATE_206, reaches the caller instead.
         try {
            int timeout;
            // Before the first retry, early states (below STATE_93) time out after 500 ticks.
            // Later states and all retries allow 2000.
            if(retryCount * -1162186937 == 0 && loginState * 1123023865 < STATE_93) {
               // For example, retryCount 0 in a state below STATE_93 gives 500, while the same
               // state after one retry gives 2000.
               timeout = 500;
            } else {
               timeout = 2000;
            }

            // A reconnect at or past STATE_62 gets 6000 ticks.
            if(reconnecting && loginState * 1123023865 >= STATE_62) {
               timeout = 6000;
            }

            // The tick count only advances when the mode-specific marker is unset: pendingParamA
            // 42 or loginState STATE_215 in mode 281, flagValue 49 or 52 in mode 117. With the
            // marker set, the handshake never times out.
            if(MODE_281 == -1851175135 * connectionMode && loginState * 1123023865 != STATE_215 && pendingParamA * 1364351529 != 42 || MODE_117 == connectionMode * -1851175135 && -674336203 * flagValue != 49 && -674336203 * flagValue != 52) {
               // The counter moves by one fixed stored step per counted call, and is read back
               // through -665063619 when compared with the limit.
               timeoutTicks -= 39788523;
            }

            // On timeout the connection is closed first. After three retries the attempt ends with
            // status -5. Otherwise the endpoint for the current mode runs b(), both counters are
            // reset, and the handshake restarts from the opening state.
            if(timeoutTicks * -665063619 > timeout) {
               // The socket is closed before the retry decision, so a final timeout also leaves
               // the connection closed.
               activeConnection.closeRequest(-1077096665);
               // For example, after three earlier retries this reads 3, reports -5 and returns
               // without rotating the endpoint.
               if(retryCount * -1162186937 >= 3) {
                  loginState = 1559168438;
                  DisabledSetting.triggerEntry(-5, (short)-23734);
                  VarpCache.checkLoginState(604743157);
                  return;
               }

               if(MODE_281 == -1851175135 * connectionMode) {
                  // rotateConnectionMode runs before the restart, on the endpoint that belongs to
                  // this mode, the same one STATE_14 opens.
                  SortedEntryList.lastTarget.rotateConnectionMode(1259079393);
               } else {
                  VectorPhysics2.socketConnection.rotateConnectionMode(1975340871);
               }

               timeoutTicks = 0;
               // retryCount grows by one stored step per retry. Only applyLoginParams and its
               // siblings zero it again.
               retryCount -= 489256329;
               // The restart value is the same one applyLoginParams writes at a fresh start.
               loginState = 774748158;
            }

            // Opens the socket for the current mode's endpoint and sends the first request. A
            // reconnect sends a length-prefixed block; a fresh login sends only the type byte.
            if(STATE_14 == loginState * 1123023865) {
               // Mode 281 opens SortedEntryList.lastTarget and every other mode opens
               // VectorPhysics2.socketConnection. The socket and the host tag come from the same
               // endpoint in each branch.
               if(-1851175135 * connectionMode == MODE_281) {
                  activeConnection.setRequestWithTag(ConfigHolder.openConnection(SortedEntryList.lastTarget.openSocket(-672793657), 15000, 945476447), SortedEntryList.lastTarget.host, -1554636859);
               } else {
                  activeConnection.setRequestWithTag(ConfigHolder.openConnection(VectorPhysics2.socketConnection.openSocket(-672793657), 15000, 931400832), VectorPhysics2.socketConnection.host, -1915506244);
               }

               // resetQueue runs on the new connection before the first request is created and
               // pushed.
               activeConnection.resetQueue(379719596);
               OutgoingPacket request = OutgoingPacket.createEmpty();
               if(reconnecting) {
                  // Reconnect layout: type byte, length placeholder, the ints 798 and 1, a
                  // game-state byte in mode 281 only, then the seeded block.
                  request.buffer.writeByte(SlotType.TYPE_16.id * 1954940645, (byte)22);
                  // Zero placeholder. The value passed to e() below counts every byte written
                  // after blockStart, so nothing may be written between the placeholder and
                  // blockStart.
                  request.buffer.writeShort(0, -1365103778);
                  int blockStart = -1122588973 * request.buffer.position;
                  request.buffer.writeInt(798, (byte)-10);
                  request.buffer.writeInt(1, (byte)9);
                  if(MODE_281 == connectionMode * -1851175135) {
                     // 1 when the game state reads 16, else 0. In the other mode this byte is not
                     // written at all.
                     request.buffer.writeByte(client.gameState * -990390625 == 16?1:0, (byte)-13);
                  }

                  // This call replaces handshakeKeys with fresh seeds, so the states after
                  // STATE_14 decode with exactly the seeds sent in this block.
                  PacketBuffer block = buildHandshakePacket();
                  // Written right after the seeds. Key logins leave loginIndex as it was, so a
                  // chosen index is sent here.
                  block.writeByte(-890240939 * loginIndex, (byte)83);
                  // Random ints here and in the six-pass loop lie in 0..99999998, because
                  // 9.9999999E7 is truncated by the int cast.
                  block.writeShort((int)(Math.random() * 9.9999999E7D), -1283936997);
                  block.writeByte(TextUtil.language.getId((byte)77), (byte)90);
                  block.writeInt(1426514705 * client.affiliateId, (byte)-22);

                  for(int padIndex = 0; padIndex < 6; ++padIndex) {
                     block.writeInt((int)(Math.random() * 9.9999999E7D), (byte)61);
                  }

                  // client.startTime is written in recovered form, the same value buildLoginPacket
                  // writes into its block.
                  block.writeLong(client.startTime * -5497074171515106865L);
                  block.writeByte(client.currentProduct.id * -630495941, (byte)-12);
                  block.writeByte((int)(Math.random() * 9.9999999E7D), (byte)-69);
                  // ba() runs after every field of the block is written. Fields added after this
                  // call are not covered by it.
                  block.writeRsaAlt(LoginHandler.exponent, LoginHandler.modulus, -1438445959);
                  // Copies the block's first position bytes, read through -1122588973, not its
                  // whole 518-byte backing array.
                  request.buffer.writeBytes(block.data, 0, -1122588973 * block.position, (byte)0);
                  // For example, with blockStart 3 and the request ending at 135, the length
                  // written back is 132.
                  request.buffer.writeShortAt(-1122588973 * request.buffer.position - blockStart, (byte)0);
               } else {
                  // A fresh login sends just this type byte. Its seeds travel later, inside the
                  // main packet built in STATE_81.
                  request.buffer.writeByte(1954940645 * SlotType.TYPE_14.id, (byte)-12);
               }

               activeConnection.pushSegment(request, 289675277);
               activeConnection.flushPendingData((byte)31);
               // The request is pushed and flushed before the state changes, so the next state
               // only waits for the one-byte reply.
               loginState = -14508183;
            }

            if(1123023865 * loginState == STATE_33) {
               // Each read state first checks that the needed byte count is available. If not, it
               // returns and retries on the next call, keeping the same state.
               if(!activeConnection.getRequest((byte)103).hasData(1, -1446621024)) {
                  return;
               }

               // The byte lands at the start of inBuffer.data and overwrites anything an earlier
               // state left there.
               activeConnection.getRequest((byte)69).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
               activeConnection.inBuffer.position = 0;
               // Any nonzero status ends the attempt through fc.j and FrameTimer.h and closes the
               // connection. Zero continues, and a reconnect skips ahead to a different state.
               int status = activeConnection.inBuffer.readUnsignedByte((byte)-14);
               if(0 != status) {
                  loginState = 1559168438;
                  ErrorReporter.report(status, 739884071);
                  DisabledSetting.triggerEntry(status, (short)-17596);
                  activeConnection.closeRequest(-1077096665);
                  VarpCache.checkLoginState(-273708386);
                  return;
               }

               activeConnection.inBuffer.position = 0;
               // A fresh login has no seeds yet at this point; buildLoginPacket creates them when
               // STATE_81 builds the main packet. Only the reconnect path can therefore decode
               // with handshakeKeys here.
               if(reconnecting) {
                  loginState = -1970722822;
               } else {
                  loginState = -426062567;
               }
            }

            if(STATE_42 == 1123023865 * loginState) {
               if(!activeConnection.getRequest((byte)91).hasData(2, -1348933949)) {
                  return;
               }

               activeConnection.getRequest((byte)110).readFully(activeConnection.inBuffer.data, 0, 2, 1801693270);
               activeConnection.inBuffer.position = 0;
               // The 2-byte value is kept in the buffer's position field and reused by STATE_52 as
               // the number of bytes to wait for. For example, 0x00 0x20 means 32 bytes.
               activeConnection.inBuffer.position = activeConnection.inBuffer.readUnsignedShort(-1177690699) * 416850267;
               loginState = -803764524;
            }

            if(1123023865 * loginState == STATE_52) {
               // Waits for the length that STATE_42 parked in inBuffer.position, read back through
               // -1122588973.
               if(!activeConnection.getRequest((byte)49).hasData(-1122588973 * activeConnection.inBuffer.position, -1090088875)) {
                  return;
               }

               activeConnection.getRequest((byte)88).readFully(activeConnection.inBuffer.data, 0, activeConnection.inBuffer.position * -1122588973, 1801693270);
               // bb() runs over the raw bytes using handshakeKeys before the string is read, so
               // the keys must still be set here.
               activeConnection.inBuffer.decipherAll(handshakeKeys, (short)1019);
               activeConnection.inBuffer.position = 0;
               // The string is read from the decoded bytes starting at offset 0, then position
               // goes back to 0 for the next state.
               String message = activeConnection.inBuffer.readCStringB((byte)-27);
               activeConnection.inBuffer.position = 0;
               // The decoded message goes to openUrl with client.openUrlFlag. The other arguments
               // are fixed, so only the message differs between calls.
               ProgressLabelController.openUrl(message, true, AppletMethod.METHOD_15.buildLookupName(-676720084), client.openUrlFlag, 16711935);
               loginState = 363193774;
            }

            if(STATE_62 == 1123023865 * loginState) {
               if(!activeConnection.getRequest((byte)64).hasData(1, -1665097225)) {
                  return;
               }

               activeConnection.getRequest((byte)95).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
               // Only a reply byte of 1 advances. Any other byte leaves the state unchanged, and
               // the next call reads another byte.
               if((activeConnection.inBuffer.data[0] & 255) == 1) {
                  loginState = 358357713;
               }
            }

            if(loginState * 1123023865 == STATE_73) {
               // 16 bytes hold the two 8-byte session key halves, low half first.
               if(!activeConnection.getRequest((byte)117).hasData(16, -1405179901)) {
                  return;
               }

               activeConnection.getRequest((byte)127).readFully(activeConnection.inBuffer.data, 0, 16, 1801693270);
               // The position is set before bb() so that it covers exactly these bytes. It is
               // reset to 0 before the longs are read.
               activeConnection.inBuffer.position = -1920330320;
               activeConnection.inBuffer.decipherAll(handshakeKeys, (short)-2825);
               activeConnection.inBuffer.position = 0;
               // The server's key replaces any key loaded from client.rsaKey, and
               // loginWithTokenNoCheck can use it on a later attempt.
               sessionKey = activeConnection.inBuffer.readLong((byte)-31) * -4619491366376231185L;
               sessionKeyHigh = activeConnection.inBuffer.readLong((byte)-37) * 2393606332861834889L;
               // The reconnect path and the fresh path reach the same next state here, the one
               // that STATE_33 picks for a fresh login.
               loginState = -426062567;
            }

            // Builds and sends the main login packet, then switches both connection ciphers to
            // keys derived from handshakeKeys.
            if(STATE_81 == loginState * 1123023865) {
               activeConnection.inBuffer.position = 0;
               activeConnection.resetQueue(379719596);
               OutgoingPacket request = OutgoingPacket.createEmpty();
               PacketBuffer buffer = request.buffer;
               // Mode 281 writes the game-state byte, the referrer, several client flags and three
               // world ids, which the other layout leaves out. The other layout puts the product
               // id and language first instead.
               if(MODE_281 == connectionMode * -1851175135) {
                  SlotType loginType;
                  if(reconnecting) {
                     // Reconnects use TYPE_19 in both modes. Fresh logins use TYPE_28 here and
                     // TYPE_29 in the other layout.
                     loginType = SlotType.TYPE_19;
                  } else {
                     loginType = SlotType.TYPE_28;
                  }

                  buffer.writeByte(loginType.id * 1954940645, (byte)-20);
                  buffer.writeShort(0, -1098698910);
                  // lengthStart marks the end of the zero length placeholder. The value later
                  // passed to e() is the count of bytes written after it.
                  int lengthStart = -1122588973 * buffer.position;
                  // For a reconnect, encryption starts right after the placeholder. For a fresh
                  // login, it starts after the buildLoginPacket block, so that block and the fixed header stay
                  // unencrypted.
                  int encryptStart = -1122588973 * buffer.position;
                  if(!reconnecting) {
                     // The ints 798 and 1 also open the reconnect request in STATE_14.
                     buffer.writeInt(798, (byte)62);
                     buffer.writeInt(1, (byte)30);
                     buffer.writeByte(client.gameState * -990390625 == 16?1:0, (byte)21);
                     int blockStart = -1122588973 * buffer.position;
                     // buildLoginPacket starts from buildHandshakePacket, so handshakeKeys is
                     // replaced here by the seeds inside this block. The decipher call further
                     // down uses those same seeds.
                     PacketBuffer block = buildLoginPacket();
                     buffer.writeBytes(block.data, 0, block.position * -1122588973, (byte)0);
                     encryptStart = buffer.position * -1122588973;
                     // A flag byte of 1 means "no saved key". The username follows in that case;
                     // otherwise the 8-byte key follows.
                     buffer.writeByte(-1L == 7657550758800113679L * sessionKey?1:0, (byte)74);
                     if(-1L == sessionKey * 7657550758800113679L) {
                        buffer.writeCString(username, (byte)16);
                     } else {
                        buffer.writeLong(sessionKey * 7657550758800113679L);
                     }
                  }

                  buffer.writeByte(WindowMode.getDisplayMode((byte)1), (byte)-4);
                  buffer.writeShort(390643331 * CacheFileHolder.canvasPreferredWidth, -2052991046);
                  buffer.writeShort(CacheFileHolder.canvasHeight * 1311449751, -1143192140);
                  buffer.writeByte(ClientState.settings.skills.getValueFor(2068155085), (byte)87);
                  // readHardwareIdentifier appends its bytes to buffer here, so they fall inside
                  // the encrypted range.
                  ActionKind.readHardwareIdentifier(buffer, 1937380823);
                  buffer.writeCString(client.partnerId, (byte)16);
                  buffer.writeInt(client.affiliateId * 1426514705, (byte)51);
                  // The settings block goes out as a one-byte length followed by that many bytes.
                  PacketBuffer block = ClientState.settings.serializeForClient(-1363053931);
                  buffer.writeByte(block.position * -1122588973, (byte)-30);
                  buffer.writeBytes(block.data, 0, block.position * -1122588973, (byte)0);
                  // settingsDirty is set right after the settings have been copied into the
                  // packet.
                  client.settingsDirty = true;
                  // The extra buffer is sized by estimateSize and copied whole using data.length
                  // rather than position, so the full estimated size is sent whatever
                  // writeExtended wrote.
                  PacketBuffer extra = new PacketBuffer(SystemInfoHolder.systemInfo.estimateSize(16711935));
                  SystemInfoHolder.systemInfo.writeExtended(extra, 321782199);
                  buffer.writeBytes(extra.data, 0, extra.data.length, (byte)0);
                  // Three ints follow, each recovered through its own multiplier: the interface
                  // update count, the chunk count and the cached size.
                  buffer.writeInt(-1469450421 * client.interfaceUpdateCount, (byte)19);
                  buffer.writeInt(client.chunkCount * 1109000701, (byte)86);
                  buffer.writeInt(client.cachedSize * -241150079, (byte)-41);
                  buffer.writeCString(client.sessionToken, (byte)16);
                  // 0 or 1 tells the receiver whether the client.referrer string follows.
                  buffer.writeByte(null == client.referrer?0:1, (byte)-83);
                  if(client.referrer != null) {
                     buffer.writeCString(client.referrer, (byte)16);
                  }

                  // 1 or 0, depending on whether NativeLibraryLoader.instance reports the named
                  // feature.
                  buffer.writeByte(NativeLibraryLoader.instance.hasFeature("pridalix", 1041156905)?1:0, (byte)44);
                  buffer.writeByte(client.members?1:0, (byte)-27);
                  buffer.writeByte(client.hasAdvertising?1:0, (byte)-45);
                  buffer.writeByte(client.clientMode * -1873359275, (byte)39);
                  buffer.writeInt(client.cachedIndex * 689556629, (byte)-84);
                  buffer.writeCString(client.extraParameter, (byte)16);
                  // 0 only when FadeInterpolator.socketConnection exists and its id equals xm.b's; a null FadeInterpolator.socketConnection sends 1.
                  buffer.writeByte(FadeInterpolator.socketConnection != null && FadeInterpolator.socketConnection.worldId * 319091691 == SortedEntryList.lastTarget.worldId * 319091691?0:1, (byte)31);
                  // Two more world ids follow, both recovered through 319091691: the
                  // VectorPhysics2 endpoint's and the default target's.
                  buffer.writeShort(VectorPhysics2.socketConnection.worldId * 319091691, -1699765755);
                  buffer.writeShort(SortedEntryList.defaultTarget.worldId * 319091691, -913493313);
                  // sendAllKeys is the last write inside the encrypted range of this layout.
                  ConsoleUpdater.sendAllKeys(buffer, (byte)5);
                  // Encryption covers encryptStart to the current end. It runs before e() so the
                  // length counts the finished bytes. Anything written after this call is sent in
                  // the clear.
                  buffer.decipher(handshakeKeys, encryptStart, buffer.position * -1122588973, 2018624629);
                  buffer.writeShortAt(buffer.position * -1122588973 - lengthStart, (byte)0);
               } else {
                  SlotType loginType;
                  if(reconnecting) {
                     loginType = SlotType.TYPE_19;
                  } else {
                     loginType = SlotType.TYPE_29;
                  }

                  buffer.writeByte(1954940645 * loginType.id, (byte)49);
                  buffer.writeShort(0, -779653770);
                  int lengthStart = -1122588973 * buffer.position;
                  int encryptStart = -1122588973 * buffer.position;
                  if(!reconnecting) {
                     buffer.writeInt(798, (byte)97);
                     buffer.writeInt(1, (byte)24);
                     // As in mode 281, buildLoginPacket reseeds handshakeKeys, and those seeds
                     // travel inside its block.
                     PacketBuffer block = buildLoginPacket();
                     buffer.writeBytes(block.data, 0, block.position * -1122588973, (byte)0);
                     encryptStart = -1122588973 * buffer.position;
                     buffer.writeByte(-1L == sessionKey * 7657550758800113679L?1:0, (byte)32);
                     if(sessionKey * 7657550758800113679L == -1L) {
                        buffer.writeCString(username, (byte)16);
                     } else {
                        buffer.writeLong(7657550758800113679L * sessionKey);
                     }
                  }

                  // From here the field order differs from mode 281: the product id and language
                  // come first, and no referrer, members flags or world ids follow.
                  buffer.writeByte(client.currentProduct.id * -630495941, (byte)72);
                  buffer.writeByte(TextUtil.language.getId((byte)-46), (byte)55);
                  buffer.writeByte(WindowMode.getDisplayMode((byte)1), (byte)51);
                  buffer.writeShort(390643331 * CacheFileHolder.canvasPreferredWidth, -1305083039);
                  buffer.writeShort(1311449751 * CacheFileHolder.canvasHeight, -614393433);
                  buffer.writeByte(ClientState.settings.skills.getValueFor(1453679710), (byte)43);
                  ActionKind.readHardwareIdentifier(buffer, 1937380823);
                  buffer.writeCString(client.partnerId, (byte)16);
                  PacketBuffer block = ClientState.settings.serializeForClient(-1363053931);
                  buffer.writeByte(block.position * -1122588973, (byte)83);
                  buffer.writeBytes(block.data, 0, -1122588973 * block.position, (byte)0);
                  PacketBuffer extra = new PacketBuffer(SystemInfoHolder.systemInfo.estimateSize(16711935));
                  SystemInfoHolder.systemInfo.writeExtended(extra, 321782199);
                  buffer.writeBytes(extra.data, 0, extra.data.length, (byte)0);
                  buffer.writeInt(-1469450421 * client.interfaceUpdateCount, (byte)-51);
                  // The session token comes before the affiliate id in this layout, the reverse of
                  // mode 281.
                  buffer.writeCString(client.sessionToken, (byte)16);
                  buffer.writeInt(1426514705 * client.affiliateId, (byte)-42);
                  buffer.writeInt(client.cachedIndex * 689556629, (byte)-110);
                  buffer.writeCString(client.extraParameter, (byte)16);
                  buffer.writeByte(client.clientMode * -1873359275, (byte)23);
                  ConsoleUpdater.sendAllKeys(buffer, (byte)-21);
                  // Encrypts from encryptStart to the current end with the seeds from
                  // buildLoginPacket, then writes back the length.
                  buffer.decipher(handshakeKeys, encryptStart, -1122588973 * buffer.position, 1904038382);
                  buffer.writeShortAt(buffer.position * -1122588973 - lengthStart, (byte)0);
               }

               activeConnection.pushSegment(request, 1641033342);
               activeConnection.flushPendingData((byte)-20);
               // activeConnection.cipher is built from the keys as sent; activeConnection.source gets each key plus 50. For example,
               // a key of 1000 gives 1050. The order matters: the loop changes the shared array
               // after activeConnection.cipher is built.
               activeConnection.cipher = new StreamCipher(handshakeKeys);

               for(int keyIndex = 0; keyIndex < 4; ++keyIndex) {
                  handshakeKeys[keyIndex] += 50;
               }

               activeConnection.source = new StreamCipher(handshakeKeys);
               new StreamCipher(handshakeKeys);
               // Incoming data from here on goes through activeConnection.source, the cipher built
               // from the seeds plus 50.
               activeConnection.inBuffer.setCipher(activeConnection.source, -1723798293);
               // The seeds are dropped here, so a fresh buildHandshakePacket call is needed before
               // STATE_52, STATE_73 or STATE_81 run again.
               handshakeKeys = null;
               // The next state is the same one STATE_215 returns to, the wait for the status
               // byte.
               loginState = -1602692987;
            }

            // One status byte decides the next state. Statuses without a branch of their own end
            // the attempt.
            if(loginState * 1123023865 == STATE_93) {
               if(!activeConnection.getRequest((byte)19).hasData(1, -1878480200)) {
                  return;
               }

               activeConnection.getRequest((byte)60).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
               // The status is read before position is reset to 0 for the next reader.
               int status = activeConnection.inBuffer.readUnsignedByte((byte)-15);
               activeConnection.inBuffer.position = 0;
               // 21 sets a new state and continues without reporting or closing.
               if(21 == status) {
                  loginState = 1898181907;
               } else {
                  // Status 1 moves on and reports, but leaves the connection open.
                  if(1 == status) {
                     loginState = -1215318908;
                     DisabledSetting.triggerEntry(status, (short)-17432);
                     return;
                  }

                  if(52 == status) {
                     // 52 is saved in ConsoleUpdater.threadCounter, stored scaled. STATE_238 later
                     // reports that field through DisabledSetting.triggerEntry.
                     ConsoleUpdater.threadCounter = -667121539 * status;
                     loginState = 1854657358;
                  } else if(2 == status) {
                     // With pendingFlag set, the first status 2 restarts the handshake instead of
                     // finishing. The flag is cleared so the next status 2 proceeds.
                     if(pendingFlag) {
                        pendingFlag = false;
                        loginState = 774748158;
                        return;
                     }

                     // Mode 281 resets PingState.current's sync state before moving on. The other
                     // mode moves to a different state without that reset.
                     if(-1851175135 * connectionMode == MODE_281) {
                        PingState.current.resetSyncState(-1814877234);
                        loginState = -503439543;
                     } else {
                        loginState = -2014247371;
                     }
                  } else if(15 == status) {
                     // STATE_206 tests activeConnection.pendingOffset for -2. In that case it first reads a 2-byte length
                     // before the payload.
                     activeConnection.pendingOffset = -22460734;
                     loginState = -871469378;
                  } else {
                     // Status 23 restarts the handshake on the same connection count, up to three
                     // retries. After that it falls through to the generic failure below.
                     if(23 == status && -1162186937 * retryCount < 3) {
                        timeoutTicks = 0;
                        retryCount -= 489256329;
                        loginState = 774748158;
                        // Unlike a timeout, this path closes the connection after setting the
                        // state, and it does not rotate the endpoint.
                        activeConnection.closeRequest(-1077096665);
                        return;
                     }

                     if(status == 42) {
                        // Like status 1, 42 is reported but leaves the connection open.
                        loginState = 1467283279;
                        DisabledSetting.triggerEntry(status, (short)-9509);
                        return;
                     }

                     // In mode 117, outside gameState 14, status 49 returns with the state
                     // unchanged, so the next call reads another status byte. It reports only when
                     // flagValue is not 52.
                     if(connectionMode * -1851175135 == MODE_117 && 49 == status && -990390625 * client.gameState != 14) {
                        if(52 != flagValue * -674336203) {
                           DisabledSetting.triggerEntry(status, (short)-27839);
                        }

                        return;
                     }

                     // For an anonymous login with a set loginIndex, status 35 switches to a
                     // reconnect and starts over once. Since reconnecting is now true, a second 35
                     // takes the failure path.
                     if(anonymous && !reconnecting && -1 != -890240939 * loginIndex && 35 == status) {
                        // retryCount is not raised here, so this switch does not use up one of the
                        // three retries.
                        reconnecting = true;
                        timeoutTicks = 0;
                        loginState = 774748158;
                        activeConnection.closeRequest(-1077096665);
                        return;
                     }

                     // Any status not handled above ends the attempt with that status. Only 53
                     // continues, to STATE_243.
                     if(status != 53) {
                        // For example, status 7 ends here: the state goes back to its initial
                        // value, 7 is reported, the connection closes and checkLoginState runs.
                        loginState = 1559168438;
                        DisabledSetting.triggerEntry(status, (short)-6433);
                        activeConnection.closeRequest(-1077096665);
                        VarpCache.checkLoginState(-573869910);
                        return;
                     }

                     // 53 neither reports nor closes here. Its report comes after the follow-up
                     // bytes have been read.
                     loginState = -1278187701;
                  }
               }
            }

            if(STATE_123 == loginState * 1123023865) {
               if(!activeConnection.getRequest((byte)74).hasData(1, -1118022956)) {
                  return;
               }

               activeConnection.getRequest((byte)35).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
               // Stores the extra status byte, then reports 21 and ends.
               lastStatus = (activeConnection.inBuffer.data[0] & 255) * -283880266;
               loginState = 1559168438;
               DisabledSetting.triggerEntry(21, (short)-8924);
               activeConnection.closeRequest(-1077096665);
               VarpCache.checkLoginState(796348876);
               return;
            }

            if(1123023865 * loginState == STATE_215) {
               if(!activeConnection.getRequest((byte)21).hasData(2, -1349342114)) {
                  return;
               }

               activeConnection.getRequest((byte)118).readFully(activeConnection.inBuffer.data, 0, 2, 1801693270);
               // Big-endian port. For example, bytes 0x1F 0x90 give (31 << 8) + 144 = 8080.
               serverPort = (((activeConnection.inBuffer.data[0] & 255) << 8) + (activeConnection.inBuffer.data[1] & 255)) * 1538221653;
               // Goes back to waiting for a status byte without closing the connection.
               loginState = -1602692987;
               return;
            }

            if(loginState * 1123023865 == STATE_243) {
               if(!activeConnection.getRequest((byte)88).hasData(4, -1912955779)) {
                  return;
               }

               activeConnection.getRequest((byte)106).readFully(activeConnection.inBuffer.data, 0, 4, 1801693270);
               // Reads 4 bytes into extraValue, then reports 53 and ends.
               extraValue = activeConnection.inBuffer.readInt(1381897357) * -485471559;
               // position returns to 0 after the int is read, so the next reader starts at the
               // front.
               activeConnection.inBuffer.position = 0;
               loginState = 1559168438;
               DisabledSetting.triggerEntry(53, (short)-15869);
               activeConnection.closeRequest(-1077096665);
               VarpCache.checkLoginState(85946424);
               return;
            }

            if(STATE_196 == loginState * 1123023865) {
               // Only replies 29 and 45 reach here. Anything else throws IllegalStateException,
               // which the IOException handler does not catch.
               if(ConsoleUpdater.threadCounter * -2061029163 == 29) {
                  if(!activeConnection.getRequest((byte)24).hasData(1, -1810557622)) {
                     return;
                  }

                  activeConnection.getRequest((byte)94).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
                  // Reply 29 carries one byte; reply 45 below carries three.
                  priorityLevel = (activeConnection.inBuffer.data[0] & 255) * -1501309619;
               } else {
                  if(45 != ConsoleUpdater.threadCounter * -2061029163) {
                     throw new IllegalStateException();
                  }

                  if(!activeConnection.getRequest((byte)104).hasData(3, -1325108834)) {
                     return;
                  }

                  activeConnection.getRequest((byte)21).readFully(activeConnection.inBuffer.data, 0, 3, 1801693270);
                  priorityLevel = (activeConnection.inBuffer.data[0] & 255) * -1501309619;
                  // Bytes 1 and 2 form a big-endian value. For example, 0x01 0x2C gives 300.
                  pendingParamB = ((activeConnection.inBuffer.data[2] & 255) + ((activeConnection.inBuffer.data[1] & 255) << 8)) * 1295698905;
               }

               loginState = 1559168438;
               // The report carries the saved reply, 29 or 45, rather than a fixed status.
               DisabledSetting.triggerEntry(ConsoleUpdater.threadCounter * -2061029163, (short)-5764);
               activeConnection.closeRequest(-1077096665);
               VarpCache.checkLoginState(-605245118);
               return;
            }

            if(STATE_222 == loginState * 1123023865) {
               if(!activeConnection.getRequest((byte)108).hasData(2, -1121961047)) {
                  return;
               }

               activeConnection.getRequest((byte)80).readFully(activeConnection.inBuffer.data, 0, 2, 1801693270);
               activeConnection.inBuffer.position = 0;
               // The 2-byte length is kept in ConnectionEndpoint.pendingCount for STATE_238.
               ConnectionEndpoint.pendingCount = activeConnection.inBuffer.readUnsignedShort(-854136290) * -1453090419;
               activeConnection.inBuffer.position = 0;
               loginState = 285816798;
               return;
            }

            if(STATE_238 == loginState * 1123023865) {
               // Waits for as many bytes as STATE_222's length field announced, read back through
               // 2103071045.
               if(!activeConnection.getRequest((byte)112).hasData(ConnectionEndpoint.pendingCount * 2103071045, -1186979772)) {
                  return;
               }

               activeConnection.getRequest((byte)25).readFully(activeConnection.inBuffer.data, 0, ConnectionEndpoint.pendingCount * 2103071045, 1801693270);
               activeConnection.inBuffer.position = 0;
               // One byte longer than the data, so a zero byte always follows the copied text.
               byte[] data = new byte[ConnectionEndpoint.pendingCount * 2103071045 + 1];
               // Fills the first pendingCount bytes of data from the buffer and leaves the extra
               // final byte at zero.
               activeConnection.inBuffer.readCipheredBytesFlagged(data, 0, 2103071045 * ConnectionEndpoint.pendingCount, (byte)56);
               activeConnection.inBuffer.position = 0;
               // The string read from that array goes to openJs together with client.openUrlFlag.
               CircularStreamBuffer.openJs(new PacketBuffer(data).readStringBytes(-217825197), true, client.openUrlFlag, 2087328427);
               // The value saved in ConsoleUpdater.threadCounter is reported before the code
               // decides whether to keep the connection.
               DisabledSetting.triggerEntry(-2061029163 * ConsoleUpdater.threadCounter, (short)-18234);
               // Mode 117 outside gameState 14 returns to waiting for a status byte. All other
               // cases close the connection.
               if(MODE_117 == -1851175135 * connectionMode && client.gameState * -990390625 != 14) {
                  loginState = -1602692987;
                  return;
               }

               loginState = 1559168438;
               activeConnection.closeRequest(-1077096665);
               VarpCache.checkLoginState(1342972676);
               return;
            }

            if(STATE_257 == 1123023865 * loginState) {
               if(!activeConnection.getRequest((byte)40).hasData(2, -1032310194)) {
                  return;
               }

               activeConnection.getRequest((byte)124).readFully(activeConnection.inBuffer.data, 0, 2, 1801693270);
               activeConnection.inBuffer.position = 0;
               // Length of the entry list read by STATE_263.
               activeConnection.pendingOffset = activeConnection.inBuffer.readUnsignedShort(-1902144613) * -2136253281;
               loginState = 1055728895;
            }

            if(loginState * 1123023865 == STATE_263) {
               // Waits for the whole entry list before decoding any of it.
               if(!activeConnection.getRequest((byte)102).hasData(activeConnection.pendingOffset * 686997343, -922225207)) {
                  return;
               }

               activeConnection.getRequest((byte)98).readFully(activeConnection.inBuffer.data, 0, 686997343 * activeConnection.pendingOffset, 1801693270);
               activeConnection.inBuffer.position = 0;
               // The first byte is a flag; every remaining byte is decoded as entries.
               int followUp = activeConnection.inBuffer.readUnsignedByte((byte)-22) == 1?1:0;

               // Loops until the position reaches the length. An entry decoder that reads past it
               // ends the loop without error.
               while(-1122588973 * activeConnection.inBuffer.position < 686997343 * activeConnection.pendingOffset) {
                  // readIndexedValue advances the buffer position, and each entry goes into
                  // PingState.current.store under its recovered slot.
                  SlotKey entry = ClientStateController.varStoreA.readIndexedValue(activeConnection.inBuffer, 496498174);
                  PingState.current.store.putObject(1338230141 * entry.slot, entry.key, -1652060178);
               }

               // A flag of 1 sends one more request and waits again. Otherwise the handshake
               // continues to the next step.
               if(followUp != 0) {
                  OutgoingPacket request = OutgoingPacket.createEmpty();
                  // The follow-up request is a single TYPE_26 byte, pushed and flushed at once.
                  request.buffer.writeByte(SlotType.TYPE_26.id * 1954940645, (byte)70);
                  activeConnection.pushSegment(request, 1986126918);
                  activeConnection.flushPendingData((byte)21);
                  loginState = -450242872;
               } else {
                  loginState = -503439543;
               }
            }

            if(1123023865 * loginState == STATE_136) {
               if(!activeConnection.getRequest((byte)45).hasData(1, -1880979618)) {
                  return;
               }

               activeConnection.getRequest((byte)100).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
               int reply = activeConnection.inBuffer.data[0] & 255;
               // Reply 2 continues. Replies 29 and 45 go to STATE_196 with the reply saved in
               // ConsoleUpdater.threadCounter. Any other reply ends the attempt with that value.
               if(reply != 2) {
                  if(29 != reply && reply != 45) {
                     loginState = 1559168438;
                     DisabledSetting.triggerEntry(reply, (short)-6623);
                     activeConnection.closeRequest(-1077096665);
                     VarpCache.checkLoginState(-944943449);
                     return;
                  }

                  // The reply is saved before the state changes, because STATE_196 uses it to
                  // decide how many bytes to read.
                  ConsoleUpdater.threadCounter = -667121539 * reply;
                  loginState = -2038427676;
                  return;
               }

               loginState = -2014247371;
            }

            if(STATE_141 == 1123023865 * loginState) {
               if(!activeConnection.getRequest((byte)67).hasData(1, -1514209617)) {
                  return;
               }

               activeConnection.getRequest((byte)106).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
               // One byte gives the length of the block STATE_158 waits for.
               LoginManager.expectedLength = -741418513 * (activeConnection.inBuffer.data[0] & 255);
               loginState = -459914994;
            }

            // Reads the session block. The field order must match the layout of the current mode
            // exactly; the two branches read different fields in different orders.
            if(loginState * 1123023865 == STATE_158) {
               // Both branches read from activeConnection.inBuffer, which has had
               // activeConnection.source attached since STATE_81.
               CipheredBitBuffer buffer = activeConnection.inBuffer;
               if(connectionMode * -1851175135 == MODE_281) {
                  // Mode 281 reads, in this order: two tier bytes, four flag bytes, the local
                  // player index, the zap byte, loaderCount, the members flag and a label.
                  if(!activeConnection.getRequest((byte)60).hasData(975795471 * LoginManager.expectedLength, -2137334085)) {
                     return;
                  }

                  activeConnection.getRequest((byte)102).readFully(buffer.data, 0, 975795471 * LoginManager.expectedLength, 1801693270);
                  buffer.position = 0;
                  client.attackTier = buffer.readUnsignedByte((byte)-87) * 507002981;
                  client.secondaryTier = buffer.readUnsignedByte((byte)-37) * -198605173;
                  // Any byte other than 1 reads as false; for example, 2 gives false.
                  client.sceneReady = buffer.readUnsignedByte((byte)-29) == 1;
                  client.chatFilterOverride = buffer.readUnsignedByte((byte)-68) == 1;
                  client.loaded = buffer.readUnsignedByte((byte)-88) == 1;
                  client.accountFlag = buffer.readUnsignedByte((byte)-58) == 1;
                  client.localPlayerIndex = buffer.readUnsignedShort(-1435393884) * 104217637;
                  client.zapEnabled = buffer.readUnsignedByte((byte)-13) == 1;
                  ResourceLoader.loaderCount = buffer.readMedium6(296374515) * 473283327;
                  client.worldMembers = buffer.readUnsignedByte((byte)-44) == 1;
                  ResourceLoader.label = buffer.readStringBytes(-217825197);
                  // The members flag just read is passed in turn to the world map's collision, the
                  // cached scene's collision, the shared pool and the NPC types.
                  client.worldMap.getCollision(961459380).setMembersEnabled(client.worldMembers, -264788954);
                  GroupEntryCache.cacheInstance.getScene(-1081715760).getCollision(502083059).setMembersEnabled(client.worldMembers, -264788954);
                  ArchiveCache.sharedPool.setHighDetail(client.worldMembers, 16777472);
                  AnimationLoader.npcTypes.setMembersEnabled(client.worldMembers, -1172849449);
               } else {
                  if(!activeConnection.getRequest((byte)94).hasData(975795471 * LoginManager.expectedLength, -1416323913)) {
                     return;
                  }

                  activeConnection.getRequest((byte)41).readFully(buffer.data, 0, 975795471 * LoginManager.expectedLength, 1801693270);
                  buffer.position = 0;
                  client.attackTier = buffer.readUnsignedByte((byte)-33) * 507002981;
                  client.secondaryTier = buffer.readUnsignedByte((byte)-105) * -198605173;
                  client.sceneReady = buffer.readUnsignedByte((byte)-125) == 1;
                  // This layout reads loaderCount right after sceneReady, earlier than mode 281
                  // does, and has no members flag.
                  ResourceLoader.loaderCount = buffer.readMedium6(1566286008) * 473283327;
                  // ComponentLoader.localPlayer must be non-null here. resetGameState* sets it to null, so a
                  // player object has to exist before this state is reached.
                  ComponentLoader.localPlayer.mode = (byte)buffer.readUnsignedByte((byte)-33);
                  client.chatFilterOverride = buffer.readUnsignedByte((byte)-69) == 1;
                  client.loaded = buffer.readUnsignedByte((byte)-97) == 1;
                  LoginManager.serverTime = buffer.readLong((byte)-73) * -6509864848015476083L;
                  // Derived from the server time, Clock.currentTimeAdjusted() and a value from the block; stored
                  // scaled.
                  LoginManager.clockOffset = (-4296358722476500923L * LoginManager.serverTime - Clock.currentTimeAdjusted() - buffer.readLongAlt(1454510284)) * 740818249181230923L;
                  int flags = buffer.readUnsignedByte((byte)-109);
                  // Bit 0 sets client.zapEnabled and bit 1 sets client.optionEnabled. For example, flags 3 sets both.
                  client.zapEnabled = (flags & 1) != 0;
                  client.optionEnabled = (flags & 2) != 0;
                  LoginManager.accountFlags = buffer.readInt(1517016717) * 661194003;
                  ViewportController.sharedCount = buffer.readInt(1806840271) * 1760152543;
                  ErrorReport.reportCount = buffer.readUnsignedShort(-934219717) * 23783551;
                  MinimapRenderer2.minimapState = buffer.readUnsignedShort(-1078158336) * -1202357135;
                  LoginManager.tickCount = buffer.readUnsignedShort(-993907577) * -1025349327;
                  // workerParam is read before the thread starts, because the resolver is built
                  // from its recovered value.
                  LoginManager.workerParam = buffer.readInt(2126207755) * -664031101;
                  // Starts a new thread on every pass through this branch.
                  ConditionSet.hostResolver = new HostNameResolver(LoginManager.workerParam * 46013995);
                  (new Thread(ConditionSet.hostResolver)).start();
                  LoginManager.counter = buffer.readUnsignedByte((byte)-62) * -1539579259;
                  TypeConstant.typeCounter = buffer.readUnsignedShort(-1520087375) * 712696709;
                  LoginManager.capacity = buffer.readUnsignedShort(-1156837646) * 443660031;
                  FlagStore.strictMode = buffer.readUnsignedByte((byte)-115) == 1;
                  Player player = ComponentLoader.localPlayer;
                  Player playerAlias = ComponentLoader.localPlayer;
                  String playerName = buffer.readCStringB((byte)55);
                  ClientException.localPlayerName = playerName;
                  playerAlias.name = playerName;
                  // The one string is stored in three places.
                  player.displayName = playerName;
                  ScriptOps2.counter = buffer.readUnsignedByte((byte)-85) * -1953353185;
                  LoginManager.frameCount = buffer.readInt(1400957545) * 1791283139;
                  FadeInterpolator.socketConnection = new ConnectionEndpoint();
                  FadeInterpolator.socketConnection.worldId = buffer.readUnsignedShort(-1297394764) * 1896193219;
                  // 65535 is replaced by a separate marker value.
                  if(FadeInterpolator.socketConnection.worldId * 319091691 == 65535) {
                     FadeInterpolator.socketConnection.worldId = -1896193219;
                  }

                  FadeInterpolator.socketConnection.host = buffer.readCStringB((byte)-67);
                  if(ConditionPair.flagEnum != FlagEnum.VALUE_4) {
                     // Both ports are derived from the world id only when flagEnum is not VALUE_4.
                     // Otherwise the new endpoint keeps whatever ports its constructor gave it.
                     FadeInterpolator.socketConnection.secondaryPort = FadeInterpolator.socketConnection.worldId * 1509940959 - 2034982080;
                     FadeInterpolator.socketConnection.primaryPort = FadeInterpolator.socketConnection.worldId * -1938136131 + 2043916848;
                  }

                  // With flagEnum VALUE_0, the recovered attackTier must also be below 2, so tier
                  // 1 passes and tier 2 does not. Any other value except VALUE_4 skips the tier
                  // test.
                  if(FlagEnum.VALUE_4 != ConditionPair.flagEnum && (FlagEnum.VALUE_0 != ConditionPair.flagEnum || -1390382739 * client.attackTier < 2) && SortedEntryList.lastTarget.isSameEndpointWithFlag(SortedEntryList.fallbackTarget, (byte)19)) {
                     ScriptState.handlePendingAction(-1887610923);
                  }
               }

               // "zap" runs when the scene is ready but not loaded, or when flagNi is set;
               // otherwise "unzap". A failed "zap" while client.busy is set falls back to opening
               // a page through the applet context. All failures here are swallowed.
               if(client.sceneReady && !client.loaded || client.zapEnabled) {
                  try {
                     AppletBridge.call(CameraState.applet, "zap", 168166191);
                  } catch (Throwable e) {
                     if(client.busy) {
                        try {
                           CameraState.applet.getAppletContext().showDocument(new URL(CameraState.applet.getCodeBase(), "blank.ws"), "tbi");
                        } catch (Exception ignored) {
                           ;
                        }
                     }
                  }
               } else {
                  try {
                     AppletBridge.call(CameraState.applet, "unzap", 168166191);
                  } catch (Throwable e) {
                     ;
                  }
               }

               if(FlagEnum.VALUE_4 == ConditionPair.flagEnum) {
                  AppletMethod.METHOD_13.invokeQuietly(-1222282237);
               }

               // Every mode except 281 finishes here with status 2. Mode 281 goes on to read one
               // more packet.
               if(MODE_281 != -1851175135 * connectionMode) {
                  loginState = 1559168438;
                  DisabledSetting.triggerEntry(2, (short)-29266);
                  TerrainGrid2.reset(-1154992179);
                  ConnectionBase.setGameState(2, 590274228);
                  // currentPacket is cleared before returning, as STATE_160 and STATE_206 also do.
                  activeConnection.currentPacket = null;
                  return;
               }

               loginState = 1094417383;
            }

            if(STATE_175 == 1123023865 * loginState) {
               if(!activeConnection.getRequest((byte)104).hasData(3, -1385873290)) {
                  return;
               }

               // The 3 bytes are kept at the start of the buffer; STATE_187 reads them from
               // position 0.
               activeConnection.getRequest((byte)69).readFully(activeConnection.inBuffer.data, 0, 3, 1801693270);
               loginState = -82213037;
            }

            if(STATE_187 == 1123023865 * loginState) {
               CipheredBitBuffer buffer = activeConnection.inBuffer;
               buffer.position = 0;
               // When jk() is true, one more byte is read at offset 3 before the packet type is
               // looked up.
               if(buffer.isLargeValueNext(887157210)) {
                  if(!activeConnection.getRequest((byte)66).hasData(1, -812757899)) {
                     return;
                  }

                  // The extra byte lands at offset 3, right after the three bytes that STATE_175
                  // stored.
                  activeConnection.getRequest((byte)122).readFully(buffer.data, 3, 1, 1801693270);
               }

               // js() indexes the packet type table directly, so an out-of-range value throws.
               activeConnection.currentPacket = TypeConstant.getValues()[buffer.readUnsignedSmartWithArg(-481689521)];
               // The 2-byte length after the type goes into pendingOffset, which STATE_160 waits
               // on.
               activeConnection.pendingOffset = buffer.readUnsignedShort(-911529810) * -2136253281;
               loginState = 1491463584;
            }

            if(1123023865 * loginState == STATE_160) {
               if(!activeConnection.getRequest((byte)26).hasData(activeConnection.pendingOffset * 686997343, -2140192800)) {
                  return;
               }

               activeConnection.getRequest((byte)82).readFully(activeConnection.inBuffer.data, 0, 686997343 * activeConnection.pendingOffset, 1801693270);
               activeConnection.inBuffer.position = 0;
               // The announced length is captured before parsing, so the final check compares
               // against it rather than against anything that parsing changes.
               int expectedLength = 686997343 * activeConnection.pendingOffset;
               // Reports status 2 before parsing. updateLocalPlayers consumes part of the payload, and the
               // remainder is handed to the world map as a copy.
               loginState = 1559168438;
               DisabledSetting.triggerEntry(2, (short)-7197);
               ClientConfigBlock.resetClientState(-1786876756);
               RequirementCondition.updateLocalPlayers(activeConnection.inBuffer, (byte)6);
               // For example, in a 100-byte packet where updateLocalPlayers used 40 bytes, 60
               // bytes are left for the copy.
               int remaining = expectedLength - -1122588973 * activeConnection.inBuffer.position;
               CipheredBitBuffer payload = new CipheredBitBuffer(remaining);
               System.arraycopy(activeConnection.inBuffer.data, -1122588973 * activeConnection.inBuffer.position, payload.data, 0, remaining);
               // position moves past the copied bytes, so the length check below sees the whole
               // packet as consumed.
               activeConnection.inBuffer.position += 416850267 * remaining;
               // TYPE_64 selects DYNAMIC_CLEAR; every other packet type uses NORMAL.
               if(TypeConstant.TYPE_64 == activeConnection.currentPacket) {
                  client.worldMap.applyUpdate(new RegionUpdate(RegionState.DYNAMIC_CLEAR, payload), -1793364252);
               } else {
                  client.worldMap.applyUpdate(new RegionUpdate(RegionState.NORMAL, payload), -762429958);
               }

               // The parser must consume exactly the announced length. A mismatch throws
               // RuntimeException, which the IOException handler does not catch.
               if(-1122588973 * activeConnection.inBuffer.position != expectedLength) {
                  throw new RuntimeException(-1122588973 * activeConnection.inBuffer.position + " " + expectedLength);
               }

               activeConnection.currentPacket = null;
               return;
            }

            // STATE_206 is the last state; any other value waits for the next call.
            if(loginState * 1123023865 != STATE_206) {
               return;
            }

            // When pendingOffset recovers to -2, a 2-byte length is read first and replaces it;
            // otherwise pendingOffset itself is used as the length.
            if(686997343 * activeConnection.pendingOffset == -2) {
               if(!activeConnection.getRequest((byte)125).hasData(2, -1747686449)) {
                  return;
               }

               activeConnection.getRequest((byte)105).readFully(activeConnection.inBuffer.data, 0, 2, 1801693270);
               activeConnection.inBuffer.position = 0;
               activeConnection.pendingOffset = activeConnection.inBuffer.readUnsignedShort(-1413637939) * -2136253281;
            }

            // For example, a length field of 0x01 0x00 makes this wait for 256 bytes.
            if(!activeConnection.getRequest((byte)121).hasData(686997343 * activeConnection.pendingOffset, -1637800702)) {
               return;
            }

            activeConnection.getRequest((byte)46).readFully(activeConnection.inBuffer.data, 0, 686997343 * activeConnection.pendingOffset, 1801693270);
            activeConnection.inBuffer.position = 0;
            int expectedLength = activeConnection.pendingOffset * 686997343;
            // loginState is set back before the payload is parsed, so a parse failure below does
            // not leave a login running.
            loginState = 1559168438;
            // Status 15 is reported before the script queue is flushed and the payload applied.
            DisabledSetting.triggerEntry(15, (short)-15468);
            ScriptQueue.flush(999971542);
            ScriptCommands.setClientFlag(true, (byte)-104);
            RequirementCondition.updateLocalPlayers(activeConnection.inBuffer, (byte)55);
            if(expectedLength != -1122588973 * activeConnection.inBuffer.position) {
               throw new RuntimeException(-1122588973 * activeConnection.inBuffer.position + " " + expectedLength);
            }

            activeConnection.currentPacket = null;
            return;
         } catch (IOException e) {
            // An IOException from any state lands here. The socket is closed before retry or
            // failure is decided.
            activeConnection.closeRequest(-1077096665);
            // Below three retries the attempt restarts as it does on a timeout: rotate this mode's
            // endpoint, zero the tick count and count one retry.
            if(retryCount * -1162186937 < 3) {
               if(connectionMode * -1851175135 == MODE_281) {
                  SortedEntryList.lastTarget.rotateConnectionMode(1095652081);
               } else {
                  VectorPhysics2.socketConnection.rotateConnectionMode(1671813480);
               }

               timeoutTicks = 0;
               retryCount -= 489256329;
               loginState = 774748158;
               return;
            }

            loginState = 1559168438;
            // -4 marks an I/O failure, as opposed to the -5 that a final timeout reports.
            DisabledSetting.triggerEntry(-4, (short)-6436);
            VarpCache.checkLoginState(-1032265226);
            return;
         }
      }
   }

   /**
    * Same states, transitions and byte layouts as processLoginPackets. Keep the two in step.
    */
   static final void processLoginPacketsRetry() {
      // Returns at once while loginState reads STATE_6 or STATE_100; everything else runs inside
      // one try block.
      if(loginState * 1123023865 != STATE_6 && STATE_100 != loginState * 1123023865) {
         try {
            int timeout;
            // Limits as in processLoginPackets: 500 for an early first attempt, 2000 otherwise,
            // and 6000 for a late reconnect.
            if(retryCount * -1162186937 == 0 && loginState * 1123023865 < STATE_93) {
               timeout = 500;
            } else {
               timeout = 2000;
            }

            if(reconnecting && loginState * 1123023865 >= STATE_62) {
               timeout = 6000;
            }

            // Counts one tick only in modes 117 and 281, and only while that mode's marker is
            // unset and, in mode 281, the state is not STATE_215.
            if(MODE_281 == -1851175135 * connectionMode && loginState * 1123023865 != STATE_215 && pendingParamA * 1364351529 != 42 || MODE_117 == connectionMode * -1851175135 && -674336203 * flagValue != 49 && -674336203 * flagValue != 52) {
               timeoutTicks -= 39788523;
            }

            // Over the limit, the connection closes. After three retries the attempt ends with -5;
            // otherwise it restarts on the rotated endpoint.
            if(timeoutTicks * -665063619 > timeout) {
               activeConnection.closeRequest(-1077096665);
               if(retryCount * -1162186937 >= 3) {
                  loginState = 1559168438;
                  DisabledSetting.triggerEntry(-5, (short)-25043);
                  VarpCache.checkLoginState(-615789618);
                  return;
               }

               if(MODE_281 == -1851175135 * connectionMode) {
                  SortedEntryList.lastTarget.rotateConnectionMode(1777840319);
               } else {
                  VectorPhysics2.socketConnection.rotateConnectionMode(2125619070);
               }

               timeoutTicks = 0;
               retryCount -= 489256329;
               loginState = 774748158;
            }

            // Opens this mode's endpoint and sends either the seeded reconnect block or the bare
            // type byte.
            if(STATE_14 == loginState * 1123023865) {
               if(-1851175135 * connectionMode == MODE_281) {
                  activeConnection.setRequestWithTag(ConfigHolder.openConnection(SortedEntryList.lastTarget.openSocket(-672793657), 15000, 158527403), SortedEntryList.lastTarget.host, -713282287);
               } else {
                  activeConnection.setRequestWithTag(ConfigHolder.openConnection(VectorPhysics2.socketConnection.openSocket(-672793657), 15000, 1134009193), VectorPhysics2.socketConnection.host, -1993458437);
               }

               activeConnection.resetQueue(379719596);
               OutgoingPacket request = OutgoingPacket.createEmpty();
               if(reconnecting) {
                  request.buffer.writeByte(SlotType.TYPE_16.id * 1954940645, (byte)16);
                  request.buffer.writeShort(0, -287012071);
                  int blockStart = -1122588973 * request.buffer.position;
                  request.buffer.writeInt(798, (byte)-50);
                  request.buffer.writeInt(1, (byte)15);
                  if(MODE_281 == connectionMode * -1851175135) {
                     request.buffer.writeByte(client.gameState * -990390625 == 16?1:0, (byte)2);
                  }

                  // Reseeds handshakeKeys, so the states after this one decode with the seeds in
                  // this block.
                  PacketBuffer block = buildHandshakePacket();
                  block.writeByte(-890240939 * loginIndex, (byte)-60);
                  block.writeShort((int)(Math.random() * 9.9999999E7D), -836000558);
                  block.writeByte(TextUtil.language.getId((byte)-71), (byte)-3);
                  block.writeInt(1426514705 * client.affiliateId, (byte)-19);

                  for(int padIndex = 0; padIndex < 6; ++padIndex) {
                     block.writeInt((int)(Math.random() * 9.9999999E7D), (byte)-43);
                  }

                  block.writeLong(client.startTime * -5497074171515106865L);
                  block.writeByte(client.currentProduct.id * -630495941, (byte)-10);
                  block.writeByte((int)(Math.random() * 9.9999999E7D), (byte)-39);
                  block.writeRsaAlt(LoginHandler.exponent, LoginHandler.modulus, 209479161);
                  request.buffer.writeBytes(block.data, 0, -1122588973 * block.position, (byte)0);
                  // Writes the number of bytes after blockStart back into the placeholder.
                  request.buffer.writeShortAt(-1122588973 * request.buffer.position - blockStart, (byte)0);
               } else {
                  request.buffer.writeByte(1954940645 * SlotType.TYPE_14.id, (byte)-16);
               }

               activeConnection.pushSegment(request, 1032208287);
               activeConnection.flushPendingData((byte)32);
               loginState = -14508183;
            }

            // Status 0 continues. Any other value is passed to ErrorReporter.report and ends the
            // attempt.
            if(1123023865 * loginState == STATE_33) {
               if(!activeConnection.getRequest((byte)90).hasData(1, -1440560944)) {
                  return;
               }

               activeConnection.getRequest((byte)17).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
               activeConnection.inBuffer.position = 0;
               int status = activeConnection.inBuffer.readUnsignedByte((byte)-58);
               if(0 != status) {
                  loginState = 1559168438;
                  ErrorReporter.report(status, 1222521363);
                  DisabledSetting.triggerEntry(status, (short)-20080);
                  activeConnection.closeRequest(-1077096665);
                  VarpCache.checkLoginState(-100507630);
                  return;
               }

               activeConnection.inBuffer.position = 0;
               if(reconnecting) {
                  loginState = -1970722822;
               } else {
                  loginState = -426062567;
               }
            }

            // The 2-byte length is parked in inBuffer.position for the next state.
            if(STATE_42 == 1123023865 * loginState) {
               if(!activeConnection.getRequest((byte)93).hasData(2, -793081423)) {
                  return;
               }

               activeConnection.getRequest((byte)112).readFully(activeConnection.inBuffer.data, 0, 2, 1801693270);
               activeConnection.inBuffer.position = 0;
               activeConnection.inBuffer.position = activeConnection.inBuffer.readUnsignedShort(-1423095588) * 416850267;
               loginState = -803764524;
            }

            // Decodes the message with the current handshakeKeys and passes it to openUrl.
            if(1123023865 * loginState == STATE_52) {
               if(!activeConnection.getRequest((byte)18).hasData(-1122588973 * activeConnection.inBuffer.position, -1598005071)) {
                  return;
               }

               activeConnection.getRequest((byte)22).readFully(activeConnection.inBuffer.data, 0, activeConnection.inBuffer.position * -1122588973, 1801693270);
               activeConnection.inBuffer.decipherAll(handshakeKeys, (short)8515);
               activeConnection.inBuffer.position = 0;
               String message = activeConnection.inBuffer.readCStringB((byte)5);
               activeConnection.inBuffer.position = 0;
               ProgressLabelController.openUrl(message, true, AppletMethod.METHOD_15.buildLookupName(-296469944), client.openUrlFlag, 16711935);
               loginState = 363193774;
            }

            // Consumes reply bytes one at a time until a 1 arrives.
            if(STATE_62 == 1123023865 * loginState) {
               if(!activeConnection.getRequest((byte)18).hasData(1, -963426722)) {
                  return;
               }

               activeConnection.getRequest((byte)45).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
               if((activeConnection.inBuffer.data[0] & 255) == 1) {
                  loginState = 358357713;
               }
            }

            // Reads the 16 key bytes and replaces both session key halves with them.
            if(loginState * 1123023865 == STATE_73) {
               if(!activeConnection.getRequest((byte)110).hasData(16, -1587736542)) {
                  return;
               }

               activeConnection.getRequest((byte)48).readFully(activeConnection.inBuffer.data, 0, 16, 1801693270);
               activeConnection.inBuffer.position = -1920330320;
               activeConnection.inBuffer.decipherAll(handshakeKeys, (short)-6651);
               activeConnection.inBuffer.position = 0;
               sessionKey = activeConnection.inBuffer.readLong((byte)-54) * -4619491366376231185L;
               sessionKeyHigh = activeConnection.inBuffer.readLong((byte)-53) * 2393606332861834889L;
               loginState = -426062567;
            }

            // Builds the main login packet for the current mode, encrypts its tail, writes the
            // length and switches both ciphers.
            if(STATE_81 == loginState * 1123023865) {
               activeConnection.inBuffer.position = 0;
               activeConnection.resetQueue(379719596);
               OutgoingPacket request = OutgoingPacket.createEmpty();
               PacketBuffer buffer = request.buffer;
               if(MODE_281 == connectionMode * -1851175135) {
                  SlotType loginType;
                  if(reconnecting) {
                     loginType = SlotType.TYPE_19;
                  } else {
                     loginType = SlotType.TYPE_28;
                  }

                  buffer.writeByte(loginType.id * 1954940645, (byte)-113);
                  buffer.writeShort(0, -1346053130);
                  int lengthStart = -1122588973 * buffer.position;
                  int encryptStart = -1122588973 * buffer.position;
                  if(!reconnecting) {
                     buffer.writeInt(798, (byte)51);
                     buffer.writeInt(1, (byte)-42);
                     buffer.writeByte(client.gameState * -990390625 == 16?1:0, (byte)-97);
                     int blockStart = -1122588973 * buffer.position;
                     // buildLoginPacket reseeds handshakeKeys, and the decipher and cipher steps
                     // below use these seeds.
                     PacketBuffer block = buildLoginPacket();
                     buffer.writeBytes(block.data, 0, block.position * -1122588973, (byte)0);
                     encryptStart = buffer.position * -1122588973;
                     buffer.writeByte(-1L == 7657550758800113679L * sessionKey?1:0, (byte)10);
                     if(-1L == sessionKey * 7657550758800113679L) {
                        buffer.writeCString(username, (byte)16);
                     } else {
                        buffer.writeLong(sessionKey * 7657550758800113679L);
                     }
                  }

                  buffer.writeByte(WindowMode.getDisplayMode((byte)1), (byte)11);
                  buffer.writeShort(390643331 * CacheFileHolder.canvasPreferredWidth, -440574511);
                  buffer.writeShort(CacheFileHolder.canvasHeight * 1311449751, -1319803455);
                  buffer.writeByte(ClientState.settings.skills.getValueFor(1664427810), (byte)-16);
                  ActionKind.readHardwareIdentifier(buffer, 1937380823);
                  buffer.writeCString(client.partnerId, (byte)16);
                  buffer.writeInt(client.affiliateId * 1426514705, (byte)16);
                  PacketBuffer block = ClientState.settings.serializeForClient(-1363053931);
                  buffer.writeByte(block.position * -1122588973, (byte)-85);
                  buffer.writeBytes(block.data, 0, block.position * -1122588973, (byte)0);
                  client.settingsDirty = true;
                  PacketBuffer extra = new PacketBuffer(SystemInfoHolder.systemInfo.estimateSize(16711935));
                  SystemInfoHolder.systemInfo.writeExtended(extra, 321782199);
                  buffer.writeBytes(extra.data, 0, extra.data.length, (byte)0);
                  buffer.writeInt(-1469450421 * client.interfaceUpdateCount, (byte)42);
                  buffer.writeInt(client.chunkCount * 1109000701, (byte)-59);
                  buffer.writeInt(client.cachedSize * -241150079, (byte)20);
                  buffer.writeCString(client.sessionToken, (byte)16);
                  buffer.writeByte(null == client.referrer?0:1, (byte)23);
                  if(client.referrer != null) {
                     buffer.writeCString(client.referrer, (byte)16);
                  }

                  buffer.writeByte(NativeLibraryLoader.instance.hasFeature("pridalix", -833548399)?1:0, (byte)52);
                  buffer.writeByte(client.members?1:0, (byte)-59);
                  buffer.writeByte(client.hasAdvertising?1:0, (byte)-57);
                  buffer.writeByte(client.clientMode * -1873359275, (byte)-42);
                  buffer.writeInt(client.cachedIndex * 689556629, (byte)9);
                  buffer.writeCString(client.extraParameter, (byte)16);
                  buffer.writeByte(FadeInterpolator.socketConnection != null && FadeInterpolator.socketConnection.worldId * 319091691 == SortedEntryList.lastTarget.worldId * 319091691?0:1, (byte)-40);
                  buffer.writeShort(VectorPhysics2.socketConnection.worldId * 319091691, -1730889213);
                  buffer.writeShort(SortedEntryList.defaultTarget.worldId * 319091691, -2068159069);
                  ConsoleUpdater.sendAllKeys(buffer, (byte)-120);
                  buffer.decipher(handshakeKeys, encryptStart, buffer.position * -1122588973, 1935845749);
                  buffer.writeShortAt(buffer.position * -1122588973 - lengthStart, (byte)0);
               } else {
                  SlotType loginType;
                  if(reconnecting) {
                     loginType = SlotType.TYPE_19;
                  } else {
                     loginType = SlotType.TYPE_29;
                  }

                  buffer.writeByte(1954940645 * loginType.id, (byte)-14);
                  buffer.writeShort(0, -379211496);
                  int lengthStart = -1122588973 * buffer.position;
                  int encryptStart = -1122588973 * buffer.position;
                  if(!reconnecting) {
                     buffer.writeInt(798, (byte)18);
                     buffer.writeInt(1, (byte)-31);
                     PacketBuffer block = buildLoginPacket();
                     buffer.writeBytes(block.data, 0, block.position * -1122588973, (byte)0);
                     encryptStart = -1122588973 * buffer.position;
                     buffer.writeByte(-1L == sessionKey * 7657550758800113679L?1:0, (byte)28);
                     if(sessionKey * 7657550758800113679L == -1L) {
                        buffer.writeCString(username, (byte)16);
                     } else {
                        buffer.writeLong(7657550758800113679L * sessionKey);
                     }
                  }

                  buffer.writeByte(client.currentProduct.id * -630495941, (byte)-49);
                  buffer.writeByte(TextUtil.language.getId((byte)-28), (byte)-44);
                  buffer.writeByte(WindowMode.getDisplayMode((byte)1), (byte)108);
                  buffer.writeShort(390643331 * CacheFileHolder.canvasPreferredWidth, -540907976);
                  buffer.writeShort(1311449751 * CacheFileHolder.canvasHeight, -1326778525);
                  buffer.writeByte(ClientState.settings.skills.getValueFor(1992469564), (byte)-36);
                  ActionKind.readHardwareIdentifier(buffer, 1937380823);
                  buffer.writeCString(client.partnerId, (byte)16);
                  PacketBuffer block = ClientState.settings.serializeForClient(-1363053931);
                  buffer.writeByte(block.position * -1122588973, (byte)34);
                  buffer.writeBytes(block.data, 0, -1122588973 * block.position, (byte)0);
                  PacketBuffer extra = new PacketBuffer(SystemInfoHolder.systemInfo.estimateSize(16711935));
                  SystemInfoHolder.systemInfo.writeExtended(extra, 321782199);
                  buffer.writeBytes(extra.data, 0, extra.data.length, (byte)0);
                  buffer.writeInt(-1469450421 * client.interfaceUpdateCount, (byte)-57);
                  buffer.writeCString(client.sessionToken, (byte)16);
                  buffer.writeInt(1426514705 * client.affiliateId, (byte)36);
                  buffer.writeInt(client.cachedIndex * 689556629, (byte)40);
                  buffer.writeCString(client.extraParameter, (byte)16);
                  buffer.writeByte(client.clientMode * -1873359275, (byte)25);
                  ConsoleUpdater.sendAllKeys(buffer, (byte)-11);
                  buffer.decipher(handshakeKeys, encryptStart, -1122588973 * buffer.position, 1962187135);
                  buffer.writeShortAt(buffer.position * -1122588973 - lengthStart, (byte)0);
               }

               activeConnection.pushSegment(request, 2009231421);
               activeConnection.flushPendingData((byte)-11);
               // Same rule as processLoginPackets: activeConnection.cipher uses the keys as sent, and activeConnection.source uses
               // each key plus 50.
               activeConnection.cipher = new StreamCipher(handshakeKeys);

               for(int keyIndex = 0; keyIndex < 4; ++keyIndex) {
                  handshakeKeys[keyIndex] += 50;
               }

               activeConnection.source = new StreamCipher(handshakeKeys);
               new StreamCipher(handshakeKeys);
               activeConnection.inBuffer.setCipher(activeConnection.source, -99078454);
               handshakeKeys = null;
               loginState = -1602692987;
            }

            // Dispatches on the status byte as processLoginPackets does, including the one-time
            // restarts for pendingFlag and status 35.
            if(loginState * 1123023865 == STATE_93) {
               if(!activeConnection.getRequest((byte)30).hasData(1, -951026025)) {
                  return;
               }

               activeConnection.getRequest((byte)53).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
               int status = activeConnection.inBuffer.readUnsignedByte((byte)-79);
               activeConnection.inBuffer.position = 0;
               if(21 == status) {
                  loginState = 1898181907;
               } else {
                  if(1 == status) {
                     loginState = -1215318908;
                     DisabledSetting.triggerEntry(status, (short)-15808);
                     return;
                  }

                  if(52 == status) {
                     ConsoleUpdater.threadCounter = -667121539 * status;
                     loginState = 1854657358;
                  } else if(2 == status) {
                     if(pendingFlag) {
                        pendingFlag = false;
                        loginState = 774748158;
                        return;
                     }

                     if(-1851175135 * connectionMode == MODE_281) {
                        PingState.current.resetSyncState(-70700738);
                        loginState = -503439543;
                     } else {
                        loginState = -2014247371;
                     }
                  } else if(15 == status) {
                     activeConnection.pendingOffset = -22460734;
                     loginState = -871469378;
                  } else {
                     if(23 == status && -1162186937 * retryCount < 3) {
                        timeoutTicks = 0;
                        retryCount -= 489256329;
                        loginState = 774748158;
                        activeConnection.closeRequest(-1077096665);
                        return;
                     }

                     if(status == 42) {
                        loginState = 1467283279;
                        DisabledSetting.triggerEntry(status, (short)-4900);
                        return;
                     }

                     if(connectionMode * -1851175135 == MODE_117 && 49 == status && -990390625 * client.gameState != 14) {
                        if(52 != flagValue * -674336203) {
                           DisabledSetting.triggerEntry(status, (short)-11542);
                        }

                        return;
                     }

                     if(anonymous && !reconnecting && -1 != -890240939 * loginIndex && 35 == status) {
                        reconnecting = true;
                        timeoutTicks = 0;
                        loginState = 774748158;
                        activeConnection.closeRequest(-1077096665);
                        return;
                     }

                     if(status != 53) {
                        loginState = 1559168438;
                        DisabledSetting.triggerEntry(status, (short)-13221);
                        activeConnection.closeRequest(-1077096665);
                        VarpCache.checkLoginState(2107750605);
                        return;
                     }

                     loginState = -1278187701;
                  }
               }
            }

            // The byte after status 21 goes to lastStatus, then the attempt ends with 21.
            if(STATE_123 == loginState * 1123023865) {
               if(!activeConnection.getRequest((byte)80).hasData(1, -2049096639)) {
                  return;
               }

               activeConnection.getRequest((byte)121).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
               lastStatus = (activeConnection.inBuffer.data[0] & 255) * -283880266;
               loginState = 1559168438;
               DisabledSetting.triggerEntry(21, (short)-7860);
               activeConnection.closeRequest(-1077096665);
               VarpCache.checkLoginState(822842118);
               return;
            }

            // Reads the big-endian port, then goes back to waiting for a status byte with the
            // connection still open.
            if(1123023865 * loginState == STATE_215) {
               if(!activeConnection.getRequest((byte)79).hasData(2, -1320896961)) {
                  return;
               }

               activeConnection.getRequest((byte)27).readFully(activeConnection.inBuffer.data, 0, 2, 1801693270);
               serverPort = (((activeConnection.inBuffer.data[0] & 255) << 8) + (activeConnection.inBuffer.data[1] & 255)) * 1538221653;
               loginState = -1602692987;
               return;
            }

            // Reads the 4-byte value after status 53 and ends with 53.
            if(loginState * 1123023865 == STATE_243) {
               if(!activeConnection.getRequest((byte)25).hasData(4, -1603706478)) {
                  return;
               }

               activeConnection.getRequest((byte)47).readFully(activeConnection.inBuffer.data, 0, 4, 1801693270);
               extraValue = activeConnection.inBuffer.readInt(166672549) * -485471559;
               activeConnection.inBuffer.position = 0;
               loginState = 1559168438;
               DisabledSetting.triggerEntry(53, (short)-1616);
               activeConnection.closeRequest(-1077096665);
               VarpCache.checkLoginState(-187394293);
               return;
            }

            // Reads one byte for reply 29 or three for reply 45, then ends with that reply.
            if(STATE_196 == loginState * 1123023865) {
               if(ConsoleUpdater.threadCounter * -2061029163 == 29) {
                  if(!activeConnection.getRequest((byte)43).hasData(1, -1663783552)) {
                     return;
                  }

                  activeConnection.getRequest((byte)123).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
                  priorityLevel = (activeConnection.inBuffer.data[0] & 255) * -1501309619;
               } else {
                  if(45 != ConsoleUpdater.threadCounter * -2061029163) {
                     // Only replies 29 and 45 are handled. IllegalStateException escapes the
                     // IOException handler.
                     throw new IllegalStateException();
                  }

                  if(!activeConnection.getRequest((byte)106).hasData(3, -1920382168)) {
                     return;
                  }

                  activeConnection.getRequest((byte)62).readFully(activeConnection.inBuffer.data, 0, 3, 1801693270);
                  priorityLevel = (activeConnection.inBuffer.data[0] & 255) * -1501309619;
                  pendingParamB = ((activeConnection.inBuffer.data[2] & 255) + ((activeConnection.inBuffer.data[1] & 255) << 8)) * 1295698905;
               }

               loginState = 1559168438;
               DisabledSetting.triggerEntry(ConsoleUpdater.threadCounter * -2061029163, (short)-1902);
               activeConnection.closeRequest(-1077096665);
               VarpCache.checkLoginState(-1578462026);
               return;
            }

            // Reads the 2-byte length of the text that STATE_238 waits for.
            if(STATE_222 == loginState * 1123023865) {
               if(!activeConnection.getRequest((byte)46).hasData(2, -2079214278)) {
                  return;
               }

               activeConnection.getRequest((byte)85).readFully(activeConnection.inBuffer.data, 0, 2, 1801693270);
               activeConnection.inBuffer.position = 0;
               ConnectionEndpoint.pendingCount = activeConnection.inBuffer.readUnsignedShort(-1578895629) * -1453090419;
               activeConnection.inBuffer.position = 0;
               loginState = 285816798;
               return;
            }

            // Reads the text, passes it to openJs and reports the saved reply. Only mode 117
            // outside gameState 14 keeps waiting for a status byte.
            if(STATE_238 == loginState * 1123023865) {
               if(!activeConnection.getRequest((byte)88).hasData(ConnectionEndpoint.pendingCount * 2103071045, -1767341842)) {
                  return;
               }

               activeConnection.getRequest((byte)112).readFully(activeConnection.inBuffer.data, 0, ConnectionEndpoint.pendingCount * 2103071045, 1801693270);
               activeConnection.inBuffer.position = 0;
               byte[] data = new byte[ConnectionEndpoint.pendingCount * 2103071045 + 1];
               activeConnection.inBuffer.readCipheredBytesFlagged(data, 0, 2103071045 * ConnectionEndpoint.pendingCount, (byte)26);
               activeConnection.inBuffer.position = 0;
               CircularStreamBuffer.openJs(new PacketBuffer(data).readStringBytes(-217825197), true, client.openUrlFlag, 1861308720);
               DisabledSetting.triggerEntry(-2061029163 * ConsoleUpdater.threadCounter, (short)-25528);
               if(MODE_117 == -1851175135 * connectionMode && client.gameState * -990390625 != 14) {
                  loginState = -1602692987;
                  return;
               }

               loginState = 1559168438;
               activeConnection.closeRequest(-1077096665);
               VarpCache.checkLoginState(-1433535150);
               return;
            }

            // Reads the 2-byte length of the entry list into pendingOffset.
            if(STATE_257 == 1123023865 * loginState) {
               if(!activeConnection.getRequest((byte)32).hasData(2, -2058796985)) {
                  return;
               }

               activeConnection.getRequest((byte)24).readFully(activeConnection.inBuffer.data, 0, 2, 1801693270);
               activeConnection.inBuffer.position = 0;
               activeConnection.pendingOffset = activeConnection.inBuffer.readUnsignedShort(-1057303296) * -2136253281;
               loginState = 1055728895;
            }

            // Decodes entries up to the announced length, then either sends one TYPE_26 request or
            // moves on.
            if(loginState * 1123023865 == STATE_263) {
               if(!activeConnection.getRequest((byte)51).hasData(activeConnection.pendingOffset * 686997343, -1290404574)) {
                  return;
               }

               activeConnection.getRequest((byte)17).readFully(activeConnection.inBuffer.data, 0, 686997343 * activeConnection.pendingOffset, 1801693270);
               activeConnection.inBuffer.position = 0;
               int followUp = activeConnection.inBuffer.readUnsignedByte((byte)-77) == 1?1:0;

               while(-1122588973 * activeConnection.inBuffer.position < 686997343 * activeConnection.pendingOffset) {
                  SlotKey entry = ClientStateController.varStoreA.readIndexedValue(activeConnection.inBuffer, 2019197366);
                  PingState.current.store.putObject(1338230141 * entry.slot, entry.key, -1652060178);
               }

               if(followUp != 0) {
                  OutgoingPacket request = OutgoingPacket.createEmpty();
                  request.buffer.writeByte(SlotType.TYPE_26.id * 1954940645, (byte)-32);
                  activeConnection.pushSegment(request, 1877230106);
                  activeConnection.flushPendingData((byte)74);
                  loginState = -450242872;
               } else {
                  loginState = -503439543;
               }
            }

            // Reply 2 continues, replies 29 and 45 are saved for STATE_196, and anything else ends
            // the attempt.
            if(1123023865 * loginState == STATE_136) {
               if(!activeConnection.getRequest((byte)123).hasData(1, -1796310824)) {
                  return;
               }

               activeConnection.getRequest((byte)108).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
               int reply = activeConnection.inBuffer.data[0] & 255;
               if(reply != 2) {
                  if(29 != reply && reply != 45) {
                     loginState = 1559168438;
                     DisabledSetting.triggerEntry(reply, (short)-2539);
                     activeConnection.closeRequest(-1077096665);
                     VarpCache.checkLoginState(2035813841);
                     return;
                  }

                  ConsoleUpdater.threadCounter = -667121539 * reply;
                  loginState = -2038427676;
                  return;
               }

               loginState = -2014247371;
            }

            // One byte gives the session block length.
            if(STATE_141 == 1123023865 * loginState) {
               if(!activeConnection.getRequest((byte)99).hasData(1, -1011538136)) {
                  return;
               }

               activeConnection.getRequest((byte)94).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
               LoginManager.expectedLength = -741418513 * (activeConnection.inBuffer.data[0] & 255);
               loginState = -459914994;
            }

            // Reads the session block in this mode's field order and runs zap or unzap. Every mode
            // except 281 finishes here.
            if(loginState * 1123023865 == STATE_158) {
               CipheredBitBuffer buffer = activeConnection.inBuffer;
               if(connectionMode * -1851175135 == MODE_281) {
                  if(!activeConnection.getRequest((byte)57).hasData(975795471 * LoginManager.expectedLength, -1550858594)) {
                     return;
                  }

                  activeConnection.getRequest((byte)31).readFully(buffer.data, 0, 975795471 * LoginManager.expectedLength, 1801693270);
                  buffer.position = 0;
                  client.attackTier = buffer.readUnsignedByte((byte)-113) * 507002981;
                  client.secondaryTier = buffer.readUnsignedByte((byte)-45) * -198605173;
                  client.sceneReady = buffer.readUnsignedByte((byte)-37) == 1;
                  client.chatFilterOverride = buffer.readUnsignedByte((byte)-19) == 1;
                  client.loaded = buffer.readUnsignedByte((byte)0) == 1;
                  client.accountFlag = buffer.readUnsignedByte((byte)-64) == 1;
                  client.localPlayerIndex = buffer.readUnsignedShort(-987783354) * 104217637;
                  client.zapEnabled = buffer.readUnsignedByte((byte)-106) == 1;
                  ResourceLoader.loaderCount = buffer.readMedium6(1444994308) * 473283327;
                  client.worldMembers = buffer.readUnsignedByte((byte)-82) == 1;
                  ResourceLoader.label = buffer.readStringBytes(-217825197);
                  client.worldMap.getCollision(247376628).setMembersEnabled(client.worldMembers, -264788954);
                  GroupEntryCache.cacheInstance.getScene(-1137343190).getCollision(-489823427).setMembersEnabled(client.worldMembers, -264788954);
                  ArchiveCache.sharedPool.setHighDetail(client.worldMembers, 16777472);
                  AnimationLoader.npcTypes.setMembersEnabled(client.worldMembers, 1259879897);
               } else {
                  if(!activeConnection.getRequest((byte)23).hasData(975795471 * LoginManager.expectedLength, -1558453588)) {
                     return;
                  }

                  activeConnection.getRequest((byte)85).readFully(buffer.data, 0, 975795471 * LoginManager.expectedLength, 1801693270);
                  buffer.position = 0;
                  client.attackTier = buffer.readUnsignedByte((byte)-127) * 507002981;
                  client.secondaryTier = buffer.readUnsignedByte((byte)-87) * -198605173;
                  client.sceneReady = buffer.readUnsignedByte((byte)-40) == 1;
                  ResourceLoader.loaderCount = buffer.readMedium6(277405573) * 473283327;
                  ComponentLoader.localPlayer.mode = (byte)buffer.readUnsignedByte((byte)-91);
                  client.chatFilterOverride = buffer.readUnsignedByte((byte)-51) == 1;
                  client.loaded = buffer.readUnsignedByte((byte)-89) == 1;
                  LoginManager.serverTime = buffer.readLong((byte)-63) * -6509864848015476083L;
                  LoginManager.clockOffset = (-4296358722476500923L * LoginManager.serverTime - Clock.currentTimeAdjusted() - buffer.readLongAlt(1923834939)) * 740818249181230923L;
                  int flags = buffer.readUnsignedByte((byte)-63);
                  client.zapEnabled = (flags & 1) != 0;
                  client.optionEnabled = (flags & 2) != 0;
                  LoginManager.accountFlags = buffer.readInt(13937961) * 661194003;
                  ViewportController.sharedCount = buffer.readInt(1653732351) * 1760152543;
                  ErrorReport.reportCount = buffer.readUnsignedShort(-1292708836) * 23783551;
                  MinimapRenderer2.minimapState = buffer.readUnsignedShort(-1050713190) * -1202357135;
                  LoginManager.tickCount = buffer.readUnsignedShort(-1555691701) * -1025349327;
                  LoginManager.workerParam = buffer.readInt(1191145747) * -664031101;
                  ConditionSet.hostResolver = new HostNameResolver(LoginManager.workerParam * 46013995);
                  (new Thread(ConditionSet.hostResolver)).start();
                  LoginManager.counter = buffer.readUnsignedByte((byte)-51) * -1539579259;
                  TypeConstant.typeCounter = buffer.readUnsignedShort(-1542850052) * 712696709;
                  LoginManager.capacity = buffer.readUnsignedShort(-2141427583) * 443660031;
                  FlagStore.strictMode = buffer.readUnsignedByte((byte)-112) == 1;
                  Player player = ComponentLoader.localPlayer;
                  Player playerAlias = ComponentLoader.localPlayer;
                  String playerName = buffer.readCStringB((byte)-97);
                  ClientException.localPlayerName = playerName;
                  playerAlias.name = playerName;
                  player.displayName = playerName;
                  ScriptOps2.counter = buffer.readUnsignedByte((byte)-19) * -1953353185;
                  LoginManager.frameCount = buffer.readInt(972492771) * 1791283139;
                  FadeInterpolator.socketConnection = new ConnectionEndpoint();
                  FadeInterpolator.socketConnection.worldId = buffer.readUnsignedShort(-1775257941) * 1896193219;
                  if(FadeInterpolator.socketConnection.worldId * 319091691 == 65535) {
                     FadeInterpolator.socketConnection.worldId = -1896193219;
                  }

                  FadeInterpolator.socketConnection.host = buffer.readCStringB((byte)-34);
                  if(ConditionPair.flagEnum != FlagEnum.VALUE_4) {
                     FadeInterpolator.socketConnection.secondaryPort = FadeInterpolator.socketConnection.worldId * 1509940959 - 2034982080;
                     FadeInterpolator.socketConnection.primaryPort = FadeInterpolator.socketConnection.worldId * -1938136131 + 2043916848;
                  }

                  if(FlagEnum.VALUE_4 != ConditionPair.flagEnum && (FlagEnum.VALUE_0 != ConditionPair.flagEnum || -1390382739 * client.attackTier < 2) && SortedEntryList.lastTarget.isSameEndpointWithFlag(SortedEntryList.fallbackTarget, (byte)16)) {
                     ScriptState.handlePendingAction(-2002286749);
                  }
               }

               if(client.sceneReady && !client.loaded || client.zapEnabled) {
                  try {
                     AppletBridge.call(CameraState.applet, "zap", 168166191);
                  } catch (Throwable e) {
                     if(client.busy) {
                        try {
                           CameraState.applet.getAppletContext().showDocument(new URL(CameraState.applet.getCodeBase(), "blank.ws"), "tbi");
                        } catch (Exception ignored) {
                           ;
                        }
                     }
                  }
               } else {
                  try {
                     AppletBridge.call(CameraState.applet, "unzap", 168166191);
                  } catch (Throwable e) {
                     ;
                  }
               }

               if(FlagEnum.VALUE_4 == ConditionPair.flagEnum) {
                  AppletMethod.METHOD_13.invokeQuietly(-1222282237);
               }

               if(MODE_281 != -1851175135 * connectionMode) {
                  loginState = 1559168438;
                  DisabledSetting.triggerEntry(2, (short)-14987);
                  TerrainGrid2.reset(-303452334);
                  ConnectionBase.setGameState(2, 1749240455);
                  activeConnection.currentPacket = null;
                  return;
               }

               loginState = 1094417383;
            }

            // Stores three header bytes at the front of inBuffer.
            if(STATE_175 == 1123023865 * loginState) {
               if(!activeConnection.getRequest((byte)75).hasData(3, -2060229441)) {
                  return;
               }

               activeConnection.getRequest((byte)80).readFully(activeConnection.inBuffer.data, 0, 3, 1801693270);
               loginState = -82213037;
            }

            // Reads one extra byte at offset 3 when needed, then the packet type and its length.
            if(STATE_187 == 1123023865 * loginState) {
               CipheredBitBuffer buffer = activeConnection.inBuffer;
               buffer.position = 0;
               if(buffer.isLargeValueNext(382618221)) {
                  if(!activeConnection.getRequest((byte)102).hasData(1, -1754820760)) {
                     return;
                  }

                  activeConnection.getRequest((byte)124).readFully(buffer.data, 3, 1, 1801693270);
               }

               activeConnection.currentPacket = TypeConstant.getValues()[buffer.readUnsignedSmartWithArg(-1423178791)];
               activeConnection.pendingOffset = buffer.readUnsignedShort(-1940931996) * -2136253281;
               loginState = 1491463584;
            }

            // Reports 2, then applies the player update and the region payload. Throws if the
            // announced length was not consumed.
            if(1123023865 * loginState == STATE_160) {
               if(!activeConnection.getRequest((byte)116).hasData(activeConnection.pendingOffset * 686997343, -1251118534)) {
                  return;
               }

               activeConnection.getRequest((byte)124).readFully(activeConnection.inBuffer.data, 0, 686997343 * activeConnection.pendingOffset, 1801693270);
               activeConnection.inBuffer.position = 0;
               int expectedLength = 686997343 * activeConnection.pendingOffset;
               loginState = 1559168438;
               DisabledSetting.triggerEntry(2, (short)-23660);
               ClientConfigBlock.resetClientState(-1289878804);
               RequirementCondition.updateLocalPlayers(activeConnection.inBuffer, (byte)46);
               int remaining = expectedLength - -1122588973 * activeConnection.inBuffer.position;
               CipheredBitBuffer payload = new CipheredBitBuffer(remaining);
               System.arraycopy(activeConnection.inBuffer.data, -1122588973 * activeConnection.inBuffer.position, payload.data, 0, remaining);
               activeConnection.inBuffer.position += 416850267 * remaining;
               if(TypeConstant.TYPE_64 == activeConnection.currentPacket) {
                  client.worldMap.applyUpdate(new RegionUpdate(RegionState.DYNAMIC_CLEAR, payload), -1218374336);
               } else {
                  client.worldMap.applyUpdate(new RegionUpdate(RegionState.NORMAL, payload), 785348978);
               }

               if(-1122588973 * activeConnection.inBuffer.position != expectedLength) {
                  throw new RuntimeException(-1122588973 * activeConnection.inBuffer.position + " " + expectedLength);
               }

               activeConnection.currentPacket = null;
               return;
            }

            // Any state not handled above waits for the next call.
            if(loginState * 1123023865 != STATE_206) {
               return;
            }

            // A recovered -2 means the length is read from two more bytes first.
            if(686997343 * activeConnection.pendingOffset == -2) {
               if(!activeConnection.getRequest((byte)31).hasData(2, -1780540284)) {
                  return;
               }

               activeConnection.getRequest((byte)93).readFully(activeConnection.inBuffer.data, 0, 2, 1801693270);
               activeConnection.inBuffer.position = 0;
               activeConnection.pendingOffset = activeConnection.inBuffer.readUnsignedShort(-1458306372) * -2136253281;
            }

            if(!activeConnection.getRequest((byte)109).hasData(686997343 * activeConnection.pendingOffset, -1328464898)) {
               return;
            }

            activeConnection.getRequest((byte)51).readFully(activeConnection.inBuffer.data, 0, 686997343 * activeConnection.pendingOffset, 1801693270);
            activeConnection.inBuffer.position = 0;
            int expectedLength = activeConnection.pendingOffset * 686997343;
            loginState = 1559168438;
            DisabledSetting.triggerEntry(15, (short)-15287);
            ScriptQueue.flush(334227935);
            ScriptCommands.setClientFlag(true, (byte)-8);
            RequirementCondition.updateLocalPlayers(activeConnection.inBuffer, (byte)17);
            if(expectedLength != -1122588973 * activeConnection.inBuffer.position) {
               throw new RuntimeException(-1122588973 * activeConnection.inBuffer.position + " " + expectedLength);
            }

            activeConnection.currentPacket = null;
            return;
         } catch (IOException e) {
            activeConnection.closeRequest(-1077096665);
            if(retryCount * -1162186937 < 3) {
               if(connectionMode * -1851175135 == MODE_281) {
                  SortedEntryList.lastTarget.rotateConnectionMode(2012822790);
               } else {
                  VectorPhysics2.socketConnection.rotateConnectionMode(1789647031);
               }

               timeoutTicks = 0;
               retryCount -= 489256329;
               loginState = 774748158;
               return;
            }

            loginState = 1559168438;
            DisabledSetting.triggerEntry(-4, (short)-4378);
            VarpCache.checkLoginState(735571161);
            return;
         }
      }
   }

   /**
    * Same states, transitions and byte layouts as processLoginPackets. Keep the copies in step.
    */
   static final void processLoginPacketsFast() {
      // Same guard as the other two packet methods: nothing runs in STATE_6 or STATE_100.
      if(loginState * 1123023865 != STATE_6 && STATE_100 != loginState * 1123023865) {
         try {
            int timeout;
            // Chooses 500, 2000 or 6000 ticks exactly as processLoginPackets does.
            if(retryCount * -1162186937 == 0 && loginState * 1123023865 < STATE_93) {
               timeout = 500;
            } else {
               timeout = 2000;
            }

            if(reconnecting && loginState * 1123023865 >= STATE_62) {
               timeout = 6000;
            }

            // Stops counting while this mode's marker is set, and never counts in modes other than
            // 117 and 281.
            if(MODE_281 == -1851175135 * connectionMode && loginState * 1123023865 != STATE_215 && pendingParamA * 1364351529 != 42 || MODE_117 == connectionMode * -1851175135 && -674336203 * flagValue != 49 && -674336203 * flagValue != 52) {
               timeoutTicks -= 39788523;
            }

            // A timeout closes the connection. It then ends with -5 after three retries, or
            // otherwise restarts on the rotated endpoint.
            if(timeoutTicks * -665063619 > timeout) {
               activeConnection.closeRequest(-1077096665);
               if(retryCount * -1162186937 >= 3) {
                  loginState = 1559168438;
                  DisabledSetting.triggerEntry(-5, (short)-18864);
                  VarpCache.checkLoginState(-1994344097);
                  return;
               }

               if(MODE_281 == -1851175135 * connectionMode) {
                  SortedEntryList.lastTarget.rotateConnectionMode(2123373110);
               } else {
                  VectorPhysics2.socketConnection.rotateConnectionMode(914163271);
               }

               timeoutTicks = 0;
               retryCount -= 489256329;
               loginState = 774748158;
            }

            // Opening state: connects, then sends the seeded reconnect request or a single type
            // byte.
            if(STATE_14 == loginState * 1123023865) {
               if(-1851175135 * connectionMode == MODE_281) {
                  activeConnection.setRequestWithTag(ConfigHolder.openConnection(SortedEntryList.lastTarget.openSocket(-672793657), 15000, 2080245818), SortedEntryList.lastTarget.host, -53576474);
               } else {
                  activeConnection.setRequestWithTag(ConfigHolder.openConnection(VectorPhysics2.socketConnection.openSocket(-672793657), 15000, -635783770), VectorPhysics2.socketConnection.host, -1063779199);
               }

               activeConnection.resetQueue(379719596);
               OutgoingPacket request = OutgoingPacket.createEmpty();
               if(reconnecting) {
                  request.buffer.writeByte(SlotType.TYPE_16.id * 1954940645, (byte)0);
                  request.buffer.writeShort(0, -1692473686);
                  int blockStart = -1122588973 * request.buffer.position;
                  request.buffer.writeInt(798, (byte)-23);
                  request.buffer.writeInt(1, (byte)-33);
                  if(MODE_281 == connectionMode * -1851175135) {
                     request.buffer.writeByte(client.gameState * -990390625 == 16?1:0, (byte)-38);
                  }

                  // Fresh seeds replace handshakeKeys here for the decoding states that follow.
                  PacketBuffer block = buildHandshakePacket();
                  block.writeByte(-890240939 * loginIndex, (byte)11);
                  block.writeShort((int)(Math.random() * 9.9999999E7D), -488479346);
                  block.writeByte(TextUtil.language.getId((byte)26), (byte)-97);
                  block.writeInt(1426514705 * client.affiliateId, (byte)-3);

                  for(int padIndex = 0; padIndex < 6; ++padIndex) {
                     block.writeInt((int)(Math.random() * 9.9999999E7D), (byte)-51);
                  }

                  block.writeLong(client.startTime * -5497074171515106865L);
                  block.writeByte(client.currentProduct.id * -630495941, (byte)-2);
                  block.writeByte((int)(Math.random() * 9.9999999E7D), (byte)76);
                  block.writeRsaAlt(LoginHandler.exponent, LoginHandler.modulus, -1653025262);
                  request.buffer.writeBytes(block.data, 0, -1122588973 * block.position, (byte)0);
                  request.buffer.writeShortAt(-1122588973 * request.buffer.position - blockStart, (byte)0);
               } else {
                  request.buffer.writeByte(1954940645 * SlotType.TYPE_14.id, (byte)-31);
               }

               activeConnection.pushSegment(request, 379515258);
               activeConnection.flushPendingData((byte)-71);
               loginState = -14508183;
            }

            // Reads the first status byte; any nonzero value ends the attempt.
            if(1123023865 * loginState == STATE_33) {
               if(!activeConnection.getRequest((byte)44).hasData(1, -1913787133)) {
                  return;
               }

               activeConnection.getRequest((byte)80).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
               activeConnection.inBuffer.position = 0;
               int status = activeConnection.inBuffer.readUnsignedByte((byte)-82);
               if(0 != status) {
                  loginState = 1559168438;
                  ErrorReporter.report(status, 663988018);
                  DisabledSetting.triggerEntry(status, (short)-3976);
                  activeConnection.closeRequest(-1077096665);
                  VarpCache.checkLoginState(-116431013);
                  return;
               }

               activeConnection.inBuffer.position = 0;
               if(reconnecting) {
                  loginState = -1970722822;
               } else {
                  loginState = -426062567;
               }
            }

            // Keeps the 2-byte message length in inBuffer.position.
            if(STATE_42 == 1123023865 * loginState) {
               if(!activeConnection.getRequest((byte)37).hasData(2, -1226284621)) {
                  return;
               }

               activeConnection.getRequest((byte)31).readFully(activeConnection.inBuffer.data, 0, 2, 1801693270);
               activeConnection.inBuffer.position = 0;
               activeConnection.inBuffer.position = activeConnection.inBuffer.readUnsignedShort(-1900457835) * 416850267;
               loginState = -803764524;
            }

            // Needs the handshakeKeys set in STATE_14 to decode the message.
            if(1123023865 * loginState == STATE_52) {
               if(!activeConnection.getRequest((byte)69).hasData(-1122588973 * activeConnection.inBuffer.position, -1349727986)) {
                  return;
               }

               activeConnection.getRequest((byte)68).readFully(activeConnection.inBuffer.data, 0, activeConnection.inBuffer.position * -1122588973, 1801693270);
               activeConnection.inBuffer.decipherAll(handshakeKeys, (short)-15136);
               activeConnection.inBuffer.position = 0;
               String message = activeConnection.inBuffer.readCStringB((byte)-3);
               activeConnection.inBuffer.position = 0;
               ProgressLabelController.openUrl(message, true, AppletMethod.METHOD_15.buildLookupName(-1080367571), client.openUrlFlag, 16711935);
               loginState = 363193774;
            }

            // Skips reply bytes until one reads 1.
            if(STATE_62 == 1123023865 * loginState) {
               if(!activeConnection.getRequest((byte)127).hasData(1, -901706137)) {
                  return;
               }

               activeConnection.getRequest((byte)57).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
               if((activeConnection.inBuffer.data[0] & 255) == 1) {
                  loginState = 358357713;
               }
            }

            // Decodes the 16 key bytes and replaces both session key halves.
            if(loginState * 1123023865 == STATE_73) {
               if(!activeConnection.getRequest((byte)37).hasData(16, -938322074)) {
                  return;
               }

               activeConnection.getRequest((byte)47).readFully(activeConnection.inBuffer.data, 0, 16, 1801693270);
               activeConnection.inBuffer.position = -1920330320;
               activeConnection.inBuffer.decipherAll(handshakeKeys, (short)-12981);
               activeConnection.inBuffer.position = 0;
               sessionKey = activeConnection.inBuffer.readLong((byte)-64) * -4619491366376231185L;
               sessionKeyHigh = activeConnection.inBuffer.readLong((byte)-40) * 2393606332861834889L;
               loginState = -426062567;
            }

            // Builds, encrypts and sends the main login packet, then installs both ciphers and
            // drops the seeds.
            if(STATE_81 == loginState * 1123023865) {
               activeConnection.inBuffer.position = 0;
               activeConnection.resetQueue(379719596);
               OutgoingPacket request = OutgoingPacket.createEmpty();
               PacketBuffer buffer = request.buffer;
               if(MODE_281 == connectionMode * -1851175135) {
                  SlotType loginType;
                  if(reconnecting) {
                     loginType = SlotType.TYPE_19;
                  } else {
                     loginType = SlotType.TYPE_28;
                  }

                  buffer.writeByte(loginType.id * 1954940645, (byte)-29);
                  buffer.writeShort(0, -450904672);
                  int lengthStart = -1122588973 * buffer.position;
                  int encryptStart = -1122588973 * buffer.position;
                  if(!reconnecting) {
                     buffer.writeInt(798, (byte)19);
                     buffer.writeInt(1, (byte)37);
                     buffer.writeByte(client.gameState * -990390625 == 16?1:0, (byte)23);
                     int blockStart = -1122588973 * buffer.position;
                     // buildLoginPacket supplies the seeds that the encryption and both ciphers
                     // use.
                     PacketBuffer block = buildLoginPacket();
                     buffer.writeBytes(block.data, 0, block.position * -1122588973, (byte)0);
                     encryptStart = buffer.position * -1122588973;
                     buffer.writeByte(-1L == 7657550758800113679L * sessionKey?1:0, (byte)-65);
                     if(-1L == sessionKey * 7657550758800113679L) {
                        buffer.writeCString(username, (byte)16);
                     } else {
                        buffer.writeLong(sessionKey * 7657550758800113679L);
                     }
                  }

                  buffer.writeByte(WindowMode.getDisplayMode((byte)1), (byte)35);
                  buffer.writeShort(390643331 * CacheFileHolder.canvasPreferredWidth, -352911601);
                  buffer.writeShort(CacheFileHolder.canvasHeight * 1311449751, -1918716654);
                  buffer.writeByte(ClientState.settings.skills.getValueFor(1298215725), (byte)18);
                  ActionKind.readHardwareIdentifier(buffer, 1937380823);
                  buffer.writeCString(client.partnerId, (byte)16);
                  buffer.writeInt(client.affiliateId * 1426514705, (byte)-21);
                  PacketBuffer block = ClientState.settings.serializeForClient(-1363053931);
                  buffer.writeByte(block.position * -1122588973, (byte)20);
                  buffer.writeBytes(block.data, 0, block.position * -1122588973, (byte)0);
                  client.settingsDirty = true;
                  PacketBuffer extra = new PacketBuffer(SystemInfoHolder.systemInfo.estimateSize(16711935));
                  SystemInfoHolder.systemInfo.writeExtended(extra, 321782199);
                  buffer.writeBytes(extra.data, 0, extra.data.length, (byte)0);
                  buffer.writeInt(-1469450421 * client.interfaceUpdateCount, (byte)-19);
                  buffer.writeInt(client.chunkCount * 1109000701, (byte)-16);
                  buffer.writeInt(client.cachedSize * -241150079, (byte)98);
                  buffer.writeCString(client.sessionToken, (byte)16);
                  buffer.writeByte(null == client.referrer?0:1, (byte)39);
                  if(client.referrer != null) {
                     buffer.writeCString(client.referrer, (byte)16);
                  }

                  buffer.writeByte(NativeLibraryLoader.instance.hasFeature("pridalix", 1702834705)?1:0, (byte)26);
                  buffer.writeByte(client.members?1:0, (byte)-10);
                  buffer.writeByte(client.hasAdvertising?1:0, (byte)-100);
                  buffer.writeByte(client.clientMode * -1873359275, (byte)-47);
                  buffer.writeInt(client.cachedIndex * 689556629, (byte)-93);
                  buffer.writeCString(client.extraParameter, (byte)16);
                  buffer.writeByte(FadeInterpolator.socketConnection != null && FadeInterpolator.socketConnection.worldId * 319091691 == SortedEntryList.lastTarget.worldId * 319091691?0:1, (byte)13);
                  buffer.writeShort(VectorPhysics2.socketConnection.worldId * 319091691, -2111734507);
                  buffer.writeShort(SortedEntryList.defaultTarget.worldId * 319091691, -1540809798);
                  ConsoleUpdater.sendAllKeys(buffer, (byte)-100);
                  buffer.decipher(handshakeKeys, encryptStart, buffer.position * -1122588973, 2054150237);
                  buffer.writeShortAt(buffer.position * -1122588973 - lengthStart, (byte)0);
               } else {
                  SlotType loginType;
                  if(reconnecting) {
                     loginType = SlotType.TYPE_19;
                  } else {
                     loginType = SlotType.TYPE_29;
                  }

                  buffer.writeByte(1954940645 * loginType.id, (byte)-56);
                  buffer.writeShort(0, -1379657813);
                  int lengthStart = -1122588973 * buffer.position;
                  int encryptStart = -1122588973 * buffer.position;
                  if(!reconnecting) {
                     buffer.writeInt(798, (byte)-67);
                     buffer.writeInt(1, (byte)31);
                     PacketBuffer block = buildLoginPacket();
                     buffer.writeBytes(block.data, 0, block.position * -1122588973, (byte)0);
                     encryptStart = -1122588973 * buffer.position;
                     buffer.writeByte(-1L == sessionKey * 7657550758800113679L?1:0, (byte)74);
                     if(sessionKey * 7657550758800113679L == -1L) {
                        buffer.writeCString(username, (byte)16);
                     } else {
                        buffer.writeLong(7657550758800113679L * sessionKey);
                     }
                  }

                  buffer.writeByte(client.currentProduct.id * -630495941, (byte)33);
                  buffer.writeByte(TextUtil.language.getId((byte)113), (byte)61);
                  buffer.writeByte(WindowMode.getDisplayMode((byte)1), (byte)26);
                  buffer.writeShort(390643331 * CacheFileHolder.canvasPreferredWidth, -1053304837);
                  buffer.writeShort(1311449751 * CacheFileHolder.canvasHeight, -950228957);
                  buffer.writeByte(ClientState.settings.skills.getValueFor(1821828705), (byte)-23);
                  ActionKind.readHardwareIdentifier(buffer, 1937380823);
                  buffer.writeCString(client.partnerId, (byte)16);
                  PacketBuffer block = ClientState.settings.serializeForClient(-1363053931);
                  buffer.writeByte(block.position * -1122588973, (byte)-62);
                  buffer.writeBytes(block.data, 0, -1122588973 * block.position, (byte)0);
                  PacketBuffer extra = new PacketBuffer(SystemInfoHolder.systemInfo.estimateSize(16711935));
                  SystemInfoHolder.systemInfo.writeExtended(extra, 321782199);
                  buffer.writeBytes(extra.data, 0, extra.data.length, (byte)0);
                  buffer.writeInt(-1469450421 * client.interfaceUpdateCount, (byte)-40);
                  buffer.writeCString(client.sessionToken, (byte)16);
                  buffer.writeInt(1426514705 * client.affiliateId, (byte)-12);
                  buffer.writeInt(client.cachedIndex * 689556629, (byte)-18);
                  buffer.writeCString(client.extraParameter, (byte)16);
                  buffer.writeByte(client.clientMode * -1873359275, (byte)104);
                  ConsoleUpdater.sendAllKeys(buffer, (byte)-99);
                  buffer.decipher(handshakeKeys, encryptStart, -1122588973 * buffer.position, 1930041539);
                  buffer.writeShortAt(buffer.position * -1122588973 - lengthStart, (byte)0);
               }

               activeConnection.pushSegment(request, 892617931);
               activeConnection.flushPendingData((byte)-1);
               // Same key rule: activeConnection.cipher uses the seeds as sent, and activeConnection.source uses each seed plus 50.
               activeConnection.cipher = new StreamCipher(handshakeKeys);

               for(int keyIndex = 0; keyIndex < 4; ++keyIndex) {
                  handshakeKeys[keyIndex] += 50;
               }

               activeConnection.source = new StreamCipher(handshakeKeys);
               new StreamCipher(handshakeKeys);
               activeConnection.inBuffer.setCipher(activeConnection.source, -1956395433);
               handshakeKeys = null;
               loginState = -1602692987;
            }

            // Same status dispatch as processLoginPackets.
            if(loginState * 1123023865 == STATE_93) {
               if(!activeConnection.getRequest((byte)107).hasData(1, -1404192260)) {
                  return;
               }

               activeConnection.getRequest((byte)85).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
               int status = activeConnection.inBuffer.readUnsignedByte((byte)-28);
               activeConnection.inBuffer.position = 0;
               if(21 == status) {
                  loginState = 1898181907;
               } else {
                  if(1 == status) {
                     loginState = -1215318908;
                     DisabledSetting.triggerEntry(status, (short)-13713);
                     return;
                  }

                  if(52 == status) {
                     ConsoleUpdater.threadCounter = -667121539 * status;
                     loginState = 1854657358;
                  } else if(2 == status) {
                     if(pendingFlag) {
                        pendingFlag = false;
                        loginState = 774748158;
                        return;
                     }

                     if(-1851175135 * connectionMode == MODE_281) {
                        PingState.current.resetSyncState(1837184126);
                        loginState = -503439543;
                     } else {
                        loginState = -2014247371;
                     }
                  } else if(15 == status) {
                     activeConnection.pendingOffset = -22460734;
                     loginState = -871469378;
                  } else {
                     if(23 == status && -1162186937 * retryCount < 3) {
                        timeoutTicks = 0;
                        retryCount -= 489256329;
                        loginState = 774748158;
                        activeConnection.closeRequest(-1077096665);
                        return;
                     }

                     if(status == 42) {
                        loginState = 1467283279;
                        DisabledSetting.triggerEntry(status, (short)-28587);
                        return;
                     }

                     if(connectionMode * -1851175135 == MODE_117 && 49 == status && -990390625 * client.gameState != 14) {
                        if(52 != flagValue * -674336203) {
                           DisabledSetting.triggerEntry(status, (short)-2636);
                        }

                        return;
                     }

                     if(anonymous && !reconnecting && -1 != -890240939 * loginIndex && 35 == status) {
                        reconnecting = true;
                        timeoutTicks = 0;
                        loginState = 774748158;
                        activeConnection.closeRequest(-1077096665);
                        return;
                     }

                     if(status != 53) {
                        loginState = 1559168438;
                        DisabledSetting.triggerEntry(status, (short)-9887);
                        activeConnection.closeRequest(-1077096665);
                        VarpCache.checkLoginState(-1837002417);
                        return;
                     }

                     loginState = -1278187701;
                  }
               }
            }

            // Saves the byte after status 21 and ends with 21.
            if(STATE_123 == loginState * 1123023865) {
               if(!activeConnection.getRequest((byte)109).hasData(1, -885621507)) {
                  return;
               }

               activeConnection.getRequest((byte)64).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
               lastStatus = (activeConnection.inBuffer.data[0] & 255) * -283880266;
               loginState = 1559168438;
               DisabledSetting.triggerEntry(21, (short)-21256);
               activeConnection.closeRequest(-1077096665);
               VarpCache.checkLoginState(-1787800029);
               return;
            }

            // Stores the server port and waits for another status byte.
            if(1123023865 * loginState == STATE_215) {
               if(!activeConnection.getRequest((byte)85).hasData(2, -1634492183)) {
                  return;
               }

               activeConnection.getRequest((byte)104).readFully(activeConnection.inBuffer.data, 0, 2, 1801693270);
               serverPort = (((activeConnection.inBuffer.data[0] & 255) << 8) + (activeConnection.inBuffer.data[1] & 255)) * 1538221653;
               loginState = -1602692987;
               return;
            }

            // Saves the 4-byte value after status 53 and ends with 53.
            if(loginState * 1123023865 == STATE_243) {
               if(!activeConnection.getRequest((byte)99).hasData(4, -834720940)) {
                  return;
               }

               activeConnection.getRequest((byte)82).readFully(activeConnection.inBuffer.data, 0, 4, 1801693270);
               extraValue = activeConnection.inBuffer.readInt(1163781742) * -485471559;
               activeConnection.inBuffer.position = 0;
               loginState = 1559168438;
               DisabledSetting.triggerEntry(53, (short)-4206);
               activeConnection.closeRequest(-1077096665);
               VarpCache.checkLoginState(59782156);
               return;
            }

            // Ends with reply 29 or 45 after reading its bytes; any other saved value throws.
            if(STATE_196 == loginState * 1123023865) {
               if(ConsoleUpdater.threadCounter * -2061029163 == 29) {
                  if(!activeConnection.getRequest((byte)38).hasData(1, -1579702457)) {
                     return;
                  }

                  activeConnection.getRequest((byte)117).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
                  priorityLevel = (activeConnection.inBuffer.data[0] & 255) * -1501309619;
               } else {
                  if(45 != ConsoleUpdater.threadCounter * -2061029163) {
                     // Only replies 29 and 45 are handled. IllegalStateException escapes the
                     // IOException handler.
                     throw new IllegalStateException();
                  }

                  if(!activeConnection.getRequest((byte)74).hasData(3, -2091688515)) {
                     return;
                  }

                  activeConnection.getRequest((byte)24).readFully(activeConnection.inBuffer.data, 0, 3, 1801693270);
                  priorityLevel = (activeConnection.inBuffer.data[0] & 255) * -1501309619;
                  pendingParamB = ((activeConnection.inBuffer.data[2] & 255) + ((activeConnection.inBuffer.data[1] & 255) << 8)) * 1295698905;
               }

               loginState = 1559168438;
               DisabledSetting.triggerEntry(ConsoleUpdater.threadCounter * -2061029163, (short)-17010);
               activeConnection.closeRequest(-1077096665);
               VarpCache.checkLoginState(-1596009956);
               return;
            }

            // Reads the length for STATE_238 into ConnectionEndpoint.pendingCount.
            if(STATE_222 == loginState * 1123023865) {
               if(!activeConnection.getRequest((byte)26).hasData(2, -2066057258)) {
                  return;
               }

               activeConnection.getRequest((byte)15).readFully(activeConnection.inBuffer.data, 0, 2, 1801693270);
               activeConnection.inBuffer.position = 0;
               ConnectionEndpoint.pendingCount = activeConnection.inBuffer.readUnsignedShort(-853323357) * -1453090419;
               activeConnection.inBuffer.position = 0;
               loginState = 285816798;
               return;
            }

            // Opens the text through openJs. Only mode 117 outside gameState 14 stays connected.
            if(STATE_238 == loginState * 1123023865) {
               if(!activeConnection.getRequest((byte)60).hasData(ConnectionEndpoint.pendingCount * 2103071045, -1683679070)) {
                  return;
               }

               activeConnection.getRequest((byte)22).readFully(activeConnection.inBuffer.data, 0, ConnectionEndpoint.pendingCount * 2103071045, 1801693270);
               activeConnection.inBuffer.position = 0;
               byte[] data = new byte[ConnectionEndpoint.pendingCount * 2103071045 + 1];
               activeConnection.inBuffer.readCipheredBytesFlagged(data, 0, 2103071045 * ConnectionEndpoint.pendingCount, (byte)-8);
               activeConnection.inBuffer.position = 0;
               CircularStreamBuffer.openJs(new PacketBuffer(data).readStringBytes(-217825197), true, client.openUrlFlag, 1691457582);
               DisabledSetting.triggerEntry(-2061029163 * ConsoleUpdater.threadCounter, (short)-3451);
               if(MODE_117 == -1851175135 * connectionMode && client.gameState * -990390625 != 14) {
                  loginState = -1602692987;
                  return;
               }

               loginState = 1559168438;
               activeConnection.closeRequest(-1077096665);
               VarpCache.checkLoginState(-1382411511);
               return;
            }

            // Reads the length of the entry list for STATE_263.
            if(STATE_257 == 1123023865 * loginState) {
               if(!activeConnection.getRequest((byte)108).hasData(2, -1571492607)) {
                  return;
               }

               activeConnection.getRequest((byte)111).readFully(activeConnection.inBuffer.data, 0, 2, 1801693270);
               activeConnection.inBuffer.position = 0;
               activeConnection.pendingOffset = activeConnection.inBuffer.readUnsignedShort(-1789451455) * -2136253281;
               loginState = 1055728895;
            }

            // Stores each entry in PingState.current.store, then sends one more request when the
            // flag byte was 1.
            if(loginState * 1123023865 == STATE_263) {
               if(!activeConnection.getRequest((byte)97).hasData(activeConnection.pendingOffset * 686997343, -1262733915)) {
                  return;
               }

               activeConnection.getRequest((byte)121).readFully(activeConnection.inBuffer.data, 0, 686997343 * activeConnection.pendingOffset, 1801693270);
               activeConnection.inBuffer.position = 0;
               int followUp = activeConnection.inBuffer.readUnsignedByte((byte)-78) == 1?1:0;

               while(-1122588973 * activeConnection.inBuffer.position < 686997343 * activeConnection.pendingOffset) {
                  SlotKey entry = ClientStateController.varStoreA.readIndexedValue(activeConnection.inBuffer, 1946730049);
                  PingState.current.store.putObject(1338230141 * entry.slot, entry.key, -1652060178);
               }

               if(followUp != 0) {
                  OutgoingPacket request = OutgoingPacket.createEmpty();
                  request.buffer.writeByte(SlotType.TYPE_26.id * 1954940645, (byte)-18);
                  activeConnection.pushSegment(request, 1671594176);
                  activeConnection.flushPendingData((byte)-66);
                  loginState = -450242872;
               } else {
                  loginState = -503439543;
               }
            }

            // Reply byte 2 continues, 29 and 45 go to STATE_196, and any other value ends the
            // attempt.
            if(1123023865 * loginState == STATE_136) {
               if(!activeConnection.getRequest((byte)78).hasData(1, -998566772)) {
                  return;
               }

               activeConnection.getRequest((byte)66).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
               int reply = activeConnection.inBuffer.data[0] & 255;
               if(reply != 2) {
                  if(29 != reply && reply != 45) {
                     loginState = 1559168438;
                     DisabledSetting.triggerEntry(reply, (short)-29182);
                     activeConnection.closeRequest(-1077096665);
                     VarpCache.checkLoginState(314760421);
                     return;
                  }

                  ConsoleUpdater.threadCounter = -667121539 * reply;
                  loginState = -2038427676;
                  return;
               }

               loginState = -2014247371;
            }

            // Reads the session block length from one byte.
            if(STATE_141 == 1123023865 * loginState) {
               if(!activeConnection.getRequest((byte)42).hasData(1, -838538856)) {
                  return;
               }

               activeConnection.getRequest((byte)99).readFully(activeConnection.inBuffer.data, 0, 1, 1801693270);
               LoginManager.expectedLength = -741418513 * (activeConnection.inBuffer.data[0] & 255);
               loginState = -459914994;
            }

            // Reads the session block in this mode's layout. Modes other than 281 finish here with
            // status 2 and game state 2.
            if(loginState * 1123023865 == STATE_158) {
               CipheredBitBuffer buffer = activeConnection.inBuffer;
               if(connectionMode * -1851175135 == MODE_281) {
                  if(!activeConnection.getRequest((byte)99).hasData(975795471 * LoginManager.expectedLength, -1688399762)) {
                     return;
                  }

                  activeConnection.getRequest((byte)115).readFully(buffer.data, 0, 975795471 * LoginManager.expectedLength, 1801693270);
                  buffer.position = 0;
                  client.attackTier = buffer.readUnsignedByte((byte)-105) * 507002981;
                  client.secondaryTier = buffer.readUnsignedByte((byte)-38) * -198605173;
                  client.sceneReady = buffer.readUnsignedByte((byte)-123) == 1;
                  client.chatFilterOverride = buffer.readUnsignedByte((byte)-6) == 1;
                  client.loaded = buffer.readUnsignedByte((byte)-100) == 1;
                  client.accountFlag = buffer.readUnsignedByte((byte)-43) == 1;
                  client.localPlayerIndex = buffer.readUnsignedShort(-926145544) * 104217637;
                  client.zapEnabled = buffer.readUnsignedByte((byte)-96) == 1;
                  ResourceLoader.loaderCount = buffer.readMedium6(-1401223549) * 473283327;
                  client.worldMembers = buffer.readUnsignedByte((byte)-45) == 1;
                  ResourceLoader.label = buffer.readStringBytes(-217825197);
                  client.worldMap.getCollision(1019688205).setMembersEnabled(client.worldMembers, -264788954);
                  GroupEntryCache.cacheInstance.getScene(-1805951428).getCollision(-348510588).setMembersEnabled(client.worldMembers, -264788954);
                  ArchiveCache.sharedPool.setHighDetail(client.worldMembers, 16777472);
                  AnimationLoader.npcTypes.setMembersEnabled(client.worldMembers, -587823337);
               } else {
                  if(!activeConnection.getRequest((byte)59).hasData(975795471 * LoginManager.expectedLength, -1647095680)) {
                     return;
                  }

                  activeConnection.getRequest((byte)43).readFully(buffer.data, 0, 975795471 * LoginManager.expectedLength, 1801693270);
                  buffer.position = 0;
                  client.attackTier = buffer.readUnsignedByte((byte)-35) * 507002981;
                  client.secondaryTier = buffer.readUnsignedByte((byte)-123) * -198605173;
                  client.sceneReady = buffer.readUnsignedByte((byte)-61) == 1;
                  ResourceLoader.loaderCount = buffer.readMedium6(-506438021) * 473283327;
                  ComponentLoader.localPlayer.mode = (byte)buffer.readUnsignedByte((byte)-26);
                  client.chatFilterOverride = buffer.readUnsignedByte((byte)-126) == 1;
                  client.loaded = buffer.readUnsignedByte((byte)-104) == 1;
                  LoginManager.serverTime = buffer.readLong((byte)-126) * -6509864848015476083L;
                  LoginManager.clockOffset = (-4296358722476500923L * LoginManager.serverTime - Clock.currentTimeAdjusted() - buffer.readLongAlt(206828340)) * 740818249181230923L;
                  int flags = buffer.readUnsignedByte((byte)-109);
                  client.zapEnabled = (flags & 1) != 0;
                  client.optionEnabled = (flags & 2) != 0;
                  LoginManager.accountFlags = buffer.readInt(1686375681) * 661194003;
                  ViewportController.sharedCount = buffer.readInt(820502019) * 1760152543;
                  ErrorReport.reportCount = buffer.readUnsignedShort(-1072899501) * 23783551;
                  MinimapRenderer2.minimapState = buffer.readUnsignedShort(-2046256015) * -1202357135;
                  LoginManager.tickCount = buffer.readUnsignedShort(-896886642) * -1025349327;
                  LoginManager.workerParam = buffer.readInt(650719914) * -664031101;
                  ConditionSet.hostResolver = new HostNameResolver(LoginManager.workerParam * 46013995);
                  (new Thread(ConditionSet.hostResolver)).start();
                  LoginManager.counter = buffer.readUnsignedByte((byte)-122) * -1539579259;
                  TypeConstant.typeCounter = buffer.readUnsignedShort(-853299238) * 712696709;
                  LoginManager.capacity = buffer.readUnsignedShort(-1351090625) * 443660031;
                  FlagStore.strictMode = buffer.readUnsignedByte((byte)-108) == 1;
                  Player player = ComponentLoader.localPlayer;
                  Player playerAlias = ComponentLoader.localPlayer;
                  String playerName = buffer.readCStringB((byte)33);
                  ClientException.localPlayerName = playerName;
                  playerAlias.name = playerName;
                  player.displayName = playerName;
                  ScriptOps2.counter = buffer.readUnsignedByte((byte)-127) * -1953353185;
                  LoginManager.frameCount = buffer.readInt(2128571421) * 1791283139;
                  FadeInterpolator.socketConnection = new ConnectionEndpoint();
                  FadeInterpolator.socketConnection.worldId = buffer.readUnsignedShort(-1458923054) * 1896193219;
                  if(FadeInterpolator.socketConnection.worldId * 319091691 == 65535) {
                     FadeInterpolator.socketConnection.worldId = -1896193219;
                  }

                  FadeInterpolator.socketConnection.host = buffer.readCStringB((byte)-35);
                  if(ConditionPair.flagEnum != FlagEnum.VALUE_4) {
                     FadeInterpolator.socketConnection.secondaryPort = FadeInterpolator.socketConnection.worldId * 1509940959 - 2034982080;
                     FadeInterpolator.socketConnection.primaryPort = FadeInterpolator.socketConnection.worldId * -1938136131 + 2043916848;
                  }

                  if(FlagEnum.VALUE_4 != ConditionPair.flagEnum && (FlagEnum.VALUE_0 != ConditionPair.flagEnum || -1390382739 * client.attackTier < 2) && SortedEntryList.lastTarget.isSameEndpointWithFlag(SortedEntryList.fallbackTarget, (byte)15)) {
                     ScriptState.handlePendingAction(-1928506461);
                  }
               }

               if(client.sceneReady && !client.loaded || client.zapEnabled) {
                  try {
                     AppletBridge.call(CameraState.applet, "zap", 168166191);
                  } catch (Throwable e) {
                     if(client.busy) {
                        try {
                           CameraState.applet.getAppletContext().showDocument(new URL(CameraState.applet.getCodeBase(), "blank.ws"), "tbi");
                        } catch (Exception ignored) {
                           ;
                        }
                     }
                  }
               } else {
                  try {
                     AppletBridge.call(CameraState.applet, "unzap", 168166191);
                  } catch (Throwable e) {
                     ;
                  }
               }

               if(FlagEnum.VALUE_4 == ConditionPair.flagEnum) {
                  AppletMethod.METHOD_13.invokeQuietly(-1222282237);
               }

               if(MODE_281 != -1851175135 * connectionMode) {
                  loginState = 1559168438;
                  DisabledSetting.triggerEntry(2, (short)-6699);
                  TerrainGrid2.reset(-1732080309);
                  ConnectionBase.setGameState(2, -324044358);
                  activeConnection.currentPacket = null;
                  return;
               }

               loginState = 1094417383;
            }

            // Reads three header bytes for STATE_187.
            if(STATE_175 == 1123023865 * loginState) {
               if(!activeConnection.getRequest((byte)66).hasData(3, -869270444)) {
                  return;
               }

               activeConnection.getRequest((byte)16).readFully(activeConnection.inBuffer.data, 0, 3, 1801693270);
               loginState = -82213037;
            }

            // Reads the packet type and length, with one extra byte at offset 3 when
            // isLargeValueNext says so.
            if(STATE_187 == 1123023865 * loginState) {
               CipheredBitBuffer buffer = activeConnection.inBuffer;
               buffer.position = 0;
               if(buffer.isLargeValueNext(33038962)) {
                  if(!activeConnection.getRequest((byte)87).hasData(1, -1733002240)) {
                     return;
                  }

                  activeConnection.getRequest((byte)69).readFully(buffer.data, 3, 1, 1801693270);
               }

               activeConnection.currentPacket = TypeConstant.getValues()[buffer.readUnsignedSmartWithArg(1586782030)];
               activeConnection.pendingOffset = buffer.readUnsignedShort(-2111992234) * -2136253281;
               loginState = 1491463584;
            }

            // Parses the player update and hands the rest to the world map; a length mismatch
            // throws.
            if(1123023865 * loginState == STATE_160) {
               if(!activeConnection.getRequest((byte)42).hasData(activeConnection.pendingOffset * 686997343, -1711855837)) {
                  return;
               }

               activeConnection.getRequest((byte)22).readFully(activeConnection.inBuffer.data, 0, 686997343 * activeConnection.pendingOffset, 1801693270);
               activeConnection.inBuffer.position = 0;
               int expectedLength = 686997343 * activeConnection.pendingOffset;
               loginState = 1559168438;
               DisabledSetting.triggerEntry(2, (short)-14675);
               ClientConfigBlock.resetClientState(306084932);
               RequirementCondition.updateLocalPlayers(activeConnection.inBuffer, (byte)40);
               int remaining = expectedLength - -1122588973 * activeConnection.inBuffer.position;
               CipheredBitBuffer payload = new CipheredBitBuffer(remaining);
               System.arraycopy(activeConnection.inBuffer.data, -1122588973 * activeConnection.inBuffer.position, payload.data, 0, remaining);
               activeConnection.inBuffer.position += 416850267 * remaining;
               if(TypeConstant.TYPE_64 == activeConnection.currentPacket) {
                  client.worldMap.applyUpdate(new RegionUpdate(RegionState.DYNAMIC_CLEAR, payload), 1137293192);
               } else {
                  client.worldMap.applyUpdate(new RegionUpdate(RegionState.NORMAL, payload), -274578882);
               }

               if(-1122588973 * activeConnection.inBuffer.position != expectedLength) {
                  throw new RuntimeException(-1122588973 * activeConnection.inBuffer.position + " " + expectedLength);
               }

               activeConnection.currentPacket = null;
               return;
            }

            // Only STATE_206 is left to handle; any other value waits for the next call.
            if(loginState * 1123023865 != STATE_206) {
               return;
            }

            // Reads a 2-byte length first when pendingOffset recovers to -2.
            if(686997343 * activeConnection.pendingOffset == -2) {
               if(!activeConnection.getRequest((byte)30).hasData(2, -1281534653)) {
                  return;
               }

               activeConnection.getRequest((byte)124).readFully(activeConnection.inBuffer.data, 0, 2, 1801693270);
               activeConnection.inBuffer.position = 0;
               activeConnection.pendingOffset = activeConnection.inBuffer.readUnsignedShort(-907954621) * -2136253281;
            }

            if(!activeConnection.getRequest((byte)112).hasData(686997343 * activeConnection.pendingOffset, -1200745348)) {
               return;
            }

            activeConnection.getRequest((byte)15).readFully(activeConnection.inBuffer.data, 0, 686997343 * activeConnection.pendingOffset, 1801693270);
            activeConnection.inBuffer.position = 0;
            int expectedLength = activeConnection.pendingOffset * 686997343;
            loginState = 1559168438;
            DisabledSetting.triggerEntry(15, (short)-31228);
            ScriptQueue.flush(-1975342868);
            ScriptCommands.setClientFlag(true, (byte)1);
            RequirementCondition.updateLocalPlayers(activeConnection.inBuffer, (byte)126);
            if(expectedLength != -1122588973 * activeConnection.inBuffer.position) {
               throw new RuntimeException(-1122588973 * activeConnection.inBuffer.position + " " + expectedLength);
            }

            activeConnection.currentPacket = null;
            return;
         } catch (IOException e) {
            activeConnection.closeRequest(-1077096665);
            if(retryCount * -1162186937 < 3) {
               if(connectionMode * -1851175135 == MODE_281) {
                  SortedEntryList.lastTarget.rotateConnectionMode(1484023432);
               } else {
                  VectorPhysics2.socketConnection.rotateConnectionMode(886373865);
               }

               timeoutTicks = 0;
               retryCount -= 489256329;
               loginState = 774748158;
               return;
            }

            loginState = 1559168438;
            DisabledSetting.triggerEntry(-4, (short)-17686);
            VarpCache.checkLoginState(612235857);
            return;
         }
      }
   }

   // Builds the opening block and stores four fresh session key seeds in handshakeKeys.
   static PacketBuffer buildHandshakePacket() {
      // Sets handshakeKeys as a side effect. STATE_52, STATE_73 and STATE_81 depend on these exact
      // seeds, so the packet and the array must come from the same call.
      PacketBuffer packet = new PacketBuffer(518);
      // A new array is allocated on each call, so earlier seeds are replaced rather than reused,
      // and code still holding the old array keeps the old seeds.
      handshakeKeys = new int[4];
      // Each seed lies in 0..99999998.
      handshakeKeys[0] = (int)(KEY_RANDOM.nextDouble() * 9.9999999E7D);
      handshakeKeys[1] = (int)(KEY_RANDOM.nextDouble() * 9.9999999E7D);
      handshakeKeys[2] = (int)(KEY_RANDOM.nextDouble() * 9.9999999E7D);
      handshakeKeys[3] = (int)(KEY_RANDOM.nextDouble() * 9.9999999E7D);
      // A type byte of 10, followed by the four seeds in array order.
      packet.writeByte(10, (byte)26);
      // For example, seeds 11, 22, 33 and 44 go out after the type byte as the ints 11, 22, 33 and
      // 44, in that order.
      packet.writeInt(handshakeKeys[0], (byte)-20);
      packet.writeInt(handshakeKeys[1], (byte)-68);
      packet.writeInt(handshakeKeys[2], (byte)-10);
      packet.writeInt(handshakeKeys[3], (byte)-28);
      // The buffer comes back positioned after the last seed, so callers append their fields after
      // the seeds.
      return packet;
   }

   /**
    * Same layout and side effect as buildHandshakePacket.
    */
   static PacketBuffer buildHandshakePacketAlt() {
      PacketBuffer packet = new PacketBuffer(518);
      // Replaces the shared handshakeKeys field, so calling this after STATE_14 changes the seeds
      // that the later states decode with.
      handshakeKeys = new int[4];
      handshakeKeys[0] = (int)(KEY_RANDOM.nextDouble() * 9.9999999E7D);
      handshakeKeys[1] = (int)(KEY_RANDOM.nextDouble() * 9.9999999E7D);
      handshakeKeys[2] = (int)(KEY_RANDOM.nextDouble() * 9.9999999E7D);
      handshakeKeys[3] = (int)(KEY_RANDOM.nextDouble() * 9.9999999E7D);
      // Writes type byte 10, then the four seeds in array order, as in buildHandshakePacket.
      packet.writeByte(10, (byte)30);
      packet.writeInt(handshakeKeys[0], (byte)17);
      packet.writeInt(handshakeKeys[1], (byte)-42);
      packet.writeInt(handshakeKeys[2], (byte)-73);
      packet.writeInt(handshakeKeys[3], (byte)-4);
      return packet;
   }

   /**
    * Same layout and side effect as buildHandshakePacket.
    */
   static PacketBuffer buildHandshakePacketRetry() {
      PacketBuffer packet = new PacketBuffer(518);
      // Allocates a fresh four-seed array and a 518-byte buffer, with each seed drawn from
      // KEY_RANDOM.
      handshakeKeys = new int[4];
      handshakeKeys[0] = (int)(KEY_RANDOM.nextDouble() * 9.9999999E7D);
      handshakeKeys[1] = (int)(KEY_RANDOM.nextDouble() * 9.9999999E7D);
      handshakeKeys[2] = (int)(KEY_RANDOM.nextDouble() * 9.9999999E7D);
      handshakeKeys[3] = (int)(KEY_RANDOM.nextDouble() * 9.9999999E7D);
      // Writes type byte 10, then the four seeds in order.
      packet.writeByte(10, (byte)10);
      packet.writeInt(handshakeKeys[0], (byte)48);
      packet.writeInt(handshakeKeys[1], (byte)19);
      packet.writeInt(handshakeKeys[2], (byte)50);
      packet.writeInt(handshakeKeys[3], (byte)31);
      return packet;
   }

   /**
    * Same layout and side effect as buildHandshakePacket.
    */
   static PacketBuffer buildHandshakePacketFallback() {
      PacketBuffer packet = new PacketBuffer(518);
      // Puts fresh seeds in the shared field, exactly as buildHandshakePacket sets them.
      handshakeKeys = new int[4];
      handshakeKeys[0] = (int)(KEY_RANDOM.nextDouble() * 9.9999999E7D);
      handshakeKeys[1] = (int)(KEY_RANDOM.nextDouble() * 9.9999999E7D);
      handshakeKeys[2] = (int)(KEY_RANDOM.nextDouble() * 9.9999999E7D);
      handshakeKeys[3] = (int)(KEY_RANDOM.nextDouble() * 9.9999999E7D);
      // Writes type byte 10, then each seed as an int.
      packet.writeByte(10, (byte)63);
      packet.writeInt(handshakeKeys[0], (byte)-37);
      packet.writeInt(handshakeKeys[1], (byte)-56);
      packet.writeInt(handshakeKeys[2], (byte)10);
      packet.writeInt(handshakeKeys[3], (byte)76);
      return packet;
   }

   /**
    * The field order is fixed: zero long, password, high key half, start time. ba() runs last, so
    * any new field must be written before it.
    */
   static PacketBuffer buildLoginPacket() {
      // Starts from a freshly seeded block, so each call replaces handshakeKeys. STATE_81 relies
      // on that for its encryption.
      PacketBuffer packet = buildHandshakePacket();
      packet.writeLong(0L);
      // The password sits between the zero long and the high key half.
      packet.writeCString(password, (byte)16);
      packet.writeLong(sessionKeyHigh * 801760543815397305L);
      // The same start time value is also written in the reconnect block of STATE_14.
      packet.writeLong(-5497074171515106865L * client.startTime);
      packet.writeRsaAlt(LoginHandler.exponent, LoginHandler.modulus, -1370877320);
      return packet;
   }

   public static final void resetLoginSequence() {
      // Same guard and order as flushLoginBuffer: close activeConnection, reset loginState and
      // both markers, then let VarpCache re-check.
      if(STATE_6 != loginState * 1123023865) {
         activeConnection.closeRequest(-1077096665);
         resetLoginState();
         VarpCache.checkLoginState(-2089853981);
      }

   }

   /**
    * Same rule as setPendingValueA: only modes 117 and 281 keep the value.
    */
   static void setPendingValueB(int value) {
      if(MODE_117 == -1851175135 * connectionMode) {
         flagValue = 1204473885 * value;
      } else if(MODE_281 == connectionMode * -1851175135) {
         pendingParamA = value * 102097433;
      }

   }

   /**
    * Same rule as setPendingValueA: mode 117 writes flagValue, mode 281 writes pendingParamA, and
    * any other mode writes nothing.
    */
   static void setPendingValueC(int value) {
      if(MODE_117 == -1851175135 * connectionMode) {
         flagValue = 1204473885 * value;
      } else if(MODE_281 == connectionMode * -1851175135) {
         pendingParamA = value * 102097433;
      }

   }

   /**
    * Same rule again: the value is stored scaled in whichever field the mode selects.
    */
   static void setPendingValueD(int value) {
      if(MODE_117 == -1851175135 * connectionMode) {
         flagValue = 1204473885 * value;
      } else if(MODE_281 == connectionMode * -1851175135) {
         pendingParamA = value * 102097433;
      }

   }

   static void dispatchLoginStatusAlt() {
      // Same mapping as dispatchLoginStatus. Special types go to 3 or 2, depending on whether
      // client.connection has a request, and states 3, 4 and 14 go to 11.
      if(SortedEntryList.isSpecialType(client.gameState * -990390625, (short)8448)) {
         if(client.connection.getRequest((byte)85) == null) {
            ConnectionBase.setGameState(3, -556437066);
         } else {
            ConnectionBase.setGameState(2, -1452242897);
         }
      } else if(3 != -990390625 * client.gameState && 4 != -990390625 * client.gameState) {
         if(client.gameState * -990390625 == 14) {
            ConnectionBase.setGameState(11, 581816131);
         }
      } else {
         ConnectionBase.setGameState(11, 1318503996);
      }

   }

   /**
    * Same as loginWithToken, but in mode -1020400939 over client.connection.
    */
   static boolean loginByCachedAddress() {
      connectionMode = -1020400939;
      activeConnection = client.connection;
      if(null != client.rsaKey) {
         PacketBuffer keyBuffer = new PacketBuffer(client.rsaKey);
         sessionKey = keyBuffer.readLong((byte)-33) * -4619491366376231185L;
         sessionKeyHigh = keyBuffer.readLong((byte)-77) * 2393606332861834889L;
      }

      // As in loginWithToken, -1 is refused here along with every other negative key.
      if(sessionKey * 7657550758800113679L < 0L) {
         DisabledSetting.triggerEntry(35, (short)-5329);
         return false;
      } else {
         return applyLoginParams(false, true, "", "", 7657550758800113679L * sessionKey);
      }
   }

   /**
    * Writes one int per source in a fixed order. When client.lowMemory is true, two fields are left out, so
    * the receiver must know client.lowMemory to parse the rest.
    */
   static void writeClientFingerprint(PacketBuffer buffer) {
      // For example, archives holding 120 and 4 files write the ints 120 and 4 as the first two
      // fields.
      buffer.writeInt(DefinitionRecord.archive.getFileCount(-999293402), (byte)47);
      buffer.writeInt(ArchiveSlots.cacheAux.getFileCount(1614943357), (byte)-62);
      buffer.writeInt(DefinitionLoader5.sharedArchive.getFileCount(-2136428961), (byte)-79);
      buffer.writeInt(ResizeOption.configArchive.getFileCount(2090588740), (byte)-84);
      buffer.writeInt(UrlStreamTask.archive.getFileCount(608763220), (byte)2);
      buffer.writeInt(OutgoingPacketQueue.indexedArchive.getFileCount(-635509827), (byte)19);
      buffer.writeInt(ArchiveSlots.providerIndex.getFileCount(-1399592443), (byte)-97);
      buffer.writeInt(ArchiveSlots.providerData.getFileCount(-323360155), (byte)-65);
      buffer.writeInt(ScriptHandlers2.archive.getFileCount(-1772069282), (byte)34);
      buffer.writeInt(RsaHandshakeReader.archive.getFileCount(1561588132), (byte)-114);
      buffer.writeInt(Location.indexedArchive.getFileCount(-1914775430), (byte)-8);
      // With lowMemory set, the animation count is left out, so every later int moves up one slot.
      if(!client.lowMemory) {
         buffer.writeInt(ArchiveSlots.animationArchive.getFileCount(-1757685601), (byte)-48);
      }

      buffer.writeInt(IdentityKit.sharedArchive.getFileCount(-1102161670), (byte)-25);
      buffer.writeInt(ColorPalette.archive.getFileCount(724384011), (byte)-55);
      buffer.writeInt(DebugCommand.indexedArchive.getFileCount(1731192409), (byte)-3);
      buffer.writeInt(ArchiveSlots.modelCacheArchive.getFileCount(-2146278666), (byte)-24);
      buffer.writeInt(ScriptConstants.mainCacheArchive.getFileCount(-1540557519), (byte)86);
      buffer.writeInt(CollisionMath.archive.getFileCount(802702750), (byte)22);
      buffer.writeInt(ArchiveSlots.resourceGroupArchive.getFileCount(1373242772), (byte)33);
      buffer.writeInt(ArchiveSlots.offsetArchive.getFileCount(-1289349828), (byte)20);
      buffer.writeInt(ArchiveSlots.resourceArchive.getFileCount(-1329347241), (byte)25);
      buffer.writeInt(ArchiveSlots.resourceIndexArchive.getFileCount(-484999722), (byte)105);
      buffer.writeInt(CpuidRecord.indexedArchive.getFileCount(784992103), (byte)-34);
      buffer.writeInt(LanguageConfigList.configArchive.getFileCount(456471314), (byte)-39);
      buffer.writeInt(ObjectDefinitionLoader.sharedArchive.getFileCount(967893011), (byte)-51);
      buffer.writeInt(ArchiveSlots.canvasArchive.getFileCount(538225920), (byte)-23);
      buffer.writeInt(MarkupTextRenderer.archive.getFileCount(570766946), (byte)-25);
      buffer.writeInt(ScriptHelper.archive.getFileCount(-624631316), (byte)-30);
      // Two of these ints are not file counts: the cache revision and a static counter from
      // CanvasStore.
      buffer.writeInt(CacheFlag.getRevision(), (byte)88);
      buffer.writeInt(CanvasStore.getStaticCounter((byte)26), (byte)-34);
      buffer.writeInt(ArchiveSlots.drawableArchive.getFileCount(670505565), (byte)-83);
      buffer.writeInt(ArchiveSlots.models.getFileCount(-1011167948), (byte)-45);
      buffer.writeInt(ArchiveSlots.effectArchive.getFileCount(1637953635), (byte)45);
      // Two zero fields keep the following positions fixed.
      buffer.writeInt(0, (byte)68);
      buffer.writeInt(0, (byte)-35);
      // The last count is also skipped under lowMemory, so that layout has 34 ints instead of 36.
      if(!client.lowMemory) {
         buffer.writeInt(Kind2.archive.getFileCount(-1639083251), (byte)-7);
      }

   }

   /**
    * Must write the same fields in the same order as writeClientFingerprint.
    */
   static void writeClientFingerprintAlt(PacketBuffer buffer) {
      // Writes 36 ints, or 34 when lowMemory is set, in the same order as writeClientFingerprint.
      buffer.writeInt(DefinitionRecord.archive.getFileCount(676954489), (byte)-12);
      buffer.writeInt(ArchiveSlots.cacheAux.getFileCount(-721481379), (byte)16);
      buffer.writeInt(DefinitionLoader5.sharedArchive.getFileCount(1444741273), (byte)56);
      buffer.writeInt(ResizeOption.configArchive.getFileCount(466267526), (byte)49);
      buffer.writeInt(UrlStreamTask.archive.getFileCount(1508644095), (byte)-50);
      buffer.writeInt(OutgoingPacketQueue.indexedArchive.getFileCount(-2055131338), (byte)-55);
      buffer.writeInt(ArchiveSlots.providerIndex.getFileCount(-553420414), (byte)26);
      buffer.writeInt(ArchiveSlots.providerData.getFileCount(1356167226), (byte)-40);
      buffer.writeInt(ScriptHandlers2.archive.getFileCount(-1807630122), (byte)-14);
      buffer.writeInt(RsaHandshakeReader.archive.getFileCount(-2044008117), (byte)50);
      buffer.writeInt(Location.indexedArchive.getFileCount(62836459), (byte)-88);
      // The same two lowMemory omissions as in writeClientFingerprint apply here.
      if(!client.lowMemory) {
         buffer.writeInt(ArchiveSlots.animationArchive.getFileCount(225657821), (byte)40);
      }

      buffer.writeInt(IdentityKit.sharedArchive.getFileCount(597661492), (byte)-78);
      buffer.writeInt(ColorPalette.archive.getFileCount(-126428940), (byte)-28);
      buffer.writeInt(DebugCommand.indexedArchive.getFileCount(1837461494), (byte)102);
      buffer.writeInt(ArchiveSlots.modelCacheArchive.getFileCount(-155265809), (byte)-94);
      buffer.writeInt(ScriptConstants.mainCacheArchive.getFileCount(1050495647), (byte)4);
      buffer.writeInt(CollisionMath.archive.getFileCount(-1308198820), (byte)-39);
      buffer.writeInt(ArchiveSlots.resourceGroupArchive.getFileCount(-1136123634), (byte)72);
      buffer.writeInt(ArchiveSlots.offsetArchive.getFileCount(1771376068), (byte)-71);
      buffer.writeInt(ArchiveSlots.resourceArchive.getFileCount(2107303918), (byte)85);
      buffer.writeInt(ArchiveSlots.resourceIndexArchive.getFileCount(-1792054147), (byte)60);
      buffer.writeInt(CpuidRecord.indexedArchive.getFileCount(495539701), (byte)47);
      buffer.writeInt(LanguageConfigList.configArchive.getFileCount(-2106795906), (byte)72);
      buffer.writeInt(ObjectDefinitionLoader.sharedArchive.getFileCount(1098108998), (byte)-36);
      buffer.writeInt(ArchiveSlots.canvasArchive.getFileCount(1848119076), (byte)-56);
      buffer.writeInt(MarkupTextRenderer.archive.getFileCount(-2130326601), (byte)30);
      buffer.writeInt(ScriptHelper.archive.getFileCount(209867024), (byte)86);
      buffer.writeInt(CacheFlag.getRevision(), (byte)-17);
      buffer.writeInt(CanvasStore.getStaticCounter((byte)-87), (byte)28);
      buffer.writeInt(ArchiveSlots.drawableArchive.getFileCount(1003942688), (byte)-45);
      buffer.writeInt(ArchiveSlots.models.getFileCount(293288171), (byte)-5);
      buffer.writeInt(ArchiveSlots.effectArchive.getFileCount(1544970931), (byte)28);
      buffer.writeInt(0, (byte)102);
      buffer.writeInt(0, (byte)32);
      if(!client.lowMemory) {
         buffer.writeInt(Kind2.archive.getFileCount(930950972), (byte)3);
      }

   }

   static void refreshSidebar() {
      // Runs only ViewportController.resetSessionState, the same call resetGameStateFull makes
      // right after closing client.connection.
      ViewportController.resetSessionState(804989508);
   }

   /**
    * Same teardown as resetGameStateFull.
    */
   static void resetGameStateQuick() {
      if(-990390625 * client.gameState == 0) {
         StartupState.resetClientState(993834302);
      }

      // client.connection is closed before any table is emptied, as in resetGameStateFull.
      client.connection.closeRequest(-1077096665);
      ViewportController.resetSessionState(379005748);
      LookupEnum.forceReload = true;
      SlotEffect.initPendingQueue(699208815);

      int index;
      for(index = 0; index < client.effects.length; ++index) {
         client.effects[index] = null;
      }

      client.targetingMode = false;
      client.cameraDriftX = ((int)(Math.random() * 100.0D) - 50) * -547517375;
      client.cameraDriftY = ((int)(Math.random() * 110.0D) - 55) * 1727589169;
      client.angleBase = ((int)(Math.random() * 80.0D) - 40) * -2130122311;
      client.cameraYaw = ((int)(Math.random() * 120.0D) - 60) * -2121460921;
      client.cameraPitchOffset = ((int)(Math.random() * 30.0D) - 20) * 11247667;
      // For example, a raw 79 stays 79, while a raw -1 wraps to 16383.
      client.cameraPitch = (int)(Math.random() * 160.0D) - 80 & 16383;
      CameraBase.resetSharedCounters((byte)8);

      // players must hold at least 2048 entries here too.
      for(index = 0; index < 2048; ++index) {
         client.players[index] = null;
      }

      ComponentLoader.localPlayer = null;
      client.npcIndexCount = 0;
      client.entityCount2 = 0;
      client.npcList.clearAll();
      client.effectQueue.clearAll(-477083209);
      client.objectCache.clearAll();
      client.floatingTexts.clear((byte)-69);
      client.locCache.clearAll();
      TemporaryLoc.temporaryLocs = new LinkedNodeList();
      TemporaryLoc.persistentLocs = new LinkedNodeList();
      ActionKind.sceneX = 0;
      ActionKind.sharedTick = 0;
      ErrorFormatter.errorCount = 0;
      ActivityTracker.activeCount = 0;
      PendingTracker.pendingCount = 0;
      ActionQueue.queueCount = 0;
      CountedLinkNode.count = 0;
      OutgoingPacketType.instanceCount = 0;
      Transform2D.nextId = 0;
      ModeType.sharedCounter = 0;
      if(560603547 * client.rootInterfaceId != -1) {
         Movement.clearSlot(client.rootInterfaceId * 560603547, 1527120440);
      }

      // Walks subInterfaces with the same restart-on-unlinked rule before the table is replaced.
      for(LinkedNodeWithPosition node = (LinkedNodeWithPosition)client.subInterfaces.firstNode(-358411751); null != node; node = (LinkedNodeWithPosition)client.subInterfaces.nextNode(227217763)) {
         if(!node.isLinked((short)-12781)) {
            node = (LinkedNodeWithPosition)client.subInterfaces.firstNode(-168541158);
            if(null == node) {
               break;
            }
         }

         TypeConstant.unregisterIfEmpty(node, true, false, -2142293011);
      }

      client.rootInterfaceId = 182362989;
      client.subInterfaces = new CacheTable(8);
      MapRegionUtil.initResourceArrays(-712338671);
      client.loadingWidget = null;

      for(index = 0; index < 8; ++index) {
         client.modeNames[index] = null;
         client.hiddenFlags[index] = false;
         client.cursorIndex[index] = -1;
      }

      RecordDefinition.clearResource(924437868);
      client.cursorEnabled = true;

      for(index = 0; index < 112; ++index) {
         client.dirtyFlags[index] = true;
      }

      for(index = 0; index < 6; ++index) {
         client.trackedSlots[index] = new LocationFlags();
      }

      client.worldMap.getAnimator(-342320934).enableReset((byte)32);
      client.needsRedraw = true;
      short[] palette = new short[256];
      Widget.recolorPalette = palette;
      LocDefinitionLoader.shortArray = palette;
      LocationDefinition.colorLookup = palette;
      AudioResampler.sharedBuffer = palette;
      LittleEndianReader.sharedString = LocalizedText.DEFAULT_TEXT.get(TextUtil.language, 847960343);
      ClientState.settings.readPacketData(ClientState.settings.wardrobe, ClientState.settings.wardrobeCopy.getRawValueC(-851352789), (byte)14);
      client.interfaceUpdateCount = 0;
      CircularStreamBuffer.clearCaches(1982587264);
      MapState.pendingBlock = null;
      AnimatedFloat.lastUpdateTime = 0L;
   }

   /**
    * Same teardown as resetGameStateFull.
    */
   static void resetGameStateHard() {
      if(-990390625 * client.gameState == 0) {
         StartupState.resetClientState(813066197);
      }

      // Closes client.connection before the teardown, as resetGameStateFull does.
      client.connection.closeRequest(-1077096665);
      ViewportController.resetSessionState(-496467888);
      LookupEnum.forceReload = true;
      SlotEffect.initPendingQueue(699208815);

      int index;
      for(index = 0; index < client.effects.length; ++index) {
         client.effects[index] = null;
      }

      client.targetingMode = false;
      client.cameraDriftX = ((int)(Math.random() * 100.0D) - 50) * -547517375;
      client.cameraDriftY = ((int)(Math.random() * 110.0D) - 55) * 1727589169;
      client.angleBase = ((int)(Math.random() * 80.0D) - 40) * -2130122311;
      client.cameraYaw = ((int)(Math.random() * 120.0D) - 60) * -2121460921;
      client.cameraPitchOffset = ((int)(Math.random() * 30.0D) - 20) * 11247667;
      client.cameraPitch = (int)(Math.random() * 160.0D) - 80 & 16383;
      CameraBase.resetSharedCounters((byte)91);

      // Clears the first 2048 player slots, the same fixed count as in resetGameStateFull.
      for(index = 0; index < 2048; ++index) {
         client.players[index] = null;
      }

      ComponentLoader.localPlayer = null;
      client.npcIndexCount = 0;
      client.entityCount2 = 0;
      client.npcList.clearAll();
      client.effectQueue.clearAll(480342124);
      client.objectCache.clearAll();
      client.floatingTexts.clear((byte)-31);
      client.locCache.clearAll();
      TemporaryLoc.temporaryLocs = new LinkedNodeList();
      TemporaryLoc.persistentLocs = new LinkedNodeList();
      ActionKind.sceneX = 0;
      ActionKind.sharedTick = 0;
      ErrorFormatter.errorCount = 0;
      ActivityTracker.activeCount = 0;
      PendingTracker.pendingCount = 0;
      ActionQueue.queueCount = 0;
      CountedLinkNode.count = 0;
      OutgoingPacketType.instanceCount = 0;
      Transform2D.nextId = 0;
      ModeType.sharedCounter = 0;
      if(560603547 * client.rootInterfaceId != -1) {
         Movement.clearSlot(client.rootInterfaceId * 560603547, -709312114);
      }

      // The walk restarts at firstNode whenever the reached node is no longer linked.
      for(LinkedNodeWithPosition node = (LinkedNodeWithPosition)client.subInterfaces.firstNode(-1701656609); null != node; node = (LinkedNodeWithPosition)client.subInterfaces.nextNode(1682180489)) {
         if(!node.isLinked((short)-7984)) {
            node = (LinkedNodeWithPosition)client.subInterfaces.firstNode(31040873);
            if(null == node) {
               break;
            }
         }

         TypeConstant.unregisterIfEmpty(node, true, false, -1874158681);
      }

      client.rootInterfaceId = 182362989;
      client.subInterfaces = new CacheTable(8);
      MapRegionUtil.initResourceArrays(-712338671);
      client.loadingWidget = null;

      for(index = 0; index < 8; ++index) {
         client.modeNames[index] = null;
         client.hiddenFlags[index] = false;
         client.cursorIndex[index] = -1;
      }

      RecordDefinition.clearResource(1495050227);
      client.cursorEnabled = true;

      for(index = 0; index < 112; ++index) {
         client.dirtyFlags[index] = true;
      }

      for(index = 0; index < 6; ++index) {
         client.trackedSlots[index] = new LocationFlags();
      }

      client.worldMap.getAnimator(-803557219).enableReset((byte)46);
      client.needsRedraw = true;
      short[] palette = new short[256];
      Widget.recolorPalette = palette;
      LocDefinitionLoader.shortArray = palette;
      LocationDefinition.colorLookup = palette;
      AudioResampler.sharedBuffer = palette;
      LittleEndianReader.sharedString = LocalizedText.DEFAULT_TEXT.get(TextUtil.language, 137082653);
      ClientState.settings.readPacketData(ClientState.settings.wardrobe, ClientState.settings.wardrobeCopy.getRawValueC(-1730434704), (byte)14);
      client.interfaceUpdateCount = 0;
      CircularStreamBuffer.clearCaches(1902488600);
      MapState.pendingBlock = null;
      AnimatedFloat.lastUpdateTime = 0L;
   }

   /**
    * Ignored when canUseLoginFeature is false. Choosing a different index drops the saved session key so it is
    * not sent for the new index.
    */
   public static void setLoginIndex(int index) {
      if(!canUseLoginFeature()) {
         return;
      }

      // For example, with loginIndex recovering 2, passing 2 keeps the key and passing 3 drops it.
      if(-890240939 * loginIndex != index) {
         sessionKey = 4619491366376231185L;
      }

      // Stored scaled. isLoginPending, its siblings and STATE_14 read it back through -890240939.
      loginIndex = index * -91423491;
      // Game state 4 is one of the states that dispatchLoginStatus answers with 11.
      ConnectionBase.setGameState(4, -274603852);
   }

   /**
    * True only in gameState 11 when both FrameSet.isGameStateActive and CacheState.isCacheLoaded are false.
    */
   static boolean canUseLoginFeature() {
      // For example, gameState 11 with both checks false gives true. Any other gameState gives
      // false without calling either check.
      return 11 != client.gameState * -990390625?false:(!FrameSet.isGameStateActive((byte)-27) && !CacheState.isCacheLoaded(-184066961)?true:false);
   }

   /**
    * Turns a chosen menu entry into action requests. Several opcode checks are independent ifs, so
    * each must match only its own opcode.
    */
   static void handleWorldClick(TimeRange entry, int x, int y, int check) {
      try {
         // A null entry, or the client's defaultEntry itself, does nothing.
         if(null != entry && client.defaultEntry != entry) {
            // Entry fields are read through their multipliers: count gives sceneX, limit gives
            // sceneY and offset gives the opcode.
            int sceneX = entry.count * -377822143;
            int sceneY = entry.limit * 414021507;
            int opcode = entry.offset * 90863237;
            // targetId is the low 32 bits of s; identifier keeps the full 64.
            int targetId = (int)(entry.startTicks * -7476842972568334675L);
            long identifier = -7476842972568334675L * entry.startTicks;
            // Opcodes 2000 and above act like their value minus 2000; for example, 2003 is handled
            // as 3.
            if(opcode >= 2000) {
               opcode -= 2000;
            }

            // base is the world map's position. sceneX and sceneY are added to its recovered
            // localX and localY to form the absolute tile coordinates in the requests below.
            TileCoord base = client.worldMap.getPosition((byte)-118);
            OutgoingPacketType npcAction = null;
            // Six opcodes pick an NPC action type here; each sends the NPC id and one flag byte.
            if(opcode == 9) {
               npcAction = OutgoingPacketType.type11;
            } else if(10 == opcode) {
               npcAction = OutgoingPacketType.type13;
            } else if(11 == opcode) {
               npcAction = OutgoingPacketType.type14;
            } else if(12 == opcode) {
               npcAction = OutgoingPacketType.type15;
            } else if(opcode == 13) {
               npcAction = OutgoingPacketType.type33;
            } else if(1003 == opcode) {
               npcAction = OutgoingPacketType.type36;
            }

            if(null != npcAction) {
               // The NPC is looked up by targetId. When none is found, nothing is sent and the
               // marker is left as it was.
               ObjectNode node = (ObjectNode)client.npcList.takeByKey(targetId);
               if(node != null) {
                  PlayerNpc npc = (PlayerNpc)node.value;
                  // Every request that sets the marker also zeroes markerAge.
                  client.markerX = x * -452731335;
                  client.markerY = -2126435563 * y;
                  client.markerType = 2008619762;
                  client.markerAge = 0;
                  // Each request is created with client.gameConnection's cipher and pushed to
                  // client.gameConnection, not to activeConnection.
                  OutgoingPacket request = RenderTarget.createPacket(npcAction, client.gameConnection.cipher, -74988237);
                  request.buffer.writeShort(targetId, -2145497762);
                  // The flag byte is 1 when ActiveState.isActive returns true, and 0 otherwise.
                  request.buffer.writeNeg(ActiveState.isActive(1771233638)?1:0, (byte)0);
                  client.gameConnection.pushSegment(request, 428253173);
                  // The viewport moves to the NPC's first path tile, not to the clicked scene
                  // tile.
                  IntParser.setViewportOffset(npc.pathTileX[0], npc.pathTileZ[0], 1413766673);
               }
            }

            // Opcode 25 is in an if/else with everything that follows. When it matches, none of
            // the later checks run, including the targetingMode and objectDef steps at the end.
            if(opcode == 25) {
               ObjectDef widget = ComponentLookup.getWidgetChild(sceneY, sceneX, (byte)88);
               if(widget != null) {
                  DialogState.closeDialog(948675131);
                  FlagSettings tile = client.lookupObjectDef(widget);
                  ParticleEmitter.applyViewConfig(widget, tile.getHeight((byte)-97), 369002211 * tile.sortKey, (byte)31);
                  client.hoverActionText = ComponentLookup.getWidgetName(widget, 813391115);
                  // Falls back to the literal text "Null" when there is no name.
                  if(client.hoverActionText == null) {
                     client.hoverActionText = "Null";
                  }

                  // The target text is the widget description followed by the result of
                  // RenderConstants.colorTag.
                  client.hoverTargetText = widget.description + RenderConstants.colorTag(16777215, 212194684);
               }

            } else {
               // Opcode 17 sends the target id, the absolute tile and the targeting fields, then
               // moves the viewport to the clicked tile.
               if(opcode == 17) {
                  client.markerX = -452731335 * x;
                  client.markerY = y * -2126435563;
                  client.markerType = 2008619762;
                  client.markerAge = 0;
                  OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type17, client.gameConnection.cipher, -138996364);
                  request.buffer.writeShortLEB(targetId, -582933245);
                  // Absolute Y is the recovered base.localY plus sceneY; for example, base 3200
                  // and sceneY 22 send 3222.
                  request.buffer.writeMixedShort(base.localY * -1358567155 + sceneY, 1581240248);
                  request.buffer.writeByte(ActiveState.isActive(-36087828)?1:0, (byte)21);
                  request.buffer.writeInt(1316084265 * ClientTimer.sharedCount, (byte)79);
                  request.buffer.writeShortLEB(-1748971109 * client.targetingChildIndex, -582933245);
                  request.buffer.writeShortLEB(base.localX * 1288271395 + sceneX, -582933245);
                  request.buffer.writeShortLEB(client.targetingModelNumber * -448716309, -582933245);
                  client.gameConnection.pushSegment(request, 1618324985);
                  IntParser.setViewportOffset(sceneX, sceneY, -1659485771);
               }

               // Opcodes 57 and 1007 both hand the entry's group to Settings.afterComponentOption.
               if(57 == opcode || 1007 == opcode) {
                  Settings.afterComponentOption(targetId, sceneY, sceneX, entry.group, 2046548601);
               }

               OutgoingPacketType locAction = null;
               // Six location opcodes share one layout: the high identifier half, X, the flag,
               // then Y.
               if(3 == opcode) {
                  locAction = OutgoingPacketType.type1;
               } else if(4 == opcode) {
                  locAction = OutgoingPacketType.type42;
               } else if(opcode == 5) {
                  locAction = OutgoingPacketType.type50;
               } else if(6 == opcode) {
                  locAction = OutgoingPacketType.type54;
               } else if(1001 == opcode) {
                  locAction = OutgoingPacketType.type63;
               } else if(opcode == 1002) {
                  locAction = OutgoingPacketType.type89;
               }

               if(null != locAction) {
                  client.markerX = x * -452731335;
                  client.markerY = -2126435563 * y;
                  client.markerType = 2008619762;
                  client.markerAge = 0;
                  OutgoingPacket request = RenderTarget.createPacket(locAction, client.gameConnection.cipher, 1821983021);
                  // Sends the upper 32 bits of the identifier with the sign bit cleared. For
                  // example, s = 0x0000000500000007 sends 5, while targetId is 7.
                  request.buffer.writeInt((int)(identifier >>> 32) & Integer.MAX_VALUE, (byte)73);
                  request.buffer.writeMixedShort(sceneX + base.localX * 1288271395, -13766973);
                  request.buffer.writeByteAdd128(ActiveState.isActive(1736742409)?1:0, (byte)109);
                  request.buffer.writeMixedShort(-1358567155 * base.localY + sceneY, 1436796193);
                  client.gameConnection.pushSegment(request, 1834809929);
                  IntParser.setViewportOffset(sceneX, sceneY, 1416151184);
               }

               if(opcode == 23) {
                  // With attackTier above 0 and FadeInterpolator.isSettingEnabled() true, the move is done locally through
                  // MarkupTextRenderer.sendTeleportCommand and no request is sent.
                  if(-1390382739 * client.attackTier > 0 && FadeInterpolator.isSettingEnabled(-264392994)) {
                     MarkupTextRenderer.sendTeleportCommand(ComponentLoader.localPlayer.level, 1288271395 * base.localX + sceneX, sceneY + base.localY * -1358567155, 1556090115);
                  } else {
                     // openWidgetSession builds the request from the scene coordinates and
                     // targetId.
                     OutgoingPacket request = HuffmanCodec.openWidgetSession(sceneX, sceneY, targetId, (byte)-3);
                     // targetId 1 appends fixed marker bytes and the camera and position values
                     // instead of setting the click marker.
                     if(targetId == 1) {
                        request.buffer.writeByte(-1, (byte)-81);
                        request.buffer.writeByte(-1, (byte)78);
                        // cameraPitch goes out as a plain short, while yaw and pitch offset are
                        // read back through their multipliers.
                        request.buffer.writeShort((int)client.cameraPitch, -850325351);
                        request.buffer.writeByte(57, (byte)-108);
                        request.buffer.writeByte(client.cameraYaw * -910907785, (byte)35);
                        request.buffer.writeByte(client.cameraPitchOffset * -252159237, (byte)1);
                        request.buffer.writeByte(89, (byte)-21);
                        Vector3 position = ComponentLoader.localPlayer.getTransform().translation;
                        // The translation components are truncated to ints.
                        request.buffer.writeShort((int)position.x, -696571368);
                        request.buffer.writeShort((int)position.y, -1018389845);
                        request.buffer.writeByte(63, (byte)112);
                     } else {
                        client.markerX = -452731335 * x;
                        client.markerY = -2126435563 * y;
                        // This marker type differs from the one most branches write; opcodes 59
                        // and 60 write the same one.
                        client.markerType = -1143173767;
                        client.markerAge = 0;
                     }

                     client.gameConnection.pushSegment(request, 114556019);
                     IntParser.setViewportOffset(sceneX, sceneY, 1457608860);
                  }
               }

               // Opcode 16 sends the local player's own server index instead of targetId, and it
               // does not move the viewport.
               if(16 == opcode) {
                  client.markerX = x * -452731335;
                  client.markerY = -2126435563 * y;
                  client.markerType = 2008619762;
                  client.markerAge = 0;
                  OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type106, client.gameConnection.cipher, 1735380096);
                  request.buffer.writeShortLEB(client.targetingModelNumber * -448716309, -582933245);
                  request.buffer.writeShortMixed(1695059859 * ComponentLoader.localPlayer.serverIndex, -1772037238);
                  request.buffer.writeShortMixed(-1748971109 * client.targetingChildIndex, -1977049441);
                  request.buffer.writeIntMixed4(ClientTimer.sharedCount * 1316084265, (byte)67);
                  request.buffer.writeByte(ActiveState.isActive(1932119546)?1:0, (byte)33);
                  client.gameConnection.pushSegment(request, 706034966);
               }

               OutgoingPacketType playerAction = null;
               // Ten opcodes, 44 to 53, each pick one player action type.
               if(44 == opcode) {
                  playerAction = OutgoingPacketType.type47;
               } else if(45 == opcode) {
                  playerAction = OutgoingPacketType.type48;
               } else if(opcode == 46) {
                  playerAction = OutgoingPacketType.type55;
               } else if(opcode == 47) {
                  playerAction = OutgoingPacketType.type60;
               } else if(48 == opcode) {
                  playerAction = OutgoingPacketType.type65;
               } else if(49 == opcode) {
                  playerAction = OutgoingPacketType.type80;
               } else if(50 == opcode) {
                  playerAction = OutgoingPacketType.type91;
               } else if(opcode == 51) {
                  playerAction = OutgoingPacketType.type93;
               } else if(52 == opcode) {
                  playerAction = OutgoingPacketType.type100;
               } else if(opcode == 53) {
                  playerAction = OutgoingPacketType.type103;
               }

               if(null != playerAction) {
                  // Indexed directly by targetId, so the id must lie inside players.
                  Player player = client.players[targetId];
                  if(player != null) {
                     client.markerX = x * -452731335;
                     client.markerY = y * -2126435563;
                     client.markerType = 2008619762;
                     client.markerAge = 0;
                     OutgoingPacket request = RenderTarget.createPacket(playerAction, client.gameConnection.cipher, 1314720371);
                     request.buffer.writeMixedShort(targetId, 138319133);
                     request.buffer.writeNeg(ActiveState.isActive(1082624187)?1:0, (byte)0);
                     client.gameConnection.pushSegment(request, 1605678342);
                     IntParser.setViewportOffset(player.pathTileX[0], player.pathTileZ[0], 69445710);
                  }
               }

               // Opcode 15 uses the same packet type as opcode 16, but sends targetId in place of
               // the local player's index, and it moves the viewport.
               if(opcode == 15) {
                  Player player = client.players[targetId];
                  if(player != null) {
                     client.markerX = -452731335 * x;
                     client.markerY = -2126435563 * y;
                     client.markerType = 2008619762;
                     client.markerAge = 0;
                     OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type106, client.gameConnection.cipher, 1188224699);
                     request.buffer.writeShortLEB(client.targetingModelNumber * -448716309, -582933245);
                     request.buffer.writeShortMixed(targetId, -1840920827);
                     request.buffer.writeShortMixed(client.targetingChildIndex * -1748971109, -1084091663);
                     request.buffer.writeIntMixed4(1316084265 * ClientTimer.sharedCount, (byte)54);
                     request.buffer.writeByte(ActiveState.isActive(812977902)?1:0, (byte)48);
                     client.gameConnection.pushSegment(request, 1872477734);
                     IntParser.setViewportOffset(player.pathTileX[0], player.pathTileZ[0], 1188187100);
                  }
               }

               // As with opcode 23, a positive attack tier with the setting enabled moves the
               // player locally. Otherwise a walk request with absolute coordinates is sent.
               if(opcode == 60) {
                  if(-1390382739 * client.attackTier > 0 && FadeInterpolator.isSettingEnabled(-150853179)) {
                     MarkupTextRenderer.sendTeleportCommand(ComponentLoader.localPlayer.level, 1288271395 * base.localX + sceneX, base.localY * -1358567155 + sceneY, 1243603335);
                  } else {
                     client.markerX = x * -452731335;
                     client.markerY = y * -2126435563;
                     client.markerType = -1143173767;
                     client.markerAge = 0;
                     OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type59, client.gameConnection.cipher, 1343032727);
                     request.buffer.writeShortMixed(sceneY + -1358567155 * base.localY, -937320950);
                     request.buffer.writeMixedShort(sceneX + 1288271395 * base.localX, 1189547604);
                     client.gameConnection.pushSegment(request, 343571173);
                  }
               }

               // Opcode 58 passes the widget found at these coordinates to
               // CameraBase.sendInterfaceEvent and sets no marker.
               if(opcode == 58) {
                  ObjectDef widget = ComponentLookup.getWidgetChild(sceneY, sceneX, (byte)106);
                  if(widget != null) {
                     CameraBase.sendInterfaceEvent(widget, 1525778015);
                  }
               }

               // Opcode 8 is an NPC target action that also sends the targeting fields.
               if(opcode == 8) {
                  ObjectNode node = (ObjectNode)client.npcList.takeByKey(targetId);
                  if(node != null) {
                     PlayerNpc npc = (PlayerNpc)node.value;
                     client.markerX = x * -452731335;
                     client.markerY = -2126435563 * y;
                     client.markerType = 2008619762;
                     client.markerAge = 0;
                     OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type107, client.gameConnection.cipher, 265796442);
                     request.buffer.writeShortLEB(targetId, -582933245);
                     request.buffer.writeShort(client.targetingModelNumber * -448716309, -304225587);
                     request.buffer.writeShortMixed(-1748971109 * client.targetingChildIndex, -1191015714);
                     request.buffer.writeIntAlt(ClientTimer.sharedCount * 1316084265, 996798139);
                     request.buffer.writeByteAdd128(ActiveState.isActive(1849240476)?1:0, (byte)110);
                     client.gameConnection.pushSegment(request, 516653513);
                     IntParser.setViewportOffset(npc.pathTileX[0], npc.pathTileZ[0], -1380230098);
                  }
               }

               // Opcode 59 sends absolute coordinates with the targeting fields and always sets
               // the marker.
               if(opcode == 59) {
                  client.markerX = x * -452731335;
                  client.markerY = y * -2126435563;
                  client.markerType = -1143173767;
                  client.markerAge = 0;
                  OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type102, client.gameConnection.cipher, 543115811);
                  request.buffer.writeShortLEB(-1358567155 * base.localY + sceneY, -582933245);
                  request.buffer.writeShort(client.targetingModelNumber * -448716309, -1226802602);
                  request.buffer.writeIntAlt(ClientTimer.sharedCount * 1316084265, 808330253);
                  request.buffer.writeShort(base.localX * 1288271395 + sceneX, -494258581);
                  request.buffer.writeShortMixed(-1748971109 * client.targetingChildIndex, -1799891689);
                  client.gameConnection.pushSegment(request, 96851874);
                  IntParser.setViewportOffset(sceneX, sceneY, -1681394395);
               }

               // Six item opcodes share one layout: Y, the target id, the flag, then X.
               OutgoingPacketType itemAction = null;
               if(opcode == 18) {
                  itemAction = OutgoingPacketType.type12;
               } else if(19 == opcode) {
                  itemAction = OutgoingPacketType.type18;
               } else if(20 == opcode) {
                  itemAction = OutgoingPacketType.type25;
               } else if(opcode == 21) {
                  itemAction = OutgoingPacketType.type52;
               } else if(22 == opcode) {
                  itemAction = OutgoingPacketType.type67;
               } else if(opcode == 1004) {
                  itemAction = OutgoingPacketType.type81;
               }

               if(itemAction != null) {
                  client.markerX = -452731335 * x;
                  client.markerY = y * -2126435563;
                  client.markerType = 2008619762;
                  client.markerAge = 0;
                  OutgoingPacket request = RenderTarget.createPacket(itemAction, client.gameConnection.cipher, 609869091);
                  request.buffer.writeShortLEB(sceneY + -1358567155 * base.localY, -582933245);
                  request.buffer.writeShort(targetId, -249776842);
                  request.buffer.writeNeg(ActiveState.isActive(1389738578)?1:0, (byte)0);
                  request.buffer.writeMixedShort(sceneX + base.localX * 1288271395, 468631684);
                  client.gameConnection.pushSegment(request, 1378024240);
                  IntParser.setViewportOffset(sceneX, sceneY, -700010253);
               }

               // Opcode 2 sends the high identifier half, as the location actions do, plus the
               // targeting fields.
               if(opcode == 2) {
                  client.markerX = -452731335 * x;
                  client.markerY = y * -2126435563;
                  client.markerType = 2008619762;
                  client.markerAge = 0;
                  OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type3, client.gameConnection.cipher, 2096897606);
                  request.buffer.writeIntMixed4((int)(identifier >>> 32) & Integer.MAX_VALUE, (byte)75);
                  request.buffer.writeShortMixed(-1358567155 * base.localY + sceneY, -1961689039);
                  request.buffer.writeShortMixed(-448716309 * client.targetingModelNumber, -1832910245);
                  request.buffer.writeShort(1288271395 * base.localX + sceneX, -1935734143);
                  request.buffer.writeByte(ActiveState.isActive(1426731985)?1:0, (byte)-2);
                  request.buffer.writeShortMixed(client.targetingChildIndex * -1748971109, -1608935157);
                  request.buffer.writeIntMixed3(ClientTimer.sharedCount * 1316084265, (byte)122);
                  client.gameConnection.pushSegment(request, 1426107558);
                  IntParser.setViewportOffset(sceneX, sceneY, 1554328865);
               }

               // Opcodes 1008 to 1012 are all handed to BitmapTextRenderer.handleAction.
               if(1008 == opcode || opcode == 1009 || 1010 == opcode || 1011 == opcode || 1012 == opcode) {
                  BitmapTextRenderer.handleAction(opcode, targetId, sceneX, 2118743983);
               }

               // Only acts when no widget is already hovered.
               if(opcode == 30 && null == client.loadingWidget) {
                  SpawnQueue.prepare(sceneY, sceneX, (short)774);
                  client.loadingWidget = ComponentLookup.getWidgetChild(sceneY, sceneX, (byte)94);
                  if(client.loadingWidget != null) {
                     SlotTable.markVisibleWidget(client.loadingWidget, 958451879);
                  }
               }

               // Runs after every opcode branch, including when no branch matched.
               if(client.targetingMode) {
                  DialogState.closeDialog(948675131);
               }

               // The objectDef widget is marked visible only while cooldownC recovers to 0.
               if(SpanTable.objectDef != null && client.cooldownC * -1866275797 == 0) {
                  SlotTable.markVisibleWidget(SpanTable.objectDef, -1217861848);
               }
            }
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "b.br(" + ')');
      }
   }

   /**
    * Computes the largest flag id once, while the stored value reads -1, and caches it. Later
    * calls return the cached value without scanning again.
    */
   public static int getMaximumSlot(int check) {
      try {
         // The scan runs only when maxId recovers to -1, and that -1 is the starting maximum for
         // the comparison.
         if(-1 == 568926655 * UpdateFlag.maxId) {
            UpdateFlag[] flags = KeyedTrigger.getAllCategories((byte)85);

            for(int index = 0; index < flags.length; ++index) {
               UpdateFlag flag = flags[index];
               // For example, ids 3, 9 and 5 make 9 the largest seen, before the adjustment after
               // the loop.
               if(498012369 * flag.id > UpdateFlag.maxId * 568926655) {
                  UpdateFlag.maxId = flag.id * -1122741905;
               }
            }

            UpdateFlag.maxId -= 305672641;
         }

         return UpdateFlag.maxId * 568926655;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "b.g(" + ')');
      }
   }

   /**
    * Adjusts the stack pointer before reading the operand, then again before writing the result at
    * pointer - 1. Both steps must stay in this order.
    */
   static final void applyStackUnary(ScriptState state, byte check) {
      try {
         state.intStackPointer -= -907097457;
         int operand = state.intStack[state.intStackPointer * 699208815];
         // BoundsUtil.convert's result goes into the slot just below the adjusted pointer.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = BoundsUtil.convert(operand, (byte)23);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "b.aem(" + ')');
      }
   }

   /**
    * The result defaults to true. lj.q is only asked for members; a null result or any exception
    * leaves the result true.
    */
   static final void runBooleanScript(ScriptState state, int check) {
      try {
         boolean result = true;
         // The string argument is popped from the object stack first.
         String argument = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
         if(client.members) {
            try {
               // The argument is passed as a one-element array.
               Object value = AppletMethod.METHOD_12.invokeWithArgs(new Object[]{argument}, -1695407640);
               if(value != null) {
                  // A result that is not a Boolean throws ClassCastException, which the Throwable
                  // handler swallows, so result stays true.
                  result = ((Boolean)value).booleanValue();
               }
            } catch (Throwable e) {
               ;
            }
         }

         // true is written as 1 and false as 0.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = result?1:0;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "b.aso(" + ')');
      }
   }

   static final void setStringOperand(ObjectDef widget, FrameSet context, ScriptState state, int check) {
      try {
         String text = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
         // When Counter.popIntArgs finds a match, the last character is dropped before parsing. An empty string
         // would throw here.
         if(Counter.popIntArgs(text, state, (byte)122) != null) {
            text = text.substring(0, text.length() - 1);
         }

         // The possibly shortened text becomes the widget's script arguments.
         widget.dataObjects29 = ClientStateController.buildScriptArgs(text, state, -215951202);
         // hasEventHandlers is set only after the arguments are stored.
         widget.hasEventHandlers = true;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "b.ni(" + ')');
      }
   }

   /**
    * Packs two ints into one 64-bit key for a kind 17 entry and schedules that entry's expiry.
    */
   public static void enqueueMessage(int low, int high, int check) {
      try {
         // high fills the upper 32 bits. For example, high 1 and low 2 give 4294967298. A negative
         // low is sign-extended and sets all upper bits.
         KindEntry.getOrCreate(17, (long)high << 32 | (long)low).scheduleExpiry(1761009192);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "b.aj(" + ')');
      }
   }

   static boolean reconnectFlag;

   // Script op 431's handler on the active component (002 SpawnKind.runClientAction); its body is not in the tree.
   static final void applyClockOperand(ObjectDef widget, FrameSet context, ScriptState state, int dummy) {
      throw new IllegalStateException("LoginManager.applyClockOperand: script op 431's handler is not in the tree");
   }

   // The world-status part of the world-list packet (002 UpdateThread.handlePacket, after the world metadata);
   // the decoder that fills the worlds' population and flags is not in the tree.
   static void readDisplayMode(PacketBuffer buffer, byte dummy) {
      throw new IllegalStateException("LoginManager.readDisplayMode: the world-status decoder is not in the tree");
   }
}
