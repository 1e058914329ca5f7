/*
 * Shows one article in a WebView with a reply bar below it, from which the reader can post a
 * comment or open a comment dialog. onCreate inflates the binding, copies the intent's
 * WritingDetailBundle into the view model, wires listeners and observers, and only then loads
 * viewModel.writingUrl and requests comment counts. Comment sending goes through the view model,
 * whose createCommentEvent and commentCount LiveData update the reply bar. Back presses step
 * through the WebView history before leaving the screen.
 */
package com.privovio.community.page.writingdetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.privovio.community.extension.hideKeyBoard
import com.privovio.community.extension.toast
import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.model.analytics.event.CommunityEvent
import com.privovio.community.page.writingdetail.comment.CommentDialogFragment
import com.privovio.community.page.writingdetail.comment.data.CreateCommentEvent
import com.privovio.community.page.writingdetail.data.WritingDetailBundle
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityActivityWritingDetailBinding
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 文章詳細頁
 */
class WritingDetailActivity : AppCompatActivity() {

    /**
     * Assigned first thing in onCreate; as a lateinit it throws if any view is touched before
     * that.
     */
    private lateinit var binding: CommunityActivityWritingDetailBinding

    /**
     * Koin supplies this view model, scoped to the activity.
     */
    private val viewModel by viewModel<WritingDetailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommunityActivityWritingDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setOnApplyWindowInsetsListenerCompat()
        // initData must run before writingUrl and writingId are read, so the view model already
        // holds the intent's bundle.
        initData()
        initView()
        initReply()
        initObserver()
        binding.contentWebView.requestFocus()
        binding.contentWebView.loadUrl(viewModel.writingUrl)
        viewModel.getCommentCountByNoteIds()
    }

    override fun onResume() {
        super.onResume()
        binding.contentWebView.onResume()
    }

    /**
     * If the extra is missing, the view model's bundle keeps whatever value it already had.
     */
    private fun initData() {
        IntentCompat.getParcelableExtra(
            intent,
            WRITING_DETAIL_BUNDLE,
            WritingDetailBundle::class.java
        )?.let { writingDetailBundle ->
            viewModel.writingDetailBundle = writingDetailBundle
        }
    }

    private fun initView() {
        // Registered with this activity as lifecycle owner, so the callback goes away when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, WritingDetailOnBackPressedCallback())
        binding.replyEditText.setOnClickListener {
            CommunityLogger.logEvent(CommunityEvent.WritingDetail.MessageType)
        }
        // Routed through the dispatcher so the on-screen back icon gets the same WebView-history
        // handling as the system back.
        binding.backImageView.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        initWebView()
    }

    private fun initWebView() {
        with(binding.contentWebView.settings) {
            javaScriptEnabled = true
            mediaPlaybackRequiresUserGesture = true
            domStorageEnabled = true
            // Together with useWideViewPort, the page is laid out at its viewport width and zoomed
            // out to fit the screen.
            loadWithOverviewMode = true
            useWideViewPort = true
            // Pinch zoom works, but the on-screen zoom buttons stay hidden.
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }
        binding.contentWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Both overloads funnel into the private Uri version; any exception returns false,
                // so the WebView loads the URL itself.
                return try {
                    shouldOverrideUrlLoading(view, request?.url)
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }

            @Deprecated("Has already replace with up override.")
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                return try {
                    shouldOverrideUrlLoading(view, Uri.parse(url))
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }

            // Non-http schemes are handed off to other apps
            private fun shouldOverrideUrlLoading(view: WebView?, url: Uri?): Boolean {
                if (url != null) {
                    if (url.scheme?.startsWith("http") != true) {
                        return handleUrlIntent(url)
                    }
                }
                return false
            }

            private fun handleUrlIntent(url: Uri?): Boolean {
                try {
                    // parseUri with flags 0 also accepts intent: URIs; adding CATEGORY_BROWSABLE
                    // and clearing component and selector means only activities that accept
                    // browsable implicit intents can receive it.
                    val urlIntent = Intent.parseUri(url?.toString() ?: "", 0).apply {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        component = null
                        selector = null
                    }
                    startActivity(urlIntent)
                } catch (e: java.lang.Exception) {
                    Toast.makeText(
                        this@WritingDetailActivity,
                        R.string.community_app_not_installed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // True either way, so the WebView never tries to load a non-http URL itself.
                return true
            }

        }
        binding.contentWebView.webChromeClient = WebChromeClient()
    }

    private fun initReply() {
        binding.replyCommentImageButton.setOnClickListener {
            CommunityLogger.logEvent(CommunityEvent.WritingDetail.MessageIcon)
            // Focus is cleared and the keyboard hidden before the dialog opens.
            if (binding.replyEditText.isFocused) {
                binding.replyEditText.clearFocus()
                hideKeyBoard()
            }

            val fragmentManager = supportFragmentManager
            val previousDialogFragment =
                fragmentManager.findFragmentByTag(CommentDialogFragment.TAG)

            //避免重複彈出
            if (previousDialogFragment != null && previousDialogFragment is CommentDialogFragment) {
                val dialog = (previousDialogFragment as DialogFragment).dialog
                if (dialog?.isShowing == true && !previousDialogFragment.isRemoving) {
                    return@setOnClickListener
                }
            }

            // The dialog starts with the typed draft and the current count, or 0 before any count
            // arrives; onCloseClick writes both back to the reply bar and view model.
            CommentDialogFragment
                .newInstance(
                    writingId = viewModel.writingId,
                    comment = binding.replyEditText.text.toString(),
                    commentCount = viewModel.commentCount.value ?: 0
                )
                .apply {
                    onCloseClick = { content, commentCount ->
                        this@WritingDetailActivity.viewModel.setCommentCount(commentCount)
                        binding.replyEditText.setText(content)
                    }
                }
                .show(fragmentManager, CommentDialogFragment.TAG)
        }

        binding.replySendImageView.setOnClickListener {
            val comment = binding.replyEditText.text.toString()
            // Empty text sends nothing; text made only of spaces is not empty and is still sent.
            if (comment.isNotEmpty()) {
                CommunityLogger.logEvent(CommunityEvent.WritingDetail.SendMessage)
                viewModel.createComment(comment)
            }
        }
    }

    private fun initObserver() {
        viewModel.createCommentEvent.observe(this, Observer { event ->
            when (event) {
                is CreateCommentEvent.Success -> {
                    // The comment icon is tinted only after a successful send.
                    binding.replyCommentImageButton.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.community_color_ffb13c
                        )
                    )
                    // The field is cleared so the same text is not sent again.
                    binding.replyEditText.setText("")
                    binding.replyEditText.clearFocus()
                    hideKeyBoard()
                    toast(R.string.community_comment_add_success_info)
                }
                is CreateCommentEvent.Failure -> {
                    toast(R.string.community_comment_add_failure_info)
                }
            }
        })

        // Each new count is capped for display by commentUpperLimit.
        viewModel.commentCount.observe(this, Observer { commentCount ->
            binding.replyCommentCountTextView.text = commentUpperLimit(commentCount)
        })
    }

    /**
     * For example, 150 gives "99+", while 99 gives "99".
     */
    private fun commentUpperLimit(commentCount: Int): String {
        return if (commentCount > COMMENT_COUNT_MAX) {
            "$COMMENT_COUNT_MAX+"
        } else {
            commentCount.toString()
        }
    }

    /**
     * Enabled at creation, so it takes back presses ahead of the default handling.
     */
    private inner class WritingDetailOnBackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.contentWebView.canGoBack()) binding.contentWebView.goBack()
            else {
                // Disabling first lets the re-dispatched press reach the next handler; otherwise
                // it would come straight back here.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    companion object {

        private const val WRITING_DETAIL_BUNDLE = "writing_detail_bundle"
        private const val COMMENT_COUNT_MAX = 99

        /**
         * Packs id and url into a WritingDetailBundle under the key that initData reads back.
         */
        fun createIntent(
            context: Context,
            id: Long,
            url: String
        ): Intent {
            return Intent(
                context,
                WritingDetailActivity::class.java
            ).apply {
                putExtra(
                    WRITING_DETAIL_BUNDLE,
                    WritingDetailBundle(
                        id,
                        url
                    )
                )
            }
        }
    }
}
