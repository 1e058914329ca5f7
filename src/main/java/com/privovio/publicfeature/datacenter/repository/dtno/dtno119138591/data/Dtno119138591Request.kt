/*
 * Carries the single assign ID used as a request's query parameter.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno119138591.data

data class Dtno119138591Request(
    val assignId: String,
)
