/*
 * Shows a full-screen disclaimer for importing holdings from a broker, loads the disclaimer page
 * into a web view, and asks the user to tick a consent box before signing. Tapping confirm with
 * the box ticked sends a sign request to the view model. Its single-shot events come back through
 * uiEvent: success posts an empty fragment result under KEY_REQUEST, failure shows a toast, and
 * both close the dialog. Create it with newInstance so the broker id argument exists, and register
 * setFragmentResultListener on the same FragmentManager passed to show to learn of success.
 */
package com.privovio.publicfeature.feature.inventory.view.importbroker.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvImportBrokerDisclaimerAlertTriggered
import com.privovio.publicfeature.feature.analytics.extension.logInvImportBrokerDisclaimerPopped
import com.privovio.publicfeature.feature.analytics.extension.logInvImportBrokerDisclaimerSyncClicked
import com.privovio.publicfeature.feature.inventory.databinding.FragmentInventoryImportBrokerDisclaimerDialogBinding
import com.privovio.publicfeature.feature.inventory.view.importbroker.dialog.data.InventoryImportBrokerDisclaimerDialogUiEvent
import com.privovio.publicfeature.feature.inventory.view.importbroker.dialog.data.InventoryImportBrokerDisclaimerDialogUiRequest
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel

class InventoryImportBrokerDisclaimerDialogFragment : DialogFragment() {

    private val viewModel: InventoryImportBrokerDisclaimerDialogViewModel by viewModel()

    /**
     * Read from the arguments on every access. It throws IllegalStateException if the fragment was
     * built without newInstance, which only surfaces when confirm is tapped with the box ticked.
     */
    private val brokerId: String
        get() {
            return arguments?.getString(KEY_ARG_BROKER_ID)
                ?: throw IllegalStateException("Broker id is null.")
        }

    /**
     * Valid only from onCreateView until onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: FragmentInventoryImportBrokerDisclaimerDialogBinding
        get() {
            return _binding!!
        }

    private var _binding: FragmentInventoryImportBrokerDisclaimerDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is built, so it belongs in onCreate rather
        // than onCreateView. STYLE_NO_FRAME leaves the layout to draw the whole window.
        setStyle(STYLE_NO_FRAME, com.privovio.publicfeature.ui.foundation.R.style.DialogFragmentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInventoryImportBrokerDisclaimerDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a view recreated after a configuration change logs the
        // event again.
        analyticsAdapter.logInvImportBrokerDisclaimerPopped()
        initView()
        handleUiEvent()
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment instance, which can outlive its view, stops holding
        // the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    private fun initView() {
        // The root fills the window, so a tap outside the content container closes the dialog
        // without signing.
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.dialogContentContainerConstraintLayout.setOnClickListener {
            // consume clicks so they do not reach the root's dismiss listener
        }
        binding.importDisclaimerWebView.apply {
            isVerticalScrollBarEnabled = true
            isHorizontalScrollBarEnabled = true
            val globalDomainUrl =
                getKoinScope().get<GlobalBackend2Manager>().globalDomainUrl
            // The path is appended to globalDomainUrl with no separator, so the base value must
            // already end with one.
            loadUrl("${globalDomainUrl}member/declaration/ImportStock.html")
        }
        binding.confirmTextView.setOnClickListener {
            // There are three outcomes: box unchecked shows the alert; box checked with a
            // non-empty id logs and requests signing; box checked with an empty id does nothing.
            // After a request the dialog stays open until the view model answers.
            if (binding.importPermissionCheckBox.isChecked) {
                if (brokerId.isNotEmpty()) {
                    analyticsAdapter.logInvImportBrokerDisclaimerSyncClicked()
                    viewModel.setUiRequest(InventoryImportBrokerDisclaimerDialogUiRequest.SignBrokerConsent(brokerId))
                }
            } else {
                showNeedAgreeImportBrokerDisclaimerDialog()
            }
        }
    }

    /**
     * 顯示需要同意匯入券商聲明ｄialog
     */
    private fun showNeedAgreeImportBrokerDisclaimerDialog() {
        analyticsAdapter.logInvImportBrokerDisclaimerAlertTriggered("update")
        // Returns without showing anything if the fragment is no longer attached.
        val context = context ?: return
        // The positive button has no listener, so it only closes this alert and leaves the
        // disclaimer open for the user to tick the box.
        AlertDialog.Builder(context)
            .setTitle(com.privovio.publicfeature.feature.inventory.R.string.public_feature_feature_inventory_need_agree_import_broker_disclaimer_title)
            .setMessage(com.privovio.publicfeature.feature.inventory.R.string.public_feature_feature_inventory_need_agree_import_broker_disclaimer_message)
            .setPositiveButton(
                com.privovio.publicfeature.feature.inventory.R.string.public_feature_feature_inventory_need_agree_import_broker_disclaimer_button,
                null
            )
            .show()
    }

    private fun handleUiEvent() {
        // flowWithLifecycle collects only while the view is at least STARTED. launchIn on the
        // view's lifecycleScope cancels collection when the view is destroyed, so handlers never
        // run against a cleared binding.
        viewModel
            .uiEvent
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { event ->
                when (event) {
                    InventoryImportBrokerDisclaimerDialogUiEvent.SignFailure -> {
                        // The toast is skipped if the fragment is detached, but the dialog is
                        // dismissed either way.
                        context?.let {
                            it.toast(com.privovio.publicfeature.feature.inventory.R.string.public_feature_feature_inventory_import_broker_disclaimer_dialog_sign_failure)
                        }
                        dismiss()
                    }
                    InventoryImportBrokerDisclaimerDialogUiEvent.SignSuccess -> {
                        // The bundle is empty, because receiving the key alone means the consent
                        // was signed.
                        setFragmentResult(KEY_REQUEST, bundleOf())
                        dismiss()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        private const val KEY_ARG_BROKER_ID = "arg_broker_id"
        private val TAG: String by lazy { "InventoryImportBrokerDisclaimerDialogFragment" }

        private const val KEY_REQUEST = "import_broker_disclaimer_request_key"

        /**
         * Storing brokerId in the arguments bundle lets it survive recreation of the fragment,
         * which a constructor parameter would not.
         */
        fun newInstance(brokerId: String): InventoryImportBrokerDisclaimerDialogFragment {
            val fragment = InventoryImportBrokerDisclaimerDialogFragment()
            fragment.arguments = bundleOf(
                KEY_ARG_BROKER_ID to brokerId
            )
            return fragment
        }

        fun setFragmentResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            onImportSuccess: () -> Unit
        ) {
            // Delivery is tied to lifecycleOwner: results arrive once it is STARTED, and the
            // listener is removed when it is destroyed. The key check always matches, since only
            // KEY_REQUEST is registered here.
            fragmentManager.setFragmentResultListener(
                KEY_REQUEST,
                lifecycleOwner
            ) { requestKey, _ ->
                when (requestKey) {
                    KEY_REQUEST -> {
                        onImportSuccess.invoke()
                    }
                }
            }
        }
    }
}
