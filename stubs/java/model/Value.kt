/* Stand-in for a renamed sibling of the library piece model/StringValue.kt (L-MISC): the value type it implements
 * (it calls no member of it). */
package model

interface Value
