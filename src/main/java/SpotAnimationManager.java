/**
 * Keeps a table of media entries keyed by spot id and drives each entry from creation to removal.
 * The add methods store a new entry only when none exists and the client instance's theoraLoaded
 * flag is set; otherwise they hand the id to HostNameResolver.sendOption. Fetch methods look an
 * entry up and return either its current subtitle value or a sprite built from its current video
 * track; the sprite fetches also set the entry's skipTick mark. Each sweep walks the whole table
 * once, calling TextRenderer.removeEntry for unmarked entries and clearing the mark on marked
 * ones. Release and discard close an entry's stream, report it through sendOption and unlink it.
 */
public class SpotAnimationManager {

    /**
     * Shared by every method in this class; in this class entries are added only by putNode in the
     * add methods and removed only by unlink in release and discard.
     */
    static CacheTable spotAnimationCache = new CacheTable(4);
    /**
     * Passed as the first argument of each ArchiveDataFeed built for a new entry.
     */
    static final int DEFAULT_CAPACITY = 4096;
    /**
     * One decoder shared by all sprite fetches; its renderContext is overwritten on each fetch, so
     * it holds whatever context the most recent call passed.
     */
    static ImageDecoder spriteFactory = new ImageDecoder();
    static int activeCount;

    /**
     * With sendServer set, the player id is written into a new type108 packet built with the
     * connection's cipher and queued on the connection; otherwise the same id goes to a local
     * control event with -1 as the second value, and nothing is sent.
     */
    static void sendPlayerRequest(int playerId, boolean sendServer) {
        if (sendServer) {
            OutgoingPacket request = RenderTarget.createPacket(
                    OutgoingPacketType.type108,
                    client.connection.cipher,
                    -635864141
            );
            request.buffer.writeIntAlt(playerId, -2055224172);
            client.connection.pushSegment(request, 993582537);
        } else {
            EventDispatcher.dispatchControlEvent(ControlEvent.controlEvent, playerId, -1, 2120440956);
        }
    }

    public static void addSpotAnimation(int spotId, int priority, boolean autoPlay) {
        // An existing entry makes the call do nothing, so adding the same id twice keeps the first
        // entry with its original priority and autoPlay settings.
        Object existing = spotAnimationCache.takeByKey(spotId);
        if (existing == null) {
            // When the flag is unset no entry is stored, so a later add for the same id goes
            // through this check again.
            if (!HuffmanCodec.clientInstance.theoraLoaded) {
                HostNameResolver.sendOption(spotId, autoPlay, 505220239);
            } else {
                CacheEntryNode anim = new CacheEntryNode(
                        spotId,
                        new ArchiveDataFeed(DEFAULT_CAPACITY, TileEffect.source, spotId),
                        priority,
                        autoPlay
                );
                // The subtitle is chosen from the current language tag before the entry is put in
                // the table.
                anim.parentCache.selectSubtitle(TextUtil.language.getTag(-2135210261), (byte) -1);
                spotAnimationCache.putNode(anim, spotId);
            }
        }
    }

    /**
     * Same steps as addSpotAnimation.
     */
    public static void addSpotAnimationDeferred(int spotId, int priority, boolean autoPlay) {
        Object existing = spotAnimationCache.takeByKey(spotId);
        if (existing == null) {
            if (!HuffmanCodec.clientInstance.theoraLoaded) {
                HostNameResolver.sendOption(spotId, autoPlay, 1558392729);
            } else {
                CacheEntryNode anim = new CacheEntryNode(
                        spotId,
                        new ArchiveDataFeed(DEFAULT_CAPACITY, TileEffect.source, spotId),
                        priority,
                        autoPlay
                );
                anim.parentCache.selectSubtitle(TextUtil.language.getTag(-2135210261), (byte) -1);
                spotAnimationCache.putNode(anim, spotId);
            }
        }
    }

    public static void toggleAnimationPaused(int spotId) {
        CacheEntryNode anim = (CacheEntryNode) spotAnimationCache.takeByKey(spotId);
        if (null != anim) {
            // The state is flipped rather than set, so two calls restore it; the new value is
            // passed on to the entry's stream. A missing id does nothing.
            anim.paused = !anim.paused;
            anim.parentCache.togglePauseAndNotify(anim.paused, -1709671841);
        }
    }

    /**
     * The stream is closed first, then the entry's timeStamp and persistent flag are reported
     * through sendOption, and only then is the entry unlinked; a missing id is ignored.
     */
    public static void releaseSpotAnimation(int spotId) {
        CacheEntryNode anim = (CacheEntryNode) spotAnimationCache.takeByKey(spotId);
        if (anim != null) {
            anim.parentCache.close(-2112829448);
            HostNameResolver.sendOption(635547959 * anim.timeStamp, anim.persistent, -1121419405);
            anim.unlink((byte) -101);
        }
    }

