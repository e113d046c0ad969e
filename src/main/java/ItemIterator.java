/*
 * Walks an ExperienceTable array from front to back: the three has methods compare the index with
 * the array length, and each next-style method advances the index and returns the element just
 * passed. The remove methods and throwUnsupported all throw UnsupportedOperationException. The
 * static helpers share no state with the iterator: they choose how the scene refreshes, move a
 * widget to the end of its draw order, branch scripts on a long comparison, convert to minutes,
 * check URL syntax and target a player by name.
 */
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

public class ItemIterator implements Iterator {

	ExperienceTable[] table;
	/**
	 * Starts at 0 by Java default, so iteration begins at table[0].
	 */
	int index;
	
	ItemIterator( ExperienceTable[] table ) {
		// Only the reference is kept, so later writes to the array show up during iteration.
		this.table = table;
	}
	
	@Override
	public boolean hasNext( ) {
		return -1116173599 * index < table.length;
	}
	
	public void throwUnsupported( ) {
		throw new UnsupportedOperationException( );
	}

	@Override
	public void remove( ) {
		throw new UnsupportedOperationException( );
	}
	
	public boolean hasMoreItems( ) {
		return -1116173599 * index < table.length;
	}

	public boolean hasRemaining( ) {
		return -1116173599 * index < table.length;
	}
	
	public Object nextItem( ) {
		return table[ ( index += 130693409 ) * -1116173599 - 1 ];
	}
	
	public void removeItem( ) {
		throw new UnsupportedOperationException( );
	}
	
	public Object nextElement( ) {
		return table[ ( index += 130693409 ) * -1116173599 - 1 ];
	}

	@Override
	public Object next( ) {
		// Callers must check hasNext first, because past the end the array access throws
		// ArrayIndexOutOfBoundsException.
		return table[ ( index += 130693409 ) * -1116173599 - 1 ];
	}
	
	public Object nextEntry( ) {
		return table[ ( index += 130693409 ) * -1116173599 - 1 ];
	}
	
	public Object nextTable( ) {
		return table[ ( index += 130693409 ) * -1116173599 - 1 ];
	}
	
	public void removeEntry( ) {
		throw new UnsupportedOperationException( );
	}
	
	public void removeElement( ) {
		throw new UnsupportedOperationException( );
	}
	
	static void openLoginOrLobby( byte unused ) {
		// Setting value 1 hands the scene refresh to the loader thread; any other value refreshes
		// the map here and resets the selection.
		if( ClientState.settings.questLog.getRawValueC( ( byte ) 86 ) == 1 ) {
			RegionUpdate login = new RegionUpdate( RegionState.REFRESH , null );
			GroupEntryCache.cacheInstance.enqueueRequest( login , -2098564482 );
		} else {
			client.worldMap.copyFromClientC( 821075645 );
			UrlCodec.resetSelectedEntry( ( byte ) 3 );
		}
	}
	
	/**
	 * Moves widget to the end of its list and keeps the order of the others; an object that is
	 * not found leaves the list unchanged.
	 */
	static void unlinkNode( FrameSet frameset , ObjectDef widget , byte unused ) {
		if( null != widget ) {
			// A childIndex of -1 marks a top-level widget, which is searched in the frameset's own
			// frame array instead of a parent's.
			if( -1 != widget.childIndex * -851493573 ) {
				ObjectDef parent = frameset.getFrame( -758478775 * widget.parentId , 1550694888 );
				if( null != parent ) {
					// While linked still shares the children array, a new array is built so
					// children stays untouched. For example, children [A,B,C,D] with widget B
					// at slot 1 gives linked [A,C,D,B].
					if( parent.drawOrder == parent.children ) {
						parent.drawOrder = new ObjectDef[ parent.children.length ];
						parent.drawOrder[ parent.drawOrder.length - 1 ] = widget;
						ArrayCopy.copyObjects( parent.children , 0 , parent.drawOrder , 0 , widget.childIndex * -851493573 );
						ArrayCopy.copyObjects( parent.children , 1 + -851493573 * widget.childIndex , parent.drawOrder ,
								widget.childIndex * -851493573 , parent.children.length - widget.childIndex * -851493573 - 1 );
					} else {
						int i = 0;
						ObjectDef[] linked = parent.drawOrder;
						for( ; i < linked.length && widget != linked[ i ]; i++ ) {

						}
						if( i >= linked.length ) {
							return;
						}
						// Shifting the tail left by one closes the gap at i, and the freed last
						// slot then takes the widget.
						ArrayCopy.copyObjects( linked , i + 1 , linked , i , linked.length - i - 1 );
						linked[ parent.drawOrder.length - 1 ] = widget;
					}
				}
			} else {
				// The array from getFramesForWrite is changed in place, with the same search,
				// shift and append as the parent case.
				ObjectDef[] arr = frameset.getFramesForWrite( ( byte ) -10 );
				int i;
				for( i = 0; i < arr.length && arr[ i ] != widget; i++ ) {

				}
				if( i >= arr.length ) {
					return;
				}
				ArrayCopy.copyObjects( arr , i + 1 , arr , i , arr.length - i - 1 );
				arr[ arr.length - 1 ] = widget;
			}
		}
	}
	
