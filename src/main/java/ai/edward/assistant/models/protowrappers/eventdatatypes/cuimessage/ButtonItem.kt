/*
 * Models one interactive button of a conversational UI message as a mutable object that mirrors
 * the protobuf CuiMessage.Interaction.Button. Data enters through the proto-based constructor,
 * which copies each of the thirteen proto fields, and leaves through toProto, which rebuilds a
 * fresh proto from those same fields. The @Transient properties in the class body hold render and
 * behaviour state that neither conversion touches. userClick changes the click state in place, so
 * later toProto calls carry the click.
 */
package ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage

import ai.edward.assistant.api.CuiMessage

data class ButtonItem(
    var text:String = "",
    var icon:  String = "",
    var action: String = "",
    var actionPayload: String = "",
    var clicked: Boolean = false,
    var clickedTime: Long = 0L,
    var alternativeText:  String = "",
    var clickedBySystem: Boolean = false,
    var autoClickTimeSec: String = "",
    var clickedByVoice: Boolean = false,
    var clickedByVoiceText: String = "",
    var answeredText: String = "",
    var iconLocation: String = ICON_LOCATION_LEFT
    ){

    /**
     * Sets only the label. Every other field keeps its default, for example iconLocation "left",
     * clicked false and clickedTime 0.
     */
    constructor(text:String): this(){
        this.text = text
    }
    /**
     * Copies the same thirteen fields that toProto writes. The body properties below stay at their
     * defaults, so a proto round trip resets iconToRender, textToRender and the flags.
     */
    constructor(button: CuiMessage.Interaction.Button):this(){
        this.icon = button.icon
        this.text = button.text
        this.action = button.action
        this.actionPayload = button.actionPayload
        this.clicked = button.clicked
        this.clickedTime = button.clickedTime
        this.alternativeText = button.alternativeText
        this.clickedBySystem = button.clickedBySystem
        this.autoClickTimeSec = button.autoClickTimeSec
        this.clickedByVoice = button.clickedByVoice
        this.clickedByVoiceText = button.clickedByVoiceText
        this.answeredText = button.answeredText
        this.iconLocation = button.iconLocation
    }


    /**
     * These properties sit outside the primary constructor, so the data class's copy() resets them
     * to their defaults and its generated toString omits them. The hand-written equals and
     * hashCode below do include them.
     */
    @Transient
    var clickOnTTSFinish:Boolean= false
    @Transient
    var ignoreAction:Boolean = false
    @Transient
    var isNextButton : Boolean = false
    @Transient
    var iconToRender : String = ""
    @Transient
    var textToRender: String = ""
    
    /**
     * Builds a new proto on each call from the current field values. The transient render state is
     * never sent.
     */
    fun toProto(): CuiMessage.Interaction.Button {
        val builder = CuiMessage.Interaction.Button.newBuilder()
        builder.text = this.text
        builder.icon = this.icon
        builder.action = this.action
        builder.actionPayload = this.actionPayload
        builder.clicked = this.clicked
        builder.clickedTime = this.clickedTime
        builder.alternativeText = this.alternativeText
        builder.clickedBySystem = this.clickedBySystem
        builder.autoClickTimeSec = this.autoClickTimeSec
        builder.clickedByVoice = this.clickedByVoice
        builder.clickedByVoiceText = this.clickedByVoiceText
        builder.answeredText = this.answeredText
        builder.iconLocation = this.iconLocation
        return builder.build()
    }

    /**
     * Records a user click as the current wall-clock time in milliseconds. It leaves
     * clickedBySystem and clickedByVoice unchanged, so callers set those separately.
     */
    fun userClick() {
        this.clicked = true
        this.clickedTime = System.currentTimeMillis()
    }

    // Equality also covers the transient render state, not only the constructor properties
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes rejects null and also any subclass instance.
        if (javaClass != other?.javaClass) return false

        other as ButtonItem

        if (text != other.text) return false
        if (icon != other.icon) return false
        if (action != other.action) return false
        if (actionPayload != other.actionPayload) return false
        if (clicked != other.clicked) return false
        if (clickedTime != other.clickedTime) return false
        if (alternativeText != other.alternativeText) return false
        if (clickedBySystem != other.clickedBySystem) return false
        if (autoClickTimeSec != other.autoClickTimeSec) return false
        if (clickedByVoice != other.clickedByVoice) return false
        if (clickedByVoiceText != other.clickedByVoiceText) return false
        if (answeredText != other.answeredText) return false
        if (iconLocation != other.iconLocation) return false
        if (iconToRender != other.iconToRender) return false
        if (ignoreAction != other.ignoreAction) return false
        if (textToRender != other.textToRender) return false
        if (isNextButton != other.isNextButton) return false
        return clickOnTTSFinish == other.clickOnTTSFinish
    }

    /**
     * Hashes the same eighteen fields that equals compares, so equal buttons hash alike. Because
     * every field is a var, changing a button while it sits in a hash-based set or map key changes
     * its hash.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + actionPayload.hashCode()
        result = 31 * result + clicked.hashCode()
        result = 31 * result + clickedTime.hashCode()
        result = 31 * result + alternativeText.hashCode()
        result = 31 * result + clickedBySystem.hashCode()
        result = 31 * result + autoClickTimeSec.hashCode()
        result = 31 * result + clickedByVoice.hashCode()
        result = 31 * result + clickedByVoiceText.hashCode()
        result = 31 * result + answeredText.hashCode()
        result = 31 * result + iconLocation.hashCode()
        result = 31 * result + iconToRender.hashCode()
        result = 31 * result + ignoreAction.hashCode()
        result = 31 * result + textToRender.hashCode()
        result = 31 * result + isNextButton.hashCode()
        result = 31 * result + clickOnTTSFinish.hashCode()
        return result
    }

    companion object{
        /**
         * Default for iconLocation. These are plain strings that are copied to and from the proto
         * unchanged, with no validation.
         */
        const val ICON_LOCATION_LEFT: String = "left"
        const val ICON_LOCATION_RIGHT: String = "right"

    }

}
