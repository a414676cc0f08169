/*
 * Brings the preferences file "OperaProxyPrefs" up to the current schema number. Each migration
 * step runs only when the stored number is below its threshold, and the steps run in ascending
 * order. All writes go into one editor that is committed once, along with the new schema number.
 * Steps read through prefs, which shows the values saved before migration rather than the edits
 * still pending, while later puts to the same key replace earlier ones. For example, on a fresh
 * install UPSTREAM_PROXY_AUTO is set true, true, false, true and then false, so it ends as false.
 */
package com.norlefen.connect

import android.content.Context
import android.net.Uri

import java.util.Locale

object PrefsMigration {
    private const val KEY_SCHEMA = "PREFS_SCHEMA_VERSION"
    /**
     * Must match the highest threshold used in runIfNeeded. Otherwise installs at that number skip
     * newer steps, or get the number with no step run.
     */
    private const val SCHEMA_VERSION = 32

    /**
     * Applies every migration newer than the stored schema version, then stores
     * the current schema version.
     */
    fun runIfNeeded(context: Context) {
        val prefs = context.getSharedPreferences("OperaProxyPrefs", Context.MODE_PRIVATE)
        // A missing key reads as 0, so a fresh install or cleared data runs every step.
        val schema = prefs.getInt(KEY_SCHEMA, 0)
        if (schema >= SCHEMA_VERSION) return
        val ed = prefs.edit()
        // Thresholds are compared against the stored number, so a stored 25 runs only steps 26
        // through 32, seven steps.
        val firstMigration = schema < 11
        if (firstMigration) migrateTo110(prefs, ed)
        if (schema < 12) migrateTo112ClearHealerUpstream(prefs, ed)
        if (schema < 13) migrateTo113ApiSecToApi2(prefs, ed)
        if (schema < 14) migrateTo114UpstreamAutoDefault(prefs, ed)
        if (schema < 15) migrateTo115UpstreamAutoOnUpdate(prefs, ed)
        // No step uses threshold 16, so stored 15 and 16 both resume at step 17.
        if (schema < 17) migrateTo117BadServerSelectionTestUrl(prefs, ed)
        if (schema < 18) migrateTo118ExpiredOkRuBenchmarkTestUrl(prefs, ed)
        if (schema < 19) migrateTo119HttpBenchmarkMitmSafe(prefs, ed)
        if (schema < 20) migrateTo120BenchmarkMustBeHttp200Not204(prefs, ed)
        if (schema < 21) migrateTo121RouterLikeDefaults(ed)
        if (schema < 22) migrateTo122RouterMobileUpstream(ed)
        if (schema < 23) migrateTo123RouterSkipJavaUpstream(ed)
        if (schema < 24) migrateTo124DefaultCountryAm(ed)
        if (schema < 25) migrateTo125ClearPoisonedPingCache(ed)
        if (schema < 26) migrateTo126DefaultFakeSni(prefs, ed)
        if (schema < 27) migrateTo127BindAndSocksRouterLike(ed)
        if (schema < 28) migrateTo128ExactOpenWrtInit(ed)
        if (schema < 29) migrateTo129CellularDpiBypass(prefs, ed)
        if (schema < 30) migrateTo130PreferEuOverAmHang(ed)
        if (schema < 31) migrateTo131SkipFakeSniWithByeDpi(ed)
        if (schema < 32) migrateTo132ClearPoisonedDialout(ed)
        // Nothing reaches the file before this commit, so the migrated values and the new schema
        // number are written together. After that, the early return skips every step.
        ed.putInt(KEY_SCHEMA, SCHEMA_VERSION).commit() // synchronous
    }

    private fun migrateTo110(
        prefs: android.content.SharedPreferences,
        ed: android.content.SharedPreferences.Editor,
    ) {
        // A missing or whitespace-only value becomes "", which counts as unset below.
        val bind = prefs.getString("BIND_ADDRESS", null)?.trim().orEmpty()
        // A custom bind address is kept here; step 127 later overwrites it unconditionally.
        if (bind.isEmpty() || bind == "127.0.0.1:18080") {
            ed.putString("BIND_ADDRESS", "127.0.0.1:18080")
        }
        val api = prefs.getString("API_ADDRESS", null)?.trim().orEmpty()
        // Lowercasing with Locale.ROOT makes the match case-insensitive without locale-specific
        // case rules.
        if (api.isEmpty() || api.lowercase(Locale.ROOT).contains("net-healer")) {
            ed.putString("API_ADDRESS", "api2.sec-tunnel.com")
        }
        // Also runs again as step 112, so stored schema 11 gets the same upstream cleanup.
        clearUpstreamIfNetHealer(prefs, ed)
        if (prefs.getBoolean("SOCKS_MODE", false)) {
            ed.putBoolean("SOCKS_MODE", false)
        }
    }

    private fun migrateTo112ClearHealerUpstream(
        prefs: android.content.SharedPreferences,
        ed: android.content.SharedPreferences.Editor,
    ) {
        clearUpstreamIfNetHealer(prefs, ed)
    }

