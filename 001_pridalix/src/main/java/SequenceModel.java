/**
 * Owns at most one actor: an NpcEntity when sequenceId, read through its multiplier, is zero or
 * more, otherwise a Player. Both stay null until an initAndMove method first runs.
 */
public final class SequenceModel {
    /**
     * Holds the constructor's i times 1611445023; every actor built here gets ownerIndex equal to
     * this value times -1127237371.
     */
    int index;
    /**
     * Set only by an initAndMove-style method when sequenceId * -1307431391 is zero or more; the
     * getters return it ahead of sub2Entity.
     */
    PlayerNpc sub1Entity;
    /**
     * Set by an initAndMove-style method in the negative case and filled from client.sharedBuffer;
     * stays null whenever sub1Entity was built.
     */
    Player sub2Entity;
    /**
     * Filled by the first isFinished or isReady call and reused afterwards, so it keeps the ids
     * found for the sequenceId current at that first call.
     */
    int[] requirementIds;
    /**
     * Guards actor creation so only the first initAndMove-style call builds an actor; every later
     * call only repositions and turns the existing one.
     */
    public boolean initialized = false;
    /**
     * Passed to both the PlayerNpc and the Player constructor together with the current scene.
     */
    static final int PRIORITY = 25;


    /**
     * Drops both actors and clears the flag, so the next initAndMove-style call builds a fresh
     * actor from whatever sequenceId holds then; clearObjects and clearAll do the same, and none
     * of the three touches requirementIds.
     */
    void clearState() {
        sub1Entity = null;
        sub2Entity = null;
        initialized = false;
    }


    /**
     * Reads one unsigned count byte, then that many unsigned bytes as one int each, so it consumes
     * count + 1 bytes; for the bytes 3, 5, 7, 9 the list holds 5, 7, 9, a count of 0 gives an
     * empty list, and every value lies in 0 to 255.
     */
    public static IntList decodeIntList(PacketBuffer buffer, byte b) {
        int count = buffer.readUnsignedByte((byte) -115);
        int[] intArray = new int[count];

        for (int i = 0; i < count; i++) {
            intArray[i] = buffer.readUnsignedByte((byte) -15);
        }

        return new IntList(intArray);
    }

    void clearObjects(int i) {
        sub1Entity = null;
        sub2Entity = null;
        initialized = false;
    }

    // Builds the flag mask from the current settings and passes it to each subsystem.
    public static void applyDisplaySettings(byte script) {
        // Every subsystem below gets this same mask: 1|0x10|0x20|2|4|0x40 = 0x77 (119) when
        // quality is 1 and mode is 0, 0x37 (55) with only the quality case, 0x40 (64) with only
        // the mode case, and 0 with neither.
        int flags = 0;
        if (ClientState.settings.qualitySetting.getValue(-2106029123) == 1) {
            flags |= 1;
            flags |= 0x10;
            flags |= 0x20;
            flags |= 2;
            flags |= 4;
        }
        if (ClientState.settings.modeSetting.getValue((byte) 113) == 0) {
            flags |= 0x40;
        }
        OutgoingPacketQueue.setLevel(flags, -1968588307);
        client.world.getRenderer(-286363912).applyFlags(flags, -1947569464);
        // Besides client.world, the world held by IndexCache.worldHolder gets the same flags on
        // its renderer.
        IndexCache.worldHolder.getWorld(-1712751375).getRenderer(-834885672).applyFlags(
                flags, -1820205252);
        Archive.resources.applyFlags(flags, 919166557);
        AnimationLoader.npcTypes.setModelFlags(flags, -1493411791);
        CollisionMath.models.applyFlags(flags, -47514535);
        TextEntry.setCounterAndRefresh(flags, 1859473629);
        CacheFileHolder.setCanvasWidth(flags, 1819215728);
        ScaleModifier.applyFlags(flags, (byte) 1);
        SlotType.clearCaches(flags, -2084222482);
        ItemLookup.resetCounter(flags, -1733810101);
        // Comes last, so the world refresh runs only after every call above has been handed the
        // new mask.
        client.world.refresh(821075645);
    }

