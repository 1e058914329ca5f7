/*
 * Returns the notice count straight from the repository, with no mapping or error handling of its
 * own.
 */
package com.privovio.forum.core.notices

import com.privovio.forum.core.repositories.notices.NoticeRepository

class GetNoticeCount(
    private val repo: NoticeRepository
) {
    suspend fun value(): Result<Int> {
        return repo.getNoticeCount()
    }
}
