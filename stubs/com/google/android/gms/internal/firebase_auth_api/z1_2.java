// Stands in for an auth SDK multiplexer: kind 0 is a user-update request (fields, deleted-field lists i and j),
// kind 2 the event uploader built from its parts.
package com.google.android.gms.internal.firebase_auth_api;

import app.store.StorefrontResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import kotlin.jvm.functions.Function1;
import sa.QueuedTask;

public final class z1_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d_3;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
    public Object i;
    public Object j;

    public z1_2() {
        i = new n1_2();
        j = new n1_2();
    }

    public z1_2(Object context, Object backends, Object eventStore, Object scheduler, Object executor, Object guard,
            Object wallClock, Object uptimeClock, Object healthStore, int kind) {
        a = context;
        b = backends;
        c = eventStore;
        d_3 = scheduler;
        e = executor;
        f = guard;
        g = wallClock;
        h = uptimeClock;
        i = healthStore;
    }

    // Once every request in list has a queued task: the first non-2xx response fails, else all responses succeed.
    public static void b(z1_2 auth, ArrayList list, Queue<QueuedTask> queue, Function1 onSuccess, Function1 onFailure) {
        if (queue.size() < list.size()) {
            return;
        }
        List<StorefrontResponse> responses = new ArrayList<>();
        for (QueuedTask task : queue) {
            if (task.response.code < 200 || task.response.code > 299) {
                onFailure.invoke(task.response);
                return;
            }
            responses.add(task.response);
        }
        onSuccess.invoke(responses);
    }
}
