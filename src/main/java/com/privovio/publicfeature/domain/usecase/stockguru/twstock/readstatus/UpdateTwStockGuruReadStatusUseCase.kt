/*
 * Marks a stock's guru content as read for the current member, on the compute dispatcher. It first
 * loads the member's information, then writes the current Taiwan-time timestamp as that member's
 * read time for the stock in local storage, and finally sets the stock's read status to Old. These
 * steps run in that order, and each result is unwrapped with getOrThrow, so a failure stops the
 * remaining steps.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.twstock.readstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.local.TwStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.local.data.RepoUserStockGuruReadTime
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.readstatus.TwStockGuruReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.readstatus.data.RepoTwStockGuruReadStatus
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import kotlinx.coroutines.withContext

/**
 * 更新股神讀取狀況
 * @property twStockGuruLocalStorageRepository 股神讀取狀況的本地端資料庫
 * @property twStockGuruReadStatusRepository 股神讀取狀態
 * @property userRepository 取得會員資訊
 * @property dispatcherProvider Coroutine dispatcher調度器
 */
class UpdateTwStockGuruReadStatusUseCase(
    private val twStockGuruLocalStorageRepository: TwStockGuruLocalStorageRepository,
    private val twStockGuruReadStatusRepository: TwStockGuruReadStatusRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 更新股神讀取時間
     * @param stockId 股票代號
     */
    suspend operator fun invoke(stockId: String): Result<Unit> = withContext(dispatcherProvider.compute()) {
        // runCatching turns the first thrown failure into the returned Result; if only the status
        // update fails, the local read time has already been written and is not rolled back.
        runCatching {
            // When member information cannot be loaded, neither the read time nor the read status
            // is written.
            val userInformation = userRepository.getUserInformation().getOrThrow()
            // The same memberId keys both the local read time and the read status, so both records
            // belong to one member.
            val memberId = userInformation.memberId
            /** 將本地端的讀取時間做一次更新 */
            twStockGuruLocalStorageRepository.updateReadTime(
                RepoUserStockGuruReadTime(
                    memberId,
                    stockId,
                    taiwanTime.timeInMillis
                )
            ).getOrThrow()
            /**
             * 將讀取狀態更新為已讀，更新失敗時回傳失敗結果
             */
            twStockGuruReadStatusRepository.updateReadStatus(
                memberId = memberId,
                stockId = stockId,
                status = RepoTwStockGuruReadStatus.Old
            ).getOrThrow()
        }
    }

}
