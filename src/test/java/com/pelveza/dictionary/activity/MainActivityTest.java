/*
 * Checks MainActivity's word list as it stands after launch, after a letter tap and after searches
 * typed into the toolbar's SearchView. Every action that queues a background search is followed by
 * settle, so the list shows that search's result. The expected words are the bundled data: APPLE,
 * ANSWER and AWAKE for A, in the order listed.
 */
package com.pelveza.dictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvaria.atoz.indexer.SimpleAlphabetIndexerView;
import com.pelveza.dictionary.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.concurrent.Semaphore;

public class MainActivityTest extends AppTestBase {

    private static RecyclerView list(MainActivity main) {
        return ((SimpleAlphabetIndexerView) main.findViewById(R.id.recylerViewWordList)).getRecyclerView();
    }

    @Test
    public void openingTheAppListsTheAWords() throws Exception {
        MainActivity main = startMain();

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("Dictionary", toolbar.getTitle());
        assertEquals("English & Bengali", toolbar.getSubtitle());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.textViewLoadingMessage).getVisibility());
        assertEquals(Arrays.asList("APPLE", "ANSWER", "AWAKE"), shownWords(list(main)));
        // The AdView used here fails every load with no-fill, and the banner is expected to stay
        // hidden.
        assertEquals(View.GONE, main.findViewById(R.id.ad_view).getVisibility());
        // FirebaseAnalytics here writes events to the log, so the select_content event is found
        // there.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("Event: select_content")));
    }

    @Test
    public void tappingALetterListsItsWords() throws Exception {
        MainActivity main = startMain();
        ViewGroup letters = main.findViewById(R.id.LinearMainHolder);

        for (int i = 0; i < letters.getChildCount(); i++) {
            // Finds B by its text rather than by position in the column.
            if (((TextView) letters.getChildAt(i)).getText().toString().equals("B")) {
                letters.getChildAt(i).performClick();
            }
        }
        settle();

        assertEquals(Arrays.asList("BOOK", "BRAVE"), shownWords(list(main)));
    }

    @Test
    public void searchListsWordsStartingWithTheText() throws Exception {
        MainActivity main = startMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();

        // false only changes the text without submitting. The lowercase br still finds the
        // uppercased BRAVE.
        search.setQuery("br", false);
        settle();
        assertEquals(Arrays.asList("BRAVE"), shownWords(list(main)));

        search.setQuery("o'", false);
        settle();
        // Text with a quote leaves the earlier BRAVE result in place.
        assertEquals("text with an apostrophe is ignored", Arrays.asList("BRAVE"), shownWords(list(main)));

        search.setQuery("", false);
        settle();
        // Empty text brings back the same A words shown at launch.
        assertEquals(Arrays.asList("APPLE", "ANSWER", "AWAKE"), shownWords(list(main)));

        // Typed faster than the searches run: each queued search keeps its own text.
        Semaphore typing = new Semaphore(0);
        // This task blocks the serial executor until release, so both searches queue behind it and
        // then run in order; the later br search decides the final rows.
        AsyncTask.SERIAL_EXECUTOR.execute(typing::acquireUninterruptibly);
        search.setQuery("b", false);
        search.setQuery("br", false);
        typing.release();
        settle();
        assertEquals(Arrays.asList("BRAVE"), shownWords(list(main)));
    }
}
