// Stand-in for a tab-navigation library's change listener (FragNav-like, not served); it has no methods.
package unnamed;

public interface FragmentChangeListener {
}
