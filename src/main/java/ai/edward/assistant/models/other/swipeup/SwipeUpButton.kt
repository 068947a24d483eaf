package ai.edward.assistant.models.other.swipeup

/**
 * One of up to four buttons of the swipe-up sheet. A button has a text or an icon (a drawable
 * name); action and actionPayload say what a click does.
 */
data class SwipeUpButton(
    val text: String? = null,
    val action: String? = null,
    val actionPayload: String? = null,
    val icon: String? = null
) {
    /**
     * Set once the user clicked the button. Not part of equality and not stored in the JSON.
     */
    @Transient
    var clicked: Boolean = false
        private set

    fun userClick() {
        clicked = true
    }
}
