/*
 * Remembers one server code and name per user id in a local SQLite table created from the static
 * statement. save() first tries an update keyed on userId and inserts only when no row changed,
 * which keeps one row per user as long as writes go through it. queryByUid() reads that row back
 * into a GDUserServer. Both methods open the helper's writable database themselves and close the
 * helper before returning.
 */
package com.gd.platform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gd.platform.dto.GDUserServer;
import com.gd.platform.util.GDConfig;
import com.gd.sdk.db.GDSQLiteHelper;

/**
 * 用户服务器记录，一个 userId 一行（表 gd_user_server，库 user_server_record.db）
 */
public class GDUserServerRecordDb {
    /**
     * Built in the static block and handed to GDSQLiteHelper as the create statement.
     */
    public static String sql;
    private static final int VERSION = 1;
    public static final String TABLE_NAME = "gd_user_server";
    public static final String USER_ID = "userId";
    public static final String SERVER_CODE = "servercode";
    public static final String SERVER_NAME = "servername";

    private final GDSQLiteHelper dbHelper;
    /**
     * Set on every open() and only used between open() and close().
     */
    private SQLiteDatabase database;

    static {
        StringBuilder builder = new StringBuilder(" CREATE TABLE ");
        builder.append(TABLE_NAME).append(" (");
        builder.append(GDSQLiteHelper.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append(USER_ID).append(" varchar ,");
        builder.append(SERVER_CODE).append(" varchar ,");
        builder.append(SERVER_NAME).append(" varchar ");
        builder.append(" );");
        // Produces varchar userId, servercode and servername columns beside the autoincrement id
        // column named by GDSQLiteHelper.ID.
        sql = builder.toString();
    }

    public GDUserServerRecordDb(Context context) {
        dbHelper = new GDSQLiteHelper(context, VERSION, GDConfig.GD_DB_USER_SERVER_RECORD, TABLE_NAME, sql);
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * 有则覆盖，无则插入（按 userId）
     */
    public void save(GDUserServer server) {
        open();
        ContentValues values = new ContentValues();
        values.put(USER_ID, server.getUserId());
        values.put(SERVER_CODE, server.getServercode());
        values.put(SERVER_NAME, server.getServername());
        // update() returns how many rows changed; 0 means this user has no row yet, which is the
        // only case that falls through to insert.
        int n = database.update(TABLE_NAME, values, USER_ID + "=?", new String[]{server.getUserId()});
        if (n == 0) {
            // The insert reuses the same values, so the new row carries the userId that later
            // updates match on.
            database.insert(TABLE_NAME, null, values);
        }
        close();
    }

    /**
     * 没有记录返回 null
     */
    public GDUserServer queryByUid(String userId) {
        open();
        GDUserServer server = null;
        Cursor cursor = null;
        try {
            // Uses select * with getColumnIndex lookups, so the read does not depend on column
            // order.
            cursor = database.rawQuery("select * from " + TABLE_NAME + " where " + USER_ID + "=?", new String[]{userId});
            // Only the first match is used; a query error is printed and null is returned, the
            // same result as no record.
            if (cursor.moveToNext()) {
                server = new GDUserServer();
                server.setUserId(cursor.getString(cursor.getColumnIndex(USER_ID)));
                server.setServercode(cursor.getString(cursor.getColumnIndex(SERVER_CODE)));
                server.setServername(cursor.getString(cursor.getColumnIndex(SERVER_NAME)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        close();
        return server;
    }
}
