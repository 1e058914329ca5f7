/*
 * Caches YouTube videos in Room. Inserting replaces any row with the same primary key and returns
 * one row id per video.
 */
package com.privovio.community.source.local.youtubevideo

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface YoutubeVideoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVideos(vararg post: YoutubeVideoLocal): List<Long>

    /** Newest first; at most twenty rows. */
    @Query("SELECT * FROM youtubevideo ORDER BY pubTimeMillis DESC LIMIT 20")
    fun getLatestTwentyVideos(): List<YoutubeVideoLocal>
}
