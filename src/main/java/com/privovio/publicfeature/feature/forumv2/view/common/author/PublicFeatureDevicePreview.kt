package com.privovio.publicfeature.feature.forumv2.view.common.author

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews the forum author views on a small and a large phone.
 */
@Preview(name = "Small phone", device = Devices.NEXUS_5)
@Preview(name = "Large phone", device = Devices.PIXEL_4_XL)
internal annotation class PublicFeatureDevicePreview
