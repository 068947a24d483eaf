/*
 * Keeps scenario context key-value pairs in two in-memory caches next to a database table, so
 * reads need no query: a flat map from full key to value, and a nested tree built from dotted key
 * paths. Saves and deletes update both caches first and then the database, either in this object's
 * IO coroutine scope or on the calling thread. Database writes from insertToDb run under a mutex
 * as update-by-key with an insert fallback. loadDbRowsToCache fills the caches from every row and
 * sets a flag; before that, getValue falls back to the database and getDataFromPath returns
 * nothing. Cleanup methods remove old instance params, expired timeInterval values and old
 * finished-scenario times.
 */
package ai.edward.assistant.scenariocontext

import ai.edward.assistant.models.room.ScenarioContextEntry
import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.ScenarioContextRepository
import ai.edward.assistant.scenarios.ScenarioUtils
import ai.edward.assistant.utils.Utils.deleteFromLinkedTreeMap
import ai.edward.assistant.utils.Utils.getElementFromLinkedTreeMap
import ai.edward.assistant.utils.Utils.insertValueToLinkedTreeMap
import ai.edward.assistant.utils.Utils.isSettingEnabled
import ai.edward.assistant.utils.Utils.remapDataFromLinkedTreeMap
import ai.edward.assistant.utils.Utils.safeParseLong
import ai.edward.assistant.utils.Utils.sendErrorReport
import ai.edward.assistant.utils.UtilsKt.runSuspend
import android.content.Context
import androidx.preference.PreferenceManager
import com.elvishew.xlog.XLog
import com.google.gson.internal.LinkedTreeMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Collections
import kotlin.coroutines.CoroutineContext

/**
 * Keeps an in-memory cache of values saved to ScenarioContext, backed by the
 * ScenarioContext database, so values can be read synchronously (they may be stale).
 */
object ScenarioContextUtils : CoroutineScope {
    /**
     * Grace period in milliseconds that clearTimeIntervalValues adds to an interval's start plus
     * offset before the interval's keys are deleted.
     */
    private const val TIME_INTERVAL_SAFE_DELETE_THRESHOLD: Long = 86400000
    /**
     * Subtracted from the current time to get the maxTimestamp cutoff for "i_" keys in
     * clearOldInstanceParams.
     */
    private const val INSTANCE_PARAMS_SAFE_DELETE_THRESHOLD: Long = 2592000000 // 30 days
    /**
     * Values in ScenarioUtils.finishedScenarios below now minus this threshold are dropped by
     * clearFinishedScenariosId.
     */
    private const val FINISHED_SCENARIOS_DELETE_THRESHOLD: Long = 2592000000 // 30 days
    private val job = Job()
    /**
     * Work passed to runSuspend with this scope as its first argument is tied to this Job and the
     * IO dispatcher.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.IO

    /**
     * Flat cache from full key to raw value. synchronizedMap makes single get and put calls
     * atomic, but iterating it needs an explicit synchronized block on the map, as in
     * deleteAllStartingWithKeyFromCache.
     */
    private val scenarioContextSQLCache: MutableMap<String, String> =
        Collections.synchronizedMap(HashMap())
    /**
     * Nested view of the same data, where each dotted key segment is a level. Code in this object
     * locks on it before use, but getCacheMap hands out the same instance with no lock.
     */
    private val scenarioContextMap: LinkedTreeMap<String, Any> = LinkedTreeMap()
    const val TAG = "ScenarioContextUtils"
    /**
     * Set to true by loadDbRowsToCache and never set back to false here; it decides whether a
     * cache miss counts as final.
     */
    private var isScenarioContextCacheUpdated = false
    /**
     * Held by insertToDb around insertListToDb so that two batches can't interleave their update
     * and insert steps.
     */
    internal val mutex = Mutex()

    fun save(context: Context, key: String?, value: String?, source: String = "client") {
        save(context, key, value, source, true)
    }

    @Throws(InterruptedException::class)
    fun saveOnCurrentThread(
        context: Context,
        key: String?,
        value: String?,
        source: String = "client"
    ) {
        save(context, key, value, source, false)
    }

    fun saveAll(
        context: Context,
        keyValueMap: Map<String, String>?,
        source: String = "client"
    ) {
        saveAll(context, keyValueMap, source, true)
    }

