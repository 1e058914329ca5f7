/*
 * Opens one SQLite database holding the api_log table and hands out its single ApiLogDao. The
 * instance is created lazily with double-checked locking on the companion, using the application
 * context rather than the caller's. Expired logs are purged only on that first creation; later
 * getInstance calls ignore their param.
 */
package com.privovio.data_logdatarecorder.datasource.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.privovio.data_logdatarecorder.datasource.db.dao.ApiLogDao
import com.privovio.data_logdatarecorder.datasource.db.dao.param.StrftTimeParam

/**
 * The recorder's local store. Expired api logs are deleted when the instance is first built.
 */
class LogDataRecorderDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    private val apiLogDao = ApiLogDao(this)

    fun apiLogDao(): ApiLogDao = apiLogDao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE ${ApiLogDao.TABLE_NAME} (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT NOT NULL, create_time INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table, so logs stored before an upgrade are lost.
        db.execSQL("DROP TABLE IF EXISTS ${ApiLogDao.TABLE_NAME}")
        onCreate(db)
    }

    companion object {
        private const val DATABASE_NAME = "log_data_recorder_database"
        private const val DATABASE_VERSION = 1

        @Volatile
        private var INSTANCE: LogDataRecorderDatabase? = null

        fun getInstance(
            context: Context,
            deleteExpiredApiLogsQueryParam: StrftTimeParam
        ): LogDataRecorderDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: LogDataRecorderDatabase(context.applicationContext).also {
                    // Runs before INSTANCE is published, so no caller receives the database until
                    // the purge is done; opening the writable database here also triggers onCreate
                    // on a fresh install.
                    ApiLogDao.deleteExpired(it, deleteExpiredApiLogsQueryParam)
                    INSTANCE = it
                }
            }
        }
    }
}
