/*
 * Checks parsing, weight update and reversal of DigraphWithWeight, and reversal, the two-way
 * neighbour union and the out-neighbour intersection of Digraph.
 */
package graph

import java.io.{BufferedReader, StringReader}

import org.junit.Assert._
import org.junit.Test

class GraphTest {

  private def reader(text: String) = new BufferedReader(new StringReader(text))

  @Test def digraphWithWeightReadsUpdatesAndReverses(): Unit = {
    val g = new DigraphWithWeight(reader("3\n3\n0 1 2.5\n1,2\n2 0 1\n"))
    assertEquals(3, g.edgesNum)
    assertEquals(2.5, g.adjEdge(0)(0).weight, 0)
    assertEquals(0.0, g.adjEdge(1)(0).weight, 0)

    // The new Edge matches the stored 0->1 edge because Edge equality ignores weight.
    g.updateEdgeWeight(new Edge(0, 1, 7.0))
    assertEquals(7.0, g.adjEdge(0)(0).weight, 0)

    val r = g.reverse()
    assertEquals((0, 7.0), (r.adjEdge(1)(0).targetId, r.adjEdge(1)(0).weight))
  }

  @Test def digraphReverseDoubleSideEdgeAndIntersection(): Unit = {
    val g = new Digraph(reader("4\n4\n0 1\n0,2\n1 2\n3 1\n"))
    val r = g.reverse()
    assertEquals(Seq(0, 3), r.adj(1))

    val both = Digraph.doubleSideEdge(g, r)
    assertEquals(Seq(0, 2, 3), both(1).toSeq)

    assertEquals(Seq(2), Digraph.twoNodesIntersection(g)(0, 1).toSeq)
  }
}
