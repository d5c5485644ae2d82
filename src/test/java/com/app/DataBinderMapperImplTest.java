/*
 * Inflates every layout in DataBinderMapperImpl's layout map through DataBindingUtil under
 * Robolectric. It checks that each root tag maps back to the same layout id and that every
 * View-typed field in the binding's class chain is filled. A second test turns on landscape
 * qualifiers and checks that the video play list layout then gets its landscape binding class.
 */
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

import mediaplayer.musicplayer.videoplayer.allformat.R;
import unnamed.BottomSheetVideoPlayListLandBinding;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    /**
     * Wrapped in the app theme rather than the bare application context, so views that read theme
     * attributes can inflate.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void everyLayoutInflatesToItsBindingWithItsViews() throws Exception {
        // This count has to change whenever a layout is added to or removed from the mapper.
        assertEquals(76, DataBinderMapperImpl.layoutIdMap.size());
        for (int i = 0; i < DataBinderMapperImpl.layoutIdMap.size(); i++) {
            int layoutId = DataBinderMapperImpl.layoutIdMap.keyAt(i);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
            String tag = (String) binding.getRoot().getTag();
            // The tag is also the failure message, so a mismatch names the layout.
            assertEquals(tag, layoutId, new DataBinderMapperImpl().getLayoutId(tag));
            // Walks up from the concrete class to ViewDataBinding, so view fields declared in
            // abstract parents such as ViewEnterPinBinding are checked too.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (View.class.isAssignableFrom(field.getType())) {
                        assertNotNull(tag + " " + field.getName(), field.get(binding));
                    }
                }
            }
        }
    }

    @Test
    public void landscapeVideoPlayListHasItsOwnBinding() {
        // Adds the landscape qualifier to the current configuration before inflating.
        RuntimeEnvironment.setQualifiers("+land");
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_video_play_list, null, false);
        assertEquals(BottomSheetVideoPlayListLandBinding.class, binding.getClass());
    }
}
