/*
 * Closed set of two singleton media kinds that a when can match exhaustively.
 */
package com.privovio.publicfeature.domain.usecase.kol.data

sealed class KolMediaType {
    data object Youtube : KolMediaType()

    data object Podcast : KolMediaType()
}
