package ru.renbera.dadata.client.extensions.auth

import ru.renbera.dadata.client.AuthDadataConfig

/**
 * Creates authorization metadata
 * @param token Auth token
 * */
fun AuthDadataConfig(token: CharSequence): AuthDadataConfig {
    // Throws when the builder rejects the values. The test expects an empty token to fail this
    // way.
    return AuthDadataConfig.Builder().token(token).buildOrThrow()
}

/**
 * Creates authorization metadata
 * @param token Auth token
 * @param secret Secret
 * */
fun AuthDadataConfig(token: CharSequence, secret: CharSequence): AuthDadataConfig {
    return AuthDadataConfig.Builder().token(token).secret(secret).buildOrThrow()
}

/**
 * Creates authorization metadata
 * */
fun AuthDadataConfig(block: AuthDadataConfig.Builder.() -> Unit): AuthDadataConfig {
    return AuthDadataConfig.Builder(block).buildOrThrow()
}
