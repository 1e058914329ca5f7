/*
 * Managers are made only through Builder: the caller hands it the shared BackendSetting and
 * JwtSetting, sets any values or adapters it wants to replace, then calls build. The private
 * constructor copies the builder's state, fills every adapter left null with a default, and writes
 * any app id, client id or domain given to the builder into BackendSetting. From then on the
 * adapter fields stay fixed, while app id, client id, domain and tokens are read through
 * BackendSetting and JwtSetting on each getter call, so a write to either object elsewhere shows
 * up here at once. Device fields come straight from android.os.Build and are never stored.
 */
package com.privovio.backend2.base.model.manager;

import com.privovio.backend2.authorization.model.AuthorizationSettingAdapter;
import com.privovio.backend2.authorization.model.AuthorizationSettingAdapterImpl;
import com.privovio.backend2.chat.model.ChatRoomSettingAdapter;
import com.privovio.backend2.chat.model.ChatRoomSettingAdapterImpl;
import com.privovio.backend2.centralizedimage.model.CentralizedImageSettingAdapter;
import com.privovio.backend2.centralizedimage.model.CentralizedImageSettingAdapterImpl;
import com.privovio.backend2.data.model.DataSettingAdapter;
import com.privovio.backend2.data.model.DataSettingAdapterImpl;
import com.privovio.backend2.dtno.model.DtnoSettingAdapter;
import com.privovio.backend2.dtno.model.DtnoSettingAdapterImpl;
import com.privovio.backend2.frontendlogger.model.FrontEndLoggerSettingAdapter;
import com.privovio.backend2.frontendlogger.model.FrontEndLoggerSettingAdapterImpl;
import com.privovio.backend2.identityprovider.model.IdentityProviderSettingAdapter;
import com.privovio.backend2.identityprovider.model.IdentityProviderSettingAdapterImpl;
import com.privovio.backend2.mobileocean.model.MobileOceanSettingAdapter;
import com.privovio.backend2.mobileocean.model.MobileOceanSettingAdapterImpl;
import com.privovio.backend2.notification.model.NotificationSettingAdapter;
import com.privovio.backend2.common.model.CommonSettingAdapter;
import com.privovio.backend2.common.model.CommonSettingAdapterImpl;
import com.privovio.backend2.cellphone.model.CellphoneSettingAdapter;
import com.privovio.backend2.cellphone.model.CellphoneSettingAdapterImpl;
import com.privovio.backend2.realtimeaftermarket.model.RealtimeAfterMarketSettingAdapter;
import com.privovio.backend2.profile.model.ProfileSettingAdapter;
import com.privovio.backend2.profile.model.ProfileSettingAdapterImpl;
import com.privovio.backend2.ocean.model.OceanSettingAdapter;
import com.privovio.backend2.trial.model.TrialSettingAdapter;
import com.privovio.backend2.media.model.MediaSettingAdapter;
import com.privovio.backend2.media.model.MediaSettingAdapterImpl;
import com.privovio.backend2.tickdata.model.TickDataSettingAdapter;
import com.privovio.backend2.virtualassets.model.VirtualAssetsSettingAdapter;
import com.privovio.backend2.additioninformationrevisit.model.settingadapter.tw.AdditionInformationRevisitTwSettingAdapter;
import com.privovio.backend2.additioninformationrevisit.model.settingadapter.tw.AdditionInformationRevisitTwSettingAdapterImpl;
import com.privovio.backend2.additioninformationrevisit.model.settingadapter.us.AdditionInformationRevisitUsSettingAdapter;
import com.privovio.backend2.additioninformationrevisit.model.settingadapter.us.AdditionInformationRevisitUsSettingAdapterImpl;
import com.privovio.backend2.clientconfiguration.model.ClientConfigurationSettingAdapter;
import com.privovio.backend2.customgroup2.model.CustomGroup2SettingAdapter;
import com.privovio.backend2.brokerdatatransmission.model.BrokerDataTransmissionSettingAdapter;
import com.privovio.backend2.chipk.model.ChipKSettingAdapter;
import com.privovio.backend2.chipk.model.ChipKSettingAdapterImpl;
import com.privovio.backend2.crm.model.CrmSettingAdapter;
import com.privovio.backend2.customgroup.model.CustomGroupSettingAdapter;
import com.privovio.backend2.vtwebapi.model.settingadapter.VirtualTradeSettingAdapter;
import com.privovio.backend2.activity.model.ActivitySettingAdapter;
import com.privovio.backend2.activity.model.ActivitySettingAdapterImpl;
import com.privovio.backend2.agora.model.AgoraLiveStreamingSettingAdapter;
import com.privovio.backend2.agora.model.AgoraLiveStreamingSettingAdapterImpl;
import com.privovio.backend2.agora.model.AgoraSettingAdapter;
import com.privovio.backend2.agora.model.AgoraSettingAdapterImpl;
import com.privovio.backend2.aichatservice.model.AiChatServiceSettingAdapter;
import com.privovio.backend2.aichatservice.model.AiChatServiceSettingAdapterImpl;
import com.privovio.backend2.aidialog.model.AiDialogSettingAdapter;
import com.privovio.backend2.aidialog.model.AiDialogSettingAdapterImpl;
import com.privovio.backend2.aisocial.model.AiSocialSettingAdapter;
import com.privovio.backend2.aisocial.model.AiSocialSettingAdapterImpl;
import com.privovio.backend2.authorcontentsource.model.AuthorContentSourceSettingAdapter;
import com.privovio.backend2.authorcontentsource.model.AuthorContentSourceSettingAdapterImpl;
import com.privovio.backend2.billing.model.BillingSettingAdapter;
import com.privovio.backend2.billing.model.BillingSettingAdapterImpl;
import com.privovio.backend2.blueprint.model.BlueprintSettingAdapter;
import com.privovio.backend2.blueprint.model.BlueprintSettingAdapterImpl;
import com.privovio.backend2.brokerageintegration.model.BrokerageIntegrationSettingAdapter;
import com.privovio.backend2.brokerageintegration.model.BrokerageIntegrationSettingAdapterImpl;
import com.privovio.backend2.centralfile.model.CentralFileSettingAdapter;
import com.privovio.backend2.centralfile.model.CentralFileSettingAdapterImpl;
import com.privovio.backend2.cmad.model.settingadapter.CmadSettingAdapter;
import com.privovio.backend2.cmad.model.settingadapter.CmadSettingAdapterImpl;
import com.privovio.backend2.cmreach.model.CmReachSettingAdapter;
import com.privovio.backend2.cmreach.model.CmReachSettingAdapterImpl;
import com.privovio.backend2.cmtalk.model.CMTalkSettingAdapter;
import com.privovio.backend2.columnistnotification.model.ColumnistNotificationSettingAdapter;
import com.privovio.backend2.columnistnotification.model.ColumnistNotificationSettingAdapterImpl;
import com.privovio.backend2.commonuse.model.CommonUseSettingAdapter;
import com.privovio.backend2.commonuse.model.CommonUseSettingAdapterImpl;
import com.privovio.backend2.dataadapter.model.DataAdapterSettingAdapter;
import com.privovio.backend2.dataadapter.model.DataAdapterSettingAdapterImpl;
import com.privovio.backend2.disposition.model.DispositionSettingAdapter;
import com.privovio.backend2.disposition.model.DispositionSettingAdapterImpl;
import com.privovio.backend2.eventcalendar.model.EventCalendarSettingAdapter;
import com.privovio.backend2.eventcalendar.model.EventCalendarSettingAdapterImpl;
import com.privovio.backend2.financialmedia.model.FinancialMediaSettingAdapter;
import com.privovio.backend2.financialmedia.model.FinancialMediaSettingAdapterImpl;
import com.privovio.backend2.firebasemanagement.model.settingadapter.FirebaseManagementSettingAdapter;
import com.privovio.backend2.firebasemanagement.model.settingadapter.FirebaseManagementSettingAdapterImpl;
import com.privovio.backend2.forumocean.model.ForumAiChatSettingAdapter;
import com.privovio.backend2.forumocean.model.ForumAiChatSettingAdapterImpl;
import com.privovio.backend2.forumocean.model.ForumOceanSettingAdapter;
import com.privovio.backend2.forumocean.model.ForumOceanSettingAdapterImpl;
import com.privovio.backend2.forumoceancolumnist.model.ForumOceanColumnistSettingAdapter;
import com.privovio.backend2.forumoceancolumnist.model.ForumOceanColumnistSettingAdapterImpl;
import com.privovio.backend2.guessbullbear.model.settingadapter.GuessBullBearSettingAdapter;
import com.privovio.backend2.guessbullbear.model.settingadapter.GuessBullBearSettingAdapterImpl;
import com.privovio.backend2.imageanalysis.model.ImageAnalysisServiceSettingAdapter;
import com.privovio.backend2.imageanalysis.model.ImageAnalysisServiceSettingAdapterImpl;
import com.privovio.backend2.insightengine.model.InsightEngineSettingAdapter;
import com.privovio.backend2.insightengine.model.InsightEngineSettingAdapterImpl;
import com.privovio.backend2.readmoai.model.ReadmoAiSettingAdapter;
import com.privovio.backend2.readmoai.model.ReadmoAiSettingAdapterImpl;
import com.privovio.backend2.investmentnotes.model.InvestmentNoteSettingAdapter;
import com.privovio.backend2.investmentnotes.model.InvestmentNoteSettingAdapterImpl;
import com.privovio.backend2.kolyoutubesummary.model.KolYoutubeSummarySettingAdapter;
import com.privovio.backend2.kolyoutubesummary.model.KolYoutubeSummarySettingAdapterImpl;
import com.privovio.backend2.language.model.LanguageSettingAdapter;
import com.privovio.backend2.language.model.LanguageSettingAdapterImpl;
import com.privovio.backend2.linebotidentity.model.LineBotIdentitySettingAdapter;
import com.privovio.backend2.linebotidentity.model.LineBotIdentitySettingAdapterImpl;
import com.privovio.backend2.marketingfloatingvideo.model.MarketingFloatingVideoSettingAdapter;
import com.privovio.backend2.marketingfloatingvideo.model.MarketingFloatingVideoSettingAdapterImpl;
import com.privovio.backend2.memberactivity.model.MemberActivitySettingAdapter;
import com.privovio.backend2.memberactivity.model.MemberActivitySettingAdapterImpl;
import com.privovio.backend2.membermediawatchrecord.model.MemberMediaWatchRecordSettingAdapter;
import com.privovio.backend2.membermediawatchrecord.model.MemberMediaWatchRecordSettingAdapterImpl;
import com.privovio.backend2.membersurvey.model.MemberSurveySettingAdapter;
import com.privovio.backend2.membersurvey.model.MemberSurveySettingAdapterImpl;
import com.privovio.backend2.note_extension.model.NoteExtensionSettingAdapter;
import com.privovio.backend2.notes.model.NotesSettingAdapter;
import com.privovio.backend2.notification2.model.Notification2SettingAdapter;
import com.privovio.backend2.onelink.model.OneLinkSettingAdapter;
import com.privovio.backend2.onelink.model.OneLinkSettingAdapterImpl;
import com.privovio.backend2.personalizednews.model.PersonalizedNewsSettingAdapter;
import com.privovio.backend2.personalizednews.model.PersonalizedNewsSettingAdapterImpl;
import com.privovio.backend2.personalreport.model.PersonalReportSettingAdapter;
import com.privovio.backend2.personalreport.model.PersonalReportSettingAdapterImpl;
import com.privovio.backend2.portal.model.PortalSettingAdapter;
import com.privovio.backend2.productdataprovider.model.ProductDataProviderSettingAdapter;
import com.privovio.backend2.productdataprovider.model.ProductDataProviderSettingAdapterImpl;
import com.privovio.backend2.stockguru.model.StockGuruSettingAdapter;
import com.privovio.backend2.stockguru.model.StockGuruSettingAdapterImpl;
import com.privovio.backend2.stockimage.model.StockImageSettingAdapter;
import com.privovio.backend2.stockimage.model.StockImageSettingAdapterImpl;
import com.privovio.backend2.streamingmedia.model.StreamingMediaSettingAdapter;
import com.privovio.backend2.streamingmedia.model.StreamingMediaSettingAdapterImpl;
import com.privovio.backend2.userbehavior.model.UserBehaviorSettingAdapter;
import com.privovio.backend2.videochannel.model.VideoChannelSettingAdapter;
import com.privovio.backend2.videochannel.model.VideoChannelSettingAdapterImpl;
import com.privovio.backend2.virtualtrading2.model.settingadapter.VirtualTrading2SettingAdapter;

