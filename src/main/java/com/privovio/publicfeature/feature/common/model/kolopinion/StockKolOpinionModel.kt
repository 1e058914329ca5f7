/*
 * Turns domain KOL summaries and trend-chart entries into UI models, filters the summaries by the
 * selected sentiment tab, and links each summary to a chart entry so each entry can carry a
 * combined sentiment. filterAndSyncTrend runs on the compute dispatcher. It maps the summaries and
 * filters them with filterCondition, passes them with the mapped entries to
 * matchSummariesToEntries, and adds per-sentiment counts. matchSummariesToEntries pairs each
 * summary with the latest entry dated on or before it and writes the link into both sides. It then
 * asks evaluateEntrySentiment for each entry's sentiment. filterSummaries performs only the
 * filtering step, with no entry matching.
 */
package com.privovio.publicfeature.feature.common.model.kolopinion

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.kol.data.KolSentimentType
import com.privovio.publicfeature.domain.usecase.kol.data.KolSummary
import com.privovio.publicfeature.domain.usecase.kol.data.KolTrendEntry
import com.privovio.publicfeature.feature.common.model.kolopinion.data.StockKolOpinionSyncedTrendData
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolOpinionSummary
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentTab
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolTrendEntry
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.copyWithEntryIndex
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.toUiKolOpinionSummary
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.toUiKolTrendEntry
import kotlinx.coroutines.withContext

