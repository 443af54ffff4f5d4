/*
 * Client for the dadata.ru profile endpoints for balance, daily statistics and versions. Its
 * Builder, like the cleaner one, runs the configuration block at construction and requires both
 * token and secret.
 */
package ru.renbera.dadata.client

import io.ktor.client.HttpClient

class ProfileDadataClient private constructor(httpClient: HttpClient) : DadataClient(httpClient) {
    companion object {
        const val END_POINT_BALANCE = "/api/v2/profile/balance"
        const val END_POINT_STATISTIC = "/api/v2/stat/daily"
        const val END_POINT_VERSIONS = "/api/v2/version"
    }

    class Builder(
        block: Builder.() -> Unit = {},
    ) : DadataClient.Builder<ProfileDadataClient>() {
        init {
            block.invoke(this)
        }

        override val isAddHeaderSecret: Boolean get() = true

        // Becomes the host of each request's default HTTPS URL.
        override val dadataHost: String get() = "dadata.ru"

        override fun newInstance(client: HttpClient): ProfileDadataClient {
            return ProfileDadataClient(client)
        }
    }
}
