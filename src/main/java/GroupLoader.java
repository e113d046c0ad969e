/**
 * Loads the entries of one group once every node group they reference is available.
 * Stored ints are kept multiplied by odd constants and decoded on read.
 */
public class GroupLoader extends ClientNode {
	
	/**
	 * Kept multiplied by a constant: the constructor stores the argument times -1193322643, and
	 * every use of this field multiplies it by 535906917 before passing it to the archive.
	 */
	int groupId;
	/**
	 * Shared by all loaders and set through setStores, setStoresAlt or setStoresBackup; the load
	 * methods lock on it around each archive call, so one of those setters must run before any
	 * load, or the synchronized block throws NullPointerException.
	 */
	static ArchiveCache entryArchive;
	/**
	 * Holds the node groups that entries name; it is also shared across loaders and locked around
	 * every access.
	 */
	static ArchiveCache nodeArchive;
	
	/**
	 * Raw bytes of the group's files, in getFileIds order. They are kept when a load method
	 * returns false, so a retry skips rereading the archive, and are set to null once entries is
	 * built.
	 */
	byte[][] entryData;
	
	/**
	 * Built entries indexed by file id; non-null only after a load method has returned true, and
	 * every isEntry method reads it without a null check.
	 */
	ModelTypes[] entries;

    /**
     * Builds entries in three stages and reports whether it finished. A false result means an
     * archive was not ready, and a later call resumes from the failed stage because entryData is
     * kept; once it returns true, later calls return true at once.
     */
    public boolean loadGroup() {
        if (entries != null) {
            return true;
        }
        boolean success = true;
        // If the group is not loaded yet, nothing is stored and false is returned, so the next
        // call tries the archive again.
        if (entryData == null) {
            synchronized (entryArchive) {
                if (entryArchive.isGroupLoaded(groupId * 535906917, 1799556984)) {
                    int[] entryIds = entryArchive.getFileIds(groupId * 535906917, 2100303179);
                    entryData = new byte[entryIds.length][];
                    for (int i = 0; i < entryIds.length; i++) {
                        entryData[i] = entryArchive.readFileSimple(groupId * 535906917, entryIds[i], (byte) 1);
                    }
                } else {
                    return false;
                }
            }
        }
        // every entry starts with the id of the node group it depends on
        for (int i = 0; i < entryData.length; i++) {
            byte[] entryBytes = entryData[i];
            PacketBuffer buffer = new PacketBuffer(entryBytes);
            buffer.position = 416850267;
            // This local groupId shadows the field: it is the node group id read from the entry
            // bytes, not this loader's group.
            int groupId = buffer.readUnsignedShort(-999191624);
            synchronized (nodeArchive) {
                // Using &= rather than && still calls hasFileStrict for every entry after one has
                // failed.
                success &= nodeArchive.hasFileStrict(groupId, -729744248);
            }
        }
        // entryData survives this return, so the next call goes straight back to the dependency
        // check.
        if (!success) {
            return false;
        }
        NodeDeque groupNodes = new NodeDeque();
        int[] entryIds;
        synchronized (entryArchive) {
            // Outside the loops groupId means the field again. Pairing entryData[i] with
            // entryIds[i] relies on getFileIds returning ids in the same order as when the bytes
            // were read.
            int fileCount = entryArchive.getFileCountInGroup(535906917 * groupId, -909694662);
            entries = new ModelTypes[fileCount];
            entryIds = entryArchive.getFileIds(535906917 * groupId, 1798994096);
        }
        for (int i = 0; i < entryIds.length; i++) {
            byte[] entryBytes = entryData[i];
            PacketBuffer buffer = new PacketBuffer(entryBytes);
            buffer.position = 416850267;
            int groupId = buffer.readUnsignedShort(-846861482);
            FrameBase groupNode = null;
            // Entries naming the same node group share one FrameBase, so each node group is read
            // once. node.id is stored encoded and is decoded before comparing.
            for (FrameBase node = (FrameBase) groupNodes.takeFirstCursor(); node != null; node = (FrameBase)
                    groupNodes.advanceCursor()) {
                if (node.id * 1152715641 == groupId) {
                    groupNode = node;
                    break;
                }
            }
            if (groupNode == null) {
                synchronized (nodeArchive) {
                    groupNode = new FrameBase(groupId, nodeArchive.readFirstFile(groupId, -1176167718));
                }
                // The deque is local, so node groups are shared only among entries built in this
                // one call.
                groupNodes.addLast(groupNode);
            }
            // Each entry goes to the slot of its file id, not its position: for ids {0, 3}, the
            // bytes at position 1 land in entries[3], so the isEntry methods take a file id.
            entries[entryIds[i]] = new ModelTypes(entryBytes, groupNode);
        }
        // Releases the raw bytes; from here every call returns true at the first check.
        entryData = null;
        return true;
    }

