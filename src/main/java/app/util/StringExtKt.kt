/*
 * Turns a string into an OkHttp request body with the given, possibly null, media type.
 */
package app.util

import okhttp3.MediaType
import okhttp3.RequestBody

fun String.toRequestBody(type: MediaType?): RequestBody {
    return RequestBody.create(type, this)
}
