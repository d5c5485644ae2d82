/*
 * Bottom sheet that lets the user pick where items go. It offers a new playlist, the favorites, or
 * one of the stored playlists, shown live from the repository. Every choice copies the sheet's
 * opening arguments into a result bundle and passes it with a numeric code to the
 * DialogResultListener found by getResultListener. The sheet then dismisses itself.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * The playlist picker: a new playlist (13), the favorites (12) or one of the playlists (11, the
 * playlist under "extra_item_pick"). The result bundle holds the arguments the picker was opened
 * with, and goes to {@link DialogResultListener#onMenuResult}.
 */
public class PlaylistDialogFragment extends BaseBottomSheetFragment {

    public BottomSheetPlaylistBinding binding;
    public PlaylistAdapter adapter;

    public static PlaylistDialogFragment newInstance(Bundle args) {
        PlaylistDialogFragment fragment = new PlaylistDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Data binding inflates the layout and keeps references to its views, used in
        // onViewCreated.
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_playlist, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new PlaylistAdapter(requireContext());
        // Only a pick from the list adds "extra_item_pick". The create and favorite choices return
        // just the copied arguments.
        adapter.setItemClickListener(item -> {
            Bundle result = newResult();
            result.putSerializable("extra_item_pick", item);
            deliver(11, result);
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.tvCreatePlaylist.setOnClickListener(v -> deliver(13, newResult()));
        binding.tvFavorite.setOnClickListener(v -> deliver(12, newResult()));
        // Observing with the view lifecycle owner stops updates when the view is destroyed. Each
        // emission replaces the adapter's rows.
        DataRepository.getMediaRepository(requireContext()).getPlaylistLive()
                .observe(getViewLifecycleOwner(), adapter::setItems);
    }

    /**
     * Copying the arguments lets each result carry the caller's context without changing the
     * fragment's own arguments; with no arguments the result starts empty.
     */
    public final Bundle newResult() {
        return getArguments() == null ? new Bundle() : new Bundle(getArguments());
    }

    /**
     * Dismisses even when no listener is found, so a missing receiver loses the choice silently.
     */
    public final void deliver(int code, Bundle result) {
        DialogResultListener listener = getResultListener(DialogResultListener.class);
        if (listener != null) {
            listener.onMenuResult(code, result);
        }
        dismiss();
    }

    /**
     * The playlists, one name a row.
     */
    public static class PlaylistAdapter extends BaseRecyclerAdapter<PlaylistRecord, PlaylistAdapter.Holder> {

        public PlaylistAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // inflater comes from the base adapter, which holds the context given in the
            // constructor.
            return new Holder(DataBindingUtil.inflate(inflater, R.layout.item_play_list_bottom_sheet, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.binding.tvName.setText(items.get(position).getName());
            // Routes taps on the row to the base adapter's item listeners, which give the
            // PlaylistRecord at this position to onViewCreated's click handler.
            bindItemListeners(holder.itemView, position);
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public final ItemPlayListBottomSheetBinding binding;

            public Holder(ItemPlayListBottomSheetBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
