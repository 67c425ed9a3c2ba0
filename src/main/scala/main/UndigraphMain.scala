/*
 * Reads an edge list, builds a symmetric adjacency map and a weight map keyed by (smaller id,
 * larger id), runs CommunityDivision and writes two result files. With -w the third column gives
 * the weights (dealFunc); otherwise weights start at zero and ComputeBackbone derives them
 * (dealFuncWithoutWeight). main parses flags into the shared top_k and threshold fields before
 * either function reads them.
 */
package main

import java.io.{File, FileWriter}
import java.util.Date

import community.calculateWeight.ComputeBackbone
import community.discoveryAlg.CFM_New.CommunityDivision

import scala.collection.mutable

object UndigraphMain {
  /**
   * Set by -k; zero or below keeps every edge, and only dealFunc reads it.
   */
  var top_k:Int = -1
  /**
   * Set by -s and copied into CommunityDivision.threshold just before each division run.
   */
  var threshold:Double = 0.0001

  def main(args: Array[String]): Unit = {

    var flagWeight = false
    var runtime = 0D
    var fileName: String = null
    var fileOutput: String = "./"
    val argsIndex = args.zipWithIndex
    // A flag that takes a value reads the argument after it; the value token itself, and any
    // unknown token, falls through to the empty case.
    for (a <- argsIndex) {
      a._1 match {
        case "-h" | "--help" =>
          println("Usage: -i <input file> [-o <output file>]\n-i,--input \t\t input file name.\n-o,--output \t\t output file name.\n-k,--top \t\t tok k edges.\n-w,--weight \t\t include weight(default false).\n-s,--threshold \t\t edges weight threshold.\n-h,--help \t\t help doc.")
          sys.exit(0)
        case "-i" | "--input" => fileName = args(a._2 + 1)
        case "-o" | "--output" => fileOutput = args(a._2 + 1)
        case "-k" | "--top" => top_k = args(a._2 + 1).toInt
        case "-w" | "--weight" => flagWeight = true
        case "-s" | "--threshold" => threshold = args(a._2 + 1).toDouble
        case _ =>
      }
    }
    if (fileName == null || fileName.equals("")) {
      System.err.println("File Name is error!")
      throw new RuntimeException
    }
    // Last path segment up to its first dot, so data/karate.edges.csv gives karate; used only when
    // -o names a directory.
    val dataName = fileName.split("/").last.split("\\.")(0)

    val communityRes = if (flagWeight) dealFunc(fileName) else dealFuncWithoutWeight(fileName)
    // Communities sorted by id, each with its members in ascending order.
    val res = communityRes.map(c => (c._1, c._2.toArray.sortBy(l => l))).sortBy(_._1)

    var fileOutputCommunity = ""
    var NCfileOutput = ""
    val file2 = new File(fileOutput)
    // A directory gets dataName appended, so the default ./ gives ./karate_community.txt; any
    // other path is a prefix, so -o out/res gives out/res_community.txt.
    if(file2.isDirectory){
      fileOutputCommunity = fileOutput + dataName + "_community.txt"
      NCfileOutput = fileOutput + dataName + "_NC.txt"
    }else {
      fileOutputCommunity = fileOutput + "_community.txt"
      NCfileOutput = fileOutput + "_NC.txt"
    }
    // 保存社区结果
    val fileWriter2 = new FileWriter(fileOutputCommunity)
    // Community count on the first line, then one id:member,member line per community.
    fileWriter2.write(res.size + "\n")
    res.foreach(t => {
      fileWriter2.write(t._1.toString + ":" + t._2.mkString(",") + "\n")
    })
    fileWriter2.close()
    // 保存社区重叠节点结果
    val NCRes = CommunityNode2NodeCommunity.tranCN2NC(res.toArray)
    val fileNC = new FileWriter(NCfileOutput)
    CommunityNode2NodeCommunity.saveNCRes(fileNC, NCRes)
    fileNC.close()
  }

