/*
 * Stand-in for the login library's sign-in screen (member sign-in is a sign-in service, not rebuilt
 * here). It signs a member in with account and password: the identity provider's token endpoint
 * (a password grant) gives the member's tokens, kept in GlobalBackend2Manager as the token refresh
 * keeps them; the member's profile and paid authorization are read from the profile and
 * authorization services, and the IDealLoginSuccess of its intent is called with them. An empty
 * field or a failed sign-in shows a message and keeps the page.
 */
package com.privovio.loginlibrary.view.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.privovio.backend2.authorization.service.AuthorizationWeb
import com.privovio.backend2.authorization.service.api.getexpiredtime.Type
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.identityprovider.service.api.gettoken.GetTokenResponseBodyWithError
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.variable.Authorization
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.MemberProfileAndAccountInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthorizationType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

class AccountLoginActivity : ComponentActivity() {

    companion object {
        private const val EXTRA_DEAL_LOGIN_SUCCESS = "dealLoginSuccess"

        fun createIntent(context: Context, dealLoginSuccess: IDealLoginSuccess): Intent =
            Intent(context, AccountLoginActivity::class.java).putExtra(EXTRA_DEAL_LOGIN_SUCCESS, dealLoginSuccess)
    }

    /** The identity provider's token endpoint, asked with the password grant. */
    interface PasswordGrantService {
        @FormUrlEncoded
        @POST
        suspend fun token(
            @Url url: String,
            @Field("grant_type") grantType: String,
            @Field("client_id") clientId: String,
            @Field("username") account: String,
            @Field("password") password: String
        ): Response<GetTokenResponseBodyWithError>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val account = EditText(this).apply { hint = "帳號 (電子信箱或手機號碼)" }
        val password = EditText(this).apply {
            hint = "密碼"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val message = TextView(this)
        setContentView(ScrollView(this).apply {
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(32, 32, 32, 32)
                addView(TextView(context).apply { text = "會員登入"; textSize = 20f })
                addView(account)
                addView(password)
                addView(message)
                addView(Button(context).apply {
                    text = "登入"
                    setOnClickListener { signIn(account.text.toString(), password.text.toString(), message) }
                })
            })
        })
    }

    private fun signIn(account: String, password: String, message: TextView) {
        if (account.isBlank() || password.isBlank()) {
            message.text = "請輸入帳號與密碼"
            return
        }
        @Suppress("DEPRECATION")
        val dealLoginSuccess = intent.getParcelableExtra<IDealLoginSuccess>(EXTRA_DEAL_LOGIN_SUCCESS)
        lifecycleScope.launch {
            runCatching { logIn(account, password) }
                .onSuccess { dealLoginSuccess?.dealLoginSuccess(this@AccountLoginActivity, it) }
                .onFailure { message.text = "登入失敗，請確認帳號與密碼" }
        }
    }

    private suspend fun logIn(account: String, password: String): LoginResultInfo {
        val manager = get<GlobalBackend2Manager>()
        val token = get<Retrofit>(BACKEND2_RETROFIT_V2).create(PasswordGrantService::class.java).token(
            url = manager.identityProviderSettingAdapter.domain + "IdentityProviderService/Token",
            grantType = "password",
            clientId = manager.clientId,
            account = account,
            password = password
        ).checkResponseBody(get(BACKEND2_GSON)).toRealResponse()
        manager.accessToken = AccessToken(token.accessToken ?: "{}")
        manager.identityToken = IdentityToken(token.idToken ?: "{}")
        manager.refreshToken = token.refreshToken.orEmpty()
        val profile = get<ProfileWeb>().getSelfMemberProfile {
            nickname
            image
            isBindingCellphone
            signupDate
            account {
                email
                cellphone { number }
            }
        }.getOrThrow()
        val paid = get<AuthorizationWeb>().hasAuth(type = Type.MOBILE_PAID, appId = manager.appId).getOrThrow()
        LoginLibrarySharedPreferenceManager.getInstance(this).showAccount = account
        val memberProfile = MemberProfileAndAccountInfo(
            memberId = manager.accessToken.memberId,
            nickName = profile.nickname.orEmpty(),
            headImagePath = profile.image.orEmpty(),
            loginEmail = profile.account?.email.orEmpty(),
            hasBindingCellphone = profile.isBindingCellphone == true,
            cellphone = profile.account?.cellphone?.number.orEmpty(),
            registerTime = profile.signupDate.orEmpty()
        )
        val loginType = if ('@' in account) LoginType.EMAIL else LoginType.CELLPHONE
        val authMap = mapOf((AuthorizationType.MOBILE_PAID to manager.appId) to Authorization(paid.hasAuthorization != true))
        return LoginResultInfo(memberProfile, loginType, authMap)
    }
}
