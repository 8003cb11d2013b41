/*
 * Type reference that lets Jackson decode JSON into untyped maps, lists or scalars.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

internal class PostDataTypeReference : TypeReference<Any>() {
}
