/*
 * A tappable row with a share icon and label that asks the view model to prepare an image for
 * sharing, then hands the result to another app. Tapping sets a remembered flag, which keys a
 * LaunchedEffect. The effect calls share, then collects shareEvent and turns the event into either
 * a system share chooser or a toast. Handling an event clears the flag, and that change of key
 * cancels the running collection.
 */
package com.privovio.publicfeature.feature.imagebrowser.view.common

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import com.privovio.publicfeature.feature.imagebrowser.R
import com.privovio.publicfeature.feature.imagebrowser.view.browser.ImageBrowserViewModel
import com.privovio.publicfeature.feature.imagebrowser.view.browser.ShareImageEvent
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Composable
internal fun ShareButton(
    image: String,
    viewModel: ImageBrowserViewModel,
    modifier: Modifier = Modifier
) {
    // Acts as both trigger and guard: tapping again while it is true leaves the key unchanged, so
    // no second share starts.
    var isShare by remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current
    val scheme = LocalExtensionColorScheme.current
    // Runs again on every change of isShare; the run after a reset sees false and does nothing.
    LaunchedEffect(isShare) {
        if (isShare) {
            viewModel.share(image)
            // Suspends until this effect is cancelled, so only the event that first flips isShare
            // back takes effect.
            viewModel.shareEvent.collect {
                when (it) {
                    is ShareImageEvent.Success -> {
                        // The authority must match a FileProvider declared for the app;
                        // FileProvider throws IllegalArgumentException if the file lies outside
                        // that provider's configured paths.
                        val uri = FileProvider.getUriForFile(
                            context,
                            context.packageName + ".publicfeature.feature.imagebrowser.fileprovider",
                            it.file
                        )
                        if (null == uri) {
                            Toast
                                .makeText(context, "圖片不存在，無法分享", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            val shareIntent = Intent().apply {
                                action = Intent.ACTION_SEND
                                // FileProvider works out the MIME type from the file extension, so
                                // the receiving apps are filtered by the real image format.
                                type =
                                    context.contentResolver.getType(uri)
                                putExtra(Intent.EXTRA_STREAM, uri)
                            }
                            // Wrapping the intent in a chooser shows the system picker every time
                            // instead of reusing a default app.
                            context.startActivity(
                                Intent.createChooser(
                                    shareIntent, "將圖片分享至"
                                )
                            )
                        }
                    }
                    is ShareImageEvent.Failure -> {
                        Toast
                            .makeText(context, "圖片不存在，無法分享", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                // Resetting the key restarts the effect with false, which ends this collection and
                // makes the button ready for the next tap.
                isShare = false
            }
        }
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier = modifier
            .background(
                color = scheme.surfaceSecondary,
                shape = RoundedCornerShape(4.dp)
            )
            .clickable { isShare = true }
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        // The icon has no content description because the text beside it already labels the button
        // for accessibility.
        Icon(
            painter = painterResource(id = R.drawable.public_feature_feature_image_browser_share_24),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = scheme.textAndIconSecondary
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(id = R.string.image_browser_share),
            color = scheme.textAndIconSecondary,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
