/*
 * Holds two composable lambdas that build a preview of the member page from fixed sample data. The
 * member page lambda creates three function items, four traffic-tool entries and three key-feature
 * singletons. It passes them to MemberPageContent with a version label, and passes the profile
 * lambda as the header. The profile lambda builds a Free identity PersonalProfileUiState and hands
 * PersonalProfileView five remembered no-op callbacks. Both lambdas sit in static fields created
 * once at class load and are reached through the two getters on INSTANCE. Each body runs only when
 * the composer allows it and otherwise skips to its group end.
 */
package com.privovio.publicfeature.feature.common.view.memberpage;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.privovio.publicfeature.feature.common.R;
import com.privovio.publicfeature.feature.common.view.keyfeature.data.EtfQuizKeyFeatureInfo;
import com.privovio.publicfeature.feature.common.view.keyfeature.data.ImportPortfolioKeyFeatureInfo;
import com.privovio.publicfeature.feature.common.view.keyfeature.data.KeyFeatureInfo;
import com.privovio.publicfeature.feature.common.view.keyfeature.data.SimilarityComparisonKeyFeatureInfo;
import com.privovio.publicfeature.feature.common.view.memberpage.data.MemberFunctionItem;
import com.privovio.publicfeature.feature.common.view.trafficgeneration.data.ChipKTrafficGenerationToolInfo;
import com.privovio.publicfeature.feature.common.view.trafficgeneration.data.NewsFlashTrafficGenerationToolInfo;
import com.privovio.publicfeature.feature.common.view.trafficgeneration.data.TrafficGenerationToolInfo;
import com.privovio.publicfeature.feature.common.view.trafficgeneration.data.TrendKTrafficGenerationToolInfo;
import com.privovio.publicfeature.feature.common.view.trafficgeneration.data.ValueKTrafficGenerationToolInfo;
import com.privovio.publicfeature.ui.foundation.component.personal.profile.PersonalProfileViewKt;
import com.privovio.publicfeature.ui.foundation.component.personal.profile.data.PersonalProfileUiState;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Shared composable lambdas used by the member page preview.
 */
public final class ComposableSingletons$MemberPageContentKt {
    /**
     * Sole instance through which the getters are called; it carries no state of its own, since
     * both lambdas are static fields.
     */
    public static final ComposableSingletons$MemberPageContentKt INSTANCE = new ComposableSingletons$MemberPageContentKt();

