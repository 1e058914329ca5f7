/*
 * Shows a modal dialog explaining the forum question rules: a centered title, a card with three
 * illustrated steps joined by arrows, four numbered rules, and a confirm button.
 * ForumQuestionRulesDialogV2 lays out the page and hands the card to QuestionRulesFlowCard, which
 * uses FlowStep and FlowArrow, and the list to QuestionRulesList, which uses RuleItem. All colors
 * come from LocalExtensionColorScheme, so callers need a theme that provides it, as the preview
 * does. The only state is a remembered isDismissing flag, shared by the button and the dialog's
 * dismiss request.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.dialog

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * V2 forum question rules dialog.
 */
@Composable
fun ForumQuestionRulesDialogV2(
    onDismiss: () -> Unit
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    // Set by the button just before it calls onDismiss. Once it is true, back-press or outside-tap
    // dismiss requests are ignored. A button tap followed by an outside tap, while the dialog is
    // still shown, therefore reaches onDismiss only once. The flag is remembered for this
    // composition, so it starts false again if the dialog leaves composition and comes back.
    val isDismissing = remember { mutableStateOf(false) }
    // Turning off usePlatformDefaultWidth lets the content span the window. The side margins then
    // come from the 37.5dp padding below, not from the platform's dialog width.
    Dialog(
        onDismissRequest = {
            if (!isDismissing.value) onDismiss()
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Modifier order sets the layout. The outer 37.5dp padding makes the screen margin. The
        // rounded background is drawn inside that margin, and the 16dp padding insets the content
        // within the card. verticalScroll comes last, so content taller than the window scrolls
        // inside the card. Moving background before the first padding would paint the card to the
        // window edges.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 37.5.dp)
                .background(extensionColorScheme.surfaceBackground1, RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(18.dp))
            Text(
                text = stringResource(R.string.public_feature_feature_forumv2_question_rules_title),
                color = extensionColorScheme.textAndIconPrimary,
                fontSize = 18.textDp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(16.dp))
            QuestionRulesFlowCard()
            Spacer(modifier = Modifier.height(16.dp))
            QuestionRulesList()
            Spacer(modifier = Modifier.height(16.dp))
            // The confirm button is a Box. heightIn gives it a 44dp minimum height while still
            // letting larger text make it taller.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 44.dp)
                    .background(extensionColorScheme.buttonPrimary, RoundedCornerShape(8.dp))
                    .clickable {
                        // The flag must be set before onDismiss runs, so any dismiss request that
                        // arrives afterwards is dropped by the check in onDismissRequest.
                        isDismissing.value = true
                        onDismiss()
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.public_feature_feature_forumv2_i_got_it),
                    color = extensionColorScheme.textAndIconButtonActive,
                    fontSize = 16.textDp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Builds the fixed three-step sequence, step, arrow, step, arrow, step, on a tertiary surface card
 * with 12dp inner padding.
 */
@Composable
private fun QuestionRulesFlowCard() {
    val extensionColorScheme = LocalExtensionColorScheme.current
    // SpaceBetween spreads the five children across the full width. Top alignment keeps all step
    // images on one line even when labels wrap to different heights.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(extensionColorScheme.surfaceTertiary, RoundedCornerShape(8.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        FlowStep(
            imageResId = R.drawable.public_feature_feature_forumv2_question_rules_input,
            label = stringResource(R.string.public_feature_feature_forumv2_question_rules_flow_step_1)
        )
        FlowArrow()
        FlowStep(
            imageResId = R.drawable.public_feature_feature_forumv2_question_rules_pay,
            label = stringResource(R.string.public_feature_feature_forumv2_question_rules_flow_step_2)
        )
        FlowArrow()
        FlowStep(
            imageResId = R.drawable.public_feature_feature_forumv2_question_rules_wait,
            label = stringResource(R.string.public_feature_feature_forumv2_question_rules_flow_step_3)
        )
    }
}

/**
 * Stacks a 64dp decorative vector image over a centered label with a 6dp gap. The label alone
 * carries the meaning, so the image has no content description.
 */
@Composable
private fun FlowStep(
    @DrawableRes imageResId: Int,
    label: String
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            imageVector = ImageVector.vectorResource(id = imageResId),
            contentDescription = null,
            modifier = Modifier.size(64.dp)
        )
        Text(
            text = label,
            color = extensionColorScheme.textAndIconPrimary,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            letterSpacing = 0.4.sp
        )
    }
}

