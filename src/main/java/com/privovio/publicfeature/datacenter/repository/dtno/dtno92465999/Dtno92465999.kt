/*
 * Holds one row of capital change share data. Every field is a nullable String that defaults to
 * null and is kept unparsed.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno92465999

data class Dtno92465999(
    /**
     *  資料日期
     */
    val date : String? = null,

    /**
     *  增減資前每股盈餘
     */
    val preCapitalReductionEps : String? = null,

    /**
     *  有效轉讓期間((起))
     */
    val effectiveTransferStartDate : String? = null,

    /**
     *  新股上市日期
     */
    val newStockListingDate : String? = null,
)
