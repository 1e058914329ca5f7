/*
 * Declares the user data operations the forum core depends on: profile lookups, roles, blocking,
 * following, purchases and PCoin. Four members (searchUsers, getBlockingIdPagination,
 * getFollowingIdPagination, getFollowerIds) hand back a Pagination to read page by page. Every
 * other member returns a Result, so failures arrive as values instead of exceptions. Bulk lookups
 * take a Set of ids, so duplicates collapse before any call.
 */
package com.privovio.forum.core.repositories.users

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.users.dto.MyProfileDTO
import com.privovio.forum.core.repositories.users.dto.SearchedUserDTO
import com.privovio.forum.core.repositories.users.dto.UserDTO
import com.privovio.forum.core.users.entities.ForumOceanRole
import com.privovio.forum.core.users.entities.Relation
import com.privovio.forum.core.users.entities.UserCounters

interface UserRepository {
    /**
     * 取得其他用戶資料
     */
    suspend fun getUsers(ids: Set<Long>): Result<List<UserDTO>>

    /**
     * 透過關鍵字搜尋用戶
     */
    suspend fun searchUsers(keyword: String): Pagination<SearchedUserDTO>

    /**
     * KOL Id
     */
    suspend fun getKols(): Result<Set<Long>>

    /**
     * 專欄作者
     */
    suspend fun getColumnistIds(): Result<List<Long>>

    /**
     * 取得其他會員角色識別
     */
    suspend fun getOtherRole(memberId: Long): Result<Set<ForumOceanRole>>

    /**
     * 取得個人檔案資訊
     */
    suspend fun getMyProfile(): Result<MyProfileDTO>

    /**
     * 取得個人角色
     */
    suspend fun getRole(): Result<Set<ForumOceanRole>>

    /**
     * 更新自己的個資
     */
    suspend fun updateMyProfile(
        nickName: String,
        headImageUrl: String,
        bio: String
    ): Result<Unit>

    /**
     * 是否有被封鎖
     */
    suspend fun isBanned(): Result<Boolean>

    /**
     * 取得用戶ID
     */
    suspend fun getMemberIds(channelIds: Set<Long>): Result<Map<Long, Long>>

    /**
     * 取得版塊ID
     */
    suspend fun getChannelIds(ids: Set<Long>): Result<Map<Long, Long>>

    /**
     * 取得黑名單
     */
    suspend fun getBlockingIdPagination(): Pagination<Long>

    /**
     * 取得追蹤/粉絲數
     */
    suspend fun getUserCounters(ids: Set<Long>): Result<List<UserCounters>>

    /**
     * 取得自己的黑名單
     */
    suspend fun getBlockingIds(): Result<List<Long>>

    /**
     * 取得被封鎖名單
     */
    suspend fun getBlockingMeIds(): Result<List<Long>>

    /**
     * 封鎖使用者
     */
    suspend fun block(id: Long): Result<Unit>

    /**
     * 解除封鎖使用者
     */
    suspend fun unblock(id: Long): Result<Unit>

    /**
     * 取得已追蹤的通知使用者
     */
    suspend fun getFollowingIds(id: Long): Result<List<Long>>

    /**
     * 取得追蹤列表
     */
    suspend fun getFollowingIdPagination(id: Long): Pagination<Long>

    /**
     * 取得粉絲列表
     */
    suspend fun getFollowerIds(id: Long): Pagination<Long>

    /**
     * 取得與我的關係
     */
    suspend fun getRelationToMe(id: Set<Long>): Result<Map<Long, Relation>>

    /**
     * 增加使用者通知追蹤
     */
    suspend fun follow(id: Long): Result<Unit>

    /**
     * 增加多位使用者通知追蹤
     */
    suspend fun follow(ids: List<Long>): Result<Unit>

    /**
     * 取消使用者通知追蹤
     */
    suspend fun unfollow(id: Long): Result<Unit>

    /**
     * 購買
     */
    suspend fun purchased(): Result<Unit>

    /**
     * 訂閱
     */
    suspend fun subscribed(memberId: Long): Result<Unit>

    /**
     * 是否有購買過
     */
    suspend fun isPurchased(): Result<Boolean>

    /**
     * 取得 PCoin
     */
    suspend fun getPCoin(): Result<Int>
}
