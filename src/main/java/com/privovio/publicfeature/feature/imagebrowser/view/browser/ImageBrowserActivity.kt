/*
 * Hosts a full-screen image viewer that is started with an Intent from createIntent. createIntent
 * writes the image URLs, start index and options flag as extras, and lazy properties read them
 * back on first use with fallbacks for missing values. onCreate sets edge-to-edge Compose content
 * inside the app theme and a Scaffold, then hands those values, the Koin view model and a finish
 * callback to ImageBrowser. A preview composable shows a pager of empty URLs whose taps toggle a
 * saved flag.
 */
package com.privovio.publicfeature.feature.imagebrowser.view.browser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.feature.imagebrowser.view.common.ImageBrowser
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.imagebrowser.view.common.ZoomableCoilImage

internal class ImageBrowserActivity : ComponentActivity() {

    companion object {
        /**
         * Extra keys that createIntent and the lazy readers below must share.
         */
        private const val ARG_IMAGES = "argImages"
        private const val ARG_INDEX = "argIndex"
        private const val ARG_SHOW_OPTIONS = "argShowOptions"

        /**
         * Create an intent to start image browser activity.
         * @param context - context to start from
         * @param images - image urls
         * @param index - initial index
         * @param showOptions - should show options
         */
        fun createIntent(
            context: Context,
            images: List<String>,
            index: Int,
            showOptions: Boolean
        ): Intent {
            // The list is stored as a String array extra, so the reader has to use
            // getStringArrayExtra to get it back.
            return Intent(context, ImageBrowserActivity::class.java)
                .apply { putExtra(ARG_IMAGES, images.toTypedArray()) }
                .apply { putExtra(ARG_INDEX, index) }
                .apply { putExtra(ARG_SHOW_OPTIONS, showOptions) }
        }
    }

    /**
     * Koin's view model delegate ties this instance to the Activity's view model store.
     */
    private val viewModel: ImageBrowserViewModel by viewModel()

    private val images by lazy {
        // A missing extra gives an empty list, not null, and null entries are dropped, so indexes
        // refer to the filtered list.
        intent.getStringArrayExtra(ARG_IMAGES)?.toList()?.filterNotNull() ?: emptyList()
    }

    private val index by lazy {
        // Defaults to 0 when absent and is not checked against the size of images here.
        intent.getIntExtra(ARG_INDEX, 0)
    }

    private val showOptions by lazy {
        // Options are shown by default when the extra is absent.
        intent.getBooleanExtra(ARG_SHOW_OPTIONS, true)
    }

    override fun attachBaseContext(newBase: Context) {
        // The wrapped context is set before super, so this Activity reads its resources through
        // what applyAppFontSize returns.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window draws behind the system bars, and the Scaffold's safeDrawing insets pad the
        // content back inside them.
        enableEdgeToEdge()
        setContent {
            // Remembered, so ImageBrowser gets the same lambda across recompositions.
            val onBack: () -> Unit = remember(this) { { finish() } }
            PublicFeatureTheme(getPublicFeatureThemeType()) {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    contentWindowInsets = WindowInsets.safeDrawing,
                    backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1
                ) { paddingValues ->
                    ImageBrowser(
                        images = images,
                        initIndex = index,
                        showOptions = showOptions,
                        onExitClick = onBack,
                        viewModel = viewModel,
                        modifier = Modifier.padding(paddingValues)
                    )
                }
            }
        }
    }
}

@Composable
@Preview
fun DefaultPreview() {
    val images = listOf("", "", "")
    // The page count comes from the list size, so three entries give pages 0 to 2.
    val state = rememberPagerState {
        images.size
    }
    var zoomable by rememberSaveable {
        mutableStateOf(true)
    }

    // A tap anywhere flips the flag, and the null indication means no ripple is drawn.
    HorizontalPager(
        state = state,
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Black)
            .clickable(
                interactionSource = remember {
                    MutableInteractionSource()
                },
                indication = null,
                onClick = { zoomable = !zoomable }
            )
    ) { page ->
        ZoomableCoilImage(images[page])
    }
}
