/*
 * Supplies the ETFChoice Lottie animation by passing its raw resource to the shared
 * commonLottieAnimationResource builder.
 */
package com.privovio.publicfeature.ui.foundation.theme.app.etfchoice

import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.theme.*

internal fun etfChoiceLottieAnimationResource(): LottieAnimationResource {
    return commonLottieAnimationResource(R.raw.public_feature_ui_inventory_import_etf_choice)
}
