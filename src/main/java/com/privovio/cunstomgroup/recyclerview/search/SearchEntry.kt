package com.privovio.cunstomgroup.recyclerview.search

import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

/**
 * A row of the search result or history list: a stock's key and name, and the language and market
 * it was found under.
 */
class SearchEntry(
    commKey: String,
    stockName: String,
    val language: Language,
    val marketType: MarketType
) {
    val key: String = commKey
    val name: String = stockName
}
