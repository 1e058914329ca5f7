/*
 * Holds composable lambdas for the external storage permission dialog. One renders
 * ForumExternalStoragePermissionRequestAlertDialog with two no-op callbacks. One renders the
 * acknowledgement label inside a RowScope, and two render the dialog's content and title texts
 * from string resources.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.privovio.publicfeature.feature.forum.R

object `ComposableSingletons$ForumExternalStoragePermissionRequestAlertDialogKt` {
    internal val `lambda$-111960693`: @Composable () -> Unit = {
        ForumExternalStoragePermissionRequestAlertDialog(
            {},
            {}
        )
    }
    internal val `lambda$367097338`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.public_feature_feature_forum_i_got_it))
    }
    /**
     * LocalContext is read so that labelRes comes from the running application's info, and the
     * nested stringResource turns that id into text before it fills the content string's format
     * argument.
     */
    internal val `lambda$1172988051`: @Composable () -> Unit = {
        val context = LocalContext.current
        // The content text is formatted with the app's label
        Text(
            text = stringResource(
                id = R.string.public_feature_feature_forum_external_storage_permission_content,
                stringResource(id = context.applicationInfo.labelRes)
            )
        )
    }
    internal val `lambda$-1517975372`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.public_feature_feature_forum_external_storage_permission_title))
    }
}
