/*
 * Bottom sheet menu for one private video. It shows the item's name and three buttons, and each
 * button press reports an action code plus the item to a MenuActionListener, then closes the
 * sheet. The item travels only in the fragment arguments under "ext_item": newInstance writes it,
 * and both onViewCreated and onClick read it back.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import mediaplayer.musicplayer.videoplayer.allformat.R;

public class PrivateVideoMenuSheet extends BaseBottomSheetFragment implements View.OnClickListener {

    public PrivateVideoMenuBinding           binding;
    public MenuActionListener          listener;

    public static PrivateVideoMenuSheet newInstance(MusicItem item) {

        PrivateVideoMenuSheet sheet = new PrivateVideoMenuSheet();
        // A null item leaves the sheet without arguments. The name view then keeps the layout's
        // text, and the listener receives a null item.
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ext_item", item);
            sheet.setArguments(bundle);
        }
        return sheet;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // binding is set in onCreateView, which runs before this method.
        binding.btnUnlock.setOnClickListener(this);
        binding.btnDelete.setOnClickListener(this);
        binding.btnProperties.setOnClickListener(this);
        if (getArguments() != null) {
            // A failed read or cast is printed and only skips setting the name.
            try {
                MusicItem item = (MusicItem) getArguments().getSerializable("ext_item");
                if (item != null) {
                    binding.tvName.setText(item.getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // A parent fragment that implements the listener gets actions, else the activity that
        // opened the sheet. Without either a click just dismisses the sheet.
        listener = getResultListener(MenuActionListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater,
                R.layout.bottom_sheet_private_video_menu_more, container, false);
        return binding.getRoot();
    }


    @Override
    public void onClick(View view) {

        // Stays -1 for any view other than the three buttons; delete maps to 1, properties to 3
        // and unlock to 14.
        int action = -1;
        switch (view.getId()) {
            case R.id.btn_delete:
                action = 1;
                break;
            case R.id.btn_properties:
                action = 3;
                break;
            case R.id.btn_unlock:
                action = 14;
                break;
        }

        if (listener != null) {
            MusicItem item = null;
            if (getArguments() != null) {
                try {
                    item = (MusicItem) getArguments().getSerializable("ext_item");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            listener.onMenuAction(action, item);
        }
        // Dismisses after every click, whether or not a listener was found.
        dismiss();
    }
}
