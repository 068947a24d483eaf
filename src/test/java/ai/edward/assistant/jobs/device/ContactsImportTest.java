/*
 * Robolectric tests of the app's contact import. Contacts written into a fake contacts provider
 * must land in the app's contacts table, be updated in place on a later import, stay out without
 * READ_CONTACTS, and reach a local server through the sync's contact export. Each test starts the
 * app without the helper and reads only rows keyed by its own device contact ids, since the app's
 * database outlives a test.
 */
package ai.edward.assistant.jobs.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.jobs.shell.FreshInstall;
import ai.edward.assistant.persistence.AssistantDatabase;
import ai.edward.assistant.repositories.utils.ContactImportUtils;
import ai.edward.assistant.syncadapter.SyncAdapter;
import ai.edward.assistant.testsupport.AndroidSystem;

import android.Manifest;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Contacts import: the device's contacts into the app's contacts table, as the sync's import step runs it. */
@RunWith(RobolectricTestRunner.class)
public class ContactsImportTest {

    private Application app;
    private AndroidSystem android;
    private ContactsProvider contacts;

    @Before
    public void setUp() throws Exception {
        FreshInstall.forget();
        app = ApplicationProvider.getApplicationContext();
        // The provider is installed before the app starts, so the contacts authority already
        // resolves to it when the app comes up.
        contacts = ContactsProvider.install();
        android = DeviceApp.start(app, false);
    }

    @After
    public void tearDown() throws Exception {
        DeviceApp.stop(android);
    }

    /**
     * Reads one column of the app's row for the given device contact id, or null when the import
     * made no such row; the column name is pasted into the SQL.
     */
    private String stored(String column, long id) {
        return DeviceApp.query(app, "SELECT " + column + " FROM contacts WHERE contactsEntryId = ?", id);
    }

    @Test
    public void deviceContactsAreImportedAndUpdated() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        long now = System.currentTimeMillis();
        long anna = contacts.add("Anna Nowak", "+48601234540", "anna@example.com", now - 2000);
        long jan = contacts.add("Jan Kowalski", "+48601234541", "jan@example.com", now - 1000);

        assertTrue(ContactImportUtils.INSTANCE.importContactsFromDevice(app));
        assertEquals("Anna Nowak", stored("display_name", anna));
        assertEquals("+48601234540", stored("number", anna));
        assertEquals("anna@example.com", stored("email", anna));
        // The stored account types join the raw contact's account name and type with a colon, as
        // ContactsProvider.add writes them.
        assertEquals("me@example.com:com.google", stored("contact_account_types", anna));
        assertEquals("Jan Kowalski", stored("display_name", jan));

        // The rename also moves the last-updated time to now, which is later than both contacts'
        // original times.
        contacts.rename(anna, "Anna Nowak-Lis", now);
        assertTrue(ContactImportUtils.INSTANCE.importContactsFromDevice(app));
        assertEquals("Anna Nowak-Lis", stored("display_name", anna));
        // Exactly one row shows that the second import updated the existing row rather than adding
        // a copy.
        assertEquals(1, DeviceApp.count(app, "SELECT * FROM contacts WHERE contactsEntryId = ?", anna));
    }

    @Test
    public void withoutThePermissionNothingIsImported() {
        long piotr = contacts.add("Piotr Zielinski", "+48601234542", "piotr@example.com", System.currentTimeMillis());

        // This test grants no permission, so the import reports false and writes nothing.
        assertFalse(ContactImportUtils.INSTANCE.importContactsFromDevice(app));
        assertEquals(0, DeviceApp.count(app, "SELECT * FROM contacts WHERE contactsEntryId = ?", piotr));
    }

    @Test
    public void contactsImportedTogetherAllGoToTheServerPageByPage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        long now = System.currentTimeMillis();
        String[] names = {"Ewa Lis", "Adam Wolski", "Olga Nowicka"};
        for (int i = 0; i < names.length; i++) {
            contacts.add(names[i], "+4860123455" + i, "contact" + i + "@example.com", now - 1000);
        }
        assertTrue(ContactImportUtils.INSTANCE.importContactsFromDevice(app));
        // one import run: the three are stamped with the same time
        AssistantDatabase.Companion.getDatabase(app).getOpenHelper().getWritableDatabase()
                .execSQL("UPDATE contacts SET update_time = ?", new Object[] {now});

        // The export sends at most two items per request, so the three contacts need two pages,
        // and each name must appear in some request body.
        DeviceApp.exportReachesTheServer(app, "/api/contactImport/", SyncAdapter.EXPORT_CONTACTS_PREF_KEY, names);
    }
}
