package com.privovio.publicfeature.ui.foundation.component.common

/**
 * Marks the top bar builders, so a builder block cannot reach the members of an outer one.
 */
@DslMarker
annotation class TopBarDsl
