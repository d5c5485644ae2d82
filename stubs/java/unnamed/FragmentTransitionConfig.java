// Stand-in for a tab-navigation library's transition options (FragNav-like, not served).
package unnamed;

/** The animations a tab switch runs. */
public class FragmentTransitionConfig {

    public final int enter;
    public final int exit;
    public final int popEnter;
    public final int popExit;

    FragmentTransitionConfig(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public static class FragmentTransitionBuilder {
        private int enter;
        private int exit;
        private int popEnter;
        private int popExit;

        public FragmentTransitionBuilder setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
            this.enter = enter;
            this.exit = exit;
            this.popEnter = popEnter;
            this.popExit = popExit;
            return this;
        }

        public FragmentTransitionConfig build() {
            return new FragmentTransitionConfig(enter, exit, popEnter, popExit);
        }
    }
}