    /**
     * Same stages and results as loadGroup; the int argument is not read.
     */
    public boolean loadGroupFiles(int dummy) {
        if (entries != null) {
            return true;
        } else {
            boolean ready = true;
            int i;
            int nodeId;
            PacketBuffer buffer;
            int j;
            FrameBase frameBase;
            if (entryData == null) {
                synchronized (entryArchive) {
                    // Returns with entryData still null, so nothing is kept from this attempt.
                    if (!entryArchive.isGroupLoaded(groupId * 535906917, -1352260737)) {
                        return false;
                    }
                    
                    int[] fileIds = entryArchive.getFileIds(groupId * 535906917, 1763100567);
                    entryData = new byte[fileIds.length][];

                    for (i = 0; i < fileIds.length; ++i) {
                    	entryData[i] = entryArchive.readFileSimple(groupId * 535906917, fileIds[i], (byte) 1);
                    }
                }
            }

            for (i = 0; i < entryData.length; ++i) {
            	byte[] entryBytes = entryData[i];
                buffer = new PacketBuffer(entryBytes);
                buffer.position = 416850267;
                nodeId = buffer.readUnsignedShort(-906096849);
                synchronized (nodeArchive) {
                	// ready gathers every entry's dependency check; one missing node group makes
                	// the whole call return false.
                	ready &= nodeArchive.hasFileStrict(nodeId, 448365390);
                }
            }

            if (!ready) {
                return false;
            } else {
                NodeDeque nodes = new NodeDeque();
                int[] fileIds;
                synchronized (entryArchive) {
                    // i is reused here to hold the file count that sizes entries.
                    i = entryArchive.getFileCountInGroup(535906917 * groupId, 658248860);
                    entries = new ModelTypes[i];
                    fileIds = entryArchive.getFileIds(535906917 * groupId, 1715870684);
                }

                for (j = 0; j < fileIds.length; ++j) {
                    byte[] entryBytes = entryData[j];
                    buffer = new PacketBuffer(entryBytes);
                    buffer.position = 416850267;
                    nodeId = buffer.readUnsignedShort(-1363697271);
                    frameBase = null;

                    for (FrameBase node = (FrameBase) nodes.takeFirstCursor(); node != null; node = (FrameBase) nodes.advanceCursor()) {
                        // node.id is stored encoded, so it is multiplied by 1152715641 before
                        // comparing with the id read from the bytes.
                        if (1152715641 * node.id == nodeId) {
                            frameBase = node;
                            break;
                        }
                    }

                    if (frameBase == null) {
                        synchronized (nodeArchive) {
                        	frameBase = new FrameBase(nodeId, nodeArchive.readFirstFile(nodeId, -1217727946));
                        }

                        nodes.addLast(frameBase);
                    }

                    // Indexed by file id, as in loadGroup.
                    entries[fileIds[j]] = new ModelTypes(entryBytes, frameBase);
                }

                entryData = null;
                return true;
            }
        }
    }

	/**
	 * Returns the hasTypeFive flag of the entry under file id index; the int argument is ignored,
	 * and it throws NullPointerException if no load method has returned true yet.
	 */
	public boolean isEntryVisibleAt(int index, int dummy) {
		return entries[index].hasTypeFive;
	}
	
	/**
	 * Returns hasTypeSeven for file id index, with the same precondition; the byte argument is
	 * ignored.
	 */
	public boolean isEntryTradeableAt(int index, byte dummy) {
		return entries[index].hasTypeSeven;
	}
	
	/**
	 * Returns hasTypeNine for file id index, with the same precondition; the int argument is
	 * ignored.
	 */
	public boolean isEntryStackableAt(int index, int dummy) {
		return entries[index].hasTypeNine;
	}
	
	/**
	 * Same result as isEntryVisibleAt.
	 */
	public boolean isEntryVisible(int index) {
		return entries[index].hasTypeFive;
	}
	
	/**
	 * Same result as isEntryStackableAt.
	 */
	public boolean isEntryStackable(int index) {
		return entries[index].hasTypeNine;
	}
	