    @Throws(InterruptedException::class)
    fun saveAllOnCurrentThread(
        context: Context,
        keyValueMap: Map<String, String>?,
        source: String = "client"
    ) {
        saveAll(context, keyValueMap, source, false)
    }

    /**
     * Updates cache immediately and updates the ScenarioContext DB,
     * in background unless isAsync is false
     */
    private fun save(
        context: Context,
        key: String?,
        v: String?,
        source: String,
        isAsync: Boolean
    ) {
        // Null keys or values are only logged; neither cache nor database is touched.
        if (key == null || v == null) {
            XLog.Log.e(TAG, "Cannot insert null values to scenario context!")
            return
        }
        // Only lengths are logged, never the key or value text.
        XLog.Log.d(
            TAG,
            "save: key (length): ${key.length}, value (length): ${v.length}, source: $source"
        )
        // The timestamp is the one that later age cutoffs, such as the instance-param cleanup,
        // compare against.
        val scenarioContextEntry = ScenarioContextEntry(
            key = key,
            value = v,
            source = source,
            timestamp = System.currentTimeMillis()
        )
        // The cache is written before the database, so getValue sees the new value at once even
        // while an async database write is still pending.
        insertToCache(scenarioContextEntry)
        insertToDb(context, listOf(scenarioContextEntry), isAsync)
    }

    private fun saveAll(
        context: Context,
        keyValueMap: Map<String, String>?,
        source: String,
        isAsync: Boolean
    ) {
        // Copying into a LinkedHashMap drops pairs with a null key or value and keeps the caller's
        // order. Each entry calls currentTimeMillis separately, so timestamps in one batch can
        // differ slightly.
        val scenarioContextEntries: List<ScenarioContextEntry>? = if (keyValueMap != null) {
            LinkedHashMap<String, String>().apply {
                keyValueMap.forEach { (k, v) ->
                    if (k != null && v != null) {
                        put(k, v)
                    }
                }
            }.map {
                ScenarioContextEntry(
                    key = it.key,
                    value = it.value,
                    source = source,
                    timestamp = System.currentTimeMillis()
                )
            }
        } else {
            null
        }
        // An empty map, or one whose pairs were all null, ends here without touching cache or
        // database.
        if (scenarioContextEntries == null || scenarioContextEntries.isEmpty()) {
            XLog.Log.e(TAG, "Cannot insert empty key-value map to scenario context!")
            return
        }
        XLog.Log.d(TAG, "saveAll: map: ${scenarioContextEntries.size}, source: $source")
        scenarioContextEntries.forEach { insertToCache(it) }
        insertToDb(context, scenarioContextEntries, isAsync)
    }

    /**
     * Entries loaded from the database may carry a null key or value; such entries are skipped for
     * both caches.
     */
    private fun insertToCache(scenarioContextEntry: ScenarioContextEntry) {
        scenarioContextEntry.let { scenarioContext ->
            val key = scenarioContext.key
            val value = scenarioContext.value
            if (key != null && value != null) {
                scenarioContextSQLCache[key] = value
                synchronized(scenarioContextMap) {
                    insertValueToLinkedTreeMap(scenarioContextMap, key, value)
                }
            }
        }
    }

    private fun insertToDb(
        context: Context,
        scenarioContextEntries: List<ScenarioContextEntry>,
        isAsync: Boolean
    ) {
        // A new repository is made on each call over the database returned for the application
        // context.
        val repository = ScenarioContextRepository(
            AssistantDatabase.getDatabase(context.applicationContext).scenarioContextDao
        )
        // runSuspend gets !isAsync, so the OnCurrentThread variants pass true while the plain
        // variants pass false.
        runSuspend(this, !isAsync) {
            mutex.withLock {
                insertListToDb(repository, scenarioContextEntries)
            }
        }
    }

    /**
     * Upserts one entry at a time: every entry is first updated by key, and those that changed 0
     * rows are gathered and inserted in one call. For example, with "a" already stored and "b"
     * new, updating "a" returns 1 and updating "b" returns 0, so only "b" is inserted. Exceptions
     * are logged and reported but not rethrown, so the caches can keep values the database lacks.
     */
    internal suspend fun insertListToDb(repository: ScenarioContextRepository, scenarioContextEntries: List<ScenarioContextEntry>) {
        val entriesToInsert = mutableListOf<ScenarioContextEntry>()
        try {
            scenarioContextEntries.forEach {
                val updatedRowsCount = repository.updateByKey(it)
                if (updatedRowsCount.toInt() == 0) {
                    entriesToInsert.add(it)
                }
            }
            if (entriesToInsert.isNotEmpty()) {
                repository.insert(*entriesToInsert.toTypedArray())
            }
        } catch (e: Exception) {
            val errorMessage = "Exception during inserting scenario context: ${XLog.Log.getStackTraceString(e)}"
            XLog.Log.e(TAG, errorMessage)
            sendErrorReport(errorMessage)
        }
    }

