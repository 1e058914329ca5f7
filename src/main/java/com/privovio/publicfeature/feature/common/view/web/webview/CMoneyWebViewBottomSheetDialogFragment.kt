package com.privovio.publicfeature.feature.common.view.web.webview

import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.databinding.PublicFeatureFeatureCommonBottomSheetDialogFragmentCmoneyWebviewBinding
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.common.view.web.data.WebUtm
import com.privovio.publicfeature.utils.android.extension.dpToPx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * webview底部dialog
 */
class CMoneyWebViewBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private val title get() = arguments?.getString(ARG_TITLE).orEmpty()

    private val url get() = arguments?.getString(ARG_URL).orEmpty()

    /**
     * Falls back to Other when there are no arguments, the key is absent, or the stored parcel
     * cannot be unmarshalled, so a bad argument does not crash the sheet.
     */
    private val launchMode: WebLaunchMode
        get() = arguments?.let { arguments ->
            try {
                BundleCompat.getParcelable(arguments, ARG_LAUNCH_MODE, WebLaunchMode::class.java)
            } catch (e: BadParcelableException) {
                null
            }
        } ?: WebLaunchMode.Other

    /**
     * Null under the same conditions as launchMode. The web fragment then simply gets no UTM.
     */
    private val utm: WebUtm?
        get() = arguments?.let { arguments ->
            try {
                BundleCompat.getParcelable(arguments, ARG_UTM, WebUtm::class.java)
            } catch (e: BadParcelableException) {
                null
            }
        }

    private val from get() = arguments?.getString(ARG_FROM)

    override fun getTheme(): Int {
        return R.style.CircleRadiusBottomSheetTheme
    }

    private var _binding: PublicFeatureFeatureCommonBottomSheetDialogFragmentCmoneyWebviewBinding? =
        null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws
     * IllegalStateException.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * [.onCreate] and [.onViewCreated].
     *
     *
     * If you return a View from here, you will later be called in
     * [.onDestroyView] when the view is being released.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI, or null.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return PublicFeatureFeatureCommonBottomSheetDialogFragmentCmoneyWebviewBinding
            .inflate(inflater, container, false)
            .also { _binding = it }
            .root
    }

    /**
     * Called immediately after [.onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view The View returned by [.onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setDialog()

        initToolbar()

        initWebViewContent()
    }

    /**
     * Called when the view previously created by [.onCreateView] has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after [.onStop] and before [.onDestroy].  It is called
     * *regardless* of whether [.onCreateView] returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Dropped so the fragment holds no views after they are destroyed. Any later binding
        // access fails fast.
        _binding = null
    }

    private fun setDialog() {
        val expandedOffset = OFFSET_FROM_TOP_DP.dpToPx()
        // If the dialog is not a BottomSheetDialog, the sheet keeps its default behavior.
        val dialog = dialog as? BottomSheetDialog
        dialog?.behavior?.apply {
            // expandedOffset only takes effect when fitToContents is off. Skipping collapsed opens
            // the sheet straight to expanded, and a drag down dismisses it instead of stopping
            // halfway.
            isFitToContents = false
            skipCollapsed = true
            this.expandedOffset = expandedOffset.toInt()
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun initToolbar() {
        binding.apply {
            closeImageView.setOnClickListener { dismiss() }

            titleTextView.text = title
        }
    }

    private fun initWebViewContent() {
        // The container gets the screen height minus the top offset and the toolbar, 144 dp in
        // total. For example, if dpToPx turns 144 into 432 on a 2400 px screen, the container is
        // 1968 px tall.
        var fullHeight =
            resources.displayMetrics.heightPixels - (TOOLBAR_HEIGHT_DP + OFFSET_FROM_TOP_DP).dpToPx()

        // API 35 以上再扣除系統列底部 inset 與邊緣留白
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // rootWindowInsets is null when the decor view is not attached. In that case
            // bottomInset is 0 and only the extra padding is taken off.
            val rootWindowInsets = activity?.window?.decorView?.rootWindowInsets
            val bottomInset = rootWindowInsets?.let {
                WindowInsetsCompat.toWindowInsetsCompat(it)
                    .getInsets(WindowInsetsCompat.Type.systemBars())
                    .bottom
            } ?: 0
            fullHeight = fullHeight - bottomInset - EDGE_TO_EDGE_PADDING_DP.dpToPx()
        }

        // A fixed height is set here, so the web content fills the expanded sheet and does not
        // size itself to its page.
        binding.cmoneyWebRootFragmentContainerView.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                fullHeight.toInt()
            )

        val webViewFragment =
            CMoneyWebViewFragment.newInstance(
                url = url,
                launchMode = launchMode,
                from = from,
                utm = utm
            )
        // The child manager ties the web fragment to this dialog's lifecycle. replace keeps a
        // single fragment in the container each time the view is rebuilt. commit runs
        // asynchronously.
        childFragmentManager.beginTransaction().apply {
            replace(binding.cmoneyWebRootFragmentContainerView.id, webViewFragment)
        }.commit()
    }

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_URL = "arg_url"
        private const val ARG_LAUNCH_MODE = "arg_launch_mode"
        private const val ARG_UTM = "arg_utm"
        private const val ARG_FROM = "arg_from"

        // 展開時與螢幕頂端的距離
        private const val OFFSET_FROM_TOP_DP = 96

        // 標題列高度
        private const val TOOLBAR_HEIGHT_DP = 48

        // edge-to-edge 時額外保留的高度
        private const val EDGE_TO_EDGE_PADDING_DP = 48

        /**
         * Tag to pass to show() and to use when looking up an existing sheet.
         */
        val TAG = CMoneyWebViewBottomSheetDialogFragment::class.qualifiedName

        /**
         * utm may be null and is read back as null. from defaults to a fixed label when the caller
         * gives none.
         */
        fun newInstance(
            title: String,
            url: String,
            launchMode: WebLaunchMode,
            utm: WebUtm? = null,
            from: String = "其他"
        ): CMoneyWebViewBottomSheetDialogFragment = CMoneyWebViewBottomSheetDialogFragment().also {
            it.arguments = bundleOf(
                ARG_TITLE to title,
                ARG_URL to url,
                ARG_LAUNCH_MODE to launchMode,
                ARG_UTM to utm,
                ARG_FROM to from
            )
        }
    }
}
