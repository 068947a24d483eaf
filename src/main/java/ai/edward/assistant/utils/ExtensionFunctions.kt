/*
 * Small independent extension helpers: number parsing with fallbacks, HTML rendering that works on
 * any API level, Rx disposal and coroutine bridging, file location checks and copying, cursor
 * checks, and click listeners. None of them share state, so they can be called in any order. Only
 * the transform in suspendMap and the click callback are passed in as lambdas.
 */
package ai.edward.assistant.utils

import ai.edward.assistant.AssistantApplication
import ai.edward.assistant.utils.helperobjects.AutoDisposable
import ai.edward.assistant.utils.view.SafeClickListener

import android.database.Cursor
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import kotlinx.coroutines.runBlocking

inline fun String.formatAsHtml() : Spanned {
    // From API 24 the flag-taking overload is used in legacy mode; older devices only have the
    // one-argument form.
    return if (Build.VERSION.SDK_INT >= 24) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}

/**
 * Returns defaultValue for null, non-numeric text such as "12a", or a value beyond Long range,
 * since toLongOrNull returns null in each case; "42" gives 42.
 */
inline fun String?.safeParseLong(defaultValue : Long = 0) : Long {
    return this?.toLongOrNull() ?: defaultValue
}

inline fun String?.safeParseInt(defaultValue : Int = 0) : Int {
    return this?.toIntOrNull() ?: defaultValue
}

inline fun Disposable.addTo(autoDisposable: AutoDisposable) {
    return autoDisposable.add(this)
}

/**
 * runBlocking holds a computation thread until transform finishes, so items are transformed one at
 * a time and in order.
 */
inline fun <T, R>  Observable<T>.suspendMap(crossinline transform : suspend (T) -> R) : Observable<R> {
    return this.map {
        // Runs the suspending transform blocking for each item, subscribed on the computation scheduler.
        runBlocking {
            transform.invoke(it)
        }
    }.subscribeOn(Schedulers.computation())
}

fun File.isInInternalAppMemory() : Boolean {
    // The check is a plain prefix match on the absolute path string, so symbolic links or relative
    // forms are not resolved beyond what absolutePath gives.
    return this.absolutePath.startsWith(Utils.getFilesDir(AssistantApplication.getAppContext(), false))
}

/**
 * False for a null cursor, a closed one, or one with zero rows; the cursor position is not moved.
 */
inline fun Cursor?.canRead() : Boolean {
    return this != null && !this.isClosed && this.count != 0
}

/**
 * Both streams are closed by use even if the copy throws; an existing target file is truncated and
 * overwritten.
 */
inline fun File.copyToFile(file : File) {
    val instream: FileInputStream = this.inputStream()

    instream.use { input ->
        val outstream: FileOutputStream = file.outputStream()
        outstream.use { output ->
            input.copyTo(output) // copyTo function is used to copy Input Stream to output Stream.
        }
    }
}

/**
 * When interval is null, SafeClickListener is built without it, so its own default applies.
 */
inline fun View.setSafeOnClickListener(interval : Int? = null, crossinline onSafeClick: (View) -> Unit) {
    this.setOnClickListener(if (interval != null) SafeClickListener(interval) {
        onSafeClick(it)
    } else SafeClickListener {
        onSafeClick(it)
    })
}

/**
 * A null index or one outside 0 until size gives null; index 3 on a three-element list returns
 * null.
 */
fun<T> List<T>.elementAtOrNull(index: Int?) : T? {
    if(index == null) return null
    return this.getOrNull(index)
}
