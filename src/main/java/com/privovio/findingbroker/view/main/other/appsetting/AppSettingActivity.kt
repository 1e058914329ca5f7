/*
 * Shows the settings screen: a back button, a switch for filtering forum authors who have no bound
 * phone, and five text links that each open a fixed page. The switch works both ways: when the
 * user toggles it, the new value goes to AppSettingViewModel.setIsFilterNonBindPhoneAuthor, and
 * the view model's state LiveData sets the checked state, so the stored value decides what is
 * shown.
 */
package com.privovio.findingbroker.view.main.other.appsetting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.privovio.findingbroker.databinding.ActivityAppSettingBinding
import com.privovio.findingbroker.view.BaseActivity
import com.privovio.findingbroker.view.webview.WebViewActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppSettingActivity : BaseActivity() {
    companion object {

        /**
         * Needs no extras, because all the screen's data comes from the injected view model.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AppSettingActivity::class.java)
        }
    }

    private val viewModel: AppSettingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAppSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleInclude.backImageView.setOnClickListener { finish() }
        binding.titleInclude.titleTextView.text = "系統設定"
        // This listener is installed before the observer below, so state pushed into the switch
        // can also reach this callback.
        binding.forumPhoneAuthFilterSwitch.switchCompat.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setIsFilterNonBindPhoneAuthor(isChecked)
        }
        binding.communityRulesTextView.setOnClickListener {
            redirect("https://www.member-portal.example/member/community-guidelines.aspx")
        }
        binding.termsOfServiceTextView.setOnClickListener {
            redirect("https://www.member-portal.example/member/tos.aspx")
        }
        binding.privacyPolicyTextView.setOnClickListener {
            redirect("https://www.member-portal.example/member/privacy.aspx")
        }
        binding.copyrightPolicyTextView.setOnClickListener {
            redirect("https://www.member-portal.example/member/cr.aspx")
        }
        binding.disclaimerTextView.setOnClickListener {
            redirect("https://www.member-portal.example/member/disclaimer.aspx")
        }

        // Bound to this activity's lifecycle, so updates arrive only while the screen is started
        // and stop when it is destroyed.
        viewModel.state.observe(this) {
            binding.forumPhoneAuthFilterSwitch.switchCompat.isChecked = it
        }
    }

    /**
     * Every link passes false as the third argument to WebViewActivity.createIntent.
     */
    private fun redirect(url: String) {
        startActivity(WebViewActivity.createIntent(this, url, false))
    }
}
