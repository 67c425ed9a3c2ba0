package community.calculateWeight

import scala.collection.mutable.HashMap

/**
  * Calculate weight of each edge from the neighbourhoods of its two end nodes
  */
object ComputeBackbone {

  /**
    * Given edgeWithEmptyWeight, generate edge weight
    *
    * @param edgeWithEmptyWeight edges without weight
    * @param adj                 neighbours of each node
    * @param sigma               a small number used to prevent 0
    * @return weighted edges
    */
  def computeBackbone(edgeWithEmptyWeight: HashMap[(Int, Int), Double],
                      adj: HashMap[Int, Array[Int]],
                      sigma: Double = 0.01): HashMap[(Int, Int), Double] = {
    // Keys are kept, so the result has exactly one weight per input edge. adj must hold both end
    // nodes, or the lookup throws. Degrees 3 and 4 with 2 common neighbours give 7 * 2 + 0.01 =
    // 14.01.
    edgeWithEmptyWeight.map { t =>

      // (degree sum) * (number of common neighbours), plus sigma
      val weight = (adj(t._1._1).length + adj(t._1._2).length) * adj(t._1._1).intersect(adj(t._1._2)).length + sigma

      (t._1, weight)
    }
  }
}
