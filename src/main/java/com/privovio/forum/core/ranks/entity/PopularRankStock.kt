package com.privovio.forum.core.ranks.entity

/**
 * Read-only view of a ranked stock, exposing just an id and a name.
 */
interface PopularRankStock {

    /**
     * id of stock
     */
    fun id(): String

    /**
     * name of stock
     */
    fun name(): String

}
