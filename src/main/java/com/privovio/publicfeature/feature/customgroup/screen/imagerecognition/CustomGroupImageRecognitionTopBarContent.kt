/*
 * Draws the image-recognition page's top bar with a localized title and a back action. Pressing
 * back does not navigate by itself. It sets the view model's uiRequest to ClosePage.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiRequest
import com.privovio.publicfeature.ui.foundation.component.common.TopBarView

@Suppress("FunctionNaming")
internal class CustomGroupImageRecognitionTopBarContent(
    private val viewModel: CustomGroupImageRecognitionViewModel
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val title = stringResource(
            id = R.string.public_feature_feature_custom_group_image_recognition_title
        )

        // Remembered per view model, so TopBarView gets the same lambda across recompositions
        // instead of a new one each time.
        val onBackClick = remember(viewModel) {
            {
                viewModel.uiRequest = CustomGroupImageRecognitionUiRequest.ClosePage
            }
        }

        TopBarView(
            title = title,
            onBackClick = onBackClick
        )
    }
}
