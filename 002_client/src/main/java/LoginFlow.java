/*
 * Drives the client's login handshake and the account packets sent once logged in, keeping the
 * shared login state in static fields here and in several holder classes. A caller arms the
 * handshake with resetLoginState, which sets stage to START; then one of the tick methods
 * (updateLoginState, pollLoginState, runLoginTick) is called repeatedly to open the socket, send
 * the key-bearing login packet and wait for a one-byte reply. A success reply installs ciphers
 * from sessionKeys and moves the game to state 15, which every send method requires before writing
 * its packet. The getters turn null state into a default value, and the setters update the same
 * holder fields that resetLoginState clears.
 */
import java.io.IOException;

public class LoginFlow
{
	/**
	 * Chooses the handshake timeout: a zero result of the multiplied value gives 250, anything
	 * else gives 2000.
	 */
	static int     timeoutMode;
	/**
	 * Filled by ConfigSaver.generateKeys when a handshake starts, then reused by every later send
	 * method to key its payload range; the success path reads indexes 0 to 3, so it must hold at
	 * least four entries.
	 */
	static int[]  sessionKeys;
	/**
	 * Handshake step: START means the socket is not yet opened, STAGE_RESPONSE means waiting for
	 * the reply byte, and null means no handshake is running, which makes every tick method return
	 * at once.
	 */
	static ScriptUtil3  stage = null;
	/**
	 * Advanced on each tick while a handshake runs and compared against the timeout chosen from
	 * timeoutMode.
	 */
	static int     elapsedTicks = 0;
	static final int     retryLimit = 3;
	/**
	 * Result mapped from the server's reply byte; it stays null until the first reset or reply,
	 * and the getters report that as UNKNOWN.
	 */
	static OpcodeType    loginResponse;
	/**
	 * Set to WAITING by sendLoginName and sendAuthString; read through getLoginPhase, which maps
	 * null to IDLE.
	 */
	static ChannelState loginPhase;

	/**
	 * In game state 11, switch to game state 12 unless either check passes.
	 */
	public static void checkLoginGate()
	{
		// Any other game state returns with no effect, so this is safe to call on every frame.
		if (11 != -990390625 * client.gameState)
		{
			return;
		}

		// State 12 is set only when both checks return false; if either returns true the state
		// stays at 11.
		if (!FrameSet.isGameStateActive((byte) 35))
		{
			if (!CacheState.isCacheLoaded(-1495379065))
			{
				ConnectionBase.setGameState(12, 848669236);
			}
		}
	}

	/**
	 * Return the current pending status, defaulting to {@link CodedValue#NONE}.
	 */
	public static CodedValue getPendingStatus()
	{
		// Maps null to NONE so callers never have to test for null.
		if (PlacedEntity.pendingStatus == null)
		{
			return CodedValue.NONE;
		}

		return PlacedEntity.pendingStatus;
	}


	/**
	 * Update the reported pending status.
	 */
	static void setPendingStatus(CodedValue value)
	{
		PlacedEntity.pendingStatus = value;
	}


	/**
	 * In game state 11, switch to game state 12 unless either check passes (alternate).
	 */
	public static void checkLoginGateAlt()
	{
		// Same test as checkLoginGate; only the arguments passed to the two checks and to
		// setGameState differ.
		if (11 != -990390625 * client.gameState)
		{
			return;
		}

		if (!FrameSet.isGameStateActive((byte) 54))
		{
			if (!CacheState.isCacheLoaded(-2085822823))
			{
				ConnectionBase.setGameState(12, 483771098);
			}
		}
	}

	/**
	 * In game state 11, switch to game state 12 unless either check passes.
	 */
	public static void checkReconnectGate()
	{
		// Same gate again, with its own arguments to the checks and to setGameState.
		if (11 != -990390625 * client.gameState)
		{
			return;
		}

		if (!FrameSet.isGameStateActive((byte) 106))
		{
			if (!CacheState.isCacheLoaded(9996138))
			{
				ConnectionBase.setGameState(12, -585106939);
			}
		}
	}