import android.os.Build;

import com.privovio.backend2.base.model.request.AccessToken;
import com.privovio.backend2.base.model.request.IdentityToken;
import com.privovio.backend2.base.model.setting.Platform;
import com.privovio.backend2.base.model.setting.backend.BackendSetting;
import com.privovio.backend2.base.model.setting.jwt.JwtSetting;

/**
 * What every backend2 client reads on each call: the app's identity (app id, client id, platform),
 * the member's tokens (from {@link JwtSetting}) and each service's setting adapter (its domain).
 * An adapter the app does not set reads the service's own default, which for most services follows
 * {@link BackendSetting#getDomainUrl()}.
 */
public final class GlobalBackend2Manager {

    /**
     * The same object the Builder was given and the Koin module holds as a single; the manager
     * never replaces it, so app id, client id and global domain are read from it live, and a
     * change made through it elsewhere is seen by the next getter call and by each default that
     * reads it per call.
     */
    private final BackendSetting backendSetting;
    /**
     * Token store behind the access, identity and refresh token accessors; the manager keeps no
     * copy of any token, so a set followed by a get on any manager sharing this object returns the
     * new value, and clearJwtSetting empties it for all of them.
     */
    private final JwtSetting jwtSetting;
    /**
     * Fixed at build time and Platform.Android unless the builder was given another; the trace
     * header interceptor in the base module reads its code on every request, so a null set through
     * the builder would only fail there, with a NullPointerException, not at build.
     */
    private final Platform platform;
    /**
     * Final, so it cannot be switched on a built manager; addLogInterceptor reads it once while
     * the OkHttpClient is being built, which means body logging is decided when that client is
     * made, not per request.
     */
    private final boolean isDebug;
    /**
     * Empty string unless the builder was given a name; it is copied into the appVersion field of
     * each trace header, so an empty value is sent as it is.
     */
    private final String appVersionName;
    /**
     * Each adapter field from here on is set once in the constructor and is never null afterwards:
     * the builder's value when it gave one, otherwise a default made there. Its getter returns
     * that one instance on every call, so any state an adapter keeps is shared by all clients that
     * use this manager.
     */
    private final AuthorizationSettingAdapter authorizationSettingAdapter;
    private final ChatRoomSettingAdapter chatRoomSettingAdapter;
    private final CentralizedImageSettingAdapter centralizedImageSettingAdapter;
    private final DataSettingAdapter dataSettingAdapter;
    private final DtnoSettingAdapter dtnoSettingAdapter;
    private final FrontEndLoggerSettingAdapter frontEndLoggerSettingAdapter;
    private final IdentityProviderSettingAdapter identityProviderSettingAdapter;
    private final MobileOceanSettingAdapter mobileOceanSettingAdapter;
    private final NotificationSettingAdapter notificationSettingAdapter;
    private final CommonSettingAdapter commonSettingAdapter;
    private final CellphoneSettingAdapter cellphoneSettingAdapter;
    private final RealtimeAfterMarketSettingAdapter realtimeAfterMarketSettingAdapter;
    private final ProfileSettingAdapter profileSettingAdapter;
    private final OceanSettingAdapter oceanSettingAdapter;
    private final TrialSettingAdapter trialSettingAdapter;
    private final MediaSettingAdapter mediaSettingAdapter;
    private final TickDataSettingAdapter tickDataSettingAdapter;
    private final VirtualAssetsSettingAdapter virtualAssetsSettingAdapter;
    private final AdditionInformationRevisitTwSettingAdapter additionInformationRevisitTwSettingAdapter;
    private final AdditionInformationRevisitUsSettingAdapter additionInformationRevisitUsSettingAdapter;
    private final ClientConfigurationSettingAdapter clientConfigurationSettingAdapter;
    private final CustomGroup2SettingAdapter customGroup2SettingAdapter;
    private final BrokerDataTransmissionSettingAdapter brokerDataTransmissionSettingAdapter;
    private final ChipKSettingAdapter chipKSettingAdapter;
    private final CrmSettingAdapter crmSettingAdapter;
    private final CustomGroupSettingAdapter customGroupSettingAdapter;
    private final VirtualTradeSettingAdapter virtualTradeSettingAdapter;
    private final ActivitySettingAdapter activitySettingAdapter;
    private final AgoraLiveStreamingSettingAdapter agoraLiveStreamingSettingAdapter;
    private final AgoraSettingAdapter agoraSettingAdapter;
    private final AiChatServiceSettingAdapter aiChatServiceSettingAdapter;
    private final AiDialogSettingAdapter aiDialogSettingAdapter;
    private final AiSocialSettingAdapter aiSocialSettingAdapter;
    private final AuthorContentSourceSettingAdapter authorContentSourceSettingAdapter;
    private final BillingSettingAdapter billingSettingAdapter;
    private final BlueprintSettingAdapter blueprintSettingAdapter;
    private final BrokerageIntegrationSettingAdapter brokerageIntegrationSettingAdapter;
    /**
     * Typed EventCalendarSettingAdapter although named calendar; its getter and builder setter
     * carry the same calendar name, so it is the type, not the name, that ties it to
     * EventCalendarSettingAdapterImpl.
     */
    private final EventCalendarSettingAdapter calendarSettingAdapter;
    private final CentralFileSettingAdapter centralFileSettingAdapter;
    private final CmReachSettingAdapter cmReachSettingAdapter;
    private final CMTalkSettingAdapter cmTalkSettingAdapter;
    private final CmadSettingAdapter cmadSettingAdapter;
    private final ColumnistNotificationSettingAdapter columnistNotificationSettingAdapter;
    private final CommonUseSettingAdapter commonUseSettingAdapter;
    private final DataAdapterSettingAdapter dataAdapterSettingAdapter;
    private final DispositionSettingAdapter dispositionSettingAdapter;
    private final FinancialMediaSettingAdapter financialMediaSettingAdapter;
    private final FirebaseManagementSettingAdapter firebaseManagementSettingAdapter;
    private final ForumOceanColumnistSettingAdapter forumOceanColumnistSettingAdapter;
    private final ForumOceanSettingAdapter forumOceanSettingAdapter;
    private final ForumAiChatSettingAdapter forumAiChatSettingAdapter;
    private final GuessBullBearSettingAdapter guessBullBearSettingAdapter;
    private final ImageAnalysisServiceSettingAdapter imageAnalysisServiceSettingAdapter;
    private final InsightEngineSettingAdapter insightEngineSettingAdapter;
    private final ReadmoAiSettingAdapter readmoAiSettingAdapter;
    private final InvestmentNoteSettingAdapter investmentNoteSettingAdapter;
    private final KolYoutubeSummarySettingAdapter kolYoutubeSummarySettingAdapter;
    private final LanguageSettingAdapter languageSettingAdapter;
    private final LineBotIdentitySettingAdapter lineBotIdentitySettingAdapter;
    private final MarketingFloatingVideoSettingAdapter marketingFloatingVideoSettingAdapter;
    private final MemberActivitySettingAdapter memberActivitySettingAdapter;
    private final MemberMediaWatchRecordSettingAdapter memberMediaWatchRecordSettingAdapter;
    private final MemberSurveySettingAdapter memberSurveySettingAdapter;
    private final NoteExtensionSettingAdapter noteExtensionSettingAdapter;
    private final NotesSettingAdapter notesSettingAdapter;
    /**
     * Like the notes and note extension fields next to it, this one holds a bound getDomainUrl
     * reference unless the app supplied an adapter.
     */
    private final Notification2SettingAdapter notification2SettingAdapter;
    private final OneLinkSettingAdapter oneLinkSettingAdapter;
    private final PersonalReportSettingAdapter personalReportSettingAdapter;
    private final PersonalizedNewsSettingAdapter personalizedNewsSettingAdapter;
    private final PortalSettingAdapter portalSettingAdapter;
    private final ProductDataProviderSettingAdapter productDataProviderSettingAdapter;
    private final StockGuruSettingAdapter stockGuruSettingAdapter;
    private final StockImageSettingAdapter stockImageSettingAdapter;
    private final StreamingMediaSettingAdapter streamingMediaSettingAdapter;
    private final UserBehaviorSettingAdapter userBehaviorSettingAdapter;
    private final VideoChannelSettingAdapter videoChannelSettingAdapter;
    private final VirtualTrading2SettingAdapter virtualTrading2SettingAdapter;

