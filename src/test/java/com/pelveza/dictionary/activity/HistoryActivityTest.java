/*
 * Tests the favourites screen, HistoryActivity. Favourites are created the way a user does, with
 * the favourite button on DetailsActivity, then listed, opened, or cleared through the clear-all
 * menu item and its confirmation dialog. Each clear test checks both the list on screen and a
 * newly started HistoryActivity, so a change must reach storage and not only the adapter.
 */
package com.pelveza.dictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.pelveza.dictionary.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class HistoryActivityTest extends AppTestBase {

    /** Saves APPLE with the favourite button, as a user does. */
    private static void saveApple() throws Exception {
        // The DetailsActivity is left running; only the favourite it stores matters here.
        startDetails("eng", "apple").get().findViewById(R.id.btnFavourite).performClick();
    }

    private static HistoryActivity startHistory() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Runs work posted to the main thread during setup, so the list is filled before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return history;
    }

    private static RecyclerView list(HistoryActivity history) {
        return history.findViewById(R.id.recylerViewWordList);
    }

    /** Picks clear-all from the menu and answers its dialog with this button. */
    private static void clearAll(HistoryActivity history, int button) {
        // Asserting first makes sure the latest dialog is the one this click opened, not one from
        // earlier.
        assertTrue(shadowOf(history).clickMenuItem(R.id.action_clear_all));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFavouritesListShowsSavedWordsAndOpensThem() throws Exception {
        saveApple();
        MainActivity main = startMain();
        // On the main screen, the action_settings item opens the favourites; its intent is then
        // used to build HistoryActivity as the app itself would.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        Intent favourites = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, favourites).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("APPLE"), shownWords(list(history)));
        rowOf(list(history), "APPLE").performClick();
        // The row click's intent opens DetailsActivity, which must show the saved word and its
        // meaning.
        Intent opened = shadowOf(history).getNextStartedActivity();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, opened).setup().get();
        assertEquals("APPLE", text(details, R.id.textViewWord));
        assertEquals("আপেল", text(details, R.id.textViewMeaning));
    }

    @Test
    public void clearAllDeletesEveryFavouriteOnYes() throws Exception {
        saveApple();
        HistoryActivity history = startHistory();

        clearAll(history, DialogInterface.BUTTON_POSITIVE);

        // Checks the adapter rather than the rows, since an empty list has no children to read.
        assertEquals(0, list(history).getAdapter().getItemCount());
        // A second HistoryActivity loads from storage again, so zero here shows the delete was
        // kept.
        assertEquals(0, list(startHistory()).getAdapter().getItemCount());
    }

    @Test
    public void clearAllKeepsTheFavouritesOnNo() throws Exception {
        saveApple();
        HistoryActivity history = startHistory();

        clearAll(history, DialogInterface.BUTTON_NEGATIVE);

        assertEquals(Arrays.asList("APPLE"), shownWords(list(history)));
        // The favourite is still stored after No, not merely still drawn on screen.
        assertEquals(1, list(startHistory()).getAdapter().getItemCount());
    }

    @Test
    public void theHomeArrowGoesBack() throws Exception {
        HistoryActivity history = startHistory();

        // clickMenuItem is true only when the activity handled the home item.
        assertTrue(shadowOf(history).clickMenuItem(android.R.id.home));

        assertTrue(history.isFinishing());
    }
}
