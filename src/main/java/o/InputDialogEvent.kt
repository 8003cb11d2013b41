package o

/**
 * An event an input dialog hands to its contract's handle().
 */
interface InputDialogEvent
