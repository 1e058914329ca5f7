package com.privovio.publicfeature.order.model.pocket.tw

/**
 * Outcome of resolving the Pocket connection.
 */
sealed class PocketConnectionResolution {
    /** The connection is active. */
    data object Active : PocketConnectionResolution()

    /** The user needs to log in again. */
    data object LoginRequired : PocketConnectionResolution()

    /** The connection could not be reached. */
    data object Unreachable : PocketConnectionResolution()
}
