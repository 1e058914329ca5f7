/*
 * Carries a single fetchCount value describing how many rows to request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno345193.data

data class Dtno345193Request(val fetchCount: Int)
