/*
 * Matches a search query against a string by two-way containment, trying upper- and lower-cased
 * query forms with ASCII and full-width hyphens removed.
 */
package com.privovio.findingbroker.view.main.search.broker

/**
 * 檢查 query（大寫、小寫、去除連字號）與字串是否互相包含
 */
fun checkMatchQuery(query: String, str: String): Boolean {
    val bigCaseQuery = query.uppercase()
    val smallCaseQuery = query.lowercase()

    // Only the query is case-folded; e.g. query "ab-1" becomes "AB1", which str "AB1" contains.
    val formatQuery = bigCaseQuery.replace("-", "").replace("－", "")
    val lowerString = smallCaseQuery.replace("-", "").replace("－", "")
    val bigString = str.replace("-", "").replace("－", "")
    // Containment in either direction counts, so an empty query or empty str always returns true.
    return (
            //中文優先
            str.contains(bigCaseQuery) || str.contains(smallCaseQuery) ||
                    bigString.contains(bigCaseQuery) || bigString.contains(smallCaseQuery) ||
                    // 英文優先
                    bigCaseQuery.contains(str) || smallCaseQuery.contains(str) ||
                    bigCaseQuery.contains(bigString) || smallCaseQuery.contains(bigString) ||
                    // 英文模糊
                    str.contains(formatQuery) || str.contains(smallCaseQuery) ||
                    bigString.contains(formatQuery) ||
                    formatQuery.contains(str) ||
                    formatQuery.contains(bigString) ||
                    // 英文模糊3
                    bigString.contains(lowerString) ||
                    lowerString.contains(str) ||
                    lowerString.contains(bigString))
}
