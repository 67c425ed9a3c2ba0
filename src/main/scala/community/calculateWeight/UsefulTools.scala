/*
 * Builds integer pairs, either every cross combination of two arrays or each unordered pair of
 * positions within one array.
 */
package community.calculateWeight

object UsefulTools {
  def cartesianProduct(a1: Array[Int], a2: Array[Int]): Array[(Int, Int)] = {
    for (x1 <- a1; x2 <- a2) yield (x1, x2)
  }

  def rightCartesianProduct(x1: Array[Int]):Array[(Int, Int)] = {
    val len = x1.length
    // Holds n(n-1)/2 pairs, e.g. 4 elements give 6; 0 or 1 element gives an empty array.
    val result = new Array[(Int, Int)]((len-1) * len / 2)
    var i = 0
    for (x_i <- 0 until len - 1; y_i <- x_i+1 until len){
      result(i) = (x1(x_i), x1(y_i))
      i += 1
    }
    result
  }
}
