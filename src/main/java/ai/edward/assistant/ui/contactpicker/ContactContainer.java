/*
 * Holds one contact-picker entry: its identity, icon, name, organization, email and an ordered set
 * of phone details. The details live in a LinkedHashMap whose keys are the insertion positions as
 * strings "0", "1" and so on. That lets getContactDetailsList return the details in the order they
 * were added, and lets addContactDetailsContainer continue the key sequence.
 */
package ai.edward.assistant.ui.contactpicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ContactContainer {

    private String rawContactId;
    private String iconId;
    private String iconInitials;
    private String contactName;
    private String organizationName;
    private String email;
    /**
     * Insertion-ordered, and each key is the decimal position of its entry;
     * addContactDetailsContainer relies on this to pick the next key.
     */
    private LinkedHashMap<String, ContactDetails> contactDetails;

    public ContactContainer(String mRawContactId, String mIconId, String mIconInitials, String mContactName,
                            String organizationName, ArrayList<ContactDetails> contactDetails, String email) {

        this.rawContactId = mRawContactId;
        this.iconId = mIconId;
        this.iconInitials = mIconInitials;
        this.contactName = mContactName;
        this.organizationName = organizationName;
        this.email = email;
        this.contactDetails = new LinkedHashMap<>();
        // Each list element is stored as a new ContactDetails built from it and keyed by its
        // index, so a list of two gives keys "0" and "1". A null list throws here.
        for (int i = 0; i < contactDetails.size(); i++) {
            ContactDetails newDetails = new ContactDetails(contactDetails.get(i));
            this.contactDetails.put(String.valueOf(i), newDetails);
        }
    }

    public String getRawContactId() {
        return rawContactId;
    }

    public void setRawContactId(String rawContactId) {
        this.rawContactId = rawContactId;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String mIconId) {
        this.iconId = mIconId;
    }

    public String getIconInitials() {
        return iconInitials;
    }

    public void setIconInitials(String mIconInitials) {
        this.iconInitials = mIconInitials;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String mContactName) {
        this.contactName = mContactName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    /**
     * The given map replaces the current one as it is. Later additions use size() as the key, so
     * if this map's keys are not "0" to "n-1", an addition can land on an existing key and replace
     * that entry.
     */
    public void setContactDetails(LinkedHashMap<String, ContactDetails> mContactDetails) {
        this.contactDetails = mContactDetails;
    }

    /**
     * Returns the live map, so changes made through it alter this container.
     */
    public HashMap<String, ContactDetails> getContactDetails() {
        return contactDetails;
    }

    /**
     * Copies the values into a new list in insertion order; an empty map gives an empty list.
     */
    public ArrayList<ContactDetails> getContactDetailsList() {
        ArrayList<ContactDetails> list = new ArrayList();
        Iterator it = this.contactDetails.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            ContactDetails details = (ContactDetails) pair.getValue();
            list.add(details);
        }
        return list;
    }

    /**
     * The next key is the current size: with entries "0" and "1", the new detail gets "2".
     */
    public void addContactDetailsContainer(ContactDetails newContactDetails) {
        this.contactDetails.put(String.valueOf(this.contactDetails.size()), newContactDetails);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