    fun deleteByKey(context: Context, keyPrefix: String?) {
        deleteByKey(context, keyPrefix, true)
    }

    @Throws(InterruptedException::class)
    fun deleteByKeyList(context: Context, keyPrefixList: List<String?>) {
        deleteByKeyList(context, keyPrefixList, true)
    }

    @Throws(InterruptedException::class)
    fun deleteByKeyOnCurrentThread(context: Context, keyPrefix: String?) {
        deleteByKey(context, keyPrefix, false)
    }

    @Throws(InterruptedException::class)
    fun deleteByKeyListOnCurrentThread(context: Context, keyPrefixList: List<String?>) {
        deleteByKeyList(context, keyPrefixList, false)
    }

    /**
     * Deletion is by prefix, not exact key: a prefix of "a.b" also removes "a.bc" and "a.b.c" from
     * the flat cache and the database.
     */
    private fun deleteByKey(context: Context, keyPrefix: String?, isAsync: Boolean) {
        if (keyPrefix == null) {
            XLog.Log.e(TAG, "Cannot delete by null key!")
            return
        }
        deleteAllStartingWithKeyFromCache(keyPrefix)
        runSuspend(this, !isAsync) {
            deleteAllStartingWithKeyFromDb(context, keyPrefix)
        }
    }

    @Throws(InterruptedException::class)
    private fun deleteByKeyList(context: Context, keyPrefixList: List<String?>, isAsync: Boolean) {
        // Null prefixes are dropped without a log message.
        val nonNullKeys = keyPrefixList.filterNotNull()
        nonNullKeys.forEach { keyPrefix ->
            deleteAllStartingWithKeyFromCache(keyPrefix)
        }
        // Every prefix is deleted in one block, one after another.
        runSuspend(this, !isAsync) {
            nonNullKeys.forEach { keyPrefix ->
                deleteAllStartingWithKeyFromDb(context, keyPrefix)
            }
        }
    }

    private fun deleteAllStartingWithKeyFromCache(keyPrefix: String) {
        try {
            // The lock is needed because filterKeys iterates the map. filterKeys builds a new map,
            // so removing cache entries does not change the key set being looped over.
            synchronized(scenarioContextSQLCache) {
                val keysToBeRemoved = scenarioContextSQLCache.filterKeys { cacheKey ->
                    cacheKey.startsWith(keyPrefix)
                }.keys
                keysToBeRemoved.forEach { scenarioContextSQLCache.remove(it) }
            }
            synchronized(scenarioContextMap) {
                deleteFromLinkedTreeMap(scenarioContextMap, keyPrefix)
            }
        } catch (e: Exception) {
            XLog.Log.e(TAG, "deleteAllStartingWithKeyCache: Exception: ${XLog.Log.getStackTraceString(e)}")
        }
    }

    private suspend fun deleteAllStartingWithKeyFromDb(context: Context, keyPrefix: String) {
        val repository = ScenarioContextRepository(AssistantDatabase.getDatabase(context.applicationContext).scenarioContextDao)
        // A trailing array marker is stripped before the database query, so "list.[]" and "list[]"
        // both become "list". ".[]" is tested first because it also ends in "[]"; in the other
        // order "list.[]" would become "list.".
        var matchingPathQuery = keyPrefix
        when {
            matchingPathQuery.endsWith(".[]") -> {
                matchingPathQuery = matchingPathQuery.substring(0, matchingPathQuery.length - 3)
            }
            matchingPathQuery.endsWith("[]") -> {
                matchingPathQuery = matchingPathQuery.substring(0, matchingPathQuery.length - 2)
            }
        }
        val deletedRowCount = repository.deleteAllStartingWithKey(matchingPathQuery)
        XLog.Log.d(TAG, "deleteAllStartingWithKeyFromDb: Path matched to: ${deletedRowCount.toInt()} rows. They have been deleted!")
    }

