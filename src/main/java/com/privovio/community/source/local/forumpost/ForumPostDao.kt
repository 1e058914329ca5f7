/*
 * Declares the forum post table's three database operations: a replacing insert, a channel's most
 * recently updated posts, and deletion by id.
 */
package com.privovio.community.source.local.forumpost

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ForumPostDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPost(
        vararg post: ForumPostLocal
    ): List<Long>

    /**
     * Returns at most 20 posts, newest update first.
     */
    @Query("SELECT * FROM forumposts WHERE channel_id = :channelId ORDER BY update_time DESC LIMIT 20")
    fun getPosts(channelId: Long): List<ForumPostLocal>

    @Query("DELETE FROM forumposts WHERE id = :postId")
    fun deletePost(postId: Long)
}