    private fun clearUpstreamIfNetHealer(
        prefs: android.content.SharedPreferences,
        ed: android.content.SharedPreferences.Editor,
    ) {
        // Matches net-healer in any letter case anywhere in the value. An empty or missing value
        // is left as it is.
        val u = prefs.getString("UPSTREAM_PROXY", null)?.trim().orEmpty()
        if (u.isNotEmpty() && u.lowercase(Locale.ROOT).contains("net-healer")) {
            ed.putString("UPSTREAM_PROXY", "")
        }
    }

    /** Rewrites API host api.sec-tunnel.com to api2. */
    private fun migrateTo113ApiSecToApi2(
        prefs: android.content.SharedPreferences,
        ed: android.content.SharedPreferences.Editor,
    ) {
        val api = prefs.getString("API_ADDRESS", null)?.trim().orEmpty()
        // An empty address is left alone here. Only step 110 fills in a default for that case.
        if (api.isEmpty()) return
        if (extractApiHost(api) == "api.sec-tunnel.com") {
            ed.putString("API_ADDRESS", "api2.sec-tunnel.com")
        }
    }

    private fun migrateTo114UpstreamAutoDefault(
        prefs: android.content.SharedPreferences,
        ed: android.content.SharedPreferences.Editor,
    ) {
        // contains checks only that the key exists, so a stored false survives this step. Step 115
        // then sets true regardless.
        if (!prefs.contains("UPSTREAM_PROXY_AUTO")) {
            ed.putBoolean("UPSTREAM_PROXY_AUTO", true)
        }
    }

    private fun migrateTo115UpstreamAutoOnUpdate(
        prefs: android.content.SharedPreferences,
        ed: android.content.SharedPreferences.Editor,
    ) {
        ed.putBoolean("UPSTREAM_PROXY_AUTO", true)
    }

    private fun migrateTo117BadServerSelectionTestUrl(
        prefs: android.content.SharedPreferences,
        ed: android.content.SharedPreferences.Editor,
    ) {
        val url = prefs.getString("TEST_URL", null)?.trim().orEmpty()
        if (url.isEmpty()) return
        // Steps 117 to 120 each rewrite TEST_URL to the same plain-HTTP URL. Each one reads the
        // value saved before migration, so several of them may write the same value.
        if (url.contains("ajax.googleapis.com/ajax/libs/indefinite-observable", ignoreCase = true)) {
            ed.putString("TEST_URL", "http://www.example.com/")
        }
    }

    private fun migrateTo118ExpiredOkRuBenchmarkTestUrl(
        prefs: android.content.SharedPreferences,
        ed: android.content.SharedPreferences.Editor,
    ) {
        val url = prefs.getString("TEST_URL", null)?.trim().orEmpty()
        if (url.isEmpty()) return
        if (url.contains("ok.ru/favicon.ico", ignoreCase = true)) {
            ed.putString("TEST_URL", "http://www.example.com/")
        }
    }

    /** Replaces an HTTPS example.com benchmark URL with plain HTTP. */
    private fun migrateTo119HttpBenchmarkMitmSafe(
        prefs: android.content.SharedPreferences,
        ed: android.content.SharedPreferences.Editor,
    ) {
        val url = prefs.getString("TEST_URL", null)?.trim().orEmpty()
        if (url.isEmpty()) return
        if (url.lowercase(Locale.ROOT).startsWith("https://example.com")) {
            ed.putString("TEST_URL", "http://www.example.com/")
        }
    }

    /** Replaces the generate_204 benchmark endpoint with one that answers HTTP 200. */
    private fun migrateTo120BenchmarkMustBeHttp200Not204(
        prefs: android.content.SharedPreferences,
        ed: android.content.SharedPreferences.Editor,
    ) {
        val url = prefs.getString("TEST_URL", null)?.trim().orEmpty()
        if (url.isEmpty()) return
        val lower = url.lowercase(Locale.ROOT)
        // Both substrings must appear. A connectivitycheck URL with another path is kept.
        if (lower.contains("connectivitycheck.gstatic.com") &&
            lower.contains("generate_204")
        ) {
            ed.putString("TEST_URL", "http://www.example.com/")
        }
    }

    /** Auto country, verbosity 50, no upstream proxy. */
    private fun migrateTo121RouterLikeDefaults(
        ed: android.content.SharedPreferences.Editor,
    ) {
        // Stores the layout resource id of the radio button rather than a country code. Step 124
        // repeats it, and steps 128 and 130 later replace it with R.id.rbEU.
        ed.putInt("COUNTRY_ID", R.id.rbAuto)
        ed.putInt("VERBOSITY", 50)
        ed.putBoolean("UPSTREAM_PROXY_AUTO", false)
        ed.putString("UPSTREAM_PROXY", "")
    }

    private fun migrateTo122RouterMobileUpstream(
        ed: android.content.SharedPreferences.Editor,
    ) {
        ed.putBoolean("UPSTREAM_PROXY_AUTO", true)
    }

