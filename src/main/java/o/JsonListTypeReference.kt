package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type of a JSON list of objects, used by [EventUploadLambda].
 */
public class JsonListTypeReference internal constructor() : TypeReference<List<Map<String, Any?>>>()
