package com.privovio.publicfeature.utils.android.extension

import android.content.res.Configuration
import android.content.res.Resources

/**
 * Whether the system runs in light mode (the configuration's night flag is not set).
 */
fun Resources.isSystemInLightTheme(): Boolean =
    (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
