package com.privovio.cunstomgroup.model.popularstock

import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStock

/**
 * The popular stocks kept on the device and when they expire (epoch seconds).
 */
data class PopularStockRecord(
    val stocks: List<PopularStock?>? = null,
    val expiredTime: Int? = null
)
