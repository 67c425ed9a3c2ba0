/*
 * Finds small three-node patterns in graphs stored as adjacency lists, where row i holds the
 * neighbours of node i and a neighbour counts as present when find does not return -1. Small
 * predicates test the edge between two nodes B and C, or whether a source node appears in B's and
 * C's rows. Each M*_Value method builds candidate pairs from a row, keeps the pairs that pass its
 * tests, and stores each one as SmallestModel(B, C, rowIndex) in a Model tagged with its
 * ModelType. The candidate pairs come from a row of one list, from the entries A and _A share in a
 * row, or from the entries only one of them has.
 */
package community.calculateWeight

import community.calculateWeight.UsefulTools.rightCartesianProduct
import tools.SortedBinarySearch.find

/**
 * Node numbers index rows directly, so every B, C and source node must be below the row count or
 * an ArrayIndexOutOfBoundsException is thrown.
 */
object BasicModelFind {

    /**
     * 用来判断给定的两个节点在另外一个邻接表之间的关系
     */
    def doubleEdge(A: Array[Array[Int]], B: Int, C: Int): Boolean = (find(C, A(B)) != -1) & (find(B, A(C)) != -1)

    /**
     * XOR: true when exactly one direction is present, so a mutual pair counts as doubleEdge, not
     * here.
     */
    def oneEdge(A: Array[Array[Int]], B: Int, C: Int): Boolean = (find(C, A(B)) != -1) ^ (find(B, A(C)) != -1)

    /**
     * compare(false) is 1 for true and 0 for false, so the OR is 0 only when neither row holds the
     * other node, meaning no edge in either direction.
     */
    def noEdge(A: Array[Array[Int]], B: Int, C: Int): Boolean = ((find(C, A(B)) != -1).compare(false) | (find(B, A(C)) != -1).compare(false)) == 0

    /**
     * True when sourceNode appears in exactly one of B's and C's rows; for example, sourceNode 0
     * with A(1)=[0,2] and A(2)=[3] gives true.
     */
    def onlyOneDoubleEdge(A: Array[Array[Int]], sourceNode: Int, B: Int, C: Int): Boolean = (find(sourceNode, A(B)) != -1) ^ (find(sourceNode, A(C)) != -1)

    /**
     * The non-short-circuit & runs both searches even when the first one misses.
     */
    def bothDoubleEdge(A: Array[Array[Int]], sourceNode: Int, B: Int, C: Int): Boolean = (find(sourceNode, A(B)) != -1) & (find(sourceNode, A(C)) != -1)

    /**
     * Same compare trick as noEdge: true only when the source node appears in neither B's row nor
     * C's row.
     */
    def bothSingleEdge(A: Array[Array[Int]], sourceNode: Int, B: Int, C: Int): Boolean = ((find(sourceNode, A(B)) != -1).compare(false) | (find(sourceNode, A(C)) != -1).compare(false)) == 0

    /**
     * 让两个邻接表按相同行号对应的元素取交集
     *
     * @param A  邻接表
     * @param _A 邻接表
     * @return 返回经过处理的邻接表
     */
    def rowIntersection(A: Array[Array[Int]], _A: Array[Array[Int]]): Array[Array[Int]] = {
        // Rows are paired by index, so both lists must cover the same node numbering.
        if (A.length != _A.length) throw new RuntimeException
        // Per-row intersection, e.g. rows [1,3,5] and [3,4,5] give [3,5].
        A.zip(_A).map(x => x._1.intersect(x._2))
    }

    /*
    * 这一部分考虑A与_A中元素交集两边的边的情况
    * */

    private[this] def intersectionModels(A: Array[Array[Int]], _A: Array[Array[Int]], modelType: ModelType.Value)(f: (Int, Int) => Boolean) = {
        val model = new Model(modelType)
        //rightCartesianProduct(t)根据连接规则，同时对模式进行约束，满足要求的才能加入到m中
        val m: Array[(Array[(Int, Int)], Int)] = rowIntersection(A, _A).map(t => rightCartesianProduct(t).filter(x => f(x._1, x._2))).zipWithIndex
        // zipWithIndex runs after filtering, so each index is still the source row number, and it
        // becomes the third SmallestModel field.
        model.addModels(m.flatMap(x => x._1.map(t => SmallestModel(t._1, t._2, x._2))))
        model
    }

