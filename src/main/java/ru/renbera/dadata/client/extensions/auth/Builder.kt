package ru.renbera.dadata.client.extensions.auth

import ru.renbera.dadata.client.AuthDadataConfig

/**
 * Sets token
 * @param [value] token
 * */
infix fun AuthDadataConfig.Builder.token(value: CharSequence) = also {
    // Returns the same builder through also, so calls chain infix, for example builder token t
    // secret s.
    this@token.token = value
}

/**
 * Sets secret
 * @param [value] secret
 * */
infix fun AuthDadataConfig.Builder.secret(value: CharSequence) = also {
    this@secret.secret = value
}

/**
 * Sets authorization meta
 * @param [config] already built
 * */
infix fun AuthDadataConfig.Builder.auth(config: AuthDadataConfig) = also {
    // Overwrites both fields, replacing any token or secret set earlier on this builder, so the
    // later call wins.
    this@auth.token = config.token
    this@auth.secret = config.secret
}

/**
 * Sets authorization data
 * @receiver [AuthDadataConfig.Builder]
 * */
infix fun AuthDadataConfig.Builder.auth(block: AuthDadataConfig.Builder.() -> Unit) = also {
    this@auth.block()
}

/**
 * Shortcut for build result or default
 * @receiver [AuthDadataConfig.Builder]
 * @param default [AuthDadataConfig]
 * */
infix fun AuthDadataConfig.Builder.buildOrElse(default: AuthDadataConfig): AuthDadataConfig {
    // Any build failure yields the default, and the failure's exception is dropped.
    return build().getOrElse { default }
}

/**
 * @receiver [AuthDadataConfig.Builder]
 * @param onFailure [AuthDadataConfig]
 * */
infix fun AuthDadataConfig.Builder.buildOrElse(onFailure: (Throwable) -> AuthDadataConfig): AuthDadataConfig {
    return build().getOrElse(onFailure)
}

/**
 * @receiver [AuthDadataConfig.Builder]
 * */
fun AuthDadataConfig.Builder.buildOrThrow(): AuthDadataConfig {
    // Rethrows the failure's exception to the caller.
    return build().getOrThrow()
}

/**
 * @receiver [AuthDadataConfig.Builder]
 * */
fun AuthDadataConfig.Builder.buildOrNull(): AuthDadataConfig? {
    return build().getOrNull()
}
