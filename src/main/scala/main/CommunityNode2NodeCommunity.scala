/*
 * Inverts a community-to-members mapping into one "node:communities" text line per node, sorted by
 * node id, and writes the lines after a count line to a caller-supplied writer.
 */
package main

import java.io.FileWriter

import scala.collection.mutable.{ArrayBuffer, HashMap}

/**
 * 将Community包涵的结点信息转换为结点所属的Community信息
 * */
object CommunityNode2NodeCommunity {


  /**
   * @param community CommunityID : NeighborNodeID
   * @return NodeID:CommunityIDArray 并根据nodeID进行排序 排序后存入Array
   * */
  def tranCN2NC(community: Array[(Int, Array[Int])]): Array[String] = {
    val NCHashMap = new HashMap[Int, ArrayBuffer[Int]]()
    community.foreach(t=>{
      t._2.foreach(p=>{
        // Community ids accumulate in input order, so a node listed in community 5 and then in
        // community 2 yields "n:5,2".
        val tmpVar = NCHashMap.getOrElse(p, new ArrayBuffer[Int]())
        tmpVar.append(t._1)
        NCHashMap.update(p, tmpVar)
      })
    })
    NCHashMap.toArray.sortBy(_._1).map((t:(Int, ArrayBuffer[Int]))=>{
      t._1 + ":" + t._2.mkString(",")
    })
  }

  /**
   * 保存结点社区信息
   * */
  def saveNCRes(fileCN: FileWriter, resData: Array[String]): Unit = {
    // The header line gives the number of records that follow.
    fileCN.write(resData.length + "\n")
    resData.foreach(p => {
      fileCN.write(p + "\n")
    })
  }
}
