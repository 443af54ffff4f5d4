package ru.renbera.dadata.client.extensions.suggestions

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory
import ru.renbera.dadata.client.AuthDadataConfig
import ru.renbera.dadata.client.SuggestionsDadataClient
import ru.renbera.dadata.client.extensions.auth.secret
import ru.renbera.dadata.client.extensions.auth.token

//region SuggestionsDadataClient-DSL-Factory
/**
 * ### Подключение к Dadata
 *
 * ```kotlin
 * val client = suggestionsDadataClientOf {
 *      auth {
 *          token( "token" )
 *          secret( "secret" )
 *      }
 * }
 * ```
 */
fun suggestionsDadataClientOf(
    block: SuggestionsDadataClient.Builder.() -> Unit
): SuggestionsDadataClient? {
    // This mirrors SuggestionsDadataClient(block) but its result is nullable, so callers must
    // check it for null.
    return SuggestionsDadataClient.Builder(block).buildOrNull()
   }

/**
 * ### Подключение к Dadata
 *
 * ```kotlin
 * val client = suggestionsDadataClientOf(CIO) {
 *      auth {
 *          token( "token" )
 *          secret( "secret" )
 *      }
 * }
 * ```
 */
fun suggestionsDadataClientOf(
    engine: HttpClientEngine,
    block: SuggestionsDadataClient.Builder.() -> Unit
): SuggestionsDadataClient? {
    // engine(engine) runs before block, so an engine chosen inside block is applied after it.
    return SuggestionsDadataClient.Builder { engine(engine); block() }.buildOrNull()
}

/**
 * ### Подключение к Dadata
 *
 * ```kotlin
 * val client = suggestionsDadataClientOf(CIO) {
 *      auth {
 *          token( "token" )
 *          secret( "secret" )
 *      }
 * }
 * ```
 */
fun suggestionsDadataClientOf(
    engine: HttpClientEngineFactory<*>,
    block: SuggestionsDadataClient.Builder.() -> Unit
): SuggestionsDadataClient? {
    return SuggestionsDadataClient.Builder { engine(engine); block() }.buildOrNull()
}

/**
 * ### Подключение к Dadata
 *
 * ```kotlin
 * val client = suggestionsDadataClientOf(
 *      config = AuthDadataConfig(
 *                          token = "token",
 *                          secret = "secret"
 *               )
 * )
 * ```
 */
fun suggestionsDadataClientOf(
    config: AuthDadataConfig
): SuggestionsDadataClient? {
    // Only auth is set, and no engine is passed.
    return SuggestionsDadataClient.Builder { auth(config) }.buildOrNull()
}

/**
 * ### Подключение к Dadata
 *
 * ```kotlin
 * val client = suggestionsDadataClientOf(
 *      engine = CIO,
 *      config = AuthDadataConfig(
 *                          token = "token",
 *                          secret = "secret"
 *               )
 * )
 * ```
 */
fun suggestionsDadataClientOf(
    engine: HttpClientEngine,
    config: AuthDadataConfig
): SuggestionsDadataClient? {
    return SuggestionsDadataClient.Builder { engine(engine);auth(config) }.buildOrNull()
}

/**
 * ### Подключение
 *
 * ```kotlin
 * val client = suggestionsDadataClientOf(CIO,
 *      config = AuthDadataConfig(
 *                          token = "token",
 *                          secret = "secret"
 *               )
 * )
 * ```
 */
fun suggestionsDadataClientOf(
    engine: HttpClientEngineFactory<*>,
    config: AuthDadataConfig
): SuggestionsDadataClient? {
    // The engine factory is applied before auth, matching the other engine overloads.
    return SuggestionsDadataClient.Builder { engine(engine);auth(config) }.buildOrNull()
}

/**
 * ### Подключение к Dadata
 *
 * ```kotlin
 * val client = suggestionsDadataClientOf(
 *      token = "token",
 *      secret = "secret"
 * )
 * ```
 */
fun suggestionsDadataClientOf(
    token: CharSequence,
    secret: CharSequence = ""
): SuggestionsDadataClient? {
    // secret is optional only in this overload; when left out, its default is still passed to
    // secret(), and buildOrNull alone decides whether a client comes back.
    return SuggestionsDadataClient.Builder { auth { token(token);secret(secret) } }.buildOrNull()
}

/**
 * ### Подключение к Dadata
 *
 * ```kotlin
 * val client = suggestionsDadataClientOf(
 *      engine = CIO,
 *      token = "token",
 *      secret = "secret"
 * )
 * ```
 */
fun suggestionsDadataClientOf(
    engine: HttpClientEngine,
    token: CharSequence,
    secret: CharSequence
): SuggestionsDadataClient? {
    return SuggestionsDadataClient.Builder { engine(engine);auth { token(token);secret(secret) } }.buildOrNull()
}

/**
 * ### Подключение к Dadata
 *
 * ```kotlin
 * val client = suggestionsDadataClientOf(CIO,
 *      token = "token",
 *      secret = "secret"
 * )
 * ```
 */
fun suggestionsDadataClientOf(
    engine: HttpClientEngineFactory<*>,
    token: CharSequence,
    secret: CharSequence
): SuggestionsDadataClient? {
    // This matches the two-argument token form with an engine factory set first; a null result is
    // the only failure signal returned here.
    return SuggestionsDadataClient.Builder { engine(engine);auth { token(token);secret(secret) } }.buildOrNull()
}

//endregion
