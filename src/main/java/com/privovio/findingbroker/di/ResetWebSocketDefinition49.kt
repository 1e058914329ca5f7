package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ResetWebSocketUseCase

/**
 * WebSocket 重置定義
 *
 * 此物件定義了 WebSocket 重置的邏輯，
 * 透過 ResetWebSocketUseCase 重置儲存庫的 WebSocket。
 *
 * ## 功能說明
 * - 重置 WebSocket 連接
 * - 支援空值安全處理
 */
internal object ResetWebSocketDefinition49 : Function1<AdditionalInformationRepository?, Unit> {
    /**
     * 執行 WebSocket 重置
     *
     * @param repository 額外資訊儲存庫（可為空）
     */
    override fun invoke(repository: AdditionalInformationRepository?) {
        // A null repository is skipped, so no use case is built. Otherwise a new
        // ResetWebSocketUseCase wraps it for this call only.
        repository?.let { ResetWebSocketUseCase(it).invoke() }
    }
}
