/*
 * Describes one custom group: its id, name, commodity ids, selection flag, and summary fetch
 * status, which starts as not fetched.
 */
package com.privovio.publicfeature.feature.stockguru.screen.customgroup.data

data class CustomGroupItem(
    val id: String,
    val name: String = "",
    val commodityIds: List<String> = listOf(),
    val isSelected: Boolean = false,
    val summaryStatus: CustomGroupSummaryStatus = CustomGroupSummaryStatus.NotFetched
)
