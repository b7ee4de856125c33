/*
 * Holds three lists in final fields for a favorites merge: entries to delete, entries to upsert
 * and entries to mark pending. Equality, hashing and the text form all cover exactly these three
 * lists, in that order. Two plans are equal only when all three pairs of lists are equal.
 */
package unnamed;

import java.util.ArrayList;

public final class FavoritesMergePlan {
    public final ArrayList delete;
    public final ArrayList upsert;
    public final ArrayList markPending;

    public FavoritesMergePlan(ArrayList delete, ArrayList upsert, ArrayList markPending) {
        this.delete = delete;
        this.upsert = upsert;
        this.markPending = markPending;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FavoritesMergePlan)) {
            return false;
        }
        FavoritesMergePlan favoritesMergePlan = (FavoritesMergePlan) obj;
        return this.delete.equals(favoritesMergePlan.delete) && this.upsert.equals(favoritesMergePlan.upsert) && this.markPending.equals(favoritesMergePlan.markPending);
    }

    public final int hashCode() {
        // This is the usual 31-multiplier combination with delete first. With list hashes 1, 2 and
        // 3 the result is (1*31+2)*31+3 = 1026.
        return this.markPending.hashCode() + ((this.upsert.hashCode() + (this.delete.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "FavoritesMergePlan(delete=" + this.delete + ", upsert=" + this.upsert + ", markPending=" + this.markPending + ")";
    }
}
