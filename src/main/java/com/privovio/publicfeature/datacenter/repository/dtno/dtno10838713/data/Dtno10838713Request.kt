/*
 * Request holding the stock id used to look up this dataset.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10838713.data

data class Dtno10838713Request(
    val stockId: String
)
