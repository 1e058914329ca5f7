/*
 * Decides whether an AI chat room should show its important-info update, combining a time check
 * with a room-specific visibility flag. Reads the room's last read time from local settings, tests
 * whether a daily 06:00 boundary has passed since then, and ANDs that with the flag from the
 * custom-group or inventory use case. Runs on the compute dispatcher and returns any thrown
 * failure as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.aichat.local

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.local.AiChatLocalSettingRepository
import com.privovio.publicfeature.domain.model.aichat.AiChatRoomType
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.materialinfo.GetIsShowCustomGroupStockGuruMaterialInfoUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.importantinfo.GetIsShowInventoryStockGuruImportantInfoUseCase
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * AI小編空降重要資訊更新狀態
 *
 * @param aiChatLocalSettingRepository AI小編聊天室資料源
 */
class GetAiChatMaterialInfoStatusUseCase(
    private val aiChatLocalSettingRepository: AiChatLocalSettingRepository,
    private val getIsShowInventoryStockGuruImportantInfoUseCase: GetIsShowInventoryStockGuruImportantInfoUseCase,
    private val getIsShowCustomGroupStockGuruMaterialInfoUseCase: GetIsShowCustomGroupStockGuruMaterialInfoUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow on either flag use case rethrows here, so its failure becomes this call's
            // failure.
            runCatching {
                val roomType = with(AiChatRoomType) { request.roomType.toRepoRoomType() }

                val localSetting = aiChatLocalSettingRepository.getLocalSetting(roomType)
                val lastReadMaterialInfoTime = localSetting.materialInfoReadTime
                val timeNow = request.currentTime

                // A read time of 0 counts as never read and passes the time check; otherwise now
                // must be after the last read and overUpdateTime must be true, since && binds
                // tighter than ||.
                val lastReadMaterialInfoCalendar =
                    lastReadMaterialInfoTime.taiwanTime

                // 空降重要資訊 => 這裡是檢查是否應該有顯示
                val isUpdateTime =
                    lastReadMaterialInfoTime == 0L ||
                            timeNow.timeInMillis > lastReadMaterialInfoTime &&
                            overUpdateTime(
                                currentTime = timeNow,
                                lastReadTime = lastReadMaterialInfoCalendar
                            )

                // Every room type other than CustomGroup takes its flag from the inventory use
                // case.
                val shouldShow = if (request.roomType == AiChatRoomType.CustomGroup) {
                    getIsShowCustomGroupStockGuruMaterialInfoUseCase().getOrThrow().isShowImportantInfo
                } else {
                    getIsShowInventoryStockGuruImportantInfoUseCase().getOrThrow().isShowImportantInfo
                }.let {
                    isUpdateTime && it
                }

                Response(shouldShow = shouldShow)

            }
        }

    /**
     * Example: now 10:00, last read 05:30 same day, so the target is 06:00 and the result is true.
     * Now 05:00 gives false even if the last read was yesterday, because the target is later
     * today.
     */
    private fun overUpdateTime(
        currentTime: Calendar,
        lastReadTime: Calendar,
    ): Boolean {
        // 一天中的 06:00 的時間
        val targetTime = currentTime.clone() as Calendar
        // The clone keeps the current date and time zone, so the boundary is 06:00 of that
        // calendar day.
        targetTime.set(Calendar.HOUR_OF_DAY, 6)
        targetTime.set(Calendar.MINUTE, 0)
        targetTime.set(Calendar.SECOND, 0)
        targetTime.set(Calendar.MILLISECOND, 0)

        // 更新時間已過 && 上次讀取時間在更新時間之前 => 有更新
        return currentTime.timeInMillis > targetTime.timeInMillis &&
                lastReadTime.timeInMillis < targetTime.timeInMillis
    }

    /**
     * @param currentTime 當前時間
     */
    data class Request(
        val roomType: AiChatRoomType,
        val currentTime: Calendar = getTaiwanTime()
    )

    data class Response(
        val shouldShow: Boolean
    )
}
