package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type of a JSON list of objects.
 */
public class JsonListReferenceB internal constructor() : TypeReference<List<Map<String, Any?>>>()
