/*
 * Shows a web page fragment below a Compose top bar, in a layout built entirely in code.
 * createIntent packs the URL, title and fixed-font flag into extras. onCreate puts the title into
 * the top bar and stacks the bar above a weighted frame that hosts the fragment. The fragment's
 * container id is generated at runtime, saved in onSaveInstanceState and read back on recreation
 * so the restored fragment finds the same container. attachBaseContext passes the base context
 * through applyAppFontSize before the activity uses it.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.component.common.TopBarView
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.extension.setBackgroundByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat

class CMoneyVibingActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_FIXED_FONT_SIZE = "extra_fixed_font_size"

        private const val TAG_VIBING_FRAGMENT = "vibing_fragment"
        private const val STATE_FRAGMENT_CONTAINER_ID = "state_fragment_container_id"

        /**
         * The title defaults to an empty string, which the top bar receives unchanged;
         * isFixedFontSize defaults to true, the same default onCreate uses when reading the extra
         * back.
         */
        fun createIntent(
            context: Context,
            url: String,
            title: String = "",
            isFixedFontSize: Boolean = true
        ): Intent = Intent(context, CMoneyVibingActivity::class.java).apply {
            putExtra(EXTRA_URL, url)
            putExtra(EXTRA_TITLE, title)
            putExtra(EXTRA_FIXED_FONT_SIZE, isFixedFontSize)
        }
    }

    private var fragmentContainerId = View.NO_ID

    override fun attachBaseContext(newBase: Context) {
        // Android calls this before onCreate, so resources read later in onCreate come from the
        // context returned by applyAppFontSize.
        val apply = newBase.applyAppFontSize()
        super.attachBaseContext(apply)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With edge-to-edge on, content is drawn behind the system bars, and the status bar icon
        // appearance is set from the theme type.
        enableEdgeToEdge()
        val themeType = publicFeatureThemeType
        window.setAppearanceLightByThemeType(themeType)

        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        // The layout is built in code without XML, so the fragment transaction needs an id
        // generated at runtime. It is saved and reused on recreation, so the restored fragment
        // finds its container.
        fragmentContainerId = savedInstanceState?.getInt(STATE_FRAGMENT_CONTAINER_ID, View.NO_ID)
            ?.takeIf { it != View.NO_ID } ?: View.generateViewId()

        val topContainer = ComposeView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            setContent {
                PublicFeatureTheme(publicFeatureThemeType) {
                    TopBarView(topBarTitleName = title) {
                        // Tapping the top bar's back action closes the activity.
                        finish()
                    }
                }
            }
        }

        // A height of 0 with weight 1 gives this container all the vertical space left below the
        // wrap-content top bar.
        val mainContainer = FrameLayout(this).apply {
            id = fragmentContainerId
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1f
            )
        }

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(topContainer)
            addView(mainContainer)
        }

        root.setOnApplyWindowInsetsListenerCompat()
        root.setBackgroundByThemeType(window, themeType)

        setContentView(root)

        // The fragment is added only on first creation. After recreation the FragmentManager
        // restores it into the container with the saved id, and a second replace would swap it for
        // a fresh instance and lose its state.
        if (savedInstanceState == null) {
            val url = intent.getStringExtra(EXTRA_URL).orEmpty()
            val isFixedFontSize = intent.getBooleanExtra(EXTRA_FIXED_FONT_SIZE, true)
            supportFragmentManager.beginTransaction()
                .replace(
                    fragmentContainerId,
                    CMoneyVibingFragment.newInstance(url, isFixedFontSize),
                    TAG_VIBING_FRAGMENT
                )
                .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate, where View.NO_ID is treated as absent and a new id is generated
        // instead.
        outState.putInt(STATE_FRAGMENT_CONTAINER_ID, fragmentContainerId)
    }
}
