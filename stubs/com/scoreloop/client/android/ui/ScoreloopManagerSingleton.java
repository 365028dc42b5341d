// Stand-in for the Scoreloop leaderboard service: the leaderboard is kept in memory, in this
// process only, and each submitted score is reported to the observer at once.
package com.scoreloop.client.android.ui;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class ScoreloopManagerSingleton {
  static final List<Double> scores = new ArrayList<Double>(); // the leaderboard, in submit order
  private static ScoreloopManagerSingleton instance;
  private OnScoreSubmitObserver observer;

  public static void init(Context context, String gameSecret) {
    instance = new ScoreloopManagerSingleton();
  }

  public static ScoreloopManagerSingleton get() {
    return instance;
  }

  public static void destroy() {
    instance = null;
  }

  public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
    this.observer = observer;
  }

  public void onGamePlayEnded(Double score, Integer mode) {
    scores.add(score);
    if (observer != null)
      observer.onScoreSubmit(0, null); // 0: submitted
  }
}
