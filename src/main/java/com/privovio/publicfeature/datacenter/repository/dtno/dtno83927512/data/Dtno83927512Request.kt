/*
 * Request parameters for dividend data, carrying only the fund ID.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno83927512.data

import androidx.annotation.Keep

@Keep
data class Dtno83927512Request(
    /**
     * 基金代號
     */
    val fundId: String
)
