/*
 * Holds one update of a fund's figures: the update date, total assets in millions and its top
 * holdings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno9073171.data

import java.util.Calendar

data class Dtno9073171(

    /**
     * 更新日期
     */
    val updateDate: Calendar,

    /**
     * 總資產(百萬元)
     */
    val totalAssetMillion: Double,

    /**
     * 前十大持股比重% (取前十大持股)
     */
    val fundHeldStocks: List<Dtno9073171FundHeldStock>,
)