    /**
     * Returns the live tree itself, not a copy.
     */
    fun getCacheMap() = scenarioContextMap

    fun getKeysFromCache(): MutableSet<String> {
        // Returns the live key view of the synchronized map, so iterating it needs a lock on
        // scenarioContextSQLCache.
        return scenarioContextSQLCache.keys
    }

    fun getValueFromCache(key: String): String? {
        return scenarioContextSQLCache[key]
    }

    /**
     * This method tries to get value from cache. If it's missing and the cache
     * was not yet refreshed with data from repository, a repository call is performed.
     */
    fun getValue(context: Context, key: String): String {
        // A cache hit is returned at once. After loading, a miss gives "" without a query; before
        // loading, the database is read on the calling thread. A missing key gives "" either way.
        val cacheValue = scenarioContextSQLCache[key]
        return if (isScenarioContextCacheUpdated || cacheValue != null) {
            if (cacheValue == null) XLog.Log.i(TAG, "No such path in scenarioContext (length): ${key.length}")
            cacheValue ?: ""
        } else {
            val repository = ScenarioContextRepository(AssistantDatabase.getDatabase(context.applicationContext).scenarioContextDao)
            val dbEntry = repository.getEntryForKey(key)
            if (dbEntry == null) {
                XLog.Log.i(TAG, "No such path in scenarioContext DB (length): ${key.length}")
            }
            dbEntry?.value ?: ""
        }
    }

    fun getDataFromPath(path: String): HashMap<String, String> {
        XLog.Log.d(TAG, "getDataFromPath: ${path.length}")
        val data = HashMap<String, String>()
        // Until loadDbRowsToCache has run, every path yields an empty map.
        if (!isScenarioContextCacheUpdated) {
            XLog.Log.e(TAG, "getDataFromPath: cannot get data, app was not initialized yet!")
            return data
        }
        if (path.isEmpty()) {
            return data
        }
        synchronized(scenarioContextMap) {
            // A trailing dot is dropped, so "a.b." looks up "a.b".
            val parsedPath =
                if (path.endsWith(".")) {
                    path.substring(0, path.length - 1)
                } else {
                    path
                }
            val subMap = getElementFromLinkedTreeMap(scenarioContextMap, parsedPath)
            // Only a map node gives data, which remapDataFromLinkedTreeMap flattens under
            // parsedPath. A path ending at a single value, or a missing path, gives an empty map.
            if (subMap is LinkedTreeMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                data.putAll(remapDataFromLinkedTreeMap(parsedPath, subMap) as Map<String, String>)
            }
        }
        return data
    }

    /**
     * Always queries the database on the calling thread; neither cache is used.
     */
    fun getKeysWithPrefix(context: Context, prefix: String, maxTimestamp: Long): List<String> {
        val repository = ScenarioContextRepository(
            AssistantDatabase.getDatabase(context.applicationContext).scenarioContextDao
        )
        return repository.getEntriesWithKeyPrefix(prefix, maxTimestamp)
    }

    /**
     * Returns the tree node stored under "timeInterval" itself, not a copy; if that node is
     * missing or is not a map, a new empty map is returned.
     */
    fun getTimeIntervalMap(): LinkedTreeMap<String, Any> {
        var timeIntervalMap = LinkedTreeMap<String, Any>()
        val timeIntervalMapObject = synchronized(scenarioContextMap) {
            getElementFromLinkedTreeMap(scenarioContextMap, "timeInterval")
        }
        try {
            if (timeIntervalMapObject is LinkedTreeMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                timeIntervalMap = timeIntervalMapObject as LinkedTreeMap<String, Any>
            }
        } catch (e: ClassCastException) {
            XLog.Log.e(TAG, "getTimeIntervalMap: Couldn't cast to LinkedTreeMap<String, Any>")
        }
        return timeIntervalMap
    }

    /**
     * The database is read on the calling thread. Rows are merged over what the caches already
     * hold, without clearing them first. insertToCache locks scenarioContextMap again, which works
     * because synchronized locks are reentrant.
     */
    fun loadDbRowsToCache(context: Context) {
        val repository = ScenarioContextRepository(AssistantDatabase.getDatabase(context.applicationContext).scenarioContextDao)
        val scenarioContextEntries = repository.getAllEntries()
        XLog.Log.d(TAG, "All scenario context entries: ${scenarioContextEntries.size}")
        synchronized(scenarioContextMap) {
            synchronized(scenarioContextSQLCache) {
                scenarioContextEntries.forEach {
                    insertToCache(it)
                }
            }
        }
        // The flag is set only after every row is cached.
        this.isScenarioContextCacheUpdated = true
    }

