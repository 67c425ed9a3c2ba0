/*
 * Stores a directed graph as one out-neighbor list per vertex, built by hand or read from a text
 * stream. The companion object works on the lists: it sorts them, merges each vertex's
 * out-neighbors with its in-neighbors taken from a reversed graph, and intersects two vertices'
 * lists.
 */
package graph

import java.io.BufferedReader

import tools.SortedSetOperation

import scala.collection.mutable.ArrayBuffer

/**
 * Vertex ids run 0 until nodeNum; each list keeps insertion order and any duplicate edges.
 */
class Digraph(val nodeNum: Int) {
  var edgesNum = 0
  var adjData: Array[ArrayBuffer[Int]] = new Array[ArrayBuffer[Int]](nodeNum)
  for (i <- 0 until nodeNum) {
    adjData(i) = new ArrayBuffer[Int]()
  }

  /**
   * Reads the node count, skips one line, then takes one edge per line until end of stream; for
   * example "3", "x", "0 1", "1,2" adds 0->1 and 1->2.
   */
  def this(bufferedReader: BufferedReader) = {
    this(bufferedReader.readLine().toInt)
    bufferedReader.readLine()
    var edge = ""
    while ( {
      edge = bufferedReader.readLine();
      edge != null
    }) {
      val tmpEdge = edge.split(" +|,")
      this.addEdge(tmpEdge(0).toInt, tmpEdge(1).toInt)
    }
  }

  /**
   * An out-of-range v throws; w is stored unchecked.
   */
  def addEdge(v: Int, w: Int) {
    adjData(v) += w
    edgesNum += 1
  }

  def adj(v: Int) = adjData(v)

  def reverse(): Digraph = {
    var R = new Digraph(this.nodeNum);
    var i = 0
    // i follows the index of d, so an edge i->j is added as j->i.
    for (d <- this.adjData) {
      for (j <- d) {
        R.addEdge(j, i)
      }
      i += 1
    }
    return R;
  }

  override def toString() = "nodes number :" + nodeNum + "\n edges number:" + edgesNum + " \n"
}

object Digraph {

  def sortNodeNeighbors(digraph: Digraph): Digraph = {
    // Mutates the given graph by swapping in sorted copies; edgesNum is unchanged.
    digraph.adjData=digraph.adjData.map{
      case (value)=>
        value.sorted
    }
    digraph
  }

  def doubleSideEdge(digraph: Digraph, reverseDigraph: Digraph): Array[Array[Int]] = {
    assert(digraph.nodeNum == reverseDigraph.nodeNum)
    var result = new Array[Array[Int]](digraph.nodeNum)
    for (i <- 0 until digraph.nodeNum) {
      // Row i merges i's out-neighbors with its in-neighbors from list i of reverseDigraph.
      result(i) = SortedSetOperation.unionSetSum(digraph.adjData(i).toArray, reverseDigraph.adjData(i).toArray)
    }
    result
  }

  def twoNodesIntersection(digraph: Digraph)(node1: Int, node2: Int): Array[Int] = {
    // Result keeps node1's order.
    digraph.adj(node1).intersect(digraph.adj(node2)).toArray
  }

}
