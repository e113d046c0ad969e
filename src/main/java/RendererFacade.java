/**
 * Routes calls through one static CalendarSync held in renderer, which setRenderMode builds as one
 * of two implementations depending on the config's poolMode. Until that call, and again after
 * shutdown, every other method does nothing, or returns null or false. The draw methods register
 * objects with the renderer's mixer, and the getNode methods look them up by id. areLinked uses
 * the same lookup and follows parent links to decide whether two registered nodes lie on one
 * chain.
 */
public class RendererFacade {
    /**
     * Every method tests this for null before using it.
     */
    static CalendarSync renderer = null;
    /** The session CacheFlusher.releaseActiveSession closes each tick; no file sets it. */
    static AudioSession activeSession;

    public static void setRenderMode(SoundPreset config) {
        // poolMode is compared by reference with the two known instances; any other value throws
        // RuntimeException before renderer is reassigned, so the current renderer is kept.
        if (config.poolMode == ScriptOpHandlers.firstInstance) {
            renderer = new ThreadedSoundSystem(config);
        } else {
            if (ScriptOpHandlers.secondInstance != config.poolMode) {
                throw new RuntimeException();
            }

            renderer = new SecondaryStreamImpl(config);
        }
    }

    public static void drawFirst(int layerId, int nodeId, float strength, FloatSource drawer) {
        if (renderer != null) {
            // drawFirst, drawSecond and drawThird differ only in the last byte argument passed to
            // addObject.
            renderer.getMixer((byte) 0).addObject(layerId, nodeId, strength, drawer, (byte) 53);
        }
    }

    public static ResourceHandle createAnimator(ArchiveCache source, int resourceId, ResourceListener node, boolean nonCached, LinkedCache cache) {
        if (renderer != null) {
            // When nonCached is true, a CacheLoadTask is built and the cache argument goes unused;
            // otherwise a CachedResource receives that cache.
            if (nonCached) {
                return new CacheLoadTask(source, resourceId, renderer, node);
            } else {
                return new CachedResource(source, resourceId, renderer, node, cache);
            }
        } else {
            // Callers get null rather than an exception when no renderer is set.
            return null;
        }
    }

    public static void shutdown() {
        if (renderer != null) {
            renderer.shutdown((byte) -80);
            // Clearing the field makes a second shutdown a no-op and sends later calls down their
            // null paths until setRenderMode runs again.
            renderer = null;
        }
    }

    public static void flushQueue() {
        if (renderer != null) {
            // flushQueue and flushAll both call updateChannels and differ only in the byte
            // argument.
            renderer.updateChannels((byte) -25);
        }
    }

    public static void flushAll() {
        if (renderer != null) {
            renderer.updateChannels((byte) 66);
        }
    }

    public static void drawSecond(int layerId, int nodeId, float strength, FloatSource drawer) {
        if (renderer != null) {
            renderer.getMixer((byte) 0).addObject(layerId, nodeId, strength, drawer, (byte) 41);
        }
    }

    RendererFacade() throws Throwable {
        throw new Error();
    }

    public static void drawThird(int layerId, int nodeId, float strength, FloatSource drawer) {
        if (renderer != null) {
            renderer.getMixer((byte) 0).addObject(layerId, nodeId, strength, drawer, (byte) 36);
        }
    }

    public static AnimatedFloat getNodeFirst(int nodeId) {
        // getNodeFirst through getNodeFourth perform the same mixer lookup by id and differ only
        // in the int argument.
        return renderer != null ? renderer.getMixer((byte) 0).getObject(nodeId, 2434123) : null;
    }

    public static AnimatedFloat getNodeSecond(int nodeId) {
        return renderer != null ? renderer.getMixer((byte) 0).getObject(nodeId, 612957057) : null;
    }

    public static boolean areLinked(int nodeA, int nodeB) {
        // This check comes before the id comparison, so even equal ids give false when there is no
        // renderer or mixer.
        if (renderer == null || renderer.getMixer((byte) 0) == null) {
            return false;
        } else if (nodeB == nodeA) {
            return true;
        } else {
            AnimatedFloat treeA = renderer.getMixer((byte) 0).getObject(nodeA, 181566739);
            AnimatedFloat treeB = renderer.getMixer((byte) 0).getObject(nodeB, -1593557808);
            if (treeA == null || treeB == null) {
                return false;
            }

            // Walk the parent links from A looking for B; if A's chain ends or comes back to A, walk
            // from B looking for A. Arriving back at B ends the search.
            AnimatedFloat walk = treeA;
            // Example: if A's parent is C and C's parent is B, the first walk reaches B and
            // returns true; if A's chain ends as A, C, null, the search switches to B's chain,
            // which returns true when it reaches A.
            do {
                if (walk == null) {
                    walk = treeB;
                    do {
                        if (walk == null) {
                            return false;
                        }
                        walk = walk.getParentLink(368255331);
                        if (walk == treeA) {
                            return true;
                        }
                    } while (walk != treeB);
                    return false;
                }
                // The walk steps to the parent before comparing, so a node is never matched
                // against itself here; the equal-id case was already handled.
                walk = walk.getParentLink(627378799);
                if (walk == treeB) {
                    return true;
                }
                if (walk == treeA) {
                    walk = null;
                }
            } while (true);
        }
    }

    public static AnimatedFloat getNodeThird(int nodeId) {
        return renderer != null ? renderer.getMixer((byte) 0).getObject(nodeId, -736138346) : null;
    }

    public static AnimatedFloat getNodeFourth(int nodeId) {
        return renderer != null ? renderer.getMixer((byte) 0).getObject(nodeId, 768888224) : null;
    }
}
