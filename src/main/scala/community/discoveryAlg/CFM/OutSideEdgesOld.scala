/*
 * Tracks a community's boundary edges as a map from vertex pair to weight, where -1 marks an edge
 * that became internal and 0 marks one that can no longer be picked. A caller scores a batch with
 * preAddEdgesToOutsideEdges and then commits that same batch with mergeEdges, which reads the
 * stored batch, so the pre-add must come first.
 */
package community.discoveryAlg.CFM

import scala.collection.mutable.ArrayBuffer
import scala.collection.mutable

class OutSideEdgesOld() {
  private var tmpVertexEdges: Array[((Long, Long), Double)] = _
  val OutsideToInsideEdges: ArrayBuffer[((Long, Long), Double)] = new ArrayBuffer[((Long, Long), Double)]()
  private var outSideEdges: mutable.HashMap[(Long, Long), Double] = mutable.HashMap.empty[(Long, Long), Double]

  /** 添加一条边到社区外边,返回是否为内部边*/
  private def addEdgeToOutSideEdges(edge: (Long, Long), weight: Double): Boolean = {
    val flag: Boolean = outSideEdges.contains(edge)
    if (flag) { // 已经标记为边界边
      // On a second sighting, only a positive weight flips to -1, so a zeroed edge stays 0.
      if (outSideEdges(edge) > 0) outSideEdges(edge) = -1 // 小于0代表是内部边
    } else outSideEdges += edge -> weight // 不重复则加入边界边
    flag
  }

  /** 先清空OutsideToInsideEdges,再把预先加入的边合并进社区外边,已在outsideEdges中的边标记为内部边*/
  def mergeEdges(): ArrayBuffer[((Long, Long), Double)] = {
    OutsideToInsideEdges.clear()
    tmpVertexEdges.foreach { e =>
      if (addEdgeToOutSideEdges(e._1, e._2)) OutsideToInsideEdges += e
    }
    OutsideToInsideEdges
  }

  /** 获得边界边的条数*/
  def getOutsideEdgeSize: Int = outSideEdges.count(e => e._2 >= 0)

  /** 预先添加并计算,等到确定了加入这批边后调用 mergeEdges 最终确定社区外边*/
  def preAddEdgesToOutsideEdges(edges: Array[((Long, Long), Double)]): Int = {
    tmpVertexEdges = edges
    var preEdges2insideEdges: Int = 0
    edges.foreach { edge =>
      // An edge already present turns internal, which removes one boundary edge and adds none: 5
      // boundary edges plus 3 new edges with 1 shared gives 5+3-2=6.
      if (outSideEdges.contains(edge._1)) preEdges2insideEdges += 1
    }
    // 因为加入了这个顶点,部分原来的边界边会变成内部边,所以计算后续内部边要 -2*
    getOutsideEdgeSize + edges.length - 2 * preEdges2insideEdges
  }

  /** 获得权重最大边*/
  def getOutSideEdgeMax: (Long, Long) = if (outSideEdges.isEmpty) null else {
    val maxOutSideEdge: ((Long, Long), Double) = outSideEdges.maxBy(p => p._2)
    // Returns null when no weight is positive.
    if (maxOutSideEdge._2 > 0) maxOutSideEdge._1 else null
  }

  /** 确定某边是被舍弃的边界边,即不再是边界边*/
  def isBoundaryEdge(edge: (Long, Long)): Unit = {
    outSideEdges(edge) = 0
  }

  /** 某边确定是内部边,不可再被拾取为边界边*/
  def isInsideEdge(edge: (Long, Long)): Unit = {
    outSideEdges(edge) = 0
  }

  /** 清空所有边界边集合*/
  def cleanOutSideEdges(): Unit = {
    tmpVertexEdges = null
    outSideEdges.clear()
  }
}