    /**
     * Runs only from Builder.build, so every field comes from one builder's state at that moment;
     * later changes to the builder never reach a manager already built. Adapters left null get one
     * of three defaults: a new Impl with no arguments, an Impl handed the shared BackendSetting,
     * or a bound method reference to backendSetting.getDomainUrl.
     */
    private GlobalBackend2Manager(Builder builder) {
        // Copied first because the defaults below use this.backendSetting. A bound method
        // reference such as backendSetting::getDomainUrl evaluates its receiver when it is
        // created, so a null BackendSetting given to the Builder throws NullPointerException at
        // the first such default the constructor picks, rather than later.
        this.backendSetting = builder.backendSetting;
        this.jwtSetting = builder.jwtSetting;
        // Copied unchecked: a null from Builder.setPlatform reaches getPlatform as null.
        this.platform = builder.platform;
        this.isDebug = builder.isDebug;
        this.appVersionName = builder.appVersionName;
        // Every adapter line keeps the same rule: a non-null builder value wins, a null one, never
        // set or set to null, falls back to a default built here. Passing null to a builder setter
        // is therefore how a caller restores the default.
        this.authorizationSettingAdapter = builder.authorizationSettingAdapter != null
                ? builder.authorizationSettingAdapter : new AuthorizationSettingAdapterImpl();
        this.chatRoomSettingAdapter = builder.chatRoomSettingAdapter != null
                ? builder.chatRoomSettingAdapter : new ChatRoomSettingAdapterImpl();
        // An Impl default given backendSetting holds the very object the manager holds, so what it
        // answers can follow later writes to that setting; how and when it reads the setting is up
        // to the Impl. This one is made before the app id, client id and domain writes further
        // down.
        this.centralizedImageSettingAdapter = builder.centralizedImageSettingAdapter != null
                ? builder.centralizedImageSettingAdapter : new CentralizedImageSettingAdapterImpl(backendSetting);
        this.dataSettingAdapter = builder.dataSettingAdapter != null
                ? builder.dataSettingAdapter : new DataSettingAdapterImpl();
        this.dtnoSettingAdapter = builder.dtnoSettingAdapter != null
                ? builder.dtnoSettingAdapter : new DtnoSettingAdapterImpl();
        // Made, like the centralized image default, before build writes the builder's app id,
        // client id and domain, so it receives the setting while it still holds the earlier
        // values.
        this.frontEndLoggerSettingAdapter = builder.frontEndLoggerSettingAdapter != null
                ? builder.frontEndLoggerSettingAdapter : new FrontEndLoggerSettingAdapterImpl(backendSetting);
        this.identityProviderSettingAdapter = builder.identityProviderSettingAdapter != null
                ? builder.identityProviderSettingAdapter : new IdentityProviderSettingAdapterImpl();
        this.mobileOceanSettingAdapter = builder.mobileOceanSettingAdapter != null
                ? builder.mobileOceanSettingAdapter : new MobileOceanSettingAdapterImpl(backendSetting);
        // Default is a bound method reference, so the adapter's single abstract method calls
        // backendSetting.getDomainUrl each time it is asked; whatever domain the setting holds at
        // that moment, including one written further down in this constructor, is what it returns.
        this.notificationSettingAdapter = builder.notificationSettingAdapter != null
                ? builder.notificationSettingAdapter : backendSetting::getDomainUrl;
        this.commonSettingAdapter = builder.commonSettingAdapter != null
                ? builder.commonSettingAdapter : new CommonSettingAdapterImpl(backendSetting);
        this.cellphoneSettingAdapter = builder.cellphoneSettingAdapter != null
                ? builder.cellphoneSettingAdapter : new CellphoneSettingAdapterImpl(backendSetting);
        // Same per-call getDomainUrl reference as the notification default, so with neither
        // adapter supplied both answer the one global domain and move together when it changes.
        this.realtimeAfterMarketSettingAdapter = builder.realtimeAfterMarketSettingAdapter != null
                ? builder.realtimeAfterMarketSettingAdapter : backendSetting::getDomainUrl;
        this.profileSettingAdapter = builder.profileSettingAdapter != null
                ? builder.profileSettingAdapter : new ProfileSettingAdapterImpl(backendSetting);
        this.oceanSettingAdapter = builder.oceanSettingAdapter != null
                ? builder.oceanSettingAdapter : backendSetting::getDomainUrl;
        // Example: a builder given setGlobalDomainUrl(d) and no trial adapter yields a trial
        // adapter that answers d, even though this reference is created here, before the domain is
        // written into BackendSetting below.
        this.trialSettingAdapter = builder.trialSettingAdapter != null
                ? builder.trialSettingAdapter : backendSetting::getDomainUrl;
        this.mediaSettingAdapter = builder.mediaSettingAdapter != null
                ? builder.mediaSettingAdapter : new MediaSettingAdapterImpl(backendSetting);
        this.tickDataSettingAdapter = builder.tickDataSettingAdapter != null
                ? builder.tickDataSettingAdapter : backendSetting::getDomainUrl;
        this.virtualAssetsSettingAdapter = builder.virtualAssetsSettingAdapter != null
                ? builder.virtualAssetsSettingAdapter : backendSetting::getDomainUrl;
        // Both market revisit defaults here take the shared setting and are made before the
        // setting writes; each is a separate Impl instance with its own state.
        this.additionInformationRevisitTwSettingAdapter = builder.additionInformationRevisitTwSettingAdapter != null
                ? builder.additionInformationRevisitTwSettingAdapter : new AdditionInformationRevisitTwSettingAdapterImpl(backendSetting);
        this.additionInformationRevisitUsSettingAdapter = builder.additionInformationRevisitUsSettingAdapter != null
                ? builder.additionInformationRevisitUsSettingAdapter : new AdditionInformationRevisitUsSettingAdapterImpl(backendSetting);
        this.clientConfigurationSettingAdapter = builder.clientConfigurationSettingAdapter != null
                ? builder.clientConfigurationSettingAdapter : backendSetting::getDomainUrl;
        this.customGroup2SettingAdapter = builder.customGroup2SettingAdapter != null
                ? builder.customGroup2SettingAdapter : backendSetting::getDomainUrl;
        this.brokerDataTransmissionSettingAdapter = builder.brokerDataTransmissionSettingAdapter != null
                ? builder.brokerDataTransmissionSettingAdapter : backendSetting::getDomainUrl;
        this.chipKSettingAdapter = builder.chipKSettingAdapter != null
                ? builder.chipKSettingAdapter : new ChipKSettingAdapterImpl(backendSetting);
        this.crmSettingAdapter = builder.crmSettingAdapter != null
                ? builder.crmSettingAdapter : backendSetting::getDomainUrl;
        this.customGroupSettingAdapter = builder.customGroupSettingAdapter != null
                ? builder.customGroupSettingAdapter : backendSetting::getDomainUrl;
        this.virtualTradeSettingAdapter = builder.virtualTradeSettingAdapter != null
                ? builder.virtualTradeSettingAdapter : backendSetting::getDomainUrl;
        // These writes go into the shared BackendSetting, not into manager fields; getAppId,
        // getClientId and getGlobalDomainUrl read them back from there. A null in the builder
        // means the value was never given and leaves whatever BackendSetting already holds. Impl
        // defaults made above receive the setting before these writes, those made below after
        // them; the reference defaults read the domain per call, so their side of the line does
        // not matter.
        if (builder.appId != null) {
            // builder.appId is an Integer and unboxes here; it can be null only when setAppId was
            // never called, since that setter takes a primitive int.
            backendSetting.setAppId(builder.appId);
        }
        if (builder.clientId != null) {
            // Unlike appId, setClientId accepts null, and null here means keep the client id
            // BackendSetting already has rather than clear it.
            backendSetting.setClientId(builder.clientId);
        }
        if (builder.globalDomainUrl != null) {
            // Moves the answer of every getDomainUrl reference default at once, without rebuilding
            // any of them, since each calls the setting when asked.
            backendSetting.setDomainUrl(builder.globalDomainUrl);
        }
        // From here the Impl defaults handed backendSetting, this one first, are made after the
        // app id, client id and domain writes, so their constructors already see the builder's
        // values.
        this.activitySettingAdapter = builder.activitySettingAdapter != null
                ? builder.activitySettingAdapter : new ActivitySettingAdapterImpl(backendSetting);
        // Default built with no arguments; it is handed nothing from this manager, so
        // setGlobalDomainUrl does not reach it through this constructor.
        this.agoraLiveStreamingSettingAdapter = builder.agoraLiveStreamingSettingAdapter != null
                ? builder.agoraLiveStreamingSettingAdapter : new AgoraLiveStreamingSettingAdapterImpl();
        this.agoraSettingAdapter = builder.agoraSettingAdapter != null
                ? builder.agoraSettingAdapter : new AgoraSettingAdapterImpl();
        this.aiChatServiceSettingAdapter = builder.aiChatServiceSettingAdapter != null
                ? builder.aiChatServiceSettingAdapter : new AiChatServiceSettingAdapterImpl();
        this.aiDialogSettingAdapter = builder.aiDialogSettingAdapter != null
                ? builder.aiDialogSettingAdapter : new AiDialogSettingAdapterImpl();
        this.aiSocialSettingAdapter = builder.aiSocialSettingAdapter != null
                ? builder.aiSocialSettingAdapter : new AiSocialSettingAdapterImpl();
        this.authorContentSourceSettingAdapter = builder.authorContentSourceSettingAdapter != null
                ? builder.authorContentSourceSettingAdapter : new AuthorContentSourceSettingAdapterImpl();
        // Takes the shared setting like the activity default and, being made after the setting
        // writes, starts with the builder's app id, client id and domain already in place.
        this.billingSettingAdapter = builder.billingSettingAdapter != null
                ? builder.billingSettingAdapter : new BillingSettingAdapterImpl(backendSetting);
        this.blueprintSettingAdapter = builder.blueprintSettingAdapter != null
                ? builder.blueprintSettingAdapter : new BlueprintSettingAdapterImpl();
        this.brokerageIntegrationSettingAdapter = builder.brokerageIntegrationSettingAdapter != null
                ? builder.brokerageIntegrationSettingAdapter : new BrokerageIntegrationSettingAdapterImpl();
        // The builder keeps this value under calendarSettingAdapter as well, so
        // setCalendarSettingAdapter is the way to supply the EventCalendarSettingAdapter.
        this.calendarSettingAdapter = builder.calendarSettingAdapter != null
                ? builder.calendarSettingAdapter : new EventCalendarSettingAdapterImpl();
        this.centralFileSettingAdapter = builder.centralFileSettingAdapter != null
                ? builder.centralFileSettingAdapter : new CentralFileSettingAdapterImpl(backendSetting);
        this.cmReachSettingAdapter = builder.cmReachSettingAdapter != null
                ? builder.cmReachSettingAdapter : new CmReachSettingAdapterImpl();
        // A getDomainUrl reference default placed after the setting writes; its place does not
        // change what it returns, because it reads the domain at each call.
        this.cmTalkSettingAdapter = builder.cmTalkSettingAdapter != null
                ? builder.cmTalkSettingAdapter : backendSetting::getDomainUrl;
        this.cmadSettingAdapter = builder.cmadSettingAdapter != null
                ? builder.cmadSettingAdapter : new CmadSettingAdapterImpl();
        this.columnistNotificationSettingAdapter = builder.columnistNotificationSettingAdapter != null
                ? builder.columnistNotificationSettingAdapter : new ColumnistNotificationSettingAdapterImpl();
        // Common-use default takes the shared setting and is made after the setting writes, as the
        // central file default above is.
        this.commonUseSettingAdapter = builder.commonUseSettingAdapter != null
                ? builder.commonUseSettingAdapter : new CommonUseSettingAdapterImpl(backendSetting);
        this.dataAdapterSettingAdapter = builder.dataAdapterSettingAdapter != null
                ? builder.dataAdapterSettingAdapter : new DataAdapterSettingAdapterImpl();
        this.dispositionSettingAdapter = builder.dispositionSettingAdapter != null
                ? builder.dispositionSettingAdapter : new DispositionSettingAdapterImpl();
        this.financialMediaSettingAdapter = builder.financialMediaSettingAdapter != null
                ? builder.financialMediaSettingAdapter : new FinancialMediaSettingAdapterImpl();
        this.firebaseManagementSettingAdapter = builder.firebaseManagementSettingAdapter != null
                ? builder.firebaseManagementSettingAdapter : new FirebaseManagementSettingAdapterImpl();
        this.forumOceanColumnistSettingAdapter = builder.forumOceanColumnistSettingAdapter != null
                ? builder.forumOceanColumnistSettingAdapter : new ForumOceanColumnistSettingAdapterImpl();
        this.forumOceanSettingAdapter = builder.forumOceanSettingAdapter != null
                ? builder.forumOceanSettingAdapter : new ForumOceanSettingAdapterImpl();
        this.forumAiChatSettingAdapter = builder.forumAiChatSettingAdapter != null
                ? builder.forumAiChatSettingAdapter : new ForumAiChatSettingAdapterImpl();
        this.guessBullBearSettingAdapter = builder.guessBullBearSettingAdapter != null
                ? builder.guessBullBearSettingAdapter : new GuessBullBearSettingAdapterImpl();
        this.imageAnalysisServiceSettingAdapter = builder.imageAnalysisServiceSettingAdapter != null
                ? builder.imageAnalysisServiceSettingAdapter : new ImageAnalysisServiceSettingAdapterImpl();
        this.insightEngineSettingAdapter = builder.insightEngineSettingAdapter != null
                ? builder.insightEngineSettingAdapter : new InsightEngineSettingAdapterImpl();
        this.readmoAiSettingAdapter = builder.readmoAiSettingAdapter != null
                ? builder.readmoAiSettingAdapter : new ReadmoAiSettingAdapterImpl();
        this.investmentNoteSettingAdapter = builder.investmentNoteSettingAdapter != null
                ? builder.investmentNoteSettingAdapter : new InvestmentNoteSettingAdapterImpl();
        this.kolYoutubeSummarySettingAdapter = builder.kolYoutubeSummarySettingAdapter != null
                ? builder.kolYoutubeSummarySettingAdapter : new KolYoutubeSummarySettingAdapterImpl();
        this.languageSettingAdapter = builder.languageSettingAdapter != null
                ? builder.languageSettingAdapter : new LanguageSettingAdapterImpl();
        this.lineBotIdentitySettingAdapter = builder.lineBotIdentitySettingAdapter != null
                ? builder.lineBotIdentitySettingAdapter : new LineBotIdentitySettingAdapterImpl();
        this.marketingFloatingVideoSettingAdapter = builder.marketingFloatingVideoSettingAdapter != null
                ? builder.marketingFloatingVideoSettingAdapter : new MarketingFloatingVideoSettingAdapterImpl();
        this.memberActivitySettingAdapter = builder.memberActivitySettingAdapter != null
                ? builder.memberActivitySettingAdapter : new MemberActivitySettingAdapterImpl();
        this.memberMediaWatchRecordSettingAdapter = builder.memberMediaWatchRecordSettingAdapter != null
                ? builder.memberMediaWatchRecordSettingAdapter : new MemberMediaWatchRecordSettingAdapterImpl();
        this.memberSurveySettingAdapter = builder.memberSurveySettingAdapter != null
                ? builder.memberSurveySettingAdapter : new MemberSurveySettingAdapterImpl();
        // NoteExtension, Notes and Notification2 all default to the same kind of getDomainUrl
        // reference, so with none supplied the three report one domain and a single BackendSetting
        // change moves all three.
        this.noteExtensionSettingAdapter = builder.noteExtensionSettingAdapter != null
                ? builder.noteExtensionSettingAdapter : backendSetting::getDomainUrl;
        this.notesSettingAdapter = builder.notesSettingAdapter != null
                ? builder.notesSettingAdapter : backendSetting::getDomainUrl;
        this.notification2SettingAdapter = builder.notification2SettingAdapter != null
                ? builder.notification2SettingAdapter : backendSetting::getDomainUrl;
        this.oneLinkSettingAdapter = builder.oneLinkSettingAdapter != null
                ? builder.oneLinkSettingAdapter : new OneLinkSettingAdapterImpl();
        this.personalReportSettingAdapter = builder.personalReportSettingAdapter != null
                ? builder.personalReportSettingAdapter : new PersonalReportSettingAdapterImpl();
        this.personalizedNewsSettingAdapter = builder.personalizedNewsSettingAdapter != null
                ? builder.personalizedNewsSettingAdapter : new PersonalizedNewsSettingAdapterImpl();
        // Portal default is a getDomainUrl reference, the only one between the no-argument
        // defaults around it.
        this.portalSettingAdapter = builder.portalSettingAdapter != null
                ? builder.portalSettingAdapter : backendSetting::getDomainUrl;
        // Product data provider and stock guru defaults both take the shared setting and are made
        // after the setting writes; the rest of this block are no-argument Impls or getDomainUrl
        // references.
        this.productDataProviderSettingAdapter = builder.productDataProviderSettingAdapter != null
                ? builder.productDataProviderSettingAdapter : new ProductDataProviderSettingAdapterImpl(backendSetting);
        this.stockGuruSettingAdapter = builder.stockGuruSettingAdapter != null
                ? builder.stockGuruSettingAdapter : new StockGuruSettingAdapterImpl(backendSetting);
        this.stockImageSettingAdapter = builder.stockImageSettingAdapter != null
                ? builder.stockImageSettingAdapter : new StockImageSettingAdapterImpl();
        this.streamingMediaSettingAdapter = builder.streamingMediaSettingAdapter != null
                ? builder.streamingMediaSettingAdapter : new StreamingMediaSettingAdapterImpl();
        this.userBehaviorSettingAdapter = builder.userBehaviorSettingAdapter != null
                ? builder.userBehaviorSettingAdapter : backendSetting::getDomainUrl;
        this.videoChannelSettingAdapter = builder.videoChannelSettingAdapter != null
                ? builder.videoChannelSettingAdapter : new VideoChannelSettingAdapterImpl();
        // Last assignment; after it every adapter field holds a non-null value, since each line
        // falls back to a default whenever the builder's value is null.
        this.virtualTrading2SettingAdapter = builder.virtualTrading2SettingAdapter != null
                ? builder.virtualTrading2SettingAdapter : backendSetting::getDomainUrl;
    }

