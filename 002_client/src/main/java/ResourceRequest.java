/**
 * Serves a resource straight from an ArchiveCache by file id, as a ResourceHandle whose buffer,
 * priority and progress queries return fixed values (null, 0, false or StateKind.DEFAULT), while
 * isComplete and isLoaded report true. The only changing state is the IndexMode field: it starts
 * at modeOne, and whichever of the three markReady methods runs first moves it to modeTwo and
 * notifies the listener. readData and getData read the archive's first file for a given id or the
 * stored one. The three channel factories each wrap this object in a new Mover built on the shared
 * CalendarSync. The static members are script-stack helpers, an actor facing update and a display
 * setup routine that use no instance state.
 */
public class ResourceRequest implements ResourceHandle {

	/**
	 * IndexMode value, initially {@link IndexMode#modeOne} (pending)
	 */
	IndexMode	state;
	/**
	 * Reference to the {@link CalendarSync} instance passed to each {@link AudioChannel} created by
	 * {@link #createChannel(int)}, {@link #openChannel()} & {@link #newChannel()}
	 */
	CalendarSync		calendar;
	/**
	 * Resource ID (file ID) to read from the {@link ResourceRequest#archive}<br>
	 */
	int					id;
	/**
	 * Reference to an instance of the {@link IndexedArchive} used to retrieve the {@link ResourceRequest#id}th file from
	 */
	ArchiveCache		archive;
	/**
	 * Reference to a {@link RequestListener} instance
	 */
	RequestListener		listener;
	public static ObjectDef objectDef;
	/**
	 * The listener may be null, because every completion method checks it before calling back.
	 */
	public ResourceRequest( ArchiveCache archive , int id , CalendarSync calendar , RequestListener listener ) {
		// Starting in modeOne lets exactly one markReady call fire the completion callback; all
		// later calls see modeTwo and do nothing.
		this.state = IndexMode.modeOne;
		this.archive = archive;
		// stored encoded; read back by multiplying with 114830427
		this.id = 1085875155 * id;
		this.calendar = calendar;
		this.listener = listener;
	}
	@Override
	public int getPosition() {
		return 0;
	}

	@Override
	public PacketBuffer readBuffer( int length , byte unused ) {
		return null;
	}

	@Override
	public PacketBuffer nextBuffer( int unused ) {
		return null;
	}

	@Override
	public PacketBuffer pollBuffer( int unused ) {
		return null;
	}

	@Override
	public boolean isWaiting( int length ) {
		return false;
	}

	/**
	 * Each markReady variant calls this before changing state; the body is empty here.
	 */
	void reset( int unused ) {

	}

	@Override
	public StateKind requestPriority( byte unused ) {
		return StateKind.DEFAULT;
	}

	@Override
	public boolean isQueued( int unused ) {
		return false;
	}

	@Override
	public int getLength( int unused ) {
		return 0;
	}

	@Override
	public boolean isCancelled( int unused ) {
		return false;
	}

	@Override
	public void pushBuffer( PacketBuffer response ) {

	}

	@Override
	public void discardBuffer( PacketBuffer response ) {

	}

	@Override
	public byte[] readData( int size , int unused ) {
		int id = size;
		// A size of 0 selects the id given to the constructor; any other value is used as the file
		// id itself, so file 0 can't be asked for explicitly. For example, readData(7, x) reads
		// file 7, while readData(0, x) reads the stored file.
		if( 0 == id ) {
			id = this.id * 114830427;
		}
		return this.archive.readFirstFile( id , -1569970469 );
	}

	@Override
	public void setRetain( boolean flag ) {

	}

	@Override
	public boolean isRemote() {
		return false;
	}

	@Override
	public boolean isUrgent( int unused ) {
		return false;
	}

	@Override
	public boolean isIdle( byte unused ) {
		return false;
	}

	@Override
	public boolean hasRange( int unused , int optional ) {
		return false;
	}

	@Override
	public int getBytesRead() {
		return 0;
	}

	@Override
	public int getPriorityLevel() {
		return 0;
	}

	@Override
	public int getArchiveFileId() {
		// getArchiveFileId, getId and getFileId all return the same stored id; the leading 0 +
		// changes nothing.
		return 0 + id * 114830427;
	}

	@Override
	public int getId( byte unused ) {
		return 0 + id * 114830427;
	}

	@Override
	public StateKind getPriority() {
		return StateKind.DEFAULT;
	}