    /**
     * A negative sequenceId means there is nothing to wait for and yields true at once; otherwise
     * the result starts from the definition's own isLoaded and is ANDed with isLoaded of the
     * SceneRegion entry for each id in requirementIds.
     */
    boolean isFinished() {
        if (sequenceId * -1307431391 >= 0) {
            Widget def = AnimationLookup.definitions
                    .getDefinition(sequenceId * -1307431391, (byte) -65);
            boolean finished = def.isLoaded(-1275282975);
            // The group is looked up from the definition's animationId only on the first call; an
            // empty id list leaves the answer equal to def.isLoaded alone.
            if (requirementIds == null) {
                IdGroup seq = LightingConfig.idGroups
                        .getGroup(def.animationId * 15763605, 245155171);
                requirementIds = seq.collectIds(1820424805);
            }
            int[] ids = requirementIds;
            for (int i = 0; i < ids.length; i++) {
                int id = ids[i];
                // Using &= rather than a short-circuit test means getEntry and isLoaded still run
                // for every id after one of them has returned false.
                finished &= SceneRegion.entries.getEntry(id, 856977121).isLoaded((byte) -1);
            }
            return finished;
        }
        return true;
    }

    /**
     * Takes the same steps as isFinished and shares its requirementIds cache, so whichever of the
     * two runs first fills the list for both.
     */
    boolean isReady(byte b) {
        if (sequenceId * -1307431391 >= 0) {
            Widget def = AnimationLookup.definitions
                    .getDefinition(sequenceId * -1307431391, (byte) -85);
            boolean ready = def.isLoaded(-164193509);
            if (requirementIds == null) {
                IdGroup seq = LightingConfig.idGroups
                        .getGroup(def.animationId * 15763605, -764001875);
                requirementIds = seq.collectIds(1820424805);
            }
            int[] ids = requirementIds;
            for (int i = 0; i < ids.length; i++) {
                int id = ids[i];
                ready &= SceneRegion.entries.getEntry(id, 856977121).isLoaded((byte) -1);
            }
            return ready;
        }
        return true;
    }

    /**
     * Prefers the NpcEntity. Returns null before the first initAndMove call.
     */
    public ActorBase getRenderable(short s) {
        if (sub1Entity != null) {
            return sub1Entity;
        }
        return sub2Entity;
    }

