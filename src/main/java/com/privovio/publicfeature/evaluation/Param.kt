package com.privovio.publicfeature.evaluation

/**
 * One tolerance choice of an evaluation method: its [key] and the [factor] it multiplies by.
 */
data class Param(val key: String, val factor: Number)