    /**
     * Reads BackendSetting on each call rather than the builder, so it returns what that setting
     * holds now: the builder's id when one was given, otherwise an id set earlier or the setting's
     * own default. Each trace header's appId is taken from here.
     */
    public int getAppId() {
        return backendSetting.getAppId();
    }

    /**
     * Same live read as getAppId; it can differ from what the builder was given if something
     * writes BackendSetting after build.
     */
    public String getClientId() {
        return backendSetting.getClientId();
    }

    /**
     * The trace header sends this value's code as its platformId, so Platform.Android's code goes
     * out unless the builder chose another platform.
     */
    public Platform getPlatform() {
        return platform;
    }

    /**
     * Read by addLogInterceptor only while an OkHttpClient is being built, so changing it has no
     * effect on a client that already exists.
     */
    public boolean isDebug() {
        return isDebug;
    }

    /**
     * Fixed at build; the default is the empty string, which the trace header sends unchanged as
     * the app version.
     */
    public String getAppVersionName() {
        return appVersionName;
    }

    /**
     * Read from android.os.Build on each call and not stored, so every manager on the device
     * returns the same value whatever its builder held; with getModel and getOsVersion it fills
     * the device part of each trace header.
     */
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Same direct Build read as the manufacturer, returning the device's model string.
     */
    public String getModel() {
        return Build.MODEL;
    }

    /**
     * Build.VERSION.RELEASE is the user-visible release string, not the numeric API level; the
     * trace header's os field carries this string.
     */
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The domain every service without its own domain is reached at (ends with "/").
     */
    public String getGlobalDomainUrl() {
        // Live read of the shared setting; after a build with setGlobalDomainUrl this returns that
        // url, and each getDomainUrl reference default returns the same value at the same moment.
        return backendSetting.getDomainUrl();
    }

    public AccessToken getAccessToken() {
        // No caching: each call goes to JwtSetting, so a token stored by other code holding the
        // same JwtSetting, including another manager, is visible here at once.
        return jwtSetting.getAccessToken();
    }

    public void setAccessToken(AccessToken accessToken) {
        // Writes through to JwtSetting, which the Koin module builds over encrypted preferences
        // when createEncryptSharedPreferences yields them and over plain private preferences
        // otherwise; this manager keeps nothing of the token itself.
        jwtSetting.setAccessToken(accessToken);
    }

    public IdentityToken getIdentityToken() {
        // Same pass-through read as the access token, from the same JwtSetting.
        return jwtSetting.getIdentityToken();
    }

