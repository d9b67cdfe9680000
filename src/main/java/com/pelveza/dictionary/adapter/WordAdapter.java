/*
 * Binds a list of DictionaryWord items to rows, showing each English word twice: once as plain
 * text and once in a circle with a random fill colour. The adapter and every holder share the list
 * reference given to the constructor, so a holder reads the current item when clicked. A click
 * takes the holder's adapter position and opens DetailsActivity with that item's id and English
 * word. Any exception on that path is logged, not raised.
 */
package com.pelveza.dictionary.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelveza.dictionary.R;
import com.pelveza.dictionary.activity.DetailsActivity;
import com.pelveza.dictionary.model.DictionaryWord;

import java.util.ArrayList;
import java.util.Random;

public class WordAdapter extends RecyclerView.Adapter<WordAdapter.WordViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list. The reference is kept as
     * is, so the caller's changes appear once the adapter is notified.
     */
    public ArrayList<DictionaryWord> words = new ArrayList<>();
    /**
     * The context the adapter was built with. Holders use their own row's context, so no static
     * field keeps a finished activity reachable.
     */
    public Context context;
    private static String TAG = "WordAdapter";

    public WordAdapter(Context context, ArrayList<DictionaryWord> words) {
        this.words = words;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    @Override
    public void onBindViewHolder(WordViewHolder holder, int position) {

        // The "" + concatenation turns a null English value into the text "null" instead of
        // throwing.
        holder.englishView.setText("" + words.get(position).getEnglish());
        holder.circleView.setText(""+words.get(position).getEnglish());


        // A new colour is drawn on every bind, so a row's circle changes colour when it is
        // recycled or rebound. Each channel is nextInt(256), giving 0..255.
        Random rnd = new Random();
        int r = rnd.nextInt(256);
        int g = rnd.nextInt(256);
        int b = rnd.nextInt(256);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(Color.rgb(r, g, b));
        // setBackground exists only from API 16 (JELLY_BEAN). On older versions the circle keeps
        // its layout background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.circleView.setBackground(gd);
        }

    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_word, parent, false);
        // Each holder receives the adapter's list so openDetails can index it directly.
        return new WordViewHolder(itemView, words);
    }

    public static class WordViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView banglaView;
        public TextView englishView;
        public TextView circleView;
        private ArrayList<DictionaryWord> words;

        public WordViewHolder(View v, ArrayList<DictionaryWord> words) {
            super(v);
            v.setOnClickListener(this);
            this.words=words;
            banglaView = v.findViewById(R.id.textViewBangla);
            englishView = v.findViewById(R.id.textViewEnglish);
            circleView = v.findViewById(R.id.circle_photo);


        }

        @Override
        public void onClick(View v) {
            try{
                // getAdapterPosition returns NO_POSITION (-1) while a row is being removed or
                // before layout. words.get(-1) then throws, and the catch logs the message.
                openDetails(getAdapterPosition());
            } catch (Exception e)
            {
                Log.e(TAG, e.getMessage());
            }



        }

        /**
         * The row's context must be an AppCompatActivity, or the cast throws. The "eng" extra is
         * what DetailsActivity looks up and shows.
         */
        public void openDetails(int position)
        {
            Context context = itemView.getContext();
            ((AppCompatActivity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Intent intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("id", words.get(position).getId());
            intent.putExtra("eng", words.get(position).getEnglish());
            context.startActivity(intent);
        }
    }
}
