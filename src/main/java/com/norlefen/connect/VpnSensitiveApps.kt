/*
 * Keeps the list of apps that can be routed around the VPN: a built-in package set, adjusted by a
 * stored set of removed known packages and a stored set of user-added extras. Readers combine
 * those sets and can narrow them to what is installed, while saving an editor selection rewrites
 * both stored sets. isEnabled reports the on/off switch, which defaults to on.
 */
package com.norlefen.connect

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager

object VpnSensitiveApps {
    const val PREF_BYPASS = "BYPASS_VPN_SENSITIVE_APPS"
    const val PREF_REMOVED = "VPN_BYPASS_REMOVED_PACKAGES"
    const val PREF_EXTRA = "VPN_BYPASS_EXTRA_PACKAGES"

    /**
     * Default bypass candidates; membership here decides whether a selected package is stored as a
     * removal toggle or as an extra. The set literal collapses duplicate entries such as the
     * repeated ru.rt.mobile.android.
     */
    val KNOWN_PACKAGES: Set<String> = setOf(
        "ru.sberbankmobile", "ru.sberbank.sberbankid", "ru.sberbank_sbbol", "ru.sberbank.sberkids", "ru.sberbank.sberkidslogin",
        "ru.sbermibank.android", "ru.sberbank.sberpay", "ru.sberbank.sauron", "ru.sberdevices.starshield",
        "com.idamob.tinkoff.android", "com.tinkoff.mvno.android", "ru.tinkoff.investing", "ru.tinkoff.sme",
        "com.tinkoff.junior", "ru.tinkoff.telecom",
        "ru.vtb24.mobilebanking.android", "ru.vtb.mobilebanking.android", "ru.vtb.junior", "ru.vtb.smb",
        "ru.alfabank.mobile.android", "ru.alfabank.mobile.android.huawei", "ru.alfabank.mobile.android.inv",
        "ru.alfadirect.app", "ru.gazprombank.android.mobilebankgpb", "ru.gazprombank.android.online",
        "ru.gazprombank.investments", "ru.raiffeisennews", "com.raiffeisen.rbbclient", "ru.raiffeisen.rmobile",
        "ru.openbank", "ru.open.sme", "ru.rosbank.android", "ru.sovcomcard.android", "ru.sovcomcard.halva.v1",
        "ru.homecredit.myhalva", "ru.homecredit.bank", "ru.rshb.dbo", "ru.rshb.mbank", "ru.mts.money",
        "ru.yoo.money", "com.yandex.bank", "com.yandex.bank.sdk", "ru.letobank.Prometheus", "ru.uralsib.mobilebank",
        "ru.akbars.mobile", "logo.com.mbanking", "ru.psbank.mobile", "ru.otpbank.mobile", "ru.unicredit.android",
        "ru.citibank.mobilecitibank", "ru.mkb.mobile", "ru.bcs.bcsbank", "ru.rencredit.android",
        "com.bssys.vbrrretail", "ru.bankuralsib.mb.android", "ru.sngb.mobilbankonline", "ru.ftc.faktura.absolutbank",
        "ru.ftc.faktura.avangard", "ru.lockobank.android", "ru.modulbank.mobile", "ru.tochka.bank",
        "com.tochka.bank", "ru.zenit.android", "ru.sbi.android", "ru.centrinvest.mobilebanking2018",
        "ru.ubrr.personal.cabinet", "ru.privetmir.app", "ru.nspk.mirpay", "ru.nspk.sbpay", "ru.cardsmobile.sberbank_test",
        "ru.gosuslugi.client", "ru.rostel", "ru.mos.apps.mosru", "ru.mos.sudya", "ru.fns.lkfl",
        "ru.nalog.taxinspection", "com.cft.card", "ru.fssp.android", "ru.pfr.mobile", "ru.minzdrav.myhealth",
        "ru.rt.mobile.android", "ru.mosgorpass", "ru.mosparking", "ru.mos.transport.pass",
        "ru.vk.store", "ru.vk.store.tv", "ru.oneme.app", "ru.ozon.app.android", "ru.ozon.app.android.huawei",
        "ru.ozon.fintech.finance", "ru.ozon.android", "com.wildberries.ru", "com.wildberries.ru.huawei",
        "ru.wildberries.client", "ru.wildberries.android", "com.avito.android", "com.allgoritm.youla",
        "ru.yandex.market", "com.yandex.market", "ru.beru.android", "ru.lamoda.android", "ru.detmir.app",
        "ru.sportmaster.app", "ru.mvideo.am", "ru.dns.shop.android", "ru.citilink", "ru.eldorado.app",
        "com.technopark", "ru.magnit.express.android", "ru.magnit.app", "ru.lenta.lom", "ru.perekrestok.app",
        "ru.pyaterochka.app.browser", "com.aliexpress.buyer", "ru.aliexpress.buyer", "com.joom",
        "com.alibaba.aliexpresshd", "ru.yandex.taxi", "ru.yandex.food", "ru.foodfox.client",
        "com.deliveryclub", "ru.delivery_club.android", "ru.samokat.client", "ru.vkusvill", "ru.cdek.courier",
        "ru.cdek.mobile", "ru.cdek.android", "com.cdek.app", "ru.cdek.client", "ru.boxberry",
        "ru.russianpost.android", "ru.pochta.mobile.android", "com.octopod.russianpost.client.android",
        "ru.russianpost.mobile", "ru.pochta", "ru.mts.mymts", "ru.beeline.services", "ru.megafon.mlk",
        "ru.tele2.mytele2", "ru.rostelecom.app", "ru.rostelecom.lk", "ru.rt.mobile.android", "ru.rt.android",
        "com.yota.android", "ru.yandex.yandexmaps", "ru.yandex.yandexnavi", "ru.yandex.navi",
        "com.yandex.yandexnavi", "com.twoGis.android", "ru.dublgis.dgismobile", "com.navitel",
        "com.navitel.navigator", "ru.yandex.android", "com.yandex.browser", "ru.yandex.searchplugin",
        "ru.yandex.mail", "ru.yandex.disk", "com.yandex.mobile.disk", "ru.yandex.music",
        "com.yandex.music", "ru.yandex.video", "ru.ok.android", "com.vkontakte.android",
        "com.vk.im", "com.vk.clips", "ru.mail.mailapp", "ru.mail", "com.berekebank.nurbank.retail.kz",
        "ru.sberbank.sbbolpay", "ru.cardsmobile.hlr", "ru.tinkoff.mvno", "com.samsung.android.spay",
        "com.google.android.apps.walletnfcrel", "ru.ivi.client", "com.kinopoisk.tv", "ru.kinopoisk.tv",
        "tv.okko.androidtv", "ru.more.play", "com.start.android", "ru.wink.app", "com.pepsico.wifood",
        "ru.kassir.android", "ru.auto.ara", "ru.hh.android", "ru.superjob.app",
        "com.habr.android", "ru.sberbank.sbertrucker", "ru.farpost.dromfilter"
    )

