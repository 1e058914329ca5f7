/*
 * Two tests share a MockWebServer, started before each test, that records requests and routes by
 * path. The image upload returns a JSON url, the profile mutation answers 204, the token IsLatest
 * check answers 401, and anything else gets a 404. Both the backend and the identity provider
 * domain point at the server. The first test drives the 更多 tab's OtherFragment in a plain host: it
 * picks a PNG, crops it, uploads it, and feeds the crop result back so the avatar path is stored.
 * The second waits for the periodic token check to get its 401 and show the log-in-again dialog.
 */
package com.privovio.findingbroker.view.main.other

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.findingbroker.R
import com.privovio.findingbroker.stuff.sharedpreferences.AppPreferences
import com.privovio.findingbroker.view.main.other.appsetting.AppSettingActivity
import com.privovio.findingbroker.view.main.other.user.ChangeProfilePictureActivity
import com.privovio.testing.FakeAndroidKeyStore
import com.privovio.testing.memberAccessToken
import com.privovio.testing.waitFor
import com.yalantis.ucrop.view.GestureCropImageView
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import com.privovio.testing.pointBackendAt
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The member's picture, changed from the 更多 tab through the crop page and uploaded to a local server, and the
 * rule of the app's activities that an expired member token asks to log in again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfilePictureAndTokenTest {

    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<RecordedRequest>()
    /**
     * A getter, so each use looks up the Koin context current at that moment instead of capturing
     * one when the test instance is made.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun serve() {
        // Installed before the server and any activity exist, so that nothing made during the test
        // misses it.
        FakeAndroidKeyStore.install()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                val path = request.path.orEmpty()
                return when {
                    "CentralizedImageService/profile/member" in path ->
                        MockResponse().setBody("""{"url":"https://img.example/member/42.jpg"}""")
                    "ProfileService/GraphQL/Mutation" in path -> MockResponse().setResponseCode(204)
                    "IdentityProviderService/Token/IsLatest" in path -> MockResponse().setResponseCode(401)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        pointBackendAt(server.url("/").toString())
        // The identity provider keeps its own domain setting, so the token check is pointed at the
        // server separately.
        koin.get<GlobalBackend2Manager>().identityProviderSettingAdapter.domain = server.url("/").toString()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun theOtherTabCropsAPickedPictureUploadsItAndKeepsItAsTheMembersAvatar() {
        val picked = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "picked.png")
        // A solid 300×200 bitmap saved as lossless PNG in the cache dir gives the picker result a
        // real file Uri to read.
        val bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        picked.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The controller is kept so the host can be paused, stopped and destroyed at the end.
        val hostController = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val host = hostController.get()
        val fragment = OtherFragment.newInstance()
        // commitNow attaches the fragment synchronously, so requireView() works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.requireView().requireViewById<TextView>(R.id.change_profile_picture_textView).performClick()
        // Robolectric records the start without launching anything. receiveResult then delivers
        // the picked file's Uri back to the host as if the picker had returned it.
        val pick = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val crop = shadowOf(host).nextStartedActivityForResult
        assertEquals(ChangeProfilePictureActivity::class.java.name, crop.intent.component?.className)

        // The crop page is built by hand from the captured intent, since the recorded start
        // launches nothing.
        val cropPage = Robolectric.buildActivity(ChangeProfilePictureActivity::class.java, crop.intent).setup().get()
        // The picture loads into the crop view in the background, and only a loaded picture can be cropped.
        waitFor { cropPage.window.decorView.allViews.filterIsInstance<GestureCropImageView>().any { it.viewBitmap != null } }
        cropPage.requireViewById<TextView>(R.id.comfirm_change_profile_textView).performClick()
        waitFor { cropPage.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(cropPage).resultCode)
        // The mutation must carry the url that the upload returned, so the upload comes first in
        // the flow.
        val upload = requests.first { "CentralizedImageService/profile/member" in it.path.orEmpty() }
        assertTrue(upload.getHeader("Content-Type").orEmpty().startsWith("multipart/form-data"))
        val mutation = requests.first { "ProfileService/GraphQL/Mutation" in it.path.orEmpty() }
        assertTrue("https://img.example/member/42.jpg" in mutation.body.readUtf8())
        // Handing the crop page's result intent back to the host is what leads to the avatar path
        // being saved in AppPreferences.
        shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropPage).resultIntent)
        assertEquals("https://img.example/member/42.jpg", koin.get<AppPreferences>().avatarImagePath)
        // Tearing the host down ends the fragment's lifecycle before the next test starts.
        hostController.pause().stop().destroy()
    }

    @Test
    fun anAppPageAsksToLogInAgainOnceTheServerRejectsTheMembersToken() {
        // The member token is set first, so the page's periodic check has a token to send.
        koin.get<GlobalBackend2Manager>().accessToken = memberAccessToken()
        val controller = Robolectric.buildActivity(AppSettingActivity::class.java).setup()
        val activity = controller.get()

        // The check runs 30 s after the page shows, then every 30 s.
        waitFor(90_000) { ShadowDialog.getLatestDialog()?.isShowing == true }

        // The dialog's text is read from the platform message view and compared with the app's
        // token-expired string.
        val message = ShadowDialog.getLatestDialog().requireViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(activity.getString(R.string.token_expired_no_auth_message), message)
        // Confirms the dialog followed a call to the token endpoint, which this server always
        // rejects with 401.
        assertTrue(requests.any { "IdentityProviderService/Token/IsLatest" in it.path.orEmpty() })
        // The dialog is dismissed before the activity is destroyed, so no dialog is left showing
        // on a destroyed window.
        ShadowDialog.getLatestDialog().dismiss()
        controller.pause().stop().destroy()
    }
}
