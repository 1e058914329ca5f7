/*
 * Handles a successful login by copying the identity token, access token and member profile into
 * AppPreferences, tagging Firebase Analytics, and closing the login Activity with RESULT_OK.
 * dealLoginSuccess is the entry point, and setLoginResult does the storage. isPaidUser looks up a
 * MOBILE_PAID authorization for the current app id, and its answer drives both the AuthType user
 * property and the switch of chipKServerTemplate to the VIP URL. After the synchronous writes, a
 * remote config label is fetched in an injected coroutine scope. The object parcels only a marker
 * int and gets its dependencies lazily from Koin, so a recreated instance works without
 * constructor arguments.
 */
package com.privovio.findingbroker.view.login

import android.app.Activity
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.findingbroker.ext.logOpaSettingEnabled
import com.privovio.findingbroker.firebase.FirebaseUserProperty
import com.privovio.findingbroker.repositoryusecase.remoteconfiglabel.get.GetRemoteConfigLabelUseCase
import com.privovio.findingbroker.stuff.sharedpreferences.AppPreferences
import com.privovio.findingbroker.utils.isEnabledSettingNotification
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthorizationType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.publicfeature.datacenter.di.DATA_CENTER_EXTERNAL_COROUTINE_SCOPE
import com.privovio.publicfeature.extension.getTaipeiTime
import com.privovio.publicfeature.feature.analytics.extension.getAnalyticsAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * 登入成功後儲存會員資料並結束登入畫面
 * */
class BrokerKDealLoginSuccess() : IDealLoginSuccess {
    /**
     * Each dependency is resolved lazily from the global Koin context on first use, so an instance
     * rebuilt by CREATOR resolves them the same way.
     */
    private val appPreferences: AppPreferences by GlobalContext.get().inject()
    private val backend2Manager: GlobalBackend2Manager by GlobalContext.get().inject()
    /**
     * The label fetch launched in setLoginResult runs in this qualified scope, so it can still be
     * running after dealLoginSuccess returns.
     */
    private val coroutineScope: CoroutineScope by GlobalContext.get().inject(DATA_CENTER_EXTERNAL_COROUTINE_SCOPE)

    /**
     * 結束登入畫面
     *
     * @param context 用來存/取 LoginModule的資訊
     * @param loginResultInfo 登入APP的一些資訊
     * @see LoginLibrarySharedPreferenceManager
     * @see LoginResultInfo
     */
    override fun dealLoginSuccess(context: Context, loginResultInfo: LoginResultInfo) {
        (context as? Activity)?.apply {
            // Preferences are written and the screen finished only when the context is an
            // Activity; any other context skips all storage but still reaches the notification
            // check below.
            val loginResultManager = LoginLibrarySharedPreferenceManager.getInstance(context)

            setLoginResult(loginResultInfo, loginResultManager, this)

            // The result is set before finish so the caller that started this Activity receives
            // RESULT_OK.
            setResult(Activity.RESULT_OK)
            finish()
        }

        // This runs whether or not the context was an Activity.
        if (isEnabledSettingNotification(context)) {
            getAnalyticsAdapter().logOpaSettingEnabled()
        }
    }

