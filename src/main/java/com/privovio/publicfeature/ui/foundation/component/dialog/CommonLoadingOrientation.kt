package com.privovio.publicfeature.ui.foundation.component.dialog

/**
 * 加載進度的方向
 */
sealed class CommonLoadingOrientation {
    /**
     * 直排
     */
    object Vertical : CommonLoadingOrientation()

    /**
     * 橫排
     */
    object Horizontal : CommonLoadingOrientation()
}
