package com.privovio.publicfeature.feature.aichat.model.question

import com.privovio.publicfeature.domain.model.aichat.AiChatQuickInsightQuestion
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion.QuickInsight.Companion.toUiKey
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion.QuickInsight.Companion.toUiType

/**
 * Subclasses override both properties so each data class's equals, hashCode and copy include them.
 */
sealed class AiChatQuestion(
    open val displayQuestion: String,
    open val serviceQuestion: String
) {

    /**
     * app 自生的問題
     *
     * @property displayQuestion 需要顯示在 chat room 中的問題文字
     * @property serviceQuestion 要顯示於 chat room 中對應的答案，會隱藏於 chat room 中
     */
    data class AgentGenerated(
        override val displayQuestion: String = "",
        override val serviceQuestion: String = ""
    ) : AiChatQuestion(
        displayQuestion,
        serviceQuestion
    )

    /**
     * 由後端活動表定取得的問題
     *
     * @property displayQuestion 需要顯示在 chat room 中的問題文字
     * @property serviceQuestion 要顯示於 chat room 中對應的答案，會隱藏於 chat room 中
     * @property questionKey 此問題的 id key
     * @property nodeType 此問題的 node 類型
     * @property extensionIds  此問題所包含的延伸 ids
     * @property extensionKeys 此問題所包含的延伸引導問題 keys
     * @property hasRead 用來記錄此問題是否已顯示過或點過於 chat room
     */
    data class QuickInsight(
        override val displayQuestion: String = "",
        override val serviceQuestion: String = "",
        val questionKey: QuestionKey,
        val nodeType: NodeType,
        val extensionIds: List<Int>,
        val extensionKeys: List<QuestionKey>,
        val hasRead: Boolean
    ) : AiChatQuestion(
        displayQuestion,
        serviceQuestion
    ) {

        /**
         * 引導問題的 key id
         *
         * @property parentKey 此 id 所屬的 parent key
         * @property id 此引導問題的 id
         */
        data class QuestionKey(
            val parentKey: QuestionKey?,
            val id: Int
        )

        /**
         * 引導問題的 node type
         */
        sealed class NodeType {

            data object Head : NodeType()

            data object Node : NodeType()
        }

        companion object {

            /**
             * Exhaustive when, so a new domain node type must be mapped here before this compiles.
             */
            internal fun AiChatQuickInsightQuestion.NodeType.toUiType(): NodeType {
                return when (this) {
                    AiChatQuickInsightQuestion.NodeType.Head ->
                        NodeType.Head

                    AiChatQuickInsightQuestion.NodeType.Node ->
                        NodeType.Node
                }
            }

            /**
             * Recursive: converts the whole parentKey chain and stops at a key whose parentKey is
             * null. A key with two ancestors yields three nested QuestionKey objects.
             */
            internal fun AiChatQuickInsightQuestion.QuestionKey.toUiKey(): QuestionKey {
                return QuestionKey(
                    parentKey = parentKey?.toUiKey(),
                    id = id
                )
            }
        }
    }

    companion object {

        /**
         * hasRead is always false here, so every converted question starts unread whatever its
         * source.
         */
        internal fun AiChatQuickInsightQuestion.toUiQuestion(): QuickInsight {
            return QuickInsight(
                displayQuestion = displayQuestion,
                serviceQuestion = serviceQuestion,
                questionKey = questionKey.toUiKey(),
                nodeType = nodeType.toUiType(),
                extensionIds = extensionIds,
                extensionKeys = extensionKeys.map {
                    // Each extension key keeps its full parent chain, the same as questionKey.
                    it.toUiKey()
                },
                hasRead = false
            )
        }
    }
}
