/*
 * Merges two ascending Int arrays into their ascending union, and an empty input returns the other
 * array itself.
 */
package tools

object SortedSetOperation {
  /**
   * 对两个排序数组求并集
   * */
  def unionSetSum(a1: Array[Int], a2: Array[Int]): Array[Int] = {
    if (a1.length < 1) {
      return a2
    }

    if (a2.length < 1) {
      return a1
    }

    var a1Index = 0
    var a2Index = 0

    var resArray: Array[Int] = Array[Int]()

    while (a1Index < a1.length && a2Index < a2.length) {
      if (a1(a1Index) < a2(a2Index)) {
        resArray = resArray :+ a1(a1Index)
        a1Index += 1
      } else if (a1(a1Index) > a2(a2Index)) {
        resArray = resArray :+ a2(a2Index)
        a2Index += 1
      } else {
        // On a tie only a2 advances, so a1's copy is emitted on the next pass: [1,3] and [3,4]
        // give [1,3,4].
        a2Index += 1
      }
    }

    if (a1Index >= a1.length)
      resArray ++= a2.slice(a2Index, a2.length)
    else
      resArray ++= a1.slice(a1Index, a1.length)

    resArray
  }
}
