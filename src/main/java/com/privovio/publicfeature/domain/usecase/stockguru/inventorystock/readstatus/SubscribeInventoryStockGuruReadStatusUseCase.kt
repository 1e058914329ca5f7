/*
 * Works out and streams the user's inventory stock Guru read status. When collected, it first
 * gathers the member id, last read time, first-time guide flags and important-info flag, each with
 * a fallback if its lookup fails. It writes one computed status to the repository, then switches
 * to the repository's live status stream for that member. Each repository value is mapped to a
 * use-case status and wrapped in a Response, and any failure ends the stream with a single None
 * response.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.readstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.readstatus.InventoryStockGuruReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.data.InventoryStockGuruFirstTimeReadInfo
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.firsttimeread.GetInventoryStockGuruFirstTimeReadUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.importantinfo.GetIsShowInventoryStockGuruImportantInfoUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.readtime.GetInventoryStockGuruReadTimeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.readstatus.data.InventoryStockGuruReadStatus
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

import java.util.Calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * 訂閱庫存Guru的已讀狀態
 */
class SubscribeInventoryStockGuruReadStatusUseCase(
    private val inventoryStockGuruReadStatusRepository: InventoryStockGuruReadStatusRepository,
    private val getInventoryStockGuruReadTimeUseCase: GetInventoryStockGuruReadTimeUseCase,
    private val getIsShowInventoryStockGuruImportantInfoUseCase: GetIsShowInventoryStockGuruImportantInfoUseCase,
    private val getInventoryStockGuruFirstTimeReadUseCase: GetInventoryStockGuruFirstTimeReadUseCase,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Wraps the status emitted to collectors so the stream has one fixed element type.
     */
    data class Response(
        val readStatus: InventoryStockGuruReadStatus
    )

    /**
     * Each collection repeats the lookups and the initial status write, so every new collector can
     * rewrite the stored status.
     */
    operator fun invoke(): Flow<Response> {
        return flow {
            // If user info cannot be read, the member id becomes empty. The initial write is then
            // skipped, but the subscription still runs with the empty id.
            val memberId = userRepository.getUserInformation().getOrNull()?.memberId ?: ""
            // A failed read-time lookup yields -1, which the negative check in
            // updateReadStatusWhenInitial treats as "no valid read time" and skips the write.
            val lastReadTime = getInventoryStockGuruReadTimeUseCase
                .invoke()
                .getOrNull()
                ?.readTime
                ?: -1L
            val lastReadCalendar = Calendar.getInstance().apply {
                timeInMillis = lastReadTime
            }
            // A failed lookup falls back to the default-constructed info object rather than
            // failing the stream.
            val inventoryStockGuruFirstTimeReadInfo =
                getInventoryStockGuruFirstTimeReadUseCase
                    .invoke()
                    .getOrNull()
                    ?.firstTimeReadInfo
                    ?: InventoryStockGuruFirstTimeReadInfo()
            // When the flag cannot be read, it defaults to showing important info.
            val isShowImportantInfo = getIsShowInventoryStockGuruImportantInfoUseCase
                .invoke()
                .getOrNull()
                ?.isShowImportantInfo
                ?: true

            // The write must finish before the member id is emitted, so the subscription starts
            // after the stored status is updated. If the write throws, the stream goes straight to
            // the catch below.
            updateReadStatusWhenInitial(
                memberId = memberId,
                lastReadTime = lastReadCalendar,
                firstTimeReadInfo = inventoryStockGuruFirstTimeReadInfo,
                isShowImportantInfo = isShowImportantInfo
            )
            // Only one id is emitted, so transformLatest runs once here. Any later emission would
            // cancel the previous subscription.
            emit(memberId)
        }.transformLatest { memberId: String ->
            emitAll(
                inventoryStockGuruReadStatusRepository
                    .subscribeInventoryStockGuruReadStatus(memberId)
            )
        }
            .map { repoStatus ->
                val status = with(InventoryStockGuruReadStatus) { repoStatus.toUseCaseStatus() }
                // The status was converted with InventoryStockGuruReadStatus's own mapping just
                // above, so this Response holds the use-case form.
                Response(
                    readStatus = status
                )
            }
            .flowOn(dispatcherProvider.compute())
            .catch {
                // The catch sits after flowOn, so it handles failures from the lookups, the write,
                // the subscription and the mapping. The stream then completes after emitting None.
                emit(
                    Response(
                        readStatus = InventoryStockGuruReadStatus.None
                    )
                )
            }
    }

    /**
     * 當初始化時更新已讀狀態（會員編號為空或讀取時間無效時不更新）
     * 1. 初次體驗 -> 優先級最高
     * 2. 現在已過今天早上六點，且上次讀取時間早於今天早上六點的話，為尚未閱讀狀態
     * 3. 其他的情況則視為已讀狀態
     */
    private suspend fun updateReadStatusWhenInitial(
        memberId: String,
        lastReadTime: Calendar,
        firstTimeReadInfo: InventoryStockGuruFirstTimeReadInfo,
        isShowImportantInfo: Boolean
    ) {
        // The write needs both a member and a real read time. A time of -1 or any other negative
        // value skips it.
        if (memberId.isEmpty() || lastReadTime.timeInMillis < 0) {
            return
        }
        val taiwanTime = getTaiwanTime()
        val status: InventoryStockGuruReadStatus = when {
            // The order of these branches sets priority: the holdings guide wins when several
            // first-time flags are set.
            firstTimeReadInfo.isShowHoldingsSuggestionGuide ->
            // 庫存XX会員 Guru持股建議 導覽
                InventoryStockGuruReadStatus.FirstTimeRead.ShowHoldingsSuggestionGuide

            firstTimeReadInfo.isShowFocalPointGuide ->
                // 庫存XX会員 焦點 導覽
                InventoryStockGuruReadStatus.FirstTimeRead.ShowFocalPointGuide

            // A plain first-time read leads to the same focal point guide as the explicit flag.
            firstTimeReadInfo.isFirstTimeRead ->
                // 庫存XX会員 焦點 導覽
                InventoryStockGuruReadStatus.FirstTimeRead.ShowFocalPointGuide

            // For example, with a last read yesterday at 22:00 and now at 07:00 today, now is
            // after both the last read and the 06:00 cutoff, while the last read is before the
            // cutoff, so the status is UnreadToday. At 05:00 the cutoff check fails and the status
            // is HasReadToday.
            taiwanTime.timeInMillis > lastReadTime.timeInMillis
                    && overUpdateTime(
                target = taiwanTime,
                lastReadTime = lastReadTime
            ) -> InventoryStockGuruReadStatus.UnreadToday(
                isShowImportantInfo = isShowImportantInfo
            )

            else -> InventoryStockGuruReadStatus.HasReadToday
        }
        // The domain status is converted to the repository's form before storing.
        val repoStatus = with(InventoryStockGuruReadStatus) { status.toRepoStatus() }
        // getOrThrow turns a failed update into an exception, which ends the flow through the
        // catch in invoke.
        inventoryStockGuruReadStatusRepository.updateInventoryStockGuruReadStatus(
            memberId = memberId,
            status = repoStatus
        ).getOrThrow()
    }

    /**
     * 需要計算的時間已過今天早上六點，且上次讀取時間早於今天早上六點
     *
     * @param target 需要計算的時間
     * @param lastReadTime 使用者上次讀取的時間
     */
    private fun overUpdateTime(
        target: Calendar,
        lastReadTime: Calendar
    ): Boolean {
        // A fresh Calendar from getTaiwanTime is moved to today's 06:00, so the caller's target
        // Calendar is not changed.
        val taiwanTime = getTaiwanTime()
        taiwanTime.apply {
            set(Calendar.HOUR_OF_DAY, 6)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Both conditions are strict, so a time exactly at 06:00:00.000 on either side does not
        // count as crossing the cutoff.
        return target.timeInMillis > taiwanTime.timeInMillis &&
                lastReadTime.timeInMillis < taiwanTime.timeInMillis
    }
}
