/*
 * Three typing states, TYPING, FINISH and NAN, held as plain constants.
 */
package com.privovio.publicfeature.feature.stockguru.model.typestatus

enum class TypingStatus {
    TYPING,
    FINISH,
    NAN
}
