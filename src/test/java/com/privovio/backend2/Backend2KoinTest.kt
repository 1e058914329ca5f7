/*
 * Checks the backend2 wiring that the app's start leaves in Koin's global context. The first test
 * only resolves client types. Each later test opens its own MockWebServer, enqueues canned
 * replies, sends the backend there with pointBackendAt, and makes one or two client calls inside
 * runBlocking. It then reads the recorded requests back with takeRequest, in the order the calls
 * were made, to check method, path, headers and body. Settings read from Koin, such as JwtSetting,
 * are changed in place before a call, and the client picks up the new values.
 */
package com.privovio.backend2

import com.privovio.backend2.brokerdatatransmission.service.BrokerDataTransmissionWeb
import com.privovio.backend2.insightengine.service.InsightEngineWeb
import com.privovio.backend2.readmoai.service.ReadmoAiWeb
import com.privovio.backend2.notification2.service.Notification2Web
import com.privovio.backend2.portal.service.PortalWeb
import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.backend2.notes.service.NotesWeb
import com.privovio.backend2.virtualtrading2.service.VirtualTrading2Web
import com.privovio.backend2.billing.service.BillingWeb
import com.privovio.backend2.clientconfiguration.service.ClientConfigurationWeb
import com.privovio.backend2.commonuse.service.CommonUseWeb
import com.privovio.backend2.forumoceancolumnist.service.ForumOceanColumnistWeb
import com.privovio.backend2.brokerageintegration.service.BrokerageIntegrationWeb
import com.privovio.backend2.centralizedimage.service.CentralizedImageWeb
import com.privovio.backend2.virtualassets.service.VirtualAssetsWeb
import com.privovio.backend2.frontendlogger.service.FrontEndLoggerWeb
import com.privovio.backend2.tickdata.service.TickDataWeb
import com.privovio.backend2.dtno.service.DtnoWeb
import com.privovio.backend2.data.service.DataWeb
import com.privovio.backend2.media.service.MediaWeb
import com.privovio.backend2.trial.service.TrialWeb
import com.privovio.backend2.chat.service.ChatRoomWeb
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.backend2.authorization.service.AuthorizationWeb
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.notification.service.NotificationWeb
import com.privovio.backend2.activity.service.ActivityWeb
import com.privovio.backend2.additioninformationrevisit.di.ADDITIONAL_INFORMATION_REVISIT_TW_WEB
import com.privovio.backend2.additioninformationrevisit.di.ADDITIONAL_INFORMATION_REVISIT_US_WEB
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.aichatservice.service.AiChatServiceWeb
import com.privovio.backend2.aidialog.service.AiDialogWeb
import com.privovio.backend2.aisocial.service.AiSocialWeb
import com.privovio.backend2.authorcontentsource.service.AuthorContentSourceWeb
import com.privovio.backend2.brokerdatatransmission.service.api.Country
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognition.ImageRecognitionData
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognition.ImageRecognitionResponse
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.blueprint.service.BlueprintWeb
import com.privovio.backend2.centralfile.service.CentralFileWeb
import com.privovio.backend2.cmad.service.CmadWeb
import com.privovio.backend2.cmreach.service.CmReachWeb
import com.privovio.backend2.cmtalk.service.CMTalkWeb
import com.privovio.backend2.columnistnotification.service.ColumnistNotificationWeb
import com.privovio.backend2.dataadapter.service.DataAdapterWeb
import com.privovio.backend2.eventcalendar.service.EventCalendarWeb
import com.privovio.backend2.financialmedia.service.FinancialMediaWeb
import com.privovio.backend2.firebasemanagement.service.FirebaseManagementWeb
import com.privovio.backend2.guessbullbear.service.GuessBullBearWeb
import com.privovio.backend2.imageanalysis.service.ImageAnalysisServiceWeb
import com.privovio.backend2.investmentnotes.service.InvestmentNoteWeb
import com.privovio.backend2.kolyoutubesummary.service.KolYoutubeSummaryWeb
import com.privovio.backend2.language.service.LanguageWeb
import com.privovio.backend2.linebotidentity.service.LineBotIdentityWeb
import com.privovio.backend2.marketingfloatingvideo.service.MarketingFloatingVideoWeb
import com.privovio.backend2.memberactivity.service.MemberActivityWeb
import com.privovio.backend2.membermediawatchrecord.service.MemberMediaWatchRecordWeb
import com.privovio.backend2.membersurvey.service.MemberSurveyWeb
import com.privovio.backend2.note_extension.service.NoteExtensionWeb
import com.privovio.backend2.personalreport.service.PersonalReportWeb
import com.privovio.backend2.productdataprovider.service.ProductDataProviderWeb
import com.privovio.backend2.stockguru.service.StockGuruWeb
import com.privovio.backend2.stockimage.service.StockImageWeb
import com.privovio.backend2.streamingmedia.service.StreamingMediaWeb
import com.privovio.backend2.userbehavior.service.UserBehaviorWeb
import com.privovio.backend2.videochannel.service.VideoChannelWeb
import com.privovio.findingbroker.FindingBrokerApplication
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.privovio.testing.pointBackendAt

