/**
 * While renderer is null every call is a no-op or returns null or false. It stays null until
 * setRenderMode succeeds and becomes null again after shutdown.
 */
public class RendererFacade {
    static CacheIndex renderer = null;

    public static void setRenderMode(RenderConfig config) {
        if (config.channelType == ChannelPool.TYPE_A) {
            renderer = new TypeACacheIndex(config);
        } else {
            // Any channel type other than TYPE_A or TYPE_B throws and leaves the previous renderer
            // in place.
            if (ChannelPool.TYPE_B != config.channelType) {
                throw new RuntimeException();
            }

            renderer = new TypeBCacheIndex(config);
        }
    }

    public static void drawFirst(int layerId, int nodeId, float strength, LayerDrawer drawer) {
        if (renderer != null) {
            renderer.getMixer((byte) 0).drawLayer(layerId, nodeId, strength, drawer, (byte) 53);
        }
    }

    public static LoadableResource createAnimator(ArchiveCache source, int resourceId, ResourceNode node, boolean nonCached, BoundedCache cache) {
        if (renderer != null) {
            // Only the cached path uses cache; nonCached builds a load task without it.
            if (nonCached) {
                return new CacheLoadTask(source, resourceId, renderer, node);
            } else {
                return new CachedResource(source, resourceId, renderer, node, cache);
            }
        } else {
            return null;
        }
    }

    public static void shutdown() {
        if (renderer != null) {
            // Channels are stopped before the reference is cleared, so later calls see null and do
            // nothing.
            renderer.stopAllChannels((byte) -80);
            renderer = null;
        }
    }

    public static void flushQueue() {
        if (renderer != null) {
            renderer.tickChannels((byte) -25);
        }
    }

    public static void flushAll() {
        if (renderer != null) {
            renderer.tickChannels((byte) 66);
        }
    }

    public static void drawSecond(int layerId, int nodeId, float strength, LayerDrawer drawer) {
        if (renderer != null) {
            renderer.getMixer((byte) 0).drawLayer(layerId, nodeId, strength, drawer, (byte) 41);
        }
    }

    RendererFacade() throws Throwable {
        throw new Error();
    }

    public static void drawThird(int layerId, int nodeId, float strength, LayerDrawer drawer) {
        if (renderer != null) {
            renderer.getMixer((byte) 0).drawLayer(layerId, nodeId, strength, drawer, (byte) 36);
        }
    }

    public static TreeNode getNodeFirst(int nodeId) {
        return renderer != null ? renderer.getMixer((byte) 0).getNode(nodeId, 2434123) : null;
    }

    public static TreeNode getNodeSecond(int nodeId) {
        return renderer != null ? renderer.getMixer((byte) 0).getNode(nodeId, 612957057) : null;
    }

    public static boolean areLinked(int nodeA, int nodeB) {
        if (renderer == null || renderer.getMixer((byte) 0) == null) {
            return false;
        } else if (nodeB == nodeA) {
            return true;
        } else {
            TreeNode treeA = renderer.getMixer((byte) 0).getNode(nodeA, 181566739);
            TreeNode treeB = renderer.getMixer((byte) 0).getNode(nodeB, -1593557808);

            // Walk the parent links from A looking for B; if A's chain ends, walk from B looking for A.
            // Arriving back at the start node ends the search.
            TreeNode walk = treeA;
            do {
                if (walk == null) {
                    walk = treeB;
                    do {
                        if (walk == null) {
                            return false;
                        }
                        walk = walk.getParentLink(368255331);
                        // Reaching treeA from B's chain means A is an ancestor of B.
                        if (walk == treeA) {
                            return true;
                        }
                    } while (walk != treeB);
                    return false;
                }
                walk = walk.getParentLink(627378799);
                if (walk == treeB) {
                    return true;
                }
            } while (walk != treeA);

            return false;
        }
    }

    public static TreeNode getNodeThird(int nodeId) {
        return renderer != null ? renderer.getMixer((byte) 0).getNode(nodeId, -736138346) : null;
    }

    public static TreeNode getNodeFourth(int nodeId) {
        return renderer != null ? renderer.getMixer((byte) 0).getNode(nodeId, 768888224) : null;
    }
}
