/*
 * Fills the member's name and account from stored preferences when the view is created. It chains
 * two activity results for a new picture: the content picker's uri goes to the crop-and-upload
 * screen, and the path that screen returns is saved back to preferences. Both launchers are
 * registered as fields at fragment creation, which the result API requires before the fragment
 * starts.
 */
package com.privovio.findingbroker.view.main.other

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.privovio.findingbroker.R
import com.privovio.findingbroker.databinding.FragmentOtherBinding
import com.privovio.findingbroker.stuff.sharedpreferences.AppPreferences
import com.privovio.findingbroker.view.main.other.appsetting.AppSettingActivity
import com.privovio.findingbroker.view.main.other.user.ChangeProfilePictureActivity
import com.privovio.findingbroker.view.main.other.user.UserData
import org.koin.android.ext.android.inject

/**
 * 更多: the member's name and account ([UserData] from [AppPreferences]), the change of the member's picture (a
 * picked picture, cropped and uploaded by [ChangeProfilePictureActivity]) and the app setting page.
 */
class OtherFragment : Fragment(R.layout.fragment_other) {

    companion object {
        fun newInstance(): OtherFragment = OtherFragment()
    }

    private val appPreferences: AppPreferences by inject()

    private val changeProfilePicture = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The path is read only on RESULT_OK with data. A cancel or a missing path leaves the
        // stored avatar path as it was.
        val path = it.data?.takeIf { _ -> it.resultCode == Activity.RESULT_OK }?.let(ChangeProfilePictureActivity::getNewImagePath)
        if (path != null) appPreferences.avatarImagePath = path
    }

    /**
     * A null uri means the picker closed without a choice, so nothing opens.
     */
    private val pickPicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) changeProfilePicture.launch(ChangeProfilePictureActivity.createIntent(requireContext(), uri.toString()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentOtherBinding.bind(view)
        // Name and account are read once per view creation.
        val user = UserData(
            avatarImage = appPreferences.avatarImagePath,
            name = appPreferences.memberName,
            account = appPreferences.UserAccount
        )
        binding.nameTextView.text = user.name
        binding.accountTextView.text = user.account
        binding.changeProfilePictureTextView.setOnClickListener { pickPicture.launch("image/*") }
        binding.appSettingTextView.setOnClickListener {
            startActivity(AppSettingActivity.createIntent(requireContext()))
        }
    }
}
