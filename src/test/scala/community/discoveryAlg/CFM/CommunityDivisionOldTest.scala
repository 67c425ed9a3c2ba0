/*
 * Checks that CommunityDivisionOld splits two five-node cliques, weighted between 1 and 3 and
 * joined by one 0.5 edge, into at most three communities that include both cliques, and gives the
 * same result on a second call.
 */
package community.discoveryAlg.CFM

import org.junit.Assert._
import org.junit.Test

import scala.collection.mutable.HashMap

class CommunityDivisionOldTest {

  @Test def twoCliquesJoinedByALightEdge(): Unit = {
    val cliques = Seq(0L to 4L, 5L to 9L).flatMap(c => for (a <- c; b <- c if a < b) yield ((a, b), 1.0 + (a + b) % 3))
    val edges = HashMap[(Long, Long), Double]((cliques :+ ((4L, 5L), 0.5)): _*)
    val vertex = HashMap[Long, Array[Long]]()
    // Each edge is listed under both of its endpoints.
    for (((a, b), _) <- edges) {
      vertex(a) = vertex.getOrElse(a, Array[Long]()) :+ b
      vertex(b) = vertex.getOrElse(b, Array[Long]()) :+ a
    }

    val communities = CommunityDivisionOld(vertex, edges).map(_._2)
    assertTrue(communities.contains((0L to 4L).toSet))
    assertTrue(communities.contains((5L to 9L).toSet))
    assertTrue(communities.size + " communities for 21 edges", communities.size <= 3)
    assertEquals(communities, CommunityDivisionOld(vertex, edges).map(_._2))
  }
}
