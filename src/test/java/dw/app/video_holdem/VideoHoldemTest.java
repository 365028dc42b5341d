package dw.app.video_holdem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoHoldemTest {

  static int shown(ImageView iv) {
    return shadowOf(iv.getDrawable()).getCreatedFromResId();
  }

  static String text(VideoHoldem vh, int id) {
    return ((TextView) vh.findViewById(id)).getText().toString();
  }

  @Test
  public void opensTableWithCardsFaceDown() {
    VideoHoldem vh = Robolectric.buildActivity(VideoHoldem.class).setup().get();
    assertEquals("Credits: 2000", text(vh, R.id.tvCredits));
    assertEquals("Pay 3 credits for hole cards? (Call/Fold)", text(vh, R.id.tvOut));
    for (ImageView iv : new ImageView[] {vh.playerC1, vh.playerC2, vh.commC1, vh.commC2, vh.commC3, vh.commC4, vh.commC5})
      assertEquals(R.drawable.b1fv, shown(iv));
    assertEquals(View.INVISIBLE, vh.findViewById(R.id.tvCurrHand).getVisibility());
    assertEquals(View.INVISIBLE, vh.findViewById(R.id.butEnd).getVisibility());
  }
}
