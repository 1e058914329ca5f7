/*
 * Nullable string titles alongside nullable rows of string values.
 */
package com.privovio.backend2.data.service.api

data class FundIdData(
    val title: List<String>?,
    val data: List<List<String>>?,
)
