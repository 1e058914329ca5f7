/*
 * Holds seven reusable composable lambdas. Each one renders PublicFeatureCommonDialog with fixed
 * sample strings and empty no-op callbacks. Each field is built once, when the object is first
 * loaded, by composableLambdaInstance with an integer key that also appears in the field's name.
 * The lambdas share no state. They differ only in the arguments they pass: an image painter and
 * ImagePosition, which of the two text-and-callback pairs is filled, and whether the title is
 * null. The integers passed after the composer change together with which arguments are null, so
 * revisit them whenever an argument is edited.
 */
package com.privovio.publicfeature.ui.foundation.component.dialog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Face
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter

// Preview content for PublicFeatureCommonDialog: one lambda per image position and button layout.
internal object `ComposableSingletons$PublicFeatureCommonDialogKt` {
    /**
     * Image in the middle: a Face icon painter is passed with ImagePosition.Middle. The earlier
     * text-and-callback pair (seventh and eighth arguments) is null, and only the later pair
     * (ninth and tenth) is filled.
     */
    internal var `lambda$-766946635`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -766946635,
            false,
            fun(composer: Composer, changed: Int) {
                // The body runs only when composer.shouldExecute allows it, given whether the low
                // two bits of changed differ from 2 and given bit 0 of changed. Otherwise
                // skipToGroupEnd skips this group, so the composer keeps what it emitted before.
                // Every lambda in this object uses the same guard.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // rememberVectorPainter is called inside composition, so the painter for
                    // Icons.Default.Face is remembered across recompositions instead of being
                    // rebuilt on each pass.
                    PublicFeatureCommonDialog(
                        {},
                        "標題".repeat(3),
                        "我是內文".repeat(10),
                        null,
                        rememberVectorPainter(image = Icons.Default.Face, composer, 0),
                        ImagePosition.Middle,
                        null,
                        null,
                        "我知道了",
                        {},
                        null,
                        composer,
                        VectorPainter.`$stable` shl 12 or 0x36030006,
                        0,
                        1224
                    )
                } else composer.skipToGroupEnd()
            }) as Function2<Composer, Int, Unit>
        /**
         * The private setter means only this object can replace the lambda, while other code in
         * the module can read it.
         */
        private set

    /**
     * Identical to the middle-image lambda except for ImagePosition.Top and its key.
     */
    internal var `lambda$726965814`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            726965814,
            false,
            fun(composer: Composer, changed: Int) {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    PublicFeatureCommonDialog(
                        {},
                        "標題".repeat(3),
                        "我是內文".repeat(10),
                        null,
                        rememberVectorPainter(image = Icons.Default.Face, composer, 0),
                        ImagePosition.Top,
                        null,
                        null,
                        "我知道了",
                        {},
                        null,
                        composer,
                        VectorPainter.`$stable` shl 12 or 0x36030006,
                        0,
                        1224
                    )
                } else composer.skipToGroupEnd()
            }) as Function2<Composer, Int, Unit>
        private set

    /**
     * Identical to the two lambdas above except for ImagePosition.Bottom and its key. These three
     * image cases differ only in position, so edits to one usually belong in all three.
     */
    internal var `lambda$-2074089033`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -2074089033,
            false,
            fun(composer: Composer, changed: Int) {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    PublicFeatureCommonDialog(
                        {},
                        "標題".repeat(3),
                        "我是內文".repeat(10),
                        null,
                        rememberVectorPainter(image = Icons.Default.Face, composer, 0),
                        ImagePosition.Bottom,
                        null,
                        null,
                        "我知道了",
                        {},
                        null,
                        composer,
                        VectorPainter.`$stable` shl 12 or 0x36030006,
                        0,
                        1224
                    )
                } else composer.skipToGroupEnd()
            }) as Function2<Composer, Int, Unit>
        private set

    /**
     * No image: the fourth, fifth and sixth arguments are all null, which leaves the title, the
     * body and the later text-and-callback pair. Its integers differ from the image cases to match
     * those nulls.
     */
    internal var `lambda$-580176584`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -580176584, false,
            fun(composer: Composer, changed: Int) {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) PublicFeatureCommonDialog(
                    {}, "標題".repeat(3),
                    "我是內文".repeat(10),
                    null,
                    null,
                    null,
                    null,
                    null,
                    "我知道了",
                    {},
                    null,
                    composer,
                    905969670,
                    0,
                    1272
                ) else composer.skipToGroupEnd()
            }) as Function2<Composer, Int, Unit>
        private set

    /**
     * Both text-and-callback pairs are filled, each with the same string and an empty lambda. This
     * is the only lambda here that sets the seventh through tenth arguments together.
     */
    internal var `lambda$913735865`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            913735865, false,
            fun(composer: Composer, changed: Int) {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) PublicFeatureCommonDialog(
                    {}, "標題".repeat(3),
                    "我是內文".repeat(10),
                    null,
                    null,
                    null,
                    "我知道了",
                    {},
                    "我知道了",
                    {},
                    null,
                    composer,
                    920125446,
                    0,
                    1080
                ) else composer.skipToGroupEnd()
            }) as Function2<Composer, Int, Unit>
        private set

    /**
     * Only the earlier text-and-callback pair is filled and the later pair is null, the mirror of
     * the no-image lambda above.
     */
    internal var `lambda$-1887318982`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1887318982, false,
            fun(composer: Composer, changed: Int) {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) PublicFeatureCommonDialog(
                    {}, "標題".repeat(3),
                    "我是內文".repeat(10),
                    null,
                    null,
                    null,
                    "我知道了",
                    {},
                    null,
                    null,
                    null,
                    composer,
                    14155782,
                    0,
                    1848
                ) else composer.skipToGroupEnd()
            }) as Function2<Composer, Int, Unit>
        private set

    /**
     * Same arguments as the previous lambda except that the second argument is null, so the dialog
     * gets no title text. The last integer moves from 1848 to 1850 along with that change.
     */
    internal var `lambda$-393406533`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -393406533, false,
            fun(composer: Composer, changed: Int) {
                // The body text is still the sample string repeated ten times, so the untitled
                // layout can be compared directly against the titled one above.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) PublicFeatureCommonDialog(
                    {},
                    null,
                    "我是內文".repeat(10),
                    null,
                    null,
                    null,
                    "我知道了",
                    {},
                    null,
                    null,
                    null,
                    composer,
                    14155782,
                    0,
                    1850
                ) else composer.skipToGroupEnd()
            }) as Function2<Composer, Int, Unit>
        private set
}
