/*
 * Type token subclass that keeps the full list-of-maps generic type visible to Jackson.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

internal class SessionsNavRowType : TypeReference<List<Map<String, Any?>>>()