    /**
     * Same steps as releaseSpotAnimation.
     */
    public static void discardSpotAnimation(int spotId) {
        CacheEntryNode anim = (CacheEntryNode) spotAnimationCache.takeByKey(spotId);
        if (anim != null) {
            anim.parentCache.close(-1740396856);
            HostNameResolver.sendOption(635547959 * anim.timeStamp, anim.persistent, -559444315);
            anim.unlink((byte) 40);
        }
    }

    /**
     * Example: entry A was fetched since the last sweep and entry B was not. This pass clears A's
     * mark and leaves it otherwise alone, while B gets removeEntry; on the next pass A gets
     * removeEntry too unless it is fetched again first.
     */
    public static void processSpotAnimations() {
        CacheEntryNode anim = (CacheEntryNode) spotAnimationCache.firstNode(-514101560);
        while (anim != null) {
            if (!anim.skipTick) {
                TextRenderer.removeEntry(anim.timeStamp * 635547959, -677188737);
            } else {
                anim.skipTick = false;
            }
            anim = (CacheEntryNode) spotAnimationCache.nextNode(-393300215);
        }
    }

    /**
     * Returns the subtitle value only while playback time lies between the track's start and end
     * times, both ends inclusive: with start 2.0 and end 5.0, time 5.0 returns a value but 5.1
     * returns null. It also returns null when there is no entry or no track. Unlike the sprite
     * fetches, it leaves skipTick unchanged.
     */
    public static String getSpotAnimationText(int spotId) {
        CacheEntryNode anim = (CacheEntryNode) spotAnimationCache.takeByKey(spotId);
        if (anim != null) {
            OggSubtitleTrack track = anim.parentCache.getSubtitleTrackAt(1448785278);
            if (track != null) {
                double time = anim.parentCache.getPlaybackTime(699208815);
                if (track.getStartTime(1815417238) <= time && track.getEndTime((byte) 17) >= time) {
                    return track.getValue(171270532);
                }
            }
        }
        return null;
    }

    /**
     * Same lookup and time window as getSpotAnimationText.
     */
    public static String getSpotAnimationLabel(int spotId) {
        CacheEntryNode anim = (CacheEntryNode) spotAnimationCache.takeByKey(spotId);
        if (anim != null) {
            OggSubtitleTrack track = anim.parentCache.getSubtitleTrackAt(1864119771);
            if (track != null) {
                double time = anim.parentCache.getPlaybackTime(699208815);
                if (track.getStartTime(-1678271435) <= time && track.getEndTime((byte) 17) >= time) {
                    return track.getValue(1464896048);
                }
            }
        }
        return null;
    }

    public static SpriteRenderer getSpotAnimationResult(RenderToolkit renderContext, int spotId) {
        CacheEntryNode anim = (CacheEntryNode) spotAnimationCache.takeByKey(spotId);
        if (null != anim) {
            TheoraStream videoTrack = anim.parentCache.getCurrentVideoTrack((byte) 1);
            // The mark is set before the track check, so an entry with no current video track is
            // still spared by the next marked sweep.
            anim.skipTick = true;
            if (null != videoTrack) {
                // The shared decoder takes the caller's context just before getImage, so the image
                // is built against this call's context.
                spriteFactory.renderContext = renderContext;
                return (SpriteRenderer) videoTrack.getImage(spriteFactory, -901873552);
            }
        }
        return null;
    }

    /**
     * Same marked sweep as processSpotAnimations.
     */
    public static void updateSpotAnimations() {
        CacheEntryNode anim = (CacheEntryNode) spotAnimationCache.firstNode(-1638898969);
        while (anim != null) {
            if (!anim.skipTick) {
                TextRenderer.removeEntry(anim.timeStamp * 635547959, -677188737);
            } else {
                anim.skipTick = false;
            }
            anim = (CacheEntryNode) spotAnimationCache.nextNode(-1238964140);
        }
    }

    /**
     * Same steps as getSpotAnimationResult.
     */
    public static SpriteRenderer getSpotAnimationValue(RenderToolkit renderContext, int spotId) {
        CacheEntryNode anim = (CacheEntryNode) spotAnimationCache.takeByKey(spotId);
        if (null != anim) {
            TheoraStream videoTrack = anim.parentCache.getCurrentVideoTrack((byte) 1);
            anim.skipTick = true;
            if (null != videoTrack) {
                spriteFactory.renderContext = renderContext;
                return (SpriteRenderer) videoTrack.getImage(spriteFactory, -1228657191);
            }
        }
        return null;
    }