	@Override
	public StateKind currentPriority() {
		return StateKind.DEFAULT;
	}

	@Override
	public IndexMode getState( byte unused ) {
		// getState, getStatus and currentState all return this same field.
		return state;
	}

	@Override
	public int getRetries() {
		return 0;
	}

	@Override
	public void setCacheable( boolean flag , int unused ) {

	}

	@Override
	public boolean isMuted() {
		return false;
	}

	@Override
	public void markReadyAndNotify( int unused ) {
		// The state is set to modeTwo before the listener runs, so a listener that calls back into
		// any markReady method finds the guard false and gets no second notification.
		if( IndexMode.modeOne == state ) {
			reset( 1872923127 );
			this.state = IndexMode.modeTwo;
			if( null != listener ) {
				// The callback passes this handle, 0, the file id and true; the other two variants
				// differ only in their constant arguments.
				listener.onRequestComplete( this , 0 , id * 114830427 , true , -1247159047 );
			}
		}
	}

	@Override
	public Mover createChannel( int unused ) {
		// createChannel, openChannel and newChannel are identical: each returns a fresh Mover on
		// the calendar with this handle attached as its target.
		Mover style = new Mover( calendar );
		style.attachTarget( this , -715858274 );
		return style;
	}

	@Override
	public void releaseBuffer( PacketBuffer response ) {

	}

	@Override
	public void markReadyNotifyAlt2() {
		if( IndexMode.modeOne == state ) {
			reset( -1555235236 );
			this.state = IndexMode.modeTwo;
			if( null != listener ) {
				listener.onRequestComplete( this , 0 , id * 114830427 , true , -2028434772 );
			}
		}
	}

	@Override
	public PacketBuffer peekBuffer( int unused ) {
		return null;
	}

	@Override
	public int getProgress() {
		return 0;
	}

	@Override
	public boolean isPaused() {
		return false;
	}

	@Override
	public int getFileId() {
		return id * 114830427;
	}

	@Override
	public int getOffset( int unused ) {
		return 0;
	}

	@Override
	public byte[] getData( int size ) {
		int id = size;
		if( 0 == id ) {
			id = this.id * 114830427;
		}
		return this.archive.readFirstFile( id , -2019792645 );
	}

	@Override
	public void markReadyNotifyAlt() {
		if( IndexMode.modeOne == state ) {
			reset( -1588637331 );
			this.state = IndexMode.modeTwo;
			if( null != listener ) {
				listener.onRequestComplete( this , 0 , id * 114830427 , true , -1891918420 );
			}
		}
	}

	@Override
	public IndexMode getStatus() {
		return state;
	}

	@Override
	public IndexMode currentState() {
		return state;
	}

	void clearPending() {

	}

	@Override
	public boolean isComplete( int unused ) {
		return true;
	}

	@Override
	public void writeBuffer( PacketBuffer response , int unused ) {

	}

	@Override
	public int getFlags() {
		return 0;
	}

	@Override
	public boolean isLoaded() {
		return true;
	}

	@Override
	public Mover openChannel() {
		Mover style = new Mover( calendar );
		style.attachTarget( this , -715858274 );
		return style;
	}

	@Override
	public Mover newChannel() {
		Mover style = new Mover( calendar );
		style.attachTarget( this , -715858274 );
		return style;
	}

	@Override
	public boolean isStopped() {
		return false;
	}

	@Override
	public void appendBuffer( PacketBuffer response ) {

	}

	@Override
	public boolean isCompressed() {
		return false;
	}

	@Override
	public boolean isFailed( int unused ) {
		return false;
	}

	@Override
	public boolean isEncrypted() {
		return false;
	}

	@Override
	public void setBlocking( boolean flag ) {
	}

	@Override
	public boolean isPartial() {
		return false;
	}

	@Override
	public boolean isDiscarded() {
		return false;
	}

	static final void pushNodeSize( ScriptState state , byte unused ) {
		// usePrimary picks which variable set supplies the ObjectDef whose ambient value is
		// written.
		SpotAnim def = ( state.usePrimary ? state.primaryVars : state.secondaryVars );
		ObjectDef objectdef = def.objectDef;
		// The value goes into the slot just below the adjusted intStack pointer, which becomes the
		// new top.
		state.intStack[ ( state.intStackPointer -= 907097457 ) * 699208815 - 1 ] = objectdef.ambient * -2131908779;
	}

