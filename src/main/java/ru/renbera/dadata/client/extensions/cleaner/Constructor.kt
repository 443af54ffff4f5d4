/*
 * Offers nine constructor-style entry points that each fill a CleanerDadataClient.Builder and
 * finish with buildOrThrow, so every overload returns a non-null client. The overloads differ only
 * in what they pre-set: an engine instance, an engine factory, an AuthDadataConfig, or a token and
 * secret pair, with a caller block covering anything else. Where an engine is given together with
 * auth or a block, the engine is set first.
 */
package ru.renbera.dadata.client.extensions.cleaner

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory
import ru.renbera.dadata.client.AuthDadataConfig
import ru.renbera.dadata.client.CleanerDadataClient
import ru.renbera.dadata.client.extensions.auth.secret
import ru.renbera.dadata.client.extensions.auth.token

/**
 * The caller's block goes straight to the Builder, so the block alone must supply whatever the
 * build needs, such as auth.
 */
public fun CleanerDadataClient(
  block: CleanerDadataClient.Builder.() -> Unit
): CleanerDadataClient = CleanerDadataClient.Builder(block).buildOrThrow()

public fun CleanerDadataClient(
  engine: HttpClientEngine,
  block: CleanerDadataClient.Builder.() -> Unit
): CleanerDadataClient = CleanerDadataClient.Builder {
  engine(engine)
  // The block runs after engine(engine), so any builder call it makes comes later than the engine
  // setting.
  block()
}.buildOrThrow()

public fun CleanerDadataClient(
  engine: HttpClientEngineFactory<*>,
  block: CleanerDadataClient.Builder.() -> Unit
): CleanerDadataClient = CleanerDadataClient.Builder {
  engine(engine)
  block()
}.buildOrThrow()

public fun CleanerDadataClient(
  config: AuthDadataConfig
): CleanerDadataClient = CleanerDadataClient.Builder {
  // No engine is set by this overload, so the build proceeds with only the auth config applied.
  auth(config)
}.buildOrThrow()

public fun CleanerDadataClient(
  engine: HttpClientEngine,
  config: AuthDadataConfig
): CleanerDadataClient = CleanerDadataClient.Builder {
  engine(engine)
  auth(config)
}.buildOrThrow()

public fun CleanerDadataClient(
  engine: HttpClientEngineFactory<*>,
  config: AuthDadataConfig
): CleanerDadataClient = CleanerDadataClient.Builder {
  engine(engine)
  auth(config)
}.buildOrThrow()

public fun CleanerDadataClient(
  token: CharSequence,
  secret: CharSequence,
): CleanerDadataClient = CleanerDadataClient.Builder {
  // The token and secret are applied inside auth through the token and secret extensions imported
  // from the auth package, token first.
  auth {
    token(token)
    secret(secret)
  }
}.buildOrThrow()

public fun CleanerDadataClient(
  engine: HttpClientEngine,
  token: CharSequence,
  secret: CharSequence,
): CleanerDadataClient = CleanerDadataClient.Builder {
  engine(engine)
  auth {
    token(token)
    secret(secret)
  }
}.buildOrThrow()

public fun CleanerDadataClient(
  engine: HttpClientEngineFactory<*>,
  token: CharSequence,
  secret: CharSequence,
): CleanerDadataClient = CleanerDadataClient.Builder {
  engine(engine)
  auth {
    token(token)
    secret(secret)
  }
}.buildOrThrow()
