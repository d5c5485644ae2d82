/*
 * Robolectric tests that build HostActivity, which adds TabFragment under the tag "tab", and then
 * drive the tab's list and several shared dialogs. Every lifecycle hook and dialog callback
 * appends a string to the static results list, so each test checks both which calls happened and
 * their order by comparing that list. The tab's selection runs from the adapter's long-click and
 * item-selected listeners through the action mode callback and the selected-position getter and
 * setter. The rotation test checks that the selection, its count and the action mode title come
 * back after recreate. Dialogs are shown on either the tab's child manager or the activity's
 * manager, and the recorded strings show which opener got each result.
 */
package com.app.videoplayer.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import testutil.AppData;
import unnamed.ActivityManageScanListBinding;
import unnamed.BaseRecyclerAdapter;
import unnamed.DataRepository;
import unnamed.FolderVideoBinding;
import unnamed.InputNameDialogFragment;
import unnamed.PlaylistDialogFragment;
import unnamed.DialogResultListener;
import unnamed.SortDialogFragment;
import unnamed.ViewModelFactory;
import unnamed.WarningDialogFragment;

/**
 * A screen on BaseActivity with a tab on BaseFragment, and the shared dialogs opened from each.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * Static so that the activity and fragment, which the framework creates, can record into it
     * without a reference to the test. It outlives each test, so setUp clears it before building
     * the activity.
     */
    static final List<String> results = new ArrayList<>();

    /**
     * Keeps the repository it was built with, so the first test can check by identity that the
     * factory passed the DataRepository instance through.
     */
    public static class HostViewModel extends ViewModel {
        public final DataRepository repository;

        public HostViewModel(DataRepository repository) {
            this.repository = repository;
        }
    }

    /**
     * Implements the warning, sort and result listener interfaces, so dialogs shown on its support
     * fragment manager deliver their results here; each callback records its arguments.
     */
    public static class HostActivity extends BaseActivity<ActivityManageScanListBinding, HostViewModel>
            implements WarningDialogFragment.WarningDialogListener, DialogResultListener, SortDialogFragment.SortDialogListener {

        @Override
        public int getLayoutId() {
            return R.layout.activity_manage_scan_list;
        }

        @Override
        public HostViewModel createViewModel() {
            return ViewModelProviders.of(this, new ViewModelFactory(DataRepository.getInstance(this))).get(HostViewModel.class);
        }

        @Override
        public boolean isToolbarVisible() {
            return true;
        }

        @Override
        public void setupToolbar() {
            // Records whether binding and viewModel are already set when this hook runs. The first
            // test expects "toolbar true true", so both must exist before setupToolbar is called.
            results.add("toolbar " + (binding != null) + " " + (viewModel != null));
            // The first test checks that binding.toolbar is the same view that
            // findViewById(R.id.toolbar) returns.
            setSupportActionBar(binding.toolbar);
        }

        @Override
        public void bindViews() {
            results.add("views");
            // On recreate the fragment manager restores the tab from saved state. The tag lookup
            // keeps a second TabFragment from being added under the same tag.
            if (getSupportFragmentManager().findFragmentByTag("tab") == null) {
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabFragment(), "tab").commit();
            }
        }

        @Override
        public void bindListeners() {
            results.add("listeners");
        }

        @Override
        public void onWarningResult(Bundle bundle) {
            results.add("activity warning");
        }

        @Override
        public void onSortSelected(int sortType) {
            results.add("sort " + sortType);
        }

        @Override
        public void onInputResult(int type, Bundle bundle) {
            // Reads the name and old-name keys from the result bundle. The second test expects
            // "input 3 New Old": the type given to newInstance, the typed name, and the old name
            // passed in the arguments.
            results.add("input " + type + " " + bundle.getString("ext_name_input") + " " + bundle.getString("ext_old_name"));
        }

        @Override
        public void onMenuResult(int code, Bundle bundle) {
            // The second test expects code 12 here after the favorite row is tapped, together with
            // the extra_action value "add" from the picker's arguments.
            results.add("playlist " + code + " " + bundle.getString("extra_action"));
        }
    }

    public static class TabViewModel extends ViewModel {
        /**
         * Starts with three items, so the list already has content when it is first observed; the
         * first test counts three rows.
         */
        public final MutableLiveData<List<String>> items = new MutableLiveData<>(Arrays.asList("a", "b", "c"));
    }

    public static class TabFragment extends BaseFragment<FolderVideoBinding, TabViewModel>
            implements WarningDialogFragment.WarningDialogListener {
        /**
         * Created in setUp. observeViewModel and the selection methods dereference it, so they
         * depend on setUp having run first.
         */
        public TextAdapter adapter;

        @Override
        public int getLayoutId() {
            return R.layout.fragment_folder_video;
        }

        @Override
        public TabViewModel createViewModel() {
            // Scoped to the fragment and created by the default factory through the no-argument
            // constructor.
            return ViewModelProviders.of(this).get(TabViewModel.class);
        }

        @Override
        public void setUp() {
            adapter = new TextAdapter(getContext());
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.recyclerView.setAdapter(adapter);
            // Hands the progress view to the base class field used by hideLoading. The first test
            // expects it to be GONE once the items arrive.
            loadingView = binding.progressView;
        }

        @Override
        public void observeViewModel() {
            // A long press starts selection mode and then toggles the pressed row. After that,
            // plain clicks reach the item-selected listener, which refreshes the title. For
            // example, a long press on row 1 and then a click on row 2 give "2 Selected".
            adapter.setItemLongClickListener((item, position) -> {
                startSelectionMode();
                adapter.toggleSelection(position);
            });
            adapter.setOnItemSelectedListener((item, position) -> updateSelectionTitle());
            // Observed with the view lifecycle owner, so the observer goes away with the view and
            // a recreated view registers again. Each emission hides loading and replaces the
            // adapter's items.
            viewModel.items.observe(getViewLifecycleOwner(), items -> {
                hideLoading();
                adapter.setItems(items);
            });
        }

        @Override
        public ActionMode.Callback createActionModeCallback() {
            return new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning true lets the action mode start, and the adapter switches into
                    // selection mode at the same moment.
                    adapter.setSelectionMode(true);
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // Clears the base class's actionMode, so updateSelectionTitle stops writing a
                    // title. It then deselects every row and leaves selection mode.
                    actionMode = null;
                    adapter.setAllSelected(false);
                    adapter.setSelectionMode(false);
                }
            };
        }

        @Override
        public boolean isSelectionMode() {
            // Returns false while the adapter is still null, before setUp has run.
            return adapter != null && adapter.isSelectionMode();
        }

        @Override
        public void updateSelectionTitle() {
            if (actionMode != null) {
                // The title is the count followed by " Selected"; for example, two selected rows
                // give "2 Selected".
                actionMode.setTitle(adapter.getSelectedCount() + " Selected");
            }
        }

        @Override
        public ArrayList<Integer> getSelectedPositions() {
            return adapter.getSelectedPositions();
        }

        @Override
        public void setSelectedPositions(List<Integer> positions) {
            // Updating the title after restoring the positions is why the recreated tab shows "2
            // Selected" again.
            adapter.setSelectedPositions(positions);
            updateSelectionTitle();
        }

        @Override
        public void onWarningResult(Bundle bundle) {
            // The second test expects "tab warning 2 x": the type 2 given to newInstance and the
            // ext_data value "x" from the extras.
            results.add("tab warning " + bundle.getInt("ext_type_warning") + " " + bundle.getString("ext_data"));
        }
    }

    /**
     * A minimal adapter whose rows are bare TextViews filled from items. Each row view and its
     * position go to the base adapter's bindItemListeners, and the test's row clicks reach the
     * listeners set in observeViewModel through it.
     */
    public static class TextAdapter extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder> {
        public TextAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
            bindItemListeners(holder.itemView, position);
        }
    }

    ActivityController<HostActivity> controller;

    @Before
    public void setUp() {
        AppData.start();
        results.clear();
        // setup() drives the activity to resumed. idle() then runs work still queued on the main
        // looper, such as the asynchronous commit that attaches the tab.
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        idle();
    }

    static void idle() {
        // Runs every task queued on the main looper, which Robolectric otherwise leaves pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    TabFragment tab() {
        return (TabFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tab");
    }

    View row(int position) {
        // findViewByPosition returns only rows that are laid out; all three items fit here.
        return tab().binding.recyclerView.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void screenAndTabSetUpAndSelectionSurvivesRotation() {
        HostActivity activity = controller.get();
        assertEquals(Arrays.asList("toolbar true true", "views", "listeners"), results);
        assertSame(activity.binding.toolbar, activity.findViewById(R.id.toolbar));
        assertSame(DataRepository.getInstance(activity), activity.viewModel.repository);
        assertEquals(View.GONE, tab().binding.progressView.getVisibility());
        assertEquals(3, tab().binding.recyclerView.getChildCount());

        // Trace: the long press on row 1 enters selection mode and selects row 1. The click on row
        // 2 then selects row 2, so the count is 2.
        row(1).performLongClick();
        row(2).performClick();
        assertEquals("2 Selected", tab().actionMode.getTitle());

        // Destroys and rebuilds both the activity and the tab. tab() then finds the new fragment
        // instance by its tag.
        controller.recreate();
        idle();
        assertTrue(tab().isSelectionMode());
        assertEquals(Arrays.asList(1, 2), tab().getSelectedPositions());
        assertEquals("2 Selected", tab().actionMode.getTitle());
        // A tap in selection mode toggles the row.
        row(2).performClick();
        assertEquals("1 Selected", tab().actionMode.getTitle());
    }

    AlertDialog show(DialogFragment dialog, FragmentManager manager) {
        dialog.show(manager, "dialog");
        idle();
        // The cast requires that each dialog fragment builds an AlertDialog.
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void dialogsReturnTheirResultToTheirOpener() {
        Bundle extras = new Bundle();
        extras.putString("ext_data", "x");
        // From the tab (its child manager) the result goes to the tab, not to the activity.
        show(WarningDialogFragment.newInstance(2, "Title", "Message", extras), tab().getChildFragmentManager())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Cancelling returns nothing.
        show(WarningDialogFragment.newInstance(0, "Title", "Message", null), tab().getChildFragmentManager())
                .getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The sort, input and playlist dialogs go on the activity's manager, so their results
        // reach HostActivity.
        FragmentManager manager = controller.get().getSupportFragmentManager();
        AlertDialog sort = show(SortDialogFragment.newInstance(1, null), manager);
        // newInstance(1, null) leaves position 1 checked when the list opens.
        assertEquals(1, sort.getListView().getCheckedItemPosition());
        // A click on position 5, with no view and id 5, yields the recorded "sort 5".
        sort.getListView().performItemClick(null, 5, 5);

        Bundle old = new Bundle();
        old.putString("ext_old_name", "Old");
        InputNameDialogFragment input = InputNameDialogFragment.newInstance(3, old, "Rename");
        AlertDialog inputDialog = show(input, manager);
        assertEquals("Old", input.binding.edtName.getText().toString());
        input.binding.edtName.setText("  ");
        // The name is only blanks, so the positive button must not dismiss the dialog or send a
        // result.
        inputDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A blank name is refused and the dialog stays.
        assertTrue(inputDialog.isShowing());
        input.binding.edtName.setText("New");
        // A non-blank name closes the dialog once the looper is idled and sends "input 3 New Old".
        inputDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(inputDialog.isShowing());

        Bundle args = new Bundle();
        args.putString("extra_action", "add");
        PlaylistDialogFragment picker = PlaylistDialogFragment.newInstance(args);
        picker.show(manager, "picker");
        idle();
        picker.binding.tvFavorite.performClick();
        idle();
        // Tapping the favorite row removes the picker, so its tag no longer resolves.
        assertNull(manager.findFragmentByTag("picker"));

        // The cancelled warning adds nothing. There is also no "activity warning", because the
        // warning shown from the tab reported to the tab.
        assertEquals(Arrays.asList("toolbar true true", "views", "listeners", "tab warning 2 x", "sort 5",
                "input 3 New Old", "playlist 12 add"), results);
    }
}
