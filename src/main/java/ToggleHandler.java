/**
 * Tracks whether a callback is active and whether the handler was built as permanent; the query
 * methods report true only while active and not permanent, and the clearing methods invoke the
 * callback if one is set and then mark the handler inactive.
 */
public class ToggleHandler {
	Callback callback;
	boolean permanent;
	boolean active;
	Callback pendingCallback;
	
	/**
	 * Invokes the callback when one is set, then clears active even if none was, so later queries
	 * return false.
	 */
	void clearPending() {
		if (callback != null) {
			callback.invoke(-1636903030);
		}

		active = false;
	}
	
	/**
	 * A permanent handler never reports pending, whatever active holds.
	 */
	boolean isPending() {
		boolean result;
		if (active && !permanent) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}
	
	void releaseCallback() {
		if (callback != null) {
			callback.invoke(-1636903030);
		}

		active = false;
	}
	
	/**
	 * Checks if the callback is active and not permanently triggered.
	 *
	 * @return true if the callback is active and not permanently triggered, false otherwise
	 */
	boolean isActive() {
		boolean result;
		if (active && !permanent) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}
	
	boolean isQueued() {
		boolean result;
		if (this.active && !this.permanent) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}
	
	boolean isWaiting() {
		boolean result;
		if (this.active && !this.permanent) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}
	
	/**
	 * Fixes permanent for the object's life; active starts false, so every query returns false
	 * until it is set.
	 */
	ToggleHandler(boolean permanent) {
		this.permanent = permanent;
	}
	
	void resetCallback() {
		if (callback != null) {
			callback.invoke(-1636903030);
		}

		active = false;
	}
	
	void cancelCallback() {
		if (callback != null) {
			callback.invoke(-1636903030);
		}

		active = false;
	}
}
