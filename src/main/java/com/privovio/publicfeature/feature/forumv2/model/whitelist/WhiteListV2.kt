/*
 * Declares one internal list of URL strings for forum links, visible only within this module; the
 * file-level JvmName fixes the generated Java facade class name as WhiteListV2Kt.
 */
@file:JvmName("WhiteListV2Kt")

package com.privovio.publicfeature.feature.forumv2.model.whitelist

/**
 * Entries differ in scheme, path depth and trailing slash, such as the http short-link host and
 * app-link-06 without a final slash, and are stored exactly as written.
 */
internal val FORUM_LINK_WHITE_LIST_V2 = listOf(
    "https://tw.stock.yahoo.com/news",
    "https://tw.mobi.yahoo.com",
    "https://www.moneydj.com/kmdj/news",
    "https://news.cnyes.com/news",
    "https://m.cnyes.com",
    "https://udn.com/news/",
    "https://bwnew.businessweekly.com.tw",
    "https://finance.technews.tw",
    "https://www.chinatimes.com/realtimenews",
    "http://short-link.example",
    "https://money.udn.com/money/cate/5590",
    "https://ec.ltn.com.tw/",
    "https://app-link-01.example/",
    "https://app-link-02.example/",
    "https://app-link-03.example/",
    "https://app-link-04.example/",
    "https://app-link-05.example/",
    "https://app-link-06.example",
    "https://app-link-07.example/",
    "https://app-link-08.example/",
    "https://app-link-09.example/",
    "https://app-link-10.example/",
    "https://app-link-11.example/",
    "https://app-link-12.example/",
    "https://app-link-13.example/",
    "https://app-link-14.example/",
    "https://app-link-15.example/",
    "https://app-link-16.example/",
    "https://www.forum-site.example/r/",
    "https://news-site.example/",
)
