/**
 * What script op 201 (AbstractSoundChannel.opLookupValue) resolves the popped value in through TimingUtils.lookupTable.
 * NOT IN THE TREE: what it is and who sets it; resolve throws.
 */
public class TypeLookup {

	int resolve(int type, byte dummy) {
		throw new IllegalStateException("TypeLookup.resolve: the lookup of script op 201 is not in the tree");
	}
}
