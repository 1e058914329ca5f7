/*
 * Pages through notices with a time cursor: each next() requests a page at the stored updateTime,
 * then moves the cursor to the last returned notice's updateTime, so calls must run in sequence.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.notices.dto.BackendNoticeDTO
import com.privovio.forum.core.repositories.notices.dto.NoticeDTO

class NoticePagination(
    private val forumOcean: ForumOceanWeb,
    private val pageSize: Int = 20
) : Pagination<NoticeDTO> {

    private var updateTime = System.currentTimeMillis()

    override suspend fun next(): Result<List<NoticeDTO>> {
        return forumOcean.getNotify(updateTime = updateTime, pageSize = pageSize)
            .mapCatching { notices ->
                updateTime = notices.lastOrNull()?.updateTime ?: 0L
                notices.map { response -> BackendNoticeDTO(response) }
            }
    }
}
