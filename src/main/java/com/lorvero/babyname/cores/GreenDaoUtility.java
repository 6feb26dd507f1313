/*
 * Opens a named SQLite database through DaoMaster.DevOpenHelper and exposes the database,
 * DaoMaster and DaoSession built on it. The constructor opens everything at once, so each call to
 * either instance factory makes a new object with its own connection. initGreenDao closes the open
 * database and rebuilds all three on a new name, and clear closes the database and empties the
 * session.
 */
package com.lorvero.babyname.cores;

import android.database.sqlite.SQLiteDatabase;

import com.lorvero.babyname.greendao.generator.DaoMaster;
import com.lorvero.babyname.greendao.generator.DaoSession;
import com.sn.main.SNManager;

public class GreenDaoUtility {
    DaoMaster daoMaster;
    DaoSession daoSession;

    /**
     * 数据库对象
     */
    SQLiteDatabase db;
    boolean isInit, isClear = false;

    SNManager snManager;

    /**
     * Opening happens during construction, so an exception from getWritableDatabase escapes from
     * the instance factories.
     */
    GreenDaoUtility(SNManager snManager, String dbName, SQLiteDatabase.CursorFactory factory) {
        this.snManager = snManager;
        init(dbName, factory);
    }

    public static GreenDaoUtility instance(SNManager snManager, String dbName, SQLiteDatabase.CursorFactory factory) {
        return new GreenDaoUtility(snManager, dbName, factory);
    }

    public static GreenDaoUtility instance(SNManager snManager, String dbName) {
        return new GreenDaoUtility(snManager, dbName, null);
    }

    void init(String dbName, SQLiteDatabase.CursorFactory factory) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(snManager.getContext(), dbName, factory);
        // Order matters: DaoMaster needs the open database and the session comes from the master;
        // isInit is set only after all three exist.
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        isInit = true;
    }

    /**
     * init GreenDao
     *
     * @param dbName
     * @param factory
     */
    public void initGreenDao(String dbName, SQLiteDatabase.CursorFactory factory) {
        // Replaces db, master and session with new ones; the previously opened database is
        // closed first.
        if (db != null && db.isOpen()) {
            db.close();
        }
        init(dbName, factory);
    }

    /**
     * init GreenDao
     *
     * @param dbName
     */
    public void initGreenDao(String dbName) {
        initGreenDao(dbName, null);
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void clear() {
        isClear = true;
        // Needs a prior successful init because db is used without a null check; isClear stays
        // true afterwards, even across initGreenDao.
        db.close();
        daoSession.clear();
    }

    public boolean isClear() {
        return isClear;
    }
}
