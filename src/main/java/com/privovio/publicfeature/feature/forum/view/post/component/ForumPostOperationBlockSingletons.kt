/*
 * Keeps two prebuilt composable lambdas that each render ForumPostOperationBlock with empty
 * handlers for the insert image, add paid article and insert KChart clicks, so the block can be
 * shown without wiring real callbacks.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostOperationState

object ForumPostOperationBlockSingletons {

    internal val lambda_1: @Composable () -> Unit = { ForumPostOperationBlock(
            forumPostOperationState = ForumPostOperationState.default ,
            onInsertImageClick = {} ,
            onAddPaidArticleClick = {} ,
            onInsertKChartClick = {}
            )}


    /**
     * Unlike lambda_1, this builds the state directly with all three constructor flags set to
     * false instead of using ForumPostOperationState.default.
     */
    internal val lambda_2: @Composable () -> Unit = { ForumPostOperationBlock(
            forumPostOperationState = ForumPostOperationState(false, false, false) ,
            onInsertImageClick = {} ,
            onAddPaidArticleClick = {} ,
            onInsertKChartClick = {}
            )}
}