	static final void branchIfLess( ScriptState state , int unused ) {
		// Moves the long stack pointer so that both compared entries lie at the new depth and the
		// slot just above it.
		state.stackDepth -= -227525038;
		// When the lower of the two top long entries is less than the upper one, the offset in
		// intOperands is added to priority.
		if( state.longStack[ state.stackDepth * 1624042777 ] < state.longStack[ 1 + state.stackDepth * 1624042777 ] ) {
			state.priority += state.intOperands[ state.priority * -630397633 ] * -829191489;
		}
	}
	
	static final void flushPendingChanges( ScriptState state , int unused ) {
		// The script state is not read; the call only invokes METHOD_4 quietly.
		AppletMethod.METHOD_4.invokeQuietly( -1222282237 );
	}
	
	static final void pushMinutesFromMillis( ScriptState state , int unused ) {
		int millis = state.intStack[ ( state.intStackPointer -= -907097457 ) * 699208815 ];
		// Integer division truncates the milliseconds to whole minutes: if dayToMillis yields
		// 150000, then 2 is pushed.
		state.intStack[ ( state.intStackPointer -= 907097457 ) * 699208815 - 1 ] = ( int ) ( Utf8Codec.dayToMillis( millis , 16711935 ) / 60000L );
	}
	
	public static void setActiveSession( CacheLoader http , byte unused ) {
		// Stores the loader in the shared static AnimationFrame.sequenceLoader.
		AnimationFrame.sequenceLoader = http;
	}
	
	static boolean isValidUrl( String s , int unused ) {
		if( s == null ) {
			return false;
		}
		try {
			// Constructing java.net.URL only parses the text and opens no connection, so this
			// checks syntax and a known protocol.
			new URL( s );
			return true;
		} catch( MalformedURLException ex ) {
			return false;
		}
	}
	
	public static void sendPrivateMessage( String s , byte unused ) {
		if( client.targetingMode ) {
			// Nothing happens unless targeting mode is on and at least one of bits 8 and 16 is
			// set.
			if( 0 != ( LocationHelper.defaultTimer * -1573916929 & 0x18 ) ) {
				boolean flag = false;
				int max = MobSyncDecoder.highPriorityCount * -1022106177;
				int[] playerIndices = MobSyncDecoder.highPriorityIndices;
				for( int j = 0; j < max; j++ ) {
					Player player = client.players[ playerIndices[ j ] ];
					// Names match case-insensitively, and a player whose name matches but fails
					// the bit test doesn't stop the scan.
					if( null == player.name || !player.name.equalsIgnoreCase( s ) ) {
						continue;
					}
					// Because && binds tighter than ||, bit 8 allows any matching player, while
					// bit 16 allows only the local player.
					if( player == ComponentLoader.localPlayer && 0 != ( -1573916929 * LocationHelper.defaultTimer & 0x10 )
							|| 0 != ( -1573916929 * LocationHelper.defaultTimer & 8 ) ) {
						OutgoingPacket packet = RenderTarget.createPacket( OutgoingPacketType.type106 ,
								client.gameConnection.cipher , -848816653 );
						packet.buffer.writeShortLEB( client.targetingModelNumber * -448716309 , -582933245 );
						packet.buffer.writeShort( playerIndices[ j ] , -2082292288 );
						packet.buffer.writeShort( -1748971109 * client.targetingChildIndex , -1112366596 );
						packet.buffer.writeShort( ClientTimer.sharedCount * 1316084265 , ( byte ) 125 );
						packet.buffer.writeByte( 0 , ( byte ) 21 );
						client.gameConnection.pushSegment( packet , 2028487974 );
						// After the packet is sent, the viewport moves to the first tile of the
						// target's path.
						IntParser.setViewportOffset( player.pathTileX[ 0 ] , player.pathTileZ[ 0 ] , 1584439269 );
						flag = true;
						break;
					}
				}

				// When no packet was sent, a PLAYER_NOT_FOUND message naming s is shown.
				if( !flag ) {
					SceneObjectCache.sendTaggedMessage( 4 ,
							LocalizedText.PLAYER_NOT_FOUND.get( TextUtil.language , 1207370633 ) + s );
				}
				if( client.targetingMode ) {
					DialogState.closeDialog( 948675131 );
				}
				return;
			}
		}
	}
	
}
