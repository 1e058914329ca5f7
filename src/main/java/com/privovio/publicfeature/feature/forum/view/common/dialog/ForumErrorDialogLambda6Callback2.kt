/*
 * No-op Function0 passed as onDismiss by LambdaPreview3.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

internal object ForumErrorDialogLambda6Callback2 : Function0<Unit> {
    override operator fun invoke() {
    }
}
