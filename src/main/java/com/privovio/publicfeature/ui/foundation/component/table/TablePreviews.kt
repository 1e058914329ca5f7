package com.privovio.publicfeature.ui.foundation.component.table

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews in the light and the dark system mode.
 */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
internal annotation class ThemePreview

/**
 * Previews at the normal and a large font scale.
 */
@Preview(name = "Font 1x", fontScale = 1f)
@Preview(name = "Font 1.5x", fontScale = 1.5f)
internal annotation class FontScalePreview

/**
 * Previews on a small and a large phone.
 */
@Preview(name = "Small phone", device = Devices.NEXUS_5)
@Preview(name = "Large phone", device = Devices.PIXEL_4_XL)
internal annotation class DevicePreview
