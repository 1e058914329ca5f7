/*
 * Declares Room queries that upsert writing posts and read back the twenty newest by createTime.
 */
package com.privovio.community.source.local.writing

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WritingDao {
    /**
     * A post whose primary key already exists replaces the stored row, and one row id is returned
     * per post.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPosts(vararg post: WritingPostLocal): List<Long>

    @Query("SELECT * from writingposts ORDER BY createTime DESC LIMIT 20")
    fun getLatestTwentyPosts(): List<WritingPostLocal>
}
