/*
 * Pools Mover objects built from cached Target entries and drives them through their states once
 * per tick. Spawn and cast methods clamp volume and scale and fetch or build a Target through
 * lookupEntry and getOrCreateEntry. They then take a free Mover from pendingProjectiles, or grow
 * that pool up to maxProjectiles, configure it, and add it to projectiles through
 * registerProjectile. The tick methods refresh lastPosition from the local player, update every
 * cached Target, drop stale ones, send a SPELL_TARGET packet for pendingTarget once, and stop
 * Movers that reached STATE_DONE or STATE_CANCELLED. activeId, currentProjectile, targetId,
 * awaitingTarget and pendingTarget together track the current cast, an awaited QUEUED spawn and a
 * prepared target. Creation goes through createProjectileInner or createProjectile, and both
 * return null until one of the initialize methods has set initialized.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ProjectileManager {
   /**
    * Pool of every Mover handed out by acquireProjectile or obtainProjectile. This class only adds
    * to it, and a Mover is reused once its state is STATE_FREE, so the list size is the count
    * compared with maxProjectiles. The tick walks this list, not projectiles, so a Mover is ticked
    * even after it leaves projectiles.
    */
   List pendingProjectiles;
   static final int FLAG_16K_A = 16384;
   static final int FLAG_16K_B = 16384;
   static final int FLAG_8K_A = 8192;
   static final int FLAG_NONE = 0;
   static final int FLAG_4K_A = 4096;
   static final int FLAG_4K_B = 4096;
   /**
    * Set last by the initialize methods, after caches and registrations exist. The tick, creation
    * and lookup methods test it first, so a throw during initialization leaves them returning
    * early.
    */
   boolean initialized;
   /**
    * Targets queued for removal from plainCache or specialCache. The tick methods drain and clear
    * it each frame, and other code reaches the live list through listStaleEntries and its getters.
    */
   List staleEntries;
   /**
    * True once SPELL_TARGET has gone out for the current pendingTarget. It is cleared whenever
    * pendingTarget is replaced, adopted or released, so the next pending target is sent once too.
    */
   boolean targetSent;
   /**
    * Targets built with special false, keyed by entry id; lookupEntry searches it after mainCache
    * misses.
    */
   HashMap plainCache;
   /**
    * Stored multiplied by 620404717 and read back by multiplying with -1537042971. Cast methods
    * compare the read value with entryId to choose the Mode.TWO delay mask instead of KIND_SIX.
    */
   int offset;
   /**
    * Entry id of the current cast, stored multiplied by -38820349 and read by multiplying with
    * 2007413931. Assigning 38820349 restores the value set at initialization; castSpell fades
    * other ACTIVE Movers only when the read value is non-negative.
    */
   int activeId;
   /**
    * LinkedCache searched first for non-special entries; built by initialize from cacheSize with a
    * Callback listener attached.
    */
   LinkedCache mainCache;
   /**
    * Pool cap, stored multiplied by 1862747621 and read by multiplying with -2084671507 inside
    * acquireProjectile.
    */
   int maxProjectiles;
   LinkedCache loader;
   static final int FLAG_8K_B = 8192;
   /**
    * Local player's x and z with height forced to 0, refreshed at the start of each tick.
    * createProjectileInner measures range from it, and it stays null until a tick finds a located
    * local player.
    */
   Vector3 lastPosition;
   /**
    * One ProjectileGroup per caller-chosen id, created on first add. When a non-cast Mover
    * finishes, the tick removes it from the first group whose members contain it.
    */
   HashMap groups;
   List projectiles;
   /**
    * Mover of the current cast. tickCounter is called on it when a QUEUED spawn starts, and it is
    * cleared together with activeId.
    */
   Mover currentProjectile;
   /**
    * Targets built with special true, keyed by entry id; searched after auxCache misses.
    */
   HashMap specialCache;
   /**
    * LinkedCache searched first for special entries; built with argument 10 by initialize.
    */
   LinkedCache auxCache;
   /**
    * Mover prepared by setPendingTarget but kept out of projectiles. castSpell adopts it when its
    * key matches and it is STATE_ACTIVE, and the tick sends its SPELL_TARGET once.
    */
   Mover pendingTarget;
   /**
    * Entry id of the awaited QUEUED spawn, stored multiplied by 41386281 and read by multiplying
    * with -1302418663.
    */
   int targetId;
   /**
    * True from a successful QUEUED spawn until the tick sees that spawn finish. While set, it
    * blocks further QUEUED spawns and makes cast methods call checkArrival instead of advance.
    */
   boolean awaitingTarget;
   /**
    * One Route per positioned TargetMode, each holding this manager; createProjectileInner
    * attaches the one matching the requested mode.
    */
   Route npcRoute;
   Route actorRoute;
   Route objectRoute;
   Route playerRoute;


   /**
    * Multiplies the value of the entry found for id by every parent's value up the chain. Values
    * 0.5 under a parent of 0.8 give 0.4, and an unknown id gives 1.0 because the loop body never
    * runs.
    */
   float multiplyEffectScales(int id) {
      AnimatedValue entry = MoveState.findEntry(id, 1159168769);

      float product;
      for(product = 1.0F; null != entry; entry = entry.getParentLink(1214019777)) {
         product *= entry.getValue(1526446236);
      }

      return product;
   }

   /**
    * Same steps as createProjectileInner. Returns null when not initialized, when owner is null,
    * when a positioned target lies at or beyond range from lastPosition, or when the pool is full.
    */
   public Mover createProjectile(SpawnKind kind, Object owner, int entryId, int loopCount, int volume, int delay, TargetMode mode, float speed, float range, Vector3 target, int sourceId, int scale, boolean special) {
      if(!this.initialized) {
         return null;
      } else if(null == owner) {
         return null;
      } else {
         // Clamps volume to 0..255, so 300 becomes 255 and -5 becomes 0; negative scale is raised
         // to 0 and then treated as full scale below.
         volume = Math.max(0, Math.min(volume, 255));
         scale = Math.max(0, scale);
         // Only positioned requests are range-checked; with TargetMode.NONE, target may be null
         // because it is never read.
         if(TargetMode.NONE != mode && !this.isWithinRange(this.lastPosition, target, range, 1870047501)) {
            return null;
         } else {
            // A scale of 0, including any negative input raised to 0 above, means full scale 255.
            if(scale <= 0) {
               scale = 255;
            }

            // Both factors are fractions of 255: volume 128 gives about 0.502, and the default
            // part scale 256 gives about 1.004.
            float volumeFactor = volume / 255.0F;
            float scaleFactor = scale / 255.0F;
            Target entry = this.getOrCreateEntry(entryId, special, 377083029);
            Mover projectile = this.acquireProjectile(entry, (byte)25);
            if(null == projectile) {
               return null;
            } else {
               // The payload marks the owner, and the tick handles only Movers whose payload is
               // this manager; registerProjectile overwrites it with this manager.
               projectile.setPayload(owner, 16777472);
               projectile.setDelay(delay, -1865002974);
               // Positioned modes turn on auto-run with the target point, speed and range, then
               // attach a route. A mode outside ACTOR, PLAYER, NPC and OBJECT turns auto-run back
               // off, so it plays without a route.
               if(TargetMode.NONE != mode) {
                  projectile.setAutoRun(true, (byte)0);
                  projectile.setRegionAlt(target, 1343609247);
                  projectile.setCurrentSpeed(speed, (short)5261);
                  projectile.setBaseSpeed(range, (byte)-48);
                  if(mode == TargetMode.ACTOR) {
                     projectile.setRoute(this.actorRoute, 16777215);
                  } else if(TargetMode.PLAYER == mode) {
                     projectile.setRoute(this.playerRoute, 16777215);
                  } else if(TargetMode.NPC == mode) {
                     projectile.setRoute(this.npcRoute, 16777215);
                  } else if(TargetMode.OBJECT == mode) {
                     projectile.setRoute(this.objectRoute, 16777215);
                  } else {
                     projectile.setAutoRun(false, (byte)0);
                  }
               }

               projectile.applyPosition(volumeFactor, 0, (byte)-16);
               // The loop flag is true for loopCount above 1 or below 0, and the count passed is
               // one less when positive. loopCount 3 gives true with 2, 1 gives false with 0, 0
               // gives false with 0, and -1 gives true with -1.
               projectile.setFlags(loopCount > 1 || loopCount < 0, loopCount > 0?loopCount - 1:loopCount, 774229577);
               projectile.setScaleChecked(scaleFactor, -2129675068);
               projectile.setTag(kind, 506069717);
               return projectile;
            }
         }
      }
   }

   /**
    * Non-positioned cast of point at full volume 255, through castSpellAt and castSpell.
    */
   public void castSpellDefault(int point) {
      this.castSpellAt(point, 255, 2016595243);
   }

   /**
    * Does nothing after the first successful call. Sets the pool cap, builds mainCache from
    * cacheSize and 100 and auxCache from 10, hooks a Callback to mainCache, and registers a
    * BufferTransform and the default entry tree. initialized is set only after all of these have
    * run.
    */
   public void initialize(int maxCount, int cacheSize) {
      if(this.initialized) {
         return;
      }

      this.maxProjectiles = maxCount * 1862747621;
      this.mainCache = new LinkedCache(cacheSize, 100);
      this.auxCache = new LinkedCache(10);
      this.mainCache.setListenerChecked(new Callback(this), (byte)-11);
      Registry2.register(new BufferTransform(TypedValueTable.defaultTransform), 1884290259);
      this.registerDefaults(-1827107050);
      this.activeId = 38820349;
      this.initialized = true;
   }

   /**
    * Plays part index of definition for source. It is skipped unless definition, its partIds and
    * that slot exist, source carries the local player's id, and source reports isActive.
    */
   public void spawnLocalEffect(ModelDefinition definition, int index, ObjectGroup source) {
      if(null != definition && null != definition.partIds && index < definition.partIds.length && definition.partIds[index] != null) {
         if(((Player)ComponentLoader.localPlayer).id != source.id) {
            return;
         } else if(!source.isActive((byte)9)) {
            return;
         } else {
            // The first element packs three fields: entry id in the bits from 8 upward, loopCount
            // in bits 5 to 7, and radius in bits 0 to 4. 2661 yields entry 10, loopCount 3 and
            // radius 5.
            int packed = definition.partIds[index][0];
            int entryId = packed >> 8;
            int loopCount = packed >> 5 & 7;
            int radius = packed & 31;
            // With several elements a random index is drawn. Index 0 keeps the id decoded above;
            // any other index uses that element as a plain id without unpacking, while loopCount
            // and radius still come from element 0.
            if(definition.partIds[index].length > 1) {
               int pick = (int)(Math.random() * definition.partIds[index].length);
               if(pick > 0) {
                  entryId = definition.partIds[index][pick];
               }
            }

            // Scale defaults to 256. With both bounds present it is drawn from scaleX inclusive to
            // scaleY exclusive, so bounds 100 and 200 give 100 to 199.
            int scale = 256;
            if(definition.scaleX != null && null != definition.scaleY) {
               scale = (int)(Math.random() * (definition.scaleY[index] - definition.scaleX[index])) + definition.scaleX[index];
            }

            // Volume comes from opacities at the same index when present, otherwise 255.
            int volume = null == definition.opacities?255:definition.opacities[index];
            // Radius 0 plays a non-positioned SELF spawn with the KIND_FIVE delay mask, and only
            // when source is the local player object itself.
            if(radius == 0) {
               if(ComponentLoader.localPlayer == source) {
                  this.spawnEffect(SpawnKind.SELF, entryId, loopCount, volume, SlotKind.KIND_FIVE.getMaskChecked(1935236865), TargetMode.NONE, 0.0F, 0.0F, null, source.id, scale, 0, 885995795);
               }

            } else {
               // Positioned parts are dropped when the matching setting reads 0: effectSetting for
               // the local player, spellSetting for any other source.
               if(source == ComponentLoader.localPlayer) {
                  if(ClientState.settings.effectSetting.getValue((byte)8) == 0) {
                     return;
                  }
               } else if(ClientState.settings.spellSetting.getValue((byte)92) == 0) {
                  return;
               }

               // When definition.rotation, read as a percentage, is not -1, the volume is scaled
               // by it. This applies only if the source variant is nonzero and differs from both
               // the local player's turn rate and the client draw value. Volume 200 at 50 becomes
               // 100; at 150 it becomes 300 and is clamped to 255.
               if(definition.rotation * -867079851 != -1) {
                  int variant = 0;
                  if(source instanceof ActorBase) {
                     variant = ((ActorBase)source).getTurnRate((byte)4);
                  } else if(source instanceof AnimatedEntity) {
                     variant = ((AnimatedEntity)source).getPriority((byte)-108);
                  } else if(source instanceof PetActor) {
                     variant = ((PetActor)source).getVariant(1827415977);
                  }

                  if(variant != 0 && variant != ComponentLoader.localPlayer.getTurnRate((byte)4) && client.drawFlags * -44410303 != variant) {
                     volume = volume * (definition.rotation * -867079851) / 100;
                     if(volume < 0) {
                        volume = 0;
                     } else if(volume > 255) {
                        volume = 255;
                     }
                  }
               }

               // Snaps the source position to a 512-unit grid after subtracting 256: x 1300 gives
               // tile 2 and origin 1024. The range passed is radius times 512, so radius 5 reaches
               // 2560.
               Vector3 position = source.getLocation().position;
               int tileX = (int)position.x - 256 >> 9;
               int tileZ = (int)position.z - 256 >> 9;
               Vector3 tile = new Vector3(tileX << 9, 0.0F, tileZ << 9);
               // sourceId carries the source id shifted into the top byte. Other sources use the
               // NPC route, while the local player's part is spawned with TargetMode.NONE, so it
               // is not range-checked.
               int sourceId = source.id << 24;
               this.spawnEffect(SpawnKind.AREA, entryId, loopCount, volume, SlotKind.KIND_ONE.getMaskChecked(1791340272), source != ComponentLoader.localPlayer?TargetMode.NPC:TargetMode.NONE, 0.0F, radius << 9, tile, sourceId, scale, 0, 885995795);
            }
         }
      }
   }

   /**
    * Creates the empty pools and maps and four Route objects, each given this manager. The catch
    * rethrows any RuntimeException through GameThread.wrap with a method tag, as every wrapped
    * method here does.
    */
   public ProjectileManager() {
      try {
         this.pendingProjectiles = new ArrayList();
         this.projectiles = new ArrayList();
         this.plainCache = new HashMap();
         this.specialCache = new HashMap();
         this.staleEntries = new ArrayList();
         this.groups = new HashMap();
         this.pendingTarget = null;
         this.targetSent = false;
         this.npcRoute = new ClientRoot(this);
         this.actorRoute = new EffectHandlerB(this);
         this.objectRoute = new EffectHandlerC(this);
         this.playerRoute = new EffectHandlerD(this);
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.<init>(" + ')');
      }
   }

   /**
    * Non-positioned castSpell with a caller-chosen volume.
    */
   public void castSpellSimple(int id, int volume) {
      this.castSpell(id, volume, false, 0, 0, 0, 0, 0, -1630583387);
   }

   /**
    * Per-frame driver; does nothing before initialization. The steps run in a fixed order: release
    * the active session, refresh lastPosition, update cached Targets, drop stale ones, send the
    * pending target once, and then walk the pool.
    */
   public void tick(byte opaque) {
      try {
         if(!this.initialized) {
            return;
         } else {
            CacheFlusher.releaseActiveSession(-1913589372);
            // Height is forced to 0, so range checks against targets built with height 0 measure
            // only the x and z distance.
            if(ComponentLoader.localPlayer != null && ComponentLoader.localPlayer.getLocation() != null) {
               if(this.lastPosition == null) {
                  this.lastPosition = new Vector3();
               }

               this.lastPosition.x = ComponentLoader.localPlayer.getLocation().position.x;
               this.lastPosition.height = 0.0F;
               this.lastPosition.z = ComponentLoader.localPlayer.getLocation().position.z;
            }

            // Both caches are updated before stale removal, so a Target listed as stale still
            // receives this frame's update.
            Iterator iterator = this.plainCache.values().iterator();

            while(iterator.hasNext()) {
               Target entry = (Target)iterator.next();
               entry.update(-471962425);
            }

            iterator = this.specialCache.values().iterator();

            while(iterator.hasNext()) {
               Target entry = (Target)iterator.next();
               entry.update(-1295468828);
            }

            // A stale entry whose isExpired is true is removed from specialCache by its key, any
            // other from plainCache. The list is then cleared, so each entry is handled once.
            iterator = this.staleEntries.iterator();

            while(iterator.hasNext()) {
               Target entry = (Target)iterator.next();
               if(entry.isExpired(-1423290732)) {
                  this.specialCache.remove(Integer.valueOf(entry.getKey((byte)6)));
               } else {
                  this.plainCache.remove(Integer.valueOf(entry.getKey((byte)17)));
               }
            }

            this.staleEntries.clear();
            // SPELL_TARGET for pendingTarget goes out only when it is STATE_ACTIVE, a connection
            // exists and the game state passes isSpecialType. targetSent then blocks repeats until
            // pendingTarget changes.
            if(this.pendingTarget != null && this.pendingTarget.getState((byte)-112) == MoveState.STATE_ACTIVE && false == this.targetSent && null != client.ioContext.connection && DateFormat.isSpecialType(-990390625 * client.gameState, (byte)-25)) {
               OutgoingPacket request = RenderTarget.createPacket(PacketType.SPELL_TARGET, client.ioContext.connection, -552053321);
               request.buffer.writeSmart(this.pendingTarget.getTarget((byte)-2).getKey((byte)67), (byte)-67);
               client.ioContext.send(request, 1850843900);
               this.targetSent = true;
            }

            // Every pooled Mover has its counter decremented and its movement ticked, including
            // ones owned elsewhere. Only those whose payload is this manager go on to the state
            // handling below.
            iterator = this.pendingProjectiles.iterator();

            while(iterator.hasNext()) {
               Mover projectile = (Mover)iterator.next();
               projectile.decrementCounter((byte)-5);
               projectile.tickMovementChecked(-1222363216);
               MoveState state = projectile.getState((byte)-20);
               if(projectile.fetchPayload((byte)120) == this) {
                  // A finished Mover with the ACTIVE or QUEUED tag goes through cast bookkeeping;
                  // any other finished Mover leaves its group and is stopped.
                  if(state == MoveState.STATE_DONE || state == MoveState.STATE_CANCELLED) {
                     if(projectile.readTag(902307906) == SpawnKind.ACTIVE || projectile.readTag(1665598567) == SpawnKind.QUEUED) {
                        // A finished pendingTarget is released and stopped, so a later
                        // pendingTarget gets its own SPELL_TARGET.
                        if(projectile == this.pendingTarget) {
                           this.targetSent = false;
                           this.pendingTarget = null;
                           projectile.stop(1270993021);
                           this.projectiles.remove(projectile);
                           continue;
                        }

                        int key = projectile.getTarget((byte)-2).getKey((byte)31);
                        // The channel counts as active when the KIND_SIX chain product from
                        // multiplyChainOfEffects is above zero.
                        boolean channelActive = this.multiplyChainOfEffects(SlotKind.KIND_SIX.getMaskChecked(1777800116), (byte)106) > 0.0F;
                        // With no spawn awaited and the channel active, a finished cast Mover is
                        // stopped. If it held the current cast, SPELL_CANCEL is sent for it and
                        // activeId is reset.
                        if(false == this.awaitingTarget && channelActive) {
                           if(key == 2007413931 * this.activeId) {
                              this.sendActivate(key, -1001410094);
                              this.activeId = 38820349;
                           }

                           projectile.stop(1270993021);
                           this.projectiles.remove(projectile);
                           continue;
                        }

                        // The awaited QUEUED spawn has finished, so targetId and awaitingTarget
                        // are cleared and it is stopped. The first ACTIVE Mover of the current
                        // cast is then resumed: reset to idle when DONE, advanced when queued,
                        // waiting or active.
                        if(-1302418663 * this.targetId == key) {
                           this.targetId = -41386281;
                           this.awaitingTarget = false;
                           projectile.stop(1270993021);
                           this.projectiles.remove(projectile);
                           Iterator others = this.pendingProjectiles.iterator();

                           while(others.hasNext()) {
                              Mover other = (Mover)others.next();
                              if(other.readTag(1987284688) == SpawnKind.ACTIVE) {
                                 int otherKey = other.getTarget((byte)-2).getKey((byte)47);
                                 if(this.activeId * 2007413931 == otherKey && (other.getState((byte)-118) == MoveState.STATE_DONE || other.getState((byte)-106) == MoveState.STATE_QUEUED || other.getState((byte)-47) == MoveState.STATE_WAITING || other.getState((byte)-2) == MoveState.STATE_ACTIVE)) {
                                    if(other.getState((byte)-56) == MoveState.STATE_DONE) {
                                       other.resetToIdle(2134447748);
                                    } else {
                                       other.advance((byte)119);
                                    }
                                    break;
                                 }
                              }
                           }

                           continue;
                        }

                        // Reaching here with the channel active means a spawn is awaited, because
                        // the branch above handled every unawaited case. The Mover is stopped
                        // unless it holds the current cast, which is kept for resumption; with the
                        // channel inactive it stays registered.
                        if(channelActive) {
                           if(false == this.awaitingTarget || key != 2007413931 * this.activeId) {
                              projectile.stop(1270993021);
                              this.projectiles.remove(projectile);
                           }

                           if(!this.awaitingTarget && key == this.activeId * 2007413931) {
                              this.activeId = 38820349;
                              this.currentProjectile = null;
                           }
                        }
                     } else {
                        // A non-cast Mover leaves the first group whose members contain it before
                        // being stopped and unregistered.
                        Iterator groupIds = this.groups.keySet().iterator();

                        while(groupIds.hasNext()) {
                           int groupId = (Integer)groupIds.next();
                           ProjectileGroup group = (ProjectileGroup)this.groups.get(groupId);
                           if(group.getMembers(-1379515028).contains(projectile)) {
                              group.remove(projectile, 1865421180);
                              break;
                           }
                        }

                        projectile.stop(1270993021);
                        this.projectiles.remove(projectile);
                        continue;
                     }
                  } else {
                     // A running, non-pending Mover whose delay equals the KIND_SIX mask starts
                     // beginMove(150) while the KIND_SIX chain product is at or below 1e-4. This
                     // is rechecked every tick.
                     if(projectile.getState((byte)-29) != MoveState.STATE_PENDING && projectile.getDelay((byte)0) == SlotKind.KIND_SIX.getMaskChecked(1722413962) && (this.multiplyChainOfEffects(SlotKind.KIND_SIX.getMaskChecked(2004108444), (byte)49) > 1.0E-4F?1:0) == 0) {
                        projectile.beginMove(150, -1516325787);
                     }
                  }
               }
            }

         }
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.n(" + ')');
      }
   }

   /**
    * Delegates to LoginLogic.reset and changes none of this manager's fields.
    */
   public void reset(byte opaque) {
      try {
         LoginLogic.reset(879895906);
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.k(" + ')');
      }
   }

   /**
    * A null projectile is ignored and the group is created on first use. setCounter runs only for
    * new members, so adding a Mover already in the group keeps its existing counter.
    */
   public void addToGroup(Mover projectile, int groupId, int counter, int opaque) {
      try {
         if(null == projectile) {
            return;
         }

         ProjectileGroup group = (ProjectileGroup)this.groups.get(groupId);
         if(null == group) {
            group = new ProjectileGroup(this);
            this.groups.put(groupId, group);
         }

         if(!group.contains(projectile, (byte)27)) {
            projectile.setCounter(counter, true, 2113737012);
            group.add(projectile, -1299484335);
         }
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.p(" + ')');
      }
   }

   /**
    * Advances every member whose counter is no longer active; members still counting are left
    * alone, and unknown group ids do nothing.
    */
   public void expireGroup(int groupId, int opaque) {
      try {
         ProjectileGroup group = (ProjectileGroup)this.groups.get(groupId);
         if(null == group) {
            return;
         }

         Iterator iterator = group.getMembers(-1766320394).iterator();

         while(iterator.hasNext()) {
            Mover projectile = (Mover)iterator.next();
            if(!projectile.isCounterActive(274701730)) {
               projectile.advance((byte)53);
            }
         }

      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.x(" + ')');
      }
   }

   /**
    * Starts beginMove(50) on every member of the group; unknown ids do nothing.
    */
   public void pulseGroup(int groupId, byte opaque) {
      try {
         ProjectileGroup group = (ProjectileGroup)this.groups.get(groupId);
         if(null == group) {
            return;
         }

         Iterator iterator = group.getMembers(-519113934).iterator();

         while(iterator.hasNext()) {
            Mover projectile = (Mover)iterator.next();
            projectile.beginMove(50, -1516325787);
         }

      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.l(" + ')');
      }
   }

   /**
    * Calls checkArrival on every member of the group; unknown ids do nothing.
    */
   public void activateGroup(int groupId, int opaque) {
      try {
         ProjectileGroup group = (ProjectileGroup)this.groups.get(groupId);
         if(null == group) {
            return;
         }

         Iterator iterator = group.getMembers(-1439976980).iterator();

         while(iterator.hasNext()) {
            Mover projectile = (Mover)iterator.next();
            projectile.checkArrival(-1419321889);
         }

      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.s(" + ')');
      }
   }

   /**
    * Registers fifteen entries, each naming a parent that is registered earlier in this list,
    * except Mode.THREE, which is not registered here. The five listener entries carry factors 0.2,
    * 1.0, 1.0, 0.8 and 1.0, and the rest 1.0. The KIND_SIX lookup at the end is used without a
    * null check, so its registration above must succeed first.
    */
   void registerDefaults(int opaque) {
      try {
         ListenerOne listenerOne = new ListenerOne(this);
         ListenerTwo listenerTwo = new ListenerTwo(this);
         ListenerThree listenerThree = new ListenerThree(this);
         ListenerFour listenerFour = new ListenerFour(this);
         ListenerFive listenerFive = new ListenerFive(this);
         SpriteRegistry.register(Mode.ONE.bitmask(-1177912100), Mode.THREE.bitmask(-2090643819), 0.2F, listenerOne, 1411445133);
         SpriteRegistry.register(Mode.FOUR.bitmask(-1654286649), Mode.THREE.bitmask(-1075752266), 1.0F, listenerTwo, 1085775180);
         SpriteRegistry.register(Mode.TWO.bitmask(-1146836973), Mode.THREE.bitmask(-1613817806), 1.0F, listenerThree, 1669545085);
         SpriteRegistry.register(Mode.ZERO.bitmask(-1729828067), Mode.THREE.bitmask(-1817005773), 0.8F, listenerFour, 1767705639);
         SpriteRegistry.register(Mode.FIVE.bitmask(-1179702860), Mode.THREE.bitmask(-1716338179), 1.0F, listenerFive, 1972729109);
         SpriteRegistry.register(SlotKind.KIND_SIX.getMaskChecked(1740644899), Mode.FOUR.bitmask(-1569239664), 1.0F, null, 1718810622);
         SpriteRegistry.register(SlotKind.KIND_FOUR.getMaskChecked(1872687155), Mode.FIVE.bitmask(-2136521972), 1.0F, null, 1128993933);
         SpriteRegistry.register(SlotKind.KIND_THREE.getMaskChecked(1847386834), Mode.ONE.bitmask(-1595376229), 1.0F, null, 1502091069);
         SpriteRegistry.register(SlotKind.KIND_FIVE.getMaskChecked(2060494479), Mode.ONE.bitmask(-1359188999), 1.0F, null, 1854356120);
         SpriteRegistry.register(SlotKind.KIND_ONE.getMaskChecked(1885687892), Mode.ONE.bitmask(-1087363275), 1.0F, null, 2052328947);
         SpriteRegistry.register(SlotKind.KIND_ZERO.getMaskChecked(1937122159), Mode.ONE.bitmask(-1375408954), 1.0F, null, 1425886679);
         SpriteRegistry.register(SlotKind.KIND_SEVEN.getMaskChecked(2120755856), Mode.ONE.bitmask(-428830843), 1.0F, null, 1185278356);
         SpriteRegistry.register(SlotKind.KIND_NINE.getMaskChecked(1707626385), Mode.ZERO.bitmask(-1503051463), 1.0F, null, 2051967596);
         SpriteRegistry.register(SlotKind.KIND_TWO.getMaskChecked(2016302118), SlotKind.KIND_NINE.getMaskChecked(1909522984), 1.0F, null, 1909991614);
         SpriteRegistry.register(SlotKind.KIND_EIGHT.getMaskChecked(2091453732), SlotKind.KIND_NINE.getMaskChecked(1776075676), 1.0F, null, 1503498947);
         AnimatedValue defaultEntry = MoveState.findEntry(SlotKind.KIND_SIX.getMaskChecked(2023728259), -1421211153);
         defaultEntry.setTargetTimed(0.75F, 1396371853);
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.q(" + ')');
      }
   }

   /**
    * Returns the live staleEntries list, so adding to it schedules removal at the next tick.
    */
   List listStaleEntries(int opaque) {
      try {
         return this.staleEntries;
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.c(" + ')');
      }
   }

   /**
    * Sets a timed target of value divided by 65536 on the entry for id: 32768 gives 0.5 and 65536
    * gives 1.0. Unknown ids are ignored.
    */
   public void scaleEffect(int id, int value, int opaque) {
      try {
         AnimatedValue entry = MoveState.findEntry(id, 2012003528);
         if(null != entry) {
            entry.setTargetTimed(value * 1.5258789E-5F, -205582372);
         }

      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.f(" + ')');
      }
   }

   /**
    * Starts beginMove(50) on each registered Mover whose delay matches key under
    * TargetRef.matches.
    */
   public void cancelByKey(int key, int opaque) {
      try {
         Iterator iterator = this.projectiles.iterator();

         while(iterator.hasNext()) {
            Mover projectile = (Mover)iterator.next();
            if(TargetRef.matches(projectile.getDelay((byte)0), key, -1896693939)) {
               projectile.beginMove(50, -1516325787);
            }
         }

      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.z(" + ')');
      }
   }

   /**
    * Starts a QUEUED spawn of entryId unless one is already awaited, volume is 0 or entryId is -1.
    * The current cast gets tickCounter first. On success the Mover is advanced and registered, and
    * targetId and awaitingTarget are set so the tick can resume the current cast when this spawn
    * finishes.
    */
   public void spawnPrimary(int entryId, int volume) {
      if(!this.initialized) {
         return;
      } else if(this.awaitingTarget) {
         return;
      } else if(volume != 0 && -1 != entryId) {
         if(!this.awaitingTarget && null != this.currentProjectile) {
            this.currentProjectile.tickCounter((byte)7);
         }

         Mover projectile = this.createProjectileInner(SpawnKind.QUEUED, this, entryId, 0, volume, SlotKind.KIND_SIX.getMaskChecked(1747376680), TargetMode.NONE, 0.0F, 0.0F, null, 0, 255, true, 1041325559);
         if(projectile != null) {
            projectile.advance((byte)66);
            this.registerProjectile(projectile, (byte)111);
            this.awaitingTarget = true;
            this.targetId = 41386281 * entryId;
         }

      }
   }

   /**
    * Calls cancelOne for each id in array order; a null array or an uninitialized manager does
    * nothing.
    */
   void cancelAll(int[] ids, byte opaque) {
      try {
         if(!this.initialized) {
            return;
         } else if(null == ids) {
            return;
         } else {
            int[] values = ids;

            for(int index = 0; index < values.length; ++index) {
               int id = values[index];
               this.cancelOne(id, -1840351460);
            }

         }
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.u(" + ')');
      }
   }

   /**
    * Starts beginMove(500) on ACTIVE Movers in list order and stops after the one holding the
    * current cast, once SPELL_CANCEL has been sent for it; ACTIVE Movers after it are untouched.
    * activeId and currentProjectile are cleared either way.
    */
   public void resetCurrent(byte opaque) {
      try {
         Iterator iterator = this.projectiles.iterator();

         while(iterator.hasNext()) {
            Mover projectile = (Mover)iterator.next();
            if(projectile.readTag(1800380757) == SpawnKind.ACTIVE) {
               projectile.beginMove(500, -1516325787);
               if(projectile.getTarget((byte)-2).getKey((byte)4) == this.activeId * 2007413931) {
                  this.sendActivate(2007413931 * this.activeId, -1574648306);
                  break;
               }
            }
         }

         this.currentProjectile = null;
         this.activeId = 38820349;
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.ai(" + ')');
      }
   }

   /**
    * May be null before the first tick that finds a located local player.
    */
   Vector3 getLastPosition() {
      return this.lastPosition;
   }

   /**
    * Returns the cached Target for id, or builds one through TileFlags.createRenderer from the
    * flagged or plain definitions, with a ForwardingListener back to this manager. New entries go
    * into specialCache or plainCache, not into the LinkedCaches, and the result is null before
    * initialization.
    */
   Target getOrCreateEntry(int id, boolean special, int opaque) {
      try {
         if(!this.initialized) {
            return null;
         } else {
            Target entry = this.lookupEntry(id, special, -1648940663);
            if(entry == null) {
               ForwardingListener listener = new ForwardingListener(this);
               entry = TileFlags.createRenderer(special?DefinitionsA.FLAGGED_DEFS:RenderMode.PLAIN_DEFS, id, listener, special, this.loader, (byte)4);
               if(special) {
                  this.specialCache.put(id, entry);
               } else {
                  this.plainCache.put(id, entry);
               }
            }

            return entry;
         }
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.w(" + ')');
      }
   }

   /**
    * Same part decoding as spawnLocalEffect but without the source checks or radius. It plays a
    * GLOBAL, non-positioned spawn with the KIND_ONE delay mask.
    */
   public void spawnEffectAt(ModelDefinition definition, int index) {
      if(definition != null && definition.partIds != null && index < definition.partIds.length && definition.partIds[index] != null) {
         int packed = definition.partIds[index][0];
         int entryId = packed >> 8;
         int loopCount = packed >> 5 & 7;
         if(definition.partIds[index].length > 1) {
            int pick = (int)(Math.random() * definition.partIds[index].length);
            if(pick > 0) {
               entryId = definition.partIds[index][pick];
            }
         }

         int scale = 256;
         if(null != definition.scaleX && definition.scaleY != null) {
            scale = (int)(definition.scaleX[index] + Math.random() * (definition.scaleY[index] - definition.scaleX[index]));
         }

         int volume = null == definition.opacities?255:definition.opacities[index];
         this.spawnEffect(SpawnKind.GLOBAL, entryId, loopCount, volume, SlotKind.KIND_ONE.getMaskChecked(2046458316), TargetMode.NONE, 0.0F, 0.0F, null, 0, scale, 0, 885995795);
      }

   }

   /**
    * Sets this manager as the payload, which the tick requires, and adds the Mover to projectiles.
    * The list accepts duplicates, so registering twice adds it twice.
    */
   public void registerProjectile(Mover projectile, byte opaque) {
      try {
         projectile.setPayload(this, 16777472);
         this.projectiles.add(projectile);
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.a(" + ')');
      }
   }

   /**
    * True only when the difference length is strictly below maxDistance; a length of exactly 5
    * against maxDistance 5 gives false.
    */
   boolean isWithinRange(Vector3 origin, Vector3 target, float maxDistance, int opaque) {
      try {
         Vector3 difference = Vector3.difference(target, origin);
         return !(difference.length() >= maxDistance);
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.r(" + ')');
      }
   }

   /**
    * Same steps as initialize, inside the wrapping catch.
    */
   public void initializeChecked(int maxCount, int cacheSize, byte opaque) {
      try {
         if(this.initialized) {
            return;
         }

         this.maxProjectiles = maxCount * 1862747621;
         this.mainCache = new LinkedCache(cacheSize, 100);
         this.auxCache = new LinkedCache(10);
         this.mainCache.setListenerChecked(new Callback(this), (byte)7);
         Registry2.register(new BufferTransform(TypedValueTable.defaultTransform), 2053971465);
         this.registerDefaults(-1827107050);
         this.activeId = 38820349;
         this.initialized = true;
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.i(" + ')');
      }
   }

   /**
    * Creates a non-special Mover owned by this manager. Counter 0 advances it right away; any
    * other value sets the counter instead of advancing. It is registered either way.
    */
   public void spawnEffect(SpawnKind kind, int entryId, int loopCount, int volume, int delay, TargetMode mode, float speed, float range, Vector3 target, int sourceId, int scale, int counter, int opaque) {
      try {
         if(!this.initialized) {
            return;
         }

         Mover projectile = this.createProjectileInner(kind, this, entryId, loopCount, volume, delay, mode, speed, range, target, sourceId, scale, false, 1673159687);
         if(projectile != null) {
            if(counter == 0) {
               projectile.advance((byte)123);
            } else {
               projectile.setCounter(counter, false, 2113737012);
            }

            this.registerProjectile(projectile, (byte)111);
         }
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.e(" + ')');
      }
   }

   /**
    * Ignored when entryId is already the current cast. An earlier pendingTarget is started with
    * beginMove(0) and registered, so the tick can stop it. The new Mover gets checkArrival and
    * stays unregistered until castSpell adopts it, and targetSent is cleared even when creation
    * fails.
    */
   public void setPendingTarget(int entryId, int volume, int opaque) {
      try {
         if(entryId == 2007413931 * this.activeId) {
            return;
         }

         if(this.pendingTarget != null) {
            this.pendingTarget.beginMove(0, -1516325787);
            this.registerProjectile(this.pendingTarget, (byte)30);
            this.pendingTarget = null;
         }

         Mover projectile = this.createProjectileInner(SpawnKind.ACTIVE, this, entryId, 0, volume, SlotKind.KIND_SIX.getMaskChecked(1859430548), TargetMode.NONE, 0.0F, 0.0F, null, 0, 255, true, 2103357918);
         if(projectile != null) {
            projectile.checkArrival(-1419321889);
            this.pendingTarget = projectile;
         }

         this.targetSent = false;
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.ah(" + ')');
      }
   }

   /**
    * Same strict comparison as isWithinRange, without the wrapping catch.
    */
   boolean isWithinReach(Vector3 origin, Vector3 target, float maxDistance) {
      Vector3 difference = Vector3.difference(target, origin);
      return !(difference.length() >= maxDistance);
   }

   /**
    * Stores value encoded; getOffset and currentOffset read back the original value.
    */
   public void setOffset(int value, byte opaque) {
      try {
         this.offset = value * 620404717;
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.ad(" + ')');
      }
   }

   /**
    * Read by cast methods to choose the Mode.TWO delay mask.
    */
   public int getOffset(int opaque) {
      try {
         return -1537042971 * this.offset;
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.aj(" + ')');
      }
   }

   /**
    * Sends a SPELL_CANCEL packet carrying id as a smart value. It is sent only with a live
    * connection and a game state accepted by isSpecialType; otherwise nothing is sent.
    */
   void sendActivate(int id, int opaque) {
      try {
         if(client.ioContext.connection != null && DateFormat.isSpecialType(client.gameState * -990390625, (byte)38)) {
            OutgoingPacket request = RenderTarget.createPacket(PacketType.SPELL_CANCEL, client.ioContext.connection, -391374945);
            request.buffer.writeSmart(id, (byte)-37);
            client.ioContext.send(request, 1278195555);
         }

      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.as(" + ')');
      }
   }

   /**
    * Non-positioned cast of id at full volume 255.
    */
   public void castSpellAlt(int id, byte opaque) {
      try {
         this.castSpellAt(id, 255, 2016595243);
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.at(" + ')');
      }
   }

   /**
    * Same as pulseGroup: beginMove(50) on every member.
    */
   public void pulseGroupAlt(int groupId) {
      ProjectileGroup group = (ProjectileGroup)this.groups.get(groupId);
      if(null == group) {
         return;
      } else {
         Iterator iterator = group.getMembers(1120205898).iterator();

         while(iterator.hasNext()) {
            Mover projectile = (Mover)iterator.next();
            projectile.beginMove(50, -1516325787);
         }

      }
   }

   /**
    * Decoded entry id of the current cast.
    */
   public int getActiveId(int opaque) {
      try {
         return this.activeId * 2007413931;
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.ap(" + ')');
      }
   }

   /**
    * Returns the first registered Mover that has the ACTIVE tag and is in STATE_CASTING, or null
    * when there is none.
    */
   Mover findCastingProjectile(byte opaque) {
      try {
         Iterator iterator = this.projectiles.iterator();

         Mover projectile;
         do {
            if(!iterator.hasNext()) {
               return null;
            }

            projectile = (Mover)iterator.next();
         } while(projectile.readTag(410223505) != SpawnKind.ACTIVE || projectile.getState((byte)-55) != MoveState.STATE_CASTING);

         return projectile;
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.aa(" + ')');
      }
   }

   /**
    * Non-positioned cast of point at full volume 255.
    */
   public void castSpellOnce(int point) {
      this.castSpellAt(point, 255, 2016595243);
   }

   /**
    * Same steps as spawnPrimary, inside the wrapping catch.
    */
   public void spawnSecondary(int entryId, int volume, int opaque) {
      try {
         if(!this.initialized) {
            return;
         } else if(this.awaitingTarget) {
            return;
         } else if(volume != 0 && -1 != entryId) {
            if(!this.awaitingTarget && null != this.currentProjectile) {
               this.currentProjectile.tickCounter((byte)58);
            }

            Mover projectile = this.createProjectileInner(SpawnKind.QUEUED, this, entryId, 0, volume, SlotKind.KIND_SIX.getMaskChecked(2052218904), TargetMode.NONE, 0.0F, 0.0F, null, 0, 255, true, 1374576558);
            if(projectile != null) {
               projectile.advance((byte)24);
               this.registerProjectile(projectile, (byte)41);
               this.awaitingTarget = true;
               this.targetId = 41386281 * entryId;
            }

         }
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.aq(" + ')');
      }
   }

   /**
    * Same steps as spawnLocalEffect, inside the wrapping catch.
    */
   public void spawnPlayerEffect(ModelDefinition definition, int index, ObjectGroup source, int opaque) {
      try {
         if(null != definition && null != definition.partIds && index < definition.partIds.length && definition.partIds[index] != null) {
            if(((Player)ComponentLoader.localPlayer).id != source.id) {
               return;
            } else if(!source.isActive((byte)9)) {
               return;
            } else {
               int packed = definition.partIds[index][0];
               int entryId = packed >> 8;
               int loopCount = packed >> 5 & 7;
               int radius = packed & 31;
               if(definition.partIds[index].length > 1) {
                  int pick = (int)(Math.random() * definition.partIds[index].length);
                  if(pick > 0) {
                     entryId = definition.partIds[index][pick];
                  }
               }

               int scale = 256;
               if(definition.scaleX != null && null != definition.scaleY) {
                  scale = (int)(Math.random() * (definition.scaleY[index] - definition.scaleX[index])) + definition.scaleX[index];
               }

               int volume = null == definition.opacities?255:definition.opacities[index];
               if(radius == 0) {
                  if(ComponentLoader.localPlayer == source) {
                     this.spawnEffect(SpawnKind.SELF, entryId, loopCount, volume, SlotKind.KIND_FIVE.getMaskChecked(1750424510), TargetMode.NONE, 0.0F, 0.0F, null, source.id, scale, 0, 885995795);
                  }

               } else {
                  if(source == ComponentLoader.localPlayer) {
                     if(ClientState.settings.effectSetting.getValue((byte)29) == 0) {
                        return;
                     }
                  } else if(ClientState.settings.spellSetting.getValue((byte)123) == 0) {
                     return;
                  }

                  if(definition.rotation * -867079851 != -1) {
                     int variant = 0;
                     if(source instanceof ActorBase) {
                        variant = ((ActorBase)source).getTurnRate((byte)4);
                     } else if(source instanceof AnimatedEntity) {
                        variant = ((AnimatedEntity)source).getPriority((byte)-21);
                     } else if(source instanceof PetActor) {
                        variant = ((PetActor)source).getVariant(1827415977);
                     }

                     if(variant != 0 && variant != ComponentLoader.localPlayer.getTurnRate((byte)4) && client.drawFlags * -44410303 != variant) {
                        volume = volume * (definition.rotation * -867079851) / 100;
                        if(volume < 0) {
                           volume = 0;
                        } else if(volume > 255) {
                           volume = 255;
                        }
                     }
                  }

                  Vector3 position = source.getLocation().position;
                  int tileX = (int)position.x - 256 >> 9;
                  int tileZ = (int)position.z - 256 >> 9;
                  Vector3 tile = new Vector3(tileX << 9, 0.0F, tileZ << 9);
                  int sourceId = source.id << 24;
                  this.spawnEffect(SpawnKind.AREA, entryId, loopCount, volume, SlotKind.KIND_ONE.getMaskChecked(2083871152), source != ComponentLoader.localPlayer?TargetMode.NPC:TargetMode.NONE, 0.0F, radius << 9, tile, sourceId, scale, 0, 885995795);
               }
            }
         }
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.au(" + ')');
      }
   }

   /**
    * Same steps as spawnEffectAt, inside the wrapping catch.
    */
   public void spawnNpcEffect(ModelDefinition definition, int index, int opaque) {
      try {
         if(definition != null && definition.partIds != null && index < definition.partIds.length && definition.partIds[index] != null) {
            int packed = definition.partIds[index][0];
            int entryId = packed >> 8;
            int loopCount = packed >> 5 & 7;
            if(definition.partIds[index].length > 1) {
               int pick = (int)(Math.random() * definition.partIds[index].length);
               if(pick > 0) {
                  entryId = definition.partIds[index][pick];
               }
            }

            int scale = 256;
            if(null != definition.scaleX && definition.scaleY != null) {
               scale = (int)(definition.scaleX[index] + Math.random() * (definition.scaleY[index] - definition.scaleX[index]));
            }

            int volume = null == definition.opacities?255:definition.opacities[index];
            this.spawnEffect(SpawnKind.GLOBAL, entryId, loopCount, volume, SlotKind.KIND_ONE.getMaskChecked(2137946339), TargetMode.NONE, 0.0F, 0.0F, null, 0, scale, 0, 885995795);
         }

      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.ao(" + ')');
      }
   }

   /**
    * Returns the live projectiles list.
    */
   List getProjectiles() {
      return this.projectiles;
   }

   List getStaleEntries() {
      return this.staleEntries;
   }

   List getStaleEntriesAlt() {
      return this.staleEntries;
   }

   List getStaleEntriesBackup() {
      return this.staleEntries;
   }

   /**
    * Same packet as sendActivate: SPELL_CANCEL with id, sent only when connected and isSpecialType
    * passes.
    */
   void sendSpellPacket(int id) {
      if(client.ioContext.connection != null && DateFormat.isSpecialType(client.gameState * -990390625, (byte)68)) {
         OutgoingPacket request = RenderTarget.createPacket(PacketType.SPELL_CANCEL, client.ioContext.connection, 1941198135);
         request.buffer.writeSmart(id, (byte)-33);
         client.ioContext.send(request, 1955424310);
      }
   }

   LinkedCache getMainCache() {
      return this.mainCache;
   }

   LinkedCache getAuxCache() {
      return this.auxCache;
   }

   LinkedCache getAuxCacheAlt() {
      return this.auxCache;
   }

   /**
    * Product of the entry's value and all its parents' values, 1.0 for an unknown id. The tick
    * compares it with 0 for channelActive and with 1e-4 for starting beginMove(150).
    */
   float multiplyChainOfEffects(int id, byte opaque) {
      try {
         AnimatedValue entry = MoveState.findEntry(id, -2090035360);

         float product;
         for(product = 1.0F; null != entry; entry = entry.getParentLink(-1185316028)) {
            product *= entry.getValue(782368584);
         }

         return product;
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.t(" + ')');
      }
   }

   /**
    * Same steps as initialize.
    */
   public void initializeFromClient(int maxCount, int cacheSize) {
      if(this.initialized) {
         return;
      }

      this.maxProjectiles = maxCount * 1862747621;
      this.mainCache = new LinkedCache(cacheSize, 100);
      this.auxCache = new LinkedCache(10);
      this.mainCache.setListenerChecked(new Callback(this), (byte)37);
      Registry2.register(new BufferTransform(TypedValueTable.defaultTransform), 2099042692);
      this.registerDefaults(-1827107050);
      this.activeId = 38820349;
      this.initialized = true;
   }

   /**
    * Non-positioned castSpell with the given volume and no source, target, speed or range.
    */
   public void castSpellAt(int id, int volume, int opaque) {
      try {
         this.castSpell(id, volume, false, 0, 0, 0, 0, 0, 943700690);
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.az(" + ')');
      }
   }

   /**
    * Same frame steps as tick, without the wrapping catch. if/else chains replace the continue
    * statements, so each finished Mover takes exactly one branch.
    */
   public void tickUpdate() {
      if(!this.initialized) {
         return;
      }

      CacheFlusher.releaseActiveSession(-1913589372);
      if(ComponentLoader.localPlayer != null && ComponentLoader.localPlayer.getLocation() != null) {
         // 确保 this.lastPosition 已初始化
         if(this.lastPosition == null) {
            this.lastPosition = new Vector3();
         }
         // 更新 this.lastPosition 的坐标为本地玩家的当前坐标
         this.lastPosition.x = ComponentLoader.localPlayer.getLocation().position.x;
         this.lastPosition.z = ComponentLoader.localPlayer.getLocation().position.z;
         this.lastPosition.height = 0.0F;  // 高度重置为0
      }

      Iterator iterator = this.plainCache.values().iterator();
      while(iterator.hasNext()) {
         Target entry = (Target)iterator.next();
         entry.update(-2070768308);
      }

      iterator = this.specialCache.values().iterator();
      while(iterator.hasNext()) {
         Target entry = (Target)iterator.next();
         entry.update(-739280635);
      }

      iterator = this.staleEntries.iterator();
      while(iterator.hasNext()) {
         Target entry = (Target)iterator.next();
         if(entry.isExpired(2055763478)) {
            this.specialCache.remove(Integer.valueOf(entry.getKey((byte)118)));
         } else {
            this.plainCache.remove(Integer.valueOf(entry.getKey((byte)19)));
         }
      }

      this.staleEntries.clear();

      // Sent once per pendingTarget, as in tick.
      if(this.pendingTarget != null && this.pendingTarget.getState((byte)-72) == MoveState.STATE_ACTIVE && false == this.targetSent && null != client.ioContext.connection && DateFormat.isSpecialType(-990390625 * client.gameState, (byte)10)) {
         OutgoingPacket request = RenderTarget.createPacket(PacketType.SPELL_TARGET, client.ioContext.connection, 860280720);
         request.buffer.writeSmart(this.pendingTarget.getTarget((byte)-2).getKey((byte)59), (byte)7);
         client.ioContext.send(request, 422919717);
         this.targetSent = true;
      }

      iterator = this.pendingProjectiles.iterator();
      while(iterator.hasNext()) {
         Mover projectile = (Mover)iterator.next();
         projectile.decrementCounter((byte)-118);
         projectile.tickMovementChecked(-886279485);
         MoveState state = projectile.getState((byte)-120);
         if(projectile.fetchPayload((byte)104) == this) {
            if(state == MoveState.STATE_DONE || state == MoveState.STATE_CANCELLED) {

               // ACTIVE or QUEUED Movers go through the same cast bookkeeping as in tick.
               if(projectile.readTag(999010417) == SpawnKind.ACTIVE || projectile.readTag(1801896478) == SpawnKind.QUEUED) {
                  if(projectile == this.pendingTarget) {
                     this.targetSent = false;
                     this.pendingTarget = null;
                     projectile.stop(1270993021);
                     this.projectiles.remove(projectile);
                  } else {
                     int key = projectile.getTarget((byte)-2).getKey((byte)25);
                     boolean channelActive = this.multiplyChainOfEffects(SlotKind.KIND_SIX.getMaskChecked(1838646485), (byte)20) > 0.0F;
                     if(false == this.awaitingTarget && channelActive) {
                        if(key == 2007413931 * this.activeId) {
                           this.sendActivate(key, -466883609);
                           this.activeId = 38820349;
                        }

                        projectile.stop(1270993021);
                        this.projectiles.remove(projectile);
                     } else if(-1302418663 * this.targetId == key) {
                        this.targetId = -41386281;
                        this.awaitingTarget = false;
                        projectile.stop(1270993021);
                        this.projectiles.remove(projectile);

                        Iterator others = this.pendingProjectiles.iterator();
                        while(others.hasNext()) {
                           Mover other = (Mover)others.next();
                           if(other.readTag(1262787098) == SpawnKind.ACTIVE) {
                              int otherKey = other.getTarget((byte)-2).getKey((byte)36);
                              if(this.activeId * 2007413931 == otherKey && (other.getState((byte)-42) == MoveState.STATE_DONE
                                    || other.getState((byte)-53) == MoveState.STATE_QUEUED
                                    || other.getState((byte)-64) == MoveState.STATE_WAITING
                                    || other.getState((byte)-113) == MoveState.STATE_ACTIVE)) {
                                 if(other.getState((byte)-22) == MoveState.STATE_DONE) {
                                    other.resetToIdle(1970191696);
                                 } else {
                                    other.advance((byte)70);
                                 }
                                 break;
                              }
                           }
                        }

                     } else if(channelActive) {
                        if(false == this.awaitingTarget || key != 2007413931 * this.activeId) {
                           projectile.stop(1270993021);
                           this.projectiles.remove(projectile);
                        }

                        if(!this.awaitingTarget && key == this.activeId * 2007413931) {
                           this.activeId = 38820349;
                           this.currentProjectile = null;
                        }
                     }
                  }
               } else {
                  // A non-cast Mover leaves its first containing group, then is stopped.
                  Iterator groupIds = this.groups.keySet().iterator();
                  while(groupIds.hasNext()) {
                     int groupId = (Integer)groupIds.next();
                     ProjectileGroup group = (ProjectileGroup)this.groups.get(groupId);
                     if(group.getMembers(1846189359).contains(projectile)) {
                        group.remove(projectile, 1822753004);
                        break;
                     }
                  }

                  projectile.stop(1270993021);
                  this.projectiles.remove(projectile);
               }
            } else if(projectile.getState((byte)-14) != MoveState.STATE_PENDING
                  && projectile.getDelay((byte)0) == SlotKind.KIND_SIX.getMaskChecked(2051436031)
                  && (this.multiplyChainOfEffects(SlotKind.KIND_SIX.getMaskChecked(1818229327), (byte)64) > 1.0E-4F) == false) {
               projectile.beginMove(150, -1516325787);
            }
         }
      }
   }

   /**
    * Delegates to LoginLogic.reset; no field here changes.
    */
   public void clearCaches() {
      LoginLogic.reset(919725248);
   }

   /**
    * Same as addToGroup: lazily created group, and the counter is set only for new members.
    */
   public void addToGroupWith(Mover projectile, int groupId, int counter) {
      if(null == projectile) {
         return;
      }
      ProjectileGroup group = (ProjectileGroup)this.groups.get(groupId);
      if(null == group) {
         group = new ProjectileGroup(this);
         this.groups.put(groupId, group);
      }

      if(!group.contains(projectile, (byte)-10)) {
         projectile.setCounter(counter, true, 2113737012);
         group.add(projectile, -1299484335);
      }
   }

   /**
    * Same as addToGroup: lazily created group, and the counter is set only for new members.
    */
   public void addToGroupTo(Mover projectile, int groupId, int counter) {
      if(null == projectile) {
         return;
      }
      ProjectileGroup group = (ProjectileGroup)this.groups.get(groupId);
      if(null == group) {
         group = new ProjectileGroup(this);
         this.groups.put(groupId, group);
      }

      if(!group.contains(projectile, (byte)-2)) {
         projectile.setCounter(counter, true, 2113737012);
         group.add(projectile, -1299484335);
      }
   }

   /**
    * Same as addToGroup: lazily created group, and the counter is set only for new members.
    */
   public void addToGroupAt(Mover projectile, int groupId, int counter) {
      if(null == projectile) {
         return;
      }
      ProjectileGroup group = (ProjectileGroup)this.groups.get(groupId);
      if(null == group) {
         group = new ProjectileGroup(this);
         this.groups.put(groupId, group);
      }

      if(!group.contains(projectile, (byte)-60)) {
         projectile.setCounter(counter, true, 2113737012);
         group.add(projectile, -1299484335);
      }
   }

   /**
    * Same as expireGroup: advances members whose counter is inactive.
    */
   public void expireUnbound(int groupId) {
      ProjectileGroup group = (ProjectileGroup)this.groups.get(groupId);
      if(null == group) {
         return;
      } else {
         Iterator iterator = group.getMembers(-1456061978).iterator();

         while(iterator.hasNext()) {
            Mover projectile = (Mover)iterator.next();
            if(!projectile.isCounterActive(-548345353)) {
               projectile.advance((byte)117);
            }
         }

      }
   }

   /**
    * Starts beginMove(50) on every member of the group.
    */
   public void pulseGroupMembers(int groupId) {
      ProjectileGroup group = (ProjectileGroup)this.groups.get(groupId);
      if(null == group) {
         return;
      } else {
         Iterator iterator = group.getMembers(1081432964).iterator();

         while(iterator.hasNext()) {
            Mover projectile = (Mover)iterator.next();
            projectile.beginMove(50, -1516325787);
         }

      }
   }

   /**
    * Same steps as spawnEffect: counter 0 advances the Mover, any other value sets the counter,
    * then it is registered.
    */
   public void spawnProjectileAt(SpawnKind kind, int entryId, int loopCount, int volume, int delay, TargetMode mode, float speed, float range, Vector3 target, int sourceId, int scale, int counter) {
      if(!this.initialized) {
         return;
      }

      Mover projectile = this.createProjectileInner(kind, this, entryId, loopCount, volume, delay, mode, speed, range, target, sourceId, scale, false, 418428766);
      if(projectile != null) {
         if(counter == 0) {
            projectile.advance((byte)37);
         } else {
            projectile.setCounter(counter, false, 2113737012);
         }

         this.registerProjectile(projectile, (byte)116);
      }
   }

   /**
    * Calls cancelOne for each id; null or uninitialized does nothing.
    */
   void cancelAllArray(int[] ids) {
      if(!this.initialized) {
         return;
      } else if(null == ids) {
         return;
      } else {
         int[] values = ids;

         for(int index = 0; index < values.length; ++index) {
            int id = values[index];
            this.cancelOne(id, 673216564);
         }

      }
   }

   /**
    * checkArrival on every member of the group.
    */
   public void activateGroupMembers(int groupId) {
      ProjectileGroup group = (ProjectileGroup)this.groups.get(groupId);
      if(null == group) {
         return;
      } else {
         Iterator iterator = group.getMembers(2081115821).iterator();

         while(iterator.hasNext()) {
            Mover projectile = (Mover)iterator.next();
            projectile.checkArrival(-1419321889);
         }

      }
   }

   /**
    * checkArrival on every member of the group.
    */
   public void activateAllInGroup(int groupId) {
      ProjectileGroup group = (ProjectileGroup)this.groups.get(groupId);
      if(null == group) {
         return;
      } else {
         Iterator iterator = group.getMembers(-309180933).iterator();

         while(iterator.hasNext()) {
            Mover projectile = (Mover)iterator.next();
            projectile.checkArrival(-1419321889);
         }

      }
   }

   /**
    * Same fifteen registrations and KIND_SIX target of 0.75 as registerDefaults, without the
    * wrapping catch.
    */
   void registerDefaultSprites() {
      ListenerOne listenerOne = new ListenerOne(this);
      ListenerTwo listenerTwo = new ListenerTwo(this);
      ListenerThree listenerThree = new ListenerThree(this);
      ListenerFour listenerFour = new ListenerFour(this);
      ListenerFive listenerFive = new ListenerFive(this);
      SpriteRegistry.register(Mode.ONE.bitmask(-2039392479), Mode.THREE.bitmask(-981917356), 0.2F, listenerOne, 2070950828);
      SpriteRegistry.register(Mode.FOUR.bitmask(-1361094214), Mode.THREE.bitmask(-1414973688), 1.0F, listenerTwo, 1779344766);
      SpriteRegistry.register(Mode.TWO.bitmask(-1041415774), Mode.THREE.bitmask(-1690357867), 1.0F, listenerThree, 1599468150);
      SpriteRegistry.register(Mode.ZERO.bitmask(-681542205), Mode.THREE.bitmask(-1897881931), 0.8F, listenerFour, 1655772770);
      SpriteRegistry.register(Mode.FIVE.bitmask(-1129333999), Mode.THREE.bitmask(-628605600), 1.0F, listenerFive, 1116264919);
      SpriteRegistry.register(SlotKind.KIND_SIX.getMaskChecked(2122605623), Mode.FOUR.bitmask(-1016878901), 1.0F, null, 1674030717);
      SpriteRegistry.register(SlotKind.KIND_FOUR.getMaskChecked(1964779091), Mode.FIVE.bitmask(-1153070534), 1.0F, null, 1206302533);
      SpriteRegistry.register(SlotKind.KIND_THREE.getMaskChecked(2141087204), Mode.ONE.bitmask(-448274964), 1.0F, null, 1108525635);
      SpriteRegistry.register(SlotKind.KIND_FIVE.getMaskChecked(1719804667), Mode.ONE.bitmask(-1503572116), 1.0F, null, 1615172194);
      SpriteRegistry.register(SlotKind.KIND_ONE.getMaskChecked(1966488086), Mode.ONE.bitmask(-1445743155), 1.0F, null, 2012494707);
      SpriteRegistry.register(SlotKind.KIND_ZERO.getMaskChecked(1873947327), Mode.ONE.bitmask(-916025098), 1.0F, null, 1593942567);
      SpriteRegistry.register(SlotKind.KIND_SEVEN.getMaskChecked(1946550146), Mode.ONE.bitmask(-632789670), 1.0F, null, 1169908837);
      SpriteRegistry.register(SlotKind.KIND_NINE.getMaskChecked(1906605539), Mode.ZERO.bitmask(-804470591), 1.0F, null, 1573243315);
      SpriteRegistry.register(SlotKind.KIND_TWO.getMaskChecked(1778869229), SlotKind.KIND_NINE.getMaskChecked(1933120979), 1.0F, null, 2135737259);
      SpriteRegistry.register(SlotKind.KIND_EIGHT.getMaskChecked(1704989869), SlotKind.KIND_NINE.getMaskChecked(2035918378), 1.0F, null, 1576524796);
      AnimatedValue defaultEntry = MoveState.findEntry(SlotKind.KIND_SIX.getMaskChecked(1786375401), 425276394);
      defaultEntry.setTargetTimed(0.75F, -980445612);
   }

   /**
    * Returns the live projectiles list.
    */
   List getProjectilesList(byte opaque) {
      try {
         return this.projectiles;
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.y(" + ')');
      }
   }

   /**
    * Same steps as spawnEffect without the wrapping catch.
    */
   public void spawnProjectile(SpawnKind kind, int entryId, int loopCount, int volume, int delay, TargetMode mode, float speed, float range, Vector3 target, int sourceId, int scale, int counter) {
      if(!this.initialized) {
         return;
      }

      Mover projectile = this.createProjectileInner(kind, this, entryId, loopCount, volume, delay, mode, speed, range, target, sourceId, scale, false, 2133980383);
      if(projectile != null) {
         if(counter == 0) {
            projectile.advance((byte)89);
         } else {
            projectile.setCounter(counter, false, 2113737012);
         }

         this.registerProjectile(projectile, (byte)58);
      }
   }

   /**
    * Registers id under parentId only when id is new and the parent is the Mode.THREE root or is
    * already registered. The root is passed as -1, and scale is divided by 65536, so 65536 gives
    * factor 1.0.
    */
   public void registerEntryOnce(int id, int parentId, int scale) {
      int rootMask = Mode.THREE.bitmask(-1781577069);
      if(MoveState.findEntry(id, 684526009) == null && (rootMask == parentId || MoveState.findEntry(parentId, -1651870366) != null)) {
         SpriteRegistry.register(id, rootMask == parentId?-1:parentId, scale * 1.5258789E-5F, null, 1657011491);
      }
   }

   /**
    * Same rule as registerEntryOnce: new id only, with a known or root parent.
    */
   public void addEntry(int id, int parentId, int scale) {
      int rootMask = Mode.THREE.bitmask(-408087904);
      if(MoveState.findEntry(id, 703727108) == null && (rootMask == parentId || MoveState.findEntry(parentId, -1754886180) != null)) {
         SpriteRegistry.register(id, rootMask == parentId?-1:parentId, scale * 1.5258789E-5F, null, 1840503430);
      }
   }

   /**
    * beginMove(50) on every member of the group.
    */
   public void pulseAllInGroup(int groupId) {
      ProjectileGroup group = (ProjectileGroup)this.groups.get(groupId);
      if(null == group) {
         return;
      } else {
         Iterator iterator = group.getMembers(-1133118244).iterator();

         while(iterator.hasNext()) {
            Mover projectile = (Mover)iterator.next();
            projectile.beginMove(50, -1516325787);
         }

      }
   }

   /**
    * Timed target of value divided by 65536; unknown ids are ignored.
    */
   public void setEffectScale(int id, int value) {
      AnimatedValue entry = MoveState.findEntry(id, 1732727176);
      if(null != entry) {
         entry.setTargetTimed(value * 1.5258789E-5F, -1704999048);
      }

   }

   /**
    * Timed target of value divided by 65536; unknown ids are ignored.
    */
   public void scaleEffectTimed(int id, int value) {
      AnimatedValue entry = MoveState.findEntry(id, -861454354);
      if(null != entry) {
         entry.setTargetTimed(value * 1.5258789E-5F, -258058104);
      }

   }

   /**
    * Same fifteen registrations and KIND_SIX target as registerDefaults.
    */
   void registerSpriteDefaults() {
      ListenerOne listenerOne = new ListenerOne(this);
      ListenerTwo listenerTwo = new ListenerTwo(this);
      ListenerThree listenerThree = new ListenerThree(this);
      ListenerFour listenerFour = new ListenerFour(this);
      ListenerFive listenerFive = new ListenerFive(this);
      SpriteRegistry.register(Mode.ONE.bitmask(-1210058653), Mode.THREE.bitmask(-1425720611), 0.2F, listenerOne, 1861592191);
      SpriteRegistry.register(Mode.FOUR.bitmask(-1128503494), Mode.THREE.bitmask(-410133340), 1.0F, listenerTwo, 1959515410);
      SpriteRegistry.register(Mode.TWO.bitmask(-594218793), Mode.THREE.bitmask(-725938094), 1.0F, listenerThree, 1796332035);
      SpriteRegistry.register(Mode.ZERO.bitmask(-850511509), Mode.THREE.bitmask(-1874611627), 0.8F, listenerFour, 1579848031);
      SpriteRegistry.register(Mode.FIVE.bitmask(-1259949550), Mode.THREE.bitmask(-1376434389), 1.0F, listenerFive, 1230046549);
      SpriteRegistry.register(SlotKind.KIND_SIX.getMaskChecked(1841762579), Mode.FOUR.bitmask(-1537818902), 1.0F, null, 2028736893);
      SpriteRegistry.register(SlotKind.KIND_FOUR.getMaskChecked(1772616039), Mode.FIVE.bitmask(-605226889), 1.0F, null, 1358150837);
      SpriteRegistry.register(SlotKind.KIND_THREE.getMaskChecked(1933119144), Mode.ONE.bitmask(-1116880014), 1.0F, null, 1156291479);
      SpriteRegistry.register(SlotKind.KIND_FIVE.getMaskChecked(1775941186), Mode.ONE.bitmask(-867104431), 1.0F, null, 2129525241);
      SpriteRegistry.register(SlotKind.KIND_ONE.getMaskChecked(2093282433), Mode.ONE.bitmask(-1437784383), 1.0F, null, 1183076284);
      SpriteRegistry.register(SlotKind.KIND_ZERO.getMaskChecked(2011216808), Mode.ONE.bitmask(-1644401907), 1.0F, null, 1427335810);
      SpriteRegistry.register(SlotKind.KIND_SEVEN.getMaskChecked(1995106472), Mode.ONE.bitmask(-877737540), 1.0F, null, 1821163281);
      SpriteRegistry.register(SlotKind.KIND_NINE.getMaskChecked(1727370906), Mode.ZERO.bitmask(-1930546744), 1.0F, null, 1920016645);
      SpriteRegistry.register(SlotKind.KIND_TWO.getMaskChecked(1732421084), SlotKind.KIND_NINE.getMaskChecked(1737029951), 1.0F, null, 1270876655);
      SpriteRegistry.register(SlotKind.KIND_EIGHT.getMaskChecked(1786865491), SlotKind.KIND_NINE.getMaskChecked(1724931694), 1.0F, null, 1864240960);
      AnimatedValue defaultEntry = MoveState.findEntry(SlotKind.KIND_SIX.getMaskChecked(2031504501), -1011197879);
      defaultEntry.setTargetTimed(0.75F, -741365909);
   }

   /**
    * Timed target of value divided by 65536; unknown ids are ignored.
    */
   public void updateEffectScale(int id, int value) {
      AnimatedValue entry = MoveState.findEntry(id, -2100057209);
      if(null != entry) {
         entry.setTargetTimed(value * 1.5258789E-5F, 1097301854);
      }

   }

   /**
    * Same rule as registerEntryOnce.
    */
   public void addEntryOnce(int id, int parentId, int scale) {
      int rootMask = Mode.THREE.bitmask(-1597335895);
      if(MoveState.findEntry(id, 1443186071) == null && (rootMask == parentId || MoveState.findEntry(parentId, 260209583) != null)) {
         SpriteRegistry.register(id, rootMask == parentId?-1:parentId, scale * 1.5258789E-5F, null, 1507804071);
      }
   }

   /**
    * Product of the values along the parent chain, 1.0 for an unknown id.
    */
   float combinedScale(int id) {
      AnimatedValue entry = MoveState.findEntry(id, -1921953190);
      float product = 1.0F;
      for(; null != entry; entry = entry.getParentLink(-245333735)) {
         product *= entry.getValue(1291229939);
      }
      return product;
   }

   /**
    * Product of the values along the parent chain, 1.0 for an unknown id.
    */
   float chainedScale(int id) {
      AnimatedValue entry = MoveState.findEntry(id, -1874961520);
      float product = 1.0F;
      for(; null != entry; entry = entry.getParentLink(-1184243988)) {
         product *= entry.getValue(2116984501);
      }
      return product;
   }

   /**
    * Calls cancelOne for each id; null or uninitialized does nothing.
    */
   void cancelAllEntries(int[] ids) {
      if(!this.initialized) {
         return;
      } else if(null == ids) {
         return;
      } else {
         int[] values = ids;

         for(int index = 0; index < values.length; ++index) {
            int id = values[index];
            this.cancelOne(id, 2062164862);
         }

      }
   }

   /**
    * Calls cancelOne for each id; null or uninitialized does nothing.
    */
   void cancelAllIds(int[] ids) {
      if(!this.initialized) {
         return;
      } else if(null == ids) {
         return;
      } else {
         int[] values = ids;

         for(int index = 0; index < values.length; ++index) {
            int id = values[index];
            this.cancelOne(id, -582417311);
         }

      }
   }

   /**
    * Same rule as registerEntryOnce.
    */
   public void defineEntry(int id, int parentId, int scale) {
      int rootMask = Mode.THREE.bitmask(-1146736544);
      if(MoveState.findEntry(id, -240062260) == null && (rootMask == parentId || MoveState.findEntry(parentId, -729505530) != null)) {
         SpriteRegistry.register(id, rootMask == parentId?-1:parentId, scale * 1.5258789E-5F, null, 2044428254);
      }
   }

   /**
    * Makes entryId the current cast. It returns early when uninitialized, when the id is already
    * current, or when a casting Mover for it exists. Otherwise it moves any ACTIVE Movers on and
    * obtains a Mover by adopting pendingTarget or creating one. It then starts it according to
    * awaitingTarget, registers it, and sends SPELL_TARGET.
    */
   public void castSpell(int entryId, int volume, boolean positioned, int sourceId, int targetX, int targetZ, int speed, int range, int opaque) {
      try {
         if(!this.initialized) {
            return;
         }

         // Casting the id that is already current does nothing, so no repeat SPELL_TARGET goes
         // out.
         if(2007413931 * this.activeId == entryId) {
            return;
         }

         // A registered ACTIVE Mover already in STATE_CASTING for this id becomes current without
         // creating anything or sending a packet.
         Mover casting = this.findCastingProjectile((byte)125);
         if(null != casting && casting.getTarget((byte)-2).getKey((byte)32) == entryId) {
            this.currentProjectile = casting;
            this.activeId = casting.getTarget((byte)-2).getKey((byte)122) * -38820349;
            return;
         } else {
            // When a current id is set, meaning its read value is non-negative, every registered
            // ACTIVE Mover starts beginMove(2000). fading then makes the new Mover start at volume
            // 0.
            int fading = 0;
            if(2007413931 * this.activeId >= 0) {
               Iterator iterator = this.projectiles.iterator();

               while(iterator.hasNext()) {
                  Mover active = (Mover)iterator.next();
                  if(active.readTag(876743911) == SpawnKind.ACTIVE) {
                     active.beginMove(2000, -1516325787);
                     fading = 1;
                  }
               }
            }

            this.currentProjectile = null;
            this.activeId = 38820349;
            Mover projectile = null;
            // A pendingTarget prepared for this id and in STATE_ACTIVE is adopted instead of
            // creating a Mover; pendingTarget is emptied and targetSent cleared.
            if(this.pendingTarget != null && this.pendingTarget.getTarget((byte)-2) != null && this.pendingTarget.getTarget((byte)-2).getKey((byte)109) == entryId && this.pendingTarget.getState((byte)-97) == MoveState.STATE_ACTIVE) {
               projectile = this.pendingTarget;
               this.pendingTarget = null;
               this.targetSent = false;
            }

            if(null == projectile) {
               // A positioned cast uses the OBJECT route toward (targetX, 0, targetZ) with speed
               // and range. In both cases the delay mask is Mode.TWO when entryId equals the
               // stored offset, otherwise KIND_SIX.
               if(positioned) {
                  float moveSpeed = speed;
                  float moveRange = range;
                  Vector3 target = new Vector3(targetX, 0.0F, targetZ);
                  projectile = this.createProjectileInner(SpawnKind.ACTIVE, this, entryId, 0, fading != 0?0:volume, entryId == this.offset * -1537042971?Mode.TWO.bitmask(-700405895):SlotKind.KIND_SIX.getMaskChecked(1776567227), TargetMode.OBJECT, moveSpeed, moveRange, target, sourceId, 255, true, 92926855);
               } else {
                  projectile = this.createProjectileInner(SpawnKind.ACTIVE, this, entryId, 0, fading != 0?0:volume, this.offset * -1537042971 == entryId?Mode.TWO.bitmask(-1963132081):SlotKind.KIND_SIX.getMaskChecked(1901471007), TargetMode.NONE, 0.0F, 0.0F, null, 0, 255, true, 139474321);
               }
            }

            if(null != projectile) {
               // With no spawn awaited, the Mover is advanced, and after a fade of others
               // applyPosition first ramps it to volume over 255 across 2000. With a spawn awaited
               // it only gets checkArrival, and only while its state order ranks below
               // STATE_ACTIVE.
               if(false == this.awaitingTarget) {
                  if(fading != 0) {
                     projectile.applyPosition(volume / 255.0F, 2000, (byte)4);
                  }

                  projectile.advance((byte)53);
               } else if(projectile.getState((byte)-2).order * -1043989417 < -1043989417 * MoveState.STATE_ACTIVE.priority) {
                  projectile.checkArrival(-1419321889);
               }

               // The Mover becomes current and its id is sent in SPELL_TARGET when connected;
               // creation failure leaves no current cast.
               this.registerProjectile(projectile, (byte)61);
               this.currentProjectile = projectile;
               this.activeId = entryId * -38820349;
               if(client.ioContext.connection != null && DateFormat.isSpecialType(-990390625 * client.gameState, (byte)-78)) {
                  OutgoingPacket request = RenderTarget.createPacket(PacketType.SPELL_TARGET, client.ioContext.connection, 2099117242);
                  request.buffer.writeSmart(this.activeId * 2007413931, (byte)-16);
                  client.ioContext.send(request, 322076702);
               }
            }

         }
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.ac(" + ')');
      }
   }

   /**
    * For non-negative ids only, makes sure a plain Target exists for id through getOrCreateEntry.
    */
   public void cancelEntry(int id) {
      if(!this.initialized) {
         return;
      } else if(id < 0) {
         return;
      } else {
         this.getOrCreateEntry(id, false, 173282333);
      }
   }

   /**
    * Returns auxCache, which holds special entries.
    */
   LinkedCache getAuxCacheChecked(byte opaque) {
      try {
         return this.auxCache;
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.g(" + ')');
      }
   }

   /**
    * Same steps as getOrCreateEntry without the wrapping catch.
    */
   Target obtainEntry(int id, boolean special) {
      if(!this.initialized) {
         return null;
      } else {
         Target entry = this.lookupEntry(id, special, -2037009673);
         if(entry == null) {
            ForwardingListener listener = new ForwardingListener(this);
            entry = TileFlags.createRenderer(special?DefinitionsA.FLAGGED_DEFS:RenderMode.PLAIN_DEFS, id, listener, special, this.loader, (byte)-95);
            if(special) {
               this.specialCache.put(id, entry);
            } else {
               this.plainCache.put(id, entry);
            }
         }

         return entry;
      }
   }

   /**
    * Same pool search as acquireProjectile without the wrapping catch.
    */
   Mover obtainProjectile(Target entry) {
      if(!this.initialized) {
         return null;
      } else {
         int count = 0;
         Iterator iterator = this.pendingProjectiles.iterator();

         Mover projectile;
         do {
            if(!iterator.hasNext()) {
               if(count >= -2084671507 * this.maxProjectiles) {
                  return null;
               }

               projectile = entry.newProjectile(-1976329573);
               this.pendingProjectiles.add(projectile);
               return projectile;
            }

            projectile = (Mover)iterator.next();
            ++count;
         } while(projectile.getState((byte)-107) != MoveState.STATE_FREE);

         projectile.attachTarget(entry, -715858274);
         return projectile;
      }
   }

   /**
    * Strict comparison: a length equal to maxDistance is out of range.
    */
   boolean isInRange(Vector3 origin, Vector3 target, float maxDistance) {
      Vector3 difference = Vector3.difference(target, origin);
      return !(difference.length() >= maxDistance);
   }

   /**
    * SPELL_CANCEL with id, sent only when connected and isSpecialType passes.
    */
   void sendCancelPacket(int id) {
      if(client.ioContext.connection != null && DateFormat.isSpecialType(client.gameState * -990390625, (byte)107)) {
         OutgoingPacket request = RenderTarget.createPacket(PacketType.SPELL_CANCEL, client.ioContext.connection, 611455181);
         request.buffer.writeSmart(id, (byte)-43);
         client.ioContext.send(request, 974846186);
      }

   }

   /**
    * Same two-level lookup as lookupEntry.
    */
   Target lookupCachedEntry(int id, boolean special) {
      if(!this.initialized) {
         return null;
      } else {
         Target entry = (Target)(special?this.auxCache.get(id): this.mainCache.get(id));
         if(entry == null) {
            if(special) {
               entry = (Target)this.specialCache.get(id);
            } else {
               entry = (Target)this.plainCache.get(id);
            }
         }

         return entry;
      }
   }

   /**
    * Timed target of value divided by 65536; unknown ids are ignored.
    */
   public void changeEffectScale(int id, int value) {
      AnimatedValue entry = MoveState.findEntry(id, -44522076);
      if(null != entry) {
         entry.setTargetTimed(value * 1.5258789E-5F, -2107581651);
      }

   }

   /**
    * Strict comparison: a length equal to maxDistance is out of range.
    */
   boolean isNear(Vector3 origin, Vector3 target, float maxDistance) {
      Vector3 difference = Vector3.difference(target, origin);
      return !(difference.length() >= maxDistance);
   }

   /**
    * Non-positioned cast of id at full volume 255.
    */
   public void castSpellMax(int id) {
      this.castSpellAt(id, 255, 2016595243);
   }

   /**
    * Same steps as setPendingTarget without the wrapping catch.
    */
   public void preparePendingTarget(int entryId, int volume) {
      if(entryId == 2007413931 * this.activeId) {
         return;
      }

      if(this.pendingTarget != null) {
         this.pendingTarget.beginMove(0, -1516325787);
         this.registerProjectile(this.pendingTarget, (byte)61);
         this.pendingTarget = null;
      }

      Mover projectile = this.createProjectileInner(SpawnKind.ACTIVE, this, entryId, 0, volume, SlotKind.KIND_SIX.getMaskChecked(1941837828), TargetMode.NONE, 0.0F, 0.0F, null, 0, 255, true, 858583144);
      if(projectile != null) {
         projectile.checkArrival(-1419321889);
         this.pendingTarget = projectile;
      }

      this.targetSent = false;
   }

   /**
    * Decoded entry id of the current cast.
    */
   public int currentActiveId() {
      return this.activeId * 2007413931;
   }

   /**
    * Stores value encoded for currentOffset to read back.
    */
   public void assignOffset(int value) {
      this.offset = value * 620404717;
   }

   /**
    * Stores value encoded for currentOffset to read back.
    */
   public void updateOffset(int value) {
      this.offset = value * 620404717;
   }

   /**
    * Decoded offset, compared with entryId by the cast methods.
    */
   public int currentOffset() {
      return -1537042971 * this.offset;
   }

   LinkedCache fetchMainCache() {
      return this.mainCache;
   }

   /**
    * Reuses the first pooled Mover in STATE_FREE and attaches entry to it. If none is free, count
    * ends equal to the pool size, and a new Mover from entry.newProjectile is added only while
    * that size is below the cap. With a cap of 3 and three busy Movers the result is null.
    */
   Mover acquireProjectile(Target entry, byte opaque) {
      try {
         if(!this.initialized) {
            return null;
         } else {
            int count = 0;
            Iterator iterator = this.pendingProjectiles.iterator();

            Mover projectile;
            do {
               if(!iterator.hasNext()) {
                  if(count >= -2084671507 * this.maxProjectiles) {
                     return null;
                  }

                  projectile = entry.newProjectile(-1520815060);
                  this.pendingProjectiles.add(projectile);
                  return projectile;
               }

               projectile = (Mover)iterator.next();
               ++count;
            } while(projectile.getState((byte)-20) != MoveState.STATE_FREE);

            projectile.attachTarget(entry, -715858274);
            return projectile;
         }
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.j(" + ')');
      }
   }

   /**
    * Looks in auxCache or mainCache according to special, then in specialCache or plainCache.
    * Returns null when both miss or before initialization.
    */
   Target lookupEntry(int id, boolean special, int opaque) {
      try {
         if(!this.initialized) {
            return null;
         } else {
            Target entry = (Target)(special?this.auxCache.get(id): this.mainCache.get(id));
            if(entry == null) {
               if(special) {
                  entry = (Target)this.specialCache.get(id);
               } else {
                  entry = (Target)this.plainCache.get(id);
               }
            }

            return entry;
         }
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.o(" + ')');
      }
   }

   /**
    * For non-negative ids only, makes sure a plain Target exists through getOrCreateEntry.
    */
   public void cancelId(int id) {
      if(!this.initialized) {
         return;
      } else if(id < 0) {
         return;
      } else {
         this.getOrCreateEntry(id, false, 62445455);
      }
   }

   /**
    * Central factory used by the spawn and cast methods. It clamps and range-checks the request,
    * obtains a Target and a pooled Mover, then sets owner, delay, optional route, volume factor,
    * loop flags, scale factor and the SpawnKind tag. It does not register the Mover; callers do
    * that through registerProjectile.
    */
   public Mover createProjectileInner(SpawnKind kind, Object owner, int entryId, int loopCount, int volume, int delay, TargetMode mode, float speed, float range, Vector3 target, int sourceId, int scale, boolean special, int opaque) {
      try {
         if(!this.initialized) {
            return null;
         } else if(null == owner) {
            return null;
         } else {
            volume = Math.max(0, Math.min(volume, 255));
            scale = Math.max(0, scale);
            // Only positioned requests are range-checked, against lastPosition with a strict
            // limit.
            if(TargetMode.NONE != mode && !this.isWithinRange(this.lastPosition, target, range, -119621153)) {
               return null;
            } else {
               if(scale <= 0) {
                  scale = 255;
               }

               float volumeFactor = volume / 255.0F;
               float scaleFactor = scale / 255.0F;
               Target entry = this.getOrCreateEntry(entryId, special, 1189789896);
               Mover projectile = this.acquireProjectile(entry, (byte)95);
               if(null == projectile) {
                  return null;
               } else {
                  projectile.setPayload(owner, 16777472);
                  projectile.setDelay(delay, -1338915936);
                  if(TargetMode.NONE != mode) {
                     projectile.setAutoRun(true, (byte)0);
                     projectile.setRegionAlt(target, 1343609247);
                     projectile.setCurrentSpeed(speed, (short)-21164);
                     projectile.setBaseSpeed(range, (byte)-115);
                     if(mode == TargetMode.ACTOR) {
                        projectile.setRoute(this.actorRoute, 16777215);
                     } else if(TargetMode.PLAYER == mode) {
                        projectile.setRoute(this.playerRoute, 16777215);
                     } else if(TargetMode.NPC == mode) {
                        projectile.setRoute(this.npcRoute, 16777215);
                     } else if(TargetMode.OBJECT == mode) {
                        projectile.setRoute(this.objectRoute, 16777215);
                     } else {
                        projectile.setAutoRun(false, (byte)0);
                     }
                  }

                  projectile.applyPosition(volumeFactor, 0, (byte)-15);
                  // loopCount 3 gives looping true with 2, 1 gives false with 0, and -1 gives true
                  // with -1.
                  projectile.setFlags(loopCount > 1 || loopCount < 0, loopCount > 0?loopCount - 1:loopCount, 1117667042);
                  projectile.setScaleChecked(scaleFactor, -2136905649);
                  projectile.setTag(kind, 1602526944);
                  return projectile;
               }
            }
         }
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.h(" + ')');
      }
   }

   /**
    * Non-positioned cast of id at full volume 255.
    */
   public void castSpellFull(int id) {
      this.castSpellAt(id, 255, 2016595243);
   }

   /**
    * Non-positioned castSpell with a caller-chosen volume.
    */
   public void castSpellQuick(int id, int volume) {
      this.castSpell(id, volume, false, 0, 0, 0, 0, 0, -1367735256);
   }

   /**
    * For non-negative ids after initialization, this only makes sure a plain Target exists for id
    * through getOrCreateEntry; nothing already playing is touched.
    */
   public void cancelOne(int id, int opaque) {
      try {
         if(!this.initialized) {
            return;
         }

         if(id < 0) {
            return;
         }

         this.getOrCreateEntry(id, false, -692254542);
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.v(" + ')');
      }
   }

   /**
    * Same steps as castSpell without the wrapping catch: skip when already current, reuse a
    * casting Mover, move on other ACTIVE ones, adopt or create, start, register and send
    * SPELL_TARGET.
    */
   public void castSpellDirect(int entryId, int volume, boolean positioned, int sourceId, int targetX, int targetZ, int speed, int range) {
      if(!this.initialized) {
         return;
      }

      if(2007413931 * this.activeId == entryId) {
         return;
      }

      Mover casting = this.findCastingProjectile((byte)120);
      if(null != casting && casting.getTarget((byte)-2).getKey((byte)22) == entryId) {
         this.currentProjectile = casting;
         this.activeId = casting.getTarget((byte)-2).getKey((byte)95) * -38820349;
         return;
      }

      int fading = 0;
      if(2007413931 * this.activeId >= 0) {
         Iterator iterator = this.projectiles.iterator();

         while(iterator.hasNext()) {
            Mover active = (Mover)iterator.next();
            if(active.readTag(750556516) == SpawnKind.ACTIVE) {
               active.beginMove(2000, -1516325787);
               fading = 1;
            }
         }
      }

      this.currentProjectile = null;
      this.activeId = 38820349;
      Mover projectile = null;
      if(this.pendingTarget != null && this.pendingTarget.getTarget((byte)-2) != null && this.pendingTarget.getTarget((byte)-2).getKey((byte)69) == entryId && this.pendingTarget.getState((byte)-110) == MoveState.STATE_ACTIVE) {
         projectile = this.pendingTarget;
         this.pendingTarget = null;
         this.targetSent = false;
      }

      if(null == projectile) {
         if(positioned) {
            float moveSpeed = speed;
            float moveRange = range;
            Vector3 target = new Vector3(targetX, 0.0F, targetZ);
            projectile = this.createProjectileInner(SpawnKind.ACTIVE, this, entryId, 0, fading != 0?0:volume, entryId == this.offset * -1537042971?Mode.TWO.bitmask(-2000307742):SlotKind.KIND_SIX.getMaskChecked(1989642742), TargetMode.OBJECT, moveSpeed, moveRange, target, sourceId, 255, true, 2035113808);
         } else {
            projectile = this.createProjectileInner(SpawnKind.ACTIVE, this, entryId, 0, fading != 0?0:volume, this.offset * -1537042971 == entryId?Mode.TWO.bitmask(-1000123228):SlotKind.KIND_SIX.getMaskChecked(1830252468), TargetMode.NONE, 0.0F, 0.0F, null, 0, 255, true, 1663756125);
         }
      }

      if(null != projectile) {
         if(false == this.awaitingTarget) {
            if(fading != 0) {
               projectile.applyPosition(volume / 255.0F, 2000, (byte)91);
            }

            projectile.advance((byte)81);
         } else if(projectile.getState((byte)-47).order * -1043989417 < -1043989417 * MoveState.STATE_ACTIVE.priority) {
            projectile.checkArrival(-1419321889);
         }

         this.registerProjectile(projectile, (byte)7);
         this.currentProjectile = projectile;
         this.activeId = entryId * -38820349;
         if(client.ioContext.connection != null && DateFormat.isSpecialType(-990390625 * client.gameState, (byte)-6)) {
            OutgoingPacket request = RenderTarget.createPacket(PacketType.SPELL_TARGET, client.ioContext.connection, 913363310);
            request.buffer.writeSmart(this.activeId * 2007413931, (byte)29);
            client.ioContext.send(request, 1526833571);
         }
      }

   }

   /**
    * Same steps as castSpell without the wrapping catch.
    */
   public void castSpellNow(int entryId, int volume, boolean positioned, int sourceId, int targetX, int targetZ, int speed, int range) {
      if(!this.initialized) {
         return;
      }

      if(2007413931 * this.activeId == entryId) {
         return;
      }

      Mover casting = this.findCastingProjectile((byte)70);
      if(null != casting && casting.getTarget((byte)-2).getKey((byte)38) == entryId) {
         this.currentProjectile = casting;
         this.activeId = casting.getTarget((byte)-2).getKey((byte)98) * -38820349;
         return;
      }

      int fading = 0;
      if(2007413931 * this.activeId >= 0) {
         Iterator iterator = this.projectiles.iterator();

         while(iterator.hasNext()) {
            Mover active = (Mover)iterator.next();
            if(active.readTag(1762086864) == SpawnKind.ACTIVE) {
               active.beginMove(2000, -1516325787);
               fading = 1;
            }
         }
      }

      this.currentProjectile = null;
      this.activeId = 38820349;
      Mover projectile = null;
      if(this.pendingTarget != null && this.pendingTarget.getTarget((byte)-2) != null && this.pendingTarget.getTarget((byte)-2).getKey((byte)92) == entryId && this.pendingTarget.getState((byte)-97) == MoveState.STATE_ACTIVE) {
         projectile = this.pendingTarget;
         this.pendingTarget = null;
         this.targetSent = false;
      }

      if(null == projectile) {
         if(positioned) {
            float moveSpeed = speed;
            float moveRange = range;
            Vector3 target = new Vector3(targetX, 0.0F, targetZ);
            projectile = this.createProjectileInner(SpawnKind.ACTIVE, this, entryId, 0, fading != 0?0:volume, entryId == this.offset * -1537042971?Mode.TWO.bitmask(-1607692071):SlotKind.KIND_SIX.getMaskChecked(1854950182), TargetMode.OBJECT, moveSpeed, moveRange, target, sourceId, 255, true, 1902861185);
         } else {
            projectile = this.createProjectileInner(SpawnKind.ACTIVE, this, entryId, 0, fading != 0?0:volume, this.offset * -1537042971 == entryId?Mode.TWO.bitmask(-606752977):SlotKind.KIND_SIX.getMaskChecked(1873073343), TargetMode.NONE, 0.0F, 0.0F, null, 0, 255, true, 1305793432);
         }
      }

      if(null != projectile) {
         if(false == this.awaitingTarget) {
            if(fading != 0) {
               projectile.applyPosition(volume / 255.0F, 2000, (byte)-21);
            }

            projectile.advance((byte)88);
         } else if(projectile.getState((byte)-62).order * -1043989417 < -1043989417 * MoveState.STATE_ACTIVE.priority) {
            projectile.checkArrival(-1419321889);
         }

         this.registerProjectile(projectile, (byte)39);
         this.currentProjectile = projectile;
         this.activeId = entryId * -38820349;
         if(client.ioContext.connection != null && DateFormat.isSpecialType(-990390625 * client.gameState, (byte)42)) {
            OutgoingPacket request = RenderTarget.createPacket(PacketType.SPELL_TARGET, client.ioContext.connection, -95978599);
            request.buffer.writeSmart(this.activeId * 2007413931, (byte)-8);
            client.ioContext.send(request, 1881266086);
         }
      }

   }

   /**
    * First registered ACTIVE Mover in STATE_CASTING, or null.
    */
   Mover getCastingProjectile() {
      Iterator iterator = this.projectiles.iterator();

      Mover projectile;
      do {
         if(!iterator.hasNext()) {
            return null;
         }

         projectile = (Mover)iterator.next();
      } while(projectile.readTag(1285424392) != SpawnKind.ACTIVE || projectile.getState((byte)-107) != MoveState.STATE_CASTING);

      return projectile;
   }

   /**
    * First registered ACTIVE Mover in STATE_CASTING, or null.
    */
   Mover lookupCastingProjectile() {
      Iterator iterator = this.projectiles.iterator();

      Mover projectile;
      do {
         if(!iterator.hasNext()) {
            return null;
         }

         projectile = (Mover)iterator.next();
      } while(projectile.readTag(2096758621) != SpawnKind.ACTIVE || projectile.getState((byte)-121) != MoveState.STATE_CASTING);

      return projectile;
   }

   /**
    * Same as resetCurrent: beginMove(500) on ACTIVE Movers up to the current cast, SPELL_CANCEL
    * for it, then the current cast is cleared.
    */
   public void resetCurrentProjectile() {
      Iterator iterator = this.projectiles.iterator();

      while(iterator.hasNext()) {
         Mover projectile = (Mover)iterator.next();
         if(projectile.readTag(1939735772) == SpawnKind.ACTIVE) {
            projectile.beginMove(500, -1516325787);
            if(projectile.getTarget((byte)-2).getKey((byte)81) == this.activeId * 2007413931) {
               this.sendActivate(2007413931 * this.activeId, -857792919);
               break;
            }
         }
      }

      this.currentProjectile = null;
      this.activeId = 38820349;
   }

   /**
    * Same as resetCurrent without the wrapping catch.
    */
   public void clearCurrentProjectile() {
      Iterator iterator = this.projectiles.iterator();

      while(iterator.hasNext()) {
         Mover projectile = (Mover)iterator.next();
         if(projectile.readTag(962996080) == SpawnKind.ACTIVE) {
            projectile.beginMove(500, -1516325787);
            if(projectile.getTarget((byte)-2).getKey((byte)16) == this.activeId * 2007413931) {
               this.sendActivate(2007413931 * this.activeId, -1625033371);
               break;
            }
         }
      }

      this.currentProjectile = null;
      this.activeId = 38820349;
   }

   /**
    * Same rule as registerEntryOnce, inside the wrapping catch.
    */
   public void registerEntry(int id, int parentId, int scale, int opaque) {
      try {
         int rootMask = Mode.THREE.bitmask(-787688586);
         if(MoveState.findEntry(id, -473901161) == null && (rootMask == parentId || MoveState.findEntry(parentId, 1041987616) != null)) {
            SpriteRegistry.register(id, rootMask == parentId?-1:parentId, scale * 1.5258789E-5F, null, 1511621127);
         }
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.m(" + ')');
      }
   }

   /**
    * Same steps as spawnPrimary: a QUEUED spawn that sets awaitingTarget and targetId on success.
    */
   public void queueSpell(int entryId, int volume) {
      if(!this.initialized) {
         return;
      } else if(this.awaitingTarget) {
         return;
      } else if(volume != 0 && -1 != entryId) {
         if(!this.awaitingTarget && null != this.currentProjectile) {
            this.currentProjectile.tickCounter((byte)3);
         }

         Mover projectile = this.createProjectileInner(SpawnKind.QUEUED, this, entryId, 0, volume, SlotKind.KIND_SIX.getMaskChecked(1942652571), TargetMode.NONE, 0.0F, 0.0F, null, 0, 255, true, 2128110029);
         if(projectile != null) {
            projectile.advance((byte)21);
            this.registerProjectile(projectile, (byte)81);
            this.awaitingTarget = true;
            this.targetId = 41386281 * entryId;
         }

      }
   }

   /**
    * Same steps as spawnPrimary.
    */
   public void queueSpellEffect(int entryId, int volume) {
      if(!this.initialized) {
         return;
      } else if(this.awaitingTarget) {
         return;
      } else if(volume != 0 && -1 != entryId) {
         if(!this.awaitingTarget && null != this.currentProjectile) {
            this.currentProjectile.tickCounter((byte)105);
         }

         Mover projectile = this.createProjectileInner(SpawnKind.QUEUED, this, entryId, 0, volume, SlotKind.KIND_SIX.getMaskChecked(2118430875), TargetMode.NONE, 0.0F, 0.0F, null, 0, 255, true, 1180084492);
         if(projectile != null) {
            projectile.advance((byte)62);
            this.registerProjectile(projectile, (byte)66);
            this.awaitingTarget = true;
            this.targetId = 41386281 * entryId;
         }

      }
   }

   /**
    * Returns lastPosition, which may be null before the first located tick.
    */
   Vector3 getLastPositionChecked(int opaque) {
      try {
         return this.lastPosition;
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.d(" + ')');
      }
   }

   /**
    * Same steps as spawnEffectAt: a GLOBAL non-positioned spawn from the decoded part.
    */
   public void playGlobalEffect(ModelDefinition definition, int index) {
      if(definition != null && definition.partIds != null && index < definition.partIds.length && definition.partIds[index] != null) {
         int packed = definition.partIds[index][0];
         int entryId = packed >> 8;
         int loopCount = packed >> 5 & 7;
         if(definition.partIds[index].length > 1) {
            int pick = (int)(Math.random() * definition.partIds[index].length);
            if(pick > 0) {
               entryId = definition.partIds[index][pick];
            }
         }

         int scale = 256;
         if(null != definition.scaleX && definition.scaleY != null) {
            scale = (int)(definition.scaleX[index] + Math.random() * (definition.scaleY[index] - definition.scaleX[index]));
         }

         int volume = null == definition.opacities?255:definition.opacities[index];
         this.spawnEffect(SpawnKind.GLOBAL, entryId, loopCount, volume, SlotKind.KIND_ONE.getMaskChecked(1889951483), TargetMode.NONE, 0.0F, 0.0F, null, 0, scale, 0, 885995795);
      }

   }

   /**
    * Returns mainCache, which holds non-special entries.
    */
   LinkedCache getMainCacheChecked(byte opaque) {
      try {
         return this.mainCache;
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.b(" + ')');
      }
   }

   /**
    * Returns the shared Context.sharedTable unchanged.
    */
   public static TimeRange getSharedTable(int opaque) {
      try {
         return Context.sharedTable;
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.au(" + ')');
      }
   }

   /**
    * Moves intStackPointer and reads the int at the slot it then selects. The bits from 16 upward
    * index OpTable.entries, and the value passed through IntMath.extractBits goes with it and the
    * frame to ItemLookup.applyStackString.
    */
   static final void executeIntOp(ScriptState frame, short opaque) {
      try {
         int value = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
         ItemLookup.applyStackString(IntMath.extractBits(value, 247005152), OpTable.entries[value >> 16], frame, (byte)63);
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.nz(" + ')');
      }
   }

   /**
    * Writes the value of the current cursor's widget, or of altCursor while paused, multiplied by
    * 1524635299. It goes into the slot below intStackPointer after moving the pointer the opposite
    * way to executeIntOp.
    */
   static final void pushValue(ScriptState frame, byte opaque) {
      try {
         Widget widget = (frame.paused ? frame.altCursor : frame.cursor).widget;
         frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = widget.value * 1524635299;
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.ph(" + ')');
      }
   }

   /**
    * Returns the entry at index in the index data for archive, or -1 when that data is missing or
    * index is outside it. With four entries, index 2 gives entries[2], while 4 or -1 gives -1.
    */
   public static int lookupIndex(int archive, int index, boolean flag, int opaque) {
      try {
         IndexData data = IndexLoader.getIndex(archive, flag, -1025875949);
         return null == data?-1:(index >= 0 && index < data.entries.length?data.entries[index]:-1);
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "fq.y(" + ')');
      }
   }

}
