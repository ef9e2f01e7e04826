/*
 * Keeps the list of area names and dialling codes as rows in SQLite. save clears the table and
 * inserts the given list in order, so the table ends up holding only the last list saved. query
 * reads it back in that same order. Each method opens the database and closes it again before
 * returning.
 */
package com.gd.platform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gd.platform.dto.GDPhoneAreaCodeInfo;
import com.gd.platform.util.GDConfig;
import com.gd.sdk.db.GDSQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区区号列表（表 gd_phone_area，库 phone_area_code.db）；save 整表替换
 */
public class GDPhoneAreaDB {
    /**
     * Set once by the static block, so every constructor passes the finished statement to the
     * helper.
     */
    public static String sql;
    private static final int VERSION = 1;
    public static final String TABLE_NAME = "gd_phone_area";
    public static final String NAME = "name";
    public static final String CODE = "code";

    private final GDSQLiteHelper dbHelper;
    private SQLiteDatabase database;

    static {
        StringBuilder builder = new StringBuilder(" CREATE TABLE ");
        builder.append(TABLE_NAME).append(" (");
        builder.append(GDSQLiteHelper.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append(NAME).append(" varchar ,");
        builder.append(CODE).append(" varchar ");
        builder.append(" );");
        sql = builder.toString();
    }

    public GDPhoneAreaDB(Context context) {
        // The database name comes from GDConfig; TABLE_NAME and the CREATE statement are handed
        // over with it.
        dbHelper = new GDSQLiteHelper(context, VERSION, GDConfig.GD_DB_PHONE_AREA, TABLE_NAME, sql);
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public void save(List<GDPhoneAreaCodeInfo> infos) {
        open();
        // Every existing row is removed first, so an empty list leaves no areas stored.
        database.delete(TABLE_NAME, null, null);
        for (GDPhoneAreaCodeInfo info : infos) {
            ContentValues values = new ContentValues();
            values.put(NAME, info.getName());
            values.put(CODE, info.getCode());
            database.insert(TABLE_NAME, null, values);
        }
        close();
    }

    /**
     * 按保存顺序返回，空表为空列表
     */
    public List<GDPhoneAreaCodeInfo> query() {
        open();
        List<GDPhoneAreaCodeInfo> list = new ArrayList<GDPhoneAreaCodeInfo>();
        Cursor cursor = null;
        try {
            // Sorting by the autoincrement id returns the areas in the order save wrote them.
            cursor = database.rawQuery("select * from " + TABLE_NAME + " ORDER BY " + GDSQLiteHelper.ID, null);
            while (cursor.moveToNext()) {
                GDPhoneAreaCodeInfo info = new GDPhoneAreaCodeInfo();
                info.setName(cursor.getString(cursor.getColumnIndex(NAME)));
                info.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
                list.add(info);
            }
        } catch (Exception e) {
            // On any error the trace is printed, and the areas collected so far are returned after
            // the database is closed.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        close();
        return list;
    }
}
