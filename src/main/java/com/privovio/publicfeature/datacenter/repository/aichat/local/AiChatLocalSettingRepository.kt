package com.privovio.publicfeature.datacenter.repository.aichat.local

import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatRoomType
import com.privovio.publicfeature.datacenter.repository.aichat.local.data.RepoAiChatHoldingsSuggestionsStatus
import com.privovio.publicfeature.datacenter.repository.aichat.local.data.RepoAiChatLocalSetting

/**
 * AI 對話聊天室的本地設定儲存庫。
 *
 * 以 [RepoAiChatRoomType] 為 key 獨立儲存每個聊天室類型的設定。
 *
 * 另外管理持股建議的狀態，以會員 ID 為 key 分別儲存。
 */
interface AiChatLocalSettingRepository {

    /**
     * 取得指定聊天室類型的本地設定。
     *
     * @param roomType 聊天室類型
     * @return 該類型的 [RepoAiChatLocalSetting]；若從未儲存過則回傳預設設定
     */
    suspend fun getLocalSetting(roomType: RepoAiChatRoomType): RepoAiChatLocalSetting

    /**
     * 儲存指定聊天室類型的本地設定。
     *
     * @param roomType 聊天室類型
     * @param setting  要儲存的設定
     */
    suspend fun updateLocalSetting(roomType: RepoAiChatRoomType, setting: RepoAiChatLocalSetting)

    /**
     * 取得指定會員的持股建議狀態。
     *
     * @param memberId 會員 ID
     * @return 該會員的 [RepoAiChatHoldingsSuggestionsStatus]；若從未儲存過則回傳 DEFAULT
     */
    suspend fun getHoldingsSuggestionsStatus(memberId: String): Result<RepoAiChatHoldingsSuggestionsStatus>

    /**
     * 儲存指定會員的持股建議狀態。
     *
     * @param memberId 會員 ID
     * @param status   要儲存的狀態
     */
    suspend fun updateHoldingsSuggestionsStatus(
        memberId: String,
        status: RepoAiChatHoldingsSuggestionsStatus
    ): Result<Unit>
}
