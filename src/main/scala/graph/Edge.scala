package graph

/**
 * A directed edge; two edges are equal when their source and target are, whatever their weights.
 */
class Edge(val sourceId: Int, val targetId: Int, var weight: Double) {

  override def equals(other: Any): Boolean = other match {
    case e: Edge => sourceId == e.sourceId && targetId == e.targetId
    case _ => false
  }

  override def hashCode(): Int = (sourceId, targetId).hashCode()
}
