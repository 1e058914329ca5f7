/*
 * Defines the closed set of message kinds an AI chat can show, as a sealed hierarchy, so a when
 * expression over AiChatMessage is exhaustive without an else branch, and adding a subclass stops
 * such a when from compiling until it handles the new case. AgentMessage has the deepest
 * structure: an ordered list of content blocks, where paragraph and list blocks carry RichText
 * built from formatted spans. RichText can flatten its spans to plain text and check whether they
 * are blank. The other messages are flat data carriers, and several reuse the daily and
 * focal-point summary types, so the same kinds of summary list appear in group, inventory-broker
 * and overview messages. Every property is a val and every collection is typed as a read-only
 * List, and equality of each data class compares all of its constructor properties.
 */
package com.privovio.publicfeature.domain.model.aichat.message

import com.privovio.publicfeature.domain.model.aichat.message.suggestion.AiChatHoldingsSuggestions
import com.privovio.publicfeature.domain.model.aichat.message.summary.AiChatStockDailySummary
import com.privovio.publicfeature.domain.model.aichat.message.summary.AiChatStockFocalPointSummary
import java.util.Calendar

/**
 * AI Chat 訊息的基礎類別
 * 使用 sealed class 確保類型安全
 */
sealed class AiChatMessage {

    /**
     * 代理人訊息（支援 Markdown 風格的豐富內容）
     */
    data class AgentMessage(
        val contentBlocks: List<AgentContentBlock>
    ) : AiChatMessage() {
        /**
         * 代理人訊息的內容區塊
         * 支援 Markdown 基本語法：表格、清單、段落、粗體、斜體、分隔線
         */
        sealed class AgentContentBlock {
            /**
             * 段落區塊
             * @param title 可選的段落標題
             * @param content 段落內容（支援粗體、斜體等格式）
             */
            data class ParagraphBlock(
                val title: String?,
                val content: RichText
            ) : AgentContentBlock()

            /**
             * 表格區塊
             * @param headers 表頭欄位
             * @param rows 資料列（每列為字串陣列）
             * @param alignments 每欄的對齊方式
             */
            data class Table(
                val headers: List<String>,
                val rows: List<List<String>>,
                val alignments: List<ColumnAlignment>
            ) : AgentContentBlock() {
                /**
                 * Gives the alignment of each table column, matched by index to headers and to the
                 * cells of every row. The Table constructor accepts the three lists at any lengths
                 * without comparing them, so whoever builds or renders a Table has to keep them in
                 * step. Because it is sealed with three object cases, a when over it covers Left,
                 * Center and Right with no else branch.
                 */
                sealed class ColumnAlignment {
                    /**
                     * Each case is a data object, so it has a single instance, == and an is check
                     * give the same answer, and toString prints the bare name, such as Left.
                     */
                    data object Left : ColumnAlignment()
                    data object Center : ColumnAlignment()
                    data object Right : ColumnAlignment()
                }
            }

            /**
             * 清單區塊
             * @param title 可選的清單標題
             * @param items 清單項目（支援粗體、斜體等格式）
             * @param isOrdered true 表示有序清單（數字），false 表示無序清單（圓點）
             */
            data class ListBlock(
                val title: String?,
                val items: List<RichText>,
                val isOrdered: Boolean
            ) : AgentContentBlock()

            /**
             * 分隔線區塊
             */
            data object Divider : AgentContentBlock()

            /**
             * 擴展主題關鍵字區塊
             */
            data class ExtendTopic(
                val topics: List<String>
            ) : AgentContentBlock()
        }

        /**
         * 富文本內容，支援粗體、斜體等格式化
         */
        data class RichText(
            val spans: List<Span>
        ) {
            /**
             * 富文本片段
             */
            sealed class Span {
                /**
                 * 純文字片段
                 */
                data class Plain(val text: String) : Span()

                /**
                 * 粗體片段
                 */
                data class Bold(val text: String) : Span()

                /**
                 * 斜體片段
                 */
                data class Italic(val text: String) : Span()

                /**
                 * 粗體斜體片段
                 */
                data class BoldItalic(val text: String) : Span()
            }

            /**
             * 取得純文字內容（移除所有格式）
             */
            fun toPlainText(): String = spans.joinToString("") { span ->
                when (span) {
                    is Span.Plain -> span.text
                    is Span.Bold -> span.text
                    is Span.Italic -> span.text
                    is Span.BoldItalic -> span.text
                }
            }

            /**
             * 檢查內容是否為空
             */
            fun isEmpty(): Boolean = spans.isEmpty() || spans.all { span ->
                when (span) {
                    is Span.Plain -> span.text.isBlank()
                    is Span.Bold -> span.text.isBlank()
                    is Span.Italic -> span.text.isBlank()
                    is Span.BoldItalic -> span.text.isBlank()
                }
            }

            /**
             * Factories for the two common shapes of RichText. plain wraps the text in a single
             * Plain span, so plain("Hi").toPlainText() returns "Hi". empty holds no spans, and
             * isEmpty reports true for it. isEmpty also treats whitespace-only content as empty:
             * plain("  ") has one span whose text is blank, every span is therefore blank, and
             * isEmpty returns true. toPlainText joins spans with no separator, so Bold("Buy")
             * followed by Plain(" now") flattens to "Buy now" and drops the formatting.
             */
            companion object {
                /**
                 * 建立純文字 RichText
                 */
                fun plain(text: String): RichText = RichText(listOf(Span.Plain(text)))

                /**
                 * 建立空的 RichText
                 */
                fun empty(): RichText = RichText(emptyList())
            }
        }
    }

