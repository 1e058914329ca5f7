/*
 * Keeps two composable lambda instances showing ForumPickPhotoButton, one enabled and one
 * disabled, each with a click handler that does nothing.
 */
package com.privovio.publicfeature.feature.forum.view.common.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal val lambda223736961 = composableLambdaInstance(-223736961, false, @Composable {
    ForumPickPhotoButton(
        enable = true,
        onClick = {
            // no-operation.
        }
    )
})
/**
 * Same button with enable set to false, for the disabled look.
 */
internal val lambda2005655224 = composableLambdaInstance(-2005655224, false, @Composable {
    ForumPickPhotoButton(
        enable = false,
        onClick = {
            // no-operation.
        }
    )
})
