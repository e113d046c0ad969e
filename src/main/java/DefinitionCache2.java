/*
 * Loads ClientUtils2 definitions by id on demand: a cache lookup first, then on a miss a read from
 * the archive, a parse if there was data, and a put into the cache. The four getters share this
 * path and differ only in the int passed to readUntilEndTagged; clearCache, expireEntries and
 * releaseEntries act on the cache under its lock. The class also holds static script-op handlers
 * and reportError, which logs a failure locally and then sends it as a GET request relative to the
 * applet's code base. The two imports serve only that request.
 */
import java.io.DataInputStream;
import java.net.URL;

/**
 * Caches ClientUtils2 definitions by id in a 64-entry ResourceCache. Misses are loaded from the
 * BitMask.MASK_27 group of the archive.
 */
public class DefinitionCache2 {
	LinkedCache cache = new LinkedCache(64);

	ClientUtils2 getDefinition(int id) {
		ClientUtils2 definition;
		synchronized(cache) {
			definition = (ClientUtils2) cache.get(id);
		}
		// A hit returns at once; a miss with no archive data still caches and returns a default
		// definition, so the result is never null.
		if(null != definition) {
			return definition;
		} else {
			byte[] data = null;
			synchronized(this.archive) {
				data = this.archive.readFileSimple(BitMask.MASK_27.value * -2054386671, id, (byte) 1);
			}

			definition = new ClientUtils2();
			// Without data the new definition keeps its constructor defaults.
			if(data != null) {
				definition.readUntilEndTagged((new PacketBuffer(data)), 2067651745);
			}

			synchronized(this.cache) {
				this.cache.put(definition, id);
			}

			return definition;
		}
	}

	/**
	 * Same path as getDefinition; the short argument is not read.
	 */
	ClientUtils2 getDefinitionVariant(int id, short dummy) {
		ClientUtils2 definition;
		synchronized(cache) {
			definition = (ClientUtils2) cache.get(id);
		}
		if(null != definition) {
			return definition;
		} else {
			byte[] data = null;
			synchronized(this.archive) {
				data = this.archive.readFileSimple(BitMask.MASK_27.value * -2054386671, id, (byte) 1);
			}

			definition = new ClientUtils2();
			if(data != null) {
				definition.readUntilEndTagged((new PacketBuffer(data)), 1872420479);
			}

			synchronized(this.cache) {
				this.cache.put(definition, id);
			}

			return definition;
		}
	}

	public DefinitionCache2(Product product, Language language, ArchiveCache archive) {
		this.archive = archive;
		// The group file count is requested only when an archive was given.
		if(null != this.archive) {
			this.archive.getFileCountInGroup(	(-2054386671 * BitMask.MASK_27.value),
							-1739217297);
		}
	}

	ClientUtils2 getDefinitionAlt(int id) {
		ClientUtils2 definition;
		synchronized(cache) {
			definition = (ClientUtils2) cache.get(id);
		}
		if(null != definition) {
			return definition;
		} else {
			byte[] data = null;
			synchronized(this.archive) {
				data = this.archive.readFileSimple(BitMask.MASK_27.value * -2054386671, id, (byte) 1);
			}

			definition = new ClientUtils2();
			if(data != null) {
				definition.readUntilEndTagged((new PacketBuffer(data)), 1872654610);
			}

			synchronized(this.cache) {
				this.cache.put(definition, id);
			}

			return definition;
		}
	}

	ClientUtils2 getDefinitionOther(int id) {
		ClientUtils2 definition;
		synchronized(cache) {
			definition = (ClientUtils2) cache.get(id);
		}
		if(null != definition) {
			return definition;
		} else {
			byte[] data = null;
			synchronized(this.archive) {
				data = this.archive.readFileSimple(BitMask.MASK_27.value * -2054386671, id, (byte) 1);
			}

			definition = new ClientUtils2();
			if(data != null) {
				definition.readUntilEndTagged((new PacketBuffer(data)), 2088170014);
			}

			synchronized(this.cache) {
				this.cache.put(definition, id);
			}

			return definition;
		}
	}

