/*
 * Mirrors the constructor overloads one for one, but ends each Builder with buildOrNull, so every
 * function returns a nullable client and callers must handle null. The same inputs are accepted:
 * an engine instance or factory, an AuthDadataConfig, or a token and secret, plus an optional
 * builder block. Whenever an engine is passed, it is applied before auth or the block.
 */
package ru.renbera.dadata.client.extensions.cleaner

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory
import ru.renbera.dadata.client.AuthDadataConfig
import ru.renbera.dadata.client.CleanerDadataClient
import ru.renbera.dadata.client.extensions.auth.secret
import ru.renbera.dadata.client.extensions.auth.token

/**
 * Nothing is pre-set, so the result depends entirely on what the block configures before
 * buildOrNull runs.
 */
public fun cleanerDadataClientOf(
  block: CleanerDadataClient.Builder.() -> Unit
): CleanerDadataClient? = CleanerDadataClient.Builder(block).buildOrNull()

public fun cleanerDadataClientOf(
  engine: HttpClientEngine,
  block: CleanerDadataClient.Builder.() -> Unit
): CleanerDadataClient? = CleanerDadataClient.Builder {
  engine(engine)
  // Calls made in the block follow engine(engine), so they act on a builder that already has the
  // engine.
  block()
}.buildOrNull()

public fun cleanerDadataClientOf(
  engine: HttpClientEngineFactory<*>,
  block: CleanerDadataClient.Builder.() -> Unit
): CleanerDadataClient? = CleanerDadataClient.Builder {
  engine(engine)
  block()
}.buildOrNull()

public fun cleanerDadataClientOf(
  config: AuthDadataConfig
): CleanerDadataClient? = CleanerDadataClient.Builder {
  // Only auth is applied here; this function sets no engine before buildOrNull runs.
  auth(config)
}.buildOrNull()

public fun cleanerDadataClientOf(
  engine: HttpClientEngine,
  config: AuthDadataConfig
): CleanerDadataClient? = CleanerDadataClient.Builder {
  engine(engine)
  auth(config)
}.buildOrNull()

public fun cleanerDadataClientOf(
  engine: HttpClientEngineFactory<*>,
  config: AuthDadataConfig
): CleanerDadataClient? = CleanerDadataClient.Builder {
  engine(engine)
  auth(config)
}.buildOrNull()

public fun cleanerDadataClientOf(
  token: CharSequence,
  secret: CharSequence,
): CleanerDadataClient? = CleanerDadataClient.Builder {
  // Each argument is handed to the token and secret auth extensions as the given CharSequence,
  // with no conversion in this function.
  auth {
    token(token)
    secret(secret)
  }
}.buildOrNull()

public fun cleanerDadataClientOf(
  engine: HttpClientEngine,
  token: CharSequence,
  secret: CharSequence,
): CleanerDadataClient? = CleanerDadataClient.Builder {
  engine(engine)
  auth {
    token(token)
    secret(secret)
  }
}.buildOrNull()

public fun cleanerDadataClientOf(
  engine: HttpClientEngineFactory<*>,
  token: CharSequence,
  secret: CharSequence,
): CleanerDadataClient? = CleanerDadataClient.Builder {
  engine(engine)
  auth {
    token(token)
    secret(secret)
  }
}.buildOrNull()
