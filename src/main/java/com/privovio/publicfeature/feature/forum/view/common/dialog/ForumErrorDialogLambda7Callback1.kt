/*
 * Stateless singleton Function0 whose invoke does nothing and returns Unit.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

internal object ForumErrorDialogLambda7Callback1 : Function0<Unit> {
    override operator fun invoke() {
    }
}
