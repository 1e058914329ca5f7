/*
 * Shows an AccessWebFragment below a toolbar whose centered title and back icon come from intent
 * extras that createIntent writes. onCreate inflates the layout, installs the toolbar as the
 * action bar and then reads the extras. The fragment is created on first launch. When the activity
 * is recreated, the fragment found under its tag receives the URL again and is put back into the
 * same container. The toolbar's home button is routed to the back dispatcher.
 */
package com.privovio.accessweb.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.privovio.integration.R
import com.privovio.integration.databinding.ActivityAccessWebAccesswebBinding
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat

/**
 * 含有 access token 介面的沉浸式開窗 webView
 */
class AccessWebActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any other use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityAccessWebAccesswebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccessWebAccesswebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setOnApplyWindowInsetsListenerCompat()
        setSupportActionBar(binding.accessTokenWebActivityToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // initBundle uses both the binding and the support action bar, so it must run after both
        // are set up.
        initBundle()
    }

    /**
     * 解析 bundle
     */
    private fun initBundle() {
        // Null when the extra is missing; it is passed to the fragment unchanged.
        val webUrl =
            intent.getStringExtra(TARGET_WEB_URL_KEY)
        val title = intent.getStringExtra(ACTIVITY_TITLE_KEY) ?: ""
        // The action bar's own title is blanked so that the title text appears only in the
        // centered text view.
        setTitle(getString(R.string.blank_text))
        binding.accessTokenCenterTitleTextView.text = title
        // Falls back to 0 when the extra is missing, which makes setHomeAsUpIndicator use the
        // theme's default icon. Both createIntent methods always write a value.
        val backButtonId = intent.getIntExtra(ACTIVITY_BACK_BUTTON_KEY, 0)
        supportActionBar?.setHomeAsUpIndicator(backButtonId)
        // After recreation the FragmentManager has already restored the fragment under this tag,
        // so looking it up prevents adding a second copy.
        val existFragment = supportFragmentManager.findFragmentByTag(ACCESS_TOKEN_WEB_FRAGMENT_TAG)
        val ft = supportFragmentManager.beginTransaction()
        if (existFragment == null) {
            val fragment: Fragment = AccessWebFragment.newInstance(webUrl, true)
            ft.replace(
                R.id.accessToken_activity_fragment_container,
                fragment,
                ACCESS_TOKEN_WEB_FRAGMENT_TAG
            )
        } else {
            (existFragment as? AccessWebFragment)?.setWebArguments(
                webUrl,
                true
            )
            // The restored fragment first receives the URL again through setWebArguments and is
            // then replaced into the container it already occupies.
            ft.replace(
                R.id.accessToken_activity_fragment_container,
                existFragment,
                ACCESS_TOKEN_WEB_FRAGMENT_TAG
            )
        }

        // commit is asynchronous, so the fragment is attached when pending transactions run, not
        // at this line.
        ft.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts as a back press, so callbacks registered on the dispatcher handle it
        // first.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The extra keys are shared by both createIntent methods and initBundle, and the tag
     * identifies the fragment across recreation.
     */
    companion object {
        private const val TARGET_WEB_URL_KEY = "activity_target_web_url_key"
        private const val ACTIVITY_TITLE_KEY = "activity_title_key"
        private const val ACTIVITY_BACK_BUTTON_KEY = "activity_back_button_key"
        private const val ACCESS_TOKEN_WEB_FRAGMENT_TAG = "accessToken_web_key"

        /**
         * 建立 AccessWebActivity intent
         *
         * @param context app context
         * @param targetWebUrl target web url
         * @param title activity title
         * @param backButtonId 返回上一頁 drawable id
         * @return AccessWebActivity intent
         */
        @Deprecated(
            "use backend2 so this method only work param are targetWebUrl, title, backButtonId. Will remove after 2024/01/30."
        )
        /**
         * Only targetWebUrl, title and backButtonId reach the intent. A null backButtonId becomes
         * ic_arrow_back, so initBundle always finds an icon id.
         */
        fun createIntent(
            context: Context,
            targetWebUrl: String,
            authToken: String,
            guid: String,
            appId: String,
            serverUrl: String,
            title: String,
            @DrawableRes backButtonId: Int?
        ): Intent {
            val intent = Intent(context, AccessWebActivity::class.java)
            val bundle = Bundle()
            bundle.putString(TARGET_WEB_URL_KEY, targetWebUrl)
            bundle.putString(ACTIVITY_TITLE_KEY, title)
            bundle.putInt(
                ACTIVITY_BACK_BUTTON_KEY,
                backButtonId ?: R.drawable.ic_arrow_back
            )
            intent.putExtras(bundle)
            return intent
        }

        /**
         * 建立 AccessWebActivity intent
         *
         * @param context app context
         * @param targetWebUrl target web url
         * @param title activity title
         * @param backButtonResId 返回上一頁 drawable id
         * @return AccessWebActivity intent
         */
        fun createIntent(
            context: Context,
            targetWebUrl: String,
            title: String,
            @DrawableRes backButtonResId: Int = R.drawable.ic_arrow_back
        ): Intent {
            // Writes the same three extras under the same keys that initBundle reads.
            return Intent(context, AccessWebActivity::class.java).apply {
                putExtra(TARGET_WEB_URL_KEY, targetWebUrl)
                putExtra(ACTIVITY_TITLE_KEY, title)
                putExtra(ACTIVITY_BACK_BUTTON_KEY, backButtonResId)
            }
        }
    }
}
