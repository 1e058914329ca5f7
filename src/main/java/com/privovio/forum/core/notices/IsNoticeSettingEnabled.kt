/*
 * Answers whether one NoticeType is enabled by loading the settings through GetNoticeSetting and
 * taking the enabled flag of the first entry with that type.
 */
package com.privovio.forum.core.notices

import com.privovio.forum.core.notices.entities.NoticeType
import com.privovio.forum.core.repositories.notices.NoticeRepository

class IsNoticeSettingEnabled(
    private val noticeRepo: NoticeRepository
) {

    suspend fun execute(noticeType: NoticeType): Result<Boolean> {
        // A fresh GetNoticeSetting is created on each call and shares this class's repository.
        val setting = GetNoticeSetting(noticeRepo)
        val result = setting.execute()

        return if (result.isSuccess) {
            kotlin.runCatching {
                val settings = result.getOrThrow()

                // A type absent from the settings counts as disabled. For example, with entries
                // only for types A and B, asking about C returns success(false), not a failure.
                val specific = settings.find { noticeType == it.noticeType }
                if (specific == null) {
                    false
                } else {
                    specific.enabled
                }
            }
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }
    }
}
