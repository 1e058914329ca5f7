package com.privovio.publicfeature.feature.common.view.customnotification.common

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview in the dark system mode.
 */
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
internal annotation class DarkModePreview

/**
 * Preview in the light system mode.
 */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true)
internal annotation class LightModePreview
