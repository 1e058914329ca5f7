/*
 * Dtno request inputs; all fields except dtno default to zero or empty.
 */
package com.privovio.backend2.dtno.service.api.dtno.get

data class GetDtnoRequest(
    val dtno: Long,
    val ftno: Long = 0L,
    val params: String = "",
    /**
     * 採用的 spid
     */
    val assignSpid: String = "",
    val keyMap: String = "",
)
