/*
 * Checks that unionSetSum merges two sorted arrays, keeping shared values once and handling an
 * empty side, and that SortedBinarySearch.find returns the index or -1.
 */
package tools

import org.junit.Assert._
import org.junit.Test

class ToolsTest {

  @Test def unionSetSumKeepsSharedValuesOnce(): Unit = {
    assertEquals(Seq(1, 3, 4, 5, 8), SortedSetOperation.unionSetSum(Array(1, 3, 5), Array(3, 4, 5, 8)).toSeq)
    assertEquals(Seq(2, 7), SortedSetOperation.unionSetSum(Array(), Array(2, 7)).toSeq)
  }

  @Test def binarySearchFindsIndexOrMinusOne(): Unit = {
    assertEquals(3, SortedBinarySearch.find(9, Array(1, 3, 5, 9)))
    assertEquals(-1, SortedBinarySearch.find(4, Array(1, 3, 5, 9)))
  }
}
