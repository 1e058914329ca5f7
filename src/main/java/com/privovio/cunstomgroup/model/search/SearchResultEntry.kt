package com.privovio.cunstomgroup.model.search

import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

/**
 * A stock found by a search: its key, name, and the language and market it was found under.
 */
data class SearchResultEntry(
    val id: String,
    val name: String,
    val language: Language,
    val marketType: MarketType
)
