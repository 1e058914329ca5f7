/*
 * No-op Function0 passed as onDismiss by LambdaPreview2.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

internal object ForumErrorDialogLambda5Callback2 : Function0<Unit> {
    override operator fun invoke() {
    }
}
