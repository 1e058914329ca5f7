package com.privovio.data_user_behavior.datasource.db.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper

/**
 * Events are read and deleted oldest first, so an upload removes exactly the rows it sent even
 * when new events are written meanwhile.
 */
class EventDao internal constructor(private val helper: SQLiteOpenHelper) {

    fun insert(content: String): Long =
        helper.writableDatabase.insertOrThrow(TABLE_NAME, null, ContentValues().apply { put("content", content) })

    fun getOldest(size: Int): List<String> =
        helper.readableDatabase.rawQuery(
            "SELECT content FROM $TABLE_NAME ORDER BY id ASC LIMIT ?",
            arrayOf(size.toString())
        ).use { cursor ->
            buildList { while (cursor.moveToNext()) add(cursor.getString(0)) }
        }

    fun deleteOldest(size: Int) {
        helper.writableDatabase.execSQL(
            "DELETE FROM $TABLE_NAME WHERE id IN (SELECT id FROM $TABLE_NAME ORDER BY id ASC LIMIT ?)",
            arrayOf(size)
        )
    }

    companion object {
        const val TABLE_NAME = "event"
    }
}