	/**
	 * Reset all login state, errors, and phases.
	 */
	static void resetLoginState()
	{
		// Setting START is what arms the handshake; the next call to a tick method opens the
		// socket. elapsedTicks and sessionKeys keep their values.
		stage = ScriptUtil3.START;
		loginResponse = OpcodeType.IDLE;
		PlacedEntity.pendingStatus = CodedValue.NONE;
		loginPhase = ChannelState.IDLE;
		LoginHolder.requestState = Mode.NONE;
		AuthStateHolder.authState = CodeEnum2.NONE;
		MessageHolder.errorMessage      = null;
	}

	/**
	 * Indicate whether a login sequence is currently active.
	 */
	static boolean isLoginActive()
	{
		// True from resetLoginState until a tick handles the reply byte, whatever that reply was.
		return stage != null;
	}

	/** Send a name packet to the server. */
	public static void sendLoginName(String name)
	{
		// State 15 is set only by a successful handshake, so without it the name is silently
		// dropped.
		if (client.gameState * -990390625 != 15)
		{
			return;
		}

		// The packet is built against activeArchive, which the handshake creates from sessionKeys.
		final OutgoingPacket packet = PacketFactory.createFromDescriptor(ComponentType2.NAME_PACKET, client.network.activeArchive, 577096626);
		// A zero int goes in before the start position is recorded, so the range passed to
		// writeKeys and the length passed to writeLength cover only the name bytes.
		packet.buffer.writeInt(0, -1704399803);
		final int ipStartPos = packet.buffer.offset * -1122588973;
		packet.buffer.writeString(name, (byte) 16);
		packet.buffer.offset -= 1377015427;
		// Keys only the span from ipStartPos to the current offset, with the same sessionKeys the
		// handshake produced.
		packet.buffer.writeKeys(sessionKeys, ipStartPos, -1122588973 * packet.buffer.offset, 1814162008);
		packet.buffer.writeLength(packet.buffer.offset * -1122588973 - ipStartPos, (byte) 0);
		client.network.sendPacket(packet, 1575711324);
		loginPhase = ChannelState.WAITING;
	}

	/**
	 * Getter for login error message.
	 */
	public static String getErrorMessage()
	{
		return MessageHolder.errorMessage;
	}

	/**
	 * Send a token packet to the server.
	 */
	public static void sendLoginToken(String token)
	{
		if (client.gameState * -990390625 != 15)
		{
			return;
		}

		final OutgoingPacket packet = PacketFactory.createFromDescriptor(ComponentType2.TOKEN_PACKET, client.network.activeArchive, 2061570660);
		// Unlike the name packet, a single zero byte comes before the payload, and the length that
		// follows is written with writeByteLength.
		packet.buffer.writeByte(0, (byte) 68);
		final int ipStartPos = -1122588973 * packet.buffer.offset;
		packet.buffer.writeString(token, (byte) 16);
		packet.buffer.offset -= 1377015427;
		packet.buffer.writeKeys(sessionKeys, ipStartPos, packet.buffer.offset * -1122588973, 1807512538);
		packet.buffer.writeByteLength(-1122588973 * packet.buffer.offset - ipStartPos, -1098073738);
		client.network.sendPacket(packet, 1277272591);
		// Sending the token sets authState to CHANGED; nothing here waits for the server to
		// confirm.
		AuthStateHolder.authState = CodeEnum2.CHANGED;
	}

