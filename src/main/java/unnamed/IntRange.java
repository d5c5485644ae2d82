/*
 * Closed integer range from first to last with step 1, empty whenever first exceeds last. Equality
 * and hashing treat every empty range as one value. EMPTY, built as 1..0 in the static
 * initializer, is exposed both statically and through Companion.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgression;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IntRange extends IntProgression {
    public static final Companion Companion = new Companion(null);
    public static final IntRange EMPTY;

    @NotNull
    public static final IntRange getEMPTY() {
        return EMPTY;
    }

    public IntRange(int first, int last) {
        super(first, last, 1);
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public boolean equals(@Nullable Object object) {
        // Any two empty ranges are equal, e.g. 5..2 equals 1..0.
        return object instanceof IntRange && ((isEmpty() && ((IntRange) object).isEmpty()) || (getFirst() == ((IntRange) object).getFirst() && getLast() == ((IntRange) object).getLast()));
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For 2..5 the hash is 2*31+5 = 67; every empty range hashes to -1, matching equals.
        return (getFirst() * 31) + getLast();
    }

    @NotNull
    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }

    static {
        EMPTY = new IntRange(1, 0);
    }

    public static final class Companion {

        public Companion() {
        }

        @NotNull
        public final IntRange getEMPTY() {
            return IntRange.getEMPTY();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
