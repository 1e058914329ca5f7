/*
 * Reports whether the phone-binding hint for a member was last recorded today, working on the
 * compute dispatcher. It reads the timestamp that the mark use case stores, treats non-positive
 * values as never shown, and otherwise checks that instant's day.
 */
package com.privovio.publicfeature.domain.usecase.forum

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.forum.ForumPostHintRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.isToday
import kotlinx.coroutines.withContext

/**
 * 判斷今天是否已顯示過論壇手機綁定提示（[DispatcherProvider.compute]）。
 *
 * 今天尚未顯示過 → false；從未顯示過 → false
 */
class IsForumPhoneBindingHintShownTodayUseCase(
    private val forumPostHintRepository: ForumPostHintRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(memberId: String): Boolean {
        return withContext(dispatcherProvider.compute()) {
            val lastShownTime = forumPostHintRepository.getPhoneBindingHintLastShownTime(memberId)
            // Any value ≤ 0, such as 0L, returns false before any calendar is built.
            if (lastShownTime <= 0L) return@withContext false

            // The stored millis are wrapped in a Taiwan-time calendar, so the day check uses that
            // zone.
            val lastShownCalendar = getTaiwanTime(lastShownTime)
            lastShownCalendar.isToday()
        }
    }
}
