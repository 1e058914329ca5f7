/*
 * Stores the current moment as the time the phone-binding hint was last shown for a member,
 * working on the compute dispatcher. The is-shown-today use case later reads this timestamp, and
 * any positive value counts there as shown.
 */
package com.privovio.publicfeature.domain.usecase.forum

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.forum.ForumPostHintRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.withContext

/**
 * 標記論壇手機綁定提示今天已顯示（[DispatcherProvider.compute]）。
 */
class MarkForumPhoneBindingHintShownUseCase(
    private val forumPostHintRepository: ForumPostHintRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(memberId: String) {
        withContext(dispatcherProvider.compute()) {
            // Calendar timeInMillis is epoch-based, so the Taiwan zone does not change the stored
            // number.
            val currentTime = getTaiwanTime().timeInMillis
            forumPostHintRepository.setPhoneBindingHintLastShownTime(
                memberId,
                currentTime
            )
        }
    }
}
