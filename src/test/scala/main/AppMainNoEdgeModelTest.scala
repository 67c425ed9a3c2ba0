package main

import java.nio.file.Files

import org.junit.Assert._
import org.junit.Test

class AppMainNoEdgeModelTest {

  // M9 pairs 0 and 3, which share no edge, through node 2 (0->2->3): that weighted pair seeds a community
  @Test(timeout = 20000) def m9EndsWhenItsTripleHoldsANonEdge(): Unit = {
    val dir = Files.createTempDirectory("appmain-m9")
    val graph = dir.resolve("g.txt")
    Files.write(graph, "6\n12\n0,1\n1,0\n1,2\n2,1\n0,2\n3,4\n4,3\n3,5\n5,3\n4,5\n5,4\n2,3\n".getBytes)
    AppMain.main(Array("-i", graph.toString, "-m", "M9", "-o", dir + "/"))

    val community = Files.readAllLines(dir.resolve("g_community.txt"))
    assertTrue(community.size > 2)
    assertTrue(Files.exists(dir.resolve("g_NC.txt")))
  }
}
