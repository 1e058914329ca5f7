/*
 * Pairs a title with a list of text items, any of which may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10829253.data

data class Dtno10829253(
    val title: String,
    val items: List<String?>
)