    public void setIdentityToken(IdentityToken identityToken) {
        // Writes only the identity token; the access and refresh tokens in JwtSetting are left as
        // they are.
        jwtSetting.setIdentityToken(identityToken);
    }

    public String getRefreshToken() {
        // Plain String, unlike the access and identity tokens, which are wrapper types.
        return jwtSetting.getRefreshToken();
    }

    public void setRefreshToken(String refreshToken) {
        // Takes the raw String and writes it straight into JwtSetting, replacing any refresh token
        // stored before.
        jwtSetting.setRefreshToken(refreshToken);
    }

    /**
     * Forgets the member's tokens (sign-out).
     */
    public void clearJwtSetting() {
        // Only JwtSetting is cleared; app id, client id, domain and every adapter stay, so the
        // same manager keeps serving calls, now without tokens.
        jwtSetting.clear();
    }

    /**
     * The getters below return the instance fixed at construction and none rebuilds on request, so
     * swapping an adapter at run time means building a new manager and replacing the one the
     * clients were given.
     */
    public ActivitySettingAdapter getActivitySettingAdapter() {
        return activitySettingAdapter;
    }

    public AgoraLiveStreamingSettingAdapter getAgoraLiveStreamingSettingAdapter() {
        return agoraLiveStreamingSettingAdapter;
    }

    public AgoraSettingAdapter getAgoraSettingAdapter() {
        return agoraSettingAdapter;
    }

    public AiChatServiceSettingAdapter getAiChatServiceSettingAdapter() {
        return aiChatServiceSettingAdapter;
    }

    public AiDialogSettingAdapter getAiDialogSettingAdapter() {
        return aiDialogSettingAdapter;
    }

    public AiSocialSettingAdapter getAiSocialSettingAdapter() {
        return aiSocialSettingAdapter;
    }

    public AuthorContentSourceSettingAdapter getAuthorContentSourceSettingAdapter() {
        return authorContentSourceSettingAdapter;
    }

    public BillingSettingAdapter getBillingSettingAdapter() {
        return billingSettingAdapter;
    }

    public BlueprintSettingAdapter getBlueprintSettingAdapter() {
        return blueprintSettingAdapter;
    }

    public BrokerageIntegrationSettingAdapter getBrokerageIntegrationSettingAdapter() {
        return brokerageIntegrationSettingAdapter;
    }

    /**
     * Named for calendar but returns the EventCalendarSettingAdapter field.
     */
    public EventCalendarSettingAdapter getCalendarSettingAdapter() {
        return calendarSettingAdapter;
    }

    public CentralFileSettingAdapter getCentralFileSettingAdapter() {
        return centralFileSettingAdapter;
    }

    public CmReachSettingAdapter getCmReachSettingAdapter() {
        return cmReachSettingAdapter;
    }

    /**
     * The method name writes Cm while the type is CMTalkSettingAdapter; unless the app supplied
     * one, the result is a getDomainUrl reference.
     */
    public CMTalkSettingAdapter getCmTalkSettingAdapter() {
        return cmTalkSettingAdapter;
    }

    public CmadSettingAdapter getCmadSettingAdapter() {
        return cmadSettingAdapter;
    }

    public ColumnistNotificationSettingAdapter getColumnistNotificationSettingAdapter() {
        return columnistNotificationSettingAdapter;
    }

    public CommonUseSettingAdapter getCommonUseSettingAdapter() {
        return commonUseSettingAdapter;
    }

    public DataAdapterSettingAdapter getDataAdapterSettingAdapter() {
        return dataAdapterSettingAdapter;
    }

    public DispositionSettingAdapter getDispositionSettingAdapter() {
        return dispositionSettingAdapter;
    }

    public FinancialMediaSettingAdapter getFinancialMediaSettingAdapter() {
        return financialMediaSettingAdapter;
    }

    public FirebaseManagementSettingAdapter getFirebaseManagementSettingAdapter() {
        return firebaseManagementSettingAdapter;
    }

    public ForumOceanColumnistSettingAdapter getForumOceanColumnistSettingAdapter() {
        return forumOceanColumnistSettingAdapter;
    }

    public ForumOceanSettingAdapter getForumOceanSettingAdapter() {
        return forumOceanSettingAdapter;
    }

    public ForumAiChatSettingAdapter getForumAiChatSettingAdapter() {
        return forumAiChatSettingAdapter;
    }

    public GuessBullBearSettingAdapter getGuessBullBearSettingAdapter() {
        return guessBullBearSettingAdapter;
    }

    public ImageAnalysisServiceSettingAdapter getImageAnalysisServiceSettingAdapter() {
        return imageAnalysisServiceSettingAdapter;
    }

    public InsightEngineSettingAdapter getInsightEngineSettingAdapter() {
        return insightEngineSettingAdapter;
    }

    public ReadmoAiSettingAdapter getReadmoAiSettingAdapter() {
        return readmoAiSettingAdapter;
    }

    public InvestmentNoteSettingAdapter getInvestmentNoteSettingAdapter() {
        return investmentNoteSettingAdapter;
    }

    public KolYoutubeSummarySettingAdapter getKolYoutubeSummarySettingAdapter() {
        return kolYoutubeSummarySettingAdapter;
    }

    public LanguageSettingAdapter getLanguageSettingAdapter() {
        return languageSettingAdapter;
    }

    public LineBotIdentitySettingAdapter getLineBotIdentitySettingAdapter() {
        return lineBotIdentitySettingAdapter;
    }

    public MarketingFloatingVideoSettingAdapter getMarketingFloatingVideoSettingAdapter() {
        return marketingFloatingVideoSettingAdapter;
    }

    public MemberActivitySettingAdapter getMemberActivitySettingAdapter() {
        return memberActivitySettingAdapter;
    }

    public MemberMediaWatchRecordSettingAdapter getMemberMediaWatchRecordSettingAdapter() {
        return memberMediaWatchRecordSettingAdapter;
    }

    public MemberSurveySettingAdapter getMemberSurveySettingAdapter() {
        return memberSurveySettingAdapter;
    }

    public NoteExtensionSettingAdapter getNoteExtensionSettingAdapter() {
        return noteExtensionSettingAdapter;
    }

    public NotesSettingAdapter getNotesSettingAdapter() {
        return notesSettingAdapter;
    }

    public Notification2SettingAdapter getNotification2SettingAdapter() {
        return notification2SettingAdapter;
    }

    public OneLinkSettingAdapter getOneLinkSettingAdapter() {
        return oneLinkSettingAdapter;
    }

    public PersonalReportSettingAdapter getPersonalReportSettingAdapter() {
        return personalReportSettingAdapter;
    }

    public PersonalizedNewsSettingAdapter getPersonalizedNewsSettingAdapter() {
        return personalizedNewsSettingAdapter;
    }

    public PortalSettingAdapter getPortalSettingAdapter() {
        return portalSettingAdapter;
    }

    public ProductDataProviderSettingAdapter getProductDataProviderSettingAdapter() {
        return productDataProviderSettingAdapter;
    }

    public StockGuruSettingAdapter getStockGuruSettingAdapter() {
        return stockGuruSettingAdapter;
    }

    public StockImageSettingAdapter getStockImageSettingAdapter() {
        return stockImageSettingAdapter;
    }

    public StreamingMediaSettingAdapter getStreamingMediaSettingAdapter() {
        return streamingMediaSettingAdapter;
    }

    public UserBehaviorSettingAdapter getUserBehaviorSettingAdapter() {
        return userBehaviorSettingAdapter;
    }

    public VideoChannelSettingAdapter getVideoChannelSettingAdapter() {
        return videoChannelSettingAdapter;
    }

    public VirtualTrading2SettingAdapter getVirtualTrading2SettingAdapter() {
        return virtualTrading2SettingAdapter;
    }

    /**
     * Getters for the adapters set first in the constructor follow here, after the rest; their
     * order in the class has no effect.
     */
    public AuthorizationSettingAdapter getAuthorizationSettingAdapter() {
        return authorizationSettingAdapter;
    }

    public ChatRoomSettingAdapter getChatRoomSettingAdapter() {
        return chatRoomSettingAdapter;
    }

    public CentralizedImageSettingAdapter getCentralizedImageSettingAdapter() {
        return centralizedImageSettingAdapter;
    }

    public DataSettingAdapter getDataSettingAdapter() {
        return dataSettingAdapter;
    }

    public DtnoSettingAdapter getDtnoSettingAdapter() {
        return dtnoSettingAdapter;
    }

    public FrontEndLoggerSettingAdapter getFrontEndLoggerSettingAdapter() {
        return frontEndLoggerSettingAdapter;
    }

    public IdentityProviderSettingAdapter getIdentityProviderSettingAdapter() {
        return identityProviderSettingAdapter;
    }

    public MobileOceanSettingAdapter getMobileOceanSettingAdapter() {
        return mobileOceanSettingAdapter;
    }

    /**
     * Unless the app supplied one, the returned object is the getDomainUrl method reference: the
     * same instance on every call, while its answer follows BackendSetting.
     */
    public NotificationSettingAdapter getNotificationSettingAdapter() {
        return notificationSettingAdapter;
    }

    public CommonSettingAdapter getCommonSettingAdapter() {
        return commonSettingAdapter;
    }

    public CellphoneSettingAdapter getCellphoneSettingAdapter() {
        return cellphoneSettingAdapter;
    }

    public RealtimeAfterMarketSettingAdapter getRealtimeAfterMarketSettingAdapter() {
        return realtimeAfterMarketSettingAdapter;
    }

    public ProfileSettingAdapter getProfileSettingAdapter() {
        return profileSettingAdapter;
    }

    /**
     * Returns a getDomainUrl reference unless replaced, like the trial and tick data getters
     * below.
     */
    public OceanSettingAdapter getOceanSettingAdapter() {
        return oceanSettingAdapter;
    }

    public TrialSettingAdapter getTrialSettingAdapter() {
        return trialSettingAdapter;
    }

    public MediaSettingAdapter getMediaSettingAdapter() {
        return mediaSettingAdapter;
    }

    public TickDataSettingAdapter getTickDataSettingAdapter() {
        return tickDataSettingAdapter;
    }

    public VirtualAssetsSettingAdapter getVirtualAssetsSettingAdapter() {
        return virtualAssetsSettingAdapter;
    }

    public AdditionInformationRevisitTwSettingAdapter getAdditionInformationRevisitTwSettingAdapter() {
        return additionInformationRevisitTwSettingAdapter;
    }

