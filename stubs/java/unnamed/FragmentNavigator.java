// Stand-in for a tab-navigation library's controller (FragNav-like, not served): the members the app calls.
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Keeps one root fragment per tab in a container and shows the current tab's, hiding the others.
 * Root fragments are tagged by tab, so after a re-creation the restored ones are used again.
 */
public class FragmentNavigator {

    public enum TransactionType {
        PUSH, POP, REPLACE
    }

    public interface TransactionListener {
        void onTabSwitched(Fragment fragment, int position);

        void onFragmentTransaction(Fragment fragment, TransactionType transactionType);
    }

    public interface RootFragmentListener {
        Fragment createRootFragment(int position);

        int getTabCount();
    }

    private final FragmentManager fragmentManager;
    private final int containerId;
    private TransactionListener transactionListener;
    private RootFragmentListener rootFragmentListener;
    private FragmentTransitionConfig transitionConfig;
    private boolean createEager;
    private int hideStrategy;
    private FragmentDecorator decorator;
    private int currentTab = -1;

    public FragmentNavigator(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setTransactionListener(TransactionListener transactionListener) {
        this.transactionListener = transactionListener;
    }

    public void setRootFragmentListener(RootFragmentListener rootFragmentListener) {
        this.rootFragmentListener = rootFragmentListener;
    }

    public void setCreateEager(boolean createEager) {
        this.createEager = createEager;
    }

    public void setTransitionConfig(FragmentTransitionConfig transitionConfig) {
        this.transitionConfig = transitionConfig;
    }

    public void setHideStrategy(int hideStrategy) {
        this.hideStrategy = hideStrategy;
    }

    public void setDecorator(FragmentDecorator decorator) {
        this.decorator = decorator;
    }

    /** Adds the root fragments (all of them when eager) and shows tab {@code index}. */
    public void initialize(int index, Bundle savedInstanceState) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int tab = 0; tab < rootFragmentListener.getTabCount(); tab++) {
            if ((createEager || tab == index) && fragmentManager.findFragmentByTag(tag(tab)) == null) {
                transaction.add(containerId, rootFragmentListener.createRootFragment(tab), tag(tab));
            }
        }
        transaction.commitNow();
        switchTab(index);
    }

    public void switchTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transitionConfig != null && currentTab != -1) {
            transaction.setCustomAnimations(transitionConfig.enter, transitionConfig.exit);
        }
        Fragment shown = fragmentManager.findFragmentByTag(tag(index));
        if (shown == null) {
            shown = rootFragmentListener.createRootFragment(index);
            transaction.add(containerId, shown, tag(index));
        }
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != shown && fragment.getId() == containerId) {
                transaction.hide(fragment);
            }
        }
        transaction.show(shown).commitNow();
        currentTab = index;
        if (transactionListener != null) {
            transactionListener.onTabSwitched(shown, index);
        }
    }

    /** Goes back to the current tab's root fragment. */
    public void clearStack() {
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private static String tag(int tab) {
        return "tab_" + tab;
    }
}
