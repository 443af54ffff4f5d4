/*
 * Runs the three clients against DadataStub's MockEngine. The suggestions client posts a JSON
 * query and prints each suggestion's value. The cleaner posts a JSON array of e-mails and prints
 * the raw answer. The profile client decodes the balance through ResultStrategy. Balance and
 * ResultStrategy are also used by DadataClientTest.
 */
package ru.renbera.dadata.client

import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import ru.renbera.dadata.client.extensions.auth.token
import ru.renbera.dadata.client.extensions.cleaner.CleanerDadataClient
import ru.renbera.dadata.client.extensions.cleaner.cleanerDadataClientOf
import ru.renbera.dadata.client.extensions.profile.ProfileDadataClient
import ru.renbera.dadata.client.extensions.suggestions.suggestionsDadataClientOf
import ru.renbera.dadata.stubs.DadataStub

@Serializable
data class Balance(val balance: Double)

/** Decodes an answer into the [Result] that [DadataClient]'s typed invoke returns. */
class ResultStrategy<R>(private val serializer: KSerializer<R>) : DeserializationStrategy<Result<R>> {
    /**
     * Reuses the inner serializer's descriptor, so the answer is read in the same shape as R and
     * only the result gets wrapped.
     */
    override val descriptor get() = serializer.descriptor
    /**
     * Never yields a failed Result itself, because an error from the inner serializer is thrown
     * rather than wrapped.
     */
    override fun deserialize(decoder: Decoder) = Result.success(serializer.deserialize(decoder))
}

/** Runs the three clients against the stand-in for Dadata's servers in stubs/. */
fun main(args: Array<String>) = runBlocking {
    // These must match the token and secret the clients send below, or the stub answers 401 or
    // 403.
    val stub = DadataStub(token = "token", secret = "secret", balance = 1234.5)
    // With no arguments the query is "moscow street". Every word must appear in an address,
    // ignoring case, so it matches the two Moscow addresses.
    val query = args.joinToString(" ").ifEmpty { "moscow street" }

    val suggestions = suggestionsDadataClientOf(stub.engine) { auth { token("token") } }!!
    val found = suggestions {
        method = HttpMethod.Post
        url(SuggestionsDadataClient.END_POINT_SUGGEST_ADDRESS)
        // The stub reads the query field from this JSON text.
        setBody(buildJsonObject { put("query", query) }.toString())
    }
    println("Addresses for \"$query\":")
    Json.parseToJsonElement(found.bodyAsText()).jsonObject.getValue("suggestions").jsonArray
        .forEach { println("  " + it.jsonObject.getValue("value").jsonPrimitive.content) }

    val cleaner = CleanerDadataClient(stub.engine, "token", "secret")
    val cleaned = cleaner {
        method = HttpMethod.Post
        url(CleanerDadataClient.END_POINT_EMAIL)
        setBody("""[" Ivan.Petrov@Example.RU ", "ivan.petrov.example.ru"]""")
    }
    println("Cleaned e-mails: ${cleaned.bodyAsText()}")

    val profile = ProfileDadataClient(stub.engine, "token", "secret")
    val balance = profile(ResultStrategy(Balance.serializer())) { url(ProfileDadataClient.END_POINT_BALANCE) }
    println("Balance: ${balance.getOrThrow().balance}")

    // The empty secret makes the factory give null, which prints as none.
    println("Cleaner client without a secret: ${cleanerDadataClientOf(stub.engine, "token", "") ?: "none"}")
}
