/*
 * Request parameter carrying only the stock identifier for this query.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno122659451.data

data class Dtno122659451Request(val stockId: String)
