/*
 * Decides what the marquee banner shows: a CMReach Marquee placement first, then the Remote Config
 * announcement, then nothing. invoke runs on the compute dispatcher and wraps what it throws in a
 * Result passed through rethrowIfCancelled. It returns the placement's decision trace along with
 * the display, whichever source wins.
 */
package com.privovio.publicfeature.feature.cmreach.domain.usecase

import android.content.Context
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.appstate.AppStateRepository
import com.privovio.publicfeature.datacenter.repository.appstate.isUnderReview
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachRuleBundleRepository
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachContent
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachDecisionTrace
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachMarqueeContent
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachMarqueeContent.Companion.toMarqueeContent
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachMarqueeTracking
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachPlacement
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachPlacementOutcome
import com.privovio.publicfeature.feature.cmreach.domain.data.MarqueeDirection
import com.privovio.publicfeature.feature.cmreach.domain.data.MarqueeDisplay
import com.privovio.publicfeature.feature.cmreach.domain.data.MarqueeSpeed
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext

/**
 * 決定跑馬燈要顯示什麼：CmReach 的 Marquee placement 有結果時用它，
 * 否則退回 Remote Config 的跑馬燈公告（審核中不顯示），都沒有則 [MarqueeDisplay.None]。
 */
internal class ResolveMarqueeDisplayUseCase(
    private val context: Context,
    private val syncCmReachRuleBundleUseCase: SyncCmReachRuleBundleUseCase,
    private val resolveCmReachPlacementUseCase: ResolveCmReachPlacementUseCase,
    private val cmReachRuleBundleRepository: CmReachRuleBundleRepository,
    private val appStateRepository: AppStateRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * @property cmReachDecisionTrace the Marquee placement's trace; null when it could not be resolved.
     */
    data class Response(
        val display: MarqueeDisplay,
        val cmReachDecisionTrace: CmReachDecisionTrace?,
    )

    /**
     * A failed placement lookup or Remote Config read becomes null through getOrNull and falls
     * through. The Result fails only when something else throws, such as isUnderReview.
     */
    suspend operator fun invoke(
        triggerContext: ResolveCmReachPlacementUseCase.TriggerContext,
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val resolved = resolveCmReachPlacementUseCase(
                ResolveCmReachPlacementUseCase.Request(CmReachPlacement.Marquee, triggerContext)
            ).getOrNull()
            // Any outcome other than Show, or a Show whose content is not Marquee, leaves these
            // null and sends the call to the Remote Config fallback.
            val outcome = resolved?.outcome as? CmReachPlacementOutcome.Show
            val content = outcome?.content as? CmReachContent.Marquee
            if (outcome != null && content != null) {
                // Tracking joins ids from three sources: the outcome's campaign, the Marquee
                // content and the decision trace's request.
                val tracking = CmReachMarqueeTracking(
                    campaignId = outcome.campaignId,
                    contentId = content.id,
                    requestId = resolved.decisionTrace.requestId,
                    isScheduledCampaign = outcome.isScheduledCampaign,
                )
                // Returns from the runCatching lambda only, so the review check and the Remote
                // Config read are skipped when CMReach has content.
                return@runCatching Response(MarqueeDisplay.CmReach(content.toMarqueeContent(), tracking), resolved.decisionTrace)
            }
            // Under review the Remote Config marquee is not read, so display ends as None unless
            // the placement above returned first.
            val remoteConfig = if (appStateRepository.isUnderReview()) {
                null
            } else {
                cmReachRuleBundleRepository.getRemoteConfigMarquee().getOrNull()
            }
            val display = remoteConfig?.let {
                // Remote Config supplies text, links and colors only, so speed and direction are
                // fixed at Normal and Left.
                MarqueeDisplay.RemoteConfig(
                    CmReachMarqueeContent(
                        text = it.text,
                        clickUrl = it.clickUrl,
                        iconUrl = it.iconUrl,
                        textColor = it.textColor,
                        backgroundColor = it.backgroundColor,
                        speed = MarqueeSpeed.Normal,
                        direction = MarqueeDirection.Left,
                    )
                )
            } ?: MarqueeDisplay.None
            // resolved is non-null when the placement resolved with a non-Show outcome, so its
            // trace is still reported. It is null only when the lookup failed.
            Response(display, resolved?.decisionTrace)
        }.rethrowIfCancelled()
    }
}
