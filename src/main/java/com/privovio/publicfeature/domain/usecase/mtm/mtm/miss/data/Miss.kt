/*
 * Value type with equality by content; volume is kept as text.
 */
package com.privovio.publicfeature.domain.usecase.mtm.mtm.miss.data

data class Miss(
    val code: String,
    val name: String,
    val volume: String,
)
