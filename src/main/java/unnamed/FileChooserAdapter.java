/*
 * Keeps two parallel lists, paths and display names, which updateFiles rebuilds together so index
 * i of each describes the same row. The constructor fills them for the root, and each later folder
 * change calls updateFiles again. A tap on any row, the ".." row included, hands that row's
 * absolute path to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the file chooser: ".." to go up (below the root only), then the folder's entries.
 * A tap reports the row's path.
 */
public class FileChooserAdapter extends RecyclerView.Adapter<FileChooserAdapter.FileHolder> {

    public interface OnFileClickListener {
        void onFileClick(String path);
    }

    private final Context context;
    private final String rootPath;
    /**
     * Same size and order as names; getItemCount reads this list.
     */
    private final List<String> paths = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private OnFileClickListener listener;

    public FileChooserAdapter(Context context, List<File> files, String rootPath) {
        this.context = context;
        this.rootPath = rootPath;
        updateFiles(rootPath, files);
    }

    public void setOnFileClickListener(OnFileClickListener listener) {
        this.listener = listener;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void updateFiles(String path, List<File> files) {
        paths.clear();
        names.clear();
        File folder = path == null ? null : new File(path);
        // The absolute path is compared to rootPath as an exact string. For example, root
        // /storage/emulated/0 and path /storage/emulated/0/Music give a ".." row pointing at
        // /storage/emulated/0, while the root itself gets none.
        if (folder != null && !folder.getAbsolutePath().equals(rootPath) && folder.getParent() != null) {
            paths.add(folder.getParent());
            names.add("..");
        }
        if (files != null) {
            for (File file : files) {
                paths.add(file.getAbsolutePath());
                // Folders get a trailing slash in the shown name only; the stored path has none.
                names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FileHolder holder, int position) {
        final String path = paths.get(position);
        ((TextView) holder.itemView).setText(names.get(position));
        // The path is captured at bind time and the listener is read at click time, so a listener
        // set after binding still gets the taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFileClick(path);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class FileHolder extends RecyclerView.ViewHolder {
        public FileHolder(View itemView) {
            super(itemView);
        }
    }
}
