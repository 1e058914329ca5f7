/*
 * Fetches the default notice settings from the repository and wraps each entry in a
 * DTONoticeSetting, passing any repository failure through unchanged.
 */
package com.privovio.forum.core.notices

import com.privovio.forum.core.notices.entities.DTONoticeSetting
import com.privovio.forum.core.notices.entities.NoticeSetting
import com.privovio.forum.core.repositories.notices.NoticeRepository

class GetDefaultNoticeSetting(
    private val noticeRepo: NoticeRepository
) {
    suspend fun execute(): Result<List<NoticeSetting>> {
        val settings = noticeRepo.getDefaultSetting()
        return if (settings.isSuccess) {
            kotlin.runCatching {
                // Because the mapping runs inside runCatching, an exception thrown while wrapping
                // an entry becomes a failed Result.
                settings.getOrThrow().map { DTONoticeSetting(it) }
            }
        } else {
            Result.failure(settings.exceptionOrNull()!!)
        }
    }
}
