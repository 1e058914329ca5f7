/*
 * Converts a quick-insight question from the AI chat service response into a repository model, or
 * rejects it. The two sealed types turn wire strings into fixed objects, and their fromValue
 * lookups return null for null or unknown strings. The conversion treats that null, or a missing
 * id, as grounds to drop the whole question. Missing text becomes an empty string and missing
 * extension ids an empty list.
 */
package com.privovio.publicfeature.datacenter.repository.aichat.data

import com.privovio.backend2.aichatservice.service.api.question.GetQuickInsightQuestionsResponseBody

data class RepoAiChatQuickInsightQuestion(
    val id: Int,
    val template: String,
    val buttonText: String,
    val nodeType: NodeType,
    val questionGroup: QuestionGroup,
    val extensionIds: List<Int>
) {

    sealed class NodeType(val value: String) {
        data object Head : NodeType("head")
        data object Node : NodeType("node")

        companion object {
            /**
             * Matching is exact and case-sensitive, so "Head" or null gives null.
             */
            internal fun fromValue(value: String?): NodeType? {
                return when (value) {
                    Head.value -> Head
                    Node.value -> Node
                    else -> null
                }
            }
        }
    }

    sealed class QuestionGroup(val value: String) {
        data object TwStock : QuestionGroup("stock")
        /**
         * The object name and the wire string differ here: the server sends "brokerstock".
         */
        data object InventoryStock : QuestionGroup("brokerstock")
        data object CustomGroup : QuestionGroup("customgroup")

        companion object {
            internal fun fromValue(value: String?): QuestionGroup? {
                return when (value) {
                    TwStock.value -> TwStock
                    InventoryStock.value -> InventoryStock
                    CustomGroup.value -> CustomGroup
                    else -> null
                }
            }
        }
    }

    companion object {
        /**
         * Example: id 5, nodeType "head" and questionType "stock" give Head and TwStock. A
         * questionType of "etf" makes the whole call return null.
         */
        internal fun GetQuickInsightQuestionsResponseBody.Question.toRepoQuestion(): RepoAiChatQuickInsightQuestion? {
            val questionId = id ?: return null
            // The right-hand nodeType still reads the response's raw string, because the new local
            // only comes into scope after this line.
            val nodeType = NodeType.fromValue(nodeType) ?: return null
            val questionGroup = QuestionGroup.fromValue(questionType) ?: return null

            return RepoAiChatQuickInsightQuestion(
                id = questionId,
                template = template.orEmpty(),
                buttonText = buttonText.orEmpty(),
                nodeType = nodeType,
                questionGroup = questionGroup,
                extensionIds = extensionIds ?: emptyList()
            )
        }
    }
}