	/**
	 * Advance the login handshake state machine.
	 */
	static void updateLoginState()
	{
		if (stage == null)
		{
			return;
		}
		try
		{
			int timeout;
			// For example, timeoutMode giving 0 allows 250 before the error handler runs, and any
			// other value allows 2000.
			if (timeoutMode * 926504641 == 0)
			{
				timeout = 250;
			}
			else
			{
				timeout = 2000;
			}

			elapsedTicks += 1641116047;
			// Once past the timeout the error handler runs, but the method does not return, so the
			// stage steps below still execute on this call.
			if (elapsedTicks * -1055093393 > timeout)
			{
				ConnectionErrors.onConnectionError(-146927897);
			}
			if (ScriptUtil3.START == stage)
			{
				// Opens the socket from ContactSolver.solver and makes it the network stream;
				// reset runs before the login packet is built.
				client.network.setStream(ConfigHolder.createStream(ContactSolver.solver.openSocket(-672793657), 15000, -321682171), ContactSolver.solver.host, -1553397597);
				client.network.reset(379719596);
				final OutgoingPacket outBuffer = LoginPackets.createPacketBuffer(-1180070315);
				outBuffer.buffer.writeByte(1954940645 * LoginSlot.slot.id, (byte) 105);
				outBuffer.buffer.writeInt(0, -1914927325);
				// ipStartPos is taken after the slot id and zero int, so the length written at the
				// end counts from here to the end of the packet.
				final int ipStartPos = -1122588973 * outBuffer.buffer.offset;
				outBuffer.buffer.writeInt(798, -1475145728);
				outBuffer.buffer.writeInt(1, -1879137873);
				// generateKeys receives the packet, and ipEndPos is read right after it, so the
				// later writeKeys call covers only the fields written after the key step.
				sessionKeys = ConfigSaver.generateKeys(outBuffer, (short) -12367);
				final int ipEndPos = -1122588973 * outBuffer.buffer.offset;
				outBuffer.buffer.writeString(client.clientTag, (byte) 16);
				outBuffer.buffer.writeInt(client.affiliateId * 1426514705, -1105373204);
				outBuffer.buffer.writeShort(client.chunkCount * 1109000701, (byte) -47);
				outBuffer.buffer.writeShort(client.cachedSize * -241150079, (byte) -26);
				outBuffer.buffer.writeString(AnimationLoader.version, (byte) 16);
				outBuffer.buffer.writeByte(TextUtil.textEncoder.getId((byte) 53), (byte) 114);
				outBuffer.buffer.writeByte(-630495941 * client.session.sessionId, (byte) 9);
				MachineInfo.readHardwareIdentifier(outBuffer.buffer, 1937380823);
				final String extraData = client.extraData;
				// A flag byte of 1 or 0 tells the reader whether an extraData string follows, so a
				// null value adds only the flag.
				outBuffer.buffer.writeByte(extraData == null ? 0 : 1, (byte) 49);
				if (extraData != null)
				{
					outBuffer.buffer.writeString(extraData, (byte) 16);
				}
				SenderHolder.sender.writeTo(outBuffer.buffer, 321782199);
				outBuffer.buffer.offset -= 1377015427;
				outBuffer.buffer.writeKeys(sessionKeys, ipEndPos, -1122588973 * outBuffer.buffer.offset, 1923930123);
				outBuffer.buffer.writeLength(-1122588973 * outBuffer.buffer.offset - ipStartPos, (byte) 0);
				client.network.sendPacket(outBuffer, 1925959861);
				// The packet is flushed before the stage changes, so it has been pushed to the
				// stream before the client waits for a reply.
				client.network.flush((byte) 4);
				// Not an else branch: control falls into the response check on this same call, so
				// a reply that has already arrived is handled at once.
				stage = ScriptUtil3.STAGE_RESPONSE;
			}
			if (stage == ScriptUtil3.STAGE_RESPONSE)
			{
				// A missing stream is treated as a connection error; stage keeps its value.
				if (client.network.getStream((byte) 38) == null)
				{
					ConnectionErrors.onConnectionError(-146927897);
					return;
				}
				// Returns without reading until at least one byte is available, so the next tick
				// tries again.
				if (!client.network.getStream((byte) 112).hasData(1, -1967455521))
				{
					return;
				}
				client.network.getStream((byte) 80).readFully(client.network.inBuffer.bytes, 0, 1, 1801693270);
				// Masking with 0xFF turns the signed byte into a key from 0 to 255; for example,
				// byte -1 is looked up as 255.
				loginResponse = (OpcodeType) KeyLookup.findByKey(ScriptExecutor.getDefaultModes(1257120872), client.network.inBuffer.bytes[0] & 0xFF, (byte) -22);
				if (OpcodeType.SUCCESS == loginResponse)
				{
					// Outgoing packets are built against an archive made from sessionKeys, while
					// the incoming cipher uses keys each raised by 50.
					client.network.activeArchive = new ArchiveSource(sessionKeys);
					final int[] secondaryKeys = new int[4];
					for (int i = 0; i < 4; ++i)
					{
						// For example, sessionKeys {10, 20, 30, 40} gives secondaryKeys {60, 70,
						// 80, 90}.
						secondaryKeys[i] = sessionKeys[i] + 50;
					}
					client.network.secondaryArchive = new ArchiveSource(secondaryKeys);
					new ArchiveSource(secondaryKeys);
					client.network.inBuffer.setCipher(client.network.secondaryArchive, 1087352436);
					// Entering state 15 enables sendLoginName, sendLoginToken, sendRegistration,
					// sendAuthString and sendLogout.
					ConnectionBase.setGameState(15, -206487647);
					client.network.reset(379719596);
					client.network.inBuffer.offset = 0;
					client.network.pendingOne = null;
					client.network.pendingTwo = null;
					client.network.pendingThree = null;
					client.network.pendingCount = 0;
					TimingUtils.timers.ticker.restart(2098172785);
					PathCollisionChecker.resetSpriteCaches(508385785);
				}
				else
				{
					// Any reply other than SUCCESS closes the connection; loginResponse keeps the
					// failure code for getLoginResponse.
					client.network.close(-1077096665);
				}
				client.network.pendingZero = null;
				// The handshake ends after one reply whatever its result; another resetLoginState
				// is needed to try again.
				stage = null;
			}
		}
		catch (IOException ex)
		{
			// An IOException in either stage goes to the same error handler, and stage keeps its
			// value.
			ConnectionErrors.onConnectionError(-146927897);
		}
	}

