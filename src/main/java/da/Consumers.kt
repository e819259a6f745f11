/*
 * Callback interfaces; a ResultConsumer can go wherever an ErrorConsumer is needed, since it
 * inherits consumeResponse.
 */
package da

import app.store.StorefrontData
import app.store.StorefrontResponse
import app.store.StorefrontResult

// Receives an error response.
interface ErrorConsumer {
    fun consumeResponse(response: StorefrontResponse)
}

// Receives loaded data or a result, or (as an ErrorConsumer) an error response.
interface ResultConsumer : ErrorConsumer {
    fun consumeData(data: StorefrontData)
    fun consumeResult(result: StorefrontResult)
}
