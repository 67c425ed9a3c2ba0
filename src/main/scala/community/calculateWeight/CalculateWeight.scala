/*
 * Turns a directed graph into weighted node pairs. It builds sorted out-neighbor and in-neighbor
 * arrays plus total degrees, asks BasicModelFind for the three-node structures of the chosen model
 * type, and counts through Counter how many of them each unordered node pair appears in. Each
 * counted pair then gets a weight from its two nodes' degrees, its count and the size of their
 * combined neighborhood. Counter must receive every structure before the weights are read from its
 * map.
 */
package community.calculateWeight

import graph.Digraph
import tools.SortedSetOperation

import scala.collection.mutable

object CalculateWeight {
  /**
    * 计算图的关系权重
    * ((node1, node2), w)
    *
    * @param digraph       原图
    * @param interestModel  关系权重计算依赖的模型
    */
  def calculate(digraph: Digraph, interestModel: ModelType.Value): Array[((Int, Int), Double)] = {
    // 邻接表
    val graphSorted = Digraph.sortNodeNeighbors(digraph)
    // The reversed graph's adjacency lists hold in-neighbors, so after sorting A(n) is node n's
    // sorted out-neighbor array and _A(n) its sorted in-neighbor array, both indexed by node id.
    val reverseGraphSorted = Digraph.sortNodeNeighbors(digraph.reverse())
    val A = graphSorted.adjData.map(x => x.toArray)
    val _A = reverseGraphSorted.adjData.map(x => x.toArray)


    val outDegree = graphSorted.adjData.map(_.length)
    val inDegree = reverseGraphSorted.adjData.map(_.length)
    // Total degree adds out-edges and in-edges, so a node with edges both ways to the same
    // neighbor counts that neighbor twice.
    val degree = outDegree.zip(inDegree).map(t => t._1 + t._2)

    // 查找模型
    val models = interestModel match {
      // Every branch does the same work for its model type: it calls the matching finder with A
      // and _A, measures wall-clock time around the call and prints that time to standard error.
      case ModelType.M1 =>
        val t1 = System.currentTimeMillis()
        val _models = BasicModelFind.M1_Value(A, _A)
        val t2 = System.currentTimeMillis()
        System.err.println("\n")
        System.err.println("Test time is " + (t2 - t1) + " ms")
        _models
      case ModelType.M2 =>
        val t1 = System.currentTimeMillis()
        val _models = BasicModelFind.M2_Value(A, _A)
        val t2 = System.currentTimeMillis()
        System.err.println("\n")
        System.err.println("Test time is " + (t2 - t1) + " ms")
        _models
      case ModelType.M3 =>
        val t1 = System.currentTimeMillis()
        val _models = BasicModelFind.M3_Value(A, _A)
        val t2 = System.currentTimeMillis()
        System.err.println("\n")
        System.err.println("Test time is " + (t2 - t1) + " ms")
        _models
      case ModelType.M4 =>
        val t1 = System.currentTimeMillis()
        val _models = BasicModelFind.M4_Value(A, _A)
        val t2 = System.currentTimeMillis()
        System.err.println("\n")
        System.err.println("Test time is " + (t2 - t1) + " ms")
        _models
      case ModelType.M5 =>
        val t1 = System.currentTimeMillis()
        val _models = BasicModelFind.M5_Value(A, _A)
        val t2 = System.currentTimeMillis()
        System.err.println("\n")
        System.err.println("Test time is " + (t2 - t1) + " ms")
        _models
      case ModelType.M6 =>
        val t1 = System.currentTimeMillis()
        val _models = BasicModelFind.M6_Value(A, _A)
        val t2 = System.currentTimeMillis()
        System.err.println("\n")
        System.err.println("Test time is " + (t2 - t1) + " ms")
        _models
      case ModelType.M7 =>
        val t1 = System.currentTimeMillis()
        val _models = BasicModelFind.M7_Value(A, _A)
        val t2 = System.currentTimeMillis()
        System.err.println("\n")
        System.err.println("Test time is " + (t2 - t1) + " ms")
        _models
      case ModelType.M8 =>
        val t1 = System.currentTimeMillis()
        val _models = BasicModelFind.M8_Value(A, _A)
        val t2 = System.currentTimeMillis()
        System.err.println("\n")
        System.err.println("Test time is " + (t2 - t1) + " ms")
        _models
      case ModelType.M9 =>
        val t1 = System.currentTimeMillis()
        val _models = BasicModelFind.M9_Value(A, _A)
        val t2 = System.currentTimeMillis()
        System.err.println("\n")
        System.err.println("Test time is " + (t2 - t1) + " ms")
        _models
      case ModelType.M10 =>
        val t1 = System.currentTimeMillis()
        val _models = BasicModelFind.M10_Value(A, _A)
        val t2 = System.currentTimeMillis()
        System.err.println("\n")
        System.err.println("Test time is " + (t2 - t1) + " ms")
        _models
      case ModelType.M11 =>
        val t1 = System.currentTimeMillis()
        val _models = BasicModelFind.M11_Value(A, _A)
        val t2 = System.currentTimeMillis()
        System.err.println("\n")
        System.err.println("Test time is " + (t2 - t1) + " ms")
        _models
      case ModelType.M12 =>
        val t1 = System.currentTimeMillis()
        val _models = BasicModelFind.M12_Value(A, _A)
        val t2 = System.currentTimeMillis()
        System.err.println("\n")
        System.err.println("Test time is " + (t2 - t1) + " ms")
        _models
      case ModelType.M13 =>
        val t1 = System.currentTimeMillis()
        val _models = BasicModelFind.M13_Value(A, _A)
        val t2 = System.currentTimeMillis()
        System.err.println("\n")
        System.err.println("Test time is " + (t2 - t1) + " ms")
        _models
    }
    println("完成了models的查找。")

    // 根据查找到的模型计算每个节点pair之间的权重
    val counter = new Counter()

    // 节点n1、n2的出邻居与入邻居并集的大小
    def calculateUnion(n1: Int, n2: Int): Int = {
      // Combines the out-neighbors of both nodes, then their in-neighbors, then combines those two
      // results; the length of the last result is the denominator of the weight.
      val t1 = SortedSetOperation.unionSetSum(A(n1), A(n2))
      val t2 = SortedSetOperation.unionSetSum(_A(n1), _A(n2))

      SortedSetOperation.unionSetSum(t1, t2).length
    }

    // Each found structure adds one to each of its three pairs. The result then maps each counted
    // pair (x, y) with count c to (d(x)+d(y))*c/|Union|+0.01 in floating point. For example,
    // degrees 3 and 2, count 4 and union size 5 give 5*4/5+0.01 = 4.01. Pairs that were never
    // counted get no entry.
    models.data.foreach(smallestModel => {
      counter.addEdge(smallestModel)
    })

    // (d(x) + d(y)) * c / |Union|
    counter.data.toArray.map(x => (x._1, (degree(x._1._1) + degree(x._1._2)).toDouble * x._2 / calculateUnion(x._1._1, x._1._2) + 0.01))
  }

  // 统计频次
  class Counter() {
    /**
     * Maps each unordered pair, stored with the smaller id first, to how many times it was added;
     * it only has entries for pairs added at least once.
     */
    var data = mutable.HashMap.empty[(Int, Int), Int]

    // 将smallestModel(x, y, z)保存到图中边(x,y)(y,z)(x,z)上
    def addEdge(smallestModel: SmallestModel): Unit = {

      // Keys are normalized in addEdge(n1, n2), so the argument order in these three calls does
      // not matter.
      addEdge(smallestModel.A, smallestModel.B)
      addEdge(smallestModel.B, smallestModel.C)
      addEdge(smallestModel.A, smallestModel.C)
    }

    // 保存到图中边
    def addEdge(n1: Int, n2: Int, num: Int = 1): Unit = {
      // Both (5, 2) and (2, 5) update the key (2, 5), and equal ids give (n, n).
      val e = if (n1 > n2) (n2, n1) else (n1, n2) // 无向图边(x,y) 令x < y

      // A missing pair starts at 0, so the first add stores num, which defaults to 1.
      val oldValue = data.getOrElse(e, 0)
      data(e) = oldValue + num
    }
  }
}
