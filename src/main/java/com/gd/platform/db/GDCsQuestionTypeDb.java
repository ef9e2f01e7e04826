/*
 * Keeps the customer-service question types as name/value rows in SQLite. save deletes every row
 * and then inserts the given list, so after it finishes the table holds exactly that list. query
 * returns the rows in insertion order. Each method opens and closes the database itself.
 */
package com.gd.platform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gd.platform.dto.GDQuestionType;
import com.gd.platform.util.GDConfig;
import com.gd.sdk.db.GDSQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服中心问题类别（表 gd_cs_question_type，库 cs_quesiton_type.db）；save 整表替换
 */
public class GDCsQuestionTypeDb {
    /**
     * Built once by the static initializer before the helper needs it.
     */
    public static String sql;
    private static final int VERSION = 1;
    public static final String TABLE_NAME = "gd_cs_question_type";
    public static final String NAME = "name";
    public static final String VALUE = "value";

    private final GDSQLiteHelper dbHelper;
    private SQLiteDatabase database;

    static {
        StringBuilder builder = new StringBuilder(" CREATE TABLE ");
        builder.append(TABLE_NAME).append(" (");
        builder.append(GDSQLiteHelper.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append(NAME).append(" varchar ,");
        builder.append(VALUE).append(" varchar ");
        builder.append(" );");
        sql = builder.toString();
    }

    public GDCsQuestionTypeDb(Context context) {
        // The database file name comes from GDConfig, and the table name and CREATE statement go
        // to the helper with it.
        dbHelper = new GDSQLiteHelper(context, VERSION, GDConfig.GD_DB_CS_QUESTION_TYPE, TABLE_NAME, sql);
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public void save(List<GDQuestionType> infos) {
        open();
        // A null where clause deletes every row, so saving an empty list leaves the table empty.
        database.delete(TABLE_NAME, null, null);
        for (GDQuestionType info : infos) {
            ContentValues values = new ContentValues();
            values.put(NAME, info.getName());
            values.put(VALUE, info.getValue());
            database.insert(TABLE_NAME, null, values);
        }
        close();
    }

    /**
     * 按保存顺序返回，空表为空列表
     */
    public List<GDQuestionType> query() {
        open();
        List<GDQuestionType> list = new ArrayList<GDQuestionType>();
        Cursor cursor = null;
        try {
            // Autoincrement ids grow with each insert, so ordering by id gives the order in which
            // save inserted the rows.
            cursor = database.rawQuery("select * from " + TABLE_NAME + " ORDER BY " + GDSQLiteHelper.ID, null);
            while (cursor.moveToNext()) {
                GDQuestionType info = new GDQuestionType();
                info.setName(cursor.getString(cursor.getColumnIndex(NAME)));
                info.setValue(cursor.getString(cursor.getColumnIndex(VALUE)));
                list.add(info);
            }
        } catch (Exception e) {
            // A read error is printed, and the types read up to that point are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        close();
        return list;
    }
}
