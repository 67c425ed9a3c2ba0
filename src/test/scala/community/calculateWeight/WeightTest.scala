/*
 * Checks the community weight code on one small graph: CalculateWeight scoring node pairs that
 * share an M4 model, ComputeBackbone scoring edges from a hand-built adjacency, and each of the
 * thirteen BasicModelFind finders tagging its result with its own ModelType.
 */
package community.calculateWeight

import java.io.{BufferedReader, StringReader}

import graph.Digraph
import org.junit.Assert._
import org.junit.Test

import scala.collection.mutable.HashMap

class WeightTest {

  // the mutual triangle 0,1,2 and the edge 2->3
  private def graph = new Digraph(new BufferedReader(new StringReader("4\n7\n0 1\n1 0\n0 2\n2 0\n1 2\n2 1\n2 3\n")))

  @Test def calculateWeighsEachPairOfAModel(): Unit = {
    val w = CalculateWeight.calculate(graph, ModelType.M4).toMap
    // (degree sum) * (model count) / |union of neighbours| + 0.01
    assertEquals(Set((0, 1), (0, 2), (1, 2)), w.keySet)
    // Nodes 0 and 1 each have out-degree 2 and in-degree 2, so 4+4=8 over the union {0,1,2}; node
    // 2 has 3+2=5, so pair (0,2) gives 9 over {0,1,2,3}.
    assertEquals(8.0 / 3 + 0.01, w((0, 1)), 1e-9)
    assertEquals(9.0 / 4 + 0.01, w((0, 2)), 1e-9)
  }

  @Test def computeBackboneWeighsDegreesTimesCommonNeighbours(): Unit = {
    val edges = HashMap((0, 1) -> 0.0, (0, 2) -> 0.0, (1, 2) -> 0.0, (2, 3) -> 0.0)
    val adj = HashMap(0 -> Array(1, 2), 1 -> Array(0, 2), 2 -> Array(0, 1, 3), 3 -> Array(2))
    val w = ComputeBackbone.computeBackbone(edges, adj)
    // Pair (0,2) has degree sum 2+3=5 and the one common neighbour 1; pair (2,3) shares no
    // neighbour, so only the 0.01 remains.
    assertEquals(Map((0, 1) -> 4.01, (0, 2) -> 5.01, (1, 2) -> 5.01, (2, 3) -> 0.01), w.toMap)
  }

  @Test def eachModelFinderLabelsItsOwnType(): Unit = {
    val g = graph
    val A = g.adjData.map(_.toArray)
    val _A = g.reverse().adjData.map(_.sorted.toArray)
    val finders = Seq[(Array[Array[Int]], Array[Array[Int]]) => Model](BasicModelFind.M1_Value, BasicModelFind.M2_Value,
      BasicModelFind.M3_Value, BasicModelFind.M4_Value, BasicModelFind.M5_Value, BasicModelFind.M6_Value,
      BasicModelFind.M7_Value, BasicModelFind.M8_Value, BasicModelFind.M9_Value, BasicModelFind.M10_Value,
      BasicModelFind.M11_Value, BasicModelFind.M12_Value, BasicModelFind.M13_Value)
    for ((find, i) <- finders.zipWithIndex)
      assertEquals(ModelType(i + 1), find(A, _A).modelType)
  }
}
