package main

import org.junit.Test

class UndigraphMainBackboneTest {

  @Test def weightsFromComputeBackbone(): Unit = UndigraphMainTest.runOnTwoTriangles()
}
