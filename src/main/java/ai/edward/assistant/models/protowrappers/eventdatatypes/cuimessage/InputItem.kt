/*
 * Holds one form input of a conversational UI message as a mutable model, and converts it to and
 * from the CuiMessage.Interaction.Input proto. The secondary constructor turns the proto's type
 * enum into one of five boolean flags, and toProto maps those flags back to the enum. userText and
 * userUpdatedText record when the user last edited the text, in epoch milliseconds. Autocomplete
 * state is marked transient and never reaches the proto, yet equals and hashCode still compare it.
 */
package ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage

import ai.edward.assistant.api.CuiMessage
import ai.edward.assistant.ui.autocomplete.AutoCompleteParams

data class InputItem(
    var hint: String = "",
    var text: String = "",
    var textUpdateTime: Long = 0L,
    var isPassword: Boolean = false,
    var isEmail: Boolean = false,
    var isName: Boolean = false,
    var isPhone: Boolean = false,
    var isNumber: Boolean = false,
    var required: Boolean = false,
    var action: String = "",
    var actionPayload: String = "",
) {
  @Transient
  var autoCompleteActive: Boolean = false

  @Transient
  var autoCompleteParams: AutoCompleteParams? = null

  /**
   * Sets at most one flag; a type outside the five listed leaves all five flags false.
   */
  constructor(input: CuiMessage.Interaction.Input) : this() {
    this.hint = input.hint
    this.text = input.text
    textUpdateTime = input.textUpdateTime
    if (input.type == CuiMessage.Interaction.Input.Type.PASSWORD) {
      isPassword = true
    } else if (input.type == CuiMessage.Interaction.Input.Type.EMAIL) {
      isEmail = true
    } else if (input.type == CuiMessage.Interaction.Input.Type.NAME) {
      isName = true
    } else if (input.type == CuiMessage.Interaction.Input.Type.PHONE) {
      isPhone = true
    } else if (input.type == CuiMessage.Interaction.Input.Type.NUMBER) {
      isNumber = true
    }
    required = input.required
    action = input.action
    actionPayload = input.actionPayload
  }

  fun toProto(): CuiMessage.Interaction.Input {
    // The first true flag wins, in the order shown. For example, if both isEmail and isPhone are
    // true, EMAIL is sent and the phone flag is lost.
    val type: CuiMessage.Interaction.Input.Type? = when {
      isPassword -> CuiMessage.Interaction.Input.Type.PASSWORD
      isEmail -> CuiMessage.Interaction.Input.Type.EMAIL
      isName -> CuiMessage.Interaction.Input.Type.NAME
      isPhone -> CuiMessage.Interaction.Input.Type.PHONE
      isNumber -> CuiMessage.Interaction.Input.Type.NUMBER
      else -> null
    }
    return CuiMessage.Interaction.Input.newBuilder().apply {
      hint = this@InputItem.hint
      text = this@InputItem.text
      textUpdateTime = this@InputItem.textUpdateTime
      // A null type means no flag was set, so the builder keeps its default type.
      if (type != null) {
        this.type = type
      }
      required = this@InputItem.required
      action = this@InputItem.action
      actionPayload = this@InputItem.actionPayload
    }.build()
  }

  /**
   * Call this after any change to text, so textUpdateTime records the edit.
   */
  fun userUpdatedText() {
    textUpdateTime = System.currentTimeMillis()
  }

  fun userText(userText: String) {
    text = userText
    userUpdatedText()
  }

  /**
   * Returns only the hint, so a list or log shows the hint and not the entered text.
   */
  override fun toString(): String {
    return hint
  }

  // Equality also covers the transient autocomplete state.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as InputItem

    if (hint != other.hint) return false
    if (text != other.text) return false
    if (textUpdateTime != other.textUpdateTime) return false
    if (isPassword != other.isPassword) return false
    if (isEmail != other.isEmail) return false
    if (isName != other.isName) return false
    if (isPhone != other.isPhone) return false
    if (isNumber != other.isNumber) return false
    if (required != other.required) return false
    if (action != other.action) return false
    if (actionPayload != other.actionPayload) return false
    if (autoCompleteActive != other.autoCompleteActive) return false
    if (autoCompleteParams != other.autoCompleteParams) return false

    return true
  }

  /**
   * Hashes the same fields that equals compares, including the autocomplete state; a null
   * autoCompleteParams adds 0. Every field is mutable, so editing an item changes its hash, and an
   * item held in a hash-based collection should not be edited while it is there.
   */
  override fun hashCode(): Int {
    var result = hint.hashCode()
    result = 31 * result + text.hashCode()
    result = 31 * result + textUpdateTime.hashCode()
    result = 31 * result + isPassword.hashCode()
    result = 31 * result + isEmail.hashCode()
    result = 31 * result + isName.hashCode()
    result = 31 * result + isPhone.hashCode()
    result = 31 * result + isNumber.hashCode()
    result = 31 * result + required.hashCode()
    result = 31 * result + action.hashCode()
    result = 31 * result + actionPayload.hashCode()
    result = 31 * result + autoCompleteActive.hashCode()
    result = 31 * result + (autoCompleteParams?.hashCode() ?: 0)
    return result
  }
}
