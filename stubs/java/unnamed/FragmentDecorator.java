// Stand-in for a tab-navigation library's decorator (FragNav-like, not served): holds its listener.
package unnamed;

public class FragmentDecorator {

    public final FragmentChangeListener listener;

    public FragmentDecorator(FragmentChangeListener listener) {
        this.listener = listener;
    }
}
