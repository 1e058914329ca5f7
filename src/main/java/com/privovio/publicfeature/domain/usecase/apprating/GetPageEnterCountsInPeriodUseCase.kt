/*
 * Sums how often one page was entered within a 14-day window. It maps the domain PageType to the
 * datacenter type, loads every count record for that page, and then filters and sums those records
 * in memory on the IO dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.apprating

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.apprating.AppRatingRepository
import com.privovio.publicfeature.domain.extension.toDatacenterPageType
import com.privovio.publicfeature.domain.usecase.apprating.data.PageType
import com.privovio.publicfeature.utils.android.extension.getDateStartTime
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

/**
 * 取得指定頁面指定期間內的進入次數 UseCase
 *
 * 此 UseCase 會查詢指定頁面在 getDateStartTime 取得的起始時間往前 14 天起算的總進入次數。
 * 將 domain 的 PageType 轉換為 datacenter 的 PageType，呼叫 repository 取得該頁面的進入次數資料，
 * 並在 domain 層計算指定期間內的加總。
 */
class GetPageEnterCountsInPeriodUseCase
(
    private val appRatingRepository: AppRatingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(pageType: PageType): Result<Int> = withContext(dispatcherProvider.io()){
        runCatching {
           val datacenterPageType = pageType.toDatacenterPageType()
            val allCounts = appRatingRepository.getPageEnterCounts(datacenterPageType)

            // 計算指定期間內的加總（getDateStartTime 起始時間往前 14 天起算）
            val calendar = Calendar.getInstance()
            // The cutoff is the getDateStartTime value minus 1,209,600,000 ms (14 days). For
            // example, a start time of 2,000,000,000 gives a cutoff of 790,400,000.
            val fourteenDaysAgo = calendar.getDateStartTime().timeInMillis - TimeUnit.DAYS.toMillis(14)
            // A record stamped exactly at the cutoff is kept. If no records match, sumOf returns
            // 0, which is a success.
            allCounts
                .filter { it.timestamp >= fourteenDaysAgo }
                .sumOf { it.count }
        }
    }
}
