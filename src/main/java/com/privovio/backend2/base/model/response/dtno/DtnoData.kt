package com.privovio.backend2.base.model.response.dtno

/**
 * A Dtno table: the column titles and the rows, each row's cells in title order.
 */
data class DtnoData(
    val title: List<String>?,
    val data: List<List<String>>?
)
