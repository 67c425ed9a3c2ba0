/*
 * Reads a graph file, weights its edges with the model chosen on the command line, divides the
 * graph into communities and writes three result files. After parsing options, a Digraph is built
 * from the input and passed to CalculateWeight. Edges left without a weight get a default, and the
 * weights are written out. The threshold goes into the shared CommunityDivision field, division
 * runs, and the communities are saved both as community-to-nodes and node-to-community lists
 * before timings are printed.
 */
package main

import java.io._
import java.util.Date

import community.calculateWeight.{CalculateWeight, ModelType}
import community.discoveryAlg.CFM_New.CommunityDivision
import graph.Digraph

import scala.collection.mutable
import scala.collection.mutable.HashMap

object AppMain {
  /**
   * Defaults for the -k and -s options; the threshold is copied into CommunityDivision before
   * division runs.
   */
  var top_k = 1000
  var threshold = 0.0001D

  def main(args: Array[String]): Unit = {

    var fileName: String = null
    var modelType: ModelType.Value = ModelType.M0
    var fileOutput = "./"
    // Each flag reads its value from the next argument, so a trailing flag throws
    // ArrayIndexOutOfBoundsException; the value tokens themselves fall through to the empty
    // default case.
    for(arg <- args.zipWithIndex) {
      arg._1 match {
        case "-h" | "--help" =>
          println("Usage: -i <input file> -m <model> [-o <output file>]\n" +
            "-i,--input \t\t input file name.\n" + "-o,--output \t\t output file name.\n" +
            "-m,--model \t\t choose the model.\n" + "-k,--top \t\t tok k edges.\n" +
            "-s,--threshold \t\t edges weight threshold.\n" +
            "-h,--help \t\t help doc.\n")
          sys.exit(0)
        case "-i" | "--input" => fileName = args(arg._2 + 1)
        case "-o" | "--output" => fileOutput = args(arg._2 + 1)
        case "-k" | "--top" =>  top_k = args(arg._2 + 1).toInt
        case "-s" | "--threshold" =>  threshold = args(arg._2 + 1).toDouble
        // Any unrecognised model name maps to M0, which the check below rejects.
        case "-m" | "--model" =>  modelType = args(arg._2 + 1) match {
          case "M1" => ModelType.M1
          case "M2" => ModelType.M2
          case "M3" => ModelType.M3
          case "M4" => ModelType.M4
          case "M5" => ModelType.M5
          case "M6" => ModelType.M6
          case "M7" => ModelType.M7
          case "M8" => ModelType.M8
          case "M9" => ModelType.M9
          case "M10" => ModelType.M10
          case "M11" => ModelType.M11
          case "M12" => ModelType.M12
          case "M13" => ModelType.M13
          case _ => ModelType.M0
        }
        case _ =>
      }
    }

    if(modelType == ModelType.M0) {
      System.err.println("No this Model!")
      throw new RuntimeException
    }

    if(fileName == null || fileName.equals("")) {
      System.err.println("File Name is error!")
      throw new RuntimeException
    }

    // Takes the last path segment up to its first dot, e.g. "data/karate.edges.txt" gives
    // "karate".
    val dataName =fileName.split("/").last.split("\\.")(0)

    val buffReader = new BufferedReader(new FileReader(fileName))
    val graph: Digraph = try new Digraph(buffReader) finally buffReader.close()

    val beginTimeComputeWeight: Long = new Date().getTime
    val weights: Array[((Int, Int), Double)] = CalculateWeight.calculate(graph, modelType)
    val endTimeComputeWeight: Long = new Date().getTime

    // save weight result to file
    val file = new File(fileOutput)
    // The directory path is joined with no separator added, so "./out/" gives
    // "./out/karate_M1_weight.txt".
    var fileOutputWeight =
      if (file.isDirectory) { // directory
        fileOutput + dataName + "_" + modelType + "_weight.txt"
      }
      else { // file
        fileOutput
      }
    val weightEdges = new HashMap[(Int, Int), Double]() ++= weights
    // edges of the graph without a computed weight get a default weight
    val adjTable = new HashMap[Int, Array[Int]]() ++= graph.adjData.zipWithIndex.map { adj =>
      adj._1.foreach {
        x =>
          // Keys put the smaller id first, e.g. node 5 with neighbour 2 gives (2,5), so both
          // directions match one computed key.
          val e = if (x > adj._2) (adj._2, x)
          else (x, adj._2)
          if (!weightEdges.contains(e)) {
            weightEdges.put(e, 0.01D)
          }
      }
      (adj._2, adj._1.toArray)
    }
    // Overwritten like the community and NC files below, so a rerun leaves one header and edge list.
    val fileWriter = new FileWriter(fileOutputWeight)
    fileWriter.write(graph.nodeNum + "\n")
    fileWriter.write(graph.edgesNum + "\n")
    for (t <- weightEdges) {
      // The tuple's parentheses are stripped, so ((2,5),0.3) is written as "2,5,0.3".
      fileWriter.write(t._1.toString().drop(1).dropRight(1) + "," + t._2 + "\n")
    }
    fileWriter.close()

    val beginTimeDivision: Long = new Date().getTime
    // Must be assigned before apply because division reads this shared field.
    CommunityDivision.threshold = threshold
    val vertexHash: mutable.ArrayBuffer[(Int, Set[Int])] = CommunityDivision.apply(adjTable, weightEdges)
    val endTimeDivision: Long = new Date().getTime

    var fileOutputCommunity = ""
    var NCfileOutput = ""
    if(file.isDirectory) { // directory
      fileOutputCommunity = fileOutput + dataName + "_community.txt"
      NCfileOutput = fileOutput + dataName + "_NC.txt"
    }
    else {  // file
      // With a file path the suffix is appended to the whole name, e.g. "res.txt" gives
      // "res.txt_community.txt".
      fileOutputCommunity = fileOutput + "_community.txt"
      NCfileOutput = fileOutput + "_NC.txt"
    }

    val fileWriter2 = new FileWriter(fileOutputCommunity)
    fileWriter2.write(graph.nodeNum + "\n")
    fileWriter2.write(graph.edgesNum + "\n")
    for(t <- vertexHash) {
      // Each line reads "id:member,member,...", e.g. "3:1,4,7".
      fileWriter2.write(t._1 + ":" +
        t._2.addString(new StringBuilder, ",") + "\n")
    }
    fileWriter2.close()

    // Sets become arrays so tranCN2NC can invert communities into per-node memberships.
    val transformRes = vertexHash.toArray.map(t => (t._1, t._2.toArray))
    val NCResult = CommunityNode2NodeCommunity.tranCN2NC(transformRes)
    val NCFileWriter = new FileWriter(NCfileOutput)
    CommunityNode2NodeCommunity.saveNCRes(NCFileWriter, NCResult)
    NCFileWriter.close()

    // Durations are milliseconds from Date.getTime; the total also counts writing the weight file.
    println("TimeComputeWeight:" + (endTimeComputeWeight - beginTimeComputeWeight))
    println("TimeDivision:" + (endTimeDivision - beginTimeDivision))
    println("Time All:" + (endTimeDivision - beginTimeComputeWeight))

  }

}
