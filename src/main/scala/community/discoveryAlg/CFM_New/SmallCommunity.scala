/*
 * Grows a community one vertex at a time, keying weighted edges by vertex pair. An edge seen from
 * both endpoints turns inside (weight -1). Callers can score a candidate with
 * preAddVertexToCommunity, take the heaviest positive outside edge, and mark edges boundary (0) or
 * error (-2).
 */
package community.discoveryAlg.CFM_New

import scala.collection.mutable
import scala.collection.mutable.ArrayBuffer

class SmallCommunity() {
  val community: mutable.HashSet[Int] = mutable.HashSet.empty[Int]
  // edge -> weight; negative weights mark edges inside the community
  val communityOutsideEdges = mutable.HashMap.empty[(Int, Int), Double]
  /**
   * Holds only the edges that the latest add turned inside.
   */
  val outsideEdgeToInsideEdge = new ArrayBuffer[((Int, Int), Double)]()

  def addVertexToCommunity(vertex: Int,
                           vertexNeiEdges: Array[((Int, Int), Double)]): Unit = {
    if (!community.contains(vertex)) {
      outsideEdgeToInsideEdge.clear()
      community.add(vertex)
      for (edge <- vertexNeiEdges) {
        // An edge already present was added from its other endpoint, so it now joins two members.
        if (communityOutsideEdges.contains(edge._1)) {
          outsideEdgeToInsideEdge.append(edge)
          communityOutsideEdges.update(edge._1, -1)
        } else {
          communityOutsideEdges.update(edge._1, edge._2)
        }
      }
      outsideEdgeToInsideEdge
    }
  }

  def preAddVertexToCommunity(vertex: Int,
                              vertexNeiEdges: Array[((Int, Int), Double)]): Int = {
    if (community.contains(vertex)) -1
    else {
      val countO2I = vertexNeiEdges.count(e => communityOutsideEdges.contains(e._1))
      // Each new edge adds one outside edge, and each edge turning inside removes itself and its
      // existing entry: 5 + 4 - 2*1 = 7.
      getOutsideEdgeSize + vertexNeiEdges.size - 2 * countO2I
    }
  }

  def getOutsideEdgeSize: Int = {
    communityOutsideEdges.count(e => e._2 >= 0)
  }

  def getInsideEdge = {
    communityOutsideEdges.filter(e => e._2 < 0).toArray
  }

  def getCommunityEdge = {
    communityOutsideEdges.toArray
  }

  def getOutsideMaxEdge: ((Int, Int), Double) = {
    if (communityOutsideEdges.isEmpty) null
    else {
      // Boundary edges (0) are skipped here, though getOutsideEdgeSize still counts them.
      val outsideEdges = communityOutsideEdges.filter(_._2 > 0)
      if (outsideEdges.nonEmpty) outsideEdges.maxBy(_._2) else null
    }
  }

  def isBoundaryEdge(edge: (Int, Int)): Unit = {
    communityOutsideEdges.update(edge, 0.0)
  }

  def isErrorEdge(edge: (Int, Int)): Unit = {
    communityOutsideEdges.update(edge, -2.0)
  }

  def clear(): Unit = {
    community.clear()
    communityOutsideEdges.clear()
    outsideEdgeToInsideEdge.clear()
  }

}
