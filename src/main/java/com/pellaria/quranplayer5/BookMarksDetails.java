package com.pellaria.quranplayer5;

/**
 * One bookmark row. The id field holds the Name column, pos holds Position and tim holds Time, all
 * as strings.
 */
public class BookMarksDetails {

    public String id;
    public String pos;
    public String tim;

    /**
     * The defaults are empty strings rather than null.
     */
    public BookMarksDetails() {
        super();
        this.id = "";
        this.pos = "";
        this.tim = "";

    }

    public BookMarksDetails(String id, String id_position, String time) {
        super();

        this.id = id;
        this.pos = id_position;
        this.tim = time;

    }

    String getId() {
        return this.id;
    }

    String getPosition() {
        return this.pos;

    }

    String getTime() {
        return this.tim;
    }

    void setId(String id) {
        this.id = id;
    }

    void setPosition(String pos) {
        this.pos = pos;

    }

    void setTime(String time) {
        this.tim = time;
    }

}
