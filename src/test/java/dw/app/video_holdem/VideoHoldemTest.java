/*
 * Launches the VideoHoldem activity under Robolectric and checks the game through its views: which
 * card image each ImageView shows, known by the drawable resource it was made from, the text of
 * tvOut and tvCredits, and the visibility of tvCurrHand, butEndHand and the ad. Deals are made
 * predictable by swapping in an unshuffled CardDeckNumLevel and moving its cardsUsed index before
 * each street. Timed effects are checked by advancing the paused main looper's clock, and the
 * Scoreloop screens the activity opens are checked through the intents it records. Credits and the
 * local high score are read straight from VideoHoldem's static fields.
 */
package dw.app.video_holdem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoHoldemTest {

  /**
   * A fresh hand asks 3 credits here, so one Call from 2000 leaves 1997.
   */
  static final String NEW_HAND = "Pay 3 credits for hole cards? (Call/Fold)";

  static VideoHoldem start() {
    return Robolectric.buildActivity(VideoHoldem.class).setup().get();
  }

  /**
   * Tells which card image is on screen by the resource id the shown drawable was created from.
   */
  static int shown(ImageView iv) {
    return shadowOf(iv.getDrawable()).getCreatedFromResId();
  }

  static String text(VideoHoldem vh, int id) {
    return ((TextView) vh.findViewById(id)).getText().toString();
  }

  /**
   * b1fv is the image that all seven card views, two hole and five community, must show between
   * hands.
   */
  static void assertFaceDown(VideoHoldem vh) {
    for (ImageView iv : new ImageView[] {vh.playerC1, vh.playerC2, vh.commC1, vh.commC2, vh.commC3, vh.commC4, vh.commC5})
      assertEquals(R.drawable.b1fv, shown(iv));
  }

  /** The price of the next street that tvOut asks for. */
  static int price(VideoHoldem vh, String street) {
    // matches needs the whole text to fit, so any extra words in tvOut fail the test; the captured
    // number is the price.
    Matcher m = Pattern.compile("Pay (\\d+) credits to see the " + street + "\\? \\(Call/Fold\\)").matcher(text(vh, R.id.tvOut));
    assertTrue(m.matches());
    return Integer.parseInt(m.group(1));
  }

  /** An unshuffled deck whose next card is the one built at index next. */
  static CardDeckNumLevel deckAt(int next) {
    CardDeckNumLevel deck = new CardDeckNumLevel();
    // Going by the deals these tests make, cards are built thirteen to a suit from 2 up to ace, in
    // spades, hearts, clubs, diamonds order, so a card sits at 13 × suit position + face − 2; e.g.
    // the king of clubs is 26 + 11 = 37. Setting cardsUsed makes the next dealt card the one at
    // that index.
    deck.cardsUsed = next;
    return deck;
  }

  static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  static AlertDialog clickForDialog(View button) {
    button.performClick();
    return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
  }

  @Test
  public void opensTableWithCardsFaceDown() {
    VideoHoldem vh = start();
    assertEquals("Credits: 2000", text(vh, R.id.tvCredits));
    assertEquals(NEW_HAND, text(vh, R.id.tvOut));
    assertFaceDown(vh);
    assertEquals(View.INVISIBLE, vh.findViewById(R.id.tvCurrHand).getVisibility());
    assertEquals(View.INVISIBLE, vh.findViewById(R.id.butEnd).getVisibility());
  }

  @Test
  public void callPlaysTheHandToTheRiverThenDealsAgain() {
    VideoHoldem vh = start();
    vh.deck = deckAt(0); // 2 and 3 of spades, then 4 to 6, 7 and 8 of spades
    vh.butCall.performClick();
    assertEquals("Credits: 1997", text(vh, R.id.tvCredits));
    assertEquals(R.drawable.s2, shown(vh.playerC1));
    assertEquals(R.drawable.s3, shown(vh.playerC2));
    long credits = 1997;
    // Each street's price is read from the prompt before Call pays it, so credits ends as 1997
    // less the flop, turn and river prices.
    for (String street : new String[] {"flop", "turn", "river"}) {
      credits -= price(vh, street);
      vh.butCall.performClick();
    }
    assertEquals(R.drawable.s4, shown(vh.commC1));
    assertEquals(R.drawable.s5, shown(vh.commC2));
    assertEquals(R.drawable.s6, shown(vh.commC3));
    assertEquals(R.drawable.s7, shown(vh.commC4));
    assertEquals(R.drawable.s8, shown(vh.commC5));
    assertEquals("Straight Flush: You Win 2000 credits!", text(vh, R.id.tvOut));
    assertEquals("Credits: " + (credits + 2000), text(vh, R.id.tvCredits));

    // Call on a settled hand clears the table and waits for the next hole-card payment.
    vh.butCall.performClick();
    assertFaceDown(vh);
    assertEquals(NEW_HAND, text(vh, R.id.tvOut));
  }

  @Test
  public void currentHandShowsOnlyWhileTheHandPays() {
    VideoHoldem vh = start();
    vh.deck = deckAt(0);
    vh.butCall.performClick(); // 2 and 3 of spades
    // Jumps past the spades so 2 and 3 of spades meet 7, 8, 9 of hearts, which pays nothing and
    // keeps tvCurrHand hidden.
    vh.deck.cardsUsed = 18; // flop 7, 8, 9 of hearts
    vh.butCall.performClick();
    assertEquals(View.INVISIBLE, vh.tvCurrHand.getVisibility());
    vh.deck.cardsUsed = 37; // turn king of clubs
    vh.butCall.performClick();
    assertEquals(View.INVISIBLE, vh.tvCurrHand.getVisibility());
    assertEquals(View.INVISIBLE, vh.butEndHand.getVisibility());
    vh.deck.cardsUsed = 48; // river jack of diamonds
    // Read before Call, since a losing river costs exactly its price and pays nothing back.
    long credits = VideoHoldem.credits - price(vh, "river");
    vh.butCall.performClick();
    assertEquals("Better luck next time.", text(vh, R.id.tvOut));
    assertEquals(credits, VideoHoldem.credits);

    // Clears the lost hand; the deck is then reset so the next two calls deal 2 and 3 of spades
    // and the 4, 5, 6 flop.
    vh.butCall.performClick();
    vh.deck = deckAt(0);
    vh.butCall.performClick();
    vh.butCall.performClick(); // flop 4, 5, 6 of spades
    assertEquals("   Current Hand: Straight Flush", text(vh, R.id.tvCurrHand));
    assertEquals(View.VISIBLE, vh.tvCurrHand.getVisibility());
    assertEquals(View.VISIBLE, vh.butEndHand.getVisibility());
    vh.butCall.performClick(); // turn
    assertEquals(View.VISIBLE, vh.tvCurrHand.getVisibility());
    assertEquals(View.VISIBLE, vh.butEndHand.getVisibility());
  }

  @Test
  public void endHandPaysOnTheCardsDealtSoFar() {
    VideoHoldem vh = start();
    vh.deck = deckAt(0);
    vh.butCall.performClick();
    vh.butCall.performClick(); // flop 4, 5, 6 of spades: a straight flush
    // End Hand settles on the five cards showing: the straight flush pays 2000 without the turn or
    // river being bought, and the button hides.
    long credits = VideoHoldem.credits;
    vh.butEndHand.performClick();
    assertEquals("Straight Flush: You Win 2000 credits!", text(vh, R.id.tvOut));
    assertEquals(credits + 2000, VideoHoldem.credits);
    assertEquals(View.INVISIBLE, vh.butEndHand.getVisibility());
    vh.butCall.performClick();
    assertEquals(NEW_HAND, text(vh, R.id.tvOut));

    vh.deck = deckAt(0);
    vh.butCall.performClick(); // 2 and 3 of spades
    vh.deck.cardsUsed = 16; // flop 5, 6, 7 of hearts
    vh.butCall.performClick();
    // 2 and 3 of spades, 5, 6, 7 of hearts and the 4 of clubs run 2 to 7, a straight paying 325.
    vh.deck.cardsUsed = 28; // turn 4 of clubs makes the straight
    vh.butCall.performClick();
    credits = VideoHoldem.credits;
    vh.butEndHand.performClick();
    assertEquals("Straight: You Win 325 credits!", text(vh, R.id.tvOut));
    assertEquals(credits + 325, VideoHoldem.credits);
    vh.butCall.performClick();
    assertFaceDown(vh);
    assertEquals(NEW_HAND, text(vh, R.id.tvOut));
  }

  @Test
  public void foldForfeitsWhatWasPaidAndDealsAgain() {
    VideoHoldem vh = start();
    vh.butCall.performClick();
    // Call pays 3 for the hole cards, the next Call pays the flop price, and Fold forfeits both.
    long credits = 1997 - price(vh, "flop");
    vh.butCall.performClick();
    vh.butFold.performClick();
    assertEquals("Credits: " + credits, text(vh, R.id.tvCredits));
    assertEquals(NEW_HAND, text(vh, R.id.tvOut));
    assertFaceDown(vh);
    vh.butCall.performClick();
    assertEquals("Credits: " + (credits - 3), text(vh, R.id.tvCredits));
  }

  @Test
  public void payoutsListsTheSevenHands() {
    VideoHoldem vh = start();
    AlertDialog dialog = clickForDialog(vh.butPayouts);
    assertEquals("Hand Payouts", shadowOf(dialog).getTitle().toString());
    String[] lines = shadowOf(dialog).getMessage().toString().split("\n");
    String[] expected = {"Straight Flush 2000", "Four of a Kind 1500", "Full House 500", "Flush 350",
        "Straight 325", "Three of a Kind 250", "Two Pair (Jacks or Better) 125"};
    assertEquals(expected.length, lines.length);
    for (int i = 0; i < expected.length; i++)
      assertEquals(expected[i], lines[i].replaceAll("\\s+", " "));
  }

  @Test
  public void highScoreSubmitsANewHighOnceAndOpensTheLeaderboard() {
    VideoHoldem vh = start(); // the opening 2000 credits are a new high
    ShadowActivity activity = shadowOf(vh);
    AlertDialog dialog = clickForDialog(vh.butHighScore);
    assertEquals("Your High Score: 2000", shadowOf(dialog).getMessage().toString());
    // Positive submits the score; getNextStartedActivity then gives the leaderboard first and the
    // result overlay second, one per call.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle(0);
    Intent leaderboard = activity.getNextStartedActivity(); // the most recent first
    assertEquals(LeaderboardsScreenActivity.class.getName(), leaderboard.getComponent().getClassName());
    assertEquals(ShowResultOverlayActivity.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());
    // The leaderboard is built from the started intent so the scores it lists can be read.
    ViewGroup content = Robolectric.buildActivity(LeaderboardsScreenActivity.class, leaderboard).setup().get()
        .findViewById(android.R.id.content);
    String listed = ((TextView) content.getChildAt(0)).getText().toString();
    assertTrue(listed.contains("1. 2000"));

    // The high is still 2000, so a second positive opens only the leaderboard; the null check
    // shows no result overlay follows.
    clickForDialog(vh.butHighScore).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle(0);
    assertEquals(LeaderboardsScreenActivity.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());
    assertNull(activity.getNextStartedActivity());

    dialog = clickForDialog(vh.butHighScore);
    // Negative only closes the dialog and starts nothing.
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle(0);
    assertFalse(dialog.isShowing());
    assertNull(activity.getNextStartedActivity());
  }

  @Test
  public void creditsAndHighScoreAreKeptAfterLeaving() {
    ActivityController<VideoHoldem> controller = Robolectric.buildActivity(VideoHoldem.class).setup();
    controller.get().butCall.performClick();
    // Pausing and stopping is enough for the balance and high score to be in vh_settings, read
    // back here before any new launch.
    controller.pause().stop();
    SharedPreferences sp = controller.get().getSharedPreferences("vh_settings", 0);
    assertEquals(1997, sp.getLong("Credits", -1));
    assertEquals(2000, sp.getLong("localHighCredits", -1));
    VideoHoldem vh = start();
    assertEquals("Credits: 1997", text(vh, R.id.tvCredits));
    assertEquals(2000, VideoHoldem.localHighCredits);
  }

  @Test
  public void gameOverRestartsTheBankroll() {
    VideoHoldem vh = start();
    // With 2 credits the 3-credit hole cards leave the shown balance at 0; folding then ends the
    // game and restores the 2000 bankroll.
    VideoHoldem.credits = 2; // less than the hole cards cost
    vh.butCall.performClick();
    assertEquals("Credits: 0", text(vh, R.id.tvCredits));
    vh.butFold.performClick();
    assertEquals("You Lose.  Play again?", text(vh, R.id.tvOut));
    assertEquals(2000, VideoHoldem.credits);
    vh.butCall.performClick();
    assertEquals("Credits: 1997", text(vh, R.id.tvCredits));
  }

  @Test
  public void everyTenthDealShowsTheAdFor15Seconds() {
    VideoHoldem vh = start(); // the first deal
    // The launch is deal 1 and each Fold here deals again, so eight folds reach deal 9 with the ad
    // still hidden.
    for (int deal = 2; deal < 10; deal++)
      vh.butFold.performClick();
    assertEquals(View.INVISIBLE, vh.ad.getVisibility());
    vh.butFold.performClick();
    assertEquals(View.VISIBLE, vh.ad.getVisibility());
    // Still shown at 14 seconds and gone once 15 seconds have passed.
    idle(14000);
    assertEquals(View.VISIBLE, vh.ad.getVisibility());
    idle(1000);
    assertEquals(View.INVISIBLE, vh.ad.getVisibility());
  }

  @Test
  public void winningMessageBlinksThenStaysVisible() {
    VideoHoldem vh = start();
    vh.deck = deckAt(0);
    // Hole cards, flop, turn and river: the straight flush from deckAt(0) wins.
    for (int call = 0; call < 4; call++)
      vh.butCall.performClick();
    // Tracing the clock: hidden at once, shown by 450 ms, hidden again by 750 ms, then shown by
    // 1550 ms.
    assertEquals(View.INVISIBLE, vh.tvOut.getVisibility());
    idle(450);
    assertEquals(View.VISIBLE, vh.tvOut.getVisibility());
    idle(300);
    assertEquals(View.INVISIBLE, vh.tvOut.getVisibility());
    idle(800);
    assertEquals(View.VISIBLE, vh.tvOut.getVisibility());
  }

  @Test
  public void checkHandStrengthPaysTheBestRankOnly() {
    start();
    Object[][] cases = { // each hand holds lower ranks too
        {Holdem11Test.cards(1, 5, 1, 6, 1, 7, 1, 8, 1, 9, 2, 9, 3, 9), "Straight Flush", 2000},
        {Holdem11Test.cards(1, 8, 2, 8, 3, 8, 4, 8, 1, 9, 2, 9, 1, 13), "Four of a Kind", 1500},
        {Holdem11Test.cards(1, 12, 2, 12, 3, 12, 1, 5, 2, 5, 1, 6, 1, 7), "Full House", 500},
        {Holdem11Test.cards(2, 2, 2, 4, 2, 6, 2, 9, 2, 11, 1, 3, 3, 5), "Flush", 350},
        {Holdem11Test.cards(1, 9, 2, 10, 3, 11, 4, 12, 1, 13, 2, 13, 3, 13), "Straight", 325},
        {Holdem11Test.cards(1, 7, 2, 7, 3, 7, 4, 2, 1, 9, 2, 11, 3, 13), "Three of a Kind", 250},
        {Holdem11Test.cards(1, 11, 2, 11, 3, 4, 4, 4, 1, 2, 2, 8, 3, 13), "Two Pair (JoB)", 125}};
    // Each case must name only its best rank and add exactly that payout; e.g. the Straight case
    // also holds three kings but pays 325, not 250.
    for (Object[] c : cases) {
      long credits = VideoHoldem.credits;
      assertEquals(c[1] + ": You Win " + c[2] + " credits!", VideoHoldem.checkHandStrength((CardNumLevel[]) c[0], 7));
      assertEquals(credits + (Integer) c[2], VideoHoldem.credits);
    }
  }
}
