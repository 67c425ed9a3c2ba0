/*
 * Reads weighted vertex pairs from a comma-separated file, keeps the 10000 heaviest undirected
 * edges, builds an adjacency list from them and passes both to CommunityDivision, then prints the
 * result's size and each entry.
 */
package community.discoveryAlg.CFM_New

import scala.collection.mutable
import scala.collection.mutable.{ArrayBuffer, HashMap}
import scala.io.Source._

object TestNewCFM {

  def main(args: Array[String]): Unit = {
    val source = fromFile("/data/community/sample_user/lda_occurence_res.txt")
    val edges_file = source.getLines().
      map {
        line =>
          // A line such as "7,3,0.5" gives (7,3) -> 0.5; a line with fewer than three fields or
          // non-numeric parts throws.
          val tmp = line.split(",")
          (tmp(0).toInt, tmp(1).toInt) -> tmp(2).toDouble
      }.toList
    source.close()
    // order each edge's endpoints ascending, then keep the 10000 heaviest edges
    val edges = edges_file.map { e =>
      if (e._1._1 > e._1._2) {
        (e._1._2, e._1._1) -> e._2
      } else {
        (e._1._1, e._1._2) -> e._2
      }
    }.sortBy(tmpEdge => tmpEdge._2).toMap.toList.sortBy(tmpEdge => -tmpEdge._2).slice(0, 10000).toMap

    // The first toMap, over ascending weights, keeps each pair's heaviest weight before the slice.
    val res_edges: mutable.HashMap[(Int, Int), Double] = new HashMap[(Int, Int), Double]() ++ edges

    val vertexes = new mutable.HashMap[Int, mutable.ArrayBuffer[Int]]()
    res_edges.foreach { e =>
      // Each edge is added under both endpoints, so (3,7) puts 7 in 3's list and 3 in 7's; pairs
      // are unique keys, so no neighbour repeats.
      val t1 = e._1._2 +: vertexes.getOrElse(e._1._1, new ArrayBuffer[Int]())
      vertexes(e._1._1) = t1
      val t2 = e._1._1 +: vertexes.getOrElse(e._1._2, new ArrayBuffer[Int]())
      vertexes(e._1._2) = t2
    }

    val resVertex = vertexes.map { e => (e._1, e._2.toArray) }

    println("the size of edges : " + edges.size)
    println("the size of vertexes : " + vertexes.size)

    val communityRes = CommunityDivision(resVertex, res_edges)
    println("--" * 10)
    println("the size of community is : " + communityRes.size)
    println("--" * 10)

    // Each entry's members are sorted ascending and printed after its key and a tab.
    communityRes
      .map(comm => (comm._1, comm._2.toArray.sortBy(t => t)))
      .map { c => c._1 + " \t: " + c._2.mkString(",") }
      .foreach(println)
  }
}