	/**
	 * Replaces both shared archives for all loaders; the int argument is not read. Loaders whose
	 * entries are already built keep them.
	 */
	public static void setStores(ArchiveCache entryArchive, ArchiveCache nodeArchive, int dummy) {
		GroupLoader.entryArchive = entryArchive;
		GroupLoader.nodeArchive = nodeArchive;
	}

    /**
     * Same stages and results as loadGroup, with the loop variables declared up front as in
     * loadGroupFiles.
     */
    public boolean loadGroupEntries() {
        if (entries != null) {
            return true;
        } else {
            boolean ready = true;
            int i;
            int nodeId;
            PacketBuffer buffer;
            int j;
            FrameBase frameBase;
            if (entryData == null) {
                synchronized (entryArchive) {
                    // No group yet means false with no state changed.
                    if (!entryArchive.isGroupLoaded(groupId * 535906917, -820653889)) {
                        return false;
                    }

                    int[] fileIds = entryArchive.getFileIds(groupId * 535906917, 1338190082);
                    entryData = new byte[fileIds.length][];

                    for (i = 0; i < fileIds.length; ++i) {
                    	entryData[i] = entryArchive.readFileSimple(groupId * 535906917, fileIds[i], (byte) 1);
                    }
                }
            }

            for (i = 0; i < entryData.length; ++i) {
            	byte[] entryBytes = entryData[i];
                buffer = new PacketBuffer(entryBytes);
                buffer.position = 416850267;
                nodeId = buffer.readUnsignedShort(-1473759609);
                synchronized (nodeArchive) {
                	ready &= nodeArchive.hasFileStrict(nodeId, 1186351510);
                }
            }

            // entryData is kept on this path for the next attempt.
            if (!ready) {
                return false;
            } else {
                NodeDeque nodes = new NodeDeque();
                int[] fileIds;
                synchronized (entryArchive) {
                    // The file count, not the number of ids, decides the length of entries.
                    i = entryArchive.getFileCountInGroup(535906917 * groupId, -1333370406);
                    entries = new ModelTypes[i];
                    fileIds = entryArchive.getFileIds(535906917 * groupId, 1969297422);
                }

                for (j = 0; j < fileIds.length; ++j) {
                    byte[] entryBytes = entryData[j];
                    buffer = new PacketBuffer(entryBytes);
                    buffer.position = 416850267;
                    nodeId = buffer.readUnsignedShort(-1006021291);
                    frameBase = null;

                    for (FrameBase node = (FrameBase) nodes.takeFirstCursor(); node != null; node = (FrameBase) nodes.advanceCursor()) {
                        if (1152715641 * node.id == nodeId) {
                            frameBase = node;
                            break;
                        }
                    }

                    if (frameBase == null) {
                        synchronized (nodeArchive) {
                        	frameBase = new FrameBase(nodeId, nodeArchive.readFirstFile(nodeId, -1721242006));
                        }

                        nodes.addLast(frameBase);
                    }

                    entries[fileIds[j]] = new ModelTypes(entryBytes, frameBase);
                }

                // Raw bytes are dropped only after every entry has been built.
                entryData = null;
                return true;
            }
        }
    }

	/**
	 * Same stages and results as loadGroup.
	 */
	public boolean loadGroupIndex() {
		if (entries != null) {
			return true;
		}
		boolean success = true;
		if (entryData == null) {
			synchronized (entryArchive) {
				if (!entryArchive.isGroupLoaded(groupId * 535906917, 1095099687)) {
					return false;
				}
				int[] entryIds = entryArchive.getFileIds(groupId * 535906917, 1496048478);
				entryData = new byte[entryIds.length][];
				for (int i = 0; i < entryIds.length; i++) {
					entryData[i] = entryArchive.readFileSimple(groupId * 535906917, entryIds[i], (byte) 1);
				}
			}
		}
		for (int i = 0; i < entryData.length; i++) {
			byte[] entryBytes = entryData[i];
			PacketBuffer buffer = new PacketBuffer(entryBytes);
			buffer.position = 416850267;
			// As in loadGroup, this local shadows the groupId field inside the loop.
			int groupId = buffer.readUnsignedShort(-1977971222);
			synchronized (nodeArchive) {
				success &= nodeArchive.hasFileStrict(groupId, 982785337);
			}
		}
		if (!success) {
			return false;
		}
		NodeDeque groupNodes = new NodeDeque();
		int[] entryIds;
		synchronized (entryArchive) {
			int fileCount = entryArchive.getFileCountInGroup(535906917 * groupId, -771295377);
			entries = new ModelTypes[fileCount];
			entryIds = entryArchive.getFileIds(535906917 * groupId, 1639352932);
		}
		for (int i = 0; i < entryIds.length; i++) {
			byte[] entryBytes = entryData[i];
			PacketBuffer buffer = new PacketBuffer(entryBytes);
			buffer.position = 416850267;
			int groupId = buffer.readUnsignedShort(-859127939);
			FrameBase groupNode = null;
			for (FrameBase node = (FrameBase) groupNodes.takeFirstCursor(); node != null; node = (FrameBase)
					groupNodes.advanceCursor()) {
				if (node.id * 1152715641 == groupId) {
					groupNode = node;
					break;
				}
			}
			if (groupNode == null) {
				synchronized (nodeArchive) {
					// Read once per distinct node group within this call.
					groupNode = new FrameBase(groupId, nodeArchive.readFirstFile(groupId, -1982186136));
				}
				groupNodes.addLast(groupNode);
			}
			entries[entryIds[i]] = new ModelTypes(entryBytes, groupNode);
		}
		// After this, entries is set and the method returns true at the first check.
		entryData = null;
		return true;
	}