    /**
     * 用于计算M7这类型的模式。
     */
    def M7_Value(A: Array[Array[Int]], _A: Array[Array[Int]]): Model = {
        // Candidates are nodes shared by A's and _A's rows, but the B–C edge test always reads A.
        val f = (B: Int, C: Int) => oneEdge(A, B, C)
        intersectionModels(A, _A, ModelType.M7)(f)
    }

    def M4_Value(A: Array[Array[Int]], _A: Array[Array[Int]]): Model = {
        val f = (B: Int, C: Int) => doubleEdge(A, B, C)
        intersectionModels(A, _A, ModelType.M4)(f)
    }

    def M13_Value(A: Array[Array[Int]], _A: Array[Array[Int]]): Model = {
        val f = (B: Int, C: Int) => noEdge(A, B, C)
        intersectionModels(A, _A, ModelType.M13)(f)
    }

    /*
    * 这一部分考虑A与_A中元素差集两边的边的情况
    * */
    private[this] def differenceModels(A: Array[Array[Int]], _A: Array[Array[Int]], modelType: ModelType.Value)(f: (Int, Int) => Boolean) = {
        // Example: A row [1,2,5] and _A row [2,6] intersect to [2], leaving d1 [1,5] and d2 [6],
        // so the candidate pairs join 1 or 5 with 6.
        val intersection = rowIntersection(A, _A)
        val d1 = A.zip(intersection).map(t => t._1.diff(t._2))
        val d2 = _A.zip(intersection).map(t => t._1.diff(t._2))
        // Pairs one node only in A's row with one node only in _A's row; the edge test f is built
        // on A in every caller.
        val res = (d1 zip d2).map(x => UsefulTools.cartesianProduct(x._1, x._2).filter(t => f(t._1, t._2))).zipWithIndex
        val model = new Model(modelType)
        // A row whose difference is empty on either side yields no pairs and adds nothing for that
        // node.
        model.addModels(res.flatMap(x => x._1.map(t => SmallestModel(t._1, t._2, x._2))))
        model
    }

    def M1_Value(A: Array[Array[Int]], _A: Array[Array[Int]]): Model = {
        val f = (B: Int, C: Int) => oneEdge(A, B, C)
        differenceModels(A, _A, ModelType.M1)(f)
    }

    def M2_Value(A: Array[Array[Int]], _A: Array[Array[Int]]): Model = {
        val f = (B: Int, C: Int) => doubleEdge(A, B, C)
        differenceModels(A, _A, ModelType.M2)(f)
    }

    def M9_Value(A: Array[Array[Int]], _A: Array[Array[Int]]): Model = {
        val f = (B: Int, C: Int) => noEdge(A, B, C)
        differenceModels(A, _A, ModelType.M9)(f)
    }

    /*
    * 这一部分考虑A和_A均为空集情况下
    * */

    // 对每一行（节点号为行号）应用 f，并把筛出的节点对与该行号组合成最小模式
    private[this] def rowModels(A: Array[Array[Int]], f: ((Array[Int], Int)) => (Array[(Int, Int)], Int), modelType: ModelType.Value = ModelType.M0): Model = {
        val model = new Model(modelType)
        // The row index is passed as the source node that sourceTest checks against B and C.
        val pairsByRow: Array[(Array[(Int, Int)], Int)] = A.zipWithIndex.map(f)
        // Pairs from all rows are flattened into one Model, so patterns from every source node end
        // up together.
        model.addModels(pairsByRow.flatMap(t => t._1.map(x => SmallestModel(x._1, x._2, t._2))))
        model
    }

    /**
     * Candidate pairs and every test come from _A, so A may be left as null. A pair is kept when B
     * and C are mutual neighbours in _A and the row node appears in neither of their rows.
     */
    def M3_Value(A: Array[Array[Int]] = null, _A: Array[Array[Int]]): Model = {
        val edgeTest = (B: Int, C: Int) => doubleEdge(_A, B, C)
        val sourceTest = (sourceNode: Int, B: Int, C: Int) => bothSingleEdge(_A, sourceNode, B, C)
        rowModels(_A, x => {
            val r = rightCartesianProduct(x._1).filter(t => edgeTest(t._1, t._2) & sourceTest(x._2, t._1, t._2))
            (r, x._2)
        }, ModelType.M3)
    }

