/**
 * The base class of ComponentSync (the renderer capability probe result that is sent as one
 * COMPONENT_SYNC packet). ComponentSync uses no member of it, and no other class names it; what the
 * base held is not in the tree.
 */
public abstract class ComponentSyncBase {
}
