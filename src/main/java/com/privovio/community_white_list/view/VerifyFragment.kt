/*
 * Screen for confirming a phone number with a verification code. On first creation it asks
 * VerifyViewModel to bind the passed number, streams typed text to the view model and enables the
 * next button from the input events it returns. Pressing next blocks the screen with
 * ProgressDialog and submits the code. Each verify event removes the dialog, then either reports
 * success through the callback or shows an error or timeout dialog.
 */
package com.privovio.community_white_list.view

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.privovio.community_white_list.callback.BindCellphoneCallback
import com.privovio.community_white_list.usecase.VerifyEvent
import com.privovio.integration.R
import com.privovio.integration.databinding.FragmentVerifyCommunityWhiteListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class VerifyFragment : SupportViewBindingFragment<FragmentVerifyCommunityWhiteListBinding>() {

    private val viewModel: VerifyViewModel by viewModel()

    /**
     * Stops the first bindPhone from repeating when this same instance recreates its view, such as
     * on return from the back stack; the savedInstanceState check covers recreation after a
     * configuration change.
     */
    private var bindRequested = false

    /**
     * Null when the fragment was not built through newInstance; every phone-dependent step then
     * silently does nothing.
     */
    private val cellphone by lazy {
        arguments?.getString(CELLPHONE_PARAM)
    }

    /**
     * BundleCompat gives the typed parcelable lookup on every API level.
     */
    private val bindCellphoneCallback by lazy {
        arguments?.let {
            BundleCompat.getParcelable(it, CALL_BACK_KEY, BindCellphoneCallback::class.java)
        }
    }

    companion object {
        private const val CELLPHONE_PARAM = "cell_phone_param"

        private const val CALL_BACK_KEY = "call_back_key"


        fun newInstance(
            cellPhoneNumber: String, callback: BindCellphoneCallback
        ): VerifyFragment {
            return VerifyFragment().apply {
                arguments = bundleOf(
                    CELLPHONE_PARAM to cellPhoneNumber, CALL_BACK_KEY to callback
                )
            }
        }
    }

    override val viewBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVerifyCommunityWhiteListBinding
        get() = FragmentVerifyCommunityWhiteListBinding::inflate


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //call one shot bind
        if (savedInstanceState == null && !bindRequested) {
            bindRequested = true
            cellphone?.let {
                viewModel.bindPhone(it)
            }
        }
        setNextStepButton()
        setTextChangeListener()
        observeInputState()
        observeVerifyEvent()
        observeRemainingTime()
        initCellphone()
        resendVerifyClickListener()
    }

    private fun initCellphone() {
        val phone = cellphone ?: return
        // Spaces become dashes behind a fixed +886 prefix, so "912 345 678" shows as "+886
        // 912-345-678".
        val phoneWithCountryCode = "+886 ${phone.replace(' ', '-')}"
        binding.phoneNumberTextView.text = phoneWithCountryCode
    }

    private fun observeRemainingTime() {
        viewModel.verifyResendRemainingSec.observe(viewLifecycleOwner) {
            // Resend is enabled only at zero seconds, and the label appends the remaining seconds
            // in parentheses.
            binding.resendVerifyCodeTextView.isEnabled = it == 0
            binding.resendVerifyCodeTextView.text =
                getString(R.string.resend_verify_code) + "(${it} 秒)"
        }
    }

    private fun resendVerifyClickListener() {
        binding.resendVerifyCodeTextView.setOnClickListener {
            if (it.isEnabled) {
                // Resending goes through the same bindPhone call as the first request.
                cellphone?.let { phone ->
                    viewModel.bindPhone(phone)
                }
            }
        }
    }

    private fun observeInputState() {
        viewModel.phoneInputEvent.observe(viewLifecycleOwner) {
            // Correct input enables next and hides resend; Wrong disables next, shows resend and
            // greys the button text.
            when (it) {
                is MobilePhoneInputEvent.Correct -> {
                    binding.nextStepTextView.isEnabled = true
                    binding.resendVerifyCodeTextView.visibility = View.GONE

                    setNextStepTextColor(R.color.color_212121)
                }

                is MobilePhoneInputEvent.Wrong -> {
                    binding.nextStepTextView.isEnabled = false
                    //重新發送驗證
                    binding.resendVerifyCodeTextView.visibility = View.VISIBLE

                    setNextStepTextColor(R.color.color_7A7A7A)
                }
            }
        }
    }

    private fun observeVerifyEvent() {
        viewModel.verifyEvent.observe(viewLifecycleOwner) {
            when (it) {
                is VerifyEvent.Success -> {
                    // Each outcome first dismisses the progress dialog shown by lockWindows, so
                    // the screen does not stay blocked.
                    unlockWindows()
                    // The callback receives the hosting activity only while the fragment is
                    // attached; when it is detached, the success toast still shows but the
                    // callback is skipped.
                    activity?.let { atv ->
                        bindCellphoneCallback?.onSuccess(atv)
                    }

                    Toast.makeText(
                        requireContext(),
                        getString(R.string.bind_cellphone_success),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                is VerifyEvent.WrongVerifyCode -> {
                    unlockWindows()
                    // The message may be null, and the dialog then shows only the title.
                    showVerifyWrongDialog(it.verifyError.message)
                }

                is VerifyEvent.VerifyTimeOut -> {
                    unlockWindows()
                    showVerifyTimeOutDialog()
                }
            }
        }
    }

    private fun showVerifyTimeOutDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.verify_timeout))
            .setMessage(getString(R.string.please_resend_verify_code))
            .setNegativeButton(getString(R.string.back)) { _, _ ->

            }
            .setPositiveButton(getString(R.string.resend_verify)) { _, _ ->
                //重新發送驗證
                cellphone?.let {
                    // The positive button requests a new code through bindPhone; the negative
                    // button only closes the dialog.
                    viewModel.bindPhone(it)
                }
            }
            .show()
    }

    private fun showVerifyWrongDialog(errorMessage: String?) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.verify_error)
            .setMessage(errorMessage)
            .setPositiveButton(R.string.cancel) { _, _ ->

            }
            .show()
    }

    private fun setTextChangeListener() {
        binding.verifyInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each change sends the whole current text, not just the edited part, and the view
            // model answers through phoneInputEvent.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.toString()?.let {
                    viewModel.updatePhoneInputEvent(it)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    private fun setNextStepButton() {
        binding.nextStepTextView.setOnClickListener {
            if (it.isEnabled) {
                // Locking before sending keeps the user from submitting again while the request
                // runs; a verify event unlocks it.
                lockWindows()
                cellphone?.let { phone ->
                    viewModel.sendVerifyCode(
                        phone, binding.verifyInputEditText.text.toString()
                    )
                }
            }
        }
    }

    private fun lockWindows() {
        // The tag lookup avoids stacking a second dialog when next is pressed again before the
        // first one closes.
        val foundFragment = childFragmentManager.findFragmentByTag(ProgressDialog.TAG)
        if ((foundFragment?.isRemoving == false) && (foundFragment is ProgressDialog)) {
            // A progress dialog is already on screen
            if (foundFragment.dialog?.isShowing == true) {
                return
            }
        }
        // Reached when no dialog is found, when it is being removed or when its window is not
        // showing.
        val progressDialog = ProgressDialog.newInstance()
        progressDialog.show(childFragmentManager, ProgressDialog.TAG)
    }

    private fun unlockWindows() {
        val progressDialog =
            childFragmentManager.findFragmentByTag(ProgressDialog.TAG)
        if ((progressDialog?.isRemoving == false) && (progressDialog is ProgressDialog)) {
            if (progressDialog.dialog?.isShowing == true) {
                // The state-loss variant lets the dismiss run even if the event arrives after the
                // fragment state was saved.
                progressDialog.dismissAllowingStateLoss()
            }
        }
    }

    private fun setNextStepTextColor(color: Int) {
        // Skipped when the fragment is detached, since resolving the color needs a context.
        context?.let {
            binding.nextStepTextView.setTextColor(ContextCompat.getColor(it, color))
        }
    }

}
