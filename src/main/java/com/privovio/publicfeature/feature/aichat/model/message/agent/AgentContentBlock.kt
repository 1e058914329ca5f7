/*
 * Defines the UI-side content blocks of an agent chat message and converts domain blocks into
 * them. Each domain block maps to a UI block of the same shape, except that an extend-topic block
 * becomes an ExtendQuestions list. Rich text inside paragraphs and list items is converted through
 * AgentRichText's own toUiModel. Callers pass the message's original questions with every
 * conversion, because only the extend-topic branch uses them.
 */
package com.privovio.publicfeature.feature.aichat.model.message.agent

import com.privovio.publicfeature.domain.model.aichat.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentRichText.Companion.toUiModel
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion

/**
 * Sealed, so a when expression over these five variants can be exhaustive without an else branch.
 */
sealed class AgentContentBlock {
    /**
     * 表格內容。
     *
     * @param headers 列標題
     * @param rows 資料列
     * @param alignments 各欄對齊方式
     */
    data class Table(
        val headers: List<String>,
        val rows: List<List<String>>,
        val alignments: List<ColumnAlignment>
    ) : AgentContentBlock() {
        /**
         * Mirrors the domain alignment type so that UI code does not depend on domain classes.
         */
        sealed class ColumnAlignment {
            data object Left : ColumnAlignment()
            data object Center : ColumnAlignment()
            data object Right : ColumnAlignment()
        }
    }
    /**
     * 帶標題的段落內容。
     */
    data class ParagraphBlock(
        val title: String?,
        val content: AgentRichText
    ) : AgentContentBlock()

    /**
     * 條列清單內容。
     */
    data class ListBlock(
        val title: String?,
        val items: List<AgentRichText>,
        val isOrdered: Boolean
    ) : AgentContentBlock()

    /**
     * 分隔線。
     */
    data object Divider : AgentContentBlock()

    /**
     * 主題清單。
     *
     * @param questions 原本的問題加上延伸主題產生的問題
     */
    data class ExtendQuestions(
        val questions: List<AiChatQuestion>
    ) : AgentContentBlock()

    /**
     * The converter is an extension declared in the companion, so callers must import
     * AgentContentBlock.Companion.toUiModel, the same way this file imports AgentRichText's.
     */
    companion object {

        /**
         * 將 domain 的內容區塊轉換為 UI 模型，延伸主題會接在原本的問題之後。
         */
        internal fun AiChatMessage.AgentMessage.AgentContentBlock.toUiModel(
            originalQuestions: List<AiChatQuestion>
        ): AgentContentBlock {
            // Table headers and rows are plain strings and are passed through unchanged. Only the
            // alignments and the rich text need converting.
            return when (this) {
                is AiChatMessage.AgentMessage.AgentContentBlock.ListBlock ->
                    ListBlock(
                        title = title,
                        items = items.map { it.toUiModel() },
                        isOrdered = isOrdered
                    )
                is AiChatMessage.AgentMessage.AgentContentBlock.ParagraphBlock ->
                    ParagraphBlock(
                        title = title,
                        content = content.toUiModel()
                    )
                is AiChatMessage.AgentMessage.AgentContentBlock.Table ->
                    Table(
                        headers = headers,
                        rows = rows,
                        alignments = alignments.map {
                            // Each domain alignment maps to the UI object with the same name, in
                            // the same order, so alignments[i] still describes column i.
                            when (it) {
                                is AiChatMessage.AgentMessage.AgentContentBlock.Table.ColumnAlignment.Left ->
                                    AgentContentBlock.Table.ColumnAlignment.Left
                                is AiChatMessage.AgentMessage.AgentContentBlock.Table.ColumnAlignment.Center ->
                                    AgentContentBlock.Table.ColumnAlignment.Center
                                is AiChatMessage.AgentMessage.AgentContentBlock.Table.ColumnAlignment.Right ->
                                    AgentContentBlock.Table.ColumnAlignment.Right
                            }
                        }
                    )
                is AiChatMessage.AgentMessage.AgentContentBlock.Divider ->
                    Divider
                is AiChatMessage.AgentMessage.AgentContentBlock.ExtendTopic -> {
                    // For example, original questions [Q1, Q2] and topics ["a", "b"] give [Q1, Q2,
                    // AgentGenerated("a","a"), AgentGenerated("b","b")]. Each topic string is used
                    // as both the service text and the display text. Empty topics leave only the
                    // original questions.
                    ExtendQuestions(
                        questions = originalQuestions + topics.map { question ->
                            AiChatQuestion.AgentGenerated(
                                serviceQuestion = question,
                                displayQuestion = question
                            )
                        }
                    )
                }
            }
        }
    }
}
