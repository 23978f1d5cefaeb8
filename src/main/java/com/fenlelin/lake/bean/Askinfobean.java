/*
 * Data for one question: an id, an avatar bitmap, the author, title, content and time. AskAdapter
 * uses id as the row id and shows the bitmap, author, title and content, but it does not read
 * ask_time.
 */
package com.fenlelin.lake.bean;

import android.graphics.Bitmap;

public class Askinfobean {
    /**
     * Defaults to 0, so beans whose id is never set all report the same row id through
     * AskAdapter.getItemId.
     */
    public int id;
    /**
     * Passed straight to ImageView.setImageBitmap in AskAdapter, where null leaves the row without
     * an image.
     */
    public Bitmap bitmap_head;
    public String author;
    public String ask_titile;
    public String ask_content;
    public String ask_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Bitmap getBitmap_head() {
        return bitmap_head;
    }

    public void setBitmap_head(Bitmap bitmap_head) {
        this.bitmap_head = bitmap_head;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAsk_titile() {
        return ask_titile;
    }

    public void setAsk_titile(String ask_titile) {
        this.ask_titile = ask_titile;
    }

    public String getAsk_content() {
        return ask_content;
    }

    public void setAsk_content(String ask_content) {
        this.ask_content = ask_content;
    }

    public String getAsk_time() {
        return ask_time;
    }

    public void setAsk_time(String ask_time) {
        this.ask_time = ask_time;
    }
}