    /**
     * The first call builds the actor chosen by the sign of sequenceId; every call then moves it
     * to x, y on plane height and turns it by size. The move branch tests sequenceId again, so its
     * sign must still match the one used when the actor was built, since the other field is still
     * null.
     */
    void initAndMoveSized(int x, int y, int height, int size, byte b) {
        if (!initialized) {
            initialized = true;
            if (sequenceId * -1307431391 >= 0) {
                // The PlayerNpc gets the owner index, the current client cycle, the definition for
                // sequenceId, and then a size and walkSpeed taken from that definition.
                sub1Entity = new PlayerNpc(client.world
                        .getScene((byte) -1), PRIORITY);
                sub1Entity.ownerIndex = index * -1127237371;
                sub1Entity.updateCycle = client.cycle * 697085349;
                sub1Entity.setDefinitionSilent(
                        AnimationLookup.definitions.getDefinition(sequenceId * -1307431391, (byte) -3),
                        (byte) 125);
                sub1Entity.setSize(
                        sub1Entity.definition.size * -1021167853, -881525892);
                // The definition's interactType, shifted left by 3 (times 8), is the base that
                // walkSpeed is formed from.
                sub1Entity.walkSpeed = (sub1Entity.definition.interactType * -358323841 << 3)
                        * 1162514241;
                // Each actor creation steps the shared static ScenePreloader.loadedVersion before
                // reading it, so successive actors, across all SequenceModel objects, take their
                // pathIndex from a newly stepped value.
                sub1Entity.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1)
                        * 679556521;
            } else {
                sub2Entity = new Player(client.world
                        .getScene((byte) -1), PRIORITY);
                // The Player reads its info block from client.sharedBuffer, so that buffer must be
                // positioned at the block when this first call runs.
                sub2Entity.readInfoBlock(client.sharedBuffer, -1725573616);
                sub2Entity.ownerIndex = index * -1127237371;
                sub2Entity.updateCycle = client.cycle * 697085349;
                sub2Entity.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1)
                        * 679556521;
            }
        }
        // The sign test is repeated because this part runs on every call, not only the one that
        // built the actor.
        if (sequenceId * -1307431391 >= 0) {
            // NpcEntity.teleportTo takes the plane first. This method receives it third, as
            // height.
            sub1Entity.teleportTo(height, x, y, true,
                    sub1Entity.getDefinitionSizeD((byte) 64), (byte) -94);
            // size is passed through as the yaw value, with the flag set to true.
            sub1Entity.setYawWithFlag(size, true, 1307983814);
        } else {
            // The byte cast keeps the low 8 bits, so a height of 3 stays 3 while 260 would become
            // 4; plane and renderPlane both get that value before the teleport.
            sub2Entity.renderPlane = sub2Entity.plane = (byte) height;
            sub2Entity.teleportTo(x, y, -1246115262);
            sub2Entity.setYawWithFlag(size, true, -773939711);
        }
    }

    /**
     * Same steps as initAndMoveSized: arg0 and arg1 are the position, arg2 the plane that the
     * PlayerNpc teleport takes first, and arg3 the yaw value.
     */
    void initAndMoveTimed(int arg0, int arg1, int arg2, int arg3) {
        if (!initialized) {
            initialized = true;
            if (sequenceId * -1307431391 >= 0) {
                sub1Entity = new PlayerNpc(client.world
                        .getScene((byte) -1), PRIORITY);
                sub1Entity.ownerIndex = index * -1127237371;
                sub1Entity.updateCycle = client.cycle * 697085349;
                sub1Entity.setDefinitionSilent(
                        AnimationLookup.definitions.getDefinition(sequenceId * -1307431391, (byte) -77),
                        (byte) 104);
                sub1Entity.setSize(
                        sub1Entity.definition.size * -1021167853, 1864023101);
                sub1Entity.walkSpeed = (sub1Entity.definition.interactType * -358323841 << 3)
                        * 1162514241;
                sub1Entity.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1)
                        * 679556521;
            } else {
                sub2Entity = new Player(client.world
                        .getScene((byte) -1), PRIORITY);
                sub2Entity.readInfoBlock(client.sharedBuffer, 5150089);
                sub2Entity.ownerIndex = index * -1127237371;
                sub2Entity.updateCycle = client.cycle * 697085349;
                sub2Entity.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1)
                        * 679556521;
            }
        }
        if (sequenceId * -1307431391 >= 0) {
            sub1Entity.teleportTo(arg2, arg0, arg1, true, sub1Entity.getDefinitionSizeD((byte) 64), (byte) -11);
            sub1Entity.setYawWithFlag(arg3, true, 425220850);
        } else {
            sub2Entity.renderPlane = sub2Entity.plane = (byte) arg2;
            sub2Entity.teleportTo(arg0, arg1, -866981237);
            sub2Entity.setYawWithFlag(arg3, true, 666491959);
        }
    }

    /**
     * Same steps again, with arg0 and arg1 as position, arg2 as plane and arg3 as yaw; a first
     * call builds the actor before it is moved.
     */
    void initAndMove(int arg0, int arg1, int arg2, int arg3) {
        if (!initialized) {
            initialized = true;
            if (sequenceId * -1307431391 >= 0) {
                sub1Entity = new PlayerNpc(client.world
                        .getScene((byte) -1), PRIORITY);
                sub1Entity.ownerIndex = index * -1127237371;
                sub1Entity.updateCycle = client.cycle * 697085349;
                sub1Entity.setDefinitionSilent(
                        AnimationLookup.definitions.getDefinition(sequenceId * -1307431391, (byte) -46),
                        (byte) 112);
                sub1Entity.setSize(
                        sub1Entity.definition.size * -1021167853, -1450891427);
                sub1Entity.walkSpeed = (sub1Entity.definition.interactType * -358323841 << 3)
                        * 1162514241;
                sub1Entity.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1)
                        * 679556521;
            } else {
                sub2Entity = new Player(client.world
                        .getScene((byte) -1), PRIORITY);
                sub2Entity.readInfoBlock(client.sharedBuffer, -1486841470);
                sub2Entity.ownerIndex = index * -1127237371;
                sub2Entity.updateCycle = client.cycle * 697085349;
                sub2Entity.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1)
                        * 679556521;
            }
        }
        if (sequenceId * -1307431391 >= 0) {
            sub1Entity.teleportTo(arg2, arg0, arg1, true, sub1Entity.getDefinitionSizeD((byte) 64), (byte) -82);
            sub1Entity.setYawWithFlag(arg3, true, 220362115);
        } else {
            sub2Entity.renderPlane = sub2Entity.plane = (byte) arg2;
            sub2Entity.teleportTo(arg0, arg1, 163411670);
            sub2Entity.setYawWithFlag(arg3, true, -2038427654);
        }
    }

    /**
     * Unlike the init methods, the plane comes first here as arg0, followed by arg1 and arg2 as
     * the position; the actor is chosen by which field is non-null rather than by sequenceId, it
     * is not turned, and an init method must have run first or sub2Entity is still null.
     */
    void setPositionAndSize(int arg0, int arg1, int arg2) {
        if (sub1Entity != null) {
            sub1Entity.teleportTo(arg0, arg1, arg2, true,
                    sub1Entity.getDefinitionSizeD((byte) 64), (byte) -85);
        } else {
            sub2Entity.renderPlane = sub2Entity.plane = (byte) arg0;
            sub2Entity.teleportTo(arg1, arg2, -1247046092);
        }
    }

    /**
     * Every getter of this form returns the NpcEntity if present, else the Player, else
     * null.
     */
    public ActorBase getCurrentModel() {
        if (sub1Entity != null) {
            return sub1Entity;
        }
        return sub2Entity;
    }

    public ActorBase getActiveModel() {
        if (sub1Entity != null) {
            return sub1Entity;
        }
        return sub2Entity;
    }


    public ActorBase getDisplayModel() {
        if (sub1Entity != null) {
            return sub1Entity;
        }
        return sub2Entity;
    }

    public ActorBase getModel() {
        if (sub1Entity != null) {
            return sub1Entity;
        }
        return sub2Entity;
    }

    /**
     * Same init-and-move steps with x and y as the position, z as the plane and w as the yaw
     * value.
     */
    void initAndMoveRotated(int x, int y, int z, int w) {
        if (!initialized) {
            initialized = true;
            if (sequenceId * -1307431391 >= 0) {
                sub1Entity = new PlayerNpc(client.world
                        .getScene((byte) -1), PRIORITY);
                sub1Entity.ownerIndex = index * -1127237371;
                sub1Entity.updateCycle = client.cycle * 697085349;
                sub1Entity.setDefinitionSilent(
                        AnimationLookup.definitions.getDefinition(sequenceId * -1307431391, (byte) -88),
                        (byte) 11);
                sub1Entity.setSize(
                        sub1Entity.definition.size * -1021167853, 1069936919);
                sub1Entity.walkSpeed = (sub1Entity.definition.interactType * -358323841 << 3)
                        * 1162514241;
                sub1Entity.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1)
                        * 679556521;
            } else {
                sub2Entity = new Player(client.world
                        .getScene((byte) -1), PRIORITY);
                sub2Entity.readInfoBlock(client.sharedBuffer, -1319265544);
                sub2Entity.ownerIndex = index * -1127237371;
                sub2Entity.updateCycle = client.cycle * 697085349;
                sub2Entity.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1)
                        * 679556521;
            }
        }
        if (sequenceId * -1307431391 >= 0) {
            sub1Entity.teleportTo(z, x, y, true, sub1Entity.getDefinitionSizeD((byte) 64), (byte) -86);
            sub1Entity.setYawWithFlag(w, true, 531976557);
        } else {
            sub2Entity.renderPlane = sub2Entity.plane = (byte) z;
            sub2Entity.teleportTo(x, y, 393547332);
            sub2Entity.setYawWithFlag(w, true, -2063440000);
        }
    }

    /**
     * Repositions exactly as setPositionAndSize does: plane first, then the position, with no
     * turn.
     */
    void setPositionAndMove(int arg0, int arg1, int arg2) {
        if (sub1Entity != null) {
            sub1Entity.teleportTo(arg0, arg1, arg2, true, sub1Entity.getDefinitionSizeD((byte) 64), (byte) -76);
        } else {
            sub2Entity.renderPlane = sub2Entity.plane = (byte) arg0;
            sub2Entity.teleportTo(arg1, arg2, 1339279937);
        }
    }

    /**
     * Another copy of the init-and-move steps; arg2 is the plane and arg3 the yaw, and its
     * readInfoBlock call also depends on where client.sharedBuffer is positioned.
     */
    void initAndMoveKeyed(int arg0, int arg1, int arg2, int arg3) {
        if (!initialized) {
            initialized = true;
            if (sequenceId * -1307431391 >= 0) {
                sub1Entity = new PlayerNpc(client.world
                        .getScene((byte) -1), PRIORITY);
                sub1Entity.ownerIndex = index * -1127237371;
                sub1Entity.updateCycle = client.cycle * 697085349;
                sub1Entity.setDefinitionSilent(
                        AnimationLookup.definitions.getDefinition(sequenceId * -1307431391, (byte) -111),
                        (byte) 96);
                sub1Entity.setSize(
                        sub1Entity.definition.size * -1021167853, 1989550341);
                sub1Entity.walkSpeed = (sub1Entity.definition.interactType * -358323841 << 3)
                        * 1162514241;
                sub1Entity.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1)
                        * 679556521;
            } else {
                sub2Entity = new Player(client.world
                        .getScene((byte) -1), PRIORITY);
                sub2Entity.readInfoBlock(client.sharedBuffer, 502777553);
                sub2Entity.ownerIndex = index * -1127237371;
                sub2Entity.updateCycle = client.cycle * 697085349;
                sub2Entity.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1)
                        * 679556521;
            }
        }
        if (sequenceId * -1307431391 >= 0) {
            sub1Entity.teleportTo(arg2, arg0, arg1, true, sub1Entity.getDefinitionSizeD((byte) 64), (byte) -127);
            sub1Entity.setYawWithFlag(arg3, true, 493672809);
        } else {
            sub2Entity.renderPlane = sub2Entity.plane = (byte) arg2;
            sub2Entity.teleportTo(arg0, arg1, -645263166);
            sub2Entity.setYawWithFlag(arg3, true, 274184121);
        }
    }

    /**
     * Same init-and-move steps, taking z as the plane and w as the yaw value.
     */
    void initAndMoveScaled(int x, int y, int z, int w) {
        if (!initialized) {
            initialized = true;
            if (sequenceId * -1307431391 >= 0) {
                sub1Entity = new PlayerNpc(client.world
                        .getScene((byte) -1), PRIORITY);
                sub1Entity.ownerIndex = index * -1127237371;
                sub1Entity.updateCycle = client.cycle * 697085349;
                sub1Entity.setDefinitionSilent(
                        AnimationLookup.definitions.getDefinition(sequenceId * -1307431391, (byte) -34),
                        (byte) 79);
                sub1Entity.setSize(
                        sub1Entity.definition.size * -1021167853, -959104771);
                sub1Entity.walkSpeed = (sub1Entity.definition.interactType * -358323841 << 3)
                        * 1162514241;
                sub1Entity.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1)
                        * 679556521;
            } else {
                sub2Entity = new Player(client.world
                        .getScene((byte) -1), PRIORITY);
                sub2Entity.readInfoBlock(client.sharedBuffer, -1401421172);
                sub2Entity.ownerIndex = index * -1127237371;
                sub2Entity.updateCycle = client.cycle * 697085349;
                sub2Entity.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1)
                        * 679556521;
            }
        }
        if (sequenceId * -1307431391 >= 0) {
            sub1Entity.teleportTo(z, x, y, true, sub1Entity.getDefinitionSizeD((byte) 64), (byte) -36);
            sub1Entity.setYawWithFlag(w, true, -647761865);
        } else {
            sub2Entity.renderPlane = sub2Entity.plane = (byte) z;
            sub2Entity.teleportTo(x, y, 952296594);
            sub2Entity.setYawWithFlag(w, true, -454717197);
        }
    }

    /**
     * Same init-and-move steps once more; only the first call on a fresh or cleared object creates
     * an actor and steps the shared loadedVersion counter.
     */
    void initAndMoveLinked(int x, int y, int z, int w) {
        if (!initialized) {
            initialized = true;
            if (sequenceId * -1307431391 >= 0) {
                sub1Entity = new PlayerNpc(client.world
                        .getScene((byte) -1), PRIORITY);
                sub1Entity.ownerIndex = index * -1127237371;
                sub1Entity.updateCycle = client.cycle * 697085349;
                sub1Entity.setDefinitionSilent(
                        AnimationLookup.definitions.getDefinition(sequenceId * -1307431391, (byte) -65),
                        (byte) 29);
                sub1Entity.setSize(
                        sub1Entity.definition.size * -1021167853, -751135599);
                sub1Entity.walkSpeed = (sub1Entity.definition.interactType * -358323841 << 3)
                        * 1162514241;
                sub1Entity.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1)
                        * 679556521;
            } else {
                sub2Entity = new Player(client.world
                        .getScene((byte) -1), PRIORITY);
                sub2Entity.readInfoBlock(client.sharedBuffer, -933071472);
                sub2Entity.ownerIndex = index * -1127237371;
                sub2Entity.updateCycle = client.cycle * 697085349;
                sub2Entity.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1)
                        * 679556521;
            }
        }
        if (sequenceId * -1307431391 >= 0) {
            sub1Entity.teleportTo(z, x, y, true, sub1Entity.getDefinitionSizeD((byte) 64), (byte) -64);
            sub1Entity.setYawWithFlag(w, true, -937980449);
        } else {
            sub2Entity.renderPlane = sub2Entity.plane = (byte) z;
            sub2Entity.teleportTo(x, y, 1431408561);
            sub2Entity.setYawWithFlag(w, true, 1185154822);
        }
    }

    /**
     * Same reset as clearState; requirementIds survives it as well.
     */
    void clearAll() {
        sub1Entity = null;
        sub2Entity = null;
        initialized = false;
    }

    /**
     * Starts with no actor; a type byte of 0 is followed by an unsigned short stored times
     * -1054550559 as sequenceId, while 1 or any other type reads nothing more and stores the fixed
     * 1054550559. finishRead is called on the buffer on every path.
     */
    SequenceModel(PacketBuffer buffer, int i) {
        sub1Entity = null;
        sub2Entity = null;
        index = i * 1611445023;
        int type = buffer.readUnsignedByte((byte) -33);
        switch (type) {
            case 0:
                sequenceId = buffer.readUnsignedShort(-1699764458) * -1054550559;
                break;
            case 1:
                sequenceId = 1054550559;
                break;
            default:
                sequenceId = 1054550559;
                break;
        }
        buffer.finishRead();
    }

    /**
     * Same plane-first repositioning as setPositionAndSize, also without turning the actor and
     * also needing an init method to have run first.
     */
    void setPosition(int arg0, int arg1, int arg2, int arg3) {
        if (sub1Entity != null) {
            sub1Entity.teleportTo(arg0, arg1, arg2, true, sub1Entity.getDefinitionSizeD((byte) 64), (byte) -89);
        } else {
            sub2Entity.renderPlane = sub2Entity.plane = (byte) arg0;
            sub2Entity.teleportTo(arg1, arg2, 156413006);
        }
    }

    /**
     * Only its product with -1307431391 is ever read: zero or more selects the PlayerNpc path and
     * is the id passed to AnimationLookup.definitions, and a negative product selects the Player
     * path.
     */
    public int sequenceId;

}
