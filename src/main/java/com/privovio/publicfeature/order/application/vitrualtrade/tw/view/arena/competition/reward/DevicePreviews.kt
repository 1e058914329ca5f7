package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.reward

import androidx.compose.ui.tooling.preview.Preview

/**
 * The preview that the reward screen is drawn in.
 */
@Preview
annotation class DevicePreviews
