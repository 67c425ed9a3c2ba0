package community.calculateWeight

/**
  * A model consists of the type of model and a set storing all possible SmallestModel
 *
  * @param modelType the type of model
  */
class Model(val modelType: ModelType.Value) {
  /**
   * Triples added through addModel or addModels are always sorted, so permutations of one triple
   * count once.
   */
  private var _data = Set[SmallestModel]()

  /**
    * Sort a SmallestModel to make A <= B <= C
    * e.g. SmallestModel(3, 2, 1) -> SmallestModel(1, 2, 3)
    *
    * @param smallestModel a SmallestModel that might not be sorted
    * @return the sorted SmallestModel
    */
  private def _sortModel(smallestModel: SmallestModel): SmallestModel = {
    sort3Num(smallestModel.A, smallestModel.B, smallestModel.C)
  }

  // sort 3 numbers
  private def sort3Num(n1: Int, n2: Int, n3: Int): SmallestModel = {
    var t1 = 0
    var t2 = 0
    var t3 = 0
    // After this step t1 <= t2.
    if (n1 > n2) {
      t2 = n1
      t1 = n2
    } else {
      t1 = n1
      t2 = n2
    }
    // Compares the larger of n1 and n2 with n3, so t3 ends up holding the maximum.
    if (t2 > n3) {
      t3 = t2
      t2 = n3
    } else {
      t3 = n3
    }
    // n3 may have dropped into t2 below t1. (3,2,1) gives t1=2, t2=1 here, so the swap yields
    // (1,2,3).
    if (t1 > t2)
      SmallestModel(t2, t1, t3)
    else
      SmallestModel(t1, t2, t3)
  }

  /**
    * given SmallestModel, convert it into a sorted one, and insert it into the data set
    *
    * @param m a SmallestModel that might not be sorted
    */
  def addModel(m: SmallestModel): Unit = {
    _data = _data + _sortModel(m)
  }

  /**
    * given Seq[SmallestModel], convert all of them into sorted one, and insert it into the data set
    *
    * @param ms a Seq[SmallestModel] that might not be sorted
    */
  def addModels(ms: Seq[SmallestModel]): Unit = {

    // Inputs that are permutations of each other collapse into one set entry.
    val t = ms.map(_sortModel) // sort all input models

    _data = _data ++ t // add them to the data set
  }

  /**
    * get the number of models
    *
    * @return number of models
    */
  def dataSize: Int = _data.size

  /**
    * to get all models in the current Model
    *
    * @return all models
    */
  def data: Set[SmallestModel] = _data

  /**
    * to overwrite all models in the current Model
    *
    * @param d a Set of new models with type SmallestModel
    */
  def setData(d: Set[SmallestModel]): Unit = {
    // Stored as given without sorting.
    _data = d
  }
}
