/**
 * What ClientState.session holds for script op 108 (ChatEntry.pushMembershipFlag): the account's membership state.
 * NOT IN THE TREE: who builds and sets it (ClientState.session stays unset).
 */
public class AccountSession {
	Membership membership;
}
