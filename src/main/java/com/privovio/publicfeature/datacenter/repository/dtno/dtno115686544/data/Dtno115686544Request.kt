/*
 * A request value that carries only the stock id to query.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno115686544.data

data class Dtno115686544Request(val stockId: String)
