package com.privovio.findingbroker.view.main.other

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.privovio.findingbroker.R
import com.privovio.findingbroker.databinding.FragmentOtherBinding
import com.privovio.findingbroker.stuff.sharedpreferences.AppPreferences
import com.privovio.findingbroker.view.main.other.appsetting.AppSettingActivity
import com.privovio.findingbroker.view.main.other.user.UserData
import org.koin.android.ext.android.inject

/**
 * 更多: the member's name and account ([UserData] from [AppPreferences]) and the app setting page.
 */
class OtherFragment : Fragment(R.layout.fragment_other) {

    companion object {
        fun newInstance(): OtherFragment = OtherFragment()
    }

    private val appPreferences: AppPreferences by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentOtherBinding.bind(view)
        val user = UserData(
            avatarImage = appPreferences.avatarImagePath,
            name = appPreferences.memberName,
            account = appPreferences.UserAccount
        )
        binding.nameTextView.text = user.name
        binding.accountTextView.text = user.account
        binding.appSettingTextView.setOnClickListener {
            startActivity(AppSettingActivity.createIntent(requireContext()))
        }
    }
}
