/*
 * Converts a backend article response into the repository's stock news item, returning null when
 * the id or every title is missing. The title falls back from the article content to the OpenGraph
 * title. The source name comes from the static news-id table, then the OpenGraph site name, then
 * the link's host; a parse failure or missing host leaves it null.
 */
package com.privovio.publicfeature.datacenter.repository.stocknews.data

import android.net.Uri
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.privovio.backend2.forumocean.service.api.variable.response.mediatype.TypeInfo

/**
 * 從 backend NewsId 靜態對應來源名稱
 */
private val NEWS_SOURCE_NAME_MAP = mapOf(
    1804568L to "PTT Option板",
    14452907L to "seekingalpha_market-news",
    107335L to "ETtoday 財經新聞",
    346351L to "TechNews 科技新報",
    1776887L to "TechNews 財經新報",
    14452906L to "seekingalpha_market-news",
    687565L to "商周財富網－最新開放文章",
    1776896L to "鉅亨網 cnYES.com",
    337111L to "財經知識庫－財經新聞",
    359804L to "PTT Stock 板",
    381006L to "投資網誌",
    2213653L to "經濟日報－集中市場",
    2213654L to "經濟日報－櫃買市場",
    2213736L to "經濟日報－基金天地",
    625101L to "經濟日報－個股動態",
    2213747L to "經濟日報－名家觀點",
    2213688L to "經濟日報－期貨商論壇",
    2213679L to "經濟日報－期貨市場",
    625100L to "經濟日報－證券市場",
    2213714L to "經濟日報－陸港行情",
    2213722L to "經濟日報－金融脈動",
    1762195L to "經濟日報－產業熱點",
    14452909L to "美股放大鏡",
    14452910L to "CNBC",
    1776882L to "TechNews 科技新報",
    4215919L to "Top News & Analysis",
    2213748L to "經濟日報－國際專欄",
    1762187L to "經濟日報－權證特區",
    2213723L to "經濟日報－外匯市場",
    107761L to "中央社即時新聞－資訊科技",
    199569L to "Inside 硬塞的網路趨勢觀察",
    425278L to "財經新聞－自由時報",
    107751L to "中央社即時新聞-國內財經",
)

/**
 * 轉成 RepoStockNews，缺少 id 或標題時回傳 null
 */
fun ArticleResponseBodyV2.toRepoStockNews(): RepoStockNews? {
    // A missing id stops conversion before any content is read.
    val articleId = id ?: return null
    val content = articleContent
    // Only a null content title falls through to the OpenGraph title; an empty string is kept.
    val title = content?.title ?: content?.openGraph?.title ?: return null
    // The first multimedia entry of type SOURCE supplies the link; if there is none or its url is
    // null, the OpenGraph url is used, and the link may still end up null.
    val url = content?.multiMedia?.firstOrNull { it.type == TypeInfo.SOURCE }?.url
        ?: content?.openGraph?.url
    // 來源名稱：靜態對應 > OpenGraph 站名 > 網址的 host
    val sourceName = NEWS_SOURCE_NAME_MAP[content?.newsId]
        ?: content?.openGraph?.siteName
        ?: url?.let { runCatching { Uri.parse(it).host }.getOrNull() }
    // Falls back to the creation time, then to 0 when both are missing.
    val publishTime = content?.publishTime ?: createTime ?: 0L
    // Tags without a commodity key are skipped, and a missing tag list gives an empty list.
    val commodityTags = content?.commodityTags?.mapNotNull { it.commodityKey } ?: emptyList()
    return RepoStockNews(
        articleId = articleId,
        title = title,
        url = url,
        publishTime = publishTime,
        sourceName = sourceName,
        commodityTags = commodityTags,
    )
}
