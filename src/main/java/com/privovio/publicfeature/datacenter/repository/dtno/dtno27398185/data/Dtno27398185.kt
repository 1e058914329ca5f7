/*
 * Holds one trading day's date and its nullable net value per share.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27398185.data

import java.util.Calendar

data class Dtno27398185 (
    /**每日的交易日期 */
    val date: Calendar,
    /**每股淨值 */
    val netValuePerShare: Double?,
)
