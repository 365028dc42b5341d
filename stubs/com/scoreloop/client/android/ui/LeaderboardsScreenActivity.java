// Stand-in for the Scoreloop leaderboard screen: lists the scores kept by
// ScoreloopManagerSingleton, highest first.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LeaderboardsScreenActivity extends Activity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    List<Double> sorted = new ArrayList<Double>(ScoreloopManagerSingleton.scores);
    Collections.sort(sorted, Collections.reverseOrder());
    StringBuilder text = new StringBuilder("Leaderboard");
    for (int rank = 0; rank < sorted.size(); rank++)
      text.append("\n").append(rank + 1).append(". ").append(sorted.get(rank).longValue());
    TextView tv = new TextView(this);
    tv.setText(text);
    setContentView(tv);
  }
}
