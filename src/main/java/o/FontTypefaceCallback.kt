/*
 * Declares an interface with no members, so implementers provide nothing.
 */
package o

interface FontTypefaceCallback {

}