    /**
     * 僅包含文字內容的訊息
     * @param text 機器人回覆的文字
     */
    data class PureTextMessage(
        val text: String
    ) : AiChatMessage()

    /**
     * 股票異動表現摘要訊息
     * @param title 標題
     * @param mainParagraph 主要段落內容
     * @param sentimentAnalysis 多空情緒分析
     * @param lastUpdatedTime 最新異動資料的時間
     */
    data class StockFluctuationSummaryMessage(
        val title: String,
        val mainParagraph: String,
        val sentimentAnalysis: SentimentAnalysis,
        val lastUpdatedTime: Calendar
    ) : AiChatMessage() {
        /**
         * 多空情緒分析資訊
         * @param sentimentType 情緒類型
         * @param reasons 情緒原因列表
         */
        data class SentimentAnalysis(
            val sentimentType: SentimentType,
            val reasons: List<String>
        )

        /**
         * 情緒類型
         */
        sealed class SentimentType {
            /** 多頭 */
            data object Bull : SentimentType()

            /** 空頭 */
            data object Bear : SentimentType()

            /** 中立 */
            data object Neutral : SentimentType()

            /** 未知 */
            data object Unknown : SentimentType()
        }
    }

    /**
     * 自訂群組股票總覽訊息（包含當日摘要與焦點摘要的組合）
     * @param dailySummaryList 當日走勢摘要列表
     * @param focalPointSummaryList 焦點摘要列表
     */
    data class CustomGroupOverviewMessage(
        val dailySummaryList: List<AiChatStockDailySummary>,
        val focalPointSummaryList: List<AiChatStockFocalPointSummary>
    ) : AiChatMessage()

    /**
     * 庫存券商股票總覽訊息（包含當日摘要與焦點摘要的組合）
     * @param dailySummaryList 當日走勢摘要列表
     * @param focalPointSummaryList 焦點摘要列表
     */
    data class InventoryBrokerStockOverviewMessage(
        val dailySummaryList: List<AiChatStockDailySummary>,
        val focalPointSummaryList: List<AiChatStockFocalPointSummary>
    ) : AiChatMessage()

    /**
     * 股票點擊訊息
     * @param clickableStocks 可點擊的股票列表
     */
    data class ClickableStockMessage(
        val clickableStocks: List<ClickableStock>
    ) : AiChatMessage() {
        /**
         * One stock entry in the message. displayText is stored apart from stockName, so the label
         * shown can differ from the name. canClick is held per entry, so one message can mix
         * stocks marked clickable with stocks that are not. Two entries are equal only when all
         * four fields match, including displayText and canClick.
         */
        data class ClickableStock(
            val stockId: String,
            val stockName: String,
            val displayText: String,
            val canClick: Boolean
        )
    }

    /**
     * 相似股票訊息
     * @param title 標題
     * @param similarStocks 相似股票列表
     */
    data class SimilarStockMessage(
        val title: String,
        val similarStocks: List<SimilarStock>
    ) : AiChatMessage() {
        /**
         * 相似股票資訊
         * @param stockId 股票代號
         * @param stockName 股票名稱
         * @param type 股票類型
         */
        data class SimilarStock(
            val stockId: String,
            val stockName: String,
            val type: Type,
            val score: Double?,
            val similarities: String,
            val price: Double?,
            val priceChanged: Double?,
            val priceQuoteChanged: Double?
        )

        /**
         * 股票類型
         */
        sealed class Type {
            /** 一般股票 */
            data object Stock : Type()

            /** 指數股票型基金 (ETF) */
            data object Etf : Type()

            /** 指數投資證券 (ETN) */
            data object Etn : Type()

            /** 未知類型 */
            data object Unknown : Type()
        }
    }

    /**
     * 群組股票每日重點摘要訊息
     * @param dailySummaryList 每日重點摘要列表
     */
    data class GroupStockDailySummaryMessage(
        val dailySummaryList: List<AiChatStockDailySummary>
    ) : AiChatMessage()

    /**
     * 群組股票焦點摘要訊息
     * @param focalPointSummaryList 焦點摘要列表
     */
    data class GroupStockFocalPointMessage(
        val focalPointSummaryList: List<AiChatStockFocalPointSummary>
    ) : AiChatMessage()

    /**
     * 持股建議訊息
     * @param suggestions 持股建議內容
     */
    data class HoldingsSuggestionsMessage(
        val suggestions: AiChatHoldingsSuggestions
    ) : AiChatMessage()
}
