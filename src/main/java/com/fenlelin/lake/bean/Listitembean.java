/*
 * Holds the data for one list row: an id, text fields and an optional Bitmap. Each field is public
 * and also has a getter and setter that only read or assign it, with no checks.
 */
package com.fenlelin.lake.bean;

import android.graphics.Bitmap;

public class Listitembean {
    public int id;
    /**
     * ArticleTest reads this through getTitile as the heading shown for a row.
     */
    public String titile;
    public String abstrat;
    public String author;
    public String content;
    public String time;
    public String filepath;
    /**
     * Holds a Bitmap, not a view. It starts null and stays so until setImageview or a direct
     * assignment gives it one.
     */
    public Bitmap imageview;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getAbstrat() {
        return abstrat;
    }

    public void setAbstrat(String abstrat) {
        this.abstrat = abstrat;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public Bitmap getImageview() {
        return imageview;
    }

    public void setImageview(Bitmap imageview) {
        this.imageview = imageview;
    }
}
