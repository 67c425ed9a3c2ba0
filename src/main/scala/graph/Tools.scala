/*
 * Declares an empty object in the graph package, with no members.
 */
package graph

object Tools {
}
