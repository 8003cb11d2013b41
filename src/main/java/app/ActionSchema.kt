package app

/** The value app.SessionFlowLayout's instance holds (its `schema`); no file reads a member of it. */
class ActionSchema