	public void clearCache(byte ignored) {
		synchronized(this.cache) {
			this.cache.reset(1873171846);
		}
	}

	/**
	 * Passes maxAge to expireBefore under the cache lock.
	 */
	public void expireEntries(int maxAge, byte ignored) {
		synchronized(this.cache) {
			this.cache.expireBefore(maxAge, -1240912116);
		}
	}

	public void releaseEntries(int ignored) {
		synchronized(this.cache) {
			this.cache.releaseFlagged(301329880);
		}
	}

	ArchiveCache archive;
	/** Sent in error reports; the client sets it from applet parameter 17. */
	public static String username;
	/** Sent in error reports when username is null. */
	public static long userHash;

	static final void executeLongCompare(ScriptState state, int dummy) {
		// After the depth is adjusted, the longs at the new depth and the next slot are compared;
		// when the first is less than or equal to the second, an operand is added to priority.
		state.stackDepth -= -227525038;
		if( state.longStack[1624042777 * state.stackDepth]
				<= state.longStack[1624042777 * state.stackDepth + 1])
		{
			state.priority += state.intOperands[(state.priority * -630397633)] * -829191489;
		}

	}

	static final void pushFieldValue(ScriptState state, int dummy) {
		// Writes the multiplied markIndex into the slot below the adjusted pointer.
		state.intStack[(state.intStackPointer -= 907097457)
				* 699208815
				- 1] = -1574800645 * state.typedValues.markIndex;
	}

	static final void pushLookupResult(ScriptState state, int dummy) {
		int packedId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// The top 16 bits of packedId select the script context, so 0x00050003 uses
		// scriptContexts[5], while the widget is looked up by the full id.
		UpdateMaskDecoder.setComponentTextFromStack(	AbstractInterfaceOverlay.getWidgetForId(packedId, 1756329436),
							PackedBitsChange.scriptContexts[packedId >> 16],
							state, -886196975);
	}

	public static void reportError(String s, Throwable throwable, int dummy) {
		try {
			// With both arguments null the report stays empty but is still logged and sent.
			String report = "" ;
			if(throwable != null) {
				report = PlayerVarStore.describeThrowable(throwable, (byte) 8);
			}

			if(null != s) {
				if(throwable != null) {
					// The " | " separator is added only when both parts are present, giving
					// "description | message".
					report = report + " | ";
				}

				report = report + s;
			}

			// Logged before the applet check, so the line is added even when no request can be
			// sent.
			LocationDefinition.addChatLogLine(report, 672957995);
			String encodedReport = RenderableFactory.urlEncode(report, (short) -10369);
			if(CameraState.applet == null) {
				return;
			} else {
				// These fallbacks stay in place when reading the system properties throws.
				String vendor = "Unknown";
				String version = "1.1";

				try {
					vendor = System.getProperty("java.vendor");
					version = System.getProperty("java.version");
				} catch (Exception ignored) {
				}

				// Sends the build, sub-build, user (the encoded username, or userHash when
				// username is null), vendor, version and encoded report as query parameters
				// relative to the applet's code base.
				URL url = new URL((CameraState.applet.getCodeBase()), ("clienterror.ws?c=" + -745804615 * CacheFileHolder.clientBuild + "&cs=" + (CacheFileHolder.clientSubBuild * 912333973) + "&u=" + (username != null ? RenderableFactory.urlEncode(username, (short) -23263) : ( "" + userHash * -4338027244727343833L)) + "&v1=" + RenderableFactory.urlEncode(vendor, (short) -21998) + "&v2=" + RenderableFactory.urlEncode(version, (short) -11316) + "&e=" + encodedReport));
				DataInputStream stream = (new DataInputStream((url.openStream())));
				try {
					// Reading a single byte is enough to make the request; the stream is closed in
					// every case.
					stream.read();
				} finally {
					stream.close();
				}
			}
		} catch (Exception exception) {
			// Every failure here, network errors included, is printed and not rethrown.
			exception.printStackTrace();
		}
	}
}
