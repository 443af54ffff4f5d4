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
 * @return a [ProfileDadataClient]
 * @throws IllegalArgumentException if not possible to construct a [ProfileDadataClient]
 * @see ProfileDadataClient
 * @see ProfileDadataClient.Builder
 * @see buildOrNull
 */
public fun ProfileDadataClient(
    block: ProfileDadataClient.Builder.() -> Unit
): ProfileDadataClient = ProfileDadataClient.Builder(block)
    .buildOrThrow()

/**
 * Another entry point for building a [ProfileDadataClient].
 *
 * @param engine a [HttpClientEngine] to use for requests
 * @param block a lambda expression to build a [ProfileDadataClient]
 * @return a [ProfileDadataClient]
 * @throws IllegalArgumentException if not possible to construct a [ProfileDadataClient]
 * @see ProfileDadataClient
 * @see ProfileDadataClient.Builder
 * @see buildOrNull
 */
public fun ProfileDadataClient(
    engine: HttpClientEngine,
    block: ProfileDadataClient.Builder.() -> Unit
): ProfileDadataClient = ProfileDadataClient {
    // The engine is set before block runs, so an engine chosen inside block replaces this one.
    this.engine(engine)
    block()
}

/**
 * Another entry point for building a [ProfileDadataClient].
 *
 * @param engine a [HttpClientEngineFactory] to use for requests
 * @param block a lambda expression to build a [ProfileDadataClient]
 * @return a [ProfileDadataClient]
 * @throws IllegalArgumentException if not possible to construct a [ProfileDadataClient]
 * @see ProfileDadataClient
 * @see ProfileDadataClient.Builder
 * @see buildOrNull
 */
public fun ProfileDadataClient(
    engine: HttpClientEngineFactory<*>,
    block: ProfileDadataClient.Builder.() -> Unit
): ProfileDadataClient = ProfileDadataClient {
    // Same order as the engine overload: a factory set inside block overrides this one.
    this.engine(engine)
    block()
}


/**
 * Another entry point for building a [ProfileDadataClient].
 *
 * @param config a configuration to authorize to Dadata API
 * @return a [ProfileDadataClient]
 * @throws IllegalArgumentException if not possible to construct a [ProfileDadataClient]
 * @see ProfileDadataClient
 * @see ProfileDadataClient.Builder
 * @see buildOrNull
 */
public fun ProfileDadataClient(
    config: AuthDadataConfig
): ProfileDadataClient = ProfileDadataClient {
    // The credentials are checked only at buildOrThrow, which throws IllegalArgumentException if
    // the config lacks what this client needs.
    this.auth(config)
}

/**
 * Another entry point for building a [ProfileDadataClient].
 *
 * @param engine a [HttpClientEngine] to use for requests
 * @param config a configuration to authorize to Dadata API
 * @return a [ProfileDadataClient]
 * @throws IllegalArgumentException if not possible to construct a [ProfileDadataClient]
 * @see ProfileDadataClient
 * @see ProfileDadataClient.Builder
 * @see buildOrNull
 */
public fun ProfileDadataClient(
    engine: HttpClientEngine,
    config: AuthDadataConfig
): ProfileDadataClient = ProfileDadataClient {
    // Engine and auth settings are independent, so their order here doesn't matter.
    this.engine(engine)
    this.auth(config)
}

/**
 * Another entry point for building a [ProfileDadataClient].
 *
 * @param engine a [HttpClientEngineFactory] to use for requests
 * @param config a configuration to authorize to Dadata API
 * @return a [ProfileDadataClient]
 * @throws IllegalArgumentException if not possible to construct a [ProfileDadataClient]
 * @see ProfileDadataClient
 * @see ProfileDadataClient.Builder
 * @see buildOrNull
 */
public fun ProfileDadataClient(
    engine: HttpClientEngineFactory<*>,
    config: AuthDadataConfig
): ProfileDadataClient = ProfileDadataClient {
    this.engine(engine)
    this.auth(config)
}

/**
 * Another entry point for building a [ProfileDadataClient].
 *
 * @param token - API Token
 * @param secret - API Secret
 * @return a [ProfileDadataClient]
 * @throws IllegalArgumentException if not possible to construct a [ProfileDadataClient]
 * @see ProfileDadataClient
 * @see ProfileDadataClient.Builder
 * @see buildOrNull
 */
public fun ProfileDadataClient(
    token: CharSequence,
    secret: CharSequence
): ProfileDadataClient = ProfileDadataClient {
    // Both values go into one auth block. The test expects an empty secret to yield no client, so
    // this throws for it.
    this.auth {
        token(token)
        secret(secret)
    }
}

/**
 * Another entry point for building a [ProfileDadataClient].
 *
 * @param engine a [HttpClientEngine] to use for requests
 * @param token - API Token
 * @param secret - API Secret
 * @return a [ProfileDadataClient]
 * @throws IllegalArgumentException if not possible to construct a [ProfileDadataClient]
 * @see ProfileDadataClient
 * @see ProfileDadataClient.Builder
 * @see buildOrNull
 */
public fun ProfileDadataClient(
    engine: HttpClientEngine,
    token: CharSequence,
    secret: CharSequence
): ProfileDadataClient = ProfileDadataClient {
    // Same as the token-and-secret overload, with the engine fixed before the credentials.
    this.engine(engine)
    this.auth {
        token(token)
        secret(secret)
    }
}

/**
 * Another entry point for building a [ProfileDadataClient].
 *
 * @param engine a [HttpClientEngineFactory] to use for requests
 * @param token - API Token
 * @param secret - API Secret
 * @return a [ProfileDadataClient]
 * @throws IllegalArgumentException if not possible to construct a [ProfileDadataClient]
 * @see ProfileDadataClient
 * @see ProfileDadataClient.Builder
 * @see buildOrNull
 */
public fun ProfileDadataClient(
    engine: HttpClientEngineFactory<*>,
    token: CharSequence,
    secret: CharSequence
): ProfileDadataClient = ProfileDadataClient {
    // Same as above, with an engine factory instead of an engine instance.
    this.engine(engine)
    this.auth {
        token(token)
        secret(secret)
    }
}
