/*
 * Value-equal triple of ints, which Model stores with A <= B <= C.
 */
package community.calculateWeight

case class SmallestModel(A: Int, B: Int, C: Int)
