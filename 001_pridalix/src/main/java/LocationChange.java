// Integer fields are stored multiplied by fixed constants; every read multiplies by the matching inverse.
public final class LocationChange
    extends Node
{
    /**
     * Scene state recorded for the entry's tile and layer: -1 as the id means nothing was there.
     * The removed branch of refreshLocation writes this id, rotation and type back to the tile.
     */
    int objectId;
    int objectType;
    int objectRotation;
    /**
     * Desired state that refreshLocation writes to the tile. A negative target id skips the loaded
     * check, so it can be applied straight away.
     */
    public int targetObjectId;
    public int targetRotation;
    int targetObjectType;
    /**
     * Scene layer the entry addresses. loadLocationState reads 0 as wall, 1 as wall decoration, 2
     * as game object and 3 as ground decoration. Entries are matched on plane, tileX, tileY and
     * this value together.
     */
    int type;
    public int tileX;
    public int tileY;
    /**
     * Set when an entry is created, retargeted or its list is walked. refreshLocation clears it
     * after applying the target, so a target is pushed to the scene once until something sets the
     * flag again.
     */
    boolean needsUpdate = true;
    /**
     * When true, refreshLocation restores the recorded state and unlinks the entry. The list walks
     * below unlink removed entries outright, without restoring anything.
     */
    boolean removed = false;
    /**
     * Entries whose targets go through changeLocation. pendingLocations holds entries applied
     * through changeLocationAction together with their pendingAction.
     */
    public static NodeDeque activeLocations = new NodeDeque();
    /**
     * Set only on pendingLocations entries. The removed branch of refreshLocation passes null
     * instead of this value.
     */
    Action pendingAction;
    public static NodeDeque pendingLocations;
    
    /**
     * Walks activeLocations, unlinks entries marked removed and flags every other one for update.
     * It reloads an entry's recorded scene state only when its tile lies in 0..size-1 on both
     * axes. Example: in a region 104 wide, tileX 103 reloads but tileX 104 does not. Pending
     * entries are only flagged, never reloaded.
     */
    public final static void updateActiveLocations() {
        for (LocationChange activeLoc = (LocationChange) activeLocations.takeNextNode(-739597389); null != activeLoc; activeLoc = (LocationChange) activeLocations.takeCursorPrevNode(-851258933)) {
            if (activeLoc.removed) {
                activeLoc.unlink((byte) 98);
                continue;
            }
            activeLoc.needsUpdate = true;
            if (activeLoc.tileX * -2064093633 >= 0 && activeLoc.tileY * 829451813 >= 0 && activeLoc.tileX * -2064093633 < client.mapRegion.getSizeX((byte) 18) && activeLoc.tileY * 829451813 < client.mapRegion.getSizeY(1963208752)) LocationStateLoader.loadState(activeLoc, (byte) 84);
        }
        for (LocationChange pendingLoc = (LocationChange) pendingLocations.takeNextNode(-739597389); null != pendingLoc; pendingLoc = (LocationChange) pendingLocations.takeCursorPrevNode(-823001810)) {
            if (pendingLoc.removed) {
                pendingLoc.unlink((byte) -109);
                continue;
            }
            pendingLoc.needsUpdate = true;
        }
    }
    
    /**
     * Same walk as updateActiveLocations: removed entries are dropped, all others are flagged, and
     * active entries on in-region tiles have their recorded state reloaded.
     */
    public final static void revalidateActiveLocations() {
        for (LocationChange activeLoc = (LocationChange) activeLocations.takeNextNode(-739597389); null != activeLoc; activeLoc = (LocationChange) activeLocations.takeCursorPrevNode(-757109573)) {
            if (activeLoc.removed) {
                activeLoc.unlink((byte) -95);
                continue;
            }
            activeLoc.needsUpdate = true;
            if (activeLoc.tileX * -2064093633 >= 0 && activeLoc.tileY * 829451813 >= 0 && activeLoc.tileX * -2064093633 < client.mapRegion.getSizeX((byte) -49) && activeLoc.tileY * 829451813 < client.mapRegion.getSizeY(-710237248)) LocationStateLoader.loadState(activeLoc, (byte) 40);
        }
        for (LocationChange pendingLoc = (LocationChange) pendingLocations.takeNextNode(-739597389); null != pendingLoc; pendingLoc = (LocationChange) pendingLocations.takeCursorPrevNode(308824916)) {
            if (pendingLoc.removed) {
                pendingLoc.unlink((byte) 4);
                continue;
            }
            pendingLoc.needsUpdate = true;
        }
    }
    
    LocationChange() {
    }
    
    /**
     * Pushes one entry to the scene, either undoing it when removed or applying its target when
     * flagged. isPending chooses between changeLocation with explicit id, rotation and type, and
     * changeLocationAction with an action.
     */
    static final void refreshLocation(LocationChange location, boolean isPending) {
        if (location.removed) {
            // A removed entry whose original object is not loaded yet returns here and stays
            // linked, so a later call retries the restore. An original id of -1 needs no load.
            if (location.objectId * 1160270433 >= 0 && !LocationLoadCheck.isLoaded(client.mapRegion.getLocationTypes(-927657738), 1160270433 * location.objectId, location.objectType * -299830791, 771400614)) return;
            // Restores the recorded original id, rotation and type. Pending entries get a null
            // action instead. In both cases the entry is unlinked afterwards.
            if (!isPending) ActorUtils.changeLocation(location.plane * -301775349, location.type * 1271074141, location.tileX * -2064093633, 829451813 * location.tileY, 1160270433 * location.objectId, 1848831997 * location.objectRotation, -299830791 * location.objectType, -1, 0, (byte) -118);
            else ActorUtils.changeLocationAction(-301775349 * location.plane, location.type * 1271074141, location.tileX * -2064093633, 829451813 * location.tileY, null, (byte) 39);
            location.unlink((byte) 25);
        } else if (location.needsUpdate && location.tileX * -2064093633 >= 1 && 829451813 * location.tileY >= 1 && location.tileX * -2064093633 <= client.mapRegion.getSizeX((byte) 5) - 2 && 829451813 * location.tileY <= client.mapRegion.getSizeY(-39519805) - 2 && (location.targetObjectId * -94871111 < 0 || LocationLoadCheck.isLoaded(client.mapRegion.getLocationTypes(-59848647), location.targetObjectId * -94871111, location.targetObjectType * 2025678437, 771400614))) {
            if (!isPending) ActorUtils.changeLocation(location.plane * -301775349, location.type * 1271074141, location.tileX * -2064093633, 829451813 * location.tileY, location.targetObjectId * -94871111, 1303106473 * location.targetRotation, 2025678437 * location.targetObjectType, -1, 0, (byte) -49);
            else ActorUtils.changeLocationAction(-301775349 * location.plane, location.type * 1271074141, location.tileX * -2064093633, location.tileY * 829451813, location.pendingAction, (byte) -123);
            // Cleared so repeated refreshes do not re-apply an unchanged target.
            location.needsUpdate = false;
            // An active entry is dropped when target and original ids are both -1, or when the
            // target matches the original in id, rotation and type. Such an entry describes no
            // change from the map. Pending entries stay linked here.
            if (!isPending && location.targetObjectId * -94871111 == location.objectId * 1160270433 && -1 == 1160270433 * location.objectId) location.unlink((byte) -42);
            else if (!isPending && location.targetObjectId * -94871111 == 1160270433 * location.objectId && location.objectRotation * 1848831997 == 1303106473 * location.targetRotation && location.objectType * -299830791 == location.targetObjectType * 2025678437) location.unlink((byte) 111);
        }
    }
    
    /**
     * Same walk as updateActiveLocations: removed entries are unlinked, the rest are flagged, and
     * in-region active entries are reloaded from the scene.
     */
    public final static void refreshActiveLocations() {
        for (LocationChange activeLoc = (LocationChange) activeLocations.takeNextNode(-739597389); null != activeLoc; activeLoc = (LocationChange) activeLocations.takeCursorPrevNode(-450575289)) {
            if (activeLoc.removed) {
                activeLoc.unlink((byte) -19);
                continue;
            }
            activeLoc.needsUpdate = true;
            if (activeLoc.tileX * -2064093633 >= 0 && activeLoc.tileY * 829451813 >= 0 && activeLoc.tileX * -2064093633 < client.mapRegion.getSizeX((byte) 36) && activeLoc.tileY * 829451813 < client.mapRegion.getSizeY(2022658007)) LocationStateLoader.loadState(activeLoc, (byte) 10);
        }
        for (LocationChange pendingLoc = (LocationChange) pendingLocations.takeNextNode(-739597389); null != pendingLoc; pendingLoc = (LocationChange) pendingLocations.takeCursorPrevNode(-932993289)) {
            if (pendingLoc.removed) {
                pendingLoc.unlink((byte) 34);
                continue;
            }
            pendingLoc.needsUpdate = true;
        }
    }
    
    /**
     * Finds the active entry for the (plane, x, y, type) key by a linear scan and reuses it. This
     * way repeated calls for one key update a single entry instead of adding another.
     */
    public static void addOrUpdateActiveLocation(int plane, int x, int y, int type, int id, int objecttype, int rotation) {
        LocationChange actloc = null;
        for (LocationChange act = (LocationChange) activeLocations.takeNextNode(-739597389); null != act; act = (LocationChange) activeLocations.takeCursorPrevNode(-1751881235)) if (-301775349 * act.plane == plane && x == -2064093633 * act.tileX && y == 829451813 * act.tileY && 1271074141 * act.type == type) {
            actloc = act;
            break;
        }
        if (null == actloc) {
            actloc = new LocationChange();
            actloc.plane = 1513264547 * plane;
            actloc.type = -179589387 * type;
            actloc.tileX = x * -823623233;
            actloc.tileY = y * 235929005;
            // A new entry captures the tile's current scene object before its first target lands,
            // but only for tiles inside the region. Outside it, the original fields keep their
            // default of zero.
            if (x >= 0 && y >= 0 && x < client.mapRegion.getSizeX((byte) -20) && y < client.mapRegion.getSizeY(2037000119)) LocationStateLoader.loadState(actloc, (byte) 76);
            activeLocations.linkBefore(actloc, -2142790978);
        }
        actloc.targetObjectId = id * 154883209;
        actloc.targetObjectType = objecttype * 1946671981;
        actloc.targetRotation = rotation * -487948135;
        // Retargeting also revives an entry that was marked removed but not yet unlinked.
        actloc.needsUpdate = true;
        actloc.removed = false;
    }
    
    /**
     * Copies whatever the scene holds on the entry's layer and tile into the original fields. With
     * no scene, nothing changes. A type outside 0..3 finds nothing, which records id -1.
     */
    static final void loadLocationState(LocationChange location) {
        SceneData scene = client.mapRegion.getScene((byte) -1);
        if (null != scene) {
            SceneLocation loc = null;
            if (0 == 1271074141 * location.type) loc = (SceneLocation) scene.getWallObject(-301775349 * location.plane, -2064093633 * location.tileX, location.tileY * 829451813, -1180822402);
            if (1 == 1271074141 * location.type) loc = (SceneLocation) scene.getWallDecoration(location.plane * -301775349, location.tileX * -2064093633, location.tileY * 829451813, 1881635645);
            if (2 == 1271074141 * location.type) loc = (SceneLocation) scene.getGameObject(-301775349 * location.plane, -2064093633 * location.tileX, 829451813 * location.tileY, client.gameObjectFilter, -1743114992);
            if (3 == location.type * 1271074141) loc = (SceneLocation) scene.getGroundDecoration(-301775349 * location.plane, -2064093633 * location.tileX, location.tileY * 829451813, 185267385);
            if (loc != null) {
                location.objectId = loc.getId((byte) 6) * 1732497825;
                location.objectType = loc.getType(952404298) * 70451273;
                location.objectRotation = loc.getRotation((byte) 63) * -941759147;
            } else {
                // The negated form of the objectId write multiplier used above, so the field reads
                // back as -1.
                location.objectId = -1732497825;
                location.objectType = 0;
                location.objectRotation = 0;
            }
        }
    }
    
    static long seedValue;
    int plane;
    
    /**
     * Pending counterpart of addOrUpdateActiveLocation, with the same key match and revival. A new
     * entry captures no scene state, and targetRotation is never written here, so it keeps its
     * earlier value (zero on a new entry).
     */
    static void addOrUpdatePendingLocation(int plane, int x, int y, int type, int objectId, int type2, Action action) {
        LocationChange actloc = null;
        for (LocationChange act = (LocationChange) pendingLocations.takeNextNode(-739597389); null != act; act = (LocationChange) pendingLocations.takeCursorPrevNode(-49098596)) if (-301775349 * act.plane == plane && x == -2064093633 * act.tileX && y == 829451813 * act.tileY && 1271074141 * act.type == type) {
            actloc = act;
            break;
        }
        if (null == actloc) {
            actloc = new LocationChange();
            actloc.plane = 1513264547 * plane;
            actloc.type = -179589387 * type;
            actloc.tileX = x * -823623233;
            actloc.tileY = y * 235929005;
            pendingLocations.linkBefore(actloc, -1563463487);
        }
        actloc.targetObjectId = objectId * 154883209;
        actloc.targetObjectType = type2 * 1946671981;
        // Handed to changeLocationAction on the next refresh. Calling again for the same key
        // replaces the action stored here.
        actloc.pendingAction = action;
        actloc.needsUpdate = true;
        actloc.removed = false;
    }
    
    /**
     * Finds a scene location through getLocation(plane, x, y, interactionIndex) and hands it the
     * action. The bounds test checks y against the X size and interactionIndex against the Y size,
     * and it also requires a scene.
     */
    static final void applyLocationAnimationAt(int plane, int x, int y, int interactionIndex, Action action) {
        if (y >= 1 && interactionIndex >= 1 && y <= client.mapRegion.getSizeX((byte) 12) - 2 && interactionIndex <= client.mapRegion.getSizeY(1504998465) - 2 && client.mapRegion.getScene((byte) -1) != null) {
            SceneLocation locationObject = client.mapRegion.getSceneBuilder((byte) 88).getLocation(plane, x, y, interactionIndex, (short) -9149);
            if (null != locationObject) {
                // Only the first matching class, in the order overlay, action, moving, animated,
                // receives the action. A location of none of these classes is left as it is.
                if (locationObject instanceof OverlayLocationEntity) ((OverlayLocationEntity) locationObject).applyOverlay(action, 1956101880);
                else if (locationObject instanceof ActionLocationEntity) ((ActionLocationEntity) locationObject).applyAction(action, (byte) 16);
                else if (locationObject instanceof MovingLocationEntity) ((MovingLocationEntity) locationObject).pushClientStateWithFlags(action, 1010115364);
                else if (locationObject instanceof AnimatedLocationEntity) ((AnimatedLocationEntity) locationObject).applyAnimation(action, -2136924508);
            }
        }
    }
    
    /**
     * Same dispatch as applyLocationAnimationAt, but the lookup takes (plane, type, x, y), and x
     * and y are the values tested against the region edges.
     */
    static final void applyLocationAnimation(int plane, int type, int x, int y, Action action) {
        if (x >= 1 && y >= 1 && x <= client.mapRegion.getSizeX((byte) 9) - 2 && y <= client.mapRegion.getSizeY(348944099) - 2 && client.mapRegion.getScene((byte) -1) != null) {
            SceneLocation locationObject = client.mapRegion.getSceneBuilder((byte) 110).getLocation(plane, type, x, y, (short) -19858);
            if (null != locationObject) {
                if (locationObject instanceof OverlayLocationEntity) ((OverlayLocationEntity) locationObject).applyOverlay(action, 1950647917);
                else if (locationObject instanceof ActionLocationEntity) ((ActionLocationEntity) locationObject).applyAction(action, (byte) 16);
                else if (locationObject instanceof MovingLocationEntity) ((MovingLocationEntity) locationObject).pushClientStateWithFlags(action, -1222156326);
                else if (locationObject instanceof AnimatedLocationEntity) ((AnimatedLocationEntity) locationObject).applyAnimation(action, -2136924508);
            }
        }
    }
    
    /**
     * Replaces whatever the scene holds on the given layer and tile. removeLocation gets plane,
     * while addLocation gets both level and plane. level is raised by one below plane 3 where
     * isBridgeTileOnPlane1 holds, so plane 0 on a bridge tile adds at level 1.
     */
    static final void placeLocationOnTile(int plane, int type, int x, int y, int objectId, int rotation, int objectType, int firstExtra, int secondExtra) {
        if (x >= 1 && y >= 1 && x <= client.mapRegion.getSizeX((byte) -76) - 2 && y <= client.mapRegion.getSizeY(262168592) - 2) {
            int level = plane;
            if (level < 3 && client.mapRegion.getTileSettings(-492776040).isBridgeTileOnPlane1(x, y, (byte) -71)) level++;
            if (client.mapRegion.getScene((byte) -1) != null) {
                client.mapRegion.getSceneBuilder((byte) 77).removeLocation(Canvas2.renderContext, plane, type, x, y, -1379346941);
                // A negative objectId skips the add, leaving the layer on that tile empty.
                if (objectId >= 0) {
                    // The detail option is forced to 1 while the location is added, then restored.
                    int previousDetail = ClientState.settings.detailOption.getValue(-1274846830);
                    ClientState.settings.setOption(ClientState.settings.detailOption, 1);
                    client.mapRegion.getSceneBuilder((byte) 107).addLocation(Canvas2.renderContext, level, plane, x, y, objectId, rotation, objectType, firstExtra, secondExtra, (byte) -12);
                    ClientState.settings.setOption(ClientState.settings.detailOption, previousDetail);
                }
                // Overlays are refreshed for the local player's plane, whatever plane was edited.
                TileFlags.refreshTileOverlays(ComponentLoader.localPlayer.plane, -2113152131);
            }
        }
    }
    
    /**
     * Same remove-then-add sequence as placeLocationOnTile, with the same edge margin of one tile
     * and the same bridge level bump.
     */
    static final void placeLocationOnTileWithRotation(int plane, int type, int x, int y, int objectId, int rotation, int objectType, int firstExtra, int secondExtra) {
        if (x >= 1 && y >= 1 && x <= client.mapRegion.getSizeX((byte) 78) - 2 && y <= client.mapRegion.getSizeY(-890133135) - 2) {
            int level = plane;
            if (level < 3 && client.mapRegion.getTileSettings(886596426).isBridgeTileOnPlane1(x, y, (byte) -49)) level++;
            if (client.mapRegion.getScene((byte) -1) != null) {
                client.mapRegion.getSceneBuilder((byte) 99).removeLocation(Canvas2.renderContext, plane, type, x, y, -401165137);
                if (objectId >= 0) {
                    // Same forced-detail sequence as in placeLocationOnTile: the previous value is
                    // read before forcing 1 and restored after addLocation.
                    int previousDetail = ClientState.settings.detailOption.getValue(2050245376);
                    ClientState.settings.setOption(ClientState.settings.detailOption, 1);
                    client.mapRegion.getSceneBuilder((byte) 119).addLocation(Canvas2.renderContext, level, plane, x, y, objectId, rotation, objectType, firstExtra, secondExtra, (byte) 11);
                    ClientState.settings.setOption(ClientState.settings.detailOption, previousDetail);
                }
                TileFlags.refreshTileOverlays(ComponentLoader.localPlayer.plane, -694642907);
            }
        }
    }
    
    /**
     * Same remove, optional add and overlay refresh as placeLocationOnTile, for tiles 1..size-2 on
     * both axes.
     */
    static final void placeLocation(int plane, int type, int x, int y, int objectId, int rotation, int objectType, int firstExtra, int secondExtra) {
        if (x >= 1 && y >= 1 && x <= client.mapRegion.getSizeX((byte) 18) - 2 && y <= client.mapRegion.getSizeY(245255836) - 2) {
            int level = plane;
            if (level < 3 && client.mapRegion.getTileSettings(-334231485).isBridgeTileOnPlane1(x, y, (byte) -125)) level++;
            if (client.mapRegion.getScene((byte) -1) != null) {
                client.mapRegion.getSceneBuilder((byte) 123).removeLocation(Canvas2.renderContext, plane, type, x, y, 1107181620);
                if (objectId >= 0) {
                    int previousDetail = ClientState.settings.detailOption.getValue(-2093476345);
                    ClientState.settings.setOption(ClientState.settings.detailOption, 1);
                    client.mapRegion.getSceneBuilder((byte) 73).addLocation(Canvas2.renderContext, level, plane, x, y, objectId, rotation, objectType, firstExtra, secondExtra, (byte) -3);
                    ClientState.settings.setOption(ClientState.settings.detailOption, previousDetail);
                }
                TileFlags.refreshTileOverlays(ComponentLoader.localPlayer.plane, -499435802);
            }
        }
    }
    
    static {
        // Both lists exist once class initialisation finishes, before any of these static methods
        // can walk them.
        pendingLocations = new NodeDeque();
        seedValue = 6136278905757716081L;
    }
    
    /**
     * Hands every entry of both lists to processMoveQueue. The second argument is false for active
     * entries and true for pending ones, matching the isPending flag that refreshLocation takes.
     */
    static final void refreshLocationLists() {
        for (LocationChange activeLoc = (LocationChange) activeLocations.takeNextNode(-739597389); null != activeLoc; activeLoc = (LocationChange) activeLocations.takeCursorPrevNode(-68495933)) MovingLocationEntity.processMoveQueue(activeLoc, false, 1172885243);
        for (LocationChange pendingLoc = (LocationChange) pendingLocations.takeNextNode(-739597389); null != pendingLoc; pendingLoc = (LocationChange) pendingLocations.takeCursorPrevNode(-1947477831)) MovingLocationEntity.processMoveQueue(pendingLoc, true, 224213068);
    }
    
    /**
     * Same two walks as refreshLocationLists, passing false for active entries and true for
     * pending ones.
     */
    static final void reloadLocationLists() {
        for (LocationChange activeLoc = (LocationChange) activeLocations.takeNextNode(-739597389); null != activeLoc; activeLoc = (LocationChange) activeLocations.takeCursorPrevNode(-745750948)) MovingLocationEntity.processMoveQueue(activeLoc, false, 989603727);
        for (LocationChange pendingLoc = (LocationChange) pendingLocations.takeNextNode(-739597389); null != pendingLoc; pendingLoc = (LocationChange) pendingLocations.takeCursorPrevNode(-875784403)) MovingLocationEntity.processMoveQueue(pendingLoc, true, -1006808949);
    }
    
    /**
     * Reads one player-update round in four bit-packed passes. The passes cover local players with
     * skip bit 0x1 clear, then local players with it set, then outside players with it set, then
     * outside players with it clear. reject is not read.
     */
    static final void decodeLocalPlayerFlags(BitBuffer in, byte reject) {
        // Count of further eligible entries still to skip in the current pass. It carries between
        // passes only as zero, because each pass end checks it.
        int delay = 0;
        in.startBitAccess(-1576476004);
        for (int tempLocalPlayer = 0; tempLocalPlayer < ActiveNpcList.localPlayerCount * -1022106177; tempLocalPlayer++) {
            int localPlayerIndex = ActiveNpcList.localPlayerIndices[tempLocalPlayer];
            if ((ActiveNpcList.skipFlags[localPlayerIndex] & 0x1) == 0) if (delay > 0) {
                delay--;
                ActiveNpcList.skipFlags[localPlayerIndex] |= 0x2;
            } else {
                // A 1 bit decodes this entry. A 0 bit marks it 0x2 and reads how many following
                // eligible entries to skip. Example: a count of 2 marks this entry and the next
                // two with 0x2 without reading any bits for them.
                int updateLocalPlayer = in.readBits(1, -680508911);
                if (updateLocalPlayer == 0) {
                    delay = CameraController.readVarBitCount(in, (byte) 2);
                    ActiveNpcList.skipFlags[localPlayerIndex] |= 0x2;
                } else LoadStage.decodeLocalPlayer(in, localPlayerIndex, -1468656036);
            }
        }
        in.endBitAccess(1483022358);
        // A skip run that outlasts the pass means the stream and the lists disagree, so decoding
        // stops with an exception.
        if (0 != delay) throw new RuntimeException();
        in.startBitAccess(-1019354781);
        for (int tempLocalPlayer = 0; tempLocalPlayer < -1022106177 * ActiveNpcList.localPlayerCount; tempLocalPlayer++) {
            int localPlayerIndex = ActiveNpcList.localPlayerIndices[tempLocalPlayer];
            if ((ActiveNpcList.skipFlags[localPlayerIndex] & 0x1) != 0) if (delay > 0) {
                delay--;
                ActiveNpcList.skipFlags[localPlayerIndex] |= 0x2;
            } else {
                int updateLocalPlayer = in.readBits(1, -1081673643);
                if (updateLocalPlayer == 0) {
                    delay = CameraController.readVarBitCount(in, (byte) 2);
                    ActiveNpcList.skipFlags[localPlayerIndex] |= 0x2;
                } else LoadStage.decodeLocalPlayer(in, localPlayerIndex, 594027705);
            }
        }
        in.endBitAccess(-2041738197);
        if (0 != delay) throw new RuntimeException();
        in.startBitAccess(-669148449);
        for (int tempNpcsUpdatingCount = 0; tempNpcsUpdatingCount < 1597275185 * ActiveNpcList.outsidePlayerCount; tempNpcsUpdatingCount++) {
            int npcId = ActiveNpcList.outsidePlayerIndices[tempNpcsUpdatingCount];
            if ((ActiveNpcList.skipFlags[npcId] & 0x1) != 0) if (delay > 0) {
                delay--;
                ActiveNpcList.skipFlags[npcId] |= 0x2;
            } else {
                int updateState = in.readBits(1, 1975896662);
                if (updateState == 0) {
                    delay = CameraController.readVarBitCount(in, (byte) 2);
                    ActiveNpcList.skipFlags[npcId] |= 0x2;
                } else if (OutsidePlayerDecoder.decodeOutsidePlayer(in, npcId, 1425022758)) ActiveNpcList.skipFlags[npcId] |= 0x2;
            }
        }
        in.endBitAccess(-1350215965);
        if (0 != delay) throw new RuntimeException();
        in.startBitAccess(-1122031720);
        for (int tempNpcsUpdatingCount = 0; tempNpcsUpdatingCount < 1597275185 * ActiveNpcList.outsidePlayerCount; tempNpcsUpdatingCount++) {
            int npcId = ActiveNpcList.outsidePlayerIndices[tempNpcsUpdatingCount];
            if ((ActiveNpcList.skipFlags[npcId] & 0x1) == 0) if (delay > 0) {
                delay--;
                ActiveNpcList.skipFlags[npcId] |= 0x2;
            } else {
                int updateState = in.readBits(1, -1042990873);
                if (updateState == 0) {
                    delay = CameraController.readVarBitCount(in, (byte) 2);
                    ActiveNpcList.skipFlags[npcId] |= 0x2;
                } else if (OutsidePlayerDecoder.decodeOutsidePlayer(in, npcId, 1425022758)) ActiveNpcList.skipFlags[npcId] |= 0x2;
            }
        }
        in.endBitAccess(-1185088723);
        if (0 != delay) throw new RuntimeException();
        // Both lists are rebuilt from scratch over indices 1..2047. Index 0 is never listed.
        ActiveNpcList.localPlayerCount = 0;
        ActiveNpcList.outsidePlayerCount = 0;
        for (int index = 1; index < 2048; index++) {
            // The shift moves this round's 0x2 mark into bit 0x1 and drops the old 0x1 bit. Next
            // round's passes then split entries by whether they were marked this round.
            ActiveNpcList.skipFlags[index] = (byte) (ActiveNpcList.skipFlags[index] >> 1);
            Player player = client.players[index];
            // Indices with a player in client.players go to the local list and the rest to the
            // outside list, each appended in ascending index order. The compound update advances
            // the count, and the slot written is the new count minus one.
            if (player != null) ActiveNpcList.localPlayerIndices[(ActiveNpcList.localPlayerCount -= 618722753) * -1022106177 - 1] = index;
            else ActiveNpcList.outsidePlayerIndices[(ActiveNpcList.outsidePlayerCount -= 241869615) * 1597275185 - 1] = index;
        }
    }
    
    /**
     * Script op that replaces the index on top of intStack with 1 or 0, for primaryFlag (0),
     * secondaryFlag (1) or tertiaryFlag (2). Any other index throws after the pop has already
     * moved the pointer.
     */
    static final void pushBooleanFlag(ScriptState state, int dummy) {
        // The pointer moves first and the value is read at the new position, which pops the index.
        int flag_index = state.intStack[(state.stackPointer -= -907097457) * 699208815];
        // This update moves the pointer back, so the result lands in the slot the index came from
        // and the stack depth ends unchanged.
        if (0 == flag_index) state.intStack[(state.stackPointer -= 907097457) * 699208815 - 1] = ScriptFlags.primaryFlag ? 1 : 0;
        else if (1 == flag_index) state.intStack[(state.stackPointer -= 907097457) * 699208815 - 1] = ScriptFlags.secondaryFlag ? 1 : 0;
        else if (2 == flag_index) state.intStack[(state.stackPointer -= 907097457) * 699208815 - 1] = ScriptFlags.tertiaryFlag ? 1 : 0;
        else throw new RuntimeException();
    }
}
