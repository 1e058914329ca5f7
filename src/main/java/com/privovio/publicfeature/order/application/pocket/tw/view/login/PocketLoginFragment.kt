/*
 * Hosts the Compose login screen in a fragment and intercepts system back so the view model can
 * decide whether an exit survey is shown first. A back press sends CheckExitSurvey to the view
 * model, which answers through uiEvent, collected here while the view is started. LaunchExitSurvey
 * opens the survey activity and finishes the host activity. ExitSurveyNotNeeded disables the
 * interceptor and re-dispatches back so the next handler runs. Finishing login instead calls
 * startPocketOrder on the parent fragment manager.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.privovio.publicfeature.order.application.pocket.tw.view.home.PocketHomeFragment.Companion.startPocketOrder
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.PocketLoginExitSurveyContract
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 口袋登入頁
 *
 * @property viewModel [PocketLoginViewModel]
 * @property exitSurveyLauncher [ActivityResultLauncher] 問卷Activity
 */
class PocketLoginFragment : Fragment() {
    companion object {
        private const val ARG_FROM = "arg_from"

        /**
         * Get instance
         *
         * @param from from where do you enter pocket login screen.
         */
        fun newInstance(
            from: String?
        ) = PocketLoginFragment().apply {
            // A null from is stored as is, and onCreateView then reads it back as null.
            arguments = bundleOf(
                ARG_FROM to from
            )
        }
    }

    // 是否要跳出結束問卷的攔截器
    private var exitSurveyBackPressedCallback: OnBackPressedCallback? = null
    /**
     * The same instance is passed to the screen and used by the back handler, so both feed one
     * uiEvent stream.
     */
    private val viewModel by viewModel<PocketLoginViewModel>()

    // 結束問卷
    private val exitSurveyLauncher = registerForActivityResult(
        PocketLoginExitSurveyContract()
    ) {
        // 不需使用這個callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree lifecycle is destroyed, so it does not
            // outlive the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                PublicFeatureTheme {
                    val from: String? = arguments?.getString(
                        ARG_FROM
                    )

                    val popBack: () -> Unit = {
                        parentFragmentManager.startPocketOrder()
                    }

                    PocketLoginScreen(
                        onLoginFinished = popBack,
                        from = from,
                        pocketLoginViewModel = viewModel
                    )
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 掛上要離開問卷的BackPressed
        registerExitSurveyBackPressedCallback()
        // 監聽能否離開問卷的事件
        observeExitSurveyEvent()
    }

    /**
     * 掛上要離開問卷的BackPressed
     */
    private fun registerExitSurveyBackPressedCallback() {
        // Enabled from the start, so every back press goes to the view model until popBack
        // disables it.
        exitSurveyBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.setUiRequest(PocketLoginUiRequest.CheckExitSurvey)
            }
        }.also {
            // Bound to viewLifecycleOwner, so the dispatcher drops it when the view is destroyed;
            // a recreated view registers a new one and overwrites the field.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                it
            )
        }
    }

    /**
     * 監聽能否離開問卷的事件
     */
    private fun observeExitSurveyEvent() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it
            // returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiEvent.collect { event: PocketLoginUiEvent ->
                    when (event) {
                        // 攔截問卷, 跳轉到問卷頁
                        is PocketLoginUiEvent.LaunchExitSurvey -> {
                            exitSurveyLauncher.launch(
                                PocketLoginExitSurveyContract.ExtraData(event.options)
                            )
                            // 關閉畫面
                            activity?.finish()
                        }

                        // 無攔截, 直接返回
                        PocketLoginUiEvent.ExitSurveyNotNeeded -> {
                            popBack()
                        }

                        // The screen handles the other events.
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Disables the exit survey interceptor and dispatches a back press to the current activity if available, otherwise does nothing.
     */
    private fun popBack() {
        // When detached, nothing happens and the interceptor stays enabled.
        val activity = activity ?: return
        // Must precede the dispatch, otherwise onBackPressed would reach this callback again, send
        // CheckExitSurvey again and loop.
        exitSurveyBackPressedCallback?.isEnabled = false
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