    private fun setLoginResult(
        resultInfo: LoginResultInfo,
        loginResultManager: LoginLibrarySharedPreferenceManager,
        activity: Activity
    ) {
        val memberProfile = resultInfo.memberProfileData
        val identityToken = backend2Manager.getIdentityToken()
        val memberGuid = identityToken.memberGuid
        val accessTokenWithType = backend2Manager.getAccessToken().createAuthorizationBearer()

        // toIntOrNull yields null for non-numeric or out-of-range ids, so "abc" or "99999999999"
        // is stored as memberPk 0.
        val memberPk = with(identityToken.memberId.toIntOrNull()) {
            this ?: 0
        }
        val memberName = memberProfile.nickName
        val memberRegisterTime = memberProfile.registerTime
        val memberChannelId = memberProfile.channelId
        val memberAvatarImgPath = memberProfile.headImagePath
        val guest = when (resultInfo.loginType) {
            LoginType.GUEST, LoginType.AUTO_GUEST -> true
            else -> false
        }

        //不同會員或距最後一次編輯資料已超過一小時，才更新暱稱與頭像
        val isSameMember = memberGuid == appPreferences.memberGuid
        val todayTime = getTaipeiTime()
        // Example: if profileModifyTime is 10:00, the threshold becomes 11:00, so the same member
        // logging in at 10:30 keeps the stored name and avatar, while a login at 11:05 overwrites
        // them.
        val lastEditProfileTime = getTaipeiTime(appPreferences.profileModifyTime).apply {
            //最後一次編輯的時間+1小時
            add(Calendar.HOUR, 1)
        }
        val isSevereTimeChange = todayTime.after(lastEditProfileTime)   //現在時間是否晚於最後一次編輯的時間+1小時
        if (isSameMember == false || isSevereTimeChange) {
            appPreferences.memberName = memberName
            appPreferences.avatarImagePath = memberAvatarImgPath
        }

        // The GUID is saved only after isSameMember has read the previous value; moving this write
        // above the comparison would make every login look like the same member.
        appPreferences.memberGuid = memberGuid
        appPreferences.authToken = accessTokenWithType

        appPreferences.memberPk = memberPk
        appPreferences.memberRegisterTime = memberRegisterTime
        appPreferences.isLoginAsGuest = guest
        appPreferences.memberChannelId = memberChannelId
        appPreferences.UserAccount = loginResultManager.showAccount
        with(memberProfile) {
            appPreferences.hasBindCellphone = hasBindingCellphone
            appPreferences.userEmail = loginEmail
        }
        FirebaseAnalytics.getInstance(activity).setUserId(memberGuid)

        val isPaid = isPaidUser(resultInfo)
        if (isPaid) {
            // The if/else is an expression that picks the AuthType value, and setProperty is then
            // called on whichever value was chosen.
            FirebaseUserProperty.AuthType.AppVersion
        } else {
            FirebaseUserProperty.AuthType.Normal
        }.setProperty()
        // The GuidType property is the GUID's last character, for example "f" for a GUID ending in
        // "a3f".
        memberGuid.last().toString().let {
            FirebaseUserProperty.GuidType(it)
        }.setProperty()

        // 付費會員切換至 VIP 伺服器
        initPreferences(isPaid)

        // 取得遠端控制的標籤名稱
        coroutineScope.launch {
            val getRemoteConfigLabelUseCase: GetRemoteConfigLabelUseCase = GlobalContext.get().get()
            getRemoteConfigLabelUseCase().onSuccess {
                // An empty label is sent as null through takeIf, and a failed fetch sets no
                // property.
                FirebaseUserProperty.RemoteConfigLabel(it.takeIf(String::isNotEmpty)).setProperty()
            }
        }
    }

    /**
     * A user counts as paid only when authMap has an entry for the pair (MOBILE_PAID, current app
     * id) whose isExpired is false; a missing entry gives null, which is not equal to false, so
     * the result is false.
     */
    private fun isPaidUser(loginInfo: LoginResultInfo): Boolean {
        val appId = backend2Manager.getAppId()
        val key = AuthorizationType.MOBILE_PAID to appId
        val authorization = loginInfo.authMap[key]
        val isPaid =
            authorization?.isExpired == false // Is user paid? user has MOBILE_PAID && its token does not expire

        return isPaid
    }

    private fun initPreferences(isPaidUser: Boolean) {
        if (isPaidUser) {
            switchToVipServer()
        }
    }

    private fun switchToVipServer() {
        val vipServer = appPreferences.vipServerUrl
        appPreferences.chipKServerTemplate = vipServer
    }

    override fun describeContents(): Int = 0

    /**
     * Only a marker int is written; createFromParcel reads it back and returns a fresh instance,
     * because the object keeps no state of its own beyond lazily injected dependencies.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrokerKDealLoginSuccess> =
            object : Parcelable.Creator<BrokerKDealLoginSuccess> {
                override fun createFromParcel(parcel: Parcel): BrokerKDealLoginSuccess {
                    parcel.readInt()
                    return BrokerKDealLoginSuccess()
                }

                override fun newArray(size: Int): Array<BrokerKDealLoginSuccess?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
