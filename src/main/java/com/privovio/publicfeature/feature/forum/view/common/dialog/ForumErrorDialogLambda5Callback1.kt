/*
 * No-op Function0 passed as onPrimaryClick by LambdaPreview2.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

internal object ForumErrorDialogLambda5Callback1 : Function0<Unit> {
    override operator fun invoke() {
    }
}
