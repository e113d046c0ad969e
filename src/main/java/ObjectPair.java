/**
 * Holds two public, mutable references with value equality. equals and isEqualTo compare first
 * with first and second with second, and two nulls count as equal. hashCode and computeHash add
 * first's hash to 31 times second's, and a null field adds 0. The text methods all give "first,
 * second", printing null as "null". Changing a field after the pair is used as a hash key changes
 * its hash.
 */
public class ObjectPair {
    public Object second;
    public Object first;

    public String pairToString() {
        return this.first + ", " + second;
    }

    @Override
    public String toString() {
        return this.first + ", " + second;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null)
            return false;
        if (other instanceof ObjectPair) {
            ObjectPair pair = (ObjectPair) other;
            if (first == null) {
                if (pair.first != null)
                    return false;

            } else if (!first.equals(pair.first))
                return false;
            if (second == null) {
                if (pair.second != null)
                    return false;

            } else if (!second.equals(pair.second))
                return false;
            return true;

        }
        return false;
    }


    @Override
    public int hashCode() {
        int hash = 0;
        if (first != null)
            hash += first.hashCode();
        if (second != null)
            hash += 31 * second.hashCode();
        return hash;

    }

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }


    public int computeHash() {
        int ret = 0;
        if (this.first != null)
            ret += this.first.hashCode();
        if (this.second != null)
            ret += 31 * this.second.hashCode();

        return ret;
    }

    public String formatPair() {
        return this.first + ", " + second;
    }


    public String describePair() {
        return this.first + ", " + second;
    }

    public boolean isEqualTo(Object other) {
        if (other == null)
            return false;

        if (other instanceof ObjectPair) {
            ObjectPair pair = (ObjectPair) other;
            if (this.first == null) {
                if (pair.first != null)
                    return false;

            } else if (!this.first.equals(pair.first))
                return false;
            if (this.second == null) {
                if (pair.second != null)
                    return false;

            } else if (!this.second.equals(pair.second))
                return false;

            return true;
        }
        return false;

    }

}
