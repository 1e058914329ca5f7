/*
 * Holds one featured stock-selection strategy, which Gson maps from remote config JSON. It uses a
 * nested type for each custom column entry.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

data class SelectStockStrategyFeaturedSetting(
    @SerializedName("name")
    val strategyName: String?,
    @SerializedName("type")
    val dataSourceType: String?,
    @SerializedName("dtnoId")
    val dtnoId: String?,
    @SerializedName("dtnoParamStr")
    val dtnoParameter: String?,
    @SerializedName("dtnoCustomColumn")
    val dtnoCustomColumn: List<DtnoCustomColumn>?,
    @SerializedName("strategyIndexItems")
    val strategyIndexItems: String?
) {
    /**
     * Every field is nullable, so a column that lacks type, dataIndex or title in the JSON arrives
     * with that field null.
     */
    data class DtnoCustomColumn(
        @SerializedName("type")
        val type: String?,
        @SerializedName("dataIndex")
        val dataIndex: Int?,
        @SerializedName("title")
        val title: String?
    )

}
