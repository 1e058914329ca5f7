/*
 * Holds a fixed preview of the image recognition result view. It uses group "group_1" and three
 * recognized stocks, with true as the third argument for two of them and false for the third. The
 * not-found state is hidden, the working state is Loaded, and the back handler does nothing.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionStockItem
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * As an object this has one instance, so its lambda is created once and reused.
 */
internal object ComposableSingletons {
    /**
     * Typed as a composable lambda, it is run as content from composable code and not called
     * directly.
     */
    val resultViewPreviewContent: @Composable () -> Unit = {
        CustomGroupImageRecognitionResultView(
            screenState = CustomGroupImageRecognitionUiState(
                groupId = "group_1",
                recognizedStocks = listOf(
                    CustomGroupImageRecognitionStockItem("2330", "台積電", true),
                    CustomGroupImageRecognitionStockItem("2317", "鴻海", true),
                    CustomGroupImageRecognitionStockItem("2454", "聯發科", false)
                ),
                notFoundVisible = false,
                dataWorkingState = WorkingState.Loaded
            ),
            onBackPressed = { },
        )
    }
}
