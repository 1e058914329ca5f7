/*
 * Room access to cached video posts: upserts and reads of the newest entries.
 */
package com.privovio.community.source.local.video

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface VideoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPosts(vararg post: VideoPostLocal): List<Long>

    /**
     * Newest release time comes first; an empty table gives an empty list.
     */
    @Query("SELECT * FROM videoposts ORDER BY releaseTimeMillis DESC LIMIT 20")
    fun getLatestTwentyPosts(): List<VideoPostLocal>
}
