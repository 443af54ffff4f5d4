/*
 * Base for the Dadata clients. A Builder subclass supplies the host and the secret policy,
 * collects an engine and credentials, checks them, and builds a Ktor HttpClient whose default
 * request sets HTTPS, the host, JSON headers and the auth headers. The client's invoke either runs
 * a request built from a block, or reads the body as text and decodes it with a lenient Json into
 * a Result. Credentials are checked in build through not(), before any client exists.
 */
package ru.renbera.dadata.client

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpHeaders
import io.ktor.http.URLProtocol
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import ru.renbera.dadata.client.extensions.auth.auth
import ru.renbera.dadata.client.extensions.auth.buildOrThrow

sealed class DadataClient(private val httpClient: HttpClient) {
    companion object {
        /**
         * Ignores unknown keys, so response fields the target types lack do not make decoding
         * fail.
         */
        val defaultJsonSerializer = Json {
            ignoreUnknownKeys = true
        }
    }

    /**
     * Runs on the shared client, so the default request's URL and headers apply to every call.
     */
    suspend operator fun invoke(block: HttpRequestBuilder.() -> Unit): HttpResponse =
        HttpStatement(HttpRequestBuilder().apply(block), httpClient).execute()

    suspend operator fun <R> invoke(
        responseDeserializationStrategy: DeserializationStrategy<Result<R>>,
        block: HttpRequestBuilder.() -> Unit
    ): Result<R> {
        val response = invoke(block)
        // The body is read as text whatever the status code, so error responses also go through
        // the given strategy into the Result.
        val body = response.call.body<String>()
        return defaultJsonSerializer.decodeFromString(responseDeserializationStrategy, body)
    }

    sealed class Builder<T: DadataClient> {
        private var engine: HttpClientEngine? = null
        private var engineFactory: HttpClientEngineFactory<*>? = null

        private var authBuilder: AuthDadataConfig.Builder = AuthDadataConfig.Builder()

        /**
         * The lambda reads authBuilder each time it runs, not when it is created. buildOrThrow
         * inside it throws if the token is empty, a case build's not() check rejects beforehand.
         */
        fun httpDefaultRequest(): DefaultRequest.DefaultRequestBuilder.() -> Unit = {
            url {
                protocol = URLProtocol.HTTPS
                host = dadataHost
            }
            header(HttpHeaders.ContentType, "application/json")
            header(HttpHeaders.Accept, "application/json")
            val config = authBuilder.buildOrThrow()
            header(HttpHeaders.Authorization, "Token ${config.token}")
            if (isAddHeaderSecret) {
                header("X-Secret", config.secret)
            } else {
                // When the secret is optional it is sent only if non-empty, so no empty X-Secret
                // header goes out.
                config.secret.takeIf { it.isNotEmpty() }?.also {
                    header("X-Secret", it)
                }
            }
        }

        protected abstract val isAddHeaderSecret: Boolean

        protected abstract val dadataHost: String

        // True when the credentials this client needs are missing.
        open operator fun not(): Boolean {
            // Stricter than AuthDadataConfig.Builder's check, which accepts an empty secret; here
            // a required secret must be non-empty too.
            return if (isAddHeaderSecret) {
                authBuilder.token.isEmpty() || authBuilder.secret.isEmpty()
            } else {
                authBuilder.token.isEmpty()
            }
        }

        protected abstract fun newInstance(client: HttpClient): T

        protected fun newClient(): HttpClient {
            // The two engine setters clear each other, so at most one is non-null; with neither,
            // HttpClient() falls back to Ktor's default engine.
            return if (engineFactory != null) {
                HttpClient(engineFactory!!) {
                    defaultRequest(httpDefaultRequest())
                }
            } else if (engine != null) {
                HttpClient(engine!!) {
                    defaultRequest(httpDefaultRequest())
                }
            } else {
                HttpClient() {
                    defaultRequest(httpDefaultRequest())
                }
            }
        }

        fun engine(value: HttpClientEngine) = apply {
            engine = value
            engineFactory = null
        }

        fun engine(value: HttpClientEngineFactory<*>) = apply {
            engineFactory = value
            engine = null
        }

        /**
         * Changes the current builder in place, so repeated calls add to earlier values instead of
         * replacing the whole config.
         */
        fun auth(block: AuthDadataConfig.Builder.() -> Unit) = apply {
            authBuilder.run(block)
        }

        fun auth(config: AuthDadataConfig) = apply {
            authBuilder.auth(config)
        }

        fun build(): Result<T> {
            if (not()) {
                // The failure carries an exception with no message; it only signals missing
                // credentials.
                return Result.failure(IllegalArgumentException())
            }
            return Result.success(newInstance(newClient()))
        }

        fun buildOrElse(default: T): T {
            // The fallback client is built by the caller before this call, even when build
            // succeeds.
            return build().getOrElse { default }
        }

        fun buildOrElse(onFailure: (Throwable) -> T): T {
            return build().getOrElse(onFailure)
        }

        fun buildOrNull(): T? {
            return build().getOrNull()
        }

        fun buildOrThrow(): T {
            return build().getOrThrow()
        }
    }
}
