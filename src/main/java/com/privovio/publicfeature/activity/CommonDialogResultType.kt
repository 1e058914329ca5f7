/*
 * Names which part of the common dialog was tapped: the image, the left button or the right
 * button.
 */
package com.privovio.publicfeature.activity

enum class CommonDialogResultType {
    ON_CLICK_IMAGE,
    ON_CLICK_LEFT,
    ON_CLICK_RIGHT
}
