package com.privovio.publicfeature.feature.common.view.personal.followinglist.component

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a component in the light and the dark system mode.
 */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
internal annotation class PreviewComponent