    private fun migrateTo123RouterSkipJavaUpstream(
        ed: android.content.SharedPreferences.Editor,
    ) {
        ed.putBoolean("UPSTREAM_PROXY_AUTO", false)
    }

    private fun migrateTo124DefaultCountryAm(
        ed: android.content.SharedPreferences.Editor,
    ) {
        ed.putInt("COUNTRY_ID", R.id.rbAuto)
    }

    /** Clears cached ping results and errors for all regions. */
    private fun migrateTo125ClearPoisonedPingCache(ed: android.content.SharedPreferences.Editor) {
        // Each remove returns the same editor, which allows chaining. Removing a key that is
        // absent has no effect.
        ed.remove("PING_EU_MS").remove("PING_AS_MS").remove("PING_AM_MS")
        ed.remove("PING_EU_ERR").remove("PING_AS_ERR").remove("PING_AM_ERR")
        ed.remove("PING_CACHE_AT")
    }

    /** Sets vk.com as fake SNI when none is stored. */
    private fun migrateTo126DefaultFakeSni(
        prefs: android.content.SharedPreferences,
        ed: android.content.SharedPreferences.Editor,
    ) {
        val sni = prefs.getString("FAKE_SNI", null)?.trim().orEmpty()
        // Runs for installs below 26, but step 128 writes "" afterwards in the same editor, so
        // this value survives only past step 128 when the stored value has content.
        if (sni.isEmpty()) {
            ed.putString("FAKE_SNI", "vk.com")
        }
    }

    private fun migrateTo127BindAndSocksRouterLike(ed: android.content.SharedPreferences.Editor) {
        ed.putString("BIND_ADDRESS", "127.0.0.1:18080")
    }

    /** Bind 127.0.0.1:18080, no fake SNI, no SOCKS, no bootstrap DNS, EU. */
    private fun migrateTo128ExactOpenWrtInit(ed: android.content.SharedPreferences.Editor) {
        // All values here are unconditional and replace anything set by earlier steps in this run.
        ed.putString("BIND_ADDRESS", "127.0.0.1:18080")
        ed.putBoolean("SOCKS_MODE", false)
        ed.putString("FAKE_SNI", "")
        ed.putString("BOOTSTRAP_DNS", "")
        ed.putInt("COUNTRY_ID", R.id.rbEU)
        ed.putString("LAST_CONNECTED_COUNTRY", "EU")
    }

    /** Sets vk.com as fake SNI when none is stored and forgets the last working dialout proxy. */
    private fun migrateTo129CellularDpiBypass(
        prefs: android.content.SharedPreferences,
        ed: android.content.SharedPreferences.Editor,
    ) {
        // Reads the saved value, not the "" that step 128 put in the editor. For an empty stored
        // SNI this puts vk.com back, and step 131 then clears it again.
        val sni = prefs.getString("FAKE_SNI", null)?.trim().orEmpty()
        if (sni.isEmpty()) ed.putString("FAKE_SNI", "vk.com")
        ed.remove("LAST_WORKING_DIALOUT_PROXY")
    }

    private fun migrateTo130PreferEuOverAmHang(ed: android.content.SharedPreferences.Editor) {
        // COUNTRY_ID, COUNTRY_CODE and LAST_CONNECTED_COUNTRY are all set to EU in the same step.
        ed.putInt("COUNTRY_ID", R.id.rbEU)
        ed.putString("COUNTRY_CODE", "EU")
        ed.putString("LAST_CONNECTED_COUNTRY", "EU")
    }

    private fun migrateTo131SkipFakeSniWithByeDpi(ed: android.content.SharedPreferences.Editor) {
        // Unconditional, so every install below 31 ends this run with an empty FAKE_SNI.
        ed.putString("FAKE_SNI", "")
    }

    /** Forgets the last working dialout and API proxies. */
    private fun migrateTo132ClearPoisonedDialout(ed: android.content.SharedPreferences.Editor) {
        ed.remove("LAST_WORKING_DIALOUT_PROXY")
        ed.remove("LAST_WORKING_API_PROXY")
    }

    /**
     * Returns the lowercased host, or null when the input is blank or the host cannot be read.
     */
    private fun extractApiHost(api: String): String? {
        val trimmed = api.trim()
        if (trimmed.isEmpty()) return null
        return if (!trimmed.contains("://")) {
            // Without a scheme, the path and port are cut off by hand. For example,
            // "Api2.Sec-Tunnel.com:8443/v1" gives "api2.sec-tunnel.com".
            trimmed.substringBefore('/').substringBefore(':').lowercase(Locale.ROOT)
        } else {
            try {
                // Uri.host is null when the URI has no authority part. Any exception from parsing
                // also yields null, so the caller leaves the address unchanged.
                Uri.parse(trimmed).host?.lowercase(Locale.ROOT)
            } catch (e: Exception) {
                null
            }
        }
    }
}
