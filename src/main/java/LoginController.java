/*
 * Runs the client's login handshake and the ciphered account requests sent once connected, and
 * holds the login state they share in static fields, some of which live on other classes. A tick
 * method, called repeatedly, opens a socket while loginState is first, builds and sends the login
 * packet, and then waits for a one-byte reply. That reply either keys the connection ciphers and
 * moves the game to state 15, or closes the request. The send methods act only in state 15 and
 * cipher their length-prefixed payloads with the xteaKeys from the last handshake. Getters return
 * a fixed default while a field is null, and resetState puts every field back to that default and
 * starts a new handshake.
 */
import java.io.IOException;

public class LoginController {
   /**
    * Result of the last handshake reply, looked up by its id. It stays null until a reply arrives,
    * and until then the getters report NEG_2.
    */
   static OpcodeType loginReturn;
   /**
    * Selects the handshake timeout: the limit is 250 when the product of this field and a constant
    * is 0, otherwise 2000.
    */
   static int highDetail = 0;
   /**
    * Handshake stage. first means the socket still has to be opened and the login packet sent.
    * second means the code is waiting for the reply byte. null means no handshake is running, and
    * each tick method then returns at once.
    */
   static ScriptUtil3 loginState;
   /**
    * Set to ABORT after a username or token request is sent; while it is null, the getters report
    * IDLE.
    */
   static RunStatus authState;
   /**
    * Grows by a constant in every tick that runs a handshake; the timeout check uses its product
    * with another constant.
    */
   static int retryCount = 0;
   /**
    * Key array returned by createSeedBuffer while the login packet is built. Every send method
    * ciphers its payload with it, and a successful reply derives both stream ciphers from it.
    */
   static int[] xteaKeys;
   static final int SLOT_LIMIT = 3;

   /**
    * Moves the game from state 11 to 12 only when FrameSet does not report the state active and
    * the cache is not loaded. In any other state nothing changes. gameState is always compared
    * through its product with a constant.
    */
   public static void checkConnectionState() {
      if(11 == -990390625 * client.gameState) {
         if(!FrameSet.isGameStateActive((byte) 35) && !CacheState.isCacheLoaded(-1495379065)) {
            ConnectionBase.setGameState(12, 848669236);
         }

      }
   }

   /**
    * Falls back to valueNeg2 while PlacedEntity.codedValue is null; setMode and setModeAlt write
    * the same field.
    */
   public static CodedValue getMode() {
      return null == PlacedEntity.codedValue?CodedValue.valueNeg2:PlacedEntity.codedValue;
   }

   static void setMode(CodedValue m) {
      PlacedEntity.codedValue = m;
   }

   /**
    * Same check and transition as checkConnectionState, from state 11 to 12.
    */
   public static void checkSession() {
      if(11 == -990390625 * client.gameState) {
         if(!FrameSet.isGameStateActive((byte) 54) && !CacheState.isCacheLoaded(-2085822823)) {
            ConnectionBase.setGameState(12, 483771098);
         }

      }
   }

   /**
    * A third copy of the state 11 to 12 check.
    */
   public static void checkStatus() {
      if(11 == -990390625 * client.gameState) {
         if(!FrameSet.isGameStateActive((byte) 106) && !CacheState.isCacheLoaded(9996138)) {
            ConnectionBase.setGameState(12, -585106939);
         }

      }
   }

   /**
    * Sets every shared login field to the value its getter uses as a null default, and clears the
    * status text. Setting loginState to first makes the next tick open a new socket and send a
    * fresh login packet.
    */
   static void resetState() {
      loginState = ScriptUtil3.first;
      loginReturn = OpcodeType.NEG_2;
      PlacedEntity.codedValue = CodedValue.valueNeg2;
      authState = RunStatus.IDLE;
      PingLoop.status = ModeValue.defaultValue;
      MapRegionUtil.codeEnum = CodeEnum2.fallbackEntry;
      ScriptCommands.statusText = null;
   }

   /**
    * Abandons the running handshake after a failed step (timeout, missing stream, bad reply, I/O
    * error). Called by 002 Language; left-out 002 LoginFlow calls it
    * ConnectionErrors.onConnectionError. The body is 001 RegionModelLoader.resetMenuState, which
    * nothing else calls: it retries on the next port or gives up.
    */
   static void abortLogin(int dummy) {
      RegionModelLoader.resetMenuState(dummy);
   }

