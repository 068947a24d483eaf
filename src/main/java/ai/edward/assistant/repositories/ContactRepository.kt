/*
 * Wraps ContactDao for contacts. The update-time paging and count reads block the calling thread
 * with runBlocking, while the lookup by id and the insert, delete and update calls are suspend
 * functions passed straight to the DAO.
 */
package ai.edward.assistant.repositories

import ai.edward.assistant.models.room.Contact
import ai.edward.assistant.persistence.dao.ContactDao
import kotlinx.coroutines.runBlocking

class ContactRepository(
    private val contactDao: ContactDao
) {
    companion object {
        const val TAG = "ContactRepository"
    }

    fun getContactByUpdateTime(updateTime: Long, limit: Int): List<Contact> = runBlocking {
        contactDao.getContactByUpdateTime(updateTime, limit)
    }

    fun countContactsByUpdateTime(updateTime: Long): Long = runBlocking {
        contactDao.countEntriesByUpdateTime(updateTime)
    }

    /**
     * Returns null when the DAO yields no contact for the id.
     */
    suspend fun getContactById(contactsEntryId: Long): Contact? = contactDao.getContactById(contactsEntryId)

    suspend fun insert(vararg contact: Contact): LongArray = contactDao.insertContacts(*contact)

    suspend fun delete(vararg contact: Contact): Int = contactDao.deleteContacts(*contact)

    suspend fun update(vararg contact: Contact): Int = contactDao.updateContacts(*contact)
}
