/**
 * The membership state script op 108 (ChatEntry.pushMembershipFlag) reads; 1 means a member.
 * NOT IN THE TREE: where the value comes from; isMember throws.
 */
public class Membership {

	int isMember(int dummy) {
		throw new IllegalStateException("Membership.isMember: the membership state of script op 108 is not in the tree");
	}
}
