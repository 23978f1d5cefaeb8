/*
 * Keeps a local SQLite database file with three tables: per-user video play records, video
 * details, and face records. The open helper creates all three on first use and rebuilds them when
 * the version changes. Two insert methods write rows through a database handle that the caller
 * opens and closes. Both take a list of strings in fixed positions and parse the movie id from
 * text, so a non-numeric id throws NumberFormatException before any SQL runs.
 */
package com.fenlelin.lake.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME="mydb.db";
    public static final int DB_VERSION=1;
    public static final String TABLENAME="study_info";
    public static final String MOVIESTABLENAME="movies_info";
    public static final String FACEDATATABLE="facedata";
    /**
     * Play-record table; its column order must match the positional values in movieplaytoInsert:
     * id, username, movie id, play time, complete flag, movies_time.
     */
    public static final String CREATETABLE="create table if not exists study_info(study_id integer primary key autoincrement," +
            "username text,movies_id integer,play_time text,complete integer,movies_time text);";
    public static final String CREATEMOVIESINFO="create table if not exists movies_info(movies_id integer primary key," +
            "movie_name text,movies_descriable text,movie_up_date text,movies_user text,movies_likes integer,movies_icon text,movies_path text,movies_type text,movies_type2 text);";
    /**
     * Face table rows hold the user, movie, play time and an onface flag, which facetoInsert
     * always writes as 1.
     */
    public static final String CREATEFACETABLE="create table if not exists facedata(facedata_id integer primary key autoincrement,"+
        "username text,movies_id integer,play_time text,onface integer);";


    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATETABLE);
        db.execSQL(CREATEMOVIESINFO);
        db.execSQL(CREATEFACETABLE);
        Log.e("onCreate: ","createtable");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(CREATETABLE);
        db.execSQL(CREATEMOVIESINFO);
        db.execSQL(CREATEFACETABLE);
        Log.i("Database update...","Update database from "+oldVersion+"to"+newVersion);
        db.execSQL("drop table if exists "+TABLENAME);
        db.execSQL("drop table if exists "+MOVIESTABLENAME);
        db.execSQL("drop table if exists "+FACEDATATABLE);
        onCreate(db);
    }

    /**
     * Upserts a play record, with list positions 0..4 read as username, movie id, play time,
     * complete flag and movies_time. If a row with that movie id and username exists, only its
     * play_time changes and the complete and movies_time values passed in are ignored; otherwise a
     * new row is inserted. Example: a second call for user "a" and movie 7 moves play_time forward
     * without adding a row.
     */
    public void movieplaytoInsert(SQLiteDatabase database, List<String> updateeditList){
        String username=updateeditList.get(0);
        int movie_id=Integer.parseInt(updateeditList.get(1));
        String play_time =updateeditList.get(2);
        int complete=Integer.parseInt(updateeditList.get(3));
        String movies_time=updateeditList.get(4);

        String istr=
                "insert or ignore into "+TABLENAME+" values(" +
                        "null" +
                        ",?" +
                        ",?" +
                        ",?" +
                        ",?" +
                        ",?);";
        Log.e("movieplaytoInsert: ",istr);
        String updatesql="update "+TABLENAME +" set " +
                "play_time=? " +
                "where movies_id=? and username=?;";
        String check="select * from "+TABLENAME+" where movies_id=? and username=?;";
        //检测数据库中是否已有该用户的播放记录
        Cursor cursor=database.rawQuery(check,new String[]{String.valueOf(movie_id),String.valueOf(username)});
        if(cursor.getCount()!=0){
            database.execSQL(updatesql,new Object[]{play_time,movie_id,username});
        }else{
            database.execSQL(istr,new Object[]{username,movie_id,play_time,complete,movies_time});
        }
        // Closed after the write so the cursor does not stay open on the caller's database.
        cursor.close();

    }

    /**
     * Always adds a new face row; positions 0..2 of the list are username, movie id and play time,
     * and later entries are not read.
     */
    public void facetoInsert(SQLiteDatabase database, List<String> updateeditList) {
        String username=updateeditList.get(0);
        int movie_id=Integer.parseInt(updateeditList.get(1));
        String play_time =updateeditList.get(2);
        int onface=1;
        String istr=
                "insert or ignore into "+FACEDATATABLE+" values(" +
                        "null" +
                        ",?" +
                        ",?" +
                        ",?" +
                        ","+onface+");";
        Log.e("facetoInsert: ",istr);
        database.execSQL(istr,new Object[]{username,movie_id,play_time});
        Log.e("facetoInsert", "插入face数据成功");
    }
}
