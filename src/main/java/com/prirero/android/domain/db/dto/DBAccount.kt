/*
 * Holds an immutable account record whose kind is an enum parsed back from its string value.
 */
package com.prirero.android.domain.db.dto

data class DBAccount(
    val id: String,
    val type: Type = Type.Unknown,
    val branding: String? = null,
    val endpoint: String? = null,
    val credentials: Map<String, Any> = emptyMap(),
    val expired: Boolean = false,
    val identifier: String? = null,
    val lastInvitationRefresh: String? = null,
    val maxRefreshDelay: Long = 0,
    val metaData: String? = null,
    val token: String? = null
) {
    enum class Type constructor(val value: String) {
        Email("email"),
        AccountLogin("account_login"),
        ThirdPartyClient("third_party_client"),
        Unknown("unknown");

        companion object {
            /**
             * Scans the constants for an exact, case-sensitive match; any other string, such as
             * "EMAIL", yields Unknown instead of throwing.
             */
            fun fromValue(value: String): Type {
                for (enum in Type.values()) {
                    if (enum.value == value) {
                        return enum
                    }
                }
                return Unknown
            }
        }
    }
}
