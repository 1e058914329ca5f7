/*
 * Defines a two-constant enum, Always and WhenVisible, with no fields or methods of its own.
 */
package com.privovio.publicfeature.ui.foundation.component.scrollbar

enum class ScrollbarSelectionActionable {
    Always,
    WhenVisible
}
