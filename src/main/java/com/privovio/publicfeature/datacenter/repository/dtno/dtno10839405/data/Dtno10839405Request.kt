package com.privovio.publicfeature.datacenter.repository.dtno.dtno10839405.data

/**
 * Dtno10839405 request data.
 *
 * @property stockId Company stock id
 */
data class Dtno10839405Request(
    val stockId: String
)
