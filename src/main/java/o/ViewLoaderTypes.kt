package o

/** The view an o.ViewLoader request loads into; its callers read no member of it. */
interface TargetView

/** The margins an o.ViewLoader request keeps around its view; its callers read no member of them. */
class Margins

/** What an o.ViewLoader load ends with; its callers read no member of it. */
class LoadResult
