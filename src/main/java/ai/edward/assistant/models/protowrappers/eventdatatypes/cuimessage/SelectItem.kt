/*
 * Wraps the protobuf Select interaction in a mutable Kotlin object. The Select constructor and
 * toProto convert in each direction, field by field. userSelect and userDeselect change the
 * selection state and its timestamp together between those conversions.
 */
package ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage

import ai.edward.assistant.api.CuiMessage.Interaction.Select

data class SelectItem(
    var text: String = "",
    var icon: String = "",
    var action: String = "",
    var actionPayload: String = "",

    var selected: Boolean = false,
    var selectedTime: Long = 0,

    var clickedByVoice: Boolean = false,
    var clickedByVoiceText: String = "",
) {
    /**
     * Builds an item from its display fields only; the selection and voice fields start as not
     * selected, time 0 and no voice text.
     */
    constructor(text: String, icon: String = "", action: String = "", actionPayload: String = "")
            : this(text, icon, action, actionPayload, false, 0, false, "")

    /**
     * Copies all eight fields from the proto, so proto, item, proto round-trips without loss.
     */
    constructor(select: Select) : this() {
        this.icon = select.icon
        this.text = select.text
        this.action = select.action
        this.actionPayload = select.actionPayload
        this.selected = select.selected
        this.selectedTime = select.selectedTime
        this.clickedByVoice = select.clickedByVoice
        this.clickedByVoiceText = select.clickedByVoiceText
    }

    /**
     * Builds a new Select on every call, so later changes to this item do not reach protos already
     * returned.
     */
    fun toProto() : Select {
        val builder = Select.newBuilder()
        builder.text = this.text
        builder.icon = this.icon
        builder.action = this.action
        builder.actionPayload = this.actionPayload

        builder.selected = this.selected
        builder.selectedTime = this.selectedTime

        builder.clickedByVoice = this.clickedByVoice
        builder.clickedByVoiceText = this.clickedByVoiceText

        return builder.build()
    }

    fun userSelect() {
        selected = true
        // Stores wall-clock epoch milliseconds at the moment of selection.
        selectedTime = System.currentTimeMillis()
    }

    fun userDeselect() {
        selected = false
        // Resets the time to 0 together with the flag, so 0 always pairs with not selected after a
        // deselect.
        selectedTime = 0
    }

    /**
     * Returns only the label, not the default data-class dump of every field.
     */
    override fun toString(): String {
        return text
    }
}
