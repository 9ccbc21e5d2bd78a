package com.pellaria.quranplayer5;

/**
 * One bookmark row. The name field holds the Name column, pos holds Position and tim holds Time,
 * all as strings.
 */
public class BookMarksDetails {

    public String name;
    public String pos;
    public String tim;

    /**
     * The defaults are empty strings rather than null.
     */
    public BookMarksDetails() {
        super();
        this.name = "";
        this.pos = "";
        this.tim = "";

    }

    public BookMarksDetails(String name, String position, String time) {
        super();

        this.name = name;
        this.pos = position;
        this.tim = time;

    }

    String getName() {
        return this.name;
    }

    String getPosition() {
        return this.pos;

    }

    String getTime() {
        return this.tim;
    }

    void setName(String name) {
        this.name = name;
    }

    void setPosition(String pos) {
        this.pos = pos;

    }

    void setTime(String time) {
        this.tim = time;
    }

}
