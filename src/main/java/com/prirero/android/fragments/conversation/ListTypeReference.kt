/*
 * Keeps the generic type List<Map<String, Any>> available at runtime for Jackson decoding.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

class ListTypeReference : TypeReference<List<Map<String, Any>>>()
