/*
 * Bundles a stock id with a fetch count; neither value is range-checked here.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.marginshortsale.data

data class Dtno9212358Request(val stockId: String, val fetchCount: Int)