/**
 * The app's start loads the backend2 modules: every bound web client resolves, and a client call
 * goes through Koin's Retrofit to the domain the backend setting names.
 */
@RunWith(RobolectricTestRunner::class)
class Backend2KoinTest {

    @Test
    fun startResolvesEveryBoundWebClient() {
        // The Robolectric runner has already created the app, so Koin was started by the app's own
        // start code. If it had not been, GlobalContext.get() below would throw.
        assertTrue(RuntimeEnvironment.getApplication() is FindingBrokerApplication)
        val koin = GlobalContext.get()
        // Any binding that is missing or fails to build makes koin.get throw here. That exception
        // fails the test before any assertion runs.
        listOf(
            ActivityWeb::class, AiChatServiceWeb::class, AiDialogWeb::class, AiSocialWeb::class,
            AuthorContentSourceWeb::class, BlueprintWeb::class, CentralFileWeb::class, CmadWeb::class,
            CmReachWeb::class, CMTalkWeb::class, ColumnistNotificationWeb::class, DataAdapterWeb::class,
            EventCalendarWeb::class, FinancialMediaWeb::class, FirebaseManagementWeb::class,
            GuessBullBearWeb::class, ImageAnalysisServiceWeb::class, InvestmentNoteWeb::class,
            KolYoutubeSummaryWeb::class, LanguageWeb::class, LineBotIdentityWeb::class, MarketingFloatingVideoWeb::class,
            MemberActivityWeb::class, MemberMediaWatchRecordWeb::class, MemberSurveyWeb::class,
            NoteExtensionWeb::class, PersonalReportWeb::class, ProductDataProviderWeb::class, StockGuruWeb::class,
            StockImageWeb::class, StreamingMediaWeb::class, UserBehaviorWeb::class, VideoChannelWeb::class,
            NotificationWeb::class, CommonWeb::class, CellphoneWeb::class, IdentityProviderWeb::class,
            AuthorizationWeb::class, RealTimeAfterMarketWeb::class, ProfileWeb::class, OceanWeb::class,
            MobileOceanWeb::class, ChatRoomWeb::class, TrialWeb::class, MediaWeb::class, DataWeb::class,
            DtnoWeb::class, TickDataWeb::class, FrontEndLoggerWeb::class, VirtualAssetsWeb::class,
            CentralizedImageWeb::class, BrokerageIntegrationWeb::class, ForumOceanColumnistWeb::class,
            CommonUseWeb::class, ClientConfigurationWeb::class, BillingWeb::class, NotesWeb::class,
            CustomGroup2Web::class, InsightEngineWeb::class, BrokerDataTransmissionWeb::class,
            VirtualTrading2Web::class, ReadmoAiWeb::class, Notification2Web::class,
            PortalWeb::class
        ).forEach { web ->
            val client: Any = koin.get(web)
            // Checks that each binding hands back an object of the type that was asked for, not
            // just some object.
            assertTrue(web.isInstance(client))
        }
        // The revisit client is bound twice, under the TW and US qualifiers. Only resolving each
        // one is checked; the result is not inspected.
        listOf(ADDITIONAL_INFORMATION_REVISIT_TW_WEB, ADDITIONAL_INFORMATION_REVISIT_US_WEB).forEach { market ->
            koin.get<AdditionalInformationRevisitWeb>(market)
        }
    }

