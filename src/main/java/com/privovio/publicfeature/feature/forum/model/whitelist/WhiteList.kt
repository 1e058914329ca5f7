/*
 * Declares one top-level read-only list of URL strings, mostly https origins or path prefixes,
 * with a single plain http entry.
 */
package com.privovio.publicfeature.feature.forum.model.whitelist

/**
 * Entries are literal text with mixed endings, some with a trailing slash and some without, so any
 * comparison against them depends on that exact spelling; adding an entry means matching the form
 * that the comparing code expects.
 */
val FORUM_LINK_WHITE_LIST = listOf(
    "https://tw.stock.yahoo.com/news",
    "https://tw.mobi.yahoo.com",
    "https://www.moneydj.com/kmdj/news",
    "https://news.cnyes.com/news",
    "https://m.cnyes.com",
    "https://udn.com/news/",
    "https://bwnew.businessweekly.com.tw",
    "https://finance.technews.tw",
    "https://www.chinatimes.com/realtimenews",
    "http://short.example",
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
    "https://www.company.example/r/",
    "https://news.company.example/"
)
