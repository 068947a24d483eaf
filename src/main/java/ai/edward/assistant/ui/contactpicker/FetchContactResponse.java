/*
 * Callback that receives the contact list built by FetchContactPerformer.
 */
package ai.edward.assistant.ui.contactpicker;

import java.util.ArrayList;

public interface FetchContactResponse {
    void getContacts(ArrayList<ContactContainer> mContactList);
}
