/*
 * Holds a token and secret as strings, created only by Builder, whose build returns a failed
 * Result instead of throwing when the token is empty.
 */
package ru.renbera.dadata.client

class AuthDadataConfig private constructor(
    val token: String,
    val secret: String,
) {
    class Builder(
        var token: CharSequence = "",
        var secret: CharSequence = "",
    ) {
        constructor(block: Builder.() -> Unit) : this() {
            block()
        }

        /**
         * True exactly when token is empty, so an empty secret alone still passes.
         */
        operator fun not(): Boolean =
            token.isEmpty() || listOf(token, secret).all { it.isEmpty() }

        fun build(): Result<AuthDadataConfig> {
            if (not()) {
                return Result.failure(RuntimeException("AuthConfig.Builder is Empty."))
            }

            return Result.success(AuthDadataConfig(token.toString(), secret.toString()))
        }
    }
}
