/*
 * Builds four preview samples of InvestmentStrategyArticleCard. Each one constructs a single
 * InvestmentStrategyArticleItem and passes it to the card with empty click callbacks. The samples
 * vary the pricing model, the number of stock tags (zero, two, three or five), the pinned flag and
 * the author flag, so the preview pane shows these combinations side by side. Each publish time is
 * computed from the current clock whenever the preview composes, so an article's age stays a fixed
 * offset from the moment it renders rather than a fixed date.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import java.util.Calendar

/**
 * Normal-priced article with three stock tags and the author flag set to true.
 */
@Preview
@Composable
private fun PreviewNormalInvestmentStrategyArticleCard() {
    // 發布時間：16 分鐘前
    val publishTime = Calendar.getInstance().apply {
        // Calendar.getInstance() holds the current time in the default time zone. Adding -16
        // minutes rolls the hour or day back when needed, so 10:05 becomes 09:49 and 00:10 becomes
        // 23:54 on the previous day.
        add(Calendar.MINUTE, -16)
    }

    // 官方策略文章 - 有股票標籤
    val cmoneyArticle = InvestmentStrategyArticleItem(
        id = "article-1",
        title = "【最新消息】台積電先進封裝爆單，「12檔概念股」有望受惠？",
        imageUrl = "https://example.com/image.jpg",
        authorUid = "acme",
        authorNickName = "Acme官方",
        publishTime = publishTime,
        viewCount = 525L,
        pricingModel = InvestmentStrategyArticleItem.PricingModel.Normal,
        stockTags = listOf(
            InvestmentStrategyArticleItem.StockTag(stockId = "2330", stockName = "台積電"),
            InvestmentStrategyArticleItem.StockTag(stockId = "NVDA", stockName = "NVDA"),
            InvestmentStrategyArticleItem.StockTag(stockId = "00919", stockName = "群益台灣精選高息")
        ),
        isPinned = false,
        isCMoney = true
    )

    // The empty lambdas mean taps on the author or the card do nothing; the preview exercises only
    // the item's data.
    InvestmentStrategyArticleCard(
        item = cmoneyArticle,
        onTopUserClick = {},
        onItemClick = {}
    )
}

/**
 * 預覽：分析師一般文章 - 無股票標籤、有置頂標籤
 */
@Preview
@Composable
private fun PreviewAnalystInvestmentStrategyArticleCard() {
    val publishTime = Calendar.getInstance().apply {
        // Subtracting three from DAY_OF_YEAR steps back three calendar days and crosses into the
        // previous month or year when needed. This makes it the oldest sample here.
        add(Calendar.DAY_OF_YEAR, -3)
    }

    // The empty tag list with isPinned true is the case named in this preview's doc comment.
    val analystArticle = InvestmentStrategyArticleItem(
        id = "article-2",
        title = "技術分析入門：如何判斷起漲點",
        imageUrl = "https://example.com/image2.jpg",
        authorUid = "analyst",
        authorNickName = "技術分析師",
        publishTime = publishTime,
        viewCount = 5280L,
        pricingModel = InvestmentStrategyArticleItem.PricingModel.Normal,
        stockTags = emptyList(),
        isPinned = true,  // 置頂文章
        isCMoney = false
    )

    InvestmentStrategyArticleCard(
        item = analystArticle,
        onTopUserClick = {},
        onItemClick = {}
    )
}

/**
 * 預覽：付費策略文章（Paid）- 5 筆股票標籤
 */
@Preview
@Composable
private fun PreviewPaidInvestmentStrategyArticleCard() {
    val publishTime = Calendar.getInstance().apply {
        // Calendar.HOUR is the 12-hour field, but add() on it moves the instant back a full 21
        // hours. For example, a preview rendered at 20:00 gets 23:00 of the previous day.
        add(Calendar.HOUR, -21)
    }

    // Paid pricing with five tags gives the largest tag list among these previews.
    val paidArticle = InvestmentStrategyArticleItem(
        id = "article-vip",
        title = "「他」漲停，外資登高一呼,小金雞一飛衝天！",
        imageUrl = "https://example.com/image-vip.jpg",
        authorUid = "acme",
        authorNickName = "Acme官方",
        publishTime = publishTime,
        viewCount = 7569L,
        pricingModel = InvestmentStrategyArticleItem.PricingModel.Paid,
        stockTags = listOf(
            InvestmentStrategyArticleItem.StockTag(stockId = "2327", stockName = "國巨"),
            InvestmentStrategyArticleItem.StockTag(stockId = "2454", stockName = "聯發科"),
            InvestmentStrategyArticleItem.StockTag(stockId = "2330", stockName = "台積電"),
            InvestmentStrategyArticleItem.StockTag(stockId = "2308", stockName = "台達電"),
            InvestmentStrategyArticleItem.StockTag(stockId = "1301", stockName = "台塑化")
        ),
        isPinned = false,
        isCMoney = false
    )

    InvestmentStrategyArticleCard(
        item = paidArticle,
        onTopUserClick = {},
        onItemClick = {}
    )
}

/**
 * 預覽：投資人文章 - 欄位值正常顯示
 */
@Preview
@Composable
private fun PreviewInvestorInvestmentStrategyArticleCard() {
    val publishTime = Calendar.getInstance().apply {
        add(Calendar.HOUR, -2)
    }

    // Two tags and a five-digit view count, with both flags false, fall between the empty-tag and
    // five-tag samples.
    val investorArticle = InvestmentStrategyArticleItem(
        id = "article-3",
        title = "【熱門文章】AI 概念股大漲，這些股票你不能錯過！",
        imageUrl = "https://example.com/image3.jpg",
        authorUid = "investor",
        authorNickName = "投資達人",
        publishTime = publishTime,
        viewCount = 12345L,
        pricingModel = InvestmentStrategyArticleItem.PricingModel.Normal,
        stockTags = listOf(
            InvestmentStrategyArticleItem.StockTag(stockId = "2330", stockName = "台積電"),
            InvestmentStrategyArticleItem.StockTag(stockId = "2454", stockName = "聯發科")
        ),
        isPinned = false,
        isCMoney = false
    )

    InvestmentStrategyArticleCard(
        item = investorArticle,
        onTopUserClick = {},
        onItemClick = {}
    )
}
