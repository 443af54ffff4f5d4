/*
 * Client for cleaner.dadata.ru, with path constants for callers to put into requests. Its Builder
 * runs the caller's block at construction, requires a secret, and creates the client from the
 * configured HttpClient.
 */
package ru.renbera.dadata.client

import io.ktor.client.HttpClient

class CleanerDadataClient private constructor(httpClient: HttpClient) : DadataClient(httpClient) {
    companion object {
        const val END_POINT_ADDRESS = "/api/v1/clean/address"
        const val END_POINT_NAME = "/api/v1/clean/name"
        const val END_POINT_PHONE = "/api/v1/clean/phone"
        const val END_POINT_PASSPORT = "/api/v1/clean/passport"
        const val END_POINT_EMAIL = "/api/v1/clean/email"
        const val END_POINT_VEHICLE = "/api/v1/clean/vehicle"
    }

    class Builder(
        block: Builder.() -> Unit = {},
    ) : DadataClient.Builder<CleanerDadataClient>() {
        // The base Builder's fields are initialised before this runs, so engine and auth calls
        // made in the block are kept.
        init {
            block.invoke(this)
        }

        // True makes not() require both token and secret, so build fails if either is empty.
        override val isAddHeaderSecret: Boolean get() = true

        override val dadataHost: String get() = "cleaner.dadata.ru"

        override fun newInstance(client: HttpClient): CleanerDadataClient {
            return CleanerDadataClient(client)
        }
    }
}