   /**
    * True while a handshake is in either stage.
    */
   static boolean hasLoginState() {
      return loginState != null;
   }

   /**
    * Sends a type23 packet holding the username, only in game state 15. In this class that state
    * is set only after a POS_2 reply, so the connection cipher and xteaKeys exist by then. In any
    * other state the call does nothing.
    */
   public static void sendUsernameRequest(String username) {
      if(-990390625 * client.gameState == 15) {
         OutgoingPacket msg = RenderTarget.createPacket(OutgoingPacketType.type23, client.connection.cipher, 577096626);
         // The zero short reserves the length slot. writeShortAt later receives the byte count
         // measured from start to the end of the payload.
         msg.buffer.writeShort(0, -1704399803);
         int start = -1122588973 * msg.buffer.position;
         msg.buffer.writeCString(username, (byte) 16);
         msg.buffer.position -= 1377015427;
         // The username bytes from start to the current position go through buffer.decipher with
         // xteaKeys before the length is filled in.
         msg.buffer.decipher(xteaKeys, start, msg.buffer.position * -1122588973, 1814162008);
         msg.buffer.writeShortAt(-1122588973 * msg.buffer.position - start, (byte) 0);
         client.connection.pushSegment(msg, 1575711324);
         authState = RunStatus.ABORT;
      }
   }

   public static String getStatusText() {
      return ScriptCommands.statusText;
   }

   /**
    * Follows the same steps as sendUsernameRequest, but uses packet type82 and a one-byte length
    * slot that writeByteAt fills instead of a short.
    */
   public static void sendDisplayNameRequest(String displayName) {
      if(-990390625 * client.gameState == 15) {
         OutgoingPacket msg = RenderTarget.createPacket(OutgoingPacketType.type82, client.connection.cipher, 2061570660);
         msg.buffer.writeByte(0, (byte) 68);
         int start = -1122588973 * msg.buffer.position;
         msg.buffer.writeCString(displayName, (byte) 16);
         msg.buffer.position -= 1377015427;
         msg.buffer.decipher(xteaKeys, start, msg.buffer.position * -1122588973, 1807512538);
         msg.buffer.writeByteAt(-1122588973 * msg.buffer.position - start, -1098073738);
         client.connection.pushSegment(msg, 1277272591);
         MapRegionUtil.codeEnum = CodeEnum2.minusThree;
      }
   }

