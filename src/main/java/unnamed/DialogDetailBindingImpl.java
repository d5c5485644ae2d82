/*
 * Builds the dialog_detail binding by mapping the inflated view tree into a 25-slot array. Slots 1
 * to 24 go up to DialogDetailBinding, and slot 0 is kept here as the ScrollView root. No variables
 * are bound, so dirtyFlags only records whether a rebind is pending: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it. Every read and write of the flags happens
 * under the object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Only the root is stored here; the other views go to the DialogDetailBinding constructor.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public class DialogDetailBindingImpl extends DialogDetailBinding  {
  // Null tells mapBindings that the layout has no included layouts to bind.
  public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  // Maps each view's resource id to its index in the bindings array; slot 0 is left for the root
  // view.
  public static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    // These slot numbers must match the indexes cast in the three-argument constructor. Changing
    // one without the other hands over the wrong view, or throws ClassCastException when the types
    // differ.
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.single_detail_layout, 1);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.file_row, 2);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.txt_file, 3);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.album_row, 4);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.txt_album, 5);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.artist_row, 6);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.txt_artist, 7);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.location_row, 8);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.txt_location, 9);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.size_row, 10);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.txt_size, 11);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.date_row, 12);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.txt_date, 13);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.format_row, 14);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.txt_format, 15);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.resolution_row, 16);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.txt_resolution, 17);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.length_row, 18);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.txt_length, 19);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.multiple_detail_layout, 20);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.contains_row, 21);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.txt_quantity, 22);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.total_size_row, 23);
    viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.txt_total_size, 24);
  }
  // views
  public final ScrollView rootLayout;

  // Starts with all bits set; the constructor's call to invalidateAll() replaces it with 1.
  public long dirtyFlags = -1;
  @SuppressWarnings({"unchecked", "RedundantSuppression"})
  public DialogDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 25 is the array length: the root in slot 0 plus the 24 mapped ids. It must grow whenever an
    // id is added to viewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, INCLUDES, viewsWithIds));
  }
  // Also accepts a bindings array built elsewhere, as long as it uses the same slot layout. The
  // local field count of 0 means no observable fields are tracked.
  public DialogDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow DialogDetailBinding's parameter order, not slot order. Slots 20 and 1 are TableLayouts; the
    // rest are rows or text views.
    super(bindingComponent, root, 0
        , (TableRow) bindings[4]
        , (TableRow) bindings[6]
        , (TableRow) bindings[21]
        , (TableRow) bindings[12]
        , (TableRow) bindings[2]
        , (TableRow) bindings[14]
        , (TableRow) bindings[18]
        , (TableRow) bindings[8]
        , (TableLayout) bindings[20]
        , (TableRow) bindings[16]
        , (TableLayout) bindings[1]
        , (TableRow) bindings[10]
        , (TableRow) bindings[23]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        , (TextView) bindings[13]
        , (TextView) bindings[3]
        , (TextView) bindings[15]
        , (TextView) bindings[19]
        , (TextView) bindings[9]
        , (TextView) bindings[22]
        , (TextView) bindings[17]
        , (TextView) bindings[11]
        , (TextView) bindings[24]
        );
    // Slot 0 holds the root. The tag string lets data binding tell which layout this view tree was
    // inflated from.
    this.rootLayout = (ScrollView) bindings[0];
    this.rootLayout.setTag("layout/dialog_detail_0");
    // Attaches this binding to the root view so it can be looked up from that view later.
    setRootTag(root);

    // Without this call dirtyFlags would keep its initial -1, which also reads as pending but
    // never schedules a rebind.
    invalidateAll();
  }

  // With nothing to bind, applying bindings comes down to clearing every dirty bit.
  @Override
  public void executeBindings() {
    synchronized (this) {
        dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Example: right after construction dirtyFlags is 1, so this returns true; once
    // executeBindings stores 0, it returns false.
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Only bit 0 is set under the lock; requestRebind() runs after the lock is released.
        dirtyFlags = 0x1L;
    }
    // Asks ViewDataBinding to schedule a rebind.
    requestRebind();
  }

  }
