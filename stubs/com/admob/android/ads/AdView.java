// Stand-in for the AdMob ad view (com.admob.android.ads.AdView), which this project can't have:
// a plain View that the layout inflates; its placeholder colour and height come from the layout.
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
