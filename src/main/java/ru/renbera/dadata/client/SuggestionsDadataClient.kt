/*
 * Defines a Suggestions API client that can only be created through its nested Builder, because
 * the constructor is private. The builder runs the caller's configuration lambda when it is
 * constructed, reports a fixed host, turns off the secret header flag, and turns a given
 * HttpClient into this client through newInstance. The companion object holds the request paths
 * for each suggestion, lookup and find-by-id operation.
 */
package ru.renbera.dadata.client

import io.ktor.client.HttpClient

/**
 * Dadata client for Suggestions API
 *
 * */
class SuggestionsDadataClient private constructor(
    httpClient: HttpClient,
) : DadataClient(httpClient) {

    /**
     * The lambda has a default empty body, so Builder() with no arguments gives a builder that
     * uses only the base defaults.
     */
    class Builder(block: Builder.() -> Unit = {}) :
        DadataClient.Builder<SuggestionsDadataClient>() {
        // The block runs during construction, so its settings are already applied before any later
        // calls on the returned builder.
        init {
            this.block()
        }

        // These overrides are computed getters, not stored fields, so they return their values
        // even if read while the base class is still initializing.
        override val isAddHeaderSecret: Boolean
            get() = false

        override val dadataHost: String
            get() = "suggestions.dadata.ru"

        // Because the constructor is private, this override is the only way to get a
        // SuggestionsDadataClient from outside the class.
        override fun newInstance(client: HttpClient): SuggestionsDadataClient {
            return SuggestionsDadataClient(client)
        }


    }

    /**
     * These constants hold paths only, each under the same 4_1 rs prefix, while the host comes
     * separately from dadataHost.
     */
    companion object {
        const val END_POINT_SUGGEST_ADDRESS: String = "/suggestions/api/4_1/rs/suggest/address"
        const val END_POINT_GEO_LOCATE_ADDRESS: String = "/suggestions/api/4_1/rs/geolocate/address"
        const val END_POINT_IP_LOCATE_ADDRESS: String = "/suggestions/api/4_1/rs/iplocate/address"
        const val END_POINT_FIND_BY_ID_ADDRESS: String = "/suggestions/api/4_1/rs/findById/address"
        const val END_POINT_SUGGEST_POSTAL_UNIT: String =
            "/suggestions/api/4_1/rs/suggest/postal_unit"
        const val END_POINT_FIND_BY_ID_DELIVERY: String =
            "/suggestions/api/4_1/rs/findById/delivery"
        const val END_POINT_SUGGEST_COUNTRY: String = "/suggestions/api/4_1/rs/suggest/country"
        const val END_POINT_FIND_BY_ID_COMPANY: String = "/suggestions/api/4_1/rs/findById/party"
        const val END_POINT_SUGGEST_COMPANY: String = "/suggestions/api/4_1/rs/suggest/party"
        const val END_POINT_SUGGEST_COMPANY_BY: String = "/suggestions/api/4_1/rs/suggest/party_by"
        const val END_POINT_SUGGEST_COMPANY_KZ: String = "/suggestions/api/4_1/rs/suggest/party_kz"
        const val END_POINT_AFFILIATED_COMPANY: String =
            "/suggestions/api/4_1/rs/findAffiliated/party"
        const val END_POINT_COMPANY_BY_EMAIL: String = "/suggestions/api/4_1/rs/findByEmail/company"
        const val END_POINT_FIND_BY_ID_BANK: String = "/suggestions/api/4_1/rs/findById/bank"
        const val END_POINT_SUGGEST_BANK: String = "/suggestions/api/4_1/rs/suggest/bank"
        const val END_POINT_SUGGEST_FIO: String = "/suggestions/api/4_1/rs/suggest/fio"
        const val END_POINT_SUGGEST_FMS_UNIT: String = "/suggestions/api/4_1/rs/suggest/fms_unit"
        const val END_POINT_SUGGEST_EMAIL: String = "/suggestions/api/4_1/rs/suggest/email"
        const val END_POINT_SUGGEST_CAR_BRAND: String = "/suggestions/api/4_1/rs/suggest/car_brand"
        const val END_POINT_SUGGEST_FNS_UNIT: String = "/suggestions/api/4_1/rs/suggest/fns_unit"
        const val END_POINT_SUGGEST_FTS_UNIT: String = "/suggestions/api/4_1/rs/suggest/fts_unit"
        const val END_POINT_SUGGEST_REGION_COURT: String =
            "/suggestions/api/4_1/rs/suggest/region_court"
        const val END_POINT_SUGGEST_METRO: String = "/suggestions/api/4_1/rs/suggest/metro"
        const val END_POINT_SUGGEST_MKTU: String = "/suggestions/api/4_1/rs/suggest/mktu"
        const val END_POINT_SUGGEST_CURRENCY: String = "/suggestions/api/4_1/rs/suggest/currency"
        const val END_POINT_SUGGEST_OKVED_2: String = "/suggestions/api/4_1/rs/suggest/okved2"
        const val END_POINT_SUGGEST_OKPD_2: String = "/suggestions/api/4_1/rs/suggest/okpd2"
        const val END_POINT_FIND_BY_ID_OKTMO: String = "/suggestions/api/4_1/rs/findById/oktmo"
    }
}
