/*
 * Defines the row stored in the forumposts table, one per post, and keeps the column names as
 * constants so the annotations can share them. Field-level TypeConverters tell the database how to
 * store the Calendar values and the post header, message and footer objects, since these have no
 * native column type.
 */
package com.privovio.community.source.local.forumpost

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.privovio.community.source.local.forumpost.converters.CalendarConverters
import com.privovio.community.source.local.forumpost.converters.PostFooterConverters
import com.privovio.community.source.local.forumpost.converters.PostHeaderConverters
import com.privovio.community.source.local.forumpost.converters.PostMessageConverters
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.PostHeader
import com.privovio.community.variable.forum.post.message.PostMessage

import java.util.Calendar

/**
 * Every property is non-null, so a row needs values for all nine columns; the DAO's reads throw if
 * a converted column comes back null.
 */
@Entity(tableName = ForumPostLocal.Table.NAME)
data class ForumPostLocal(
    /**
     * 貼文編號
     */
    @PrimaryKey(autoGenerate = false)
    val id: Long,

    /**
     * 討論串編號
     */
    @ColumnInfo(name = Table.Column.CHANNEL_ID)
    val channelId: Long,

    /**
     * 貼文的建立日期
     */
    @ColumnInfo(name = Table.Column.CREATE_TIME)
    @TypeConverters(value = [CalendarConverters::class])
    val createTime: Calendar,

    /**
     * 貼文的更新日期
     */
    @ColumnInfo(name = Table.Column.UPDATE_TIME)
    @TypeConverters(value = [CalendarConverters::class])
    val updateTime: Calendar,

    /**
     * 貼文的標頭
     */
    @ColumnInfo(name = Table.Column.HEADER)
    @TypeConverters(value = [PostHeaderConverters::class])
    val header: PostHeader,

    /**
     * 貼文的主體
     */
    @ColumnInfo(name = Table.Column.MESSAGE)
    @TypeConverters(value = [PostMessageConverters::class])
    val message: PostMessage,

    /**
     * 貼文的結尾
     */
    @ColumnInfo(name = Table.Column.FOOTER)
    @TypeConverters(value = [PostFooterConverters::class])
    val footer: PostFooter,

    /**
     * 貼文是否已被刪除
     */
    @ColumnInfo(name = Table.Column.IS_DELETE)
    val isDelete: Boolean,

    /**
     * 貼文是否為公告
     */
    @ColumnInfo(name = Table.Column.IS_ANNOUNCEMENT)
    val isAnnouncement : Boolean
) {
    /**
     * The entity annotations use these names, but the SQL strings in the DAO spell the same names
     * literally, so a rename here must be matched there.
     */
    object Table {
        const val NAME = "forumposts"

        object Column {
            /**
             * The id property does not refer to this constant; its column name comes from the
             * property name, which is also id.
             */
            const val ID = "id"
            const val CHANNEL_ID = "channel_id"
            const val CREATE_TIME = "create_time"
            const val UPDATE_TIME = "update_time"
            const val HEADER = "header"
            const val MESSAGE = "message"
            const val FOOTER = "footer"
            const val IS_DELETE = "is_delete"
            const val IS_ANNOUNCEMENT = "is_announcement"
        }
    }
}