   // Login handshake: sends the login packet, then waits for the one-byte response.
   static void tickLoginState() {
      if(loginState != null) {
         try {
            // The comparison below uses the counter's product with a constant, not the raw field.
            int timeout = 0 == 926504641 * highDetail?250:2000;
            retryCount += 1641116047;
            // When the timeout is exceeded, abortLogin runs but the method does not return, so the
            // stage checks below still run in this tick.
            if(retryCount * -1055093393 > timeout) {
               abortLogin(-146927897);
            }

            OutgoingPacket msg;
            // Stage first opens the socket, builds the whole login packet, sends and flushes it,
            // then switches to second. The reply check below can therefore run in this same tick.
            if(ScriptUtil3.first == loginState) {
               client.connection.setRequestWithTag(ConfigHolder.openConnection(VectorPhysics2.socketConnection.openSocket(-672793657), 15000, -321682171), VectorPhysics2.socketConnection.host, -1553397597);
               client.connection.resetQueue(379719596);
               msg = OutgoingPacket.createEmpty();
               // The packet starts with the TYPE_30 id byte, followed by a zero short placeholder
               // that later receives the length counted from start.
               msg.buffer.writeByte(1954940645 * SlotType.TYPE_30.id, (byte) 105);
               msg.buffer.writeShort(0, -1914927325);
               int start = msg.buffer.position * -1122588973;
               // The two fixed shorts and whatever createSeedBuffer writes lie between start and
               // keyStart. They count toward the length but stay outside the ciphered range.
               msg.buffer.writeShort(798, -1475145728);
               msg.buffer.writeShort(1, -1879137873);
               // createSeedBuffer is given msg and returns the key array. That array is reused for
               // this packet, for every later send method and for both stream ciphers.
               xteaKeys = ClientReset.createSeedBuffer(msg, (short) -12367);
               int keyStart = msg.buffer.position * -1122588973;
               msg.buffer.writeCString(client.partnerId, (byte) 16);
               msg.buffer.writeShort(1426514705 * client.affiliateId, -1105373204);
               msg.buffer.writeInt(1109000701 * client.chunkCount, (byte) -47);
               msg.buffer.writeInt(client.cachedSize * -241150079, (byte) -26);
               msg.buffer.writeCString(client.sessionToken, (byte) 16);
               msg.buffer.writeByte(TextUtil.language.getId((byte) 53), (byte) 114);
               msg.buffer.writeByte(-630495941 * client.currentProduct.id, (byte) 9);
               ActionKind.readHardwareIdentifier(msg.buffer, 1937380823);
               String optionalToken = client.referrer;
               // A flag byte of 1 is followed by the string when a referrer is set; a null
               // referrer gives a lone 0 byte, so the reader knows whether a string follows.
               msg.buffer.writeByte(optionalToken == null?0:1, (byte) 49);
               if(optionalToken != null) {
                  msg.buffer.writeCString(optionalToken, (byte) 16);
               }

               SystemInfoHolder.systemInfo.writeExtended(msg.buffer, 321782199);
               msg.buffer.position -= 1377015427;
               // Only the bytes from keyStart to the end go through decipher, while the length
               // written next covers everything from start.
               msg.buffer.decipher(xteaKeys, keyStart, msg.buffer.position * -1122588973, 1923930123);
               msg.buffer.writeShortAt(msg.buffer.position * -1122588973 - start, (byte) 0);
               client.connection.pushSegment(msg, 1925959861);
               client.connection.flushPendingData((byte) 4);
               loginState = ScriptUtil3.second;
            }

            if(loginState == ScriptUtil3.second) {
               // A null request means no usable connection, so the handshake is abandoned and
               // nothing else runs in this tick.
               if(client.connection.getRequest((byte) 38) == null) {
                  abortLogin(-146927897);
                  return;
               }

               // When the byte has not arrived, the tick ends here and checks again on the next
               // call, with the timeout counter still rising.
               boolean ready = client.connection.getRequest((byte) 112).hasData(1, -1967455521);
               if(ready) {
                  client.connection.getRequest((byte) 80).readFully(client.connection.inBuffer.data, 0, 1, 1801693270);
                  // Masking with 255 turns the signed byte into 0..255 before the lookup; for
                  // example, byte -1 becomes id 255.
                  loginReturn = (OpcodeType)RectRegion.findById(ScriptExecutor.getDefaultModes(1257120872), 255 & client.connection.inBuffer.data[0], (byte) -22);
                  // POS_2 is the only reply that installs the ciphers and enters state 15; any
                  // other value closes the request.
                  if(OpcodeType.POS_2 == loginReturn) {
                     client.connection.cipher = new StreamCipher(xteaKeys);
                     int[] keys = new int[4];

                     for(int index = 0; index < 4; ++index) {
                        // The inbound keys are the outbound keys each plus 50, for example {1, 2,
                        // 3, 4} gives {51, 52, 53, 54}. Int addition wraps on overflow.
                        keys[index] = xteaKeys[index] + 50;
                     }

                     // source gets the offset keys and is attached to inBuffer, while cipher keeps
                     // the original keys for outgoing packets.
                     client.connection.source = new StreamCipher(keys);
                     new StreamCipher(keys);
                     client.connection.inBuffer.setCipher(client.connection.source, 1087352436);
                     // After entering state 15, the queue, read position, three recent packet
                     // references and pending offset are reset, and the crypto queue and sprite
                     // caches are cleared.
                     ConnectionBase.setGameState(15, -206487647);
                     client.connection.resetQueue(379719596);
                     client.connection.inBuffer.position = 0;
                     client.connection.thirdLastPacket = null;
                     client.connection.lastPacket = null;
                     client.connection.secondLastPacket = null;
                     client.connection.pendingOffset = 0;
                     TimingUtils.crypto.queue.clearEntries(2098172785);
                     PathCollisionChecker.resetSpriteCaches(508385785);
                  } else {
                     client.connection.closeRequest(-1077096665);
                  }

                  // Reached for any reply. Clearing loginState ends the handshake, so later ticks
                  // return at once until resetState starts a new one.
                  client.connection.currentPacket = null;
                  loginState = null;
               }
            }
         } catch (IOException e) {
            // An I/O error while opening, sending or reading abandons the handshake the same way a
            // timeout does.
            abortLogin(-146927897);
         }

      }
   }

