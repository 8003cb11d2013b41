package model

/** A card element (id, action) under the name model's elements (TagElement) use: a feed BlockElement. */
typealias Element = o.BlockElement
