/*
 * Request wrapper that carries only the commodity ID string.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno76077942.data

data class Dtno76077942Request(val commodityId: String)
