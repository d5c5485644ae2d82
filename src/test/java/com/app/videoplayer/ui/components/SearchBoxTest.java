/*
 * Checks SearchBox as a user sees it. Tapping the hint hides it and shows the search field, and
 * the clear button empties the typed text. Both effects are read through a TextWatcher, on a box
 * inflated with the app theme over the Robolectric application.
 */
package com.app.videoplayer.ui.components;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

@RunWith(RobolectricTestRunner.class)
public class SearchBoxTest {

    @Test
    public void hintOpensTheFieldAndClearEmptiesIt() {
        SearchBox box = new SearchBox(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Each edit is recorded by its full text after the change, so the list keeps both the
        // order and the content of the edits.
        List<String> seen = new ArrayList<>();
        box.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                seen.add(s.toString());
            }
        });

        box.binding.btnHint.performClick();
        assertEquals(View.GONE, box.binding.btnHint.getVisibility());
        assertEquals(View.VISIBLE, box.binding.layoutSearch.getVisibility());
        box.binding.edtSearch.append("ab");
        box.binding.btnClear.performClick();
        // The append gives "ab" and the clear gives "", so the watcher must see exactly these two
        // changes and nothing else.
        assertEquals(List.of("ab", ""), seen);
    }
}
