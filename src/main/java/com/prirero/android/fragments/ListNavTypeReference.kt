/*
 * Captures the generic type list-of-string-keyed-maps for Jackson deserialization.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class ListNavTypeReference : TypeReference<List<Map<String, Any>>>() {
}