	/**
	 * Send a registration packet to the server.
	 */
	public static void sendRegistration(String username, String password, int age, boolean optIn, String apiKey)
	{
		if (-990390625 * client.gameState != 15)
		{
			return;
		}

		final OutgoingPacket packet = PacketFactory.createFromDescriptor(ComponentType2.REGISTER_PACKET, client.network.activeArchive, -203420843);
		packet.buffer.writeInt(0, -1921656755);
		final int start = packet.buffer.offset * -1122588973;
		packet.buffer.writeString(username, (byte) 16);
		packet.buffer.writeString(password, (byte) 16);
		packet.buffer.writeByte(age, (byte) 36);
		packet.buffer.writeByte(optIn ? 1 : 0, (byte) 0);
		packet.buffer.writeString(apiKey, (byte) 16);
		packet.buffer.offset -= 1377015427;
		packet.buffer.writeKeys(sessionKeys, start, -1122588973 * packet.buffer.offset, 1798088391);
		packet.buffer.writeLength(-1122588973 * packet.buffer.offset - start, (byte) 0);
		client.network.sendPacket(packet, 226408520);
		// The age test runs after the packet is sent and uses the full int, not the written byte.
		if (age < 13)
		{
			client.reconnecting = true;
			ConfigFile.setDateCookie(1820471713);
		}
		// Set for every registration sent, whatever the age.
		PlacedEntity.pendingStatus = CodedValue.PENDING_REGISTRATION;
	}

	/**
	 * Getter for login response.
	 */
	public static OpcodeType getLoginResponse()
	{
		// Returns UNKNOWN only while loginResponse is null, since resetLoginState sets it to IDLE.
		if (loginResponse == null)
		{
			return OpcodeType.UNKNOWN;
		}

		return loginResponse;
	}

	/**
	 * Getter for login result.
	 */
	public static OpcodeType getLoginResult()
	{
		if (loginResponse == null)
		{
			return OpcodeType.UNKNOWN;
		}

		return loginResponse;
	}

	/**
	 * Throwing here stops any instance being made; all members are static.
	 */
	LoginFlow() throws Throwable {
		throw new Error();
	}

