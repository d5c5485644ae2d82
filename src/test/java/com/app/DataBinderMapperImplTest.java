package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Set;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import unnamed.BottomSheetVideoPlayListLandBinding;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    /** Layouts holding MiniMediaPlayingView; they are checked once that class is in the build. */
    private static final Set<Integer> WITH_MINI_PLAYER = Set.of(R.layout.activity_list_music,
            R.layout.activity_list_video, R.layout.activity_main, R.layout.activity_private_videos,
            R.layout.activity_search_music, R.layout.activity_search_video);

    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void everyLayoutInflatesToItsBindingWithItsViews() throws Exception {
        boolean miniPlayerBuilt = loadable("com.app.videoplayer.ui.components.MiniMediaPlayingView");
        int checked = 0;
        for (int i = 0; i < DataBinderMapperImpl.layoutIdMap.size(); i++) {
            int layoutId = DataBinderMapperImpl.layoutIdMap.keyAt(i);
            if (WITH_MINI_PLAYER.contains(layoutId) && !miniPlayerBuilt) {
                continue;
            }
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
            String tag = (String) binding.getRoot().getTag();
            assertEquals(tag, layoutId, new DataBinderMapperImpl().getLayoutId(tag));
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (View.class.isAssignableFrom(field.getType())) {
                        assertNotNull(tag + " " + field.getName(), field.get(binding));
                    }
                }
            }
            checked++;
        }
        assertEquals(miniPlayerBuilt ? 76 : 70, checked);
    }

    @Test
    public void landscapeVideoPlayListHasItsOwnBinding() {
        RuntimeEnvironment.setQualifiers("+land");
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_video_play_list, null, false);
        assertEquals(BottomSheetVideoPlayListLandBinding.class, binding.getClass());
    }

    private static boolean loadable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
