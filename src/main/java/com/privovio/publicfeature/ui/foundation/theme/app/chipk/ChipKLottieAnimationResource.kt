/*
 * Supplies the ChipK Lottie animation by passing one raw resource to the shared
 * commonLottieAnimationResource builder.
 */
package com.privovio.publicfeature.ui.foundation.theme.app.chipk

import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.theme.*

internal fun chipKLottieAnimationResource(): LottieAnimationResource {
    return commonLottieAnimationResource(R.raw.public_feature_ui_inventory_import_chip_k)
}
