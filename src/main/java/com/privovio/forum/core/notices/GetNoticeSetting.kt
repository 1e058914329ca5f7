/*
 * Loads notice settings through the repository's getSetting call and wraps each entry in a
 * DTONoticeSetting; IsNoticeSettingEnabled builds its answer on this result.
 */
package com.privovio.forum.core.notices

import com.privovio.forum.core.notices.entities.DTONoticeSetting
import com.privovio.forum.core.notices.entities.NoticeSetting
import com.privovio.forum.core.repositories.notices.NoticeRepository

class GetNoticeSetting(
    private val noticeRepo: NoticeRepository
) {

    suspend fun execute(): Result<List<NoticeSetting>> {
        val settings = noticeRepo.getSetting()
        return if (settings.isSuccess) {
            kotlin.runCatching {
                // runCatching turns an exception raised while mapping into a failed Result.
                settings.getOrThrow().map { DTONoticeSetting(it) }
            }
        } else {
            // A failed Result always carries an exception, so the non-null assertion holds and the
            // original error is forwarded.
            Result.failure(settings.exceptionOrNull()!!)
        }
    }
}
