/*
 * Hosts the sticker main screen. It inflates the view binding and applies window insets, then sets
 * the toolbar as the action bar with a back arrow. Finally, it places a single StickerMainFragment
 * in the container. Callers start it through the nested Contract, which turns the finish result
 * into an Intent or null.
 */
package com.privovio.chat.stickers.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity

import com.privovio.chat.stickers.view.main.StickerMainFragment
import com.privovio.integration.R
import com.privovio.integration.databinding.ChatStickerActivityStickerMainBinding
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat

/**
 * 貼圖主頁面
 *
 * Result不是RESULT_OK時為NULL
 */
internal class StickerMainActivity : AppCompatActivity() {

    private lateinit var binding: ChatStickerActivityStickerMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatStickerActivityStickerMainBinding.inflate(layoutInflater)

        setContentView(binding.root)
        binding.root.setOnApplyWindowInsetsListenerCompat()

        setSupportActionBar(binding.chatStickerMainToolbar)
        binding.chatStickerMainToolbar.apply {
            setNavigationIcon(R.drawable.chat_sticker_icon_arrow_back)
            setNavigationOnClickListener {
                // Going through the dispatcher lets any registered back callbacks handle the press
                // before the activity closes.
                onBackPressedDispatcher.onBackPressed()
            }
        }

        val stickerMainFragmentTag = "StickerMain"

        val currentStickerMainFragment = supportFragmentManager.findFragmentByTag(
            stickerMainFragmentTag
        )
        // On recreation the fragment manager restores the fragment under this tag. The existing
        // one is shown and the method returns early, so a second copy is not added on top.
        if (currentStickerMainFragment != null) {
            supportFragmentManager.beginTransaction()
                .show(currentStickerMainFragment)
                .commit()
            return
        }

        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.chat_sticker_main_fragmentContainerView,
                StickerMainFragment.newInstance(),
                stickerMainFragmentTag
            )
            .commit()
    }

    class Contract : ActivityResultContract<Unit, Intent?>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, StickerMainActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
            return if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK with no data still yields an empty non-null Intent, so success differs
                // from cancel by null alone.
                intent ?: Intent()
            } else {
                null
            }
        }
    }
}
