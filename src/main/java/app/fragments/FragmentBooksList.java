/*
 * Loads every bookmark from DatabaseHelper and keeps the full records in bookmarkLists and their
 * names in bookmark_names at matching indexes. The names appear through the inner adapter, or a
 * placeholder text shows when there are none. A tap stores its row index and runs
 * onInterstitialAdClosed, which reads the record at that index and launches MediaPlaying with its
 * name, position and time after stopping any background playback. A delete removes the database
 * row and the entry at that index from both lists, keeping later taps pointed at the right record.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.InterstitialAdClass;
import app.ads.OnInterstitialAdCloseListner;

import com.pellaria.quranplayer5.BookMarksDetails;
import com.pellaria.quranplayer5.DatabaseHelper;
import com.pellaria.quranplayer5.MediaPlaying;
import com.pellaria.quranplayer5.R;

import java.util.ArrayList;

/**
 * Lists stored bookmarks by name. Clicking a row opens MediaPlaying at the saved position and time.
 * Each row's delete button removes that bookmark after a confirm dialog.
 */
public class FragmentBooksList extends Fragment implements
        OnInterstitialAdCloseListner
{

    /**
     * Names shown by the adapter; the adapter holds this same list object, so its removals change
     * this field too.
     */
    private ArrayList<String> bookmark_names = new ArrayList<String>();

    /**
     * Index into bookmarkLists, set by the tap listener just before onInterstitialAdClosed reads
     * it.
     */
    int selectedPosition = 0;
    ArrayList<BookMarksDetails> bookmarkLists;

    ListView lv;
    TextView bookname,NoBookmark;
    DatabaseHelper db;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created with the activity; both loading and deleting bookmarks go through this one
        // instance.
        db = new DatabaseHelper(getActivity());
        bookmarkLists = new ArrayList<BookMarksDetails>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.bookmarkslist, null);

        // Replaces the empty list made in onCreate with the stored bookmarks each time the view is
        // built.
        bookmarkLists = db.getBookMarks();
        // This list is a field that outlives the view, so without clearing, a rebuilt view would
        // show every name twice.
        bookmark_names.clear();

        for (BookMarksDetails bookmark : bookmarkLists)
        {

            bookmark_names.add(bookmark.name);
        }

        lv = v.findViewById(R.id.listbookmarks);
        NoBookmark = v.findViewById(R.id.txtNoBookmark);

        // With zero bookmarks the placeholder text shows and the list is hidden.
        if(bookmarkLists.size()>0){
            NoBookmark.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }else {
            NoBookmark.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        }

        BookmarksAdapter adapter =
                new BookmarksAdapter(getActivity()
                        .getApplicationContext(), bookmark_names);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                selectedPosition = position;

                onInterstitialAdClosed();
            }
        });
        return v;
    }

    /**
     * Builds each row as a name label with a delete button; values is the bookmark_names list
     * itself, not a separate copy.
     */
    class BookmarksAdapter extends ArrayAdapter<String>
    {
        private final Context context;
        private final ArrayList<String> values;

        public BookmarksAdapter(Context context, ArrayList<String> values)
        {
            super(context, R.layout.bookmark_row, values);
            this.context = context;
            this.values = values;

            Log.e("a", "c");
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent)
        {
            LayoutInflater inflater =
                    (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call; convertView is not reused.
            View rowView = inflater.inflate(R.layout.bookmark_row, parent,
                    false);

            // Stored in the fragment field, which therefore refers to the label of the most
            // recently built row.
            bookname =
                    rowView.findViewById(R.id.txtbookmarknames);

            Button btndeletebookmark =
                    rowView.findViewById(R.id.btndeletebookmark);

            Typeface typeface =
                    Typeface.createFromAsset(getContext().getAssets(),
                            "fonts/verdanab.ttf");
            bookname.setTypeface(typeface);
            bookname.setText(values.get(position));

            // position is final, so the dialog callbacks below act on the index of the row this
            // button belongs to.
            btndeletebookmark.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(final View v)
                {

                    AlertDialog.Builder b =
                            new AlertDialog.Builder(getActivity());
                    // Back or a touch outside closes the dialog with nothing removed, the same
                    // result as "No".
                    b.setCancelable(true);
                    b.setTitle("Delete?");
                    b.setMessage("Are you sure you want to Delete BookMark ?");
                    b.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener()
                            {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which)
                                {
                                    // The shown label is the bookmark name used for the database
                                    // delete. Order: database row first, then both in-memory lists
                                    // at the same index, then the refresh. Skipping either list
                                    // removal would make later clicks open the wrong bookmark.
                                    String Si_No = values.get(position);

                                    db.removeDetail(Si_No, context);

                                    values.remove(position);
                                    // Keep the bookmark details in step with the shown names
                                    if (position < bookmarkLists.size())
                                    {
                                        bookmarkLists.remove(position);
                                    }
                                    // Redraws the list from the shortened names so row positions
                                    // line up with both lists again.
                                    notifyDataSetChanged();

                                    // After the delete, the shared ad instance is asked to show an
                                    // interstitial, with no listener passed.
                                    InterstitialAdClass
                                            .getInstance(context)
                                            .showInterstitialAds(null);

                                }
                            });

                    b.setNegativeButton("No",
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which)
                                {

                                }
                            });
                    b.show();
                }
            });

            return rowView;
        }
    }

    @Override
    public void onInterstitialAdClosed()
    {

        // Read before anything else, using the tapped index; this depends on bookmarkLists being
        // in the same order as the shown names.
        BookMarksDetails bookmark = bookmarkLists
                .get(selectedPosition);

        // The background player is released and its activity finished before a new MediaPlaying
        // opens with the bookmark.
        if (MediaPlaying.playingInBack)
        {
            MediaPlaying.sound.release();
            MediaPlaying.playingInBack = false;
            Activity a = MediaPlaying.stopSurah();
            a.finish();
        }
        Intent i = new Intent(getContext(), MediaPlaying.class);

        // Name, position and time come from the stored record, under keys separate from the
        // "surahNum" key the surah lists send.
        i.putExtra("BookmarkSurahName", bookmark.name);
        i.putExtra("BookmarkSurahPosition", bookmark.pos);
        i.putExtra("BookmarkSurahTime", bookmark.tim);
        startActivity(i);

    }
}
