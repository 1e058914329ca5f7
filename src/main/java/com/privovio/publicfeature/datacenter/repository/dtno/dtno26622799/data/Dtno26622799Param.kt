/*
 * Holds the single assign ID parameter for a DTNO 26622799 lookup.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26622799.data

data class Dtno26622799Param(
    val assignId: String
)
