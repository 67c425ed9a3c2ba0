/*
 * Enumeration of fourteen values, M0 through M13, that Model takes as its modelType.
 */
package community.calculateWeight

object ModelType extends Enumeration {
  type ModelType = Value
  val M0 = Value
  val M1 = Value
  val M2 = Value
  val M3 = Value
  val M4 = Value
  val M5 = Value
  val M6 = Value
  val M7 = Value
  val M8 = Value
  val M9 = Value
  val M10 = Value
  val M11 = Value
  val M12 = Value
  val M13 = Value
}
