/*
 * Exposes the tables, rows and text views of a detail dialog as final public fields, each set once
 * in the constructor. The views fall into two groups around two TableLayouts. In
 * DialogDetailBindingImpl's slot numbering, the file, album, artist, location, size, date, format,
 * resolution and length views follow singleDetailLayout. The contains, quantity and total size
 * views follow multipleDetailLayout.
 */
package unnamed;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Views of the dialog_detail layout that callers read; DialogDetailBindingImpl fills them.
 */
public abstract class DialogDetailBinding extends BaseLayoutBinding {
    public final TableRow albumRow;

    public final TableRow artistRow;

    public final TableRow containsRow;

    public final TableRow dateRow;

    public final TableRow fileRow;

    public final TableRow formatRow;

    public final TableRow lengthRow;

    public final TableRow locationRow;

    /**
     * Takes slot 20 in the Impl's numbering, directly before containsRow, txtQuantity,
     * totalSizeRow and txtTotalSize (slots 21 to 24).
     */
    public final TableLayout multipleDetailLayout;

    public final TableRow resolutionRow;

    /**
     * Takes slot 1 in the Impl's numbering, directly before the file through length rows and their
     * text views (slots 2 to 19).
     */
    public final TableLayout singleDetailLayout;

    public final TableRow sizeRow;

    public final TableRow totalSizeRow;

    public final TextView txtAlbum;

    public final TextView txtArtist;

    public final TextView txtDate;

    public final TextView txtFile;

    public final TextView txtFormat;

    public final TextView txtLength;

    public final TextView txtLocation;

    public final TextView txtQuantity;

    public final TextView txtResolution;

    public final TextView txtSize;

    public final TextView txtTotalSize;

    /**
     * Parameters list the rows and tables first and the text views last, each group sorted by
     * name. A positional caller must keep this exact order, because swapping two arguments of the
     * same type still compiles and binds the wrong view.
     */
    public DialogDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TableRow albumRow,
            TableRow artistRow,
            TableRow containsRow,
            TableRow dateRow,
            TableRow fileRow,
            TableRow formatRow,
            TableRow lengthRow,
            TableRow locationRow,
            TableLayout multipleDetailLayout,
            TableRow resolutionRow,
            TableLayout singleDetailLayout,
            TableRow sizeRow,
            TableRow totalSizeRow,
            TextView txtAlbum,
            TextView txtArtist,
            TextView txtDate,
            TextView txtFile,
            TextView txtFormat,
            TextView txtLength,
            TextView txtLocation,
            TextView txtQuantity,
            TextView txtResolution,
            TextView txtSize,
            TextView txtTotalSize) {
        // The super call must come first. The views are then copied to fields without checks, so a
        // null argument leaves its field null.
        super(_bindingComponent, _root, _localFieldCount);
        this.albumRow = albumRow;
        this.artistRow = artistRow;
        this.containsRow = containsRow;
        this.dateRow = dateRow;
        this.fileRow = fileRow;
        this.formatRow = formatRow;
        this.lengthRow = lengthRow;
        this.locationRow = locationRow;
        this.multipleDetailLayout = multipleDetailLayout;
        this.resolutionRow = resolutionRow;
        this.singleDetailLayout = singleDetailLayout;
        this.sizeRow = sizeRow;
        this.totalSizeRow = totalSizeRow;
        this.txtAlbum = txtAlbum;
        this.txtArtist = txtArtist;
        this.txtDate = txtDate;
        this.txtFile = txtFile;
        this.txtFormat = txtFormat;
        this.txtLength = txtLength;
        this.txtLocation = txtLocation;
        this.txtQuantity = txtQuantity;
        this.txtResolution = txtResolution;
        this.txtSize = txtSize;
        this.txtTotalSize = txtTotalSize;
    }
}
