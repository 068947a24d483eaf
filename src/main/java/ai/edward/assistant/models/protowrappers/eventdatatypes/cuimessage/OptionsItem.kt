package ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage

import ai.edward.assistant.api.CuiMessage

/**
 * The initialized properties we defined  are mapped to
 * {@code
 * CuiMessage.Options.Builder.clearBefore
 * CuiMessage.Options.Builder.clearAfter
 * CuiMessage.Options.Builder.hideWindowAfter
 * CuiMessage.Options.Builder.notification
 * CuiMessage.Options.Builder.notificationDown
 * CuiMessage.Options.Builder.meta
 * CuiMessage.Options.Builder.msgType
 * CuiMessage.Options.Builder.multiSelectMin
 * CuiMessage.Options.Builder.scenarioName
 * CuiMessage.Options.Builder.scenarioId
 * CuiMessage.Options.Builder.groupingKey
 * CuiMessage.Options.Builder.playSound
 * CuiMessage.Options.Builder.comesFromStatusBar
 * CuiMessage.Options.Builder.statusBarText
 * CuiMessage.Options.Builder.showWhenLocked
 * CuiMessage.Options.Builder.imageUrl
 * CuiMessage.Options.Builder.autoHideNotificationSec
 * CuiMessage.Options.Builder.fromPull
 * CuiMessage.Options.Builder.endOfScenario
 * CuiMessage.Options.Builder.threadId
 * CuiMessage.Options.Builder.notificationSoundName
 * CuiMessage.Options.Builder.notificationGroup
 * CuiMessage.Options.Builder.dotsMessage
 * }
 * by calling the toProto() method
 * */

data class OptionsItem(
    /**
     * clear before display
     */
    var clearBefore: Boolean = false,
    /**
     * clear after display
     */
    var clearAfter: Boolean = false,
    /**
     * hide right after display
     */
    var hideWindowAfter: Boolean = false,
    var notification: Boolean = false,
    var notificationDown: Boolean = false,
    var meta: String = "",
    /**
     * message type
     */
    var msgType: String = "",
    /**
     * minimum number of entries the user has to select
     */
    var multiSelectMin: Int = 0,
    /**
     * scenario name
     */
    var scenarioName: String = "",
    var scenarioId: Long = 0L,

    /**
     * the key used to group similar items in one notification
     */
    var groupingKey: String = "",

    /** notification plays a sound if true
     */
    var playSound: Boolean = false,

    /** notification comesFromStatusBar if true
     */
    var comesFromStatusBar: Boolean = false,

    /** text shown in the status bar
     */
    var statusBarText: String = "",


    /** showWhenLocked if true
     */
    var showWhenLocked: Boolean = false,
    /**
     * image URL
     */
    var imageUrl: String = "",
    /**
     * autoclose notifications
     */
    var autoHideNotificationSec: String = "",
    var fromPull: Boolean = false,
    var endOfScenario: Boolean = false,
    var threadId: String = "",
    /**
     * notificationSoundName to request
     */
    var notificationSoundName: String = "",

    /**
     * notification group
     */
    var notificationGroup: String = "",
    var dotsMessage: Boolean = false

) {
    /**
     * Builds an item from a received proto by first taking every default and then overwriting all
     * 23 fields, so no default survives. Every field here must also be copied in toProto(), or it
     * is lost on a round trip. With both lists complete, OptionsItem(item.toProto()) equals item
     * under data-class equality.
     */
    constructor(options: CuiMessage.Options) : this() {
        this.clearBefore = options.clearBefore
        this.clearAfter = options.clearAfter
        this.hideWindowAfter = options.hideWindowAfter
        this.notification = options.notification
        this.notificationDown = options.notificationDown
        this.meta = options.meta
        this.msgType = options.msgType
        this.multiSelectMin = options.multiSelectMin
        this.scenarioName = options.scenarioName
        this.scenarioId = options.scenarioId
        this.groupingKey = options.groupingKey
        this.playSound = options.playSound
        this.comesFromStatusBar = options.comesFromStatusBar
        this.statusBarText = options.statusBarText
        this.showWhenLocked = options.showWhenLocked
        this.imageUrl = options.imageUrl
        // Copied as the raw string with no parsing, so a value that is not a number passes through
        // unchanged.
        this.autoHideNotificationSec = options.autoHideNotificationSec
        this.fromPull = options.fromPull
        this.endOfScenario = options.endOfScenario
        this.threadId = options.threadId
        this.notificationSoundName = options.notificationSoundName
        this.notificationGroup = options.notificationGroup
        this.dotsMessage = options.dotsMessage
    }

    /**
     * Creates a new message on every call from the current values of the mutable properties. Later
     * changes to this item do not reach a message that was already built, because built protobuf
     * messages are immutable. Any new property must be set here as well as in the proto
     * constructor.
     */
    fun toProto(): CuiMessage.Options{
        val builder = CuiMessage.Options.newBuilder()
        builder.clearBefore = this.clearBefore
        builder.clearAfter = this.clearAfter
        builder.hideWindowAfter = this.hideWindowAfter
        builder.notification = this.notification
        builder.notificationDown = this.notificationDown
        builder.meta = this.meta
        builder.msgType = this.msgType
        builder.multiSelectMin = this.multiSelectMin
        builder.scenarioName = this.scenarioName
        builder.scenarioId = this.scenarioId
        builder.groupingKey = this.groupingKey
        builder.playSound = this.playSound
        builder.comesFromStatusBar = this.comesFromStatusBar
        builder.statusBarText = this.statusBarText
        builder.showWhenLocked = this.showWhenLocked
        builder.imageUrl = this.imageUrl
        builder.autoHideNotificationSec = this.autoHideNotificationSec
        builder.fromPull = this.fromPull
        builder.endOfScenario = this.endOfScenario
        builder.threadId = this.threadId
        builder.notificationSoundName = this.notificationSoundName
        builder.notificationGroup = this.notificationGroup
        builder.dotsMessage = this.dotsMessage
        // Property types are non-nullable, so the builder setters never receive null. An item left
        // at its defaults produces a message whose fields all hold false, an empty string or 0.
        return builder.build()
    }
}