	/**
	 * Getter for current login phase.
	 */
	public static ChannelState getLoginPhase() {
		if (null == loginPhase)
		{
			return ChannelState.IDLE;
		}

		return loginPhase;
	}

	/**
	 * Send a logout request to the server.
	 */
	public static void sendLogout()
	{
		if (-990390625 * client.gameState != 15)
		{
			return;
		}

		// The logout packet has no payload, so there is no key or length step.
		final OutgoingPacket packet = PacketFactory.createFromDescriptor(ComponentType2.LOGOUT_PACKET, client.network.activeArchive, 313600735);
		client.network.sendPacket(packet, 736785466);
		// After the request goes out, the request state is set to CLEARED and any earlier error
		// text is removed.
		LoginHolder.requestState = Mode.CLEARED;
		MessageHolder.errorMessage = null;
	}

	/**
	 * Store a new authentication state.
	 */
	static void setAuthState(CodeEnum2 state)
	{
		AuthStateHolder.authState = state;
	}

	/**
	 * Getter for current request state.
	 */
	public static Mode getRequestState()
	{
		// getRequestStatus below returns exactly the same value.
		if (LoginHolder.requestState == null)
		{
			return Mode.NONE;
		}

		return LoginHolder.requestState;
	}

	/**
	 * Getter for request status.
	 */
	public static Mode getRequestStatus()
	{
		if (LoginHolder.requestState == null)
		{
			return Mode.NONE;
		}

		return LoginHolder.requestState;
	}

	/**
	 * Getter for pending login message.
	 */
	public static String getPendingMessage()
	{
		return MessageHolder.errorMessage;
	}

