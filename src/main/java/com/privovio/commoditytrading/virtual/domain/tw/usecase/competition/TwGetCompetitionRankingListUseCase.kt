/*
 * Loads the ranking list for one competition group and adds each entrant's nickname and profile
 * image from member profiles, running on the compute dispatcher. The result succeeds or fails on
 * the ranking fetch alone, because any exception thrown inside becomes a failed Result. The
 * profile lookup only enriches entries, matched by memberId, and keeps the list order.
 */
package com.privovio.commoditytrading.virtual.domain.tw.usecase.competition

import com.privovio.commoditytrading.virtual.domain.common.repository.cmoney.member.CMoneyMemberRepository
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionAccountRatio
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwOrderBy
import com.privovio.commoditytrading.virtual.domain.tw.repository.competition.TwCompetitionRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.competition.rankinglist.TwGetCompetitionRankingListRepoRequest
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

class TwGetCompetitionRankingListUseCase(
    private val competitionRepository: TwCompetitionRepository,
    private val cmoneyMemberRepository: CMoneyMemberRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * An empty orderByList is passed through to the repository request unchanged.
     */
    data class Request(
        val groupId: Long,
        val orderByList: List<TwOrderBy> = emptyList(),
    )

    /**
     * 取得比賽排行榜，並補齊每位參賽者的暱稱與大頭貼。
     *
     * 透過 [CMoneyMemberRepository.getProfileByIds] 回填顯示資訊。
     * 會員資料取得失敗或回傳為空時，仍會回傳原始排行榜結果，不讓補資料失敗影響主流程。
     */
    suspend operator fun invoke(
        request: Request,
    ): Result<List<TwCompetitionAccountRatio>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow rethrows a repository failure, so the surrounding runCatching returns it
            // as the failure.
            val ratios = competitionRepository.getCompetitionAccountRankingList(
                TwGetCompetitionRankingListRepoRequest(
                    groupId = request.groupId,
                    orderByList = request.orderByList,
                ),
            ).getOrThrow()

            // Entries with a null memberId are left out of the lookup and come back unchanged.
            val memberIds = ratios.mapNotNull { it.memberId }
            // With no ids, the profile request is not made at all.
            val memberProfileMap = if (memberIds.isNotEmpty()) {
                cmoneyMemberRepository.getProfileByIds(memberIds)
                    .getOrNull()
                    .orEmpty()
                    .associateBy { it.memberId }
            } else {
                emptyMap()
            }

            ratios.map { ratio ->
                val profile = memberProfileMap[ratio.memberId]
                // For ids [5, null] where only 5 has a profile, the first entry is copied with new
                // fields and the second is returned as it was.
                if (profile != null) {
                    ratio.copy(
                        nickname = profile.nickname,
                        profileImage = profile.profileImage,
                    )
                } else {
                    ratio
                }
            }
        }
    }
}
