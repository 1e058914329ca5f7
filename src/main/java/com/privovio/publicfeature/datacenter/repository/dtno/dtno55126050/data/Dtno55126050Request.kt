/*
 * Bundles a stock identifier with a fetch count as one immutable value, both required and
 * non-null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno55126050.data

data class Dtno55126050Request(
	val stockId: String,
	val fetchCount: Int
)
