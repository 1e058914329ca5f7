/*
 * Turns one AI chat reply into a single AiChatMessage for display, picking a parser from the
 * request's parse type. Default replies are Markdown: an optional [延伸提問]…[/延伸提問] section is cut
 * out as follow-up topics, and the text on each side goes through a commonmark parser with the GFM
 * tables extension. Its top-level nodes are folded into paragraph, list, table and divider blocks
 * by recursive inline and plain-text helpers. The other types read the unusualMessage field:
 * clickable and similar stocks are resolved through the two commodity lookup use cases, and the
 * rest are Gson decodes mapped into message models. Every parser wraps its work in runCatching,
 * and the grouped-insight parsers turn any failure into a PureTextMessage holding the raw message.
 */
package com.privovio.publicfeature.domain.usecase.aichat.message

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.aichat.AiChatParseMessageType
import com.privovio.publicfeature.domain.model.aichat.json.InventoryBrokerStockOverviewJson
import com.privovio.publicfeature.domain.model.aichat.json.InventoryFocalPointJson
import com.privovio.publicfeature.domain.model.aichat.json.InventoryHoldingAnalysisJson
import com.privovio.publicfeature.domain.model.aichat.json.InventoryStockSummaryJson
import com.privovio.publicfeature.domain.model.aichat.json.SimilarStockJson
import com.privovio.publicfeature.domain.model.aichat.json.StockFluctuationSummaryJson
import com.privovio.publicfeature.domain.model.aichat.message.AiChatMessage
import com.privovio.publicfeature.domain.model.aichat.message.suggestion.AiChatHoldingsSuggestions
import com.privovio.publicfeature.domain.model.aichat.message.summary.AiChatStockDailySummary
import com.privovio.publicfeature.domain.model.aichat.message.summary.AiChatStockFocalPointSummary
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommodityByIdUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext
import org.commonmark.ext.gfm.tables.TableBlock
import org.commonmark.ext.gfm.tables.TableBody
import org.commonmark.ext.gfm.tables.TableCell
import org.commonmark.ext.gfm.tables.TableHead
import org.commonmark.ext.gfm.tables.TableRow
import org.commonmark.ext.gfm.tables.TablesExtension
import org.commonmark.node.BlockQuote
import org.commonmark.node.BulletList
import org.commonmark.node.Code
import org.commonmark.node.Emphasis
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.HardLineBreak
import org.commonmark.node.Heading
import org.commonmark.node.Link
import org.commonmark.node.ListItem
import org.commonmark.node.Node
import org.commonmark.node.OrderedList
import org.commonmark.node.Paragraph
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text
import org.commonmark.node.ThematicBreak
import org.commonmark.parser.Parser

/**
 * 解析AI聊天消息的Use Case
 *
 * 此類別負責將接收到的原始訊息字串或結構化 JSON 字串解析為統一的
 * [AiChatMessage] 物件，以便後續的 UI 呈現。
 *
 * 支援的訊息解析類型包括：
 * - 一般文字
 * - 可點擊的股票連結
 * - 相似股票列表
 * - 股票形態資訊
 * - 股票日總結
 *
 * 主要功能是根據 [Request] 中包含的訊息類型，呼叫對應的內部解析函式，
 * 並返回一個非同步的結果 [Result]。
 *
 * @param getAppCommodityByIdUseCase 用於根據ID獲取股票商品資訊的Use Case
 * @param getAppCommoditiesUseCase 用於批次獲取股票商品資訊的Use Case
 * @param dispatcherProvider 用於管理協程調度的 Dispatcher 提供者
 */
