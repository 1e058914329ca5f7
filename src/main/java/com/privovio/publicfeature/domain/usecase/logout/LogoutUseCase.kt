/*
 * Clears the locally held state of a logged-out user, in this order: user information, campaign
 * popup status, marketing video data and the forum session.
 */
package com.privovio.publicfeature.domain.usecase.logout

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.campaign.CampaignPopupStatusRepository
import com.privovio.publicfeature.datacenter.repository.forum.ForumSessionRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.marketingvideo.ClearMarketingVideoUseCase
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider and can be replaced through the
 * constructor.
 */
class LogoutUseCase(
    private val userRepository: UserRepository,
    private val campaignPopupStatusRepository: CampaignPopupStatusRepository,
    private val clearMarketingVideoUseCase: ClearMarketingVideoUseCase,
    private val forumSessionRepository: ForumSessionRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * The four steps run one after another on the compute dispatcher; if one throws, the later
     * steps are skipped and the exception reaches the caller.
     */
    suspend operator fun invoke() = withContext(dispatcherProvider.compute()) {
        userRepository.clearUserInformation()
        campaignPopupStatusRepository.clear()
        clearMarketingVideoUseCase()
        forumSessionRepository.reset()
    }
}
