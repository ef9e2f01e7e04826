// Stand-in for the SDK core (com.gd.sdk) that com.gd.platform is built on.
package com.gd.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 一个库一张表：创建时执行建表语句，升级时删表重建
 */
public class GDSQLiteHelper extends SQLiteOpenHelper {
    /** 主键列名 */
    public static String ID = "_id";

    private final String tableName;
    private final String createSql;

    public GDSQLiteHelper(Context context, int version, String dbName, String tableName, String createSql) {
        super(context, dbName, null, version);
        this.tableName = tableName;
        this.createSql = createSql;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        onCreate(db);
    }
}
