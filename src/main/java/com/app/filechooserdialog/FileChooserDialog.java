/*
 * Activity that lets the user browse external storage and pick one file, returning its absolute
 * path to the caller as the "file_path_selected" extra with RESULT_OK. onCreate builds the list,
 * observes the view model's file list and current path, and sets the title from the "dialog_title"
 * extra. Loading starts at the external storage root, either at once when the read permission is
 * held or after onRequestPermissionsResult reports a grant. Tapping a directory reloads the view
 * model with that path and the "ext_filter" extra, while tapping a file ends the activity.
 */
package com.app.filechooserdialog;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.LayoutFileChooserBinding;
import unnamed.FileChooserViewModel;
import unnamed.FileChooserViewModelFactory;
import unnamed.FileChooserAdapter;
import unnamed.FileRepository;
import androidx.lifecycle.ViewModelProviders;
import unnamed.TitleFormatter;

public class FileChooserDialog extends AppCompatActivity implements FileChooserAdapter.OnFileClickListener {

    /**
     * Request code that lets onRequestPermissionsResult match the result to this request.
     */
    private static final int RC_READ_EXTERNAL_STORAGE = 117;

    public FileChooserViewModel viewModel;
    public FileChooserAdapter adapter;
    public LayoutFileChooserBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.layout_file_chooser);
        viewModel = ViewModelProviders.of(this, new FileChooserViewModelFactory(FileRepository.getInstance())).get(FileChooserViewModel.class);
        // Must run before observeFiles, because the files observer calls adapter.updateFiles and
        // adapter.getRootPath.
        setupRecyclerView();
        observeFiles();
        setupDialogTitle();

        // The view model obtained above is retained across recreation, so the permission check and
        // first load happen only on a fresh start.
        if (null == savedInstanceState) {
            requestStoragePermission();
        }
    }

    /**
     * With the permission granted, the storage root loads at once; otherwise the user is asked,
     * and the load happens in onRequestPermissionsResult.
     */
    public final void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // We already have permission, lets populate the list
            viewModel.loadFiles(Environment.getExternalStorageDirectory().getAbsolutePath(), getExtFilter());
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RC_READ_EXTERNAL_STORAGE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RC_READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Returns null when the intent lacks the extra, and the empty string only when there is no
     * intent.
     */
    public final String getExtFilter() {
        return getIntent() != null ? getIntent().getStringExtra("ext_filter") : "";
    }

    public final void setupDialogTitle() {
        if (null == binding) {
            return;
        }

        // A missing or empty "dialog_title" becomes the empty string before formatting; with no
        // intent the title view is left untouched.
        String title = "";
        Intent intent = getIntent();

        if (intent != null) {
            title = intent.getStringExtra("dialog_title");
            title = TextUtils.isEmpty(title) ? "" : title;
            binding.tvTitle.setText(TitleFormatter.format(FileChooserDialog.this, title));
        }
    }

    /**
     * Sets up the list to be shown to the user
     */
    public final void setupRecyclerView() {
        // The adapter starts with no files and the external storage root as its root path, which
        // the files observer falls back to.
        adapter = new FileChooserAdapter(this, null, Environment.getExternalStorageDirectory().getAbsolutePath());
        binding.rvFiles.setLayoutManager(new LinearLayoutManager(this));
        binding.rvFiles.setAdapter(adapter);
        adapter.setOnFileClickListener(this);
    }

    public final void observeFiles() {
        // When the current path is empty, it is taken from the first file's parent directory, or
        // from the adapter's root path when the list is null or empty. If the first file has no
        // parent, the exception is logged and the path stays empty.
        viewModel.getFiles().observe(FileChooserDialog.this, files -> {
            String path = viewModel.getCurrentPath().getValue();

            if (TextUtils.isEmpty(path)) {
                if (files == null || files.size() == 0) {
                    path = adapter.getRootPath();

                } else {
                    try {
                        path = files.get(0).getParentFile().getAbsolutePath();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            adapter.updateFiles(path, files);
        });

        viewModel.getCurrentPath().observe(this, this::onPathChanged);
    }

    private void onPathChanged(String path) {
        showPath(path);
    }

    /**
     * Sets the current path in the layout
     *
     * @param path to show
     */
    public final void showPath(String path) {
        if (null != binding) {
            binding.tvPath.setText(path);
        }
    }

    @Override
    public void onFileClick(String currentPath) {
        // Paths that no longer exist are ignored and the list stays as it is.
        File file = new File(currentPath);

        if (!file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            viewModel.loadFiles(currentPath, getExtFilter());
        } else {
            Intent intent = new Intent();
            intent.putExtra("file_path_selected", currentPath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Only the first result is checked, since a single permission is requested; on denial nothing
     * is loaded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Heard back from the user for our request
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // I do still have permission, carry on
            if (RC_READ_EXTERNAL_STORAGE == requestCode) {
                viewModel.loadFiles(Environment.getExternalStorageDirectory().getAbsolutePath(), getExtFilter());
            }
        }
    }
}
