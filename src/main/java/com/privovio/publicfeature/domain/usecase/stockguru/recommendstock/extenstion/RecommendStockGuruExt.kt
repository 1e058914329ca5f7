/*
 * Splits trimmed content into three blocks separated by \r\n\r\n (a description, stock lines and a
 * time title) and returns them as a RecommendInfo. Each block has its own regex, so a missing
 * block leaves only its own field null or empty.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.extenstion

import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.data.RecommendInfo

fun String.parseRepoRecommendContent(): RecommendInfo {
    val contentText = this.trim()

    /**
     * 內容依序為：敘述、股號股名列表、時間標題，各段以 \r\n\r\n 分隔
     */
    // 取敘述
    val descriptionRegex = """^(.*?)\r\n\r\n""".toRegex()
    // Since `.` does not cross line breaks, the description must be a single line before the first
    // separator, otherwise it is null.
    val description = descriptionRegex.find(contentText)?.groupValues?.lastOrNull()?.replace("\r\n", " ")

    // 取股號股名
    val stockRegex = """\r\n\r\n([\s\S]*?)\r\n\r\n""".toRegex()
    // This match spans lines between the first two separators; "d\r\n\r\n2330 台積電\r\n2317
    // 鴻海\r\n\r\nt" yields the two stock lines.
    val stockContent = stockRegex.find(contentText)?.groupValues?.lastOrNull()

    // 取時間標題
    val referenceRegex = """\r\n\r\n(.*?)$""".toRegex()
    val timeTitle = referenceRegex.find(contentText)?.groupValues?.lastOrNull()?.replace("\r\n", " ")

    val recommendStockList = stockContent?.let { content ->
        /**
         * 每行格式：四位數股號 + 空白 + 股名
         */
        class StockIdAndName(val matchResult: MatchResult?) {
            /**
             * stockId
             */
            val id: String
                get() = matchResult?.groupValues?.get(1).orEmpty()

            /**
             *
             * stockName
             */
            val name: String
                get() = matchResult?.groupValues?.get(2).orEmpty()
        }

        // 使用換行字符來分割字串
        val lines = content.lines()

        // Only lines of exactly four digits, whitespace and a name are kept, so "2330 台積電" gives
        // id 2330 and name 台積電.
        lines.mapNotNull { line ->
            StockIdAndName(
                matchResult = """(\d{4})\s+(.+)""".toRegex()
                    .matchEntire(line)
            )
                .takeIf { it.matchResult != null }
                ?.let { idAndName ->
                    RecommendInfo.RecommendStock(
                        stockId = idAndName.id,
                        stockName = idAndName.name
                    )
                }
        }
    }.orEmpty()

    return RecommendInfo(
        description = description,
        recommendStockList = recommendStockList,
        timeTitle = timeTitle
    )
}
