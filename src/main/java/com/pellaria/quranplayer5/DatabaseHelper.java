/*
 * Stores named audio bookmarks in one SQLite table and reads them back. Each bookmark is a row of
 * Name, Position and Time, and the name acts as the key: addBookMark refuses a name already
 * present, and removeDetail and getAudioBookmark select by it. Each method opens the database
 * itself, and both read methods clear and refill one shared list field.
 */
package com.pellaria.quranplayer5;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {


    public static String DATABASENAME = "AudioBookMark";
    public static String TABLE_BOOKMARKS = "Bookmark";
    /**
     * Both read methods clear this list, so a list returned earlier is the same object and is
     * emptied and refilled by the next read.
     */
    private ArrayList<BookMarksDetails> bookmarkList = new ArrayList<>();
    Context context;

    public DatabaseHelper(Context context) {

        // Opening a file with a lower version than 33 runs onUpgrade, which drops and recreates
        // the table and so discards every stored bookmark.
        super(context, DATABASENAME, null, 33);


        this.context = context;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        //create table for BOOKMARK LIST
        String createTableBookmark = "CREATE TABLE if not exists " + TABLE_BOOKMARKS + "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "Name TEXT ,Position INTEGER ,Time TEXT)";
        db.execSQL(createTableBookmark);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARKS);
        onCreate(db);
    }


    /**
     * Add BookMark
     *
     * @param bookdetails
     * @param ctx
     */

    public void addBookMark(BookMarksDetails bookdetails, Context ctx) {
        SQLiteDatabase sqllitedb = this.getWritableDatabase();

        // The name is bound as an argument, so quotes in it don't alter the SQL. If a row already
        // has this name, a toast reports it and nothing is inserted.
        Cursor cursor = sqllitedb.rawQuery("select * from " + TABLE_BOOKMARKS + " where Name=?", new String[]{bookdetails.name});

        // Only insert when no bookmark with this name exists yet
        if (cursor.getCount() == 0) {

            cursor.close();
            sqllitedb.close();
            sqllitedb = this.getWritableDatabase();
            ContentValues con = new ContentValues();
            con.put("Name", bookdetails.name);
            con.put("Position", bookdetails.pos);
            con.put("Time", bookdetails.tim);

            sqllitedb.insert(TABLE_BOOKMARKS, null, con);

            Toast.makeText(ctx, "BookMark Saved successfully.", Toast.LENGTH_LONG).show();

            sqllitedb.close();

        }else{
            Toast.makeText(ctx, "Bookmark already exist, please Choose another Name", Toast.LENGTH_LONG).show();
            cursor.close();
            sqllitedb.close();
        }
    }


    /**
     * Remove all BookMarks
     */
    public void emptyDetails() {
        try {
            SQLiteDatabase sqllitedb = this.getWritableDatabase();
            sqllitedb.execSQL("delete from " + TABLE_BOOKMARKS);
            sqllitedb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Remove specfic BookMark
     *
     * @param id
     * @param ctx
     */
    public void removeDetail(String id, Context ctx) {
        try {
            SQLiteDatabase sqllitedb = this.getWritableDatabase();
            String[] para = {id};
            // The argument is matched against the Name column. A name with no row deletes nothing,
            // yet the success toast still shows.
            sqllitedb.delete(TABLE_BOOKMARKS, "Name=?", para);

            Toast.makeText(ctx, "BookMark Deleted Successfully...", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Get all BookMarks
     */
    public ArrayList<BookMarksDetails> getBookMarks() {

        bookmarkList.clear();
        BookMarksDetails clist;

        SQLiteDatabase sqllitedb = this.getWritableDatabase();
        Cursor cursor = sqllitedb.rawQuery("select * from " + TABLE_BOOKMARKS, null);
        /*get details from table*/
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                clist = new BookMarksDetails();

                // Columns are looked up by name, not position. getString returns the integer
                // Position as text, so a stored 7 comes back as "7".
                clist.name = cursor.getString(cursor.getColumnIndex("Name"));

                clist.pos = cursor.getString(cursor.getColumnIndex("Position"));

                clist.tim = cursor.getString(cursor.getColumnIndex("Time"));
                // Adding bookmark details to list
                bookmarkList.add(clist);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqllitedb.close();

        return bookmarkList;
    }


    /**
     * Get specific Audio by name
     *
     * @param name
     * @param ctx
     */
    public BookMarksDetails getAudioBookmark(String name, Context ctx) {

        bookmarkList.clear();
        SQLiteDatabase sqllitedb = this.getWritableDatabase();
        Cursor cursor = sqllitedb.rawQuery("select * from " + TABLE_BOOKMARKS + " where Name=?", new String[]{name});
        /*get details from table*/
        BookMarksDetails clist = new BookMarksDetails();

        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {

                clist.name = cursor.getString(cursor.getColumnIndex("Name"));
                clist.pos = cursor.getString(cursor.getColumnIndex("Position"));
                clist.tim = cursor.getString(cursor.getColumnIndex("Time"));

                // Adding bookmark details to list
                bookmarkList.add(clist);

            } while (cursor.moveToNext());
        }
        cursor.close();
        sqllitedb.close();

        return clist;

    }

    /*
    * Reset bookmark
    * */
    public void resetBookMarks() {

        // Rows at Positions 6 through 11 move to 13, 14, 17, 19, 20 and 23 in turn; for example, 8
        // becomes 17. No new value lies in 6–11, so a moved row is never matched again, and the
        // order of the six updates doesn't change the result.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues con = new ContentValues();
        con.put("Position", 13);
        database.update(TABLE_BOOKMARKS, con, "Position= ?", new String[]{"6"});

        con = new ContentValues();
        con.put("Position", 14);
        database.update(TABLE_BOOKMARKS, con, "Position= ?", new String[]{"7"});

        con = new ContentValues();
        con.put("Position", 17);
        database.update(TABLE_BOOKMARKS, con, "Position= ?", new String[]{"8"});

        con = new ContentValues();
        con.put("Position", 19);
        database.update(TABLE_BOOKMARKS, con, "Position= ?", new String[]{"9"});

        con = new ContentValues();
        con.put("Position", 20);
        database.update(TABLE_BOOKMARKS, con, "Position= ?", new String[]{"10"});

        con = new ContentValues();
        con.put("Position", 23);
        database.update(TABLE_BOOKMARKS, con, "Position= ?", new String[]{"11"});

        database.close();
    }


}
