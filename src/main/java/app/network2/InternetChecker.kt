/*
 * Declares an empty singleton object in this package, with no members.
 */
package app.network2

object InternetChecker
