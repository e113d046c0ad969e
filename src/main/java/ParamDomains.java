/**
 * The resolver of the param domains the script op CharCodeTableLoader reads params from (001
 * EntryDefinitionCache calls it VarDomainRegistry.domains). Not in the tree: what a domain is and
 * who creates the resolver; getDomain throws.
 */
public class ParamDomains {
	static ParamDomains resolver;

	ParamGroup getDomain(int domain, byte dummy) {
		throw new IllegalStateException("ParamDomains.getDomain: the param domains are not in the tree");
	}
}
