package com.privovio.publicfeature.domain.usecase.purchasealertv5

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.purchasealertv5.PurchaseAlertV5Repository
import com.privovio.publicfeature.datacenter.repository.purchasealertv5.data.RepoPurchaseAlertV5Setting
import com.privovio.publicfeature.domain.usecase.purchasealertv5.data.PurchaseAlertV5Setting
import kotlinx.coroutines.withContext

/**
 * 比對 setting 中的 events，根據 [eventName] 與 [paramValue] 找出對應 URL。
 *
 * 比對邏輯：
 * 1. 找 `eventName` 相符，且 `paramValue` 為空或相符的第一筆 → 取其 URL
 * 2. 命中但 URL 為空，或完全沒命中 → 退回 [RepoPurchaseAlertV5Setting.defaultUrl]
 * 3. defaultUrl 也為空 → 無 URL
 *
 * @param eventName 要比對的 eventName
 * @param paramValue 要比對的 paramValue
 *
 * @return Result<PurchaseAlertV5Setting?> 取得成功 → 回傳 URL；
 *         無 setting 或無可用 URL → 回傳 Result.success(null)；真正例外才回 Result.failure
 */
class GetPurchaseAlertV5SettingUseCase(
    private val purchaseAlertV5Repository: PurchaseAlertV5Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    suspend operator fun invoke(
        eventName: String,
        paramValue: String,
    ): Result<PurchaseAlertV5Setting?> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // A repository failure is rethrown here so runCatching returns it as Result.failure; a
            // null setting skips URL resolution and yields Result.success(null).
            purchaseAlertV5Repository.getSetting().getOrThrow()
                ?.resolveUrl(eventName, paramValue)
                ?.let(::PurchaseAlertV5Setting)
        }
    }

    private fun RepoPurchaseAlertV5Setting.resolveUrl(
        eventName: String,
        paramValue: String,
    ): String? {
        // Only the first match counts, so event order matters: an entry with an empty paramValue
        // matches any paramValue and hides later, more specific entries.
        val targetItem = events.firstOrNull { item ->
            item.eventName == eventName &&
                (item.paramValue.isEmpty() || item.paramValue == paramValue)
        }
        // Whitespace-only URLs count as missing too, falling back to defaultUrl, then to null.
        return targetItem?.url?.takeIf { it.isNotBlank() }
            ?: defaultUrl.takeIf { it.isNotBlank() }
    }
}
