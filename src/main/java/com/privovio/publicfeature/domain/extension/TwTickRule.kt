/*
 * Declares a two-constant enum, Stock or EtfEtn, with no behaviour of its own.
 */
package com.privovio.publicfeature.domain.extension

internal enum class TwTickRule {
    Stock,
    EtfEtn
}
