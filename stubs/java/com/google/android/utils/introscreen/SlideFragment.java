// Stand-in for the maker's intro-screen library (com.google.android.utils.introscreen, not served).
package com.google.android.utils.introscreen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** One intro slide: an image, a title and a description in the builder's colours. */
public class SlideFragment extends Fragment {

    static final String BACKGROUND_COLOR = "background_color";
    static final String BUTTONS_COLOR = "buttons_color";
    static final String TITLE_COLOR = "title_color";
    static final String DESCRIPTION_COLOR = "description_color";
    static final String IMAGE = "image";
    static final String TITLE = "title";
    static final String DESCRIPTION = "description";
    static final String NEEDED_PERMISSIONS = "needed_permissions";
    static final String POSSIBLE_PERMISSIONS = "possible_permissions";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        Context context = inflater.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(args.getInt(BACKGROUND_COLOR));
        ImageView image = new ImageView(context);
        if (args.getInt(IMAGE) != 0) {
            image.setImageResource(args.getInt(IMAGE));
        }
        layout.addView(image);
        layout.addView(text(context, args.getString(TITLE), args.getInt(TITLE_COLOR), 22));
        layout.addView(text(context, args.getString(DESCRIPTION), args.getInt(DESCRIPTION_COLOR), 16));
        return layout;
    }

    private static TextView text(Context context, String value, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 16, 32, 16);
        return view;
    }

    int buttonsColor() {
        return getArguments().getInt(BUTTONS_COLOR);
    }

    /** The needed permissions not granted yet; the slide can be left only when there are none. */
    List<String> missingNeededPermissions(Context context) {
        return missing(context, getArguments().getStringArray(NEEDED_PERMISSIONS));
    }

    List<String> missingPossiblePermissions(Context context) {
        return missing(context, getArguments().getStringArray(POSSIBLE_PERMISSIONS));
    }

    private static List<String> missing(Context context, String[] permissions) {
        List<String> result = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    result.add(permission);
                }
            }
        }
        return result;
    }
}
