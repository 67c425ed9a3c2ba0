package community.discoveryAlg.CFM

import org.apache.spark.SparkContext._

import scala.collection.mutable.{ArrayBuffer, HashMap, HashSet}
import scala.util.control.Breaks._

/**
  * Splits a graph into communities by growing each one from its heaviest unassigned edge.
  */
object CommunityDivisionOld {
  /**
    * the edges around the community that is currently being extended
    */
  private val outSideEdges = new OutSideEdgesOld()

  /**
    * keep the whole graph (edge,(weight,communityId))
    */
  private var edgesSum:HashMap[(Long, Long), (Double, Int)] = null

  /**
    * keep the whole graph (vertex,neighbours)
    */
  private var vertexSum:HashMap[Long, Array[Long]] = null

  /**
    * keep the result (communityId,Set(vertexIds))
    */
  private var result = new ArrayBuffer[(Int,Set[Long])]

  /**
    * store vertexIds of one community
    */
  private val tmpCommunity = HashSet.empty[Long]

  private def getEdgeWeight(edge:(Long, Long)): Double ={
    // An edge missing from edgesSum weighs 0.0.
    edgesSum.getOrElse(edge,(0.0,-1))._1
  }

  private def addVertexToCommunity(edge:(Long,Long)): Boolean ={
    tmpCommunity.add(edge._1)
    tmpCommunity.add(edge._2)
  }

  /**
    * add the edges(contains vertexId) from vertexSum to outSide
    * @param vertexId  the Id of vertex:Long
    * @param communityId   the Id of Community:Int
    * @return  the value returned by preAddEdgesToOutsideEdges
    */
  private def addVertexDataToOutSideEdges(vertexId:Long, communityId:Int): Int ={
    outSideEdges.preAddEdgesToOutsideEdges(vertexSum.getOrElse(vertexId,null)
      .map(vid => if(vertexId > vid) (vid, vertexId) else (vertexId, vid))
      .map((edge: (Long, Long)) => (edge, getEdgeWeight(edge))))
  }

  def  apply(vertex:HashMap[Long,Array[Long]], edges:HashMap[(Long,Long),Double]): ArrayBuffer[(Int,Set[Long])] ={
    this.vertexSum = vertex
    result = new ArrayBuffer[(Int,Set[Long])]
    //change the two vertexIds to (small,big)
    edgesSum = edges.map(p => if(p._1._1 <= p._1._2) (p._1,(p._2,-1)) else ((p._1._2,p._1._1),(p._2,-1)))
    //find the max weight in all edges
    var communityId = 0
    while (true){
      communityId = communityId + 1
      // The sentinel weight is 0 and only edges above 0.01 can replace it, so a weight still at 0
      // means nothing was found.
      var maxEdge = ((-1L,-1L),(0d,-1))
      for (edge <- edgesSum){
        // a community id below 1 => this edge does not belong to any community yet
        if(edge._2._2 < 1 && (edge._2._1 > 0.01) &&(edge._2._1 > maxEdge._2._1)){
          maxEdge = edge
        }
      }
      //no unassigned edge is left, all communities are discovered
      if(maxEdge._2._1 == 0){
        println("stop find the communities.")
        return result
      }

      //move maxEdge data to outside
      addVertexDataToOutSideEdges(maxEdge._1._1,communityId)
      outSideEdges.mergeEdges()
      addVertexDataToOutSideEdges(maxEdge._1._2,communityId)
      outSideEdges.mergeEdges()
      // Tagging the seed edge with this id stops the outer scan from picking it again.
      edgesSum(maxEdge._1) = (maxEdge._2._1,communityId)
      addVertexToCommunity(maxEdge._1)
      //community extend
      var ANumber = 2
      // Starting at Double.MaxValue means the first candidate vertex is always accepted.
      var ExCommunity:Double = Double.MaxValue
      var tmpEx = 0d
      var outMaxEdge:(Long,Long) = null
      var preOutsideEdgeSize = 0
      breakable {
        while (true) {
          // A null here means no outside edge is left, which closes the community.
          outMaxEdge = outSideEdges.getOutSideEdgeMax
          if(outMaxEdge == null){
            print("stop extend [ " +  communityId  + " ] community.-----")
            println("the size of community is :" + tmpCommunity.size)
            result += ((communityId, tmpCommunity.toSet))
            // These shared buffers must be emptied here, or vertices and edges carry over into the
            // next community.
            tmpCommunity.clear()
            outSideEdges.cleanOutSideEdges()
            break()
          }
          if (tmpCommunity.contains(outMaxEdge._1) && tmpCommunity.contains(outMaxEdge._2)) {
            //internal edge
            outSideEdges.isInsideEdge(outMaxEdge)
            System.err.println(outMaxEdge + "error!!!!")
          } else {
            if(!tmpCommunity.contains(outMaxEdge._1)){
              preOutsideEdgeSize = addVertexDataToOutSideEdges(outMaxEdge._1, communityId)
            }else{
              preOutsideEdgeSize = addVertexDataToOutSideEdges(outMaxEdge._2, communityId)
            }
            // Outside-edge count per community vertex, e.g. 6 edges with ANumber 3 gives 2.0. The
            // vertex stays only if this strictly drops.
            tmpEx = preOutsideEdgeSize.toDouble/ANumber
            if (ExCommunity > tmpEx) {
              //accept the new vertex into the community
              outSideEdges.mergeEdges()
              // Edges that are now inside get this id, so later scans treat them as assigned.
              outSideEdges.OutsideToInsideEdges.foreach((e: ((Long, Long), Double)) => edgesSum.put(e._1, (e._2, communityId)))
              addVertexToCommunity(outMaxEdge)
              ExCommunity = tmpEx
              ANumber = ANumber + 1
            } else {
              //boundary edge
              outSideEdges.isBoundaryEdge(outMaxEdge)
            }
          }
        }
      }
    }

    result
  }
}
