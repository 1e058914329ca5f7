package com.privovio.community.source.local.memberinfo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A member's nickname and avatar, cached until [expiredTime] (millis).
 */
@Entity(tableName = "member_info")
data class MemberInfoEntity(
    @PrimaryKey
    @ColumnInfo(name = "member_id")
    val memberId: Long,
    @ColumnInfo(name = "nickname")
    val nickname: String,
    @ColumnInfo(name = "avatar_image")
    val avatarImage: String,
    @ColumnInfo(name = "expired_time")
    val expiredTime: Long
)