    @Test
    fun clientCallReachesTheSettingsDomainAndParsesTheReply() {
        val koin = GlobalContext.get()
        // use shuts the server down when the block ends, even if an assertion inside it fails.
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"referralCount":3}"""))
            pointBackendAt(server.url("/").toString())
            // The Bearer header checked below is built from this token, so it must be set before
            // the call.
            koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")

            // getReferralCount is a suspend function, so runBlocking waits for it. Its result is a
            // Result, which is unwrapped next.
            val result = runBlocking { koin.get<ActivityWeb>().getReferralCount(eventId = 7) }

            assertEquals(3, result.getOrThrow().referralCount)
            val request = server.takeRequest()
            assertEquals("POST", request.method)
            assertEquals("/ActivityService/Referral/ReferralCount", request.path)
            assertEquals("Bearer header.payload.signature", request.getHeader("Authorization"))
            // The eventId argument goes out in a JSON body under the capitalised key EventId. The
            // test only checks for that fragment, not the whole body.
            assertTrue(request.body.readUtf8().contains("\"EventId\":7"))
        }
    }

    @Test
    fun branchPushSettingsAreReadAndOneSettingIsSentAsAList() {
        val koin = GlobalContext.get()
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""[{"pushSettingId":2,"settingName":"News","isNeedPush":true}]"""))
            server.enqueue(MockResponse().setResponseCode(204))
            pointBackendAt(server.url("/").toString())
            val web = koin.get<Notification2Web>()

            val settings = runBlocking { web.getBranchFcm() }.getOrThrow()
            // Updating one setting still sends a one-element JSON array. The body check below
            // compares the exact text, so the key order isn't free to change.
            runBlocking { web.updateBranchFcm(pushSettingId = 2, isNeedPush = false) }.getOrThrow()

            // single() throws unless the parsed list holds exactly one entry.
            assertEquals(2, settings.single().pushSettingId)
            assertEquals(true, settings.single().isNeedPush)
            // The first recorded request is the read, because takeRequest returns requests in the
            // order they arrived.
            assertEquals("/notification/usersetting/Branch", server.takeRequest().path)
            val update = server.takeRequest()
            assertEquals("PUT", update.method)
            assertEquals("""[{"isNeedPush":false,"pushSettingId":2}]""", update.body.readUtf8())
        }
    }

    @Test
    fun profileQuerySendsTheColumnsAskedForAndParsesTheProfile() {
        val koin = GlobalContext.get()
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"id":"12","nickname":"Ann","account":{"email":"a@b.c"}}"""))
            pointBackendAt(server.url("/").toString())

            val profile = runBlocking {
                // The block picks the fields to ask for. nickname and the nested account email
                // become the field string sent to the server.
                koin.get<ProfileWeb>().getSelfMemberProfile {
                    nickname
                    account { email }
                }
            }.getOrThrow()

            assertEquals("Ann", profile.nickname)
            // account is nullable, so a reply without it would give null here rather than throw.
            assertEquals("a@b.c", profile.account?.email)
            val request = server.takeRequest()
            assertEquals("/ProfileService/GraphQL/Me", request.path)
            // id is in the sent field string even though the block did not ask for it.
            assertTrue(request.body.readUtf8().contains("\"fields\":\"{ id nickname account { email } }\""))
        }
    }

    @Test
    fun tokenRefreshSendsTheStoredRefreshToken() {
        val koin = GlobalContext.get()
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"access_token":"new-access","refresh_token":"r2"}"""))
            pointBackendAt(server.url("/").toString())
            // The identity provider uses its own domain setting, separate from what pointBackendAt
            // sets. It is pointed at the same server so the refresh request lands there too.
            koin.get<GlobalBackend2Manager>().identityProviderSettingAdapter.domain = server.url("/").toString()
            // The refresh call reads the stored token "r1". The form check below proves it was
            // sent.
            koin.get<JwtSetting>().refreshToken = "r1"

            val token = runBlocking { koin.get<IdentityProviderWeb>().refreshToken() }.getOrThrow()

            // The reply's snake_case access_token key is read into accessToken.
            assertEquals("new-access", token.accessToken)
            // The refresh goes out as a form body, not JSON, so the checks look for key=value
            // pairs.
            val form = server.takeRequest().body.readUtf8()
            assertTrue(form.contains("grant_type=refresh_token"))
            assertTrue(form.contains("refresh_token=r1"))
        }
    }

    @Test
    fun imageRecognitionTellsPartialFromFullRecognition() {
        val koin = GlobalContext.get()
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setResponseCode(206).setBody("""{"BrokerId":"9A"}"""))
            // The same body with the default 200 status parses into AllRecognition. Only the
            // status code differs between the two replies.
            server.enqueue(MockResponse().setBody("""{"BrokerId":"9A"}"""))
            pointBackendAt(server.url("/").toString())
            val web = koin.get<BrokerDataTransmissionWeb>()
            val data = ImageRecognitionData(Country.TW.isoCode, "9A", "", listOf("img"), "key", "iv")

            // Both calls send identical input. The reply's status code alone decides which subtype
            // comes back.
            val partial = runBlocking { web.getBrokerStockDataByImageRecognition(Country.TW, data) }.getOrThrow()
            val full = runBlocking { web.getBrokerStockDataByImageRecognition(Country.TW, data) }.getOrThrow()

            assertTrue(partial is ImageRecognitionResponse.PartialRecognition)
            assertTrue(full is ImageRecognitionResponse.AllRecognition)
            // Even the partial result keeps the parsed body, so its broker id is readable.
            assertEquals("9A", partial.stockData.brokerId)
        }
    }
}
