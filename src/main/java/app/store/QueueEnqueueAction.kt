/*
 * Handles a three-part storefront reply by wrapping only the response in a QueuedTask and adding
 * it to the shared concurrent queue, then passing the auth object, list, queue and both callbacks
 * to z1_2.b; the body and JSON arguments go unused.
 */
package app.store

import org.json.JSONObject
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.ArrayList
import com.google.android.gms.internal.firebase_auth_api.z1_2
import sa.QueuedTask
import z8.ResponseBody

class QueueEnqueueAction(
    private val auth: z1_2,
    private val list: ArrayList<Any?>,
    private val queue: ConcurrentLinkedQueue<QueuedTask>,
    private val onSuccess: (Any?) -> Any?,
    private val onFailure: (Any?) -> Any?,
) : Function3<StorefrontResponse, ResponseBody, JSONObject, Unit> {
    override fun invoke(response: StorefrontResponse, body: ResponseBody, json: JSONObject) {
        val task = QueuedTask(response)
        this.queue.add(task)
        z1_2.b(this.auth, this.list, this.queue,
            this.onSuccess, this.onFailure)
    }
}
