/*
 * Builds a horizontal layout at construction from the indexer layout: a RecyclerView driven by
 * SmoothScrollerLinearLayoutManager, and a column holding one inflated TextView for each letter.
 * Each letter's click handler reads the listener field when the tap happens. A listener set later
 * through setOnLetterSelectedListener therefore still receives taps, and while none is set, taps
 * are ignored. setLetterFontColor and refresh both act on that column, whose children are all
 * TextViews added by the constructor's loop.
 */
package com.lanvaria.atoz.indexer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list beside a column of the letters A to Z. A tap on a letter is handed to the
 * LetterSelectionListener. Resources are read through AppResources.
 */
public class SimpleAlphabetIndexerView extends LinearLayout {
    private final RecyclerView recyclerView;
    private final LinearLayout letterHolder;
    private LetterSelectionListener letterSelectionListener;

    public SimpleAlphabetIndexerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(AppResources.LayoutIds.alphabet_indexer_view, this, true);
        recyclerView = findViewById(AppResources.ViewIds.recyclerView);
        recyclerView.setLayoutManager(new SmoothScrollerLinearLayoutManager(context));
        letterHolder = findViewById(AppResources.ViewIds.LinearMainHolder);

        // The bounds are inclusive, so 26 views are added in order: child 0 is A and child 25 is
        // Z.
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            // Passing false means the view takes the holder's layout params but is not attached
            // yet. With true, inflate would return the holder itself and the TextView cast would
            // fail; addView below attaches the view instead.
            final TextView letterView = (TextView) inflater.inflate(AppResources.LayoutIds.alphabet_list_layout, letterHolder, false);
            letterView.setText(String.valueOf(letter));
            letterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (letterSelectionListener != null) {
                        // Sends the view's own text, so tapping the second letter passes "B".
                        letterSelectionListener.onLetterSelected(letterView.getText().toString());
                    }
                }
            });
            letterHolder.addView(letterView);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLetterFontColor(int color) {
        // Casts every child to TextView. This holds only while the constructor's loop is the only
        // code that adds children to the holder.
        for (int i = 0; i < letterHolder.getChildCount(); i++) {
            ((TextView) letterHolder.getChildAt(i)).setTextColor(color);
        }
    }

    public void setOnLetterSelectedListener(LetterSelectionListener listener) {
        letterSelectionListener = listener;
    }

    /**
     * Lays the letter column out again, so that the letters share the view's present height.
     */
    public void refresh() {
        letterHolder.requestLayout();
    }
}
