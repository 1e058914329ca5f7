/*
 * Two preview lambdas: one renders ForumVideoContent with a blank link, and the other places that
 * lambda inside ForumPreviewBox.
 */
package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox

object `ComposableSingletons$ForumVideoContentKt` {
    @Suppress("ktlint:standard:property-naming")
    @get:JvmName("getLambda\$_459370699\$public_feature_feature_club_release")
    internal val `previewVideoContent`: @Composable () -> Unit = {
        ForumVideoContent(
            link = ""
        )
    }

    /**
     * Reads previewVideoContent at invocation time and passes it as the content of
     * ForumPreviewBox.
     */
    @Suppress("ktlint:standard:property-naming")
    @get:JvmName("getLambda\$1116532877\$public_feature_feature_club_release")
    internal val `previewVideoContentBox`: @Composable () -> Unit = {
        ForumPreviewBox(content = previewVideoContent)
    }
}