   /**
    * Sends a type38 packet in state 15 with user, pass, day, an agree byte of 1 or 0, and
    * referralCode, all in one ciphered, length-prefixed block.
    */
   public static void sendRegistration(String user, String pass, int day, boolean agree, String referralCode) {
      if(-990390625 * client.gameState == 15) {
         OutgoingPacket msg = RenderTarget.createPacket(OutgoingPacketType.type38, client.connection.cipher, -203420843);
         msg.buffer.writeShort(0, -1921656755);
         int start = -1122588973 * msg.buffer.position;
         msg.buffer.writeCString(user, (byte) 16);
         msg.buffer.writeCString(pass, (byte) 16);
         msg.buffer.writeByte(day, (byte) 36);
         msg.buffer.writeByte(agree?1:0, (byte) 0);
         msg.buffer.writeCString(referralCode, (byte) 16);
         msg.buffer.position -= 1377015427;
         msg.buffer.decipher(xteaKeys, start, -1122588973 * msg.buffer.position, 1798088391);
         msg.buffer.writeShortAt(-1122588973 * msg.buffer.position - start, (byte) 0);
         client.connection.pushSegment(msg, 226408520);
         // A day of 12 turns on autoSave and sets the usage cookie; a day of 13 or more leaves
         // both unchanged.
         if(day < 13) {
            client.autoSave = true;
            ArchiveLoader.setUsageCookie(1820471713);
         }

         // Set for every registration sent, whatever the day value.
         PlacedEntity.codedValue = CodedValue.valueNeg3;
      }
   }

   /**
    * Returns NEG_2 before any reply has been recorded; getLoginResultValue returns the same value.
    */
   public static OpcodeType getLoginReturn() {
      return loginReturn == null?OpcodeType.NEG_2:loginReturn;
   }

   public static OpcodeType getLoginResultValue() {
      return loginReturn == null?OpcodeType.NEG_2:loginReturn;
   }

   public static RunStatus getAuthState() {
      return null == authState?RunStatus.IDLE:authState;
   }

   /**
    * The logout packet has no payload, so there is no cipher step or length slot. The session
    * state becomes MODE_MINUS_THREE and the status text is cleared.
    */
   public static void sendLogout() {
      if(-990390625 * client.gameState == 15) {
         OutgoingPacket msg = RenderTarget.createPacket(OutgoingPacketType.type30, client.connection.cipher, 313600735);
         client.connection.pushSegment(msg, 736785466);
         PingLoop.status = ModeValue.MODE_MINUS_THREE;
         ScriptCommands.statusText = null;
      }
   }

   static void setSocialState(CodeEnum2 state) {
      MapRegionUtil.codeEnum = state;
   }

   /**
    * This method and getSessionStateAlt both return defaultValue while PingLoop.status is null.
    */
   public static ModeValue getSessionState() {
      return null == PingLoop.status?ModeValue.defaultValue:PingLoop.status;
   }

   public static ModeValue getSessionStateAlt() {
      return null == PingLoop.status?ModeValue.defaultValue:PingLoop.status;
   }

   public static String getStatusLine() {
      return ScriptCommands.statusText;
   }

