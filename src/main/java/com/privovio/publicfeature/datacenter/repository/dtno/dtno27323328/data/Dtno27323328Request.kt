/*
 * Holds the stock ID and row count used for a Dtno27323328 lookup.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27323328.data

data class Dtno27323328Request(val stockId: String, val fetchCount: Int)
