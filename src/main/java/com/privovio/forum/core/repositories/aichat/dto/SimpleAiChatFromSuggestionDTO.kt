package com.privovio.forum.core.repositories.aichat.dto

/**
 * [AiChatFromSuggestionDTO] 的簡單實作，接受 primitive 輸入，無後端依賴。
 *
 * @property selectedId 選擇的建議問題 ID
 * @property allIds 所有建議問題 ID 清單
 */
class SimpleAiChatFromSuggestionDTO(
    private val selectedId: String,
    private val allIds: List<String>
) : AiChatFromSuggestionDTO {

    override fun selectedId(): String = selectedId

    /**
     * Returns the list that was passed in, not a copy, so later changes to a mutable source show
     * through.
     */
    override fun allIds(): List<String> = allIds
}
