package com.privovio.publicfeature.domain.usecase.aichat.streaming.data

import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoAiChatAttachment

/**
 * AI Chat 領域層的附件模型
 *
 * 表示使用者上傳的附件（圖片）。
 *
 * @see RepoAiChatAttachment
 */
sealed class AiChatAttachment {
    /**
     * 圖片附件
     *
     * @property url 圖片的 URL 位址。
     */
    data class Image(val url: String) : AiChatAttachment()

    companion object {
        /**
         * No else branch, so adding an attachment subtype will not compile until it is mapped
         * here.
         */
        fun AiChatAttachment.toRepoAttachment(): RepoAiChatAttachment = when (this) {
            is Image -> RepoAiChatAttachment.imageUrl(url)
        }
    }
}
