/*
 * Wraps a list of id strings as one request parameter.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno2676860.data

data class Dtno2676860Request(
    val ids: List<String>,
)
