/*
 * Runnable with four untyped slots whose meaning follows kind. Kind 0 runs a region ping that
 * reports into a shared map, and kind 1 ends an update download. Any other kind runs a WorkManager
 * step that cancels one work spec on each scheduler and then schedules again. Callers must fill
 * first to fourth in the order each branch casts them.
 */
package com.norlefen.connect;

import android.app.Activity;
import android.net.Network;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskRunnable implements Runnable {
    public final int kind;
    /**
     * The four slots are cast only in run, so a wrong type shows up there as ClassCastException
     * and not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TaskRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                RegionPingHelper.pingCountryAndReport((String) this.first, (Network) this.second, (ConcurrentHashMap) this.third, (kotlin.jvm.functions.Function1) this.fourth);
                return;
            case 1:
                UpdateChecker.onDownloadFinished((Activity) this.first, (androidx.appcompat.app.AlertDialog) this.second, (kotlin.jvm.internal.Ref.ObjectRef) this.third, (kotlin.jvm.internal.Ref.BooleanRef) this.fourth);
                return;
            // Every kind other than 0 and 1 lands here. Each callback in the list is notified
            // before Schedulers.schedule receives that same list.
            default:
                // first must be a List of Scheduler, and an empty list skips cancelling but still
                // calls schedule with it.
                for (androidx.work.impl.Scheduler workCallback : (List<androidx.work.impl.Scheduler>) this.first) {
                    workCallback.cancel(((androidx.work.impl.model.WorkGenerationalId) this.second).getWorkSpecId());
                }
                androidx.work.impl.Schedulers.schedule((androidx.work.Configuration) this.third, (WorkDatabase) this.fourth, (List) this.first);
                return;
        }
    }
}
