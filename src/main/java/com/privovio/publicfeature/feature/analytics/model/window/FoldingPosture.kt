package com.privovio.publicfeature.feature.analytics.model.window

/**
 * Physical folding posture.
 *
 * [Flat] = device fully open and flat; [HalfOpenedTabletop] = half opened, hinge axis horizontal
 * (tabletop); [HalfOpenedBook] = half opened, hinge axis vertical (book).
 */
internal enum class FoldingPosture(val wireValue: String) {
    /**
     * Wire values are fixed strings, so renaming a constant leaves the reported value unchanged.
     */
    Flat("flat"),
    HalfOpenedTabletop("half_opened_tabletop"),
    HalfOpenedBook("half_opened_book"),
}
