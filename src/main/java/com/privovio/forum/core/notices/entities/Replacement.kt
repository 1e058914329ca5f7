package com.privovio.forum.core.notices.entities

/**
 * A placeholder of a notice with the name looked up for its value.
 */
interface Replacement {
    fun key(): String
    fun type(): ReplacementType
    fun value(): String
    fun name(): String
}
