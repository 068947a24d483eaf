/*
 * Holds one phone number, its normalized form and a numeric type, with a copy constructor.
 */
package ai.edward.assistant.ui.contactpicker

class ContactDetails(var contactNumber: String, var normalizedNumber: String, var numberType: Int) {
    constructor(contactDetails: ContactDetails): this(contactDetails.contactNumber, contactDetails.normalizedNumber, contactDetails.numberType) {}
}