	/**
	 * Same result as isEntryTradeableAt.
	 */
	public boolean isEntryTradeable(int index) {
		return entries[index].hasTypeSeven;
	}
	
	/**
	 * Same result as isEntryVisibleAt.
	 */
	public boolean isEntryVisibleAlt(int index) {
		return entries[index].hasTypeFive;
	}
	
	/**
	 * Same result as isEntryVisibleAt.
	 */
	public boolean isEntryVisibleBackup(int index) {
		return entries[index].hasTypeFive;
	}
	
	/**
	 * entries and entryData start null, so the first load call reads from the archive.
	 */
	public GroupLoader(int groupId) {
		this.groupId = groupId * -1193322643;
	}
	
	/**
	 * Same effect as setStores.
	 */
	public static void setStoresAlt(ArchiveCache entryArchive, ArchiveCache nodeArchive, int dummy) {
		GroupLoader.entryArchive = entryArchive;
		GroupLoader.nodeArchive = nodeArchive;
	}
	
	/**
	 * Same effect as setStores.
	 */
	public static void setStoresBackup(ArchiveCache entryArchive, ArchiveCache nodeArchive, int dummy) {
		GroupLoader.entryArchive = entryArchive;
		GroupLoader.nodeArchive = nodeArchive;
	}
	
	/**
	 * Same result as isEntryTradeableAt.
	 */
	public boolean isEntryTradeableNow(int index) {
		return entries[index].hasTypeSeven;
	}
	
	/**
	 * Same result as isEntryStackableAt.
	 */
	public boolean isEntryStackableAlt(int index) {
		return entries[index].hasTypeNine;
	}

	/**
	 * Same result as isEntryTradeableAt.
	 */
	public boolean isEntryTradeableAlt(int index) {
		return entries[index].hasTypeSeven;
	}
	
    /**
     * Reads two operands from the script's int stack and writes the value from
     * SoundEmitterManager.getEffectValue, with false as its third argument, back to it; the int
     * argument is not read.
     */
    static final void executeScriptOp1(ScriptState state, int dummy) {
		// The pointer is kept encoded; after this step its decoded value indexes the first
		// operand, and the second is at the next slot.
		state.intStackPointer -= -1814194914;
		int first = state.intStack[state.intStackPointer * 699208815];
		int second = state.intStack[state.intStackPointer * 699208815 + 1];
		// Moves the pointer by the same step used for each result in executeScriptFriendInfo, then
		// writes into the slot below the decoded pointer.
		state.intStackPointer -= 907097457;
		state.intStack[state.intStackPointer * 699208815 - 1] = SoundEmitterManager.getEffectValue(first, second, false, 901485016);
	}
	
    /**
     * Uses altCursor when state.paused is set, otherwise cursor, and hands that frame's current
     * object and frame set, with the state, to applyStringCommand; the int argument is not read.
     */
    static final void executeScriptMove(ScriptState state, int dummy) {
		FrameCursor frame = state.paused ? state.altCursor : state.cursor;
		ObjectDef definition = frame.currentObject;
		FrameSet context = frame.frameSet;
		ActionHandler.applyStringCommand(definition, context, state, -49361667);
	}
}
