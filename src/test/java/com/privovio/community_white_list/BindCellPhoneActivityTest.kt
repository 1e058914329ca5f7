/*
 * Drives the bind-cellphone activity against a MockWebServer that answers each queued call with an
 * empty 204. Before starting, it points the backend at that server and puts a three-part token
 * into the Koin JWT setting. Each test types into the screen, idles the main looper, and then
 * waits through idleUntil for the verify fragment or for the activity to finish, because the
 * server round trip does not complete within a single idle. The second test then reads the
 * recorded requests in the order they were sent: first the SMS request, then the link request
 * carrying the code.
 */
package com.privovio.community_white_list

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.community_white_list.data.WhiteListParameter
import com.privovio.community_white_list.di.WHITE_LIST_PARAM
import com.privovio.community_white_list.view.BindCellPhoneActivity
import com.privovio.community_white_list.view.VerifyFragment
import com.privovio.integration.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.privovio.testing.pointBackendAt

/**
 * Binding a cellphone: the number screen, the SMS sent to the number with its country code, the
 * verify screen, and the link that finishes the screen and marks the member bound.
 */
@RunWith(RobolectricTestRunner::class)
class BindCellPhoneActivityTest {

    /**
     * Polls up to 300 times, idling the main looper and then sleeping 10 ms, so it waits about 3
     * seconds at most; on timeout it returns quietly and leaves the following asserts to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun numberAndCodePagesShowTheirTexts() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setResponseCode(204))
            // pointBackendAt aims the backend at the mock server's root, so the request paths
            // asserted below start at that root.
            pointBackendAt(server.url("/").toString())
            // The mock server never looks at the token, so any three-part value will do.
            GlobalContext.get().get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
            val activity = Robolectric.buildActivity(
                BindCellPhoneActivity::class.java,
                BindCellPhoneActivity.createIntent(RuntimeEnvironment.getApplication())
            ).setup().get()

            val number = activity.findViewById<EditText>(R.id.mobilePhoneInputEditText)!!
            assertEquals("請輸入手機號碼", number.hint.toString())
            assertEquals("下一步", activity.findViewById<TextView>(R.id.nextStepTextView)!!.text.toString())
            // The number is typed with spaces; the second test checks how the screen formats it
            // for display and for sending.
            number.setText("0912 345 678")
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<TextView>(R.id.nextStepTextView)!!.performClick()
            idleUntil { activity.supportFragmentManager.findFragmentById(R.id.frame_layout) is VerifyFragment }

            // The verify page reuses the same next-step view, so its label is read again after the
            // switch.
            assertEquals("下一步", activity.findViewById<TextView>(R.id.nextStepTextView)!!.text.toString())
        }
    }

    @Test
    fun numberThenCodeBindsThePhoneAndFinishes() {
        val koin = GlobalContext.get()
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setResponseCode(204))
            // Two replies, consumed in the order the requests arrive: the SMS request first, then
            // the link request.
            server.enqueue(MockResponse().setResponseCode(204))
            pointBackendAt(server.url("/").toString())
            koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
            val controller = Robolectric.buildActivity(
                BindCellPhoneActivity::class.java,
                BindCellPhoneActivity.createIntent(RuntimeEnvironment.getApplication())
            ).setup()
            val activity = controller.get()

            val next = activity.findViewById<TextView>(R.id.nextStepTextView)!!
            // With an empty number field the button starts disabled, and it becomes enabled only
            // after the typed text has been processed by an idle.
            assertFalse(next.isEnabled)
            activity.findViewById<EditText>(R.id.mobilePhoneInputEditText)!!.setText("0912 345 678")
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(next.isEnabled)
            next.performClick()
            idleUntil { activity.supportFragmentManager.findFragmentById(R.id.frame_layout) is VerifyFragment }

            // Worked case: 0912 345 678 is shown as +886 followed by 0912-345-678, keeping the
            // leading 0, while the sent form +886912345678 drops that 0 and the spaces.
            assertEquals("+886 0912-345-678", activity.findViewById<TextView>(R.id.phoneNumberTextView)!!.text.toString())
            // takeRequest waits up to 5 seconds and returns null on timeout, and the !! turns that
            // null into a test failure.
            val sms = server.takeRequest(5, TimeUnit.SECONDS)!!
            assertEquals("/ProfileService/Cellphone/VerificationSms", sms.path)
            // A substring check on the JSON body, so neither field order nor any extra fields
            // affect the result.
            assertTrue(sms.body.readUtf8().contains("\"Cellphone\":\"+886912345678\""))

            activity.findViewById<EditText>(R.id.verifyInputEditText)!!.setText("123456")
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<TextView>(R.id.nextStepTextView)!!.performClick()
            // Waits for the activity to finish on its own once the link reply arrives.
            idleUntil { activity.isFinishing }

            val link = server.takeRequest(5, TimeUnit.SECONDS)!!
            assertEquals("/ProfileService/Cellphone", link.path)
            val body = link.body.readUtf8()
            assertTrue(body.contains("\"Code\":\"123456\"") && body.contains("\"Cellphone\":\"+886912345678\""))
            assertTrue(activity.isFinishing)
            // The bound flag is read from the WhiteListParameter that Koin holds under
            // WHITE_LIST_PARAM, not from the activity, so the check proves the shared parameter
            // was updated.
            assertTrue(koin.get<WhiteListParameter>(WHITE_LIST_PARAM).isBindCellPhone)
        }
    }
}
