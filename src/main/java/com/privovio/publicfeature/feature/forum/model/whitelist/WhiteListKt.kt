/*
 * Holds a fixed list of web address strings for forum links. Each entry is kept as written: some
 * end with a slash and some do not, some stop at a host while others go into a path, and one uses
 * http rather than https.
 */
package com.privovio.publicfeature.feature.forum.model.whitelist

/**
 * Order and exact text are preserved as a plain read-only list, so an entry only matches text that
 * has the same scheme and slash.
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
    "https://app01.link.example/",
    "https://app02.link.example/",
    "https://app03.link.example/",
    "https://app04.link.example/",
    "https://app05.link.example/",
    "https://app06.link.example",
    "https://app07.link.example/",
    "https://app08.link.example/",
    "https://app09.link.example/",
    "https://app10.link.example/",
    "https://app11.link.example/",
    "https://app12.link.example/",
    "https://app13.link.example/",
    "https://app14.link.example/",
    "https://app15.link.example/",
    "https://app16.link.example/",
    "https://www.publisher.example/r/",
)
