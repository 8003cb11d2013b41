package o

/** A group of the event list: the category that heads it (rows of type [R] fall under it). */
class CategoryEntry<C, R>(val category: C)
