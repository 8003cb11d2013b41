/*
 * Marker base type that code elsewhere can subclass and match exhaustively.
 */
package o

internal sealed class BaseEvent
