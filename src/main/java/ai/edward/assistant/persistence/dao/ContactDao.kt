package ai.edward.assistant.persistence.dao

import ai.edward.assistant.models.room.Contact
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface ContactDao {

	@Insert
	suspend fun insertContacts(vararg contacts: Contact): LongArray

	@Update
	suspend fun updateContacts(vararg contacts: Contact): Int

	@Delete
	suspend fun deleteContacts(vararg contacts: Contact): Int

	/**
	 * Returns null when no contact has this contactsEntryId.
	 */
	@Query("SELECT * FROM contact WHERE contactsEntryId=:contactsEntryId LIMIT 1")
	suspend fun getContactById(contactsEntryId: Long): Contact?

	@Query("SELECT * FROM contact WHERE contactsUpdatedTime > :updateTime ORDER BY contactsUpdatedTime LIMIT :limit")
	suspend fun getContactByUpdateTime(updateTime: Long, limit: Int): List<Contact>

	/**
	 * Uses the same strict filter as getContactByUpdateTime, which pages in ascending
	 * contactsUpdatedTime; ContactDao_Impl extends a page to the end of a run of equal times.
	 */
	@Query("SELECT COUNT (*) FROM contact WHERE contactsUpdatedTime > :updateTime")
	suspend fun countEntriesByUpdateTime(updateTime: Long): Long

}
