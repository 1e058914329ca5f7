/*
 * Declares an enum with three fixed values: Top, Middle and Bottom.
 */
package com.privovio.publicfeature.ui.foundation.component.dialog

enum class ImagePosition {
    Top,
    Middle,
    Bottom
}