    public AdditionInformationRevisitUsSettingAdapter getAdditionInformationRevisitUsSettingAdapter() {
        return additionInformationRevisitUsSettingAdapter;
    }

    public ClientConfigurationSettingAdapter getClientConfigurationSettingAdapter() {
        return clientConfigurationSettingAdapter;
    }

    public CustomGroup2SettingAdapter getCustomGroup2SettingAdapter() {
        return customGroup2SettingAdapter;
    }

    public BrokerDataTransmissionSettingAdapter getBrokerDataTransmissionSettingAdapter() {
        return brokerDataTransmissionSettingAdapter;
    }

    public ChipKSettingAdapter getChipKSettingAdapter() {
        return chipKSettingAdapter;
    }

    public CrmSettingAdapter getCrmSettingAdapter() {
        return crmSettingAdapter;
    }

    public CustomGroupSettingAdapter getCustomGroupSettingAdapter() {
        return customGroupSettingAdapter;
    }

    public VirtualTradeSettingAdapter getVirtualTradeSettingAdapter() {
        return virtualTradeSettingAdapter;
    }

    /**
     * Collects optional choices and checks nothing until build; each build makes a new manager
     * from the current state, so one builder can make several managers that share the same
     * BackendSetting and JwtSetting but get separate default adapter instances.
     */
    public static final class Builder {
        /**
         * Required and handed unchanged to the manager; the builder never copies it, so build
         * writes app id, client id and domain into this very object.
         */
        private final BackendSetting backendSetting;
        /**
         * Required too, and shared as is: every manager built from this builder reads and writes
         * the same tokens.
         */
        private final JwtSetting jwtSetting;
        /**
         * Boxed so that null can mean not given; setAppId takes an int, so once set it cannot be
         * reset to null on this builder.
         */
        private Integer appId;
        private String clientId;
        /**
         * Null means keep BackendSetting's domain; when set, build writes it into BackendSetting.
         */
        private String globalDomainUrl;
        /**
         * Starts as Platform.Android, so an app on that platform need not call setPlatform.
         */
        private Platform platform = Platform.Android;
        private boolean isDebug = false;
        /**
         * Empty by default rather than null, so the trace header always has a string to send
         * unless setAppVersionName is given null.
         */
        private String appVersionName = "";
        /**
         * Each adapter field starts null; the manager's constructor replaces a null with its
         * default, so leaving a setter uncalled and calling it with null have the same effect.
         */
        private AuthorizationSettingAdapter authorizationSettingAdapter;
        private ChatRoomSettingAdapter chatRoomSettingAdapter;
        private CentralizedImageSettingAdapter centralizedImageSettingAdapter;
        private DataSettingAdapter dataSettingAdapter;
        private DtnoSettingAdapter dtnoSettingAdapter;
        private FrontEndLoggerSettingAdapter frontEndLoggerSettingAdapter;
        private IdentityProviderSettingAdapter identityProviderSettingAdapter;
        private MobileOceanSettingAdapter mobileOceanSettingAdapter;
        private NotificationSettingAdapter notificationSettingAdapter;
        private CommonSettingAdapter commonSettingAdapter;
        private CellphoneSettingAdapter cellphoneSettingAdapter;
        private RealtimeAfterMarketSettingAdapter realtimeAfterMarketSettingAdapter;
        private ProfileSettingAdapter profileSettingAdapter;
        private OceanSettingAdapter oceanSettingAdapter;
        private TrialSettingAdapter trialSettingAdapter;
        private MediaSettingAdapter mediaSettingAdapter;
        private TickDataSettingAdapter tickDataSettingAdapter;
        private VirtualAssetsSettingAdapter virtualAssetsSettingAdapter;
        private AdditionInformationRevisitTwSettingAdapter additionInformationRevisitTwSettingAdapter;
        private AdditionInformationRevisitUsSettingAdapter additionInformationRevisitUsSettingAdapter;
        private ClientConfigurationSettingAdapter clientConfigurationSettingAdapter;
        private CustomGroup2SettingAdapter customGroup2SettingAdapter;
        private BrokerDataTransmissionSettingAdapter brokerDataTransmissionSettingAdapter;
        private ChipKSettingAdapter chipKSettingAdapter;
        private CrmSettingAdapter crmSettingAdapter;
        private CustomGroupSettingAdapter customGroupSettingAdapter;
        private VirtualTradeSettingAdapter virtualTradeSettingAdapter;
        private ActivitySettingAdapter activitySettingAdapter;
        private AgoraLiveStreamingSettingAdapter agoraLiveStreamingSettingAdapter;
        private AgoraSettingAdapter agoraSettingAdapter;
        private AiChatServiceSettingAdapter aiChatServiceSettingAdapter;
        private AiDialogSettingAdapter aiDialogSettingAdapter;
        private AiSocialSettingAdapter aiSocialSettingAdapter;
        private AuthorContentSourceSettingAdapter authorContentSourceSettingAdapter;
        private BillingSettingAdapter billingSettingAdapter;
        private BlueprintSettingAdapter blueprintSettingAdapter;
        private BrokerageIntegrationSettingAdapter brokerageIntegrationSettingAdapter;
        private EventCalendarSettingAdapter calendarSettingAdapter;
        private CentralFileSettingAdapter centralFileSettingAdapter;
        private CmReachSettingAdapter cmReachSettingAdapter;
        private CMTalkSettingAdapter cmTalkSettingAdapter;
        private CmadSettingAdapter cmadSettingAdapter;
        private ColumnistNotificationSettingAdapter columnistNotificationSettingAdapter;
        private CommonUseSettingAdapter commonUseSettingAdapter;
        private DataAdapterSettingAdapter dataAdapterSettingAdapter;
        private DispositionSettingAdapter dispositionSettingAdapter;
        private FinancialMediaSettingAdapter financialMediaSettingAdapter;
        private FirebaseManagementSettingAdapter firebaseManagementSettingAdapter;
        private ForumOceanColumnistSettingAdapter forumOceanColumnistSettingAdapter;
        private ForumOceanSettingAdapter forumOceanSettingAdapter;
        private ForumAiChatSettingAdapter forumAiChatSettingAdapter;
        private GuessBullBearSettingAdapter guessBullBearSettingAdapter;
        private ImageAnalysisServiceSettingAdapter imageAnalysisServiceSettingAdapter;
        private InsightEngineSettingAdapter insightEngineSettingAdapter;
        private ReadmoAiSettingAdapter readmoAiSettingAdapter;
        private InvestmentNoteSettingAdapter investmentNoteSettingAdapter;
        private KolYoutubeSummarySettingAdapter kolYoutubeSummarySettingAdapter;
        private LanguageSettingAdapter languageSettingAdapter;
        private LineBotIdentitySettingAdapter lineBotIdentitySettingAdapter;
        private MarketingFloatingVideoSettingAdapter marketingFloatingVideoSettingAdapter;
        private MemberActivitySettingAdapter memberActivitySettingAdapter;
        private MemberMediaWatchRecordSettingAdapter memberMediaWatchRecordSettingAdapter;
        private MemberSurveySettingAdapter memberSurveySettingAdapter;
        private NoteExtensionSettingAdapter noteExtensionSettingAdapter;
        private NotesSettingAdapter notesSettingAdapter;
        private Notification2SettingAdapter notification2SettingAdapter;
        private OneLinkSettingAdapter oneLinkSettingAdapter;
        private PersonalReportSettingAdapter personalReportSettingAdapter;
        private PersonalizedNewsSettingAdapter personalizedNewsSettingAdapter;
        private PortalSettingAdapter portalSettingAdapter;
        private ProductDataProviderSettingAdapter productDataProviderSettingAdapter;
        private StockGuruSettingAdapter stockGuruSettingAdapter;
        private StockImageSettingAdapter stockImageSettingAdapter;
        private StreamingMediaSettingAdapter streamingMediaSettingAdapter;
        private UserBehaviorSettingAdapter userBehaviorSettingAdapter;
        private VideoChannelSettingAdapter videoChannelSettingAdapter;
        private VirtualTrading2SettingAdapter virtualTrading2SettingAdapter;

        /**
         * Neither argument is checked; a null BackendSetting shows up only at build, as a
         * NullPointerException when a getDomainUrl reference default is created.
         */
        public Builder(BackendSetting backendSetting, JwtSetting jwtSetting) {
            this.backendSetting = backendSetting;
            this.jwtSetting = jwtSetting;
        }

        /**
         * Takes a primitive, boxed into the Integer field; build then writes it into
         * BackendSetting, overwriting any id already there for every holder of that setting.
         */
        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        /**
         * A null here is the same as never calling it: build keeps the client id BackendSetting
         * already has.
         */
        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        /**
         * Unchecked; Platform.Android stays unless replaced, and passing null gives a manager
         * whose getPlatform returns null.
         */
        public Builder setPlatform(Platform platform) {
            this.platform = platform;
            return this;
        }

        /**
         * False unless called, so a manager built without this call adds no body logging to the
         * OkHttpClient.
         */
        public Builder setIsDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        /**
         * Overrides the empty-string default; a null passes through to getAppVersionName
         * unchanged.
         */
        public Builder setAppVersionName(String appVersionName) {
            this.appVersionName = appVersionName;
            return this;
        }

        /**
         * Example: setGlobalDomainUrl(u) then build sets BackendSetting's domain to u, so
         * getGlobalDomainUrl and each getDomainUrl reference default answer u from then on.
         */
        public Builder setGlobalDomainUrl(String globalDomainUrl) {
            this.globalDomainUrl = globalDomainUrl;
            return this;
        }

        /**
         * Left null, the default is an Impl handed the shared setting and made after build has
         * written the app id, client id and domain.
         */
        public Builder setActivitySettingAdapter(ActivitySettingAdapter activitySettingAdapter) {
            this.activitySettingAdapter = activitySettingAdapter;
            return this;
        }

        /**
         * Left null, the default is an Impl made with no arguments, so nothing from this manager's
         * settings is passed to it.
         */
        public Builder setAgoraLiveStreamingSettingAdapter(AgoraLiveStreamingSettingAdapter agoraLiveStreamingSettingAdapter) {
            this.agoraLiveStreamingSettingAdapter = agoraLiveStreamingSettingAdapter;
            return this;
        }

        public Builder setAgoraSettingAdapter(AgoraSettingAdapter agoraSettingAdapter) {
            this.agoraSettingAdapter = agoraSettingAdapter;
            return this;
        }

