package ru.renbera.dadata.client.extensions.profile

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory
import ru.renbera.dadata.client.AuthDadataConfig
import ru.renbera.dadata.client.ProfileDadataClient
import ru.renbera.dadata.client.extensions.auth.secret
import ru.renbera.dadata.client.extensions.auth.token

/**
 * An entry point for building a [ProfileDadataClient].
 *
 * @param block a lambda expression to build a [ProfileDadataClient]
 * @return a [ProfileDadataClient] or null
 * @see ProfileDadataClient
 * @see ProfileDadataClient.Builder
 */
public fun profileDadataClientOf(
    block: ProfileDadataClient.Builder.() -> Unit
): ProfileDadataClient? = ProfileDadataClient.Builder(block)
    .buildOrNull()

/**
 * Another entry point for building a [ProfileDadataClient].
 *
 * @param engine a [HttpClientEngine] to use for requests
 * @param block a lambda expression to build a [ProfileDadataClient]
 * @return a [ProfileDadataClient] or null
 * @see ProfileDadataClient
 * @see ProfileDadataClient.Builder
 */
public fun profileDadataClientOf(
    engine: HttpClientEngine,
    block: ProfileDadataClient.Builder.() -> Unit
): ProfileDadataClient? = profileDadataClientOf { engine(engine); block() }

/**
 * Another entry point for building a [ProfileDadataClient].
 *
 * @param engine a [HttpClientEngineFactory] to use for requests
 * @param block a lambda expression to build a [ProfileDadataClient]
 * @return a [ProfileDadataClient] or null
 * @see ProfileDadataClient
 * @see ProfileDadataClient.Builder
 */
public fun profileDadataClientOf(
    engine: HttpClientEngineFactory<*>,
    block: ProfileDadataClient.Builder.() -> Unit
): ProfileDadataClient? = profileDadataClientOf { engine(engine); block() }


/**
 * Another entry point for building a [ProfileDadataClient].
 *
 * @param config a configuration to authorize to Dadata API
 * @return a [ProfileDadataClient] or null
 * @see ProfileDadataClient
 * @see ProfileDadataClient.Builder
 */
public fun profileDadataClientOf(
    config: AuthDadataConfig
): ProfileDadataClient? = profileDadataClientOf { auth(config) }

/**
 * Another entry point for building a [ProfileDadataClient].
 *
 * @param engine a [HttpClientEngine] to use for requests
 * @param config a configuration to authorize to Dadata API
 * @return a [ProfileDadataClient] or null
 * @see ProfileDadataClient
 * @see ProfileDadataClient.Builder
 */
public fun profileDadataClientOf(
    engine: HttpClientEngine,
    config: AuthDadataConfig
): ProfileDadataClient? = profileDadataClientOf { engine(engine); auth(config) }

/**
 * Another entry point for building a [ProfileDadataClient].
 *
 * @param engine a [HttpClientEngineFactory] to use for requests
 * @param config a configuration to authorize to Dadata API
 * @return a [ProfileDadataClient] or null
 * @see ProfileDadataClient
 * @see ProfileDadataClient.Builder
 */
public fun profileDadataClientOf(
    engine: HttpClientEngineFactory<*>,
    config: AuthDadataConfig
): ProfileDadataClient? = profileDadataClientOf { engine(engine); auth(config) }


/**
 * Another entry point for building a [ProfileDadataClient].
 *
 * @param token - API Token
 * @param secret - API Secret
 * @return a [ProfileDadataClient] or null
 * @see ProfileDadataClient
 * @see ProfileDadataClient.Builder
 */
public fun profileDadataClientOf(
    token: CharSequence,
    secret: CharSequence
): ProfileDadataClient? = profileDadataClientOf { auth { token(token); secret(secret) } }

/**
 * Another entry point for building a [ProfileDadataClient].
 *
 * @param engine a [HttpClientEngine] to use for requests
 * @param token - API Token
 * @param secret - API Secret
 * @return a [ProfileDadataClient] or null
 * @see ProfileDadataClient
 * @see ProfileDadataClient.Builder
 */
public fun profileDadataClientOf(
    engine: HttpClientEngine,
    token: CharSequence,
    secret: CharSequence
): ProfileDadataClient? = profileDadataClientOf { engine(engine); auth { token(token); secret(secret) } }

/**
 * Another entry point for building a [ProfileDadataClient].
 *
 * @param engine a [HttpClientEngineFactory] to use for requests
 * @param token - API Token
 * @param secret - API Secret
 * @return a [ProfileDadataClient] or null
 * @see ProfileDadataClient
 * @see ProfileDadataClient.Builder
 */
public fun profileDadataClientOf(
    engine: HttpClientEngineFactory<*>,
    token: CharSequence,
    secret: CharSequence
): ProfileDadataClient? = profileDadataClientOf { engine(engine); auth { token(token); secret(secret) } }
