/*
 * No-op Function0 passed as onDismiss by LambdaPreview9.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

internal object ForumErrorDialogLambda10Callback2 : Function0<Unit> {
    override operator fun invoke() {
    }
}
