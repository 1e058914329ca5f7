/*
 * Hosts the phone-binding flow: createIntent packs a BindCellphoneCallback into the intent extras,
 * and onCreate reads it back to put BindCellphoneFragment into frame_layout. The fragment is
 * placed only on first creation, so a recreated activity keeps whatever step was restored. The
 * back image acts like the system back.
 */
package com.privovio.community_white_list.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.privovio.community_white_list.callback.BindCellphoneCallback
import com.privovio.community_white_list.model.DefaultBindCellphoneCallbackImpl
import com.privovio.integration.R
import com.privovio.integration.databinding.ActivityBindCellPhoneCommunityWhiteListBinding

/**
 * bind cellphone activity
 */
class BindCellPhoneActivity : SupportViewBindingActivity<ActivityBindCellPhoneCommunityWhiteListBinding>() {

    companion object {
        /**
         * The same key is used to write and read the callback, so both sides must change together.
         */
        private const val CALL_BACK_KEY = "call_back_key"

        /**
         * create intent
         */
        fun createIntent(
            context: Context,
            bindCellphoneCallback: BindCellphoneCallback = DefaultBindCellphoneCallbackImpl()
        ): Intent {
            return Intent(context, BindCellPhoneActivity::class.java).apply {
                val bundle = bundleOf(
                    // 傳入要做的事情的 callback
                    CALL_BACK_KEY to bindCellphoneCallback
                )
                putExtras(bundle)
            }
        }
    }

    override val viewBindingFactory: (LayoutInflater) -> ActivityBindCellPhoneCommunityWhiteListBinding
        get() = ActivityBindCellPhoneCommunityWhiteListBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A recreated activity keeps the restored step (number or code).
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            // When the extras or the callback are missing, nothing is replaced and the empty
            // transaction still commits, leaving the frame blank.
            intent?.extras?.let {
                // 透過傳入的是否有 callback
                val bindCellphoneCallback = BundleCompat.getParcelable(it, CALL_BACK_KEY, BindCellphoneCallback::class.java)
                if (bindCellphoneCallback != null) {
                    replace(
                        R.id.frame_layout,
                        BindCellphoneFragment.newtInstance(bindCellphoneCallback)
                    )
                }
            }
        }.commit()

        binding.backImageView.setOnClickListener {
            // Routing through the dispatcher pops the fragment back stack first, so from the
            // verify step it returns to phone entry before closing the activity.
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
