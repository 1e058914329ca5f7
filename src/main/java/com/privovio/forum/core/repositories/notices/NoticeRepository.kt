/*
 * Pages through notices, marks one read or unread, and reads or resets the notice count and the
 * default and current settings. setRead names a notice by the NoticeType and mergeKey pair that
 * NoticeDTO exposes.
 */
package com.privovio.forum.core.repositories.notices

import com.privovio.forum.core.notices.entities.NoticeType
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.notices.dto.NoticeDTO
import com.privovio.forum.core.repositories.notices.dto.NoticeSettingDTO

interface NoticeRepository {
    suspend fun setRead(noticeType: NoticeType, mergeKey: String, isRead: Boolean) : Result<Unit>

    suspend fun getNotices() : Pagination<NoticeDTO>

    suspend fun getNoticeCount() : Result<Int>

    suspend fun resetNoticeCount() : Result<Unit>

    suspend fun getDefaultSetting() : Result<List<NoticeSettingDTO>>

    suspend fun getSetting() : Result<List<NoticeSettingDTO>>
}
