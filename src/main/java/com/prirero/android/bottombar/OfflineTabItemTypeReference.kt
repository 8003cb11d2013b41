/*
 * Jackson type token for converting a value into a string-keyed map.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference

class OfflineTabItemTypeReference : TypeReference<Map<String, Any>>()