	/**
	 * Advance the login handshake state machine.
	 */
	static void pollLoginState()
	{
		// Same steps, order and fall-through as updateLoginState; only the pass-through arguments
		// differ.
		if (stage == null)
		{
			return;
		}
		try
		{
			int timeout;
			if (timeoutMode * 926504641 == 0)
			{
				timeout = 250;
			}
			else
			{
				timeout = 2000;
			}

			// As in updateLoginState, reaching the timeout reports an error without stopping this
			// call.
			elapsedTicks += 1641116047;
			if (elapsedTicks * -1055093393 > timeout)
			{
				ConnectionErrors.onConnectionError(-146927897);
			}
			if (ScriptUtil3.START == stage)
			{
				client.network.setStream(ConfigHolder.createStream(ContactSolver.solver.openSocket(-672793657), 15000, -575821365), ContactSolver.solver.host, -412806843);
				client.network.reset(379719596);
				final OutgoingPacket outBuffer = LoginPackets.createPacketBuffer(-1119563433);
				outBuffer.buffer.writeByte(1954940645 * LoginSlot.slot.id, (byte) -42);
				outBuffer.buffer.writeInt(0, -1137103875);
				final int ipStartPos = -1122588973 * outBuffer.buffer.offset;
				outBuffer.buffer.writeInt(798, -463765671);
				outBuffer.buffer.writeInt(1, -281689137);
				sessionKeys = ConfigSaver.generateKeys(outBuffer, (short) -10883);
				final int ipEndPos = -1122588973 * outBuffer.buffer.offset;
				outBuffer.buffer.writeString(client.clientTag, (byte) 16);
				outBuffer.buffer.writeInt(client.affiliateId * 1426514705, -529919026);
				outBuffer.buffer.writeShort(client.chunkCount * 1109000701, (byte) 68);
				outBuffer.buffer.writeShort(client.cachedSize * -241150079, (byte) 20);
				outBuffer.buffer.writeString(AnimationLoader.version, (byte) 16);
				outBuffer.buffer.writeByte(TextUtil.textEncoder.getId((byte) 6), (byte) 15);
				outBuffer.buffer.writeByte(-630495941 * client.session.sessionId, (byte) -29);
				MachineInfo.readHardwareIdentifier(outBuffer.buffer, 1937380823);
				final String extraData = client.extraData;
				outBuffer.buffer.writeByte(extraData == null ? 0 : 1, (byte) 98);
				if (extraData != null)
				{
					outBuffer.buffer.writeString(extraData, (byte) 16);
				}
				SenderHolder.sender.writeTo(outBuffer.buffer, 321782199);
				outBuffer.buffer.offset -= 1377015427;
				outBuffer.buffer.writeKeys(sessionKeys, ipEndPos, -1122588973 * outBuffer.buffer.offset, 2060304838);
				outBuffer.buffer.writeLength(-1122588973 * outBuffer.buffer.offset - ipStartPos, (byte) 0);
				client.network.sendPacket(outBuffer, 179683003);
				client.network.flush((byte) -96);
				stage = ScriptUtil3.STAGE_RESPONSE;
			}
			// Reached on the same call that sent the packet, as well as on later ticks while
			// waiting.
			if (stage == ScriptUtil3.STAGE_RESPONSE)
			{
				if (client.network.getStream((byte) 87) == null)
				{
					ConnectionErrors.onConnectionError(-146927897);
					return;
				}
				if (!client.network.getStream((byte) 103).hasData(1, -1731066735))
				{
					return;
				}
				client.network.getStream((byte) 17).readFully(client.network.inBuffer.bytes, 0, 1, 1801693270);
				loginResponse = (OpcodeType) KeyLookup.findByKey(ScriptExecutor.getDefaultModes(1257120872), client.network.inBuffer.bytes[0] & 0xFF, (byte) -103);
				if (OpcodeType.SUCCESS == loginResponse)
				{
					client.network.activeArchive = new ArchiveSource(sessionKeys);
					final int[] secondaryKeys = new int[4];
					for (int i = 0; i < 4; ++i)
					{
						// Each secondary key is the session key plus 50, as in updateLoginState.
						secondaryKeys[i] = sessionKeys[i] + 50;
					}
					client.network.secondaryArchive = new ArchiveSource(secondaryKeys);
					new ArchiveSource(secondaryKeys);
					client.network.inBuffer.setCipher(client.network.secondaryArchive, 595690111);
					ConnectionBase.setGameState(15, 1733461434);
					client.network.reset(379719596);
					client.network.inBuffer.offset = 0;
					client.network.pendingOne = null;
					client.network.pendingTwo = null;
					client.network.pendingThree = null;
					client.network.pendingCount = 0;
					TimingUtils.timers.ticker.restart(1556530016);
					PathCollisionChecker.resetSpriteCaches(508385785);
				}
				else
				{
					client.network.close(-1077096665);
				}
				client.network.pendingZero = null;
				// Clearing stage makes every later tick return at once until the next reset.
				stage = null;
			}
		}
		catch (IOException ex)
		{
			ConnectionErrors.onConnectionError(-146927897);
		}
	}

	/**
	 * Getter for current auth state.
	 */
	public static CodeEnum2 getAuthState()
	{
		if (null == AuthStateHolder.authState)
		{
			return CodeEnum2.NONE;
		}

		return AuthStateHolder.authState;
	}

	/**
	 * Setter for pending status.
	 */
	static void clearPendingStatus(CodedValue status)
	{
		// Same assignment as setPendingStatus despite the name; it stores whatever status is
		// passed.
		PlacedEntity.pendingStatus = status;
	}

	/**
	 * Store the current login phase.
	 */
	static void setLoginPhase(ChannelState phase)
	{
		loginPhase = phase;
	}

	/** Reset login phase to the provided value. */
	static void resetLoginPhase(ChannelState phase) {
		loginPhase = phase;
	}

	/** Set request state alongside clearing any pending error. */
	static void setRequestStateClearingMessage(Mode state) {
		// This and the next three setters behave the same: they store the state and always clear
		// the error text.
		LoginHolder.requestState = state;
		MessageHolder.errorMessage = null;
	}

	/** Apply a new request state and clear stale error text. */
	static void applyRequestState(Mode state) {
		LoginHolder.requestState = state;
		MessageHolder.errorMessage = null;
	}

	/** Store request state and reset any error message. */
	static void storeRequestState(Mode state) {
		LoginHolder.requestState = state;
		MessageHolder.errorMessage = null;
	}

