/*
 * Domain model for a quick-insight chat question, built from a repository record by
 * toUseCaseQuestion. That function maps the record's node type and group one-to-one onto the
 * nested sealed types here and copies its extensionIds, while the caller supplies the key, both
 * question texts and the extension keys. A QuestionKey holds its parent key, so two keys are equal
 * only when their ids and whole parent chains match, and a null parentKey marks a top-level key.
 */
package com.privovio.publicfeature.domain.model.aichat

import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatQuickInsightQuestion

data class AiChatQuickInsightQuestion(
    val questionKey: QuestionKey,
    val displayQuestion: String,
    val serviceQuestion: String,
    val nodeType: NodeType,
    val questionGroup: QuestionGroup,
    val extensionIds: List<Int>,
    val extensionKeys: List<QuestionKey>
) {
    sealed class QuestionGroup {
        data object TwStock : QuestionGroup()
        data object InventoryStock : QuestionGroup()
        data object CustomGroup : QuestionGroup()
    }

    /**
     * 題目唯一鍵，用於階層查詢
     */
    data class QuestionKey(
        val parentKey: QuestionKey?,
        val id: Int
    )

    sealed class NodeType {
        data object Head : NodeType()
        data object Node : NodeType()
    }

    companion object {
        /**
         * The when has no else branch, so a new repository node type stops compilation here until
         * it is mapped.
         */
        private fun RepoAiChatQuickInsightQuestion.NodeType.toUseCaseNodeType(): NodeType {
            return when (this) {
                RepoAiChatQuickInsightQuestion.NodeType.Head -> NodeType.Head
                RepoAiChatQuickInsightQuestion.NodeType.Node -> NodeType.Node
            }
        }

        private fun RepoAiChatQuickInsightQuestion.QuestionGroup.toUseCaseQuestionGroup(): QuestionGroup {
            return when (this) {
                RepoAiChatQuickInsightQuestion.QuestionGroup.TwStock -> QuestionGroup.TwStock
                RepoAiChatQuickInsightQuestion.QuestionGroup.InventoryStock -> QuestionGroup.InventoryStock
                RepoAiChatQuickInsightQuestion.QuestionGroup.CustomGroup -> QuestionGroup.CustomGroup
            }
        }

        /**
         * Only the node type, group and extensionIds are read from the receiver; extensionIds
         * passes through unchanged, beside the extensionKeys the caller gives.
         */
        internal fun RepoAiChatQuickInsightQuestion.toUseCaseQuestion(
            questionKey: QuestionKey,
            displayQuestion: String,
            serviceQuestion: String,
            extensionKeys: List<QuestionKey>
        ): AiChatQuickInsightQuestion {
            return AiChatQuickInsightQuestion(
                questionKey = questionKey,
                displayQuestion = displayQuestion,
                serviceQuestion = serviceQuestion,
                nodeType = this.nodeType.toUseCaseNodeType(),
                questionGroup = this.questionGroup.toUseCaseQuestionGroup(),
                extensionIds = extensionIds,
                extensionKeys = extensionKeys
            )
        }
    }
}
