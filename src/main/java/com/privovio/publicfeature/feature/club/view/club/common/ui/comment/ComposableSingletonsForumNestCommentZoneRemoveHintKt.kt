/*
 * Previews the nested comment zone removal hint stretched to full width, both on its own and
 * inside ForumPreviewBox.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox

internal object `ComposableSingletons$ForumNestCommentZoneRemoveHintKt` {
    internal val `lambda$-1198758943`: @Composable () -> Unit = {
        ForumNestCommentZoneRemoveHint(
            modifier = Modifier.fillMaxWidth()
        )
    }

    internal val `lambda$1782725945`: @Composable () -> Unit = {
        ForumPreviewBox(content = `lambda$-1198758943`)
    }
}
