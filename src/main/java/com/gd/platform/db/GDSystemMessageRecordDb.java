/*
 * Keeps a read flag per message id in a local SQLite table that GDSQLiteHelper creates from the
 * static statement. Each data method opens the helper's writable database, runs one query or
 * write, then closes the helper, so callers never call open() or close() themselves. save() adds
 * rows only for unknown message ids, update() rewrites the status of rows already saved, and
 * isRead() reads the status back, giving UNREAD when no row matches.
 */
package com.gd.platform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gd.platform.dto.GDSystemMessageRecord;
import com.gd.platform.util.GDConfig;
import com.gd.sdk.db.GDSQLiteHelper;

/**
 * 系统消息已读状态（表 gd_system_message，库 system_message_record.db），status 0 未读 1 已读
 */
public class GDSystemMessageRecordDb {
    public static final int UNREAD = 0;
    public static final int READ = 1;

    /**
     * Built once in the static block and passed to GDSQLiteHelper as this table's create
     * statement.
     */
    public static String sql;
    /**
     * The table has no unique constraint on messageId, so one row per message holds only because
     * save() checks before inserting.
     */
    private static final int VERSION = 1;
    public static final String TABLE_NAME = "gd_system_message";
    public static final String MESSAGE_ID = "messageId";
    public static final String STATUS = "status";

    private final GDSQLiteHelper dbHelper;
    /**
     * Reassigned on every open() and used only between that open() and the following close().
     */
    private SQLiteDatabase database;

    static {
        StringBuilder builder = new StringBuilder(" CREATE TABLE ");
        builder.append(TABLE_NAME).append(" (");
        builder.append(GDSQLiteHelper.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append(MESSAGE_ID).append(" integer ,");
        builder.append(STATUS).append(" integer ");
        builder.append(" );");
        // Yields a table with the helper's autoincrement id column plus integer messageId and
        // status columns.
        sql = builder.toString();
    }

    public GDSystemMessageRecordDb(Context context) {
        dbHelper = new GDSQLiteHelper(context, VERSION, GDConfig.GD_DB_SYSTEM_MESSAGE_RECORD, TABLE_NAME, sql);
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * 同步到的消息：不存在才插入，已有的保留原来的已读状态
     */
    public void save(GDSystemMessageRecord record) {
        open();
        // Looks for an existing row first; if one exists its stored status is kept, so syncing a
        // message again with status 0 does not reset one already marked 1.
        Cursor cursor = database.rawQuery("select " + STATUS + " from " + TABLE_NAME + " where " + MESSAGE_ID + "=?", new String[]{String.valueOf(record.getMessageId())});
        boolean exists = cursor.moveToNext();
        cursor.close();
        if (!exists) {
            ContentValues values = new ContentValues();
            values.put(MESSAGE_ID, record.getMessageId());
            values.put(STATUS, record.getStatus());
            database.insert(TABLE_NAME, null, values);
        }
        close();
    }

    public void update(int messageId, int status) {
        open();
        ContentValues values = new ContentValues();
        values.put(STATUS, status);
        // When no row has this messageId nothing is written, so save() must have stored the
        // message before its status can be changed.
        database.update(TABLE_NAME, values, MESSAGE_ID + "=?", new String[]{String.valueOf(messageId)});
        close();
    }

    /**
     * 返回保存的状态，没有记录为未读 0
     */
    public int isRead(int messageId) {
        open();
        int status = UNREAD;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select " + STATUS + " from " + TABLE_NAME + " where " + MESSAGE_ID + "=?", new String[]{String.valueOf(messageId)});
            // Only the first matching row is read; if the query throws, the error is printed and
            // the method still returns UNREAD.
            if (cursor.moveToNext()) {
                status = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        close();
        return status;
    }
}
