/*
 * Wraps a list of stock id strings; nothing here rejects an empty list or duplicate ids.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86618366.data

data class Dtno86618366Request(
    val stockIds: List<String>
)
