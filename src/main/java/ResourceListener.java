/**
 * Told by a resource (CachedResource, CacheLoadTask) when its file has arrived and when it is
 * accessed again. The factories that build those resources (TileFlagMap.createDrawable) pass it.
 */
public interface ResourceListener {
   /**
    * The file of resource is ready: size bytes, file index, streamed true for a load task.
    */
   void notifyLoaded(ResourceHandle resource, int size, int index, boolean streamed, int unused);

   void notifyAccess(ResourceHandle resource, int unused);
}
