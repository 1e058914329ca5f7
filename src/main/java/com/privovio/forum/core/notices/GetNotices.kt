/*
 * Builds a paginated notice list by wrapping the notice repository's raw pagination in a
 * DTONoticePagination. The user, commodity, group and space repositories are handed to that
 * wrapper alongside the pagination.
 */
package com.privovio.forum.core.notices

import com.privovio.forum.core.notices.entities.Notice
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.notice.DTONoticePagination
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.groups.GroupRepository
import com.privovio.forum.core.repositories.notices.NoticeRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository

/**
 * 取得通知
 */
class GetNotices(
    private val repo: NoticeRepository,
    private val userRepo: UserRepository,
    private val commodityRepo: CommodityRepository,
    private val groupRepo: GroupRepository,
    private val spaceRepository: SpaceRepository
) {
    /**
     * There is no error handling here, so anything thrown by repo.getNotices reaches the caller.
     * The caller receives the wrapper, never the raw pagination.
     */
    suspend fun value(): Pagination<Notice> {
        val pagination = repo.getNotices()
        return DTONoticePagination(
            pagination,
            userRepo,
            commodityRepo,
            groupRepo,
            spaceRepository
        )
    }
}
