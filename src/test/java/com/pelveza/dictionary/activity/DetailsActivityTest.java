/*
 * Drives DetailsActivity against the bundled database and checks the word, meaning, definition,
 * example and grouped meanings. The screen is opened from a tapped main-list row, from a
 * notification extra, or from a direct intent with an "eng" extra. Other tests press the
 * pronounce, favourite and home controls, then check toasts, spoken text, the stored favourites
 * and finishing. The expected strings are the bundled data, so they must change whenever the asset
 * does.
 */
package com.pelveza.dictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvaria.atoz.indexer.SimpleAlphabetIndexerView;
import com.pelveza.dictionary.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DetailsActivityTest extends AppTestBase {

    /** The headers, Bengali words and English meanings, in the order the screen shows them. */
    private static List<String> groups(DetailsActivity details) {
        // Flattens the holder into one list: each type header is followed by Bengali-word and
        // English-list pairs, so apple gives Noun, then two pairs.
        ViewGroup holder = details.findViewById(R.id.linearLayoutHolder);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < holder.getChildCount(); i++) {
            texts.add(((TextView) holder.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void tappingAWordShowsItsDetails() throws Exception {
        MainActivity main = startMain();
        rowOf(((SimpleAlphabetIndexerView) main.findViewById(R.id.recylerViewWordList)).getRecyclerView(), "APPLE")
                .performClick();
        // Takes the intent that the row click asked to start; building the activity from it checks
        // the extras that the list really sends, not ones written by the test.
        Intent opened = shadowOf(main).getNextStartedActivity();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, opened).setup().get();

        // Looked up from the list row, the word is shown uppercased.
        assertEquals("APPLE", text(details, R.id.textViewWord));
        assertEquals("আপেল", text(details, R.id.textViewMeaning));
        assertEquals("Definition: \nA round fruit with red or green skin.", text(details, R.id.textViewDefinition));
        assertEquals("Example: \nAn apple a day keeps the doctor away.", text(details, R.id.textViewExample));
        // The English lists keep a trailing ", " after their last item, and the assertions depend
        // on it.
        assertEquals(Arrays.asList("Noun", "আপেল", "apple, ", "সেব", "apple, apple tree, "), groups(details));
    }

    @Test
    public void eachWordTypeGetsItsOwnHeader() throws Exception {
        DetailsActivity details = startDetails("eng", "answer").get();

        // Two types give two headers, Noun then Verb, each heading only its own meaning pair.
        assertEquals(Arrays.asList("Noun", "উত্তর", "answer, reply, ", "Verb", "উত্তর দেওয়া", "answer, respond, "),
                groups(details));
    }

    @Test
    public void aWordWithoutGroupsHidesDefinitionAndExample() throws Exception {
        DetailsActivity details = startDetails("eng", "awake").get();

        assertEquals("জাগ্রত", text(details, R.id.textViewMeaning));
        // No groups leaves the holder with no children at all.
        assertTrue(groups(details).isEmpty());
        assertEquals(View.GONE, details.findViewById(R.id.textViewDefinition).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.textViewExample).getVisibility());
    }

    @Test
    public void anEmptyExampleKeepsTheLayoutText() throws Exception {
        DetailsActivity details = startDetails("eng", "book").get();

        assertEquals(View.VISIBLE, details.findViewById(R.id.textViewExample).getVisibility());
        // The example keeps the layout's own "Example:" text without the appended newline, while
        // the definition still gets the "Definition: \n" prefix.
        assertEquals("Example:", text(details, R.id.textViewExample));
        assertEquals("Definition: \nA set of printed pages bound together.", text(details, R.id.textViewDefinition));
    }

    @Test
    public void aWordWithAnApostropheIsFound() throws Exception {
        // The lookup text contains a single quote and is given in lowercase, while the title shows
        // it uppercased.
        DetailsActivity details = startDetails("eng", "o'clock").get();

        assertEquals("O'CLOCK", text(details, R.id.textViewWord));
        assertEquals("টা বাজে", text(details, R.id.textViewMeaning));
    }

    @Test
    public void aNotificationOpensTheWordAndLeavingStartsTheMainScreen() throws Exception {
        // The word_notification extra takes the notification path instead of the eng path but
        // shows the same fields.
        ActivityController<DetailsActivity> controller = startDetails("word_notification", "cat");
        DetailsActivity details = controller.get();

        assertEquals("CAT", text(details, R.id.textViewWord));
        assertEquals("বিড়াল", text(details, R.id.textViewMeaning));
        assertEquals(Arrays.asList("Noun", "বিড়াল", "cat, kitten, "), groups(details));

        details.finish();
        // Runs the remaining lifecycle steps after finish. The MainActivity start is then read
        // from the application's queue, since the details screen is gone.
        controller.pause().stop().destroy();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePronounceButtonSpeaksTheWord() throws Exception {
        DetailsActivity details = startDetails("eng", "apple").get();

        // One click both shows a toast with the uppercased word and speaks it; the TextToSpeech
        // shadow records the last text passed to it.
        details.findViewById(R.id.btnPronounciation).performClick();

        assertEquals("APPLE", ShadowToast.getTextOfLatestToast());
        assertEquals("APPLE", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void theFavouriteButtonSavesAMeaningOnce() throws Exception {
        DetailsActivity details = startDetails("eng", "apple").get();

        details.findViewById(R.id.btnFavourite).performClick();
        assertEquals("Save to your favourite", ShadowToast.getTextOfLatestToast());

        details.findViewById(R.id.btnFavourite).performClick();
        assertEquals("Already exist in your favourites", ShadowToast.getTextOfLatestToast());
        // A newly started HistoryActivity reads the stored favourites, so a count of one shows the
        // second click wrote no duplicate.
        assertEquals(1, Robolectric.buildActivity(HistoryActivity.class).setup().get()
                .adapter.getItemCount());
    }

    @Test
    public void theHomeArrowGoesBack() throws Exception {
        DetailsActivity details = startDetails("eng", "apple").get();

        // clickMenuItem returns true only when the activity handled the home item.
        assertTrue(shadowOf(details).clickMenuItem(android.R.id.home));

        assertTrue(details.isFinishing());
    }
}
