package unnamed;

import android.view.View;

import java.util.Locale;

/**
 * Decides whether a range of text is right-to-left. LTR and RTL never look at the text. The
 * FIRSTSTRONG variants use the first strongly directional character and fall back to their fixed
 * default.
 */
public final class TextDirectionHeuristics {

    public static final TextDirectionHeuristic LTR = new FixedDirectionHeuristic(null, false);

    public static final TextDirectionHeuristic RTL = new FixedDirectionHeuristic(null, true);

    public static final TextDirectionHeuristic FIRSTSTRONG_LTR =
            new FixedDirectionHeuristic(FirstStrongHeuristic.INSTANCE, false);

    public static final TextDirectionHeuristic FIRSTSTRONG_RTL =
            new FixedDirectionHeuristic(FirstStrongHeuristic.INSTANCE, true);

    // touches the shared instances so they are created together with this class
    static {
        AnyStrongHeuristic anyRtl = AnyStrongHeuristic.DEFAULT_RTL;
        LocaleDirectionHeuristic locale = LocaleDirectionHeuristic.INSTANCE;
    }

    /**
     * Result codes of DirectionAlgorithm: STATE_TRUE means RTL, STATE_FALSE means LTR, and
     * STATE_UNKNOWN hands the decision to isRtlDefault().
     */
    private static final int STATE_FALSE = 1;
    private static final int STATE_TRUE = 0;
    private static final int STATE_UNKNOWN = 2;

    public static class FirstStrongHeuristic implements DirectionAlgorithm {

        public static final FirstStrongHeuristic INSTANCE = new FirstStrongHeuristic();

        @Override
        public int detectDirection(CharSequence cs, int start, int count) {

            int result = STATE_UNKNOWN;
            final int end = start + count;
            int charIndex = start;
            while (charIndex < end && result == STATE_UNKNOWN) {
                result = TextDirectionHeuristics.toNeutralDirectionCode(
                        Character.getDirectionality(cs.charAt(charIndex)));
                ++charIndex;
            }
            return result;
        }
    }

    /**
     * Unlike toDirectionCode, this also treats explicit embedding and override marks as strong.
     */
    public static int toNeutralDirectionCode(int directionality) {

        switch (directionality) {
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                // fall through
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return STATE_TRUE;
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return STATE_FALSE;
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                // fall through
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                return STATE_FALSE;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                // fall through
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                return STATE_TRUE;
            default:
                return STATE_UNKNOWN;
        }
    }

    public static class AnyStrongHeuristic implements DirectionAlgorithm {

        public static final AnyStrongHeuristic DEFAULT_RTL = new AnyStrongHeuristic(true);

        public final boolean rtlFallback;

        public AnyStrongHeuristic(boolean rtlFallback) {

            this.rtlFallback = rtlFallback;
        }

        /**
         * With rtlFallback set, any RTL character returns RTL at once, and text with only LTR
         * characters returns LTR. Without it the roles swap. Text with no strong characters at all
         * gives STATE_UNKNOWN.
         */
        @Override
        public int detectDirection(CharSequence cs, int start, int count) {

            boolean haveUnlabeledText = false;
            final int end = start + count;
            for (int i = start; i < end; ++i) {
                final int dir =
                        TextDirectionHeuristics.toDirectionCode(Character.getDirectionality(cs.charAt(i)));
                if (dir == STATE_TRUE) {
                    if (rtlFallback) {
                        return STATE_TRUE;
                    }
                    haveUnlabeledText = true;
                } else if (dir == STATE_FALSE) {
                    if (!rtlFallback) {
                        return STATE_FALSE;
                    }
                    haveUnlabeledText = true;
                }
            }
            if (haveUnlabeledText) {
                return rtlFallback ? STATE_FALSE :  STATE_TRUE;
            }
            return STATE_UNKNOWN;
        }
    }

    public static int toDirectionCode(int directionality) {

        switch (directionality) {
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                // fall through
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return STATE_TRUE;
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return STATE_FALSE;
            default:
                return STATE_UNKNOWN;
        }
    }

    public static class LocaleDirectionHeuristic extends DirectionHeuristicBase {

        public static final LocaleDirectionHeuristic INSTANCE = new LocaleDirectionHeuristic();

        public LocaleDirectionHeuristic() {

            super(null);
        }

        @Override
        public boolean isRtlDefault() {

            // Reads the default locale on every call, so a locale change applies to the next
            // check.
            return LayoutDirectionUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        }
    }

    public interface DirectionAlgorithm {
        int detectDirection(CharSequence cs, int start, int count);
    }

    public static class FixedDirectionHeuristic extends DirectionHeuristicBase {
        public final boolean fixedRtl;

        public FixedDirectionHeuristic(DirectionAlgorithm algorithm, boolean rtl) {

            super(algorithm);
            fixedRtl = rtl;
        }

        @Override
        public boolean isRtlDefault() {

            return fixedRtl;
        }
    }

    public abstract static class DirectionHeuristicBase implements TextDirectionHeuristic {
        public final DirectionAlgorithm algorithm;

        public DirectionHeuristicBase(DirectionAlgorithm algorithm) {

            this.algorithm = algorithm;
        }

        public abstract boolean isRtlDefault();

        @Override
        public boolean isRtlText(CharSequence cs, int start, int count) {

            // The range must lie inside cs. "length - count < start" is start + count > length,
            // written so the sum cannot overflow.
            if (cs == null || start < 0 || count < 0 || (cs.length() - count) < start) {
                throw new IllegalArgumentException();
            }
            // Without an algorithm the text is never examined; only the range is validated.
            if (algorithm == null) {
                return isRtlDefault();
            }
            return detectWithAlgorithm(cs, start, count);
        }

        public final boolean detectWithAlgorithm(CharSequence cs, int start, int count) {

            final int result = algorithm.detectDirection(cs, start, count);
            switch (result) {
                case STATE_TRUE:
                    return true;
                case STATE_FALSE:
                    return false;
                default:
                    return isRtlDefault();
            }
        }
    }
}
