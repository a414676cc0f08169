package com.norlefen.connect

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * The session log of the proxy core, kept in memory and persisted to app storage, and the
 * password that guards its export (stored only as a salted SHA-256 hash).
 */
object SecureLogStore {
    private const val MAX_LINES = 2000
    private const val LOG_FILE = "session_log.txt"
    private const val PREFS = "secure_log"
    private const val KEY_SALT = "EXPORT_SALT"
    private const val KEY_HASH = "EXPORT_HASH"

    /** Set by the developer unlock tap; while false the command preview stays hidden and the main screen is kept secure (FLAG_SECURE). */
    @JvmStatic
    @Volatile
    var isDevUnlocked = false

    private val lines = ArrayDeque<String>()
    private var logFile: File? = null
    private val handler = Handler(Looper.getMainLooper())
    private val flushTask = SecureLogCleanupTask()

    @JvmStatic
    fun init(context: Context) {
        val file = File(context.filesDir, LOG_FILE)
        synchronized(lines) {
            logFile = file
            lines.clear()
            if (file.exists()) lines.addAll(file.readLines().takeLast(MAX_LINES))
        }
    }

    @JvmStatic
    fun append(line: String) {
        synchronized(lines) {
            lines.addLast(line)
            while (lines.size > MAX_LINES) lines.removeFirst()
        }
        handler.removeCallbacks(flushTask)
        handler.postDelayed(flushTask, 1000L)
    }

    @JvmStatic
    fun sessionLog(): String = synchronized(lines) { lines.joinToString("\n") }

    @JvmStatic
    fun clearSessionLogs() {
        synchronized(lines) { lines.clear() }
        flushPersist()
    }

    @JvmStatic
    fun flushPersist() {
        val text = sessionLog()
        try {
            logFile?.writeText(if (text.isEmpty()) "" else text + "\n")
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun hasExportPassword(context: Context): Boolean =
        prefs(context).getString(KEY_HASH, null) != null

    @JvmStatic
    fun setExportPassword(context: Context, password: String) {
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        prefs(context).edit()
            .putString(KEY_SALT, salt.toHex())
            .putString(KEY_HASH, hash(salt.toHex(), password))
            .commit()
    }

    /** False while no password is set. */
    @JvmStatic
    fun verifyExportPassword(context: Context, password: String): Boolean {
        val p = prefs(context)
        val salt = p.getString(KEY_SALT, null) ?: return false
        val stored = p.getString(KEY_HASH, null) ?: return false
        return MessageDigest.isEqual(stored.toByteArray(), hash(salt, password).toByteArray())
    }

    internal fun hash(salt: String, secret: String): String =
        MessageDigest.getInstance("SHA-256").digest((salt + secret).toByteArray()).toHex()

    private fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
