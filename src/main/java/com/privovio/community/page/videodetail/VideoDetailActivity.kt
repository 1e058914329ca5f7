/*
 * Shows one video inside a WebView on a styled toolbar screen. Callers start it through
 * createIntent, which packs a title, a preview URL, a VideoDetail and a CommunityWebStyle into the
 * Intent extras. onCreate copies those extras into the view model and webStyle, builds and styles
 * the views, shows a progress dialog, then loads the video. For YoutubeVideo the page is an inline
 * HTML iframe built on the spot; for the other VideoDetail case the view model fetches a URL and
 * reports it through getVideoEvent. Every outcome dismisses the progress dialog, which is found by
 * its "Progressing" tag.
 */
package com.privovio.community.page.videodetail

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.fragment.app.DialogFragment
import androidx.webkit.WebViewClientCompat
import com.privovio.community.extension.toast
import com.privovio.community.page.main.dialog.ProgressingDialogFragment
import com.privovio.community.style.web.CommunityWebStyle
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityActivityVideoDetailBinding
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class VideoDetailActivity : AppCompatActivity() {

    companion object {
        private const val TITLE = "title"

        private const val PREVIEW_URL = "preview_url"

        private const val VIDEO_DETAIL = "video_detail"

        private const val WEB_STYLE_KEY = "community_web_style_key"

        private const val YOUTUBE_IFRAME_META =
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\" />"
        private const val YOUTUBE_IFRAME_STYLE = "<style type=\"text/css\">body{margin:0;}</style>"
        private const val YOUTUBE_IFRAME_MIME_TYPE = "text/html"
        private const val YOUTUBE_IFRAME_ENCODING = "UTF-8"

        fun createIntent(
            context: Context,
            title: String,
            previewUrl: String,
            videoDetail: VideoDetail,
            style: CommunityWebStyle
        ): Intent {
            // The Parcelable casts pick the Parcelable overload of putExtra, so VideoDetail and
            // CommunityWebStyle must implement Parcelable or the cast throws here.
            return Intent(context, VideoDetailActivity::class.java).apply {
                putExtra(TITLE, title)
                putExtra(PREVIEW_URL, previewUrl)
                putExtra(VIDEO_DETAIL, videoDetail as Parcelable)
                putExtra(WEB_STYLE_KEY, style as Parcelable)
            }
        }
    }

    private lateinit var binding: CommunityActivityVideoDetailBinding

    private val viewModel: VideoDetailModel by viewModel()

    private lateinit var webStyle: CommunityWebStyle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommunityActivityVideoDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setOnApplyWindowInsetsListenerCompat()
        // Order matters: initData must run before setStyle because webStyle is lateinit and would
        // throw if read unset, and observeViewModel shows the progress dialog before loadVideo may
        // try to dismiss it.
        initData()
        initView()
        setStyle()
        observeViewModel()
        loadVideo()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape swaps in full-screen window flags and portrait swaps them back; any other
        // orientation value leaves the flags unchanged.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The WebView gets the activity's resume and pause so its page processing stops while the
        // screen is in the background.
        binding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    private fun setStyle() {
        binding.videoDetailContainerConstraintLayout.setBackgroundColor(
            ContextCompat.getColor(this, webStyle.backgroundColor)
        )
        binding.backImageView.setImageResource(webStyle.backIcon)
        binding.toolbarTitleTextView.setText(webStyle.title)
        binding.toolbarTitleTextView.setTextColor(
            ContextCompat.getColor(
                this,
                webStyle.titleTextColor
            )
        )
    }

    private fun loadVideo() {
        // The null branch covers a missing or unreadable video extra: the progress dialog is
        // dismissed and nothing is loaded.
        when (val videoDetail = viewModel.videoDetail) {
            is VideoDetail.CMoneyVideo -> {
                viewModel.getVideoUrl(videoDetail.id)
            }
            is VideoDetail.YoutubeVideo -> {
                hideProgress()
                // The iframe is sized to 100% and allows full screen, which is what lets the
                // chrome client's custom view take over when the player goes full screen.
                val iframe = "<iframe width=100% height=100% src=\"https://www.youtube.com/embed/${videoDetail.id}\" title=\"YouTube video player\" frameborder=\"0\" allow=\"accelerometer; autoplay; clipboard-write; encrypted-media; gyroscope; picture-in-picture\" allowfullscreen></iframe>"
                // The viewport meta tag and the zero body margin make the iframe fill the WebView
                // edge to edge instead of being laid out at desktop width.
                val html = YOUTUBE_IFRAME_META + YOUTUBE_IFRAME_STYLE + iframe
                binding.webView.loadDataWithBaseURL(
                    null,
                    html,
                    YOUTUBE_IFRAME_MIME_TYPE,
                    YOUTUBE_IFRAME_ENCODING,
                    null
                )
            }
            null -> {
                hideProgress()
            }
        }
    }

    private fun observeViewModel() {
        // Observed with this activity as lifecycle owner, so events are only delivered while it is
        // started; both outcomes dismiss the progress dialog.
        viewModel.getVideoEvent.observe(this) {
            when (it) {
                is VideoDetailModel.GetVideoEvent.Success -> {
                    hideProgress()
                    binding.webView.loadUrl(it.url)
                }
                is VideoDetailModel.GetVideoEvent.Error -> {
                    hideProgress()
                    this.toast(R.string.community_video_url_get_error)
                }
            }
        }
        // showNow commits synchronously, so a hideProgress called right after, as loadVideo does
        // for YouTube or null, already finds the dialog under this tag.
        ProgressingDialogFragment.newInstance().showNow(this.supportFragmentManager, "Progressing")
    }

    private fun hideProgress() {
        // Does nothing when no fragment carries the tag or it is not a DialogFragment, so calling
        // it twice is harmless.
        this.supportFragmentManager.findFragmentByTag("Progressing")?.let {
            (it as? DialogFragment)?.dismiss()
        }
    }

    private fun initView() {
        initToolbar()
        // Forward touches from the overlay view to the web view
        binding.webViewTouchView.setOnTouchListener { _, event ->
            binding.webView.onTouchEvent(event)
        }

        binding.webView.settings.apply {
            // JavaScript is required for both the embedded player iframe and the fetched video
            // page.
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            allowFileAccess = true
            cacheMode = WebSettings.LOAD_DEFAULT
            javaScriptCanOpenWindowsAutomatically = true
        }
        binding.webView.webViewClient = MyWebViewClient()
        binding.webView.webChromeClient = MyWbChromeClient()
    }

    private fun initToolbar() {
        binding.toolbarTitleTextView.text = viewModel.title
        binding.backImageView.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun initData() {
        // A null intent, or a missing style extra, falls back to a default CommunityWebStyle;
        // missing title, preview or video extras leave the view model's own values in place.
        intent?.apply {
            getStringExtra(TITLE)?.let {
                viewModel.title = it
            }
            getStringExtra(PREVIEW_URL)?.let {
                viewModel.previewImage = it
            }
            IntentCompat.getParcelableExtra(
                intent,
                VIDEO_DETAIL,
                VideoDetail::class.java
            )
                ?.let {
                    viewModel.videoDetail = it
                }
            webStyle = IntentCompat.getParcelableExtra(
                intent,
                WEB_STYLE_KEY,
                CommunityWebStyle::class.java
            )
                ?: CommunityWebStyle()
        } ?: run {
            webStyle = CommunityWebStyle()
        }

    }

    private inner class MyWbChromeClient : WebChromeClient() {
        /**
         * The shown view is remembered so onHideCustomView removes exactly the view that was
         * added.
         */
        private var customView: View? = null
        override fun onShowCustomView(paramView: View, paramCustomViewCallback: CustomViewCallback) {
            customView = paramView
            (window.decorView as FrameLayout).addView(paramView, FrameLayout.LayoutParams(-1, -1))
        }

        override fun onHideCustomView() {
            (window.decorView as FrameLayout).removeView(customView)
            customView = null
        }
    }

    private class MyWebViewClient : WebViewClientCompat() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        /**
         * Loading the URL here and returning true keeps every navigation inside this WebView
         * rather than handing it to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }
}
