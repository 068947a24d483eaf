/*
 * Holds one conversation message as mutable fields and copies it field by field to and from the
 * CuiMessage protobuf, with the nested interaction and options converted by their own classes. It
 * also derives UI state from the interaction: whether the submit and next buttons are enabled, and
 * whether an answer exists, which stamps answerTime. toJson serializes the item with Gson. The two
 * @Transient flags are declared outside the primary constructor, so equals and hashCode are
 * written by hand to include them.
 */
package ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage

import ai.edward.assistant.api.CuiMessage

import com.google.gson.GsonBuilder

data class ConversationItem(
    var id: Int = 0,
    var msgId: String = "",
    var key: String = "",
    var conversationEntryGuid: String = "",
    var createdTime: Long = 0L,
    var lastUpdateTime: Long = 0L,
    var synchronizedTime: Long = 0L,
    var displayTime: Long = 0L,
    var answerTime: Long = 0L,
    var expireTime: Long = 0L,
    var message: String = "",
    var interaction: InteractionItem = InteractionItem(),
    var options: OptionsItem = OptionsItem()
) {
    @Transient
    var ignoreMetaAction: Boolean = false
    @Transient
    var renderDots: Boolean = false

    /**
     * The two transient flags are not carried into the protobuf.
     */
    fun toProto(): CuiMessage {
        val cuiMessage = CuiMessage.newBuilder()
        cuiMessage.id = id
        cuiMessage.msgId = msgId
        cuiMessage.key = key
        cuiMessage.conversationEntryGuid = conversationEntryGuid
        cuiMessage.createdTime = createdTime
        cuiMessage.lastUpdateTime = lastUpdateTime
        cuiMessage.synchronizedTime = synchronizedTime
        cuiMessage.displayTime = displayTime
        cuiMessage.answerTime = answerTime
        cuiMessage.expireTime = expireTime
        cuiMessage.message = message
        cuiMessage.interaction = interaction.toProto()
        cuiMessage.options = options.toProto()
        return cuiMessage.build()
    }

    /**
     * Starts from the defaults and then overwrites each field, so both transient flags stay false.
     * As a result, ConversationItem(item.toProto()) equals item only when item's flags are both
     * false.
     */
    constructor(
        cuiMessage: CuiMessage,
    ) : this() {
        id = cuiMessage.id
        msgId = cuiMessage.msgId
        key = cuiMessage.key
        conversationEntryGuid = cuiMessage.conversationEntryGuid
        createdTime = cuiMessage.createdTime
        lastUpdateTime = cuiMessage.lastUpdateTime
        synchronizedTime = cuiMessage.synchronizedTime
        displayTime = cuiMessage.displayTime
        answerTime = cuiMessage.answerTime
        expireTime = cuiMessage.expireTime
        message = cuiMessage.message
        interaction = InteractionItem(cuiMessage.interaction)
        options = OptionsItem(cuiMessage.options)
    }

    /**
     * Returns false at the first required, non-password input whose text is empty. Password inputs
     * never block the button, and an item with no inputs returns true.
     */
    fun shouldActiveSubmitButton(): Boolean {
        for (input in interaction.inputs) {
            if (!input.isPassword && input.required) {
                if (input.text.isEmpty()) {
                    return false
                }
            }
        }
        return true
    }

    fun shouldActivateNextButton(): Boolean {
        // A multiSelectMin of zero or less falls back to 1. For example, a minimum of 0 needs one
        // clicked select, and a minimum of 3 needs three.
        val min = if (options.multiSelectMin > 0) {
            options.multiSelectMin
        } else {
            1
        }
        return interaction.numOfClickedSelects >= min
    }

    /**
     * Only ever sets the answer flags and never clears them, so a flag set by an earlier call
     * persists. Each call that finds hasAnswer true overwrites answerTime with the current time.
     */
    fun setHasAnswer(): Boolean {

        val hasButtonAnswer = interaction.buttons.any { it.clicked }
        if (hasButtonAnswer) {
            interaction.hasAnswer = true
            interaction.hasButtonAnswer = true
        }
        val hasSelectAnswer = interaction.selects.any { it.selected }
        if (hasSelectAnswer) {
            interaction.hasAnswer = true
            interaction.hasSelectAnswer = true
        }
        // Inputs only count as the answer when no button or select answer is set
        if (interaction.inputs.isNotEmpty()) {
            // Reads the flags as set by the steps above or by any earlier call.
            if (!interaction.hasButtonAnswer && !interaction.hasSelectAnswer) {
                interaction.hasAnswer = true
                interaction.hasInputAnswer = true
            }
        }
        val hasAnswer = interaction.hasAnswer
        if (hasAnswer) {
            answerTime = System.currentTimeMillis()
        }
        return hasAnswer
    }

    fun toJson(): String {
        val gson = GsonBuilder()
            .disableHtmlEscaping()
            .create()
        val json = gson.toJson(this)
        return json
    }

    // Also compares the transient render flags
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ConversationItem

        if (id != other.id) return false
        if (msgId != other.msgId) return false
        if (key != other.key) return false
        if (conversationEntryGuid != other.conversationEntryGuid) return false
        if (createdTime != other.createdTime) return false
        if (lastUpdateTime != other.lastUpdateTime) return false
        if (synchronizedTime != other.synchronizedTime) return false
        if (displayTime != other.displayTime) return false
        if (answerTime != other.answerTime) return false
        if (expireTime != other.expireTime) return false
        if (message != other.message) return false
        if (interaction != other.interaction) return false
        if (options != other.options) return false
        if (renderDots != other.renderDots) return false
        if (ignoreMetaAction != other.ignoreMetaAction) return false

        return true
    }

    /**
     * Includes the same fields as equals, so equal items hash alike. Changing a field of an item
     * already stored in a hash-based collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + msgId.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + conversationEntryGuid.hashCode()
        result = 31 * result + createdTime.hashCode()
        result = 31 * result + lastUpdateTime.hashCode()
        result = 31 * result + synchronizedTime.hashCode()
        result = 31 * result + displayTime.hashCode()
        result = 31 * result + answerTime.hashCode()
        result = 31 * result + expireTime.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + interaction.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + renderDots.hashCode()
        result = 31 * result + ignoreMetaAction.hashCode()
        return result
    }
}
