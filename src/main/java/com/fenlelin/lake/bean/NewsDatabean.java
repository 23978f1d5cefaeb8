/*
 * Holds a batch of news: a count, titles and bitmaps kept as separate arrays, a news id and an
 * array of Articlebean. Arrays are stored and returned by reference, so changes to their elements
 * are visible through the bean.
 */
package com.fenlelin.lake.bean;

import android.graphics.Bitmap;

public class NewsDatabean {
    public int count;
    public String[] newstitles;
    public Bitmap[] bitmap;
    /**
     * Has a setter but no getter here, so it can only be read through the public field.
     */
    public int newsid;
    public Articlebean[] articlebeans;

    public Articlebean[] getArticlebeans() {
        return articlebeans;
    }

    public void setArticlebeans(Articlebean[] articlebeans) {
        this.articlebeans = articlebeans;
    }

    public NewsDatabean(){

    }
    /**
     * Stores count as given and does not check it against the lengths of the bitmap or title
     * arrays.
     */
    public NewsDatabean(int count, Bitmap[] bitmap, String[] newstitles) {
        this.count = count;
        this.bitmap = bitmap;
        this.newstitles = newstitles;
    }

    public void setNewsid(int newsid) {
        this.newsid = newsid;
    }

    public Bitmap[] getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap[] bitmap) {
        this.bitmap = bitmap;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNewstitles(String[] newstitles) {
        this.newstitles = newstitles;
    }

    public int getCount() {
        return count;
    }
    public String[] getNewstitles() {
        return newstitles;
    }


}
