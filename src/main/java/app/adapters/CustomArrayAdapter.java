/*
 * Renders each row of a string list by joining three parallel arrays into one navy-coloured line
 * of text in the first text view, while the row's second text view is always hidden. Rows are
 * recycled through a view holder stored as the view's tag, so only newly inflated rows look up
 * their views and set the asset font.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pellaria.quranplayer5.R;

public class CustomArrayAdapter extends ArrayAdapter<String> {
    private final Context context;
    public String[] names;
    public int[] meanings;
    public String[] arabicNames;
    public CustomArrayAdapter(Context context, String[] names, int[] meanings, String[] arabicNames) {
        // Passing names to the superclass makes the row count equal to names.length, so meanings
        // and arabicNames must hold at least that many entries.
        super(context, R.layout.list_row, names);
        this.context = context;
        this.names = names;
        this.meanings = meanings;
        this.arabicNames = arabicNames;
    }

    private class ViewHolder{
        public TextView textView1, textView2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater
                    = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_row, null);
            holder = new ViewHolder();
            holder.textView1 = convertView.findViewById(
                    R.id.textView1);
            holder.textView2 = convertView.findViewById(
                    R.id.textViewMeaning);

            // The font is loaded only when a row is first inflated; recycled rows keep it through
            // their holder.
            Typeface myfont = Typeface.createFromAsset(getContext().getAssets(), "fonts/verdanab.ttf");
            holder.textView1.setTypeface(myfont);
            holder.textView2.setTypeface(myfont);

            // Storing the holder as the tag lets recycled rows skip findViewById in the else
            // branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView1.setTextColor(Color.parseColor("#000080"));
        holder.textView2.setTextColor(Color.parseColor("#000080"));
        // With meanings[0] = 1, names[0] = "A" and arabicNames[0] = "B", the row reads "1) A (B)
        // ".
        holder.textView1.setText(meanings[position] + ") " + names[position] + " (" + arabicNames[position] + ") ");
        holder.textView2.setVisibility(View.GONE);
        return convertView;
    }
}
