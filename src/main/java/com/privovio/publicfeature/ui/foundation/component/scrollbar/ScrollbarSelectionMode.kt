/*
 * Defines a three-constant enum, Full, Thumb and Disabled, with no fields or methods of its own.
 */
package com.privovio.publicfeature.ui.foundation.component.scrollbar

enum class ScrollbarSelectionMode {
    Full,
    Thumb,
    Disabled
}
