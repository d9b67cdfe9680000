/*
 * Shows one English dictionary entry. onCreate sets up a hidden banner ad, the views and button
 * handlers, an analytics event, text-to-speech and the two stores. It then takes the word from the
 * launching intent's extras and renders it. showWord calls findWordTypes, which reads the entry's
 * row from the static database and stores its meaning, example and definition in fields. It also
 * turns the row's JSON blob of groups into WordGroup objects, whose serials loadOtherWords
 * resolves. onDestroy closes both stores and the speech engine, and starts MainActivity when the
 * entry came from a notification.
 */
package com.pelveza.dictionary.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelveza.dictionary.R;
import com.pelveza.dictionary.model.WordDetail;
import com.pelveza.dictionary.model.WordGroup;
import com.pelveza.dictionary.storage.FavouriteStore;
import com.pelveza.dictionary.util.BlobInflater;
import com.pelveza.dictionary.util.ThrowableFormatter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class DetailsActivity extends AppCompatActivity {
    private static String logTag = "DetailsActivity";

    private TextView wordView, meaningView, wordTypeView, definitionView, exampleView;
    private LinearLayout wordListLayout;

    private TextToSpeech tts;
    private SQLiteDatabase database;
    private FavouriteStore favourites;

    /**
     * Set in onCreate when the extras carry a word_notification key. It decides which extra
     * showWord displays and whether onDestroy starts MainActivity.
     */
    private boolean fromNotification;

    private FirebaseAnalytics analytics;

    private AdView adView;
    /**
     * Maps an oten serial to a JSON array whose element 0 is the word from column ot and whose
     * later elements are its meanings. findWordTypes fills it through loadOtherWords.
     */
    SparseArray<JSONArray> otherWordsBySerial;

    /**
     * These three are written by findWordTypes from the first matching row (columns word, exm and
     * def) and read by showWord afterwards. They keep whatever the last lookup left in them.
     */
    String meaning;
    String example;
    String definition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        adView = findViewById(R.id.ad_view);
        // The banner stays hidden until onAdLoaded reveals it, so no empty banner space shows
        // while the request runs or after it fails.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Reveal the banner hidden above
                if(adView.getVisibility()==View.GONE)
                    adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // initViews and openDatabase must run before showWord. showWord writes into the views
        // initViews finds, and its lookups query the database that openDatabase opens.
        initViews();
        logSelectContent();
        initTextToSpeech();
        openDatabase();

        // A word_notification key takes priority over eng. Its value is shown and onCreate returns
        // at once; otherwise the eng extra is shown. Both values are upper-cased before the
        // lookup.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Log.d(logTag, "allkey: "+key);
                if(key.equals("word_notification"))
                {
                    fromNotification = true;
                    showWord(getIntent().getExtras().getString("word_notification").toUpperCase());
                    return;
                }

            }
            showWord(getIntent().getExtras().getString("eng").toUpperCase());
        } else {
            showWord(getIntent().getExtras().getString("eng").toUpperCase());
        }
    }

    /**
     * For each WordGroup it adds a type header. For each suggestion in the group it adds a row
     * with the suggestion's word and a row with its meanings, each followed by a comma and a
     * space, so ["x","y"] shows as "x, y, ". Then it fills the definition, example, headword and
     * meaning views from the fields findWordTypes set.
     */
    private void showWord(String word) {

        List<WordGroup> wordList = findWordTypes(word);

        for (int i = 0; i < wordList.size(); i++) {
            Log.d(logTag, "Type: " + wordList.get(i).getWord() );
            LayoutInflater inflater = LayoutInflater.from(this);
            View headerView = inflater.inflate(R.layout.row_word_type, null);
            TextView textViewType = headerView.findViewById(R.id.textViewType);
            // The group's word is the decimal text of element 0 of its JSON group, passed through
            // ThrowableFormatter.typeName to give the header text.
            textViewType.setText( ThrowableFormatter.typeName(wordList.get(i).getWord()));
            wordListLayout.addView(headerView);

            for (int j = 0; j < wordList.get(i).getSuggestions().size(); j++) {
                Log.d(logTag, "=>Group: " + wordList.get(i).getSuggestions().get(j).getWord());
                StringBuilder sb = new StringBuilder();

                View bengaliView = inflater.inflate(R.layout.row_single_bengali_word, null);
                TextView bengaliTextView = bengaliView.findViewById(R.id.textViewBangla);
                bengaliTextView.setText(wordList.get(i).getSuggestions().get(j).getWord());
                wordListLayout.addView(bengaliView);


                for (int k = 0; k < wordList.get(i).getSuggestions().get(j).getMeanings().size(); k++) {
                    sb.append(wordList.get(i).getSuggestions().get(j).getMeanings().get(k)+", ");
                    Log.d(logTag, "==>Other: " + wordList.get(i).getSuggestions().get(j).getMeanings().get(k));
                }


                View otherWordsView = inflater.inflate(R.layout.row_other_words, null);
                TextView otherWordTextView = otherWordsView.findViewById(R.id.textViewOther);
                otherWordTextView.setText(sb.toString());
                wordListLayout.addView(otherWordsView);

            }

        }

        // A null definition hides the view. An empty one leaves the view visible with its layout
        // text. Any other value is shown under a "Definition:" line.
        if(definition!=null)
        {
            if(!definition.equals(""))
            {
                definitionView.setText("Definition: \n"+definition);
            }
        }
        else{
            definitionView.setVisibility(View.GONE);
        }
        // The example view follows the same three cases as the definition view above.
        if(example!=null)
        {
            if(!example.equals(""))
            {
                exampleView.setText("Example: \n"+example);
            }

        }
        else{
            exampleView.setVisibility(View.GONE);
        }
        // The headword comes from the same extra onCreate used. meaning holds the word column of
        // the row findWordTypes read.
        if(fromNotification)
        {
            wordView.setText(getIntent().getExtras().getString("word_notification").toUpperCase());
            meaningView.setText(meaning);
        }else{
            wordView.setText(getIntent().getExtras().getString("eng").toUpperCase());
            meaningView.setText(meaning);
        }
    }

    private void openDatabase()
    {
        // Opens the prebuilt database at a fixed app-private path in read-write mode; without the
        // create flag, this throws if the file is missing. The favourites store is opened here
        // too, because the favourite button and onDestroy both use it.
        database = SQLiteDatabase.openDatabase("/data/data/com.pelveza.dictionary/databases/staticdb.db", null, SQLiteDatabase.OPEN_READWRITE);
        favourites = new FavouriteStore(this);
        favourites.open();

    }

    private void initTextToSpeech()
    {
        // The engine initialises asynchronously. The UK locale is applied only after onInit
        // reports a status other than ERROR.
        tts=new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.UK);
                }
            }
        });

    }

    private void initViews() {


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        wordView = findViewById(R.id.textViewWord);
        meaningView = findViewById(R.id.textViewMeaning);
        wordTypeView = findViewById(R.id.textViewWordType);
        definitionView = findViewById(R.id.textViewDefinition);
        exampleView = findViewById(R.id.textViewExample);
        wordListLayout = findViewById(R.id.linearLayoutHolder);
        Button buttonPronounce = findViewById(R.id.btnPronounciation);
        final Button buttonFavourite = findViewById(R.id.btnFavourite);

        buttonPronounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks whatever the headword view shows. QUEUE_FLUSH drops any utterance still
                // playing.
                String toSpeak = wordView.getText().toString();
                Toast.makeText(getApplicationContext(), toSpeak,Toast.LENGTH_SHORT).show();
                tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);

            }
        });

        buttonFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The existence check looks up the trimmed meaning text. The insert stores an
                // empty first argument, then the trimmed headword and meaning.
                if (!favourites.isFavourite(meaningView.getText().toString().trim())) {
                    favourites.insertFavourite("", wordView.getText().toString().trim(), meaningView.getText().toString().trim());
                    Toast.makeText(getApplicationContext(), "Save to your favourite", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Already exist in your favourites", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void logSelectContent() {

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // ITEM_ID carries the device build ID, and ITEM_NAME pairs the eng and bng extras as "eng
        // => bng".
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Build.ID);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getIntent().getExtras().getString("eng")+" => "+getIntent().getExtras().getString("bng"));
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "String data");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

    }

    /**
     * Joins every element except the first of each group into one comma list for an SQL IN clause,
     * so [[1,10,11],[2,12]] gives "10,11,12". Element 0 is skipped because findWordTypes uses it
     * as the group's type. Returns null when no group has more than one element. On a JSON error
     * it returns whatever was joined so far.
     */
    private final String joinSerials(JSONArray groups) {
        String s = null;
        try {
            for (int i = 0, x = groups.length(); i < x; i++) {
                JSONArray group = groups.getJSONArray(i);
                for (int k = 1, y = group.length(); k < y; k++) {
                    s = s == null ? Integer.toString(group.getInt(k)) : s + "," + Integer.toString(group.getInt(k));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Returns null for an empty word or when the group-building step throws. Returns an empty list
     * when no row matches, or when the row has no usable ed blob.
     */
    public final List<WordGroup> findWordTypes(String word) {

        List<WordGroup> enGroups = new ArrayList<>();

        try {
            // Doubling single quotes keeps a word such as O'CLOCK inside the quoted SQL literal,
            // as O''CLOCK.
            word = word.replace("'", "''");
            final String engName = word.toUpperCase(Locale.ENGLISH);
            if (engName.length() == 0) {
                return null;
            }

            JSONArray groups = null;
            String serials = null;
            try {
                // The inner select finds the English word's serial, and the outer one reads the
                // other row with that serial. Only the first row is used, because the loop body
                // ends with break.
                String query = "SELECT serial,word,tr,ed,ant,exm,def FROM other WHERE serial = (SELECT serial FROM eng WHERE word = '" + engName + "')";
                Cursor c = database.rawQuery(query, null);
                while (c.moveToNext()) {
                    final String[] row = new String[7];
                    row[0] = c.getString(0);
                    row[1] = c.getString(1);
                    row[2] = c.getString(2);
                    row[4] = c.getString(4);
                    row[5] = c.getString(5);
                    row[6] = c.getString(6);

                    meaning=row[1];
                    example = row[5];
                    definition = row[6];

                    // Column ed is read as a blob. Blobs of 4 bytes or fewer count as having no
                    // groups. Longer ones go through BlobInflater.inflate, are decoded as UTF-8
                    // and are parsed as a JSON array of groups shaped [type, serial, serial, ...].
                    if (!c.isNull(3)) {
                        final byte[] b = c.getBlob(3);
                        if (b.length > 4) {
                            final String s = new String(BlobInflater.inflate(b), "UTF-8");
                            groups = new JSONArray(s);
                            try {
                                serials = joinSerials(groups);
                            } catch (Exception e) {

                            }
                        }
                    }
                    break;
                }
                c.close();
            } catch (Exception e) {
            }

            // Groups are built only when some serial was found. loadOtherWords fetches all
            // referenced oten rows in one query. Each group then becomes a WordGroup whose
            // suggestions are looked up by the serials in elements 1 onward.
            if (serials != null) {
                otherWordsBySerial = loadOtherWords(serials);
                for (int i = 0, x = groups.length(); i < x; i++) {
                    JSONArray group = groups.getJSONArray(i);
                    final WordGroup wordGroup = new WordGroup();
                    wordGroup.setWord("" + group.getInt(0));

                    List<WordDetail> details = new ArrayList<>();
                    for (int j = 1, y = group.length(); j < y; j++) {
                        final WordDetail detail = new WordDetail();
                        // A serial with no oten row makes get return null. The exception that
                        // follows reaches the outer catch, so the method returns null.
                        detail.setWord("" + otherWordsBySerial.get(group.getInt(j)).get(0));
                        List<String> meanings = new ArrayList<>();
                        for (int k = 1; k < otherWordsBySerial.get(group.getInt(j)).length(); k++) {
                            meanings.add("" + otherWordsBySerial.get(group.getInt(j)).get(k));
                        }
                        detail.setMeanings(meanings);
                        details.add(detail);
                        wordGroup.setSuggestions(details);
                    }
                    enGroups.add(wordGroup);
                }
            }

            return enGroups;
        } catch (Exception e) {
            Log.i("DREG", ThrowableFormatter.stackTraceOf(e));
        }
        return null;
    }

    /**
     * Runs one IN query over the comma list from joinSerials and maps each serial to [ot,
     * meaning1, meaning2, ...]. The meanings come from the en blob after BlobInflater.inflate and
     * JSON parsing. A null blob, or one of 4 bytes or fewer, leaves only the word. On an error,
     * the rows read so far are returned.
     */
    public final SparseArray<JSONArray> loadOtherWords(String serials) {
        SparseArray<JSONArray> otherWords = new SparseArray<JSONArray>();
        try {
            String query = "SELECT serial,ot,en FROM oten WHERE serial IN (" + serials + ") ";
            Cursor c = database.rawQuery(query, null);
            while (c.moveToNext()) {
                JSONArray entry = new JSONArray();
                int serial = c.getInt(0);
                entry.put(c.getString(1));
                if (!c.isNull(2)) {
                    byte[] b = c.getBlob(2);
                    if (b.length > 4) {
                        String s = new String(BlobInflater.inflate(b), "UTF-8");
                        JSONArray meanings = new JSONArray(s);
                        for (int i = 0, x = meanings.length(); i < x; i++) {
                            entry.put(meanings.get(i));
                            Log.d(logTag, "getOtherWords: " + i + "==>" + meanings.get(i));
                        }
                    }
                }
                otherWords.put(serial, entry);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return otherWords;
    }

    @Override
    protected void onDestroy() {
        favourites.close();
        database.close();
        tts.shutdown();
        // A screen opened from a notification starts MainActivity while it is destroyed, so
        // leaving the entry leads to the main screen.
        if(fromNotification)
        {
            startActivity(new Intent(this, MainActivity.class));
        }

        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in initViews acts like the back button.
            case android.R.id.home:
                onBackPressed();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
