/*
 * No-op Function0 passed as onPrimaryClick by LambdaPreview9.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

internal object ForumErrorDialogLambda10Callback1 : Function0<Unit> {
    override operator fun invoke() {
    }
}