class ParseAiChatMessageUseCase(
    private val getAppCommodityByIdUseCase: GetAppCommodityByIdUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * 解析AI聊天訊息使用Case的請求參數
     *
     * @param messageInfo 訊息資訊
     */
    data class Request(val messageInfo: MessageInfo) {

        /**
         * 包含要解析的訊息內容和類型的資料類別
         *
         * @param message 原始訊息
         * @param unusualMessage 非一般訊息或特殊標籤內的內容，如JSON資料
         * @param parseType 訊息的解析類型
         */
        data class MessageInfo(
            val message: String,
            val unusualMessage: String,
            val parseType: AiChatParseMessageType
        )
    }

    /**
     * 根據訊息的解析類型，分派到不同的解析邏輯處理函式。
     *
     * @param request 包含要解析的訊息資訊的請求物件
     * @return 解析後的AiChatMessage物件
     */
    suspend operator fun invoke(request: Request) = withContext(dispatcherProvider.compute()) {
        // Only the parse type picks the branch. Default reads the plain message, and the
        // QuickInsight branches read only unusualMessage. The GroupedStockInsight branches get the
        // whole MessageInfo so they can fall back to the plain message on failure. Unknown yields
        // a successful null result rather than a failure.
        when (val parseMessageType = request.messageInfo.parseType) {
            // Any exception from regex, Markdown parsing or block building ends up as a failed
            // Result here, not as a thrown exception, because parseDefaultMessage runs inside
            // runCatching.
            AiChatParseMessageType.Default -> parseDefaultMessage(request.messageInfo.message)
            is AiChatParseMessageType.QuickInsight.ClickableStocks -> parseClickableStocksMessage(
                request.messageInfo.unusualMessage
            )

            is AiChatParseMessageType.QuickInsight.SimilarStocks -> parseSimilarStockMessage(
                request.messageInfo.unusualMessage
            )

            is AiChatParseMessageType.QuickInsight.StockFluctuationSummary -> parseStockFluctuationSummaryMessage(
                request.messageInfo.unusualMessage
            )

            is AiChatParseMessageType.GroupedStockInsight.StockDailySummary -> parseStockDailySummaryMessage(
                request.messageInfo
            )

            is AiChatParseMessageType.GroupedStockInsight.StockFocalPoint -> parseStockFocalPointMessage(
                request.messageInfo
            )

            is AiChatParseMessageType.GroupedStockInsight.HoldingsSuggestions -> parseInventoryHoldingsSuggestionsMessage(
                request.messageInfo
            )

            is AiChatParseMessageType.GroupedStockInsight.BrokerStockOverview -> parseInventoryBrokerStockOverviewMessage(
                request.messageInfo
            )

            is AiChatParseMessageType.GroupedStockInsight.CustomGroupOverview -> parseCustomGroupOverviewMessage(
                request.messageInfo
            )

            is AiChatParseMessageType.Unknown -> Result.success(null)
        }
    }

    /**
     * 使用 commonmark-java 解析僅包含一般文字的訊息，
     * 並將結果轉換 [AiChatMessage.AgentMessage]。
     *
     * 提取[extendTopics] [ExtendTopic] 內容並填充到 [AiChatMessage.AgentMessage] 中。
     *
     * @param message 原始文字訊息
     */
    private fun parseDefaultMessage(message: String): Result<AiChatMessage.AgentMessage> {
        // Output order is fixed: blocks from the text before the follow-up section, then one
        // ExtendTopic block, then blocks from the text after it. Without a follow-up section, the
        // whole message is parsed as Markdown and no ExtendTopic is added.
        return runCatching {
            // Step 1: 用正則分離出 [延伸提問]...[/延伸提問]
            val extendPattern = EXTEND_TOPIC_REGEX
            // find returns only the first tagged section; a second [延伸提問] pair later in the
            // message stays inside markdownAfter and is parsed as ordinary Markdown.
            val extendResult = extendPattern.find(message)
            // Each line is trimmed before the "- " check, so indented bullets count, while lines
            // without that prefix, or a bare "-", are dropped. For example, a body of "\n- A\n  -
            // B\nnote\n" gives the topics [A, B].
            val extendTopics = extendResult?.groupValues?.get(1)
                ?.lines()
                ?.map { it.trim() }
                ?.filter { it.startsWith("- ") }
                ?.map { it.removePrefix("- ") }
                ?: emptyList()

            // The match range covers both tags, so neither tag appears in the surrounding text.
            // For "Intro[延伸提問]…[/延伸提問]Tail", markdownBefore is "Intro" and markdownAfter is
            // "Tail".
            val markdownBefore = extendResult?.let {
                message.substring(0, it.range.first)
            } ?: message
            val markdownAfter = extendResult?.let {
                message.substring(it.range.last + 1)
            } ?: ""

            // Step 2: commonmark 解析 markdownBefore → blocks
            val beforeBlocks = parseMarkdownToBlocks(markdownBefore)

            // Step 3: 插入 ExtendTopic
            val allBlocks = mutableListOf<AiChatMessage.AgentMessage.AgentContentBlock>()
            allBlocks.addAll(beforeBlocks)

            // An empty or bullet-less section still removes the tagged text from the message but
            // adds no ExtendTopic block.
            if (extendTopics.isNotEmpty()) {
                allBlocks.add(AiChatMessage.AgentMessage.AgentContentBlock.ExtendTopic(extendTopics))
            }

            // Step 4: commonmark 解析 markdownAfter → blocks
            val afterBlocks = parseMarkdownToBlocks(markdownAfter)
            allBlocks.addAll(afterBlocks)

            AiChatMessage.AgentMessage(allBlocks)
        }
    }

    /**
     * 使用 commonmark-java 將 Markdown 文字解析為 [AgentContentBlock] 列表。
     *
     * 支援：Paragraph（含 Bold/Italic/BoldItalic 混排）、無序/有序列表（含巢狀展平）、
     * 巢狀列表子內容（引言降級為純文字）、表格、分隔線。
     *
     * Heading 節點會合併其後的內容區塊，以 titleText + 內容區塊組成單一 [AgentContentBlock]。
     *
     * @param markdown Markdown 文字
     * @return 解析後的 [AgentContentBlock] 列表
     */
    private fun parseMarkdownToBlocks(markdown: String): List<AiChatMessage.AgentMessage.AgentContentBlock> {
        // Blank input skips the parser entirely, which also keeps an empty markdownAfter from
        // adding anything.
        if (markdown.isBlank()) return emptyList()

        // The shared parser only has the GFM tables extension, so TableBlock nodes appear here
        // alongside the core node types.
        val document = parser.parse(markdown)
        val blocks = mutableListOf<AiChatMessage.AgentMessage.AgentContentBlock>()
        // The top-level nodes are copied into a list so that a Heading can look ahead at the node
        // after it by index.
        val children = buildList {
            var child = document.firstChild
            while (child != null) {
                add(child)
                child = child.next
            }
        }

        var index = 0
        while (index < children.size) {
            val node = children[index]
            when (node) {
                is Heading -> {
                    // The heading's text is flattened to plain text, so inline styling inside a
                    // heading is not kept.
                    val titleText = extractPlainText(node).trim()

                    // A heading is merged into the block that follows it when that block is a
                    // paragraph or a list. The index then moves past both nodes, so the followed
                    // block is never handled again on its own.
                    when (val next = children.getOrNull(index + 1)) {
                        is Paragraph -> {
                            val content = parseInlineToRichText(next)
                            // When the following paragraph yields no spans, neither the paragraph
                            // nor the heading title produces a block.
                            if (!content.isEmpty()) {
                                blocks.add(
                                    AiChatMessage.AgentMessage.AgentContentBlock.ParagraphBlock(
                                        title = titleText.ifEmpty { null },
                                        content = content
                                    )
                                )
                            }
                            // Skipping two entries consumes the heading and the paragraph it
                            // titled.
                            index += 2
                        }

                        is BulletList -> {
                            // A list with no item text emits nothing, so its heading title is lost
                            // as well.
                            val items = parseListItems(next)
                            if (items.isNotEmpty()) {
                                blocks.add(
                                    AiChatMessage.AgentMessage.AgentContentBlock.ListBlock(
                                        title = titleText.ifEmpty { null },
                                        items = items,
                                        isOrdered = false
                                    )
                                )
                            }
                            index += 2
                        }

                        is OrderedList -> {
                            val items = parseListItems(next)
                            if (items.isNotEmpty()) {
                                blocks.add(
                                    AiChatMessage.AgentMessage.AgentContentBlock.ListBlock(
                                        title = titleText.ifEmpty { null },
                                        items = items,
                                        isOrdered = true
                                    )
                                )
                            }
                            index += 2
                        }

                        is FencedCodeBlock -> {
                            // A code block or quote after a heading is consumed with it, and
                            // neither one produces a block.
                            index += 2
                        }

                        is BlockQuote -> {
                            index += 2
                        }

                        else -> {
                            // Any other follower, including another heading, a table, a divider or
                            // the end of the document, leaves the heading as a title-only
                            // paragraph. For "# A\n# B\ntext" the result is ParagraphBlock(A,
                            // empty) then ParagraphBlock(B, text).
                            if (titleText.isNotEmpty()) {
                                blocks.add(
                                    AiChatMessage.AgentMessage.AgentContentBlock.ParagraphBlock(
                                        title = titleText,
                                        content = AiChatMessage.AgentMessage.RichText.empty()
                                    )
                                )
                            }
                            // Advancing by one leaves the following node to be handled on the next
                            // pass of the loop.
                            index++
                        }
                    }
                }

                is Paragraph -> {
                    // A paragraph that is not preceded by a heading becomes an untitled block, and
                    // one that yields no spans is dropped.
                    val content = parseInlineToRichText(node)
                    if (!content.isEmpty()) {
                        blocks.add(
                            AiChatMessage.AgentMessage.AgentContentBlock.ParagraphBlock(
                                title = null,
                                content = content
                            )
                        )
                    }
                    index++
                }

                is BulletList -> {
                    // Top-level lists use the same flattening as titled lists; isOrdered is the
                    // only thing that tells the bullet and numbered forms apart.
                    val items = parseListItems(node)
                    if (items.isNotEmpty()) {
                        blocks.add(
                            AiChatMessage.AgentMessage.AgentContentBlock.ListBlock(
                                title = null,
                                items = items,
                                isOrdered = false
                            )
                        )
                    }
                    index++
                }

                is OrderedList -> {
                    val items = parseListItems(node)
                    if (items.isNotEmpty()) {
                        blocks.add(
                            AiChatMessage.AgentMessage.AgentContentBlock.ListBlock(
                                title = null,
                                items = items,
                                isOrdered = true
                            )
                        )
                    }
                    index++
                }

                is FencedCodeBlock,
                is BlockQuote -> index++
                is ThematicBreak -> {
                    // A thematic break always adds a Divider, even when it is the first or last
                    // node in the document.
                    blocks.add(AiChatMessage.AgentMessage.AgentContentBlock.Divider)
                    index++
                }

                is TableBlock -> {
                    // Tables are added even when they have no header or no rows; a heading right
                    // before a table is emitted separately as a title-only paragraph.
                    blocks.add(parseTable(node))
                    index++
                }

                else -> index++
            }
        }

        return blocks
    }

    /**
     * 解析列表節點的 [ListItem] 子節點為 [RichText] 列表。
     *
     * 支援巢狀列表展平，其他子節點降級為純文字。
     *
     * @param listNode [BulletList] 或 [OrderedList] 節點
     * @return 解析後的 [RichText] 列表
     */
    private fun parseListItems(listNode: Node): List<AiChatMessage.AgentMessage.RichText> {
        // Returns one RichText per list item that has text, in document order. Each item's nested
        // list entries follow directly after it. Children of the list that are not ListItem nodes
        // are skipped.
        val items = mutableListOf<AiChatMessage.AgentMessage.RichText>()
        var child = listNode.firstChild
        while (child != null) {
            if (child is ListItem) {
                val itemSpans = mutableListOf<AiChatMessage.AgentMessage.RichText.Span>()
                val nestedItems = mutableListOf<AiChatMessage.AgentMessage.RichText>()
                var itemChild = child.firstChild
                while (itemChild != null) {
                    when (itemChild) {
                        is Paragraph -> {
                            // Several paragraphs in one loose list item are joined into a single
                            // RichText with no separator between their spans.
                            itemSpans.addAll(parseInlineSpans(itemChild))
                        }

                        is BulletList,
                        is OrderedList -> {
                            // Items of a nested list are held back and added to the result after
                            // their parent item. For "- A\n  - B" the result is [A, B]. Deeper levels
                            // are flattened the same way, so the nesting depth is lost.
                            nestedItems.addAll(parseListItems(itemChild))
                        }

                        is BlockQuote -> {
                            // A quote inside a list item is reduced to one trimmed plain span,
                            // dropping any bold or italic inside it.
                            val plainText = extractPlainText(itemChild).trim()
                            if (plainText.isNotEmpty()) {
                                itemSpans.add(AiChatMessage.AgentMessage.RichText.Span.Plain(plainText))
                            }
                        }

                        is FencedCodeBlock -> {
                            val plainText = extractPlainText(itemChild).trim()
                            if (plainText.isNotEmpty()) {
                                itemSpans.add(AiChatMessage.AgentMessage.RichText.Span.Plain(plainText))
                            }
                        }

                        else -> {
                            // Any other block inside an item, such as a heading or table, is kept
                            // only as trimmed plain text.
                            val text = extractPlainText(itemChild).trim()
                            if (text.isNotEmpty()) {
                                itemSpans.add(AiChatMessage.AgentMessage.RichText.Span.Plain(text))
                            }
                        }
                    }
                    itemChild = itemChild.next
                }
                // An item whose only content is a nested list adds no entry of its own, but its
                // nested items are still added below.
                if (itemSpans.isNotEmpty()) {
                    items.add(AiChatMessage.AgentMessage.RichText(spans = itemSpans))
                }
                items.addAll(nestedItems)
            }
            child = child.next
        }
        return items
    }

    /**
     * 將 Markdown 節點的內聯內容解析為 [RichText]。
     *
     * 遞迴走訪節點的子節點，將每個子節點轉換為對應的
     * [RichText.Span] 類型。
     *
     * Commonmark 巢狀規則：
     * - `StrongEmphasis` > `Emphasis` → BoldItalic（粗斜體）
     * - `Emphasis` > `StrongEmphasis` → BoldItalic（斜體粗體）
     * - `StrongEmphasis` → Bold
     * - `Emphasis` → Italic
     *
     * @param node Markdown 節點（通常為 [Paragraph]）
     * @return 解析後的 [RichText]
     */
    private fun parseInlineToRichText(node: Node): AiChatMessage.AgentMessage.RichText {
        return AiChatMessage.AgentMessage.RichText(parseInlineSpans(node))
    }

    /**
     * 遞迴解析節點的內聯子節點為 [RichText.Span] 列表。
     *
     * @param node 含有內聯子節點的 Markdown 節點
     * @return [RichText.Span] 列表
     */
    private fun parseInlineSpans(node: Node): List<AiChatMessage.AgentMessage.RichText.Span> {
        // Works through the direct children of node in order. Styled nodes become a single span of
        // their flattened text. Unknown containers are descended into, so their inner spans are
        // spliced into the output in place.
        val spans = mutableListOf<AiChatMessage.AgentMessage.RichText.Span>()
        var child = node.firstChild
        while (child != null) {
            when (child) {
                is Text -> {
                    // Empty text literals are skipped so that no zero-length spans reach the
                    // result.
                    if (child.literal.isNotEmpty()) {
                        spans.add(AiChatMessage.AgentMessage.RichText.Span.Plain(child.literal))
                    }
                }

                is StrongEmphasis -> {
                    // Only the first child is checked for nesting. For a StrongEmphasis holding
                    // Emphasis("a") then Text(" b"), the result is BoldItalic("a") followed by
                    // Bold(" b").
                    val innerFirst = child.firstChild
                    if (innerFirst is Emphasis) {
                        val text = extractPlainText(innerFirst)
                        if (text.isNotEmpty()) {
                            spans.add(AiChatMessage.AgentMessage.RichText.Span.BoldItalic(text))
                        }
                        // The text after the inner emphasis keeps only the outer style, and any
                        // further styling in it is flattened.
                        val rest = extractPlainTextAfter(innerFirst)
                        if (rest.isNotEmpty()) {
                            spans.add(AiChatMessage.AgentMessage.RichText.Span.Bold(rest))
                        }
                    } else {
                        // Without a leading Emphasis, all of the bold content becomes one Bold
                        // span; italics nested later inside it are not kept.
                        val text = extractPlainText(child)
                        if (text.isNotEmpty()) {
                            spans.add(AiChatMessage.AgentMessage.RichText.Span.Bold(text))
                        }
                    }
                }

                is Emphasis -> {
                    val innerFirst = child.firstChild
                    // This mirrors the StrongEmphasis branch with the roles swapped: a leading
                    // StrongEmphasis gives BoldItalic, and the rest of the text stays Italic.
                    if (innerFirst is StrongEmphasis) {
                        val text = extractPlainText(innerFirst)
                        if (text.isNotEmpty()) {
                            spans.add(AiChatMessage.AgentMessage.RichText.Span.BoldItalic(text))
                        }
                        val rest = extractPlainTextAfter(innerFirst)
                        if (rest.isNotEmpty()) {
                            spans.add(AiChatMessage.AgentMessage.RichText.Span.Italic(rest))
                        }
                    } else {
                        val text = extractPlainText(child)
                        if (text.isNotEmpty()) {
                            spans.add(AiChatMessage.AgentMessage.RichText.Span.Italic(text))
                        }
                    }
                }

                is Code -> {
                    // Inline code keeps its literal text but loses any code styling, since it
                    // becomes a Plain span.
                    if (child.literal.isNotEmpty()) {
                        spans.add(AiChatMessage.AgentMessage.RichText.Span.Plain(child.literal))
                    }
                }

                is SoftLineBreak,
                is HardLineBreak -> {
                    // Both soft and hard breaks become a newline, so line breaks from the source
                    // text are kept in the rendered paragraph.
                    spans.add(AiChatMessage.AgentMessage.RichText.Span.Plain("\n"))
                }

                is Link -> {
                    // Only the link's visible text is kept; its destination is not carried into
                    // the RichText.
                    val text = extractPlainText(child)
                    if (text.isNotEmpty()) {
                        spans.add(AiChatMessage.AgentMessage.RichText.Span.Plain(text))
                    }
                }

                else -> {
                    // Recursing here keeps the text of inline nodes not listed above, as long as
                    // that text is held in child nodes.
                    spans.addAll(parseInlineSpans(child))
                }
            }
            child = child.next
        }
        return spans
    }

    /**
     * 遞迴提取節點及其所有子節點的純文字內容。
     *
     * 用於降級處理場景（巢狀引言、無 paragraph 的 Heading 等），
     * 同時用於提取標題文字。
     *
     * @param node Markdown 節點
     * @return 純文字內容
     */
    private fun extractPlainText(node: Node): String = extractPlainTextFrom(node.firstChild)

    /** Plain text of the siblings that follow [node]. */
    private fun extractPlainTextAfter(node: Node): String = extractPlainTextFrom(node.next)

    /**
     * Concatenates the text of first and all of its following siblings. extractPlainText and this
     * function call each other, so the whole subtree below each sibling is included in document
     * order.
     */
    private fun extractPlainTextFrom(first: Node?): String {
        val sb = StringBuilder()
        var child = first
        while (child != null) {
            when (child) {
                is Text -> sb.append(child.literal)
                is SoftLineBreak,
                is HardLineBreak -> sb.append("\n")

                else -> sb.append(extractPlainText(child))
            }
            child = child.next
        }
        return sb.toString()
    }

    /**
     * 解析 GFM 表格節點為 [AgentContentBlock.Table]。
     *
     * 從 [TableBlock] 的子節點中提取表頭（[TableHead]）和表體（[TableBody]）的
     * 儲存格內容，並對齊方式。
     *
     * @param tableBlock GFM 表格的 [TableBlock] 節點
     * @return 解析後的 [AgentContentBlock.Table]
     */
    private fun parseTable(tableBlock: TableBlock): AiChatMessage.AgentMessage.AgentContentBlock.Table {
        // headers and alignments are filled from the same head cells, so their indexes line up per
        // column. rows holds one list of cell texts per body row, in source order.
        val headers = mutableListOf<String>()
        val rows = mutableListOf<List<String>>()
        val alignments = mutableListOf<AiChatMessage.AgentMessage.AgentContentBlock.Table.ColumnAlignment>()

        var child = tableBlock.firstChild
        while (child != null) {
            when (child) {
                is TableHead -> {
                    // Only the first row under TableHead is read for headers.
                    val headRow = child.firstChild as? TableRow
                    var cell = headRow?.firstChild
                    while (cell != null) {
                        if (cell is TableCell) {
                            headers.add(extractCellText(cell))
                            // Each header cell adds exactly one alignment, so the alignment list
                            // always matches the header count.
                            alignments.add(toColumnAlignment(cell.alignment))
                        }
                        cell = cell.next
                    }
                }

                is TableBody -> {
                    var row = child.firstChild
                    while (row != null) {
                        if (row is TableRow) {
                            val rowCells = mutableListOf<String>()
                            var cell = row.firstChild
                            while (cell != null) {
                                if (cell is TableCell) {
                                    rowCells.add(extractCellText(cell))
                                }
                                cell = cell.next
                            }
                            // Cell texts are trimmed plain text, so inline styling inside table
                            // cells is lost.
                            rows.add(rowCells)
                        }
                        row = row.next
                    }
                }
            }
            child = child.next
        }

        return AiChatMessage.AgentMessage.AgentContentBlock.Table(
            headers = headers,
            rows = rows,
            alignments = alignments
        )
    }

    /**
     * 提取 [TableCell] 的純文字內容。
     *
     * @param cell GFM 表格儲存格節點
     * @return 儲存格的純文字內容
     */
    private fun extractCellText(cell: TableCell): String {
        return extractPlainText(cell).trim()
    }

    /**
     * 將 commonmark 的 [TableCell.Alignment] 轉換為自訂的 [ColumnAlignment]。
     *
     * @param alignment commonmark 的對齊方式
     * @return 自訂的 [ColumnAlignment]
     */
    private fun toColumnAlignment(
        alignment: TableCell.Alignment?
    ): AiChatMessage.AgentMessage.AgentContentBlock.Table.ColumnAlignment {
        // commonmark leaves alignment null when the delimiter row has no colons for that column,
        // and such columns are shown as Left, the same as an explicit ":---".
        return when (alignment) {
            TableCell.Alignment.LEFT -> AiChatMessage.AgentMessage.AgentContentBlock.Table.ColumnAlignment.Left
            TableCell.Alignment.CENTER -> AiChatMessage.AgentMessage.AgentContentBlock.Table.ColumnAlignment.Center
            TableCell.Alignment.RIGHT -> AiChatMessage.AgentMessage.AgentContentBlock.Table.ColumnAlignment.Right
            null -> AiChatMessage.AgentMessage.AgentContentBlock.Table.ColumnAlignment.Left
        }
    }

    /**
     * 解析包含可點擊股票資訊的訊息
     *
     * 從訊息文字中提取股票標記 (`${commodityKey.XXXX}`)，並透過對應 use case 來
     * 取得每支股票的名稱，組合成 ClickableStock 列表，建立 ClickableStockMessage
     * 物件
     *
     * @param message 要解析的原始訊息文字，包含股票標記
     */
    private suspend fun parseClickableStocksMessage(message: String): Result<AiChatMessage.ClickableStockMessage> =
        runCatching {
            // Each " / "-separated segment becomes one ClickableStock in order. A message with no
            // separator gives a single segment, and an empty message gives one entry with empty
            // display text.
            val messages = message.split(" / ")
            val clickableStocks = messages.map { msg ->
                val stockCodeMatch = CLICKABLE_STOCK_REGEX.find(msg)

                // A segment without a ${commodityKey.…} marker is kept verbatim as non-clickable
                // text with empty id and name.
                if (stockCodeMatch == null) {
                    AiChatMessage.ClickableStockMessage.ClickableStock(
                        stockId = "",
                        stockName = "",
                        displayText = msg,
                        canClick = false
                    )
                } else {
                    // Only the first marker in a segment is used, and the rest of that segment's
                    // text is replaced by the generated display text.
                    val stockCode = stockCodeMatch.groupValues[1]

                    // Lookups run one after another, one per marked segment, and each is limited
                    // to the Taiwan stock query type.
                    val stock = getAppCommodityByIdUseCase(
                        request = GetAppCommodityByIdUseCase.Request(
                            commodityId = stockCode,
                            queryTypes = listOf(
                                AppCommodityQueryType.TwStock
                            )
                        )
                    ).getOrNull()

                    // A failed or empty lookup still gives a clickable entry; for the marker
                    // ${commodityKey.1234} the display text is then "(1234)".
                    val commodityName = stock?.commodity?.commodityName ?: ""
                    AiChatMessage.ClickableStockMessage.ClickableStock(
                        stockId = stockCode,
                        stockName = commodityName,
                        displayText = "$commodityName($stockCode)",
                        canClick = true
                    )
                }
            }
            AiChatMessage.ClickableStockMessage(clickableStocks = clickableStocks)
        }

    /**
     * 負責解析 AI 聊天回應訊息中的 `StockFluctuationSummary` 內容。
     *
     * 此方法會將特定格式的 JSON 字串（通常在 unusualMessage 內）轉換為 [AiChatMessage.StockFluctuationSummaryMessage]。
     *
     * @param message 要解析的 JSON 字串
     */
    private fun parseStockFluctuationSummaryMessage(message: String): Result<AiChatMessage.StockFluctuationSummaryMessage> =
        runCatching {
            // Missing title, paragraph or reasons become empty values rather than failures; a
            // malformed JSON string makes Gson throw, and runCatching returns that as a failure.
            val gson = Gson()
            val json = gson.fromJson(message, StockFluctuationSummaryJson::class.java)
            // Only the three exact labels are recognised; any other label, or a missing sentiment
            // object, maps to Unknown.
            val sentiment = when (json.sentiment?.label) {
                "偏多" -> AiChatMessage.StockFluctuationSummaryMessage.SentimentType.Bull
                "偏空" -> AiChatMessage.StockFluctuationSummaryMessage.SentimentType.Bear
                "中立" -> AiChatMessage.StockFluctuationSummaryMessage.SentimentType.Neutral
                else -> AiChatMessage.StockFluctuationSummaryMessage.SentimentType.Unknown
            }
            AiChatMessage.StockFluctuationSummaryMessage(
                title = json.title.orEmpty(),
                mainParagraph = json.mainParagraph.orEmpty(),
                sentimentAnalysis = AiChatMessage.StockFluctuationSummaryMessage.SentimentAnalysis(
                    sentimentType = sentiment,
                    reasons = json.sentiment?.reasons.orEmpty()
                ),
                lastUpdatedTime = getTaiwanTime().apply {
                    // The time is taken from getTaiwanTime() and only replaced when lastUpdated is
                    // present; otherwise the value getTaiwanTime() produced is kept.
                    json.lastUpdated?.let { timeInMillis = it }
                }
            )
        }

    /**
     * 解析包含相似股票資訊的訊息
     *
     * 將 JSON to [SimilarStockJson]，提取商品 ID，透過 [getAppCommoditiesUseCase]
     * 批次查詢台股商品資料，並組合成
     * [AiChatMessage.SimilarStockMessage]。
     *
     * @param message JSON 字串
     */
    private suspend fun parseSimilarStockMessage(message: String): Result<AiChatMessage.SimilarStockMessage> =
        runCatching {
            val gson = Gson()
            val json = gson.fromJson(message, SimilarStockJson::class.java)
            // Entries without an id are left out of the lookup and, further down, out of the
            // result as well.
            val commodityIds = json.commodities?.mapNotNull { commodity -> commodity.id } ?: listOf()
            // One batch request covers all ids, restricted to Taiwan stocks.
            val stocks = getAppCommoditiesUseCase(
                request = GetAppCommoditiesUseCase.Request(
                    commodityIds = commodityIds, queryTypes = listOf(
                        AppCommodityQueryType.TwStock,
                    )
                )
            ).getOrNull()
            // If the batch lookup fails, the map is empty and each stock falls back to the name
            // from the JSON, with type Unknown.
            val stockMap = stocks?.commodityMap ?: mapOf()
            AiChatMessage.SimilarStockMessage(
                title = json.title.orEmpty(),
                similarStocks = json.commodities?.mapNotNull { commodity ->
                    val id = commodity.id ?: return@mapNotNull null
                    val stock = stockMap[id]
                    // One value is picked at random from the sameFeature map, so the same JSON can
                    // give different similarity text on each parse.
                    val sameFeature = commodity.sameFeature?.values?.randomOrNull()?.toSimilarText()
                    // The type is only known for commodities that resolve to StockCommodity; price
                    // fields that are missing or not numeric become null.
                    AiChatMessage.SimilarStockMessage.SimilarStock(
                        stockId = id,
                        stockName = stock?.commodityName ?: commodity.name.orEmpty(),
                        type = when (stock) {
                            is StockCommodity -> stock.type.toSimilarStockType()
                            else -> AiChatMessage.SimilarStockMessage.Type.Unknown
                        },
                        score = commodity.score,
                        similarities = sameFeature.orEmpty(),
                        price = commodity.dealPrice?.toDoubleOrNull(),
                        priceChanged = commodity.rangeChange?.toDoubleOrNull(),
                        priceQuoteChanged = commodity.rangeChangePercent?.toDoubleOrNull(),
                    )
                }.orEmpty()
            )
        }

    private fun StockCommodity.Type.toSimilarStockType(): AiChatMessage.SimilarStockMessage.Type {
        // The when lists all three StockCommodity types with no else branch, so adding a type
        // requires a new mapping here.
        return when (this) {
            StockCommodity.Type.Stock -> AiChatMessage.SimilarStockMessage.Type.Stock
            StockCommodity.Type.Etf -> AiChatMessage.SimilarStockMessage.Type.Etf
            StockCommodity.Type.Etn -> AiChatMessage.SimilarStockMessage.Type.Etn
        }
    }

    private fun String.toSimilarText(): String {
        val prefix = "概念股-"
        val suffix = " 概念股"
        // A value of the form "概念股-X" becomes "X 概念股"; values without the prefix are returned
        // unchanged.
        return if (startsWith(prefix)) removePrefix(prefix) + suffix else this
    }

    /**
     * 解析包含全庫存每日總結的訊息
     *
     * 從 [ParseAiChatMessageUseCase.Request.MessageInfo] 中提取 unusualMessage
     * 中的 JSON 陣列，轉換為 [InventoryStockSummaryJson] 列表，再映射為
     * [AiChatMessage.GroupStockDailySummaryMessage]。
     *
     * 當資料提取或轉換失敗時，回傳純文字的 [AiChatMessage.PureTextMessage] 作為 fallback。
     *
     * @param messageInfo 包含原始訊息字串和類型的資料類別
     */
    private fun parseStockDailySummaryMessage(
        messageInfo: ParseAiChatMessageUseCase.Request.MessageInfo
    ): Result<AiChatMessage> = runCatching {
        val gson = Gson()
        // The TypeToken keeps the generic list element type at runtime, which Gson needs to decode
        // a JSON array into typed objects.
        val token = object : TypeToken<List<InventoryStockSummaryJson?>>() {}
        val stockSummaries = gson.fromJson<List<InventoryStockSummaryJson>>(
            messageInfo.unusualMessage,
            token.type
        )

        // Entries whose conversion yields null are left out, so a partly usable array still gives
        // a message with the remaining summaries.
        val useCaseDailySummary = stockSummaries.mapNotNull { json ->
            with(AiChatStockDailySummary) { json.toUseCaseDailySummary() }
        }

        AiChatMessage.GroupStockDailySummaryMessage(dailySummaryList = useCaseDailySummary)
    }.recover {
        // Any failure, from bad JSON or from a conversion, becomes a successful PureTextMessage
        // with the plain message, so this branch returns success unless the fallback itself
        // throws.
        AiChatMessage.PureTextMessage(
            text = messageInfo.message
        )
    }

    /**
     * 解析包含股票形態資訊的訊息
     *
     * 將 JSON 陣列解析為 [InventoryFocalPointJson] 列表，再映射為
     * [AiChatMessage.GroupStockFocalPointMessage]。
     *
     * 當資料提取或轉換失敗時，回傳純文字的 [AiChatMessage.PureTextMessage] 作為 fallback。
     *
     * @param messageInfo 包含原始訊息字串和類型的資料類別
     */
    private fun parseStockFocalPointMessage(messageInfo: ParseAiChatMessageUseCase.Request.MessageInfo): Result<AiChatMessage> =
        runCatching {
            val gson = Gson()
            // This follows the same decode-then-convert pattern as the daily summary parser, but
            // uses focal point JSON and its conversion.
            val token = object : TypeToken<List<InventoryFocalPointJson?>>() {}
            val focalPointJson = gson.fromJson<List<InventoryFocalPointJson>>(
                messageInfo.unusualMessage,
                token.type
            )

            // Entries whose focal point conversion yields null are dropped, and the rest keep
            // their array order.
            val useCaseFocalPoint = focalPointJson.mapNotNull { json ->
                with(AiChatStockFocalPointSummary) { json.toUseCaseFocalPoint() }
            }

            AiChatMessage.GroupStockFocalPointMessage(focalPointSummaryList = useCaseFocalPoint)
        }.recover {
            // As with the daily summary, any decoding or conversion failure falls back to the
            // plain message text.
            AiChatMessage.PureTextMessage(
                text = messageInfo.message
            )
        }

    /**
     * 解析庫存推薦訊息
     *
     * 將 JSON 解析為 [InventoryHoldingAnalysisJson]，再轉換為
     * [AiChatMessage.HoldingsSuggestionsMessage]。
     *
     * 當資料提取或轉換失敗時，回傳純文字的 [AiChatMessage.PureTextMessage] 作為 fallback。
     *
     * @param messageInfo 包含原始訊息字串和類型的資料類別
     */
    private fun parseInventoryHoldingsSuggestionsMessage(messageInfo: ParseAiChatMessageUseCase.Request.MessageInfo): Result<AiChatMessage> =
        runCatching {
            val gson = Gson()
            // The result is typed nullable because Gson can return null for some inputs instead of
            // an object.
            val holdingAnalysisJson = gson.fromJson<InventoryHoldingAnalysisJson?>(
                messageInfo.unusualMessage,
                InventoryHoldingAnalysisJson::class.java
            )

            // A null decode result throws at the non-null assertion, and the recover block below
            // turns that into the plain-text fallback.
            val suggestions =
                with(AiChatHoldingsSuggestions) { holdingAnalysisJson!!.toInventoryStockGuruHoldingsSuggestions() }

            AiChatMessage.HoldingsSuggestionsMessage(suggestions)
        }.recover {
            // Holdings suggestions share the same fallback: on any failure the user sees the raw
            // message as plain text.
            AiChatMessage.PureTextMessage(
                text = messageInfo.message
            )
        }

    /**
     * 解析券商股票概況訊息
     *
     * 將 JSON 解析為 [InventoryBrokerStockOverviewJson]，再轉換為
     * [AiChatMessage.InventoryBrokerStockOverviewMessage]。同時處理 summaries 與 signals 兩種欄位。
     *
     * 當資料提取或轉換失敗時，回傳純文字的 [AiChatMessage.PureTextMessage] 作為 fallback。
     *
     * @param messageInfo 包含原始訊息字串和類型的資料類別
     */
    private fun parseInventoryBrokerStockOverviewMessage(
        messageInfo: ParseAiChatMessageUseCase.Request.MessageInfo
    ): Result<AiChatMessage> = runCatching {
        val gson = Gson()
        // One JSON object supplies both lists; the summaries reuse the daily summary conversion
        // and the signals reuse the focal point conversion.
        val inventoryBrokerStockOverviewJson =
            gson.fromJson<InventoryBrokerStockOverviewJson>(
                messageInfo.unusualMessage,
                InventoryBrokerStockOverviewJson::class.java
            )

        // A missing summaries or signals field gives an empty list, so an object with only one of
        // them still parses.
        val dailySummaries = inventoryBrokerStockOverviewJson.summaries?.mapNotNull { json ->
            with(AiChatStockDailySummary) { json.toUseCaseDailySummary() }
        }.orEmpty()

        val focalPoints = inventoryBrokerStockOverviewJson.signals?.mapNotNull { json ->
            with(AiChatStockFocalPointSummary) { json.toUseCaseFocalPoint() }
        }.orEmpty()

        AiChatMessage.InventoryBrokerStockOverviewMessage(
            dailySummaryList = dailySummaries,
            focalPointSummaryList = focalPoints,
        )
    }.recover {
        // Decoding failures and conversion errors both end in the plain-text message, not a failed
        // Result.
        AiChatMessage.PureTextMessage(
            text = messageInfo.message
        )
    }

    /**
     * 解析自選股票概況訊息
     *
     * 將 JSON 解析為 [InventoryBrokerStockOverviewJson]，再轉換為
     * [AiChatMessage.CustomGroupOverviewMessage]。結構與 broker 概況相同。
     *
     * 當資料提取或轉換失敗時，回傳純文字的 [AiChatMessage.PureTextMessage] 作為 fallback。
     *
     * @param messageInfo 包含原始訊息字串和類型的資料類別
     */
    private fun parseCustomGroupOverviewMessage(
        messageInfo: ParseAiChatMessageUseCase.Request.MessageInfo
    ): Result<AiChatMessage> = runCatching {
        val gson = Gson()
        // This uses the same JSON type and conversions as the broker overview; only the resulting
        // message class differs.
        val inventoryBrokerStockOverviewJson =
            gson.fromJson<InventoryBrokerStockOverviewJson>(
                messageInfo.unusualMessage,
                InventoryBrokerStockOverviewJson::class.java
            )

        val dailySummaries = inventoryBrokerStockOverviewJson.summaries?.mapNotNull { json ->
            with(AiChatStockDailySummary) { json.toUseCaseDailySummary() }
        }.orEmpty()

        val focalPoints = inventoryBrokerStockOverviewJson.signals?.mapNotNull { json ->
            with(AiChatStockFocalPointSummary) { json.toUseCaseFocalPoint() }
        }.orEmpty()

        AiChatMessage.CustomGroupOverviewMessage(
            dailySummaryList = dailySummaries,
            focalPointSummaryList = focalPoints,
        )
    }.recover {
        // The fallback matches the broker overview: the plain message is shown whenever decoding
        // or conversion fails.
        AiChatMessage.PureTextMessage(
            text = messageInfo.message
        )
    }

    /**
     * Both patterns are compiled once and shared by all instances. The extend-topic pattern
     * matches across newlines and is non-greedy, so it ends at the first closing tag.
     */
    companion object {
        /**
         * 用於匹配可點擊股票代碼的正規表示式
         */
        private val CLICKABLE_STOCK_REGEX =
            Regex("\\$\\{commodityKey\\.(\\w+)\\}")  // match  ${commodityKey.XXXX}

        /** 用於匹配 [延伸提問] 區塊的正規表示式 */
        private val EXTEND_TOPIC_REGEX =
            Regex("\\[延伸提問\\](.*?)\\[/延伸提問\\]", RegexOption.DOT_MATCHES_ALL)
    }

    /** commonmark parser 實例，啟用 GFM 表格擴充 */
    private val parser = Parser.builder()
        .extensions(listOf(TablesExtension.create()))
        .build()
}