	static final void pushLocalPlayerName( ScriptState state , int unused ) {
		String s;
		// The name is pushed only when a local player and its alias both exist; otherwise the
		// empty string is pushed, so the object stack grows by one entry either way.
		if( null != ComponentLoader.localPlayer && null != ComponentLoader.localPlayer.alias ) {
			s = ComponentLoader.localPlayer.nameOrAlias( false , ( short ) 387 );
		} else {
			s = "";
		}
		state.objectStack[ ( state.objectStackPointer += 1241736361 ) * 157384601 - 1 ] = s;
	}

	static WrappedBuffer wrapBytes( byte[] bs , byte unused ) {
		// Wraps the bytes in a new PacketBuffer tied to AsyncRequestQueue.handler.
		return new WrappedBuffer( new PacketBuffer( bs ) , AsyncRequestQueue.handler );
	}

	static final void pushFieldValue( ScriptState state , int unused ) {
		// The StreamedNode and the accessor choice both come from the same priority index: intArgs
		// 0 there selects the primary accessor map, any other value the secondary, keyed by
		// streamed.key.
		StreamedNode streamed = ( ( StreamedNode ) state.bufferHolder.objects[ state.priority * -630397633 ] );
		FieldAccessor accessor = ( FieldAccessor ) ( state.intArgs[ state.priority * -630397633 ] == 0
				? state.primaryFieldAccessors.get( streamed.key ) : state.secondaryFieldAccessors.get( streamed.key ) );
		// The field kind picks the target stack: INT goes to intStack, LONG to longStack, STRING
		// to objectStack; any other kind throws RuntimeException.
		CameraRefresher kind = streamed.fieldType.getKind( ( byte ) 1 );
		if( CameraRefresher.INT == kind ) {
			state.intStack[ ( state.intStackPointer -= 907097457 ) * 699208815 - 1 ] = accessor.getIntField( streamed , -848341719 );
		} else if( CameraRefresher.LONG == kind ) {
			state.longStack[ ( state.stackDepth += 2033721129 ) * 1624042777 - 1 ] = accessor.getLongField( streamed , ( byte ) -2 );
		} else {
			if( CameraRefresher.STRING != kind ) {
				throw new RuntimeException( );
			}
			try {
				String obj = ( String ) accessor.getObjectField( streamed , -840462336 );
				if( obj == null ) {
					// A null string field is pushed as the literal text "null", not as a null
					// reference.
					obj = "null";
				}
				state.objectStack[ ( state.objectStackPointer += 1241736361 ) * 157384601 - 1 ] = obj;
			} catch( Exception e ) {
				// Any failure while reading the string is rethrown wrapped in a RuntimeException.
				throw new RuntimeException( e );
			}
		}
	}

	static final int updateFacing( ActorBase player , byte unused ) {
		// A zero walkSpeed returns 0 at once and skips every facing update below.
		if( -632684351 * player.walkSpeed == 0 ) {
			return 0;
		}
		if( 441155267 * player.idleAnimId != -1 ) {
			ActorBase actor = null;
			// Target ids below 32768 are looked up in client.nodeTable; ids from 32768 up index
			// client.players after subtracting 32768, so 32770 selects players[2].
			if( 441155267 * player.idleAnimId < 32768 ) {
				ClientEntry entry = ( ClientEntry ) client.nodeTable.get( 441155267 * player.idleAnimId );
				if( null != entry ) {
					actor = ( ActorBase ) entry.value;
				}
			} else if( player.idleAnimId * 441155267 >= 32768 ) {
				actor = client.players[ player.idleAnimId * 441155267 - 32768 ];
			}
			if( null != actor ) {
				Vector3 delta = Vector3.subtract( player.getPositionState().position , actor.getPositionState().position );
				int dx = ( int ) delta.x;
				int dz = ( int ) delta.z;
				// A zero delta is skipped because it gives no direction; otherwise atan2 of the x
				// and z offsets is scaled and masked with 0x3fff, which also maps negative angles
				// into 0..16383.
				if( dx != 0 || dz != 0 ) {
					player.faceAngle( ( int ) ( Math.atan2( dx , dz ) * 2607.5945876176133D ) & 0x3fff , ( byte ) 1 );
				}
			}
		}
		if( player instanceof Player ) {
			Player localPlayer = ( Player ) player;
			// A pending idleTimer angle is applied only when hitCycle is zero or attackStyle is
			// positive; the field is then overwritten with a fixed value.
			if( -1 != -782091209 * localPlayer.idleTimer
					&& ( 0 == localPlayer.hitCycle * -1338638973 || -1358440845 * localPlayer.attackStyle > 0 ) ) {
				localPlayer.faceAngle( -782091209 * localPlayer.idleTimer , ( byte ) 1 );
				localPlayer.idleTimer = 679069305;
			}
		} else if( player instanceof PlayerNpc ) {
			PlayerNpc npc = ( PlayerNpc ) player;
			if( -746814531 * npc.anchorX != -1 && ( 0 == -1338638973 * npc.emoteTimer || npc.effectTimer * -1358440845 > 0 ) ) {
				Vector3 position = npc.getPositionState().position;
				TileCoord tile = client.worldMap.currentTile( ( byte ) -39 );
				// Each anchor coordinate is turned into a position relative to the world map's
				// current tile before the direction to it is measured.
				int dx = ( int ) position.x - ( npc.anchorX * 2089008384 - tile.localX * -915004672 - -915004672 * tile.localX );
				int dz = ( int ) position.z - ( npc.anchorY * 220014336 - tile.localY * 99159296 - 99159296 * tile.localY );
				if( dx != 0 || 0 != dz ) {
					npc.faceAngle( ( int ) ( Math.atan2( dx , dz ) * 2607.5945876176133D ) & 0x3fff , ( byte ) 1 );
				}
				npc.anchorX = -962613141;
			}
		}
		// Facing changes never alter the result: it is always whatever stepMovement returns.
		return player.stepMovement( -1278924345 );
	}