@Composable
private fun FlowArrow() {
    // The offset centers the arrow on the step images. With padding of 22dp and a size of 20dp,
    // the arrow's middle sits at 22 + 10 = 32dp, which is half of the 64dp image height. If the
    // image size changes, this padding must change with it.
    Image(
        imageVector = ImageVector.vectorResource(R.drawable.public_feature_feature_forumv2_question_rules_arrow),
        contentDescription = null,
        modifier = Modifier
            .padding(top = 22.dp)
            .size(20.dp)
    )
}

@Composable
private fun QuestionRulesList() {
    val extensionColorScheme = LocalExtensionColorScheme.current
    val textColor = extensionColorScheme.textAndIconSecondary
    // One SpanStyle is shared by the first three rules and changes only the weight. Color still
    // comes from the textColor passed to RuleItem.
    val bold = SpanStyle(fontWeight = FontWeight.SemiBold)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each of the first three rules joins a prefix, a bold middle and a suffix resource into
        // one AnnotatedString, so the rule wraps as a single paragraph. Translations must split
        // each sentence across these three resources in this order. The fourth rule uses a single
        // plain resource.
        RuleItem(
            number = "1.",
            text = buildAnnotatedString {
                append(stringResource(R.string.public_feature_feature_forumv2_question_rules_rule_1_prefix))
                withStyle(bold) {
                    append(stringResource(R.string.public_feature_feature_forumv2_question_rules_rule_1_bold))
                }
                append(stringResource(R.string.public_feature_feature_forumv2_question_rules_rule_1_suffix))
            },
            textColor = textColor
        )
        RuleItem(
            number = "2.",
            text = buildAnnotatedString {
                append(stringResource(R.string.public_feature_feature_forumv2_question_rules_rule_2_prefix))
                withStyle(bold) {
                    append(stringResource(R.string.public_feature_feature_forumv2_question_rules_rule_2_bold))
                }
                append(stringResource(R.string.public_feature_feature_forumv2_question_rules_rule_2_suffix))
            },
            textColor = textColor
        )
        RuleItem(
            number = "3.",
            text = buildAnnotatedString {
                append(stringResource(R.string.public_feature_feature_forumv2_question_rules_rule_3_prefix))
                withStyle(bold) {
                    append(stringResource(R.string.public_feature_feature_forumv2_question_rules_rule_3_bold))
                }
                append(stringResource(R.string.public_feature_feature_forumv2_question_rules_rule_3_suffix))
            },
            textColor = textColor
        )
        RuleItem(
            number = "4.",
            text = buildAnnotatedString {
                append(stringResource(R.string.public_feature_feature_forumv2_question_rules_rule_4))
            },
            textColor = textColor
        )
    }
}

/**
 * Renders a number and its rule text side by side, top-aligned, in the same secondary color, size,
 * spacing and line height.
 */
@Composable
private fun RuleItem(
    number: String,
    text: AnnotatedString,
    textColor: Color
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Keeping the number in its own Text gives a hanging indent: wrapped lines of the rule
        // stay to the right of the number. The number takes its natural width, so that indent
        // follows the width of the number string. Matching font size and line height keep the
        // first line of both Texts on the same baseline.
        Text(
            text = number,
            color = textColor,
            fontSize = 14.textDp,
            letterSpacing = 0.4.sp,
            lineHeight = 20.textDp
        )
        Text(
            text = text,
            color = textColor,
            fontSize = 14.textDp,
            letterSpacing = 0.4.sp,
            lineHeight = 20.textDp
        )
    }
}

/**
 * Wraps the dialog in PublicFeatureTheme, which provides the color scheme it reads, and passes a
 * no-op onDismiss.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun ForumQuestionRulesDialogV2Preview() {
    PublicFeatureTheme {
        ForumQuestionRulesDialogV2(
            onDismiss = {}
        )
    }
}
