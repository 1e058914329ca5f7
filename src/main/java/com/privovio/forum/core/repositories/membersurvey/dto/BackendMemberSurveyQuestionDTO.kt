/*
 * Adapts one backend question to MemberSurveyQuestionDTO by turning nullable wire fields into
 * defaults, enums and filtered lists. The choice, text and scale parts are each built only when
 * present, so the others return null. Branching targets are cleaned so that callers get either
 * valid entries or null.
 */
package com.privovio.forum.core.repositories.membersurvey.dto

import com.privovio.backend2.membersurvey.service.api.getform.GetFormResponseBody

class BackendMemberSurveyQuestionDTO(
    private val question: GetFormResponseBody.Question
) : MemberSurveyQuestionDTO {

    override fun questionId(): Int {
        return question.questionId ?: 0
    }

    override fun required(): Boolean {
        return question.required ?: false
    }

    override fun title(): String {
        return question.title ?: ""
    }

    override fun choiceQuestion(): ChoiceQuestionDTO? {
        // Matching ignores case, and an unknown or missing type falls back to RADIO, so "checkbox"
        // gives CHECKBOX but "dropdown" gives RADIO.
        return question.choiceQuestion?.let { choiceQuestion ->
            val choiceType = when (choiceQuestion.type?.uppercase()) {
                "RADIO" -> ChoiceType.RADIO
                "CHECKBOX" -> ChoiceType.CHECKBOX
                else -> ChoiceType.RADIO
            }
            // Options without a value are dropped, and a missing options list becomes empty.
            val options = choiceQuestion.options?.mapNotNull { option ->
                option.value?.let { OptionDTO(it) }
            }
            ChoiceQuestionDTO(
                type = choiceType,
                options = options ?: emptyList()
            )
        }
    }

    override fun textQuestion(): TextQuestionDTO? {
        // Only "number", in any case, gives NUMBER; anything else, null included, gives STRING.
        return question.textQuestion?.let { textQuestion ->
            val textFormat = when (textQuestion.textFormat?.lowercase()) {
                "number" -> TextFormat.NUMBER
                else -> TextFormat.STRING
            }
            TextQuestionDTO(textFormat = textFormat)
        }
    }

    override fun scaleQuestion(): ScaleQuestionDTO? {
        // Each missing bound falls back separately, to low 1 and high 5, while the labels stay
        // nullable.
        return question.scaleQuestion?.let { scaleQuestion ->
            ScaleQuestionDTO(
                low = scaleQuestion.low ?: 1,
                high = scaleQuestion.high ?: 5,
                lowLabel = scaleQuestion.lowLabel,
                highLabel = scaleQuestion.highLabel
            )
        }
    }

    override fun goToSections(): List<GoToSectionDTO>? {
        // Entries without a section id or with no values are dropped. If none remain, the result
        // is null rather than an empty list, so "no branching" has one form.
        return question.goToSections?.mapNotNull { goToSection ->
            val sectionId = goToSection.sectionId ?: return@mapNotNull null
            val values = goToSection.values ?: emptyList()
            if (values.isEmpty()) {
                return@mapNotNull null
            }
            GoToSectionDTO(
                values = values,
                sectionId = sectionId
            )
        }?.takeIf { it.isNotEmpty() }
    }
}
