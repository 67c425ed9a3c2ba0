/*
 * Runs AppMain end to end on small graph files in temporary folders and checks the weight,
 * community and node-to-community files it writes, then tests
 * CommunityNode2NodeCommunity.tranCN2NC directly. Community lines read id:members after the node
 * and edge count lines, and node lines read node:communities after the node count.
 */
package main

import java.nio.file.Files

import org.junit.Assert._
import org.junit.Test

import scala.collection.JavaConverters._

class AppMainTest {

  @Test def m4WritesTheTwoTrianglesAsCommunities(): Unit = {
    val dir = Files.createTempDirectory("appmain")
    // two mutual triangles joined by the one-way edge 2->3
    val graph = dir.resolve("g.txt")
    Files.write(graph, "6\n13\n0 1\n1 0\n0,2\n2,0\n1 2\n2 1\n3 4\n4 3\n3,5\n5,3\n4 5\n5 4\n2 3\n".getBytes)
    // the second run into the same folder must give the same files as the first
    for (_ <- 1 to 2) AppMain.main(Array("-i", graph.toString, "-m", "M4", "-o", dir + "/"))

    // Exactly one line reads 13, so the second run did not append to the first run's weight file.
    assertEquals(1, Files.readAllLines(dir.resolve("g_M4_weight.txt")).asScala.count(_ == "13"))
    val community = Files.readAllLines(dir.resolve("g_community.txt")).asScala
    assertEquals(Seq("6", "13", "1", "2"), community.take(2) ++ community.drop(2).map(_.split(":")(0)))
    assertEquals(Set(Set(0, 1, 2), Set(3, 4, 5)), community.drop(2).map(l => l.split(":")(1).split(",").map(_.toInt).toSet).toSet)

    val nc = Files.readAllLines(dir.resolve("g_NC.txt")).asScala
    assertEquals("6", nc.head)
    val of = nc.tail.map(l => l.split(":")(0).toInt -> l.split(":")(1)).toMap
    // Nodes of one triangle share a community list, and the two triangles' lists differ.
    assertEquals(Seq(of(0), of(0), of(3), of(3)), Seq(of(1), of(2), of(4), of(5)))
    assertNotEquals(of(0), of(3))
  }

  // M9 pairs 0 and 3, which share no edge, through node 2 (0->2->3): that weighted pair seeds a community
  @Test(timeout = 20000) def m9EndsWhenItsTripleHoldsANonEdge(): Unit = {
    val dir = Files.createTempDirectory("appmain-m9")
    val graph = dir.resolve("g.txt")
    Files.write(graph, "6\n12\n0,1\n1,0\n1,2\n2,1\n0,2\n3,4\n4,3\n3,5\n5,3\n4,5\n5,4\n2,3\n".getBytes)
    AppMain.main(Array("-i", graph.toString, "-m", "M9", "-o", dir + "/"))

    val community = Files.readAllLines(dir.resolve("g_community.txt"))
    // More than the two header lines means at least one community was written.
    assertTrue(community.size > 2)
    assertTrue(Files.exists(dir.resolve("g_NC.txt")))
  }

  @Test def nodeInTwoCommunitiesListsBothInInputOrder(): Unit = {
    // Community 7 holds nodes 5 and 1, and community 2 holds node 5; the output is ordered by
    // node, with communities in input order.
    val nc = CommunityNode2NodeCommunity.tranCN2NC(Array((7, Array(5, 1)), (2, Array(5))))
    assertArrayEquals(Array[AnyRef]("1:7", "5:7,2"), nc.asInstanceOf[Array[AnyRef]])
  }
}
