/*
 * Single shared instance of Variant that adds no members of its own.
 */
package common

object DefaultVariant : Variant()
