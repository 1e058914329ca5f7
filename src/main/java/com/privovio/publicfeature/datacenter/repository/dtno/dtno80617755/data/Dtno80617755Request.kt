/*
 * Wraps a single commodity identifier as the request value for this dataset.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.data

data class Dtno80617755Request(
    val commodityId: String,
)
