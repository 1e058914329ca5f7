/*
 * Implements NoticeRepository by forwarding calls to the ForumOceanWeb client given at
 * construction, which is the only state the class keeps. Where needed, client results are reshaped
 * with mapCatching. Every Result-returning method then passes its result through
 * backend2ExceptionParsed before returning it. Paging of notices is handed to NoticePagination,
 * wrapped in ForumOceanFailurePagination.
 */
package com.privovio.forum.core.repositories.notices

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.notices.entities.NoticeType
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.notices.dto.BackendNoticeSettingDTO
import com.privovio.forum.core.repositories.notices.dto.NoticeDTO
import com.privovio.forum.core.repositories.notices.dto.NoticeSettingDTO
import com.privovio.forum.core.repositories.notices.dto.toBackendType
import com.privovio.forum.core.repositories.paginations.ForumOceanFailurePagination
import com.privovio.forum.core.repositories.paginations.NoticePagination

class ForumOceanNoticeRepository(
    private val forumOcean: ForumOceanWeb
) : NoticeRepository {

    override suspend fun setRead(noticeType: NoticeType, mergeKey: String, isRead: Boolean): Result<Unit> {
        // The NoticeType is converted with toBackendType, while mergeKey and isRead are passed on
        // unchanged.
        return forumOcean.setNotifyRead(noticeType.toBackendType(), mergeKey, isRead).backend2ExceptionParsed()
    }

    override suspend fun getNotices(): Pagination<NoticeDTO> {
        // The client is given to NoticePagination, and callers receive that pager wrapped in
        // ForumOceanFailurePagination.
        return ForumOceanFailurePagination(
            NoticePagination(forumOcean)
        )
    }

    override suspend fun getNoticeCount(): Result<Int> {
        return forumOcean.getNotifyCount()
            .mapCatching {
                // A null count from the backend becomes a successful 0 rather than a failure.
                it.count ?: 0
            }.backend2ExceptionParsed()
    }

    override suspend fun resetNoticeCount(): Result<Unit> {
        return forumOcean.resetNotifyCount().backend2ExceptionParsed()
    }

    override suspend fun getDefaultSetting(): Result<List<NoticeSettingDTO>> {
        // Each backend setting becomes one BackendNoticeSettingDTO in the same order, and an empty
        // list stays empty. An exception thrown while mapping becomes a failed Result.
        return forumOcean.getPushDefaultSetting().mapCatching {
            it.map { setting ->
                BackendNoticeSettingDTO(setting)
            }
        }.backend2ExceptionParsed()
    }

    override suspend fun getSetting(): Result<List<NoticeSettingDTO>> {
        // This is the same mapping as getDefaultSetting, applied to getUserNotifySetting instead.
        return forumOcean.getUserNotifySetting().mapCatching {
            it.map { setting ->
                BackendNoticeSettingDTO(setting)
            }
        }.backend2ExceptionParsed()
    }

}
