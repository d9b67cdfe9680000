/*
 * Shows a scrollable, letter-indexed list of English words read from a bundled SQLite database and
 * narrows it as the user types. onCreate sets up ads and then the views, and initViews starts a
 * worker thread that prepares and opens the database and runs a first search for "a". Each later
 * search, whether from a letter picked in the indexer or from text in the search view, stores its
 * text in the query field and starts a SearchTask. That task's rows replace the contents of the
 * shared wordList the adapter displays. The opened database handle is shared by every task and is
 * closed in onDestroy.
 */
package com.pelveza.dictionary.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelveza.dictionary.R;
import com.pelveza.dictionary.adapter.WordAdapter;
import com.pelveza.dictionary.database.DictionaryDatabase;
import com.pelveza.dictionary.model.DictionaryWord;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanvaria.atoz.indexer.LetterSelectionListener;
import com.lanvaria.atoz.indexer.SimpleAlphabetIndexerView;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so the string returned by invokeNativeFunction outlives this activity instance; it
     * is reassigned on every onCreate.
     */
    public static String secureValue = "";
    private String tag = "MainActivity";

    /**
     * Written by the search view's focus listener with the latest focus state.
     */
    boolean hasFocus;
    /**
     * Text of the latest runSearch call; a SearchTask copies it when constructed, so later calls
     * don't change a task already built.
     */
    String query;
    // Used to load the 'native-lib' library on application startup.
    static {
        System.loadLibrary("native-lib");
    }

    private DictionaryDatabase dictionaryDatabase;
    private WordAdapter adapter;
    /**
     * Final and handed to the adapter, so searches replace its contents instead of the reference,
     * and the adapter keeps reading the same list.
     */
    private final ArrayList<DictionaryWord> wordList = new ArrayList<>();
    private SimpleAlphabetIndexerView indexerView;
    private SQLiteDatabase database;
    private ProgressDialog progressDialog;
    private FirebaseAnalytics firebaseAnalytics;

    private AdView mAdView;


    /**
     * The helper is created on the UI thread before the worker starts, so onDestroy can close it.
     * An IOException is logged and rethrown as an Error on the worker thread, and the progress
     * views then stay visible.
     */
    private void loadDatabaseAsync(final ProgressBar progressBar, final TextView loadingMessage) {

        dictionaryDatabase = new DictionaryDatabase(this);
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // both branches open the bundled database
                    if (dictionaryDatabase.checkDatabase()) {
                        openDatabase();
                    } else {
                        openDatabase();
                    }

                    // Views may only be changed on the UI thread, so hiding the progress views is
                    // posted there after the database is ready.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //hide progressbar
                            progressBar.setVisibility(View.GONE);
                            loadingMessage.setVisibility(View.GONE);
                        }
                    });
                } catch (IOException e) {
                    Log.e(tag, "run: " + e.getMessage());
                    throw new Error("Unable to create database");
                }
            }
        });
        thread.start();
    }

    /**
     * prepareDatabase runs first so the file exists at the fixed path before it is opened
     * read-write; the search for "a" then fills the initial list.
     */
    private void openDatabase() throws IOException {
        dictionaryDatabase.prepareDatabase();
        database = SQLiteDatabase.openDatabase("/data/data/com.pelveza.dictionary/databases/staticdb.db", null, SQLiteDatabase.OPEN_READWRITE);
        runSearch("a");
    }


    /**
     * Every search fills its own list off the UI thread; showResults puts that list in place of the
     * shared wordList on the UI thread and refreshes the adapter. The Cursor result is always null.
     */
    class SearchTask extends AsyncTask<Cursor, Void, Cursor> {

        // The query as it was when this task was built, and the rows found for it.
        private final String searchQuery = query;
        private final ArrayList<DictionaryWord> found = new ArrayList<>();


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Cursor doInBackground(Cursor... params) {
            return queryWords(params);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            updateProgress(values);
        }

        @Override
        protected void onPostExecute(Cursor result) {
            showResults(result);
        }

        /**
         * Returns up to 40 words that start with the task's query and have serial above 3. The
         * query is bound as a parameter, with "%" appended, so "ab" becomes "ab%". Any exception
         * is only printed, and the list keeps the rows added so far.
         */
        protected Cursor queryWords(Cursor cursors[]) {
            String sql = "SELECT eng.word as e from eng where eng.word like ? and eng.serial > 3 limit 40";
            try (Cursor cursor = database.rawQuery(sql, new String[]{searchQuery + "%"})) {

                if (cursor.moveToFirst()) {
                    if (cursor.getCount() > 0) {
                        while (!cursor.isAfterLast()) {
                            DictionaryWord word = new DictionaryWord();

                            word.setEnglish(cursor.getString(cursor.getColumnIndex("e")));
                            found.add(word);
                            cursor.moveToNext();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread from onPostExecute. Clearing and refilling keeps the list object
         * the adapter holds, and the adapter is set on the indexer again before notifying.
         */
        protected void showResults(Cursor cursorResult) {
            wordList.clear();
            wordList.addAll(found);
            indexerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        protected void updateProgress(Void[] values) {
        }
    }

    /**
     * Implemented in the native-lib library loaded by the static block; onCreate stores its result
     * in secureValue.
     */
    private native String invokeNativeFunction();

    /**
     * The adapter is built over the still-empty wordList before the indexer exists, and loading
     * starts last, so indexerView and adapter are set before any search result arrives.
     */
    private void initViews() {

        adapter = new WordAdapter(MainActivity.this, wordList);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Dictionary");
        toolbar.setSubtitle("English & Bengali");
        setSupportActionBar(toolbar);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait...");
        progressDialog.setCancelable(false);

        final ProgressBar progressBar = findViewById(R.id.progressBar);
        final TextView loadingMsg = findViewById(R.id.textViewLoadingMessage);

        indexerView = findViewById(R.id.recylerViewWordList);
        indexerView.setBackgroundColor(getResources().getColor(R.color.light_gray));
        indexerView.setLetterFontColor(getResources().getColor(R.color.dark_gray));
        // Scrolling is stopped and recycled rows are discarded before the new search, so old row
        // views aren't reused mid-update. The letter is lowercased, e.g. "B" searches "b".
        indexerView.setOnLetterSelectedListener(new LetterSelectionListener() {
            @Override
            public void onLetterSelected(String s) {
                indexerView.getRecyclerView().stopScroll();
                indexerView.getRecyclerView().getRecycledViewPool().clear();
                adapter.notifyDataSetChanged();
                runSearch(s.toLowerCase());
            }
        });

        loadDatabaseAsync(progressBar, loadingMsg);
    }

    /**
     * The query is kept in a field that the new task copies when it is built. Each call starts a
     * separate task, and errors from execute are ignored.
     */
    private void runSearch(String query) {
        try {
            this.query = query;
            new SearchTask().execute();
        } catch (Exception ex) {
        }
    }

    /**
     * Logs a SELECT_CONTENT event whose item id is the device build ID.
     */
    private void logContentSelected() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Build.ID);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "E2B");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "String data");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * The ad view starts hidden. onAdLoaded() shows it only while it is still hidden, and then refreshes
     * the indexer.
     */
    private void initAds() {
        mAdView = findViewById(R.id.ad_view);
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                    indexerView.refresh();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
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
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initAds and initViews, since both look up views in this
        // layout.
        super.onCreate(savedInstanceState);
        logContentSelected();
        setContentView(R.layout.activity_main);

        Log.d(tag, "directory path: " + getApplicationInfo().dataDir);
        secureValue = invokeNativeFunction();

        initAds();
        initViews();
        // Subscribes this install to the "news" messaging topic.
        FirebaseMessaging.getInstance().subscribeToTopic("news");
    }

    /**
     * Set in onCreateOptionsMenu; the query listener reads searchView to collapse it on submit.
     */
    SearchView searchView = null;
    MenuItem searchMenuItem = null;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint("Search here...");
        // Opens the search view expanded, so the text field is shown at once.
        searchView.setIconified(false);
        // Returning false from both callbacks leaves the SearchView's own handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                //when text submit query runs
                if (!s.contains("'")) {
                    // On submit, text containing an apostrophe is ignored; otherwise the view
                    // collapses and the text is searched.
                    if (!searchView.isIconified()) {
                        searchView.setIconified(true);
                    }
                    runSearch(s);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                //when text change query runs
                if (s.length() > 0 && !s.contains("'")) {
                    // Records whether the first character matches the one-character pattern.
                    alphabetOnly = String.valueOf(s.charAt(0)).matches("[a-zA-z]{1}");
                    runSearch(s);
                }
                if (s.length() == 0) {
                    alphabetOnly = true;
                    runSearch("a");
                }
                return false;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                hasFocus = b;
                if (!b) {
                    // The Handler posts to the looper of the thread running this listener, so the
                    // indexer refresh runs one second after focus is lost.
                    new Handler().postDelayed(() -> {
                        indexerView.refresh();
                    }, 1000);
                }
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes the helper that was created when the database load started, and the database
        // once it has been opened.
        dictionaryDatabase.close();
        // database stays null until the worker thread has opened it.
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }

    /**
     * Starts true, is reset to true when the search text is cleared, and otherwise follows the
     * first character of the typed text.
     */
    boolean alphabetOnly = true;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action_settings menu item opens HistoryActivity.
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(MainActivity.this, HistoryActivity.class));

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    boolean searchEnabled = false;
}
