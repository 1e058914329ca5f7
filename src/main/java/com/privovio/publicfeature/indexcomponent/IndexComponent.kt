package com.privovio.publicfeature.indexcomponent

/**
 * A component stock of an index and its weight.
 */
data class IndexComponent(
    val stockId: String,
    val weight: Double
)
