/*
 * Chains the token request steps as Play services tasks: kind 1 turns the fetched id into a
 * request, and the other kind turns the reply bundle into a finished task.
 */
package metadata

import android.os.Bundle
import appcore.FirebaseAppInitializer
import com.google.android.gms.internal.firebase_auth_api.j_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import errors.ErrorRelay
import java.util.concurrent.ExecutorService
import messaging.MessagingHelper

/**
 * The token request with an installation id. Kind 1 sends the request with the fetched id; kind 0
 * turns the reply into the token and shuts the request's executor down.
 */
class NetworkContinuation<T>(private val helper: MessagingHelper, private val executor: ExecutorService, private val kind: Int) :
    Continuation<T, Task<Any?>> {
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<T>): Task<Any?> {
        val rpc = helper.quaternary as j_2
        if (kind == 1) {
            val extras = Bundle()
            // task.result throws if the previous task failed, so a failed id fetch stops the chain
            // here.
            extras.putString("appid", task.result as String)
            return rpc.s(AppMetadata.resolveSenderId(rpc.a as FirebaseAppInitializer), extras, true) as Task<Any?>
        }
        try {
            // The relay runs at once, and its value is wrapped in a task that is already complete.
            return Tasks.forResult(ErrorRelay(rpc, 21).then(task as Task<Bundle>))
        } finally {
            // Shutdown runs in finally, so the executor is shut down whether the conversion
            // succeeds or throws.
            executor.shutdown()
        }
    }
}
