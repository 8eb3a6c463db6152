/*
 * Exports seven WAV files into folder on a background thread, one for each p from 3 to 9, each
 * under a random numeric name. Each path goes to the audio controller as label p minus 3, which
 * gives slots 0 to 6.
 */
package garberex.music;

import app.util.io.SystemUtils;

import java.io.File;

class SampleRenderer extends Thread {
  final Music music;
  final String folder;
  final int rate;
  final int[] indexes;

  SampleRenderer(Music music, String folder, int rate, int[] indexes) {
    this.music = music;
    this.folder = folder;
    this.rate = rate;
    this.indexes = indexes;
  }

  @Override
  public void run() {
    for (int p = 3; p < 10; p++) {
      String uid = Integer.toString(SystemUtils.randomInt(0, Integer.MAX_VALUE));
      music.exportToFile(folder + File.separator + uid + ".wav", 1, rate, 0, p, indexes, 0, 1);
      // Failures from setLabel are swallowed, so later exports still run.
      try {
        music.audio.setLabel(p - 3, folder + File.separator + uid + ".wav");
      } catch (Exception exception) {
      }
    }
  }
}
