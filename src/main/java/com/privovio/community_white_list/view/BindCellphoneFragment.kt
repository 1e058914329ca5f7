/*
 * Collects a phone number, reformats it while typing, and enables next step only when the view
 * model reports a matching format. onTextChanged sends text to the view model, whose LiveData
 * switches the button's enabled state and color; afterTextChanged reformats the text for the TW
 * region. Next step swaps this fragment for VerifyFragment with the typed number and the callback
 * from the arguments, adding the swap to the back stack.
 */
package com.privovio.community_white_list.view

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.privovio.community_white_list.callback.BindCellphoneCallback
import com.privovio.integration.R
import com.privovio.integration.databinding.FragmentBindCellPhoneCommunityWhiteListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * bind cellphone fragment
 */
class BindCellphoneFragment : SupportViewBindingFragment<FragmentBindCellPhoneCommunityWhiteListBinding>() {

    companion object {
        private const val CALL_BACK_KEY = "call_back_key"

        /**
         * The callback stored in arguments is read back in jumpToVerifyFragment and passed on to
         * VerifyFragment.
         */
        fun newtInstance(callback: BindCellphoneCallback): BindCellphoneFragment {
            return BindCellphoneFragment().apply {
                arguments = bundleOf(CALL_BACK_KEY to callback)
            }
        }
    }

    override val viewBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBindCellPhoneCommunityWhiteListBinding
        get() = FragmentBindCellPhoneCommunityWhiteListBinding::inflate


    private val viewModel by viewModel<BindCellPhoneViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPhoneEditText()
        // Observing delivers the initial Wrong value right away, so the button starts disabled and
        // grey.
        observePhoneNumber()
        onNextStep()
    }

    /**
     * 依電話輸入是否正確切換 next step 狀態
     */
    private fun observePhoneNumber() {
        viewModel.phoneInputEvent.observe(viewLifecycleOwner) {
            when (it) {
                is MobilePhoneInputEvent.Wrong ->
                    with(binding) {
                        nextStepTextView.isEnabled = false
                        setNextStepTextColor(R.color.color_7A7A7A)
                    }
                is MobilePhoneInputEvent.Correct ->
                    with(binding) {
                        nextStepTextView.isEnabled = true
                        setNextStepTextColor(R.color.color_212121)
                    }
            }
        }
    }

    private fun reformatPhone() {
        val reFormatStr = binding.mobilePhoneInputEditText.text.toString()
        try {
            // formatNumber gives null when it cannot format, and the raw text is kept then.
            val newPhoneStr = PhoneNumberUtils.formatNumber(reFormatStr, "TW") ?: reFormatStr
            // setText fires the watcher again and reaches this method a second time; the text is
            // then unchanged, so the loop stops.
            if (reFormatStr != newPhoneStr) {
                binding.mobilePhoneInputEditText.setText(newPhoneStr)
                // setText moves the cursor back to the start, so it is put after the last
                // character.
                binding.mobilePhoneInputEditText.setSelection(binding.mobilePhoneInputEditText.length())
            }
        } catch (ex: Exception) {
            // On an exception the field is set to the same text it already had.
            binding.mobilePhoneInputEditText.setText(reFormatStr)
        }
    }

    /**
     * 點擊 next step 要進下一步
     */
    private fun onNextStep() {
        binding.nextStepTextView.setOnClickListener {
            if (it.isEnabled == true) {
                jumpToVerifyFragment()
            }
        }
    }

    /**
     * jump to verify fragment
     */
    private fun jumpToVerifyFragment() {
        parentFragmentManager.beginTransaction().apply {
            // The number is passed as shown in the field, spaces included.
            arguments?.let {
                val bindCellphoneCallback = BundleCompat.getParcelable(it, CALL_BACK_KEY, BindCellphoneCallback::class.java)
                if (bindCellphoneCallback != null) {
                    replace(
                        R.id.frame_layout,
                        VerifyFragment.newInstance(binding.mobilePhoneInputEditText.text.toString(), bindCellphoneCallback)
                    )
                }
            }
            setReorderingAllowed(true)
            // Back from the verify step pops this entry and brings back the phone entry.
            addToBackStack(javaClass.simpleName)
        }.commit()
    }

    private fun setNextStepTextColor(id: Int) {
        // Context is null while detached, and the color change is then skipped.
        context?.let {
            binding.nextStepTextView.setTextColor(ContextCompat.getColor(it, id))
        }
    }

    /**
     * 檢查電話格式
     */
    private fun setPhoneEditText() = with(binding.mobilePhoneInputEditText) {
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(inputContent: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Clearing the field checks an empty number, so the state turns Wrong even when
                // all the text is deleted at once.
                if (inputContent.isNullOrEmpty()) {
                    viewModel.checkMobilePhoneState("")
                    return
                }
                // The text checked here is as typed; once afterTextChanged reformats it, this runs
                // again with the spaced form that the pattern needs.
                viewModel.checkMobilePhoneState(inputContent)
            }

            override fun afterTextChanged(p0: Editable?) {
                reformatPhone()
            }
        })
    }
}
