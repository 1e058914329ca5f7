/*
 * Builds three fixed sample articles and renders each through InvestmentStrategyArticleCard with
 * no-op favorite and share callbacks. Each sample is a composable lambda held in a private var and
 * exposed through a matching read-only getter. The samples vary the relative createTime (16
 * minutes, 3 days, 2 hours), view count, stock tags and the thumbs-up and collect flags, so one
 * card can be seen in several states.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import java.util.Calendar

internal object `ComposableSingletons$InvestmentStrategyArticleCardKt` {
    /**
     * The Calendar is built inside the lambda, so createTime is recomputed from the current clock
     * every time the card composes, keeping the relative age constant rather than drifting.
     */
    private var lambda928418871: @Composable () -> Unit = {
        val calendarTwoHoursAgo = Calendar.getInstance().apply {
            add(Calendar.MINUTE, -16) // 設定為 16 分鐘前。
        }
        InvestmentStrategyArticleCard(
            article = InvestmentStrategyArticleItem(
                id = 1,
                title = "【最新消息】台積電先進封裝爆單，「12檔概念股」有望受惠？",
                imageUrl = "https://example.com/image.jpg",
                author = "Acme官方",
                createTime = calendarTwoHoursAgo,
                totalViewsCount = 525,
                0,
                stockTags = listOf(
                    InvestmentStrategyArticleItem.StockTag("2330", "台積電"),
                    InvestmentStrategyArticleItem.StockTag("NVDA", "NVDA"),
                    InvestmentStrategyArticleItem.StockTag("00919", "群益台灣精選高息"),
                ),
                hasThumbsUp = false,
                hasCollect = true
            ),
            onFavoriteItemClick = {},
            onShareItemClick = {}
        )
    }

    /**
     * This sample passes an empty stockTags list, showing the card with no tags, marked as liked
     * but not collected.
     */
    private var lambda513278867: @Composable () -> Unit = {
        val calendarTwoHoursAgo = Calendar.getInstance().apply {
            // Calendar.add carries across year boundaries, so on January 2 this yields December 30
            // of the previous year.
            add(Calendar.DAY_OF_YEAR, -3) // 設定為 3 天前。
        }
        InvestmentStrategyArticleCard(
            article = InvestmentStrategyArticleItem(
                id = 2,
                title = "技術分析入門：如何判斷起漲點",
                imageUrl = "https://example.com/image2.jpg",
                author = "技術分析師",
                createTime = calendarTwoHoursAgo,
                totalViewsCount = 5_280,
                0,
                stockTags = emptyList(),
                hasThumbsUp = true,
                hasCollect = false
            ),
            onFavoriteItemClick = {},
            onShareItemClick = {}
        )
    }

    private var lambda907375133: @Composable () -> Unit = {
        val calendarTwoHoursAgo = Calendar.getInstance().apply {
            // For add, HOUR shifts the instant by whole hours just as HOUR_OF_DAY would, so this
            // is exactly two hours earlier.
            add(Calendar.HOUR, -2) // 設定為 2 小時前。
        }
        InvestmentStrategyArticleCard(
            article = InvestmentStrategyArticleItem(
                id = 3,
                title = "【熱門文章】AI 概念股大漲，這些股票你不能錯過！",
                imageUrl = "https://example.com/image3.jpg",
                author = "投資達人",
                createTime = calendarTwoHoursAgo,
                totalViewsCount = 12_345,
                0,
                stockTags = listOf(
                    InvestmentStrategyArticleItem.StockTag("2330", "台積電"),
                    InvestmentStrategyArticleItem.StockTag("2454", "聯發科")
                ),
                hasThumbsUp = false,
                hasCollect = false
            ),
            onFavoriteItemClick = {},
            onShareItemClick = {}
        )
    }

    /**
     * The getters only read the private vars, so outside code can obtain each sample but never
     * replace it.
     */
    internal val `lambda$_513278867`: @Composable () -> Unit
        get() = lambda513278867

    internal val `lambda$907375133`: @Composable () -> Unit
        get() = lambda907375133

    internal val `lambda$928418871`: @Composable () -> Unit
        get() = lambda928418871
}