    fun clearOldInstanceParams(context: Context) {
        val repository = ScenarioContextRepository(AssistantDatabase.getDatabase(context.applicationContext).scenarioContextDao)
        // Keys passed on by getKeysWithPrefix with this cutoff are removed from both caches before
        // the database rows are deleted.
        val maxTimestamp = System.currentTimeMillis() - INSTANCE_PARAMS_SAFE_DELETE_THRESHOLD
        val oldParams = getKeysWithPrefix(context, "i_", maxTimestamp)
        oldParams.forEach { key ->
            scenarioContextSQLCache.remove(key)
            synchronized(scenarioContextMap) {
                deleteFromLinkedTreeMap(scenarioContextMap, key)
            }
        }
        XLog.Log.d(TAG, "clearOldInstanceParams: removed ${oldParams.size} keys from cache.")
        try {
            // runBlocking keeps the calling thread waiting until the database delete finishes.
            runBlocking {
                val deletedRowCount = repository.deleteOldInstanceParams(maxTimestamp)
                XLog.Log.d(
                    TAG,
                    "clearOldInstanceParams: path matched to ${deletedRowCount.toInt()} rows. They have been deleted!"
                )
            }
        } catch (e: InterruptedException) {
            XLog.Log.e(TAG, "clearOldInstanceParams: repo operation interrupted.")
            // Sets the interrupt flag again so callers can still see the interruption.
            Thread.currentThread().interrupt()
        }
    }

    fun clearTimeIntervalValues(context: Context) {
        var deletedCount = 0L
        val preference = PreferenceManager.getDefaultSharedPreferences(context)

        // The stored sync time, or 0 if none is stored, is passed as getKeysWithPrefix's
        // maxTimestamp.
        val allTimeIntervalKeys = getKeysWithPrefix(
            context,
            "timeInterval",
            preference.getLong("LastSynchronizedScenarioContextTimestamp", 0)
        )
        XLog.Log.d(TAG, "clearTimeIntervalValues keyList (size): ${allTimeIntervalKeys.size}")
        val now = System.currentTimeMillis()
        for (key in allTimeIntervalKeys) {
            // Keys are read as "timeInterval.<offset>.<start>". For "timeInterval.600000.1000000",
            // the offset is 600000 and the start is 1000000, so the key is deleted once now
            // exceeds 1000000 + 600000 + 86400000 = 88000000. Keys with fewer than three parts, or
            // where safeParseLong gives null, are skipped.
            val splitKeys = key.split(Regex("\\."))
            if (splitKeys.size < 3) {
                continue
            }
            val alarmOffset = safeParseLong(splitKeys[1])
            val startTimestamp = safeParseLong(splitKeys[2])
            if (alarmOffset == null || startTimestamp == null) {
                continue
            }
            if (now > startTimestamp + alarmOffset + TIME_INTERVAL_SAFE_DELETE_THRESHOLD) {
                // deleteByKey is the async prefix delete, so keys nested under this key go too,
                // and the database delete may finish after this method returns.
                deleteByKey(context, key)
                deletedCount++
            }
        }
        XLog.Log.d(TAG, "Deleted $deletedCount timeInterval values.")
    }

    fun clearFinishedScenariosId(context: Context) {
        // When the setting is off, the list stays untouched.
        if (!isSettingEnabled(context, "profile.stopScenarioIfAlreadyFinished")) {
            return
        }
        // The list is locked while it is filtered, so other code locking on it can't change it in
        // the middle; each value is compared as a millisecond time against now minus the
        // threshold.
        synchronized(ScenarioUtils.finishedScenarios) {
            XLog.Log.d(TAG, "Finished scenarios, before clearing size: ${ScenarioUtils.finishedScenarios.size}")
            val now = System.currentTimeMillis()
            ScenarioUtils.finishedScenarios.removeAll { it < (now - FINISHED_SCENARIOS_DELETE_THRESHOLD) }
            XLog.Log.d(TAG, "Finished scenarios, after clearing size: ${ScenarioUtils.finishedScenarios.size}")
        }
    }
}
