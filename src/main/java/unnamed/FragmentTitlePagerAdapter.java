/*
 * Feeds a view pager a fixed list of fragments with an optional parallel list of tab titles;
 * position i pairs fragments[i] with titles[i].
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.videoplayer.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentTitlePagerAdapter extends FragmentPagerAdapter {

    public List<BaseFragment>  fragments;
    public List<String>        titles;

    public FragmentTitlePagerAdapter(List<BaseFragment> fragments,
                                     List<String>       titles,
                                     FragmentManager    fm) {

        // With this behavior only the visible page's fragment reaches RESUMED; the others stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // A list that CollectionUtils.isEmpty reports empty is replaced by a new list, so the page
        // count becomes 0.
        if (CollectionUtils.isEmpty(fragments)) {
            this.fragments = new ArrayList<>();
        } else {
            this.fragments = fragments;
        }
        if (CollectionUtils.isEmpty(titles)) {
            this.titles = new ArrayList<>();
        } else {
            this.titles = titles;
        }
    }

    @Override
    public int getCount() {

        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // There may be fewer titles than fragments; pages beyond the last title get an empty
        // title.
        if (position < titles.size()) {
            return titles.get(position);
        }
        return "";
    }

    @Override
    public Fragment getItem(int position) {

        if (position >= 0 && position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }
}
