/*
 * Loads the URL passed in the intent into a WebView with JavaScript and DOM storage on, and copies
 * each page title into the title bar, which is gone when the full-screen flag is set. Page history
 * survives recreation through the saved state, and back walks that history before closing.
 */
package com.privovio.findingbroker.view.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.privovio.findingbroker.R
import com.privovio.findingbroker.view.BaseActivity

/**
 * The app's in-app browser: shows one page, with a title bar (back, page title) unless it is
 * opened full screen. Links inside the page open in it too.
 */
class WebViewActivity : BaseActivity() {

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_IS_FULL_SCREEN = "extra_is_full_screen"

        fun createIntent(context: Context, url: String, isFullScreen: Boolean): Intent =
            Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_IS_FULL_SCREEN, isFullScreen)
    }

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        val titleTextView = findViewById<TextView>(R.id.title_textView)
        // Without the flag, the bar is shown.
        findViewById<View>(R.id.title_include).visibility =
            if (intent.getBooleanExtra(EXTRA_IS_FULL_SCREEN, false)) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.back_imageView).setOnClickListener { finish() }
        webView = findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                // A null title clears the bar instead of keeping the previous page's title.
                titleTextView.text = title.orEmpty()
            }
        }
        // Only a fresh start loads the URL, or an empty string if none was passed; after
        // recreation the saved pages come back from the bundle instead.
        if (savedInstanceState == null) {
            webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
        } else {
            webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the WebView history into the bundle that onCreate restores from.
        webView.saveState(outState)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Closes the activity only when the page has no earlier entry.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
