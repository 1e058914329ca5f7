/*
 * Declares one top-level Compose color constant for theme code to reuse.
 */
package com.privovio.findingbroker.view.theme

import androidx.compose.ui.graphics.Color

val ColorFFFF9345 = Color(0xFFFF9345)
