package com.privovio.forum.core.repositories.cmad

/**
 * A small request model used by forum.
 */
data class CmadSlotRequest(
    val placement: String,
    val format: String,
    val width: Int? = null,
    val height: Int? = null,
)
