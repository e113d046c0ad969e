/**
 * Tracks a ShaderPass with two flags. It counts as ready or usable only when initialized and not
 * borrowed, and release destroys the resource and clears initialized.
 */
public class ResourceState
{
    ShaderPass resource;
    ShaderPass spareResource;
    boolean borrowed;
    boolean initialized;

    boolean isReady()
    {
        return initialized && !borrowed;
    }

    boolean isUsable()
    {
        return initialized && !borrowed;
    }

    void release()
    {
        if (resource != null)
            resource.destroy();
        initialized = false;
    }

    ResourceState(boolean borrowed)
    {
        this.borrowed = borrowed;
    }
}