   /**
    * Runs the same two-stage handshake as tickLoginState on the same shared fields. Calling two
    * tick methods in one tick therefore advances retryCount twice and can send the packet or read
    * the reply twice.
    */
   static void tickLoginSession() {
      if(loginState != null) {
         try {
            int timeout = 0 == 926504641 * highDetail?250:2000;
            retryCount += 1641116047;
            // When the timeout is exceeded, abortLogin runs and execution still falls through to
            // the stage checks.
            if(retryCount * -1055093393 > timeout) {
               abortLogin(-146927897);
            }

            OutgoingPacket msg;
            if(ScriptUtil3.first == loginState) {
               client.connection.setRequestWithTag(ConfigHolder.openConnection(VectorPhysics2.socketConnection.openSocket(-672793657), 15000, -575821365), VectorPhysics2.socketConnection.host, -412806843);
               client.connection.resetQueue(379719596);
               msg = OutgoingPacket.createEmpty();
               msg.buffer.writeByte(1954940645 * SlotType.TYPE_30.id, (byte) -42);
               msg.buffer.writeShort(0, -1137103875);
               int start = msg.buffer.position * -1122588973;
               msg.buffer.writeShort(798, -463765671);
               msg.buffer.writeShort(1, -281689137);
               xteaKeys = ClientReset.createSeedBuffer(msg, (short) -10883);
               // As in tickLoginState, the bytes before keyStart count toward the length but are
               // not ciphered.
               int keyStart = msg.buffer.position * -1122588973;
               msg.buffer.writeCString(client.partnerId, (byte) 16);
               msg.buffer.writeShort(1426514705 * client.affiliateId, -529919026);
               msg.buffer.writeInt(1109000701 * client.chunkCount, (byte) 68);
               msg.buffer.writeInt(client.cachedSize * -241150079, (byte) 20);
               msg.buffer.writeCString(client.sessionToken, (byte) 16);
               msg.buffer.writeByte(TextUtil.language.getId((byte) 6), (byte) 15);
               msg.buffer.writeByte(-630495941 * client.currentProduct.id, (byte) -29);
               ActionKind.readHardwareIdentifier(msg.buffer, 1937380823);
               String optionalToken = client.referrer;
               // The 0 or 1 flag tells the reader whether a referrer string follows.
               msg.buffer.writeByte(optionalToken == null?0:1, (byte) 98);
               if(optionalToken != null) {
                  msg.buffer.writeCString(optionalToken, (byte) 16);
               }

               SystemInfoHolder.systemInfo.writeExtended(msg.buffer, 321782199);
               msg.buffer.position -= 1377015427;
               msg.buffer.decipher(xteaKeys, keyStart, msg.buffer.position * -1122588973, 2060304838);
               msg.buffer.writeShortAt(msg.buffer.position * -1122588973 - start, (byte) 0);
               client.connection.pushSegment(msg, 179683003);
               client.connection.flushPendingData((byte) -96);
               loginState = ScriptUtil3.second;
            }

            if(loginState == ScriptUtil3.second) {
               if(client.connection.getRequest((byte) 87) == null) {
                  abortLogin(-146927897);
                  return;
               }

               // If the reply byte is missing, the tick ends and the check repeats on the next
               // call.
               boolean ready = client.connection.getRequest((byte) 103).hasData(1, -1731066735);
               if(ready) {
                  client.connection.getRequest((byte) 17).readFully(client.connection.inBuffer.data, 0, 1, 1801693270);
                  // The byte is masked to 0..255 before the lookup, so byte -1 maps to id 255.
                  loginReturn = (OpcodeType)RectRegion.findById(ScriptExecutor.getDefaultModes(1257120872), 255 & client.connection.inBuffer.data[0], (byte) -103);
                  if(OpcodeType.POS_2 == loginReturn) {
                     client.connection.cipher = new StreamCipher(xteaKeys);
                     int[] keys = new int[4];

                     for(int index = 0; index < 4; ++index) {
                        // Each inbound key is the matching outbound key plus 50, wrapping on int
                        // overflow.
                        keys[index] = xteaKeys[index] + 50;
                     }

                     client.connection.source = new StreamCipher(keys);
                     new StreamCipher(keys);
                     client.connection.inBuffer.setCipher(client.connection.source, 595690111);
                     ConnectionBase.setGameState(15, 1733461434);
                     client.connection.resetQueue(379719596);
                     client.connection.inBuffer.position = 0;
                     client.connection.thirdLastPacket = null;
                     client.connection.lastPacket = null;
                     client.connection.secondLastPacket = null;
                     client.connection.pendingOffset = 0;
                     TimingUtils.crypto.queue.clearEntries(1556530016);
                     PathCollisionChecker.resetSpriteCaches(508385785);
                  } else {
                     client.connection.closeRequest(-1077096665);
                  }

                  client.connection.currentPacket = null;
                  // Ends the handshake after any reply, whether it succeeded or not.
                  loginState = null;
               }
            }
         } catch (IOException e) {
            abortLogin(-146927897);
         }

      }
   }

