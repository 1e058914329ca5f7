package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data

/**
 * Repeats the header's five columns in the same order and with the same weights, without titles,
 * so row cells line up only while both enums stay in step.
 */
enum class PocketFlashOrderOrderFieldRow(val weight: Float) {
    DeleteDelegateBuy(
        62f
    ),
    DelegateBuy(
        62f
    ),
    StrikePrice(
        100f
    ),
    DelegateSell(
        62f
    ),
    DeleteDelegateSell(
        62f
    )
}
