/*
 * Provides shared Robolectric helpers for the activity tests. Each test starts with the database
 * file deleted, so the first prepareDatabase of that test copies the bundled asset again. settle
 * depends on the app's background work running on AsyncTask.SERIAL_EXECUTOR and posting its
 * results to the main looper; startMain and settle wait on both so that assertions see the final
 * rows. The row helpers read only the RecyclerView's attached children.
 */
package com.pelveza.dictionary.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelveza.dictionary.R;
import com.pelveza.dictionary.database.DictionaryDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Starts the app's screens as a user or the system does, and waits for their work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void useBundledDatabase() {
        // Removes any copy left by an earlier test, so that no test reads data written by another.
        new File("/data/data/com.pelveza.dictionary/databases/staticdb.db").delete();
    }

    /** Waits for the searches queued so far, then runs what they posted to the main thread. */
    static void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs its tasks one at a time and in order, so this countdown runs
        // only after every task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Fails after 10 seconds instead of letting a stuck task hang the test run.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Runs what the finished tasks posted to the main thread, such as result callbacks, so the
        // views are updated before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts MainActivity as the launcher does and waits until its database has loaded. */
    static MainActivity startMain() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        View loading = main.findViewById(R.id.progressBar);
        // Polls at most 1000 times, every 10 ms (about 10 seconds), until the progress bar is
        // gone. It does not fail on timeout; the later assertions would catch that.
        for (int i = 0; i < 1000 && loading.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Also waits for any search that was queued once loading ended.
        settle();
        return main;
    }

    /** Starts DetailsActivity with one extra, once the app has prepared its database. */
    static ActivityController<DetailsActivity> startDetails(String key, String word) throws Exception {
        // DetailsActivity is started here without MainActivity, so the database is copied first.
        new DictionaryDatabase(RuntimeEnvironment.getApplication()).prepareDatabase();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra(key, word);
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup();
    }

    /** The English words of the rows that a list shows. */
    static List<String> shownWords(RecyclerView list) {
        List<String> words = new ArrayList<>();
        // getChildCount counts only rows laid out on screen, so words scrolled out of view are not
        // returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            words.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewEnglish)).getText().toString());
        }
        return words;
    }

    /** The row of a list that shows this word. */
    static View rowOf(RecyclerView list, String word) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (word.equals(((TextView) row.findViewById(R.id.textViewEnglish)).getText().toString())) {
                return row;
            }
        }
        // Throws an AssertionError rather than returning null, so a missing word fails the test
        // with its name in the message.
        throw new AssertionError(word + " is not listed");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