   /**
    * Falls back to fallbackEntry while MapRegionUtil.codeEnum is null; setSocialState writes the
    * same field.
    */
   public static CodeEnum2 getSocialState() {
      return null == MapRegionUtil.codeEnum?CodeEnum2.fallbackEntry:MapRegionUtil.codeEnum;
   }

   static void setModeAlt(CodedValue m) {
      PlacedEntity.codedValue = m;
   }

   static void setAuthStateAlt(RunStatus state) {
      authState = state;
   }

   static void setAuthStateCopy(RunStatus state) {
      authState = state;
   }

   /**
    * All four session setters store the state and also clear the status text, so a message from an
    * earlier error is not shown with the new state.
    */
   static void setSessionStateAndReset(ModeValue s) {
      PingLoop.status = s;
      ScriptCommands.statusText = null;
   }

   static void setSessionStateQuiet(ModeValue s) {
      PingLoop.status = s;
      ScriptCommands.statusText = null;
   }

   static void setSessionStateFast(ModeValue s) {
      PingLoop.status = s;
      ScriptCommands.statusText = null;
   }

   static void setSessionStateSimple(ModeValue s) {
      PingLoop.status = s;
      ScriptCommands.statusText = null;
   }

   public static RunStatus getAuthStateCopy() {
      return null == authState?RunStatus.IDLE:authState;
   }

   /**
    * Marks the session as ERROR and stores msg as the text that getStatusText and getStatusLine
    * return; the Alt and Copy versions do the same.
    */
   static void setErrorMessage(String msg) {
      PingLoop.status = ModeValue.ERROR;
      ScriptCommands.statusText = msg;
   }

   static void setErrorMessageAlt(String msg) {
      PingLoop.status = ModeValue.ERROR;
      ScriptCommands.statusText = msg;
   }

   static void setErrorMessageCopy(String msg) {
      PingLoop.status = ModeValue.ERROR;
      ScriptCommands.statusText = msg;
   }

   /**
    * A third copy of the two-stage handshake on the same fields. Running it together with another
    * tick method in one tick repeats its steps.
    */
   static void tickLoginHandshake() {
      if(loginState != null) {
         try {
            int timeout = 0 == 926504641 * highDetail?250:2000;
            retryCount += 1641116047;
            if(retryCount * -1055093393 > timeout) {
               abortLogin(-146927897);
            }

            OutgoingPacket msg;
            if(ScriptUtil3.first == loginState) {
               client.connection.setRequestWithTag(ConfigHolder.openConnection(VectorPhysics2.socketConnection.openSocket(-672793657), 15000, 1581473164), VectorPhysics2.socketConnection.host, 320543318);
               client.connection.resetQueue(379719596);
               msg = OutgoingPacket.createEmpty();
               msg.buffer.writeByte(1954940645 * SlotType.TYPE_30.id, (byte) -77);
               msg.buffer.writeShort(0, -1030221585);
               int start = msg.buffer.position * -1122588973;
               msg.buffer.writeShort(798, -736785442);
               msg.buffer.writeShort(1, -982612857);
               // The returned keys replace xteaKeys for all later requests.
               xteaKeys = ClientReset.createSeedBuffer(msg, (short) 8491);
               int keyStart = msg.buffer.position * -1122588973;
               msg.buffer.writeCString(client.partnerId, (byte) 16);
               msg.buffer.writeShort(1426514705 * client.affiliateId, -764689091);
               msg.buffer.writeInt(1109000701 * client.chunkCount, (byte) 14);
               msg.buffer.writeInt(client.cachedSize * -241150079, (byte) 6);
               msg.buffer.writeCString(client.sessionToken, (byte) 16);
               msg.buffer.writeByte(TextUtil.language.getId((byte) -53), (byte) 39);
               msg.buffer.writeByte(-630495941 * client.currentProduct.id, (byte) 8);
               ActionKind.readHardwareIdentifier(msg.buffer, 1937380823);
               String optionalToken = client.referrer;
               msg.buffer.writeByte(optionalToken == null?0:1, (byte) 21);
               if(optionalToken != null) {
                  msg.buffer.writeCString(optionalToken, (byte) 16);
               }

               SystemInfoHolder.systemInfo.writeExtended(msg.buffer, 321782199);
               msg.buffer.position -= 1377015427;
               // Ciphers from keyStart to the end, and the length is then counted from start.
               msg.buffer.decipher(xteaKeys, keyStart, msg.buffer.position * -1122588973, 1936499938);
               msg.buffer.writeShortAt(msg.buffer.position * -1122588973 - start, (byte) 0);
               client.connection.pushSegment(msg, 1580500158);
               client.connection.flushPendingData((byte) -32);
               loginState = ScriptUtil3.second;
            }

            if(loginState == ScriptUtil3.second) {
               if(client.connection.getRequest((byte) 117) == null) {
                  abortLogin(-146927897);
                  return;
               }

               boolean ready = client.connection.getRequest((byte) 63).hasData(1, -1708423029);
               if(ready) {
                  client.connection.getRequest((byte) 93).readFully(client.connection.inBuffer.data, 0, 1, 1801693270);
                  // The reply byte is masked to 0..255, then looked up among the default modes.
                  loginReturn = (OpcodeType)RectRegion.findById(ScriptExecutor.getDefaultModes(1257120872), 255 & client.connection.inBuffer.data[0], (byte) 80);
                  if(OpcodeType.POS_2 == loginReturn) {
                     client.connection.cipher = new StreamCipher(xteaKeys);
                     int[] keys = new int[4];

                     for(int index = 0; index < 4; ++index) {
                        // Each key is raised by 50 for the inbound cipher; for example, 7 becomes
                        // 57.
                        keys[index] = xteaKeys[index] + 50;
                     }

                     client.connection.source = new StreamCipher(keys);
                     new StreamCipher(keys);
                     client.connection.inBuffer.setCipher(client.connection.source, -382591766);
                     ConnectionBase.setGameState(15, 1504500103);
                     client.connection.resetQueue(379719596);
                     client.connection.inBuffer.position = 0;
                     client.connection.thirdLastPacket = null;
                     client.connection.lastPacket = null;
                     client.connection.secondLastPacket = null;
                     client.connection.pendingOffset = 0;
                     TimingUtils.crypto.queue.clearEntries(-933109340);
                     PathCollisionChecker.resetSpriteCaches(508385785);
                  } else {
                     client.connection.closeRequest(-1077096665);
                  }

                  client.connection.currentPacket = null;
                  // No further handshake work runs until loginState is set again.
                  loginState = null;
               }
            }
         } catch (IOException e) {
            abortLogin(-146927897);
         }

      }
   }

