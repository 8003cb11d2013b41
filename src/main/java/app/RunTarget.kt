package app

/** What a NoteNavController.Runner is made for. */
interface RunTarget
