/**
 * The interface the definition caches implement (002 ObjectModelCache, IndexedCache; the 003 copies ObjectPool,
 * ModelCache2 and GameLogic call it DefinitionSource). No caller uses it as a type, so it declares
 * no members.
 */
public interface DefinitionProvider {
}
