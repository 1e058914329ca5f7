package com.privovio.findingbroker.view.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.findingbroker.R
import com.privovio.findingbroker.view.main.MainActivity
import com.privovio.loginlibrary.view.login.AccountLoginActivity
import org.koin.android.ext.android.get

/**
 * The app's login page: the introduction pager and 登入, which opens the login library's sign-in screen with a
 * [BrokerKDealLoginSuccess]; once a member is signed in, the tabs open. Opened as the launcher while a member's
 * token is kept, it goes straight on to the tabs. Not a BaseActivity: an expired token leads here, so the page
 * does not check the token.
 */
class LoginActivity : AppCompatActivity() {

    private val introductions = listOf(
        R.drawable.img_login_introduction_1,
        R.drawable.img_login_introduction_2,
        R.drawable.img_login_introduction_3
    )

    private val signIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) openTabs()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.action == Intent.ACTION_MAIN && !get<GlobalBackend2Manager>().accessToken.isEmpty()) {
            openTabs()
            return
        }
        setContentView(R.layout.activity_login)
        findViewById<ViewPager2>(R.id.introduction_viewPager2).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = introductions.size
            override fun createFragment(position: Int) = IntroductionFragment.newInstance(introductions[position])
        }
        findViewById<View>(R.id.login_button).setOnClickListener {
            signIn.launch(AccountLoginActivity.createIntent(this, BrokerKDealLoginSuccess()))
        }
    }

    private fun openTabs() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
