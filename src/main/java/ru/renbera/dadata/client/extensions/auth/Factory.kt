package ru.renbera.dadata.client.extensions.auth

import ru.renbera.dadata.client.AuthDadataConfig

/**
 * Creates authorization metadata
 * @param token Auth token
 * @return null if build failed otherwise [AuthDadataConfig]
 * */
fun authDadataConfigOf(token: CharSequence): AuthDadataConfig? {
    // Secret is left unset here, and a failed build returns null rather than throwing.
    return AuthDadataConfig.Builder().token(token).buildOrNull()
}

/**
 * Creates authorization metadata
 * @param token Auth token
 * @param secret Secret
 * @return null if build failed otherwise [AuthDadataConfig]
 * */
fun authDadataConfigOf(token: CharSequence, secret: CharSequence): AuthDadataConfig? {
    return AuthDadataConfig.Builder().token(token).secret(secret).buildOrNull()
}

/**
 * Creates authorization metadata
 * @return null if build failed otherwise [AuthDadataConfig]
 * */
fun authDadataConfigOf(block: AuthDadataConfig.Builder.() -> Unit): AuthDadataConfig? {
    // Build failures here also surface only as null, with the cause discarded.
    return AuthDadataConfig.Builder(block).buildOrNull()
}
