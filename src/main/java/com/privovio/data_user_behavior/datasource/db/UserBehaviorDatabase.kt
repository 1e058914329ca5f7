/*
 * Lazily creates one SQLiteOpenHelper per process over the event table and exposes its single
 * EventDao. getInstance uses double-checked locking on a volatile field with the application
 * context, so concurrent first calls build only one helper.
 */
package com.privovio.data_user_behavior.datasource.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.privovio.data_user_behavior.datasource.db.dao.EventDao

/**
 * Local store of the events waiting for upload: one table, each row the JSON of an event.
 */
class UserBehaviorDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    private val eventDao = EventDao(this)

    fun eventDao(): EventDao = eventDao

    override fun onCreate(db: SQLiteDatabase) {
        // Rows carry no timestamp; their order comes from the AUTOINCREMENT id alone.
        db.execSQL("CREATE TABLE ${EventDao.TABLE_NAME} (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table, so events not yet uploaded are lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS ${EventDao.TABLE_NAME}")
        onCreate(db)
    }

    companion object {
        private const val DATABASE_NAME = "user_behavior_database"
        private const val DATABASE_VERSION = 1

        @Volatile
        private var INSTANCE: UserBehaviorDatabase? = null

        fun getInstance(context: Context): UserBehaviorDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: UserBehaviorDatabase(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
}
