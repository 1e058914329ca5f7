/*
 * Caches member info in Room, where a row counts only while expired_time is after the time asked
 * about. An insert replaces rows with the same member id and returns their row ids.
 */
package com.privovio.community.source.local.memberinfo

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MemberInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg memberInfoEntity: MemberInfoEntity): List<Long>

    /** The cached members among [memberIds] not expired at [nowTime]. */
    @Query("SELECT * FROM member_info WHERE member_id IN (:memberIds) AND expired_time > :nowTime")
    suspend fun queryAll(memberIds: List<Long>, nowTime: Long): List<MemberInfoEntity>

    /**
     * Uses <= so that a row expiring at exactly nowTime is removed, matching the > in queryAll
     * that already hides it.
     */
    @Query("DELETE FROM member_info WHERE expired_time <= :nowTime")
    suspend fun deleteExpired(nowTime: Long): Int
}
