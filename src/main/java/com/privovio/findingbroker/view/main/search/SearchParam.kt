package com.privovio.findingbroker.view.main.search

/**
 * What a search page is opened for; its callers open it only to select one entry.
 */
enum class SearchParam {
    Select
}
