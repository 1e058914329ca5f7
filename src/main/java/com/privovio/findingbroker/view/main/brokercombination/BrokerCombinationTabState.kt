package com.privovio.findingbroker.view.main.brokercombination

/** The combination page's tabs and the selected one. */
data class BrokerCombinationTabState(
    val tabItemList: List<BrokerCombinationTabItem>,
    val tabItem: BrokerCombinationTabItem
) {
    /** The selected tab's position in [tabItemList], -1 if it is not there. */
    fun itemIndex(): Int = tabItemList.indexOf(tabItem)
}
