/*
 * Reads rows from the app's SQLite database into lists. Each read method builds a fresh
 * DatabaseHelper with its default path, opens it for reading, runs one query and walks the cursor.
 * It then closes the cursor and the helper before returning the list. Every call overwrites the
 * helper and cursor fields, so calls should not overlap.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model2.Essay;

import java.util.ArrayList;
import java.util.List;

public class InitDataReader {
    public DatabaseHelper helper;
    public Context context;
    public Cursor cursor;

    public InitDataReader(Context context) {
        this.context = context;
    }

    /**
     * Maps each initdata row to an Essay by column name; an empty table gives an empty list.
     */
    public List<Essay> readInitData() {
        helper = new DatabaseHelper(context);
        List<Essay> beans = new ArrayList<Essay>();
        String sql = "select * from initdata";
        SQLiteDatabase db = helper.getReadableDatabase();
        cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            Essay essay = new Essay();
            essay.setBiaoti(cursor.getString(cursor
                    .getColumnIndex("biaoti")));
            essay.setFenlei(cursor.getString(cursor.getColumnIndex("fenlei")));
            essay.setZishu(cursor.getString(cursor.getColumnIndex("zishu")));
            essay.setZuowen(cursor.getString(cursor.getColumnIndex("zuowen")));
            essay.setNianji(cursor.getString(cursor.getColumnIndex("nianji")));
            beans.add(essay);
        }
        cursor.close();
        helper.close();
        return beans;
    }

    public List<String> readFenleiNames() {
        helper = new DatabaseHelper(context);
        List<String> beans = new ArrayList<>();
        String sql = "select fenlei from huati where huati = ?  ";
        SQLiteDatabase db = helper.getReadableDatabase();
        // The single placeholder is bound to an empty string, so only rows whose huati column
        // equals it are returned.
        cursor = db.rawQuery(sql, new String[]{""});
        while (cursor.moveToNext()) {
            beans.add(cursor.getString(cursor.getColumnIndex("fenlei")));
        }
        cursor.close();
        helper.close();
        return beans;
    }
}
