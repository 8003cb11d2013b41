/*
 * Carries List<Map<String, Any?>> so Jackson keeps the element type when parsing JSON.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeReference : TypeReference<List<Map<String, Any?>>>()
