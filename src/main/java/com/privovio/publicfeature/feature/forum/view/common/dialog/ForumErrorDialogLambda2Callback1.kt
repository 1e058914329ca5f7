/*
 * No-op Function0 passed as onPrimaryClick by LambdaPreview10.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

internal object ForumErrorDialogLambda2Callback1 : Function0<Unit> {
    override operator fun invoke() {
    }
}
