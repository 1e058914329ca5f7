/*
 * Shows a 30dp tappable stock guru entry icon whose look is picked by the visibility state, with a
 * short crossfade whenever that state changes. Close draws nothing, Animated plays a looping
 * Lottie shake, and Default draws a static drawable. Both open looks send the same
 * OpenStockGuruBottomSheetDialog action to the caller's callback on tap. Two previews render each
 * open look inside PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.stockguru.view.entry.fixed

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.view.entry.data.StockGuruEntryUiAction
import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryType
import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryVisibilityState
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * The caller's modifier sizes the outer Box, and each open branch fills that Box and centres the
 * 30dp icon in it, so the icon stays centred in whatever area the caller gives.
 */
@Composable
fun StockGuruFixedAreaView(
    entryType: StockGuruEntryType,
    visibilityState: StockGuruEntryVisibilityState,
    onStockGuruEntryUiAction: (StockGuruEntryUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
    ) {
        // The fade runs over 50ms with no delay, and the lambda gets the state it is drawing, so
        // during a change from Default to Animated both branches are composed at once, one fading
        // out and one fading in.
        Crossfade(
            targetState = visibilityState,
            animationSpec = tween(
                durationMillis = 50,
                delayMillis = 0,
                easing = FastOutSlowInEasing
            ),
            label = ""
        ) {
            when (it) {
                // Composing nothing here means a change to Close fades the icon out to an empty
                // area of the caller's size.
                StockGuruEntryVisibilityState.Close -> {
                    // do nothing
                }
                StockGuruEntryVisibilityState.Open.Animated -> {
                    // The composition loads asynchronously and is null until parsed, so the
                    // animated icon draws nothing for its first frames.
                    val fixedAreaShakeComposition by rememberLottieComposition(
                        LottieCompositionSpec.RawRes(R.raw.public_feature_feature_stock_guru_entry_fixed_shake)
                    )
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // The shake loops for as long as the state stays Animated, and stops only
                        // when the crossfade removes this branch.
                        LottieAnimation(
                            composition = fixedAreaShakeComposition,
                            modifier = Modifier
                                .size(30.dp)
                                .align(Alignment.Center)
                                .clickable {
                                    // Tapping only reports the action; opening the bottom sheet is
                                    // left to whoever handles the callback.
                                    onStockGuruEntryUiAction.invoke(StockGuruEntryUiAction.OpenStockGuruBottomSheetDialog)
                                },
                            iterations = LottieConstants.IterateForever,
                            contentScale = ContentScale.Fit
                        )
                    }
                }
                // This branch keeps the same 30dp size and centring as the animated one, so
                // switching between them does not move the icon.
                StockGuruEntryVisibilityState.Open.Default -> {
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        Image(
                            painter = painterResource(
                                id = R.drawable.public_feature_feature_stock_guru_entry_fixed_default
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(30.dp)
                                .clickable {
                                    // Sends the same action as the animated icon, so both open
                                    // looks behave the same when tapped.
                                    onStockGuruEntryUiAction.invoke(StockGuruEntryUiAction.OpenStockGuruBottomSheetDialog)
                                },
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
        }
    }
}

/**
 * Previews the looping shake, which is only visible once the Lottie composition has loaded.
 */
@Composable
@Preview
private fun StockGuruFixedAreaViewAnimatedPreview() {
    PublicFeatureTheme {
        StockGuruFixedAreaView(
            entryType = StockGuruEntryType.InventoryStockGuru,
            visibilityState = StockGuruEntryVisibilityState.Open.Animated,
            onStockGuruEntryUiAction = {}
        )
    }
}

/**
 * Previews the static icon; no preview covers Close, which would render an empty box.
 */
@Composable
@Preview
private fun StockGuruFixedAreaViewDefaultPreview() {
    PublicFeatureTheme {
        StockGuruFixedAreaView(
            entryType = StockGuruEntryType.InventoryStockGuru,
            visibilityState = StockGuruEntryVisibilityState.Open.Default,
            onStockGuruEntryUiAction = {}
        )
    }
}
