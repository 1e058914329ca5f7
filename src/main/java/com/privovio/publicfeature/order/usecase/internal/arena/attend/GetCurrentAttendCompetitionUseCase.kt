/*
 * Finds the competition the current member is taking part in right now. It reads the arena setting
 * first and returns null when that setting is disabled. Otherwise it fetches the member id and
 * that member's attended competitions. It then picks an approved entry in the configured group
 * whose time window contains the current Taipei time.
 */
package com.privovio.publicfeature.order.usecase.internal.arena.attend

import com.privovio.commoditytrading.virtual.domain.common.usecase.cmoney.member.GetMyCMoneyMemberProfileUseCase
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAttendCompetitionInformation
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionRegistrationStatus
import com.privovio.commoditytrading.virtual.domain.tw.usecase.competition.TwGetAttendCompetitionInformationUseCase
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.extension.getTaipeiTime
import com.privovio.publicfeature.order.usecase.internal.arena.setting.GetArenaCompetitionSettingUseCase
import kotlinx.coroutines.withContext

/**
 * 取得目前有參加的比賽
 */
class GetCurrentAttendCompetitionUseCase(
    private val getArenaCompetitionSettingUseCase: GetArenaCompetitionSettingUseCase,
    private val getMyCMoneyMemberProfileUseCase: GetMyCMoneyMemberProfileUseCase,
    private val getAttendCompetitionInformationUseCase: TwGetAttendCompetitionInformationUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Result<TwAttendCompetitionInformation?> = withContext(
        context = dispatcherProvider.compute()
    ) {
        // Each getOrThrow turns a failed lookup into an exception, which runCatching returns as a
        // failed Result.
        runCatching {
            val competitionSetting = getArenaCompetitionSettingUseCase.invoke().getOrThrow()
            // A disabled setting gives success with null and skips both the member and the
            // competition lookups.
            if (competitionSetting.enable.not()) return@runCatching null

            val memberId = getMyCMoneyMemberProfileUseCase.invoke().getOrThrow().memberId
            val attendInformation = getAttendCompetitionInformationUseCase(memberId).getOrThrow()
            // find returns the first qualifying entry in list order, or null when none qualifies.
            attendInformation.find {
                it.groupId == competitionSetting.groupId
                        && it.registrationStatus == TwCompetitionRegistrationStatus.Approved
                        && isInProgress(it)
            }
        }
    }

    /**
     * 比賽是否進行中
     */
    private fun isInProgress(competition: TwAttendCompetitionInformation): Boolean {
        // A missing bound becomes -1. A missing start therefore never blocks a match, but a
        // missing end always does: with end null, now 5000 fails 5000 <= -1.
        val startTime = competition.startTime ?: -1L
        val endTime = competition.endTime ?: -1L
        val now = getTaipeiTime().timeInMillis
        // Both bounds are inclusive, so a competition counts as in progress at its exact start and
        // end milliseconds.
        return startTime <= now
                && now <= endTime
    }
}
