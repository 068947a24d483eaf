/*
 * Wraps the CuiMessage.Interaction protobuf in a mutable Kotlin model holding answer flags and
 * arrays of button, input and select items. The secondary constructor copies a proto into the
 * model and toProto builds a proto back, keeping item order. The render and string methods return
 * an empty string unless hasAnswer is set. Otherwise they join answer texts: with "<br/>" for
 * display and with spaces for answerToString. equals and hashCode replace the data class defaults
 * so the item arrays are compared by content.
 */
package ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage

import ai.edward.assistant.api.CuiMessage

data class InteractionItem(
    var hasAnswer: Boolean = false,
    var hasButtonAnswer: Boolean = false,
    var hasSelectAnswer: Boolean = false,
    var hasInputAnswer: Boolean = false,

    var buttons: Array<ButtonItem> = emptyArray(),
    var inputs: Array<InputItem> = emptyArray(),
    var selects: Array<SelectItem> = emptyArray()
) {

    /**
     * Each array is sized from the proto's repeated-field count and filled by index, so item order
     * matches the proto.
     */
    constructor(interaction: CuiMessage.Interaction): this() {
        this.hasAnswer = interaction.hasAnswer
        this.hasButtonAnswer = interaction.hasButtonAnswer
        this.hasSelectAnswer = interaction.hasSelectAnswer
        this.hasInputAnswer = interaction.hasInputAnswer

        this.buttons = Array(interaction.buttonsCount) { ButtonItem(interaction.getButtons(it)) }
        this.inputs = Array(interaction.inputsCount) { InputItem(interaction.getInputs(it)) }
        this.selects = Array(interaction.selectsCount) { SelectItem(interaction.getSelects(it)) }
    }

    /**
     * Checks only the item arrays; the has*Answer flags play no part.
     */
    fun hasAnyInteractions(): Boolean {
        return this.buttons.isNotEmpty() || this.inputs.isNotEmpty() || this.selects.isNotEmpty()
    }

    val numOfClickedSelects: Int
        get() {
            return this.selects.count { it.selected }
        }

    /**
     * Joins the texts of selected selects in array order. For example, selects A (selected), B
     * (not) and C (selected) give "A<br/>C".
     */
    fun getSelectAnswerToRender(): String {
        if (!hasAnswer) return ""
        return StringBuilder().apply {
            this@InteractionItem.selects.filter { select ->
                select.selected
            }.forEach {
                // The separator depends on the builder's current length, not the item's position,
                // so an empty first text means no "<br/>" is added before the next one.
                if (isNotEmpty()) {
                    append("<br/>")
                }
                append(it.text)
            }
        }.toString()
    }

    /**
     * Covers every input, filled or not. Password inputs show eight asterisks in place of their
     * text. A non-empty hint is shown in bold as a label before the value.
     */
    fun getInputsAnswerToRender(): String {
        if (!hasAnswer) return ""
        return StringBuilder().apply {
            this@InteractionItem.inputs.forEach {
                if (isNotEmpty()) {
                    append("<br/>")
                }
                if (it.hint.isEmpty()) {
                    append(if (it.isPassword) "********" else it.text)
                } else {
                    if (it.isPassword) {
                        append("<b>" + it.hint + "</b>: ********")
                    } else {
                        append("<b>" + it.hint + "</b>: " + it.text)
                    }
                }
            }
        }.toString()
    }

    /**
     * Rebuilds the proto from the current field values, adding each item's own proto in array
     * order.
     */
    fun toProto(): CuiMessage.Interaction {
        return CuiMessage.Interaction.newBuilder().apply {
            this.hasAnswer = this@InteractionItem.hasAnswer
            this.hasButtonAnswer = this@InteractionItem.hasButtonAnswer
            this.hasSelectAnswer = this@InteractionItem.hasSelectAnswer
            this.hasInputAnswer = this@InteractionItem.hasInputAnswer

            this@InteractionItem.buttons.forEach {
                this.addButtons(it.toProto())
            }
            this@InteractionItem.inputs.forEach {
                this.addInputs(it.toProto())
            }
            this@InteractionItem.selects.forEach {
                this.addSelects(it.toProto())
            }
        }.build()
    }

    /**
     * Appends clicked button texts, then selected select texts, then every input's text, all
     * separated by single spaces. Input text is added as is, with no hint or masking.
     */
    fun answerToString(): String {
        if (!hasAnswer) return ""
        return StringBuilder().apply {
            this@InteractionItem.buttons.filter { button ->
                button.clicked
            }.forEach {
                if (isNotEmpty()) {
                    append(" ")
                }
                append(it.text)
            }

            this@InteractionItem.selects.filter { select ->
                select.selected
            }.forEach {
                if (isNotEmpty()) {
                    append(" ")
                }
                append(it.text)
            }

            this@InteractionItem.inputs.forEach {
                if (isNotEmpty()) {
                    append(" ")
                }
                append(it.text)
            }
        }.toString()
    }

    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InteractionItem

        if (hasAnswer != other.hasAnswer) return false
        if (hasButtonAnswer != other.hasButtonAnswer) return false
        if (hasSelectAnswer != other.hasSelectAnswer) return false
        if (hasInputAnswer != other.hasInputAnswer) return false
        if (!buttons.contentEquals(other.buttons)) return false
        if (!inputs.contentEquals(other.inputs)) return false
        if (!selects.contentEquals(other.selects)) return false

        return true
    }

    /**
     * Uses content hash codes for the arrays so that items equal under equals also hash alike.
     */
    override fun hashCode(): Int {
        var result = hasAnswer.hashCode()
        result = 31 * result + hasButtonAnswer.hashCode()
        result = 31 * result + hasSelectAnswer.hashCode()
        result = 31 * result + hasInputAnswer.hashCode()
        result = 31 * result + buttons.contentHashCode()
        result = 31 * result + inputs.contentHashCode()
        result = 31 * result + selects.contentHashCode()
        return result
    }
}
