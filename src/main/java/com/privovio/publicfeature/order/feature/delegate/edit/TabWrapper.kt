package com.privovio.publicfeature.order.feature.delegate.edit

/**
 * Pairs an EditTab with its enabled flag; visible only in this file.
 */
private data class TabWrapper(
    val tab: EditTab,
    val enabled: Boolean
)
