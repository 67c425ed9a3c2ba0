/*
 * Runs UndigraphMain on a weighted undirected graph, once with -w so the file's weights are used
 * and once without so ComputeBackbone supplies them, and expects the same two communities either
 * way.
 */
package main

import java.nio.file.Files

import org.junit.Assert._
import org.junit.Test

import scala.collection.JavaConverters._

class UndigraphMainTest {

  // two triangles joined by the light edge 2-3; checks both output files
  private def runOnTwoTriangles(args: String*): Unit = {
    val dir = Files.createTempDirectory("undigraph")
    val graph = dir.resolve("g.txt")
    Files.write(graph, "6\n7\n0,1,3\n0,2,2\n1,2,3\n3,4,3\n3,5,2\n4,5,3\n2,3,0.5\n".getBytes)
    UndigraphMain.main(Array("-i", graph.toString, "-o", dir + "/") ++ args)

    val community = Files.readAllLines(dir.resolve("g_community.txt")).asScala
    // The community file starts with the community count, followed by id:members lines.
    assertEquals("2", community.head)
    assertEquals(Set("0,1,2", "3,4,5"), community.tail.map(_.split(":")(1)).toSet)
    val nc = Files.readAllLines(dir.resolve("g_NC.txt")).asScala.tail.map(_.split(":")(1))
    // Each triangle's nodes must share a community list that differs from the other triangle's.
    assertEquals(Seq(nc(0), nc(0), nc(3), nc(3)), Seq(nc(1), nc(2), nc(4), nc(5)))
    assertNotEquals(nc(0), nc(3))
  }

  @Test def weightsFromTheFile(): Unit = runOnTwoTriangles("-w")

  @Test def weightsFromComputeBackbone(): Unit = runOnTwoTriangles()
}