    /**
     * Same marked sweep as processSpotAnimations.
     */
    public static void tickSpotAnimations() {
        CacheEntryNode anim = (CacheEntryNode) spotAnimationCache.firstNode(-1078781692);
        while (anim != null) {
            if (!anim.skipTick) {
                TextRenderer.removeEntry(anim.timeStamp * 635547959, -677188737);
            } else {
                anim.skipTick = false;
            }
            anim = (CacheEntryNode) spotAnimationCache.nextNode(156163793);
        }
    }

    /**
     * Same marked sweep as processSpotAnimations.
     */
    public static void flushSpotAnimations() {
        CacheEntryNode anim = (CacheEntryNode) spotAnimationCache.firstNode(-1559900156);
        while (anim != null) {
            if (!anim.skipTick) {
                TextRenderer.removeEntry(anim.timeStamp * 635547959, -677188737);
            } else {
                anim.skipTick = false;
            }
            anim = (CacheEntryNode) spotAnimationCache.nextNode(1291248662);
        }
    }

    /**
     * Same marked sweep as processSpotAnimations.
     */
    public static void cycleSpotAnimations() {
        CacheEntryNode anim = (CacheEntryNode) spotAnimationCache.firstNode(-681206621);
        while (anim != null) {
            if (!anim.skipTick) {
                TextRenderer.removeEntry(anim.timeStamp * 635547959, -677188737);
            } else {
                anim.skipTick = false;
            }
            anim = (CacheEntryNode) spotAnimationCache.nextNode(210740823);
        }
    }

    SpotAnimationManager() throws Throwable {
        throw new Error();
    }

    /**
     * Same steps as getSpotAnimationResult.
     */
    public static SpriteRenderer fetchSpotAnimationResult(RenderToolkit renderContext, int spotId) {
        CacheEntryNode anim = (CacheEntryNode) spotAnimationCache.takeByKey(spotId);
        if (null != anim) {
            TheoraStream videoTrack = anim.parentCache.getCurrentVideoTrack((byte) 1);
            anim.skipTick = true;
            if (null != videoTrack) {
                spriteFactory.renderContext = renderContext;
                return (SpriteRenderer) videoTrack.getImage(spriteFactory, -1256608261);
            }
        }
        return null;
    }

    /**
     * Unlike the marked sweeps, this calls removeEntry for every entry and leaves skipTick
     * unchanged, so marks set by fetches remain for the next marked sweep.
     */
    public static void drawSpotAnimations() {
        CacheEntryNode anim = (CacheEntryNode) spotAnimationCache.firstNode(-2079686446);
        while (anim != null) {
            TextRenderer.removeEntry(anim.timeStamp * 635547959, -677188737);
            anim = (CacheEntryNode) spotAnimationCache.nextNode(-1028127557);
        }
    }

    /**
     * Same unmarked walk as drawSpotAnimations.
     */
    public static void renderSpotAnimations() {
        CacheEntryNode anim = (CacheEntryNode) spotAnimationCache.firstNode(-1002614978);
        while (anim != null) {
            TextRenderer.removeEntry(anim.timeStamp * 635547959, -677188737);
            anim = (CacheEntryNode) spotAnimationCache.nextNode(2145036616);
        }
    }

    /**
     * Same unmarked walk as drawSpotAnimations.
     */
    public static void paintSpotAnimations() {
        CacheEntryNode anim = (CacheEntryNode) spotAnimationCache.firstNode(-872585732);
        while (anim != null) {
            TextRenderer.removeEntry(anim.timeStamp * 635547959, -677188737);
            anim = (CacheEntryNode) spotAnimationCache.nextNode(1666224984);
        }
    }

    public static CodedValue getCursorOrDefault(int dummy) {
        // When no value is stored, CodedValue.valueNeg2 is returned in its place.
        if (PlacedEntity.codedValue == null) {
            return CodedValue.valueNeg2;
        }
        return PlacedEntity.codedValue;
    }

    /**
     * The scaled menuClickMode picks the action: 1 sends Clock.pendingEntry and the point to
     * handleWorldClick, 2 lays out a tooltip at the point, and any other value runs nothing.
     */
    static void dispatchPendingAction(int x, int y, int index) {
        if (1929160059 * client.menuClickMode == 1) {
            LoginManager.handleWorldClick(Clock.pendingEntry, x, y, 1741681727);
        } else if (2 == 1929160059 * client.menuClickMode) {
            OffsetPlacement.layoutTooltip(x, y, 360473622);
        }
        // Mode and pending entry are reset on every path, so a pending action runs at most once,
        // and a later call without a new pending entry does nothing.
        client.menuClickMode = 0;
        Clock.pendingEntry = null;
    }
}
