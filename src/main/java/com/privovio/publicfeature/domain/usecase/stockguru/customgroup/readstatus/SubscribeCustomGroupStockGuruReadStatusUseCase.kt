/*
 * Streams the Stock Guru read status of the signed-in member. Each time the member id changes, it
 * reads the locally stored read time and the guide and info flags, works out a starting status and
 * writes it to the repository. It then relays that member's status from the repository, wrapped in
 * Response. Because transformLatest is used, a new member id cancels the previous member's
 * subscription, and all of this work runs on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.customgroup.readstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.readstatus.CustomGroupStockGuruReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.firsttimeread.GetCustomGroupStockGuruFirstTimeReadUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.focalpointguide.GetIsShowCustomGroupStockGuruFocalPointGuideUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.materialinfo.GetIsShowCustomGroupStockGuruMaterialInfoUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.readtime.GetCustomGroupStockGuruReadTimeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.readstatus.data.CustomGroupStockGuruReadStatus
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * 訂閱 [CustomGroupStockGuruReadStatus]
 * @property getCustomGroupStockGuruReadTimeUseCase 用來取得該user閱讀的時間
 * @property getCustomGroupStockGuruFirstTimeReadUseCase 用來取得該user是否第一次閱讀
 * @param getIsShowCustomGroupStockGuruMaterialInfoUseCase 用來判斷是否顯示重要資訊
 */
class SubscribeCustomGroupStockGuruReadStatusUseCase(
    private val customGroupStockGuruReadStatusRepository: CustomGroupStockGuruReadStatusRepository,
    private val getCustomGroupStockGuruReadTimeUseCase: GetCustomGroupStockGuruReadTimeUseCase,
    private val getIsShowCustomGroupStockGuruMaterialInfoUseCase: GetIsShowCustomGroupStockGuruMaterialInfoUseCase,
    private val getCustomGroupStockGuruFirstTimeReadUseCase: GetCustomGroupStockGuruFirstTimeReadUseCase,
    private val getIsShowCustomGroupStockGuruFocalPointGuideUseCase: GetIsShowCustomGroupStockGuruFocalPointGuideUseCase,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * Emits nothing until user information is non-null. It emits again whenever the repository
     * pushes a new status for the current member.
     */
    operator fun invoke(): Flow<Response> {
        return userRepository.userInformationFlow.filterNotNull()
            .map {
                // Only the member id is kept, so the distinctUntilChanged below restarts the
                // pipeline only when the member changes, not on other profile updates.
                it.memberId
            }
            .distinctUntilChanged()
            .transformLatest { memberId ->
                val lastReadTime = Calendar
                    .getInstance()
                    .apply {
                        // A failed or empty read time becomes -1. That negative value makes
                        // updateReadStatusWhenInitial return without writing anything.
                        timeInMillis = getCustomGroupStockGuruReadTimeUseCase()
                            .getOrNull()
                            ?.readTime
                            ?: -1
                    }

                // If the lookup fails, the member counts as a first-time reader, which leads to
                // FirstTimeRead.ShowFocalPointGuide.
                val isFirstTimeRead =
                    getCustomGroupStockGuruFirstTimeReadUseCase
                        .invoke()
                        .getOrNull()
                        ?.firstTimeRead
                        ?: true

                // Defaults to true when the lookup fails, so UnreadToday carries the
                // important-info flag in that case.
                val isShowMInfo =
                    getIsShowCustomGroupStockGuruMaterialInfoUseCase
                        .invoke()
                        .getOrNull()
                        ?.isShowImportantInfo
                        ?: true

                // Defaults to false, so a failed lookup alone never forces the focal point guide.
                val isShowFocal =
                    getIsShowCustomGroupStockGuruFocalPointGuideUseCase
                        .invoke()
                        .getOrNull()
                        ?.isShowFocalPointGuide
                        ?: false

                // This suspends until the write finishes, so the status is stored before the
                // subscription below begins.
                updateReadStatusWhenInitial(
                    memberId,
                    lastReadTime,
                    isFirstTimeRead,
                    isShowMInfo,
                    isShowFocal
                )

                // Runs until the collector cancels or a new member id arrives, which cancels it
                // through transformLatest.
                emitAll(
                    customGroupStockGuruReadStatusRepository
                        .subscribeCustomGroupStockGuruReadStatus(
                            memberId
                        )
                        .map { repoStatus ->
                            Response(
                                readStatus = with(CustomGroupStockGuruReadStatus) {
                                    // toUseCaseStatus is reached through the
                                    // CustomGroupStockGuruReadStatus companion scope opened by
                                    // with.
                                    repoStatus.toUseCaseStatus()
                                }
                            )
                        }
                )
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * 設定對應的 [CustomGroupStockGuruReadStatus] 值
     *
     * step1.首次高手
     * step2.當日已讀
     * step3.當日未讀
     */
    private suspend fun updateReadStatusWhenInitial(
        memberId: String,
        lastReadTime: Calendar,
        isFirstTimeRead: Boolean,
        isShowImportantInfo: Boolean,
        isShowFocalPointGuide: Boolean,
    ) {
        // When the member id is empty or no read time is stored, nothing is written, and the
        // repository keeps its existing value.
        if (memberId.isEmpty() || lastReadTime.timeInMillis < 0) {
            return
        }

        // internal status
        val targetStatus =
            run<CustomGroupStockGuruReadStatus> {
                val currentTaiwanTime = getTaiwanTime()

                // Either flag takes priority over every date check.
                if (isFirstTimeRead || isShowFocalPointGuide) {
                    return@run CustomGroupStockGuruReadStatus.FirstTimeRead.ShowFocalPointGuide
                }

                // 當前時間比已讀時間還晚且已過當日 06:00 視為當日未讀
                if (currentTaiwanTime.timeInMillis > lastReadTime.timeInMillis
                    && overUpdateTime(currentTaiwanTime, lastReadTime)
                ) {
                    // Example: last read yesterday at 22:00 and now 07:00 today, so now is later
                    // and overUpdateTime is true, giving UnreadToday. If the last read was at
                    // 06:30 today, the result is HasReadToday.
                    return@run CustomGroupStockGuruReadStatus.UnreadToday(
                        isShowImportantInfo
                    )
                }

                // Also reached when the current time is not later than the stored read time.
                return@run CustomGroupStockGuruReadStatus.HasReadToday
            }

        // Stores the result in repository form, keyed by member id.
        customGroupStockGuruReadStatusRepository.updateCustomGroupStockGuruReadStatus(
            memberId,
            with(CustomGroupStockGuruReadStatus) { targetStatus.toRepoStatus() }
        )
    }

    /**
     * 判斷目標時間已過當日 6:00 且上一次已讀時間早於當日 6:00
     */
    private fun overUpdateTime(targetTime: Calendar, lastReadTime: Calendar): Boolean {
        // The threshold is 06:00 on the date of a fresh getTaiwanTime() call. At 05:00, that
        // threshold is still ahead, so the result is false and a read from yesterday stays
        // HasReadToday until 06:00.
        val sixAmTime = getTaiwanTime().apply {
            set(Calendar.HOUR_OF_DAY, 6)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // Both conditions must hold: the target time is past the threshold and the last read is
        // before it.
        return targetTime.timeInMillis > sixAmTime &&
                lastReadTime.timeInMillis < sixAmTime
    }

    /**
     * Wraps the mapped status for each emission of invoke.
     */
    data class Response(val readStatus: CustomGroupStockGuruReadStatus)

}
