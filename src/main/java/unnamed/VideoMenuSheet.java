package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Base of the video row menus: shows the item's name and reports the tapped action with the item
 * to the screen that opened the sheet (MenuActionListener.onMenuAction), then closes.
 */
public abstract class VideoMenuSheet extends BaseBottomSheetFragment {

    /** Button id and the action code it reports: 1 delete, 2 share, 3 details, 4 add to queue, 5 hide, 6 lock, 7 rename, 8 play shuffled in the background. */
    public static final int[][] ACTIONS = {
            {R.id.btn_delete, 1}, {R.id.btn_share, 2}, {R.id.btn_properties, 3}, {R.id.btn_add_to_queue, 4},
            {R.id.btn_hide, 5}, {R.id.btn_lock, 6}, {R.id.btn_rename, 7}, {R.id.btn_play_in_background, 8}};

    public abstract int getLayoutId();

    public static <S extends VideoMenuSheet> S withItem(S sheet, MusicItem item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ext_item", item);
        sheet.setArguments(bundle);
        return sheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        MusicItem item = (MusicItem) requireArguments().getSerializable("ext_item");
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
        for (int[] action : ACTIONS) {
            View button = view.findViewById(action[0]);
            if (button != null) {
                button.setOnClickListener(v -> {
                    MenuActionListener listener = getResultListener(MenuActionListener.class);
                    if (listener != null) {
                        listener.onMenuAction(action[1], item);
                    }
                    dismiss();
                });
            }
        }
        return view;
    }
}
