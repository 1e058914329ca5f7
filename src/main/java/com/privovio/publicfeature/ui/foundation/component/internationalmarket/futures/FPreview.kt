package com.privovio.publicfeature.ui.foundation.component.internationalmarket.futures

import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews at the normal and a large font scale.
 */
@Preview(name = "Font 1x", fontScale = 1f, showBackground = true)
@Preview(name = "Font 1.5x", fontScale = 1.5f, showBackground = true)
internal annotation class FPreview
