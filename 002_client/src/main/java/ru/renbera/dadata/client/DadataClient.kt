package ru.renbera.dadata.client

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.http.URLProtocol
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import ru.renbera.dadata.client.extensions.auth.auth
import ru.renbera.dadata.client.extensions.auth.buildOrThrow

sealed class DadataClient(private val httpClient: HttpClient) {

    suspend operator fun invoke(block: HttpRequestBuilder.() -> Unit): HttpResponse =
        httpClient.request(block)

    suspend inline operator fun <R> invoke(
        responseDeserializationStrategy: DeserializationStrategy<Result<R>>,
        noinline block: HttpRequestBuilder.() -> Unit
    ): Result<R> =
        invoke(block).body<String>()
            .let { defaultJsonSerializer.decodeFromString(responseDeserializationStrategy, it) }

    //  BUILDER
    sealed class Builder<T : DadataClient> {

        private var engineFactory: HttpClientEngineFactory<*>? = null
        private var engine: HttpClientEngine? = null

        private var authBuilder: AuthDadataConfig.Builder = AuthDadataConfig.Builder()

        protected abstract fun isAddHeaderSecret(): Boolean
        protected abstract fun getDadataHost(): String

        fun httpDefaultRequest(): DefaultRequest.DefaultRequestBuilder.() -> Unit = {
            url {
                protocol = URLProtocol.HTTPS
                host = getDadataHost()
            }
            header("Content-Type", "application/json")
            header("Accept", "application/json")
            val authConfig = authBuilder.buildOrThrow()
            header("Authorization", "Token ${authConfig.token}")
            if (isAddHeaderSecret()) header("X-Secret", authConfig.secret)
            else authConfig.secret
                .takeIf { it.isNotEmpty() }
                ?.let { header("X-Secret", it) }
        }

        // True when the credentials required for this client are missing
        @Suppress("MemberVisibilityCanBePrivate")
        open operator fun not(): Boolean = if (isAddHeaderSecret())
            authBuilder.token.isEmpty() || authBuilder.secret.isEmpty()
        else
            authBuilder.token.isEmpty()

        protected abstract fun newInstance(client: HttpClient): T
        protected fun newClient(): HttpClient = when {
            engineFactory != null -> engineFactory!!.run { HttpClient(this) { defaultRequest(httpDefaultRequest()) } }
            engine != null -> engine!!.run { HttpClient(this) { defaultRequest(httpDefaultRequest()) } }
            else -> HttpClient { defaultRequest(httpDefaultRequest()) }
        }

        fun engine(value: HttpClientEngine): Builder<T> = apply {
            engine = value
            engineFactory = null
        }

        fun engine(value: HttpClientEngineFactory<*>): Builder<T> = apply {
            engineFactory = value
            engine = null
        }

        fun auth(block: AuthDadataConfig.Builder.() -> Unit): Builder<T> = apply { block(authBuilder) }
        fun auth(config: AuthDadataConfig): Builder<T> = apply { authBuilder.auth(config) }

        fun build(): Result<T> = if (not())
            Result.failure(IllegalArgumentException())
        else
            Result.success(newInstance(newClient()))

        fun buildOrElse(default: T): T = build().getOrElse { default }
        fun buildOrElse(onFailure: (Throwable) -> T): T = build().getOrElse(onFailure)
        @Suppress("unused")
        fun buildOrNull(): T? = build().getOrNull()
        fun buildOrThrow(): T = build().getOrThrow()
    }

    companion object {
        val defaultJsonSerializer = Json {
            ignoreUnknownKeys = true
        }
    }
}
