/*
 * Stores login-record accounts in a local SQLite table and reads them back. A static block builds
 * the CREATE TABLE statement once, and the constructor passes it to GDSQLiteHelper along with the
 * version, the database file name and the table name. Every public method calls open() first to
 * put a writable database into the shared database field, and calls close() last to close the
 * helper, so no call leaves the connection open for the next one. The private helpers updateInner
 * and queryInner skip that pairing and rely on save() having opened the database. A row is
 * identified by the pair of user id and user name.
 */
package com.gd.platform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gd.platform.dto.GDUserRecordInfo;
import com.gd.sdk.db.GDSQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class GDUserRecordDb {
    /**
     * sql
     */
    public static String sql;
    /**
     * 版本
     */
    private static final int VERSION = 3;
    public static final String TABLE_NAME = "gd_user_account";
    /**
     * These names feed both the CREATE statement and every query, so a change here renames the
     * schema column and the lookups together.
     */
    public static String USER_ACCOUNT_NAME = "gd_user_name";
    public static String USER_ACCOUNT_ID = "gd_user_id";
    public static String USER_ACCOUNT_TOKAN = "gd_user_token";
    public static String USER_ACCOUNT_TYPE = "gd_user_login_type";
    public static String USER_FB_USER_ID = "fbUserID";
    public static String USER_LINE_USER_ID = "lineUserID";
    public static String USER_ACCOUNT_THIRD_TYPE = "gd_user_third_type";


    private final GDSQLiteHelper dbHelper;
    /**
     * Set by open() and used by every read and write; after close() it still refers to the closed
     * database, so it is only usable between an open() and the following close().
     */
    private SQLiteDatabase database;

    static {
        StringBuilder builder = new StringBuilder(" CREATE TABLE ");
        builder.append(TABLE_NAME).append(" (");
        // Autoincrement key column named by GDSQLiteHelper.ID; query() sorts by it in descending
        // order.
        builder.append(GDSQLiteHelper.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append(USER_ACCOUNT_ID).append(" varchar ,");
        builder.append(USER_ACCOUNT_NAME).append(" varchar ,");
        builder.append(USER_ACCOUNT_TOKAN).append(" varchar ,");
        builder.append(USER_FB_USER_ID).append(" varchar ,");
        builder.append(USER_ACCOUNT_TYPE).append(" integer ,");
        builder.append(USER_LINE_USER_ID).append(" varchar ,");
        builder.append(USER_ACCOUNT_THIRD_TYPE).append(" integer ");
        builder.append(" );");
        sql = builder.toString();
    }

    public GDUserRecordDb(Context context) {
        dbHelper = new GDSQLiteHelper(context, VERSION, "login_record.db", TABLE_NAME, sql);
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Inserts or updates. For example, saving id u1, name Amy, token t1 inserts a row; saving u1,
     * Amy again with token t2 finds that row through queryInner and rewrites only name, login type
     * and token, keeping the Facebook id, LINE id and third-party type from the first save.
     */
    public void save(GDUserRecordInfo accountInfo) {
        // Must come before queryInner, which uses the database field without opening it.
        open();
        GDUserRecordInfo result = queryInner(accountInfo);
        //是否存在
        boolean exists = (result != null);
        // The existence check ignores login type, unlike query(GDUserRecordInfo), so a record with
        // a different type is updated rather than duplicated.
        if (exists) updateInner(accountInfo);
        else {
            ContentValues values = new ContentValues();
            values.put(USER_ACCOUNT_ID, accountInfo.getUserId());//用户ID
            values.put(USER_ACCOUNT_NAME, accountInfo.getUserName());//用户名称
            values.put(USER_ACCOUNT_TOKAN, accountInfo.getUserSessionid());//用户sessionID
            values.put(USER_ACCOUNT_TYPE, accountInfo.getUserLoginType());//用户登录类型
            values.put(USER_FB_USER_ID, accountInfo.getFbUserID());//fb用户ID
            values.put(USER_LINE_USER_ID, accountInfo.getLineUserID());//line用户ID
            values.put(USER_ACCOUNT_THIRD_TYPE, accountInfo.getThirdType());//登录账号，第三方登录类型

            // insert returns the new row id, or -1 on failure; the value is discarded here.
            database.insert(TABLE_NAME, null, values);
        }
        close();
    }

    /**
     * 如存在则修改
     *
     * @param accountInfo
     */
    private void updateInner(GDUserRecordInfo accountInfo) {
        // Runs inside save() while the database is open; it neither opens nor closes.
        ContentValues values = new ContentValues();
        values.put(USER_ACCOUNT_NAME, accountInfo.getUserName());
        values.put(USER_ACCOUNT_TYPE, accountInfo.getUserLoginType());//登陆类型
        values.put(USER_ACCOUNT_TOKAN, accountInfo.getUserSessionid());//用户sessionID
        // The user name is both written and matched in the where clause, so only login type and
        // session id actually change on the matched rows.
        database.update(TABLE_NAME, values, USER_ACCOUNT_ID + "=? and " + USER_ACCOUNT_NAME + "=?", new String[]{accountInfo.getUserId(), accountInfo.getUserName()});
    }

    /**
     * 如存在则修改
     *
     * @param accountInfo
     */
    public void update(GDUserRecordInfo accountInfo) {
        // Public counterpart of updateInner that manages its own open and close; if no row matches
        // id and name, nothing is written and no row is inserted.
        open();
        ContentValues values = new ContentValues();
        values.put(USER_ACCOUNT_NAME, accountInfo.getUserName());
        values.put(USER_ACCOUNT_TYPE, accountInfo.getUserLoginType());
        values.put(USER_ACCOUNT_TOKAN, accountInfo.getUserSessionid());//用户sessionID
        database.update(TABLE_NAME, values, USER_ACCOUNT_ID + "=? and " + USER_ACCOUNT_NAME + "=?", new String[]{accountInfo.getUserId(), accountInfo.getUserName()});
        close();
    }

    public GDUserRecordInfo query(GDUserRecordInfo accountInfo) {
        open();
        GDUserRecordInfo userRecordInfo = null;
        Cursor cursor = null;
        try {
            // Login type is an int, turned into a string with + "" because rawQuery binds only
            // strings; a stored type 2 matches the argument "2".
            cursor = database.rawQuery("select * from " + TABLE_NAME + " where " + USER_ACCOUNT_ID + "=? and " + USER_ACCOUNT_NAME + "=? and " + USER_ACCOUNT_TYPE + " =? ", new String[]{accountInfo.getUserId(), accountInfo.getUserName(), accountInfo.getUserLoginType() + ""});
            // If several rows match, each pass replaces userRecordInfo, so the last row returned
            // wins; with no match the method returns null.
            while (cursor.moveToNext()) {
                userRecordInfo = new GDUserRecordInfo();
                userRecordInfo.setUserName(cursor.getString(cursor.getColumnIndex(USER_ACCOUNT_NAME)));//用户名称
                userRecordInfo.setUserSessionid(cursor.getString(cursor.getColumnIndex(USER_ACCOUNT_TOKAN)));//userSessionID
                userRecordInfo.setUserLoginType(cursor.getInt(cursor.getColumnIndex(USER_ACCOUNT_TYPE)));//用户登录类型
                userRecordInfo.setFbUserID(cursor.getString(cursor.getColumnIndex(USER_FB_USER_ID)));//fb用户id
                userRecordInfo.setLineUserID(cursor.getString(cursor.getColumnIndex(USER_LINE_USER_ID)));//line用户id
                userRecordInfo.setThirdType(cursor.getInt(cursor.getColumnIndex(USER_ACCOUNT_THIRD_TYPE)));//当前第三方登录
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor on both success and failure, before close() shuts the helper.
            if (cursor != null) cursor.close();
        }
        close();
        return userRecordInfo;
    }

    /**
     * 仅供save方法使用
     *
     * @param accountInfo
     * @return
     */
    private GDUserRecordInfo queryInner(GDUserRecordInfo accountInfo) {
        GDUserRecordInfo userRecordInfo = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from " + TABLE_NAME + " where " + USER_ACCOUNT_ID + "=? and " + USER_ACCOUNT_NAME + "=?", new String[]{accountInfo.getUserId(), accountInfo.getUserName()});
            while (cursor.moveToNext()) {
                userRecordInfo = new GDUserRecordInfo();
                userRecordInfo.setUserName(cursor.getString(cursor.getColumnIndex(USER_ACCOUNT_NAME)));//用户名称
                userRecordInfo.setUserSessionid(cursor.getString(cursor.getColumnIndex(USER_ACCOUNT_TOKAN)));//userSessionID
                userRecordInfo.setUserLoginType(cursor.getInt(cursor.getColumnIndex(USER_ACCOUNT_TYPE)));//用户登录类型
                userRecordInfo.setFbUserID(cursor.getString(cursor.getColumnIndex(USER_FB_USER_ID)));//fb用户id
                userRecordInfo.setLineUserID(cursor.getString(cursor.getColumnIndex(USER_LINE_USER_ID)));//line用户id
                userRecordInfo.setThirdType(cursor.getInt(cursor.getColumnIndex(USER_ACCOUNT_THIRD_TYPE)));//当前第三方登录
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return userRecordInfo;
    }

    public List<GDUserRecordInfo> query() {
        open();
        List<GDUserRecordInfo> accountList = new ArrayList<GDUserRecordInfo>();
        Cursor cursor = null;
        try {
            // Descending autoincrement order lists the most recently inserted account first.
            cursor = database.rawQuery("select * from " + TABLE_NAME + " ORDER BY " + GDSQLiteHelper.ID + " DESC", null);
            while (cursor.moveToNext()) {
                GDUserRecordInfo userRecordInfo = new GDUserRecordInfo();
                // Unlike the two single-record lookups, this one also copies the user id column.
                userRecordInfo.setUserId(cursor.getString(cursor.getColumnIndex(USER_ACCOUNT_ID)));//用户ID
                userRecordInfo.setUserName(cursor.getString(cursor.getColumnIndex(USER_ACCOUNT_NAME)));//用户名称
                userRecordInfo.setUserSessionid(cursor.getString(cursor.getColumnIndex(USER_ACCOUNT_TOKAN)));//userSessionID
                userRecordInfo.setUserLoginType(cursor.getInt(cursor.getColumnIndex(USER_ACCOUNT_TYPE)));//用户登录类型
                userRecordInfo.setFbUserID(cursor.getString(cursor.getColumnIndex(USER_FB_USER_ID)));//fb用户id
                userRecordInfo.setLineUserID(cursor.getString(cursor.getColumnIndex(USER_LINE_USER_ID)));//line用户id
                userRecordInfo.setThirdType(cursor.getInt(cursor.getColumnIndex(USER_ACCOUNT_THIRD_TYPE)));//当前第三方登录
                accountList.add(userRecordInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        close();
        return accountList;
    }

    public int delete(String userId, String userName) {
        open();
        // Returns how many rows had both this id and this name, or 0 when none matched.
        int i = database.delete(TABLE_NAME, USER_ACCOUNT_ID + "=? and " + USER_ACCOUNT_NAME + "=?", new String[]{userId, userName});
        close();
        return i;
    }
}
