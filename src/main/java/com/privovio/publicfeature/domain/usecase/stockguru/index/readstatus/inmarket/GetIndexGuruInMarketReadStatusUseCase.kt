/*
 * Works out whether the current member has already seen today's in-market report. On the compute
 * dispatcher it reads the member id, fetches the stored status for that member and maps it to the
 * use-case status. Only an Old status whose read time falls on today stays Old. Any other
 * repository result, including a failed fetch, becomes New.MorningInformation, while a missing
 * member gives None.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.inmarket

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.inmarket.IndexGuruInMarketReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.inmarket.data.RepoIndexGuruInMarketReadStatus
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.inmarket.data.IndexGuruInMarketReadStatus
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.isToday
import kotlinx.coroutines.withContext

/**
 * 取得 股市大神 大盤指數 - 盤中速報 已讀狀態
 */
class GetIndexGuruInMarketReadStatusUseCase(
    private val indexGuruInMarketReadStatusRepository: IndexGuruInMarketReadStatusRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        // Any exception thrown in this block comes back as a failed Result instead of being thrown
        // to the caller.
        return@withContext runCatching {
            // A failed user lookup is handled the same way as a user with no member id.
            val userInfo = userRepository.getUserInformation().getOrNull()
            val memberId = userInfo?.memberId
            if (memberId == null) {
                Response(readStatus = IndexGuruInMarketReadStatus.None)
            } else {
                // If the fetch fails, the status falls back to the repository's None. The mapper
                // turns that into New.MorningInformation, not the use case's None.
                val status =
                    indexGuruInMarketReadStatusRepository.getIndexGuruInMarketReadStatus(memberId)
                        .getOrNull() ?: RepoIndexGuruInMarketReadStatus.None
                Response(
                    readStatus = mapToUseCaseStatus(status)
                )
            }
        }
    }

    private fun mapToUseCaseStatus(apiResult: RepoIndexGuruInMarketReadStatus): IndexGuruInMarketReadStatus {
        return when (apiResult) {
            is RepoIndexGuruInMarketReadStatus.Old -> {
                val readTime = apiResult.readTime
                // readTime is set as epoch milliseconds on the calendar from getTaiwanTime, and
                // that calendar is then checked with isToday.
                val readTimeCalendar = getTaiwanTime().apply {
                    timeInMillis = readTime
                }
                if (readTimeCalendar.isToday()) {
                    IndexGuruInMarketReadStatus.Old
                } else {
                    // For example, an Old status whose read time was yesterday is reported as new
                    // again.
                    IndexGuruInMarketReadStatus.New.MorningInformation
                }
            }

            else -> IndexGuruInMarketReadStatus.New.MorningInformation
        }
    }

    data class Response(val readStatus: IndexGuruInMarketReadStatus)
}
