// Stand-in for the Scoreloop result overlay: shows the last score submitted to
// ScoreloopManagerSingleton.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ShowResultOverlayActivity extends Activity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TextView tv = new TextView(this);
    int count = ScoreloopManagerSingleton.scores.size();
    tv.setText("Score submitted: " + ScoreloopManagerSingleton.scores.get(count - 1).longValue());
    setContentView(tv);
  }
}