        /**
         * Left null, the default is a new no-argument Impl, one per build.
         */
        public Builder setAiChatServiceSettingAdapter(AiChatServiceSettingAdapter aiChatServiceSettingAdapter) {
            this.aiChatServiceSettingAdapter = aiChatServiceSettingAdapter;
            return this;
        }

        /**
         * No-argument default when left null; each manager built gets its own instance.
         */
        public Builder setAiDialogSettingAdapter(AiDialogSettingAdapter aiDialogSettingAdapter) {
            this.aiDialogSettingAdapter = aiDialogSettingAdapter;
            return this;
        }

        /**
         * Left null, a no-argument Impl is made for each build.
         */
        public Builder setAiSocialSettingAdapter(AiSocialSettingAdapter aiSocialSettingAdapter) {
            this.aiSocialSettingAdapter = aiSocialSettingAdapter;
            return this;
        }

        /**
         * No-argument default when null; nothing from BackendSetting is handed to it.
         */
        public Builder setAuthorContentSourceSettingAdapter(AuthorContentSourceSettingAdapter authorContentSourceSettingAdapter) {
            this.authorContentSourceSettingAdapter = authorContentSourceSettingAdapter;
            return this;
        }

        /**
         * Left null, the default takes the shared setting and is made after the setting writes, so
         * it starts with the builder's values in place.
         */
        public Builder setBillingSettingAdapter(BillingSettingAdapter billingSettingAdapter) {
            this.billingSettingAdapter = billingSettingAdapter;
            return this;
        }

        /**
         * No-argument default when left null.
         */
        public Builder setBlueprintSettingAdapter(BlueprintSettingAdapter blueprintSettingAdapter) {
            this.blueprintSettingAdapter = blueprintSettingAdapter;
            return this;
        }

        /**
         * Left null, a new no-argument Impl is made at build.
         */
        public Builder setBrokerageIntegrationSettingAdapter(BrokerageIntegrationSettingAdapter brokerageIntegrationSettingAdapter) {
            this.brokerageIntegrationSettingAdapter = brokerageIntegrationSettingAdapter;
            return this;
        }

        /**
         * Stores into calendarSettingAdapter; left null, the default is a no-argument
         * EventCalendarSettingAdapterImpl.
         */
        public Builder setCalendarSettingAdapter(EventCalendarSettingAdapter calendarSettingAdapter) {
            this.calendarSettingAdapter = calendarSettingAdapter;
            return this;
        }

        /**
         * Left null, the default receives the shared setting after build has applied the app id,
         * client id and domain.
         */
        public Builder setCentralFileSettingAdapter(CentralFileSettingAdapter centralFileSettingAdapter) {
            this.centralFileSettingAdapter = centralFileSettingAdapter;
            return this;
        }

        /**
         * No-argument default when left null.
         */
        public Builder setCmReachSettingAdapter(CmReachSettingAdapter cmReachSettingAdapter) {
            this.cmReachSettingAdapter = cmReachSettingAdapter;
            return this;
        }

        /**
         * Left null, the default is a getDomainUrl reference, so it answers the global domain at
         * each call.
         */
        public Builder setCmTalkSettingAdapter(CMTalkSettingAdapter cmTalkSettingAdapter) {
            this.cmTalkSettingAdapter = cmTalkSettingAdapter;
            return this;
        }

        /**
         * No-argument default when null; it is not handed BackendSetting.
         */
        public Builder setCmadSettingAdapter(CmadSettingAdapter cmadSettingAdapter) {
            this.cmadSettingAdapter = cmadSettingAdapter;
            return this;
        }

        /**
         * Left null, a no-argument Impl is made at build.
         */
        public Builder setColumnistNotificationSettingAdapter(ColumnistNotificationSettingAdapter columnistNotificationSettingAdapter) {
            this.columnistNotificationSettingAdapter = columnistNotificationSettingAdapter;
            return this;
        }

        /**
         * Left null, the default takes the shared setting and is made after the setting writes.
         */
        public Builder setCommonUseSettingAdapter(CommonUseSettingAdapter commonUseSettingAdapter) {
            this.commonUseSettingAdapter = commonUseSettingAdapter;
            return this;
        }

        /**
         * No-argument default when left null.
         */
        public Builder setDataAdapterSettingAdapter(DataAdapterSettingAdapter dataAdapterSettingAdapter) {
            this.dataAdapterSettingAdapter = dataAdapterSettingAdapter;
            return this;
        }

        /**
         * Left null, a new no-argument Impl is made for each build.
         */
        public Builder setDispositionSettingAdapter(DispositionSettingAdapter dispositionSettingAdapter) {
            this.dispositionSettingAdapter = dispositionSettingAdapter;
            return this;
        }

        /**
         * No-argument default when null.
         */
        public Builder setFinancialMediaSettingAdapter(FinancialMediaSettingAdapter financialMediaSettingAdapter) {
            this.financialMediaSettingAdapter = financialMediaSettingAdapter;
            return this;
        }

        public Builder setFirebaseManagementSettingAdapter(FirebaseManagementSettingAdapter firebaseManagementSettingAdapter) {
            this.firebaseManagementSettingAdapter = firebaseManagementSettingAdapter;
            return this;
        }

        /**
         * No-argument default when left null; the forum ocean and forum chat setters below behave
         * the same.
         */
        public Builder setForumOceanColumnistSettingAdapter(ForumOceanColumnistSettingAdapter forumOceanColumnistSettingAdapter) {
            this.forumOceanColumnistSettingAdapter = forumOceanColumnistSettingAdapter;
            return this;
        }

        public Builder setForumOceanSettingAdapter(ForumOceanSettingAdapter forumOceanSettingAdapter) {
            this.forumOceanSettingAdapter = forumOceanSettingAdapter;
            return this;
        }

        public Builder setForumAiChatSettingAdapter(ForumAiChatSettingAdapter forumAiChatSettingAdapter) {
            this.forumAiChatSettingAdapter = forumAiChatSettingAdapter;
            return this;
        }

        /**
         * Left null, the default is a no-argument Impl.
         */
        public Builder setGuessBullBearSettingAdapter(GuessBullBearSettingAdapter guessBullBearSettingAdapter) {
            this.guessBullBearSettingAdapter = guessBullBearSettingAdapter;
            return this;
        }

        /**
         * No-argument default when null; nothing from BackendSetting is passed in.
         */
        public Builder setImageAnalysisServiceSettingAdapter(ImageAnalysisServiceSettingAdapter imageAnalysisServiceSettingAdapter) {
            this.imageAnalysisServiceSettingAdapter = imageAnalysisServiceSettingAdapter;
            return this;
        }

        /**
         * Left null, a new no-argument Impl is made at build.
         */
        public Builder setInsightEngineSettingAdapter(InsightEngineSettingAdapter insightEngineSettingAdapter) {
            this.insightEngineSettingAdapter = insightEngineSettingAdapter;
            return this;
        }

        /**
         * No-argument default when left null.
         */
        public Builder setReadmoAiSettingAdapter(ReadmoAiSettingAdapter readmoAiSettingAdapter) {
            this.readmoAiSettingAdapter = readmoAiSettingAdapter;
            return this;
        }

        /**
         * Left null, the default is a no-argument Impl.
         */
        public Builder setInvestmentNoteSettingAdapter(InvestmentNoteSettingAdapter investmentNoteSettingAdapter) {
            this.investmentNoteSettingAdapter = investmentNoteSettingAdapter;
            return this;
        }

        public Builder setKolYoutubeSummarySettingAdapter(KolYoutubeSummarySettingAdapter kolYoutubeSummarySettingAdapter) {
            this.kolYoutubeSummarySettingAdapter = kolYoutubeSummarySettingAdapter;
            return this;
        }

        /**
         * No-argument default when left null; each manager gets its own instance.
         */
        public Builder setLanguageSettingAdapter(LanguageSettingAdapter languageSettingAdapter) {
            this.languageSettingAdapter = languageSettingAdapter;
            return this;
        }

        public Builder setLineBotIdentitySettingAdapter(LineBotIdentitySettingAdapter lineBotIdentitySettingAdapter) {
            this.lineBotIdentitySettingAdapter = lineBotIdentitySettingAdapter;
            return this;
        }

        /**
         * Left null, a no-argument Impl is made at build.
         */
        public Builder setMarketingFloatingVideoSettingAdapter(MarketingFloatingVideoSettingAdapter marketingFloatingVideoSettingAdapter) {
            this.marketingFloatingVideoSettingAdapter = marketingFloatingVideoSettingAdapter;
            return this;
        }

        /**
         * No-argument default when null, as for the watch record and survey setters below.
         */
        public Builder setMemberActivitySettingAdapter(MemberActivitySettingAdapter memberActivitySettingAdapter) {
            this.memberActivitySettingAdapter = memberActivitySettingAdapter;
            return this;
        }

        public Builder setMemberMediaWatchRecordSettingAdapter(MemberMediaWatchRecordSettingAdapter memberMediaWatchRecordSettingAdapter) {
            this.memberMediaWatchRecordSettingAdapter = memberMediaWatchRecordSettingAdapter;
            return this;
        }

        public Builder setMemberSurveySettingAdapter(MemberSurveySettingAdapter memberSurveySettingAdapter) {
            this.memberSurveySettingAdapter = memberSurveySettingAdapter;
            return this;
        }

        /**
         * Left null, the default is a getDomainUrl reference, shared in kind with the notes and
         * notification2 defaults.
         */
        public Builder setNoteExtensionSettingAdapter(NoteExtensionSettingAdapter noteExtensionSettingAdapter) {
            this.noteExtensionSettingAdapter = noteExtensionSettingAdapter;
            return this;
        }

        /**
         * Left null, the default answers BackendSetting's domain at each call.
         */
        public Builder setNotesSettingAdapter(NotesSettingAdapter notesSettingAdapter) {
            this.notesSettingAdapter = notesSettingAdapter;
            return this;
        }

        /**
         * getDomainUrl reference default when left null.
         */
        public Builder setNotification2SettingAdapter(Notification2SettingAdapter notification2SettingAdapter) {
            this.notification2SettingAdapter = notification2SettingAdapter;
            return this;
        }

        /**
         * No-argument default when left null.
         */
        public Builder setOneLinkSettingAdapter(OneLinkSettingAdapter oneLinkSettingAdapter) {
            this.oneLinkSettingAdapter = oneLinkSettingAdapter;
            return this;
        }

