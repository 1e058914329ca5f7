/*
 * Shows a web page in a WebView after turning a target URL into a redirect URL through a
 * repository. newInstance stores the URL and a back-handling flag in the arguments. onCreate reads
 * them back and can register a back callback that walks the WebView history. Once the view exists,
 * a coroutine asks the repository for the redirect URL and, on success, sets up and loads the
 * WebView, whose client keeps http(s) links inside and sends other schemes to outside apps. The
 * binding is only set between onCreateView and onDestroyView.
 */
package com.privovio.accessweb.view

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.privovio.accessweb.model.WebAccessTokenRepository
import com.privovio.integration.R
import com.privovio.integration.databinding.FragmentAccessWebAccesswebBinding
import com.privovio.integration.model.IntegrationEnvironment
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope

class AccessWebFragment : Fragment() {

    private var _binding: FragmentAccessWebAccesswebBinding? = null
    /**
     * Throws if read while _binding is null, so it may only be used while the view exists; the
     * callbacks below check _binding instead.
     */
    private val binding get() = _binding!!
    private var targetWebUrl: String? = null
    private var isNeedHandleBackPressed = true

    /**
     * Resolved from the Koin scope on first use, which is inside the coroutine in onViewCreated.
     */
    private val repository: WebAccessTokenRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<WebAccessTokenRepository>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments at all the flag keeps its default of true, but arguments lacking the
        // key give false from getBoolean.
        arguments?.let {
            targetWebUrl = it.getString("target_web_url_key")
            isNeedHandleBackPressed = it.getBoolean("is_need_handle_back_pressed")
        }

        if (!isNeedHandleBackPressed) return

        // The fragment is the lifecycle owner, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Without a view or history to go back to, the back press closes the whole
                    // activity instead.
                    if (_binding == null || !binding.accessTokenWebView.canGoBack()) {
                        activity?.finishAfterTransition()
                    }else {
                        binding.accessTokenWebView.goBack()
                    }
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAccessWebAccesswebBinding.inflate(
            layoutInflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        // The WebView is destroyed before the binding is dropped, because afterwards it can no
        // longer be reached.
        _binding?.accessTokenWebView?.destroy()
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view lifecycle scope cancels the request if the view is destroyed first, so
        // initWebView never runs against a null binding. If targetWebUrl is null, nothing is
        // loaded.
        viewLifecycleOwner.lifecycleScope.launch {
            targetWebUrl?.let { webUrl ->
                val result = repository.getRedirectUrl(webUrl)
                result
                    .onSuccess { url -> initWebView(url) }
                    .onFailure { throwable ->
                        if (IntegrationEnvironment.isDebug()) {
                            throwable.printStackTrace()
                        }
                        return@launch
                    }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Safe calls are needed because these lifecycle calls can come while no view exists.
        _binding?.accessTokenWebView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        _binding?.accessTokenWebView?.onPause()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(url: String) {
        binding.accessTokenWebView.settings.run {
            // JavaScript and DOM storage are turned on for the loaded page, while media still
            // needs a user gesture to play.
            javaScriptEnabled = true
            mediaPlaybackRequiresUserGesture = true
            domStorageEnabled = true
        }
        binding.accessTokenWebView.webViewClient = object : WebViewClient() {

            @RequiresApi(VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Converts the request's Uri and hands it to the shared helper. Any exception
                // returns false, so the WebView loads the link itself.
                return try {
                    return shouldOverrideUrlLoading(view, request?.url)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    false
                }
            }

            // Older entry point that takes a string. It parses the string and follows the same
            // path as the request-based overload.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return try {
                    return shouldOverrideUrlLoading(view, Uri.parse(url))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    false
                }
            }

            private fun shouldOverrideUrlLoading(webView: WebView?, url: Uri?): Boolean {
                // 非 http(s) 的連結交給外部 App 處理
                if (url != null && url.scheme?.startsWith("http") != true) {
                    return handleUrlIntent(url)
                }
                return false
            }

            private fun handleUrlIntent(url: Uri?): Boolean {
                try {
                    // Flag 0 lets parseUri read "intent:" URIs as well as plain ones. A null url
                    // is parsed as an empty string.
                    val intent = Intent.parseUri(url?.toString() ?: "", 0)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // Clearing the component and selector, and adding BROWSABLE, limits the target
                    // to activities that accept browsable links rather than a named component.
                    intent.component = null
                    intent.selector = null
                    startActivity(intent)
                } catch (e: Exception) {
                    // Both a parse error and having no app to handle the link end here.
                    Toast.makeText(requireContext(), R.string.access_web_app_not_installed, Toast.LENGTH_SHORT)
                        .show()
                }
                // Always true, so the WebView never tries to load a link it handed off, even when
                // handing it off failed.
                return true
            }
        }

        binding.accessTokenWebView.webChromeClient = WebChromeClient()
        binding.accessTokenWebView.requestFocus()
        binding.accessTokenWebView.loadUrl(url)
    }

    fun setWebArguments(targetWebUrl: String?, isNeedHandleBackPressed: Boolean) {
        // This replaces any existing arguments. onCreate reads them, so calls made after onCreate
        // do not change the current instance.
        arguments = bundleOf(
            "target_web_url_key" to targetWebUrl,
            "is_need_handle_back_pressed" to isNeedHandleBackPressed
        )
    }

    companion object {

        /**
         * 只有 targetWebUrl 與 isNeedHandleBackPressed 會被使用，其餘參數皆被忽略。
         *
         * @param targetWebUrl 帶到那個網址
         * @return fragment
         */
        @Deprecated("change to use backend2, so web about setting will not work, only targetWebUrl can work. Will remove after 2024/01/30.")
        @JvmStatic
        fun newInstance(
            targetWebUrl: String?,
            authToken: String?,
            guid: String?,
            appId: String?,
            serverUrl: String?,
            isNeedHandleBackPressed: Boolean
        ): AccessWebFragment {
            // The authToken, guid, appId and serverUrl values are dropped here.
            return newInstance(
                targetWebUrl,
                isNeedHandleBackPressed
            )
        }

        /**
         * @param targetWebUrl 帶到那個網址
         * @return fragment
         */
        @JvmStatic
        fun newInstance(
            targetWebUrl: String?,
            isNeedHandleBackPressed: Boolean
        ): AccessWebFragment {
            // Arguments are set before the fragment is returned, so onCreate sees them.
            val fragment = AccessWebFragment()
            fragment.setWebArguments(
                targetWebUrl,
                isNeedHandleBackPressed
            )
            return fragment
        }
    }
}