	static final void pushObjectName( ScriptState state , int unused ) {
		// Pops the definition id, then pushes its name, or "" when the name is null.
		int id = state.intStack[ ( state.intStackPointer -= -907097457 ) * 699208815 ];
		DefinitionCache1 definitions = ColorPalette2.definitions.getDefinition( id , 1366050172 );
		if( null == definitions.name ) {
			state.objectStack[ ( state.objectStackPointer += 1241736361 ) * 157384601 - 1 ] = "";
		} else {
			state.objectStack[ ( state.objectStackPointer += 1241736361 ) * 157384601 - 1 ] = definitions.name;
		}
	}

	static void updateDisplayLayout( AnimationTableSub sub , byte unused ) {
		sub.setOpacity( 0 , 1158242361 );
		int maxMemoryMb;
		// With at least 96 in maxMemoryMb, a renderer benchmark chooses the level: up to 104 gives
		// 4, up to 501 gives 3, up to 1003 gives 2, and anything higher gives 1. For example, a
		// score of 300 runs resetTimeZone and picks 3.
		if( -411084671 * CacheFileHolder.maxMemoryMb >= 96 ) {
			int benchmark = ScriptOps.benchmarkRenderer(-2013581538);
			if( benchmark <= 104 ) {
				ErrorFormatter.logError( 1913778191 );
				// Despite its name, the local maxMemoryMb holds this level from 1 to 4, which
				// setSpeed receives at the end.
				maxMemoryMb = 4;
			} else if( benchmark <= 501 ) {
				DateUtil.resetTimeZone( 1682340493 );
				maxMemoryMb = 3;
			} else if( benchmark <= 1003 ) {
				DisplayScale.applyScale( ( byte ) 48 );
				maxMemoryMb = 2;
			} else {
				PlayerEntry.resetInterfaceState( true , ( short ) -926 );
				maxMemoryMb = 1;
			}
			// Only the benchmark path records the score at index 0; the low-memory path sets flag
			// 64 instead.
			sub.setValueByIndex( 0 , benchmark , -1669503118 );
		} else {
			PlayerEntry.resetInterfaceState( true , ( short ) 6248 );
			maxMemoryMb = 1;
			sub.orFlags( 64 , -387177703 );
		}
		// When the active slot holds entries, the idle slot is moved to the front and a state
		// change is applied; otherwise the active slot is marked active.
		if( ClientState.sessionHolder.activeSlot.getCount( ( byte ) 23 ) != 0 ) {
			ClientState.sessionHolder.moveToFront( ClientState.sessionHolder.idleSlot , 0 , ( byte ) 14 );
			ActionMode.applyStateChange( 0 , false , -1601836998 );
		} else {
			ClientState.sessionHolder.setActive( ClientState.sessionHolder.activeSlot , true , 768326689 );
		}
		IntHashTable.writeCacheFile( ( byte ) 80 );
		sub.setSpeed( maxMemoryMb , ( byte ) 67 );
	}

}