    /**
     * Keeps pairs from A's rows that have a one-way B–C edge and where the row node appears in
     * exactly one of B's and C's rows.
     */
    def M5_Value(A: Array[Array[Int]], _A: Array[Array[Int]]): Model = {
        val edgeTest = (B: Int, C: Int) => oneEdge(A, B, C)
        val sourceTest = (sourceNode: Int, B: Int, C: Int) => onlyOneDoubleEdge(A, sourceNode, B, C)
        rowModels(A, x => {
            val r = rightCartesianProduct(x._1).filter(t => edgeTest(t._1, t._2) & sourceTest(x._2, t._1, t._2))
            (r, x._2)
        }, ModelType.M5)
    }

    /**
     * Same as M5, except that B and C must list each other.
     */
    def M6_Value(A: Array[Array[Int]], _A: Array[Array[Int]]): Model = {
        val edgeTest = (B: Int, C: Int) => doubleEdge(A, B, C)
        val sourceTest = (sourceNode: Int, B: Int, C: Int) => onlyOneDoubleEdge(A, sourceNode, B, C)
        rowModels(A, x => {
            val r = rightCartesianProduct(x._1).filter(t => edgeTest(t._1, t._2) & sourceTest(x._2, t._1, t._2))
            (r, x._2)
        }, ModelType.M6)
    }

    /**
     * Keeps pairs from _A's rows with no B–C edge in _A and no mention of the row node in either
     * row.
     */
    def M10_Value(A: Array[Array[Int]], _A: Array[Array[Int]]): Model = {
        val edgeTest = (B: Int, C: Int) => noEdge(_A, B, C)
        val sourceTest = (sourceNode: Int, B: Int, C: Int) => bothSingleEdge(_A, sourceNode, B, C)
        rowModels(_A, x => {
            val r = rightCartesianProduct(x._1).filter(t => edgeTest(t._1, t._2) & sourceTest(x._2, t._1, t._2))
            (r, x._2)
        }, ModelType.M10)
    }

    /**
     * Like M10 on _A, but the row node must appear in exactly one of B's and C's rows.
     */
    def M12_Value(A: Array[Array[Int]], _A: Array[Array[Int]]): Model = {
        val edgeTest = (B: Int, C: Int) => noEdge(_A, B, C)
        val sourceTest = (sourceNode: Int, B: Int, C: Int) => onlyOneDoubleEdge(_A, sourceNode, B, C)
        rowModels(_A, x => {
            val r = rightCartesianProduct(x._1).filter(t => edgeTest(t._1, t._2) & sourceTest(x._2, t._1, t._2))
            (r, x._2)
        }, ModelType.M12)
    }

    /**
     * Same tests as M12, applied to A instead of _A.
     */
    def M11_Value(A: Array[Array[Int]], _A: Array[Array[Int]]): Model = {
        val edgeTest = (B: Int, C: Int) => noEdge(A, B, C)
        val sourceTest = (sourceNode: Int, B: Int, C: Int) => onlyOneDoubleEdge(A, sourceNode, B, C)
        rowModels(A, x => {
            val r = rightCartesianProduct(x._1).filter(t => edgeTest(t._1, t._2) & sourceTest(x._2, t._1, t._2))
            (r, x._2)
        }, ModelType.M11)
    }

    /**
     * Same tests as M10, applied to A: no B–C edge, and the row node is absent from both rows.
     */
    def M8_Value(A: Array[Array[Int]], _A: Array[Array[Int]]): Model = {
        val edgeTest = (B: Int, C: Int) => noEdge(A, B, C)
        val sourceTest = (sourceNode: Int, B: Int, C: Int) => bothSingleEdge(A, sourceNode, B, C)
        rowModels(A, x => {
            val r = rightCartesianProduct(x._1).filter(t => edgeTest(t._1, t._2) & sourceTest(x._2, t._1, t._2))
            (r, x._2)
        }, ModelType.M8)
    }
}
