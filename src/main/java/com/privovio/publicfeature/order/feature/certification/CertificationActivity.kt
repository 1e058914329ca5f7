/*
 * The activity only forwards typed input and renders three LiveData values from
 * CertificationViewModel; all checking happens in the view model. Every exit through finishWith
 * returns RESULT_OK, and success or failure is carried only in the extra. Monitor status is
 * subscribed while the activity is started and released when it stops.
 */
package com.privovio.publicfeature.order.feature.certification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.privovio.publicfeature.order.databinding.PocketActivityCertificationBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 憑證申請頁：輸入生日取得手機號碼、寄送並驗證一次性密碼後安裝憑證，結果以 "resultKey" 交回 [CertificationContract]。
 */
class CertificationActivity : AppCompatActivity() {
    companion object {
        fun createIntent(context: Context): Intent = Intent(context, CertificationActivity::class.java)
    }

    private val viewModel: CertificationViewModel by viewModel()
    private lateinit var binding: PocketActivityCertificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The OTP section and the loading overlay start hidden, and only view states reveal them.
        binding = PocketActivityCertificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.otpLinearLayout.visibility = View.GONE
        binding.loadingInclude.root.visibility = View.GONE
        binding.birthdayConfirmMaterialBtn.setOnClickListener {
            // The birthday text is passed through unchanged, with no format check here.
            viewModel.checkBirthday(binding.birthdayEditText.text.toString())
        }
        binding.sendOtpButton.setOnClickListener {
            // Sending the OTP takes the birthday text, not the OTP field.
            viewModel.sendOTP(binding.birthdayEditText.text.toString())
        }
        binding.applyButton.setOnClickListener {
            viewModel.installCertification(binding.otpEditText.text.toString())
        }
        // Cancel reports FAIL under RESULT_OK. Leaving with the back button skips finishWith, so
        // the caller then gets RESULT_CANCELED with no extra.
        binding.cancelButton.setOnClickListener { finishWith(CertificationResult.FAIL) }
        viewModel.otpResendEnable.observe(this) { binding.sendOtpButton.isEnabled = it }
        viewModel.expiredCountDownState.observe(this) { state ->
            binding.countdownTextView.text = when (state) {
                is CountDownState.Counting -> state.countDownTime
                // When the countdown finishes, its text is cleared.
                CountDownState.Finish -> ""
            }
        }
        viewModel.viewState.observe(this) { state ->
            binding.loadingInclude.root.visibility =
                if (state == CertificationViewState.Loading) View.VISIBLE else View.GONE
            when (state) {
                is CertificationViewState.Prepared -> {
                    binding.phoneTextview.text = state.phone
                    binding.otpLinearLayout.visibility = View.VISIBLE
                }
                is CertificationViewState.AccountLocked -> toast(state.msg)
                is CertificationViewState.InvalidUser -> toast(state.msg)
                is CertificationViewState.NotAllowOTPSend -> toast(state.msg)
                is CertificationViewState.OTPSendFail -> toast(state.msg)
                is CertificationViewState.OTPInvalid -> toast(state.msg)
                is CertificationViewState.Fail -> finishWith(CertificationResult.FAIL)
                CertificationViewState.Success -> finishWith(CertificationResult.SUCCESS)
                // These states only hide the overlay through the line above.
                CertificationViewState.OTPSent, CertificationViewState.OTPExpired,
                CertificationViewState.Loading -> Unit
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This is paired with the unsubscribe in onStop, so monitoring runs only while the
        // activity is started.
        viewModel.subscribeMonitorStatus()
    }

    override fun onStop() {
        viewModel.unsubscribeMonitorStatus()
        super.onStop()
    }

    private fun toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    private fun finishWith(result: CertificationResult) {
        // Because both outcomes use RESULT_OK, the caller must read "resultKey" to tell them
        // apart.
        setResult(RESULT_OK, Intent().putExtra("resultKey", result))
        finish()
    }
}