	/** Assign the provided request state and clear any previous error. */
	static void assignRequestState(Mode state) {
		LoginHolder.requestState = state;
		MessageHolder.errorMessage = null;
	}

	/**
	 * Safely return the current login phase (defaulting to {@link ChannelState#IDLE}).
	 */
	public static ChannelState getLoginPhaseCopy()
	{
		if (null == loginPhase)
		{
			return ChannelState.IDLE;
		}

		return loginPhase;
	}

	/**
	 * Record a failure state with accompanying message.
	 */
	static void setFailureMessage(String message)
	{
		// Pairs FAILED with the message so getErrorMessage and getPendingMessage return the text
		// for this failure; storeErrorText and applyErrorText do the same.
		LoginHolder.requestState = Mode.FAILED;
		MessageHolder.errorMessage = message;
	}

	/** Record a failure state with accompanying message. */
	static void storeErrorText(String message) {
		LoginHolder.requestState = Mode.FAILED;
		MessageHolder.errorMessage = message;
	}

	/** Record a failure state with accompanying message. */
	static void applyErrorText(String message) {
		LoginHolder.requestState = Mode.FAILED;
		MessageHolder.errorMessage = message;
	}

	/** Advance the login handshake state machine. */
	static void runLoginTick() {
		// Third copy of the handshake tick; keep it in step with updateLoginState and
		// pollLoginState when the packet layout changes.
		if (stage == null)
		{
			return;
		}
		try
		{
			int timeout;
			if (timeoutMode * 926504641 == 0)
			{
				timeout = 250;
			}
			else
			{
				timeout = 2000;
			}

			elapsedTicks += 1641116047;
			if (elapsedTicks * -1055093393 > timeout)
			{
				ConnectionErrors.onConnectionError(-146927897);
			}
			if (ScriptUtil3.START == stage)
			{
				client.network.setStream(ConfigHolder.createStream(ContactSolver.solver.openSocket(-672793657), 15000, 1581473164), ContactSolver.solver.host, 320543318);
				client.network.reset(379719596);
				final OutgoingPacket outBuffer = LoginPackets.createPacketBuffer(-733960301);
				outBuffer.buffer.writeByte(1954940645 * LoginSlot.slot.id, (byte) -77);
				outBuffer.buffer.writeInt(0, -1030221585);
				final int ipStartPos = -1122588973 * outBuffer.buffer.offset;
				outBuffer.buffer.writeInt(798, -736785442);
				outBuffer.buffer.writeInt(1, -982612857);
				// The keys generated here replace sessionKeys for every later packet, including
				// those already relying on an older set.
				sessionKeys = ConfigSaver.generateKeys(outBuffer, (short) 8491);
				final int ipEndPos = -1122588973 * outBuffer.buffer.offset;
				outBuffer.buffer.writeString(client.clientTag, (byte) 16);
				outBuffer.buffer.writeInt(client.affiliateId * 1426514705, -764689091);
				outBuffer.buffer.writeShort(client.chunkCount * 1109000701, (byte) 14);
				outBuffer.buffer.writeShort(client.cachedSize * -241150079, (byte) 6);
				outBuffer.buffer.writeString(AnimationLoader.version, (byte) 16);
				outBuffer.buffer.writeByte(TextUtil.textEncoder.getId((byte) -53), (byte) 39);
				outBuffer.buffer.writeByte(-630495941 * client.session.sessionId, (byte) 8);
				MachineInfo.readHardwareIdentifier(outBuffer.buffer, 1937380823);
				final String extraData = client.extraData;
				outBuffer.buffer.writeByte(extraData == null ? 0 : 1, (byte) 21);
				if (extraData != null)
				{
					outBuffer.buffer.writeString(extraData, (byte) 16);
				}
				SenderHolder.sender.writeTo(outBuffer.buffer, 321782199);
				outBuffer.buffer.offset -= 1377015427;
				outBuffer.buffer.writeKeys(sessionKeys, ipEndPos, -1122588973 * outBuffer.buffer.offset, 1936499938);
				outBuffer.buffer.writeLength(-1122588973 * outBuffer.buffer.offset - ipStartPos, (byte) 0);
				client.network.sendPacket(outBuffer, 1580500158);
				client.network.flush((byte) -32);
				stage = ScriptUtil3.STAGE_RESPONSE;
			}
			if (stage == ScriptUtil3.STAGE_RESPONSE)
			{
				if (client.network.getStream((byte) 117) == null)
				{
					ConnectionErrors.onConnectionError(-146927897);
					return;
				}
				if (!client.network.getStream((byte) 63).hasData(1, -1708423029))
				{
					return;
				}
				client.network.getStream((byte) 93).readFully(client.network.inBuffer.bytes, 0, 1, 1801693270);
				// The reply byte is masked to 0 to 255 before the lookup, as in the other tick
				// methods.
				loginResponse = (OpcodeType) KeyLookup.findByKey(ScriptExecutor.getDefaultModes(1257120872), client.network.inBuffer.bytes[0] & 0xFF, (byte) 80);
				if (OpcodeType.SUCCESS == loginResponse)
				{
					client.network.activeArchive = new ArchiveSource(sessionKeys);
					final int[] secondaryKeys = new int[4];
					for (int i = 0; i < 4; ++i)
					{
						secondaryKeys[i] = sessionKeys[i] + 50;
					}
					client.network.secondaryArchive = new ArchiveSource(secondaryKeys);
					new ArchiveSource(secondaryKeys);
					client.network.inBuffer.setCipher(client.network.secondaryArchive, -382591766);
					ConnectionBase.setGameState(15, 1504500103);
					client.network.reset(379719596);
					client.network.inBuffer.offset = 0;
					client.network.pendingOne = null;
					client.network.pendingTwo = null;
					client.network.pendingThree = null;
					client.network.pendingCount = 0;
					TimingUtils.timers.ticker.restart(-933109340);
					PathCollisionChecker.resetSpriteCaches(508385785);
				}
				else
				{
					client.network.close(-1077096665);
				}
				// pendingZero is cleared on both success and failure, just before the handshake
				// ends.
				client.network.pendingZero = null;
				stage = null;
			}
		}
		catch (IOException ex)
		{
			ConnectionErrors.onConnectionError(-146927897);
		}
	}

