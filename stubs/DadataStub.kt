// Stand-in for Dadata's servers (suggestions.dadata.ru, cleaner.dadata.ru, dadata.ru), which can't be reached from here.
// A ktor MockEngine to hand to the clients as their engine: it serves the address suggestions, the e-mail cleaner and
// the balance, answers 401 without the token, 403 without the secret (cleaner and profile) and 404 to anything else.
package ru.renbera.dadata.stubs

import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.engine.mock.respondError
import io.ktor.client.engine.mock.toByteArray
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import ru.renbera.dadata.client.CleanerDadataClient
import ru.renbera.dadata.client.ProfileDadataClient
import ru.renbera.dadata.client.SuggestionsDadataClient

class DadataStub(private val token: String, private val secret: String, private val balance: Double) {
    private val addresses = listOf(
        "Moscow, Tverskaya street, 7",
        "Moscow, Arbat street, 10",
        "Saint Petersburg, Nevsky prospekt, 28",
        "Saint Petersburg, Sadovaya street, 5",
        "Kazan, Baumana street, 19",
    )

    val engine = MockEngine { request ->
        val url = request.url
        val answer: ((String) -> JsonElement)? = when ("${request.method.value} ${url.protocol.name}://${url.host}${url.encodedPath}") {
            "POST https://suggestions.dadata.ru${SuggestionsDadataClient.END_POINT_SUGGEST_ADDRESS}" -> ::suggest
            "POST https://cleaner.dadata.ru${CleanerDadataClient.END_POINT_EMAIL}" -> ::cleanEmails
            "GET https://dadata.ru${ProfileDadataClient.END_POINT_BALANCE}" -> { _ -> buildJsonObject { put("balance", balance) } }
            else -> null
        }
        when {
            answer == null -> respondError(HttpStatusCode.NotFound)
            request.headers[HttpHeaders.Authorization] != "Token $token" -> respondError(HttpStatusCode.Unauthorized)
            url.host != "suggestions.dadata.ru" && request.headers["X-Secret"] != secret -> respondError(HttpStatusCode.Forbidden)
            else -> respond(
                answer(request.body.toByteArray().decodeToString()).toString(),
                headers = headersOf(HttpHeaders.ContentType, "application/json"),
            )
        }
    }

    private fun suggest(body: String): JsonElement {
        val words = Json.parseToJsonElement(body).jsonObject.getValue("query").jsonPrimitive.content
            .split(Regex("\\s+")).filter { it.isNotEmpty() }
        return buildJsonObject {
            putJsonArray("suggestions") {
                addresses.filter { address -> words.all { address.contains(it, ignoreCase = true) } }
                    .forEach { addJsonObject { put("value", it) } }
            }
        }
    }

    private fun cleanEmails(body: String): JsonElement = buildJsonArray {
        Json.parseToJsonElement(body).jsonArray.forEach { item ->
            val source = item.jsonPrimitive.content
            val email = source.trim().lowercase()
            val parts = email.split("@")
            // Only source, email and qc are returned here, whereas Dadata's cleaner also returns
            // fields such as local, domain and type.
            addJsonObject {
                put("source", source)
                put("email", email)
                put("qc", if (parts.size == 2 && parts.all { it.isNotEmpty() }) 0 else 2)
            }
        }
    }
}