    // Personal profile header with sample data and no-op callbacks
    private static Function2<Composer, Integer, Unit> personalProfileContent = (Function2) ComposableLambdaKt.composableLambdaInstance(-33454237,
            false, (Function2<Composer, Integer, Unit>) (composer, changedBoxed) -> {
        // Unboxes the change flags passed by the composer; only the low two bits are tested below.
        int changed = changedBoxed;
        // Records source positions for tooling only; it does not change what is drawn.
        ComposerKt.sourceInformation(composer,
                "C158@7231L2,159@7272L2,160@7316L2,161@7367L2,162@7413L2,150@6818L615:MemberPageContent.kt#2823p0");
        // The first argument is false only when changed & 3 equals 2. For example, changed = 2
        // gives 2 & 3 = 2, so the composer may skip the body, while changed = 0 gives 0 and the
        // body runs.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Trace events are emitted only while a trace is active, and the end call below
            // repeats the same check so start and end stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-33454237, changed, -1,
                        "com.privovio.publicfeature.feature.common.view.memberpage.ComposableSingletons$MemberPageContentKt.lambda$-33454237.<anonymous> (MemberPageContent.kt:150)");
            }
            // Sample state is rebuilt on every run of the body; only the five callbacks below are
            // remembered, so this object is a new instance each time.
            PersonalProfileUiState profileState = new PersonalProfileUiState(null, "", "\u7c4c\uff2b\u5c0f\u7de8",
                    "user@mail.example",
                    (PersonalProfileUiState.IdentityType) PersonalProfileUiState.IdentityType.Free.INSTANCE, "", 1,
                    null);
            // Each of the five blocks below reads the next remembered slot. On first composition
            // the slot is Empty, so a no-op lambda is stored; later runs get that same instance
            // back. Slots are matched by position, so the blocks must keep this order and must all
            // run on every pass.
            ComposerKt.sourceInformationMarkerStart(composer, -2084736891, "CC(remember):MemberPageContent.kt#9igjgp");
            Object rememberedFirst = composer.rememberedValue();
            if (rememberedFirst == Composer.Companion.getEmpty()) {
                // Does nothing and returns Unit, so tapping this profile action in the preview has
                // no effect.
                rememberedFirst = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(rememberedFirst);
            }
            Function0 firstCallback = (Function0) rememberedFirst;
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerStart(composer, -2084735579, "CC(remember):MemberPageContent.kt#9igjgp");
            Object rememberedSecond = composer.rememberedValue();
            if (rememberedSecond == Composer.Companion.getEmpty()) {
                rememberedSecond = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(rememberedSecond);
            }
            Function0 secondCallback = (Function0) rememberedSecond;
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerStart(composer, -2084734171, "CC(remember):MemberPageContent.kt#9igjgp");
            Object rememberedThird = composer.rememberedValue();
            if (rememberedThird == Composer.Companion.getEmpty()) {
                rememberedThird = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(rememberedThird);
            }
            Function0 thirdCallback = (Function0) rememberedThird;
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerStart(composer, -2084732539, "CC(remember):MemberPageContent.kt#9igjgp");
            Object rememberedFourth = composer.rememberedValue();
            if (rememberedFourth == Composer.Companion.getEmpty()) {
                rememberedFourth = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(rememberedFourth);
            }
            Function0 fourthCallback = (Function0) rememberedFourth;
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerStart(composer, -2084731067, "CC(remember):MemberPageContent.kt#9igjgp");
            Object rememberedFifth = composer.rememberedValue();
            if (rememberedFifth == Composer.Companion.getEmpty()) {
                rememberedFifth = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(rememberedFifth);
            }
            // The five callbacks are separate remembered objects even though each one does
            // nothing.
            Function0 fifthCallback = (Function0) rememberedFifth;
            ComposerKt.sourceInformationMarkerEnd(composer);
            // Takes the state and the five callbacks in a fixed order; the final 0 is the default
            // mask, so no parameter falls back to its default.
            PersonalProfileViewKt.PersonalProfileView(profileState, firstCallback, secondCallback, thirdCallback,
                    fourthCallback, fifthCallback, composer, PersonalProfileUiState.$stable | 0x36db0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On the skipped path the composer keeps the previous output instead of rebuilding the
            // header.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    });

    // Member page content with sample items and no-op click handlers
    private static Function2<Composer, Integer, Unit> memberPageContentPreview = (Function2) ComposableLambdaKt.composableLambdaInstance(-2067234175,
            false, (Function2<Composer, Integer, Unit>) (composer, changedBoxed) -> {
        int changed = changedBoxed;
        ComposerKt.sourceInformation(composer, "C135@6192L2,147@6733L2,120@5572L1885:MemberPageContent.kt#2823p0");
        // Uses the same skip rule as the profile lambda: the body runs unless the composer decides
        // to skip when changed & 3 equals 2.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2067234175, changed, -1,
                        "com.privovio.publicfeature.feature.common.view.memberpage.ComposableSingletons$MemberPageContentKt.lambda$-2067234175.<anonymous> (MemberPageContent.kt:120)");
            }
            // Three sample entries, each pairing a label with a drawable id boxed as Integer; the
            // list is rebuilt on each run and keeps this order.
            List memberFunctionItems = CollectionsKt.listOf(new MemberFunctionItem[]{new MemberFunctionItem("\u5c0f\u5b78\u5802",
                    Integer.valueOf(R.drawable.public_feature_feature_common_ic_file_search)),
                    new MemberFunctionItem("\u7dda\u4e0a\u5ba2\u670d",
                    Integer.valueOf(R.drawable.public_feature_feature_common_ic_headphones)),
                    new MemberFunctionItem("\u7cfb\u7d71\u8a2d\u5b9a",
                    Integer.valueOf(R.drawable.public_feature_feature_common_ic_settings))});
            // Remembered so the item-click handler keeps one identity across runs; the handler
            // ignores the item it receives.
            ComposerKt.sourceInformationMarkerStart(composer, 1957836035, "CC(remember):MemberPageContent.kt#9igjgp");
            Object rememberedItemClick = composer.rememberedValue();
            if (rememberedItemClick == Composer.Companion.getEmpty()) {
                rememberedItemClick = (Function1<MemberFunctionItem, Unit>) item -> Unit.INSTANCE;
                composer.updateRememberedValue(rememberedItemClick);
            }
            Function1 onMemberFunctionItemClick = (Function1) rememberedItemClick;
            ComposerKt.sourceInformationMarkerEnd(composer);
            // Four sample tool entries, one per tool type, each built with an empty string
            // argument.
            List trafficGenerationToolInfos = CollectionsKt.listOf(new TrafficGenerationToolInfo[]{new ChipKTrafficGenerationToolInfo(""),
                    new TrendKTrafficGenerationToolInfo(""), new ValueKTrafficGenerationToolInfo(""),
                    new NewsFlashTrafficGenerationToolInfo("")});
            // Key features are singleton objects, so this list holds the same three instances on
            // every run.
            List keyFeatureInfos = CollectionsKt.listOf(new KeyFeatureInfo[]{EtfQuizKeyFeatureInfo.INSTANCE,
                    SimilarityComparisonKeyFeatureInfo.INSTANCE, ImportPortfolioKeyFeatureInfo.INSTANCE});
            // This is the second remembered slot in this lambda, so it must stay after the
            // item-click block for the slots to line up.
            ComposerKt.sourceInformationMarkerStart(composer, 1957853347, "CC(remember):MemberPageContent.kt#9igjgp");
            Object rememberedKeyFeatureClick = composer.rememberedValue();
            if (rememberedKeyFeatureClick == Composer.Companion.getEmpty()) {
                rememberedKeyFeatureClick = (Function1<KeyFeatureInfo, Unit>) info -> Unit.INSTANCE;
                composer.updateRememberedValue(rememberedKeyFeatureClick);
            }
            Function1 onKeyFeatureClick = (Function1) rememberedKeyFeatureClick;
            // The call below reads the profile lambda from its static field when this body runs,
            // not at class init, so the header is always composed inside the member page.
            ComposerKt.sourceInformationMarkerEnd(composer);
            // Fourth argument is left to its default (mask bit 3)
            MemberPageContentKt.MemberPageContent(memberFunctionItems, onMemberFunctionItemClick,
                    trafficGenerationToolInfos, null, keyFeatureInfos, onKeyFeatureClick, "2.0.11",
                    ComposableSingletons$MemberPageContentKt.personalProfileContent, composer, 14377008, 8);
            // Closes the trace event opened above, and only when a trace is in progress.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On the skipped path the previously composed page stays in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    });

    /**
     * Returns the member page preview lambda, the same object on every call.
     */
    public final Function2<Composer, Integer, Unit> getLambda$_2067234175$public_feature_feature_common_release() {
        return memberPageContentPreview;
    }

    /**
     * Returns the profile header lambda, which the member page lambda also reads directly from the
     * field.
     */
    public final Function2<Composer, Integer, Unit> getLambda$_33454237$public_feature_feature_common_release() {
        return personalProfileContent;
    }
}
