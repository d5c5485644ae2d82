/*
 * Robolectric test of the music search screen, with the media session classes shadowed by
 * SessionLink so that MediaPlaybackService can be bound in the same process. It adds three songs
 * to a TestMediaStore, binds the service and types a query, then checks the result list, the
 * marked keyword, the play queue, the saved query and the history list. The service controller is
 * kept in a field so that tearDown destroys it after the test.
 */
package com.app.videoplayer.ui.activity.searchmusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;

import com.app.videoplayer.service.media.MediaPlaybackService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.time.Duration;

import testutil.AppData;
import testutil.SessionLink;
import testutil.TestMediaStore;
import testutil.TestSongs;
import unnamed.MusicListAdapter;
import unnamed.PlayQueueManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Controls.class})
public class SearchMusicActivityTest {
    ServiceController<MediaPlaybackService> service;

    @After
    public void tearDown() {
        service.destroy();
    }

    /** Job 4: results as you type with the keyword marked; playing one saves the query; history fills and deletes. */
    @Test
    public void searchesAndKeepsHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore store = AppData.start();
        TestSongs.add(store, new File(app.getFilesDir(), "Music/Blue Moon.wav"), 1000);
        TestSongs.add(store, new File(app.getFilesDir(), "Music/Moonlight.wav"), 1000);
        TestSongs.add(store, new File(app.getFilesDir(), "Music/Sun.wav"), 1000);
        service = TestSongs.bindService();
        SearchMusicActivity screen = Robolectric.buildActivity(SearchMusicActivity.class).setup().get();
        // Idles the main looper for a second so that any startup work the screen has posted there
        // runs before typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        screen.binding.edtSearch.setText("moon");
        // Matching ignores case: "moon" finds Blue Moon and Moonlight but not Sun.
        TestSongs.await(() -> screen.songAdapter.getItemCount() == 2);
        assertEquals(View.VISIBLE, screen.binding.layoutResult.getVisibility());
        // Row 0 is bound by hand into a detached holder, because the list is never laid out.
        MusicListAdapter.Holder holder = screen.songAdapter.onCreateViewHolder(new FrameLayout(app), 0);
        screen.songAdapter.onBindViewHolder(holder, 0);
        Spanned title = (Spanned) holder.title.getText();
        ForegroundColorSpan mark = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        // The marked span covers "Moon" as written in the title, not the lower case text that was
        // typed.
        assertEquals("Moon", title.subSequence(title.getSpanStart(mark), title.getSpanEnd(mark)).toString());

        holder.itemView.performClick();
        // Playing one result puts both results in the queue.
        assertEquals(2, PlayQueueManager.getInstance().getQueue().size());
        TestSongs.await(() -> screen.suggestionAdapter.getItemCount() == 1);
        // The played query is saved once, as the only history entry.
        assertEquals("moon", screen.suggestionAdapter.items.get(0).getKeyword());

        screen.binding.btnClear.performClick();
        // Clearing the search box brings back the suggestion layout.
        assertEquals(View.VISIBLE, screen.binding.layoutSuggestion.getVisibility());
        MusicListAdapter.Holder entry = screen.suggestionAdapter.onCreateViewHolder(new FrameLayout(app), 0);
        screen.suggestionAdapter.onBindViewHolder(entry, 0);
        // Tapping a history entry puts its keyword back into the search box.
        entry.itemView.performClick();
        assertEquals("moon", screen.binding.edtSearch.getText().toString());
        // The entry's more view deletes it, leaving the history empty.
        entry.more.performClick();
        TestSongs.await(() -> screen.suggestionAdapter.getItemCount() == 0);
        assertEquals(0, screen.suggestionAdapter.getItemCount());
    }
}
