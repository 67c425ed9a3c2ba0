/*
 * Stores a weighted directed graph as adjacency lists indexed by source node id. A graph is built
 * empty with a fixed node count or parsed from a reader, then grown through addEdge, which also
 * counts edges. reverse copies every edge with its endpoints swapped.
 */
package graph

import java.io.BufferedReader

import scala.collection.mutable.ArrayBuffer

class DigraphWithWeight(val nodeNum: Int) {
  var edgesNum = 0
  var adjData: Array[ArrayBuffer[Edge]] = new Array[ArrayBuffer[Edge]](nodeNum)
  for (i <- 0 until nodeNum) {
    adjData(i) = new ArrayBuffer[Edge]()
  }

  def this(bufferedReader: BufferedReader) = {
    this(bufferedReader.readLine().toInt)
    // The second line is read and discarded; each later line holds source, target and an optional
    // weight, split on spaces or a comma, with weight defaulting to 0.0.
    bufferedReader.readLine()
    var edge = ""
    while ( {
      edge = bufferedReader.readLine();
      edge != null
    }) {
      val tmpEdge = edge.split(" +|,")
      var weight = 0.0
      if (tmpEdge.length > 2) {
        weight = tmpEdge(2).toDouble
      }
      this.addEdge(new Edge(tmpEdge(0).toInt, tmpEdge(1).toInt, weight))
    }
  }

  def addEdge(edge: Edge) {
    adjData(edge.sourceId) += edge
    edgesNum += 1
  }

  def updateEdgeWeight(edge: Edge) {
    // Throws NoSuchElementException when no stored edge matches.
    adjData(edge.sourceId).find { innerEdge => edge.equals(innerEdge) }.get.weight = edge.weight
  }

  def adjEdge(v: Int): Array[Edge] = adjData(v).toArray

  def reverse(): DigraphWithWeight = {
    var R = new DigraphWithWeight(this.nodeNum);
    for (d <- this.adjData) {
      for (j <- d) {
        R.addEdge(_reverse(j))
      }
    }
    return R;
  }

  private def _reverse(edge: Edge): Edge = {
    new Edge(edge.targetId, edge.sourceId, edge.weight)
  }

  override def toString() = "nodes number :" + nodeNum + "\n edges number:" + edgesNum + " \n"
}