    /**
     * All keys here live in the same private preferences file that the launch intent builder
     * reads.
     */
    private fun prefs(ctx: Context): SharedPreferences {
        return ctx.getSharedPreferences("OperaProxyPrefs", Context.MODE_PRIVATE)
    }

    private fun SharedPreferences.stringSetCompat(key: String): Set<String> {
        val value = getStringSet(key, emptySet()) ?: emptySet()
        // Copies the returned set, since the instance handed out by SharedPreferences must not be
        // modified; a missing or null value becomes an empty set.
        return value.toSet()
    }

    fun removedPackages(context: Context): Set<String> {
        return prefs(context)
            .stringSetCompat(PREF_REMOVED)
    }

    fun extraPackages(context: Context): Set<String> {
        return prefs(context)
            .stringSetCompat(PREF_EXTRA)
    }

    // Known packages the user removed are dropped, user-added packages are appended.
    fun configuredPackages(context: Context): Set<String> {
        val removed = removedPackages(context)
        val extra = extraPackages(context)
        // Set difference then union, so an extra wins even if it is also listed as removed; with
        // known {A, B, C}, removed {B} and extra {X}, the result is {A, C, X}.
        return (KNOWN_PACKAGES - removed) + extra
    }

    private fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            // Flag 0 requests no extra details; only NameNotFoundException is caught, so any other
            // failure propagates to the caller.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Same installed check as isInstalled, applied to every configured package; the order of the
     * result follows iteration of the combined set.
     */
    fun installedPackages(context: Context): List<String> {
        val pm = context.packageManager
        return configuredPackages(context)
            .filter { pkg ->
                try {
                    pm.getPackageInfo(pkg, 0)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
            }
            .toList()
    }

    fun isEnabled(context: Context): Boolean {
        // Defaults to true, so bypass is on until the user turns it off.
        return prefs(context)
            .getBoolean(PREF_BYPASS, true)
    }

    fun saveUserSelection(context: Context, selected: Set<String>) {
        // Only installed known packages have their removal state rewritten; known packages absent
        // from the device keep whatever removal state was stored before.
        val installedKnown = KNOWN_PACKAGES.filter { isInstalled(context, it) }.toSet()
        val updatedRemoved = removedPackages(context).toMutableSet()
        // Example: known A and B installed, C not, selected {A, X}: A leaves the removed set, B
        // joins it, C is untouched, and extras become exactly {X}.
        installedKnown.forEach { packageName ->
            if (selected.contains(packageName)) updatedRemoved.remove(packageName) else updatedRemoved.add(packageName)
        }
        // Extras are replaced rather than merged, so a previously added package missing from the
        // selection is dropped.
        val updatedExtra = selected.filterNot { it in KNOWN_PACKAGES }.toSet()
        // Fresh HashSet copies are stored, and commit writes synchronously so readers called right
        // after see the new sets.
        prefs(context).edit()
            .putStringSet(PREF_REMOVED, HashSet(updatedRemoved))
            .putStringSet(PREF_EXTRA, HashSet(updatedExtra))
            .commit()
    }

    /**
     * Installed configured packages only, so extras or known packages not on the device never
     * appear as selected in the editor.
     */
    fun selectionForEditor(context: Context): Set<String> = installedPackages(context).toSet()
}
