/*
 * Wraps raw SQL over api_log. insert stores a JSON string with its creation time in millis, and
 * count returns the number of rows. getOldest and deleteOldest both pick rows by ascending id, and
 * AUTOINCREMENT ids only grow, so inserts between the two calls do not change which rows count as
 * oldest.
 */
package com.privovio.data_logdatarecorder.datasource.db.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper
import com.privovio.data_logdatarecorder.datasource.db.dao.param.StrftTimeParam

/**
 * Api logs as JSON rows, read and deleted oldest first.
 */
class ApiLogDao internal constructor(private val helper: SQLiteOpenHelper) {

    /**
     * insertOrThrow throws on failure instead of returning -1.
     */
    fun insert(content: String, createTime: Long): Long =
        helper.writableDatabase.insertOrThrow(
            TABLE_NAME,
            null,
            ContentValues().apply {
                put("content", content)
                put("create_time", createTime)
            }
        )

    fun count(): Int =
        helper.readableDatabase.rawQuery("SELECT COUNT(*) FROM $TABLE_NAME", null).use {
            it.moveToFirst()
            it.getInt(0)
        }

    /**
     * size is bound as text; a negative LIMIT in SQLite means no limit.
     */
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
        const val TABLE_NAME = "api_log"

        /**
         * Deletes the logs created before the moment [param] names.
         */
        internal fun deleteExpired(helper: SQLiteOpenHelper, param: StrftTimeParam) {
            // With "now" and "-7 days", strftime gives the Unix seconds of seven days ago;
            // multiplying by 1000 yields millis, matching create_time, which is written from
            // System.currentTimeMillis.
            helper.writableDatabase.execSQL(
                "DELETE FROM $TABLE_NAME WHERE create_time < CAST(strftime('%s', ?, ?) AS INTEGER) * 1000",
                arrayOf(param.timeString, param.modifier)
            )
        }
    }
}
