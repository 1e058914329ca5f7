package com.privovio.analytics.user.model.event

/**
 * A [UserEvent.Parameter] holding a plain key and value.
 */
data class DataParameter(
    override val key: String,
    override val value: Any
) : UserEvent.Parameter
