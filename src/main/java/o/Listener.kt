package o

/** What o.ActionEventSourceView.NoOpTask is handed (written from its caller, which calls no member). */
interface Listener
