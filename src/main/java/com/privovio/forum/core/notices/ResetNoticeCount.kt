/*
 * Resets the notice count by delegating to the repository and returning its Result untouched.
 */
package com.privovio.forum.core.notices

import com.privovio.forum.core.repositories.notices.NoticeRepository

/**
 * 重置通知數
 */
class ResetNoticeCount(
    private val repo: NoticeRepository
) {
    suspend fun execute(): Result<Unit> {
        return repo.resetNoticeCount()
    }
}
