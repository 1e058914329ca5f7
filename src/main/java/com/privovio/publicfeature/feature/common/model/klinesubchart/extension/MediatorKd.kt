/*
 * File-private pairing of a time string with a Float value.
 */
package com.privovio.publicfeature.feature.common.model.klinesubchart.extension

private data class MediatorKd(
    val time: String,
    val value: Float
)
