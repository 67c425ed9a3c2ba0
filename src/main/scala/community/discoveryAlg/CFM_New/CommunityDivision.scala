/*
 * Splits a weighted graph into communities by repeatedly seeding from the heaviest edge not yet
 * assigned and growing a community around it. apply fills the shared tables vertexSum and edgeSum,
 * then calls computeOneCommunity once per seed, and that method reads vertexSum and the shared
 * SmallCommunity. After each community, its edges are stamped with the community id and the
 * SmallCommunity is cleared, so the next seed starts empty.
 */
package community.discoveryAlg.CFM_New

import scala.collection.mutable
import scala.collection.mutable.ArrayBuffer

object CommunityDivision {

	var threshold: Double = 0.0001 // the threshold used for community detection.

	// the edges (with weights) that each vertex currently has.
	private var vertexSum: mutable.HashMap[Int, Array[((Int, Int), Double)]] = null

	// the weight of each edge and the id of the community it has been added to (-1 if none).
	private var edgeSum: mutable.HashMap[(Int, Int), (Double, Int)] = null

	private var result: ArrayBuffer[(Int, Set[Int])] = ArrayBuffer[(Int, Set[Int])]() // the result return

	var communityId: Int = 0 // the id of the community current being processed.

	val community = new SmallCommunity()

	// Compute every community for the dataSet.
	def apply(
				 vertex: mutable.HashMap[Int, Array[Int]],
				 edges: mutable.HashMap[(Int, Int), Double]
			 ): ArrayBuffer[(Int, Set[Int])] = {
		vertexSum = vertex.map(table => {
			(table._1, table._2.map(e =>{
				// Edge keys put the smaller id first: vertex 5 with neighbour 3 looks up (3,5), so
				// edges must hold that exact key or the lookup throws.
				if(table._1 > e) ((e, table._1), edges((e, table._1))) else ((table._1, e), edges((table._1, e)))
			}))
		})

		// ((1, 2), 0.2)
		edgeSum = edges.map(e => (e._1, (e._2, -1)))
		result = ArrayBuffer[(Int, Set[Int])]()
		communityId = 0

		while (true) {
			communityId += 1
			println("正在处理社区： "+communityId)
			// The weight-0 sentinel means that when no unassigned edge is heavier than 0, the
			// threshold check below ends the search.
			var maxEdge: ((Int, Int), (Double, Int)) = ((-1, -1), (0, -1))
			edgeSum.foreach(edge => {
				if (edge._2._2 < 0) {
					if (edge._2._1 > maxEdge._2._1)
						maxEdge = edge
				}
			})

			// A seed of weight 0.00005 is at or below the 0.0001 default threshold, so the search
			// stops and the collected result is returned.
			if (maxEdge == null || maxEdge._2._1 <= threshold) {
				println("stop find the communities.")
				return result
			}

			println("maxEdge: " + maxEdge.toString())
			edgeSum(maxEdge._1) = (maxEdge._2._1, communityId)
			val res_one = computeOneCommunity(maxEdge._1)
			result.append((communityId, res_one))

			// 进行对应edgeSum的添加
			community.getCommunityEdge.foreach(e => {
				edgeSum.update(e._1, (e._2, communityId))
			})

			community.clear()
		}
		result
	}


	def computeOneCommunity(edge: (Int, Int)): Set[Int] = {
		community.addVertexToCommunity(edge._1, vertexSum(edge._1))
		community.addVertexToCommunity(edge._2, vertexSum(edge._2))

		// Starting at Double.MaxValue means the first candidate vertex is compared against
		// MaxValue, so a lower score gets it added.
		var ExCommunity = Double.MaxValue
		var preExCommunity = Double.MaxValue
		var addCommunityNode = 0

		var outsideMaxEdge = community.getOutsideMaxEdge

		while (outsideMaxEdge != null) {
			// 1. 判断内节点的位置
			// firstInCommunity为真，内节点为前者，secondInCommunity为真，内节点为后者
			var firstInCommunity = community.community.contains(outsideMaxEdge._1._1)
			var secondInCommunity = community.community.contains(outsideMaxEdge._1._2)
			// 符合边的要求，使用异或判断，两者只有一个在社区中
			if (firstInCommunity ^ secondInCommunity) {
				addCommunityNode = if (firstInCommunity) outsideMaxEdge._1._2 else outsideMaxEdge._1._1
				// The score is the preAdd count divided by the current size, for example 6 / 3 =
				// 2.0, and a vertex is accepted only if its score is below the best kept so far.
				preExCommunity = community.preAddVertexToCommunity(addCommunityNode, vertexSum(addCommunityNode)).toDouble / community.community.size
				if (preExCommunity < ExCommunity) {
					community.addVertexToCommunity(addCommunityNode, vertexSum(addCommunityNode))
					ExCommunity = preExCommunity
				}
				else {
					// 不满足社区条件
					community.isBoundaryEdge(outsideMaxEdge._1)
				}
			}
			else {
				// 这条边不符合成为社区内部边的条件，有两端都在社区中
				System.err.println(outsideMaxEdge + " error edge !!")
				community.isErrorEdge(outsideMaxEdge._1)
			}
			// The loop ends only when getOutsideMaxEdge returns null.
			outsideMaxEdge = community.getOutsideMaxEdge
		}
		community.community.toSet
	}

}