	/**
	 * Send the authentication string to the server (variant).
	 */
	public static void sendAuthString(String auth)
	{
		if (client.gameState * -990390625 != 15) {
			return;
		}
		// Uses the same NAME_PACKET descriptor and layout as sendLoginName, so the server sees the
		// two sends the same way.
		final OutgoingPacket packet = PacketFactory.createFromDescriptor(ComponentType2.NAME_PACKET, client.network.activeArchive, 823859181);
		packet.buffer.writeInt(0, -1704949947);
		final int start = packet.buffer.offset * -1122588973;
		packet.buffer.writeString(auth, (byte) 16);
		packet.buffer.offset -= 1377015427;
		packet.buffer.writeKeys(sessionKeys, start, -1122588973 * packet.buffer.offset, 2138658015);
		packet.buffer.writeLength(packet.buffer.offset * -1122588973 - start, (byte) 0);
		client.network.sendPacket(packet, 1246772346);
		// Sets loginPhase to WAITING just as sendLoginName does.
		loginPhase = ChannelState.WAITING;
	}

	/** Pass the value on to {@link CursorState2}. */
	public static void forwardToPacketQueue(final int value, final byte b) {
		// The value goes to CursorState2.handle with a fixed second argument; b is not used.
		CursorState2.handle(value, (short) 18307);
	}

	/** Take a character from the script stack and store 1 if it passes the check, else 0. */
	static final void executeCharCheck(final ScriptState scriptState, final int operand) {
		// The popped int is cast to char, which keeps its low 16 bits; for example, 65 and 65601
		// both become 'A'.
		final int character = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
		// The check result is stored as 1 or 0 in the int stack slot given by the pointer update;
		// operand is not used.
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = (KeyMapping.isValidChar((char) character, -762105234) ? 1 : 0);
	}
}
