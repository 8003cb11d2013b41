/*
 * Closed set of two singleton cases, Icon and Remote.
 */
package o

sealed class ResourceSchemaType {
  object Icon : ResourceSchemaType()
  object Remote : ResourceSchemaType()
}
