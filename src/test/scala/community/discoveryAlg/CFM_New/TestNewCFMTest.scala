/*
 * Runs TestNewCFM.main, which reads a fixed absolute path, and captures its console output. When
 * that file is absent, the test writes two triangles joined by a 0.5 edge there, checks for
 * exactly those two communities, and then removes the file and only the folders it created.
 */
package community.discoveryAlg.CFM_New

import java.io.{ByteArrayOutputStream, File}
import java.nio.file.Files

import org.junit.Assert._
import org.junit.Test

class TestNewCFMTest {

  @Test def printsTheCommunitiesOfItsFixedFile(): Unit = {
    val file = new File("/data/community/sample_user/lda_occurence_res.txt")
    val wrote = !file.exists
    // the folders this test creates, deepest first, so that only they are removed
    val made = Iterator.iterate(file.getParentFile)(_.getParentFile).takeWhile(d => d != null && !d.exists).toList
    if (wrote) {
      file.getParentFile.mkdirs()
      Files.write(file.toPath, "0,1,3\n1,2,3\n0,2,2\n3,4,3\n4,5,3\n3,5,2\n2,3,0.5\n".getBytes)
    }
    val out = new ByteArrayOutputStream()
    // Deleting the file first leaves each created folder empty in turn.
    try Console.withOut(out)(TestNewCFM.main(Array()))
    finally if (wrote) (file :: made).foreach(_.delete())

    assertTrue(out.toString.contains("the size of community is : "))
    if (wrote) {
      assertTrue(out.toString.contains("the size of community is : 2\n"))
      assertTrue(out.toString.contains(" \t: 0,1,2\n"))
      assertTrue(out.toString.contains(" \t: 3,4,5\n"))
    }
  }
}
