/*
 * Jackson type token for Any, the untyped target of a conversion.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class ObjectTypeReference : TypeReference<Any>() {
}
