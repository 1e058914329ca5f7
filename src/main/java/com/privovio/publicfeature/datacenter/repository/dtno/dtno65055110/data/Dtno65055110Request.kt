/*
 * Request parameter that selects one stock by its identifier.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65055110.data

data class Dtno65055110Request(val stockId: String)
