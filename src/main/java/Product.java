/**
 * Describes a product by a lower-case key name, a display name and a numeric id stored multiplied
 * by a constant, and builds six products once in the static initializer. getById walks the list
 * from getAllProducts, multiplying each stored id back before comparing, so the first match in
 * that list wins. Every getAllProducts variant returns a new six-element array in the same order.
 * pushPlayerName is a script helper that pops an int index from a ScriptState and pushes the
 * matching friend name, or an empty string, onto its object stack.
 */
public class Product {
	static Product GAME5;
	public int id;
	public static Product RUNESCAPE;
	static Product GAME4;
	static Product GAME3;
	static Product OLDSCAPE;
	public String name;
	public String displayName;
	public static Product STELLARDAWN;

	// The products the code compares client.currentProduct, a loader's product or the settings context's
	// handle with. Which product each one is, is not in the tree: they stay unset, so an == test with
	// them is false and a != test true.
	public static Product MAIN;
	public static Product PRIMARY;
	public static Product SECONDARY;
	public static Product TYPE_A;
	public static Product TYPE_B;
	public static Product DEFAULT;

	static Product[] getAllProducts() {
		return (new Product[]{Product.STELLARDAWN, Product.RUNESCAPE, Product.GAME4, Product.GAME3, Product.GAME5, Product.OLDSCAPE});
	}

	static Product[] getAllProductsB() {
		return (new Product[]{Product.STELLARDAWN, Product.RUNESCAPE, Product.GAME4, Product.GAME3, Product.GAME5, Product.OLDSCAPE});
	}

	static Product[] getAllProductsC() {
		return (new Product[]{Product.STELLARDAWN, Product.RUNESCAPE, Product.GAME4, Product.GAME3, Product.GAME5, Product.OLDSCAPE});
	}

	Product(String string, String displayString, int i, DialogState optionType) {
		name = string;
		displayName = displayString;
		id = 759835635 * i;
	}

	static Product[] getAllProductsD() {
		return (new Product[]{Product.STELLARDAWN, Product.RUNESCAPE, Product.GAME4, Product.GAME3, Product.GAME5, Product.OLDSCAPE});
	}

	static Product[] getAllProductsE() {
		return (new Product[]{Product.STELLARDAWN, Product.RUNESCAPE, Product.GAME4, Product.GAME3, Product.GAME5, Product.OLDSCAPE});
	}

	public static Product getById(int id) {
		// Scans the product list and returns null
		// when no id matches.
		Product[] modes = Product.getAllProducts();
		for (int i = 0; i < modes.length; i++) {
			Product product = modes[i];
			if (-630495941 * product.id == id)
				return product;
		}
		return null;
	}

	static final void pushPlayerName(ScriptState state, byte dummy) {
		// The scaled pointer is lowered first and the slot at the new position is read, which pops
		// one int.
		int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// A name is pushed only when friendListState reads as 2 and the index is below the friend
		// count; e.g. with 3 friends an index of 3 pushes "", so the object stack grows by one
		// either way.
		if (2 == client.friendListState * -1521046053 && index < -1754808429 * client.friendCount)
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = client.friends[index].name;
		else
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
	}

	static {
		STELLARDAWN = new Product("stellardawn", "Stellar Dawn", 1, DialogState.SECOND);
		RUNESCAPE = new Product("runescape", "RuneScape", 0, DialogState.FIRST);
		GAME3 = new Product("game3", "Game 3", 2, DialogState.FIRST);
		GAME4 = new Product("game4", "Game 4", 3, DialogState.THIRD);
		GAME5 = new Product("game5", "Game 5", 4, DialogState.FOURTH);
		OLDSCAPE = new Product("oldscape", "RuneScape 2007", 5, DialogState.FIRST);
	}
}