  def dealFunc(edgeFilePath: String) = {

    val source = scala.io.Source.fromFile(edgeFilePath)
    val edges_file = source.getLines().toList
    source.close()

    // The first two lines are skipped; each remaining line must be a,b,weight.
    val init_edges: List[((Int, Int), Double)] = edges_file.slice(2, edges_file.length).map(line => {

      val tmp = line.split(",")
      ((tmp(0).toInt, tmp(1).toInt), tmp(2).toDouble)
    })
    /**
      * format data (smallID, bigID)
      */
    val edges: List[((Int, Int), Double)] = init_edges.map(e => {
      // Orders each pair so (7,3) becomes (3,7), letting both directions collapse to one map key.
      if (e._1._1 > e._1._2) {
        ((e._1._2, e._1._1), e._2)
      } else ((e._1._1, e._1._2), e._2)
    })

    // With top_k > 0, only the k heaviest pairs are kept, each with its heaviest weight.
    val finEdge = if(top_k > 0) {
      // Ascending sort before toMap makes the heaviest duplicate of a pair come last and win; the
      // plain toMap branch keeps the weight from the pair's last line.
      edges.sortBy(e => e._2).toMap.toList.sortBy(e => -e._2).slice(0, top_k).toMap
    } else edges.toMap

    val res_edges: mutable.HashMap[(Int, Int), Double] = new mutable.HashMap[(Int, Int), Double]() ++ finEdge

    val vertexes: mutable.HashMap[Int, mutable.ArrayBuffer[Int]] = new mutable.HashMap[Int, mutable.ArrayBuffer[Int]]()
    // Each stored edge adds each endpoint to the other's neighbour list.
    res_edges.foreach(e => {
      val t1 = e._1._2 +: vertexes.getOrElse(e._1._1, new mutable.ArrayBuffer[Int]())
      vertexes.update(e._1._1, t1)

      val t2 = e._1._1 +: vertexes.getOrElse(e._1._2, new mutable.ArrayBuffer[Int]())
      vertexes.update(e._1._2, t2)
    })
    val resVertex = vertexes.map(e => (e._1, e._2.toArray))
    // Timing covers only the division, not reading or graph building.
    val beginTime = new Date().getTime
    CommunityDivision.threshold = threshold
    val res = CommunityDivision(resVertex, res_edges)

    val endTime = new Date().getTime
    println(s"核心算法运行时间：${endTime - beginTime}")
    res
  }

  def dealFuncWithoutWeight(edgeFilePath: String) = {

    val source = scala.io.Source.fromFile(edgeFilePath)
    val edges_file = source.getLines().toList
    source.close()

    // Same line format as dealFunc, but any third column is ignored and weights start at 0.0.
    val init_edges: List[((Int, Int), Double)] = edges_file.slice(2, edges_file.length).map(line => {

      val tmp = line.split(",")
      ((tmp(0).toInt, tmp(1).toInt), 0.0)
    })
    /**
      * format data (smallID, bigID)
      */
    val edges: List[((Int, Int), Double)] = init_edges.map(e => {
      if (e._1._1 > e._1._2) {
        ((e._1._2, e._1._1), e._2)
      } else ((e._1._1, e._1._2), e._2)
    })

    val edgesWithEmptyWeight: mutable.HashMap[(Int, Int), Double] = new mutable.HashMap[(Int, Int), Double]() ++ edges

    // Sets drop repeated neighbours; the arrays are sorted before use.
    val vertexes: mutable.HashMap[Int, Set[Int]] = new mutable.HashMap[Int, Set[Int]]()
    edgesWithEmptyWeight.foreach(e => {
      val t1 = vertexes.getOrElse(e._1._1, Set[Int]()) + e._1._2
      vertexes.update(e._1._1, t1)

      val t2 = vertexes.getOrElse(e._1._2, Set[Int]()) + e._1._1
      vertexes.update(e._1._2, t2)
    })
    val resVertex = vertexes.map(e => (e._1, e._2.toArray.sorted))
    // Weights come from ComputeBackbone using the edge keys and sorted adjacency; top_k is not
    // applied on this path.
    val res_edges: mutable.HashMap[(Int, Int), Double] = ComputeBackbone.computeBackbone(edgesWithEmptyWeight, resVertex)

    val beginTime = new Date().getTime
    CommunityDivision.threshold = threshold
    val res = CommunityDivision(resVertex, res_edges)

    val endTime = new Date().getTime
    println(s"核心算法运行时间：${endTime - beginTime}")
    res
  }
}