        /**
         * Left null, a no-argument Impl is made at build, as for the personalized news setter
         * below.
         */
        public Builder setPersonalReportSettingAdapter(PersonalReportSettingAdapter personalReportSettingAdapter) {
            this.personalReportSettingAdapter = personalReportSettingAdapter;
            return this;
        }

        public Builder setPersonalizedNewsSettingAdapter(PersonalizedNewsSettingAdapter personalizedNewsSettingAdapter) {
            this.personalizedNewsSettingAdapter = personalizedNewsSettingAdapter;
            return this;
        }

        /**
         * Left null, the default is a getDomainUrl reference rather than an Impl.
         */
        public Builder setPortalSettingAdapter(PortalSettingAdapter portalSettingAdapter) {
            this.portalSettingAdapter = portalSettingAdapter;
            return this;
        }

        /**
         * Left null, the default takes the shared setting and is made after the setting writes.
         */
        public Builder setProductDataProviderSettingAdapter(ProductDataProviderSettingAdapter productDataProviderSettingAdapter) {
            this.productDataProviderSettingAdapter = productDataProviderSettingAdapter;
            return this;
        }

        /**
         * Left null, the default is handed the shared setting after the app id, client id and
         * domain are in place.
         */
        public Builder setStockGuruSettingAdapter(StockGuruSettingAdapter stockGuruSettingAdapter) {
            this.stockGuruSettingAdapter = stockGuruSettingAdapter;
            return this;
        }

        /**
         * No-argument default when left null, as for the streaming media setter below.
         */
        public Builder setStockImageSettingAdapter(StockImageSettingAdapter stockImageSettingAdapter) {
            this.stockImageSettingAdapter = stockImageSettingAdapter;
            return this;
        }

        public Builder setStreamingMediaSettingAdapter(StreamingMediaSettingAdapter streamingMediaSettingAdapter) {
            this.streamingMediaSettingAdapter = streamingMediaSettingAdapter;
            return this;
        }

        /**
         * Left null, the default is a getDomainUrl reference.
         */
        public Builder setUserBehaviorSettingAdapter(UserBehaviorSettingAdapter userBehaviorSettingAdapter) {
            this.userBehaviorSettingAdapter = userBehaviorSettingAdapter;
            return this;
        }

        /**
         * No-argument default when left null.
         */
        public Builder setVideoChannelSettingAdapter(VideoChannelSettingAdapter videoChannelSettingAdapter) {
            this.videoChannelSettingAdapter = videoChannelSettingAdapter;
            return this;
        }

        /**
         * Left null, the default answers BackendSetting's domain at each call.
         */
        public Builder setVirtualTrading2SettingAdapter(VirtualTrading2SettingAdapter virtualTrading2SettingAdapter) {
            this.virtualTrading2SettingAdapter = virtualTrading2SettingAdapter;
            return this;
        }

        /**
         * Left null, a no-argument Impl is made; it is the first adapter the constructor fills.
         */
        public Builder setAuthorizationSettingAdapter(AuthorizationSettingAdapter authorizationSettingAdapter) {
            this.authorizationSettingAdapter = authorizationSettingAdapter;
            return this;
        }

        /**
         * No-argument default when left null.
         */
        public Builder setChatRoomSettingAdapter(ChatRoomSettingAdapter chatRoomSettingAdapter) {
            this.chatRoomSettingAdapter = chatRoomSettingAdapter;
            return this;
        }

        /**
         * Left null, the default is handed the shared setting before build writes the app id,
         * client id and domain, so its constructor sees the earlier values.
         */
        public Builder setCentralizedImageSettingAdapter(CentralizedImageSettingAdapter centralizedImageSettingAdapter) {
            this.centralizedImageSettingAdapter = centralizedImageSettingAdapter;
            return this;
        }

        /**
         * No-argument default when left null, as for the setter below.
         */
        public Builder setDataSettingAdapter(DataSettingAdapter dataSettingAdapter) {
            this.dataSettingAdapter = dataSettingAdapter;
            return this;
        }

        public Builder setDtnoSettingAdapter(DtnoSettingAdapter dtnoSettingAdapter) {
            this.dtnoSettingAdapter = dtnoSettingAdapter;
            return this;
        }

        /**
         * Left null, the default takes the shared setting and is made before the setting writes.
         */
        public Builder setFrontEndLoggerSettingAdapter(FrontEndLoggerSettingAdapter frontEndLoggerSettingAdapter) {
            this.frontEndLoggerSettingAdapter = frontEndLoggerSettingAdapter;
            return this;
        }

        /**
         * No-argument default when left null.
         */
        public Builder setIdentityProviderSettingAdapter(IdentityProviderSettingAdapter identityProviderSettingAdapter) {
            this.identityProviderSettingAdapter = identityProviderSettingAdapter;
            return this;
        }

        /**
         * Left null, the default receives the shared setting before the app id, client id and
         * domain are written.
         */
        public Builder setMobileOceanSettingAdapter(MobileOceanSettingAdapter mobileOceanSettingAdapter) {
            this.mobileOceanSettingAdapter = mobileOceanSettingAdapter;
            return this;
        }

        /**
         * Left null, the default is the getDomainUrl reference the notification getter returns.
         */
        public Builder setNotificationSettingAdapter(NotificationSettingAdapter notificationSettingAdapter) {
            this.notificationSettingAdapter = notificationSettingAdapter;
            return this;
        }

        /**
         * Left null, the default takes the shared setting and is made before the setting writes,
         * as for the cellphone setter below.
         */
        public Builder setCommonSettingAdapter(CommonSettingAdapter commonSettingAdapter) {
            this.commonSettingAdapter = commonSettingAdapter;
            return this;
        }

        public Builder setCellphoneSettingAdapter(CellphoneSettingAdapter cellphoneSettingAdapter) {
            this.cellphoneSettingAdapter = cellphoneSettingAdapter;
            return this;
        }

        /**
         * Left null, the default answers BackendSetting's domain at each call.
         */
        public Builder setRealtimeAfterMarketSettingAdapter(RealtimeAfterMarketSettingAdapter realtimeAfterMarketSettingAdapter) {
            this.realtimeAfterMarketSettingAdapter = realtimeAfterMarketSettingAdapter;
            return this;
        }

        /**
         * Left null, the default is handed the shared setting before the setting writes.
         */
        public Builder setProfileSettingAdapter(ProfileSettingAdapter profileSettingAdapter) {
            this.profileSettingAdapter = profileSettingAdapter;
            return this;
        }

        /**
         * getDomainUrl reference default when left null, as for the trial setter below.
         */
        public Builder setOceanSettingAdapter(OceanSettingAdapter oceanSettingAdapter) {
            this.oceanSettingAdapter = oceanSettingAdapter;
            return this;
        }

        public Builder setTrialSettingAdapter(TrialSettingAdapter trialSettingAdapter) {
            this.trialSettingAdapter = trialSettingAdapter;
            return this;
        }

        /**
         * Left null, the default receives the shared setting before the app id, client id and
         * domain are written.
         */
        public Builder setMediaSettingAdapter(MediaSettingAdapter mediaSettingAdapter) {
            this.mediaSettingAdapter = mediaSettingAdapter;
            return this;
        }

        /**
         * Left null, the default is a getDomainUrl reference, as for the virtual assets setter
         * below.
         */
        public Builder setTickDataSettingAdapter(TickDataSettingAdapter tickDataSettingAdapter) {
            this.tickDataSettingAdapter = tickDataSettingAdapter;
            return this;
        }

        public Builder setVirtualAssetsSettingAdapter(VirtualAssetsSettingAdapter virtualAssetsSettingAdapter) {
            this.virtualAssetsSettingAdapter = virtualAssetsSettingAdapter;
            return this;
        }

        /**
         * Left null, the default takes the shared setting and is made before the setting writes,
         * as for the setter below.
         */
        public Builder setAdditionInformationRevisitTwSettingAdapter(AdditionInformationRevisitTwSettingAdapter additionInformationRevisitTwSettingAdapter) {
            this.additionInformationRevisitTwSettingAdapter = additionInformationRevisitTwSettingAdapter;
            return this;
        }

        public Builder setAdditionInformationRevisitUsSettingAdapter(AdditionInformationRevisitUsSettingAdapter additionInformationRevisitUsSettingAdapter) {
            this.additionInformationRevisitUsSettingAdapter = additionInformationRevisitUsSettingAdapter;
            return this;
        }

        /**
         * getDomainUrl reference default when left null, as for the two setters below.
         */
        public Builder setClientConfigurationSettingAdapter(ClientConfigurationSettingAdapter clientConfigurationSettingAdapter) {
            this.clientConfigurationSettingAdapter = clientConfigurationSettingAdapter;
            return this;
        }

        public Builder setCustomGroup2SettingAdapter(CustomGroup2SettingAdapter customGroup2SettingAdapter) {
            this.customGroup2SettingAdapter = customGroup2SettingAdapter;
            return this;
        }

        public Builder setBrokerDataTransmissionSettingAdapter(BrokerDataTransmissionSettingAdapter brokerDataTransmissionSettingAdapter) {
            this.brokerDataTransmissionSettingAdapter = brokerDataTransmissionSettingAdapter;
            return this;
        }

        /**
         * Left null, the default is handed the shared setting before build writes the app id,
         * client id and domain.
         */
        public Builder setChipKSettingAdapter(ChipKSettingAdapter chipKSettingAdapter) {
            this.chipKSettingAdapter = chipKSettingAdapter;
            return this;
        }

        /**
         * Left null, the default answers BackendSetting's domain at each call, as for the two
         * setters below.
         */
        public Builder setCrmSettingAdapter(CrmSettingAdapter crmSettingAdapter) {
            this.crmSettingAdapter = crmSettingAdapter;
            return this;
        }

        public Builder setCustomGroupSettingAdapter(CustomGroupSettingAdapter customGroupSettingAdapter) {
            this.customGroupSettingAdapter = customGroupSettingAdapter;
            return this;
        }

        public Builder setVirtualTradeSettingAdapter(VirtualTradeSettingAdapter virtualTradeSettingAdapter) {
            this.virtualTradeSettingAdapter = virtualTradeSettingAdapter;
            return this;
        }

        /**
         * Each call makes a new manager, creating fresh default adapters and writing the builder's
         * app id, client id and domain into BackendSetting again; two builds with different
         * domains leave the setting holding the second.
         */
        public GlobalBackend2Manager build() {
            return new GlobalBackend2Manager(this);
        }
    }
}
