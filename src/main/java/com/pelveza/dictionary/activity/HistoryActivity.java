/*
 * Lists the saved favourites from FavouriteStore in a RecyclerView and lets the user clear them
 * all from the action bar. The store is opened in onCreate and closed in onDestroy. The list
 * loaded in onCreate is the same object the adapter holds, so the clear handler empties that list
 * and then notifies the adapter. Row taps are handled in WordAdapter, which opens DetailsActivity.
 */
package com.pelveza.dictionary.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.pelveza.dictionary.R;
import com.pelveza.dictionary.adapter.WordAdapter;
import com.pelveza.dictionary.model.DictionaryWord;
import com.pelveza.dictionary.storage.FavouriteStore;

import java.util.ArrayList;

public class HistoryActivity extends AppCompatActivity {

    RecyclerView wordList;
    private RecyclerView.LayoutManager layoutManager;
    FavouriteStore favourites;
    WordAdapter adapter;
    ArrayList<DictionaryWord> words;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // Setup the ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        wordList = findViewById(R.id.recylerViewWordList);
        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // re-measuring itself.
        wordList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        wordList.setLayoutManager(layoutManager);
        favourites = new FavouriteStore(this);
        favourites.open();

        // The adapter and the clear handler both use this instance from getAllFavourites.
        words = favourites.getAllFavourites();


        adapter = new WordAdapter(this,words);
        wordList.setAdapter(adapter);




    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        favourites.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_clear_all:
                new AlertDialog.Builder(this)
                        .setTitle("Delete")
                        .setMessage("Do you really want to clear all?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The stored rows are deleted first, then the shared list is
                                // emptied, so the adapter's count is zero when
                                // notifyDataSetChanged redraws. removeAllViews also drops any row
                                // views still attached.
                                favourites.clearFavourites();
                                words.clear();
                                adapter.notifyDataSetChanged();
                                wordList.removeAllViews();
                            }

                        })
                        .setNegativeButton("NO", null)
                        .show();
                // Returning true marks the click as handled. The deletion happens later, only if
                // YES is pressed.
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
