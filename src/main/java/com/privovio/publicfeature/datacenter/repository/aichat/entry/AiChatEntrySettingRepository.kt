package com.privovio.publicfeature.datacenter.repository.aichat.entry

import com.privovio.publicfeature.datacenter.model.remoconfig.data.RepoAiChatEntryIconType

/**
 * AI Chat 入口設定查詢介面。
 */
interface AiChatEntrySettingRepository {
    /**
     * 取得 AI Chat 入口 icon 設定。
     */
    suspend fun getIconType(): Result<RepoAiChatEntryIconType>
}