   /**
    * Builds the same type23 packet as sendUsernameRequest, with the token as its only string. It
    * also sets authState to ABORT, and only in state 15.
    */
   public static void sendTokenRequest(String token) {
      if(client.gameState * -990390625 == 15) {
         OutgoingPacket msg = RenderTarget.createPacket(OutgoingPacketType.type23, client.connection.cipher, 823859181);
         msg.buffer.writeShort(0, -1704949947);
         int start = msg.buffer.position * -1122588973;
         msg.buffer.writeCString(token, (byte) 16);
         msg.buffer.position -= 1377015427;
         msg.buffer.decipher(xteaKeys, start, -1122588973 * msg.buffer.position, 2138658015);
         msg.buffer.writeShortAt(msg.buffer.position * -1122588973 - start, (byte) 0);
         client.connection.pushSegment(msg, 1246772346);
         authState = RunStatus.ABORT;
      }
   }

   /**
    * Passes flags to PlayerVarStore.resetBuffers. Any RuntimeException is rethrown through
    * GameThread.wrap with a tag naming this method.
    */
   public static void processInput(int flags, byte dummy) {
      try {
         PlayerVarStore.resetBuffers(flags, (short)18307);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "m.c(" + ')');
      }
   }

   /**
    * Script command that reads an int from the int stack, narrows it to a char, and writes 1 back
    * if IndexedCache.isValidChar accepts that char or 0 if it does not.
    */
   static final void evaluateCharCheck(ScriptState state, int dummy) {
      try {
         int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
         // The char cast keeps only the low 16 bits, so 65601 becomes 65, the letter A.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = IndexedCache.isValidChar((char) value, -762105234)?1:0;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "m.abx(" + ')');
      }
   }

   /**
    * Always throws Error, and the catch handles only RuntimeException, so the Error escapes and no
    * instance is ever created.
    */
   LoginController() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "m.<init>(" + ')');
      }
   }
}
