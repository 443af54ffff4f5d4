/*
 * Tests the three Dadata clients and the auth config against a ktor MockEngine that adds every
 * request it sees to a shared list. Each test sends a request and then reads the last recorded
 * request to check the host prefixed onto the path and the Authorization and X-Secret headers. The
 * factories whose names end in Of give null for an empty secret or token. The matching
 * constructors shown here throw instead.
 */
package ru.renbera.dadata.client

import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.url
import io.ktor.http.HttpHeaders
import io.ktor.http.headersOf
import kotlinx.coroutines.runBlocking
import ru.renbera.dadata.client.extensions.auth.AuthDadataConfig
import ru.renbera.dadata.client.extensions.auth.authDadataConfigOf
import ru.renbera.dadata.client.extensions.auth.buildOrElse
import ru.renbera.dadata.client.extensions.auth.token
import ru.renbera.dadata.client.extensions.cleaner.CleanerDadataClient
import ru.renbera.dadata.client.extensions.cleaner.cleanerDadataClientOf
import ru.renbera.dadata.client.extensions.profile.ProfileDadataClient
import ru.renbera.dadata.client.extensions.profile.profileDadataClientOf
import ru.renbera.dadata.client.extensions.suggestions.SuggestionsDadataClient
import ru.renbera.dadata.client.extensions.suggestions.suggestionsDadataClientOf
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertSame

class DadataClientTest {
    /**
     * Requests from every engine made in this instance land here, so last() is always the request
     * sent most recently, whichever client sent it.
     */
    private val requests = mutableListOf<HttpRequestData>()

    /**
     * The default answer "{}" is enough for the untyped invoke. The profile test passes a real
     * JSON body so it can be decoded.
     */
    private fun recordingEngine(answer: String = "{}") = MockEngine { request ->
        requests += request
        respond(answer, headers = headersOf(HttpHeaders.ContentType, "application/json"))
    }

    private suspend fun DadataClient.send(path: String): HttpRequestData {
        invoke { url(path) }
        // This must run after invoke returns, because it relies on the engine having already
        // recorded the request.
        return requests.last()
    }

    @Test
    fun `suggestions sends the token, and the secret only when given`() = runBlocking {
        val path = SuggestionsDadataClient.END_POINT_SUGGEST_ADDRESS
        // The builder form with only a token. The !! is needed because the Of factory returns a
        // nullable client.
        val tokenAlone = suggestionsDadataClientOf(recordingEngine()) { auth { token("token") } }!!.send(path)
        assertEquals("https://suggestions.dadata.ru$path", tokenAlone.url.toString())
        assertEquals("Token token", tokenAlone.headers[HttpHeaders.Authorization])
        // No secret was given, so no X-Secret header is expected at all, not even an empty one.
        assertNull(tokenAlone.headers["X-Secret"])
        val withSecret = SuggestionsDadataClient(recordingEngine(), "token", "secret").send(path)
        assertEquals("secret", withSecret.headers["X-Secret"])
    }

    @Test
    fun `cleaner needs a secret and sends both headers to its host`() = runBlocking {
        // The factory gives null for an empty secret, while the constructor on the next line
        // throws IllegalArgumentException.
        assertNull(cleanerDadataClientOf(recordingEngine(), "token", ""))
        assertFailsWith<IllegalArgumentException> { CleanerDadataClient(recordingEngine(), "token", "") }
        val request = CleanerDadataClient(recordingEngine(), "token", "secret").send(CleanerDadataClient.END_POINT_EMAIL)
        assertEquals("https://cleaner.dadata.ru${CleanerDadataClient.END_POINT_EMAIL}", request.url.toString())
        assertEquals("Token token", request.headers[HttpHeaders.Authorization])
        assertEquals("secret", request.headers["X-Secret"])
    }

    @Test
    fun `profile needs a secret and decodes the answer into a Result`() = runBlocking {
        assertNull(profileDadataClientOf(recordingEngine(), "token", ""))
        // The answer carries a currency key that Balance lacks, and the test expects decoding to
        // succeed anyway.
        val profile = ProfileDadataClient(recordingEngine("""{"balance": 12.5, "currency": "RUB"}"""), "token", "secret")
        val balance = profile(ResultStrategy(Balance.serializer())) { url(ProfileDadataClient.END_POINT_BALANCE) }
        assertEquals(Balance(12.5), balance.getOrThrow())
        // The profile client's host is dadata.ru with no subdomain.
        assertEquals("https://dadata.ru${ProfileDadataClient.END_POINT_BALANCE}", requests.last().url.toString())
    }

    @Test
    fun `auth config needs a token and authorizes the client it is handed to`() = runBlocking {
        assertFailsWith<RuntimeException> { AuthDadataConfig("") }
        assertNull(authDadataConfigOf(""))
        val config = AuthDadataConfig("token", "secret")
        // A builder given nothing makes buildOrElse hand back the fallback itself, the very same
        // instance.
        assertSame(config, AuthDadataConfig.Builder() buildOrElse config)
        // Both the engine and the config are given before buildOrThrow, so the headers checked
        // below must come from config.
        val client = ProfileDadataClient.Builder { engine(recordingEngine()); auth(config) }.buildOrThrow()
        val request = client.send(ProfileDadataClient.END_POINT_BALANCE)
        assertEquals("Token token", request.headers[HttpHeaders.Authorization])
        assertEquals("secret", request.headers["X-Secret"])
    }
}
