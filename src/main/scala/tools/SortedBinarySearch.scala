/*
 * Binary search of an ascending Int array, giving an index holding key, or -1 if none does.
 */
package tools

object SortedBinarySearch {
  def find(key: Int, array: Array[Int]): Int = {
    var lo = 0
    var hi = array.length - 1
    var mid = 0
    while (lo <= hi) {
      // This avoids the Int overflow that lo + hi could hit.
      mid = lo + (hi - lo) / 2

      if (key < array(mid)) { hi = mid - 1 }
      else if (key > array(mid)) { lo = mid + 1 }
      else { return mid }
    }
    -1
  }
}
