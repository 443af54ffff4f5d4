package ru.renbera.dadata.client.extensions.suggestions

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory
import ru.renbera.dadata.client.AuthDadataConfig
import ru.renbera.dadata.client.SuggestionsDadataClient
import ru.renbera.dadata.client.extensions.auth.secret
import ru.renbera.dadata.client.extensions.auth.token

//region SuggestionsDadataClient-Constructor
/**
 * ### Подключение к Dadata
 *
 * ```kotlin
 * val client = SuggestionsDadataClient {
 *      auth {
 *          token( "token" )
 *          secret( "secret" )
 *      }
 * }
 * ```
 */
fun SuggestionsDadataClient(
    block: SuggestionsDadataClient.Builder.() -> Unit
): SuggestionsDadataClient {
    // The return type is non-null, so a failed build can only surface from buildOrThrow and never
    // as null; the suggestionsDadataClientOf factories are the nullable counterpart.
    return SuggestionsDadataClient.Builder(block).buildOrThrow()
   }

/**
 * ### Подключение к Dadata
 *
 * ```kotlin
 * val client = SuggestionsDadataClient(CIO) {
 *      auth {
 *          token( "token" )
 *          secret( "secret" )
 *      }
 * }
 * ```
 */
fun SuggestionsDadataClient(
    engine: HttpClientEngine,
    block: SuggestionsDadataClient.Builder.() -> Unit
): SuggestionsDadataClient {
    // engine(engine) is applied before block runs, so a call to engine inside block is applied
    // second.
    return SuggestionsDadataClient.Builder { engine(engine); block() }.buildOrThrow()
}

/**
 * ### Подключение к Dadata
 *
 * ```kotlin
 * val client = SuggestionsDadataClient(CIO) {
 *      auth {
 *          token( "token" )
 *          secret( "secret" )
 *      }
 * }
 * ```
 */fun SuggestionsDadataClient(
    engine: HttpClientEngineFactory<*>,
    block: SuggestionsDadataClient.Builder.() -> Unit
): SuggestionsDadataClient {
    // This follows the same order as the HttpClientEngine overload: the factory is passed first,
    // so block's own settings are applied afterwards.
    return SuggestionsDadataClient.Builder { engine(engine); block() }.buildOrThrow()
}

/**
 * ### Подключение к Dadata
 *
 * ```kotlin
 * val client = SuggestionsDadataClient(
 *      config = AuthDadataConfig(
 *                          token = "token",
 *                          secret = "secret"
 *               )
 * )
 * ```
 */
fun SuggestionsDadataClient(
    config: AuthDadataConfig
): SuggestionsDadataClient {
    // Only auth is configured, and no engine is passed to the builder.
    return SuggestionsDadataClient.Builder { auth(config) }.buildOrThrow()
}

/**
 * ### Подключение к Dadata
 *
 * ```kotlin
 * val client = SuggestionsDadataClient(
 *      engine = CIO,
 *      config = AuthDadataConfig(
 *                          token = "token",
 *                          secret = "secret"
 *               )
 * )
 * ```
 */
fun SuggestionsDadataClient(
    engine: HttpClientEngine,
    config: AuthDadataConfig
): SuggestionsDadataClient {
    return SuggestionsDadataClient.Builder { engine(engine);auth(config) }.buildOrThrow()
}

/**
 * ### Подключение
 *
 * ```kotlin
 * val client = SuggestionsDadataClient(CIO,
 *      config = AuthDadataConfig(
 *                          token = "token",
 *                          secret = "secret"
 *               )
 * )
 * ```
 */
fun SuggestionsDadataClient(
    engine: HttpClientEngineFactory<*>,
    config: AuthDadataConfig
): SuggestionsDadataClient {
    return SuggestionsDadataClient.Builder { engine(engine);auth(config) }.buildOrThrow()
}

/**
 * ### Подключение к Dadata
 *
 * ```kotlin
 * val client = SuggestionsDadataClient(
 *      token = "token",
 *      secret = "secret"
 * )
 * ```
 */
fun SuggestionsDadataClient(
    token: CharSequence,
    secret: CharSequence
): SuggestionsDadataClient {
    // token is set before secret inside one auth block; both are required here, unlike the
    // suggestionsDadataClientOf overload where secret may be omitted.
    return SuggestionsDadataClient.Builder { auth { token(token);secret(secret) } }.buildOrThrow()
}

/**
 * ### Подключение к Dadata
 *
 * ```kotlin
 * val client = SuggestionsDadataClient(
 *      engine = CIO,
 *      token = "token",
 *      secret = "secret"
 * )
 * ```
 */
fun SuggestionsDadataClient(
    engine: HttpClientEngine,
    token: CharSequence,
    secret: CharSequence
): SuggestionsDadataClient {
    // This matches the two-argument token form, with the engine set before auth.
    return SuggestionsDadataClient.Builder { engine(engine);auth { token(token);secret(secret) } }.buildOrThrow()
}

/**
 * ### Подключение к Dadata
 *
 * ```kotlin
 * val client = SuggestionsDadataClient(CIO,
 *      token = "token",
 *      secret = "secret"
 * )
 * ```
 */
fun SuggestionsDadataClient(
    engine: HttpClientEngineFactory<*>,
    token: CharSequence,
    secret: CharSequence
): SuggestionsDadataClient {
    return SuggestionsDadataClient.Builder { engine(engine);auth { token(token);secret(secret) } }.buildOrThrow()
}

//endregion
