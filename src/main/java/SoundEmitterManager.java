/*
 * Runs pooled Mover controllers that play effects loaded as ResourceHandles, and tracks one
 * selected target whose id is reported to the server. An initialize variant must run first: it
 * sizes the caches, builds the AnimatedFloat node tree through loadDefaults and sets initialized,
 * which gates most other methods. Spawn and select methods go through createSpriteFull, which
 * clamps its inputs, range-checks against lastPosition, gets a handle from getOrLoadEffect and
 * takes a controller from acquireSpriteB; registerSprite then adds that controller to activeList.
 * Each tick, updateEffects or updateAll refreshes lastPosition, prunes expired handles, announces
 * a LOADED pending sprite and retires ended controllers, using the shared fields activeHandle,
 * pendingSprite, selecting and pendingId.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SoundEmitterManager {

    /**
     * Set only at the very end of an initialize variant, after the caches and nodes exist. While
     * it is false, spawning, lookups, updates and selection return null or do nothing.
     */
    boolean initialized;

    /**
     * Keyed lookups by effect id: lookupEffect reads primaryCache for non-loop ids and
     * secondaryCache for loop ids before it falls back to the hash maps. Only primaryCache gets an
     * eviction listener. Here tertiaryCache is only handed to TileFlagMap.createDrawable.
     */
    LinkedCache primaryCache;
    LinkedCache secondaryCache;
    LinkedCache tertiaryCache;

    /**
     * Handles that getOrLoadEffect created for non-loop ids, keyed by id. It is searched after
     * primaryCache misses, and an update prunes it through expiredList.
     */
    HashMap spriteCache;

    /**
     * Plays the role of spriteCache for loop ids, whose handles come from the effect archive
     * instead of the drawable archive.
     */
    HashMap spriteCacheB;

    // Several int fields below are stored multiplied by a constant and decoded with the inverse on read.
    int maxSpriteCount;

    /**
     * Controllers handed in through registerSprite. The update loops remove an entry when its
     * controller stops or finishes. fadeMatching, clearTarget and findActiveSprite scan it in
     * insertion order.
     */
    List activeList = new ArrayList<>();

    /**
     * Every controller comes from this pool. acquireSprite appends a new one only when no RELEASED
     * controller is free, and each update ticks every entry, including ones not in activeList.
     * Nothing here removes entries; they are reused instead.
     */
    List allSprites = new ArrayList<>();

    /**
     * Handles to drop from the id maps. An update removes each one from spriteCacheB when
     * isComplete is true, and from spriteCache otherwise, then clears the list. The getExpired
     * accessors return this list itself, so entries that callers add through them are seen on the
     * next update.
     */
    List expiredList;

    /**
     * Origin for every range check: the local player's x and z, with y forced to 0. It is
     * refreshed at the start of each update and stays null until the first update that finds a
     * player transform.
     */
    Vector3 lastPosition;

    /**
     * True from a successful startSelection until an update retires the controller whose id equals
     * pendingId. While it is true, startSelection does nothing and selectTarget registers its new
     * controller without calling advance.
     */
    boolean selecting;

    /**
     * Selected target id, stored multiplied by -38820349 and read back multiplied by 2007413931.
     * Clearing writes 38820349, which is what selectTarget would store for id -1.
     */
    int activeHandle;

    /**
     * Controller playing for activeHandle, or null. startSelection resets it to idle, and
     * clearTarget and the update loops clear it together with the handle.
     */
    Mover activeSprite;

    /**
     * Stored multiplied by 620404717 and read multiplied by -1537042971. When selectTarget gets an
     * id equal to it, the new controller takes the Mode.TWO mask as its priority instead of the
     * KIND_SIX mask.
     */
    int selectedIndex;

    /**
     * pendingSent records that the type61 packet for pendingSprite has been sent. pendingSprite is
     * a kind1591 controller that selectPending creates without registering it, and selectTarget
     * adopts it once it is LOADED for the requested id.
     */
    boolean pendingSent;
    Mover pendingSprite;

    /**
     * Id of the controller started by startSelection, stored multiplied by 41386281 and compared
     * after multiplying by -1302418663. The update loops match ended controllers against it to end
     * the selection.
     */
    int pendingId;
    static final int MAX_SPRITES_LARGE = 16384, MAX_SPRITES_HUGE = 16384,
            MAX_SPRITES_MEDIUM = 8192, MAX_SPRITES_SMALL = 8192,
            MAX_SPRITES_TINY = 4096, MAX_SPRITES_MINI = 4096,
            NO_LIMIT = 0;

    /**
     * Maps a boxed Integer group id to an ItemListHolder. attachToGroup creates holders on demand,
     * the group methods act on every member, and an update takes an ended plain effect out of the
     * first holder that lists it.
     */
    HashMap groupMap;
    /**
     * One route listener for each positioned TargetMode, each built with this manager in the
     * constructor: ACTOR uses bufferListener, PLAYER uses loaderListener, NPC uses
     * clientStateListener and OBJECT uses fadeListener.
     */
    FalloffEvaluator clientStateListener;
    FalloffEvaluator bufferListener;
    FalloffEvaluator fadeListener;
    FalloffEvaluator loaderListener;

    /**
     * Multiplies getOwnValue of node id and of each parent up the chain, and returns 1.0 for an
     * unknown id. For example, own values 0.75, 1.0 and 0.2 going up the chain give 0.15.
     */
    float getMultiplierChain(int id) {
        AnimatedFloat animatedFloat = RendererFacade.getNodeFirst(id);

        float result = 1.0F;
        for (; animatedFloat != null; animatedFloat = animatedFloat.getParentLink(1214019777))
            result *= animatedFloat.getOwnValue(1526446236);


        return result;
    }

    /**
     * Builds a controller with the same steps as createSpriteFull, minus its trailing unused
     * argument. The controller is returned without registerSprite, advance or setCounter, which
     * spawnEffectAt applies to its own controllers.
     */
    public Mover createEffect(CameraResetter effectType, Object target, int id, int count, int alpha, int priority, TargetMode mode, float scale, float range, Vector3 position, int unused, int duration, boolean loop) {
        if (!initialized)
            return null;
        if (target == null)
            return null;
        // Out-of-range alpha is clamped, not rejected: 300 becomes 255 and -5 becomes 0. A
        // negative duration becomes 0, which the test below then turns into 255.
        alpha = Math.max(0, Math.min(alpha, 255));
        duration = Math.max(0, duration);
        // Only positioned modes compare position with lastPosition. A distance exactly equal to
        // range counts as out of range and yields null.
        if (TargetMode.NONE != mode) {
            if (!isWithinRange(lastPosition, position, range, 1870047501))
                return null;
        }
        if (duration <= 0)
            duration = 255;
        // Both fractions map 0..255 onto 0..1. For example, alpha 128 gives about 0.502, and the
        // default duration 255 gives 1.0.
        float alphaFraction = alpha / 255.0F, durationFraction = duration / 255.0F;
        ResourceHandle source = getOrLoadEffect(id, loop, 377083029);

        // Null when the pool has reached its cap and holds no RELEASED controller. By then the
        // handle may already have been created and cached.
        Mover controller = acquireSpriteB(source, (byte) 25);
        if (controller == null)
            return null;
        // The payload is the target, which need not be this manager. The update loops only process
        // controllers whose payload is this manager, which registerSprite sets.
        controller.setPayload(target, 16777472);
        controller.setDelay(priority, -1865002974);
        // Position, scale and range are set before the route. A mode outside the four listed keeps
        // those values but gets setAutoRun(false) and no listener.
        if (TargetMode.NONE != mode) {
            controller.setAutoRun(true, (byte) 0);
            controller.setRegionAlt(position, 1343609247);
            controller.setCurrentSpeed(scale, (short) 5261);
            controller.setBaseSpeed(range, (byte) -48);
            if (mode == TargetMode.ACTOR)
                controller.setRoute(bufferListener, 16777215);
            else if (TargetMode.PLAYER == mode)
                controller.setRoute(loaderListener, 16777215);
            else if (TargetMode.NPC == mode)
                controller.setRoute(clientStateListener, 16777215);
            else if (TargetMode.OBJECT == mode)
                controller.setRoute(fadeListener, 16777215);
            else
                controller.setAutoRun(false, (byte) 0);
        }
        controller.applyPosition(alphaFraction, 0, (byte) -16);
        // count splits into a repeat flag and a remaining count. For example, 3 gives (true, 2), 1
        // gives (false, 0), 0 gives (false, 0) and -1 gives (true, -1).
        controller.setFlags(count > 1 || count < 0, count > 0 ? count - 1 : count, 774229577);
        controller.setScaleChecked(durationFraction, -2129675068);
        controller.setTag(effectType, 506069717);
        return controller;
    }

    /**
     * Selects id as the target at full alpha, with no loop and no position, through selectTarget.
     */
    public void spawnEffect(int id) {
        spawnWithAlpha(id, 255, 2016595243);
    }

    /**
     * Takes effect only once: a second call, or a call after another initialize variant, changes
     * nothing. initialized is set last, so gated methods stay inert until the caches, the stream
     * setup and the node tree all exist.
     */
    public void initialize(int maxSprites, int cacheSize) {
        if (!initialized) {
            // Stored encoded. acquireSprite multiplies it back by the inverse to cap allSprites.
            this.maxSpriteCount = maxSprites * 1862747621;
            this.primaryCache = new LinkedCache(cacheSize, 100);
            this.secondaryCache = new LinkedCache(10);
            // Only primaryCache, the non-loop cache, reports evictions, to an
            // EmitterSourceEvictionListener bound to this manager.
            this.primaryCache.setListenerChecked(new EmitterSourceEvictionListener(this), (byte) -11);
            SoundPreset renderConfig = new SoundPreset(ScriptOpHandlers.firstInstance);
            BoundedCache.initStreamImpl(renderConfig, 1884290259);
            // Builds the node tree before initialized turns true. Its final getNodeFirst call
            // dereferences the KIND_SIX node that it has just drawn.
            this.loadDefaults(-1827107050);
            this.activeHandle = 38820349;
            this.initialized = true;
        }
    }

    /**
     * Plays entry index of the definition's effects for an actor that is active and on the local
     * player's plane. index must not be negative, because only the upper bound is checked.
     * ComponentLoader.localPlayer must be non-null.
     */
    public void playActorEffect(ModelDefinition definition, int index, SceneEntityBase actor) {
        if (definition != null && definition.partIds != null && index < definition.partIds.length && definition.partIds[index] != null && ComponentLoader.localPlayer.level == actor.level) {
            if (actor.isVisible((byte) 9)) {
                int packed = definition.partIds[index][0];
                // Unpacks the first entry: bits 8 and up hold the sprite id, bits 5 to 7 the
                // layer, and bits 0 to 4 the type. For 4660 (0x1234) that is sprite 18, layer 1,
                // type 20.
                int spriteId = packed >> 8, layer = packed >> 5 & 7, type = packed & 31;

                if (definition.partIds[index].length > 1) {
                    // Each entry is equally likely. A pick of 0 keeps the unpacked id, while any
                    // other pick uses that raw entry as the sprite id. Layer and type still come
                    // from entry 0.
                    int pick = (int) (Math.random() * definition.partIds[index].length);
                    if (pick > 0)
                        spriteId = definition.partIds[index][pick];
                }

                int scaleValue = 256;
                // The scale falls in [scaleX, scaleY) and defaults to 256. Both arrays, and
                // opacities, must be at least index+1 long whenever they are present.
                if (definition.scaleX != null && definition.scaleY != null)
                    scaleValue = (int) (Math.random() * (definition.scaleY[index] - definition.scaleX[index])) + definition.scaleX[index];

                // Per-index opacity, or 255 when the definition has no opacities.
                int alphaValue = definition.opacities == null ? 255 : definition.opacities[index];
                // Type 0 plays only for the local player, in NONE mode, so it gets no range
                // check and no world position.
                if (type == 0) {
                    if (ComponentLoader.localPlayer == actor)
                        spawnEffectAt(CameraResetter.kind1593, spriteId, layer, alphaValue, SlotKind.KIND_FIVE.getMaskChecked(1935236865), TargetMode.NONE, 0.0F, 0.0F, null, actor.level, scaleValue, 0, 885995795);
                } else {
                    // Effects on the local player depend on settings.stats, and effects on other
                    // actors on settings.sounds. A value of 0 drops the effect before anything is
                    // spawned.
                    if (actor == ComponentLoader.localPlayer) {
                        if (ClientState.settings.stats.getValue((byte) 8) == 0)
                            return;
                    } else if (ClientState.settings.sounds.getState((byte) 92) == 0) {
                        return;
                    }
                    // rotation, read through its multiplier, is a percentage applied to alpha. It
                    // applies only when the actor's value is non-zero and differs from both the
                    // local player's turn rate and serverOffset. For example, alpha 200 at 50
                    // gives 100, and at 150 gives 300, which is clamped to 255.
                    if (definition.rotation * -867079851 != -1) {
                        int targetVal = 0;
                        // Only these three actor types supply a value. Any other actor keeps 0,
                        // which skips the scaling.
                        if (actor instanceof ActorBase) {
                            targetVal = ((ActorBase) actor).getTurnRate((byte) 4);
                        } else if (actor instanceof AnimatedEntity) {
                            targetVal = ((AnimatedEntity) actor).getPriority((byte) -108);
                        } else if (actor instanceof Projectile)
                            targetVal = ((Projectile) actor).getDurationAt(1827415977);

                        if (targetVal != 0
                                && targetVal != ComponentLoader.localPlayer.getTurnRate((byte) 4)
                                && client.serverOffset * -44410303 != targetVal) {
                            alphaValue = alphaValue * (definition.rotation * -867079851) / 100;
                            if (alphaValue < 0)
                                alphaValue = 0;
                            else if (alphaValue > 255)
                                alphaValue = 255;
                        }
                    }
                    Vector3 pos = actor.getTransform().translation;
                    // Shifts back half a tile, then snaps to the corner of a 512-unit tile. For
                    // example, x 1000 gives (1000-256)>>9 = 1, so 512. x 100 gives -156>>9 = -1,
                    // so -512, because the shift rounds toward negative infinity.
                    int tileX = ((int) pos.x - 256) >> 9, tileY = ((int) pos.z - 256) >> 9;
                    Vector3 tilePos = new Vector3(tileX << 9, 0.0F, tileY << 9);

                    // Moves the level into the top byte, so level 2 gives 33554432.
                    int planeBits = actor.level << 24;

                    // The arguments bind by position: layer becomes the repeat count, alphaValue
                    // the alpha (clamped to 0..255), the ColorSet value the priority, and
                    // scaleValue the duration. The range is type<<9, so type 3 gives 1536. Other
                    // actors use NPC mode and are range-checked against lastPosition.
                    spawnEffectAt(CameraResetter.kind1600, spriteId, layer, alphaValue, SlotKind.KIND_ONE.getMaskChecked(1791340272),
                            actor != ComponentLoader.localPlayer ? TargetMode.NPC : TargetMode.NONE,
                            0.0F, type << 9, tilePos, planeBits, scaleValue, 0, 885995795);
                }
            }
        }
    }

    /**
     * Builds one route listener per positioned mode, each bound to this manager. The caches stay
     * null until an initialize variant runs.
     */
    public SoundEmitterManager() {
        this.spriteCache = new HashMap<>();
        this.spriteCacheB = new HashMap<>();
        this.expiredList = new ArrayList<>();
        this.groupMap = new HashMap<>();
        this.pendingSprite = null;
        this.pendingSent = false;
        this.clientStateListener = new FollowModeListener(this);
        this.bufferListener = new SteeringBehaviour(this);
        this.fadeListener = new FadeInterpolator(this);
        this.loaderListener = new ClientStateController(this);
    }

    /**
     * Selects id with sub as the alpha, no loop and no position. selectTarget ignores the call
     * while that id is already selected.
     */
    public void selectTargetDefault(int id, int sub) {
        selectTarget(id, sub, false, 0, 0, 0, 0, 0, -1630583387);
    }

    /**
     * Per-tick pass, which does nothing before initialization. lastPosition is refreshed before
     * any controller is ticked, cached handles are notified before expired ones are pruned, and
     * the pending announcement runs before ended controllers are retired.
     */
    public void updateEffects(byte unused) {
        if (initialized) {
            CacheFlusher.releaseActiveSession(-1913589372);

            if (ComponentLoader.localPlayer != null
                    && ComponentLoader.localPlayer.getTransform() != null) {
                // Created on first use so that range checks have an origin. The player's height is
                // not copied.
                if (lastPosition == null)
                    lastPosition = new Vector3();
                lastPosition.x = ComponentLoader.localPlayer.getTransform().translation.x;
                lastPosition.y = 0.0F;
                lastPosition.z = ComponentLoader.localPlayer.getTransform().translation.z;
            }

            // Every cached handle, loop or not, gets markReadyAndNotify each tick, whether or not
            // any controller uses it.
            Iterator iterator = spriteCache.values().iterator();
            while (iterator.hasNext()){
                ResourceHandle source = (ResourceHandle) iterator.next();
                source.markReadyAndNotify(-471962425);
            }

            iterator = spriteCacheB.values().iterator();
            while (iterator.hasNext()){
                ResourceHandle source = (ResourceHandle) iterator.next();
                source.markReadyAndNotify(-1295468828);
            }

            // isComplete picks the map: true removes the id from spriteCacheB, false from
            // spriteCache. Removing an id that the chosen map does not hold changes nothing.
            iterator = expiredList.iterator();
            while (iterator.hasNext()){
                ResourceHandle source = (ResourceHandle) iterator.next();
                if (source.isComplete(-1423290732))
                    spriteCacheB.remove(source.getId((byte) 6));
                else
                    spriteCache.remove(source.getId((byte) 17));
            }

            // Cleared after pruning, so each queued handle is handled in one update only.
            expiredList.clear();
            // Sends PACKET_SELECT for the pending sprite once it reaches LOADED. pendingSent
            // blocks a resend on later ticks until the pending sprite is replaced or ends.
            if (pendingSprite != null && pendingSprite.getState((byte) -112) == PlaybackState.LOADED && !pendingSent && client.gameConnection.cipher != null
                    && ListenerAdapter.isSpecialType(-990390625 * client.gameState, (byte) -25)) {
                OutgoingPacket packet =
                        RenderTarget.createPacket(OutgoingPacketType.type61, client.gameConnection.cipher, -552053321);

                // The packet carries the pending target's id, written as a smart value.
                packet.buffer.writeSmart(pendingSprite.getTarget((byte) -2).getId((byte) 67), (byte) -67);
                client.gameConnection.pushSegment(packet, 1850843900);
                pendingSent = true;
            }

            // Walks the whole pool, so counters and movement advance for every pooled controller.
            // Only controllers whose payload is this manager are examined further.
            iterator = allSprites.iterator();
            while (iterator.hasNext()){
                Mover controller = (Mover) iterator.next();
                controller.decrementCounter((byte) -5);
                controller.tickMovementChecked(-1222363216);
                PlaybackState state = controller.getState((byte) -20);
                if (controller.fetchPayload((byte) 120) == this) {
                    // A live controller that is not FADING_OUT and carries the KIND_SIX mask as
                    // its delay gets beginMove(150) once the KIND_SIX chain multiplier falls to
                    // 1.0E-4 or below. It then gets it again on every later tick while that holds.
                    if (state != PlaybackState.STOPPED && state != PlaybackState.FINISHED) {
                        if (controller.getState((byte) -29) != PlaybackState.FADING_OUT) {
                            if (controller.getDelay((byte) 0) == SlotKind.KIND_SIX.getMaskChecked(1722413962)) {
                                boolean active = getChainMultiplier(SlotKind.KIND_SIX.getMaskChecked(2004108444), (byte) 49) > 1.0E-4F;
                                if (!active)
                                    controller.beginMove(150, -1516325787);
                            }
                        }
                    } else {
                        // Ended controllers tagged neither kind1591 nor kind1592 are plain
                        // effects. Each is taken out of the first group that lists it, stopped and
                        // unregistered. The break limits removal to one holder.
                        if (controller.readTag(902307906) != CameraResetter.kind1591 && controller.readTag(1665598567) != CameraResetter.kind1592) {
                            Iterator keyIterator = groupMap.keySet().iterator();

                            while (keyIterator.hasNext()) {
                                int groupId = (Integer) keyIterator.next();
                                ItemListHolder holder = (ItemListHolder) groupMap.get(groupId);
                                if (holder.getItemsByIndex(-1379515028).contains(controller)) {
                                    holder.removeItemIndexed(controller, 1865421180);
                                    break;
                                }
                            }

                            controller.stop(1270993021);
                            activeList.remove(controller);
                            continue;
                        }

                        // An ended pending sprite clears both pending fields. selectPending can
                        // then install a new one, and the next one is announced once it is LOADED.
                        if (controller == pendingSprite) {
                            pendingSent = false;
                            pendingSprite = null;
                            controller.stop(1270993021);
                            activeList.remove(controller);
                            continue;
                        }

                        // From here on the ended controller is tagged kind1591 or kind1592.
                        int id = controller.getTarget((byte) -2).getId((byte) 31);

                        // Unlike the 1.0E-4 threshold above, any positive chain value counts as
                        // active here.
                        boolean active = getChainMultiplier(SlotKind.KIND_SIX.getMaskChecked(1777800116), (byte) 106) > 0.0F;
                        // Outside a selection, an ended controller under an active KIND_SIX chain
                        // is stopped and unregistered. If it was the selected target, the server
                        // also gets the type88 packet and activeHandle is cleared.
                        if (!selecting && active) {
                            if (id == 2007413931 * activeHandle) {
                                sendRemove(id, -1001410094);
                                activeHandle = 38820349;
                            }

                            controller.stop(1270993021);
                            activeList.remove(controller);
                            continue;
                        }

                        // The controller started by startSelection has ended, so the selection
                        // stops. The first kind1591 controller for the current activeHandle that
                        // is STOPPED, ATTACHED, REQUESTED or LOADED is resumed: cancelAll if it is
                        // STOPPED, advance otherwise.
                        if (-1302418663 * pendingId == id) {
                            pendingId = -41386281;
                            selecting = false;
                            controller.stop(1270993021);
                            activeList.remove(controller);
                            Iterator otherIterator = allSprites.iterator();
                            while (otherIterator.hasNext()){
                                Mover other = (Mover) otherIterator.next();
                                if (other.readTag(1987284688) == CameraResetter.kind1591) {
                                    int otherId = other.getTarget((byte) -2).getId((byte) 47);
                                    if (activeHandle * 2007413931 == otherId && (other.getState((byte) -118) == PlaybackState.STOPPED
                                            || other.getState((byte) -106) == PlaybackState.ATTACHED || other.getState((byte) -47) == PlaybackState.REQUESTED || other.getState((byte) -2) == PlaybackState.LOADED)) {
                                        if (other.getState((byte) -56) == PlaybackState.STOPPED)
                                            other.cancelAll(2134447748);
                                        else
                                            other.advance((byte) 119);
                                        break;
                                    }
                                }
                            }
                            continue;
                        }

                        // When active is true here, selecting is true, because the case without a
                        // selection continued above. The controller for activeHandle is kept, and
                        // any other is stopped and unregistered.
                        if (active) {
                            if (!selecting || id != 2007413931 * activeHandle) {
                                controller.stop(1270993021);
                                activeList.remove(controller);
                            }
                            if (!selecting && id == activeHandle * 2007413931) {
                                activeHandle = 38820349;
                                activeSprite = null;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Only forwards to RendererFacade.shutdown. The manager's own fields, caches and initialized
     * flag are left as they are.
     */
    public void flushCache(byte unused) {
        RendererFacade.shutdown();
    }

    /**
     * A null controller is ignored. The holder for groupId is created on first use. A controller
     * the holder already has keeps its counter, while a new one gets setCounter(delay, true)
     * before it is pushed.
     */
    public void attachToGroup(Mover controller, int groupId, int delay, int unused) {
        if (controller != null) {
            ItemListHolder holder = (ItemListHolder) groupMap.get(groupId);
            if (holder == null) {
                holder = new ItemListHolder(this);
                groupMap.put(groupId, holder);
            }
            if (!holder.containsItemFlagged(controller, (byte) 27)) {
                controller.setCounter(delay, true, 2113737012);
                holder.pushItem(controller, -1299484335);
            }
        }
    }

    /**
     * Calls advance on each member whose counter is no longer active and leaves delayed members
     * waiting. An unknown group id does nothing.
     */
    public void finishGroup(int groupId, int unused) {
        ItemListHolder holder = (ItemListHolder) groupMap.get(groupId);
        if (holder != null) {
            List items = holder.getItemsByIndex(-1766320394);

            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                Mover controller = (Mover) iterator.next();
                if (!controller.isCounterActive(274701730))
                    controller.advance((byte) 53);
            }

        }
    }

    /**
     * Calls beginMove(50) on every member of the group, whatever its state. An unknown group id
     * does nothing.
     */
    public void dimGroup(int groupId, byte unused) {
        ItemListHolder holder = (ItemListHolder) groupMap.get(groupId);
        if (holder != null) {
            List items = holder.getItemsByIndex(-519113934);

            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                Mover controller = (Mover) iterator.next();
                controller.beginMove(50, -1516325787);
            }

        }
    }

    /**
     * Calls checkArrival on each member, the same call that selectPending and selectTarget make on
     * controllers they do not start yet.
     */
    public void resetGroup(int groupId, int unused) {
        ItemListHolder holder = (ItemListHolder) groupMap.get(groupId);
        if (holder != null) {
            List items = holder.getItemsByIndex(-1439976980);

            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                Mover controller = (Mover) iterator.next();
                controller.checkArrival(-1419321889);
            }

        }
    }

    /**
     * Registers the nodes that the multiplier chains walk. Each drawFirst call takes a node mask,
     * its parent's mask, a float and an optional source object. The five source-backed nodes hang
     * under Mode.THREE, and the order puts each parent ahead of any node that names it: Mode.FOUR
     * comes before KIND_SIX, Mode.FIVE before KIND_FOUR, and KIND_NINE before KIND_TWO and
     * KIND_EIGHT.
     */
    void loadDefaults(int unused) {
        StringSizer channelReader = new StringSizer(this);
        AmbientColorSource scaleModifier = new AmbientColorSource(this);
        ColourComponents colourComponents = new ColourComponents(this);
        MinimapRenderer2 lightLevels = new MinimapRenderer2(this);
        FogColorSource collisionUtil = new FogColorSource(this);
        RendererFacade.drawFirst(Mode.ONE.bitmask(-1177912100), Mode.THREE.bitmask(-2090643819), 0.2F, channelReader);
        RendererFacade.drawFirst(Mode.FOUR.bitmask(-1654286649), Mode.THREE.bitmask(-1075752266), 1.0F, scaleModifier);
        RendererFacade.drawFirst(Mode.TWO.bitmask(-1146836973), Mode.THREE.bitmask(-1613817806), 1.0F, colourComponents);
        RendererFacade.drawFirst(Mode.ZERO.bitmask(-1729828067), Mode.THREE.bitmask(-1817005773), 0.8F, lightLevels);
        RendererFacade.drawFirst(Mode.FIVE.bitmask(-1179702860), Mode.THREE.bitmask(-1716338179), 1.0F, collisionUtil);
        RendererFacade.drawFirst(SlotKind.KIND_SIX.getMaskChecked(1740644899), Mode.FOUR.bitmask(-1569239664), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_FOUR.getMaskChecked(1872687155), Mode.FIVE.bitmask(-2136521972), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_THREE.getMaskChecked(1847386834), Mode.ONE.bitmask(-1595376229), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_FIVE.getMaskChecked(2060494479), Mode.ONE.bitmask(-1359188999), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_ONE.getMaskChecked(1885687892), Mode.ONE.bitmask(-1087363275), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_ZERO.getMaskChecked(1937122159), Mode.ONE.bitmask(-1375408954), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_SEVEN.getMaskChecked(2120755856), Mode.ONE.bitmask(-428830843), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_NINE.getMaskChecked(1707626385), Mode.ZERO.bitmask(-1503051463), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_TWO.getMaskChecked(2016302118), SlotKind.KIND_NINE.getMaskChecked(1909522984), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_EIGHT.getMaskChecked(2091453732), SlotKind.KIND_NINE.getMaskChecked(1776075676), 1.0F, null);
        // The KIND_SIX node, whose mask selection and target controllers carry as their priority,
        // is given a timed target of 0.75. The call dereferences the node, so it relies on the
        // KIND_SIX drawFirst above.
        RendererFacade.getNodeFirst(SlotKind.KIND_SIX.getMaskChecked(2023728259)).setTargetValueTimed(0.75F, 1396371853);
    }

    /**
     * Returns expiredList itself, whatever the id. Handles added to it are pruned from the id maps
     * on the next update.
     */
    List getExpiredEffects(int id) {
        return expiredList;
    }

    /**
     * scale is a fraction over 65536, since 1.5258789E-5 is 1/65536: 65536 gives 1.0 and 32768
     * gives 0.5. An id with no node is ignored.
     */
    public void setLayerScale(int id, int scale, int unused) {
        AnimatedFloat animatedFloat = RendererFacade.getNodeFirst(id);
        if (animatedFloat != null) {
            float value = scale * 1.5258789E-5F;
            animatedFloat.setTargetValueTimed(value, -205582372);
        }
    }

    /**
     * Compares each registered controller's delay, which createSpriteFull sets from its priority
     * argument, with id through areConnected. Each match gets beginMove(50).
     */
    public void fadeMatching(int id, int unused) {
        Iterator iterator = activeList.iterator();
        while (iterator.hasNext()) {
            Mover controller = (Mover) iterator.next();
            int controllerType = controller.getDelay((byte) 0);
            boolean matches = AbstractStreamDecoder.areConnected(controllerType, id, -1896693939);
            if (matches)
                controller.beginMove(50, -1516325787);
        }
    }

    public void startSelection(int id, int count) {
        // Refused before initialization, while a selection is running, for count 0 and for id -1.
        if (initialized && !selecting && count != 0 && -1 != id) {
            if (!selecting && activeSprite != null)
                activeSprite.resetToIdle((byte) 7);
            // Uses NONE mode, so there is no range check. Here count is the alpha (clamped to
            // 0..255), and the priority is the ETA value.
            Mover controller = createSpriteFull(CameraResetter.kind1592, this, id, 0, count, SlotKind.KIND_SIX.getMaskChecked(1747376680), TargetMode.NONE, 0.0F, 0.0F, null, 0, 255, true, 1041325559);
            if (controller != null) {
                // Started at once and registered. An update ends the selection when this
                // controller stops or finishes and its id matches pendingId.
                controller.advance((byte) 66);
                registerSprite(controller, (byte) 111);
                selecting = true;
                pendingId = id * 41386281;
            }
        }
    }

    /**
     * Passes each id to removeId in array order. A null array or an uninitialized manager does
     * nothing.
     */
    void removeIds(int[] ids, byte unused) {
        if (initialized && ids != null) {
            int[] idArray = ids;
            for (int index = 0; index < idArray.length; ++index) {
                int id = idArray[index];
                removeId(id, -1840351460);
            }
        }
    }

    /**
     * Calls beginMove(500) on kind1591 controllers in list order until one matches activeHandle.
     * That one also triggers the type88 packet and ends the scan, so later ones are left alone.
     * The selection is cleared even when nothing matched.
     */
    public void clearTarget(byte unused) {
        Iterator iterator = activeList.iterator();
        while (iterator.hasNext()) {
            Mover controller = (Mover) iterator.next();
            if (controller.readTag(1800380757) != CameraResetter.kind1591)
                continue;
            controller.beginMove(500, -1516325787);
            if (controller.getTarget((byte) -2).getId((byte) 4) == activeHandle * 2007413931) {
                sendRemove(2007413931 * activeHandle, -1574648306);
                break;
            }
        }
        activeSprite = null;
        activeHandle = 38820349;
    }

    Vector3 getLastPosition() {
        return lastPosition;
    }

    /**
     * Returns the handle when lookupEffectB finds one. Otherwise it creates one with a new
     * RequestRouter, from the effect archive for loop ids or the drawable archive for the rest,
     * and stores it in spriteCacheB or spriteCache. New handles are not put into the LinkedCaches
     * here.
     */
    ResourceHandle getOrLoadEffect(int id, boolean loop, int unused) {
        if (!initialized) {
            return null;
        }
        ResourceHandle source = lookupEffectB(id, loop, -1648940663);
        if (source == null) {
            RequestRouter loader = new RequestRouter(this);
            source = TileFlagMap.createDrawable(loop ? ArchiveSlots.effectArchive : ArchiveSlots.drawableArchive, id, loader, loop, tertiaryCache, (byte) 4);
            if (loop) {
                spriteCacheB.put(id, source);
            } else {
                spriteCache.put(id, source);
            }
        }

        return source;
    }

    /**
     * Like playActorEffect without an actor: it is not tied to any plane and always plays in
     * NONE mode. index must not be negative.
     */
    public void playRandomEffect(ModelDefinition definition, int index) {
        if (definition != null && definition.partIds != null && index < definition.partIds.length && definition.partIds[index] != null) {
            int packed = definition.partIds[index][0];
            int spriteId = packed >> 8, layer = packed >> 5 & 7;

            if (definition.partIds[index].length > 1) {
                int pick = (int) (Math.random() * definition.partIds[index].length);
                if (pick > 0)
                    spriteId = definition.partIds[index][pick];
            }

            int scaleValue = 256;
            if (definition.scaleX != null && definition.scaleY != null)
                scaleValue = (int) (definition.scaleX[index] + Math.random() * (definition.scaleY[index] - definition.scaleX[index]));

            int alphaValue = definition.opacities == null ? 255 : definition.opacities[index];
            spawnEffectAt(CameraResetter.kind1600, spriteId, layer, alphaValue, SlotKind.KIND_ONE.getMaskChecked(2046458316),
                    TargetMode.NONE, 0.0F, 0.0F, null, 0, scaleValue, 0, 885995795);
        }
    }

    /**
     * Setting the payload to this manager is what lets the update loops retire the controller. The
     * append does not check for an existing entry.
     */
    public void registerSprite(Mover controller, byte unused) {
        controller.setPayload(this, 16777472);
        activeList.add(controller);
    }

    /**
     * The comparison is strict: a distance equal to range is out of range, so range 0 rejects
     * every position.
     */
    boolean isWithinRange(Vector3 from, Vector3 to, float range, int unused) {
        Vector3 delta = Vector3.difference(to, from);
        if (delta.lengthAltOne() >= range)
            return false;
        return true;
    }

    /**
     * Same setup as initialize. Whichever variant runs first wins, and later calls change nothing.
     */
    public void initWithSize(int maxSprites, int cacheSize, byte unused) {
        if (!initialized) {
            this.maxSpriteCount = maxSprites * 1862747621;
            this.primaryCache = new LinkedCache(cacheSize, 100);
            this.secondaryCache = new LinkedCache(10);
            this.primaryCache.setListenerChecked(new EmitterSourceEvictionListener(this), (byte) 7);
            SoundPreset renderConfig = new SoundPreset(ScriptOpHandlers.firstInstance);
            BoundedCache.initStreamImpl(renderConfig, 2053971465);
            this.loadDefaults(-1827107050);
            this.activeHandle = 38820349;
            this.initialized = true;
        }
    }

    /**
     * Arguments pass on by position: layer fills createSpriteFull's count, priority its alpha,
     * alpha its priority, duration its scale, planeBits its reserved slot and intensity its
     * duration. delay 0 starts the controller at once, and any other value sets a countdown
     * through setCounter(delay, false).
     */
    public void spawnEffectAt(CameraResetter type, int id, int layer, int priority, int alpha, TargetMode mode, float duration, float range, Vector3 position, int planeBits, int intensity, int delay, int unused) {
        if (initialized) {
            Mover controller = createSpriteFull(type, this, id, layer, priority, alpha, mode, duration, range, position, planeBits, intensity, false, 1673159687);
            if (controller != null) {
                if (delay == 0)
                    controller.advance((byte) 123);
                else
                    controller.setCounter(delay, false, 2113737012);
                registerSprite(controller, (byte) 111);
            }
        }
    }

    public void selectPending(int id, int count, int unused) {
        // Nothing changes when id is already the selected target.
        if (id != 2007413931 * activeHandle) {
            if (pendingSprite != null) {
                // The previous pending sprite gets beginMove(0) and is registered, so the update
                // loops retire it like other ended controllers.
                pendingSprite.beginMove(0, -1516325787);
                registerSprite(pendingSprite, (byte) 30);
                pendingSprite = null;
            }
            // The new pending sprite is not registered here. selectTarget adopts it if it is still
            // LOADED when that id is selected.
            Mover controller = createSpriteFull(CameraResetter.kind1591, this, id, 0, count, SlotKind.KIND_SIX.getMaskChecked(1859430548), TargetMode.NONE, 0.0F, 0.0F, null, 0, 255, true, 2103357918);
            if (controller != null) {
                controller.checkArrival(-1419321889);
                pendingSprite = controller;
            }
            // Reset so that updateEffects announces the new pending sprite once it reaches
            // LOADED.
            pendingSent = false;
        }
    }

    /**
     * Same strict test as isWithinRange.
     */
    boolean isInRange(Vector3 from, Vector3 to, float range) {
        Vector3 delta = Vector3.difference(to, from);

        if (delta.lengthAltOne() >= range) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Encodes index, and getCurrentIndex reads it back with the inverse multiplier.
     */
    public void setCurrentIndex(int index, byte unused) {
        selectedIndex = index * 620404717;
    }

    public int getCurrentIndex(int unused) {
        return -1537042971 * selectedIndex;
    }

    /**
     * Writes id as a smart into a type88 packet. Without a cipher, or when isSpecialType rejects
     * the game state, nothing is sent and nothing is queued for later.
     */
    void sendRemove(int id, int unused) {
        if (client.gameConnection.cipher != null && ListenerAdapter.isSpecialType(client.gameState * -990390625, (byte) 38)) {
            OutgoingPacket packet =
                    RenderTarget.createPacket(OutgoingPacketType.type88, client.gameConnection.cipher, -391374945);
            packet.buffer.writeSmart(id, (byte) -37);
            client.gameConnection.pushSegment(packet, 1278195555);
        }
    }

    /**
     * Selects id at full alpha, like spawnEffect.
     */
    public void spawnEffectId(int id, byte unused) {
        spawnWithAlpha(id, 255, 2016595243);
    }

    /**
     * Same as dimGroup: beginMove(50) on every member.
     */
    public void dimGroupA(int groupId) {
        ItemListHolder holder = (ItemListHolder) groupMap.get(groupId);
        if (holder != null) {
            List items = holder.getItemsByIndex(1120205898);


            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                Mover controller = (Mover) iterator.next();
                controller.beginMove(50, -1516325787);
            }

        }
    }

    /**
     * Reads activeHandle back through its inverse multiplier.
     */
    public int getActiveHandle(int unused) {
        return activeHandle * 2007413931;
    }

    /**
     * Returns the first registered ACTIVE sprite in PLAYING state, or null.
     */
    Mover findActiveSprite(byte unused) {
        Iterator iterator = activeList.iterator();
        Mover controller;

        do {
            if (!iterator.hasNext())
                return null;

            controller = (Mover) iterator.next();
        } while (controller.readTag(410223505) != CameraResetter.kind1591
                || controller.getState((byte) -55) != PlaybackState.PLAYING);

        return controller;
    }

    /**
     * Selects id at full alpha, like spawnEffect.
     */
    public void spawnEffectDefault(int id) {
        spawnWithAlpha(id, 255, 2016595243);
    }

    /**
     * Same guards and steps as startSelection: the current target is reset to idle, then a
     * kind1592 controller starts and selecting turns true.
     */
    public void startSelectionOnce(int id, int count, int unused) {
        if (initialized && !selecting && count != 0 && -1 != id) {
            if (!selecting && activeSprite != null) {
                activeSprite.resetToIdle((byte) 58);
            }

            Mover controller = createSpriteFull(CameraResetter.kind1592, this, id, 0, count, SlotKind.KIND_SIX.getMaskChecked(2052218904), TargetMode.NONE,
                    0.0F, 0.0F, null, 0, 255, true, 1374576558);
            if (controller != null) {
                controller.advance((byte) 24);
                registerSprite(controller, (byte) 41);
                selecting = true;
                pendingId = id * 41386281;
            }
        }
    }

    /**
     * Same steps as playActorEffect, with its preconditions: index must not be negative and
     * ComponentLoader.localPlayer must be non-null.
     */
    public void playActorEffectSized(ModelDefinition definition, int index, SceneEntityBase actor, int unused) {
        if (definition != null && definition.partIds != null && index < definition.partIds.length && definition.partIds[index] != null && ComponentLoader.localPlayer.level == actor.level) {
            if (actor.isVisible((byte) 9)) {
                int packed = definition.partIds[index][0];
                int spriteId = packed >> 8, layer = packed >> 5 & 7, type = packed & 31;

                if (definition.partIds[index].length > 1) {
                    int pick = (int) (Math.random() * definition.partIds[index].length);
                    if (pick > 0)
                        spriteId = definition.partIds[index][pick];
                }

                int scaleValue = 256;
                if (definition.scaleX != null && definition.scaleY != null)
                    scaleValue = (int) (Math.random() * (definition.scaleY[index] - definition.scaleX[index])) + definition.scaleX[index];

                int alphaValue = definition.opacities == null ? 255 : definition.opacities[index];
                if (type == 0) {
                    if (ComponentLoader.localPlayer == actor)
                        spawnEffectAt(CameraResetter.kind1593, spriteId, layer, alphaValue, SlotKind.KIND_FIVE.getMaskChecked(1750424510), TargetMode.NONE, 0.0F, 0.0F, null, actor.level, scaleValue, 0, 885995795);
                } else {
                    if (actor == ComponentLoader.localPlayer) {
                        if (ClientState.settings.stats.getValue((byte) 29) == 0) {
                            return;
                        }
                    } else if (ClientState.settings.sounds.getState((byte) 123) == 0)
                        return;

                    if (definition.rotation * -867079851 != -1) {
                        int targetVal = 0;
                        if (actor instanceof ActorBase)
                            targetVal = ((ActorBase) actor).getTurnRate((byte) 4);
                        else if (actor instanceof AnimatedEntity)
                            targetVal = ((AnimatedEntity) actor).getPriority((byte) -21);
                        else if (actor instanceof Projectile)
                            targetVal = ((Projectile) actor).getDurationAt(1827415977);

                        if (targetVal != 0
                                && targetVal != ComponentLoader.localPlayer.getTurnRate((byte) 4)
                                && client.serverOffset * -44410303 != targetVal) {
                            alphaValue = alphaValue * (definition.rotation * -867079851) / 100;
                            if (alphaValue < 0)
                                alphaValue = 0;
                            else if (alphaValue > 255)
                                alphaValue = 255;
                        }
                    }
                    // Same tile snap as playActorEffect: subtract half a tile, shift right by 9,
                    // then shift back left.
                    Vector3 pos = actor.getTransform().translation;
                    int tileX = ((int) pos.x - 256) >> 9, tileY = ((int) pos.z - 256) >> 9;
                    Vector3 tilePos = new Vector3(tileX << 9, 0.0F, tileY << 9);

                    int planeBits = actor.level << 24;

                    spawnEffectAt(CameraResetter.kind1600, spriteId, layer, alphaValue, SlotKind.KIND_ONE.getMaskChecked(2083871152),
                            actor != ComponentLoader.localPlayer ? TargetMode.NPC : TargetMode.NONE,
                            0.0F, type << 9, tilePos, planeBits, scaleValue, 0, 885995795);
                }
            }
        }
    }

    /**
     * Same as playRandomEffect. The scale adds a random part of the span to scaleX, the same range
     * as the other form, and equal bounds give exactly scaleX.
     */
    public void playRandomEffectAt(ModelDefinition definition, int index, int unused) {
        if (definition != null && definition.partIds != null && index < definition.partIds.length && definition.partIds[index] != null) {
            int packed = definition.partIds[index][0];
            int spriteId = packed >> 8, layer = packed >> 5 & 7;

            if (definition.partIds[index].length > 1) {
                int pick = (int) (Math.random() * definition.partIds[index].length);
                if (pick > 0)
                    spriteId = definition.partIds[index][pick];
            }

            int scaleValue = 256;
            if (definition.scaleX != null && definition.scaleY != null)
                scaleValue = (int) (definition.scaleX[index] + Math.random() * (definition.scaleY[index] - definition.scaleX[index]));

            int alphaValue = definition.opacities == null ? 255 : definition.opacities[index];
            spawnEffectAt(CameraResetter.kind1600, spriteId, layer, alphaValue, SlotKind.KIND_ONE.getMaskChecked(2137946339),
                    TargetMode.NONE, 0.0F, 0.0F, null, 0, scaleValue, 0, 885995795);
        }
    }

    /**
     * Returns activeList itself, so changes made through it affect the registered controllers.
     */
    List getSprites() {
        return activeList;
    }

    /**
     * Returns expiredList itself.
     */
    List getExpiredList() {
        return expiredList;
    }

    List getExpiredListB() {
        return expiredList;
    }

    List getExpiredListC() {
        return expiredList;
    }

    /**
     * Builds the same type88 packet as sendRemove, under the same connection and game-state
     * checks.
     */
    void sendSelect(int id) {
        if (client.gameConnection.cipher != null
                && ListenerAdapter.isSpecialType(client.gameState * -990390625, (byte) 68)) {
            OutgoingPacket packet =
                    RenderTarget.createPacket(OutgoingPacketType.type88, client.gameConnection.cipher, 1941198135);
            packet.buffer.writeSmart(id, (byte) -33);
            client.gameConnection.pushSegment(packet, 1955424310);
        }

    }

    /**
     * primaryCache, the non-loop lookup cache.
     */
    LinkedCache getCacheA() {
        return primaryCache;
    }

    /**
     * secondaryCache, the loop lookup cache, which getCacheC and getCacheD also return.
     */
    LinkedCache getCacheB() {
        return secondaryCache;
    }

    LinkedCache getCacheC() {
        return secondaryCache;
    }

    /**
     * Same product as getMultiplierChain. The update loops compare it for the KIND_SIX node
     * against 1.0E-4 and against 0.
     */
    float getChainMultiplier(int id, byte unused) {
        AnimatedFloat animatedFloat = RendererFacade.getNodeFirst(id);
        float result = 1.0F;
        for (; animatedFloat != null; animatedFloat = animatedFloat.getParentLink(-1185316028))
            result *= animatedFloat.getOwnValue(782368584);
        return result;
    }

    /**
     * Same setup as initialize.
     */
    public void initSized(int maxSprites, int cacheSize) {
        if (!initialized) {
            this.maxSpriteCount = maxSprites * 1862747621;
            this.primaryCache = new LinkedCache(cacheSize, 100);
            this.secondaryCache = new LinkedCache(10);
            this.primaryCache.setListenerChecked(new EmitterSourceEvictionListener(this), (byte) 37);
            SoundPreset renderConfig = new SoundPreset(ScriptOpHandlers.firstInstance);
            BoundedCache.initStreamImpl(renderConfig, 2099042692);
            this.loadDefaults(-1827107050);
            this.activeHandle = 38820349;
            this.initialized = true;
        }
    }

    /**
     * Selects id with the given alpha, no loop and no position.
     */
    public void spawnWithAlpha(int id, int alpha, int unused) {
        selectTarget(id, alpha, false, 0, 0, 0, 0, 0, 943700690);
    }

    /**
     * Same per-tick pass as updateEffects, step for step. Calling both in one tick advances every
     * pooled controller's counter and movement twice.
     */
    public void updateAll() {
        if (initialized) {
            CacheFlusher.releaseActiveSession(-1913589372);

            if (ComponentLoader.localPlayer != null
                    && ComponentLoader.localPlayer.getTransform() != null) {
                if (lastPosition == null)
                    lastPosition = new Vector3();
                lastPosition.x = ComponentLoader.localPlayer.getTransform().translation.x;
                lastPosition.y = 0.0F;
                lastPosition.z = ComponentLoader.localPlayer.getTransform().translation.z;
            }

            Iterator iterator = spriteCache.values().iterator();
            while (iterator.hasNext()){
                ResourceHandle source = (ResourceHandle) iterator.next();
                source.markReadyAndNotify(-2070768308);
            }

            iterator = spriteCacheB.values().iterator();
            while (iterator.hasNext()){
                ResourceHandle source = (ResourceHandle) iterator.next();
                source.markReadyAndNotify(-739280635);
            }

            iterator = expiredList.iterator();
            while (iterator.hasNext()){
                ResourceHandle source = (ResourceHandle) iterator.next();
                if (source.isComplete(2055763478))
                    spriteCacheB.remove(source.getId((byte) 118));
                else
                    spriteCache.remove(source.getId((byte) 19));
            }

            expiredList.clear();
            // Sends the type61 packet once per pending sprite, as in updateEffects.
            if (pendingSprite != null && pendingSprite.getState((byte) -72) == PlaybackState.LOADED && !pendingSent && client.gameConnection.cipher != null
                    && ListenerAdapter.isSpecialType(-990390625 * client.gameState, (byte) 10)) {
                OutgoingPacket packet =
                        RenderTarget.createPacket(OutgoingPacketType.type61, client.gameConnection.cipher, 860280720);

                packet.buffer.writeSmart(pendingSprite.getTarget((byte) -2).getId((byte) 59), (byte) 7);
                client.gameConnection.pushSegment(packet, 422919717);
                pendingSent = true;
            }

            iterator = allSprites.iterator();
            while (iterator.hasNext()){
                Mover controller = (Mover) iterator.next();
                controller.decrementCounter((byte) -118);
                controller.tickMovementChecked(-886279485);
                PlaybackState state = controller.getState((byte) -120);
                if (controller.fetchPayload((byte) 104) == this) {
                    if (state != PlaybackState.STOPPED && state != PlaybackState.FINISHED) {
                        if (controller.getState((byte) -14) != PlaybackState.FADING_OUT) {
                            if (controller.getDelay((byte) 0) == SlotKind.KIND_SIX.getMaskChecked(2051436031)) {
                                boolean active = getChainMultiplier(SlotKind.KIND_SIX.getMaskChecked(1818229327), (byte) 64) > 1.0E-4F;
                                if (!active)
                                    controller.beginMove(150, -1516325787);
                            }
                        }
                    } else {
                        // Plain effects are pulled out of their first group, stopped and
                        // unregistered.
                        if (controller.readTag(999010417) != CameraResetter.kind1591 && controller.readTag(1801896478) != CameraResetter.kind1592) {
                            Iterator keyIterator = groupMap.keySet().iterator();

                            while (keyIterator.hasNext()) {
                                int groupId = (Integer) keyIterator.next();
                                ItemListHolder holder = (ItemListHolder) groupMap.get(groupId);
                                if (holder.getItemsByIndex(1846189359).contains(controller)) {
                                    holder.removeItemIndexed(controller, 1822753004);
                                    break;
                                }
                            }

                            controller.stop(1270993021);
                            activeList.remove(controller);
                            continue;
                        }

                        if (controller == pendingSprite) {
                            pendingSent = false;
                            pendingSprite = null;
                            controller.stop(1270993021);
                            activeList.remove(controller);
                            continue;
                        }

                        int id = controller.getTarget((byte) -2).getId((byte) 25);

                        boolean active = getChainMultiplier(SlotKind.KIND_SIX.getMaskChecked(1838646485), (byte) 20) > 0.0F;
                        if (!selecting && active) {
                            if (id == 2007413931 * activeHandle) {
                                sendRemove(id, -466883609);
                                activeHandle = 38820349;
                            }

                            controller.stop(1270993021);
                            activeList.remove(controller);
                            continue;
                        }

                        // The selection controller has ended, so the selection stops and a waiting
                        // kind1591 controller for activeHandle is resumed.
                        if (-1302418663 * pendingId == id) {
                            pendingId = -41386281;
                            selecting = false;
                            controller.stop(1270993021);
                            activeList.remove(controller);
                            Iterator otherIterator = allSprites.iterator();
                            while (otherIterator.hasNext()){
                                Mover other = (Mover) otherIterator.next();
                                if (other.readTag(1262787098) == CameraResetter.kind1591) {
                                    int otherId = other.getTarget((byte) -2).getId((byte) 36);
                                    if (activeHandle * 2007413931 == otherId && (other.getState((byte) -42) == PlaybackState.STOPPED
                                            || other.getState((byte) -53) == PlaybackState.ATTACHED || other.getState((byte) -64) == PlaybackState.REQUESTED || other.getState((byte) -113) == PlaybackState.LOADED)) {
                                        if (other.getState((byte) -22) == PlaybackState.STOPPED)
                                            other.cancelAll(1970191696);
                                        else
                                            other.advance((byte) 70);
                                        break;
                                    }
                                }
                            }
                            continue;
                        }

                        if (active) {
                            if (!selecting || id != 2007413931 * activeHandle) {
                                controller.stop(1270993021);
                                activeList.remove(controller);
                            }
                            if (!selecting && id == activeHandle * 2007413931) {
                                activeHandle = 38820349;
                                activeSprite = null;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Same as flushCache.
     */
    public void flushAll() {
        RendererFacade.shutdown();
    }

    /**
     * Same as attachToGroup: duplicates are skipped, and new members get setCounter(delay, true).
     */
    public void attachToGroupA(Mover controller, int groupId, int delay) {
        if (controller != null) {
            ItemListHolder holder = (ItemListHolder) groupMap.get(groupId);
            if (holder == null) {
                holder = new ItemListHolder(this);
                groupMap.put(groupId, holder);
            }
            if (!holder.containsItemFlagged(controller, (byte) -10)) {
                controller.setCounter(delay, true, 2113737012);
                holder.pushItem(controller, -1299484335);
            }
        }
    }

    /**
     * Same as attachToGroup.
     */
    public void attachToGroupB(Mover controller, int groupId, int delay) {
        if (controller != null) {
            ItemListHolder holder = (ItemListHolder) groupMap.get(groupId);
            if (holder == null) {
                holder = new ItemListHolder(this);
                groupMap.put(groupId, holder);
            }
            if (!holder.containsItemFlagged(controller, (byte) -2)) {
                controller.setCounter(delay, true, 2113737012);
                holder.pushItem(controller, -1299484335);
            }
        }
    }

    /**
     * Same as attachToGroup.
     */
    public void attachToGroupC(Mover controller, int groupId, int delay) {
        if (controller != null) {
            ItemListHolder holder = (ItemListHolder) groupMap.get(groupId);
            if (holder == null) {
                holder = new ItemListHolder(this);
                groupMap.put(groupId, holder);
            }
            if (!holder.containsItemFlagged(controller, (byte) -60)) {
                controller.setCounter(delay, true, 2113737012);
                holder.pushItem(controller, -1299484335);
            }
        }
    }

    /**
     * Same as finishGroup: advance on each member whose counter is not active.
     */
    public void finishUnfinished(int groupId) {
        ItemListHolder holder = (ItemListHolder) groupMap.get(groupId);
        if (holder != null) {
            List items = holder.getItemsByIndex(-1456061978);

            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                Mover controller = (Mover) iterator.next();
                if (!controller.isCounterActive(-548345353))
                    controller.advance((byte) 117);
            }

        }
    }

    /**
     * Same as dimGroup.
     */
    public void dimGroupB(int groupId) {
        ItemListHolder holder = (ItemListHolder) groupMap.get(groupId);
        if (holder != null) {
            List items = holder.getItemsByIndex(1081432964);

            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                Mover controller = (Mover) iterator.next();
                controller.beginMove(50, -1516325787);
            }

        }
    }

    /**
     * Unlike spawnEffectAt, the names mostly line up with createSpriteFull, except that layer
     * fills its count slot and count its alpha slot. The rest matches spawnEffectAt, from an
     * immediate start on delay 0 to registration.
     */
    public void spawnAtPosition(CameraResetter effectType, int id, int layer, int count, int priority, TargetMode mode, float duration, float range, Vector3 position, int planeBits, int intensity, int delay) {
        if (initialized) {
            Mover controller = createSpriteFull(effectType, this, id, layer, count, priority, mode, duration, range, position, planeBits, intensity, false, 418428766);
            if (controller != null) {
                if (delay == 0)
                    controller.advance((byte) 37);
                else
                    controller.setCounter(delay, false, 2113737012);
                registerSprite(controller, (byte) 116);
            }
        }
    }

    /**
     * Same as removeIds.
     */
    void removeIdsB(int[] ids) {
        if (initialized && ids != null) {
            int[] idArray = ids;
            for (int index = 0; index < idArray.length; ++index) {
                int id = idArray[index];
                removeId(id, 673216564);
            }
        }
    }

    /**
     * Same as resetGroup: checkArrival on every member.
     */
    public void resetGroupB(int groupId) {
        ItemListHolder holder = (ItemListHolder) groupMap.get(groupId);
        if (holder != null) {
            List items = holder.getItemsByIndex(2081115821);

            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                Mover controller = (Mover) iterator.next();
                controller.checkArrival(-1419321889);
            }

        }
    }

    /**
     * Same as resetGroup.
     */
    public void resetGroupC(int groupId) {
        ItemListHolder holder = (ItemListHolder) groupMap.get(groupId);
        if (holder != null) {
            List items = holder.getItemsByIndex(-309180933);
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                Mover controller = (Mover) iterator.next();
                controller.checkArrival(-1419321889);
            }

        }
    }

    /**
     * Registers the same node tree, with the same parents and floats, as loadDefaults.
     */
    void loadDefaultsB() {
        StringSizer channelReader = new StringSizer(this);
        AmbientColorSource scaleModifier = new AmbientColorSource(this);
        ColourComponents colourComponents = new ColourComponents(this);
        MinimapRenderer2 lightLevels = new MinimapRenderer2(this);
        FogColorSource collisionUtil = new FogColorSource(this);
        RendererFacade.drawFirst(Mode.ONE.bitmask(-2039392479), Mode.THREE.bitmask(-981917356), 0.2F, channelReader);
        RendererFacade.drawFirst(Mode.FOUR.bitmask(-1361094214), Mode.THREE.bitmask(-1414973688), 1.0F, scaleModifier);
        RendererFacade.drawFirst(Mode.TWO.bitmask(-1041415774), Mode.THREE.bitmask(-1690357867), 1.0F, colourComponents);
        RendererFacade.drawFirst(Mode.ZERO.bitmask(-681542205), Mode.THREE.bitmask(-1897881931), 0.8F, lightLevels);
        RendererFacade.drawFirst(Mode.FIVE.bitmask(-1129333999), Mode.THREE.bitmask(-628605600), 1.0F, collisionUtil);
        RendererFacade.drawFirst(SlotKind.KIND_SIX.getMaskChecked(2122605623), Mode.FOUR.bitmask(-1016878901), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_FOUR.getMaskChecked(1964779091), Mode.FIVE.bitmask(-1153070534), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_THREE.getMaskChecked(2141087204), Mode.ONE.bitmask(-448274964), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_FIVE.getMaskChecked(1719804667), Mode.ONE.bitmask(-1503572116), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_ONE.getMaskChecked(1966488086), Mode.ONE.bitmask(-1445743155), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_ZERO.getMaskChecked(1873947327), Mode.ONE.bitmask(-916025098), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_SEVEN.getMaskChecked(1946550146), Mode.ONE.bitmask(-632789670), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_NINE.getMaskChecked(1906605539), Mode.ZERO.bitmask(-804470591), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_TWO.getMaskChecked(1778869229), SlotKind.KIND_NINE.getMaskChecked(1933120979), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_EIGHT.getMaskChecked(1704989869), SlotKind.KIND_NINE.getMaskChecked(2035918378), 1.0F, null);
        RendererFacade.getNodeFirst(SlotKind.KIND_SIX.getMaskChecked(1786375401)).setTargetValueTimed(0.75F, -980445612);
    }

    /**
     * Returns activeList itself.
     */
    List getSpritesB(byte unused) {
        return activeList;
    }

    /**
     * Same as spawnAtPosition.
     */
    public void spawnAtPositionB(CameraResetter effectType, int id, int layer, int count, int priority, TargetMode mode, float duration, float range, Vector3 position, int planeBits, int intensity, int delay) {
        if (initialized) {
            Mover controller = createSpriteFull(effectType, this, id, layer, count, priority, mode, duration, range, position, planeBits, intensity, false, 2133980383);
            if (controller != null) {
                if (delay == 0)
                    controller.advance((byte) 89);
                else
                    controller.setCounter(delay, false, 2113737012);
                registerSprite(controller, (byte) 58);
            }
        }
    }

    /**
     * Adds node id under layer only when id has no node yet. Passing the Mode.THREE mask as layer
     * makes it a top node with parent -1. Any other layer must already have a node, or nothing is
     * added. scale 65536 gives a value of 1.0.
     */
    public void addOverlay(int id, int layer, int scale) {
        int defaultLayer = Mode.THREE.bitmask(-1781577069);
        if (RendererFacade.getNodeFirst(id) == null) {
            if (defaultLayer == layer || RendererFacade.getNodeFirst(layer) != null) {
                float value = scale * 1.5258789E-5F;
                RendererFacade.drawFirst(id, defaultLayer == layer ? -1 : layer, value, null);
            }
        }
    }

    /**
     * Same as addOverlay.
     */
    public void addOverlayB(int id, int layer, int scale) {
        int defaultLayer = Mode.THREE.bitmask(-408087904);
        if (RendererFacade.getNodeFirst(id) == null) {
            if (defaultLayer == layer || RendererFacade.getNodeFirst(layer) != null) {
                float value = scale * 1.5258789E-5F;
                RendererFacade.drawFirst(id, defaultLayer == layer ? -1 : layer, value, null);
            }
        }
    }

    /**
     * Same as dimGroup.
     */
    public void dimGroupC(int groupId) {
        ItemListHolder holder = (ItemListHolder) groupMap.get(groupId);
        if (holder != null) {
            List items = holder.getItemsByIndex(-1133118244);


            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                Mover controller = (Mover) iterator.next();
                controller.beginMove(50, -1516325787);
            }

        }
    }

    /**
     * Same as setLayerScale: scale over 65536, ignored for an unknown id.
     */
    public void setLayerScaleB(int id, int scale) {
        AnimatedFloat animatedFloat = RendererFacade.getNodeFirst(id);
        if (animatedFloat != null) {
            float value = scale * 1.5258789E-5F;
            animatedFloat.setTargetValueTimed(value, -1704999048);
        }
    }

    /**
     * Same as setLayerScale.
     */
    public void setLayerScaleC(int id, int scale) {
        AnimatedFloat animatedFloat = RendererFacade.getNodeFirst(id);
        if (animatedFloat != null) {
            float value = scale * 1.5258789E-5F;
            animatedFloat.setTargetValueTimed(value, -258058104);
        }
    }

    /**
     * Same node tree as loadDefaults.
     */
    void loadDefaultsC() {
        StringSizer channelReader = new StringSizer(this);
        AmbientColorSource scaleModifier = new AmbientColorSource(this);
        ColourComponents colourComponents = new ColourComponents(this);
        MinimapRenderer2 lightLevels = new MinimapRenderer2(this);
        FogColorSource collisionUtil = new FogColorSource(this);
        RendererFacade.drawFirst(Mode.ONE.bitmask(-1210058653), Mode.THREE.bitmask(-1425720611), 0.2F, channelReader);
        RendererFacade.drawFirst(Mode.FOUR.bitmask(-1128503494), Mode.THREE.bitmask(-410133340), 1.0F, scaleModifier);
        RendererFacade.drawFirst(Mode.TWO.bitmask(-594218793), Mode.THREE.bitmask(-725938094), 1.0F, colourComponents);
        RendererFacade.drawFirst(Mode.ZERO.bitmask(-850511509), Mode.THREE.bitmask(-1874611627), 0.8F, lightLevels);
        RendererFacade.drawFirst(Mode.FIVE.bitmask(-1259949550), Mode.THREE.bitmask(-1376434389), 1.0F, collisionUtil);
        RendererFacade.drawFirst(SlotKind.KIND_SIX.getMaskChecked(1841762579), Mode.FOUR.bitmask(-1537818902), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_FOUR.getMaskChecked(1772616039), Mode.FIVE.bitmask(-605226889), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_THREE.getMaskChecked(1933119144), Mode.ONE.bitmask(-1116880014), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_FIVE.getMaskChecked(1775941186), Mode.ONE.bitmask(-867104431), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_ONE.getMaskChecked(2093282433), Mode.ONE.bitmask(-1437784383), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_ZERO.getMaskChecked(2011216808), Mode.ONE.bitmask(-1644401907), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_SEVEN.getMaskChecked(1995106472), Mode.ONE.bitmask(-877737540), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_NINE.getMaskChecked(1727370906), Mode.ZERO.bitmask(-1930546744), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_TWO.getMaskChecked(1732421084), SlotKind.KIND_NINE.getMaskChecked(1737029951), 1.0F, null);
        RendererFacade.drawFirst(SlotKind.KIND_EIGHT.getMaskChecked(1786865491), SlotKind.KIND_NINE.getMaskChecked(1724931694), 1.0F, null);
        RendererFacade.getNodeFirst(SlotKind.KIND_SIX.getMaskChecked(2031504501)).setTargetValueTimed(0.75F, -741365909);
    }

    /**
     * Same as setLayerScale.
     */
    public void setLayerScaleD(int id, int scale) {
        AnimatedFloat animatedFloat = RendererFacade.getNodeFirst(id);
        if (animatedFloat != null) {
            float value = scale * 1.5258789E-5F;
            animatedFloat.setTargetValueTimed(value, 1097301854);
        }
    }

    /**
     * Same as addOverlay.
     */
    public void addOverlayC(int id, int layer, int scale) {
        int defaultLayer = Mode.THREE.bitmask(-1597335895);
        if (RendererFacade.getNodeFirst(id) == null) {
            if (defaultLayer == layer || RendererFacade.getNodeFirst(layer) != null) {
                float value = scale * 1.5258789E-5F;
                RendererFacade.drawFirst(id, defaultLayer == layer ? -1 : layer, value, null);
            }
        }
    }

    /**
     * Same chain product as getMultiplierChain.
     */
    float getMultiplierB(int id) {
        AnimatedFloat animatedFloat = RendererFacade.getNodeFirst(id);

        float result = 1.0F;
        for (; animatedFloat != null; animatedFloat = animatedFloat.getParentLink(-245333735))
            result *= animatedFloat.getOwnValue(1291229939);
        return result;
    }

    /**
     * Same chain product as getMultiplierChain.
     */
    float getMultiplierC(int id) {
        AnimatedFloat animatedFloat = RendererFacade.getNodeFirst(id);
        float result = 1.0F;
        for (; animatedFloat != null; animatedFloat = animatedFloat.getParentLink(-1184243988))
            result *= animatedFloat.getOwnValue(2116984501);
        return result;
    }

    /**
     * Same as removeIds.
     */
    void removeIdsC(int[] ids) {
        if (initialized && ids != null) {
            int[] idArray = ids;
            for (int index = 0; index < idArray.length; ++index) {
                int id = idArray[index];
                removeId(id, 2062164862);
            }
        }
    }

    /**
     * Same as removeIds.
     */
    void removeIdsD(int[] ids) {
        if (initialized && ids != null) {
            int[] idArray = ids;
            for (int index = 0; index < idArray.length; ++index) {
                int id = idArray[index];
                removeId(id, -582417311);
            }
        }
    }

    /**
     * Same as addOverlay.
     */
    public void addOverlayD(int id, int layer, int scale) {
        int defaultLayer = Mode.THREE.bitmask(-1146736544);
        if (RendererFacade.getNodeFirst(id) == null) {
            if (defaultLayer == layer || RendererFacade.getNodeFirst(layer) != null) {
                float value = scale * 1.5258789E-5F;
                RendererFacade.drawFirst(id, defaultLayer == layer ? -1 : layer, value, null);
            }
        }
    }

    /**
     * Makes id the selected target and reports it in a type61 packet. With loop set, the
     * controller is OBJECT-mode at (x, 0, z) with the given scale and range, so it is
     * range-checked against lastPosition; otherwise it uses NONE mode. flags goes into
     * createSpriteFull's reserved slot.
     */
    public void selectTarget(int id, int alpha, boolean loop, int flags, int x, int z, int scale, int range, int unused) {
        // Does nothing before initialization or when id is already selected.
        if (this.initialized && 2007413931 * this.activeHandle != id) {
            Mover controller = this.findActiveSprite((byte) 125);
            // If the first registered kind1591 controller in PLAYING state already plays id, it is
            // adopted with no new controller and no packet.
            if (controller != null && controller.getTarget((byte) -2).getId((byte) 32) == id) {
                this.activeSprite = controller;
                this.activeHandle = controller.getTarget((byte) -2).getId((byte) 122) * -38820349;
            } else {
                boolean fadedOut = false;

                Iterator iterator;
                // While a target is set, every registered kind1591 controller gets
                // beginMove(2000), and the new controller starts at alpha 0.
                if (2007413931 * this.activeHandle >= 0) {
                    iterator = this.activeList.iterator();

                    while (iterator.hasNext()) {
                        Mover other = (Mover) iterator.next();
                        if (other.readTag(876743911) == CameraResetter.kind1591) {
                            other.beginMove(2000, -1516325787);
                            fadedOut = true;
                        }
                    }
                }

                // The old selection is dropped before a new controller is found, so a failed
                // creation below leaves nothing selected.
                this.activeSprite = null;
                this.activeHandle = 38820349;

                controller = null;
                // A pending sprite for this id that is already LOADED is reused instead of
                // creating a second controller.
                if (pendingSprite != null && pendingSprite.getTarget((byte) -2) != null && pendingSprite.getTarget((byte) -2).getId((byte) 109) == id && pendingSprite.getState((byte) -97) == PlaybackState.LOADED) {
                    controller = pendingSprite;
                    pendingSprite = null;
                    pendingSent = false;
                }

                if (controller == null) {
                    // The priority mask is Mode.TWO when id equals selectedIndex and KIND_SIX
                    // otherwise. Only KIND_SIX controllers take part in the chain tests of the
                    // update loops.
                    if (loop) {
                        float scaleValue = scale;
                        float rangeValue = range;
                        Vector3 position = new Vector3(x, 0.0F, z);
                        controller = this.createSpriteFull(CameraResetter.kind1591, this, id, 0, fadedOut ? 0 : alpha, id == this.selectedIndex * -1537042971 ? Mode.TWO.bitmask(-700405895) : SlotKind.KIND_SIX.getMaskChecked(1776567227), TargetMode.OBJECT, scaleValue, rangeValue, position, flags, 255, true, 92926855);
                    } else {
                        controller = this.createSpriteFull(CameraResetter.kind1591, this, id, 0, fadedOut ? 0 : alpha, this.selectedIndex * -1537042971 == id ? Mode.TWO.bitmask(-1963132081) : SlotKind.KIND_SIX.getMaskChecked(1901471007), TargetMode.NONE, 0.0F, 0.0F, null, 0, 255, true, 139474321);
                    }
                }

                if (controller != null) {
                    // Outside a selection the controller starts now. If old targets were wound
                    // down, it is first given alpha/255 with 2000 as the timing, the same figure
                    // their beginMove used. During a selection it does not start, and checkArrival
                    // runs only when its state comes before LOADED in PlaybackState order.
                    if (!selecting) {
                        if (fadedOut) {
                            float alphaFraction = alpha / 255.0F;
                            controller.applyPosition(alphaFraction, 2000, (byte) 4);
                        }

                        controller.advance((byte) 53);
                    } else if (controller.getState((byte) -2).order * -1043989417 < -1043989417 * PlaybackState.LOADED.order) {
                        controller.checkArrival(-1419321889);
                    }

                    // Registered even when adopted from pendingSprite, because selectPending does
                    // not register the sprites it creates.
                    this.registerSprite(controller, (byte) 61);
                    this.activeSprite = controller;
                    this.activeHandle = id * -38820349;
                    // The packet goes out only with a cipher and a game state that isSpecialType
                    // accepts. The local selection is kept either way.
                    if (client.gameConnection.cipher != null
                            && ListenerAdapter.isSpecialType(-990390625 * client.gameState, (byte) -78)) {
                        OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type61, client.gameConnection.cipher, 2099117242);

                        packet.buffer.writeSmart(this.activeHandle * 2007413931, (byte) -16);
                        client.gameConnection.pushSegment(packet, 322076702);
                    }
                }
            }

        }
    }

    /**
     * Fills the non-loop handle cache ahead of use, and ignores negative ids.
     */
    public void preloadEffect(int id) {
        if (initialized && id >= 0)
            getOrLoadEffect(id, false, 173282333);
    }

    LinkedCache getCacheD(byte unused) {
        return secondaryCache;
    }

    /**
     * Same as getOrLoadEffect, without the unused argument.
     */
    ResourceHandle getOrLoadEffectB(int id, boolean loop) {
        if (!initialized) {
            return null;
        }
        ResourceHandle source = lookupEffectB(id, loop, -2037009673);
        if (source == null) {
            RequestRouter loader = new RequestRouter(this);
            source = TileFlagMap.createDrawable(loop ? ArchiveSlots.effectArchive : ArchiveSlots.drawableArchive, id, loader, loop, tertiaryCache, (byte) -95);
            if (loop)
                spriteCacheB.put(id, source);
            else
                spriteCache.put(id, source);
        }

        return source;
    }

    /**
     * Reuses the first RELEASED pooled controller. Otherwise it grows the pool until it reaches the
     * decoded maxSpriteCount, and returns null at the cap. A cap of 0 allows only reuse.
     */
    Mover acquireSprite(ResourceHandle source) {
        if (!this.initialized) {
            return null;
        } else {
            int count = 0;

            Mover controller;
            for (Iterator iterator = this.allSprites.iterator(); iterator.hasNext(); ++count) {
                controller = (Mover) iterator.next();
                if (controller.getState((byte) -107) == PlaybackState.RELEASED) {
                    // The RELEASED controller is rebound to the new handle and returned without
                    // being appended again.
                    controller.attachTarget(source, -715858274);
                    return controller;
                }
            }

            // count equals the pool size here, because the loop ran to the end without finding a
            // RELEASED controller.
            if (count >= -2084671507 * this.maxSpriteCount) {
                return null;
            } else {
                // A new controller comes from the handle itself, so source must be non-null here.
                controller = source.createChannel(-1976329573);
                this.allSprites.add(controller);
                return controller;
            }
        }
    }

    /**
     * Same strict test as isWithinRange.
     */
    boolean isInRangeCheck(Vector3 from, Vector3 to, float range) {
        Vector3 delta = Vector3.difference(to, from);
        if (delta.lengthAltOne() >= range) {
            return false;
        }

        return true;
    }

    /**
     * Same as sendRemove.
     */
    void sendRemoveB(int id) {
        if (client.gameConnection.cipher != null
                && ListenerAdapter.isSpecialType(client.gameState * -990390625, (byte) 107)) {
            OutgoingPacket packet =
                    RenderTarget.createPacket(OutgoingPacketType.type88, client.gameConnection.cipher, 611455181);
            packet.buffer.writeSmart(id, (byte) -43);
            client.gameConnection.pushSegment(packet, 974846186);
        }
    }

    /**
     * Looks in the LinkedCache for the chosen kind first, then in the matching hash map, and
     * returns null when both miss.
     */
    ResourceHandle lookupEffect(int id, boolean loop) {
        if (!initialized) {
            return null;
        }
        ResourceHandle source = (ResourceHandle) (loop ? secondaryCache.get(id) : primaryCache.get(id));
        if (source == null) {
            if (loop)
                source = (ResourceHandle) spriteCacheB.get(id);
            else
                source = (ResourceHandle) spriteCache.get(id);
        }
        return source;
    }

    /**
     * Same as setLayerScale.
     */
    public void setLayerScaleE(int id, int scale) {
        AnimatedFloat animatedFloat = RendererFacade.getNodeFirst(id);
        if (animatedFloat != null) {
            float f = (float) scale * 1.5258789E-5F;
            animatedFloat.setTargetValueTimed(f, -2107581651);
        }

    }

    boolean isInRangeTest(Vector3 from, Vector3 to, float range) {
        Vector3 delta = Vector3.difference(to, from);
        if (delta.lengthAltOne() >= range) {
            return false;
        }

        return true;
    }

    public void spawnEffectE(int id) {
        this.spawnWithAlpha(id, 255, 2016595243);
    }

    /**
     * Same as selectPending: the old pending sprite gets beginMove(0) and is registered, and the
     * new one is held unregistered.
     */
    public void selectPendingB(int id, int count) {
        if (id != 2007413931 * activeHandle) {
            if (pendingSprite != null) {
                pendingSprite.beginMove(0, -1516325787);
                registerSprite(pendingSprite, (byte) 61);
                pendingSprite = null;
            }

            Mover controller = createSpriteFull(CameraResetter.kind1591, this, id, 0, count, SlotKind.KIND_SIX.getMaskChecked(1941837828), TargetMode.NONE,
                    0.0F, 0.0F, null, 0, 255, true, 858583144);
            if (controller != null) {
                controller.checkArrival(-1419321889);
                pendingSprite = controller;
            }

            pendingSent = false;
        }
    }

    public int getActiveHandleB() {
        return 2007413931 * activeHandle;
    }

    /**
     * Same encoding as setCurrentIndex.
     */
    public void setCurrentIndexB(int index) {
        selectedIndex = 620404717 * index;
    }

    public void setCurrentIndexC(int index) {
        selectedIndex = 620404717 * index;
    }

    /**
     * Reads selectedIndex back through its inverse multiplier.
     */
    public int getCurrentIndexB() {
        return -1537042971 * selectedIndex;
    }

    LinkedCache getCacheE() {
        return primaryCache;
    }

    /**
     * Same pool logic as acquireSprite. createSpriteFull and createEffect take their controllers
     * through this one.
     */
    Mover acquireSpriteB(ResourceHandle source, byte unused) {
        if (!this.initialized) {
            return null;
        } else {
            int count = 0;

            Mover controller;
            for (Iterator iterator = this.allSprites.iterator(); iterator.hasNext(); ++count) {
                controller = (Mover) iterator.next();
                if (controller.getState((byte) -20) == PlaybackState.RELEASED) {
                    controller.attachTarget(source, -715858274);
                    return controller;
                }
            }

            if (count >= -2084671507 * this.maxSpriteCount) {
                return null;
            } else {
                controller = source.createChannel(-1520815060);
                this.allSprites.add(controller);
                return controller;
            }
        }
    }

    /**
     * Same as lookupEffect. getOrLoadEffect checks here before it creates a handle.
     */
    ResourceHandle lookupEffectB(int id, boolean loop, int unused) {
        if (!initialized) {
            return null;
        }
        ResourceHandle source = (ResourceHandle) (loop ? secondaryCache.get(id) : primaryCache.get(id));
        if (source == null) {
            if (loop)
                source = (ResourceHandle) spriteCacheB.get(id);
            else
                source = (ResourceHandle) spriteCache.get(id);
        }
        return source;
    }

    /**
     * Same as preloadEffect.
     */
    public void preloadEffectB(int id) {
        if (initialized && id >= 0)
            getOrLoadEffect(id, false, 62445455);
    }

    /**
     * Returns null before initialization, when target is null, when the pool is full, or when a
     * non-NONE position is not strictly within range of lastPosition.
     */
    public Mover createSpriteFull(CameraResetter effectType, Object target, int id, int count, int alpha, int priority, TargetMode mode, float scale, float range, Vector3 position, int reserved, int duration, boolean loop, int unused) {
        if(!this.initialized) {
            return null;
        } else if(target == null) {
            return null;
        } else {
            // Clamped as in createEffect: alpha 300 becomes 255, and a negative duration becomes 0
            // and then 255 below.
            alpha = Math.max(0, Math.min(alpha, 255));
            duration = Math.max(0, duration);
            // NONE mode skips the range check, so position may be null for it.
            if(TargetMode.NONE != mode && !this.isWithinRange(this.lastPosition, position, range, -119621153)) {
                return null;
            } else {
                if(duration <= 0) {
                    duration = 255;
                }

                float alphaFraction = (float)alpha / 255.0F;
                float durationFraction = (float)duration / 255.0F;
                // The handle is looked up or created before a controller is taken, so even when
                // the pool is full the handle stays cached.
                ResourceHandle source = this.getOrLoadEffect(id, loop, 1189789896);
                Mover controller = this.acquireSpriteB(source, (byte)95);
                if(controller == null) {
                    return null;
                } else {
                    // target becomes the payload. Every call in this class passes this manager, so
                    // the update loops process those controllers.
                    controller.setPayload(target, 16777472);
                    // The priority argument is stored through setDelay, and fadeMatching and the
                    // update loops read it back with getDelay.
                    controller.setDelay(priority, -1338915936);
                    if(TargetMode.NONE != mode) {
                        // Any non-NONE mode not in the list below gets the loop state set back
                        // to false, with no listener.
                        controller.setAutoRun(true, (byte)0);
                        controller.setRegionAlt(position, 1343609247);
                        controller.setCurrentSpeed(scale, (short)-21164);
                        controller.setBaseSpeed(range, (byte)-115);
                        if(mode == TargetMode.ACTOR) {
                            controller.setRoute(this.bufferListener, 16777215);
                        } else if(TargetMode.PLAYER == mode) {
                            controller.setRoute(this.loaderListener, 16777215);
                        } else if(TargetMode.NPC == mode) {
                            controller.setRoute(this.clientStateListener, 16777215);
                        } else if(TargetMode.OBJECT == mode) {
                            controller.setRoute(this.fadeListener, 16777215);
                        } else {
                            controller.setAutoRun(false, (byte)0);
                        }
                    }

                    controller.applyPosition(alphaFraction, 0, (byte)-15);
                    // Same count split as createEffect: 3 gives (true, 2) and 0 gives (false, 0).
                    controller.setFlags(count > 1 || count < 0, count > 0?count - 1:count, 1117667042);
                    controller.setScaleChecked(durationFraction, -2136905649);
                    controller.setTag(effectType, 1602526944);
                    return controller;
                }
            }
        }
    }

    public void spawnEffectF(int id) {
        this.spawnWithAlpha(id, 255, 2016595243);
    }

    /**
     * Selects id with the given alpha, no loop and no position.
     */
    public void selectTargetB(int id, int alpha) {
        this.selectTarget(id, alpha, false, 0, 0, 0, 0, 0, -1367735256);
    }

    /**
     * For a non-negative id it calls getOrLoadEffect for the non-loop handle and makes no other
     * change.
     */
    public void removeId(int id, int unused) {
        if(this.initialized) {
            if(id >= 0) {
                this.getOrLoadEffect(id, false, -692254542);
            }
        }
    }

    /**
     * Same steps as selectTarget, without the trailing unused argument.
     */
    public void selectTargetC(int id, int alpha, boolean loop, int flags, int x, int z, int scale, int range) {
        if(this.initialized) {
            if(2007413931 * this.activeHandle != id) {
                Mover controller = this.findActiveSprite((byte)120);
                if(controller != null && controller.getTarget((byte)-2).getId((byte)22) == id) {
                    this.activeSprite = controller;
                    this.activeHandle = controller.getTarget((byte)-2).getId((byte)95) * -38820349;
                } else {
                    boolean fadedOut = false;
                    if(2007413931 * this.activeHandle >= 0) {
                        Iterator iterator = this.activeList.iterator();

                        while(iterator.hasNext()) {
                            Mover other = (Mover)iterator.next();
                            if(other.readTag(750556516) == CameraResetter.kind1591) {
                                other.beginMove(2000, -1516325787);
                                fadedOut = true;
                            }
                        }
                    }

                    this.activeSprite = null;
                    this.activeHandle = 38820349;
                    controller = null;
                    if(this.pendingSprite != null && this.pendingSprite.getTarget((byte)-2) != null && this.pendingSprite.getTarget((byte)-2).getId((byte)69) == id && this.pendingSprite.getState((byte)-110) == PlaybackState.LOADED) {
                        controller = this.pendingSprite;
                        this.pendingSprite = null;
                        this.pendingSent = false;
                    }

                    if(controller == null) {
                        if(loop) {
                            float scaleValue = scale;
                            float rangeValue = range;
                            Vector3 position = new Vector3(x, 0.0F, z);
                            controller = this.createSpriteFull(CameraResetter.kind1591, this, id, 0, fadedOut?0:alpha, id == this.selectedIndex * -1537042971?Mode.TWO.bitmask(-2000307742):SlotKind.KIND_SIX.getMaskChecked(1989642742), TargetMode.OBJECT, scaleValue, rangeValue, position, flags, 255, true, 2035113808);
                        } else {
                            controller = this.createSpriteFull(CameraResetter.kind1591, this, id, 0, fadedOut?0:alpha, this.selectedIndex * -1537042971 == id?Mode.TWO.bitmask(-1000123228):SlotKind.KIND_SIX.getMaskChecked(1830252468), TargetMode.NONE, 0.0F, 0.0F, null, 0, 255, true, 1663756125);
                        }
                    }

                    if(controller != null) {
                        if(!this.selecting) {
                            if(fadedOut) {
                                float alphaFraction = (float)alpha / 255.0F;
                                controller.applyPosition(alphaFraction, 2000, (byte)91);
                            }

                            controller.advance((byte)81);
                        } else if(controller.getState((byte)-47).order * -1043989417 < -1043989417 * PlaybackState.LOADED.order) {
                            controller.checkArrival(-1419321889);
                        }

                        this.registerSprite(controller, (byte)7);
                        this.activeSprite = controller;
                        this.activeHandle = id * -38820349;
                        if(client.gameConnection.cipher != null && ListenerAdapter.isSpecialType(-990390625 * client.gameState, (byte)-6)) {
                            OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type61, client.gameConnection.cipher, 913363310);
                            packet.buffer.writeSmart(this.activeHandle * 2007413931, (byte)29);
                            client.gameConnection.pushSegment(packet, 1526833571);
                        }
                    }

                }
            }
        }
    }

    /**
     * Same steps as selectTarget.
     */
    public void selectTargetD(int id, int alpha, boolean loop, int flags, int x, int z, int scale, int range) {
        if(this.initialized) {
            if(2007413931 * this.activeHandle != id) {
                Mover controller = this.findActiveSprite((byte)70);
                if(controller != null && controller.getTarget((byte)-2).getId((byte)38) == id) {
                    this.activeSprite = controller;
                    this.activeHandle = controller.getTarget((byte)-2).getId((byte)98) * -38820349;
                } else {
                    boolean fadedOut = false;
                    if(2007413931 * this.activeHandle >= 0) {
                        Iterator iterator = this.activeList.iterator();

                        while(iterator.hasNext()) {
                            Mover other = (Mover)iterator.next();
                            if(other.readTag(1762086864) == CameraResetter.kind1591) {
                                other.beginMove(2000, -1516325787);
                                fadedOut = true;
                            }
                        }
                    }

                    this.activeSprite = null;
                    this.activeHandle = 38820349;
                    controller = null;
                    if(this.pendingSprite != null && this.pendingSprite.getTarget((byte)-2) != null && this.pendingSprite.getTarget((byte)-2).getId((byte)92) == id && this.pendingSprite.getState((byte)-97) == PlaybackState.LOADED) {
                        controller = this.pendingSprite;
                        this.pendingSprite = null;
                        this.pendingSent = false;
                    }

                    if(controller == null) {
                        if(loop) {
                            float scaleValue = scale;
                            float rangeValue = range;
                            Vector3 position = new Vector3(x, 0.0F, z);
                            controller = this.createSpriteFull(CameraResetter.kind1591, this, id, 0, fadedOut?0:alpha, id == this.selectedIndex * -1537042971?Mode.TWO.bitmask(-1607692071):SlotKind.KIND_SIX.getMaskChecked(1854950182), TargetMode.OBJECT, scaleValue, rangeValue, position, flags, 255, true, 1902861185);
                        } else {
                            controller = this.createSpriteFull(CameraResetter.kind1591, this, id, 0, fadedOut?0:alpha, this.selectedIndex * -1537042971 == id?Mode.TWO.bitmask(-606752977):SlotKind.KIND_SIX.getMaskChecked(1873073343), TargetMode.NONE, 0.0F, 0.0F, null, 0, 255, true, 1305793432);
                        }
                    }

                    if(controller != null) {
                        if(!this.selecting) {
                            if(fadedOut) {
                                float alphaFraction = (float)alpha / 255.0F;
                                controller.applyPosition(alphaFraction, 2000, (byte)-21);
                            }

                            controller.advance((byte)88);
                        } else if(controller.getState((byte)-62).order * -1043989417 < -1043989417 * PlaybackState.LOADED.order) {
                            controller.checkArrival(-1419321889);
                        }

                        this.registerSprite(controller, (byte)39);
                        this.activeSprite = controller;
                        this.activeHandle = id * -38820349;
                        if(client.gameConnection.cipher != null && ListenerAdapter.isSpecialType(-990390625 * client.gameState, (byte)42)) {
                            OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type61, client.gameConnection.cipher, -95978599);
                            packet.buffer.writeSmart(this.activeHandle * 2007413931, (byte)-8);
                            client.gameConnection.pushSegment(packet, 1881266086);
                        }
                    }

                }
            }
        }
    }

    /**
     * Same search as findActiveSprite.
     */
    Mover findActiveSpriteB() {
        Iterator iterator = this.activeList.iterator();

        Mover controller;
        do {
            if(!iterator.hasNext()) {
                return null;
            }

            controller = (Mover)iterator.next();
        } while(controller.readTag(1285424392) != CameraResetter.kind1591 || controller.getState((byte)-107) != PlaybackState.PLAYING);

        return controller;
    }

    /**
     * Same search as findActiveSprite.
     */
    Mover findActiveSpriteC() {
        Iterator iterator = this.activeList.iterator();

        Mover controller;
        do {
            if(!iterator.hasNext()) {
                return null;
            }

            controller = (Mover)iterator.next();
        } while(controller.readTag(2096758621) != CameraResetter.kind1591 || controller.getState((byte)-121) != PlaybackState.PLAYING);

        return controller;
    }

    /**
     * Same as clearTarget.
     */
    public void clearTargetB() {
        Iterator iterator = this.activeList.iterator();

        while(iterator.hasNext()) {
            Mover controller = (Mover)iterator.next();
            if(controller.readTag(1939735772) == CameraResetter.kind1591) {
                controller.beginMove(500, -1516325787);
                if(controller.getTarget((byte)-2).getId((byte)81) == this.activeHandle * 2007413931) {
                    this.sendRemove(2007413931 * this.activeHandle, -857792919);
                    break;
                }
            }
        }

        this.activeSprite = null;
        this.activeHandle = 38820349;
    }

    /**
     * Same as clearTarget.
     */
    public void clearTargetC() {
        Iterator iterator = this.activeList.iterator();

        while(iterator.hasNext()) {
            Mover controller = (Mover)iterator.next();
            if(controller.readTag(962996080) == CameraResetter.kind1591) {
                controller.beginMove(500, -1516325787);
                if(controller.getTarget((byte)-2).getId((byte)16) == this.activeHandle * 2007413931) {
                    this.sendRemove(2007413931 * this.activeHandle, -1625033371);
                    break;
                }
            }
        }

        this.activeSprite = null;
        this.activeHandle = 38820349;
    }

    /**
     * Same as addOverlay.
     */
    public void addOverlayE(int id, int layer, int scale, int unused) {
        int defaultLayer = Mode.THREE.bitmask(-787688586);
        if (RendererFacade.getNodeFirst(id) == null) {
            if (defaultLayer == layer || RendererFacade.getNodeFirst(layer) != null) {
                float value = scale * 1.5258789E-5F;
                RendererFacade.drawFirst(id, defaultLayer == layer ? -1 : layer, value, null);
            }
        }
    }

    /**
     * Same as startSelection.
     */
    public void startSelectionB(int id, int count) {
        if(this.initialized && !this.selecting && count != 0 && -1 != id) {
            if(!this.selecting && this.activeSprite != null) {
                this.activeSprite.resetToIdle((byte)3);
            }

            Mover controller = this.createSpriteFull(CameraResetter.kind1592, this, id, 0, count, SlotKind.KIND_SIX.getMaskChecked(1942652571), TargetMode.NONE, 0.0F, 0.0F, null, 0, 255, true, 2128110029);
            if(controller != null) {
                controller.advance((byte)21);
                this.registerSprite(controller, (byte)81);
                this.selecting = true;
                this.pendingId = id * 41386281;
            }
        }
    }

    /**
     * Same as startSelection.
     */
    public void startSelectionC(int id, int count) {
        if(this.initialized && !this.selecting && count != 0 && -1 != id) {
            if(!this.selecting && this.activeSprite != null) {
                this.activeSprite.resetToIdle((byte)105);
            }

            Mover controller = this.createSpriteFull(CameraResetter.kind1592, this, id, 0, count, SlotKind.KIND_SIX.getMaskChecked(2118430875), TargetMode.NONE, 0.0F, 0.0F, null, 0, 255, true, 1180084492);
            if(controller != null) {
                controller.advance((byte)62);
                this.registerSprite(controller, (byte)66);
                this.selecting = true;
                this.pendingId = id * 41386281;
            }
        }
    }

    /**
     * Returns lastPosition whatever the id. It is null before the first update that finds a
     * player.
     */
    Vector3 getLastPositionB(int id) {
        return this.lastPosition;
    }

    /**
     * Same as playRandomEffect, with the null and index checks split into two steps.
     */
    public void playRandomEffectC(ModelDefinition definition, int index) {
        if(definition != null && definition.partIds != null && index < definition.partIds.length) {
            if(definition.partIds[index] != null) {
                int packed = definition.partIds[index][0];
                int spriteId = packed >> 8;
                int layer = packed >> 5 & 7;

                if(definition.partIds[index].length > 1) {
                    int pick = (int)(Math.random() * (double)definition.partIds[index].length);
                    if(pick > 0) {
                        spriteId = definition.partIds[index][pick];
                    }
                }

                int scaleValue = 256;
                if(definition.scaleX != null && definition.scaleY != null) {
                    scaleValue = (int)((double)definition.scaleX[index] + Math.random() * (double)(definition.scaleY[index] - definition.scaleX[index]));
                }

                int alphaValue = definition.opacities == null?255:definition.opacities[index];
                this.spawnEffectAt(CameraResetter.kind1600, spriteId, layer, alphaValue, SlotKind.KIND_ONE.getMaskChecked(1889951483), TargetMode.NONE, 0.0F, 0.0F, null, 0, scaleValue, 0, 885995795);
            }
        }
    }

    /**
     * primaryCache.
     */
    LinkedCache getCacheF(byte unused){
        return primaryCache;
    }

    /**
     * Returns the static SceneModelData.firstMenuEntry as it stands at call time; the argument is
     * ignored.
     */
    public static TimeRange getDefaultSettings(int unused) {
        return SceneModelData.firstMenuEntry;
    }
    /**
     * Takes an id from the int stack, looks up its widget, and picks a context by the id's upper
     * 16 bits: id 0x00050003 selects scriptContexts[5]. applyStackString then works on the widget
     * with that context and the script state.
     */
    static final void runSpawnOpcode(ScriptState state, short unused) {
        int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef object = AbstractInterfaceOverlay.getWidgetForId(id, 247005152);
        FrameSet context = PackedBitsChange.scriptContexts[id >> 16];

        ItemLookup.applyStackString(object, context, state, (byte) 63);
    }

    static final void runGetSpriteOpcode(ScriptState state, byte unused) {
        // A paused script reads altCursor instead of cursor. The current object's layoutHeight,
        // read through its multiplier, is written onto the int stack.
        FrameCursor frame = state.paused ? state.altCursor : state.cursor;
        ObjectDef object = frame.currentObject;

        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = object.layoutHeight * 1524635299;
    }

    /**
     * Returns itemIds[index] of the cached container, or -1 when the entry is missing or index is out
     * of range. A stored -1 looks the same as a miss.
     */
    public static int getEffectValue(int id, int index, boolean loop, int unused) {
        ItemContainer values = TooltipRenderer.getCachedEntry(id, loop, -1025875949);
        if (values == null)
            return -1;

        // Negative indexes and indexes past the end both fall through to -1 instead of throwing.
        if (index >= 0 && index < values.itemIds.length) {
            return values.itemIds[index];
        }

        return -1;
    }
}
