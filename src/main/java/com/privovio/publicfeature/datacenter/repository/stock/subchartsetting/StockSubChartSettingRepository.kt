package com.privovio.publicfeature.datacenter.repository.stock.subchartsetting

/**
 * Stores and retrieves the user-selected sub-chart type per period and slot.
 */
interface StockSubChartSettingRepository {

    /**
     * Returns the saved sub-chart type key for the given period and slot, or `null` if no
     * selection has been saved yet.
     */
    suspend fun getSelectedType(periodKey: String, slotIndex: Int): String?

    /**
     * Persists [typeKey] for the given period and slot.
     */
    suspend fun updateSelectedType(periodKey: String, slotIndex: Int, typeKey: String)
}