class StockKolOpinionModel(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 依據 Tab 選取的情緒類型過濾摘要，並對趨勢圖 entry 的情緒計算結果進行日期比對，
     * 同時以未過濾的原始資料算出各情緒數量。
     */
    suspend fun filterAndSyncTrend(
        items: List<KolSummary>,
        entries: List<KolTrendEntry>,
        sentimentTab: StockKolSentimentTab
    ): StockKolOpinionSyncedTrendData = withContext(dispatcher.compute()) {
        // 1. 轉換並過濾摘要
        val uiSummaries = items.map { it.toUiKolOpinionSummary() }
        val filteredItems = uiSummaries.filter { filterCondition(it, sentimentTab) }

        // 2. 從已過濾出的摘要資料進行對應 Entry 屬性計算與情緒指定
        val matchedData = matchSummariesToEntries(
            entries = entries.map { it.toUiKolTrendEntry() },
            summaries = filteredItems
        )

        StockKolOpinionSyncedTrendData(
            summaries = matchedData.summaries,
            entries = matchedData.entries,
            bullishCount = items.count { it.sentiment == KolSentimentType.Bullish },
            bearishCount = items.count { it.sentiment == KolSentimentType.Bearish },
            neutralCount = items.count { it.sentiment == KolSentimentType.Neutral },
            totalCount = items.size
        )
    }

    /**
     * 依據 Tab 選取的情緒類型過濾摘要列表
     */
    suspend fun filterSummaries(
        summaries: List<KolSummary>,
        sentimentTab: StockKolSentimentTab
    ): List<StockKolOpinionSummary> = withContext(dispatcher.compute()) {
        summaries
            .map { it.toUiKolOpinionSummary() }
            .filter { filterCondition(it, sentimentTab) }
    }

    /**
     * 合併摘要與 Chart Entry 資料
     * 將 KOL 觀點的日期與對應的 Entry 進行歸納，並同步將計算結果回寫至摘要中
     */
    internal fun matchSummariesToEntries(
        entries: List<StockKolTrendEntry>,
        summaries: List<StockKolOpinionSummary>
    ): MatchedData {
        // Entries without a date are dropped, and the rest are sorted oldest first into a mutable
        // list, because the matching loop below replaces matched entries in place by position.
        val sortedEntries = entries
            .filter { it.date != null }
            .sortedBy { it.date }
            .let { ArrayList(it) }

        // Summaries without a date are dropped and never appear in the result; the rest run newest
        // first, and each summary's position here becomes the itemListIndex it may give an entry.
        val sortedSummaries = summaries
            .filter { it.date != null }
            .sortedByDescending { it.date }

        // 為 Entry 建立索引映射
        val dateToIndices = sortedEntries.mapIndexed { index, entry ->
            entry.date?.timeInMillis to index
        }.groupBy({ it.first }, { it.second })

        // Entry positions are grouped by timestamp, so entries on the same instant share one key.
        // For each summary, the largest key not after its date wins: with entries on days 1, 3 and
        // 5, a summary on day 4 matches day 3, and one before day 1 matches nothing and stays
        // unlinked.
        val finalSummaries = sortedSummaries.mapIndexed { summaryItemIndex, kolSummary ->
            val targetTimeInMillis = kolSummary.date?.timeInMillis
            // 找出日期不晚於摘要日期的最近一筆 Entry
            val matchedIndices = targetTimeInMillis?.let { target ->
                dateToIndices
                    .filterKeys { it != null && it <= target }
                    .maxByOrNull { it.key ?: 0L }?.value
            }
            // When several entries share the matched timestamp, the last one in sorted order is
            // taken.
            val matchedEntryIndex = matchedIndices?.lastOrNull()

            var updatedSummary = kolSummary
            val originalMatchedEntry = matchedEntryIndex?.let { index ->
                sortedEntries.getOrNull(index)
            }

            if (originalMatchedEntry != null) {
                // Only the first summary to reach an entry sets its itemListIndex; since summaries
                // run newest first, that is the newest matched summary, and later matches leave
                // the entry unchanged.
                val updateEntryItemListIndex = if (originalMatchedEntry.itemListIndex == null) {
                    originalMatchedEntry.copy(itemListIndex = summaryItemIndex)
                } else {
                    originalMatchedEntry
                }

                // The write goes to the matched entry's position in the sorted list.
                if (matchedEntryIndex != null) {
                    sortedEntries[matchedEntryIndex] = updateEntryItemListIndex
                }
                // The summary stores the entry's own index field, not its list position; the pass
                // below finds summaries by comparing against that field.
                updatedSummary = updatedSummary.copyWithEntryIndex(originalMatchedEntry.index)
            }

            updatedSummary
        }

        // Each entry collects the summaries tagged with its index, newest first, because
        // evaluateEntrySentiment treats the first one as the latest.
        val finalEntries = sortedEntries.map { entry ->
            val entrySummaries = finalSummaries
                .filter { it.entryIndex == entry.index }
                .sortedByDescending { it.date }

            entry.copy(
                sentimentType = evaluateEntrySentiment(entrySummaries)
            )
        }

        return MatchedData(summaries = finalSummaries, entries = finalEntries)
    }

    /**
     * 評估單一資料點的情緒疊加結果
     */
    private fun evaluateEntrySentiment(summaries: List<StockKolOpinionSummary>): StockKolSentimentType {
        // An entry with no summaries is Unknown, which keeps it apart from the Neutral fallback at
        // the end.
        if (summaries.isEmpty()) return StockKolSentimentType.Unknown

        val firstItem = summaries.firstOrNull()
        val latestTimeInMillis = firstItem?.date?.timeInMillis
        // The summaries sharing the newest timestamp choose the path: a single latest summary sets
        // the sentiment alone, while several at that instant trigger a vote.
        val latestItems = summaries.filter { it.date?.timeInMillis == latestTimeInMillis }

        return when {
            latestItems.size > 1 -> {
                // The vote counts across every summary of the entry, not only the latest ones.
                // Example: latest Bullish and Bearish plus an older Bullish give 2, 1, 0, so the
                // result is Bullish; latest Bullish and Bearish alone give 1, 1, 0, a tie that
                // yields Neutral.
                val sentimentSizeMap = mapOf(
                    StockKolSentimentType.Bullish to summaries.count { it.sentiment == StockKolSentimentType.Bullish },
                    StockKolSentimentType.Bearish to summaries.count { it.sentiment == StockKolSentimentType.Bearish },
                    StockKolSentimentType.Neutral to summaries.count { it.sentiment == StockKolSentimentType.Neutral }
                )
                val maxSize = sentimentSizeMap.values.maxOrNull()
                val maxKeys = sentimentSizeMap.filter { it.value == maxSize }.keys
                if (maxKeys.size > 1) StockKolSentimentType.Neutral
                else maxKeys.firstOrNull()
            }

            else -> firstItem?.sentiment
        } ?: StockKolSentimentType.Neutral
    }

    /**
     * 根據多空 Tab 決定是否收錄該摘要記錄
     */
    internal fun filterCondition(
        summary: StockKolOpinionSummary,
        sentimentTab: StockKolSentimentTab
    ): Boolean = when (sentimentTab) {
        // All keeps every summary; each other tab keeps only its matching sentiment.
        StockKolSentimentTab.All -> true
        StockKolSentimentTab.Bullish -> summary.sentiment == StockKolSentimentType.Bullish
        StockKolSentimentTab.Bearish -> summary.sentiment == StockKolSentimentType.Bearish
        StockKolSentimentTab.Neutral -> summary.sentiment == StockKolSentimentType.Neutral
    }

    /**
     * Carries the matched summaries and entries from matchSummariesToEntries back to
     * filterAndSyncTrend.
     */
    internal data class MatchedData(
        val summaries: List<StockKolOpinionSummary>,
        val entries: List<StockKolTrendEntry>
    )
}
