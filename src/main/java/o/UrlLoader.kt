/*
 * Declares loading a given URL onto some target.
 */
package o

interface UrlLoader {

  fun loadUrlOnTarget(url: String)
}
