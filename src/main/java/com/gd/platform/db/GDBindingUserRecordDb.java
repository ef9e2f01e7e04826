/*
 * Stores one binding record per userId in an SQLite table. Its CREATE statement is built once in
 * the static block and handed to GDSQLiteHelper. save and query each call open, do their work and
 * call close, so no connection is held between calls. save writes every column, updating the row
 * that has the same userId or inserting a new row when none matched. query reads the first
 * matching row back into a record.
 */
package com.gd.platform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gd.platform.dto.GDBindingUserRecord;
import com.gd.platform.util.GDConfig;
import com.gd.sdk.db.GDSQLiteHelper;

/**
 * 用户绑定记录，一个 userId 一行（表 gd_binding_user，库 login_binding_record.db）。
 * 每个公开方法自己打开并关闭数据库。
 */
public class GDBindingUserRecordDb {
    /**
     * Filled by the static initializer before any constructor runs, so the helper always receives
     * the complete statement.
     */
    public static String sql;
    /**
     * Passed to GDSQLiteHelper together with the database name.
     */
    private static final int VERSION = 1;
    public static final String TABLE_NAME = "gd_binding_user";
    public static final String USER_ID = "userId";
    public static final String TYPE_PHONE = "userTypePhone";
    public static final String PHONE_NAME = "userPhoneName";
    public static final String TYPE_EMAIL = "userTypeEmail";
    public static final String EMAIL_NAME = "userEmailName";
    public static final String TYPE_FACEBOOK = "userTypeFacebook";
    public static final String FACEBOOK_NAME = "userFacebookName";
    public static final String TYPE_LINE = "userTypeLine";
    public static final String LINE_NAME = "userLineName";
    public static final String GOOGLE_NAME = "userGoogleName";
    public static final String TWITTER_NAME = "userTwitterName";
    public static final String APPLE_NAME = "userAppleName";

    private final GDSQLiteHelper dbHelper;
    /**
     * Valid only between open and close; each public method opens it again.
     */
    private SQLiteDatabase database;

    static {
        StringBuilder builder = new StringBuilder(" CREATE TABLE ");
        builder.append(TABLE_NAME).append(" (");
        builder.append(GDSQLiteHelper.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append(USER_ID).append(" varchar ,");
        builder.append(TYPE_PHONE).append(" integer ,");
        builder.append(PHONE_NAME).append(" varchar ,");
        builder.append(TYPE_EMAIL).append(" integer ,");
        builder.append(EMAIL_NAME).append(" varchar ,");
        builder.append(TYPE_FACEBOOK).append(" integer ,");
        builder.append(FACEBOOK_NAME).append(" varchar ,");
        builder.append(TYPE_LINE).append(" integer ,");
        builder.append(LINE_NAME).append(" varchar ,");
        // Google, Twitter and Apple have only a name column, while phone, email, Facebook and Line
        // each have an integer type column and a name column.
        builder.append(GOOGLE_NAME).append(" varchar ,");
        builder.append(TWITTER_NAME).append(" varchar ,");
        builder.append(APPLE_NAME).append(" varchar ");
        builder.append(" );");
        sql = builder.toString();
    }

    public GDBindingUserRecordDb(Context context) {
        // The database file name comes from GDConfig. The table name and CREATE statement are
        // passed along with it.
        dbHelper = new GDSQLiteHelper(context, VERSION, GDConfig.GD_DB_LOGIN_BINDING_RECORD, TABLE_NAME, sql);
    }

    public void open() {
        // The writable handle is used for queries as well.
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * 有则整行覆盖，无则插入（按 userId）
     */
    public void save(GDBindingUserRecord record) {
        open();
        ContentValues values = new ContentValues();
        values.put(USER_ID, record.getUserId());
        values.put(TYPE_PHONE, record.getUserTypePhone());
        values.put(PHONE_NAME, record.getUserPhoneName());
        values.put(TYPE_EMAIL, record.getUserTypeEmail());
        values.put(EMAIL_NAME, record.getUserEmailName());
        values.put(TYPE_FACEBOOK, record.getUserTypeFacebook());
        values.put(FACEBOOK_NAME, record.getUserFacebookName());
        values.put(TYPE_LINE, record.getUserTypeLine());
        values.put(LINE_NAME, record.getUserLineName());
        values.put(GOOGLE_NAME, record.getUserGoogleName());
        values.put(TWITTER_NAME, record.getUserTwitterName());
        values.put(APPLE_NAME, record.getUserAppleName());
        // The update runs first. If a row with this userId exists, it is overwritten with every
        // field of the record; n is 0 only when no row matched, and only then is the record
        // inserted. For example, saving a record that holds only an email replaces whatever phone
        // or Facebook values the row had with the record's values.
        int n = database.update(TABLE_NAME, values, USER_ID + "=?", new String[]{record.getUserId()});
        if (n == 0) {
            database.insert(TABLE_NAME, null, values);
        }
        close();
    }

    /**
     * 没有记录返回 null
     */
    public GDBindingUserRecord query(String userId) {
        open();
        GDBindingUserRecord record = null;
        Cursor cursor = null;
        try {
            // userId is passed as a bind argument rather than joined into the SQL.
            cursor = database.rawQuery("select * from " + TABLE_NAME + " where " + USER_ID + "=?", new String[]{userId});
            // Only the first matching row is read. When none matches, record stays null.
            if (cursor.moveToNext()) {
                record = new GDBindingUserRecord();
                // Columns are found by the same constants used in the CREATE statement, so
                // renaming a constant changes both together.
                record.setUserId(cursor.getString(cursor.getColumnIndex(USER_ID)));
                record.setUserTypePhone(cursor.getInt(cursor.getColumnIndex(TYPE_PHONE)));
                record.setUserPhoneName(cursor.getString(cursor.getColumnIndex(PHONE_NAME)));
                record.setUserTypeEmail(cursor.getInt(cursor.getColumnIndex(TYPE_EMAIL)));
                record.setUserEmailName(cursor.getString(cursor.getColumnIndex(EMAIL_NAME)));
                record.setUserTypeFacebook(cursor.getInt(cursor.getColumnIndex(TYPE_FACEBOOK)));
                record.setUserFacebookName(cursor.getString(cursor.getColumnIndex(FACEBOOK_NAME)));
                record.setUserTypeLine(cursor.getInt(cursor.getColumnIndex(TYPE_LINE)));
                record.setUserLineName(cursor.getString(cursor.getColumnIndex(LINE_NAME)));
                record.setUserGoogleName(cursor.getString(cursor.getColumnIndex(GOOGLE_NAME)));
                record.setUserTwitterName(cursor.getString(cursor.getColumnIndex(TWITTER_NAME)));
                record.setUserAppleName(cursor.getString(cursor.getColumnIndex(APPLE_NAME)));
            }
        } catch (Exception e) {
            // A read failure is only printed; the method still closes the database and returns
            // whatever record was built, possibly null.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        close();
        return record;
    }
}
